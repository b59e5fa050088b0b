package JalvoDor;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

// Class InvalidRequestTagException
// Exception to be thrown by the bmg methods when there is a
// problem with the request tag when making or responding to 
// a request for a reply.
public class InvalidRequestTagException extends InterchangeExceptions {
	/**
	 * Carries the same message form as the other request exceptions, so callers can catch
	 * InterchangeExceptions to handle either.
	 */
	private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
	public  InvalidRequestTagException(CxExceptionObject err) {
		    super(err);
	}
	public  InvalidRequestTagException(String errMsg) {
		    super(errMsg);
	}
}
