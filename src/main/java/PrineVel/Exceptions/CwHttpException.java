/*
 * HTTP failure exception that may also carry a cookie, which callers read back through getCookie.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * HTTP exception that can optionally carry a cookie.
 */
public class CwHttpException extends  InterchangeExceptions{

  private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

  public CwHttpException(CxExceptionObject exc)
  {
    super(exc);
  }

  public CwHttpException(CxExceptionObject exc, String cookie)
  {
    super(exc);
    this.cookie = cookie;
  }

  /**
   * Stays null when the one-argument constructor is used.
   */
  String cookie;

  public String getCookie()
  {
    return cookie;
  }
}
