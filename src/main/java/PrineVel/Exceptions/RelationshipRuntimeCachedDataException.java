/*
 * Subtype of RelationshipRuntimeDataAccessException that adds no state; its string and
 * CxExceptionObject constructors forward up through RelationshipRuntimeException to
 * InterchangeExceptions.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class RelationshipRuntimeCachedDataException extends RelationshipRuntimeDataAccessException {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	/**
	 ***************************************************************************
	 * Constructor
	 ***************************************************************************
	*/
  public RelationshipRuntimeCachedDataException(String message)
  {
    // The chain ends in InterchangeExceptions, which wraps the string in a new CxExceptionObject.
    super(message);
  }
  
	/**
	 ***************************************************************************
	 * Constructor
	 ***************************************************************************
	*/
  public RelationshipRuntimeCachedDataException(CxExceptionObject msg)
  {
    super(msg);
  }
  
}
