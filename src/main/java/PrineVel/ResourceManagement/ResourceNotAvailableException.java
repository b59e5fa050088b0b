package PrineVel.ResourceManagement;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 * This class is used to flag a Resource Not Available
 * exception (e.g. the no. of resources available is less
 * than the no. of resources being requested for from the pool.)
 */

public class ResourceNotAvailableException extends InterchangeExceptions
{
  private final static String copyright = "(C) Copyright Acme 1997, 2003.";

  /**
   * Construct a ResourceNotAvailableException with a given
   * CxExceptionObject.
   *
   * @param exceptionObject the given CxExceptionObject
   */
  public ResourceNotAvailableException(CxExceptionObject exceptionObject)
  {
    // Keeps the structured details the caller built. The text constructor below carries only a
    // message, for example when fewer resources remain than were requested.
    super(exceptionObject);
  }

  /**
   * Construct a ResourceNotAvailableException with a given
   * exception text.
   *
   * @param exceptionText the given exception text.
   */
  public ResourceNotAvailableException(String exceptionText)
  {
    super(exceptionText);
  }
}
