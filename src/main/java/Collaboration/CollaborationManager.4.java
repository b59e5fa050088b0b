/*
 * Runs one collaboration inside the server engine. It subscribes the collaboration to its
 * publishers and replays work-in-progress events from the WIP queue during recovery. It also moves
 * the collaboration between active, suspended and stopped, keeping the domain state and the
 * repository's configured status in step. As resume and deactivate finish each step, they push an
 * UnDoStateTransition record, so the *WithUndo wrappers can call undoStateTransition when a later
 * step throws. The worker pool, instance queue, WIP queue and collaborationState flags are shared
 * by these methods, and most entry points synchronize on the manager itself.
 */
package Collaboration;
import PrineVel.BusObjConsumer;
import PrineVel.BusObjPublisher;
import PrineVel.BusObjSubscriber;
import PrineVel.Configurable;
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxLogging;
import PrineVel.CxMsgFormat;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.EngineGlobals;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.IQClient;
import PrineVel.EventSequencing.InstanceQueue;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentBusObjStateException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.Scheduling.SchedulerCallback;
import PrineVel.SubmissionClientInterface;
import PrineVel.SubscriptionItem;
import PrineVel.SystemManagement.DomainMember;
import PrineVel.SystemManagement.MonitorConstants;
import PrineVel.ThreadingServices.ThreadPool;
import PrineVel.ThreadingServices.ThreadPoolMonitorConstants;
import PrineVel.Tracing.Trace;
import PrineVel.WIPServices.WIPException;
import PrineVel.WIPServices.WIPQueue;
import FlowControl.FCSStateListener;
import Server.Engine;
import Server.InterchangeObject;
import Server.RepositoryServices.ReposCollaboration;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CollaborationManager extends InterchangeObject implements BusObjConsumer, BusObjSubscriber, BusObjPublisher, SubmissionClientInterface, IQClient, SchedulerCallback, Runnable, MonitorConstants, ThreadPoolMonitorConstants, EventSequencingDestination, Configurable, FCSStateListener {
    private String collaborationName;
    private DomainMember myIdentity;
    /**
     * Bit flags: bit 4 is set once every subscription attempt succeeds and is cleared by
     * unSubscribeFromPublisher. While bit 8 is set, both recovery methods do nothing.
     */
    private int collaborationState;
    private String msgPrefix;
    /**
     * Holds the message for the most recent subscription that was refused or failed.
     */
    private CxExceptionObject errmsg;
    public Trace traceObject;
    private WIPQueue wipQ;
    private Thread wipHandler;
    private InstanceQueue instanceQueue;
    private CxMsgFormat msgFormat;
    /**
     * Recovery mode used only when reading the RECOVERY_MODE attribute throws CxConfigException;
     * "Deferred" loads deferred, and any other value behaves as "Always".
     */
    private String recoveryMode;
    /**
     * When zero, resume, suspend and deactivate skip the resume, suspend and stop calls on
     * workerGroup.
     */
    private int maxNumThreads;
    private Class collabClass;
    private CxVector subscriptions;
    private CxVector busObjInfos;
    private ThreadPool workerGroup;
    /**
     * While this holds any entry, resume and deactivate refuse to run and throw.
     */
    private CxVector indoubtTrans;
    private Object childrenCleanedSema;
    private Object stopSema;
    /**
     * Wait mode handed from wakeupParentForStop to stopChildren and passed on to workerGroup.stop:
     * 0 when wipflag is true, 1 otherwise.
     */
    private int stopWaitFlag;
    /**
     * Tells wakeupParentForStop whether it still has to wait for stopChildren to finish cleaning
     * up.
     */
    private boolean childrenExist;
    private boolean stopWipHandlerThread = false;
    /**
     * Port publishers keyed by publisher name; subscriptions with ACCESS_PORT resolve their
     * publisher here. Deactivation empties it.
     */
    private Hashtable portPublishers = new Hashtable();
    /**
     * Undo records for the current resume or deactivate attempt; each attempt clears it before
     * recording its own steps.
     */
    private Vector unDoStateTransitionContainer = new Vector();
    /**
     * When true, deactivate neither unsubscribes from publishers nor wakes the parent stop
     * sequence.
     */
    private boolean mRequestServerGracefulShutDown;

    /**
     * Walks every SubscriptionInfo, resolves its publisher and registers a SubscriptionItem for
     * the business object and verb. Each item points back to this manager and its WIP queue. A
     * missing publisher or a bad subject aborts activation with an exception.
     */
    public final synchronized void subscribeToPublisher() throws CollaborationActivationFailedException {
        BusObjPublisher publisher = null;
        boolean success = true;
        // Once bit 4 is set, later calls do nothing; if an earlier call failed, every entry is
        // tried again.
        if ((this.collaborationState & 4) == 0) {
            Enumeration e = this.subscriptions.elements();
            while (e.hasMoreElements()) {
                SubscriptionInfo sinfo = (SubscriptionInfo) e.nextElement();
                String pubname = sinfo.publisherName;
                // Entries with no publisher name are skipped, and all entries are skipped for a
                // collaboration named "EmailCollaboration".
                if (pubname != null && !this.collaborationName.equals("EmailCollaboration")) {
                    // A port publisher must already be in portPublishers; here it is only looked
                    // up and checked for presence.
                    if (sinfo.accessFlag == SubscriptionInfo.ACCESS_PORT) {
                        publisher = (CollaborationPortPublisher) this.portPublishers.get(pubname);
                        if (publisher == null) {
                            throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(11007, 6, this.collaborationName, pubname));
                        }
                    } else {
                        try {
                            publisher = (BusObjPublisher) getObject(sinfo.publisherName);
                        } catch (CxEngineObjectNotFound e2) {
                            throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(11007, 6, this.collaborationName, pubname));
                        }
                    }
                    String cvflg = sinfo.verb;
                    String busObjName = sinfo.busObjName;
                    SubscriptionItem sitem = new SubscriptionItem();
                    // The item is kept on the SubscriptionInfo so other code can reach the
                    // registered subscription later.
                    sinfo.subscriptionItem = sitem;
                    try {
                        sitem.setSubject(busObjName, CxVersion.LATESTVERSION, cvflg);
                    } catch (InterchangeExceptions e3) {
                        throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(11125, 6, e3.getMessage()));
                    }
                    sitem.setSubscriber(this);
                    sitem.setWIPQ(this.wipQ);
                    try {
                        // Subscribe is not called for port publishers here; only engine publishers
                        // get canSubscribe and Subscribe.
                        if (!(publisher instanceof CollaborationPortPublisher)) {
                            // Only a false Subscribe result or an exception clears success. A
                            // canSubscribe refusal is recorded in errmsg and logged.
                            if (publisher.canSubscribe(sitem)) {
                                if (!publisher.Subscribe(sitem)) {
                                    success = false;
                                }
                                CxContext.log.logMsg(1, this.msgPrefix, CxContext.msgs.generateMsg(11009, 5, CxMsgFormat.createParamList(busObjName, cvflg, pubname)));
                            } else {
                                this.errmsg = CxContext.msgs.generateMsg(11008, 1, CxMsgFormat.createParamList(sinfo.actualName, busObjName, cvflg));
                                CxContext.log.logMsg(1, this.msgPrefix, CxContext.msgs.generateMsg(11008, 1, CxMsgFormat.createParamList(sinfo.actualName, busObjName, cvflg)));
                            }
                        }
                    } catch (InterchangeExceptions e4) {
                        success = false;
                        this.errmsg = CxContext.msgs.generateMsg(11008, 1, CxMsgFormat.createParamList(sinfo.actualName, busObjName, cvflg));
                        CxContext.log.logMsg(1, this.msgPrefix, CxContext.msgs.generateMsg(11008, 1, CxMsgFormat.createParamList(sinfo.actualName, busObjName, cvflg)));
                    }
                }
            }
            // Bit 4 is set only when no attempt cleared success, so a partial failure leaves the
            // manager unsubscribed for a retry.
            if (success) {
                this.collaborationState |= 4;
            }
        }
    }

    /**
     * Tells each named publisher that this subscriber is going away and wakes flow-control waiters
     * on the WIP queue. Publishers the engine cannot find are skipped silently.
     */
    private final synchronized void unSubscribeFromPublisher() {
        Enumeration e = this.subscriptions.elements();
        while (e.hasMoreElements()) {
            SubscriptionInfo sinfo = (SubscriptionInfo) e.nextElement();
            try {
                if (sinfo.publisherName != null) {
                    String pubname = sinfo.publisherName;
                    BusObjPublisher publisher = (BusObjPublisher) getObject(pubname);
                    publisher.SubscriberDying(this);
                    this.wipQ.notifyFCSWaiters();
                    CxContext.log.logMsg(1, this.msgPrefix, CxContext.msgs.generateMsg(11013, 5, pubname));
                }
            } catch (CxEngineObjectNotFound e2) {
            }
        }
        // -5 is ~4, so this clears bit 4 whether or not any publisher was reached.
        this.collaborationState &= -5;
    }

    /**
     * Boot-time recovery. It sets domain state 12 while running and 6 when done or failed, and
     * always calls notifyConnectorOfRecoveryCompletion so the per-connector counts raised by
     * buildConnectorSubsribersInRecoveryCount come back down.
     */
    public final void recoverEventsDuringBootup() throws CollaborationActivationFailedException {
        if ((this.collaborationState & 8) == 0) {
            CxExceptionObject msg = CxContext.msgs.generateMsg(11155, 5);
            setDomainState(12, msg);
            CxContext.log.logMsg(1, this.msgPrefix, msg);
            String mode = null;
            try {
                try {
                    mode = CxContext.config.getAttrValue("RECOVERY_MODE", getName());
                    // A null attribute value loads nothing at all; only an exception from the
                    // config lookup falls back to recoveryMode.
                    if (mode != null) {
                        // "Deferred" passes true as the first loadWIPQueue argument; "Always" and
                        // any unrecognised mode pass false. The unrecognised case only differs in
                        // logging message 11084 instead of 11082.
                        if ("Deferred".equalsIgnoreCase(mode)) {
                            CxContext.log.logMsg(CxContext.msgs.generateMsg(11082, 5, getName(), mode).getMsg());
                            this.wipQ.loadWIPQueue(true, true);
                        } else if ("Always".equalsIgnoreCase(mode)) {
                            CxContext.log.logMsg(CxContext.msgs.generateMsg(11082, 5, getName(), mode).getMsg());
                            this.wipQ.loadWIPQueue(false, true);
                        } else {
                            CxContext.log.logMsg(CxContext.msgs.generateMsg(11084, 5, getName(), mode).getMsg());
                            this.wipQ.loadWIPQueue(false, true);
                        }
                    }
                } catch (CxConfigException ce) {
                    if ("Deferred".equalsIgnoreCase(this.recoveryMode)) {
                        CxContext.log.logMsg(CxContext.msgs.generateMsg(11083, 5, getName(), "Deferred").getMsg());
                        this.wipQ.loadWIPQueue(true, true);
                    } else {
                        CxContext.log.logMsg(CxContext.msgs.generateMsg(11083, 5, getName(), "Always").getMsg());
                        this.wipQ.loadWIPQueue(false, true);
                    }
                }
            } catch (WIPException e) {
                CxExceptionObject msg2 = CxContext.msgs.generateMsg(11157, 6);
                setDomainState(6, msg2);
                CxContext.log.logMsg(1, this.msgPrefix, msg2);
                // Connectors are notified before the throw, so a failed recovery still releases
                // their recovery counts.
                notifyConnectorOfRecoveryCompletion();
                throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(11045, 6, this.msgPrefix, e.getMessage()));
            }
            setRecovered();
            CxExceptionObject msg3 = CxContext.msgs.generateMsg(11156, 5);
            setDomainState(6, msg3);
            CxContext.log.logMsg(1, this.msgPrefix, msg3);
            notifyConnectorOfRecoveryCompletion();
        }
    }

    /**
     * Same mode choice as the boot-time version, but messages go to standard output, different
     * loadWIPQueue overloads are used, and neither the domain state nor the connectors are
     * touched.
     */
    public final void recoverEvents() throws CollaborationActivationFailedException {
        if ((this.collaborationState & 8) == 0) {
            String mode = null;
            try {
                try {
                    mode = CxContext.config.getAttrValue("RECOVERY_MODE", getName());
                    if (mode != null) {
                        if ("Deferred".equalsIgnoreCase(mode)) {
                            CxLogging.logStdOut(CxContext.msgs.generateMsg(11082, 5, getName(), mode).getMsg());
                            this.wipQ.loadWIPQueue(true, false);
                        } else if ("Always".equalsIgnoreCase(mode)) {
                            CxLogging.logStdOut(CxContext.msgs.generateMsg(11082, 5, getName(), mode).getMsg());
                            this.wipQ.loadWIPQueue(false);
                        } else {
                            CxLogging.logStdOut(CxContext.msgs.generateMsg(11084, 5, getName(), mode).getMsg());
                            this.wipQ.loadWIPQueue(false);
                        }
                    }
                } catch (CxConfigException ce) {
                    if ("Deferred".equalsIgnoreCase(this.recoveryMode)) {
                        CxLogging.logStdOut(CxContext.msgs.generateMsg(11083, 5, getName(), "Deferred").getMsg());
                        this.wipQ.loadWIPQueue(true);
                    } else {
                        CxLogging.logStdOut(CxContext.msgs.generateMsg(11083, 5, getName(), "Always").getMsg());
                        this.wipQ.loadWIPQueue(false);
                    }
                }
            } catch (WIPException e) {
                throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(11045, 6, this.msgPrefix, e.getMessage()));
            }
            setRecovered();
        }
    }

    /**
     * Raises the subscribers-in-recovery count on the connector of each busObjInfos entry. A
     * connector named by two entries is raised twice, which matches the two decrements in
     * notifyConnectorOfRecoveryCompletion. Connectors the engine cannot find are skipped.
     */
    public void buildConnectorSubsribersInRecoveryCount() {
        Engine engine = EngineGlobals.getEngine();
        int maxSubs = this.busObjInfos.size();
        for (int i = 0; i < maxSubs; i++) {
            BusObjInfo info = (BusObjInfo) this.busObjInfos.elementAt(i);
            try {
                engine.getConnector(info.connectorName).incSubscribersInRecovery();
            } catch (CxEngineObjectNotFound e) {
            }
        }
    }

    /**
     * Mirror of buildConnectorSubsribersInRecoveryCount: lowers the count once per entry, so calls
     * must be paired to keep the counts balanced.
     */
    public void notifyConnectorOfRecoveryCompletion() {
        Engine engine = EngineGlobals.getEngine();
        int maxSubs = this.busObjInfos.size();
        for (int i = 0; i < maxSubs; i++) {
            BusObjInfo info = (BusObjInfo) this.busObjInfos.elementAt(i);
            try {
                engine.getConnector(info.connectorName).decSubscribersInRecovery();
            } catch (CxEngineObjectNotFound e) {
            }
        }
    }

    /**
     * If resume throws, the steps it recorded are rolled back before the same exception is
     * rethrown to the caller.
     */
    final synchronized void resumeWithUndo() throws CollaborationActivationFailedException {
        try {
            resume();
        } catch (CollaborationActivationFailedException be) {
            undoStateTransition();
            throw be;
        }
    }

    /**
     * Refuses to start while domain status is 12, while in-doubt transactions exist, or while the
     * repository reports state 2. Otherwise it only acts when the collaboration is suspended,
     * recording an undo code after each completed step.
     */
    private final void resume() throws CollaborationActivationFailedException {
        if (this.myIdentity != null && this.myIdentity.getStatus() == 12) {
            throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(11147, 6, "start", getName()));
        }
        unregisterCallbackForAutoResume();
        // Clearing here means a rollback undoes only this attempt, not steps left over from an
        // earlier call.
        clearUndoSteps();
        if (this.indoubtTrans.size() > 0) {
            throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(7034, 6, getName()));
        }
        try {
            ReposCollaboration rCollaboration = new ReposCollaboration();
            if (rCollaboration.retrieve(getName()).inState(2)) {
                throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(7045, 1, getName()));
            }
        } catch (RepositoryException re2) {
            throw new CollaborationActivationFailedException(re2.getExceptionObject());
        }
        if (isSuspended()) {
            setDomainState(3, CxContext.msgs.generateMsg(11076, 5));
            // Records the undo codes in step order: 2 after the domain state change, 16 after the
            // pool resumes, 10 after setActive, and 15 with the previous configured status after
            // the repository write.
            this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(2));
            if (this.maxNumThreads != 0) {
                this.workerGroup.poolResume();
            }
            this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(16));
            setActive();
            this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(10));
            CxExceptionObject msg = CxContext.msgs.generateMsg(11016, 5, String.valueOf(this.workerGroup.getPendingCallbackCount()));
            CxContext.log.logMsg(1, this.msgPrefix, msg);
            setDomainState(4, msg);
            ReposCollaboration rrCollaboration = new ReposCollaboration();
            try {
                ReposCollaboration srrCollaboration = rrCollaboration.retrieve(this.collaborationName);
                CxVector cvec = new CxVector(1);
                cvec.addElement(srrCollaboration.getConfiguredStatus());
                srrCollaboration.setConfiguredStatus("ACTIVE");
                srrCollaboration.write();
                this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(15, cvec));
            } catch (RepositoryException re) {
                CxContext.log.logMsg(re.getMessage());
            }
            // Wakes threads waiting on this manager's monitor. resume is not synchronized itself,
            // so it relies on resumeWithUndo holding the lock; without it notify would throw
            // IllegalMonitorStateException.
            notify();
        }
    }

    /**
     * nocheck true maps to stop mode 0, false to mode 2; the repository status is updated.
     */
    final synchronized void suspend(boolean nocheck) {
        suspend(nocheck ? 0 : 2, true);
    }

    public final void _suspend(boolean nocheck, boolean updateConfigRepository) {
        suspend(nocheck ? 0 : 2, updateConfigRepository);
    }

    /**
     * Pauses with stop mode 2 without writing PAUSED to the repository.
     */
    public final synchronized void configureSuspended() {
        suspend(2, false);
    }

    public final void _suspend(int stophow) {
        suspend(stophow, true);
    }

    /**
     * Unlike resume, status 12 is only logged here and the pause goes ahead. Apart from
     * unregistering the auto-resume callback, an already suspended collaboration is left alone.
     */
    private final synchronized void suspend(int stopHow, boolean updateConfigRepository) {
        if (this.myIdentity != null && this.myIdentity.getStatus() == 12) {
            CxExceptionObject msg = CxContext.msgs.generateMsg(11147, 6, "pause", getName());
            CxContext.log.logMsg(msg);
        }
        unregisterCallbackForAutoResume();
        if (!isSuspended()) {
            setDomainState(7, CxContext.msgs.generateMsg(11074, 5));
            if (this.instanceQueue != null) {
                // Entries this collaboration holds in the instance queue move into the WIP queue
                // before the pool is paused.
                this.instanceQueue.moveEntriesOfCaller(this, this.wipQ);
            }
            if (this.maxNumThreads != 0) {
                this.workerGroup.suspend(stopHow);
            }
            setSuspended();
            int pCbCnt = 0;
            // The pending count reported in message 11015 comes from persisted events with status
            // 11 when isLLBP is true, otherwise from the pool's pending callbacks.
            if (isLLBP()) {
                PersistentBusObjState pbos = new PersistentBusObjState();
                try {
                    pCbCnt = pbos.getEventCountForOwnerForStatus(11, getName());
                } catch (PersistentBusObjStateException e) {
                    CxContext.log.logMsg(e.getMessage());
                }
            } else {
                pCbCnt = this.workerGroup.getPendingCallbackCount();
            }
            CxExceptionObject msg2 = CxContext.msgs.generateMsg(11015, 5, String.valueOf(pCbCnt));
            CxContext.log.logMsg(1, this.msgPrefix, msg2);
            setDomainState(8, msg2);
            if (updateConfigRepository) {
                ReposCollaboration rCollaboration = new ReposCollaboration();
                try {
                    ReposCollaboration srrCollaboration = rCollaboration.retrieve(this.collaborationName);
                    srrCollaboration.setConfiguredStatus("PAUSED");
                    srrCollaboration.write();
                } catch (RepositoryException re) {
                    CxContext.log.logMsg(re.getMessage());
                }
            }
        }
    }

    /**
     * Publishes the wait mode before notifying, so stopChildren reads the new stopWaitFlag once it
     * wakes. It then blocks until stopChildren clears childrenExist; an interrupt ends that wait
     * early.
     */
    private void wakeupParentForStop(boolean wipflag) {
        this.stopWaitFlag = wipflag ? 0 : 1;
        synchronized (this.stopSema) {
            // notify is not remembered, so stopChildren must already be blocked on stopSema for
            // this to release it.
            this.stopSema.notify();
        }
        try {
            synchronized (this.childrenCleanedSema) {
                if (this.childrenExist) {
                    this.childrenCleanedSema.wait();
                }
            }
        } catch (InterruptedException ie) {
        }
    }

    /**
     * Blocks until wakeupParentForStop signals, stops the worker pool with the chosen wait mode,
     * then clears childrenExist under childrenCleanedSema and wakes the waiting parent. An
     * interrupt skips the wait and proceeds to the stop.
     */
    private final void stopChildren() {
        try {
            synchronized (this.stopSema) {
                this.stopSema.wait();
            }
        } catch (InterruptedException e) {
        }
        if (this.maxNumThreads != 0) {
            this.workerGroup.stop(this.stopWaitFlag);
        }
        synchronized (this.childrenCleanedSema) {
            this.childrenExist = false;
            this.childrenCleanedSema.notify();
        }
    }

    /**
     * The field is cleared before the interrupt, so a second call finds null and does nothing.
     */
    private final void stopWipHandler() {
        if (this.wipHandler != null) {
            this.stopWipHandlerThread = true;
            Thread localt = this.wipHandler;
            this.wipHandler = null;
            localt.interrupt();
        }
    }

    public final void clearUndoSteps() {
        this.unDoStateTransitionContainer.clear();
    }

    /**
     * If deactivate throws, the steps it recorded are rolled back before the exception is
     * rethrown.
     */
    public final void deactivateWithUndo(boolean stopStatus, boolean updateConfigRepository) throws CollaborationDeactivationFailedException {
        try {
            deactivate(stopStatus, updateConfigRepository);
        } catch (CollaborationDeactivationFailedException be) {
            undoStateTransition();
            throw be;
        }
    }

    /**
     * Uses nocheck as stopStatus and always updates the repository's configured status.
     */
    public final void deactivateWithUndo(boolean nocheck) throws CollaborationDeactivationFailedException {
        deactivateWithUndo(nocheck, true);
    }

    /**
     * Stops a loaded collaboration. It unsubscribes, drops queued instance entries, waits for
     * pending callbacks, stops the pool, clears port publisher mappings and writes INACTV,
     * recording undo codes along the way. If any step throws, the domain state is restored to what
     * it was on entry.
     */
    private final synchronized void deactivate(boolean stopStatus, boolean updateConfigRepository) throws CollaborationDeactivationFailedException {
        int origDomainStatus;
        // Snapshot of the domain status to restore on failure: 4 when active, 8 when suspended, 1
        // otherwise.
        if (isActive()) {
            origDomainStatus = 4;
        } else if (isSuspended()) {
            origDomainStatus = 8;
        } else {
            origDomainStatus = 1;
        }
        try {
            if (this.myIdentity != null && this.myIdentity.getStatus() == 12) {
                CxExceptionObject msg = CxContext.msgs.generateMsg(11147, 6, "stop", getName());
                CxContext.log.logMsg(msg);
            }
            unregisterCallbackForAutoResume();
            clearUndoSteps();
            if (this.indoubtTrans.size() > 0) {
                throw new CollaborationDeactivationFailedException(CxContext.msgs.generateMsg(7047, 6, getName()));
            }
            if (isLoaded()) {
                setDomainState(5, CxContext.msgs.generateMsg(11073, 5));
                // The first undo code records which state deactivation left: 1 from active, 2
                // otherwise.
                if (isActive()) {
                    this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(1));
                } else {
                    this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(2));
                }
                if (!this.mRequestServerGracefulShutDown) {
                    unSubscribeFromPublisher();
                }
                this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(4));
                if (this.instanceQueue != null) {
                    // The second argument is the inverse of stopStatus.
                    this.instanceQueue.deleteEntriesOfCaller(this, !stopStatus);
                    if (isCollaborationSystemTraceEnabled(2)) {
                        printTrace(new StringBuffer().append("Collaboration ").append(getName()).append(" Deactivating: Deleting blocked events in instance queue").toString());
                    }
                    this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(13));
                }
                // Only when active and stopStatus is true does this poll every 100 ms until the
                // pool has no pending callbacks; there is no timeout, and interrupts are ignored.
                if (!isSuspended() && stopStatus) {
                    while (this.workerGroup.getPendingCallbackCount() > 0) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException ie) {
                        }
                    }
                }
                unregisterMonitors();
                this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(7));
                if (this.maxNumThreads != 0) {
                    this.workerGroup.stop(stopStatus);
                }
                if (!this.mRequestServerGracefulShutDown) {
                    WakeUpParentForStop();
                    // Undo code 6 is inserted at the front of the list, not appended like the
                    // others.
                    this.unDoStateTransitionContainer.add(0, new UnDoStateTransition(6));
                }
                clearLoaded();
                CxExceptionObject msg2 = null;
                // The final message reports persisted status-11 events when isLLBP is true,
                // otherwise the plain stopped message 11017.
                if (isLLBP()) {
                    PersistentBusObjState pbos = new PersistentBusObjState();
                    try {
                        int pCbCnt = pbos.getEventCountForOwnerForStatus(11, getName());
                        msg2 = CxContext.msgs.generateMsg(11149, 5, String.valueOf(pCbCnt));
                    } catch (PersistentBusObjStateException e) {
                        CxContext.log.logMsg(e.getMessage());
                    }
                } else {
                    msg2 = CxContext.msgs.generateMsg(11017, 5);
                }
                setDomainState(6, msg2);
                this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(9));
                // Each port's map entries for this collaboration are cleared before the table
                // itself is emptied.
                Enumeration enumer = this.portPublishers.keys();
                while (enumer.hasMoreElements()) {
                    String port = (String) enumer.nextElement();
                    CollaborationPortPublisher.clearMapEntriesForCollab(this.collaborationName, port);
                }
                this.portPublishers.clear();
                this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(12));
                if (updateConfigRepository) {
                    ReposCollaboration rCollaboration = new ReposCollaboration();
                    try {
                        ReposCollaboration srrCollaboration = rCollaboration.retrieve(this.collaborationName);
                        CxVector cvec = new CxVector(1);
                        cvec.addElement(srrCollaboration.getConfiguredStatus());
                        srrCollaboration.setConfiguredStatus("INACTV");
                        srrCollaboration.write();
                        // The previous configured status is kept with undo code 15 so a rollback
                        // can restore it.
                        this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(15, cvec));
                    } catch (RepositoryException re) {
                        CxContext.log.logMsg(re.getMessage());
                    }
                }
                CxContext.log.logMsg(1, this.msgPrefix, msg2);
            } else {
                // When not loaded, the only work is to fail if the repository reports state 2;
                // otherwise nothing changes.
                try {
                    ReposCollaboration rCollaboration2 = new ReposCollaboration();
                    if (rCollaboration2.retrieve(getName()).inState(2)) {
                        throw new CollaborationDeactivationFailedException(CxContext.msgs.generateMsg(7046, 1, getName()));
                    }
                } catch (RepositoryException re2) {
                    throw new CollaborationDeactivationFailedException(re2.getExceptionObject());
                }
            }
        } catch (CollaborationDeactivationFailedException dfe) {
            // Restores the status captured on entry, using the failure's message, so callers see
            // the pre-stop state along with the error.
            setDomainState(origDomainStatus, dfe.getExceptionObject());
            throw dfe;
        }
    }

    /**
     * Builds the user collaboration from collabClass through the overload, then configures it with
     * this manager, the trace object and the message format. InterchangeExceptions pass through
     * unchanged, and any other exception is wrapped using its toString text.
     */
    public final BaseCollaboration getUserCollab() throws InterchangeExceptions {
        try {
            BaseCollaboration tmp = getUserCollab(this.collabClass);
            tmp.configure(this, this.traceObject, this.msgFormat);
            return tmp;
        } catch (InterchangeExceptions ce) {
            throw ce;
        } catch (Exception e) {
            throw new InterchangeExceptions(e.toString());
        }
    }
}
