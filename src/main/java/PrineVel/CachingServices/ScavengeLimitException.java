/*
 * Passes either a CxExceptionObject or a message unchanged to its PersistentSessionException base.
 */
package PrineVel.CachingServices;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.PersistentSessionException;

/**
 * Handlers that catch OperationFailedException miss it, since it derives from
 * PersistentSessionException directly.
 */
public class ScavengeLimitException extends PersistentSessionException
{
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    public ScavengeLimitException(CxExceptionObject exce)
    {
        super(exce);
    }
    public ScavengeLimitException(String mesg)
    {
        super(mesg);
    }
}
