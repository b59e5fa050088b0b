package PrineVel.CachingServices;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.PersistentSessionException;

/**
 * This class is an application-specific exception which is used in all the major
 * routines of the classes. It is here to catch things that might go wrong having
 * to do with operating on an object. This is usually caused by the case of some
 * routine that does not finish what it needs to do because of an unfinished
 * atomic operation or something like that.
 */

public class OperationFailedException extends PersistentSessionException
{
   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    public OperationFailedException(CxExceptionObject exce)
    {
        super(exce);
    }
    public OperationFailedException(String mesg)
    {
        super(mesg);
    }
}
