package PrineVel.util.concurrent;

/**
 *
 *
 *          <p>
 *          Each queue supports the following methods:
 *          <p>
 *          tail: A QueueTail. The caller is a server, removing
 *          items from the queue. The <code>poll</code> method is timed.
 */

public interface QueueTail {
  public static final String copyright =
    "(C) Copyright Example Vendor 1997, 2003.";

  /** Return an item from the tail. */
  public Object take() throws InterruptedException;

  /** Return an item from the tail, or null if empty or timed out. */
  public Object poll(long msecs) throws InterruptedException;
}
