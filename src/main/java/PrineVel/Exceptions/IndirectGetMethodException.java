/*
 * MonitorException subtype built only from a CxExceptionObject, which travels through
 * MonitorException to InterchangeExceptions.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class IndirectGetMethodException extends MonitorException {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

  public IndirectGetMethodException(CxExceptionObject msg)
  {
    super(msg);
  }
  
}
