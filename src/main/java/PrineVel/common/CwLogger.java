/*
 * Maps a caller's severity to an internal level and forwards a generated message to CxContext.log,
 * with Factory supplying a fresh CwLogger for every request.
 */
package PrineVel.common;

import PrineVel.CxContext;
import PrineVel.CxVector;

import java.util.Arrays;

public class CwLogger
        implements Logger {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    public void log(int xmsgIndex, int elevel, String[] params) {
        // convert elevel into internal log event severity
        int severitylevel;
        try {
            // Severity constants index severityLevels, so ERROR (2) becomes 6; a value outside
            // 0..3 fails the lookup and is rethrown as IllegalArgumentException.
            severitylevel = severityLevels[elevel];
        } catch (IndexOutOfBoundsException xcpt) {
            throw new IllegalArgumentException("severitylevel:" + elevel);
        }

        CxVector v = new CxVector(Arrays.asList(params));
        CxContext.log.logMsg(CxContext.msgs.generateMsg(xmsgIndex, severitylevel, v));
    }

    static class Factory
            implements Home {
        public Logger getLogger(Object obj) {
            return new CwLogger();
        }

        public Logger getLogger(Class cls) {
            return new CwLogger();
        }
    }

    // internal log event severities, indexed by the Severity constants
    public int INFO = 5;
    public int WARNING = 1;
    public int ERROR = 6;
    public int FATAL = 7;

    /**
     * Built after the four fields above are set, because instance initializers run in declaration
     * order, so it holds 5, 1, 6, 7.
     */
    private int[] severityLevels = {INFO, WARNING, ERROR, FATAL};
}
