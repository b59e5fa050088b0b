/*
 * Encodes bytes written to it as Base64 text on a Writer. write() gathers bytes three at a time,
 * and each full group becomes four characters through encodePiece and writeOutput. m_count tracks
 * the groups on the current line so that a LINE_FEED follows every LINE_WIDTH groups. flush() and
 * close() encode a partial group with '=' padding.
 */
package PrineVel.io;

/**
 * Simple helper stream that writes its bytes as Base64 text to a Writer.
 */
public class Base64Encoder extends java.io.OutputStream implements Base64Constants
{
    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * Counted in groups, so a full line holds 80 characters before LINE_FEED.
     */
    private static final int LINE_WIDTH = 20;

    private final byte[] m_buf;
    private final char[] m_output;
    private int m_pos;
    private int m_count;
    private final java.io.Writer m_writer;

    public Base64Encoder(java.io.Writer writer)
    {
	super();
	m_buf = new byte[3];
	m_output = new char[4];
	m_writer = writer;
    }

    public void write(int ch) throws java.io.IOException
    {
	m_buf[m_pos ++] = (byte)ch;
	if (m_pos == 3) {
	    encodePiece(3, m_buf);
	    writeOutput();
	    m_pos = 0;

	    if (m_count == LINE_WIDTH) {
		m_writer.write(LINE_FEED);
		m_count = 0;
	    }
	}
    }

    public void flush() throws java.io.IOException
    {
	// The partial group is padded and emitted here, so bytes written after a flush begin a new
	// four-character group.
	if (m_pos > 0) {
	    encodePiece(m_pos, m_buf);
	    writeOutput();
	    m_pos = 0;
	}

	m_writer.flush();
    }

    private void encodePiece(int len, byte[] buf)
    {
	// The masks undo sign extension of negative bytes. Example: bytes 77, 97, 110 give sextets 19,
	// 22, 5, 46; with len 1 only 19 and 16 are encoded, followed by '=='.
	int val = (buf[0] >> 2) & 0x3F;
	m_output[0] = BASE64_ENC[val];
	val = ((buf[0] & 0x03) << 4);
	if (len > 1) {
	    val |= ((buf[1] >> 4) & 0x0F);
	}
	m_output[1] = BASE64_ENC[val];
	if (len == 1) {
	    m_output[3] = m_output[2] = '=';
	} else {
	    val = ((buf[1] & 0x0F) << 2);
	    if (len > 2) {
		val |= ((buf[2] >> 6) & 0x03);
	    }
	    m_output[2] = BASE64_ENC[val];
	    if (len == 2) {
		m_output[3] = '=';
	    } else {
		val = (buf[2] & 0x3F);
		m_output[3] = BASE64_ENC[val];
	    }
	}
    }

    private void writeOutput() throws java.io.IOException
    {
	m_writer.write(m_output, 0, 4);
	++ m_count;
    }

    public void close() throws java.io.IOException
    {
	// The line count is not checked here; a single LINE_FEED ends the text before the Writer is
	// closed.
	if (m_pos > 0) {
	    encodePiece(m_pos, m_buf);
	    writeOutput();
	}

	m_writer.write(LINE_FEED);
	m_writer.close();
    }
} // Base64Encoder
