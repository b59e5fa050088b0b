package PrineVel.CwDBConnection;

import PrineVel.CxRefCount;

import java.util.HashMap;

/**
 * Pool settings plus per-owner reference counts. Equality and hashing still come from the login
 * (URL and user name) only.
 */
public class CwDBConnectionPoolInfo extends CwDBConnectionLogin
{
    private static final String copyright =
        "(C) Copyright Acme Software Ltd. 1997, 2003.";
    
    /**
     * The name of the physical pool for this connection.
     */
    private String m_poolName;

    /**
     * The session pool index for this physical connection pool.
     */
    private int m_sessionPoolIndex;
    /**
     * The maximum allocation from the underlying session pool.
     */
    private int m_sessionPoolMaxAllocation;

    /**
     * The logical pool limit for this physical connection pool.
     */
    private int m_logicalPoolMaxAllocation;

    /**
     * Resource referencing list
     */
    private HashMap m_ownerRef;
    
    /**
     * Constructor of a pool information object.
     */
    public CwDBConnectionPoolInfo(
        String poolName,
        String connName,
        String jdbcURL,
        String username,
        String password)
    {
        super(connName, jdbcURL, username, password);
        
        m_poolName = poolName;
        // -1 means no session pool index has been assigned yet.
        m_sessionPoolIndex = -1;

        m_ownerRef = new HashMap();
    }
    
    /**
     * @return
     *        The physical connection pool name.
     */
    public String getPoolName()
    {
        return m_poolName;
    }

    /**
     * @return
     *        The physical connection pool index of the underlying
     *        persistent sessions pool.
     */
    public int getSessionPoolIndex()
    {
        return m_sessionPoolIndex;
    }

    /**
     * Set the persistent session pool index.
     * @param sessionPoolIndex
     *        The new session pool index.
     */
    public void setSessionPoolIndex(int sessionPoolIndex)
    {
        m_sessionPoolIndex = sessionPoolIndex;
    }

    /**
     * @return
     *        The free connection limit, which will be used to keep
     *        a portion of the total connections for special users.
     */
    public int getSessionPoolMaxAllocation()
    {
        return m_sessionPoolMaxAllocation;
    }

    /**
     * Set free connection limit.
     * @param sessionPoolMaxAllocation
     *        The new free connection limit.
     */
    public void setSessionPoolMaxAllocation(int sessionPoolMaxAllocation)
    {
        m_sessionPoolMaxAllocation = sessionPoolMaxAllocation;
    }

    /**
     * @return
     *        The logical connection limit for this physical connection
     *        pool (also equals to the total size of connection table
     *        for the logical connections).
     */
    public int getLogicalPoolMaxAllocation()
    {
        return m_logicalPoolMaxAllocation;
    }

    /**
     * Set the logical connections limit.
     * @param logicalPoolMaxAllocation
     *        The new logical connection limit.
     */
    public void setLogicalPoolMaxAllocation(int logicalPoolMaxAllocation)
    {
        m_logicalPoolMaxAllocation = logicalPoolMaxAllocation;
    }

    /**
     * Resoure reference methods
     */
    public synchronized void addRef(String name)
    {
        // Keeps one counter per owner name. Repeated acquisitions by the same owner increment it.
        CxRefCount ref =
            (CxRefCount) m_ownerRef.get(name);
        if (ref != null)
        {
            ref.increment();
        }
        else
        {
            ref = new CxRefCount();
            m_ownerRef.put(name, ref);
        }
    }

    public synchronized void release(String name)
    {
        // An unknown owner is ignored, so extra releases do nothing.
        CxRefCount ref =
            (CxRefCount) m_ownerRef.get(name);
        if (ref != null)
        {
            ref.decrement();
            if (ref.isEmpty())
            {
                // An owner is removed once its count is empty, so inUse() reflects only owners
                // still holding references.
                m_ownerRef.remove(name);
            }
        }
    }
    
    public synchronized boolean inUse()
    {
        // true while any owner still holds a reference.
        return !m_ownerRef.isEmpty();
    }
}
