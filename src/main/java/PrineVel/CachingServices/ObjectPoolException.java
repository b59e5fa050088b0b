/*
 * Passes either a CxExceptionObject or a message unchanged to its InterchangeExceptions base.
 */
package PrineVel.CachingServices;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.InterchangeExceptions;

/**
 * Unlike the other exceptions in this package, its base is not PersistentSessionException.
 */
public class ObjectPoolException extends InterchangeExceptions
{
   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    public ObjectPoolException(CxExceptionObject exce)
    {
        super(exce);
    }

    public ObjectPoolException(String mesg)
    {
        super(mesg);
    }
}
