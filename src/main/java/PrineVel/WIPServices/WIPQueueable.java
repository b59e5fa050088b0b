package PrineVel.WIPServices;

/** Methods of a WIP queue */

public interface WIPQueueable{
    /**
     * Implementations pair peek with dequeue or restore: a peeked object stays held until one of
     * them is called.
     */
    static final String copyright = "(C) Copyright Sample Systems 1997, 2003.";
    
    /** Places the object on the end of the queue */
	public boolean enqueue(WIPObject obj) throws WIPException;

    /** Removes this object from the queue */
	public void dequeue(WIPObject obj) throws WIPException;

    /** Get the next object on this queue
     * @param wait If we are to wait for an object to arrive on this queue
     */
	public WIPObject peek(boolean wait) throws WIPException;

    /** Directly delete this object from this queue and mark appropriate state */
	public void delete(WIPObject obj) throws WIPException;

    /** load the WIP queue with objects - the queue is defined by this */
	public void loadWIPQueue() throws WIPException;
	/**
	 * The flag marks a load during connector startup and is passed on to event recovery.
	 */
	public void loadWIPQueue(boolean bConnectorStartup) throws WIPException;
}
