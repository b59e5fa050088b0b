package PrineVel;

/**
 * Base64 encoding of binary data carried in text, such as keys, packets and compressed
 * repository documents.
 */
public class Base64
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * Encodes the bytes; with lineBreaks the text is broken into lines of 76 characters.
     */
    public static String encode(byte[] data, boolean lineBreaks)
    {
        // The MIME encoder separates lines with CRLF and adds no separator after the last line.
        return lineBreaks ? java.util.Base64.getMimeEncoder().encodeToString(data)
                          : java.util.Base64.getEncoder().encodeToString(data);
    }

    /**
     * Decodes text written with or without line breaks; characters outside the Base64 alphabet,
     * such as line breaks, are skipped either way. Text that does not decode gives null.
     */
    public static byte[] decode(String text, boolean lineBreaks)
    {
        try {
            // Bad padding and similar errors throw IllegalArgumentException, which becomes null;
            // null text is not caught here.
            return java.util.Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
