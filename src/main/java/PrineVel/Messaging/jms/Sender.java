/*
 * Builds text JMS messages from message objects and puts them on queues, using sessions borrowed
 * from the static pool in JMSTransportUtil and handed back in every finally block. There are three
 * paths: a one-way send to sendAsyncQN, a request/reply call that sends to sendRequestQN and
 * blocks for the reply on sendResponseQN, and an asynchronous request that may name a reply queue.
 * The request/reply path registers its receiver in a shared set for as long as it waits. This lets
 * stopRequests, called from another thread, close the receiver and wake the waiting call.
 */
package PrineVel.Messaging.jms;

import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.MsgObject;
import PrineVel.Messaging.UntypedMsgObject;

import java.util.HashSet;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;


/**
 * Encapsulates the code to send a message of any type onto the broker
 */


public class Sender {
   private static final String copyright = "(C) Copyright Example Vendor 1997, " +
                                                            		"2003.";
   private JMSTransportUtil                 jmsTransportUtil                      = null;

   QueueConnection qc = null;

   /**
    * Queue names: one-way messages go to sendAsyncQN, requests from sendMessageSync and
    * sendAsyncRequest go to sendRequestQN, and sendMessageSync waits for its reply on
    * sendResponseQN.
    */
   String sendAsyncQN = null;
   String sendRequestQN = null;
   String sendResponseQN = null;
   /**
    * Starts as NON_PERSISTENT and becomes PERSISTENT when the constructor is asked for it; only
    * sendMessageAsync and sendMessageSync pass it, along with priority and timeToLive, to send.
    */
   private int deliveryMode                        = DeliveryMode.NON_PERSISTENT;
   private int priority                            = Message.DEFAULT_PRIORITY;
   /**
    * Milliseconds sendMessageSync waits for a reply; 0 selects the untimed receive(), which blocks
    * until a reply arrives or the receiver is closed.
    */
   private long waitForResponseTimeOut             = 0;  // wait forever? maybe we shoud have a upper limit.
   private long timeToLive                         = 0; // never expire.

   /**
    * Receivers currently blocked in sendMessageSync, kept so stopRequests can close them from
    * another thread; every access is synchronized on this Sender.
    */
   private HashSet requests                = new HashSet();

   /**
    * constructor to be used to send message to the provider.
    */
   public Sender(QueueConnection qc,
                 JMSTransportUtil jmsTransportUtil,
                 String sendAsyncQN,
                 String sendRequestQN,
                 String sendResponseQN,
                 boolean persistent,
                 long waitForResponseTimeOut,
                 long timeToLive
                 ) {
      if (persistent) {
         this.deliveryMode = DeliveryMode.PERSISTENT;
      }
      this.jmsTransportUtil = jmsTransportUtil;

      this.waitForResponseTimeOut = waitForResponseTimeOut;
      this.timeToLive = timeToLive;

      this.qc = qc;

      this.sendAsyncQN = sendAsyncQN;
      this.sendRequestQN = sendRequestQN;
      this.sendResponseQN = sendResponseQN;
   }

   /**
    * used to send an async message, does not wait for a response
    * @param msgObject PrineVel.Messaging.MsgObject (either a bo or admin msgobject)
    */
   public void sendMessageAsync(MsgObject msgObject) throws JMSException {
      Message toSend = null;
      QueueSender sender = null;
      QueueSession session = null;
      try {

         // Pooled sessions must go back through returnSession, which the finally block does even
         // when conversion or sending throws.
         session = JMSTransportUtil.getSession();
         // Any object that is not an UntypedMsgObject is cast to BusObjMsgObject, so another
         // MsgObject subtype fails with ClassCastException; only business objects get a JMS type.
         if (msgObject instanceof UntypedMsgObject) {
            String messageText = jmsTransportUtil.convertUntypedMoToString((UntypedMsgObject) msgObject);
            toSend = jmsTransportUtil.createTextMessage(session, messageText);
         } else { // BusObjMsgObject
            String messageText = jmsTransportUtil.convertBOToString((BusObjMsgObject) msgObject);
            toSend = jmsTransportUtil.createTextMessage(session, messageText);
            toSend.setJMSType(jmsTransportUtil.getJmsType((BusObjMsgObject) msgObject));
         }
         jmsTransportUtil.updateWSDLinfo(toSend, msgObject, false);

         // A new producer is made for each call and closed in finally, so no producer outlives a
         // single send.
         sender = session.createSender(session.createQueue(sendAsyncQN));
         sender.send(toSend, deliveryMode, priority, timeToLive);

         if (jmsTransportUtil.isTraceEnabled(5)) {
            jmsTransportUtil.trace("Send.sendMessageAsync called. " + toSend);
         }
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

   /**
    * used to send a synchronous message, waits for a response message
    * does not currently deal with any faultqueue configuration.
    */
   public Message sendMessageSync(MsgObject msgObject) throws JMSException {
      Message toSend = null;
      QueueSession session = null;
      QueueSender sender = null;
      QueueReceiver receiver = null;
      Message response = null;
      String selector = null;
      try {

         session = JMSTransportUtil.getSession();
         // The reply queue is looked up before the request is built so it can be set as
         // JMSReplyTo.
         Queue responseQueue = session.createQueue(sendResponseQN);


         if (msgObject instanceof UntypedMsgObject) {
            String messageText = jmsTransportUtil.convertUntypedMoToString((UntypedMsgObject) msgObject);
            toSend = jmsTransportUtil.createTextMessage(session, messageText);
         } else { // BusObjMsgObject
            String messageText = jmsTransportUtil.convertBOToString((BusObjMsgObject) msgObject);
            toSend = jmsTransportUtil.createTextMessage(session, messageText);
            toSend.setJMSType(jmsTransportUtil.getJmsType((BusObjMsgObject) msgObject));
         }
         jmsTransportUtil.updateWSDLinfo(toSend, msgObject, true);


         // Marks the message as a request, so a receiver using the selector RequestType
         // ='Request', which SessionMgr builds for the CwBO wire format, takes requests but leaves
         // replies on a shared queue.
         toSend.setStringProperty("RequestType", "Request");
         toSend.setJMSReplyTo(responseQueue);
         sender = session.createSender(session.createQueue(sendRequestQN));
         sender.send(toSend, deliveryMode, priority, timeToLive);

         // now create a response consumer and process the response, all messages that
         // arrives at the queue will contain a correlation id, so we must bind
         // only to that.
         if (jmsTransportUtil.isTraceEnabled(5)) {
            jmsTransportUtil.trace("Send.sendMessageSync is waiting for response ...");
         }
         // The provider assigns JMSMessageID during send, so the selector can only be built
         // afterwards; an id of ID:42 gives JMSCorrelationID = 'ID:42', which matches only the
         // reply carrying that correlation id.
         String messageId = toSend.getJMSMessageID();
         selector = "JMSCorrelationID = '" + messageId + "'";
         // The receiver is created after the send; a reply that arrives first stays on the queue
         // until this selector consumes it.
         receiver = session.createReceiver(responseQueue, selector);
         // Registered before blocking so stopRequests can close it; closing a consumer during
         // receive makes receive return null.
         addRequestInProgress(receiver);
         response = null;
         // A timed-out wait leaves response null, and null is returned to the caller unchanged.
         if (waitForResponseTimeOut == 0) {
            response = receiver.receive();
         } else {
            response = receiver.receive(waitForResponseTimeOut);
         }
         if (response != null) {
            // Acknowledged so the reply is not redelivered when the pooled session uses client
            // acknowledgement; a null result from a timeout or a closed receiver skips this.
            response.acknowledge();
         }
         if (jmsTransportUtil.isTraceEnabled(5)) {
            jmsTransportUtil.trace("Send.sendMessageSync got response --" + response);
         }

      } finally {
         if (receiver != null) {
            // Deregistered before closing; closing a receiver that stopRequests already closed is
            // a no-op in JMS.
            removeRequestInProgress(receiver);
            receiver.close();
            receiver = null;
         }
         if (sender != null) {
            sender.close();
            sender = null;
         }
         if (session != null) {
            JMSTransportUtil.returnSession(session);
            session = null;
         }
      }
      return response;
   }


   /**
    * Sends a business object to sendRequestQN without waiting; when responseRequired is true,
    * JMSReplyTo names the sendAsyncQN queue, otherwise no reply queue is set. It uses the
    * producer's default delivery mode, priority and time-to-live rather than the configured ones,
    * and it does not call updateWSDLinfo.
    */
   public void sendAsyncRequest(BusObjMsgObject msgObject, boolean responseRequired) throws JMSException {
      Message toSend = null;
      QueueSender sender = null;
      QueueSession session = null;
      try {
         if (jmsTransportUtil.isTraceEnabled(5)) {
            jmsTransportUtil.trace("Sender.sendAsyncRequest called. " + msgObject);
         }

         session = JMSTransportUtil.getSession();
         Queue responseQueue = session.createQueue(sendAsyncQN);

         String messageText = jmsTransportUtil.convertBOToString(msgObject);
         toSend = jmsTransportUtil.createTextMessage(session, messageText);
         toSend.setJMSType(jmsTransportUtil.getJmsType(msgObject));

         if (responseRequired) {
            toSend.setJMSReplyTo(responseQueue);
         }

         sender = session.createSender(session.createQueue(sendRequestQN));
         sender.send(toSend);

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

   /**
    * Called only from sendMessageSync; synchronized with stopRequests so the set is never changed
    * while it takes its snapshot.
    */
   synchronized void addRequestInProgress(QueueReceiver requestMade) {
      requests.add(requestMade);
   }

   synchronized void removeRequestInProgress(QueueReceiver requestMade) {
      requests.remove(requestMade);
   }

   /**
    * Closes every receiver still registered so that threads blocked in sendMessageSync return with
    * a null response. It works on an array copy and swallows any error from a single receiver, so
    * one failed close does not stop the rest. Entries are not removed here; each blocked call
    * removes its own in its finally block.
    */
   public synchronized void stopRequests() {
      Object[] rs = requests.toArray();
      for (int i = 0; i < rs.length; i++) {
         try {
            if (rs[i] instanceof QueueReceiver) {
               ((QueueReceiver) rs[i]).close();
            }
         } catch (Throwable tt) {
         }
      }
   }



}
