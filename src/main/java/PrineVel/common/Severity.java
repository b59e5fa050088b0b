package PrineVel.common;

/**
 * Severity levels of logged messages, ordered from least to most severe.
 */
public interface Severity {
    public final static String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * These values are array indexes in CwLogger, so they must stay contiguous from 0.
     */
    public final static int INFO = 0;
    public final static int WARNING = 1;
    public final static int ERROR = 2;
    public final static int FATAL = 3;
}
