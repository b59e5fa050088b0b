package com.inprise.vbroker.Activation;

/**
 * Stand-in for the VisiBroker activation daemon exception for an implementation that is already registered
 * (com.inprise.vbroker.Activation.DuplicateEntry).
 */
public final class DuplicateEntry extends org.omg.CORBA.UserException
{
    public DuplicateEntry()
    {
        super();
    }
}
