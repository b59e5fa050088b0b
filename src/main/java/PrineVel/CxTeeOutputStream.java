/*
 * Copies every byte written to two streams, first to first and then to second, and flush and close
 * follow that same order. If the call on first throws, second is not reached and so misses that
 * write, flush or close. The inherited write(byte[]) goes through the three-argument write.
 */
package PrineVel;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes everything to two streams, such as a log file and the console.
 */
public class CxTeeOutputStream extends OutputStream
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    private final OutputStream first;
    private final OutputStream second;

    public CxTeeOutputStream(OutputStream first, OutputStream second)
    {
        this.first = first;
        this.second = second;
    }

    public void write(int b) throws IOException
    {
        first.write(b);
        second.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException
    {
        first.write(b, off, len);
        second.write(b, off, len);
    }

    public void flush() throws IOException
    {
        first.flush();
        second.flush();
    }

    public void close() throws IOException
    {
        first.close();
        second.close();
    }
}
