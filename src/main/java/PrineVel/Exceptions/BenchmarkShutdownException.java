package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown as a result of a failure of the shutdown method for the root benchmark object.
 */

public class BenchmarkShutdownException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * No-argument form for a shutdown failure without details.
	 */
	public BenchmarkShutdownException() {
		super();
	}

	/**
	 * Message-only form passed unchanged to the base exception.
	 */
	public BenchmarkShutdownException(String s) {
		super(s);
	}

  /**
   * Wraps a CxExceptionObject describing why shutdown failed.
   */
  public BenchmarkShutdownException(CxExceptionObject object) {
		super(object);
	}

}
