package com.inprise.vbroker.extension;

/**
 * Stand-in for the VisiBroker activation policy (an IDL enum, com.inprise.vbroker.extension.Policy).
 */
public final class Policy implements org.omg.CORBA.portable.IDLEntity
{
    public static final int _SHARED_SERVER = 0;
    public static final Policy SHARED_SERVER = new Policy(_SHARED_SERVER);

    private final int _value;

    private Policy(int value)
    {
        _value = value;
    }

    public int value()
    {
        return _value;
    }
}
