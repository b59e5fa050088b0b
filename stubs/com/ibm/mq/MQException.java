package com.ibm.mq;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the MQ failure exception (com.ibm.mq.MQException): a completion code and a reason
 * code. Each one is written to the MQEnvironment trace, when tracing is on, unless its reason code
 * was excluded with logExclude.
 */
public class MQException extends Exception implements MQC
{
    private static final Set excluded = new HashSet();

    public int completionCode;
    public int reasonCode;

    public MQException(int completionCode, int reasonCode, Object source)
    {
        super("MQJE001: Completion Code " + completionCode + ", Reason " + reasonCode);
        this.completionCode = completionCode;
        this.reasonCode = reasonCode;
        // MQ logs each exception to System.err by default; here it is printed only while tracing
        // is on.
        if (MQEnvironment.trace != null && !isExcluded(reasonCode)) {
            MQEnvironment.trace.println(getMessage());
        }
    }

    public static void logExclude(Integer reason)
    {
        synchronized (excluded) {
            excluded.add(reason);
        }
    }

    private static boolean isExcluded(int reason)
    {
        synchronized (excluded) {
            return excluded.contains(Integer.valueOf(reason));
        }
    }
}
