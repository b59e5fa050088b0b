/*
 * Creates a Join for a join element from the ModelProcess the base class supplies, exposes it
 * through getDelegate to PseudoState children handled by XMLModelPseudoState, and drops it in
 * removeDelegate.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.Join;
import Model.ModelProcess;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLModelJoinNode extends XMLBaseProcessor
{

    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";


    private static final String CHILD_TAG_NAMES[] = {"PseudoState"};
    private static final String HANDLER_CLASS_NAMES[] = {"XMLModelPseudoState"};
	private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

	private Join m_joinNode;

    public XMLModelJoinNode()
    {
        super(m_processorFactory, null);
    }

	public void open() throws InterchangeExceptions
	{

		// The join is only constructed here; unlike the initial node it is not registered with the
		// process in open.
		ModelProcess process = (ModelProcess)super.getDelegate();
		m_joinNode= new Join(process);

	}

    public Object getDelegate()
    {
        return m_joinNode;
    }

	public void removeDelegate()
	{
		m_joinNode=null;
		super.removeDelegate();
	}
}
