package Server;

import PrineVel.CwDBConnection.CwDBConnection;
import PrineVel.CwDBConnection.CwDBConnectionException;
import PrineVel.CwDBConnection.CwDBConnectionFactoryException;
import PrineVel.CwDBConnection.CwDBConnectionLogin;
import PrineVel.CwDBConnection.CwDBConnectionPoolInfo;
import PrineVel.CwDBConnection.CwJdbcUrl;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.PersistentServices.PersistentSession;

import Server.RepositoryServices.ReposDBConnectionPoolAllocation;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The factory of the user database connections: it holds the connection pools that the
 * repository defines (pool name, login, maximum allocation) and hands out logical connections
 * on them, each on a session pool of the engine created on first use.
 */
public class CwDBConnectionFactory
{
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    private static final String INITIALIZER = "PrineVel.CwDBConnection.CwDBConnectionInitializer";

    private static CwDBConnectionFactory m_factory = new CwDBConnectionFactory();

    // pool name -> CwDBConnectionPoolInfo
    private HashMap m_pools = new HashMap();

    public static CwDBConnectionFactory getInstance()
    {
        return m_factory;
    }

    public synchronized void clear()
    {
        m_pools.clear();
    }

    /**
     * Sets the pools from the repository's maps: login -> set of pool names, and pool name ->
     * its ReposDBConnectionPoolAllocation.
     */
    public synchronized void initialize(Map login2poolsMap, HashMap pool2resourceMap)
        throws CwDBConnectionFactoryException
    {
        // Clearing first means initPoolInfo finds no existing info, so every pool starts over with
        // a new info and no session pool.
        m_pools.clear();
        initPoolInfo(login2poolsMap, pool2resourceMap);
    }

    /**
     * Brings the pools in line with the maps; a pool whose login is unchanged keeps its
     * session pool and its users.
     */
    public synchronized void initPoolInfo(Map login2poolsMap, Map pool2resourceMap)
        throws CwDBConnectionFactoryException
    {
        HashMap pools = new HashMap();
        for (Iterator it = login2poolsMap.keySet().iterator(); it.hasNext();)
        {
            CwDBConnectionLogin login = (CwDBConnectionLogin) it.next();
            for (Iterator p = ((Set) login2poolsMap.get(login)).iterator(); p.hasNext();)
            {
                String poolName = (String) p.next();
                CwDBConnectionPoolInfo info = (CwDBConnectionPoolInfo) m_pools.get(poolName);
                // An existing info object is kept only when URL, user name and password all match.
                // Keeping it keeps its session pool index and its users. A changed login gets a
                // fresh info with no session pool, so the next getDBConnection creates one on the
                // new login.
                if (info == null || !sameLogin(info, login))
                {
                    info = new CwDBConnectionPoolInfo(poolName, login.getConnName(),
                        login.getJdbcURL(), login.getUsername(), login.getPassword());
                }
                ReposDBConnectionPoolAllocation alloc =
                    (ReposDBConnectionPoolAllocation) pool2resourceMap.get(poolName);
                // A pool with no allocation entry is left with the maximum its info already had.
                if (alloc != null)
                {
                    info.setLogicalPoolMaxAllocation(alloc.getMaxAllocValue());
                }
                pools.put(poolName, info);
            }
        }
        // The new map is built aside and swapped in only at the end. Pools missing from
        // login2poolsMap drop out, and an exception thrown part way leaves m_pools as it was.
        // getDBConnection reads m_pools under the same lock, so it sees either the old map or the
        // new one.
        m_pools = pools;
    }

    private static boolean sameLogin(CwDBConnectionLogin a, CwDBConnectionLogin b)
    {
        // String.valueOf turns a null password into "null", so two null passwords compare equal
        // instead of throwing. A null URL or user name on the first argument still throws
        // NullPointerException.
        return a.getJdbcURL().equals(b.getJdbcURL()) && a.getUsername().equals(b.getUsername())
            && String.valueOf(a.getPassword()).equals(String.valueOf(b.getPassword()));
    }

    public void updatePoolInfo(Set newPoolNames, CwDBConnectionLogin login,
                               Map login2poolsMap, Map pool2resourceMap)
        throws CwDBConnectionFactoryException
    {
        initPoolInfo(login2poolsMap, pool2resourceMap);
    }

    public void updatePoolInfo(Set newPoolNames, Set oldLogins,
                               Map login2poolsMap, Map pool2resourceMap)
        throws CwDBConnectionFactoryException
    {
        initPoolInfo(login2poolsMap, pool2resourceMap);
    }

    public void deletePoolInfo(Set poolNames, Set oldLogins,
                               HashMap login2poolsMap, Map pool2resourceMap)
        throws CwDBConnectionFactoryException
    {
        initPoolInfo(login2poolsMap, pool2resourceMap);
    }

    /**
     * @return the names of the pools that have connections handed out
     */
    public synchronized Set getInUsePools()
    {
        Set inUse = new HashSet();
        for (Iterator it = m_pools.values().iterator(); it.hasNext();)
        {
            CwDBConnectionPoolInfo info = (CwDBConnectionPoolInfo) it.next();
            if (info.inUse())
            {
                inUse.add(info.getPoolName());
            }
        }
        return inUse;
    }

    /**
     * Pools may be deleted only while none of them is in use.
     */
    public boolean allowDelete(Set poolNames)
    {
        Set inUse = getInUsePools();
        // retainAll works on the fresh set from getInUsePools, so the pool infos are untouched. An
        // empty poolNames is always allowed.
        inUse.retainAll(poolNames);
        return inUse.isEmpty();
    }

    /**
     * The login of pools may change only while none of them is in use.
     */
    public boolean allowUpdate(Set poolNames, String jdbcURL, String username, String password)
    {
        return allowDelete(poolNames);
    }

    /**
     * A logical connection on the named pool for the owner.
     */
    public CwDBConnection getDBConnection(String poolName, String ownerName, boolean implicitTran)
        throws CwDBConnectionFactoryException
    {
        CwDBConnectionPoolInfo info;
        // Only the lookup holds the factory lock. The session pool is created under the pool
        // info's own lock, so two first callers on one pool create one session pool and callers on
        // other pools are not held up.
        synchronized (this)
        {
            info = (CwDBConnectionPoolInfo) m_pools.get(poolName);
        }
        if (info == null)
        {
            throw new CwDBConnectionFactoryException("No database connection pool " + poolName);
        }
        try
        {
            PersistentSession ps;
            synchronized (info)
            {
                // -1 marks a pool whose engine session pool has not been created yet.
                if (info.getSessionPoolIndex() == -1)
                {
                    info.setSessionPoolIndex(EngineGlobals.createDynamicSessionPool(
                        info.getJdbcURL(), info.getUsername(), info.getPassword(),
                        new CwJdbcUrl(info.getJdbcURL()).getDBType(), INITIALIZER));
                }
            }
            ps = EngineGlobals.getPersistentSession(info.getSessionPoolIndex());
            return new CwDBConnection(ps, info, ownerName, implicitTran);
        }
        catch (CwDBConnectionException e)
        {
            throw new CwDBConnectionFactoryException(e.getMessage());
        }
        catch (InterchangeExceptions e)
        {
            throw new CwDBConnectionFactoryException(e.getExceptionObject());
        }
    }

    public static void testConnectionURL(CwDBConnectionLogin login)
        throws CwDBConnectionFactoryException
    {
        testConnectionURL(login.getJdbcURL(), login.getUsername(), login.getPassword(), false);
    }

    /**
     * Opens and closes a connection with the login.
     * @param withDetail whether the driver's reason goes into the error
     */
    public static void testConnectionURL(String jdbcURL, String username, String password,
                                         boolean withDetail)
        throws CwDBConnectionFactoryException
    {
        try
        {
            // The connection only proves that the login works and is closed at once.
            Connection conn = PersistentSession.getJdbcConnection(jdbcURL, username, password);
            conn.close();
        }
        catch (SQLException e)
        {
            // The message names the URL and the user but not the password. The driver's text is
            // added only when withDetail is set.
            throw new CwDBConnectionFactoryException("Can not connect to " + jdbcURL + " as "
                + username + (withDetail ? ": " + e.getMessage() : ""));
        }
    }
}
