/*
 * Checked exception whose constructor passes its CxExceptionObject to InterchangeExceptions for
 * storage.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class MetaDataNotFoundException extends InterchangeExceptions {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

  public MetaDataNotFoundException( CxExceptionObject msg)
  {
    super( msg);
  }
}
