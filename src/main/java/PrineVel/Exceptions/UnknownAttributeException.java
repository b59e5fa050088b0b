/*
 * Exception whose two strings, an exception class label and a message, go unchanged to the
 * CollaborationException constructor.
 */
package PrineVel.Exceptions;

import Collaboration.CollaborationException;

public class UnknownAttributeException extends CollaborationException {
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	public UnknownAttributeException (String excepClass, String message) {
		super (excepClass, message);
	}
}
