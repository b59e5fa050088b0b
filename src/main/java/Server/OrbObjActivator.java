package Server;

import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.Exceptions.CorbaActiveObjException;

import org.omg.PortableServer.Servant;

/**
 * Activates servants on the ORB's root POA and hands back their object references.
 */
public class OrbObjActivator {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * Activates the servant, if it is not active yet, and returns its reference.
     */
    public static org.omg.CORBA.Object registerObject(Servant servant) throws CorbaActiveObjException {
        try {
            // Both POA failures are rethrown as CorbaActiveObjException carrying the original
            // text, so callers handle a single exception type.
            return CxCorbaConfig.getRootPOA().servant_to_reference(servant);
        } catch (org.omg.PortableServer.POAPackage.ServantNotActive e) {
            throw new CorbaActiveObjException(e.toString());
        } catch (org.omg.PortableServer.POAPackage.WrongPolicy e) {
            throw new CorbaActiveObjException(e.toString());
        }
    }
}
