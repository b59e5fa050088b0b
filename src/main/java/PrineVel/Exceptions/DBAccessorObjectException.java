package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown as a result of a database accessor object failure.
 */

public class DBAccessorObjectException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Only form takes a CxExceptionObject describing the accessor failure.
	 */
	public DBAccessorObjectException(CxExceptionObject object) {
		super(object);
	}

}
