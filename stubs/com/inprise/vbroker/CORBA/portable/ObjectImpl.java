package com.inprise.vbroker.CORBA.portable;

/**
 * Stand-in for the VisiBroker stub base (com.inprise.vbroker.CORBA.portable.ObjectImpl): the
 * portable stub base of the served ORB.
 */
public abstract class ObjectImpl extends org.omg.CORBA.portable.ObjectImpl
    implements com.inprise.vbroker.CORBA.Object
{
}
