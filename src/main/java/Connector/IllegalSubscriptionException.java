package Connector;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 * Class for exception illegal subscription.
 */
public class IllegalSubscriptionException extends InterchangeExceptions {

  private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

  /**
   * constructor
   * @param excobj is ExceptionObject
   */
  public IllegalSubscriptionException (CxExceptionObject excobj){
    // All error details come from the exception object; the class itself adds none.
    super(excobj);
  }
}
