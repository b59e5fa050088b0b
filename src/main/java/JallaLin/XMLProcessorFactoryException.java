/*
 * Thrown by XMLProcessorFactory when handler classes cannot be loaded; it passes either a message
 * or a CxExceptionObject to its base class.
 */
package JallaLin;

import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.CxExceptionObject;

public class XMLProcessorFactoryException extends RunTimeEntityException
{
	/* Class Variables */
	private static final	String		copyright = "(C) Copyright Example Software 1997, 2003.";

	public XMLProcessorFactoryException(String message)
	{
		super(message);
	}

	public XMLProcessorFactoryException(CxExceptionObject excObj)
	{
		super(excObj);
	}
}
