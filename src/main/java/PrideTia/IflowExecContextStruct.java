/*
 * Carries an object event id together with an array of flow status records, as a CORBA struct
 * whose helper marshals the id first and then the array. toString prints each element through its
 * own toString inside braces. equals compares the id, then the two arrays element by element. Both
 * methods guard against re-entry on the same thread with transient per-thread tables created on
 * first use.
 */
package PrideTia;

/**
 * The flow status stack of one event, identified by its object event id.
 */
public final class IflowExecContextStruct
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String objectEventId;
  public IflowExecStatusStruct[] flowStatusTable;

  /**
   * Leaves objectEventId and flowStatusTable null until they are set.
   */
  public IflowExecContextStruct()
  {
  }

  public IflowExecContextStruct
  (
    java.lang.String objectEventId,
    IflowExecStatusStruct[] flowStatusTable
  )
  {
    this.objectEventId = objectEventId;
    this.flowStatusTable = flowStatusTable;
  }

  /**
   * Keyed by thread. A thread has an entry only while it is formatting this struct, so a cycle
   * that leads back here prints "...".
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.IflowExecContextStruct {");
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
      out.append("java.lang.String objectEventId=");
      out.append(((objectEventId!=null)?'"'+objectEventId+'"':null));
      out.append(",\n");
      out.append("PrideTia.IflowExecStatusStruct[] flowStatusTable=");
      out.append("{");
      // Elements are joined with commas, so two elements print as {a,b} and an empty array prints
      // as {}. A null table prints as {null}.
      if( flowStatusTable != null )
        for(int i = 0;i < flowStatusTable.length;i++) {
          out.append(flowStatusTable[i]);
          if (i < flowStatusTable.length - 1)
            out.append(",");
        }
      else
        out.append(flowStatusTable);
      out.append("}");
      out.append("\n");
      _printMap.remove( current );
    }
    else
      out.append( "..." );
    out.append("}");
    return out.toString();
  }

  /**
   * Holds, for each thread, the object being compared with this struct during that thread's call.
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
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof IflowExecContextStruct) {
      _cmpMap.put( current, that );
      IflowExecContextStruct that_ = (IflowExecContextStruct)that;

      result = this.objectEventId==that_.objectEventId || (this.objectEventId!=null && that_.objectEventId!=null && this.objectEventId.equals(that_.objectEventId));
      if (result)
        result = flowStatusTable == that_.flowStatusTable || (flowStatusTable != null && that_.flowStatusTable != null && flowStatusTable.length == that_.flowStatusTable.length);
      if (result && flowStatusTable != null)
        for(int i = 0; result && i < flowStatusTable.length; i++) {
          result = this.flowStatusTable[i]==that_.flowStatusTable[i] || (this.flowStatusTable[i]!=null && that_.flowStatusTable[i]!=null && this.flowStatusTable[i].equals(that_.flowStatusTable[i]));
        }
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
