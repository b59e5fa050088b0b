/*
 * Signals that a collaboration failed to initialize; the single constructor passes its
 * CxExceptionObject through to InterchangeExceptions.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Exception class for Collaboration init failure
 */
public class CxCollaborationInitFailedException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	public CxCollaborationInitFailedException(CxExceptionObject object) {
		super(object);
	}

}
