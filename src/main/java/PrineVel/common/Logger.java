/*
 * Declares the logging contract and a static home whose Factory hands out CwLogger instances for
 * any object or class.
 */
package PrineVel.common;

/**
 * Logs externalized messages
 */
public interface Logger {
    public final static String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    void log(int msgIndex, int severity, String[] args);

    public static interface Home {
        Logger getLogger(Object obj);

        Logger getLogger(Class cls);
    }

    public final static Home home = new CwLogger.Factory();
}
