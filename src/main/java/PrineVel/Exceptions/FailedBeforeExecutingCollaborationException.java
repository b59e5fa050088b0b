/*
 * Reports a failure that happens before a collaboration starts executing, with its details in a
 * CxExceptionObject passed to InterchangeExceptions.
 */
package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * Failed before executing collaboration exception.
 */

public class FailedBeforeExecutingCollaborationException extends InterchangeExceptions
{
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	public FailedBeforeExecutingCollaborationException(CxExceptionObject object) {
    super(object);
  }
}
