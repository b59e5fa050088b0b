/*
 * Holds one connector property as a CORBA IDL struct with public name, value and type fields. The
 * fields are filled either by the field-wise constructor or directly by
 * ConnectorPropsDefHelper.read. toString and equals each keep a lazily created per-thread
 * Hashtable, so a call that re-enters on the same object and thread stops instead of recursing.
 */
package PrideTia;

/**
 * Name, value and type of one connector property.
 */
public final class ConnectorPropsDef
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String name;
  public java.lang.String value;
  public int type;

  public ConnectorPropsDef()
  {
  }

  public ConnectorPropsDef
  (
    java.lang.String name,
    java.lang.String value,
    int type
  )
  {
    this.name = name;
    this.value = value;
    this.type = type;
  }

  /**
   * Created by the first toString call under a lock on this object. Being transient, it is not
   * serialized with the struct and is null again in a deserialized copy.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.ConnectorPropsDef {");
    // skip is true only for the call that just created the map; that map is empty, so the call
    // goes straight to printing without looking up its thread.
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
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
      out.append("java.lang.String name=");
      // A non-null string is wrapped in double quotes and null prints as the word null, so name
      // "a", value null and type 3 give name="a", value=null, int type=3.
      out.append(((name!=null)?'"'+name+'"':null));
      out.append(",\n");
      out.append("java.lang.String value=");
      out.append(((value!=null)?'"'+value+'"':null));
      out.append(",\n");
      out.append("int type=");
      out.append(type);
      out.append("\n");
      // Removing the marker lets later, non-nested calls on this thread print in full again.
      _printMap.remove( current );
    }
    else
      out.append( "..." );
    out.append("}");
    return out.toString();
  }

  /**
   * Created lazily like _printMap; maps the current thread to the object this one is being
   * compared against.
   */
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
      // A memo means this thread is already comparing this object, so the nested call answers true
      // only when it meets the same partner again, which ends a cycle.
      Object memo = _cmpMap.get( current );
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof ConnectorPropsDef) {
      _cmpMap.put( current, that );
      ConnectorPropsDef that_ = (ConnectorPropsDef)that;

      // Two null strings count as equal, but a null and a non-null do not; each later field is
      // checked only while result is still true.
      result = this.name==that_.name || (this.name!=null && that_.name!=null && this.name.equals(that_.name));
      if (result)
        result = this.value==that_.value || (this.value!=null && that_.value!=null && this.value.equals(that_.value));
      if (result)
        result = this.type == that_.type;
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
