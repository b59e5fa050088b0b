/*
 * Pairs a node with a timeout. The multi-destination WorkflowMessage constructor reads the source
 * item's node and timeout and builds one task from each destination item.
 */
package PrineVel.workflow;

/**
 * Workflow message item.
 */
public class WorkflowMessageItem {
  private final static String copyright =
    "(C) Copyright Example Vendor 1997, 2003.";

  private final WorkflowNode m_node;
  private final int m_maxTimeAllowed;

  public WorkflowMessageItem(WorkflowNode node, int maxTimeAllowed) {
    m_node = node;
    m_maxTimeAllowed = maxTimeAllowed;
  }

  public WorkflowNode getWorkflowNode() {
    return m_node;
  }

  public int getMaxTimeAllowed() {
    return m_maxTimeAllowed;
  }
}
