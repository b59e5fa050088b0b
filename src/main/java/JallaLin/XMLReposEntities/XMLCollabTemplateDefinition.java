/*
 * Handles the template definition element. It collects the text of its Desc and Package children,
 * and in close it stores them as the description and package name of the
 * ReposCollaborationTemplate delegate. Property, MinTransactionLevel and BusObjRef children go to
 * their own processors, which get the same template as delegate. GeneratedVars goes to the
 * processor for null class names.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Server.RepositoryServices.ReposBaseCollaboration;
import Server.RepositoryServices.ReposCollaborationTemplate;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLCollabTemplateDefinition extends XMLBaseProcessor
{
	/* Class Variables */
	private	static	final	String		copyright = "(C) Copyright Example Software 1997, 2003.";

	/* Handlers */
	private static final	String[]		CHILD_TAG_NAMES =
	{
		"Property",
		"MinTransactionLevel",
		"GeneratedVars",
		"BusObjRef"
	};
	
	private static final	String[]		HANDLER_CLASS_NAMES =
	{
		"XMLEntityProperty",
		"XMLCollabMinTransactionLevel",
		null,
		"XMLCollabBusObjRef"
	};
	
	private static	final	XMLProcessorFactory		m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);
	
	/* Properties */
	private	static	final	String		PROPERTY_DESC = "Desc";
	private	static	final	String		PROPERTY_PACKAGE = "Package";
	private	static	final	String[]	PROPERTY_TAG_NAMES =
	{
		PROPERTY_DESC,
		PROPERTY_PACKAGE
	};

	/* Member Variables */
				private				String					m_desc;
				private				String					m_packageName;

	public XMLCollabTemplateDefinition()
	{
		super(m_processorFactory, PROPERTY_TAG_NAMES);
	}
	
	public void reset()
	{
		m_desc = null;
		m_packageName = null;
	}

	public void setProperty(String name, String value)
	throws InterchangeExceptions
	{
		ReposCollaborationTemplate parent = (ReposCollaborationTemplate)super.getDelegate();
		if (PROPERTY_DESC.equals(name))
		{
			// Text chunks are joined in arrival order, so a split run such as "My" + "Collab"
			// becomes "MyCollab".
			m_desc = XMLBaseProcessor.append(m_desc, value);
		}
		else if (PROPERTY_PACKAGE.equals(name))
		{
			m_packageName = XMLBaseProcessor.append(m_packageName, value);
		}
	}

	public void close()
	throws InterchangeExceptions
	{
		ReposBaseCollaboration parent = (ReposCollaborationTemplate)super.getDelegate();
		// Only values that appeared are written, so a definition without Desc or Package leaves
		// those fields of the template untouched.
		if (m_desc != null)
			parent.setDescription(m_desc);
		if (m_packageName != null)
			parent.setPackageName(m_packageName);
	}
}
