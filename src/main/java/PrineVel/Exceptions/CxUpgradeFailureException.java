/*
 * Reports an upgrade failure; it is built only from a CxExceptionObject handed to
 * InterchangeExceptions.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class CxUpgradeFailureException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	public CxUpgradeFailureException(CxExceptionObject object) {
		super(object);
	}
}
