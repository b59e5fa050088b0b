package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown when a business object has an invalid verb.
 */

public class BusObjInvalidVerbException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Only form takes a CxExceptionObject describing the rejected verb.
	 */
	public BusObjInvalidVerbException(CxExceptionObject object) {
		super(object);
	}

}
