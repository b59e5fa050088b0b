/*
 * ByteArrayOutputStream that exposes its internal buffer and count, so callers can use the written
 * bytes without the copy that toByteArray makes.
 */
package PrineVel.io;

public class CxByteArrayOutputStream extends java.io.ByteArrayOutputStream
{
    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    private static final int OUTPUT_BUFLEN = 512;

    public CxByteArrayOutputStream()
    {
	this(OUTPUT_BUFLEN);
    }

    public CxByteArrayOutputStream(int size)
	throws IllegalArgumentException
    {
	super(size);
    }

    public byte[] getByteArray()
    {
	// Only the first getCount() bytes are written data, and the array is replaced when the stream
	// grows.
	return buf;
    }

    public int getCount()
    {
	return count;
    }

    public java.io.ByteArrayInputStream toByteArrayInputStream()
    {
	// The returned stream reads this stream's array directly rather than a copy.
	return new java.io.ByteArrayInputStream(buf, 0, count);
    }
}
