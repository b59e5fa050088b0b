package PrineVel.Exceptions;

import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.CxExceptionObject;

/**
 * Exception thrown when the CN developer attempts to access an attribute which
 * is not defined in the BO definition.
 */
public class DtpUnknownAttributeException extends RunTimeEntityException {

  private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

  /**
   * Creates a new instance with the given CxExceptionObject
   * @param object CxExceptionObject that contains all the details about this exception.
   */
  public DtpUnknownAttributeException(CxExceptionObject object) {

    super(object);
  }

  /** Creates a new instance with the given message.
   * @param message message for the exception.
   */
  public DtpUnknownAttributeException(String message) {

    super(message);
  }
}
