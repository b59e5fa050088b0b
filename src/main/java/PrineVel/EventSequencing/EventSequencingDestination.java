package PrineVel.EventSequencing;

/**
 * This Class defines the EventSequencingDestination that
 * must be implemented by Users of EventSequencing/FlowControl
 */

public interface EventSequencingDestination
{
    public final static java.lang.String copyright =
     "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * Each destination is shown by this name in deadlock dumps and as the execution unit name of a
     * sequenced item.
     */
    public String getName();
}
