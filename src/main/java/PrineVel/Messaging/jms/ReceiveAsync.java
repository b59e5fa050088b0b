/*
 * Listens asynchronously on one named queue and hands each text message to a SyncDriverCallback as
 * either a business object or an untyped admin command. The constructor opens its own
 * client-acknowledge session on the given connection, not one from the shared pool, and registers
 * itself as the listener. onMessage routes each message on its JMS type, converts the text through
 * the shared JMSTransportUtil, and acknowledges it once the callback returns. stop closes the
 * receiver and session and drops every reference, but does not close the connection.
 */
package PrineVel.Messaging.jms;

import PrineVel.CxContext;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.SyncDriverCallback;
import PrineVel.Messaging.UntypedMsgObject;
import PrineVel.WIPServices.WIPObject;
import PrineVel.CxMsgFormat;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

public class ReceiveAsync implements MessageListener {

    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    private JMSTransportUtil jmsTransportUtil = null;

    SyncDriverCallback syncDrvCallback = null;
    QueueConnection queueConnection = null;
    QueueSession queueSession = null;
    String receiveQN = null;
    Queue receiveQueue = null;
    QueueReceiver queueReceiver = null;
    /**
     * 2 is CLIENT_ACKNOWLEDGE, so a message is confirmed only by the acknowledge calls in
     * onMessage, and each call confirms every message this session has consumed so far.
     */
    int ackMode = 2; //Session.AUTO_ACKNOWLEDGE = 1; CLIENT_ACKNOWLEDGE = 2; 

    public ReceiveAsync(SyncDriverCallback syncDrvCallback,
                        QueueConnection queueConnection,
                        JMSTransportUtil jmsTransportUtil,
                        String receiveQN) throws javax.jms.JMSException {

        this.jmsTransportUtil = jmsTransportUtil;
        this.syncDrvCallback = syncDrvCallback;
        this.queueConnection = queueConnection;
        this.receiveQN = receiveQN;

        // The session is not transacted, so acknowledgement is the only delivery confirmation.
        queueSession = queueConnection.createQueueSession(false, ackMode);
        receiveQueue = queueSession.createQueue(receiveQN);
        queueReceiver = queueSession.createReceiver(receiveQueue);
        ((MessageConsumer) queueReceiver).setMessageListener(this);
        jmsTransportUtil.trace("ReceiveAsync listener started. Listening on queue:" + receiveQN);
    }

    public void onMessage(Message message) {
        try {
            // Non-text messages are logged and left unacknowledged.
            if (!(message instanceof TextMessage)) {
                //invalid transport type
                jmsTransportUtil.log(CxContext.msgs.generateMsg(9064, CxMsgFormat.XRD_ERROR, message.getJMSMessageID()).getFormattedMsg());
                return;
            }

            if (jmsTransportUtil.isTraceEnabled(5))
                jmsTransportUtil.trace("Receive.onMessage received message: " + message);

            String type = message.getJMSType();
            if (type == null) {
                processAdmin((TextMessage) message);
            } else if (isBOHeader(type)) {
                processBO((TextMessage) message);
            } else {
                jmsTransportUtil.log(CxContext.msgs.generateMsg(9065, CxMsgFormat.XRD_ERROR, message.getJMSMessageID()).getFormattedMsg());
                String err = "The received message contains invalid JMS type. ";
                // Messages of unknown type are acknowledged so they are not delivered again.
                message.acknowledge();//ignore the invalid message
                return;
            }
            // acknowledge once the message has been handed to the callback
            message.acknowledge();
        } catch (JMSException jme) {
            // On a JMS or transport error the acknowledge call is skipped, so the message stays
            // unconfirmed.
            jmsTransportUtil.handleJMSException(jme);
        } catch (TransportException te) {
            jmsTransportUtil.log(CxContext.msgs.generateMsg(9077, CxMsgFormat.XRD_ERROR, te.toString()).getFormattedMsg());
        }
    }

    private void processBO(TextMessage message) throws JMSException, TransportException {
        String bomo = message.getText();
        if (jmsTransportUtil.isTraceEnabled(5))
            jmsTransportUtil.trace("Converting the Bomo to String -- " + bomo);
        BusObjMsgObject boMo = jmsTransportUtil.convertStringToBO(bomo);
        // After this return onMessage still acknowledges, so a message that cannot be converted is
        // dropped after being logged.
        if (boMo == null) {
            jmsTransportUtil.log(CxContext.msgs.generateMsg(9075, CxMsgFormat.XRD_ERROR, message.getJMSMessageID()).getFormattedMsg());
            return;
        }

        boolean isDuplicate = message.getJMSRedelivered();
        // A redelivered business object is still passed on, marked as a possible duplicate so the
        // callback can decide what to do.
        if (isDuplicate) {
            boMo.setWIPObjectStatus(WIPObject.WIPOBJECT_STATUS_DELIVERY_POSSIBLE_DUPLICATE);
            String err = "Received a Business Object that is a possible duplicate.";
            jmsTransportUtil.log(CxContext.msgs.generateMsg(9076, CxMsgFormat.XRD_ERROR).getFormattedMsg());
            boMo.setWIPObjectMessage(err);
        }

        if (jmsTransportUtil.isTraceEnabled(5))
            jmsTransportUtil.trace("syncDrvCallback.receiverCallback(boMsg) is called on bomo -- " + boMo);
        syncDrvCallback.receiverCallback(boMo);
    }

    private void processAdmin(TextMessage message) throws JMSException, TransportException {
        String umo = message.getText();
        boolean isDuplicate = message.getJMSRedelivered();
        // A redelivered admin command is logged and skipped but still acknowledged, so it runs at
        // most once.
        if (isDuplicate) {
            jmsTransportUtil.log(CxContext.msgs.generateMsg(9070, CxMsgFormat.XRD_ERROR, message.getText()).getFormattedMsg());
            return;
        }
        UntypedMsgObject umoMsg = jmsTransportUtil.convertStringToUntypedMo(umo);
        if (umoMsg == null) {
            jmsTransportUtil.log(CxContext.msgs.generateMsg(9071, CxMsgFormat.XRD_ERROR, message.getText()).getFormattedMsg());
            return;
        }
        syncDrvCallback.receiverCallback(umoMsg);
    }

    boolean isBOHeader(String type) {
        if (type.startsWith("mcd://mrm")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Close errors are ignored so both close steps are always tried; the connection is only
     * dereferenced, because it is owned elsewhere.
     */
    public void stop() throws Exception {
        try {
            ((MessageConsumer) queueReceiver).close();
        } catch (Exception se) {
        }
        try {
            ((Session) queueSession).close();
        } catch (Exception se) {
        }

        queueReceiver = null;
        queueSession = null;
        queueConnection = null;
        receiveQN = null;
        receiveQueue = null;
        syncDrvCallback = null;
    }

    public void setSyncDrvCallback(SyncDriverCallback cb) {
        this.syncDrvCallback = cb;
    }
}
