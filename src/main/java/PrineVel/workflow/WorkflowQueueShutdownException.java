package PrineVel.workflow;

import PrineVel.CxExceptionObject;

/**
 * The <code>WorkflowQueueShutdownException</code> signals that an error 
 * occurred enqueuing the next <code>WorkflowTask</code>.
 */
public class WorkflowQueueShutdownException extends WorkflowException
{
	private static final String copyright =
		"(C) Copyright Example Corporation 1997, 2003.";

	/**
	 * Constructs a WorkflowQueueShutdownException object with the specified
	 * message.
	 *
	 * @param message The message describing the rejected task.
	 */
	public WorkflowQueueShutdownException(String message)
	{
		super(message);
	}
	
	
	/**
	 * Constructs a WorkflowQueueShutdownException object from the specified
	 * exception object.
	 *
	 * @param exco A <code>CxExceptionObject</code> containing the content of a 
	 * queue message.
	 */
	public WorkflowQueueShutdownException(CxExceptionObject exco)
	{
		// Wraps an existing exception object, keeping its content.
		super(exco);
	}
}
