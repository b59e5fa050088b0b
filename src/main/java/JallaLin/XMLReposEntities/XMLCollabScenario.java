/*
 * Handles a scenario element. In open it creates a ReposScenario on the collaboration template
 * delegate from the Name and Version attributes, and in close it sets the collected Desc text as
 * its description. Header and GUIDiagrams children go to the processor for null class names, so
 * their text never reaches setProperty here. ModelScenario children get the new scenario as their
 * delegate through getDelegate.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Server.RepositoryServices.ReposBaseCollaboration;
import Server.RepositoryServices.ReposCollaborationTemplate;
import Server.RepositoryServices.ReposScenario;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLCollabScenario extends XMLBaseProcessor
{
	/* Class Variables */
	private	static	final	String			copyright = "(C) Copyright Example Software 1997, 2003.";

	/* Handlers */
	private static final	String[]		CHILD_TAG_NAMES =
	{
		"Header",
		"GUIDiagrams",
		"ModelScenario"
	};
	
	private static final	String[]		HANDLER_CLASS_NAMES =
	{
		null,
		null,
		"XMLModelScenario"
	};
	
	private static	final	XMLProcessorFactory		m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);
	
	/* Attributes */
	private	static	final	String		ATTRIBUTE_NAME = "Name";
	private	static	final	String		ATTRIBUTE_VERSION = "Version";
	
	/* Properties */
	private	static	final	String		PROPERTY_DESC = "Desc";
	private	static	final	String[]	PROPERTY_TAG_NAMES =
	{
		PROPERTY_DESC
	};

	/* Member Variables */
				private				String					m_name;
				private				String					m_desc;
				private				String					m_version;
				private				ReposScenario			m_reposScenario;
	
	public XMLCollabScenario()
	{
		super(m_processorFactory, PROPERTY_TAG_NAMES);
	}

	/**
	 * m_reposScenario is not cleared here; removeDelegate clears it after close.
	 */
	public void reset()
	{
		m_name = null;
		m_desc = null;
		m_version = null;
	}

	public void setAttribute(String name, String value)
	throws InterchangeExceptions
	{
		if (ATTRIBUTE_NAME.equals(name))
			m_name = value;
		else if (ATTRIBUTE_VERSION.equals(name))
			m_version = value;
	}

	public void setProperty(String name, String value)
	throws InterchangeExceptions
	{
		if (PROPERTY_DESC.equals(name))
			m_desc = XMLBaseProcessor.append(m_desc, value);
	}

	public void open()
	throws InterchangeExceptions
	{
		ReposBaseCollaboration parent = (ReposCollaborationTemplate)super.getDelegate();
		m_reposScenario = parent.createEmptyScenario(m_name);
		// Version is null when the attribute is absent and is passed on as is.
		m_reposScenario.setVersion(m_version);
		parent.addScenario(m_reposScenario);
	}

	public void close()
	throws InterchangeExceptions
	{
		// Desc text is read only after open, so the description can be set no earlier than here;
		// without Desc nothing is written.
		if (m_desc != null)
			m_reposScenario.setDescription(m_desc);
	}

	public Object getDelegate()
	{
		return m_reposScenario;
	}

	public void removeDelegate()
	{
		m_reposScenario = null;
		super.removeDelegate();
	}
}
