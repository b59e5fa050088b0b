package PrineVel;

/**
 * Settings shared by the product's delimited messages.
 */
public class CxStringTokenizer
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * The field delimiter that messages are written and read with unless another is set.
     */
    public static final char DEFAULT_DELIMITER = '\u0003';
}
