package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown as a result of a failure of the sync method for the root benchmark object.
 */

public class BenchMarkSyncFailedException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	/**
	 * No-argument form for a sync failure without details.
	 */
	public BenchMarkSyncFailedException() {
		super();
	}

  	/**
  	 * Message-only form, passed unchanged to InterchangeExceptions.
  	 */
  	public BenchMarkSyncFailedException(String message) {
		super(message);
	}

	/**
	 * Carries a prepared CxExceptionObject describing the sync failure.
	 */
	public BenchMarkSyncFailedException(CxExceptionObject object) {
		super(object);
	}

}
