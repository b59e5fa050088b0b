package JallaLin;

import PrineVel.Exceptions.InterchangeExceptions;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that either handles an element itself or hands everything to one active child
 * processor until that child's element closes. Only one child is active at a time, so nesting
 * deeper than one level is handled by the child doing the same in turn.
 */
public class XMLBaseProcessor extends DefaultHandler
{
	/* Class Variables */
	private static final	String				copyright = "(C) Copyright Example Software 1997, 2003.";
	
	/* Member Variables */
					private	String					m_currentTag;
					private String					m_nodeTag;
					private int						m_nodeDepth;
					private	XMLBaseProcessor		m_nodeProcessor;
					private	XMLProcessorFactory		m_nodeProcessorFactory;
					private	String[]				m_propertyTags;
					private	String[]				m_propertyAttributeTags;
					private Object					m_delegate;
					private Object					m_context;

	protected final static	String					XML_YES = "Yes";

	private	final	static	boolean				debug = false;
	
	protected XMLBaseProcessor()
	{
		this(null, null, null);
	}

	protected XMLBaseProcessor(XMLProcessorFactory processorFactory)
	{
		this(processorFactory, null, null);
	}

	protected XMLBaseProcessor(XMLProcessorFactory processorFactory, String[] propertyTags)
	{
		this(processorFactory, propertyTags, null);
	}

	protected XMLBaseProcessor(XMLProcessorFactory processorFactory, String[] propertyTags, String[] propertyAttributeTags)
	{
		m_nodeProcessorFactory = processorFactory;
		m_propertyTags = propertyTags;
		m_propertyAttributeTags = propertyAttributeTags;
	}

	/*
	 * (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#startElement(String, String, String, Attributes)
	 */
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		// Only the local name is tracked, so elements are matched without namespace prefixes.
		m_currentTag = localName;
		// While a child is active, every nested start goes to it, and this processor never looks
		// at its own factory.
		if (m_nodeProcessor != null)
		{
			if (localName.equals(m_nodeTag))
				m_nodeDepth++;
			// The local name is passed as the qName too, so children never see a prefixed name.
			m_nodeProcessor.startElement(uri, localName, localName, attributes);
			return;
		}
		if (m_nodeProcessorFactory == null && m_propertyAttributeTags == null)
			return;

		XMLBaseProcessor processor = null;
		if (m_nodeProcessorFactory != null)
			processor = m_nodeProcessorFactory.getInstance(localName);
		// Attribute-property tags are only tried when the factory has no handler for the tag.
		if (processor == null && m_propertyAttributeTags != null)
		{
			for ( int i=0; i<m_propertyAttributeTags.length && processor == null; i++ )
			{
				String t = m_propertyAttributeTags[i];
				if (t.equals(localName))
					processor = XMLPropertyAttribute.getInstance(this, localName);
			}
		}

		if (processor == null)
			return;
		
		try
		{
			// The tag is recorded so that only the matching end element closes the child, not a
			// nested element of the same depth.
			m_nodeTag = localName;
			m_nodeDepth = 0;
			m_nodeProcessor = processor;

			// The order matters: context is set and reset() runs before the delegate and
			// attributes, and open() runs last with all attributes applied.
			m_nodeProcessor.setContext(this.getContext());
			m_nodeProcessor.reset();
			
			// The child is given this processor's delegate, which subclasses may override to
			// return the entity they built, so children attach to that entity.
			Object delegate = this.getDelegate();
			// A null delegate stops the parse rather than letting the child cast or dereference
			// null in open().
			if (delegate == null)
				throw new SAXException("Null delegate encountered.");
			m_nodeProcessor.setDelegate(delegate);

			for ( int i=0, len=attributes.getLength(); i<len; i++ )
				m_nodeProcessor.setAttribute(attributes.getQName(i), attributes.getValue(i));

			m_nodeProcessor.open();
		}
		catch (InterchangeExceptions x)
		{
			throw new SAXException(x);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#endElement(String, String, String)
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		m_currentTag = null;
		if (m_nodeProcessor == null || m_nodeTag == null)
			return;

		// The end event is forwarded before the tag check, so the child also sees its own closing
		// tag.
		m_nodeProcessor.endElement(uri, localName, qName);

		// A nested end tag with a different name leaves the child active.
		if (! m_nodeTag.equals(localName))
			return;
		if (m_nodeDepth > 0)
		{
			m_nodeDepth--;
			return;
		}
		
		try
		{
			// Cleanup in finally runs even when close() throws, so a failed child never stays
			// active.
			m_nodeProcessor.close();
		}
		catch (InterchangeExceptions x)
		{
			throw new SAXException(x);
		}
		finally
		{
			m_nodeProcessor.removeDelegate();
			
			m_nodeProcessor.reset();
			m_nodeProcessor.setContext(null);
			m_nodeProcessor = null;
			m_nodeTag = null;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#characters(char[], int, int)
	 */
	public void characters(char chars[], int start, int length) throws SAXException
	{
		if (m_nodeProcessor != null)
		{
			m_nodeProcessor.characters(chars, start, length);
			return;
		}
		
		// Text outside any listed property tag is dropped, as is text after an end tag.
		if (m_currentTag == null || m_propertyTags == null)
			return;
		try
		{
			for (int i=0; i<m_propertyTags.length; i++)
			{
				String tag = m_propertyTags[i];
				if (tag.equals(m_currentTag))
				{
					// SAX may split one text node across several calls, so setProperty can be
					// called repeatedly for a single element. Subclasses accumulate the pieces
					// with append().
					setProperty(tag, new String(chars, start, length));
					return;
				}
			}
		}
		catch (InterchangeExceptions x)
		{
			throw new SAXException(x);
		}
	}
	
	/**
	 * Hook for initializing a node processor.
	 * The default implementation does nothing.
	 * @param processor The node processor to initialize.
	 */
	protected void initializeNodeProcessor(XMLBaseProcessor processor, String uri, Attributes attributes)
	throws SAXException
	{
	}
	
	/**
	 * Set an XML attribute on this XMLBaseProcessor.
	 * @param attrName Attribute name.
	 * @param attrValue Attribute value.
	 */
	public void setAttribute(String attrName, String attrValue)
	throws InterchangeExceptions
	{
	}
	
	/**
	 * Set an XML name/value property pair on this XMLBaseProcessor.
	 * @param name Attribute name.
	 * @param value Attribute value.
	 */
	public void setProperty(String name, String value)
	throws InterchangeExceptions
	{
	}

	/**
	 * Obtain the delegate object for this XMLBaseProcessor.
	 */
	public Object getDelegate()
	throws InterchangeExceptions
	{
		return m_delegate;
	}
	
	/**
	 * Set the delegate object for this XMLBaseProcessor.
	 * @param obj object to set.
	 */
	public void setDelegate(Object obj)
	{
		m_delegate = obj;
	}

	/**
	 * Get the context object for this XMLBaseProcessor.
	 * The context object is simply a generic object that can be
	 * used to keep some context (or global info) global from
	 * a top level node processor down to any/all other node
	 * processors.
	 */
	final protected Object getContext()
	{
		return m_context;
	}

	/**
	 * Set the context object for this XMLBaseProcessor.
	 * The context object is simply a generic object that can be
	 * used to keep some context (or global info) global from
	 * a top level node processor down to any/all other node
	 * processors.
	 */
	final protected void setContext(Object context)
	{
		m_context = context;
	}

	/**
	 * Remove the delegate object from this XMLBaseProcessor.
	 * This method is meant to be overridden by derived classes
	 * to do anything fancy. This default implementation simply
	 * sets the member variable to null. Derived classes should
	 * call this base implementation when overriding this method.
	 */
	public void removeDelegate()
	{
		m_delegate = null;
	}
	
	/**
	 * Reset this XMLBaseProcessor for reuse.
	 * When this method is called, this node processor should
	 * release/null out any member variable that needs to, so
	 * that this node processor can be prepared to process
	 * another node. This gets called automatically by the parent.
	 * When this method is called, the contents of ALL member
	 * variables are undefined, and open() has not yet been called.
	 */
	public void reset()
	{	
	}

	/**
	 * Open this XMLBaseProcessor.
	 * The parent handler will call this method once it has obtained an instance
	 * of this XMLBaseProcessor and has the set call on it.
	 * @exception InterchangeExceptions Thrown upon error.
	 */
	public void open()
	throws InterchangeExceptions
	{
	}

	/**
	 * Close this XMLBaseProcessor.
	 * The parent handler will call this method once it is done with
	 * all nested nodes and is ready for the current node to close.
	 * @exception InterchangeExceptions Thrown upon error.
	 */
	public void close()
	throws InterchangeExceptions
	{
	}
	
	/**
	 * This method, if called, will make this node processor use
	 * its factory to create processors for any child nodes
	 * we might encounter. If this node processor is
	 * created dynamically via a parent's factory firing, the parent
	 * node's factory should call this method after creating an
	 * instance of this node so that this object is ready to be used
	 * to process nested child nodes.
	 * @param packageName Package name of the current node processor.
	 * Base class names are obtained from the factory. Dynamic class
	 * names use this value in combination with a well known name, and
	 * thus must be in the same package as this current node processor.
	 * @exception XMLProcessorFactoryException Thrown upon error.
	 */
	protected void initializeNodeProcessorFactory(String packageName)
	throws XMLProcessorFactoryException
	{
		if (m_nodeProcessorFactory != null)
			m_nodeProcessorFactory.initialize(packageName);
	}

	/**
	 * Append one string to another.
	 * If the base string is null, then it is set to the string being
	 * appended.
	 */
	public static String append(String base, String append)
	{
		String a = null;
		if (base == null)
			a = new String(append);
		else
			a = (base + append);
		return a;
	}

	/**
	 * Returns 0 for null or unparsable input, so 0 cannot be told apart from a literal "0".
	 */
	public int parseSafeInt(String s)
	{
		if (s != null)
		{
			try
			{
				return Integer.parseInt(s);
			}
			catch (NumberFormatException x) { }
		}
		return 0;
	}
}
