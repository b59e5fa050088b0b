/*
 * Updates only the trace level of the DLM already attached to the enclosing native map definition,
 * instead of creating a new one. open fetches that DLM with getDLM, setProperty collects the
 * TraceLevel text, and close converts and writes it. Property children go to XMLEntityProperty,
 * while DLMMethod is mapped to no handler class.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Server.RepositoryServices.ReposDLM;
import Server.RepositoryServices.ReposNativeMapDefinition;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLDLMInfoProperty extends XMLBaseProcessor
{
	private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

	// Element (node) tag names - relative to the element where we were called.
	private static final String[] CHILD_TAG_NAMES = new String[] {
		"Property",
		"DLMMethod"
	};

	private static final String[] HANDLER_CLASS_NAMES = new String[] {
		"XMLEntityProperty",
		null
	};

	private static final XMLProcessorFactory m_processorFactory = 
		new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

	// Element property tag names - relative to the element (node)_name stored in
	// the node tag name array.
	private static final String PROPERTY_TRACE_LEVEL = new String("TraceLevel");

	private static final String[] PROPERTY_TAG_NAMES = new String[] {
		PROPERTY_TRACE_LEVEL
	};

	private String m_traceLevel;

	private ReposDLM m_reposDLM;

	public XMLDLMInfoProperty()
	{
		super(m_processorFactory, PROPERTY_TAG_NAMES);
	}

	public void reset()
	{
		m_traceLevel = null;
	}

	public void setProperty(String propName, String propValue)
		throws InterchangeExceptions
	{
		if(PROPERTY_TRACE_LEVEL.equals(propName))
			m_traceLevel = append(m_traceLevel, propValue);
	}

	public void open() throws InterchangeExceptions 
	{
		ReposNativeMapDefinition natMap = (ReposNativeMapDefinition) super.getDelegate();
		// close dereferences this DLM whenever a TraceLevel was given, so the native map must
		// already hold one.
		m_reposDLM = natMap.getDLM();
	}

	public void close() throws InterchangeExceptions 
	{
		// Without a TraceLevel property the DLM's existing trace level is left as it is.
		if(m_traceLevel != null)
			m_reposDLM.setTraceLevel(parseSafeInt(m_traceLevel));
	}

	public Object getDelegate()
	{
		return m_reposDLM;
	}

	public void removeDelegate()
	{
		m_reposDLM = null;
		super.removeDelegate();
	}
}
