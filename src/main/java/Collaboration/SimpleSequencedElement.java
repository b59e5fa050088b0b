/*
 * Wraps a business object for event sequencing, pairing it with the destination connector and a
 * lock object whose key decides ordering. The lock object is not set at construction.
 * setLockObject() lazily clones the business object, and until a lock object is set,
 * getEventSeqKey returns 0.
 */
package Collaboration;

import PrineVel.BusObjConsumer;
import PrineVel.BusinessObject;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.SequencedElement;

class SimpleSequencedElement implements SequencedElement
{
    private static final String copyright =
       "(C) Copyright Acme Software 1997, 2003.";

    EventSequencingDestination eventSequencingDestination = null;
    BusinessObject lockObject;
    BusinessObject busObject;

public
SimpleSequencedElement(
    BusObjConsumer connector,
    BusinessObject busObject)
{
    // The connector must also be an EventSequencingDestination, or the cast throws
    // ClassCastException.
    this.eventSequencingDestination =
        (EventSequencingDestination)connector;
    this.busObject = busObject;
}

public boolean
IQEquals(SequencedElement secondSequencedElement)
{

    return
        this.getLockObject().equals(secondSequencedElement.getLockObject());
}

public void
setEventSequencingDestination(EventSequencingDestination eventSequencingDestination)
{
    this.eventSequencingDestination = eventSequencingDestination;
}

public EventSequencingDestination
getEventSequencingDestination()
{
    return eventSequencingDestination;
}

public BusinessObject
getBusinessObject()
{
    return busObject;
}


public BusinessObject
getLockObject()
{
    return lockObject;
}

/**
 * The key is the hash of the lock object's key string, so equal key strings always give equal
 * keys, while different strings may collide.
 */
public int
getEventSeqKey()
{
    if (lockObject == null)
        return 0;
    else
        return lockObject.getKeyStr().hashCode();
}

public boolean
isEmptyElement()
{
    return false;
}

public BusinessObject
setLockObject(BusinessObject bo)
{
	this.lockObject = bo;
	
	return lockObject;
}

public BusinessObject
setLockObject()
{
	if (lockObject == null)
    	lockObject = (BusinessObject) getBusinessObject().clone();

	return lockObject;
}
}
