package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Exception thrown if there is no element at the requested position.
 *  
 */
public class DtpNoElementAtPositionException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Only form takes a CxExceptionObject describing the empty position.
	 */
	public DtpNoElementAtPositionException(CxExceptionObject object) {
		super(object);
	}

}
