package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/** An exception that's thrown when there's a problem storing or retrieving internally to the runtime. */
public class StatePersistenceException extends InterchangeExceptions {
	/**
	 * This covers failures both storing and retrieving internal runtime state.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";
	
	/** Used by whomever wishes to throw a new exception of this type.
		@param exceptionObj The embedded error message */
	public StatePersistenceException(CxExceptionObject exceptionObj) {
		super(exceptionObj);
	}
}
