package PrineVel.Messaging.MQSeries;

import PrineVel.CxContext;
import PrineVel.WIPServices.MsgContext;
import PrineVel.WIPServices.WIPObject;

/**
 * One listener thread; isLockOwner blocks it until LockManager grants the lock or errorshutdown
 * wakes it.
 */
class LockRequestor implements Runnable
{   
    private CxMQListener m_MQListener;
    private Object       m_Lock = null;   
    private boolean      m_Ready = false;        // ready for background work
    private boolean      m_IsCleanShutDown = false;
    private boolean      m_IsErrorShutdown = false;
    private int          m_TraceLevel = 0;
    private String       m_ConnName = "";

    // WIP context information held for the listener
    CxWIPContext m_WIPContext = new CxWIPContext();
    
    LockRequestor(CxMQListener mqListener, String connName, int traceLevel)
    {
        m_MQListener = mqListener;
        m_TraceLevel = traceLevel;
        m_ConnName = connName;
    }
    
    // Marks this requestor ready and waits until the lock is granted
    // or an error shutdown wakes it up
    public synchronized boolean isLockOwner() throws InterruptedException
    {
        if (m_IsErrorShutdown) 
            return false;
        
        m_Ready = true;     // set this to indicate that you're good to do the work 

        if (m_Lock == null)
        {   // give up control of the processor until lock is granted
            // Woken by either wakeup or errorshutdown, so the lock is checked again afterwards.
            wait();

            // wait() terminated, check the lock
            if (m_Lock == null) // if still null, shutdown error occurred
                m_Ready = false;
        }

        return m_Ready;
    }

    public void run()
    {
        m_MQListener.listenOptimizedWIP(this);
    }
    
    final synchronized void grantLock(Object lock)
    {
        m_Lock = lock;        
        if (m_TraceLevel >= 4)		    
            CxContext.trace.write("MESSAGING", "   ", m_ConnName + ": Granted Lock - " + this.hashCode());
    }
    
    final synchronized void wakeup()
    {
        notify();
    }    
    
    final synchronized boolean isReady()
    {
        return m_Ready;
    }
    
    final synchronized void cleanshutdown()
    {
        m_IsCleanShutDown = true;
    }
    
    final synchronized boolean isshutdown()
    {
        return (m_IsCleanShutDown || m_IsErrorShutdown);
    }

    final synchronized void errorshutdown()
    {
        m_IsErrorShutdown = true;

        // in case of an error, wake up a thread waiting for the lock
        notify();
    }
    
    /**
     * Not synchronized itself; it is called from LockManager.releaseLock while the manager's
     * monitor is held.
     */
    final void revokeLock()
    {
        m_Lock = null;
        m_Ready = false;        
        if (m_TraceLevel >= 4)		    
            CxContext.trace.write("MESSAGING", "   ", m_ConnName + ": Revoked Lock - " + this.hashCode());
    }

    // Holds the WIP context information
    class CxWIPContext
    {
        WIPObject m_WIPObj;
        MsgContext m_MsgCtx;
        int m_EventSeqKey;
    }
}
