/*
 * Top-level SAX handler for a collaboration document. It routes CollabTemplate elements to
 * XMLCollabTemplate and gives them the template passed to createInstance as their delegate.
 */
package JallaLin.XMLReposEntities;

import Server.RepositoryServices.ReposCollaborationTemplate;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;
import JallaLin.XMLProcessorFactoryException;

public class XMLCollabProcessor extends XMLBaseProcessor
{
	/* Class Variables */
	private	static	final	String			copyright = "(C) Copyright Example Software 1997, 2003.";

	private static final	String[]		CHILD_TAG_NAMES =
	{
		"CollabTemplate"
	};
	
	private static final	String[]		HANDLER_CLASS_NAMES =
	{
		"XMLCollabTemplate"
	};
	
	private static	final	XMLProcessorFactory		m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);
		
	private XMLCollabProcessor()
	{
		super(m_processorFactory, null);
	}
	
	/**
	 * The constructor is private, so this is the only way to get an instance. It guarantees that
	 * the factory is initialized and a delegate is set before parsing; without a delegate, a
	 * handled child would fail with "Null delegate encountered."
	 */
	public static XMLCollabProcessor createInstance(ReposCollaborationTemplate parent)
	throws XMLProcessorFactoryException
	{
		XMLCollabProcessor p = new XMLCollabProcessor();
		p.initialize(parent);
		return p;
	}

	private void initialize(ReposCollaborationTemplate parent)
	throws XMLProcessorFactoryException
	{
		String packageName = getClass().getPackage().getName();
	 	// The trailing dot is needed because the factory concatenates it directly with the class
	 	// name, as in "JallaLin.XMLReposEntities.XMLCollabTemplate".
	 	initializeNodeProcessorFactory(packageName + ".");
		setDelegate(parent);
	}
}
