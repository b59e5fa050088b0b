package PrineVel.CwDBConnection;

/**
 * Describes a connection pool belonging to a user connection.
 *
 */
public class CwDBUserConnectionPool
{
    private static final String copyright =
       "(C) Copyright Example Corporation 1997, 2003.";
    
    
    ////////////////////////////////////////////////////////////////////////
    // Member variables
    ////////////////////////////////////////////////////////////////////////

    /**
     * The pool name
     */
    private final String m_poolName;
    
    /**
     * Minimum number of connections for this pool 
     */
    private final int m_minAllocation;
    
    /**
     * Flag to indicate whether this pool is a part of a poolgroup
     */
    private final boolean m_inUse;
    
    
    ////////////////////////////////////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////////////////////////////////////

    public CwDBUserConnectionPool(String poolName, int minAllocation
        , boolean inUse)
    {
        m_poolName   = poolName;
        m_minAllocation = minAllocation;
        // All fields are final, so a pool object never changes after it is built and can be shared
        // between merged connections.
        m_inUse      = inUse;
    }
    
    ////////////////////////////////////////////////////////////////////////
    // Public methods
    ////////////////////////////////////////////////////////////////////////

    /**
     * Returns the pool name
     * 
     * @return  pool name
     */
    public String getName()
    {
        return m_poolName;
    }
    
    //------------------------------------------------------------------------
    /**
     * Returns the minimum number of connections for this pool
     * 
     * @return  minimum number of connections for this pool
     */
    public int getMinAllocation()
    {
        return m_minAllocation;
    }

    //------------------------------------------------------------------------
    /**
     * Returns whether this pool is a part of a poolgroup.
     * 
     * true --> this pool has been defined as part of a poolgroup.
     * false--> this pool is a normal pool and does not belong to a poolgroup.
     * 
     * @return  poolgroup usage flag
     */
    public boolean getInUse()
    {
        return m_inUse;
    }
    

}// end CwDBUserConnectionPool
