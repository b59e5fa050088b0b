package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * This is thrown when a specific subscriber object is queried for.
 */
public class SubNoSuchSubscriberException extends InterchangeExceptions {
	/**
	 * This is raised when a queried subscriber does not exist.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	public SubNoSuchSubscriberException(CxExceptionObject cxExceptionObj) {
		super (cxExceptionObj);
	}
}
