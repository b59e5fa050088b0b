package PrineVel.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.NoSuchElementException;

/**
 * Splits a byte stream on a single delimiter byte. Tokens are decoded with the encoding name
 * m_enc.
 */
public class CxStreamTokenizer
{
    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    private final java.io.InputStream m_input;
    private final byte m_delimiter;
    private final String m_enc;
    private static final int INPUT_BUFLEN = 512;

    private final int m_buflen;
    private final byte[] m_inputBuf;

    /**
     * Collects the bytes of the current token across buffer refills.
     */
    private ByteArrayOutputStream m_tokenBuf;
    private int m_beg;
    private int m_end;
    private boolean m_eof;

    public CxStreamTokenizer(java.io.InputStream input, byte delim, String enc)
    {
	this(input, delim, enc, INPUT_BUFLEN);
    }

    public CxStreamTokenizer(java.io.InputStream input, byte delim,
                             String enc, int buflen) {
	m_tokenBuf = new ByteArrayOutputStream();

	m_input = input;
	m_delimiter = delim;
	m_enc = enc;

	m_buflen = buflen;
	m_inputBuf = new byte[m_buflen];
    }

    /**
     * Returns true if there are more tokens, false if all tokens already returned.
     * @return True if there are more tokens.
     */
    public boolean hasMoreTokens()
    {
	return ! m_eof;
    }

    /**
     * Returns the next available token at the current state of the tokenizer.
     *
     * @return An byte array representing the next token, delimiter not included.
     *
     * @exception NoSuchElementException if there are no more tokens
     * @exception IOException if some error occured while reading the input.
     */
    public byte[] fetch()
	throws NoSuchElementException, java.io.IOException
    {
	// null comes only after end of input has been reached.
	byte[] tok = _fetch();
	if (tok == null) {
	    throw new NoSuchElementException();
	}
	return tok;
    }

    /**
     * Returns the next available token at the current state of the tokenizer.
     *
     * @return A String containing the next token, delimiter not included.
     *
     * @exception NoSuchElementException if there are no more tokens
     * @exception IOException if some error occured while reading the input.
     */
    public String nextToken()
	throws NoSuchElementException, java.io.IOException
    {
	byte[] tok = fetch();
	int tokLen = tok.length;
	if (tokLen == 0) {
	    return "";
	}
	// The String constructor throws UnsupportedEncodingException, an IOException, for an unknown
	// encoding name.
	return new String(tok, m_enc);
    }

    private byte[] _fetch()
	throws java.io.IOException
    {
	if (m_eof) {
	    return null;
	}

	while (true) {
	    for (int i = m_beg; i < m_end; ++ i) {
		if (m_inputBuf[i] == m_delimiter) {
		    if (i > m_beg) {
			m_tokenBuf.write(m_inputBuf, m_beg, i - m_beg);
		    }
		    // Moving past the delimiter keeps it out of the next token.
		    m_beg = i + 1;
		    return flush();
		}
	    }

	    // The unscanned tail is saved before the read overwrites the buffer.
	    if (m_end > m_beg) {
		m_tokenBuf.write(m_inputBuf, m_beg, m_end - m_beg);
	    }

	    int len = m_input.read(m_inputBuf, 0, m_buflen);
	    if (len < 0) {
		// What has been collected becomes the last token, possibly empty. Any later fetch throws
		// NoSuchElementException.
		m_eof = true;
		return flush();
	    }

	    m_beg = 0;
	    m_end = len;
	}

	// Cannot reach this statement.
    }

    private byte[] flush()
    {
	byte[] token = m_tokenBuf.toByteArray();
	m_tokenBuf.reset();
	return token;
    }

} // CxStreamTokenizer
