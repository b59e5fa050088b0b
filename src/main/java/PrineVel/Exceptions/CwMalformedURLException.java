package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * An generic exception thrown if,
 * when the url specified to the connector is not valid due to syntax,
 * or for an foreseable reason even though the syntax of the url string is ok.
 */
public class CwMalformedURLException extends InterchangeExceptions {


	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Covers both syntax errors and otherwise unusable URLs; only a CxExceptionObject form exists.
	 */
	public CwMalformedURLException(CxExceptionObject object) {
    super(object);
  }

}
