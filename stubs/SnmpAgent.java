import PrideTia.ISnmpAgentPOA;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Stand-in for the SNMP agent, a separate program that this code does not hold. It serves
 * PrideTia.ISnmpAgent in the naming service under the name given with -s (the name that
 * StopSNMPAgent, IsSnmpAgentAlive and WaitForSnmpAgentToBeReady take with -s), answers while it
 * runs and exits when it is told to shut down. The naming service is the one that
 * org.omg.CORBA.ORBInitialHost and ORBInitialPort name, by default localhost:14500.
 *
 * Usage: SnmpAgent -sSnmpAgentName
 */
public class SnmpAgent extends ISnmpAgentPOA
{
    private boolean shutdown = false;

    public void testAlive()
    {
    }

    public boolean IisAlive()
    {
        return !isShutdown();
    }

    public synchronized void IshutdownImmediate()
    {
        shutdown = true;
        notifyAll();
    }

    private synchronized boolean isShutdown()
    {
        return shutdown;
    }

    private synchronized void waitForShutdown() throws InterruptedException
    {
        while (!shutdown) {
            wait();
        }
    }

    public static void main(String[] args) throws Exception
    {
        String name = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].startsWith("-s") && args[i].length() > 2) {
                name = args[i].substring(2);
            } else {
                System.out.println("Usage: SnmpAgent -sSnmpAgentName");
                System.exit(1);
            }
        }
        if (name == null) {
            System.out.println("Usage: SnmpAgent -sSnmpAgentName");
            System.exit(1);
        }

        Properties props = (Properties) System.getProperties().clone();
        if (props.getProperty("org.omg.CORBA.ORBInitialHost") == null) {
            props.setProperty("org.omg.CORBA.ORBInitialHost", "localhost");
        }
        if (props.getProperty("org.omg.CORBA.ORBInitialPort") == null) {
            props.setProperty("org.omg.CORBA.ORBInitialPort", "14500");
        }
        ORB orb = ORB.init(new String[0], props);
        POA rootPOA = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        rootPOA.the_POAManager().activate();
        NamingContextExt naming =
            NamingContextExtHelper.narrow(orb.resolve_initial_references("NameService"));

        SnmpAgent agent = new SnmpAgent();
        naming.rebind(naming.to_name(name), rootPOA.servant_to_reference(agent));
        System.out.println("SNMP agent " + name + " is ready");

        agent.waitForShutdown();
        System.out.println("SNMP agent " + name + " is shutting down");
        try {
            naming.unbind(naming.to_name(name));
        } catch (org.omg.CORBA.UserException e) {
            // the name was taken over by another agent
        }
        // waits for the shutdown request to be answered
        orb.shutdown(true);
        System.exit(0);
    }
}
