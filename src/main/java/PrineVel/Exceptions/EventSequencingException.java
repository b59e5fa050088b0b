/*
 * Signals an event sequencing failure; it is built only from a CxExceptionObject, which goes to
 * InterchangeExceptions.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Event Sequencing exception.
 */

public class EventSequencingException extends InterchangeExceptions {

	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	public EventSequencingException(CxExceptionObject object) {
		super(object);
	}

}
