package JalvoDor;

import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.Exceptions.MsgDrvException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.DataCommSession;
import PrineVel.Messaging.DeliveryProxy;
import PrineVel.Messaging.MsgDriver;
import PrineVel.Messaging.ReceiverCallback;
import PrineVel.Messaging.TransactionBusObjMsgObject;
import PrineVel.Messaging.UntypedMsgObject;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.StringMessage;
import PrineVel.CxMsgFormat;

/**
 * Passes business objects and acknowledgements between the message queues
 * and the connector agent.
 *
 **/
public class EventMsgInterface implements ReceiverCallback, DeliveryProxy {

	private static final java.lang.String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
	protected String ListenQ;
	protected String SendQ;
	protected DataCommSession dvrSession;
	protected Agent agentBOM;
	private boolean initFailed = true;
	//Successful Execution Target
	private final static int SENDBUSOBJ = 1;
	//Failure Execution Target
	private final static int SENDSTATUS = -1;
	private static int FAILURE_EXIT_STATUS = -1;
	private boolean messageTransportFailed=false;

	protected EventMsgInterface() {
		;
	}
	//======================================================================
	/**
	 * EventMsgInterface Constructor.
	 *
	 * @param agent the Agent that this Java-side EventMsgInterface is associated with.
	 */
	public EventMsgInterface(Agent agent) {
		agentBOM = agent;
	}
	//======================================================================
	public void startQueues() throws MsgDrvException {
		startPublisher();
	}
	//======================================================================
	public void createSession() throws TransportException {

		if (initFailed) {
			try {
				initMessaging();
				startQueues();
			} catch (MsgDrvException mde) {
				initFailed = true;
				throw new TransportException(mde.getExceptionObject());
			}
		}
	}
	//======================================================================
	protected void initMessaging() throws MsgDrvException {
		ListenQ = AppEndConfig.getConfig().getConfigProp("ListenQueue");
		SendQ = AppEndConfig.getConfig().getConfigProp("SendQueue");
		dvrSession = (new MsgDriver()).createSession(AppEnd.getTheEnd().getConnectorName());
	}
	//======================================================================
	private void startPublisher() throws MsgDrvException {
		agentBOM.logMsg(CxContext.msgs.generateMsg(17053, CxMsgFormat.XRD_INFO, SendQ).getFormattedMsg(), 5);
		try {
			dvrSession.publish(SendQ);
			initFailed = false;
		} catch (MsgDrvException mde) {
			initFailed = true;
			throw mde;
		}
	}
	//=======================================================================
	public void receiverCallback(BusObjMsgObject bdt) {
		String msg = (String) bdt.getMsg();
		String cookie = bdt.getTag();
		boolean txRequired = false;
		if (bdt instanceof TransactionBusObjMsgObject)
			txRequired = true;
		//
		// Check and see if connector is active;
		// if it is, process the BusinessObject request;
		// if not, just trace it and do nothing else.
		//
		if (agentBOM.getConnState() != 6)
			gotBusObj(msg, bdt.getMagicId(), txRequired, cookie);
		else if (AppEndConfig.traceLevel >= 2)
			agentBOM.trace("Business Object ignored - currently inactive.");
	}
	//======================================================================
	public void receiverCallback(UntypedMsgObject udt) {
		String data = (String) udt.getMsg();
		String identifier = udt.getName();
		if (AppEndConfig.traceLevel >= 2)
			agentBOM.trace("Untyped Message ignored - " + identifier);
	}
	//======================================================================
	private void gotBusObj(String BusObj, String cookie, boolean txRequired, String verb) {
		StringBucket bo = new StringBucket(BusObj);
		ReturnStatusDescriptor returnObj = new ReturnStatusDescriptor();

		if (AppEndConfig.traceLevel >= 3)
			agentBOM.trace("Received BusObj from Message Queue.");
		// If the Connector is inactive, acknowledge and log that fact
		if ( agentBOM.getConnState() == 6 ) {
			postAckWithCookie(Integer.toString(SENDSTATUS), cookie, null);
			agentBOM.logMsg(CxContext.msgs.generateMsg(17055, CxMsgFormat.XRD_FATAL, BusObj).getFormattedMsg(), 7);
		} else {
			int status = agentBOM.DoVerbFor(bo, cookie, txRequired, verb, returnObj);
			if (checkStatus(status, 6,
				"DoVerbFor()") == SENDSTATUS) {
				if (returnObj.getErrorString() == null || (returnObj.getErrorString()).equals("") == true)
					postAckWithCookie(Integer.toString(status), cookie, null);
				else
					postAckWithCookie(Integer.toString(status), cookie, returnObj);
				if (AppEndConfig.traceLevel >= 3)
					agentBOM.trace("Returning Ack to Interchange for BusObj, Status from Connector: " + status);
			} else {
				if (AppEndConfig.traceLevel >= 3)
					agentBOM.trace("Returning BusObj to Interchange for BusObj, Status from Connector: " + status);
				returnObj.setStatus(status);
				postBusObj(returnObj, bo.content, cookie);
			}
			if (status == -2)
				System.exit(FAILURE_EXIT_STATUS);
		}
	}
	//======================================================================
	private int postBusObj(ReturnStatusDescriptor returnObj, String bo, String cookie) {
		if (AppEndConfig.traceLevel >= 3)
			agentBOM.trace("Posting BusObj to Interchange.");

		try {
			BusObjMsgObject bdt = new BusObjMsgObject(bo, cookie);
			if ((returnObj.getErrorString() == null) || (returnObj.getErrorString()).equals(""))
				returnObj.setErrorString("null");
			bdt.setReturnObj(returnObj);
			dvrSession.send(bdt);
		} catch (MsgDrvException sde) {
			agentBOM.logMsg(sde.getMessage(), 6);
			agentBOM.terminate();
			System.exit(FAILURE_EXIT_STATUS);
		}
		return 0;
	}

	//======================================================================
	public int deliverBusObj(BusinessObject bo, int level) throws TransportException {
		return postBusObj(bo.toStringMessage().toString(), "SubscriptionDelivery");
	}//end deliverBusObj
	//======================================================================
	private int postBusObj(String bo, String deliveryTag) throws TransportException {
		if (AppEndConfig.traceLevel >= 3)
			agentBOM.trace("Posting BusObj to Interchange.");

		try {
			BusObjMsgObject bdt = new BusObjMsgObject(bo, deliveryTag);
			ReturnStatusDescriptor returnObj = new ReturnStatusDescriptor();
			returnObj.setErrorString("null");
			bdt.setReturnObj(returnObj);
			dvrSession.send(bdt);
		} catch (MsgDrvException sde) {
			agentBOM.logMsg(sde.getMessage(), -1);
			setMessageTransportFailed(true);
			throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_UNKNOWN, "PostBusObj", sde.toString()));
		}
		return 0;
	}

	//======================================================================
	private void postAckWithCookie(String ackValueString, String cookie, ReturnStatusDescriptor returnObj) {
		if (AppEndConfig.traceLevel >= 3)
			agentBOM.trace("Posting Ack with cookie " + cookie + " to Interchange.");

		//
		// Construct the ACK portion;
		//
		StringMessage sm = new StringMessage();
		sm.appendField("ACK");
		sm.appendField(ackValueString);
		//
		// Ship it and chase it...
		//
		try {
			if (returnObj == null) {
				UntypedMsgObject udt =
					new UntypedMsgObject(sm.toString() + "\u0003" + "ErrorMsgNotPresent", cookie, "ACK");
				dvrSession.send(udt);
			} else {
				UntypedMsgObject udt =
					new UntypedMsgObject(sm.toString() + "\u0003" + "ErrorMsgPresent" + "\u0003" + returnObj.toStringMessage(), cookie, "ACK");
				dvrSession.send(udt);
			}
		} catch (MsgDrvException sde) {
			agentBOM.logMsg(sde.getMessage(), 6);
			agentBOM.terminate();
			System.exit(FAILURE_EXIT_STATUS);
		}
	}
	//======================================================================
	protected int checkStatus(int status, int level, String str) {
		int ret = -1;

		if (status == 1 || status == -5) {
			ret = 1;
		}

		if (status < 0) {
			switch (status) {
				case -5 :
					agentBOM.logMsg(CxContext.msgs.generateMsg(17057, CxMsgFormat.XRD_INFO).getFormattedMsg(), level);
					break;
				case -2 :
					agentBOM.deactivate();
					break;
				case -3 :
					agentBOM.logMsg(CxContext.msgs.generateMsg(17059, level, str).getFormattedMsg(), level);
					break;
				case -1 :
					break;
				default :
					agentBOM.logMsg(CxContext.msgs.generateMsg(17060, level, str, Integer.toString(status)).getFormattedMsg(), level);
			}

			// Terminate the Connector upon fatal conditions
			if (level == 7)
				System.exit(-1);
		}
		return ret;
	}
	//======================================================================
	/**
	 * Does nothing.
	 */
	public void benchSync(Object requestingConn) {
	}
	//======================================================================
	/**
	 * Does nothing.
	 */
	public void benchSync(Object requestingConn, boolean commitInd1) {
	}

	//======================================================================
	/**
	 * Suspends messaging on the driver session.
	 */
	public void deactivate() {
		dvrSession.suspendMessaging();
	}

	//======================================================================
	/**
	 * Resumes messaging on the driver session.
	 */
	public void activate() {
		dvrSession.resumeMessaging();
	}

	//======================================================================
	/**
	 * Not supported; always throws.
	 *
	 * @throws TransportException always.
	 */
	public void stopSession() throws TransportException {
		throw new TransportException(null);
	}
	
	private void setMessageTransportFailed(boolean messageTransportFailed) {
		this.messageTransportFailed = messageTransportFailed;
	}

	public boolean getMessageTransportFailed() {
		return messageTransportFailed;
	}

}
