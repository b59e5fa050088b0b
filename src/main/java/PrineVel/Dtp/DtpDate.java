package PrineVel.Dtp;

import Collaboration.BusObj;
import Collaboration.BusObjArray;
import Collaboration.CollaborationException;

import PrineVel.CxContext;
import PrineVel.CxObjectAttr;
import PrineVel.CxStringBuffer;
import PrineVel.Exceptions.DtpDateException;
import PrineVel.Exceptions.DtpIncompatibleBOTypeException;
import PrineVel.Exceptions.DtpUnknownAttributeException;
import PrineVel.Exceptions.DtpUnsupportedAttributeTypeException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.CxMsgFormat;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
* This class takes date information and holds the data in a structure
* that can be converted to and from another date format.
*
* <p>This class can take a string that represents a date and holds it in
* a structure that can be accessed to get at date information such as day
* and month. With dates, one should never assume any date format but
* rather build a datatype that allows one to extract date information
* from different date formats in a consistant manner.
*/
public class DtpDate extends GregorianCalendar
{

  private static final String copyright = "(C) Copyright Acme Works 1997, 2003.";

/**
* Determines how many fields are expected when parsing
* a date, such as day, month, and year.
*/   
  private static final int NUM_OF_FIELDS = 6;
/**
* Date format keys.
*/
  private static final char DAY_KEY   = 'D';
  private static final char MONTH_KEY = 'M';
  private static final char YEAR_KEY  = 'Y';

/**
* Time format keys.
*/
  private static final char HOUR_KEY = 'h';
  private static final char MIN_KEY  = 'm';
  private static final char SEC_KEY  = 's';

  private static final String KEYS = "DMYhms";
/**
* The String enumeration constant representing the AM time.
*/
  private static final String AM = "AM";

/**
* The String enumeration constant representing the PM time.
*/
  private static final String PM = "PM";
/**
* A unitialized char.
*/
  private static final char UN_INIT = 0;

  private static final String NUMERIC = "0123456789";

/**
* The default format used if the caller does not specify a format.
*/
  private static final String DEF_DATEFORMAT = "YMD hms";

/**
* The default names of the 12 months, from January to December.
*/
  private static final String [] DEF_MONTHS =
  {
    "January","February","March","April","May","June",
    "July","August","September","October","November","December"
  };

/**
* The default short names of the 12 months, from Jan to Dec.
*/
  private static final String [] DEF_SHORT_MONTHS =
  {
    "Jan","Feb","Mar","Apr","May","Jun",
    "Jul","Aug","Sep","Oct","Nov","Dec"
  };

  /**
  * The default weekday names starting with Monday.
  */
  private static final String [] DEF_WEEKDAYS =
  {
    "Monday","Tuesday","Wednesday","Thursday",
    "Friday","Saturday","Sunday"
  };

/**
* The current 12 names used for months for parsing localized months.
*/
  private String [] monthNames = DEF_MONTHS;

/**
* The short names of the 12 months. Must start with Jan and end with Dec.
*/
  private String [] shortMonthNames = DEF_SHORT_MONTHS;

/**
* The current 7 days of the week used for localized weekday names.
*/
  private String [] weekdayNames = DEF_WEEKDAYS;

  private String dateFormat = DEF_DATEFORMAT;

  private String dateStr = null;

  private long msSinceEpoch = 0;

  private boolean msInLocalTimeZone = false;

/**
* The local time zone offset from GMT in ms.
*/
  private int offSetInMs = 0;

  private String day     = "00";
  private String month   = "00";
  private String monthName = null;
  private String shortMonth = null;
  private String year    = "0000";
  private String hour    = "00";
  private String min     = "00";
  private String sec     = "00";

  private int intDay   = 0;
  private int intMonth = 0;
  private int intYear  = 0;
  private int intHour  = 0;
  private int intMin   = 0;
  private int intSec   = 0;
  
/**
* Constructs a DtpDate with the current system date in the local time zone.
*/
  public DtpDate()
  {
    super();
    initializeFields();
  }

/**
* Constructs a DtpDate using a ms value.
* @param sinceEpoch The input times value since the Unix (Java) Epoch. The
*        Unix Epoch is 01/01/1970 00:00:00 GMT (which is long value 0).
* @param setToLocal A value of true indicates the ms value will be normalized to
*        local timezone, false will leave the timezone as it is.
*/
  public DtpDate(long sinceEpoch, boolean setToLocal) throws DtpDateException
  {
    // The time zone and locale are the JVM defaults read at construction time.
    super(TimeZone.getDefault(),Locale.getDefault());
    msSinceEpoch = sinceEpoch;
    msInLocalTimeZone = setToLocal;

    // normalize the ms value to local timezone if needed
    long tmpValue = msSinceEpoch;

    // When set, the zone offset is subtracted from the input ms. For example, an offset of
    // +3,600,000 and an input of 0 store the time as -3,600,000. The original input is still what
    // msSinceEpoch holds.
    if( msInLocalTimeZone )
    {
      // obtain the time difference in ms between the local timezone
      // and GMT: 60x60x1000 = 3,600,000 per hour
      offSetInMs = this.get( Calendar.ZONE_OFFSET );

      // Integer division truncates toward zero. For example, an offset of +5:30 (19,800,000 ms)
      // gives 5 hours. Offsets beyond ±12 hours are rejected.
      int offsetHourInAbs =  offSetInMs / 3600000;

      if (offsetHourInAbs < -12 || offsetHourInAbs > 12)
        throw new DtpDateException( CxContext.msgs.generateMsg( 16202, CxMsgFormat.XRD_ERROR, Integer.toString(0) ) );

      // generate the normalized ms value
      tmpValue = msSinceEpoch - offSetInMs;
    }

    // set the time to the normalized ms
    this.setTimeInMillis( tmpValue );
    initializeFields();
  }
  
/**
* Constructs a DtpDate using a date String and a date format. The date String
* is then parsed based on the date format. There can only be one date format
* character used. For example, one cannot have MMMMM to indicate the full month.
* The only valid format strings are DMY hms, MDY hs, DMY, DM, Y etc..
* Fields from the date String are extracted based on delimeters in the format.
* If no delimeters were used in the format, it will assume that each character represents
* a field. For example: "MDY" would contain the fields "01","07","09" given
* date "010709".
* @param dateStr the date to create this DtpDate with.
* @param dateFormat The format to construct this DtpDate with.
* @exception DtpDateException The dateFormat was invalid or the date String
*            did not match it.
*/
  public DtpDate(String dateStr, String dateFormat) throws DtpDateException
  {
    super(TimeZone.getDefault(),Locale.getDefault());
    this.dateFormat = dateFormat;
    // Parsing fills the int fields first. The calendar is then set from them, with the month made
    // 0-based.
    parseDate(dateStr, dateFormat);
    set(intYear, intMonth - 1, intDay, intHour, intMin, intSec);
    set(Calendar.MILLISECOND, 0);
    initializeFields();
  }
/**
* Constructs a DtpDate using a date String and a date format. The date String
* is then parsed based on the date format. There can only be one date format
* character used. For example, one cannot have MMMMM to indicate the full month.
* The only valid format strings are DMY hms, MDY hs, DMY, DM, Y etc..
* Fields from the date String are extracted based on delimeters in the format.
* If no delimeters were used in the format, it will assume that each character represents
* a field. For example: "MDY" would contain the fields "01","07","09" given
* date "010709".
* @param dateStr the date to create this DtpDate with.
* @param dateFormat The format to construct this DtpDate with.
* @param localMonthNames the 12 localized month names read from January to December
* @param localShortMonths the 12 localized short month names read from Jan to Dec
* @exception DtpDateException The dateFormat was invalid or the set for the localized
* months was invalid (they must be 12 in length).
*/
  public DtpDate(String dateStr,
                  String dateFormat,
                  String [] localMonthNames,
                  String [] localShortMonths)  throws DtpDateException
  {
    super(TimeZone.getDefault(),Locale.getDefault());
    this.dateFormat = dateFormat;
	// The localized names must be in place before parsing, so month names in the date can be
	// matched.
	set12MonthNames( localMonthNames, false );
	set12ShortMonthNames( localShortMonths);
    parseDate(dateStr, dateFormat);
    set(intYear, intMonth - 1, intDay, intHour, intMin, intSec);
    set(Calendar.MILLISECOND, 0);
    initializeFields();
  }

/**
* Creates a DtpDate with the exact day, month, year, hours, minutes, and seconds.<p>
* <b>NOTE IMPORTANT! For month, pass month + 1 meaning january = 1 not 0 as
* in the GregorianCalendar methods.</b>
* @param year The year to create this date with.
* @param month The month // january = 1 not 0 as in GregorianCalendar.
* @param day The day to create this date with
* @param hour the hour to create this date with
* @param minute the minute to create this date with
* @param second the second to create this date with
*/
  public DtpDate(int year, int month, int day, int hour, int minute, int second)
  {
    // GregorianCalendar months are 0-based, so 1 (January) becomes 0.
    super(year, month - 1, day, hour, minute, second);
    initializeFields();
  }

/**
* Sets the 12 month names.
* @param localMonthNames the 12 month names read from January to December
* @param autoSetShortMonth true sets the short month names to the first 3
*        characters of the month names, or to the whole name if it is 3 or
*        fewer characters long. THIS SHOULD BE DONE DEPENDING ON THE LOCALIZATION as in ja_JP.
* @exception DtpDateException The list was not the length of 12 or null or there
*            was a null or empty string in the list.
*/
  public void set12MonthNames( String [] localMonthNames, boolean autoSetShortMonth )
    throws DtpDateException
  {
    if ( localMonthNames == null || localMonthNames.length != 12 )
      throw new DtpDateException( CxContext.msgs.generateMsg( 16203, CxMsgFormat.XRD_ERROR, "set12MonthNames()" ) );

    // ensure there are no null or empty spots

    for ( int i = localMonthNames.length; --i >= 0; )
    {
      if ( localMonthNames[i] == null || localMonthNames[i].length() <= 0 )
        throw new DtpDateException( CxContext.msgs.generateMsg( 16204, CxMsgFormat.XRD_ERROR, "set12MonthNames()",
          Integer.toString(i+1) ) );
    }

    // The caller's array is kept by reference, not copied.
    monthNames = localMonthNames;

    if ( autoSetShortMonth )
    {
      // work on a copy so the shared defaults are not changed
      shortMonthNames = (String []) shortMonthNames.clone();
      for ( int i = localMonthNames.length; --i >= 0; )
      {
        // Names of 3 characters or fewer are used whole, and longer ones are cut to their first 3
        // characters. For example, "May" stays "May" and "March" becomes "Mar".
        if ( localMonthNames[i].length() <= 3 )
          shortMonthNames[i] = localMonthNames[i];
        else
          shortMonthNames[i] = localMonthNames[i].substring( 0, 3 );
      }
    }
  }

  /**
   * Only the full names are reset here. The short names keep whatever was set last.
   */
  public void set12MonthNamesToDefault()
  {
    monthNames = DEF_MONTHS;
  }

  /**
  * Obtains the 12 months in the currently localized month names.
  * @return The 12 months in the currently localized month names
  */
  public String [] get12MonthNames()
  {
    return monthNames;
  }

/**
* Sets the names of the 3 character month names
* @param localizedShort The 3 character short month names read from Jan to Dec
* @exception DtpDateException The list was not the length of 12, or null,
*            or there was a null or empty string in the list.
*/
  public void set12ShortMonthNames( String [] localizedShort )
    throws DtpDateException
  {
    if ( localizedShort == null || localizedShort.length != 12 )
      throw new DtpDateException( CxContext.msgs.generateMsg( 16203, CxMsgFormat.XRD_ERROR ) );

    // ensure there are no null or empty spots

    for ( int i = localizedShort.length; --i >= 0; )
    {
      if ( localizedShort[i] == null || localizedShort[i].length() <= 0 )
        throw new DtpDateException( CxContext.msgs.generateMsg( 16204, CxMsgFormat.XRD_ERROR,
          Integer.toString(i+1) ) );
    }

    // The caller's array is kept by reference. Entries are only checked for null or empty, not for
    // length 3.
    shortMonthNames = localizedShort;
  }

/**
* Set the 12 short month names to the default English names.
*/
  public void set12ShortMonthNamesToDefault()
  {
    shortMonthNames = DEF_SHORT_MONTHS;
  }

/**
* @return The 12 short month names currently set. May not be a translated
*         set if set12ShortMonthNamesToDefault() was called.
*/
  public String [] get12ShortMonthNames()
  {
    return shortMonthNames;
  }

  /**
  * Sets the names of the 7 weekdays, starting with Monday.
  * @param localizedDays The 7 character weekday names read starting with Monday
  * @exception DtpDateException The list was not 7 in length or null or had an
  *            empty or null string in the list
  */
  public void set7DayNames( String [] localizedDays )
    throws DtpDateException
  {
    if ( localizedDays == null || localizedDays.length != 7 )
      throw new DtpDateException( CxContext.msgs.generateMsg( 16205, CxMsgFormat.XRD_ERROR, "set7DayNames()" ));

    // ensure there are no null or empty spots
    for ( int i = localizedDays.length; --i >= 0; )
    {
      if ( localizedDays[i] == null || localizedDays[i].length() <= 0 )
        throw new DtpDateException( CxContext.msgs.generateMsg( 16206, CxMsgFormat.XRD_ERROR, "set7DayNames()",
                                    Integer.toString(i+1) ));
    }

    weekdayNames = localizedDays;
  }

  /**
  * Initialize the 7 weekday names to the default English names.
  */
  public void set7DayNamesToDefault()
  {
    weekdayNames = DEF_WEEKDAYS;
  }

  /**
  * @return The 7 day names in use, starting with Monday.
  * If set7DayNamesToDefault() is called then no localization was performed
  * and the names are still defaulted to English.
  */
  public String [] get7DayNames()
  {
    return weekdayNames;
  }

/**
* @return The localized month.
*/
  public String getMonth()
  {
    return monthName;
  }
/**
* Get the 3 character short month name.
* @return The short name of the month.
*/
  public String getShortMonth()
  {
    return shortMonth;
  }
/**
* @return The numerical value of the month. For example, 1 = January
*/
  public String getNumericMonth()
  {
    return month;
  }
/**
* @return The numerical value of the month. For example, 1 = January
*/
  public int getIntMonth()
  {
    return intMonth;
  }

/**
* Search those months for the same string as the input argument, converting
* it into a number if found.
* @param month The parameter to search the months for, used in parsing of
*              the month parameter from free format months to the numerical form.
* @return the number value for the month. For example, 1 = January
*         and -1 = cannot find the month in the list.
*/
  private int getNumericMonth( String month )
  {
    for ( int j = 0; j < monthNames.length; j++ )
    {
      // Case is ignored and the first match wins. The result is the 1-based month, so index 0
      // gives 1 (January).
      if ( month.equalsIgnoreCase( monthNames[j] ) ||
           month.equalsIgnoreCase( shortMonthNames[j] ) )
        return j + 1;
    }

    return -1;
  }
/**
* @return The day of the month. For example, 15, if date was oct 15 1969
*/
  public String getDayOfMonth()
  {
    return day;
  }
/**
* @return The day of the month. For example, 15, if date was oct 15 1969
*/
  public int getIntDay()
  {
    return intDay;
  }
/**
* @return The day of the week. For example, monday.
*/
  public String getDayOfWeek()
  {
    int dayOfWeek = getIntDayOfWeek();
    // The array is indexed by 0 for Monday through 6 for Sunday, so it must hold 7 names in that
    // order.
    return weekdayNames[dayOfWeek];
  }

/**
* @return an integer number denoting the day of week. Sunday is 6, Monday: 0, Tuesday: 1,
* Wednesday: 2, Thursday: 3, Friday: 4, Saturday: 5
**/
  public int getIntDayOfWeek()
  {
    switch ( get( Calendar.DAY_OF_WEEK ) )
    {
      case Calendar.MONDAY:
        return 0;

      case Calendar.TUESDAY:
        return 1;

      case Calendar.WEDNESDAY:
        return 2;

      case Calendar.THURSDAY:
        return 3;

      case Calendar.FRIDAY:
        return 4;

      case Calendar.SATURDAY:
        return 5;

      case Calendar.SUNDAY:
        return 6;
    }

	// This is reached only if DAY_OF_WEEK is outside Calendar's seven constants.
	return -1;
  }
/**
* @return The four digit year
*/
  public String getYear()
  {
    return year;
  }
/**
* @return The four digit year
*/
  public int getIntYear()
  {
    return intYear;
  }
/**
* @return The hour, 0-23 hour.
*/
  public String getHours()
  {
    return hour;
  }
/**
* @return the 24 hour clock hour.
*/
  public int getIntHours()
  {
    return intHour;
  }
/**
* @return The minutes
*/
  public String getMinutes()
  {
    return min;
  }
/**
* @return the minutes
*/
  public int getIntMinutes()
  {
    return intMin;
  }
/**
* @return The seconds.
*/
  public String getSeconds()
  {
    return sec;
  }
/**
* @return the seconds.
*/
  public int getIntSeconds()
  {
    return intSec;
  }
/**
* Accessor for the milliseconds of this Date.
* @return The milliseconds.
*/
  public int getIntMilliSeconds()
  {
    return super.get(Calendar.MILLISECOND);
  }

/**
* Returns the number value of ms from the Epoch date, January 1, 1970 00:00:00 GMT
* @return The number value of ms from the Epoch date, January 1, 1970 00:00:00 GMT
* @exception DtpDateException The date fields could not be converted to a time.
*/
  public long getMSSince1970() throws DtpDateException
  {

    // A nonzero msSinceEpoch is returned as is, without recomputing, so it has to match the
    // fields. A value of 0 always triggers the computation below.
    if (msSinceEpoch != 0)
      return msSinceEpoch;

      try
      {
        int period = get( Calendar.ERA );
        int dayOfWeek = get( Calendar.DAY_OF_WEEK );
        // The offset is taken for midnight (millis 0) of this date's day in the default time zone
        // and added to the calendar's time.
        int dstOffSet = TimeZone.getDefault().getOffset( period, intYear,
                                                         intMonth - 1,
                                                         intDay,
                                                         dayOfWeek,
                                                         0 );
        // update the time
        computeTime();

        msSinceEpoch = getTimeInMillis();
        msSinceEpoch += (long) dstOffSet;
      }
    catch (IllegalArgumentException e)
    {
      throw new DtpDateException( e.toString() );
    }

    return msSinceEpoch;
  }

/**
* Add (or substruct) the given number of days to this date and create a
* new object from this manipulated date object.
* @param numAdd The number of days to add to this DtpDate.
* @return The new date number of days away from 'this' DtpDate.
* @exception DtpDateException An error has occurred re-creating a DtpDate
*            object for the given number of days away from this DtpDate.
*/
  public DtpDate addDays( int numAdd )
    throws DtpDateException
  {
    // Calculate the new date at 12PM (noon) so that day light savings
    // never gives a date 23 hours away instead of 1 day away.
    // The original hour, min, sec are kept and put back on the new date.

    int hour = getIntHours();
    int min = getIntMinutes();
    int sec = getIntSeconds();

    // The day arithmetic is done from noon, so a 23 or 25 hour daylight-saving day still lands on
    // the intended calendar date.
    long msSince1970 = new DtpDate( getIntYear(),
                                    getIntMonth(),
                                    getIntDay(),
                                    12,0,0 ).getMSSince1970();
    // This is 86,400,000 ms in a day. The cast happens after the int multiplication, which fits in
    // an int.
    long numOfDaysInMs = (long) (24 * 60 * 60 * 1000); // 24 hours in day, 60 mins in hour
    // 60 secs in min, 1000 ms in sec.
    long addMs = numOfDaysInMs * (long) numAdd;
    long newDateMs = msSince1970 + addMs;

    // create a local tz date
    DtpDate newDate = new DtpDate( newDateMs, true );
    // The new date is rebuilt from only its year, month and day, with the original hour, minute
    // and second put back.
    DtpDate newDtp = new DtpDate( newDate.getIntYear(),
                                  newDate.getIntMonth(),
                                  newDate.getIntDay(),
                                  hour, min, sec );
    return newDtp;
  }

/**
 * Accepts an int value representing the number of weekdays.
 * Returns a <code>DtpDate</code> that is that far after
 * this <code>DtpDate</code>. If the <code>int</code> parameter is negative,
 * then returns a <code>DtpDate</code> that is that far before this date.
 * @param numAdd The number of weekdays to add to the date.
 * @exception DtpDateException An error has occurred in re-creating
 * the new DtpDate.
 * @return a DtpDate object representing the result of adding the
 * specified number of weekdays to this date.
 */
  public DtpDate addWeekdays(int numAdd) throws DtpDateException
  {
    // Adding 0 still goes through addDays, so a new object is returned rather than this one.
    if (numAdd == 0)
      return addDays(0);

    int numDays = 0;
    // The count is split into whole weeks (each worth 7 calendar days) and 0 to 4 remaining
    // weekdays. For example, 7 weekdays gives 1 week and 2 left over.
    int weeks = (Math.abs(numAdd))/5;
    int restDays = (Math.abs(numAdd))%5;

    // an int between 0 and 6 where 0 is Monday and 6 is Sunday
    int dayOfWeek = getIntDayOfWeek();

    switch (dayOfWeek)
    {
      // Sunday: the remaining days are added as they are, plus one day for the Saturday when
      // counting back (whole weeks back end on the Monday, one day short of a week)
      case 6: numDays = numDays + (restDays);
              if (numAdd < 0)
                numDays = numDays + (restDays > 0 ? 1 : -1);
              break;

      case 0:
      case 1:
      case 2:
      case 3:
      // For example, Wednesday (2) plus 2 reaches 4 (Friday), so 2 days are added. Thursday (3)
      // plus 2 reaches 5, past Friday, so 4 days are added and the result is Monday. A negative
      // count going below 0 also jumps the weekend.
      case 4: int futureDayOfWeek = 0;
                if (numAdd < 0)
                  futureDayOfWeek = dayOfWeek - restDays;
                else
                  futureDayOfWeek = dayOfWeek + restDays;

                // skip the weekend if the remaining days cross it
                if ((futureDayOfWeek > 4) || (futureDayOfWeek < 0))
                  numDays = numDays + 2;

			    numDays = numDays + restDays;
			    break;

      // Saturday: one more day for the Sunday when counting forward; whole weeks back end on
      // the Monday, two days short of a week
      case 5: numDays = numDays + restDays;
              if (numAdd > 0)
                numDays = numDays + 1;
              else if (restDays == 0)
                numDays = numDays - 2;
              break;

      default: break;
    }

    numDays = numDays + (weeks * 7);
    // The sign is applied only after the weekend adjustment, which was worked out on absolute
    // values.
    if (numAdd < 0)
      numDays = -numDays;

    return addDays(numDays);
  }

/**
* Add (or substruct) the given number of months to this date and create a
* new object from this manipulated date object.
* @param numAdd The number of months to add to this DtpDate.
* @return The new date number of months away from 'this' DtpDate.
*/
  public DtpDate addMonths( int numAdd )
  {
    // Working on a fresh copy leaves this date untouched. Calendar.add clamps the day to the end
    // of a shorter month.
    DtpDate newDate = new DtpDate( intYear, intMonth, intDay, intHour, intMin, intSec );
    newDate.add( Calendar.MONTH, numAdd );
    // The cached string and int fields are refreshed after add, or they would still show the old
    // date.
    newDate.initializeFields();
    return newDate;
  }

/**
* Add (or substruct) the given number of years to this date and create a
* new object from this manipulated date object.
* @param numAdd The number of years to add to this DtpDate.
* @return The new date number of years away from 'this' DtpDate.
*/
  public DtpDate addYears( int numAdd )
  {
    // Same as addMonths. For example, Feb 29 plus one year clamps to Feb 28.
    DtpDate newDate = new DtpDate( intYear, intMonth, intDay, intHour, intMin, intSec );
    newDate.add( Calendar.YEAR, numAdd );
    newDate.initializeFields();
    return newDate;
  }

/**
* Calculates the number of days between two DtpDate. The result is
* never negative.
* @param toDate The date to calculate the number of days between
* @return The number of days between this date and the dest date
* @exception DtpDateException An error has occured calculating days between
* dates.
*/
  public int calcDays( DtpDate toDate )
    throws DtpDateException
  {
    // The basic idea for this algorithm is because of day light savings
    // the date may not be the same in time if we create two dates
    // with the current time. So we normalize the time so the hours,
    // mins, ms are the same.

    DtpDate thisDate = new DtpDate( getIntYear(), getIntMonth(), getIntDay(), 0, 0, 0 );
    // Both dates are set to midnight so that only whole days count.
    DtpDate thatDate = new DtpDate( toDate.getIntYear(), toDate.getIntMonth(), toDate.getIntDay(), 0, 0, 0 );
    
    long thisTime = thisDate.getMSSince1970();
    long thatTime = thatDate.getMSSince1970();
    
    long distance = Math.abs( thisTime - thatTime );
    // Integer division drops any part of a day, such as the hour lost to a daylight-saving change.
    int numOfDays = (int) ( (distance) / (long) (24 * 60 * 60 * 1000) );
    return numOfDays;
  }

/**
* Calculate the number of weekdays between two DtpDate instances.
* @param otherDate the date to get the number of weekdays between and this
* @return the number of weekdays between this date and the one given
* @exception DtpDateException An error has occured calculating days between dates
*/
  public int calcWeekdays( DtpDate otherDate )
    throws DtpDateException
  {
    DtpDate begin = null, end = null;
    // Order is decided from the ms values. Equal instants give 0 weekdays.
    if ( before( otherDate ) )
    {
      begin = this;
      end = otherDate;
    }
    else if ( after( otherDate ) )
    {
      begin = otherDate;
      end = this;
    }
    else
      return 0;

    // numDays is a count of calendar days from begin to end.
    int numDays = begin.calcDays( end );

    if ( numDays <= 7 && numDays <= 5 )
    {
      // Short spans are settled from the two weekday numbers alone, where 0 is Monday and 6 is
      // Sunday.
      int beginDayOfWeek = begin.getIntDayOfWeek();
      int endDayOfWeek = end.getIntDayOfWeek();
      if ( endDayOfWeek < beginDayOfWeek )
      {
        if ( beginDayOfWeek == 5 )
          return numDays - 1;
        else if ( beginDayOfWeek == 6 )
          return numDays;
        else
          return numDays - 2;
      }
      else if ( endDayOfWeek >= 5 )
        return numDays - ( endDayOfWeek - Math.max( beginDayOfWeek, 4 ) );
      else
        return numDays;
    }

    // first handle the prolonging weekdays at the left
    int addLeft = 4 - begin.getIntDayOfWeek();
    if ( addLeft <= 0 )
      addLeft = 0;

    // next handle a partial numDay right of the weeks
    int addRight = end.getIntDayOfWeek();
    // addRight counts Monday up to the end day, inclusive. It is 0 when ending on a weekend.
    if ( addRight <= 4 )
      addRight = addRight + 1;
    else
      addRight = 0;

    // The days left after removing both partial ends are turned into full weeks, 5 weekdays each,
    // and the partial ends are added back.
    return ( ( begin.calcDays( end ) - addLeft - addRight ) / 7 * 5 ) + addLeft + addRight;
  }

/**
* Get the DtpDate in the CW date format YMD hms
* @return the date String in the CW format, example 19691015 173530
*/
  public String getCWDate()
  {
      CxStringBuffer sb = new CxStringBuffer();
      sb.append( year );
      sb.append( month );
      sb.append( day );
      sb.append( " " );
      sb.append( hour );
      sb.append( min );
      sb.append( sec );
      return sb.toString();
  }

/**
* Return the date in the format indicated
* @param outputDateFormat the format to perform the String representation of
*                         DtpDate by.
* @param outputTimeFormat true means the hour is output on the 12 hour clock
*                         and AM or PM is appended, else the 24 hour clock is used.
* @return the date in the format indicated in the param
* @exception DtpDateException The format passed into the parameter 'format' is
* invalid. For example, the format was: MDYW
*/
  public String getDate( String outputDateFormat, boolean outputTimeFormat )
    throws DtpDateException
  {
    // A null format is rejected before anything is built.
    if ( outputDateFormat == null )
      throw new DtpDateException( CxContext.msgs.generateMsg( 16213, CxMsgFormat.XRD_ERROR, "null" ) );

    // hold the format String as a char array
    int formatLength = outputDateFormat.length();
    char [] characterFormat = new char [ formatLength ];

    char [] format = outputDateFormat.toCharArray();

    // ensure that the format String is only composed of the format keys,
    // where any other character is not a letter
    if ( ! isValidFormat( format ) )
      throw new DtpDateException( CxContext.msgs.generateMsg( 16213, CxMsgFormat.XRD_ERROR, outputDateFormat ) );

    CxStringBuffer sb = new CxStringBuffer();
    String hourMeridianAbbr = null;

    for ( int i = 0; i < formatLength; i++ )
    {
      switch ( format[i] )
      {
        case DAY_KEY:
          sb.append( day );
          break;

        case MONTH_KEY:
          sb.append( month );
          break;

        case YEAR_KEY:
          sb.append( year );
          break;

        case HOUR_KEY:
          if ( outputTimeFormat )
          {
            int hour = 0;
            // Conversion to the 12 hour clock: 0 becomes 12 AM, 11 stays 11 AM, 12 stays 12 PM,
            // and 13 becomes 1 PM.
            if ( intHour < 12 )
            {
              hour = intHour;
              if ( intHour == 0 )
                hour = hour + 12;
              hourMeridianAbbr = "AM";
            }
            else
            {
              hour = intHour - 12;
              if ( hour == 0 )
                hour += 12;
              hourMeridianAbbr = "PM";
            }

            // The 12 hour value is padded to two digits here. In 24 hour mode, the cached padded
            // String is appended instead.
            sb.append( pad( hour ) );
          }
          else
            sb.append( hour );

          break;

        case MIN_KEY:
          sb.append( min );
          break;

        case SEC_KEY:
          sb.append( sec );
          break;
        
        // Characters that are not keys (delimiters) are copied to the output unchanged.
        default:
          sb.append( format[i] );
      } // switch()
    } // for i < formatLength

    // The AM/PM marker is appended once, after the whole formatted date, and is taken from the
    // last 'h' key seen.
    if ( outputTimeFormat )
    {
      sb.append( " " );
      sb.append( hourMeridianAbbr );
    }

    return sb.toString();
  }

/**
* Return the date in the format indicated.
* @param format the format to perform the String representation of
* dtp date by.
* @return the date in the format indicated in the param
* @exception DtpDateException The format passed into the parameter 'format' is
* invalid. For example, the format was: MDYW
*/
  public String toString( String format )
    throws DtpDateException
  {
    return getDate( format, false );
  }

/**
* Return the date in the format indicated.
* @param format the format to perform the String representation of
* dtp date by.
* @param outputTimeFormat true outputs the hour on the 12 hour clock
*        followed by AM or PM.
* @return the date in the format indicated in the param
* @exception DtpDateException The format passed into the parameter 'format' is
* invalid. For example, the format was: MDYW
*/
  public String toString( String format, boolean outputTimeFormat )
    throws DtpDateException
  {
    return getDate( format, outputTimeFormat );
  }

/**
* Return the date in the format this date was constructed with, or the
* default format. If there is an exception, null is returned.
* @return the date in the current format
*/
  public String toString()
  {
    try
    {
      // This uses the format given at construction, or "YMD hms" when the date was built from
      // fields or ms.
      return getDate( dateFormat, false );
    }
    catch ( DtpDateException e )
    {
    }

    // null is returned only when the stored format fails validation.
    return null;
  }

/**
* Determines if the format is made up only of format keys and delimiters
* that are not letters. Example, "DM hs" is valid, "DMW hs" would return false
*/
  private boolean isValidFormat( char [] format )
  {
    for ( int i = 0; i < format.length; i++ )
    {
      // Only letters outside "DMYhms" make a format invalid. Digits, punctuation and spaces count
      // as delimiters.
      int index = DtpDate.KEYS.indexOf( format[i] );
      if ( index == -1 )
      {
        // if it is not a key, then it should be a delimeter of some form where
        // it is not a letter.
        if ( Character.isLetter( format[i] ) )
          return false;
      } // if format[i] is not in KEYS
    }

    return true;
  }

/**
* Determines if this date is before another date.
* @param toCompare the date to compare with this date
* @return true if this date is before the date passed in,
*         else false.
* @exception DtpDateException The date fields could not be converted to a time.
*/
  public boolean before( DtpDate toCompare )
    throws DtpDateException
  {
    long thisMs = getMSSince1970();
    long otherMs = toCompare.getMSSince1970();

    if ( thisMs < otherMs )
      return true;

    return false;
  }

/**
* Determines if this date is after another date.
* @param toCompare the date to compare with this date
* @return true if this date is after the date passed in,
*         else false.
* @exception DtpDateException The date fields could not be converted to a time.
*/
  public boolean after( DtpDate toCompare )
    throws DtpDateException
  {
    long thisMs = getMSSince1970();
    long otherMs = toCompare.getMSSince1970();

    if ( thisMs > otherMs )
      return true;

    return false;
  }

/**
* Get the maximum date for a bunch of BOs and its attribute.
* The attribute value must be of the date attribute type and
* the BOs passed in all must be of the same type.
* This method will not convert to a local timezone.
* Therefore, the dates might be meaningless to the user but will be
* consistent with the fact that all dates did not consider what timezone
* they are in.
* @param boList the BOs to search for the max date.
* @param attributeName the date attribute name in the BOs to get the max
*        date for comparision.
* @param dateFormat the date format to interprete the dates in. If null,
*        it is assumed to be in ms.
* @return the BOs in boList that have the max date
* @exception DtpIncompatibleBOTypeException All BOs must be of the same type
*            with the given attribute to compare with.
* @exception DtpUnknownAttributeException could not find the BO attribute given.
* @exception DtpUnsupportedAttributeTypeException the attribute type in the BO
*            was not the date attribute type.
*/
  public static BusObj [] getMaxDateBO( BusObj [] boList, String attributeName, String dateFormat )
    throws DtpIncompatibleBOTypeException, DtpUnknownAttributeException,
           DtpUnsupportedAttributeTypeException, DtpDateException
  {
    // A null or empty list gives null, not an empty array.
    if ( boList == null || boList.length <= 0 )
      return null;

    int [] maxIndex = new int [ boList.length ];
    int listSize = 0;

    DtpDate dateValue = null;

    for ( int i = 0; i < boList.length; i++ )
    {
      // -1 marks a slot that holds no index yet.
      maxIndex[i] = -1;
    }

    DtpDate [] dateList = new DtpDate [ boList.length ];

    CxStringBuffer sb = new CxStringBuffer();
    // The first BO's name is the type every other BO must match, ignoring case.
    String boType = boList[0].getName();
    String dateValueStr = null;
    for ( int i = 0; i < boList.length; i++ )
    {
      if ( ! boType.equalsIgnoreCase( boList[i].getName() ) )
        throw new DtpIncompatibleBOTypeException( CxContext.msgs.generateMsg( 16210, CxMsgFormat.XRD_ERROR,
          boType, Integer.toString(i+1), boList[i].getName() ) );

      // A wrong attribute type stops the whole search with an exception, rather than skipping the
      // BO.
      try
      {
        if ( boList[i]._getAttributeType( attributeName ).getTypeNum() != CxObjectAttr.DATE )
          throw new DtpUnsupportedAttributeTypeException(
            CxContext.msgs.generateMsg( 16211, CxMsgFormat.XRD_ERROR, boType + "." + attributeName ) );

        dateValueStr = (String) boList[i].get( attributeName );
        if ( dateFormat != null && dateValueStr != null )
          dateValue = new DtpDate( dateValueStr, dateFormat );
        else
        {
          // A value that is not a number throws NumberFormatException, and that BO is skipped
          // below.
          Long dateValueMs = new Long( dateValueStr );
          dateValue = new DtpDate( dateValueMs.longValue(), true );
        }

        // the first parsed value is the max so far
        if ( listSize == 0 )
        {
          maxIndex[0] = i;
          listSize = 1;
        }
        else
        {
          // A strictly later date replaces the whole result list. An equal date is appended, so
          // ties keep their list order.
          if ( dateValue.after( dateList[maxIndex[0]] ) )
          {
            maxIndex[0] = i;
            // clear the old max values
            for ( int j = 1; j < listSize; j++ )
            {
              maxIndex[j] = -1;
            }
            listSize = 1;
          }
          else if ( ! dateValue.before( dateList[maxIndex[0]] ) )
            maxIndex[ listSize++ ] = i;
        } // else compare with the current max

        // The parsed date is stored only after it has been compared, so dateList entries
        // referenced through maxIndex are always filled.
        dateList[i] = dateValue;
      }
      catch ( NumberFormatException nfe )
      {
        // An unparseable value leaves this slot empty and does not count as a candidate.
        dateList[i] = null;
        // ignore this BO if we cannot parse its date field
      }
      catch ( CollaborationException ce )
      {
        throw new DtpUnknownAttributeException( ce.getExceptionObject() );
      }
      catch ( InterchangeExceptions ie )
      {
        throw new DtpUnknownAttributeException( ie.getExceptionObject() );
      }
    } // for boList[0] - [n]

    // This returns null when no BO had a parseable date.
    if ( listSize <= 0 )
      return null;

    BusObj [] maxBOs = new BusObj [ listSize ];
    for ( int i = 0; i < listSize; i++ )
    {
      // Only the first listSize slots hold valid indexes.
      maxBOs[i] = boList[ maxIndex[i] ];
    }

    return maxBOs;
  }

/**
* Get the maximum date for a bunch of BOs and its attribute.
* The attribute value must be of the date attribute type and
* the BOs passed in all must be of the same type.
* This method will not convert to a local timezone.
* Therefore, the dates might be meaningless to the user but will be
* consistent with the fact that all dates did not consider what timezone
* they are in.
* @param boArray the BOs to search for the max date.
* @param attributeName the date attribute name in the BOs to get the max
*        date for comparision.
* @param dateFormat the date format to interprete the dates in. If null,
*        it is assumed to be in ms.
* @return the BOs in boArray that have the max date
* @exception DtpIncompatibleBOTypeException All BOs must be of the same type
*            with the given attribute to compare with.
* @exception DtpUnknownAttributeException could not find the BO attribute given.
* @exception DtpUnsupportedAttributeTypeException the attribute type in the BO
*            was not the date attribute type.
*/
  public static BusObj [] getMaxDateBO( BusObjArray boArray, String attributeName, String dateFormat )
    throws DtpIncompatibleBOTypeException, DtpUnknownAttributeException,
           DtpUnsupportedAttributeTypeException, DtpDateException
  {
    if ( boArray == null )
      return null;

    BusObj [] boList = null;
    try
    {
      boList = boArray.getElements();
    }
    catch ( CollaborationException e )
    {
      // If the elements cannot be read, this returns null rather than throwing.
      return null;
    }

    return getMaxDateBO( boList, attributeName, dateFormat );
  }

/**
* Get the maximum date for a bunch of BOs and its attribute.
* The attribute value must be of the date attribute type and
* the BOs passed in all must be of the same type.
* This method will not convert to a local timezone.
* Therefore, the dates might be meaningless to the user but will be
* consistent with the fact that all dates did not consider what timezone
* they are in.
* @param boArray the BOs to search for the max date.
* @param attributeName the date attribute name in the BOs to get the max
*        date for comparision.
* @param dateFormat the date format to interprete the dates in. If null,
*        it is assumed to be in ms.
* @return the max date found in this array.
* @exception DtpIncompatibleBOTypeException All BOs must be of the same type
*            with the given attribute to compare with.
* @exception DtpUnknownAttributeException could not find the BO attribute given.
* @exception DtpUnsupportedAttributeTypeException the attribute type in the BO
*            was not the date attribute type.
* @exception DtpDateException there was a runtime date error that could not be
*            resolved.
*/
  public static DtpDate getMaxDate( BusObjArray boArray, String attributeName, String dateFormat )
    throws DtpIncompatibleBOTypeException, DtpDateException, DtpUnknownAttributeException,
           DtpUnsupportedAttributeTypeException
  {

    try
    {
      BusObj [] maxBOs = getMaxDateBO( boArray, attributeName, dateFormat );
      if ( maxBOs != null )
      {
        // The date is parsed again from the first BO with the max value. Any tied BOs hold the
        // same instant.
        String maxDateStr = maxBOs[0].getString( attributeName );
        DtpDate maxDate;
        if ( dateFormat != null )
          maxDate = new DtpDate( maxDateStr, dateFormat );
        else
          maxDate = new DtpDate( Long.parseLong( maxDateStr ), true );
        return maxDate;
      }
    }
    catch ( CollaborationException e )
    {
      throw new DtpDateException( e.getExceptionObject() );
    }

    return null;
  }
/**
* Get the minimum date for a bunch of BOs and its attribute.
* The attribute value must be of the date attribute type and
* the BOs passed in all must be of the same type.
* @param boList the BOs to search for the min date.
* @param attributeName the date attribute name in the BOs to get the min
*        date for comparision.
* @param dateFormat the date format to interprete the dates in. If null,
*        it is assumed to be in ms.
* @return the BOs in boList that have the min date
* @exception DtpIncompatibleBOTypeException All BOs must be of the same type
*            with the given attribute to compare with.
* @exception DtpUnknownAttributeException could not find the BO attribute given.
* @exception DtpUnsupportedAttributeTypeException the attribute type in the BO
*            was not the date attribute type.
* @exception DtpDateException there was a runtime date error that could not be
*            resolved.
*/
  public static BusObj [] getMinDateBO( BusObj [] boList, String attributeName, String dateFormat )
    throws DtpIncompatibleBOTypeException, DtpUnknownAttributeException,
           DtpUnsupportedAttributeTypeException, DtpDateException
  {
    if ( boList == null || boList.length <= 0 )
      return null;

    int [] minIndex = new int [ boList.length ];
    int listSize = 0;

    DtpDate dateValue = null;

    for ( int i = 0; i < boList.length; i++ )
    {
      minIndex[i] = -1;
    }

    DtpDate [] dateList = new DtpDate [ boList.length ];

    CxStringBuffer sb = new CxStringBuffer();
    String boType = boList[0].getName();
    String dateValueStr = null;
    for ( int i = 0; i < boList.length; i++ )
    {
      if ( ! boType.equalsIgnoreCase( boList[i].getName() ) )
        throw new DtpIncompatibleBOTypeException( CxContext.msgs.generateMsg( 16210, CxMsgFormat.XRD_ERROR,
          boType, Integer.toString(i+1), boList[i].getName() ) );

      try
      {
        if ( boList[i]._getAttributeType( attributeName ).getTypeNum() != CxObjectAttr.DATE )
          throw new DtpUnsupportedAttributeTypeException(
            CxContext.msgs.generateMsg( 16211, CxMsgFormat.XRD_ERROR, boType + "." + attributeName ) );

        dateValueStr = (String) boList[i].get( attributeName );
        if ( dateFormat != null && dateValueStr != null )
          dateValue = new DtpDate( dateValueStr, dateFormat );
        else
        {
          Long dateValueMs = new Long( dateValueStr );
          dateValue = new DtpDate( dateValueMs.longValue(), true );
        }

        // the first parsed value is the min so far
        if ( listSize == 0 )
        {
          minIndex[0] = i;
          listSize = 1;
        }
        else
        {
          // A strictly earlier date replaces the whole result list. An equal date is appended, so
          // ties keep their list order.
          if ( dateValue.before( dateList[minIndex[0]] ) )
          {
            minIndex[0] = i;
            // clear the old min values
            for ( int j = 1; j < listSize; j++ )
            {
              minIndex[j] = -1;
            }
            listSize = 1;
          }
          else if ( ! dateValue.after( dateList[minIndex[0]] ) )
            minIndex[ listSize++ ] = i;
        } // else compare with the current min

        // The parsed date is stored only after it has been compared, so dateList entries
        // referenced through minIndex are always filled.
        dateList[i] = dateValue;
      }
      catch ( NumberFormatException nfe )
      {
        // An unparseable value leaves this slot empty and does not count as a candidate.
        dateList[i] = null;
        // ignore this BO if we cannot parse its date field
      }
      catch ( CollaborationException ce )
      {
        throw new DtpUnknownAttributeException( ce.getExceptionObject() );
      }
      catch ( InterchangeExceptions ie )
      {
        throw new DtpUnknownAttributeException( ie.getExceptionObject() );
      }
    } // for boList[0] - [n]

    if ( listSize <= 0 )
      return null;

    BusObj [] minBOs = new BusObj [ listSize ];
    for ( int i = 0; i < listSize; i++ )
    {
      minBOs[i] = boList[ minIndex[i] ];
    }

    return minBOs;
  }
/**
* Get the minimum date for a bunch of BOs and its attribute.
* The attribute value must be of the date attribute type and
* the BOs passed in all must be of the same type.
* This method will not convert to a local timezone.
* Therefore, the dates might be meaningless to the user but will be
* consistent with the fact that all dates did not consider what timezone
* they are in.
* @param boArray the BOs to search for the min date.
* @param attributeName the date attribute name in the BOs to get the min
*        date for comparision.
* @param dateFormat the date format to interprete the dates in. If null,
*        it is assumed to be in ms.
* @return the BOs in boArray that have the min date
* @exception DtpIncompatibleBOTypeException All BOs must be of the same type
*            with the given attribute to compare with.
* @exception DtpUnknownAttributeException could not find the BO attribute given.
* @exception DtpUnsupportedAttributeTypeException the attribute type in the BO
*            was not the date attribute type.
* @exception DtpDateException there was a runtime date error that could not be
*            resolved.
*/
  public static BusObj [] getMinDateBO( BusObjArray boArray, String attributeName, String dateFormat )
    throws DtpIncompatibleBOTypeException, DtpUnknownAttributeException,
           DtpUnsupportedAttributeTypeException, DtpDateException
  {
    if ( boArray == null )
      return null;

    BusObj [] boList = null;
    try
    {
      boList = boArray.getElements();
    }
    catch ( CollaborationException e )
    {
      // If the elements cannot be read, this returns null rather than throwing.
      return null;
    }

    return getMinDateBO( boList, attributeName, dateFormat );
  }
/**
* Get the minimum date for a bunch of BOs and its attribute.
* The attribute value must be of the date attribute type and
* the BOs passed in all must be of the same type.
* This method will not convert to a local timezone.
* Therefore, the dates might be meaningless to the user but will be
* consistent with the fact that all dates did not consider what timezone
* they are in.
* @param boArray the BOs to search for the min date.
* @param attributeName the date attribute name in the BOs to get the min
*        date for comparision.
* @param dateFormat the date format to interprete the dates in. If null,
*        it is assumed to be in ms.
* @return the min date found in this array.
* @exception DtpIncompatibleBOTypeException All BOs must be of the same type
*            with the given attribute to compare with.
* @exception DtpUnknownAttributeException could not find the BO attribute given.
* @exception DtpUnsupportedAttributeTypeException the attribute type in the BO
*            was not the date attribute type.
* @exception DtpDateException there was a runtime date error that could not be
*            resolved.
*/
  public static DtpDate getMinDate( BusObjArray boArray, String attributeName, String dateFormat )
    throws DtpIncompatibleBOTypeException, DtpDateException, DtpUnknownAttributeException,
           DtpUnsupportedAttributeTypeException
  {

    try
    {
      BusObj [] minBOs = getMinDateBO( boArray, attributeName, dateFormat );
      if ( minBOs != null )
      {
        // The date is parsed again from the first BO with the min value. Any tied BOs hold the
        // same instant.
        String minDateStr = minBOs[0].getString( attributeName );
        DtpDate minDate;
        if ( dateFormat != null )
          minDate = new DtpDate( minDateStr, dateFormat );
        else
          minDate = new DtpDate( Long.parseLong( minDateStr ), true );
        return minDate;
      }
    }
    catch ( CollaborationException e )
    {
      throw new DtpDateException( e.getExceptionObject() );
    }

    return null;
  }

/**
* Converts just an int value to a String with a pad if necessary
*/
  private String pad( int value )
  {
    Integer intValue = new Integer( value );
    CxStringBuffer sb = new CxStringBuffer( 10 );
    // Only 0 to 9 get a leading zero. For example, 7 becomes "07" and 2009 stays "2009". Negative
    // values are not padded.
    if ( value >= 0 && value <= 9 )
      sb.append( "0" );

    sb.append( intValue.toString() );
    return sb.toString();
  }

/**
* Called by all constructors to initialize this DtpDate with the
* values constructed in the constructor.
*/
  private void initializeFields()
  {
    // This runs after every construction and every add, so the cached Strings and ints reflect the
    // calendar's current fields.
    intDay   = get( DATE );
    day      = pad( intDay );
    intMonth = get( MONTH ) + 1;
    month    = pad( intMonth );

    // Month names are indexed from 0, so both name arrays must hold 12 entries.
    monthName  = monthNames[intMonth - 1];
    shortMonth = shortMonthNames[intMonth - 1];

    intYear  = get( YEAR );
    year     = pad( intYear );

    intHour  = get( HOUR_OF_DAY );
    hour     = pad( intHour );

    intMin   = get( MINUTE );
    min      = pad( intMin );

    intSec   = get( SECOND );
    sec      = pad( intSec );

    // The week start is set to Monday on every construction path, matching getIntDayOfWeek, where
    // Monday is 0.
    setFirstDayOfWeek(MONDAY);
    
    // The time and fields are recomputed so the calendar is consistent after set() and the week
    // setting.
    computeTime();
    computeFields();
  }

/**
* During contstruction this will extract the date and time fields
* from the date String using the dateFormat. A date String ending in
* AM or PM is converted to the 24 hour clock.
* @param date the date String received into the contructor
* @param format the date format to parse the date String by
* @exception DtpDateException the date format was not used to represent
*       the date String passed into the constructor.
*/

  private void parseDate( String date, String format )
  throws DtpDateException
  {
    int numFormatFields = 0;
    int datePos         = 0;
    int formatPos       = 0;
    // get the keys in the format, slashes, hyphens between them
    int numFormatChars  = format.length();
    int numDateChars    = date.length();

    // Parsing stops at whichever comes first: the end of the format, the end of the date, or six
    // fields. Extra trailing text such as " PM" is never read here and is only checked by the 12
    // hour conversion below.
    while ( formatPos < numFormatChars && datePos < numDateChars &&
            numFormatFields < NUM_OF_FIELDS )
    {
      char key = format.charAt( formatPos++ );

      if ( KEYS.indexOf( key ) != -1 )  // e.g.: YMD
      {
        String dateKey = null;
        // the format character following the key, if any
        char nextPart = UN_INIT;
        if ( formatPos < numFormatChars )
          nextPart = format.charAt( formatPos );

        // A key is read up to a delimiter only when the next format character is not itself a key.
        // Back-to-back keys such as "YMD" fall through to the fixed-width reads below.
        if ( ( nextPart != UN_INIT && KEYS.indexOf( nextPart ) == -1 ) )
        {
          // the key we are getting is defined by a delim on the
          // right hand side of the key
          dateKey = getNextField( date, datePos, nextPart );
          if ( dateKey == null )  // occurs when no delim on rhs
          {
            // take the rest of the date String as the field
            dateKey = getNextField( date, datePos, UN_INIT );
            if ( dateKey == null )
              throw new DtpDateException( CxContext.msgs.generateMsg( 16207, CxMsgFormat.XRD_ERROR,
                format, date ) );
          }

          // This consumes the delimiter in the format as well, so the format and date positions
          // stay aligned on the next key.
          formatPos++;
          // The extra 1 steps over the single delimiter character that ended the field. This
          // assumes the delimiter in the date is exactly one character long. For example, with
          // format "M/D/Y" and date "01/07/2009", the month field "01" moves datePos from 0 to 3.
          datePos = datePos + dateKey.length() + 1;
        } // if the key is followed by a delim
        else if ( key == YEAR_KEY )
        {
          // four year digits
          dateKey = getNChars( date, datePos, 4 );
          if ( dateKey == null )
            throw new DtpDateException( CxContext.msgs.generateMsg( 16207, CxMsgFormat.XRD_ERROR,
              format, date ) );

          datePos += dateKey.length();
        }
        else if ( key == MONTH_KEY )
        {
          // two digits or a month name
          dateKey = extractMonth( date, datePos );
          if ( dateKey == null )
            throw new DtpDateException( CxContext.msgs.generateMsg( 16207, CxMsgFormat.XRD_ERROR,
              format, date ) );

          datePos += dateKey.length();
        }
        else if ( key == MIN_KEY )
        {
          // we have an 'm' minute key, we have two
          // chars available
          dateKey = getNChars( date, datePos, 2 );
          if ( dateKey == null )
            throw new DtpDateException( CxContext.msgs.generateMsg( 16207, CxMsgFormat.XRD_ERROR,
              format, date ) );

          datePos += dateKey.length();
        }
        else // (not year/month/"mm") we have two digits (DAY_KEY/HOUR_KEY/SEC_KEY)
        {
          dateKey = getNChars( date, datePos, 2 );
          if ( dateKey == null )
            throw new DtpDateException( CxContext.msgs.generateMsg( 16207, CxMsgFormat.XRD_ERROR,
              format, date ) );

          datePos += dateKey.length();
        }

        int value = 0;
        try
        {
          // Every field is tried as an integer first. A month given as digits never goes through
          // the name lookup.
          value = Integer.parseInt( dateKey );
        }
        catch ( NumberFormatException nfe )
        {
          // a non-numeric month may be one of the month names
          if ( key == MONTH_KEY )
          {
            // A field that is not a number can still be a month given by name. It is matched
            // against both the full and the short names, ignoring case.
            value = getNumericMonth( dateKey );
            if ( value == -1 )
              throw new DtpDateException( CxContext.msgs.generateMsg( 16208, CxMsgFormat.XRD_ERROR, dateKey,
                                            format, date ) );
          }
          else
            throw new DtpDateException( CxContext.msgs.generateMsg( 16209, CxMsgFormat.XRD_ERROR, date ) );
        }

        switch ( key )
        {
        case DAY_KEY:
          intDay = value;
          if ( intDay < 1 || intDay > 31 )
            throw new DtpDateException( CxContext.msgs.generateMsg( 16207, CxMsgFormat.XRD_ERROR,
              format, date ) );

          numFormatFields++;
          break;

        case MONTH_KEY:
          intMonth = value;
          if ( intMonth < 1 || intMonth > 12 )
            throw new DtpDateException( CxContext.msgs.generateMsg( 16207, CxMsgFormat.XRD_ERROR,
              format, date ) );

          numFormatFields++;
          break;

        case YEAR_KEY:
          intYear = value;
          numFormatFields++;
          break;

        case HOUR_KEY:
          intHour = value;
          if ( intHour < 0 || intHour > 23 )
            throw new DtpDateException( CxContext.msgs.generateMsg( 16207, CxMsgFormat.XRD_ERROR,
              format, date ) );

          numFormatFields++;
          break;

        case MIN_KEY:
          intMin = value;
          if ( intMin < 0 || intMin > 59 )
            throw new DtpDateException( CxContext.msgs.generateMsg( 16207, CxMsgFormat.XRD_ERROR,
              format, date ) );

          numFormatFields++;
          break;

        case SEC_KEY:
          intSec = value;
          if ( intSec < 0 || intSec > 59 )
            throw new DtpDateException( CxContext.msgs.generateMsg( 16207, CxMsgFormat.XRD_ERROR,
              format, date ) );

          numFormatFields++;
          break;

        default:
          // dead
        }
      } // if key is in KEYS
      else if ( key != ' ' )
      {
        // Any format character other than a key, or a delimiter directly after a key, or a space
        // is rejected. So a delimiter at the very start of the format, or two delimiters in a row,
        // makes parsing fail.
        throw new DtpDateException( CxContext.msgs.generateMsg( 16207, CxMsgFormat.XRD_ERROR,
          format, date ) );
      }
      else
      {
        // this is a space, a delim in the format. It skips one
        // space in the date String if there is one.

        if ( date.charAt( datePos ) == ' ' )
          datePos++;
      }

    } // while date and format char positions
    // we must have at least two fields

    if ( numFormatFields < 2 )
      throw new DtpDateException( CxContext.msgs.generateMsg( 16207, CxMsgFormat.XRD_ERROR,
      format, date ) );
    else if ( numFormatFields >= 4 && intHour > 0 )
    {
      // convert 12 hour clock to 24 hour clock
      date = date.trim();
      // The 12 hour conversion only runs when at least four fields were parsed and the hour is
      // above 0. It looks at the trimmed end of the whole date String. For example, hour 7 with
      // "PM" becomes 19, and hour 12 with "AM" becomes 0. An hour of 0 is left as is.
      if ( date.endsWith(PM) )
      {
        if ( intHour < 12 )
          intHour += 12;
      }
      else if ( date.endsWith(AM) && intHour >= 12 )
        intHour -= 12;
    }
  } // parseDate()


/**
* Gets the index variable with the next date field given a delim
* around the field in the right side of the field being read.
* @param date the date String to get the section from
* @param dateBegin the place in the date String to start the search from
* @param delim the place to look for the delim on the rhs of the field
* @return the bounded region in the date String, or null if we do not
*         have a delim after this field yet
*/
  private String getNextField( String date, int dateBegin, char delim )
  {
    int numDateChars = date.length();
    if ( dateBegin >= numDateChars )
      return null;

    int delimBegin = -1;
    if ( delim == UN_INIT )
      delimBegin = numDateChars;
    else
      delimBegin = date.indexOf( delim, dateBegin );

    // A delimiter that is not found gives -1, and one at the very start gives 0. Both return null,
    // so the caller falls back to taking the rest of the date String as the field.
    if ( delimBegin <= 0 )
    {
      return null;
    }
    else
    {
      return date.substring( dateBegin, delimBegin );
    }
  }

/**
* Extracts the string representation of the month from the date
* string. A numeric month is at most two digits; otherwise this will
* look ahead until it encounters a digit or hits the end of the string.
* @param date the date String to get the section from
* @param dateBegin the place in the date String to start the search from
* @return the bounded region in the date String, or null if dateBegin
*         is past the end of the date String.
*/
  private String extractMonth( String date, int dateBegin )
  {
    int numDateChars = date.length();
    if ( dateBegin >= numDateChars )
      return null;

    int numOfMonthChars = 2;

    char tmpVar = date.charAt( dateBegin );
    if ( NUMERIC.indexOf( tmpVar ) != -1 )
    {
      // A numeric month is at most two characters, or whatever remains if fewer are left.
      int end2chars = dateBegin + numOfMonthChars;
      if ( end2chars >= numDateChars )
        return date.substring( dateBegin );
      else
        return date.substring( dateBegin, end2chars );
    } // numeric month

    CxStringBuffer sb = new CxStringBuffer();
    // A month name runs until the first digit. Given format "MDY", the date "Jan152003" yields
    // "Jan", then day "15" and year "2003". A month name followed directly by a letter key cannot
    // be split this way.
    for ( int i = dateBegin; i < numDateChars; i++ )
    {
      char currentChar = date.charAt(i);

      if ( NUMERIC.indexOf( currentChar ) != -1 )
      {
        // numeric in string

        break;
      }
      else
        sb.append( currentChar );
      } // for

      return sb.toString();
  } // extractMonth()


/**
* Gets the next n characters in the date string from the given offset
* in the string.
* @param date the String to get the partial string from
* @param dateBegin the offset to start from in the date String
* @param numOfChars the number of characters to extract from the date String
* @return the partial date String, or null if we don't have any chars left
*/
  private String getNChars( String date, int dateBegin, int numOfChars )
  {
    int numDateChars = date.length();
    int end = 0;

    // Note, we are allowing dates in the DtpDate object form
    // where only 2 digits exist for numeric years.
    if ( dateBegin >= numDateChars )
      return null;

    end = dateBegin + numOfChars;
    // When fewer than numOfChars characters remain, the rest of the String is returned, so the
    // field can be shorter than asked. For example, a year read at position 4 of "01072009" gives
    // "2009", but at position 4 of "010709" it gives "09".
    if ( end >= numDateChars )
      return date.substring( dateBegin );

    return date.substring( dateBegin, end );
  }
}
