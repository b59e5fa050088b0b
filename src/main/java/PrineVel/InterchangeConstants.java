package PrineVel;

/**
 * InterchangeConstants defines constants used by other classes
 *
 */
public final class InterchangeConstants {
    /**
     * These are compile-time constants, so callers keep the copied values until they are rebuilt.
     */
    static private final String copyright =
       "(C) Copyright IBM Corporation 1997, 2003.";


    /**
     * Represents the connector object type
     */

    public static final int OBJECT_TYPE_CONNECTOR = 1;

    /**
     * Represents the collaboration object type
     */
    public static final int OBJECT_TYPE_COLLABORATION = 2;

    /**
     * Represents an constant used to delimit error messages
     */
    public static final String CXERR_MESSAGE_DELIM = "%";


}
