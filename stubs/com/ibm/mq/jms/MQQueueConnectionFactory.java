package com.ibm.mq.jms;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.MessageTransformer;

/**
 * Stand-in for the MQ JMS queue connection factory (com.ibm.mq.jms.MQQueueConnectionFactory),
 * handed on to ActiveMQ. The system property broker.url names the broker when set; otherwise client
 * mode connects to tcp://hostName:port and bindings mode to the broker on this machine,
 * tcp://localhost:61616. The queue manager and channel are kept but not used.
 */
public class MQQueueConnectionFactory extends ActiveMQConnectionFactory
{
    private String queueManager;
    private String hostName;
    /**
     * Starts at the ActiveMQ port 61616, where the real factory's default port is 1414.
     */
    private int port = 61616;
    private String channel;
    private int transportType = JMSC.MQJMS_TP_BINDINGS_MQ;

    public MQQueueConnectionFactory()
    {
        setBrokerURL(brokerURL());
        setTransformer(new MessageTransformer() {
            public Message producerTransform(Session session, MessageProducer producer,
                                             Message message) {
                return message;
            }
            public Message consumerTransform(Session session, MessageConsumer consumer,
                                             Message message) throws JMSException {
                Destination replyTo = message.getJMSReplyTo();
                if (replyTo instanceof Queue && !(replyTo instanceof MQQueue)) {
                    message.setJMSReplyTo(new MQQueue(((Queue) replyTo).getQueueName()));
                }
                return message;
            }
        });
    }

    public void setQueueManager(String queueManager) throws JMSException
    {
        // Kept only; unlike in the real factory, neither the queue manager nor the channel takes
        // part in connecting.
        this.queueManager = queueManager;
    }

    public void setTransportType(int transportType) throws JMSException
    {
        this.transportType = transportType;
        setBrokerURL(brokerURL());
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
        setBrokerURL(brokerURL());
    }

    public void setChannel(String channel) throws JMSException
    {
        this.channel = channel;
    }

    public void setPort(int port) throws JMSException
    {
        this.port = port;
        setBrokerURL(brokerURL());
    }

    private String brokerURL()
    {
        String url = System.getProperty("broker.url");
        if (url != null && url.trim().length() > 0) {
            return url.trim();
        }
        if (transportType == JMSC.MQJMS_TP_CLIENT_MQ_TCPIP && hostName != null
            && hostName.trim().length() > 0) {
            return "tcp://" + hostName.trim() + ":" + port;
        }
        return "tcp://localhost:61616";
    }
}
