package progress.message.jclient;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Stand-in for the SonicMQ queue connection factory (progress.message.jclient.QueueConnectionFactory),
 * handed on to the ActiveMQ broker at the given URL; a URL of host:port alone is taken as TCP.
 */
public class QueueConnectionFactory extends ActiveMQConnectionFactory
{
    public QueueConnectionFactory(String brokerURL)
    {
        super(brokerURL.indexOf("://") < 0 ? "tcp://" + brokerURL : brokerURL);
    }
}
