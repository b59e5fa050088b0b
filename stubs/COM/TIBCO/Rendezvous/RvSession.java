package COM.TIBCO.Rendezvous;

import javax.jms.Connection;
import javax.jms.JMSException;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Stand-in for a Rendezvous session (COM.TIBCO.Rendezvous.RvSession). Subjects are topics of the
 * ActiveMQ broker, so a message sent on a subject reaches the listeners of that subject in every
 * program. The system property broker.url names the broker; by default it is the one on this
 * machine, tcp://localhost:61616.
 */
public class RvSession
{
    final Connection connection;

    public RvSession() throws RvException
    {
        String url = System.getProperty("broker.url", "tcp://localhost:61616");
        try {
            connection = new ActiveMQConnectionFactory(url).createConnection();
            connection.start();
        } catch (JMSException e) {
            throw new RvException("cannot reach the broker at " + url + ": " + e.getMessage());
        }
    }

    public RvListener newListener(String subject, RvDataCallback callback) throws RvException
    {
        return new RvListener(this, subject, callback);
    }

    public RvSender newSender(String subject) throws RvException
    {
        return new RvSender(this, subject);
    }
}
