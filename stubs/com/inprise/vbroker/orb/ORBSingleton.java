package com.inprise.vbroker.orb;

/**
 * Stand-in for the VisiBroker singleton ORB class (com.inprise.vbroker.orb.ORBSingleton): the
 * served glassfish singleton ORB.
 */
public class ORBSingleton extends com.sun.corba.ee.impl.orb.ORBSingleton
{
}
