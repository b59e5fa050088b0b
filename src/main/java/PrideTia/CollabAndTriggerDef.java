/*
 * Holds one failed-event subscription or filter: four names and an integer owner type in public
 * fields. toString and equals each create a Hashtable on first use, keyed by the calling thread.
 * If the same object is met again on that thread, toString prints ... and equals answers by
 * identity with the remembered partner. CollabAndTriggerDefHelper marshals the fields in the order
 * they are declared, with ownerType last.
 */
package PrideTia;

/**
 * A subscription or filter on failed events: connector, collaboration, business object, verb and
 * owner type.
 */
public final class CollabAndTriggerDef
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String nameConnector;
  public java.lang.String nameCollaboration;
  public java.lang.String nameBusObj;
  public java.lang.String verb;
  /**
   * Carried as a CORBA long; its values are not given a meaning in this class.
   */
  public int ownerType;

  public CollabAndTriggerDef()
  {
  }

  public CollabAndTriggerDef
  (
    java.lang.String nameConnector,
    java.lang.String nameCollaboration,
    java.lang.String nameBusObj,
    java.lang.String verb,
    int ownerType
  )
  {
    this.nameConnector = nameConnector;
    this.nameCollaboration = nameCollaboration;
    this.nameBusObj = nameBusObj;
    this.verb = verb;
    this.ownerType = ownerType;
  }

  /**
   * Transient and null until the first toString call, so Java serialization never carries it.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.CollabAndTriggerDef {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    // The first thread to build the table sets skip, because it cannot have a marker there yet.
    if( _printMap == null )
      synchronized( this ) {
        if( _printMap == null ) {
          skip = true;
          _printMap = new java.util.Hashtable();
        }
      }
    if( skip || _printMap.get( current ) == null ) {
      _printMap.put( current, this );
      out.append("\n");
      out.append("java.lang.String nameConnector=");
      // Each null string prints as null unquoted. A non-null one is quoted, so verb Create prints
      // as verb="Create".
      out.append(((nameConnector!=null)?'"'+nameConnector+'"':null));
      out.append(",\n");
      out.append("java.lang.String nameCollaboration=");
      out.append(((nameCollaboration!=null)?'"'+nameCollaboration+'"':null));
      out.append(",\n");
      out.append("java.lang.String nameBusObj=");
      out.append(((nameBusObj!=null)?'"'+nameBusObj+'"':null));
      out.append(",\n");
      out.append("java.lang.String verb=");
      out.append(((verb!=null)?'"'+verb+'"':null));
      out.append(",\n");
      out.append("int ownerType=");
      // ownerType prints as a plain decimal integer, for example ownerType=2.
      out.append(ownerType);
      out.append("\n");
      // Removing the marker allows the next call from this thread to print in full again.
      _printMap.remove( current );
    }
    else
      out.append( "..." );
    out.append("}");
    return out.toString();
  }

  private transient java.util.Hashtable _cmpMap = null;
  /**
   * Compares the fields in order; a per-thread memo ends the comparison of cyclic references.
   */
  public boolean equals(Object that)
  {
    if( this == that )
      return true;

    if( that == null )
      return false;

    boolean result = true;
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    if( _cmpMap == null )
      synchronized( this ) {
        if( _cmpMap == null ) {
          skip = true;
          _cmpMap = new java.util.Hashtable();
        }
      }
    if( !skip ) {
      // A memo for this thread means this object is already being compared on this call path. The
      // nested call is true only against that same partner object.
      Object memo = _cmpMap.get( current );
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof CollabAndTriggerDef) {
      _cmpMap.put( current, that );
      CollabAndTriggerDef that_ = (CollabAndTriggerDef)that;

      // The fields are compared in the order nameConnector, nameCollaboration, nameBusObj, verb,
      // ownerType, and the first mismatch skips the rest. Two strings match when both are null or
      // equal. For example, connectors "A" and "A" with verbs "Create" and "Update" give false at
      // the verb check, and ownerType is never read.
      result = this.nameConnector==that_.nameConnector || (this.nameConnector!=null && that_.nameConnector!=null && this.nameConnector.equals(that_.nameConnector));
      if (result)
        result = this.nameCollaboration==that_.nameCollaboration || (this.nameCollaboration!=null && that_.nameCollaboration!=null && this.nameCollaboration.equals(that_.nameCollaboration));
      if (result)
        result = this.nameBusObj==that_.nameBusObj || (this.nameBusObj!=null && that_.nameBusObj!=null && this.nameBusObj.equals(that_.nameBusObj));
      if (result)
        result = this.verb==that_.verb || (this.verb!=null && that_.verb!=null && this.verb.equals(that_.verb));
      if (result)
        result = this.ownerType == that_.ownerType;
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
