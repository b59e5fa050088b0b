/*
 * Holds a collaboration's name, version and structVersion strings as a plain CORBA IDL struct.
 * CollabIdHelper reads and writes these public fields in declaration order. toString and equals
 * each keep a lazily created per-thread table, so a nested call on the same thread for the same
 * object stops early instead of recursing.
 */
package PrideTia;

/**
 * Name, version and structure version of a collaboration or collaboration template.
 */
public final class CollabId
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String name;
  public java.lang.String version;
  public java.lang.String structVersion;

  /**
   * Leaves all three fields null; CollabIdHelper.read fills them straight after construction.
   */
  public CollabId()
  {
  }

  public CollabId
  (
    java.lang.String name,
    java.lang.String version,
    java.lang.String structVersion
  )
  {
    this.name = name;
    this.version = version;
    this.structVersion = structVersion;
  }

  /**
   * Maps a thread to this object while that thread is inside toString. It is transient, so it is
   * not serialized and is rebuilt on first use.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.CollabId {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    // The null check is repeated inside the lock so only one thread creates the table. The
    // creating thread sets skip, because a brand-new table cannot yet hold an entry for it.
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
      // A non-null value is wrapped in double quotes and a null one prints as the bare word null;
      // for example, name "Order" appends name="Order".
      out.append(((name!=null)?'"'+name+'"':null));
      out.append(",\n");
      out.append("java.lang.String version=");
      out.append(((version!=null)?'"'+version+'"':null));
      out.append(",\n");
      out.append("java.lang.String structVersion=");
      out.append(((structVersion!=null)?'"'+structVersion+'"':null));
      out.append("\n");
      // Removing the marker lets later calls on this thread print the fields again.
      _printMap.remove( current );
    }
    else
      out.append( "..." );
    out.append("}");
    return out.toString();
  }

  /**
   * Maps a thread to the object this one is currently being compared with, so a re-entrant equals
   * on the same thread can stop early.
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
      // While a comparison is already running on this thread, the answer is an identity check
      // against the recorded object rather than a second walk over the fields.
      Object memo = _cmpMap.get( current );
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof CollabId) {
      _cmpMap.put( current, that );
      CollabId that_ = (CollabId)that;

      // Two null strings count as equal, while one null and one non-null count as unequal. Each
      // later field is compared only while result is still true.
      result = this.name==that_.name || (this.name!=null && that_.name!=null && this.name.equals(that_.name));
      if (result)
        result = this.version==that_.version || (this.version!=null && that_.version!=null && this.version.equals(that_.version));
      if (result)
        result = this.structVersion==that_.structVersion || (this.structVersion!=null && that_.structVersion!=null && this.structVersion.equals(that_.structVersion));
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
