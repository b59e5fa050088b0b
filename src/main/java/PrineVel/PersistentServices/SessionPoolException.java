package PrineVel.PersistentServices;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 * Thrown when a session pool cannot be set up.
 */
public class SessionPoolException extends InterchangeExceptions {

  private static final String copyright = "(C) Copyright Example Vendor " +
                                          "1997, 2003.";

  /**
   * Takes the exception object holding the generated message, such as message 5014 from
   * SessionPool.
   */
  public SessionPoolException(CxExceptionObject paramExceptionObject) {
    super(paramExceptionObject);
  }
}
