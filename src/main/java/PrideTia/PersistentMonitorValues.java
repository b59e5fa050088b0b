/*
 * Plain data struct pairing a monitor value string with a DateDef time stamp, with toString and
 * equals that guard against endless recursion through cyclic references. Each method keeps a
 * per-object map keyed by thread: while a thread is inside toString or equals of this object, a
 * nested call from that same thread returns early instead of recursing.
 */
package PrideTia;

public final class PersistentMonitorValues
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String monitorValue;
  public DateDef timeStamp;

  public PersistentMonitorValues()
  {
  }

  public PersistentMonitorValues
  (
    java.lang.String monitorValue,
    DateDef timeStamp
  )
  {
    this.monitorValue = monitorValue;
    this.timeStamp = timeStamp;
  }

  private transient java.util.Hashtable _printMap = null;
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.PersistentMonitorValues {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    // The thread that first creates the map sets skip, since the new map cannot hold an entry yet;
    // a later nested call from the same thread finds its entry and prints "..." instead.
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
      out.append("java.lang.String monitorValue=");
      out.append(((monitorValue!=null)?'"'+monitorValue+'"':null));
      out.append(",\n");
      out.append("PrideTia.DateDef timeStamp=");
      out.append(timeStamp);
      out.append("\n");
      _printMap.remove( current );
    }
    else
      out.append( "..." );
    out.append("}");
    return out.toString();
  }

  private transient java.util.Hashtable _cmpMap = null;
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
    // A memo for this thread means this equals call is nested inside another on the same object;
    // it then answers true only if that is the object already being compared, which ends cycles.
    if( !skip ) {
      Object memo = _cmpMap.get( current );
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof PersistentMonitorValues) {
      _cmpMap.put( current, that );
      PersistentMonitorValues that_ = (PersistentMonitorValues)that;

      result = this.monitorValue==that_.monitorValue || (this.monitorValue!=null && that_.monitorValue!=null && this.monitorValue.equals(that_.monitorValue));
      if (result)
        result = this.timeStamp==that_.timeStamp || (this.timeStamp!=null && that_.timeStamp!=null && this.timeStamp.equals(that_.timeStamp));
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
