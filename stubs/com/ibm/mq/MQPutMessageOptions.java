package com.ibm.mq;

/**
 * Stand-in for the MQ put options (com.ibm.mq.MQPutMessageOptions); the callers use the defaults
 * only.
 */
public class MQPutMessageOptions implements MQC
{
}
