package com.ibm.mq;

import javax.jms.Connection;
import javax.jms.JMSException;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Stand-in for the MQ queue manager connection (com.ibm.mq.MQQueueManager). It connects to the
 * ActiveMQ broker that MQEnvironment names, so every program of the machine shares its queues;
 * the queue manager name is kept but all names reach the one broker.
 */
public class MQQueueManager implements MQC
{
    final String name;
    Connection connection;

    public MQQueueManager(String queueManagerName) throws MQException
    {
        name = queueManagerName;
        ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(MQEnvironment.brokerURL());
        // Gets pull one message at a time, so a message not yet got stays visible to every
        // program that browses or gets the queue.
        factory.getPrefetchPolicy().setQueuePrefetch(0);
        try {
            connection = factory.createConnection();
            connection.start();
        } catch (JMSException e) {
            throw new MQException(MQCC_FAILED, MQRC_Q_MGR_NOT_AVAILABLE, this);
        }
    }

    public MQQueue accessQueue(String queueName, int openOptions, String queueManagerName,
                               String dynamicQueueName, String alternateUserId) throws MQException
    {
        return new MQQueue(this, queueName, openOptions, queueManagerName, dynamicQueueName,
                           alternateUserId);
    }

    public void disconnect() throws MQException
    {
        if (connection == null) {
            return;
        }
        try {
            connection.close();
        } catch (JMSException e) {
            throw new MQException(MQCC_FAILED, MQRC_CONNECTION_BROKEN, this);
        } finally {
            connection = null;
        }
    }
}
