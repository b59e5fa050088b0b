/*
 * Forwards JMS messages unchanged to one named fault queue, through a sender made from the session
 * passed to init.
 */
package PrineVel.Messaging.jms;

import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.TransportException;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueSender;
import javax.jms.QueueSession;

public class JMSFaultMsgStore implements DestinationStore
{
  private static final String copyright =
    "(C) Copyright IBM Corporation 1997, 2003.";

  public static final String copyrights =
    "Licensed Material - Property of IBM " +
    "IBM(R) ValreDor(R) " +
    "Servers(R) Version 4.0.1, 5724-C10. " +
    "(C) Copyright IBM Corp. 1997-2002 - All " +
    "Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  String qname;
  QueueSender sender;

  public JMSFaultMsgStore(String qname)
  {
    this.qname = qname;
  }

  public void init(QueueSession session)
    throws JMSException
  {
    // The sender belongs to this session, so init must run again whenever a new session is opened.
    sender = session.createSender(
        session.createQueue(
        qname));
  }

  public void send(Object msg)
    throws TransportException
  {
    try
    {
      // msg must be a javax.jms.Message; in a transacted session it reaches the queue only at
      // commit, and a JMSException comes back as a TransportException.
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
}
