/*
 * Checked exception whose constructor passes its CxExceptionObject to InterchangeExceptions for
 * storage.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class PropertyUpdateFailedException extends InterchangeExceptions
{
	private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
	
  public PropertyUpdateFailedException(CxExceptionObject m) 
  {
    super(m);
  } 
}
