/*
 * Intermediate relationship exception adding no state; the cached data, type conversion and
 * duplicate identity exceptions extend it, and both constructors forward to
 * RelationshipRuntimeException.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class RelationshipRuntimeDataAccessException extends RelationshipRuntimeException {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	/**
	 ***************************************************************************
	 * constructor
	 ***************************************************************************
	 */

  public RelationshipRuntimeDataAccessException(String message)
  {
    super(message);
  }
  
	/**
	 ***************************************************************************
	 * constructor
	 ***************************************************************************
	 */
  public RelationshipRuntimeDataAccessException(CxExceptionObject msg)
  {
    // Leaves the inherited pse field null, since only RelationshipRuntimeException's two-argument
    // constructor sets it.
    super(msg);
  }
  
}
