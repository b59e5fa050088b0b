package PrineVel.BaseRunTimes;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 * RTEInitFailedException indicates that the initialization of an run time 
 * entity instance has failed.
 */
public class RTEInitFailedException extends InterchangeExceptions
{
  private final static String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

  /**
   * Both constructors only pass through to InterchangeExceptions; the class adds no state, just a
   * distinct type to catch.
   */
  public RTEInitFailedException(CxExceptionObject exceptionObject)
  {
	super(exceptionObject);
  }

  public RTEInitFailedException(String exception)
  {
	super(exception);
  }
}
