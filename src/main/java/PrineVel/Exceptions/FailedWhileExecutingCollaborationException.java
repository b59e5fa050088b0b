/*
 * Checked exception whose single constructor passes a CxExceptionObject to InterchangeExceptions,
 * which stores it and copies its message.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class FailedWhileExecutingCollaborationException extends InterchangeExceptions {
	private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
	
	public FailedWhileExecutingCollaborationException(CxExceptionObject msg) {
		super(msg);
	}
}
