/*
 * Stores the methods of a DLM in the CxReposDLMMethods table, one row per DLM name, DLM version
 * and method name. Each method also holds its input and output parameter references in two
 * in-memory tables. An object built by the name/DLM/version constructor is new, so write inserts a
 * row; an object built from a retrieved row is not new, so write falls through to update. A helper
 * instance's load reads every method row of one DLM version into a caller's table and then loads
 * each method's parameter references. write, update and delete act on those references and on the
 * inherited properties before touching the method row, while createSchema and upgrade build or
 * alter the table per configured DBMS and stamp it with REPOSITORY_VERSION_NUMBER through
 * ReposVersion.
 */
package Server.RepositoryServices;

import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.CxSqlNull;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.CxMsgFormat;

import Model.ModelDLMMethod;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Title: Class ReposDLMMethod
 * Description:  Repository class to share information about methods that
 *               compose a DLM.
 */

public class ReposDLMMethod extends ReposEntityWithProperties
{
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * owningDlm, dlmVersion and the entity name together form the row key used by the update and
     * delete queries and by the unique index createSchema builds.
     */
    private String      owningDlm,      //  name of dlm that contains method
                        description;    // Description of DLM method
    private CxVersion   dlmVersion;     //  version of the parent DLM
    /**
     * True only for an object built as new; write inserts while it is set and clears it after a
     * successful insert, otherwise write delegates to update.
     */
    private boolean     isNewObject = false;
    /**
     * Both stay null until loadParmReferences, addInParmReference or addOutParmReference creates
     * them, and deleteAllParms sets them back to null.
     */
    private Hashtable   dlmInputParms, // hashtable of DLM input Parameter references
                        dlmOutputParms; // hashtable of DLM output Parameter references
    /**
     * Used by every query string, by the DDL in createSchema and upgrade, and as the key of this
     * table's ReposVersion entry.
     */
    private static      final String MY_TABLE_NAME = "CxReposDLMMethods";
    /**
     * Built by the constructors as msgPrefix, a space, then DLMMethod and the quoted name: prefix
     * "Orders: " and name calc give "Orders:  DLMMethod \"calc\": ", with two spaces after the
     * colon.
     */
    private String       childMsgPrefix;

    /**
     * Handed to the model's load only when a caller asks loadModelDLMMethod to load content; it is
     * not one of the four table columns.
     */
    private byte[] content;   // the actual method
    /**
     * Created lazily by createEmptyModelDLMMethod or loadModelDLMMethod and deleted first when the
     * method is deleted.
     */
    private ModelDLMMethod model;

    private static final int VECTOR_INITIAL_SIZE = 10,
                             VECTOR_GROWTH_INCREMENT = 10;
    /**
     * Static, so each constructor that calls initSpecialAccessors overwrites the same pair for all
     * instances.
     */
    private static String NAME_RETRIEVAL, NAME_RETRIEVAL_ACCESSOR;

    // Need a flag so escapeQuotes() on description field done at most once.
    private boolean hasDescBeenEscaped = false;
    
    /**
     * Compared with the stored ReposVersion entry in createSchema and written back by upgrade.
     */
    private static final String REPOSITORY_VERSION_NUMBER = "4.2.0";

    /**
     * Sets only the table name and query strings; the object type, entity name and message prefix
     * are not set here.
     */
    public ReposDLMMethod()
    { 
        super();
        initAccessors();
    }

    /**
     * Helper form used to drive load and other table-wide operations; it has no DLM, version or
     * real method name, so the placeholder name appears in trace and error messages.
     */
    public ReposDLMMethod( String msgPrefix )
    {
        super();
        setReposObjType(21);
        setEntityName("Helper ReposDLMMethod obj");    // set name for trace messages
        // A null prefix falls back to the entity name, giving "Helper ReposDLMMethod obj: ".
        if ( msgPrefix == null )
            this.msgPrefix = getEntityName() + ": ";
        else
            this.msgPrefix = msgPrefix;
        this.childMsgPrefix = this.msgPrefix.concat(" DLMMethod \"" +
                                                    getEntityName() + "\": ");

        initAccessors();
        initSpecialAccessors();
    }

    /**
     * Builds a method that does not yet exist in the store, so the first write inserts its row.
     */
    public ReposDLMMethod( String name,
                           String owningDlm, String version,
                           String msgPrefix) throws RepositoryException
    {
        this.setReposObjType(21);
        if ( isTraceEnabled(5) ) printTrace("DLMMethod " + getEntityName() +
                               " for DLM " + owningDlm + " created");
        isNewObject = true;
        this.owningDlm = owningDlm;
        try {
            // The version string is parsed here; a string CxVersion rejects surfaces as a
            // RepositoryException carrying the format error's object.
            this.dlmVersion = new CxVersion( version );
        }
        catch ( CxVersionFormatException e )
        {
            throw new RepositoryException(e.getExceptionObject());
        }
        this.setEntityName(name);
        // With no prefix given, messages are tagged with the owning DLM name, or with "ReposDLM: "
        // when that is also null.
        if ( msgPrefix == null )
        {
            if ( this.owningDlm == null )
                this.msgPrefix = "ReposDLM: ";
            else
                this.msgPrefix = this.owningDlm + ": ";
        }
        else
            this.msgPrefix = msgPrefix;

        this.childMsgPrefix = this.msgPrefix.concat(" DLMMethod \"" +
                                                    getEntityName() + "\": ");
        initAccessors();
        initSpecialAccessors();
    }

    /**
     * Builds one method from a retrieved row; load is its only caller.
     */
    private ReposDLMMethod( CxVector data, String msgPrefix ) throws RepositoryException
    {
        super();
        this.setReposObjType(21);
        initAccessors();
        initSpecialAccessors();

        // The row has to be mapped before the prefix is chosen, because the null-prefix fallback
        // reads owningDlm from the row.
        mapFromVector( data );
        if ( msgPrefix == null )
        {
            if ( this.owningDlm == null )
                this.msgPrefix = "ReposDLM: ";
            else
                this.msgPrefix = this.owningDlm + ": ";
        }
        else
            this.msgPrefix = msgPrefix;

        this.childMsgPrefix = this.msgPrefix.concat(" DLMMethod \"" +
                                                    getEntityName() + "\": ");
    }

    /**
     * Fills the inherited query fields; RETRIEVE and PREDICATE_RETRIEVE are service names, and the
     * *_ACCESSOR strings are the SQL bound to them.
     */
    public final void initAccessors()
    {
        this.myTableName = MY_TABLE_NAME;
        RETRIEVE = "DLMMethod Retrieve";
        PREDICATE_RETRIEVE = "DLMMethod PredRetrieve";
        
        // The two placeholders are filled in order with the DLM name and the version string, as
        // load builds them.
        RETRIEVE_ACCESSOR            = "select * from CxReposDLMMethods "
                                       + "where dlmName = ? and dlmVersion = ?";
        RETRIEVE_ACCESSOR_WITH_PREDICATE = "select * from CxReposDLMMethods where dlmName = ? "
                                       + " and dlmVersion = ? and methodName = ?";

        // The placeholder order is description first, then the three key columns, and update adds
        // its parameters in exactly that order.
        updateQuery =  "update " + MY_TABLE_NAME +
                       " set description = ? " +
                       "where dlmName = ? and dlmVersion = ? and methodName = ?";
        // Values are positional, so mapToVector must emit dlmName, dlmVersion, methodName and
        // description in the column order createSchema uses.
        writeQuery = "insert into " +
                            MY_TABLE_NAME +
                            " values (?, ?, ?, ?)";
        deleteQuery = "delete from " +
                           MY_TABLE_NAME +
                           " where dlmName = ? and dlmVersion = ? " +
                           "and methodName = ?";
    }

    /**
     * Sets the static name-retrieval service name and query; nothing in this class reads them.
     */
    public final void initSpecialAccessors()
    {
        NAME_RETRIEVAL = "DLMMethRetrieveName";
        NAME_RETRIEVAL_ACCESSOR = "select methodName from " + MY_TABLE_NAME +
                                   " were dlmName = ? and dlmVersion = ?";

    }

    /**
     * Registers nothing.
     */
    public void registerSpecialAccessors( PersistentSession rpSess ) throws RepositoryException
    {

    }

    /*
     * Create the schema for DLM methods using the given session,
     * then record the table version.
     */
    public final void createSchema( PersistentSession session ) throws RepositoryException
    {
        String stmt;
 
        // Each supported DBMS gets the same four columns with its own text types and a unique
        // index on the three key columns; any other configured DBMS fails with message 2139 before
        // a version is recorded.
        if ( isTraceEnabled(6) ) printTrace("Creating schema for table " + MY_TABLE_NAME);

        if ( ( getConfiguredDbms() == REPOS_DB_SQL_SERVER ) ||
        ( getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE ) )
        {
            // Unicode column types for the SQL Server family; description is the only nullable
            // column.
            stmt =
                 "create table " + MY_TABLE_NAME +
                 " (dlmName nvarchar(80)not null, " +
                 "dlmVersion nvarchar(30) not null, " +
                 "methodName nvarchar(80)not null, " +
                 "description nvarchar(255) null)";

            try
            {
                session.executeImmediate( stmt );
                // The unique clustered index stops two rows from sharing a DLM name, version and
                // method name.
                stmt = "create unique clustered index DLMMethodIndex "
                        + "on " + MY_TABLE_NAME
                        + "(dlmName, dlmVersion, methodName)";
                session.executeImmediate( stmt );
            }
            catch ( InterchangeExceptions e )
            {
                // A failure in either statement becomes fatal message 2006, so the table can exist
                // without its index if only the second statement fails.
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL,e.getMessage()));
            }

        }
        else if ( getConfiguredDbms() == REPOS_DB_ORACLE )
        {
            stmt =
                 "create table " + MY_TABLE_NAME +
                 " (dlmName varchar(80)not null, " +
                 "dlmVersion varchar(30) not null, " +
                 "methodName varchar(80)not null, " +
                 "description varchar(255) null)";

            try
            {
                session.executeImmediate( stmt );

                stmt = "create unique index DLMMethodIndex "
                        + "on " + MY_TABLE_NAME
                        + "(dlmName, dlmVersion, methodName)";
                session.executeImmediate( stmt );
            }
            catch ( InterchangeExceptions e )
            {
                throw new RepositoryException(
                        msg.generateMsg(2006, CxMsgFormat.XRD_FATAL,e.getMessage()));
            }
        }
        else if ( getConfiguredDbms() == REPOS_DB_DB2 )
        {
            // No null clause is given for description, so it takes the DBMS default of nullable.
            stmt = "create table " + MY_TABLE_NAME +
                   " (dlmName varchar(80)not null, " +
                   "dlmVersion varchar(30) not null, " +
                   "methodName varchar(80)not null, " +
                   "description varchar(255))";

            try
            {
                session.executeImmediate( stmt );

                // DB2 form of the same unique key, clustered and allowing reverse scans.
                stmt = "create unique index DLMMethodIndex "
                        + "on " + MY_TABLE_NAME
                        + "(dlmName, dlmVersion, methodName) cluster "
                        + "allow reverse scans";
                session.executeImmediate( stmt );
            }
            catch ( InterchangeExceptions e )
            {
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL,e.getMessage()));
            }
        }
        
        else if ( getConfiguredDbms() == REPOS_DB_INFORMIX )
        {
            stmt =
                 "create table " + MY_TABLE_NAME +
                 " (dlmName varchar(80)not null, " +
                 "dlmVersion varchar(30) not null, " +
                 "methodName varchar(80)not null, " +
                 "description varchar(255) null)";

            try
            {
                session.executeImmediate( stmt );
                stmt = "create unique cluster index DLMMethodIndex "
                        + "on " + MY_TABLE_NAME
                        + "(dlmName, dlmVersion, methodName)";
                session.executeImmediate( stmt );
            }
            catch ( InterchangeExceptions e )
            {
                throw new RepositoryException(msg.generateMsg(2006, CxMsgFormat.XRD_FATAL,e.getMessage()));
            }

        }
        else {
		throw new RepositoryException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
        }

        // Record the version for MY_TABLE_NAME, replacing an entry with a
        // different version.
	ReposVersion ver = new ReposVersion(MY_TABLE_NAME,
                                            REPOSITORY_VERSION_NUMBER); 
	// The version entity's accessors must be registered on this session before retrieve and write
	// can run through it.
	ver.registerAccessors(session);
	try {
		// A stored version that differs, for example 4.1.1 against 4.2.0, is deleted and
		// rewritten; an equal version is left alone.
		ReposVersion entry = ver.retrieve(session,MY_TABLE_NAME); 
		if ( entry.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) != 0 )
		{
			entry.delete(session);
			ver.write(session);
		}  
	} 
	catch ( PrineVel.Exceptions.ReposEntityNotFoundException e) {
		/* No entry for MY_TABLE_NAME was found, so create one.
		 */
		 ver.write(session);
	}
   }       // end of createSchema()
	
   // ***********************************************************************
   
   public final void load(String dlmName, CxVersion dlmVersion,
                     Hashtable dlmMethods ) throws RepositoryException
   {
        // Loads the methods without their model content.
        this.load(dlmName, dlmVersion, dlmMethods, false);
   }

   public final void load(String dlmName, CxVersion dlmVersion,
                     Hashtable dlmMethods, boolean loadContent) throws RepositoryException
   {
        PersistentSession rpSess = null;
        try
        {
            try
            {
                // Uses its own connection and releases it in the finally block, whether the load
                // succeeds or fails.
                rpSess = getConnection();
                this.load(rpSess, dlmName, dlmVersion, dlmMethods, loadContent);
            }
            catch( RepositoryException e )
            {
                // got a repository exception
                throw e;
            }
            catch ( Exception e )
            {
                // got an unhandled exception
                CxVector msgSubStrs = new CxVector(4);
                // Any failure other than a RepositoryException becomes message 2113 with the
                // prefix, the method name and the exception's text.
                msgSubStrs.addElement(msgPrefix + ":");
                msgSubStrs.addElement("Method \"" + this.getEntityName() + "\"");
                if (e instanceof InterchangeExceptions)
                {
                    msgSubStrs.addElement(e.getMessage());
                }
                else
                {
                    msgSubStrs.addElement(e.toString());
                }
                throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, msgSubStrs));
            }
        }
        finally
        {
            if ( rpSess != null )
            {
                rpSess.release();
                rpSess = null;
            }
        }
   }           // end of load method using own session

   // This is meant to be used in a larger DLM object load, not direct!
   public final void load(PersistentSession rpSess, String dlmName,
           CxVersion dlmVersion,
           Hashtable dlmMethods, boolean loadContent )
   throws RepositoryException, PersistentSessionException
   {
        // Holds the DLM name and version string that fill the two RETRIEVE_ACCESSOR placeholders
        // in order.
        CxVector msgSubStrs = new CxVector(2);
        ReposDLMMethod dlmMethod = null;
        List<ReposDLMMethod> dlmMethodList = new ArrayList<ReposDLMMethod>();

        msgSubStrs.addElement(dlmName);             // param 0 -- DLM name
        msgSubStrs.addElement(dlmVersion.toString());//param1 -- DLM version


        // Retrieve all of the method entries
        if ( isTraceEnabled(1) ) printTrace("Retrieving DLM Methods for DLM " + dlmName);
        // Runs the retrieve for all method rows of this DLM version, then reads the rows one
        // vector at a time.
        rpSess.doService(RETRIEVE, msgSubStrs);
        while (rpSess.hasMoreElements())
        {
            // Each row becomes a separate ReposDLMMethod through the private row constructor,
            // inheriting this helper's message prefix.
            dlmMethod = new ReposDLMMethod((CxVector)rpSess.nextElement(), msgPrefix);

            if ( isTraceEnabled(1) ) printTrace("Loading " + dlmMethod.getEntityName() + "," +
                     " for DLM " + dlmName);

            // A name already present in the caller's table stops the whole load with message 2103;
            // methods collected before it are not added.
            if ( dlmMethods.containsKey(dlmMethod.getEntityName()) )
            {
                msgSubStrs = new CxVector(4);
                msgSubStrs.addElement(msgPrefix);
                msgSubStrs.addElement("DLMMethod");
                msgSubStrs.addElement(dlmMethod.getEntityName());
                throw new RepositoryException(msg.generateMsg(2103, CxMsgFormat.XRD_ERROR, msgSubStrs));
            }

            this.loadModelDLMMethod(loadContent);

            // Hold the dlm method until its Parm references are loaded

            dlmMethodList.add(dlmMethod);
        }

        /*
         * Load the parm references, then add the dlm method
         * to the dlm methods table
         */
        Iterator ite = dlmMethodList.iterator();
        // References are loaded only after the retrieve loop has drained rpSess, since each
        // reference load runs its own queries on the same session.
        while (ite.hasNext())
        {
            dlmMethod = (ReposDLMMethod)ite.next();
            // A method enters the caller's table, keyed by its name, only after both of its
            // reference tables are loaded.
            dlmMethod.loadParmReferences(rpSess);
            dlmMethods.put(dlmMethod.getEntityName(), dlmMethod);
        }
   }

   /**
    * Inserts a new method and its children, or delegates to update for one that is already stored.
    */
   protected final void write(PersistentSession rpSess) throws RepositoryException
   {
        try
        {
            // if we're an update, then update and return
            if (!isNewObject)
            {
                this.update(rpSess);
                return;
            }

            if ( isTraceEnabled(2) ) printTrace("Writing DLMMethod " + getEntityName() +
                       " for object " + owningDlm);

            // Parameter references and properties are written before the method row itself.
            this.writeParmReferences(rpSess);

            this.writeAllProperties( rpSess );

            rpSess.executeImmediate(writeQuery, mapToVector());
            // Cleared only after the insert succeeds, so after a failure the object stays new and
            // the next write tries the insert again.
            isNewObject = false;
        }
        catch( RepositoryException e )
        {
            // got a repository exception
            throw e;
        }
        catch ( Exception e )
        {
            // got an unhandled exception
            CxVector msgSubStrs = new CxVector(4);
            // Other failures become message 2118 with the prefix, the word method, the name and
            // the exception's text.
            msgSubStrs.addElement(msgPrefix + ": ");
            msgSubStrs.addElement("method");
            msgSubStrs.addElement(this.getEntityName());
            if (e instanceof InterchangeExceptions)
            {
                msgSubStrs.addElement(((InterchangeExceptions)e).getMessage());
            }
            else
            {
                msgSubStrs.addElement(e.toString());
            }
            throw new RepositoryException(msg.generateMsg( 2118,CxMsgFormat.XRD_ERROR,msgSubStrs));
        }

   }               // end of write method

    /*
     *  upgrade()
     *
     *  Alters the column definitions of tables older than 4.1.1 on the
     *  configured DBMS types 1 and 2, then stamps the table with the
     *  current repository version.
     */
    public void upgrade() throws RepositoryException
    {
        // Runs with its own connection, released in the finally block.
        PersistentSession session = null;
        ReposVersion readVersion = null;
        String sqlStatement = null;
        try
        {
            readVersion = new ReposVersion().retrieve(MY_TABLE_NAME);
            session = getConnection();

            // A stored 4.1.0 is below both 4.2.0 and 4.1.1, so on the SQL Server family the
            // columns are altered; 4.1.5 is below 4.2.0 only, so just the version stamp is
            // updated.
            if ((readVersion.getVersion().compareTo(REPOSITORY_VERSION_NUMBER) < 0) &&
                 (readVersion.getVersion().compareTo("4.1.1") < 0) &&
                 ((getConfiguredDbms() == REPOS_DB_SQL_SERVER) ||
                  (getConfiguredDbms() == REPOS_DB_SQL_ANYWHERE)))
            {
                // drop any indexes associated with the columns we want to alter
                if(!session.inTransaction())
                      session.beginWork();
                
                // The index covers the columns being altered, so it is dropped first and
                // re-created below if it is then missing.
                if (session.existsIndex(null, MY_TABLE_NAME, "DLMMethodIndex"))
                      session.executeImmediate("Drop Index "+MY_TABLE_NAME+"."+"DLMMethodIndex");
                
                sqlStatement = "alter table "+MY_TABLE_NAME+
                            " alter column dlmName nvarchar(80)not null";
                session.executeImmediate(sqlStatement);
                
                sqlStatement = "alter table "+MY_TABLE_NAME+
                            " alter column dlmVersion nvarchar(30) not null";
                session.executeImmediate(sqlStatement);

                sqlStatement = "alter table "+MY_TABLE_NAME+
                            " alter column methodName nvarchar(80)not null";
                session.executeImmediate(sqlStatement);

                sqlStatement = "alter table "+MY_TABLE_NAME+
                            " alter column description nvarchar(255) null";
                session.executeImmediate(sqlStatement);

                if(!session.existsIndex(null, MY_TABLE_NAME, "DLMMethodIndex"))
                {
                      sqlStatement = "create unique clustered index DLMMethodIndex "
                                     + "on " + MY_TABLE_NAME
                                            + "(dlmName, dlmVersion, methodName)";
                   
                   session.executeImmediate(sqlStatement);
                } // end if

            } // end if

            // The new version is stamped on every path, including other DBMS types and tables
            // already at 4.1.1 or later.
            readVersion.setEntityVersion(new CxVersion(REPOSITORY_VERSION_NUMBER));
            readVersion.update(session);
            // Commits only when a transaction is open, which covers one begun above or one already
            // open on the session.
            if(session.inTransaction())
                session.commit();
        }
        catch (InterchangeExceptions ie)
        {
            // Session and SQL failures are rethrown as a RepositoryException carrying the original
            // exception object.
            throw new RepositoryException(ie.getExceptionObject());
        }
        finally
        {
            if (session != null)
            {
                session.release();
                session = null;
            }
        }
    } // end of upgrade()

   /**
    * A new object is inserted through write instead; write and update each hand off on the
    * isNewObject flag, so only one of them ever runs the row statement.
    */
   public final void update(PersistentSession rpSess) throws RepositoryException
   {
         if ( this.isNewObject ) {
            this.write(rpSess);
            return;
        }

        // References and properties are written even when the method row itself is clean.
        this.writeParmReferences(rpSess);
        this.writeAllProperties( rpSess );

        // Now if nothing dirty, then just bomb out
        if ( !dirty ) return;

        if (isTraceEnabled(3)) printTrace("Updating DLMMethod " + getEntityName() +
                       " for DLM " + this.owningDlm);

        CxVector updateParms = new CxVector();
        
        // A null description is bound as a typed SQL null; otherwise the description is
        // quote-escaped once, with the flag shared with mapToVector so a later write does not
        // escape it again.
        if  ( this.description == null )
            updateParms.addElement( new CxSqlNull( 5 ) );
        else
        {
           // if not already escaped, do it now - then set flag to prevent
           // doing anything a second time
           if( !hasDescBeenEscaped)
           {
               description = escapeQuotes(this.description);
               hasDescBeenEscaped = true;
           }
           updateParms.addElement(this.description);
        }

        // Key values follow the description, matching the placeholder order of updateQuery.
        updateParms.addElement( this.owningDlm );
        updateParms.addElement( this.dlmVersion.toString());
        updateParms.addElement( this.getEntityName() );

        try
        {
            rpSess.executeImmediate( this.updateQuery, updateParms );

            // The dirty flag is cleared only when at least one row changed; zero changed rows
            // means no stored row matched the key.
            if ( rpSess.getUpdateCount() > 0 )
                this.dirty = false;
              else
              {
                CxVector msgSubStrs = new CxVector(4);
                msgSubStrs.addElement(msgPrefix);
                msgSubStrs.addElement("method");
                msgSubStrs.addElement(this.getEntityName());
                throw new RepositoryException(msg.generateMsg( 2114, CxMsgFormat.XRD_ERROR, msgSubStrs));
              }
        }
        catch ( Exception e)
        {
            // got an unhandled exception
            CxVector msgSubStrs = new CxVector(4);
            // Exceptions from the statement are re-reported as message 2116 with the prefix, the
            // word method, the name and the exception's text.
            msgSubStrs.addElement(msgPrefix);
            msgSubStrs.addElement("method");
            msgSubStrs.addElement(this.getEntityName());
            if (e instanceof InterchangeExceptions)
                msgSubStrs.addElement(((InterchangeExceptions)e).getMessage());
            else
                msgSubStrs.addElement(e.toString());
            throw new RepositoryException(msg.generateMsg( 2116, CxMsgFormat.XRD_ERROR, msgSubStrs));
          }
   }

   /**
    * Removes this method's model, parameter references, properties and finally its own row, in
    * that order.
    */
   public final void delete( PersistentSession aSess ) throws RepositoryException
   {

       // Holds the owning DLM, version and name, which fill the three deleteQuery placeholders in
       // order.
       CxVector msgSubStrs = new CxVector();
       msgSubStrs.addElement(owningDlm);
       msgSubStrs.addElement(dlmVersion.toString());
       msgSubStrs.addElement(getEntityName());

       /*
        * Issue the delete statement
        * If anything bad happens, then throw a RepositoryException
        */
       try
       {
            if ( isTraceEnabled(4) ) printTrace("Deleting DLMMethod " + getEntityName() +  " for DLM " + owningDlm);

            // The model is deleted only if it has been created or loaded on this object.
            if ( this.model != null ) this.deleteModelDLMMethod();

            // Child references and properties go before the row.
            this.deleteAllParms( aSess );

            deleteAllProperties( aSess );

            aSess.executeImmediate( this.deleteQuery, msgSubStrs );

            // No deleted row means no stored row matched the key; that raises message 2136, which
            // the RepositoryException catch below passes through unchanged.
            if ( aSess.getUpdateCount() <= 0 )
            {
                msgSubStrs = new CxVector(4);
                msgSubStrs.addElement(msgPrefix);
                msgSubStrs.addElement("method");
                msgSubStrs.addElement(this.getEntityName());
                throw new RepositoryException(msg.generateMsg( 2136, CxMsgFormat.XRD_ERROR, msgSubStrs));
            }

        }
        catch( RepositoryException e )
        {
            // got a repository exception
            throw e;
        }
        catch (Exception e)
        {
            // got an unhandled exception
            msgSubStrs = new CxVector(5);
            // Any other failure becomes message 2117 with the prefix, the word method, the name
            // and the exception's text.
            msgSubStrs.addElement(msgPrefix);
            msgSubStrs.addElement("method");
            msgSubStrs.addElement(this.getEntityName());
            if (e instanceof InterchangeExceptions)
                msgSubStrs.addElement(((InterchangeExceptions)e).getMessage());
            else
                msgSubStrs.addElement(e.toString());
            throw new RepositoryException(msg.generateMsg( 2117, CxMsgFormat.XRD_ERROR, msgSubStrs));
        }

    }       // end of delete method

	/**
	 *	Deletes all input and output Parm References of this method
	 *	using the given session.
	 */
	private final void deleteAllParms( PersistentSession session )
	throws RepositoryException
	{
	    // create a parm enumeration
	    ParmsEnumeration parmsEnumeration = new ParmsEnumeration();
	    ReposDLMParmReference parmRefToDelete = null;

	    // iterate through deleting all the parm references
	    while ( parmsEnumeration.hasMoreElements() )
	    {
	        // Deletes input references first, then output references, each through its own delete
	        // on the given session.
	        parmRefToDelete = (ReposDLMParmReference)parmsEnumeration.nextElement();
	        parmRefToDelete.delete(session);
	    }

	    // Both tables are dropped after the store deletes, so later lookups report not-found and
	    // ParmsEnumeration yields nothing until references are loaded or added again.
	    this.dlmInputParms = null;
	    this.dlmOutputParms = null;
	}   // end of deleteAllParms method using session object

	/**
	 *	deleteAll method used to delete all ReposDLMMethod objects from table
	 */
	public final void deleteAll( PersistentSession session )
	throws RepositoryException
	{
		// Issue the delete all statement
	    try
	    {
	        if ( isTraceEnabled(4) ) printTrace("Deleting all DLMMethod entries for DLM " + owningDlm);
	        // Deletes every row of the table for every DLM, not only the rows of owningDlm.
	        session.executeImmediate("delete from " + MY_TABLE_NAME);
	    }
	    catch (Exception e)
	    {
	        // Failures become message 2117 with "DLM Method" and the exception's text.
	        if (e instanceof InterchangeExceptions)
	            throw new RepositoryException(msg.generateMsg( 2117, CxMsgFormat.XRD_ERROR, "DLM Method", ((InterchangeExceptions)e).getMessage()));
	        else
	            throw new RepositoryException(msg.generateMsg( 2117, CxMsgFormat.XRD_ERROR, "DLM Method", e.toString()));
	    }
	}	// end of deleteAll method

   /*
    * mapFromVector maps the data in the passed in data to the mappings
    * in the object.  The passed in data is usually the result of a
    * RETRIEVE request.
    */
   private final void mapFromVector( CxVector data ) throws RepositoryException
   {
        // Reads the row in column order: DLM name, DLM version, method name, description.
        int counter = 0;

            try
            {
                owningDlm = (String)data.elementAt(counter++);
                dlmVersion = new CxVersion((String)data.elementAt(counter++));
                this.setEntityName((String)data.elementAt(counter++));

                // Handle the nulls in the description field
                if ( data.elementAt(counter) == null)
                {
                    // A NULL description is kept as an empty string, so writing this object again
                    // stores "" rather than NULL.
                    description = "";
                    counter++;
                }
                else
                    description = (String)data.elementAt(counter++);
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                // A row with fewer than four values becomes fatal message 2002, naming the method
                // if its name was already read.
                CxVector msgSubStrs = new CxVector(1);
                msgSubStrs.addElement(msgPrefix + ": ");
                if (this.getEntityName() != null)
                    msgSubStrs.addElement("ReposDLMMethod " + this.getEntityName());
                else
                    msgSubStrs.addElement("ReposDLMMethod");
                throw new RepositoryException(msg.generateMsg(2002, CxMsgFormat.XRD_FATAL, msgSubStrs));
            }
           catch ( CxVersionFormatException e )
           {
                // An unparsable stored version is rethrown with the format error's object.
                throw new RepositoryException(e.getExceptionObject());
           }

   }

   /**
    * Maps the ReposDLMMethod to the column values used when
    * storing the method in the repository.
    * <p>The method name may be at most 80 characters long.
    * @returns CxVector    column values of the DLMMethod.
    */
   private final CxVector mapToVector() throws RepositoryException
   {
        // Produces the four insert values in column order; any check that fails throws before a
        // partial vector is returned.
        CxVector data = new CxVector();

       // escape quotes for all characters in description field

        data.addElement( owningDlm);
        // The 80-character limit matches the methodName column width; an 81-character name raises
        // message 2154 with the name and the limit 80.
        if (getEntityName().length() > 80 )
        {
             CxVector msgSubStrs = new CxVector(4);
             msgSubStrs.addElement(msgPrefix);
             msgSubStrs.addElement("DLMMethod");
             msgSubStrs.addElement(getEntityName());
             msgSubStrs.addElement(new Integer(80));
             throw new RepositoryException(msg.generateMsg(2154, CxMsgFormat.XRD_ERROR, msgSubStrs));
        }
        else if ( dlmVersion == null ){
             CxVector msgSubStrs = new CxVector(3);
	     msgSubStrs.addElement("");
	     msgSubStrs.addElement("DLMMethod");
	     msgSubStrs.addElement(getEntityName());
	     throw new RepositoryException(msg.generateMsg(2123, CxMsgFormat.XRD_ERROR, msgSubStrs));
        }
        else	data.addElement( dlmVersion.toString());

        data.addElement(this.getEntityName());

        // Same null handling and escape-once rule as update, through the same flag.
        if ( this.description == null  )
            data.addElement( new CxSqlNull( 5 ));
        else
        {
           if( !hasDescBeenEscaped )
           {
                description = escapeQuotes(this.description);
                hasDescBeenEscaped = true;
           }
           data.addElement( this.description);
        } 

        return data;
   }	// end of mapToVector method

   /**
    * Create an empty model DLM Method for this method.
    * @returns ModelDLMMethod set of methods that defines the DLM method.
    */
   public final ModelDLMMethod createEmptyModelDLMMethod(){
        // Replaces any model this object already holds with an empty one named after the method.
        this.model = new ModelDLMMethod(this.getEntityName());
        return this.model;
   }

   public final ModelDLMMethod getModelDLMMethod() throws RepositoryException
     { return getModelDLMMethod(false); }

   /**
    * Builds the model only on the first call; later calls return the same model whatever
    * loadContent is.
    */
   public final ModelDLMMethod getModelDLMMethod( boolean loadContent )throws RepositoryException
   {
        // Load our model if it's not loaded already
        if ( this.model == null )
        {
            try{ this.loadModelDLMMethod(loadContent); }
            catch(RepositoryException e)
            {
                // Any load failure is replaced by message 2160, so the original exception's detail
                // is not carried.
                throw new RepositoryException(msg.generateMsg(2160, CxMsgFormat.XRD_ERROR));
            }
        }

        return this.model;
   }

   /**
    * Loads the model object to the user.
    */
   private final void loadModelDLMMethod( boolean loadContent ) throws RepositoryException
   {
        // Ensures a model exists even when content loading is not requested.
        if ( this.model == null ) this.model = createEmptyModelDLMMethod();

        // Do nothing more if user doesn't want us to load the content
        if ( loadContent == false ) return;

        try
        {
            // Only a RepositoryException from the model load propagates; any other exception
            // leaves the object with a fresh empty model.
            this.model.load( this.getContent() );
        }
        catch( RepositoryException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            // Drop the thing, tryin to load it gave us an error already
            this.model = createEmptyModelDLMMethod();
        }
   }

   // Delete the model
   private final void deleteModelDLMMethod()
   throws RepositoryException
   {
        // Only called from delete, after the model has been checked for null.
        this.model.delete();
   }

   /**
    * Opens its own connection, releases it in the finally block, and reports any failure,
    * including a RepositoryException, as message 2113.
    */
   protected void loadParmReferences() throws RepositoryException
   {
       PersistentSession rpSess = this.getConnection();
       try
       {
           this.loadParmReferences(rpSess);
       }
       catch( Exception e )
       {
           CxVector msgSubStrs = new CxVector(4);
           msgSubStrs.addElement(msgPrefix + ": ");
           msgSubStrs.addElement("DLM Method Parameter references");
           if (e instanceof InterchangeExceptions)
           {
               msgSubStrs.addElement(e.getMessage());
           }
           else
           {
               msgSubStrs.addElement(e.toString());
           }
           throw new RepositoryException(msg.generateMsg(2113, CxMsgFormat.XRD_ERROR, msgSubStrs));
       }
       finally
       {
           if ( rpSess != null ) rpSess.release();
       }
   }

   /**
    * Loads the parmrefs (ReposDLMParmReference) for the dlm method
    */
   protected void loadParmReferences( PersistentSession rpSess )
   throws RepositoryException, PersistentSessionException
   {

        // allocate the new hashtables
        this.dlmInputParms = new Hashtable(RepositoryEntity.REPOS_DEFAULT_HASH_TABLE_SIZE);
        // Fresh tables replace any references already held, including ones added but not yet
        // written.
        this.dlmOutputParms = new Hashtable(RepositoryEntity.REPOS_DEFAULT_HASH_TABLE_SIZE);
        // One helper reference object drives both loads; the loaded references are placed in the
        // tables passed to it.
        ReposDLMParmReference parmRef =
        new ReposDLMParmReference( this.msgPrefix );

        // usage 1 = input, usage 2 = output
        parmRef.load( this.owningDlm,
                       this.dlmVersion,
                       this.getEntityName(),
                       1, this.dlmInputParms, rpSess );

        // Usage 2 fills the output table from the same DLM, version and method key.
        parmRef.load( this.owningDlm,
                       this.dlmVersion,
                       this.getEntityName(),
                       2, this.dlmOutputParms, rpSess );
   }

    // ------------------------------------------------------------------------------
    // Parameter Reference methods
    // We'll store the ReposDLMParmReference object directly in these
    // ------------------------------------------------------------------------------
    public Enumeration getInputParms()
    {
        // Code 1 selects the input table in getParms.
        return this.getParms(1);
    }

    public Enumeration getOutputParms()
    {
        // Code 2 selects the output table.
        return this.getParms(2);
    }

    public Enumeration getAllParms()
    {
        // Any code other than 1 or 2 yields the combined inputs-then-outputs enumeration.
        return this.getParms(-1);
    }

    // This encapsulates the hashtable ...
    private Enumeration getParms( int firstArg )
    {
        // Codes 1 and 2 read the table directly, so that table must have been created by a load or
        // an add first.
        if ( firstArg == 1 ){
            return this.dlmInputParms.elements();
        }
        else if ( firstArg == 2 )
           return this.dlmOutputParms.elements();
           else
        return this.new ParmsEnumeration();

    }

     public ReposDLMParmReference getSpecificParm(String Name)
        throws RepositoryException
     {
        try
        {
           // Looks in the input table first; only a not-found there leads to the output table,
           // whose not-found is rethrown to the caller.
           return getSpecificInParm(Name);
        }
        catch ( ReposEntityNotFoundException e )
        { /* Not an input parm - try the output parms */
           try
           {
              return getSpecificOutParm (Name);
           }
           catch ( ReposEntityNotFoundException e1 )
           {
              throw e1;
           }
         }
    }

     public ReposDLMParmReference getSpecificInParm(String Name)
     throws RepositoryException
     {
        if (isTraceEnabled(1)) printTrace(
                                "Finding DLM: " +
                                owningDlm + ", method: " +
                                this.getEntityName() +
                                ", Parameter reference: " +
                                Name);

        // A table that was never created reports the name as not found, message 2101, just like a
        // missing key.
        if ( this.dlmInputParms == null ) {
            CxVector msgSubStrs = new CxVector(5);
            msgSubStrs.addElement("DLM " + owningDlm );
            msgSubStrs.addElement("DLM Parameter reference");
            msgSubStrs.addElement(Name);
            msgSubStrs.addElement(msgPrefix.concat(", DLMMethod "));
            msgSubStrs.addElement(this.getEntityName());
            throw new ReposEntityNotFoundException( msg.generateMsg(2101, CxMsgFormat.XRD_ERROR, msgSubStrs));

        }

        // Looks the reference up by the given name as its key.
        ReposDLMParmReference parm =
              (ReposDLMParmReference)this.dlmInputParms.get(Name);
        if ( parm == null ) {
            // Not found :(
            CxVector msgSubStrs = new CxVector(5);
            msgSubStrs.addElement("DLM " + owningDlm );
            msgSubStrs.addElement("DLM Parameter reference");
            msgSubStrs.addElement(Name);
            msgSubStrs.addElement(msgPrefix.concat("DLMMethod"));
            msgSubStrs.addElement(this.getEntityName());
            throw new ReposEntityNotFoundException( msg.generateMsg(2101, CxMsgFormat.XRD_ERROR, msgSubStrs));
        }
        return parm;
     }

     public ReposDLMParmReference getSpecificOutParm(String Name)
     throws RepositoryException
     {
        if (isTraceEnabled(1)) printTrace(
                                "Finding DLM: " +
                                owningDlm + ", method: " +
                                this.getEntityName() +
                                ", Parameter reference: " +
                                Name);

        if ( this.dlmOutputParms == null ) {
            CxVector msgSubStrs = new CxVector(5);
            msgSubStrs.addElement("DLM " + owningDlm );
            msgSubStrs.addElement("DLM Parameter reference");
            msgSubStrs.addElement(Name);
            msgSubStrs.addElement(msgPrefix.concat(", DLMMethod "));
            msgSubStrs.addElement(this.getEntityName());
            throw new ReposEntityNotFoundException( msg.generateMsg(2101, CxMsgFormat.XRD_ERROR, msgSubStrs));

        }

        ReposDLMParmReference parm =
              (ReposDLMParmReference)this.dlmOutputParms.get(Name);
        if ( parm == null ) {
            // Not found :(
            CxVector msgSubStrs = new CxVector(5);
            msgSubStrs.addElement("DLM " + owningDlm );
            msgSubStrs.addElement("DLM Parameter reference");
            msgSubStrs.addElement(Name);
            msgSubStrs.addElement(msgPrefix.concat("DLMMethod"));
            msgSubStrs.addElement(this.getEntityName());
            throw new ReposEntityNotFoundException( msg.generateMsg(2101, CxMsgFormat.XRD_ERROR, msgSubStrs));
        }
        return parm;
     }

    /**
     * The new reference is keyed to this method's DLM, version and name but is not placed in
     * either table; the caller adds it with addInParmReference or addOutParmReference.
     */
    public ReposDLMParmReference createEmptyParmRef( String parmName, int seqNo,
                                          int usage)
        throws RepositoryException
    {
        ReposDLMParmReference parmRef = new ReposDLMParmReference( parmName, this.owningDlm,
                                      this.dlmVersion, this.getEntityName(),
                                      this.msgPrefix );

        parmRef.setParmUsage(usage);

        parmRef.setseqNo(seqNo);
        return parmRef;
    }

    /**
     * Adds the ReposDLMParmReference to our Enum
     * Throws RepositoryException if the Parameter reference is already there, or if
     * there's a persistent session problem
     */
    public void addInParmReference(ReposDLMParmReference parmRef)
            throws RepositoryException {
        if (isTraceEnabled(2)) printTrace("Adding ReposDLMParmReference " +
                                  parmRef.getEntityName() + " to " + this.getEntityName());
        // The table is created on first add, so references can be added to a method whose
        // references were never loaded.
        if ( this.dlmInputParms == null)
        {
            this.dlmInputParms = new Hashtable(
					   RepositoryEntity.REPOS_DEFAULT_HASH_TABLE_SIZE);
        }

        // Keyed by the reference's hash key; a key already present raises message 2108 and leaves
        // the table unchanged.
        if (this.dlmInputParms.containsKey(parmRef.getParmRefHashKey()) )
        {
            CxVector msgSubStrs = new CxVector(4);
            msgSubStrs.addElement("");
            msgSubStrs.addElement(msgPrefix);
            msgSubStrs.addElement(this.getEntityName());
            msgSubStrs.addElement("DLM input Parameter reference");
            msgSubStrs.addElement(parmRef.getEntityName() );
            throw new RepositoryException(msg.generateMsg(2108, CxMsgFormat.XRD_ERROR, msgSubStrs));
        }

        this.dlmInputParms.put(parmRef.getParmRefHashKey(),parmRef);
    }

    public void addOutParmReference(ReposDLMParmReference outParmRef)
            throws RepositoryException {
        if (isTraceEnabled(2)) printTrace("Adding ReposDLMParmReference " +
                                  outParmRef.getEntityName() + " to " + this.getEntityName());
        // Same lazy creation and duplicate check as the input side, on the output table.
        if ( this.dlmOutputParms == null)
        {
            this.dlmOutputParms = new Hashtable(
					   RepositoryEntity.REPOS_DEFAULT_HASH_TABLE_SIZE);
        }

        // A duplicate hash key raises message 2108 and the existing entry is kept.
        if (this.dlmOutputParms.containsKey(outParmRef.getParmRefHashKey()) )
        {
            CxVector msgSubStrs = new CxVector(4);
            msgSubStrs.addElement("");
            msgSubStrs.addElement(msgPrefix);
            msgSubStrs.addElement(this.getEntityName());
            msgSubStrs.addElement("DLM input Parameter reference");
            msgSubStrs.addElement(outParmRef.getEntityName() );
            throw new RepositoryException(msg.generateMsg(2108, CxMsgFormat.XRD_ERROR, msgSubStrs));
        }

        this.dlmOutputParms.put(outParmRef.getParmRefHashKey(),outParmRef);
    }



    /**
     * Deletes the ReposDLMParmReference from our Hashtable along
     * with all of its child objects
     * Throws RepositoryException if the Parameter reference is not in the table
     */
    public void deleteInParmReference( String parmName )
        throws RepositoryException
    { 
        PersistentSession session = null; 	// session object used during object delete
        if (isTraceEnabled(4)) printTrace("Deleting DLM input Parameter reference " + parmName + " from " +
                                  this.getEntityName());
        // A table that was never created reports the name as not found with message 2106.
        if ( this.dlmInputParms == null )
        {
            CxVector msgSubStrs = new CxVector(4);
            msgSubStrs.addElement("");
            msgSubStrs.addElement("DLM Parameter reference");
            msgSubStrs.addElement(parmName);
            msgSubStrs.addElement(msgPrefix.concat(", DLMMethod "));
            msgSubStrs.addElement(this.getEntityName());
            throw new ReposEntityNotFoundException(msg.generateMsg(2106, CxMsgFormat.XRD_ERROR, msgSubStrs));
        }

        // The entry leaves the table before the store delete, so if that delete fails the
        // reference is gone from memory but may remain stored.
        ReposDLMParmReference inParmRef = (ReposDLMParmReference)this.dlmInputParms.remove(parmName);
        if ( inParmRef == null )
        {
            CxVector msgSubStrs = new CxVector(4);
            msgSubStrs.addElement("");
            msgSubStrs.addElement("DLM Parameter reference");
            msgSubStrs.addElement(parmName);
            msgSubStrs.addElement(msgPrefix.concat( ", DLMMethod "));
            msgSubStrs.addElement(this.getEntityName());
            throw new ReposEntityNotFoundException(msg.generateMsg(2106, CxMsgFormat.XRD_ERROR, msgSubStrs));
        }

        // Delete the ReposDLMParmReference from persistent store
        session = getConnection();
        // The session is released on success and on each failure path before anything is rethrown.
        try
        {
            inParmRef.delete(session);
            session.release();
        }
        catch( RepositoryException e)
        {
            session.release();
            throw e;
        }
        catch( Exception e)
        {
            // Failures other than a RepositoryException become message 2120 naming the reference.
            session.release();
            CxVector msgSubStrs = new CxVector(4);
            msgSubStrs.addElement("");
            msgSubStrs.addElement("DLM Parameter reference");
            msgSubStrs.addElement(parmName);
            msgSubStrs.addElement(msgPrefix.concat( ", DLMMethod "));
            msgSubStrs.addElement(this.getEntityName());
            throw new RepositoryException(msg.generateMsg(2120, CxMsgFormat.XRD_ERROR, msgSubStrs));
        }
        return;
    }

    /**
     * Deletes the ReposDLMParmReference from our Hashtable along
     * with all of its child objects
     * Throws RepositoryException if the Parameter reference is not in the table
     */
    public void deleteOutParmReference( String parmName )
    throws RepositoryException
    {
        PersistentSession session = null; 	// session object used during object delete
        if (isTraceEnabled(4)) printTrace("Deleting DLM input Parameter reference " + parmName + " from " +
                                  this.getEntityName());
        // A missing output table is reported the same way as a missing key, with message 2106.
        if ( this.dlmOutputParms == null )
        {
            CxVector msgSubStrs = new CxVector(4);
            msgSubStrs.addElement("");
            msgSubStrs.addElement("DLM Parameter reference");
            msgSubStrs.addElement(parmName);
            msgSubStrs.addElement(msgPrefix.concat(", DLMMethod "));
            msgSubStrs.addElement(this.getEntityName());
            throw new ReposEntityNotFoundException(msg.generateMsg(2106, CxMsgFormat.XRD_ERROR, msgSubStrs));
        }

        // Removed from the table before the store delete, as on the input side.
        ReposDLMParmReference outParmRef = (ReposDLMParmReference)this.dlmOutputParms.remove(parmName);
        if ( outParmRef == null )
        {
            CxVector msgSubStrs = new CxVector(4);
            msgSubStrs.addElement("");
            msgSubStrs.addElement("DLM Parameter reference");
            msgSubStrs.addElement(parmName);
            msgSubStrs.addElement(msgPrefix.concat(", DLMMethod "));
            msgSubStrs.addElement(this.getEntityName());
            throw new ReposEntityNotFoundException(msg.generateMsg(2106, CxMsgFormat.XRD_ERROR, msgSubStrs));
        }

        // Delete the ReposDLMParmReference from persistent store
        session = getConnection();
        // Each path releases the session; unexpected failures become message 2120.
        try
        {
            outParmRef.delete(session);
            session.release();
        }
        catch( RepositoryException e)
        {
            session.release();
            throw e;
        }
        catch( Exception e)
        {
            session.release();
            CxVector msgSubStrs = new CxVector(4);
            msgSubStrs.addElement("");
            msgSubStrs.addElement("DLM Parameter reference");
            msgSubStrs.addElement(parmName);
            msgSubStrs.addElement(msgPrefix.concat(", DLMMethod "));
            msgSubStrs.addElement(this.getEntityName());
            throw new RepositoryException(msg.generateMsg(2120, CxMsgFormat.XRD_ERROR, msgSubStrs));
        }
        return;

    }

    /**
     * Deletes all input and output references of this method in one transaction on a new
     * connection.
     */
    public void deleteAllParms( ) throws RepositoryException
    {
        PersistentSession session = null;

        if ( isTraceEnabled(4) ) printTrace("Deleting all DLM input Parameter references from " +
                                this.getEntityName() );

        session = getConnection();

        try
        {
            session.beginWork();

            this.deleteAllParms( session );

            session.commit();
        }
        catch( Exception e )
        {
            // Rolls back first; a RepositoryException is rethrown as is, and anything else becomes
            // message 2117.
            try
            {
                CxVector msgSubStrs = new CxVector(4);
                session.rollback();
                // if already a repository exception, throw it
                if( e instanceof RepositoryException )
                {
                    throw (RepositoryException)e;
                }

                // if not one of the above cases, build and throw new exception
                //  with inserts from e
                msgSubStrs.addElement("");
                msgSubStrs.addElement(msgPrefix);
                msgSubStrs.addElement(this.getEntityName());
                if( e instanceof InterchangeExceptions )
                {
                    msgSubStrs.addElement(e.getMessage());
                }
                else
                {
                    msgSubStrs.addElement(e.toString());
                }
                throw new RepositoryException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR, msgSubStrs));
            }
            catch( PersistentSessionException exc )
            {
                // just worry about the transaction
                throw new RepositoryException(msg.generateMsg(2003, CxMsgFormat.XRD_ERROR, exc.getMessage()));
            }
        }
        finally
        {
            // The session is released on every path, after a commit or rollback.
            session.release();
        }
    }

    /**
     * Writes every input reference, then every output reference, on the caller's session; no
     * transaction is opened here.
     */
    protected void writeParmReferences( PersistentSession session )
    throws RepositoryException
    {
        ReposDLMParmReference parmRef = null;

        ParmsEnumeration parmsEnumeration = new ParmsEnumeration();
        while ( parmsEnumeration.hasMoreElements() )
        {
            parmRef = (ReposDLMParmReference)parmsEnumeration.nextElement();
            parmRef.write(session);
        }

    }

    protected int getNumInputParms()
    {
        // Assumes the input table exists.
        return this.dlmInputParms.size();
    }

    protected int getNumOutputParms()
    {
        // Assumes the output table exists.
        return this.dlmOutputParms.size();
    }
    
    // This is a little enumeration class to scoot through Input Parameter references
    //  And then Output  references
    class ParmsEnumeration implements Enumeration
    {

        /**
         * Each is null when its table did not exist at construction.
         */
        Enumeration inputs, outputs;
        /**
         * Takes each table's enumeration at construction, so tables created after this point are
         * not seen.
         */
        ParmsEnumeration()
        {
            inputs  =   ( ReposDLMMethod.this.dlmInputParms != null ?
                        ReposDLMMethod.this.dlmInputParms.elements() : null);

            outputs =   ( ReposDLMMethod.this.dlmOutputParms != null ?
                        ReposDLMMethod.this.dlmOutputParms.elements() : null);
        }

        /**
         * True while either side still has an element, checking inputs first.
         */
        public boolean hasMoreElements()
        {
            if ( inputs != null )
                if ( inputs.hasMoreElements() ) return true;

            if ( outputs != null )
                if ( outputs.hasMoreElements() ) return true;

            return false;
        }

        /**
         * Drains all inputs before the first output, and throws NoSuchElementException once both
         * are exhausted.
         */
        public Object nextElement()
        {
            if ( inputs != null )
                if ( inputs.hasMoreElements() ) 
                	return inputs.nextElement();

            if ( outputs != null )
                if ( outputs.hasMoreElements() ) 
                	return outputs.nextElement();

            throw new NoSuchElementException();
        }
    }

   //-------------------------------------------------------------------------


   /**
    * Retrieve the version associated with the DLMMethod.
    * @returns String Version associated with the DLMMethod
    */
   public final String getVersion()
   {
      // Reads the inherited entity version, which is kept apart from dlmVersion used in the row
      // key.
      CxVersion version = this.getEntityVersion();
      if ( version == null )
        return null;
      return version.toString();
   }

   /**
    * Set the version associated with the DLMMethod.
    * @param version The version to be associated with the DLMMethod
    */
   public final void setVersion(String version)
   {
      // A string CxVersion rejects leaves the entity version unchanged, but dirty is still set.
      try {
        this.setEntityVersion(new CxVersion(version));
      }
      catch(CxVersionFormatException e){}
      dirty = true;
   }

   /**
    * Retrieve the isNew value for this entity.  This indicates if the
    * in-memory representation has yet been written to persistent store.
    * @returns boolean value of isNew for this entity.
    */
   public final boolean getIsNewObject()
   {
      return isNewObject;
   }

   /**
    * Set the isNew value of the entity.  This indicates that the in
    * memory representation has not yet been written to persistent store.
    * @param isNew value to be assigned to isNew
    */
   public final void setIsNewObject(boolean isNew)
   {
      // Setting true makes the next write or update insert a new row; setting false makes write
      // run update instead.
      this.isNewObject = isNew;
   }

   /**
    * Retrieve the message prefix used to identify error and trace messages
    * related to this entity.
    * @returns String containing the message prefix.
    */
   public final String getMsgPrefix()
   {
      return msgPrefix;
   }

   /**
    * Set the message prefix used to identify error and trace messages
    * related to this entity.  This overrides the default message prefix.
    * @param msgPrefix the prefix to used for this entity
    */
   public final void setMsgPrefix(String msgPrefix)
   {
      // Replaces only msgPrefix; childMsgPrefix keeps the value built by the constructor.
      this.msgPrefix = msgPrefix;
   }

   /**
    * This retrieves the dlm name associated with this dlm method
    * @returns String - the name of the dlm
    */
   public final String getdlmName()
   {
      return this.owningDlm;
   }

   /**
    * Set the name of the dlm that contains this method.
    * @param dlmname the name of the dlm
    */
   public final void setdlmName(String dlmname)
   {
      // owningDlm is also the first key column used by update and delete, and dirty is set so the
      // next update runs its statement.
      this.owningDlm = dlmname;
      dirty = true;
   }

    /**
     * Retrieves the method as a byte array, object serialized method.
     * @returns byte[] method as a byte array
     */
    public final byte[] getContent()
    {
        return this.content;
    }

   /**
    * Set the content for the DLM method.  The is essentially the
    * method as a serialized object.
    * @param content the serialized method as a byte array
    */
   public final void setContent(byte[] content)
   {
      // Marks the object dirty even though content is not one of the columns update writes.
      this.content = content;
      dirty = true;
   }

    /**
     * Retrieve the description for the DLM method.
     * @returns String Description for the DLM method
     */
    public final String getDescription()
    {
        return description;
    }

    /**
     * Set the description for the DLM method.
     * @param description String Description for the DLM method.
     */
    public final void setDescription(String description)
    {
        // Marks the object dirty so the next update writes the row; the new text is quote-escaped
        // there only if no earlier escape has set the flag.
        this.description = description;
        dirty = true;
    }

}               // end class ReposDLMMethod
