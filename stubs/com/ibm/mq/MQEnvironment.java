package com.ibm.mq;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Stand-in for the MQ client environment (com.ibm.mq.MQEnvironment). The queue managers of this
 * stand-in are one ActiveMQ broker: the system property broker.url names it when set; otherwise a
 * host name (client mode) gives tcp://hostname:port, and no host name (bindings mode) gives the
 * broker on this machine, tcp://localhost:61616. The channel is kept but not used.
 */
public class MQEnvironment
{
    public static String hostname = "";
    public static int port = 61616;
    public static String channel = "";

    static PrintStream trace;

    /**
     * The level is ignored here; MQ traces its own calls at the level given.
     */
    public static void enableTracing(int level, OutputStream out)
    {
        trace = new PrintStream(out, true);
    }

    public static void disableTracing()
    {
        trace = null;
    }

    static String brokerURL()
    {
        String url = System.getProperty("broker.url");
        if (url != null && url.trim().length() > 0) {
            return url.trim();
        }
        if (hostname != null && hostname.trim().length() > 0) {
            return "tcp://" + hostname.trim() + ":" + port;
        }
        return "tcp://localhost:61616";
    }
}
