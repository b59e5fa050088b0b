package PrineVel.SystemManagement;

import PrineVel.CxContext;
import PrineVel.Exceptions.DomainStateException;
import PrineVel.CxMsgFormat;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds the members of the business integration system domain and tells
 * the registered listeners of their state changes.  Each listener has its
 * own thread that drains its notification queue.
 */

public class DomainStateManager
{
  // standard copyright header
  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  private static final String SUBSYSTEM_NAME = "DOMAIN_STATE_SERVICE";

  // Members of the domain, keyed by type, name and version.
  private Hashtable members = new Hashtable();

  // Registered listeners.
  private Vector listeners = new Vector();

  public DomainStateManager()
  {
  }

  private static String key(String aName, String aVersion, int aType)
  {
    // Type 3, name "Conn" and version "1.0" give "3:Conn:1.0". A null name or version becomes
    // "null" in the key.
    return aType + ":" + aName + ":" + aVersion;
  }

  // Adds a member; a member of the same name, version and type is replaced.
  public void addMember(DomainMember aMember)
  {
    if (isTraceEnabled(2))
    {
      trace("Adding member " + aMember.getName() + ", type = "
            + SystemManagementUtil.getComponentString(aMember.getType())
            + " and version = " + aMember.getVersion());
    }
    // No listener is told when a member is added.
    members.put(key(aMember.getName(), aMember.getVersion(), aMember.getType()), aMember);
  }

  // Removes a member and tells the listeners of its deletion.
  public void removeMember(DomainMember aMember)
  {
    if (aMember == null)
    {
      return;
    }
    // Listeners hear of a deletion only when the member was actually stored.
    if (members.remove(key(aMember.getName(), aMember.getVersion(), aMember.getType())) != null)
    {
      if (isTraceEnabled(2))
      {
        trace("Removed member " + aMember.getName() + ", type = "
              + SystemManagementUtil.getComponentString(aMember.getType()));
      }
      synchronized (listeners)
      {
        for (int i = 0; i < listeners.size(); i++)
        {
          DomainStateListener lListener = (DomainStateListener)listeners.elementAt(i);
          // With checkEvent false the listener's event is ignored, so a deletion reaches every
          // listener whose type and name fit.
          if (isInterested(lListener, aMember, false))
          {
            // notifyDelete runs on the caller's thread while the listener list is locked, not
            // through the listener's queue.
            lListener.callbackHndl.notifyDelete(aMember);
          }
        }
      }
    }
  }

  // The member of the given name, version and type, or null.
  public DomainMember getMember(String aName, String aVersion, int aType)
  {
    return (DomainMember)members.get(key(aName, aVersion, aType));
  }

  // The member of the given name and type whatever its version, or null.
  public DomainMember getMember(String aName, int aType)
    throws DomainStateException
  {
    // A type outside FIRST_COMPONENTTYPE to LAST_COMPONENTTYPE throws with message 26013 instead
    // of returning null.
    if (aType < CommonSystemManagement.FIRST_COMPONENTTYPE || aType > CommonSystemManagement.LAST_COMPONENTTYPE)
    {
      throw new DomainStateException(CxContext.msgs.generateMsg(26013, CxMsgFormat.XRD_INFO, aName, String.valueOf(aType)));
    }
    Enumeration e = members.elements();
    while (e.hasMoreElements())
    {
      DomainMember lMember = (DomainMember)e.nextElement();
      // Hashtable order is not defined, so when several versions of one name are stored, any one
      // of them may be returned.
      if (lMember.getType() == aType && lMember.getName().equals(aName))
      {
        return lMember;
      }
    }
    return null;
  }

  // All members of the given type.
  public DomainMember[] getMembers(int aType)
  {
    Vector lFound = new Vector();
    Enumeration e = members.elements();
    while (e.hasMoreElements())
    {
      DomainMember lMember = (DomainMember)e.nextElement();
      if (aType == CommonSystemManagement.ALL_TYPE || lMember.getType() == aType)
      {
        lFound.addElement(lMember);
      }
    }
    DomainMember[] lResult = new DomainMember[lFound.size()];
    lFound.copyInto(lResult);
    return lResult;
  }

  // Registers a listener and starts the thread that notifies it.
  public void addListener(final DomainStateListener aListener)
  {
    // The listener is added before its thread starts, so the loop test in runListener finds it.
    listeners.addElement(aListener);
    aListener.listnrThread = new Thread("DomainStateListener " + aListener.listenerName)
    {
      public void run()
      {
        runListener(aListener);
      }
    };
    aListener.listnrThread.setDaemon(true);
    aListener.listnrThread.start();
  }

  // Unregisters a listener; its thread ends.
  public void removeListener(DomainStateListener aListener)
  {
    // The listener leaves the list first and its thread is woken after, so runListener sees it
    // gone and ends.
    listeners.removeElement(aListener);
    synchronized (aListener)
    {
      aListener.notifyAll();
    }
  }

  // Queues the member's present state for every listener waiting for it.
  public void notifyListener(DomainMember aMember)
  {
    synchronized (listeners)
    {
      for (int i = 0; i < listeners.size(); i++)
      {
        DomainStateListener lListener = (DomainStateListener)listeners.elementAt(i);
        if (isInterested(lListener, aMember, true))
        {
          synchronized (lListener)
          {
            // Each queued entry is a clone made at notification time, not the member itself.
            // notifyAll wakes the listener's thread.
            lListener.queueNotification((DomainMember)aMember.clone());
            lListener.notifyAll();
          }
        }
      }
    }
  }

  private boolean isInterested(DomainStateListener aListener, DomainMember aMember, boolean checkEvent)
  {
    if (aListener.listenerType != CommonSystemManagement.ALL_TYPE && aListener.listenerType != aMember.getType())
    {
      return false;
    }
    if (aListener.listenerName != null && !aListener.listenerName.equals("*")
        && !aListener.listenerName.equals(aMember.getName()))
    {
      return false;
    }
    return !checkEvent || aListener.event == null || aListener.event.matches(aMember);
  }

  private void runListener(DomainStateListener aListener)
  {
    while (listeners.contains(aListener))
    {
      DomainMember lMember = null;
      synchronized (aListener)
      {
        // The notification leaves the queue only after the callback returns, through
        // dequeueNotification below.
        lMember = aListener.getNextNotification();
        if (lMember == null)
        {
          try
          {
            aListener.wait();
          }
          catch (InterruptedException e)
          {
            return;
          }
          continue;
        }
      }
      try
      {
        // The callback runs outside the listener's lock, so notifyListener can queue more in the
        // meantime. A RuntimeException is traced at level 1 and the loop goes on.
        aListener.callbackHndl.notify(lMember);
      }
      catch (RuntimeException e)
      {
        if (isTraceEnabled(1))
        {
          trace("Listener " + aListener.listenerName + " failed: " + e);
        }
      }
      synchronized (aListener)
      {
        aListener.dequeueNotification();
      }
    }
  }

  public boolean isTraceEnabled(int level)
  {
    // Returns false when tracing is not set up, so callers can test before building trace text.
    return CxContext.trace != null && CxContext.trace.getMyTraceObject(SUBSYSTEM_NAME).isEnabled(level);
  }

  public void trace(String aMessage)
  {
    CxContext.trace.write(SUBSYSTEM_NAME, "   ", ":" + aMessage);
  }
}
