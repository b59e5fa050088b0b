/*
 * Holds one named configuration value of a subsystem as a CORBA struct with four public fields,
 * which IconfigAttrHelper reads and writes in declaration order. toString and equals each create a
 * per-thread table on first use, so a call that comes back into the same object on the same thread
 * stops instead of recursing. The tables are transient, so they are never serialized with the
 * object.
 */
package PrideTia;

/**
 * One attribute of a subsystem of the server configuration; attrType tells whether the value is
 * encrypted.
 */
public final class IconfigAttr
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String subsystemName;
  public java.lang.String attrName;
  public java.lang.String attrValue;
  public boolean attrType;

  /**
   * Leaves the three strings null and attrType false until a caller or IconfigAttrHelper.read
   * fills them.
   */
  public IconfigAttr()
  {
  }

  public IconfigAttr
  (
    java.lang.String subsystemName,
    java.lang.String attrName,
    java.lang.String attrValue,
    boolean attrType
  )
  {
    this.subsystemName = subsystemName;
    this.attrName = attrName;
    this.attrValue = attrValue;
    this.attrType = attrType;
  }

  /**
   * Keyed by thread with this struct as the value; a thread has an entry only while it is inside
   * toString.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.IconfigAttr {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    // Double-checked creation under this object's lock. The thread that creates the table sets
    // skip, because a brand-new table cannot yet hold that thread's entry.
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
      out.append("java.lang.String subsystemName=");
      // A set string is wrapped in quotes, so subsystemName "db" prints as subsystemName="db". A
      // null field prints bare, as null.
      out.append(((subsystemName!=null)?'"'+subsystemName+'"':null));
      out.append(",\n");
      out.append("java.lang.String attrName=");
      out.append(((attrName!=null)?'"'+attrName+'"':null));
      out.append(",\n");
      out.append("java.lang.String attrValue=");
      out.append(((attrValue!=null)?'"'+attrValue+'"':null));
      out.append(",\n");
      out.append("boolean attrType=");
      out.append(attrType);
      out.append("\n");
      // Removing the entry lets later calls on this thread print the fields again instead of
      // "...".
      _printMap.remove( current );
    }
    else
      out.append( "..." );
    out.append("}");
    return out.toString();
  }

  /**
   * Keyed by thread, holding the object that this struct is being compared with during that
   * thread's current call.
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
      Object memo = _cmpMap.get( current );
      // A call that re-enters on the same thread returns true only when it gets the very object
      // already under comparison.
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof IconfigAttr) {
      _cmpMap.put( current, that );
      IconfigAttr that_ = (IconfigAttr)that;

      // Strings match when both are null or both are equal, and a single null side fails. Each
      // later field is checked only while result is still true.
      result = this.subsystemName==that_.subsystemName || (this.subsystemName!=null && that_.subsystemName!=null && this.subsystemName.equals(that_.subsystemName));
      if (result)
        result = this.attrName==that_.attrName || (this.attrName!=null && that_.attrName!=null && this.attrName.equals(that_.attrName));
      if (result)
        result = this.attrValue==that_.attrValue || (this.attrValue!=null && that_.attrValue!=null && this.attrValue.equals(that_.attrValue));
      if (result)
        result = this.attrType == that_.attrType;
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
