/*
 * Writer filter whose writeln methods append the line separator of the running JVM, the same
 * sequence LineReader splits on.
 */
package PrineVel.io;

public class LineWriter extends java.io.FilterWriter
{
    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    private static final String LINE_FEED_STR =
	System.getProperty("line.separator");

    public LineWriter(java.io.Writer writer)
    {
	super(writer);
    }

    public void writeln(String str) throws java.io.IOException
    {
	super.write(str);
	super.write(LINE_FEED_STR);
    }

    public void writeln() throws java.io.IOException
    {
	super.write(LINE_FEED_STR);
    }
} // LineWriter
