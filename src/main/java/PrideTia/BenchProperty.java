/*
 * Holds one benchmark setting as a name and a string value. toString and equals each keep a lazily
 * created Hashtable keyed by the current thread. The table notes that this instance is already
 * being printed or compared on that thread, so a nested call returns early.
 */
package PrideTia;

/**
 * Name and value of one benchmark property.
 */
public final class BenchProperty
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String propertyName;
  public java.lang.String value;

  public BenchProperty()
  {
  }

  public BenchProperty
  (
    java.lang.String propertyName,
    java.lang.String value
  )
  {
    this.propertyName = propertyName;
    this.value = value;
  }

  /**
   * Maps a thread to this instance while that thread is building its string; transient, so it is
   * not serialized.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.BenchProperty {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    // The creating thread sets skip and prints at once, because a table just made cannot already
    // contain its entry.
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
      out.append("java.lang.String propertyName=");
      // Values are wrapped in double quotes and null prints as the word null. For example,
      // propertyName "rate" with a null value gives propertyName="rate" and value=null.
      out.append(((propertyName!=null)?'"'+propertyName+'"':null));
      out.append(",\n");
      out.append("java.lang.String value=");
      out.append(((value!=null)?'"'+value+'"':null));
      out.append("\n");
      // The entry is removed so a later call on this thread prints the fields again.
      _printMap.remove( current );
    }
    else
      out.append( "..." );
    out.append("}");
    return out.toString();
  }

  /**
   * Maps a thread to the object this instance is being compared with at that moment.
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
    // When this thread is already comparing this instance, the call reports only whether the
    // argument is the memo object.
    if( !skip ) {
      Object memo = _cmpMap.get( current );
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof BenchProperty) {
      _cmpMap.put( current, that );
      BenchProperty that_ = (BenchProperty)that;

      // Two null strings are equal here, and a null string never equals a non-null one. value is
      // checked only if propertyName matched.
      result = this.propertyName==that_.propertyName || (this.propertyName!=null && that_.propertyName!=null && this.propertyName.equals(that_.propertyName));
      if (result)
        result = this.value==that_.value || (this.value!=null && that_.value!=null && this.value.equals(that_.value));
      // The memo is dropped so the next comparison starts fresh.
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
