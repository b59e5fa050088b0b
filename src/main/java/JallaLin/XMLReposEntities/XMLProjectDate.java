/*
 * Sets a project's time stamp from a date element. Each date part arrives as property text and is
 * buffered in its own field; close parses every field with parseSafeInt, sets them on a
 * GregorianCalendar and writes the resulting Date to the ReposProject delegate inherited from the
 * parent. reset clears the fields so one instance can handle the next date.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Server.RepositoryServices.ReposProject;

import JallaLin.XMLBaseProcessor;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * This class represents a date element in the CTS Project XML Schema
 * in the XML Deployment.
 */
public class XMLProjectDate extends XMLBaseProcessor {

  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  private static final String PROPERTY_DAY = "Day";
  private static final String PROPERTY_MONTH = "Month";
  private static final String PROPERTY_YEAR = "Year";
  private static final String PROPERTY_HOUR = "Hour";
  private static final String PROPERTY_MIN = "Min";
  private static final String PROPERTY_SEC = "Sec";
  private static final String PROPERTY_MILLISEC = "Millisec";

  private static final String PROPERTY_TAG_NAMES[] = {
    PROPERTY_DAY,
    PROPERTY_MONTH,
    PROPERTY_YEAR,
    PROPERTY_HOUR,
    PROPERTY_MIN,
    PROPERTY_SEC,
    PROPERTY_MILLISEC
  };


  private String m_day;
  private String m_month;
  private String m_year;
  private String m_hour;
  private String m_min;
  private String m_sec;
  private String m_millisec;

  public XMLProjectDate() {
    super(null, PROPERTY_TAG_NAMES);
  }

  public void reset()   {
    m_day = null;
    m_month = null;
    m_year = null;
    m_hour = null;
    m_min = null;
    m_sec = null;
    m_millisec = null;
  }

  public void setProperty(String name, String value) throws InterchangeExceptions {
    // Each property name selects one field and text for the same part is combined through append;
    // unknown names are ignored.
    if (PROPERTY_DAY.equals(name)) {
      m_day = append(m_day, value);
    }
    else if (PROPERTY_MONTH.equals(name)) {
      m_month = append(m_month, value);
    }
    else if (PROPERTY_YEAR.equals(name)) {
      m_year = append(m_year, value);
    }
    else if (PROPERTY_HOUR.equals(name)) {
      m_hour = append(m_hour, value);
    }
    else if (PROPERTY_MIN.equals(name)) {
      m_min = append(m_min, value);
    }
    else if (PROPERTY_SEC.equals(name)) {
      m_sec = append(m_sec, value);
    }
    else if (PROPERTY_MILLISEC.equals(name)) {
      m_millisec = append(m_millisec, value);
    }
  }

  /**
   * This method is called via callback at the end of the node.
   * Any data allocation should occur in this method.
   */
  public void close() throws InterchangeExceptions {
    // The calendar uses the default time zone, so the same XML values give different instants on
    // machines in different zones.
    Calendar cal = new GregorianCalendar();
    // Fields are only resolved at getTime under the default lenient calendar, so a day beyond the
    // month's length, such as day 31 with Month 1, rolls forward into the following month.
    cal.set(Calendar.DAY_OF_MONTH, parseSafeInt(m_day));
    // Calendar.MONTH is zero-based and the text is used as is: Month 0 is January, 11 is December,
    // and 12 rolls into January of the next year.
    cal.set(Calendar.MONTH, parseSafeInt(m_month));
    cal.set(Calendar.YEAR, parseSafeInt(m_year));
    // HOUR_OF_DAY takes the 24-hour value 0 to 23, unlike Calendar.HOUR.
    cal.set(Calendar.HOUR_OF_DAY, parseSafeInt(m_hour));
    cal.set(Calendar.MINUTE, parseSafeInt(m_min));
    cal.set(Calendar.SECOND, parseSafeInt(m_sec));
    cal.set(Calendar.MILLISECOND, parseSafeInt(m_millisec));
    // The parent delegate must be a ReposProject, as when XMLProject hands its Date child to this
    // handler.
    ReposProject project = (ReposProject)super.getDelegate();
    project.setTimeStamp(cal.getTime());
  }

}
