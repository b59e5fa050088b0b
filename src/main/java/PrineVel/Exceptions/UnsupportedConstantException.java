/*
 * Unchecked exception built with or without a message; because it extends RuntimeException,
 * callers need not declare or catch it.
 */
package PrineVel.Exceptions;

public class UnsupportedConstantException extends RuntimeException {
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	public UnsupportedConstantException() {
		super();
	}
	public UnsupportedConstantException (String message) {
		super (message);
	}
}
