/*
 * Grants one shared lock object to one LockRequestor at a time and queues the rest first-in,
 * first-out in m_RequestSet. When the owner calls releaseLock, the lock passes to the oldest
 * waiter, which is then woken. getRequestSet lets the owner take the leading ready waiters off the
 * queue as a batch. After shutdown, requestLock refuses and queues nothing, so a waiter dequeued
 * by releaseLock is woken without being granted the lock.
 */
package PrineVel.Messaging.MQSeries;

import PrineVel.CxContext;
import PrineVel.CxVector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class LockManager
{
    private Object           m_Lock = new Object();
    private LockRequestor    m_CurrentLockOwner = null;
    private CxVector         m_RequestSet = new CxVector(5);  // list of LockRequestor objects that request 
                                                              // ownership of m_Lock
    private boolean          m_IsShutDown = false;
    private int              m_TraceLevel = 0;
    private String           m_ConnName = "";

    LockManager(String connName, int traceLevel)
    {
        m_TraceLevel = traceLevel;
        m_ConnName   = connName;
    }

    /**
     * Returns true only when the lock is granted at once. False means either the manager is shut
     * down and the requestor is not queued, or the requestor is queued and must wait for wakeup.
     */
    synchronized boolean requestLock(LockRequestor requestor)
    {
        if (m_IsShutDown)
            return false;   
        
        // if m_CurrentLockOwner is null, then immediately grant ownership of the lock to the 'requestor'		    
        if (m_CurrentLockOwner == null) 
        {
            requestor.grantLock(m_Lock);
            m_CurrentLockOwner = requestor;
            return true;
        }
        else
        {
            if (m_TraceLevel >= 4)		    
                CxContext.trace.write("MESSAGING", "   ", m_ConnName + ": Added to RequestSet - " + requestor.hashCode());
            m_RequestSet.add(requestor);
            return false;
        }
    }
    
    /**
     * Calls from anyone other than the current owner are ignored. The next requestor is granted
     * the lock through requestLock before wakeup, so it finds the lock set when its wait ends.
     */
    synchronized void releaseLock(LockRequestor requestor)
    {
        if (requestor == m_CurrentLockOwner)
        {
            requestor.revokeLock();
            m_CurrentLockOwner = null;

            if (m_RequestSet.size() > 0)
            {
                LockRequestor lr = (LockRequestor)m_RequestSet.remove(0);
                requestLock(lr);
                lr.wakeup();                  
            }
        }
    }
    
    /**
     * Returns null unless the caller owns the lock and the queue starts with a ready requestor.
     * For example, a queue of [A ready, B ready, C not ready, D ready] returns [A, B] and leaves
     * [C, D]; D is not taken because C stops the scan.
     */
    synchronized List getRequestSet(LockRequestor requestor)
    {
	    List requestSet = null;

    	if (requestor == m_CurrentLockOwner)
	    {
            int size = m_RequestSet.size();	        

	        // get consecutive LockRequestor objects that are ready to do background work
    	    int idx;
	        for (idx=0; idx < size; idx++)
    	    {
    	        LockRequestor lr = (LockRequestor)m_RequestSet.get(idx);
    	        if (!lr.isReady())
    	            break;
                if(requestSet == null)
                    requestSet = new ArrayList(size);
        	    requestSet.add(lr);
	        }		    

	        // remove batched operations
    	    if (idx > 0)
    	    {
                m_RequestSet.subList(0, idx).clear();
                if (m_TraceLevel >= 4)
                {
                    StringBuffer parmBuf = new StringBuffer();
                    Iterator iter = requestSet.iterator();			
                    while(iter.hasNext())
                        parmBuf.append(String.valueOf(iter.next().hashCode()) + ", ");
    	            CxContext.trace.write("MESSAGING", "   ", m_ConnName + ": " + requestor.hashCode() + " doing Batch operation: [" + parmBuf.toString() + "]");
	            }
    	    }     
        }
        return requestSet;
    }
    
    final synchronized void shutdown()
    {
        m_IsShutDown = true;
    }
}
