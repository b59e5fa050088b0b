package Connector;

/**
 * This class has no members.
 */
public class SubscriptionManager {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
}////public class SubscriptionManager
