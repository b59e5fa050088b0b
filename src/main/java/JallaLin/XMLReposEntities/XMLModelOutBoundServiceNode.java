/*
 * Builds a ModelSendCall for an outbound service element and records whether it is synchronous.
 * reset defaults the flag to true, setAttribute may turn it off, open creates the call from the
 * ModelProcess the base class supplies, and close applies the flag.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.ModelProcess;
import Model.ModelSendCall;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLModelOutBoundServiceNode extends XMLBaseProcessor
{

    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    private static final String CHILD_TAG_NAMES[] = {"ServiceNode"};
    private static final String HANDLER_CLASS_NAMES[] = {"XMLModelServiceNode"};
    private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

	private ModelSendCall m_outBoundServiceNode;
	private boolean m_isSync;
    private static final String ATTRIBUTE_NAME = "Sync";


    public XMLModelOutBoundServiceNode()
    {
        super(m_processorFactory, null);
    }

	public void reset()
	{
		m_isSync = true;
	}

	/**
	 * Only the exact value false clears the flag; a missing Sync attribute or any other value,
	 * such as False, leaves it true.
	 */
	public void setAttribute(String name, String value) throws InterchangeExceptions
	{
		if( ATTRIBUTE_NAME.equals(name) && "false".equals(value) )
		{
			m_isSync = false;
		}
	}

	public void open() throws InterchangeExceptions
	{
		ModelProcess process = (ModelProcess)super.getDelegate();
		m_outBoundServiceNode = new ModelSendCall(process);
	}

    /**
     * Depends on open having run first, since it writes to the call created there.
     */
    public void close() throws InterchangeExceptions
	{
		m_outBoundServiceNode.setSync(m_isSync);
	}
	public Object getDelegate()
	{
        return m_outBoundServiceNode;
	}

	public void removeDelegate()
	{
		m_outBoundServiceNode = null;
		super.removeDelegate();
	}

}
