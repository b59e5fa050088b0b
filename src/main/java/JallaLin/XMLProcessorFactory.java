/*
 * Maps child tag names to the XMLBaseProcessor that should handle them, loading handler classes by
 * reflection from a package prefix. initialize must run before getInstance finds anything, because
 * until then both counts are zero and every lookup returns null. Tags in the first pair of arrays
 * get one instance each, built once and returned for every matching element. Tags in the second
 * pair get a new instance per lookup. Each loaded handler is asked to initialize its own factory
 * with the same prefix, so one call on the top factory prepares the whole tree of handlers.
 */
package JallaLin;

import org.xml.sax.SAXException;

public class XMLProcessorFactory
{
	/* Class Variables */
	private	static	final	String					copyright = "(C) Copyright Example Software 1997, 2003.";

	/* Member Variables */
			private	String[]				m_childTagNames;
			private	String[]				m_classNames;
			private	XMLBaseProcessor[]		m_processors;
			private int						m_numProcessors;
			private	String[]				m_xchildTagNames;
			private	String[]				m_xclassNames;
			private	Class[]					m_nodeClasses;
			private int						m_numNodeClasses;
			private	boolean					m_bInitializedSuccessfully;
			private	boolean					m_bIntializationInProgress;	

	public XMLProcessorFactory(String[] childTagNames, String[] classNames)
	{
		this(childTagNames, classNames, null, null);
	}

	public XMLProcessorFactory(String[] childTagNames, String[] classNames, String[] xchildTagNames, String[] xclassNames)
	{
		m_childTagNames = childTagNames;
		m_classNames = classNames;
		m_xchildTagNames = xchildTagNames;
		m_xclassNames = xclassNames;
	}

	public void initialize(String packageName)
	throws XMLProcessorFactoryException
	{
		/*
		 * If initialization already in progress, then this is
		 * a recursive call of ourself, don't continue with
		 * initialization.
		 */
		if (m_bIntializationInProgress)
			return;
		m_bIntializationInProgress = true;
		
		if (m_bInitializedSuccessfully)
		{
			/* Already been initialized, don't try again. */
			return;
		}

		// Any failure while loading, such as a missing class or a class-name array shorter than
		// its tag array, surfaces as XMLProcessorFactoryException. The success flag then stays
		// false, so a later call tries again.
		try
		{
			m_numProcessors = initNodesCache(m_childTagNames, m_classNames, packageName);
			m_numNodeClasses = initNodesClasses(m_xchildTagNames, m_xclassNames, packageName);
		}
		catch (Exception x)
		{
			x.printStackTrace();
			throw new XMLProcessorFactoryException(x.getMessage());
		}
		finally
		{
			m_bIntializationInProgress = false;
		}

		m_bInitializedSuccessfully = true;
	}

	
	public XMLBaseProcessor getInstance(String tag)
	throws SAXException
	{
		XMLBaseProcessor p = null;
		
		try
		{
			// Cached tags are checked first, so a tag listed in both pairs always gets the shared
			// instance.
			for ( int i=0; i<m_numProcessors && p == null; i++ )
				if (m_childTagNames[i].equals(tag))
					p = m_processors[i];
			if (p != null || m_numNodeClasses == 0)
				return p;
			
			// Each match builds a fresh instance through its no-argument constructor. An unknown
			// tag yields null, which the parent treats as not handled.
			for ( int i=0; i<m_numNodeClasses && p == null; i++ )
				if (m_xchildTagNames[i].equals(tag))
					p = (XMLBaseProcessor)m_nodeClasses[i].newInstance();
			
			return p;
		}
		catch (Exception x)
		{
			x.printStackTrace();
			throw new SAXException(x.getMessage());
		}
	}
	
	public int initNodesCache(String[] tags, String[] cnames, String packageName)
	throws Exception
	{
		if (tags == null || cnames == null)
			return 0;
		
		int cnt = 0;
		String cn;
		XMLBaseProcessor p;
		
		int len = tags.length;
		m_processors = new XMLBaseProcessor[len];
		
		for ( int i=0; i<len; i++ )
		{
			cn = cnames[i];
			if (cn == null)
			{
				// A null class name still maps the tag to a processor, so the parent routes that
				// element's whole subtree, text included, to it.
				m_processors[i] = XMLEmptyProcessor.getInstance();
			}
			else
			{
				// The prefix and name are simply concatenated, so the prefix must end with a dot,
				// e.g. "JallaLin.XMLReposEntities." + "XMLCollabVerb".
				p = (XMLBaseProcessor)Class.forName(packageName + cn).newInstance();
				m_processors[i] = p;
				p.initializeNodeProcessorFactory(packageName);
			}
			cnt++;
		}
		
		return cnt;
	}

	public int initNodesClasses(String[] tags, String[] cnames, String packageName)
	throws Exception
	{
		if (tags == null || cnames == null)
			return 0;
		
		int cnt = 0;
		String cn;
		XMLBaseProcessor p;
		Class c;
		
		int len = tags.length;
		m_nodeClasses = new Class[len];
		
		for ( int i=0; i<len; i++ )
		{
			cn = cnames[i];
			c = Class.forName(packageName + cn);
			// This instance exists only to initialize the class's factory and is then dropped;
			// getInstance creates its own.
			p = (XMLBaseProcessor)c.newInstance();
			m_nodeClasses[i] = c;
			p.initializeNodeProcessorFactory(packageName);
			cnt++;
		}
		
		return cnt;
	}
}
