/*
 * Holds five public string fields naming event-table columns. toString and equals each keep a
 * per-thread map, created lazily under a lock on the object, which records the object the current
 * thread is printing or comparing.
 */
package PrideTia;

/**
 * Names of the columns of the event table that a failed event query can filter on.
 */
public final class IEventTableColumnNames
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String connectorName;
  public java.lang.String failureDateTime;
  public java.lang.String busObjName;
  public java.lang.String busObjVerb;
  public java.lang.String stateOwnerName;

  public IEventTableColumnNames()
  {
  }

  public IEventTableColumnNames
  (
    java.lang.String connectorName,
    java.lang.String failureDateTime,
    java.lang.String busObjName,
    java.lang.String busObjVerb,
    java.lang.String stateOwnerName
  )
  {
    this.connectorName = connectorName;
    this.failureDateTime = failureDateTime;
    this.busObjName = busObjName;
    this.busObjVerb = busObjVerb;
    this.stateOwnerName = stateOwnerName;
  }

  /**
   * Maps a thread to this object while that thread is printing; transient, so Java serialization
   * does not save it.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.IEventTableColumnNames {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    // The thread that finds the map missing and creates it sets skip, so it prints without looking
    // up its own entry.
    if( _printMap == null )
      synchronized( this ) {
        if( _printMap == null ) {
          skip = true;
          _printMap = new java.util.Hashtable();
        }
      }
    // The fields are printed unless this thread already has an entry, in which case the text "..."
    // is used instead.
    if( skip || _printMap.get( current ) == null ) {
      _printMap.put( current, this );
      out.append("\n");
      out.append("java.lang.String connectorName=");
      // null prints as the word null; other values are quoted, for example "Conn1".
      out.append(((connectorName!=null)?'"'+connectorName+'"':null));
      out.append(",\n");
      out.append("java.lang.String failureDateTime=");
      out.append(((failureDateTime!=null)?'"'+failureDateTime+'"':null));
      out.append(",\n");
      out.append("java.lang.String busObjName=");
      out.append(((busObjName!=null)?'"'+busObjName+'"':null));
      out.append(",\n");
      out.append("java.lang.String busObjVerb=");
      out.append(((busObjVerb!=null)?'"'+busObjVerb+'"':null));
      out.append(",\n");
      out.append("java.lang.String stateOwnerName=");
      out.append(((stateOwnerName!=null)?'"'+stateOwnerName+'"':null));
      out.append("\n");
      // Removing the entry afterwards means the next toString by the same thread prints the fields
      // again.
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
    // Created lazily as in toString; the thread that creates the map does not look up a memo.
    if( _cmpMap == null )
      synchronized( this ) {
        if( _cmpMap == null ) {
          skip = true;
          _cmpMap = new java.util.Hashtable();
        }
      }
    if( !skip ) {
      // If this thread is already comparing this object, the answer is only whether that is the
      // object recorded in the memo.
      Object memo = _cmpMap.get( current );
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof IEventTableColumnNames) {
      _cmpMap.put( current, that );
      IEventTableColumnNames that_ = (IEventTableColumnNames)that;

      // A field matches when both references are the same, including both null, or when both are
      // non-null and equal. So null against "" is false, and later fields are compared only while
      // result stays true.
      result = this.connectorName==that_.connectorName || (this.connectorName!=null && that_.connectorName!=null && this.connectorName.equals(that_.connectorName));
      if (result)
        result = this.failureDateTime==that_.failureDateTime || (this.failureDateTime!=null && that_.failureDateTime!=null && this.failureDateTime.equals(that_.failureDateTime));
      if (result)
        result = this.busObjName==that_.busObjName || (this.busObjName!=null && that_.busObjName!=null && this.busObjName.equals(that_.busObjName));
      if (result)
        result = this.busObjVerb==that_.busObjVerb || (this.busObjVerb!=null && that_.busObjVerb!=null && this.busObjVerb.equals(that_.busObjVerb));
      if (result)
        result = this.stateOwnerName==that_.stateOwnerName || (this.stateOwnerName!=null && that_.stateOwnerName!=null && this.stateOwnerName.equals(that_.stateOwnerName));
      // The memo is cleared so that the next comparison from this thread starts fresh. A different
      // class returns false without using the map.
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
