package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Exception thrown if an incompatible data format is encountered.
 *  
 */
public class DtpIncompatibleFormatException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Only form takes a CxExceptionObject describing the incompatible format.
	 */
	public DtpIncompatibleFormatException(CxExceptionObject object) {
		super(object);
	}

}
