package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown as a result of a business object spec session failure.
 */

public class BusObjSpecSessionException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Only form takes a CxExceptionObject describing the session failure.
	 */
	public BusObjSpecSessionException(CxExceptionObject object) {
		super(object);
	}

}
