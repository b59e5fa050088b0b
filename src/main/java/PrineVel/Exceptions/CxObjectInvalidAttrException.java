package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown as a result of an Attempt to access an attribute that does not exist in the BO.
 */
public class CxObjectInvalidAttrException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Only form takes a CxExceptionObject naming the invalid attribute.
	 */
	public CxObjectInvalidAttrException(CxExceptionObject object) {
		super(object);
	}

}
