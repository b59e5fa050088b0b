package PrineVel.Exceptions;

/**
 * Thrown as a result of the input file being invalid.
 */

public class BenchInputFileException extends InterchangeExceptions 
{

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Leaves the inherited error message at whatever default the base sets.
	 */
	public BenchInputFileException() {}

	public BenchInputFileException(String msg) 
	{
	// Assigns the inherited field directly instead of calling a message constructor.
	this.errorMessage = msg; 
	}

}
