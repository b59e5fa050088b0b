package com.inprise.vbroker.Activation;

/**
 * Stand-in for the VisiBroker activation daemon exception for an implementation that is not registered
 * (com.inprise.vbroker.Activation.NotRegistered).
 */
public final class NotRegistered extends org.omg.CORBA.UserException
{
    public NotRegistered()
    {
        super();
    }
}
