package Connector;

import PrineVel.Exceptions.TransportException;

/**
 * RecoveryProxy defines generic recovery services for
 * a connector.
 *
 */
public interface  RecoveryProxy {
    public static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * Recover events.
     */
    public void recoverEvents() throws TransportException;
}////public interface  RecoveryProxy
