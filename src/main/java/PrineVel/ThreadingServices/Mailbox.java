package PrineVel.ThreadingServices;

import PrineVel.CxVector;

/**
 * A <code>Mailbox</code> is a queue for passing messages from one group of
 * threads to another group of threads.  Messages are removed in the order
 * in which they were inserted, i.e. FIFO (first in, first out) order.
 * It allows a limited number of simple operations and has no monitoring
 * or security installed.
 *
 */
public class Mailbox {

  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    private CxVector v;
    private int status;
    private int nextItem;
    /**
     * Deleted slots are nulled rather than removed so indexes stay stable; rewind compacts them
     * away.
     */
    private static final Object DELETED_ITEM = null;
    private long maxQueueDepth;
    private int numBlockers = 0;
    private volatile boolean notifyDrain = false;
    private byte[] drainWaitObject = new byte[1];
    /**
     * Constant which indicates that the <b>enqueue</b>
     * operation succeeded.
     */
    public static final int    ENQUEUE_SUCCEED  = 0;
    /**
     * Constant which indicates that the <b>enqueue</b>
     * operation failed because the queue was already full.
     */
    public static final int    ENQUEUE_FAIL  = -1;

    public Mailbox() {
        this(Long.MAX_VALUE);
    }

    public Mailbox(CxVector v) {
        this(v, Long.MAX_VALUE);
    }
    
    public Mailbox(CxVector v, long maxQueueDepth){
        this.maxQueueDepth = maxQueueDepth;
        this.v = v;
        rewind();
    }
    
    public Mailbox(long maxQueueDepth){
        this.maxQueueDepth = maxQueueDepth;
        this.v = new CxVector();
        nextItem = 0;
    }
    
    public synchronized int enqueue(Object o){
        // Exact equality is the full test, so a depth of Long.MAX_VALUE can never be reached.
        if(v.size() - nextItem == maxQueueDepth) {
            return ENQUEUE_FAIL;
        }
        v.addElement(o);
        // Wakes one waiter in getNext, which rechecks the size in a loop before reading.
        notify();
        return ENQUEUE_SUCCEED;
    }
    
    public Object dequeue(boolean wait) throws InterruptedException {
        return getNext(wait, true);
    }

    /**
     * Returns an object from the queue, if one is available, or waits 
     * (for at max a certain amount of time) until one becomes available. 
     */
    public Object dequeue(long millis) throws InterruptedException {
        return getNext(millis, true);
    }


    public synchronized void delete(Object o){
        int itemLocation = v.indexOf(o);
        // The item stays counted in size until rewind, so it still occupies a queue slot.
        if (itemLocation >= 0) {
            v.setElementAt(DELETED_ITEM, itemLocation);
        }
        return;
    }
    
    public Object peek(boolean wait) throws InterruptedException {
        return getNext(wait, false);
    }

    /**
     * Removes nulls from the tail backwards so each removal does not shift the indexes still to be
     * visited.
     */
    public synchronized void rewind(){
        // drop all deleted entries and restart from the head
        for (int i = v.size()-1; i >= 0; i--) {
            if (v.elementAt(i) == DELETED_ITEM){
                v.removeElementAt(i);
            }
        }
        v.trimToSize();
        nextItem = 0;
    }
    private synchronized Object getNext(boolean wait, boolean remove) throws InterruptedException {
        int vsize;
        // Items before nextItem have already been consumed or peeked, so only later slots are
        // available.
        while ( (vsize = v.size()) <= nextItem) {
            if (wait) {
                setMailboxCurrentlyBlocking();
                wait();
                resetMailboxCurrentlyBlocking();
            } else {
                return null;
            }
        }
        Object o = v.elementAt(nextItem);
        if (remove) {
            v.setElementAt(DELETED_ITEM, nextItem);
        }
        nextItem++;
        if (notifyDrain && remove) {

            // Signals drain only when this removal consumed the last visible item, e.g. size 3 and
            // nextItem now 3.
            if (vsize == nextItem) {
                synchronized(drainWaitObject) {
                    drainWaitObject.notifyAll();
                }
            }
        }

        return o;
    }

    private synchronized Object getNext (long millis, boolean remove) throws InterruptedException {
        long waitTime = millis;
        do {
            int vsize;
            if ( (vsize = v.size()) > nextItem) {
                Object o = v.elementAt(nextItem);
                if (remove) {
                    v.setElementAt(DELETED_ITEM, nextItem);
                }
                nextItem++;
                if (notifyDrain && remove) {

                    if (vsize == nextItem) {
                        synchronized(drainWaitObject) {
                            drainWaitObject.notifyAll();
                        }
                    }
                }

                return o;
            } else if ( millis < 0 ) {
                /* A negative time polls without waiting */
                return null;
            }
            else {
                setMailboxCurrentlyBlocking();
                wait( waitTime );
                resetMailboxCurrentlyBlocking();
            }
        } while ( millis <= 0 || v.size() > nextItem );

        /* The timed wait ran out without a new item */
        return null;
    }


    private synchronized void setMailboxCurrentlyBlocking(){
        numBlockers++;
    }
    private synchronized void resetMailboxCurrentlyBlocking() {
        numBlockers--;
    }

    public synchronized boolean isMailboxCurrentlyBlocking() {
        return numBlockers > 0;
    }

    /**
     * Blocks until every enqueued item has been read, waiting on a separate lock so producers and
     * consumers keep the mailbox monitor.
     */
    public void drain() {

        synchronized (drainWaitObject) {
            int vsize;
            notifyDrain = true;


            // Reads the size without the mailbox lock and relies on getNext's notifyAll to be
            // woken.
            while ( (vsize = v.size()) > nextItem) {
                try {
                    drainWaitObject.wait();
                }
                catch (InterruptedException ex) {
                    //Do nothing if interrupted.
                }
            }

            notifyDrain = false;

        }
    }

    protected synchronized long getMaxQueueDepth(){
        return maxQueueDepth;
    }

    protected synchronized void setMaxQueueDepth(long l){
        maxQueueDepth = l;
    }
}
