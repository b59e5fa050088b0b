package Server.RepositoryServices;

import PrineVel.CwDBConnection.CwDBConnectionFactoryException;
import PrineVel.CwDBConnection.CwDBConnectionLogin;
import PrineVel.CwDBConnection.CwDBUserConnection;
import PrineVel.CwDBConnection.CwDBUserConnectionPool;
import PrineVel.CxContext;
import PrineVel.CxEncryptJavaInterface;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.XMLServices.RuntimeEntities.CwDBConnectionCache;
import PrineVel.XMLServices.RuntimeEntities.CwDBConnectionCacheQuery;
import PrineVel.XMLServices.RuntimeEntities.DBConnection;
import PrineVel.dom.DocHandlerBase;
import PrineVel.CxMsgFormat;

import Server.CwDBConnectionFactory;
import Server.Engine;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * This is a manager class (singleon) provides access ability to the configuration
 * information for all user database connection pools.  It also provides the operations
 * of adding (insert), updating and deleting a user database connection pool.
 *
 * Most of methods in this class require a valid persistent connection. When passing
 * persistent session as a paramaeter to the method, it needs to be sure the session
 * is in the status of beginWork(). A null session means it will use a real 
 * time connection to the database to complete the operation in stead of following
 * the two-phase commit. 
 * 
 */
public class ReposDBConnectionPoolManager extends ReposResourcePoolAllocation
{
	private static ReposDBConnectionPoolManager m_manager;
	private WeakReference m_reposRef;
	private WeakReference m_dbLoginLookupHelperRef, m_resourceClassHelperRef;
	private boolean m_checkedResourceEntity; //resource entity for user db connection pool
	
	/**
	 * Holds the three lookups built from the repository in one load. The manager keeps it only
	 * through a WeakReference, so it can be collected and rebuilt at any time. Never keep a field
	 * copy across calls; re-fetch it through getReposConnectionPoolInfo.
	 */
	class ReposPoolAllocationInfo
	{
		/**
		 * Maps a pool name to its ReposDBConnectionPoolAllocation.
		 */
		HashMap m_pool2resourceMap;
		/**
		 * Maps a CwDBConnectionLogin (matched by URL and username, as the lookup helper shows) to
		 * the mutable Set of pool names that use that login.
		 */
		HashMap m_login2poolsMap;
		/**
		 * Maps a connection name to its CwDBConnectionLogin; each name is added once, when its
		 * login is first seen.
		 */
		HashMap m_conn2loginMap;
	}

	private ReposDBConnectionPoolManager()
	{
	}

	/**
	 * This is the only place that creates the singleton. The first call also tests every stored
	 * login and fills the connection factory, and a failure there leaves m_manager set but only
	 * partly initialized.
	 */
	public static synchronized ReposDBConnectionPoolManager createInstance()
		throws RepositoryException, CwDBConnectionFactoryException
	{
		if (m_manager == null)
		{
			m_manager = new ReposDBConnectionPoolManager();
			m_manager.initUserConnectionCache();
		}
		return m_manager;
	}
	
	/**
	 * Unlike createInstance this does not build the instance, so createInstance must have run
	 * first or this throws.
	 */
	public static ReposDBConnectionPoolManager getInstance()
		throws RepositoryException
	{
		if (m_manager == null)
		{
			throw new RepositoryException(
				CxContext.msgs.generateMsg(37003, CxMsgFormat.XRD_ERROR));
		}
		return m_manager;
	}
	
	/**
	 * Clearing m_reposRef makes the next access reload the pool information from the repository.
	 */
	public synchronized void clear()
	{
		CwDBConnectionFactory.getInstance().clear();
		//remove its own information about the configuration
		m_reposRef = null;
	}
	
	/**
	 * This method resets the connection coordinates for all registered connection
	 * pools in the factory class.
	 * 
	 * @throws RepositoryException
	 */
	private final void initUserConnectionCache ()
		throws RepositoryException, CwDBConnectionFactoryException
	{
		// This loads with a null session, so a short-lived repository connection is taken and
		// released inside.
		ReposPoolAllocationInfo poolInfo = getReposConnectionPoolInfo();
		HashMap pool2resourceMap = poolInfo.m_pool2resourceMap;
		Map login2poolsMap = poolInfo.m_login2poolsMap;
		
		// A login whose URL fails the test is only logged. Startup goes on, and the factory still
		// gets every login.
		for (Iterator it = login2poolsMap.keySet().iterator(); it.hasNext();)
		{
			CwDBConnectionLogin dbLogin = (CwDBConnectionLogin)it.next();
			try
			{
				CwDBConnectionFactory.testConnectionURL(dbLogin);
			}
			catch (CwDBConnectionFactoryException ex)
			{
				CxContext.log.logMsg (CxContext.msgs.generateMsg(37024, 
						CxMsgFormat.XRD_ERROR, dbLogin.getJdbcURL(), dbLogin.getUsername()));
			}
		}
		//initialize the connection cache
		CwDBConnectionFactory factory = CwDBConnectionFactory.getInstance();
		factory.initialize(login2poolsMap, pool2resourceMap);
	}

	private final ReposPoolAllocationInfo getReposConnectionPoolInfo()
		throws RepositoryException
	{
		return getReposConnectionPoolInfo(null);
	}
	
	/**
	 * Returns the cached info while the weak reference still holds it. Otherwise it rebuilds from
	 * the repository. With a null session it opens its own connection and releases it in the
	 * finally block, even if loading fails. A caller's session is never released here.
	 */
	private final ReposPoolAllocationInfo getReposConnectionPoolInfo(PersistentSession sess)
		throws RepositoryException
	{
		ReposPoolAllocationInfo poolInfo = null;
		if (m_reposRef != null)
		{
			poolInfo = (ReposPoolAllocationInfo)m_reposRef.get();
		}
		if (poolInfo == null)
		{
			boolean ownSession = (sess == null);
	   	    if (ownSession)
	   	    {
				sess = getConnection();
	   	    }
	   	    try
	   	    {
	   	    	poolInfo = createReposConnectionPoolInfo(sess);
	   	    	// A new WeakReference is stored only after a successful build, so a failed load
	   	    	// leaves the old reference in place.
	   	    	m_reposRef = new WeakReference(poolInfo);
	   	    }
	   	    finally
	   	    {
				if (ownSession && sess != null)
			    { 
				    sess.release();
					sess = null;
				}	   		    
	   	    }
		}
		return poolInfo;
	}

	/**
	 * Reuses one scratch login object, kept weakly, as a map key for lookups by URL and username.
	 * Callers must only set fields on it and query with it. It must never be stored as a key or
	 * value, because the next lookup changes it.
	 */
	private final CwDBConnectionLogin getDbLoginLookupHelper()
	{
		CwDBConnectionLogin helper = null;
		if (m_dbLoginLookupHelperRef != null)
		{
			helper = (CwDBConnectionLogin)m_dbLoginLookupHelperRef.get();
		}
		if (helper == null)
		{
			helper = new CwDBConnectionLogin();
			m_dbLoginLookupHelperRef = new WeakReference(helper);
		}
		return helper;
	}
	/**
	 * A scratch instance used only to call retrieve. It is kept weakly so it can be collected
	 * between uses.
	 */
	private final ReposResourceClass getResourceClassHelper()
	{
		ReposResourceClass helper = null;
		if (m_resourceClassHelperRef != null)
		{
			helper = (ReposResourceClass)m_resourceClassHelperRef.get();
		}
		if (helper == null)
		{
			helper = new ReposResourceClass();
			m_resourceClassHelperRef = new WeakReference(helper);
		}
		return helper;
	}
		
	/**
	 * create a hash map that adds user db connections in the form of
	 * "db_pool_name" -> "ReposDBConnectionPoolAllocation" when db pool name or its
	 * repostiroy information is not set up.
	 * 
	 * @throws RepositoryException
	 */
	private final ReposPoolAllocationInfo createReposConnectionPoolInfo(PersistentSession sess)
		throws RepositoryException
	{
		ReposPoolAllocationInfo poolInfo = new ReposPoolAllocationInfo();
		
		Map pool2resourceMap = poolInfo.m_pool2resourceMap = new HashMap();
		Map login2poolsMap = poolInfo.m_login2poolsMap = new HashMap();
		Map conn2loginMap = poolInfo.m_conn2loginMap = new HashMap();
		
		//get all user db connection pools
		Vector resourcePoolAllocations = super.retrieveAsAVector(sess,
			"ConnectionCache", "Server",
			ReposDBConnectionPoolAllocation.OWNER_TYPE_USER_DB_CONNECTION_POOL);
		if (resourcePoolAllocations == null)
		{
			return poolInfo;
		}
		else
		{
			ReposProperty property = new ReposProperty("User DB Connection Pool");
			// Reused for each allocation and cleared before each property load.
			Hashtable pairs = new Hashtable();

			//construct a map storing: "db connection pool" -> "ReposDBConnectionPoolAllocation"
			int size = resourcePoolAllocations.size();
			for (int i = 0; i < size; i++)
			{
				ReposResourcePoolAllocation allocation = 
					(ReposResourcePoolAllocation)resourcePoolAllocations.get(i);
				
				String resClassName = allocation.getResourceClassName();

				//Only look for database connection pools. Database connection pool names
				//are stored in resource class name in the format of "_CP_db_pool_name".
				//If this resource is indeed a db connection pool, store reposistory information 
				//of a valid db pool name
				if (resClassName.length() > 4)
				{
					String poolName = resClassName.substring(4);
					pairs.clear();
					property.load(sess, poolName, 34, pairs);
					ReposProperty poolProp = (ReposProperty)
							pairs.get("ConnectionPoolInfo");
					
					//valid repository information?
					if (poolProp != null)
					{
						//construct a ReposDBConnectionPoolAllocation object
						ReposDBConnectionPoolAllocation poolAllocation = 
								new ReposDBConnectionPoolAllocation(allocation, poolProp);
						//store connection pool information obtained from repository in
						//internal map
						pool2resourceMap.put(poolName, poolAllocation);
						
						//map user db login to pool names
						Set loginPools = getUserLoginPools(conn2loginMap, login2poolsMap, 
							poolAllocation.getConnName(sess), poolAllocation.getJdbcURL(sess), 
							poolAllocation.getUsername(sess), poolAllocation.getPassword(sess));
						loginPools.add(poolName);
					}
				}
			}
		}
		return poolInfo;
	}
	
	/**
	 * Returns the live set stored in login2poolsMap, or null. Changes to the returned set change
	 * the map.
	 */
	private Set findUserLoginPools(Map login2poolsMap, String jdbcURL, String username)
	{
		CwDBConnectionLogin dbLogin = getDbLoginLookupHelper();
		dbLogin.setJdbcURL(jdbcURL);
		dbLogin.setUsername(username);
		return (Set)login2poolsMap.get(dbLogin);
	}
	
	/**
	 * Find the set of pool names for the given user DB login (URL, username)
	 * combination. If the set non-existent, create a new set and map it to the login.
	 * 
	 * @param connName
	 * @param jdbcURL
	 * @param username
	 * @param password
	 * 
	 * @return  set of pool names that belong to the given login
	 */
	private Set getUserLoginPools(Map conn2loginMap, Map login2poolsMap, String connName, 
		                          String jdbcURL, String username, String password)
	{
		// When a login already exists, the given connName and password are ignored. The login
		// keeps the connection name and password it was first stored with.
		Set loginPools = findUserLoginPools(login2poolsMap, jdbcURL, username);
		if (loginPools == null)
		{
			loginPools = new HashSet();
			CwDBConnectionLogin dbLogin = new CwDBConnectionLogin(
							connName, jdbcURL, username, password);
			conn2loginMap.put(connName, dbLogin);
			login2poolsMap.put(dbLogin, loginPools);
		}
		return loginPools;
	}
	
	/**
	 * Adjust the maximum allocation value for all user db connection pools associated 
	 * with the given user db login except those in the user-specified pool names
	 * after a create or update operation of user db connection pools.
	 * 
	 * @param poolInfo - information of user db connection pools
	 * @param poolNames - names of those pools that will keep their own maximum allocation value.
	 * @param maxAllocation - user specified maximum allocation
	 * @throws RepositoryException
	 * 
	 * @see ReposDBConnectionPoolAllocation
	 */
	private void updateRedundantLoginMaxAllocation(PersistentSession sess,
		ReposPoolAllocationInfo poolInfo, Set poolNames, String jdbcURL, 
		String username, int maxAllocation)
		throws RepositoryException
	{
		// Applies maxAllocation to every other pool that shares this URL and username, so all
		// pools of one login end up with the same maximum. Pools named in poolNames were already
		// written by the caller.
		Map pool2resourceMap = poolInfo.m_pool2resourceMap;
		Set loginPools = findUserLoginPools(poolInfo.m_login2poolsMap, jdbcURL, username);
		if (loginPools == null)
		{
			return;
		}
		//update maximum allocation if they belongs to different no redundant loign
		for (Iterator it = loginPools.iterator(); it.hasNext();)
		{
			Object name = it.next();
			if (!poolNames.contains(name))
			{
				ReposDBConnectionPoolAllocation ra = (ReposDBConnectionPoolAllocation)
							pool2resourceMap.get(name);
				if (ra != null)
				{
					ra.upateMaxAllocation(sess, maxAllocation);
				}
			}
		}
	}
		
	/**
	 * Always ends by throwing a RepositoryException. With clear set, it also drops the cache and
	 * rolls back any open transaction. With init also set, it reloads from the repository and
	 * pushes the result to the factory. A PersistentSessionException during this cleanup is logged
	 * together with the original message and the original error is still thrown. A factory
	 * exception replaces the original error.
	 */
	private final void handleException(Exception ex, PersistentSession sess, boolean clear, boolean init) 
		throws RepositoryException
	{
		// Callers pass clear only when they own the session, meaning they opened it. Otherwise the
		// outer owner rolls back.
		if (clear)
		{
			//drop the cached pool information so it gets reloaded
			m_reposRef = null;

			try
			{
				//rollback the transaction if that's the case
				if (sess.inTransaction()) 
				{
					sess.rollback();
				}
				if (init)
				{
					ReposPoolAllocationInfo poolInfo = getReposConnectionPoolInfo(sess);

					CwDBConnectionFactory factory = CwDBConnectionFactory.getInstance();
					factory.initPoolInfo(poolInfo.m_login2poolsMap, poolInfo.m_pool2resourceMap);
				}
			}
			catch (PersistentSessionException pex)
			{
				String msgStr = pex.getMessage() + ex.getMessage();
				CxContext.log.logMsg (CxContext.msgs.generateMsg(1704, 
						CxMsgFormat.XRD_WARNING, msgStr));				
			}
			catch (CwDBConnectionFactoryException facex)
			{
				throw new RepositoryException(facex.getExceptionObject());
			}
		}

		// Keeps the original exception object when one is available. Other exceptions are wrapped
		// with their toString text.
		if (ex instanceof InterchangeExceptions)
		{
			throw new RepositoryException(((InterchangeExceptions)ex).getExceptionObject());
		}
		else
		{
			throw new RepositoryException(
				CxContext.msgs.generateMsg(37027, 
									CxMsgFormat.XRD_ERROR, ex.toString()));
		}
	}

	/**
	 * Insert user database connection pools in the repository and the user db
	 * connection cache 
	 * 
	 * @throws RepositoryException
	 * @see CwDBConnectionFactory
	 */
	private void insertUserConnectionPool(PersistentSession sess, Map connectionPools, 
			String connName, String jdbcURL, String username, String password, 
			int maxAllocation)
			throws CwDBConnectionFactoryException, PersistentSessionException, RepositoryException
	{
		if (connectionPools == null || connectionPools.isEmpty())
		{
			return;
		}

		ReposPoolAllocationInfo poolInfo = getReposConnectionPoolInfo(sess);
		//check name/url consistency
		verifyNameURLCollision (poolInfo, connName, jdbcURL, username);

		//check user db  conn pool maxAllocation against max allocation consumption sum
		verifyMaxAllocation(connectionPools, poolInfo, jdbcURL, username, maxAllocation);
		Map pool2resourceMap = poolInfo.m_pool2resourceMap;
		Map login2poolsMap = poolInfo.m_login2poolsMap;
		HashMap conn2loginMap = poolInfo.m_conn2loginMap;
		Set dbLogins =  login2poolsMap.keySet();

		CwDBConnectionFactory factory = CwDBConnectionFactory.getInstance();

		// log the known logins whose connection URL cannot be reached
		verifyConnectionToDB(dbLogins);
		
		//Add to user db connection login
		Set userLoginPools = getUserLoginPools(conn2loginMap, login2poolsMap, 
			                    	connName, jdbcURL, username, password);
			//Repository transaction?
		boolean ownSession = (sess == null);
	    if (ownSession)
		{
		    sess = getConnection();
	   	}
	   	try 
	   	{
	   	    if (ownSession) 
	   	    {
			   sess.beginWork();
			}

			// Creates the ConnectionCache resource entity once per manager lifetime. After the
			// first call the flag skips the check, even if that transaction rolled back.
			updateResourceEntity(sess);
			
			Set newPoolNames = connectionPools.keySet();
			updateResourceClass(sess, newPoolNames, true);
							
	        //perform insertion into the repository
			for (Iterator it = newPoolNames.iterator(); it.hasNext();)
			{
				String poolName = (String)it.next();
				ReposDBConnectionPoolAllocation alloc = 
					(ReposDBConnectionPoolAllocation)pool2resourceMap.get(poolName);
				// Inserting a pool name that already exists is an error that rolls back the whole
				// batch.
				if (alloc != null)
				{
					throw new RepositoryException(
						CxContext.msgs.generateMsg(37002, 
							CxMsgFormat.XRD_ERROR, poolName));
				}

				CwDBUserConnectionPool userPool = (CwDBUserConnectionPool) 
								connectionPools.get(poolName);
				// The minimum comes from each pool. The maximum is shared by every pool of this
				// login.
				alloc = new ReposDBConnectionPoolAllocation(sess, 
										34,
					   					ReposDBConnectionPoolAllocation.OWNER_TYPE_USER_DB_CONNECTION_POOL, poolName,
										connName, jdbcURL, username, password,
										userPool.getMinAllocation(), maxAllocation);
				alloc.insert(sess);
				//store v5Resource object in internal hash map
				pool2resourceMap.put(poolName, alloc);
				userLoginPools.add(poolName);
			}

			// update existing redundant login pools maximum allocation
			updateRedundantLoginMaxAllocation(sess, poolInfo, newPoolNames,
				                          jdbcURL, username, maxAllocation);

			//perform segmented commit if here
			 if (ownSession) 
			 {
			   sess.commit();
			 }
			
			// update connection cache if no exception
			factory.updatePoolInfo(newPoolNames, 
					   new CwDBConnectionLogin(connName, jdbcURL, username, password), 
					   login2poolsMap, pool2resourceMap);
		} 
		catch (Exception ex) 
		{
			handleException(ex, sess, ownSession, false);
		} 
		finally 
		{
			if (ownSession) 
			{
				sess.release(); 
				sess = null;
			}
		}
	}
	
	/**
	 * Update user database connection pools in the repository and the user db
	 * connection cache 
	 * 
	 * @throws RepositoryException
	 * @see CwDBConnectionFactory
	 */
	private void updateUserConnectionPool(PersistentSession sess, Map connectionPools, 
			String connName, String jdbcURL, String username, String password, 
			int maxAllocation)
			throws CwDBConnectionFactoryException, PersistentSessionException, RepositoryException
	{
		if (connectionPools == null || connectionPools.isEmpty())
		{
			return;
		}

		ReposPoolAllocationInfo poolInfo = getReposConnectionPoolInfo(sess);
		CwDBConnectionFactory factory = CwDBConnectionFactory.getInstance();

		// Verify if modification of the db connection is valid
		if (!factory.allowUpdate(connectionPools.keySet(), jdbcURL, username, password))
		{
			throw new RepositoryException(
						CxContext.msgs.generateMsg(37005, CxMsgFormat.XRD_ERROR));
		}
		
		//check name/url consistency
		verifyNameURLCollision (poolInfo, connName, jdbcURL, username);

		//check user db  conn pool maxAllocation against max allocation consumption sum
		verifyMaxAllocation(connectionPools, poolInfo, jdbcURL, username, maxAllocation);
		Map pool2resourceMap = poolInfo.m_pool2resourceMap;
		Map login2poolsMap = poolInfo.m_login2poolsMap;
		HashMap conn2loginMap = poolInfo.m_conn2loginMap;
		Set dbLogins =  login2poolsMap.keySet();

		// log the known logins whose connection URL cannot be reached
		verifyConnectionToDB(dbLogins);
		
		Set oldLogins = new HashSet();
		//Add to user db connection login
		Set userLoginPools = getUserLoginPools(conn2loginMap, login2poolsMap, 
			                    	connName, jdbcURL, username, password);
		//Repository transaction?
		boolean ownSession = (sess == null);
	    if (ownSession)
		{
		    sess = getConnection();
	   	}
	   	try 
	   	{
	   	    if (ownSession) 
	   	    {
			   sess.beginWork();
			}

	        //perform update
	        Set newPoolNames = connectionPools.keySet();
			for (Iterator it = newPoolNames.iterator(); it.hasNext();)
			{
				String poolName = (String)it.next();
				ReposDBConnectionPoolAllocation alloc = 
					(ReposDBConnectionPoolAllocation)pool2resourceMap.get(poolName);
				if (alloc == null)
				{
					throw new RepositoryException(
						CxContext.msgs.generateMsg(37001, 
							CxMsgFormat.XRD_ERROR, poolName));
				}
				// The old login values are read before update overwrites them. They are needed to
				// move the pool between login sets and to tell the factory which logins changed.
				String oldConnName = alloc.getConnName(sess);
				String oldJdbcURL = alloc.getJdbcURL(sess);
				String oldUsername = alloc.getUsername(sess);
				String oldPassword = alloc.getPassword(sess);
				CwDBUserConnectionPool userPool = (CwDBUserConnectionPool) 
								connectionPools.get(poolName);

				alloc.update(sess, connName, jdbcURL, username, password,
								userPool.getMinAllocation(), maxAllocation);
				//refresh db login -> pool names
				if (!alloc.equalsLogin(sess, oldJdbcURL, oldUsername))
				{
					Set oldPools = findUserLoginPools(login2poolsMap, oldJdbcURL, oldUsername);
					if (oldPools != null)
					{
						oldPools.remove(poolName);
					}
					userLoginPools.add(poolName);
					oldLogins.add(new CwDBConnectionLogin(oldConnName, oldJdbcURL, oldUsername, oldPassword));
				}
			}

			// update existing redundant login pools maximum allocation
			updateRedundantLoginMaxAllocation(sess, poolInfo, newPoolNames,
				                          jdbcURL, username, maxAllocation);

			//perform segmented commit if here
			 if (ownSession) 
			 {
			   sess.commit();
			 }
			
			// The new login is always included, even when no pool changed its login.
			oldLogins.add(new CwDBConnectionLogin(connName, jdbcURL, username, password));
			factory.updatePoolInfo(newPoolNames, oldLogins, login2poolsMap, pool2resourceMap);
		} 
		catch (Exception ex) 
		{
			handleException(ex, sess, ownSession, false);
		} 
		finally 
		{
			if (ownSession) 
			{
				sess.release(); 
				sess = null;
			}
		}
	}
	
	/**
	 * Splits the request by whether a pool name is already in the repository. New names are
	 * inserted and known names are updated, all in one transaction. Because this passes a non-null
	 * session down, the inner methods do not commit or release it.
	 */
	private void insertUpdateUserConnectionPool(PersistentSession sess, Map connectionPools,
			String connName, String jdbcURL, String username, String password, 
			int maxAllocation)
			throws CwDBConnectionFactoryException, PersistentSessionException, RepositoryException
	{
		Map newPools = new HashMap();
		Map oldPools = new HashMap();
		Set existentPools = getReposConnectionPoolInfo(sess).m_pool2resourceMap.keySet();
		for (Iterator it = connectionPools.keySet().iterator(); it.hasNext();)
		{
			Object key = it.next();
			Object val = connectionPools.get(key);
			if (existentPools.contains(key))
			{
				oldPools.put(key, val);
			}
			else
			{
				newPools.put(key, val);
			}
		}
		boolean ownSession = (sess == null);
	    if (ownSession)
		{
		    sess = getConnection();
	   	}
	   	try 
	   	{
	   	    if (ownSession) 
	   	    {
			   sess.beginWork();
			}
	   	    // Insert runs before update. Both use the same cached maps, so the updates see the
	   	    // pools just inserted.
	   	    insertUserConnectionPool(sess, newPools, connName, jdbcURL, username, password, maxAllocation);
	   	    updateUserConnectionPool(sess, oldPools, connName, jdbcURL, username, password, maxAllocation);
			//perform segmented commit if here
			 if (ownSession) 
			 {
			   sess.commit();
			 }
		} 
		catch (Exception ex) 
		{
			handleException(ex, sess, ownSession, true);
		} 
		finally 
		{
			if (ownSession) 
			{
				sess.release(); 
				sess = null;
			}
		}
	}

	private void snapshotUpdateUserConnectionPool(Map connectionPools, String connName,
			String jdbcURL, String username, String password, int maxAllocation)
			throws CwDBConnectionFactoryException, PersistentSessionException, RepositoryException
	{
		snapshotUpdateUserConnectionPool(null, connectionPools, connName, jdbcURL, username, password, maxAllocation);
	}
	
	/**
	 * Makes the stored pools of this URL and username match connectionPools exactly. Pools of that
	 * login that are missing from the request are deleted, and the rest are inserted or updated.
	 */
	private void snapshotUpdateUserConnectionPool(PersistentSession sess, Map connectionPools,
			String connName, String jdbcURL, String username, String password, int maxAllocation)
			throws CwDBConnectionFactoryException, PersistentSessionException, RepositoryException
	{
		boolean ownSession = false;
		try 
		{
			ownSession = (sess == null);
		    if (ownSession)
			{
			    sess = getConnection();
		   	}

			//get current pools of the given db login and remove the difference
			ReposPoolAllocationInfo poolInfo = getReposConnectionPoolInfo(sess);
			Set oldPools = findUserLoginPools(poolInfo.m_login2poolsMap, jdbcURL, username);
			Map purgePools = new HashMap();
			if (oldPools != null && !oldPools.isEmpty())
			{
				Set newPoolNames = connectionPools.keySet();
				for (Iterator it = oldPools.iterator(); it.hasNext();)
				{
					Object key = it.next();
					if (newPoolNames.contains(key))
					{
						continue;
					}
					// Only the keys are used later. The value is always null here, because the key
					// is not in connectionPools.
					purgePools.put(key, connectionPools.get(key));
				}
			}

	   	    if (ownSession) 
	   	    {
			   sess.beginWork();
			}
			// Deleting first frees the minimum allocations of the dropped pools before
			// verifyMaxAllocation runs in the insert and update steps.
			deleteUserConnectionPool(sess, purgePools.keySet());
			insertUpdateUserConnectionPool(sess, connectionPools, connName, jdbcURL, username, password, maxAllocation);
			//perform segmented commit if here
			 if (ownSession) 
			 {
			   sess.commit();
			 }
		}
		catch (Exception ex) 
		{
			handleException(ex, sess, ownSession, true);
		} 
		finally 
		{
			if (ownSession) 
			{
				sess.release(); 
				sess = null;
			}
		}
	}

	/**
	 * Delete user database connection pools in the repository and the user db
	 * connection cache 
	 * 
	 * @throws RepositoryException
	 * @see CwDBConnectionFactory
	 */
	public synchronized void deleteUserConnectionPool(PersistentSession sess, Set poolNames)
			throws PersistentSessionException, RepositoryException, CwDBConnectionFactoryException
	{
		if (poolNames == null || poolNames.isEmpty())
		{
			return;
		}

		CwDBConnectionFactory factory = CwDBConnectionFactory.getInstance();

		// Make sure deleting connection pools are not in use before and no event is pending
		if (!factory.allowDelete(poolNames))
		{
			throw new RepositoryException(CxContext.msgs.generateMsg(37006, CxMsgFormat.XRD_ERROR));
		}
		
		ReposPoolAllocationInfo poolInfo = getReposConnectionPoolInfo(sess);
		Map pool2resourceMap = poolInfo.m_pool2resourceMap;
		HashMap login2poolsMap = poolInfo.m_login2poolsMap;

		Set oldLogins = new HashSet();
		//Repository transaction?
		boolean ownSession = (sess == null);
	    if (ownSession)
		{
		    sess = getConnection();
	   	}
	   	try 
	   	{
	   	    if (ownSession) 
	   	    {
			   sess.beginWork();
			}

            //perform repository deletion
			for (Iterator it = poolNames.iterator(); it.hasNext();)
			{
				String poolName = (String)it.next();
				ReposDBConnectionPoolAllocation alloc = 
					(ReposDBConnectionPoolAllocation)pool2resourceMap.get(poolName);
				if (alloc != null)
				{
					String connName = alloc.getConnName(sess);
					String jdbcURL = alloc.getJdbcURL(sess);
					String username = alloc.getUsername(sess);
					String password = alloc.getPassword(sess);

					alloc.delete(sess);
					//remove db login - > pool names
					Set oldPools = findUserLoginPools(login2poolsMap, jdbcURL, username);
					if (oldPools != null)
					{
						oldPools.remove(poolName);
					}
					oldLogins.add(new CwDBConnectionLogin(connName, jdbcURL, username, password));
				}
				//remove from internal map
				pool2resourceMap.remove(poolName);				
			}
		
			// Resource classes are removed in the same transaction as the allocations.
			updateResourceClass(sess, poolNames, false);
			
			//perform segmented commit if here
			 if (ownSession) 
			 {
			   sess.commit();
			 }
				
			// update connection cache if no exception
			factory.deletePoolInfo(poolNames, oldLogins, login2poolsMap, pool2resourceMap);
		} 
		catch (Exception ex) 
		{
			handleException(ex, sess, ownSession, false);
		} 
		finally 
		{
			if (ownSession) 
			{
				sess.release(); 
				sess = null;
			}
		}
	}
	
	private void updateResourceEntity(PersistentSession sess)
		throws RepositoryException
	{
		if (!m_checkedResourceEntity)
		{
			ReposResource resEnt = new ReposResource("ConnectionCache", 
					"Server", ReposDBConnectionPoolAllocation.OWNER_TYPE_USER_DB_CONNECTION_POOL);
			if (!resEnt.exists(sess))
			{
				resEnt.update(sess);
			}
			m_checkedResourceEntity = true;
		}
	}
	
	/**
	 * Adds or removes the "_CP_<pool>" resource class for each pool name. Creating skips classes
	 * that already exist. Deleting skips classes that are absent.
	 */
	private void updateResourceClass(PersistentSession sess, Set poolNames, boolean create)
		throws RepositoryException
	{
		List resClasses = new ArrayList();
		ReposResourceClass lookupHelper = getResourceClassHelper();	
		for (Iterator it = poolNames.iterator(); it.hasNext();)
		{
			String poolName = (String)it.next();
			String resourceName = "_CP_" + poolName;
			ReposResourceClass resourceClass = lookupHelper.retrieve(sess, resourceName);
			if (create)
			{
				if (resourceClass == null)
				{
					resourceClass = new ReposResourceClass(
							resourceName, resourceName);
					resClasses.add(resourceClass);
				}
			}
			else
			{
				if (resourceClass != null)
				{
					resClasses.add(resourceClass);
				}
			}
		}
		for (Iterator it = resClasses.iterator(); it.hasNext();)
		{
			ReposResourceClass resourceClass = (ReposResourceClass)it.next();
			if (create)
			{
				resourceClass.update(sess);
			}
			else
			{
				resourceClass.delete(sess);
			}
		}
	}
	
	/**
	 * Before insert or update user db connection pools, do a sanity to make sure 
	 * the new maximum allocation value is	 no less that the sum of:
	 * 1. all minimum allocation values for the new connection pools
	 * 2. redundant mimimum allocation values for the user db. that don't get updated
	 * 
	 * @param connectionPools
	 * @param poolInfo
	 * @throws RepositoryException
	 */
	private void verifyMaxAllocation(Map connectionPools, ReposPoolAllocationInfo poolInfo,
			String jdbcURL, String username, int maxAllocation)
			throws RepositoryException
	{
		//shortcut
		if (maxAllocation == Integer.MAX_VALUE)
		{
			return;
		}
		
		// The limit is the sum of the minimums of the requested pools plus the minimums of the
		// login's other stored pools. For example, requests for 2 and 3 plus an existing pool with
		// a minimum of 4 need a maxAllocation of at least 9. A very large set of minimums could
		// overflow int.
		int sum = 0;

		Set newPoolNames = connectionPools.keySet();
		for (Iterator it = newPoolNames.iterator(); it.hasNext();)
		{
			String poolName = (String)it.next();
			CwDBUserConnectionPool userPool = (CwDBUserConnectionPool) 
					connectionPools.get(poolName);
			if (userPool != null)
			{
				sum += userPool.getMinAllocation();
			}
		}
		
		Map pool2resourceMap = poolInfo.m_pool2resourceMap;
		Set poolNames = findUserLoginPools(poolInfo.m_login2poolsMap, jdbcURL, username);
		if (poolNames != null)
		{
			//increase allocation sum if they belong to different no redundant login
			for (Iterator it = poolNames.iterator(); it.hasNext();)
			{
				Object name = it.next();
				if (!newPoolNames.contains(name))
				{
					ReposResourcePoolAllocation ra = (ReposDBConnectionPoolAllocation)
							pool2resourceMap.get(name);
					if (ra != null)
					{
						sum += ra.getMinAllocValue();
					}
				}
			}
		}
		if (sum > maxAllocation)
		{
			throw new RepositoryException(
					CxContext.msgs.generateMsg(37008, CxMsgFormat.XRD_ERROR));
		}
	}
	
	/**
	 * Every URL in the query is tested first. One failing URL throws, and nothing is returned.
	 */
	public CwDBConnectionCache queryConnectionCache(CwDBConnectionCacheQuery query)
			throws InterchangeExceptions
	{
		//test url connectivity of queries
		validateConnectionURLs(query.getUrlQueries());
		
		return getConnectionCache(query);
	}
	
	private void validateConnectionURLs(Set urlQueries)
			throws CwDBConnectionFactoryException
	{
		if (urlQueries == null)
		{
			return;
		}
		for (Iterator it = urlQueries.iterator(); it.hasNext();)
		{
			CwDBConnectionLogin dbLogin = (CwDBConnectionLogin)it.next();
			CwDBConnectionFactory.testConnectionURL(dbLogin.getJdbcURL(), 
					dbLogin.getUsername(), dbLogin.getPassword(), true);
		}
	}
	
	private synchronized CwDBConnectionCache getConnectionCache(CwDBConnectionCacheQuery query)
			throws InterchangeExceptions
	{
		CwDBConnectionCache cache = new CwDBConnectionCache();		
		boolean queryAll = query.getQueryAll();
		Set poolQueries = query.getPoolQueries();
		// Returns an empty cache if the query neither asks for all pools nor names any pool.
		// Otherwise every login is returned; the named pools do not narrow the result.
		if (!queryAll && (poolQueries == null || poolQueries.isEmpty()))
		{
			return cache;
		}

		ReposPoolAllocationInfo poolInfo = getReposConnectionPoolInfo();
		Map login2poolsMap = poolInfo.m_login2poolsMap;
		CwDBConnectionFactory factory = CwDBConnectionFactory.getInstance();
		Set inUsePools = factory.getInUsePools();
		for (Iterator it = login2poolsMap.keySet().iterator(); it.hasNext();)
		{
			CwDBConnectionLogin dbLogin = (CwDBConnectionLogin)it.next();
			cache.addUserConnection(getUserConnection(poolInfo, inUsePools, dbLogin));
		}
		return cache;
	}
	
	/**
	 * "delete" removes the named pools. Other activities go to updateUserConnection for each
	 * connection, and each connection runs in its own transaction.
	 */
	public synchronized void updateConnectionCache(String activity, CwDBConnectionCache queryCache)
			throws InterchangeExceptions
	{
		if (!"delete".equals(activity))
		{
			for (Iterator it = queryCache.getUserConnections().iterator(); it.hasNext();)
			{
				CwDBUserConnection userConn = (CwDBUserConnection)it.next();
				updateUserConnection(activity, userConn);
			}
		}
		else
		{
			deleteUserConnectionPool(null, queryCache.getPoolNames());
		}
	}

	private void updateUserConnection(String activity, CwDBUserConnection userConn)
			throws InterchangeExceptions
	{
		Map connPools = userConn.getConnectionPools();
		String connName = userConn.getConnectionName();
		String jdbcURL = userConn.getJdbcUrl();
		String username = userConn.getUsername();
		String password = userConn.getPassword();
		int maxAllocation = userConn.getMaxAllocation();
		
		// The URL, username and password must all be present. The connection name is not checked.
		if ((jdbcURL == null || username == null) || password == null)
		{
			throw new RepositoryException(CxContext.msgs.generateMsg(37000, CxMsgFormat.XRD_ERROR));
		}

		// An unknown activity string changes nothing, but it still runs the URL test below.
		if ("insert".equals(activity))
		{
			insertUserConnectionPool(null, connPools, connName, jdbcURL,
					username, password, maxAllocation);
		}
		else if ("update".equals(activity))
		{
			updateUserConnectionPool(null, connPools, connName, jdbcURL,
					username, password, maxAllocation);
		}
		else if ("insert_update".equals(activity))
		{
			insertUpdateUserConnectionPool(null, connPools, connName, jdbcURL,
					username, password, maxAllocation);
		}
		else if ("snapshot_update".equals(activity))
		{
			snapshotUpdateUserConnectionPool(connPools, connName, jdbcURL, 
					username, password, maxAllocation);
		}
		
		//url validity test for creation or update
		CwDBConnectionFactory.testConnectionURL(jdbcURL, username, password, false);
	}
	
	/**
	 * Each login must have a set of pool names, and every name in it must be in pool2resourceMap;
	 * otherwise this throws a NullPointerException. The last pool visited sets the maximum, which
	 * is the same for all pools of the login after an insert or update.
	 */
	private CwDBUserConnection getUserConnection(ReposPoolAllocationInfo poolInfo,
			Set inUsePools, CwDBConnectionLogin dbLogin)
			throws InterchangeExceptions
	{
		Map pool2resourceMap = poolInfo.m_pool2resourceMap;
		Map login2poolsMap = poolInfo.m_login2poolsMap;
		CwDBUserConnection userConn = new CwDBUserConnection(dbLogin.getConnName(), dbLogin.getJdbcURL(), dbLogin.getUsername(), dbLogin.getPassword());
		Set loginPools = (Set)login2poolsMap.get(dbLogin);
		for (Iterator jt = loginPools.iterator(); jt.hasNext();)
		{
			String poolName = (String)jt.next();
			ReposDBConnectionPoolAllocation alloc = 
				(ReposDBConnectionPoolAllocation)pool2resourceMap.get(poolName);
			userConn.setMaxAllocation(alloc.getMaxAllocValue());
			// A null inUsePools reports every pool as not in use.
			userConn.add(poolName, alloc.getMinAllocValue(), (inUsePools == null? false: inUsePools.contains(poolName)));
		}
		return userConn;
	}
	
	public synchronized Collection findAllDBConnectionNames()
			throws InterchangeExceptions
	{
		ReposPoolAllocationInfo poolInfo = getReposConnectionPoolInfo();
		// This returns the live key set of a map that may be rebuilt later. Callers should read it
		// at once and not hold on to it.
		return poolInfo.m_conn2loginMap.keySet();
	}

	public synchronized String queryDBConnection(String connName)
			throws InterchangeExceptions, IOException
	{
		ReposPoolAllocationInfo poolInfo = getReposConnectionPoolInfo();
		HashMap login2poolsMap = poolInfo.m_login2poolsMap;
		CwDBConnectionLogin dbLogin = (CwDBConnectionLogin)poolInfo.m_conn2loginMap.get(connName);
		if (dbLogin == null)
		{
			// An unknown connection name gives an empty string rather than an error.
			return "";
		}
		CwDBUserConnection userConn = getUserConnection(poolInfo, null, dbLogin);
		DocHandlerBase handler = new DBConnection(userConn);
		StringWriter sw = new StringWriter();
		handler.serialize(sw);
		return sw.toString();
	}

	/**
	 * This owns its session, so on failure handleException rolls back, reloads, and re-initializes
	 * the factory.
	 */
	public synchronized void updateDBConnection(String xml)
			throws InterchangeExceptions, IOException
	{
		PersistentSession sess = getConnection();
	   	try 
	   	{
	   		sess.beginWork();
			updateDBConnection(sess, xml);
			sess.commit();
		} 
		catch (Exception ex) 
		{
			handleException(ex, sess, true, true);
		} 
		finally 
		{
			sess.release(); 
		}
	}

	public synchronized void updateDBConnection(PersistentSession sess, String xml)
			throws InterchangeExceptions, IOException
	{
		StringReader sr = new StringReader(xml);
		DBConnection handler = new DBConnection();
		handler.deserialize(sr);
		CwDBUserConnection userConn = handler.getUserConnection();
		// An empty pool list is refused, because the snapshot update would delete every pool of
		// the login.
		if (userConn.getConnectionPools().isEmpty())
		{
			//for a snapshot update, the empty pools will be deleted
			throw new InterchangeExceptions(
				CxContext.msgs.generateMsg(2809, CxMsgFormat.XRD_ERROR));
		}
		String password = userConn.getPassword();
		// An encrypted password is decrypted with the install ID carried in the same document.
		if (handler.getPasswordEncrypted())
		{
			password = new CxEncryptJavaInterface().decrypt(password, handler.getInstallID());
		}
			
		snapshotUpdateUserConnectionPool(sess, userConn.getConnectionPools(), userConn.getConnectionName(), 
			userConn.getJdbcUrl(), userConn.getUsername(), password, userConn.getMaxAllocation());
	}
	
	public synchronized void deleteDBConnection(String connName)
			throws InterchangeExceptions
	{
		ReposPoolAllocationInfo poolInfo = getReposConnectionPoolInfo();
		Map login2poolsMap = poolInfo.m_login2poolsMap;
		HashMap conn2loginMap = poolInfo.m_conn2loginMap;
		CwDBConnectionLogin dbLogin = (CwDBConnectionLogin)conn2loginMap.get(connName);
		if (dbLogin == null)
		{
			return;
		}
		// A copy is needed, because deleteUserConnectionPool removes names from this same set
		// while it iterates over poolNames.
		Set poolNames = (HashSet)((HashSet)login2poolsMap.get(dbLogin)).clone();
		deleteUserConnectionPool(null, poolNames);

		// These run only after the delete succeeds, because that call throws on failure.
		conn2loginMap.remove(connName);
		login2poolsMap.remove(dbLogin);
	}
	
	
	/**
	 * verifies pool to connection mapping when pools are updated from console and
	 * from event
	 * 
	 * @param poolInfo
	 * @param connName
	 * @param jdbcURL
	 * @param username
	 * @throws RepositoryException
	 */
	private void verifyNameURLCollision(ReposPoolAllocationInfo poolInfo,
			String connName, String jdbcURL, String username)
			throws RepositoryException
	{
		Map conn2loginMap = poolInfo.m_conn2loginMap;
		CwDBConnectionLogin dbLogin = getDbLoginLookupHelper();
		dbLogin.setJdbcURL(jdbcURL);
		dbLogin.setUsername(username);

		boolean hasName = conn2loginMap.keySet().contains(connName);
		// The lookup helper is compared with each stored login, so this relies on
		// CwDBConnectionLogin.equals matching on URL and username.
		boolean hasLogin = conn2loginMap.values().contains(dbLogin);
		
		if (hasName || hasLogin)
		{
			if (hasName && hasLogin && dbLogin.equals(conn2loginMap.get(connName)))
			{
				return;
			}
			
			throw new RepositoryException(
					CxContext.msgs.generateMsg(37026, CxMsgFormat.XRD_ERROR, connName, jdbcURL, username));
		}
	}
	
	
	/**
	 * Only logs logins that cannot be reached and never throws. In design mode it logs at level 1,
	 * otherwise at level 6.
	 */
	public void verifyConnectionToDB(Set dbLogins)
	{
		Engine engine = EngineGlobals.getEngine();
		CwDBConnectionFactory factory = CwDBConnectionFactory.getInstance();
		int log_level = engine.isDesignMode() ? 1 : 6;
		
		for (Iterator it = dbLogins.iterator(); it.hasNext();)
		{
			CwDBConnectionLogin dbLogin = (CwDBConnectionLogin)it.next();
			try
			{
				CwDBConnectionFactory.testConnectionURL(dbLogin);				
			}
			catch (Exception ex)
			{
				CxContext.log.logMsg (CxContext.msgs.generateMsg(37024, 
						log_level, dbLogin.getJdbcURL(), dbLogin.getUsername()));
			}
		}
	}
}
