package com.inprise.vbroker.CORBA;

import org.omg.CORBA.portable.Streamable;

/**
 * Stand-in for the VisiBroker Any (com.inprise.vbroker.CORBA.Any), which hands back a held value
 * into a holder. The served ORB makes its own Anys, so the callers take their stream branch.
 */
public abstract class Any extends org.omg.CORBA.Any
{
    public abstract void extract_Streamable(Streamable holder);
}
