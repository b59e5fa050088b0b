package FlowControl;

//Describes a Blocked Queue state
class BlockedState extends AbsQueState
{
    private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
    
    BlockedState(FCSQueController owner, QueData queData)
    {
        super(owner, queData);
    }
    
    String stateName()
    {
        return "BlkMode_Close";
    }
    
    boolean isBlocked()
    {
        return true;
    }
    
    boolean isSaturated()
    {
         return false;
    }
    
    //Note: The calling thread waits on the owner until it is notified,
    //unless it is the Sat Mgr thread.
    boolean acquire(FCSEventKey evtKey)
        throws InterruptedException
    {
        //check if its Sat Mgr thread is enqueing Events into the Que.
        if (Thread.currentThread() == m_SatStateMgrThread)
        {
            //Sat Mgr thread doesn't wait. come right on in
            m_QueData.incDepth();
            if (TraceMsgsOut.isEnabled(3))
            {
                TraceMsgsOut.traceMsg(m_StateOwner.getQueDesc().getName(),
                    "Enqueing a Saturated event. St: %%, WIPIndex: %%.", 
                    new String[] {this.toString(), new Integer(evtKey.getEventId()).toString()});
                    
            }        
            //Enqueue
            return true; 
        }
        
        //else the other Threads.
        synchronized(m_StateOwner)
        {
            try
            {
                if (TraceMsgsOut.isEnabled(2))
                {
                    TraceMsgsOut.traceMsg(m_StateOwner.getQueDesc().getName(),
                        "Client entering Wait.St: %%.", 
                        new String[] {this.toString()});   
                }
             
                // A woken client still returns false and must call acquire again against the new
                // state.
                m_StateOwner.wait();
                
                if (TraceMsgsOut.isEnabled(2))
                {
                    TraceMsgsOut.traceMsg(m_StateOwner.getQueDesc().getName(),
                        "Client leaving Wait. St: %%.", 
                        new String[] {this.toString()});   
                }
             
                
            }
            catch (InterruptedException ie)
            {
                //if wait got interrupted, we'll let our caller know, by rethrowing the Exception to our caller.
               throw new InterruptedException(FCSErrList.GetEx.
                    getWarn(FCSErrList.FCS_ERROR_11, 
                        new String[]{m_StateOwner.getQueDesc().getName()}).getMsg());
            }
        }
        
        //Time to leave without enqueueing. 
        return false; //Dont Enque;
    }
    
    void release(FCSEventKey evtKey)
    {
        //Note: here we may notify clients, only when we've broken the
        //threshold limit AND No Saturated events exist Queue.

        m_QueData.decDepth(); //Event key not used
        // Clients wake only when depth is at the threshold and the saturated events are drained; a
        // full-to-threshold drop alone is not enough.
        if (m_QueData.isThreshReached() && SatStateMgr.getSatStateMgr().isDrainedDbEvents(this.m_StateOwner))
        {
            //time to notify the waiting clients
            if (TraceMsgsOut.isEnabled(2))
            {
                TraceMsgsOut.traceMsg(m_StateOwner.getQueDesc().getName(),
                    "Drained to Threshold limit. No Saturated Events. "+ 
                    " Waking up clients. St: %%",new String[] {this.toString()});   
            }
                
            // The queue is removed from the Sat Mgr before the change so it is not checked again
            // in the open state.
            SatStateMgr.getSatStateMgr().removeQue(this.m_StateOwner);
            m_StateOwner.doStateChange(createNewState("BlkMode_Open"));
            synchronized(m_StateOwner)
            {
                m_StateOwner.notifyAll();
            }
        }
    }
    
    void setMode(String opMode)
    {
        if ("NonBlocking".equals(opMode))
        {
            //Saturated events for this Queue may need clearing out
            //before we switch to NonBlockingState.
            //Decide which of the 2 NonBlocking states we could switch to
            if (m_QueData.getAvailable() > 0 && SatStateMgr.getSatStateMgr().isDrainedDbEvents(m_StateOwner))
            {
		        SatStateMgr.getSatStateMgr().removeQue(this.m_StateOwner);
                m_StateOwner.doStateChange(createNewState("NonBlkMode_Open"));
            }
            else
            {
                m_StateOwner.doStateChange(createNewState("NonBlkMode_Saturated"));
            }
            
            synchronized(m_StateOwner)
            {
                // Waiting clients are woken in both cases so they retry against the new state.
                m_StateOwner.notifyAll();
            }
        }
    }
    
    void setMaxDepth(int iMaxDepth)
    {
        // Set the new limit.
        // If threshold breached, then wake up the waiting clients.
        m_QueData.setMaxDepth(iMaxDepth);
        m_QueData.reCalcThreshLimit();
        if (m_QueData.isThreshReached() && SatStateMgr.getSatStateMgr().isDrainedDbEvents(this.m_StateOwner))
        {
            //time to notify the waiting clients
            if (TraceMsgsOut.isEnabled(2))
            {
                TraceMsgsOut.traceMsg(m_StateOwner.getQueDesc().getName(),
                    "Drained to Threshold limit. No Saturated Events. "+ 
                    " Waking up clients. St: %%",new String[] {this.toString()});   
            }
            
            //We've broken the threshold limit. Inform
            //the SatStateManager not to check this queue anymore
            SatStateMgr.getSatStateMgr().removeQue(this.m_StateOwner);
            m_StateOwner.doStateChange(createNewState("BlkMode_Open"));
            synchronized(m_StateOwner)
            {
                m_StateOwner.notifyAll();
            }
        }
    }
    
    void setAsActiveState()
    {
        //Inform Sat mgr that this Queue has events in the database.
        if (this.m_QueData.isEventsInDb())
        {
            // Only a queue with events still in the database is registered for saturated draining.
            SatStateMgr.getSatStateMgr().addQue(this.m_StateOwner);
        }
    }
    
    void endEnqueDbEvents()
    {
        // Clears the Sat Mgr thread first, so no later acquire bypasses the wait.
        super.endEnqueDbEvents()	;
        
        //See if we can wake up waiting clients.
        if (m_QueData.isThreshReached() && SatStateMgr.getSatStateMgr().isDrainedDbEvents(this.m_StateOwner) )
        {
            //time to notify the waiting clients
            if (TraceMsgsOut.isEnabled(2))
            {
                TraceMsgsOut.traceMsg(m_StateOwner.getQueDesc().getName(),
                    "Drained events. No Saturated Events. Waking up clients. St: %% ", 
                    new String[] {this.toString()});    
            }
	    
	    	SatStateMgr.getSatStateMgr().removeQue(this.m_StateOwner);
            m_StateOwner.doStateChange(createNewState("BlkMode_Open"));
            
            synchronized(m_StateOwner)
            {
                m_StateOwner.notifyAll();
            }
        }
    }
}
