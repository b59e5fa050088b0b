package PrineVel.Exceptions;

import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.CxExceptionObject;

/**
 * A CxMissingIDException object is an object representation of a translation exception.
 * These exceptions are thrown when errors occur within the translation process.
 */
 
public class CxMissingIDException extends RunTimeEntityException {

  private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

  /**
   * Always passes the fixed label "MapException" with the object, whatever the caller supplies.
   */
  public CxMissingIDException(CxExceptionObject object) {
    super("MapException", object);
  }

}
