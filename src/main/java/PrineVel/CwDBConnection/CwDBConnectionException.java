package PrineVel.CwDBConnection;

import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.CxExceptionObject;

/**
 * Base class of all database connection exceptions.
 * All database connection errors including connection,
 * transaction, and SQL exceptions should extend from this class.
 */
public class CwDBConnectionException extends RunTimeEntityException
{
    private static final String copyright =
        "(C) Copyright Acme Software Ltd. 1997, 2003.";
    
    /**
     * The message text is given directly, for example a generated message.
     */
    public CwDBConnectionException(String csMsg)
    {
        super(csMsg);
    }

    /**
     * Wraps an exception object from the persistent layer.
     */
    public CwDBConnectionException(CxExceptionObject excp)
    {
        super(excp);
    }
}
