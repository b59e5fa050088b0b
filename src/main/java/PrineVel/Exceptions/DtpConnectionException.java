package PrineVel.Exceptions;

import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.CxExceptionObject;

/**
 * Exception thrown when connection errors occur in the DTP layer.
 */
public class DtpConnectionException extends RunTimeEntityException {

  private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

  /**
   * Creates a new instance with the given message.
   * @param message message for the exception.
   */
  public DtpConnectionException(String message) {

    super(message);
  }

  /**
   * Creates a new instance with the given CxExceptionObject.
   * @param object CxExceptionObject that contains all the details about this exception.
   */
  public DtpConnectionException(CxExceptionObject object) {

    super(object);
  }
}
