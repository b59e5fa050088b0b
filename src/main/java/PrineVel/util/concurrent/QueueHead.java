package PrineVel.util.concurrent;

/**
 *
 *          Queue interfaces.
 *
 *          <p>
 *
 *          Each queue supports the following methods:
 *          <p>
 *          head: A QueueHead. The caller is a producer, adding
 *          items to the queue. The <code>offer</code> method is timed.
 */

public interface QueueHead {
  public static final String copyright =
    "(C) Copyright Example Vendor 1997, 2003.";

  /** Insert item at the head of the queue. */
  public void put(Object item) throws InterruptedException;

  /** Insert item at head of queue. Return false if full. */
  public boolean offer(Object object, long msecs) throws InterruptedException;
}
