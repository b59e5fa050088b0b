package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown as a result of an unrecoverable runtime exception.
 */

public class BenchmarkRuntimeException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * No-argument form; AccessBenchmarkRuntimeException() reaches this.
	 */
	public BenchmarkRuntimeException() {
		super();
	}

	/**
	 * Message-only form, also reached from AccessBenchmarkRuntimeException(String).
	 */
	public BenchmarkRuntimeException(String s) {
		super(s);
	}

  /**
   * CxExceptionObject form, shared with AccessBenchmarkRuntimeException.
   */
  public BenchmarkRuntimeException(CxExceptionObject object) {
		super(object);
	}

}
