/*
 * Writes a collaboration template element's Name, Version and FormatVersion attributes straight
 * onto the ReposCollaborationTemplate it gets as delegate. It keeps no state and does not override
 * getDelegate, so the definition, scenario and message processors below it all receive that same
 * template.
 */
package JallaLin.XMLReposEntities;

import PrineVel.CxVersion;
import PrineVel.Exceptions.InterchangeExceptions;

import Server.RepositoryServices.ReposCollaborationTemplate;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLCollabTemplate extends XMLBaseProcessor
{
	/* Class Variables */
	private	static	final	String		copyright = "(C) Copyright Example Software 1997, 2003.";

	/* Handlers */
	private static final	String[]		CHILD_TAG_NAMES =
	{
		"Header",
		"TemplateDefinition",
		"Scenario",
		"Messages"
	};
	
	private static final	String[]		HANDLER_CLASS_NAMES =
	{
		null,
		"XMLCollabTemplateDefinition",
		"XMLCollabScenario",
		"XMLEntityMessages"
	};
	
	private static	final	XMLProcessorFactory		m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);
	
	/* Attributes */
	private	static	final	String		ATTRIBUTE_NAME = "Name";
	private	static	final	String		ATTRIBUTE_VERSION = "Version";
	private	static	final	String		ATTRIBUTE_FORMAT_VERSION = "FormatVersion";

	public XMLCollabTemplate()
	{
		super(m_processorFactory, null);
	}
	
	public void setAttribute(String name, String value)
	throws InterchangeExceptions
	{
		// The delegate is read for each attribute, which works because
		// XMLBaseProcessor.startElement sets it before any setAttribute call.
		ReposCollaborationTemplate parent = (ReposCollaborationTemplate)super.getDelegate();
		if (ATTRIBUTE_NAME.equals(name))
			parent.setEntityName(value);
		else if (ATTRIBUTE_VERSION.equals(name))
			parent.setEntityVersion(new CxVersion(value));
		else if (ATTRIBUTE_FORMAT_VERSION.equals(name))
			parent.setStructureVersion(value);
	}
}
