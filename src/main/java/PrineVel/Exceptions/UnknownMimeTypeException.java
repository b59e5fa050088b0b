package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * This is thrown when an unknown mime type is found.
 */
public class UnknownMimeTypeException extends InterchangeExceptions {
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	/**
	 * This is public static text; it is not used to build any message.
	 */
	static public final String copyrights = "Licensed Material - Property of Examplesoft " +
                                           "Examplesoft(R) ValreDor(R) Servers(R) Version 4.0.1, 5724-C10. " +
                                           "(C) Copyright Examplesoft 1997-2002 - All Rights Reserved. " +
                                           "US Government Users Restricted Rights - Use, duplication or " +
                                           "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

	/**
	 * @param exceptionObj A CxExceptionObject object.
	 */
	public UnknownMimeTypeException(CxExceptionObject exceptionObj) {
		// This is raised when a mime type is not recognized.
		super (exceptionObj);
	}
}
