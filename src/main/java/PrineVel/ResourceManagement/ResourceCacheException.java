package PrineVel.ResourceManagement;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 * ResourceCacheException is the super class of all
 * the exceptions related to the ResourceCache.
 *
 */
public class ResourceCacheException extends InterchangeExceptions
{
  private final static String copyright = "(C) Copyright Acme 1997, 2003.";

  /**
   * getAvailableResource rewraps a pool failure's exception object with this constructor.
   * createResourcePool uses the text form.
   */
  public ResourceCacheException(CxExceptionObject exceptionObject)
  {
    super(exceptionObject);
  }

  public ResourceCacheException(String exceptionText)
  {
    super(exceptionText);
  }
}
