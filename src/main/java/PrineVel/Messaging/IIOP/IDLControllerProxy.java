package PrineVel.Messaging.IIOP;

import JalvoDor.Agent;
import JalvoDor.AppEnd;
import JalvoDor.AppEndConfig;

import PrineVel.BusinessObject;
import PrineVel.Connectors.ConnStatus;
import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.AccessRequestProxy;
import PrineVel.Messaging.CwConnectorSubInfo;
import PrineVel.Messaging.CwProperty;
import PrineVel.Messaging.DeliveryProxy;
import PrineVel.Messaging.MetaDataProxy;
import PrineVel.Messaging.ServerProxy;
import PrineVel.ResourceManagement.ResourceAllocationInfo;
import PrineVel.ResourceManagement.ResourceInfo;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.StringMessage;
import PrineVel.CxMsgFormat;

import PrideTia.ConnectorPropsDef;
import PrideTia.ConnectorSubInfo;
import PrideTia.IConnAgent;
import PrideTia.IConnAgentHelper;
import PrideTia.IConnControllerOperations;
import PrideTia.IControllerWrapperOperations;
import PrideTia.ICwServerException;
import PrideTia.ICxServerError;
import PrideTia.IEngine;
import PrideTia.IEngineHelper;
import PrideTia.IResource;
import PrideTia.byteArrayHolder;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.StringHolder;

/**
 * Connects to the connector controller over CORBA (IDL) and
 * passes log messages, business objects and requests on to it.
 */

public class IDLControllerProxy extends BaseIDLControllerProxy implements ServerProxy, DeliveryProxy, AccessRequestProxy, MetaDataProxy, Runnable
{
    private static final String copyright = "(C) Copyright Sample Software Inc. 1997, 2003.";
	/**
	 * Connection state: not connected to the controller
	 */
	public static final int NOTCONNECTED = 0;
	/**
	 * Connection state: connected to the controller
	 */
	public static final int CONNECTED = 1;
	protected int state = NOTCONNECTED;
	protected Thread initThread;
	protected static final int LOCAL_BIND_RETRY_INTERVAL = 2000;
	protected static final int BIND_RETRY_INTERVAL = 15000;
	private boolean stopInitThread = false;
	protected Object waitForeverSemaphore;
	protected Agent owner;

	public IDLControllerProxy() {
		waitForeverSemaphore = new Object();
    }

	public IDLControllerProxy(Agent o) {
		waitForeverSemaphore = new Object();
		owner = o;
		initThread = new Thread(this,"IDLControllerProxy");
	}

	public void run() {
		if ( AppEndConfig.traceLevel >= 1 ) {
				trace("IDLControllerProxy thread started");
		}
		try
		{
			while( !stopInitThread ) 
			{
				try
				{
					if(getConnectedState() == NOTCONNECTED)
					{
						//Try connecting to the controller
						getController();
						if ( AppEndConfig.traceLevel >= 1 ) {
								trace("Connected to connector controller successfully");
						}
						if ( getConnectedState() == CONNECTED ) {
								if ( AppEndConfig.traceLevel >= 1 ) {
										trace("Connected to connector controller successfully");
								}
								owner.connectionEstablished();
						}
					}
				}
				catch(Exception e)
				{
				}
			}
		} catch(ThreadDeath td) {
		}
	}

	protected void getController() throws TransportException {
		int counter =0;
		IEngine engine = null;
		String iName, userName;
		if ( AppEndConfig.traceLevel >=
			1 ) {
				trace("getController called");
		}
		iName = AppEndConfig.getConfig().getConfigProp("InterchangeName");
		if ( AppEndConfig.getConfig().isThisASlave() ) {
			userName = AppEndConfig.getConfig().getConfigProp("MasterName");
		}
		else {
			userName = AppEndConfig.getConfig().getConfigProp("ConnectorName");
		}
		while (true) {
			try {
				if ( AppEndConfig.traceLevel >=
					1 ) {
						trace("Binding to " + iName );
				}
				engine = (IEngine)CxCorbaConfig.cxBind(iName,IEngineHelper.class);
				IControllerWrapperOperations obj = (IControllerWrapperOperations)engine.IgetConnController(userName);
				connectorController = obj.IgetIdlController();
				setConnectedState(CONNECTED);
				return;
			}
			catch(org.omg.CORBA.SystemException e) {
					counter++;
					CxExceptionObject co = CxContext.msgs.generateMsg(17001,CxMsgFormat.XRD_INFO,iName,e.toString());
					trace(co.getFormattedMsg());
					if ( counter > 3 ) {
							throw new TransportException(co);
					}
			}
			catch(ICxServerError e) {
					counter++;
					CxExceptionObject co = CxContext.msgs.generateMsg(17021,CxMsgFormat.XRD_INFO,userName,e.toString());
					trace(co.getFormattedMsg());
					if ( counter > 3 ) {
							throw new TransportException(co);
					}
			}
			try
			{
				Thread.sleep(BIND_RETRY_INTERVAL);
			}
			catch(InterruptedException e){}
		}
	}

	public synchronized int getConnectedState() {
		return state;
	}

	protected synchronized void setConnectedState(int state) {
		this.state = state;
	}
	/**
	 * Logs a message using IDL
	 *
	 * @param msg a text message
	 * @param severity the severity of the error
	 * @exception TransportException if unable to send message. Also resets state to not connected  
	 */
	public void logMsg(String msg,int severity)	throws TransportException {
		if( AppEndConfig.traceLevel >= 1 ) {
			trace("Entering logMsgWithSeverity");
		}
		if(getConnectedState() == NOTCONNECTED){
			if( AppEndConfig.traceLevel >= 1 ) {
				trace("logMsg: Not connected");
			}
			return;
		}
		try {
			((IConnControllerOperations)connectorController).IlogMsgWithSeverity(msg,severity);
		}
		catch(org.omg.CORBA.SystemException se2) {
				if( AppEndConfig.traceLevel >= 1 ) {
					trace("IDL error encountered when processing logMsg: " + se2.toString());
				}
				setConnectedState(NOTCONNECTED);
				throw new TransportException(CxContext.msgs.generateMsg(9047,
							  CxMsgFormat.XRD_ERROR,
							  "logMsg",
							  msg,
							  se2.toString()));
		}
	}
	/**
	 * Delivers a business object string to the controller.
	 *
	 * @param busobj business object string
	 * @return Returns 0 if the string was delivered successfully, -1 otherwise
	 * @exception TransportException if a transport error occurred 
	 */
	public int deliverBusObj(String busobj)	throws TransportException
	{
		if( AppEndConfig.traceLevel >= 1 ) {
			trace("Entering deliverBusObj");
		}
		if(getConnectedState() == NOTCONNECTED)
		{
			if( AppEndConfig.traceLevel >= 1 )
				trace("deliverBusObj: Not connected");
			return -1;
		}
		try {
			((IConnControllerOperations)connectorController).IdeliverBusObj(busobj.getBytes("UTF8"),"SubscriptionDelivery");
            return 0;
		} catch (java.io.UnsupportedEncodingException uee)
        {
            CxContext.log.logMsg(uee.getMessage());
            return -1;
        }
        catch(org.omg.CORBA.SystemException se2) {
			if( AppEndConfig.traceLevel >= 1 ) {
				trace("IDL error encoutered while processing deliverBusObj: " + se2.toString());
			}
			setConnectedState(NOTCONNECTED); 
			throw new TransportException(CxContext.msgs.generateMsg(9047,
							  CxMsgFormat.XRD_ERROR,
							  "DeliverBusObj",
							  busobj,
							  se2.toString()));
		}
	}
	/**
	 * Delivers a business object to the controller.
	 *
	 * @param busObj business object
	 * @return Returns 0 if the string was delivered successfully
	 * @exception TransportException if a transport error occurred 
	 */
	public int deliverBusObj(BusinessObject busObj, int aKsFromON) throws TransportException
	{
		String busobjString = busObj.toStringMessage().toString();
		return deliverBusObj(busobjString);

	}
	/**
	 * Method sends a BusinessObject string to the Connector Controller,
	 * waits for the response from the controller and returns it once it receives.
	 *
	 * @param verb The operation to be performed
	 * @param busObj The Business Object to consume
	 * @param response Return the response from the Connector Controller
	 * @exception TransportException communication failure
	 */
	public void consumeSync(String verb, BusinessObject busObj, ReturnStatusDescriptor response) throws TransportException
	{
		if( AppEndConfig.traceLevel >= 1 )
			trace("consumeSync");
		if(getConnectedState() == NOTCONNECTED)
		{
			response.setStatus(-1);
			if( AppEndConfig.traceLevel >= 1 )
				trace("consumeSync: Not connected");
			return;
		}

		response.setStatus(0);
		response.setErrorString("");

		String busObjStr;
		busObjStr = busObj.toStringMessage().toString();

		byteArrayHolder bObjHolder = null;
        try
        {
            bObjHolder = new byteArrayHolder(busObjStr.getBytes("UTF8"));
        }
        catch (java.io.UnsupportedEncodingException uee)
        {
			response.setStatus(-1);
			response.setErrorString(uee.toString());
			throw new TransportException(CxContext.msgs.generateMsg(9047,
							  CxMsgFormat.XRD_ERROR,
							  "consumeSync",
							  verb + "." + busObjStr,
							  uee.toString()));
        }
		StringHolder errString = new StringHolder(response.toStringMessage().toString());

		try {
			((IConnControllerOperations)connectorController).IconsumeSync(verb, bObjHolder, errString);
		}
		catch(org.omg.CORBA.SystemException se2) {
			if( AppEndConfig.traceLevel >= 1 )
			{
			 trace("IDL error processing consumeSync: " + se2.toString());
			}
			setConnectedState(NOTCONNECTED); 
			response.setStatus(-1);
			response.setErrorString(se2.toString());
			throw new TransportException(CxContext.msgs.generateMsg(9047,
							  CxMsgFormat.XRD_ERROR,
							  "consumeSync",
							  verb + "." + busObjStr,
							  se2.toString()));
		}

		StringMessage stmsg = null;

		try
		{
			stmsg = new StringMessage(new String(bObjHolder.value,"UTF8"),true);
		}
		catch (java.io.UnsupportedEncodingException uee)
        {
			response.setStatus(-1);
			response.setErrorString(uee.toString());
			throw new TransportException(CxContext.msgs.generateMsg(9047,
							  CxMsgFormat.XRD_ERROR,
							  "consumeSync",
							  verb + "." + busObjStr,
							  uee.toString()));
        }

		try
		{
			StringMessage sms = new StringMessage(errString.value,"\u0004");
			ReturnStatusDescriptor r = new ReturnStatusDescriptor(sms);
			response.setStatus(r.getStatus());
			response.setErrorString(r.getErrorString());

			BusinessObject temp = new BusinessObject(stmsg);
			temp.copy(busObj);
			return;

		}
		catch(Exception e)
		{
			if( AppEndConfig.traceLevel >= 1 )
				trace("Malformed business object string: " + stmsg );
			response.setStatus(-1);
			response.setErrorString(e.toString());
			return;
		}
	}

	/**
	 * Sends the client domain's status to the controller.
	 *
	 * @param status the new domain status
	 * @exception TransportException Communication failure
	 */
	public void setClientDomainState(int status) throws TransportException
	{
		if( AppEndConfig.traceLevel >= 1 )
			trace("setClientDomainState");
		if ( connectorController == null ) {
			throw new TransportException(CxContext.msgs.generateMsg(9046,CxMsgFormat.XRD_ERROR,"setClientDomainState",ConnStatus.getStatusString(status)));
		}

		try {
			((IConnControllerOperations)connectorController).IsetAgentDomainState(status);
		}
		catch(org.omg.CORBA.SystemException se2) {
			setConnectedState(NOTCONNECTED);
			throw new TransportException(CxContext.msgs.generateMsg(9047,CxMsgFormat.XRD_ERROR,"setClientDomainState",ConnStatus.getStatusString(status),se2.toString()));

		} catch(NullPointerException npe2) {
			setConnectedState(NOTCONNECTED);
			throw new TransportException(CxContext.msgs.generateMsg(9047,CxMsgFormat.XRD_ERROR,"setClientDomainState",ConnStatus.getStatusString(status),npe2.toString()));
		}

	}
	/**
	 * Sends the application domain's status to the controller.
	 *
	 * @param status the new domain status
	 * @exception TransportException Communication failure
	 */
	public void setAppDomainState(int status) throws TransportException {
		if( AppEndConfig.traceLevel >= 1 ) {
			trace("setAppDomainState");
		}
		if ( connectorController == null ) {
			throw new TransportException(CxContext.msgs.generateMsg(9046,CxMsgFormat.XRD_ERROR,"setAppDomainState",ConnStatus.getStatusString(status)));
		}
		try {
			((IConnControllerOperations)connectorController).IsetAppDomainState(status);
		}
		catch(org.omg.CORBA.SystemException se2) {
			setConnectedState(NOTCONNECTED);
			throw new TransportException(CxContext.msgs.generateMsg(9047,CxMsgFormat.XRD_ERROR,"setAppDomainState",ConnStatus.getStatusString(status),se2.toString()));
		} catch ( NullPointerException npe2 ) {
			setConnectedState(NOTCONNECTED);
			throw new TransportException(CxContext.msgs.generateMsg(9047,CxMsgFormat.XRD_ERROR,"setAppomainState",ConnStatus.getStatusString(status),npe2.toString()));
		}
	}
	protected void trace(String message) {
		if ( owner == null ) {
			CxContext.log.logMsg(3,AppEnd.getTheEnd().getConnectorName(),message);
		}
		else {
			owner.trace(message);
		}
	}
	/**
	 * Method retrieves the collaboration names
	 *
	 * @return The collaboration names returned from the Controller
	 * @exception TransportException Communication failure
	 */
	public String[] getCollabNames() throws TransportException {
		if( AppEndConfig.traceLevel >= 1 ) {
			trace("getCollabNames");
		}
		if ( connectorController == null ) {
			throw new TransportException(CxContext.msgs.generateMsg(9046,CxMsgFormat.XRD_ERROR,"getCollabNames","none" ));
		}
		try {
			return ((IConnControllerOperations)connectorController).IgetCollabNames();
		}
		catch(org.omg.CORBA.SystemException se2) {
			if( AppEndConfig.traceLevel >= 1 )
			{
				 trace("IDL error processing getCollabNames: " + se2.toString());
			}
			setConnectedState(NOTCONNECTED);
			throw new TransportException(CxContext.msgs.generateMsg(9047,CxMsgFormat.XRD_ERROR,"getCollabNames","none",se2.toString()));
		}
	}

	/**
	 * Waits until the agent's exported object can be bound, then stays in the
	 * controller call until the connection ends and informs the owner.
	 *
	 * @param connStatus status passed on to the controller
	 */
    public void maintainConnection(int connStatus) {
		boolean bound = false;
		boolean firstAttempt = true;
		String iName = AppEndConfig.getConfig().getConfigProp("InterchangeName");
		String agentName = iName + owner.getName() + "Agent";
		while ( !bound ) {
			try {
				IConnAgent agent = (IConnAgent)CxCorbaConfig.cxBind(agentName,IConnAgentHelper.class);
				bound = true;
			}
			catch(org.omg.CORBA.SystemException se2) {
				//Log only the first failed attempt
				if ( firstAttempt ) {
					logMyMsg(CxContext.msgs.generateMsg(17126,CxMsgFormat.XRD_WARNING,agentName,null).getFormattedMsg(),1);
					firstAttempt = false;
				}
				bound = false;
				if( AppEndConfig.traceLevel >= 1 ) {
					trace("IDLControllerProxy waitforControllerExit:  Waiting for AgentServer to be activated ");
				}
				try
				{
					Thread.sleep(LOCAL_BIND_RETRY_INTERVAL);
				}
				catch(InterruptedException ie){}
			}
		}
		if( AppEndConfig.traceLevel >= 1 ) {
			trace("Successfully pinged the local exported object. Calling ImaintainControllerConnection");
		}
		try {
			//Each call blocks in the controller; leaving the loop means the connection ended
			while ( true ) {
				((IConnControllerOperations)connectorController).ImaintainControllerConnection(connStatus);
			}
		}
		catch(NO_IMPLEMENT ni) {
			if( AppEndConfig.traceLevel >= 1 ) {
				trace("waitForControllerExit: Controller " + owner.getName() + " Exited");
			}
			if ( this instanceof IDLMasterControllerProxy ) {
				System.exit(0);
			}
		}
		catch(org.omg.CORBA.SystemException se2) {
			if( AppEndConfig.traceLevel >= 1 ) {
				trace("waitForControllerExit: IDL error processing waitforControllerExit: " + se2.toString());
			}
		}
		catch(ICxServerError se2) {
			if ( se2.IerrorNumber == -1 ) {
				logMyMsg(se2.IerrorMessage,1);
				System.exit(-1);
			}
			if( AppEndConfig.traceLevel >= 1 ) {
				trace("waitForControllerExit: Restarting the controller-agent handshake. " + se2.toString());
			}
		}
		setConnectedState(NOTCONNECTED);
		if( AppEndConfig.traceLevel >= 1 ) {
			trace("Informing owner that the connection has been dropped");
		}
		owner.connectionDropped();
		synchronized ( waitForeverSemaphore ) {
			if( AppEndConfig.traceLevel >= 1 ) {
				trace("Waking up the controller corba thread to return");
			}
			waitForeverSemaphore.notify();
		}
    }

	/**
	 * Starts the thread that connects to the Connector controller
	 *
	 * @exception TransportException Communication failure
	 */
	public void createSession() throws TransportException {
		if ( !initThread.isAlive() ) {
				//If we are already running, then don't try to start again
				initThread.start();
		}
	}
	
	public void stopSession() throws TransportException {
		if ( initThread != null && initThread.isAlive() ) {
			//Stop the initialization thread
			stopInitThread = true;
			Thread t = initThread;
			initThread = null;
			t.interrupt();
		}
		synchronized ( waitForeverSemaphore ) {
			waitForeverSemaphore.notify();
		}
	}

	/**
	 * Connects to the Controller
	 *
	 * @exception TransportException Communication failure
	 */
	public void connect() throws TransportException {
		getController();
	}

	/**
	 * Disconnects from the Connector Controller
	 *
	 * @exception TransportException Communication failure
	 */
	public void disconnect() throws TransportException {
		connectorController = null;
	}
	/**
	 * get all subscriptions
	 *
	 * @return The allSubscriptions value
	 * @exception TransportException Communication failure
	 */
	public CwConnectorSubInfo[] getAllSubscriptions() throws TransportException 
	{
		if( getConnectedState() == NOTCONNECTED ) 
		{
			if( AppEndConfig.traceLevel >= 1 ) {
			 trace("getAllSubscriptions: Not connected");
			}
			return null;
		} 

		ConnectorSubInfo temp[] = null;
		try {
			temp = ((IConnControllerOperations)connectorController).IgetAllSubscriptions();
		}
		catch(org.omg.CORBA.SystemException se2) {
			setConnectedState(NOTCONNECTED);
			throw new TransportException(CxContext.msgs.generateMsg(9047,CxMsgFormat.XRD_ERROR,"getAllSubscriptions","none",se2.toString()));
		}

		if(temp == null) return null;
		CwConnectorSubInfo temp2[] = new CwConnectorSubInfo[temp.length];
		for ( int count = 0 ; count < temp.length ; count++ ) {
				temp2[count] = new CwConnectorSubInfo(1,temp[count]);
		}
		return temp2;
	}
	/**
	 * Returns the CollaborationProperties  (ie, agent Level properties)
	 *
	 * @param configInfo passed on to the controller
	 * @exception TransportException Communication failure
	 */
	public String getAllProperties(String configInfo) throws TransportException {
		if( getConnectedState() == NOTCONNECTED ) {
			if( AppEndConfig.traceLevel >= 1 )
				trace("getAllProperties: Not connected");
			return null;
		}

		try {
			return ((IConnControllerOperations)connectorController).IgetAllProperties(configInfo);
		}
		catch(ICwServerException se2) {
			trace("IDL error processing getAllProperties: " + se2.toString());
			throw new TransportException(CxContext.msgs.generateMsg(9046,CxMsgFormat.XRD_ERROR,"getAllProperties","none",se2.IerrorMessage ));
		}
		catch(org.omg.CORBA.SystemException se2) {
			trace("IDL error processing getAllProperties: " + se2.toString());
			throw new TransportException(CxContext.msgs.generateMsg(9046,CxMsgFormat.XRD_ERROR,"getAllProperties","none",se2.toString() ));
		}
	}
	/**
	 * Method retrieves the business object specs
	 *
	 * @return The allBusObjSpecs value
	 * @exception TransportException Communication failure
	 */
	public String[] getAllBusObjSpecs() throws TransportException {
		if( getConnectedState() == NOTCONNECTED ) {
			if( AppEndConfig.traceLevel >= 1 ) {
				trace("getAllBusObjSpecs: Not connected");
			}
			return null;
		} 

		try {
			return ((IConnControllerOperations)connectorController).IgetAllSerializedSpecs();
		}
		catch(org.omg.CORBA.SystemException se2) {
			trace("IDL error processing getbusObjSpecNames: " + se2.toString());
			throw new TransportException(CxContext.msgs.generateMsg(9046,CxMsgFormat.XRD_FATAL,"IgetAllSerializesSpecs","none",se2.toString() ));
		}
		catch(ICwServerException se2) {
			trace("IDL error processing getbusObjSpecNames: " + se2.toString());
			throw new TransportException(CxContext.msgs.generateMsg(9046,CxMsgFormat.XRD_FATAL,"IgetAllSerializesSpecs","none",se2.toString() ));
		}
	}

    /**
     * get the delta supported properties for this collab
     *
     * @return delta supported properties for this collab
     *
     * @exception TransportException Communication failure
     */
    public CwProperty [] getDeltaSupportForAgentBOs() throws TransportException
    {
        if ( getConnectedState() == NOTCONNECTED)
        {
            trace("getDeltaSupportForAgentBOs: Not connected");
            return null;
        }

        ConnectorPropsDef [] temps = null;

        try
        {
            temps = ((IConnControllerOperations) connectorController).IgetDeltaSupportForAgentBOs();
        }
        catch (org.omg.CORBA.SystemException se2)
        {
            trace("IDL error processing getAlldeltasupportedProperties: " + se2.toString());
            throw new TransportException(CxContext.msgs.generateMsg(
                9046,
                CxMsgFormat.XRD_ERROR,
                "IgetDeltaSupportProperties",
                "none",
                se2.toString()));
        }

        if (temps == null)
           return null;

        int length = temps.length;

        CwProperty [] properties = new CwProperty [length];

        for (int i = 0; i < length; i++)
        {
            properties[i] = new CwProperty(1,temps[i]);
        }

        return properties;
    }

    /**
     * getAllResourceInfo
     *
     * @return The allResourceInfo value
     * @exception TransportException Communication failure
     */
    public ResourceInfo [] getAllResourceInfo() throws TransportException
    {
        ResourceInfo[] res_info = null;
        if (getConnectedState() == NOTCONNECTED)
        {
            throw new TransportException(CxContext.msgs.generateMsg(
                9046,
                                  CxMsgFormat.XRD_ERROR,
                                  "getAllResourceInfo",
                                  "none" ));
        }

        IResource[] temp = null;

        try
        {
            temp = ((IConnControllerOperations)connectorController).IgetAllResourceInfo();
            res_info = new ResourceInfo[temp.length];
            for (int count = 0; count < temp.length; count++)
            {
                ResourceAllocationInfo[] allocInfo = new ResourceAllocationInfo[temp[count].allocArray.length] ;
                for (int i = 0; i < temp[count].allocArray.length; i++)
                {
                    allocInfo[i] = new ResourceAllocationInfo( temp[count].allocArray[i].resourceClassName,
                                                               temp[count].allocArray[i].resourceTag,
                                                               temp[count].allocArray[i].minAllocValue,
                                                               temp[count].allocArray[i].maxAllocValue) ;
                }
                res_info[count] = new ResourceInfo(temp[count].resourceName,temp[count].resourceValue,allocInfo);
            }
        }
        catch (ICwServerException e)
        {
            throw new TransportException(CxContext.msgs.generateMsg(
                                   9046,
                                  CxMsgFormat.XRD_ERROR,
                                  "getAllResourceInfo",
                                  "none",
                                  e.toString() ));
        }
        return res_info;

    }

	protected void logMyMsg(String msg,int severity) {
		if ( owner != null ) {
			owner.logMsg(msg,severity);
		}
	}

    public void maintainAgentConnection() {
        synchronized ( waitForeverSemaphore ) {
            try{
                    waitForeverSemaphore.wait(60000);
            }catch(InterruptedException  ie){}
	}
        
    }

}
