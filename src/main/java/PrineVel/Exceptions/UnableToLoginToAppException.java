package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown when the ws client is not able to establish a login session
 * with the server.
 *
 * The Exception class contains all of the appropriate information to log
 * the error.
 *
 */

public class UnableToLoginToAppException extends TransportException
{
	/**
	 * This is a TransportException, so a login failure is handled like any other transport
	 * failure.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";
	public UnableToLoginToAppException(CxExceptionObject cxExceptionObj)
	{
		super (cxExceptionObj );
	}

}
