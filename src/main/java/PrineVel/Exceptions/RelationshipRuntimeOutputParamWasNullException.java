package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * This is the companion to the not-found case: the output parameter exists, but its value was
 * null.
 */
public class RelationshipRuntimeOutputParamWasNullException extends RelationshipRuntimeDataAccessException {
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	/**
	 * The constructor at this level accepts a String.  The String is
	 * what will be seen when the "get Message" method is issued against
	 * the thrown exception
	 */
	public RelationshipRuntimeOutputParamWasNullException(String aString) {
		// The text becomes the getMessage result unchanged.
		super (aString);
	}
	/**
	 * The constructor at this level accepts a CxExceptionObject.  The
	 * CxExceptionObject's "get Message" method's String is
	 * what will be seen when the "get Message" method is issued against
	 * the thrown exception
	 */
	public RelationshipRuntimeOutputParamWasNullException(CxExceptionObject exceptionObj) {
		super (exceptionObj);
	}
}
