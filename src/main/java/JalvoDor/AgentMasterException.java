package JalvoDor;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 *
 *  This exception is thrown from AgentMaster
 */
public class AgentMasterException extends InterchangeExceptions {

   private static final String    copyright = "(C) Copyright Sample Vendor 1997, 2003.";

   /**
    * Constructor for the AgentMasterException object
    *
    * @param exceptionObject
    */
   public AgentMasterException(CxExceptionObject exceptionObject) {
      // Takes the exception object of the wrapped failure, or a generated message, unchanged.
      super(exceptionObject);
   }
}
