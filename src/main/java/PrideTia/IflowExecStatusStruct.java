/*
 * Data record with a long and four strings, passed through CORBA as an IDLEntity. toString prints
 * every field, and equals compares all five field by field.
 */
package PrideTia;

public final class IflowExecStatusStruct
  implements org.omg.CORBA.portable.IDLEntity
{
  
  public long componentStartExecDateTime;
  public String componentType;
  public String componentName;
  public String initiator;
  public String relParticipantName;

  /**
   * Leaves the four strings null and componentStartExecDateTime at 0 until the fields are
   * assigned.
   */
  public IflowExecStatusStruct() {
  }

  public IflowExecStatusStruct(long componentStartExecDateTime, String componentType, String componentName, String initiator, String relParticipantName) {
    this.componentStartExecDateTime = componentStartExecDateTime;
    this.componentType = componentType;
    this.componentName = componentName;
    this.initiator = initiator;
    this.relParticipantName = relParticipantName;
  }
  /**
   * Each string is printed in double quotes, or as the bare word null when absent, so a null field
   * and the text "null" read differently. For example, componentType "Job" appears as
   * componentType="Job", while a null one appears as componentType=null.
   */
  public String toString() {
    StringBuffer str = new StringBuffer("struct PrideTia.IflowExecStatusStruct {");
    str.append("\n");
    str.append("long componentStartExecDateTime=");
    str.append(this.componentStartExecDateTime);
    str.append(",\n");
    str.append("java.lang.String componentType=");
    str.append((this.componentType!=null)?('"'+this.componentType+'"'):null);
    str.append(",\n");
    str.append("java.lang.String componentName=");
    str.append((this.componentName!=null)?('"'+this.componentName+'"'):null);
    str.append(",\n");
    str.append("java.lang.String initiator=");
    str.append((this.initiator!=null)?('"'+this.initiator+'"'):null);
    str.append(",\n");
    str.append("java.lang.String relParticipantName=");
    str.append((this.relParticipantName!=null)?('"'+this.relParticipantName+'"'):null);
    str.append("\n");
    str.append("}");
    return str.toString();
  }

  /**
   * Compares the long by value and each string null-safely. Two nulls match, a null never matches
   * a non-null, and otherwise String.equals decides. Because each step is combined with &&, the
   * first mismatch skips the remaining String.equals calls.
   */
  public boolean equals(java.lang.Object obj) {
    if ( this == obj )
      return true;
    if ( obj == null )
      return false;
    if ( !(obj instanceof IflowExecStatusStruct) )
      return false;
    IflowExecStatusStruct other = (IflowExecStatusStruct) obj;
    boolean _result = true;
    _result = _result && (this.componentStartExecDateTime == other.componentStartExecDateTime);
    _result = _result && (this.componentType == other.componentType || (this.componentType != null && other.componentType != null && this.componentType.equals(other.componentType)));
    _result = _result && (this.componentName == other.componentName || (this.componentName != null && other.componentName != null && this.componentName.equals(other.componentName)));
    _result = _result && (this.initiator == other.initiator || (this.initiator != null && other.initiator != null && this.initiator.equals(other.initiator)));
    _result = _result && (this.relParticipantName == other.relParticipantName || (this.relParticipantName != null && other.relParticipantName != null && this.relParticipantName.equals(other.relParticipantName)));
    return _result;
  }

}
