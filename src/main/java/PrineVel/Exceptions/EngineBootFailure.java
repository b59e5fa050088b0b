package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown as a result of an unrecoverable failure to boot engine.
 */
public class EngineBootFailure extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * Only form takes a CxExceptionObject describing the boot failure.
	 */
	public EngineBootFailure(CxExceptionObject object) {
		super(object);
	}

}
