package FlowControl;

import PrineVel.CxVector;

/**
 * Blocking Mode and the Queue has room.
 */
class BlkModeOpenState extends AbsQueState
{
    private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
    
    BlkModeOpenState(FCSQueController owner, QueData queData)
    {
        super(owner, queData);
    }
    
    String stateName()
    {
        return "BlkMode_Open";
    }
    
    boolean isBlocked()
    {
        return false;
    }
    
    boolean isSaturated()
    {
         return false;
    }
    
    boolean acquire(FCSEventKey evtKey)
    {
        // A full queue switches to blocked and rejects this acquire; the caller must retry, and
        // the blocked state then waits.
        if (!isAvailable())
        {
            if (TraceMsgsOut.isEnabled(2))
            {
                TraceMsgsOut.traceMsg(m_StateOwner.getQueDesc().getName(),
                    "Capacity reached. St: %%.", new String[] {this.toString()});
            }
            m_StateOwner.doStateChange(
                createNewState("BlkMode_Close"));
            //Client should wait until acquire succeeds.
            return false;
        }

        //Queue has room. Acquire succeeds.
        //caller should enqueue.
        m_QueData.incDepth();

        return true;
    }
    
    void release(FCSEventKey evtKey)
    {
        m_QueData.decDepth(); //Event key not used
    }
    
    void setMaxDepth(int iMaxDepth)
    {
        // Depth equal to the new maximum stays open; the next acquire then switches to blocked.
        if (iMaxDepth >= m_QueData.getDepth())
        {
            //we're ok. Just adjust the data.
            m_QueData.setMaxDepth(iMaxDepth);
            m_QueData.reCalcThreshLimit();
        }
        else
        {
            //we're full. Adjust the data and switch to blocked state.
            m_QueData.setMaxDepth(iMaxDepth);
            m_QueData.reCalcThreshLimit();
            m_StateOwner.doStateChange(createNewState("BlkMode_Close"));
        }
    }
    
    void setMode(String opMode)
    {
        if ("NonBlocking".equals(opMode))
        {
           m_StateOwner.doStateChange(createNewState("NonBlkMode_Open"));
        }
    }
    
    void endQueInit(CxVector wipIndexUnReadEvents)
    {
        //Record the unread events; if there are any, block the queue.
        m_QueData.initWIPIndexToRead(wipIndexUnReadEvents);
        // wipIndexUnReadEvents must not be null; any unread event starts the queue blocked.
        if (wipIndexUnReadEvents.size() > 0)
        {
            m_StateOwner.doStateChange(createNewState("BlkMode_Close"));
        }
    }
}
