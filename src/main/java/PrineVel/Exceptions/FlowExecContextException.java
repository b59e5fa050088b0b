/*
 * Checked exception built from a plain string or a CxExceptionObject; InterchangeExceptions wraps
 * a string into such an object, so both forms carry one.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class FlowExecContextException extends InterchangeExceptions {
	private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	public FlowExecContextException(String message) {
		super(message);
	}

	public FlowExecContextException(CxExceptionObject msg) {
		super(msg);
	}
}
