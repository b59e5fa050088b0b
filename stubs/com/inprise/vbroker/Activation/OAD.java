package com.inprise.vbroker.Activation;

/**
 * Stand-in for the VisiBroker object activation daemon reference (com.inprise.vbroker.Activation.OAD).
 */
public interface OAD extends OADOperations, org.omg.CORBA.Object,
    org.omg.CORBA.portable.IDLEntity
{
}
