/*
 * Creates an empty correlation set on the enclosing model node and records whether it is an
 * initiating set. open picks the owner from the inherited delegate, reset defaults the IsInit
 * value to "Yes", and close writes the flag onto the set. getDelegate is overridden to expose the
 * new set, and nested CorrelationSet elements are routed to this same class.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.CorrelationSet;
import Model.Initial;
import Model.ModelNode;
import Model.ModelService;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLCorrelationSet extends XMLBaseProcessor
{
	private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

	// Element (node) tag names - relative to the element where we were called from.
	private static final String[] CHILD_TAG_NAMES = new String[] {
		"CorrelationSet"
	};

	private static final String[] HANDLER_CLASS_NAMES = new String[] {
		"XMLCorrelationSet"
	};

	private static final XMLProcessorFactory m_processorFactory = 
		new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

	// Attribute tag names - relative to the element where we were called from
	private static final String ATTRIBUTE_ISINIT = new String("IsInit");

	private String m_isInit;
	private CorrelationSet m_correlSet;

	public XMLCorrelationSet()
	{
		super(m_processorFactory, null);
	}

	public void reset()
	{
		m_isInit = "Yes"; //default
	}

	public void setAttribute(String name, String value)
		throws InterchangeExceptions
	{
		if (ATTRIBUTE_ISINIT.equals(name))
			m_isInit = value;
	}
	
	public void open()
		throws InterchangeExceptions
	{
		ModelNode mNode = (ModelNode) super.getDelegate();
		// Only Initial and ModelService nodes get a set here; close skips the flag while
		// m_correlSet is null.
		if (mNode instanceof Initial)
		{
			m_correlSet = ((Initial)mNode).createEmptySet();
		}
		else if (mNode instanceof ModelService)
		{
			m_correlSet = ((ModelService)mNode).createEmptySet();
		}	
	}	

	public void close()
		throws InterchangeExceptions
	{
		if(m_correlSet != null)
			m_correlSet.setIsInit(m_isInit.equals("Yes"));
	}

	public Object getDelegate()
	{
		return m_correlSet;
	}

	public void removeDelegate()
	{
		m_correlSet = null;
		super.removeDelegate();
	}
}
