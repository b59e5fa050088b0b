/*
 * Stores per-component connector statistics (business objects sent and received, with a timestamp)
 * in one table, and creates or drops that table in the SQL dialect of the configured database
 * type. The constructor fixes the table and subsystem names and registers delete, retrieve and
 * insert SQL under accessor names. The data methods run that SQL only through those names with
 * doService. createSchema creates the table, then its componentName index, then records the table
 * version, and it must precede any data call. deleteForDuration and retrieveForDuration take and
 * release their own session, while insertConnStats writes on a session the caller supplies and
 * keeps open.
 */
package PrineVel.PersistentServices;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentMonitorConnectorsException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.CxMsgFormat;

import java.util.Hashtable;
import java.util.Vector;

public class PersistentMonitorConnectors extends TemporaryPersistentEntity {
    private static final String copyright =
        "(C) Copyright Sample Vendor 1997, 2003." ;

    /**
     * CxPersistentMonitorConnectors table
     */
    public static final String SYSMON_PER_MON_CONN_TABLE = "CxPersistentMonitorConnectors";
    /**
     * Every create-index variant puts this index on componentName, the column the retrieve
     * accessor filters on.
     */
    public final static String SYSMON_PER_MON_CONN_INDEX = "PerMonConnIdx";


    /**
     * The version of the Persistent Monitor Connectors table
     */
    public final static CxVersion SYSMON_PER_MON_CONN_VERSION_NUMBER = new CxVersion(1, 0, 0);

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
    public PersistentMonitorConnectors() {

        // The field is static and shared by all instances, yet createSchema below asks
        // getConfiguredDbms() directly each time instead of reading it.
        theConfiguredDbms = TemporaryPersistentEntity.getConfiguredDbms();

        myTableName = SYSMON_PER_MON_CONN_TABLE;
        // subsystemName is the first parameter of every log and error message built in this class.
        subsystemName = "system monitoring" ;

        setEntityName (SYSMON_PER_MON_CONN_TABLE) ;
        // Accessor names and SQL must be registered before deleteForDuration, retrieveForDuration
        // or insertConnStats can find them.
        initAccessors() ;

    }

    /**
     * Creates the persistent connectors monitoring table and its index.
     *
     *****/
    public final void createSchema( PersistentSession session )
        throws PersistentMonitorConnectorsException {

        String createTbl = null;
        String createIdx = null;

        try{

            // Message 5029 is logged before the DBMS type is checked, so even an unsupported type
            // leaves a log entry.
            CxContext.log.logMsg (CxContext.msgs.generateMsg (5029, CxMsgFormat.XRD_INFO,
                                                   subsystemName,
                                                   SYSMON_PER_MON_CONN_TABLE)) ;
            
            // The branches keep the same five columns in the same order and vary only the column
            // types and the index form: clustered, plain, or clustered with reverse scans.
            if ( getConfiguredDbms() == TRAN_DB_SQL_SERVER )
            {
                // Table for per monitor connector statistics for MSSQL
                createTbl =
                    "Create table " + SYSMON_PER_MON_CONN_TABLE + " (" 
                    +	"statTimeStamp "          + "datetime,  "
                    +   "componentName "	      + "nvarchar(80), "
                    +   "componentVersion "	      + "nvarchar(30), " 
                    +   "totalBusObjSent "        + "int,  " 
                    +   "totalBusObjRcvd "        + "int" +")";
                    
                /*
                 * create a clustered index on the columns which will be used as predicates for
                 * queries.
                 */
                createIdx = "create clustered index " + 
                    SYSMON_PER_MON_CONN_INDEX + " on " +
                    SYSMON_PER_MON_CONN_TABLE + " ("
                    + "componentName" + ")";
            }
            else if ( getConfiguredDbms() == TRAN_DB_ORACLE )
            {
                // Table for SYSMON per monitor connectors statistics for DB2
                createTbl =
                    "Create table " + SYSMON_PER_MON_CONN_TABLE +" (" 
                    +	"statTimeStamp "          + "date,  " 
                    +   "componentName "	      + "varchar(80), "
                    +   "componentVersion "	      + "varchar(30), " 
                    +   "totalBusObjSent "        + "int,  " 
                    +   "totalBusObjRcvd "        + "int" + ")";

                /*
                 * create a index on the columns which will be used as predicates for
                 * queries.
                 */
                createIdx = "create index " + 
                    SYSMON_PER_MON_CONN_INDEX + " on  " +
                    SYSMON_PER_MON_CONN_TABLE + 
                    " (" + "componentName" + ")";
            }
            else if ( getConfiguredDbms() == TRAN_DB_DB2 )
            {
                // Table for SYSMON per monitor connectors statistics for DB2CLUSTER
                createTbl =
                    "Create table " + SYSMON_PER_MON_CONN_TABLE +" (" 
                    +	"statTimeStamp "          + "timestamp,  " 
                    +   "componentName "	      + "varchar(80), "
                    +   "componentVersion "	      + "varchar(30), " 
                    +   "totalBusObjSent "        + "int,  " 
                    +   "totalBusObjRcvd "        + "int" + ")";
       
                /*
                 * create a index on the columns which will be used as predicates for
                 * queries.
                 */
                createIdx = "create index " + 
                    SYSMON_PER_MON_CONN_INDEX + " on " +
                    "  " +  SYSMON_PER_MON_CONN_TABLE +
                    " (" + "componentName" + ") cluster allow reverse scans";
            }
            else
                throw new PersistentMonitorConnectorsException(
                        msg.generateMsg(2139, CxMsgFormat.XRD_FATAL));

            // The table must exist before the index can be built on it. A failing index statement
            // leaves the new table behind and skips the version write.
            session.executeImmediate (createTbl);

            session.executeImmediate (createIdx);
                    
            // write the monitor connectors table version to the TableVersions table
            insertVersion(session, SYSMON_PER_MON_CONN_TABLE, 
                          SYSMON_PER_MON_CONN_VERSION_NUMBER);
        }
        catch(InterchangeExceptions e) {
            // Failures from logging, from either statement or from insertVersion are reported as
            // message 2006, with the cause text as its only parameter.
            CxVector parms = new CxVector(1);

            parms.addElement(e.getMessage());

            throw new PersistentMonitorConnectorsException (msg.generateMsg (2006, CxMsgFormat.XRD_FATAL, parms)) ;
        }


    }

      /**
     * Drops the persistent connectors monitoring table
     *
     * @param session persistent session
     * @exception PersistentMonitorConnectorsException
     * 
     ***/
    public void dropSchema( PersistentSession session) 
        throws PersistentMonitorConnectorsException {

        String dropTbl = null;

        try
        {
            dropTbl = "drop table " + SYSMON_PER_MON_CONN_TABLE;

            // The drop runs only when existsTable finds the table, so dropping a table that is
            // already gone raises no error.
            if (session.existsTable(null, SYSMON_PER_MON_CONN_TABLE)) 
                session.executeImmediate(dropTbl);
        
        }
        catch(PersistentSessionException e)
        {
            CxVector v1 = new CxVector(1);
            // The single message parameter reads "CxPersistentMonitorConnectors:" followed by the
            // session error text.
            v1.addElement(SYSMON_PER_MON_CONN_TABLE + ":" + e.getMessage());
            
            throw new PersistentMonitorConnectorsException (
                msg.generateMsg( 2008, CxMsgFormat.XRD_FATAL, v1 ) ) ;
        }

    } // end dropSchema 

    /**
     * Always returns false and performs no schema change.
     */
    public boolean upgrade( PersistentSession session )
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
        DELETE = "PersistMonitorConnsDelete";
        // The two placeholders bound start and end of the statTimeStamp range, both ends included,
        // so parms must hold exactly those two values in that order.
        DELETE_ACCESSOR = "delete from " + SYSMON_PER_MON_CONN_TABLE
            + " where statTimeStamp between ? and ?";
        
        //Retrieve with predicate
        PREDICATE_RETRIEVE = "PersistMonitorConnsSelect";
        // Parameters bind componentName, start time and end time. The three output columns come
        // back in time order and are read by position in retrieveForDuration.
        RETRIEVE_ACCESSOR_WITH_PREDICATE =
            "select statTimeStamp, totalBusObjSent,totalBusObjRcvd " + 
            " from " + SYSMON_PER_MON_CONN_TABLE +
            " where " +
            " componentName = ? and " +
            " statTimeStamp between ? and ? ORDER BY statTimeStamp";
        
        //Write dacc
        WRITE = "PersistMonitorConnsInsert";

       // Each row passed to insertConnStats needs five values in this order: timestamp, component
       // name, component version, objects sent, objects received.
       WRITE_ACCESSOR =
            "insert into " + SYSMON_PER_MON_CONN_TABLE +
            "(statTimeStamp, componentName, componentVersion, totalBusObjSent," +
            "totalBusObjRcvd)" +
            "  values (?, ?, ?, ?, ?)";
    }
    /***
     * delete connector statistics for a time range
     * @param parms keys for the delete (if any)
     * @exception PersistentMonitorConnectorsException
     *
     *******/
    public void deleteForDuration(CxVector parms) 
        throws PersistentMonitorConnectorsException  {

        PersistentSession ps = null;

        try {

            // The session is released in finally, whether doService succeeds or throws.
            ps = getConnection(0);

            ps.doService(DELETE, parms);

        }catch(PersistentSessionException pse){
            // Message 2117 takes four parameters: the subsystem, a fixed description, the table
            // name and the session error.
            CxVector parameters = new CxVector(4);

            parameters.addElement(subsystemName);
            parameters.addElement("persistent statiatics");
            parameters.addElement(SYSMON_PER_MON_CONN_TABLE);
            parameters.addElement(pse.getMessage());

            throw new PersistentMonitorConnectorsException (
                CxContext.msgs.generateMsg( 2117,
                                            CxMsgFormat.XRD_ERROR,
                                            parameters));

        }catch(InterchangeExceptions e){
            // Other InterchangeExceptions are passed on by wrapping their exception object, not by
            // building a new message.
            throw new PersistentMonitorConnectorsException (e.getExceptionObject());

        }finally{
            if (ps != null) {
                ps.release();
                ps = null;
            }
        }  // end catch
    }  // end deleteForDuration

    /**
     * Returns one Hashtable per row with keys statTimeStamp, totalBusObjSent and totalBusObjRcvd.
     * parms must hold componentName, start time and end time, and an empty Vector means no row
     * matched.
     */
    public Vector retrieveForDuration(CxVector parms) 
        throws PersistentMonitorConnectorsException  {
        PersistentSession pSession = null ;
        Vector retrieveRows = new Vector();
        // Get the appConnector statistics for the specified duration
        try {
            
            pSession = getConnection(0);
            
            pSession.doService(PREDICATE_RETRIEVE, parms);

            // Results are read from the same session that ran the query, so it is released only
            // after the loop, in finally.
            while (pSession.hasMoreElements()) {
                CxVector colData = 
                    (CxVector) pSession.nextElement();
                Hashtable colValues = new Hashtable();
                // Indexes 0 to 2 match the select list; componentName and componentVersion are not
                // selected, so they never appear in the map.
                colValues.put ("statTimeStamp", colData.elementAt (0));
                colValues.put ("totalBusObjSent", colData.elementAt (1));
                colValues.put ("totalBusObjRcvd", colData.elementAt (2));
                retrieveRows.addElement (colValues);

            } // end while

        } // end try
        catch( PersistentSessionException pse) {
            // Retrieval failures use message 2113 with three parameters, the second one combining
            // a description with the table name.
            CxVector parameters = new CxVector(3);

            parameters.addElement(subsystemName);
            parameters.addElement("persistent statistics:" +
                                  SYSMON_PER_MON_CONN_TABLE);
            parameters.addElement(pse.getMessage());

            
            throw new PersistentMonitorConnectorsException
                (CxContext.msgs.generateMsg( 2113,
                                            CxMsgFormat.XRD_ERROR,
                                            parameters));
        }  // end catch

        catch(InterchangeExceptions e){
            throw new PersistentMonitorConnectorsException 
                (e.getExceptionObject());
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
     * insert connStatistics
     * @param connStatistics rows of appConnector statistics to insert
     * @exception PersistentMonitorConnectorsException
     *
     *******/

    public void insertConnStats(PersistentSession session, CxVector connStatistics) 
        throws PersistentMonitorConnectorsException  {

        // The caller's session is used as given and is not released here, so the caller decides
        // when it closes.
        try{

            // An empty connStatistics performs no writes. A failure stops at the failing row and
            // leaves earlier rows written.
            for(int i=0; i < connStatistics.size(); i++)
            {
                // Insert the connStatistics ...
                CxVector rowSet = (CxVector)connStatistics.elementAt(i);

                // Each rowSet must be a CxVector whose five values fill the placeholders of
                // WRITE_ACCESSOR in column order.
                session.doService( WRITE, rowSet ) ;

	    }  // end for loop
        }catch( PersistentSessionException pse ){
            // Insert failures use message 2118 with the subsystem, a fixed description, the table
            // name and the session error.
            CxVector parameters = new CxVector(4);

            parameters.addElement(subsystemName);
            parameters.addElement("persistent statistics");
            parameters.addElement(SYSMON_PER_MON_CONN_TABLE);
            parameters.addElement(pse.getMessage());

            throw new PersistentMonitorConnectorsException (
                CxContext.msgs.generateMsg( 2118,
                                            CxMsgFormat.XRD_ERROR,
                                            parameters));

        }catch(InterchangeExceptions e){
            throw new PersistentMonitorConnectorsException (e.getExceptionObject());

        }

    }  // end insertConnStats
   
}
