package PrineVel.EventSequencing;

import PrineVel.BusinessObject;

/**
 * This Class defines the interface that is supported by all objects
 * that are handled by the EventSequencingManager
 */

public interface SequencedElement
{
    public final static java.lang.String copyright =
     "(C) Copyright Sample Vendor 1997, 2003.";


	/**
	 * Key value meaning no event sequencing key is set.
	 */
	public final static int EVENT_SEQKEY_NULL = 0;

    public void setEventSequencingDestination(EventSequencingDestination evd);

    public EventSequencingDestination getEventSequencingDestination();

    public BusinessObject getBusinessObject();

    public BusinessObject getLockObject();
	/**
	 * Sets the lock object from the element itself and must run before the element is hashed into
	 * an instance queue.
	 */
	public BusinessObject setLockObject();
    public BusinessObject setLockObject(BusinessObject bo);

    /**
     * Used by SequencedItem.equals when both elements are non-empty; it must agree with the hash
     * of the lock object's key string.
     */
    public boolean IQEquals( SequencedElement ls);

	public int getEventSeqKey();

	public boolean isEmptyElement();
}
