package com.inprise.vbroker.orb;

import com.inprise.vbroker.CORBA.BindOptions;
import com.inprise.vbroker.PortableServerExt.BindSupportPolicyValue;

import java.util.Properties;

import org.omg.CORBA.Any;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.PolicyError;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;

/**
 * Stand-in for the VisiBroker ORB class (com.inprise.vbroker.orb.ORB), on the served glassfish ORB.
 * bind looks the object name up in the naming service; the Smart Agent address settings
 * (vbroker.agent.addr, vbroker.agent.port) name that service when no ORBInitialHost/Port is set,
 * and by default it is the one at localhost:14500. Persistent POAs get a server id and listen on
 * the port of the vbroker.se.iiop_tp.scm.iiop_tp.listener.port setting, or on any port. The
 * bind support policy is accepted and kept. Like a bind that finds no Smart Agent, a connection
 * that is refused fails within about a second (com.sun.corba.ee.transport.ORBTCPConnectTimeouts
 * overrides that), not after the served ORB's minute of retries.
 */
public class ORB extends com.sun.corba.ee.impl.orb.ORBImpl
    implements com.inprise.vbroker.CORBA.ORB
{
    private static final String INITIAL_HOST = "org.omg.CORBA.ORBInitialHost";
    private static final String INITIAL_PORT = "org.omg.CORBA.ORBInitialPort";
    private static final String SERVER_ID = "org.omg.CORBA.ORBServerId";
    private static final String PERSISTENT_PORT = "com.sun.corba.ee.POA.ORBPersistentServerPort";
    private static final String LISTENER_PORT = "vbroker.se.iiop_tp.scm.iiop_tp.listener.port";
    private static final String CONNECT_TIMEOUTS = "com.sun.corba.ee.transport.ORBTCPConnectTimeouts";

    protected void set_parameters(String[] args, Properties props)
    {
        Properties p = new Properties();
        if (props != null) {
            p.putAll(props);
        }
        if (p.getProperty(INITIAL_HOST) == null) {
            p.setProperty(INITIAL_HOST, p.getProperty("vbroker.agent.addr", "localhost"));
        }
        if (p.getProperty(INITIAL_PORT) == null) {
            p.setProperty(INITIAL_PORT, p.getProperty("vbroker.agent.port", "14500"));
        }
        if (p.getProperty(CONNECT_TIMEOUTS) == null) {
            // first wait, most time waited in all (ms), growth of each wait (%)
            p.setProperty(CONNECT_TIMEOUTS, "100:1000:100");
        }
        if (p.getProperty(SERVER_ID) == null) {
            p.setProperty(SERVER_ID, "1");
        }
        if (p.getProperty(PERSISTENT_PORT) == null) {
            // port 0: a port of the system's choosing
            p.setProperty(PERSISTENT_PORT, p.getProperty(LISTENER_PORT, "0"));
        }
        super.set_parameters(args, p);
    }

    /**
     * hostName and options are ignored, whereas VisiBroker's bind looks only on the named host.
     */
    public org.omg.CORBA.Object bind(String repositoryId, String objectName, String hostName,
                                     BindOptions options)
    {
        // A null name fails here; VisiBroker's bind then takes any object of the repository id.
        if (objectName == null) {
            throw new OBJECT_NOT_EXIST("no object name to bind " + repositoryId);
        }
        try {
            NamingContextExt root =
                NamingContextExtHelper.narrow(resolve_initial_references("NameService"));
            org.omg.CORBA.Object obj = root.resolve_str(objectName);
            if (repositoryId != null && !obj._is_a(repositoryId)) {
                throw new OBJECT_NOT_EXIST(objectName + " is not a " + repositoryId);
            }
            return obj;
        } catch (org.omg.CORBA.UserException e) {
            throw new OBJECT_NOT_EXIST(objectName + ": " + e);
        }
    }

    /** The object id is the name that the object was exported under. */
    public org.omg.CORBA.Object bind(String poaName, byte[] objectId, String hostName,
                                     BindOptions options)
    {
        return bind(null, new String(objectId), hostName, options);
    }

    public synchronized org.omg.CORBA.Policy create_policy(int type, Any value) throws PolicyError
    {
        // The value is ignored, unlike VisiBroker's ORB, whose policy holds it.
        if (type == BindSupportPolicyValue.POLICY_TYPE) {
            return new BindSupportPolicy(type);
        }
        return super.create_policy(type, value);
    }

    private static class BindSupportPolicy extends org.omg.CORBA.LocalObject
        implements org.omg.CORBA.Policy
    {
        private final int type;

        BindSupportPolicy(int type)
        {
            this.type = type;
        }

        public int policy_type()
        {
            return type;
        }

        public org.omg.CORBA.Policy copy()
        {
            return new BindSupportPolicy(type);
        }

        public void destroy()
        {
        }
    }
}
