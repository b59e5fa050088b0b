/*
 * Pairs a collaboration name with a port name in two public string fields. toString and equals
 * each use their own lazily created per-thread table to detect that the same object is met again
 * on one call path. CollabAndPortForSpecHelper reads and writes name before port.
 */
package PrideTia;

/**
 * A collaboration and the port through which it uses a business object.
 */
public final class CollabAndPortForSpec
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String name;
  public java.lang.String port;

  public CollabAndPortForSpec()
  {
  }

  public CollabAndPortForSpec
  (
    java.lang.String name,
    java.lang.String port
  )
  {
    this.name = name;
    this.port = port;
  }

  /**
   * Built by the first toString call; transient, so Java serialization does not carry it.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.CollabAndPortForSpec {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    // The thread that creates the table sets skip, since nothing can be recorded for it yet.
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
      // A null name or port prints as null without quotes; a value such as In prints as "In".
      out.append(((name!=null)?'"'+name+'"':null));
      out.append(",\n");
      out.append("java.lang.String port=");
      out.append(((port!=null)?'"'+port+'"':null));
      out.append("\n");
      // Clearing the marker lets later toString calls from this thread print the fields again.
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
      // A memo for this thread shows that a comparison of this object is already running higher
      // up. The nested call then holds only if it compares against that same object.
      Object memo = _cmpMap.get( current );
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof CollabAndPortForSpec) {
      _cmpMap.put( current, that );
      CollabAndPortForSpec that_ = (CollabAndPortForSpec)that;

      // Strings match when both are null or when they are equal; null against non-null is false.
      // The port is compared only if the names match.
      result = this.name==that_.name || (this.name!=null && that_.name!=null && this.name.equals(that_.name));
      if (result)
        result = this.port==that_.port || (this.port!=null && that_.port!=null && this.port.equals(that_.port));
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
