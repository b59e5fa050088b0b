/*
 * Reader filter that buffers characters from the wrapped Reader in m_inputBuf, keeping the unread
 * ones between m_beg and m_end. Besides ordinary read and skip, it lets subclasses inspect
 * buffered characters with buflen() and peek(). They can move those characters into a StringBuffer
 * with flush() and load the next chunk with refill() once the buffer is drained. m_eof becomes
 * true when refill finds no more input.
 */
package PrineVel.io;

public class CxBufferedReader extends java.io.FilterReader
{
    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    private static final int EOF = -1;
    private static final int INPUT_BUFLEN = 512;

    private final int m_buflen;
    private final char[] m_inputBuf;
    private int m_beg;
    private int m_end;
    /**
     * Set only by refill when the wrapped Reader returns no characters, and never cleared.
     */
    private boolean m_eof;

    public CxBufferedReader(java.io.Reader reader)
    {
	this(reader, INPUT_BUFLEN);
    }

    public CxBufferedReader(java.io.Reader reader, int buflen)
    {
	super(reader);
	m_buflen = buflen;
	m_inputBuf = new char[m_buflen];
    }

    public boolean isEOF()
    {
	return m_eof;
    }

    public int read() throws java.io.IOException
    {
	if (m_beg >= m_end) {
	    if (refill() < 0) {
		return EOF;
	    }
	}
	return m_inputBuf[m_beg ++];
    }

    public int read(char[] buf, int off, int len) throws java.io.IOException
    {
	if (m_eof) {
	    return EOF;
	}

	int sum = 0;
	while (len > 0) {
	    int numAvail = m_end - m_beg;
	    // Example: with 5 characters buffered and len 8, those 5 are copied, the buffer is
	    // refilled, then the other 3 are copied from the new chunk.
	    if (numAvail < len) {
		if (numAvail > 0) {
		    System.arraycopy(m_inputBuf, m_beg, buf, off, numAvail);
		    m_beg = m_end;
		    off += numAvail;
		    sum += numAvail;
		    len -= numAvail;
		    continue;
		}
		numAvail = refill();
		if (numAvail < 0) {
		    // Characters already copied are reported before end of input; -1 comes back only when
		    // none were copied.
		    return sum > 0 ? sum : EOF;
		}
		continue;
	    }

            // numAvail is now >= len
	    System.arraycopy(m_inputBuf, m_beg, buf, off, len);
	    m_beg += len;
	    sum += len;
            break;
	}

	return sum;
    }

    public long skip(long len) throws java.io.IOException
    {
	if (m_end <= m_beg) {
	    // Nothing is buffered, so the wrapped Reader skips directly.
	    return super.skip(len);
	}
	long numAvail = m_end - m_beg;
	if (numAvail >= len) {
	    m_beg += len;
	    return len;
	}
	m_beg = m_end;
	numAvail += super.skip(len - numAvail);
	return numAvail;
    }

    protected int buflen()
    {
	return m_end - m_beg;
    }

    protected char peek(int pos) throws java.io.IOException
    {
	// pos counts from m_beg and is not checked against m_end; callers keep it below buflen().
	return m_inputBuf[m_beg + pos];
    }

    protected void flush(StringBuffer buf) throws java.io.IOException
    {
	if (m_end > m_beg) {
	    flush(buf, m_end - m_beg);
	}
    }

    protected void flush(StringBuffer buf, int len)
	throws java.io.IOException
    {
	// A len larger than the buffered count is ignored entirely rather than clipped.
	if (len > 0 && m_beg + len <= m_end) {
	    buf.append(m_inputBuf, m_beg, len);
	    m_beg += len;
	}
    }

    protected int refill() throws java.io.IOException
    {
	// Refilling over unread characters would lose them, so it is refused.
	if (m_beg < m_end) {
	    throw new java.io.IOException();
	}
	int len = super.read(m_inputBuf, 0, m_buflen);
	// A zero-length read also counts as end of input.
	if (len > 0) {
	    m_beg = 0;
	    m_end = len;
	} else {
	    m_eof = true;
	}
	return len;
    }
} // CxBufferedReader
