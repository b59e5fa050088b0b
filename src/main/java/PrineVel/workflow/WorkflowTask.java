package PrineVel.workflow;

/**
 * The <code>WorkflowTask</code> class is container for all relevant workflow
 * task information including the destination image, content, and timing
 * parameters.
 */
public class WorkflowTask
{
	private static final String copyright =
		"(C) Copyright Example Corporation 1997, 2003.";

	/** Delimiting characters between the destination and message UUIDs. */
	public static final String DST_DELIMITER = ">";
	
	/** Delimiting characters between the message UUID and the message item position. */
	public static final String UUID_DELIMITER = "#";
	
	/** The destination image. */
	private final WorkflowNode m_dst;
	
	/** The content to be sent to the receiver. */
	private final Object m_content;
	
	/** The maximum time to wait receiving a response from the receiver. */
	private final int m_maxTimeAllowed;
	
	/** The ordinal position of the message item. */
	private final int m_ordinalPosition;
	
	/** The unique identifier of the WorkflowTask comprised of the message ID and 
	 *  an incremental message item number. */
	private final String m_uuid;


	/**
	 * Construct a WorkflowTask object.
	 *
	 * @param dst The destination WorkflowNode.
	 * @param content The WorkflowMessageItem content.
	 * @param maxTimeAllowed The maximum time allowed.
	 * @param message The WorkflowMessage.
	 * @param itemNum The message item number.
	 */
	public WorkflowTask(WorkflowNode dst, 
	                    Object content, 
	                    int maxTimeAllowed,
	                    WorkflowMessage message,
	                    int itemNum)
	{
		m_dst = dst;
		m_content = content;
		m_maxTimeAllowed = maxTimeAllowed;
		m_ordinalPosition = itemNum;
		// The UUID has the form message UUID, then the delimiter, then the item number, for
		// example "M1#3" for item 3 of message M1.
		m_uuid = new StringBuffer().append(message.getUuid()).append(UUID_DELIMITER).append(itemNum).toString();
	}
	
	
	/**
	 * Constructs a WorkflowTask without content from a WorkflowMessageItem, 
	 * its WorkflowMessage, and item position.
	 *
	 * @param item The WorkflowMessageItem.
	 * @param message The WorkflowMessage.
	 * @param itemNum The message item number.
	 */
	public WorkflowTask(WorkflowMessageItem item, 
	                    WorkflowMessage message,
	                    int itemNum)
	{
		// Builds a task with no content, taking its destination and time limit from the item.
		this(item.getWorkflowNode(), null, item.getMaxTimeAllowed(), message, itemNum);
	}


	/**
	 * Constructs a WorkflowTask without content from an existing WorkflowTask, 
	 * a WorkflowMessage, and item position.
	 *
	 * @param task An existing WorkflowTask.
	 * @param message The WorkflowMessage.
	 * @param itemNum The message item number.
	 */
	public WorkflowTask(WorkflowTask task, 
	                    WorkflowMessage message,
	                    int itemNum)
	{
		// Copies the destination and time limit from an existing task, but takes a new message and
		// item number, so the new task gets a new UUID and no content.
		this(task.getDestination(), null, task.getMaxTimeAllowed(), message, itemNum);
	}


	/**
	 * Return the unique identifier of the WorkflowTask comprised of the message ID and 
	 * an incremental message item number.
	 *
	 * @return String The unique identifier as a string.
	 */
	public String getUuid()
	{
		return m_uuid;
	}
	
	
	/**
	 * Return the message item number.
	 *
	 * @return int The ordinal position.
	 */
	public int getOrdinalPosition()
	{
		return m_ordinalPosition;
	}
	
	
	/**
	 * Return the destination WorkflowNode.
	 *
	 * @return WorkflowNode to which the task is bound.
	 *
	 * @see WorkflowNode
	 */
	public WorkflowNode getDestination()
	{
		return m_dst;
	}
	
	
	/**
	 * Return the WorkflowMessage content.
	 *
	 * @return Object The content of the WorkflowMessage.
	 */
	public Object getContent()
	{
		return m_content;
	}
	
	
	/**
	 * Return the maximum time allowed for this task.
	 *
	 * @return Maximum amount of time the content should be passed to the destination WorkflowNode.
	 */
	public int getMaxTimeAllowed()
	{
		return m_maxTimeAllowed;
	}
	
	
	/**
	 * Returns a String representation of the WorkflowTask.
	 *
	 * @return String representation of the WorkflowTask.
	 */
	public String toString()
	{
		// Gives the task UUID followed by the destination delimiter and then the destination.
		return new StringBuffer().append(this.getUuid()).append(DST_DELIMITER).append(m_dst).toString();
	}
}
