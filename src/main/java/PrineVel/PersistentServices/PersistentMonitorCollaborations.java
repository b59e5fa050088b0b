/*
 * Stores per-component collaboration statistics (call and event counts with a timestamp) in one
 * table, and builds that table and its index in the SQL dialect chosen by the configured database
 * type. The constructor saves the database type in a static field that every instance shares, sets
 * the table and subsystem names, and registers SQL texts under accessor names. deleteForDuration,
 * retrieveForDuration and insertCollabStats then run those texts only by name through doService.
 * createSchema has to run before any data call, because it creates the table and index and records
 * the table version. Delete and retrieve get their own session from getConnection(0) and release
 * it, while insert uses a session the caller passes in.
 */
package PrineVel.PersistentServices;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentMonitorCollaborationsException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.CxMsgFormat;

import java.util.Hashtable;
import java.util.Vector;

public class PersistentMonitorCollaborations extends TemporaryPersistentEntity {
    private static final String copyright =
        "(C) Copyright Sample Vendor 1997, 2003." ;
    
    /**
     * CxPersistentMonitorCollabs table
     */
    public static final String SYSMON_PER_MON_COLLAB_TABLE = "CxPersistentMonitorCollabs";
    /**
     * Each of the three create-index variants builds this index on componentName, because the
     * retrieve accessor filters rows by that column.
     */
    public static final String SYSMON_PER_MON_COLLAB_INDEX = "PersMonCollabIdx";

    /**
     * The version of the Persistent Monitor Collaborations table
     */
    public final static CxVersion SYSMON_PER_MON_COLLAB_VERSION_NUMBER =
        new CxVersion(1, 0, 0);


    /**
     * DBMS this code is configured for
     */
    private static int theConfiguredDbms;


// *********************************************************************
// *** Constructor and Schema Methods
// *********************************************************************

    /**
     * Public constructor
     */
    public PersistentMonitorCollaborations() {

        // The field is static, so each new instance overwrites the value that every instance reads
        // in createSchema; it holds the configuration seen by the most recent constructor.
        theConfiguredDbms = TemporaryPersistentEntity.getConfiguredDbms();

        // myTableName and subsystemName are inherited; subsystemName becomes the first parameter
        // of the log and error messages built below.
        myTableName = SYSMON_PER_MON_COLLAB_TABLE ;
        subsystemName = "system monitoring" ;

        setEntityName (SYSMON_PER_MON_COLLAB_TABLE) ;

        // Registers the SQL texts under their accessor names. The data methods look them up only
        // by these names, so they work only after the constructor has run.
        initAccessors() ;
    }


    /**
     * Creates the persistent collaborations monitoring table and its index.
     *
     *****/
    public final void createSchema ( PersistentSession session )
        throws PersistentMonitorCollaborationsException {

        // Both statements are chosen by the DBMS branch below; an unmatched type throws message
        // 2139 before either statement is executed.
        String createTbl = null;
        String createIdx = null;


        try
        {

            // Message 5029 is logged with the subsystem and table name before any SQL runs, so the
            // attempt is recorded even if creation then fails.
            CxContext.log.logMsg (CxContext.msgs.generateMsg (5029, CxMsgFormat.XRD_INFO,
                                                   subsystemName,
                                                   SYSMON_PER_MON_COLLAB_TABLE)) ;

            // The branches differ in column types (datetime/nvarchar, date/varchar,
            // timestamp/varchar) and in index form (clustered, plain, or clustered with reverse
            // scans). All of them keep the same eight columns in the same order, which the write
            // and retrieve accessors depend on.
            if ( theConfiguredDbms == TRAN_DB_SQL_SERVER )
            {
                // Table for SYSMON per monitor collaboration statistics for MSSQL
                createTbl =
                    "Create table " + SYSMON_PER_MON_COLLAB_TABLE + " (" 
                    +	"statTimeStamp "        + "datetime,  "
                    +   "componentName "	    + "nvarchar(80), "
                    +   "componentVersion "	    + "nvarchar(30), " 
                    +   "failedCalls "          + " int, " 
                    +   "totalCalls"            + " int,  " 
                    +   "failedEvents"          + " int, " 
                    +   "totalEvents"           + " int, " 
                    +   "currentEvents"         + " int" + ")";
                                    
                /*
                 * create a clustered index on the columns which will be used as predicates for
                 * queries.
                 */
                createIdx = "create clustered index " + 
                    SYSMON_PER_MON_COLLAB_INDEX + " on " + SYSMON_PER_MON_COLLAB_TABLE + 
                    " (componentName" + ")";
            }
            else if ( theConfiguredDbms == TRAN_DB_ORACLE )
            {
                // Table for SYSMON per monitor collaboration statistics for DB2
                createTbl =
                    "Create table " + SYSMON_PER_MON_COLLAB_TABLE + " (" 
                    +	"statTimeStamp "        + "date,  "  
                    +   "componentName "	    + "varchar(80), "
                    +   "componentVersion "	    + "varchar(30), " 
                    +   "failedCalls "          + " int, " 
                    +   "totalCalls"            + " int,  " 
                    +   "failedEvents"          + " int, " 
                    +   "totalEvents"           + " int, " 
                    +   "currentEvents"         + " int" + ")";

                /*
                 * create a index on the columns which will be used as predicates for
                 * queries.
                 */
                createIdx = "create index " + 
                    SYSMON_PER_MON_COLLAB_INDEX + " on  " + 
                    SYSMON_PER_MON_COLLAB_TABLE + " (" 
                    + "componentName" + ")";
            }
            else if ( theConfiguredDbms == TRAN_DB_DB2 )
            {
                // Table for SYSMON per monitor collaboration statistics for DB2 CLUSTER
                createTbl =
                    "Create table " + SYSMON_PER_MON_COLLAB_TABLE + " (" 
                    +	"statTimeStamp "        + "timestamp,  "  
                    +   "componentName "	    + "varchar(80), "
                    +   "componentVersion "	    + "varchar(30), " 
                    +   "failedCalls "          + " int, " 
                    +   "totalCalls"            + " int,  " 
                    +   "failedEvents"          + " int, " 
                    +   "totalEvents"           + " int, " 
                    +   "currentEvents"         + " int" + ")";

                /*
                 * create a index on the columns which will be used as predicates for
                 * queries.
                 */
                createIdx = "create index " + 
                    SYSMON_PER_MON_COLLAB_INDEX + " on " +
                    SYSMON_PER_MON_COLLAB_TABLE + " (" 
                    + "componentName" + ") cluster allow reverse scans";
            }
            else
                throw new PersistentMonitorCollaborationsException(
                        msg.generateMsg(2139, CxMsgFormat.XRD_FATAL));

            // The table must exist before the index statement runs. If the index statement throws,
            // the table already created stays in place and no version row is written.
            session.executeImmediate (createTbl);
            // The version row is written only after both statements succeed, so a recorded version
            // means the table and its index were both created.
            session.executeImmediate (createIdx);
                
            // write the monitor collaborations table verion to the TableVersions table
            insertVersion(session, SYSMON_PER_MON_COLLAB_TABLE, 
                          SYSMON_PER_MON_COLLAB_VERSION_NUMBER);

        }
        catch(InterchangeExceptions e) {
            // An InterchangeExceptions from logging, from execution or from versioning is reported
            // as message 2006, with the original text as its single parameter.
            CxVector parms = new CxVector(1);

            parms.addElement(e.getMessage());

            throw new PersistentMonitorCollaborationsException (msg.generateMsg (2006, CxMsgFormat.XRD_FATAL, parms)) ;
        }
    }


    /**
     * Drops the persistent collaborations monitoring table
     *
     * @param session persistent session
     * @exception PersistentMonitorCollaborationsException
     * 
     ***/
    public void dropSchema( PersistentSession session )
        throws PersistentMonitorCollaborationsException {

        String dropTbl = null;

        try
        {
            dropTbl = "drop table " + SYSMON_PER_MON_COLLAB_TABLE;

            
            // Checking existsTable first turns a drop of a missing table into a no-op instead of
            // an error, so dropSchema can be called more than once.
            if (session.existsTable(null, SYSMON_PER_MON_COLLAB_TABLE)) 
                session.executeImmediate(dropTbl);
        }
        catch(PersistentSessionException e)
        {
            CxVector v1 = new CxVector(1);
            v1.addElement(SYSMON_PER_MON_COLLAB_TABLE + ":" + e.getMessage());
            
            // The single parameter joins the table name and the cause, e.g.
            // "CxPersistentMonitorCollabs:" followed by the session error text.
            throw new PersistentMonitorCollaborationsException( 
                msg.generateMsg( 2008, CxMsgFormat.XRD_FATAL, v1 ) ) ;
        }

    }   // end dropSchema


    /**
     * Always returns false without touching the schema, whatever table version is stored.
     */
    public boolean upgrade( PersistentSession session) 
    {
        return false;
    }

// *********************************************************************
// *** Specific Data Access Methods
// *********************************************************************

    /**
     *  Initalize delete, write and retrieve accessors.
     *
     *******/
    public final void initAccessors() {
        //Delete dacc
        DELETE = "PersistMonitorCollabsDelete";
        // Both placeholders bind statTimeStamp, so parms for DELETE must hold the start time and
        // then the end time; BETWEEN includes both ends.
        DELETE_ACCESSOR = "delete from " + SYSMON_PER_MON_COLLAB_TABLE
            + " where statTimeStamp between ? and ?";
        
        //Retrieve with predicate
        PREDICATE_RETRIEVE = "PersistMonitorCollabsSelect";
        // Parameters bind componentName, start time and end time, in that order. The database
        // computes successfulCalls and successfulEvents, e.g. totalCalls 10 and failedCalls 3 give
        // successfulCalls 7. retrieveForDuration reads the eight output columns by position, so
        // this order must stay in step with it.
        RETRIEVE_ACCESSOR_WITH_PREDICATE =
            "select statTimeStamp,failedCalls, totalCalls, " + 
            " totalCalls-failedCalls successfulCalls, failedEvents, totalEvents, " +
            " totalEvents-failedEvents successfulEvents, currentEvents " +
            " from " + SYSMON_PER_MON_COLLAB_TABLE +
            " where " +
            " componentName = ? and " +
            " statTimeStamp between ? and ? ORDER BY statTimeStamp";
        
        //Write dacc
        WRITE = "PersistMonitorCollabsInsert";
        // Each row given to insertCollabStats must supply eight values in this column order, from
        // statTimeStamp to currentEvents.
        WRITE_ACCESSOR =
            "insert into " + SYSMON_PER_MON_COLLAB_TABLE +
            "(statTimeStamp, componentName, componentVersion, failedCalls, totalCalls," +
            " failedEvents, totalEvents, currentEvents) " +
            " values (?, ?, ?, ?, ?, ?, ?,? )";
    }
    /***
     * delete collaboration statistics for a time range
     * @param parms keys for the delete (if any)
     * @exception PersistentMonitorCollaborationsException
     *
     *******/
    public void deleteForDuration(CxVector parms) 
        throws PersistentMonitorCollaborationsException  {

        PersistentSession ps = null;

        try {

            // The session taken here is released in finally, even when doService throws.
            ps = getConnection(0);

            ps.doService(DELETE, parms);

        }catch(PersistentSessionException pse){
            // Message 2117 gets four parameters: the subsystem, a fixed description, the table
            // name and the session error text.
            CxVector parameters = new CxVector(4);

            parameters.addElement(subsystemName);
            parameters.addElement("persistent statistics");
            parameters.addElement(SYSMON_PER_MON_COLLAB_TABLE);
            parameters.addElement(pse.getMessage());

            throw new PersistentMonitorCollaborationsException (
                CxContext.msgs.generateMsg( 2117,
                                            CxMsgFormat.XRD_ERROR,
                                            parameters));

        }catch(InterchangeExceptions e){
            // Other InterchangeExceptions are rewrapped around their exception object instead of
            // being formatted into a message.
            throw new PersistentMonitorCollaborationsException (e.getExceptionObject());

        }finally{
            if (ps != null) {
                ps.release();
                ps = null;
            }
        }  // end catch
    }  // end deleteForDuration


    /**
     * Returns one Hashtable per matching row, keyed by column name and in statTimeStamp order; the
     * Vector is empty when nothing matches. parms must hold componentName, start time and end
     * time.
     */
    public Vector retrieveForDuration(CxVector parms) 
        throws PersistentMonitorCollaborationsException  {
        PersistentSession pSession = null ;
        Vector retrieveRows = new Vector();
        // Get the collaborations statistics for the specified duration
        try {
            
            pSession = getConnection(0);
            pSession.doService(PREDICATE_RETRIEVE, parms);

            // Rows are pulled from the session after doService, so the session has to stay open
            // until this loop ends; it is released only in finally.
            while (pSession.hasMoreElements()) {
                CxVector colData = 
                    (CxVector) pSession.nextElement();
                Hashtable colValues = new Hashtable();
                // Positions 0 to 7 follow the select list of RETRIEVE_ACCESSOR_WITH_PREDICATE.
                // componentName and componentVersion are not selected, so they are absent from
                // each map.
                colValues.put ("statTimeStamp", colData.elementAt (0));
                colValues.put ("failedCalls", colData.elementAt (1));
                colValues.put ("totalCalls", colData.elementAt (2));
                colValues.put ("successfulCalls", colData.elementAt (3));
                colValues.put ("failedEvents", colData.elementAt (4));
                colValues.put ("totalEvents", colData.elementAt (5));
                colValues.put ("successfulEvents", colData.elementAt (6));
                colValues.put ("currentEvents", colData.elementAt (7));
                retrieveRows.addElement (colValues);

            } // end while

        } // end try
        catch( PersistentSessionException pse) {
            // Retrieval failures use message 2113 with three parameters, with the table name
            // folded into the second one.
            CxVector parameters = new CxVector(3);

            parameters.addElement(subsystemName);
            parameters.addElement("persistent statistics:" + SYSMON_PER_MON_COLLAB_TABLE);
            parameters.addElement(pse.getMessage());

            throw new PersistentMonitorCollaborationsException
                (CxContext.msgs.generateMsg( 2113,
                                             CxMsgFormat.XRD_ERROR,
                                             parameters));
        }  // end catch

        catch(InterchangeExceptions e){
            throw new PersistentMonitorCollaborationsException (e.getExceptionObject());
        }
        finally {
            if (pSession != null) {
                pSession.release() ;
                pSession = null ;
            }
        }

        return retrieveRows;  
    }  // end retrieveForDuration
    /***
     * insert collaboration statistics
     * @param collabStatistics rows of collaboration statistics to insert
     * @exception PersistentMonitorCollaborationsException
     *
     *******/

    public void insertCollabStats(PersistentSession session, CxVector collabStatistics) 
        throws PersistentMonitorCollaborationsException  {

        // Unlike delete and retrieve, this method uses the caller's session and never releases it,
        // so the caller owns the session's lifetime.
        try{

            // An empty collabStatistics writes nothing. The first failing row stops the loop, and
            // rows already written are not undone here.
            for(int i=0; i < collabStatistics.size(); i++)
            {
                // Insert the PersistMonitor Collab ...
                CxVector rowSet = (CxVector)collabStatistics.elementAt(i);

                // Each element must be a CxVector matching the eight placeholders of
                // WRITE_ACCESSOR; any other element type fails the cast above.
                session.doService( WRITE, rowSet ) ;

            }  // end for loop

        }catch( PersistentSessionException pse ){
            CxVector parameters = new CxVector(4);

            parameters.addElement(subsystemName);
            parameters.addElement("persistent statistics");
            parameters.addElement(SYSMON_PER_MON_COLLAB_TABLE);
            parameters.addElement(pse.getMessage());

            throw new PersistentMonitorCollaborationsException (
                CxContext.msgs.generateMsg( 2118,
                                            CxMsgFormat.XRD_ERROR,
                                            parameters));

        }catch(InterchangeExceptions e){
            throw new PersistentMonitorCollaborationsException (e.getExceptionObject());

        }

    }  // end insertCollabStats 
   
}
