/*
 * Stores the verbs of a business object definition as rows of CxReposVerbs, one row per verb,
 * keyed by the verb name and the parent's key (the id column). Each constructor calls
 * initAccessors, which fills the inherited query fields. load turns each retrieved row into a
 * ReposVerb through mapFromVector, and write, update and delete send the field values built by
 * mapToVector. createSchema creates the table, indexes and version record for the configured
 * database, and upgrade runs version-gated steps from the stored version up to
 * REPOSITORY_VERSION_NUMBER. Those steps use accessors that need initSpecialAccessors and then
 * registerSpecialAccessors to have run first.
 */
package Server.RepositoryServices;

import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.DuplicateAccessorException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.CxSqlNull;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.xbom.model.BusObjSpecVerb;
import PrineVel.CxMsgFormat;

import com.ibm.btools.entity.CWTypeLibrary.string;
import com.ibm.btools.entity.Collaboration.verb;
import com.ibm.btools.orion.XmlEntity;

import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class provides the implementation of the ReposVerb BOM. 
 *
 */
public class ReposVerb extends RepositoryEntity
{
   private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";
   /**
    * Value of the parent row's primary key, stored in the id column; together with the entity name
    * it selects the row in deleteQuery and updateQuery.
    */
   private String joinKey;
   /**
    * Chooses between insert and update in write: true for objects built by the public constructors
    * that take a message prefix, cleared after a successful insert, and left false for objects
    * loaded from rows.
    */
   private boolean isNewObject = false;
   /**
    * Written as Boolean.toString text, so the column holds "true" or "false"; COUNT_VERB_ACCESSOR
    * compares against the literal 'true', and the six-character column fits "false".
    */
   private boolean subscribesEvents = false;
   /**
    * Optional; mapToVector writes a CxSqlNull marker when this is null.
    */
   private String scenarioName;
   /**
    * Holds either the text as set or its escaped form, depending on hasAppSpecificInfoBeenEscaped.
    */
   private String appSpecificInfo = null;
   /** Schema version of the verb table. */
   private static final String REPOSITORY_VERSION_NUMBER = "4.2.1"; 
   /**
    * Every query string in this class is built from this name, but dropIndexes,
    * widenIndexedColumns and alterTableSchema also spell the table name out literally, so a rename
    * must change both.
    */
   private static final String MY_TABLE_NAME = "CxReposVerbs";
   /**
    * Set once mapToVector has escaped appSpecificInfo in place, so repeated writes do not escape
    * the text twice; getAppSpecificInfo unescapes while it is set, and setAppSpecificInfo clears
    * it.
    */
   private boolean hasAppSpecificInfoBeenEscaped = false; 
   
   /**
    * Static, yet assigned by initAccessors on every construction; it selects the ids of rows with
    * a given verb name whose subscribesEvents text is 'true'.
    */
   private static String COUNT_VERB_ACCESSOR;
      /**
       * These constants are accessor names passed to registerAccessor and doService, not SQL; the
       * matching SQL sits in the instance fields built by initSpecialAccessors.
       */
      private static final String GREATER_SIZE_VERBNAME_SQL ="for MS SQL select all those rows with verbName "+
      "greater than 80 in size for the ReposVerb";
   private static final String GREATER_SIZE_VERBNAME_ORA_DB2 ="for Oracle /DB2 all those rows with verbName "+
   "greater than 80 in size for the ReposVerb";
   private static final String GREATER_SIZE_ID_SQL= "for MS SQL select all those rows with id "+
     "greater than 80 in size for the ReposVerb";
   private static final String GREATER_SIZE_ID_ORA_DB2="for Oracle /DB2 all those rows with id"+
    "greater than 80 in size for the ReposVerb";
   /**
    * Accessor names for the temp-table copy that upgrade performs through copyReposResourceVerb.
    */
   private static final String WRITE_TEMP_TABLE ="insert into temp table of CxReposVerb";   
   private static final String RETRIEVE_TEMP_TABLE = "retrieve from temp table of CxReposVerb";   
   /**
    * Accessor names for reading and writing the main table during that same copy.
    */
   private static final String WRITE_TABLE ="insert into table CxReposVerb";   
   private static final String READ_TABLE =  "read from the table CxReposVerb";   
   /**
    * Longest verb name that mapToVector accepts; also the column width used by the Informix branch
    * of createSchema and by the table rebuild in upgrade, while the other createSchema branches
    * use 160.
    */
   private static final int MAXVERBLENGTH = 80;
   /**
    * SQL text for the special accessors; these stay null until initSpecialAccessors runs.
    */
   protected String greaterSizeVerbNameSql,greterSizeVerbNameOraDb2;
   protected String greaterSizeIdSql, greterSizeIdOraDb2;
   protected String writeTempTable;
   protected String retrieveTempTable;
   protected String writeTable;
   protected String readTable;
   /**
    * Accessor name and SQL for deleting every verb with a given id; only initSpecialAccessors
    * assigns them.
    */
   private  String BOSPEC_DELETE_VERB;
   private  String BOSPEC_DELETE_VERB_ACCESSOR;

    /**
     * Constructor.
     *
     */
    public ReposVerb()
    {
        // Sets only the query strings; type, message prefix, name and join key are left as the
        // superclass leaves them.
        initAccessors();
    }

    /**
     * Constructor for creating a new verb. The name will have to be set by the 
     * user.
     *
     * @param msgPrefix A string to prefix messages.
     */
    public ReposVerb(String msgPrefix) throws RepositoryException
    {
        super();
        setReposObjType(9);
        // Marks the object as not yet in the table, so the first write inserts instead of
        // updating.
        isNewObject = true;
        this.msgPrefix = msgPrefix;
        initAccessors();
    }

    /**
     * Constructor for creating a new verb.
     *
     * @param name The name of the verb.
     * @param joinKey The value of the parent object's primary key.
     * @param msgPrefix A string to prefix messages.
     */
    public ReposVerb( String name, String joinKey, String msgPrefix ) throws RepositoryException
    {
        super();

        // The name and join key are traced before they are stored; tracing at level 5 shows which
        // verb is being built.
        if (isTraceEnabled(5))
            printTrace("Creating verb " + name + " for " + joinKey);

        setReposObjType(9);
        isNewObject = true;
        // The entity name and joinKey together form the row key used later by update and delete.
        setEntityName(name);	
        this.joinKey = joinKey;
        this.msgPrefix = msgPrefix;
        initAccessors();
    }

    /**
     * Constructor for creating a verb by parsing the information in a CxVector
     * 
     * @param vector A CxVector containing information about a verb.
     * @param msgPrefix A string to prefix messages.
     */
    private ReposVerb( CxVector vector, String msgPrefix ) throws RepositoryException
    {
        // Used only by load: isNewObject stays false, so a later write updates the existing row.
        super();
        setReposObjType(9);
        initAccessors();
        // msgPrefix is assigned before mapFromVector because that method puts it into its error
        // message when the vector is too short.
        this.msgPrefix = msgPrefix;
        mapFromVector(vector);
    }

    /**
     * Runs from every constructor and fills the inherited table name, service names and SQL
     * strings. The five placeholders of writeQuery follow the column order that createSchema uses:
     * verbName, id, subscribesEvents, appSpecificInfo, scenarioName. This is also the order that
     * mapToVector builds.
     */
    public final void initAccessors()
    {
        myTableName = MY_TABLE_NAME;
        RETRIEVE = "Verbs Retrieve";
        PREDICATE_RETRIEVE = "Verbs PredRetrieve";
        // Filters on id only, so the RETRIEVE service used by load returns every verb of one
        // parent.
        RETRIEVE_ACCESSOR = "select * from " + MY_TABLE_NAME + " where id = ?";
        COUNT_VERB_ACCESSOR = "select id from " + MY_TABLE_NAME + " where verbName = ? and subscribesEvents = 'true'";
        RETRIEVE_ACCESSOR_WITH_PREDICATE = "select * from " + MY_TABLE_NAME + " where id = ?";
        // Parameters are name then join key, the order in which delete and deleteWithRefs fill
        // their vectors.
        deleteQuery = "delete from " + MY_TABLE_NAME +
                " where verbName = ? and id = ?";
        // The three value columns come before the two key columns, which is why update moves the
        // first two elements of mapToVector's result to the end.
        updateQuery = "update " + MY_TABLE_NAME +
                " set subscribesEvents = ?, appSpecificInfo = ?, scenarioName = ? where verbName = ? and id = ?";
        writeQuery = "insert into " + MY_TABLE_NAME + " values(?, ?, ?, ?, ?)";
    }
    
    /**
     * Builds the SQL for the accessors that registerSpecialAccessors registers; it must run first,
     * or those registrations receive null SQL.
     */
    public void initSpecialAccessors()
    {	
    	BOSPEC_DELETE_VERB = "BOSpecDeleteVerbs";
    	BOSPEC_DELETE_VERB_ACCESSOR = "delete from " + MY_TABLE_NAME +
        " where id = ?";
        // SQL Server's string length function is len, while Oracle and DB2 use length; upgrade
        // picks the accessor by configured database.
        greaterSizeVerbNameSql = "select * from " + MY_TABLE_NAME + " where len(verbName) > "+ MAXVERBLENGTH;
        greterSizeVerbNameOraDb2 = "select * from " + MY_TABLE_NAME + " where length(verbName) > "+ MAXVERBLENGTH;
        greaterSizeIdSql = "select * from " + MY_TABLE_NAME + " where len(id) > "+ MAXVERBLENGTH;
        greterSizeIdOraDb2 = "select * from " + MY_TABLE_NAME + " where length(id) > "+ MAXVERBLENGTH;
        writeTable =  "insert into "+ MY_TABLE_NAME +" values (?, ? ,? ,? ,?)";
        readTable = "select * from  " + MY_TABLE_NAME  ;
        // The temp table has the same five columns; retrieveTempTable names them explicitly, and
        // copyReposResourceVerb reads them by name.
        writeTempTable = "insert into " + MY_TABLE_NAME +"_Temp values (?, ? ,? ,? ,?)";  
        retrieveTempTable = "select verbName , id , subscribesEvents , appSpecificInfo , scenarioName from " + MY_TABLE_NAME +"_Temp";
    	
    }

    /**
     * Registers nine accessors in order. The first PersistentSessionException stops the remaining
     * registrations and is rethrown as a fatal RepositoryException, while accessors registered
     * before it stay registered.
     */
    public void registerSpecialAccessors(PersistentSession session)
        throws RepositoryException {
        try {
            session.registerAccessor(BOSPEC_DELETE_VERB,
                                     BOSPEC_DELETE_VERB_ACCESSOR);
            session.registerAccessor(GREATER_SIZE_VERBNAME_SQL, greaterSizeVerbNameSql);
            session.registerAccessor(GREATER_SIZE_VERBNAME_ORA_DB2,greterSizeVerbNameOraDb2);
            session.registerAccessor(GREATER_SIZE_ID_SQL, greaterSizeIdSql);
            session.registerAccessor(GREATER_SIZE_ID_ORA_DB2,greterSizeIdOraDb2);
            session.registerAccessor(WRITE_TEMP_TABLE, writeTempTable);
            session.registerAccessor(RETRIEVE_TEMP_TABLE, retrieveTempTable);
            session.registerAccessor(WRITE_TABLE, writeTable);
            session.registerAccessor(READ_TABLE, readTable);
        } catch (PersistentSessionException e) {
            // The handler puts the failure text into the message parameters.
            CxVector parms = new CxVector(2);
            parms.addElement("ReposBusObjSpecAttr");
            parms.addElement(e.getMessage());
            throw new RepositoryException(msg.generateMsg(2004,
                            CxMsgFormat.XRD_FATAL, parms));
        }
    }


    /**
     * Create the database table that will hold all of the verb objects.
     * 
     * @param session A connection to the database.
     */
    public final void createSchema(PersistentSession session)
        throws RepositoryException
    {
         // Trace level 6 reports the table being created.
         if (isTraceEnabled(6))
            printTrace("Creating schema for " + MY_TABLE_NAME);

        // SQL Server and SQL Anywhere share nvarchar columns, a clustered unique index on
        // (verbName, id), and a second index on id that serves load's "where id = ?" lookup.
        if (getConfiguredDbms( ) == REPOS_DB_SQL_SERVER ||getConfiguredDbms( ) == REPOS_DB_SQL_ANYWHERE )
        {
            try
            {
                // Key columns are 160 wide here, so names up to 160 characters fit the table, but
                // mapToVector still rejects names over MAXVERBLENGTH (80).
                String verbStmt = "create table " + MY_TABLE_NAME +
                                  " (verbName nvarchar(160)not null, " +
                                  "id nvarchar(160)not null, " +
                                  "subscribesEvents nvarchar(6) not null, " +
                                  "appSpecificInfo nvarchar(1000" +
                                  ") null, scenarioName nvarchar(255" +
                                  ") null)";
                session.executeImmediate(verbStmt);
                String indexStmt = "create unique clustered index verbsIndex" +
                                   " on " + MY_TABLE_NAME + "(verbName, id)";
                session.executeImmediate(indexStmt);
                indexStmt = "create index verbs2Index on " + MY_TABLE_NAME +
                            "(id)";
                session.executeImmediate(indexStmt);
            }
            catch (InterchangeExceptions e)
            {
                // Any failure in the DDL is reported as message 2006 with the database's text, and
                // the version record below is then not written.
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL,e.getMessage()));
            }
        }
        else if (getConfiguredDbms() == REPOS_DB_ORACLE)
        {
            try
            {
                // Oracle gets varchar columns and a plain unique index, because the clustered
                // keyword is only in the SQL Server branch.
                String verbStmt = "create table " + MY_TABLE_NAME +
                                  " (verbName varchar(160)not null, " +
                                  "id varchar(160)not null, " +
                                  "subscribesEvents varchar(6) not null, " +
                                  "appSpecificInfo varchar(" +
                                  "1000) null, scenarioName varchar(" +
                                  "255) null)";
                session.executeImmediate(verbStmt);
                String indexStmt = "create unique index verbsIndex" +
                                   " on " + MY_TABLE_NAME + "(verbName, id)";
                session.executeImmediate(indexStmt);
                indexStmt = "create index verbs2Index on " + MY_TABLE_NAME +
                            "(id)";
                session.executeImmediate(indexStmt);
            }
            catch (InterchangeExceptions e)
            {
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL,e.getMessage()));
            }
        }
        else if (getConfiguredDbms() == REPOS_DB_INFORMIX)
        {
            try
            {
                // Informix uses MAXVERBLENGTH (80) for the key columns and creates only the unique
                // index; dropIndexes checks whether each index exists, so it copes with the
                // missing verbs2Index.
                String verbStmt = "create table " + MY_TABLE_NAME +
                                  " (verbName varchar(" + MAXVERBLENGTH + ")not null, " +
                                  "id varchar(" + MAXVERBLENGTH + ")not null, " +
                                  "subscribesEvents varchar(6) not null, " +
                                  "appSpecificInfo varchar(1000" +
                                  ") null, scenarioName varchar(255" +
                                  ") null)";
                session.executeImmediate(verbStmt);
                String indexStmt = "create unique index verbsIndex" +
                                   " on " + MY_TABLE_NAME + "(verbName, id)";
                session.executeImmediate(indexStmt);
            }
            catch (InterchangeExceptions e)
            {
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL,e.getMessage()));
            }
        }
        else if (getConfiguredDbms() == REPOS_DB_DB2)
        {
            try
            {
                // DB2 leaves out the explicit null keywords, and its indexes add the cluster and
                // allow reverse scans options.
                String verbStmt = "create table " + MY_TABLE_NAME +
                                  " (verbName varchar(160)not null, " +
                                  "id varchar(160)not null, " +
                                  "subscribesEvents varchar(6) not null, " +
                                  "appSpecificInfo varchar(" +
                                  "1000) , scenarioName varchar(" +
                                  "255))";
                session.executeImmediate(verbStmt);
                String indexStmt = "create unique index verbsIndex" +
                                   " on " + MY_TABLE_NAME + "(verbName, id) cluster allow reverse scans";
                session.executeImmediate(indexStmt);
                indexStmt = "create index verbs2Index on " + MY_TABLE_NAME +
                            "(id) allow reverse scans";
                session.executeImmediate(indexStmt);
            }
            catch (InterchangeExceptions e)
            {
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL,e.getMessage()));
            }
        }
        else {
            // An unrecognised database type raises an error before any table or version record is
            // created.
            throw new RepositoryException(msg.generateMsg(2139,
                            CxMsgFormat.XRD_ERROR));
        }

        // Records the schema version after the table exists. A stored record with a different
        // version is deleted and rewritten, and a missing record (ReposEntityNotFoundException) is
        // simply written. For example, a stored "4.2.0" against "4.2.1" compares non-zero, so it
        // is replaced.
        ReposVersion rversion = new ReposVersion(MY_TABLE_NAME,
                                                 REPOSITORY_VERSION_NUMBER);

        // The version accessors must be registered on this session before retrieve or write can
        // use them.
        rversion.registerAccessors(session);

        try
        {
            ReposVersion r = rversion.retrieve(session, MY_TABLE_NAME);
            if (r.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0)
            {
                r.delete(session);
                rversion.write(session);
            }
        }
        catch (ReposEntityNotFoundException e)
        {
            rversion.write(session);
        }
    }

    /**
     * Load all of the verb objects for a given bus obj table joinKey.  This method connects to the database and uses
     * that connection.
     * 
     * @param joinKey The value of the parent table's primary key.
     * @param verblist The object holding the verb objects as they are loaded.
     */
    protected final void load(String joinKey, Verblist verblist) throws RepositoryException
    {
        PersistentSession session = null;
        // getConnection is called before the try, so a failure there escapes unchanged and nothing
        // needs releasing.
        session = getConnection( );
        try
        {
            // Any exception from the session-based load, including a RepositoryException, is
            // replaced by message 2113; the finally block releases the session on both the success
            // and the failure path.
            load(session, joinKey, verblist);
        }
        catch (Exception e)
        {
            CxVector parms = new CxVector(3);
            parms.addElement(msgPrefix + ": ");
            parms.addElement("verbs");
            throw new RepositoryException(msg.generateMsg(2113,
                            CxMsgFormat.XRD_ERROR, parms));
        }
        finally
        {
            if (session != null) {
                session.release();
            }
        }

    }

    /**
     * Load all of the verb objects for a given bus obj table joinKey.  This method uses the specified database connection.
     * 
     * @param joinKey The value of the parent table's primary key.
     * @param verblist The object holding the verb objects as they are loaded.
     * @param session The database connection to use.
     */
    protected final void load(PersistentSession session, String joinKey, Verblist verblist ) throws RepositoryException,
        PersistentSessionException
    {
        // Runs the RETRIEVE service with joinKey as its only parameter and appends one ReposVerb
        // per returned row, in result order; no rows leaves verblist unchanged.
        if (isTraceEnabled())
        {
            printTrace("Loading verbs for " + joinKey + "...");
        }

        CxVector parms = new CxVector();
        parms.addElement(joinKey);
        session.doService(RETRIEVE, parms);

        while (session.hasMoreElements())
        {
            // Each element is a CxVector of column values in table order, which mapFromVector
            // reads by position.
            ReposVerb tmpvrb = new ReposVerb((CxVector)session.nextElement(), msgPrefix);
            if (isTraceEnabled())
                printTrace(tmpvrb.getEntityName());
            verblist.add(tmpvrb);
        }
    }

    /**
     * Retrieve the verbs.  This is not yet implemented.
     * 
     * @return Always returns null.
     */
    public final Enumeration retrieve( ) throws RepositoryException
    {
        return null;
    }

    /**
     * Write the verb object to the database.
     * 
     * @param session A connection to the database.
     */
    public final void write(PersistentSession session ) throws RepositoryException
    {
        // Objects that already exist go through update, which writes nothing unless the object is
        // dirty.
        if (!isNewObject) {
            update(session);
        } else {
            try
            {
                if (isTraceEnabled(2))
                {
                    printTrace("Writing verb " + getEntityName());
                }

                // isNewObject is cleared only after the insert returns, so a failed insert leaves
                // the object new and a retry inserts again. A duplicate (verbName, id) pair
                // violates the unique index created by createSchema and reaches the catch below.
                session.executeImmediate(writeQuery, mapToVector( ));
                isNewObject = false;
            }
            catch ( InterchangeExceptions e )
            {
                // Message 2118 gets the prefix, the word "verb", the verb name and the database
                // text.
                CxVector parms = new CxVector(5);
                parms.addElement(msgPrefix + ": ");
                parms.addElement("verb");
                parms.addElement(getEntityName());
                parms.addElement(e.getMessage());
                throw new RepositoryException(msg.generateMsg(2118,
                                CxMsgFormat.XRD_ERROR, parms));
            }
        }
    }

    /**
     * Update the verb object in the database.
     * 
     * @param session A connection to the database.
     */
    public final void update( PersistentSession session ) throws RepositoryException
    {
        // mapToVector runs before the dirty check, so an over-long name raises an error and
        // appSpecificInfo gets escaped even when nothing is written.
        CxVector parms = mapToVector();
        try {

            // Don't update the db if this object isn't dirty.
            if (!dirty)
                return;

            // Switch around the name & joinKey so we can use them in the
            // update's where clause.
            String name = (String)parms.firstElement();
            // Reorders the vector for updateQuery. For example, [name, key, "true", info, scen]
            // becomes [key, "true", info, scen], then ["true", info, scen], then ["true", info,
            // scen, name, key]. removeElement takes out the first equal element, which is the
            // front one here.
            parms.removeElement(name);

            String joinKey = (String)parms.firstElement();
            parms.removeElement(joinKey);

            parms.addElement(name);
            parms.addElement(joinKey);

            if (isTraceEnabled(3))
            {
                printTrace("Updating verb " + getEntityName());
            }

            session.executeImmediate(updateQuery, parms);

            // An update count of zero means no row has this name and join key; the transaction is
            // rolled back before message 2114 is raised.
            if (session.getUpdateCount() <= 0)
            {
              try{
                CxVector errParms = new CxVector(4);
                session.rollback();
                errParms.addElement(msgPrefix + ": ");
                errParms.addElement("verb");
                errParms.addElement(getEntityName());
                throw new RepositoryException(msg.generateMsg(2114,
                                CxMsgFormat.XRD_ERROR, errParms));
              }catch (PersistentSessionException p)
                {
                  // If the rollback itself fails, that failure is reported as fatal message 2003
                  // in place of the missing-row error.
                  CxVector errParms = new CxVector(2);
                  errParms.addElement(p.getMessage());
                  throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_FATAL,errParms));
                }
             }

        } catch ( InterchangeExceptions e ) {
           // A database error during the update also triggers a rollback, and then message 2116.
           try{
            CxVector errParms = new CxVector(4);
            session.rollback();
            errParms.addElement(msgPrefix + ": ");
            errParms.addElement("verb");
            errParms.addElement(getEntityName());
            throw new RepositoryException(msg.generateMsg(2116,
                            CxMsgFormat.XRD_ERROR, errParms));
            }catch (PersistentSessionException p)
                {
                  CxVector errParms = new CxVector(2);
                  errParms.addElement(p.getMessage());
                  throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_FATAL,errParms));
                }
        }
    }

    /**
     * Delete the entry in the CxReposVerbs table that has the verb's name and join key.
     * This method connects to the database and uses that connection.
     */
    public final void delete( ) throws RepositoryException
    {
        PersistentSession session = null;

        if (isTraceEnabled())
            printTrace("Deleting verb " + getEntityName());

        // When getConnection returns null, the method returns without deleting anything or raising
        // an error.
        session = getConnection( );
        if (session != null)
        {
            try
            {
                // The name and join key fields select the row; the second argument is passed as
                // null.
                delete(session, null);
            }
            catch (Throwable e)
            {
                // The session is released before rethrowing. InterchangeExceptions keep their
                // exception object, and every other Throwable becomes message 2117 carrying its
                // toString text.
                session.release();
                if (e instanceof InterchangeExceptions)
                    throw new RepositoryException(((InterchangeExceptions)e).getExceptionObject());
                else
                {
                    CxVector parms = new CxVector(4);
                    parms.addElement(msgPrefix + ": ");
                    parms.addElement("verb");
                    parms.addElement(getEntityName());
                    parms.addElement(e.toString());
                    throw new RepositoryException(msg.generateMsg(2117,
                                    CxMsgFormat.XRD_ERROR, parms));
                }
            }
            // Reached only when the delete succeeded, so the session is released exactly once on
            // either path.
            session.release();
        }
    }

    /**
     * Delete the entry in the CxReposVerbs table that has the verb's name and join key.
     * This method uses the specified database connection.
     * 
     * @param session The database connection to use.
     * @param id This field is unused.
     */
    public final void delete( PersistentSession session, String id )
        throws RepositoryException
    {
        // Deletes by the object's name and joinKey field. A zero update count means no such row;
        // it causes a rollback and then message 2136.
        CxVector csv = new CxVector(2);
        int rowCount = 0;
        int colcount = 0, verbcount = 0;
        String verbId = "", verbName = "", joinkey = "";
        CxVector verbIds = new CxVector();

        if (isTraceEnabled(4))
            printTrace("Deleting verb " + getEntityName());

        try
        {
            csv.addElement(getEntityName());
            csv.addElement(joinKey);
            // csv holds the entity name then joinKey, matching the two placeholders of
            // deleteQuery.
            session.executeImmediate(deleteQuery, csv);

            if (session.getUpdateCount() <= 0)
            {
              try{
                CxVector parms = new CxVector(5);
                // The rollback runs before the message is built; if it fails, fatal message 2003
                // is raised in its place.
                session.rollback();
                parms.addElement(msgPrefix + ": ");
                parms.addElement("verb");
                parms.addElement(getEntityName());
                throw new RepositoryException(msg.generateMsg(2136,
                                CxMsgFormat.XRD_ERROR, parms));
              }catch (PersistentSessionException p)
                {
                  CxVector errParms = new CxVector(2);
                  errParms.addElement(p.getMessage());
                  throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_FATAL,errParms));
                }
              }

        }
        catch (InterchangeExceptions e)
        {
            // Database errors from the delete become message 2117, and unlike the zero-row case no
            // rollback is issued.
            CxVector parms = new CxVector(4);
            parms.addElement(msgPrefix + ": ");
            parms.addElement("verb");
            parms.addElement(getEntityName());
            parms.addElement(e.getMessage());
            throw new RepositoryException(msg.generateMsg(2117,
                            CxMsgFormat.XRD_ERROR, parms));
        }
    }

  /**
   * Runs the same statement and checks as delete(PersistentSession, String), but builds its
   * parameter and message vectors as plain java.util.Vector.
   */
  public final void deleteWithRefs( PersistentSession session)
        throws RepositoryException
    {
        Vector csv = new Vector(2);
      
        if (isTraceEnabled(4))
            printTrace("Deleting verb " + getEntityName());
       
        try
        { 
            
            csv.addElement(getEntityName());
            csv.addElement(joinKey);
            // The parameters are the entity name then joinKey, as deleteQuery expects.
            session.executeImmediate(deleteQuery, csv);
            
            // Zero affected rows cause a rollback and then message 2136, as in delete.
            if (session.getUpdateCount() <= 0 )
            {
              try{
                Vector parms = new Vector(5);
                session.rollback();
                parms.addElement(msgPrefix + ": ");
                parms.addElement("verb");
                parms.addElement(getEntityName());
                throw new RepositoryException(msg.generateMsg(2136,
                                CxMsgFormat.XRD_ERROR, parms));
              }catch (PersistentSessionException p)
                {
                  Vector errParms = new Vector(2);
                  errParms.addElement(p.getMessage());
                  throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_FATAL,errParms));
                }
            }
        }
        
        catch (InterchangeExceptions e)
        {
            // Database errors are reported as message 2117 with the database text.
            Vector parms = new Vector(4);
            parms.addElement(msgPrefix + ": ");
            parms.addElement("verb");
            parms.addElement(getEntityName());
            parms.addElement(e.getMessage());
            throw new RepositoryException(msg.generateMsg(2117,
                            CxMsgFormat.XRD_ERROR, parms));
        }
    }
    
    /**
     * Delete all of the verbs that are in the database!!!
     * 
     * @param session A connection to the database.
     * @throws RepositoryException Thrown if there is a database error.
     */
    public final void deleteAll( PersistentSession session )
        throws RepositoryException
    {
        // Removes every row of the table, whatever its verb name or parent.
        if (isTraceEnabled(4))
            printTrace("Deleting all verbs");

        try
        {
            try
            {
                // The accessor is registered on first use; a DuplicateAccessorException on later
                // calls means it already exists, so the earlier registration is reused.
                session.registerAccessor("VerbDelAll",
                                         "delete from " + MY_TABLE_NAME);
            }
            catch (DuplicateAccessorException e)
            {
                // Ok if this has already been registered.
            }
            // The statement has no placeholders, so a null parameter vector is passed.
            session.doService("VerbDelAll", null);
        }
        catch (InterchangeExceptions e)
        {
            // Failures are reported as message 2117 with "verbs" and the database text.
            throw new RepositoryException(msg.generateMsg(2117,
                            CxMsgFormat.XRD_ERROR, "verbs", e.getMessage()));
        }
    }

     /**
     * Upgrade the verb table to the current repository version.
     *
     */
    public final void upgrade( )
        throws RepositoryException
    {
        // Reads the stored version first and opens a session only when that version is below
        // REPOSITORY_VERSION_NUMBER. Each step then runs when the stored version is below its
        // threshold, so a table at "4.1.5" skips the 2.0.0 and 4.1.0 steps and runs the 4.2.0 and
        // 4.2.1 steps.
        PersistentSession session = null;
        
        try
        {
            ReposVersion rversion = new ReposVersion();
            ReposVersion r = rversion.retrieve(MY_TABLE_NAME);
            
            // String.compareTo compares character by character; for example "4.1.0" is below
            // "4.2.0" because '1' sorts before '2'.
            if (r.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) < 0)
            {
                // This session is released at the end of the method or in either catch block.
                session = getConnection();

                // Version 2.0 has one additional index that must be created.
                if (r.getVersion().compareTo("2.0.0") < 0)
                {
                    String indexStmt = "create index verbs2Index on " + MY_TABLE_NAME +
                            "(id)";
                    session.executeImmediate(indexStmt);
                }

                // Widen verbName and id to 160 characters.
                if ( r.getVersion().compareTo("4.1.0") < 0)
                {
                 // Oracle logs message 97, then restates the not-null constraints in separate try
                 // blocks whose failures are ignored, so one failing restatement does not stop the
                 // column widening that follows.
                 if( getConfiguredDbms() == REPOS_DB_ORACLE )
                 {
                    CxContext.log.logMsg( msg.generateMsg(97,
                                      CxMsgFormat.XRD_INFO,MY_TABLE_NAME) );
                    
                    // Re-assert the not null constraints; failures are ignored.
                    try{
                       session.executeImmediate("alter table "+ MY_TABLE_NAME +" modify verbName not null");
                    }
                    catch( PersistentSessionException pse ){
                    }                    
                    try{
                        session.executeImmediate("alter table "+ MY_TABLE_NAME +" modify id not null");
                    }
                    catch( PersistentSessionException pse ){
                    }                    
                    try{
                        session.executeImmediate("alter table "+ MY_TABLE_NAME +" modify subscribesEvents not null");
                    }
                    catch( PersistentSessionException pse ){
                    }
                    
                    // Widens the key columns to 160 in place; Oracle needs no index drop for this.
                    session.executeImmediate("alter table " +  MY_TABLE_NAME + " modify verbName "+"varchar(160)");
                    session.executeImmediate("alter table " +  MY_TABLE_NAME + " modify id "+"varchar(160)");
                    
                 }
                 else if( getConfiguredDbms() == REPOS_DB_DB2)
                 {
                    // DB2 changes the column type in place with alter ... set data type.
                    session.executeImmediate("alter table "+ MY_TABLE_NAME +" alter verbName set data type varchar(160)");
                    session.executeImmediate("alter table "+ MY_TABLE_NAME +" alter id set data type varchar(160)");
                 }
                 else if( getConfiguredDbms() == REPOS_DB_SQL_SERVER || getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE || getConfiguredDbms() == REPOS_DB_INFORMIX)
                 {
                        // These databases will not alter an indexed column in place, so
                        // widenIndexedColumns drops the indexes, alters the columns and recreates
                        // the indexes.
                        widenIndexedColumns(session);

                                     
                 }
                }
                // Rebuild the table with verbName and id of 80 characters.
                if ( r.getVersion().compareTo("4.2.0") < 0)
                {
                   //Checks for values in the table with verbName greater than 80 in size  
                             
                    if( (getConfiguredDbms( ) == REPOS_DB_SQL_SERVER) || (getConfiguredDbms( ) == REPOS_DB_SQL_ANYWHERE) )  
                    session.doService(GREATER_SIZE_VERBNAME_SQL);
                    else session.doService(GREATER_SIZE_VERBNAME_ORA_DB2);
                    // Collects the names of rows whose verbName is longer than 80. If any exist,
                    // the upgrade stops before the table is rebuilt, because those values would
                    // not fit the 80-character columns. Two such rows named a and b give count 2
                    // and names "  a b".
                    ResultSet rs = session.getResultSet();
                    int count = 0;
                    String names = " ";
                    
                    // The result set is read to the end before the next accessor runs on the same
                    // session.
                    while (rs.next()) {
                        names=names+" "+rs.getString("verbName");
                        count++;}
                    if( count>0) {
                       // Message 2260 carries the table name and the list of offending names; the
                       // RepositoryException also passes through a catch block below, which
                       // releases the session.
                       throw new RepositoryException(msg.generateMsg(2260,
                               CxMsgFormat.XRD_FATAL, MY_TABLE_NAME, "following "+ count + " tuples with verbName" +names+" have verbName more than 80 characters. As this is not supported in the current version, this table "
                               + "can't be upgraded") );
                    }
                    
                    //check for tuples with id of length greater than 80
                    if( (getConfiguredDbms( ) == REPOS_DB_SQL_SERVER) || (getConfiguredDbms( ) == REPOS_DB_SQL_ANYWHERE) )
                    session.doService(GREATER_SIZE_ID_SQL);
                    else session.doService(GREATER_SIZE_ID_ORA_DB2);
                    
                     // The id check reuses rs and count, and lists the verbName of each row whose
                     // id is longer than 80.
                     rs = session.getResultSet();
                     count = 0;
                    String idname=" ";
                    while (rs.next()) {
                        idname=idname+" "+rs.getString("verbName");
                        count++;}
                    if( count>0) {
                       throw new RepositoryException(msg.generateMsg(2260,
                               CxMsgFormat.XRD_FATAL, MY_TABLE_NAME, "following "+ count + " tuples with verbName"+idname+" have id more than 80 characters. As this is not supported in the current version, this table "
                               + "can't be upgraded") );
                    }
                    
                   // The temp table mirrors the rebuilt layout, with 80-wide key columns, and it
                   // has no indexes.
                   if( getConfiguredDbms( ) == REPOS_DB_SQL_SERVER || getConfiguredDbms( ) == REPOS_DB_SQL_ANYWHERE )
                   {
                     String verbStmt = "create table " + MY_TABLE_NAME+"_Temp"+
                                  " (verbName nvarchar(" + MAXVERBLENGTH + ")not null, " +
                                  "id nvarchar(" + MAXVERBLENGTH + ")not null, " +
                                  "subscribesEvents nvarchar(6) not null, " +
                                  "appSpecificInfo nvarchar(1000" +
                                  ") null, scenarioName nvarchar(255" +
                                  ") null)";
                    session.executeImmediate(verbStmt);
                     
                   }
                   else if( getConfiguredDbms( )== REPOS_DB_ORACLE)
                   {
                        String verbStmt = "create table " + MY_TABLE_NAME+"_Temp"+
                                  " (verbName varchar(" + MAXVERBLENGTH + ")not null, " +
                                  "id varchar(" + MAXVERBLENGTH + ")not null, " +
                                  "subscribesEvents varchar(6) not null, " +
                                  "appSpecificInfo varchar(1000" +
                                  ") null, scenarioName varchar(255" +
                                  ") null)";
                        session.executeImmediate(verbStmt);  
                   }
                   else if (getConfiguredDbms() == REPOS_DB_DB2 )
                   {
                       String verbStmt = "create table " + MY_TABLE_NAME+"_Temp"+
                                  " (verbName varchar(" + MAXVERBLENGTH + ")not null, " +
                                  "id varchar(" + MAXVERBLENGTH + ")not null, " +
                                  "subscribesEvents varchar(6) not null, " +
                                  "appSpecificInfo varchar(1000" +
                                  ") , scenarioName varchar(255" +
                                  "))";
                       session.executeImmediate(verbStmt);   
                   }
                        // Copy the verbs to the temp table
                        
                    copyReposResourceVerb(MY_TABLE_NAME, MY_TABLE_NAME+"_Temp", session);
                        // Drop the verb table
                    session.executeImmediate(" drop table "+ MY_TABLE_NAME);
                        // Create the verb table with the new column sizes
                        String verbStmt =null;
                        // The main table is recreated with the same DDL and indexes as
                        // createSchema, but with MAXVERBLENGTH widths.
                        if (getConfiguredDbms() == REPOS_DB_SQL_SERVER || getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)
                        {
                          verbStmt = "create table " + MY_TABLE_NAME+
                                  " (verbName nvarchar(" + MAXVERBLENGTH + ")not null, " +
                                  "id nvarchar(" + MAXVERBLENGTH + ")not null, " +
                                  "subscribesEvents nvarchar(6) not null, " +
                                  "appSpecificInfo nvarchar(1000" +
                                  ") null, scenarioName nvarchar(255" +
                                  ") null)";
                            session.executeImmediate(verbStmt);
                            String indexStmt = "create unique clustered index verbsIndex" +
                                   " on " + MY_TABLE_NAME + "(verbName, id)";
                            session.executeImmediate(indexStmt);
                            indexStmt = "create index verbs2Index on " + MY_TABLE_NAME +
                            "(id)";
                            session.executeImmediate(indexStmt);
                            
                        }
                        else if (getConfiguredDbms() == REPOS_DB_ORACLE)
                        {
                        verbStmt = "create table " + MY_TABLE_NAME+
                                  " (verbName varchar(" + MAXVERBLENGTH + ")not null, " +
                                  "id varchar(" + MAXVERBLENGTH + ")not null, " +
                                  "subscribesEvents varchar(6) not null, " +
                                  "appSpecificInfo varchar(1000" +
                                  ") null, scenarioName varchar(255" +
                                  ") null)";
                        session.executeImmediate(verbStmt);   
                        String indexStmt = "create unique index verbsIndex" +
                                   " on " + MY_TABLE_NAME + "(verbName, id)";
                        session.executeImmediate(indexStmt);
                        indexStmt = "create index verbs2Index on " + MY_TABLE_NAME +
                            "(id)";
                        session.executeImmediate(indexStmt);
                        }
                        else if( getConfiguredDbms( )== REPOS_DB_DB2)
                        {
                            
                          verbStmt = "create table " + MY_TABLE_NAME+
                                  " (verbName varchar(" + MAXVERBLENGTH + ")not null, " +
                                  "id varchar(" + MAXVERBLENGTH + ")not null, " +
                                  "subscribesEvents varchar(6) not null, " +
                                  "appSpecificInfo varchar(1000" +
                                  ") , scenarioName varchar(255" +
                                  "))";
                        session.executeImmediate(verbStmt);
                        String indexStmt = "create unique index verbsIndex" +
                                   " on " + MY_TABLE_NAME + "(verbName, id) cluster allow reverse scans";
                        session.executeImmediate(indexStmt);
                        indexStmt = "create index verbs2Index on " + MY_TABLE_NAME +
                            "(id) allow reverse scans";
                        session.executeImmediate(indexStmt);
                        }
                        
                        
                         // Copy temp table to the verb table
                         copyReposResourceVerb(MY_TABLE_NAME+"_Temp", MY_TABLE_NAME, session);
                        // Drop temp table
                         session.executeImmediate(" drop table "+ MY_TABLE_NAME+"_Temp");
                }
                // Widen verbName and id back to 160 characters.
                if (r.getVersion().compareTo("4.2.1") < 0)
                { 
                   // Widens the key columns back to 160 after the 80-character rebuild; Oracle
                   // here uses the parenthesised modify form.
                   String verbStmt = ""; 
                   if( getConfiguredDbms( ) == REPOS_DB_SQL_SERVER || getConfiguredDbms( ) == REPOS_DB_SQL_ANYWHERE )
                   {
                        // SQL Server and SQL Anywhere again need the drop, alter and recreate
                        // sequence.
                        widenIndexedColumns(session);
                   }
                   else if( getConfiguredDbms( ) == REPOS_DB_ORACLE )
                   {
                        session.executeImmediate("alter table "+ MY_TABLE_NAME +" modify ( verbName varchar(160))");
                        session.executeImmediate("alter table "+ MY_TABLE_NAME +" modify ( id varchar(160))");
                   }
                   else if( getConfiguredDbms( ) == REPOS_DB_DB2 )
                   {
                        session.executeImmediate("alter table "+ MY_TABLE_NAME +" alter verbName set data type varchar(160)");
                        session.executeImmediate("alter table "+ MY_TABLE_NAME +" alter id set data type varchar(160)");

                   }  
                }
                // The version record is updated only after every step succeeds, so a failed step
                // leaves the old version in place and the next upgrade tries the steps again.
                r.setEntityVersion(new CxVersion(REPOSITORY_VERSION_NUMBER));
                r.update(session);
                session.release();
            }
        }
        catch (InterchangeExceptions i)
        {
            if ( session != null )
                session.release();
            // InterchangeExceptions keep their exception object when rewrapped; any other
            // exception, such as an SQLException from the result set, becomes fatal message 2006.
            throw new RepositoryException(i.getExceptionObject());
        }
        catch (Exception e)
        {
            if ( session != null )
                session.release();
            throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL,e.getMessage()));
        }
    }

    /**
     * Copies all rows of one verb table into the other.
     * @param from source table
     * @param to target table
     * @param session connection sessions 
     * @throws RepositoryException
     */
    public void copyReposResourceVerb(String from, String to, PersistentSession session )throws RepositoryException {
        ResultSet resultSet = null;
        
        try {
            
            // Picks the read accessor by source table name. A source name matching neither table
            // runs no service here, and a destination matching neither table reads the rows
            // without writing them.
            if (from.equals(MY_TABLE_NAME)){
               session.doService(READ_TABLE);
            }
            else if( from.equals(MY_TABLE_NAME+"_Temp")){
               session.doService(RETRIEVE_TEMP_TABLE, new CxVector());
            }
            resultSet = session.getResultSet();
            
            while(resultSet.next()){
                
                // Columns are read by name, so the plain select * used for the main table and the
                // named column list used for the temp table both work.
                String verbName = resultSet.getString("verbName");
                String id = resultSet.getString("id");
                String subscribesEvents = resultSet.getString("subscribesEvents");
                String appSpecificInfo = resultSet.getString("appSpecificInfo");
                String scenarioName = resultSet.getString("scenarioName");
                
                // One null marker per row stands in for a missing appSpecificInfo or scenarioName;
                // values are copied as stored, so escaped text is not escaped again.
                CxSqlNull csn = new CxSqlNull(5);
                CxVector cVector = new CxVector();
                cVector.addElement(verbName);
                cVector.addElement(id);
                cVector.addElement(subscribesEvents);
                
                if (appSpecificInfo!=null)
                    cVector.addElement(appSpecificInfo);
                else
                    cVector.addElement(csn);
                
                if (scenarioName!=null)
                    cVector.addElement(scenarioName);
                else
                    cVector.addElement(csn);
                
                // The destination is chosen by name, and the five-element vector matches the
                // column order of both insert accessors.
                if (to.equals(MY_TABLE_NAME+"_Temp")){
                    session.doService(WRITE_TEMP_TABLE, cVector);
                }
                if (to.equals(MY_TABLE_NAME)) {
                    session.doService(WRITE_TABLE, cVector);
                }
            }
        }
        catch (Exception e) {
            // Any failure while reading or writing, including one in the middle of the copy,
            // becomes fatal message 2006; rows already copied are not removed here.
            throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL,e.getMessage()));
        }
        
    }
    
    /**
     * Drops the indexes on verbName and id, those that exist.
     */
    private void dropIndexes(PersistentSession session) throws PersistentSessionException {
        // Each index is dropped only if it exists, which covers tables created without
        // verbs2Index.
        boolean existstIndex = session.existsIndex(null,"CxReposVerbs", "verbsIndex");

        if( existstIndex == true) {
            session.executeImmediate("Drop Index CxReposVerbs.verbsIndex");
        }
        existstIndex = session.existsIndex(null,"CxReposVerbs", "verbs2Index");
        if( existstIndex == true) {
            session.executeImmediate("Drop Index CxReposVerbs.verbs2Index");
        }
    }

    /**
     * Widens verbName and id to 160 characters. The indexes on them are dropped before the columns
     * are altered and created again afterwards, because these databases will not alter an indexed
     * column.
     */
    private void widenIndexedColumns(PersistentSession session) throws PersistentSessionException {
        // The order is drop, alter, recreate: the columns cannot be altered while indexed, and the
        // indexes must come back afterwards so load and the key lookups keep their index support.
        dropIndexes(session);
        
        // Both key columns become nvarchar(160) not null, and the two indexes are recreated under
        // their original names.
        session.executeImmediate("alter table "+ MY_TABLE_NAME +" alter column verbName nvarchar(160)not null");
        session.executeImmediate("alter table "+ MY_TABLE_NAME +" alter column id nvarchar(160)not null");
        session.executeImmediate("create unique clustered index verbsIndex on CxReposVerbs(verbName, id)");
        session.executeImmediate("create index verbs2Index on CxReposVerbs(id)");
    }

    /**
     * Updates the schema for ReposVerb with Unicode characters. Does not check for the table size
     * and should not be used without this check.
     *
     */
    private void alterTableSchema(PersistentSession session) throws RepositoryException{
        // Converts the value columns to nvarchar, then narrows the key columns to MAXVERBLENGTH;
        // as the doc comment says, this does not first check for values that would not fit.
        try{
            session.executeImmediate("alter table "+ MY_TABLE_NAME +" alter column subscribesEvents nvarchar(6) not null");            
            session.executeImmediate("alter table "+ MY_TABLE_NAME +" alter column appSpecificInfo nvarchar(1000) null");
            CxContext.log.logMsg("Altered " + MY_TABLE_NAME + " appSpecifiInfo to 1000 ");

            session.executeImmediate("alter table "+ MY_TABLE_NAME +" alter column scenarioName nvarchar("+255+") null");
            
            //Drop the indexes before altering the indexed columns
            dropIndexes(session);
            
            // Progress is written both to standard output and to the product log.
            System.out.println("Dropped indices on " + MY_TABLE_NAME);
            CxContext.log.logMsg("Dropped indices on " + MY_TABLE_NAME);
            
            //Changing verbName and id to MAXVERBLENGTH size
            session.executeImmediate("alter table "+ MY_TABLE_NAME +" alter column verbName  nvarchar("+MAXVERBLENGTH+") not null");
            session.executeImmediate("alter table "+ MY_TABLE_NAME +" alter column id  nvarchar("+MAXVERBLENGTH+") not null"); 
            System.out.println("Altered " + MY_TABLE_NAME + " verbname and id columns");
            CxContext.log.logMsg("Altered " + MY_TABLE_NAME + " verbname and id columns");

            //Creating the indexes again after Alter
            session.executeImmediate("create unique clustered index verbsIndex on CxReposVerbs(verbName, id)");
            session.executeImmediate("create index verbs2Index on CxReposVerbs(id)");
        }
        catch (Exception x)
        {
            // Any failure in the sequence becomes fatal message 2260 with the exception text;
            // statements that already ran are not undone here.
            throw new RepositoryException(msg.generateMsg(2260,
                            CxMsgFormat.XRD_FATAL, "CxReposVerbs",
                            x.toString()));
        }
    }

    /**
     * Build the column values of this verb for writing to the database.
     * 
     * @return A CxVector that contains all of the information for the verb.
     */
    private final CxVector mapToVector()
        throws RepositoryException
    {
  
        // Builds the five column values in table order. A name longer than MAXVERBLENGTH is
        // rejected first with message 2154, so an 81-character name never reaches the database.
        CxVector parms = new CxVector();
        if(getEntityName().length()>MAXVERBLENGTH){
            CxVector tmp=new CxVector(4);	
	        tmp.addElement(msgPrefix);
                tmp.addElement("verb");
                tmp.addElement(getEntityName());
                tmp.addElement(new Integer(MAXVERBLENGTH));
                throw new RepositoryException(msg.generateMsg(2154,
                                CxMsgFormat.XRD_ERROR, tmp));
         }
        parms.addElement(getEntityName());
        parms.addElement(joinKey);
        // Boolean.toString gives "true" or "false", the text that mapFromVector and
        // COUNT_VERB_ACCESSOR rely on.
        parms.addElement((new Boolean(subscribesEvents)).toString());

        // A null appSpecificInfo or scenarioName is sent as a CxSqlNull marker rather than as a
        // Java null.
        if (appSpecificInfo == null)
            parms.addElement(new CxSqlNull(5));
        else {
            // Escapes the field in place once and records that fact, so later calls to this
            // method, and to update, reuse the escaped text.
            if (!hasAppSpecificInfoBeenEscaped) {
                appSpecificInfo = escapeQuotes(appSpecificInfo);
                hasAppSpecificInfoBeenEscaped = true;
            }
            parms.addElement(appSpecificInfo);
        }

        if (scenarioName == null)
            parms.addElement(new CxSqlNull(5));
        else
            parms.addElement(scenarioName);

        return parms;
    }

    /**
     * Set the verb's fields from the specified vector.
     * 
     * @param parms A CxVector containing the verb's column values.
     */
    private final void mapFromVector(CxVector parms) throws RepositoryException
    {
        // Reads the values by position in table order. A null optional value is skipped, which
        // leaves that field unchanged; an element missing from the vector raises
        // ArrayIndexOutOfBoundsException, reported as fatal message 2001.
        int index = 0;

        try {
            setEntityName((String)parms.elementAt(index++));
            joinKey = (String)parms.elementAt(index++);
            // new Boolean(String) yields true only for "true" in any letter case; every other
            // text, including null, gives false.
            subscribesEvents = ((new Boolean((String)parms.elementAt(index++))).booleanValue( ));
            // index is advanced on both branches so the next column is read from the right
            // position.
            if (parms.elementAt(index) == null)
                index++;
            else
                appSpecificInfo = (String)parms.elementAt(index++);
            if (parms.elementAt(index) == null)
                index++;
            else
                scenarioName = (String)parms.elementAt(index++);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            CxVector errParms = new CxVector(2);
            errParms.addElement(msgPrefix + ": ");
            if ( getEntityName( ) == null )
                errParms.addElement("ReposVerb");
            else
                errParms.addElement(getEntityName());

            throw new RepositoryException(msg.generateMsg(2001,
                            CxMsgFormat.XRD_FATAL, errParms));
        }
    }

    public final String getJoinKey( ) { return joinKey; }
    /**
     * Setting the join key does not mark the object dirty, so on its own it does not trigger an
     * update.
     */
    public final void setJoinKey(String joinKey ) { this.joinKey = joinKey; }

    public final boolean getIsNewObject( ) { return isNewObject; }
    /**
     * Lets a caller force the next write to insert or to update.
     */
    public final void setIsNewObject(boolean isNewObject ) { this.isNewObject = isNewObject; }

    public final boolean getSubscribesEvents( ) { return subscribesEvents; }
    /**
     * Setters that change stored column values mark the object dirty, so that update will write.
     */
    public final void setSubscribesEvents(boolean subscribesEvents ) { this.subscribesEvents = subscribesEvents; dirty = true; }

    public final String getAppSpecificInfo( )
    {
        // Unescapes while the field holds escaped text, so callers get back the text they set.
        if (hasAppSpecificInfoBeenEscaped)
            return unEscapeQuotes(appSpecificInfo);
        else
            return appSpecificInfo;
    }

    public final void setAppSpecificInfo(String appSpecificInfo )
    {
        // Clearing the flag makes the next mapToVector escape the new value, and marking dirty
        // makes the next update write it.
        this.appSpecificInfo = appSpecificInfo;
        dirty = true;
        hasAppSpecificInfoBeenEscaped = false;
    }

    public final String getScenarioName( ) { return scenarioName; }
    public final void setScenarioName(String scenarioName) 
    	{ 
  		this.scenarioName = scenarioName;
  		dirty = true;
      	}
    /**
     * Generate an XML representation of the verb object. This is used
     *  for metadata in the XML to import and export data.
     *
     * @return A verb object that represents the ReposVerb.
     */
  public final verb toXmlVerb( )
    {
        // Copies the name, subscribesEvents, scenarioName and the unescaped appSpecificInfo into a
        // new verb element.
        verb xmlverb = new verb( );
        string appSpecString = new string();

        // Assume that verb is XmlEntity and that it has Name, subscribesEvents,
        // scenarioName and appSpecificInfo, which is another XmlEntity
        ((XmlEntity)xmlverb.name).setValue(getEntityName());
        ((XmlEntity)xmlverb.subscribesEvents).setBoolValue(getSubscribesEvents());
        ((XmlEntity)xmlverb.scenarioName).setValue(getScenarioName());
        ((XmlEntity)appSpecString).setValue(getAppSpecificInfo());
        // The application-specific text is added as one string element to the verb's
        // appSpecificInfo list.
        xmlverb.appSpecificInfo.add(appSpecString);

        return xmlverb;
    }

    /**
     * Generate the BusObjSpecVerb representation of the verb object.
     *
     * @return A BusObjSpecVerb object that represents the ReposVerb.
     */
    public final BusObjSpecVerb getBusObjSpecVerb(){
   
    // This passes the unescaped value from getAppSpecificInfo, not the stored field.
    return new BusObjSpecVerb(getEntityName(), getAppSpecificInfo());
    }
  
    /**
     * Update this object from the given BusObjSpecVerb. This is used
     * for metadata in the XML to import and export data into the database.
     *
     * @param verb BusObjSpecVerb object in the xml structure.
     */
    public final void update(BusObjSpecVerb verb) {
        // Each value is replaced only when it differs. appSpecificInfo is compared through
        // getAppSpecificInfo, so escaped text does not count as a difference; an unchanged value
        // therefore does not call setAppSpecificInfo, which would mark the object dirty.
        if(!equal(getEntityName(),verb.getName()) )
	    setEntityName(verb.getName());
	    if(!equal(getAppSpecificInfo(),verb.getAppSpecInfo() ))
   	    {
	    setAppSpecificInfo(verb.getAppSpecInfo());
   	    }
    }
}
