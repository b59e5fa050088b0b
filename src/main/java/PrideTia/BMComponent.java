/*
 * Holds one benchmark component: its name, an int type code and whether it produces the workload.
 * toString and equals each keep a lazily created, thread-keyed Hashtable. The entry marks that the
 * current thread is already inside that method for this instance, and is removed when the work
 * ends.
 */
package PrideTia;

/**
 * A component taking part in a benchmark: its name, IDL component type and whether it generates
 * the workload.
 */
public final class BMComponent
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String name;
  public int type;
  public boolean isWorkGenerator;

  public BMComponent()
  {
  }

  public BMComponent
  (
    java.lang.String name,
    int type,
    boolean isWorkGenerator
  )
  {
    this.name = name;
    this.type = type;
    this.isWorkGenerator = isWorkGenerator;
  }

  /**
   * Maps a thread to this instance while that thread is printing it; it is transient, so
   * serialization skips it.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.BMComponent {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    // The thread that creates the table sets skip and prints the fields without looking anything
    // up, because a fresh table is empty.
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
      // A non-null name is quoted and a null one prints as null. type and isWorkGenerator print as
      // plain values, for example int type=2.
      out.append(((name!=null)?'"'+name+'"':null));
      out.append(",\n");
      out.append("int type=");
      out.append(type);
      out.append(",\n");
      out.append("boolean isWorkGenerator=");
      out.append(isWorkGenerator);
      out.append("\n");
      // Removing the entry lets later calls on this thread print the fields in full.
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
    // If this thread is already comparing this instance, the answer is whether the argument is the
    // object recorded in the memo.
    if( !skip ) {
      Object memo = _cmpMap.get( current );
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof BMComponent) {
      _cmpMap.put( current, that );
      BMComponent that_ = (BMComponent)that;

      // Two null names count as equal. type and isWorkGenerator are compared only while the fields
      // before them have matched.
      result = this.name==that_.name || (this.name!=null && that_.name!=null && this.name.equals(that_.name));
      if (result)
        result = this.type == that_.type;
      if (result)
        result = this.isWorkGenerator == that_.isWorkGenerator;
      // The memo is cleared so the next comparison on this thread is not cut short.
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
