/*
 * Checked exception for controller failures, built either from a framework exception object, as
 * when a TransportException is rewrapped, or from a plain error string.
 */
package JalvoDor;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

public class AgentSlaveControllerException extends InterchangeExceptions
{
    private final static String copyright = "(C) Copyright Example Vendor Ltd 1997, 2003.";

    public AgentSlaveControllerException(CxExceptionObject o)
    {
        super(o);
    }

    public AgentSlaveControllerException(String errorString)
	{
		super(errorString);
	}
}
