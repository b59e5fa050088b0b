package com.ibm.mq;

/**
 * Stand-in for the MQ get options (com.ibm.mq.MQGetMessageOptions). By default a get does not
 * wait and matches on the message id and correlation id of the message passed in.
 */
public class MQGetMessageOptions implements MQC
{
    public int options = MQGMO_NO_WAIT;
    public int waitInterval = 0;
    public int matchOptions = MQMO_MATCH_MSG_ID | MQMO_MATCH_CORREL_ID;
}
