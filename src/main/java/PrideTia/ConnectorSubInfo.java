/*
 * Holds one controller subscription as a CORBA IDL struct with two strings and an int. The fields
 * are set by the constructor or directly by ConnectorSubInfoHelper.read. toString and equals each
 * use a lazily made Hashtable keyed by the current thread, which marks a call in progress so that
 * re-entry on the same object ends early.
 */
package PrideTia;

/**
 * One subscription of a connector controller: business object name, verb and performance trace
 * level.
 */
public final class ConnectorSubInfo
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String boname;
  public java.lang.String verb;
  public int perfTraceLevel;

  public ConnectorSubInfo()
  {
  }

  public ConnectorSubInfo
  (
    java.lang.String boname,
    java.lang.String verb,
    int perfTraceLevel
  )
  {
    this.boname = boname;
    this.verb = verb;
    this.perfTraceLevel = perfTraceLevel;
  }

  /**
   * Made on the first toString call while holding this object's lock. It is transient, so Java
   * serialization leaves it out and a copy starts with null.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.ConnectorSubInfo {");
    // Set only by the call that created the map, which then knows no marker for its thread can be
    // present yet.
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
      out.append("java.lang.String boname=");
      // Quoted when non-null and the bare word null otherwise; boname "x", verb null and
      // perfTraceLevel 2 print as boname="x", verb=null, int perfTraceLevel=2.
      out.append(((boname!=null)?'"'+boname+'"':null));
      out.append(",\n");
      out.append("java.lang.String verb=");
      out.append(((verb!=null)?'"'+verb+'"':null));
      out.append(",\n");
      out.append("int perfTraceLevel=");
      out.append(perfTraceLevel);
      out.append("\n");
      // Clearing the marker lets the next independent call on this thread print the fields again.
      _printMap.remove( current );
    }
    else
      out.append( "..." );
    out.append("}");
    return out.toString();
  }

  /**
   * Created lazily like _printMap; holds, per thread, the partner of the comparison in progress.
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
      // If this thread is already comparing this object, the nested call returns whether it faces
      // the same partner again, so cyclic comparison stops there.
      Object memo = _cmpMap.get( current );
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof ConnectorSubInfo) {
      _cmpMap.put( current, that );
      ConnectorSubInfo that_ = (ConnectorSubInfo)that;

      // Two null strings count as equal; otherwise both must be non-null and equal. verb and
      // perfTraceLevel are checked only while result stays true.
      result = this.boname==that_.boname || (this.boname!=null && that_.boname!=null && this.boname.equals(that_.boname));
      if (result)
        result = this.verb==that_.verb || (this.verb!=null && that_.verb!=null && this.verb.equals(that_.verb));
      if (result)
        result = this.perfTraceLevel == that_.perfTraceLevel;
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
