package JalvoDor;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 *
 *  This exception is thrown when an agent action, such as its shutdown, fails.
 */
public class ActionFailedException extends InterchangeExceptions {

   private static final String    copyright = "(C) Copyright Sample Vendor 1997, 2003.";

   /**
    * Constructor for the ActionFailedException object
    *
    * @param exceptionObject
    */
   public ActionFailedException(CxExceptionObject exceptionObject) {
      // Passes the exception object on to InterchangeExceptions unchanged.
      super(exceptionObject);
   }
}
