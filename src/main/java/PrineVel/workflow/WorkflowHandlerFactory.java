/*
 * Keeps one shared table from node key strings to handler prototypes and answers lookups by a
 * task's destination key. The table is filled directly through the public add method, or by build
 * from a configuration document. For each WorkflowHandler element, build loads the named class,
 * checks that it implements WorkflowHandler, makes one instance and maps it under the key of each
 * WorkflowNode child.
 */
package PrineVel.workflow;

import PrineVel.dom.DOMBuilder;
import PrineVel.dom.DOMException;
import PrineVel.dom.Element;
import PrineVel.dom.Namespace;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 *
 * Handler factory.
 */

public class WorkflowHandlerFactory implements WorkflowConstants {
  private final static String copyright =
    "(C) Copyright Example Vendor 1997, 2003.";

  private final static String WORKFLOW_HANDLER_CLASSNAME =
    "WorkflowHandler";

  // Factory instance
  private final static WorkflowHandlerFactory m_instance =
    new WorkflowHandlerFactory();

  // Factory table
  private HashMap m_nodeFactory;

  // Interface type for validation
  private Class m_workflowHandlerClass;

  private WorkflowHandlerFactory() {
    m_nodeFactory = new HashMap();
  }

  public static WorkflowHandlerFactory getInstance() {
    return m_instance;
  }

  public void build(Reader reader)
    throws DOMException, IOException {

    DOMBuilder builder = null;

    try {
      builder = DOMBuilder.getInstance();
      // Only a root element with this namespace and tag is accepted.
      Element rootElement = builder.build(reader).getRootElement(URI_WORKFLOW,
        TAG_WORKFLOW_HANDLER_FACTORY);
      Namespace ns = rootElement.getNamespace();
      List handlerList = rootElement.getChildren(TAG_WORKFLOW_HANDLER, ns);
      Iterator iter = handlerList.iterator();
      while (iter.hasNext()) {
        addWorkflowHandlerFactory((Element) iter.next(), ns);
      }
    }
    catch (Exception e) {
      // Any failure, including class loading and instantiation errors, is rethrown as a
      // DOMException carrying only the original's toString text.
      throw new DOMException(e.toString());
    }
    finally {
      // The builder is released whether parsing succeeded or failed.
      if (builder != null) {
        builder.release();
        builder = null;
      }
    }
  }

  /**
   * A later put with the same key replaces the earlier handler; the same holds for keys read from
   * configuration.
   */
  public void addWorkflowHandlerFactory(String nodeKey,
    WorkflowHandler handler) {

    m_nodeFactory.put(nodeKey, handler);
  }

  private void addWorkflowHandlerFactory(Element elem, Namespace ns)
    throws DOMException, ClassNotFoundException,
    IllegalAccessException, InstantiationException {

    // Set the interface for validation
    if (m_workflowHandlerClass == null) {
      // The interface name is built from this class's package plus "WorkflowHandler" and resolved
      // once, then cached for every later element.
      String pkgName = getClass().getPackage().getName();
      String intfName = new StringBuffer().
        append(pkgName).
        append(".").
        append(WORKFLOW_HANDLER_CLASSNAME).
        toString();
      m_workflowHandlerClass = Class.forName(intfName);
    }

    // Validate class
    String className = elem.getAttributeValue(ATTRIBUTE_CLASS);
    // A handler element without a class attribute is skipped without error.
    if (className == null) {
      return;
    }

    Class handlerClass = Class.forName(className);
    if (!m_workflowHandlerClass.isAssignableFrom(handlerClass)) {
      throw new DOMException(className +
        " is not a valid workflow handler");
    }

    // Assign to factory
    WorkflowHandler handler = (WorkflowHandler) handlerClass.newInstance();
    // The single instance created above is shared by every node key listed in this element.
    List children = elem.getChildren(TAG_WORKFLOW_NODE, ns);
    Iterator iter = children.iterator();
    while (iter.hasNext()) {
      Element key = (Element) iter.next();
      String nodeKey = WorkflowNode.getNodeKey(
        key.getAttributeValue(ATTRIBUTE_TYPE),
        key.getAttributeValue(ATTRIBUTE_NAME));
      // For example, type "connector" and name "Orders" give "connector/Orders". An unrecognized
      // type gives a null key, which HashMap stores like any other key.
      m_nodeFactory.put(nodeKey, handler);
    }
  }

  public WorkflowHandler getWorkflowHandler(
    WorkflowTask task)
    throws WorkflowException {

    // Get destination node
    WorkflowNode dest = task.getDestination();
    String nodeKey = dest.getNodeKey();
    WorkflowHandler handler = (WorkflowHandler) m_nodeFactory.get(nodeKey);
    if (handler == null) {
      throw new WorkflowHandlerNotFoundException(nodeKey);
    }
    else {
      // The caller gets whatever getInstance returns for this task, which need not be the stored
      // prototype.
      return handler.getInstance(task);
    }
  }
}
