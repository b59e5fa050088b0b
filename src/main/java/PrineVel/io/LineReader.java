/*
 * Reads text line by line by using the platform line separator as the delimiter of the inherited
 * tokenizer, with empty lines optionally skipped.
 */
package PrineVel.io;

public class LineReader extends CxReaderTokenizer
{
    private static final String copyright =
        "(C) Copyright IBM Corporation 1997, 2003.";

    /**
     * Comes from the running JVM, for example \r\n or \n; only that exact sequence ends a line.
     */
    private static final String LINE_FEED_STR =
	System.getProperty("line.separator");
    private static final char[] LINE_FEED_CHARS = LINE_FEED_STR.toCharArray();
    private static final int LINE_FEED_LEN = LINE_FEED_CHARS.length;

    public LineReader(java.io.Reader reader)
    {
	super(reader, LINE_FEED_CHARS);
    }

    public String readLine()
	throws java.util.NoSuchElementException, java.io.IOException
    {
	return super.nextToken();
    }

    public String readNonEmptyLine()
	throws java.util.NoSuchElementException, java.io.IOException
    {
	String line = "";
	// Skips empty lines; an empty string comes back only when end of input is reached first.
	while ("".equals(line) && ! isEOF()) {
	    line = readLine();
	}
	return line;
    }

} // LineReader
