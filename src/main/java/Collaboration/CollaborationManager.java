/*
 * Runs one configured collaboration. init reads its repository definition, loads the user
 * collaboration class, builds subscriptions and a work-in-progress queue, and starts two threads:
 * a parent thread that owns the worker ThreadPool, and a handler thread that moves queued events
 * into that pool. Events reach work and ConsumeSync, which choose a scenario from the
 * subscriptions, take a pooled or new BaseCollaboration instance and run it, optionally sequenced
 * through a shared InstanceQueue. The collaborationState bit set holds the lifecycle. activate,
 * resume, suspend and deactivate change it and record undo steps, which undoStateTransition
 * replays when a transition fails.
 */
package Collaboration;
import PrineVel.BusObjConsumer;
import PrineVel.BusObjPublisher;
import PrineVel.BusObjSubscriber;
import PrineVel.Configurable;
import PrineVel.CxExceptionObject;
import PrineVel.CxHashMap;
import PrineVel.CxMsgFormat;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.IQClient;
import PrineVel.EventSequencing.InstanceQueue;
import PrineVel.QueueLL;
import PrineVel.Scheduling.SchedulerCallback;
import PrineVel.SubmissionClientInterface;
import PrineVel.SystemManagement.DomainMember;
import PrineVel.SystemManagement.DomainStateListener;
import PrineVel.SystemManagement.GroupMonitor;
import PrineVel.SystemManagement.IntMonitor;
import PrineVel.SystemManagement.LongMonitor;
import PrineVel.SystemManagement.MonitorConstants;
import PrineVel.SystemManagement.StringMonitor;
import PrineVel.ThreadingServices.ThreadPool;
import PrineVel.ThreadingServices.ThreadPoolMonitorConstants;
import PrineVel.Tracing.Trace;
import PrineVel.WIPServices.WIPQueue;
import FlowControl.FCSQueDescriptor;
import FlowControl.FCSStateListener;

import PrideTia.IDebuggerCallback;

import Server.CxCollabShutDownCallBack;
import Server.InterchangeObject;
import Server.RepositoryServices.ReposBenchComponent;
import Server.RepositoryServices.ReposBenchMark;
import Server.RepositoryServices.ReposCollaboration;
import Server.RepositoryServices.ReposCollaborationTemplate;
import Server.RepositoryServices.ReposProperty;
import java.util.Hashtable;
import java.util.Vector;
import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxLogging;
import PrineVel.Exceptions.BenchMarkInitFailedException;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.WIPServices.WIPEventReader;
import FlowControl.FCSConstants;
import FlowControl.FCSErrList;
import FlowControl.FCSException;
import FlowControl.FCSQueFactory;
import Server.RepositoryServices.ReposAttribute;
import Server.RepositoryServices.ReposBusinessObjectReference;
import Server.RepositoryServices.ReposVerb;
import java.lang.reflect.Field;
import java.util.Enumeration;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CxEngineDuplicateObject;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.CxVersionFormatException;
import PrineVel.Exceptions.InvalidMonitorTypeException;
import PrineVel.SystemManagement.IndirectGetMonitor;
import Server.Engine;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import PrineVel.CxConfigException;
import PrineVel.Exceptions.PersistentBusObjStateException;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.SubscriptionItem;
import PrineVel.WIPServices.WIPException;
import PrineVel.BenchMark.BenchCoordinator;
import PrineVel.BusObjSpec;
import PrineVel.CxStringBuffer;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.PersistentServices.PersistentBusinessObject;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.WIPServices.WIPKey;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.TreeMap;
import PrideTia.IDebuggerCallbackOperations;
import Model.ModelScenario;
import Collaboration.LLBP.LLBPContextManager;
import Connector.BusObjManager;
import PrineVel.BusObjAndSpecSerializer;
import PrineVel.Exceptions.MapFailureException;
import PrineVel.FlowExecContext;
import PrineVel.RecoveringDeliveryItem;
import PrineVel.ThreadingServices.MaxQueueDepthException;
import PrineVel.ThreadingServices.ThreadCallback;
import PrineVel.ThreadingServices.ThreadPoolThread;
import PrineVel.WIPServices.WIPDanglingMessageContextException;
import PrineVel.WIPServices.WIPObject;
import PrineVel.WIPServices.WIPUtility;
import Server.TransactionServices.TransactionContext;
import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.Exceptions.CxUpgradeFailureException;
import PrineVel.Exceptions.FailedBeforeExecutingCollaborationException;
import PrineVel.Exceptions.FailedWhileExecutingCollaborationException;
import PrineVel.Exceptions.FailedWhileReturningFromCollaborationException;
import PrineVel.Exceptions.LoaderFailure;
import PrineVel.Exceptions.SubmissionClientException;
import PrineVel.Scheduling.ScheduleEvent;
import PrineVel.SystemManagement.MemberStatus;
import PrineVel.WIPServices.WIPTran;
import DLM.BaseDLM;
import PrineVel.PerformanceServices.PerfMonitorException;
import PrineVel.SystemManagement.DomainStateListenerEvent;

/**
 * The collaboration manager controls the execution of a collaboration and is the
 * interface to the user collaboration classes.
 */
public class CollaborationManager extends InterchangeObject implements BusObjConsumer,
   BusObjSubscriber, BusObjPublisher, SubmissionClientInterface, IQClient, SchedulerCallback,
   Runnable, MonitorConstants, ThreadPoolMonitorConstants, EventSequencingDestination, Configurable, FCSStateListener {

  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  /**
   * Repository definition this manager was initialized from. validateSetup walks its business
   * object references again at each activation.
   */
  private ReposCollaboration reposCollab;
  private String collaborationName;
  private String templateName;
  private DomainMember myIdentity;
  /**
   * Bit set built from LOADED, SUSPENDED, SUBSCRIBED, RECOVERED and INITIALIZED. For example
   * 16|1|2 = 19 means initialized, loaded and paused, so isActive is false while isLoaded is true.
   */
  private int collaborationState;
  private CxVersion collaborationVersion;
  private String msgPrefix;
  private CxExceptionObject errmsg;
  public Trace traceObject;
  private WIPQueue wipQ;
  private Thread wipHandler;
  /**
   * Running BaseCollaboration instances keyed by scenario name. ConsumeSync adds an entry,
   * releaseEvent and removeScenario remove it, and getScenarioStates reads the keys for status
   * queries.
   */
  private Hashtable activeScenarios;
  /**
   * Running instances keyed by the instance id taken from instanceSeqId. The debugger methods
   * resolve the instance field of a continuation UID through this table, and its monitor also
   * guards the id counter.
   */
  private Hashtable activeInstances = new Hashtable<>();
  private String IQSignature = null;
  private InstanceQueue instanceQueue;
  /**
   * Source of instance ids. It is incremented only while holding the activeInstances lock, so two
   * events running at once never receive the same id.
   */
  private long instanceSeqId = 0L;
  /**
   * Values of the collaboration's PropertyValues attributes, read by getProperty. systemProperties
   * holds the SystemProperty attributes, which drive the thread, recovery, persistence and
   * flow-control settings.
   */
  private CxHashMap properties;
  private CxHashMap systemProperties;
  private CxMsgFormat msgFormat;
  private String msgFileName;
  private CollaborationClassLoader loader;
  private String messageRecipient;
  private int maxTranLevel;
  private int effectiveTranLevel;
  private ReposProperty xactStateProperty;
  private ReposProperty runtimeAttrsProperty;
  private boolean suspendOnCriticalError;
  private String recoveryMode;
  private int maxNumThreads;
  private int maxEntityPoolSize = 0;
  private boolean enableRecyclingOverride = false;
  /**
   * Taken from the template's Declaration Count attribute. A positive value blocks reuse of pooled
   * instances unless enableRecyclingOverride is set. It stays 0 when the template cannot be read.
   */
  private int TmplGlobalDeclCount = 0;
  /**
   * Set when the user class declares a field named _executionPathCount. While it is set,
   * getUserCollab never takes from the pool and recycleUserCollab never adds to it.
   */
  private boolean DontDoRecycling = false;
  boolean pauseonTransCollabCompFailure = true;
  private Class collabClass;
  /**
   * Pool of reusable BaseCollaboration instances. recycleUserCollab fills it and getUserCollab
   * drains it. Its capacity is maxEntityPoolSize, but never less than 1.
   */
  private QueueLL userCollabPool;
  private boolean m_llbp = false;
  /**
   * These four arrays are allocated in init with the lengths of a freshly created user instance's
   * _bc, _bcNext, _exp and _expHdl arrays.
   */
  protected boolean[] _bc_init;
  protected int[] _bcNext_init;
  protected String[] _exp_init;
  protected int[] _expHdl_init;

  /**
   * Debugger state.
   */
  boolean dbgIsDebugging = false;
  /**
   * Identifier of the attached debugger client. It forms the first colon-separated field of every
   * execution-path and continuation UID that dbgReachStopPoint builds.
   */
  private String dbgClientCallbackId;
  private IDebuggerCallback dbgClientCallback;
  /**
   * Breakpoint keys of the form scenario:nodeId, stored as both key and value. dbgReachStopPoint
   * looks them up with scenario:nextNode.
   */
  private Hashtable dbgBreakpoints = new Hashtable<>();
  /**
   * Continuation contexts currently halted at a stop point, keyed by their full continuation UID.
   */
  private Hashtable dbgStoppedCCs = new Hashtable<>();
  /**
   * Execution-path UIDs in step-in mode. Any next node reached on such a path stops.
   */
  private Hashtable dbgStepInPaths = new Hashtable<>();
  /**
   * Execution-path UIDs in step-over mode, each mapped to the parent node recorded when stepping.
   * The path stops again only at a node whose parent equals that value.
   */
  private Hashtable dbgStepOverPaths = new Hashtable<>();
  /**
   * Template loaded by debugAttach and cleared by debugDetach. dbgReachStopPoint uses it to
   * translate a graphics id into a node UID.
   */
  private ReposCollaborationTemplate reposTmpl = null;

  /**
   * Creates a new CollaborationManager.
   */
  public CollaborationManager() {
    // Leaves the manager uninitialized, so init must be called before any other use.
    super();
  }

  /**
   * Constructor for CollaborationManager. Creates a new CollaborationManager and calls its init()
   * method.
   *
   * @param collaborationName      name of the collaboration.
   * @param reposCollab            collaboration DO used for initialization.
   * @param shouldActivate         passed on to init().
   * @throws CollaborationInitFailedException        if initialization fails.
   * @throws CollaborationActivationFailedException  if the collaboration failed to activate.
   */
  public CollaborationManager(String collaborationName, ReposCollaboration reposCollab,
    boolean shouldActivate)
    throws CollaborationInitFailedException, CollaborationActivationFailedException {
    // All setup happens in init. With shouldActivate true, init also activates; otherwise the
    // repository's configured status decides whether the collaboration starts paused.
    init(collaborationName, reposCollab, shouldActivate);
  }

  /**
   * Static count of initialized long-lived collaborations across all managers. init increments it
   * and uninit decrements it, but only when isLLBP is true.
   */
  private static int activeLLBPCollabCount = 0;

  /**
   * Name of the subsystem of CollaborationManager.
   */
  public static final String SUBSYSTEM_NAME = "Collaboration";
  public static final String DEADLOCK_DETECTOR_CHECK = "DEADLOCK_DETECTOR_CHECK";
  public static final String CONFIG_FILE_RECOVERY_MODE = "RECOVERY_MODE";

  /**
   * Collaboration state bits.
   */
  public static final int INACTIVE = 0;

  public static final int LOADED = 1;

  public static final int SUSPENDED = 2;

  /**
   * Set by subscribeToPublisher only if every subscribe call succeeded, and cleared by
   * unSubscribeFromPublisher. While this bit is set, subscribeToPublisher does nothing.
   */
  public static final int SUBSCRIBED = 4;

  /**
   * Set once the WIP queue has been loaded by recoverEvents or recoverEventsDuringBootup. While it
   * is set, both methods skip recovery, and the undo of an activation clears it again.
   */
  public static final int RECOVERED = 8;

  /**
   * Set as the last step of init and cleared by uninit. init returns immediately while this bit is
   * set.
   */
  public static final int INITIALIZED = 16;

  private static final int MEMORY_OBJECT = 0;

  public static final int WIP_OBJECT = 1;

  /**Template property named "ClassName".*/
  private static final String PROPERTY_ClassName = "ClassName";

  /**
   * Template property named MaxNumThreads.
   */
  private static final String PROPERTY_MaxNumThreads = "MaxNumThreads";

  /**
   * Template property named SuspendOnCriticalError.
   */
  private static final String PROPERTY_SuspendOnCriticalError = "SuspendOnCriticalError";

  /**
   * Template property named RecoveryMode.
   */
  private static final String PROPERTY_RecoveryMode = "RecoveryMode";

  public static final String PROPERTY_NoPauseOnCompensationFailure = "PAUSE_ON_COMPENSATION_FAILURE";

  /**
   * Class name taken from the template's ClassName attribute. It is loaded through
   * CollaborationClassLoader and appears in failure messages when an instance cannot be created.
   */
  private String userCollabClassName;

  /**
   * Number of recovery threads in progress. It is changed under the indoubtTrans lock, and
   * resumeAfterRecovery resumes the group only when this count and the in-doubt list are both
   * zero.
   */
  private int numOfRecoverThread = 0;

  /**
   * Sentinel token meaning that no client session is open. While clientToken equals it, the
   * methods that edit in-doubt transactions refuse every call.
   */
  private static final String MAGIC_TOKEN = "MAgICtOkEn";

  private String clientToken = MAGIC_TOKEN;

  /**
   * Cap applied to MaxNumThreads. Larger configured values are cut to it and a warning is logged.
   */
  private static final int MaxNumThreadsUpperLimit = 32767; // 2**15 -1

  /**
   * Set by a scheduled pause and cleared by a scheduled start, stop or resume. It is read through
   * isScheduledPause.
   */
  private boolean scheduledPause;

  /**
   * Non-null while auto-resume listeners are registered. registerCallbackForAutoResume checks it
   * so the listeners are not registered twice.
   */
  private CollabAutoResumeCallback autoResumeCallback;

  private DomainStateListener agentActiveListener;

  private DomainStateListener agentPausedListener;

  private static final String PROPERTY_MaxEntityPoolSize = "CollaborationInstanceCacheSize";

  private static final String PROPERTY_EnableInstanceReuse = "EnableInstanceReuse";

  /**
   * True when the InTransitPersistence system property equals true, ignoring case. It is false
   * when the property is missing.
   */
  private boolean configuredForInTransitPersistence;

  public static final String PROPERTY_InTransitPersistence = "InTransitPersistence";

  /**
   * Benchmark data members.
   */
  private boolean benchMarking;
  /**
   * Benchmark and component found by checkForBenchProperty for this collaboration. The benchmark
   * thread is built from both, and getBenchCoordinator uses the benchmark's name.
   */
  private ReposBenchMark				benchConfigObj;
  private ReposBenchComponent			benchComponentObj;
  private CollaborationBenchmarkThread		collabBenchmarkThread;
  /**
   * Repository object type. Together with the collaboration name it identifies this
   * collaboration's component within a loaded benchmark.
   */
  private int					reposEntityType;
  private String				benchmarkName;
  private int perfTraceLevel = 0;


  /**
   * SubscriptionInfo entries built in init, one for each verb that subscribes to events. Order
   * matters, because ConsumeSync and getSubscriptionInfo take the first match.
   */
  private CxVector                                 subscriptions;
  /**
   * One BusObjInfo for each business object reference. For inbound access references,
   * connectorName holds the business object name instead of a connector.
   */
  private CxVector                                 busObjInfos;
  /**
   * Thread pool created by the parent thread in run. It exists only after spawnParentThread has
   * returned, and initMonitors, suspend and getState all rely on it.
   */
  private ThreadPool                               workerGroup;
  /**
   * In-doubt transactions. While the list is non-empty, resume and deactivate refuse to run, and
   * activate refuses when pause-on-compensation-failure is on. Its monitor also guards
   * numOfRecoverThread.
   */
  private CxVector                                 indoubtTrans;
  /**
   * Members of this collaboration's group that are still recovering. Guarded by
   * waitForRecoveringCollabsInGroup.
   */
  private int                                      collabGroupElemsInRecovery = 0;

  /**
   * Monitors.
   */
  CollaborationMonitorHandler collabMonitorHandler;
  /**
   * Group monitor holding one child for each running event, keyed by object event id. It is null
   * when the handler rejects the group monitor type, and per-event tracking is then skipped.
   */
  GroupMonitor concurrentEventsMonitor;
  private StringMonitor startTimeMonitor;
  /**
   * These counters are incremented directly by ConsumeSync and resumeLLBPWork. benchSample also
   * reads the access-event counter.
   */
  LongMonitor failedEventsMonitor;
  LongMonitor accessEventsMonitor;
  LongMonitor failedAccessEventsMonitor;
  IntMonitor asyncResponsesMonitor;
  /**
   * True between initMonitors and unregisterMonitors. activate registers the monitors only while
   * it is false.
   */
  private boolean         monitorsActivated = false;
  /**
   * Locks used for thread handshakes. childrenSpawnedSema lets spawnParentThread wait until the
   * pool exists, and stopSema with childrenCleanedSema pairs wakeupParentForStop with
   * stopChildren.
   */
  private Object childrenCleanedSema;
  private Object stopSema;
  private int stopWaitFlag;
  private Object childrenSpawnedSema;
  /**
   * True only while spawnParentThread is starting the parent thread. run reads it to choose
   * between the pool-owning parent role and the WIP handler role.
   */
  private boolean spawnParentThread;
  /**
   * Set by the parent thread once the pool exists. It is checked under childrenSpawnedSema, so a
   * notify sent before the starter begins waiting is not lost.
   */
  private boolean childrenspawned;
  private Thread parentThread;

  private boolean childrenExist;

  /**
   * Zero-length array used only as the lock and wait object for the group recovery counter.
   */
  private byte[] waitForRecoveringCollabsInGroup;

  /**
   * Tells the WIP handler loop in run to exit. stopWipHandler sets it and init resets it to false.
   */
  private boolean stopWipHandlerThread = false;
  /**
   * Port publishers for inbound access references, keyed by business object name. deactivate
   * clears the table and rebuildPortPublishers refills it from busobjRefAccessGroup.
   */
  private Hashtable portPublishers = new Hashtable<>();
  /**
   * Undo steps recorded by the current state transition, replayed front to back by
   * undoStateTransition. Each transition clears the list before recording new steps.
   */
  private Vector unDoStateTransitionContainer = new Vector<>();
  /**
   * Repository references whose binding rule is Access::Inbound. They are kept so the port
   * publishers can be rebuilt after a deactivation is undone.
   */
  Vector busobjRefAccessGroup = new Vector<>();
  /**
   * Lingering time handed to the ThreadPool. The server configuration is read first, the
   * collaboration property overrides it, and negative values become 0.
   */
  int threadLinger;
  private static final int THREAD_LINGER_DEFAULT = 0;

  /**
   * Kinds of state transitions to undo.
   */
  private static final int RESET_DOMAIN2ACTIVE = 1;
  private static final int RESET_DOMAIN2PAUSE = 2;
  private static final int RESET_DOMAIN2DEACTIVE = 3;
  private static final int RESUBSCRIBE_2_PUBLISHERS = 4;
  private static final int REUNSUBSCRIBE_FROM_PUBLISHERS = 5;
  /**
   * deactivate inserts this step at the front of the undo list, so the parent thread and WIP
   * handler are restarted before any other step is undone.
   */
  private static final int RESPAWN_PARENT_THREAD = 6;
  private static final int REINITIALIZE_MONITOR = 7;
  private static final int REUNREGISTER_MONITOR = 8;
  private static final int RESET_LOADED_BIT = 9;
  private static final int RESET_SUSPENDED_BIT = 10;
  private static final int RESET_RECOVERED_BIT = 11;
  private static final int REBUILD_PORT_PUBLISHERS = 12;
  private static final int RECREATE_INSTANCE_QUEUE = 13;
  private static final int REDELETE_INSTANCE_QUEUE = 14;
  /**
   * The step carries the previous configured status in its parameters, so the undo can write that
   * status back to the repository.
   */
  private static final int RESAVE_STATE = 15;
  private static final int RESUSPEND_WORKER_GROUP = 16;

  /**
   * Set by ShutDownGraceful. It makes the parent thread deactivate before stopping, and makes
   * deactivate skip unsubscribing and waking the parent.
   */
  private boolean mRequestServerGracefulShutDown;
  private CxCollabShutDownCallBack mShutDownCallBack;
  /**
   * Lock and flag that release the parent thread from WaitForRequestShutDown. The flag keeps a
   * wake-up sent before the wait from being lost.
   */
  private Object mStopParent;
  private boolean mStopParentWoken;
  /**
   * Flow-control queue descriptor, null when flow control is disabled. setSystemProperty copies it
   * to apply a new capacity or mode without changing the live descriptor.
   */
  FCSQueDescriptor m_QueDesc; //description of FCSRes Instance
    //Flow Control End

    public synchronized void init( String myCollabName,
                                            ReposCollaboration reposCollabArg,
                                            boolean initial)
                    throws CollaborationInitFailedException,
                                CollaborationActivationFailedException
    {

        // A second init on an initialized manager does nothing, so the constructor and later
        // callers can both call it.
        if(isInitialized())
        {
            return;
        }


        reposCollab = reposCollabArg;
        collaborationName = myCollabName;
        collaborationVersion = reposCollabArg.getEntityVersion();

        msgPrefix = myCollabName;

        // Reset so that a WIP handler thread started later in this method does not exit at once.
        stopWipHandlerThread = false;

        reposEntityType = reposCollab.getReposObjType();

        // Creates the monitor handler and registers it as the domain member before any
        // setDomainState call. setDomainState does nothing while myIdentity is null.
        initDomainMember();
        setDomainState(0, CxContext.msgs.generateMsg(11075,CxMsgFormat.XRD_INFO));

        ReposCollaborationTemplate tmplTmpl = new ReposCollaborationTemplate();

        /**
        * database calls #1
        **/
        try{
            // A missing template or Declaration property is swallowed. TmplGlobalDeclCount then
            // stays 0, which allows instance reuse.
            tmplTmpl = tmplTmpl.retrieve(reposCollabArg.getFromTemplate());
            ReposAttribute attr = tmplTmpl.getProperty("Declaration").findAttribute("Count");
            TmplGlobalDeclCount = Integer.valueOf(attr.getAttributeValue()).intValue();
        }catch(RepositoryException exc){
        }

        // Sets m_llbp. That flag later drives the LLBP counter, the pending-event counts in
        // suspend and deactivate, and the checks in validateSetup.
        getLLBPSetting(tmplTmpl);

        // A missing ClassName attribute or a repository error makes init fail here.
        userCollabClassName = getUserCollabClassName(tmplTmpl);
        collaborationState = 0;
        templateName = reposCollab.getFromTemplate();

        messageRecipient = reposCollab.getMessageRecipient();

		/**
		* get the transaction state of Collaboration
		* and store it as a member variable of this class.
		**/
		setMaxTranLevel(reposCollabArg.getMaxTranLevel());

		// Each repository read in this block is required. A RepositoryException reports a failure
		// state through the domain member and aborts init.
		try{
			/**
			* database call
			**/
			setEffectiveTranLevel(reposCollabArg.getEffectiveTranLevel());
		}catch(RepositoryException re){
			errmsg = CxContext.msgs.generateMsg(11067, CxMsgFormat.XRD_INT_ERROR,msgPrefix);
			setDomainState(6,errmsg);
			throw new CollaborationInitFailedException(errmsg);
		}

        // Both maps are created before setupCollaborationConfigProperties fills them, and before
        // the getProperty calls below read them.
        properties = new CxHashMap();
        systemProperties  = new CxHashMap();

		//get transaction properties
		try{
			/**
			* database call
			**/
			setXactStateProperty(reposCollabArg.getProperty("TranStatesProperty"));
		}catch(RepositoryException re){
			errmsg = CxContext.msgs.generateMsg(11067, CxMsgFormat.XRD_INT_ERROR,msgPrefix);
			setDomainState(6,errmsg);
			throw new CollaborationInitFailedException(errmsg);
		}

		try{
			/**
			* database call
			**/
			setRuntimeAttrsProperty(reposCollabArg.getProperty("RunTimeAttributesProperty"));
		}catch(RepositoryException re){
			errmsg = CxContext.msgs.generateMsg(11067, CxMsgFormat.XRD_INT_ERROR,msgPrefix);
			setDomainState(6,errmsg);
			throw new CollaborationInitFailedException(errmsg);
		}

        try {
            // The trace handle is looked up as a registered engine object. Without it init cannot
            // continue, because tracing is used throughout.
            traceObject = (Trace)getObject("TraceHandle");
        }
        catch (InterchangeExceptions e)
        {
			errmsg = CxContext.msgs.generateMsg(11000,CxMsgFormat.XRD_INT_ERROR,msgPrefix);
			setDomainState(6, errmsg);
			throw new CollaborationInitFailedException(errmsg);
        }

        int myTraceLevel = reposCollabArg.getTraceLevel();
        if( myTraceLevel > (traceObject.getMyTraceObject(myCollabName,"Collaboration")).getLevel()){
            traceObject.setTraceFor(myCollabName,"Collaboration", myTraceLevel);
        } else {
            traceObject.setTraceFor(myCollabName,"Collaboration", myTraceLevel);
        }

        // A non-zero collaboration trace level is announced in the log.
        if (myTraceLevel  > 0) {
            CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(11061, CxMsgFormat.XRD_INFO, String.valueOf(myTraceLevel)));
        }


        try {
            // A second, separate level controls tracing of the CollaborationObject component.
            myTraceLevel = reposCollabArg.getCollaborationTraceLevel();
        } catch (RepositoryException re) {
			errmsg = CxContext.msgs.generateMsg(11067, CxMsgFormat.XRD_INT_ERROR,msgPrefix);
			setDomainState(6,errmsg);
			throw new CollaborationInitFailedException(errmsg);
        }
        if( myTraceLevel > (traceObject.getMyTraceObject(myCollabName,"CollaborationObject")).getLevel()){
       		traceObject.setTraceFor(myCollabName,"CollaborationObject",myTraceLevel);
    	} else {
        	traceObject.setTraceFor(myCollabName,"CollaborationObject",myTraceLevel);
    	}

        // Fills properties and systemProperties, then derives maxNumThreads, recoveryMode and
        // several flags. Every later step that reads a property depends on this call.
        setupCollaborationConfigProperties(reposCollabArg);


/*This rest of this code is for EntityCache Properties*/
      try {
        // Pausing on compensation failure stays on unless the property equals false, ignoring
        // case. A missing property also leaves it on.
        String booleanProp = getProperty("PAUSE_ON_COMPENSATION_FAILURE");
        if( booleanProp.equalsIgnoreCase("false")){
           pauseonTransCollabCompFailure = false;
        }
      } catch (CollaborationException ce) {
        pauseonTransCollabCompFailure = true;
      }


      try {

         // Only the value true, ignoring case, enables reuse despite global declarations.
         String booleanProp = getProperty("EnableInstanceReuse");
         if( booleanProp.equalsIgnoreCase("true")){
            enableRecyclingOverride = true;
         }
      } catch (CollaborationException ce) {
         enableRecyclingOverride = false;
      }

      try {

        // A missing or non-numeric cache size falls back to maxNumThreads. For example,
        // MaxNumThreads 10 with no CollaborationInstanceCacheSize gives a pool limit of 10.
        String llLimit = getProperty("CollaborationInstanceCacheSize");
        try {
          maxEntityPoolSize = Integer.parseInt( llLimit);
        } catch (NumberFormatException nfe) {
          maxEntityPoolSize  = maxNumThreads;
        }
      } catch (CollaborationException ce) {
        maxEntityPoolSize  = maxNumThreads;
      }

        try {

            // A dedicated class loader loads and preprocesses the user class. Any failure here,
            // including a missing class, aborts init.
            loader = new CollaborationClassLoader();

			/*
			 * invoke loadClass to actually load and preprocess the class
			 */
            collabClass = loader.loadClass(userCollabClassName);

        } catch (Exception e){
            errmsg = CxContext.msgs.generateMsg(11010,CxMsgFormat.XRD_ERROR,msgPrefix,CxLogging.getExceptionString(e));
            setDomainState(6, errmsg);
            throw new CollaborationInitFailedException(errmsg);
        }

        // Only fields declared directly on the user class are scanned; inherited fields are not.
        Field[] flds = collabClass.getDeclaredFields();
        for(int indx=0;indx<flds.length;indx++){
            if(flds[indx].getName().equals("_executionPathCount")){
				DontDoRecycling = true;	
				break;
			}
		}	


		if(isCollaborationSystemTraceEnabled(1)){
			if (TmplGlobalDeclCount>0 && !enableRecyclingOverride)
				printTrace("Collaboration objects will not be cached because Collaboration template contains global declarations.");
			else if(DontDoRecycling){
				printTrace("Collaboration objects will not be cached because Collaboration template contains generated variables that have been retired.");
				printTrace("Please re-compile the template if you'd like to use caching.");
			}else{
				printTrace("Collaboration objects will be cached.");
			}
		}

        userCollabPool = new QueueLL(maxEntityPoolSize > 0 ? maxEntityPoolSize : 1  ); // we need on at least pool for UserCollab



        BaseCollaboration userCollab = null;
        try {
            // Probe instance whose array lengths size the four _init arrays below. It is not put
            // into the pool.
            userCollab = getUserCollab(collabClass);
        } catch (Exception e){
            errmsg = CxContext.msgs.generateMsg(11010,CxMsgFormat.XRD_ERROR,msgPrefix,CxLogging.getExceptionString(e));
            setDomainState(6, errmsg);
            throw new CollaborationInitFailedException(errmsg);
        }

        //allocate the initial arrays with the sizes of the user collaboration's arrays
        _bc_init = new boolean[userCollab._bc.length];
        _bcNext_init = new int[userCollab._bcNext.length];
        _exp_init = new String[userCollab._exp.length];
        _expHdl_init = new int[userCollab._expHdl.length];

        subscriptions = new CxVector();
        busObjInfos   = new CxVector();
        indoubtTrans  = new CxVector();
        activeScenarios = new Hashtable();


        int busObjRefPublishMode = SubscriptionInfo.INTERNAL_PORT;

        Enumeration busObjRefs = reposCollab.getAllBusinessObjects();


        busobjRefAccessGroup.clear();
        while(busObjRefs.hasMoreElements())
        {
            // Reset for each reference, so only Access::Inbound references mark their
            // subscriptions as access-port subscriptions.
            busObjRefPublishMode = SubscriptionInfo.INTERNAL_PORT;
            BusObjInfo busObjInfo = new BusObjInfo();
            ReposBusinessObjectReference busObjRef = (ReposBusinessObjectReference)busObjRefs.nextElement();
            busObjInfo.actualName = busObjRef.getEntityName();
            /**
            * add bus obj info to collaboration busobjinfo's, also for access ports
            */
            busObjInfo.connectorName = busObjRef.getConnectorName();
            busObjInfo.bindingRule = busObjRef.getBindingRule();

            busObjInfos.addElement(busObjInfo);

            String searchAccessTypeVar = "Access::Inbound";
            String rBruleString =  busObjRef.getBindingRule();
            // Inbound access references get a port publisher of their own instead of a connector
            // publisher. A failure creating the publisher aborts init.
            if((null != rBruleString) && rBruleString.equals(searchAccessTypeVar))
            {
                // Publish this BO on the private port
                CollaborationPortPublisher busObjRefPublisher = null;

                busObjRefPublisher = null;
                try
                {
                    busObjRefPublisher = new CollaborationPortPublisher( busObjRef );
                }
                catch (CollaborationException e)
                {
                    errmsg = CxContext.msgs.generateMsg(30007,CxMsgFormat.XRD_ERROR,msgPrefix,e.getMessage());
                    setDomainState(6, errmsg);
                    throw new CollaborationInitFailedException(errmsg);
                }
                busobjRefAccessGroup.addElement(busObjRef);
                portPublishers.put(busObjRef.getBusObjName(), busObjRefPublisher);
                busObjRefPublishMode = SubscriptionInfo.ACCESS_PORT;

                // Overwriting connectorName makes the subscriptions below use the bus object name
                // as their publisher name.
                busObjInfo.connectorName = busObjRef.getBusObjName();
                busObjInfo.bindingRule = searchAccessTypeVar;
            }

            // Every referenced type must resolve to a base type; otherwise init fails.
            try{
                busObjInfo.name = busObjRef.getBusObjType();
                String baseType = BusinessObject.getBaseType(busObjRef.getBusObjType());
                if(baseType == null)
                {
                    errmsg = CxContext.msgs.generateMsg(63,CxMsgFormat.XRD_ERROR,busObjInfo.name);
                    setDomainState(6, errmsg);
                    throw new CollaborationInitFailedException(errmsg);
                }
                else // business object exists
                {
                    busObjInfo.baseTypeName = baseType;
                }
            }
            catch (BusObjSpecNameNotFoundException e)
            {
                errmsg = e.getExceptionObject();
                setDomainState(6, errmsg);
                throw new CollaborationInitFailedException(errmsg);
            }

            try{
                // for each busobject, find the list of subscriptions defined  (verbs)
                Enumeration eenum = null;

                eenum = busObjRef.getAllVerbs();

                while (eenum.hasMoreElements())
                {
                    ReposVerb verb;
                    SubscriptionInfo subscription;

                    verb = (ReposVerb)eenum.nextElement();
                    // Only verbs marked as subscribing produce subscriptions; other verbs are
                    // skipped.
                    if (verb.getSubscribesEvents())
                    {
                        subscription = new SubscriptionInfo();
                        String sName = verb.getEntityName();
                        subscription.verb = sName;

                        subscription.publisherName = busObjInfo.connectorName;

                        subscription.busObjName = busObjInfo.name;
                        subscription.actualName = busObjInfo.actualName;

                        // A subscribing verb without a scenario name aborts init, since
                        // ConsumeSync could not route its events.
                        if (verb.getScenarioName() == null)
                        {
                            errmsg = CxContext.msgs.generateMsg(11002,CxMsgFormat.XRD_ERROR,CxMsgFormat.createParamList(msgPrefix,subscription.busObjName,subscription.verb,subscription.publisherName));
                            setDomainState(6, errmsg);
                            throw new CollaborationInitFailedException(errmsg);
                        }
                        else
                        {
                            subscription.scenarioName = verb.getScenarioName();
                            if(subscription.scenarioName == null)
                            {
                                errmsg = CxContext.msgs.generateMsg(11002,CxMsgFormat.XRD_ERROR,CxMsgFormat.createParamList(msgPrefix,verb.getScenarioName(),subscription.busObjName,subscription.verb,subscription.publisherName));
                                setDomainState(6, errmsg);
                                throw new CollaborationInitFailedException(errmsg);
                            }
                            else
                            {

                                if(busObjRefPublishMode == SubscriptionInfo.ACCESS_PORT)
                                {
                                    subscription.accessFlag = SubscriptionInfo.ACCESS_PORT;
                                }

                                subscriptions.addElement(subscription);
                            }
                        }
                    }
                }
            }catch(RepositoryException rpe){
                errmsg = CxContext.msgs.generateMsg(11004,CxMsgFormat.XRD_ERROR,CxMsgFormat.createParamList(msgPrefix,rpe.getMessage()));
                setDomainState(6, errmsg);
                throw new CollaborationInitFailedException(errmsg);
            }
        }


        if (subscriptions.size() == 0)
        {
            // this collaboration does not have any subscriptions.  Treat this like
            // an error and prevent startup

            errmsg = CxContext.msgs.generateMsg(11005,CxMsgFormat.XRD_ERROR);
            setDomainState(6, errmsg);
            throw new CollaborationInitFailedException(errmsg);
        }

        threadLinger = 0;
        // check if threadLinger is configured in the server configuration
        try {
            // Unparsable or missing values are ignored, leaving the previous value in place. That
            // is 0 for the first read and the server value for the second.
            threadLinger = Integer.parseInt(CxContext.config.getAttrValue("Performance", "ThreadPoolLingeringTime"));
        } catch (Exception e) {}

        try { // checking if collaboration property is overriding
            threadLinger = Integer.parseInt(getProperty("ThreadPoolLingeringTime"));
        } catch (Exception e) {}
        if (threadLinger < 0) {
            threadLinger = 0; //negative values wont be accepted
        }
        if(reposCollabArg.getTraceLevel() > 0){
    		printTrace(new StringBuffer().append("using ThreadPoolLingeringTime value ").append(threadLinger).toString());
		}

		// These locks must exist before spawnParentThread runs, because the parent thread uses
		// childrenSpawnedSema and mStopParent as soon as it starts.
		stopSema = new Object();
		childrenCleanedSema = new Object();
		childrenSpawnedSema = new Object();
		mStopParent = new Object();
        waitForRecoveringCollabsInGroup = new byte[0];
		// Blocks until the parent thread has created workerGroup. initMonitors and the later pool
		// calls depend on that.
		spawnParentThread();
		setDomainState(1,CxContext.msgs.generateMsg(11006,CxMsgFormat.XRD_INFO));

      /*===========Start FCS===========*/
      if ((Boolean) FCSConstants.FLOWCONTROL_ENABLED.readCFGVal())
      {
      // With flow control enabled, the WIP queue is built by the flow-control factory from this
      // descriptor. Otherwise a plain WIPQueue named after the collaboration is created.
      m_QueDesc = new FCSQueDescriptor(getFCSResourceName());
      m_QueDesc.setQueClass("WIPQueue");
      m_QueDesc.setCreateArgs(new Object[] {collaborationName});

      //By default FlowControl check should be performed for the configured default event capacity
      int maxEventCapacity = ((Integer)FCSConstants.COLLABDEFEVENTCAPACITY.readCFGVal()).intValue();
      boolean useCfgDef =true;
      String strMaxEventCap = "";
      try
      {
         // The system property overrides the configured default only if it parses as an integer.
         // For example, 500 sets depth 500, while abc keeps the default and the finally block logs
         // a warning.
         strMaxEventCap = this.getSystemProperty(FCSConstants.MAX_EVENT_CAPACITY.getName());
         //NOTE : Lets check if mentioned is a good integer value
         maxEventCapacity = Integer.parseInt(strMaxEventCap);
         useCfgDef = false;
      }
      catch(NumberFormatException numEx)
      {
        //Do Nothing
      }
      catch (CollaborationException cbe)
      {
        CxContext.log.logMsg(1, msgPrefix,
                 CxContext.msgs.generateMsg(46014,CxMsgFormat.XRD_WARNING,strMaxEventCap, new StringBuffer().append(m_QueDesc.toString()).append(cbe.getMessage()).toString()));
      }
      finally
      {
        if(useCfgDef)
        {
          String evtCap = FCSConstants.COLLABDEFEVENTCAPACITY.getDefValue().toString();
          CxContext.log.logMsg(1, msgPrefix,
                 CxContext.msgs.generateMsg(46012,CxMsgFormat.XRD_WARNING,FCSConstants.MAX_EVENT_CAPACITY.getName(),evtCap ,m_QueDesc.toString()));
        }
        m_QueDesc.setMaxDepth(maxEventCapacity);

      }

      //By default FlowControl Blocked/Non Blocked status will come from server.cfg entry
      String strBlockedStatus = (String)FCSConstants.COLLAB_BLOCKED_STATUS.getDefValue();
      try
      {
        // Only true or false, ignoring case, are accepted, mapping to Blocking and NonBlocking.
        // Any other value keeps the default mode and logs a warning.
        String strSysBlockedStatus = this.getSystemProperty(FCSConstants.COLLAB_BLOCKED_STATUS.getName());
        if( (strSysBlockedStatus.equalsIgnoreCase(Boolean.TRUE.toString())) ||
            (strSysBlockedStatus.equalsIgnoreCase(Boolean.FALSE.toString())) )
        {
          Boolean tempDefStatus = new Boolean(strSysBlockedStatus);
          strBlockedStatus = tempDefStatus.booleanValue() ? "Blocking" : "NonBlocking";
        }
        else
        {
          CxContext.log.logMsg(1, msgPrefix,
                               CxContext.msgs.generateMsg(46012,CxMsgFormat.XRD_WARNING,FCSConstants.COLLAB_BLOCKED_STATUS.getName(),
                                                          FCSConstants.COLLAB_BLOCKED_STATUS.getDefValue().toString(),m_QueDesc.toString()));
        }
      }
      catch (CollaborationException cbe)
      {
        CxContext.log.logMsg(cbe);
        CxContext.log.logMsg(1, msgPrefix,
                             CxContext.msgs.generateMsg(46012,CxMsgFormat.XRD_WARNING,FCSConstants.COLLAB_BLOCKED_STATUS.getName(),
                                                        FCSConstants.COLLAB_BLOCKED_STATUS.getDefValue().toString()));
      }

      m_QueDesc.setMode(strBlockedStatus);
      // The wake-up threshold comes only from server configuration; no collaboration property
      // overrides it.
      double dblThreshold = ((Double)FCSConstants.COLLAB_WAKEUP_THRESHOLD.readCFGVal()).doubleValue();
      m_QueDesc.setThresh(dblThreshold);
      // The reader is attached to the descriptor now, but it can be given its queue only after the
      // factory has created that queue.
      WIPEventReader evtStrategy = new WIPEventReader();
      m_QueDesc.setEventRdr(evtStrategy);

      //this manager listens for the FlowControl state events of its queue
      m_QueDesc.setStateListener(this);

      try
      {
        wipQ = (WIPQueue)FCSQueFactory.getQueFactory().createFCSResource(m_QueDesc);
		CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(11163,CxMsgFormat.XRD_INFO,m_QueDesc.getName()));
	  }
      catch(FCSException fcsEx)
      {
        // A factory failure aborts init with the flow-control error text.
        throw new CollaborationInitFailedException(FCSErrList.GetEx.getErr(FCSErrList.FCS_ERROR_16, new String[] {fcsEx.getMessage()}));
      }
      evtStrategy.setWIPQueue(wipQ);
    }//end of if flowcontrolfeature enabled
      /*===========End FCS===========*/
      else
      {
    	/*===========Start Non FCS===========*/
		wipQ = new WIPQueue(collaborationName );
		CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(46024,CxMsgFormat.XRD_INFO,collaborationName));
      }/*===========End Non FCS===========*/

        // With initial true the collaboration is activated now. Otherwise a configured status of
        // PAUSED starts it suspended, and any other status leaves it neither loaded nor suspended.
        if (initial)
        {
            activate(false);
        }
        else
        {
            boolean startPaused = (reposCollabArg.getConfiguredStatus().equals("PAUSED") ? true : false);
            if (startPaused)
            {
                suspend(2, false);
            }
        }

        // After the clamping in setupCollaborationConfigProperties, maxNumThreads is at least 1,
        // so the WIP handler thread starts here. It waits in run until the collaboration is
        // loaded.
        if (maxNumThreads != 0)
        {
            wipHandler = new Thread(this);
            wipHandler.start();
        }

        // Needs workerGroup, which the parent thread created during spawnParentThread.
        initMonitors();

      try{
        // Looks for a loaded benchmark that names this collaboration. A lookup failure aborts
        // init.
        benchMarking = checkForBenchProperty();
      }catch(BenchMarkInitFailedException be){
        throw new CollaborationInitFailedException(be.getExceptionObject());
      }

		if(isLLBP()){
			activeLLBPCollabCount++;
		}

        // Set last, so isInitialized reports true only after every step above has succeeded.
        collaborationState = (collaborationState | INITIALIZED);

    }
    /**
     * Reads ClassName from the template's PropertyValues. A missing attribute and a repository
     * error both become CollaborationInitFailedException.
     */
    private String getUserCollabClassName(ReposCollaborationTemplate tmplTmpl) throws CollaborationInitFailedException{
        try{
            ReposAttribute attr = tmplTmpl.getProperty("PropertyValues").findAttribute("ClassName");
            if(attr != null){
                return attr.getAttributeValue();
            }else{
                throw new CollaborationInitFailedException(CxContext.msgs.generateMsg(11062,CxMsgFormat.XRD_INT_ERROR));
            }
        }catch(RepositoryException re){
            throw new CollaborationInitFailedException(CxContext.msgs.generateMsg(11062,CxMsgFormat.XRD_INT_ERROR,re.getMessage()));
        }
    }

    /**
     * Reverses init's bookkeeping: decrements the LLBP counter, clears INITIALIZED, removes the
     * flow-control resource and clears LOADED. It does nothing when not initialized, so repeated
     * calls are harmless.
     */
    private synchronized void uninit()
    {
        if(isInitialized()){
			if(isLLBP()){
				activeLLBPCollabCount--;
			}
            collaborationState = (collaborationState & ~INITIALIZED);

            unload();

            clearLoaded();

        }

    }

    /**
     *	number of initialized LLBP collaborations
     */
    public static int getNumberOfActiveLLBPCollab(){
    	return activeLLBPCollabCount;
    }

    /**
    * Checks the setting of the initialized flag in the collaboration state
    * */
    public boolean isInitialized()
    {
       return((collaborationState & INITIALIZED) == INITIALIZED);
    }

    private void setInitialized()
    {
       collaborationState = (collaborationState | INITIALIZED);
    }


    /*
     * re-creates the port publishers of the access bus object references
     */
    private final void rebuildPortPublishers()
    throws CollaborationException
    {
       // Recreates one publisher for each stored access reference, keyed by business object name
       // as in init. A creation failure stops the loop and propagates to the caller.
       int size = busobjRefAccessGroup.size();

       for (int i=0; i<size; i++)
          {
          ReposBusinessObjectReference busObjRef = (ReposBusinessObjectReference) busobjRefAccessGroup.elementAt(i);

          CollaborationPortPublisher busObjRefPublisher = null;
          busObjRefPublisher = null;

          busObjRefPublisher = new CollaborationPortPublisher( busObjRef );

          portPublishers.put(busObjRef.getBusObjName(), busObjRefPublisher);
          }
    }

	/**
	 * Starts the parent thread, which builds workerGroup in run and then notifies. childrenspawned
	 * is checked under the lock first, so if the parent already notified, no wait happens. The
	 * flag is reset afterwards so threads started later take the WIP handler path in run.
	 */
	private final void spawnParentThread(){
        spawnParentThread = true;
        childrenspawned = false;
        parentThread = new Thread(this);
        parentThread.start();
		synchronized(childrenSpawnedSema){
			if(!childrenspawned)
			{
			try{
				childrenSpawnedSema.wait();
			}catch(InterruptedException e){}
        }
		}
        childrenExist = true;
        spawnParentThread = false;
	}

	ThreadPool getThreadPool() {
		return workerGroup;
	}

  /**
   * Registers this collaboration's monitors with the handler. Some hold fixed values, some are
   * IndirectGetMonitors naming a getter to call, and several reuse the worker pool's own monitors,
   * so workerGroup must exist. unregisterMonitors removes the same names.
   */
  private void initMonitors() {
    // The start time is formatted once here. activate refreshes it when the LOADED bit becomes
    // newly set.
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

    try {
      // If the handler rejects the group monitor type, the field is left null, which turns off
      // per-event tracking.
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
   * Removes every name that initMonitors registers. When a monitor is added there, it must also be
   * removed here.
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
   * Adds a child group under concurrentEventsMonitor, keyed by the event's object event id. It
   * holds the business object name, verb, start time and an empty group for outstanding requests.
   * deleteTheEventFromMonitor removes it by the same key, and events without an id are only
   * logged.
   */
  private void addTheEventToMonitor(DeliveryItem item)
  {
    String objectEventId = item.getFlowExecContext().getObjectEventId();
    if (objectEventId == null)
    {
      CxContext.log.logMsg(CxContext.msgs.generateMsg(17105, CxMsgFormat.XRD_INFO, item.getBusinessObject().getName()));

      return;
    }
    GroupMonitor eventMonitor = new GroupMonitor(objectEventId);
    if (this.concurrentEventsMonitor == null)
      return;
    this.concurrentEventsMonitor.value.put(objectEventId, eventMonitor);
    eventMonitor.value.put("CollabEventObjectEventId", new StringMonitor("CollabEventObjectEventId", objectEventId));

    BusinessObject businessObject = item.getBusinessObject();
    eventMonitor.value.put("CollabEventBusObjName", new StringMonitor("CollabEventBusObjName", businessObject.getName()));
    eventMonitor.value.put("CollabEventVerbName", new StringMonitor("CollabEventVerbName", businessObject.getVerb()));

    eventMonitor.value.put("CollabEventStartTime", new LongMonitor("CollabEventStartTime", System.currentTimeMillis()));

    eventMonitor.value.put("CollabEventOutstandingRequests", new GroupMonitor("CollabEventOutstandingRequests"));
  }

  /**
   * True when at least one in-doubt transaction is held.
   */
  public boolean isInDoubt() {
    if (getIndoubtTrans().hasMoreElements()){
      return true;
    }
    return false;
  }

  private void deleteTheEventFromMonitor(DeliveryItem item)
  {
    String objectEventId = item.getFlowExecContext().getObjectEventId();
    if (objectEventId == null)
    {
      CxContext.log.logMsg(CxContext.msgs.generateMsg(17105, CxMsgFormat.XRD_INFO, item.getBusinessObject().getName()));

      return;
    }
    if (this.concurrentEventsMonitor == null)
      return;
    this.concurrentEventsMonitor.value.remove(objectEventId);
  }

  /**
   * Creates the monitor handler, which also serves as this manager's domain identity, and adds it
   * to the domain state manager. setDomainState reports through this identity.
   */
  private void initDomainMember() {
    if (this.collaborationVersion == null) {
      try {
        new CxVersion("0.0.0");
      }
      catch (CxVersionFormatException e) {
        CxContext.log.logMsg(e.toString());
      }
    }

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
      // Signature and type together key the engine registry, so every manager that computes the
      // same signature receives the same queue object.
      queue = (InstanceQueue)engine.getInterchangeObject(signature, "InstanceQueue");

      if (traceEnabled) {
        printTrace("Collaboration" + getName() + "Found InstanceQueue for the signature" + signature);
      }
    }
    catch (CxEngineObjectNotFound notFound)
    {
      // The new queue is used only if its registration below succeeds.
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
   * Copies PropertyValues into properties and SystemProperty into systemProperties. It then
   * derives in-transit persistence, maxNumThreads, the message file path, suspendOnCriticalError
   * and recoveryMode from the system properties. A missing property group is skipped silently.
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
      if (getSystemProperty("InTransitPersistence").equalsIgnoreCase("true"))
        this.configuredForInTransitPersistence = true;
    }
    catch (CollaborationException e)
    {
      this.configuredForInTransitPersistence = false;
    }

    // maxNumThreads ends up between 1 and 32767. A value of 0, a negative, missing or non-numeric
    // value gives 1, and 40000, for example, is cut to 32767.
    String maxThreadsValue = "";
    try
    {
      maxThreadsValue = getSystemProperty("MaxNumThreads");
      this.maxNumThreads = Integer.parseInt(maxThreadsValue);
      if (this.maxNumThreads <= 0) {
        CxContext.log.logMsg(1, this.msgPrefix, CxContext.msgs.generateMsg(11127, CxMsgFormat.XRD_WARNING, maxThreadsValue));
        this.maxNumThreads = 1;
      }
      else if (this.maxNumThreads > MaxNumThreadsUpperLimit) {
        CxContext.log.logMsg(1, this.msgPrefix, CxContext.msgs.generateMsg(11139, CxMsgFormat.XRD_WARNING, maxThreadsValue, Integer.toString(MaxNumThreadsUpperLimit)));

        this.maxNumThreads = MaxNumThreadsUpperLimit;
      }
    }
    catch (CollaborationException e)
    {
      this.maxNumThreads = 1;
    }
    catch (NumberFormatException e) {
      this.maxNumThreads = 1;
      CxContext.log.logMsg(1, this.msgPrefix, CxContext.msgs.generateMsg(11127, CxMsgFormat.XRD_WARNING, maxThreadsValue));
    }

    // Per-template message file under the user's home directory. For example, template Order gives
    // collaborations/messages/Order.txt there.
    this.msgFileName = (System.getProperty("user.home") + File.separator + "collaborations" + File.separator + "messages" + File.separator + this.templateName + ".txt");
    try
    {
      this.suspendOnCriticalError = "true".equals(getSystemProperty("SuspendOnCriticalError"));
    }
    catch (CollaborationException e)
    {
      this.suspendOnCriticalError = false;
    }

    try
    {
      // Only Always or Deferred, ignoring case, change recoveryMode. Other values leave the field
      // as it was, and a missing property sets Always.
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
   * Brings the collaboration up paused: it suspends without writing the repository, then
   * subscribes, sets up the instance queue and recovers events. If preparation fails, the steps
   * recorded so far are undone and the exception is rethrown.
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
   * Each step records its undo entry right after it succeeds, so undoStateTransition reverses only
   * what was done. An empty or null signature means no instance queue is used.
   */
  private final void prepareForActivation()
    throws CollaborationActivationFailedException
  {
    subscribeToPublisher();
    this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(REUNSUBSCRIBE_FROM_PUBLISHERS));
    this.IQSignature = getIQSignature();
    if ((this.IQSignature != null) && (this.IQSignature.length() > 0)) {
      this.instanceQueue = setupIQ(this.IQSignature);
      this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(REDELETE_INSTANCE_QUEUE));
    }

    recoverEvents();
    this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(RESET_RECOVERED_BIT));
  }

  /**
   * Wraps activate so that a failure rolls back the recorded steps before the exception is
   * rethrown.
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
   * Refuses to run while the domain status is 12, the status isInRecovery tests. It also refuses
   * while in-doubt transactions exist or the repository collaboration is in state 2, in both cases
   * only when pause-on-compensation-failure is on. When not active, it subscribes, recovers,
   * registers monitors, sets LOADED, starts any benchmark thread, optionally stores ACTIVE, and
   * calls notify.
   */
  final synchronized void activate(boolean updateConfiguredStatus)
    throws CollaborationActivationFailedException
  {
    if ((this.myIdentity != null) && (this.myIdentity.getStatus() == 12)) {
      throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(11147, CxMsgFormat.XRD_ERROR, "start", getName()));
    }

    // Checks the long-lived connector rules before any state changes.
    validateSetup();
    // A manual activation cancels any pending auto-resume listeners.
    unregisterCallbackForAutoResume();
    // Captured before any transition so that the start-time check below can tell whether bit 0
    // of the state was newly set by this call.
    int previousState = this.collaborationState;
    clearUndoSteps();
    try {
      if ((this.indoubtTrans.size() > 0) && (this.pauseonTransCollabCompFailure)) {
        throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(7034, CxMsgFormat.XRD_ERROR, getName()));
      }
      ReposCollaboration reposCollaboration = new ReposCollaboration();
      if ((reposCollaboration.retrieve(getName()).inState(2)) && (this.pauseonTransCollabCompFailure))
      {
        throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(7045, CxMsgFormat.XRD_WARNING, getName()));
      }
    }
    catch (RepositoryException e) {
      throw new CollaborationActivationFailedException(e.getExceptionObject());
    }

    // An already active collaboration only goes through the checks above.
    if (!isActive()) {
      setDomainState(2, CxContext.msgs.generateMsg(11072, CxMsgFormat.XRD_INFO));

      this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(RESET_DOMAIN2DEACTIVE));
      prepareForActivation();
      if (!this.monitorsActivated) {
        initMonitors();
        this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(REUNREGISTER_MONITOR));
      }
      if (!isLoaded()) {
        setLoaded();
      }
      this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(RESET_SUSPENDED_BIT));
      // A benchmark thread that has already run is replaced with a new one, and a thread that has
      // not started yet is started.
      if (this.benchMarking) {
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

      if (updateConfiguredStatus) {
        ReposCollaboration storedCollaboration = new ReposCollaboration();
        try
        {
          storedCollaboration = storedCollaboration.retrieve(this.collaborationName);
          // The stored configured status is kept in the vector so RESAVE_STATE can restore it.
          // That step is recorded only after the write succeeds. A repository failure is just
          // logged and does not stop activation.
          CxVector previousStatus = new CxVector(1);
          previousStatus.addElement(storedCollaboration.getConfiguredStatus());
          storedCollaboration.setConfiguredStatus("ACTIVE");
          storedCollaboration.write();
          this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(RESAVE_STATE, previousStatus));
        }
        catch (RepositoryException e)
        {
          CxContext.log.logMsg(e.getMessage());
        }
      }
      if (((previousState & LOADED) == 0) && ((this.collaborationState & LOADED) != 0)) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss  , z");
        this.startTimeMonitor.value = dateFormat.format(new Date());
      }
      CxExceptionObject message = CxContext.msgs.generateMsg(11014, CxMsgFormat.XRD_INFO);

      setDomainState(4, message);
      CxContext.log.logMsg(1, this.msgPrefix, message);
      // Wakes one thread waiting on this manager, such as the WIP handler waiting for LOADED or
      // chkStateNEnq waiting out a pause.
      notify();
    }
  }

    /**
     * Skipped entirely when SUBSCRIBED is set. For each subscription it finds the publisher,
     * builds a SubscriptionItem for the business object, the latest version and the verb, points
     * the item at this manager and its WIP queue, and subscribes. A missing publisher throws. A
     * refused or failed subscription is logged and keeps SUBSCRIBED unset, so a later call goes
     * through every subscription again.
     */
    public final synchronized void subscribeToPublisher() throws CollaborationActivationFailedException {
        BusObjPublisher publisher = null;
        boolean success = true;
        if ((this.collaborationState & SUBSCRIBED) == 0) {
            Enumeration e = this.subscriptions.elements();
            while (e.hasMoreElements()) {
                SubscriptionInfo sinfo = (SubscriptionInfo) e.nextElement();
                String pubname = sinfo.publisherName;
                // Subscriptions without a publisher name are skipped, and so is every subscription
                // of a collaboration named EmailCollaboration.
                if (pubname != null && !this.collaborationName.equals("EmailCollaboration")) {
                    if (sinfo.accessFlag == SubscriptionInfo.ACCESS_PORT) {
                        publisher = (CollaborationPortPublisher) this.portPublishers.get(pubname);
                        if (publisher == null) {
                            throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(11007, CxMsgFormat.XRD_ERROR, this.collaborationName, pubname));
                        }
                    } else {
                        try {
                            publisher = (BusObjPublisher) getObject(sinfo.publisherName);
                        } catch (CxEngineObjectNotFound e2) {
                            throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(11007, CxMsgFormat.XRD_ERROR, this.collaborationName, pubname));
                        }
                    }
                    String cvflg = sinfo.verb;
                    String busObjName = sinfo.busObjName;
                    SubscriptionItem sitem = new SubscriptionItem();
                    sinfo.subscriptionItem = sitem;
                    try {
                        sitem.setSubject(busObjName, CxVersion.LATESTVERSION, cvflg);
                    } catch (InterchangeExceptions e3) {
                        throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(11125, CxMsgFormat.XRD_ERROR, e3.getMessage()));
                    }
                    sitem.setSubscriber(this);
                    sitem.setWIPQ(this.wipQ);
                    try {
                        // Port publishers are looked up and stored on the subscription item, but
                        // no Subscribe call is made on them.
                        if (!(publisher instanceof CollaborationPortPublisher)) {
                            if (publisher.canSubscribe(sitem)) {
                                if (!publisher.Subscribe(sitem)) {
                                    success = false;
                                }
                                CxContext.log.logMsg(1, this.msgPrefix, CxContext.msgs.generateMsg(11009, CxMsgFormat.XRD_INFO, CxMsgFormat.createParamList(busObjName, cvflg, pubname)));
                            } else {
                                this.errmsg = CxContext.msgs.generateMsg(11008, CxMsgFormat.XRD_WARNING, CxMsgFormat.createParamList(sinfo.actualName, busObjName, cvflg));
                                CxContext.log.logMsg(1, this.msgPrefix, CxContext.msgs.generateMsg(11008, CxMsgFormat.XRD_WARNING, CxMsgFormat.createParamList(sinfo.actualName, busObjName, cvflg)));
                            }
                        }
                    } catch (InterchangeExceptions e4) {
                        success = false;
                        this.errmsg = CxContext.msgs.generateMsg(11008, CxMsgFormat.XRD_WARNING, CxMsgFormat.createParamList(sinfo.actualName, busObjName, cvflg));
                        CxContext.log.logMsg(1, this.msgPrefix, CxContext.msgs.generateMsg(11008, CxMsgFormat.XRD_WARNING, CxMsgFormat.createParamList(sinfo.actualName, busObjName, cvflg)));
                    }
                }
            }
            if (success) {
                this.collaborationState |= SUBSCRIBED;
            }
        }
    }

    /**
     * Tells each named publisher that this subscriber is going away, and wakes flow-control
     * waiters on the WIP queue so none stay blocked on it.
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
                    CxContext.log.logMsg(1, this.msgPrefix, CxContext.msgs.generateMsg(11013, CxMsgFormat.XRD_INFO, pubname));
                }
            } catch (CxEngineObjectNotFound e2) {
            }
        }
        // This clears only the subscribed bit. It is cleared even if some publishers
        // could not be found, because each lookup failure is swallowed per subscription.
        this.collaborationState &= ~SUBSCRIBED;
    }

    /**
     * Boot-time form of recoverEvents. It reports domain status 12 while loading, and on success
     * or failure calls notifyConnectorOfRecoveryCompletion to balance
     * buildConnectorSubsribersInRecoveryCount. A RECOVERY_MODE config entry for this name wins:
     * Deferred loads with the first flag true, any other value with false. Without a config entry,
     * the recoveryMode field decides.
     */
    public final void recoverEventsDuringBootup() throws CollaborationActivationFailedException {
        if ((this.collaborationState & RECOVERED) == 0) {
            CxExceptionObject msg = CxContext.msgs.generateMsg(11155, CxMsgFormat.XRD_INFO);
            setDomainState(12, msg);
            CxContext.log.logMsg(1, this.msgPrefix, msg);
            String mode = null;
            try {
                try {
                    mode = CxContext.config.getAttrValue("RECOVERY_MODE", getName());
                    if (mode != null) {
                        if ("Deferred".equalsIgnoreCase(mode)) {
                            CxContext.log.logMsg(CxContext.msgs.generateMsg(11082, CxMsgFormat.XRD_INFO, getName(), mode).getMsg());
                            this.wipQ.loadWIPQueue(true, true);
                        } else if ("Always".equalsIgnoreCase(mode)) {
                            CxContext.log.logMsg(CxContext.msgs.generateMsg(11082, CxMsgFormat.XRD_INFO, getName(), mode).getMsg());
                            this.wipQ.loadWIPQueue(false, true);
                        } else {
                            CxContext.log.logMsg(CxContext.msgs.generateMsg(11084, CxMsgFormat.XRD_INFO, getName(), mode).getMsg());
                            this.wipQ.loadWIPQueue(false, true);
                        }
                    }
                } catch (CxConfigException ce) {
                    if ("Deferred".equalsIgnoreCase(this.recoveryMode)) {
                        CxContext.log.logMsg(CxContext.msgs.generateMsg(11083, CxMsgFormat.XRD_INFO, getName(), "Deferred").getMsg());
                        this.wipQ.loadWIPQueue(true, true);
                    } else {
                        CxContext.log.logMsg(CxContext.msgs.generateMsg(11083, CxMsgFormat.XRD_INFO, getName(), "Always").getMsg());
                        this.wipQ.loadWIPQueue(false, true);
                    }
                }
            } catch (WIPException e) {
                CxExceptionObject msg2 = CxContext.msgs.generateMsg(11157, CxMsgFormat.XRD_ERROR);
                setDomainState(6, msg2);
                CxContext.log.logMsg(1, this.msgPrefix, msg2);
                notifyConnectorOfRecoveryCompletion();
                throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(11045, CxMsgFormat.XRD_ERROR, this.msgPrefix, e.getMessage()));
            }
            setRecovered();
            CxExceptionObject msg3 = CxContext.msgs.generateMsg(11156, CxMsgFormat.XRD_INFO);
            setDomainState(6, msg3);
            CxContext.log.logMsg(1, this.msgPrefix, msg3);
            notifyConnectorOfRecoveryCompletion();
        }
    }

    /**
     * Uses the same mode selection as recoverEventsDuringBootup, but logs to standard output and
     * calls the shorter loadWIPQueue forms. It leaves domain status and connector counts
     * untouched. A WIPException becomes an activation failure and leaves RECOVERED clear.
     */
    public final void recoverEvents() throws CollaborationActivationFailedException {
        if ((this.collaborationState & RECOVERED) == 0) {
            String mode = null;
            try {
                try {
                    mode = CxContext.config.getAttrValue("RECOVERY_MODE", getName());
                    if (mode != null) {
                        if ("Deferred".equalsIgnoreCase(mode)) {
                            CxLogging.logStdOut(CxContext.msgs.generateMsg(11082, CxMsgFormat.XRD_INFO, getName(), mode).getMsg());
                            this.wipQ.loadWIPQueue(true, false);
                        } else if ("Always".equalsIgnoreCase(mode)) {
                            CxLogging.logStdOut(CxContext.msgs.generateMsg(11082, CxMsgFormat.XRD_INFO, getName(), mode).getMsg());
                            this.wipQ.loadWIPQueue(false);
                        } else {
                            CxLogging.logStdOut(CxContext.msgs.generateMsg(11084, CxMsgFormat.XRD_INFO, getName(), mode).getMsg());
                            this.wipQ.loadWIPQueue(false);
                        }
                    }
                } catch (CxConfigException ce) {
                    if ("Deferred".equalsIgnoreCase(this.recoveryMode)) {
                        CxLogging.logStdOut(CxContext.msgs.generateMsg(11083, CxMsgFormat.XRD_INFO, getName(), "Deferred").getMsg());
                        this.wipQ.loadWIPQueue(true);
                    } else {
                        CxLogging.logStdOut(CxContext.msgs.generateMsg(11083, CxMsgFormat.XRD_INFO, getName(), "Always").getMsg());
                        this.wipQ.loadWIPQueue(false);
                    }
                }
            } catch (WIPException e) {
                throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(11045, CxMsgFormat.XRD_ERROR, this.msgPrefix, e.getMessage()));
            }
            setRecovered();
        }
    }

    /**
     * Increments the in-recovery subscriber count on each connector this collaboration references.
     * notifyConnectorOfRecoveryCompletion decrements the same set, so the two calls belong
     * together. Names that are not engine connectors, such as access-port business object names,
     * are skipped.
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
     * On failure it replays the undo steps that resume recorded, then rethrows.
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
     * Acts only when suspended. It resumes the worker pool, clears SUSPENDED while LOADED stays
     * set, reports the pending callback count and stores ACTIVE, recording an undo step after
     * each. Unlike activate, in-doubt transactions and repository state 2 block it regardless of
     * the pause-on-compensation setting.
     */
    private final void resume() throws CollaborationActivationFailedException {
        if (this.myIdentity != null && this.myIdentity.getStatus() == 12) {
            throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(11147, CxMsgFormat.XRD_ERROR, "start", getName()));
        }
        unregisterCallbackForAutoResume();
        clearUndoSteps();
        if (this.indoubtTrans.size() > 0) {
            throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(7034, CxMsgFormat.XRD_ERROR, getName()));
        }
        try {
            ReposCollaboration rCollaboration = new ReposCollaboration();
            if (rCollaboration.retrieve(getName()).inState(2)) {
                throw new CollaborationActivationFailedException(CxContext.msgs.generateMsg(7045, CxMsgFormat.XRD_WARNING, getName()));
            }
        } catch (RepositoryException re2) {
            throw new CollaborationActivationFailedException(re2.getExceptionObject());
        }
        if (isSuspended()) {
            setDomainState(3, CxContext.msgs.generateMsg(11076, CxMsgFormat.XRD_INFO));
            this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(RESET_DOMAIN2PAUSE));
            if (this.maxNumThreads != 0) {
                this.workerGroup.poolResume();
            }
            this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(RESUSPEND_WORKER_GROUP));
            setActive();
            this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(RESET_SUSPENDED_BIT));
            CxExceptionObject msg = CxContext.msgs.generateMsg(11016, CxMsgFormat.XRD_INFO, String.valueOf(this.workerGroup.getPendingCallbackCount()));
            CxContext.log.logMsg(1, this.msgPrefix, msg);
            setDomainState(4, msg);
            ReposCollaboration rrCollaboration = new ReposCollaboration();
            try {
                ReposCollaboration srrCollaboration = rrCollaboration.retrieve(this.collaborationName);
                CxVector cvec = new CxVector(1);
                cvec.addElement(srrCollaboration.getConfiguredStatus());
                srrCollaboration.setConfiguredStatus("ACTIVE");
                srrCollaboration.write();
                this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(RESAVE_STATE, cvec));
            } catch (RepositoryException re) {
                CxContext.log.logMsg(re.getMessage());
            }
            // Wakes a thread waiting in chkStateNEnq while the collaboration was paused.
            notify();
        }
    }

    /**
     * nocheck true passes stop mode 0 to the pool and false passes 2. The repository's configured
     * status is updated as well.
     */
    final synchronized void suspend(boolean nocheck) {
        suspend(nocheck ? 0 : 2, true);
    }

    public final void _suspend(boolean nocheck, boolean updateConfigRepository) {
        suspend(nocheck ? 0 : 2, updateConfigRepository);
    }

    /**
     * Pauses without writing PAUSED to the repository, so the stored configured status is kept.
     */
    public final synchronized void configureSuspended() {
        suspend(2, false);
    }

    public final void _suspend(int stophow) {
        suspend(stophow, true);
    }

    /**
     * Pauses only if not already suspended. This caller's blocked instance-queue entries go back
     * to the WIP queue, the pool is suspended with stopHow, and LOADED and SUSPENDED are both set.
     * For long-lived collaborations the logged pending count comes from persistent state with
     * status 11; otherwise it comes from the pool. Status 12 only logs an error here.
     */
    private final synchronized void suspend(int stopHow, boolean updateConfigRepository) {
        if (this.myIdentity != null && this.myIdentity.getStatus() == 12) {
            CxExceptionObject msg = CxContext.msgs.generateMsg(11147, CxMsgFormat.XRD_ERROR, "pause", getName());
            CxContext.log.logMsg(msg);
        }
        unregisterCallbackForAutoResume();
        if (!isSuspended()) {
            setDomainState(7, CxContext.msgs.generateMsg(11074, CxMsgFormat.XRD_INFO));
            if (this.instanceQueue != null) {
                this.instanceQueue.moveEntriesOfCaller(this, this.wipQ);
            }
            if (this.maxNumThreads != 0) {
                this.workerGroup.suspend(stopHow);
            }
            setSuspended();
            int pCbCnt = 0;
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
            CxExceptionObject msg2 = CxContext.msgs.generateMsg(11015, CxMsgFormat.XRD_INFO, String.valueOf(pCbCnt));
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
     * Signals the thread in stopChildren through stopSema, passing stop mode 0 when wipflag is
     * true and 1 otherwise. It then waits on childrenCleanedSema until childrenExist is cleared.
     */
    private void wakeupParentForStop(boolean wipflag) {
        this.stopWaitFlag = wipflag ? 0 : 1;
        synchronized (this.stopSema) {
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
     * Waits for the stopSema signal, stops the pool with the mode set by wakeupParentForStop, then
     * clears childrenExist and signals childrenCleanedSema.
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
     * The flag is set before the interrupt, so a handler that is waiting sees it when it wakes.
     * Clearing the field first makes a second call a no-op.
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
     * On failure the recorded steps are undone before the exception is rethrown.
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
     * Updates the repository's configured status by default.
     */
    public final void deactivateWithUndo(boolean nocheck) throws CollaborationDeactivationFailedException {
        deactivateWithUndo(nocheck, true);
    }

    /**
     * Stops a loaded collaboration. It unsubscribes, drops its instance-queue entries, waits for
     * pending callbacks when active and stopStatus is true, unregisters monitors, stops the pool,
     * wakes the parent thread, clears LOADED and the port publishers, and optionally stores
     * INACTV, recording an undo step for each. A failure restores the domain status seen on entry
     * (4 when active, 8 when paused, 1 otherwise) before propagating.
     */
    private final synchronized void deactivate(boolean stopStatus, boolean updateConfigRepository) throws CollaborationDeactivationFailedException {
        int origDomainStatus;
        if (isActive()) {
            origDomainStatus = 4;
        } else if (isSuspended()) {
            origDomainStatus = 8;
        } else {
            origDomainStatus = 1;
        }
        try {
            if (this.myIdentity != null && this.myIdentity.getStatus() == 12) {
                CxExceptionObject msg = CxContext.msgs.generateMsg(11147, CxMsgFormat.XRD_ERROR, "stop", getName());
                CxContext.log.logMsg(msg);
            }
            unregisterCallbackForAutoResume();
            clearUndoSteps();
            if (this.indoubtTrans.size() > 0) {
                throw new CollaborationDeactivationFailedException(CxContext.msgs.generateMsg(7047, CxMsgFormat.XRD_ERROR, getName()));
            }
            if (isLoaded()) {
                setDomainState(5, CxContext.msgs.generateMsg(11073, CxMsgFormat.XRD_INFO));
                if (isActive()) {
                    this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(RESET_DOMAIN2ACTIVE));
                } else {
                    this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(RESET_DOMAIN2PAUSE));
                }
                if (!this.mRequestServerGracefulShutDown) {
                    unSubscribeFromPublisher();
                }
                this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(RESUBSCRIBE_2_PUBLISHERS));
                if (this.instanceQueue != null) {
                    this.instanceQueue.deleteEntriesOfCaller(this, !stopStatus);
                    if (isCollaborationSystemTraceEnabled(2)) {
                        printTrace(new StringBuffer().append("Collaboration ").append(getName()).append(" Deactivating: Deleting blocked events in instance queue").toString());
                    }
                    this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(RECREATE_INSTANCE_QUEUE));
                }
                // Polls every 100 ms until the pool has no pending callbacks. This happens only
                // for a running collaboration when a clean stop was requested.
                if (!isSuspended() && stopStatus) {
                    while (this.workerGroup.getPendingCallbackCount() > 0) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException ie) {
                        }
                    }
                }
                unregisterMonitors();
                this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(REINITIALIZE_MONITOR));
                if (this.maxNumThreads != 0) {
                    this.workerGroup.stop(stopStatus);
                }
                if (!this.mRequestServerGracefulShutDown) {
                    WakeUpParentForStop();
                    // Placed at the front of the list so the undo restarts the parent thread and
                    // WIP handler before restoring anything else.
                    this.unDoStateTransitionContainer.add(0, new UnDoStateTransition(RESPAWN_PARENT_THREAD));
                }
                clearLoaded();
                CxExceptionObject msg2 = null;
                if (isLLBP()) {
                    PersistentBusObjState pbos = new PersistentBusObjState();
                    try {
                        int pCbCnt = pbos.getEventCountForOwnerForStatus(11, getName());
                        msg2 = CxContext.msgs.generateMsg(11149, CxMsgFormat.XRD_INFO, String.valueOf(pCbCnt));
                    } catch (PersistentBusObjStateException e) {
                        CxContext.log.logMsg(e.getMessage());
                    }
                } else {
                    msg2 = CxContext.msgs.generateMsg(11017, CxMsgFormat.XRD_INFO);
                }
                setDomainState(6, msg2);
                this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(RESET_LOADED_BIT));
                Enumeration enumer = this.portPublishers.keys();
                while (enumer.hasMoreElements()) {
                    String port = (String) enumer.nextElement();
                    // Removes the static map entries that port publishers keep for this
                    // collaboration and port.
                    CollaborationPortPublisher.clearMapEntriesForCollab(this.collaborationName, port);
                }
                this.portPublishers.clear();
                this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(REBUILD_PORT_PUBLISHERS));
                if (updateConfigRepository) {
                    ReposCollaboration rCollaboration = new ReposCollaboration();
                    try {
                        ReposCollaboration srrCollaboration = rCollaboration.retrieve(this.collaborationName);
                        CxVector cvec = new CxVector(1);
                        cvec.addElement(srrCollaboration.getConfiguredStatus());
                        srrCollaboration.setConfiguredStatus("INACTV");
                        srrCollaboration.write();
                        this.unDoStateTransitionContainer.addElement(new UnDoStateTransition(RESAVE_STATE, cvec));
                    } catch (RepositoryException re) {
                        CxContext.log.logMsg(re.getMessage());
                    }
                }
                CxContext.log.logMsg(1, this.msgPrefix, msg2);
            } else {
                // When not loaded nothing is stopped, but repository state 2 still reports a
                // failure.
                try {
                    ReposCollaboration rCollaboration2 = new ReposCollaboration();
                    if (rCollaboration2.retrieve(getName()).inState(2)) {
                        throw new CollaborationDeactivationFailedException(CxContext.msgs.generateMsg(7046, CxMsgFormat.XRD_WARNING, getName()));
                    }
                } catch (RepositoryException re2) {
                    throw new CollaborationDeactivationFailedException(re2.getExceptionObject());
                }
            }
        } catch (CollaborationDeactivationFailedException dfe) {
            setDomainState(origDomainStatus, dfe.getExceptionObject());
            throw dfe;
        }
    }

    /**
     * Public entry point that returns a pooled or new instance configured with this manager, its
     * trace object and its message format. Failures that are not InterchangeExceptions are wrapped
     * in one.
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
	

	// Takes a pooled collaboration instance when recycling is allowed, otherwise creates a new one
	private final BaseCollaboration getUserCollab(Class c) throws Exception
	{
		BaseCollaboration userCollab=null;
		synchronized (userCollabPool)
		{
			// Reuse needs a non-empty pool and no retired generated fields, plus either no global
			// declarations or the reuse override. Otherwise a new instance is created by
			// reflection.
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
				userCollab = (BaseCollaboration) c.newInstance();
			}
		}
		
		// Applied to every instance, whether reused or new, so a pooled instance always carries
		// the current long-lived setting.
		userCollab.setLLBP(m_llbp);

		return userCollab;
	}

	/**
	 * Returns an instance to the pool after reInitialize when pooling is allowed and the pool
	 * holds at most maxEntityPoolSize entries. An enqueue failure is traced and the instance is
	 * dropped.
	 */
	private final void recycleUserCollab(BaseCollaboration userCollab)
	{
		synchronized (userCollabPool)
		{
			if (userCollabPool.size()<= maxEntityPoolSize && (TmplGlobalDeclCount == 0 || enableRecyclingOverride) && !DontDoRecycling)
			{
			userCollab.reInitialize();
                try
                {
			userCollabPool.enqueue(userCollab);
                }
			    catch (Exception rew)
                    {
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				rew.printStackTrace(new PrintWriter(bo, true));
				String trace = bo.toString();
				if(isCollaborationSystemTraceEnabled(1))
					printTrace("Object re-use failed while attempting to enqueue "+collaborationName+" to the pool" + "Reason: "+trace);				
                    }
			}
			
		}
	}

	/**
	 * Writes the text under this collaboration's name and the Collaboration component of the trace
	 * object.
	 */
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
		// Recorded first, so that unlock can later hand a released item back to this manager
		// through the instance queue.
		dItem.setEventSequencingDestination(this);
		if (CxContext.isEventSequencingEnabled())
		{
			// enqueueOnIQAsync returns true when the instance queue holds the item back. The item
			// is then dispatched later, when unlock releases it after the earlier item finishes.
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
		// Accepts every spec; no filtering happens at this level.
		return true;
	}
	
	public final boolean canConsume(String spec)
	{
		return true;
	}

	public final void receiveAcknowledge(DeliveryItem item)
	{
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
	/**
	 * Other subscribers cannot subscribe to a collaboration through this method; it returns false.
	 */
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
	 * benchConfigObj must already have been set by checkForBenchProperty.
	 */
	public BenchCoordinator getBenchCoordinator() throws CxEngineObjectNotFound
	{
		String entityName = benchConfigObj.getEntityName();
		return EngineGlobals.getEngine().getBenchCoordinator(entityName);
	}

	//*****************************************************************************
	// Various Get/Set methods
	//*****************************************************************************

	final static Object getObject(String name) throws CxEngineObjectNotFound
	{
		// Looks up any registered engine object by name. Callers cast the result to the interface
		// they expect.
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
		// For an asynchronous response, the request and its callback belong to the calling
		// collaboration's start event. The caller and the status therefore come from that event
		// rather than from the response.
		DeliveryItem startEvent = dItem;
		boolean isAsyncResponse = dItem.isAsyncResponse();
		
		if(isAsyncResponse)
		{	
			BaseCollaboration callingCollab = dItem.getCallingCollaboration();
			startEvent = callingCollab.getStartEvent();
		}

		BusObjConsumer caller = startEvent.getSource();
		
		try
		{
			// Asynchronous responses and long-lived recovery items resume the scenario already
			// running on the calling instance. Everything else starts a new scenario run.
			if(isAsyncResponse || dItem.isLLBPRecovery())
			{
				resumeLLBPWork(dItem);
				dItem.setLLBPRecovery(false);
			}
			else
			{
				ConsumeSync(dItem);
			}
			
			// A synchronous request from another collaboration is acknowledged to the waiting
			// RequestCallback. For an async request the calling instance is told to exit now. An
			// async response that was not itself an async request re-enqueues the caller's
			// request.
			if (caller instanceof RequestCallback)
			{
				RequestCallback callback = (RequestCallback)caller;
				BaseCollaboration callingCollab = callback.getCallingCollaboration();
				boolean asyncRequest = startEvent.isAsyncRequest();
				if(asyncRequest)
				{	
				        callingCollab._setAsyncRequest();
				        callingCollab._exitNow(true);
				}
				
				startEvent.setStatus(0);
				caller.receiveAcknowledge(dItem);
				if(isAsyncResponse && !asyncRequest)
					resumeLLBPCallback(callback, dItem, startEvent);
			}
		}
		catch (Exception e)
		{
			// A RequestCallback caller gets status -1 and the exception, with non-collaboration
			// exceptions wrapped as SystemException. Other callers only get logging.
			if (caller instanceof RequestCallback)
			{
				startEvent.setStatus(-1);
				startEvent.setExceptionObject((e instanceof CollaborationException) ? (CollaborationException) e : new CollaborationException("SystemException", CxContext.msgs.generateMsg(11019, CxMsgFormat.XRD_ERROR, CxLogging.getExceptionString(e))));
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
					// Failures of type CancellationException, and every failure in a collaboration
					// named EmailCollaboration, are not logged.
					if (!"EmailCollaboration".equals(collaborationName) && !"CancellationException".equals(collabExceptionType))
					{
						CxContext.log.logMsg(1, msgPrefix, collabException.getExceptionObject());
					}
					
					if(suspendOnCriticalError)
					{
						BusObjConsumer consumer;
						
						// A critical consumer error or an InvalidCollaborationException pauses the
						// whole group. It also starts listening to the destination connector's
						// state, so autoResume can resume the group later.
						if((collabExceptionType.equals("ConsumerException") && isCriticalError(collabException.getSubType())) || collabExceptionType.equals("InvalidCollaborationException"))
						{
							consumer = startEvent.getContent().getFlowContext().getDestinationConsumer();
							CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(11068, CxMsgFormat.XRD_INFO));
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
	 * Deletes the event's persistent state row and its CxWIPObjects row in one session
	 * transaction. Without a session nothing is deleted. A failure rolls back and logs, and the
	 * session is released in both cases.
	 */
	private void deleteEventFromTables(WIPKey key){
		PersistentSession session = null;
		PersistentBusObjState state = new PersistentBusObjState();
		try{
			session = EngineGlobals.getPersistentSession(0);
		}
		catch(InterchangeExceptions ex){
			CxContext.log.logMsg(CxContext.msgs.generateMsg(1703, 
				CxMsgFormat.XRD_WARNING, ex.getMessage()));
		}

		if(session != null){
			try{
				PersistentBusinessObject wipObjectLoader = new PersistentBusinessObject("CxWIPObjects");
				wipObjectLoader.getThisMsgContext(key.getConnectorName(), key.getIndex());
				session.beginWork();
				state.delete(session, getName(), key.getConnectorName(), key.getIndex());
				// also delete from the CxWIPObjects table
				wipObjectLoader.deletePersistentObject(session, key.getConnectorName(), key.getIndex(), false);
				session.commit();
			}
			catch(InterchangeExceptions ex){
				try{
					if (session.inTransaction())
						session.rollback();
				}
				catch(PersistentSessionException x){
					CxContext.log.logMsg(CxContext.msgs.generateMsg(1704, 
						CxMsgFormat.XRD_WARNING, x.getMessage() + ex.getMessage()));
				}
				CxContext.log.logMsg(CxContext.msgs.generateMsg(1707, 
					CxMsgFormat.XRD_WARNING, key.getConnectorName(), new Integer(key.getIndex()).toString()));
			}

			session.release();

		}
	}

	/**
	 * A null subtype counts as critical, as do AppTimeOut, AppLogOnFailure and AppUnknown.
	 */
	static boolean isCriticalError(String subType)
	{
		if(subType == null || subType.equals("AppTimeOut") || subType.equals("AppLogOnFailure") || subType.equals("AppUnknown"))
			return true;
		else
			return false;
	}
    //*****************************************************************************
	public void ConsumeSync(DeliveryItem dItem) throws InterchangeExceptions
	{
		// Resolves the scenario, runs it on a pooled or new instance and releases the event
		// afterwards. With event sequencing on, a synchronous caller is first sequenced on the
		// instance queue.
		String publisherName = null;
		String busObjName = null;
		String verb = null;
		// find and call the correct scenario here
		boolean tracing = isCollaborationSystemTraceEnabled(1);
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
		// Only callers outside this manager's pool are sequenced here. Items queued for pool
		// threads were sequenced before they were queued.
		if (isSynchronousInvocation() && CxContext.isEventSequencingEnabled())
		{
	   	enqueueOnIQSync(dItem);
		}
		
		BusinessObject bObj = dItem.getContent();
		busObjName = bObj.getName();
		String objBaseType = bObj.getBaseType();
		verb = bObj.getVerb();
		String scenarioName = null;
		for (Enumeration localList1 = subscriptions.elements();localList1.hasMoreElements();)
		{
			SubscriptionInfo subInfo = (SubscriptionInfo) localList1.nextElement();
			String objName = BusinessObject.getBaseType(subInfo.busObjName);
			// A null field on a subscription acts as a wildcard, and the first match wins. For
			// example, event Customer.Create from connector A matches a subscription (A, Customer,
			// Create) and also (null, Customer, null).
			if (((subInfo.publisherName == null) || (subInfo.publisherName.equals(publisherName))) && ((objName == null) || (objName.equals(objBaseType))) && ((subInfo.verb == null) || (subInfo.verb.equals(verb))))
			{
				scenarioName = subInfo.scenarioName;
				break;
			}
		}

		// If no subscription matches, the event fails.
		if (scenarioName == null)
		{
			CxExceptionObject msg = CxContext.msgs.generateMsg(11011, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(busObjName, verb, publisherName));
			dItem.setWIPObjectStatus(2);
			dItem.setWIPObjectMessage(msg.getMsg());
			// Access flows count both a call and a failed call; other flows count one failed
			// event.
			if(dItem.getFlowExecContext() != null && "Access".equals(dItem.getFlowExecContext().getFlowType()))
			{
				accessEventsMonitor.value++;
				failedAccessEventsMonitor.value++;
			}
			else
				failedEventsMonitor.value++;
			// The WIP entry is deleted and the sequencing slot released before throwing, so the
			// next sequenced event can run.
			deleteWIPItem(dItem);
			unlock(dItem);
			throw new CollaborationException("ObjectException", msg);
		}

		// Create an instance of the Java class for this collaboration
		BaseCollaboration userCollab;
		try
		{
			userCollab = getUserCollab(collabClass);
		}
		catch (Exception e)
		{
			String dbgMsg = CxContext.msgs.generateMsg(11012, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(msgPrefix, userCollabClassName, busObjName, verb, e.getMessage())).getMsg();
			CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(11012, CxMsgFormat.XRD_ERROR, CxMsgFormat.createParamList(msgPrefix, userCollabClassName, busObjName, verb, e.getMessage())));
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
			// The first instance gets id 0, the next 1, and so on; the counter is never reset
			// while the manager lives.
			instanceId = "" + (instanceSeqId++);
		}
		userCollab.configure(this, traceObject, msgFormat);
		userCollab.setInstanceId(instanceId);
		activeScenarios.put(scenarioName, userCollab);
		activeInstances.put(instanceId, userCollab);
		addTheEventToMonitor(dItem);
		
		// run the scenario within the collaboration loaded
		try 
		{
			// The scenario may replace the event's business object, so its result is written back
			// into the delivery item.
			dItem.setContent(userCollab.workOnEvent(scenarioName, dItem));
			String flowType = dItem.getFlowExecContext().getFlowType();
			if("Access".equals(flowType))
				accessEventsMonitor.value++;
		} 
		finally
		{
			// Runs whether or not the scenario threw, so the instance queue, the monitor entry and
			// the WIP queue entry are always released.
			releaseEvent(scenarioName,instanceId,dItem);
			
			// An instance still in rollback is not returned to the pool.
			if (!userCollab.inRollback())
				recycleUserCollab(userCollab);
		}

		deleteTheEventFromMonitor(dItem);
	}
	/**
	 * True when the calling thread is not one of this manager's pool threads, for example when
	 * executeCollaboration is called from another thread.
	 */
	public boolean isSynchronousInvocation()
	{
		return !workerGroup.contains(Thread.currentThread());
	}
	/**
	 * Continues the scenario already running on the calling instance instead of choosing a new
	 * one. The event is released afterwards even if the scenario throws.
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
			// A response with no exception, or with a non-long-lived exception object, counts as
			// an async response. Long-lived exception objects are not counted.
			if(!dItem.getExceptionObject().isLLBP())
				asyncResponsesMonitor.value++;
		}
		else
			asyncResponsesMonitor.value++;
		
	        userCollab.workOnEvent(scenarioName, dItem);
	    }
	    
	    finally
	    {
		releaseEvent(scenarioName, instanceId, dItem);	   
	    }
	}

	/**
	 * Marks the original request as in progress and as an async response carrying the response's
	 * UUID. It then queues the request on the calling collaboration's own manager, so that
	 * collaboration continues.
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
	 * Undoes what ConsumeSync set up for one run. It removes the scenario and instance entries,
	 * releases the sequencing slot, drops the monitor child and dequeues the item from the WIP
	 * queue. A WIP failure is only logged.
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
		// Registers the request in sequence with the synchronous flag set, then assigns it, as
		// enqueueWork does for queued items.
		instanceQueue.sequenceRequest(dItem, true);
		instanceQueue.assignRequest(dItem);
	    }
	    catch (InterchangeExceptions pse) 
	    {
		CxExceptionObject msg = CxContext.msgs.generateMsg(26106, CxMsgFormat.XRD_ERROR, msgPrefix, pse.getMessage());
		throw new CollaborationException("SystemException", msg);
	    }

	    if (tracing)
		printTrace("collaboration" + getName()+ ". EnqueueOnIQSync: performed sequencing of synchronous event "+ busObjName + dItem.getBusinessObject().getVerb()+ dItem.getBusinessObject().getPrintableKeys() +" With ObjectEventId "+ dItem.getBusinessObject().getObjectEventId());
	}

	/**
	 * Does nothing without an instance queue or with event sequencing off. Otherwise finishRequest
	 * releases this item and may return the next item waiting on the same queue. That item goes to
	 * the manager stored as its destination, which can be another collaboration sharing the
	 * signature.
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
     * Maps a business object reference name to its type name through busObjInfos; an unknown name
     * throws ObjectException.
     */
    String getBusObjName(String actualName) throws CollaborationException
    {
		for (Enumeration localList = busObjInfos.elements(); localList.hasMoreElements();)
		{
	    	BusObjInfo busObjInfo = (BusObjInfo) localList.nextElement();
	    	if (busObjInfo.actualName.equals(actualName))
	        return busObjInfo.name;
		}
		throw new CollaborationException("ObjectException", CxContext.msgs.generateMsg(11054, CxMsgFormat.XRD_ERROR, actualName));
    }

    /**
     * Builds the instance-queue signature. Each reference with a registered connector, plus each
     * access reference without any lookup, contributes its type name followed by its connector
     * name; the parts are sorted and concatenated. For example, Order/ConnB and Customer/ConnA
     * give CustomerConnAOrderConnB in either order. Returns null when no reference qualifies.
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
            
            if( busObjInfo.connectorName == null )
            {
                continue;
            }
            try
            {
                if( busObjInfo.bindingRule != null && busObjInfo.bindingRule.equals("Access::Inbound") )
                {
                    // access is not really publisher
                }
                else
                {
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
	 * Finds the connector that serves a business object reference name. A reference without a
	 * connector and a name that is not found both throw ObjectException.
	 */
	BusObjConsumer getConsumer(String busObjName) throws CollaborationException
	{
		for (Enumeration localList = busObjInfos.elements();localList.hasMoreElements();)
		{
			BusObjInfo busObjInfo = (BusObjInfo) localList.nextElement();
			if (busObjInfo.actualName.equals(busObjName))
			{
				if (busObjInfo.connectorName == null)
					throw new CollaborationException("ObjectException", CxContext.msgs.generateMsg(11022, CxMsgFormat.XRD_ERROR, busObjName));
				try
				{
					return (BusObjConsumer) this.getObject(busObjInfo.connectorName);
				}
				catch (InterchangeExceptions pse)
				{
					throw new CollaborationException("ConsumerException", CxContext.msgs.generateMsg(11021, CxMsgFormat.XRD_ERROR, busObjInfo.connectorName, busObjName, pse.getMessage()));
				}
			}
		}

		throw new CollaborationException("ObjectException", CxContext.msgs.generateMsg(11022, CxMsgFormat.XRD_INT_ERROR, busObjName));
	}


/**
 * Reverse lookup: returns the reference name whose connector has the consumer's name, taking the
 * first match.
 */
String getConsumerReference(BusObjConsumer consumer) throws CollaborationException
	{
	Enumeration boiE = busObjInfos.elements();
	while (boiE.hasMoreElements()) {
		BusObjInfo boi = (BusObjInfo) boiE.nextElement();
		
		if (boi.connectorName.equals(consumer.getName()))
			return (boi.actualName);
	}
	throw new CollaborationException ("ObjectException", 
		CxContext.msgs.generateMsg(11055, CxMsgFormat.XRD_INT_ERROR, consumer.getName()));
	}


public final String getMessageRecipient()
	{
	return (messageRecipient);
	}


/**
 * Port publishers exist only for inbound access references and are keyed by business object name.
 */
public final CollaborationPortPublisher getPortPublisher(String publisherName)
	throws CollaborationActivationFailedException
	{
	CollaborationPortPublisher pp = (CollaborationPortPublisher) portPublishers.get(publisherName);
	if (pp != null)
		return (pp);
	throw new CollaborationActivationFailedException (CxContext.msgs.generateMsg(11007, CxMsgFormat.XRD_ERROR, collaborationName, publisherName));
	}


/*
Gets the value of the Collaboration cdk property specified by name.
@param propertyName the name of the property to get.
@returns String the value of the named property.
@throws CollaborationException if the property does not exist
        in the CollaborationManager object.
*/
public final String getProperty(String propertyName)
    throws CollaborationException
    {

    String propertyValue = (String) properties.get(propertyName);
    if (propertyValue != null)
        return propertyValue;

    throw new CollaborationException("AttributeException",
        CxContext.msgs.generateMsg(11031,  CxMsgFormat.XRD_ERROR, propertyName));
    }


/**
 * Traces the old value when one exists; a missing property only changes the trace text. The value
 * is stored in either case.
 */
public final void setProperty(String propertyName, String propertyValue)
	        throws CollaborationException
	{
	boolean trace = isCollaborationSystemTraceEnabled(1);
	try {
		String oldval = getProperty(propertyName);
		if (trace)
			printTrace(new StringBuffer().append("Property \"").append(propertyName).append("\" changed from \"")
				.append(oldval).append("\" to \"").append(propertyValue).append("\"").toString());
	} catch (CollaborationException ce) {
		if (trace)
			printTrace(new StringBuffer().append("Property \"").append(propertyName).append("\" set to \"")
				.append(propertyValue).append("\"").toString());
	}
	properties.put(propertyName, propertyValue);
	}

/*
Gets the value of the system property specified by name.
@param propertyName the name of the property to get.
@param defaultValue the value returned when the property does not exist.
@returns String the value of the named property, or defaultValue.
*/
public final String getSystemProperty(String propertyName, String defaultValue)
    {
    String property = (String) systemProperties.get(propertyName);
    return (property != null) ? property : defaultValue;
    }

public final String getSystemProperty(String propertyName)
    throws CollaborationException
    {
    String propertyValue = (String) systemProperties.get(propertyName);
    if (propertyValue != null)
        return propertyValue;

    throw new CollaborationException("AttributeException",
        CxContext.msgs.generateMsg(11031,  CxMsgFormat.XRD_ERROR, propertyName));
    }


/**
 * Stores the value, then applies side effects for known names. SuspendOnCriticalError sets the
 * flag, RecoveryMode is also written to the server configuration, MaxNumThreads resizes the pool
 * and the instance cache, and the two flow-control properties are applied through a copied queue
 * descriptor.
 */
public final void setSystemProperty(String propertyName, String propertyValue)
	        throws CollaborationException
{
	boolean trace = isCollaborationSystemTraceEnabled(1);
	try
	{
		String oldval = getSystemProperty(propertyName);
		if (trace) printTrace(new StringBuffer().append("Property \"").append(propertyName)
			.append("\" changed from \"").append(oldval).append("\" to \"")
			.append(propertyValue).append("\"").toString());
	}
	catch (CollaborationException ce)
	{
		if (trace) printTrace(new StringBuffer().append("Property \"").append(propertyName)
			.append("\" set to \"").append(propertyValue).append("\"").toString());
	}
	systemProperties.put(propertyName, propertyValue);
	// The property name matches ignoring case, but the flag is set only by an exact, lower-case
	// true.
	if ("SuspendOnCriticalError".equalsIgnoreCase(propertyName))
		suspendOnCriticalError = "true".equals(propertyValue);
	else if ("RecoveryMode".equalsIgnoreCase(propertyName)) 
	{
		if ("Always".equalsIgnoreCase(propertyValue)) 
			recoveryMode = "Always";
		else if ("Deferred".equalsIgnoreCase(propertyValue))
			recoveryMode = "Deferred";
			
		String recoveryModeValue = null;
		try
		{
			recoveryModeValue = CxContext.config.getAttrValue("RECOVERY_MODE", getName());
		}
		catch (CxConfigException ex) {}
		try 
		{
			// The configuration is written only when the entry is missing or differs ignoring
			// case, so setting the same value causes no update.
			if (recoveryModeValue == null) 
			{
				CxContext.config.setAttrValue("RECOVERY_MODE", getName(), propertyValue, true);
				CxContext.config.update();
			}
			else if (!recoveryModeValue.equalsIgnoreCase(propertyValue)) 
			{
				CxContext.config.setAttrValue("RECOVERY_MODE", getName(), propertyValue);
				CxContext.config.update();
			}
		}
		catch (CxConfigException ex) 
		{
			throw new CollaborationException("AttributeException", CxContext.msgs.generateMsg(11038, CxMsgFormat.XRD_ERROR, ex.toString()));
		}
    } 
	else if ("MaxNumThreads".equalsIgnoreCase(propertyName))
	{
		try 
		{
			maxNumThreads = Integer.parseInt(propertyValue);
			if (maxNumThreads < 0) 
			{
				CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(11127, CxMsgFormat.XRD_WARNING, propertyValue));
				maxNumThreads = 1; 
			} 
			else if (maxNumThreads > Short.MAX_VALUE) 
			{
				CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(11139, 
											CxMsgFormat.XRD_WARNING, propertyValue, Integer.toString(Short.MAX_VALUE)));
				maxNumThreads = Short.MAX_VALUE;
			}
			// The pool bounds follow the new value. For example, 7 threads give a minimum of 7/2 +
			// 7%2 = 4.
			workerGroup.setMaxThreadNum(maxNumThreads); 
			workerGroup.setMinThreadNum(maxNumThreads/2 + maxNumThreads%2);
			// The instance cache limit is resized to the same thread count.
			userCollabPool.resetMaxSize(maxNumThreads);
		} 
		catch (NumberFormatException ex1) 
		{
			maxNumThreads = 1;
			CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(11127, CxMsgFormat.XRD_WARNING, propertyValue));
		}
	} 
	else if (FCSConstants.MAX_EVENT_CAPACITY.getName().equalsIgnoreCase(propertyName))
	{
		// update the intermediate work queue
		if ( m_QueDesc != null )
		{
			// get config default event capacity
			int defEventCapacity = ((Integer)FCSConstants.COLLABDEFEVENTCAPACITY.readCFGVal()).intValue();
			
			// A value that parses but fails validation leaves the configured default in place, so
			// the queue depth is reset to that default.
			try 
			{
				// new value passed in
				int newEventCapacity = Integer.parseInt(propertyValue);
				
				// validate newly passed property
				if ( FCSQueDescriptor.validateCFGValue(FCSConstants.COLLABDEFEVENTCAPACITY, 
					new Integer(newEventCapacity)) ) 
				{
					defEventCapacity = newEventCapacity;
				}
			} 
			catch (NumberFormatException ex1) 
			{
				// log the passed value
				CxContext.log.logMsg(1, msgPrefix, 
					CxContext.msgs.generateMsg(46014, CxMsgFormat.XRD_WARNING, propertyValue, m_QueDesc.toString()));
					
				CxContext.log.logMsg(1, msgPrefix, 
					CxContext.msgs.generateMsg(46012, CxMsgFormat.XRD_WARNING, FCSConstants.MAX_EVENT_CAPACITY.getName(), 
					FCSConstants.COLLABDEFEVENTCAPACITY.getDefValue().toString()));
			}
			
			// The live descriptor is never changed; a copy with the new depth is passed to
			// wipQ.update.
			try
			{
				// create a new QueDes from the old one
				FCSQueDescriptor queDesc = new FCSQueDescriptor(m_QueDesc);
				
				// set the maxDepth and update the work queue
				queDesc.setMaxDepth(defEventCapacity);
				wipQ.update(queDesc);
			} 
			catch ( FCSException e )
			{
				// log the passed value
				CxContext.log.logMsg(1, msgPrefix, 
					CxContext.msgs.generateMsg(46014, CxMsgFormat.XRD_WARNING, propertyValue, 
						m_QueDesc.toString() + e.getMessage()));
			}
		}
	} 
	else if ( FCSConstants.COLLAB_BLOCKED_STATUS.getName().equalsIgnoreCase(propertyName) ) 
	{
		// verify the property
		if ( (propertyValue != null) &&
		  	 (propertyValue.equalsIgnoreCase(Boolean.TRUE.toString()) ||
		  	  propertyValue.equalsIgnoreCase(Boolean.FALSE.toString())) )
		{
			if ( m_QueDesc != null )
			{
				try
				{
					// create a new QueDes from the old one
					FCSQueDescriptor queDesc = new FCSQueDescriptor(m_QueDesc);
					queDesc.setMode(Boolean.valueOf(propertyValue).booleanValue() ? "Blocking" : 
						"NonBlocking");
					wipQ.update(queDesc);
				} 
				catch ( FCSException fe )
				{
					// log the passed value
					CxContext.log.logMsg(1, msgPrefix, 
						CxContext.msgs.generateMsg(46014, CxMsgFormat.XRD_WARNING, propertyValue, 
							m_QueDesc.toString() + fe.getMessage()));
				}
			}
		}
		else
		{
			// log the passed value
			CxContext.log.logMsg(1, msgPrefix, 
				CxContext.msgs.generateMsg(46014, CxMsgFormat.XRD_WARNING, propertyValue, 
				String.valueOf(m_QueDesc)));
		}
	}
}


public int getCollaborationState()
	{
	return (collaborationState);
	}


/**
 * Snapshot that combines the state bits with the worker pool's counters and times. workerGroup
 * must exist when this is called.
 */
public CollaborationState getState()
	{
	CollaborationState cs = new CollaborationState();
	cs.state = getCollaborationState();
	cs.executionState = workerGroup.getState();
	cs.workerCount = workerGroup.getThreadCount();
	cs.activeWorkerCount = workerGroup.getActiveThreadCount();
	cs.completedWorkCount = workerGroup.getCompletedCallbackCount();
	cs.workCount = workerGroup.getCallbackCount();
	cs.currentQueuedCount = workerGroup.getCurrentQueued();
	cs.startTime = workerGroup.getStartTime();
	cs.executionTime = workerGroup.getExecutionTime();
	cs.idleTime = workerGroup.getIdleTime();
	return (cs);
	}


public Enumeration getScenarioStates()
	{
	Enumeration e = activeScenarios.keys();
	Vector v = new Vector();
	while (e.hasMoreElements())
		{
		try
			{
			v.addElement(getScenarioState((String) e.nextElement()));
			} 
		catch (CollaborationException ce)
			{
			// ignore exception
			// not running scenarios simply omitted from list
			}
		}
	return (v.elements());
	}


public ScenarioState getScenarioState(String scenarioName)
	throws CollaborationException
	{
	BaseCollaboration bc;
	bc = (BaseCollaboration) activeScenarios.get(scenarioName);
	if (bc != null)
		return (bc.getState());
	throw new CollaborationException ("ObjectException",
		CxContext.msgs.generateMsg(11044, CxMsgFormat.XRD_INT_ERROR, scenarioName));
	}


/**
 * Only one debugger client can attach at a time. The template is loaded before any debug state
 * changes, so a retrieval failure leaves the manager detached.
 */
public void debugAttach(String clientCallbackId, 
	IDebuggerCallback clientCallback)
	throws CollaborationException
	{
	boolean trace = isCollaborationSystemTraceEnabled(1);

	if (dbgIsDebugging)
		{
		if (trace)
			printTrace(new StringBuffer().append("Another client is debugging ")
			.append(collaborationName).append(".  Attach refused.").toString());
		throw new CollaborationException("DebugException", 
			CxContext.msgs.generateMsg(13000, CxMsgFormat.XRD_ERROR, ""));
		}
	
	try
		{
		reposTmpl = new ReposCollaborationTemplate().retrieve(templateName);
		}
	catch (InterchangeExceptions e)
		{
		throw new CollaborationException("DebugException", CxContext.msgs.generateMsg(
			13001, CxMsgFormat.XRD_ERROR, e.getMessage()));
		}

	dbgClientCallbackId = clientCallbackId;
	dbgClientCallback = clientCallback;
	dbgIsDebugging = true;
	
	if (trace)
		printTrace(new StringBuffer().append("Start debugging ")
			.append(collaborationName).toString());

	}


/**
 * Clears breakpoints, step modes and the stopped table without resuming any stopped context.
 */
public void debugClearAllPaths()
	{
	dbgBreakpoints.clear();
	dbgStoppedCCs.clear();
	dbgStepInPaths.clear();
	dbgStepOverPaths.clear();
	}


/**
 * Debug state is cleared before resuming, so contexts re-enqueued below pass dbgReachStopPoint
 * without stopping again. The stopped table is cloned first because it is cleared before the loop.
 */
public void debugDetach()
	{
	if (!dbgIsDebugging)
		return;

	Hashtable stopped = (Hashtable) dbgStoppedCCs.clone();
	dbgClientCallbackId = null;
	dbgClientCallback = null;
	dbgBreakpoints.clear();
	dbgStoppedCCs.clear();
	dbgStepInPaths.clear();
	dbgStepOverPaths.clear();
	
	dbgIsDebugging = false;
	reposTmpl = null;

	// resume every context that was halted while the client was attached
	Enumeration keys = stopped.keys();
	while (keys.hasMoreElements())
		{
		String ccUID = (String) keys.nextElement();
		// The instance id is the third colon-separated field of the UID. For cb1:Order:7:Main:0:12
		// the first two colons are at positions 3 and 9, which gives 7. This relies on the client
		// id and collaboration name containing no colon.
		int b = ccUID.indexOf(':');
		int e = ccUID.indexOf(':', b + 1);
		String instanceUID = ccUID.substring(e + 1, ccUID.indexOf(':', e + 1));
		BaseCollaboration bc = 
			(BaseCollaboration) activeInstances.get(instanceUID);
		bc._enqueueCC((ContinuationContext) stopped.get(ccUID));
		}

	if (isCollaborationSystemTraceEnabled(1))
		printTrace(new StringBuffer().append("Stop debugging ")
			.append(collaborationName).toString());
	}


public boolean debugIsAttached()
	{
	return (dbgIsDebugging);
	}


public boolean debugSetBreakpoint(String scenarioName, int nodeId)
	{
	// The key format matches the scenario:nextNode key that dbgReachStopPoint builds, for example
	// Main:12.
	String key = new StringBuffer().append(scenarioName).append(":")
		.append(nodeId).toString();
	
	if (isCollaborationSystemTraceEnabled(1))
		printTrace(new StringBuffer().append("Set breakpoint ")
			.append(collaborationName).append(":").append(key).toString());

	dbgBreakpoints.put(key, key);
	return (true);
	}


public boolean debugClearBreakpoint(String scenarioName, int nodeId)
	{
	String key = new StringBuffer().append(scenarioName).append(":")
		.append(nodeId).toString();

	if (isCollaborationSystemTraceEnabled(1))
		printTrace(new StringBuffer().append("Clear breakpoint ")
			.append(collaborationName).append(":").append(key).toString());

	dbgBreakpoints.remove(key);
	return (true);
	}


public void debugClearAllBreakpoints()
	{
	if (isCollaborationSystemTraceEnabled(1))
		printTrace(new StringBuffer().append("Clear all breakpoints on ")
			.append(collaborationName).toString());

	dbgBreakpoints.clear();
	}


public Enumeration debugGetAllBreakpoints()
	{
	if (isCollaborationSystemTraceEnabled(1))
		printTrace(new StringBuffer().append("Get all breakpoints on ")
			.append(collaborationName).toString());

	return (dbgBreakpoints.keys());
	}


/**
 * Resumes a stopped context with no step mode left on its path. Cutting the last field from the
 * UID gives the path, so cb1:Order:7:Main:0:12 becomes cb1:Order:7:Main:0. The context stays in
 * the stopped table, which lets dbgReachStopPoint pass the same node once.
 */
public void debugGo(String ccUID)
	{
	ContinuationContext cc = (ContinuationContext) dbgStoppedCCs.get(ccUID);
	if (cc != null)
		{
		if (isCollaborationSystemTraceEnabled(1))
			printTrace(new StringBuffer().append("Go ")
				.append(ccUID).toString());

		String executionPathUID = ccUID.substring(0, ccUID.lastIndexOf(':'));
		dbgStepInPaths.remove(executionPathUID);
		dbgStepOverPaths.remove(executionPathUID);

		int b = ccUID.indexOf(':');
		int e = ccUID.indexOf(':', b + 1);
		String instanceUID = ccUID.substring(e + 1, ccUID.indexOf(':', e + 1));

		BaseCollaboration bc = 
			(BaseCollaboration) activeInstances.get(instanceUID);
		bc._enqueueCC(cc);
		}
	}


/**
 * Puts the path into step-in mode so the next node on it stops, then resumes the context.
 */
public void debugStepIn(String ccUID)
	{
	ContinuationContext cc = (ContinuationContext) dbgStoppedCCs.get(ccUID);
	if (cc != null)
		{
		if (isCollaborationSystemTraceEnabled(1))
			printTrace(new StringBuffer().append("Step In ")
				.append(ccUID).toString());

		String executionPathUID = ccUID.substring(0, ccUID.lastIndexOf(':'));
		dbgStepInPaths.put(executionPathUID, executionPathUID);
		dbgStepOverPaths.remove(executionPathUID);

		int b = ccUID.indexOf(':');
		int e = ccUID.indexOf(':', b + 1);
		String instanceUID = ccUID.substring(e + 1, ccUID.indexOf(':', e + 1));

		BaseCollaboration bc = 
			(BaseCollaboration) activeInstances.get(instanceUID);
		bc._enqueueCC(cc);
		}
	}


/**
 * Records the current parent node, so the path stops next only at a node with that same parent.
 * Nodes nested under other parents run through.
 */
public void debugStepOver(String ccUID)
	{
	ContinuationContext cc = (ContinuationContext) dbgStoppedCCs.get(ccUID);
	if (cc != null)
		{
		if (isCollaborationSystemTraceEnabled(1))
			printTrace(new StringBuffer().append("Step Over ")
				.append(ccUID).toString());

		String executionPathUID = ccUID.substring(0, ccUID.lastIndexOf(':'));
		dbgStepOverPaths.put(executionPathUID, new Integer(cc.parentNode));
		dbgStepInPaths.remove(executionPathUID);

		int b = ccUID.indexOf(':');
		int e = ccUID.indexOf(':', b + 1);
		String instanceUID = ccUID.substring(e + 1, ccUID.indexOf(':', e + 1));

		BaseCollaboration bc = 
			(BaseCollaboration) activeInstances.get(instanceUID);
		bc._enqueueCC(cc);
		}
	}


/**
 * For a UID that is unknown or no longer stopped, it returns an empty enumeration and traces an
 * error at level 0.
 */
public Enumeration debugGetAllVariables(String ccUID)
	{
	ContinuationContext cc = (ContinuationContext) dbgStoppedCCs.get(ccUID);
	if (cc != null)
		{
		if (isCollaborationSystemTraceEnabled(1))
			printTrace(new StringBuffer().append("Get All Variables ")
				.append(ccUID).toString());

		int b = ccUID.indexOf(':');
		int e = ccUID.indexOf(':', b + 1);
		String instanceUID = ccUID.substring(e + 1, ccUID.indexOf(':', e + 1));

		BaseCollaboration bc = 
			(BaseCollaboration) activeInstances.get(instanceUID);
		return (bc._getAllVariables());
		}
		
	if (isCollaborationSystemTraceEnabled(0))
		printTrace(CxContext.msgs.generateMsg(
			13002, CxMsgFormat.XRD_ERROR,
			ccUID).getMsg());
	return (new Hashtable().keys());
	}


/**
 * Returns the variable's serialized value. An unknown variable, or a UID that is not stopped,
 * throws DebugException.
 */
public String debugGetVariable(String ccUID, String varName) 
	throws CollaborationException
	{
	ContinuationContext cc = (ContinuationContext) dbgStoppedCCs.get(ccUID);
	if (cc != null)
		{
		if (isCollaborationSystemTraceEnabled(1))
			printTrace(new StringBuffer().append("Get Variable ")
				.append(ccUID).toString());

		int b = ccUID.indexOf(':');
		int e = ccUID.indexOf(':', b + 1);
		String instanceUID = ccUID.substring(e + 1, ccUID.indexOf(':', e + 1));

		BaseCollaboration bc = 
			(BaseCollaboration) activeInstances.get(instanceUID);
		String s = bc._getSerializedVariable(varName);
		if (s != null)
			return (s);
		
		throw new CollaborationException("DebugException", 
			CxContext.msgs.generateMsg(
			13003, 
			CxMsgFormat.XRD_ERROR, varName));
		}
		
	throw new CollaborationException("DebugException", 
		CxContext.msgs.generateMsg(
		13002, CxMsgFormat.XRD_ERROR,
		ccUID));
	}


/**
 * Uses the same UID lookup as debugGetVariable, and the value is handed over in serialized form.
 */
public void debugSetVariable(String ccUID, String varName, String value)
	throws CollaborationException
	{
	ContinuationContext cc = (ContinuationContext) dbgStoppedCCs.get(ccUID);
	if (cc != null)
		{
		if (isCollaborationSystemTraceEnabled(1))
			printTrace(new StringBuffer().append("Get Variable ")
				.append(ccUID).toString());

		int b = ccUID.indexOf(':');
		int e = ccUID.indexOf(':', b + 1);
		String instanceUID = ccUID.substring(e + 1, ccUID.indexOf(':', e + 1));

		BaseCollaboration bc = 
			(BaseCollaboration) activeInstances.get(instanceUID);
		bc._setSerializedVariable(varName, value);
		return;
		}

	throw new CollaborationException("DebugException", 
		CxContext.msgs.generateMsg(
		13002, CxMsgFormat.XRD_ERROR,
		ccUID));
	}


/**
  * Decides whether execution stops before the next node of the given
  * context; when it stops, the debugger client is notified.
  */
boolean 
dbgReachStopPoint(String instanceUID,
                  String scenarioName,
                  ContinuationContext cc)
	{
	// Decides in this order. Without an attached client nothing stops, and a context resuming from
	// this exact point passes once. After that, step-in on the path, step-over with a matching
	// parent, or a breakpoint on scenario:nextNode each cause a stop. Otherwise execution
	// continues.
	String breakpointKey = new StringBuffer().append(scenarioName)
		.append(":").append(cc.nextNode).toString();

	boolean trace = isCollaborationSystemTraceEnabled(1);
	
	// test if the client is debugging
	if (!dbgIsDebugging)
		return (false);

	String executionPathUID = new StringBuffer().append(dbgClientCallbackId)
		.append(":").append(collaborationName).append(":").append(instanceUID)
		.append(":").append(scenarioName).append(":")
		.append(cc.executionPathId).toString();

	String ccUID = new StringBuffer().append(executionPathUID).append(":")
		.append(cc.nextNode).toString();

	// test if this CC is resuming from this stop point
	if (dbgStoppedCCs.get(ccUID) != null)
		{
		// restart the execution
		dbgStoppedCCs.remove(ccUID);
		return (false);
		}

	if (dbgStepInPaths.get(executionPathUID) != null)
		{
		if (trace)
			printTrace("Step In mode.");
		}
	else if ((((Integer) dbgStepOverPaths.get(executionPathUID)) != null) &&
		(((Integer) dbgStepOverPaths.get(executionPathUID)).intValue() == cc.parentNode))
		{
		if (trace)
			printTrace("Step Over mode.");
		}
	else if (dbgBreakpoints.get(breakpointKey) != null)
		{
		if (trace)
			printTrace("Breakpoint reached.");
		}
	else
		return (false);


	if (trace)
		printTrace(new StringBuffer().append("Stop at - ").append(ccUID)
			.toString());

	String nodeUID;
	// Node UID for the client: top-level nodes report Main Diagram, and others are translated
	// through the scenario model. A failed translation cancels the stop.
	if (cc.parentNode == -1)
		{
		nodeUID = "Main Diagram";
		}
	else
		{
		try 
			{
			ModelScenario ms = reposTmpl.getScenario(scenarioName).getModelScenario();
			try 
				{
				nodeUID = ms.getUidFromGraphicsId(cc.parentNode);
				} 
			catch (Exception e) 
				{
				return (false);
				}
			}
		catch (RepositoryException e)
			{
			if (trace)
				printTrace(CxContext.msgs.generateMsg(
					13004,
					CxMsgFormat.XRD_ERROR).getMsg());
			return (false);
			}			
		}
	
	// at this point, the CC is stopped, and we store its UID in the
	// currently stopped CC table
	dbgStoppedCCs.put(ccUID, cc);

	// notify the client callback of the stopping CC
	IDebuggerCallbackOperations client = 
		(IDebuggerCallbackOperations) dbgClientCallback;
	client.IbreakpointEvent(ccUID, dbgClientCallbackId, templateName, 
		collaborationName, instanceUID, scenarioName, nodeUID, cc.nextNode);

	return (true);
	}

    /**
     * Thread body used in two roles. The parent thread, with spawnParentThread set, creates the
     * worker pool, signals its starter and waits for shutdown. The WIP handler thread waits for
     * LOADED, then takes events from the WIP queue and passes them to chkStateNEnq until
     * stopWipHandlerThread is set.
     */
    public void run()
    {
	        DeliveryItem event  = null;
	try {
           if (spawnParentThread) {
               // The minimum thread count is half the maximum, rounded up. For example, 5 threads
               // give 5/2 + 5%2 = 3.
               workerGroup  = new ThreadPool(collaborationName, (maxNumThreads/2) +
                                             maxNumThreads%2, maxNumThreads,
                                             -1L, threadLinger);
               synchronized(childrenSpawnedSema) {
                   childrenspawned = true;
                   childrenSpawnedSema.notify();
               }
               WaitForRequestShutDown();
               return;
           }
           synchronized (this) {
               while (!isLoaded()) {
                   try {
                       // An interrupt without the stop flag keeps waiting. The notify in activate
                       // ends the wait once LOADED is set.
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
              // A null result only restarts the loop, which then checks the stop flag again.
              event = (DeliveryItem) wipQ.peek(true);
              if (event == null) {
                  continue;
              }
              // Status 1 is the value deleteWIPItem requires before it deletes an item.
              event.setStatus(1); // enable work status check
              event.setEventSequencingDestination(this);
              // set the Flow Context for rest of the work processing
              CxContext.setFlowContext(event.getFlowExecContext());
          }//end internal try
          catch (WIPException e) {
              CxExceptionObject msg = CxContext.msgs.generateMsg(11057, CxMsgFormat.XRD_ERROR, e.getMessage());
              CxContext.log.logMsg(1,msgPrefix, msg.getMsg());
              // A WIP queue failure pauses the whole collaboration group.
              CollaborationGroup.suspendCollabGroup(false, this);
          }
          catch (Exception e) {
              CxContext.log.logMsg(1, msgPrefix, msgPrefix+": WIPQ handler: ignored exception: "+e.getMessage());
          }

        if (event != null) {
          chkStateNEnq(event);
        }
        } //outside stop wipqhandler loop

	    } //end external try
	catch (OutOfMemoryError e) {
	    //We are running out of memory...
	    // Try to see if we can log this...
	    try {
		// An out-of-memory error ends the process. Logging is tried first, and that attempt may
		// itself fail.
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
                // Looping on the flag covers spurious wake-ups and a wake-up sent before the wait
                // began.
                while (!mStopParentWoken)
                    mStopParent.wait();
                mStopParentWoken = false;
            }
        }
        catch (InterruptedException ie)
        {
            CxContext.log.logMsg(ie);
        }

        // For a graceful server shutdown, the collaboration is deactivated here with stopStatus
        // true and no repository update. The callback's count of collaborations still to shut down
        // is decremented even if deactivation failed.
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

        // Then the WIP handler is stopped and init's state is undone.
        stopWipHandler();
        uninit(); //unload all children.
    }

    /**
     * Marks the shutdown as graceful before waking the parent, so WaitForRequestShutDown sees the
     * flag when it resumes.
     */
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

            // Woken by resume or activate. If deactivation has cleared LOADED in the meantime, the
            // event is not queued.
            wait(); // when we get out of this, may be we are still suspendid ...

            // well first check if we are loaded again
            if (!isLoaded()) {
              return false;
            }
          } catch(InterruptedException ie){}
        }

		//if we are here,then queue it into the ThreadPool
		if(CxContext.isEventSequencingEnabled()) {
			// With sequencing on, an event that the instance queue holds back is not queued now.
			if(!enqueueOnIQAsync(event))
				enqueueWork(event);
    } else {
      enqueueWork(event);
    }

		return true;
	}

  
    /**
      * enqueue work on owner collaboration group instance queue
	  */

	public boolean enqueueOnIQAsync(DeliveryItem event) {
		// Returns false without an instance queue or when sequenceRequest fails, so the caller
		// then queues the event directly.
		boolean ret = false;
		boolean isCollabActive = isCollaborationSystemTraceEnabled(2);
		if(instanceQueue != null) {
		  if(isCollabActive)
			printTrace("collaboration"+ getName()+
                       ". enqueueOnIQAsync: performing event sequencing \n");
			try {
				ret = instanceQueue.sequenceRequest(event,false); // we need asynchronous case
			} catch(InterchangeExceptions ie) {}
			if(isCollabActive && ret) // request will be blocked
				printTrace("collaboration"+ getName()+
						   ". enqueueOnIQAsync: Asynchronous event request must block.\n");
		}
		return ret;
	}
    
  /**
   * Queues a callback on the worker pool from any thread. On a pool thread, the callback restores
   * the business object if needed, pushes a flow status entry except for async responses, assigns
   * the item on the instance queue, runs work and finally pops the flow context again.
   */
  public void enqueueWork(final DeliveryItem d)
  {
    try {
	workerGroup.callFromOtherThread(new ThreadCallback() {
		public void callback()
		{
		    DeliveryItem item = d;
		    try {
			item = recoverBusinessObject(d);
			// A null result means recovery dropped the event or recorded it as failed.
			if(item == null)
			    return;
			// this runs on a pool thread, so set the
			// FlowExecContext here
			FlowExecContext fc = item.getFlowExecContext();
			if (!item.isAsyncResponse())
			    fc.addFlowExecStatusEntry(collaborationName,
						      "Collaboration", null);
			CxContext.setFlowContext(fc);
		    }
		    catch (Exception e) {
			CxContext.log.logMsg(1,msgPrefix,
					     CxContext.msgs.generateMsg(11141, CxMsgFormat.XRD_WARNING,
									Thread.currentThread().toString(),
									e.getMessage()));
			return;
		    }

		    if(CxContext.isEventSequencingEnabled() &&
		       instanceQueue != null) {
			instanceQueue.assignRequest(item);
		    }

		    work(item);

		    // Cleanup runs only on pool threads, since the flow context is kept per thread.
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
	   DeliveryItem ret = (DeliveryItem)obj;
		if (ret.isEmptyElement()) {
				
			// A UUID marks a long-lived item, which the LLBP context manager rebuilds.
			if(ret.getUUID() != null) {
				return recoverLLBPBusinessObject((RecoveringDeliveryItem)obj);
			}

		BusinessObject busObj = null;
		BusObjManager mgr = (BusObjManager)ret.getSource();
		BusinessObject businessObj = null;
		WIPKey wipKey = ret.getWIPKey();
		String mapFailMsg = null;
		String ConnName = wipKey.getConnectorName();
		try {
			// A dangling message context has no data left, so its table rows are deleted and the
			// event is dropped.
			busObj = mgr.getBusObj(wipKey);
		} catch (WIPDanglingMessageContextException e) {
			CxContext.msgs.generateMsg
				(1724, 
				 CxMsgFormat.XRD_INFO, wipQ.getName(), ConnName, 
				 new Integer(wipKey.getIndex()).toString());
			deleteEventFromTables(wipKey);
			return null;
		}

            	try {
                	businessObj = mgr.mapBusObj(wipQ.getName(),busObj);
                	// The mapped object's flow context records the connector as a step.
                	businessObj.updateFlowExecContext(ConnName, "Connector", null);
		      	
            	} catch(MapFailureException e){
            	        businessObj = null;
            		mapFailMsg = e.getMessage();
            	}
	      	
		// A map failure is written to the failed-event tables and the event is dropped. If that
		// write fails, the item is returned still without content.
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
        DeliveryItem item = (DeliveryItem) obj;

        // only items in progress are deleted
        if (item.getStatus() != 1) {
            return;
        }
        // Items that arrived through a port publisher are left alone.
        if (item.getSource() instanceof CollaborationPortPublisher) {
            return;
        }

        try {
            wipQ.delete(obj);    
            // Async responses also have their long-lived context deleted.
            if(item.isAsyncResponse())
            	LLBPContextManager.getInstance().deleteLLBPContext(item);
        } catch (InterchangeExceptions e) {
            CxExceptionObject msg;
            msg = CxContext.msgs.generateMsg(11056, CxMsgFormat.XRD_ERROR,
                                                 item.getContent().getName(),
                                                 item.getContent().getVerb(),
            					 item.getContent().getPrintableKeys(),
                                                 e.getMessage());
            CxContext.log.logMsg(1, msgPrefix, msg);

            // a failed delete shuts the engine down
            EngineGlobals.getEngine().IshutdownImmediate();
        }
    }

     /**
      * Sends a compensating business object synchronously to the named consumer and checks the
      * response status. A status of 0 or more, or -5, counts as success. Any other status becomes
      * a ConsumerException with a subtype derived from it. Null arguments and an unknown consumer
      * are rejected before anything is sent.
      */
     public static final void recoveryCompensate(BusinessObject compenMsg, String toName) throws CollaborationException
	{
		BusObjConsumer collab;
		DeliveryItem response;
	
		if (compenMsg == null) {
			throw new CollaborationException("ObjectException",
							 CxContext.msgs.generateMsg(
								11112, CxMsgFormat.XRD_ERROR));
		} else if (toName == null) {
			throw new CollaborationException("ObjectException",
							 CxContext.msgs.generateMsg(
								11113, CxMsgFormat.XRD_ERROR));
		}

		try {
			collab = (BusObjConsumer)CollaborationManager.getObject(toName);
		} catch (CxEngineObjectNotFound e) {
			throw new CollaborationException("SystemException",
				CxContext.msgs.generateMsg(
					11111, CxMsgFormat.XRD_ERROR, toName, e.getMessage()));
		}

		response = new DeliveryItem();
		response.setContent(compenMsg);
		try {
			collab.ConsumeSync(response);
		} catch (InterchangeExceptions e) {
			throw new CollaborationException("ConsumerException",
				CxContext.msgs.generateMsg(
					11110, CxMsgFormat.XRD_ERROR, compenMsg.getName(),
					collab.getName(), compenMsg.getName(),
					compenMsg.getVerb(), response.getExceptionMsg()));
		}

		if (response.getStatus() > -1)
			return;
		if (response.getStatus() == -5)
			return;

		throw new CollaborationException("ConsumerException",
			BaseCollaboration.getErrorSubType(response.getStatus()),
			CxContext.msgs.generateMsg(
				11110, CxMsgFormat.XRD_ERROR, compenMsg.getName(),
				collab.getName(), compenMsg.getName(),
				compenMsg.getVerb(), response.getExceptionMsg()));
	}
    /**
     * Stops the WIP handler when the manager is garbage collected.
     */
    protected void finalize() {
        stopWipHandler();
    }

      /**
       * Access-throughput benchmarks sample the access-call counter; other benchmark types sample
       * the pool's work count.
       */
      public long benchSample() {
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
     * Identity comparison: only this very object counts as equal.
     */
    public boolean equals(BusObjSubscriber subscriber){
        return this==subscriber;
    }
	

	private Enumeration getIndoubtTrans(){
		synchronized (indoubtTrans) { return indoubtTrans.elements(); }
	}

	/**
	 * Linear search by transaction name under the list's lock; returns null when no transaction
	 * matches.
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
	 * Deletes the persisted states and drops the transaction. When pause-on-compensation-failure
	 * is on, it then tries to resume the group, which happens only once nothing is left in doubt.
	 */
	private void finishIndoubtTran(TransactionContext trans) throws InterchangeExceptions {
		trans.removePersistStatesOfIndoubtTran();
		removeIndoubtTran(trans);
		if (pauseonTransCollabCompFailure) {
			resumeAfterRecovery();
		}
	}

	/**
	 * Returns a copy of the states, so callers can iterate while the list changes.
	 */
	public Enumeration getTransactionStates () throws InterchangeExceptions {

		if (isCollaborationSystemTraceEnabled(5)) {
			printTrace( "start getting transaction contexts for collaboration " +collaborationName );
		}

		synchronized (indoubtTrans) {
			TransactionContext trans;
			Enumeration e = getIndoubtTrans();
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
					printTrace(CxContext.msgs.generateMsg(11121, CxMsgFormat.XRD_TRACE, tranID, collaborationName).getMsg());
				}
		}

		return (new Vector()).elements();
	}

	/**
	 * cookie and busIndex are passed through to the transaction context. An unknown transaction
	 * gives null.
	 */
	public BusinessObject getBusinessObject(String tranID, int cookie, int busIndex) throws InterchangeExceptions {
		TransactionContext trans = getIndoubtTran(tranID);

		if (trans != null) {
			return ((PersistentBusinessObject)trans.getBusObj(busIndex, cookie, true)).getBusinessObject();
		} else {

			if (isCollaborationSystemTraceEnabled(2)) {
					printTrace(CxContext.msgs.generateMsg(11121, CxMsgFormat.XRD_TRACE, tranID, collaborationName).getMsg());
				}
		}

		return null;
	}

	public void setBusinessObject(String tranID, int cookie, int busIndex, BusinessObject bobj) throws InterchangeExceptions {
		TransactionContext trans = getIndoubtTran(tranID);

		if (trans != null) {
			trans.setBusObj(busIndex, cookie, bobj);
		} else {

			if (isCollaborationSystemTraceEnabled(2)) {
					printTrace(CxContext.msgs.generateMsg(11121, CxMsgFormat.XRD_TRACE, tranID, collaborationName).getMsg());
				}
		}
	}

	/**
	 * Reopening with the current token does nothing. A new token replaces the held one only when
	 * no session is open or the caller is a connector; otherwise TransactionException is thrown.
	 */
	public void openSession(String newToken, boolean isConnector) throws InterchangeExceptions {
		if (clientToken.equals(newToken))
			return;

		if (!clientToken.equals("MAgICtOkEn") && !isConnector) {
			throw new CollaborationException("TransactionException",
							 CxContext.msgs.generateMsg(11124, CxMsgFormat.XRD_ERROR, collaborationName));
		}

		clientToken = newToken;
	}

	/**
	 * Only the holder of the current token can close the session, which restores the no-session
	 * sentinel.
	 */
	public void closeSession(String oldToken) throws InterchangeExceptions {
		if (clientToken.equals(oldToken))
			clientToken = "MAgICtOkEn";
		else
			throw new CollaborationException("TransactionException",
							 CxContext.msgs.generateMsg(11124, CxMsgFormat.XRD_ERROR, collaborationName));
	}

	public String getBusObjAndSpec(String tranID, int cookie, int busIndex) throws InterchangeExceptions {
		return BusObjAndSpecSerializer.serialize(getBusinessObject(tranID, cookie, busIndex));
	}

	public void setBusObjAndSpec(String tranID, int cookie, int busIndex, String serializedBO, String newToken) throws InterchangeExceptions {
		BusinessObject bobj;

		// Writes need an open session whose token matches. While no session is open, every call is
		// refused.
		if (!newToken.equals(clientToken) || clientToken.equals(MAGIC_TOKEN))
			throw new CollaborationException("TransactionException",
							 CxContext.msgs.generateMsg(11124, CxMsgFormat.XRD_ERROR, collaborationName));

		bobj = BusObjAndSpecSerializer.deSerialize(serializedBO);
		
		if(isCollaborationSystemTraceEnabled(5)) {
			printTrace( "set business object : " + collaborationName + " : "+bobj.toStringMessage().toString());
		}
		setBusinessObject(tranID, cookie, busIndex, bobj);
	}

	public void removeIndoubtTran(String tranID, String newToken) throws InterchangeExceptions {
		if (!newToken.equals(clientToken) || clientToken.equals(MAGIC_TOKEN))
			throw new CollaborationException("TransactionException",
							 CxContext.msgs.generateMsg(11124, CxMsgFormat.XRD_ERROR, collaborationName));

		TransactionContext trans;

		trans = getIndoubtTran(tranID);

		if (trans != null) {
			if(isCollaborationSystemTraceEnabled(5)) {
				printTrace( "poping all compensation steps: " + collaborationName);
			}
			finishIndoubtTran(trans);
		} else {

			if (isCollaborationSystemTraceEnabled(2))
				printTrace(CxContext.msgs.generateMsg(11121, CxMsgFormat.XRD_TRACE, tranID, collaborationName).getMsg());
		}
	}

	/**
	 * Removes the top compensation step without running it. When the last step goes, the
	 * transaction is finished.
	 */
	public void popCompenStep(String tranID, String newToken) throws InterchangeExceptions {
		if (!newToken.equals(clientToken) || clientToken.equals(MAGIC_TOKEN))
			throw new CollaborationException("TransactionException",
							 CxContext.msgs.generateMsg(11124, CxMsgFormat.XRD_ERROR, collaborationName));

		TransactionContext trans;

		trans = getIndoubtTran(tranID);

		if (trans != null) {
			if (isCollaborationSystemTraceEnabled(5))
				printTrace( "popping top compensation step: " + collaborationName);
			trans.pop();
			if (trans.getNumOfTranSteps() == 0)
				finishIndoubtTran(trans);
		} else {

			if (isCollaborationSystemTraceEnabled(2))
				printTrace(CxContext.msgs.generateMsg(11121, CxMsgFormat.XRD_TRACE, tranID, collaborationName).getMsg());
		}
	}

	/**
	 * Runs the top compensation step. The transaction is finished once no steps remain.
	 */
	public void executeCompenStep(String tranID, String newToken) throws InterchangeExceptions {
		if (!newToken.equals(clientToken) || clientToken.equals(MAGIC_TOKEN))
			throw new CollaborationException("TransactionException",
							 CxContext.msgs.generateMsg(11124, CxMsgFormat.XRD_ERROR, collaborationName));

		TransactionContext trans;

		trans = getIndoubtTran(tranID);

		if (trans != null) {
			if (isCollaborationSystemTraceEnabled(5)) {
				printTrace("executing top compensation: " + collaborationName);
			}
			trans.executeTopCompenStep();
			if (trans.getNumOfTranSteps() == 0) {
				finishIndoubtTran(trans);
			}
		} else {
			if (isCollaborationSystemTraceEnabled(2))
				printTrace(CxContext.msgs.generateMsg(11121, CxMsgFormat.XRD_TRACE, tranID, collaborationName).getMsg());
		}
	}

	/**
	 * Runs all remaining steps, then finishes the transaction unconditionally.
	 */
	public void executeAllCompenSteps(String tranID, String newToken) throws InterchangeExceptions {
		if (!newToken.equals(clientToken) || clientToken.equals(MAGIC_TOKEN))
			throw new CollaborationException("TransactionException",
							 CxContext.msgs.generateMsg(11124, CxMsgFormat.XRD_ERROR, collaborationName));

		TransactionContext trans;

		trans = getIndoubtTran(tranID);

		if (trans != null) {
			if (isCollaborationSystemTraceEnabled(5))
				printTrace( "executing all compensation steps: " + collaborationName);
			trans.executeAllCompenSteps();
			finishIndoubtTran(trans);
		} else {
			if (isCollaborationSystemTraceEnabled(2))
				printTrace(CxContext.msgs.generateMsg(11121, CxMsgFormat.XRD_TRACE, tranID, collaborationName).getMsg());
		}
	}

	public void addIndoubtTran (TransactionContext trans) {
		synchronized (indoubtTrans) {
			indoubtTrans.addElement(trans);
		}
	}
	
	public void incRecoverThreadCount() {
	 synchronized (indoubtTrans) {
		numOfRecoverThread++;
	 }
	}
	
	public void decRecoverThreadCount() {
	 synchronized (indoubtTrans) {
		numOfRecoverThread--;
	 }
	}

	/**
	 * Resumes only when no in-doubt transactions and no recovery threads remain. It logs, balances
	 * the connectors' recovery counts, then activates and resumes the group. Threads waiting on
	 * indoubtTrans are woken whenever no recovery thread is running, even if transactions remain.
	 */
	public void resumeAfterRecovery() throws InterchangeExceptions {
		synchronized (indoubtTrans) {
			if ((indoubtTrans.size() == 0) && (numOfRecoverThread == 0)){
				CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(7035, CxMsgFormat.XRD_INFO, collaborationName));
			notifyConnectorOfRecoveryCompletion();  
			CollaborationGroup.activateCollabGroup(this);
			CollaborationGroup.resumeCollabGroup(this);
			} 
		
			if(numOfRecoverThread == 0)
				indoubtTrans.notify();
		}
	}

	/**
	 * Does nothing until initDomainMember has set the identity.
	 */
	private void setDomainState(int state, CxExceptionObject msg) {
		if (myIdentity != null) {
			MemberStatus status = new MemberStatus(state, msg);
			myIdentity.update(status);
		}
	}
	
	public static final int getMaxNumThreadsUpperLimit() {
		return MaxNumThreadsUpperLimit;
	}

	public int getMaxTranLevel() {
		return maxTranLevel;
	}

	public void setMaxTranLevel(int maxTranLevel) {
		this.maxTranLevel = maxTranLevel;
	}

	public void setSystemTraceLevel(int traceLevel) {
		traceObject.setTraceFor(collaborationName, "Collaboration", traceLevel);
	}

	public void setCollaborationTraceLevel(int traceLevel) {
		traceObject.setTraceFor(collaborationName, "CollaborationObject", traceLevel);
	}

	public void setMessageRecipient(String msgRecptnt) {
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
	 * Deletes a submitted event from the WIP queue; WIP failures are rethrown as
	 * SubmissionClientException.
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
	 * Moves the event to its follow-on status in its own WIP transaction, checks that the queue
	 * has room, marks the key resubmitted and puts the event at the front of the queue. Only
	 * statuses 2, 4, 6 and 9 are accepted, and they become 3, 5, 8 and 10.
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
				throw new SubmissionClientException( CxContext.msgs.generateMsg(11059, CxMsgFormat.XRD_INT_ERROR, 
									Integer.toString(currentState), getName() ) );
			}
			subEvent.setWIPObjectStatus(newState);
			myTran.update(wipQ, subEvent);
			myTran.commitWIPTran();
			myTran = null;

			available = wipQ.isAvailable(subEvent);

			// error if queue has no room for the event
			if (available == false) {

				ceo = CxContext.msgs.generateMsg(46018, CxMsgFormat.XRD_INT_ERROR, getName() );
				throw new SubmissionClientException(ceo);
			}
			subEvent.getWIPKey().setReSubmitted();
			wipQ.enqueueFront(subEvent);
		}
		catch (InterchangeExceptions wipe) {
			// On failure the resubmitted mark and the old status are restored and saved, and one
			// unit is released back to the queue if isAvailable had returned true. A no-room
			// failure keeps its own message instead of the exception text.
			subEvent.getWIPKey().resetReSubmitted();
			if (available == true) {
				try {
					wipQ.release(1, subEvent);
				} catch (FCSException e) {
					CxContext.log.logMsg(FCSErrList.GetEx.getErr(FCSErrList.FCS_ERROR_22, new String[]{getName(), e.getMessage()}));
				}
			}
			subEvent.setWIPObjectStatus(currentState);
			CxContext.log.logMsg(wipe.getExceptionObject());
			if (ceo == null)
				subEvent.setWIPObjectMessage(wipe.getMessage());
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

		// Start resumes a paused group or activates an inactive one, and does nothing when already
		// active. Stop and terminate unload through the engine with different first flags. Pause
		// needs LOADED and suspends the group. Unknown actions are logged.
		String curTasks = scheduleEvent.toString();
		int action = scheduleEvent.getAction();
		boolean colTrace = isCollaborationSystemTraceEnabled(1);

		switch (action) {
		case 0 :
			if (colTrace)			
				printTrace(new StringBuffer("Scheduled Start of ").append(collaborationName).append(", time is ")
								.append(curTime.toString()).append(", event=").append(curTasks).toString());

			if (isActive()) {
			  if (colTrace)
				 printTrace(new StringBuffer("Scheduled Start of ").append(collaborationName)
				  .append(" which is already active, time is ").append(curTime.toString()).toString());
			  return;
			}

			try {
				if (isSuspended()) {
					CollaborationGroup.resumeCollabGroup(this);
				}
				else {
					CollaborationGroup.activateCollabGroup(this);
				}
				
			}
			catch (CollaborationActivationFailedException cafe) { 
				CxContext.log.logMsg(1, msgPrefix, 
								CxContext.msgs.generateMsg(11134, CxMsgFormat.XRD_ERROR,  cafe.getMessage()));
				return;
			}	
			resetScheduledPause();										
			break;

		case 1 :
			if (colTrace)			
				printTrace(new StringBuffer("Scheduled Stop of ").append(collaborationName).append(", time is ")
						.append(curTime.toString()).append(", event=").append(curTasks).toString());

			try {		
				EngineGlobals.getEngine().unloadCollaboration(this, true, true);
			}			
			catch(InterchangeExceptions ex) {
				CxContext.log.logMsg(1, msgPrefix, 
							CxContext.msgs.generateMsg(11134, CxMsgFormat.XRD_ERROR, ex.getMessage()));
				return;
			}
			resetScheduledPause();
			break;

		case 2 :
			if (colTrace)			
				printTrace(new StringBuffer("Scheduled Pause of ").append(collaborationName).append(", time is ")
								.append(curTime.toString()).append(", event=").append(curTasks).toString());

			if (!isLoaded()) {
			   CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(11131, CxMsgFormat.XRD_WARNING) );
			   return;
			}
			CollaborationGroup.suspendCollabGroup(false, this);
			
			// Publishers are told about the pause through updateSubscription with state 4; a
			// scheduled resume sends 2.
			updateSubscriptionList(4);
			setScheduledPause();
			break;

		case 3 :
			if (colTrace)			
				printTrace(new StringBuffer("Scheduled Resume of ").append(collaborationName).append(", time is ")
								.append(curTime.toString()).append(", event=").append(curTasks).toString());

			try {
				CollaborationGroup.resumeCollabGroup(this);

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
			return; 
			}	
			break;

		default :
			CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(11133, CxMsgFormat.XRD_INT_ERROR));
			return;
		}
	}
	
	/**
	 * Failures to find or update a publisher are ignored for each subscription.
	 */
	private void updateSubscriptionList(int pubState) {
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
		// All three engine failures become CollaborationException carrying the failure text.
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
	 * Runs a synchronous access call. The request is mapped in through the named port publisher,
	 * run through ConsumeSync, and mapped back out with the original business object as cookie.
	 * Each stage throws its own exception type, so callers can tell where a failure happened.
	 */
	public final BusinessObject executeCollaboration(String portName, DeliveryItem request)
			throws FailedBeforeExecutingCollaborationException,
					FailedWhileExecutingCollaborationException,
					FailedWhileReturningFromCollaborationException {

		DeliveryItem di = request;
		BusinessObject cookie = di.getContent();
		CollaborationPortPublisher pp = (CollaborationPortPublisher) portPublishers.get(portName);
		if (pp == null) {
			throw new FailedBeforeExecutingCollaborationException(CxContext.msgs.generateMsg(30006, CxMsgFormat.XRD_ERROR, portName));
		}

		BusinessObject data = null;
		
		try {
			data = pp.mapInBoundBusinessObject(cookie, cookie);
		} catch (CollaborationException ce) {
			throw new FailedBeforeExecutingCollaborationException(ce.getExceptionObject());
		}

		// The source is set to the port publisher so that subscription matching and deleteWIPItem
		// treat the item as an access call.
		di.setSourceBO(cookie);		
		di.setContent(data);
		di.setSource(pp);

		try {
			ConsumeSync(di);
		} catch (InterchangeExceptions ie) {
			throw new FailedWhileExecutingCollaborationException(ie.getExceptionObject());
		}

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
	 * False when tracing is globally off or the trace object is not set yet, as in the first steps
	 * of init.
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
	 * Active means loaded and not paused.
	 */
	public boolean isActive() {
		return isLoaded() && !isSuspended();
	}

	// state bits: 1 loaded, 2 suspended, 8 recovered
	private void setActive() {
		if (!isLoaded()) {
		}
		collaborationState &= ~SUSPENDED;
	}

	public boolean isLoaded() {
		return (collaborationState & LOADED) == LOADED ? true : false;
	}

	private void setLoaded() {
		collaborationState |= LOADED;
	}

	private void clearLoaded() {
		collaborationState &= ~LOADED;
	}

	public boolean isSuspended() {
		return (collaborationState & SUSPENDED)
				== SUSPENDED
				? true
				: false;
	}

	/**
	 * Pausing implies being loaded, so both bits are set together.
	 */
	private void setSuspended() {
		collaborationState |= (LOADED | SUSPENDED);
	}

	public boolean isDeActive() {
		return  ((collaborationState & (LOADED | SUSPENDED)) == 0);
	}

	private void setDeActive() {
		collaborationState &= ~(LOADED | SUSPENDED);
	}


	private void setRecovered() {
		collaborationState |= RECOVERED;
	}

	private void reSetRecovered() {
		collaborationState &= ~RECOVERED;
	}

 	/**
 	 * Replays the recorded steps in list order, each reversing one forward step. Several steps log
 	 * their own failures and let the loop continue. The list is not cleared here; the next
 	 * transition clears it.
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
				case RESET_DOMAIN2ACTIVE :
					errmsg = CxContext.msgs.generateMsg(11143, CxMsgFormat.XRD_INT_ERROR, collaborationName);
					setDomainState(4, errmsg);
					break;

				case RESET_DOMAIN2PAUSE :
					errmsg = CxContext.msgs.generateMsg(11143, CxMsgFormat.XRD_INT_ERROR, collaborationName);
					setDomainState(8, errmsg);
					break;

				case RESET_DOMAIN2DEACTIVE :
					errmsg = CxContext.msgs.generateMsg(11143, CxMsgFormat.XRD_INT_ERROR, collaborationName);
					setDomainState(6,errmsg);
					break;

				case RESUBSCRIBE_2_PUBLISHERS :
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
							msgPrefix, CxContext.msgs.generateMsg(11144, CxMsgFormat.XRD_WARNING, collaborationName, cafe.getMessage()));
					}
					break;

				case REUNSUBSCRIBE_FROM_PUBLISHERS :
					if (trace) {
						printTrace(new StringBuffer("Collaboration ").append(getName()).append(
								" Undo/Rollback the state transition steps:").append(
								" UnSubscribe from publisher").toString());
					}
					unSubscribeFromPublisher();
					break;

				case RESPAWN_PARENT_THREAD :
					if (trace) {
						printTrace(new StringBuffer("Collaboration ").append(getName()).append(
								" Undo/Rollback the state transition steps:").append(
								" Stopping WIP handler").toString());
					}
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
						// Events taken by the stopped handler are put back before a new handler
						// starts.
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

				case REINITIALIZE_MONITOR :
					initMonitors();
					break;

				case REUNREGISTER_MONITOR :
					if (trace) {
						printTrace(new StringBuffer("Collaboration ").append(getName()).append(
								" Undo/Rollback the state transition steps:").append(
								" unregister monitors").toString());
					}
					unregisterMonitors();
					break;

				case RESET_LOADED_BIT :
					setLoaded();
					break;

				case RESET_SUSPENDED_BIT :
					setSuspended();
					break;

				case RESET_RECOVERED_BIT :
					reSetRecovered();
					break;

				case REBUILD_PORT_PUBLISHERS :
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
							msgPrefix, CxContext.msgs.generateMsg(11145, CxMsgFormat.XRD_WARNING, collaborationName, ce.getMessage()));
					}
					break;

				case RECREATE_INSTANCE_QUEUE :
					try {
						// The signature is recomputed, since the available connectors may have
						// changed since activation.
						IQSignature = getIQSignature();
					} catch (CollaborationActivationFailedException cafe) {
						CxContext.log.logMsg(
							1,
							msgPrefix, CxContext.msgs.generateMsg(11146, CxMsgFormat.XRD_WARNING, collaborationName, cafe.getMessage()));
					}
					if (IQSignature != null && IQSignature.length() > 0)
						instanceQueue = setupIQ(IQSignature);
					break;

				case REDELETE_INSTANCE_QUEUE :
					if (instanceQueue != null) {
						if (trace) {
							printTrace(new StringBuffer("Collaboration ").append(getName()).append(
									" Undo/Rollback the state transition steps:").append(
									" delete blocked entries from instance queue").toString());
						}
						instanceQueue.deleteEntriesOfCaller(this, true);
					}
					break;

				case RESAVE_STATE :
					ReposCollaboration rc = new ReposCollaboration();
					try {
						rc = rc.retrieve(collaborationName);
						rc.setConfiguredStatus((String) undoObj.getParams().firstElement());
						rc.write();
					} catch (RepositoryException re) {
						CxContext.log.logMsg(re.getMessage());
					}
					break;
					
				case RESUSPEND_WORKER_GROUP :
					if (instanceQueue != null) {
						if (trace) {
							printTrace(new StringBuffer("Collaboration ").append(getName()).append(
									" Undo/Rollback the state transition steps:").append(
									" Move entries from instance queue to WIPO queue").toString());
						}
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
	 * Detection stays on unless the config entry equals false, ignoring case. A missing entry also
	 * means on.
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
	 * Adds the entry with value true when the configuration lacks it; an existing value is left
	 * unchanged.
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
				throw new CxUpgradeFailureException(CxContext.msgs.generateMsg(91, CxMsgFormat.XRD_ERROR, 
													CxContext.config.getFileName(),
													oldVer.toString(),
													newVer.toString(),
													cce.getMessage()));
			}						
		}	
	}
        
    public synchronized void setScheduledPause() {
        scheduledPause = true;
    }

    public synchronized void resetScheduledPause() {
        scheduledPause = false;
    }
    public synchronized boolean isScheduledPause() {
        return scheduledPause;
    }

/*****************************************
 * Methods related to auto resuming logic
 *****************************************/
/**
    Register callbacks for the given agent's transitions to the active and paused states.
*/
	private synchronized void registerCallbackForAutoResume(String agentName)
	{
        // Registers two listeners on the agent's domain state that share one callback, which calls
        // autoResume. Returns early if listeners are already registered or the connector is
        // unknown.
        if (autoResumeCallback != null) {  // already registered
            return ;
        }

        if (isCollaborationSystemTraceEnabled(1)) {
            printTrace("Collaboration " + this.getName()+
			   						": In registerCallbackForAutoResume" + ", Agent name: " + agentName );
        }

        BusObjManager conn = null;
        try

        {
            conn = EngineGlobals.getEngine().getConnector(agentName);
        }
        catch(Exception e){return;}

        String connVersion = conn.getVersion().toString();

        autoResumeCallback = new CollabAutoResumeCallback(this);

        DomainStateListenerEvent stateEvent1 =
                new DomainStateListenerEvent(agentName,connVersion,3, 4);
        agentActiveListener = new DomainStateListener(agentName, 3, autoResumeCallback, stateEvent1);

        DomainStateListenerEvent stateEvent2 =
                new DomainStateListenerEvent(agentName,connVersion,3, 8);
        agentPausedListener = new DomainStateListener(agentName, 3, autoResumeCallback, stateEvent2);

        CxContext.domainStateManager.addListener(agentActiveListener);
        CxContext.domainStateManager.addListener(agentPausedListener);

	}

/**
    Unregister callbacks which were registered for detecting transitions of the agent.
*/
    private synchronized void unregisterCallbackForAutoResume()
    {
        // Removes both listeners, if present, and clears the callback, so a later critical failure
        // can register again.
        if (isCollaborationSystemTraceEnabled(1)) {
            printTrace("Collaboration " + this.getName()+
				   						  ": In unregisterCallbackForAutoResume" );
        }
        if(agentActiveListener!= null)
            CxContext.domainStateManager.removeListener(agentActiveListener);
        if(agentPausedListener!= null)
            CxContext.domainStateManager.removeListener(agentPausedListener);
        autoResumeCallback = null;
    }

    /**
     *	This will be invoked by the CollabAutoResumeCallback object
    */
    public void autoResume()
    {
        // A successful resume goes through resume, which unregisters the listeners. A failure is
        // only logged.
        if (isCollaborationSystemTraceEnabled(1)) {
            printTrace("Collaboration " + this.getName()+
				   						  ": In autoResume" );
        }
        try
        {
            CollaborationGroup.resumeCollabGroup(this);
        }
        catch(CollaborationActivationFailedException ae)
        {
            // log message
            String msg = ae.getMessage();
            CxContext.log.logMsg(1, msgPrefix,
                    CxContext.msgs.generateMsg(11134, CxMsgFormat.XRD_ERROR, msg) );
        }
    }

/*****************************************
 * Methods related to collaboration groups
 *****************************************/
	public boolean	isACollabGroupHead() throws CollaborationGroupException
	{
		// True when the group chain lookup names this collaboration as its head.
		CxVector	groupElements = new CxVector();
		String groupName = null;
		groupName = CollaborationGroup.identifyHeadOfChain(groupElements, this.getName());
		if(this.getName().equals(groupName))
			return true;
		else
			return false;
	}

/**************************************************************
 * Methods related to recovery and normal operation of groups
 **************************************************************/

	public void	incCollabGroupElemsInRecoveryCount()
	{
		synchronized(waitForRecoveringCollabsInGroup)
		{
			collabGroupElemsInRecovery++ ;
		}
	}

	public void	decCollabGroupElemsInRecoveryCount()
	{
		synchronized(waitForRecoveringCollabsInGroup)
		{
			// The counter never drops below zero. Reaching zero wakes a thread waiting in
			// activateCollabGroup.
			if(collabGroupElemsInRecovery > 0)
				collabGroupElemsInRecovery-- ;
			if(collabGroupElemsInRecovery == 0)
				waitForRecoveringCollabsInGroup.notify();
		}
	}

	public int	getCollabGroupElemsInRecoveryCount()
	{
		return	collabGroupElemsInRecovery ;
	}

	public void activateCollabGroup() throws CollaborationActivationFailedException
	{
		synchronized(waitForRecoveringCollabsInGroup)
		{
			// Waits for at most one wake-up, and holds the lock from the check until the
			// activation has finished.
			if(collabGroupElemsInRecovery > 0)
			{
				// If some members of this group are recovering then
				// wait for them to finish recovery before activating
				// the group.
				try
				{
					waitForRecoveringCollabsInGroup.wait();
				}
				catch(InterruptedException ie)
				{}
			}
			try
			{
				CollaborationGroup.activateCollabGroup(this);
			}
			catch(CollaborationActivationFailedException ae)
			{
				CxContext.log.logMsg(ae.getExceptionObject());
				throw ae;
			}
		}
	}
/************************************
    Methods related to the Benchmark configList property
************************************/

	public boolean	checkForBenchProperty() throws BenchMarkInitFailedException
	{
		// Finds the first loaded benchmark with a component for this name and entity type, and
		// keeps both. Only a benchmark status of 0 creates the benchmark thread and returns true;
		// activate starts that thread.
		ReposBenchMark 		tempBench = null;
		ReposBenchComponent tempBenchComp = null;
		Engine				engine = null;
		Enumeration			loadedBenchs = null;
		int					enabFlag = 1;
		
		try
		{
			engine = EngineGlobals.getEngine();
			loadedBenchs = engine.getLoadedBenchmarks();
		}
		catch(CxEngineObjectNotFound engExc)
		{
			CxExceptionObject	cxExcepObj = engExc.getExceptionObject();
			throw new BenchMarkInitFailedException(cxExcepObj);
		}
		
		while(loadedBenchs.hasMoreElements())
		{	
			tempBench = (ReposBenchMark)(loadedBenchs.nextElement());
			tempBenchComp = tempBench.getComponent(this.getName(), reposEntityType);
			enabFlag = tempBench.getStatus();
			if(tempBenchComp != null)	break;
		}	
		
		if(tempBenchComp == null)	
			return false;
		
		this.benchConfigObj = tempBench;
		this.benchComponentObj = tempBenchComp;

		if(enabFlag == 0)
		{
			spawnBenchmarkThread();
			return true;
		}
		else
			return false;
	}

	public void	spawnBenchmarkThread() throws BenchMarkInitFailedException
	{
		// The thread is created here but not started.
		collabBenchmarkThread = new CollaborationBenchmarkThread(this, benchConfigObj, benchComponentObj);
	}

	public String getParticipantName()
	{
		return this.getName();
	}

	/**
	 * Marks the item in transit, with status 7 and a fixed message, in its own WIP transaction. A
	 * failure is logged and shuts the engine down immediately.
	 */
	public void updateInTransitWIPState(DeliveryItem item, WIPQueue wipQ)
	{
        try
        {
			WIPTran wipUpdTran = new WIPTran();
			wipUpdTran.beginWIPTran();
			item.setWIPObjectStatus(7);
			item.setWIPObjectMessage("Service Call In Transit");
			wipUpdTran.update(wipQ, item);
			wipUpdTran.commitWIPTran();
			wipUpdTran = null;
        }
        catch(WIPException wipex)
        {
            String excMsg = wipex.getMessage();
		    CxContext.log.logMsg(1, msgPrefix,
                        			CxContext.msgs.generateMsg(11058,
                                			CxMsgFormat.XRD_ERROR,
                                            item.getContent().getName(),
                                            item.getContent().getVerb(),
											item.getContent().getPrintableKeys(),
											excMsg));
            Engine  engRef = EngineGlobals.getEngine();
            engRef.IshutdownImmediate();
        }

	}

	public boolean	isConfiguredForPersistentInTransitState()
	{
		return configuredForInTransitPersistence;
	}

	public void	setConfiguredForPersistentInTransitState(boolean flag)
	{
		configuredForInTransitPersistence = flag;
	}

	/**
	 * Stores the level, then pushes it to each publisher's subscription item with update type 2.
	 * The first failure aborts with PerfMonitorException, and publishers updated earlier keep the
	 * new level.
	 */
	public void setPerfTraceLevel(int trcLvl) throws PerfMonitorException
	{
		Enumeration enumer = subscriptions.elements();
		SubscriptionInfo info = null;
		Object obj = null;
		perfTraceLevel = trcLvl;
		while(enumer.hasMoreElements()){
            info = (SubscriptionInfo)enumer.nextElement();
            try{
				if (info.publisherName != null) {
                	obj = getObject(info.publisherName);

					BusObjPublisher pubsub = (BusObjPublisher)obj;
					try{
						info.subscriptionItem.setPerfTraceLevel(trcLvl);
						pubsub.updateSubscription(info.subscriptionItem, 2);
					}catch(InterchangeExceptions cxObjExcp){
						CxExceptionObject ermsg = CxContext.msgs.generateMsg(88, CxMsgFormat.XRD_ERROR, cxObjExcp.toString());
						throw new PerfMonitorException(ermsg);
					}
				}
            }catch(CxEngineObjectNotFound cxengExcp){
				CxExceptionObject ermsg = CxContext.msgs.generateMsg(88, CxMsgFormat.XRD_ERROR, cxengExcp.toString());
				throw new PerfMonitorException(ermsg);
			}
		}
	}

	/**
	 * Collects publisher and connector names into the given vector without duplicates. A name that
	 * belongs to a collaboration is replaced by that collaboration's own names, gathered
	 * recursively. Unregistered names are skipped.
	 */
	public CxVector getPubSubNames(CxVector listPubSub){
		Enumeration enumer = subscriptions.elements();
		SubscriptionInfo info = null;
		Object obj = null;
		BusObjInfo info2 = null;
		while(enumer.hasMoreElements()){
            info = (SubscriptionInfo)enumer.nextElement();
            try{
				if (info.publisherName == null) continue;
				obj = getObject(info.publisherName);

				if (obj instanceof CollaborationManager) {
					CollaborationManager collab = (CollaborationManager)obj;
					listPubSub = collab.getPubSubNames(listPubSub);
				}else{
					if(!checkDuplicate(info.publisherName, listPubSub))
						listPubSub.addElement(info.publisherName);
				}
            }catch(CxEngineObjectNotFound cxengExcp){
			}
		}
		enumer = busObjInfos.elements();
		while(enumer.hasMoreElements()){
			info2 = (BusObjInfo)enumer.nextElement();
			if (info2.connectorName == null) continue;
			try{
				obj = getObject(info2.connectorName);
			}catch(InterchangeExceptions cxObjExcp){
				continue;
			}

			if (obj instanceof CollaborationManager) {
				CollaborationManager collab = (CollaborationManager)obj;
				listPubSub = collab.getPubSubNames(listPubSub);
			}else{
				if(!checkDuplicate(info2.connectorName, listPubSub))
					listPubSub.addElement(info2.connectorName);
			}
		}
		return listPubSub;
	}

	public int getPerfTraceLevel(){
		return perfTraceLevel;
	}

    /**
     * Works as a linear contains check by string equality.
     */
    private boolean checkDuplicate(String name, CxVector arrPubSubs){
        int size = arrPubSubs.size();
        for(int i=0; i<size; i++){
            int result = name.compareTo((String)arrPubSubs.elementAt(i));
            if (result == 0){
                return true;
            }
        }
        return false;
    }

   /**
     This function returns true if this collaboration is in recovery,
     false otherwise.
     @return boolean true when in recovery.
  */
    public boolean isInRecovery(){

        // Status 12 is the one that activate, resume and suspend check before acting.
        if (myIdentity != null && myIdentity.getStatus() == 12 )
            return true;
        else
            return false;
    }

    public WIPQueue getWipQ(){
        return this.wipQ;
    }

    public GroupMonitor getConcurrentEventsMonitor(String endpoint)
    {
        // endpoint is the object event id that addTheEventToMonitor uses as key. Returns null when
        // no such event is running.
        return (GroupMonitor)concurrentEventsMonitor.value.get(endpoint);
    }

	/**
	 * The LLBP system property set to true forces long-lived mode for every collaboration.
	 * Otherwise the template's LongLivedBusinessProcess attribute decides, and a missing property
	 * group leaves the mode off.
	 */
	private void getLLBPSetting( ReposCollaborationTemplate collabTemplate ) {

       if( "true".equalsIgnoreCase( System.getProperty( "LLBP", "false" ))){
            m_llbp = true;
            return;
       }

       try {
           ReposAttribute attr = collabTemplate.getProperty( "SystemProperties" )
                   .findAttribute( "LongLivedBusinessProcess" );

           if( attr != null )
               m_llbp = "true".equalsIgnoreCase( attr.getAttributeValue());

           if( m_llbp) {
               //Collaboration is configured to run in Long lived mode
               CxContext.log.logMsg( 1, msgPrefix,
                                    CxContext.msgs.generateMsg( 38016,
                                                                 CxMsgFormat.XRD_INFO, collaborationName ));
           }


        }
        catch( RepositoryException repExc ) {
            //Collaboration is not configured to run in long-lived mode
        }

    }

    public boolean isLLBP() {
        return m_llbp;
    }

    /**
     * Applies only to long-lived collaborations not forced on by the system property. No
     * referenced connector name may be a port publisher key, a referenced collaboration must
     * itself be long-lived, and a connector must use delivery transport type 4. An unregistered
     * name fails activation.
     */
    private void validateSetup()  throws CollaborationActivationFailedException
    {
        if( ! m_llbp ) return;

        if( "true".equalsIgnoreCase( System.getProperty( "LLBP", "false" ))) return;

        BusObjManager conn = null;
        Engine eng = EngineGlobals.getEngine();
        ReposBusinessObjectReference busObjRef;
        Enumeration e = reposCollab.getAllBusinessObjects();

        while (e.hasMoreElements()) {
                busObjRef = (ReposBusinessObjectReference)e.nextElement();
                String connName = busObjRef.getConnectorName();
                if(portPublishers.containsKey(connName)) {
                    throw new CollaborationActivationFailedException(
                    CxContext.msgs.generateMsg(12100, CxMsgFormat.XRD_ERROR, getName()));
                }

                try {
                        Object obj = eng.getInterchangeObject(connName);
                        if( obj instanceof CollaborationManager ) {
                             CollaborationManager collab = (CollaborationManager)obj;
                            if( ! collab.isLLBP() )
                                    throw new CollaborationActivationFailedException(
                                    CxContext.msgs.generateMsg(12103, CxMsgFormat.XRD_ERROR, getName()));
                        }
                        else if( obj instanceof BusObjManager ) {
                            conn = (BusObjManager)obj;
                            if( conn.getDeliveryTransportType() != 4){
                                throw new CollaborationActivationFailedException(
                                CxContext.msgs.generateMsg(12102, CxMsgFormat.XRD_ERROR, getName()));
                            }
                        }
                } catch (CxEngineObjectNotFound ece) {
                    throw new CollaborationActivationFailedException(
                        CxContext.msgs.generateMsg(11007, CxMsgFormat.XRD_ERROR, collaborationName, connName));
                }
        }
    }

    //start flow control methods

    public String getFCSResourceName()
    {
        // Name of the flow-control descriptor; for example, collaboration Order gives
        // Order_wipbuf.
        return collaborationName + "_wipbuf";
    }

    /**
     * Only queues built by the flow-control factory have a descriptor to remove.
     */
    public void unload(){
        if( wipQ.getFCSDescriptor() != null ) {
            try
            {
                FCSQueFactory.getQueFactory().removeFCSResource(wipQ.getFCSDescriptor());
            }
            catch( FCSException fcsEx)
            {
                String[] token = { wipQ.getFCSDescriptor().toString(), fcsEx.getMessage() };
                CxContext.log.logMsg( FCSErrList.GetEx.getErr(FCSErrList.FCS_ERROR_19,token) );
            }
        }
    }

    /**
     * Maps the four flow-control state names to log message ids. The WIP queue's descriptor calls
     * it because init registered this manager as the state listener.
     */
    public void flowControlstateChange(String oldState, String newState, Object v){
        int msgId = -1;
        if (newState == "BlkMode_Open"){
            msgId = 11159;
        }
        else if (newState == "BlkMode_Close"){
            msgId = 11160;
        }
        else if (newState == "NonBlkMode_Open"){
            msgId = 11161;
        }
        else if (newState == "NonBlkMode_Saturated"){
            msgId = 11162;
        }
        // New states matching none of the four names leave msgId at -1, and nothing is logged.
        if (msgId != -1){
            CxContext.log.logMsg(CxContext.msgs.generateMsg(msgId, CxMsgFormat.XRD_INFO, collaborationName));
        }
    }

    /**
     * Returns the reference name of the first subscription that matches the item's source, base
     * type and verb, or null when none matches.
     */
    public String getPortName(DeliveryItem dlvitem){
        BusinessObject busObj = dlvitem.getContent();
        String source = dlvitem.getSource().getName();
        SubscriptionInfo subsInfo = null;
        try {
            subsInfo = getSubscriptionInfo(source, busObj);
        } catch (BusObjSpecNameNotFoundException cxObjExcp) {
            subsInfo = null;
            cxObjExcp.printStackTrace();
        }
        return subsInfo == null ? null : subsInfo.actualName;

    }

    /**
     * Uses the same wildcard matching as ConsumeSync: a null publisher, type or verb on a
     * subscription matches any value.
     */
    private SubscriptionInfo getSubscriptionInfo(String source, BusinessObject busObj) throws BusObjSpecNameNotFoundException{
        SubscriptionInfo subsInfo = null;
        Enumeration enumer = subscriptions.elements();
        String subBusObjType = busObj.getBaseType();
        String subVerb = busObj.getVerb();
        while(enumer.hasMoreElements()){
            subsInfo = (SubscriptionInfo)enumer.nextElement();
            String busObjType = BusinessObject.getBaseType(subsInfo.busObjName);
            if( ! (subsInfo.publisherName == null || subsInfo.publisherName.equals(source)) ) continue;
            if( ! (busObjType == null || busObjType.equals(subBusObjType)) ) continue;
            if( ! (subsInfo.verb == null || subsInfo.verb.equals(subVerb)) ) continue;
            return subsInfo;
        }
        return null;
    }

    //end flow control methods

}
