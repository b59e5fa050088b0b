/*
 * Handles a project Node element: Component children go to XMLProjectComponent, and Node children
 * go back to XMLProjectNode through a second pair of arrays, so nodes can nest inside nodes.
 */
package JallaLin.XMLReposEntities;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

/**
 * This class defines the node handler for project nodes
 * in the XML Deployment.
 */
public class XMLProjectNode extends XMLBaseProcessor {

  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  private static final String CHILD_TAG_NAMES[] = {
    "Component"
  };

  private static final String HANDLER_CLASS_NAMES[] = {
    "XMLProjectComponent"
  };

  private static final String XCHILD_TAG_NAMES[] = {
    "Node"
  };

  private static final String XHANDLER_CLASS_NAMES[] = {
    "XMLProjectNode"
  };

  /**
   * Both the regular and the X-prefixed tag and handler arrays go to the factory; in each pair a
   * tag sits at the same index as its handler.
   */
  private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES, XCHILD_TAG_NAMES, XHANDLER_CLASS_NAMES);


  public XMLProjectNode() {
    // Only the factory is passed, with no property tag names, and no other methods are overridden.
    super(m_processorFactory);
  }

}
