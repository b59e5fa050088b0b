/*
 * Manages the JMS queue connection and the sender and receiver objects for one side of a messaging
 * link, set up from a configuration map. getAgentSession reuses one shared instance and getSession
 * builds a fresh one. Both run createSession, which opens the connection held statically by
 * JMSTransportUtil, validates the configured queues and builds the admin sender and receiver, plus
 * the event pair on the broker side. Callers then start the connection and call initEventFlow to
 * finish event handling. The broker side and the other side use the same queue names in mirrored
 * roles, so each reads what the other sends, and stopSession tears everything down, including the
 * shared connection.
 */
package PrineVel.Messaging.jms;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.MsgObject;
import PrineVel.Messaging.PacketSyncDrvInterface;
import PrineVel.Messaging.SyncDriverCallback;
import PrineVel.Messaging.UntypedMsgObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueConnection;
import javax.jms.TextMessage;

public class SessionMgr implements PacketSyncDrvInterface 
{   
   private static final String copyright = "(C) Copyright Example Vendor 1997, " +
                                                            		"2003.";

   public static final String copyrights = "Licensed Material - Property of Example Vendor Example Vendor(R) ValreDor(R) Servers(R) "+
                                 "Version 4.0.1, 5724-C10. (C) Copyright Example Vendor 1997-2002 - All Rights Reserved. US Government"+
                                 " Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract"+
                                 " with Example Vendor."; 
      /**
       * Shared instance for getAgentSession; cleared by JMS failures in createSession,
       * startConnection and initEventFlow and by stopSession, so the next getAgentSession call
       * builds a new one.
       */
      private static SessionMgr singletonSessionMgr = null;

      private JMSTransportUtil jmsTransportUtil = null;
      private HashMap configPropMap = null;

      String adminInQN = null;
      String adminOutQN = null;
      String deliveryQN = null;
      String requestQN = null;
      String responseQN = null;
      String faultQN = null;
      String syncRequestQN = null;
      String syncResponseQN = null;
      /**
       * Milliseconds the non-broker event sender waits for sync replies; a missing or non-numeric
       * setting becomes 0, which Sender treats as no limit.
       */
      long syncReqTimeout = 0;
      /**
       * Consumer count for the non-broker request receiver; the numConsumeThreads setting
       * overrides this default.
       */
      int maxConsumeThreads = 10;
      boolean isBrokerSession = false;
      private String adminSelector = null;
      
      /**
       * callback to communicate with the MessageAdapterProxy
       */
      SyncDriverCallback syncDrvCallback = null;
   
      /**
       * QueueConnection object created from Broker specific connection factory
       */
      QueueConnection queueConnection = null;
      
      /** 
       * List of queue names that we validate
       */
      List                 queuesToBeValidated                = new LinkedList();

      Sender sendMsg = null;
      Receiver receiveMsg = null;
      
      Sender sendAdmin = null;
      Receiver receiveAdmin = null;
      ReceiveAsync receiveEventDelivery = null;
      /**
       * 2 * 60 * 1000 = 120000 ms, which both admin senders use as their reply wait and as the
       * message time-to-live.
       */
      private long adminTimeout = 2 * 60 * 1000;
      private int adminMaxConsumeThreads = 4;

      /**
       * Builds the shared instance from configPropMap only on first use; on later calls
       * configPropMap is ignored and createSession just swaps in the new callback.
       */
      public static SessionMgr getAgentSession(HashMap configPropMap, SyncDriverCallback syncDrvCallback)
                                    throws TransportException {
         if (singletonSessionMgr == null) {
            singletonSessionMgr = new SessionMgr(configPropMap);
         }
         singletonSessionMgr.createSession(syncDrvCallback);
         return singletonSessionMgr;
      }
      /**
       * Builds a new instance each time and leaves singletonSessionMgr untouched, though the queue
       * connection is still the static one in JMSTransportUtil.
       */
      public static SessionMgr getSession(HashMap configPropMap, SyncDriverCallback syncDrvCallback)
                                    throws TransportException {
         SessionMgr sessionMgr  = new SessionMgr(configPropMap);
         sessionMgr.createSession(syncDrvCallback);
         return sessionMgr;
      }

      /**
       * isBrokerSession must be present as a Boolean and wireFormat must be present, or the cast
       * or equals call throws; a numConsumeThreads value that is not an integer throws
       * NumberFormatException.
       */
      private SessionMgr(HashMap configPropMap) throws TransportException {
         this.configPropMap = configPropMap;
         isBrokerSession = ((Boolean) configPropMap.get("isBrokerSession")).booleanValue();
         adminInQN = (String) configPropMap.get("adminInQN");
         adminOutQN = (String) configPropMap.get("adminOutQN");
         deliveryQN = (String) configPropMap.get("deliveryQN");
         requestQN = (String) configPropMap.get("requestQN");
         responseQN = (String) configPropMap.get("responseQN");
         syncRequestQN = (String) configPropMap.get("syncRequestQN");
         syncResponseQN = (String) configPropMap.get("syncResponseQN");
         faultQN = (String) configPropMap.get("faultQN");

         // A missing queue name is added to the list as null.
         queuesToBeValidated.add(adminInQN);
         queuesToBeValidated.add(adminOutQN);
         queuesToBeValidated.add(deliveryQN); 
         queuesToBeValidated.add(requestQN); 
         queuesToBeValidated.add(responseQN); 
         queuesToBeValidated.add(syncRequestQN); 
         queuesToBeValidated.add(syncResponseQN);
         queuesToBeValidated.add(faultQN);

         String tempSyncReqTimeout = (String) configPropMap.get("syncReqTimeout");
         try {
            // Integer.valueOf throws on null or non-numeric text such as "5s", and the catch turns
            // that into 0.
            syncReqTimeout = Integer.valueOf(tempSyncReqTimeout).intValue();
         } catch (Exception tt) {
            syncReqTimeout = 0;
         }

         String tempStr = (String) configPropMap.get("numConsumeThreads");
         if (tempStr != null) {
            maxConsumeThreads = Integer.valueOf(tempStr).intValue();
         }
         jmsTransportUtil = (JMSTransportUtil) configPropMap.get("JMSTransportUtil");
         // The selector matches only messages whose RequestType property is 'Request', the value
         // sendMessageSync sets on outgoing requests, and createSession passes it to the admin
         // receivers.
         if (((String) configPropMap.get("wireFormat")).equals("CwBO")) {
            adminSelector = "RequestType ='Request'";
         } else {
            adminSelector = null;
         }
      }

   /**
    * Full setup runs only while no callback is stored. After that, a later call only replaces the
    * callback, rewires the logger and pushes the callback to the existing receivers, without
    * reopening the connection; the callback must also be a LoggerTracer or the cast throws.
    */
   private void createSession(SyncDriverCallback syncDrvCallback) throws TransportException {
      try {
         if (this.syncDrvCallback != null) {
            this.syncDrvCallback = syncDrvCallback;
            jmsTransportUtil.setLoggerTracer((LoggerTracer) syncDrvCallback);
            setSyncDrvCallback(syncDrvCallback);
            return;
         }
         this.syncDrvCallback = syncDrvCallback;
         JMSTransportUtil.initQueueConnection(configPropMap);
         queueConnection = JMSTransportUtil.qc;

         jmsTransportUtil.validateQueueList(queuesToBeValidated);
         // On the broker side, sendMsg sends on deliveryQN and requestQN and waits on responseQN
         // with no limit, receiveMsg reads syncRequestQN, and admin requests go out on adminInQN
         // while replies and incoming admin traffic are read from adminOutQN. The other side swaps
         // the two admin queues here and pairs up the event queues in initEventFlow.
         if (isBrokerSession) {
            sendMsg = new Sender(queueConnection, jmsTransportUtil, deliveryQN, requestQN, responseQN, true, 0, 0); 
            receiveMsg = new Receiver(syncDrvCallback, queueConnection, jmsTransportUtil, syncRequestQN, null, true, 0, 1, null, false);
            sendAdmin = new Sender(queueConnection, jmsTransportUtil, adminInQN, adminInQN, adminOutQN, false, adminTimeout, adminTimeout);
            receiveAdmin = new Receiver(syncDrvCallback, queueConnection, jmsTransportUtil, adminOutQN, null, false, adminTimeout, adminMaxConsumeThreads, adminSelector, true);
         } else {
            sendAdmin = new Sender(queueConnection, jmsTransportUtil, adminOutQN, adminOutQN, adminInQN, false, adminTimeout, adminTimeout);
            receiveAdmin = new Receiver(syncDrvCallback, queueConnection, jmsTransportUtil, adminInQN, null, false, adminTimeout, adminMaxConsumeThreads, adminSelector, true);
         }
      } catch (javax.jms.JMSException jmse) {
         singletonSessionMgr = null;
         jmsTransportUtil.handleJMSException(jmse);
         throw new TransportException(new CxExceptionObject("Session,createSession", 0, 0 , "failed to create session" + jmse.getErrorCode()));
      }
   }
   
   /**
    * Starts message delivery on the shared connection; consumers created in createSession and
    * initEventFlow receive nothing before this.
    */
   public void startConnection() throws TransportException {
      try { 
         queueConnection.start();
      } catch (javax.jms.JMSException jmse) {
         singletonSessionMgr = null;
         jmsTransportUtil.handleJMSException(jmse);
         throw new TransportException(new CxExceptionObject("Session,startConnection", 0, 0 , "failed to start connection." + jmse.getErrorCode()));
      }
   }
   
   /**
    * On the broker side this creates an async reader of deliveryQN. On the other side it creates,
    * if still missing, a sender and a receiver. The sender uses deliveryQN and sends sync requests
    * to syncRequestQN, waiting on syncResponseQN for up to syncReqTimeout; the receiver reads
    * requestQN with faultQN. These match the broker's receiveMsg and sendMsg. JMS errors are
    * handled and the singleton cleared, but nothing is thrown to the caller.
    */
   public void initEventFlow() {
      try{
         if (isBrokerSession) {
            receiveEventDelivery = new ReceiveAsync(syncDrvCallback, queueConnection, jmsTransportUtil, deliveryQN); 
         } else { 
            if (sendMsg == null) {
               sendMsg = new Sender(queueConnection, jmsTransportUtil, deliveryQN, syncRequestQN, syncResponseQN, true, syncReqTimeout, 0);
            }
            if (receiveMsg == null) {
               receiveMsg = new Receiver(syncDrvCallback, queueConnection, jmsTransportUtil, requestQN, faultQN, true, 0, maxConsumeThreads, null, false);
            }
         }
         // Pushes the current callback to every existing receiver, including the ones just built.
         setSyncDrvCallback(syncDrvCallback);
      } catch (javax.jms.JMSException jmse) {
         singletonSessionMgr = null;
         jmsTransportUtil.handleJMSException(jmse);
      }
   }

   private void setSyncDrvCallback(SyncDriverCallback syncDrvCallback) {
      if (receiveMsg != null) {
         receiveMsg.setSyncDrvCallback(syncDrvCallback);
      }
      if (receiveAdmin != null) {
         receiveAdmin.setSyncDrvCallback(syncDrvCallback);
      }
      if (receiveEventDelivery != null) {
         receiveEventDelivery.setSyncDrvCallback(syncDrvCallback);
      }
   }

   /**
    * Needs sendMsg, which exists on the broker side after createSession and on the other side only
    * after initEventFlow; without it this call throws NullPointerException.
    */
   public void sendAsync(MsgObject msgObject) throws TransportException {
      try {
         sendMsg.sendMessageAsync(msgObject);
      } catch (javax.jms.JMSException jmse) {
         jmsTransportUtil.handleJMSException(jmse);
         throw new TransportException(new CxExceptionObject("Session.sendAsync", 0, 0, jmse.toString()));
      }
   }    
   
   public void sendAsyncRequest(BusObjMsgObject msgObject, boolean responseRequired) throws TransportException {
      try {
         sendMsg.sendAsyncRequest(msgObject, responseRequired);
      } catch (javax.jms.JMSException jmse) {
         jmsTransportUtil.handleJMSException(jmse);
         throw new TransportException(new CxExceptionObject("Session.sendAsync", 0, 0, jmse.toString()));
      }
   }    
   
   /**
    * A null reply means the wait timed out or stopRequests closed the receiver, and both are
    * reported as a timeout; the reply must be a TextMessage, and its content updates msgObject in
    * place.
    */
   public void send(BusObjMsgObject msgObject) throws TransportException {
      try {
         Message message = sendMsg.sendMessageSync(msgObject);
         if (message == null) {
            throw new TransportException(new CxExceptionObject("Session.send", 0, 0, "Timed out waiting for bo response for " + msgObject.getMagicId()));
         }
         jmsTransportUtil.updateBomoFromMsg((TextMessage)message, msgObject);
      } catch (javax.jms.JMSException jmse) {
         jmsTransportUtil.handleJMSException(jmse);
         throw new TransportException(new CxExceptionObject("Session.sendSync", 0, 0, jmse.toString()));
      }
   }
   
   /**
    * Admin round trip over sendAdmin, bounded by adminTimeout; the reply text replaces the message
    * object's content.
    */
   public void send(UntypedMsgObject msgObject) throws TransportException {
      try {
         Message message = sendAdmin.sendMessageSync(msgObject);
         if (message == null) {
            throw new TransportException(new CxExceptionObject("Session.send", 0, 0, "Timed out waiting for admin response for " + msgObject.getName()));
         }
         msgObject.setMsg(((TextMessage) message).getText());
      } catch (javax.jms.JMSException jmse) {
         jmsTransportUtil.handleJMSException(jmse);
         throw new TransportException(new CxExceptionObject("Session.send", 0, 0, jmse.toString()));
      }
   }
   
   /**
    * Runs a full admin round trip, so a timeout or JMS failure surfaces as TransportException.
    */
   public void maintainConnection(UntypedMsgObject msgObject) throws TransportException {
      send(msgObject);
   }

   /**
    * Errors while stopping receivers are only traced, and teardown goes on to drop the senders,
    * stop the shared connection and clear the singleton.
    */
   public void stopSession() {
      try {
         receiveMsg.stop();
         receiveMsg = null;
         receiveAdmin.stop();
         receiveAdmin = null;
         if (receiveEventDelivery != null) {
            receiveEventDelivery.stop();
            receiveEventDelivery = null;
         }
      } catch (Exception e) {
         jmsTransportUtil.trace("error occurred when closing the queueconnection" + e);
      }
      sendMsg = null;
      sendAdmin = null;

      JMSTransportUtil.stopQueueConnection();
      queueConnection = null;
      syncDrvCallback = null;
      singletonSessionMgr = null;
   }

   /**
    * Unblocks only pending sync calls on sendMsg; admin requests waiting in sendAdmin are not
    * affected.
    */
   public void stopRequests() {
      sendMsg.stopRequests();
   }

}
