package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown as a result of a failure of the unsync method for the benchmark.
 */

public class BenchmarkUnsyncFailedException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * No-argument form for an unsync failure without details.
	 */
	public BenchmarkUnsyncFailedException() {
		super();
	}

  	/**
  	 * Message-only form passed unchanged to InterchangeExceptions.
  	 */
  	public BenchmarkUnsyncFailedException(String message) {
		super(message);
	}

	/**
	 * Wraps a CxExceptionObject describing why unsync failed.
	 */
	public BenchmarkUnsyncFailedException(CxExceptionObject object) {
		super(object);
	}

}
