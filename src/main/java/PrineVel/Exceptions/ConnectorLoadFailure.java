package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown as a result of an unrecoverable failure to load a connector.
 */

public class ConnectorLoadFailure extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Only form takes a CxExceptionObject describing the load failure.
	 */
	public ConnectorLoadFailure(CxExceptionObject object) {
		super(object);
	}

}
