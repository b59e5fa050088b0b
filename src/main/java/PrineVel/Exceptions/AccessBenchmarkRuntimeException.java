/*
 * Signals an unrecoverable runtime failure in the access benchmark; each constructor passes its
 * argument to the matching BenchmarkRuntimeException constructor and adds no state of its own.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Thrown as a result of an unrecoverable runtime exception.
 */

public class AccessBenchmarkRuntimeException extends BenchmarkRuntimeException {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	public AccessBenchmarkRuntimeException() {
		super();
	}

	public AccessBenchmarkRuntimeException(String s) {
		super(s);
	}

  public AccessBenchmarkRuntimeException(CxExceptionObject object) {
		super(object);
	}
}
