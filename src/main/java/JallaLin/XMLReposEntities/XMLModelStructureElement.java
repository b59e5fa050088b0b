/*
 * Handles a model structure element: the Name attribute is written straight onto the inherited
 * delegate, which must be a ModelStructureElement, and ModelElement children go to the
 * XMLModelElement handler.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.ModelStructureElement;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

/**
 * This class represents a model structure element
 * in the XML Deployment.
 */
public class XMLModelStructureElement extends XMLBaseProcessor {

  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  /**
   * Each child tag sits at the same index as its handler class name below, so the two arrays must
   * stay in the same order.
   */
  private static final String CHILD_TAG_NAMES[] = {
    "ModelElement"
  };

  private static final String HANDLER_CLASS_NAMES[] = {
    "XMLModelElement"
  };

  private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

  private static final String ATTRIBUTE_NAME = "Name";

  public XMLModelStructureElement() {
    super(m_processorFactory, null);
  }

  public void setAttribute(String name, String value) throws InterchangeExceptions {
    // Only Name is read and other attribute names are ignored; a delegate that is not a
    // ModelStructureElement makes the cast throw ClassCastException.
    if (ATTRIBUTE_NAME.equals(name)) {
      ((ModelStructureElement)super.getDelegate()).setName(value);
    }
  }
}
