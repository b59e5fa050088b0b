package PrineVel.SystemManagement;

import PrineVel.CxVector;

/**
 * This class is the listener object that registers componentType and events it
 *  wants to listen for.
 */

public class DomainStateListener
{
  // standard copyright header
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  // -----------------------------------------------------------------------
  // Instance variables
  // -----------------------------------------------------------------------

  // The componentType this listener wants to listen for.
  public int listenerType = CommonSystemManagement.SERVER;

  // Listener name that can be used as a flag for use in invocation
  // of the listener or understanding the type of listener. One use
  // could be to check name with the object for which the listener is
  // registered if the listener is registered for more than one object
  //of same type of type * and is ment to be called only for a particular object
  //Or it can be made generic just like in TYPE_ALLS, if its * it will be made
  // by DSM as anybody interested in all that matches the event irrespective
  // of the name.
  public String listenerName = null;

  // The callback handle of the listener to invoke for notifying the event.
  public DomainStateCallback callbackHndl;

  // The event the listener is interested in at this time.
  public DomainStateListenerEvent event;

  // Queue of domain members whose notifications are still pending.
  private CxVector memberStatusQueue;

  /**
   * Thread that drains this listener's queue.
   */
  public Thread listnrThread = null;

  /**
   * Constructor that takes the componentType and the event this listener is
   * interested in.
   */

  public DomainStateListener(String lName, int lType,
                             DomainStateCallback lHndl,
                             DomainStateListenerEvent lEvent)
  {
    this.listenerName = lName;
    this.listenerType = lType;
    this.callbackHndl = lHndl;
    this.event = lEvent;

    // Start with an empty notification queue.
    memberStatusQueue = new CxVector();
  }


  /**
   * This function is called by the domain state manager, if the listener this instance
   * is interested in is given notification. This instance will stay put in the queue
   * untill it is dequed.
   */

  public void queueNotification(DomainMember lDomainMember)
  {
    // Notifications queue in arrival order; the same member may appear more than once.
    memberStatusQueue.addElement(lDomainMember);
  }

  /**
   * The listener thread calls this to delete notifications as soon as he is done
   * notifying the listener of the notification for the event.
   */

  public void dequeueNotification()
  {
    try
    {
      // Removes the oldest entry; on an empty queue this does nothing.
      memberStatusQueue.removeElementAt(0);
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
    }
  }

  /**
   * The listener thread uses this to retrieve the oldest available unprocessed
   * notification for the listener. If no notification is available, this will
   * return null.
   */

  public DomainMember getNextNotification()
  {
    try
    {
      // Peeks without removing; the caller must call dequeueNotification after processing the
      // entry.
      return (DomainMember)memberStatusQueue.firstElement();
    }
    catch(Exception e)
    {
      return null;
    }
  }
}
