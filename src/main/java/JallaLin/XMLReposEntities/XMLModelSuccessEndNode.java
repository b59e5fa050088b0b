/*
 * Creates a SuccessEnd under the parent ModelProcess when a success end node opens, and exposes it
 * as the delegate so PseudoState children, handled by XMLModelPseudoState, attach to it rather
 * than to the process.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.ModelProcess;
import Model.SuccessEnd;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

/**
 * This class represents a model success end node
 * in the XML Deployment.
 */
public class XMLModelSuccessEndNode extends XMLBaseProcessor {

  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  private static final String CHILD_TAG_NAMES[] = {
    "PseudoState"
  };

  private static final String HANDLER_CLASS_NAMES[] = {
    "XMLModelPseudoState"
  };

  private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

  private SuccessEnd m_successEndNode;

  public XMLModelSuccessEndNode() {
    super(m_processorFactory, null);
  }

  public void open() throws InterchangeExceptions {
    // super.getDelegate is used because this class's getDelegate returns the SuccessEnd, still
    // unset at this point; the parent must be a ModelProcess.
    m_successEndNode = new SuccessEnd((ModelProcess)super.getDelegate());
  }

  public Object getDelegate() {
    return m_successEndNode;
  }

  public void removeDelegate() {
    // Drops the SuccessEnd first, then lets the base class release its delegate.
    m_successEndNode = null;
    super.removeDelegate();
  }
}
