/*
 * Reads and writes one named queue through one session, so a single object serves as both
 * EventStore and DestinationStore; GEDHandler uses it to hold the ID of the last delivered event.
 * init must run before send or retreive and again for each new session.
 */
package PrineVel.Messaging.jms;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.TransportException;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;

/**
*        JMSMonitorStore implements DestinationStore and EventStore
*        on a single queue
*/
public class JMSMonitorStore implements DestinationStore
  , EventStore
{
  private static final String copyright =
    "(C) Copyright IBM Corporation 1997, 2003.";

  public static final String copyrights =
    "Licensed Material - Property of IBM " +
    "IBM(R) ValreDor(R) " +
    "Servers(R) Version 4.0.1, 5724-C10. " +
    "(C) Copyright IBM Corp. 1997-2002 - All " +
    "Rights Reserved. US Government Users Restricted Rights - Use, duplication or" +
    " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private String qname;
  private QueueSender sender;
  private QueueReceiver receiver;

  public JMSMonitorStore(String qname)
  {
    this.qname = qname;
  }

  public void init(QueueSession session)
    throws JMSException
  {
    // Sender and receiver share one Queue from this session and are both rebuilt at each init.
    Queue queue = session.createQueue(
        qname);
    sender = session.createSender(
        queue);
    receiver = session.createReceiver(
        queue);
  }

  /**
  *        send
  *        @param    msg the JMS Message to put on the monitor queue
  */
  public void send(Object msg)
    throws TransportException
  {
    try
    {
      // In a transacted session this receiver cannot get a message sent here until the session
      // commits.
      sender.send(
          (Message)msg);
    }
    catch (JMSException jmse)
    {
      throw new TransportException(
          new CxExceptionObject(
          "CME JMSEventStore WMQI_JMS"
          , 0
          , 0
          , jmse.toString()));
    }
  }

  public Object retreive()
    throws TransportException
  {
    Object obj = null;
    try
    {
      // Returns null at once when the queue is empty, which the caller reads as having no previous
      // ID.
      obj = receiver.receiveNoWait();
    }
    catch (Exception exc)
    {
      throw new TransportException(
          new CxExceptionObject(
          "CME JMSEventStore"
          , 0
          , 0
          , exc.toString()));
    }
    return obj;
  }

}
