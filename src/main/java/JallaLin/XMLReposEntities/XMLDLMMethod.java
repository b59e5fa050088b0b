/*
 * Adds one DLM method, named by the DLMMethodName property, to the DLM of the enclosing processor.
 * Desc and DLMMethodName are collected as properties, and the method is created lazily in
 * getDelegate the first time it is requested once a name is known. ModelDLMMethod children go to
 * XMLModelDLMMethod, and DLMParmRef children go to XMLDLMParamRef, whose close reads this
 * delegate.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Server.RepositoryServices.ReposDLM;
import Server.RepositoryServices.ReposDLMMethod;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLDLMMethod extends XMLBaseProcessor
{
	private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

	// Element (node) tag names - relative to the element where we were called.
	private static final String[] CHILD_TAG_NAMES = new String[] {
		"ModelDLMMethod",
		"DLMParmRef" 
	};

	private static final String[] HANDLER_CLASS_NAMES = new String[] {
		"XMLModelDLMMethod",
		"XMLDLMParamRef"
	};

	private static final XMLProcessorFactory m_processorFactory = 
		new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

	// Element property tag names - relative to the element (node)_name stored in
	// the node tag name array.
	private static final String PROPERTY_DESC = new String("Desc");
	private static final String PROPERTY_DLM_METHOD_NAME = new String("DLMMethodName");

	private static final String[] PROPERTY_TAG_NAMES = new String[] {
		PROPERTY_DESC,
		PROPERTY_DLM_METHOD_NAME
	};

	private String m_desc;
	private String m_dlmMethodName;
	private ReposDLMMethod m_dlmMethod;

	public XMLDLMMethod()
	{
		super(m_processorFactory, PROPERTY_TAG_NAMES);
	}

	public void reset()
	{
		m_desc = null;
		m_dlmMethodName = null;
	}

	public void setProperty(String propName, String propValue)
		throws InterchangeExceptions
	{
		if(PROPERTY_DESC.equals(propName))
			m_desc = append(m_desc, propValue);
		else if(PROPERTY_DLM_METHOD_NAME.equals(propName))
			m_dlmMethodName = append(m_dlmMethodName, propValue);
	}

	public Object getDelegate() throws InterchangeExceptions 
	{
		// Creation happens at most once until removeDelegate clears the field, since reset leaves
		// it alone; without a name the call returns null, which XMLDLMParamRef treats as nothing
		// to add.
		if (m_dlmMethod == null && m_dlmMethodName != null) {
			ReposDLM dlm = (ReposDLM) super.getDelegate();
			m_dlmMethod = dlm.createEmptyDLMMethod(m_dlmMethodName);
			dlm.addDLMMethod(m_dlmMethod);
			// The description is copied only at creation, so it takes effect only if Desc was
			// collected before the first call.
			if(m_desc != null)
				m_dlmMethod.setDescription(m_desc);
		}
		return m_dlmMethod;
	}

	public void removeDelegate()
	{
		m_dlmMethod = null;
		super.removeDelegate();
	}
}
