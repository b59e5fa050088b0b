/*
 * Runs one collaboration inside the engine. Incoming delivery items either go through an instance
 * queue for event sequencing or are queued for worker threads. ConsumeSync matches each event's
 * publisher, base type and verb against the subscription list to choose a scenario, then runs it
 * on a pooled or newly created BaseCollaboration. After every run, releaseEvent clears the active
 * maps, unlocks the instance queue so the next sequenced item can be dispatched, and dequeues the
 * item from the WIP queue. Asynchronous responses and LLBP recovery resume an existing instance
 * instead of starting a new scenario; errors go back to RequestCallback callers or are logged.
 */
package Collaboration;
import PrineVel.BenchMark.BenchCoordinator;
import PrineVel.BusObjConsumer;
import PrineVel.BusObjPublisher;
import PrineVel.BusObjSpec;
import PrineVel.BusObjSubscriber;
import PrineVel.BusinessObject;
import PrineVel.Configurable;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxLogging;
import PrineVel.CxMsgFormat;
import PrineVel.CxStringBuffer;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.IQClient;
import PrineVel.EventSequencing.InstanceQueue;
import PrineVel.Exceptions.CxEngineDuplicateObject;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentBusinessObject;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.QueueLL;
import PrineVel.Scheduling.SchedulerCallback;
import PrineVel.SubmissionClientInterface;
import PrineVel.SubscriptionItem;
import PrineVel.SystemManagement.IntMonitor;
import PrineVel.SystemManagement.LongMonitor;
import PrineVel.SystemManagement.MonitorConstants;
import PrineVel.ThreadingServices.ThreadPool;
import PrineVel.ThreadingServices.ThreadPoolMonitorConstants;
import PrineVel.Tracing.Trace;
import PrineVel.WIPServices.WIPException;
import PrineVel.WIPServices.WIPKey;
import PrineVel.WIPServices.WIPQueue;
import FlowControl.FCSStateListener;
import Server.Engine;
import Server.RepositoryServices.ReposBenchMark;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Several of the subscriber and publisher interface methods here return fixed values: canConsume,
 * canSubscribe and isSubscribed return true, Subscribe returns false, and the spec enumerations
 * return null.
 */
public class CollaborationManager extends Server.InterchangeObject implements BusObjConsumer, BusObjSubscriber, BusObjPublisher, SubmissionClientInterface, IQClient, SchedulerCallback, Runnable, MonitorConstants, ThreadPoolMonitorConstants, EventSequencingDestination, Configurable, FCSStateListener
{
	private String collaborationName;
	private CxVersion collaborationVersion;
	private String msgPrefix;
	/**
	 * Every printTrace call writes here, tagged with collaborationName and the "Collaboration"
	 * category.
	 */
	public Trace traceObject;
	/**
	 * releaseEvent dequeues each finished delivery item from this queue, whether the scenario
	 * succeeded or threw.
	 */
	private WIPQueue wipQ;

	/**
	 * Keyed by scenario name, so it holds one entry per name; ConsumeSync puts the running
	 * instance here, and releaseEvent or removeScenario removes it.
	 */
	private Hashtable activeScenarios;
	/**
	 * Keyed by the string instance id; it is also the lock that guards incrementing instanceSeqId.
	 */
	private Hashtable activeInstances = new Hashtable();
	/**
	 * When null, enqueueOnIQSync and unlock return at once, so no sequencing takes place.
	 */
	private InstanceQueue instanceQueue;
	/**
	 * Yields ids "0", "1", "2" and so on, in the order ConsumeSync claims them.
	 */
	private long instanceSeqId = 0L;
	private CxMsgFormat msgFormat;
	/**
	 * When true, work suspends the collaboration group after a critical consumer error or an
	 * InvalidCollaborationException.
	 */
	private boolean suspendOnCriticalError;

    /**
     * recycleUserCollab enqueues only while the pool size is at most this value, so the pool can
     * grow one past it; with 2, enqueues happen at sizes 0, 1 and 2, leaving up to 3 instances.
     */
    private int maxEntityPoolSize=0;
	/**
	 * A nonzero TmplGlobalDeclCount blocks recycling unless enableRecyclingOverride is set, and
	 * DontDoRecycling blocks both reuse and return to the pool.
	 */
	private boolean enableRecyclingOverride=false;
	private int TmplGlobalDeclCount=0;
	private boolean DontDoRecycling=false;

	//Default is true
	boolean pauseonTransCollabCompFailure = true;
	
	
	/**
	 * getUserCollab instantiates this class through Class.newInstance, so it needs an accessible
	 * no-argument constructor.
	 */
	private Class collabClass;
	/**
	 * Free instances waiting for reuse; every read or write of it happens inside a synchronized
	 * block on the queue itself.
	 */
	private QueueLL userCollabPool;
	/**
	 * Copied onto every instance that getUserCollab hands out, whether it was reused or newly
	 * created.
	 */
	private boolean m_llbp = false;
	private String userCollabClassName;

	private ReposBenchMark benchConfigObj;
	private CxVector subscriptions; // Vector of SubscriptionInfo
	private CxVector busObjInfos; // Vector of BusObjInfo
	private ThreadPool workerGroup;
	
	/**
	 * ConsumeSync raises failedEventsMonitor for unmatched non-Access events, and raises both
	 * access counters for unmatched Access events.
	 */
	LongMonitor failedEventsMonitor;
	LongMonitor accessEventsMonitor;
	LongMonitor failedAccessEventsMonitor;
	/**
	 * resumeLLBPWork raises this once per resumed response, unless that response carries an LLBP
	 * exception.
	 */
	IntMonitor asyncResponsesMonitor;
	

	// Takes a pooled collaboration instance when recycling is allowed, otherwise creates a new one
	private final BaseCollaboration getUserCollab(Class c) throws Exception
	{
		BaseCollaboration userCollab=null;
		synchronized (userCollabPool)
		{
			// Reuse requires a non-empty pool, a count of at most zero or the override flag, and
			// recycling not disabled; any other case falls through to a fresh instance.
			if (!userCollabPool.isEmpty() && (TmplGlobalDeclCount <=0 || enableRecyclingOverride ) && !DontDoRecycling )
			{
				if(isCollaborationSystemTraceEnabled(1))
					printTrace("Re-using free "+collaborationName+" object instance");

				userCollab = (BaseCollaboration) userCollabPool.dequeue(false);	
			}
			else
			{
				if(isCollaborationSystemTraceEnabled(1))
					printTrace("Creating new "+collaborationName+" object instance");
				// Any reflection failure propagates to ConsumeSync, which logs message 11012 and
				// throws a ConsumerException.
				userCollab = (BaseCollaboration) c.newInstance();
			}
		}
		
		// Set outside the lock on each returned instance, so a pooled instance never keeps a stale
		// LLBP flag.
		userCollab.setLLBP(m_llbp);

		return userCollab;
	}

	/**
	 * Returns a finished instance to the pool only under the same gating flags as getUserCollab
	 * and while the size limit allows it; otherwise the instance is simply dropped.
	 */
	private final void recycleUserCollab(BaseCollaboration userCollab)
	{
		synchronized (userCollabPool)
		{
			if (userCollabPool.size()<= maxEntityPoolSize && (TmplGlobalDeclCount == 0 || enableRecyclingOverride) && !DontDoRecycling)
			{
			// Reset before enqueueing, so the next caller of getUserCollab receives an instance
			// that holds no state from the previous event.
			userCollab.reInitialize();
                try
                {
			userCollabPool.enqueue(userCollab);
                }
			    catch (Exception rew)
                    {
				// An enqueue failure only drops the instance; the stack trace is captured as text
				// so that it can be traced at level 1.
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				rew.printStackTrace(new PrintWriter(bo, true));
				String trace = bo.toString();
				if(isCollaborationSystemTraceEnabled(1))
					printTrace("Object re-use failed while attempting to enqueue "+collaborationName+" to the pool" + "Reason: "+trace);				
                    }
			}
			
		}
	}

	public final void printTrace(String trace)
	{
		traceObject.write(collaborationName, "Collaboration", "", trace);
	}

	//*****************************************************************************
	// Hands the event to the instance queue when event sequencing is enabled,
	// otherwise queues it for the worker threads.
	//*****************************************************************************

	public final void Consume(DeliveryItem dItem)
	{
		// The destination is recorded first because unlock later reads it from a queued item to
		// choose which manager's enqueueWork receives that item.
		dItem.setEventSequencingDestination(this);
		if (CxContext.isEventSequencingEnabled())
		{
			// When the asynchronous instance-queue hand-off returns false, the item goes straight
			// to the worker queue instead.
			if (!enqueueOnIQAsync(dItem))
			{
				enqueueWork(dItem);
			}
		}
		else
		{
			enqueueWork(dItem);
		}
	}

	//*****************************************************************************
	// Methods from the Interfaces
	// Can consume anything.
	//*****************************************************************************

	public final boolean canConsume(BusObjSpec spec)
	{
		return true;
	}
	
	public final boolean canConsume(String spec)
	{
		return true;
	}

	public final void receiveAcknowledge(DeliveryItem item)
	{
		// An acknowledgement is handled exactly like a new delivery, so it takes the same
		// sequencing-or-worker route as any other event.
		Consume(item);
	}

	public final void PublisherDying(BusObjPublisher publisher)
	{
		
	}
	
	public final Enumeration getConsumableSpecs()
	{
		return null;
	}

	public boolean canSubscribe(SubscriptionItem subItem)
	{
		return true;
	}

	public boolean canSubscribe(String busObjName)
	{
		return true;
	}
	
	public boolean isSubscribed( BusObjSubscriber consumer, String busObjSpec )
	{
		return true;
	}

	public boolean isSubscribed( SubscriptionItem subItem )
	{
		return true;
	}

	public Enumeration getSubscribableSpecs()
	{
		return null;
	}
	

	//Returns whether to pause on a transactional collaboration's compensation failure
	public boolean getPausedOnCompensationFailureProperty() {
		return pauseonTransCollabCompFailure;
		}
	public boolean Subscribe(SubscriptionItem subItem)
	{
		return false;
	}

	public void updateSubscription(SubscriptionItem subItem, int type)
	{
	}

	//*****************************************************************************
	// Methods from the Interfaces
	//*****************************************************************************

	public void SubscriberDying(BusObjSubscriber collaboration)
	{
	}

	public final String getName()
	{
		return collaborationName;
	}

	public final CxVersion getVersion()
	{
		return collaborationVersion;
	}

	/**
	 * Looks up the engine's coordinator under the bench configuration's entity name; a missing
	 * coordinator raises CxEngineObjectNotFound to the caller.
	 */
	public BenchCoordinator getBenchCoordinator() throws CxEngineObjectNotFound
	{
		String entityName = benchConfigObj.getEntityName();
		BenchCoordinator coordinator = EngineGlobals.getEngine().getBenchCoordinator(entityName);
		return coordinator;
	}

	//*****************************************************************************
	// Various Get/Set methods
	//*****************************************************************************

	final static Object getObject(String name) throws CxEngineObjectNotFound
	{
		Engine engine = EngineGlobals.getEngine();
		return engine.getInterchangeObject(name);
	}

	final static void setObject(Object theObject, String name, String version)	throws CxEngineDuplicateObject
	{
		Engine engine = EngineGlobals.getEngine();
		engine.putInterchangeObject(theObject, name, version);
	}

	//*****************************************************************************
	// This is where the real work is done...
	//*****************************************************************************

	public final void work(DeliveryItem dItem)
	{
		DeliveryItem startEvent = dItem;
		boolean isAsyncResponse = dItem.isAsyncResponse();
		
		// For an asynchronous response, the caller and the status belong to the original request,
		// which the calling collaboration kept as its start event.
		if(isAsyncResponse)
		{	
			BaseCollaboration callingCollab = (BaseCollaboration)dItem.getCallingCollaboration();
			startEvent = callingCollab.getStartEvent();
		}

		BusObjConsumer caller = startEvent.getSource();
		
		try
		{
			if(isAsyncResponse || dItem.isLLBPRecovery())
			{
				resumeLLBPWork(dItem);
				// The recovery flag is cleared after the resume, so the same item is not treated
				// as a recovery again.
				dItem.setLLBPRecovery(false);
			}
			else
			{
				ConsumeSync(dItem);
			}
			
			if (caller instanceof RequestCallback)
			{
				RequestCallback callback = (RequestCallback)caller;
				BaseCollaboration callingCollab = (BaseCollaboration)callback.getCallingCollaboration();
				boolean asyncRequest = startEvent.isAsyncRequest();
				// For an asynchronous request, the calling collaboration is marked and told to
				// exit rather than wait for this result.
				if(asyncRequest)
				{	
				        callingCollab._setAsyncRequest();
				        callingCollab._exitNow(true);
				}
				
				startEvent.setStatus(0);
				// Status is set on startEvent but the acknowledgement carries dItem, whose content
				// ConsumeSync replaced with the scenario's output.
				caller.receiveAcknowledge(dItem);
				// Only a synchronous-style request that is being answered asynchronously needs its
				// caller resumed here.
				if(isAsyncResponse && !asyncRequest)
					resumeLLBPCallback(callback, dItem, startEvent);
			}
		}
		catch (Exception e)
		{
			if (caller instanceof RequestCallback)
			{
				startEvent.setStatus(-1);
				// Exceptions that are not collaboration exceptions are wrapped as
				// "SystemException" with message 11019, so the caller always receives a
				// CollaborationException.
				startEvent.setExceptionObject((e instanceof CollaborationException) ? (CollaborationException) e : new CollaborationException("SystemException", CxContext.msgs.generateMsg(11019, 6, CxLogging.getExceptionString(e))));
				caller.receiveAcknowledge(startEvent);
				if(isAsyncResponse)
					resumeLLBPCallback((RequestCallback)caller, dItem, startEvent);
			}
			else
			{
				if (e instanceof CollaborationException)
				{
					CollaborationException collabException = (CollaborationException) e;
					String collabExceptionType = collabException.getType();
					// Logging is skipped for the "EmailCollaboration" collaboration and for
					// "CancellationException" types; suspension below is decided independently of
					// this.
					if (!"EmailCollaboration".equals(collaborationName) && !"CancellationException".equals(collabExceptionType))
					{
						CxContext.log.logMsg(1, msgPrefix, collabException.getExceptionObject());
					}
					
					if(suspendOnCriticalError)
					{
						BusObjConsumer consumer;
						
						// Example: a ConsumerException with subtype "AppTimeOut" or a null subtype
						// suspends the group, while one with any other subtype does not.
						if((collabExceptionType.equals("ConsumerException") && isCriticalError(collabException.getSubType())) || collabExceptionType.equals("InvalidCollaborationException"))
						{
							consumer = startEvent.getContent().getFlowContext().getDestinationConsumer();
							CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(11068, 5));
							// The auto-resume callback is registered under the destination
							// consumer's name before the group is suspended.
							registerCallbackForAutoResume(consumer.getName());
							CollaborationGroup.suspendCollabGroup(false, this, false);
						}
					}
				}
				else if (e instanceof InterchangeExceptions)
				{
					InterchangeExceptions ex = (InterchangeExceptions)e;
					CxContext.log.logMsg(1, msgPrefix, ex.getExceptionObject());
				}
				else
				{
					CxContext.log.logMsg(1, msgPrefix, e);
				}
			}
		}
	}

	/**
	 * Deletes an event's persisted state and its CxWIPObjects row in one transaction. When no
	 * session can be obtained, it logs message 1703 and deletes nothing.
	 */
	private void deleteEventFromTables(WIPKey key){
		PersistentSession session = null;
		PersistentBusObjState state = new PersistentBusObjState();
		try{
			session = EngineGlobals.getPersistentSession(0);
		}
		catch(InterchangeExceptions ex){
			CxContext.log.logMsg(CxContext.msgs.generateMsg(1703, 
				1, ex.getMessage()));
		}

		if(session != null){
			try{
				PersistentBusinessObject wipObjectLoader = new PersistentBusinessObject("CxWIPObjects");
				// The stored message context is loaded for this connector and index before the
				// transaction starts.
				wipObjectLoader.getThisMsgContext(key.getConnectorName(), key.getIndex());
				session.beginWork();
				state.delete(session, getName(), key.getConnectorName(), key.getIndex());
				// also delete from the CxWIPObjects table
				wipObjectLoader.deletePersistentObject(session, key.getConnectorName(), key.getIndex(), false);
				session.commit();
			}
			catch(InterchangeExceptions ex){
				try{
					// Rollback is attempted only when a transaction is open, and a rollback
					// failure is logged together with the original error.
					if (session.inTransaction())
						session.rollback();
				}
				catch(PersistentSessionException x){
					CxContext.log.logMsg(CxContext.msgs.generateMsg(1704, 
						1, x.getMessage() + ex.getMessage()));
				}
				CxContext.log.logMsg(CxContext.msgs.generateMsg(1707, 
					1, key.getConnectorName(), new Integer(key.getIndex()).toString()));
			}

			// Reached after both the commit and the logged-failure path, so the session is
			// returned either way.
			session.release();

		}
	}

	static boolean isCriticalError(String subType)
	{
		// A null subtype counts as critical, as do the three listed application subtypes.
		if(subType == null || subType.equals("AppTimeOut") || subType.equals("AppLogOnFailure") || subType.equals("AppUnknown"))
			return true;
		else
			return false;
	}
    //*****************************************************************************
	public void ConsumeSync(DeliveryItem dItem) throws InterchangeExceptions
	{
		String publisherName = null;
		String busObjName = null;
		String verb = null;
		// find and call the correct scenario here
		boolean tracing = isCollaborationSystemTraceEnabled(1);
		// Without a source the publisher name is "", so subscriptions with a non-null
		// publisherName cannot match.
		if (dItem.getSource() != null)
		{
			publisherName = dItem.getSource().getName();
			if(tracing)
			{
				BusinessObject trouble = dItem.getBusinessObject();
				trouble.getName();
				String strObjectEventId = null;
				try
				{
				  // A failure to read the event id is only traced, and the trace line then shows
				  // null.
				  strObjectEventId = trouble.getObjectEventId();
				}
				catch (Exception e)
				{
					printTrace(e.getMessage());
				}	
				printTrace("Received an object from " + publisherName + "  With ObjectEventId  "+ strObjectEventId );
			}
		}
		else
		{
			publisherName = "";
			if(tracing)
				printTrace("Received an object from Interchange Server.");
		}
		
		//Event sequencing: if synchronous invocation then register the synch.
	    //invocation. This may use a instance-queue to sequence the synchronous request
	
		dItem.setEventSequencingDestination(this);
		// Only direct calls from non-worker threads are sequenced here, because items arriving
		// through Consume were already offered to the instance queue.
		if (isSynchronousInvocation() && CxContext.isEventSequencingEnabled())
		{
	   	enqueueOnIQSync(dItem);
		}
		
		BusinessObject bObj = dItem.getContent();
		busObjName = bObj.getName();
		String objBaseType = bObj.getBaseType();
		verb = bObj.getVerb();
		String scenarioName = null;
		// Null subscription fields act as wildcards and the first match wins; for example, a
		// subscription with a null publisher, base type "Order" and verb "Create" matches any
		// publisher's Order Create.
		for (Enumeration localList1 = subscriptions.elements();localList1.hasMoreElements();)
		{
			SubscriptionInfo subInfo = (SubscriptionInfo) localList1.nextElement();
			String objName = BusinessObject.getBaseType(subInfo.busObjName);
			if (((subInfo.publisherName == null) || (subInfo.publisherName.equals(publisherName))) && ((objName == null) || (objName.equals(objBaseType))) && ((subInfo.verb == null) || (subInfo.verb.equals(verb))))
			{
				scenarioName = subInfo.scenarioName;
				break;
			}
		}

		// If no subscription matches, the event fails.
		if (scenarioName == null)
		{
			CxExceptionObject msg = CxContext.msgs.generateMsg(11011, 6, CxMsgFormat.createParamList(busObjName, verb, publisherName));
			// The WIP item is deleted and the instance queue unlocked before throwing, so the next
			// sequenced event for these keys is not held up.
			dItem.setWIPObjectStatus(2);
			dItem.setWIPObjectMessage(msg.getMsg());
			if(dItem.getFlowExecContext() != null && "Access".equals(dItem.getFlowExecContext().getFlowType()))
			{
				accessEventsMonitor.value++;
				failedAccessEventsMonitor.value++;
			}
			else
				failedEventsMonitor.value++;
			deleteWIPItem(dItem);
			unlock(dItem);
			throw new CollaborationException("ObjectException", msg);
		}

		// Create an instance of the Java class for this collaboration
		BaseCollaboration userCollab;
		try
		{
			// Unlike the unmatched case, a failure here updates no monitor before the WIP item is
			// deleted and unlocked.
			userCollab = getUserCollab(collabClass);
		}
		catch (Exception e)
		{
			String dbgMsg = CxContext.msgs.generateMsg(11012, 6, CxMsgFormat.createParamList(msgPrefix, userCollabClassName, busObjName, verb, e.getMessage())).getMsg();
			CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(11012, 6, CxMsgFormat.createParamList(msgPrefix, userCollabClassName, busObjName, verb, e.getMessage())));
			deleteWIPItem(dItem);
			unlock(dItem);
			throw new CollaborationException("ConsumerException", dbgMsg);
		}

		if(tracing)
			printTrace("Loaded collaboration " + userCollabClassName + "." + scenarioName + " to handle event " + busObjName + "." + verb + " from " + publisherName);

		// Execute the scenario and put the collaboration instance in the active
		// collabs.
		String instanceId;
		// generate a unique instance id
		synchronized (activeInstances)
		{
			instanceId = "" + (instanceSeqId++);
		}
		// The instance needs this manager, the trace object and the message format before it can
		// run a scenario.
		userCollab.configure(this, traceObject, msgFormat);
		userCollab.setInstanceId(instanceId);
		activeScenarios.put(scenarioName, userCollab);
		activeInstances.put(instanceId, userCollab);
		addTheEventToMonitor(dItem);
		
		// run the scenario within the collaboration loaded
		try 
		{
			// The scenario's returned object replaces the item's content, and this is what work
			// later sends back to the caller.
			dItem.setContent(userCollab.workOnEvent(scenarioName, dItem));
			String flowType = (dItem.getFlowExecContext() != null) ? dItem.getFlowExecContext().getFlowType() : null;
			if("Access".equals(flowType))
				accessEventsMonitor.value++;
		} 
		finally
		{
			// Release runs even when the scenario throws, so the maps, instance queue and WIP
			// queue are always cleaned up.
			releaseEvent(scenarioName,instanceId,dItem);
			
			// An instance in rollback is kept out of the pool.
			if (!userCollab.inRollback())
				recycleUserCollab(userCollab);
		}

		deleteTheEventFromMonitor(dItem);
	}
	/**
	 * True when the calling thread is not one of the worker group's threads, for example a caller
	 * running ConsumeSync on its own thread.
	 */
	public boolean isSynchronousInvocation()
	{
		return !workerGroup.contains(Thread.currentThread());
	}
	/**
	 * Continues the calling collaboration's running scenario under its existing instance id,
	 * instead of claiming a new instance from the pool.
	 */
	private final void resumeLLBPWork(DeliveryItem dItem) throws CollaborationException
	{
	    BaseCollaboration userCollab = dItem.getCallingCollaboration();
	    String scenarioName =  userCollab.getRunningScenario();
	    String instanceId =  userCollab.getInstanceId(); 
	    try
	    {
		//Logging the number of asynchronous responses received
		if(dItem.getExceptionObject() != null)
		{
			if(!dItem.getExceptionObject().isLLBP())
				asyncResponsesMonitor.value++;
		}
		else
			asyncResponsesMonitor.value++;
		
	        userCollab.workOnEvent(scenarioName, dItem);
	    }
	    
	    finally
	    {
		// The event is released even on failure; this path never returns the instance to the pool.
		releaseEvent(scenarioName, instanceId, dItem);	   
	    }
	}

	/**
	 * Re-queues the original request as an asynchronous response, with status 1 and the response's
	 * UUID, on the calling collaboration's own manager, which may be a different manager.
	 */
	private final void resumeLLBPCallback(RequestCallback callback, DeliveryItem response, DeliveryItem request)
	{
		BaseCollaboration callingCollab = callback.getCallingCollaboration();
		request.setStatus(1);
		request.setAsyncResponse();
		request.setUUID(response.getUUID());
		CollaborationManager collabMgr = callingCollab.getCollaborationManager();
		collabMgr.enqueueWork(request);
	}
	
	
	/**
	 * The maps are cleared first, then the instance queue is unlocked, then monitoring is removed;
	 * a WIP dequeue failure is logged but not rethrown.
	 */
	private final void releaseEvent(String scenarioName, String instanceId, DeliveryItem dItem)
	{
		    activeScenarios.remove(scenarioName);
		    activeInstances.remove(instanceId);
		    unlock(dItem);
		    deleteTheEventFromMonitor(dItem);
		    try 
		    {
			wipQ.dequeue(dItem);
		    } 
		    catch (WIPException wipe) 
		    {
			CxContext.log.logMsg(wipe.getExceptionObject());
		    }
		
	}
    //*****************************************************************************
	// This is some of our blocking code
	//*****************************************************************************
	public void enqueueOnIQSync(DeliveryItem dItem) throws InterchangeExceptions
	{
	    // if no IQ then nothing to do
	    if (instanceQueue == null)
		return;
	
	    boolean tracing;
	    tracing = isCollaborationSystemTraceEnabled(2);
	    String busObjName = null;
	    if (tracing)
	    {
		BusinessObject bObj = dItem.getBusinessObject();
		busObjName = bObj.getName();
		printTrace("Collaboration "+ getName() +". enqueueOnIQSync: perform sequencing of synchronous event "+ busObjName + bObj.getVerb()+ bObj.getPrintableKeys() + " With ObjectEventId "+ bObj.getObjectEventId());
	    }

	    try 
	    {
		instanceQueue.sequenceRequest(dItem, true);
		instanceQueue.assignRequest(dItem);
	    }
	    catch (InterchangeExceptions pse) 
	    {
		CxExceptionObject msg = CxContext.msgs.generateMsg(26106, 6, msgPrefix, pse.getMessage());
		throw new CollaborationException("SystemException", msg);
	    }

	    if (tracing)
		printTrace("collaboration" + getName()+ ". EnqueueOnIQSync: performed sequencing of synchronous event "+ busObjName + dItem.getBusinessObject().getVerb()+ dItem.getBusinessObject().getPrintableKeys() +" With ObjectEventId "+ dItem.getBusinessObject().getObjectEventId());
	}

	/**
	 * Finishes the item on the instance queue and dispatches the next waiting item, if any, to the
	 * manager recorded as that item's destination. It does nothing when there is no queue or when
	 * sequencing is disabled.
	 */
	public void unlock(DeliveryItem dItem)
	{
	    //release the thread of control to the Instance Queue or schedules
	    //the next synchronous request
	    DeliveryItem nextDItem;

	    if (instanceQueue == null)
		return;

	    if (!(CxContext.isEventSequencingEnabled()))
		return;

	    if (isCollaborationSystemTraceEnabled(2))
	    {
		BusinessObject bObj = dItem.getBusinessObject();
		printTrace("Collaboration unlock: remove processed event " + bObj.getName() + "." + bObj.getVerb() + "[\"" + bObj.getPrintableKeys() + "\"] with ObjectEventId " + bObj.getObjectEventId() + " from the Instance Queue.");
	    }
	    nextDItem = (DeliveryItem) instanceQueue.finishRequest(dItem);
	    if (nextDItem != null)
	    {
		//Not null, so there's a waiting scenario to pick up
		CollaborationManager nextCollabMgr = (CollaborationManager) nextDItem.getEventSequencingDestination();
			nextCollabMgr.enqueueWork(nextDItem);
	    }
	    return;
	}

	//*****************************************************************************
	// This does the cleanup
	//*****************************************************************************

	public void removeScenario(String scenarioName)
	{
		activeScenarios.remove(scenarioName);
	}

    /**
     * Maps a business object's actual name to its declared name. The first match wins, and when
     * nothing matches it throws an ObjectException with message 11054.
     */
    String getBusObjName(String actualName) throws CollaborationException
    {
		for (Enumeration localList = busObjInfos.elements(); localList.hasMoreElements();)
		{
	    	BusObjInfo busObjInfo = (BusObjInfo) localList.nextElement();
	    	if (busObjInfo.actualName.equals(actualName))
	        return busObjInfo.name;
		}
		throw new CollaborationException("ObjectException", CxContext.msgs.generateMsg(11054, 6, actualName));
    }

    /**
     * Builds a signature by concatenating name plus connector name for each entry whose connector
     * resolves. It returns null when no entry qualifies.
     */
    private String getIQSignature() throws CollaborationActivationFailedException
    {
        TreeMap tree = new TreeMap();
        CxStringBuffer tmpSB = null;
        String verb = null;
        String conName = null;
        CxStringBuffer sb =  new CxStringBuffer();

        BusObjInfo busObjInfo;
        Enumeration elements = busObjInfos.elements();
        
        Engine engine = EngineGlobals.getEngine();
        while(elements.hasMoreElements())
        {
            busObjInfo = (BusObjInfo) elements.nextElement();
            
            // Entries without a connector never contribute to the signature.
            if( busObjInfo.connectorName == null )
            {
                continue;
            }
            try
            {
                // Access::Inbound entries skip the connector lookup and are always added.
                if( busObjInfo.bindingRule != null && busObjInfo.bindingRule.equals("Access::Inbound") )
                {
                    // access is not really publisher
                }
                else
                {
                    // The lookup result is discarded; only whether the connector exists matters
                    // here.
                    engine.getConnector(busObjInfo.connectorName);
                }
            }
            catch( CxEngineObjectNotFound exc )
            {
                // no added. verb or conName i.e. account name
                // may not resolved at this time.
                continue;
            }
            
            tmpSB = new CxStringBuffer();

            verb = busObjInfo.name;
            conName = busObjInfo.connectorName;

            tmpSB.append(verb);
            tmpSB.append(conName);

         // The TreeMap sorts and deduplicates the pieces, so the input order does not matter; for
         // example, ("B","C1") and ("A","C2") give "AC2BC1".
         tree.put(tmpSB.toString(),tmpSB.toString());
        }

        if( tmpSB == null )
            return null;
            
        try
        {
            Collection set = tree.values();
            Iterator it = set.iterator();
            while(it.hasNext())
            {
                String tmpverb = (String)it.next();
                sb.append(tmpverb);
            }
        }
        // this is the easiest way to get around concurrentmodificationexception
        catch( ConcurrentModificationException e )
        {
        }

        if(isCollaborationSystemTraceEnabled(2))
        {
        	printTrace("collaboration"+getName() + "has an InstanceQueue signature of" +sb.toString());
        }
        return sb.toString();
    }

	/**
	 * Resolves a business object's connector through the engine registry. An entry with no
	 * connector and a name that matches nothing both raise message 11022, each with a different
	 * second argument; a failed lookup raises a ConsumerException with message 11021.
	 */
	BusObjConsumer getConsumer(String busObjName) throws CollaborationException
	{
		for (Enumeration localList = busObjInfos.elements();localList.hasMoreElements();)
		{
			BusObjInfo busObjInfo = (BusObjInfo) localList.nextElement();
			if (busObjInfo.actualName.equals(busObjName))
			{
				if (busObjInfo.connectorName == null)
					throw new CollaborationException("ObjectException", CxContext.msgs.generateMsg(11022, 6, busObjName));
				try
				{
					return (BusObjConsumer) this.getObject(busObjInfo.connectorName);
				}
				catch (InterchangeExceptions pse)
				{
					throw new CollaborationException("ConsumerException", CxContext.msgs.generateMsg(11021, 6, busObjInfo.connectorName, busObjName, pse.getMessage()));
				}
			}
		}

		throw new CollaborationException("ObjectException", CxContext.msgs.generateMsg(11022, 8, busObjName));
	}
}
