package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * When a control message sent via consume was not completed. 
 * 
 */
public class ConsumeUncompletedException extends TransportException {


  private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

  /**ConsumeUncompletedException- override this exception to use a custom message. 
  * @param obj An CxExceptionObject object that creates message, etc.
  */
  public ConsumeUncompletedException(CxExceptionObject obj)
  {
   super(obj);
  }

}
