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

/**
 * The collaboration manager controls the execution of a collaboration and is the
 * interface to the user collaboration classes.
 */
public class CollaborationManager extends InterchangeObject implements BusObjConsumer,
   BusObjSubscriber, BusObjPublisher, SubmissionClientInterface, IQClient, SchedulerCallback,
   Runnable, MonitorConstants, ThreadPoolMonitorConstants, EventSequencingDestination, Configurable, FCSStateListener {

  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  private ReposCollaboration reposCollab;
  private String collaborationName;
  private String templateName;
  private DomainMember myIdentity;
  /**
   * This holds a combination of the state bits LOADED through INITIALIZED, not a single enumerated
   * value.
   */
  private int collaborationState;
  private CxVersion collaborationVersion;
  private String msgPrefix;
  private CxExceptionObject errmsg;
  public Trace traceObject;
  private WIPQueue wipQ;
  private Thread wipHandler;
  /**
   * Unlike activeInstances on the next line, this table is not created here. It stays null until
   * assigned.
   */
  private Hashtable activeScenarios;
  private Hashtable activeInstances = new Hashtable<>();
  private String IQSignature = null;
  private InstanceQueue instanceQueue;
  /**
   * Instance sequence ids start counting from 0 for each manager.
   */
  private long instanceSeqId = 0L;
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
  private int TmplGlobalDeclCount = 0;
  private boolean DontDoRecycling = false;
  boolean pauseonTransCollabCompFailure = true;
  private Class collabClass;
  private QueueLL userCollabPool;
  private boolean m_llbp = false;
  protected boolean[] _bc_init;
  protected int[] _bcNext_init;
  protected String[] _exp_init;
  protected int[] _expHdl_init;

  /**
   * Debugger state.
   */
  boolean dbgIsDebugging = false;
  private String dbgClientCallbackId;
  private IDebuggerCallback dbgClientCallback;
  /**
   * The debugger tables are created when the object is built, so they exist even before any
   * debugging session starts.
   */
  private Hashtable dbgBreakpoints = new Hashtable<>();
  private Hashtable dbgStoppedCCs = new Hashtable<>();
  private Hashtable dbgStepInPaths = new Hashtable<>();
  private Hashtable dbgStepOverPaths = new Hashtable<>();
  private ReposCollaborationTemplate reposTmpl = null;

  /**
   * Creates a new CollaborationManager.
   */
  public CollaborationManager() {
    // This constructor does not call init(), so every field keeps its declared default until
    // init() is run separately.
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
    // Initialization runs inside the constructor. If init() throws, the exception propagates and
    // the caller gets no instance.
    init(collaborationName, reposCollab, shouldActivate);
  }

  /**
   * This is static, so one count is shared by every CollaborationManager in the JVM rather than
   * kept per collaboration.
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

  /**
   * The state values are distinct powers of two, so several can be set together in
   * collaborationState. INACTIVE is the value with no bit set.
   */
  public static final int LOADED = 1;

  public static final int SUSPENDED = 2;

  public static final int SUBSCRIBED = 4;

  public static final int RECOVERED = 8;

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

  /**
   * The configuration key is the string value, which has no "No" in it. Lookups match on that
   * string, not on the constant's name.
   */
  public static final String PROPERTY_NoPauseOnCompensationFailure = "PAUSE_ON_COMPENSATION_FAILURE";

  private String userCollabClassName;

  private int numOfRecoverThread = 0;

  private static final String MAGIC_TOKEN = "MAgICtOkEn";

  /**
   * clientToken starts out equal to MAGIC_TOKEN, so it still compares equal to that constant until
   * something assigns it.
   */
  private String clientToken = MAGIC_TOKEN;

  /**
   * This is Short.MAX_VALUE, the largest signed 16-bit value, so any thread count within it also
   * fits in a short.
   */
  private static final int MaxNumThreadsUpperLimit = 32767; // 2**15 -1

  private boolean scheduledPause;

  private CollabAutoResumeCallback autoResumeCallback;

  private DomainStateListener agentActiveListener;

  private DomainStateListener agentPausedListener;

  /**
   * The key read from configuration is "CollaborationInstanceCacheSize", not the constant's name.
   * maxEntityPoolSize stays 0 until something assigns it.
   */
  private static final String PROPERTY_MaxEntityPoolSize = "CollaborationInstanceCacheSize";

  private static final String PROPERTY_EnableInstanceReuse = "EnableInstanceReuse";

  private boolean configuredForInTransitPersistence;

  public static final String PROPERTY_InTransitPersistence = "InTransitPersistence";

  /**
   * Benchmark data members.
   */
  private boolean benchMarking;
  private ReposBenchMark				benchConfigObj;
  private ReposBenchComponent			benchComponentObj;
  private CollaborationBenchmarkThread		collabBenchmarkThread;
  private int					reposEntityType;
  private String				benchmarkName;
  private int perfTraceLevel = 0;


  private CxVector                                 subscriptions;
  private CxVector                                 busObjInfos;
  private ThreadPool                               workerGroup;
  private CxVector                                 indoubtTrans;
  private int                                      collabGroupElemsInRecovery = 0;

  /**
   * Monitors.
   */
  CollaborationMonitorHandler collabMonitorHandler;
  GroupMonitor concurrentEventsMonitor;
  private StringMonitor startTimeMonitor;
  LongMonitor failedEventsMonitor;
  LongMonitor accessEventsMonitor;
  LongMonitor failedAccessEventsMonitor;
  IntMonitor asyncResponsesMonitor;
  private boolean         monitorsActivated = false;
  private Object childrenCleanedSema;
  private Object stopSema;
  private int stopWaitFlag;
  private Object childrenSpawnedSema;
  private boolean spawnParentThread;
  private boolean childrenspawned;
  private Thread parentThread;

  private boolean childrenExist;

  private byte[] waitForRecoveringCollabsInGroup;

  private boolean stopWipHandlerThread = false;
  private Hashtable portPublishers = new Hashtable<>();
  private Vector unDoStateTransitionContainer = new Vector<>();
  Vector busobjRefAccessGroup = new Vector<>();
  /**
   * This field has no initializer, so it starts at 0, which is also the value of
   * THREAD_LINGER_DEFAULT.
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
  private static final int RESPAWN_PARENT_THREAD = 6;
  private static final int REINITIALIZE_MONITOR = 7;
  private static final int REUNREGISTER_MONITOR = 8;
  private static final int RESET_LOADED_BIT = 9;
  private static final int RESET_SUSPENDED_BIT = 10;
  private static final int RESET_RECOVERED_BIT = 11;
  private static final int REBUILD_PORT_PUBLISHERS = 12;
  private static final int RECREATE_INSTANCE_QUEUE = 13;
  private static final int REDELETE_INSTANCE_QUEUE = 14;
  private static final int RESAVE_STATE = 15;
  private static final int RESUSPEND_WORKER_GROUP = 16;

  private boolean mRequestServerGracefulShutDown;
  private CxCollabShutDownCallBack mShutDownCallBack;
  private Object mStopParent;
  FCSQueDescriptor m_QueDesc;

}
