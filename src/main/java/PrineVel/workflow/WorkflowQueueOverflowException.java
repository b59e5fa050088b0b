package PrineVel.workflow;

import PrineVel.CxExceptionObject;

/**
 * The <code>WorkflowQueueOverflowException</code> signals that an error 
 * occurred enqueuing the next <code>WorkflowTask</code>.
 */
public class WorkflowQueueOverflowException extends WorkflowException
{
	private static final String copyright =
		"(C) Copyright Example Corporation 1997, 2003.";

	/**
	 * Constructs a WorkflowQueueOverflowException object with the specified
	 * owner, which is the WorkflowProcessor or thread where the 
	 * corresponding WorkflowQueue overflow occurred.
	 *
	 * @param owner The WorkflowProcessor or thread owning the WorkflowQueue.
	 */
	public WorkflowQueueOverflowException(String owner)
	{
		// The owner name of the full queue is passed to the base exception.
		super(owner);
	}
	
	
	/**
	 * Constructs a WorkflowQueueOverflowException object from the specified
	 * exception object.
	 *
	 * @param exco A <code>CxExceptionObject</code> containing the content of a 
	 * queue message.
	 */
	public WorkflowQueueOverflowException(CxExceptionObject exco)
	{
		// Wraps an existing exception object, keeping its content.
		super(exco);
	}
}
