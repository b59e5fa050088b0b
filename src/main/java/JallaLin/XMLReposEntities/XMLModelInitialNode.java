/*
 * Creates the Initial node for a process element: open builds it from the ModelProcess the base
 * class supplies and registers it as that process's initial node, getDelegate exposes it to
 * PseudoState children, and removeDelegate drops it.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.Initial;
import Model.ModelProcess;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLModelInitialNode extends XMLBaseProcessor
{

    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    private static final String CHILD_TAG_NAMES[] = {"PseudoState"};
    private static final String HANDLER_CLASS_NAMES[] = {"XMLModelPseudoState"};

    private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

	private Initial m_initialNode;

    public XMLModelInitialNode()
    {
        super(m_processorFactory, null);
    }



    public void open() throws InterchangeExceptions
    {
		ModelProcess process = (ModelProcess)super.getDelegate();
		m_initialNode = new Initial(process);
		// Besides constructing the node, open also sets it as the process's initial node, which
		// the fork and join handlers do not do for theirs.
		process.setInitialNode(m_initialNode);
    }

    public Object getDelegate()
    {
        return m_initialNode;
    }

	public void removeDelegate()
	{
		m_initialNode = null;
		super.removeDelegate();
	}

}
