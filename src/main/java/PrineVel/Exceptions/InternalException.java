/*
 * Checked exception whose constructor passes its CxExceptionObject straight to
 * InterchangeExceptions.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class InternalException extends InterchangeExceptions {
	private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
	
	public InternalException(CxExceptionObject msg) {
		super(msg);
	}
}
