package PrineVel.io;

import java.io.IOException;
import java.util.NoSuchElementException;

public class CxReaderTokenizer extends CxBufferedReader
{
    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    private final char[] m_delimiters;
    private final int m_delimiterLength;
    /**
     * Number of delimiter characters matched so far. It is kept across refills, so a delimiter
     * split between two buffers is still found.
     */
    private int m_matchPos;
    private StringBuffer m_tokenBuf;

    /**
     * Constructs a tokenizer which will return tokens separated
     * by the delimiters defined by the supplied array, obtaining the content
     * from the supplied reader.
     */
    public CxReaderTokenizer(java.io.Reader reader, char[] delimiters)
    {
	super(reader);

        m_tokenBuf = new StringBuffer();

	m_delimiters = delimiters;
	m_delimiterLength = delimiters.length;
    }

    /**
     * Returns true if there are more tokens, false if all tokens already returned.
     * @return True if there are more tokens.
     */
    public boolean hasMoreTokens()
    {
	// Stays true until a refill hits end of input, so the last token returned may be empty.
	return ! isEOF();
    }

    /**
     * Returns the next available token at the current state of the tokenizer.
     *
     * @return A String containing the next token, with delimiter included.
     *
     * @exception NoSuchElementException if there are no more tokens
     * @exception IOException if some error occured while reading the input.
     */
    public String fetch()
	throws NoSuchElementException, java.io.IOException
    {
	if (isEOF()) {
	    throw new NoSuchElementException();
	}
	return _fetch();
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
	String tok = fetch();
	int tokLen = tok.length();
	// Every token ends in the full delimiter, so stripping m_delimiterLength characters is exact.
	// With "\r\n", "abc\r\n" gives "abc".
	if (tokLen <= m_delimiterLength) {
	    return "";
	}
	return tok.substring(0, tokLen - m_delimiterLength);
    }

    private String _fetch()
	throws java.io.IOException
    {
	while (true) {
	    int len = super.buflen();
	    for (int offset = 0; offset < len; ++ offset) {
		char ch = super.peek(offset);
		if (ch == m_delimiters[m_matchPos]) {
		    if (++ m_matchPos == m_delimiterLength) {
			m_matchPos = 0;
			// Flushing through offset + 1 keeps the delimiter in the token.
			super.flush(m_tokenBuf, offset + 1);
			return _flush();
		    }
		} else if (m_matchPos > 0) {
		    // The mismatching character may itself begin a new delimiter.
		    m_matchPos = (ch == m_delimiters[0]) ? 1 : 0;
		}
	    }

	    // The scanned window must be moved into the token first, because refill throws while
	    // unread characters remain.
	    super.flush(m_tokenBuf);
	    int rc = super.refill();
	    if (rc < 0) {
		// EOF reached,  the remaining (partial) delimiter should be added.
		m_tokenBuf.append(m_delimiters, m_matchPos, m_delimiterLength - m_matchPos);
		return _flush();
	    }
	}

	// Cannot reach this statement.
    }

    private String _flush()
    {
	String token = m_tokenBuf.toString();
	m_tokenBuf.setLength(0);
	return token;
    }

} // CxReaderTokenizer
