package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Exception that is thrown when an Error caused by a user or the User Service is encountered
 * during a Relationship Service Call.  User Errors do not cause a Traceback
 */
public class RelationshipRuntimeUserErrorException extends RelationshipRuntimeException {
	/**
	 * This is the base class for relationship errors reported as user errors, which is the branch
	 * subclasses pick to avoid a traceback.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	/**
	 * The constructor at this level accepts a String.  The String is
	 * what will be seen when the "get Message" method is issued against
	 * the thrown exception
	 */
	public RelationshipRuntimeUserErrorException(String aString) {
		super (aString);
	}
	/**
	 * The constructor at this level accepts a CxExceptionObject.  The
	 * CxExceptionObject's "get Message" method's String is
	 * what will be seen when the "get Message" method is issued against
	 * the thrown exception
	 */
	public RelationshipRuntimeUserErrorException(CxExceptionObject exceptionObj) {
		// The message comes from the exception object built by the caller.
		super (exceptionObj);
	}
}
