package com.inprise.vbroker.CORBA;

/**
 * Stand-in for the VisiBroker ORB extension (com.inprise.vbroker.CORBA.ORB): bind, which finds an
 * object by name. com.inprise.vbroker.orb.ORB implements it on the served ORB.
 */
public interface ORB
{
    org.omg.CORBA.Object bind(String repositoryId, String objectName, String hostName,
                              BindOptions options);

    org.omg.CORBA.Object bind(String poaName, byte[] objectId, String hostName,
                              BindOptions options);
}
