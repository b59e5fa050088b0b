/*
 * Wraps one pooled JDBC connection and runs SQL on it for callers: named accessors registered into
 * accessorDir hold prepared or callable statements that doService executes with bound parameters,
 * while executeImmediate runs ad hoc text after replaceParms splices literal values into each '?'.
 * Results land in the shared fields currentResultSet, currentAccessor and updateCount, which
 * hasMoreElements, nextElement, nextRow, flush and getUpdateCount then read, and each later call
 * replaces them. SQLExceptions pass through handlePossibleConnectException, which on a
 * connection-class SQL state clears the transaction and service flags and retries the connection,
 * then decides between a transient, permanent or plain failure. beginWork, commit and rollback
 * switch auto-commit and track inTransaction. init opens the connection and counts it in the
 * owning SessionPool; release rolls back any open transaction and returns the session to the pool
 * or, for session type -1, drops the connection.
 */
package PrineVel.PersistentServices;

import PrineVel.CachingServices.ObjectPool;
import PrineVel.CachingServices.OperationFailedException;
import PrineVel.CachingServices.Referenceable;
import PrineVel.CachingServices.Scavengeable;
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxStringBuffer;
import PrineVel.CxVector;
import PrineVel.Exceptions.DBAccessorObjectException;
import PrineVel.Exceptions.DuplicateAccessorException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.PersistentSessionPermanentException;
import PrineVel.Exceptions.PersistentSessionTransientException;
import PrineVel.LinkObj;
import PrineVel.Tracing.TraceObject;
import PrineVel.CxMsgFormat;

import com.merant.datadirect.jdbc.extensions.ExtEmbeddedConnection;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Types;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * Implements the pool callbacks: the pool marks use through setReferenceBit, asks canScavenge with
 * its own instance, and flags reclaimed sessions through the scavenged bit.
 */
public class PersistentSession implements Scavengeable, Referenceable
{

private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
/**
 * Name given at construction or by init(String, ObjectPool, int); getName returns it and
 * releaseResources sets it to null.
 */
private String sessionName;
/**
 * A value of -1 makes init skip accessor registration and makes release drop the connection
 * instead of returning the session to the pool.
 */
private	int	sessionType;
private LinkObj link;

    /**
     * The single JDBC connection; init assigns a fresh one here, including when executeReconnect
     * calls it during recovery.
     */
    private Connection conHdl;
	/**
	 * Statement reused by every executeImmediate overload; created on first use and closed by
	 * releaseResources.
	 */
	private Statement			nonPreparedQuery;
	/**
	 * Result of the latest query; hasMoreElements advances it, nextElement reads it, and flush, a
	 * last-row close and release set it to null.
	 */
	private ResultSet			currentResultSet;
	/**
	 * Accessor of the latest doService call; its name labels error messages from the cursor
	 * methods, falling back to currentQuery when null.
	 */
	private DBAccessorObject	currentAccessor;
	/**
	 * Last ad hoc SQL text after parameter substitution; the batch overload appends each batched
	 * statement to it on a new line.
	 */
	private	String				currentQuery;
    private SessionPool sessionPool;
    /**
     * setStatus accepts only 1 or 2; construction starts at 2, and release goes past its early
     * return only when this is 1 or the session type is -1, then sets it back to 2.
     */
    private int status;
	private boolean referenced;
	private	CxVector			options;
	private	TraceObject			myTrace;
	/**
	 * Set by beginWork, cleared by commit, rollback, release and by any connection-class error;
	 * releaseResources refuses to run while it is set.
	 */
	private boolean inTransaction;
	/**
	 * Set at the start of every doService call and cleared only by release or a connection-class
	 * error; together with inTransaction it decides whether a recovered connection still yields a
	 * transient exception.
	 */
	private	boolean				inService;
	/**
	 * Reset to 0 at the start of doService and executeImmediate, then filled from the driver's
	 * update count or, for a batch, from the sum of its counts.
	 */
	private	int					updateCount;
	/**
	 * Wrapped around every String value that replaceParms turns into a SQL literal.
	 */
	private	String				quoteDelimeter;
	/**
	 * While true, hasMoreElements closes the result set as soon as next() reports no more rows.
	 */
	private boolean				closeStatementOnLastRow		= true;
	private boolean scavengedBit;
	private	String				dataStoreName;
	/**
	 * Seconds to wait before each reconnect attempt; reconnect multiplies it by 1000 for
	 * Thread.sleep, so the default waits 4000 ms.
	 */
	private int sleepInterval					= 4;
	/**
	 * Number of reconnect attempts; reconnect tries exactly this many times, each after one sleep.
	 */
	private int	maxRetries						= 1;
	/**
	 * Query run on the new connection after a reconnect; executeReconnect counts the reconnect as
	 * good when it produces a result set.
	 */
	private String				dbping							= "select count(*) from CxReposSysInfo";
	private int semaphore;
	private Thread semaphoreOwner;
	private int lockCount;
	
	private static final int SEM_AVAIL = 0;
	private static final int SEM_LOCKED = 1;

	/**
	 * Any SQL state beginning with these two characters, such as 08001, is handled as a lost
	 * connection by both handlePossibleConnectException overloads.
	 */
	public static final String SQL_STATE_CONNECT_ERROR					= "08";
	private static final int DEFAULT_ACCESSOR_HASH_SIZE					= 20;

	/**
	 * Placeholder character that replaceParms swaps for the next parameter value.
	 */
	private static final char					JDBC_DELIM						= '?';
	private	static final char 					QUOTE_DELIM 					= '\'';
	/**
	 * JDBC numbers parameters and columns from 1, so zero-based positions add this before calling
	 * set or get methods.
	 */
	public static final int PARAMETER_INDEX_OFFSET							= 1;

	/**
	 * Static, so it is shared by every session in the JVM; overwrite-mode blob writes hold it so
	 * only one runs at a time.
	 */
	private static	Object	blobSemaphore	= new Object();
	/**
	 * Driver type copied from the pool once; types 0, 2 and 4 cause identifiers and accessor text
	 * to be upper-cased, and type 3 prefixes string literals with N.
	 */
	private int JDBCdriverType;
	private int dbmsType;

	/**
	 * Maps accessor identifiers to DBAccessorObject entries; registerAccessor fills it,
	 * releasePreparedSql empties it and doService looks statements up in it.
	 */
	private Hashtable accessorDir;
	
	/**
	 * Leaves every field at its default, including a null accessorDir and myTrace;
	 * isAccessorRegistered and getAccessorRegistrationDate check for the null directory.
	 */
	public PersistentSession()
	{
	}
	public PersistentSession(String sessionName, SessionPool sessionPool, int sessionType) throws PersistentSessionException
	{
		// Passing 0, 0 and an empty string keeps the default sleep interval, retry count and ping
		// query, since the full constructor only copies positive numbers and non-empty text.
		this(sessionName, sessionPool, sessionType, 0, 0, "");

	}
	public PersistentSession(String sessionName, SessionPool sessionPool, int sessionType, int sleepInterval, int maxRetries, String dbping) throws PersistentSessionException
	{
		this.sessionType = sessionType;
		semaphore = SEM_AVAIL;
		this.sessionName  = sessionName;
		this.sessionPool  = sessionPool;
		this.status = 2;
	
		// Driver type, DB type and data store name are read from the pool here once, so
		// sessionPool must not be null.
		accessorDir = new Hashtable(DEFAULT_ACCESSOR_HASH_SIZE);

		myTrace = CxContext.trace.getMyTraceObject("DB_CONNECTIVITY");

		link = new LinkObj(sessionName);

		quoteDelimeter = "'";
		
		JDBCdriverType = sessionPool.getDriverType();
		
		dbmsType = sessionPool.getDBType();

		dataStoreName = sessionPool.getDataStoreName();

		// Only positive values override the defaults; for example sleepInterval 0 leaves the wait
		// at 4 seconds and maxRetries -2 leaves one attempt.
		if (sleepInterval > 0)
			this.sleepInterval=sleepInterval;

		if (maxRetries > 0)
			this.maxRetries=maxRetries;
		
		if (dbping.length() > 0)
			this.dbping = dbping;
		
	}
	/**
	 * Throws OperationFailedException on every call; the session is not locked through this
	 * interface.
	 */
	public final void lock() throws OperationFailedException
	{
		CxExceptionObject myExceptionObject = CxContext.msgs.generateMsg(2254, 
			CxMsgFormat.XRD_ERROR, "Method has been obsoleted.");
		throw new OperationFailedException(myExceptionObject);
	}
	/**
	 * Throws OperationFailedException on every call, like lock.
	 */
	public final void unlock() throws OperationFailedException
	{
		CxExceptionObject myExceptionObject = CxContext.msgs.generateMsg(2254, 
			CxMsgFormat.XRD_ERROR, "Method has been obsoleted." );

		throw new OperationFailedException(myExceptionObject);
		
	}
	/**
	 * Synchronized so a reader sees the value written by setStatus from another thread.
	 */
	public final synchronized int getStatus() throws OperationFailedException
	{
		return (status);
	}
	public final void setStatus(int myStatus) throws OperationFailedException
	{
		// Validation happens before taking the lock; for example a value of 3 throws with "3" in
		// the message and leaves status unchanged.
		if(myStatus != 2 && myStatus != 1)
		{
			throw new OperationFailedException(CxContext.msgs.generateMsg(5017, CxMsgFormat.XRD_ERROR, new Integer(myStatus).toString()));
		}
		synchronized(this)
		{
			status = myStatus;
		}
	}
	public Object getLink ()
	{
		return (link);
	}
	/* release prepared sql */
	public final void releasePreparedSql(String accessorIdentifier) throws PersistentSessionException
	{
		// Unknown identifiers are ignored. The entry is removed whether or not closing its
		// statement succeeds, so a following registerAccessor with the same identifier passes the
		// duplicate check.
		if (accessorDir.containsKey(accessorIdentifier))
		{
			DBAccessorObject dbVar = null;
			try
			{
				dbVar = (DBAccessorObject) accessorDir.get(accessorIdentifier);
				Statement stmt = dbVar.getPreparedStmtHandle();
				if (stmt != null)
					stmt.close();
				accessorDir.remove(accessorIdentifier);
			}
			catch(SQLException f1)
			{
				accessorDir.remove(accessorIdentifier);

				// handlePossibleConnectException either throws or, after a recovered connection
				// with nothing in progress, returns; in that case the transient exception below
				// reaches the caller.
				PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(f1, 6, 5507, dbVar.getName()));
				pe.setSQLExceptionCodes(f1);
				
				handlePossibleConnectException(f1, pe);
				
			throw new PersistentSessionTransientException(JdbcException.getException(f1, 
				6, 
				5507, 
				dbVar.getName()));
			}
		}

	}
	/* release all prepared statements */
	private final void releasePreparedSql() throws PersistentSessionException
	{

		// Closes each accessor's prepared statement, then empties the directory; on the first
		// close failure the remaining statements are left unclosed, the directory is cleared and
		// the error goes through the connection check.
		Enumeration	e = accessorDir.elements();
		DBAccessorObject	dbVar = null;
		Statement			stmt = null;

		if (e !=null)
		{
			try
			{
				while (e.hasMoreElements())
				{
					dbVar = (DBAccessorObject) e.nextElement();
					stmt = dbVar.getPreparedStmtHandle();
					if (stmt != null)
						stmt.close();
				}
			}
			catch(SQLException f)
			{
				accessorDir.clear();				// delete hash table area

				PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(f, 6, 5507, dbVar.getName()));
				pe.setSQLExceptionCodes(f);
				
				handlePossibleConnectException(f, pe);
				
				throw new PersistentSessionException(JdbcException.getException(f, 
					7, 
					5507, 
					dbVar.getName()));
			}
		}

		// delete hash table area
		accessorDir.clear();

		return;
	}
	public final void releaseResources() throws OperationFailedException
	{
		// Refused while a transaction is open, so a caller must commit or roll back first.
		if (inTransaction == true)
		{
			throw new OperationFailedException(CxContext.msgs.generateMsg(5021, 
				CxMsgFormat.XRD_ERROR, sessionName));
		}	
		try
		{
			try
			{
				// Prepared statements are released before the ad hoc statement is closed and the
				// working fields are cleared; conHdl itself stays open, which destroy handles
				// instead.
				releasePreparedSql();
			}
			catch(PersistentSessionException pe)
			{
				throw new OperationFailedException(pe.getExceptionObject());
			}

			if (null != nonPreparedQuery)
			{
				nonPreparedQuery.close();
			}
			nonPreparedQuery 	= null;
			currentResultSet 	= null;
			currentQuery 		= null;
			inTransaction		= false;
			sessionName 		= null;
			currentAccessor 	= null;
			// sessionPool becomes null here, so methods that read the pool need init(String,
			// ObjectPool, int) to bind a pool again.
			sessionPool			= null;
		}
		catch(SQLException g)
		{
			throw new OperationFailedException(JdbcException.getException(g, 
				7, 
				5507, 
				null));
		}

	}
	public final void destroy() throws OperationFailedException
	{
		try
		{
			// dropConnection closes the connection, lowers the pool's open count by one and
			// removes this session from the pool.
			dropConnection();
		}
		catch(PersistentSessionException pe)
		{
			throw new OperationFailedException(pe.getExceptionObject());
		}

	}
	public static Connection getJdbcConnection(String jdbcUrl, String userId, String password) throws SQLException
	{
		String dbms = new String();
	
		try
		{
			// When the config lookup fails the DBMS name falls back to "SQLSERVER"; the
			// four-argument overload then chooses the driver by URL prefix.
			dbms = CxContext.config.getAttrValue("DB_CONNECTIVITY", "DBMS");
		}
		catch(CxConfigException e)
		{
			dbms = "SQLSERVER";
		}
		return getJdbcConnection(jdbcUrl, userId, password, dbms);

	}
	public static Connection getJdbcConnection(String jdbcUrl, String userId, String password, String dbmsType) throws SQLException
	{
		Connection returnObject = null;
		Properties props = new Properties();

		// Null credentials are rejected with an SQLException before any driver is contacted.
		if (userId == null)
			throw new SQLException ("Userid for jdbcURL '"+jdbcUrl+"' is null." + 
				"  Please  check the config file");

		if (password == null)
			throw new SQLException ("password for jdbcURL '"+jdbcUrl+"' is null." + 
				"  This is possibly caused by server not able to decrypt the password " +  
				"from the config file");


		props.put("user",userId); 
		props.put("password",password); 
		

		// Two URL prefixes get the SelectMethod=cursor property in addition to user and password.
		if (jdbcUrl.startsWith("jdbc:ibm-valredor:sqlserver")		
   		|| jdbcUrl.startsWith("jdbc:spy"))
		{
			props.put("SelectMethod", "cursor");
		}
		if (jdbcUrl.startsWith("jdbc:oracle:thin"))
		{
			// assume oracle jdbc driver is already instantiated
			returnObject = CxContext.oracleThinDriver.connect(jdbcUrl, props);
		}
		else if(jdbcUrl.startsWith("jdbc:ibm-valredor:sqlserver"))
		{
			// assume SQL jdbc driver is already instantiated
			returnObject = CxContext.merantSQLDriver.connect(jdbcUrl, props);
		}
		else if(jdbcUrl.startsWith("jdbc:spy"))
		{
			// assume SQL jdbc driver is already instantiated
			returnObject = CxContext.merantSPYDriver.connect(jdbcUrl, props);
		}
		else if (jdbcUrl.startsWith("jdbc:db2"))
		{
			// Each recognised prefix is routed to a driver instance already held on CxContext; any
			// other prefix throws SQLException.
			returnObject = CxContext.db2Driver.connect(jdbcUrl, props);
		}
        else if( jdbcUrl.startsWith("jdbc:ibm-valredor:oracle"))
        {
            returnObject = CxContext.merantOracleDriver.connect(jdbcUrl, props);
        }
		else
		{
			throw new SQLException("The Driver being used is not supported");
		}

		// Connections of this extension type must be unlocked with BRAND_UNLOCK_CODE before use; a
		// refused unlock throws SQLException and the connection is not returned.
		if(returnObject instanceof ExtEmbeddedConnection)
		{
			if(!((ExtEmbeddedConnection)returnObject).unlock(BRAND_UNLOCK_CODE))
			{
				throw new SQLException("Unable to unlock branded JDBC driver");
			}
		}

		return returnObject;
	}
	private static final String BRAND_UNLOCK_CODE = "<BRAND_UNLOCK_CODE>";

	private final void dropConnection() throws PersistentSessionException
	{
		// The order matters: the connection is closed before the pool count drops and the session
		// leaves the pool.
		disconnect();
		sessionPool.decCurrOpenConnections(1);
		sessionPool.removeObject(this);
	
	}
	public final void init() throws OperationFailedException
	{
		try
		{
			// Opens conHdl from the pool's URL and credentials; an SQLException becomes message
			// 5502 and any other failure 5514, both naming the data store.
			conHdl = getJdbcConnection(sessionPool.getDataStoreName(), 
					sessionPool.getUserId(), 
					sessionPool.getUserPassword(),
					ConnectionCache.convertDBType(sessionPool.getDBType())
					);
					
			if (myTrace.isEnabled() == true)
			{				
				CxContext.trace.write("DB_CONNECTIVITY", "   ", 
					CxContext.msgs.generateMsg(6253, CxMsgFormat.XRD_TRACE, 
					(sessionPool.getDataStoreName())).getMsg());
			}
		}
		catch(SQLException f)
		{
			throw new OperationFailedException(JdbcException.getException(f, 
				7, 
				5502, 
				(sessionPool.getDataStoreName())));
		}
		catch(Exception e)
		{
			CxVector v1 = new CxVector(1);
			v1.addElement(sessionPool.getDataStoreName());
			throw new OperationFailedException(CxContext.msgs.generateMsg(5514, CxMsgFormat.XRD_FATAL, v1));
		}
        // Now incrementing current connections count.
		sessionPool.incCurrOpenConnections(1);
        sessionPool.setCurrScavengedConnections(0);

		// Now registering accessors
		if (sessionType != -1)
		{
			try
			{
				sessionPool.getInitializer().registerDBAccessors(this);
			}
			catch(AccessorRegistrationException ae)
			{
				throw new OperationFailedException(ae.getExceptionObject());
			}
		}
		return;
	}

	public final void init(String sessionName_m, ObjectPool mysessionPool, int sessionType_m) throws OperationFailedException
	{
		// Rebinds name, pool and type and registers accessors without opening a connection; the
		// pool must be a SessionPool or the cast throws ClassCastException, and registration here
		// runs even for type -1.
		this.sessionName  = sessionName_m;
		this.sessionPool  = (SessionPool)mysessionPool;
		this.sessionType  = sessionType_m;

		try
		{
			sessionPool.getInitializer().registerDBAccessors(this);
		}
		catch(AccessorRegistrationException ae)
		{
			throw new OperationFailedException(ae.getExceptionObject());
		}
		return;
	}
	public final String getLockOwner()
	{
			// Throws UnsupportedOperationException on every call.
			CxExceptionObject myExceptionObject = CxContext.msgs.generateMsg(2254, 
			CxMsgFormat.XRD_ERROR, "Method has been obsoleted");
		throw (new UnsupportedOperationException(myExceptionObject.toString()));
	}
	public final int getObjectType()
	{
    	return(sessionType);
	}
	public final boolean canScavenge(ObjectPool op) throws OperationFailedException
	{
    	// A null pool is rejected; otherwise the decision is delegated to this session's pool
    	// through authenticate with the given pool.
    	if(op == null)
    	{
			throw (new OperationFailedException(CxContext.msgs.generateMsg(5018, CxMsgFormat.XRD_ERROR)));
    	}
    	return(sessionPool.authenticate((SessionPool)op));
	}
	public final synchronized void setReferenceBit(boolean myReferenced) throws OperationFailedException
	{
    	referenced = myReferenced;
	}
	public final synchronized boolean getReferenceBit() throws OperationFailedException
	{
    	return(referenced);
	}
	public final SessionPool getSessionPool()
	{
		return(sessionPool);
	}
	public final void disconnect() throws PersistentSessionException
	{
		try
		{
			// Closes conHdl and, when tracing is on, writes the data store URL and session name.
			conHdl.close();

			if (myTrace.isEnabled() == true)
			{
				String logMsg = "Closed connection to datasource ";
				logMsg += sessionPool.getDataStoreName();
				logMsg += " : "; 
				logMsg += getName();

				CxContext.trace.write("DB_CONNECTIVITY", "   ", logMsg);
			}
		}
		catch(SQLException f)
		{
			PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(f, 
				7, 
				5503, 
				(sessionPool.getDataStoreName())));
			pe.setSQLExceptionCodes(f);
			
			}
	}
	private boolean reconnect()
	{
		// Worked run with the defaults maxRetries 1 and sleepInterval 4: the first pass turns
		// retry from 0 to 1, logs attempt 1 of 1, sleeps 4000 ms and calls executeReconnect; if
		// that fails, the next pass sees 1 >= 1, leaves the loop and logs failure.
		int retry = 0;
		boolean recovered = false;

		while (!recovered) 
		{
			if (retry++ >= maxRetries)
				break;
			
			CxContext.log.logMsg(CxContext.msgs.generateMsg(5035, 
					CxMsgFormat.XRD_INFO, (new Integer(retry)).toString(), (new Integer(maxRetries)).toString()));
			
			try
			{
				// An interrupt ends the sleep early and is ignored, so the attempt still runs.
				Thread.currentThread().sleep(sleepInterval*1000);
			}
			catch(InterruptedException e)
			{
			}
			
			if (executeReconnect())
			{
				recovered = true;
				CxContext.log.logMsg(CxContext.msgs.generateMsg(5037, 
						CxMsgFormat.XRD_INFO));
			}
		}
		
		if(!recovered)
			CxContext.log.logMsg(CxContext.msgs.generateMsg(5036, 
					CxMsgFormat.XRD_INFO));
		
		return(recovered);
	}

	private boolean executeReconnect()
	{
		try
		{
			// Closes the old connection, opens a new one through init and runs dbping on it; an
			// init failure lands in the general catch and returns false.
			disconnect();
			init();
			Statement stmt = conHdl.createStatement();
			if ((stmt.execute(dbping) == true) && 
				(stmt.getResultSet() != null))
				return true;
			else 
				return false;
		}
		catch(SQLException f)
		{
			// An SQLException from the ping with an error code from 0 to 100 still counts as a
			// working connection; codes below 0 or above 100 count as failure.
			if ((f.getErrorCode() < 0) || (f.getErrorCode() > 100))
				return false;
			else
				return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	// On a connection error (SQL state 08) the inTransaction and inService
	// flags are cleared and a reconnect is attempted. If a transaction or a
	// service call was in progress, a transient exception is thrown so the
	// caller can retry; if the reconnect fails, the error is permanent.
	private void handlePossibleConnectException(SQLException f) throws PersistentSessionException
	{
        // Each path throws except a recovered connection with no transaction or service in
        // progress, where the method returns normally; a state outside class 08, such as 42000,
        // becomes a plain PersistentSessionException.
        boolean isScoped = false;
        
        if (f.getSQLState().startsWith(PersistentSession.SQL_STATE_CONNECT_ERROR) == true)
		{
            if (inTransaction || inService) {
                inTransaction = false;
                inService = false;
                isScoped = true;
            }
			if (reconnect() == true) 
            {
                // Retry if it was not a lost transaction
                if (isScoped)
    				throw new PersistentSessionTransientException(f);
                else
                    return;
            }
			// Exception is permanent if it wasn't recovered
			throw new PersistentSessionPermanentException(f);
		}
		// Not a connection error
		throw new PersistentSessionException(f);

	}
	/**
	 * Same decision as the one-argument form, but the caller's prepared exception is thrown for an
	 * unrecovered connection and for other errors, and a new transient exception for recovered
	 * scoped work; when it returns, each caller goes on to throw its own transient exception.
	 */
	private void handlePossibleConnectException(SQLException f, PersistentSessionException p) throws PersistentSessionException
	{
        boolean isScoped = false;
        
        PersistentSessionTransientException trE = 
			new PersistentSessionTransientException(f);

        if (f.getSQLState().startsWith(PersistentSession.SQL_STATE_CONNECT_ERROR) == true)
		{
            if (inTransaction || inService) {
                inTransaction = false;
                inService = false;
                isScoped = true;
            }

			if (reconnect() == true) 
			{
				// Exception is transient if it was recovered
                // retry if there is no lost transaction
                if (isScoped)
    			    throw trE;
                else
                    return;
			}
			// Exception is permanent if it wasn't recovered
			throw p;
		}
		// Not a connection error
		throw p;
	}

    /**
     * Returns true in every case, so doService always proceeds; inService stays set until release
     * or a connection error clears it.
     */
    private boolean doServiceCommon() 
    {
		// marks the session as servicing a call
        inService = true;

        return true;
    }

	public final void doService(String accessorIdentifier) throws PersistentSessionException
	{
		// Shorthand for an accessor run with no input, output or index vectors.
		doService(accessorIdentifier, (CxVector) null);
	}
	public final void doService(String accessorIdentifier, CxVector inVector) throws PersistentSessionException
	{
		doService(accessorIdentifier, inVector, (CxVector) null, (CxVector) null);
	}

	public final void doService(String dbAccessorIfIdentifier, 
								CxVector inputData, 
								CxVector outParam,
								CxVector parmIndex) throws PersistentSessionException
	{
		if(doServiceCommon() == false)
			return;
			
		PreparedStatement	thisStatement	= null;
		DBAccessorObject		dbObject	= null;
		CallableStatement		callStmt	= null;
		boolean outParamsExist				= false;

		updateCount = 0;
		
		// An unknown identifier throws message 5504 before any JDBC work.
		dbObject = (DBAccessorObject) accessorDir.get(dbAccessorIfIdentifier);
		if (dbObject == null)
		{
			throw new PersistentSessionException(
				JdbcException.getException(null, 
				9, 
				5504, 
				dbAccessorIfIdentifier));
		}
		
		if(myTrace.isEnabled())
		{
			CxVector v = new CxVector(2);
			v.addElement(dbAccessorIfIdentifier);
			v.addElement(dbObject.getAccessor());
			CxContext.trace.write(sessionPool.getName(), "   ",
					CxContext.msgs.generateMsg(6250, 
						CxMsgFormat.XRD_TRACE, v).getMsg());
		}
		// For a stored procedure with an output vector, the callable statement is replaced by one
		// freshly prepared from the accessor's SQL; the handle is detached before close, so a
		// failing close does not leave a closed statement registered.
		if (dbObject.isStoredProcedureCall() == true && outParam != null)
		{
			try
			{
				callStmt = (CallableStatement)dbObject.getStmtHandle();
				if(callStmt!=null)
				{
					dbObject.setStmtHandle((PreparedStatement) null);
					callStmt.close();

				}
				callStmt = null;
				String queryString = dbObject.getAccessor();
				callStmt	= conHdl.prepareCall(queryString);
				dbObject.setStmtHandle(callStmt);
			}
			catch(SQLException e2)
			{
				PersistentSessionException pe = new PersistentSessionTransientException(JdbcException.getException(e2, 
							7, 
							5507, 
							dbAccessorIfIdentifier));
				pe.setSQLExceptionCodes(e2);
				
					// If the connection check returns, the transient exception below is thrown, so
					// the statement is not re-prepared on the new connection here.
					handlePossibleConnectException(e2, pe);
					
				PersistentSessionException pe2 = new PersistentSessionTransientException(JdbcException.getException(e2, 
					7, 
					5507, 
					dbAccessorIfIdentifier));
				pe2.setSQLExceptionCodes(e2);
				throw pe2;
				
			}
			
		}

		try
		{
			thisStatement	= dbObject.getStmtHandle();

			// An accessor without a statement handle runs its SQL through a throwaway Statement
			// with executeUpdate; inputData and outParam are not used, and no result set remains.
			if (thisStatement == null)
			{
				// accessor without a prepared statement
				Statement plainStmt = conHdl.createStatement();
				try
				{
					updateCount = plainStmt.executeUpdate(
								dbObject.getAccessor());
				}
				finally
				{
					plainStmt.close();
				}
				currentResultSet = null;
				currentAccessor = dbObject;
				return;
			}
			if(inputData != null)
			{
				setParameters(thisStatement, inputData, parmIndex);
			}
			// A non-empty output vector is only allowed on a stored procedure call; otherwise
			// message 5028 is thrown. An empty vector skips registration but still triggers the
			// re-prepare and the closing of the callable statement.
			if (outParam != null && outParam.size() != 0)
			{
				if (!dbObject.isStoredProcedureCall())
				{
					throw new PersistentSessionException(CxContext.msgs.generateMsg(5028, CxMsgFormat.XRD_INT_ERROR, dbObject.getAccessor()));
				}
				registerOutputParameters(dbObject, outParam);
				outParamsExist = true;
			}
			
			// Update accessors only set updateCount and clear the result set; output parameters
			// are not fetched on this path.
			if(dbObject.isUpdate())
			{
				updateCount = thisStatement.executeUpdate();
				currentResultSet = null;
				currentAccessor = dbObject;
				return;
			}
			else
			{
				// For a stored procedure a true result has its result sets drained by
				// clearResultSets and a false one yields the update count; for a plain query a
				// true result becomes currentResultSet, and a missing result set throws 5506.
				boolean ret = thisStatement.execute();
				if (ret)
				{
					if (dbObject.isStoredProcedureCall())
						clearResultSets(thisStatement);
					else
					{
						ResultSet rs = thisStatement.getResultSet();
						if (rs == null)
							throw new PersistentSessionException(
								JdbcException.getException(null, 9, 5506, null));
						currentResultSet = rs;
					}
					currentAccessor = dbObject;
				}
				else if (ret == false && dbObject.isStoredProcedureCall())
					updateCount = thisStatement.getUpdateCount();
				
				if (dbObject.isStoredProcedureCall())
					currentResultSet = null;
			}
			// Output values are read after execution and before the callable statement is closed
			// below; the next call prepares it again.
			if (outParamsExist)
				fetchOutputParameters(dbObject, outParam);
				
			if (dbObject.isStoredProcedureCall() && outParam != null)
			{
				callStmt = (CallableStatement)dbObject.getStmtHandle();
				if(callStmt!=null)
				{
					dbObject.setStmtHandle((PreparedStatement) null);
					callStmt.close();
				}
			}
		}
		catch(SQLException e)
		{
				PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(e, 
					7, 
					5507, 
					dbAccessorIfIdentifier));
				pe.setSQLExceptionCodes(e);

					// When the connection check returns, the failed call is not repeated; the
					// transient exception tells the caller to run it again.
					handlePossibleConnectException(e, pe);
					
				PersistentSessionException pe2 = new PersistentSessionTransientException(JdbcException.getException(e, 
					7, 
					5507, 
					dbAccessorIfIdentifier));
				pe2.setSQLExceptionCodes(e);
				throw pe2;

		}
	}
	public final String replaceParms(String query, CxVector parms) throws PersistentSessionException
	{
		// Scans the query one character at a time and swaps each '?' for the next value. Example:
		// "where A = ? and B = ?" with ["O'Brien", 5] gives "where A = 'O''Brien' and B = 5", or
		// "N'O''Brien'" for driver type 3.
		char[] query_chars = new char[query.length()];
		char locChar = 0;
		int	  len		= query.length();
		CxStringBuffer queryBuf = new CxStringBuffer(len);
		Object obj = null;
		int parm_count = 0;

		// A null vector returns the query unchanged, '?' characters included; surplus values are
		// ignored, and a '?' inside a quoted literal also consumes a value.
		if (parms == null)
		{
			return(query);
		}

		query.getChars(0, query.length(), query_chars, 0);

		for (int i=0; i<query.length(); i++)
		{
			locChar = query_chars[i];

			if (locChar == JDBC_DELIM)
			{
				obj = parms.elementAt(parm_count++);

				if (obj instanceof String)
				{
					// quotes inside the value are doubled so it stays a literal
					String value = ((String)obj).replace("'", "''");
					if (JDBCdriverType == 3)
						queryBuf.append("N" + quoteDelimeter + value + quoteDelimeter);
					else
						queryBuf.append(quoteDelimeter+value+quoteDelimeter);
				}
				else if (obj instanceof Integer)
					queryBuf.append(((Integer)obj).intValue());
				else if (obj instanceof Long)
					queryBuf.append(((Long)obj).longValue());
				else if (obj instanceof Double)
					queryBuf.append(((Double)obj).doubleValue());
				else if (obj instanceof Float)
					queryBuf.append(((Float)obj).floatValue());
				else if (obj instanceof CxSqlNull)
					queryBuf.append("null");

				else if (obj != null)
				{
					throw new PersistentSessionException(
						CxContext.msgs.generateMsg(5020, 
							CxMsgFormat.XRD_ERROR, new Integer(parm_count-1).toString(), query));
				}
				else
				{
						queryBuf.append("null");
				}
			}
			else
				queryBuf.append(locChar);
		}

		return(queryBuf.toString());

	}
	public final String replaceParms(String query, Vector parms) throws PersistentSessionException
	{
		// Same substitution for a java.util.Vector; running out of values throws
		// ArrayIndexOutOfBoundsException from elementAt, which executeImmediate turns into a
		// PersistentSessionException.
		char[] query_chars = new char[query.length()];
		char locChar = 0;
		int	  len		= query.length();
		StringBuffer queryBuf = new StringBuffer(len);
		Object obj = null;
		int parm_count = 0;

		if (parms == null)
		{
			return(query);
		}

		query.getChars(0, query.length(), query_chars, 0);

		for (int i=0; i<query.length(); i++)
		{
			locChar = query_chars[i];

			if (locChar == JDBC_DELIM)
			{
				obj = parms.elementAt(parm_count++);

				if (obj instanceof String)
				{
					// quotes inside the value are doubled so it stays a literal
					String value = ((String)obj).replace("'", "''");
					if (JDBCdriverType == 3)
						queryBuf.append("N" + quoteDelimeter + value + quoteDelimeter);
					else
						queryBuf.append(quoteDelimeter+value+quoteDelimeter);
				}
				else if (obj instanceof Integer)
					queryBuf.append(((Integer)obj).intValue());
				else if (obj instanceof Long)
					queryBuf.append(((Long)obj).longValue());
				else if (obj instanceof Double)
					queryBuf.append(((Double)obj).doubleValue());
				else if (obj instanceof Float)
					queryBuf.append(((Float)obj).floatValue());
				else if (obj instanceof CxSqlNull)
					queryBuf.append("null");

				else if (obj != null)
				{
					throw new PersistentSessionException(
						CxContext.msgs.generateMsg(5020, 
							CxMsgFormat.XRD_ERROR, new Integer(parm_count-1).toString(), query));
				}
				else
				{
						queryBuf.append("null");
				}
			}
			else
				queryBuf.append(locChar);
		}

		return(queryBuf.toString());

	}

	public final void executeImmediate(String query) throws PersistentSessionException
	{
		// Shorthand for an ad hoc statement without parameters.
		executeImmediate(query, (CxVector) null);
	}
	public final void executeImmediate(String query, CxVector parms) throws PersistentSessionException
	{
		executeImmediate(query, parms, 0);
	}
	public final void executeImmediate(String query, CxVector parms, int offset) throws PersistentSessionException
	{
		char[] 						query_chars	= new char[query.length()];
		char 						locChar 	= 0;
		int	  						len			= query.length();
		CxStringBuffer 				queryBuf 	= new CxStringBuffer(len);
		int 						parm_count 	= 0;
		queryBuf.append(query);
		
		// The offset argument and the buffer built above play no part in what is executed; only
		// replaceParms output is sent.
		updateCount = 0;
		
		try
		{
			// The shared Statement is created on first use; if creation fails and the connection
			// check returns after a reconnect, creation is tried once more on the new connection.
			if (nonPreparedQuery == null)
			{
				try {
					nonPreparedQuery = conHdl.createStatement();
				}
				catch(SQLException s) {
					PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(s, 
						7, 
						5518, 
						currentQuery));
					pe.setSQLExceptionCodes(s);
					handlePossibleConnectException(s, pe);
					try {
						nonPreparedQuery = conHdl.createStatement();
					}
					catch(SQLException q) {
						pe = new PersistentSessionException(JdbcException.getException(s, 
							7, 
							5518, 
							currentQuery));
						pe.setSQLExceptionCodes(q);
						throw pe;
					}
				}
			}
			currentQuery = replaceParms(query, parms);
			
			if(myTrace.isEnabled())
			{
				CxContext.trace.write(sessionPool.getName(), "   ",
						(new StringBuffer().append("Executing add hoc query: ").
							append(currentQuery)).toString());
			}
						
			try {
				// A true result makes the statement's result set current, and a missing one throws
				// 5506; otherwise the driver's update count is stored.
				if (nonPreparedQuery.execute(currentQuery))
				{
					currentResultSet = nonPreparedQuery.getResultSet();
					if (currentResultSet == null)
						throw new PersistentSessionException(
							JdbcException.getException(null, 9, 5506, currentQuery));
				}
				else
					updateCount = nonPreparedQuery.getUpdateCount();
			}
			catch(SQLException s) {
				PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(s, 
					7, 
					5518, 
					currentQuery));
				pe.setSQLExceptionCodes(s);
				handlePossibleConnectException(s, pe);
				try {
					// After a reconnect the old Statement belongs to the closed connection, so a
					// new one is created and the same SQL runs once more; a second failure reports
					// the first error's text with the second error's codes.
					nonPreparedQuery = conHdl.createStatement();
					if (nonPreparedQuery.execute(currentQuery))
					{
						currentResultSet = nonPreparedQuery.getResultSet();
						if (currentResultSet == null)
							throw new PersistentSessionException(
								JdbcException.getException(null, 9, 5506, currentQuery));
					}
					else
						updateCount = nonPreparedQuery.getUpdateCount();
				}
				catch (SQLException q) {
					pe = new PersistentSessionException(JdbcException.getException(s, 
						7, 
						5518, 
						currentQuery));
					pe.setSQLExceptionCodes(q);
					throw pe;
				}
			}
		}
		catch (StringIndexOutOfBoundsException s)
		{
				throw new PersistentSessionException(s.toString());
		}
		catch (ArrayIndexOutOfBoundsException a)
		{
				throw new PersistentSessionException(a.toString());
		}

	}
	public final void executeImmediate(String query, Vector parms) throws PersistentSessionException
	{
		char[] 						query_chars	= new char[query.length()];
		char 						locChar 	= 0;
		int	  						len			= query.length();
		StringBuffer 				queryBuf 	= new StringBuffer(len);
		int 						parm_count 	= 0;
		queryBuf.append(query);
		
		updateCount = 0;
		
		try
		{
			// Same flow as the CxVector overload, with substitution through the Vector form of
			// replaceParms.
			if (nonPreparedQuery == null)
			{
				try {
					nonPreparedQuery = conHdl.createStatement();
				}
				catch(SQLException s) {
					PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(s, 
						7, 
						5518, 
						currentQuery));
					pe.setSQLExceptionCodes(s);
					handlePossibleConnectException(s, pe);
					try {
						nonPreparedQuery = conHdl.createStatement();
					}
					catch(SQLException q) {
						pe = new PersistentSessionException(JdbcException.getException(s, 
							7, 
							5518, 
							currentQuery));
						pe.setSQLExceptionCodes(q);
						throw pe;
					}
				}
			}
			currentQuery = replaceParms(query, parms);
			
			if(myTrace.isEnabled())
			{
				CxContext.trace.write(sessionPool.getName(), "   ",
						(new StringBuffer().append("Executing add hoc query: ").
							append(currentQuery)).toString());
			}
					
			try {
				if (nonPreparedQuery.execute(currentQuery))
				{
					currentResultSet = nonPreparedQuery.getResultSet();
					if (currentResultSet == null)
						throw new PersistentSessionException(
							JdbcException.getException(null, 9, 5506, currentQuery));
				}
				else
					updateCount = nonPreparedQuery.getUpdateCount();
			}
			catch(SQLException s) {
				PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(s, 
					7, 
					5518, 
					currentQuery));
				pe.setSQLExceptionCodes(s);
				handlePossibleConnectException(s, pe);
				
				try {
					nonPreparedQuery = conHdl.createStatement();
					if (nonPreparedQuery.execute(currentQuery))
					{
						currentResultSet = nonPreparedQuery.getResultSet();
						if (currentResultSet == null)
							throw new PersistentSessionException(
								JdbcException.getException(null, 9, 5506, currentQuery));
					}
					else
						updateCount = nonPreparedQuery.getUpdateCount();
				}
				catch (SQLException q) {
					pe = new PersistentSessionException(JdbcException.getException(s, 
						7, 
						5518, 
						currentQuery));
					pe.setSQLExceptionCodes(q);
					throw pe;
				}
			}
		}

		catch (StringIndexOutOfBoundsException s)
		{
				throw new PersistentSessionException(s.toString());
		}
		catch (ArrayIndexOutOfBoundsException a)
		{
				throw new PersistentSessionException(a.toString());
		}
	
	}

	public final void executeImmediate(CxVector queries) throws PersistentSessionException
	{
		// Runs each query as its own executeImmediate call rather than as a batch.
		executeImmediate(queries, (CxVector) null);
	}

	public final void executeImmediate(CxVector queries, CxVector parmsList, int offset) throws PersistentSessionException
	{
		// Query and parameter lists must be the same size, e.g. three queries with two parameter
		// vectors throw 5031.
		if (parmsList != null && (queries.size() != parmsList.size()))
		{
			throw new PersistentSessionException(
				CxContext.msgs.generateMsg(5031, CxMsgFormat.XRD_ERROR));
		}
		
		updateCount = 0;

		try
		{
			if (nonPreparedQuery == null)
			{
				try {
					nonPreparedQuery = conHdl.createStatement();
				}
				catch(SQLException s) {
					PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(s, 
						7, 
						5518, 
						currentQuery));
					pe.setSQLExceptionCodes(s);
					handlePossibleConnectException(s, pe);
					try {
						nonPreparedQuery = conHdl.createStatement();
					}
					catch(SQLException q) {
						pe = new PersistentSessionException(JdbcException.getException(q, 
							7, 
							5518, 
							currentQuery));
						pe.setSQLExceptionCodes(q);
						throw pe;
					}
				}
			}

			// Statements are added to the batch only when a non-empty parameter list is given;
			// with a null list an empty batch is executed.
			if (parmsList != null && parmsList.size() > 0)
			{
				String query = null;
				String curr_query = null;
				CxVector currParms = null;


				for (int inx=0; inx < parmsList.size(); inx++)
				{
					query = (String) queries.elementAt(inx);
					currParms = (CxVector)parmsList.elementAt(inx);
					curr_query = replaceParms(query, currParms);

					// we hope the driver won't upshift within braces when using stored procedures
					if (JDBCdriverType == 0
						|| JDBCdriverType == 2
						|| JDBCdriverType == 4)
							curr_query = curr_query.toUpperCase();

					try {
						nonPreparedQuery.addBatch(curr_query);
					}
					catch(SQLException s) {
						PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(s, 
							7, 
							5518, 
							currentQuery));
						pe.setSQLExceptionCodes(s);
						handlePossibleConnectException(s, pe);
						try {
							nonPreparedQuery.addBatch(curr_query);
						}
						catch(SQLException q) {
							pe = new PersistentSessionException(JdbcException.getException(q, 
								7, 
								5518, 
								currentQuery));
							pe.setSQLExceptionCodes(q);
							throw pe;
						}
					}

					currentQuery = currentQuery + "\n" + curr_query;
				}
			}

			if(myTrace.isEnabled())
			{
				CxContext.trace.write(sessionPool.getName(), "   ",
						(new StringBuffer().append("Executing add hoc query: ").
							append(currentQuery)).toString());
			}

			int[] ret;
			try {
				// If the batch fails and the connection check returns, executeBatch is retried
				// once on the same Statement.
				ret = nonPreparedQuery.executeBatch();
			}
			catch(SQLException s) {
				PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(s, 
					7, 
					5518, 
					currentQuery));
				pe.setSQLExceptionCodes(s);
				handlePossibleConnectException(s, pe);
				try {
					ret = nonPreparedQuery.executeBatch();
				}
				catch(SQLException q) {
					pe = new PersistentSessionException(JdbcException.getException(q, 
						7, 
						5518, 
						currentQuery));
					pe.setSQLExceptionCodes(q);
					throw pe;
				}
			}
			// updateCount is the sum of the per-statement counts, e.g. [1, 3, 0] gives 4; JDBC's
			// negative markers for unknown or failed counts are summed as they come.
			updateCount = 0;
			for (int i = 0; i < ret.length; i++)
				updateCount += ret[i];
			
		}
		catch (StringIndexOutOfBoundsException s)
		{
				throw new PersistentSessionException(s.toString());
		}
		catch (ArrayIndexOutOfBoundsException a)
		{
				throw new PersistentSessionException(a.toString());
		}
	}
	public final void executeImmediate(CxVector queries, CxVector parmsList) throws PersistentSessionException
	{
		// Each query runs separately in list order; a failure stops the loop, earlier statements
		// have already run, and updateCount and the result set reflect only the last query
		// executed.
		if (parmsList != null && (queries.size() != parmsList.size()))
			throw new PersistentSessionException(
				CxContext.msgs.generateMsg(5031, CxMsgFormat.XRD_ERROR));
		

		for (int i = 0; i < queries.size(); ++i)
		{
			executeImmediate((String)queries.elementAt(i), (parmsList!= null) ? 
				(CxVector) parmsList.elementAt(i) : (CxVector) null);
			
		}
	}

	public final ResultSet getResultSet()
	{
		// Returns the live result set; a later query or flush replaces or closes it.
		return (currentResultSet);
	}

	public final String readBLOB(String queryID, CxVector parms) throws PersistentSessionException
	{
		CxStringBuffer	blob	= new CxStringBuffer();
		Statement			stmt	= null;
		ResultSet			rs		= null;
		
		try
		{
			// Runs the accessor and reads every row of its first column into one string; the rows
			// are read here directly, so hasMoreElements does not close this result set.
			doService(queryID, parms);

			while (currentResultSet.next())
			{
				// Driver type 4 reads each value as a byte array in one step; other drivers stream
				// it, decoding UTF-8 one character at a time.
				if (sessionPool.getDriverType() != 4)
				{
					InputStreamReader	r		= new InputStreamReader(currentResultSet.getBinaryStream(PARAMETER_INDEX_OFFSET),"UTF8");
					int						input	= -1;

					while ((input = r.read()) != -1)
					{
						blob.append((char)input);
					}
				}
				else
				{
					byte[] buf = currentResultSet.getBytes(PARAMETER_INDEX_OFFSET);
					blob.append(new String(buf, "UTF8"));
				}
			}
		}
		catch(SQLException b)
		{
				PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(b, 
					7, 
					5518, 
					"reading BLOB"));
				pe.setSQLExceptionCodes(b);
				handlePossibleConnectException(b, pe);
				PersistentSessionException pe2 = new PersistentSessionTransientException(JdbcException.getException(b, 
					7, 
					5518, 
					"reading BLOB"));
				pe2.setSQLExceptionCodes(b);
				throw pe2;
		}
		catch(Exception e)
		{
			CxVector v1 = new CxVector(2);
			v1.addElement("reading BLOB");
			v1.addElement(e.toString());
			throw new PersistentSessionException(CxContext.msgs.generateMsg(
				5518, 
				CxMsgFormat.XRD_FATAL, 
				v1));
		}


		return(blob.toString());
	}
	//***************************************************************
	//	Writes blob data with the query named in parms[0] and the data
	//	in parms[1]. A non-negative offset is passed to the query as an
	//	extra parameter; a negative offset overwrites the blob. For
	//	functions 1, 3 and 5 an overwrite then reads the new position
	//	with the query in parms[2] and returns it.
	//***************************	
	public long writeBLOB(CxVector parms, long offset, int function) throws PersistentSessionException
	{
		int				parm	= 0;
		Statement		stmt	= null;
		ResultSet		rs		= null;
		CxVector					dataParameters	= new CxVector();

        // A negative offset selects overwrite mode, e.g. -1 overwrites the blob while 0 is passed
        // to the query as an extra Long parameter.
        boolean overwriteMode = offset < 0;
        
		try
		{
			// Function codes other than 1, 3, 4 and 5 do nothing and return the offset unchanged,
			// e.g. function 2 with offset 10 returns 10.
			switch (function)
			{
				case 4:
				{
                    String queryID = (String)parms.elementAt(parm++);
					
					dataParameters.addElement(parms.elementAt(parm++));
					if (overwriteMode)
                    {
						// Function 4 also holds the shared blob lock for an overwrite but reads
						// back no position.
						synchronized(blobSemaphore)
						{
                        	doService(queryID, dataParameters);
						}
					}
					else
					{
						dataParameters.addElement(new Long(offset));
						doService(queryID, dataParameters);
					}

                    break;
                }
				case 1:
				case 3:
				case 5:
				{
                    String queryID = (String)parms.elementAt(parm++);
					
					dataParameters.addElement(parms.elementAt(parm++));
					if (overwriteMode == false)
                    {
						dataParameters.addElement(new Long(offset));
						doService(queryID, dataParameters);
						break;
					}
					
					// The write and the position query run under one lock, so no other
					// overwrite-mode write in this JVM can run between them.
					synchronized(blobSemaphore)
					{
						doService(queryID, dataParameters);

						try
	                    {
							stmt	= conHdl.createStatement();
	                    }
	                    catch (SQLException s1)
	                    {
							PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(s1, 
								7, 
								5507, 
								"writeBLOB"));
							pe.setSQLExceptionCodes(s1);
							handlePossibleConnectException(s1, pe);
							// After the connection check returns, the statement is created again
							// on the new connection without a further catch.
							stmt	= conHdl.createStatement();
	                    }
	
	                    // the last row holds the new offset
						String posQuery = (String)parms.elementAt(parm++);
						
						try
	                    {
							rs		= stmt.executeQuery(posQuery);
	                    }
	                    catch (SQLException s2)
	                    {
							PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(s2, 
								7, 
								5507, 
								"writeBLOB"));
							pe.setSQLExceptionCodes(s2);
							handlePossibleConnectException(s2, pe);
							stmt	= conHdl.createStatement();
							rs		= stmt.executeQuery(posQuery);
	                    }
	                    
						// If the position query returns no rows, the negative input offset is
						// returned unchanged.
						while (rs.next())
						{
							offset	= rs.getLong(1);
						}
	
						stmt.close();

					}	// synchronized

                    break;
                }
				default:
					break;
			}
		}
		catch(SQLException s)
		{
			// Connection warnings are printed before the error is classified.
			checkForWarning();

			PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(s, 
				7, 
				5507, 
				"writeBLOB"));
			pe.setSQLExceptionCodes(s);
			handlePossibleConnectException(s, pe);
			
			PersistentSessionException pe2 = new PersistentSessionTransientException(JdbcException.getException(s, 
				7, 
				5507, 
				"writeBLOB"));
			pe2.setSQLExceptionCodes(s);
			throw pe2;
		}
		
		return(offset);
	}
	public final String getCurrentUser() throws PersistentSessionException
	{
		// Upper-cased user name of this session's connection; the static form works on any
		// connection.
		return(getCurrentUser(conHdl));
	}
	public final static String getCurrentUser(Connection hdl) throws PersistentSessionException
	{
		String currentUser = null;
		try
		{
			// A failure becomes message 5519 with the SQL codes; the static form runs no
			// connection check.
			currentUser = hdl.getMetaData().getUserName().toUpperCase();
		}
		catch(SQLException f)
		{
			PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(f, 
				7, 
				5519, 
				null));
			pe.setSQLExceptionCodes(f);
			throw pe;
		}

		return(currentUser);
	}
	public final CxVector getSchemaInfo(String tableName) throws PersistentSessionException
	{
		// For driver types 0, 2 and 4 the table name is upper-cased; DB type 1 searches with a
		// null schema, every other type uses the current user as schema.
		if 
		(
			sessionPool.getDriverType() == 0
			|| sessionPool.getDriverType() == 2
			|| sessionPool.getDriverType() == 4
		)
		{
			tableName = tableName.toUpperCase();
		}
		if(sessionPool.getDBType() == 1)
			return(getSchemaInfo(null, tableName));
		else
			return(getSchemaInfo(getCurrentUser(), tableName));
	}
	public final CxVector getSchemaInfo(String schemaName, String tableName) throws PersistentSessionException
	{
		if 
		(
			sessionPool.getDriverType() == 0
			|| sessionPool.getDriverType() == 2
			|| sessionPool.getDriverType() == 4
		)
		{
			tableName = tableName.toUpperCase();
		}
		return(getSchemaInfo(conHdl, schemaName, tableName));
	}
	/**
	 * Names are JDBC search patterns, so '%' and '_' act as wildcards; the result holds column 3
	 * (TABLE_NAME) of each match and is empty when none match.
	 */
	public final static CxVector getSchemaInfo(Connection hdl, String schemaName, String tableName) throws PersistentSessionException
	{
		CxVector returnSet = null;

		try
		{
			ResultSet rs	= hdl.getMetaData().getTables(
								null, 
								schemaName, 
								tableName, 
								null
							);

			returnSet = new CxVector();
			while(rs.next())
				returnSet.addElement(rs.getString(3));
			rs.close();
		}
		catch(SQLException g)
		{
			PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(g, 
				6, 
				5515, 
				null));
			pe.setSQLExceptionCodes(g);
			throw pe;
		}

		return(returnSet);

	}
	public final CxVector getSPInfo(String schemaName, String spName) throws PersistentSessionException
	{
		return(getSPInfo(conHdl, schemaName, spName));
	}
	/**
	 * Returns column 3 (PROCEDURE_NAME) of each procedure matching the patterns; empty when none
	 * match.
	 */
	public final static CxVector getSPInfo(Connection hdl, String schemaName, String spName) throws PersistentSessionException
	{
		CxVector returnSet = null;
		
		try
		{
			ResultSet rs	= hdl.getMetaData().getProcedures(
								null, 
								schemaName, 
								spName 
							);

			returnSet = new CxVector();
			while(rs.next())
				returnSet.addElement(rs.getString(3));
			rs.close();
		}
		catch(SQLException g)
		{
			PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(g, 
				6, 
				5515, 
				null));
			pe.setSQLExceptionCodes(g);
			throw pe;
		}

		return(returnSet);

	}
	/**
	 * Returns column 4 (COLUMN_NAME) for each match; unlike the static lookups, failures here go
	 * through the connection check.
	 */
	public final CxVector getColumnInfo(String schemaName, String tableName, String columnName) throws PersistentSessionException
	{
		CxVector returnSet = null;

		try
		{
			ResultSet rs	= conHdl.getMetaData().getColumns(
								null, 
								schemaName, 
								tableName, 
								columnName
							);

			returnSet = new CxVector();

			while(rs.next())
				returnSet.addElement(rs.getString(4));
			rs.close();
		}
		catch(SQLException g)
		{
			PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(g, 
				6, 
				5515, 
				null));
			pe.setSQLExceptionCodes(g);
			
			handlePossibleConnectException(g, pe);
			
			PersistentSessionException pe2 = new PersistentSessionTransientException(JdbcException.getException(g, 
				6, 
				5515, 
				null));
			pe2.setSQLExceptionCodes(g);
			throw pe2;
			
		}

		return(returnSet);

	}
	//
	//	Returns the names of the current user's sequences that match the given name.
	//
	public final CxVector getSequenceInfo(String sequenceName) throws PersistentSessionException
	{
		return(getSequenceInfo(conHdl, sequenceName, JDBCdriverType));
	}
	/**
	 * Driver type 4 searches the catalog view restricted to the current user's schema; other
	 * drivers search the user's own sequences view. The database upper-cases the pattern, and LIKE
	 * lets '%' and '_' act as wildcards.
	 */
	public final static CxVector getSequenceInfo(Connection conHdl, String sequenceName, int driverType) throws PersistentSessionException
	{
		CxVector	info			= new CxVector();
		ResultSet	rs				= null;
		Statement	stmt			= null;
		String		query			= null;
		// quotes inside the name are doubled so it stays a literal
		String		safeName		= (sequenceName == null) ? null : sequenceName.replace("'", "''");

		try
		{

			stmt = conHdl.createStatement();

			if (driverType == 4)
			{
				query	= "select SEQNAME "
						+ "from syscat.sequences s "
						+ "where s.SEQNAME like UPPER('" 
						+ safeName +	"')"
						+ "AND S.SEQSCHEMA = '"
						+ getCurrentUser(conHdl)
						+ "'";
			}
			else
			{
				query	= "select SEQUENCE_NAME from USER_SEQUENCES where SEQUENCE_NAME like UPPER('" + safeName +	"')";
			}

			rs = stmt.executeQuery(query);
	
			while (rs.next())
			{
				info.addElement(rs.getString(1));
			}
			rs.close();
		}
		catch(SQLException g)
		{
			PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(g, 
				6, 
				5515, 
				null));
			pe.setSQLExceptionCodes(g);
			throw pe;
		}
		return info;
	}
	/**
	 * unique=false asks for every index, not only unique ones, and approximate=true allows cached
	 * statistics; column 6 (INDEX_NAME) can be null for statistics rows.
	 */
	public final CxVector getIndexInfo(String schemaName, String tableName) throws PersistentSessionException
	{
		CxVector returnSet = null;
		
		try
		{
			returnSet = new CxVector();

			ResultSet rs	= conHdl.getMetaData().getIndexInfo(
								null,
								schemaName,
								tableName,
								false,
								true
							);
			while(rs.next())
				returnSet.addElement(rs.getString(6));
			rs.close();
		}
		catch(SQLException g)
		{
			PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(g, 
				6, 
				5515, 
				null));
			pe.setSQLExceptionCodes(g);
			
			handlePossibleConnectException(g, pe);
			
			PersistentSessionException pe2 = new PersistentSessionTransientException(JdbcException.getException(g, 
				6, 
				5515, 
				null));
			pe2.setSQLExceptionCodes(g);
			throw pe2;
			
		}
		return(returnSet);
	}
	public boolean existsStoredProcedure(String schema, String sp) throws PersistentSessionException
	{
		String dbSchema;
		String dbSp;

		// it it will be upshifted, then we should upshift it
		dbSp = sp;
		// The procedure name is upper-cased for driver types 0, 2 and 4; the schema is used as
		// given or, when null, replaced by the current user except on DB type 1.
		if (
			JDBCdriverType == 0
			|| JDBCdriverType == 4
			|| JDBCdriverType == 2
		)
			dbSp = dbSp.toUpperCase();

		String myschema = null;

		if (sessionPool.getDBType() == 1)
			myschema = null;
		else
			myschema = (schema == null)? getCurrentUser(): schema;

		CxVector v = getSPInfo(myschema, dbSp);
		if (v == null ||  v.size() == 0)
			return (false);
		return (true);
	}
	public boolean existsTable(String schema, String table) throws PersistentSessionException
	{
		// upshift it for drivers without case sensitivity
		String upper_table = table;
		CxVector v;
		// An explicit schema is passed as given; a null schema goes through getSchemaInfo(String),
		// which picks the schema from the DB type.
		if (JDBCdriverType == 0
			|| JDBCdriverType == 2
			|| JDBCdriverType == 4						
			)
				upper_table = table.toUpperCase();

		if (schema == null)
			v = getSchemaInfo(upper_table);
        else
			v = getSchemaInfo(schema, upper_table);

		if (v == null ||  v.size() == 0)
			return (false);
		return (true);
	}

	public boolean existsSequence(String sequence) throws PersistentSessionException
	{
		// upshift it for drivers without case sensitivity
		String upper_sequence = sequence;
		CxVector v;
		// Only the name is upper-cased here; getSequenceInfo chooses the query by driver type.
		if (JDBCdriverType == 0 
			|| JDBCdriverType == 2 
			|| JDBCdriverType == 4)
				upper_sequence = sequence.toUpperCase();
	
		v = getSequenceInfo(conHdl, upper_sequence, JDBCdriverType);

		if (v == null ||  v.size() == 0)
			return (false);
		return (true);
	}

	public boolean existsColumn(String schema, String table, String column) throws PersistentSessionException
	{

		String dbSchema = new String();
		String dbTbl = new String();
		String dbCol = new String();

		// it it will be upshifted, then we should upshift it
		dbTbl = table;
		dbCol = column;
		// Table and column names are upper-cased together for driver types 0, 2 and 4, and the
		// lookup succeeds when any column matches.
		if (
			JDBCdriverType == 0
			|| JDBCdriverType == 2
			|| JDBCdriverType == 4
		)
		{
			dbTbl = dbTbl.toUpperCase();
			dbCol = dbCol.toUpperCase();
		}

		String myschema = null;

		if (sessionPool.getDBType() == 1)
			myschema = null;
		else
			myschema = (schema == null)? getCurrentUser(): schema;


		CxVector v = getColumnInfo(myschema, dbTbl, dbCol);
		if (v == null || v.size() == 0)
			return (false);
		return (true);
	}
	public boolean existsIndex(String schema, String table, String index) throws PersistentSessionException
	{
		String dbSchema = new String();
		String dbTbl = new String();
		String dbIdx = new String();

		// it it will be upshifted, then we should upshift it
		dbTbl = table;
		dbIdx = index;

		if (
			JDBCdriverType == 0
			|| JDBCdriverType == 2
			|| JDBCdriverType == 4
		)
		{
			dbTbl = dbTbl.toUpperCase();
		}
		// Index names are upper-cased only for driver type 4, but the loop below compares ignoring
		// case, so a match does not depend on it.
		if (
			JDBCdriverType == 4
		)
		{
			dbIdx = dbIdx.toUpperCase();
		}

		String myschema = null;

		if (sessionPool.getDBType() == 1)
			myschema = null;
		else
			myschema = (schema == null)? getCurrentUser(): schema;


		CxVector v = getIndexInfo(myschema, dbTbl);
		if (v == null)
			return (false);

        for (int i=0; i<v.size(); ++i)
		{
			String x = (String) v.elementAt(i);
			// Null names from statistics rows are skipped rather than compared.
			if (x == null)
                continue;
			if (x.equalsIgnoreCase(dbIdx))
			{
				return (true);
			}
        }
        return (false);

	}

	//
	//	nextRow returns numeric and decimal columns as the driver delivers
	//	them; nextElement converts them to Integer for some drivers.
	//
	
	public final Object nextRow() throws PersistentSessionException
	{
		return nextElement(false);
	}
	
	public final Object nextElement() throws PersistentSessionException
	{
		return nextElement(true);
	}

	private final Object nextElement(boolean convertIntegralTypes) throws PersistentSessionException
	{
		// Reads the current row only and does not move the cursor, so hasMoreElements must be
		// called first; a null result set throws 5508.
		List									record 					= new CxVector();

		ResultSetMetaData rsMeta;
		int columnCount;
		int columnType;

		if(currentResultSet == null)
			throw new PersistentSessionException(JdbcException.getException(null, 
				9, 
				5508, 
				null));

		try
		{
			rsMeta			= currentResultSet.getMetaData();
		}
		catch(SQLException f1)
		{
			PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(f1, 
				6, 
				5507, 
				(currentAccessor != null) ? 
					currentAccessor.getName() : currentQuery));
			
			pe.setSQLExceptionCodes(f1);
			handlePossibleConnectException(f1, pe);
			
			PersistentSessionException pe2 = new PersistentSessionTransientException(JdbcException.getException(f1, 
				6, 
				5507, 
				((currentAccessor != null) ? 
					currentAccessor.getName() : currentQuery)));
			pe2.setSQLExceptionCodes(f1);
			throw pe2;
		}

		try
		{
			columnCount = rsMeta.getColumnCount();

			Object element = null;
			String resultStr = null;
			boolean integralLongType = false;
			Object oRet = null;
			for(int i=1; i<=columnCount; i++)
			{
				columnType = rsMeta.getColumnType(i); 

				switch(columnType)
				{
					// Binary long columns come back as streams tied to the cursor; per JDBC they
					// must be read before the cursor moves.
					case java.sql.Types.LONGVARBINARY:
                    record.add(currentResultSet.getBinaryStream(i));
                    break;

					// character columns are read as strings
					case java.sql.Types.CHAR:
					case java.sql.Types.VARCHAR: 
						resultStr = currentResultSet.getString(i);
						record.add(resultStr);
						break;

					default:
						Object oRS = currentResultSet.getObject(i);

						// wasNull is checked after getObject, so SQL NULL always becomes a null
						// element whatever the column type.
						if(currentResultSet.wasNull())
						{
							record.add(null);
						}
						else
						{
							switch(columnType)
							{
							    case java.sql.Types.NUMERIC:
								case java.sql.Types.DECIMAL:
                                    integralLongType = false;
									// For driver types 0 and 2 with conversion on, NUMERIC and
									// DECIMAL become Integer through intValue: 12.7 becomes 12,
									// and values beyond the int range keep only their low 32 bits.
									if(JDBCdriverType == 0
									   || JDBCdriverType == 2)
										integralLongType = true;

									if (convertIntegralTypes && integralLongType)
										record.add(new Integer(((BigDecimal)oRS).intValue()));
									else
									{
										record.add(oRS);
									}
								break;

								default:
									record.add(oRS);
							}

						}
				}
			}
			// Return a list of elements.
			return(record);
		}
		catch(SQLException g)
		{
			PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(g, 
				7, 
				5507, 
				(currentAccessor != null) ? 
					currentAccessor.getName() : currentQuery));
			pe.setSQLExceptionCodes(g);
			handlePossibleConnectException(g, pe);

			PersistentSessionException pe2 = new PersistentSessionTransientException(JdbcException.getException(g, 
				7, 
				5507, 
				(currentAccessor != null) ? 
					currentAccessor.getName() : currentQuery));
			pe2.setSQLExceptionCodes(g);
			throw pe2;
			
		}
	}

	public final boolean hasMoreElements() throws PersistentSessionException 
	{
		boolean ret = false;
		// With no result set the answer is false without any JDBC call.
		if (currentResultSet == null)
			return(ret);

		try
		{
			ret = currentResultSet.next();
		}
		catch(SQLException f)
		{
			PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(f, 
				6, 
				5507, 
				(currentAccessor != null) ? 
					currentAccessor.getName() : currentQuery));
			pe.setSQLExceptionCodes(f);
			handlePossibleConnectException(f, pe);
			
			PersistentSessionException pe2 = new PersistentSessionTransientException(JdbcException.getException(f, 
				6, 
				5507, 
				(currentAccessor != null) ? 
					currentAccessor.getName() : currentQuery));
			pe2.setSQLExceptionCodes(f);
			throw pe2;
			
		}
		// At the end of the rows the result set is closed and cleared, so a further call returns
		// false and nextElement throws 5508.
		if (ret == false)
		{
			if(closeStatementOnLastRow)
			{
				try
				{
					currentResultSet.close();
				}
				catch(SQLException f)
				{
					PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(f, 
						6, 
						5507, 
						(currentAccessor != null) ? 
							currentAccessor.getName() : currentQuery));
					pe.setSQLExceptionCodes(f);
					
					handlePossibleConnectException(f, pe);
					
					
				PersistentSessionException pe2 = new PersistentSessionTransientException(JdbcException.getException(f, 
					6, 
					5507, 
					(currentAccessor != null) ? 
						currentAccessor.getName() : currentQuery));
				pe2.setSQLExceptionCodes(f);
				throw pe2;
					
				}
				currentResultSet = null;
			}
		}

		return (ret);
	}

	public final void flush() throws PersistentSessionException
	{
		// Safe to call with no result set; the field is cleared either way unless closing fails.
		if (currentResultSet != null)
		{
			try
			{
				currentResultSet.close();
			}
			catch(SQLException d)
			{
				PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(d, 
					6, 
					5516, 
					null));
				
				handlePossibleConnectException(d, pe);
				
				pe.setSQLExceptionCodes(d);
				
				PersistentSessionException pe2 = new PersistentSessionTransientException(JdbcException.getException(d, 
					6, 
					5516, 
					null));
				pe2.setSQLExceptionCodes(d);
				throw pe2;
			}
		} 
		currentResultSet = null;
		
		return;
	}

	public int getUpdateCount()
	{
		// Reflects only the most recent doService or executeImmediate call.
		return updateCount;
	}
	
	public final void setMaxRowCount(String queryId, int countBuffer) throws PersistentSessionException
  	{
    	// Unknown identifiers and accessors without a statement handle are ignored; per JDBC a
    	// count of 0 means no row limit.
    	if (accessorDir.containsKey(queryId))
    	{
      		DBAccessorObject dbVar = (DBAccessorObject)accessorDir.get(queryId);
      		Statement dbStmt = null;

      		try
      		{
        		dbStmt = dbVar.getStmtHandle();
      		}
      		catch(SQLException d)
      		{
		  		PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(d, 
					7, 
					5523, 
					dbVar.getName()));
			  pe.setSQLExceptionCodes(d);
	
			  handlePossibleConnectException(d, pe);
			  
				PersistentSessionException pe2 = new PersistentSessionTransientException(JdbcException.getException(d, 
				7, 
				5523, 
				dbVar.getName()));
				pe2.setSQLExceptionCodes(d);
				throw pe2;

      		}

      		if (dbStmt != null)
				try
				{
          			dbStmt.setMaxRows(countBuffer);
				}
				catch(SQLException d)
				{
					PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(d, 
						7, 
						5523, 
						dbVar.getName()));
					
					pe.setSQLExceptionCodes(d);
	  				
					handlePossibleConnectException(d, pe);
					
					PersistentSessionException pe2 = new PersistentSessionTransientException(JdbcException.getException(d, 
						7, 
						5523, 
						dbVar.getName()));
					pe2.setSQLExceptionCodes(d);
					throw pe2;
				}
    	}
  	}

	public final void registerAccessor(String dbAccessorIfIdentifier, 
                String queryName) throws PersistentSessionException
	{
		// Registers without replacement, so an existing identifier throws
		// DuplicateAccessorException.
		registerAccessor(dbAccessorIfIdentifier, queryName, false, null);
	}

	public final void registerAccessor(String dbAccessorIfIdentifier, 
                String queryName, boolean forReplace) throws PersistentSessionException
	{
		registerAccessor(dbAccessorIfIdentifier, queryName, forReplace, null);
                
	}

	public final void registerAccessor(String dbAccessorIfIdentifier, 
				String queryName, boolean forReplace, 
				java.util.Date registrationTimestamp) throws PersistentSessionException
	{

		if(myTrace.isEnabled())
		{
			CxVector v = new CxVector(2);
			v.addElement(dbAccessorIfIdentifier);
			v.addElement(queryName);
			CxContext.trace.write(sessionPool.getName(), "   ",
					CxContext.msgs.generateMsg(6251, 
						CxMsgFormat.XRD_TRACE, v).getMsg());
		}
		
		// With forReplace the old statement is closed and its entry removed first, and an absent
		// identifier is fine; without it a duplicate throws before anything is prepared.
		if(forReplace == true)
		{
			releasePreparedSql(dbAccessorIfIdentifier);
		}
		else
			if(true == accessorDir.containsKey(dbAccessorIfIdentifier))
			{
				throw new DuplicateAccessorException(
					CxContext.msgs.generateMsg(5511, CxMsgFormat.XRD_FATAL, dbAccessorIfIdentifier));

			}

		DBAccessorObject	dbVar = null;
		String queryStr = queryName;

		// For driver types 0, 2 and 4 the whole SQL text is upper-cased, string literals included.
		if (JDBCdriverType == 0
			|| JDBCdriverType == 2
			|| JDBCdriverType == 4
			)
				queryStr = queryStr.toUpperCase();

		try
		{
				// The accessor prepares against the current conHdl; the directory entry is added
				// only after that succeeds.
				dbVar = new DBAccessorObject (dbAccessorIfIdentifier, queryStr , conHdl, registrationTimestamp);
		}
		catch(DBAccessorObjectException dbe)
		{
				throw new PersistentSessionException(dbe.getExceptionObject());
		}

		accessorDir.put(dbAccessorIfIdentifier, dbVar);

		return;
	}

	public final void beginWork() throws PersistentSessionException
	{
		// Nested transactions are refused with message 5026.
		if(inTransaction == true)
			throw new PersistentSessionException(CxContext.msgs.generateMsg(5026, CxMsgFormat.XRD_FATAL));
		
		try
		{
			conHdl.setAutoCommit(false);
		}
		catch(SQLException f)
		{
			PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(f, 
				7, 
				5516, 
				null));
			
			// If the connection check returns after a reconnect, auto-commit is switched off once
			// more on the new connection; inTransaction is set only after success.
			handlePossibleConnectException(f, pe);
			pe.setSQLExceptionCodes(f);
		
			try{
				conHdl.setAutoCommit(false);
			}
			catch(SQLException q) {
				pe = new PersistentSessionException(JdbcException.getException(f, 
					7, 
					5516, 
					null));
				pe.setSQLExceptionCodes(f);
				
				throw pe;
			}
		}
		inTransaction = true;
		return;
	}

	public final void commit() throws PersistentSessionException
	{
		// Even if the commit or setAutoCommit fails, future attempts should not use tranactions again
		// therefore set this to false no matter what.
		inTransaction = false;		
		
		try
		{
			// Because inTransaction is already cleared, a connection loss here counts as scoped
			// only when inService is still set.
			conHdl.commit();
		}
		catch(SQLException f)
		{
			PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(f, 
					7, 
					5516, 
					null));
			pe.setSQLExceptionCodes(f);
			
			handlePossibleConnectException(f, pe);
			
			PersistentSessionException pe2 = new PersistentSessionTransientException(JdbcException.getException(f, 
				7, 
				5516, 
				null));
			pe2.setSQLExceptionCodes(f);
			throw pe2;
		}
		
		// failures here are not reported to the caller
		try
		{
			// Errors restoring auto-commit run the connection check and one retry, and none of
			// them reach the caller.
			conHdl.setAutoCommit(true);
		}
		catch(SQLException f)
		{
			try	
			{
				handlePossibleConnectException(f);	
			}
			catch(PersistentSessionException p)
			{
			}
							
			// retry after a possible reconnect
			try
			{
				conHdl.setAutoCommit(true);
			}
			catch(SQLException g)
			{
				PersistentSessionException pe = new PersistentSessionException(JdbcException.getException(f, 
					7, 
					5516, 
					null));
				
				pe.setSQLExceptionCodes(f);
			}
		}	
	}

	public final void rollback() throws PersistentSessionException
	{
		//no matter what the transaction is done - set to false
		inTransaction = false;
		
		//try the rollback - in case the connection has come back go ahead and run it
		try
		{
			// A failed rollback is not reported to the caller; the method goes on to restore
			// auto-commit.
			conHdl.rollback();
		}
		catch(SQLException f)
		{
			PersistentSessionException pe = null;
			
			//a connection error triggers a reconnect; the outcome is ignored
			try
			{
				handlePossibleConnectException(f);
			}
			catch(PersistentSessionException p)
			{
				pe = p;
			}
		}	//catch for conHdl.rollback
	
		try
		{
			conHdl.setAutoCommit(true);
		}
		catch(SQLException f)
		{
			PersistentSessionException pe = null;
			try
			{
				// Any exception from the connection check is rethrown; if it returns, auto-commit
				// is set once more and a second failure throws.
				handlePossibleConnectException(f);		
			}
			catch(PersistentSessionException p)
			{
				throw p;
			}
				
			try
			{
				conHdl.setAutoCommit(true);
			}
			catch(SQLException g)
			{
				pe = new PersistentSessionException(JdbcException.getException(f, 
					7, 
					5516, 
					null));
				
				pe.setSQLExceptionCodes(g);
				
				throw pe;
			}
		}	//catch f on conHdl.setAutoCommit(true)				
	}

	private final void checkForWarning()
	{
		//	 Prints any warnings on the connection to the console.
		SQLWarning warning = null;

		try
		{
			// If the warnings cannot be read the method returns quietly; otherwise each warning in
			// the chain is printed to standard output.
			warning	= conHdl.getWarnings();
		}
		catch(SQLException h)
		{
			return;
		}

		if (warning != null)
		{
			System.out.println("\n *** Warning ***\n");

			while (warning != null)
			{
				System.out.println("SQLState: " +
					warning.getSQLState());
				System.out.println("Message:  " +
					warning.getMessage());
				System.out.println("Vendor:   " +
					warning.getErrorCode());
				System.out.println("");
				warning = warning.getNextWarning();
			}
		}
	}	

   	//This routine is called by public version of doService().
   	private final void setParameters(PreparedStatement tmpPrepStmt, CxVector data, CxVector parmIndex) throws PersistentSessionException
   	{
    	Object nextObject;
    	int parmInx = 0;
    	int indexCount = 0;

      	// Parameters are cleared first so values from an earlier call do not carry over; null
      	// elements are skipped and stay unbound.
      	int max = data.size();

      	try
      	{
        	tmpPrepStmt.clearParameters();

        	for(int i=0; i<max; i++)
        	{
          		// A non-empty index vector maps each value to a zero-based position: values [a, b]
          		// with indexes [2, 0] bind a to parameter 3 and b to parameter 1.
          		if(parmIndex != null && parmIndex.size() != 0)
            		parmInx = ((Integer)parmIndex.elementAt(i)).intValue();
          		else
            		parmInx = i;

          		nextObject = data.elementAt(i);
          		if(nextObject != null)
          		{
            		if(nextObject instanceof CxSqlNull)
            		{
              			tmpPrepStmt.setNull(parmInx + PARAMETER_INDEX_OFFSET, getSQLType(((CxSqlNull)nextObject).getTypeNum()));
            		}
            		
            		else if(  nextObject instanceof InputStream)
            		{
					   // Streams are bound with available() as the length.
					   tmpPrepStmt.setBinaryStream( 
			                     parmInx + PARAMETER_INDEX_OFFSET, 
			                     (InputStream)nextObject, 
			                     ((InputStream)nextObject).available()); 
					}
           			else
           			{
                	    tmpPrepStmt.setObject(parmInx + PARAMETER_INDEX_OFFSET, nextObject);
           			}
          		}
        	}
      	}
      	catch(SQLException f)
      	{
	    	handlePossibleConnectException(f, 
	    		new PersistentSessionException(JdbcException.getException(f, 
				9, 
				5510, 
				null)));

			  PersistentSessionException pe = new PersistentSessionTransientException(JdbcException.getException(f, 
				9, 
				5510, 
				null));
			  pe.setSQLExceptionCodes(f);
			  throw pe;
				
      	}
      	catch(Exception e)
      	{
        	throw new PersistentSessionException(e.toString());
      	}

      	return;

   	} // end of setParameters(...)
	
	//This routine is called by public version of doService().	
	private final void registerOutputParameters(DBAccessorObject tmpDbAccessorObject, CxVector data) 
		throws PersistentSessionException
	{
		// The first non-null element decides which parameter class the whole vector is cast to; a
		// vector of only nulls registers nothing.
		CallableStatement	tmpStmt			= null;
		Object 				obj				= null;
		StoredProcedureParam outParam		= null;
		StoredProcedureOutParam outParam2	= null;

		try
		{
			tmpStmt	= (CallableStatement)tmpDbAccessorObject.getStmtHandle();
		}
		catch(SQLException d)
		{
			PersistentSessionException pe = 
				new PersistentSessionException(CxContext.msgs.generateMsg(5520, 
				CxMsgFormat.XRD_INT_FATAL, tmpDbAccessorObject.getAccessor()));
 			pe.setSQLExceptionCodes(d);
				
 			handlePossibleConnectException(d, pe);
			
			try
			{
				tmpStmt	= (CallableStatement)tmpDbAccessorObject.getStmtHandle();
			}
			catch(SQLException d2)
			{
				pe = new PersistentSessionException(CxContext.msgs.generateMsg(5520, 
					CxMsgFormat.XRD_INT_FATAL, tmpDbAccessorObject.getAccessor()));
				pe.setSQLExceptionCodes(d2);
				throw pe;
			}

		}

		// find the first non-null element;
		Enumeration e = data.elements();
		obj = null;
		
		while (e.hasMoreElements())
		{
			obj = e.nextElement();
			if (obj != null)
				break;
		}
		
		if (obj == null)
			return;

		// StoredProcedureParam carries its JDBC type directly; StoredProcedureOutParam gives a
		// type name converted by getSQLTypeFromSQLStringDataType.
		if (obj instanceof StoredProcedureParam)
		{
			int max = data.size();
			for (int i = 0; i < max; ++i)
			{
				if ((outParam = (StoredProcedureParam)data.elementAt(i)) == null)
					continue;
			
				try
				{			
					tmpStmt.registerOutParameter(
						outParam.getParamIndex(), 
						outParam.getParamDataTypeJDBC());
				}
				catch (SQLException ex)
				{
					PersistentSessionException pe = new PersistentSessionException(CxContext.msgs.generateMsg(5520, 
							CxMsgFormat.XRD_INT_FATAL, tmpDbAccessorObject.getAccessor()));
					pe.setSQLExceptionCodes(ex);
					
					handlePossibleConnectException(ex, pe);
					
					try
					{
						tmpStmt.registerOutParameter(
							outParam.getParamIndex(), 
							outParam.getParamDataTypeJDBC());
					}
					catch (SQLException ex2)
					{
						pe = new PersistentSessionException(CxContext.msgs.generateMsg(5520, 
							CxMsgFormat.XRD_INT_FATAL, tmpDbAccessorObject.getAccessor()));
						pe.setSQLExceptionCodes(ex2);
						throw pe;
					}

				}
			}
		}
		else if (obj instanceof StoredProcedureOutParam)
		{
			int max = data.size();
			for (int i = 0; i < max; ++i)
			{
				if ((outParam2 = (StoredProcedureOutParam)data.elementAt(i)) == null)
					continue;
			
				try
				{			
					tmpStmt.registerOutParameter(
						outParam2.getParameterIndex(), 
						getSQLTypeFromSQLStringDataType(outParam2.getDataType()));
				}
				catch (SQLException ex)
				{
					PersistentSessionException pe = new PersistentSessionException(CxContext.msgs.generateMsg(5520, 
						CxMsgFormat.XRD_INT_FATAL, tmpDbAccessorObject.getAccessor()));
					pe.setSQLExceptionCodes(ex);
					
					handlePossibleConnectException(ex, pe);
					
					try
					{
						tmpStmt.registerOutParameter(
							outParam2.getParameterIndex(), 
							getSQLTypeFromSQLStringDataType(outParam2.getDataType()));
					}
					catch (SQLException ex2)
					{
						pe = new PersistentSessionException(CxContext.msgs.generateMsg(5520, 
							CxMsgFormat.XRD_INT_FATAL, tmpDbAccessorObject.getAccessor()));
						pe.setSQLExceptionCodes(ex2);
						throw pe;
					}
				}
			}
		}
		else
		{
			throw new PersistentSessionException("Output parmeter for stored procedure is not in right format.");
		}
	}

	private final void fetchOutputParameters(DBAccessorObject tmpDbAccessorObject, CxVector data) 
		throws PersistentSessionException
	{
		CallableStatement	tmpStmt			= null;
		Object 				obj				= null;
		StoredProcedureParam outParam		= null;
		StoredProcedureOutParam outParam2	= null;
		
		try
		{
			tmpStmt	= (CallableStatement)tmpDbAccessorObject.getStmtHandle();
		}
		catch(SQLException d)
		{
			PersistentSessionException pe = 
				new PersistentSessionException(CxContext.msgs.generateMsg(5521, 
				CxMsgFormat.XRD_INT_FATAL, tmpDbAccessorObject.getAccessor()));
			pe.setSQLExceptionCodes(d);
			
			handlePossibleConnectException(d, pe);
			
			try
			{
				tmpStmt	= (CallableStatement)tmpDbAccessorObject.getStmtHandle();
			}
			catch(SQLException d2)
			{
				pe = new PersistentSessionException(CxContext.msgs.generateMsg(5521, 
					CxMsgFormat.XRD_INT_FATAL, tmpDbAccessorObject.getAccessor()));
				pe.setSQLExceptionCodes(d2);
				throw pe;
			}
		}

		// SQL Server drivers: consume the remaining results before reading output parameters
		if(dataStoreName.startsWith("jdbc:ibm-valredor:sqlserver") 
        	|| dataStoreName.startsWith("jdbc:spy"))
		{
      		try
      		{
      			clearResultSets(tmpStmt);
      		}
			catch (SQLException t)
			{
				PersistentSessionException pe = new PersistentSessionException(CxContext.msgs.generateMsg(5521, 
					CxMsgFormat.XRD_INT_FATAL, tmpDbAccessorObject.getAccessor()));
				pe.setSQLExceptionCodes(t);
				
				handlePossibleConnectException(t, pe);
				
				try
				{
					clearResultSets(tmpStmt);
				}
				catch (SQLException t2)
				{
					pe = new PersistentSessionException(CxContext.msgs.generateMsg(5521, 
						CxMsgFormat.XRD_INT_FATAL, tmpDbAccessorObject.getAccessor()));
					pe.setSQLExceptionCodes(t2);
					throw pe;
				}
				
			}
		
      		try
      		{
		  		while (tmpStmt.getMoreResults());
      		} 
			catch (SQLException t)
			{
				PersistentSessionException pe = new PersistentSessionException(CxContext.msgs.generateMsg(5521, 
					CxMsgFormat.XRD_INT_FATAL, tmpDbAccessorObject.getAccessor()));
				pe.setSQLExceptionCodes(t);
				
				handlePossibleConnectException(t, pe);
				
				try
				{
					while (tmpStmt.getMoreResults());
				}
				catch (SQLException t2)
				{
					pe = new PersistentSessionException(CxContext.msgs.generateMsg(5521, 
						CxMsgFormat.XRD_INT_FATAL, tmpDbAccessorObject.getAccessor()));
					pe.setSQLExceptionCodes(t2);
					throw pe;
				}
			}
			
			try
			{
		  		tmpStmt.getUpdateCount(); 
			}
			catch(SQLException t)
			{
				PersistentSessionException pe = new PersistentSessionException(CxContext.msgs.generateMsg(5521, 
					CxMsgFormat.XRD_INT_FATAL, tmpDbAccessorObject.getAccessor()));
				pe.setSQLExceptionCodes(t);
				
				handlePossibleConnectException(t, pe);
				
				try
				{
					tmpStmt.getUpdateCount();
				}
				catch (SQLException t2)
				{
					pe = new PersistentSessionException(CxContext.msgs.generateMsg(5521, 
						CxMsgFormat.XRD_INT_FATAL, tmpDbAccessorObject.getAccessor()));
					pe.setSQLExceptionCodes(t2);
					throw pe;
				}
			}
	
		} // This is the end of 'for MS SQL Server' portion.

		// find the first non-null element;
		Enumeration e = data.elements();
		obj = null;
		
		while (e.hasMoreElements())
		{
			obj = e.nextElement();
			if (obj != null)
				break;
		}
		
		if (obj == null)
			return;

		if (obj instanceof StoredProcedureParam)
		{
			int max = data.size();
			for (int i = 0; i < max; ++i)
			{
				Object value = null;
				if ((outParam = (StoredProcedureParam)data.elementAt(i)) == null)
					continue;
	
				// index. Currently, only index-based fetch is supported.
				int index = outParam.getParamIndex();

				try
				{			
					value = tmpStmt.getObject(index);
				}
				catch (SQLException ex)
				{
					PersistentSessionException pe = new PersistentSessionException(CxContext.msgs.generateMsg(5521, 
						CxMsgFormat.XRD_INT_FATAL, tmpDbAccessorObject.getAccessor()));
					pe.setSQLExceptionCodes(ex);
					
					handlePossibleConnectException(ex, pe);
					
					try
					{
						value = tmpStmt.getObject(index);
					}
					catch (SQLException ex2)
					{
						pe = new PersistentSessionException(CxContext.msgs.generateMsg(5521, 
							CxMsgFormat.XRD_INT_FATAL, tmpDbAccessorObject.getAccessor()));
						pe.setSQLExceptionCodes(ex2);
						throw pe;
					}
				}
				
				// For INTEGER parameters a BigDecimal value is narrowed, e.g. 42 becomes Integer
				// 42, before being stored on the parameter.
				if (outParam.getParamDataTypeJDBC() == Types.INTEGER)
				{
					if (value instanceof BigDecimal)
					{
						value = new Integer(((BigDecimal)value).intValue());
					}
				}
				outParam.setParamValue(value);
			}
		}
		else if (obj instanceof StoredProcedureOutParam)
		{
			int max = data.size();
			for (int i = 0; i < max; ++i)
			{
				if ((outParam2 = (StoredProcedureOutParam)data.elementAt(i)) == null)
					continue;

					
				try
				{			
					outParam2.setValue(tmpStmt.getObject(outParam2.getParameterIndex()));
				}
				catch (SQLException ex)
				{
					PersistentSessionException pe = new PersistentSessionException(CxContext.msgs.generateMsg(5521, 
						CxMsgFormat.XRD_INT_FATAL, tmpDbAccessorObject.getAccessor()));
					pe.setSQLExceptionCodes(ex);
					
					handlePossibleConnectException(ex, pe);
					
					try
					{
						outParam2.setValue(tmpStmt.getObject(outParam2.getParameterIndex()));
					}
					catch (SQLException ex2)
					{
						pe = new PersistentSessionException(CxContext.msgs.generateMsg(5521, 
							CxMsgFormat.XRD_INT_FATAL, tmpDbAccessorObject.getAccessor()));
						pe.setSQLExceptionCodes(ex2);
						throw pe;
					}
				}
			}
		}
		else
		{
			throw new PersistentSessionException("Output parmeter for stored procedure is not in right format.");
		}
	}

	public final void release()
	{
		// No exception leaves this method: log, rollback and auto-commit failures are caught, and
		// the later block catches everything.
		inService = false;
    	if (inTransaction == true)
    	{
      		inTransaction = false;
      		if (conHdl != null)
      		{
				try{
					try { CxContext.log.logMsg(CxContext.msgs.generateMsg(5033, 
						CxMsgFormat.XRD_WARNING)); } catch (Exception e1) {}
					conHdl.rollback();
				}
				catch (Exception r) {
					try { CxContext.log.logMsg(CxContext.msgs.generateMsg(5034, 
						CxMsgFormat.XRD_WARNING)); } catch (Exception e1) {}
				}
				try { 
					conHdl.setAutoCommit(true); 
				} 
				catch (Exception r) {}
      		}
    	}
    	// Returns early unless the status is 1 or the session is of type -1.
    	if (this.status != 1 && 
      			this.sessionType != -1)
    	{
      		return;
    	}
	
		// no exception shall be thrown from this block..
		try
		{
			// One-time session need to be disconnected.
			if(sessionType == -1)
			{
				// Type -1 sessions flush their result set and close the connection instead of
				// going back to the pool.
				try { flush(); } 
				catch (PersistentSessionException e) {}
				dropConnection();
			}
			else
			{
				currentAccessor = null;
  				if (currentResultSet != null)
  				{
					try { currentResultSet.close(); } 
					catch (SQLException d1){
						try
						{
							handlePossibleConnectException(d1);
						}
						catch (PersistentSessionException f) 
						{
						}
					}	
		  			currentResultSet = null;
      			}

				// Now returning back to session pool.
				sessionPool.freeSession(this);

				if(myTrace.isEnabled(2))
					CxContext.trace.write(sessionPool.getName(), "   ",
						(new StringBuffer().append("Released session ").append(sessionName)).toString());
				setStatus(2);

      			if (currentResultSet != null)
      			{
					try { currentResultSet.close(); } catch (SQLException d1){}
		  			currentResultSet = null;
      			}

			}
		}
    	catch (Exception r) {}

    	return;
	}
	// maps CxSqlNull type numbers to java.sql.Types values
	private final int getSQLType(int typeNum) throws PersistentSessionException
	{
		// Maps CxSqlNull type numbers: 0 and 1 give OTHER, 5 and 7 give VARCHAR, 2 gives INTEGER;
		// an unknown number such as 11 throws 5512 with "11".
		int sqlType = 0;
		switch(typeNum)
		{
			case 0:
				sqlType = Types.OTHER;
			break;
			case 1:
				sqlType = Types.OTHER;
			break;
			case 2:
				sqlType = Types.INTEGER;
			break;
			case 3:
				sqlType = Types.FLOAT;
			break;
			case 4:
				sqlType = Types.DOUBLE;
			break;
			case 5:
				sqlType = Types.VARCHAR;
			break;
			case 6:
				sqlType = Types.DATE;
			break;
			case 7:
					sqlType = Types.VARCHAR;
					break;
			case 8:
				sqlType = Types.LONGVARCHAR;
			break;
			case 9:
				sqlType = Types.LONGVARBINARY;
			break;

			case 10:
				sqlType = Types.BLOB;
			break;

			default:
				Integer n = new Integer(typeNum);
				throw new PersistentSessionException(
					JdbcException.getException(null, 
						9, 
						5512, 
						n.toString()));
		}

		return(sqlType);
	}

	/*
	 * 	This method converts SQL string data type into sql data type int value.  It can
	 * 	handle number, integer, double, float, varchar and date.
	 */
	private final int getSQLTypeFromSQLStringDataType(String sqlStringDataType)
	{
		// Tests run in order and stop at the first match: "NUMBER" matches the first branch and
		// becomes FLOAT, "VARCHAR2(40)" and "nvarchar(10)" match by prefix and become VARCHAR,
		// "CHAR" falls through to OTHER.
		int sqlType = 0;
		
		if (sqlStringDataType.equalsIgnoreCase("NUMBER") ||
			sqlStringDataType.equalsIgnoreCase("float") ||
			sqlStringDataType.equalsIgnoreCase("DECIMAL"))
			sqlType = Types.FLOAT;
		else if (sqlStringDataType.equalsIgnoreCase("INTEGER") ||
			sqlStringDataType.equalsIgnoreCase("integer") ||
			sqlStringDataType.equalsIgnoreCase("INTEGER"))
			sqlType = Types.INTEGER;
		else if (sqlStringDataType.equalsIgnoreCase("NUMBER") ||
			sqlStringDataType.equalsIgnoreCase("double") ||
			sqlStringDataType.equalsIgnoreCase("double"))
			sqlType = Types.DOUBLE;
		else if (sqlStringDataType.toLowerCase().startsWith(("VARCHAR2").toLowerCase()) ||
			sqlStringDataType.toLowerCase().startsWith(("nvarchar").toLowerCase()) ||
			sqlStringDataType.toLowerCase().startsWith(("VARCHAR").toLowerCase()))
			sqlType = Types.VARCHAR;
		else if (sqlStringDataType.toLowerCase().startsWith(("VARCHAR2").toLowerCase()) ||
			sqlStringDataType.toLowerCase().startsWith(("nvarchar").toLowerCase()) ||
			sqlStringDataType.toLowerCase().startsWith(("varchar").toLowerCase()))
			sqlType = Types.VARCHAR;
		else if (		sqlStringDataType.equalsIgnoreCase("DATE") ||
						sqlStringDataType.equalsIgnoreCase("date") ||
						sqlStringDataType.equalsIgnoreCase("date"))
			sqlType = Types.DATE;
		else
			sqlType = Types.OTHER;

		return(sqlType);		

	}
	
	public boolean isAccessorRegistered(String dbAccessorIfIdentifier)
	{
		// False when the directory has not been created or holds no entry for the identifier.
		return accessorDir != null && accessorDir.get(dbAccessorIfIdentifier) != null;				
	}
	
	public Date getAccessorRegistrationDate(String dbAccessorIfIdentifier)
	{
		// Null when the identifier is not registered or was registered without a timestamp.
		Date registrationDate = null;
		if (accessorDir != null)
		{
			DBAccessorObject a = (DBAccessorObject)accessorDir.get(dbAccessorIfIdentifier);
			if (a != null)
			{
				registrationDate = a.getAccessorRegistrationDate();
			}
		}
		
		return registrationDate;
	}
	public final String getSessionName()
	{
		// Returns the pool's name, unlike getName, which returns the session's own name.
		return(sessionPool.getName());
	}
	public final String getName()
	{
		return(this.sessionName);
	}
	public final int getDBType()
	{
		return(sessionPool.getDBType());
	}
    /**
     * Reads auto-commit from the connection instead of the inTransaction field; a null connection
     * or a failing read gives false, and the connection check's exceptions are swallowed.
     */
    public final boolean inTransaction() {
        if (null != conHdl) {
            try {
                return !conHdl.getAutoCommit();
            }
            catch(SQLException e) {
        		try {
	                handlePossibleConnectException(e);
        		}
            	catch (PersistentSessionException p)
		        {
        		}
            }
        }
        return false;
    }
	public String getOwner()
	{
		// Throws UnsupportedOperationException on every call.
		CxExceptionObject myExceptionObject = CxContext.msgs.generateMsg(2254, 
			CxMsgFormat.XRD_ERROR, "Method has been obsoleted.");

		throw new UnsupportedOperationException(myExceptionObject.getFormattedMsg());

	}
	
	/**
	 * This method will retry clearing the result sets if there
	 * is a connection problem and raise a new exception. 
	 */
	private void clearResultSets(PreparedStatement statement) throws SQLException
	{
	    	// Drains results with getMoreResults; on failure a transient outcome retries the drain
	    	// on the same statement, other exceptions are rethrown as SQLException with the
	    	// original text and state, and a normal return goes on without retrying.
	    	try
	  		{
			  	while (statement.getMoreResults());
	  		}
	  		catch (SQLException se)
	  		{
				try
				{			
					handlePossibleConnectException(se);
				}
				catch (PersistentSessionTransientException tse)
				{
	    			try
					{
			  			while (statement.getMoreResults());
					}
					catch (SQLException tse2)
					{
						throw new SQLException(tse2.getMessage(), tse2.getSQLState());
					}
				}
				catch (PersistentSessionException pe)
				{
						throw new SQLException(se.getMessage(), se.getSQLState());
				}
	  		}
			
			// Afterwards the current result set, if any, is closed with the same recovery rules.
			try
			{			
		  		ResultSet rs;
				if ((rs = statement.getResultSet()) == null)
					return;
			
	  			rs.close();
			}
			catch (SQLException se)
			{
				try
				{			
					handlePossibleConnectException(se);
				}
				catch (PersistentSessionTransientException tse)
				{
	    			try
					{
				  		ResultSet rs;
						if ((rs = statement.getResultSet()) == null)
							return;
		  				rs.close();
					}
					catch (SQLException tse2)
					{
						throw new SQLException(tse2.getMessage(), tse2.getSQLState());
					}
				}
				catch (PersistentSessionException pe)
				{
						throw new SQLException(se.getMessage(), se.getSQLState());
				}
	  		}
	}	     
	
	public void setScavengedBit()
	{
		// The pool sets this flag when it reclaims the session; it has no effect on the session's
		// own methods.
		scavengedBit = true;
	}
	public void resetScavengedBit()
	{
		scavengedBit = false;
	}
	public boolean isScavenged()
	{
		return scavengedBit;
	}
}
