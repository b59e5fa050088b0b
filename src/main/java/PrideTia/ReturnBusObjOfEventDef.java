/*
 * Holds an event's business object as a serialized string together with a length integer, as an
 * IDL struct value. toString and equals follow the same per-thread guard scheme. A lazily created
 * Hashtable maps the current thread to the object in progress. A re-entrant call on that thread
 * then prints "..." or ends the comparison early.
 */
package PrideTia;

/**
 * The serialized business object of an event and its length.
 */
public final class ReturnBusObjOfEventDef
  implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Set independently of serializedBusObj; nothing here ties it to that string's length.
   */
  public int length;
  public java.lang.String serializedBusObj;

  public ReturnBusObjOfEventDef()
  {
  }

  public ReturnBusObjOfEventDef
  (
    int length,
    java.lang.String serializedBusObj
  )
  {
    this.length = length;
    this.serializedBusObj = serializedBusObj;
  }

  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.ReturnBusObjOfEventDef {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    if( _printMap == null )
      synchronized( this ) {
        if( _printMap == null ) {
          skip = true;
          _printMap = new java.util.Hashtable();
        }
      }
    // skip is true only on the call that created the map, which therefore needs no lookup. The
    // output is, for example, the struct header, then int length=5, then java.lang.String
    // serializedBusObj="abcde", then the closing brace.
    if( skip || _printMap.get( current ) == null ) {
      _printMap.put( current, this );
      out.append("\n");
      out.append("int length=");
      out.append(length);
      out.append(",\n");
      out.append("java.lang.String serializedBusObj=");
      out.append(((serializedBusObj!=null)?'"'+serializedBusObj+'"':null));
      out.append("\n");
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
      Object memo = _cmpMap.get( current );
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof ReturnBusObjOfEventDef) {
      _cmpMap.put( current, that );
      ReturnBusObjOfEventDef that_ = (ReturnBusObjOfEventDef)that;

      // length is checked first. serializedBusObj is compared only when the lengths match, and two
      // null strings count as equal.
      result = this.length == that_.length;
      if (result)
        result = this.serializedBusObj==that_.serializedBusObj || (this.serializedBusObj!=null && that_.serializedBusObj!=null && this.serializedBusObj.equals(that_.serializedBusObj));
      // Removing this thread's entry lets the next comparison on the thread start with no memo.
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
