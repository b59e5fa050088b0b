package PrineVel.Messaging.jms;

import JalvoDor.AgentBusinessObjectManager;
import JalvoDor.AppEndConfig;

import PrineVel.CxContext;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.ClientPacketSyncDrvFormatter;
import PrineVel.Messaging.SyncDriverCallback;
import PrineVel.Messaging.UntypedMsgObject;
import PrineVel.ThreadingServices.MaxQueueDepthException;
import PrineVel.ThreadingServices.ThreadCallback;
import PrineVel.ThreadingServices.ThreadPool;
import PrineVel.CxMsgFormat;

import com.ibm.mq.jms.MQQueue;

import java.util.LinkedList;
import java.util.List;

import javax.jms.DeliveryMode;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

public class Receiver {
    private static final String copyright = "(C) Copyright Example Corporation " +
                                            "1997, 2003.";
    SyncDriverCallback syncDrvCallback = null;
    QueueConnection queueConnection = null;
    String requestQN = null;
    String faultQN = null;
    String selector = null;
    List receivers = new LinkedList();
    ThreadPool threadPool = null;
    int numThreads = 0;

    // delivery settings used when sending responses
    int priority = 4;
    /**
     * CLIENT_ACKNOWLEDGE is what makes the explicit acknowledge calls in the listener loop decide
     * whether a message can be redelivered.
     */
    int ackMode = Session.CLIENT_ACKNOWLEDGE;
    int deliveryMode = DeliveryMode.NON_PERSISTENT;
    long timeToLive = 0L;
    
    boolean ackBeforeProcessing = true;
    
    private boolean normalShutDown = false;
    /**
     * The same period is the receive timeout and the sleep used while the connection state blocks
     * processing.
     */
    private long waitAndSleepPeriod = 10000; // 10 seconds
    
    private JMSTransportUtil jmsTransportUtil = null;

    /**
     * Creates a <code>Receiver</code> with the specified callbacks and the
     * below parameters for subscribing to a Queue for messages.
     * @param sdc a <code>SyncDriverCallback</code> that is called back when a
     * new message is retreived from the Queue.
     * @param connection a <code>QueueConnection</code> to the Queue
     * @param jmsTransportUtil JMSTransportUtil that contains all utility methods
     * @param requestQN JMS BO request queue name
     * @param faultQN JMS BO fault queue name
     * @param persistent whether responses are sent with persistent delivery mode
     * @param timeToLive the number of milliseconds before the Message expires
     * @param numThreads the number of Listener threads
     * @param selector the JMS selector string
     * @param ackBeforeProcessing whether messages are acknowledged before
     * they are processed
     * @exception JMSException raised when there is a problem creating or
     * subsequently using resources impported by this method
     */
 
    public Receiver(SyncDriverCallback sdc, QueueConnection connection, JMSTransportUtil jmsTransportUtil,
                    String requestQN, String faultQN, boolean persistent,
                    long timeToLive, int numThreads, String selector, boolean ackBeforeProcessing)
        throws JMSException {
        if(syncDrvCallback != null)
            return;
            
        this.jmsTransportUtil = jmsTransportUtil;

        // The default is non-persistent. Persistent delivery is used only when requested, and
        // processMsg later replaces this value with each request's own mode.
        if (persistent) {
            this.deliveryMode = DeliveryMode.PERSISTENT;
        }
        
        this.timeToLive = timeToLive;
        this.ackBeforeProcessing = ackBeforeProcessing;

        syncDrvCallback = sdc;
        queueConnection = connection;
        this.requestQN = requestQN;
        this.faultQN = faultQN;
        this.selector = selector;
        this.numThreads = numThreads;
        // The pool starts numThreads threads at once. Each callback loops until shutdown, so
        // each one holds a pool thread for its whole life.
        threadPool =
        new ThreadPool(this.requestQN + "JmsThreadPool", numThreads, numThreads);
        //start the receivers
        startReceivers(sdc);

        jmsTransportUtil.trace("Receive listener started. Listening on " +
                   "queue:" + this.requestQN +
                   ", sending fault messages on queue:" + this.faultQN);
    } //end Receiver()

    class ThreadCallBackImp implements ThreadCallback {
        //jms pub sub stuff
        QueueSession qs = null;
        Queue q = null;
        QueueReceiver qReceiver = null;
        SyncDriverCallback syncDrvCallback = null;
        
        public ThreadCallBackImp(SyncDriverCallback sdc) {
            try {
                // Each listener gets its own session and receiver because a JMS session must not
                // be shared between threads.
                qs = queueConnection.createQueueSession(false, ackMode);
                q = qs.createQueue(requestQN);
                qReceiver = qs.createReceiver(q, selector);
                syncDrvCallback = sdc;
                normalShutDown = false;
            } catch (JMSException jex) {
                // If creation fails partway, whatever was opened is closed. The listener is still
                // returned to startReceivers and scheduled.
                stop();
            }
        } //end ThreadCallBackImp()

        public void callback() {
            Message msg = null;
            try {
                while (true) {
                    
                	// Without a fault queue the receive blocks with no timeout, and the connection
                	// state is never consulted.
                	if (faultQN != null) {
                    	
                		// only receive while the connection state allows processing
                		int connState = AgentBusinessObjectManager.getStaticConnState();
                    	// Messages are received only while the state is 4 or 8. In any other state
                    	// the thread sleeps for the same period and checks again, leaving messages
                    	// on the queue.
                    	if(connState == 4 || connState == 8 )
                    	{
                    		// Returns null when the wait period passes with no message. The loop
                    		// then re-checks the connection state before receiving again.
                    		msg = qReceiver.receive(waitAndSleepPeriod);
                    		if(msg == null) continue;
                    	}
                    	else
                    	{
                    		Thread.sleep(waitAndSleepPeriod);
                    		continue;
                    	}
                    }
                    else
                   		msg = qReceiver.receive();
 
                    // acknowledge first when configured to, to avoid duplication
                    // in case the request fails halfway.
                    if (ackBeforeProcessing) {
                        // With CLIENT_ACKNOWLEDGE, acknowledging here confirms the message before
                        // it is handled. If processing then fails, the broker does not redeliver
                        // it, so a half-done request is never repeated.
                        msg.acknowledge();
                    } // end if ackBeforeProcessing
                
                    if (msg instanceof TextMessage) {
                        processMsg(msg);
                    } else {
                        // just log it
                        jmsTransportUtil.log(CxContext.msgs.generateMsg(9064, CxMsgFormat.XRD_ERROR, msg.getJMSMessageID()).getFormattedMsg());
                    }
                    
                    // In this mode the acknowledge comes last. An exception earlier leaves the
                    // loop with the message unacknowledged, so the broker may redeliver it with
                    // JMSRedelivered set. processBO then routes that copy to the fault queue.
                    if (!ackBeforeProcessing) {
                        msg.acknowledge();
                    } // end if !ackBeforeProcessing
                    msg = null;
                } //endwhile()
            } catch (JMSException jex) {
                // Receive calls fail once the pool is stopped. Because stop() sets this flag
                // first, those failures end the thread quietly instead of being reported to the
                // callback as errors.
                if (normalShutDown == true) 
                    return;

                jmsTransportUtil.handleJMSException(jex);
                ((ExceptionListener)syncDrvCallback).onException(jex);
            } catch (InterruptedException ex) {
                // An interrupt during the sleep ends this listener's loop for good.
                ex.printStackTrace();
            }
        } //end callback()

        public void stop() {
            try {
                if (qReceiver != null) qReceiver.close();
            } catch (JMSException jex) {
                qReceiver = null;
            }
            try {
                if (qs != null) qs.close();
            } catch (JMSException jex) {
                qs = null;
            }
        } //end stop()
    } //end ThreadCallBackImp

    public void startReceivers(SyncDriverCallback sdc) {
        try {
            for (int i = 0; i < numThreads; i++) {
                ThreadCallBackImp tcb = new ThreadCallBackImp(sdc);
                // If the pool queue is full, this stops the loop. Listeners already scheduled keep
                // running, and the failed one is not added to receivers.
                threadPool.callFromOtherThread(tcb);
                receivers.add(tcb);
            } //end for

        } catch (MaxQueueDepthException e) {
            jmsTransportUtil.log("startReceivers() got error: " +  e);
        } //endtry

    } //end startReceivers()

    public void stop() {

        // Set before the pool is stopped so that listener threads see a shutdown in progress when
        // their receive calls fail.
        normalShutDown = true;

        try {
            threadPool.stop(false);
            threadPool.destroy();
        } catch (Exception e) {
            //nothing useful to do at this point
        } finally {
            threadPool = null;
        } //end try
    
        syncDrvCallback=null;
        queueConnection = null;

    } //end stop()


    private void processMsg(Message message) 
    {
        try {
            if ( jmsTransportUtil.isTraceEnabled(5)) {
                jmsTransportUtil.trace("Receiver.processMsg(msg) received message: " + message);
            }
            
            // These shared fields are overwritten by every incoming message. A response reads
            // the delivery mode and priority from its own request, not from these fields.
            deliveryMode = message.getJMSDeliveryMode();
            priority = message.getJMSPriority();
            
            String type = message.getJMSType();
            // A message with no JMS type is treated as an admin request. A typed message must
            // carry a BO header, or it is sent to the fault queue.
            if (type == null) {
                processAdmin((TextMessage)message);
            } else {
                if (isBOHeader(type)) {
                    /**
                     * If the msg has a BO header
                     */
                    processBO((TextMessage)message);
                } else {
                    // unknown JMS type, send to the fault queue
                    jmsTransportUtil.log(CxContext.msgs.generateMsg(9065, CxMsgFormat.XRD_ERROR, message.getJMSMessageID()).getFormattedMsg());
                    processFaultMsg((TextMessage)message, "-1", "The received message contains invalid JMS type. ", null, null);
                }
                }
            } 
        catch (JMSException jex ) { 
            jmsTransportUtil.handleJMSException(jex);
        }

    }

    boolean isBOHeader(String msgType) {
        // Only types starting with these two prefixes count as business object messages.
        if (msgType.startsWith("mcd://mrm") || msgType.startsWith("mcd://xml")) {
            return true;
        }
        return false;
    }

    private void processBO(TextMessage msg) throws JMSException {
        String msgID = msg.getJMSMessageID();
        String txtMsg = msg.getText();
        MQQueue replyToQ = (MQQueue)msg.getJMSReplyTo();
        BusObjMsgObject bomo = null;
        
        if ( jmsTransportUtil.isTraceEnabled(5)) {
            jmsTransportUtil.trace("Converting the Bomo to String -- " + txtMsg);
        }
        
        bomo = jmsTransportUtil.convertStringToBO(txtMsg);
        
        // A conversion failure yields null. sendResponse then takes its no-BO branch and replies
        // with Status -1.
        if (bomo == null) {

            String errMsg = "The received message cannot be converted to BO. The message is not valid.";
            //1. log the message in the detail.trc
            /** 9068 S The String
             * message cannot be converted to BO. The message is not valid.*/

            jmsTransportUtil.log( CxContext.msgs.generateMsg(9068, CxMsgFormat.XRD_ERROR, msg.getJMSMessageID()).getFormattedMsg());
            //2. send back error response
            if (replyToQ != null) {
                sendResponse(msg, bomo, errMsg);
            } else {
            //3. without a reply queue, send to fault queue 
                processFaultMsg(msg, "-1", errMsg, null, null);
            } 
        } else if (msg.getJMSRedelivered()) {
            /**
            * This may be a redelivery of the original message that
            * experienced a failure. To prevent possible duplication of
            * messages, we send this message to the fault queue for
            * resubmission.
            */

            jmsTransportUtil.log( CxContext.msgs.generateMsg(9069, CxMsgFormat.XRD_ERROR, msg.getJMSMessageID()).getFormattedMsg());
            /** 
             * We received a redelivered BO message. It is sent to fault queue.
             */
            String errMsg = "The message is marked as redelivered." +
                            " It is not processed and sent to fault queue.";
            String keys = bomo.getBusinessObject().getPrintableKeys();
            processFaultMsg(msg, "-1", errMsg, requestQN, keys);

        } else {
            if ( jmsTransportUtil.isTraceEnabled(5)) {
                jmsTransportUtil.trace("syncDrvCallback.receiverCallback(boMsg) is called on bomo -- " + bomo);
            }

            // Keeps its initial value of 1 only if the callback throws. That path returns early,
            // so this value is never used to decide success.
            int retVal = 1;

            try {

                retVal = syncDrvCallback.receiverCallback(bomo);

                if ( jmsTransportUtil.isTraceEnabled(5)) {
                    jmsTransportUtil.trace("Receiver.processBO: Status returned from receiverCallback : " + retVal);
                }

                // Only a negative status counts as failure. Zero and any positive value fall
                // through to a success response.
                if (retVal < 0) {
                    jmsTransportUtil.trace("In jms.Receiver.processBO(msg), " +
                        "syncDrvCallback.receiverCallback(boMsg) returns a " +
                        "status < 0, indicating a failure has happened in the " +
                        "callback function.");
                    /**
                     * 9066 A failure has happened in the callback
                     * function
                     */

                    jmsTransportUtil.log(CxContext.msgs.generateMsg(9066, CxMsgFormat.XRD_ERROR, String.valueOf(retVal),msg.getJMSMessageID()).getFormattedMsg());

                    String errMsg = "A failure has happened in the callback function.";
                    if (replyToQ != null) {
                        sendResponse(msg, bomo, errMsg);
                    } else {
                        String keys = bomo.getBusinessObject().getPrintableKeys();
                        processFaultMsg(msg, String.valueOf(retVal), errMsg, requestQN, keys);
                    }

                    // Return here so the failure response is not followed by the success response
                    // below.
                    return;
                }

            } catch (TransportException te) {
                jmsTransportUtil.trace("In jms.Receiver.processAdmin(msg), " +
                    "syncDrvCallback.receiverCallback(utmo) throws a " +
                    "transport exception during the callback.");
                jmsTransportUtil.log(CxContext.msgs.generateMsg(9067, CxMsgFormat.XRD_ERROR, te.toString(), msg.getJMSMessageID()).getFormattedMsg());

                String errMsg = "A failure has happened in the callback function.";
                if (replyToQ != null) {
                    sendResponse(msg, bomo, errMsg);
                } else {
                    String keys = bomo.getBusinessObject().getPrintableKeys();
                    processFaultMsg(msg, "-1", errMsg, requestQN, keys);
                }
                return;
            } 
            /**
             * The action on the message is successfully done. However, replyback is needed to be sent.
             */
            sendResponse(msg, bomo, null);
        } //end if
    }

    private void sendResponse(TextMessage msg, BusObjMsgObject bomo, String errMsg) throws JMSException {
        /*set the replyToQueue, if it is set, send to that queue
        if not, this will be null, in that case return and do nothing*/
        MQQueue replyToQ = (MQQueue)msg.getJMSReplyTo();
        // With no reply destination, the outcome of a successful request is reported only through
        // the trace.
        if (replyToQ == null) {
            if ( jmsTransportUtil.isTraceEnabled(5)) {
                jmsTransportUtil.trace("Since replyToQueue is not set, " +
                           "Receiver.sendResponse returns w/o sending back " +
                           "response.");
            }

            return;
        } //end if - replyToQ
        
        //not null, complete the reply to queue
        QueueSession session = null;
        QueueSender sender = null;
        
        TextMessage respMsg = null;
        try {
            try {
                // A pooled session is borrowed here. Every path must hand it back with
                // returnSession; the finally block does this for the normal path.
                session = JMSTransportUtil.getSession();
                sender = session.createSender(replyToQ);
            } catch (JMSException jex1) { 
                /**
                * 9080 A failure has happened getting
                * destination to deliver the response
                */

                jmsTransportUtil.log(CxContext.msgs.generateMsg(9080, CxMsgFormat.XRD_ERROR, jex1.toString(), msg.getJMSMessageID()).getFormattedMsg());
                String combinedErrMsg = "The replyToQueue is not valid or available, the msg is sent to fault queue.";
                if (errMsg != null) {
                    combinedErrMsg = errMsg + " " + combinedErrMsg;
                }
                String keys = bomo == null ? null : bomo.getBusinessObject().getPrintableKeys();
                // Here resubmitTo is the unreachable reply queue, not the request queue, so a
                // resubmission goes to the intended recipient.
                processFaultMsg(msg, "-1", combinedErrMsg, (replyToQ).getQueueName(), keys);

                if (session != null) {
                    JMSTransportUtil.returnSession(session);
                    session = null;
                }
                return;

            } //end try

            if (bomo != null) {
                // reuse the request message as the response, carrying the BO
                String msgXML = jmsTransportUtil.convertBOToString(bomo);
                // The request message itself becomes the response, so the incoming message is
                // modified in place.
                respMsg = msg;
                respMsg.clearBody();
                respMsg.setText(msgXML);
                // Properties of a received JMS message are read-only until made writable. Setting
                // them first would throw.
                jmsTransportUtil.makeMsgPropertiesWritable(respMsg);
                jmsTransportUtil.setMsgStatusFromBomo(bomo, respMsg);
                if (errMsg != null) {
                    //if there is errMsg, append it to the description
                    respMsg.setStringProperty("Description", bomo.getReturnObj().getErrorString() + " " + errMsg);
                }
            } else {
                // no BO available, respond with an error status
                respMsg = msg;
                // Clearing properties both makes them writable and drops every property from the
                // request. The response carries only Status, Description and the fields set below.
                respMsg.clearProperties();
                respMsg.setStringProperty("Status", "-1");
                respMsg.setStringProperty("Description", errMsg);
            } //end if - bomo != null
            //then build the rest of the respMsg
            respMsg.setJMSCorrelationID(msg.getJMSMessageID());
            respMsg.setStringProperty("RequestType", "Response");
            
            if ( jmsTransportUtil.isTraceEnabled(5)) {
                jmsTransportUtil.trace("sending the bomo -- " + bomo + " to the replyToQueue -- " + replyToQ);
            }

            sender.send(respMsg, msg.getJMSDeliveryMode(), msg.getJMSPriority(), timeToLive);

        } catch (JMSException e) {
            jmsTransportUtil.handleJMSException(e);
        } finally {
            if (sender != null) {
                sender.close();
                sender = null;
            } //end if 

            if (session != null) {
                JMSTransportUtil.returnSession(session);
                session = null;
            }
        }

        return;
    }

    private void processAdmin(TextMessage msg) throws JMSException {
        String msgID = msg.getJMSMessageID();
        String txtMsg = msg.getText();

        // Redelivered admin messages are only logged. They are neither executed nor answered, so
        // an admin action never runs twice.
        if (msg.getJMSRedelivered()) {
            jmsTransportUtil.log( CxContext.msgs.generateMsg(9070, CxMsgFormat.XRD_ERROR, msg.getText()).getFormattedMsg());
            //don't send back a response
            return;
        }

        UntypedMsgObject utmo = jmsTransportUtil.convertStringToUntypedMo(txtMsg);

        if (utmo == null) {
            jmsTransportUtil.log( CxContext.msgs.generateMsg(9071, CxMsgFormat.XRD_ERROR, msg.getText()).getFormattedMsg());
            //don't send back a response
            return;
        } 
            int retVal = 1;

        String retStr = null;
        try {
            String msgName = utmo.getName();
            if (msgName.equals("GetVersion")) {
                retStr = ((ClientPacketSyncDrvFormatter)syncDrvCallback).getVersion();
            } else {
                //other admin
                retVal = syncDrvCallback.receiverCallback(utmo);
                // Turns the numeric status into text. For example, 0 becomes "0".
                retStr = new String(retVal + "");
            }

        } catch (TransportException te) {
            jmsTransportUtil.log( CxContext.msgs.generateMsg(9078, CxMsgFormat.XRD_WARNING, te.toString(), txtMsg).getFormattedMsg());
            //don't send back a response
            return;
        }

        /**
           * An admin msg was received
           *
           */
        MQQueue replyToQ = (MQQueue)msg.getJMSReplyTo();
        if (replyToQ == null) {
            return;
        } //end if - replyToQ
        
        //not null, complete the reply to queue
        QueueSession session = JMSTransportUtil.getSession();
        QueueSender sender;
        sender = session.createSender(replyToQ);

        try {
            // The result text goes into the reply only in stand-alone mode. Otherwise the admin
            // object is returned unchanged.
            if (AppEndConfig.getConfig().isStandAlone())
                utmo.setMsg(retStr);
            String msgXML = jmsTransportUtil.convertUntypedMoToString(utmo);
            Message respMsg = jmsTransportUtil.createTextMessage(session, msgXML);
            // The ID was captured before processing, so the reply correlates with the original
            // request.
            respMsg.setJMSCorrelationID(msgID);
            respMsg.setStringProperty("RequestType", "Response");
            sender.send(respMsg, msg.getJMSDeliveryMode(), msg.getJMSPriority(), timeToLive);
        } catch (JMSException e) {
            jmsTransportUtil.handleJMSException(e);
        } finally {
            if (sender != null) {
                sender.close();
                sender = null;
            } 
            if (session != null) {
                JMSTransportUtil.returnSession(session);
                session = null;
            }
        }
    }

    private void processFaultMsg(TextMessage st, String numRetry,
        String description, String resubmitTo, String keys) throws JMSException {
        // With no fault queue configured, faulted messages are dropped after the logging already
        // done by the caller.
        if (faultQN == null) return;
        
        QueueSession session = null;
        QueueSender sender = null;
        
        try {
            // A short-lived session with automatic acknowledgement is opened for every fault
            // message and closed in finally. It is separate from the pooled sessions used for
            // responses.
            session = queueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            sender = session.createSender(session.createQueue(faultQN));
            jmsTransportUtil.makeMsgPropertiesWritable(st);
            st.setStringProperty("status", numRetry);
            st.setStringProperty("description", description);
            // The resubmitTo and keys properties are set even when null. A null value means there
            // is no resubmission target or no keys.
            st.setStringProperty("resubmitTo", resubmitTo);
            st.setStringProperty("keys", keys);
            sender.send(st);
        } catch (JMSException e) {
            // when queue is unavailable
            jmsTransportUtil.trace("Fatal error! The fault queue is not available or valid.");
            // An unreachable fault queue is also reported to the callback as a connection-level
            // exception.
            jmsTransportUtil.handleJMSException(e);
            ((ExceptionListener)syncDrvCallback).onException(e);
        }
        finally {
            if (sender != null) {
                sender.close();
                sender = null;
            }
            if (session != null) {
                session.close();
                session = null;
            }
        }
    }

    /**
     * Sets the callback that received messages are passed to.
     */
    public void setSyncDrvCallback(SyncDriverCallback sdc) {
        syncDrvCallback = sdc;
    }
}  //end Receiver{}
