package PrineVel;

/**
 * A message whose fields are plain text, each ended by the delimiter, as in
 * "BusinessObject<x>Customer<x>1.0.0<x>". Unlike StringMessage, the fields carry no length, so
 * a field must not hold the delimiter.
 */
public class DelimBasedStringMessage extends StringMessage
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * Field delimiter used both to build and to parse the message.
     */
    private char fieldDelimiter;

    /**
     * The message being built, or null when a given message is parsed.
     */
    private StringBuffer buildBuf;

    /**
     * The message being parsed.
     */
    private String parseRef;

    /**
     * Position of the next field in parseRef.
     */
    private int position;

    public DelimBasedStringMessage()
    {
        super(0);
        // A non-null buildBuf marks this message as being built rather than parsed.
        fieldDelimiter = CxStringTokenizer.DEFAULT_DELIMITER;
        buildBuf = new StringBuffer();
    }

    public DelimBasedStringMessage(String stringMessage)
    {
        this(stringMessage, CxStringTokenizer.DEFAULT_DELIMITER);
    }

    /**
     * The flag is kept for the StringMessage form of this constructor; fields are read by
     * nextToken(boolean).
     */
    public DelimBasedStringMessage(String stringMessage, boolean stripLength)
    {
        this(stringMessage, CxStringTokenizer.DEFAULT_DELIMITER);
    }

    /**
     * Parses with the first character of delimString as the delimiter.
     */
    public DelimBasedStringMessage(String stringMessage, String delimString)
    {
        // An empty delimString throws StringIndexOutOfBoundsException; characters after the first
        // are ignored.
        this(stringMessage, delimString.charAt(0));
    }

    public DelimBasedStringMessage(String stringMessage, char delimiter)
    {
        super(stringMessage);
        fieldDelimiter = delimiter;
        // A null message is parsed as empty, so hasMoreTokens() is false at once.
        parseRef = (stringMessage == null) ? "" : stringMessage;
    }

    public void setDelimiter(char iDelimiter)
    {
        // Both this class's delimiter and the one in StringMessage are changed, so they stay the
        // same.
        super.setDelimiter(iDelimiter);
        fieldDelimiter = iDelimiter;
    }

    /**
     * Appends the field followed by the delimiter; null is written as "null".
     */
    public void appendField(String aString)
    {
        appendField(aString, false);
    }

    /**
     * Appends the field followed by the delimiter, preceded by its length and the delimiter if
     * stripLength is true.
     */
    public void appendField(String aString, boolean stripLength)
    {
        // The first append to a parsed message switches it to building, copying in the text parsed
        // from; position is left where it was.
        if (buildBuf == null) {
            buildBuf = new StringBuffer(parseRef);
            parseRef = null;
        }
        // String.valueOf makes a null field the text "null".
        String field = String.valueOf(aString);
        if (stripLength) {
            // With stripLength, "abc" is written as "3", delimiter, "abc", delimiter.
            buildBuf.append(field.length());
            buildBuf.append(fieldDelimiter);
        }
        buildBuf.append(field);
        buildBuf.append(fieldDelimiter);
    }

    public boolean hasMoreTokens()
    {
        return position < message().length();
    }

    /**
     * The next field, up to the delimiter or the end of the message; null past the end.
     */
    public String nextToken()
    {
        return nextToken(false);
    }

    /**
     * The next field, up to the delimiter or the end of the message; null past the end. With trim,
     * the white space around the field is dropped.
     */
    public String nextToken(boolean trim)
    {
        String msg = message();
        if (position >= msg.length()) {
            return null;
        }
        // Empty fields are returned: with delimiter d, "a" d d "b" gives "a", "", "b"; a final
        // delimiter gives no extra empty field.
        int end = msg.indexOf(fieldDelimiter, position);
        if (end == -1) {
            end = msg.length();
        }
        String field = msg.substring(position, end);
        // Steps past the delimiter; at the end of the message position becomes length+1, which
        // still counts as past the end.
        position = end + 1;
        return trim ? field.trim() : field;
    }

    public int getCurrentPosition()
    {
        return position;
    }

    public String toString()
    {
        return message();
    }

    private String message()
    {
        // While building, every call makes a new String from the buffer.
        return (buildBuf != null) ? buildBuf.toString() : parseRef;
    }
}
