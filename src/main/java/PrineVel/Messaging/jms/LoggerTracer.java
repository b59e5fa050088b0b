/*
 * Declares the logging and tracing callbacks, with a level check, that JMSTransportUtil forwards
 * to.
 */
package PrineVel.Messaging.jms;

public interface LoggerTracer {


    static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    public void log(String str, int i);

    public void trace(String s);

    public boolean isTraceEnabled(int l);
}
