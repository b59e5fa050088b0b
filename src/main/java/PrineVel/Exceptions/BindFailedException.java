/*
 * Reports a failed bind; it can be built only from a CxExceptionObject, which is passed to
 * InterchangeExceptions.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * A bind failed exception.
 */

public class BindFailedException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	public BindFailedException(CxExceptionObject object) {
		super(object);
	}
}
