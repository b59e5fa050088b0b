/*
 * RelationshipRuntimeDataAccessException subtype adding no state, built from a string or a
 * CxExceptionObject forwarded unchanged up the chain.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class RelationshipRuntimeDataTypeConversionException extends RelationshipRuntimeDataAccessException {
	private final static String copyright = "(C) Copyright Sample Vendor 1997, 2003.";  
	public RelationshipRuntimeDataTypeConversionException(String message)
	{
		super(message);
	}
	
	public RelationshipRuntimeDataTypeConversionException(CxExceptionObject m)
	{
		super(m);
	}
}
