package PrineVel.workflow;

/**
 * Workflow message processor.
 * This class provides the software architecture elements to provide
 * subclasses of the Thread class which are bound to a message queue. 
 * Other than the acceptance of messages via the process method, the rest of the 
 * architecture is transparent. Simply call shutdown to disable more processing.
 */
public class WorkflowProcessor {
	/** Value used only if one is not passed in during creation. */
	private static final int DEFAULT_THREAD_POOL_SIZE = 1;

	private String m_name;

	private WorkflowQueue m_queue;

	private WorkflowThread [] m_threadPool;

	private long m_count;

	  private final static String copyright =
	    "(C) Copyright Example Vendor 1997, 2003.";

	/** Default constructor, uses the default pool size and queue depth = 0. */
	public WorkflowProcessor(String name) {
	    // Passing 1 keeps the pool at one thread when no size is given.
	    this(name,DEFAULT_THREAD_POOL_SIZE);
	}

	/** 
	 * Thread pool size constructor, queue depth = 0.
	 */
	public WorkflowProcessor(String name, int poolSize) {
	    this(name,poolSize,0);
	}
   /** 
    * Thread pool size constructor, queue depth = 0.
    */
	public WorkflowProcessor(String name, String poolSize) {
	    this(name,poolSize,"0");
	}

	/** 
	 * Thread pool size and queue depth constructor. 
	 */
	public WorkflowProcessor(String name, int poolSize, int queueDepth) {
		init(name,poolSize,queueDepth);
	}

	  /** 
	   * Thread pool size and queue depth constructor. 
	   */
	public WorkflowProcessor(String name, String poolSize, String queueDepth) {
		int depth = 0; // default
		try {
			// Unparsable text leaves the defaults, depth 0 and one thread, without any error.
			depth = Integer.parseInt( queueDepth );
		} catch (NumberFormatException e) { }

		int size = DEFAULT_THREAD_POOL_SIZE; // default
		try {
			size = Integer.parseInt( poolSize );
		} catch (NumberFormatException e) { }

		init(name, size, depth);
	}

	/** Finish initialization. */
	private void init(String name, int poolSize, int queueDepth) {
	    m_name = name;
	    m_queue = new WorkflowQueue(m_name,queueDepth);
	    // Sizes below one are raised to one so the queue always has a consumer.
	    if( poolSize < 1 ) poolSize = 1;
	    m_threadPool = new WorkflowThread[poolSize];
	    for( int i = 0; i < poolSize; i++ ) {
	    	// All threads share the one queue; i only tells them apart.
	    	m_threadPool[i] = new WorkflowThread(m_queue,m_name,i);
	    }
	}

	/** Return the name of the processor. Purely informational. */
	public String getName() {
	    return m_name;
	}
	

 	/** Return the message count. */
	public  long getMsgCount() { return m_count; }

	/** Start all enclosed threads. */
	public void start() {
	    int size = m_threadPool.length;
	    for( int i = 0; i < size; i++ ) {
	        m_threadPool[i].start();
	    }
	}

	/** Shutdown all threads. */
	public void shutdown( boolean wait ) {
		WorkflowThread thread;
	    int size = m_threadPool.length;
	    for( int i = 0; i < size; i++ ) {
	        // Threads are signalled before the queue is shut so they can finish or drop what is
	        // still queued.
	        m_threadPool[i].shutdown(wait);
	    }
	    m_queue.shutdown();
	    if( wait ) {
	    	try {
	    	    for( int i = 0; i < size; i++ ) {
	    	    	thread = m_threadPool[i];
	    	    	thread.join();
	    	    	long len = thread.getMsgCount(); 
	    	    	// Totals add up across repeated waiting shutdowns, and an interrupt stops the
	    	    	// sum partway.
	    	    	m_count += len;
	    	    }
	    	} catch( InterruptedException e ) {
	    		// do nothing
	    	}

	    }
	}

	/**
	 * Enqueue a workflow message request.
	 * @param request Message request
	 * @throws WorkflowException thrown for any workflow message related processing exception 
	 */
	public void process( WorkflowTask request ) throws WorkflowException {
		// Only enqueues; processing happens later on a pool thread.
		m_queue.enqueue( request );
	}

	   /** Return a string describing this processor object. */
		public  String toString() {
	   StringBuffer sb = new StringBuffer();
	   sb.append( m_name );
	   sb.append("[max threads=");
	   sb.append( m_threadPool.length );
	   sb.append(", max queue=");
	   sb.append( m_queue.getMaxDepth() );
	   sb.append("]");

	   return sb.toString();
	}

}
