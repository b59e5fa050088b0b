package com.ibm.mq.jms;

import org.apache.activemq.command.ActiveMQQueue;

/**
 * Stand-in for the MQ JMS queue (com.ibm.mq.jms.MQQueue): an ActiveMQ queue. The connections of
 * MQQueueConnectionFactory give received messages their reply-to queue as this type.
 */
public class MQQueue extends ActiveMQQueue
{
    public MQQueue(String queueName)
    {
        super(queueName);
    }
}
