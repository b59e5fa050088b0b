/*
 * A thread that makes one IDLAgent reachable over CORBA under a name taken from configuration,
 * then blocks in the ORB event loop. The constructor works out agentName and agentCorbaName and
 * builds the servant. run() looks the name up: if the lookup throws a CORBA SystemException, the
 * servant is exported and the ORB is run. If the lookup succeeds while the owner is in state 9,
 * deactivate() waits for the old binding to go and the lookup repeats; any other successful lookup
 * logs a fatal message and exits. activate() and deactivate() use the named POA or the root POA
 * depending on whether the agent is unnamed.
 */
package PrineVel.Messaging.IIOP;

import JalvoDor.Agent;
import JalvoDor.AppEnd;
import JalvoDor.AppEndConfig;

import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CxContext;
import PrineVel.CxMsgFormat;

import PrideTia.IConnAgent;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.SystemException;
import org.omg.PortableServer.POAPackage.ObjectNotActive;
import org.omg.PortableServer.POAPackage.ServantAlreadyActive;
import org.omg.PortableServer.POAPackage.ServantNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;

/*
 * A Thread class that binds and publishes the IDLAgent
 * to the name server, and then runs the ORB.
 */
public class IDLAgentServer extends Thread {
    private static final String copyright =
        "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * Exit code used on every fatal path in this class.
     */
    private int ERR_EXIT = -1;

    public IDLAgent theIDLAgent;

    //This is what the client uses to get to us.
    private String agentCorbaName = null;
    private String agentName = null;
    private Agent owner = null;
    /**
     * True when no Agent was supplied; it selects root POA activation instead of a named export
     * and skips named deactivation.
     */
    private boolean unNamedObject = false;

    public IDLAgentServer(Agent caller) {
        if (caller == null) {
            // Figure out what the connector name is
            agentName = AppEndConfig.getConfig().getConfigProp("ConnectorName");
        } else {
            agentName = caller.getName();
        }
        owner = caller;

        String interchName = AppEndConfig.getConfig().getConfigProp("InterchangeName");
        if (caller != null) {
            // For example, InterchangeName "IC" and agent name "Foo" give "ICFooAgent".
            agentCorbaName = interchName + agentName + "Agent";
        } else {
            //Use the object's string form as the identifier
            //for this unnamed agent.
            agentCorbaName = toString();
            unNamedObject = true;
        }


        if (caller != null) {
            theIDLAgent = new IDLAgent(agentCorbaName, caller, this);
        } else {
            theIDLAgent = new IDLAgent(agentCorbaName, this);
        }
    }
    
    public void run() {
        boolean stale = false;
        IConnAgent ref = null;

        if (AppEndConfig.traceLevel >=1 && owner != null) { owner.trace("In IDLAgentServer run()");}

        while(true) {
            try {
                // The helper class is loaded on first use and cached in the static field.
                ref = (IConnAgent) CxCorbaConfig.cxBind( agentCorbaName, iConnAgentHelperClass==null? (iConnAgentHelperClass=classForName("PrideTia.IConnAgentHelper")): iConnAgentHelperClass );

                // With state 9 the old binding is cleared and the loop binds again; any other
                // state leaves the loop with stale still false.
                if (owner.getConnState() == 9) {
                    deactivate();
                } else {
                    break;
                }
            } catch (SystemException ex) {
                // A CORBA system error on lookup is taken to mean the name is free, which leads to
                // export below.
                stale = true;
                ex = null;
                break;
            } catch (Throwable t) {
                //Hard failure of the local ORB or similar.  Clean up.
                CxContext.log.logMsg(t);
                System.exit(ERR_EXIT);
            }
        }
        if (stale) {
            //The name is not bound: export the agent and serve requests.
            activate();
            // The export status is set before orb run, because that call blocks this thread.
            AppEnd.getTheEnd().setagentExportStatus(true);
            //Enter a steady state
            CxCorbaConfig.getOrb().run();
        } else {
                //Make sure the error gets logged
            if ( owner != null ) {
                // A lookup that succeeded outside state 9 means the name is still served, so
                // message 17128 is logged as fatal and the process exits.
                owner.logMsg(CxContext.msgs.generateMsg(17128, CxMsgFormat.XRD_FATAL,
                    agentName,
                    agentCorbaName).getFormattedMsg(),7);
            } else {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(17128, CxMsgFormat.XRD_FATAL,
                    agentName,
                    agentCorbaName).getFormattedMsg());
            }
            agentName = null;
            agentCorbaName = null;
            ref = null;
            System.exit(ERR_EXIT);
        }
    }
    
    public void deactivate() {

        if (AppEndConfig.traceLevel >=1 && owner != null) { owner.trace("In IDLAgentServer deactivate()");}
        try {
            if ( !unNamedObject ) {
                // Only a named object was exported on the named POA. An unnamed object is left
                // active. The object id is the one that the export gave the servant.
                CxCorbaConfig.getNamedPOA().deactivate_object(CxCorbaConfig.getNamedPOA().servant_to_id(theIDLAgent));
            }
        } catch (ServantNotActive ex) {
            CxContext.log.logMsg(ex.getMessage());
        } catch (WrongPolicy ex) {
            CxContext.log.logMsg(ex.getMessage());            
        } catch (ObjectNotActive ex) {
            CxContext.log.logMsg(ex.getMessage());
        }

        // Checks again every 10 seconds until the bound object reports it does not exist or the
        // lookup raises NO_IMPLEMENT or OBJECT_NOT_EXIST. An interrupt only cuts the wait short,
        // and any other error ends the process.
        boolean stillBound = true;
        IConnAgent ref = null;
        while (stillBound) {
            try {
                ref = (IConnAgent) CxCorbaConfig.cxBind( agentCorbaName,
                    iConnAgentHelperClass==null? (iConnAgentHelperClass=classForName("PrideTia.IConnAgentHelper")): iConnAgentHelperClass
                    );
                if (ref._non_existent()) {
                    stillBound = false;
                } else {
                        //Wait for orbd refresh
                    ref = null;
                    Thread.currentThread().sleep(10000);
                }
            } catch (NO_IMPLEMENT ex) {
                stillBound = false;
                ex = null;
            } catch (OBJECT_NOT_EXIST ex) {
                stillBound = false;
                ex = null;
            } catch (InterruptedException ex) {
            } catch (Throwable t) {
                CxContext.log.logMsg(t);
                System.exit(ERR_EXIT);
            }
        }
        

    }

    public void activate() {                
        try {
            if ( unNamedObject ) {
                // An unnamed agent is only activated on the root POA and is never bound under
                // agentCorbaName.
                CxCorbaConfig.getRootPOA().activate_object(theIDLAgent);
            } else {
                CxCorbaConfig.cxExport( agentCorbaName, theIDLAgent );
            }
        } catch (WrongPolicy ex) {
            // Both POA errors are only logged, so run() goes on to start the ORB even if
            // activation failed.
            CxContext.log.logMsg(ex.getMessage());
        } catch (ServantAlreadyActive ex){
            CxContext.log.logMsg(ex.getMessage());
        }
    }

    /**
     * Null until classForName first loads the helper class.
     */
    static Class iConnAgentHelperClass;

    static Class classForName ( String name )
    {
    try
    {
        return Class.forName(name);
    }
    catch (ClassNotFoundException ex)
    {
        // Turns the checked exception into an Error, so the call can be used inside the
        // conditional expressions above.
        throw 
        new NoClassDefFoundError(ex.getMessage());
    }
    }

}
