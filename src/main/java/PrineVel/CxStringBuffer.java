/*
 * Wraps a single java.lang.StringBuffer, held in buf, and hands each call on to it. Every mutator
 * returns this so that calls can be chained, while charAt, length and toString read straight from
 * the inner buffer. Each forwarded call is synchronized on the inner buffer, but a chain of calls
 * is not atomic as a whole.
 */
package PrineVel;

/**
 * The string buffer used throughout the product; it hands its work on to a
 * java.lang.StringBuffer.
 */
public class CxStringBuffer implements java.io.Serializable
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * This is the only state, and being final it means the wrapper writes into the same buffer for
     * its whole life.
     */
    private final StringBuffer buf;

    public CxStringBuffer()
    {
        buf = new StringBuffer();
    }

    public CxStringBuffer(int length)
    {
        // The length sets the initial capacity, not the content; a negative value makes
        // StringBuffer throw NegativeArraySizeException.
        buf = new StringBuffer(length);
    }

    public CxStringBuffer(String str)
    {
        // The buffer starts as a copy of the characters of str, and a null str throws
        // NullPointerException.
        buf = new StringBuffer(str);
    }

    public CxStringBuffer append(Object obj)
    {
        // Appends String.valueOf(obj), so a null obj shows up as the four characters "null".
        buf.append(obj);
        return this;
    }

    public CxStringBuffer append(String str)
    {
        buf.append(str);
        return this;
    }

    public CxStringBuffer append(char[] str)
    {
        buf.append(str);
        return this;
    }

    public CxStringBuffer append(char[] str, int offset, int len)
    {
        // Takes str[offset] up to str[offset+len-1], so offset 2 and len 3 copy indices 2, 3 and
        // 4; out-of-range bounds throw IndexOutOfBoundsException.
        buf.append(str, offset, len);
        return this;
    }

    public CxStringBuffer append(char c)
    {
        buf.append(c);
        return this;
    }

    public CxStringBuffer append(boolean b)
    {
        buf.append(b);
        return this;
    }

    public CxStringBuffer append(int i)
    {
        buf.append(i);
        return this;
    }

    public CxStringBuffer append(long l)
    {
        buf.append(l);
        return this;
    }

    public CxStringBuffer append(double d)
    {
        buf.append(d);
        return this;
    }

    public CxStringBuffer insert(int offset, String str)
    {
        // The offset must be within 0..length(), and inserting at length() acts as an append.
        buf.insert(offset, str);
        return this;
    }

    public CxStringBuffer deleteCharAt(int index)
    {
        buf.deleteCharAt(index);
        return this;
    }

    public char charAt(int index)
    {
        return buf.charAt(index);
    }

    public void setLength(int newLength)
    {
        buf.setLength(newLength);
    }

    public int length()
    {
        return buf.length();
    }

    public String toString()
    {
        return buf.toString();
    }
}
