package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Exception that is thrown when an Error is encountered with the Meta-Data during a Relationship
 * Service Call.  User Errors do not result in a Traceback
 */
public class RelationshipRuntimeMetaDataErrorException extends RelationshipRuntimeUserErrorException {
	/**
	 * Metadata problems are filed under user errors, so callers that catch
	 * RelationshipRuntimeUserErrorException also catch these.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	/**
	 * The constructor at this level accepts a String.  The String is
	 * what will be seen when the "get Message" method is issued against
	 * the thrown exception
	 */
	public RelationshipRuntimeMetaDataErrorException(String aString) {
		super (aString);
	}
	/**
	 * The constructor at this level accepts a CxExceptionObject.  The
	 * CxExceptionObject's "get Message" method's String is
	 * what will be seen when the "get Message" method is issued against
	 * the thrown exception
	 */
	public RelationshipRuntimeMetaDataErrorException(CxExceptionObject exceptionObj) {
		// The message comes from the exception object built by the caller.
		super (exceptionObj);
	}
}
