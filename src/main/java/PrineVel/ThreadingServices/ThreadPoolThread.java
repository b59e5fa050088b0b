/*
 * Worker thread that loops taking ThreadCallback objects from its ThreadPool and running them,
 * reporting idle time, execution time and thread counts back to the pool. A transient thread exits
 * once getCallback returns null; a non-transient one blocks until work arrives. stopThread sets a
 * flag that ends the loop and lets run swallow the ThreadDeath that ThreadPool.stop sends.
 */
package PrineVel.ThreadingServices;

import PrineVel.CxContext;
import PrineVel.CxMsgFormat;

public class ThreadPoolThread extends Thread
{

  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    private boolean isTransient;
    protected ThreadPool threadPool;
    
    /**
     * Volatile because run reads it without a lock while stopThread sets it from another thread.
     */
    private volatile boolean stopYourself = false;
    private long startTime = 0;
	private String threadName = null;
    private long lingeringTime = 0;
    private static final int LINGERING_TIME_NON_BLOCKING = -1;
    private static final int LINGERING_TIME_BLOCKING = 0;
    
    public ThreadPoolThread(ThreadPool tpool,boolean isTransient, String name)
    {

        this(tpool, isTransient, name, 0);
    }
    
    public ThreadPoolThread(ThreadPool tpool,boolean isTransient, String name, long lingeringTime)
    {
        
        super(tpool,name);
        threadPool = tpool;
        this.isTransient = isTransient;
		threadName = name;
        this.lingeringTime = lingeringTime;
        
        
    }

	public String toString() {
		return threadName;
	}
    
    public synchronized void stopThread()
    {
        stopYourself = true;
    }
    
    public void run()
    {
        ThreadCallback current = null;

		boolean timedOut = false;
        
		try
		{
			while (!timedOut && !stopYourself)
			{
				long startTime = System.currentTimeMillis();
	
				try
				{
                    // Marks this thread idle while it waits; addActiveThreads below marks it busy
                    // again.
                    threadPool.subtractActiveThreads();

                    // A positive lingering time waits that long, -1 polls once and 0 blocks until
                    // a callback arrives.
                    if (isTransient && lingeringTime > 0)
                    {
                        current = threadPool.getCallback(lingeringTime);
                    }
                    else if (isTransient)
                    {
                       current = threadPool.getCallback(LINGERING_TIME_NON_BLOCKING);
                    }
                    else
                    {
                        current = threadPool.getCallback(LINGERING_TIME_BLOCKING);
                    }
                    threadPool.addActiveThreads();
				}
				catch (InterruptedException ie)
				{
				}
	            catch (ThreadDeath td)
				{
					if (stopYourself==false)
					{
						throw td;
					}
				}
				threadPool.updateIdleTime(startTime);
	
				if(current != null)
				{
					long startExecTime = System.currentTimeMillis();
                    // The callback leaves the pool's queued count as soon as it is taken.
                    threadPool.decQueuedCount();
					try 
					{
						current.callback();
						threadPool.updateExecutionTime(startExecTime);
						current = null; // So the gc can reclaim this
					}
					catch (ThreadDeath td)
					{
						if (stopYourself==false)
						{
							throw td;
						}
						// Stop was requested during the callback: the thread is counted out, and
						// continue reaches the loop test, which ends the loop.
						threadPool.decThreadCounts();
						continue;
					}
					catch (Exception ioe)
					{
                          // Failures are logged as message 11037 with the callback's toString and
                          // still counted as completed.
                          CxContext.log.logMsg(CxContext.msgs.generateMsg(11037,CxMsgFormat.XRD_ERROR,current.toString()).getMsg());
					}
					threadPool.updateCompletedCallbacks();
				}
				else if (isTransient)
				{
					// A transient thread that found no work leaves the pool.
					threadPool.decThreadCounts();
					timedOut = true;
				}
				
			}
		} 
		catch (OutOfMemoryError excep) {
			//This will explain the case when this error is hit, but
			//I may not be able to print anything because of the error
			try {
				CxContext.log.logMsg(excep);
                } catch (OutOfMemoryError excep2)
                    {
                        //Ouch, cant do anything now!!!
			}
			while(true)
			{
				// The thread ends the whole JVM with status -1.
				System.exit(-1);
			}
		} 
		catch (Throwable excep) 
		{
			// Any other failure is logged and the thread is counted out before run returns.
			CxContext.log.logMsg(excep);
			threadPool.decThreadCounts();
		}
        
    }
}
