/*
 * Checked exception whose constructor passes its CxExceptionObject to InterchangeExceptions, which
 * stores it.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class InvalidMsgDriverHandleException extends InterchangeExceptions {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	public InvalidMsgDriverHandleException(CxExceptionObject m) {
		super(m);
	}
}
