/*
 * Data struct naming a monitor and holding its array of timed values, with toString and equals
 * that recurse into each element. Both methods keep a per-object, per-thread map so that a nested
 * call on the same object from the same thread returns early rather than looping through cyclic
 * references.
 */
package PrideTia;

public final class PersistentMonitors
  implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String monitorName;
  public PersistentMonitorValues[] monitorValuesForTimeStamp;

  public PersistentMonitors()
  {
  }

  public PersistentMonitors
  (
    java.lang.String monitorName,
    PersistentMonitorValues[] monitorValuesForTimeStamp
  )
  {
    this.monitorName = monitorName;
    this.monitorValuesForTimeStamp = monitorValuesForTimeStamp;
  }

  private transient java.util.Hashtable _printMap = null;
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.PersistentMonitors {");
    boolean skip = false;
    java.lang.Thread current = java.lang.Thread.currentThread();
    if( _printMap == null )
      synchronized( this ) {
        if( _printMap == null ) {
          skip = true;
          _printMap = new java.util.Hashtable();
        }
      }
    // Elements print comma-separated between braces, so two elements give {a,b}, an empty array
    // gives {} and a null array prints {null}.
    if( skip || _printMap.get( current ) == null ) {
      _printMap.put( current, this );
      out.append("\n");
      out.append("java.lang.String monitorName=");
      out.append(((monitorName!=null)?'"'+monitorName+'"':null));
      out.append(",\n");
      out.append("PrideTia.PersistentMonitorValues[] monitorValuesForTimeStamp=");
      out.append("{");
      if( monitorValuesForTimeStamp != null )
        for(int i = 0;i < monitorValuesForTimeStamp.length;i++) {
          out.append(monitorValuesForTimeStamp[i]);
          if (i < monitorValuesForTimeStamp.length - 1)
            out.append(",");
        }
      else
        out.append(monitorValuesForTimeStamp);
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
    // A stored memo means this thread is already comparing this object further up the stack; the
    // answer is then whether that is the same object as before, which stops cyclic comparisons.
    if( !skip ) {
      Object memo = _cmpMap.get( current );
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof PersistentMonitors) {
      _cmpMap.put( current, that );
      PersistentMonitors that_ = (PersistentMonitors)that;

      result = this.monitorName==that_.monitorName || (this.monitorName!=null && that_.monitorName!=null && this.monitorName.equals(that_.monitorName));
      // Arrays match if they are the same reference or both non-null with equal length; lengths 2
      // and 3 fail here before any element is compared, and one null with one non-null fails too.
      if (result)
        result = monitorValuesForTimeStamp == that_.monitorValuesForTimeStamp || (monitorValuesForTimeStamp != null && that_.monitorValuesForTimeStamp != null && monitorValuesForTimeStamp.length == that_.monitorValuesForTimeStamp.length);
      // The loop stops at the first unequal pair; each pair matches when identical, or when both
      // are non-null and equal by PersistentMonitorValues.equals.
      if (result && monitorValuesForTimeStamp != null)
        for(int i = 0; result && i < monitorValuesForTimeStamp.length; i++) {
          result = this.monitorValuesForTimeStamp[i]==that_.monitorValuesForTimeStamp[i] || (this.monitorValuesForTimeStamp[i]!=null && that_.monitorValuesForTimeStamp[i]!=null && this.monitorValuesForTimeStamp[i].equals(that_.monitorValuesForTimeStamp[i]));
        }
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
