/*
 * WIPException subtype thrown when the message driver reports a dangling message context, so
 * callers can handle that case separately.
 */
package PrineVel.WIPServices;

import PrineVel.CxExceptionObject;

public class WIPDanglingMessageContextException extends WIPException {
	private static final String
			copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    public WIPDanglingMessageContextException(CxExceptionObject exceptionObject) {
        super(exceptionObject);
    }
}
