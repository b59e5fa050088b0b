/*
 * Persists periodic server monitoring statistics in one table, one row per component and
 * timestamp, holding counts of failed and total calls and events. The constructor sets the table
 * and entity names and then builds the named SQL accessors through initAccessors. The delete,
 * retrieve and insert operations run those accessors by name through doService on a
 * PersistentSession. createSchema and dropSchema issue DDL directly, and createSchema picks column
 * types and index form for the configured DBMS and records the schema version. Retrieval turns
 * each result row into a Hashtable keyed by column name and adds derived success counts.
 */
package PrineVel.PersistentServices;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentMonitorServerException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.CxMsgFormat;

import java.util.Hashtable;
import java.util.Vector;

public class PersistentMonitorServer extends TemporaryPersistentEntity 
{
	private static final String copyright = "(C) Copyright Example Software 1997, 2003.";

    public static final String SYSMON_PER_MON_SERVER_TABLE = "CxPersistentMonitorServer";
    public static final String SYSMON_PER_MON_SERVER_INDEX = "PersMonSvrIdx";
    /**
     * Version that createSchema records for the table through insertVersion once the table and
     * index exist.
     */
    public static final CxVersion
            SYSMON_PER_MON_SERVER_VERSION_NUMBER = new CxVersion(1,0,0);
	/**
	 * Static, so each construction overwrites the one value shared by all instances.
	 */
	private static int theConfiguredDbms;

    ////////////// CONSTRUCTOR ///////////////
    public PersistentMonitorServer()
    {
        super();
		theConfiguredDbms = getConfiguredDbms();
        myTableName = SYSMON_PER_MON_SERVER_TABLE;
        subsystemName = "system monitoring";
        setEntityName(SYSMON_PER_MON_SERVER_TABLE);
        // Runs last in the constructor so that DELETE, PREDICATE_RETRIEVE and WRITE hold their
        // names before any operation passes them to doService.
        initAccessors();
    }

    public final void createSchema(PersistentSession aSession)
            throws PersistentMonitorServerException
    {
        PreparedStatementInfo aPSInfo = null;
        String aTableStatement = null;
        String anIndexStatement = null;
        CxVector aVector = null;

        try
        {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(
                    5029,
                    CxMsgFormat.XRD_INFO, subsystemName,
                    PersistentMonitorServer.SYSMON_PER_MON_SERVER_TABLE));

            // Each branch builds the same seven columns but with DBMS-specific types: datetime and
            // nvarchar with a clustered index here, date and varchar with a plain index for
            // Oracle, and timestamp with a clustered reverse-scan index for DB2. Every branch
            // indexes componentName, the column the retrieve predicate filters on.
            if(PersistentMonitorServer.getConfiguredDbms() == TRAN_DB_SQL_SERVER)
            {
				// create the CxPersistentMonitorServer table
                aTableStatement = "Create table " +
						PersistentMonitorServer.SYSMON_PER_MON_SERVER_TABLE +
                        " (statTimeStamp datetime, componentName nvarchar(80)," +
                        "  componentVersion nvarchar(30), failedCalls " +
                        " int, totalCalls int, failedEvents int, " +
                        " totalEvents int)";

                // create the index
                anIndexStatement = "create clustered index PersMonSvrIdx on " +
                        PersistentMonitorServer.SYSMON_PER_MON_SERVER_TABLE +
                        " (componentName)";
            }
			else if (getConfiguredDbms() == TRAN_DB_ORACLE)
			{
				// create the CxPersistentMonitorServer table
				aTableStatement = "Create table " +
							  PersistentMonitorServer.SYSMON_PER_MON_SERVER_TABLE +
							  " (statTimeStamp date, componentName varchar(80), " +
							  " componentVersion varchar(30), failedCalls " +
							  " int, totalCalls int, failedEvents int, " +
							  " totalEvents int)";

				// create the index
				anIndexStatement = "create index PersMonSvrIdx on " +
							   " " + PersistentMonitorServer.SYSMON_PER_MON_SERVER_TABLE +
							   " (componentName)";
			}
			else if (getConfiguredDbms() == TRAN_DB_DB2)
			{
				// create the CxPersistentMonitorServer table
				aTableStatement = "Create table " +
							  PersistentMonitorServer.SYSMON_PER_MON_SERVER_TABLE +
							  " (statTimeStamp timestamp, componentName varchar(80), " +
							  " componentVersion varchar(30), failedCalls " +
							  " int, totalCalls int, failedEvents int, " +
							  " totalEvents int)";

				// create the index
				anIndexStatement = "create index PersMonSvrIdx on " +
							   "  " + PersistentMonitorServer.SYSMON_PER_MON_SERVER_TABLE +
							   " (componentName) cluster allow reverse scans";
			}
            else //...we don't support it
            {
                // Any other configured DBMS gets no statements at all; the exception leaves before
                // the table, index or version row is created.
                throw new PersistentMonitorServerException(
                                   msg.generateMsg(
                                      2139, 
				      CxMsgFormat.XRD_FATAL));
            }

            // The table must exist before the index statement that names it. The version is
            // inserted only after both statements succeed, so a failure at either step leaves no
            // version row.
            aSession.executeImmediate(aTableStatement);

            aSession.executeImmediate(anIndexStatement);

            insertVersion(aSession,
                    SYSMON_PER_MON_SERVER_TABLE,
                    SYSMON_PER_MON_SERVER_VERSION_NUMBER);
        }
        catch (InterchangeExceptions ex)
        {
            // Errors from the session or the version insert are rewrapped into a fatal message
            // whose single argument is the original message text.
            aVector = new CxVector(1);
            aVector.addElement(ex.getMessage());
            throw new PersistentMonitorServerException(
                    msg.generateMsg(2006,
                    CxMsgFormat.XRD_FATAL, aVector));
        }
    }


    public void dropSchema(PersistentSession aSession)
            throws PersistentMonitorServerException
    {
        PreparedStatementInfo aPSInfo = null;
        String aDropTableStatement = null;
        CxVector aVector;

        try
        {
            aDropTableStatement = "drop table " +
                    PersistentMonitorServer.SYSMON_PER_MON_SERVER_TABLE;

            // The existence check means dropping a table that was never created, or calling this
            // twice, skips the drop statement instead of failing.
            if(aSession.existsTable(null,
                    PersistentMonitorServer.SYSMON_PER_MON_SERVER_TABLE))
            {
                aSession.executeImmediate(aDropTableStatement);
            }

	}
        catch (PersistentSessionException ex)
        {
            aVector = new CxVector(1);

            // The single message argument joins table and cause with a colon, for example
            // "CxPersistentMonitorServer:" followed by the session error text.
            aVector.addElement(
                    PersistentMonitorServer.SYSMON_PER_MON_SERVER_TABLE +
                    ":" + ex.getMessage());
            throw new PersistentMonitorServerException(
                    msg.generateMsg(2008,
                    CxMsgFormat.XRD_FATAL, aVector));
        }
    }


    public boolean upgrade(PersistentSession aSession)
    {
        // Reports false and issues no statement against the session.
        return false;
    }

    public final void initAccessors()
    {
        // Each name is paired with its SQL text; the operations below pass only the name and a
        // parameter vector to doService.
        DELETE = "PersistMonitorServerDelete";
        DELETE_ACCESSOR = "delete from " + SYSMON_PER_MON_SERVER_TABLE +
                " where statTimeStamp between ? and ?";
        PREDICATE_RETRIEVE = "PersistMonitorServerSelect";
        // The select list puts the two derived columns right after their totals. For example,
        // totalCalls 10 and failedCalls 3 yield successfulCalls 7. retrieveForDuration reads the
        // columns by position, so any change to this order must be matched there.
        RETRIEVE_ACCESSOR_WITH_PREDICATE = "select statTimeStamp," +
                "failedCalls, " +
                "totalCalls, " +
                " totalCalls-failedCalls successfulCalls, " +
                "failedEvents, " +
                "totalEvents, " +
                " totalEvents-failedEvents successfulEvents " +
                " from " + SYSMON_PER_MON_SERVER_TABLE +
                " where " +
                " componentName = ? " +
                " and " +
                " statTimeStamp between ? and ? ORDER BY statTimeStamp";
        WRITE = "PersistMonitorServerInsert";
		// Seven placeholders in this column order, so every row vector given to insertServerStats
		// must list timestamp, component name, version, failed calls, total calls, failed events
		// and total events in that order.
		WRITE_ACCESSOR = "insert into " + SYSMON_PER_MON_SERVER_TABLE +
                "(statTimeStamp, " +
                "componentName, " +
                "componentVersion, " +
                "failedCalls, " +
                "totalCalls, " +
                "failedEvents, " +
                "totalEvents) " +
                " values " +
                "(?, ?, ?, ?, ?, ?, ?)";
    }

    ///////////////////////////////////////////////////////////////
    // delete all entries of the table between two times
    ///////////////////////////////////////////////////////////////
    public void deleteForDuration(CxVector aStartAndStopTimeVect)
            throws PersistentMonitorServerException
    {
        PersistentSession aSession = null;
        try
        {
            // The connection is borrowed here and released in the finally block on every exit
            // path, including both exception branches.
            aSession = this.getConnection(0);
            // The vector supplies the start and stop timestamps for BETWEEN, which in SQL includes
            // rows at both ends of the range.
            aSession.doService(DELETE, aStartAndStopTimeVect);
        }
        catch (PersistentSessionException ex)
        {
            // Four message arguments: subsystem, a fixed description, the table name and the
            // session error text.
            CxVector aVector = new CxVector(4);
            aVector.addElement(subsystemName);
            aVector.addElement("persistent statistics");
            aVector.addElement(
                    PersistentMonitorServer.SYSMON_PER_MON_SERVER_TABLE);
            aVector.addElement(ex.getMessage());
            throw new PersistentMonitorServerException(
                    CxContext.msgs.generateMsg(2117, CxMsgFormat.XRD_ERROR, aVector));
        }
	catch (InterchangeExceptions ie)
	{
		// Other interchange failures are rewrapped around the original exception object rather
		// than its message.
		throw new PersistentMonitorServerException(ie.getExceptionObject());
	}
	finally
        {
            if (aSession != null)
            {
                aSession.release();
                aSession = null;
            }
        }
    }

    ///////////////////////////////////////////////////////////////
    // retrieve all entries of the table between two times
    ///////////////////////////////////////////////////////////////
    public Vector retrieveForDuration(CxVector aStartAndStopTimeVector)
            throws PersistentMonitorServerException
    {
        CxVector aRowResult = null;
        PersistentSession aSession = null;
        Hashtable aStatsDataRow = null;
        Vector aStatsVector = new Vector();

        try
        {
            aSession = this.getConnection(0);
            // The predicate's placeholders appear in the order componentName, start time, stop
            // time. Despite its name, the vector must therefore begin with the component name.
            aSession.doService(
                    PREDICATE_RETRIEVE,
                    aStartAndStopTimeVector);

            while (aSession.hasMoreElements())
            {
                aRowResult = (CxVector) aSession.nextElement();
                aStatsDataRow = new Hashtable();

                // Positions 0 to 6 follow the select list of RETRIEVE_ACCESSOR_WITH_PREDICATE.
                // Because that query sorts by statTimeStamp, the returned Vector is in time order.
                aStatsDataRow.put("statTimeStamp", aRowResult.elementAt(0));
                aStatsDataRow.put("failedCalls", aRowResult.elementAt(1));
                aStatsDataRow.put("totalCalls", aRowResult.elementAt(2));
                aStatsDataRow.put("successfulCalls", aRowResult.elementAt(3));
                aStatsDataRow.put("failedEvents", aRowResult.elementAt(4));
                aStatsDataRow.put("totalEvents", aRowResult.elementAt(5));
                aStatsDataRow.put("successfulEvents", aRowResult.elementAt(6));
                aStatsVector.addElement(aStatsDataRow);
                aStatsDataRow = null;
                aRowResult = null;
            }
        }
        catch (PersistentSessionException ex)
        {
            CxVector aVector = new CxVector(3);
			aVector.addElement(subsystemName);
			aVector.addElement("persistent statistics:" +
				PersistentMonitorServer.SYSMON_PER_MON_SERVER_TABLE);
			aVector.addElement(ex.getMessage());
            throw new PersistentMonitorServerException(
                    CxContext.msgs.generateMsg(2113, CxMsgFormat.XRD_ERROR, aVector));
		}
	catch (InterchangeExceptions ie)
	{
		throw new PersistentMonitorServerException(ie.getExceptionObject());
	}
	finally
        {
            if (aSession != null)
            {
                aSession.release();
                aSession = null;
            }
        }

        // With no matching rows the loop never runs, and the caller gets an empty Vector rather
        // than null.
        return aStatsVector;
    }


    ///////////////////////////////////////////////////////////////
    // insert a series of server stats
    ///////////////////////////////////////////////////////////////
    public void insertServerStats(PersistentSession aSession,
            CxVector aSortedVector) throws PersistentMonitorServerException
    {
        // The session belongs to the caller and is not released here, unlike in the two methods
        // above, which borrow and release their own.
        CxVector anElement = null;

        try
        {
            // write each row of stats
            for (int i = 0; i < aSortedVector.size(); i++)
            {
                // Each element must itself be a CxVector laid out like WRITE_ACCESSOR's seven
                // placeholders. The loop stops at the first failing write, and rows already passed
                // to doService are not undone here.
                anElement = (CxVector) aSortedVector.elementAt(i);
                aSession.doService(
						WRITE,anElement);
            }
        }
        catch (PersistentSessionException ex)
        {
            CxVector aVector = new CxVector(4);
            aVector.addElement(subsystemName);
            aVector.addElement("persistent statistics");
            aVector.addElement(
                    PersistentMonitorServer.SYSMON_PER_MON_SERVER_TABLE);
            aVector.addElement(ex.getMessage());
            throw new PersistentMonitorServerException(
                    CxContext.msgs.generateMsg(2118, CxMsgFormat.XRD_ERROR, aVector));
        }
	catch (InterchangeExceptions ie)
	{
		throw new PersistentMonitorServerException(ie.getExceptionObject());
	}
    }


}// PersistentMonitorServer
