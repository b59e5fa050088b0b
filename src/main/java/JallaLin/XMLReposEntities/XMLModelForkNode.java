package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.Fork;
import Model.ModelProcess;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

/**
 * Handler for a fork node element. Its only child element is PseudoState, handled by
 * XMLModelPseudoState, which reads the nested Node.
 */
public class XMLModelForkNode extends XMLBaseProcessor
{

    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    private static final String CHILD_TAG_NAMES[] = {"PseudoState"};
	private static final String HANDLER_CLASS_NAMES[] = {"XMLModelPseudoState"};
    private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

	private Fork m_forkNode;

    public XMLModelForkNode()
    {
        super(m_processorFactory, null);
    }

    public void open() throws InterchangeExceptions
    {
        // Before open replaces it, the inherited delegate is the enclosing ModelProcess, so the
        // Fork is bound to the process being read.
        ModelProcess process = (ModelProcess) super.getDelegate();
        m_forkNode = new Fork(process);
    }

    /**
     * This method returns the delegate for the current handler. The delegate
     * is typically a CxObject or an ExpressionElement. If multiple delegates
     * are created by the current handler and or its children then the
     * delegate should be a Hashtable containing those delegates. If a handler does
     * not have a delegate of its own it should should get the delegate from its child
     * and pass the value back to its parent. null represents no delegate.
     * @return The handler's delegate. This isEL, CxObject, Hashtable, Vector, etc.
     */
	public Object getDelegate()
	{
        return m_forkNode;
	}

	/**
	 * Drops this handler's Fork before the base class clears its own delegate, so that no stale
	 * node stays reachable.
	 */
	public void removeDelegate()
	{
		m_forkNode = null;
		super.removeDelegate();
	}
}
