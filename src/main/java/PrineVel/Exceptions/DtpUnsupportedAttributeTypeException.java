package PrineVel.Exceptions;

import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.CxExceptionObject;

/** Exception thown when Unsupported BO attribute 
 * encountered in a data object.
 *  
 */
public class DtpUnsupportedAttributeTypeException extends RunTimeEntityException {

  private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

  /** 
   * Creates a new instance with the given CxExceptionObject.
   * @param object CxExceptionObject that contains all the details about this exception.
   */
  public DtpUnsupportedAttributeTypeException(CxExceptionObject object) {

    super(object);
  }

  /**
   * Creates a new instance with the given message.
   * @param message with exception details.
   */
  public DtpUnsupportedAttributeTypeException(String message) {

    super(message);
  }

}
