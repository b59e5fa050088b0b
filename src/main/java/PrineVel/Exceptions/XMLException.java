package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * This is thrown when there is a problem with XML parsing or marshalling.
 */
public class XMLException extends InterchangeExceptions {
	/**
	 * This covers both XML parsing and marshalling problems.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	/**
	 * @param exceptionObj A CxExceptionObject object.
	 */
	public XMLException(CxExceptionObject exceptionObj) {
		super (exceptionObj);
	}
}
