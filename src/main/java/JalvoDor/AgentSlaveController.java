/*
 * Manages the master's side of one agent slave process. The constructor builds a
 * ServerTransportManager with this object as both callback arguments, opens an admin session and,
 * only for slaves whose name contains "_Request_Slave_", a request session, then starts accepting
 * connections. Lifecycle, subscription and config calls go out over the admin proxy, with
 * TransportException rewrapped as AgentSlaveControllerException, while business object requests go
 * out through the request proxy. The transport callbacks connectionDropped and
 * connectionEstablished drive the owning AgentSlaveConnection's respawn and retry-count logic,
 * gated by the shuttingDown flag that shutdown sets.
 */
package JalvoDor;

import Connector.AgentProxyConsumer;
import Connector.Controller;

import PrineVel.BusinessObject;
import PrineVel.Connectors.ConnStatus;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxProperty;
import PrineVel.CxVersion;
import PrineVel.DeliveryItem;
import PrineVel.Exceptions.AppResponseTimeoutException;
import PrineVel.Exceptions.BusObjSpecSessionException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Exceptions.UnableToLoginToAppException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.ClientProxy;
import PrineVel.Messaging.CwConnectorMonitorInfo;
import PrineVel.Messaging.CwConnectorSubInfo;
import PrineVel.Messaging.CwProperty;
import PrineVel.Messaging.IIOP.IDLSlaveAgentProxy;
import PrineVel.Messaging.RequestProxy;
import PrineVel.Messaging.ServerTransportManager;
import PrineVel.ReturnStatusDescriptor;

public class AgentSlaveController implements Controller,AgentProxyConsumer
{
	private final static String copyright = "(C) Copyright Example Vendor Ltd 1997, 2003.";

	/**
	 * Connection that owns this controller; it is asked to respawn the slave on drops, timeouts
	 * and login failures, and to reset its retry count once connected.
	 */
	AgentSlaveConnection    owningConnection;

	protected ClientProxy   adminProxy;
	/**
	 * Created only when the slave name contains "_Request_Slave_"; otherwise it stays null, and a
	 * call to sendRequestToSlave then ends in its catch-all branch and returns -1.
	 */
	private RequestProxy    requestProxy;
	private ServerTransportManager transportManager;
	private AppEndConfig    appEndConfig;

	AgentBusinessObjectManager agentBOM;

	private String          agentSlaveName;
	/**
	 * Set by shutdown and never cleared in this class; once true, connectionDropped stops asking
	 * for a respawn.
	 */
	private boolean         shuttingDown;

	//constructor
	public AgentSlaveController(AgentSlaveConnection ac,String agentSlaveName) throws AgentSlaveControllerException
	{
		agentBOM = AgentBusinessObjectManager.getTheMgr();
		owningConnection = ac;
		this.agentSlaveName = agentSlaveName;

		// Get the hold of the configuration parameters
		appEndConfig = AppEndConfig.getConfig();

		if(AppEndConfig.traceLevel >=5)
			trace("Creating AgentSlaveController for agent slave " + agentSlaveName);

		try {
			// Passing this controller for both arguments routes the transport's callbacks, such as
			// connectionEstablished and connectionDropped, back to this object.
			transportManager = new ServerTransportManager(this, this, 1, appEndConfig.isThisAMasterWithSlaves());

			adminProxy = transportManager.getClientProxy();
			adminProxy.createSession();
			// only request slaves get a request proxy
			if(agentSlaveName.indexOf("_Request_Slave_") >= 0)
			{
				requestProxy = transportManager.getRequestProxy();
				requestProxy.createSession();
			}

			// Both sessions are opened before accepting starts, so callbacks that arrive once
			// connections are accepted find the proxies ready.
			transportManager.startAcceptConnections();
		}catch(TransportException te) {
			// A construction failure surfaces as AgentSlaveControllerException carrying the
			// transport's exception object, and no controller is returned.
			throw new AgentSlaveControllerException(te.getExceptionObject());
		}
	}


	public void logAgentMsg(String msg)
	{
		// Severity -1 is passed when the caller gives none.
		logAgentMsgWithSeverity(msg,-1);
	}

	public void logAgentMsgWithSeverity(String msg, int sev)
	{
		// Messages go to the config's manager, tagged with this slave's name.
		appEndConfig.getManager().logMsg(agentSlaveName, msg,sev);
	}

	/*
	 * Get the array of serialized bus obj specs
	 * from appEndConfig and return
	 */
	public String[] getAllSerializedSpecs() throws BusObjSpecSessionException
	{
		return  appEndConfig.getBusObjSpecArray();
	}

	public CwProperty[] getDeltaSupportForAgentBOs()
	{
		return appEndConfig.getDeltaPropArray();
	}

	public CwConnectorSubInfo[] getConnectorSubInfo()
	{
		return appEndConfig.restoreSubs();
	}

	public String getName()
	{
		return agentSlaveName;
	}


	/*
	 * Logs the formatted message of the exception object
	 * through the business object manager.
	 */
	public void logMsg(CxExceptionObject exceptionObject)
	{
		agentBOM.logMsg(exceptionObject.getFormattedMsg());
	}

	public void trace(String s)
	{
		trace("   ", s, null);
	}

	public void trace(String filler, String s1, String s2)
	{
		// Trace lines are tagged with the ConnectorName property, read at each call, rather than
		// with the slave name.
		String agentName = (appEndConfig.getConfigProp("ConnectorName"));
		CxContext.trace.write(agentName,"ConnectorAgent",filler, ":" +s1,s2);
	}



	public Object getTransportManager()
	{
		return transportManager;
	}

	public Object getConfig()
	{
		return appEndConfig;
	}


	public void connectionDropped()
	{
		// A drop during shutdown needs no respawn, and while a retry is already running the
		// connection is not asked to start another.
		if(shuttingDown || owningConnection.isRetryingInProgress())
			return;

		owningConnection.retrySpawningSlave();
	}


	public void connectionEstablished()
	{
		if(appEndConfig.isTraceEnabled())
		   trace("Connection established in the controller to the agent ");

		// The retry count is reset once the slave has connected, so earlier failed attempts no
		// longer count against it.
		owningConnection.resetRetryCount();

		int connState = agentBOM.getConnState();
		// A state of 9 is rewritten to 4 in the shared manager before being reported, so the
		// manager keeps the new value as well.
		if(connState == 9) {
			agentBOM.setConnState(4);
		}

		if(appEndConfig.isTraceEnabled())
		   trace("Calling the init done on the agent with status "+agentBOM.getConnState());

		try {
			// A transport failure here is only traced and swallowed, so this callback always
			// returns normally.
			adminProxy.initDone(agentBOM.getConnState());
		}catch (TransportException te){
			if(appEndConfig.isTraceEnabled())
                trace("Connection to agent lost in init done");
		}
	}

	public void sendKeyToSlave(char key) throws AgentSlaveControllerException
	{
		// The cast requires adminProxy to be an IDLSlaveAgentProxy; any other ClientProxy raises
		// ClassCastException.
		try{
			((IDLSlaveAgentProxy)adminProxy).sendKeyToSlave(key);
		}catch(TransportException te){
			throw new AgentSlaveControllerException(te.getExceptionObject());
		}
	}

	public int sendRequestToSlave(StringBucket bus, String cName, boolean returnStatus,
			ReturnStatusDescriptor rsd) throws AgentSlaveControllerException
	{
		// Status starts at -1 and is replaced by postBusObj's result or by an error code from the
		// handlers below.
		int status = -1;
		Object responseValue = null;
		// No code page is sent: postBusObj receives null here and a trailing 0.
		String codePageObj = null;

		try
		{
			status = requestProxy.postBusObj(bus, cName, returnStatus, codePageObj, 0);
		}catch(TransportException te){
			// A timeout maps to -2 and a login failure to -3, both recorded in rsd and both
			// triggering a slave respawn; any other transport error keeps -1 with the exception's
			// message. For example, a timed-out post leaves rsd status -2 and returns -2.
			if (te instanceof AppResponseTimeoutException)
			{
				rsd.setErrorString("Timed out waiting for Application response");
				rsd.setStatus(-2);
				status = -2;

				owningConnection.retrySpawningSlave();
			}else if (te instanceof UnableToLoginToAppException){
				rsd.setErrorString("Unable to login to application");
				rsd.setStatus(-3);
				status = -3;

				owningConnection.retrySpawningSlave();
			}else
			{
				String errString = te.getMessage();
				rsd.setErrorString(errString);
				rsd.setStatus(-1);
				status = -1;  // unknown status
			}
		}catch(Exception ex)
        {
            rsd.setErrorString(ex.getMessage());
            rsd.setStatus(-1);
            status = -1;  // unknown status
        }

        return status;
	}

	/**
	 * Unlike the call in connectionEstablished, a failure here is rethrown to the caller.
	 */
	public void initDone(int connState) throws AgentSlaveControllerException
	{
		try{
			adminProxy.initDone(connState);
		}catch(TransportException te){
			throw new AgentSlaveControllerException(te.getExceptionObject());
		}
	}

	public void activate() throws AgentSlaveControllerException
	{
		try{
			adminProxy.activate();
		}catch(TransportException te){
		    throw new AgentSlaveControllerException(te.getExceptionObject());
		}
	}

	public void deactivate() throws AgentSlaveControllerException
	{
		try{
			adminProxy.deactivate();
		}catch(TransportException te){
		    throw new AgentSlaveControllerException(te.getExceptionObject());
		}
	}

	public void suspend() throws AgentSlaveControllerException
	{
		try{
			adminProxy.suspend();
		}catch(TransportException te){
		    throw new AgentSlaveControllerException(te.getExceptionObject());
		}
	}

	public void resume() throws AgentSlaveControllerException
	{
		try{
			adminProxy.resume();
		}catch(TransportException te){
		    throw new AgentSlaveControllerException(te.getExceptionObject());
		}
	}
	public void shutdown() throws AgentSlaveControllerException
	{
		// The flag is set before terminate so that the drop which follows does not trigger a
		// respawn; it stays set even if terminate throws.
		shuttingDown = true;
		try{
			adminProxy.terminate();
		}catch(TransportException te){
		    throw new AgentSlaveControllerException(te.getExceptionObject());
		}
	}

	public void postNewSub(String bobName, String subKey, int priority) throws AgentSlaveControllerException
	{
		try{
			// Forwards the new subscription to the slave over the admin session.
			adminProxy.postNewSub(bobName,subKey,priority);
		}catch(TransportException te){
		    throw new AgentSlaveControllerException(te.getExceptionObject());
		}
	}

	public CwConnectorMonitorInfo[] getPerfMonitors() throws AgentSlaveControllerException
	{
		try{
			return adminProxy.getSerializedAgentPerfMonitors();
		}catch(TransportException te){
		    throw new AgentSlaveControllerException(te.getExceptionObject());
		}
	}

	public void postUpdateSub(String bobName, String subKey, int priority, int
            mode) throws AgentSlaveControllerException
	{
		try{
			adminProxy.postUpdateSub(bobName,subKey,priority,mode);
		}catch(TransportException te){
		    throw new AgentSlaveControllerException(te.getExceptionObject());
		}
	}

	public void cancelSub(String bobName, String subKey, String bogName) throws AgentSlaveControllerException
	{
		try{
			// Only bobName and bogName are forwarded to the slave; subKey is not sent.
			adminProxy.cancelSub(bobName,bogName);
		}catch(TransportException te){
		    throw new AgentSlaveControllerException(te.getExceptionObject());
		}
	}

	public void updateConfigProp(String name,CxProperty configProp) throws AgentSlaveControllerException
	{
		try{
			// The property overload and the key/value overload below both go to the slave's
			// updateAgentConfigProp.
			adminProxy.updateAgentConfigProp(name,configProp);
		}catch(TransportException te){
		    throw new AgentSlaveControllerException(te.getExceptionObject());
		}
	}

	public void updateConfigProp(String key, String value) throws AgentSlaveControllerException
	{
		try{
			adminProxy.updateAgentConfigProp(key,value);
		}catch(TransportException te){
		    throw new AgentSlaveControllerException(te.getExceptionObject());
		}
	}

	//unused methods
	public int deliverAcknowledge(String str, String str1, ReturnStatusDescriptor rsd)
	{
		return 0;
	}

	public void consumeSync(String a, DeliveryItem b, ReturnStatusDescriptor c)
	{
	}

	public String[] getCollabNames()
	{
		return null;
	}

	public void setAgentDomainState(int a)
	{
	}

	public void setAppDomainState(int a)
	{
	}

	public int  getNextWIPIndex()
	{
		return -1;
	}

	public AgentSlaveConnection getOwningConnection()
	{
		return owningConnection;
	}

	public boolean isSlaveConnected()
	{
		boolean result = false;

		// Connected only when the proxy reports state 1; any other value gives false. The same
		// cast as in sendKeyToSlave applies.
		if( ((IDLSlaveAgentProxy)adminProxy).getConnectedState() == 1 )
		   result = true;

		return result;
	}

	public boolean isShuttingDown()
	{
		return shuttingDown;
	}

	public void retryRequest(BusinessObject bo, String reqPort, int method)
	throws TransportException
	{
		return;
	}

    public CxVersion getVersion()
    { return null; }

    public int deliverBusObj(BusObjMsgObject bmo) {return 0;}
	public ConnStatus getStatus(){ return null; }

}
