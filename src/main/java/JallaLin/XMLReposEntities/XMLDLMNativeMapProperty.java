/*
 * Routes the children of a native map element for a property-only update: of Header, GUIBody,
 * DLMInfo and Messages, only DLMInfo gets a handler, XMLDLMInfoProperty, which changes the
 * existing DLM's trace level.
 */
package JallaLin.XMLReposEntities;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

public class XMLDLMNativeMapProperty extends XMLBaseProcessor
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
		"XMLDLMInfoProperty",
		null
	};

	private static final XMLProcessorFactory m_processorFactory = 
		new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

	public XMLDLMNativeMapProperty()
	{
		super(m_processorFactory, null);
	}
}
