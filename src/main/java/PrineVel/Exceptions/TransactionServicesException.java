package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * An exception thrown by transaction services that indicates problems with attempts
 * to perform transactions under certain situations. 
 */
public class TransactionServicesException extends PersistentBusinessObjectException
{
	/**
	 * This extends PersistentBusinessObjectException, so persistent business object handlers also
	 * catch it.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	public TransactionServicesException(CxExceptionObject cxExceptionObj)
	{
		super (cxExceptionObj);
	}
}
