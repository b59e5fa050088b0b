package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown as a result of an unrecoverable failure of the benchmark initialization method for the root benchmark object.
 */

public class BenchMarkInitFailedException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * No-argument form, used when no details are available.
	 */
	public BenchMarkInitFailedException() {
		super();
	}

  /**
   * Carries a prepared CxExceptionObject; AccessBenchmarkInitFailedException passes its object
   * here.
   */
  public BenchMarkInitFailedException(CxExceptionObject object) {
		super(object);
	}

  /**
   * Message-only form, also reached from AccessBenchmarkInitFailedException(String).
   */
  public BenchMarkInitFailedException(String message) {super(message);}
}
