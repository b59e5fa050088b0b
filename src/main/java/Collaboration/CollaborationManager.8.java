/*
 * Runs one collaboration at runtime and tracks its lifecycle in a bitmask of loaded, suspended and
 * recovered flags, alongside a work-in-progress queue of events, publisher subscriptions, port
 * publishers keyed by port name, and a list of recorded undo steps. Scheduler callbacks drive
 * start, stop, pause, resume and terminate through CollaborationGroup and the engine. Pause and
 * resume also push a new subscription state to each named publisher. Failed events can be
 * resubmitted: their WIP status is advanced in a transaction and they are put at the front of the
 * queue, and the old status is restored if that fails. Synchronous calls map a business object in
 * through a port publisher, consume it, and map the result back out, while undoStateTransition
 * replays the recorded undo entries to roll back a transition that did not finish.
 */
package Collaboration;

import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.BusObjConsumer;
import PrineVel.BusObjPublisher;
import PrineVel.BusObjSubscriber;
import PrineVel.BusinessObject;
import PrineVel.Configurable;
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.IQClient;
import PrineVel.EventSequencing.InstanceQueue;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.CxUpgradeFailureException;
import PrineVel.Exceptions.FailedBeforeExecutingCollaborationException;
import PrineVel.Exceptions.FailedWhileExecutingCollaborationException;
import PrineVel.Exceptions.FailedWhileReturningFromCollaborationException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.LoaderFailure;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.SubmissionClientException;
import PrineVel.Scheduling.ScheduleEvent;
import PrineVel.Scheduling.SchedulerCallback;
import PrineVel.SubmissionClientInterface;
import PrineVel.SystemManagement.DomainMember;
import PrineVel.SystemManagement.MemberStatus;
import PrineVel.SystemManagement.MonitorConstants;
import PrineVel.ThreadingServices.ThreadPool;
import PrineVel.ThreadingServices.ThreadPoolMonitorConstants;
import PrineVel.Tracing.Trace;
import PrineVel.WIPServices.WIPException;
import PrineVel.WIPServices.WIPObject;
import PrineVel.WIPServices.WIPQueue;
import PrineVel.WIPServices.WIPTran;

import DLM.BaseDLM;
import FlowControl.FCSErrList;
import FlowControl.FCSException;
import FlowControl.FCSStateListener;
import Server.Engine;
import Server.InterchangeObject;
import Server.RepositoryServices.ReposCollaboration;
import Server.RepositoryServices.ReposProperty;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * CollaborationManager manages the runtime of a collaboration: its WIP queue,
 * subscriptions, port publishers, instance queue and state transitions.
 */
public class CollaborationManager
extends InterchangeObject
implements  BusObjConsumer, BusObjSubscriber, BusObjPublisher, SubmissionClientInterface,
				IQClient, SchedulerCallback, Runnable, MonitorConstants,
				ThreadPoolMonitorConstants, EventSequencingDestination, Configurable, FCSStateListener {
	/**
	 * Key used for trace objects and for the repository lookup in undo step 15.
	 */
	private String collaborationName;
	private DomainMember myIdentity;
	/**
	 * Bitmask changed through the small set and clear helpers below; more than one bit can be set
	 * at once, such as 3 for suspended.
	 */
	private int collaborationState;
	private String msgPrefix;
	/**
	 * Overwritten by each undo step that reports a domain state, so it holds the most recent such
	 * message.
	 */
	private CxExceptionObject errmsg;
	/**
	 * A null value makes isCollaborationSystemTraceEnabled return false rather than fail.
	 */
	public Trace traceObject;
	/**
	 * Resubmit, drop and undo step 6 (restoreAll) all go through this queue.
	 */
	private WIPQueue wipQ;

	/**
	 * Thread running this object's run method; undo step 6 replaces it with a new thread when
	 * maxNumThreads is nonzero.
	 */
	private Thread wipHandler;

	//instance queue
	private String IQSignature = null;
	/**
	 * Built from IQSignature only when the signature is non-empty; undo steps 14 and 16 skip their
	 * work while it is null.
	 */
	private InstanceQueue instanceQueue;

	private String messageRecipient;
	/**
	 * Stored and returned as given, with no range check.
	 */
	private int maxTranLevel;
	private int effectiveTranLevel;
	private ReposProperty xactStateProperty;
	private ReposProperty runtimeAttrsProperty;

	/**
	 * Zero means undo steps 6 and 16 start no handler thread and do not touch workerGroup.
	 */
	private int maxNumThreads;
	private int numOfRecoverThread = 0;

	// has this collaboration been paused by schedule?
	private boolean scheduledPause;

	/**
	 * Holds SubscriptionInfo entries; entries whose publisherName is null are skipped when
	 * subscriptions are updated.
	 */
	private CxVector subscriptions;
	private ThreadPool workerGroup;
	private boolean spawnParentThread;
	/**
	 * Maps a port name to its CollaborationPortPublisher; executeCollaboration fails before
	 * running when the name has no entry.
	 */
	private Hashtable portPublishers = new Hashtable();
	/**
	 * UnDoStateTransition entries replayed from first to last by undoStateTransition, which reads
	 * them without removing any.
	 */
	private Vector unDoStateTransitionContainer = new Vector();

	/**
	 * Does nothing when no domain identity is set, so status reports are simply dropped in that
	 * case.
	 */
	private void setDomainState(int state, CxExceptionObject msg) {
		if (myIdentity != null) {
			MemberStatus status = new MemberStatus(state, msg);
			myIdentity.update(status);
		}
	}
	
	/**
	 * Returns a constant that equals the largest Java short value.
	 */
	public static final int getMaxNumThreadsUpperLimit() {
		return 32767;
	}

	public int getMaxTranLevel() {
		return maxTranLevel;
	}

	public void setMaxTranLevel(int maxTranLevel) {
		this.maxTranLevel = maxTranLevel;
	}

	/**
	 * Sets the "Collaboration" trace category, which is the one isCollaborationSystemTraceEnabled
	 * reads; the collaboration-object category is separate.
	 */
	public void setSystemTraceLevel(int traceLevel) {
		traceObject.setTraceFor(collaborationName, "Collaboration", traceLevel);
	}

	public void setCollaborationTraceLevel(int traceLevel) {
		traceObject.setTraceFor(collaborationName, "CollaborationObject", traceLevel);
	}

	public void setMessageRecipient(String msgRecptnt) {
		// Copies the argument, so a null recipient throws NullPointerException here.
		messageRecipient = new String(msgRecptnt);
	}

	public int getEffectiveTranLevel() {
		return effectiveTranLevel;
	}

	public void setEffectiveTranLevel(int tranLevel) {
		this.effectiveTranLevel = tranLevel;
	}

	public ReposProperty getXactStateProperty() {
		return xactStateProperty;
	}

	public void setXactStateProperty(ReposProperty p) {
		this.xactStateProperty = p;
	}

	public ReposProperty getRuntimeAttrsProperty() {
		return runtimeAttrsProperty;
	}

	public int getRecoverThreadCount() {
		return numOfRecoverThread;
	}

	public void setRuntimeAttrsProperty(ReposProperty p) {
		this.runtimeAttrsProperty = p;
	}

	/**
	 * Removes the event from the WIP queue and rewraps a queue failure as a
	 * SubmissionClientException carrying the same exception object.
	 */
	public void dropEvent(WIPObject subEvent) 
	throws SubmissionClientException {
		try {
			wipQ.delete(subEvent);
		}
		catch (WIPException wipe) {
			throw new SubmissionClientException(wipe.getExceptionObject());
		}
	}

	/**
	 * Advances the event's status and commits it, checks that the queue has room, flags the event
	 * as resubmitted and puts it at the head of the queue; on failure it undoes those steps and
	 * rethrows.
	 */
	public void resubmitEvent(
		WIPObject subEvent,
		int currentState) throws SubmissionClientException {

		WIPTran myTran;
		boolean available = false;
		CxExceptionObject ceo = null;
		try {
			myTran = new WIPTran();
			myTran.beginWIPTran();

			int newState = 0;
			// Only these statuses can be resubmitted: 2 becomes 3, 4 becomes 5, 6 becomes 8 and 9
			// becomes 10; any other status raises an error before anything is written.
			switch (currentState) {
			case 2 :
				newState = 3;
				break;
			case 4 :
				newState = 5;
				break;
			case 6 :
				newState = 8;
				break;
			case 9 :
				newState = 10;
				break;
			default :
				throw new SubmissionClientException( CxContext.msgs.generateMsg(11059, 8, 
									Integer.toString(currentState), getName() ) );
			}
			subEvent.setWIPObjectStatus(newState);
			myTran.update(wipQ, subEvent);
			myTran.commitWIPTran();
			myTran = null;

			// The status is committed before the capacity check, so a full queue leads to the
			// rollback path below.
			available = wipQ.isAvailable(subEvent);

			// error if queue has no room for the event
			if (available == false) {

				ceo = CxContext.msgs.generateMsg(46018, 8, getName() );
				throw new SubmissionClientException(ceo);
			}
			// The resubmitted flag is set just before enqueueing, and the catch block clears it
			// again if anything fails.
			subEvent.getWIPKey().setReSubmitted();
			wipQ.enqueueFront(subEvent);
		}
		catch (InterchangeExceptions wipe) {
			// Example: currentState 4 is committed as 5; isAvailable returns false, so ceo is set
			// and thrown; here no slot is released, the status goes back to 4, and the event keeps
			// its existing message.
			subEvent.getWIPKey().resetReSubmitted();
			// Gives back one unit to the queue only when isAvailable had succeeded.
			if (available == true) {
				try {
					wipQ.release(1, subEvent);
				} catch (FCSException e) {
					CxContext.log.logMsg(FCSErrList.GetEx.getErr(46022, new String[]{getName(), e.getMessage()}));
				}
			}
			subEvent.setWIPObjectStatus(currentState);
			CxContext.log.logMsg(wipe.getExceptionObject());
			// ceo is non-null only on the no-room path, so the exception text is stored on the
			// event only for other failures.
			if (ceo == null)
				subEvent.setWIPObjectMessage(wipe.getMessage());
			// Restoring the status uses its own transaction; a failure there is logged, and the
			// original exception is still the one rethrown.
			try {
				myTran = new WIPTran();
				myTran.beginWIPTran();
				myTran.update(wipQ, subEvent);
				myTran.commitWIPTran();
				myTran = null;
			}
			catch (WIPException wipe2) {
				CxContext.log.logMsg(wipe2.getExceptionObject());
			}
			throw new SubmissionClientException(wipe.getExceptionObject());
		}
	}

	// actions: 0 start, 1 stop, 2 pause, 3 resume, 4 terminate
	public void schedulerCallback(
		Date curTime,
		ScheduleEvent scheduleEvent) {

		String curTasks = scheduleEvent.toString();
		int action = scheduleEvent.getAction();
		// Computed once at trace level 1 and used by every branch.
		boolean colTrace = isCollaborationSystemTraceEnabled(1);

		switch (action) {
		case 0 :
			if (colTrace)			
				printTrace(new StringBuffer("Scheduled Start of ").append(collaborationName).append(", time is ")
								.append(curTime.toString()).append(", event=").append(curTasks).toString());

			// A start request for a collaboration that is already active returns early and leaves
			// the scheduled-pause flag unchanged.
			if (isActive()) {
			  if (colTrace)
				 printTrace(new StringBuffer("Scheduled Start of ").append(collaborationName)
				  .append(" which is already active, time is ").append(curTime.toString()).toString());
			  return;
			}

			try {
				// A suspended collaboration is resumed with its group; any other state is
				// activated.
				if (isSuspended()) {
					CollaborationGroup.resumeCollabGroup(this);
				}
				else {
					CollaborationGroup.activateCollabGroup(this);
				}
				
			}
			catch (CollaborationActivationFailedException cafe) { 
				CxContext.log.logMsg(1, msgPrefix, 
								CxContext.msgs.generateMsg(11134, 6,  cafe.getMessage()));
				return;
			}	
			// Reached only after activation succeeds, because a failure logs and returns first.
			resetScheduledPause();										
			break;

		case 1 :
			if (colTrace)			
				printTrace(new StringBuffer("Scheduled Stop of ").append(collaborationName).append(", time is ")
						.append(curTime.toString()).append(", event=").append(curTasks).toString());

			try {		
				// Stop and terminate both unload through the engine and differ only in the second
				// argument passed.
				EngineGlobals.getEngine().unloadCollaboration(this, true, true);
			}			
			catch(InterchangeExceptions ex) {
				CxContext.log.logMsg(1, msgPrefix, 
							CxContext.msgs.generateMsg(11134, 6, ex.getMessage()));
				return;
			}
			resetScheduledPause();
			break;

		case 2 :
			if (colTrace)			
				printTrace(new StringBuffer("Scheduled Pause of ").append(collaborationName).append(", time is ")
								.append(curTime.toString()).append(", event=").append(curTasks).toString());

			// Pausing needs the loaded bit; without it the request is logged and ignored.
			if (!isLoaded()) {
			   CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(11131, 1) );
			   return;
			}
			CollaborationGroup.suspendCollabGroup(false, this);
			
			// Publishers are sent state 4 on a scheduled pause and state 2 on a scheduled resume.
			updateSubscriptionList(4);
			// Marks this pause as coming from the schedule, so isScheduledPause can tell it apart
			// from other suspensions.
			setScheduledPause();
			break;

		case 3 :
			if (colTrace)			
				printTrace(new StringBuffer("Scheduled Resume of ").append(collaborationName).append(", time is ")
								.append(curTime.toString()).append(", event=").append(curTasks).toString());

			try {
				CollaborationGroup.resumeCollabGroup(this);

				// The subscription update and flag reset run only after the resume succeeds; on
				// failure the flag stays set and the exception is logged.
				updateSubscriptionList(2);
				resetScheduledPause();				
			}
			catch (CollaborationActivationFailedException cafe) {
				CxContext.log.logMsg(cafe);
			} 			
			break;

		case 4 :
			if (colTrace)			
				printTrace(new StringBuffer("Scheduled Termination of ").append(collaborationName).append(", time is ")
								.append(curTime.toString()).append(", event=").append(curTasks).toString());

			Engine theEngine = EngineGlobals.getEngine();
			try {
				theEngine.unloadCollaboration(this, false, true);
			}
			catch(InterchangeExceptions ex) {
			// A failed terminate ends the callback without logging, unlike the stop branch.
			return; 
			}	
			break;

		default :
			CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(11133, 8));
			return;
		}
	}
	
	private void updateSubscriptionList(int pubState) {
		// Finds each publisher by name and sends it the new subscription state; lookup and update
		// failures are swallowed so the remaining publishers are still updated.
		Enumeration e = subscriptions.elements();
		SubscriptionInfo subInfo = null;
		BusObjPublisher pub = null;		

		while (e.hasMoreElements()) {
			subInfo = (SubscriptionInfo) e.nextElement();
			try {
				if (subInfo.publisherName != null) {
				    pub = (BusObjPublisher) getObject(subInfo.publisherName);
				    try {
				        pub.updateSubscription(subInfo.subscriptionItem, pubState);
				    }
				    catch (InterchangeExceptions ie) {}
				}

			}
			catch (CxEngineObjectNotFound enf) {} 
		}
	}
	// obtains a DLM from the engine
	public final BaseDLM _getDLM(String name) throws CollaborationException {
		// Each of the three lookup failures becomes a CollaborationException with the same first
		// argument and a message that includes the original exception text.
		try {
			Engine theEngine = EngineGlobals.getEngine();
			return theEngine.getDLM(name);
		} catch (RunTimeEntityException rte) {
			String s =
				"CollaborationManager: failed on getDLM(). Exception: "
					+ rte.toString();
			throw new CollaborationException("DLM Unit Testing", s);
		} catch (CxEngineObjectNotFound enf) {
			String s =
				"CollaborationManager: failed on getDLM(). not found Exception: "
					+ enf.toString();
			throw new CollaborationException("DLM Unit Testing", s);
		} catch (LoaderFailure lf) {
			String s =
				"CollaborationManager: failed on getDLM(). Exception: "
					+ lf.toString();
			throw new CollaborationException("DLM Unit Testing", s);
		}

	}

	// hands a DLM back to the engine
	public final void _releaseDLM(BaseDLM dlm) throws CxEngineObjectNotFound {
		Engine theEngine = EngineGlobals.getEngine();
		theEngine.releaseDLM(dlm);
	}


	/**
	 * Each phase throws its own exception type, so a caller can tell whether the failure happened
	 * in inbound mapping, in execution, or in outbound mapping.
	 */
	public final BusinessObject executeCollaboration(String portName, DeliveryItem request)
			throws FailedBeforeExecutingCollaborationException,
					FailedWhileExecutingCollaborationException,
					FailedWhileReturningFromCollaborationException {

		DeliveryItem di = request;
		BusinessObject cookie = di.getContent();
		CollaborationPortPublisher pp = (CollaborationPortPublisher) portPublishers.get(portName);
		if (pp == null) {
			throw new FailedBeforeExecutingCollaborationException(CxContext.msgs.generateMsg(30006, 6, portName));
		}

		BusinessObject data = null;
		
		try {
			// The incoming object is passed as both the data to map and the context for mapping,
			// and it is kept as the context for the outbound mapping too.
			data = pp.mapInBoundBusinessObject(cookie, cookie);
		} catch (CollaborationException ce) {
			throw new FailedBeforeExecutingCollaborationException(ce.getExceptionObject());
		}

		// The original object is kept as the source before the content is replaced with the mapped
		// data and the port publisher is set as the source.
		di.setSourceBO(cookie);		
		di.setContent(data);
		di.setSource(pp);

		try {
			ConsumeSync(di);
		} catch (InterchangeExceptions ie) {
			throw new FailedWhileExecutingCollaborationException(ie.getExceptionObject());
		}

		// The content is read again after ConsumeSync, so whatever the consumer left in the
		// delivery item is what gets mapped out.
		data = di.getContent();
		BusinessObject retData = null;
		
		try {
			retData = pp.mapOutBoundBusinessObject(data, cookie);
		} catch (CollaborationException ce) {
			throw new FailedWhileReturningFromCollaborationException(ce.getExceptionObject());
		}
		return retData;
	}


	/**
	 * Method isCollaborationSystemTraceEnabled.  Obtains system trace for Runtime Messages.
	 * <BR>Default trace level is 1
	 * @return boolean
	 */
	public boolean isCollaborationSystemTraceEnabled() {
		return isCollaborationSystemTraceEnabled(1);
	}

	/**
	 * Checks in this order: the global trace switch, a missing trace object, then whether this
	 * collaboration's "Collaboration" category is enabled at the given level.
	 */
	public boolean isCollaborationSystemTraceEnabled(int traceLevel) {
		if (Trace.globalTraceOff)
			return false;
			
		if (traceObject == null)
			return false;

		if (traceObject.getMyTraceObject(collaborationName, "Collaboration").isEnabled(traceLevel)){
			return true;
		}
		return false;
	}

	/**
	 * A suspended collaboration also has the loaded bit set, so active means bit 1 is set and bit
	 * 2 is clear.
	 */
	public boolean isActive() {
		return isLoaded() && !isSuspended();
	}

	// state bits: 1 loaded, 2 suspended, 8 recovered
	private void setActive() {
		if (!isLoaded()) {
		}
		// Clears only the suspended bit and leaves the loaded bit as it is.
		collaborationState &= ~2;
	}

	public boolean isLoaded() {
		return (collaborationState & 1) == 1 ? true : false;
	}

	private void setLoaded() {
		collaborationState |= 1;
	}

	private void clearLoaded() {
		collaborationState &= ~1;
	}

	public boolean isSuspended() {
		return (collaborationState & 2)
				== 2
				? true
				: false;
	}

	/**
	 * Sets both bits, so state 0 becomes 3: isLoaded then returns true and isActive returns false.
	 */
	private void setSuspended() {
		collaborationState |= (1 | 2);
	}

	/**
	 * True only when both the loaded and suspended bits are clear; the recovered bit is ignored,
	 * so state 8 counts as deactivated.
	 */
	public boolean isDeActive() {
		return  ((collaborationState & (1 | 2)) == 0);
	}

	private void setDeActive() {
		collaborationState &= ~(1 | 2);
	}


	private void setRecovered() {
		collaborationState |= 8;
	}

	private void reSetRecovered() {
		collaborationState &= ~8;
	}

 	/**
 	 * Replays each recorded undo entry from first to last under the object lock, choosing a step
 	 * by the entry's action code; failures in the steps that catch exceptions are logged, and the
 	 * loop goes on with the next entry.
 	 */
 	final synchronized void undoStateTransition() {
		UnDoStateTransition undoObj = null;

		int i, totalUndos;

		totalUndos = unDoStateTransitionContainer.size();

		boolean trace =	isCollaborationSystemTraceEnabled(2);	

		if (trace) {
			printTrace(new StringBuffer("Collaboration ").append(getName()).append(
					" Undo/Rollback the state transition steps").toString());
		}

		for (i = 0; i < totalUndos; i++) {
			undoObj = (UnDoStateTransition) unDoStateTransitionContainer.elementAt(i);
			switch (undoObj.getAction()) {
				// Actions 1, 2 and 3 report domain states 4, 8 and 6 respectively, all with the
				// same message.
				case 1 :
					errmsg = CxContext.msgs.generateMsg(11143, 8, collaborationName);
					setDomainState(4, errmsg);
					break;

				case 2 :
					errmsg = CxContext.msgs.generateMsg(11143, 8, collaborationName);
					setDomainState(8, errmsg);
					break;

				case 3 :
					errmsg = CxContext.msgs.generateMsg(11143, 8, collaborationName);
					setDomainState(6,errmsg);
					break;

				case 4 :
					try {
						if (trace) {
							printTrace(new StringBuffer("Collaboration ").append(getName()).append(
									" Undo/Rollback the state transition steps:").append(
									" Subscribe to publisher").toString());
						}
						subscribeToPublisher();
					} catch (CollaborationActivationFailedException cafe) {
						CxContext.log.logMsg(
							1,
							msgPrefix, CxContext.msgs.generateMsg(11144, 1, collaborationName, cafe.getMessage()));
					}
					break;

				case 5 :
					if (trace) {
						printTrace(new StringBuffer("Collaboration ").append(getName()).append(
								" Undo/Rollback the state transition steps:").append(
								" UnSubscribe from publisher").toString());
					}
					unSubscribeFromPublisher();
					break;

				case 6 :
					if (trace) {
						printTrace(new StringBuffer("Collaboration ").append(getName()).append(
								" Undo/Rollback the state transition steps:").append(
								" Stopping WIP handler").toString());
					}
						// Stops the handler, spawns the parent thread and restores every WIP
						// event; the new handler thread starts only after restoreAll, so it begins
						// with the restored queue.
						stopWipHandler();

						if (trace) {
							printTrace(new StringBuffer("Collaboration ").append(getName()).append(
									" Undo/Rollback the state transition steps:").append(
									" spawn parent thread").toString());
						}
						spawnParentThread();

						if (trace) {
							printTrace(new StringBuffer("Collaboration ").append(getName()).append(
									" Undo/Rollback the state transition steps:").append(
									" Restore events to WIP queue").toString());
						}
						wipQ.restoreAll();

						if (trace) {
							printTrace(new StringBuffer("Collaboration ").append(getName()).append(
									" Undo/Rollback the state transition steps:").append(
									" Start WIP handler thread").toString());
						}
						if (maxNumThreads != 0){
							wipHandler = new Thread(this);
							wipHandler.start();
							workerGroup.poolResume();
						}
					break;

				case 7 :
					initMonitors();
					break;

				case 8 :
					if (trace) {
						printTrace(new StringBuffer("Collaboration ").append(getName()).append(
								" Undo/Rollback the state transition steps:").append(
								" unregister monitors").toString());
					}
					unregisterMonitors();
					break;

				case 9 :
					setLoaded();
					break;

				case 10 :
					setSuspended();
					break;

				case 11 :
					reSetRecovered();
					break;

				case 12 :
					try {
						if (trace) {
							printTrace(new StringBuffer("Collaboration ").append(getName()).append(
									" Undo/Rollback the state transition steps:").append(
									" Rebuild port publishers").toString());
						}
						rebuildPortPublishers();
					} catch (CollaborationException ce) {
						CxContext.log.logMsg(
							1,
							msgPrefix, CxContext.msgs.generateMsg(11145, 1, collaborationName, ce.getMessage()));
					}
					break;

				case 13 :
					try {
						// If the lookup throws, the earlier IQSignature is kept and is still used
						// by the check below.
						IQSignature = getIQSignature();
					} catch (CollaborationActivationFailedException cafe) {
						CxContext.log.logMsg(
							1,
							msgPrefix, CxContext.msgs.generateMsg(11146, 1, collaborationName, cafe.getMessage()));
					}
					if (IQSignature != null && IQSignature.length() > 0)
						instanceQueue = setupIQ(IQSignature);
					break;

				case 14 :
					if (instanceQueue != null) {
						if (trace) {
							printTrace(new StringBuffer("Collaboration ").append(getName()).append(
									" Undo/Rollback the state transition steps:").append(
									" delete blocked entries from instance queue").toString());
						}
						instanceQueue.deleteEntriesOfCaller(this, true);
					}
					break;

				case 15 :
					ReposCollaboration rc = new ReposCollaboration();
					try {
						rc = rc.retrieve(collaborationName);
						// Writes back the configured status stored as the first parameter of the
						// undo entry.
						rc.setConfiguredStatus((String) undoObj.getParams().firstElement());
						rc.write();
					} catch (RepositoryException re) {
						CxContext.log.logMsg(re.getMessage());
					}
					break;
					
				case 16 :
					if (instanceQueue != null) {
						if (trace) {
							printTrace(new StringBuffer("Collaboration ").append(getName()).append(
									" Undo/Rollback the state transition steps:").append(
									" Move entries from instance queue to WIPO queue").toString());
						}
						// Moves this collaboration's entries from the instance queue back into the
						// WIP queue before the worker group is suspended.
						instanceQueue.moveEntriesOfCaller(this, wipQ);
					}
					if (trace) {
						printTrace(new StringBuffer("Collaboration ").append(getName()).append(
								" Undo/Rollback the state transition steps:").append(
								" Suspend worker group thread").toString());
					}
					if (maxNumThreads != 0)
						workerGroup.suspend(2);
					break;
					
				default :
					break;
			}
		}
	}
	/**
	 * Defaults to true: only the value "false", in any letter case, turns detection off, and an
	 * unreadable attribute also returns true.
	 */
	public static boolean isDeadlockDetectionOn() {
			String value = "true";
			try {
				value = CxContext.config.getAttrValue("Collaboration", 
												"DEADLOCK_DETECTOR_CHECK");
				if (value.equalsIgnoreCase("false")) {
					return false;
				}
			} catch (CxConfigException ce) {
				return true;
			}
			return true;
		}

	/**
	 * Adds the deadlock detector attribute with the value "true" only when reading it fails; an
	 * existing value is left unchanged, and a failed write becomes an upgrade failure that names
	 * the config file and both versions.
	 */
	public final void upgradeConfig(CxVersion oldVer, CxVersion newVer)
										 throws CxUpgradeFailureException {
		try {
			CxContext.config.getAttrValue("Collaboration",
										 "DEADLOCK_DETECTOR_CHECK");
		} catch (CxConfigException e) {
			try {
				CxContext.config.setAttrValue("Collaboration", 
										"DEADLOCK_DETECTOR_CHECK",
										"true",
										true);
			} catch (CxConfigException cce) {
				throw new CxUpgradeFailureException(CxContext.msgs.generateMsg(91, 6, 
													CxContext.config.getFileName(),
													oldVer.toString(),
													newVer.toString(),
													cce.getMessage()));
			}						
		}	
	}
        
    /**
     * These three methods are synchronized so that the scheduler thread and other threads see the
     * same flag value; it is set by a scheduled pause and cleared by a successful scheduled start,
     * stop or resume.
     */
    public synchronized void setScheduledPause() {
        scheduledPause = true;
    }

    public synchronized void resetScheduledPause() {
        scheduledPause = false;
    }
    public synchronized boolean isScheduledPause() {
        return scheduledPause;
    }    

}
