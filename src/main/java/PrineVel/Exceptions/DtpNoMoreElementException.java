package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Exception thrown if there are no more elements.
 *  
 */
public class DtpNoMoreElementException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Only form takes a CxExceptionObject describing the exhausted elements.
	 */
	public DtpNoMoreElementException(CxExceptionObject object) {
		super(object);
	}

}
