package PrineVel.common;

/**
 * Marker interface for externalized messages
 */
public interface ExternalizedMessage {
    /**
     * Carries no methods; it only marks a type as an externalized message.
     */
    public final static String copyright = "(C) Copyright Example Vendor 1997, 2003.";
}
