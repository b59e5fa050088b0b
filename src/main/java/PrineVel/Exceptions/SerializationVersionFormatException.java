/*
 * Exception type that hands its CxExceptionObject unchanged to the InterchangeExceptions
 * constructor and adds no state or behaviour.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

public class SerializationVersionFormatException extends InterchangeExceptions
{
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	public SerializationVersionFormatException(CxExceptionObject cxExceptionObj)
	{
		super (cxExceptionObj);
	}
}
