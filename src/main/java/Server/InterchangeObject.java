package Server;

/**
 * Base of the objects that the Engine runs and keeps in its registry under their name.
 */
public class InterchangeObject {
    /**
     * The only member; the class adds no state or behaviour of its own.
     */
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
}
