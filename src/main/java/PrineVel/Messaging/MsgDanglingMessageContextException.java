package PrineVel.Messaging;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.MsgDrvException;

/**
 * MsgDanglingMessageContextException
 * A collaboration exception that is thrown when the collab starts off
 * with a MessageContext that is not closed.
 **/

public class MsgDanglingMessageContextException extends MsgDrvException
{

    /**
     * Used only to carry the exception object up to MsgDrvException; it has no state of its own.
     */
    private static final String copyright = "(C) Copyright Northwind Systems 1997, 2003.";

    public MsgDanglingMessageContextException(CxExceptionObject exceptionObject)
    {
        super(exceptionObject);
    }

}
