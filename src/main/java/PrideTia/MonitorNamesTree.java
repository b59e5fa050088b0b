/*
 * Holds a tree node as a CORBA IDL struct: a name and an array of child nodes of the same type, so
 * one value can describe a whole tree. toString and equals walk the children by calling the same
 * method on each one. Every node keeps a lazily created per-object Hashtable keyed by the calling
 * thread, so reaching a node again while it is still being printed or compared on that thread ends
 * the walk there instead of recursing forever.
 */
package PrideTia;

/**
 * A monitor name with the names of the monitors grouped under it.
 */
public final class MonitorNamesTree
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String name;
  /**
   * May be null, empty, or hold null entries; toString and equals handle each of these cases.
   */
  public MonitorNamesTree[] MonitorElements;

  public MonitorNamesTree()
  {
  }

  public MonitorNamesTree
  (
    java.lang.String name,
    MonitorNamesTree[] MonitorElements
  )
  {
    this.name = name;
    this.MonitorElements = MonitorElements;
  }

  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.MonitorNamesTree {");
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
      out.append(((name!=null)?'"'+name+'"':null));
      out.append(",\n");
      out.append("PrideTia.MonitorNamesTree[] MonitorElements=");
      out.append("{");
      if( MonitorElements != null )
        for(int i = 0;i < MonitorElements.length;i++) {
          // Each child prints through its own toString, so nested nodes appear nested in braces; a
          // node reached again while it is still being printed on this thread appears as struct
          // PrideTia.MonitorNamesTree {...}.
          out.append(MonitorElements[i]);
          if (i < MonitorElements.length - 1)
            out.append(",");
        }
      else
        out.append(MonitorElements);
      out.append("}");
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
      // A memo here means this node is already being compared on this thread, as happens when the
      // tree loops back to it; the answer is then whether the other side is the same node it was
      // first compared with.
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof MonitorNamesTree) {
      _cmpMap.put( current, that );
      MonitorNamesTree that_ = (MonitorNamesTree)that;

      result = this.name==that_.name || (this.name!=null && that_.name!=null && this.name.equals(that_.name));
      if (result)
        result = MonitorElements == that_.MonitorElements || (MonitorElements != null && that_.MonitorElements != null && MonitorElements.length == that_.MonitorElements.length);
      if (result && MonitorElements != null)
        for(int i = 0; result && i < MonitorElements.length; i++) {
          // Children are compared by recursive equals; a null child equals only a null child, and
          // the loop stops at the first mismatch.
          result = this.MonitorElements[i]==that_.MonitorElements[i] || (this.MonitorElements[i]!=null && that_.MonitorElements[i]!=null && this.MonitorElements[i].equals(that_.MonitorElements[i]));
        }
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
