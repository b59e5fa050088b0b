/*
 * Joins the producer side and the consumer side into one queue type and adds peek for looking at
 * the next item.
 */
package PrineVel.util.concurrent;

/**
 *
 *          Methods for the implementation of a queue.
 */
public interface Queue extends QueueHead, QueueTail {
  public static final String copyright =
    "(C) Copyright Example Vendor 1997, 2003.";

  public void put(Object item) throws InterruptedException;
  public boolean offer(Object item, long msecs) throws InterruptedException;
  public Object take() throws InterruptedException;
  public Object poll(long msecs) throws InterruptedException;
  public Object peek();
}
