/*
 * Error type for the DOM layer, built from a message or a CxExceptionObject and passed up to
 * InterchangeExceptions.
 */
package PrineVel.dom;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 * Custom DOM exception
 */
public class DOMException
        extends InterchangeExceptions {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    public DOMException(String message) {
        super(message);
    }

    public DOMException(CxExceptionObject i_eofView) {
        super(i_eofView);
    }
}
