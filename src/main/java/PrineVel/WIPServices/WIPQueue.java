package PrineVel.WIPServices;

import Collaboration.LLBP.LLBPContextManager;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxStringBuffer;
import PrineVel.CxVector;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.MethodNotImplementedException;
import PrineVel.Exceptions.MsgDrvException;
import PrineVel.Exceptions.PersistentBusObjStateException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.RecoveringDeliveryItem;
import PrineVel.Tracing.TraceObject;
import PrineVel.CxMsgFormat;

import FlowControl.FCSDescriptor;
import FlowControl.FCSException;
import FlowControl.FCSQueController;
import FlowControl.FCSResource;

import java.util.Enumeration;

// Work-in-progress queue. Objects wait in wipQ until they are peeked; they then
// stay in deleteQ while being worked on until they are dequeued or restored.

public class WIPQueue extends FCSResource implements WIPQueueable
{

	private static final        String        copyright   = "(C) Copyright Sample Systems 1997, 2003.";
	private String name;
	private CxVector wipQ;
	private CircularQueue deleteQ;
	private boolean wipEnabled;
	static private TraceObject myTrace;
	private boolean isInServerBootup = false;

 	// FCS specific
	private FCSQueController	m_FCSQueCtrl;

	// constructor
	public WIPQueue(String nm)
	{
		name     = nm;
		wipQ     = new CxVector();
		deleteQ  = new CircularQueue();
		wipEnabled = EngineGlobals.getWIPEnabled();
		
		// myTrace is static, so each new queue reassigns the same shared trace object.
		myTrace = CxContext.trace.getMyTraceObject("EVENT_MANAGEMENT");

	}

 	// FCS specific
	public WIPQueue(String nm, FCSQueController pController) 
	{
		this(nm);
		this.m_FCSQueCtrl = pController;
	}

	// FCS specific
	// Returns true if the element is enqueued else returns false. 
	public boolean enqueue(WIPObject wipObj) throws WIPException
	{
		boolean bEnqueued = true;
		
		// FCS specific
		// With a flow controller, acquire a slot for the object first;
		// acquire may block until the FCS limits allow it.
		if (m_FCSQueCtrl != null)
		{
			try
			{ 
				// Resubmitted events are not acquired again.
				bEnqueued = (wipObj.getWIPKey().isReSubmitted())? true: acquire(1,wipObj);
			} catch(FCSException interChngEx)
			{
				CxExceptionObject cxObj = CxContext.msgs.generateMsg(46010, 
					CxMsgFormat.XRD_ERROR,
					/*Fcs Resource */m_FCSQueCtrl.getQueDesc().getName(),
					/*Exception */interChngEx.getMessage());
				throw new WIPException(cxObj);
			} 
			catch (InterruptedException e) 
			{
				CxExceptionObject cxObj = CxContext.msgs.generateMsg(46010, 
			 	CxMsgFormat.XRD_ERROR,
			 	/*Fcs Resource */m_FCSQueCtrl.getQueDesc().getName(),
			 	/*Exception */e.getMessage());
				throw new WIPException(cxObj);
			}
		}
		// When acquire refuses the slot the object is not added and false is returned.
		if (bEnqueued)
		{
			synchronized(this)
			{ 
				wipQ.addElement(wipObj);
				notify(); // wake a thread waiting in peek
			}
		}

		return bEnqueued;
	}

	// Inserts the object at the front of the queue.
	public void enqueueFront(WIPObject wipObj) throws WIPException
	{
		boolean bEnqueued = true; 

		// FCS specific
		// With a flow controller, acquire a slot for the object first;
		// acquire may block until the FCS limits allow it.
		if (m_FCSQueCtrl != null)
		{
			try
			{ 
				// Resubmitted events are not acquired again.
				bEnqueued = (wipObj.getWIPKey().isReSubmitted())? true: acquire(1,wipObj);
			} catch(FCSException interChngEx)
			{
				CxExceptionObject cxObj = CxContext.msgs.generateMsg(46010, 
					CxMsgFormat.XRD_ERROR,
					/*Fcs Resource */m_FCSQueCtrl.getQueDesc().getName(),
					/*Exception */interChngEx.getMessage());
				throw new WIPException(cxObj);
			} 
			catch (InterruptedException e) 
			{
				CxExceptionObject wipExceptObj = CxContext.msgs.generateMsg(46010, 
			 	CxMsgFormat.XRD_ERROR,
			 	/*Fcs Resource */m_FCSQueCtrl.getQueDesc().getName(),
			 	/*Exception */e.getMessage());
				throw new WIPException(wipExceptObj);
			}
		}

		if (bEnqueued)
		{
			synchronized(this)
			{ 
				// Inserted at index 0, so this object is the next one peek returns.
				wipQ.insertElementAt(wipObj, 0);
				notify(); // wake a thread waiting in peek
			}
		}
	}

	public void dequeue(WIPObject wipObj) throws WIPException
	{

		boolean success = false;

		synchronized(this)
		{
			try
			{
				// removeNode reports whether the node was actually there; only then is the FCS
				// slot released, so a repeated dequeue does not release twice.
				success = deleteQ.removeNode((CircularQueue.Node)wipObj.getWIPQHandle());
			}
			catch (MethodNotImplementedException ex)
			{
				CxContext.log.logMsg("Method getWIPQHandle is not implemented");
			}
		}
		
		// Release the FCS slot held by the removed object
		if(null != m_FCSQueCtrl 
		   && success)
		{
			try 
			{
				release(1,wipObj);
			} catch (FCSException f) {
				CxExceptionObject cxObj = CxContext.msgs.generateMsg(46022, 
			 		CxMsgFormat.XRD_ERROR, 
			 		/*Fcs Resource */m_FCSQueCtrl.getQueDesc().getName(),
					/*Exception */f.getMessage()
				); 
				CxContext.log.logMsg(cxObj);
			}

		}
	}

	// Restore the Event from the Delete Queue to the front of the Work Queue.

	public synchronized void restore(WIPObject wipObj)
    {
		try
		{
			// The object goes back to the front, ahead of objects that were never peeked. No FCS
			// slot is released here, since the object stays queued.
			deleteQ.removeNode((CircularQueue.Node)wipObj.getWIPQHandle());
			wipQ.insertElementAt(wipObj, 0);
			notify(); // Que is not empty, notify any waiters
		}
		catch (MethodNotImplementedException ex)
		{
			CxContext.log.logMsg("Method getWIPQHandle is not implemented");
		}
        
    }

	// Restore All. Restore any Events pending in the Delete que to Work Q
	public synchronized void restoreAll()
	{
		WIPObject restoreObj = null;
		// Size is read once because each restore removes one node from deleteQ. Taking the last
		// element and inserting it at the front keeps the order: deleteQ A,B,C restores C, then B,
		// then A, leaving wipQ starting A,B,C.
		int size = deleteQ.size();
		for (int i = 0; i < size; i++)
		{
			restoreObj = deleteQ.lastElement();
			restore(restoreObj);
		}
	}

	//peek()
	// this method also will enqueue it on the delete q 
	// - to be removed from the q when txn is commited
	public synchronized WIPObject peek(boolean wait) throws WIPException
	{

		// Loop rather than a single wait so that a spurious wakeup, or another consumer taking the
		// only object first, sends the thread back to waiting. An interrupt clears wait, so the
		// next pass returns null if the queue is still empty.
		while(wipQ.size() <=0)
		{
			if(wait ==false)
			{
				return null;
			}
			else
			{
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{
					wait = false;
				}
			}
		}
		

		try{

			WIPObject lobj = (WIPObject) wipQ.firstElement();
			CircularQueue.Node node;
			// The object goes onto deleteQ before it leaves wipQ, so at no point is it on neither
			// queue; a failure here leaves it at the head of wipQ.
			node = deleteQ.addElement(lobj); 

			{
				try{

					// set the reference to the node in the delete queue
					// to get the object back from its correct location.
					lobj.setWIPQHandle(node);
				}
				catch (MethodNotImplementedException ex)
				{
					CxContext.log.logMsg("Method setWIPQHandle is not implemented");
				}
				
			}
			
			// Only removed after the handle is set; the object stays "being worked on" in deleteQ
			// until dequeue or restore.
			wipQ.removeElementAt(0);
			
			if (myTrace.isEnabled( 2 )) 
			{
				CxStringBuffer cxSBuff = new CxStringBuffer();
				cxSBuff.append("status for WIP Queue= ").append(name).append("\n");
				cxSBuff.append("Number of undelivered events =").append(new Integer(wipQ.size()).toString()).append("\n");

				// deleteQ is never empty here because an element was just added, so firstElement
				// and lastElement are both available.
				WIPObject wipObj1 = deleteQ.firstElement();
				WIPObject wipObj2 = deleteQ.lastElement();
				WIPKey wipKey1 = wipObj1.getWIPKey();
				WIPKey wipKey2 = wipObj2.getWIPKey();
				
				if (wipKey1 != null)
				{
					cxSBuff.append("Number of Events being worked on =").append(new Integer(deleteQ.size()).toString()).append(", first= ");				
					cxSBuff.append(new Integer(wipKey1.getIndex()).toString()).append(", last= ").append(new Integer(wipKey2.getIndex()).toString()).append("\n");
				}
				else
					cxSBuff.append("Number of Events being worked on =").append(new Integer(deleteQ.size()).toString()).append("\n");

				CxContext.trace.write("EVENT_MANAGEMENT", "      ", cxSBuff.toString());

			}
			return lobj;

		}catch(ArrayIndexOutOfBoundsException e)
		{
			throw new WIPException(CxContext.msgs.generateMsg(1701, CxMsgFormat.XRD_INT_FATAL, e.getMessage()));

		}

	}


	
	public void delete(WIPObject wipObj) throws WIPException
	{
		WIPQueue.delete(this, wipObj);
	}


	// Deletes a delivered event from the WIP store. When the last reference is gone,
	// the event is removed from the persistent queue (optimized WIP with a message context)
	// and its state record and persistent object are deleted; otherwise only the state
	// record is removed.
	// Events with status 2, 4 or 6 are instead kept for recovery and registered with
	// the submission manager:
	//		1. Optimized WIP without a queue: insert the recovery record (update on failure)
	//		   and update the WIP object.
	//		2. Otherwise: update the recovery record and the WIP object (insert on failure).
	// Nothing is done when WIP is disabled.
	static public void delete(WIPQueue wipQ, WIPObject wipObj) throws WIPException
	{
		WIPKey wipKey = wipObj.getWIPKey();
		myTrace = CxContext.trace.getMyTraceObject("EVENT_MANAGEMENT");
		
		if (myTrace.isEnabled( 2 )) 
			CxContext.trace.write("EVENT_MANAGEMENT", "      ", "Begin deleting event from WIP");	
			
		// Delete the record only if it is not pending or deferred for recovery
		if ((wipObj.getWIPObjectStatus() != WIPObject.WIPOBJECT_STATUS_PENDING && wipObj.getWIPObjectStatus() != WIPObject.WIPOBJECT_STATUS_DEFERRED_RECOVERY &&
				wipObj.getWIPObjectStatus() != WIPObject.WIPOBJECT_STATUS_SVCALL_IN_TRANSIT) && EngineGlobals.getWIPEnabled() == true)
		{
			int objRefCount = wipKey.getStateRefCount(); 
		
			// Without a queue the count is read but not decremented, so the object is deleted only
			// if its count is already 0.
			if (wipQ != null)
				objRefCount = wipKey.decStateRefCount();
				
			if (myTrace.isEnabled( 2 )) 
				CxContext.trace.write("EVENT_MANAGEMENT", "      ", "object reference count is " + new Integer(objRefCount).toString());

			// A negative count matches neither branch and nothing is deleted.
			if (objRefCount == 0)
			{
				// Remove the event from persistent queue for optimized WIP
				if (EngineGlobals.optimizedWIP && wipKey.getMsgContext() != null
						&& wipKey.getMsgContext().getMsgContext() != null)
				{
					try
					{
						if (myTrace.isEnabled( 2 )) 
							CxContext.trace.write("EVENT_MANAGEMENT", "      ", "Removing event from persistent queue.");	

						MsgContext msgContext = wipKey.getMsgContext();
						wipKey.getSessionHdl().dequeueMsg(msgContext);
					}
					catch (MsgDrvException msgDrv)
					{
						// Couldn't delete the event. Restore the object reference count so that it can be processed again.
						wipKey.incStateRefCount();
						throw new WIPException(msgDrv.getExceptionObject()); 
					}
				}

				if (myTrace.isEnabled( 2 )) 
					CxContext.trace.write("EVENT_MANAGEMENT", "      ", "deleting event state record and persistent object.");	
					
				// Delete the persistent event state
				WIPTran tran = new WIPTran();
				tran.beginWIPTran();
				tran.dequeue(wipQ, wipObj);
				tran.delete(wipObj);
				tran.commitWIPTran();
				tran = null;
			}
			else if (objRefCount > 0)
			{
				if (myTrace.isEnabled( 2 )) 
					CxContext.trace.write("EVENT_MANAGEMENT", "      ", "deleting event state record.");	

				WIPTran tran = new WIPTran();
				tran.beginWIPTran();
				tran.dequeue(wipQ, wipObj);
				tran.commitWIPTran();
				tran = null;
			}
		} 
		else if(EngineGlobals.getWIPEnabled() == true)
		{			
			if (myTrace.isEnabled( 2 )) 
				CxContext.trace.write("EVENT_MANAGEMENT", "      ", "Event is either pending or Deferred for recovery. Try to register event with ESM.");
			
			String clientName = "";
			String connName 	= "";
			int    evtId = 0;
			
			
			try
			{
				WIPTran tran = null;
				
				connName 	= wipKey.getConnectorName();
				evtId 		= wipKey.getIndex();
								
				// The registered client is the queue name, or the connector name when no queue is
				// given.
				if (wipQ != null)
					clientName = wipQ.getName();
				else
					clientName = connName;				
	
				// The following is in support of optimized WIP.
				if (wipQ == null && EngineGlobals.optimizedWIP)
				{
					try
					{											
						// Insert the recovery record
						tran = new WIPTran();
						tran.beginWIPTran();
						tran.enqueue(wipQ, wipObj);
						
						// Update WIPObject 
						tran.updateWipObject(wipObj);
						tran.commitWIPTran();
						tran = null;
					}
					catch (InterchangeExceptions insException)
					{
						// An exception occurred while trying to do insert.  Now try update
						
						CxVector argsArray = new CxVector(6);
						argsArray.addElement("insert");
						argsArray.addElement("update");
						argsArray.addElement(clientName);
						argsArray.addElement(connName);
						argsArray.addElement(new Integer(evtId).toString());
						argsArray.addElement(insException.getMessage()); 

						CxContext.log.logMsg(CxContext.msgs.generateMsg(1717, CxMsgFormat.XRD_INFO, argsArray));

						// Update the recovery record
						tran = new WIPTran();
						tran.beginWIPTran();
						tran.update(wipQ, wipObj);
						tran.commitWIPTran();
						tran = null;
					}
				}
				else
				{
					try
					{
						// Update the recovery record
						tran = new WIPTran();
						tran.beginWIPTran();
						tran.update(wipQ, wipObj);
						tran.updateWipObject(wipObj);
						tran.commitWIPTran();
						tran = null;
					}
					catch (InterchangeExceptions updException)
					{
						// An exception occurred while trying to do update.  Now try insert
						
						CxVector argsArray = new CxVector(6);
						argsArray.addElement("update");
						argsArray.addElement("insert");
						argsArray.addElement(clientName);
						argsArray.addElement(connName);
						argsArray.addElement(new Integer(evtId).toString());
						argsArray.addElement(updException.getMessage()); 

						CxContext.log.logMsg(CxContext.msgs.generateMsg(1717, CxMsgFormat.XRD_INFO, argsArray));

						tran = new WIPTran();
						tran.beginWIPTran();
						tran.enqueue(wipQ, wipObj);
						// The fallback insert does not also update the WIP object.
						tran.commitWIPTran();
						tran = null;
					}
				}			
				
				// Registration happens only after the recovery record is stored; it is skipped if
				// both attempts failed.
				EngineGlobals.getEngine().getSubmissionManager().registerEvent(clientName, connName, evtId);

				// Remove the object from the work queue
				if (wipQ != null)
					wipQ.dequeue(wipObj);
			}
			catch (InterchangeExceptions deleteException)
			{
				// An exception occurred while trying to do update and insert.  Log a message and rethrow.
				
				CxExceptionObject excpObj = CxContext.msgs.generateMsg(1716, 
																		CxMsgFormat.XRD_ERROR, 
																		clientName,
																		connName,
																		new Integer(evtId).toString(), 
																		deleteException.getMessage()); 

				CxContext.log.logMsg(excpObj);
				WIPException wipExcp = new WIPException(excpObj);
				
				throw wipExcp;
			}
		}
		
		if (myTrace.isEnabled( 2 )) 
			CxContext.trace.write("EVENT_MANAGEMENT", "      ", "Finish deleting event from WIP");	
	}

	
	public void loadWIPQueue() throws WIPException
	{
		loadWIPQueue(false);
	}
	
	public void loadWIPQueue(boolean bConnectorStartup) throws WIPException
	{
		loadWIPQueue(bConnectorStartup, false);
	}
	
	// Method to load the WIP queue with persisted objects.
	public void loadWIPQueue(boolean bConnectorStartup, boolean bServerBootup) throws WIPException
	{
		// Set for the duration of the load so redeliverLLBP passes it to the context manager; the
		// finally block clears it on every exit, including the early return and exceptions.
		isInServerBootup = bServerBootup;
		
		try
		{	
			// Move the persisted states of this queue's events to their recovery states
			PersistentSession session = null;
			
			if (EngineGlobals.getWIPEnabled() == false)
				return;
			
			EngineGlobals.getEngine();
			PersistentWIP wipObj = new PersistentWIP();
			
			CxVector peMgrLLBPs = null;
			
			PersistentBusObjState bosObj = new PersistentBusObjState();
			CxVector argsArray = null;
			try
			{
				session = EngineGlobals.getPersistentSession(0);
			}
			catch (InterchangeExceptions cxExcpObj)
			{
				argsArray = new CxVector(1);
				argsArray.addElement(name);
				throw new WIPException(CxContext.msgs.generateMsg(2000, 
																	CxMsgFormat.XRD_FATAL, 
																	argsArray, 
																	cxExcpObj.getMessage()));
			}

			try
			{ 
				argsArray = new CxVector(3);
				// The four state moves share one unit of work; any failure rolls them all back and
				// releases the session before the WIPException is raised.
				session.beginWork();
				argsArray.addElement(new Integer(2));
				argsArray.addElement(name);
				argsArray.addElement(new Integer(3));
				bosObj.updateWIPState(session, argsArray, (short) 2);
				
				argsArray.setElementAt(new Integer(4), 0);
				argsArray.setElementAt(new Integer(5), 2);
				bosObj.updateWIPState(session, argsArray, (short) 2);
				
				argsArray.setElementAt(new Integer(6), 0);
				argsArray.setElementAt(new Integer(8), 2);
				bosObj.updateWIPState(session, argsArray, (short) 2);
				
				argsArray.setElementAt(new Integer(7), 2);
				bosObj.updateWIPState(session, argsArray, (short) 2);
				
				session.commit();
			}
			catch (InterchangeExceptions persObjEx)
			{
				try
				{
					// A rollback failure is ignored so that the original cause is the one
					// reported.
					if (session.inTransaction())
						session.rollback();
				}
				catch (PersistentSessionException e)
				{
				}
					
				session.release();
				session = null;
				argsArray = new CxVector(1);
				argsArray.addElement(name);

				throw new WIPException(CxContext.msgs.generateMsg(1725, 
						CxMsgFormat.XRD_FATAL, 
						argsArray, 
						persObjEx.getMessage()));
			}
			
			session.release();
			session = null;

			// Recover the events owned by this queue
			peMgrLLBPs = new CxVector();
			PersistentBusObjState pBOS = new PersistentBusObjState();
			
			try{
				// Recovery events are loaded by queue name, so only events owned by this queue are
				// redelivered.
				pBOS.loadRecoveryEventsByOwner(peMgrLLBPs,name);
			}       
			catch(PersistentBusObjStateException persObjEx)
			{       
				argsArray = new CxVector(1);
				argsArray.addElement(name);

				throw new WIPException(CxContext.msgs.generateMsg(1708,
						CxMsgFormat.XRD_FATAL,
						argsArray,
						persObjEx.getMessage()));
			}
		
			WIPEventReader wipReader = new WIPEventReader();
			wipReader.setWIPQueue(this);
			wipReader.recoverPersistedEvents(bConnectorStartup, peMgrLLBPs);
		}finally
		{
			isInServerBootup = false;
		}
	}

	/** Hands a recovered item to the LLBP context manager for redelivery. */
	void redeliverLLBP(RecoveringDeliveryItem item) throws WIPException
	{
		try
		{
			LLBPContextManager.getInstance().deliverRecoveredItem(item, isInServerBootup, this);
		} catch(InterchangeExceptions ex)
		{
			throw new WIPException(ex.getExceptionObject());
		}

	}

	
	
	// Counts the events with status 1 (in process)
	private int getWorkingEventCount(CxVector llbProcess)
	{
		Object tempObj = null;
		PersistentBusObjState llbProc = null;
		int workingEventCount = 0;
		
		for (Enumeration enumLLBPs = llbProcess.elements(); enumLLBPs.hasMoreElements();)
		{
			tempObj = enumLLBPs.nextElement();
			llbProc = (PersistentBusObjState) tempObj;
			
			if (llbProc.getStatus() == WIPObject.WIPOBJECT_STATUS_WORKING)
				workingEventCount++;
		}
				
		return workingEventCount;
	}
	
	// Updates the state of the event to deferred (status 4)
	public void updateAllInProgressToDeferredState(DeliveryItem wipProcessingObj)
	{
		try
		{
			WIPTran tran = new WIPTran();
			tran.beginWIPTran();
			// The status is set on the object before the update, so the stored record is written
			// as deferred.
			wipProcessingObj.setWIPObjectStatus(WIPObject.WIPOBJECT_STATUS_DEFERRED_RECOVERY);
			wipProcessingObj.setWIPObjectMessage("Event marked for Deferred Recovery");
			tran.update(this, wipProcessingObj);
			tran.updateWipObject(wipProcessingObj);
			tran.commitWIPTran();
			tran = null;
		}
		catch (WIPException excp)
		{
			CxContext.log.logMsg(	1, 
									name, 
									CxContext.msgs.generateMsg(	11058, 
																CxMsgFormat.XRD_ERROR, 
																wipProcessingObj.getContent().getName(),
																wipProcessingObj.getContent().getVerb(),
																wipProcessingObj.getContent().getPrintableKeys(),
																excp.getMessage()));
			// A failed deferral is not returned to the caller; the engine is shut down instead.
			EngineGlobals.getEngine().IshutdownImmediate(); // shutdown the engine
		}
	}	

	// FCS specific
	public String getName() 
	{
		return name;
	}

	// FCS specific
	/** @param obj the WIPObject whose key is passed to the FCS controller **/
	protected final boolean acquire(int resources, Object obj) throws FCSException, InterruptedException
	{
		// Callers must check that a controller is set; enqueue and enqueueFront do so before
		// calling.
		return m_FCSQueCtrl.acquire(((WIPObject)obj).getWIPKey());
	}

	// FCS specific
	/** @param obj the WIPObject whose key is passed to the FCS controller **/
	public final void release(int resources, Object obj) throws FCSException
	{
		// Safe to call without a controller; it then does nothing.
		if (m_FCSQueCtrl != null) m_FCSQueCtrl.release(((WIPObject)obj).getWIPKey());
	}

	// FCS specific
	public void update(FCSDescriptor desc) throws FCSException
	{
		if (m_FCSQueCtrl != null)
		{
			// The controller is only updated when the descriptor differs from its current one.
			if (!m_FCSQueCtrl.getQueDesc().isEqual(desc))
			{
				// Pass the changed descriptor to the controller
				m_FCSQueCtrl.update(desc);
			}
		}
	}

	// FCS specific
	public FCSDescriptor getFCSDescriptor()
	{
		// Null when no controller is set, as is stats.
		return (m_FCSQueCtrl != null)? m_FCSQueCtrl.getQueDesc():null;
	}

	// FCS specific
	public Object stats() throws FCSException 
	{
		return (m_FCSQueCtrl != null)? m_FCSQueCtrl.stats():null;
	}

	// FCS specific
	/** @param obj the WIPObject whose key is passed to the FCS controller **/
	public boolean isAvailable(Object obj)
	{
		// Without a controller every object is available; with one, an FCS error or interrupt is
		// logged and reported as not available.
		boolean bavail = false;

		if (m_FCSQueCtrl != null)
		{
			try
			{ 
				bavail = m_FCSQueCtrl.isAvailable(((WIPObject)obj).getWIPKey());
			} catch(FCSException interChngEx)
			{
				CxExceptionObject cxObj = CxContext.msgs.generateMsg(46010, 
					CxMsgFormat.XRD_ERROR,
					/*Fcs Resource */getFCSDescriptor().getName(),
					/*Exception */interChngEx.getMessage());
				CxContext.log.logMsg(cxObj);
			}
			catch (InterruptedException e) 
			{
				CxExceptionObject cxObj = CxContext.msgs.generateMsg(46010, 
					CxMsgFormat.XRD_ERROR,
					/*Fcs Resource */getFCSDescriptor().getName(),
					/*Exception */e.getMessage());
				CxContext.log.logMsg(cxObj);
			}
		}
		else
			bavail = true;

		return bavail;
	}

	// FCS specific
	public void beginQueInit() throws FCSException
	{
		if(m_FCSQueCtrl != null)
			m_FCSQueCtrl.beginQueInit();
	}

	// FCS specific
	public void endQueInit(CxVector vec) throws FCSException
	{
		if(m_FCSQueCtrl != null) m_FCSQueCtrl.endQueInit(vec);
	}


	// FCS specific
	// Wakes the threads waiting on the FCS controller.
	public void notifyFCSWaiters()
	{
		if(m_FCSQueCtrl != null) m_FCSQueCtrl.notifyWaiters();
	}

}
