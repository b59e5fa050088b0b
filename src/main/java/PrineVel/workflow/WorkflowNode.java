/*
 * Identifies a workflow endpoint by a type code and a name, and turns it into the string key used
 * to find handlers. Type text becomes a code through parseNodeType, and getNodeKey turns codes
 * back into text, so keys take the form "type" or "type/name". equals compares both type and name.
 */
package PrineVel.workflow;

/**
 * This class represents the source and destination workflow nodes.
 */
public class WorkflowNode
  implements WorkflowConstants {
  private final static String copyright =
    "(C) Copyright Example Vendor 1997, 2003.";

  /**
   * Code for an unrecognized type; getNodeKey returns null for it.
   */
  public final static int WORKFLOW_NODE_NULL = 0;
  public final static int WORKFLOW_NODE_COLLABORATION = 1;
  public final static int WORKFLOW_NODE_CONNECTOR = 2;
  public final static int WORKFLOW_NODE_BUSOBJ_CONSUMER = 3;
  public final static int WORKFLOW_NODE_BUSOBJ_MANAGER = 4;

  private final int m_type;
  private final String m_name;

  public WorkflowNode(int type, String name) {
    m_type = type;
    m_name = name;
  }

  /**
   * Any text other than the four known type names yields WORKFLOW_NODE_NULL.
   */
  public WorkflowNode(String type, String name) {
    m_type = parseNodeType(type);
    m_name = name;
  }

  public int getType() {
    return m_type;
  }

  public String getName() {
    return m_name;
  }

  public String getNodeKey() {
    return getNodeKey(m_type, m_name);
  }

  public static int parseNodeType(String nodeName) {
    // Matching is case-sensitive, and it does not fail on null because each constant is the
    // receiver. "Connector" or null both give 0.
    return TEXT_COLLABORATION.equals(nodeName) ?
      WORKFLOW_NODE_COLLABORATION :
      TEXT_CONNECTOR.equals(nodeName) ?
      WORKFLOW_NODE_CONNECTOR :
      TEXT_CX_BUSOBJ_CONSUMER.equals(nodeName) ?
      WORKFLOW_NODE_BUSOBJ_CONSUMER :
      TEXT_CX_BUSOBJ_MANAGER.equals(nodeName) ?
      WORKFLOW_NODE_BUSOBJ_MANAGER :
      WORKFLOW_NODE_NULL;
  }

  public static String getNodeKey(int type, String name) {
    String key =
      type == WORKFLOW_NODE_COLLABORATION ?
      TEXT_COLLABORATION :
      type == WORKFLOW_NODE_CONNECTOR ?
      TEXT_CONNECTOR :
      type == WORKFLOW_NODE_BUSOBJ_CONSUMER ?
      TEXT_CX_BUSOBJ_CONSUMER :
      type == WORKFLOW_NODE_BUSOBJ_MANAGER ?
      TEXT_CX_BUSOBJ_MANAGER :
      null;

    if (key == null) {
      return null;
    }

    else if (name == null || name.equals("")) {
      // A null or empty name gives the bare type text, so ("connector", "") and ("connector",
      // null) share the key "connector".
      return key;
    }

    else {
      // For example, type 1 with name "billing" gives "collaboration/billing".
      return key + "/" + name;
    }
  }

  public static String getNodeKey(String type, String name) {
    return getNodeKey(parseNodeType(type), name);
  }

  public String toString() {
    return getNodeKey(m_type, m_name);
  }

  /**
   * Builds a new node through the constructor rather than Object.clone, so no Cloneable
   * declaration is involved.
   */
  public Object clone() {
    return new WorkflowNode(m_type, m_name);
  }

  public int hashCode() {
    return m_type << 24 + m_name.hashCode();
  }

  public boolean equals(Object obj) {
    if (obj instanceof WorkflowNode) {
      WorkflowNode node = (WorkflowNode) obj;
      return m_name.equals(node.m_name) &&
        m_type == node.m_type;
    }

    else {
      return false;
    }
  }
}
