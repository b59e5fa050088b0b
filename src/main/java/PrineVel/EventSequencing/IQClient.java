package PrineVel.EventSequencing;

/**
 * This Class defines the interface provided by any IQClient
 */

public interface IQClient
{
    public final static java.lang.String copyright =
     "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * Returns the instance queue this client sequences its events through.
     */
    public InstanceQueue getInstanceQueue();

}
