package PrineVel.io;

import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.dom.DOMBuilder;
import PrineVel.dom.DOMException;
import PrineVel.dom.Document;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.Writer;
import java.util.Calendar;

/**
 * A specialized writer that allows multi-part MIME content
 * to be written.  First, the startDocument method should be called to write
 * the MIME header.  Then the parts should be written using
 * the writeXMLContent or writeBlobContent methods. The primary cid of
 * this MultipartWriter is written as the start value of the MIME header.
 */
public abstract class MultipartWriter extends LineWriter
	{
private static final String copyright =
"(C) Copyright Sample Vendor 1997, 2003.";
	
	/**
	 * Constants for MIME headers
	 */
	public static final String
		MIME_KEY_CONTENT_TYPE		= "Content-Type:",
			MIME_SUBKEY_CONTENT_BOUNDARY	= "boundary",
			MIME_SUBKEY_CONTENT_START		= "start",
		MIME_KEY_CONTENT_ID			= "Content-ID:",
		MIME_KEY_CONTENT_DESC		= "Content-Description:",
		MIME_KEY_ENCODING			= "Content-Transfer-Encoding:",
			MIME_VAL_ENCODING_BINARY = "binary",
			MIME_VAL_ENCODING_BLOB   = "base64",
			MIME_VAL_ENCODING_XML	 = "8bit";		
	
	/**
	 * The begin form is "--" plus the boundary and the end form adds a trailing "--"; the bare
	 * boundary goes only into the Content-Type header.
	 */
	private final String m_mimeBoundary, m_mimeBoundaryBeg, m_mimeBoundaryEnd;
	private final String m_primaryCid;
	
	/**
	 * DOMBuilder obtained on first use to construct documents.
	 */
	private DOMBuilder m_builder;

/**
 * Constructs a new MultipartWriter around the specified Writer.
 * 
 */
public MultipartWriter(Writer baseStm, String primaryCid)
	{
	super(baseStm);
	m_primaryCid = primaryCid;
	// The boundary is fixed once per writer, so every part written by this instance shares the one
	// declared in startDocument.
	m_mimeBoundary = generateBoundary();
	m_mimeBoundaryBeg = "--" + m_mimeBoundary;
	m_mimeBoundaryEnd = m_mimeBoundaryBeg + "--";
	}
	
/**
 * Writes the parts of this MultipartWriter.  The parts should be written
 * using the writeXMLContent or writeBlobContent methods.
 * 
 */
public abstract void writeMultipart()
	throws InterchangeExceptions, IOException;
	
public String getPrimaryCid()
	{
	return m_primaryCid;
	}
	
/**
 * Obtains a new document using a static instance of a pooled DOMBuilder.
 *
 * @return               the new document
 */
public Document createDocument()
		throws DOMException
	{
	// The builder is fetched lazily, so a writer that never creates a document never holds one to
	// release.
	if (m_builder == null)
		{
		m_builder = DOMBuilder.getInstance();
		}

	return m_builder.newDocument();
	}

/**
 * Closes the writer by appropriately releasing any resources allocated
 * for the construction of DOM documents.
 * 
 * @throws IOException
 */
@Override
public void close() throws IOException
	{
	// Release happens at most once; clearing the field lets a second close skip it, and
	// createDocument after close fetches a new builder.
	if (m_builder != null)
		{
		m_builder.release();
		m_builder = null;
		}
	
	super.close();
	}

/**
 * Initializes the writer for multipart output.  This call must be
 * executed before writing the first part.
 */
public void startDocument()
	throws InterchangeExceptions, IOException
	{
	/*
	 * MIME-Version: 1.0
	 * Content-Type: multipart/related;
	 *        boundary=MIME_boundary;
	 *        start="<primaryCid>"
	 */
	writeln("MIME-Version: 1.0");
	
	// Header lines are emitted in this order: MIME-Version, Content-Type with boundary and start
	// parameters, then a blank line that ends the header block.
	writeln(MultipartWriter.MIME_KEY_CONTENT_TYPE + " multipart/related;");
		write("        ");
		write(MultipartWriter.MIME_SUBKEY_CONTENT_BOUNDARY);				// boundary=
		write("=");
		write(m_mimeBoundary);							// MIME_boundary;
		writeln(";");
	
		write("        ");	
		write(MultipartWriter.MIME_SUBKEY_CONTENT_START);			// start="<primaryCid>"
		write("=\"<");
		// The start parameter wraps the primary cid in angle brackets to match the form writeCid
		// uses for Content-ID values.
		write(m_primaryCid);
		writeln(">\"");
	
	writeln();		// begin blank line boundary
	}
	
/**
 * Writes an XML content part.
 * @param cidSegment java.lang.String
 * @param content the content that writes the XML block
 */
public void writeXMLContent(String cidSegment, MultipartContent content)
	throws InterchangeExceptions, IOException
	{
	// Each part opens with the begin boundary, its headers, the Content-ID and a blank line, then
	// the body, then the end boundary and a blank line.
	writeln(m_mimeBoundaryBeg);
	writeln(MultipartWriter.MIME_KEY_CONTENT_TYPE + " text/xml; charset=UTF-8;");
	writeln(MultipartWriter.MIME_KEY_ENCODING + ' ' + MultipartWriter.MIME_VAL_ENCODING_XML);
	writeCid(cidSegment);
	// The content object writes its block straight into this writer, between the part headers and
	// the closing boundary.
	content.writeMultipartBlock(this);
	writeln(m_mimeBoundaryEnd);
	writeln();		// end blank line boundary
	}
	
/**
 * Writes the blob content (the Java object) as an attachment to the
 * mime package file.
 * @param cidSegment java.lang.String
 * @param object java.io.Serializable
 */
public void writeBlobContent(String cidSegment, Serializable object)
	throws IOException
	{
	writeln(m_mimeBoundaryBeg);
	writeln(MultipartWriter.MIME_KEY_CONTENT_TYPE + " application/java;");
	writeln(MultipartWriter.MIME_KEY_ENCODING + ' ' + MultipartWriter.MIME_VAL_ENCODING_BLOB);
	writeCid(cidSegment);
	// The serialized object passes through a base64 encoder that writes into this writer, matching
	// the base64 transfer encoding declared above.
	Base64Encoder b64enc = new Base64Encoder(this);
	ObjectOutputStream oos = new ObjectOutputStream(b64enc);
	oos.writeObject(object);
	// The flush pushes buffered serialized bytes through to the encoder before the line break and
	// closing boundary are written.
	oos.flush();
	writeln();
	writeln(m_mimeBoundaryEnd);
	writeln();		// end blank line boundary
	}
	
/**
 * Adds Cid beginning boundary
 * @param cidSegment java.lang.String
 */
private void writeCid(String cidSegment)
	throws IOException
	{
	write("Content-ID: <");
	write(cidSegment);
	writeln(">");
	writeln();			// header plus blank line spacing
	}
	
/**
 * Generates a MIME_boundary for the mime package
 * @return java.lang.String
 */
private String generateBoundary()
	{
	/*
	 * Create a MIME_boundary for the package
	 */
	
	final String boundaryPrefix = "------------MIME_boundary";
	
	// Algorithm creates "-----...----MIME_boundary[random number]datum1[random number]datum2[random number]..."
	
	Calendar now = Calendar.getInstance();
	
	// The boundary is a fixed prefix, four random values from 0 to 1000 and the hour, minute and
	// second with D, E and F as markers, for example prefix + "417" + "9" + "82" + "D" + "5" +
	// "300" + "E" + "41" + "7" + "F".
	return new StringBuffer()
		.append(boundaryPrefix)
		.append(Math.round(Math.random() * 1000))
		.append(now.get(Calendar.HOUR_OF_DAY))
		.append(Math.round(Math.random() * 1000))
		.append('D')
		.append(now.get(Calendar.MINUTE))
		.append(Math.round(Math.random() * 1000))
		.append('E')
		.append(now.get(Calendar.SECOND))
		.append(Math.round(Math.random() * 1000))
		.append('F')
		.toString();
	}
}
