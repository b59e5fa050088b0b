package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown when a business object spec name is not found.
 */

public class BusObjSpecNameNotFoundException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Only form takes a CxExceptionObject describing the missing spec name.
	 */
	public BusObjSpecNameNotFoundException(CxExceptionObject object) {
		super(object);
	}

}
