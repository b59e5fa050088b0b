/*
 * Builds an Activity for a subdiagram node. open reads the parent ModelProcess from the inherited
 * delegate, creates a new ModelProcess from the parent's getProcess() result, and wraps both in an
 * Activity. Overriding getDelegate makes that Activity the delegate seen by CompositeNode
 * children.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.Activity;
import Model.ModelProcess;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

/**
 * This class represents a model subdiagram node
 * in the XML Deployment.
 */
public class XMLModelSubDiagramNode extends XMLBaseProcessor {

  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  private static final String CHILD_TAG_NAMES[] = {
    "CompositeNode"
  };

  private static final String HANDLER_CLASS_NAMES[] = {
    "XMLModelCompositeNode"
  };

  private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

  private Activity m_subdiagramNode = null;

  public XMLModelSubDiagramNode() {
    super(m_processorFactory, null);
  }

  public void open() throws InterchangeExceptions {
      // super.getDelegate is needed because this class's own getDelegate returns the Activity,
      // which is not built yet; a parent that is not a ModelProcess throws ClassCastException.
      ModelProcess parent = (ModelProcess)super.getDelegate();
      ModelProcess process = new ModelProcess(parent.getProcess());

      m_subdiagramNode = new Activity(parent, process);
  }

  public Object getDelegate() {
      return m_subdiagramNode;
  }

  public void removeDelegate() {
      // Clears the Activity before the base class clears its own delegate, so getDelegate returns
      // null afterwards.
      m_subdiagramNode = null;
      super.removeDelegate();
  }
}
