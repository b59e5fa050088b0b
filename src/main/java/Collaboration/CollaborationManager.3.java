/*
 * Runs a collaboration's configuration, monitoring and activation inside the engine. Repository
 * properties are loaded into two maps, and values such as thread count, recovery mode and
 * persistence are read from them. During activation, each completed step (publisher subscription,
 * instance queue setup, event recovery, monitor registration, repository status write) is recorded
 * as an undo entry. If a later step throws, the caller can reverse those entries. Monitors are
 * registered with a handler that doubles as the collaboration's domain identity, so
 * initDomainMember has to run before initMonitors or activation.
 */
package Collaboration;
import PrineVel.BusObjConsumer;
import PrineVel.BusObjPublisher;
import PrineVel.BusObjSubscriber;
import PrineVel.BusinessObject;
import PrineVel.Configurable;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxHashMap;
import PrineVel.CxMsgFormat;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.IQClient;
import PrineVel.EventSequencing.InstanceQueue;
import PrineVel.Exceptions.BenchMarkInitFailedException;
import PrineVel.Exceptions.CxEngineDuplicateObject;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.InvalidMonitorTypeException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Scheduling.SchedulerCallback;
import PrineVel.SubmissionClientInterface;
import PrineVel.SystemManagement.DomainMember;
import PrineVel.SystemManagement.GroupMonitor;
import PrineVel.SystemManagement.IndirectGetMonitor;
import PrineVel.SystemManagement.IntMonitor;
import PrineVel.SystemManagement.LongMonitor;
import PrineVel.SystemManagement.MonitorConstants;
import PrineVel.SystemManagement.StringMonitor;
import PrineVel.ThreadingServices.ThreadPool;
import PrineVel.ThreadingServices.ThreadPoolMonitorConstants;
import FlowControl.FCSStateListener;
import Server.Engine;
import Server.InterchangeObject;
import Server.RepositoryServices.ReposAttribute;
import Server.RepositoryServices.ReposCollaboration;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class CollaborationManager extends InterchangeObject
  implements BusObjConsumer, BusObjSubscriber, BusObjPublisher,
  SubmissionClientInterface, IQClient,
  SchedulerCallback, Runnable, MonitorConstants,
  ThreadPoolMonitorConstants,
  EventSequencingDestination, Configurable, FCSStateListener {
  /**
   * Name used for repository lookups such as the configured-status update in activate; getName()
   * is used elsewhere.
   */
  private String collaborationName;

  private String templateName;
  private DomainMember myIdentity;
  /**
   * Bit flags; activate compares only the lowest bit before and after activation to decide whether
   * to reset the start-time monitor.
   */
  private int collaborationState;
  private CxVersion collaborationVersion;
  private String msgPrefix;
  /**
   * Stays null until prepareForActivation fetches it; an instance queue is only set up when it is
   * non-empty.
   */
  private String IQSignature = null;
  private InstanceQueue instanceQueue;

  /**
   * Holds the "PropertyValues" repository attributes, kept apart from systemProperties, which feed
   * the engine-level settings read in setupCollaborationConfigProperties.
   */
  private CxHashMap properties;
  private CxHashMap systemProperties;


  private CxMsgFormat msgFormat;
  private String msgFileName;
  private boolean suspendOnCriticalError;

  private String recoveryMode;

  /**
   * Always between 1 and 32767 once setupCollaborationConfigProperties has run; it is also
   * published as the CollabMaxNumOfConcurrentEvents monitor.
   */
  private int maxNumThreads;
  /**
   * When true (the default), activation is refused while in-doubt transactions exist or the
   * repository entry is in state 2.
   */
  boolean pauseonTransCollabCompFailure = true;
  private boolean configuredForInTransitPersistence;
  private boolean benchMarking;
  private CollaborationBenchmarkThread collabBenchmarkThread;
  private ThreadPool workerGroup;

  private CxVector indoubtTrans;
  CollaborationMonitorHandler collabMonitorHandler;
  GroupMonitor concurrentEventsMonitor;
  private StringMonitor startTimeMonitor;
  LongMonitor failedEventsMonitor;
  LongMonitor accessEventsMonitor;
  LongMonitor failedAccessEventsMonitor;
  IntMonitor asyncResponsesMonitor;
  /**
   * Guards initMonitors in activate so that a second activation does not register the same monitor
   * names again.
   */
  private boolean monitorsActivated = false;
  /**
   * Ordered record of completed activation steps, filled in as each step succeeds and cleared at
   * the start of each activation attempt.
   */
  private Vector unDoStateTransitionContainer = new Vector();

  /**
   * Registers monitors with collabMonitorHandler, which therefore must already exist. Fixed values
   * are captured once, indirect monitors name a getter to call on demand, and queue and timing
   * figures reuse the worker pool's own monitors.
   */
  private void initMonitors() {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss  , z");
    this.startTimeMonitor = new StringMonitor("CollabStartTime", dateFormat.format(new Date()));
    this.collabMonitorHandler.addMonitor("CollabStartTime", this.startTimeMonitor);
    this.collabMonitorHandler.addMonitor("CollabUpTime", new IndirectGetMonitor("CollabUpTime", "getUpTime"));
    this.collabMonitorHandler.addMonitor("CollabCurrentTime", new IndirectGetMonitor("CollabCurrentTime", "getCurrentTime"));
    this.collabMonitorHandler.addMonitor("CollabRunningMode", new IndirectGetMonitor("CollabRunningMode", "getRunningMode"));
    this.collabMonitorHandler.addIndirectGetMonitor("CollabNumOfEventsFailed", "getNumFailedEvents");
    this.collabMonitorHandler.addMonitor("CollabMaxNumOfConcurrentEvents", new IntMonitor("CollabMaxNumOfConcurrentEvents", this.maxNumThreads));
    this.collabMonitorHandler.addIndirectGetMonitor("CollabNumOfAccessEvents", "getNumCalls");
    this.collabMonitorHandler.addIndirectGetMonitor("CollabNumOfFailedAccessEvents", "getNumFailedCalls");

    // If the group monitor cannot be created, the field stays null and the per-event add and
    // remove methods skip their work instead of failing.
    try {
      this.concurrentEventsMonitor = (GroupMonitor)this.collabMonitorHandler.addMonitor("CollabConcurrentEvents", true, 0);
    }
    catch (InvalidMonitorTypeException e) {
      this.concurrentEventsMonitor = null;
    }

    this.collabMonitorHandler.addIndirectGetMonitor("CollabNumOfEventsProc", "getNumEvents");
    this.collabMonitorHandler.addMonitor("CollabNumOfEventsQueued", this.workerGroup.getMonitor("NumQueuedCallbacks"));
    this.collabMonitorHandler.addMonitor("CollabExecutionTime", this.workerGroup.getMonitor("ExecutionTime"));
    this.collabMonitorHandler.addMonitor("CollabNumOfConcurrentEvents", this.workerGroup.getMonitor("NumOfConcurrentEvents"));
    this.asyncResponsesMonitor = new IntMonitor("totalAsyncResponses", 0);
    this.collabMonitorHandler.addMonitor("totalAsyncResponses", this.asyncResponsesMonitor);
    this.collabMonitorHandler.addMonitor("CollabNumOfEventsSuccedded", new IndirectGetMonitor("CollabNumOfEventsSuccedded","getNumSuccessEvents"));
    this.collabMonitorHandler.addMonitor("CollabNumOfSucceddedAccessEvents", new IndirectGetMonitor("CollabNumOfSucceddedAccessEvents", "getNumSuccessCalls"));

    // Several names are registered twice under different labels, for example NumOfConcurrentEvents
    // as both CollabNumOfConcurrentEvents and currentEvents, so each label can be looked up
    // independently.
    this.collabMonitorHandler.addMonitor("totalEvents", this.workerGroup.getMonitor("NumCompletedCallbacks"));
    this.failedEventsMonitor = new LongMonitor("failedEvents", 0L);
    this.collabMonitorHandler.addMonitor("failedEvents", this.failedEventsMonitor);
    this.collabMonitorHandler.addIndirectGetMonitor("successfulEvents", "getNumSucceededEventsPersist");

    this.accessEventsMonitor = new LongMonitor("totalCalls", 0L);
    this.collabMonitorHandler.addMonitor("totalCalls", this.accessEventsMonitor);
    this.failedAccessEventsMonitor = new LongMonitor("failedCalls", 0L);
    this.collabMonitorHandler.addMonitor("failedCalls", this.failedAccessEventsMonitor);
    this.collabMonitorHandler.addIndirectGetMonitor("successfulCalls", "getNumSucceededCallsPersist");

    this.collabMonitorHandler.addMonitor("currentEvents", this.workerGroup.getMonitor("NumOfConcurrentEvents"));
    this.collabMonitorHandler.addIndirectGetMonitor("CollabNumOfBufferedEvents", "getEventsInBuf");
    this.collabMonitorHandler.addIndirectGetMonitor("CollabMaxEventCapacity", "getMaxEventsInBuf");
    this.collabMonitorHandler.addIndirectGetMonitor("CollabBlockedStatus", "getIsBlocked");
    this.collabMonitorHandler.addIndirectGetMonitor("CollabNumOfReposEvents", "getEventsInRepos");
    this.collabMonitorHandler.addIndirectGetMonitor("CollabSaturatedStatus", "getIsSaturated");

    this.monitorsActivated = true;
  }

  /**
   * Removes registered monitors by name and clears monitorsActivated, so the next activate
   * registers fresh ones with a new start time.
   */
  private void unregisterMonitors() {
    this.collabMonitorHandler.removeMonitor("CollabStartTime");
    this.collabMonitorHandler.removeMonitor("CollabUpTime");
    this.collabMonitorHandler.removeMonitor("CollabCurrentTime");
    this.collabMonitorHandler.removeMonitor("CollabRunningMode");
    this.collabMonitorHandler.removeMonitor("CollabNumOfEventsFailed");
    this.collabMonitorHandler.removeMonitor("CollabMaxNumOfConcurrentEvents");
    this.collabMonitorHandler.removeMonitor("CollabNumOfAccessEvents");
    this.collabMonitorHandler.removeMonitor("CollabConcurrentEvents");
    this.collabMonitorHandler.removeMonitor("CollabNumOfEventsProc");
    this.collabMonitorHandler.removeMonitor("CollabNumOfEventsQueued");
    this.collabMonitorHandler.removeMonitor("CollabExecutionTime");
    this.collabMonitorHandler.removeMonitor("CollabNumOfConcurrentEvents");
    this.collabMonitorHandler.removeMonitor("totalAsyncResponses");
    this.collabMonitorHandler.removeMonitor("CollabNumOfEventsSuccedded");
    this.collabMonitorHandler.removeMonitor("CollabNumOfSucceddedAccessEvents");

    this.collabMonitorHandler.removeMonitor("totalEvents");
    this.collabMonitorHandler.removeMonitor("failedEvents");
    this.collabMonitorHandler.removeMonitor("totalCalls");
    this.collabMonitorHandler.removeMonitor("failedCalls");
    this.collabMonitorHandler.removeMonitor("currentEvents");
    this.collabMonitorHandler.removeMonitor("successfulEvents");
    this.collabMonitorHandler.removeMonitor("successfulCalls");
    this.collabMonitorHandler.removeMonitor("CollabNumOfBufferedEvents");
    this.collabMonitorHandler.removeMonitor("CollabMaxEventCapacity");
    this.collabMonitorHandler.removeMonitor("CollabBlockedStatus");
    this.collabMonitorHandler.removeMonitor("CollabNumOfReposEvents");
    this.collabMonitorHandler.removeMonitor("CollabSaturatedStatus");

    this.monitorsActivated = false;
  }

  public int getMaxNumThreads() {
    return this.maxNumThreads;
  }

  /**
   * Creates one group monitor per in-flight event, keyed by its object event id, and adds it under
   * concurrentEventsMonitor with name, verb, start time and an empty group for outstanding
   * requests. deleteTheEventFromMonitor removes it by the same key.
   */
  private void addTheEventToMonitor(DeliveryItem item)
  {
    Object unused = null;
    String objectEventId = item.getFlowExecContext().getObjectEventId();
    // Without an event id there is no key to store under, so a message naming the business object
    // is logged and nothing is recorded.
    if (objectEventId == null)
    {
      CxContext.log.logMsg(CxContext.msgs.generateMsg(17105, 5, item.getBusinessObject().getName()));

      return;
    }
    GroupMonitor eventMonitor = new GroupMonitor(objectEventId);
    if (this.concurrentEventsMonitor == null)
      return;
    // The same event id reused before removal overwrites the earlier entry, because the put
    // replaces by key.
    this.concurrentEventsMonitor.value.put(objectEventId, eventMonitor);
    eventMonitor.value.put("CollabEventObjectEventId", new StringMonitor("CollabEventObjectEventId", objectEventId));

    BusinessObject businessObject = item.getBusinessObject();
    eventMonitor.value.put("CollabEventBusObjName", new StringMonitor("CollabEventBusObjName", businessObject.getName()));
    eventMonitor.value.put("CollabEventVerbName", new StringMonitor("CollabEventVerbName", businessObject.getVerb()));

    eventMonitor.value.put("CollabEventStartTime", new LongMonitor("CollabEventStartTime", System.currentTimeMillis()));

    eventMonitor.value.put("CollabEventOutstandingRequests", new GroupMonitor("CollabEventOutstandingRequests"));
  }

  /**
   * True as soon as the enumeration yields one element; activate uses indoubtTrans.size() for the
   * matching check.
   */
  public boolean isInDoubt() {
    if (getIndoubtTrans().hasMoreElements()){
      return true;
    }
    return false;
  }

  /**
   * Needs the same object event id used when the event was added; a null id only logs, and an
   * unknown id leaves the map unchanged.
   */
  private void deleteTheEventFromMonitor(DeliveryItem item)
  {
    Object unused = null;
    String objectEventId = item.getFlowExecContext().getObjectEventId();
    if (objectEventId == null)
    {
      CxContext.log.logMsg(CxContext.msgs.generateMsg(17105, 5, item.getBusinessObject().getName()));

      return;
    }
    if (this.concurrentEventsMonitor == null)
      return;
    this.concurrentEventsMonitor.value.remove(objectEventId);
  }

  private void initDomainMember() {
    Object unused = null;
    if (this.collaborationVersion == null) {
      try {
        new CxVersion("0.0.0");
      }
      catch (CxVersionFormatException e) {
        CxContext.log.logMsg(e.toString());
      }
    }

    // The handler is both the monitor registry and the domain member identity; activate reads its
    // status to refuse starting in status 12.
    this.collabMonitorHandler = new CollaborationMonitorHandler(this);

    this.myIdentity = this.collabMonitorHandler;
    CxContext.domainStateManager.addMember(this.collabMonitorHandler);
  }


  /**
   * Looks up the InstanceQueue registered for the given signature, creating and
   * registering one if none exists yet.
   */
  public final InstanceQueue setupIQ(String signature)
  {
    boolean traceEnabled = isCollaborationSystemTraceEnabled(1);

    Engine engine = EngineGlobals.getEngine();
    InstanceQueue queue;
    try
    {
      queue = (InstanceQueue)engine.getInterchangeObject(signature, "InstanceQueue");

      if (traceEnabled) {
        printTrace("Collaboration" + getName() + "Found InstanceQueue for the signature" + signature);
      }
    }
    catch (CxEngineObjectNotFound notFound)
    {
      queue = new InstanceQueue(signature);
      try
      {
        engine.putInterchangeObject(queue, signature, "InstanceQueue");

        if (traceEnabled) {
          printTrace("Collaboration" + getName() + "Created and registered InstanceQueue for the signature" + signature);
        }
      }
      catch (CxEngineDuplicateObject duplicate)
      {
        // Registered concurrently by someone else: look it up again
        return setupIQ(signature);
      }
    }
    return queue;
  }

  public InstanceQueue getInstanceQueue()
  {
    return this.instanceQueue;
  }

  /**
   * Reads repository attributes into properties and systemProperties, then derives settings from
   * the system map. A missing property group is skipped without error. A setting whose lookup
   * throws CollaborationException falls back to a default, which for most settings is set in the
   * catch.
   */
  private final void setupCollaborationConfigProperties(ReposCollaboration collaboration)
    throws CollaborationInitFailedException
  {
    // Properties first
    boolean traceEnabled = isCollaborationSystemTraceEnabled(1);

    try
    {
      Enumeration attrEnumerator = collaboration.getProperty("PropertyValues").getAttrEnumerator(false);
      while (attrEnumerator.hasMoreElements())
      {
        ReposAttribute attribute = (ReposAttribute)attrEnumerator.nextElement();

        this.properties.put(attribute.getAttributeName(), attribute.getAttributeValue());

        if (traceEnabled) {
          printTrace("Property \"" + attribute.getAttributeName() + "\" set to \"" + attribute.getAttributeValue() + "\"");
        }
      }
    }
    catch (RepositoryException e)
    {
    }

    try {
      Enumeration attrEnumerator = collaboration.getProperty("SystemProperty").getAttrEnumerator(false);
      while (attrEnumerator.hasMoreElements())
      {
        ReposAttribute attribute = (ReposAttribute)attrEnumerator.nextElement();

        this.systemProperties.put(attribute.getAttributeName(), attribute.getAttributeValue());

        if (traceEnabled) {
          printTrace("Property \"" + attribute.getAttributeName() + "\" set to \"" + attribute.getAttributeValue() + "\"");
        }
      }

    }
    catch (RepositoryException e)
    {
    }
    try {
      // Matching ignores case, so "TRUE" enables persistence; any other value leaves the field as
      // it was.
      if (getSystemProperty("InTransitPersistence").equalsIgnoreCase("true"))
        this.configuredForInTransitPersistence = true;
    }
    catch (CollaborationException e)
    {
      this.configuredForInTransitPersistence = false;
    }

    String maxThreadsValue = "";
    // Clamps the parsed value. "0" or "-3" gives 1 with a log entry, "40000" gives 32767 with a
    // log entry, "abc" gives 1 with a log entry, and a missing property gives 1 silently.
    try
    {
      maxThreadsValue = getSystemProperty("MaxNumThreads");
      this.maxNumThreads = Integer.parseInt(maxThreadsValue);
      if (this.maxNumThreads <= 0) {
        CxContext.log.logMsg(1, this.msgPrefix, CxContext.msgs.generateMsg(11127, 1, maxThreadsValue));
        this.maxNumThreads = 1;
      }
      else if (this.maxNumThreads > 32767) {
        CxContext.log.logMsg(1, this.msgPrefix, CxContext.msgs.generateMsg(11139, 1, maxThreadsValue, Integer.toString(32767)));

        this.maxNumThreads = 32767;
      }
    }
    catch (CollaborationException e)
    {
      this.maxNumThreads = 1;
    }
    catch (NumberFormatException e) {
      this.maxNumThreads = 1;
      CxContext.log.logMsg(1, this.msgPrefix, CxContext.msgs.generateMsg(11127, 1, maxThreadsValue));
    }

    // With user.home "/home/u" and template "Orders", the path becomes
    // /home/u/collaborations/messages/Orders.txt using the platform separator; setMsgFormat reads
    // it at the end of this method.
    this.msgFileName = (System.getProperty("user.home") + File.separator + "collaborations" + File.separator + "messages" + File.separator + this.templateName + ".txt");
    try
    {
      // Only the exact lowercase "true" enables this, unlike InTransitPersistence, which ignores
      // case.
      this.suspendOnCriticalError = "true".equals(getSystemProperty("SuspendOnCriticalError"));
    }
    catch (CollaborationException e)
    {
      this.suspendOnCriticalError = false;
    }

    try
    {
      // Recognised values are stored in canonical case; an unrecognised value leaves recoveryMode
      // unchanged, and only a failed lookup sets "Always".
      String mode = getSystemProperty("RecoveryMode");
      if ("Always".equalsIgnoreCase(mode))
        this.recoveryMode = "Always";
      else if ("Deferred".equalsIgnoreCase(mode))
        this.recoveryMode = "Deferred";
    }
    catch (CollaborationException e)
    {
      this.recoveryMode = "Always";
    }
    setMsgFormat();
  }

  private final void setMsgFormat() {
    this.msgFormat = new CxMsgFormat(this.msgFileName, "");
  }

  /**
   * Brings the collaboration up in suspended state instead of active. A failure in suspend or
   * preparation replays the recorded undo steps and then rethrows, so the caller still sees the
   * original exception.
   */
  final synchronized void bringUpSuspendedWithUndo()
    throws CollaborationActivationFailedException
  {
    clearUndoSteps();
    try
    {
      suspend(2, false);
      prepareForActivation();
      if (!isLoaded()) {
        setLoaded();
      }
    }
    catch (CollaborationActivationFailedException e) {
      undoStateTransition();
      throw e;
    }
  }

  /**
   * Each undo entry is added only after its action returns. If a later action throws,
   * undoStateTransition then reverses only the steps that actually ran, for example the
   * subscription but not the queue.
   */
  private final void prepareForActivation()
    throws CollaborationActivationFailedException
  {
    subscribeToPublisher();
    this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(5));
    this.IQSignature = getIQSignature();
    if ((this.IQSignature != null) && (this.IQSignature.length() > 0)) {
      this.instanceQueue = setupIQ(this.IQSignature);
      this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(14));
    }

    recoverEvents();
    this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(11));
  }

  /**
   * Wraps activate so that a failure rolls back whatever steps activate had recorded before
   * rethrowing the same exception.
   */
  public final synchronized void activateWithUndo(boolean updateConfiguredStatus)
    throws CollaborationActivationFailedException
  {
    clearUndoSteps();
    try
    {
      activate(updateConfiguredStatus);
    }
    catch (CollaborationActivationFailedException e) {
      undoStateTransition();
      throw e;
    }
  }

  /**
   * Synchronized so that the notify at the end is legal and so that activations on one instance do
   * not interleave. Checks run before any state change: identity status, setup validation,
   * in-doubt transactions and the repository state. The body runs only when the collaboration is
   * not already active.
   */
  final synchronized void activate(boolean updateConfiguredStatus)
    throws CollaborationActivationFailedException
  {
    if ((this.myIdentity != null) && (this.myIdentity.getStatus() == 12)) {
      throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(11147, 6, "start", getName()));
    }

    validateSetup();
    unregisterCallbackForAutoResume();
    // Captured before any change so the final lowest-bit comparison can detect a transition from
    // not set to set.
    int previousState = this.collaborationState;
    clearUndoSteps();
    try {
      if ((this.indoubtTrans.size() > 0) && (this.pauseonTransCollabCompFailure)) {
        throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(7034, 6, getName()));
      }
      ReposCollaboration reposCollaboration = new ReposCollaboration();
      if ((reposCollaboration.retrieve(getName()).inState(2)) && (this.pauseonTransCollabCompFailure))
      {
        throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(7045, 1, getName()));
      }
    }
    catch (RepositoryException e) {
      throw new CollaborationActivationFailedException(e.getExceptionObject());
    }

    if (!isActive()) {
      setDomainState(2, CxContext.msgs.generateMsg(11072, 5));

      this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(3));
      prepareForActivation();
      if (!this.monitorsActivated) {
        initMonitors();
        this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(8));
      }
      if (!isLoaded()) {
        setLoaded();
      }
      this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(10));
      if (this.benchMarking) {
        // A Java Thread can be started only once, so a finished benchmark thread, being neither
        // alive nor NEW, is replaced through spawnBenchmarkThread before the NEW check below
        // starts it.
        if (!this.collabBenchmarkThread.isAlive() && this.collabBenchmarkThread.getState() != Thread.State.NEW) {
          try {
            spawnBenchmarkThread();
          } catch (BenchMarkInitFailedException be) {
            throw new CollaborationActivationFailedException(be.getExceptionObject());
          }
        }
        if (this.collabBenchmarkThread.getState() == Thread.State.NEW) {
          this.collabBenchmarkThread.start();
        }
      }

      // The previous configured status is kept in a one-element vector inside the undo entry so a
      // rollback can write it back. A repository failure here is only logged and does not stop
      // activation.
      if (updateConfiguredStatus) {
        ReposCollaboration storedCollaboration = new ReposCollaboration();
        try
        {
          storedCollaboration = storedCollaboration.retrieve(this.collaborationName);
          CxVector previousStatus = new CxVector(1);
          previousStatus.addElement(storedCollaboration.getConfiguredStatus());
          storedCollaboration.setConfiguredStatus("ACTIVE");
          storedCollaboration.write();
          this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(15, previousStatus));
        }
        catch (RepositoryException e)
        {
          CxContext.log.logMsg(e.getMessage());
        }
      }
      // Example: previousState 2 has bit 0 clear, and if the state is now 5, bit 0 is set, so the
      // start-time monitor shows the current time; a state already having bit 0 keeps its old
      // start time.
      if (((previousState & 0x1) == 0) && ((this.collaborationState & 0x1) != 0)) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss  , z");
        this.startTimeMonitor.value = dateFormat.format(new Date());
      }
      CxExceptionObject message = CxContext.msgs.generateMsg(11014, 5);

      setDomainState(4, message);
      CxContext.log.logMsg(1, this.msgPrefix, message);
      // Wakes one thread waiting on this object's monitor, which the synchronized method holds at
      // this point.
      notify();
    }
  }
}
