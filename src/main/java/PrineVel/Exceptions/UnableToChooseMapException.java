package PrineVel.Exceptions;

import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.CxExceptionObject;

/**
 * This exception occurs when no maps are present in a metabag or when
 * appropriate maps cannot be chosen based on the current state of the
 * metatag
 *
 * The Exception class contains all of the appropriate information to log
 * the error.
 *
 */

public class UnableToChooseMapException extends RunTimeEntityException {
	/**
	 * This extends RunTimeEntityException, not InterchangeExceptions, so InterchangeExceptions
	 * handlers do not catch it.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";
      
	public UnableToChooseMapException (CxExceptionObject cxExceptionObj) {
		// The fixed tag "MapException" is passed with every instance of this class.
		super("MapException", cxExceptionObj);
	}

}
