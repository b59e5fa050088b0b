/*
 * Handles a BusObjRef element by turning it into a business object reference on the collaboration
 * template it receives as delegate. The parent calls reset, setDelegate, every setAttribute, then
 * open, so all attributes are known when open creates and registers the reference. ConnectorName
 * text arrives only between open and close, so close applies it. Because getDelegate returns the
 * new reference, Verb children work on the reference rather than on the template.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Server.RepositoryServices.ReposBaseCollaboration;
import Server.RepositoryServices.ReposBusinessObjectReference;
import Server.RepositoryServices.ReposCollaborationTemplate;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLCollabBusObjRef extends XMLBaseProcessor
{
	/* Class Variables */
	private	static	final	String			copyright = "(C) Copyright Example Software 1997, 2003.";

	/* Handlers */
	private static final	String[]		CHILD_TAG_NAMES =
	{
		"Verb"
	};
	
	private static final	String[]		HANDLER_CLASS_NAMES =
	{
		"XMLCollabVerb"
	};
	
	/**
	 * One factory is shared by every instance, and it recognises Verb only after it has been
	 * initialized through initializeNodeProcessorFactory.
	 */
	private static	final	XMLProcessorFactory		m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);
	
	/* Attributes */
	private	static	final	String		ATTRIBUTE_NAME = "Name";
	private	static	final	String		ATTRIBUTE_BUSOBJTYPE = "BusObjType";
	private	static	final	String		ATTRIBUTE_ISREQUIRED = "IsRequired";
	private	static	final	String		ATTRIBUTE_ISCONFIGURED = "IsConfigured";
	
	/* Properties */
	private				String							m_name;
	private				String							m_busObjType;
	private				String							m_isRequired;
	private				String							m_isConfigured;
	private				String							m_connectorName;
	
	private	static	final	String		PROPERTY_CONNECTORNAME = "ConnectorName";
	
	private	static	final	String[]	PROPERTY_TAG_NAMES =
	{
		PROPERTY_CONNECTORNAME
	};

	/* Delegates */
	private ReposBusinessObjectReference		m_busObjRef;

	public XMLCollabBusObjRef()
	{
		super(m_processorFactory, PROPERTY_TAG_NAMES);
	}

	public void reset()
	{
		m_name = null;
		m_busObjType = null;
		m_isRequired = null;
		m_isConfigured = null;
		m_connectorName = null;
	}

	public void setAttribute(String name, String value)
	throws InterchangeExceptions
	{
		if (ATTRIBUTE_NAME.equals(name))
		{
			m_name = value;
		}
		else if (ATTRIBUTE_BUSOBJTYPE.equals(name))
		{
			m_busObjType = value;
		}
		else if (ATTRIBUTE_ISREQUIRED.equals(name))
		{
			m_isRequired = value;
		}
		else if (ATTRIBUTE_ISCONFIGURED.equals(name))
		{
			m_isConfigured = value;
		}
	}

	public void setProperty(String name, String value)
	throws InterchangeExceptions
	{
		if (PROPERTY_CONNECTORNAME.equals(name))
		{
			// SAX may split one text run over several characters calls, so pieces are joined
			// rather than overwritten; e.g. "Conn" then "A" gives "ConnA".
			m_connectorName = XMLBaseProcessor.append(m_connectorName, value);
		}
	}

	public void open()
	throws InterchangeExceptions
	{
		ReposBaseCollaboration parent = (ReposCollaborationTemplate)super.getDelegate();
		m_busObjRef = parent.createEmptyBusObjRef(m_name);
		// Only the exact text "Yes" means true; a missing attribute (null) or "yes" gives false.
		m_busObjRef.setIsConfigured(XML_YES.equals(m_isConfigured));
		m_busObjRef.setIsRequired(XML_YES.equals(m_isRequired));
		if (m_busObjType != null)
			m_busObjRef.setBusObjType(m_busObjType);
		parent.addBusObjReference(m_busObjRef);
	}

	public void close()
	throws InterchangeExceptions
	{
		if (m_connectorName != null)
			m_busObjRef.setConnectorName(m_connectorName);
	}

	/**
	 * This is null until open creates the reference and again after removeDelegate.
	 */
	public Object getDelegate()
	{
		return m_busObjRef;
	}

	public void removeDelegate()
	{
		m_busObjRef = null;
		super.removeDelegate();
	}
}
