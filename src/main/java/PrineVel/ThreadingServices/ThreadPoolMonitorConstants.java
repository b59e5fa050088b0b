package PrineVel.ThreadingServices;

/**
 * Names of the five monitors a ThreadPool exposes; getMonitor matches these exact strings, and
 * NUM_ACTIVE_THREADS names the active-thread count.
 */
public interface ThreadPoolMonitorConstants {

  public static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	public static final String NUM_COMPLETED_CALLBACKS ="NumCompletedCallbacks";
	public static final String NUM_QUEUED_CALLBACKS_MONITOR = "NumQueuedCallbacks";
	public static final String EXECUTION_TIME="ExecutionTime";
 	public static final String NUM_ACTIVE_THREADS="NumOfConcurrentEvents";
	public static final String IDLE_TIME="IdleTime";
}
