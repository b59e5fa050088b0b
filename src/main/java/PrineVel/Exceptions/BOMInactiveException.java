package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * A exception that occurs when Interchange System Controller is forced into a state where it will determine if all components are ready.
 */
public class BOMInactiveException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Takes only a CxExceptionObject, which carries all message details for this state.
	 */
	public BOMInactiveException(CxExceptionObject object) {
		super(object);
	}
}
