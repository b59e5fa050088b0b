/*
 * Runs one collaboration's event intake and its in-doubt transaction recovery. run() has two
 * modes, chosen by spawnParentThread. In parent mode it builds the worker ThreadPool, signals
 * childrenSpawnedSema, then blocks on mStopParent until ShutDownGraceful wakes it. In handler mode
 * it waits until the collaboration is loaded, then repeatedly peeks delivery items from the WIP
 * queue, marks them in progress and passes them to chkStateNEnq. chkStateNEnq waits out suspension
 * and routes each item to the instance queue or the pool, whose callback rebuilds empty items
 * before calling work. The indoubtTrans vector, guarded by its own monitor, holds transactions
 * whose compensation steps session-token holders can inspect, edit, pop or run; once none remain,
 * the collaboration group is resumed.
 */
package Collaboration;

import Collaboration.LLBP.LLBPContextManager;

import Connector.BusObjManager;
import PrineVel.BusObjAndSpecSerializer;
import PrineVel.BusObjConsumer;
import PrineVel.BusObjPublisher;
import PrineVel.BusObjSubscriber;
import PrineVel.BusinessObject;
import PrineVel.Configurable;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxVector;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.IQClient;
import PrineVel.EventSequencing.InstanceQueue;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.MapFailureException;
import PrineVel.FlowExecContext;
import PrineVel.PersistentServices.PersistentBusinessObject;
import PrineVel.RecoveringDeliveryItem;
import PrineVel.Scheduling.SchedulerCallback;
import PrineVel.SubmissionClientInterface;
import PrineVel.SystemManagement.LongMonitor;
import PrineVel.SystemManagement.MonitorConstants;
import PrineVel.ThreadingServices.MaxQueueDepthException;
import PrineVel.ThreadingServices.ThreadCallback;
import PrineVel.ThreadingServices.ThreadPool;
import PrineVel.ThreadingServices.ThreadPoolMonitorConstants;
import PrineVel.ThreadingServices.ThreadPoolThread;
import PrineVel.WIPServices.WIPDanglingMessageContextException;
import PrineVel.WIPServices.WIPException;
import PrineVel.WIPServices.WIPKey;
import PrineVel.WIPServices.WIPObject;
import PrineVel.WIPServices.WIPQueue;
import PrineVel.WIPServices.WIPUtility;
import FlowControl.FCSStateListener;

import Server.CxCollabShutDownCallBack;
import Server.InterchangeObject;
import Server.RepositoryServices.ReposBenchMark;
import Server.TransactionServices.TransactionContext;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * Handles a collaboration: loading, unloading and executing it.
 */
public class CollaborationManager extends InterchangeObject
  	    implements  BusObjConsumer,  //implemented so able to hook up into eventing.
  				BusObjSubscriber,
  				BusObjPublisher, //so that a collaboration can be subscriber or publisher for other busobjs
 				SubmissionClientInterface, //interface so that an external can ask engine to submit some busobj
				IQClient, // caller iface used by IQ
				SchedulerCallback,
				Runnable,
				MonitorConstants,
				ThreadPoolMonitorConstants,
				EventSequencingDestination,
				Configurable,
                FCSStateListener
{
	/**
	 * Names the worker pool and appears in trace output, log messages and the flow status entries
	 * added before work.
	 */
	private String collaborationName;
	private String msgPrefix;
	/**
	 * Items are peeked from this queue by the handler loop and deleted in deleteWIPItem, and its
	 * name is used when mapping recovered business objects.
	 */
	private WIPQueue wipQ;
	/**
	 * Items go through this queue only when it is non-null and event sequencing is enabled;
	 * otherwise they go straight to the pool.
	 */
	private InstanceQueue instanceQueue;
	private ReposBenchMark benchConfigObj;
	/**
	 * Assigned only in run's parent mode, so enqueueWork and benchSample need that mode to have
	 * run first.
	 */
	private ThreadPool workerGroup;
	LongMonitor accessEventsMonitor;
	/**
	 * The parent thread sets childrenspawned under this monitor and then notifies it, once
	 * workerGroup exists.
	 */
	private Object childrenSpawnedSema;
	private boolean spawnParentThread;
	private boolean childrenspawned;
/**
 * Ends the handler loop, and also ends the thread when it is interrupted while waiting for the
 * loaded state.
 */
private boolean stopWipHandlerThread = false;
	int threadLinger;

    /**
     * This flag and the callback are written before WakeUpParentForStop takes mStopParent, so the
     * woken parent sees both.
     */
    private boolean mRequestServerGracefulShutDown;
    private CxCollabShutDownCallBack mShutDownCallBack;
    private Object mStopParent;
    /**
     * A wake-up flag checked in a loop, so a notify sent before the parent starts waiting is not
     * lost.
     */
    private boolean mStopParentWoken;

    public void run()
    {
	        DeliveryItem event  = null;
	try {
           // The parent thread only builds the pool and waits for shutdown. It never reads the WIP
           // queue.
           if (spawnParentThread) {
               // Core size is half the maximum, rounded up. For example, maxNumThreads 5 gives 5/2
               // + 5%2 = 2 + 1 = 3 core threads and 5 at most.
               workerGroup  = new ThreadPool(collaborationName, (maxNumThreads/2) +
                                             maxNumThreads%2, maxNumThreads,
                                             -1L, threadLinger);
               // The flag is set under the same monitor before notify, so a waiter that checks
               // childrenspawned cannot miss the signal.
               synchronized(childrenSpawnedSema) {
                   childrenspawned = true;
                   childrenSpawnedSema.notify();
               }
               // Blocks until shutdown. The return keeps the parent from falling through into the
               // WIP loop.
               WaitForRequestShutDown();
               return;
           }
           // Handler mode waits on this object's monitor until loaded. An interrupt ends the
           // thread only if a stop was requested, otherwise it waits again.
           synchronized (this) {
               while (!isLoaded()) {
                   try {
                       wait();
                   } catch (InterruptedException ie) {
                       if (stopWipHandlerThread) {
                           return;
                       }//End internal if
                   }//End internal try
               }//End while
           }//End internal synchronized block

	   while ((!stopWipHandlerThread)){

          try {
              event = null;
              // A null result restarts the loop, so the stop flag is rechecked before the next
              // peek.
              event = (DeliveryItem) wipQ.peek(true);
              if (event == null) {
                  continue;
              }
              // Status 1 marks the item as in progress. deleteWIPItem deletes only items with this
              // status.
              event.setStatus(1); // enable work status check
              event.setEventSequencingDestination(this);
              // set the Flow Context for rest of the work processing
              CxContext.setFlowContext(event.getFlowExecContext());
          }//end internal try
          catch (WIPException e) {
              // If peek fails, event stays null, so nothing is enqueued on this pass. The whole
              // collaboration group is suspended.
              CxExceptionObject msg = CxContext.msgs.generateMsg(11057, 6, e.getMessage());
              CxContext.log.logMsg(1,msgPrefix, msg.getMsg());
              CollaborationGroup.suspendCollabGroup(false, this);
          }
          catch (Exception e) {
              CxContext.log.logMsg(1, msgPrefix, msgPrefix+": WIPQ handler: ignored exception: "+e.getMessage());
          }

        // May block inside chkStateNEnq while the collaboration is suspended.
        if (event != null)
            chkStateNEnq(event);
        } //outside stop wipqhandler loop

	    } //end external try
	catch (OutOfMemoryError e) {
	    //We are running out of memory...
	    // Try to see if we can log this...
	    try {
		// An OutOfMemoryError is logged if possible, and a second one thrown while logging is
		// swallowed. The JVM then exits with -1.
		CxContext.log.logMsg(e);
	    }
	    catch (OutOfMemoryError e1) {
		//Nothing else we can do...
	    }
	    while (true) //loop forever!
		System.exit(-1);
	}
	catch (Throwable e)
	{
	    //In case if it is a JVM error, let us make sure to log it...
	    CxContext.log.logMsg(e);
	}
    }

    /**
     * Waits until a shutdown is requested, then stops the WIP handler
     * and unloads the children.
     */
    public void WaitForRequestShutDown()
    {
        try {
            synchronized(mStopParent)
            {
                // The loop rechecks the flag, so a spurious wakeup does not proceed and an early
                // notify is still seen.
                while (!mStopParentWoken)
                    mStopParent.wait();
                // Reset so that a later call blocks again until the next wake-up.
                mStopParentWoken = false;
            }
        }
        catch (InterruptedException ie)
        {
            CxContext.log.logMsg(ie);
        }

        // Only the graceful path deactivates first. A deactivation failure is logged and the
        // callback is still decremented, so the server's count of collaborations to shut still
        // drops.
        if(mRequestServerGracefulShutDown)
        {
           try
           {
                deactivate(true,false);
           }
           catch (Exception e)
           {
                CxContext.log.logMsg(e);
           }

            mShutDownCallBack.DecrementCollabsToShut();
        }

        // Reached after a wake-up or an interrupt. The WIP handler stops before the children are
        // unloaded.
        stopWipHandler();
        uninit(); //unload all children.
    }

    public void ShutDownGraceful(CxCollabShutDownCallBack inCallBack)
    {
        mRequestServerGracefulShutDown = true;
        mShutDownCallBack = inCallBack;

        WakeUpParentForStop();
    }

    private void WakeUpParentForStop()
    {
        synchronized(mStopParent)
        {
            mStopParentWoken = true;
            mStopParent.notify();
        }
    }


  /**
    * Enqueue the DeliveryItem from the WIPQ on the IQ or the threadpool.
    *
    * @return true if collaboration is in loaded state and
    * 		  else returns false.
    * @param event the DeliveryItem in WIPQ
    */
 public synchronized boolean chkStateNEnq(DeliveryItem event) {
 	
        //check if the state is LOADED
        while(!isLoaded()){
          // When not loaded, the call waits once and returns false after any notify, so this item
          // is not enqueued. An interrupt loops back and rechecks the state.
          try {
            wait();
            return false;
          } catch(InterruptedException ie) {}
        }

        // wait while the collaboration is suspended
        while(isSuspended()){
          try {
                  if(isCollaborationSystemTraceEnabled(1)) {
                     printTrace("collaboration"+ getName()+
                           ". chkStateNEnq: Do not transfer events from WIPQ to "+
                                         "mailbox since Collaboration is SUSPENDED.");
                     }

            // After each wake-up the call returns false if the collaboration was unloaded, and
            // keeps waiting if it is still suspended.
            wait(); // when we get out of this, may be we are still suspendid ...

            // well first check if we are loaded again
            if (!isLoaded()) {
              return false;
            }
          } catch(InterruptedException ie){}
        }

		//if we are here,then queue it into the ThreadPool
		if(CxContext.isEventSequencingEnabled()) {
			// A true result means the instance queue holds the request for later. Otherwise the
			// item goes to the pool at once.
			if(!enqueueOnIQAsync(event))
				enqueueWork(event);
    } else {
      enqueueWork(event);
    }

		// True means the item was handed to the instance queue or the pool.
		return true;
	}

  
    /**
      * enqueue work on owner collaboration group instance queue
	  */

	public boolean enqueueOnIQAsync(DeliveryItem event) {
		// Stays false when there is no instance queue or when sequenceRequest throws, since that
		// exception is swallowed, so the caller falls back to the pool.
		boolean ret = false;
		boolean isCollabActive = isCollaborationSystemTraceEnabled(2);
		if(instanceQueue != null) {
		  if(isCollabActive)
			printTrace("collaboration"+ getName()+
                       ". enqueueOnIQAsync: performing event sequencing \n");
			try {
				// The false argument asks for asynchronous sequencing instead of waiting.
				ret = instanceQueue.sequenceRequest(event,false); // we need asynchronous case
			} catch(InterchangeExceptions ie) {}
			if(isCollabActive && ret) // request will be blocked
				printTrace("collaboration"+ getName()+
						   ". enqueueOnIQAsync: Asynchronous event request must block.\n");
		}
		return ret;
	}
    
  public void enqueueWork(final DeliveryItem d)
  {
    try {
	// The callback runs later on a pool thread, so the thread-local flow context must be set
	// inside it.
	workerGroup.callFromOtherThread(new ThreadCallback() {
		public void callback()
		{
		    DeliveryItem item = d;
		    try {
			// A null result means the event was dropped, or its mapping failure was recorded, so
			// no work is done.
			item = recoverBusinessObject(d);
			if(item == null)
			    return;
			// this runs on a pool thread, so set the
			// FlowExecContext here
			FlowExecContext fc = item.getFlowExecContext();
			// Async responses get no new status entry. All other items record this collaboration
			// before work runs.
			if (!item.isAsyncResponse())
			    fc.addFlowExecStatusEntry(collaborationName,
						      "Collaboration", null);
			CxContext.setFlowContext(fc);
		    }
		    catch (Exception e) {
			// A failure while recovering or setting the context is logged with the pool thread's
			// name, and the item is skipped.
			CxContext.log.logMsg(1,msgPrefix,
					     CxContext.msgs.generateMsg(11141, 1,
									Thread.currentThread().toString(),
									e.getMessage()));
			return;
		    }

		    // The item is assigned to the instance queue before work, so the sequencing state
		    // follows the item being processed.
		    if(CxContext.isEventSequencingEnabled() &&
		       instanceQueue != null) {
			instanceQueue.assignRequest(item);
		    }

		    work(item);

		    // On pool threads the status entry is popped and the thread's flow context is cleared,
		    // so a reused thread does not carry this item's context.
		    if (Thread.currentThread() instanceof ThreadPoolThread) {
			FlowExecContext fc = item.getFlowExecContext();
			fc.removeLastFlowExecStatusEntry();
			fc.unsetBaseFlowExecStatusStackEntry();
			CxContext.unsetFlowContext();
		    }//end internal if.
		}//end callback().
	   });
    } catch (MaxQueueDepthException e) {
	// queue depth exceeded; the item is not enqueued
    }
  }

  	/** Restores the business object of an empty delivery item by mapping
  	 *  it from its WIP entry. Returns null when the event is dropped or
  	 *  its mapping fails and the failure is recorded. */

	private DeliveryItem recoverBusinessObject(Object obj){
	   // Items that already hold content are returned unchanged.
	   DeliveryItem ret = (DeliveryItem)obj;
		if (ret.isEmptyElement()) {
				
			// An empty item with a UUID is rebuilt from its LLBP context, and the object must then
			// be a RecoveringDeliveryItem.
			if(ret.getUUID() != null) {
				return recoverLLBPBusinessObject((RecoveringDeliveryItem)obj);
			}

		BusinessObject busObj = null;
		// The source of an empty item must be a BusObjManager, which reads and maps the stored
		// object by its WIP key.
		BusObjManager mgr = (BusObjManager)ret.getSource();
		BusinessObject businessObj = null;
		WIPKey wipKey = ret.getWIPKey();
		String mapFailMsg = null;
		String ConnName = wipKey.getConnectorName();
		try {
			busObj = mgr.getBusObj(wipKey);
		} catch (WIPDanglingMessageContextException e) {
			// A dangling message context deletes the event's table entries and returns null, so
			// the pool callback skips it.
			CxContext.msgs.generateMsg
				(1724, 
				 5, wipQ.getName(), ConnName, 
				 new Integer(wipKey.getIndex()).toString());
			deleteEventFromTables(wipKey);
			return null;
		}

            	try {
                	// Maps against the WIP queue's name, then records the connector in the
                	// object's flow context.
                	businessObj = mgr.mapBusObj(wipQ.getName(),busObj);
                	businessObj.updateFlowExecContext(ConnName, "Connector", null);
		      	
            	} catch(MapFailureException e){
            	        businessObj = null;
            		mapFailMsg = e.getMessage();
            	}
	      	
		// Covers both a thrown MapFailureException and a null result, in which case mapFailMsg
		// stays null. If writing the failed event fails, that error is logged and ret, still the
		// empty item, is returned.
		if(businessObj == null){
            		try {
            		    WIPUtility.writeFailedEventToTables(wipKey,mapFailMsg,wipQ.getName());
            		    ret = null;
            		} catch (WIPException saveFailure) {
            		    CxContext.log.logMsg(saveFailure.getMessage());
            		}
		} else {
	          ret.setContent(businessObj);
		}
          }	  
          return ret;
        }
    
        private DeliveryItem recoverLLBPBusinessObject(RecoveringDeliveryItem obj)
        {
            return LLBPContextManager.getInstance().recoverDeliveryItem(obj);
        }	
    final void deleteWIPItem(WIPObject obj){
        // Items not marked in progress (status 1) are skipped, and so are items published by a
        // collaboration port.
        DeliveryItem item = (DeliveryItem) obj;

        // only items in progress are deleted
        if (item.getStatus() != 1) {
            return;
        }
        if (item.getSource() instanceof CollaborationPortPublisher) {
            return;
        }

        try {
            wipQ.delete(obj);    
            // Async responses also have their LLBP context deleted once their WIP entry is gone.
            if(item.isAsyncResponse())
            	LLBPContextManager.getInstance().deleteLLBPContext(item);
        } catch (InterchangeExceptions e) {
            // The log names the content's business object, verb and printable keys.
            CxExceptionObject msg;
            msg = CxContext.msgs.generateMsg(11056, 6,
                                                 item.getContent().getName(),
                                                 item.getContent().getVerb(),
            					 item.getContent().getPrintableKeys(),
                                                 e.getMessage());
            CxContext.log.logMsg(1, msgPrefix, msg);

            // a failed delete shuts the engine down
            EngineGlobals.getEngine().IshutdownImmediate();
        }
    }

     public static final void recoveryCompensate(BusinessObject compenMsg, String toName) throws CollaborationException
	{
		// Validates both arguments, looks up the consumer by name, delivers the message
		// synchronously, then turns the response status into success or an exception.
		BusObjConsumer collab;
		DeliveryItem response;
	
		if (compenMsg == null) {
			throw new CollaborationException("ObjectException",
							 CxContext.msgs.generateMsg(
								11112, 6));
		} else if (toName == null) {
			throw new CollaborationException("ObjectException",
							 CxContext.msgs.generateMsg(
								11113, 6));
		}

		try {
			collab = (BusObjConsumer)CollaborationManager.getObject(toName);
		} catch (CxEngineObjectNotFound e) {
			throw new CollaborationException("SystemException",
				CxContext.msgs.generateMsg(
					11111, 6, toName, e.getMessage()));
		}

		response = new DeliveryItem();
		response.setContent(compenMsg);
		try {
			collab.ConsumeSync(response);
		} catch (InterchangeExceptions e) {
			throw new CollaborationException("ConsumerException",
				CxContext.msgs.generateMsg(
					11110, 6, compenMsg.getName(),
					collab.getName(), compenMsg.getName(),
					compenMsg.getVerb(), response.getExceptionMsg()));
		}

		// Any status of zero or more, and also -5, counts as success. For example, status -3
		// throws a ConsumerException whose subtype is getErrorSubType(-3).
		if (response.getStatus() > -1)
			return;
		if (response.getStatus() == -5)
			return;

		throw new CollaborationException("ConsumerException",
			BaseCollaboration.getErrorSubType(response.getStatus()),
			CxContext.msgs.generateMsg(
				11110, 6, compenMsg.getName(),
				collab.getName(), compenMsg.getName(),
				compenMsg.getVerb(), response.getExceptionMsg()));
	}
    /**
     * Stops the WIP handler when this object is garbage collected.
     */
    protected void finalize() {
        stopWipHandler();
    }

      public long benchSample() {
		// The type match ignores case. "AccessThroughputBenchMark" reports the access event
		// counter, and any other type reports the pool's work count.
		if(benchConfigObj.getBenchMarkType().equalsIgnoreCase("AccessThroughputBenchMark"))
			return accessEventsMonitor.value;
		else
			return workerGroup.benchSampleWorkCount();
      }

      public void setSteadyState() {}

  
    public void receiveDelivery(DeliveryItem event){
        Consume(event);
    }

  
    public void PublisherInactive(BusObjPublisher publisher){
    }

   
    public void PublisherActive(BusObjPublisher publisher){

    }

   
    /**
     * Identity comparison. This overloads equals for subscribers and does not override
     * Object.equals.
     */
    public boolean equals(BusObjSubscriber subscriber){
        return this==subscriber;
    }

	
	/**
	 * Holds TransactionContext entries. Its monitor also guards numOfRecoverThread, and
	 * resumeAfterRecovery notifies on it.
	 */
	private CxVector indoubtTrans;
	private int maxNumThreads;
	/**
	 * When true, finishing an in-doubt transaction tries to reactivate and resume the
	 * collaboration group.
	 */
	boolean pauseonTransCollabCompFailure = true;
	//Number of threads that are doing recovery compensation. Once
	//all threads are done, only then enable connectors. For this, we note
	//the work thread is done and there no more recovery compensations in
	//the indoubtTrans vector.
	private int numOfRecoverThread = 0;
	/**
	 * Holding "MAgICtOkEn" means no session is open, and closeSession resets the token to it.
	 */
	private String clientToken = "MAgICtOkEn";
	

	private Enumeration getIndoubtTrans(){
		// getIndoubtTran and getTransactionStates iterate this enumeration while still holding the
		// indoubtTrans monitor, so addIndoubtTran and removeIndoubtTran cannot run mid-iteration.
		synchronized (indoubtTrans) { return indoubtTrans.elements(); }
	}

	/**
	 * A linear search by transaction name. It returns the first match, or null if there is none.
	 */
	private TransactionContext getIndoubtTran(String tranID){
		synchronized (indoubtTrans) {
			TransactionContext trans;
			Enumeration e = getIndoubtTrans();

			while(e.hasMoreElements()) {
				trans = (TransactionContext)e.nextElement();
				if (tranID.equals(trans.getName()))
					return trans;
			}

			return null;
		}
	}

	private void removeIndoubtTran(TransactionContext trans){
		synchronized (indoubtTrans) {
			indoubtTrans.removeElement(trans);
		}
	}

	/**
	 * Persisted states are removed before the transaction leaves the vector, so
	 * resumeAfterRecovery can then see an empty vector.
	 */
	private void finishIndoubtTran(TransactionContext trans) throws InterchangeExceptions {
		trans.removePersistStatesOfIndoubtTran();
		removeIndoubtTran(trans);
		if (pauseonTransCollabCompFailure) {
			resumeAfterRecovery();
		}
	}

	public Enumeration getTransactionStates () throws InterchangeExceptions {

		if (isCollaborationSystemTraceEnabled(5)) {
			printTrace( "start getting transaction contexts for collaboration " +collaborationName );
		}

		synchronized (indoubtTrans) {
			TransactionContext trans;
			Enumeration e = getIndoubtTrans();
			// States are copied into a new Vector, so the result does not change if transactions
			// are added or removed later.
			Vector transetates = new Vector();

			while(e.hasMoreElements()) {
				trans = (TransactionContext)e.nextElement();
				transetates.addElement(trans.getTransactionState());
			}

			return transetates.elements();
		}
	}

	public Enumeration getTransactionSteps(String tranID) throws InterchangeExceptions {
		TransactionContext trans = getIndoubtTran(tranID);

		if (trans != null) {
			return trans.getTransactionSteps();
		} else {

			if (isCollaborationSystemTraceEnabled(2)) {
					printTrace(CxContext.msgs.generateMsg(11121, 4, tranID, collaborationName).getMsg());
				}
		}

		// An unknown tranID yields an empty enumeration and is traced at level 2.
		return (new Vector()).elements();
	}

	public BusinessObject getBusinessObject(String tranID, int cookie, int busIndex) throws InterchangeExceptions {
		TransactionContext trans = getIndoubtTran(tranID);

		if (trans != null) {
			return ((PersistentBusinessObject)trans.getBusObj(busIndex, cookie, true)).getBusinessObject();
		} else {

			if (isCollaborationSystemTraceEnabled(2)) {
					printTrace(CxContext.msgs.generateMsg(11121, 4, tranID, collaborationName).getMsg());
				}
		}

		// An unknown tranID returns null, and getBusObjAndSpec then passes that null on to the
		// serializer.
		return null;
	}

	public void setBusinessObject(String tranID, int cookie, int busIndex, BusinessObject bobj) throws InterchangeExceptions {
		TransactionContext trans = getIndoubtTran(tranID);

		if (trans != null) {
			trans.setBusObj(busIndex, cookie, bobj);
		} else {

			if (isCollaborationSystemTraceEnabled(2)) {
					printTrace(CxContext.msgs.generateMsg(11121, 4, tranID, collaborationName).getMsg());
				}
		}
	}

	public void openSession(String newToken, boolean isConnector) throws InterchangeExceptions {
		// Reopening with the current token does nothing. A different token replaces the current
		// one only if no session is open or the caller is a connector. With "A" open,
		// openSession("B", false) throws and openSession("B", true) takes over.
		if (clientToken.equals(newToken))
			return;

		if (!clientToken.equals("MAgICtOkEn") && !isConnector) {
			throw new CollaborationException("TransactionException",
							 CxContext.msgs.generateMsg(11124, 6, collaborationName));
		}

		clientToken = newToken;
	}

	public void closeSession(String oldToken) throws InterchangeExceptions {
		// Only the current token closes the session. Any other token throws and leaves the session
		// open.
		if (clientToken.equals(oldToken))
			clientToken = "MAgICtOkEn";
		else
			throw new CollaborationException("TransactionException",
							 CxContext.msgs.generateMsg(11124, 6, collaborationName));
	}

	public String getBusObjAndSpec(String tranID, int cookie, int busIndex) throws InterchangeExceptions {
		return BusObjAndSpecSerializer.serialize(getBusinessObject(tranID, cookie, busIndex));
	}

	public void setBusObjAndSpec(String tranID, int cookie, int busIndex, String serializedBO, String newToken) throws InterchangeExceptions {
		BusinessObject bobj;

		// Changes require the open session's token and are refused when no session is open. After
		// closeSession, even passing "MAgICtOkEn" fails the second check.
		if (!newToken.equals(clientToken) || clientToken.equals("MAgICtOkEn"))
			throw new CollaborationException("TransactionException",
							 CxContext.msgs.generateMsg(11124, 6, collaborationName));

		bobj = BusObjAndSpecSerializer.deSerialize(serializedBO);
		
		if(isCollaborationSystemTraceEnabled(5)) {
			printTrace( "set business object : " + collaborationName + " : "+bobj.toStringMessage().toString());
		}
		setBusinessObject(tranID, cookie, busIndex, bobj);
	}

	public void removeIndoubtTran(String tranID, String newToken) throws InterchangeExceptions {
		if (!newToken.equals(clientToken) || clientToken.equals("MAgICtOkEn"))
			throw new CollaborationException("TransactionException",
							 CxContext.msgs.generateMsg(11124, 6, collaborationName));

		TransactionContext trans;

		trans = getIndoubtTran(tranID);

		if (trans != null) {
			if(isCollaborationSystemTraceEnabled(5)) {
				printTrace( "poping all compensation steps: " + collaborationName);
			}
			// Drops all remaining compensation steps without running them.
			finishIndoubtTran(trans);
		} else {

			if (isCollaborationSystemTraceEnabled(2))
				printTrace(CxContext.msgs.generateMsg(11121, 4, tranID, collaborationName).getMsg());
		}
	}

	public void popCompenStep(String tranID, String newToken) throws InterchangeExceptions {
		if (!newToken.equals(clientToken) || clientToken.equals("MAgICtOkEn"))
			throw new CollaborationException("TransactionException",
							 CxContext.msgs.generateMsg(11124, 6, collaborationName));

		TransactionContext trans;

		trans = getIndoubtTran(tranID);

		if (trans != null) {
			if (isCollaborationSystemTraceEnabled(5))
				printTrace( "popping top compensation step: " + collaborationName);
			// Removes the top step without running it. The transaction finishes once no steps
			// remain.
			trans.pop();
			if (trans.getNumOfTranSteps() == 0)
				finishIndoubtTran(trans);
		} else {

			if (isCollaborationSystemTraceEnabled(2))
				printTrace(CxContext.msgs.generateMsg(11121, 4, tranID, collaborationName).getMsg());
		}
	}

	public void executeCompenStep(String tranID, String newToken) throws InterchangeExceptions {
		if (!newToken.equals(clientToken) || clientToken.equals("MAgICtOkEn"))
			throw new CollaborationException("TransactionException",
							 CxContext.msgs.generateMsg(11124, 6, collaborationName));

		TransactionContext trans;

		trans = getIndoubtTran(tranID);

		if (trans != null) {
			if (isCollaborationSystemTraceEnabled(5)) {
				printTrace("executing top compensation: " + collaborationName);
			}
			// Runs only the top step. The transaction finishes when that leaves zero steps.
			trans.executeTopCompenStep();
			if (trans.getNumOfTranSteps() == 0) {
				finishIndoubtTran(trans);
			}
		} else {
			if (isCollaborationSystemTraceEnabled(2))
				printTrace(CxContext.msgs.generateMsg(11121, 4, tranID, collaborationName).getMsg());
		}
	}

	public void executeAllCompenSteps(String tranID, String newToken) throws InterchangeExceptions {
		if (!newToken.equals(clientToken) || clientToken.equals("MAgICtOkEn"))
			throw new CollaborationException("TransactionException",
							 CxContext.msgs.generateMsg(11124, 6, collaborationName));

		TransactionContext trans;

		trans = getIndoubtTran(tranID);

		if (trans != null) {
			if (isCollaborationSystemTraceEnabled(5))
				printTrace( "executing all compensation steps: " + collaborationName);
			trans.executeAllCompenSteps();
			// Finished after all steps have run, whatever the step count is.
			finishIndoubtTran(trans);
		} else {
			if (isCollaborationSystemTraceEnabled(2))
				printTrace(CxContext.msgs.generateMsg(11121, 4, tranID, collaborationName).getMsg());
		}
	}

	public void addIndoubtTran (TransactionContext trans) {
		synchronized (indoubtTrans) {
			indoubtTrans.addElement(trans);
		}
	}
	
	public void incRecoverThreadCount() {
	 synchronized (indoubtTrans) {
		// Changed under the indoubtTrans monitor, the same lock resumeAfterRecovery reads it
		// under.
		numOfRecoverThread++;
	 }
	}
	
	public void decRecoverThreadCount() {
	 synchronized (indoubtTrans) {
		numOfRecoverThread--;
	 }
	}

	public void resumeAfterRecovery() throws InterchangeExceptions {
		synchronized (indoubtTrans) {
			// The collaboration resumes only when no in-doubt transactions and no recovery threads
			// remain. Connectors are notified, then the group is activated and resumed, in that
			// order.
			if ((indoubtTrans.size() == 0) && (numOfRecoverThread == 0)){
				CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(7035, 5, collaborationName));
			notifyConnectorOfRecoveryCompletion();  
			CollaborationGroup.activateCollabGroup(this);
			CollaborationGroup.resumeCollabGroup(this);
			} 
		
			// Wakes one waiter on indoubtTrans whenever no recovery threads remain, even if
			// transactions are still pending.
			if(numOfRecoverThread == 0)
				indoubtTrans.notify();
		}
	}

}
