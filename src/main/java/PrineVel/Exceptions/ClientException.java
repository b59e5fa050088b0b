package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * If a client cannot connect to a remote server for any reason (address not found, host not found etc) it should throw this exception.
 */
public class ClientException extends TransportException {


  private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

  /**ClientException- override this exception to use a custom message. 
  * @param obj An CxExceptionObject object that creates message, etc.
  */
  public ClientException(CxExceptionObject obj)
  {
   super(obj);
  }

}
