package PrineVel.Exceptions;

import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.CxExceptionObject;

/**
 * Exception thrown when incompatible MetaDataObject Object encountered while 
 * returning data type for data object (used in conjunction with "parent" attribute)
 * 
 */
public class DtpIncompatibleBOTypeException extends RunTimeEntityException {

  private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

  /**
   * Creates a new instance with the given CxExceptionObject.
   * @param object CxExceptionObject that contains all the details about this exception.
   */
  public DtpIncompatibleBOTypeException(CxExceptionObject object) {

    super(object);
  }

  /**
   * Creates a new instance with the given message.
   * @param message message for the exception.
   */
  public DtpIncompatibleBOTypeException(String message) {

    super(message);
  }

}
