/*
 * Parses a multipart/related stream whose lines are read with the inherited LineReader.
 * readMultipart first reads the envelope header to learn the boundary and the start part's
 * Content-ID, then reads data blocks until end of input. Each block's header yields a content type
 * and Content-ID, and its body is read through a MultipartParser stacked on this reader that stops
 * at the boundary. text/xml bodies go to the subclass's MultipartHandler with a DOMBuilder shared
 * across parts; application/java bodies are Base64-decoded, deserialized and passed to
 * handleBlobContent.
 */
package PrineVel.io;

import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.dom.DOMBuilder;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public abstract class MultipartReader extends LineReader
{
    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    // MIME header parsing constants
    private static final String MIME_KEY_CONTENT_TYPE = "Content-Type";
    private static final String MIME_VAL_CONTENT_TYPE_MIME =
	"multipart/related";
    private static final String MIME_VAL_CONTENT_TYPE_XML = "text/xml";
    private static final String MIME_VAL_CONTENT_TYPE_JAVA =
	"application/java";
    private static final String MIME_SUBKEY_CONTENT_BOUNDARY = "boundary";
    private static final String MIME_SUBKEY_CONTENT_START = "start";
    private static final String MIME_KEY_CONTENT_ID = "Content-ID";
    private static final String MIME_KEY_ENCODING =
	"Content-Transfer-Encoding";
    private static final String MIME_VAL_ENCODING_BASE64 = "base64";
    private static final String MIME_VAL_ENCODING_8BIT = "8bit";

    /**
     * These are the codes readHeader returns; UNKNOWN means no recognized type token was seen.
     */
    private static final int CONTENT_TYPE_UNKNOWN = 0;
    private static final int CONTENT_TYPE_MIME = 1;
    private static final int CONTENT_TYPE_XML = 2;
    private static final int CONTENT_TYPE_JAVA = 3;

    /**
     * Obtained on the first XML part, reused for later ones, and released by close().
     */
    private DOMBuilder m_builder;
    private MultipartParser m_multipartParser;
    /**
     * The line that opens each part: "--" followed by the boundary parameter.
     */
    private String m_mimeBoundaryBeg;
    private String m_primaryCid;

    public MultipartReader(java.io.Reader iReader)
    {
	super(iReader);
    }

    abstract public MultipartHandler getMultipartHandler(String cid);

    abstract public void handleBlobContent(String cid, Object value)
	throws InterchangeExceptions;

    public void readMultipart() throws InterchangeExceptions, IOException
    {
	// readEnvelope has to come first because it sets the boundary and the parser that
	// readDataBlock uses.
	readEnvelope();
	while (! isEOF()) {
	    readDataBlock();
	}
    }

    public void close() throws IOException
    {
	// Setting the field to null keeps a second close from releasing the builder again.
	if (m_builder != null) {
	    m_builder.release();
	    m_builder = null;
	}
	super.close();
    }

    public String getPrimaryCid()
    {
	return m_primaryCid;
    }

    private void readEnvelope() throws IOException, InterchangeExceptions
    {
	Map params = new HashMap();
	readHeader(params);

	// Example: boundary=abc gives "--abc", and the parser then stops at "--abc--".
	m_mimeBoundaryBeg = MultipartParser.MIME_BOUNDARY_TXT +
	    (String)params.get(MIME_SUBKEY_CONTENT_BOUNDARY);
	m_primaryCid = extractContentID(
	    (String)params.get(MIME_SUBKEY_CONTENT_START));
	if (m_mimeBoundaryBeg == null || m_primaryCid == null) {
	    throw new MultipartException("Missing SWA envelop info");
	}

	// The parser reads through this reader, so part bodies continue from the buffer that readLine
	// left.
	m_multipartParser =
	    new MultipartParser(this, m_mimeBoundaryBeg);
    }

    /**
     * Reads header lines until a blank line or end of input, after skipping leading blank lines.
     * Content-Type values are parsed into params, and a later value with no recognized type keeps
     * the earlier type. A line with no colon, or one starting with ':', is parsed as a
     * continuation only after a Content-Type line has been seen; otherwise it is ignored.
     */
    private int readHeader(Map params)
	throws IOException, InterchangeExceptions
    {
	boolean headerDone = false;
	int contentType = CONTENT_TYPE_UNKNOWN;
	int newContentType;
	String line = readNonEmptyLine();

	while (! "".equals(line)) {
	    int pos = line.indexOf(':');
	    if (pos > 0) {
		String key = line.substring(0, pos);
		String value = line.substring(pos + 1);

		// Header names match case-insensitively; the value keeps its leading space, which the
		// tokenizer drops.
		if (key.equalsIgnoreCase(MIME_KEY_CONTENT_TYPE)) {
		    headerDone = true;
		    newContentType = parseContentType(params, value);
		    if (newContentType != CONTENT_TYPE_UNKNOWN) {
			contentType = newContentType;
		    }
		} else if (key.equalsIgnoreCase(MIME_KEY_CONTENT_ID)) {
		    // Stored under the header name, where readDataBlock looks it up.
		    params.put(MIME_KEY_CONTENT_ID, extractContentID(value));
		}
	    } else { // pos <= 0, continuation of the Content-Type value.
		if (headerDone) {
		    newContentType = parseContentType(params, line);
		    if (newContentType != CONTENT_TYPE_UNKNOWN) {
			contentType = newContentType;
		    }
		} else {
		    headerDone = false;
		}
	    }

	    if (! isEOF()) {
		line = readLine();
	    } else {
		break;
	    }
	}

	return contentType;
    }

    private String extractContentID(String content)
    {
	if (content == null) {
	    return null;
	}

	String cid = null;
	int beg = content.indexOf("<");
	int end = content.indexOf(">", beg);
	// Example: " <abc>" after a header colon gives abc; without a '>' after the '<' the result is
	// null.
	if (beg > 0 && end > 0) {
	    cid = content.substring(beg + 1, end);
	}

	return cid;
    }

    private int parseContentType(Map params, String str)
    {
	int contentType = CONTENT_TYPE_UNKNOWN;
	// Example: " multipart/related; boundary=abc; start="<root>"" sets the type to MIME and puts
	// boundary=abc and start="<root>" into params. Parameter names are lowercased and values are
	// kept as they are, quotes included.
	StringTokenizer tokenizer = new StringTokenizer(str, " ;");
	while (tokenizer.hasMoreTokens()) {
	    String token = tokenizer.nextToken();
	    int eqPos = token.indexOf("=");
	    if (eqPos > 0) {
		params.put(token.substring(0,eqPos).toLowerCase(),
			   token.substring(eqPos + 1));
	    } else if (MIME_VAL_CONTENT_TYPE_MIME.equals(token)) {
		contentType = CONTENT_TYPE_MIME;
	    } else if (MIME_VAL_CONTENT_TYPE_XML.equals(token)) {
		contentType = CONTENT_TYPE_XML;
	    } else if (MIME_VAL_CONTENT_TYPE_JAVA.equals(token)) {
		contentType = CONTENT_TYPE_JAVA;
	    }
	}
	return contentType;
    }

    private void readDataBlock() throws InterchangeExceptions, IOException
    {
	// Lines before the boundary line are skipped; end of input here ends the whole read without
	// error.
	boolean found = false;
	while (! found) {
	    String line = readNonEmptyLine();
	    if (isEOF()) {
		return;
	    } else if (m_mimeBoundaryBeg.equals(line)) {
		found = true;
	    }
	}

	Map params = new HashMap();
	int contentType = readHeader(params);
	// Checked before any body is read: a part must declare text/xml or application/java and carry
	// a Content-ID.
	if (contentType == CONTENT_TYPE_UNKNOWN) {
	    throw new MultipartException("Unknown content type");
	}
	String cid = (String)params.get(MIME_KEY_CONTENT_ID);
	if (cid == null) {
	    throw new MultipartException("Missing content ID");
	}

	// The previous part left the parser at end of input after its delimiter, so it must be reset
	// before each body.
	m_multipartParser.init();

	MultipartHandler handler;
	if (contentType == CONTENT_TYPE_XML) {
	    handler = getMultipartHandler(cid);
	    if (handler == null) {
		throw new MultipartException("Invalid XML content: " + cid);
	    }
	    if (m_builder == null) {
		m_builder = DOMBuilder.getInstance();
	    }
	    // The handler reads the body from the parser, which returns -1 at the delimiter.
	    handler.readMultipartBlock(cid, m_multipartParser, m_builder);
	} else if (contentType == CONTENT_TYPE_JAVA) {
	    Base64Decoder decoder = new Base64Decoder(m_multipartParser);
	    // The Base64Decoder feeds decoded bytes to ObjectInputStream, which reads one serialized
	    // object.
	    ObjectInputStream ois = new ObjectInputStream(decoder);
	    try {
		this.handleBlobContent(cid, ois.readObject());
	    } catch (java.io.OptionalDataException e) {
 		// Raised when the stream holds primitive data where an object was expected; it is wrapped
 		// as a MultipartException, as a missing class is.
 		throw new MultipartException(e.toString());
	    } catch (ClassNotFoundException e) {
		throw new MultipartException(e.toString());
	    }
	} else {
	    // multipart/related is recognized in headers but not accepted as a part body.
	    throw new MultipartException("Invalid MIME content: " + cid);
	}
    }

} // MultipartReader
