/*
 * Manages one relational table that stores a snapshot frequency and a state-monitor setting for
 * each pair of component type and component name, from creating and dropping the table to reading
 * and writing its rows. The constructor builds the SQL text for seven named accessors, and
 * registerSpecialAccessors must then be called on a session so those names resolve when the data
 * methods call doService. Each data method borrows a session with getConnection(0), runs one
 * accessor with the caller's parameter vector, commits if it writes, and releases the session in a
 * finally block. Table and index DDL depend on the DBMS type read at construction.
 */
package PrineVel.PersistentServices;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.ComponentStateStatsConfigException;
import PrineVel.Exceptions.DuplicateAccessorException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.CxMsgFormat;

/**
 * Each instance owns its accessor name and SQL strings; only the configured DBMS value is shared
 * across instances.
 */
public class ComponentStateStatsConfig extends TemporaryPersistentEntity {
    private static final String copyright = "(C) Copyright Example Vendor " +
                                            "1997, 2003.";

    public static final String SYSMON_COMP_STATE_STATS_CONFIG_TABLE =
                                             "CxCompStateStatsConfig";

    public static final String SYSMON_COMP_STATE_STATS_CONFIG_INDEX =
                                             "CompStateStatsIdx";

    /**
     * Written to the version store by createSchema once the table and index exist.
     */
    public static final CxVersion SYSMON_COMP_STATE_STATS_CONFIG_VERSION_NUMBER
                               = new CxVersion(1, 0, 0);

    /**
     * Static, so every construction overwrites it for all instances, and createSchema on any
     * instance uses the value read by the most recent constructor.
     */
    private static int theConfiguredDbms;

    /**
     * Each pair below holds an accessor name and the SQL text registered under that name; both
     * stay null until initSpecialAccessors runs, which the constructor does.
     */
    private String STATS_CONFIG_ROW_EXIST_NAME_RETRIEVAL;
    private String STATS_CONFIG_ROW_EXIST_NAME_RETRIEVAL_ACCESSOR;

    private String SNAPSHOTFREQ_NAME_RETRIEVAL;
    private String SNAPSHOTFREQ_NAME_RETRIEVAL_ACCESSOR;

    private String STATE_MON_NAME_RETRIEVAL;
    private String STATE_MON_NAME_RETRIEVAL_ACCESSOR;

    private String SNAPSHOTFREQ_UPDATE;
    private String SNAPSHOTFREQ_UPDATE_ACCESSOR;

    private String SNAPSHOTFREQ_INSERT;
    private String SNAPSHOTFREQ_INSERT_ACCESSOR;

    private String STATE_MON_UPDATE;
    private String STATE_MON_UPDATE_ACCESSOR;

    private String STATE_MON_INSERT;
    private String STATE_MON_INSERT_ACCESSOR;

    /**
     * initSpecialAccessors must run here, because registerSpecialAccessors and every data method
     * read the name and SQL fields it sets.
     */
    public ComponentStateStatsConfig() {
        theConfiguredDbms = getConfiguredDbms();
        myTableName = SYSMON_COMP_STATE_STATS_CONFIG_TABLE;
        subsystemName = "system monitoring";

        setEntityName(SYSMON_COMP_STATE_STATS_CONFIG_TABLE);

        initAccessors();
        initSpecialAccessors();
    }


    //============================================
    // Schema creation code
    //============================================

    public final void createSchema(PersistentSession pSession)
            throws ComponentStateStatsConfigException {

        // Both DDL strings are chosen in full before either runs, so an unsupported DBMS fails
        // before anything is created.
        String createTableDDL = null;
        String createIndexDDL = null;

        try
        {
            // create the table
            CxContext.log.logMsg(CxContext.msgs.generateMsg(5029,
                                       CxMsgFormat.XRD_INFO, subsystemName,
                                       SYSMON_COMP_STATE_STATS_CONFIG_TABLE));

            // SQL Server gets nvarchar columns and every other DBMS gets varchar; the table has no
            // key constraint, so the unique index below is what keeps one row per type and name.
            if(theConfiguredDbms == TRAN_DB_SQL_SERVER)
            {
                createTableDDL =
                  "Create table " +
                  SYSMON_COMP_STATE_STATS_CONFIG_TABLE +
                  " (componentType int, componentName nvarchar(80), " +
                  "componentVersion nvarchar(30), " +
                  " snapshotFreq  int, stateMonitor nvarchar(30)) ";
            }
            else
            {
                createTableDDL =
                  "Create table " +
                  SYSMON_COMP_STATE_STATS_CONFIG_TABLE +
                  " (componentType int, componentName varchar(80), " +
                  "componentVersion varchar(30), " +
                  " snapshotFreq  int, stateMonitor varchar(30)) ";
            }

            // Only SQL Server, Oracle and DB2 are supported; SQL Server and DB2 also ask for a
            // clustered index.
            if(theConfiguredDbms == TRAN_DB_SQL_SERVER)
            {
                createIndexDDL =
                  "create unique clustered index " +
                  SYSMON_COMP_STATE_STATS_CONFIG_INDEX +
                  " on " + SYSMON_COMP_STATE_STATS_CONFIG_TABLE +
                  " (componentType, componentName)";
            }
            else if(theConfiguredDbms == TRAN_DB_ORACLE)
            {
                createIndexDDL =
                  "create unique index " +
                  SYSMON_COMP_STATE_STATS_CONFIG_INDEX +
                  " on " + SYSMON_COMP_STATE_STATS_CONFIG_TABLE +
                  " (componentType, componentName)";
            }
            else if(theConfiguredDbms == TRAN_DB_DB2)
            {
                createIndexDDL =
                  "create unique index " +
                  SYSMON_COMP_STATE_STATS_CONFIG_INDEX +
                  " on " + SYSMON_COMP_STATE_STATS_CONFIG_TABLE +
                  " (componentType, componentName) " +
                  "cluster allow reverse scans";
            }
            else
            {
                // Thrown inside the try block, before either DDL statement has run.
                throw new ComponentStateStatsConfigException(msg.
                   generateMsg(2139, CxMsgFormat.XRD_FATAL));
            }

            // now execute the SQL to create the table and index
            pSession.executeImmediate(createTableDDL);
            // The index statement runs after the table statement because it names that table.
            pSession.executeImmediate(createIndexDDL);

            // Records version 1.0.0 against the table name.
            insertVersion(pSession, SYSMON_COMP_STATE_STATS_CONFIG_TABLE,
                          SYSMON_COMP_STATE_STATS_CONFIG_VERSION_NUMBER);
        }
        catch(InterchangeExceptions ex)
        {
            // The caught exception's message becomes the single parameter of message 2006.
            CxVector eventDeliveryError = new CxVector(1);

            eventDeliveryError.addElement(ex.getMessage());

            throw new ComponentStateStatsConfigException(msg.
                         generateMsg(2006, CxMsgFormat.XRD_FATAL, eventDeliveryError));
        }
    }


    //============================================
    // Schema deletion code
    //============================================

    public void dropSchema(PersistentSession pSession)
           throws ComponentStateStatsConfigException {

        String deleteTableDDL = null;

        try
        {
            // Only the table is dropped, with no separate statement for the index.
            deleteTableDDL = "drop table " +
                             SYSMON_COMP_STATE_STATS_CONFIG_TABLE;

            // The existence check lets this run on a schema that was never created, or was already
            // dropped, without failing.
            if(pSession.existsTable(null,
                 SYSMON_COMP_STATE_STATS_CONFIG_TABLE) == true)
            {
                pSession.executeImmediate(deleteTableDDL);
            }

            return;
        }
        catch(PersistentSessionException ex)
        {
            CxVector eventDeliveryError = new CxVector(1);

            // The message parameter names the table before the session's error text, as in
            // "table:message".
            eventDeliveryError.addElement(
                SYSMON_COMP_STATE_STATS_CONFIG_TABLE + ":" + ex.getMessage());

            throw new ComponentStateStatsConfigException(msg.generateMsg(
                               2008, CxMsgFormat.XRD_FATAL, eventDeliveryError));
        }
    }


    /**
     * Reports that no upgrade was done, whatever the session holds.
     */
    public boolean upgrade(PersistentSession pSession) {
        return false;
    }

    /**
     * Left empty; every accessor of this table is built in initSpecialAccessors.
     */
    public final void initAccessors() {

    }


    // inits special accessors
    public final void initSpecialAccessors() {
        STATS_CONFIG_ROW_EXIST_NAME_RETRIEVAL = "SYSMONStatsConfigExist";
        // Two placeholders, bound from the params vector in order: componentType, then
        // componentName.
        STATS_CONFIG_ROW_EXIST_NAME_RETRIEVAL_ACCESSOR = 
            "select count(*) from " +
            SYSMON_COMP_STATE_STATS_CONFIG_TABLE +
            " where componentType = ? " +
            " and " +" componentName = ? ";

        SNAPSHOTFREQ_NAME_RETRIEVAL = "SYSMONSnapshotFreqRetrieve";
        SNAPSHOTFREQ_NAME_RETRIEVAL_ACCESSOR =
            "select snapshotFreq from " +
            SYSMON_COMP_STATE_STATS_CONFIG_TABLE +
            " where componentType = ? " +
            " and " +" componentName = ? ";

        STATE_MON_NAME_RETRIEVAL = "SYSMONStateMonitorRetrieve";
        STATE_MON_NAME_RETRIEVAL_ACCESSOR =
            "select stateMonitor from " +
            SYSMON_COMP_STATE_STATS_CONFIG_TABLE +
            " where componentType = ? " +
            " and " +" componentName = ? ";

        SNAPSHOTFREQ_UPDATE = "SYSMONSnapshotFreqUpdate";
        // The placeholder order is new value, type, name, which is why the update methods reorder
        // their params before calling doService.
        SNAPSHOTFREQ_UPDATE_ACCESSOR =
            "update " + SYSMON_COMP_STATE_STATS_CONFIG_TABLE +
            " set snapshotFreq = ? " +
            " where componentType = ? " +
            "and componentName = ?";

        SNAPSHOTFREQ_INSERT = "SYSMONSnapshotFreqInsert";
        // Leaves stateMonitor NULL; because the unique index covers type and name, a component
        // that already has a row needs the update accessor rather than a second insert.
        SNAPSHOTFREQ_INSERT_ACCESSOR =
            "insert into " + SYSMON_COMP_STATE_STATS_CONFIG_TABLE +
            " (componentType, componentName,  snapshotFreq) "+
            "values (?,?,?)";

        STATE_MON_UPDATE = "SYSMONStateMonitorUpdate";
        STATE_MON_UPDATE_ACCESSOR =
            "update " + SYSMON_COMP_STATE_STATS_CONFIG_TABLE +
            " set stateMonitor = ? " +
            " where componentType = ? " +
            "and componentName = ?";

        STATE_MON_INSERT = "SYSMONStateMonitorInsert";
        // Leaves snapshotFreq NULL on a new row, the mirror of the snapshot-frequency insert.
        STATE_MON_INSERT_ACCESSOR =
            "insert into " + SYSMON_COMP_STATE_STATS_CONFIG_TABLE +
            " (componentType, componentName,  stateMonitor) "+
            "values (?,?,?)";
    }


    /**
     * Must run on a session before the data methods call these names through doService; a
     * duplicate registration is treated as already done and is not reported to the caller.
     */
    public void registerSpecialAccessors(PersistentSession pSession)
               throws ComponentStateStatsConfigException {

        try
        {
            pSession.registerAccessor(STATS_CONFIG_ROW_EXIST_NAME_RETRIEVAL,
                                      STATS_CONFIG_ROW_EXIST_NAME_RETRIEVAL_ACCESSOR);

            pSession.registerAccessor(SNAPSHOTFREQ_NAME_RETRIEVAL,
                                      SNAPSHOTFREQ_NAME_RETRIEVAL_ACCESSOR);

            pSession.registerAccessor(STATE_MON_NAME_RETRIEVAL,
                                      STATE_MON_NAME_RETRIEVAL_ACCESSOR);

            pSession.registerAccessor(SNAPSHOTFREQ_UPDATE,
                                      SNAPSHOTFREQ_UPDATE_ACCESSOR);

            pSession.registerAccessor(SNAPSHOTFREQ_INSERT,
                                      SNAPSHOTFREQ_INSERT_ACCESSOR);

            pSession.registerAccessor(STATE_MON_UPDATE,
                                      STATE_MON_UPDATE_ACCESSOR);

            pSession.registerAccessor(STATE_MON_INSERT,
                                      STATE_MON_INSERT_ACCESSOR);
        }
        catch(DuplicateAccessorException ex1)
        {
            // already registered, nothing to do
        }
        catch(PersistentSessionException ex)
        {
            // Other session failures keep the original exception object rather than building a new
            // message.
            throw new ComponentStateStatsConfigException(ex.getExceptionObject());
        }
    }

    /**
     * Expects params as componentType then componentName, and returns true when the count for that
     * pair is non-zero.
     */
    public boolean checkRowExists(CxVector params)
        throws ComponentStateStatsConfigException {

        int numRetrieved = 0;
        boolean retVal=false;

        PersistentSession pSession = null;

        try
        {
            // Each call borrows its own session and the finally block releases it, so no session
            // is held between calls.
            pSession = getConnection(0);
            pSession.doService(STATS_CONFIG_ROW_EXIST_NAME_RETRIEVAL, params);

            if(pSession.hasMoreElements())
            {
                // The first result row is a CxVector whose element 0 is cast to Integer; if no row
                // comes back, numRetrieved stays 0 and the result is false.
                numRetrieved = ((Integer)((CxVector) pSession.nextElement()).
                             elementAt(0)).intValue();
            }

            if(numRetrieved == 0)
            {
                retVal = false;
            }
            else
            {
                retVal = true;
            }
        }
        catch(PersistentSessionException ex)
        {
            // Read failures pass three message parameters, with the table joined to "persistent
            // statistics" in one element.
            CxVector eventDeliveryError = new CxVector(3);

            eventDeliveryError.addElement(subsystemName);
            eventDeliveryError.addElement("persistent statistics" + ":" +
                                          SYSMON_COMP_STATE_STATS_CONFIG_TABLE);
            eventDeliveryError.addElement(ex.getMessage());

            throw new ComponentStateStatsConfigException(
                CxContext.msgs.generateMsg(2113,
                CxMsgFormat.XRD_ERROR, eventDeliveryError));
        }
        catch(InterchangeExceptions ex1)
        {
            // Failures other than session errors, such as in getConnection, are wrapped with their
            // exception object.
            throw new ComponentStateStatsConfigException(ex1.getExceptionObject());
        }
        finally
        {
            if(pSession != null)
            {
                pSession.release();
                pSession = null;
            }
        }

        return retVal;
    }


    /**
     * Expects params as componentType then componentName and returns the stored frequency, or -1
     * when no row matches.
     */
    public int retrieveSnapshotFrequency(CxVector params)
        throws ComponentStateStatsConfigException {

        int retVal=-1;

        PersistentSession pSession = null;

        try
        {
            pSession = getConnection(0);
            pSession.doService(SNAPSHOTFREQ_NAME_RETRIEVAL, params);

            if(pSession.hasMoreElements())
            {
                // If the first column comes back as null, as for a row created only by
                // insertStateMonitoring, the intValue call throws NullPointerException, which the
                // catch below turns into -1.
                retVal = ((Integer)((CxVector) pSession.nextElement()).elementAt(0)).intValue();
            }
        }
        catch(NullPointerException ex)
        {
            retVal = -1;
        }
        catch(PersistentSessionException ex)
        {
            CxVector eventDeliveryError = new CxVector(3);

            eventDeliveryError.addElement(subsystemName);
            eventDeliveryError.addElement("persistent statistics" + ":" +
                                          SYSMON_COMP_STATE_STATS_CONFIG_TABLE);
            eventDeliveryError.addElement(ex.getMessage());

            throw new ComponentStateStatsConfigException(
                CxContext.msgs.generateMsg(2113,
                CxMsgFormat.XRD_ERROR, eventDeliveryError));
        }
        catch(InterchangeExceptions ex1)
        {
            throw new ComponentStateStatsConfigException(ex1.getExceptionObject());
        }
        finally
        {
            if(pSession != null)
            {
                pSession.release();
                pSession = null;
            }
        }

        return retVal;
    }


    /**
     * Expects params as componentType, componentName, newFrequency and changes the caller's vector
     * in place before running the update.
     */
    public void updateSnapshotFrequency(CxVector params)
        throws ComponentStateStatsConfigException {

        PersistentSession pSession = null;

        try
        {
            pSession = getConnection(0);

            // move the new value to the front to match the accessor's parameter order
            params.insertElementAt(params.elementAt(2), 0);
            // Example: [T, N, 5] becomes [5, T, N, 5] after the insert, and then [5, T, N] after
            // this removal, matching the update's placeholder order; params needs at least three
            // elements.
            params.removeElementAt(3);

            pSession.doService(SNAPSHOTFREQ_UPDATE, params);

            // Commits right after the single statement, so each update is its own transaction.
            pSession.commit();
        }
        catch(PersistentSessionException ex)
        {
            // update failed
            CxVector eventDeliveryError = new CxVector(4);

            eventDeliveryError.addElement(subsystemName);
            eventDeliveryError.addElement("persistent statistics");
            eventDeliveryError.addElement(SYSMON_COMP_STATE_STATS_CONFIG_TABLE);
            eventDeliveryError.addElement(ex.getMessage());

            throw new ComponentStateStatsConfigException(
                CxContext.msgs.generateMsg(2116,
                CxMsgFormat.XRD_ERROR,eventDeliveryError));
        }
        catch(InterchangeExceptions ex1)
        {
            throw new ComponentStateStatsConfigException(ex1.getExceptionObject());
        }
        finally
        {
            if(pSession != null)
            {
                pSession.release();
                pSession = null;
            }
        }
    }


    /**
     * Expects params as componentType, componentName, snapshotFreq, which already matches the
     * insert's column order, so no reordering is needed.
     */
    public void insertSnapshotFrequency(CxVector params)
        throws ComponentStateStatsConfigException {

        PersistentSession pSession = null;

        try
        {
            pSession = getConnection(0);

            pSession.doService(SNAPSHOTFREQ_INSERT, params);

            // Commits the single insert on its own.
            pSession.commit();
        }
        catch(PersistentSessionException ex)
        {
            // insert has failed
            CxVector eventDeliveryError = new CxVector(4);

            eventDeliveryError.addElement(subsystemName);
            eventDeliveryError.addElement("persistent statistics");
            eventDeliveryError.addElement(SYSMON_COMP_STATE_STATS_CONFIG_TABLE);
            eventDeliveryError.addElement(ex.getMessage());

            throw new ComponentStateStatsConfigException(
                CxContext.msgs.generateMsg(2118,
                CxMsgFormat.XRD_ERROR,eventDeliveryError));
        }
        catch(InterchangeExceptions ex1)
        {
            throw new ComponentStateStatsConfigException(ex1.getExceptionObject());
        }
        finally
        {
            if(pSession != null)
            {
                pSession.release();
                pSession = null;
            }
        }
    }


    /**
     * Returns "StateMonitoringDisabled" when no row matches or the matching row's stateMonitor is
     * NULL.
     */
    public String retrieveStateMonitoring(CxVector params)
        throws ComponentStateStatsConfigException {

        // The default stays in place when no row comes back or when the first column is null.
        String retVal = "StateMonitoringDisabled";

        PersistentSession pSession = null;

        try
        {
            pSession = getConnection(0);
            pSession.doService(STATE_MON_NAME_RETRIEVAL, params);

            if(pSession.hasMoreElements())
            {
                // The first column is cast to String, which holds for a value read from the
                // varchar or nvarchar stateMonitor column.
                String stateMon = (String) ((CxVector) pSession.nextElement()).
                             elementAt(0);
                if(stateMon != null)
                    retVal = stateMon;
            }
        }
        catch(PersistentSessionException ex)
        {
            CxVector eventDeliveryError = new CxVector(3);

            eventDeliveryError.addElement(subsystemName);
            eventDeliveryError.addElement("persistent statistics" + ":" +
                                          SYSMON_COMP_STATE_STATS_CONFIG_TABLE);
            eventDeliveryError.addElement(ex.getMessage());

            throw new ComponentStateStatsConfigException(
                CxContext.msgs.generateMsg(2113,
                CxMsgFormat.XRD_ERROR, eventDeliveryError));
        }
        catch(InterchangeExceptions ex1)
        {
            throw new ComponentStateStatsConfigException(ex1.getExceptionObject());
        }
        finally
        {
            if(pSession != null)
            {
                pSession.release();
                pSession = null;
            }
        }

        return retVal;
    }


    /**
     * Expects params as componentType, componentName, newState; like updateSnapshotFrequency, it
     * moves the value to the front of the caller's vector, so [T, N, S] becomes [S, T, N].
     */
    public void updateStateMonitoring(CxVector params)
        throws ComponentStateStatsConfigException {

        PersistentSession pSession = null;

        try
        {
            pSession = getConnection(0);

            // move the new value to the front to match the accessor's parameter order
            params.insertElementAt(params.elementAt(2), 0);
            params.removeElementAt(3);

            pSession.doService(STATE_MON_UPDATE, params);

            // Commits the single update on its own.
            pSession.commit();
        }
        catch(PersistentSessionException ex)
        {
            // update failed
            CxVector eventDeliveryError = new CxVector(4);

            eventDeliveryError.addElement(subsystemName);
            eventDeliveryError.addElement("persistent statistics");
            eventDeliveryError.addElement(SYSMON_COMP_STATE_STATS_CONFIG_TABLE);
            eventDeliveryError.addElement(ex.getMessage());

            throw new ComponentStateStatsConfigException(
                CxContext.msgs.generateMsg(2116,
                CxMsgFormat.XRD_ERROR,eventDeliveryError));
        }
        catch(InterchangeExceptions ex1)
        {
            throw new ComponentStateStatsConfigException(ex1.getExceptionObject());
        }
        finally
        {
            if(pSession != null)
            {
                pSession.release();
                pSession = null;
            }
        }
    }


    /**
     * Expects params as componentType, componentName, stateMonitor in the insert's column order;
     * inserting a pair that already has a row breaks the unique index and surfaces as message
     * 2118.
     */
    public void insertStateMonitoring(CxVector params)
        throws ComponentStateStatsConfigException {

        PersistentSession pSession = null;

        try
        {
            pSession = getConnection(0);

            pSession.doService(STATE_MON_INSERT, params);

            // Commits the single insert on its own.
            pSession.commit();
        }
        catch(PersistentSessionException ex)
        {
            // insert has failed
            CxVector eventDeliveryError = new CxVector(4);

            eventDeliveryError.addElement(subsystemName);
            eventDeliveryError.addElement("persistent statistics");
            eventDeliveryError.addElement(SYSMON_COMP_STATE_STATS_CONFIG_TABLE);
            eventDeliveryError.addElement(ex.getMessage());

            throw new ComponentStateStatsConfigException(
                CxContext.msgs.generateMsg(2118,
                CxMsgFormat.XRD_ERROR,eventDeliveryError));
        }
        catch(InterchangeExceptions ex1)
        {
            throw new ComponentStateStatsConfigException(ex1.getExceptionObject());
        }
        finally
        {
            if(pSession != null)
            {
                pSession.release();
                pSession = null;
            }
        }
    }
}
