package PrineVel.xbom.bo;

import PrineVel.xbom.BusObjDocumentException;
import PrineVel.xbom.bx.BusObjSpecConstants;
import PrineVel.xbom.model.BusObjSchema;
import PrineVel.xbom.model.BusObjSpecAttribute;

import java.io.FilterWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Writes a business object XML document from handler callbacks, so it can serve as the delegate of
 * BusObjXMLReader to copy or reformat a document.
 */
public class BusObjXMLWriter extends FilterWriter implements BusObjSpecConstants, BusObjHandler {

    private static final String		copyright = "(C) Copyright Example Corp. 1997, 2003.";

    private static final String		LINE_SEPARATOR = System.getProperty("line.separator");

    private final BusObjSchema		m_bsDir;
    private final String		m_schemaLocation;
    private boolean			m_dynamicBusObjPrefix;
    private String			m_rootPrefix;
    private Set				m_boDependencies;
    private Map				m_boPrefixes;
    private String			m_indent;
    private boolean			m_newline;
    private int				m_indentLevel;
    private String			m_encoding = "UTF-8";

    /**
     * Creates a new BusObjXMLWriter.
     *
     * @param bsDir Business object schema directory.
     * @param out Writer where the resulting XML document will be written.
     */
    public BusObjXMLWriter(BusObjSchema bsDir, Writer out) {
	this(bsDir, out, null);
    }

    /**
     * Creates a new BusObjXMLWriter.
     *
     * @param bsDir Business object schema directory.
     * @param out Writer where the resulting XML document will be written.
     * @param schemaLocation Path of the Business object's XML Schema document.
     */
    public BusObjXMLWriter(BusObjSchema bsDir, Writer out, String schemaLocation) {
	super(out);

	m_bsDir = bsDir;
	m_schemaLocation = schemaLocation;
    }

    public boolean getDynamicBusObjPrefixOption() {
	return m_dynamicBusObjPrefix;
    }

    public void setDynamicBusObjPrefixOption(boolean dynamicBusObjPrefix) {
	m_dynamicBusObjPrefix = dynamicBusObjPrefix;
    }

    /**
     * Sets the encoding that will be stored in the
     * &lt;?xml...&gt; tag. This method must be called before any characters are
     * written through this writer.
     *
     * @param encoding The encoding.
     */
    public void setEncoding(String encoding) {
	m_encoding = encoding;
    }

    /**
     * Configures the resulting XML document to use indentation. The default
     * indentation is 2 spaces per indentation level.
     *
     * @param newline If true, a newline will be added after each XML element.
     */
    public void setOutputFormat(boolean newline) {
	setOutputFormat("  ", newline);
    }

    /**
     * Configures the resulting XML document to use indentation. If null is
     * passed for <code>indent</code>, then no indentation will be generated.
     *
     * @param indent Characters to indent with. The String is specified once for
     * each level of indentation.
     * @param newline If true, a newline will be added after each XML element.
     */
    public void setOutputFormat(String indent, boolean newline) {
	m_indent = indent;
	m_newline = newline;
    }

    public void onBusObjDefinitionBegin(BusObjContext boContext, String version, String verb, String locale, boolean delta)
	throws BusObjDocumentException, IOException {
	boContext.getBusObjDefinition();

	String busObjType = boContext.getType();
	m_boDependencies = m_bsDir.getBusObjDependencies(busObjType);
	m_boPrefixes = m_bsDir.getBusObjPrefixes(m_boDependencies, m_dynamicBusObjPrefix);
	// With dynamic prefixes the root always uses "bo"; otherwise its type name is the prefix. It
	// is put in the map so child tags of the root type resolve to it.
	m_rootPrefix = m_dynamicBusObjPrefix ? "bo" : busObjType;
	m_boPrefixes.put(busObjType, m_rootPrefix);

	writeln("<?xml version=\"1.0\" encoding=\"" + m_encoding + "\"?>");

	openTag(m_rootPrefix + ":" + busObjType);

	String busObjURI = m_bsDir.getBusObjSpecURI(busObjType);
	write(" xmlns:" + m_rootPrefix + "=\"" + busObjURI + "\"");
	// Every dependent type gets its own namespace declaration on the root tag, so child tags can
	// use the prefixes looked up by getBoQName.
	for ( Iterator i = m_boDependencies.iterator(); i.hasNext(); ) {
	    String type = (String) i.next();
	    write(" xmlns:" + m_boPrefixes.get(type) + "=\"" + m_bsDir.getBusObjSpecURI(type) + "\"");
	}

	write(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");

	String schemaLocation = m_schemaLocation;
	// Without an explicit location the schema is assumed to be a file named after the type, e.g.
	// "Customer.xsd".
	if ( schemaLocation == null )
	    schemaLocation = busObjType + ".xsd";

	write(" xsi:schemaLocation=\"" + busObjURI + " file:" + schemaLocation + "\"");

	writeBusObjInfo(version, verb, locale, delta);

	closeTag();

	// Root attributes and children are indented one level deeper; onBusObjDefinitionEnd undoes
	// this.
	++m_indentLevel;
    }

    public void onBusObjAttribute(BusObjContext boContext, int position, String value)
	throws BusObjDocumentException, IOException {
	BusObjSpecAttribute attribute = boContext.getAttribute(position);
	writeSimpleTag(boContext.getType(), attribute.getName(), value);
    }

    public void onBusObjChildDefinitionBegin(BusObjContext boContext, int position, BusObjContext childBoContext, int count)
	throws BusObjDocumentException, IOException {
	// A null child context means the child attribute was absent, so no wrapper element is written
	// and the matching end callback writes nothing either.
	if ( childBoContext != null ) {
	    String parentBoType = boContext.getType();
	    String childBoName = childBoContext.getName();
	    openTag(getBoQName(parentBoType, childBoName));
	    // Size is written only for groups over one, matching the reader's default of 1.
	    if ( count > 1 ) write(" size=\"" + count + "\"");
	    closeTag();
	    ++m_indentLevel;
	}
    }

    public void onBusObjChildObjectBegin(BusObjContext boContext, int position, String version, String verb, boolean delta)
	throws BusObjDocumentException, IOException {
	String type = boContext.getType();
	openTag(getBoQName(type, type));
	writeBusObjInfo(version, verb, null, delta);
	closeTag();
    }

    public void onBusObjChildObjectEnd(BusObjContext boContext) throws BusObjDocumentException, IOException {
	String type = boContext.getType();
	writeEndTag(getBoQName(type, type));
    }

    public void onBusObjChildDefinitionEnd(BusObjContext parentBoContext, BusObjContext childBoContext) throws BusObjDocumentException, IOException {
	if ( childBoContext != null ) {
	    --m_indentLevel;
	    writeEndTag(getBoQName(parentBoContext.getType(), childBoContext.getName()));
	}
    }

    public void onBusObjDefinitionEnd(BusObjContext boContext) throws BusObjDocumentException, IOException {
	--m_indentLevel;
	writeEndTag(m_rootPrefix + ":" + boContext.getType());
    }

    private void writeBusObjInfo(String version, String verb, String locale, boolean delta)
	throws BusObjDocumentException, IOException {
	// "0.0.0" is the reader's value for a missing version, so it is not written back.
	if ( !"0.0.0".equals(version) ) write(" version=\"" + version + "\"");
	if ( verb != null && !"".equals(verb) ) write(" verb=\"" + verb + "\"");
	if ( locale != null && !"".equals(locale) ) write(" locale=\"" + locale + "\"");
	if ( delta ) write(" delta=\"true\"");
    }

    private String getBoQName(String boType, String name) {
	// The element is qualified with the prefix of the owning type, not of the element's own type.
	return (String) m_boPrefixes.get(boType) + ":" + name;
    }

    protected void writeSimpleTag(String type, String name, String value) throws IOException {
	// Null means an absent attribute and writes nothing; an empty string writes a self-closing
	// tag.
	if ( value == null ) return;
	String tag = getBoQName(type, name);
	openTag(tag);
	if ( "".equals(value) )
	    writeln("/>");
	else {
	    writeln(">" + normalize(value) + "</" + tag + ">");
	}
    }

    protected void openTag(String tag) throws IOException {
	writeIndent();
	// Goes to super.write directly because it writes without the newline handling of writeln.
	super.write("<" + tag);
    }

    protected void closeTag() throws IOException {
	writeln(">");
    }

    protected void writeEndTag(String tag) throws IOException {
	writeIndent();
	writeln("</" + tag + ">");
    }

    protected void writeln(String str) throws IOException {
	super.write(str);
	if ( m_newline ) super.write(LINE_SEPARATOR);
    }

    protected void writeIndent() throws IOException {
        String indent = m_indent;
        // A null indent disables indentation whatever the level.
        if( indent != null ) {
            for( int i = 0; i < m_indentLevel; i++ ) {
                super.write( indent );
            }
        }
    }

    private static final char	CHAR_LT = '<';
    private static final char	CHAR_GT = '>';
    private static final char	CHAR_AMP = '&';
    private static final char	CHAR_QUOTE = '"';
    private static final char	CHAR_CR = '\r';
    private static final char	CHAR_NL = '\n';

    private static final String	ENTITY_LT = "&lt;";
    private static final String	ENTITY_GT = "&gt;";
    private static final String	ENTITY_AMP = "&amp;";
    private static final String	ENTITY_QU0TE = "&quot;";
    /**
     * Carriage return and newline become numeric references so line breaks in values survive
     * parsing instead of being normalised away.
     */
    private static final String	ENTITY_CR = "&#" + Integer.toString(CHAR_CR) + ';';
    private static final String	ENTITY_NL = "&#" + Integer.toString(CHAR_NL) + ';';

    /**
     * Escapes markup characters and line breaks in text content. The buffer is only created once a
     * character needs escaping; otherwise the input string is returned unchanged, e.g. "a<b" gives
     * "a&lt;b" while "ab" returns the same object.
     */
    private String normalize(String str) {
	if ( str == null ) return null;

	int len = str.length();
	StringBuffer buf = null;
	int start = 0;

	for ( int i = 0; i < len; i++ ) {
	    char c = str.charAt(i);
	    String entity = (
		c == CHAR_LT ? ENTITY_LT :
		c == CHAR_GT ? ENTITY_GT :
		c == CHAR_AMP ? ENTITY_AMP :
		c == CHAR_QUOTE ? ENTITY_QU0TE :
		c == CHAR_CR ? ENTITY_CR :
		c == CHAR_NL ? ENTITY_NL :
		null);

	    if ( entity != null ) {
		if ( buf == null ) buf = new StringBuffer();
		if ( start < i ) buf.append(str.substring(start, i));
		buf.append(entity);
		start = i + 1;
	    }
	}

	// Appends the unescaped tail after the last replaced character.
	if ( buf != null && start < len ) buf.append(str.substring(start));

	return buf == null ? str : buf.toString();
    }
}
