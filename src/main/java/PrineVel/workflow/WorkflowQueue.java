package PrineVel.workflow;

import java.util.LinkedList;

/**
 * The <code>WorkflowQueue</code> contains a linked list to hold <code>WorkflowTask</code>
 * objects.  The <code>WorkflowQueue</code> permits access to only one thread at a
 * time.
 */
public class WorkflowQueue
{
	private static final String copyright =
		"(C) Copyright Example Corporation 1997, 2003.";
	
	/** The collection of WorkflowTasks contained within this queue. */
	private final LinkedList m_list;
	
	/** The name of the owning entity, either the WorkflowProcessor or WorkflowThread. */
	private final String m_owner;
	
	/** The maximum number of elements allowed within the queue. */
	private final int m_maxDepth;
	
	/** Flag that denotes whether or not the queue has been shutdown. */
	private boolean m_shutdown;
	
	/** A running tally of the messages currently in the queue. */
	private long m_count;
	
	/** A running tally of the maximum number of messages stored in the queue. */
	private long m_maxCount;
	
	
	/**
	 * Constructs a new <code>WorkflowQueue</code> object.
	 * 
	 * @param owner The owning entity, either the WorkflowProcessor or WorkflowThread.
	 * @param maxDepth The maximum depth allowed.
	 */
	public WorkflowQueue(String owner, int maxDepth)
	{ 
		m_list = new LinkedList(); 
		m_owner = owner;
		m_maxDepth = maxDepth;	
	}
	
	
	/**
	 * Returns the maximum number of elements allowed within the queue.
	 * 
	 * @return the maximum number of elements allowed
	 */
	public int getMaxDepth()
	{
		return m_maxDepth;
	}
	
	
	/**
	 * Gets the maximum number of messages in the queue during the 
	 * lifetime of the object.
	 * 
	 * @return the maximum number of messages in the queue
	 */
	public synchronized long getMaxMsgCount()
	{
		return m_maxCount;
	}
	
	
	/**
	 * Returns whether the queue is empty.
	 * 
	 * @return State of an empty or non-empty queue.
	 */
	public synchronized boolean isEmpty()
	{
		return (m_count == 0);
	}
	
	
	/**
	 * Enqueues a WorkflowTask (adds the WorkflowTask to the end of the queue).
	 * A thread waiting to dequeue an element will be notified that 
	 * a WorkflowTask has been added to the queue. 
	 * 
	 * @param wfTask The WorkflowTask to enqueue.
	 * @exception WorkflowException Error enqueuing the WorkflowTask.
	 */
	public synchronized void enqueue(WorkflowTask wfTask) throws WorkflowException 
	{
		if (!m_shutdown)
		{
			// The queue was empty before this add, so a consumer may be blocked in dequeue waiting
			// for it.
			boolean wakeup = (m_count == 0);
			
			// Continue with processing only if a maximum queue depth
			// has not been set or the size of the queue is within the 
			// configured limits.
			if (m_maxDepth <= 0 || m_maxDepth >= m_count + 1)
			{
				// Enqueue the WorkflowTask and increment the count.
				m_list.addLast(wfTask);
				m_count++;
				
				if (m_maxCount < m_count)
				{
					m_maxCount = m_count;
				}
				
				if (wakeup)
				{
					// Notify all blocked threads if the queue was previously empty.
					this.notifyAll();
				}
			}
			else
			{
				throw new WorkflowQueueOverflowException(m_owner);
			}
		}
		else
		{
			// After shutdown every enqueue fails, even when there is room in the queue.
			throw new WorkflowQueueShutdownException(wfTask.toString());
		}
	}
	
	
	/**
	 * Dequeues a WorkflowTask (removes the WorkflowTask from the queue).
	 * 
	 * @return WorkflowTask The dequeued WorkflowTask, or null if the queue is empty.
	 * @exception InterruptedException Interrupted while waiting for an event.
	 * @exception WorkflowException Error dequeuing the WorkflowTask.
	 */
	public synchronized WorkflowTask dequeue() throws InterruptedException, WorkflowException
	{
		// If the queue is empty and enqueuing hasn't been shutdown, 
		// wait() for something to be added.
		if (m_count == 0 && !m_shutdown)
		{
			// The wait happens only once, with no loop, so a wakeup that finds the queue still
			// empty returns null instead of waiting again.
			this.wait();
		}
		
		if (m_count > 0)
		{
			// Dequeue the WorkflowTask and decrement the count.
			WorkflowTask wfTask = (WorkflowTask) m_list.removeFirst();
			m_count--;
			return wfTask;
		}

		// Null means the queue is empty, either after shutdown or after a wakeup that found
		// nothing to take.
		return null;
	}
	
	
	/**
	 * Shutdown the <code>WorkflowQueue</code>.
	 */
	public synchronized void shutdown()
	{
		// Tasks already queued stay in place so that consumers can drain them after shutdown.
		m_shutdown = true;
		this.notifyAll();
	}
}
