package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Exception that is thrown when a User Error is encountered during a Relationship Service Call
 * Unlike System errors, User Errors do not result in a Traceback
 */
public class RelationshipRuntimeGeneralUserErrorException extends RelationshipRuntimeUserErrorException {
	/**
	 * This is a user error, so it extends the user-error branch and not the data-access branch.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	/**
	 * The constructor at this level accepts a String.  The String is
	 * what will be seen when the "get Message" method is issued against
	 * the thrown exception
	 */
	public RelationshipRuntimeGeneralUserErrorException(String aString) {
		// The text passes straight up the hierarchy, so getMessage returns it unchanged.
		super (aString);
	}
	/**
	 * The constructor at this level accepts a CxExceptionObject.  The
	 * CxExceptionObject's "get Message" method's String is
	 * what will be seen when the "get Message" method is issued against
	 * the thrown exception
	 */
	public RelationshipRuntimeGeneralUserErrorException(CxExceptionObject exceptionObj) {
		super (exceptionObj);
	}
}
