/*
 * Flow-control exception that wraps a message object, as built by FCSErrList.GetEx, in the
 * platform exception type.
 */
package FlowControl;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

public class FCSException extends InterchangeExceptions
{
	private static final String copyright =
		"(C) Copyright Example Corporation 1997, 2003.";
	
	public FCSException(CxExceptionObject exObj)
	{
		super(exObj);
	}
}
