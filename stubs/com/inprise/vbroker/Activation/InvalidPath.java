package com.inprise.vbroker.Activation;

/**
 * Stand-in for the VisiBroker activation daemon exception for a program path it cannot start
 * (com.inprise.vbroker.Activation.InvalidPath).
 */
public final class InvalidPath extends org.omg.CORBA.UserException
{
    public InvalidPath()
    {
        super();
    }
}
