package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * This is a data-access failure raised when an expected output parameter is absent; it is distinct
 * from the parameter being present but null.
 */
public class RelationshipRuntimeOutputParamNotFoundException extends RelationshipRuntimeDataAccessException {
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	/**
	 * The constructor at this level accepts a String.  The String is
	 * what will be seen when the "get Message" method is issued against
	 * the thrown exception
	 */
	public RelationshipRuntimeOutputParamNotFoundException(String aString) {
		// The text becomes the getMessage result unchanged.
		super (aString);
	}
	/**
	 * The constructor at this level accepts a CxExceptionObject.  The
	 * CxExceptionObject's "get Message" method's String is
	 * what will be seen when the "get Message" method is issued against
	 * the thrown exception
	 */
	public RelationshipRuntimeOutputParamNotFoundException(CxExceptionObject exceptionObj) {
		super (exceptionObj);
	}
}
