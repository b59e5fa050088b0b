/*
 * Adds an event state to the DeliveryItem built from endpoint, business object, delivery mode and
 * WIP key; callers read and overwrite it, and it starts at 1.
 */
package PrineVel;

import PrineVel.WIPServices.WIPKey;

/**
 * A delivery item used during recovery; it is always empty and holds no lock object.
 */
public class RecoveringDeliveryItem extends DeliveryItem
{
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    public RecoveringDeliveryItem( BusObjConsumer endpoint, BusinessObject bo, int deliveryMode,
                                   WIPKey wipKey)
    {
        super( endpoint, bo, deliveryMode, wipKey);
    }

    public boolean isEmptyElement()
    {
        return( true);
    }

    public int getEventState()
    {
        return( eventState);
    }

    public void setEventState( int state)
    {
        eventState = state;
    }

    /**
     * Any int is accepted by setEventState, with no range check.
     */
    private int eventState = 1;

    /**
     * Takes no argument and stores nothing; like getLockObject, it only returns null.
     */
    public BusinessObject setLockObject()
    {
        return( null);
    }

    public BusinessObject getLockObject()
    {
        return( null );
    }
}
