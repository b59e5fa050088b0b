/*
 * Holds a native map's id, an integer state and a message. Its toString and equals guard against
 * re-entering themselves on the same thread. Each of the two methods keeps a lazily created table
 * keyed by the current thread. A nested toString of the same object prints "...", and a nested
 * equals is settled by identity against the object already being compared.
 */
package PrideTia;

/**
 * A native map with its state and the message that explains the state.
 */
public final class NativeMapWithState
  implements org.omg.CORBA.portable.IDLEntity
{
  public NativeMapId mapId;
  public int state;
  public java.lang.String stateMessage;

  public NativeMapWithState()
  {
  }

  public NativeMapWithState
  (
    NativeMapId mapId,
    int state,
    java.lang.String stateMessage
  )
  {
    this.mapId = mapId;
    this.state = state;
    this.stateMessage = stateMessage;
  }

  /**
   * Transient, so serialization leaves it out. It is created on the first toString call.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.NativeMapWithState {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    // The thread that creates the table sets skip and prints in full without a lookup, since the
    // table is still empty.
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
      out.append("PrideTia.NativeMapId mapId=");
      out.append(mapId);
      out.append(",\n");
      out.append("int state=");
      out.append(state);
      out.append(",\n");
      out.append("java.lang.String stateMessage=");
      // A non-null message is quoted, so ok prints as "ok". A null message prints as null with no
      // quotes.
      out.append(((stateMessage!=null)?'"'+stateMessage+'"':null));
      out.append("\n");
      // Removing the marker lets the next, non-nested call on this thread print the fields again.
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
      // During a nested call, this object counts as equal only to the exact object the outer call
      // is comparing it with.
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof NativeMapWithState) {
      _cmpMap.put( current, that );
      NativeMapWithState that_ = (NativeMapWithState)that;

      // Fields are compared in declaration order, and the chain stops at the first mismatch. Two
      // null mapIds count as equal.
      result = this.mapId==that_.mapId || (this.mapId!=null && that_.mapId!=null && this.mapId.equals(that_.mapId));
      if (result)
        result = this.state == that_.state;
      if (result)
        result = this.stateMessage==that_.stateMessage || (this.stateMessage!=null && that_.stateMessage!=null && this.stateMessage.equals(that_.stateMessage));
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
