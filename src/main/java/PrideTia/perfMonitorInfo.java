/*
 * Holds the one string field, agentMonitor, of the perfMonitorInfo IDL struct, and gives it a
 * readable toString and a field-by-field equals. Each of the two methods keeps a lazily created
 * table on the object, keyed by the current thread. An entry marks that this thread is already
 * inside the method for this object, so nested or cyclic calls stop rather than recursing.
 */
package PrideTia;

/**
 * One serialized performance monitor of a connector agent.
 */
public final class perfMonitorInfo
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String agentMonitor;

  public perfMonitorInfo()
  {
  }

  public perfMonitorInfo
  (
    java.lang.String agentMonitor
  )
  {
    this.agentMonitor = agentMonitor;
  }

  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.perfMonitorInfo {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    // The thread that creates the table sets skip, so it prints without looking up an entry for
    // itself.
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
      out.append("java.lang.String agentMonitor=");
      // A null field prints as the bare word null, a non-null one in double quotes, e.g.
      // agentMonitor="cpu".
      out.append(((agentMonitor!=null)?'"'+agentMonitor+'"':null));
      out.append("\n");
      // Removing the marker lets a later call on this thread print in full again.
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
    // The same reference is equal at once, and null is never equal, before any table is touched.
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
      // Re-entered for this object on the same thread: the result is true only when comparing
      // against the same object as the outer call.
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof perfMonitorInfo) {
      _cmpMap.put( current, that );
      perfMonitorInfo that_ = (perfMonitorInfo)that;

      // Two null fields count as equal; one null and one non-null are unequal.
      result = this.agentMonitor==that_.agentMonitor || (this.agentMonitor!=null && that_.agentMonitor!=null && this.agentMonitor.equals(that_.agentMonitor));
      // Entry removed so later comparisons on this thread start fresh.
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
