/*
 * Accepts controller requests arriving over IIOP as a CORBA servant and forwards them to a single
 * Agent held in theAgent, converting between IDL holder and out types and the agent's own types.
 * Control calls, subscription calls, configuration property calls and business object posts each
 * trace when tracing is on and then delegate. Several methods cast theAgent to
 * AgentBusinessObjectManager or its config to AppEndConfig, so they need an agent of those types.
 * Helper servants, such as the application session, the slave controller wrapper and the test
 * driver, are built on each call and turned into references through the root POA. Agent failures
 * are rethrown as ICwServerException wherever the IDL declares it.
 */
package PrineVel.Messaging.IIOP;

import JalvoDor.ActionFailedException;
import JalvoDor.Agent;
import JalvoDor.AgentBusinessObjectManager;
import JalvoDor.AgentMasterException;
import JalvoDor.AgentRequestDispatcher;
import JalvoDor.AgentSlaveConnection;
import JalvoDor.AgentSlavePool;
import JalvoDor.AppEnd;
import JalvoDor.AppEndConfig;
import JalvoDor.StringBucket;

import Connector.IdlControllerWrapper;

import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CxContext;
import PrineVel.CxProperty;
import PrineVel.Exceptions.SerializationVersionFormatException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.ClientTransportManager;
import PrineVel.Messaging.CwConnectorMonitorInfo;
import PrineVel.Messaging.ServerProxy;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.StringMessage;
import PrineVel.XMLServices.CxPropertyXMLDocHandler;

import PrideTia.AgentSubInfo;
import PrideTia.IConnAgentApplicationSession;
import PrideTia.IConnAgentApplicationSessionHelper;
import PrideTia.IConnAgentPOA;
import PrideTia.IControllerWrapper;
import PrideTia.IControllerWrapperHelper;
import PrideTia.ICwServerException;
import PrideTia.byteArrayHolder;
import PrideTia.perfMonitorInfo;

import IdlTestStubs.ItIProcessTestDriver;
import IdlTestStubs.ItIProcessTestDriverHelper;

import WelnoRel.ProcessTestDriver;

import java.io.UnsupportedEncodingException;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;
import org.omg.PortableServer.POAPackage.ServantAlreadyActive;
import org.omg.PortableServer.POAPackage.ServantNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;

/*
 * The implementation of the IDL interface which is exposed to
 * the controller to send control messages to the agent and its application.
 */
public class IDLAgent extends IConnAgentPOA {

    private static final String copyright =
        "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * Is null when the object is built through the two-argument constructor; trace checks for
     * that, but every delegating method dereferences it directly.
     */
    private Agent theAgent;         //The Agent to which this
                                    //IIOP agent delegates
    public IDLAgentServer owner;

    //This constructor handles the general case
    IDLAgent(String corbaAgentName, Agent caller, IDLAgentServer server) {
        owner = server;
        theAgent = caller;
        // Runs after theAgent is assigned, so the trace goes to the agent; with a null caller it
        // does nothing.
        if(AppEndConfig.traceLevel >= 1) {trace( "IDLAgent constructor");}
    }
    //
    // Handle the constructor for an unamed object - assumes caller will be null
    //
    IDLAgent(String agentName, IDLAgentServer server) {
        // Passes a null caller, so theAgent stays null and tracing from this object becomes a
        // no-op.
        this( agentName, null, server);
    }


    public void IinitDone( int init_res ) {
      if ( AppEndConfig.traceLevel >= 1 ){trace( "IinitDone" );}
        // The controller's initialisation result is passed through unchanged.
        theAgent.initDone(init_res);
    }
    
    public void Isuspend() {
        if(AppEndConfig.traceLevel >= 1) {trace( "Isuspend" );}
        theAgent.suspend();
    }

    /**
     * A remote call that completes with no work shows the caller that the ORB and this servant
     * still respond.
     */
    public void testAlive() {
        //Intentionally left blank
    }

    public void Iresume () {
        if(AppEndConfig.traceLevel >= 1) {trace( "Iresume");}
	    // Connection state 8 selects resume; any other state gets a full activate.
	    if (theAgent.getConnState() == 8){
            theAgent.resume();
	    } else {
            theAgent.activate();
	    }
    }

    public void Ideactivate () {
        if (AppEndConfig.traceLevel >= 1) { trace ("Ideactivate");}
        theAgent.deactivate();
    }

    public void IshutdownImmediate () {
        try {
            // If shutdown fails, the process exits with -1 instead of reporting back to the
            // caller, unlike Iterminate, which rethrows.
            theAgent.shutDown();
        } catch (ActionFailedException e) {
            System.exit(-1);
        }
    }
    
    public void Iactivate () {
        if(AppEndConfig.traceLevel >= 1) {trace( "Iactivate");}
	    // Same choice as Iresume, so both entry points behave the same way.
	    if (theAgent.getConnState() == 8){
            theAgent.resume();
	    } else {
            theAgent.activate();
	    }
    }
    
    public void IpostNewSubBOSpec(String boSpecString){
    }
    
    public void IpostNewSub(String BOClassName, String key, int pollQuantity) {
            if(AppEndConfig.traceLevel >= 1) {trace( "IpostNewSub" );}
        theAgent.SubscribeTo(BOClassName, key, pollQuantity);
    }

    public void IpostUpdateSub(String BOClassName, String key, int oldPollQuantity, int newPollQuantity ) {
        if(AppEndConfig.traceLevel >= 1) {trace( "IpostUpdateSub " + BOClassName + "." + key );}
        theAgent.updateSubscription(BOClassName, key, oldPollQuantity, newPollQuantity );
    }


    public void IcancelSub (String BOClassName, String verb, String key) {
        if(AppEndConfig.traceLevel >= 1) {trace( "IcancelSub" );}
        theAgent.CancelSub (BOClassName, verb, key);
    }


    //This is the sync form. The caller expects a reply.
    public int IpostBusObj(
        byteArrayHolder boIn,
        String verb,
        boolean oidPresent,
        String oid,
        StringHolder cxOut) {

      if ( AppEndConfig.traceLevel >= 1 ){trace( "IpostBusObj" );}

        // cxOut arrives holding a serialized status descriptor and is parsed first, so a bad
        // format returns -1 before the business object is decoded and leaves cxOut as it was.
        StringMessage prineVelStatusMsg = new StringMessage(cxOut.value);
        ReturnStatusDescriptor prineVelStatus = null;
        try {
            prineVelStatus = new ReturnStatusDescriptor(prineVelStatusMsg);
        } catch (SerializationVersionFormatException ex) {
            CxContext.log.logMsg(ex.getMessage());            
            return -1;
        }

        StringBucket theBO = null;
        try {
            // The inout bytes are decoded as UTF-8 into a bucket whose content the agent may
            // rewrite in place.
            theBO = new StringBucket(new String(boIn.value, "UTF8"));
        } catch (UnsupportedEncodingException ex) {
            CxContext.log.logMsg(ex.getMessage());
            return -1;
        }
        
        
        // The agent may change theBO.content and fill in prineVelStatus; the returned code is used
        // both as the method result and as the descriptor status.
        int status = theAgent.DoVerbFor (theBO, verb, oidPresent, oid,
                                         prineVelStatus);
        
        try {
            // Re-encoding the possibly changed content into boIn is how the resulting object
            // reaches the caller. If this fails, -1 is returned and cxOut still holds the incoming
            // status string.
            boIn.value = theBO.content.getBytes("UTF8");
        } catch (UnsupportedEncodingException ex) {
            CxContext.log.logMsg(ex.getMessage());
            return -1;
        }
        
        // The status is set before serialization, so the descriptor in cxOut carries the same code
        // as the return value.
        prineVelStatus.setStatus(status);
            //The status can only be returned via the
            //string out parameter.
        cxOut.value = 
            prineVelStatus.toStringMessage().toString();
            

        //Garbage cutting.
        theBO.content = null;
        theBO = null;
        prineVelStatus = null;
        prineVelStatusMsg = null;
        return status;
    }

    public void IgetStatus(
        IntHolder conn_status,
        IntHolder app_status) {
        
        // Both out values are read fresh from the agent on each call.
        conn_status.value = theAgent.getConnState();
        app_status.value = theAgent.getAppState();
    }
    
    public void Iterminate() throws ICwServerException {
        try {
            theAgent.shutDown();
        } catch (ActionFailedException ex) {
            // The message number is taken from the wrapped exception object; the two remaining
            // fields are always 2 and 0 here.
            throw new ICwServerException(
                ex.getMessage(),
                ex.getExceptionObject().getMsgNumber(),
                2,
                0);
        }
    }



    public IConnAgentApplicationSession IgetApplicationSession() {
        IConnAgentApplicationSession theSessionRef = null;
        // A new session servant bound to the same agent is made on every call.
        IdlConnAgentApplicationSession asession=
            new IdlConnAgentApplicationSession(theAgent);
        try {
            theSessionRef =
                IConnAgentApplicationSessionHelper.narrow(
                    CxCorbaConfig.getRootPOA().servant_to_reference(asession));
        } catch (ServantNotActive ex) {
            // On ServantNotActive or WrongPolicy the error is only logged and null is returned, so
            // callers must handle a null reference.
            CxContext.log.logMsg(ex.getMessage());
            
        } catch (WrongPolicy ex) {
            CxContext.log.logMsg(ex.getMessage());
        }
        return theSessionRef;

        
    }

    /**
     * Stores the value as a plain string, whereas IupdateConfigProperty parses XML first.
     */
    public void IupdateConfigProp(String name, String value) {
      ((AppEndConfig) theAgent.getConfig()).updateConfigProp(name, value);
    }

    public void IupdateConfigProperty(String name, String value) {
        CxPropertyXMLDocHandler theCxPropertyXMLDocHandler;
        theCxPropertyXMLDocHandler = new CxPropertyXMLDocHandler();
        CxProperty theCxProperty = null;

       	try {
            // If parsing fails, the exception is logged, theCxProperty stays null, and
            // updateConfigProp below is still called with null.
            theCxProperty = theCxPropertyXMLDocHandler.xmlString2Property(value);
        } catch (Exception ex) {
            CxContext.log.logMsg(ex.getMessage());            
        }

      ((AppEndConfig) theAgent.getConfig()).updateConfigProp(name, theCxProperty);
    }
    
    public String IgetConfigProp(String name) {
    	return ((AppEndConfig)theAgent.getConfig()).getConfigProp(name);
    }

    public void IdeleteConfigProp(String name) {
        ((AppEndConfig) theAgent.getConfig()).deleteConfigProp(name);
    }


    //Calls maintainAgentConnection on the server connection.
    public void ImaintainAgentConnection() throws ICwServerException {
        // Assumes the agent's transport manager is a ClientTransportManager. Only
        // TransportException is converted below, with its message kept and the numeric fields set
        // to zero.
        ClientTransportManager ctManager = (ClientTransportManager)theAgent.getTransportManager();
        ServerProxy sProxy = ctManager.getServerProxy();
        try {
            sProxy.maintainAgentConnection();
        } catch( TransportException tpEx ) {
            // Wrap it up in the exception declared by the IDL interface.
            throw new ICwServerException(tpEx.getMessage(), 0, 0, 0);
        }
    }

    // Get a list of subscriptions currently held.
    public AgentSubInfo[] IgetAllSubscriptions() {
        // The array comes back just as the business object manager returns it.
        AgentSubInfo subInfo[] =
            ((AgentBusinessObjectManager)theAgent).getAgentSubInfo();

        return subInfo;
    }

    public int IPoll() {
        // The poll result is returned to the controller unchanged.
        return ((AgentBusinessObjectManager)theAgent).poll();
    }

    private void trace(String theString) {
        // The guard lets constructors and agentless instances call trace without failing.
        if (theAgent != null) {
            theAgent.trace(theString);
        }
    }

    //
    // Get the slave controller
    //
    public IControllerWrapper IgetSlaveController( String slaveName ) throws ICwServerException  {
        // Stays null if the POA cannot turn the wrapper into a reference; those errors are only
        // logged.
        IControllerWrapper iCompositeController = null;

        // Get the slave controller.
        IDLController iSlaveController = ((AgentBusinessObjectManager)theAgent).getSlaveIDLController( slaveName );
        // Create a wrapper object for the controller
        IdlControllerWrapper wrapper = new IdlControllerWrapper( iSlaveController );

        try {
            iCompositeController = IControllerWrapperHelper.narrow(
                CxCorbaConfig.getRootPOA().servant_to_reference(wrapper));
        } catch (ServantNotActive ex) {
            CxContext.log.logMsg(ex.getMessage());            
        } catch (WrongPolicy ex) {
            CxContext.log.logMsg(ex.getMessage());            
        }

        return iCompositeController;
    }


    //
    // Remote polling support
    //
    public void IsendPollKey (char key) {
        // Uses the process-wide AppEnd instance rather than theAgent, so the key goes to the
        // application polling thread.
        AppEnd ae = AppEnd.getTheEnd();
        ae.getAppPolling().gotKey (ae.getAppPollingThread(), key);
    }

    public byte[] IgetSerializedAgentMonitors() throws ICwServerException
    {
        // Only parallel master agents report monitors - return an empty array for other agents
        byte[] theCwLiteMonitorInfo = new byte[0];

        // Agents that are not masters with slaves get a zero-length array instead of an exception.
        if (!((AppEndConfig)theAgent.getConfig()).isThisAMasterWithSlaves())
        {
            return theCwLiteMonitorInfo;
        }

        try
        {
            return ((AgentBusinessObjectManager)theAgent).getAgentMaster().getSerializedAgentMonitors();
        }
        catch(AgentMasterException ammEx)
        {
            // Only the message is kept; all numeric fields are zero.
            throw new ICwServerException(ammEx.getMessage(), 0, 0, 0);
        }
    }

    public perfMonitorInfo[] IgetSerializedAgentPerfMonitors() throws ICwServerException {
        CwConnectorMonitorInfo[] agentPerfMonitors = null;

        try {
            // Catches every Throwable, runtime errors included; toString keeps the exception class
            // name in the remote message.
            agentPerfMonitors = theAgent.getSerializedAgentPerfMonitors();
        } catch( Throwable t ) {
            throw new ICwServerException( t.toString(), 0, 0, 0 );
        }

        // The result keeps the length and order of the agent's array, and each entry copies only
        // agentMonitor.
        perfMonitorInfo[] ret = new perfMonitorInfo[agentPerfMonitors.length];
        for( int i=0; i< agentPerfMonitors.length; i++ ) {
            ret[i] = new perfMonitorInfo( agentPerfMonitors[i].agentMonitor );
        }
        return ret;
    }

    //
    // Supports properties update.
    //
    public void IupdateResources(byte[] resources) throws ICwServerException {
        // Any exception from updateResources, checked or runtime, reaches the caller as
        // ICwServerException carrying only its message.
        AppEndConfig config = (AppEndConfig)theAgent.getConfig();
        try {
	        config.updateResources(resources);
        } catch (Exception excep) {
            throw new ICwServerException(excep.getMessage(), 0, 0, 0);
        }        
    }

    // Activates this servant on the root POA.
    public void startExporting() {
	    try {
            // Activates this servant with an id chosen by the POA. Failures are only logged, so
            // the caller cannot tell whether activation took place.
            CxCorbaConfig.getRootPOA().activate_object(this);
        } catch (WrongPolicy ex) {
            CxContext.log.logMsg(ex.getMessage());            
        } catch (ServantAlreadyActive ex) {
            CxContext.log.logMsg(ex.getMessage());
    	}
    }

    /**
     * Follows the same pattern as the other helper servants, but errors go to standard error
     * instead of the log, and null is returned on failure.
     */
    public ItIProcessTestDriver ItIgetProcessTestDriver() throws SystemException {
        // Create a new test driver object.
        ProcessTestDriver testDriverObject =
            new ProcessTestDriver();

        // Export the object
        ItIProcessTestDriver testDriver = null;
        try {
            testDriver = ItIProcessTestDriverHelper.narrow(
                CxCorbaConfig.getRootPOA().servant_to_reference(testDriverObject));
        } catch (ServantNotActive ex) {
            System.err.println(ex.getMessage());            
        } catch (WrongPolicy ex) {
            System.err.println(ex.getMessage());
        }
        return testDriver;
    }

    public String IgetAgentSlaveName() throws ICwServerException {
        AppEndConfig config = (AppEndConfig)theAgent.getConfig();

        // Only slave processes answer; the name returned is their ConnectorName property.
        if(!config.isThisASlave()) {
            throw new ICwServerException(
                "This connector agent process is not a slave.",
                0, 0, 0);
        }

        return config.getConfigProp("ConnectorName");
    }

    public String IgetResourceClassName( String slaveName ) 
      throws ICwServerException {

        // The checks run in order: the process is a master with slaves, the named slave exists,
        // and the slave belongs to a pool.
        if (!((AppEndConfig)theAgent.getConfig()).isThisAMasterWithSlaves()) {
            throw new ICwServerException(
                "This connector agent process is not a parallel master.",
                0, 0, 0);
        }

        AgentBusinessObjectManager agentSlaveBoManager =
          (AgentBusinessObjectManager)theAgent;

	    AgentSlaveConnection agentSlave =
	    	agentSlaveBoManager.getAgentMaster().getSlaveConnection(slaveName);

	// An unknown slave name is reported as not found rather than returning null.
	if (agentSlave == null) {
	    throw new ICwServerException(
		"The specified connector agent slave " + slaveName +
		" was not found.",
	        0, 0, 0);
	}

        AgentSlavePool pool = agentSlave.getOwnerPool();
        // A slave without an owner pool is reported as a polling slave, since it has no resource
        // class.
        if (pool == null) {
            throw new ICwServerException(
                "The specified connector agent slave " + slaveName +
                " is a polling slave and is not associated with a" +
                " resource class.",
                0, 0, 0);
        }

        return pool.getResourceClassName();
    }

    public int IgetCurrentRestartRetryNumber( String slaveName ) 
      throws ICwServerException {

        // Makes the same master and slave-existence checks as IgetResourceClassName but needs no
        // pool.
        if (!((AppEndConfig)theAgent.getConfig()).isThisAMasterWithSlaves()) {
            throw new ICwServerException(
                "This connector agent process is not a parallel master.",
                0, 0, 0);
        }

        AgentBusinessObjectManager agentSlaveBoManager =
          (AgentBusinessObjectManager)theAgent;

	    AgentSlaveConnection agentSlave =
	    	agentSlaveBoManager.getAgentMaster().getSlaveConnection(slaveName);

    	if (agentSlave == null) {
    	    throw new ICwServerException(
    		"The specified connector agent slave " + slaveName +
    		" was not found.",
    	        0, 0, 0);
    	}

        // The count is read from the slave connection at call time.
        return agentSlave.getCurrentRetryCount();
    }

    /**
     * Checks if any subscriptions were obtained. Details
     * are found in documentation for 
     * AgentBusinessObjectManager.anySubscriptionsObtained().
     *
     * @return True if any subscriptions were obtained, otherwise false.
     */
    public boolean IcheckIfAnySubscriptionsWereObtained(){
	return ((AgentBusinessObjectManager)theAgent).
	    anySubscriptionsObtained();
    }


    /**
     * Checks if a request was processed by request dispatcher during 
     * runtime metadata sync. Details are found in documentation for 
     * AgentRequestDispatcher.wasRequestEverProcessedDuringMetaDataSync().
     *
     * @return True if request was processed during metadata sync,
     *  otherwise false.
     * @throws ICwServerException if this process is not a parallel master
     */
    public boolean IcheckIfRequestProcessedDuringMetadataSync() throws ICwServerException{
	// The master check comes first; the dispatcher is then taken from its static accessor, not
	// from theAgent.
	if (!((AppEndConfig)theAgent.getConfig()).isThisAMasterWithSlaves()) {
	    throw new ICwServerException(
	        "This connector agent process is not a parallel master.",
	        0, 0, 0);
	}

	AgentRequestDispatcher requestDispatcher =AgentRequestDispatcher.getRequestDispatcher();

	return requestDispatcher.wasRequestEverProcessedDuringMetaDataSync();
    }

    }
