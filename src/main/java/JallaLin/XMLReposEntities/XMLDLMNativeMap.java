package JallaLin.XMLReposEntities;

import PrineVel.CxVersion;
import PrineVel.Exceptions.InterchangeExceptions;

import Server.RepositoryServices.ReposNativeMapDefinition;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

/**
 * Handler for the NativeMap root element; Header and GUIBody children have no handler and are
 * skipped.
 */
public class XMLDLMNativeMap extends XMLBaseProcessor
{
	private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

	// Element (node) tag names - relative to the element where we were called.
	private static final String[] CHILD_TAG_NAMES = new String[] {
		"Header",
		"GUIBody",
		"DLMInfo",
		"Messages"
	};

	private static final String[] HANDLER_CLASS_NAMES = new String[] {
		null,
		null,
		"XMLDLMInfo",
		"XMLEntityMessages"
	};

	private static final XMLProcessorFactory m_processorFactory = 
		new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

	// Attribute tag names - relative to the element where we were called from
	private static final String ATTRIBUTE_NAME = new String("Name");
	private static final String ATTRIBUTE_VERSION = new String("Version");
	private static final String ATTRIBUTE_FORMAT_VERSION = new String("FormatVersion");
	//config state active/inactive/unknown attribute
	private static final String ATRIBUTE_STATE = new String("ConfigurationState");

	// fields of persisted data
	private String m_name;
	private String m_version;
	private String m_formatVersion;
	/**
	 * Configuration state code: 4 by default, 6 for "inactive", 2 for "unknown"; any other value
	 * keeps 4.
	 */
	private int m_ConfigState = 4;

	public XMLDLMNativeMap()
	{
		super(m_processorFactory, null);
	}

	public void reset()
	{
		m_name = null;
		m_version = null;
		m_formatVersion = null;
		//default config state
		m_ConfigState = 4;

	}

	public void setAttribute(String name, String value)
		throws InterchangeExceptions
	{
		if (ATTRIBUTE_NAME.equals(name)) m_name = value;
		else if (ATTRIBUTE_VERSION.equals(name)) m_version = value;
		else if (ATTRIBUTE_FORMAT_VERSION.equals(name)) m_formatVersion = value;
		else if (ATRIBUTE_STATE.equals(name))
		{
			// The match ignores case, so "Inactive" and "INACTIVE" both give 6.
			if ( value.equalsIgnoreCase("inactive") )
				m_ConfigState = 6;
			else if ( value.equalsIgnoreCase("unknown") )
				m_ConfigState = 2;
		} // end else
	} // end function

	/**
	 * Attributes are read before open, so the values set here are complete.
	 */
	public void open() throws InterchangeExceptions {
		// fill in Name, Version, FormatVersion and configuration state of the ReposNativeMapDefinition
		ReposNativeMapDefinition repNatMap = (ReposNativeMapDefinition) super.getDelegate();
		repNatMap.setEntityName(m_name);
		// The Version attribute must be present for the CxVersion to be built.
		repNatMap.setEntityVersion(new CxVersion(m_version));
		 repNatMap.setStructureVersion(m_formatVersion);
		 repNatMap.setStatus(m_ConfigState);

	}
}
