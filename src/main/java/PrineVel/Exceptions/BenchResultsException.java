package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown as a result of a failure while handling benchmark results.
 */

public class BenchResultsException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * No-argument form for callers without result details.
	 */
	public BenchResultsException() {
		super();
	}

	/**
	 * Message-only form passed to InterchangeExceptions.
	 */
	public BenchResultsException(String s) {
		super(s);
	}

  /**
   * Wraps a CxExceptionObject for a results failure.
   */
  public BenchResultsException(CxExceptionObject object) {
		super(object);
	}

}
