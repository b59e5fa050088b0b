package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown when a business object spec name is duplicated.
 */

public class BusObjDuplicateSpecNameException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Only form takes a CxExceptionObject naming the duplicated spec details.
	 */
	public BusObjDuplicateSpecNameException(CxExceptionObject object) {
		super(object);
	}

}
