package PrineVel.CachingServices;

import PrineVel.CxExceptionObject;

/**
 * This class is an application-specific exception which is used in the locking/
 * unlocking mechanism.
 */
public class LockNotOwnerException extends OperationFailedException
{
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    public LockNotOwnerException(CxExceptionObject exce)
    {
        super(exce);
    }
    public LockNotOwnerException(String mesg)
    {
        super(mesg);
    }
}
