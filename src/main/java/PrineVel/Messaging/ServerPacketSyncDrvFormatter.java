package PrineVel.Messaging;

import JalvoDor.StringBucket;

import Connector.AgentProxyConsumer;
import Connector.BusObjManager;
import Connector.Controller;
import Connector.ControllerEndConfig;

import PrineVel.Base64;
import PrineVel.BenchMark.BenchAdminProxy;
import PrineVel.BusObjSpec;
import PrineVel.BusinessObject;
import PrineVel.Connectors.AppStatus;
import PrineVel.Connectors.ConnStatus;
import PrineVel.Connectors.ConnectorConstants;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxLogging;
import PrineVel.CxProperty;
import PrineVel.DelimBasedStringMessage;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.ConnectorPropertyNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.jms.JMSTransportUtil;
import PrineVel.Messaging.jms.LoggerTracer;
import PrineVel.Messaging.jms.SessionMgr;
import PrineVel.PersistentServices.PersistentFailedEventKeys;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.ResourceManagement.ResourceInfo;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.TransactionBusinessObject;
import PrineVel.WIPServices.WIPException;
import PrineVel.WIPServices.WIPKey;
import PrineVel.WIPServices.WIPObject;
import PrineVel.WIPServices.WIPTran;
import PrineVel.XMLServices.CxPropertyXMLDocHandler;
import PrineVel.CxMsgFormat;

import Server.InterchangeServerMain;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;

public class ServerPacketSyncDrvFormatter extends BaseServerPacketSyncDrvFormatter 
	implements RequestProxy, ClientProxy, SyncDriverCallback, LoggerTracer, Runnable, ExceptionListener
{
	private final static String copyright = "(C) Copyright Example Vendor 1997, 2003.";
	private final static int NOERROR         = 0;
	private final static int ERROR			 = -1;
	private int errorStatus = NOERROR;

	private int state =0;
	private Controller controller;
	private AgentProxyConsumer agentProxyConsumer;
	private int transport;

	private static String Valredor = "ValreDor";
	private static String CONTROLLER = "Controller";

	private static final String TRUE = "true";
	private static final String FALSE = "false";

	private ControllerEndConfig connConfig;

	private static final int TRACELEVEL1 = 1;
	private static final int TRACELEVEL2 = 2;
	private static final int TRACELEVEL3 = 3;
	private static final int TRACELEVEL4 = 4;
	private static final int TRACELEVEL5 = 5;

	private Object waitForAgentStartSemaphore = new Object();
	private Object wakeUpSleepingAgent  = new Object();
	private Thread connectionThread ;
	private boolean isMaintainConnectionThreadReady = false;
	private boolean agentStartPending = false;
	
	public ServerPacketSyncDrvFormatter(Controller c, AgentProxyConsumer ee, int tp)
	{
		controller = c;
		agentProxyConsumer = ee;
		transport = tp;
		StringBuffer header = new StringBuffer();

		header.append(Valredor);
		header.append(";");
		header.append(CONTROLLER);
		header.append(";");
		header.append(controller.getName());
		super.headerInfo = header.toString();

		connConfig = (ControllerEndConfig) c.getConfig();

		connectionThread = new Thread(this,"ServerPacketSyncDrvFormatter" + controller.getName());
		connectionThread.start();

		// Wait for MaintainConnectionThread to be ready.
		if (connConfig.isTraceEnabled(TRACELEVEL1))
			trace("Wait for MaintainConnectionThread to be ready ...");
		while ((!isMaintainConnectionThreadReady)){
			try { Thread.sleep(100); } catch ( InterruptedException e ) { }
		}//end while
		if (connConfig.isTraceEnabled(TRACELEVEL1))
			trace("MaintainConnection Thread is ready!");

		try
		{
			myBenchAdminProxy = (BenchAdminProxy) c;
		}catch (Exception e)
		{
			CxExceptionObject excp = CxContext.msgs.generateMsg(
											this.getClass().getName()
											+" : Unable to get "
											+ " BenchAdminProxy : may result"
											+" in problems during benchmark run"
											+ e.toString(),
											 CxMsgFormat.XRD_WARNING);

			CxContext.log.logMsg(excp);
		}//end catch

	}


	public void initDone(int status) throws TransportException
	{
		if (getConnectedState() != 0)
		{
			if(connConfig.isTraceEnabled(TRACELEVEL5))
			{
				controller.trace("In initdone() sending status " + status);
			}

			DelimBasedStringMessage msg = new DelimBasedStringMessage();
			msg.appendField(headerInfo);
			msg.appendField(Integer.toString(status));
			UntypedMsgObject obj =
				new UntypedMsgObject(msg.toString(),
						"cookie", "InitDone");
			try
			{
				syncGenericDriver.send(obj);
			}catch (TransportException ex)
			{
				setConnectedState(0);
				throw ex;
			}//end catch
		}
	}

	public void suspend() throws TransportException
	{
		if (getConnectedState() != 0)
		{
			if(connConfig.isTraceEnabled(TRACELEVEL5))
				controller.trace("In suspend() ");

			DelimBasedStringMessage msg = new DelimBasedStringMessage();
			msg.appendField(headerInfo);
			UntypedMsgObject obj =
				new UntypedMsgObject(msg.toString(),
						"cookie", "Suspend");
			syncGenericDriver.send(obj);
		}
	}

	public void resume() throws TransportException
	{
		if (getConnectedState() != 0)
		{
			if(connConfig.isTraceEnabled(TRACELEVEL5))
				controller.trace("In resume()");

			DelimBasedStringMessage msg = new DelimBasedStringMessage();
			msg.appendField(headerInfo);
			UntypedMsgObject obj =
				new UntypedMsgObject(msg.toString(),
						"cookie", "Resume");
			syncGenericDriver.send(obj);
		}
	}

	public void deactivate() throws TransportException
	{
		if (getConnectedState() != 0)
		{
			if(connConfig.isTraceEnabled(TRACELEVEL5))
				controller.trace("In deactivate()");

			DelimBasedStringMessage msg = new DelimBasedStringMessage();
			msg.appendField(headerInfo);
			UntypedMsgObject obj =
				new UntypedMsgObject(msg.toString(),
						"cookie", "Deactivate");
			syncGenericDriver.send(obj);
		}
	}

	public void activate() throws TransportException
	{
		if (getConnectedState() != 0)
		{
			if(connConfig.isTraceEnabled(TRACELEVEL5))
				controller.trace("In activate()");

			DelimBasedStringMessage msg = new DelimBasedStringMessage();
			msg.appendField(headerInfo);
			UntypedMsgObject o =
				new UntypedMsgObject(msg.toString(),
						"cookie", "Activate");
			syncGenericDriver.send(o);
		}
	}

	public void terminate() throws TransportException
	{
		if (getConnectedState() != 0)
		{
			if(connConfig.isTraceEnabled(TRACELEVEL5))
				controller.trace("In terminate()");

			DelimBasedStringMessage msg = new DelimBasedStringMessage();
			msg.appendField(headerInfo);
			UntypedMsgObject o =
				new UntypedMsgObject(msg.toString(),
						"cookie", "Terminate");
			syncGenericDriver.send(o);
			setConnectedState(0);
		}
	}

	public void postNewBusObjSpec(BusObjSpec spec) throws TransportException
	{
		if (getConnectedState() != 0)
		{
			if(connConfig.isTraceEnabled(TRACELEVEL5))
				controller.trace("Posting new business object spec ");

			DelimBasedStringMessage msg = new DelimBasedStringMessage();
			msg.appendField(headerInfo);
			msg.appendField(spec.toStringMessage().toString());
			UntypedMsgObject o =
				new UntypedMsgObject(msg.toString(),
						"cookie", "NewBusObjSpec");
			syncGenericDriver.send(o);
		}
	}

	public void postNewSub(String boName, String verb, int sort) throws TransportException
	{
		if (getConnectedState() != 0)
		{
			if(connConfig.isTraceEnabled(TRACELEVEL5))
			{
				StringBuffer sb = null;
				sb = new StringBuffer();
				sb.append("Posting new subscription for business object ");
				sb.append(boName);
				sb.append(" verb ");
				sb.append(verb);
				controller.trace(sb.toString());
				sb = null;
			}

			DelimBasedStringMessage msg = new DelimBasedStringMessage();
			msg.appendField(headerInfo);
			msg.appendField(boName);
			msg.appendField(verb);
			msg.appendField(Integer.toString(sort));


			UntypedMsgObject o =
				new UntypedMsgObject(msg.toString(),
						"cookie", "Subscribe");
			syncGenericDriver.send(o);
		}
	}

	public void postUpdateSub(String boName, String verb, int sort, int sortInt) throws TransportException
	{
		if (getConnectedState() != 0)
		{
			if(connConfig.isTraceEnabled(TRACELEVEL5))
			{
				StringBuffer sb = null;
				sb = new StringBuffer();
				sb.append("Posting new subscription for business object ");
				sb.append(boName);
				sb.append(" verb ");
				sb.append(verb);
				sb.append(" status ");
				sb.append(sort);
				controller.trace(sb.toString());
				sb = null;
			}

			DelimBasedStringMessage msg = new DelimBasedStringMessage();
			msg.appendField(headerInfo);
			msg.appendField(boName);
			msg.appendField(verb);
			msg.appendField(Integer.toString(sort));
			msg.appendField(Integer.toString(sortInt));

			UntypedMsgObject o =
				new UntypedMsgObject(msg.toString(),
						"cookie", "UpdateSubscription");
			syncGenericDriver.send(o);
		}
	}

	public void cancelSub(String boName, String verb) throws TransportException
	{
		if (getConnectedState() != 0)
		{
			if(connConfig.isTraceEnabled(TRACELEVEL5))
			{
				StringBuffer sb = null;
				sb = new StringBuffer();
				sb.append("Posting Cancel subscription for business object ");
				sb.append(boName);
				sb.append(" verb ");
				sb.append(verb);
				controller.trace(sb.toString());
				sb = null;
			}

			DelimBasedStringMessage msg = new DelimBasedStringMessage();
			msg.appendField(headerInfo);
			msg.appendField(boName);
			msg.appendField(verb);

			UntypedMsgObject o =
				new UntypedMsgObject(msg.toString(),
						"cookie", "CancelSub");
			syncGenericDriver.send(o);
		}
	}

	public void getAppConnStatus(ConnStatus status) throws TransportException
	{
		getAppConnStatus(status, new AppStatus());
	}

	private void getAppConnStatus(ConnStatus status, AppStatus appStatus) throws TransportException
	{
		if (getConnectedState() != 0)
		{
			if(connConfig.isTraceEnabled(TRACELEVEL5))
				controller.trace("In getAppConnStatus()");

			DelimBasedStringMessage msg = new DelimBasedStringMessage();
			msg.appendField(headerInfo);
			UntypedMsgObject o =
				new UntypedMsgObject(msg.toString(),
						"cookie", "GetAppConnStatus");
			syncGenericDriver.send(o);
			// The agent replies with its header, its connection state and its application state.
			DelimBasedStringMessage reply = new DelimBasedStringMessage((String) o.getMsg());
			reply.nextToken();
			status.setStatus(Integer.parseInt(reply.nextToken()));
			appStatus.setStatus(Integer.parseInt(reply.nextToken()));
		}
	}

	public String getAgentConfigProp(String propName) throws TransportException
	{
		if (getConnectedState() != 0){
			if(connConfig.isTraceEnabled(TRACELEVEL5)){
				StringBuffer sb = null;
				sb = new StringBuffer();
				sb.append("Getting agent config property ");
				sb.append(propName);
				controller.trace(sb.toString());
				sb = null;
			}
			DelimBasedStringMessage msg = new DelimBasedStringMessage();
			msg.appendField(headerInfo);
			msg.appendField(propName);
			UntypedMsgObject o =
					new UntypedMsgObject(msg.toString(), "cookie", "GetAgentConfigProp");
			syncGenericDriver.send(o);
		}
		return null;
	}

	public void updateAgentConfigProp(String setting, CxProperty newProp) throws TransportException
	{
		if (getConnectedState() != 0){
			if(connConfig.isTraceEnabled(TRACELEVEL5)){
				StringBuffer sb = null;
				sb = new StringBuffer();
				sb.append("Update agent config property ");
				sb.append(setting);
				controller.trace(sb.toString());
				sb = null;
			}
			DelimBasedStringMessage msg = new DelimBasedStringMessage();
			msg.appendField(headerInfo);
			msg.appendField(setting);

			CxPropertyXMLDocHandler xmlHandler = new CxPropertyXMLDocHandler();
			String xmlDoc = xmlHandler.prop2XMLstring(newProp, false);

			msg.appendField(xmlDoc);

			UntypedMsgObject o =
				new UntypedMsgObject(msg.toString(), "cookie", "UpdateAgentConfigProp");
			syncGenericDriver.send(o);
		}
	}

	public void updateAgentConfigProp(String propName, String newValue) throws TransportException
	{
		if (getConnectedState() != 0){
			if(connConfig.isTraceEnabled(TRACELEVEL5)){
				StringBuffer sb = null;
				sb = new StringBuffer();
				sb.append("Update agent config property ");
				sb.append(propName);
				sb.append(" with value: ");
				sb.append(newValue);
				controller.trace(sb.toString());
				sb = null;
			}
			DelimBasedStringMessage msg = new DelimBasedStringMessage();
			msg.appendField(headerInfo);
			msg.appendField(propName);

			if ( newValue != null && newValue.equals(""))
				msg.appendField(ConnectorConstants.CW_EMPTY_STRING);
			else
				msg.appendField(newValue);			

			UntypedMsgObject o =
					new UntypedMsgObject(msg.toString(), "cookie", "UpdateAgentConfigProp");
			syncGenericDriver.send(o);
		}
	}

	public void deleteAgentConfigProp(String propName) throws TransportException
	{
		if (getConnectedState() != 0)
		{
			if(connConfig.isTraceEnabled(TRACELEVEL5))
			{
				StringBuffer sb = null;
				sb = new StringBuffer();
				sb.append("Delete agent config property ");
				sb.append(propName);
				controller.trace(sb.toString());
				sb = null;
			}

			DelimBasedStringMessage msg = new DelimBasedStringMessage();
			msg.appendField(headerInfo);
			msg.appendField(propName);

			UntypedMsgObject o =
				new UntypedMsgObject(msg.toString(),
						"cookie", "DeleteAgentConfigProp");
			syncGenericDriver.send(o);
		}
	}

	public void postBusObj(String busObjString, String verb,
							String cid, int flags)
	{
	}

	public void postBusObj(BusinessObject busObj,
							String cid,
							String tag, int sendType)
		throws TransportException
	{

		if ((sendType != 0) ||
					(getConnectedState() != 0))
		{
			if(connConfig.isTraceEnabled(TRACELEVEL3))
			{
				StringBuffer sb = null;
				sb = new StringBuffer();
				sb.append("Sending business object ");
				sb.append(busObj.getName());
				sb.append(" with cookie ");
				sb.append(cid);

				controller.trace(sb.toString());
				sb = null;
			}

			if(connConfig.isTraceEnabled(TRACELEVEL5))
			{
				StringBuffer sb = null;
				sb = new StringBuffer();
				sb.append("Sending business object ");
				sb.append(busObj.dump());
				sb.append(" with cookie ");
				sb.append(cid);

				controller.trace(sb.toString());
				sb = null;
			}

			DelimBasedStringMessage msg = new DelimBasedStringMessage();
			msg.appendField(headerInfo);

			String objInString = busObj.toStringMessage().toString();

			BusObjMsgObject o = new BusObjMsgObject(
							objInString,
						 	cid,
						 	tag
							);

			if (busObj instanceof TransactionBusinessObject)
			{
				o.setTranObj(true);
			} else if (busObj instanceof BusinessObject)
			{
				o.setTranObj(false);
			}//end if-else

			if (sendType == 1)
			{
				syncGenericDriver.sendAsyncRequest(o, true);
				return;
			} else if (sendType == 2)
			{
				syncGenericDriver.sendAsyncRequest(o, false);
				return;
			} else
			{
				syncGenericDriver.send(o);
				int st = o.getStatus();
				String cookie = o.getMagicId();
				ReturnStatusDescriptor desc = o.getReturnObj();
				int retSt = (desc != null) ? desc.getStatus() : st;

				if(connConfig.isTraceEnabled(TRACELEVEL3))
				{
					StringBuffer sb = null;
					sb = new StringBuffer();
					sb.append(" Status returned is ");
					sb.append(st);
					sb.append(" cookie ");
					sb.append(cookie);

					controller.trace(sb.toString());
					sb = null;
				}
				if (st == 1000)
				{
					String errString = " Error status not returned ";
					if ( desc != null )
					{
						errString = desc.getErrorString();
					}//end if
					throw new TransportException(
						CxContext.msgs.generateMsg(17310,
									CxMsgFormat.XRD_ERROR , errString)
					);
				} else if ((st == -2) || (st == -3) ||
									(st == 1) || (st == -5))
				{
					o.getReturnObj().setStatus(st);
					agentProxyConsumer.deliverBusObj(o);
				} else if (st == -8)
				{
					agentProxyConsumer.retryRequest(busObj, cookie, sendType);
				} else // Errored out
				{
					agentProxyConsumer.deliverAcknowledge(
												Integer.toString(st),
												cookie, desc);
				}//end else if
			}//end else if
		}//end if
	}

	public int receiverCallback(BusObjMsgObject req)
							throws TransportException
	{
		int retStatus = 0;
		String cookie = req.getMagicId();
		if(cookie.equalsIgnoreCase("ConsumeSync"))
		{
			try
			{
					String verb = req.getTag();

					ReturnStatusDescriptor desc = new ReturnStatusDescriptor();
					req.setReturnObj(desc);

					DeliveryItem item = new DeliveryItem();
					item.setStatus(0);
					// The business object is built in the interchange queue, not here.
					item.setContent(req.getBusinessObject());
					controller.consumeSync(verb, item, desc);

					String busObjString = item.getBusinessObject()
																	.toStringMessage().toString();
					req.setMsg(busObjString);
					req.setReturnObj(desc);

			} catch(Exception excp)
			{
				if(connConfig.isTraceEnabled(TRACELEVEL5))
				{
					StringBuffer sb = null;
					sb = new StringBuffer();
					sb.append(
						"Error consuming business object from connector agent: ");
					sb.append(req.toString());
					sb.append(". Exception:");
					sb.append(excp.toString());
					controller.trace(sb.toString());
					sb = null;
				}

				ReturnStatusDescriptor desc = new ReturnStatusDescriptor();
				desc.setStatus(-1);
				desc.setErrorString(excp.toString());
				req.setReturnObj(desc);
				retStatus = -1;
			}
		}
		else if (cookie.startsWith("ConsumeAsyncRequest")){
                        int status = (req).getStatus();
						if(connConfig.isTraceEnabled(TRACELEVEL3))
						{
							StringBuffer sb = null;
							sb = new StringBuffer();
							sb.append(" Status returned is ");
							sb.append(status);
							sb.append(" cookie ");
							sb.append(cookie);
							controller.trace(sb.toString());
							sb = null;
						}
                     req.getReturnObj().setStatus(status);

					req.setCookieContext(new MsgCookieContext(cookie));
					req.setWIPObjectStatus(WIPObject.WIPOBJECT_STATUS_SVCALL_RESPONSE);

					// Persist the request before delivering it.
					this.storeEventPersistently(req);

					retStatus = controller.deliverBusObj(req);

		}
		else if(cookie.startsWith("ConsumeAsyncOutbound"))
		{
			// Nothing to deliver for asynchronous outbound replies.

		}else
		{
			// Do the persistence logic , log into the queue.
			this.storeEventPersistently(req);
			
			// Objects in error are not delivered.

			if (req.getWIPObjectStatus() == WIPObject.WIPOBJECT_STATUS_DELIVERY_POSSIBLE_DUPLICATE) {
				return 0;
			}
			retStatus = controller.deliverBusObj(req);
		}//end if-else
		return retStatus;
    }

    public int receiverCallback(UntypedMsgObject req)
 		throws TransportException
	{
		String msg = (String) req.getMsg();
		String name = req.getName();
		if(name.equals("LogMsgSeverity"))
		{
			gotLogMsg(msg);
		} else if(name.equals("GetBusObjSpecs"))
		{
			getBusObjSpecs(req);
		} else if(name.equals("SubscriptionListRequest"))
		{
			getSubscriptions(req);
		} else if (name.equals("GetDeltaProperties"))
		{
			getDeltaProperties(req);
		} else if (name.equals("SetAppDomainState"))
		{
			setAppDomainState(msg);
		}  else if (name.equals("SetClientDomainState"))
		{
			setClientDomainState(msg);
		}  else if (name.equals("GetAllProperties"))
		{
			getAllProperties(req);
		} else if (name.equals("GetAllResources"))
		{
			getAllResources(req);
		} else if (name.equals("PassPhrase"))
		{
			gotAgentPassPhrase(msg);
		}else if(name.equals("MaintainConnection"))
		{
			if (controller instanceof BusObjManager)
			{
				maintainControllerConnection();
			}//end if
		} else if (name.equals("Sync"))
		{
			super.incomingRequest = req;
			performSync(msg);
		}else if (name.equals("Unsync"))
		{
			super.incomingRequest = req;
			performUnsync(msg);
		}else if (name.equals("GetBenchProperties"))
		{
			super.incomingRequest = req;
			getBenchProperties();
		}else if (name.equals("GetBenchAdminObjectRef"))
		{
			super.incomingRequest = req;
			getServerBenchAdminObjReference();
		}else if (name.equals("SetBenchTraceLevel"))
		{
			super.incomingRequest = req;
			performTraceLevelSetting(msg);
		} else if(name.equals("GetCollabNames"))
		{
			getCollabNames(req);
		} else
		{
			controller.logMsg(CxContext.msgs.generateMsg(17301,
				CxMsgFormat.XRD_ERROR, name));
		}//end if-else

		return 0;

	}


	public void maintainConnection()
	{
		if (getConnectedState() != 0)
		{
			if(connConfig.isTraceEnabled(TRACELEVEL5)){
				StringBuffer sb = null;
				sb = new StringBuffer();
				sb.append("Start maintaining connection to the agent. ");
				controller.trace(sb.toString());
				sb = null;
			}
			try
			{
					DelimBasedStringMessage msg = new DelimBasedStringMessage();
					msg.appendField(headerInfo);
					UntypedMsgObject obj = new UntypedMsgObject(msg.toString(), "cookie", "MaintainConnection");
					while (true) {
						errorStatus = NOERROR;
						if(connConfig.isTraceEnabled(TRACELEVEL5))
							controller.trace("Sending maintain connection to the agent.");
						syncGenericDriver.maintainConnection(obj);

						//put this thread to wait for 1 minutes
						wakeUpAgentAndPutControllerToWait(60000);
						if(connConfig.isTraceEnabled(TRACELEVEL5))
							controller.trace("Came out of the wakeupagentandputcontrollertowait.");
					}//end while
				}
				catch (TransportException ex){
					// agent must be down , declare the agent dropped the connection.
					errorStatus = ERROR;
					controller.connectionDropped();
					controller.setAgentDomainState(10);
					setConnectedState(0);
					stopRequests();
					wakeUpAgentAndPutControllerToWait(0);
				}//end catch
		}//end if
	}

		public void createSession() throws TransportException
		{
			switch(transport)
			{
				case 4:
					exchangePassPhrase();
					break;
			}// end switch
		}//createSession

		public void stopSession()  throws TransportException
		{
		}//end stopSession

	void stopRequests(){
		if (syncGenericDriver instanceof SessionMgr){
			((SessionMgr)syncGenericDriver).stopRequests();
		}
	}

	/**
		Persists the request object.
		@exception TransportException
	*/
	private void storeEventPersistently(BusObjMsgObject req)
		throws TransportException
	{
		int eventSeqNumber = 0;

		String eventKey = req.getLockObject().getKeyStr();
		eventSeqNumber = eventKey.hashCode();
		WIPObject wipVal = req;

		// Any transaction specific logging to the queue will
		// happen here.

		PersistentSession perist = null;
		WIPTran wTran = new WIPTran();

		try
		{
			String msgStr = (String) wipVal.getWIPObject();
			WIPKey lk = new WIPKey(controller.getName(),
									controller.getNextWIPIndex(),
									(DataCommSession) null,
									BusinessObject.getSpecNameFromBusObjString(msgStr),
									BusinessObject.getVerbFromBusObjString(msgStr));

			lk.setEventSeqKey(eventSeqNumber);
			wipVal.setWIPKey(lk);
			wTran.beginWIPTran();
			wTran.enqueue(wipVal);
			wTran.save(wipVal);
			wTran.commitWIPTran();
			perist = null;

		}catch (WIPException e) 
		{
			// This error is a fatal error.
			String msg = e.getMessage();
			CxExceptionObject cx = CxContext.msgs.generateMsg(9035, CxMsgFormat.XRD_FATAL, msg);
			CxContext.log.logMsg(cx);
			EngineGlobals.getEngine().IshutdownImmediate();
	
		}

		if(req.getWIPObjectStatus() == WIPObject.WIPOBJECT_STATUS_DELIVERY_POSSIBLE_DUPLICATE) {

			PersistentSession perstSess=null;

			try{
				perstSess = EngineGlobals.getPersistentSession(0);
				PersistentFailedEventKeys  pf = new PersistentFailedEventKeys("Write Failed Event Keys : ");
				pf.write(perstSess,((WIPObject)req).getWIPKey());
			}
			catch(Exception e) {
				// A runtime exception that cannot be handled.
				CxContext.log.logMsg(e.getMessage());
			}
			finally {
				if(perstSess != null) {
					perstSess.release();
					perstSess = null;
				}
			}
		}
	}

	private void gotLogMsg(String msg)
	{
		if(connConfig.isTraceEnabled(TRACELEVEL5))
		{
			StringBuffer sb = null;
			sb = new StringBuffer();
			sb.append("Got log msg from agent: ");
			sb.append(msg);
			controller.trace(sb.toString());
			sb = null;
		}
		DelimBasedStringMessage dmsg = new DelimBasedStringMessage(msg);
		String id = dmsg.nextToken();
		String logMsg = dmsg.nextToken();
		String severity = dmsg.nextToken();
		int sev = new Integer(severity).intValue();
		controller.logAgentMsgWithSeverity(logMsg, sev);

	}

	private void gotAgentPassPhrase(String msg) throws TransportException
	{
		if(connConfig.isTraceEnabled(TRACELEVEL5))
		{
			StringBuffer sb = null;
			sb = new StringBuffer();
			sb.append("In gotAgentPassPhrase: ");
			controller.trace(sb.toString());
			sb = null;
		}
		DelimBasedStringMessage dmsg = new DelimBasedStringMessage(msg);
		String id = dmsg.nextToken();
		String secret = dmsg.nextToken();
	}


	private void getBusObjSpecs(UntypedMsgObject req)
							throws TransportException
	{
		if(connConfig.isTraceEnabled(TRACELEVEL5))
		{
			StringBuffer sb = null;
			sb = new StringBuffer();
			sb.append("In getBusObjSpecs: ");
			controller.trace(sb.toString());
			sb = null;
		}
		DelimBasedStringMessage msg2 =
			new DelimBasedStringMessage();
		msg2.setDelimiter('\u0002');
		req.setMsg(null);
		String[] boSpecs;
		try 
		{
			boSpecs = controller.getAllSerializedSpecs();
		}catch (InterchangeExceptions ex)
		{
			throw new TransportException(ex.getExceptionObject());
		}
		
		int length = boSpecs.length;
		if (length == 0)
		{
			msg2.appendField(Integer.toString(length));
			req.setMsg(msg2.toString());
			return;
		}//end if
		msg2.appendField(Integer.toString(length));
		for (int i = 0; i < length; i ++)
		{
			msg2.appendField(boSpecs[i]);
		}
		req.setMsg(msg2.toString());
	}

	private void getCollabNames(UntypedMsgObject req)
							throws TransportException
	{
		if(connConfig.isTraceEnabled(TRACELEVEL5))
		{
			controller.trace("In getCollabNames: ");
		}

		DelimBasedStringMessage msg2 = new DelimBasedStringMessage();
		msg2.setDelimiter('\u0002');
		req.setMsg(null);
		String[] collabNames;
		collabNames = controller.getCollabNames();
		int length = collabNames.length;
		if (length == 0)
		{
			msg2.appendField(Integer.toString(length));
			req.setMsg(msg2.toString());
			return;
		}//end if
		msg2.appendField(Integer.toString(length));
		for (int i = 0; i < length; i ++)
		{
			msg2.appendField(collabNames[i]);
		}//end for
		String collabNamesMsg = msg2.toString();
		if(connConfig.isTraceEnabled(TRACELEVEL5))
		{
			StringBuffer sb = null;
			sb = new StringBuffer();
			sb.append("Sending collaboration names to agent: ");
			sb.append(collabNamesMsg);
			controller.trace(sb.toString());
			sb = null;
		}
		req.setMsg(collabNamesMsg);
	}

	private void getSubscriptions(UntypedMsgObject req)
	{
		if(connConfig.isTraceEnabled(TRACELEVEL5))
		{
			StringBuffer sb = null;
			sb = new StringBuffer();
			sb.append("In getSubscriptions: ");
			sb.append(req.getMsg());
			controller.trace(sb.toString());
			sb = null;
		}
		String msg = (String) req.getMsg();
		DelimBasedStringMessage dmsg = new DelimBasedStringMessage(msg);
		String id = dmsg.nextToken();
		req.setMsg(null);
		DelimBasedStringMessage msg2 = new DelimBasedStringMessage();
		msg2.setDelimiter('\u0002');
		CwConnectorSubInfo[] arr = controller.getConnectorSubInfo();
		int length = arr.length;
		if (length == 0)
		{
			msg2.appendField(Integer.toString(length));
			req.setMsg(msg2.toString());
			return;
		}//end if
		msg2.appendField(Integer.toString(length));
		for (int i = 0; i < length; i ++)
		{
			msg2.appendField(arr[i].boName);
			msg2.appendField(arr[i].verb);
		}
		String subsMsg = msg2.toString();
		if(connConfig.isTraceEnabled(TRACELEVEL5))
		{
			StringBuffer sb = null;
			sb = new StringBuffer();
			sb.append("Sending subscriptions to agent: ");
			sb.append(subsMsg);
			controller.trace(sb.toString());
			sb = null;
		}
		req.setMsg(subsMsg);
	}


	private void getDeltaProperties(UntypedMsgObject req)
	{
		if(connConfig.isTraceEnabled(TRACELEVEL5))
		{
			StringBuffer sb = null;
			sb = new StringBuffer();
			sb.append("In getDeltaProperties: ");
			sb.append(req.getMsg());
			controller.trace(sb.toString());
			sb = null;
		}
		String msg = (String) req.getMsg();
		DelimBasedStringMessage dmsg = new DelimBasedStringMessage(msg);
		String id = dmsg.nextToken();
		req.setMsg(null);
		DelimBasedStringMessage msg2 = new DelimBasedStringMessage();
		msg2.setDelimiter('\u0002');

		CwProperty[]  boProps = controller.getDeltaSupportForAgentBOs();
		if( boProps == null) {
			msg2.appendField(Integer.toString(0));
			req.setMsg(msg2.toString());
			return;
		}
		int length = boProps.length;
		if (length == 0)
		{
			msg2.appendField(Integer.toString(length));
			req.setMsg(msg2.toString());
			return;
		}//end if

		msg2.appendField(Integer.toString(length));
		for (int i = 0; i < length; i ++)
		{
			msg2.appendField(boProps[i].name);
			msg2.appendField(boProps[i].value);
		}//end for
		String subsMsg = msg2.toString();
		if(connConfig.isTraceEnabled(TRACELEVEL5))
		{
			StringBuffer sb = null;
			sb = new StringBuffer();
			sb.append("Sending connector delta Properties to agent: ");
			sb.append(subsMsg);
			controller.trace(sb.toString());
			sb = null;
		}
		req.setMsg(subsMsg);
	}

	private void setAppDomainState(String msg)
	{
		if(connConfig.isTraceEnabled(TRACELEVEL5))
		{
			StringBuffer sb = null;
			sb = new StringBuffer();
			sb.append("In setAppDomainState: ");
			sb.append(msg);
			controller.trace(sb.toString());
			sb = null;
		}
		DelimBasedStringMessage dmsg = new DelimBasedStringMessage(msg);
		String id = dmsg.nextToken();
		String appState = dmsg.nextToken();
		int appSt = new Integer(appState).intValue();
		controller.setAppDomainState(appSt);
	}

	private void setClientDomainState(String msg)
	{
		if(connConfig.isTraceEnabled(TRACELEVEL5))
		{
			StringBuffer sb = null;
			sb = new StringBuffer();
			sb.append("In setClientDomainState: ");
			sb.append(msg);
			controller.trace(sb.toString());
			sb = null;
		}
		DelimBasedStringMessage dmsg = new DelimBasedStringMessage(msg);
		String id = dmsg.nextToken();
		String clientState = dmsg.nextToken();
		int clSt = new Integer(clientState).intValue();
		controller.setAgentDomainState(clSt);
	}

	private void getAllProperties(UntypedMsgObject req)
							throws TransportException
	{
		if(connConfig.isTraceEnabled(TRACELEVEL5))
		{
			StringBuffer sb = null;
			sb = new StringBuffer();
			sb.append("In getAllProperties: ");
			sb.append(req.getMsg());
			controller.trace(sb.toString());
			sb = null;
		}

		String msg = (String) req.getMsg();
		DelimBasedStringMessage dmsg = new DelimBasedStringMessage(msg);
		String id = dmsg.nextToken();
		String bench = dmsg.nextToken();
		req.setMsg(null);
		DelimBasedStringMessage msg2 =
			new DelimBasedStringMessage();
		msg2.setDelimiter('\u0002');

		String cfgInfo = ((ControllerEndConfig)controller.getConfig()).getConfigInfo();

		if (cfgInfo == null || cfgInfo.equalsIgnoreCase(""))
		{
			// Reserved word denoting an empty string at the controller level.
			cfgInfo = ConnectorConstants.CW_EMPTY_STRING;
		}
		
		msg2.appendField(cfgInfo);

		String subsMsg = msg2.toString();
		if(connConfig.isTraceEnabled(TRACELEVEL5))
		{
			StringBuffer sb = null;
			sb = new StringBuffer();
			sb.append("Sending connector Properties to agent: ");
			sb.append(subsMsg);
			controller.trace(sb.toString());
			sb = null;
		}
		req.setMsg(subsMsg);
	}

	private void getAllResources(UntypedMsgObject req)
		throws TransportException 
	{
		String msg = (String) req.getMsg();
		if (connConfig.isTraceEnabled(TRACELEVEL5)) 
		{
			controller.trace("In getResources: " + msg);
		}//end if
		DelimBasedStringMessage dmsg = new DelimBasedStringMessage(msg);
		dmsg.nextToken();
		req.setMsg(null);
		ControllerEndConfig connectorEndConfig = (ControllerEndConfig) controller.getConfig();
		ResourceInfo[] objects;
		try
		{
			objects = connectorEndConfig.getAllResourceInfo();
		}catch(RepositoryException ex)
		{
			throw new TransportException(ex.getExceptionObject());
		}
		
		if (objects.length == 0)
		{
			return;
		}//end if
		byte[] bytes = null;

		// Get the serialized array into a base 64 form string.
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		try 
		{
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(objects);
			bytes = baos.toByteArray();
			oos.close();
			baos.close();
		} catch (IOException ex) 
		{
			throw new TransportException(CxContext.msgs.generateMsg(17310,
									CxMsgFormat.XRD_ERROR , ex.getMessage()
			));
		}
		
		String subsMsg = Base64.encode(bytes,true);
		if (connConfig.isTraceEnabled(TRACELEVEL5)) 
		{
			controller.trace("Sending connector resources to agent: " + subsMsg);
		}//end if
		req.setMsg(subsMsg);
	}

	public void run()
	{
		if(connConfig.isTraceEnabled(TRACELEVEL5))
			trace("ServerPacketSyncDrvFormatter thread started");
		try
		{
			while(true)
			{
				if (getConnectedState() == 0)
				{
					getAgentServer();
					if(connConfig.isTraceEnabled(TRACELEVEL1))
						trace("Connected to connector agent successfully");
					maintainConnection();
				}//end if
			}
		}
		catch (OutOfMemoryError me2)
		{
			try
			{
					CxContext.log.logMsg(me2);
			}catch (OutOfMemoryError me3)
			{
			}//end try catch
			while (true)
			{
				System.exit(-1);
			}
		}
		catch (Throwable te)
		{
			CxContext.log.logMsg(te);
		}
	}

	private void getAgentServer()
	{
		if(connConfig.isTraceEnabled(TRACELEVEL5))
			trace("getAgentServer");

		waitforAgentStart();
		while( syncGenericDriver == null ) {
			try { Thread.sleep(100); } catch ( InterruptedException e ) { }
		}
		setConnectedState(1);
		String name  = controller.getName();
		CxExceptionObject exp =
			CxContext.msgs.generateMsg(17029,CxMsgFormat.XRD_INFO, name );
		controller.logMsg(exp);
		controller.connectionEstablished();

	}

	public int getConnectedState()
	{
		return state;
	}

	protected void setConnectedState(int st)
	{
		state = st;

		if(st == 0)
		{
			synchronized(wakeUpSleepingAgent)
			{
				wakeUpSleepingAgent.notify();
			}
			controller.setAgentDomainState(6);
			controller.setAppDomainState(0);
		}
		else
		{
			ConnStatus c = new ConnStatus();
			AppStatus a = new AppStatus();
			try
			{
				this.getAppConnStatus(c, a);
				controller.setAgentDomainState(c.getStatus());
				controller.setAppDomainState(a.getStatus());
			}catch (TransportException ex)
			{
				controller.setAgentDomainState(6);
				controller.setAppDomainState(0);
			}//end catch
		}//end if-else
	}

	public void waitforAgentStart(){

		if(connConfig.isTraceEnabled(TRACELEVEL1))
			trace("waitforAgentStart: Beginning wait for Agent to Start");

		/*
		 * The following section of code will suspend current thread until an Agent
		 * is connected and calling maintainControllerConnection.
		 */
		synchronized(waitForAgentStartSemaphore) {
			isMaintainConnectionThreadReady = true;//notify maintain connection thread is ready
			try{
				//Wait until an agent is connected.
				while (!agentStartPending)
					waitForAgentStartSemaphore.wait();
				agentStartPending = false;
			}catch( InterruptedException ex ) {
			if(connConfig.isTraceEnabled())
				trace("Serverpacketsyncdrvformatter waitforAgentStart interrupted");
				//just have to return from this
			}
		}
		if(connConfig.isTraceEnabled())
			trace("waitforAgentStart: Agent connected to the controller. ");
	}

	/**
	 * An Agent may call this function to connect to the controller for exchanging messages.
	 * This function waits until a connection is established with the agent.
	 */
	public void maintainControllerConnection() throws TransportException
	{
		if( connConfig.isTraceEnabled(TRACELEVEL1) )
			trace("maintainControllerConnection : Agent "+ controller.getName() + " start notification ");

		synchronized(wakeUpSleepingAgent) {
			//Notify process wait on waitForAgentStart()
			synchronized(waitForAgentStartSemaphore) {
				agentStartPending = true;
				waitForAgentStartSemaphore.notify();
			}
			try {
				wakeUpSleepingAgent.wait();
			}catch( InterruptedException ex ) {
				throw new TransportException(CxContext.msgs.generateMsg(13200,CxMsgFormat.XRD_ERROR));
			}
		}
		if( errorStatus == ERROR ) {
			if( connConfig.isTraceEnabled(TRACELEVEL1) )
				trace("maintainControllerConnection : Agent "+ controller.getName() + " throwing back an exception to the agent.");
			errorStatus = NOERROR;
			throw new TransportException(CxContext.msgs.generateMsg(17315,CxMsgFormat.XRD_ERROR));
		}
		if( connConfig.isTraceEnabled(TRACELEVEL5) )
			trace("maintainControllerConnection : Agent "+ controller.getName() + " returning back to the agent.");
	}

	/**
	 * Release MaintainConnection thread that waits until controller online
	 */
	public void wakeUpAgentAndPutControllerToWait(int waitMiliSec)
	{
		if( connConfig.isTraceEnabled(TRACELEVEL1) )
			trace("maintainControllerConnection : Agent "+ controller.getName() + " start notification ");

		//Wake up maintainControllerConnection()
		synchronized(waitForAgentStartSemaphore) {
			agentStartPending = false;
			//Notify process waiting on wakeUpSleepingAgent in maintainControllerConnection()
			synchronized(wakeUpSleepingAgent) {
				wakeUpSleepingAgent.notify();
			}//end synchronized
			try {
				if (waitMiliSec<0) {
					 waitForAgentStartSemaphore.wait();
				} else if (waitMiliSec==0) {
					//just wake up maintain connection thread
					return;
				} else {
					waitForAgentStartSemaphore.wait(waitMiliSec);
				}//end
			}catch( InterruptedException ex ) {
				return;
			}
			//notification received. So go back and do the maintenance contact with the controller.
		}
	}


	public void exchangePassPhrase() throws TransportException
	{
		if( connConfig.isTraceEnabled(TRACELEVEL1) )
			trace("exchangePassPhrase()");

		try{
			if( syncGenericDriver == null ) {
				switch (transport) {
					case 4 :
						Object transportutil = null;
						HashMap map = initJMSProp();
						transportutil = new JMSTransportUtil(map);
						map.put("JMSTransportUtil",transportutil);
						syncGenericDriver =	SessionMgr.getSession(map,this);
				}//end switch
			}//end if
		}catch ( Exception e ) {
			e.printStackTrace();
			String msg = CxLogging.getExceptionStringWithoutStackTrace(e);
	        throw new TransportException(CxContext.msgs.generateMsg(17303,CxMsgFormat.XRD_ERROR, msg));
        }//end catch
	}//end exchangePassPhrase

	private HashMap initJMSProp()
	{

        HashMap ht = new HashMap(25);
        Boolean isBrokerSession   = new Boolean(true);
        String ctlName =  controller.getName().toUpperCase();
        String serName =  InterchangeServerMain.getServerName().toUpperCase();
        String adminOutQN = null;
        String adminInQN = null;
        String reqQN = null;
        String respQN = null;
        String deliveryQN = null;
        String synchReqQN = null;
        String synchRespQN = null;
        String faultQN = null;

        String factoryClassName = null;
        String brokerName = null;
        String userName = null;
        String password = null;
        String controllerTraceLevel = null;

    	try {
            adminOutQN      = connConfig.getProperty("AdminOutQueue");
            adminInQN       = connConfig.getProperty("AdminInQueue");
            reqQN           = connConfig.getProperty("RequestQueue");
            respQN          = connConfig.getProperty("ResponseQueue");
            deliveryQN      = connConfig.getProperty("DeliveryQueue");
			synchReqQN		= connConfig.getProperty("SynchronousRequestQueue");
			synchRespQN		= connConfig.getProperty("SynchronousResponseQueue");
			faultQN			= connConfig.getProperty("FaultQueue");

    		factoryClassName = connConfig.getProperty(
                        "jms.FactoryClassName");
    		brokerName = connConfig.getProperty(
                        "jms.MessageBrokerName");
    		userName = connConfig.getProperty(
                        "jms.UserName");
    		password = connConfig.getProperty(
                        "jms.Password");
			controllerTraceLevel=connConfig.getProperty(
                        "ControllerTraceLevel");
		}catch(ConnectorPropertyNotFound e) {
			CxContext.log.logMsg(e);
		}

		ht.put("isBrokerSession",isBrokerSession);

		ht.put("adminInQN",adminInQN);
		ht.put("adminOutQN",adminOutQN);
		ht.put("deliveryQN",deliveryQN);
		ht.put("requestQN",reqQN);
		ht.put("responseQN",respQN);
		ht.put("faultQN",faultQN);
		ht.put("syncRequestQN",synchReqQN);
		ht.put("syncResponseQN",synchRespQN);
		ht.put("factoryClassName",factoryClassName);
		ht.put("brokerName",brokerName);
		ht.put("userName",userName);
		ht.put("password",password);
		ht.put("src",ctlName);
		ht.put("wireFormat", "CwBO");
		ht.put("logTrace",this);

		ht.put("traceLevel",controllerTraceLevel);

		ht.put("ExceptionListener", this);

		return ht;
	}

    public boolean isTraceEnabled(int level)
    {
        return connConfig.isTraceEnabled(level);
    }


    public void trace(String msg)
    {
        if( controller != null )
            controller.trace(msg);
    }

    public void log(String msg, int severity)
    {
        if( controller != null )
        {
            CxExceptionObject exp =
            new CxExceptionObject(null,0,severity,msg);
            controller.logMsg(exp);
        }
    }

	/**
	 * Gets the serialized byte array of connector monitors.
	 * @return  the byte data decoded from the agent's base64 reply.
	 */
	public byte[] getSerializedAgentMonitors() throws TransportException {
		if (getConnectedState() == 0) {
			if(isTraceEnabled(TRACELEVEL5))
				trace("getSerializedAgentMonitors: Not connected");
			return null;
		}//end if

		DelimBasedStringMessage msg = new DelimBasedStringMessage();
		msg.appendField(headerInfo);
		UntypedMsgObject obj = new UntypedMsgObject(msg.toString(), "cookie", "GetAgentMonitors");
		syncGenericDriver.send(obj);
		String agentMonitors = (String)obj.getMsg();
		return Base64.decode(agentMonitors, false);
	}


	public CwConnectorMonitorInfo[] getSerializedAgentPerfMonitors() throws TransportException {
		if (getConnectedState() == 0) {
			if(isTraceEnabled(TRACELEVEL5))
				trace("getSerializedPerfAgentMonitors: Not connected");
			return null;
		}//end if

		DelimBasedStringMessage msg = new DelimBasedStringMessage();
		msg.appendField(headerInfo);
		UntypedMsgObject obj = new UntypedMsgObject(msg.toString(), "cookie", "GetPerfAgentMonitors");
		syncGenericDriver.send(obj);
		return null;
	}
	/**
	 * Sends the updated resources to the agent
	**/
    public void updateResources(byte[] resources) throws TransportException {
        
		if (getConnectedState() == 0) {
			if(isTraceEnabled(TRACELEVEL5))
				trace("updateResources: Not connected");
			return;
		}//end if
		DelimBasedStringMessage msg = new DelimBasedStringMessage();
		msg.appendField(headerInfo);
		msg.appendField(Base64.encode(resources,true));
		UntypedMsgObject obj = new UntypedMsgObject(msg.toString(), "cookie", "UpdateResources");
		syncGenericDriver.send(obj);
	}

    public int postBusObj(
      StringBucket stringBucket
    , String cookie
    , boolean acyncRequest
    , String verb
    , int transportFlags
    )
    throws TransportException {
      return 0;
    }

    public void onException(JMSException e) {
        try {
            int status = ((BusObjManager)controller).getStatus().getStatus();
            if (status == 4 || status == 8) {
                CxContext.log.logMsg(
                    CxContext.msgs.generateMsg(17056,CxMsgFormat.XRD_ERROR).getFormattedMsg()
                );
                ((BusObjManager)controller).deactivate(
                    CxContext.msgs.generateMsg(17056,CxMsgFormat.XRD_ERROR)
                );
            }
        } catch (InterchangeExceptions ex) {
		((BusObjManager)controller).deactivate(true);
        }//end catch
    }

	public void startAcceptConnections() throws TransportException {
        super.syncGenericDriver.startConnection();
	}//end startAcceptConnections

  public void initEventFlow() {
    ((SessionMgr)super.syncGenericDriver).initEventFlow();
  }//end initEventFlow
}
