/*
 * Delivers business object messages to a delivery queue once per event ID, using a monitor queue
 * that holds the ID of the last delivered event. The constructor reads the queue names from the
 * map, validates them, builds the stores and opens one transacted session that all the stores
 * share. deliverGEDBusObj reads the monitor queue in that session: if its text equals the incoming
 * event ID the work is rolled back, otherwise the new ID goes to the monitor queue and the object
 * to the delivery queue, and both are committed together. A JMS failure closes and clears the
 * session, so the next call reopens it.
 */
package PrineVel.Messaging.jms;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.CxMsgFormat;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

/**
*        GEDHandler - "Generic Event Delivery" This class is a generic handler
*        that may be invoked by different CMEHandlers.
*/

public class GEDHandler
{
  private static final String copyright =
    "(C) Copyright IBM Corporation 1997, 2003.";

  public static final String copyrights =
    "Licensed Material - Property of IBM " +
    "IBM(R) ValreDor(R) " +
    "Servers(R) Version 4.1.2, 5724-C10. " +
    "(C) Copyright IBM Corp. 1997-2002 - All " +
    "Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private JMSTransportUtil jmsTransportUtil = null;

  /**
  *        Constructor used to initialize this handler.
  */
  public GEDHandler(HashMap gedHashTable)
    throws TransportException
  {
    // The map must carry the shared JMSTransportUtil; the connection is read from the static
    // JMSTransportUtil.qc only after initQueueConnection has been called with the same map, so
    // this order is needed.
    jmsTransportUtil = (JMSTransportUtil )gedHashTable.get(
        "JMSTransportUtil");
    JMSTransportUtil.initQueueConnection(gedHashTable);
    connection = JMSTransportUtil.qc;
    String deliveryQName = (String )gedHashTable.get("deliveryQN");
    String monitorQName = (String )gedHashTable.get("monitorQN");
    String fQName = (String )gedHashTable.get("faultQN");

    setParticipants(
        deliveryQName
        , monitorQName
        , fQName);

    // The session is opened here and reused for every delivery; it and the stores are
    // initialised again if a delivery error has closed it.
    initTransaction();
  }

  /**
  *      Method used to validate the queues and create the stores
  *      referenced by this handler.
  *      <p>
  *      @return void
  *      @param String delQName
  *      @param String sourceQName the monitor queue
  *      @param String faultQName
  */
  public void setParticipants(
      String delQName
      , String sourceQName
      , String faultQName)
    throws TransportException
  {
    try
    {
      // The three names are checked in one validateQueueList call, and the list is a field, so
      // each call appends to it.
      queuesToBeValidated.add(delQName);
      queuesToBeValidated.add(sourceQName);
      queuesToBeValidated.add(faultQName);
      jmsTransportUtil.validateQueueList(
          queuesToBeValidated);
      // The stores only keep names here; their senders and receivers are made later, in
      // initTransaction.
      destinStore = new JMSDestinationStore(delQName
          , jmsTransportUtil);
      monitorStore = new JMSMonitorStore(sourceQName);
      faultMsgStore = new JMSFaultMsgStore(faultQName);
    }
    catch (JMSException jms)
    {
      jmsTransportUtil.handleJMSException(
          jms);
      throw new TransportException(
          new CxExceptionObject(
          "GED SessionMgr"
          , 0
          , 0
          , jms.toString()));
    }
  }

  private void initTransaction()
    throws PrineVel.Exceptions.TransportException
  {
    try
    {
      // Because the session is transacted, the acknowledge mode is ignored and every send and
      // receive through the three stores takes effect only at commit.
      session = connection.createQueueSession(
          true
          , 1);
      monitorStore.init(
          session);
      destinStore.init(
          session);
      faultMsgStore.init(
          session);
    }
    catch (JMSException jms)
    {
      jmsTransportUtil.handleJMSException(
          jms);
      throw new TransportException(
          new CxExceptionObject(
          "GED SessionMgr"
          , 0
          , 0
          , jms.toString()));
    }
  }

  /**
  *      Method used to process the message transaction.
  *      <p>
  *      @return void
  *      @exception TransportException
  */
  public void deliverGEDBusObj(BusObjMsgObject bObjMsg)
    throws TransportException
  {
    String eventID_monitor = null;
    String eventID_bObjMsg = bObjMsg.getBusinessObject().getObjectEventId();
    jmsTransportUtil.trace(
        "GEDHandler.deliverGEDBusObj starts delivering event with ID - "
        + eventID_bObjMsg);

    // session is null only after a JMS failure has closed it; reopening also re-inits every store
    // on the new session.
    if (session == null)
      initTransaction();

    try
    {
      // receiveNoWait gives null on an empty monitor queue, so the first delivery finds no
      // previous ID and goes ahead.
      TextMessage mon_msg = (TextMessage )monitorStore.retreive();
      if (mon_msg != null)
        eventID_monitor = mon_msg.getText();
      // For example, monitor text "E1" with incoming ID "E1" counts as a duplicate; the rollback
      // puts the consumed monitor message back, so the queue still records "E1". A null incoming
      // ID never matches.
      if ((eventID_monitor != null) && eventID_monitor.equals(
          eventID_bObjMsg))
      {
        // DuplicatedMsg
        jmsTransportUtil.log(CxContext.msgs.generateMsg(
            9072
            , CxMsgFormat.XRD_ERROR
            , eventID_bObjMsg).getFormattedMsg());
        transactionRollBack();
      }
      else
      {
        // The old ID message consumed above and this new one change places in the same commit as
        // the delivery.
        TextMessage monitor_msg = ((Session )session)
          .createTextMessage();
        monitor_msg.setText(
            eventID_bObjMsg);
        monitorStore.send(
            monitor_msg);
        destinStore.send(
            bObjMsg);
        // Commit leaves the session open for the next delivery.
        transactionEnd();
        jmsTransportUtil.trace(
            "GEDHandler.deliverGEDBusObj completed delivery of event with ID - "
            + eventID_bObjMsg);
      }
    }
    catch (JMSException jms)
    {
      jmsTransportUtil.handleJMSException(
          jms);

      // Closing a transacted session rolls back its pending work; errors on close are ignored, and
      // the null makes the next call reopen the session.
      try
      {
        ((Session )session).close();
      }
      catch (JMSException jEx)
      {
      }
      session = null;

      throw new TransportException(
          new CxExceptionObject(
          "GEDHandler"
          , 0
          , 0
          , jms.toString()));
    }
    catch (TransportException te)
    {
      try
      {
        // The rollback undoes this attempt but keeps the session open; a rollback failure is
        // ignored so that the original exception is rethrown.
        transactionRollBack();
      }
      catch (JMSException jEx)
      {
      }
      throw te;
    }
  }

  private void transactionEnd()
    throws javax.jms.JMSException
  {
    ((Session )session).commit();
  }

  private void transactionRollBack()
    throws javax.jms.JMSException
  {
    ((Session )session).rollback();
  }

  private JMSDestinationStore destinStore;
  private JMSFaultMsgStore faultMsgStore;
  private JMSMonitorStore monitorStore;
  private QueueConnection connection;
  /**
   * Null means the session has to be reopened before the next delivery.
   */
  private QueueSession session;
  private List queuesToBeValidated = new LinkedList();
}
