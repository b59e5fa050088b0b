package com.ibm.mq;

/**
 * Stand-in for the MQ classes for Java constants interface (com.ibm.mq.MQC): the open, get, close,
 * persistence and reason code values that the callers use, with the numbers MQ gives them.
 */
public interface MQC
{
    int MQOO_INPUT_AS_Q_DEF = 1;
    int MQOO_INPUT_SHARED = 2;
    int MQOO_INPUT_EXCLUSIVE = 4;
    int MQOO_BROWSE = 8;
    int MQOO_OUTPUT = 16;
    int MQOO_INQUIRE = 32;
    int MQOO_FAIL_IF_QUIESCING = 8192;

    int MQGMO_NO_WAIT = 0;
    int MQGMO_WAIT = 1;
    int MQGMO_BROWSE_FIRST = 16;
    int MQGMO_BROWSE_NEXT = 32;
    int MQGMO_ACCEPT_TRUNCATED_MSG = 64;

    int MQMO_NONE = 0;
    int MQMO_MATCH_MSG_ID = 1;
    int MQMO_MATCH_CORREL_ID = 2;

    int MQWI_UNLIMITED = -1;

    int MQCO_NONE = 0;
    int MQCO_DELETE_PURGE = 2;

    int MQPER_NOT_PERSISTENT = 0;
    int MQPER_PERSISTENT = 1;
    int MQPER_PERSISTENCE_AS_Q_DEF = 2;

    int MQCC_OK = 0;
    int MQCC_WARNING = 1;
    int MQCC_FAILED = 2;

    int MQRC_CONNECTION_BROKEN = 2009;
    int MQRC_NO_MSG_AVAILABLE = 2033;
    int MQRC_NOT_OPEN_FOR_BROWSE = 2036;
    int MQRC_NOT_OPEN_FOR_INPUT = 2037;
    int MQRC_NOT_OPEN_FOR_INQUIRE = 2038;
    int MQRC_NOT_OPEN_FOR_OUTPUT = 2039;
    int MQRC_Q_MGR_NOT_AVAILABLE = 2059;
    int MQRC_TRUNCATED_MSG_ACCEPTED = 2079;
    int MQRC_TRUNCATED_MSG_FAILED = 2080;
    int MQRC_UNKNOWN_OBJECT_NAME = 2085;

    /** No message id: a get matches any message, a put makes a new id. */
    byte[] MQMI_NONE = new byte[24];
    byte[] MQCI_NONE = new byte[24];
}
