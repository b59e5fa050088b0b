/*
 * Connects one connector agent to the OAD. When the OADAutoRestartAgent setting is "true",
 * register builds the agent's JVM command line and an environment from system properties,
 * registers them with oadRegister and exports an IOadTriggerImpl under the OAD name; unregister
 * does its work only when that setting is not "true". activate starts one background thread that
 * triggers the agent through oadActivate, sleeps, and checks the bus object manager until the
 * agent is connected, auto restart is off or retries run out. Names are derived once: server "S1"
 * and connector "Foo" give "S1FooAgent" and "OADS1FooAgent". The caller and the thread share the
 * name, manager and config fields.
 */
package PrineVel.Activation;

import JalvoDor.AppEnd;
import JalvoDor.AppEndConfig;

import Connector.BusObjManager;
import Connector.ControllerEndConfig;

import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CorbaServices.IOadTriggerImpl;
import PrineVel.CwJVMConfig;
import PrineVel.CxContext;
import PrineVel.CxHashMap;
import PrineVel.EngineGlobals;
import PrineVel.Connectors.ConnectorConstants;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.CxMsgFormat;

import Server.Engine;
import Server.InterchangeServerMain;

import com.inprise.vbroker.Activation.DuplicateEntry;

import org.omg.PortableServer.POAPackage.ObjectNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;

/**
 *
 * Activation service that registers a connector agent with the OAD and,
 * while the agent is not connected and auto restart is enabled, triggers
 * the agent through the OAD.
 *
 * @see ActivationBase
 */
public class OADAgentActivation
    extends ActivationBase
    implements ActivationService {

    private static final String copyright =
        "(C) Copyright Example Systems 1997, 2003.";

    private String agentCorbaName=null;

    String connectorName = null;

    String oadAgentCorbaName = null;

    Engine engine;

    BusObjManager theBusObjMgr ;

    ControllerEndConfig connEndConfig = null;
    private Object activationSemaphore = new Object();

    public static final String AGENT_STR = "Agent";
    public static final String ICSNAME_STR = "InterchangeName";
    public static final String OAD_STR = "OAD";

    public OADAgentActivation() {

    }


    /**
     * Set just before the thread starts and cleared when its run method ends; while it is true,
     * activate returns at once.
     */
    boolean activationThreadStarted = false;

    public void activate( String connName) throws ActivationException{

        if ( activationThreadStarted ) {
            return;
        }

        connectorName = connName;

        // Only the first call that finds agentCorbaName null derives both names, from the running
        // server's name; later calls keep them even if connName differs.
        if ( agentCorbaName == null){
            agentCorbaName= InterchangeServerMain.getServerName() + connectorName + AGENT_STR;
            oadAgentCorbaName = OAD_STR + agentCorbaName;
        }

        // get the connector config and return if the agent is already
        // connected or auto restart is off

        try {
            // If the manager is found and the agent is already connected or auto restart is off,
            // no thread is started. If the lookup throws, the manager is cleared and the thread
            // retries the lookup after each sleep.
            engine = EngineGlobals.getEngine();
            theBusObjMgr = (BusObjManager)engine.getInterchangeObject(connectorName);
            if ( theBusObjMgr != null ) {
                connEndConfig = theBusObjMgr.getControllerEndConfig();
                if ( theBusObjMgr.getConnectedToAgent() || !theBusObjMgr.getAutoRestartAgent() ) {
                    return;
                }
            }
        } catch ( InterchangeExceptions eills ) {
            theBusObjMgr = null;
        }


        // OAD Activation thread

        Thread oadThread = new Thread("OAD Activation Thread of - "+agentCorbaName) {

            public void run(){
                try {

                    String st;

                    // Defaults are 10 tries spaced 1 minute apart; the config values below replace
                    // them when a manager is known.
                    int count = 0;

                    // default max retry
                    int maxRetry    = 10;
                    int retryTimeInterval = 1;



                    // get retry param from config file
                    // if no configfile, theBusObjMgr==null, use default
                    if ( theBusObjMgr != null ) {

                        try {
                            // A non-numeric value falls back to the connector default for the
                            // property, and any other failure keeps the built-in default.
                            st = connEndConfig.getProperty("OADMaxNumRetry");
                            maxRetry = Integer.parseInt(st);
                        } catch ( NumberFormatException efe ) {
                            maxRetry = Integer.parseInt(ConnectorConstants.getDefaultValue("OADMaxNumRetry"));
                        } catch ( Exception eien ) {}


                        try {
                            st = connEndConfig.getProperty("OADRetryTimeInterval");
                            retryTimeInterval = Integer.parseInt(st);
                        } catch ( NumberFormatException efe ) {
                            retryTimeInterval = Integer.parseInt(ConnectorConstants.getDefaultValue("OADRetryTimeInterval"));
                        } catch ( Exception eien ) {}

                    }


                    // trigger the agent until it is connected, auto restart
                    // is turned off or the retries are used up
                    while ( count < maxRetry ) {
                        count++;
                        if ( connEndConfig != null ) {
                            if ( connEndConfig.isTraceEnabled() ) {
                                theBusObjMgr.trace("Activation Service: restart connector agent, retry count = " + count );
                            }
                        }
                        try {
                            oadActivate(oadAgentCorbaName);
                        } catch (ActivationException e) {
                            CxContext.log.logMsg(CxContext.msgs.generateMsg(24103, CxMsgFormat.XRD_ERROR));
                        }

                        try {
                            // The interval is in minutes, so 1 becomes 60000 ms; an interrupt is
                            // logged and the loop goes on.
                            Thread.currentThread().sleep( ( retryTimeInterval * 1 ) * 60000 );
                        } catch ( InterruptedException eie ) {
                            CxContext.log.logMsg(eie.getMessage());
                        }


                        try {
                            // Retry the lookup if it failed earlier. If the manager is still not
                            // registered, the loop goes on to the next retry.
                            if ( theBusObjMgr == null ) {

                                // Limits reread here apply to the count already reached: at count
                                // 4, a new maxRetry of 3 ends the loop. Only NumberFormatException
                                // is caught in this block, so other failures end the thread
                                // through the outer handler.
                                engine = EngineGlobals.getEngine();
                                theBusObjMgr = (BusObjManager)engine.getInterchangeObject(connectorName);
                                if ( theBusObjMgr == null ) {
                                    continue;
                                }

                                connEndConfig = theBusObjMgr.getControllerEndConfig();
                                try {
                                    st = connEndConfig.getProperty("OADMaxNumRetry");
                                    maxRetry = Integer.parseInt(st);
                                } catch ( NumberFormatException efe ) {
                                    maxRetry = Integer.parseInt(ConnectorConstants.getDefaultValue("OADMaxNumRetry"));
                                }

                                try {
                                    st = connEndConfig.getProperty("OADRetryTimeInterval");
                                    retryTimeInterval = Integer.parseInt(st);
                                } catch ( NumberFormatException efe ) {
                                    retryTimeInterval = Integer.parseInt(ConnectorConstants.getDefaultValue("OADRetryTimeInterval"));
                                }

                            }

                            // The loop keeps going while the agent is still disconnected with auto
                            // restart on; otherwise the break below stops retrying.
                            if ( !theBusObjMgr.getConnectedToAgent() && theBusObjMgr.getAutoRestartAgent() ) {
                                continue;
                            }
                        } catch ( InterchangeExceptions eills ) {
                            theBusObjMgr = null;
                            continue;
                        }
                        break;
                    }


                    // Logged both when the agent connects and when the retries run out.
                    CxContext.log.logMsg(CxContext.msgs.generateMsg(24104, CxMsgFormat.XRD_INFO));


                } catch( OutOfMemoryError om ) {
                    // The flag is cleared and logging is attempted, which may itself fail for lack
                    // of memory, before the process exits with status -1.
                    activationThreadStarted = false;
                    try {
                        CxContext.log.logMsg(om);
                    } catch ( OutOfMemoryError iloom ) {}
                    while(true) {
                        System.exit( -1 );
                    }
                } catch ( Throwable t ){
                    CxContext.log.logMsg(t);
                }
                // Clearing the flag lets a later activate call start a new thread.
                activationThreadStarted = false;
            }
        };


        if ( !activationThreadStarted ) {
            activationThreadStarted = true;
            oadThread.start();
        }


    }



    /**
    * Registers the connector agent with the OAD and exports the trigger
    * when the agent is set up to restart automatically.
    *
    **/
    public void register() throws ActivationException {

        // The setting is compared ignoring case, so "TRUE" also enables registration and the
        // trigger export.
        String restart2 = AppEndConfig.getConfig().getConfigProp("OADAutoRestartAgent");
        if (restart2.equalsIgnoreCase("true")) {

            try {
                // A DuplicateEntry is ignored so the trigger is still exported; any other
                // exception is printed and rethrown with only its message.
                oadAgentRegister();
            } catch ( DuplicateEntry d ) {
            } catch (Exception e) {
                e.printStackTrace();
                throw new ActivationException(e.getMessage());
            }
            // The trigger is exported under the OAD name, the same name that oadActivate binds to.
            exportTrigger();

        }
        return;
    }



    /**
    * register the OAD with the following arguments for the corresponding connectorAgent.
    *
    **/
    private void oadAgentRegister()
    throws
    DuplicateEntry,
    ActivationException
    {

        CxHashMap props = null;

        AppEnd theEnd = AppEnd.getTheEnd();

        if ( connectorName == null ) {

            // When activate has not run, the connector name comes from the application end.
            connectorName =  theEnd.getConnectorName();
        }


        if ( agentCorbaName == null){
            // Here the prefix is the InterchangeName config property rather than the running
            // server's name used by activate.
            agentCorbaName= AppEndConfig.getConfig().getConfigProp(ICSNAME_STR) + connectorName + AGENT_STR;
            oadAgentCorbaName = OAD_STR + agentCorbaName;
        }


        // Heap and stack options for this connector come first, then the fixed options; null or
        // empty entries are dropped below.
        String[] jvmSizeParams = {
                                    CwJVMConfig.getMinHeapSizeParmStr( connectorName ),
                                    CwJVMConfig.getMaxHeapSizeParmStr( connectorName ),
                                    CwJVMConfig.getMaxJavaStackSizeParmStr( connectorName ),
                                    CwJVMConfig.getMaxNativeStackSizeParmStr( connectorName ),
                                    "-Xnoclassgc",
                                    "AppEndWrapper"
                                 };
        // The saved application-end arguments follow the JVM options.
        String[] resjvmSizeParams = theEnd.getsavedAppEndArgs();
        // The array is sized for the worst case and trimmed to new_i afterwards: 6 fixed entries
        // with 2 empty plus 3 saved arguments keep 7.
        String[] resjvmSizeParams2 = new String[jvmSizeParams.length+resjvmSizeParams.length];
        int new_i = 0;
        for ( int i =0; i<jvmSizeParams.length; i++ ) {
            if ( jvmSizeParams[i] != null && !jvmSizeParams[i].equals("") ) {
                resjvmSizeParams2[new_i] = jvmSizeParams[i];
                new_i++;
            }
        }
        for ( int i =0; i<resjvmSizeParams.length; i++ ) {
            if ( resjvmSizeParams[i] != null && !resjvmSizeParams[i].equals("") ) {
                resjvmSizeParams2[new_i] = resjvmSizeParams[i];
                new_i++;
            }
        }

        int len = new_i;
        String[] resjvmSizeParams3 = new String[len];
        System.arraycopy(resjvmSizeParams2, 0, resjvmSizeParams3, 0, resjvmSizeParams3.length );
        resjvmSizeParams2 = null;

        // the environment is built from the non-empty system properties
        String [] env = null;
        java.util.Properties pt = null;
        java.util.Properties ept = null;
        // The environment is one "key=value" entry per system property with a non-empty value.
        ept = System.getProperties();
        java.util.Enumeration pept = ept.keys();

        String [] envAppend = new String[ept.size()];

        String k;
        int i=0;
        for(;pept.hasMoreElements();) {
            k = (String) pept.nextElement();
            String value = ept.getProperty(k);
            if ( k != null && value != null && !value.equals("") ) {
                envAppend[i] = k+"="+ept.getProperty(k);
                i++;
            }
        }

        // Trimmed to the entries actually filled, since properties with empty values are skipped.
        len = i;
        env = new String[len];

        System.arraycopy(envAppend, 0, env, 0, env.length );
        envAppend = null;



        // pass the args and env on to the OAD registration
        props = new CxHashMap(3);
        props.put(ACT_OBJ_NAME, oadAgentCorbaName);
        props.put(ACT_ARGS, resjvmSizeParams3);
        props.put(ACT_ENV, env);

        try{
            oadRegister(props);
        } catch (ActivationException e) {
            // Only the message is kept when the error is rethrown.
            throw new ActivationException(e.getMessage());
        }
        resjvmSizeParams3 = null;

        props = null;
        pt = null;
        ept = null;
    }


    public void unregister() throws ActivationException {

        String restart3 = AppEndConfig.getConfig().getConfigProp("OADAutoRestartAgent");
        // With auto restart on, the OAD registration and trigger stay in place.
        if (restart3.equalsIgnoreCase("true")) {
            return;
        }

        if ( connectorName == null ) {
            connectorName =  AppEnd.getTheEnd().getConnectorName();
        }

        if ( agentCorbaName == null){
            agentCorbaName = AppEndConfig.getConfig().getConfigProp(ICSNAME_STR) + connectorName + AGENT_STR;
            oadAgentCorbaName = OAD_STR + agentCorbaName;
        }

        // remove the agent registration from the OAD
        try {
            oadUnregister(oadAgentCorbaName);
        }  catch (ActivationException e) {
            throw new ActivationException(e.getMessage());
        }
        // deactivate the POA servants

        try {
            // The object id is the OAD name's bytes; the WrongPolicy and ObjectNotActive failures
            // below are logged rather than thrown.
            CxCorbaConfig.getNamedPOA().deactivate_object((oadAgentCorbaName).getBytes());
        } catch (WrongPolicy we){
            CxContext.log.logMsg(we.getMessage());
        } catch (ObjectNotActive oe){
            CxContext.log.logMsg(oe.getMessage());
        }


        return;
    }



    /**
     * Can be called on its own, so it derives the names the same way oadAgentRegister does.
     */
    public void exportTrigger()
    {

        if ( connectorName == null ) {
            connectorName = AppEnd.getTheEnd().getConnectorName();
        }

        if ( agentCorbaName == null){
            agentCorbaName= AppEndConfig.getConfig().getConfigProp(ICSNAME_STR) + connectorName + AGENT_STR;
            oadAgentCorbaName = OAD_STR + agentCorbaName;

        }

        IOadTriggerImpl iotImpl = new IOadTriggerImpl();
        CxCorbaConfig.cxExport( oadAgentCorbaName, iotImpl );
    }
}
