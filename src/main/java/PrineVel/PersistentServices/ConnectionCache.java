package PrineVel.PersistentServices;

import PrineVel.CachingServices.ObjectCache;
import PrineVel.CachingServices.OperationFailedException;
import PrineVel.CachingServices.Referenceable;
import PrineVel.CachingServices.ScavengeLimitException;
import PrineVel.CachingServices.Scavengeable;
import PrineVel.Configurable;
import PrineVel.CxConfig;
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxLogging;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CxUpgradeFailureException;
import PrineVel.Exceptions.DomainStateException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.InternalException;
import PrineVel.Exceptions.InvalidMonitorTypeException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.LinkHeader;
import PrineVel.LinkObj;
import PrineVel.SystemManagement.DomainMember;
import PrineVel.SystemManagement.GroupMonitor;
import PrineVel.SystemManagement.IntMonitor;
import PrineVel.SystemManagement.MonitorConstants;
import PrineVel.Tracing.TraceObject;
import PrineVel.CxMsgFormat;

import Server.InterchangeServerMain;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * This class manages the connection cache, which is a collection of
 * sessionPools.
 *
 *
 * @see ObjectCache
 */
@SuppressWarnings ("unchecked")
public class ConnectionCache extends ObjectCache implements Runnable, Configurable, MonitorConstants
{

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	private static Driver driver = null;
	private static String driverName;
	private TraceObject trace;
	protected boolean tracing;
	private static int databaseType;
	private int numSessionPools;

	private int maxSessionPools;

	private double scavengeRate;

	private static long idleTimeout;

	private Hashtable sessions;

	// Default number of session pools
	private static final int DEFAULT_MAX_SESSION_POOLS = 10;

	public static final String SUBSYSTEM_NAME = "DB_CONNECTIVITY";

	public static final String CONFIG_MAX_CONNECTIONS = "MAX_CONNECTIONS";

	public static final String CONFIG_MIN_CONNECTIONS = "MIN_CONNECTIONS";

	public static final String CONFIG_MAX_SESS_POOLS = "MAX_CONNECTION_POOLS";

	public static final String CONFIG_IDLE_TIMEOUT = "IDLE_TIMEOUT";

	public static final String CONFIG_DATABASE_NAME = "DBMS";

	public static final String CONFIG_SCAVENGE_RATE = "SCAVENGE_RATE";

	public static final String DEFAULT_DRIVER = "com.ibm.valredor.jdbc.sqlserver.SQLServerDriver";

	public static final String CONFIG_DRIVER_TYPE = "DriverType";

	public static final String DRIVER = "DRIVER";

	public static final String JDBC_LOG = "JDBC_LOG";

	public static final String DYNAMIC_SESSION_NAME = "Dynamic Session";

	public static final String USER_CONNECTION_POOL_NAME = "User Connection Pool";

	public static final int DB_NONE = 0;

	public static final int DB_SQL_SERVER = 1;

	public static final int DB_SQL_ANYWHERE = 2;

	public static final int DB_ORACLE = 3;

	public static final int DB_INFORMIX = 4;

	public static final int DB_DB2 = 5;

	public static final String DB_SQL_SERVER_STR = "sqlserver";

	public static final String DB_SQL_ANYWHERE_STR = "sqlanywhere";

	public static final String DB_ORACLE_STR = "oracle";

	public static final String DB_DB2_STR = "db2";

	public static final String DB_INFORMIX_STR = "informix";

	// The default dbms is SQL Server
	public static final int DB_DEFAULT_DBMS = DB_SQL_SERVER;

	public static final String DB_DEFAULT_DBMS_STRING = "sqlServer";

	public static final int DEFAULT_IDLE_TIMEOUT_IN_MINUTES = 2;

	public static final int OBJECT_TYPE_RDBMS_CONNECTION = 1;

	public static final double DEFAULT_SCAVENGE_RATE = 0.4;

	private static final int MAX_SESSION_WAIT = 500; // in milliseconds

	private int currAvailConnections;

	private int currScavenged;

	private SessionPool[] sessionPools;

	private Thread sweepThread;

	private LinkHeader inUseList;

	private Boolean cachePoolMutex;

	private int minGlobalDBConnections = 0;

	// Deadlock retry settings
    public static final String DEADLOCK_RETRY_COUNT_PROPERTY = "MAX_DEADLOCK_RETRY_COUNT";
    public static final String DEADLOCK_RETRY_INTERVAL_PROPERTY = "DEADLOCK_RETRY_INTERVAL";
    public static int DEFAULT_DEADLOCK_RETRY_COUNT = 5;
    public static int DEADLOCK_RETRY_COUNT =
    DEFAULT_DEADLOCK_RETRY_COUNT;
    public static int DEFAULT_DEADLOCK_RETRY_INTERVAL = 20;
    public static int DEADLOCK_RETRY_INTERVAL =    DEFAULT_DEADLOCK_RETRY_INTERVAL;

	// NOTE: Jdbc pool monitors are "single valued", as defined by the
	// service model.  However, the name implies they are also containers.
	// It is confusing, but follow the definitions of the service model.
	private GroupMonitor connectionCacheMonitor;

	private static IntMonitor maxConnectionsMonitor;

	private IntMonitor currOpenConnectionsMonitor;

	private IntMonitor inUseConnectionsMonitor;

	private IntMonitor highWaterMarkMonitor;


	// ************************************************************************
	// The class constructors
	// ************************************************************************

	/**
	* This is the default empty constructor.
	*/
	public ConnectionCache()
	{
	}

	/**
	 * This constructor creates a connection cache with the default maximum
	 * number of session pools.
	 *
	 * @param tracing Not used; tracing follows the trace configuration.
	 * @exception ConnectionCacheException An exception if there are any failures.
	 */
	public ConnectionCache(boolean tracing)
		throws ConnectionCacheException
	{
		this(tracing, DEFAULT_MAX_SESSION_POOLS);
	}

	/**
	 * This constructor creates a connection cache with a fixed number of
	 * session pools.
	 *
	 * @param tracing Not used; tracing follows the trace configuration.
	 * @param maxSessionPools The maximum number of session pools, unless configured.
	 * @exception ConnectionCacheException An exception if there are any failures.
	 */
	public ConnectionCache(boolean tracing, int maxSessionPools)
		throws ConnectionCacheException
	{
		String maxConns = null;
		String timeOut = null;
		
		try {
			String dbms = CxContext.config.getAttrValue(
				                              SUBSYSTEM_NAME, CONFIG_DATABASE_NAME);
			// An unrecognised DBMS value throws ConnectionCacheException, which is not caught
			// here, so construction fails; only a missing attribute falls back to SQL Server.
			databaseType = ConnectionCache.convertDBType(dbms);
		} catch (CxConfigException cxc) {
			databaseType = DB_DEFAULT_DBMS;
		}

		// The driver is static, so it is loaded and registered only by the first cache constructed
		// in the JVM; later instances reuse it and ignore any changed DRIVER setting.
		if (driver == null) {
			// First register the driver db specified in the driver attribute
			driverName = null;
			try {
				driverName = CxContext.config.getAttrValue(
					                                      SUBSYSTEM_NAME, DRIVER);
			} catch (CxConfigException cxc) {
				// Default to SQLServerDriver
				driverName = DEFAULT_DRIVER;
			}

			try {
				driver =
					(Driver) Class.forName(driverName).newInstance();
			} catch (Exception e) {
				throw (new ConnectionCacheException(
					           JdbcException.getException(null,
						           7,
						           5501,
						           driverName)));
			}

			try {
				DriverManager.registerDriver(driver);
			} catch (SQLException sqe) {
				CxVector aList = new CxVector(1);
				aList.addElement(driverName);
				throw (new ConnectionCacheException(
					           JdbcException.getException(aList,
						           sqe,
					               7,
					               5517)));
			} catch (Exception e) {
				CxVector aList = new CxVector(1);
				aList.addElement(driverName);
				throw (new ConnectionCacheException(
					           CxContext.msgs.generateMsg(
					               5514,
					               CxMsgFormat.XRD_FATAL,
					               aList)));
			}
		}
		this.trace = CxContext.trace.getMyTraceObject(SUBSYSTEM_NAME);
		this.tracing = (trace != null) ? true : false;

		initMonitors();

		try {
			String maxSessPools = CxContext.config.getAttrValue(
				                                         ConnectionCache.SUBSYSTEM_NAME, ConnectionCache.CONFIG_MAX_SESS_POOLS);
			// A configured MAX_CONNECTION_POOLS replaces the argument; if it is missing or
			// unparsable, the argument stands.
			maxSessionPools = (new Integer(maxSessPools)).intValue();
		} catch (CxConfigException cxc) {
			// Hopefully using the default value
		} catch (NumberFormatException nfe) {
			// Hopefully using the default value
		}

		this.sessionPools = new SessionPool[maxSessionPools];
		this.maxSessionPools = maxSessionPools;
		this.inUseList = new LinkHeader();

		this.sessions = new Hashtable(this.maxSessionPools);
		try {
			String logFile = CxContext.config.getAttrValue(
				                                         ConnectionCache.SUBSYSTEM_NAME, ConnectionCache.JDBC_LOG);
			try {
				FileOutputStream out = new FileOutputStream(logFile);
				DriverManager.setLogWriter(new PrintWriter(out, true));
			} catch (IOException ex) {
				CxContext.log.logMsg(CxContext.msgs.generateMsg(
					                         5503,
					                         CxMsgFormat.XRD_WARNING));
			}
		} catch (CxConfigException cxc) {
		} // do not look for logfile

		try {
			maxConns = CxContext.config.getAttrValue(
				                                 ConnectionCache.SUBSYSTEM_NAME, ConnectionCache.CONFIG_MAX_CONNECTIONS);
			// Initialisation of the monitors can fail and return early, leaving the monitor fields
			// null; the assignments that follow then throw NullPointerException.
			this.maxConnectionsMonitor.value = (new Integer(maxConns)).intValue();
		} catch (CxConfigException cxc) {
			CxContext.log.logMsg(CxContext.msgs.generateMsg(
				5022,
				CxMsgFormat.XRD_WARNING));
			this.maxConnectionsMonitor.value = Integer.MAX_VALUE;
		} catch (NumberFormatException nfe) {
			CxContext.log.logMsg(CxContext.msgs.generateMsg(
				                         5023,
				                         CxMsgFormat.XRD_WARNING,
				                         maxConns));
			this.maxConnectionsMonitor.value = Integer.MAX_VALUE;
		}

		try {
			minGlobalDBConnections =
				Integer.parseInt(CxContext.config.getAttrValue(
					                             ConnectionCache.SUBSYSTEM_NAME, ConnectionCache.CONFIG_MIN_CONNECTIONS));
			Integer minConns = null;
		} catch (Exception e) {
			// Default to not defining this parameter
		}


		try {
			timeOut = CxContext.config.getAttrValue(
				                               ConnectionCache.SUBSYSTEM_NAME, ConnectionCache.CONFIG_IDLE_TIMEOUT);
			// Convert to milliseconds.
			ConnectionCache.idleTimeout = ((new Integer(timeOut)).intValue()) * 60 * 1000;
		} catch (CxConfigException cxc) {
			CxContext.log.logMsg(CxContext.msgs.generateMsg(
				5024,
				CxMsgFormat.XRD_WARNING,
				(new Integer(ConnectionCache.DEFAULT_IDLE_TIMEOUT_IN_MINUTES)).toString()));
			ConnectionCache.idleTimeout = ConnectionCache.DEFAULT_IDLE_TIMEOUT_IN_MINUTES * 60 * 1000;
		} catch (NumberFormatException nfe) {
			CxContext.log.logMsg(CxContext.msgs.generateMsg(
				5025,
				CxMsgFormat.XRD_WARNING,
				timeOut,
				(new Integer(ConnectionCache.DEFAULT_IDLE_TIMEOUT_IN_MINUTES)).toString()));
			ConnectionCache.idleTimeout = ConnectionCache.DEFAULT_IDLE_TIMEOUT_IN_MINUTES * 60 * 1000;
		}


		try {
			String rate = CxContext.config.getAttrValue(
				                           ConnectionCache.SUBSYSTEM_NAME, ConnectionCache.CONFIG_SCAVENGE_RATE);
			// The configured rate is an integer count of tenths: a value of 4 gives 0.4, a value
			// of 10 gives 1.0. A fractional value such as "0.4" fails to parse and falls back to
			// the default.
			this.scavengeRate = (new Integer(rate)).intValue() * 0.1;
		} catch (CxConfigException cxc) {
			// Jus use the default scavenge rate
			this.scavengeRate = ConnectionCache.DEFAULT_SCAVENGE_RATE;
		} catch (NumberFormatException e) {
			// Just use the default scavenge rate
			this.scavengeRate = ConnectionCache.DEFAULT_SCAVENGE_RATE;
		}

		this.cachePoolMutex = new Boolean(false);

		// Retries on data deadlock errors are on by default; a retry count
		// of 0 turns them off.

		try {
			String deadlockRetryCount = CxContext.config.getAttrValue(
				                                             ConnectionCache.SUBSYSTEM_NAME,
				                                             ConnectionCache.DEADLOCK_RETRY_COUNT_PROPERTY);
			DEADLOCK_RETRY_COUNT = (new Integer(deadlockRetryCount)).intValue();
			if (DEADLOCK_RETRY_COUNT == 0) {
				CxContext.log.logMsg(CxContext.msgs.generateMsg(
					5536,
					CxMsgFormat.XRD_WARNING));
			}
		} catch (NumberFormatException e) {
			CxContext.log.logMsg(CxContext.msgs.generateMsg(
				5530,
				CxMsgFormat.XRD_INFO,
				(new Integer(DEFAULT_DEADLOCK_RETRY_COUNT)).toString()));

			DEADLOCK_RETRY_COUNT =
				ConnectionCache.DEFAULT_DEADLOCK_RETRY_COUNT;
		} catch (Exception e) {
			CxContext.log.logMsg(CxContext.msgs.generateMsg(
				5531,
				CxMsgFormat.XRD_INFO,
				(new Integer(DEFAULT_DEADLOCK_RETRY_COUNT)).toString()));

			DEADLOCK_RETRY_COUNT = DEFAULT_DEADLOCK_RETRY_COUNT;
		}

		try {
			String deadlockRetryInterval =
				CxContext.config.getAttrValue(
				ConnectionCache.SUBSYSTEM_NAME,
				DEADLOCK_RETRY_INTERVAL_PROPERTY);
			DEADLOCK_RETRY_INTERVAL = new Integer(deadlockRetryInterval).intValue();
			// A zero interval is replaced with the default only while retries are enabled; with a
			// retry count of 0 the interval is left at 0.
			if (this.DEADLOCK_RETRY_INTERVAL == 0 && DEADLOCK_RETRY_COUNT > 0) {
				CxContext.log.logMsg(CxContext.msgs.generateMsg(
					5534,
					CxMsgFormat.XRD_INFO,
					(new Integer(DEFAULT_DEADLOCK_RETRY_INTERVAL)).toString()));
				DEADLOCK_RETRY_INTERVAL = DEFAULT_DEADLOCK_RETRY_INTERVAL;
			}
		} catch (java.lang.NumberFormatException e) {
			CxContext.log.logMsg(CxContext.msgs.generateMsg(
				5534,
				CxMsgFormat.XRD_INFO,
				(new Integer(DEFAULT_DEADLOCK_RETRY_INTERVAL)).toString()));

			DEADLOCK_RETRY_INTERVAL =
				ConnectionCache.DEFAULT_DEADLOCK_RETRY_INTERVAL;
		} catch (Exception e) {
			CxContext.log.logMsg(CxContext.msgs.generateMsg(
				5535,
				CxMsgFormat.XRD_INFO,
				(new Integer(DEFAULT_DEADLOCK_RETRY_INTERVAL)).toString()));

			DEADLOCK_RETRY_INTERVAL =
				ConnectionCache.DEFAULT_DEADLOCK_RETRY_INTERVAL;
		}

		// configure the deadlock retries
		CxConfig.setDeadlockRetryCount(DEADLOCK_RETRY_COUNT);
		CxConfig.setDeadlockRetryInterval(DEADLOCK_RETRY_INTERVAL);
		// The sweeper starts last, after every field it reads has been set.
		sweepThread = new Thread(this, "ConnectionCacheSweeper");
		sweepThread.start();


	}


	// ************************************************************************
	// Configurable methods
	// ************************************************************************

	/**
	 * This method upgrades the database connectivity configuration from one
	 * version to another.
	 *
	 * @param from From version.
	 * @param to To version.
	 * @exception CxUpgradeFailureException Upgrade failure exception.
	 */
	public final void upgradeConfig(CxVersion from, CxVersion to)
	throws CxUpgradeFailureException
	{
		String dbms = null;
		// Versions are compared as strings, so "4.10.0" sorts before "4.1.1" and also takes the
		// driver-change branch.
		if (from.toString().equals("1.0.0") &&
		    to.toString().equals("1.1.0")) {
			// Copy the dbms name from the REPOSITORY subsystem into the
			// DB_CONNECTIVITY subsystem.
			try {
				dbms = CxContext.config.getAttrValue(
					                          "REPOSITORY", "DBMS_NAME");
				CxContext.config.setAttrValue(SUBSYSTEM_NAME,
					ConnectionCache.CONFIG_DATABASE_NAME, dbms);
			} catch (CxConfigException cxc) {
				// Default to "sqlServer"
				try {
					CxContext.config.setAttrValue(SUBSYSTEM_NAME,
						ConnectionCache.CONFIG_DATABASE_NAME,
						ConnectionCache.DB_DEFAULT_DBMS_STRING);
				} catch (CxConfigException cxc1) {
					throw (new CxUpgradeFailureException(
						           CxContext.msgs.generateMsg(
						           91,
						           CxMsgFormat.XRD_ERROR,
						           from.toString(),
						           to.toString(),
						           cxc1.toString())));
				} // cxc1
			} // cxc
		} else if (from.toString().compareTo("4.1.1") <= 0) {
			Object monitorObj = null;
			// Change driver if necessary
			try {
				String driver = CxContext.config.getAttrValue(
					                             SUBSYSTEM_NAME, DRIVER);
				// Drivers whose names start with these prefixes are rewritten; any other driver
				// setting is left untouched.
				if(driver.startsWith("weblogic.jdbc.mssqlserver4")){
					CxContext.config.setAttrValue(SUBSYSTEM_NAME, DRIVER, DEFAULT_DRIVER);
				}
				if (driver.startsWith("weblogic.jdbc.oci") || driver.startsWith("oracle.jdbc.driver.OracleDriver")){
					CxContext.config.setAttrValue(SUBSYSTEM_NAME, DRIVER, "com.ibm.valredor.jdbc.oracle.OracleDriver");
				}
			} catch (CxConfigException cxc) {
				throw (new CxUpgradeFailureException(
					           CxContext.msgs.generateMsg(
					           91,
					           CxMsgFormat.XRD_ERROR,
					           from.toString(),
					           to.toString(),
					           cxc.toString())));
			} // cxc
		}
	}


	// ************************************************************************
	// Monitor and JMX methods
	// ************************************************************************

	private void initMonitors()
	{
		DomainMember dMember = null;
		Object monitorObj = null;

		try {
			dMember = CxContext.domainStateManager.getMember(
				          InterchangeServerMain.getServerName(), 0);
		} catch (DomainStateException dse) {

			CxContext.log.logMsg(CxContext.msgs.generateMsg(
				                         26014,
				                         CxMsgFormat.XRD_INFO,
				                         "connection cache",
				                         dse.getMessage()));
			return;
		}

		try {

			connectionCacheMonitor = (GroupMonitor)dMember.addMonitor(
				"ServerDatabaseConnectionPools", true, 0);


			maxConnectionsMonitor = (IntMonitor)dMember.addMonitor(
				"ServerMaxNumOfConnections", 3);

			maxConnectionsMonitor.value = Integer.MAX_VALUE;

			currOpenConnectionsMonitor = (IntMonitor)dMember.addMonitor(
				"ServerNumOfConnectionsCreated", 3);

			currOpenConnectionsMonitor.value = 0;

			inUseConnectionsMonitor = (IntMonitor)dMember.addMonitor(
				"ServerNumOfConnectionsInUse", 3);

			inUseConnectionsMonitor.value = 0;

			highWaterMarkMonitor =  (IntMonitor)dMember.addMonitor(
				"ServerHighWaterMark", 3);
			highWaterMarkMonitor.value = 0;

		} catch (InvalidMonitorTypeException imte) {
			CxContext.log.logMsg(CxContext.msgs.generateMsg(
				                         26014,
				                         CxMsgFormat.XRD_INFO,
				                         "connection cache",
				                         imte.getMessage()));
			return;
		}
	}


	/**
	 * Gets the high water mark of open connections.
	 *
	 * @return The highest number of open connections.
	 */
	public int getHighWaterMark()
	{
		return this.highWaterMarkMonitor.value;
	}


	// ************************************************************************
	// The createPool methods
	// ************************************************************************

	/**
	 * This method allocates and initializes memory for a session pool.
	 *
	 * @param name The name to be given to the session pool.
	 * @param poolIndex The index at which to create the pool.
	 * @param initializerClassName The name of the initializer class that
	 * defines the session pool.
	 * @exception ConnectionCacheException Exception if there are any failures.
	 */
	public final synchronized void createPool(
		String name, int poolIndex, String initializerClassName)
		throws ConnectionCacheException
	{
		// Create the session pool. If an exception occurs, just rethrow it.
		try {
			// First, validate the pool index.
			validatePoolIndex(poolIndex);
			if ((isTraceEnabled(1)) == true) {
				printTrace(1, "Creating session pool " + name + " at index " + poolIndex);
			}
			SessionPool pool = new SessionPool(
				this, name, initializerClassName, 1);
			// The pool count is raised before the occupied-slot check, so a rejected index still
			// counts toward the pool limit.
			numSessionPools++;
			// An index that is already occupied is refused instead of overwritten; the pool built
			// above is then discarded.
			if (this.sessionPools[poolIndex] != null) {
				throw new ConnectionCacheException(
					CxContext.msgs.generateMsg(
					5009,
					CxMsgFormat.XRD_ERROR,
					String.valueOf(poolIndex)));

			} else {
				this.sessionPools[poolIndex] = pool;
			}
		} catch (SessionPoolException ex) {
			// get the original embedded exceptionObject to preserve and tunnel
			// base path name through this layer of exception.
			throw (new ConnectionCacheException(ex.getExceptionObject()));
		}
	}


	/**
	 * This method allocates and initializes memory for a session pool at 
	 * the first free index.
	 *
	 * @param name The name to be given to the session pool.
	 * @param initializerClassName The name of the initializer class that
	 * defines the session pool.
	 * @param jdbcUrl
	 * @param userName
	 * @exception ConnectionCacheException Exception if there are any failures.
	 */
	public final synchronized int createPool(String name,
		                                  String initializerClassName,
		                                  String jdbcUrl, String dbType,
		                                  String userName, String passWord)
		throws ConnectionCacheException
	{
		return createPool(
			name, -1, initializerClassName, jdbcUrl, dbType, userName, passWord);
	}


	/**
	 * This method allocates and initializes memory for a session pool.
	 *
	 * @param name The name to be given to the session pool.
	 * @param poolIndex The index at which to create the pool, or a negative
	 * value for the first free index.
	 * @param initializerClassName The name of the initializer class that
	 * defines the session pool.
	 * @param jdbcUrl
	 * @param userName
	 * @exception ConnectionCacheException Exception if there are any failures.
	 */
	public final synchronized int createPool(
		String name, int poolIndex, String initializerClassName,
		                                     String jdbcUrl, String dbType,
		                                     String userName, String passWord)
		throws ConnectionCacheException
	{
		// The cap counts pools created through either createPool form.
		if (this.numSessionPools == this.maxSessionPools) {
			throw (new ConnectionCacheException(
				CxContext.msgs.generateMsg(
				5027,
				CxMsgFormat.XRD_ERROR,
				(String.valueOf(this.maxSessionPools)))));
		}
		SessionPoolHashEntity existingRecord =
			(SessionPoolHashEntity)this.sessions.get(name);
		// Asking for the same name with identical URL, user, password and type returns the
		// existing index. The same name with any differing field goes on to create a new pool, and
		// that pool replaces the name's table entry.
		if ((existingRecord != null) &&
		    (existingRecord.jdbcUrl.equals(jdbcUrl) &&
		     existingRecord.userName.equals(userName) &&
		     existingRecord.passWord.equals(passWord) &&
		     existingRecord.dbType.equals(dbType))) {
			return existingRecord.poolIndex;
		}
		int index = 0;
		// Create the session pool. If an exception occurs, just rethrow it.
		if (poolIndex < 0) {
			// find an available spot in the session pool array
			boolean notFound = false;
			// The scan for a free slot stops at the first null entry. When every slot is taken it
			// reads index maxSessionPools from the array before the bound test; the count check
			// above is what keeps a full array from reaching this point.
			while (!notFound) {
				if (((this.sessionPools[index]) == null) ||
				    (index == this.maxSessionPools)) {
					notFound = true;
				} else {
					index++;
				}
			}
		} else {
			index = poolIndex;
		}
		// An explicit index that is already occupied is refused rather than overwritten. A
		// negative index is replaced by the free-slot scan above; an explicit index is not
		// range-checked here.
		if (this.sessionPools[index] != null) {
			throw new ConnectionCacheException(
				CxContext.msgs.generateMsg(
				5009,
				CxMsgFormat.XRD_ERROR,
				String.valueOf(index)));
		}
		if ((isTraceEnabled(1)) == true) {
			printTrace(1, "Creating session pool " + name + " at index " + index);
		}
		try {
			SessionPool pool = new SessionPool(this, name,
				ConnectionCache.convertDBType(dbType),
				initializerClassName, jdbcUrl, userName, passWord);
			// The count, the array slot and the name table are updated only after the SessionPool
			// constructor succeeds, so a failed construction leaves no trace.
			this.numSessionPools++;
			this.sessionPools[index] = pool;
			SessionPoolHashEntity entityForTable = new SessionPoolHashEntity();
			entityForTable.poolName = name;
			entityForTable.jdbcUrl = jdbcUrl;
			entityForTable.userName = userName;
			entityForTable.passWord = passWord;
			entityForTable.dbType = dbType;
			entityForTable.poolIndex = index;
			entityForTable.initalizerClass = pool.getInitializer();
			this.sessions.put(name, entityForTable);
		} catch (SessionPoolException ex) {
			throw (new ConnectionCacheException(ex.getExceptionObject()));
		}

		try {
			// The driver for the pool's database type is initialised after the pool is registered.
			// If this fails, the exception is thrown but the pool stays in place.
			InterchangeServerMain.initJdbcDriver(dbType);
		} catch (InternalException cxbl_ex) {
			throw (new ConnectionCacheException(
				       CxContext.msgs.generateMsg(
					       5032,
					       CxMsgFormat.XRD_ERROR,
					       dbType,
					       cxbl_ex.toString())));
		}

		return index;
	}


	// ************************************************************************
	// The delete methods
	// ************************************************************************

	/**
	* This method deletes a session pool and all of its connections.
	*
	* @param poolIndex The index of the pool to delete.
	* @exception ConnectionCacheException Exception if there are any failures.
	*/
	public final void deletePool(int poolIndex)
		throws ConnectionCacheException
	{
		// Delete the entire pool, including all connections
		SessionPool pool;
		// Holding cachePoolMutex keeps the sweeper from walking this pool while its sessions are
		// destroyed.
		synchronized (cachePoolMutex) {
			if ((isTraceEnabled(5)) == true) {
				printTrace(5, "deletePool() thread get cachePoolMutex");
			}
			// First, validate the pool index.
			validatePoolIndex(poolIndex);
			try {
				pool = this.sessionPools[poolIndex];
				if (pool == null) {
					throw (new ConnectionCacheException(
						CxContext.msgs.generateMsg(
						5009,
						CxMsgFormat.XRD_ERROR,
						(new Integer(poolIndex)).toString())));
				}
				if ((isTraceEnabled(1)) == true) {
					printTrace(1, "Deleting session pool " + pool.getName() + " at index " + poolIndex);
				}
				Enumeration ll = pool.getPoolEnumerator();
				while (ll.hasMoreElements()) {
					Scavengeable obj;
					try {
						obj = (Scavengeable) ll.nextElement();
					} catch (java.lang.IndexOutOfBoundsException iobe) {
						if ((isTraceEnabled(5)) == true) {
							printTrace(5, "Exception caught while scanning the sessions in the MRU list.");
						}
						continue;
					}
					synchronized (obj) {
						// Deletion stops with an error at the first session still in use. Sessions
						// destroyed before that point stay destroyed and the pool stays
						// registered.
						if (obj.getStatus() == 1) {

							throw (new ConnectionCacheException(
								       CxContext.msgs.generateMsg(
								           5019,
								           CxMsgFormat.XRD_ERROR,
								           obj.getName(),
								           pool.getName())));
						}
						obj.setStatus(1);
					}
					
					if ((isTraceEnabled(2)) == true) {
						printTrace(2, "Deleting connection " + obj.getName());
					}
					
					obj.destroy();
					pool.removeObject(obj);
					obj = null;
				}
				// The name entry is removed together with the array slot, so reset() and
				// createPool no longer see the pool.
				sessions.remove(pool.getName());
				this.sessionPools[poolIndex] = null;
				this.numSessionPools--;
			} catch (InterchangeExceptions ex) {
				// get the original embedded exceptionObject to preserve and tunnel
				// base path name through this layer of exception.
				throw (new ConnectionCacheException(ex.getExceptionObject()));
			}
		} // end synchronize cachePoolMutex
	}


	// ***********************************************************************
	// The getAvail methods
	// ***********************************************************************

	/**
	 * This method searches the session pools, from the highest index down, for
	 * a connection that is not in use.  A free connection of the requesting
	 * pool is reused as is; a connection of another pool has its resources
	 * released and is moved to the requesting pool.
	 *
	 * @param pool The session pool for which we are trying to obtain
	 * a connection.
	 *
	 * @return A <code>PersistentSession</code> for the requesting pool if one
	 * could be found. Otherwise, an exception occurs.
	 * @exception OperationFailedException Exception if there are any failures.
	 * @exception ScavengeLimitException Exception if the number of scavenged connections
	 * is too big
	 */
	private final synchronized PersistentSession scavenge(
		SessionPool pool)
		throws ScavengeLimitException, OperationFailedException
	{
		Object monitorObj = null;
		boolean done = false;
		int maxPools = 0;
		PersistentSession newSession = null;

		// *************************************************************************
		// Check if the currently scavenged connections is greater than or equal to
		// the currentOpenConnections * scavenge rate (default 40%).
		// *************************************************************************
		if (currScavenged >= (int) (currOpenConnectionsMonitor.value * this.scavengeRate)) {
			throw (new ScavengeLimitException(
				       CxContext.msgs.generateMsg(
				           5011,
				           CxMsgFormat.XRD_ERROR,
				           (new Integer(currScavenged)).toString(),
				           (new Integer(currOpenConnectionsMonitor.value)).toString())));
		}
		if ((isTraceEnabled(2)) == true) {
			printTrace(2, "Scavenge request, target pool: " + pool.getName() +
			" current scavenge count " + currScavenged);
		}

		// ***********************************************************************
		// Okay, we have not scavenged thus far too many connections.  Go search
		// the connection pools for one that is not in use.
		// ***********************************************************************
		try {
			maxPools = this.maxSessionPools;
			maxPools--;
			while (!done) {
				// Pools are searched from the highest index down, so higher-indexed pools give up
				// connections first.
				if (sessionPools[maxPools] == null) {
					maxPools--;
					if (maxPools < 0) {
						done = true;
					}
					continue;
				}
				// Pools that declare themselves poor candidates are never raided.
				if (!sessionPools[maxPools].isScavengeCandidate()) {
					if ((isTraceEnabled(2)) == true) {
						printTrace(2, "Skipping pool " +
						sessionPools[maxPools].getName() + " as poor candidate");
					}
					maxPools--;
					if (maxPools < 0) {
						done = true;
					}
					continue;
				}
				Enumeration ll = sessionPools[maxPools].getPoolEnumerator();
				while (ll.hasMoreElements()) {
					Scavengeable obj;
					try {
						obj = (Scavengeable) ll.nextElement();
					} catch (java.lang.IndexOutOfBoundsException iobe) {
						if ((isTraceEnabled(5)) == true) {
							printTrace(5, "Exception caught while scanning the sessions in the MRU list.");
						}
						continue;
					}
					// Checking and setting the in-use status under the session lock ensures that
					// only one of scavenge, getAvail, deletePool or the sweeper can claim a given
					// free connection.
					synchronized (obj) {
						if (obj.getStatus()
						    == 1) {
							if ((isTraceEnabled(2)) == true) {
								printTrace(2, "Skipping in-transit connection due to In-use status." + obj.getName());
							}
							continue;   // session
						}
						if (!obj.canScavenge(pool)) {
							if ((isTraceEnabled(2)) == true) {
								printTrace(2, "Skipping in-transit connection due to scavenge incompatibility " + obj.getName());
							}
							continue;   // session
						}
						obj.setStatus(1);
					}

					// Trace the scavenge.
					if ((isTraceEnabled(2)) == true) {
						printTrace(2,
						"Scavenge: " + getScavengedConnections() + "::" +
						pool.getName() + "-->" +
						((PersistentSession) obj).getSessionPool().getName());

					}

					// *******************************************************************
					// At this point, we check to ensure we are not "scavenging" a free
					// connection from the same connection pool!
					// *******************************************************************
					if (((PersistentSession) obj).getSessionPool() == pool) {
						if ((isTraceEnabled(2)) == true) {
							printTrace(2, "Scavenge not needed, "
							+ "free connection " +
							obj.getName() + " found");
						}
						sessionPools[maxPools].removeObject(obj);
						newSession = (PersistentSession) obj;
						done = true;
					} else {
						// ****************************************************************
						// Move the connection over to the requesting pool.
						// ****************************************************************
						if ((isTraceEnabled(2)) == true) {
							printTrace(2, "Scavenging connection " + obj.getName());
						}
						// The donor pool loses an open connection and the requesting pool gains
						// one, so the cache-wide open count should stay the same across the move.
						sessionPools[maxPools].incCurrScavengedConnections(1);
						sessionPools[maxPools].decCurrOpenConnections(1);
						sessionPools[maxPools].removeObject(obj);

						// Resources tied to the donor pool are released before the session is
						// re-initialised under the requesting pool's name and index.
						obj.releaseResources();
						pool.incCurrOpenConnections(1);
						((PersistentSession) obj).init(pool.getName() +
						(new Integer(pool.getCurrOpenConnections())).toString(),
						pool, 0);
						newSession = (PersistentSession) obj;
						currScavenged++;
						done = true;
					}
					// Only the first claimable session in a pool is considered; after one is taken
					// the search stops.
					break;   // session
				}             // end while session
				maxPools--;
				if (maxPools < 0) {
					done = true;
				}
			}   // end of pool loop
		} catch (Exception ex) {
			// Interchange exceptions keep their embedded exception object so the original message
			// survives; any other failure is reduced to its text.
			if (ex instanceof InterchangeExceptions) {
			throw new OperationFailedException(((InterchangeExceptions) ex).getExceptionObject());
			} 
			throw (new OperationFailedException(ex.toString()));
		}

		// If we got here and newSession is still null, nothing could be scavenged.
		if (newSession == null) {
			// Finally, if we get here, then we've exhausted all available connections
			// in the cache, and we've not requested too many scavenges.  Throw an
			// exception indicating that we could not obtain this object.
			throw (new OperationFailedException(
				       CxContext.msgs.generateMsg(
				           5010,
				           CxMsgFormat.XRD_ERROR,
				           (new Integer(maxConnectionsMonitor.value)).toString())));
		}
		return newSession;
	}


	/**
	 * This method creates a new connection in the connection pool.
	 *
	 * @param pool The session pool from which we are trying to obtain
	 * connections.
	 * @return A new <code>PersistentSession</code>.
	 * @exception ConnectionCacheException Exception if there are any failures.
	 */
	private final PersistentSession getObjByNew(SessionPool pool)
		throws ConnectionCacheException
	{
		PersistentSession newSession = null;

		try {
			// *****************************************************************
			// Open a new connection.
			// *****************************************************************
			if (pool.canOpenNewConnection() && canOpenNewConnection()) {
				newSession = new PersistentSession(pool.getName() +
				                                   (new Integer(pool.getCurrOpenConnections())).toString(),
				                                   pool, 0);
				if ((isTraceEnabled(2)) == true) {
					printTrace(2, "Opened new connection " + newSession.getName() +
					" in pool " + pool.getName());
				}
				// Initialize the new session.
				newSession.init();
			}
		} catch (PersistentSessionException pse) {
			// get the original embedded exceptionObject to preserve and tunnel
			// base path name through this layer of exception.
			throw (new ConnectionCacheException(pse.getExceptionObject()));
		}

		if (newSession == null) {
			// Finally, if we get here, then we've exhausted all available connections
			// in the cache, and we can't open new ones.  FAIL!
			throw (new ConnectionCacheException(
				       CxContext.msgs.generateMsg(
				           5010,
				           CxMsgFormat.XRD_ERROR,
				           (new Integer(maxConnectionsMonitor.value)).toString())));
		}
		return newSession;
	}


	/**
	 * This method attemps to allocate a connection in one of the following way :
	 * (in order)
	 * 1) Create a new connection if possible
	 * 2) Scavenge a connection that is not in use from a pool
	 *
	 * @param pool The session pool from which we are trying to obtain
	 * connections.
	 * @return A new <code>PersistentSession</code>.
	 * @exception ConnectionCacheException Exception if there are any failures.
	 */
	private final synchronized PersistentSession getObjByForce(
		SessionPool pool)
		throws ConnectionCacheException
	{
		Object monitorObj = null;
		PersistentSession newSession = null;

		try {
			// *****************************************************************
			// Open a new connection.
			// *****************************************************************
			if (pool.canOpenNewConnection()) {
				if (canOpenNewConnection()) {
					newSession = new PersistentSession(pool.getName() +
					                                   (new Integer(pool.getCurrOpenConnections())).toString(),
					                                   pool, 0);
					if ((isTraceEnabled(2)) == true) {
						printTrace(2, "Opened new connection " + newSession.getName() +
						" in pool " + pool.getName());
					}


					// Initialize the new session.
					newSession.init();
				} else {
					newSession = scavenge(pool);
				}
			} else {
				// ******************************************************************
				// Okay, we have requested too many connections, start the "scavenge".
				// ******************************************************************
				newSession = scavenge(pool);
			}
		} catch (PersistentSessionException pse) {
			// get the original embedded exceptionObject to preserve and tunnel
			// base path name through this layer of exception.
			throw (new ConnectionCacheException(pse.getExceptionObject()));
		}
		return newSession;
	}


	/**
	 * Get an available session from the pool.
	 *
	 * @param poolIndex Index of the session pool from which the objects are to be
	 * obtained
	 * @param mode Determines the type of connection: -1 for a boot connection,
	 * 1 for a user connection.
	 * @return A <code>PersistentSession</code> if an object could be obtained from the pool.
	 * @exception ConnectionCacheException Exception if there are any failures.
	 */
	public final PersistentSession getAvail(int poolIndex, int mode)
		throws ConnectionCacheException
	{
		Scavengeable obj = null;
		SessionPool pool;
		boolean found = false;

		// *****************************************************************************
		// First, validate pool index.  If the pool index is invalid, this method will
		// throw a ConnectionCacheException.
		// *****************************************************************************
		validatePoolIndex(poolIndex);
		try {

			// ***************************************************************************
			// Check if this is a boot connection.  If so, create it immediately.
			// ***************************************************************************
			if (mode == -1) {
				PersistentSession ret_session = new PersistentSession(
					"BOOT" + sessionPools[poolIndex].getName() +
					(new Integer(sessionPools[poolIndex].getCurrOpenConnections())).toString(),
					sessionPools[poolIndex], mode);

				// Initialize the new session.
				ret_session.init();


				if ((isTraceEnabled(2)) == true) {
					printTrace(2, "Opened new boot connection " + ret_session.getName() +
					" in pool " + sessionPools[poolIndex].getName());
				}
				return (ret_session);
			}
		} catch (PersistentSessionException pse) {
			// get the original embedded exceptionObject to preserve and tunnel
			// base path name through this layer of exception.
			throw (new ConnectionCacheException(pse.getExceptionObject()));
		}

		try {
			pool = sessionPools[poolIndex];

			// The loop repeats while the MRU entry it got is already in use; each pass fetches a
			// new MRU head, and a pool that stays empty ends in a forced or new acquisition.
			while (!found) {
				// Take the most recently used connection from the pool.
				obj = pool.getMRU();
				if (obj == null) {
					if ((isTraceEnabled(2)) == true) {
						printTrace(2, "Nothing in MRU list.  Waiting for " +
						MAX_SESSION_WAIT + " milliseconds for free connection");
					}
					// A timed wait of MAX_SESSION_WAIT (500 ms) gives a returning connection a
					// chance to appear before opening a new one. The pool monitor must be held to
					// call wait().
					synchronized (pool) {
						pool.wait(MAX_SESSION_WAIT);
					}

					// ************************************************************************
					// Now that we've waited, try the pool again.  If it is still empty,
					// open a new connection or scavenge one.  If this fails, then a
					// ConnectionCacheException is thrown.
					// ************************************************************************
					obj = pool.getMRU();
					if (obj == null) {
						if ((isTraceEnabled(2)) == true) {
							printTrace(2, "Nothing after wait, attempt forceful acquisition");
						}
						// User connections (mode 1) may only open new connections and never
						// scavenge; other modes fall back to scavenging other pools when limits
						// are reached.
						if (mode == 1) {
							obj = getObjByNew(pool);
						} else {
							obj = getObjByForce(pool);
						}
						found = true;
						obj.setStatus(1);
						// A newly made or scavenged session is marked in use and recorded on the
						// in-use list before it is returned, just like one taken from the MRU
						// list.
						inUseList.addToList((LinkObj) obj.getLink());
					}
				}
				if (!found) {
					synchronized (obj) {
						if (obj.getStatus() ==
						    1) {
							// *******************************************************
							// If somehow this session is in use, skip it and go to the
							// next one in the list.
							// *******************************************************
							continue;
						}
						found = true;
						obj.setStatus(1);
						// The session is removed from the pool's free list only after it is marked
						// in use, so it is never free and unmarked at the same time.
						pool.removeObject(obj);
						inUseList.addToList((LinkObj) obj.getLink());

						if ((isTraceEnabled(2)) == true) {
							printTrace(2, "Found connection "
							+ obj.getName() + " on MRU");
						}
					}
				}
			}
			if ((isTraceEnabled(2)) == true) {
				printTrace(2, "Returning connection " +
				obj.getName() + " to caller");
			}
			return ((PersistentSession) obj);
		} catch (Exception ex) {
			if (ex instanceof InterchangeExceptions) {
			throw new ConnectionCacheException(((InterchangeExceptions) ex).getExceptionObject());
			} 
			throw (new ConnectionCacheException(ex.toString()));
		}
	}


	public final PersistentSession getAvailUserConnection(int poolIndex)
		throws ConnectionCacheException
	{
		return getAvail(poolIndex, 1);
	}


	protected final void removeFromInUseList(Scavengeable session)
	{
		if ((isTraceEnabled(4)) == true) {
			printTrace(4, "Removing " + session.getName() + " from in use list");
		}
		inUseList.delink((LinkObj) session.getLink());
	}


	//======================================================================
	// Private and protected support methods
	//======================================================================
	protected boolean isTraceEnabled(int level)
	{
		// Tracing is on only if a trace object exists for this subsystem and the requested level
		// is enabled in it.
		if ((this.tracing) && (this.trace.isEnabled(level))) {
			return (true);
		}
		return (false);
	}


	protected void printTrace(int level, String msg)
	{
		String traceDetails;
		// Level 5 messages are written without the thread name; all other levels are prefixed with
		// it.
		if (level == 5) {
			CxContext.trace.write(ConnectionCache.SUBSYSTEM_NAME, "", msg);

		} else {
			traceDetails = "Thread " + Thread.currentThread().getName() + 
				": " + msg;
			CxContext.trace.write(ConnectionCache.SUBSYSTEM_NAME, "", traceDetails);
		}
	}


	protected final synchronized boolean canOpenNewConnection()
	{
		// Cache-wide limit: opening is allowed only while the open count is strictly below
		// MAX_CONNECTIONS, which is Integer.MAX_VALUE when unset or unparsable.
		if (currOpenConnectionsMonitor.value < maxConnectionsMonitor.value) {
			return (true);
		}
		return (false);
	}


	protected final synchronized void incCurrAvailConnections(int value)
	{
		this.currAvailConnections += value;
		updateInUseConnections();
	}


	protected final synchronized void decCurrAvailConnections(int value)
	{
		this.currAvailConnections -= value;
		updateInUseConnections();
	}


	protected final synchronized void incCurrOpenConnections(int value)
	{
		currOpenConnectionsMonitor.value += value;

		// The high water mark only rises; it is not lowered when connections close, nor by
		// reset().
		if (highWaterMarkMonitor.value <
		    currOpenConnectionsMonitor.value) {
			highWaterMarkMonitor.value =
				currOpenConnectionsMonitor.value;
		}
		updateInUseConnections();
	}


	protected final synchronized void decCurrOpenConnections(int value)
	{
		currOpenConnectionsMonitor.value -= value;
		updateInUseConnections();
	}


	public static final int getDBType()
	{
		return (databaseType);
	}


	public static final int convertDBType(String dbType)
		throws ConnectionCacheException
	{
		// Matching ignores case, so "sqlServer" (the default string) maps to DB_SQL_SERVER. Only
		// four types are recognised; any other string, including "informix", throws.
		if( dbType.equalsIgnoreCase(DB_SQL_SERVER_STR) ) {
			return ( ConnectionCache.DB_SQL_SERVER );
		} else if( dbType.equalsIgnoreCase(DB_SQL_ANYWHERE_STR) ) {
			return ( ConnectionCache.DB_SQL_ANYWHERE );
		} else if( dbType.equalsIgnoreCase(DB_ORACLE_STR) ) {
			return ( ConnectionCache.DB_ORACLE );
		} else if( dbType.equalsIgnoreCase(DB_DB2_STR) ) {
			return ( ConnectionCache.DB_DB2 );
		} else {
			throw ( new ConnectionCacheException(
				          CxContext.msgs.generateMsg(
				              2140,
				              CxMsgFormat.XRD_ERROR,
				              dbType )) );
		}
	}


	public static final String convertDBType(int dbType)
		throws ConnectionCacheException
	{
		if( dbType == ConnectionCache.DB_SQL_SERVER ) {
			return ( DB_SQL_SERVER_STR );
		} else if( dbType == ConnectionCache.DB_SQL_ANYWHERE ) {
			return ( DB_SQL_ANYWHERE_STR );
		} else if( dbType == ConnectionCache.DB_ORACLE ) {
			return ( DB_ORACLE_STR );
		} else if( dbType == ConnectionCache.DB_DB2 ) {
			return ( DB_DB2_STR );
		} else {
			throw ( new ConnectionCacheException(
				          CxContext.msgs.generateMsg(
				              2218, CxMsgFormat.XRD_ERROR )) );
		}
	}


	public static final String getDBTypeFromJdbcConnName(String jdbcConnName)
		throws ConnectionCacheException
	{
		if(jdbcConnName != null) {
			jdbcConnName = jdbcConnName.toLowerCase();
			// Matching is by substring of the lowercased name, tested in the order SQL Server,
			// Oracle, DB2. A null or unmatched name throws.
			if (   (jdbcConnName.indexOf(DB_SQL_SERVER_STR)) != -1) {
				return (DB_SQL_SERVER_STR);
			} else if ((jdbcConnName.indexOf(DB_ORACLE_STR)) != -1) {
				return (DB_ORACLE_STR);
			} else if ((jdbcConnName.indexOf(DB_DB2_STR)) != -1) {
				return (DB_DB2_STR);
			}
		}
		throw (new ConnectionCacheException(
			       CxContext.msgs.generateMsg(
			           2218, CxMsgFormat.XRD_ERROR )));
	}

	//========================================================================
	// Public set, get, and JMX support methods
	//========================================================================
	public final synchronized int getOpenConnections()
	{
		return (currOpenConnectionsMonitor.value);
	}


	public final synchronized int getAvailConnections()
	{
		return (currAvailConnections);
	}


	private final synchronized void updateInUseConnections()
	{
		// In use is derived, not counted: open minus available. Every change to either counter
		// must call this so the monitor stays consistent.
		inUseConnectionsMonitor.value = currOpenConnectionsMonitor.value - currAvailConnections;
	}


	public final synchronized int getInUseConnections()
	{
		return (inUseConnectionsMonitor.value);
	}


	public final synchronized int getScavengedConnections()
	{
		return (currScavenged);
	}


	public final synchronized long getIdleTimeout()
	{
		return (ConnectionCache.idleTimeout / 1000);
	}


	public final void setIdleTimeout(long seconds)
	{
		synchronized (this) {
			// The timeout is stored in milliseconds; getIdleTimeout converts it back to seconds.
			ConnectionCache.idleTimeout = seconds * 1000;
		}
		this.sweepThread.interrupt();
	}


	private final void validatePoolIndex(int poolIndex)
		throws ConnectionCacheException
	{
		// Valid indices are 0 to maxSessionPools - 1 inclusive; this checks the range only, not
		// whether a pool exists at that index.
		if ((poolIndex >= 0) && (poolIndex <= this.maxSessionPools - 1)) {
			return;
		}
		throw (new ConnectionCacheException(
			CxContext.msgs.generateMsg(
			5008,
			CxMsgFormat.XRD_ERROR,
			(Integer.toString(poolIndex)), "0",
			(Integer.toString(this.maxSessionPools)))));
	}


	public final int getHighWaterMarkOnPool(int poolIndex)
		throws ConnectionCacheException
	{
		validatePoolIndex(poolIndex);
		// The index check does not ensure a pool exists there; an empty slot gives a
		// NullPointerException.
		return (this.sessionPools[poolIndex].getHighWaterMark());
	}


	public final int getMinConnsOnPool(int poolIndex)
		throws ConnectionCacheException
	{
		validatePoolIndex(poolIndex);
		return (this.sessionPools[poolIndex].getMinConnections());
	}


	public final int getMaxConnsOnPool(int poolIndex)
		throws ConnectionCacheException
	{
		validatePoolIndex(poolIndex);
		return (this.sessionPools[poolIndex].getMaxConnections());
	}


	public final int getAvailConnsOnPool(int poolIndex)
		throws ConnectionCacheException
	{
		validatePoolIndex(poolIndex);
		return (this.sessionPools[poolIndex].getAvailConnections());
	}


	public final int getInUseConnsOnPool(int poolIndex)
		throws ConnectionCacheException
	{
		validatePoolIndex(poolIndex);
		return (this.sessionPools[poolIndex].getInUseConnections());
	}


	public final int getCurrOpenConnsOnPool(int poolIndex)
		throws ConnectionCacheException
	{
		validatePoolIndex(poolIndex);
		return (this.sessionPools[poolIndex].getCurrOpenConnections());
	}


	public final void setMinConnsOnPool(int poolIndex, int minConnections)
		throws ConnectionCacheException
	{
		validatePoolIndex(poolIndex);
		this.sessionPools[poolIndex].setMinConnections(minConnections);
	}


	public final void setMaxConnsOnPool(int poolIndex, int maxConnections)
		throws ConnectionCacheException
	{
		validatePoolIndex(poolIndex);
		this.sessionPools[poolIndex].setMaxConnections(maxConnections);
	}


	public final void setNonScavengingPoolMaxAllocation(int poolIndex, int maxAllocation) throws ConnectionCacheException{
		validatePoolIndex(poolIndex);
		this.sessionPools[poolIndex].setNonScavengingPoolMaxAllocation(maxAllocation);
	}
	
	
	public int getMaxConnections()
	{
		return (maxConnectionsMonitor.value);
	}


	public void setMaxConnections(int value)
	{
		maxConnectionsMonitor.value = value;
	}


	public double getScavengeRate()
	{
		return (this.scavengeRate);
	}


	public void setScavengeRate(double scavengeRate)
	{
		this.scavengeRate = scavengeRate;
	}

	//========================================================================
	// The Runnable thread methods
	//========================================================================
	public void run()
	{
		sweep:
		while (true) {
			long timeout = 0;
			synchronized (this) {
				timeout = ConnectionCache.idleTimeout;
			}

			// **************************************************************************
			// Go to sleep now
			// **************************************************************************
			try {
				// The sweeper sleeps for the current idle timeout; setIdleTimeout interrupts this
				// sleep, so a changed timeout takes effect at once instead of after the old
				// interval. The interrupt is swallowed on purpose and the sweep runs immediately.
				Thread.currentThread().sleep(timeout);
			} catch (InterruptedException ie) {
				// **********************************************************************
				// Interrupted by a call to setIdleTimeout
				// **********************************************************************
			}

			// **************************************************************************
			// Check for idle connections that can be closed.
			// **************************************************************************
			if ((isTraceEnabled(2)) == true) {
				printTrace(2, "Sweeper wakeup");
			}

			try {
				synchronized (cachePoolMutex) {
					if ((isTraceEnabled(2)) == true) {
						printTrace(2, "Sweeper started.");
					}
					if ((isTraceEnabled(2)) == true) {
						printTrace(2, "Sweeper thread got cachePoolMutex");
					}
					for (int jj = sessionPools.length - 1; jj > -1; jj--) {
						if (sessionPools[jj] != null) {
							Enumeration ll;
							synchronized (this) {
								ll = sessionPools[jj].getPoolEnumerator();
								if ((isTraceEnabled(2)) == true) {
									printTrace(2, "sweeper : processing sessionpool[" + jj + "] " + sessionPools[jj].getName());
									if (ll.hasMoreElements() != true) {
										int globalAvailConnections = this.getAvailConnections();
										int poolAvailConnections = this.getAvailConnections(sessionPools);
										if (poolAvailConnections != globalAvailConnections) {
											printTrace(2, "sweeper : Oops - monitor/count connection mismatch -- " +
												"global avail connections (monitor) = " + globalAvailConnections + "" +
												", total pool avail (count) = " + poolAvailConnections);
										}
										printTrace(2, "sweeper : no enums for sessionpool[" + jj + "] " +
										sessionPools[jj].getName() + ", open= " + sessionPools[jj].getCurrOpenConnections() +
										", in-use= " + sessionPools[jj].getInUseConnections() +
										", avail= " + sessionPools[jj].getAvailConnections() + " >> " +
										"global-open= " + this.getOpenConnections() + "global-in-use= " + this.getInUseConnections() +
										"global-avail= " + globalAvailConnections);
									}

								}
							}


							while (ll.hasMoreElements()) {
								int globalOpenConnections = getOpenConnections(sessionPools);

								if ((isTraceEnabled(2)) == true) {
									printTrace(2,
									"sweeper thread  : total open connections " + globalOpenConnections +
									", global mininum  " + minGlobalDBConnections);
								}
								// ************************************************************************
								// Stop sweeping once the open connections are down to the global minimum.
								// ************************************************************************
								if (globalOpenConnections <= minGlobalDBConnections) {
									if ((isTraceEnabled(2)) == true) {
										printTrace(2, "sweeper thread  : open connections <= global mininum.  Going back to sleep");
									}
									// Reaching the global minimum abandons the whole sweep, not
									// just this pool, and goes back to sleep; the remaining pools
									// are not visited in this cycle and the scavenge counter is
									// not reset.
									continue sweep;
								}

								Scavengeable obj;
								try {
									obj = (Scavengeable) ll.nextElement();
								} catch (java.lang.IndexOutOfBoundsException iobe) {
									if ((isTraceEnabled(5)) == true) {
										printTrace(5, "Exception caught while scanning the sessions in the MRU list.");
									}
									continue;
								}

								// ************************************************************************************
								// Check that the connection isn't currently being used.  To prevent a race
								// condition, we lock the session while checking and marking it.
								// ************************************************************************************
								Scavengeable objToReap = null;
								// The status check and the status change must happen under the
								// same session lock; otherwise another thread could claim the
								// session between them.
								synchronized (obj) {
									if ((isTraceEnabled(2)) == true) {
										printTrace(2, "sweeper : processing session " + obj.getName()); 
									}

									// referenceable scavenegable for 'working set' behaviour
									// see 'clock' psuedo-LRU algorithm   
									if (((Referenceable)obj).getReferenceBit()) {
										((Referenceable)obj).setReferenceBit(false);
										if ((isTraceEnabled(2)) == true) {
											printTrace(2, "sweeper thread : Toggle reference bit for connection " 
												+ obj.getName()); 
										}
									} else {

										int poolOpen = sessionPools[jj].getCurrOpenConnections();
										int poolAvail = sessionPools[jj].getAvailConnections();
										int poolMin = sessionPools[jj].getMinConnections();
										int poolScavenges = sessionPools[jj].getScavengedConnections();
										if ((isTraceEnabled(2)) == true) {
											printTrace(2, "sweeper : " + sessionPools[jj].getName() +
											" pool-open " + poolOpen +
											", pool-avail " + poolAvail +
											", pool-scav " + poolScavenges +
											", pool-min " + poolMin);
											printTrace(2, "sweeper : connCache.getOpenConnections() " + this.getOpenConnections());
										}
										if (obj.getStatus() ==
										    1) {
											if ((isTraceEnabled(2)) == true) {
												printTrace(2, "sweeper :  session unlocked " + obj.getName());
											}
											continue;   // Session
										}

										// mark for close while the pool is above its minimum
										if (poolOpen > poolMin) {
											// Marking the session in use under its own lock keeps
											// getAvail and scavenge, which skip status 1, from
											// handing it out while it is being destroyed outside
											// the lock.
											obj.setStatus(1);
											objToReap = obj;
										} else {
											if ((isTraceEnabled(2)) == true) {
											    printTrace(2, "sweeper : no connection closed for pool " +
												sessionPools[jj].getName() + " b/c pool open connections " + poolOpen + " <= poll min " + poolMin);
											}
										}	
									}

								}

								// destroy() runs outside the session lock so a slow close does not
								// block threads waiting on this session.
								if (objToReap != null) {   //reap 
									objToReap.destroy();
									if ((isTraceEnabled(2)) == true) {
										printTrace(2, "Sweeper destroying: " + obj.getName());
									}
									if ((isTraceEnabled(2)) == true) {
										printTrace(2, "sweeper :  Idle close of connection in " + objToReap.getName() + ".   NOw open connections (" +
										sessionPools[jj].getName() + " pool " +
										sessionPools[jj].getCurrOpenConnections() +
										",  global " +
										getOpenConnections(sessionPools));
									}
								}
							}// while ll hasMoreElements()
						}
					}  // End for
					if ((isTraceEnabled(2)) == true) {
						printTrace(2, "Sweeper end");
					}
				}
			} catch (Exception ex) {
				CxContext.log.logMsg(CxContext.msgs.generateMsg(
					5013,
					CxMsgFormat.XRD_ERROR,
					(Thread.currentThread().getName())));
				CxContext.log.logMsg(CxLogging.getExceptionString(ex));
			}
			// The scavenge counter is reset once per sweep cycle, so the scavenge limit checked in
			// scavenge() caps scavenges per idle-timeout interval, not over the cache's lifetime.
			// This write happens outside the cache lock.
			currScavenged = 0;
		}// End while
	}


	private int getOpenConnections(SessionPool[] sessionPools)
	{
		int localCxnCount = 0;

		for (int index = 0; index < sessionPools.length; index++) {
			if (sessionPools[index] != null) {
				localCxnCount +=
					sessionPools[index].getCurrOpenConnections();
			}
		}
		if ((isTraceEnabled(2)) == true) {
			printTrace(2, "ConnectionCache : openConnections() " + this.getOpenConnections() + 
			", openConnections ([]) " + localCxnCount);
		}
		return localCxnCount;
	}


	private synchronized int getAvailConnections(SessionPool[] sessionPools)
	{
		int availCxnCount = 0;

		for (int index = 0; index < sessionPools.length; index++) {
			if (sessionPools[index] != null) {
				availCxnCount +=
					sessionPools[index].getAvailConnections();
			}
		}
		return availCxnCount;
	}

	//**************** INNER CLASS**********

	class SessionPoolHashEntity implements Cloneable
	{

		String poolName;

		String jdbcUrl;

		String userName;

		String passWord;

		String dbType;

		int poolIndex;

		ConnectionInitializer initalizerClass;


		public SessionPoolHashEntity()
		{
		}


		public SessionPoolHashEntity(String poolName, String jdbcUrl,
			                         String userName, String passWord,
			                         String dbType, int poolIndex, ConnectionInitializer initalizerClass)
		{
			this.poolName = poolName;
			this.jdbcUrl = jdbcUrl;
			this.userName = userName;
			this.passWord = passWord;
			this.dbType = dbType;
			this.poolIndex = poolIndex;
			this.initalizerClass = initalizerClass;

		}


		/**
		 * The copy is shallow: the strings and the initializer object are shared with the
		 * original.
		 */
		protected Object clone()
		{
			return new SessionPoolHashEntity(poolName, 
				jdbcUrl, userName, passWord, dbType, poolIndex, initalizerClass);

		}

	}


	public final SessionPool getSessionPool(int poolIndex)
		throws ConnectionCacheException
	{

		// An empty slot in range returns null rather than throwing.
		if (poolIndex >= 0 && poolIndex < sessionPools.length) {
			return sessionPools[poolIndex];
		} else {
			throw (new ConnectionCacheException(
				CxContext.msgs.generateMsg(
				5009,
				CxMsgFormat.XRD_ERROR,
				(new Integer(poolIndex)).toString())));
		}
	}

    //========================================================================
    // Reset the Connection Cache.
    //========================================================================
	
	public final void reset()
		throws ConnectionCacheException
	{
		// reset() calls deletePool, which locks cachePoolMutex again; Java monitors are reentrant,
		// so the nested lock does not deadlock.
		synchronized (cachePoolMutex) {
			
			if ((isTraceEnabled(2)) == true) {
				
				int actual = getAvailConnections();
				int expected = getAvailConnections(sessionPools);
				int openConnections = getOpenConnections();
				printTrace(2,
					"Monitored Connection Avail count: " 
					+ actual + "; " + "Pool Avail count: " 
					+ expected);
			
			}

    		// Copy the list of sessionPools, so we can reopen them shortly
			SessionPoolHashEntity entities[] =
				new SessionPoolHashEntity[sessions.size()];
			int i = 0;
			Iterator iter = sessions.values().iterator();
			while(iter.hasNext()) {
				SessionPoolHashEntity entity =
				(SessionPoolHashEntity) iter.next();
				entities[i++] = (SessionPoolHashEntity)entity.clone();
			}
			for (int index = 0; index < sessionPools.length; index++) {
				if (sessionPools[index] != null) {
					deletePool(index);
				}
			}

			// Check for errors in the pool deletion
			String errors = new String("");
			// A pool that deletePool could not remove, for instance because it had a session in
			// use, is still in the array; any such pool aborts the reset before the counters are
			// cleared.
			for(int index = 0; index < sessionPools.length; index++) {
				if ((sessionPools[index]) != null) {
					errors +=
					sessionPools[index].toString() + " ";
				}
			}
			if (!errors.equals("")) {
				throw (new ConnectionCacheException(
					CxContext.msgs.generateMsg(
					5524,
					CxMsgFormat.XRD_ERROR,
					errors)));
			}

			// Reset the current connection counters
			currOpenConnectionsMonitor.value = 0;
			currAvailConnections = 0;
			inUseConnectionsMonitor.value = 0;
			// Recreate the default system pool
			EngineGlobals.getEngine().createSystemSessionPools();
			// Recreate the remaining pools
			for(int i2 = 0; i2 < entities.length; i2++) {
				SessionPoolHashEntity entity = entities[i2];
				// This passes the class name of the saved initializer object.
				createPool(entity.poolName,entity.poolIndex,
					entity.initalizerClass.getClass().getName(), entity.jdbcUrl,
					entity.dbType, entity.userName, entity.passWord);
			}
			
			if ((isTraceEnabled(2)) == true) {
			
				int actual = getAvailConnections();
				int expected = getAvailConnections(sessionPools);
				int openConnections = getOpenConnections(sessionPools);
				// This may happen briefly and not be 
				// anything wrong, hold off on printing this to
				// be sure that the count has had stabilized.
				if (expected != actual){
				printTrace(2,
					"Oops - monitor/count connection mismatch -- global avail connections (monitor) = " 
					+ actual + "" + ", total pool avail (count) = " 
					+ expected);
				} else
				printTrace(2,
				"Pool connection count in sync with monitor");
			
			}
		}



    }
}
