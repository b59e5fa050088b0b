package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown when attempting to retrieve a connector specific property when one was not found.  
 */
public class ConnectorPropertyNotFound extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Only form takes a CxExceptionObject naming the missing property.
	 */
	public ConnectorPropertyNotFound(CxExceptionObject object) {
		super(object);
	}

}
