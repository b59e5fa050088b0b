/*
 * Checked exception that signals a requested exit; because the constructor is package-private,
 * only this package can create it.
 */
package Utilities.UIConsole;

public class UIExitException extends Exception {
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	
	UIExitException() {
		super("UI requested the exit");
	}
}
