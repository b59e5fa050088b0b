package JalvoDor;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

// Class RequestNotProcessedException
// Exception to be thrown by the bmg methods when there is a
// problem while making or responding to a request reply.
public class RequestNotProcessedException extends InterchangeExceptions {
	private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
	/**
	 * Wraps an existing exception object; there is no plain string constructor for this type.
	 */
	public  RequestNotProcessedException(CxExceptionObject err) {
		    super(err);
	}
}
