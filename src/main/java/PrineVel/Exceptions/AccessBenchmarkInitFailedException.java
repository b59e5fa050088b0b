package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown as a result of an access benchmark initialization failure.
 */

public class AccessBenchmarkInitFailedException extends BenchMarkInitFailedException {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * No-argument form for callers that have no message or exception object to pass.
	 */
	public AccessBenchmarkInitFailedException() {
		super();
	}

	/**
	 * Passes the plain message string straight through to the benchmark init failure base.
	 */
	public AccessBenchmarkInitFailedException(String s) {
		super(s);
	}

  /**
   * Carries a prepared CxExceptionObject up through BenchMarkInitFailedException.
   */
  public AccessBenchmarkInitFailedException(CxExceptionObject object) {
		super(object);
	}
}
