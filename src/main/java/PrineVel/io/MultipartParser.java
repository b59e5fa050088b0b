/*
 * Reader filter that passes characters through until a delimiter string, then reports end of
 * input. _read compares each character with the delimiter's first character, and on a match reads
 * ahead into m_inputBuf, which is sized to the delimiter. On a mismatch it replays the buffered
 * characters; on a full match it discards them and sets m_eof. init() resets the state so the same
 * parser can read the next part.
 */
package PrineVel.io;

public class MultipartParser extends java.io.FilterReader
{
    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    public static final String MIME_BOUNDARY_TXT = "--";
    private static final int EOF = -1;

    private final char[] m_delimiters;
    private final int m_buflen;
    private final char[] m_inputBuf;

    private int m_beg;
    private int m_end;
    private boolean m_eof;

    public MultipartParser(java.io.Reader reader, String boundary)
    {
	// The delimiter is the given boundary with "--" appended; for example, "--abc" becomes
	// "--abc--".
	this(reader, boundary + MIME_BOUNDARY_TXT, 0);
    }

    // The unused int parameter only tells this constructor apart from the public one.
    private MultipartParser(java.io.Reader reader, String boundary, int unused)
    {
	super(reader);

	m_delimiters = boundary.toCharArray();
	m_buflen = m_delimiters.length;
	m_inputBuf = new char[m_buflen];
    }

    /**
     * Only marks end of input; the wrapped Reader stays open for the caller.
     */
    public void close() throws java.io.IOException
    {
	m_eof = true;
    }

    public void init()
    {
	m_beg = 0;
	m_end = 0;
	m_eof = false;
    }

    public int read() throws java.io.IOException
    {
	if (m_eof) {
	    return EOF;
	}
	return _read();
    }

    public int read(char[] buf, int off, int len) throws java.io.IOException
    {
	if (m_eof) {
	    return EOF;
	}

	int pos = off;
	int i = 0;
	while (i < len) {
	    int ch = _read();
	    if (ch == EOF) {
		// Characters read before the delimiter are returned as a short count.
		return i > 0 ? i : EOF;
	    }
	    buf[pos ++] = (char)ch;
	    ++ i;
	}
	return i;
    }

    private int _read() throws java.io.IOException
    {
	if (m_beg < m_end) {
	    return m_inputBuf[m_beg ++];
	}

	int ch;
	ch = super.read();
	if (ch == EOF) {
	    m_eof = true;
	    return EOF;
	}
	if (ch != m_delimiters[0]) {
	    return ch;
	}

	m_inputBuf[0] = (char)ch;
	m_beg = 0;
	m_end = 1;

	// Example with delimiter "--ab--": the input "--x" stops at 'x', and '-', '-', 'x' are
	// returned over the next three reads.
	for (int i = 1; i < m_buflen; ++ i) {
	    ch = super.read();
	    // At end of input during a match, the partial match is returned as plain text.
	    if (ch == EOF) {
		m_end = i;
		return m_inputBuf[m_beg ++];
	    }

	    m_inputBuf[i] = (char)ch;
	    if ((char)ch != m_delimiters[i]) {
		m_end = i + 1;
		return m_inputBuf[m_beg ++];
	    }
	}

	// Successfully detect an MIME delimiter
	m_eof = true;
	return EOF;
    }

} // MultipartParser
