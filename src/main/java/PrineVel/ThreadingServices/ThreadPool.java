/*
 * Runs ThreadCallback objects on a group of worker threads fed through a Mailbox.
 * callFromOtherThread decides under the pool monitor whether to start another transient thread,
 * counts the call, then enqueues it. Each ThreadPoolThread marks itself idle, takes a callback
 * through getCallback and reports counts and times back through the protected update and dec
 * methods. Thread counts are guarded by the pool's own monitor, and callback counters and times by
 * statsSync. suspend and poolResume flip groupState, which parks workers after they dequeue and
 * parks waiting callers; stop suspends first, then flags and interrupts or kills the pool threads
 * it enumerates.
 */
package PrineVel.ThreadingServices;

import PrineVel.CxContext;
import PrineVel.SystemManagement.IntMonitor;
import PrineVel.SystemManagement.LongMonitor;
import PrineVel.SystemManagement.Monitor;
import PrineVel.CxMsgFormat;

import java.util.Date;
import java.util.Vector;

public class ThreadPool extends ThreadGroup implements ThreadPoolMonitorConstants {

	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    private int minThreads;
    private int maxThreads;
    /**
     * Threads started and not yet counted out by decThreadCounts or stop; compared with maxThreads
     * before a transient thread is added.
     */
    private int curThreads;
    private int activeThreads;/*number of threads running a WorkItems*/
    /**
     * Suffix for the next thread name; addThread wraps it back to 0 at Integer.MAX_VALUE.
     */
    private int threadID = 0; 
    private long maxQueueDepth;
    /**
     * RUNNING or SUSPENDED; read without locking on the fast paths and rechecked under the pool
     * monitor before any wait on it.
     */
    private int groupState;
    private Mailbox mbox;
    private int totalNumCallbacks = 0;/*cumulative work items enqueued to execute*/
    private int numCompletedCallbacks;
    private int numQueuedCallbacks = 0;
    private Date poolStartTime;
    private long executionTime = 0;
    private long idleTime = 0;
    /**
     * Lock for totalNumCallbacks and the queued, completed, idle and execution monitors; the
     * thread counts use this pool's monitor instead.
     */
    private Object statsSync;
    private Object callerSync;
    public static final int    SUSPENDED  = 0;
    public static final int    RUNNING  = 1;
    /**
     * Transient threads exit when they find no work; non-transient ones block in the mailbox until
     * a callback arrives.
     */
    public static final boolean TRANSIENT = true;
    public static final boolean NONTRANSIENT = false;
    /**
     * As maxThreads, -1 becomes Integer.MAX_VALUE.
     */
    public static final int NO_MAXIMUM = -1;
    public static final int DEFAULT_MIN_SIZE = 1;
    /**
     * As maxQueueDepth, -1 gives a Mailbox bounded only by Long.MAX_VALUE.
     */
    public static final int NO_FLOW_CONTROL = -1;
    public static final String DEFAULT_POOL_NAME = "InterchangeThreadPool";
    private IntMonitor numQueuedCallbacksMonitor;
    private IntMonitor activeThreadsMonitor;
    private LongMonitor executionTimeMonitor;
    private LongMonitor idleTimeMonitor;
    private IntMonitor numCompletedCallbacksMonitor;
    private Vector threads;
    /**
     * Milliseconds a transient thread waits for work before exiting; 0 makes it poll once and exit
     * if the mailbox is empty.
     */
    private long lingeringTime = 0;
    /**
     * Modes for suspend and stop: DOWAIT waits for running callbacks to finish, DONTWAIT
     * interrupts the group's threads, IGNOREWAIT only changes the state.
     */
    public static final int DOWAIT = 0;
    public static final int DONTWAIT = 1;
    public static final int IGNOREWAIT = 2;

    
    

    public ThreadPool() {
        this(DEFAULT_MIN_SIZE);
    }
    
	public ThreadPool(int minSize)
	{
		this(DEFAULT_POOL_NAME, minSize,NO_MAXIMUM, NO_FLOW_CONTROL);
	}
    
	public ThreadPool(String name)
	{
		this(name, DEFAULT_MIN_SIZE,NO_MAXIMUM, NO_FLOW_CONTROL);
	}
    
	public ThreadPool(String name, int minSize)
	{				
		this(name, minSize, NO_MAXIMUM, NO_FLOW_CONTROL);
	}

	public ThreadPool(String name, int minSize, int maxThreads)
	{
		this(name, minSize, maxThreads, NO_FLOW_CONTROL);
	}
    
	public ThreadPool(String name, int minSize, int maxThreads, long maxQueueDepth)
	{
		this(name, minSize,maxThreads, maxQueueDepth, 0);
	}
    	
	public ThreadPool(String name, int minSize, int maxThreads, long maxQueueDepth,long lingeringTime)
	{					
		super(name);
		// A minSize of 0 or less starts no threads.
		this.minThreads = ( minSize > 0 ) ? minSize : 0;
		this.maxThreads = maxThreads;
        if (this.maxThreads == NO_MAXIMUM) {
            this.maxThreads = Integer.MAX_VALUE;
        }
        this.lingeringTime = lingeringTime;
		this.maxQueueDepth = maxQueueDepth;
		initMonitors();
		activeThreadsMonitor.value = 0;
		curThreads = 0;
		if(maxQueueDepth == -1)
			mbox = new Mailbox();
		else
			mbox = new Mailbox(maxQueueDepth);
		statsSync = new Object();
		callerSync = new Object();
		poolStartTime = new Date();
		groupState = RUNNING;
		// Each new thread is counted active before it starts, because ThreadPoolThread.run begins
		// by calling subtractActiveThreads; with minSize 2, curThreads ends at 2 and the active
		// count drops back to 0 once both wait on the mailbox.
		while (curThreads < minThreads) {	// create initial threads
            curThreads++;
            activeThreadsMonitor.value++;
			addThread(NONTRANSIENT);
		}
	}

    private void initMonitors()
   	{
       	numQueuedCallbacksMonitor = new IntMonitor("NumQueuedCallbacks", 0);
       	activeThreadsMonitor = new IntMonitor("NumOfConcurrentEvents", 0);
       	executionTimeMonitor = new LongMonitor("ExecutionTime", 0);
       	idleTimeMonitor = new LongMonitor("IdleTime", 0);
       	numCompletedCallbacksMonitor = new IntMonitor("NumCompletedCallbacks", 0);
   	}

   	public Monitor getMonitor(String mName)
   	{
       	// Names match ThreadPoolMonitorConstants; an unknown name returns null, and a null name
       	// throws NullPointerException.
       	if(mName.equals("NumQueuedCallbacks"))
           	return numQueuedCallbacksMonitor;
       	else if(mName.equals("NumOfConcurrentEvents"))
           	return activeThreadsMonitor;
       	else if(mName.equals("ExecutionTime"))
           	return executionTimeMonitor;
     	else if(mName.equals("IdleTime"))
           	return idleTimeMonitor;
       	else if(mName.equals("NumCompletedCallbacks"))
           	return numCompletedCallbacksMonitor;

       	return null;
   	}

	public void callFromOtherThread(ThreadCallback c) throws MaxQueueDepthException
	{
        if (groupState == RUNNING) {
            synchronized(this) {
                // curThreads minus the active count is the number of idle threads: with 3 threads,
                // 1 active and a worker blocked in the mailbox, none is added; with no blocked
                // worker, or exactly 1 idle, one is added if curThreads is below maxThreads.
                if ((!mbox.isMailboxCurrentlyBlocking()) || (curThreads - activeThreadsMonitor.value == 1)) {
                    if (curThreads < maxThreads){
                        curThreads++;
                        activeThreadsMonitor.value++;
                        addThread(TRANSIENT);
                    }
                }
            }
        }
        synchronized(statsSync) {
            totalNumCallbacks++;
            numQueuedCallbacksMonitor.value++;
        }
        // A full mailbox throws message 109 with the pool name and depth; the counters above and
        // any thread just added stay as they are.
        if(mbox.enqueue(c) == Mailbox.ENQUEUE_FAIL)
        {
            throw new MaxQueueDepthException(CxContext.msgs.generateMsg(109, 
                                                                        CxMsgFormat.XRD_ERROR, 
                                                                        super.getName(), 
                                                                        String.valueOf(mbox.getMaxQueueDepth())));
        }
    }
    
    /**
     * With waitForSlotAvailable, the caller waits on the pool monitor until a thread is idle or one may
     * be added.
     */
    public void callFromOtherThread(ThreadCallback c, boolean waitForSlotAvailable) throws MaxQueueDepthException {
        boolean queued = false;
        if (waitForSlotAvailable == false) {
            callFromOtherThread(c);
        } 
        else {
            while (!queued) {
                if (groupState == RUNNING) {
                    synchronized(this) {
                        // A worker is blocked in the mailbox and the idle count is not exactly 1,
                        // so the call can be handed over without a new thread.
                        if ((mbox.isMailboxCurrentlyBlocking()) && (curThreads - activeThreadsMonitor.value != 1)) {
                            queued = true;
                            callFromOtherThread(c);
                        } 
                        else if (curThreads < maxThreads){
                            queued = true;
                            callFromOtherThread(c);
                        } 
                        else {
                            //queued wait notifyAll 
                            try {
                                synchronized (this) {
                                    // Waiting releases the pool monitor, so pool threads can
                                    // change the counts that end the wait; a thread that turns
                                    // idle blocks on the mailbox only after it notifies, so the
                                    // wait is rechecked every 100 ms.
                                    wait(100);
                                }
                            } 
                            catch (InterruptedException ex) {
                                //nothing to do
                            }
                        }
                    }
                }
                else {
                    //queued wait notifyAll 
                    try {
                        synchronized (this) { 
                            // While suspended the caller waits without timeout until poolResume's
                            // notifyAll.
                            if (groupState != RUNNING) wait();
                        }
                    }
                    catch (InterruptedException ex) {
                        //nothing to do
                    }
                }
            }
        }
    }
    
	protected ThreadCallback getCallback(boolean wait) throws InterruptedException{
		
		// The callback leaves the mailbox before the suspend check, so a thread that takes one
		// while the pool is suspended holds it until poolResume; rechecking the state inside the
		// monitor keeps a resume between the check and wait() from being missed.
		ThreadCallback c = (ThreadCallback)mbox.dequeue(wait);
		
        //If I'm suspended, I can't get the next callback
        while(groupState == SUSPENDED){ 
            // Parks the thread while the pool is suspended; poolResume notifies the waiting threads.
            synchronized(this) { if (groupState == SUSPENDED) wait(); }
        }
        return c;
	}
    
   	protected ThreadCallback getCallback(long millis) throws InterruptedException {

       	ThreadCallback c = null;

       	// millis follows Mailbox.dequeue(long): negative polls once, 0 waits until an item
       	// arrives, positive waits about that long; null means nothing arrived and skips the
       	// suspend check.
       	Object o = mbox.dequeue(millis);

       	if ( o == null ) {
           	return c;
       	}
       	else {
           	c = (ThreadCallback) o;
       	}
       	//If I'm suspended, I can't get the next callback
       	while(groupState == SUSPENDED){
           	synchronized(this) { if (groupState == SUSPENDED) wait(); }
       	}
       	return c;
   	}
    
	/**
	 * Marks the caller idle and wakes waiting callers, blocks until a callback is at the head
	 * without removing it, waits out any suspension, then marks the caller active again.
	 */
	private ThreadCallback peek()throws InterruptedException {
        synchronized(this) {
        	activeThreadsMonitor.value--;
        	notifyAll();
        }
		ThreadCallback c = (ThreadCallback)mbox.peek(true);
		//If I'm suspended, I can't get the next callback
		while(groupState == SUSPENDED){ 
			synchronized(this) { if (groupState == SUSPENDED) wait(); }
		}
        synchronized(this) {
        	activeThreadsMonitor.value++;
        }
		return c;
	}
    
	protected void updateCompletedCallbacks(){
		synchronized(statsSync) {
			numCompletedCallbacksMonitor.value++;
		}
	}
    
	private void deleteCallback(ThreadCallback c) throws InvalidMessageException{
		// Mailbox.delete sets the first entry equal to c to null in place, so a later dequeue of
		// that slot yields null.
		mbox.delete(c);
	}

	private synchronized void addThread(boolean isTransient) {
        // Wrapping before the increment keeps names between .thread1 and .thread2147483647 with no
        // int overflow.
        if (threadID == Integer.MAX_VALUE) {
            threadID = 0;
        }

        ThreadPoolThread thread;
        threadID++;
		/*this will create the thread and put
		it in the ThreadGroup*/
        thread = new ThreadPoolThread(this,isTransient,this.getName() + ".thread" +threadID, lingeringTime);
        // The constructor passes this pool as the ThreadGroup, so stop finds the thread through
        // enumerate.
        thread.start();
	}

	/**
	 * Temporarily suspends this group's threads from handling requests
	 */
	public final synchronized void suspend(int mode) {
		// Workers check groupState after dequeuing, so this alone makes them park; queued items
		// stay in the mailbox.
		groupState = SUSPENDED;
		if (mode == DOWAIT) {
			while (activeThreadsMonitor.value > 0) {
				try {
				    // wait(100) releases the monitor so workers can lower the count in
				    // subtractActiveThreads; the loop ends once none is running a callback.
				    wait(100);
				} catch (InterruptedException ie) {}

			}
		}
		else if (mode == DONTWAIT) {
			// ThreadGroup.interrupt interrupts every thread in this group and its subgroups.
			interrupt();
		}
	}

	/**
	 * Restarts or starts the threads in this ThreadPool.
	 */
	public final synchronized void poolResume() {
        groupState = RUNNING;
		// ThreadGroup.resume resumes the group's threads, and notifyAll wakes workers parked in
		// getCallback or peek and callers waiting in callFromOtherThread.
		super.resume();
		notifyAll();
	}

	/**
	 * Stops all threads of this pool.
	 */

	public final synchronized void stop(boolean doStop) {
		// true maps to DOWAIT, false to IGNOREWAIT.
		int mode = (doStop == true) ? ThreadPool.DOWAIT : ThreadPool.IGNOREWAIT;
		stop(mode);
	}

	public final synchronized void stop(int mode) {
		suspend(mode); //suspends the pool so its threads can be stopped
		// activeCount is an estimate, and enumerate fills at most this many slots.
		Thread[] getThreads = new Thread[activeCount()];
		enumerate(getThreads);
		for(int i=0; i < getThreads.length; i++) {
            //The threads in this thread pool should all be threadPoolThreads
			if(getThreads[i] instanceof ThreadPoolThread) {
				((ThreadPoolThread)getThreads[i]).stopThread();
				// stopThread has already set the flag, so after a DOWAIT interrupt the run loop
				// exits at its next check, and the ThreadDeath from Thread.stop is swallowed
				// instead of rethrown.
				if (mode == DOWAIT) {
					getThreads[i].interrupt();// so they don't sleep forever.
				}
				else {
					getThreads[i].stop();
				}
			} 
            else {
				// Threads in this group that are not pool threads are logged with message 190 and
				// left running.
				CxContext.log.logMsg(CxContext.msgs.generateMsg(190,
                                                                CxMsgFormat.XRD_ERROR, 
                                                                super.getName(), 
                                                                getThreads[i].getName()));
			}
		}

		// DONTWAIT waits here for running callbacks to end, as DOWAIT did inside suspend.
		if (mode == DONTWAIT) {
			suspend(DOWAIT);
		}
		// Both counts are reset whether or not the threads have finished.
		activeThreadsMonitor.value = 0;
		curThreads = 0;
	}

	public boolean contains(Thread t) {
        // Membership comes from the thread's threadPool field, not from ThreadGroup parentage.
        if (t instanceof ThreadPoolThread) {
            ThreadPoolThread tpt = (ThreadPoolThread)t;
            if (tpt.threadPool == this) {
                return true;
            }
        }
		return false;
	}
    
	protected void finalize(){
		// When the pool is garbage collected, its threads are interrupted and then stopped with
		// Thread.stop.
		stop(ThreadPool.DONTWAIT);
	}

	/**
	 * Called when a thread leaves the pool; notifyAll lets callers waiting for a free slot recheck
	 * curThreads.
	 */
	protected void decThreadCounts() {
        synchronized(this) {
            activeThreadsMonitor.value--;
            curThreads--;
            notifyAll();
        }
	}
    
    public int getThreadCount(){
        return curThreads;
    }
	/**
	 * Only limits future transient threads; threads already running are not removed.
	 */
	public void setMaxThreadNum(int maxThreads) {
        if ( maxThreads == NO_MAXIMUM ) {
            this.maxThreads = Integer.MAX_VALUE;
        }
        else {
            this.maxThreads = maxThreads;
        }
	}
    
	public void setMinThreadNum(int minSize) {
        minSize = ( minSize > 0 ) ? minSize : 0;
        // The minimum is clamped to 0..maxThreads, e.g. maxThreads 4 and minSize 6 give 4; threads
        // are only added, never removed.
        minThreads = ( maxThreads > minSize ) ? minSize : maxThreads;
        while(curThreads < minThreads)
        {
            curThreads++;
            activeThreadsMonitor.value++;
            addThread(NONTRANSIENT);
        }
    }
    /**
     * Raised per call in callFromOtherThread and lowered by decQueuedCount when a worker takes a
     * callback.
     */
    public int getCurrentQueued(){
        synchronized(statsSync) {
            return numQueuedCallbacksMonitor.value;
        }
    }
   	protected void decQueuedCount() {
       	synchronized(statsSync) {
           	numQueuedCallbacksMonitor.value--;
       	}
   	}
    /**
     * ThreadPoolThread.run calls this after each dequeue and subtractActiveThreads before it, so
     * the count covers threads not waiting for work.
     */
    protected void addActiveThreads(){
        synchronized(this) {
        	activeThreadsMonitor.value++;
        }
    }
    protected void subtractActiveThreads(){
        synchronized(this) {
            activeThreadsMonitor.value--;
            // Wakes callers waiting for an idle thread and suspend(DOWAIT), which polls this
            // count.
            notifyAll();
        }
    }
    
    public int getActiveThreadCount(){
        synchronized(this){
        	return activeThreadsMonitor.value;
        }
    }
   	public int getCallbackCount() {
         synchronized(statsSync) {
             return totalNumCallbacks;
         }
   	}
    
   	public int getCompletedCallbackCount() {
         synchronized(statsSync) {
             return numCompletedCallbacksMonitor.value;
         }
   	}
    public int benchSampleWorkCount(){
    	// Reads and clears skip statsSync, unlike getCompletedCallbackCount.
    	return numCompletedCallbacksMonitor.value;
    }

    public void benchClearWorkCount(){
    	numCompletedCallbacksMonitor.value = 0;
    }

   	public int getPendingCallbackCount() {
   		synchronized( statsSync )
   		{
    		
           	// Covers queued and running calls, e.g. 10 enqueued and 7 completed give 3.
           	return totalNumCallbacks - numCompletedCallbacksMonitor.value;
       	}
   	}
    
    public Date getStartTime(){
        return poolStartTime;
    }
    
    public long getExecutionTime(){
        return executionTimeMonitor.value;
    }
    
    public long getIdleTime(){
        return idleTimeMonitor.value;
    }
    public int getState(){
        return groupState;
    }

	/**
	 * start is a System.currentTimeMillis value; the elapsed milliseconds are added.
	 */
	protected void updateIdleTime(long start){
		synchronized(statsSync) {
			idleTimeMonitor.value += System.currentTimeMillis() - start;
		}
	}

	protected void updateExecutionTime(long start){
		synchronized(statsSync) {
			executionTimeMonitor.value += System.currentTimeMillis() - start;
		}
	}
    
	/**
	 * Not under statsSync; totalNumCallbacks and the active count are kept, so
	 * getPendingCallbackCount then returns the full total.
	 */
	public void resetMonitors(){
    	executionTimeMonitor.value = 0;
    	numCompletedCallbacksMonitor.value = 0;
	  	numQueuedCallbacksMonitor.value = 0;
    	idleTimeMonitor.value = 0;
	}
}
