package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown when a request made to a ws server does not complete in the
 * configured time limit
 */
public class ServiceCallUncompletedException extends TransportException {
	/**
	 * This is a TransportException subtype, so a transport-level handler also catches call
	 * timeouts.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	/**
	 * @param exceptionObject A CxExceptionObject object.
	 */
	public ServiceCallUncompletedException(CxExceptionObject exceptionObject) {
		super (exceptionObject);
	}
}
