/*
 * Parses a business object XML document with SAX and replays it as calls on a BusObjHandler,
 * looking up each element's definition in a BusObjSchema. The root element opens a Context. Each
 * simple attribute element is reported with its collected text. Each element naming a child
 * business object pushes the current Context on a stack and opens a child Context for that group.
 * Within a Context a position walks the definition's attributes in ordinal order, so attributes
 * missing from the document are reported as null before the next one present. End tags close
 * objects, attributes or groups and pop back to the parent Context.
 */
package PrineVel.xbom.bo;

import PrineVel.dom.XMLReader;
import PrineVel.xbom.BusObjDocumentException;
import PrineVel.xbom.bx.BusObjSpecConstants;
import PrineVel.xbom.model.BusObjSchema;
import PrineVel.xbom.model.BusObjSpecAttribute;
import PrineVel.xbom.model.BusObjSpecDefinition;

import java.io.IOException;
import java.io.Reader;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * BusObjXMLReader reads a business object XML document and delegates processing
 * of various parts of the XML document to a BusObjHandler.
 */
public class BusObjXMLReader extends DefaultHandler implements BusObjSpecConstants {

    private static final String	copyright = "(C) Copyright Example Corp. 1997, 2003.";

    private final boolean	m_debug = false;

    private final BusObjSchema	m_bsDir;
    private final BusObjHandler	m_delegate;

    /**
     * Parent contexts of the open child groups; when empty, the current context is the root
     * object.
     */
    private Stack		m_contextStack = new Stack();
    private Context		m_currentContext;
    /**
     * Local name of the simple attribute element whose text is being collected, or null when
     * character data is ignored.
     */
    private String		m_currentTag;
    /**
     * Holds that element's text across several characters() calls; cleared after each attribute is
     * reported.
     */
    private StringBuffer	m_buf = new StringBuffer();

    /**
     * Parse state for the root object or for one group of child objects sharing a definition, URI
     * and expected group size.
     */
    static class Context {

	private final BusObjContext	m_boContext;
	private final int		m_groupSize;
	private final String		m_uri;
	/**
	 * Ordinal of the next attribute to report; -1 means between objects of a group, so the next
	 * element in this namespace starts a new object.
	 */
	private int			m_position = -1;
	/**
	 * Number of objects of the group already ended, checked against the group size when the group
	 * closes.
	 */
	private int			m_count;

	Context(String uri, String name, BusObjSpecDefinition definition, int groupSize) {
	    m_boContext = new BusObjContext(definition, name);
	    m_groupSize = groupSize;
	    m_uri = uri;
	}

	String getURI() {
	    return m_uri;
	}

	int getGroupSize() {
	    return m_groupSize;
	}

	BusObjContext getBusObjContext() {
	    return m_boContext;
	}

	int getPosition() {
	    return m_position;
	}

	void incPosition() {
	    ++m_position;
	}

	void begin() {
	    m_position = 0;
	}

	void end() {
	    m_position = -1;
	    m_count++;
	}

	int getCount() {
	    return m_count;
	}
    }

    /**
     * Creates a new BusObjXMLReader.
     */
    public BusObjXMLReader(BusObjSchema bsDir, BusObjHandler handler) {
	m_bsDir = bsDir;
	m_delegate = handler;
    }

    public void read(Reader in) throws BusObjDocumentException, IOException, SAXException {

	XMLReader reader = null;

	try {
	    // The reader obtained here is released in the finally block whether or not parse throws.
	    reader = XMLReader.getInstance();
	    reader.setContentHandler(this);
	    reader.parse(new InputSource(in));
	}
	finally {
	    if ( reader != null ) {
		reader.release();
		reader = null;
	    }
	}
    }

    public void startDocument() throws SAXException {
	// Resets all per-document state so the same instance can parse another document.
	m_contextStack.clear();
	m_currentContext = null;
	m_currentTag = null;
	m_buf.setLength(0);
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
	throws SAXException {
	try {
	    if ( m_currentContext == null ) {
		if ( !m_bsDir.getBusObjSpecURI(localName).equals(uri) ) throw new BusObjDocumentException("Incorrect business object URI: " + uri);

		BusObjSpecDefinition boDef = m_bsDir.getBusObjSpecDefinition(localName);

		m_currentContext = new Context(uri, localName, boDef, 1);

		beginBusObj(attributes, true);
	    }
	    else if ( m_currentContext.getPosition() < 0 ) {
		// Position -1 means no object of this group is open, so this element starts the next
		// object rather than an attribute.
		if ( !m_currentContext.getURI().equals(uri) ) throw new BusObjDocumentException("Incorrect child business object URI: " + uri);

		beginBusObj(attributes, false);
	    }
	    else {
		BusObjContext context = m_currentContext.getBusObjContext();

		BusObjSpecAttribute attr = context.getAttribute(localName);
		// For example, with position 1 and an element whose ordinal is 3, attributes 1 and 2 are
		// reported as empty and position becomes 3.
		int toPosition = attr.getOrdinalPosition();
		int position = m_currentContext.getPosition();
		// Report the attributes skipped before this element as empty.
		for ( ; position < toPosition; ++position ) {
		    if ( context.getAttribute(position).isBusObj() ) {
			m_delegate.onBusObjChildDefinitionBegin(context, position, null, 0);
			m_delegate.onBusObjChildDefinitionEnd(context, null);
		    }
		    else
			m_delegate.onBusObjAttribute(context, position, null);

		    m_currentContext.incPosition();
		}

		if ( attr.isBusObj() ) {
		    // The parent's position stays on this child attribute until the group's end tag pops
		    // the stack.
		    m_contextStack.push(m_currentContext);

		    String type = attr.getTypeDesc();
		    m_currentContext = beginChildContext(m_bsDir.getBusObjSpecURI(type),
			    localName,
			    type,
			    attributes.getValue("size"));
		}
		else {
		    m_currentTag = localName;
		}
	    }
	}
	catch ( Exception e) {
	    // Checked exceptions are wrapped because this SAX callback may only throw SAXException.
	    throw new SAXException(e);
	}
    }

    public void beginBusObj(Attributes attributes, boolean root) throws BusObjDocumentException, IOException {
	String version = attributes.getValue("version");
	// A missing version is reported as "0.0.0".
	if ( version == null ) version = "0.0.0";

	String locale = attributes.getValue("locale");
	String verb = attributes.getValue("verb");
	boolean delta = "true".equals(attributes.getValue("delta"));

	BusObjContext boContext = m_currentContext.getBusObjContext();

	if ( verb != null ) {
	    boContext.getBusObjDefinition().getVerb(verb);
	    //XXX Error handling
	}

	if ( root )
	    m_delegate.onBusObjDefinitionBegin(boContext, version, verb, locale, delta);
	else
	    m_delegate.onBusObjChildObjectBegin(boContext, m_currentContext.getCount(), version, verb, delta);

	// Position 0 makes the following elements be read as this object's attributes.
	m_currentContext.begin();
    }

    public Context beginChildContext(String uri, String name, String type, String size)
	throws BusObjDocumentException, IOException {
	// A missing or non-numeric size leaves the group size at 1; size="3" gives 3, size="x" gives
	// 1.
	int groupSize = 1;
	if ( size != null ) {
	    try { groupSize = Integer.parseInt(size); }
	    catch ( NumberFormatException e ) {}
	}
	    
	BusObjSpecDefinition spec = m_bsDir.getBusObjSpecDefinition(type);
	Context context = new Context(uri, name, spec, groupSize);

	m_delegate.onBusObjChildDefinitionBegin(m_currentContext.getBusObjContext(),
				m_currentContext.getPosition(),
				context.getBusObjContext(),
				groupSize);

	return context;
    }

    public void characters(char[] ch, int start, int end) throws SAXException {
	if ( m_currentTag != null )
	    m_buf.append(ch, start ,end);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
	// End tags after the root object has closed are ignored.
	if ( m_currentContext == null ) return;

	try {
	    BusObjContext boContext = m_currentContext.getBusObjContext();

	    // An end tag in the current namespace closes the root object, an object of the group or the
	    // pending simple attribute; any other namespace closes the group itself.
	    if ( m_currentContext.getURI().equals(uri) ) {
		if ( m_currentTag == null && boContext.getType().equals(localName) ) {
		    if ( m_contextStack.isEmpty() ) {
			m_delegate.onBusObjDefinitionEnd(boContext);
			m_currentContext = null;
		    }
		    else {
			m_delegate.onBusObjChildObjectEnd(boContext);
			// Returns the group to "between objects" and counts the finished object.
			m_currentContext.end();
		    }
		}
		else if ( m_currentTag != null && m_currentTag.equals(localName) ) {
		    m_delegate.onBusObjAttribute(
				m_currentContext.getBusObjContext(),
				m_currentContext.getPosition(),
				m_buf.toString());
		    // Moves past the reported attribute so the next element is compared against the
		    // following ordinal.
		    m_currentContext.incPosition();
		    m_buf.setLength(0);
		    m_currentTag = null;
		}
		else {
		    //XXX Throw cardinality exception if group is incomplete.
		}
	    }
	    else {
		// A group closes on its parent's end tag; with size="2", exactly two child objects must
		// have ended before it, otherwise the document is rejected.
		if ( m_currentContext.getCount() != m_currentContext.getGroupSize() )
		    throw new BusObjDocumentException("Incorrect group size for: " + boContext.getName());

		if ( m_contextStack.isEmpty() ) {
		    m_delegate.onBusObjDefinitionEnd(boContext);
		    m_currentContext = null;
		}
		else {
		    Context childContext = m_currentContext;
		    m_currentContext = (Context) m_contextStack.pop();
		    m_delegate.onBusObjChildDefinitionEnd(m_currentContext.getBusObjContext(),
							  boContext);
		    // Moves the parent past the child attribute that this group filled.
		    m_currentContext.incPosition();
		}
	    }
	}
	catch ( Exception e ) {
	    throw new SAXException(e);
	}
    }
}
