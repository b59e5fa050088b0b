/*
 * Base checked exception for the package, holding an optional CxExceptionObject and a plain
 * message string; its accessors prefer the object when one is present.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class InterchangeExceptions extends Exception
{
	private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
  
  private CxExceptionObject msg = null;
  public String errorMessage = null;

  /**
   * m must not be null, because its message is read at once.
   */
  public InterchangeExceptions(CxExceptionObject m)
  {
    this.msg = m;
    this.errorMessage = m.getMsg();
  }

  public InterchangeExceptions()
  {
  }

  /**
   * Wraps the string in a new CxExceptionObject so getExceptionObject and getFormattedMessage also
   * work for plain-message exceptions.
   */
  public InterchangeExceptions( String msg) 
  {
    this.errorMessage = msg;
    this.msg = new CxExceptionObject("", 0, 0, msg);
  }

  // falls back to the plain error message when no exception object was given
  public String getMessage() { return msg != null ? msg.getMsg() : errorMessage; }
  
  public CxExceptionObject getExceptionObject(){
    return msg;
  }

  public String getFormattedMessage(){
    String formattedMsg = null;

    if( msg != null ){
          formattedMsg = msg.getFormattedMsg();
    }

    return formattedMsg;
  }

}
