package com.ibm.mq;

/**
 * Stand-in for the MQ message descriptor (com.ibm.mq.MQMD): the message id, correlation id and
 * persistence that travel with a message.
 */
public class MQMD implements MQC
{
    public byte[] messageId = new byte[24];
    public byte[] correlationId = new byte[24];
    public int persistence = MQPER_PERSISTENCE_AS_Q_DEF;
}
