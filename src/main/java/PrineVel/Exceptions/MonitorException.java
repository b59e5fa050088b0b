/*
 * Base for the monitor exceptions; it accepts a plain string or a CxExceptionObject and forwards
 * either to InterchangeExceptions.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class MonitorException extends InterchangeExceptions {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

  public MonitorException(String msg)
  {
    super(msg);
  }
  public MonitorException(CxExceptionObject msg)
  {
    super(msg);
  }
  
}
