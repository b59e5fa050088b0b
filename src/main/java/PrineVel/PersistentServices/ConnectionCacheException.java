/*
 * Exception for the connection cache that passes either an existing exception object or a message
 * string straight to InterchangeExceptions.
 */
package PrineVel.PersistentServices;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

public class ConnectionCacheException extends InterchangeExceptions {

  private static final String copyright = "(C) Copyright Example Vendor " +
                                          "1997, 2003.";

  public ConnectionCacheException(CxExceptionObject paramExceptionObject) {
    super(paramExceptionObject);
  }
  public ConnectionCacheException(String paramString) {
    super(paramString);
  }
}
