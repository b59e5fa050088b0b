package PrineVel.ResourceManagement;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 * This class is used to flag an Invalid Resource Class (i.e. the
 * Resource class is not contained in the list of Resource classes 
 * that can be managed by a Resource Adapter)
 */

public class InvalidResourceClassException extends InterchangeExceptions
{
  private final static String copyright = "(C) Copyright Acme 1997, 2003.";

  /**
   * Construct an InvalidResourceClassException with a given
   * CxExceptionObject.
   *
   * @param exceptionObject the given CxExceptionObject
   */
  public InvalidResourceClassException(CxExceptionObject exceptionObject)
  {
    // Keeps the structured details the caller built. The text constructor below carries only a
    // message.
    super(exceptionObject);
  }

  /**
   * Construct an InvalidResourceClassException with a given
   * exception text.
   *
   * @param exceptionText the given exception text.
   */
  public InvalidResourceClassException(String exceptionText)
  {
    super(exceptionText);
  }
}
