package PrineVel.PersistentServices;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 * Thrown by the persistent management system when an failure occurs to register accessors of a
 * particular entity type.
 * 
 *
 */

public class AccessorRegistrationException extends InterchangeExceptions
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
	/**
	 * Constructs an exception 
	 * 
	 * @param exception
	 *	the resource bundle entry describing the error
	 */
	public AccessorRegistrationException(CxExceptionObject exception)
	{
		super(exception);
	} // AccessorRegistrationException

	/**
	 * Constructs an exception 
	 * 
	 * @param exceptionMessage
	 *	the exception message
	 */

	public AccessorRegistrationException(String exceptionMessage)
	{
		super(exceptionMessage);
	} // AccessorRegistrationException -- String version

} // class AccessorRegistrationException
