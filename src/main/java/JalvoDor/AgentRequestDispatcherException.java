/*
 * Signals dispatcher failures, built from either a generated message object or a plain text
 * message.
 */
package JalvoDor;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

public class AgentRequestDispatcherException extends InterchangeExceptions
{
    /**
     * The dispatcher uses this form, passing new generated messages or those taken from wrapped
     * exceptions.
     */
    public AgentRequestDispatcherException(CxExceptionObject errorMessage)
    {
        super(errorMessage);
    }
    
    public AgentRequestDispatcherException(String errorMessage)
    {
        super(errorMessage);
    }
}
