/*
 * Exception that passes its exception class label and message strings unchanged to the
 * CollaborationException constructor and adds nothing else.
 */
package PrineVel.Exceptions;

import Collaboration.CollaborationException;

public class UnsupportedAttributeTypeException extends CollaborationException {
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	public UnsupportedAttributeTypeException (String excepClass, String message) {
		super (excepClass, message);
	}
}
