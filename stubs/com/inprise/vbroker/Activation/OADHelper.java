package com.inprise.vbroker.Activation;

/**
 * Stand-in for the helper of the VisiBroker object activation daemon
 * (com.inprise.vbroker.Activation.OADHelper). bind asks the ORB for the daemon; no daemon runs
 * with the stand-in ORB, so a bind ends in a CORBA system exception, which the callers take as
 * "no OAD".
 */
public final class OADHelper
{
    public static OAD bind(org.omg.CORBA.ORB orb)
    {
        return bind(orb, null);
    }

    public static OAD bind(org.omg.CORBA.ORB orb, String hostName)
    {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB) orb).bind(
            id(), (String) null, hostName, null);
        if (!(obj instanceof OAD)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        return (OAD) obj;
    }

    private static String id()
    {
        return "IDL:com/inprise/vbroker/Activation/OAD:1.0";
    }
}
