package PrineVel.EventSequencing;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.Exceptions.EventSequencingException;
import PrineVel.CxMsgFormat;

import java.text.DateFormat;
import java.util.Date;

/**
 * This class wraps an object in an InstanceQueue, with a timestamp
 * and the threads sleeping on and running it.
 *
 */
public class SequencedItem
{
  private static final String copyright =
    "(C) Copyright Sample Vendor 1997, 2003.";




    private SequencedElement SDElem = null;
    /**
     * Set only by wakeupWaiter or when no wait was needed; waitForWakeup throws when it is still
     * false.
     */
    private boolean notifyflag;
    private Date sleepdate        = null;
    private boolean syncFlag      = false;
    private Thread dispatcherThread = null;
    private Thread runningThread = null;
	private String SequenceId;

    /**
     * Constructor
     * @param ls element to wrap
     */
    public SequencedItem (SequencedElement ls)
    {
        SDElem = ls;
    }

    /**
     * Get the wrapped element
     * @return    the wrapped element
     */
    public SequencedElement getSDElem()
    {
        return SDElem;
    }

    /**
     * return sync flag
     * @return    true for synchronous delivery
     */
    public boolean getIsSync()
    {
        return syncFlag;
    }

    public void setTime()
    {
        sleepdate = new Date();
    }

    public String getTime()
    {
        DateFormat formatter = DateFormat.getDateTimeInstance
          (DateFormat.MEDIUM, DateFormat.FULL);
        // Throws if setTime was never called.
        return formatter.format(sleepdate);
    }


    /**
     * Set the sync flag and record the current thread as the sleeping thread.
     * @param sync true for synchronous delivery
     */
    public synchronized void setIsSleeping(boolean sync)
    {

        syncFlag = sync;
        // The calling thread is recorded as the sleeper even for asynchronous delivery, but
        // getIsSyncSleeping ignores it then.
        dispatcherThread = Thread.currentThread();
    }

    public synchronized boolean getIsSyncSleeping()
    {
        boolean isSleeping = false;
        if (syncFlag)
        {
            isSleeping = (dispatcherThread != null);
        }
        else
            isSleeping = false;
        return isSleeping;
    }

    public synchronized void clearIsSleeping()
    {
        dispatcherThread = null;
    }


    public Thread getSleepingThread()
    {
        return dispatcherThread;
    }

    public void setRunningThread()
    {
        runningThread = Thread.currentThread();
    }


    public Thread getRunningThread()
    {
        return runningThread;
    }


    public synchronized void wakeupWaiter()
    {

        // Does nothing unless a synchronous sleeper is recorded, so a second call cannot raise the
        // flag again.
        if (getIsSyncSleeping())
        {
             clearIsSleeping();
             notifyflag= true;
             notify();
        }
    }
    /**
     * Sleep method called by the sleeping thread
     * @throws EventSequencingException if the thread was not woken up regularly
     */
    public synchronized void waitForWakeup()    throws EventSequencingException
    {
        try
        {
             if (getIsSyncSleeping())
             {
                notifyflag=false;
                // A plain notify from elsewhere also ends this wait but leaves the flag false,
                // which makes this method throw.
                wait();
              }
              else
              {
                notifyflag = true;
              }
              setRunningThread();
        }
        catch(Exception e)
        {
        }
        if(!notifyflag)
        {
          
            CxExceptionObject cxEO = CxContext.msgs.generateMsg(
              26101,
              CxMsgFormat.XRD_ERROR);
            throw new EventSequencingException(cxEO);
        }
    }



    public int hashCode( )
    {
        // Must match equals: empty elements hash by their sequencing key, others by the hash of
        // their lock object's key string, from which the sequencing key is made; the lock object
        // must not be null.
        if ( SDElem.isEmptyElement() )
            return SDElem.getEventSeqKey();
        else
            return SDElem.getLockObject().getKeyStr().hashCode();
    }


    /**
     * Compares the wrapped elements
     * @param sd  SequencedItem to compare to
     * @return    true if the wrapped elements are equal
     */
    public boolean equals (Object sd)
    {
        // Throws ClassCastException for a non-SequencedItem argument.
        SequencedItem sdEl = (SequencedItem) sd;

        if ( sdEl.getSDElem().isEmptyElement() || SDElem.isEmptyElement() )
        {
            return (SDElem.getEventSeqKey() == sdEl.getSDElem().getEventSeqKey());
        }
        else
            return ( SDElem.IQEquals( sdEl.getSDElem() ));
    }

	public String getSequenceId()
	{
		return SequenceId;
	}

	public void setSequenceId(String seqId)
	{
		SequenceId = seqId;
	}
}
