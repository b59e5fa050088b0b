package com.ibm.mq.jms;

/**
 * Stand-in for the MQ JMS constants (com.ibm.mq.jms.JMSC): the two transport types.
 */
public interface JMSC
{
    int MQJMS_TP_BINDINGS_MQ = 0;
    int MQJMS_TP_CLIENT_MQ_TCPIP = 1;
}
