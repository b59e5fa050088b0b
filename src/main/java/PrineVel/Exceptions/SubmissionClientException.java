package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * This is the object for exceptions thrown within the Submission Client during business
 * Object submission.
 */
public class SubmissionClientException extends InterchangeExceptions {
	/**
	 * This is raised by the submission client while a business object is being submitted.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	/**
	 * @param cxExceptionObj A CxExceptionObject object.
	 */
	public SubmissionClientException(CxExceptionObject cxExceptionObj) {
		super (cxExceptionObj);
	}
}
