/*
 * Runs one collaboration scenario per incoming delivery item and keeps the state needed to pause
 * and resume it. workOnEvent is the entry point: it fills in the run fields, joins or starts a
 * transaction, and calls executeScenario, which subclasses override. It then commits or aborts the
 * transaction and releases any database connections the run opened. The scenario's steps advance
 * through a queue of ContinuationContext objects. The _code* helpers put the next node's context
 * on the queue and _dequeueCC takes the next one off. All of this state, plus the subclass's own
 * fields, can be saved into a CollaborationContext and put back later. An inner collaboration, one
 * set up through configureInner, sends its port, configuration and transaction lookups up to its
 * outer or calling collaboration.
 */
package Collaboration;

import Collaboration.ServiceCall.InboundServiceCallHandler;
import Collaboration.ServiceCall.OutboundServiceCallHandler;
import Collaboration.ServiceCall.SyncServiceCallHandler;

import PrineVel.BusObjAndSpecSerializer;
import PrineVel.BusObjConsumer;
import PrineVel.BusinessObject;
import PrineVel.CwDBConnection.CwDBConnection;
import PrineVel.CwDBConnection.CwDBConnectionException;
import PrineVel.CwDBConnection.CwDBConstants;
import PrineVel.CwDBConnection.CwDBTransactionException;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxLogging;
import PrineVel.CxMsgFormat;
import PrineVel.CxStringBuffer;
import PrineVel.CxVector;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.EventSequencing.InstanceQueue;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.EventSequencingException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.TransactionServicesException;
import PrineVel.QueueLL;
import PrineVel.SystemManagement.MonitorConstants;
import PrineVel.Tracing.Trace;

import DLM.BaseDLM;

import Server.CwDBConnectionFactory;
import Server.Engine;
import Server.RepositoryServices.ReposCollaboration;
import Server.TransactionServices.TransactionClient;
import Server.TransactionServices.TransactionContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Declares the collaboration base type. Its public wrapper methods such as workOnEvent, send,
 * asyncSend and asyncReceive do no work themselves: each forwards to the matching $-prefixed
 * method through the self reference, which is set when the object is constructed.
 */
public abstract class BaseCollaboration implements TransactionClient, MonitorConstants, CwDBConstants, TETrace
{
  private static final String copyright =
    "(C) Copyright Example Vendor 1997, 2003.";

  /**
   * Starts as the global locale and is reset to it by reInitialize. workOnEvent replaces it with
   * the request object's locale whenever that locale is non-null.
   */
  private Locale locale=CxContext.getGlobalLocale();
  /**
   * Trace levels passed to myManager.isCollaborationSystemTraceEnabled. TRC_EVENT_OPS guards event
   * start and rollback messages. TRC_STATE_ACTIVITY guards step start and completion messages.
   * TRC_CONSUME_REPLY guards reply and executeMethod summaries, and TRC_CONSUME_REPLY_DETAIL
   * guards full object dumps.
   */
  public static final int TRC_COLLAB_OPS = 1;
  public static final int TRC_EVENT_OPS = 2;
  public static final int TRC_STATE_ACTIVITY = 3;
  public static final int TRC_CONSUME_REPLY = 4;
  public static final int TRC_CONSUME_REPLY_DETAIL = 5;

  /**
   * Shared by every instance. configureInner overwrites it on each call, so it always holds the
   * format resolved by the most recent configureInner call in any instance.
   */
  private static CxMsgFormat classMsgFormat = null;
  /**
   * Caches one message format per collaboration class name, so each class's message file is loaded
   * only once. Reads and writes happen only inside a block synchronized on this map.
   */
  private static final HashMap classMsgFormats = new HashMap();
  /**
   * Fixes the length of the _bc, _bcNext, _exp and _expHdl scratch arrays. reInitialize copies
   * this many entries from the manager's template arrays, so those templates must be at least this
   * long. Arrays restored from a saved context must be no longer, or System.arraycopy throws.
   */
  private static final int branchArraySize = 24;
  private static final int expArraySize = 24;
  private static final int splitArraySize = 24;

  // The collaboration context
  private QueueLL contextQueue;
  /**
   * Counts the execution paths in progress. workOnEvent lowers it by one when resuming.
   * _codeException lowers it by the number of sibling contexts it removes. It is saved and
   * restored with the collaboration context.
   */
  protected int _executionPathCount = 0;
  /**
   * The context of the step being executed. workOnEvent reads its prevNode when an asynchronous
   * reply or LLBP recovery item arrives, and _codeException reads its nextNode when it sends a
   * failure to the parent. It must therefore be set, for example by _setCollaborationContext,
   * before either of those happens.
   */
  protected ContinuationContext _currCC;
  /**
   * Scratch branch conditions and their target node ids, kept as parallel arrays. They are reset
   * from the manager's templates on reInitialize and are part of the saved context.
   */
  protected boolean[] _bc = new boolean[branchArraySize];
  protected int[] _bcNext = new int[branchArraySize];
  /**
   * Exception type names and their handler node ids, kept as parallel arrays. They have the same
   * shape as the exceptionList and handlerList arguments of _codeException.
   */
  protected String[] _exp = new String[expArraySize];
  protected int[] _expHdl = new int[expArraySize];
  /**
   * Business object variables keyed by name. reInitialize empties each value but keeps every key.
   * _setCollaborationContext replaces only values whose keys are already present here.
   */
  private Hashtable userVariables;
  /**
   * Exit flag set through _exitNow and read through _getExitStatus. It is cleared on reInitialize
   * and is not part of the saved context.
   */
  private boolean m_exitNow;
  /**
   * True while a resumed step must stay the only queued context. While it is set, _enqueueCC drops
   * new contexts; the next _dequeueCC clears it.
   */
  private boolean m_lockCC;

  private CollaborationManager myManager;  // The collaboration manager
  private String collaborationName; // The collaboration name
  /**
   * Set only while it is still null, so every later delivery to the same instance keeps the
   * scenario name from the first delivery.
   */
  private String runningScenario;
  /**
   * Prefix for log messages. configure sets it to "<name>: " and workOnEvent changes it to
   * "<instance name>.<scenario>:".
   */
  private String msgPrefix;
  private String instanceId = "";

  /**
   * Built once per run, the first time workOnEvent sees it null. New transaction contexts take it
   * as their name.
   */
  protected String scenarioInstanceName;

  // Transactional variables
  private TransactionContext transactionContext;
  /**
   * Makes _saveTransitState write the in-transit WIP state at most once per run. It is saved and
   * restored with the context.
   */
  private boolean inTransitStateAlreadyPersisted;
  /**
   * True when the start event came from a CollaborationManager or a RequestCallback. While it is
   * true, commit, abort and WIP deletion are left to the head of the chain.
   */
  private boolean collaborationInChain;
  // Variables to support recursive collaboration call
  private String innerCollaborationName=null;
  /**
   * Non-null only after configureInner. When it is set, ports, consumers and configuration
   * properties are looked up through this outer collaboration instead of the manager.
   */
  private BaseCollaboration outerCollaboration=null;
  /**
   * Maps a port name to its ConnectedPort, filled by setPort. Inner collaborations resolve
   * consumers here, and makeIQSignature builds the instance queue name from these entries.
   */
  private Hashtable innerPorts; // The ports used by this collaboration.
  /**
   * The collaboration that delivered the start event, set only when collaborationInChain is true.
   * It receives transaction requests and any database connections still in a transaction.
   */
  private BaseCollaboration callingCollaboration;
  /**
   * Taken from the manager's effective transaction level. A value of zero or less means
   * implicitBeginTransaction never creates a transaction context.
   */
  private int transLevel;

  // Current Business Object being worked on
  private BusinessObject event;

  // Trace Service
  private Trace traceObject;

  // Message Utility
  private CxMsgFormat msgFormat;

  // Iterators
  private HashMap m_attrIterators;
  /**
   * Named child-object enumerations created by _subObjIteratorCreate. The attribute-name map just
   * above works the same way. The loop map holds CollaborationLoopContext values instead.
   */
  private HashMap m_childObjIterators;
  private HashMap m_loopIterators;
  /**
   * Loop index of the innermost running loop. _codeNextLoopIteratorStep sets it, and
   * _codeEndLoopIteratorStep puts back the enclosing loop's value.
   */
  protected int _currLoopIndex;

  /**
   * Database connections opened during this run. The vector is created on the first
   * getDBConnection. implicitEndDBTransaction ends them in reverse order, and the finally block of
   * $workOnEvent releases them and sets this back to null.
   */
  private CxVector m_cwDBConnections;
  /**
   * True unless the system property ImplicitDBTransactionBracketing equals "false" in any letter
   * case. It becomes the autocommit argument of the one-argument getDBConnection.
   */
  private boolean m_implicitDBTransactionBracketing;
  /**
   * Passed unchanged to every service call handler that the send and receive methods create.
   */
  private boolean m_llbp;
  /**
   * Set by _setAsyncRequest. When it is true, $workOnEvent skips the implicit commit after the
   * scenario returns.
   */
  private boolean m_asyncRequest;
  /**
   * Overwritten only when a delivery item carries a non-null UUID, so a later item without one
   * leaves the earlier value in place.
   */
  private String m_eventUUID;
  // Sequence Number
  private int sequenceNumber;
  /**
   * Together with sequenceNumber and inTranStep, passed to each new TransactionContext.
   * _getCollaborationContext refreshes them from the live context, so the saved values match the
   * transaction's progress.
   */
  private int numOfGoodTranSteps;
  private boolean inTranStep;
  private boolean inRollback;

  /**
   * The first delivery item of the run, set only while it is null. Its source decides whether this
   * collaboration is in a chain.
   */
  private DeliveryItem startEvent;
  // The last object received
  private DeliveryItem lastObjectReceived;
  private Date startTime; // Date and time collaboration started execution
  /**
   * Node id of the step in progress. _dequeueCC sets it from nextNode, resumption sets it from
   * _currCC.prevNode, and getState reports it.
   */
  private int scenarioState;
  /**
   * Filled by setSelf in the constructor. Each public wrapper calls its $-prefixed twin through
   * this reference instead of calling it directly.
   */
  private TETrace self;

  private static final int CBE_NONE = 0;
  private static final int CBE_TERMINATE = 1;
  private static final int CBE_ROLLBACK = 2;

  /**
   * Values for the scenario's execution state as reported to callers.
   */
  public static final int SUSPENDED = 0;
  public static final int RUNNING = 1;

  private static final String SUBSCRIPT_START = "(";
  private static final String SUBSCRIPT_END = ")";
  private static final int SUBSCRIPT_NONE = -1;
  private static final String FIELD_SEPARATOR = ".";

  /**
   * Status words returned by getDeliveryStatus. They appear only in reply trace output.
   */
  protected static final String STATUS_NONE = "NONE";
  protected static final String STATUS_FAIL = "FAIL";
  protected static final String STATUS_SUCCEED = "SUCCEED";
  protected static final String STATUS_UNKNOWN = "UNKNOWN";

  /**
   * Exception type strings carried by CollaborationException. _codeException compares them with
   * equals against the handler list, and AnyException acts as the catch-all entry there.
   */
  public static final String ObjectException =  "ObjectException";
  public static final String AttributeException = "AttributeException";
  public static final String ConsumerException = "ConsumerException";
  public static final String ServiceCallException = "ConsumerException";
  public static final String AppFailure = "AppFailure";
  public static final String AppTimeOut = "AppTimeOut";
  public static final String AppLogOnFailure = "AppLogOnFailure";
  public static final String AppMultipleHits = "AppMultipleHits";
  public static final String AppUnknown = "AppUnknown";
  public static final String AppRequestNotYetSent = "AppRequestNotYetSent";
  public static final String AppBusObjDoesNotExist = "BusObjDoesNotExist";
  public static final String AppRetrieveByContentFailed = "AppRetrieveByContent";
  public static final String OperationException = "OperationException";
  public static final String TransactionException = "TransactionException";
  public static final String TransitionException = "TransitionException";
  public static final String ServiceCallTransportException =  "ServiceCallTransportException";
  public static final String SystemException =  "SystemException";
  public static final String InvalidCollaborationException =  "InvalidCollaborationException";
  public static final String JavaException =  "JavaException";
  public static final String InterruptException = "InterruptException";
  public static final String TimeoutException = "TimeoutException";
  public static final String AnyException = "AnyException";
  public static final String DebugException = "DebugException";
  public static final String CancellationException = "CancellationException";

  /**
   * setSelf runs first so the forwarding reference exists before anything else is set up.
   * msgFormat stays null until configure runs, so the raiseException, logMessage and
   * message-number trace methods must not be called before then.
   */
  public BaseCollaboration()
  {
    setSelf();
    this.collaborationName = "";
    this.contextQueue = new QueueLL();
    m_attrIterators = new HashMap();
    m_childObjIterators = new HashMap();
    m_loopIterators = new HashMap();
    this.userVariables = new Hashtable();
    this.innerPorts = new Hashtable();
    this.msgPrefix = "";
    this.msgFormat = null;
  }

  /**
   * Clears the per-run state so the instance can be reused. myManager is kept, and it must already
   * be set because the scratch arrays are copied from its templates. configure must run again
   * afterwards, because the name, trace object, message format and transaction level are all
   * cleared here.
   */
  final void reInitialize()
  {
    this.collaborationName = "";
    this.contextQueue.removeAllElements();
    this.innerPorts.clear();
    m_attrIterators.clear();
    m_childObjIterators.clear();
    m_loopIterators.clear();
    _currLoopIndex = 0;
    // Only the contents of each variable are cleared, so the set of variable names survives reuse.
    // Every stored value must be a BusObj, or the cast throws ClassCastException.
    Enumeration enumeration = userVariables.elements();
    BusObj temp = null;

    while (enumeration.hasMoreElements()) {
      temp = (BusObj) enumeration.nextElement();
      temp.clear();
    }

    this.msgPrefix = "";
    this._executionPathCount = 0;
    this._currCC = null;
    // Copies the manager's initial branch and exception tables into this instance's 24-entry
    // arrays, so a reused instance starts from the same tables as a new one.
    System.arraycopy(myManager._bc_init, 0, this._bc, 0, this._bc.length);
    System.arraycopy(myManager._bcNext_init, 0, this._bcNext, 0, this._bcNext.length);
    System.arraycopy(myManager._exp_init, 0, this._exp, 0, this._exp.length);
    System.arraycopy(myManager._expHdl_init, 0, this._expHdl, 0, this._expHdl.length);
    this.m_exitNow = false;
    this.m_lockCC = false;
    this.runningScenario = null;
    this.instanceId = "";
    this.scenarioInstanceName = null;
    // Variables to support recursive collaboration call
    this.collaborationInChain = false;
    this.callingCollaboration = null;
    this.transLevel = 0;
    this.traceObject = null;
    this.msgFormat = null;
    this.transactionContext = null;
    this.sequenceNumber = 0;
    numOfGoodTranSteps = 0;
    inTranStep = false;
    inRollback = false;
    this.event = null;

    this.startEvent = null;
    this.lastObjectReceived = null;
    this.startTime = null;
    this.scenarioState = 0;
    this.inTransitStateAlreadyPersisted = false;
    this.m_cwDBConnections = null;
    this.m_implicitDBTransactionBracketing = false;
    m_llbp = false;
    m_asyncRequest = false;
    m_eventUUID = null;
    this.locale = CxContext.getGlobalLocale();
  }

  /**
   * Must be called before workOnEvent. It binds the manager, name, trace object, log prefix and
   * transaction level. The format argument is cast to CxMsgFormat, so passing any other type
   * throws ClassCastException.
   */
  public final void configure(CollaborationManager myManager, Trace traceObject, Object format) throws CollaborationException
  {
    this.myManager = myManager;
    this.collaborationName = myManager.getName();

    // set up trace
    this.traceObject = traceObject;

    this.msgPrefix = this.collaborationName + ": ";

    // set on transaction level
    this.transLevel = this.myManager.getEffectiveTranLevel();

    // message formatter
    this.msgFormat = (CxMsgFormat) format;
  }

  /**
   * Sets this object up as an inner collaboration of outerCollaboration, sharing its manager and
   * trace object. The message format comes from <user.home>/collaborations/messages/<simple class
   * name>.txt and is cached per class. For example, a class a.b.Foo reads Foo.txt.
   */
  public final void configureInner(String collaborationName, BaseCollaboration outerCollaboration) throws CollaborationException
  {
    this.innerCollaborationName = collaborationName;
    this.outerCollaboration = outerCollaboration;

    CxMsgFormat format;
    synchronized (classMsgFormats) {
      String collabName = this.getClass().getName();
      format = (CxMsgFormat) classMsgFormats.get(collabName);
      if (format == null) {
        // lastIndexOf returns -1 for a class with no package, so the +1 makes the substring start
        // at 0 and the whole name is used.
        String msgFileName = collabName.substring(collabName.lastIndexOf(".") + 1);
        String pathName = System.getProperty("user.home") + File.separator + "collaborations" +
          File.separator + "messages" + File.separator + msgFileName + ".txt";
        format = new CxMsgFormat(pathName, "");
        classMsgFormats.put(collabName, format);
      }
      // The static field is overwritten while the cache lock is still held, so it always matches
      // the format just found or created for this class.
      BaseCollaboration.classMsgFormat = format;
    }
    // configure runs last, after the format is resolved. It sets collaborationName to the outer
    // manager's name, not to the inner name stored above.
    this.configure(outerCollaboration.myManager, outerCollaboration.traceObject, format);
  }

  /**
   * The instance id is passed to the debugger stop-point check in _dequeueCC and is saved with the
   * collaboration context.
   */
  public void setInstanceId(String instanceId)
  {
    this.instanceId = instanceId;
  }

  public void setLLBP(boolean isLLBP)
  {
      this.m_llbp = isLLBP;
  }


  /**
   * Returns the name of the collaboration.
   */
  public final String getName()
  {
    // Empty from construction or reInitialize until configure sets it from the manager.
    return this.collaborationName;
  }

  /**
   * Returns a reference to the CollaborationManager that
   * manages this collaboration.
   */
  public final CollaborationManager getCollaborationManager()
  {
    return myManager;
  }

  /**
   * Returns the collaboration state information as a ScenarioState.
   */
  public ScenarioState getState()
  {
    // Builds a fresh snapshot on each call. lastSent and lastReceived are always null, and thread
    // is the caller's thread, which need not be the thread running the scenario.
    ScenarioState state = new ScenarioState();
    state.name = this.collaborationName;
    state.event = this.startEvent;
    state.lastSent = null;

    state.lastReceived = null;
    state.executionState = scenarioState;
    state.startTime = this.startTime;
    state.thread = Thread.currentThread();

    return state;
  }

  public final String getRunningScenario()
  {
    return this.runningScenario;
  }

  public final int getScenarioState()
  {
    return this.scenarioState;
  }

  public final String getInstanceId()
  {
    return this.instanceId;
  }

  public final DeliveryItem getStartEvent()
  {
    return this.startEvent;
  }

  /**
   * Start executing a specific scenario in the current collaboration using busObj
   * as input. Subclasses override this; the default implementation always
   * throws an InvalidCollaborationException.
   *
   * @param scenarioName  a name of a scenario or a method name
   * @param busObj BusObj which is a event
   * @return BusObj the busObj after the scenario
   * @exception CollaborationException
   */
  public BusObj executeScenario(String scenarioName, BusObj busObj) throws CollaborationException
  {
    // The base version only reads the event's name and verb for its message, then throws
    // InvalidCollaborationException. Subclasses must override this to run anything.
    BusinessObject bo = busObj.getContent();

    throw new CollaborationException(InvalidCollaborationException,
      CxContext.msgs.generateMsg(11063, CxMsgFormat.XRD_ERROR, scenarioName, bo.getName(), bo.getVerb()));
  }

  /**
   * Forwards through self, so the call reaches $workOnEvent via the reference from TETrace.home
   * rather than a direct call.
   */
  public final BusinessObject workOnEvent(String runningScenario, DeliveryItem startEvent) throws CollaborationException { return self.$workOnEvent(runningScenario, startEvent); }
  /**
   * On success, it ends the database transactions with commit, commits the chain transaction
   * unless the request went asynchronous, and returns the result's content. On
   * CollaborationException, it ends the database transactions with rollback, records the message
   * on the item, aborts and rethrows. Any other exception type skips both of those branches. The
   * finally block always releases the run's database connections.
   */
  public final BusinessObject $workOnEvent(String runningScenario, DeliveryItem startEvent) throws CollaborationException
  {
    BusinessObject resultBO = null;

    // Start time, start event and scenario are set only on the first delivery of a run, so later
    // asynchronous replies keep the original values.
    if (this.startTime == null)
      {
        this.startTime = new Date();
      }

    if (this.startEvent == null)
      this.startEvent = startEvent;

    if (this.runningScenario == null)
      this.runningScenario = runningScenario;

    // A null UUID leaves m_eventUUID unchanged.
    String eventUUID = startEvent.getUUID();
    if (eventUUID != null)
      this.m_eventUUID = eventUUID;

    // The source is read from the stored first item, while event is replaced with the content of
    // the item now being delivered.
    BusObjConsumer eventSrc = this.startEvent.getSource();
    this.event = startEvent.getContent();

    // Set the wipKey in FlowContext of CxContext
    CxContext.getFlowContext().setWIPKey(startEvent.getWIPKey());

    // At trace level 2 each milestone writes one summary line. At level 3 or above the same line
    // is followed by a dump of the event; below 2 nothing is written.
    int traceLevel = event.getFlowContext().getTraceLevel();

    // The chain status is worked out again for each delivery. Resetting it first means a source
    // that is neither a manager nor a callback clears what an earlier delivery set.
    this.collaborationInChain = false;
    this.callingCollaboration = null;
    if (eventSrc instanceof CollaborationManager ||
      eventSrc instanceof RequestCallback)
      {
        this.collaborationInChain = true;
        this.callingCollaboration = this.startEvent.getCallingCollaboration();
      }

    // Reads the property afresh for each delivery. Any value other than "false", including a
    // missing value, enables bracketing.
    m_implicitDBTransactionBracketing = !"false".equalsIgnoreCase(getSystemProperty("ImplicitDBTransactionBracketing"));
    // For example, thread "T1", object event id "42" and flow context string "C" give the name
    // "T142C". The name is kept for the rest of the run.
    if (this.scenarioInstanceName == null) {
      StringBuffer nameBuff = new StringBuffer(255);
      nameBuff.append(Thread.currentThread().getName());
      nameBuff.append(startEvent.getFlowExecContext().getObjectEventId());
      nameBuff.append(startEvent.getFlowExecContext().toString());
      this.scenarioInstanceName = nameBuff.toString();
    }
    //
    // The format of msgPrefix is <instanceName>.<runningScenario>:
    //
    this.msgPrefix = this.scenarioInstanceName + "." + runningScenario + ":";

    // Uses the event set from the current item just above, so the trace names the object actually
    // being delivered.
    if (myManager.isCollaborationSystemTraceEnabled(TRC_EVENT_OPS))
      myManager.printTrace(": Started working on event: "
                           + event.getName() + "."
                           + event.getVerb());

    if (traceLevel == 2)
               CxContext.trace.write(event.getName(), 1, this.collaborationName,
                                     "Started working on Flow " + event.getName() + "."
                                     + event.getVerb() + " (Key(s) " + event.getFlowContext().getKey() + ")");
    else if (traceLevel >= 3)
               CxContext.trace.write(event.getName(), 1, this.collaborationName,
                                     "Started working on Flow " + event.getName() + "."
                                     + event.getVerb() + " (Key(s) " + event.getFlowContext().getKey() + ")"
                                     + " & Business Object Dump ",event.dump());

    try
    {
      // Any delivery item for an asynchronous response needs to resume an
      // existing instance
      boolean asyncReplyItem = startEvent.isAsyncResponse();
      // A resumed delivery picks up from the saved step, not a new one. The state returns to
      // _currCC.prevNode and one path is taken off the count. m_lockCC is set so the restored
      // context stays the only one queued until the next _dequeueCC.
      if (asyncReplyItem || startEvent.isLLBPRecovery())
        {
          this.scenarioState = _currCC.prevNode;
          --_executionPathCount;

          m_lockCC = true;
        }


      // Begin a new transaction if not already in a transaction
      this.implicitBeginTransaction(asyncReplyItem);


      // Get a copy of the event being worked on to start a new scenario
      BusinessObject requestBO = startEvent.getContent();
      // The request is wrapped in a new BusObj named after the item's content, and that wrapper is
      // passed to executeScenario.
      String objName = requestBO.getName();
      BusObj requestBObj = new BusObj(objName);
      requestBObj._setContent(requestBO);

      if (requestBO.getLocale() != null)
        locale=requestBO.getLocale();

      // Start the scenario
      BusObj resultBO1 = this.executeScenario(runningScenario, requestBObj);
      // Database work is committed before the chain transaction is committed and its WIP item
      // deleted.
      implicitEndDBTransaction(true);

      // After _setAsyncRequest, the commit is skipped, so the transaction context and WIP item are
      // left in place.
      if( ! this.m_asyncRequest ) {
          // End transaction
          this.implicitCommitTransaction(startEvent);
      }

      // executeScenario must return a non-null BusObj here, since its content is read directly.
      resultBO = resultBO1._getContent();
      if (traceLevel == 2)
               CxContext.trace.write(event.getName(), 1, this.collaborationName,
                                     event.getName() + "." + event.getVerb() +" is successfully processed  " +
                                     " (Key(s) " + event.getFlowContext().getKey() + ")");
        else if (traceLevel >= 3)
               CxContext.trace.write(event.getName(), 1, this.collaborationName,
                                     event.getName() + "." + event.getVerb() +" is successfully processed " +
                                     " (Key(s) " + event.getFlowContext().getKey() + ")"+
                                     " & Business Object Dump ", event.dump());
    }
    catch (CollaborationException ce)
    {
      // Rolls back any open database transactions before the chain transaction is aborted.
      implicitEndDBTransaction(false);
      // Stores the failure text on the WIP item before the abort.
      startEvent.setWIPObjectMessage(ce.getMessage());
      // cancellation exception does not cause error log when rollback
      this.implicitAbortTransaction(startEvent, !CancellationException.equals( ce.getType() ) );
                 // Failure tracing follows the same levels as the start trace: level 2 writes a
                 // line with the error text, and level 3 or above adds the dump.
                 if (traceLevel == 2)
                         CxContext.trace.write(event.getName(), 1, this.collaborationName,
                                               event.getName() + "." + event.getVerb() + " is Failed " +
                                               " ErrorMsg :" + ce.getMessage() +
                                               " (Key(s) " + event.getFlowContext().getKey() + ")");
                  else if (traceLevel >= 3)
                              CxContext.trace.write(event.getName(), 1, this.collaborationName,
                                                    event.getName() + "." + event.getVerb() + " is Failed " +
                                                    " ErrorMsg :" + ce.getMessage() +
                                                    " (Key(s) " + event.getFlowContext().getKey() + ")" +
                                                    "& Business Object Dump ", event.dump());
      // The original exception is rethrown unchanged after the abort.
      throw ce;
    }
    finally
    {
      // Runs on every exit, including exceptions from the abort itself, so every connection opened
      // during the run is released.
      this.implicitReleaseDBConnections();
    }
    // The content of the scenario's result, set only in the success path.
    return resultBO;
  }

  /**
   * begin transaction logic
   *
   *
   * @param asyncReplyItem whether the saved transaction state must be retrieved
   *
   * @return the current transaction context
   *
   * @exception CollaborationException
   */
  protected final TransactionContext implicitBeginTransaction(boolean asyncReplyItem)
    throws CollaborationException
  {
    // A new context is created only when none exists and the transaction level is positive;
    // otherwise the current value, possibly null, is returned. Collaborations in a chain ask their
    // caller instead, so every member of a chain shares the context owned by its head.
    if (this.transactionContext == null && this.transLevel > 0)
      {
        // Is this a part of a collaboration group and should participate in
        // a transaction managed by a collaboration manager higher in the chain?
        BusObjConsumer eventSrc = this.startEvent.getSource();
        // The check is repeated from this object's own start event because this method can also be
        // reached through a callee's callingCollaboration reference.
        if (eventSrc instanceof CollaborationManager ||
            eventSrc instanceof RequestCallback)
        {
          this.collaborationInChain = true;
          this.callingCollaboration = this.startEvent.getCallingCollaboration();
        }


        // Only the head of a chain creates the context, using this collaboration's instance name
        // and its saved counters.
        if (this.collaborationInChain == false)
          {
            // Start a new transaction
            try
            {
              // The counters passed here are the ones restored by _setCollaborationContext, so a
              // resumed run continues its transaction numbering.
              this.transactionContext = new TransactionContext(this.scenarioInstanceName,
                                                                this.collaborationName,
                                                                this,
                                                                this.transLevel, this.sequenceNumber, inTranStep, numOfGoodTranSteps);

              // For an asynchronous reply the saved transaction state is retrieved, so the context
              // continues the earlier transaction instead of starting empty.
              if (asyncReplyItem)
                {
                  this.transactionContext.retrieve();
                }

              // Update in-transaction state information
              this.updateInTransactionState(1);
            }
              catch(InterchangeExceptions ie)
            {
              // Both checked and unchecked failures become TransactionException. Only the text
              // differs: the exception's message or its full exception string.
              throw new CollaborationException(TransactionException,
                                               CxContext.msgs.generateMsg(11108,CxMsgFormat.XRD_ERROR, ie.getMessage()));
            }
            catch(Exception ex)
              {
                throw new CollaborationException(TransactionException,
                                               CxContext.msgs.generateMsg(11108, CxMsgFormat.XRD_ERROR, CxLogging.getExceptionString(ex)));
              }
          }
        else
          {
            // Recurses up the chain until it reaches a collaboration not in a chain, which creates
            // or returns the shared context.
            this.transactionContext = this.callingCollaboration.implicitBeginTransaction(asyncReplyItem);
          }
      }
    // Callers must handle null, which is returned when the transaction level is zero or less.
    return this.transactionContext;
  }

  /**
   * Walks up the calling chain and returns the name of the first collaboration whose start event
   * did not come from a manager or callback. For a chain A calls B, B returns A's name.
   */
  public final String getStateOwnerName() throws CollaborationException
  {
    BusObjConsumer eventSrc;
    // A local flag is used here, so the collaborationInChain field is not changed. Only
    // callingCollaboration is refreshed.
    boolean collaborationInChain=false;

    // Is this a part of a collaboration group and should participate in
    // a transaction managed by a collaboration manager higher in the chain?
    eventSrc = this.startEvent.getSource();
    if (eventSrc instanceof CollaborationManager ||
        eventSrc instanceof RequestCallback)
    {
      collaborationInChain = true;
      this.callingCollaboration = this.startEvent.getCallingCollaboration();
    }

    if (collaborationInChain == false) {
      return this.getName();
    } else {
      // Each step up reads that collaboration's own start event, so every member of the chain must
      // have a start event.
      return this.callingCollaboration.getStateOwnerName();
    }
  }



  /**
   * Implicitly commit an existing transaction.
   *
   *
   * @param item
   *
   * @exception CollaborationException
   */
  protected final void implicitCommitTransaction(DeliveryItem item)
    throws CollaborationException
  {
    // Does nothing for a collaboration in a chain, leaving commit and WIP cleanup to the head.
    try
      {
        // The WIP item is deleted even when no transaction context exists.
        if (this.collaborationInChain == false)
          {
            if (transactionContext != null)
              {
                // The context is cleared only after a successful commit. If the commit throws, the
                // field keeps the context and the call fails with TransactionException.
                transactionContext.commitAsyncTran();
                transactionContext = null;
              }
            // The item is deleted only after the commit succeeds.
            myManager.deleteWIPItem(item);
          }
      }
    catch(InterchangeExceptions ie)
      {
        throw new CollaborationException(TransactionException,
                                         CxContext.msgs.generateMsg(11109, CxMsgFormat.XRD_ERROR, ie.getMessage()).getMsg());
      }
    catch(Exception ex)      { throw new CollaborationException(TransactionException,
                                       CxContext.msgs.generateMsg(11109, CxMsgFormat.XRD_ERROR, CxLogging.getExceptionString(ex)).getMsg());
      }
  }

  /**
   * Only the head of a chain rolls back and deletes the WIP item; failure monitors are counted for
   * every collaboration. logFailure controls whether a failed rollback is logged, and it is false
   * for cancellations.
   */
  protected final void implicitAbortTransaction(DeliveryItem item, boolean logFailure)
    throws CollaborationException
  {
    // Members of a chain skip straight to the monitor update at the end.
    if (this.collaborationInChain == false) {
        if (transactionContext != null) {
            try {
              if (myManager.isCollaborationSystemTraceEnabled(TRC_EVENT_OPS)) {
                BusinessObject eventBO = item.getContent();
                String initialBOInfo = eventBO.getName()+"." +eventBO.getVerb();
                myManager.printTrace("Start Rollback for "+ initialBOInfo);
              }

                // inRollback() reports true while the compensation runs, so code reached during
                // rollback can check it.
                inRollback = true;
                // Uses the same logFailure flag the caller passed, so cancelled flows stay quiet
                // here as well.
                transactionContext.rollback(logFailure);
                inRollback = false;
                transactionContext = null;
            }
            catch (Exception ex) {
                BusinessObject dlmProcessedBO = item.getContent();
                // A failed rollback is logged only when the caller asked for failure logging.
                if( logFailure ) {
                    CxContext.log.logMsg(1,msgPrefix,CxContext.msgs.generateMsg(11042,CxMsgFormat.XRD_ERROR, dlmProcessedBO.getName(), dlmProcessedBO.getPrintableKeys(), CxLogging.getExceptionString(ex)));
                }
                // The status set depends on whether the manager keeps in-transit state
                // persistently: 6 when it does, 2 when it does not.
                if (myManager.isConfiguredForPersistentInTransitState())
                    item.setWIPObjectStatus(6);
                else
                    item.setWIPObjectStatus(2);
                // The failure path deletes the item and counts the failure itself before throwing,
                // so the shared code below is not reached and nothing is counted twice.
                myManager.deleteWIPItem(item);
                // Update monitoring
                if (item.getFlowExecContext().getFlowType() == "Access")
                {
                    ++myManager.accessEventsMonitor.value;
                    ++myManager.failedAccessEventsMonitor.value;
                }
                else
                    ++myManager.failedEventsMonitor.value;
                  // After a failed compensation, the manager is suspended if its property asks for
                  // that; otherwise an informational message is logged.
                  if (myManager.getPausedOnCompensationFailureProperty())
                    myManager.suspend(false);
                  else
                    CxContext.log.logMsg(CxContext.msgs.generateMsg(7048,CxMsgFormat.XRD_INFO,myManager.getName()));
                // The thrown exception replaces whatever exception caused the abort.
                throw new CollaborationException(TransactionException,
                                                 CxContext.msgs.generateMsg(11042,CxMsgFormat.XRD_ERROR, dlmProcessedBO.getName(), dlmProcessedBO.getPrintableKeys(), CxLogging.getExceptionString(ex)).getMsg());
            }
        }

        // Reached after a successful rollback or when there was no context. It sets the same WIP
        // status as the failure path and deletes the item.
        if (myManager.isConfiguredForPersistentInTransitState())
            item.setWIPObjectStatus(6);
        else item.setWIPObjectStatus(2);
        myManager.deleteWIPItem(item);
    }
    // Update monitoring
    if (item.getFlowExecContext().getFlowType() == "Access")
    {
        // Runs for chain members too, so each failed collaboration in a chain adds to the
        // monitors. Access flows add to both the access total and the access-failure count; other
        // flows add to the general failure count.
        ++myManager.accessEventsMonitor.value;
        ++myManager.failedAccessEventsMonitor.value;
    }
        else
        ++myManager.failedEventsMonitor.value;
  }

  /**
   * Update the transaction state
   * @param state - new transaction state
   * @param transactionContextName - transaction context name, or null for the current one
   * @exception CollaborationException
   */
  public final void updateInTransactionState(int state, String transactionContextName)
         throws CollaborationException
  {
      // Passing a null name means the current transaction context's name, so a transaction context
      // must exist in that case.
      try {
          if (transactionContextName == null) {
              transactionContextName = transactionContext.getName();
          }
          // The state is written under the manager's transaction-state property and name. A
          // repository error becomes TransactionException, keeping its exception object.
          ReposCollaboration.modifyTransactionState(transactionContextName, state,myManager.getXactStateProperty(),myManager.getName());
      }
        catch(RepositoryException re) {
            throw new CollaborationException(TransactionException,
                                             re.getExceptionObject());
        }
  }

   /**
   * Update the transaction state
   * @param state - new transaction state
   * @exception CollaborationException
   */
  public final void updateInTransactionState(int state)
         throws CollaborationException
  {
        // Used right after a new context is created, to record that transaction's state under its
        // own name.
        updateInTransactionState(state,null);
    }

  /**
   * delete the transaction state row
   * @param name - transaction context name
   * @exception CollaborationException
   */
  public final void deleteTransactionState(String name)
         throws CollaborationException
  {
        try {
            // Deletes the row for the given context name. Repository errors are wrapped the same
            // way as in updateInTransactionState.
            ReposCollaboration.deleteTransactionState(name,myManager.getXactStateProperty());
      }
        catch(RepositoryException re) {
            throw new CollaborationException(TransactionException,
                                             re.getExceptionObject());
        }

    }

  /**
   * Undo the effects of this object by calling compensating objects.
   *
   * @param busObj BusinessObject The object to be compensated
   * @param consumer String The name of the consumer that should consume
   *                 the compensating object
   * @exception InterchangeExceptions
   */
  public void compensate(BusinessObject busObj, String consumer)
    throws InterchangeExceptions
  {
    // Get a reference to the consumer "consumer"
    BusObjConsumer toConsumer = null;

    // Both arguments are checked before any lookup, and a null in either throws ObjectException.
    if ((consumer == null) || (busObj == null))
      {
        throw new CollaborationException(ObjectException, CxContext.msgs.generateMsg(11112, CxMsgFormat.XRD_INT_ERROR));
      }

    try
    {
      // The consumer is looked up by global name through CollaborationManager, not through this
      // collaboration's ports.
      toConsumer = (BusObjConsumer)CollaborationManager.getObject(consumer);
    }
    catch (CxEngineObjectNotFound ex)
    {
      throw new CollaborationException(ConsumerException, CxContext.msgs.generateMsg(11111, CxMsgFormat.XRD_ERROR, consumer));
    }

    // The compensating object is sent in a new item, and that item's status and exception message
    // are read after the call.
    DeliveryItem item = new DeliveryItem();
    item.setContent(busObj);

    if (myManager.isCollaborationSystemTraceEnabled(TRC_CONSUME_REPLY))
      myManager.printTrace("Sending compensating Object: "
                           + busObj.getName() + "."
                           + busObj.getVerb());

    if (myManager.isCollaborationSystemTraceEnabled(TRC_CONSUME_REPLY_DETAIL))
      myManager.printTrace("Detail for" + busObj.getName() + "."
                           + busObj.getVerb() + ":" + item.dump());

    try
    {
      // Send the compensating object to the consumer
      toConsumer.ConsumeSync(item);
    }
    catch (InterchangeExceptions ex)
    {
      throw new CollaborationException(ConsumerException, CxContext.msgs.generateMsg(11110, CxMsgFormat.XRD_ERROR,
                                                                                     busObj.getName(), toConsumer.getName(),
                                                                                     busObj.getName(), busObj.getVerb(),
                                                                                     item.getExceptionMsg()));
    }

    // Any status of -1 or lower fails, except -5. For example, -5 passes and -2 fails.
    // getDeliveryStatus also reports -5 as SUCCEED.
    if (item.getStatus() <= -1 && item.getStatus() != -5)
      {
        if (myManager.isCollaborationSystemTraceEnabled(TRC_EVENT_OPS))
          myManager.printTrace("Compensation Failed for Object" + busObj.dump());
        throw new CollaborationException(ConsumerException, CxContext.msgs.generateMsg(11110, CxMsgFormat.XRD_ERROR,
                                                                                       busObj.getName(), toConsumer.getName(),
                                                                                       busObj.getName(), busObj.getVerb(),
                                                                                       item.getExceptionMsg()));
      }

    // Save the compensating object in the transaction context
    try
    {
      // Needs a live transaction context; the object is recorded with code 4 and the current
      // sequence number.
      this.transactionContext.saveObject (busObj, toConsumer.getName(), 4, this.sequenceNumber);
    }
    catch ( TransactionServicesException tse )
      {
        throw new CollaborationException( TransactionException, CxContext.msgs.generateMsg(11114, CxMsgFormat.XRD_ERROR, tse.getExceptionObject().toString()));
      }
  }

  /**
   * Indicate whether code is being run in rollback context
   *
   * @return boolean
   */
  public final boolean inRollback()
  {
    // True only while transactionContext.rollback runs inside implicitAbortTransaction.
    return this.inRollback;
  }

  /**
   * Returns the names only; values are read through _getSerializedVariable.
   */
  public Enumeration _getAllVariables()
  {
    return this.userVariables.keys();
  }

  /**
   * Get serialized value of Busines Object variable
   *
   * @param key Variable name
   * @return Fully serialized Business Object whose name is equal to the key,
   * or null if there is no such variable.
   */
  public String _getSerializedVariable(String key)
  {
    // An unknown name returns null instead of throwing.
    BusObj busObj = (BusObj)this.userVariables.get(key);

    if (busObj == null) {
      return null;
    }
    else {
      return BusObjAndSpecSerializer.serialize(busObj._getContent());
    }
  }

  /**
   * set a variable to a serialized Business Object
   *
   * @param key Variable name
   * @param value Fully Serialized Business Object
   * @exception CollaborationException
   */
  public void _setSerializedVariable(String key, String value)
    throws CollaborationException
  {
    BusObj busObj = (BusObj)this.userVariables.get(key);
    // The name must already be registered with _addVariable. The deserialized content goes into
    // the existing BusObj, so other references to that variable see the new value.
    busObj._setContent(BusObjAndSpecSerializer.deSerialize(value));
  }

  /**
   * A second call with the same name replaces the earlier BusObj.
   */
  public void _addVariable(String key, BusObj busObj)
  {
    this.userVariables.put(key, busObj);
  }

  public void _removeVariable(String key)
  {
    this.userVariables.remove(key);
  }

  /**
   * Traces a received reply. The flow trace follows the same levels as $workOnEvent. The
   * collaboration trace adds a summary with the delivery status and key values, plus a dump at the
   * detail level.
   */
  public final void printReplyTrace(DeliveryItem item)
  {
    BusinessObject replyBO = item.getContent();

    // The trace level is read from the reply's own flow context, not from the start event.
    int traceLevel = replyBO.getFlowContext().getTraceLevel();

    if (traceLevel == 2)
              CxContext.trace.write(replyBO.getName(), 1, this.collaborationName,
                                    "Received " + replyBO.getName() + "."
                                    + replyBO.getVerb() + " (Key(s) " + replyBO.getFlowContext().getKey() + ")" +
                                    " from "+ item.getSource().getName());
      else if (traceLevel >= 3)
              CxContext.trace.write(replyBO.getName(), 1, this.collaborationName,
                                    "Received " + replyBO.getName() + "."
                                    + replyBO.getVerb() + " (Key(s) " + replyBO.getFlowContext().getKey() + ")" +
                                    " from "+ item.getSource().getName()+
                                    " & Business Object dump ", replyBO.dump());


    if (myManager.isCollaborationSystemTraceEnabled(TRC_CONSUME_REPLY))
      {
        // Keys are read from a BusObj copy of the reply. A CollaborationException from building it
        // is ignored, so tracing never fails the reply.
        try
          {
            // Get a copy of the reply for logging
            BusObj replyCopy = new BusObj(replyBO);

            // getDeliveryStatus turns the item's numeric status into NONE, FAIL, SUCCEED or
            // UNKNOWN for this line.
            myManager.printTrace("Received (asynch reply), event "
                                 + replyBO.getName() + "."
                                 + replyBO.getVerb()
                                 + " from "
                                 + item.getSource().getName()
                                 + ", status = "
                                 + this.getDeliveryStatus(item)
                                 + ".  Key values: " + replyCopy.getKeys());
          }
        catch (CollaborationException ex)
          {
            // Ignore
          }
      }

    if (myManager.isCollaborationSystemTraceEnabled(TRC_CONSUME_REPLY_DETAIL))
      myManager.printTrace("Detail for" + replyBO.getName() + "."
                           + replyBO.getVerb() + ":" + replyBO.dump());
  }

  /**
   * Returns false when no trace object has been configured, so the trace helpers work safely
   * before configure.
   */
  public boolean isCollaborationObjectTraceEnabled(int level)
  {
    boolean enabled = false;
    if (this.traceObject != null &&
      this.traceObject.getMyTraceObject(this.collaborationName, "CollaborationObject").isEnabled(level) == true)
      enabled = true;

    return enabled;
  }

  /**
   * Level 1 is the default level for every no-argument trace check.
   */
  public boolean isCollaborationObjectTraceEnabled()
  {
    return isCollaborationObjectTraceEnabled(1);
  }

  public boolean isTraceEnabled(int level)
  {
    return isCollaborationObjectTraceEnabled(level);
  }

  public boolean isTraceEnabled()
  {
    return isCollaborationObjectTraceEnabled(1);
  }

  /**
   * Writes without checking that a trace object exists, so callers must check first, as the trace
   * helpers do.
   */
  final void printCollaborationTrace(String msg)
  {
    this.traceObject.write(this.collaborationName, "CollaborationObject", "", msg);
  }

  /**
   * Loads the UI test driver by name through reflection. Any loading failure becomes
   * SystemException, and a non-zero count of failed cases is printed to standard output.
   */
  public void _runCollabUiTest( BusObj driver ) throws CollaborationException
  {
    String cname = "Tests.testutils.collaboration.uitest.CollabUiTestDriver";
    int testCases;
    Object obj = null;

    try {
        obj = Class.forName( cname ).newInstance();
    }
    catch( ClassNotFoundException e ) {
        throw new CollaborationException( SystemException, e.toString() );
    }
    catch( InstantiationException e ) {
        throw new CollaborationException( SystemException, e.toString() );
     }
    catch( IllegalAccessException e ) {
        throw new CollaborationException( SystemException, e.toString() );
    }

    // The loaded class must implement TestDriver, or the cast throws ClassCastException.
    TestDriver testDriver = (TestDriver) obj;

    testCases = testDriver.runUiTests( driver, this );

    if (testCases != 0 )
    {
      System.out.println( "Collaboration User Interface test suite FAILED" );
      System.out.println("\t"+ testCases + " test cases failed in this run");
    }
  }

  /**
   * Adds a context to the run queue, unless the current step is locked after a resume. In that
   * case the context is discarded and not queued later.
   */
  public void _enqueueCC(ContinuationContext CC)
  {
    // Checking the manager for null lets this run before configure without throwing.
    boolean traceIt = this.myManager != null && this.myManager.isCollaborationSystemTraceEnabled(TRC_STATE_ACTIVITY);
    // Before enqueue the CC, check whether current execution step has
    // been locked; this will happen when a persistent collaboration has been
    // resumed -- in this case the CC for resumed step should be the only one in
    // the queue!
    if( m_lockCC )
      {
        // Returns without queuing, so contexts produced while replaying a resumed step are
        // dropped.
        if( traceIt )
          myManager.printTrace("Current step has been locked");
        return;
      }

    // Only contexts in BEGIN state are traced, reporting the step just completed and its request
    // status.
    if (traceIt && CC.internalState == ContinuationContext.BEGIN)
      myManager.printTrace("Completed step"
                           + CC.prevNode
                           +", status ="
                           + CC.requestStatus);
    contextQueue.enqueue(CC);

  }

  /**
   * Takes the next context off the queue, waiting if the queue is empty, and records its target
   * node as the scenario state. The first dequeue after a resume also clears the lock that
   * _enqueueCC checks.
   */
  public ContinuationContext _dequeueCC()
  {
    if( m_lockCC )
      m_lockCC = false;

    ContinuationContext nextCC = null;

    try {
      do
        {
          // The true flag selects the waiting dequeue; the false form, used in
          // _killAllCCOfSameParent, does not wait.
          nextCC = (ContinuationContext) this.contextQueue.dequeue(true);
        }
      // While debugging is on, any context for which dbgReachStopPoint returns true is passed over
      // here, and the loop waits for another.
      while( this.myManager != null
          && this.myManager.dbgIsDebugging
          && this.myManager.dbgReachStopPoint( this.instanceId, this.runningScenario, nextCC ));

      if( this.myManager != null
          && this.myManager.isCollaborationSystemTraceEnabled(TRC_STATE_ACTIVITY)
          && nextCC.internalState == ContinuationContext.BEGIN)
        this.myManager.printTrace("Starting Step"
                                  + nextCC.nextNode
                                  +" Status ="
                                  + nextCC.requestStatus );

      // The returned context's nextNode becomes the state reported by getState and
      // getScenarioState.
      this.scenarioState = nextCC.nextNode;
    }
    catch (InterruptedException ex)
      {
        // An interrupt becomes a failed context carrying InterruptException and the stack trace
        // text. Its nodes are built from zeros, so it must still be handled through the normal
        // failure path.
        nextCC = new ContinuationContext(0, 0, 0, 0);
        nextCC.requestStatus = ContinuationContext.FAIL;
        nextCC.exceptionType = InterruptException;
        ByteArrayOutputStream baoStream = new ByteArrayOutputStream();
        ex.printStackTrace(new PrintWriter(baoStream, true));

        nextCC.exceptionMsg =
          CxContext.msgs.generateMsg(11126, CxMsgFormat.XRD_ERROR,
                                     CxMsgFormat.createParamList(this.scenarioInstanceName, event.getName(), event.getVerb(), baoStream.toString()
                                       )
                                   ).getMsg();
        // The synthetic context is both returned and left at the head of the queue, so the next
        // dequeue sees it again.
        this.contextQueue.enqueueAtHead(nextCC);
      }

    return nextCC;
  }


  /**
   * Removes every queued context whose parentNode equals the argument and returns how many were
   * removed. For example, a queue with parents [3, 5, 3] and argument 3 leaves [5] and returns 2.
   */
  public int _killAllCCOfSameParent(int parentNode)
  {
    // Clear all debugger paths.
    if( this.myManager != null )
    {
        this.myManager.debugClearAllPaths();
    }

    int count = 0;

    // The drain and refill happen under the queue's lock, so no other thread sees the queue
    // half-empty.
    synchronized (contextQueue)
      {
        CxVector tmpQueue = new CxVector();

        try
          {
            // Uses the dequeue that does not wait and stops when the queue reports empty.
            while (!contextQueue.isEmpty()) {
                // Non-blocking dequeue
                ContinuationContext cc = (ContinuationContext) contextQueue.dequeue(false);

                if (cc.parentNode != parentNode) {
                    tmpQueue.addElement(cc);
                }
                else {
                    count++;
                }
             }

             // Kept contexts go back in their original order.
             for (int i = 0; i < tmpQueue.size(); i++) {
                 contextQueue.enqueue( (ContinuationContext) tmpQueue.elementAt(i));
             }

          }
        catch (InterruptedException ex)
          {
            // Ignore
          }
      }

    // _codeException subtracts this count from _executionPathCount.
    return count;
  }


  public boolean _getExitStatus() {
    return m_exitNow;
  }

  public void _exitNow(boolean exit) {
    m_exitNow = exit;
  }



  /**
   * Store information about an event that is entering into a
   * transacted collaboration scenario in the WIP state of the head of
   * the collaboration chain.
   */
  public void _saveTransitState(DeliveryItem item)
    throws CollaborationGroupException
  {
    // Only once, and only when in-transit state persistence is configured
    if (!this.inTransitStateAlreadyPersisted &&
      myManager.isConfiguredForPersistentInTransitState())
    {
      // For a chain member, the state goes into the WIP queue of the chain's head manager, found
      // by this manager's name; otherwise it goes into this manager's WIP queue.
      CollaborationManager headMgr;

      if (this.collaborationInChain)
        headMgr = CollaborationGroup.getHeadOfChain(this.myManager.getName());
      else
        headMgr = this.myManager;

      // The flag is set only after the update returns, so a failed update can be tried again by a
      // later call.
      myManager.updateInTransitWIPState(item, headMgr.getWipQ());
      this.inTransitStateAlreadyPersisted = true;
    }
  }

  //
  //======================= utilities for send ==============================
  //

  /**
   * send a Request synchronously.
   *
   * @param consumer
   * @param busObj
   * @param operation
   * @param context
   *
   * @exception CollaborationException
   */
  protected final void send(String consumer, BusObj busObj, String operation, ContinuationContext context)
    throws CollaborationException
  {
    // The four-argument form always uses a watermark of 0.
    send( consumer, busObj, operation, context, 0 );
  }

  protected final void send(String consumer, BusObj busObj, String operation, ContinuationContext context, int watermark)
    throws CollaborationException
  {
    // Forwarded through self like the other public wrappers.
    self.$send(consumer,busObj,operation,context,watermark);
  }

  public final void $send(String consumer, BusObj busObj, String operation, ContinuationContext context, int watermark)
    throws CollaborationException
  {
    // A new handler is built for each call from the current event, the LLBP flag and the
    // transaction context at that moment.
    SyncServiceCallHandler callHandler =  new SyncServiceCallHandler(this, event, m_llbp, this.transactionContext );
    // getConsumer resolves the name through the manager for a top-level collaboration, or through
    // innerPorts for an inner one.
    callHandler.send( getConsumer(consumer), busObj, operation, context, watermark );
  }

  /**
   * Send a synchronous request with a reply consumer. The reply consumer is
   * only used when a transaction context exists.
   *
   * @param consumerName String the sync call target
   * @param busObj BusObj the request object
   * @param operation String the operation name to use for the request
   * @param replyConsumerName String the consumer from which replies are received
   * @param replyBOType BusObj the reply object
   * @param operationHint String the operation name of the reply
   * @param context ContinuationContext
   * @return BusObj
   *
   * @exception CollaborationException
   */
  protected final BusObj send(String consumerName, BusObj busObj, String operation,
      String replyConsumerName, BusObj replyBOType, String operationHint, ContinuationContext context)
    throws CollaborationException
    {
      // The seven-argument form passes a watermark of 0.
      return send( consumerName, busObj, operation, replyConsumerName, replyBOType, operationHint, context, 0 );
    }

  protected final BusObj send(String consumerName, BusObj busObj, String operation,
      String replyConsumerName, BusObj replyBOType, String operationHint, ContinuationContext context, int watermark)
    throws CollaborationException {
      return self.$send(consumerName, busObj, operation, replyConsumerName, replyBOType, operationHint, context, watermark );
    }


    /**
     * The actual method invoked by the above
     *
     * @param consumerName String
     * @param busObj BusObj
     * @param operation String
     * @param replyConsumerName String
     * @param replyBOType BusObj
     * @param operationHint String
     * @param context ContinuationContext
     * @param watermark int
     * @exception CollaborationException
     * @return BusObj
     */
    public final BusObj $send(String consumerName, BusObj busObj, String operation,
      String replyConsumerName, BusObj replyBOType, String operationHint,
      ContinuationContext context, int watermark) throws CollaborationException {
        // Same per-call handler setup as the one-way send.
        SyncServiceCallHandler callHandler =  new SyncServiceCallHandler(this,event, m_llbp, this.transactionContext);

        BusObjConsumer callbackConsumer;
        // The reply consumer is resolved only when a transaction context exists. Otherwise the
        // handler receives null and replyConsumerName is never looked up.
        if (this.transactionContext != null) {
            callbackConsumer = getConsumer( replyConsumerName );
        } else {
            callbackConsumer = null;
        }
        // Returns whatever reply object the handler produces.
        return callHandler.send( getConsumer(consumerName), busObj, operation,
          callbackConsumer, replyBOType, operationHint, context, watermark);

    }

  /**
   * send a Request asynchronously
   *
   *
   * @param consumer
   * @param busObj
   * @param operation
   * @param context
   *
   * @exception CollaborationException
   */
  protected final void asyncSend(String consumer, BusObj busObj, String operation,
                                 ContinuationContext context)
    throws CollaborationException
    {
      self.$asyncSend(consumer,busObj,operation,context);
    }
    public final void $asyncSend(String consumer, BusObj busObj, String operation,
                                 ContinuationContext context)
    throws CollaborationException
  {
    // Asynchronous sends use the outbound handler with the same event, LLBP flag and transaction
    // context.
    OutboundServiceCallHandler callHandler =  new OutboundServiceCallHandler(this, event, m_llbp, this.transactionContext);
    callHandler.send( getConsumer(consumer), busObj, operation, context);
  }


 /**
   * Send a request asynchronously with a reply consumer.
   *
   *
   * @param consumerName String
   * @param requestBO BusObj
   * @param operationName String
   * @param replyConsumerName String
   * @param replyBOType BusObj
   * @param replyCookie String
   * @param context ContinuationContext
   *
   * @exception CollaborationException
   */
  protected final void asyncSend(String consumerName,
                           BusObj requestBO,
                           String operationName,
                           String replyConsumerName,
                           BusObj replyBOType,
                           String replyCookie,
                           ContinuationContext context)
    throws CollaborationException
    {
      self.$asyncSend(consumerName,requestBO,operationName,replyConsumerName,replyBOType,replyCookie,context);
    }
  public final void $asyncSend(String consumerName,
                           BusObj requestBO,
                           String operationName,
                           String replyConsumerName,
                           BusObj replyBOType,
                           String replyCookie,
                           ContinuationContext context)
    throws CollaborationException
    {
          OutboundServiceCallHandler callHandler =  new OutboundServiceCallHandler(this, event, m_llbp, this.transactionContext);
          // Unlike the synchronous variant, the reply consumer is always resolved, even without a
          // transaction. For an inner collaboration the name must therefore be a registered port.
          callHandler.send( getConsumer(consumerName), requestBO, operationName,
            getConsumer(replyConsumerName), replyBOType, replyCookie, context);
    }

  /**
   * Receive a reply to a previous asyncSend.
   *
   *
   * @param consumer
   * @param returnObj
   * @param exceptionExpression
   * @param ops
   * @param opsTimeout
   * @param context
   *
   * @return the received object
   *
   * @exception CollaborationException
   */
  protected final BusObj asyncReceive(String consumer,
                                      BusObj returnObj,
                                      String exceptionExpression,
                                      String[] ops,
                                      int opsTimeout,
                                      ContinuationContext context)
    throws CollaborationException
    {
      return self.$asyncReceive(consumer,returnObj,exceptionExpression,ops,opsTimeout,context);
    }
  public final BusObj $asyncReceive(String consumer,
                                      BusObj returnObj,
                                      String exceptionExpression,
                                      String[] ops,
                                      int opsTimeout,
                                      ContinuationContext context)
    throws CollaborationException  {
        // The inbound handler waits for a reply from the named consumer, using the given
        // operations, timeout and exception expression.
        InboundServiceCallHandler callHandler =  new InboundServiceCallHandler( this, event, m_llbp, this.transactionContext);
        // The handler's result replaces the returnObj argument, and that result is what the caller
        // gets back.
        returnObj = callHandler.receive( getConsumer(consumer), returnObj, exceptionExpression, ops,opsTimeout,context);
        return returnObj;

    }

  /**
   * Provide information about the current context in
   * which this collaboration is running.
   *
   * @return Name of the context
   */
  public String getContextName()
  {
    // The scenario name comes first, for example "Create.MyCollab" for scenario Create of
    // collaboration MyCollab.
    return this.runningScenario + "." + this.collaborationName;
  }

  /**
   * Retrieve the collaboration context of the current collaboration run.
   * This returns the last available collaboration context.
   * @return CollaborationContext object
   * @exception InterchangeExceptions
   */
  public CollaborationContext _getCollaborationContext()
    throws InterchangeExceptions
  {
    // Collects the subclass's own field values under their field names, so they can be restored by
    // name later.
    Map UDV = new HashMap();

    try {
      // getDeclaredFields covers only fields declared by the concrete class, so this class's own
      // fields are saved through the explicit constructor arguments below.
      Field[] fieldArray = this.getClass().getDeclaredFields();
      AccessibleObject.setAccessible(fieldArray, true);  // Set all fields accessible for this object.

      for (int i = 0; i < fieldArray.length; i++)
        {
          int mod = fieldArray[i].getModifiers();

          // Static, final and transient fields are skipped; marking a field transient keeps it out
          // of the saved context.
          if ((!Modifier.isStatic(mod)) && (!Modifier.isFinal(mod)) && (!Modifier.isTransient(mod)))
          {
            String varName = fieldArray[i].getName();
            Object value = fieldArray[i].get(this);
            // Null values are left out. On restore, a missing key reads as null, so the field
            // becomes null again.
            if( value != null )
                UDV.put( varName, value );
          }
        }
    }
    catch (IllegalAccessException ex) {
      throw new InterchangeExceptions(ex.toString());
    }


    // With a live transaction, the counters are refreshed from it first, so the saved context
    // matches the transaction's progress.
    if (this.transactionContext != null)
    {
      this.sequenceNumber = this.transactionContext.getSequenceNumber();
      this.inTranStep = this.transactionContext.getIntranStep();
      this.numOfGoodTranSteps = this.transactionContext.getCurrentNumOfGoodTranSteps();
    }


    // Queue, branch tables, exception tables, iterators, ports and counters all go into one object
    // that _setCollaborationContext reads back.
    CollaborationContext collabContext = new CollaborationContext(this.collaborationName,
                                                                  this.runningScenario,
                                                                  this.startTime,
                                                                  this.contextQueue,
                                                                  this._currCC,
                                                                  this._bc,
                                                                  this._bcNext,
                                                                  this._exp,
                                                                  this._expHdl,
                                                                  this.scenarioState,
      this._executionPathCount,
                                                                  this.startEvent,
                                                                  this.lastObjectReceived,
                                                                  this.inTransitStateAlreadyPersisted,
                                                                  this.instanceId,
                                                                  this.scenarioInstanceName,
                                                                  this.transLevel,
                                                                  this.sequenceNumber,
                                                                  this.inTranStep,
                                                                  this.numOfGoodTranSteps,
                                                                  this._currLoopIndex,
                                                                  this.innerPorts,
                                                                  this.m_attrIterators,
                                                                  this.m_childObjIterators,
                                                                  this.m_loopIterators,
                                                                  UDV
                                                                  );
    return collabContext;
  }

  /**
   * Puts a saved context back. Each eligible subclass field gets the saved value under its name,
   * or null if none was saved. The known business object variables, the run fields and the scratch
   * tables are then restored.
   */
  public void _setCollaborationContext(CollaborationContext collabContext)
    throws InterchangeExceptions
  {
    // The map saved under each field's name by _getCollaborationContext.
    Map UDV = collabContext.getUserData();
    try {
      Field[] fieldArray = this.getClass().getDeclaredFields();
      AccessibleObject.setAccessible(fieldArray, true);

      for (int i = 0; i < fieldArray.length; i++) {
        int mod = fieldArray[i].getModifiers();
        if ((!Modifier.isStatic(mod)) && (!Modifier.isFinal(mod)) &&
            (!Modifier.isTransient(mod))) {
          String varName = fieldArray[i].getName();
          Object obj = UDV.get(varName);
          // Every eligible field is written, including those missing from the map, which become
          // null.
          fieldArray[i].set(this, obj); // Same as this.varName = obj
        }
      }
    }
    catch (IllegalAccessException ex) {
      throw new InterchangeExceptions(ex.toString());
    }

    // Restore the persisted values of the known business object variables
    Enumeration keys = this.userVariables.keys();
    // A variable is restored only when its name matches a saved field name and the saved value is
    // a BusObj. Variables with no match keep their current value.
    while (keys.hasMoreElements()) {
      String key = (String)keys.nextElement();
      Object value = UDV.get(key);
      if (value instanceof BusObj) {
        this.userVariables.put(key, value);
      }
    }

    // The name, scenario and start time are overwritten without null checks, unlike the queue and
    // the tables below.
    this.collaborationName = collabContext.getCollaborationName();
    this.runningScenario = collabContext.getRunningScenario();
    this.startTime = collabContext.getStartTime();

    // A null queue or current context in the saved object leaves the current value in place.
    if (collabContext.getContextQueue() != null)
      this.contextQueue = collabContext.getContextQueue();
    if (collabContext.getCurrCC() != null)
      this._currCC = collabContext.getCurrCC();
    if (collabContext.getBranchConditions() != null)
    {
      boolean[] bc = collabContext.getBranchConditions();
      // Only as many entries as were saved are copied, and the rest of the 24-entry array keeps
      // its current values. A saved array longer than 24 makes arraycopy throw.
      System.arraycopy(bc, 0, this._bc, 0, bc.length);
    }
    if (collabContext.getBranches() != null)
    {
      int[] bcNext = collabContext.getBranches();
      System.arraycopy(bcNext, 0, this._bcNext, 0, bcNext.length);
    }
    if (collabContext.getExceptions() != null)
    {
      String[] exp = collabContext.getExceptions();
      System.arraycopy(exp, 0, this._exp, 0, exp.length);
    }
    if (collabContext.getExceptionHandlers() != null)
    {
      int[] expHdl = collabContext.getExceptionHandlers();
      System.arraycopy(expHdl, 0, this._expHdl, 0, expHdl.length);
    }
    // These scalar fields are always overwritten, and restoring lastObjectReceived uses the
    // context's previous event.
    this.scenarioState = collabContext.getScenarioState();
    this._executionPathCount = collabContext.getExecutionPathCount();
    this.startEvent = collabContext.getStartEvent();
    this.lastObjectReceived = collabContext.getPrevEvent();
    this.inTransitStateAlreadyPersisted = collabContext.getInTransitStateAlreadyPersisted();
    this.instanceId = collabContext.getInstanceId();
    this.scenarioInstanceName = collabContext.getScenarioInstanceName();
    this.transLevel = collabContext.getTransLevel();
    this.sequenceNumber = collabContext.getSequenceNumber();
    this.inTranStep = collabContext.getInTranStep();
    this.numOfGoodTranSteps = collabContext.getNumOfGoodTranSteps();
    this._currLoopIndex = collabContext.getCurrLoopIndex();

    // The maps are merged, not replaced. Entries already in this instance stay unless the saved
    // map has the same key.
    setContextMaps( this.innerPorts, collabContext.getInnerPorts() );
    setContextMaps( this.m_attrIterators, collabContext.getAttrIterators() );
    setContextMaps( this.m_childObjIterators, collabContext.getChildObjIterators() );
    setContextMaps( this.m_loopIterators, collabContext.getLoopIterators() );
  }

  private void setContextMaps (Map target, Map value)
  {
    if (value != null) {
      // A null saved map leaves the target unchanged.
      target.putAll( value );
    }
  }

  /**
   * Marks the run asynchronous so workOnEvent skips its implicit commit. startEvent must already
   * be set, so this only works during a delivery.
   */
  public void _setAsyncRequest() {
      m_asyncRequest = true;
      // The start event is marked as an asynchronous request too.
      startEvent.setAsyncRequest();
  }

  /**
   * Null until a delivery item with a UUID has been processed.
   */
  public String _getEventUUID() {
      return m_eventUUID;
  }

  /**
  * Execute a method of this collaboration, sequenced through an instance
  * queue when inner ports are bound to connectors.
  *
  *
  * @param methodName
  * @param argument
  *
  * @exception CollaborationException
  */
  public final BusObj executeMethod(String methodName, BusObj argument) throws CollaborationException
  {
    // Runs a method of this collaboration, first placing the request in the instance queue named
    // by makeIQSignature when any port is bound to a connector. The request is marked finished
    // afterwards even if the scenario throws.
    InstanceQueue iQ = null;
    SimpleSequencedElement sSE = null;
    BusinessObject eventObj = argument._getContent();

    if (myManager.isCollaborationSystemTraceEnabled(TRC_CONSUME_REPLY))
      myManager.printTrace("executeMethod, Item: "
                           + eventObj.getName() + "."
                           + methodName
                           + ",DestinationName:"
                           + this.getName());

    if (myManager.isCollaborationSystemTraceEnabled(TRC_CONSUME_REPLY_DETAIL))
      myManager.printTrace("Detail for " + eventObj.getName() + "."
                           + eventObj.getVerb() + ": " + eventObj.dump());

    // The IQ signature lists the connector-bound inner ports in sorted order;
    // it is null when there are none.
    String IQName = this.makeIQSignature();
    // A null or empty signature means no port reaches a known connector, so the method runs
    // without sequencing.
    if (null != IQName && IQName.length() > 0)
      {
        // The manager provides the queue for this signature, so calls with the same
        // connector-bound ports share one queue.
        iQ = myManager.setupIQ(IQName);
        sSE = new SimpleSequencedElement(myManager,eventObj);

        // A sequencing failure becomes SystemException before the scenario runs, so nothing
        // executes and no finish call is needed.
        try
          {
            // Sequence the request in the instance queue
            iQ.sequenceRequest(sSE, true);
          }
        catch (EventSequencingException ese)
          {
            throw new CollaborationException(SystemException,
                                             ese.getExceptionObject());
          }
      }

    BusObj returnObj;
    try
      {
        // Calls the same executeScenario entry that workOnEvent uses, with the method name as the
        // scenario.
        returnObj = this.executeScenario(methodName, argument);
      }
    finally
      {
        // Mark request as finished so it can start the next pending flow
        if (null != sSE)
          iQ.finishRequest(sSE);
      }


    // Reached only on success; a failure propagates after the finally block has finished the
    // queued request.
    if (myManager.isCollaborationSystemTraceEnabled(TRC_CONSUME_REPLY))
      myManager.printTrace("executeMethod completed for event "
                           + eventObj.getName() + "."
                           + eventObj.getVerb()
                           + " to " + this.getName());
    return returnObj;
  }

  /**
   * Return the IQ signature that would be used for this collaboration.
   * The sort of child connectors is consistent.
   *
   *
   * @return null if the is no ported connectors, else the IQ signature.
   */
  public final String makeIQSignature()
  {
    // Builds a sorted, concatenated key from the inner ports whose consumer names are connectors
    // known to the engine. For example, ports b to connX and a to connY give "aconnYbconnX". It
    // returns null when no port qualifies.
    Engine engine = EngineGlobals.getEngine();

    ConnectedPort collabPort;
    CxStringBuffer sb = null;
    // The TreeMap sorts the keys, so the same set of ports always gives the same signature
    // whatever order the Hashtable enumerates them in.
    TreeMap map = new TreeMap();

    for( Enumeration en = innerPorts.elements(); en.hasMoreElements(); ) {
        collabPort = (ConnectedPort) en.nextElement();
        String connName = collabPort.consumer.getName();
        // A consumer that is not an engine connector is skipped without error.
        try {
            engine.getConnector( connName );
        } catch( CxEngineObjectNotFound cq ) {
            continue;
        }
        // Until a qualifying port is found the buffer stays null, which tells the method at the
        // end that there are no ported connectors.
        if( sb == null ) {
            sb = new CxStringBuffer();
        }
        // The buffer is reused for each port, so it is emptied first. Each key is the port name
        // followed by the connector name.
        sb.setLength( 0 );
        sb.append( collabPort.name );
        sb.append( connName );
        String s = sb.toString();

        // A duplicate key collapses into one entry.
        map.put( s, s );

    }
    if( sb == null ) {
        return null;
    }
    // A fresh buffer collects the sorted keys in ascending order.
    sb = new CxStringBuffer();

    try {
        String s = null;
        // Iteration stops quietly if the map changes during the walk, and the result keeps
        // whatever was appended before that.
        for( Iterator iter = map.values().iterator(); iter.hasNext(); ) {
            s = (String) iter.next();
            sb.append( s );
        }

    } catch( ConcurrentModificationException ce ) {
        // Ignore
    }

    return sb.toString();
  }

  /**
   * Registers a port for inner-collaboration lookups. A null name or a null port throws
   * OperationException, and an existing name is replaced.
   */
  public final void setPort(String portName, ConnectedPort port)
    throws CollaborationException
  {
    if (portName == null)
      throw new CollaborationException(OperationException,CxContext.msgs.generateMsg(11026,CxMsgFormat.XRD_ERROR));

    if (port == null)
      throw new CollaborationException(OperationException,CxContext.msgs.generateMsg(11027,CxMsgFormat.XRD_ERROR));

    this.innerPorts.put(portName, port);
  }

  public final ConnectedPort getPort(String portName)
    throws CollaborationException
  {
    if (portName == null)
      throw new CollaborationException(OperationException, CxContext.msgs.generateMsg(11026,CxMsgFormat.XRD_ERROR));

    ConnectedPort port = null;
    BusObjConsumer consumer = null;
    String objName = null;

    // A top-level collaboration builds a new ConnectedPort from the manager on each call. An inner
    // one returns the registered port or throws OperationException.
    if (this.outerCollaboration == null)
    {
      consumer = myManager.getConsumer(portName);
      objName = myManager.getBusObjName(portName);
      port = new ConnectedPort(consumer, objName);
    }
    else
    {
      port = (ConnectedPort)this.innerPorts.get(portName);

      if (port == null) {
        throw new CollaborationException(OperationException, CxContext.msgs.generateMsg(11020,CxMsgFormat.XRD_ERROR, portName));
      }
    }
    return port;
  }

  /**
   * Resolves a consumer by port name: through the manager at top level, or through innerPorts for
   * an inner collaboration, where an unknown name throws OperationException.
   */
  protected BusObjConsumer getConsumer( String name ) throws CollaborationException {

    BusObjConsumer result = null;
    ConnectedPort port = null;

    if( outerCollaboration == null ) {
        result = myManager.getConsumer( name );
    } else {
        port = (ConnectedPort) this.innerPorts.get( name );
        if( port == null ) {
            throw new CollaborationException( OperationException,
                    CxContext.msgs.generateMsg( 11020, CxMsgFormat.XRD_ERROR, name ).getMsg() );

        }
        result = port.consumer;
    }

    return result;
  }

  /**
   * Maps a delivery status code to an exception subtype name. For example, -2 gives AppTimeOut and
   * -9 gives ServiceCallTransportException; 0, positive codes and any unlisted code give
   * AppUnknown.
   */
  public static String getErrorSubType(int errorCode)
  {
    String errType = null;
    switch( errorCode )
    {
      case -1:
        errType = AppFailure;
        break;
      case -2:
        errType = AppTimeOut;
        break;
      case -3:
        errType = AppLogOnFailure;
        break;
      case -4:
        errType = AppRetrieveByContentFailed;
        break;
      case -5:
        errType = AppMultipleHits;
        break;
      case -6:
        errType = AppUnknown;
        break;
      case -7:
        errType = AppBusObjDoesNotExist;
        break;
      case -8:
        errType = AppRequestNotYetSent;
        break;
      case -9:
        errType = ServiceCallTransportException;
        break;
      default:
        errType = AppUnknown;
        break;
    }
    return errType;
  }

  /**
   * Maps a delivery status to a status word for tracing. For example, 0 and -5 give SUCCEED, 4
   * gives NONE, -1 gives FAIL, and -6 or -9 give UNKNOWN.
   */
  private final String getDeliveryStatus( DeliveryItem item )
  {
    String responseStatus;
    switch( item.getStatus() )
    {
    case -1:
    case -2:
    case -3:
    case -4:
    case -7:
        responseStatus = STATUS_FAIL;
        break;
    case -5:
        responseStatus = STATUS_SUCCEED;
        break;
    case 0:
        responseStatus = STATUS_SUCCEED;
        break;
    case 4:
        responseStatus = STATUS_NONE;
        break;
    default:
        responseStatus = STATUS_UNKNOWN;
        break;
     }
    return responseStatus;
  }

  //
  // To provide ability to read standard configuration properties from it.
  //
  public final String getConfigProperty(String fieldName)
  {
    // An inner collaboration asks its outer collaboration for "<inner name>.<field>", so a nested
    // chain builds keys such as "a.b.field". A failed lookup at any level returns an empty string.
    try {
      if (this.outerCollaboration == null)
        return this.myManager.getProperty(fieldName);
      else
        return this.outerCollaboration.getConfigProperty(this.innerCollaborationName + "." + fieldName);
    }
    catch (InterchangeExceptions ex) {}
    return "";
  }

  /**
   * Walks up through outer collaborations to the top-level manager without adding any prefix. The
   * manager's default for a missing property is an empty string.
   */
  public final String getSystemProperty( String propertyName ) {
      return getSystemProperty( propertyName, outerCollaboration );
  }

  /**
   * inner holds the outer collaboration. A null value means this is the top-level collaboration,
   * whose manager answers directly.
   */
  private final String getSystemProperty( String propertyName, BaseCollaboration inner ) {
      return inner == null ?
              myManager.getSystemProperty( propertyName, "" ) : inner.getSystemProperty( propertyName );
  }

  /**
   * Reads the manager property directly, without the inner prefix, and splits it on semicolons
   * with each piece trimmed. For example, "a; b;;c" gives [a, b, c], because StringTokenizer skips
   * empty tokens. A failed lookup gives an empty array.
   */
  protected final String[] getConfigPropertyList( String fieldName ) {
    try {
        StringTokenizer tokens = new StringTokenizer( myManager.getProperty( fieldName ), ";" );
        String[] result = new String[tokens.countTokens()];
        int i = 0;
        while( tokens.hasMoreTokens() ) {
            result[i] = tokens.nextToken().trim();
            i++;
        }
        return result;
    }
    catch (InterchangeExceptions ex) {}
    return new String[0];
  }

  /**
   * Another name for getConfigPropertyList.
   */
  protected final String[] getConfigPropertyArray( String name ) {
      return getConfigPropertyList( name );
  }

  /**
   * Returns true when the lookup succeeds and false when it throws, following the same inner-name
   * prefixing as getConfigProperty.
   */
  public final boolean existsConfigProperty( String name ) {
    try {
        if( this.outerCollaboration == null ) {
            this.myManager.getProperty( name );
            return true;
        } else {
            return this.outerCollaboration.existsConfigProperty( this.innerCollaborationName + "." + name );
        }
    }
    catch (InterchangeExceptions ex) {}
    return false;
  }

  // Logical negation helper for generated code.
    public final boolean not( boolean x )
    {
        return( ! x );
    }

  /**
   * autocommit follows the implicit-bracketing flag that workOnEvent set from the system property
   * for this delivery.
   */
  public final CwDBConnection getDBConnection( String connectionPoolName ) throws CwDBConnectionException {
    return getDBConnection( connectionPoolName, implicitDBTransactionBracketing() );
  }
  /**
   * Each connection is recorded so the end of the delivery can end its transaction and release it.
   */
  public final CwDBConnection getDBConnection( String connectionPoolName, boolean autocommit ) throws CwDBConnectionException {
    CwDBConnectionFactory connectionFactory = CwDBConnectionFactory.getInstance();
    CwDBConnection connection = connectionFactory.getDBConnection( connectionPoolName, msgPrefix, autocommit );
    addDBConnection( connection );
    return connection;
  }

  public final boolean implicitDBTransactionBracketing() {
    return m_implicitDBTransactionBracketing;
  }

  /**
   * The list is created on first use, so no connections means the field stays null and the end and
   * release steps do nothing.
   */
  private final void addDBConnection( CwDBConnection connection ) {
    if( m_cwDBConnections == null ) {
      m_cwDBConnections = new CxVector();
    }
    m_cwDBConnections.add( connection );
  }

  /**
   * Ends database work for the delivery. A top-level collaboration ends the transaction on every
   * connection and logs one warning if any of them reports failure. A collaboration with a caller
   * hands every connection still in a transaction to the caller and keeps the rest for release.
   */
  private final void implicitEndDBTransaction( boolean commit ) throws CollaborationException {
    try {
      boolean statusNok = false;
      CwDBConnection connection;
      if( m_cwDBConnections != null ){
        // Walking backwards keeps the indexes of entries not yet visited valid when remove is
        // called.
        for( int i = m_cwDBConnections.size() - 1; i >= 0; --i ){
          connection = (CwDBConnection) m_cwDBConnections.get( i );
          // A null calling collaboration means this one owns the database transactions.
          if( callingCollaboration == null ) {
              // end db transaction
            if( connection._endTransaction( commit ) == false ) {
              // A false result only marks the warning; the remaining connections are still ended.
              statusNok = true;
            }
          } else if( connection.inTransaction() ) {
              // hand the open transaction over to the calling collaboration
              callingCollaboration.addDBConnection( connection );
              // The handed-over connection is removed from this list so the release step here does
              // not release it.
              m_cwDBConnections.remove( i );
          }
        }
        // One warning covers all failed connections in this pass.
        if( statusNok ) {
          CxContext.log.logMsg( 1, msgPrefix, CxContext.msgs.generateMsg( 37007, CxMsgFormat.XRD_WARNING ) );
        }
      }
    }
    catch( CwDBTransactionException e ) {
      throw new CollaborationException( TransactionException, e.getExceptionObject() );
    }
  }

  /**
   * Releases every recorded connection, newest first, then drops the list so the next delivery
   * starts with none.
   */
  private final void implicitReleaseDBConnections() {
    if( m_cwDBConnections != null ) {
      for( int i = m_cwDBConnections.size() - 1; i >= 0; --i ) {
        ((CwDBConnection) m_cwDBConnections.get( i ) )._release();
      }

      m_cwDBConnections.clear();
        m_cwDBConnections = null;
    }
  }

  /**
   * Throws with the given type and literal message. The other overloads look up a message number
   * in this collaboration's message format.
   */
  public final void raiseException(String exceptionObject, String exceptionMsg) throws CollaborationException
  {
    throw new CollaborationException(exceptionObject, exceptionMsg);
  }


    /**
     * An empty array uses the message with no parameters; otherwise each element becomes one
     * parameter in order. msgFormat must be set by configure first.
     */
    public final void raiseException(String exceptionObject, int msgNum, Object[] params) throws CollaborationException
   {
     CxExceptionObject cxExc;
     CxVector paramVect = new CxVector();
     int numItems = params.length;

     for(int i=0; i < numItems; i++)
     {
       paramVect.addElement( params[i]);
     }

     if (numItems > 0)
       cxExc = msgFormat.generateMsg(msgNum, CxMsgFormat.XRD_ERROR, paramVect);
     else
       cxExc = msgFormat.generateMsg(msgNum, CxMsgFormat.XRD_ERROR);

     throw new CollaborationException(exceptionObject, cxExc);
   }

    public final void raiseException(String exceptionObject, int msgNum) throws CollaborationException
   {
      CxExceptionObject cxExc = msgFormat.generateMsg(msgNum, CxMsgFormat.XRD_ERROR);

     throw new CollaborationException(exceptionObject, cxExc);
   }

    public final void raiseException(String exceptionObject, int msgNum, String s1) throws CollaborationException
   {
      CxExceptionObject cxExc = msgFormat.generateMsg(msgNum, CxMsgFormat.XRD_ERROR, s1);

     throw new CollaborationException(exceptionObject, cxExc);
   }

    public final void raiseException(String exceptionObject, int msgNum, String s1, String s2) throws CollaborationException
   {
      CxExceptionObject cxExc = msgFormat.generateMsg(msgNum, CxMsgFormat.XRD_ERROR, s1, s2);

     throw new CollaborationException(exceptionObject, cxExc);
   }

    public final void raiseException(String exceptionObject, int msgNum, String s1, String s2, String s3) throws CollaborationException
   {
      CxExceptionObject cxExc = msgFormat.generateMsg(msgNum, CxMsgFormat.XRD_ERROR, s1, s2, s3);

      throw new CollaborationException(exceptionObject, cxExc);
   }

    public final void raiseException(String exceptionObject, int msgNum, String s1, String s2, String s3, String s4) throws CollaborationException
   {
      CxExceptionObject cxExc = msgFormat.generateMsg(msgNum, CxMsgFormat.XRD_ERROR, s1, s2, s3, s4);

      throw new CollaborationException(exceptionObject, cxExc);
   }

    /**
     * Five parameters are passed as one vector because the other overloads accept at most four
     * separate strings.
     */
    public final void raiseException(String exceptionObject, int msgNum, String s1, String s2, String s3, String s4, String s5) throws CollaborationException
   {
     CxExceptionObject cxExc;
     CxVector paramVect = new CxVector(5);

     paramVect.addElement( s1);
     paramVect.addElement( s2);
     paramVect.addElement( s3);
     paramVect.addElement( s4);
     paramVect.addElement( s5);
     cxExc = msgFormat.generateMsg(msgNum, CxMsgFormat.XRD_ERROR, paramVect);

     throw new CollaborationException(exceptionObject, cxExc);
   }

  /**
   * Rethrows the given exception unchanged, keeping its type, subtype and message.
   */
  public final void raiseException(CollaborationException ce) throws CollaborationException
  {
    throw ce;
  }

  //
  // A helper method to trace the message
  //
  protected final void trace(String msgString)
  {
    // Writes the raw string at level 1 when collaboration-object tracing is enabled.
    if (this.traceObject != null && isCollaborationObjectTraceEnabled(1))
      printCollaborationTrace(msgString);
  }

  //
  // A helper method to trace the message
  //
  protected final void trace(int traceLevel, String msgString)
  {
    if (this.traceObject != null && isCollaborationObjectTraceEnabled(traceLevel))
      printCollaborationTrace(msgString);
  }

  /**
   * Message-number tracing formats with XRD_TRACE severity and writes the text only when the level
   * is enabled, so disabled tracing does no formatting.
   */
  protected final void trace(int traceLevel, int msgNum, Vector params)
  {
    if (this.traceObject != null && isCollaborationObjectTraceEnabled(traceLevel))
    {
     this.printCollaborationTrace(this.msgFormat.generateMsg(msgNum, CxMsgFormat.XRD_TRACE, params).getMsg());
    }
  }

  protected final void trace(int traceLevel, int msgNum, CxVector params)
  {
    if (this.traceObject != null && isCollaborationObjectTraceEnabled(traceLevel))
    {
     this.printCollaborationTrace(this.msgFormat.generateMsg(msgNum, CxMsgFormat.XRD_TRACE, params).getMsg());
    }
  }

  /**
   * Without parameters an empty vector is used, so all message-number forms end up in the same
   * formatting path.
   */
  protected final void trace(int traceLevel, int msgNum)
  {
    if (this.traceObject != null && isCollaborationObjectTraceEnabled(traceLevel)) {
        this.trace( traceLevel, msgNum, new CxVector() );
    }
  }

  /**
   * The one-to-five-string forms pack their arguments into a vector in order before calling the
   * vector form.
   */
  protected final void trace(int traceLevel, int msgNum, String param1)
  {
    if (this.traceObject != null && isCollaborationObjectTraceEnabled(traceLevel)) {
        CxVector params = new CxVector(1);
        params.addElement(param1);
        this.trace( traceLevel, msgNum, params );
    }
  }

  protected final void trace(int traceLevel, int msgNum, String param1, String param2)
  {
    if (this.traceObject != null && isCollaborationObjectTraceEnabled(traceLevel)) {
        CxVector params = new CxVector(2);
        params.addElement(param1);
        params.addElement(param2);
        this.trace( traceLevel, msgNum, params );
    }
  }

  protected final void trace(int traceLevel, int msgNum, String param1, String param2, String param3)
  {
    if (this.traceObject != null && isCollaborationObjectTraceEnabled(traceLevel)) {
        CxVector params = new CxVector(3);
        params.addElement(param1);
        params.addElement(param2);
        params.addElement(param3);
        this.trace( traceLevel, msgNum, params );
    }
  }

  protected final void trace(int traceLevel, int msgNum, String param1, String param2, String param3, String param4)
  {
    if (this.traceObject != null && isCollaborationObjectTraceEnabled(traceLevel)) {
        CxVector params = new CxVector(4);
        params.addElement(param1);
        params.addElement(param2);
        params.addElement(param3);
        params.addElement(param4);
        this.trace( traceLevel, msgNum, params );
    }
  }

  protected final void trace(int traceLevel, int msgNum, String param1, String param2, String param3, String param4, String param5)
  {
    if (this.traceObject != null && isCollaborationObjectTraceEnabled(traceLevel)) {
        CxVector params = new CxVector(5);
        params.addElement(param1);
        params.addElement(param2);
        params.addElement(param3);
        params.addElement(param4);
        params.addElement(param5);
        this.trace( traceLevel, msgNum, params );
    }
  }

  /**
   * Array elements are copied into a vector of matching size, keeping their order.
   */
  protected final void trace(int traceLevel, int msgNum, Object[] params)
  {
    if (this.traceObject != null && isCollaborationObjectTraceEnabled(traceLevel))
    {
      CxVector paramVect = new CxVector(params.length);
      for (int i=0; i<params.length; i++)
        paramVect.addElement(params[i]);
      this.trace(traceLevel, msgNum, paramVect);
    }
  }


  /**
   * With no attachments an error is logged first; the notification is sent in either case.
   */
  public final void sendEmail( String subject, String messageText, Vector attachedFiles) {
    if( attachedFiles == null || attachedFiles.size() == 0 ) {
      this.logError(CxContext.msgs.generateMsg(78, CxMsgFormat.XRD_ERROR).getMsg() );
    }
      CxContext.log.sendEmailNotification(subject, messageText, attachedFiles);
  }

  //
  // A helper method to log the message
  //
  public final void logError( String msgString ) {
     // logError, logWarning and logInfo differ only in the severity they pass to logMessage.
     // Message-number forms format through this collaboration's message format.
     logMessage( msgString, CxMsgFormat.XRD_ERROR );
  }

  public final void logError( int msgNo ) {
     logMessage( msgNo, CxMsgFormat.XRD_ERROR );
  }

  public final void logError( int msgNo, String param1 ) {
     logMessage( msgNo, CxMsgFormat.XRD_ERROR, new Object[] { param1 });
  }
  public final void logError( int msgNo, String param1, String param2 ) {
     logMessage( msgNo, CxMsgFormat.XRD_ERROR, new Object[] { param1, param2 });
  }
   public final void logError( int msgNo, String param1, String param2, String param3 ) {
     logMessage( msgNo, CxMsgFormat.XRD_ERROR, new Object[] { param1, param2, param3 });
  }
   public final void logError( int msgNo, String param1, String param2, String param3, String param4 ) {
     logMessage( msgNo, CxMsgFormat.XRD_ERROR, new Object[] { param1, param2, param3, param4 });
  }
  public final void logError( int msgNo, String param1, String param2, String param3, String param4, String param5 ) {
     logMessage( msgNo, CxMsgFormat.XRD_ERROR, new Object[] { param1, param2, param3, param4, param5 });
  }
  public final void logError( int msgNo, Object[] params ) {
     logMessage( msgNo, CxMsgFormat.XRD_ERROR, params );
  }

    //
    // A helper method to log the message
    //
  public final void logWarning( String msgString ) {
     logMessage( msgString, CxMsgFormat.XRD_WARNING );
  }
  public final void logWarning( int msgNo ) {
     logMessage( msgNo, CxMsgFormat.XRD_WARNING );
  }
  public final void logWarning( int msgNo, Object[] params ) {
     logMessage( msgNo, CxMsgFormat.XRD_WARNING, params );
  }
  public final void logWarning( int msgNo, String param1 ) {
     logMessage( msgNo, CxMsgFormat.XRD_WARNING, new Object[] { param1 });
  }
  public final void logWarning( int msgNo, String param1, String param2 ) {
     logMessage( msgNo, CxMsgFormat.XRD_WARNING, new Object[] { param1, param2 });
  }
  public final void logWarning( int msgNo, String param1, String param2, String param3 ) {
     logMessage( msgNo, CxMsgFormat.XRD_WARNING, new Object[] { param1, param2, param3 });
  }
  public final void logWarning( int msgNo, String param1, String param2, String param3, String param4 ) {
     logMessage( msgNo, CxMsgFormat.XRD_WARNING, new Object[] { param1, param2, param3, param4 });
  }
  public final void logWarning( int msgNo, String param1, String param2, String param3, String param4, String param5) {
     logMessage( msgNo, CxMsgFormat.XRD_WARNING, new Object[] { param1, param2, param3, param4, param5 });
  }

  public final void logInfo( String msgString ) {
     logMessage( msgString, CxMsgFormat.XRD_INFO );
  }
  public final void logInfo( int msgNo ) {
     logMessage( msgNo, CxMsgFormat.XRD_INFO );
  }
  public final void logInfo( int msgNo, Object[] params ) {
     logMessage( msgNo, CxMsgFormat.XRD_INFO, params );
  }
  public final void logInfo( int msgNo, String param1 ) {
     logMessage( msgNo, CxMsgFormat.XRD_INFO, new Object[] { param1 });
  }
  public final void logInfo( int msgNo, String param1, String param2 ) {
     logMessage( msgNo, CxMsgFormat.XRD_INFO, new Object[] { param1, param2 });
  }
  public final void logInfo( int msgNo, String param1, String param2, String param3 ) {
     logMessage( msgNo, CxMsgFormat.XRD_INFO, new Object[] { param1, param2, param3 });
  }
  public final void logInfo( int msgNo, String param1, String param2, String param3, String param4 ) {
     logMessage( msgNo, CxMsgFormat.XRD_INFO, new Object[] { param1, param2, param3, param4 });
  }
  public final void logInfo( int msgNo, String param1, String param2, String param3, String param4, String param5 ) {
     logMessage( msgNo, CxMsgFormat.XRD_INFO, new Object[] { param1, param2, param3, param4, param5 });
  }

  //
  // A helper method to log the message
  //
  protected final void logMessage( int msgNo, int severity ) {

    // Severity 6 or higher asks the manager for a message recipient. When it returns null, the
    // message is logged without one.
    String email = severity >= 6 ? myManager.getMessageRecipient() : null;
    if( email == null ) {
        CxContext.log.logMsg( 1, msgPrefix,
          this.msgFormat.generateMsg( msgNo, severity).getMsg() );
      }
       else {
          CxContext.log.logMsg(1, msgPrefix, email,
              this.msgFormat.generateMsg(msgNo, severity).getMsg() );
          }
  }

  /**
   * Formats a literal string with the prefix and severity, then logs it at that severity, adding a
   * recipient under the same rule as the number form.
   */
  protected final void logMessage( String msgString, int severity )
  {
    String email = severity >= 6 ? myManager.getMessageRecipient() : null;
    if( email == null ) {
        CxContext.log.logMsg(1, msgPrefix, severity,
                this.msgFormat.generateMsg(msgPrefix, msgString, severity).getMsg() );
      }
      else {
        CxContext.log.logMsg(1, msgPrefix, severity, email,
                this.msgFormat.generateMsg(msgPrefix, msgString, severity).getMsg());
      }
  }

  /**
   * Builds the parameter vector in array order, formats once, and chooses the recipient under the
   * same severity rule as the other forms.
   */
  protected final void logMessage( int msgNo, int severity, Object[] params )
  {
      int numItems = params.length;
      CxVector paramVect = new CxVector(numItems);

      for(int i=0; i < numItems; i++)
      {
        paramVect.addElement( params[i]);
      }
      CxExceptionObject exceptionObject = msgFormat.generateMsg(msgNo, severity, paramVect);
      String email = severity >= 6 ? myManager.getMessageRecipient() : null;

      if( email == null ) {
          CxContext.log.logMsg(1, msgPrefix, exceptionObject.getMsg());
      } else {

        CxContext.log.logMsg(1, msgPrefix, email, exceptionObject.getMsg());
      }
  }

  protected final void _subObjIteratorCreate(String iteratorName, BusObj parentBO,
                                          String childBOName)
      throws CollaborationException{
      // Creating an iterator under a name already in use replaces the earlier one.
      m_childObjIterators.put(iteratorName, parentBO._subObjs(childBOName));

  }

  protected final BusObj _subObjIteratorNext(String iteratorName)
      throws CollaborationException{

      BusObj returnObj = null;
      // An unknown iterator name throws ObjectException through getIterator.
      Enumeration iterator = (Enumeration) getIterator( m_childObjIterators, iteratorName );
      // Returns null when the enumeration is finished; the iterator patterns treat that null as
      // the end of the loop.
      if (iterator.hasMoreElements()) {
        returnObj = (BusObj)iterator.nextElement();
      }

      return returnObj;

  }

  private final Object getIterator( Map iterators, String iteratorName )
      throws CollaborationException{
    Object iterator = iterators.get( iteratorName );
    // A missing name, including one removed by _codeBreak or at loop end, throws ObjectException.
    if( iterator == null ) {
        throw new CollaborationException( ObjectException, CxContext.msgs.generateMsg( 11053, CxMsgFormat.XRD_ERROR, iteratorName ) );
    }
    return iterator;
  }

  protected final void _attrNameIteratorCreate(String iteratorName, BusObj busObj)
      throws CollaborationException{
      // Same naming rules as the child-object iterators: a repeated name replaces the earlier
      // enumeration.
      m_attrIterators.put(iteratorName, busObj._attrNames());
  }

  protected final String _attrNameIteratorNext(String iteratorName)
      throws CollaborationException{
      String returnObj = null;
      Enumeration iterator = (Enumeration) getIterator( m_attrIterators, iteratorName );
      if (iterator.hasMoreElements()) {
        returnObj = (String)iterator.nextElement();
      }
      return returnObj;
  }

  //
  // Execution pattern:
  // Continue with the next node
  //
  protected void _codeNext(int nextState, ContinuationContext currentCC)
  {
    // The new context targets nextState, records the current node as its previous node, and keeps
    // the same parent.
    ContinuationContext newCC =
      new ContinuationContext(nextState, currentCC.nextNode, currentCC.parentNode);
    _enqueueCC(newCC);
  }

  //
  // Execution pattern:
  // Branch according to boolean conditions.  Throws a TransitionException if
  // more than one or none of the boolean conditions is true.
  // conditions: an array of branch conditions
  // next: the next node ID in the scenario if the corresponding conditions is true
  //       (ignore the element when the corresponding condition is false)
  // branchSize: The actual number of conditions and next.
  //
  protected void _codeBranch(boolean[] conditions, int[] next, int branchSize,
                             ContinuationContext currentCC)
    throws CollaborationException
  {
    // Exactly one of the first branchSize conditions must be true. For example, {false, true,
    // false} with targets {10, 20, 30} queues node 20.
    int conditionCount = 0;
    int nextState = 0;

    // Only the first branchSize entries are read, so both arrays must hold at least that many.
    for (int i=0;i< branchSize; i++)
    {
      if (conditions[i]) {
        conditionCount++;
        nextState = i;
      }
    }

    // Two or more true conditions throw TransitionException; so does none being true. Either way
    // nothing is queued.
    if (conditionCount > 1 )
      throw new CollaborationException(TransitionException,
                                       CxContext.msgs.generateMsg(11200, CxMsgFormat.XRD_ERROR, "" + currentCC.nextNode));
    else if (conditionCount < 1)
      throw new CollaborationException(TransitionException,
                                       CxContext.msgs.generateMsg(11201, CxMsgFormat.XRD_ERROR, "" + currentCC.nextNode));
    else
    {
      // The chosen branch keeps the current parent, so it runs in the same subdiagram scope.
      ContinuationContext nextCC = new ContinuationContext(next[nextState],
                                                           currentCC.nextNode,
                                                           currentCC.parentNode);
      _enqueueCC(nextCC);
    }
  }


  //
  // Execution pattern:
  // Split multiple subdiagrams.  Only the first one is taken.
  //

  protected void _codeSplit( ContinuationContext currentCC,
          int startOfScope, BranchSubdiagram[] subdiagrams )
  throws CollaborationException {
      // Only the first subdiagram's condition is true, so the branch always goes to
      // subdiagrams[0]. An empty array leaves no true condition, and _codeBranch throws
      // TransitionException.
      int size = subdiagrams.length;
      boolean[] bc = new boolean[size];
      int[] bcNext = new int[size];
      for( int i = 0; i < size; i++ ) {
          bc[i] = i == 0;
          bcNext[i] = subdiagrams[i].getNodeId();
      }
      _codeBranch( bc, bcNext, size, currentCC );
  }

  //
  // Execution pattern:
  // Fork is not supported; only the node is reported.
  //

  protected void _codeFork(
    ContinuationContext currentCC,
    int startOfScope,
    BranchSubdiagram forkIndex)
    throws CollaborationException {
        System.out.println(" **** _codeFork at node " +startOfScope + " **** ");
  }

  //
  // Execution pattern:
  // Join re-queues the current context and returns 1.
  //

  protected int _codeJoin(
    ContinuationContext currentCC)
    throws CollaborationException
  {
    // Queues the same context again instead of making a new one, and always returns 1.
    _enqueueCC(currentCC);
    return 1;
  }

  //
  // Execution pattern:
  // Throw the pending exception if the request failed
  //
  protected void _codeReqDone(ContinuationContext currentCC)
    throws CollaborationException
  {
    // Throws the stored exception only when a request has completed with FAIL; all other states
    // return and execution goes on.
    if (currentCC.internalState == ContinuationContext.REQUEST_COMPLETED)
    {
      if (currentCC.requestStatus == ContinuationContext.FAIL)
      {
        throw currentCC.exceptionObject;
      }
    }
    // Normal execution continues
  }

  //
  // Called when a nested diagram ends normally or at a dormancy point
  //------------------------------------------------------------------------------
  protected void _codeEndNested(ContinuationContext currentCC, int parent,
                                boolean successful)
  {
    // Returns control to the enclosing diagram. The new context targets the parent node, records
    // the finished node as previous, and takes the given parent.
    ContinuationContext nextCC = new ContinuationContext (currentCC.parentNode,
                                                          currentCC.nextNode,
                                                          parent);
    // SUBDIAGRAM_RETURNED tells the parent's pattern code it is handling a return rather than a
    // BEGIN.
    nextCC.internalState = ContinuationContext.SUBDIAGRAM_RETURNED;
    if (successful == true)
      nextCC.requestStatus = ContinuationContext.SUCCEED;
    else
    {
      // A failed return is reported as ConsumerException whose message names the finished node and
      // the parent node.
      nextCC.requestStatus = ContinuationContext.FAIL;
      nextCC.exceptionType = ConsumerException;

      if (nextCC.exceptionObject == null)
      {
        Integer RSNode = new Integer(currentCC.nextNode);
        Integer DormantNode = new Integer(currentCC.parentNode);
        nextCC.exceptionObject = new CollaborationException(ConsumerException,
                                                            CxContext.msgs.generateMsg(11158, CxMsgFormat.XRD_ERROR, RSNode.toString(), DormantNode.toString()));
      }
    }
    // The return context is queued like any other step.
    _enqueueCC(nextCC);
  }

  //--------------------------------------------------------------------------------
  // Execution pattern:
  // Error handler:
  // 1. A handler for the specific exception type takes precedence.
  // 2. Otherwise an AnyException handler at the current level is used.
  // 3. If no handler exists for this node, then propagate the exception
  //    to the parent diagram.
  // 4. An exception that is not a CollaborationException is wrapped
  //    in a JavaException.
  //------------------------------------------------------------------------------
  protected void _codeException(Exception ex, String[] exceptionList, int[] handlerList,
                                int exceptionCount, ContinuationContext currentCC,
                                int parentNode)
    throws CollaborationException
  {
    // Exceptions that are not CollaborationException are wrapped as JavaException, keeping the
    // original class name as the subtype.
    CollaborationException ce = null;
    if (ex instanceof CollaborationException) {
      ce = (CollaborationException)ex;
    }
    else {  // Unknown exception
      // The exception string falls back to empty when null, so the message is always built.
      String exType = ex.getClass ().getName();
      String exMsg = CxLogging.getExceptionString (ex);
      if (exMsg == null) exMsg = "";
      ce = new CollaborationException(JavaException, exType,
                                      CxContext.msgs.generateMsg(11070, CxMsgFormat.XRD_ERROR, exMsg));
    }

    // The description is either empty or ", <message>", so the combined message never has a
    // dangling separator.
    String desc = ce.getMessage();
    if (desc == null)
      desc = "";
    else
      desc = ", " + desc;
    // The new message names the failing node and this collaboration's log prefix.
    String msg = CxContext.msgs.generateMsg(11085, CxMsgFormat.XRD_ERROR, Integer.toString(currentCC.nextNode), msgPrefix, desc).getMsg();
    CxExceptionObject cxExceptObj =
        new CxExceptionObject(ce.getExceptionObject().getMsgTag(), ce.getMsgNumber(), CxMsgFormat.XRD_ERROR, msg);
    // Type and subtype are kept while the message object is replaced, so handlers still match on
    // the original type.
    ce = new CollaborationException(ce.getType(), ce.getSubType(), cxExceptObj);
    String ExType = ce.getType ();
    // Stays -1 unless an AnyException entry appears in the list.
    int AnyExceptionLoc = -1;

    // A specific match wins wherever it sits in the list. For example, list {AnyException,
    // ConsumerException} with handlers {40, 50} sends a ConsumerException to 50.
    for (int i=0; i<exceptionCount; i++)
    {
      // Any specific exceptions I can handle?
      if ((ExType.equals (exceptionList[i])) == true)
      {
        // The handler context carries the exception type, message and object, so handler code can
        // read what failed.
        ContinuationContext nextCC = new ContinuationContext (handlerList[i],
                                                              currentCC.nextNode,
                                                              currentCC.parentNode);
        nextCC.exceptionType = ExType;
        nextCC.exceptionMsg = ce.getMessage();
        nextCC.exceptionObject = ce;
        _enqueueCC (nextCC);
        return;
      }

      // A later AnyException entry overwrites an earlier one, so the last such handler in the list
      // is the one used.
      if (exceptionList[i].equals (AnyException) == true)
        AnyExceptionLoc = handlerList[i];
    }

    // No specific exceptions found - any exceptions I can handle?
    if (AnyExceptionLoc != -1)
    {
      // The catch-all handler gets the same exception details as a specific handler would.
      ContinuationContext nextCC = new ContinuationContext (AnyExceptionLoc,
                                                            currentCC.nextNode,
                                                            currentCC.parentNode);
      nextCC.exceptionType = ExType;
      nextCC.exceptionMsg = ce.getMessage();
      nextCC.exceptionObject = ce;
      _enqueueCC (nextCC);
      return;
    }

    // Nobody handles this exception. Propagate it!
    // First kill all child threads
    _executionPathCount -= _killAllCCOfSameParent(currentCC.parentNode);
    // With no handler, sibling contexts under the same parent are removed first. At the outermost
    // level, parent -1, the exception ends the whole scenario.
    if (currentCC.parentNode == -1)  // The whole scenario dies!
      throw ce;
    else
    {
      // Otherwise a failed return is queued to the parent node, so that diagram's own exception
      // handling runs next. This reads _currCC, which must be set.
      ContinuationContext pContext = new ContinuationContext (currentCC.parentNode,
                                                              this._currCC.nextNode,
                                                              parentNode);
      pContext.internalState = ContinuationContext.SUBDIAGRAM_RETURNED;
      pContext.requestStatus = ContinuationContext.FAIL;
      pContext.exceptionType = ExType;
      pContext.exceptionMsg = ce.getMessage();
      pContext.exceptionObject = ce;
      // Enter the error handler of parent diagram
      _enqueueCC(pContext);
    }
  }

//------------------------------------------------------------------------------------
// Code for Activity pattern.
//------------------------------------------------------------------------------------

  protected void _codeActivity( ContinuationContext currentContext, int scope1, int exitNode, int parentNode, String[] exceptionList, int[] innerHandlers, int exceptionCount )
  throws CollaborationException {
     // The form without an activity passes null, so no activity is run.
     _codeActivity( null, currentContext, scope1, exitNode, parentNode, exceptionList, innerHandlers, exceptionCount );
  }


  /**
   * Runs an activity block. A missing body, scope1 equal to -1, goes straight to the exit node.
   * BEGIN queues the body's first node, with this node as parent, and runs the activity. A
   * non-failed return queues the exit, and a failed return goes to the inner exception handlers.
   */
  protected void _codeActivity( AbstractActivity activity, ContinuationContext currentContext, int scope1, int exitNode, int parentNode, String[] exceptionList, int[] innerHandlers, int exceptionCount )
  throws CollaborationException {


    // With no body, the exit node is queued at once and nothing else runs.
    if ( scope1 == -1 ) {
      // Without a body only the exit context is queued, and the activity is not run.
      _enqueueCC( new ContinuationContext(exitNode, currentContext.nextNode, currentContext.parentNode ) );
      return;
    }
    if ( currentContext.internalState == ContinuationContext.BEGIN ) {
      // The body's contexts take this node as their parent, so _killAllCCOfSameParent can remove
      // them if an exception goes unhandled.
      _enqueueCC( new ContinuationContext(scope1, currentContext.nextNode, currentContext.nextNode ) );
      // The activity runs after its first body node has been queued.
      if ( activity != null ) activity.run();
    } else if ( currentContext.requestStatus != ContinuationContext.FAIL ) {
      // Any status other than FAIL counts as completion and continues at the exit node.
      _enqueueCC( new ContinuationContext(exitNode, currentContext.nextNode, currentContext.parentNode ) );
    } else {
       // Failures from inside the body go to this activity's own handler list, with parentNode
       // used if the exception has to go further up.
       _codeException( currentContext.exceptionObject, exceptionList, innerHandlers, exceptionCount,
       currentContext, parentNode );
    }
  }


  /**
   * The form without an activity passes null.
   */
  protected BusObj _codeChildObjIterator( ContinuationContext currentContext, int scope1, int exitNode, int parentNode,
  String[] exceptionList, int[] innerHandlers, int exceptionCount,
  String iteratorName, BusObj parentBO, String objectType )
  throws CollaborationException {
     return _codeChildObjIterator( null, currentContext, scope1, exitNode, parentNode, exceptionList, innerHandlers, exceptionCount,
     iteratorName, parentBO, objectType );
  }

  /**
   * Loops over child objects. BEGIN creates the iterator, and each visit, including BEGIN, takes
   * the next child. A child queues the body with this node as parent; when none remain, the
   * iterator is removed and the exit is queued.
   */
  protected BusObj _codeChildObjIterator( AbstractActivity activity, ContinuationContext currentContext, int scope1, int exitNode, int parentNode,
  String[] exceptionList, int[] innerHandlers, int exceptionCount,
  String iteratorName, BusObj parentBO, String objectType )
  throws CollaborationException {

    // Without a body the loop is skipped and null is returned, so no iterator is created.
    if ( scope1 == -1 ) {
      _enqueueCC( new ContinuationContext(exitNode, currentContext.nextNode, currentContext.parentNode ) );
      return null;
    }
    // Only BEGIN creates the iterator, so later visits continue the same enumeration.
    if ( currentContext.internalState == ContinuationContext.BEGIN ) {
       _subObjIteratorCreate( iteratorName, parentBO, objectType );
    } else if ( currentContext.requestStatus == ContinuationContext.FAIL ) {
       // A failed body return goes to exception handling, and the loop does not advance.
       _codeException( currentContext.exceptionObject, exceptionList, innerHandlers, exceptionCount,
       currentContext, parentNode );
      return null;
    }
    // The iterator must still exist here; a missing name throws ObjectException.
    BusObj currentValue = _subObjIteratorNext ( iteratorName );
    if ( currentValue != null ) {
      // The returned child is the current loop value for this pass through the body.
      _enqueueCC( new ContinuationContext(scope1, currentContext.nextNode, currentContext.nextNode ) );
      if ( activity != null ) activity.run();
    } else {
      // The iterator is removed once it is used up, so a later BEGIN under the same name starts
      // over.
      this.m_childObjIterators.remove( iteratorName );
      _enqueueCC( new ContinuationContext(exitNode, currentContext.nextNode, currentContext.parentNode ) );
    }
    return currentValue;
  }

  /**
   * Returns true, after queuing the exit, when there is no second scope. Otherwise it returns
   * false and queues nothing.
   */
  protected boolean _codeNextStep( ContinuationContext currentContext, int scope2, int exitNode ) {
    if ( scope2 == -1 ) {
      _enqueueCC( new ContinuationContext(exitNode, currentContext.nextNode, currentContext.parentNode ) );
      return true;
    }
    return false;
  }

  /**
   * The form without an activity passes null.
   */
  protected Object _codeAttrIterator( ContinuationContext currentContext, int scope1, int exitNode, int parentNode,
   String[] exceptionList, int[] innerHandlers, int exceptionCount, String iteratorName, BusObj parentBO )
   throws CollaborationException {
      return _codeAttrIterator( null, currentContext, scope1, exitNode, parentNode, exceptionList, innerHandlers, exceptionCount, iteratorName, parentBO );
    }

  /**
   * Same flow as the child-object iterator, but it walks attribute names and returns the current
   * name as an Object.
   */
  protected Object _codeAttrIterator( AbstractActivity activity, ContinuationContext currentContext, int scope1, int exitNode, int parentNode,
   String[] exceptionList, int[] innerHandlers, int exceptionCount, String iteratorName, BusObj parentBO )
   throws CollaborationException {


    // Without a body only the exit is queued, and null is returned.
    if ( scope1 == -1 ) {
      _enqueueCC( new ContinuationContext(exitNode, currentContext.nextNode, currentContext.parentNode ) );
      return null;
    }
    // Only BEGIN creates the enumeration; later visits continue it.
    if ( currentContext.internalState == ContinuationContext.BEGIN ) {
      _attrNameIteratorCreate ( iteratorName, parentBO );
    } else if ( currentContext.requestStatus == ContinuationContext.FAIL ) {
       _codeException( currentContext.exceptionObject, exceptionList, innerHandlers, exceptionCount,
       currentContext, parentNode );
      return null;
    }
    // Null means no attribute names remain.
    String attrName = _attrNameIteratorNext ( iteratorName );
    if ( attrName != null ) {
      _enqueueCC( new ContinuationContext(scope1, currentContext.nextNode, currentContext.nextNode ) );
      if ( activity != null ) activity.run();
    } else {
      // Removing the finished iterator lets a later BEGIN under the same name start again.
      this.m_attrIterators.remove( iteratorName );
      _enqueueCC( new ContinuationContext(exitNode, currentContext.nextNode, currentContext.parentNode ) );
    }
    return attrName;
  }

  /**
   * Leaves a loop early. The name is removed from all three iterator maps, so it works for any
   * loop kind, and control moves to scope2 with the parent unchanged.
   */
  protected void _codeBreak( ContinuationContext currentContext, int scope2, String iteratorName )
  throws CollaborationException {
      this.m_attrIterators.remove( iteratorName );
      this.m_childObjIterators.remove( iteratorName );
      this.m_loopIterators.remove( iteratorName );

      // The break target keeps the current parent instead of the loop node, so it continues in the
      // enclosing scope.
      _enqueueCC( new ContinuationContext(scope2, currentContext.nextNode, currentContext.parentNode ) );
  }

  /**
   * Get the DLM object from the CollaborationManager
   * @param name - Name of the DLM
   * @return The DLM object
   * @throws CollaborationException
   */
    public BaseDLM _getDLM( String name )
    throws CollaborationException {
        BaseDLM dlmObj = null;
        try {
            // A lookup failure is replaced by a new exception with a fixed message, and the
            // original cause is not kept.
            dlmObj = myManager._getDLM( name );
            return dlmObj;
        }
        catch( CollaborationException e ) {
            CollaborationException ce = new CollaborationException( "Bummer", "Failed to retrieve the DLM Object!" );
            throw ce;
        }
    }

  /**
   * Release the DLM object to the CollaborationManager
   * @throws CollaborationException
   */
    public void _releaseDLM( BaseDLM dlmObj ) throws CollaborationException {
        // A missing object is reported with a fixed message in the same way.
        try {
           myManager._releaseDLM( dlmObj );
        }
        catch( CxEngineObjectNotFound e ) {
            CollaborationException ce = new CollaborationException( "Bummer", "Failed to release the DLM Object!" );
            throw ce;
        }

    }

    /**
     * The base class always throws instead of returning results.
     */
    public Vector getResults() throws CollaborationException {
        CollaborationException ce = new CollaborationException( "Results", "Results not available here" );
        throw ce;
    }

    /**
     *
     * @return locale
     */
    public final Locale getLocale() {
        // Either the global locale or the locale of the request object in the current delivery.
        return locale;
    }

    /**
     * Get the message for this collaboration.
     */
    public final String getMessage(int msgNumber) throws CollaborationException {
        // Same as the array form with no parameters.
        return getMessage(msgNumber, new Object[]{});
    }

    /**
     * get the message for this collaboration with the specified parameters.
     */
    public final String getMessage(int msgNumber, Object[] params) throws CollaborationException {
        // Parameters are copied into a vector in order before the lookup. msgFormat must be set by
        // configure first.
        CxVector _params = new CxVector();
        for (int i = 0; i < params.length; i++) {
            _params.addElement(params[i]);
        }
        return msgFormat.getMsg(msgNumber, _params);
    }

    /**
     * Reports the index last set by a loop step or loop end.
     */
    protected int getCurrentLoopIndex() throws CollaborationException{
        return _currLoopIndex;
    }

    protected void _codeLoopIteratorCreate( String iterator, int loopEnd )
    throws CollaborationException {
        // Records the loop end and the current index as the parent index, so ending a nested loop
        // brings back the enclosing loop's index.
        CollaborationLoopContext loopContext =
            new CollaborationLoopContext( loopEnd, _currLoopIndex );
        m_loopIterators.put( iterator, loopContext );
    }

    protected int _codeLoopIteratorValue( String iterator )
    throws CollaborationException {
        // Reads the stored index of the named loop, which is the value after the latest step.
        CollaborationLoopContext context  = (CollaborationLoopContext)
            getIterator( m_loopIterators, iterator );
        return context.getLoopIndex();
    }

    /**
     * Stores the next index and queues the loop body. For example, loopIndex 3 with rs 2 sets the
     * current index to 3, stores 5 and returns 5.
     */
    protected int _codeNextLoopIteratorStep( String iterator, ContinuationContext cc, int loopBodyStart, int loopIndex, int rs )
    throws CollaborationException {
        CollaborationLoopContext context  = (CollaborationLoopContext)
            getIterator( m_loopIterators, iterator );
        // The current index is set before the step is added, so the body sees the value for this
        // pass.
        _currLoopIndex = loopIndex;
        loopIndex += rs;
        context.setLoopIndex( loopIndex );
        // The body takes this node as its parent, like the other loop patterns.
        _enqueueCC( new ContinuationContext
            ( loopBodyStart, cc.nextNode, cc.nextNode ) );

        return loopIndex;
    }

    protected void _codeEndLoopIteratorStep( String iterator, ContinuationContext cc, int scope2 )
    throws CollaborationException {
        CollaborationLoopContext context  = (CollaborationLoopContext)
            getIterator( m_loopIterators, iterator );
        // Brings back the enclosing loop's index before the loop is removed.
        _currLoopIndex = context.getParentIndex();
        // Removing the loop means a later step under this name throws ObjectException until it is
        // created again.
        m_loopIterators.remove( iterator );
        _enqueueCC( new ContinuationContext
            ( scope2, cc.nextNode, cc.parentNode ) );
    }

    private void setSelf()
    {
      // Called from the constructor, so every wrapper method can rely on self being set.
      self = TETrace.home.getReference(this);
    }

}
