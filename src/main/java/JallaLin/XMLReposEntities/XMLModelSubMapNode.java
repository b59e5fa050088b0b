/*
 * Creates a SubMap under the parent ModelProcess for a submap node. setAttribute stores SubMapName
 * and SubMapType, open builds the SubMap and names it, and the SubMap then serves as delegate for
 * ActionNode children until removeDelegate. reset clears the stored attributes between nodes.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.ModelProcess;
import Model.SubMap;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

/**
 * This class represents a model submap node
 * in the XML Deployment.
 */
public class XMLModelSubMapNode extends XMLBaseProcessor {

  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  private static final String CHILD_TAG_NAMES[] = {
    "ActionNode"
  };

  private static final String HANDLER_CLASS_NAMES[] = {
    "XMLModelActionNode"
  };

  private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

  private static final String ATTRIBUTE_NAME = "SubMapName";
  private static final String ATTRIBUTE_TYPE = "SubMapType";

  private String m_name = null;
  private String m_type = null;

  private SubMap m_subMapNode = null;

  public XMLModelSubMapNode() {
    super(m_processorFactory, null);
  }

  /**
   * Clears only the attribute values; the SubMap itself is dropped by removeDelegate.
   */
  public void reset()  {
    m_name = null;
    m_type = null;
  }

  public void setAttribute(String name, String value) throws InterchangeExceptions {
    // Attributes must arrive before open, since open reads m_name; unknown attribute names are
    // ignored.
    if (ATTRIBUTE_NAME.equals(name)) {
      m_name = value;
    }
    else if (ATTRIBUTE_TYPE.equals(name)) {
      m_type = value;
    }
  }

  public void open() throws InterchangeExceptions {
    // If no SubMapName attribute was seen since the last reset, setSubMapName receives null.
    m_subMapNode = new SubMap((ModelProcess)super.getDelegate());
    m_subMapNode.setSubMapName(m_name);
  }


  public Object getDelegate() {
    return m_subMapNode;
  }

  public void removeDelegate() {
    m_subMapNode = null;
    super.removeDelegate();
  }
}
