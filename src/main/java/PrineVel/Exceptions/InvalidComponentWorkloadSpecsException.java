/*
 * Checked exception built empty or from a string, which InterchangeExceptions wraps into a
 * CxExceptionObject.
 */
package PrineVel.Exceptions;

public class InvalidComponentWorkloadSpecsException extends InterchangeExceptions{
	private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
	public InvalidComponentWorkloadSpecsException() {
		super();
	}
	
	public InvalidComponentWorkloadSpecsException(String message) {
		super(message);
	}
}
