package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * A exception that occurs when Interchange System Controller is forced into a state where it will recover during start up.
 */
public class BOMInRecoveryException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Takes only a CxExceptionObject; there is no message-only or empty form.
	 */
	public BOMInRecoveryException(CxExceptionObject object) {
		super(object);
	}
}
