package PrineVel.EventSequencing;

import Collaboration.CollaborationManager;

import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxStringBuffer;
import PrineVel.CxVector;
import PrineVel.DeliveryItem;
import PrineVel.Exceptions.EventSequencingException;
import PrineVel.WIPServices.WIPObject;
import PrineVel.WIPServices.WIPQueue;
import PrineVel.CxMsgFormat;

import FlowControl.FCSDescriptor;
import FlowControl.FCSException;
import FlowControl.FCSQueController;
import FlowControl.FCSResource;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * This class implements a queue, with provisions for sequencing
 * asynchronous dispatches, and maintaining storage of threads
 * that have been put to sleep for synchronous dispatches, to be
 * awakened later when all previous entries of the same dispatch
 * destination have been finished with.
 *
 */

public class    InstanceQueue    extends    FCSResource
{

    private final static java.lang.String copyright =
    "(C) Copyright Sample Vendor 1997, 2003.";

    // Object event id reported when none is available
    private static final String UNAVAILABLE_OBJECT_EVENT_ID = "<OBJECT EVENT ID UNAVAILABLE>";

    /**
     * Copied at construction and only used to label the deadlock dump.
     */
    private String iqSignature = null;

    /**
     * Keyed by SequencedItem, whose hashCode and equals compare the lock object or event
     * sequencing key, so all items for the same object share one vector; the head of the vector is
     * the entry being dispatched.
     */
    private Hashtable SDItemsHash = null;


    private FCSQueController m_FCSQueCtrl = null;

	//Hashtable that stores occurrence counts per object event id
	private Hashtable hashObjEvntIdTable = new Hashtable();

    /**
     * Constructor
     * @param IqSig signature of this instance queue
     */
    public InstanceQueue(String IqSig)
    {
        SDItemsHash = new Hashtable();
        iqSignature = new String(IqSig);
    }

    /**
     * Creates an instance queue governed by the given FCS queue controller
     */
    public InstanceQueue(String IqSig, FCSQueController fcsQueCtrl)
    {
        this(IqSig);
        m_FCSQueCtrl = fcsQueCtrl;
    }


    /**
     * Assumes the monitor for this object has been acquired before the call is made
     */
    private boolean actualSequenceRequest(SequencedItem item)
    {
        CxVector v = null;
        SequencedItem s = null;
        boolean waiting = true;
		

        v = (CxVector)SDItemsHash.get(item);
        // The timestamp is set before queuing so getTime never formats a null date for a queued
        // item.
        item.setTime();
        if (null == v)
        {
            waiting = false;
            v = new CxVector();
        }
        else
        {
			//Check if there is at least one entry in the sequenced vector
            s=null;
            try
            {
                s = (SequencedItem)v.firstElement();
				// The value is discarded; this only checks that the head entry exists.
				s.getSDElem();
            }
            catch(NoSuchElementException nsee)
            {
                s = null;
            }
            // An existing but empty vector: the item becomes the head without waiting, or, if its
            // object event id is already counted, only the count is raised and the item is not
            // queued.
            if(s==null)
            {
				String objEventId = CxContext.getFlowContext().getObjectEventId();
				//If the same Object Event Id is found, increment the count and do not queue the request
				if(hashObjEvntIdTable.containsKey(objEventId))
				{
					Integer occurrenceCount = (Integer)hashObjEvntIdTable.get(objEventId);
					int count = occurrenceCount.intValue();
					count++;
					hashObjEvntIdTable.put(objEventId, new Integer(count));
				}
				else
				{
					//Store the object event id with a count: 1 occurrence
					hashObjEvntIdTable.put(objEventId, new Integer(1));
					v.insertElementAt(item, 0);
				}
				// Returns before the SDItemsHash.put below, so an existing vector stays in place.
				return false;
            }
			String seqId = s.getSequenceId();
			String objEventId = CxContext.getFlowContext().getObjectEventId();
			// These are reference comparisons against the marker constant, not equals.
			if(seqId!=UNAVAILABLE_OBJECT_EVENT_ID && objEventId!=UNAVAILABLE_OBJECT_EVENT_ID)
			{
				//If the sequence id and object event id are the same, count the repeat instead of queuing it
				if(objEventId.equals(seqId))
				{
					if(hashObjEvntIdTable.containsKey(objEventId))
					{
						Integer occurrenceCount = (Integer)hashObjEvntIdTable.get(objEventId);
						int count = occurrenceCount.intValue();
						count++;
						hashObjEvntIdTable.put(objEventId, new Integer(count));
					}
					else
					{
						hashObjEvntIdTable.put(objEventId, new Integer(1));
						v.insertElementAt(item, 0);
					}
					return false;
				}
			}
        }
        // Reached for a new key or for a different event behind an existing head; the count for
        // this event id is reset to 1.
        v.addElement(item);
		
		String objEventId = CxContext.getFlowContext().getObjectEventId();		
		if(objEventId!=UNAVAILABLE_OBJECT_EVENT_ID)
		{
			hashObjEvntIdTable.put(objEventId, new Integer(1));
		}

        // Only a new vector needs storing; an existing one was changed in place.
        if (!waiting)
            SDItemsHash.put(item, v);
		
        return waiting;
    }

    /**
     * Assumption:
     * The lock object and verb of the fully qualified object is in synch with the
     * bo keys and verb of this object. i.e. if a send verb was introduced
     * the sdelem verb and the lock object verb are in synch, likewise for
     * delete.
     */
    private boolean sequenceAndWait (SequencedItem item)
        throws EventSequencingException
    { 
		

        boolean waiting   = false;
        boolean dostart   = false;
		
        // Read before queuing; true only for synchronous delivery with a recorded dispatcher
        // thread.
        boolean isSleeping = item.getIsSyncSleeping();   // tool waiting?

        // Apply FCS - throttle if necessary, before adding to the queue.

        dostart = true;
        if (m_FCSQueCtrl != null)
        {
            try
            {
                // May block on the FCS controller; if it returns false the item is neither queued
                // nor waits.
                dostart = acquire(1, item.getSDElem());
            }
            catch(FCSException e)
            {
               
                CxExceptionObject cxEO = CxContext.msgs.generateMsg(
                  46010,
                  CxMsgFormat.XRD_ERROR,
                  getFCSDescriptor().getName(),
                  e.getMessage());

                //
                //  Now generate a new exception using this new exception object
                //  so we can return a EventSequencingException.
                //

                throw new EventSequencingException(cxEO);
            }
            catch (InterruptedException ie)
            {
               
                CxExceptionObject cxEO = CxContext.msgs.generateMsg(
                  26101,
                  CxMsgFormat.XRD_ERROR,
                  ie.getMessage());

                //
                //  Now generate a new exception using this new exception object
                //  so we can return a EventSequencingException.
                //

                throw new EventSequencingException(cxEO);

            }
        }


        if (dostart)
        {
			// Queuing is done under the queue monitor, as actualSequenceRequest requires, but the
			// wait below happens outside it so finishRequest can wake this item.
			synchronized (this)
			{
				waiting = actualSequenceRequest(item);
            }
        }

        if ( isSleeping )  // tool in sleeping invocation
        {
            if ( waiting ) // sequence exists
            {
                try
                {

                    // Blocks until finishRequest makes this item the head and calls wakeupWaiter;
                    // any other way out throws.
                    item.waitForWakeup();
                }
                catch(EventSequencingException e)
                {
                    //
                    //  If we get a failure on the wake up invoking thread,
                    //  then that thread needs to be removed from the
                    //  vector since it may have been put at the head of
                    //  the queue.
                    //

                    SequencedItem s = null;

                    String failingBOKeys = null;
                    String failingVerb   = null;
                    String headBOKeys    = null;
                    String headVerb      = null;

                    failingBOKeys = new String(item.getSDElem()
                      .getLockObject().getName());
                    failingVerb = new String(item.getSDElem()
                      .getLockObject().getVerb());

                    // Removes the failed item so it cannot block later entries and returns its FCS
                    // slot; the new head is named in the error.
                    synchronized (this)
                    {
                        CxVector v = (CxVector) SDItemsHash.get(item);
                        boolean queued = removeItem(v, item);
                        // If the failed item was the only entry, the empty vector is dropped and
                        // no head is named.
                        if (v.isEmpty())
                            SDItemsHash.remove(item);
                        else
                            s =  (SequencedItem) v.firstElement();
						//If FCS is configured, release the entry on forced wakeup, unless deletion already released it
						if (m_FCSQueCtrl != null && queued)
						{
							try
							{
								release(1, item.getSDElem());
							}
							catch(FCSException fe)
							{
								throw new EventSequencingException(fe.getExceptionObject());
							}
						}
                    }

                    if (s != null)
                    {
                        headBOKeys = new String(s.getSDElem().getLockObject().getName());
                        headVerb = new String(s.getSDElem().getLockObject().getVerb());
                    }

                    String msgt = (CxContext.msgs.generateMsg(
                      26100,
                      CxMsgFormat.XRD_ERROR,
                      e.getMessage(),
                      failingBOKeys,
                      failingVerb,
                      headBOKeys,
                      headVerb
                      )
                    );
                    CxExceptionObject cxEO = new CxExceptionObject(
                      null,
                      26100,
                      CxMsgFormat.XRD_ERROR,
                      msgt);

                    //
                    //  Now generate a new exception using this new exception object
                    //  so we can return a EventSequencingException.
                    //

                    throw new EventSequencingException(cxEO);

                }
                // The item is now the head, so the caller is told it need not wait.
                waiting = false;   // we waited
            }
        } //  end if-tool waiting

        return waiting;
    }

    /**
     * Request to be dispatched
     * @param ls element to sequence
     * @param sync true for synchronous delivery
     * @return    true if the request has to wait for earlier entries
     */
    public boolean    sequenceRequest (SequencedElement ls, boolean sync)    throws EventSequencingException
    {
		int i = 0;
        SequencedItem item = new SequencedItem(ls);
		// The lock object must be set before the item is hashed, since hashCode and equals depend
		// on it.
		ls.setLockObject();
        item.setIsSleeping(sync);     // need xmit sync or async
        return sequenceAndWait(item);
    }


    /**
     * Dispatch completed for this BO
     */
    public synchronized Object    finishRequest (SequencedElement ls)
    {
        CxVector v = null;
        Object      nextOne = null;

        SequencedItem item = new SequencedItem(ls);
        v = (CxVector) SDItemsHash.get(item);
        // No queue for this object: only the lock is cleared.
        if (null == v)
        {
            ls.setLockObject((BusinessObject) null);
            return null;
        }

        SequencedItem sItem = (SequencedItem) v.firstElement();
		
		String objEventId = CxContext.getFlowContext().getObjectEventId();
		
        String seqId = sItem.getSequenceId();
		int count = -1;
		// With repeats counted, the head stays until the last one finishes; for example a count of
		// 3 becomes 2 and the head is kept.
		if(hashObjEvntIdTable.containsKey(objEventId))
		{
			Integer occurrenceCount = (Integer)hashObjEvntIdTable.get(objEventId);
			count= occurrenceCount.intValue();
			count--;
			if(count==0)
			{
				//Remove this entry from the table
				hashObjEvntIdTable.remove(objEventId);
				v.removeElement(sItem);
			}
			else
			{
				hashObjEvntIdTable.put(objEventId, new Integer(count));
			}
		}
		else
		{
			//If object event Id is missing, remove the entry
			v.removeElement(sItem);
		}

        // Invoke FCS to account for the completion of dispatch.

        if (m_FCSQueCtrl != null)
        {
            try
            {
                release(1, sItem.getSDElem());
            }
            catch(FCSException e)
            {
                //
                //  Log an error message, but proceed with the rest of the
                //  finishRequest processing.
                //

                CxExceptionObject cxEO = CxContext.msgs.generateMsg(
                  46022,
                  CxMsgFormat.XRD_ERROR,
                  getFCSDescriptor().getName(),
                  e.getMessage());
               
                 CxContext.log.logMsg(cxEO);

            }
        }

        if (v.isEmpty())
        {
            // The vector is dropped once empty so the next request for the object starts a new
            // one.
            SDItemsHash.remove(sItem);
            ls.setLockObject((BusinessObject) null);
            return null;
        }
        else
        {
            SequencedItem s = (SequencedItem) v.firstElement();
            if (s.getIsSyncSleeping())
                s.wakeupWaiter();
            else
            {
                // A head kept because repeats remain (count above zero) is not handed out again.
                if(count==0||count==-1)
                {
                    nextOne = s.getSDElem();
                }
            }
        }
        return nextOne;
    }

    /**
     * Assigns the assignRequest to the currently running thread
     */
    public synchronized void assignRequest(SequencedElement ls)
    {
		SequencedItem item = new SequencedItem(ls);
        CxVector v = (CxVector) SDItemsHash.get(item);
        if (null != v)
        {
            if (!v.isEmpty())
            {
                item = (SequencedItem) v.firstElement();
                if (item == null)
                    return;
                if (ls == item.getSDElem())
                {
                    item.setRunningThread();
					item.setSequenceId(CxContext.getFlowContext().getObjectEventId());
                }
            }
        }
    }



    /**
     * Removes the given entry itself; removeElement would take the first equal entry, the head,
     * since all entries of a vector are equal.
     * @return true if the entry was still queued
     */
    private static boolean removeItem(CxVector v, SequencedItem item)
    {
        for (int k = 0; k < v.size(); k++)
        {
            if (v.elementAt(k) == item)
            {
                v.removeElementAt(k);
                return true;
            }
        }
        return false;
    }

    /**
     * Delete all queued entries of the given destination
     * @param dd destination whose entries are removed
     * @param nonGrantedHeads true to unlock heads not yet granted
     */
    public synchronized void deleteEntriesOfCaller(EventSequencingDestination dd, boolean nonGrantedHeads)
    {
        // Runs under this queue's monitor so no request can be queued or finished while entries
        // are removed.
        actualDeleteEntriesOfCaller(dd, nonGrantedHeads);
    }

    /**
    * Implementation of deleteEntriesOfCaller.  This is so that
    * moveEntriesOfCaller can run atomically - it calls this method while holding the lock.
    */

    private synchronized CxVector actualDeleteEntriesOfCaller(EventSequencingDestination dd, boolean nonGrantedHeads)
    {
        int i = 0;
        SequencedItem s = null;
        SequencedElement ls = null;
        Enumeration eAll = null;
        Enumeration eAllItem = null;
        CxVector    v = null;
        CxVector nonGrantedHeadVector = new CxVector();

        eAll    = SDItemsHash.elements();

        CxVector removedFromQueue = new CxVector();

        while (eAll.hasMoreElements())
        {
            v = (CxVector)eAll.nextElement();
            eAllItem = v.elements();

            // The head is never removed here; non-granted heads of the destination are finished
            // afterwards instead.
            if (eAllItem.hasMoreElements())
            {
                s = (SequencedItem) eAllItem.nextElement();
                if (nonGrantedHeads)
                {
                    if (s.getRunningThread() == null)
                    {
                        //
                        //  This head has not been granted yet.  If it's on the
                        //  entry going away, we'll need to release the next entry.
                        //
                        nonGrantedHeadVector.insertElementAt(s, 0);
                    }
                }
            }

            //
            //  Now collect all the entries behind the head
            //

            CxVector collected = new CxVector();
            while (eAllItem.hasMoreElements()) //while
            {


                s = (SequencedItem) eAllItem.nextElement();
                // The returned list is not cleared per vector; this vector's own entries are
                // kept separately for the removal below.
                collected.insertElementAt(s, 0);
                removedFromQueue.insertElementAt(s, 0);      //yuck - inefficient.


            }  //endwhile


            //
            //  Now remove the collected entries of the given
            //  destination from the vector.
            //
            for (i = 0; i < collected.size(); i++)
            {
                s = (SequencedItem) collected.elementAt(i);
                if(s.getSDElem().getEventSequencingDestination() == dd)
                {
                    removeItem(v, s);
                    //If FCS is configured, release the entry
                    if (m_FCSQueCtrl != null)
                    {
                        try
                        {
                            release(1, s.getSDElem());
                        }
                        catch(FCSException e)
                        {
                            //
                            //  Log an error message, but proceed with the
                            //  removal.
                            //

                            CxExceptionObject cxEO = CxContext.msgs.generateMsg(
                              46022,
                              CxMsgFormat.XRD_ERROR,
                              getFCSDescriptor().getName(),
                              e.getMessage());
                           
                            CxContext.log.logMsg(cxEO);
                        }
                    }
                    // Wake up a thread sleeping on this entry.
                    if (s.getIsSyncSleeping())
                    {
                        synchronized(s)
                        {
                            // Wakes the sleeper without setting its notify flag, so its
                            // waitForWakeup throws and it removes itself.
                            s.notify();
                        }
                    }
                }   // endif
            }  // end for

            //
            //  If we removed all the entries in the vector, go ahead and
            //  remove the vector from the table.
            //
            if (v.isEmpty() && !collected.isEmpty())
                SDItemsHash.remove(collected.elementAt(0));


        }  // endwhile


        //
        //  Now for each one of those non-granted heads, release the one
        //  that is next in line.
        //


        for (i = 0; i < nonGrantedHeadVector.size(); i++)
        {
            s = (SequencedItem) nonGrantedHeadVector.elementAt(i);
            ls = s.getSDElem();
            if(ls.getEventSequencingDestination() == dd)
            {
                // Finishing a non-granted head lets the next entry of its queue proceed.
                unlockNonGrantedHeads(ls);      // for this one
            }
        }
 
        return removedFromQueue;
    }


    /**
     * Finishes the given head entry and hands the next entry of its
     * queue, if any, to its collaboration manager.
     */
    private void unlockNonGrantedHeads(SequencedElement ls)
    {
        // finishRequest is synchronized on this same object, so calling it while holding the
        // monitor does not block.
        ls = (SequencedElement)finishRequest (ls);
        if (ls != null)
        {
            CollaborationManager collabMan =
                (CollaborationManager) ls.getEventSequencingDestination();
            collabMan.enqueueWork((DeliveryItem) ls);

        }
    }

	/**
	 * Move the queued entries of the given destination
	 * into the given WIP queue
	 * @param dd destination whose entries are moved
	 * @param childQueue queue receiving the entries
	 */
	public synchronized void moveEntriesOfCaller (
	                               EventSequencingDestination dd,
								   WIPQueue childQueue)
	{
		 // Delete and move happen in one monitor hold, so no entry can be queued in between.
		 CxVector removedFromQueue = actualDeleteEntriesOfCaller(dd, false);
		 //
		 //  Now restore each one to the childQueue.  They are
		 //  removed in execution order, last to first - so we
		 //  won't need to insert at position 0 in the WIPQueue that's
		 //  going to get traversed in the same order.
		 //

		WIPObject wip = null;
		SequencedItem s = null;

		// Only entries of the given destination are restored, since the list holds every non-head
		// entry collected.
		for (int i = 0; i < (removedFromQueue.size()); i++)
		{
			s = (SequencedItem) removedFromQueue.elementAt(i);
			if (s.getSDElem().getEventSequencingDestination() != dd)
				continue;
			wip = (WIPObject)s.getSDElem();
			childQueue.restore(wip);
		}
	}


    /**
     * Enumerate thru the entries of the instance Q.
     * @return    Enumeration of Instance Queues.
     */
    public synchronized Enumeration enumSDQueues()
    {
        // The enumeration walks the live table after the monitor is released; callers must not
        // change the queue meanwhile.
        return SDItemsHash.elements();
    }


    /**
     * Dumps info about all entries of this instance queue to the logger
     */
    public synchronized void dumpEntriesOfCaller()
    {

        Enumeration eAll = null;

        Enumeration eAllItem = null;
        CxVector  v = null;
        SequencedItem s = null;
        SequencedElement ls = null;

        Thread th = null;


        String tMsg = null;
        String tHdr = "           Event Delivery               ";
        String tHdr2 = "           Event Execution              ";
        String tHdr3 = "  BusObj verb  ";
        String tHdr4 = "   Collaboration    ";
        String tHdr5 = "   Delivery    ";
        String tHdr6 = "             Delivery             ";
        String tHdr7 = " Blocked ";
        String tSeq =  "| ";
        String deadLockTag = "Deadlock Diagnostic: ";
        int entryCount = 0;

        // The header goes to standard output while the entries go to the log.
        System.out.println(deadLockTag + "Instance Queue with port signature :" + iqSignature + " has the following elements.");
        System.out.println("********************************************************************************************************");
        System.out.println("********************************************************************************************************");

        eAll    = SDItemsHash.elements();

        while (eAll.hasMoreElements())
        {
            v = (CxVector)eAll.nextElement();
            eAllItem = v.elements();

            //
            //  Now collect all the entries in this vector, in
            //  execution order - first to last.
            //
            entryCount = 0;
            while (eAllItem.hasMoreElements())
            {
                s = (SequencedItem) eAllItem.nextElement();
                ls = s.getSDElem();

                //  print a header before the first entry
                if ( entryCount == 0 )
                {
                    if (ls.getLockObject() != null)
                        CxContext.log.logMsg(CxContext.msgs.generateMsg(80244, CxMsgFormat.XRD_INFO, deadLockTag, ls.getLockObject().getName()));
                    else
                        CxContext.log.logMsg(deadLockTag + "Instance Queue for EventSeqKey: " + ls.getEventSeqKey());
                    if (ls.getLockObject() != null)
                        CxContext.log.logMsg(deadLockTag + "BOKeys = " + ls.getLockObject().getPrintableKeys());
                    CxContext.log.logMsg(deadLockTag + "****************************************************************************************************************************************************************************************");
                    CxContext.log.logMsg(deadLockTag + tSeq + tHdr + tSeq + tHdr2 + tSeq + tHdr3 + tSeq + tHdr4 + tSeq + tHdr5 + tSeq + tHdr6 + tSeq + tHdr7);
                    CxContext.log.logMsg(CxContext.msgs.generateMsg(80264, CxMsgFormat.XRD_INFO, (deadLockTag + tSeq), tSeq));
                    CxContext.log.logMsg(deadLockTag + "----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------");
                }

                CxStringBuffer b1 = new CxStringBuffer();
                CxStringBuffer b2 = new CxStringBuffer(tHdr5.length());
                CxStringBuffer b3 = new CxStringBuffer(tHdr7.length());

                b1.append(deadLockTag);
                th = s.getSleepingThread();
                tMsg = " ";
                if(th != null)
                    tMsg = th.getName();
                FitString(tMsg, tHdr, b1);

                th = s.getRunningThread();
                tMsg = " ";
                if(th != null)
                    tMsg = th.getName();
                FitString(tMsg, tHdr2, b1);

                //  the lock object may be null
                if ( ls.getLockObject() != null )
                    FitString(ls.getLockObject().getVerb(), tHdr3, b1);

                FitString(ls.getEventSequencingDestination().getName(), tHdr4, b1);

                if(s.getIsSync())
                    b2.insert(0, new String("Sync"));
                else
                    b2.insert(0, new String("Async"));

                FitString(b2.toString(), tHdr5, b1);

                tMsg = s.getTime();
                FitString(tMsg, tHdr6, b1);

                // Only the head of each vector is shown as not blocked.
                if(entryCount == 0)
                    b3.insert(0, new String("N"));
                else
                    b3.insert(0, new String("Y"));
                FitString(b3.toString(), tHdr7, b1);

                CxContext.log.logMsg(b1.toString());
                CxContext.log.logMsg(deadLockTag + "----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------");

                entryCount++;
            }
        }
    }



    /**
     * Pads or cuts s to the width of the header column, so for a 9-wide header "Async" gets 4
     * spaces and a 12-character name keeps 9; padding is limited by the length of space.
     */
    private void FitString(String s, String target, CxStringBuffer buf)
    {
        String pipe  = "| ";
	String space = "                                                              ";
        CxStringBuffer    temp = new CxStringBuffer();
        int			tlen = target.length();
        int         slen = s.length();

        if(slen <= tlen)
        {
            temp.insert(0, s);
            temp.append(space.substring(0, (tlen - slen)));
        }
        else if(slen > tlen)
        {
            temp = new CxStringBuffer(tlen);
            temp.insert(0, s.substring(0, tlen));
        }

        buf.append(pipe + temp.toString());
    }

    /**
     * @return the signature of this instance queue
     */
    public String getIQSignature()
    {
        return iqSignature;
    }

    /**
     * Acquires the resource for the given element from the (optional)
     * FCS queue controller.
     */
    protected final boolean acquire(int nInstanceCount, Object item)
        throws FCSException, InterruptedException
   {
        // The item must be a WIPObject; the slot is taken per WIP key.
        return m_FCSQueCtrl.acquire(((WIPObject) item).getWIPKey());
    }

    /**
     * Releases the resource of the given element at the (optional)
     * FCS queue controller.
     */
    protected final void release(int nInstanceCount, Object item)
        throws FCSException
   {
        m_FCSQueCtrl.release(((WIPObject) item).getWIPKey());

    }

    /**
     * Passes the new descriptor on only when it differs, and does nothing without a controller.
     */
    public void update(FCSDescriptor newdesc)
        throws FCSException
    {
        // Only update the queue controller when the descriptor changed.

        if (m_FCSQueCtrl != null
            && !m_FCSQueCtrl.getQueDesc().isEqual(newdesc))
            m_FCSQueCtrl.update(newdesc);

    }

    public FCSDescriptor getFCSDescriptor()
    {
        return  (m_FCSQueCtrl != null)? m_FCSQueCtrl.getQueDesc() : null;

    }

    public Object stats()
            throws FCSException
    {
        return  (m_FCSQueCtrl != null)? m_FCSQueCtrl.stats() : null;
    }

   /**
    * Initiates the flowcontrol activities.
    */
    public void beginQueInit() throws FCSException
    {
        if (m_FCSQueCtrl != null)
            m_FCSQueCtrl.beginQueInit();

    }

    // Completes queue initialization with the rebuilt instances.
    public void endQueInit(CxVector rebuildInstances) throws FCSException
    {
        if (m_FCSQueCtrl != null)
            m_FCSQueCtrl.endQueInit(rebuildInstances);

    }

    // Notify threads waiting on the FCS queue controller.
    public void notifyFCSWaiters()
    {
        if (m_FCSQueCtrl != null)
            m_FCSQueCtrl.notifyWaiters();

    }

}
