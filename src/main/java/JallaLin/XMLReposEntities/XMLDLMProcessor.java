package JallaLin.XMLReposEntities;

import Server.RepositoryServices.ReposNativeMapDefinition;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;
import JallaLin.XMLProcessorFactoryException;

/**
 * Entry point for parsing a native map document into a ReposNativeMapDefinition; build it only
 * through createInstance.
 */
public class XMLDLMProcessor extends XMLBaseProcessor
{
	private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

	// Child element tag names - relative to the element tag name where we were called.
	// For each name in the CHILD_TAG_NAMES there should be a coresponding
	// name in the HANDLER_CLASS_NAMES: related by array index.
	private static final String[] CHILD_TAG_NAMES = new String[] {
		"NativeMap"
	};
	private static final String[] HANDLER_CLASS_NAMES = new String[] {
		"XMLDLMNativeMap"
	};

	private static final XMLProcessorFactory m_processorFactory = 
		new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

	private XMLDLMProcessor()
	{
		super(m_processorFactory, null);
	}

	public static XMLDLMProcessor createInstance(ReposNativeMapDefinition reposNatMap)
		throws XMLProcessorFactoryException
	{
		XMLDLMProcessor procInstance = new XMLDLMProcessor();
		procInstance.initialize(reposNatMap);
		return procInstance;
	}

	private void initialize(ReposNativeMapDefinition reposNatMap)
		throws XMLProcessorFactoryException
	{
		// Handler class names in the factories are short names, so this package name is the prefix
		// used to resolve them.
		String thisPackage = this.getClass().getPackage().getName();
		initializeNodeProcessorFactory(thisPackage + '.');
		// The native map becomes the root delegate that every child handler casts its parent
		// delegate to.
		setDelegate(reposNatMap);
	}
}
