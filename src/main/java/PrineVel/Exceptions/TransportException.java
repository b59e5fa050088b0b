package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * TransportException represent exception thrown by transports.  Specifically,
 * if an exception is thrown by a transport, this exception is thrown.
 */
public class TransportException extends InterchangeExceptions
{
	/**
	 * This is the parent of ServiceCallUncompletedException and UnableToLoginToAppException.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	/**
	 * @param cxExceptionObj A CxExceptionObject object.
	 */
	public TransportException(CxExceptionObject cxExceptionObj)
	{
		super (cxExceptionObj);
	}
}
