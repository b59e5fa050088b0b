/*
 * Provides the shared base for repository entity types: connection lookup, accessor registration,
 * whole-repository create, upgrade and delete, quote escaping, tracing and XML document parsing.
 * The static repositoryOperation walks the storables class-name list in order, instantiating each
 * class reflectively and calling createSchema, upgrade or deleteAll on it. createRepository and
 * deleteRepository chain these passes with follow-up steps such as the driver switch, ensuring the
 * base business object and clearing the connection pool manager. Instance methods that a concrete
 * entity is expected to supply (retrieve, update, delete, write, compile, start, stop) throw
 * message 2005 here, naming the operation.
 */
package Server.RepositoryServices;

import PrineVel.Base64;
import PrineVel.Configurable;
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxMsgFormat;
import PrineVel.CxStringBuffer;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.EncryptInterface;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CxUpgradeFailureException;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.DuplicateAccessorException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.AccessorRegistrationException;
import PrineVel.PersistentServices.ConnectionCache;
import PrineVel.PersistentServices.ConnectionInitializer;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.Tracing.Trace;
import PrineVel.Tracing.TraceObject;
import PrineVel.ZipIO;

import Server.Engine;
import Server.metadata.components.Compilable;
import Server.metadata.components.CwRunnable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.sql.Driver;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Base class for the repository entity classes.
 */
public class RepositoryEntity implements Cloneable, ReposStorable, ConnectionInitializer,
Configurable, EncryptInterface, ComponentDescriptor, ComponentDescriptorHelper, Compilable, CwRunnable {
	private static final String copyright = "(C) Copyright Sample Corporation 1997, 2003.";
	/**
	 * Name returned by getEntityName and, through getComponentName, used as the component name.
	 */
	private String entityName;

	/**
	 * Set only through setReposObjType; getSubSystemName switches on it.
	 */
	private int reposObjectType;

    /**
     * Index of a dynamic session pool created by the four-argument getConnection; -1 means none
     * has been created yet for this instance.
     */
    private int sessionPoolIndex = -1;


	/**
	 * Set to true by setEntityVersion.
	 */
	protected boolean dirty = false;
	protected CxMsgFormat msg = CxContext.msgs;

	protected String msgPrefix;

	/**
	 * Query names and accessor texts that registerAccessors passes to the session unchanged, so
	 * they must be assigned before that call.
	 */
	protected String RETRIEVE_ACCESSOR;
	protected String RETRIEVE_ACCESSOR_WITH_PREDICATE;

	protected String RETRIEVE;
	protected String PREDICATE_RETRIEVE;
	protected String updateQuery;
	protected String writeQuery;
	protected String deleteQuery;

	protected String myTableName;


	public static final String REPOS_TABLE_PREFIX = "CxRepos";
	public static final String REPOS_NULL_STRING = "";
	public static final char QUOTE_DELIMITER = '\'';

	public static final String SUBSYSTEM_NAME = "REPOSITORY";

	public static final String REPOS_DBMS= "DBMS_NAME";
	public static final String REPOS_NUM_CONNECTIONS = "NUM_CONNECTIONS";
	public static final String REPOS_CONNECTION_NAME = "DATA_SOURCE_NAME";

	// Common Repository Object types
	public static final int REPOS_COLLABORATIONS = 1;
	protected static final int REPOS_COLLAB_TEMPLATES = 2;
	public static final int REPOS_CONNECTORS = 3;
	public static final int REPOS_BUSOBJ_SPEC = 4;
	protected static final int REPOS_BUSOBJ_SPEC_ATTR = 5;
	protected static final int REPOS_BUSOBJREFS = 6;
	protected static final int REPOS_PROPERTIES = 7;
	protected static final int REPOS_ATTRIBUTES = 8;
	protected static final int REPOS_VERBS = 9;

   protected static final int REPOS_MERC_MAPINFO = 10; // This is a CONN_MAPPING type as well..
   protected static final int REPOS_SPECATTRIBUTES = 11;
   protected static final int REPOS_SCENARIOS = 12;
	protected static final int REPOS_BLOBS = 13;
	protected static final int REPOS_SYSINFO = 14;
	protected static final int REPOS_SCHEDULE = 15;

	protected static final int REPOS_RELATIONSHIP = 16;
	protected static final int REPOS_RELATIONSHIP_ROLE = 17;
	protected static final int REPOS_RELATIONSHIP_ROLE_BOATTR = 18;

   protected static final int REPOS_NATIVE_MAPS = 19;
   protected static final int REPOS_DLM = 20;
   protected static final int REPOS_DLMMETHODS = 21;
   protected static final int REPOS_DLMPARMREFS = 22;

	protected static final int REPOS_RESOURCE = 23;
	protected static final int REPOS_ASSOCIATED_MAPS = 24;
	protected static final int REPOS_RESOURCE_CLASS = 25;
	protected static final int REPOS_RESOURCE_POOL_ALLOCATION = 26;
	protected static final int REPOS_PROJECTS = 27;
	protected static final int REPOS_PROJELEMENTS = 28;
	protected static final int REPOS_DEPENDENCY = 29;
	protected static final int REPOS_BENCHMARK = 30;
	protected static final int REPOS_BENCHCOMPONENT = 31;
	protected static final int REPOS_BENCHBUSOBJ = 32;

	protected static final int REPOS_RESOURCE_SYSTEM_DB_CONNECTION_POOL = 33;
	protected static final int REPOS_RESOURCE_USER_DB_CONNECTION_POOL = 34;

	// This varies from the above
   protected static final int REPOS_CONN_MAPPING = 10;

   /**
    * getNumConnections hard-codes the same value 5 as its fallback instead of referring to this
    * constant.
    */
   public static final int REPOS_PERSISTENT_SESSION_DEFAULT_POOL_SIZE = 5;


	// Values relating to DBMS
	public static final int REPOS_DB_SQL_SERVER = 1;
	public static final int REPOS_DB_SQL_ANYWHERE = 2;
	public static final int REPOS_DB_ORACLE = 3;
	public static final int REPOS_DB_INFORMIX = 4;
	public static final int REPOS_DB_DB2 = 5;
	
	public static final String REPOS_DBMS_ALLOW_NULLS = "null";
	public static final String REPOS_DBMS_DISALLOW_NULLS = "not null";
	public static final String REPOS_DBMS_NAME_ATTRIBUTE = "varchar(80)";
	public static final String REPOS_DBMS_LONG_NAME_ATTRIBUTE = "varchar(160)";
	public static final String REPOS_DBMS_CONNECTION_ATTRIBUTE = "varchar(1024)";
	public static final String REPOS_DBMS_LONG_NAME_ATTRIBUTE_SQL_SERVER = "nvarchar(160)";
	public static final String REPOS_DBMS_CONNECTION_ATTRIBUTE_SQL_SERVER = "nvarchar(1024)";
	public static final String REPOS_DBMS_VERSION_ATTRIBUTE = "varchar(30)";
	public static final String REPOS_DBMS_COMMENTS_ATTRIBUTE = "varchar(2000)";
	public static final String REPOS_DBMS_ID_ATTRIBUTE = "varchar(160)";
	public static final String REPOS_DBMS_CONN_ATTRIBUTE = "varchar(450)";
	public static final String REPOS_DBMS_DB2_BLOB_ATTRIBUTE = "1G";
	public static final String REPOS_DBMS_NAME_ATTRIBUTE_SQL_SERVER = "nvarchar(80)";
	public static final String REPOS_DBMS_VERSION_ATTRIBUTE_SQL_SERVER = "nvarchar(30)";
	public static final String REPOS_DBMS_COMMENTS_ATTRIBUTE_SQL_SERVER = "nvarchar(2000)";
	public static final String REPOS_DBMS_ID_ATTRIBUTE_SQL_SERVER = "nvarchar(160)";
	public static final String REPOS_DBMS_CONN_ATTRIBUTE_SQL_SERVER = "nvarchar(450)";
	

	/**
	 * Matches the length in REPOS_DBMS_NAME_ATTRIBUTE, varchar(80); REPOS_MAX_COMMENTS_SIZE
	 * likewise matches varchar(2000).
	 */
	public static final int REPOS_MAX_NAME_SIZE = 80;
	public static final int REPOS_MAX_COMMENTS_SIZE = 2000;

	/**
	 * Resolves to 1, the SQL Server code.
	 */
	public static final int REPOS_DB_DEFAULT_DBMS = REPOS_DB_SQL_SERVER;



	/**
	 * Operation codes accepted by repositoryOperation; any other value raises message 2168 inside
	 * its loop.
	 */
	private static final int REPOS_OPERATION_CREATE = 1;
	private static final int REPOS_OPERATION_DELETE = 2;
	private static final int REPOS_OPERATION_UPGRADE = 3;

	/**
	 * Default size for hash tables.
	 */
	protected static int REPOS_DEFAULT_HASH_TABLE_SIZE = 10;

	public static final String TYPE_VARCHAR_DB2 = "VARCHAR";
	public static final String TYPE_VARCHAR_ORACLE = "VARCHAR2";
	public static final int TYPE_VARCHAR_LENGTH= 255;
	public static final String TYPE_VARCHAR_SQL_SERVER = "nvarchar";

	public static final String TYPE_INTEGER_DB2 = "INTEGER";
	public static final String TYPE_INTEGER_ORACLE = "INTEGER";
	public static final String TYPE_INTEGER_SQL_SERVER = "integer";

	public static final String TYPE_FLOAT_DB2 = "DECIMAL";
	public static final String PRECISION_FLOAT_DB2 = "(31,6)";
	public static final String TYPE_FLOAT_ORACLE = "NUMBER";
	public static final String PRECISION_FLOAT_ORACLE = "(*,6)";
	public static final String TYPE_FLOAT_SQL_SERVER = "float";

	public static final String TYPE_DOUBLE_DB2 = "double";
	public static final String TYPE_DOUBLE_ORACLE = "NUMBER";
	public static final String TYPE_DOUBLE_SQL_SERVER = "double";

	public static final String TYPE_BOOLEAN_DB2 = "varchar";
	public static final String TYPE_BOOLEAN_ORACLE = "VARCHAR2";
	public static final String TYPE_BOOLEAN_SQL_SERVER = "nvarchar";
	public static final int TYPE_BOOLEAN_LENGTH= 6;

	public static final String TYPE_DATE_ORACLE = "DATE";
	public static final String TYPE_DATE_SQL_SERVER = "date";
	public static final String TYPE_DATE_DB2 = "date";

	public static final String DBMS_PASSWORD = "PASSWORD";

	/**
	 * Class names of all ReposStorable types kept in the repository database.
	 **/
	private static final String[] storables = {
		"Server.RepositoryServices.ReposVersion",
		"Server.RepositoryServices.ReposSysInfo",
		"Server.RepositoryServices.ReposAttribute",
		"Server.RepositoryServices.ReposProperty",
		"Server.RepositoryServices.ReposVerb",
		"Server.RepositoryServices.ReposBlob",
		"Server.RepositoryServices.ReposBusinessObjectReference",
		"Server.RepositoryServices.ReposCollaboration",
		"Server.RepositoryServices.ReposCollaborationTemplate",
		"Server.RepositoryServices.ReposBusObjSpecAttr",
		"Server.RepositoryServices.ReposBusObjSpecification",
		"Server.RepositoryServices.ReposConnector",
		"Server.RepositoryServices.ReposMercMap",
		"Server.RepositoryServices.ReposScenario",
		"Server.RepositoryServices.ReposScheduleEntry",
		"Server.RepositoryServices.ReposRelnDefinition",
		"Server.RepositoryServices.ReposRelnRole",
		"Server.RepositoryServices.ReposRelnRoleBOAttr",
		"Server.RepositoryServices.ReposNativeMapDefinition",
		"Server.RepositoryServices.ReposDLM",
		"Server.RepositoryServices.ReposDLMMethod",
		"Server.RepositoryServices.ReposDLMParmReference",
		"Server.RepositoryServices.ReposAssociatedMaps",
		"Server.RepositoryServices.ReposResource",
		"Server.RepositoryServices.ReposResourceClass",
		"Server.RepositoryServices.ReposResourcePoolAllocation",
		"Server.RepositoryServices.ReposProject",
		"Server.RepositoryServices.ReposProjElement",
		"Server.RepositoryServices.ReposDependency",
		"Server.RepositoryServices.ReposBenchMark",
		"Server.RepositoryServices.ReposBenchComponent",
		"Server.RepositoryServices.ReposBenchBusObj"

	}; /* end storables */

   // Use default implementation
   private static final String DEFAULT_XML_READER =
     new String("org.apache.xerces.parsers.SAXParser");

   // Weak refs will dereference during GC, which is OK
   private static WeakReference m_reposReaderRef;

   /**
    * May be null; getComponentVersion returns null in that case.
    */
   protected CxVersion entityVersion;


	/**
	 * Both trace fields stay null when no engine exists, so printTrace must only run after
	 * isTraceEnabled has returned true.
	 */
	private Trace trace;

	protected TraceObject traceObject;


	//------------------------
	// Constructors
	//------------------------
	public RepositoryEntity() {
		// With no engine the lookup is skipped, leaving tracing off instead of failing
		// construction.
		try {
			Engine engine = EngineGlobals.getEngine();

			if (engine != null) { // for stand  alone
				trace = (Trace) engine.getInterchangeObject(
								"TraceHandle");

				// Trace output is scoped to the REPOSITORY subsystem.
				traceObject = trace.getMyTraceObject(SUBSYSTEM_NAME);
			}
		} catch (InterchangeExceptions ie) {
			// log exception

			CxContext.log.logMsg
				(msg.generateMsg(2153,
						 CxMsgFormat.XRD_WARNING, ie.getMessage()));

			// Trace is not fatal.  No need to rethrow.
		}
	}

	// --------------------------
	// RETRIEVE METHODS
	// --------------------------
	protected Enumeration retrieve() throws RepositoryException {
		// Base behaviour is an error; getAllComponentDescriptors calls this, so it works only
		// where a subclass overrides retrieve.
		throw(new RepositoryException(CxContext.msgs.generateMsg
									  (2005,
									   CxMsgFormat.XRD_ERROR,
									   "retrieve")));
	}


	// --------------------------
	// UPDATE METHODS
	// --------------------------
	protected void update(PersistentSession dbConn)
		throws RepositoryException
	{
		// The same message 2005 is used by every unimplemented operation; only the operation name
		// argument differs.
		throw(new RepositoryException(CxContext.msgs.generateMsg
									  (2005,
									   CxMsgFormat.XRD_ERROR,
									   "update")));
	}

	/**
	 * Base version always throws message 2005 naming delete; subclasses that support deletion
	 * override it.
	 */
	protected void delete()
		throws RepositoryException
	{
		throw(new RepositoryException(CxContext.msgs.generateMsg
									  (2005,
									   CxMsgFormat.XRD_ERROR,
									   "delete")));
	}



	/**
	 * Base version always throws message 2005 naming write.
	 */
	protected void write()
		throws RepositoryException
	{
		throw(new RepositoryException(CxContext.msgs.generateMsg
									  (2005,
									   CxMsgFormat.XRD_ERROR,
									   "write")));
	}

	/**
	 * Empty by default, so repositoryOperation's upgrade pass does nothing for storables that do
	 * not override it.
	 */
	public void upgrade()
		throws RepositoryException
	{
	}


	/**
	 * A utility routine that provides a connection, and traps the error
	 * if any.
	 *
	 * @return PersistentSession
	 */
	protected PersistentSession getConnection() throws RepositoryException
	{
		try	{
			// Always draws from session pool 2, the pool sqlServerDriverHack also inspects;
			// failures are rewrapped with the original exception object.
			return EngineGlobals.getPersistentSession(2);
		} catch (InterchangeExceptions ie) {
			throw(new RepositoryException(ie.getExceptionObject()));
		}
  	}

	/**
	 * Returns a session from a dynamic pool that is created on first use
	 * for the given data source.
	 *
	 * @return PersistentSession
	 */
	protected PersistentSession getConnection(String dataSourceName, String username, String password, String sqlFlavor)
		throws RepositoryException
	{
		try	{
            // The pool is created once per instance; later calls reuse the cached index and ignore
            // all four arguments.
            if (sessionPoolIndex != -1)	{
                return EngineGlobals.getPersistentSession(sessionPoolIndex);
            } else {
                // The returned index is stored before the session is fetched, so a failure on the
                // first fetch still leaves the pool recorded for the next call.
                sessionPoolIndex = EngineGlobals.createDynamicSessionPool(
               		dataSourceName, username, password, sqlFlavor,
                    "Server.RepositoryServices.RepositoryEntity");

                return EngineGlobals.getPersistentSession(sessionPoolIndex);
            }

		} catch (InterchangeExceptions ie) {
			throw(new RepositoryException(ie.getExceptionObject()));
		}
  	}

    /**
     * Works only after the four-argument getConnection has created a pool on this same instance;
     * otherwise it throws message 2259.
     */
    protected PersistentSession getConnectionFromPool() throws RepositoryException {
        if (sessionPoolIndex != -1)	{
            try	{
        	    return EngineGlobals.getPersistentSession(sessionPoolIndex);
            } catch (InterchangeExceptions ie) {
                throw(new RepositoryException(ie.getExceptionObject()));
            }
        } else {
            throw(new RepositoryException(CxContext.msgs.generateMsg(
        				 2259,
        				 CxMsgFormat.XRD_ERROR,
        				 "")));
        }
    }

	//----------------------------------------------
	// Methods from Configurable Interface
	//----------------------------------------------

	public final void encryptAttribute()
		throws CxUpgradeFailureException
	{
		try {
			// Reads the plain PASSWORD value of the REPOSITORY subsystem and writes it back
			// through the encrypting setter.
			CxContext.config.setEncryptedAttrValue(SUBSYSTEM_NAME,
												   DBMS_PASSWORD,
												   CxContext.config.getAttrValue(SUBSYSTEM_NAME,
																				 DBMS_PASSWORD));
		}
		catch ( CxConfigException e ) {
			// always log errors, even if TRACE disabled

			CxContext.log.logMsg(CxContext.msgs.generateMsg(13204,
			CxMsgFormat.XRD_ERROR,
			e.getMessage()));
			// Not fatal.
		}
	}


    /**
     * Upgrades the repository data source, DBMS and connection count settings.
     */
    public final void upgradeConfig(
        CxVersion startVersion,
        CxVersion endVersion)
        throws CxUpgradeFailureException {

        // Passes the three repository setting names so the configuration layer can carry them from
        // startVersion to endVersion.
        CxContext.config.upgradeConfig(startVersion, endVersion, SUBSYSTEM_NAME, REPOS_CONNECTION_NAME, REPOS_DBMS, REPOS_NUM_CONNECTIONS);
    }



	/**
	 * Registers query accessors on conn for every class in storables, including
	 * ReposCollaborationTemplate, which repositoryOperation skips.
	 */
	public void registerDBAccessors(PersistentSession conn)
		throws AccessorRegistrationException
	{
		try {
			int ii;
			ReposStorable storable;

			// --------------------------------------------------
			// Get All the objects of type Storable
			// and Call the following Methods on them:

			// initAccessors()
			// registerAccessors()
			// initSpecialAccessors(
			// registerSpecialAccessors()
			// --------------------------------------------------

			for (ii = 0; ii < storables.length; ii++) {
				// Each listed class needs a public no-argument constructor and must implement
				// ReposStorable; otherwise the exception falls to the generic catch below.
				storable = (ReposStorable) (Class.forName(
					storables[ii]).newInstance());

				storable.initAccessors();
				storable.registerAccessors(conn);

				// Special accessors are initialised and registered after the ordinary ones for the
				// same storable, before moving on to the next class.
				storable.initSpecialAccessors();
				storable.registerSpecialAccessors(conn);
			}

			// --------------------------------------------------
			// Now register the Accessors for the custom query component
			// --------------------------------------------------
			ReposQuery query = new ReposQuery();

			// The custom query accessors are registered last, after all storables.
			query.initAccessors();
		   query.registerAccessors(conn);

 			return;

		}
		catch (InterchangeExceptions e) {
			// Interchange failures keep their original exception object; anything else, such as a
			// missing class, becomes message 2004 with the exception text.
			throw(new AccessorRegistrationException(e.getExceptionObject()));
		}
		catch (Exception e) {
			throw(new AccessorRegistrationException(
			msg.generateMsg(2004,
												CxMsgFormat.XRD_ERROR,
												e.toString())));

		}
	}


    /**
     * Registers the plain and the predicate retrieve query on conn; trace level 3 logs the table
     * and session name first.
     */
    public void registerAccessors(PersistentSession conn)
		throws RepositoryException
	{
		if (isTraceEnabled(3))
        	printTrace("Registering accessors for " + myTableName + " on persistent session " + conn.getSessionName());

		try {
			// Both registrations share one try, so a DuplicateAccessorException from the first
			// ends the method before the second is attempted.
			conn.registerAccessor(RETRIEVE, RETRIEVE_ACCESSOR	);
			conn.registerAccessor(PREDICATE_RETRIEVE, RETRIEVE_ACCESSOR_WITH_PREDICATE);
		} catch (DuplicateAccessorException dcae) {
			// Already registered; nothing to do
		} catch (PersistentSessionException pse) {
			throw(new RepositoryException(
			msg.generateMsg(2004,
			CxMsgFormat.XRD_ERROR, getMyTableName(),
			pse.getMessage())));
		}
	}

	/**
	 * Maps the connection cache's numeric DB type onto the REPOS_DB_* constants; for example type
	 * 5 returns REPOS_DB_DB2, and an unknown type such as 6 returns -1.
	 */
	protected int getConfiguredDbms()
	{
		int dbms = ConnectionCache.getDBType();

		if (dbms == 1)
			return REPOS_DB_SQL_SERVER;
		else if (dbms == 2)
			return REPOS_DB_SQL_ANYWHERE;
		else if (dbms == 3)
			return REPOS_DB_ORACLE;
		else if (dbms == 5)
			return REPOS_DB_DB2;
		else if (dbms == 4)
			return REPOS_DB_INFORMIX;
		else // Not supported
			return -1;
	}




	/**
	 * Creates, upgrades or deletes the repository tables for the given
	 * operation.
	 */
	private static void repositoryOperation(int operation)
		throws RepositoryException {
		// vitems is filled only for the create pass, and session stays null for the upgrade pass,
		// so upgrade storables work without a session from here.
		CxVector vitems = null;
		PersistentSession session = null;

		try {
			// Create and delete get their session differently; any failure here is fatal message
			// 2000 before any table is touched.
			if (operation == REPOS_OPERATION_CREATE)
				session = EngineGlobals.getPersistentSession(2, -1);
			else if (operation == REPOS_OPERATION_DELETE)
				session = EngineGlobals.getPersistentSession(2);
		} catch (InterchangeExceptions ie) {
			throw(new RepositoryException(
			CxContext.msgs.generateMsg(2000,
			CxMsgFormat.XRD_FATAL, ie.getMessage())));
		}

			if (operation == REPOS_OPERATION_CREATE) {
				try {
					// Lists existing tables whose names start with CxRepos, using % as the SQL
					// LIKE wildcard.
					vitems = session.getSchemaInfo(REPOS_TABLE_PREFIX.concat("%"));

					// An empty list means a fresh repository; message 33 is only informational and
					// creation goes ahead.
					if (vitems.size() == 0)
						CxContext.log.logMsg
							(CxContext.msgs.generateMsg
							  (33,
							   CxMsgFormat.XRD_INFO));
				}
				catch (PersistentSessionException e) {
					// Released here because this throw happens outside the try whose finally block
					// releases the session.
					session.release();

					throw(new RepositoryException(
				CxContext.msgs.generateMsg(2144,
				                                                CxMsgFormat.XRD_ERROR,
				                                                e.getMessage())));
				} /* end catch */
			} /* end if */


		try {
			int ii;
			ReposStorable storable;

			// Classes are processed in array order, so ReposVersion, which is listed first, is
			// handled before the entity tables.
			for (ii = 0; ii < storables.length; ii++) {
				// ReposCollaborationTemplate is never created, upgraded or deleted by this method.
				if(storables[ii].equals("Server.RepositoryServices.ReposCollaborationTemplate"))
					continue; // Legacy class, skipped.
				storable = (ReposStorable) Class.forName(storables[ii]).newInstance();

				if (operation == REPOS_OPERATION_CREATE) {
					// Only missing tables are created, matched without regard to case; for example
					// an existing CXREPOSVERB satisfies a table named CxReposVerb, so reruns leave
					// existing tables untouched.
					if (!containsIgnoreCase(vitems, storable.getMyTableName()))	{
					CxContext.log.logMsg
							(CxContext.msgs.generateMsg
								 (2145,
								 CxMsgFormat.XRD_INFO, storable.getMyTableName()));
							storable.createSchema(session);
						}
				}
				else if (operation == REPOS_OPERATION_UPGRADE) {
					// The driver switch runs after every single storable upgrade, not once per
					// pass.
					storable.upgrade();
					
					// switch the SQL Server driver after each upgrade step
					sqlServerDriverHack();
				}
				else if (operation == REPOS_OPERATION_DELETE) {
					// ReposVersion rows are kept on delete, so version records survive a
					// repository reset.
					if(!storables[ii].equals("Server.RepositoryServices.ReposVersion"))
						storable.deleteAll(session);
				}
				else {
					// Thrown inside the try, so it reaches the caller rewrapped as fatal message
					// 2006 like any other failure in this loop.
					throw(new RepositoryException(
				CxContext.msgs.generateMsg(2168,
				CxMsgFormat.XRD_ERROR, Integer.toString(operation))));
				} /* end else */
			} /* for */
		}
		catch (InterchangeExceptions e1) {
			throw(new RepositoryException(CxContext.msgs.generateMsg
			 (2006,
   		     CxMsgFormat.XRD_FATAL, e1.getMessage())));
		}
		catch (Exception e) {
			throw(new RepositoryException(CxContext.msgs.generateMsg
			 (2006,
   		     CxMsgFormat.XRD_FATAL, e.toString())));
		}
		finally {
			// Releases the create or delete session whatever the outcome; the upgrade pass has
			// none.
			if (session != null)
				session.release();
		}
	} // end repositoryOperation


	/**
	 * For a SQL Server repository, installs the
	 * com.ibm.valredor.jdbc.sqlserver.SQLServerDriver driver and resets
	 * the connection cache. Does nothing for other databases.
	 */
	private static void sqlServerDriverHack ()
		throws InterchangeExceptions
	{
		// bail if we don't need to worry about this hack
		if (EngineGlobals.getSessionPoolInfo(2).getDBType()
		    != 1)
			return;
		
		// unregister current driver
		CxContext.merantSQLDriver = null;
		
		// register strict driver
		String driverClass = "com.ibm.valredor.jdbc.sqlserver.SQLServerDriver";
		// Replaces the driver held in CxContext.merantSQLDriver, but only when pool 2 reports DB
		// type 1, the code getConfiguredDbms maps to REPOS_DB_SQL_SERVER.
		try
		{
			CxContext.merantSQLDriver = (Driver)Class.forName(driverClass).newInstance();
		}
		catch (Exception e)
		{
			// this is a fatal case - if we could not register the strict driver, something is
			// very wrong indeed...
			e.printStackTrace();
			// A driver that cannot be loaded is turned into an unchecked IllegalStateException,
			// not a RepositoryException; the connection cache reset that follows runs only after a
			// successful load.
			throw new IllegalStateException(e.toString());
		}
	
		// make sure connection pool gets new pool of connections that are
		// hooked to the strict driver
		EngineGlobals.getEngine().getConnectionCache().reset();
	}
	
	
	/**
	 * Ensure The Base BusObj Is There
	 */
	private static void ensureTheBaseBusObj() throws RepositoryException {

		// Delegates to ReposBusObjSpecification; called after both creating and deleting the
		// repository.
		new ReposBusObjSpecification().ensureBaseBusinessObject();
	}

	/**
	 * Clears the DB connection pool manager, ignoring any failure.
	 */
	private static void clearDBConnectionPoolManager()
	{
		// Failures from clearing are ignored, so deleteRepository still completes.
		try{
			ReposDBConnectionPoolManager.getInstance().clear();
		}
		catch (RepositoryException re){
			// ignored
		}
	}


	/**
	 * @return true if the vector contains the string, ignoring the case
	 * @param vitems vector to search
	 * @param table table to match
	 */
	public static boolean containsIgnoreCase( CxVector vitems, String table )
	{
		// Stops at the first case-insensitive match; an empty vector yields false.
		boolean returnvalue = false;
		Enumeration enum_el = vitems.elements();
		while( !returnvalue && enum_el.hasMoreElements() ){
			// Each element is cast to String, so a non-String element throws ClassCastException.
			String el = (String)enum_el.nextElement();
			if( el.equalsIgnoreCase(table) )
				returnvalue = true;
		}
		return returnvalue;
	}// containsIgnoreCase

	/**
	 * Create Repository
	 */
	public static void createRepository()
		throws RepositoryException {
		// Creates any missing tables before upgrading, so each upgrade step finds its table
		// present.
		repositoryOperation(REPOS_OPERATION_CREATE);
		try
		{
			// Switches the driver once before the upgrade pass, which then switches it again after
			// each storable.
			sqlServerDriverHack();
		}
		catch (InterchangeExceptions e )
		{
			throw(new RepositoryException(e.getExceptionObject()));
		}

		// Upgrade uses no session from repositoryOperation, so each storable obtains whatever
		// connection it needs itself.
		repositoryOperation(REPOS_OPERATION_UPGRADE);
		// Runs last so the base business object is written into fully upgraded tables.
		ensureTheBaseBusObj();
	}

	/**
	 * Delete Repository
	 */
	public static void deleteRepository()
		throws RepositoryException {
		// Empties every table except the version table, then restores the base business object, so
		// a deleted repository is not left without it.
		repositoryOperation(REPOS_OPERATION_DELETE);
		ensureTheBaseBusObj();
		// Cleared last, after all table work has finished.
		clearDBConnectionPoolManager();
	}


	public static int getNumConnections()
	{
		int default_pool_size = 5;
		try
		{
			// Only a configuration error falls back to 5; a value that is not a number throws
			// NumberFormatException to the caller.
			return (new Integer(CxContext.config.getAttrValue(SUBSYSTEM_NAME, REPOS_NUM_CONNECTIONS))).intValue();
		}
		catch (CxConfigException e)
		{
			return default_pool_size;
		}
	}

	/**
	 * Returns the configured DATA_SOURCE_NAME, or an ODBC URL default when the configuration
	 * lookup fails.
	 */
	public static String getJdbcConnectionName()
	{
		// assumes ODBC
		String default_data_source = "jdbc:odbc:InterchangeRepository";
		try
		{
			return CxContext.config.getAttrValue(SUBSYSTEM_NAME, REPOS_CONNECTION_NAME);
		}
		catch (CxConfigException e)
		{
			return default_data_source;
		}
	}

	/**
	 * Before writing out, need to escape single quotes with two
	 * single quotes, which is the database standard for escaping.
	 */
	public final String escapeQuotes(String sToBeProcessed)
	{
		// A null argument throws NullPointerException here; an empty string returns an empty
		// string.
		int size = sToBeProcessed.length();
		char[] stupid = new char[size];
		CxStringBuffer cxsb = new CxStringBuffer(size);
		sToBeProcessed.getChars(0, size, stupid, 0);

		for ( int ii=0; ii<size; ii++ )
		{
			// Two single quotes
			if (stupid[ii] == QUOTE_DELIMITER)
				cxsb.append(QUOTE_DELIMITER);
			// Every single quote is written twice, so it's becomes it''s, the form SQL string
			// literals require.
			cxsb.append(stupid[ii]);
		}

		return cxsb.toString();
	}

	/**
	 * Replaces each pair of escaped single quotes with one single quote.
	 */
	public final String unEscapeQuotes(String sToBeProcessed)
	{
		// Reverses escapeQuotes by collapsing each pair of quotes into one.
		int size = sToBeProcessed.length();
		char[] stupid = new char[size];
		StringBuffer sb = new StringBuffer(size);
		sToBeProcessed.getChars(0, size, stupid, 0);

		int ii = 0;
		try
		{
			// On a quote followed by another quote the index skips ahead one, so only one of the
			// pair is kept; for a''b the result is a'b.
			for ( ii=0; ii<size; ii++ )
			{
				// Two single quotes
				if ((stupid[ii] == QUOTE_DELIMITER) &&
					(stupid[ii + 1] == QUOTE_DELIMITER))
	                    ii = ii + 1;
		
					// A lone quote not followed by another is copied as it stands.
					sb.append(stupid[ii]);
			}
		} 
		catch (ArrayIndexOutOfBoundsException aioobe)
		{
			// A quote in the last position makes the lookahead read past the end; the catch then
			// appends that final quote, so a' returns a'.
			if (ii == size - 1)
				sb.append(stupid[ii]);
		}


		return sb.toString();
	}

	/**
	 * Common print of trace for the repository subsystem
	 *
	 * @param String trace message
	 */
	protected void printTrace( String mesg )
	{
		// trace is null when no engine was present, so callers guard this with isTraceEnabled.
		trace.write(SUBSYSTEM_NAME, "", mesg);
	}

	public String getEntityName()
	{
		return entityName;
	}

	public void setEntityName(String entityName)
	{
		this.entityName = entityName;
	}

	public CxVersion getEntityVersion()
	{
		return entityVersion;
	}

	public String getMsgPrefix()
	{
		return msgPrefix;
	}

	/**
	 * Marks the entity dirty as well as storing the version.
	 */
	public void setEntityVersion(CxVersion version)
	{
		entityVersion = version;
		dirty = true;
	}

	public String getMyTableName()
	{
		return myTableName;
	}

	public int getReposObjType()
	{
		return reposObjectType;
	}

	public void setReposObjType(int ii)
	{
		reposObjectType = ii;
	}

	/**
	 * Returns false when no trace object exists, which is the case whenever the constructor found
	 * no engine.
	 */
	protected boolean isTraceEnabled(int level)
	{
		if ((traceObject != null) && (traceObject.isEnabled(level)))
			return true;
		else
			return false;
	}

	protected boolean isTraceEnabled()
	{
		return isTraceEnabled(1);
	}

	/**
	 * Collaborations and collaboration templates map to collaboration, native maps (19) map to
	 * DLM, and every other type returns null.
	 */
	protected final  String getSubSystemName() {
		switch (getReposObjType()) {
			case REPOS_COLLABORATIONS:
			case REPOS_COLLAB_TEMPLATES:
				return "collaboration";
				
			case REPOS_NATIVE_MAPS:
				return "DLM";
			
			default:
				return (String) null;
		}
	}
	
	//------------------------------------------
	// Implementation of ReposStorable methods
	//------------------------------------------

	public void createSchema(PersistentSession dbConn)
		throws RepositoryException {
	}

	/**
	 * The ReposStorable hooks here do nothing in the base class; subclasses that own tables
	 * override them.
	 */
	public void deleteAll(PersistentSession dbConn)
		throws RepositoryException {
	}

	/**
	 * Called before registerAccessors by registerDBAccessors, so subclasses can fill the query
	 * fields here.
	 */
	public void initAccessors() {
	}

	public void initSpecialAccessors() {
	}

	public void registerSpecialAccessors(PersistentSession dbConn)
		throws RepositoryException {
	}

	// ----------------------------------------------------------------
	// Miscellanous common methods
	// ----------------------------------------------------------------

	protected void insertVersion(PersistentSession dbConn,
	String entityName,
	String entityVersion) throws RepositoryException {
		// Writes the version row for entityName, replacing an existing row only when its version
		// differs.
		ReposVersion version;

			// Accessors are registered on dbConn first, since retrieve and write below depend on
			// them.
			version = new ReposVersion(entityName, entityVersion);
			version.registerAccessors(dbConn);

		try {
			// A missing row surfaces as ReposEntityNotFoundException and leads to a plain write.
			ReposVersion current = version.retrieve(dbConn, entityName);
			// For example stored 3.0 and new 4.0 differ, so the old row is deleted and the new one
			// written; equal versions leave the row unchanged.
			if(current.getVersion().compareTo(entityVersion) != 0) {
				current.delete(dbConn);
				version.write(dbConn);
			} /* endif : need to update version */
		}
		catch (ReposEntityNotFoundException e) {
			version.write(dbConn);
		} // end catch
	}
	
   
	/**
	 * Static method for converting non-compressed/compressed/base64-encoded encoded to 
	 * InputStream.
	 * 
	 * @param xml		A non-compressed document, or a compressed and base64-encoded document.
	 * @param zipped	true if the document is compressed and base64-encoded.
	 * 
	 * @return A stream corresponding to the document.
	 * 
	 * @throws IOException This method might decompress a stream and return it.  This
	 * can cause an IOException
	 */
	public static InputStream getReposInputStream (String xml, boolean zipped)
		throws IOException
	{
		// Plain text is encoded as UTF-8 bytes before wrapping in a stream.
		if (!zipped)
			return new ByteArrayInputStream(xml.getBytes("UTF8"));
			
		// Compressed input is Base64-decoded first and then decompressed; a malformed compressed
		// document raises IOException.
		byte[] cbArray = ZipIO.unCompress(Base64.decode(xml, true));
		
		return new ByteArrayInputStream(cbArray);
	}
	
	/** 
	 * Parse utility method, parses given document input stream and using given
	 * ContentHandler.
	 * 
	 * @param in The input stream to parse.
	 * @param handler The content handler for processing the document.
	 */
	public static synchronized void parseRepositoryDocument (InputStream in, ContentHandler handler)
		throws IOException, SAXException
	{
	  // Get current instance of a SAX parser from our weak reference
		XMLReader reader = null;
		// One reader is shared by all callers; the method is synchronized on the class so no two
		// parses use it at once.
		if (m_reposReaderRef != null) 
         reader = (XMLReader)m_reposReaderRef.get();
         
   	// The reader is rebuilt when none was cached or the garbage collector cleared the weak
   	// reference.
   	if (reader == null)
   	{
   	   // Referent could be set as cleared
		   reader = XMLReaderFactory.createXMLReader(DEFAULT_XML_READER);

		   // Do not resolve external entities
		   reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		   // External general and parameter entities are disabled when the reader is created, and
		   // the setting stays with the cached reader.
		   reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		   
       // Create new weak ref to retain up referent
       m_reposReaderRef = new WeakReference(reader);
    }
    
    // Set ContentHandler we are actually interested in and parse
   	reader.setContentHandler(handler);
   	// The handler is replaced on every call, so each parse reports only to its own caller's
   	// handler.
   	reader.parse(new InputSource(in));
	}
	
	
   /** String equals() allowing for null Strings */
   public static boolean equal (String s, String t)
   {
      // Two nulls count as equal, and exactly one null counts as unequal.
      return ((s == t) || ((s == null || t == null) ? false : s.equals(t)));
   }
   
   
   /**
    * Add all elements in given Enumeration to given Set.
    */
   public static void addEnumToASet (Set s, Enumeration e)
   {
		// Drains the enumeration, so it cannot be reused afterwards.
		while (e.hasMoreElements())
		   s.add(e.nextElement());
   }
   
   
   /**
    * Create a set of appropriate component descriptor keys based on given type and
    * components names.
    */
	public static Set createComponentDescriptorKeys (Class type, Enumeration names)
	{
		// Each name must be a String; one key of the given type is built per name.
		Set ks = new HashSet();
		while (names.hasMoreElements())
		   ks.add(new ReposComponentKey(type, (String)names.nextElement()));
		
		return ks;
	}
	
	
   //-----------------
	// ComponentDescriptor
	//-----------------
	
	public String getComponentName()
	{
	   return getEntityName();
	}
	
	
	public String getComponentType()
	{
	   return "";
	}
	
	
	public String getComponentVersion()
	{
      // Converts the entity version to text, passing null through.
      CxVersion ver = getEntityVersion();
      return (ver == null ? null : ver.toString());
	}
	
	
	/**
	 * Returns the runtime subclass, not RepositoryEntity.
	 */
	public Class getComponentClass()
	{
	   return getClass();
	}
	
	
	public Set getDirectDependents()
	   throws RepositoryException
	{
	   // Resolves the keys from getDirectDependentKeys, so in the base class this fails with
	   // UnsupportedOperationException before any lookup.
	   return home.getComponentDescriptorsByKeys(getDirectDependentKeys());
	}
	
	
	public Set getDirectPrerequisites()
	   throws RepositoryException
	{
	   return home.getComponentDescriptorsByKeys(getDirectPrerequisiteKeys());
	}
	
	
	public Set getDirectDependentKeys()
	   throws RepositoryException
	{
	   // Subclasses with dependents must override this and getDirectPrerequisiteKeys.
	   throw new UnsupportedOperationException("getDirectDependents() is not supported by this class " +  getClass().getName());
	}
	
	
	public Set getDirectPrerequisiteKeys()
	   throws RepositoryException
	{
	   throw new UnsupportedOperationException("getDirectPrerequisites() is not supported by this class " +  getClass().getName());
	}
	
	
	//------------------------
	// ComponentDescriptorHelper
	//------------------------
	
	public Enumeration getAllComponentDescriptors()
	   throws RepositoryException
	{
	   // Delegates to retrieve, which throws message 2005 unless overridden.
	   return retrieve();
	}
	
	/**
	 * Base version always throws the retrieve form of message 2005.
	 */
	public ComponentDescriptor getAComponentDescriptor( String name )
	   throws RepositoryException
	{
		throw(new RepositoryException(CxContext.msgs.generateMsg
									(2005,
									   CxMsgFormat.XRD_ERROR,
									   "retrieve")));
	}
	
	
	//------------------
	// StructureVersioned
	//------------------

	public CxVersion getStructureVersion()
	{
	  try
	  {
	      // A version format error is printed and turned into an unchecked IllegalStateException.
	      return new CxVersion(null);
	  }
	  catch (CxVersionFormatException e)
	  {
	      e.printStackTrace();
	      throw new IllegalStateException();
	  }
	}
	
	
	//-----------------
	// Deletable
	//-----------------
	
	public Boolean isInUse()
	   throws RepositoryException
	{
	   // Returns null rather than a Boolean value, so callers must check for null before unboxing.
	   return null;
	}
	
	//-----------------
	// Compilable
	//-----------------
	
	public Enumeration compile()
	   throws InterchangeExceptions
	{
	   // Base entities cannot compile; the error names the compile operation.
	   throw(new RepositoryException(CxContext.msgs.generateMsg(2005,
            		                                            CxMsgFormat.XRD_ERROR,
            		                                            "compile")));
	}
	
	
	public Enumeration getCompileMessages()
	{
	   // An empty enumeration, consistent with getCompileSucceeded returning false.
	   return new Vector(0).elements();
	}

	
	public boolean getCompileSucceeded()
	{
	   return false;
	}
	
	
	//-----------------
	// CwRunnable
	//-----------------
	
	public void start() throws InterchangeExceptions
	{
	   // start and stop always fail in the base class with message 2005 naming the operation.
	   throw(new RepositoryException(CxContext.msgs.generateMsg(2005,
		        														CxMsgFormat.XRD_ERROR, "start")));
	}
	
	
	public void stop() throws InterchangeExceptions
	{
	   throw(new RepositoryException(CxContext.msgs.generateMsg(2005,
		        														CxMsgFormat.XRD_ERROR, "stop")));
	}
	
}
