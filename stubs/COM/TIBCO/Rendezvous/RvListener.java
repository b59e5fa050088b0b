/*
 * Delivers through a JMS topic consumer on the broker, in a session of its own, instead of through
 * a Rendezvous daemon.
 */
package COM.TIBCO.Rendezvous;

import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;

/**
 * Stand-in for a Rendezvous listener (COM.TIBCO.Rendezvous.RvListener): hands each message sent on
 * its subject to the callback.
 */
public class RvListener
{
    private final Session session;

    RvListener(RvSession rvSession, final String subject, final RvDataCallback callback)
        throws RvException
    {
        try {
            session = rvSession.connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            session.createConsumer(session.createTopic(subject)).setMessageListener(
                new MessageListener() {
                    public void onMessage(Message m) {
                        try {
                            callback.onData(subject, null, RvMsg.fromMapMessage((MapMessage) m),
                                            RvListener.this);
                        } catch (JMSException e) {
                            System.err.println("Rendezvous message on " + subject
                                               + " cannot be read: " + e.getMessage());
                        }
                    }
                });
        } catch (JMSException e) {
            throw new RvException(e.getMessage());
        }
    }
}
