package PrineVel.util.concurrent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * An unbounded first-in first-out queue shared by producer and consumer threads; take waits
 * for an element and poll waits at most the given time.
 */
public class LinkedQueue
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * Without a capacity the queue holds up to Integer.MAX_VALUE elements, so put does not wait in
     * practice.
     */
    private final LinkedBlockingQueue queue = new LinkedBlockingQueue();

    public void put(Object x) throws InterruptedException
    {
        // A null element is refused with NullPointerException, so a null from poll always means
        // the wait ran out.
        queue.put(x);
    }

    /**
     * Waits until an element is available and removes it.
     */
    public Object take() throws InterruptedException
    {
        return queue.take();
    }

    /**
     * Removes the head, waiting at most msecs milliseconds; null if none came.
     */
    public Object poll(long msecs) throws InterruptedException
    {
        return queue.poll(msecs, TimeUnit.MILLISECONDS);
    }

    public boolean isEmpty()
    {
        // The answer may be out of date at once if another thread puts or takes.
        return queue.isEmpty();
    }
}
