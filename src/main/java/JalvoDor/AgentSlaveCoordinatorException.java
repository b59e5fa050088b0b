package JalvoDor;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 *
 *  This exception is thrown from AgentSlaveCoordinator
 */
public class AgentSlaveCoordinatorException extends InterchangeExceptions {

   private static final String    copyright = "(C) Copyright Sample Vendor 1997, 2003.";

   /**
    * Constructor for the AgentSlaveCoordinatorException object
    *
    * @param exceptionObject
    */
   public AgentSlaveCoordinatorException(CxExceptionObject exceptionObject) {
      // The exception object is passed on unchanged to the base exception, which holds it.
      super(exceptionObject);
   }
}
