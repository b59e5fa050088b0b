package PrineVel.CwDBConnection;

import PrineVel.CxConfig;
import PrineVel.CxConfigException;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Manages a user connection to a JDBC URL.  There may be multiple entries in
 * the adapter config file for the same JDBC URL and username.  These are
 * effectively treated as the same connection.
 *
 */
public class CwDBUserConnection
{
    ////////////////////////////////////////////////////////////////////////
    // Constants
    ////////////////////////////////////////////////////////////////////////

    /**
     * The maximum number of user connections allowed.
     */
    public static final int MAX_USER_CONNECTIONS = Integer.MAX_VALUE;
    
    private static final String copyright =
       "(C) Copyright Example Corporation 1997, 2003.";
    
    
    ////////////////////////////////////////////////////////////////////////
    // Member variables
    ////////////////////////////////////////////////////////////////////////

    /**
     * The connection name to be used when logging pool related messages.
     * If no name is specified in the configuration, then a name is
     * constructed from the JDBC URL and username.
     */
    private final String m_connName;
    
    /**
     * The JDBC URL that is used to connect to the DB
     */
    private final String m_jdbcUrl;
    
    /**
     * The username that is used to connect to the DB
     */
    private final String m_username;

    /**
     * The password that is used to connect to the DB
     */
    private final String m_password;
    
    /**
     * Flag indicating whether the URL was upgraded or not.
     * Used for auditing purposes.
     */
    private final boolean m_upgraded;
    
    /**
     * Maximum number of connections that can be allocated. 
     */
    private int m_maxAllocation;
    
    /**
     * Contains the pools associated with this connection.
     * key=pool name, value=CwDBUserConnectionPool object
     */
    private final Map m_pools = new TreeMap();
    
    
    ////////////////////////////////////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////////////////////////////////////

    public CwDBUserConnection(String connName, String jdbcUrl
        , String username, String password)
        throws CxConfigException
    {
        // A non-null result means the URL was rewritten. The upgraded URL, not the original, is
        // the one used both to connect and to build the default name.
        String newUrl = CxConfig.upgradeJdbcURL(jdbcUrl);
        m_upgraded = (newUrl != null);
        m_jdbcUrl  = (m_upgraded ? newUrl : jdbcUrl);
        
        // If connName is null then construct one from the JDBC URL and username
        m_connName = (connName != null ? connName
            : getDefaultConnectionName(m_jdbcUrl, username));
        
        m_username = username;
        m_password = password;
    }
    
    ////////////////////////////////////////////////////////////////////////
    // Public methods
    ////////////////////////////////////////////////////////////////////////

    /**
     * Returns the connection name
     * 
     * @return  connection name
     */
    public String getConnectionName()
    {
        return m_connName;
    }
    
    //------------------------------------------------------------------------
    /**
     * Returns the connection JDBC URL
     * 
     * @return  JDBC URL
     */
    public String getJdbcUrl()
    {
        return m_jdbcUrl;
    }
    
    //------------------------------------------------------------------------
    /**
     * Returns the username
     * 
     * @return  username
     */
    public String getUsername()
    {
        return m_username;
    }
    
    //------------------------------------------------------------------------
    /**
     * Returns the password
     * 
     * @return  password
     */
    public String getPassword()
    {
        return m_password;
    }
    
    //------------------------------------------------------------------------
    /**
     * Returns the maximum number of connections that can be allocated
     * 
     * @return  maximum number of connections that can be allocated
     */
    public int getMaxAllocation()
    {
        return m_maxAllocation;
    }
    
    /**
     * Sets the maximum number of connections that can be allocated
     * 
     * @param   maxAlloc    maximum number of connections that can be allocated
     */
    public void setMaxAllocation(int maxAlloc)
    {
        // No range check is made. add(CwDBUserConnection) treats MAX_USER_CONNECTIONS as meaning
        // "unlimited".
        m_maxAllocation = maxAlloc;
    }
    
    //------------------------------------------------------------------------
    /**
     * Returns the flag indicating whether the JDBC URL was upgraded or not.
     * This is used for auditing purposes.
     * 
     * @return  true=upgraded; false=not upgraded
     */
    public boolean isUpgraded()
    {
        return m_upgraded;
    }
    
    //------------------------------------------------------------------------
    /**
     * Add a connection pool to this user connection
     *
     * @param   poolName        name of the pool. This is the name that the
     *                          adapter uses when referring to the pool
     * @param   minAllocation   minimum number of connections for this pool
     * @param   inUse           true if the pool was defined in a poolgroup 
     *                          and is being used. False otherwise.
     *
     * @return  the newly added connection pool object
     */
    public CwDBUserConnectionPool add(String poolName, int minAllocation
        , boolean inUse)
    {
        CwDBUserConnectionPool pool = new CwDBUserConnectionPool(poolName
            , minAllocation, inUse);
        
        // If a pool with the same name already exists, it is replaced and not merged.
        m_pools.put(poolName, pool);
        
        return pool;
    }
    
    /**
     * Add a connection pool to this user connection
     *
     * @param   poolName        name of the pool. This is the name that the
     *                          adapter uses when referring to the pool
     * @param   minAllocation   minimum number of connections for this pool
     *
     * @return  the newly added connection pool object
     */
    public CwDBUserConnectionPool add(String poolName, int minAllocation)
    {
        return add(poolName, minAllocation, false);
    }
    
    
    //------------------------------------------------------------------------
    /**
     * Add the pools associated with this connection to the current 
     * connection pools.
     * 
     * @param   connection  the DB connection whose pools should be
     *                      added to this class' pools
     */
    public void add(CwDBUserConnection connection)
    {
        // Only update maxAllocation if we have not hit the max (since adding
        // to it would only put the result over the edge again).
        if (m_maxAllocation != MAX_USER_CONNECTIONS)
        {
            // Have we gone over the limit?
            if (connection.m_maxAllocation == MAX_USER_CONNECTIONS)
            {
                m_maxAllocation = MAX_USER_CONNECTIONS;
            }
            else {
                // No, so we can add to this value
                m_maxAllocation += connection.m_maxAllocation;
            }
        }
        
        // Add pools from the other connection to the this connection
        m_pools.putAll(connection.m_pools);
    }// end add
    
    //------------------------------------------------------------------------
    /**
     * Returns a specific pool
     *
     * @param   poolName    name of pool
     *
     * @return  a pool object or null if not found
     */
    public CwDBUserConnectionPool getPool(String poolName)
    {
        return (CwDBUserConnectionPool) m_pools.get(poolName);
    }
    
    //------------------------------------------------------------------------
    /**
     * Returns a set containing the pool names associated with this connection
     *
     * @return Set of pool names
     */
    public Set getPoolNames()
    {
        // This is a live view backed by the TreeMap, ordered by name. Removing from it also
        // removes the pool.
        return m_pools.keySet();
    }
    
    //------------------------------------------------------------------------
    /**
     * Returns a map containing the pools associated with this connection
     *
     * @return  map containing pools
     */
    public Map getConnectionPools()
    {
        // Returns the internal map itself, so changes made by the caller affect this connection
        // directly.
        return m_pools;
    }
    
    //------------------------------------------------------------------------
    /**
     * Constructs the default connection name when one isn't specified in
     * the adapter config.  This name is created by concatenating
     * the following fields: database type, host name, database name, username
     * 
     * @param   jdbcUrl -   JDBC URL
     * @param   username   - username
     * 
     * @return  default connection name
     */
    public static String getDefaultConnectionName(String jdbcUrl
            , String username)
    {
        CwJdbcUrl url = new CwJdbcUrl(jdbcUrl);
        StringBuffer ret = new StringBuffer();
        
        // The parts are joined with no separator, and a token that failed to parse adds nothing.
        // For example, a db2 URL whose database is "SAMPLE" with user "bob" gives "db2SAMPLEbob",
        // because a db2 URL has no host.
        ret.append(url.getDBType());
        ret.append(url.getHost());
        ret.append(url.getDBName());
        ret.append(username);
        
        return ret.toString();
    }

}// end CwDBUserConnection
