package PrineVel.workflow;

/**
 * Defines the workflow message requests. This message may possibly have multiple destinations.
 */
public class WorkflowMessage {
  private final static String copyright =
    "(C) Copyright Example Vendor 1997, 2003.";

  private final String m_uuid;
  private final WorkflowNode m_src;
  private final int m_maxTimeAllowed;
  private final WorkflowTask [] m_tasks;

  /**
   * Create a new message with a single destination.
   * @param src The workflow node source
   * @param dest The workflow node destination
   * @param payload The message payload
   * @param maxTimeAllowed A non-negative timeout
   * @param uuid the specified UUID, else generate a new UID
   */
  public WorkflowMessage(WorkflowNode src, WorkflowNode dest,
				Object payload, int maxTimeAllowed, String uuid) {

    // A caller supplied UUID is kept as is, so it may repeat across messages.
    if(uuid == null) { // if we were not provided with a UUID then generate one
    	uuid = WorkflowUuidGenerator.getInstance().nextUuid();
    }
    m_uuid = uuid;

    m_src = src;
    m_maxTimeAllowed = maxTimeAllowed;

    //Currently the WorkflowMessage can have only one WorkflowTask
    m_tasks = new WorkflowTask[1];
    // The task is given this message and its index 0, so this escapes before construction
    // finishes.
    m_tasks[0] = new WorkflowTask(dest, payload, maxTimeAllowed,this,0);
  }
	
  /**
   * Create a new message with a single destination.
   * It does not contain a source.
   * @param dest The workflow node destination
   * @param payload The message payload
   * @param maxTimeAllowed A non-negative timeout
   * @param uuid the specified UUID, else generate a new UID
   */
  public WorkflowMessage(WorkflowNode dest, Object payload, int maxTimeAllowed, String uuid) {
    this(null,dest,payload, maxTimeAllowed, uuid );
  }

  /**
   * Create a new message with a single destination.
   * It does not contain a source and timeout; a new UUID is generated.
   * @param dest The workflow node destination
   * @param payload The message payload
   */
  public WorkflowMessage(WorkflowNode dest, Object payload) {
    this(null,dest,payload, 0, null);
  }

  /**
   * Create a new message with multiple destinations.
   * The timeout is taken from the source item.
   * @param src A node object
   * @param tasks A non-zero array of tasks
   */
  public WorkflowMessage(WorkflowMessageItem src, WorkflowMessageItem[] tasks) {
    m_uuid = WorkflowUuidGenerator.getInstance().nextUuid();

    m_src = src.getWorkflowNode();
    // Every task gets its own timeout from its item; only the message level value comes from src.
    m_maxTimeAllowed = src.getMaxTimeAllowed();
    int length = tasks.length;
    m_tasks = new WorkflowTask[length];

    for( int i = 0; i < length; i++ ) {
    	// Each task records its position in this message.
    	m_tasks[i] = new WorkflowTask(tasks[i], this,i);
    }
  }
	

  /**
   * Create a new message from existing tasks.
   * A new UUID is generated.
   * @param src A node object
   * @param maxTimeAllowed A non-negative timeout
   * @param tasks A non-zero array of tasks
   */
  public WorkflowMessage(WorkflowNode src, int maxTimeAllowed, WorkflowTask[] tasks){
    m_uuid = WorkflowUuidGenerator.getInstance().nextUuid();
    m_src = src;
    m_maxTimeAllowed = maxTimeAllowed;
    int length = tasks.length;
    m_tasks = new WorkflowTask[length];

    for( int i = 0; i < length; i++ ) {
	    // Existing tasks are copied into new tasks bound to this message; the originals are left
	    // as they were.
	    m_tasks[i] = new WorkflowTask(tasks[i], this,i);
    }
  }

  /** Return the UUID. */
  public String getUuid() {
    return m_uuid;
  }

  /** Return an array of tasks. */
  public WorkflowTask [] getWorkflowTasks() {
    // Returns the internal array itself, so changes by the caller alter the message.
    return m_tasks;
  }

  /** Return the source node. */
  public WorkflowNode getSource() {
    return m_src;
  }
	
  /** Return the timeout value. */
  public int getMaxTimeAllowed() {
    return m_maxTimeAllowed;
  }

  /** Debugging information only. */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    // Example: "id: collaboration/A -> (connector/B, connector/C)".
    sb.append(m_uuid + ": " + m_src + " -> (");
    int length = m_tasks.length;
    for( int i = 0; i < m_tasks.length; i++ ) {
      sb.append( m_tasks[i].getDestination() );
      if( i < length - 1 ) {
        sb.append( ", " );
      }
    }

    sb.append(")");

    return sb.toString();
  }
}
