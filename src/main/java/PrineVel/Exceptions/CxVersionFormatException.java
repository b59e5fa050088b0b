/*
 * Signals a malformed version value; its details travel in the CxExceptionObject passed to the
 * InterchangeExceptions constructor.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown for a malformed version.
 */

public class CxVersionFormatException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	public CxVersionFormatException(CxExceptionObject object) {
		super(object);
	}

}
