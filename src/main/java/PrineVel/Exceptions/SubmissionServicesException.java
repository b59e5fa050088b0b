package PrineVel.Exceptions;

import PrineVel.CxExceptionObject;

/**
 * An exception thrown by submission services that indicates problems with attempts
 * to perform submissions under certain situations. 
 */
public class SubmissionServicesException extends InterchangeExceptions
{
	/**
	 * This is raised by submission services when a submission is attempted in an unsupported
	 * situation.
	 */
	static private final String copyright = "(C) Copyright Examplesoft 1997, 2003.";

	public SubmissionServicesException(CxExceptionObject cxExceptionObj)
	{
		super (cxExceptionObj);
	}
}
