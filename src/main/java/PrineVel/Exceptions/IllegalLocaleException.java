/*
 * Checked exception carrying a CxExceptionObject, or built with no detail at all.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class IllegalLocaleException extends InterchangeExceptions {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	public IllegalLocaleException( CxExceptionObject msg ) 
	{ 
		super( msg ); 
	}
  
	/**
	 * Leaves both inherited message fields unset, so getMessage returns null.
	 */
	public IllegalLocaleException()
	{
		super();
	}
  
  
}
