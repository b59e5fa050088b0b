package PrineVel.Messaging;

import PrineVel.BusinessObject;
import PrineVel.WIPServices.WIPKey;

/**
 * Placeholder for a message replayed during recovery. It reports itself as empty and recovered and
 * never carries a lock object.
 */
public class RecoveringBusObjMsgObject extends BusObjMsgObject {

    private static final String copyright = "(C) Copyright Northwind Systems 1997, 2003.";

    /**
     * Constructs a RecoveringBusObjMsgObject object for the given
     * WIP key.
     * @param id the key of the recovered message.
     */
    public RecoveringBusObjMsgObject(WIPKey id) {
        super(id);
    }

    /**
     * Returns a boolean indicating whether or not this message object is
     * an empty element.  Empty elements occur when recovered messages are
     * processed and not distributed because a non-recovered (alternate)
     * thread has already posted the business object from the recovered
     * message.
     * @return a boolean indicating if this is an empty element.
     */
    public boolean isEmptyElement() {
        // Always true, so consumers skip distributing it again.
        return true;
    }

    /**
     * Indicates if the element is a recovered base object.
     * @return a boolean indicating that this is a recovered object.
     */
    public boolean isRecoveredObj() {
        return true;
    }

    /**
     * Does NOTHING.  There is no lock set on a recovered message object.
     * @return always null.
     */
    public BusinessObject setLockObject() {
        // No lock is taken; callers must allow for a null result.
        return null;
    }

    /**
     * A recovered message object has no lock object.
     * @return always null.
     */
    public BusinessObject getLockObject() {
        return null;
    }

}
