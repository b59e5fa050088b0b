/*
 * Checked exception whose constructor hands its CxExceptionObject to InterchangeExceptions, where
 * getMessage later reads it.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class InitGatewayFailedException extends InterchangeExceptions {

	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	public InitGatewayFailedException(CxExceptionObject obj) {
		super(obj);
	}

}
