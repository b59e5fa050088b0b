package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown as a result of a cross-reference map failure.
 */

public class CxXrefMapFailedException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Only form takes a CxExceptionObject describing the map failure.
	 */
	public CxXrefMapFailedException(CxExceptionObject object) {
		super(object);
	}
}
