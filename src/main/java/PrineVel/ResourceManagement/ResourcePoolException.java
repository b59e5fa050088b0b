package PrineVel.ResourceManagement;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 * ResourcePoolException is the super class of all
 * the exceptions related to the ResourcePool.
 */

public class ResourcePoolException extends InterchangeExceptions
{
  private final static String copyright = "(C) Copyright Acme 1997, 2003.";
  /**
   * getAvailableResource rewraps this exception's object in a ResourceCacheException, so the
   * structured details carry across.
   */
  public ResourcePoolException(CxExceptionObject exceptionObject)
  {
    super(exceptionObject);
  }

  public ResourcePoolException(String exceptionText)
  {
    super(exceptionText);
  }
}
