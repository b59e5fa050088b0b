/*
 * MonitorException subtype built only from a CxExceptionObject, forwarded through MonitorException
 * to InterchangeExceptions.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class MethodNotImplementedException extends MonitorException {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

  public MethodNotImplementedException(CxExceptionObject msg)
  {
    super(msg);
  }
  
}
