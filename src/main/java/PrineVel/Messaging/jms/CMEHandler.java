package PrineVel.Messaging.jms;

import JalvoDor.JavaConnectorUtil;

import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxObjectBase;
import PrineVel.CxStringBuffer;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.CxMsgFormat;

import com.valredor.DataHandlers.DataHandler;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

/**
 * CMEHandler - "Common Message Event Handler" This class is a generic handler
 * that may be extended by different message type handlers.
 */

public class CMEHandler {
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

	public static final String copyrights = "Licensed Material - Property of IBM IBM(R) ValreDor(R) "
		+ "Servers(R) Version 4.0.1, 5724-C10. (C) Copyright IBM Corp. 1997-2002 - All "
		+ "Rights Reserved. US Government Users Restricted Rights - Use, duplication or "
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Shared with the stores; taken from the "JMSTransportUtil" entry of the configuration map
	 * passed to the constructor.
	 */
	private JMSTransportUtil jmsTransportUtil = null;

	/**
	 * Constructor used to initialize this handler. <p>
	 * 
	 * @exception TransportException
	 * @param cmeHashTable HashMap Object
	 * 
	 */
	public CMEHandler(HashMap cmeHashTable) throws TransportException {
		jmsTransportUtil = (JMSTransportUtil) cmeHashTable
			.get("JMSTransportUtil");

		// The queue connection is set up statically and read from JMSTransportUtil.qc, so every
		// handler built from the same utility class shares one connection.
		JMSTransportUtil.initQueueConnection(cmeHashTable);
		connection = JMSTransportUtil.qc;

		String deliveryQName = (String) cmeHashTable.get("deliveryQN");
		String sourceQName = (String) cmeHashTable.get("srcQN");
		String faultQName = (String) cmeHashTable.get("faultQN");
		// falls back to 1 msg / poll if missing or not a number
		String pollQuantityString = (String) cmeHashTable.get("pollQuantity");

		try {
			// A missing or non-numeric "pollQuantity" makes parseInt throw, and the handler falls
			// back to one message per poll.
			pollQuantity = Integer.parseInt(pollQuantityString);
		} catch (Exception e) {
			pollQuantity = 1;
		}

		// Queues must be validated and the stores created before the data handler is set, because
		// setDataHandler can end the process on failure.
		setParticipants(sourceQName, deliveryQName, faultQName);
	setDataHandler(cmeHashTable);
	}

	/**
	 * Method used to validate the queues and create the stores
	 * referenced by this handler. <p>
	 * 
	 * @return void
	 * @exception TransportException
	 * @param String sourceQName
	 * @param String deliveryQName
	 * @param String faultQName
	 * 
	 */
	public void setParticipants(
		String sourceQName,
		String deliveryQName,
		String faultQName)
		throws TransportException {
		try {
			// The list is a field that is never cleared, so calling this method a second time
			// validates the earlier names as well as the new ones.
			queuesToBeValidated.add(deliveryQName);
			queuesToBeValidated.add(sourceQName);
			queuesToBeValidated.add(faultQName);

			jmsTransportUtil.validateQueueList(queuesToBeValidated);

			// The stores only hold queue names here; the JMS senders and receivers are created
			// later by init once a session exists.
			eventStore = new JMSEventStore(sourceQName);
			faultMsgStore = new JMSFaultMsgStore(faultQName);
			destinStore =
				new JMSDestinationStore(deliveryQName, jmsTransportUtil);

		} catch (JMSException jms) {
			jmsTransportUtil.handleJMSException(jms);
			throw new TransportException(
				new CxExceptionObject(
					"CME SessionMgr",
					0,
					0,
					jms.toString()));
		}
	}
	
	/**
	 * Configures the static data handler settings and creates the handler. If a MIME type is given
	 * it takes precedence over the "dh" class name. Any failure is logged and the JVM exits with
	 * status -1.
	 */
	public void setDataHandler(HashMap cmeHashTable) {
		String dhClass = (String) cmeHashTable.get("dh");
		String mime = (String) cmeHashTable.get("mime");
		String configMOName = (String) cmeHashTable.get("dhConfigMOName");
		try {
			// DataHandler.setConfigMOName is static, so the config name and handler creation are
			// done under the class lock as one step.
			synchronized(CMEHandler.class) {
	if (configMOName != null && configMOName.trim().length() != 0) {
		DataHandler.setConfigMOName(configMOName);
	}	
	if (mime != null && mime.trim().length() != 0) {
		dh = DataHandler.createHandler(null, mime, null, null);
	}			
	else {
		dh = DataHandler.createHandler(dhClass, null, null, null);
	}	    
			}
		} catch (Exception e) {
			e.printStackTrace();
			jmsTransportUtil.log(
			   CxContext.msgs.generateMsg(9074,
			   		CxMsgFormat.XRD_FATAL,
			   		e.toString()).getFormattedMsg());

            System.exit(-1);
		}
	}

	/**
	 * Method used to process the message transaction.
	 * <p>
	 * 
	 * @return void
	 * @exception TransportException
	 */
	public void doTransaction() throws TransportException {
		BusObjMsgObject bObjMsg = null;

		try {
			transactionBegin();
			jmsTransportUtil.trace(
				"CMEHandler.doTransaction is starting the transaction ...");

			for (int i = 0; i < pollQuantity; i++) {
				Message msg = (Message) eventStore.retreive();
				// receiveNoWait returns null when the source queue is empty, so the batch ends
				// early rather than blocking.
				if (msg == null) {
					// if msg is null, then there is no msg in the SourceQueue,
					// then break from
					// this transaction
					jmsTransportUtil.trace("There is NO msg in the SourceQueue.");
					break;
				}
				// if reached here, then there is a message in the
				// JMSEventStore
				jmsTransportUtil.trace(
					"CMEHandler.doTransaction retreived msg from the SourceQueue.");
				try {
					if (!(msg instanceof TextMessage))
						throw (
							new com
								.valredor
								.DataHandlers
								.Exceptions
								.MalformedDataException(
								"The msg is NOT a TextMessage!"));

					bObjMsg = convertStringToBO((TextMessage) msg);
				} catch (Exception e) {
					// if reached here, then the received message cannot be
					// converted to BO Message. 
					// The message is not valid, so it is sent to the fault queue

					String ErrorInfo =
						"The received message cannot be converted to BO Message."
							 + " The message is not valid. "
							+ "Exception: "
							+ e;
					jmsTransportUtil.trace(ErrorInfo);

					jmsTransportUtil.log(CxContext.msgs.generateMsg(
						                    9068,
	 						                0x0006,
											msg.getJMSMessageID()).getFormattedMsg());
					
					// Properties of a received JMS message are read-only until they are made
					// writable again, so setStringProperty would fail without this call.
					jmsTransportUtil.makeMsgPropertiesWritable(msg);
					msg.setStringProperty("Status", "-1");
					msg.setStringProperty("Description", ErrorInfo);
					msg.setStringProperty("resubmitTo", null);
					msg.setStringProperty("keys", null);

					// The fault send is committed in the same session as the receive, so the bad
					// message leaves the source queue only once it is on the fault queue.
					faultMsgStore.send(msg);

					((Session) session).commit();
					// then go on with the next message.
					continue;
				}

				// if reached here, then the bObjMsg is a BusObjMsgObject.
				destinStore.send(bObjMsg);

				// commit each delivered message.
				((Session) session).commit();
				jmsTransportUtil.trace(
					"CMEHandler.doTransaction completed the transaction. Msg is sent DeliveryQueue.");
			}
			// Commits any remaining work and closes the session, so the next doTransaction opens a
			// fresh session.
			transactionEnd();
		} catch (Exception uex) {
			jmsTransportUtil.trace(
				"CMEHandler.doTransaction() caught an error: " + uex);

			jmsTransportUtil.log(CxContext.msgs.generateMsg(
				                 9073,
								 CxMsgFormat.XRD_ERROR,
				                 uex.toString()).getFormattedMsg());
			
			// Any exception, including a fault or delivery send failure, rolls back the
			// uncommitted receive so the message stays on the source queue, and the error is then
			// rethrown.
			transactionRollBack();
			throw(new TransportException(new CxExceptionObject(
				                             "CMEHandler",
											 0,
											 0,
											 uex.toString())));
		}
	}

	/**
	 * Support method to open a transacted session and initialize the stores
	 * with it. <p>
	 * 
	 * @exception JMSException
	 */
	private void transactionBegin() throws javax.jms.JMSException {
		// Transacted session; the acknowledge mode argument is ignored by JMS when transacted is
		// true. All three stores must be re-initialised on every new session.
		session = connection.createQueueSession(true, 1);
		eventStore.init(session);
		destinStore.init(session);
		faultMsgStore.init(session);
	}

	private void transactionEnd() throws javax.jms.JMSException {
		((Session) session).commit();
		((Session) session).close();
	}

	/**
	 * Rollback errors are only printed, so that the caller still sees the original exception.
	 */
	private void transactionRollBack() {
		try {
			if (session != null) {
				((Session) session).rollback();
				((Session) session).close();
			}
		} catch (javax.jms.JMSException jmse) {
			jmse.printStackTrace();
		}
	}

	/**
	 * Support method to process the msg and convert it to a BusObjMsgObject .
	 * <p>
	 * 
	 * @return BusObjMsgObject
	 * @exception Exception
	 */
	private BusObjMsgObject convertStringToBO(TextMessage textMsg)
		throws Exception {
		String textStr = textMsg.getText();
		BusinessObject bo = null;
		bo = (BusinessObject) dh.getBO(textStr, null);
		try {
			String eventId = (String) bo.getAttrValue("ObjectEventId");
			if ((CxObjectBase.isIgnoreValue(eventId))
				|| (CxObjectBase.isBlankValue(eventId))) {
				CxStringBuffer csb = new CxStringBuffer();
				csb.append(
					JavaConnectorUtil.getConfigProp("ConnectorName"));
				csb.append("_");
				csb.append(System.currentTimeMillis());
				csb.append("_");
				// This counter is per handler instance and is not synchronized, so the time part
				// is what separates IDs across instances.
				csb.append(idNum++);
				bo.setAttrValue("ObjectEventId", csb.toString());
			}
		} catch (CxObjectNoSuchAttributeException e) {
			jmsTransportUtil.log(
				CxContext
					.msgs
					.generateMsg(
						17105,
						CxMsgFormat.XRD_ERROR,
						bo.getName(),
						e.getMessage())
					.getFormattedMsg());
		} catch (CxObjectInvalidAttrException e) {
			jmsTransportUtil.log(
				CxContext
					.msgs
					.generateMsg(
						17105,
						CxMsgFormat.XRD_ERROR,
						bo.getName(),
						e.getMessage())
					.getFormattedMsg());
		}
		BusObjMsgObject bObjMsg =
			new BusObjMsgObject(
				bo.toStringMessage().toString(),
				"SubscriptionDelivery");
		ReturnStatusDescriptor returnObj = new ReturnStatusDescriptor();
		bObjMsg.setReturnObj(returnObj);
		return bObjMsg;
	}

	private JMSDestinationStore destinStore;
	private JMSEventStore eventStore;
	private JMSFaultMsgStore faultMsgStore;
	private int pollQuantity = 1;
	private QueueConnection connection;
	private QueueSession session;
	private List queuesToBeValidated = new LinkedList();
	private DataHandler dh;
	private int idNum = 1;
}
