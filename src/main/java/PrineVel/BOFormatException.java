package PrineVel;

import PrineVel.Exceptions.InterchangeExceptions;

/**
 * Simple exceptions for simple situations. This class involves a simple
 * attribute-based exception. It provides an attribute indicating the
 * attribute that was involved in the exception.
 * <P>
 * These exceptions should be created as part of the exception
 * construction architecture - a CxExceptionObject should be
 * created to describe these exceptions. Usually, doing so is
 * simple using an (XXX)Msg class ...
 * <P>
 * This/these object(s) provide functionality useful to individual
 * collaboration developers.
 */
public class BOFormatException extends InterchangeExceptions {
  private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
    
  /**
   * Create an Object Format Exception.
   *
   * @param exceptObj Represents the "meat" of the exception.
   */
  public BOFormatException( CxExceptionObject exceptObj ) {
    // All detail travels in the exception object passed to the parent. This class adds no fields
    // of its own.
    super ( exceptObj );
  }
}
