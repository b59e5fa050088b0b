/*
 * Hands either a CxExceptionObject or a plain message straight to its PersistentSessionException
 * base.
 */
package PrineVel.CachingServices;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.PersistentSessionException;

/**
 * As a sibling of OperationFailedException, it slips past catch blocks for that type.
 */
public class InvalidPoolException extends PersistentSessionException
{
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    public InvalidPoolException(CxExceptionObject exce)
    {
        super(exce);
    }
    public InvalidPoolException(String mesg)
    {
        super(mesg);
    }
}
