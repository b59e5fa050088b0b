package PrineVel.PersistentServices;

import PrineVel.CachingServices.ObjectPool;
import PrineVel.CachingServices.Scavengeable;
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxMsgFormat;

/**
 * A pool of persistent sessions that connect to one data store with one
 * login.  The free sessions are held in the MRU list of the object pool;
 * the pool counts its open, free and scavenged connections and passes the
 * open and free counts on to its connection cache.
 */
public class SessionPool extends ObjectPool
{
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	private ConnectionCache connCache;
	private ConnectionInitializer initializer;
	private int dbType;
	private int driverType;
	private String dataStoreName;
	private String userId;
	private String userPassword;

	private int currOpenConnections = 0;
	private int availConnections = 0;
	private int scavengedConnections = 0;
	private int highWaterMark = 0;
	private int minConnections = 0;
	private int maxConnections = Integer.MAX_VALUE;
	private boolean scavengeCandidate = true;

	/**
	 * Creates a pool on the data store that the configuration section of
	 * the pool's name gives (DATA_SOURCE_NAME, USER_NAME, PASSWORD).
	 */
	public SessionPool(ConnectionCache connCache, String name,
		String initializerClassName, int driverType)
		throws SessionPoolException
	{
		// The data store, user and password come from the pool's own config section. A missing
		// attribute gives null rather than failing construction.
		this(connCache, name, ConnectionCache.getDBType(), initializerClassName,
			getConfigValue(name, "DATA_SOURCE_NAME"), getConfigValue(name, "USER_NAME"),
			getConfigValue(name, "PASSWORD"));
		// Set after the delegated constructor, so the given driver type wins over both the DBMS
		// default and the configured CONFIG_DRIVER_TYPE.
		this.driverType = driverType;
	}

	public SessionPool(ConnectionCache connCache, String name, int dbType,
		String initializerClassName, String jdbcUrl, String userId,
		String userPassword)
		throws SessionPoolException
	{
		init(connCache, name);
		this.connCache = connCache;
		this.dbType = dbType;
		this.dataStoreName = jdbcUrl;
		this.userId = userId;
		this.userPassword = userPassword;
		// The default driver type is 2 for DB2 and 1 for any other DBMS. A configured
		// CONFIG_DRIVER_TYPE overrides it.
		this.driverType = (dbType == ConnectionCache.DB_DB2) ? 2 : 1;
		try {
			String type = CxContext.config.getAttrValue(
				ConnectionCache.SUBSYSTEM_NAME, ConnectionCache.CONFIG_DRIVER_TYPE);
			// A missing or non-numeric value throws here; the catch ignores it and the default
			// stays.
			this.driverType = Integer.parseInt(type);
		} catch (Exception e) {
			// keep the type that follows from the DBMS
		}
		try {
			// The initializer class needs an accessible no-argument constructor. Any failure to
			// load or create it aborts construction with message 5014.
			initializer = (ConnectionInitializer)
				Class.forName(initializerClassName).newInstance();
		} catch (Exception e) {
			throw new SessionPoolException(CxContext.msgs.generateMsg(
				5014, CxMsgFormat.XRD_ERROR, initializerClassName, e.toString()));
		}
	}

	private static String getConfigValue(String section, String attrName)
	{
		try {
			return CxContext.config.getAttrValue(section, attrName);
		} catch (CxConfigException e) {
			// A missing attribute gives null instead of an exception, so construction goes on with
			// a null store, user or password.
			return null;
		}
	}

	public final String getName()
	{
		return name;
	}

	public final int getDBType()
	{
		return dbType;
	}

	public final int getDriverType()
	{
		return driverType;
	}

	public final String getDataStoreName()
	{
		return dataStoreName;
	}

	public final String getUserId()
	{
		return userId;
	}

	public final String getUserPassword()
	{
		return userPassword;
	}

	public final ConnectionInitializer getInitializer()
	{
		return initializer;
	}

	/**
	 * True when a connection of this pool may serve the other pool, that is
	 * when both reach the same data store with the same login.
	 */
	public final boolean authenticate(SessionPool other)
	{
		// Two nulls count as equal, so two pools that both lack a login match each other.
		return other != null
			&& equal(dataStoreName, other.dataStoreName)
			&& equal(userId, other.userId)
			&& equal(userPassword, other.userPassword);
	}

	private static boolean equal(String a, String b)
	{
		return (a == null) ? (b == null) : a.equals(b);
	}

	/**
	 * Takes back a session that is no longer in use: it goes to the MRU end
	 * of the free list and a thread waiting for a session is woken.
	 */
	public final void freeSession(PersistentSession session)
	{
		// The session leaves the in-use list before this pool's lock is taken. The cache's free
		// count is raised after the lock is released, so the pool lock is never held while the
		// cache is called.
		connCache.removeFromInUseList(session);
		synchronized (this) {
			putMRU(session);
			availConnections++;
			// Wakes threads waiting on this pool for a free session.
			notifyAll();
		}
		connCache.incCurrAvailConnections(1);
	}

	/**
	 * Removes a session from the free list; a session that is not on it is
	 * left alone.
	 */
	public final void removeObject(Scavengeable session)
	{
		boolean removed = false;
		synchronized (this) {
			// A session not on the free list is left alone, so availConnections keeps matching the
			// free-list length.
			java.util.Enumeration e = getPoolEnumerator();
			while (e.hasMoreElements()) {
				if (e.nextElement() == session) {
					removed = true;
					break;
				}
			}
			if (removed) {
				super.removeObject(session);
				availConnections--;
			}
		}
		// The cache is told only when a session really left the list, and outside the pool lock.
		if (removed) {
			connCache.decCurrAvailConnections(1);
		}
	}

	public final synchronized boolean canOpenNewConnection()
	{
		// maxConnections starts at Integer.MAX_VALUE, so an uncapped pool can always open one
		// more.
		return currOpenConnections < maxConnections;
	}

	public final void incCurrOpenConnections(int value)
	{
		synchronized (this) {
			currOpenConnections += value;
			// Keeps the peak of open connections; decrements never lower it.
			if (currOpenConnections > highWaterMark) {
				highWaterMark = currOpenConnections;
			}
		}
		connCache.incCurrOpenConnections(value);
	}

	public final void decCurrOpenConnections(int value)
	{
		synchronized (this) {
			currOpenConnections -= value;
		}
		connCache.decCurrOpenConnections(value);
	}

	public final synchronized int getCurrOpenConnections()
	{
		return currOpenConnections;
	}

	public final synchronized int getAvailConnections()
	{
		return availConnections;
	}

	public final synchronized int getInUseConnections()
	{
		// Open connections not on the free list: 10 open and 3 free give 7 in use.
		return currOpenConnections - availConnections;
	}

	public final synchronized int getHighWaterMark()
	{
		return highWaterMark;
	}

	public final synchronized void incCurrScavengedConnections(int value)
	{
		scavengedConnections += value;
	}

	public final synchronized void setCurrScavengedConnections(int value)
	{
		scavengedConnections = value;
	}

	public final synchronized int getScavengedConnections()
	{
		return scavengedConnections;
	}

	public final synchronized int getMinConnections()
	{
		return minConnections;
	}

	public final synchronized void setMinConnections(int minConnections)
	{
		this.minConnections = minConnections;
	}

	public final synchronized int getMaxConnections()
	{
		return maxConnections;
	}

	public final synchronized void setMaxConnections(int maxConnections)
	{
		this.maxConnections = maxConnections;
	}

	/**
	 * Caps the pool at the given number of connections and keeps other
	 * pools from scavenging its free ones.
	 */
	public final synchronized void setNonScavengingPoolMaxAllocation(int maxAllocation)
	{
		// Unlike setMaxConnections, this also clears scavengeCandidate, and no method of this
		// class sets it true again.
		this.maxConnections = maxAllocation;
		this.scavengeCandidate = false;
	}

	public final synchronized boolean isScavengeCandidate()
	{
		return scavengeCandidate;
	}

	public String toString()
	{
		return name;
	}
}
