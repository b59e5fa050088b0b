package com.inprise.vbroker.CORBA;

/**
 * Stand-in for the VisiBroker object reference type (com.inprise.vbroker.CORBA.Object).
 */
public interface Object extends org.omg.CORBA.Object
{
}
