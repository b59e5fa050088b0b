package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * The exception scenario is when developers attempt to lookup data from a persistent entity
 * that is only set to exist temporarily. Most likely, this is a sign that the developer should
 * be accessing the runtime data objects rather than the underlying persistent store stub.
 */
public class TempPersistentEntityException extends InterchangeExceptions {
	/**
	 * This is raised when data is looked up from a persistent entity that exists only temporarily;
	 * use the runtime data objects instead.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	/** Standard constructor for the exception. Input is a very long explanation of the problem.
		@param message The error message output to the log
	 */
	public TempPersistentEntityException(String message) {
		// The plain message is what goes to the log.
		super (message);
	}
	
	/** Constructor for the exception. Input is a very long explanation of the problem.
		@param cxExceptionObj A pre-built CxExceptionObject that explains the details of the entity involved.
	 */

	public TempPersistentEntityException(CxExceptionObject cxExceptionObj) {
		// The exception object carries the details of the entity involved.
		super (cxExceptionObj);
	}
}
