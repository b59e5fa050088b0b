/*
 * Builds a ModelReceiveCall for an inbound service element: open creates it from the ModelProcess
 * the base class supplies, getDelegate exposes it, and removeDelegate clears it together with the
 * collected values. Each MatchingAttributes property value is gathered into a vector that reset
 * creates.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.ModelProcess;
import Model.ModelReceiveCall;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

import java.util.Vector;

public class XMLModelInBoundServiceNode extends XMLBaseProcessor
{

    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * Only ServiceNode children are handled, by XMLModelServiceNode at the same index.
     */
    private static final String CHILD_TAG_NAMES[] = {"ServiceNode"};
    private static final String HANDLER_CLASS_NAMES[] = {"XMLModelServiceNode"};
    private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

	private ModelReceiveCall m_inBoundServiceNode;
	private static String MATCHING_ATTRS_NAME = "MatchingAttributes";
	private Vector matchingAttrs;


    public XMLModelInBoundServiceNode()
    {
        super(m_processorFactory, null);
    }

	public void reset()
	{
		matchingAttrs = new Vector();
	}

	/**
	 * Property names other than MatchingAttributes are ignored, and repeated ones add elements in
	 * the order they arrive.
	 */
	public void setProperty(String name, String value) throws InterchangeExceptions
	{
		if (MATCHING_ATTRS_NAME.equals(name))
			matchingAttrs.addElement(value);
	}

    public void open() throws InterchangeExceptions
    {
        ModelProcess process = (ModelProcess)super.getDelegate();
        m_inBoundServiceNode = new ModelReceiveCall(process);
    }

    public void close() throws InterchangeExceptions
	{
	}

    public Object getDelegate()
    {
        return m_inBoundServiceNode;
    }

	public void removeDelegate()
	{
		m_inBoundServiceNode = null;
		matchingAttrs = null;
		super.removeDelegate();
	}
}
