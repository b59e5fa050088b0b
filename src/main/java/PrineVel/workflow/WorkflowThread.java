package PrineVel.workflow;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 * Encapsulates a <code>WorkflowTask</code> handler that will block, 
 * or wait for an incoming task to process.
 */
public class WorkflowThread extends Thread
{
    private static final String copyright =
       "(C) Copyright Example Corporation 1997, 2003.";
    
    /** The WorkflowQueue that is the source of the WorkflowTask events to process. */
	private final WorkflowQueue m_queue;
	
	/** The name of the WorkflowProcessor that owns this thread. */
	private final String m_owner;
	
	/** The thread sequence number. Used for uniqueness when multiple threads are spawned per WorkflowQueue. */
	private final int m_seqNum;
	
	/** The factory for obtaining the correct WorkflowHandler. */
	private final WorkflowHandlerFactory m_wfhFactory;
	
	/** Flag that denotes when to shutdown the thread processor. */
	private boolean m_shutdown;
	
	/** The message count maintained per thread. */
	private long m_count;
		

	/**
	 * Constructs a new WorkflowThread.  Each task will be processed using the
	 * WorkflowHandler obtained from the WorkflowHandlerFactory.
	 *
	 * @param queue A WorkflowQueue from which to dequeue the next task.
	 * @param owner The owning WorkflowProcessor.
	 * @param seqNum The sequence number of the thread.
	 *
	 * @see WorkflowTask
	 * @see WorkflowHandler
	 * @see WorkflowNode
	 */
	public WorkflowThread(WorkflowQueue queue, String owner, int seqNum)
	{
		m_queue = queue;
		m_owner = owner;
		m_seqNum = seqNum;
		m_wfhFactory = WorkflowHandlerFactory.getInstance();
	}
	
	
	/**
	 * Gets the message count for the thread.
	 *
	 * @return message count
	 */
	public long getMsgCount()
	{
		return m_count;
	}
	
	
	/**
	 * Shutdown the <code>WorkflowThread</code>.
	 */
	public void shutdown(boolean graceful)
	{
		// The flag is only checked between tasks, so a graceful shutdown finishes the current task
		// and then drains the queue.
		m_shutdown = true;
		if (!graceful)
		{
			// An interrupt breaks a blocked dequeue; the run loop then exits at once and may leave
			// tasks in the queue.
			interrupt();
		}
	}
	
	
	/**
	 * Retrieve the WorkflowTask from the queue, determine
	 * the appropriate handler to use to process the task, and
	 * delegate processing of the task to the handler. 
	 */
	public void run()
	{
		do
		{
			boolean interrupted = false;
			WorkflowHandler wfHandler = null;
			WorkflowTask wfTask = null;
			
			try
			{
				// Block until the queue contains an object to 
				// dequeue and process.
				wfTask = m_queue.dequeue();
				
				// A null task comes from a dequeue that woke after shutdown or found nothing, and
				// it is not counted.
				if (wfTask != null)
				{
					// Increment the message count.
					m_count++;
					
					// Get an instance of the WorkflowHandler for the task.
					wfHandler = m_wfhFactory.getWorkflowHandler(wfTask);
					
					// Process the WorkflowTask.
					wfHandler.process(wfTask);					
				}
			}
			catch (Exception ex)
			{
				// Log the exception being thrown whether it may be a
				// WorkflowException or another InterchangeException. 
				if (ex instanceof InterchangeExceptions)
				{
					// Interchange-related error.
					CxExceptionObject exco = ((InterchangeExceptions) ex).getExceptionObject();
					CxContext.log.logMsg(exco);
				}
				else
				{
					// Non-Interchange related error or exception. 
					// (Unable to locate handler instance, error instantiating
					// handler instance, etc.)
					if (ex instanceof InterruptedException)
					{
						// An interruption ends the thread without calling the handler's error
						// callback.
						interrupted = true;
					}
					CxContext.log.logMsg(ex);
				}
				
				// Allow the handler to handle the original exception 
				// accordingly.
				if (!interrupted && wfHandler != null && wfTask != null)
				{
					// onError runs only when a handler was obtained, so a failure in
					// getWorkflowHandler itself is only logged.
					wfHandler.onError(wfTask, ex);
				}
			}
			finally
			{
				if (wfHandler != null)
				{
					// The handler is released after every processed task, whether it succeeded or
					// failed.
					wfHandler.release();
				}
			}
			
			// Return immediately if an interruption was 
			// received.
			if (interrupted)
			{
				return;
			}
		}
		while (!m_shutdown || !m_queue.isEmpty());
	}  
	
	
	/**
	 * Returns a String representation of the <code>WorkflowThread</code> object.
	 * Indicates the WorkflowProcessor name and thread sequence number.
	 * 
	 * @return A String representation of the WorkflowThread.
	 */
	public String toString()
	{
		return new StringBuffer().append(m_owner).append("[").append(m_seqNum).append("]").toString();
	}
}
