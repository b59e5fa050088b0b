package PrineVel.Exceptions;

import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.CxExceptionObject;

/**
 * Exception thrown when illegal date data detected while
 * cw data model processing operation.
 */
public class DtpDateException extends RunTimeEntityException {

  private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

  /**
   * Creates a new instance with the given CxExceptionObject.
   * @param object CxExceptionObject that contains all the details about this exception.
   */
  public DtpDateException(CxExceptionObject object) {

    super(object);
  }

  /**
   * Creates a new instance with the given message.
   * @param message message for the exception.
   */
  public DtpDateException(String message) {

    super(message);
  }

}
