package JalvoDor;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 *
 *  This exception is thrown from AgentSlaveConnection
 */
public class AgentSlaveConnectionException extends InterchangeExceptions {

   private static final String    copyright = "(C) Copyright Sample Vendor 1997, 2003.";

   /**
    * Constructor for the AgentSlaveConnectionException object
    *
    * @param exceptionObject
    */
   public AgentSlaveConnectionException(CxExceptionObject exceptionObject) {
      // Wraps the exception object taken from a failed controller call or a generated message.
      super(exceptionObject);
   }

   /**
    * Constructor for the AgentSlaveConnectionException object
    *
    * @param <em>String</em>
    */
   public AgentSlaveConnectionException(String msg) {
      // Builds the exception from a plain message text.
      super(msg);
   }
}
