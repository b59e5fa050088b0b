package FlowControl;

import PrineVel.CxContext;
import PrineVel.CxVector;

/**
 * Abstract Base class for the flow control mechanism.
 */
abstract class AbsQueState
{
    private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
    
    /**
     * A reference to owner of the State object.
     */
    FCSQueController m_StateOwner;
    
    /**
     * A Reference to the Que Data.
     */
    QueData m_QueData;

    /**
     * The Saturated state thread.
     * NULL if the Sat Mgr is not executing
     */
    Thread m_SatStateMgrThread;

    abstract boolean acquire(FCSEventKey evtKey)
        throws InterruptedException;
    
    abstract void release(FCSEventKey evtKey);
    
    abstract void setMaxDepth(int iMaxDepth);
    
    abstract void setMode(String opMode);
    
    abstract String stateName();
    abstract boolean isBlocked();
    abstract boolean isSaturated();

    /** Constructor. Carries over the Sat Mgr thread of the owner's current state.
     * @param owner  Owner/Controller object
     * @param queData QueData object.
     */
    AbsQueState(FCSQueController owner, QueData queData)
    {
        m_StateOwner = owner;
        m_QueData = queData;
        // A new state takes over the Sat Mgr thread of the state it replaces, so a state change
        // during enqueDbEvents does not lose it.
        if (m_StateOwner.getQueState() != null)
        {
            m_SatStateMgrThread = m_StateOwner.getQueState().m_SatStateMgrThread;
        }
    }
    
    /** returns the QueData.
     */
    QueData getQueData()
    {
        return m_QueData;
    }
    
    void beginQueInit()
        throws FCSException
    {
        String errMsg16 = "Invalid beginInit operation on: " + 
            m_StateOwner.getQueDesc() + " in state: " + stateName() ;
        // Only logs a warning; no state handles beginQueInit, so this call never changes state.
        CxContext.log.logMsg(FCSErrList.GetEx.getWarn(FCSErrList.FCS_ERROR_25, new String[]{errMsg16}));
    }
    
    /** Signals the end of queue initialization; by default this operation
     * is invalid and only logs a warning.
     *
     * @param wipIndexUnReadEvents the indexes of the events still to be read.
     */
    void endQueInit(CxVector wipIndexUnReadEvents)
    {
        String errMsg17 = "Invalid endInit operation on: " + 
            m_StateOwner.getQueDesc() + " in state: " + stateName() ;
        CxContext.log.logMsg(FCSErrList.GetEx.getWarn(FCSErrList.FCS_ERROR_25, new String[]{errMsg17}));
    }

    /**
     * Signal that a enqueDbEvents has begun.
     */
    void beginEnqueDbEvents()
    {
        // Marks the calling thread as the Sat Mgr thread; BlockedState lets only this thread
        // enqueue without waiting.
        m_SatStateMgrThread = Thread.currentThread();
    }
    
    
    /**
     * Signal that a enqueDbEvents has completed.
     * 
     */
    void endEnqueDbEvents()
    {
        m_SatStateMgrThread = null;
    }

    int[] stats()
    {
        
        // Order of the stats: depth, max depth, events to read, threshold depth, blocked flag,
        // saturated flag (1 or 0).
        int[] queStats = new int[6];
        
        queStats[0] = m_QueData.getDepth();
        queStats[1] = m_QueData.getMaxDepth();
        queStats[2] = m_QueData.getEventCntToRead();
        queStats[3] = m_QueData.getThreshDepth();
        queStats[4] = (isBlocked())? 1:0;
        queStats[5] = (isSaturated())? 1:0;
        
        return queStats;
    }
    
    void setAsActiveState()
    {
    }
        
    boolean isAvailable()
    {
        return (m_QueData.getAvailable() > 0);
    }
    
    protected AbsQueState createNewState(String newStateName)
    { 
        // Names are compared by reference, so only the same interned literals match; any other
        // name returns null.
        if (newStateName == "BlkMode_Close")
        {
            return new BlockedState(m_StateOwner, m_QueData);
        }
        
        if (newStateName == "BlkMode_Open")
        {
            return new BlkModeOpenState(m_StateOwner, m_QueData);
        }
        
        if (newStateName == "NonBlkMode_Open")
        {
            return new NBlkOpenState(m_StateOwner, m_QueData);
        }
        
        if (newStateName == "NonBlkMode_Saturated")
        {
            return new NBlkSatState(m_StateOwner, m_QueData);
        }
        
        return null;
    }
    
    /**
     * Returns a String "description" of the Queue
     * @return A formatted string with details of the Queue State
     */
    public synchronized String toString()
    {
    	StringBuffer sb = new StringBuffer();
        
        //Add the State
        sb.append(this.stateName()+ "; ");
        sb.append("Data: " + m_QueData);
        
        return sb.toString();
    }  
}
