package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * If an app does not send a response reply within the default or configured timeout period. 
 * 
 */
public class AppResponseTimeoutException extends TransportException {


  private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

  /**AppResponseTimeoutException- override this exception to use a custom message. 
  * @param obj An CxExceptionObject object that creates message, etc.
  */
  public AppResponseTimeoutException(CxExceptionObject obj)
  {
   super(obj);
  }

}
