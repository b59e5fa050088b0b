/*
 * Checked exception built with no detail, from a CxExceptionObject or from a plain string.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class InvalidBenchBOException extends InterchangeExceptions
{
	private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
  public InvalidBenchBOException()
  {
		super();
  }
  public InvalidBenchBOException(CxExceptionObject m) 
  {
    super(m);
  }
  /**
   * Sets only errorMessage, so with no exception object getMessage falls back to it and
   * getFormattedMessage returns null.
   */
  public InvalidBenchBOException(String message) {
	  this.errorMessage = message;
  }
}
