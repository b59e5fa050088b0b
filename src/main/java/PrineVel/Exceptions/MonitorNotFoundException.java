/*
 * MonitorException subtype built only from a plain string, which the base wraps into a
 * CxExceptionObject.
 */
package PrineVel.Exceptions;

public class MonitorNotFoundException extends MonitorException {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

  public MonitorNotFoundException(String msg)
  {
    super(msg);
  }
  
}
