package PrineVel.Messaging;

import JalvoDor.Agent;
import JalvoDor.AgentBusinessObjectManager;
import JalvoDor.AppEnd;
import JalvoDor.AppEndConfig;
import JalvoDor.StringBucket;

import PrineVel.Base64;
import PrineVel.BusinessObject;
import PrineVel.Connectors.ConnectorConstants;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxLogging;
import PrineVel.CxVersion;
import PrineVel.DelimBasedStringMessage;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.jms.CMEHandler;
import PrineVel.Messaging.jms.CMEProxy;
import PrineVel.Messaging.jms.GEDHandler;
import PrineVel.Messaging.jms.JMSTransportUtil;
import PrineVel.Messaging.jms.LoggerTracer;
import PrineVel.Messaging.jms.SessionMgr;
import PrineVel.ResourceManagement.ResourceInfo;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.StringMessage;
import PrineVel.ThreadingServices.MaxQueueDepthException;
import PrineVel.ThreadingServices.ThreadCallback;
import PrineVel.ThreadingServices.ThreadPool;
import PrineVel.XMLServices.CxPropertyXMLDocHandler;
import PrineVel.CxMsgFormat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;

public class ClientPacketSyncDrvFormatter extends BaseClientPacketSyncDrvFormatter implements ServerProxy, DeliveryProxy, AccessRequestProxy, MetaDataProxy, SyncDriverCallback, CMEProxy, LoggerTracer, Runnable, ExceptionListener {

	private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
	private static final int ERROR = -1;
	private static final int NOERROR = 0;
	private int errorStatus = NOERROR;          // Tells if connecter has an error
	private int deliveryTransport;
	private static final String START_XML = "<?xml"; // Prefix of property values sent as XML
	private String headerInfo;               // Header info that we send on wire.
											 // This will be <AgentName>Agent

	private CMEHandler cmeHandler;
	private GEDHandler gedHandler;

	//TraceLevel for ClientPacketSyncDrvFormatter. They make more sense in
	//a  context where increase in TRACELEVEL represents increase in functionality
	//done by this class.
	private static final int TRACELEVEL1 = 1;
	private static final int TRACELEVEL2 = 2;
	private static final int TRACELEVEL3 = 3;
	private static final int TRACELEVEL4 = 4;
	private static final int TRACELEVEL5 = 5;

	public static final char METADATADELIMITER = 2;
	// Thread to maintain connections to the controller. Needs to be used only in conjunction
	// with JMS transport.
	private Thread initThread;
	private boolean stopInitThread = false;    // By default it stays up and running.
	 // Connection states.
	private static final int NOTCONNECTED = 0;
	private static final int CONNECTED = 1;
	private int state;
	private static final int MIN_MAX_THREADS_FOR_SHUTDOWN = 1;
	private static final int SLEEP_TIME_FOR_SHUTDOWN = 3000;
	private static final String TERMINATE_THREADPOOL_NAME = "TerminateThreadPool";
	/**
	* Constructor
	* @param agent Agent.
	* @param deliveryTransport Delivery transport.
	* @throws TransportException If there is problem in communicating with the controller.
	*/
	public ClientPacketSyncDrvFormatter(Agent agent, int deliveryTransport) throws TransportException {
		if (agent == null){
			// headerInfo is the name with "Agent" appended, so an agent named "Foo" sends
			// "FooAgent" as the first field of every request.
			headerInfo = AppEnd.getTheEnd().getConnectorName() + "Agent";
		} else {
			headerInfo = agent.getName() + "Agent";
		}
		this.agent = agent;
		this.deliveryTransport = deliveryTransport;

		// Create the thread to maintain a connection to the controller.
		if (agent != null){
			initThread = new Thread(this, "ClientPacketSyncDrvFormatter" + agent.getName());
			if(isTraceEnabled(TRACELEVEL3)) {
				trace(" Created the thread " + initThread.getName() + " for maintaining connection to the controller ");
			}
		}
		// Every transport starts as NOTCONNECTED. Only transport 4 opens a session here and marks
		// the state CONNECTED; for any other transport syncGenericDriver is not set by this
		// constructor.
		setConnectedState(NOTCONNECTED);
		switch (deliveryTransport) {
			case 4:
			{
				HashMap jmsProp = initJMSProp ();
				jmsProp.put("JMSTransportUtil", new JMSTransportUtil(jmsProp));
				syncGenericDriver = SessionMgr.getAgentSession(jmsProp, this);
				syncGenericDriver.startConnection ();
				setConnectedState(CONNECTED);
				break;
			}
		}
	}
	/**
	* Builds the JMS session properties from the connector configuration.
	*/
	private HashMap initJMSProp (){
		HashMap jmsProp = new HashMap (25);
		Boolean jmsIsBroker = new Boolean (false);
		String jmsAdminIn = AppEndConfig.getConfig().getConfigProp("AdminInQueue");
		String jmsAdminOut = AppEndConfig.getConfig().getConfigProp("AdminOutQueue");
		String jmsDelivery = AppEndConfig.getConfig().getConfigProp("DeliveryQueue");
		String jmsRequest = AppEndConfig.getConfig().getConfigProp("RequestQueue");
		String jmsResponse = AppEndConfig.getConfig().getConfigProp("ResponseQueue");
		String jmsFault = AppEndConfig.getConfig().getConfigProp("FaultQueue");
		String jmsSyncRequest = AppEndConfig.getConfig().getConfigProp("SynchronousRequestQueue");
		String jmsSyncResponse = AppEndConfig.getConfig().getConfigProp("SynchronousResponseQueue");
		String jmsFactoryClassName = AppEndConfig.getConfig().getConfigProp("jms.FactoryClassName");
		// Only the factory class and the wire format have defaults; every other missing property
		// is stored as null.
		if (jmsFactoryClassName == null)
			jmsFactoryClassName = "PrineVel.Messaging.jms.IBMMQSeriesFactory";
		String jmsBrokerName = AppEndConfig.getConfig().getConfigProp("jms.MessageBrokerName");
		String jmsUserName = AppEndConfig.getConfig().getConfigProp("jms.UserName");
		String jmsPassword = AppEndConfig.getConfig().getConfigProp("jms.Password");
		// The connector name is upper-cased before it is used as the source.
		String jmsSrc = AppEnd.getTheEnd().getConnectorName().toUpperCase();
		String wireFormat = AppEndConfig.getConfig().getConfigProp("WireFormat");
		if(wireFormat == null){
			wireFormat = "CwBO";
		}
		String syncReqTimeout = AppEndConfig.getConfig().getConfigProp("SynchronousRequestTimeout");
		String numConcurrentRequests = AppEndConfig.getConfig().getConfigProp("jms.NumConcurrentRequests");

		jmsProp.put ("isBrokerSession", jmsIsBroker);
		jmsProp.put ("adminInQN", jmsAdminIn);
		jmsProp.put ("adminOutQN", jmsAdminOut);
		jmsProp.put ("deliveryQN", jmsDelivery);
		jmsProp.put ("requestQN", jmsRequest);
		jmsProp.put ("responseQN", jmsResponse);
		jmsProp.put ("faultQN", jmsFault);
		jmsProp.put ("syncRequestQN", jmsSyncRequest);
		jmsProp.put ("syncResponseQN", jmsSyncResponse);

		jmsProp.put ("factoryClassName", jmsFactoryClassName);
		jmsProp.put ("brokerName", jmsBrokerName);
		jmsProp.put ("userName", jmsUserName);
		jmsProp.put ("password", jmsPassword);
		jmsProp.put ("src", jmsSrc);
		jmsProp.put ("wireFormat", wireFormat);
		jmsProp.put ("syncReqTimeout", syncReqTimeout);

		jmsProp.put ("numConsumeThreads", numConcurrentRequests);
		jmsProp.put ("logTrace", this);
		jmsProp.put ("traceLevel", AppEndConfig.getConfig().
					 getConfigProp("AgentTraceLevel"));

		jmsProp.put("brokerType",
					AppEndConfig.getConfig().getConfigProp("BrokerType"));

		// A new map is built on each call, so callers may add their own entries, as initGED and
		// the constructor do.
		return jmsProp;
	}
	/**
	* Method to dump the log messages received from the agent to the controller.
	* @param msg Log message.
	* @param severity Severity of the message.
	* @throws TransportException If there is a communication problem with the controller.
	*/
	public void logMsg(String msg, int severity) throws TransportException {

		if(isTraceEnabled(TRACELEVEL5)) {
			trace("logMsg()");
		}

		// The message to controller will be a string in CW format with
		// following components : agentName , log message, serverity.
		DelimBasedStringMessage dstr = new DelimBasedStringMessage() ;
		// Fields go out in the order header, message text, severity.
		dstr.appendField(headerInfo);
		dstr.appendField(msg);
		dstr.appendField( Integer.toString(severity));
		UntypedMsgObject mo = new UntypedMsgObject(dstr.toString(), "cookie", "LogMsgSeverity");

		syncGenericDriver.send(mo);
	}

	/**
	* Send agent state information to the controller.
	* @param agentState State of the agent.
	* @throws TransportException If there is a problem in communicating with the controller.
	*/

	public void setAppDomainState(int agentState) throws TransportException{
		try{
			if(isTraceEnabled(TRACELEVEL5)) {
				trace("setAppDomainState");
			}

			DelimBasedStringMessage dstr = new DelimBasedStringMessage() ;
			dstr.appendField(headerInfo);
			dstr.appendField( Integer.toString(agentState));
			UntypedMsgObject mo = new UntypedMsgObject(dstr.toString(), "cookie", "SetAppDomainState");
			syncGenericDriver.send(mo);
		}catch(TransportException t){
			// A failed send marks the state NOTCONNECTED; the exception is still passed on to the
			// caller.
			setConnectedState(NOTCONNECTED);
			throw t;
		}
	}

	/**
	* Send the client domain state information to the controller.
	* @param clientState The state of the client.
	* @throws TransportException If there is a problem in communicating with the controller.
	*/

	public void setClientDomainState(int clientState)throws TransportException {
		try{
			if(isTraceEnabled(TRACELEVEL5)) {
				trace("setClientDomainState");
			}

			DelimBasedStringMessage dstr = new DelimBasedStringMessage() ;
			dstr.appendField(headerInfo);
			dstr.appendField( Integer.toString(clientState) );
			UntypedMsgObject mo = new UntypedMsgObject(dstr.toString(), "cookie", "SetClientDomainState");
			syncGenericDriver.send(mo);
		}catch(TransportException t){
			// A failed send marks the state NOTCONNECTED; the exception is still passed on to the
			// caller.
			setConnectedState(NOTCONNECTED);
			throw t;
		}
	}
	/**
	* Implementation of an abstract method of DeliveryProxy class
	* @throws TransportException If there is a problem in creating a session with the controller.
	*/

	public void createSession() throws TransportException {
		// Interacting with the controller is non-blocking call.
		if (!initThread.isAlive()){
			initThread.start();
		}
	}
	/**
	 * Set to false only by the Shutdown or Terminate callback.
	 */
	private boolean stopSessionGracefully=true;
	private Object keepControllerThreadWaiting = new Object();
	/**
	* Implementation of an abstract method of DeliveryProxy class
	*/
	public void stopSession() throws TransportException {

		//Stopping the agent thread first so that we
		//don't miss out on the messages coming from controller. Basically
		//keeping processing the incoming messages from controller while we
		//disconnect.
		if(initThread.isAlive()){
			stopInitThread = true;
			initThread.interrupt();
			initThread.stop ();
		}
		//signal MaintainConnection that we want to disconnect.
		if(!stopSessionGracefully){
			//No need to do all the cleanup as the AppEnd will
			//anyway exit soon.
			return;
		}

		//Our MaintainConnection would stop when we
		//call the stopsession of syncGenericDriver.
		if(syncGenericDriver != null){
			syncGenericDriver.stopSession();
		}
		// Cleared after the session is stopped, so later sends on this object have no driver.
		syncGenericDriver = null;

		// Wakes run() if it is still waiting on keepControllerThreadWaiting.
		synchronized(keepControllerThreadWaiting){
			keepControllerThreadWaiting.notify();
		}
	}

	/**
	* Implementation of an abstract method of MetaDataProxy class.
	* @throws TransportException If there is a communication problem with the controller.
	*/

	public CwConnectorSubInfo[] getAllSubscriptions() throws TransportException {

		if(isTraceEnabled(TRACELEVEL5)) {
			trace("In getAllSubscriptions");
		}

		DelimBasedStringMessage dstr = new DelimBasedStringMessage();
		dstr.appendField(headerInfo);

		UntypedMsgObject msg = new UntypedMsgObject(dstr.toString(), "cookie", "SubscriptionListRequest");
		syncGenericDriver.send(msg);		
		String sub = (String) msg.getMsg();
		
		CwConnectorSubInfo[] csInfo;
		// A null reply means there are no subscriptions; an empty array is returned, never null.
		if (sub == null)
			return new CwConnectorSubInfo[0];
		
		DelimBasedStringMessage dsm = new DelimBasedStringMessage(sub);
		
		dsm.setDelimiter(METADATADELIMITER);
		int i = 0;
		// The reply, split on METADATADELIMITER (char 2), starts with a count followed by boName
		// and verb pairs. With a count of 2 the next four tokens fill two entries. A count that is
		// not a number throws NumberFormatException.
		int listSize = new Integer (dsm.nextToken()).intValue();
		
		csInfo = new CwConnectorSubInfo[listSize];
		while (i < listSize) {
			CwConnectorSubInfo csi = new CwConnectorSubInfo();
			csi.boName = dsm.nextToken();
			csi.verb = dsm.nextToken();
			csInfo[i] = csi;
			i++;
		}

		return csInfo;
	}
	/**
	* Part of CEI implementation.
	* @param seconds Time to wait.
	*/
	public void maintainConnection(int seconds) {
		if(isTraceEnabled(TRACELEVEL3)) {
			trace("Starting to maintain a connection to the controller.");
		}
		try{
			//Should reset the error status before
			//calling maintainConnection. If this is set
			//to ERROR, blocking too may not block, which is not
			//desired at all.
			errorStatus = NOERROR;
			//Need to set the connection state in order to
			//send messages to controller in some cases.
			setConnectedState(CONNECTED);

			DelimBasedStringMessage dstr = new DelimBasedStringMessage();
			dstr.appendField(headerInfo);
			UntypedMsgObject mo = new UntypedMsgObject(dstr.toString(), "cookie", "MaintainConnection");
            //For JMS, we would normally stay in the while loop below.
            //When agent shuts down, session would be closed and we break out.
            while(true){
                errorStatus = NOERROR;
                syncGenericDriver.maintainConnection(mo);
            }
		}catch(TransportException e){
			//controller going down. The controller need not have
			//been gone down.
			super.agent.logMsg("Maintain connection returned. Reason: " + e.getMessage() , 1);
		}
		catch(Throwable t){
			//Catching any exceptions that may be thrown here and dealing with them
			//as if that caused the controller to go down.
			String errMsg = CxLogging.getExceptionStringWithoutStackTrace(t);
			super.agent.trace("Maintain connection returned. Reason: " + errMsg);
		}
		if(isTraceEnabled(TRACELEVEL3)) {
			trace("Lost connection to the controller.");
		}
		// From here the connection counts as lost: ERROR makes the next or waiting
		// maintainAgentConnection throw, and notifyAll wakes both run(), which is waiting for the
		// state to leave CONNECTED, and any thread blocked in maintainAgentConnection.
		errorStatus=ERROR;
		setConnectedState(NOTCONNECTED);
		super.agent.connectionDropped();
		//Waking up the ClientPacketSyncDrvFormatter Thread
		//so that it can initialize and connect to the controller again.
		synchronized(keepControllerThreadWaiting){
			keepControllerThreadWaiting.notifyAll();
		}
	}

	/**
	* Implementation of an abstract method of the MetaDataProxy class.
	* @throws TransportException If there is a communication problem with the controller.
	*/
	public String[] getAllBusObjSpecs() throws TransportException {

		if(isTraceEnabled(TRACELEVEL5)) {
			trace("In getAllBusObjSpecs");
		}

		DelimBasedStringMessage dstr = new DelimBasedStringMessage();
		dstr.appendField(headerInfo);

		UntypedMsgObject msg = new UntypedMsgObject(dstr.toString(), "cookie", "GetBusObjSpecs");
		syncGenericDriver.send(msg);

		String busSpec = (String) msg.getMsg();
		String[] busSpecs;
		// There may not be any business objects
		if (busSpec == null)
			return new String[0];
		DelimBasedStringMessage dsm = new DelimBasedStringMessage(busSpec);
		
		dsm.setDelimiter(METADATADELIMITER);
		int i = 0;
		// The first token is the count, then one spec per token.
		int listSize = new Integer(dsm.nextToken()).intValue();
		busSpecs = new String[listSize];
		while (i < listSize) {
			busSpecs[i] = dsm.nextToken();
			i++;
		}

		return busSpecs;
	}

	/**
	* Implementation of an abstract method of MetaDataProxy class.
	* @param busObjName Name of the business object.
	* @throws TransportException If there is a communication problem with the controller.
	*/

	public String getAllProperties(String busObjName) throws TransportException {

		if(isTraceEnabled(TRACELEVEL5)) {
			trace("In getAllProperties");
		}

		DelimBasedStringMessage dstr = new DelimBasedStringMessage();
		dstr.appendField(headerInfo);
		dstr.appendField(busObjName);

		// We must pack this information before sending it to the wire
		DelimBasedStringMessage cdstr = new DelimBasedStringMessage();
		// The header-and-name message is wrapped as a single field of an outer message before
		// sending.
		cdstr.appendField(dstr.toString());


		UntypedMsgObject msg = new UntypedMsgObject(cdstr.toString(), "cookie", "GetAllProperties");
		syncGenericDriver.send(msg);				
		String prop = (String) msg.getMsg();

		// Unlike the list requests, a missing reply gives null rather than an empty value.
		if (prop == null) {
			return null;
		}

		// The empty-string marker is turned into an empty string
		DelimBasedStringMessage dsm = new DelimBasedStringMessage(prop);
		dsm.setDelimiter(METADATADELIMITER);
		String bop = dsm.nextToken();
		if (bop != null && bop.equals(ConnectorConstants.CW_EMPTY_STRING)) {
			bop = "";
		}
		return bop;
	}

	public void doTransaction() throws TransportException {
		cmeHandler.doTransaction();
	}

	public int deliverBusObj(BusinessObject deliveryObj, int transport) throws TransportException{

		if(isTraceEnabled(TRACELEVEL5)) {
			trace("Delivering subscription delivery " + deliveryObj);
		}

		BusObjMsgObject msg = new BusObjMsgObject(deliveryObj, "SubscriptionDelivery");

		switch(transport){
		case 0:
			// Transport 0 sends asynchronously when the driver is a SessionMgr and synchronously
			// otherwise; transport 1 goes through the GED handler; any other value sends nothing.
			if(syncGenericDriver instanceof SessionMgr)
				((SessionMgr)syncGenericDriver).sendAsync(msg);
			else
				syncGenericDriver.send(msg);
			break;
		case 1:
			gedHandler.deliverGEDBusObj(msg);
			break;
		default :
			break;
		}//switch case
		// ERROR is returned only when the reply carries both an error string and a nonzero status;
		// no return object at all counts as success.
		if(msg.getReturnObj()!=null){
			if(msg.getReturnObj().getErrorString() != null && msg.getReturnObj().getStatus()!=NOERROR)
				return ERROR;
		}
		return NOERROR;
	}

	public int deliverBusObj(String tranInfo) throws TransportException{
		return ERROR;
	}

	/**
	* Implementation of the abstract method of SyncDriver class.
    * @param connectorName name of the connector who initiates the synchronous interaction
	* @param boStringMsg Business object.
	* @param retObject Return object.
	*/

	public void consumeSync(String connectorName, BusinessObject boStringMsg, ReturnStatusDescriptor retObject) throws InterchangeExceptions {
		// Only transports 4 and 5 send the call; every other transport reports ERROR in retObject
		// and sends nothing.
		if (deliveryTransport != 4 &&
			deliveryTransport != 5){
			retObject.setStatus(ERROR);
			retObject.setErrorString(" The synchronous calls are not supported for this transport.");
		} else {
			if(isTraceEnabled(TRACELEVEL5)) {			
				trace("consumeSync()");
			}
            // BusObjMsgObject extends UntypedMsgObject
			BusObjMsgObject msg = new BusObjMsgObject(boStringMsg.toStringMessage().toString(), "ConsumeSync", connectorName);

			syncGenericDriver.send(msg);
			// retObject is refilled from the reply's return object through its string form.
			retObject.fromStringMessage(new StringMessage(msg.getReturnObj().toStringMessage().toString()));
			msg.getBusinessObject().copy(boStringMsg);
			msg = null;                            
		}
	}

	/*
	* Get the collaboration names with the delete set to true.
	*/
	public String[] getCollabNames () throws TransportException {
		// Only transport 4 asks the controller; every other transport gets an empty array without
		// a send.
		if (deliveryTransport != 4) {
			return new String[0];
		}
		try {
			if(isTraceEnabled(TRACELEVEL5)) {
				trace("getCollabNames()");
			}			

			DelimBasedStringMessage dstr = new DelimBasedStringMessage();
			dstr.appendField(headerInfo);

			UntypedMsgObject msg = new UntypedMsgObject(dstr.toString(), "cookie", "GetCollabNames");
			syncGenericDriver.send(msg);
			String collNames = (String) msg.getMsg();
			
			// There may not be any will delete collab for this app
			if (collNames == null)
				return new String[0];

			DelimBasedStringMessage dsm = new DelimBasedStringMessage(collNames);
			
			dsm.setDelimiter(METADATADELIMITER);
			int i = 0;
			// The first token is the count, then one collaboration name per token.
			int listSize = new Integer(dsm.nextToken()).intValue();
			String[] colllaborationNames = new String[listSize];
			while (i < listSize) {
				colllaborationNames[i] = dsm.nextToken();
				i++;
			}
			return colllaborationNames;
		} catch(TransportException t) {
			// A failed send marks the state NOTCONNECTED before the exception reaches the caller.
			setConnectedState(NOTCONNECTED);
			throw t;
		}			
	}

	public void connect() throws TransportException{
	}
	public void disconnect() throws TransportException{
	}
	/**
	* This method is called when the controller is trying to maintain the connection
	* with the agent.
	*/
	public void maintainAgentConnection() throws TransportException{
		if(isTraceEnabled(TRACELEVEL5)) {
			trace("Controller connection received by agent in maintainAgentConnection");
		}
		synchronized(keepControllerThreadWaiting){
			try{
				// Blocks for at most 60 seconds (1000 * 60 ms); maintainConnection's notifyAll
				// ends the wait early when the connection drops. Interrupts only end the wait.
				keepControllerThreadWaiting.wait(1000*60);
			}
			catch(InterruptedException ie){
			}
		}
		// The flag is reset before throwing, so only one waiting call reports a given drop; later
		// calls block again.
		if(errorStatus == ERROR) {
			//We have dropped connection with controller.
			errorStatus=NOERROR;
			//This will return immediately to MaintainAgentConnection on the controller.
			//This should be interpreted as they want to connect back!
			if(isTraceEnabled(TRACELEVEL5)) {
				trace("Controller connection getting an exception from the agent.");
			}
			throw new TransportException(CxContext.msgs.generateMsg(17314, CxMsgFormat.XRD_ERROR));
		}
	}

	public int receiverCallback(UntypedMsgObject obj) throws TransportException {
		// Tags not matched below, and MaintainConnection for an agent that is not an
		// AgentBusinessObjectManager, answer ERROR.
		int retVal = ERROR;
		String msg = (String) obj.getMsg();
		String tag = obj.getName();
		if(tag.equals("Subscribe")){
			gotNewSubscription(msg);
			retVal=NOERROR;
		}
		else if(tag.equals("CancelSub")){
			gotCancelSub(msg);
			retVal=NOERROR;
		}
		else if(tag.equals("InitDone")){
			initDone(msg);
			retVal=NOERROR;
		}
		else if(tag.equals("Suspend")){
			agent.suspend();
			retVal=NOERROR;
		}
		else if(tag.equals("Resume")){
			agent.resume();
			retVal=NOERROR;
		}
		else if(tag.equals("Activate")){
			agent.activate();
			retVal=NOERROR;
		}
		else if(tag.equals("Deactivate")){
			agent.deactivate();
			retVal=NOERROR;
		}
		else if(tag.equals("GetAppConnStatus")){
			getAppConnStatus(obj);
			retVal=NOERROR;
		}else if(tag.equals("GetApplicationStatus")){
			// These two tags return the agent's state value itself rather than NOERROR.
			retVal = agent.getAppState();
		}else if(tag.equals("GetStatus")){
			retVal = agent.getConnState();
		}else if(tag.equals("Shutdown") || tag.equals("Terminate")){
			if(agent != null){
				// Shutdown runs on a separate one-thread pool after a 3000 ms sleep, so this
				// callback can return NOERROR to the controller before the agent starts shutting
				// down.
				ThreadPool tp = new ThreadPool(super.agent.getName() + TERMINATE_THREADPOOL_NAME,
                                               MIN_MAX_THREADS_FOR_SHUTDOWN, MIN_MAX_THREADS_FOR_SHUTDOWN);
				try{
					tp.callFromOtherThread(new ThreadCallback(){
						public void callback(){
							try{
								Thread.currentThread().sleep(SLEEP_TIME_FOR_SHUTDOWN);
								// Makes stopSession return right after halting initThread, without
								// closing the driver session.
								stopSessionGracefully=false;
								agent.shutDown();
							}
							catch(Exception e){
								CxContext.log.logMsg(e);
							}
						}
					});
				}
				catch(MaxQueueDepthException mqdE){
				}
				retVal=NOERROR;
			}
		}
		else if(tag.equals("UpdateSubscription")){
			updateSubscription(msg);
			retVal=NOERROR;
		}else if(tag.equals("NewBusObjSpec")){
			newBusObjSpec(msg);
			retVal=NOERROR;
		}else if(tag.equals("DeleteAgentConfigProp")){
			deleteAgentConfigProp(msg);
			retVal = NOERROR;
		}
		else if(tag.equals("UpdateAgentConfigProp")){
			updateAgentConfigProp(msg);
			retVal = NOERROR;
		}
		else if(tag.equals("GetAgentConfigProp")){
			String agentPropVal = getAgentConfigPropValue(msg);
			getAgentConfigProp(obj, agentPropVal);
			retVal=NOERROR;
		}else if(tag.equals("GetAgentMonitors")){
			getAgentMonitors(obj);
			retVal=NOERROR;
		}else if(tag.equals("UpdateResources") ){
			updateResources(msg);
			retVal=NOERROR;
		}
		else if(tag.equals("MaintainConnection")){
			if(agent instanceof AgentBusinessObjectManager){
				//Blocks until the controller connection drops or a minute passes.
				maintainAgentConnection();
				retVal=NOERROR;
			}
		}
		else if(tag.equals("PassPhrase")){
			gotControllerPassPhrase(msg);
			retVal=NOERROR;
		}
		else{
			agent.logMsg("Received unknow header from the controller. Header: " + tag, 1);
			retVal=ERROR;
		}
		return retVal;
	}

	private void gotControllerPassPhrase(String msg)throws TransportException{
		if (isTraceEnabled(TRACELEVEL5)) {
			trace("In gotControllerPassPhrase: ");
		}

		DelimBasedStringMessage dsm = new DelimBasedStringMessage(msg);
		dsm.nextToken();// heading such as <package>Agent
		dsm.nextToken();// passPhraseString.
	}
	private void deleteAgentConfigProp(String msg) {
		if (isTraceEnabled(TRACELEVEL5)) {
			trace("In DeleteAgentConfigProp "+msg);
		}

		DelimBasedStringMessage dsm = new DelimBasedStringMessage(msg);
		dsm.nextToken();// heading such as <package>Agent
		String propName = dsm.nextToken();// Name of the config prop.

        ((AppEndConfig)super.agent.getConfig()).deleteConfigProp(propName);
    }

	private void updateAgentConfigProp(String msg) {
		if (isTraceEnabled(TRACELEVEL5)) {
			trace("In updateAgentConfigProp "+msg);
		}

		DelimBasedStringMessage dsm = new DelimBasedStringMessage(msg);
		dsm.nextToken();// heading such as <package>Agent
		String propName = dsm.nextToken();// Name of the config prop.
		String propValue = dsm.nextToken();    // value for the config prop.

        try{
			CxPropertyXMLDocHandler docHandler = new CxPropertyXMLDocHandler();

			// Values beginning with "<?xml" are reduced to their first property value. If parsing
			// fails, the error is logged at severity 6 and the raw value is stored unchanged.
			if(propValue.startsWith(START_XML)){
				propValue = docHandler.xmlString2Property(propValue).getFirstValue();
			}
        }catch (Exception e) {
            // Need to log on the agent upload exception.
            super.agent.logMsg("Failed to get connector configuration properties. Reason:"
                    + e.getMessage(), 6);
        }

        ((AppEndConfig)super.agent.getConfig()).updateConfigProp(propName, propValue);
    }

	private String getAgentConfigPropValue(String msg) {
		if (isTraceEnabled(TRACELEVEL5)) {
			trace("In getAgentConfigPropValue "+msg);
		}

		DelimBasedStringMessage dsm = new DelimBasedStringMessage(msg);
		dsm.nextToken();// heading such as <package>Agent
		String propName = dsm.nextToken();// Name of the config prop.
        
        return ((AppEndConfig)super.agent.getConfig()).getConfigProp(propName);
    }

	private void gotNewSubscription(String msg){
		if (isTraceEnabled(TRACELEVEL5)) {
			trace("In gotNewSubscription "+msg);
		}

		DelimBasedStringMessage dsm = new DelimBasedStringMessage(msg);
		dsm.nextToken();// heading such as <package>Agent
		String subName = dsm.nextToken();// Name of the subscription.
		String objName = dsm.nextToken();    // business objects that are
											 // associated with the subscription
		int delInfo = Integer.parseInt(dsm.nextToken());    // delivery information for the subscription
		agent.SubscribeTo(subName, objName, delInfo);
	}

	private void gotCancelSub(String msg){
		if (isTraceEnabled(TRACELEVEL5)) {
			trace("In gotCancelSub "+msg);
		}

		DelimBasedStringMessage dsm = new DelimBasedStringMessage(msg);
		dsm.nextToken();//% heading such as <package>Agent
		String subName = dsm.nextToken();//Name of the Subscription.
		String objName = dsm.nextToken();//Name of the business object.
		agent.CancelSub(subName,null, objName);
	}

	private void updateSubscription(String msg){
		if (isTraceEnabled(TRACELEVEL5)) {
			trace("In updateSubscription "+msg);
		}

		DelimBasedStringMessage dsm = new DelimBasedStringMessage(msg);
		dsm.nextToken();//% heading such as <package>Agent
		String subName = dsm.nextToken();//Name of the Subscription.
		String objName = dsm.nextToken();//Name of the business object.
		// Priority and delivery information are the fourth and fifth fields and have to be
		// integers.
		int priority = (new Integer(dsm.nextToken())).intValue();
		int delInfo = (new Integer(dsm.nextToken())).intValue();
		agent.updateSubscription(subName, objName, priority, delInfo);
	}

	private void newBusObjSpec(String msg){
		if (isTraceEnabled(TRACELEVEL5)) {
			trace("In newBusObjSpec "+msg);
		}

		DelimBasedStringMessage dsm = new DelimBasedStringMessage(msg);
		dsm.nextToken();// heading such as <package>Agent
		dsm.nextToken();// name of the business object spec
	}

	private void getAppConnStatus(UntypedMsgObject obj){
		DelimBasedStringMessage dstr = new DelimBasedStringMessage();
		dstr.appendField(headerInfo);
		dstr.appendField(Integer.toString(agent.getConnState()));
		dstr.appendField(Integer.toString(agent.getAppState()));
		obj.setMsg(dstr.toString());
	}

	private void updateResources(String msg) throws TransportException{
		if (isTraceEnabled(TRACELEVEL5)){
			trace("In updateResources "+msg);
		}

		DelimBasedStringMessage dsm = new DelimBasedStringMessage(msg);
		dsm.nextToken();// heading such as <package>Agent
		String encodedRes = dsm.nextToken();
		// The second field is a Base64 string that is decoded into the serialized resources passed
		// to the agent.
		byte[] serializedRes = Base64.decode(encodedRes, false);

		agent.updateResources(serializedRes);
	}

	private void getAgentMonitors(UntypedMsgObject obj) throws TransportException{
		if (isTraceEnabled(TRACELEVEL5)){
			trace("In getAgentMonitors "+obj);
		}
		byte[] serializedMonitors = agent.getSerializedAgentMonitors();
		obj.setMsg(Base64.encode(serializedMonitors, true));
	}

	private void getAgentConfigProp(UntypedMsgObject obj, String value){
		if (isTraceEnabled(TRACELEVEL5)){
			trace("In getAgentConfigProp: "+obj);
		}
		DelimBasedStringMessage dstr = new DelimBasedStringMessage();
		dstr.appendField(headerInfo);
		dstr.appendField(value);
		obj.setMsg(dstr.toString());
	}


	private void initDone(String msg){
		if (isTraceEnabled(TRACELEVEL5)) {
			trace("In initDone "+msg);
		}

		DelimBasedStringMessage dsm = new DelimBasedStringMessage(msg);
		dsm.nextToken();// heading such as <package>Agent
		// The second field has to be an integer.
		int life = (new Integer(dsm.nextToken())).intValue();
		agent.initDone(life);
	}

	public CwProperty[] getDeltaSupportForAgentBOs() throws TransportException {

		if(isTraceEnabled(TRACELEVEL5)) {
			trace("In getDeltaSupportForAgentBOs");
		}

		DelimBasedStringMessage dstr = new DelimBasedStringMessage();
		dstr.appendField(headerInfo);

		UntypedMsgObject msg = new UntypedMsgObject(dstr.toString(), "cookie", "GetDeltaProperties");
		syncGenericDriver.send(msg);

		String deltaProps = (String) msg.getMsg();
		CwProperty[] dProps;

		// There may not be any business objects
		if (deltaProps == null)
			return new CwProperty[0];
		DelimBasedStringMessage dsm = new DelimBasedStringMessage(deltaProps);

		dsm.setDelimiter(METADATADELIMITER);
		int i = 0;
		// The count is followed by name and value pairs, two tokens per property.
		int listSize = (new Integer(dsm.nextToken())).intValue();
		dProps = new CwProperty[listSize];

		while (i < listSize) {
			CwProperty dp = new CwProperty();
			dp.name = dsm.nextToken();
			dp.value = dsm.nextToken();
			dProps[i] = dp;
			i++;
		}

		return dProps;
	}

    public int receiverCallback(BusObjMsgObject obj) {
        boolean wfe = obj.isTranObj();
        String vName = obj.getMagicId();
        String in = (String) obj.getMsg();
        String busObjType = obj.getTag();
        StringBucket ret_val = new StringBucket(in);        
        ReturnStatusDescriptor retObj = new ReturnStatusDescriptor();
        int retVal = NOERROR;
        if (null == agent) {
        	trace("Error encountered in CPSDF.reververCallback : agent=null. This should never happen!");
        	return ERROR;
        } else {
        	retVal = agent.DoVerbFor(ret_val, vName,  wfe, busObjType, retObj);
        	// In stand-alone mode the status of the return object is overwritten with the
        	// connector's own return code.
        	if(AppEndConfig.getConfig().isStandAlone()){
        		//In a stand alone connector the connector's own return code
        		//becomes the status of the return object.
        		retObj.setStatus(retVal);
        	}
        }
        // Only return codes 1 and -5 copy the business object string the agent may have changed
        // back into the message; for any other code the reply carries the original string.
        if (retVal == 1
	        || retVal == -5) {
			obj.setMsg(ret_val.content);
        }
        obj.setReturnObj(retObj);
        obj.setStatus(retVal);
        return retVal;
    }

	public ResourceInfo[] getAllResourceInfo()throws  TransportException{

		if(isTraceEnabled(TRACELEVEL5)) {
			trace("In getAllResources");
		}

		DelimBasedStringMessage dstr = new DelimBasedStringMessage();
		dstr.appendField(headerInfo);

		UntypedMsgObject msg = new UntypedMsgObject(dstr.toString(), "cookie", "GetAllResources");
		syncGenericDriver.send(msg);

		ResourceInfo[] resArr = null;
		try{
			String encodedArr = (String) msg.getMsg();
			byte[] serializedArr = Base64.decode(encodedArr, false);
			// An empty decode result means the controller sent no resources, and callers get an
			// empty array rather than null.
			if(serializedArr == null)
				return new ResourceInfo[0];

			ByteArrayInputStream bais = new ByteArrayInputStream(serializedArr);
			// resolveClass runs for every class descriptor in the stream, so one class outside the
			// allowed set makes the whole read fail with InvalidClassException, which the catch
			// below turns into a TransportException.
			ObjectInputStream ois = new ObjectInputStream(bais) {
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!isResourceInfoClass(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "Class not expected in resource list");
					}
					return super.resolveClass(desc);
				}
			};

			resArr = (ResourceInfo[])ois.readObject();
			ois.close();
			bais.close();
		}catch(Exception e){
			throw new TransportException(CxContext.msgs.generateMsg(17310, CxMsgFormat.XRD_ERROR, e.getMessage()));
		}
		return resArr;
	}

	/**
	 * Accepts a class name only when it is in ResourceInfo's own package, java.lang or java.util,
	 * or is an array of primitives or of such a class. Array names are unwrapped first:
	 * "[Ljava.lang.String;" has one '[' and so dims = 1, then "Ljava.lang.String;" is stripped to
	 * "java.lang.String" and accepted. "[[I" gives dims = 2 and the single letter "I" is accepted
	 * as a primitive element.
	 */
	private static boolean isResourceInfoClass(String name) {
		int dims = 0;
		while (dims < name.length() && name.charAt(dims) == '[') {
			dims++;
		}
		String elem = name.substring(dims);
		if (dims > 0) {
			if (elem.length() == 1) {
				return true;
			}
			if (elem.startsWith("L") && elem.endsWith(";")) {
				elem = elem.substring(1, elem.length() - 1);
			}
		}
		String resName = ResourceInfo.class.getName();
		// Keeps everything up to and including the last dot, so the package prefix ends in '.' and
		// a sibling package whose name merely starts the same way does not match.
		String resPkg = resName.substring(0, resName.lastIndexOf('.') + 1);
		return elem.startsWith(resPkg) || elem.startsWith("java.lang.") || elem.startsWith("java.util.");
	}

	/**
	* Thread to initialize and connect to controller
	*/
	public void run(){
		try{
			if(isTraceEnabled(TRACELEVEL1)){
				trace("ClientPacketSynDrvFormatter thread to maintain connection to controller is started");
			}
			if(AppEndConfig.getConfig().isStandAlone()){
				waitForAgentUp ();
				//JMS related below
				((SessionMgr) syncGenericDriver).initEventFlow();
				agent.connectionEstablished();

			}else{
				// Outside stand-alone mode this loop reconnects after every drop until
				// stopInitThread is set. Stand-alone mode above connects once and the thread then
				// ends.
				while(!stopInitThread){
					if(getConnectedState() == NOTCONNECTED){
						 getController();
						 if(isTraceEnabled(TRACELEVEL1)){
							trace("Connected to connector controller successfully");
						 }
					}

					if (getConnectedState() == CONNECTED){
						//First wait for the agent to be started up as we will
						//be making callbacks onto the agent once we connect to the controller.
						waitForAgentUp ();
						//JMS related below
						((SessionMgr) syncGenericDriver).initEventFlow();
						agent.connectionEstablished();
						//Wait until the connection to the controller drops or we are stopped.
						synchronized(keepControllerThreadWaiting){
							// Rechecked after every wakeup, so an interrupt or early notify does
							// not leave the wait while still CONNECTED.
							while(getConnectedState() == CONNECTED && !stopInitThread){
								try{
									keepControllerThreadWaiting.wait();
								}
								catch(InterruptedException ie){
								}
							}
						}
					}
				}
			}
		}catch(OutOfMemoryError oo){
			// Logging can itself run out of memory, so that failure is caught and the process
			// exits with status -1 either way.
			try{
				CxContext.log.logMsg(oo);
			}
			catch(OutOfMemoryError oome){
			}
			finally {
                while (true) {
                    System.exit(ERROR);
                }
			}
		}catch(Throwable t){
			CxContext.log.logMsg(t);
		}
	}

	/**
	* Connect to controller
	*/
	private void getController(){

		try{
			//if connection has not been established, then try again
			//to established connection with controller
			setConnectedState(CONNECTED);//Marked as connected before the session is created because
											 //JMS calls made during getController check the connected state.
			syncGenericDriver = SessionMgr.getAgentSession(initJMSProp (), this);
		}
		catch (TransportException tt) {
			setConnectedState(NOTCONNECTED);
			agent.connectionDropped();
		}
	}
	/**
	 * The state is read and written from the init thread, the maintain-connection thread and the
	 * controller callbacks, so access is synchronized.
	 */
	private synchronized int getConnectedState(){
		return state;
	}
	private synchronized void setConnectedState(int connState){
		state = connState;
	}
	public boolean isTraceEnabled(int level){
		// Tracing stays off until the configuration has been loaded.
		if (AppEndConfig.getConfig() != null)
			return  AppEndConfig.traceLevel >= level;
		return false;
	}
	public void trace(String trace){
		if (agent != null){
			agent.trace(trace);
		} else {
			 CxContext.trace.write(AppEnd.getTheEnd().getConnectorName(), "ConnectorAgent", "   ", ":" + trace, null, true);
		}
	}
	public void log(String msg, int severity){
		if (agent != null){
			agent.logMsg(msg, severity);
		} else {
			System.out.println(msg);
		}
	}
	/**
	 * Listen for on exceptions while we are doing a receive
	 */
	public synchronized void onException ( JMSException exce ) {
		//Log the exception
		CxContext.log.logMsg(CxContext.msgs.generateMsg(17056, CxMsgFormat.XRD_FATAL).getFormattedMsg());
		// Any exception reported on the JMS connection ends the process with status -1 after a
		// fatal log entry.
		System.exit(ERROR);
   	}
	private void waitForAgentUp(){
		if (AppEndConfig.traceLevel >= TRACELEVEL5)
			trace("waiting for agent to be initialized ...");
		// Polls every 1500 ms with no limit until the manager exists; interrupts do not end the
		// wait.
		while (AppEndConfig.getConfig().getManager() == null) {
			try {
				Thread.currentThread().sleep(1500);
			} catch (InterruptedException ie) {
			}
		}
	}
	//currently only for JMS
	public void initGED() throws TransportException {
		// Only transport 4 sets up either handler; every other transport returns without creating
		// one.
		if (deliveryTransport != 4) {
			return;
		}
		//GED related below
		try{
			HashMap jmsProp = initJMSProp ();
			jmsProp.put("JMSTransportUtil", new JMSTransportUtil(jmsProp));
			//Check for ContainerManagedEvents - JMS Queue
			String pollQuantity, srcQueueName, dataHandler, mimeType, dhConfig;
			String cme = AppEndConfig.getConfig().getConfigProp("ContainerManagedEvents");
			// ContainerManagedEvents set to "JMS" (case-insensitive, trimmed) takes precedence;
			// DuplicateEventElimination is checked only when it is not set.
			if (cme != null && cme.trim().equalsIgnoreCase("JMS")){
				srcQueueName = AppEndConfig.getConfig().getConfigProp("SourceQueue");
				pollQuantity = AppEndConfig.getConfig().getConfigProp("PollQuantity");
				dataHandler = CxContext.config.getAttrValue("DATAHANDLERS", "DHClass");
				mimeType = CxContext.config.getAttrValue("DATAHANDLERS", "MimeType");
				dhConfig = CxContext.config.getAttrValue("DATAHANDLERS", "DataHandlerConfigMOName");
				jmsProp.put ("srcQN", srcQueueName);
				jmsProp.put ("pollQuantity", pollQuantity);
				jmsProp.put ("dh", dataHandler);
				jmsProp.put ("mime", mimeType);
				jmsProp.put ("dhConfigMOName", dhConfig);
				cmeHandler = new CMEHandler(jmsProp);
			} else {
				String durableSubs = AppEndConfig.getConfig().getConfigProp("DuplicateEventElimination");
				// The GED handler is created only for the exact value "true", ignoring case;
				// otherwise neither handler is created.
				if (durableSubs != null && durableSubs.trim().equalsIgnoreCase("true")){
					String monitorQueueName = AppEndConfig.getConfig().getConfigProp("MonitorQueue");
					jmsProp.put ("monitorQN", monitorQueueName);
					gedHandler = new GEDHandler(jmsProp);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			// Any setup failure is printed and passed on as a TransportException that holds the
			// original exception text.
			throw new TransportException(new CxExceptionObject("ClientPacketSyncDrvFormatter JMS ", 0,		0, e.toString() ) );
		}
	}
	public String getVersion(){
		agent.getVersion();
		return CxVersion.LATESTVERSION_STRING;
	}
}
