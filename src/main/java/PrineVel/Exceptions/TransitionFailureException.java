package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * This is thrown when there is an error with the transition state changes during
 * the Connector processing.
 */
public class TransitionFailureException extends InterchangeExceptions
{
	/**
	 * This is raised when a connector state transition fails during processing.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	public TransitionFailureException(CxExceptionObject cxExceptionObj)
	{
		super (cxExceptionObj);
	}
}
