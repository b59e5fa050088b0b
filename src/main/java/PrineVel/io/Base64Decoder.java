/*
 * Decodes Base64 text pulled from a Reader into a byte stream, one four-character group at a time.
 * read() first serves bytes left in a three-byte buffer. Once that buffer is drained, it collects
 * four sextet values from the Reader and has decodePiece turn them into up to three bytes.
 */
package PrineVel.io;

/**
 * Simple helper stream that decodes the Base64 text read from a Reader.
 */
public class Base64Decoder extends java.io.InputStream implements Base64Constants
{
    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * Stored for each '=' so decodePiece can tell padding apart from the sextet value 0.
     */
    private static final byte BASE64_EMPTY = (byte) -1;

    private final byte[] m_buf;
    private final byte[] m_input;
    private int m_pos;
    private int m_len;
    private final java.io.Reader m_reader;

    public Base64Decoder(java.io.Reader reader)
    {
	super();
	m_buf = new byte[3];
	m_input = new byte[4];
	m_reader = reader;
    }

    public int read() throws java.io.IOException
    {
	if (m_pos < m_len) {
	    return m_buf[m_pos ++] & 0xFF;
	}

	int charsInPiece = 0;
	// Characters not found in BASE64_ENC, such as line breaks, add nothing, so the loop keeps
	// reading until four values are gathered.
	while (charsInPiece < 4) {
	    int b = m_reader.read();
	    if (b == -1) {
		// End of input ends the stream; values already gathered for this group are not decoded.
		return -1;
	    }

	    char ch = (char)b;
	    if (ch == '=') {
		m_input[charsInPiece ++] = BASE64_EMPTY;
		continue;
	    }

	    for (int i = 0; i < BASE64_ENC.length; i ++) {
		if (BASE64_ENC[i] == ch) {
		    m_input[charsInPiece ++] = (byte)i;
		    break;
		}
	    }
	}

	m_pos = 0;
	m_len = decodePiece(m_input);
	if (m_len > 0) {
	    return m_buf[m_pos ++] & 0xFF;
	}
	// A group whose first value is padding yields no bytes and ends the stream.
	return -1;
    }

    private int decodePiece(byte in[])
    {
	// Fill the output buffer based on this input
	if (in[0] == BASE64_EMPTY)
	    return 0;		// no more data

	int outLen = 0;
	byte b0, b1, b2, b3;
	b0 = in[0];
	b1 = (in[1] == BASE64_EMPTY) ? (byte)0 : in[1];
	// Worked example: sextets 19, 22, 5, 46 give bytes 77 (19<<2 | 22>>4), 97 and 110. One '='
	// yields two bytes and two '=' yield one.
	m_buf[outLen ++] = (byte)((b0 << 2 & 0xFC) | (b1 >> 4 & 0x03));
	if (in[2] != BASE64_EMPTY) {
	    b2 = in[2];
	    m_buf[outLen ++] = (byte)((b1 << 4 & 0xF0) | (b2 >> 2 & 0x0F));
	    if (in[3] != BASE64_EMPTY) {
		b3 = in[3];
		m_buf[outLen ++] = (byte)((b2 << 6 & 0xC0) | (b3 & 0x3F));
	    }
	}
	return outLen;
    }
} // Base64Decoder
