/*
 * Checked exception whose constructor passes its CxExceptionObject to InterchangeExceptions for
 * storage.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class NoRuntimeUpdateException extends InterchangeExceptions {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

  public NoRuntimeUpdateException(CxExceptionObject msg)
  {
    super(msg);
  }
}
