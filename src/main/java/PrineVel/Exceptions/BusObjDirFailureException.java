package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown as a result of a business object directory failure.
 */

public class BusObjDirFailureException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Only form takes a CxExceptionObject carrying the directory failure details.
	 */
	public BusObjDirFailureException(CxExceptionObject object) {
		super(object);
	}

}
