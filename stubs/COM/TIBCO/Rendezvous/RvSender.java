/*
 * Sends through a JMS producer on a broker topic instead of a Rendezvous daemon.
 */
package COM.TIBCO.Rendezvous;

import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;

/**
 * Stand-in for a Rendezvous sender (COM.TIBCO.Rendezvous.RvSender): sends messages on one subject.
 */
public class RvSender
{
    private final Session session;
    private final MessageProducer producer;

    RvSender(RvSession rvSession, String subject) throws RvException
    {
        try {
            session = rvSession.connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            producer = session.createProducer(session.createTopic(subject));
        } catch (JMSException e) {
            throw new RvException(e.getMessage());
        }
    }

    public synchronized void send(RvMsg msg) throws RvException
    {
        try {
            producer.send(msg.toMapMessage(session));
        } catch (JMSException e) {
            throw new RvException(e.getMessage());
        }
    }
}
