/*
 * Persists schedule entries for scheduled components in the CxReposSchedule table, and converts
 * them to and from the scheduler's ScheduleEntry and Timer objects and an XML schedule document.
 * Each instance holds one row's columns in its fields. mapToVector and mapFromVector turn those
 * fields into, and back from, a 14-element row in table column order, and the query helpers build
 * a new instance for every fetched row. Database methods that take no session open one with
 * getConnection and release it themselves, while the overloads that take a PersistentSession run
 * on the caller's session. XML export needs doSchedulesExist to run first, because toXml walks the
 * enumeration that call stores in a field.
 */
package Server.RepositoryServices;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.CxSqlNull;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.Scheduling.PersistentScheduler;
import PrineVel.Scheduling.ScheduleEntry;
import PrineVel.Scheduling.ScheduleEvent;
import PrineVel.Scheduling.SchedulerConstants;
import PrineVel.Scheduling.SchedulerException;
import PrineVel.SystemManagement.CommonSystemManagement;
import PrineVel.TimerServices.Recurrence;
import PrineVel.TimerServices.Timer;
import PrineVel.CxMsgFormat;

import com.ibm.btools.orion.XmlObjectVector;
import com.ibm.btools.orion.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * One row of the schedule table. The recurrence fields hold -1 when the timer has no recurrence,
 * and scheduleStatus uses 1 for enabled and 0 for disabled, as the status setters, toXml and
 * initFromXml read it.
 */
public class ReposScheduleEntry extends ReposEntityWithProperties implements SchedulerConstants {

    /**
     * Object 'type'
     */
    private int componentType;

    /**
     * Object name as a convenience to be able to display the object string for sheduling.
     */
    private String componentName;

    /**
     * Version of package/collab scheduled.
     * NOT NULL
     */
    private String componentVersion;

    /**
     * scehdule status to turn on (1), turn off(0)
     * NOT NULL
     */
    private int scheduleStatus;

    /**
     * Schedule Entry Id for the component (collab/package)scheduled.
     * NOT NULL
     */
    private int scheduleEntryId;

    /**
     * Class name of the event.
     * NOT NULL
     */
    private String eventType;

    /**
     * String form of the event condition.
     * NOT NULL
     */
    private String eventString;

    /**
     * If event is triggered, an action would be done, like start,stop,pause, etc.
     * NOT NULL
     */
    private int eventAction;

    /**
     * Initial date & time when this scheduel entry was scheduled. If it is a recuring entry,
     * the inital date and time (when first created) is noted here.
     * NOT NULL
     */
    private String initialDate;

    /**
     * This is the actual date and time when the entry is scheduled for next occurrance.
     * NOT NULL
     */
    private String nextOccurrence;

    /**
     * Type of recurrance, if applicable, e.g., weekly, monthly, yearly.
     */
    private int recurrenceType;

    /**
     * Number of weeks, if applicable
     */
    private int recurrenceNumWeeks;

    /**
     * Period for the reccurance, if applicable
     */
    private int recurrencePeriod;

    /*
     * User comments for this scheduled event
     * NULL
     */
    private String userComments;


    /*
     * repository version
     */
    private static final String REPOSITORY_VERSION_NUMBER = "4.2.0";

    /*
     * schedulre table name
     */
    protected final static String MY_TABLE_NAME = "CxReposSchedule";
    private static final String copyright = "(C) Copyright Example Corp 1997, 2003.";
    
    /**
     * Filled by doSchedulesExist and read by toXml. toXml advances it to the end, so a second
     * toXml without another doSchedulesExist walks no elements and serializes a schedule with no
     * entries. While it is still null, toXml returns null.
     */
    private Enumeration enumSchedules = null;

    /**
     * Formatter for all the dates in this file.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz" );




    // default constructor
    public ReposScheduleEntry() {
        // Points the base class at this table, sets the object type and the accessor strings, and
        // starts every new entry enabled (status 1) until a caller or a fetched row changes it.
        super();
        myTableName = MY_TABLE_NAME;
        setReposObjType( 15 );
        initAccessors();
        initSpecialAccessors();
        scheduleStatus = 1;
    }

    /**
     * Copies a scheduler entry into column form. The entity name is set to the component name, so
     * traces and the base class report the component.
     */
    public ReposScheduleEntry(ScheduleEntry scheduleEntry) throws RepositoryException {
        this();
        componentName = scheduleEntry.getComponentName();
        scheduleStatus = scheduleEntry.getScheduleStatus();
        componentType = scheduleEntry.getType();
        componentVersion = scheduleEntry.getComponentVersion();
        scheduleEntryId = scheduleEntry.getID();
        setEntityName( componentName );
        userComments = scheduleEntry.getUserComments();
        // Only Timer events can be stored: any other event type raises ClassCastException at this
        // cast, before any field that follows is set.
        Timer timerEvent = (Timer)(scheduleEntry.getEvent());
        eventType = timerEvent.getClass().getName();
        eventAction = timerEvent.getAction();
        eventString = timerEvent.toString();
        // Both dates are kept as Date.toString() text. toXml later parses that text back with new
        // Date(String) and reformats it with formatter.
        initialDate = timerEvent.getInitialDate().toString();
        nextOccurrence = timerEvent.getNextOccurrence().toString();
        // The recurrence columns are not null, so -1 marks "no recurrence". toXml turns
        // recurrenceType -1 into "undefined", because it matches no case in getRecurType(int).
        if ( timerEvent.getRecurrence() != null ) {
            recurrenceType = timerEvent.getRecurrence().type;
            recurrenceNumWeeks = timerEvent.getRecurrence().numWeeks;
            recurrencePeriod = timerEvent.getRecurrence().period;
        } else {
            recurrenceType = -1;
            recurrenceNumWeeks = -1;
            recurrencePeriod = -1;
        }        
    }

    /**
     * Builds an entry from one result row, in the same column order that mapToVector writes.
     * getEntries and retrieve() use it for every fetched row.
     */
    private ReposScheduleEntry( CxVector entryVector ) throws RepositoryException {
        this();
        mapFromVector( entryVector );
    }    

    /**
     * initAccessors
     */
    public final void initAccessors() {
        // RETRIEVE names the service that retrieve() runs through doService, while the two SQL
        // accessors are run directly by getScheduleEntries.
        RETRIEVE = "Schedules Retreieve";
        PREDICATE_RETRIEVE = "ComponentSchedule PredRetrieve";
        // Listing all rows ordered by componentType groups entries of the same component type
        // together for getScheduleEntries() and toXml.
        RETRIEVE_ACCESSOR = "select * from " + MY_TABLE_NAME + " order by componentType";
        // The two placeholders are bound as component type, then component name, in that order, by
        // getScheduleEntries(int, String, String).
        RETRIEVE_ACCESSOR_WITH_PREDICATE =
        "select * from " + MY_TABLE_NAME + " where componentType = ? and componentName = ? ";
    }

    /**
     * Init the accessor arrays.
     */
    public final void initSpecialAccessors() {
    }

    /**
     * Left empty, like initSpecialAccessors, so nothing beyond the strings set in initAccessors is
     * added for this entity.
     */
    public final void registerSpecialAccessors( PersistentSession persistentSession )
        throws RepositoryException {
    }

    /**
     * Creates the schema for the receiver.
     * 
     * @param persistentSession the session to create the schema in
     *
     * @exception RepositoryException
     */
    public final void createSchema(
        PersistentSession persistentSession)
    throws RepositoryException {
        // Trace output here needs level 6, which is more selective than the plain isTraceEnabled()
        // checks used by the query methods.
        if (isTraceEnabled(6)) {
            printTrace( "Create schema for " + MY_TABLE_NAME );
        }
        
        // Each DBMS branch creates the same 14 columns in the same order, which is the order
        // mapToVector and mapFromVector rely on. The REPOS_DB_SQL_SERVER and REPOS_DB_SQL_ANYWHERE
        // branch uses nvarchar where the others use varchar.
        if ( (getConfiguredDbms() == REPOS_DB_SQL_SERVER) || (getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE) ) {
            try {
                persistentSession.executeImmediate(
                    "create table " + MY_TABLE_NAME +
                    " (" +
                    "componentType int not null, " +
                    " componentName nvarchar(80)not null, " +
                    " componentVersion nvarchar(30)not null, " +
                    " status int not null, " +
                    " scheduleEntryId int not null, " +
                        " eventType nvarchar(255) not null, " + 
                        " eventString nvarchar(255) not null, " + 
                        " eventAction int not null, " +
                        " initialDate nvarchar(255) not null, " +
                        " nextOccurrence nvarchar(255) not null, " +
                        " recurrenceType int not null, " + 
                        " recurrenceNumWeeks int not null, " +
                        " recurrencePeriod int not null, " +
                        " userComments nvarchar(255) null " +
                    ") ");
                // The unique index spans type, name, version and scheduleEntryId. Writing a second
                // row with all four values equal fails at insert time, while the same id under
                // another component or version is accepted.
                persistentSession.executeImmediate(
                    "create unique clustered index ScheduleIndex on " + MY_TABLE_NAME + "(componentType, " +
                    "componentName, componentVersion, scheduleEntryId)");
            } catch (InterchangeExceptions e) {
                // Any DDL failure is reported as the fatal message 2006 carrying the session's
                // text. The version row is then never written, because this throw leaves the
                // method.
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
            }

        } else if ( (getConfiguredDbms() == REPOS_DB_ORACLE) ) {
            try {
            persistentSession.executeImmediate("create table " + MY_TABLE_NAME + " "+
                    "( componentType int not null, "+
                    " componentName varchar(80)not null, " +
                    " componentVersion varchar(30)not null, " +
                    " status int not null, " +
                    " scheduleEntryId int not null, " +
                           " eventType varchar(255) not null, " + 
                           " eventString varchar(255) not null, " + 
                           " eventAction int not null, " +
                           " initialDate varchar(255) not null, " +
                           " nextOccurrence varchar(255) not null, " +
                           " recurrenceType int not null, " + 
                           " recurrenceNumWeeks int not null, " +
                           " recurrencePeriod int not null, " +
                           " userComments varchar(255) null " + 
                          ") ");

            persistentSession.executeImmediate("create unique index ScheduleIndex " +
                "on " + MY_TABLE_NAME + "(componentType, componentName, componentVersion, scheduleEntryId)");

            } catch (InterchangeExceptions e) {
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
            }
        } else if ( (getConfiguredDbms() == REPOS_DB_DB2) ) {
            try {
            persistentSession.executeImmediate("create table " + MY_TABLE_NAME + " "+
                    "( componentType int not null, "+
                    " componentName varchar(80)not null, " +
                    " componentVersion varchar(30)not null, " +
                    " status int not null, " +
                    " scheduleEntryId int not null, " +
                           " eventType varchar(255) not null, " + 
                           " eventString varchar(255) not null, " + 
                           " eventAction int not null, " +
                           " initialDate varchar(255) not null, " +
                           " nextOccurrence varchar(255) not null, " +
                           " recurrenceType int not null, " + 
                           " recurrenceNumWeeks int not null, " +
                           " recurrencePeriod int not null, " +
                           " userComments varchar(255)" + 
                          ") ");

            // Unlike the other branches, this index also takes the cluster and reverse-scan
            // options. The indexed columns are the same four.
            persistentSession.executeImmediate("create unique index ScheduleIndex " +
                "on " + MY_TABLE_NAME + 
                "(componentType, componentName, ComponentVersion, scheduleEntryId) cluster allow reverse scans");

            } catch (InterchangeExceptions e) {
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
            }
        } else if (getConfiguredDbms() == REPOS_DB_INFORMIX) {
            try {
                persistentSession.executeImmediate(
                    "create table " + MY_TABLE_NAME +
                    " " +
                    "( componentType int not null, "+
                        " componentName varchar(80)not null, " +
                        " componentVersion varchar(30)not null, " +
                        " status int not null, " +
                        " scheduleEntryId int not null, " +
                        " eventType varchar(255) not null, " +
                        " eventString varchar(255) not null, " +
                        " eventAction int not null, " +
                        " initialDate varchar(255) not null, " +
                        " nextOccurrence varchar(255) not null, " +
                        " recurrenceType int not null, " + 
                        " recurrenceNumWeeks int not null, " +
                        " recurrencePeriod int not null, " +
                        " userComments varchar(255) null " +
                      ") ");
                persistentSession.executeImmediate(
                    "create unique cluster index ScheduleIndex on " + MY_TABLE_NAME + "(componentType, " +
                    "componentName, componentVersion, scheduleEntryId)");
            } catch (InterchangeExceptions e) {
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL, e.getMessage()));
            }
        } else {
            // A DBMS outside the four handled branches is rejected with message 2139 before any
            // table or version row is created.
            throw new RepositoryException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
        }

        // Records the schema version for this table. A stored version that differs in any way (for
        // example "4.1.1" against "4.2.0") is deleted and replaced, one equal to "4.2.0" is left
        // alone, and a missing row is simply written.
        ReposVersion newVersion = new ReposVersion(MY_TABLE_NAME, REPOSITORY_VERSION_NUMBER);
        newVersion.registerAccessors( persistentSession );
        try {
            ReposVersion oldVersion = newVersion.retrieve( persistentSession, MY_TABLE_NAME );
            if (oldVersion.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0) {
                oldVersion.delete(persistentSession);
                newVersion.write(persistentSession);
            }
        } catch (ReposEntityNotFoundException notFound) {
            newVersion.write(persistentSession);
        }
    }

  /**
     * @param Type     The type of the component (package or collaboration)
   * @param componentName String name of the component
   * @param componentVersion  String Version of the component
     *
     * @return Enumeration of schedule entries
     *
     * @exception RepositoryException
     */
    public final Enumeration getScheduleEntries( int Type, String componentName, String componentVersion )
        throws RepositoryException {
        // Only the type and the name are bound, matching the two placeholders of
        // RETRIEVE_ACCESSOR_WITH_PREDICATE, so rows of every version of the component come back.
        if (isTraceEnabled()) {
            printTrace("Retrieve Schedule for " + componentName);
        }

        CxVector constraintVector = new CxVector( 2 );
        constraintVector.addElement( new Integer(Type) );
        constraintVector.addElement( componentName );

        return getEntries(
        RETRIEVE_ACCESSOR_WITH_PREDICATE,
        constraintVector,
        false );
    }  
    
    /**
     * Constructs this object from XML text string. The text string is just another
     * way to represent the reopository object.
     *
     * @param XMLText A <code>String</code> value
     * @exception RepositoryException

     */
    public void      initFromXML(PersistentSession session, String XMLText) 
                throws RepositoryException {

        // Encodes the text as UTF-8 bytes, deserializes it into a Schedule object and hands that
        // to initFromXml. If the encoding is unsupported, the exception is only logged and the
        // method returns without scheduling anything.
        try {
            com.ibm.btools.entity.Schedule.Schedule s = new com.ibm.btools.entity.Schedule.Schedule();
            XmlSerializer x = new XmlSerializer();
            x.deserialize(new ByteArrayInputStream(XMLText.getBytes("UTF8")), s); 
            initFromXml(session, s);
        } catch (RepositoryException re) {
            throw re;
        } catch (UnsupportedEncodingException e) {
            CxContext.log.logMsg(e.getMessage());
        }
    }
    
      /**
       * For each XML entry, builds a Timer and registers a ScheduleEntry with the job scheduling
       * manager on the given session. The first SchedulerException stops the loop, and the entries
       * before it have already been passed to createScheduleEntry.
       */
      public      void initFromXml(PersistentSession session, com.ibm.btools.entity.Schedule.Schedule schedule) 
            throws RepositoryException {
        com.ibm.btools.entity.Schedule.ScheduleEntry schedEntry = null;
        
        XmlObjectVector schedVector = schedule.entry;
        
        Date installDate;
        Date nextOccurDate;
        Recurrence r = null;
        int action;
        int status;
        int componentType;
        int recurType;
        // The scheduler is fetched once from EngineGlobals and reused for every entry in the loop.
        PersistentScheduler jobScheduler = EngineGlobals.getJobSchedulingManager();
      

        /////////////// examine all entries and add them to the scheduler //////////
        for (int i = 0; i < schedVector.size(); i++) {

            // Entries are read by position, 0 to size()-1, so they reach the scheduler in document
            // order.
            schedEntry = (com.ibm.btools.entity.Schedule.ScheduleEntry) (schedVector.getAt(i));

                /////////////////// Create Timer ///////////////////////////

                ParsePosition p = new ParsePosition(0);
                // need to create the event...
                installDate = formatter.parse(schedEntry.initialDate.getValue(), p);
                // A successful parse moves the position to the end of the first text. Resetting it
                // makes the second parse start at character 0 of its own string. On a text that
                // does not match the pattern, SimpleDateFormat returns null and the Timer receives
                // a null date.
                p.setIndex(0);
                nextOccurDate = formatter.parse(schedEntry.nextOccurrence.getValue(), p);
            
                // process recurrence elem
                r = null;
                // getRecurType(Recurrence) returns -1 for an unknown type name, and then r stays
                // null and the timer does not repeat. For "weeks" the code is 3, and nWeeks and
                // period are read from the element as ints.
                if ((recurType = getRecurType(schedEntry.recurrence)) != -1) {
                    r = new Recurrence(recurType,
                        schedEntry.recurrence.nWeeks.getIntValue(),
                        schedEntry.recurrence.period.getIntValue()
                               );
                }

                // process action
                action = 0;
                // The inverse of the action mapping in toXml: "stop" gives 1, "pause" gives 2, and
                // any other text, including "start", leaves 0.
                if (schedEntry.action.getValue().equals("stop"))
                    action = 1;
                else if (schedEntry.action.getValue().equals("pause"))
                    action = 2;
                
                // Only the exact text "disabled" gives status 0. Anything else, such as "enabled"
                // or a mistyped value, schedules the entry as enabled.
                status = 1;
                if (schedEntry.configuration.status.getValue().equals("disabled"))
                    status = 0;

                // "Connector" maps to type 4 and every other component type text maps to 1. These
                // are the same two codes that getDirectPrerequisiteKeys turns into connector and
                // collaboration keys.
                componentType = 1;
                if (schedEntry.component.type.getValue().equals("Connector"))
                    componentType = 4;

                // The recurrence may be null here, and the last argument is passed as null, as
                // toScheduleEntry also does when it rebuilds an event.
                Timer  newTimerEvent = new Timer(installDate, nextOccurDate, r, action, null);
                
                ////////////////// okay, now create schedule event ///////////////////////////////
                try {
                    // The entry keeps the id given in the XML document; getMaxScheduleEntryID is
                    // not consulted. The creation runs on the caller's session.
                    jobScheduler.createScheduleEntry(new ScheduleEntry(  schedEntry.id.getIntValue(),
                           status,
                           componentType,
                           schedEntry.component.name.getValue(), 
                           schedEntry.component.version.getValue(), 
                           newTimerEvent, 
                           schedEntry.usercomments.getValue()),
                            session );

                }
                catch (SchedulerException ex) {
                   // Wraps the scheduler's exception object, so the caller sees the scheduler's
                   // own error rather than a repository message.
                   throw new RepositoryException( ex.getExceptionObject());
                }                                                                                
        } //for
    }         
      
    /**
     * Maps the XML recurrence name to a recurrence code, as the inverse of getRecurType(int).
     * Matching is case sensitive: "Monday" gives 21, "Sunday" gives 20, "last_day_of_month" gives
     * 31, and an unknown name gives -1, which initFromXml treats as no recurrence.
     */
    private int getRecurType(com.ibm.btools.entity.Schedule.Recurrence recurrence) {
          if (recurrence.type.getValue().equals("minutes"))
                    return 12;
                else if (recurrence.type.getValue().equals("days"))
                    return 6;
                else if (recurrence.type.getValue().equals("weeks"))
                    return 3;
                else if (recurrence.type.getValue().equals("months"))
                    return 2;
                else if (recurrence.type.getValue().equals("years"))
                    return 1;
                else if (recurrence.type.getValue().equals("Monday"))
                    return 21;
                else if (recurrence.type.getValue().equals("Tuesday"))
                    return 22;
                else if (recurrence.type.getValue().equals("Wednesday"))
                    return 23;
                else if (recurrence.type.getValue().equals("Thursday"))
                    return 24;
                else if (recurrence.type.getValue().equals("Friday"))
                    return 25;
                else if (recurrence.type.getValue().equals("Saturday"))
                    return 26;
                else if (recurrence.type.getValue().equals("Sunday"))
                    return 20;
                else if (recurrence.type.getValue().equals("last_day_of_month"))
                    return 31;
                else
                    return -1;                
    }
    
      /**
       * Loads all rows, ordered by type, into enumSchedules for a later toXml, and reports whether
       * at least one exists. If the query throws, the method returns false and the field keeps its
       * previous value, because the assignment never happens.
       */
      public boolean doSchedulesExist() {
          boolean result = true;
          try {
                enumSchedules = this.getScheduleEntries();
                if (enumSchedules.hasMoreElements()) {
                    result = true;
                }
                else {
                    result = false;
                }
          } catch (RepositoryException exc) {
              result = false;
          }
          return result;
      }


     /**
      * This method must return a repository DTD compliant XML text string.
      *
      * @return A <code>String</code> value
      */
     public String    toXml() {
           String eventCondition = new String();
           // Declared outside the loop and starting empty, so an entry whose eventAction is not 0,
           // 1 or 2 (validation allows 3 and 4) is written with the previous entry's action text,
           // or "" for the first entry.
           String actionType = new String();
           
           // Every failure, including an enumeration that was never set, an unparsable stored date
           // or a component type outside COMPONENT_STRINGS, is caught below and turned into a null
           // return.
           try {
                ReposScheduleEntry schedEntry;            
                com.ibm.btools.entity.Schedule.Schedule s = new com.ibm.btools.entity.Schedule.Schedule();

                while (enumSchedules.hasMoreElements()) {

                    // Each element is a full entry built by getEntries. Reading its private fields
                    // directly is possible because the elements share this class.
                    schedEntry = (ReposScheduleEntry) enumSchedules.nextElement(); 
                    String status;
                    // Only status 1 is written as "enabled". Any other stored value becomes
                    // "disabled", matching the way initFromXml reads the text back.
                    if (schedEntry.scheduleStatus == 1 ) {
                        status = "enabled";
                    }
                    else {
                        status = "disabled";
                    }

                    // Turns the numeric code into its XML name. The -1 stored for non-recurring
                    // timers becomes "undefined", which getRecurType(Recurrence) maps back to -1
                    // on import.
                    String periodType = getRecurType(schedEntry.recurrenceType);

                    String initialDate = new String();
                    String nextOccurDate = new String();
                    Calendar cal = Calendar.getInstance();
                    // The stored text is parsed with new Date(String) and reformatted with
                    // formatter's pattern, which initFromXml parses when the document is read
                    // back.
                    cal.setTime(new Date(schedEntry.initialDate));
                    initialDate = formatter.format(cal.getTime());

                    cal = Calendar.getInstance();
                    cal.setTime(new Date(schedEntry.nextOccurrence));                
                    nextOccurDate = formatter.format(cal.getTime());

                    if ( schedEntry.eventAction == 0 ) {
                        actionType = "start";
                    } else if ( schedEntry.eventAction == 1 ) {
                        actionType = "stop";
                    } else if ( schedEntry.eventAction == 2 ) {
                        actionType = "pause";
                    }
                
                    // The arguments follow setScheduleEntryElement's order: status, id, action,
                    // version, type name, component name, the two dates, period type, then period
                    // before numWeeks, as decimal strings. The type name is looked up by array
                    // index.
                    s.setScheduleEntryElement( status, 
                                               (new Integer(schedEntry.scheduleEntryId)).toString(), 
                                               actionType,
                                               schedEntry.componentVersion,                                                  
                                               CommonSystemManagement.COMPONENT_STRINGS[schedEntry.componentType],
                                               schedEntry.componentName,
                                               initialDate,
                                               nextOccurDate,
                                               periodType,
                                               (new Integer(schedEntry.recurrencePeriod)).toString(),
                                               (new Integer(schedEntry.recurrenceNumWeeks)).toString(),
                                               schedEntry.userComments 
                     );
                }
                // The writer starts with room for 2048 characters and grows as needed, so large
                // schedules are not truncated.
                XmlSerializer x = new XmlSerializer();
                StringWriter writer = new StringWriter(2048);
                x.serialize(s, writer); 
                return writer.toString();
          }
          catch (Exception e) {
               return null;
          }           
     }

      /**
       * The inverse of getRecurType(Recurrence): 3 gives "weeks" and 31 gives "last_day_of_month".
       * Any code without a case, including the -1 sentinel, gives "undefined".
       */
      private String getRecurType(int recurrenceType) {
          switch (recurrenceType) {
              case 1:
                  return "years";
              case 12 :
                  return "minutes";
              case 6:
                  return "days";
              case 3:
                  return "weeks";
              case 2:
                  return "months";
              case 21:
                  return "Monday";
              case 22:
                  return "Tuesday";
              case 23:
                  return "Wednesday";
              case 24:
                  return "Thursday";
              case 25:
                  return "Friday";
              case 26:
                  return "Saturday";
              case 20:
                  return "Sunday";
              case 31:
                  return "last_day_of_month";
              default:
                  return "undefined";                                                                                                                                      
          }
      }   
  /**
     * @param type int
   * @param name  String
     *
     * @return Enumeration of ReposSchedule
     *
     * @exception RepositoryException
     */
    public final Enumeration getScheduleEntries( int type, String name )
        throws RepositoryException {
        // Same filter as the three-argument overload, with the SQL built inline instead of taken
        // from RETRIEVE_ACCESSOR_WITH_PREDICATE.
        if (isTraceEnabled()) {
            printTrace("Retrieve schedules for component " + name);
        }

        String accessor =
            "select * from " + MY_TABLE_NAME +
            " where componentType = ? and componentName = ?";

        CxVector constraintVector = new CxVector(2);
        constraintVector.addElement(new Integer(type));
        constraintVector.addElement(name);

        return getEntries(accessor, constraintVector, false);
    }

  /**
     * @param type int
     *
     * @return Enumeration of ReposSchedule
     *
     * @exception RepositoryException
     */
    public final Enumeration getScheduleEntries( int type )
        throws RepositoryException {
        // Returns every entry of one component type across all names and versions.
        if (isTraceEnabled()) {
            printTrace("Retrieve schedules for component of type " + type);
        }

        String accessor =  "select * from " + MY_TABLE_NAME + " where componentType = ?";

        CxVector constraintVector = new CxVector(1);
        constraintVector.addElement(new Integer(type));

        return getEntries(accessor, constraintVector, false);
    }    
    /**
     * @return Enumeration of ReposScheduleEntry
     *
     * @exception RepositoryException
     */
    public final Enumeration getScheduleEntries()
        throws RepositoryException {
        // Returns all rows, ordered by type. The trace prints this instance's componentName, which
        // is null on a freshly constructed instance.
        if (isTraceEnabled()) {
            printTrace("Retrieve Schedule for " + this.componentName);
        }

        return getEntries(RETRIEVE_ACCESSOR, null, false);
    }

    /**
     * @param type int
     * @param compName String
     * @param compVersion String
     * @param scheduleId
     *
     * @return Enumeration of ReposScheduleEntry
     *
     * @exception RepositoryException
     */
    public final Enumeration retrieve
        (  int type,  String compName, String compVersion, String scheduleId )
        throws RepositoryException {
        // Binds type, name and the id string, in that order. compVersion is not part of the
        // predicate, so matching rows of any version are returned.
        if (isTraceEnabled()) {
            printTrace("get schedule entry " + scheduleId.toString() );
        }

        String accessor =
            "select * from " + MY_TABLE_NAME +
            " where componentType = ? and componentName =? and " +
            "scheduleEntryId = ?";

        CxVector constraintVector = new CxVector(3);
        constraintVector.addElement(new Integer(type));
        constraintVector.addElement(compName);
        constraintVector.addElement(scheduleId);
        return getEntries(accessor, constraintVector, false);
    }

     /**
     * @param scheduleId
     *
     * @return ReposScheduleEntry
     *
     * @exception RepositoryException
     */
    public final ReposScheduleEntry retrieve
        (String scheduleId )
        throws RepositoryException {
        // Expects exactly one row for the id. scheduleEntryId alone is not covered by the unique
        // index (that spans four columns), so several components can share an id. Zero rows raise
        // ReposEntityNotFoundException (2102), and more than one raises 2103.
        if (isTraceEnabled()) {
            printTrace("get schedule entry " + scheduleId );
        }

        String accessor =
            "select * from " + MY_TABLE_NAME +
            " where scheduleEntryId = ?";

        CxVector constraintVector = new CxVector(1);
        constraintVector.addElement(scheduleId);
        Enumeration e_entries = getEntries(accessor, constraintVector, false);
        if (!e_entries.hasMoreElements()) {
        CxVector params = new CxVector(3);
        params.addElement("");
        params.addElement("ScheduleEntry");
                params.addElement(scheduleId);        
        throw new ReposEntityNotFoundException( msg.generateMsg( 2102, CxMsgFormat.XRD_ERROR,  params) );          
        } else {
            ReposScheduleEntry entry = (ReposScheduleEntry)e_entries.nextElement();
            if (e_entries.hasMoreElements()) {
            CxVector params = new CxVector(3);
            params.addElement("ScheduleEntry");
                params.addElement(scheduleId);        
            throw new RepositoryException( msg.generateMsg( 2103, CxMsgFormat.XRD_ERROR,  params) );          
            } else {
                return entry;
            }
    
        }
    }


    /**
     * @return Enumeration of the ReposScheduleEntry
     *
     * @exception RepositoryException
     */
    public final Enumeration retrieve() throws RepositoryException {
        // Runs the RETRIEVE named service and wraps each row in a new entry, with a trace at level
        // 1 for each. The finally block releases the session on every path, and failures other
        // than RepositoryException become message 2113.
        if (isTraceEnabled(1)) {
            printTrace("Retrieving all repository schduler entry definitions..." );
        }

        PersistentSession p_session = getConnection();

        try {
            p_session.doService( RETRIEVE, null );

            CxVector v_result = new CxVector();
            while (p_session.hasMoreElements()) {
                // Get entity instance from map state
                RepositoryEntity entity =
                    new ReposScheduleEntry( (CxVector) p_session.nextElement() );
                if (isTraceEnabled(1)) {
                    printTrace( entity.getEntityName() );
                }

                // Add to result vector
                v_result.addElement( entity );
            }

            return( v_result.elements() );

        } catch( RepositoryException re ) {
            throw re;
        }
        catch( Exception e ) {
            throw new RepositoryException
            ( msg.generateMsg( 2113, CxMsgFormat.XRD_ERROR,
              "scheduler entry" )
            );
        } finally {
            p_session.release();
        }
    }



    /**
     * Private re-usable routine to retrieve collaboration schedule definitions.
     * The schedule definitions are returned in an Enumeration.
     *
     * @param accessor accessor used to retrieve the definitions
     * @param constraintVector CxVector of constraint values
     * @param isServiceRequest boolean
     *
     * @return Enumeration of schedule definitions.
     *
     * @exception RepositoryException
     */
    private Enumeration getEntries( String accessor,
                                    CxVector constraintVector,
                                    boolean isServiceRequest )
        throws RepositoryException {

        // Every caller in this class passes isServiceRequest as false, so the accessor is run as
        // SQL through executeImmediate.
        PersistentSession p_session = getConnection();
        try {

            // Attempt to retrieve collaboration definition
            if( isServiceRequest )
                p_session.doService( accessor, constraintVector );
            else
                p_session.executeImmediate( accessor, constraintVector );

            // Rows are copied into a vector before the session is released, so the returned
            // enumeration does not depend on the released session.
            CxVector v_result = new CxVector();
            while( p_session.hasMoreElements() )
                v_result.addElement
                ( new ReposScheduleEntry( (CxVector) p_session.nextElement() ) );
            p_session.release();
            // This local shadows the field of the same name. Only doSchedulesExist stores the
            // result in the field.
            Enumeration enumSchedules = v_result.elements();
            v_result = null;
            return enumSchedules;
        } catch( PersistentSessionException ese ) {
            p_session.release();
            throw new RepositoryException( ese.getExceptionObject() );
        }
    }


    /**
     * enable()
     */
    public final void enable() throws RepositoryException {
        // Enables the row matching this instance's type, name and id.
        enableScheduleEntries(this.componentType, this.componentName, this.componentVersion, this.scheduleEntryId);
    }

    /**
     * Enables a single schedule entry
     * @param type int
     * @param componentName String
     * @param componentVersion String
     * @param entry int
     *
     * @exception RepositoryException
     */
    public final void enableScheduleEntries
        (int type, String componentName, String componentVersion, int entry)
        throws RepositoryException {
        // Writes the literal 1 into the SQL text and binds type, name and entry id. The version is
        // not bound, so rows of every version with that type, name and id are enabled.
        if (isTraceEnabled()) {
            printTrace("enable schedule entry " + entry );
        }

        String accessor =
            "update " + MY_TABLE_NAME +
            " set status = " + String.valueOf(1) + " " +
            "where componentType = ? and componentName = ? and " +
            "scheduleEntryId = ?";

        CxVector constraintVector = new CxVector(3);

        constraintVector.addElement(new Integer(type));
        constraintVector.addElement(componentName);
        constraintVector.addElement(new Integer(entry));

        changeScheduleStatus(accessor, constraintVector);

    }


    /**
     * Enables all schedule entries of a component
     * @param type int
     * @param componentName String
     * @param componentVersion String
     *
     * @exception RepositoryException
     */
    public final void enableScheduleEntries
        (int type, String componentName, String componentVersion)
        throws RepositoryException {
        // Enables every entry of the component whatever its version. The version only appears in
        // the trace text.
        if (isTraceEnabled()) {
            printTrace("enable schedule for " + componentName + "." + componentVersion);
        }

        String accessor =
            "update " + MY_TABLE_NAME +
            " set status = " + String.valueOf(1) + " " +
            "where componentType = ? and componentName = ? ";

        CxVector constraintVector = new CxVector(2);

        constraintVector.addElement(new Integer(type));
        constraintVector.addElement(componentName);

        changeScheduleStatus(accessor, constraintVector);

    }


    /**
     * Enables all schedule entries
     *
     *
     * @exception RepositoryException
     */
    public final void enableScheduleEntries()
        throws RepositoryException {
        // No constraints are passed, so every row in the table is enabled.
        if (isTraceEnabled()) {
            printTrace("enable all schedules");
        }

        String accessor =
            "update " + MY_TABLE_NAME +
            " set status = " + String.valueOf(1);

        changeScheduleStatus(accessor, null);
    }


    /**
     * disable()
     */
    public final void disable() throws RepositoryException {
        // Disables the row matching this instance's type, name and id.
        disableScheduleEntries
            (this.componentType, this.componentName, this.componentVersion, this.scheduleEntryId);
    }

    /**
     * disable schedule entry
     * @param type int
     * @param componentName String
     * @param componentVersion String
     * @param entry int
     *
     * @exception RepositoryException
     */
    public final void disableScheduleEntries
        (int type, String componentName, String componentVersion, int entry)
        throws RepositoryException {
        // Mirrors the single-entry enable, writing status 0 instead of 1.
        if (isTraceEnabled()) {
            printTrace("disable schedule entry " + entry );
        }

        String accessor =
            "update " + MY_TABLE_NAME +
            " set status = " + String.valueOf(0) + " " +
            "where componentType = ? and componentName = ? and " +
            "scheduleEntryId = ?";

        CxVector constraintVector = new CxVector(3);

        constraintVector.addElement(new Integer(type));
        constraintVector.addElement(componentName);
        constraintVector.addElement(new Integer(entry));

        changeScheduleStatus(accessor, constraintVector);

    }


    /**
     * disables all schedule entries of a component
     * @param type int
     * @param componentName String
     * @param componentVersion String
     *
     * @exception RepositoryException
     */
    public final void disableScheduleEntries
        (int type, String componentName, String componentVersion)
        throws RepositoryException {
        // Disables every entry of the component, matching on type and name only.
        if (isTraceEnabled()) {
            printTrace("disable schedule for " + componentName + "." + componentVersion);
        }

        String accessor =
            "update " + MY_TABLE_NAME +
            " set status = " + String.valueOf(0) + " " +
            "where componentType = ? and componentName = ?";

        CxVector constraintVector = new CxVector(2);

        constraintVector.addElement(new Integer(type));
        constraintVector.addElement(componentName);

        changeScheduleStatus(accessor, constraintVector);

    }


    /**
     * disable all schedule entries
     *
     *
     * @exception RepositoryException
     */
    public final void disableScheduleEntries()
        throws RepositoryException {
        // With a null constraint vector, the update touches every row in the table.
        if (isTraceEnabled()) {
            printTrace("disable all schedules");
        }

        String accessor =
            "update " + MY_TABLE_NAME +
            " set status = " + String.valueOf(0);

        changeScheduleStatus(accessor, null);
    }

    /**
     * Retrieves the largest ID for schedule entries
     * @return int ID of the largest entry
     *
     * @exception RepositoryException
     */
    public final int getMaxScheduleEntryID() throws RepositoryException {

        // Returns the highest stored id, or 0 when the table is empty (MAX then yields SQL null)
        // or no row comes back. For stored ids 2, 5 and 9 the result is 9.
        if( isTraceEnabled() ) {
            printTrace("get maximum schedule Entry ID used." );
        }

        String accessor =
            "select max(scheduleEntryID) from " + MY_TABLE_NAME;

        CxVector returnVector;
        Integer maxId = null;

        PersistentSession session = this.getConnection();
        try {
            session.executeImmediate( accessor );
            if (session.hasMoreElements()) {
                returnVector = (CxVector) session.nextElement();
                maxId = (Integer) returnVector.firstElement();
                // The session is flushed and released before the early return, so the open result
                // does not outlive the call.
                session.flush();
                session.release();

                return (null == maxId) ? 0 : maxId.intValue();
            }
        } catch( PersistentSessionException e2 ) {
            session.release();
            throw new RepositoryException(e2.getExceptionObject());
        }
        session.release();
        return 0;
    }


    /**
     * private repository function for turning on and off schedules
     * @param accessor String
     * @param constraintVector CxVector
     *
     * @exception RepositoryException
     */
    private void changeScheduleStatus(String accessor, CxVector constraintVector)
        throws RepositoryException                  {

        // Runs one status update on its own connection with no explicit transaction. An update
        // that matches no rows completes without error, unlike update(PersistentSession), which
        // checks the update count.
        PersistentSession p_session = getConnection();
        try {

            // Attempt to change schedule definition
            p_session.executeImmediate( accessor, constraintVector );
            p_session.release();

        } catch( PersistentSessionException ese ) {
            p_session.release();
            throw new RepositoryException( msg.generateMsg( 2200, CxMsgFormat.XRD_ERROR, ese.getMessage() ) );

        }

    }


    /**
     * mapFromVector()
     */
    private final void mapFromVector(CxVector vector)
        throws RepositoryException {

        // Reads the columns in table order, advancing index after each one. A row shorter than 14
        // elements fails: with 13 elements, reading userComments at index 13 throws, and this is
        // reported as fatal message 2001.
        int index = 0;
        try {
            componentType = ((Integer) vector.elementAt(index++)).intValue();
            componentName = ((String) vector.elementAt(index++));
            // The name is read back through getEntityName, so componentName holds the value as the
            // base class keeps it.
            setEntityName(componentName);
            componentName = getEntityName();

            componentVersion = ((String) vector.elementAt(index++));
            scheduleStatus = ((Integer) vector.elementAt(index++)).intValue();
            scheduleEntryId = ((Integer) vector.elementAt(index++)).intValue();
            eventType = ((String) vector.elementAt(index++));
            eventString = ((String) vector.elementAt(index++));
            eventAction = ((Integer) vector.elementAt(index++)).intValue();
            initialDate = ((String) vector.elementAt(index++));
            nextOccurrence = ((String) vector.elementAt(index++));
            recurrenceType = ((Integer) vector.elementAt(index++)).intValue();
            recurrenceNumWeeks = ((Integer) vector.elementAt(index++)).intValue();
            recurrencePeriod = ((Integer) vector.elementAt(index++)).intValue();
            userComments = ((String) vector.elementAt(index++));

        } catch (ArrayIndexOutOfBoundsException e) {
            throw new RepositoryException(
                                          msg.generateMsg(2001, CxMsgFormat.XRD_FATAL,
                                                          myTableName + ":" , "schedule entry")
                                          );
        }
    }



    /**
     * private function to map the attributes into a vector
     * for storing in the database
     *
     * @return CxVector
     *
     * @exception RepositoryException
     */
    private final CxVector mapToVector() throws RepositoryException {


        // Validation runs first, so an entry that fails the checks is never turned into a row.
        CxVector resultVector = new CxVector();
        validateObjectAttributes();
        CxSqlNull n = new CxSqlNull(5);

        // The 14 elements follow the column order of createSchema, one for each placeholder in
        // write's insert statement.
        resultVector.addElement(new Integer(componentType));
        resultVector.addElement(componentName);
        resultVector.addElement(componentVersion);
        resultVector.addElement(new Integer(scheduleStatus));
        resultVector.addElement(new Integer(scheduleEntryId));
        resultVector.addElement(eventType);
        resultVector.addElement(eventString);
        resultVector.addElement(new Integer(eventAction));
        resultVector.addElement(initialDate);
        resultVector.addElement(nextOccurrence);
        resultVector.addElement(new Integer(recurrenceType));
        resultVector.addElement(new Integer(recurrenceNumWeeks));
        resultVector.addElement(new Integer(recurrencePeriod));
        resultVector.addElement(userComments);

        return(resultVector);

    }


    /**
     * Checks the attributes before they are stored
     * @exception RepositoryException
     */
    private void validateObjectAttributes()
        throws RepositoryException {

        // Name, version and event condition map to not-null columns. A null in any of them gives
        // message 2203 here instead of a database error.
        if (componentName == null || componentVersion == null || eventString == null) {
            throw new RepositoryException( msg.generateMsg( 2203, CxMsgFormat.XRD_ERROR ) );
        }

        // Accepts component types 0 to 14 inclusive. For example, 15 is rejected with message 2204
        // naming "Component Type".
        if ( !(componentType >= 0 && componentType <= 14) ) {
            throw new RepositoryException( msg.generateMsg( 2204, CxMsgFormat.XRD_ERROR,
                                                            componentName, new Integer(componentType).toString(), "Component Type" ) );
        }
        // Accepts actions 0 to 4, which is wider than the 0 to 2 that toXml and initFromXml
        // translate to text.
        if ( !(eventAction >= 0  && eventAction <= 4) ) {
            throw new RepositoryException( msg.generateMsg( 2204, CxMsgFormat.XRD_ERROR,
                                                            componentName, String.valueOf(eventAction), "Action" ) );
        }

        //Check the Version format.
        try {
            // The object is built only for its format check and then discarded. A malformed
            // version surfaces as the version exception's own object.
            new CxVersion(componentVersion);

        } catch( CxVersionFormatException e) {
            throw new RepositoryException(e.getExceptionObject());
        }

    }

    /**
     * Inserts the receiver into the database using the given session.
     *
     * @param session A <code>PersistentSession</code> value
     * @exception RepositoryException
     */
    public final void write( PersistentSession session )
        throws RepositoryException {

        // Inserts on the caller's session without beginning or committing work. A row that repeats
        // the four indexed columns fails here and is rethrown as a RepositoryException.
        if (isTraceEnabled()) {
            printTrace("Adding a schedule entry for " + componentName + "." +
                       componentVersion);
        }
        try {
            session.executeImmediate
            ( "insert into " + MY_TABLE_NAME + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
              mapToVector() );

        } catch ( PersistentSessionException e ) {
            throw new RepositoryException( e.getExceptionObject() );
        }
    }


    /**
     * Writes the reciever to the database. This function occurs in
     * a transaction.
     *
     * @exception RepositoryException
     */
    public final void write() throws RepositoryException {

        // Runs the insert in its own transaction on a new connection. The finally block rolls back
        // only while the session still reports an open transaction, which is the case when an
        // exception skipped the commit, and then always releases the session.
        PersistentSession p_session = getConnection();

        try {
            p_session.beginWork();
            write( p_session );
            p_session.commit();
        } catch ( PersistentSessionException e ) {
            // Session failures become message 2201, while validation failures from mapToVector
            // pass through unchanged.
            throw new RepositoryException( msg.generateMsg( 2201, CxMsgFormat.XRD_ERROR, e.getMessage() ) );
        } catch (RepositoryException e ) {
            throw e;
        } finally {
            if ( p_session != null ) {
                try {
                    if ( p_session.inTransaction() ) {
                        p_session.rollback();
                    }
                } catch ( PersistentSessionException pese ) {
                    // A failed rollback throws from inside finally, which replaces any exception
                    // already propagating from the try block.
                    throw new RepositoryException( pese.getExceptionObject() );
                } finally {
                    p_session.release();
                    p_session = null;
                }
            }
        }
    }

    /**
     * update()
     */
    public final void update(PersistentSession session) throws RepositoryException {

        // Rewrites the status, event, date, comment and recurrence columns of the row found by
        // componentName and scheduleEntryId. Type and version are neither set nor matched.
        if (isTraceEnabled()) {
            printTrace("Updating schedule entry " + scheduleEntryId);
        }

        String accessor =
            "update " + MY_TABLE_NAME +
            " set status = ?, " +
            " eventType = ?, eventString = ?, eventAction = ?, " +
            " initialDate = ?, nextOccurrence = ?, " +
            " userComments = ?, " +
            " recurrenceType = ?, recurrenceNumWeeks = ?, " +
            "recurrencePeriod = ? " +
            " where componentName = ? and scheduleEntryId = ?";

        // Validation runs before binding, so an invalid entry never reaches the database.
        validateObjectAttributes();
        // Ten SET values are bound first, then name and id, in the exact order of the twelve
        // placeholders in the statement.
        CxVector constraintVector = new CxVector(12);
        constraintVector.addElement(new Integer(scheduleStatus));
        constraintVector.addElement(eventType);
        constraintVector.addElement(eventString);
        constraintVector.addElement(new Integer(eventAction));
        constraintVector.addElement(initialDate);
        constraintVector.addElement(nextOccurrence);
        constraintVector.addElement(userComments);
        constraintVector.addElement(new Integer(recurrenceType));
        constraintVector.addElement(new Integer(recurrenceNumWeeks));
        constraintVector.addElement(new Integer(recurrencePeriod));
        constraintVector.addElement(componentName);
        constraintVector.addElement(new Integer(scheduleEntryId));

        try {
            session.executeImmediate( accessor, constraintVector );
            // An update that matched no row is an error (message 2114, naming table and
            // name.version:id), so a missing entry is reported instead of being silently skipped.
            if (session.getUpdateCount() <= 0) {
                throw new RepositoryException( msg.generateMsg( 2114, CxMsgFormat.XRD_ERROR, myTableName, (componentName
                                                                                                                  + "." + componentVersion) + ":"  + scheduleEntryId ) );
            }
        } catch ( PersistentSessionException ese ) {

            throw new RepositoryException( msg.generateMsg(
                                               2202, CxMsgFormat.XRD_ERROR, componentName + "." + componentVersion + ":"  + scheduleEntryId, ese.getMessage() ) );
        }
    }

    /**
     * Updates the reciever in the database. This function occurs in
     * a transaction.
     *
     * @exception RepositoryException
     */
    public final void update() throws RepositoryException {

        // Same transaction pattern as write(), except that getConnection runs inside the try. If
        // it fails, p_session stays null and the finally block skips rollback and release.
        PersistentSession p_session = null;

        try {
            p_session = getConnection();
            p_session.beginWork();
            update(p_session);

            p_session.commit();
        } catch ( PersistentSessionException e ) {
            throw new RepositoryException( msg.generateMsg( 2202, CxMsgFormat.XRD_ERROR, componentName + "." + componentVersion + ":"  + scheduleEntryId, e.getMessage() ) );
        } catch (RepositoryException e ) {
            throw e;
        } finally {
            if ( p_session != null ) {
                try {
                    if ( p_session.inTransaction() ) {
                        p_session.rollback();
                    }
                } catch ( PersistentSessionException pese ) {
                    throw new RepositoryException( pese.getExceptionObject() );
                } finally {
                    p_session.release();
                    p_session = null;
                }
            }
        }
    }
    /**
     * Delete this entry
     *
     * @exception RepositoryException
     */
    public final void delete() throws RepositoryException {
        // Deletes this instance's row on a new connection.
        delete
            (this.componentType, this.componentName, 
             this.componentVersion, this.scheduleEntryId);

    }

    /**
     * Deletes this instance's row on the caller's session, which the caller keeps and releases.
     */
    public void delete(PersistentSession session) throws RepositoryException {
        delete(componentType, componentName, componentVersion, scheduleEntryId, session);
    }

    /**
     * Delete a single schedule entry
     * @param type int
     * @param compName String
     * @param compVersion String
     * @param entryId
     *
     * @exception RepositoryException
     */
    public final void delete( int type, String compName, String compVersion,
                        int entryId )
        throws RepositoryException {
        // Matches type, name and id. The version only appears in the trace, so rows of every
        // version with that key are removed.
        if (isTraceEnabled()) {
            printTrace( "Deleting schedule entry for " + compName
                        + "." + compVersion  + ",entry =" + entryId
                      );
        }

        String accessor =  "delete from " + MY_TABLE_NAME +
            " where componentType = ? and componentName = ? and ScheduleEntryId = ?";

        CxVector constraintVector = new CxVector(3);
        constraintVector.addElement(new Integer(type));
        constraintVector.addElement(compName);
        constraintVector.addElement(new Integer(entryId));

        deleteEntries(accessor, constraintVector);
    }

    /**
     * Delete a single schedule entry
     * @param type int
     * @param compName String
     * @param compVersion String
     * @param entryId
     * @param session PersistentSession
     *
     * @exception RepositoryException
     */
    public final void delete( int type, String compName, String compVersion, int entryId, PersistentSession session )
    throws RepositoryException {
        // Same delete as the four-argument overload, run on the caller's session without releasing
        // it.
        if (isTraceEnabled()) {
            printTrace( "Deleting schedule entry for " + compName
                        + "." + compVersion  + ",entry =" + entryId
                      );
        }
    
        String accessor =  "delete from " + MY_TABLE_NAME +
        " where componentType = ? and componentName = ? and ScheduleEntryId = ?";

        CxVector constraintVector = new CxVector(3);
        constraintVector.addElement(new Integer(type));
        constraintVector.addElement(compName);
        constraintVector.addElement(new Integer(entryId));

        deleteEntries(accessor, constraintVector, session);
    }

    /**
     * Deletes all rows from the db
     *
     * @exception RepositoryException
     */
    public final void deleteAll(PersistentSession session) throws RepositoryException {
        // Brackets the delete with its own begin and commit on the caller's session. On failure it
        // rolls back: a failed rollback is reported as 2003, otherwise the original error is
        // reported as 2201.
        if (isTraceEnabled()) {
            printTrace("Deleting all schedules ");
        }

        try {
            session.beginWork();
            session.executeImmediate( "delete from " + MY_TABLE_NAME);
            session.commit();
        }
        catch (PersistentSessionException e){
            try {
                session.rollback();
            } catch ( PersistentSessionException e2 ) {
                throw new RepositoryException( msg.generateMsg
                (2003, CxMsgFormat.XRD_ERROR, e2.getMessage() ) );
            }
            throw new RepositoryException( msg.generateMsg( 2201, CxMsgFormat.XRD_ERROR, e.getMessage() ) );
        }
    }

    /**
     * Delete all info for a collaboration/version
     * @param type int
     * @param name String
     * @param version String
     *
     * @exception RepositoryException
     */
    public final void deleteAll( int type, String name, String version )
        throws RepositoryException {
        // Removes every entry of the component on a new connection, matching type and name.
        if (isTraceEnabled()) {
            printTrace( "Deleting schedule for " + type + " " + name
                        + "." + version );
        }

        String accessor =  "delete from " + MY_TABLE_NAME +
            " where componentType = ? and componentName = ? ";

        CxVector constraintVector = new CxVector(2);
        constraintVector.addElement(new Integer(type));
        constraintVector.addElement(name);

        deleteEntries(accessor, constraintVector);
    }


    /**
     * Delete all the entries
     *
     *
     * @exception RepositoryException
     */
    public final void deleteAllTx(PersistentSession session) throws RepositoryException {
        // Issues no begin or commit, so the delete joins whatever transaction the caller has open
        // on the session.
        if (isTraceEnabled()) {
            printTrace("Deleting all schedules ");
        }

        try {
            session.executeImmediate("delete from " + MY_TABLE_NAME);
        }
        catch (PersistentSessionException e){
            throw new RepositoryException( msg.generateMsg( 2201, CxMsgFormat.XRD_ERROR, e.getMessage() ) );
        }
    }

    /**
     * Delete all info for a collaboration/version
     * @param type int
     * @param name String
     * @param version String
     *
     * @exception RepositoryException
     */
    public final void deleteAll( PersistentSession session, int type, String name, String version )
        throws RepositoryException {
        // Runs on the caller's session without transaction control. Failures carry the session
        // exception's object rather than message 2201.
        if (isTraceEnabled()) {
            printTrace( "Deleting schedule for " + type + " " + name
                        + "." + version );
        }

        String accessor =  "delete from " + MY_TABLE_NAME +
            " where componentType = ? and componentName = ? ";

        CxVector constraintVector = new CxVector(2);
        constraintVector.addElement(new Integer(type));
        constraintVector.addElement(name);

        try {
            session.executeImmediate(accessor, constraintVector);
        }
        catch ( PersistentSessionException ese ){
            throw new RepositoryException( ese.getExceptionObject() );
        }
    }


    /**
     * Delete all info for ALL sheduled components
     *
     *
     * @exception RepositoryException
     */
    public final void deleteAll()
        throws RepositoryException {
        // Removes every row on a new connection, through the same helper as the component-level
        // delete.
        if (isTraceEnabled()) {
            printTrace( "Deleting all repository relationship definitions" );
        }

        deleteEntries("delete from " + MY_TABLE_NAME + "",
                      null);
    }

    /**
     * private re-usable routine for deletes
     * @param session PersistentSession
     * @param accessor String
     * @param constraintVector CxVector
     *
     * @exception RepositoryException
     */
    private final void deleteEntries(String accessor, CxVector constraintVector, PersistentSession session)
    
    throws RepositoryException {
        // Does not release the session, which stays owned by the caller.
        try {
            session.executeImmediate( accessor, constraintVector );
        } catch ( PersistentSessionException e ) {
            throw new RepositoryException
            ( msg.generateMsg( 2201, CxMsgFormat.XRD_ERROR, e.getMessage() )
            );
        }

    }

    /**
     * private re-usable routine for deletes
     * @param accessor String
     * @param constraintVector CxVector
     *
     * @exception RepositoryException
     */
    private final void deleteEntries(String accessor, CxVector constraintVector)
        throws RepositoryException {

        // Releases the connection on both the success and failure paths before returning or
        // throwing.
        PersistentSession p_session;
        p_session = getConnection();
        try {
            p_session.executeImmediate( accessor, constraintVector );
            p_session.release();
        } catch ( PersistentSessionException e ) {
            p_session.release();
            throw new RepositoryException
            ( msg.generateMsg( 2201, CxMsgFormat.XRD_ERROR, e.getMessage() ) );
        }
    }

    /**
     * upgrade - Upgrade data repository schema if applicable
     *
     * @exception RepositoryException
     */
    public final void upgrade()
        throws RepositoryException {

        // Brings an older table up to REPOSITORY_VERSION_NUMBER according to the stored version
        // row, then records the new version on the same session.
        PersistentSession p_session = null;
        ReposVersion versionEntity = null;

        try {

            versionEntity = new ReposVersion();
            versionEntity = versionEntity.retrieve( MY_TABLE_NAME );

            p_session = getConnection();
            // Versions are compared as strings, character by character: "4.1.0" against "4.2.0"
            // differs first at '1' and '2', so it is lower and the upgrade steps run.
            if (versionEntity.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) < 0)  {
                // For versions below "4.1.1" on the REPOS_DB_SQL_SERVER and REPOS_DB_SQL_ANYWHERE
                // branches, the text columns are altered to the nvarchar sizes createSchema uses.
                // The index covers two of the altered columns, so it is dropped before the alters
                // and rebuilt after them.
                if (versionEntity.getVersion().compareTo( "4.1.1") < 0 &&
                    (getConfiguredDbms() == REPOS_DB_SQL_SERVER || getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)) {
                    // Work is begun only if none is open, so an open transaction on the session is
                    // reused rather than nested.
                    if (!p_session.inTransaction()) {
                        p_session.beginWork();
                    }

                    if (p_session.existsIndex(null, MY_TABLE_NAME, "ScheduleIndex"))
                        p_session.executeImmediate("Drop Index " + MY_TABLE_NAME + ".ScheduleIndex" );

                    p_session.executeImmediate("alter table " + MY_TABLE_NAME +
                                               " " + "alter column componentName nvarchar(80)not null");
                    p_session.executeImmediate("alter table " + MY_TABLE_NAME +
                                               " " + "alter column " + "componentVersion nvarchar(30)not null");
                    p_session.executeImmediate("alter table " + MY_TABLE_NAME +
                                               " " + "alter column " + "eventType nvarchar(255) not null");
                    p_session.executeImmediate("alter table " + MY_TABLE_NAME +
                                               " " + "alter column " + "eventString nvarchar(255) not null");
                    p_session.executeImmediate("alter table " + MY_TABLE_NAME +
                                               " " + "alter column " + "initialDate nvarchar(255) not null");
                    p_session.executeImmediate("alter table " + MY_TABLE_NAME +
                                               " " + "alter column " + "nextOccurrence nvarchar(255) not null");
                    p_session.executeImmediate("alter table " + MY_TABLE_NAME +
                                               " " + "alter column " + "userComments nvarchar(255) null");

                    if (!p_session.existsIndex(null, MY_TABLE_NAME, "ScheduleIndex"))
                        p_session.executeImmediate("create unique clustered index ScheduleIndex" +
                                                   " on " + MY_TABLE_NAME +
                                                   "(componentType, componentName, componentVersion, scheduleEntryId)");
                }
                // Versions below "2.1.0" lose their rows: the table is dropped and recreated by
                // createSchema, which also rewrites the version row. Such a version is also below
                // "4.1.1", so on those two DBMS branches the alters above run first.
                if (versionEntity.getVersion().compareTo( "2.1.0") < 0) {
                    CxContext.log.logMsg(CxContext.msgs.generateMsg(97,
                                                                    CxMsgFormat.XRD_INFO,MY_TABLE_NAME));


                    if (!p_session.inTransaction()) {
                        p_session.beginWork();
                    }
                    p_session.executeImmediate( "drop table " + MY_TABLE_NAME );
                    createSchema(p_session);
                }
            }
            // The version row is set to "4.2.0" and updated on every successful path, including
            // when no upgrade step ran.
            versionEntity.setEntityVersion(new CxVersion(REPOSITORY_VERSION_NUMBER));
            versionEntity.update(p_session);

            // Commits whatever transaction is open on the session. If no step began work, there is
            // nothing to commit.
            if (p_session.inTransaction()) {
                p_session.commit();
            }
        } catch ( InterchangeExceptions repe ) {
            // Any interchange failure becomes fatal message 2006 naming the table. The finally
            // block then releases the session with no explicit rollback.
            throw new RepositoryException( msg.generateMsg
                                           ( 2006, CxMsgFormat.XRD_FATAL, MY_TABLE_NAME )
                                         );
        } finally {
            if (p_session != null) {
                p_session.release();
                p_session = null;
            }
        }
    }



    /*
     * Getter and Setter
     */
    /**
     * @param: name of component ( package or collabortion)
     */
    public void setComponentName(String value) {
        componentName = value;
    }

    /**
     * @return: the component name (package or collaboration)
     */
    public String getComponentName() {
        return componentName;
    }

    /**
     * @param: for configuring component type
     */
    public void setComponentType(int value) {
        // No range check here. validateObjectAttributes rejects values outside 0 to 14 at write or
        // update time.
        componentType = value;
    }

    /**
     * Read by getDirectPrerequisiteKeys, where 1 and 4 select the kind of prerequisite key.
     */
    public int getScheduledComponentType() {
        return componentType;
    }

    /**
     * @param version of the scheduled component
     */
    public void setComponentVersion(String value) {
        componentVersion = value;
    }

    public String getComponentVersion() {
        return componentVersion;
    }

    /**
     * @param scheduling status
     */
    public void setscheduleStatus(boolean status) {
        // Maps true to 1 and false to 0, the only two values toXml and the status queries write.
        if (status)
            this.scheduleStatus = 1;
        else
            this.scheduleStatus = 0;
    }

    public boolean getScheduleStatus() {
        // Only exactly 1 counts as enabled. Any other stored value reads as false.
        if (this.scheduleStatus == 1 )
            return true;
        else
            return false;
    }

    /**
     * @param Schedule Entry Id
     */
    public void setScheduleEntryId(int value) {
        scheduleEntryId = value;
    }

    public int getscheduleEntryId() {
        return scheduleEntryId;
    }

    /**
     * @param event type
     */
    public void setEventType(String value) {
        eventType = value;
    }

    public String getEventType() {
        return eventType;
    }

    /**
     * @param event string
     */
    public void setEventCondition(String value) {
        // Sets eventString, which validation requires to be non-null and toScheduleEntry parses
        // into a ScheduleEvent.
        this.eventString = value;
    }

    public String getEventCondition() {
        return eventString;
    }
    
    /**
     * Rebuilds a scheduler entry from the stored columns. The event is recreated from eventString
     * (the Timer's toString text when the entry came from a ScheduleEntry) and eventAction, and
     * any SchedulerException is rethrown with the scheduler's exception object.
     */
    public ScheduleEntry toScheduleEntry() throws RepositoryException {
        
        ScheduleEvent event = null;
        ScheduleEntry schedEntry = null;
        
        try {
            event = ScheduleEvent.createEvent(eventString, eventAction, null);
            schedEntry = new ScheduleEntry(scheduleEntryId, 
                                           this.scheduleStatus, 
                                           this.componentType, 
                                           this.componentName, 
                                           this.componentVersion, 
                                           event, 
                                           this.userComments );
         } catch( SchedulerException sche ) {
            throw new RepositoryException( sche.getExceptionObject() );
        }
        return schedEntry;    
        
    }

    /**
     * A schedule entry reports no dependents, so the result is always an empty set.
     */
    public Set getDirectDependentKeys() throws RepositoryException {
        return new HashSet();
    }        

    /**
     * Type 1 yields a collaboration key and type 4 a connector key, both for the component name.
     * Any other type gives an empty set. The Class objects are looked up once and cached in the
     * static fields below.
     */
    public Set getDirectPrerequisiteKeys() throws RepositoryException {
        Set keySet = new HashSet();

        if (this.getScheduledComponentType() == 1) {
            keySet.add
                (new ReposComponentKey
                    (reposCollaborationClass == null
                           ? reposCollaborationClass = classForName("Server.RepositoryServices.ReposCollaboration")
                           : reposCollaborationClass
                     , getComponentName()
                     )
                 );
        } else if (this.getScheduledComponentType() == 4) {
            keySet.add
                (new ReposComponentKey
                    (reposConnectorClass == null
                           ? reposConnectorClass = classForName("Server.RepositoryServices.ReposConnector")
                           : reposConnectorClass
                     , getComponentName()
                     )
                 );
        }

        return keySet;
    }

    /**
     * Treats destinationPrefix as a schedule entry id and returns the single matching entry, so
     * the not-found and duplicate errors of retrieve(String) apply.
     */
    public ComponentDescriptor
        getAComponentDescriptor(String   destinationPrefix)
        throws RepositoryException {

        return retrieve(destinationPrefix);

    }   
    
    /**
     * Filled lazily by getDirectPrerequisiteKeys on first use and reused afterwards.
     */
    static Class reposCollaborationClass;
    static Class reposConnectorClass;

    /**
     * Loads a class by name; a missing class is reported as an error.
     * @param className
     * @return Class
     */
    static Class classForName(String className) {
        // Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no
        // catch block and a missing class still stops the call.
        try {return Class.forName(className);}
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
