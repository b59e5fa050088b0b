package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.Message;
import Model.ModelProcess;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

/**
 * Handler for a message link. It builds a Message in the current process and hands the common Link
 * body to XMLModelLink.
 */
public class XMLModelMessageLink extends XMLBaseProcessor
{

    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";


    private static final String CHILD_TAG_NAMES[] = {"Link"};
    private static final String HANDLER_CLASS_NAMES[] = {"XMLModelLink"};
    private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

	private Message m_messageLink;


    public XMLModelMessageLink()
    {
        super(m_processorFactory, null);
    }


    public void open() throws InterchangeExceptions
    {
        // Before open, the inherited delegate is the ModelProcess. After open, getDelegate returns
        // the Message instead.
        ModelProcess process = (ModelProcess)super.getDelegate();
        m_messageLink = new Message(process);
    }


    /**
     * This method returns the delegate for the current handler. The delegate
     * is typically a CxObject or an ExpressionElement. If multiple delegates
     * are created by the current handler and or its children then the
     * delegate should be a Hashtable containing those delegates. If a handler does
     * not have a delegate of its own it should should get the delegate from its child
     * and pass the value back to its parent. null represents no delegate.
     * @return The handler's delegate. This is EL, CxObject, Hashtable, Vector, etc.
     */
	public Object getDelegate()
	{
        return m_messageLink;
	}

	/**
	 * Releases the Message and then lets the base class clear its own delegate.
	 */
	public void removeDelegate()
	{
		m_messageLink = null;
		super.removeDelegate();
	}
}
