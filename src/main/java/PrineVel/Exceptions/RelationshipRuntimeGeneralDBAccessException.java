package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Exception that is thrown when there is a general query error encountered while
 * attempting to access the Persistence Engine Deployment Database (i.e. PEDD)
 */
public class RelationshipRuntimeGeneralDBAccessException extends RelationshipRuntimeDataAccessException {
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	/**
	 * The constructor at this level accepts a String.  The String is
	 * what will be seen when the "get Message" method is issued against
	 * the thrown exception
	 */
	public RelationshipRuntimeGeneralDBAccessException(String aString) {
		super (aString);
	}
	/**
	 * The constructor at this level accepts a CxExceptionObject.  The
	 * CxExceptionObject's "get Message" method's String is
	 * what will be seen when the "get Message" method is issued against
	 * the thrown exception
	 */
	public RelationshipRuntimeGeneralDBAccessException(CxExceptionObject exceptionObj) {
		super (exceptionObj);
	}
	/**
	 * The constructor at this level accepts input parameters.  The final
	 * CxExceptionObject's "get Message" method's String is
	 * what will be seen when the "get Message" method is issued against
	 * the thrown exception
	 * @param exceptionObj - Passed in to construct the final CxExceptionObject.  This provides the message.
	 * @param pse - The underlying persistent session exception kept with this exception.
	 */
	public RelationshipRuntimeGeneralDBAccessException(CxExceptionObject exceptionObj, PersistentSessionException pse) {
		// Delegating to this(exceptionObj) keeps the message path identical to the one-argument
		// constructor; pse is assigned after it.
		this (exceptionObj);
		// The stored cause is kept separately from the message, which still comes only from
		// exceptionObj.
		this.pse = pse;
	}
}
