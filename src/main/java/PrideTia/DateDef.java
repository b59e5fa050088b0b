/*
 * Carries one date and time as a CORBA IDL struct of seven int fields and a time-zone string, set
 * through the constructor or by DateDefHelper.read. The fields are plain values with no range
 * checks, so any int is accepted. toString prints each field on its own line, and equals compares
 * them in declaration order. Both use a lazily created Hashtable keyed by the current thread to
 * stop same-thread re-entry on the same object.
 */
package PrideTia;

/**
 * Calendar date and time of day with the ID of its time zone; month counts from zero as in
 * java.util.Calendar.
 */
public final class DateDef
  implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * No range is enforced here; each field holds whatever int the constructor or the stream
   * supplies.
   */
  public int year;
  public int month;
  public int day;
  public int hour;
  public int minute;
  public int second;
  public int miliseconds;
  public java.lang.String timezone;

  public DateDef()
  {
  }

  public DateDef
  (
    int year,
    int month,
    int day,
    int hour,
    int minute,
    int second,
    int miliseconds,
    java.lang.String timezone
  )
  {
    this.year = year;
    this.month = month;
    this.day = day;
    this.hour = hour;
    this.minute = minute;
    this.second = second;
    this.miliseconds = miliseconds;
    this.timezone = timezone;
  }

  /**
   * Created by the first toString call while holding this object's lock; transient, so it is
   * dropped when the object is serialized.
   */
  private transient java.util.Hashtable _printMap = null;
  /**
   * A per-thread marker replaces re-entrant printing of the same object with "...".
   */
  public java.lang.String toString()
  {
    java.lang.StringBuffer out = 
      new java.lang.StringBuffer("struct PrideTia.DateDef {");
    // Only the call that creates the map sets this, and it may print at once because no thread has
    // a marker yet.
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
      // The marker stays for the whole print, so a nested toString on this object and thread
      // prints "..." instead.
      _printMap.put( current, this );
      out.append("\n");
      out.append("int year=");
      out.append(year);
      out.append(",\n");
      out.append("int month=");
      out.append(month);
      out.append(",\n");
      out.append("int day=");
      out.append(day);
      out.append(",\n");
      out.append("int hour=");
      out.append(hour);
      out.append(",\n");
      out.append("int minute=");
      out.append(minute);
      out.append(",\n");
      out.append("int second=");
      out.append(second);
      out.append(",\n");
      out.append("int miliseconds=");
      out.append(miliseconds);
      out.append(",\n");
      out.append("java.lang.String timezone=");
      // Only the time-zone string is quoted; null prints as null, so hour 9 and timezone "UTC"
      // appear as int hour=9 and java.lang.String timezone="UTC".
      out.append(((timezone!=null)?'"'+timezone+'"':null));
      out.append("\n");
      // Dropping the marker lets the next separate toString on this thread print the fields in
      // full.
      _printMap.remove( current );
    }
    else
      out.append( "..." );
    out.append("}");
    return out.toString();
  }

  /**
   * Lazily made like _printMap; maps the thread to the object currently being compared with this
   * one.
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
      // A memo for this thread marks a nested comparison of this object, which returns true only
      // for the very same partner and so stops a cycle.
      Object memo = _cmpMap.get( current );
      if( memo != null )
        return (that == memo );
    }
    if (that instanceof DateDef) {
      _cmpMap.put( current, that );
      DateDef that_ = (DateDef)that;

      // Fields are compared in declaration order and the chain stops at the first mismatch; two
      // values that differ only in second are unequal without timezone being looked at.
      result = this.year == that_.year;
      if (result)
        result = this.month == that_.month;
      if (result)
        result = this.day == that_.day;
      if (result)
        result = this.hour == that_.hour;
      if (result)
        result = this.minute == that_.minute;
      if (result)
        result = this.second == that_.second;
      if (result)
        result = this.miliseconds == that_.miliseconds;
      // Two null zones count as equal; one null and one non-null do not.
      if (result)
        result = this.timezone==that_.timezone || (this.timezone!=null && that_.timezone!=null && this.timezone.equals(that_.timezone));
      // The memo is cleared before returning so that later comparisons on this thread start fresh.
      _cmpMap.remove( current );
    }
    else
      result =  false;
    return result;
  }
}
