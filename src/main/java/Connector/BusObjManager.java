package Connector;
import PrineVel.Activation.ActivationService;
import PrineVel.BenchMark.BenchCoordinator;
import PrineVel.BenchMark.BenchParticipant;
import PrineVel.BenchMark.BenchSourceObjectCreator;
import PrineVel.BusObjConsumer;
import PrineVel.BusObjPublisher;
import PrineVel.BusinessObject;
import PrineVel.Connectors.ConnectorConstants;
import PrineVel.CxContext;
import PrineVel.CxExecutionContext;
import PrineVel.CxHashMap;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Dtp.MapExeContext;
import PrineVel.EngineGlobals;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.IQClient;
import PrineVel.EventSequencing.InstanceQueue;
import PrineVel.Exceptions.ConnectorPropertyNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.InvalidMonitorTypeException;
import PrineVel.Messaging.ClientProxy;
import PrineVel.Messaging.RequestProxy;
import PrineVel.Messaging.ServerTransportManager;
import PrineVel.Scheduling.SchedulerCallback;
import PrineVel.SubmissionClientInterface;
import PrineVel.Subscription;
import PrineVel.SubscriptionItem;
import PrineVel.SystemManagement.GroupMonitor;
import PrineVel.SystemManagement.IndirectGetMonitor;
import PrineVel.SystemManagement.IntMonitor;
import PrineVel.SystemManagement.MonitorConstants;
import PrineVel.SystemManagement.StringMonitor;
import PrineVel.ThreadingServices.ThreadPool;
import PrineVel.WIPServices.BOMEventReader;

import FlowControl.FCSConstants;
import FlowControl.FCSErrList;
import FlowControl.FCSException;
import FlowControl.FCSQueDescriptor;
import FlowControl.FCSQueFactory;
import FlowControl.FCSStateListener;
import PrideTia.IBenchAdmin;

import Server.Engine;
import Server.InterchangeServerMain;
import Server.RepositoryServices.ReposBenchComponent;
import Server.RepositoryServices.ReposBenchMark;
import Server.RepositoryServices.ReposConnector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import PrineVel.BusObjSpec;
import PrineVel.BusObjSubscriber;
import PrineVel.CxExceptionObject;
import PrineVel.DeliveryItem;
import PrineVel.Exceptions.BOMInRecoveryException;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.PersistentBusinessObjectException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.DataCommSession;
import PrineVel.PersistentServices.PersistentBusinessObject;
import PrineVel.BusObjSpecSession;
import PrineVel.Dtp.DtpMapService;
import PrineVel.Exceptions.BOMInactiveException;
import PrineVel.Exceptions.BusObjSpecSessionException;
import PrineVel.Exceptions.ClientException;
import PrineVel.Messaging.CwProperty;
import Collaboration.LLBP.LLBPContextManager;
import PrineVel.Exceptions.BusObjInvalidVerbException;
import PrineVel.Exceptions.CxMissingIDException;
import PrineVel.Exceptions.FlowExecContextException;
import PrineVel.Exceptions.MapFailureException;
import PrineVel.Exceptions.MapNotFoundException;
import PrineVel.Exceptions.ServiceCallUncompletedException;
import PrineVel.Exceptions.VerbNotSetOnBusinessObject;
import PrineVel.FlowExecContext;
import PrineVel.Messaging.MsgCookieContext;
import PrineVel.TransactionBusinessObject;
import PrineVel.WIPServices.WIPTran;
import PrineVel.CxConfig;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.SubNoSuchSubscriberException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.PerformanceServices.CwPerfObjectFactory;
import PrineVel.PersistentServices.PersistentBusObjState;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.ThreadingServices.MaxQueueDepthException;
import PrineVel.ThreadingServices.ThreadCallback;
import PrineVel.WIPServices.WIPException;
import PrineVel.WIPServices.WIPKey;
import PrineVel.WIPServices.WIPUtility;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import PrineVel.Exceptions.SubmissionClientException;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.WIPServices.WIPDanglingMessageContextException;
import PrineVel.WIPServices.WIPObject;
import PrineVel.WIPServices.WIPQueue;
import Collaboration.CollaborationManager;
import PrineVel.Connectors.ConnStatus;
import PrineVel.CxProperty;
import PrineVel.EngineInterface;
import PrineVel.Exceptions.InvalidMsgDriverHandleException;
import PrineVel.Messaging.CwConnectorSubInfo;
import PrineVel.Scheduling.ScheduleEvent;
import Server.MemoryServices.MemoryCheckThread;
import PrineVel.BenchMark.BenchTimer;
import PrineVel.BusObjVerb;
import PrineVel.CxConstant;
import PrineVel.Exceptions.BenchInputFileException;
import PrineVel.Exceptions.BenchMarkInitFailedException;
import PrineVel.Exceptions.BenchMarkSyncFailedException;
import PrineVel.Exceptions.BenchmarkRuntimeException;
import PrineVel.Exceptions.BenchmarkShutdownException;
import PrineVel.Exceptions.BenchmarkUnsyncFailedException;
import PrineVel.Exceptions.CorbaActiveObjException;
import PrineVel.Exceptions.InvalidBenchBOException;
import PrineVel.Exceptions.TempPersistentEntityException;
import PrineVel.Messaging.IIOP.IDLController;
import PrineVel.Messaging.IIOP.IdlBenchAdmin;
import PrideTia.IBenchAdminHelper;
import Server.OrbObjActivator;
import Server.RepositoryServices.ReposBenchBusObj;
import java.util.Vector;
import PrineVel.Activation.ActivationFactory;
import PrineVel.BenchMark.BenchConsts;
import PrineVel.CxStringBuffer;
import PrineVel.Messaging.CwConnectorMonitorInfo;
import PrineVel.Messaging.IIOP.IDLAgentProxy;
import PrineVel.Messaging.RecoveringBusObjMsgObject;
import PrineVel.CxMsgFormat;
import PrideTia.BenchProperty;

/**
 * Serves both directions at once: collaborations send requests in through the consumer side, and
 * events from the agent go out to subscribers through the publisher side. The other interfaces let
 * the transport, the scheduler, flow control, event sequencing and the benchmark coordinator call
 * back into this same instance.
 */
public class BusObjManager implements BusObjConsumer, BusObjPublisher,
    AgentProxyConsumer, SubmissionClientInterface,
    IQClient, Controller, SchedulerCallback,
    MonitorConstants, EventSequencingDestination,
    BenchParticipant, FCSStateListener {

    private static final String copyright =
        "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * Entity name from the repository. It builds the queue names and the flow-control resource
     * name, and it labels every log and trace line; refresh reads it again from myConfig.
     */
    private String connectorName;
    private CxVersion connectorVersion;
    /**
     * Holds the controller, agent and application statuses and records domain state changes; every
     * setDomainState overload below only delegates to it.
     */
    private BOMDomainState bomDomainState;
    /**
     * Client proxy to the connector agent, obtained from the transport manager in setupTransport;
     * it stays null until then, which is why rebuildAgentConfigProp checks it before each call.
     */
    protected ClientProxy agentProxy;
    private RequestProxy requestProxy;
    private RecoveryProxy recoveryProxy;
    private ServerTransportManager srvTransportManager;
    /**
     * Queue names follow AP/<connector>/<server> for listening and IC/<server>/<connector> for
     * sending; the constructor and refresh build them the same way.
     */
    private String ListenQ;
    private String SendQ;
    private MsgDrvInterface theMsgDrv;
    protected ConnStatistics theStats;
    private ControllerEndConfig connEndConfig;
    /**
     * Maps each supported business object spec name to its Subscription; init creates it only when
     * absent, and enumerateBOSpecs and updateSupportedBOSpecList fill it.
     */
    private Hashtable subscriptionList;
    /**
     * Outstanding requests keyed by the cookie that addPendList makes unique; an entry leaves when
     * its acknowledgment or response arrives, when posting fails, or when waitForPendingConsumes
     * clears the table.
     */
    private Hashtable pendList;
    /**
     * Execution context that carries a MapExeContext bound to this connector's name; every
     * DtpMapService name lookup in this class passes it.
     */
    private CxExecutionContext defaultCtx;
    /**
     * Delta-support flag per business object name as given by the repository; getDeltaSupport
     * reports names missing from it as the string false.
     */
    private Hashtable deltaSupport;
    /**
     * Supported spec names stored as name-to-name entries, used as a set; it is kept in step with
     * the keys of subscriptionList.
     */
    private Hashtable supportedBOs;
    /**
     * Guarded by waitForRecoveringSubscribersSemaphore; recoverEvents waits while this count is
     * above zero.
     */
    private int subscribersInRecoveryCount = 0;
    /**
     * Sequences inbound events so that a later instance of the same business object waits for an
     * earlier one; init builds it once, as a flow-control resource or as a plain queue.
     */
    private InstanceQueue instanceQueue;
    /**
     * True when a loaded benchmark that is not in status 1 names this connector as a component;
     * init evaluates it again on each call.
     */
    private boolean benchMarking = false;
    
    /**
     * When 0, synchronizedWait blocks on the item after posting until a responder notifies it; any
     * other value makes a synchronous consume return right after posting.
     */
    public int requestTransport = 1;
                             
    /**
     * Modes for init: BOM_INIT builds monitors, specs and transport and restarts the agent, while
     * BOM_REINIT only retries the transport when messaging failed before.
     */
    public static final int BOM_REINIT = 1;
    public static final int BOM_INIT = 2;
    
    /**
     * Worker pool for inbound deliveries. It stays null when ConcurrentEventTriggeredFlows is 0,
     * and deliveries then run on the calling thread.
     */
    private ThreadPool threadPool;

    /**
     * Ceiling checked in init against maxThreadPoolSize before the pool block runs.
     */
    public static final int MAX_MAX_THREAD_POOL_SIZE = 32767;

    private int maxThreadPoolSize;
    private int numOfConsumes = 0;
    
    /**
     * Created on the first agent restart that needs it and reused afterwards.
     */
    private ActivationService activationService;
    /**
     * Set back to true each time the agent connection is established.
     */
    private boolean autoRestartAgent = true;

    /**
     * Last index returned by getNextWIPIndex; for transport code 4 setupTransport seeds it from
     * the highest stored queue index.
     */
    private int wipIndex = 0;
    /**
     * Set by resetMonitors so that the next successful activate builds the monitors again and
     * clears it.
     */
    private boolean doneResetMonitors = false;
    public static final int VECTOR_SIZE = 10;
    public static final String TRUE = "true";
    private static final String DELIVERYTRANSPORT = "DeliveryTransport";
    private static final String REQUESTTRANSPORT = "RequestTransport";
    private static final String RETRIEVE_VERB = "Retrieve";
    private static final String DELETE_VERB = "Delete";
    private static final String BOOLEAN_FALSE = "false";
    private static final String SUBSCRIPTION_DELIVERY =
        "Subscription_Delivery";
    private static final String CONSUME = "Consume";
    private static final String DELIVERBUSOBJ = "DeliverBusObj";
    // Test Collaboration related instance variables
    private boolean testCollabConfigured = false;
    /**
     * Created in initDone only when a test collaboration is configured; sendConsumeToCollab routes
     * the name Cx_TestCollaboration to it.
     */
    private ConfigureTestCollab newTestCollab = null;
    /**
     * Set when construction fails for a reason other than the transport. Afterwards activate,
     * deactivate and suspend only log fatalinitError, and the agent commands log a warning instead
     * of calling the agent.
     */
    private boolean fatalerrorEncountered = false;
    /**
     * Written by lockConnectorState under memoryCheckSemaphore. While it is true the scheduler
     * does not start or resume the connector itself and hands it to MemoryCheckThread instead.
     */
    public volatile boolean connectorStateLock = false;

    /**
     * True from construction until initDone gets past its fatal and messaging check.
     */
    private boolean isBooting = true;
    /**
     * Set by setupTransport when the transport throws and cleared when it succeeds;
     * reinitializeConnector retries the transport only while it is set.
     */
    private boolean messagingInitFailed = false;
    /**
     * Text of the construction failure, repeated in the messages of later state and agent
     * requests.
     */
    private String fatalinitError;

    // agent pause data members - see appropriate methods
    public static final String AGENT_PAUSE_OWNER_FC =
        new String("FlowControl");
    /**
     * The three pause-owner keys are compared by identity in addAgentPauseOwner and
     * remAgentPauseOwner; new String makes each a distinct object, so only these constants are
     * accepted as owners.
     */
    public static final String AGENT_PAUSE_OWNER_MC =
        new String("MemoryChecker");
    public static final String AGENT_PAUSE_OWNER_SCHED =
        new String("Scheduler");

    /**
     * Owners currently holding the agent paused, stored with key equal to value. The agent may
     * resume only while the map is empty, and callers lock the map itself around each change.
     */
    private HashMap m_AgentPauseOwners = new HashMap();

    // helpers for controller input queue
    FCSQueDescriptor m_QueDesc;
    /**
     * Queues that accepted a resubmitted event in checkResubmitAllowed; resubmitEvent releases
     * them on failure and always clears the list when it finishes.
     */
    CxVector m_ResubmittedWIPQueues = new CxVector();

    private ReposConnector myConfig;
    /**
     * Current connection state object. Transitions are delegated to it, and its class
     * (PausedState, RecoveringState) decides the boot and admin behaviour below.
     */
    private ConnState myState;
    /**
     * Keeps receive-inbound requests; deliverSubscription asks it for the requests that match each
     * incoming event.
     */
    private ReceiveInboundManager rcvMgr;
    /**
     * Keys (name \004 verb) already posted to the agent as subscriptions. The set's add serves as
     * a test-and-set so each pair is posted once, and the set is cleared on every new agent
     * connection.
     */
    private Set agentSubscriptionInfo;
    /**
     * Keys subscribed for receive-inbound requests; postCancelSub leaves these subscriptions in
     * place at the agent.
     */
    private Set pendingRecvInboundEvent;
    private GroupMonitor subscriptionsMonitor;
    private GroupMonitor requestsMonitor;
    private GroupMonitor eventsMonitor;
    private StringMonitor startTimeMonitor;
    /**
     * Lock for requestsMonitor updates; the constructor assigns it at its very end.
     */
    private Object updateRequestSemaphore;
    /**
     * Guards connectedToAgent and agentAtLeastUpOneTime. Posting threads wait on it for the agent,
     * and wakeupWaitingCollabs notifies all of them.
     */
    private Object waitUntilConnectedSemaphore = new Object();
    /**
     * Lock shared by the scheduler callbacks and lockConnectorState, so a check of the state lock
     * and the scheduled transition that follows it do not interleave with a lock change.
     */
    public Integer memoryCheckSemaphore = new Integer(0);

    /**
     * Zero-length array used only as the monitor for subscribersInRecoveryCount and its wait and
     * notify.
     */
    private byte [] waitForRecoveringSubscribersSemaphore = new byte[0];

    /**
     * connectedToAgent tracks the current agent link. agentAtLeastUpOneTime turns true on the
     * first connection and is never reset, and it decides whether a request on a down link waits
     * or fails.
     */
    private boolean connectedToAgent = false;
    private boolean agentAtLeastUpOneTime = false;

    /**
     * Performance trace level per business object name, recorded from subscription items; names
     * never recorded read as 0 in getBOPerftracelevel.
     */
    private CxHashMap perfHashMap = new CxHashMap(7);
    
    // benchmark integration
    protected ReposBenchMark            benchConfig;
    /**
     * Benchmark and component chosen by checkBenchmarkSetup; configureBenchProperties and the
     * other benchmark methods read them.
     */
    protected ReposBenchComponent       benchComponentConfig;
    protected BenchCoordinator          theCoordinator;
    protected BenchSourceObjectCreator  workloadGenerator;
    protected ConnectorBenchmarkWorkerThread  benchmarkWorkerThread;  

    /**
     * True for a BusinessObjectThroughputBenchMark. The delivery and acknowledgment paths then add
     * to benchNumObjectsProcessed instead of delivering, fully so when no mapping is required.
     */
    protected boolean                   bench_botm;
    protected boolean                   benchGenerateBO;
    /**
     * Running total of objects handled during a benchmark, sampled by getSample.
     */
    private double                     benchNumObjectsProcessed;
    /**
     * Totals recorded by getSample, which unsync sends to the coordinator.
     */
    private ArrayList                   benchSamples;
    private Thread                      samplingThread;
    /**
     * From the BenchMapped property. When false, subscription deliveries return right after
     * counting and mapping is skipped.
     */
    private boolean                     benchMappingRequired;
    /**
     * GenericToApp makes this connector the workload generator; any other value, by default
     * AppToGeneric, makes it a sampler.
     */
    private String                      objectMapDirection;
    protected int                       benchTraceLevel;
    
    /**
     * Proxy of the bench admin object registered with the ORB in configureBenchProperties.
     */
    private IBenchAdmin                 benchAdminProxy;

    // default thread linger time
    private static final int THREAD_LINGER_DEFAULT = 0;
    /**
     * Value from Engine.getStartTime, read once in the constructor and appended by addPendList to
     * every pending cookie.
     */
    private String SERVER_START_TIME = null;

    
    /**
     * Builds the queue names and the configuration, then runs init(BOM_INIT) and picks the
     * starting state from the outcome. When init completes without a transport failure the
     * connector enters RecoveringState; a transport failure leads to PausedState (or, if init
     * returned, only a domain-state record); any other throwable sets fatalerrorEncountered and
     * enters InactiveState.
     */
    public BusObjManager(ReposConnector connectorConfig) {
        myConfig = connectorConfig;
        connectorName = connectorConfig.getEntityName();
        connEndConfig = new ControllerEndConfig(this, connectorConfig);
        rcvMgr = new ReceiveInboundManager(this);

        // Synchronized wrappers, since addAgentSubscriptionInfo uses the result of add as an
        // atomic check that a key is new before posting it.
        agentSubscriptionInfo =
            Collections.synchronizedSet(new HashSet());
        pendingRecvInboundEvent =
            Collections.synchronizedSet(new HashSet());
        
        if (connEndConfig.isTraceEnabled()) {
            trace("ConnectorController");
        }

        // Example: connector Orders on server ICS gives ListenQ AP/Orders/ICS and SendQ
        // IC/ICS/Orders.
        StringBuffer tmpBuf =
            new StringBuffer("AP/").append(connectorName)
                                   .append("/").append(InterchangeServerMain.getServerName());
        ListenQ = tmpBuf.toString();
        tmpBuf = new StringBuffer("IC/").append(InterchangeServerMain.getServerName())
                                           .append("/").append(connectorName);
        SendQ = tmpBuf.toString();

        connectorVersion = connectorConfig.getEntityVersion();
        // Starting pool size from the built-in default; init replaces it with the connector's
        // ConcurrentEventTriggeredFlows property.
        maxThreadPoolSize = 
                     Integer.parseInt(ConnectorConstants.getDefaultValue(
                                                  "ConcurrentEventTriggeredFlows"));

        // start off in Unavailable state
        myState = new UnavailableState(this);

        // set bom domain state and set connector state
        // to 'starting up'

        bomDomainState = new BOMDomainState(connectorConfig, this);
        // The starting domain state is recorded before init, so a failure below is reported over a
        // known state.
        setDomainState(14233,   // type
                       0,       // status
                       5,       // state
                       null);   // error data
                       
        // Save server Start time
       	EngineGlobals.getEngine();
       	// Read once here; every cookie made by addPendList carries this value.
       	SERVER_START_TIME = Engine.getStartTime();

        // start initialization (will try to connect to agent)

        try {
            // init can throw from setupTransport, with messagingInitFailed already set, or from
            // any other step; the catch below tells the two apart by that flag.
            init(BOM_INIT);

            // check if agent connection succeeded
  
            if (messagingInitFailed) {
                // This branch records the messaging failure without any transition; myState keeps
                // what init set.
                CxVector errData = new CxVector(1);
                errData.addElement(CxContext.msgs.getMsg(14000));
                
                bomDomainState.setControllerStatus(8);
                setDomainState(14001,  // type
                               8,      // status
                               5,      // state
                               errData);  // error data
            } else {
		        // connected to server/agent
		        // isBooting is set to true, goto recovery state
                bomDomainState.setControllerStatus(12);
                // A good init always leads into RecoveringState; initDone then recovers events and
                // applies the configured status.
                setDomainState(12, null,
                               CxContext.msgs.generateMsg(14315, CxMsgFormat.XRD_INFO));
            	myState = new RecoveringState(this);
            }
        } catch (Throwable t) { // caught unknown exception or error
        
            // A transport failure during init is not fatal: the connector waits paused, and a
            // BOM_REINIT call retries setupTransport because messagingInitFailed stays set.
            if (messagingInitFailed) {
                CxVector errData = new CxVector(1);
                errData.addElement(CxContext.msgs.getMsg(14000));
                
                bomDomainState.setControllerStatus(8);
                setDomainState(14001,  // type
                               8,      // status
                               5,      // state
                               errData);  // error data
                               
		        // stay in PAUSED state
                myState = new PausedState(this);               
            } else {
                // fatal time here
                
                fatalerrorEncountered = true;
                
                // InterchangeExceptions supply a formatted message; any other throwable falls back
                // to toString.
                if (t instanceof InterchangeExceptions)
                    fatalinitError = ((InterchangeExceptions) t).getMessage();
                else
                    fatalinitError = t.toString();
                    
                CxVector errData = new CxVector(1);
                errData.addElement(fatalinitError);
                
                bomDomainState.setControllerStatus(6);
                setDomainState(14001,  // type
                               6,      // status
                               6,      // state
                               errData);  // error data
                // InactiveState together with fatalerrorEncountered makes later admin requests log
                // fatalinitError and return.
                myState = new InactiveState(this);               
            }     
        }         
         
        // int[1] is used purely as a monitor object for updateRequestsMonitor.
        updateRequestSemaphore = new int[1];
    }

    /**
     * Initializes the controller; mode is BOM_INIT or BOM_REINIT.
     **/
    public void init (int mode) throws InterchangeExceptions {


        // Tables are created only when absent, so a BOM_REINIT keeps existing subscriptions and
        // pending requests.
        if(subscriptionList == null)
            subscriptionList = new Hashtable();

        if(pendList == null)
            pendList = new Hashtable();

        if(deltaSupport == null)
            deltaSupport = new Hashtable();

        // Statistics and their start time are created once and survive reinitialisation.
        if (theStats == null)
        {
            theStats = new ConnStatistics();
            theStats.setStartTimeNow();
        }

        // Evaluated again on each call; checkBenchmarkSetup also stores the matching benchmark and
        // component as a side effect.
        benchMarking = checkBenchmarkSetup(myConfig);
        
        //For Test Collaboration
        testCollabConfigured = ConfigureTestCollab.
            checkForCollabConfiguredProperty(myConfig);
        
        // Replaces the table created above with the repository's delta-support map.
        enumerateDeltaSupport(myConfig);

        // This clamp acts on the value held before the pool block; that block reassigns
        // maxThreadPoolSize from the connector property.
        if (maxThreadPoolSize > MAX_MAX_THREAD_POOL_SIZE) {
            maxThreadPoolSize = MAX_MAX_THREAD_POOL_SIZE;
        }

	//Initialize ThreadPool only if THREADPOOLSIZE is not set to 0

	    if(threadPool == null) {
	        // Pool size comes from ConcurrentEventTriggeredFlows: 0 builds no pool, a negative
	        // value falls back to the built-in default, and a positive value is used as given.
	        // Example: -1 becomes the default, 0 leaves threadPool null.
	        if (connEndConfig != null) {
	            maxThreadPoolSize =
                    Integer.parseInt
                    (connEndConfig.getProperty("ConcurrentEventTriggeredFlows"));
                if (maxThreadPoolSize == 0) {
                     maxThreadPoolSize = 0;
                } else if (maxThreadPoolSize < 0) {
                     maxThreadPoolSize = Integer.parseInt(
                             ConnectorConstants.getDefaultValue(
                                           "ConcurrentEventTriggeredFlows"));
                }                     
	        }
	        else {
	            maxThreadPoolSize = Integer.parseInt(
                      ConnectorConstants.getDefaultValue(
                          "ConcurrentEventTriggeredFlows"));
	        }
		// The server-wide Performance setting is read first and the connector property overrides
		// it when it parses; missing or unparsable values are ignored and keep the previous value.
		int threadPoolLingeringTime = 0;
		try {
		    threadPoolLingeringTime = Integer.parseInt(CxContext.config.getAttrValue("Performance", "ThreadPoolLingeringTime"));
		} catch (Exception e) {
		   // just ignore and continue
		}

		try {
		    threadPoolLingeringTime = Integer.parseInt(connEndConfig.getProperty("ThreadPoolLingeringTime"));
		} catch (Exception e) {
		    // just ignore and continue
		}

		// Negative linger times are raised to 0 before the pool is built.
		if(threadPoolLingeringTime < 0)
		    threadPoolLingeringTime = 0;

		if(connEndConfig.isTraceEnabled()) {
		    trace("using ThreadPoolLingeringTime value " + threadPoolLingeringTime);
		}

		// The pool runs from 1 to maxThreadPoolSize threads; with no pool,
		// doWorkForDeliveryOfEvents delivers on the caller's thread.
		if(maxThreadPoolSize != 0) {

            threadPool = new ThreadPool(connectorName + "ThreadPool", 1, maxThreadPoolSize, -1L, threadPoolLingeringTime);                                
        	    
		}
	    }

        // Created once; DtpMapService lookups use it to resolve map names for this connector.
        if (defaultCtx == null) {
            MapExeContext mapCtx = new MapExeContext();
            mapCtx.setConnName(getName());
            defaultCtx = new CxExecutionContext();
            defaultCtx.setContext("MAPCONTEXT", mapCtx);
        }

        // Any other mode value skips both branches but still builds the instance queue and
        // benchmark setup below.
        switch(mode) {
        case BOM_REINIT:
            reinitializeConnector();
            break;

        case BOM_INIT:
            // Full setup of monitors, specs and transport, then the controller is marked
            // unavailable and the activation service is asked to start the agent. A failed restart
            // is only logged, while a transport failure from initializeConnector propagates to the
            // constructor.
            initializeConnector();
            myState = new UnavailableState(this);
            bomDomainState.setControllerStatus(10);
            setDomainState(14235,  // type
                           11,     // status
                           5,      // state
                           null);  // error data
            try {
                restartConnectorAgent();
            } catch (InterchangeExceptions iex) {
            	CxContext.log.logMsg(iex.getMessage());
		    }
            break;

        }

      // Built once per controller. With flow control enabled it is created through the FCS factory
      // from a descriptor holding a capacity, blocking mode, a wake-up threshold and an event
      // reader bound to the delivery transport.
      if (instanceQueue == null) {
         Object[] createArgs = new Object[1];         
         
         // Is flow control configured?
                  
         if ( ((Boolean) FCSConstants.FLOWCONTROL_ENABLED.readCFGVal()).booleanValue()) { 
            
            // Resource name is the connector name plus _iqbuf; the queue's create arguments carry
            // the connector name.
            m_QueDesc = new FCSQueDescriptor(getFCSResourceName());
            m_QueDesc.setQueClass("InstanceQueue");
            createArgs[0] = connectorName;
            m_QueDesc.setCreateArgs(createArgs);
                           
            // Capacity starts at the flow-control default and is replaced by the
            // MAX_EVENT_CAPACITY connector property. A non-numeric value is ignored silently and a
            // missing property is logged; both keep the default and log a warning.
            int max_queue_capacity = ((Integer) 
                FCSConstants.CONNDEFEVENTCAPACITY.readCFGVal()).intValue();
            String capacityErrMsg = "";
            boolean usingDefault = true;
            
            try {
               max_queue_capacity = Integer.parseInt(connEndConfig.getProperty(FCSConstants.MAX_EVENT_CAPACITY.getName()));
               usingDefault = false;
               
            } catch ( NumberFormatException nfe ) {
            } catch (ConnectorPropertyNotFound cpne) {
               CxContext.log.logMsg(cpne);
            } finally {
               
               if ( usingDefault ) {
                  CxContext.log.logMsg(
                  2,
                  connectorName,
                  CxContext.msgs.generateMsg(
                     46012,
                     CxMsgFormat.XRD_WARNING,
                     FCSConstants.MAX_EVENT_CAPACITY.getName(),
                     FCSConstants.CONNDEFEVENTCAPACITY.readCFGVal().toString(),
                     m_QueDesc.toString()
                  )
               );
               }
                
               // In the finally, so the descriptor gets a depth on every path before the queue is
               // created.
               m_QueDesc.setMaxDepth(max_queue_capacity);
            }
            
            m_QueDesc.setMode("Blocking");
            
            double wakeUpThreshold = ((Double)
                FCSConstants.CONTROLLER_WAKEUP_THRESHOLD.
                readCFGVal()).doubleValue();
            
            m_QueDesc.setThresh(wakeUpThreshold);
            BOMEventReader bResourceEventReader;
            
            // Transport code 0 reads events through the message driver and its session; every
            // other transport reads through this controller.
            if (getDeliveryTransportType() == 0) {
                bResourceEventReader = new BOMEventReader(theMsgDrv, connectorName, getSessionHdl());
                
            }
            else {
                bResourceEventReader = new BOMEventReader(this, connectorName);
                
            }
            
            m_QueDesc.setEventRdr(bResourceEventReader);
            m_QueDesc.setStateListener(this);
            try {
                // The reader is bound to the queue only after creation succeeds. On FCSException
                // the error is logged and rethrown, leaving instanceQueue null so a later init
                // tries again.
                instanceQueue = 
                    (InstanceQueue)FCSQueFactory.getQueFactory().createFCSResource(m_QueDesc);
                    bResourceEventReader.setInstanceQue(this);
                    CxContext.log.logMsg(
                        2,
                        connectorName,  
                        CxContext.msgs.generateMsg(
                            14327,
                            CxMsgFormat.XRD_INFO,
                            m_QueDesc.getName()
                        )
                     );
                           
            } catch ( FCSException fcs ) {
               CxContext.log.logMsg(2,connectorName,FCSErrList.GetEx.getErr(
                   FCSErrList.FCS_ERROR_16,
                   new String[] { fcs.getMessage() }
               ));
               
               throw fcs;
            }
                      
         } else {
            // Without flow control a plain InstanceQueue keyed by the connector name is used, and
            // m_QueDesc stays unset.
            instanceQueue = new InstanceQueue(connectorName);
            CxContext.log.logMsg(
                2,
                connectorName,
                CxContext.msgs.generateMsg(
                    46024,
                    CxMsgFormat.XRD_INFO,
                    connectorName
                )
            );
            
         }
      }

        // Benchmark setup runs last, once the instance queue exists.
        if (benchMarking) {
            configureBenchProperties(null);
        }
    } // end init method

    /**
     *
     * initializeConnector() sets up the monitors, the business object
     * specs and the transport.
     *
     **/
    private void initializeConnector() throws InterchangeExceptions {
	    //Initialize all Monitors except ConnStartTime & ConnUpTime
        initMonitors();
        // Loads every supported spec into subscriptionList and supportedBOs; a spec missing from
        // the directory throws and stops init before the transport is set up.
        enumerateBOSpecs(myConfig);        
        setupTransport();
    }

    /**
     *
     * reinitializeConnector() sets up the transport again if the
     * messaging initialization had failed.
     * The monitors are not reinitialized unlike in initializeConnector().
     *
     **/
    private void reinitializeConnector() throws InterchangeExceptions {
        // Monitors and specs are kept; only a transport that failed before is tried again.
        if (messagingInitFailed)
            setupTransport();
    }

    /*
     * Method to initialize all required mbean monitors except the time-oriented ones (startime and uptime).
     */
    private void initMonitors() {

	    // Group monitors hang off the controller identity. If either cannot be created, both are
	    // nulled and the rest of the setup, including the indirect monitors, is skipped.
	    try {
	
	        subscriptionsMonitor =
	            (GroupMonitor)bomDomainState.myControllerIdentity.
	                     addMonitor("ConnSubscriptions", true, 0);
	   
	        eventsMonitor =
	            (GroupMonitor)bomDomainState.myControllerIdentity.
	                             addMonitor("ConnEventsRetrieved", true, 0);
	
	        initAgentMonitors();
	 
	    } catch (InvalidMonitorTypeException e) {
	
	        subscriptionsMonitor = null;
	        eventsMonitor = null;	
	        CxContext.log.logMsg(CxContext.msgs.generateMsg
	            (26014, CxMsgFormat.XRD_INFO, connectorName, e.getMessage()));
	        return;
	    }

	    // populate subscriptionsMonitor
	    Subscription subscData;
	    // One subscription monitor per item and one event counter per subject name not yet present
	    // are seeded from the current subscriptions.
	    Enumeration subscDataList = getAllSubscriptions();
	    while(subscDataList.hasMoreElements()) {
		
	        subscData = (Subscription)subscDataList.nextElement();
	        Enumeration items = subscData.getSubscriptionItemList();
	        while (items.hasMoreElements()) {
	
	            SubscriptionItem subscItem = (SubscriptionItem)items.nextElement();
	            String objectType = subscItem.getSubjectName();
	            addSubscriptionMonitor(subscItem);
		
	            // populate eventsMonitor
	            if (eventsMonitor.value.get(objectType) == null) {
	                GroupMonitor groupMon = new GroupMonitor(objectType);
	                groupMon.value.put("ConnEventsBusObjName",
	                    new StringMonitor("ConnEventsBusObjName", objectType));
	                groupMon.value.put("ConnEventsNum", new IntMonitor("ConnEventsNum", 0));
	                eventsMonitor.value.put(objectType, groupMon);
	            }
	        }
	    }

	    // A failure to create the requests monitor is ignored and leaves requestsMonitor as it
	    // was.
	    try {
	        requestsMonitor = (GroupMonitor)bomDomainState.myControllerIdentity.
	            addMonitor("ConnRequestsProc", true, 0);		
	    } catch (InvalidMonitorTypeException e) {
	    }
	
	    // Add indirectGet monitors
	    bomDomainState.myControllerIdentity.addIndirectGetMonitor("TotalBusObjSentStat",
	        "getNumTotBusObjSent");
	    
	    bomDomainState.myControllerIdentity.
	                     addIndirectGetMonitor("TotalBusObjRcvdStat", "getNumTotBusObjRcv");
	
	    bomDomainState.myControllerIdentity.addIndirectGetMonitor("totalBusObjSent",
	        "getNumTotBusObjSentPersist");
	    
	    bomDomainState.myControllerIdentity.
	                     addIndirectGetMonitor("totalBusObjRcvd", "getNumTotBusObjRcvPersist");
	
        // Each indirect monitor pairs a monitor name with a getter name; resetMonitors removes the
        // same names again.
        bomDomainState.myControllerIdentity.addIndirectGetMonitor(
            "ConnNumOfBufferedEvents", "getEventsInBuf");
        bomDomainState.myControllerIdentity.addIndirectGetMonitor(
            "ConnMaxEventCapacity","getMaxEventsInBuf");
        bomDomainState.myControllerIdentity.addIndirectGetMonitor(
            "ConnBlockedStatus","getIsBlocked");
        bomDomainState.myControllerIdentity.addIndirectGetMonitor(
            "ConnNumOfReposEvents","getEventsInRepos");
	}

    /**
     * Adds the start-time and up-time monitors on each established agent connection;
     * connectionDropped removes them again.
     */
    private void initTimeMonitors(){

        Date currentDate = new Date();
        // The pattern gives year.month.day, two spaces, 24-hour time, two spaces, a comma and the
        // time zone.
        SimpleDateFormat DateFormat = new SimpleDateFormat ("yyyy.MM.dd  HH:mm:ss  , z");

	    startTimeMonitor = new StringMonitor("ConnStartTime",DateFormat.format(currentDate));
        bomDomainState.myControllerIdentity.addMonitor("ConnStartTime",startTimeMonitor);    
        bomDomainState.myControllerIdentity.addMonitor(
            "ConnUpTime",
             new IndirectGetMonitor("ConnUpTime",
                               "getUpTime"));
    }

    /**
     * Registered by initMonitors and removed by resetMonitors like the other agent-level monitors.
     */
    private void initAgentMonitors() {
        // Installs the ParallelAgentMonitor monitor
        bomDomainState.myControllerIdentity.addMonitor(
            "ParallelAgentMonitor",
            new IndirectGetMonitor("ParallelAgentMonitor",
                  "getParallelAgentMonitors"));
    }

    /**
     * Zeroes the event and request counters in place but removes the time, agent and indirect
     * monitors outright, then sets doneResetMonitors so the next activate rebuilds them.
     */
    private void resetMonitors() {
	
        // reset events monitors
        Enumeration objType = eventsMonitor.value.keys();
        while (objType.hasMoreElements()) {
	    
            GroupMonitor groupMon = (GroupMonitor)eventsMonitor.value.get(objType.nextElement());
	    
            if (groupMon != null) {
	    
                IntMonitor intMon = (IntMonitor)groupMon.value.get("ConnEventsNum");
	    
                if (intMon != null)
                    intMon.value = 0;
            }
        } // end eventsMonitor while
	
        // reset ConnStartTime
        bomDomainState.myControllerIdentity.removeMonitor("ConnStartTime");
	
        // reset ConnUpTime
        bomDomainState.myControllerIdentity.removeMonitor("ConnUpTime");

        bomDomainState.myControllerIdentity.removeMonitor("ParallelAgentMonitor");
	
        // reset requests monitors
        Enumeration boType = requestsMonitor.value.keys();
        while (boType.hasMoreElements()) {
	    
            GroupMonitor groupMon = (GroupMonitor)requestsMonitor.value.get(boType.nextElement());
	    
            if (groupMon != null) {
	    
                IntMonitor intMon = (IntMonitor)groupMon.value.get("ConnRequestsNum");
	    
                if (intMon != null)
                    intMon.value = 0;
            }
        } // end requestsMonitor while

        // REmove indirectGet monitors
        bomDomainState.myControllerIdentity.removeMonitor("TotalBusObjSentStat");
        bomDomainState.myControllerIdentity.removeMonitor("TotalBusObjRcvdStat");
        bomDomainState.myControllerIdentity.removeMonitor("totalBusObjSent");
        bomDomainState.myControllerIdentity.removeMonitor("totalBusObjRcvd");

        bomDomainState.myControllerIdentity.removeMonitor("ConnNumOfBufferedEvents");
        bomDomainState.myControllerIdentity.removeMonitor("ConnMaxEventCapacity");
        bomDomainState.myControllerIdentity.removeMonitor("ConnBlockedStatus");
        bomDomainState.myControllerIdentity.removeMonitor("ConnNumOfReposEvents");


        doneResetMonitors = true;

    }

    public String getApplicationName( ) {
        return bomDomainState.getApplicationName();
    }
	
    /**
     * Counts consumes per business object name: the first creates a group monitor starting at 1
     * and later ones increment it, all under updateRequestSemaphore so concurrent consumes neither
     * lose counts nor create the group twice. The group is named with the first verb seen, but it
     * is keyed by the name alone.
     */
    private void updateRequestsMonitor(BusinessObject bo) {
        String boName = bo.getName();
        synchronized(updateRequestSemaphore) {
            GroupMonitor groupMon = (GroupMonitor)requestsMonitor.value.get(boName);
            if (groupMon == null) {
                GroupMonitor newGroupMon = new GroupMonitor(boName + bo.getVerb());
                requestsMonitor.value.put(boName, newGroupMon);
                newGroupMon.value.put("ConnRequestsBusObjName",
                    new StringMonitor("ConnRequestsBusObjName", boName));
                newGroupMon.value.put("ConnRequestsNum",
                    new IntMonitor("ConnRequestsNum", 1));
            } else {
                ((IntMonitor)groupMon.value.get("ConnRequestsNum")).value++;
            }
        }
    }

    // Method to update eventsMonitor.

    private void updateEventsMonitor(BusinessObject bo) {
        // Increments the event count only for names already in eventsMonitor; unknown names are
        // ignored.
        String boName = bo.getName();
        GroupMonitor groupMon = (GroupMonitor)eventsMonitor.value.get(boName);
        if (groupMon == null)
            return;
        else
            ((IntMonitor)groupMon.value.get("ConnEventsNum")).value++;
    }

    /**
     * Creates the transport manager once, opens the agent and request sessions on it, starts
     * accepting connections and, for transport code 0, keeps the exported message driver. A
     * TransportException sets messagingInitFailed and is rethrown; success clears it. refresh
     * nulls srvTransportManager first so a new one is built.
     */
    private void setupTransport() throws InterchangeExceptions {
        if (connEndConfig.isTraceEnabled()) {
            trace("setupTransport");
        }

        int eventDeliveryTransport = getDeliveryTransportType();

        try {

            if (srvTransportManager == null) {
                srvTransportManager = new ServerTransportManager(this, this,
                        eventDeliveryTransport, false);
            }
            agentProxy = srvTransportManager.getClientProxy();
            agentProxy.createSession();

            requestProxy = srvTransportManager.getRequestProxy();
            requestProxy.createSession();

            srvTransportManager.startAcceptConnections();
            recoveryProxy = srvTransportManager.getRecoveryProxy();

            if (eventDeliveryTransport == 0) {
                theMsgDrv = (MsgDrvInterface) srvTransportManager.getDeliveryExportedObject();
            }

            messagingInitFailed = false;
        } catch (TransportException e) {
            messagingInitFailed = true;
            throw e;
        }

        // if in WIP mode, fetch the highest queue index to continue from
        if (eventDeliveryTransport == 4) {
            // The WIP index resumes from the highest stored queue index for this connector; a read
            // failure is logged and the index keeps its previous value.
            try {
                PersistentBusinessObject theFetcher = new PersistentBusinessObject("CxWIPObjects");
                wipIndex = theFetcher.getHighestQueueIndex(getName());
            } catch (PersistentBusinessObjectException e) {
                CxExceptionObject theExceptObj = CxContext.msgs.generateMsg(
                        this.getClass().getName() + " : Unable to get "
                        + " WIP index " + e.toString(), CxMsgFormat.XRD_ERROR);
                CxContext.log.logMsg(theExceptObj);
            }
        }
    }

    // Utility function to get messageNumbers for inbound and outbound msgs
    public int getNextWIPIndex() {
        // Indices run from 1 to Integer.MAX_VALUE - 1. When the counter reaches MAX_VALUE - 1 a
        // warning is logged and it wraps, so that call returns 1; otherwise wipIndex 5 returns 6.
        // The lock on this keeps concurrent callers from getting the same index.
        synchronized (this) {
            if (wipIndex == (Integer.MAX_VALUE - 1)) {
                // this may seem a small number, but the fastest time to
                // send a message to the queue manager is 1 ms. to overflow the
                // index will require 2147483647 ms. which translates to 24.86 days
                // of continuous running under absolute peak performance.
                logMsg(CxContext.msgs.generateMsg(1712, CxMsgFormat.XRD_WARNING, getName()));
                wipIndex = 0;
            }
            return ++wipIndex;
        }
    }

    /**
     * Writes under this connector's name and the ConnectorController component.
     */
    public void trace(String argString) {
        CxContext.trace.write(connectorName, "ConnectorController", "   ", argString);
    }

    /**
     * Returns the interchange repository configuration settings for this connector.
     *
     * @return An interchange repository configuration entity for this connector.
     */
    protected ReposConnector getReposConfig() {
        return myConfig;
    }

    /**
     * Rebuilds supportedBOs from scratch and adds a Subscription for each supported spec, built
     * with the inverse of the repository's isMapped flag. The first name missing from the spec
     * directory throws, leaving the tables partly filled.
     */
    private void enumerateBOSpecs(ReposConnector argContConfig)
            throws BusObjSpecNameNotFoundException, RepositoryException {
        boolean doTrace = connEndConfig.isTraceEnabled();

        // Initialize the table
        supportedBOs = new Hashtable();

        if (doTrace) {
            trace("enumerateBOSpecs");
        }

        // Loop through the BO "bag" for this Connector and load each one
        // in turn. Then, subscribe to that BO.
        Enumeration boElems = argContConfig.getSupportedBusObjSpecs();
        while (boElems.hasMoreElements()) {
            Object boSpecName = boElems.nextElement();
            Object aBOSpec = CxContext.getSpecDir().find((String) boSpecName);

            if (aBOSpec == null) {
                throw new BusObjSpecNameNotFoundException(CxContext.msgs.generateMsg(63, CxMsgFormat.XRD_ERROR, (String) boSpecName));
            }

            // Pass the wrapper to subscription
            Subscription aSub = new Subscription((BusObjSpec) aBOSpec, !(argContConfig.isMapped((String) boSpecName)));
            addSubscriptionList(((BusObjSpec) aBOSpec).getName(), aSub);

            // Register support for this BOSpec
            supportedBOs.put(boSpecName, boSpecName);

            if (doTrace) {
                trace("Loaded BOSpec: " + ((BusObjSpec) aBOSpec).getName());
            }
        }
    }

    public Hashtable getSupportedBOs() {
        return supportedBOs;
    }

    // Cache the repository info for endpoint delta support
    private void enumerateDeltaSupport(ReposConnector argContConfig) {
        if (connEndConfig.isTraceEnabled()) {
            trace("enumerateDeltaSupport");
        }
        // The repository map is stored as given; getDeltaSupport treats names absent from it as
        // false.
        deltaSupport = argContConfig.getDeltaSupports();
    }

    /**
     * Scans the engine's loaded benchmarks, skipping those with status 1, and takes the first one
     * with a component for this connector's name and repository type. Returns false when the
     * engine cannot be found, no benchmarks are listed or none matches; on a match it stores the
     * benchmark and component.
     */
    private boolean checkBenchmarkSetup(ReposConnector argContConfig) {
        Enumeration elems = null;
        int compType = 0;
        ReposBenchMark testBenchMark = null;
        ReposBenchComponent testBenchComponent = null;
        CxExceptionObject logmsg = null;
        String compName = null;
        Engine theEngine = EngineGlobals.getEngine();
        try {
            elems = theEngine.getLoadedBenchmarks();
        } catch (CxEngineObjectNotFound ex) {
            logmsg = CxContext.msgs.generateMsg(45139, CxMsgFormat.XRD_ERROR, getName(),
                    "Cannot find Engine Object");
            CxContext.log.logMsg(logmsg);
            elems = null;
        }
        if (elems == null) {
            return false;
        }
        compName = getName();

        // get the associated business object type from the controller.
        compType = argContConfig.getReposObjType();


        while (elems.hasMoreElements()) {

            testBenchMark = (ReposBenchMark) elems.nextElement();

            if (testBenchMark.getStatus() == 1) {
                continue;
            }
            testBenchComponent = testBenchMark.getComponent(compName, compType);

            if (testBenchComponent != null) {
                break;
            }
        }
        if (testBenchComponent == null) {
            return false;
        }
        this.benchConfig = testBenchMark;
        this.benchComponentConfig = testBenchComponent;
        return true;
    }

    /**
     * Initialization of the controller has been completed.  If the test collaboration
     * has not been disabled (i.e. testCollabConfigured is true, then the test collaboration
     * proxy for the controller can be started, in order for tests to be run from the
     * administrative tool. <p>
     *
     * Using the controllers administrative interface the controller can be activated
     * and deactivated.  Once the controller is actually active, the controller's
     * agent proxy can be started, thus making the controller truly active.
     */
    public void initDone() throws InterchangeExceptions {
        // Starts the test collaboration when configured, then completes the boot that the
        // constructor began.
        boolean doTrace = connEndConfig.isTraceEnabled();

        if (doTrace) {
            trace("initDone");
        }

        // The test collaboration starts even after a failed init, because this check comes before
        // the fatal-error return.
        if (testCollabConfigured) {
            newTestCollab = new ConfigureTestCollab(this);
            newTestCollab.startTestCollab();
            if (doTrace) {
                trace("TestCollaboration=" + testCollabConfigured);
            }
        }

        // After a fatal or messaging failure the connector stays in the state the constructor
        // chose, and isBooting stays true.
        if (fatalerrorEncountered || messagingInitFailed) {
            return;
        }

        isBooting = false;
        // If booting is complete, get the desired domain state of the connector
        // from the repository, and transition to it
        try {
            // A paused boot suspends messaging. A recovering boot first replays recoverable
            // events, then tells the message driver (code 0) or the transport manager (code 4)
            // that init is done; a recovery failure suspends messaging and is recorded as a domain
            // error below.
            if (myState instanceof PausedState) {
                myState.suspendMessaging();

            } else if (myState instanceof RecoveringState) {
                // ask the recovery proxy to proceede
                try {
                    // will block until all recoverable msgs are complete
                    // on recoverable/non recoverable versions
                    recoverEvents();
                    // on non recoverable types, call init complete
                    if (getDeliveryTransportType() == 0) {
                        // only called for non recoverable types
                        getMsgDrv().initDone();
                    } else if (getDeliveryTransportType() == 4) {
                        srvTransportManager.initDone();
                    }
                } catch (InterchangeExceptions e) {
                    myState.suspendMessaging();
                    throw e;

                }
            }
        } catch (InterchangeExceptions e) {
            CxContext.log.logMsg(e.getMessage());
            bomDomainState.setControllerStatus(6);
            setDomainState(6, null,
                    e.getExceptionObject());
            return;
        }

        // Only a boot that is still recovering now moves on to its configured status.
        if (myState instanceof RecoveringState) {
            setConnectorBootUpState();
        }
    }

    /**
     * Maps the configured status to a state code: INACTV gives 6, PAUSED 8, ACTIVE 4, and anything
     * else 10.
     */
    private int getConnectorBootUpState() {
        int newstate = 10;  // only return this
        // if the status in the repository is unknown

        String statusStr = myConfig.getConfiguredStatus();
        if (statusStr.equals("INACTV")) {
            newstate = 6;
        } else if (statusStr.equals("PAUSED")) {
            newstate = 8;
        } else if (statusStr.equals("ACTIVE")) {
            newstate = 4;
        }
        return newstate;
    }

    /**
     * Applies the configured status through myState and records the matching domain state; a
     * failed transition is logged and recorded as status 6 instead. For ACTIVE the agent is
     * suspended again while pause owners exist, so the controller can be active while the agent
     * stays paused. An unknown status sets controller status 10 and domain state 11 with no
     * transition.
     */
    private void setConnectorBootUpState() {
        CxExceptionObject theMsgObj = null;
        String desiredstate = myConfig.getConfiguredStatus();
        if (desiredstate.equals("INACTV")) {
            try {
                myState.transition(6);
            } catch (InterchangeExceptions e) {
                CxContext.log.logMsg(e.getMessage());
                bomDomainState.setControllerStatus(6);
                setDomainState(6, null,
                        e.getExceptionObject());
                return;
            }
            bomDomainState.setControllerStatus(6);
            theMsgObj = CxContext.msgs.generateMsg(14230, CxMsgFormat.XRD_INFO);
            setDomainState(6, null, theMsgObj);

        } else if (desiredstate.equals("PAUSED")) {
            try {
                myState.transition(8);
            } catch (InterchangeExceptions e) {
                CxContext.log.logMsg(e.getMessage());
                bomDomainState.setControllerStatus(6);
                setDomainState(6, null,
                        e.getExceptionObject());
                return;
            }
            bomDomainState.setControllerStatus(8);
            theMsgObj = CxContext.msgs.generateMsg(14232, CxMsgFormat.XRD_INFO);
            setDomainState(8, null, theMsgObj);

        } else if (desiredstate.equals("ACTIVE")) {
            try {
                myState.transition(4);
                if (!canResumeAgent()) {
                    suspendConnectorAgent();
                }
            } catch (InterchangeExceptions e) {
                CxContext.log.logMsg(e.getMessage());
                bomDomainState.setControllerStatus(6);
                setDomainState(6, null,
                        e.getExceptionObject());
                return;
            }
            bomDomainState.setControllerStatus(4);
            theMsgObj = CxContext.msgs.generateMsg(14226, CxMsgFormat.XRD_INFO);
            setDomainState(4, null, theMsgObj);

        } else {
            // set controller status directly because there is no method for doing
            // this except through the transition call,a typical side effect of this design
            bomDomainState.setControllerStatus(10);
            theMsgObj = CxContext.msgs.generateMsg(14311, CxMsgFormat.XRD_INFO);
            setDomainState(11, null, theMsgObj);

        }
    }

    /**
     * Gives outstanding consumes five seconds to complete. Any delivery item
     * still pending afterwards is given a timed-out status and an exception
     * message, its waiting collaboration is notified, and the pending list
     * is cleared.
     */
    protected void waitForPendingConsumes() {
        // Gives outstanding consumes one fixed chance to finish before failing them.
        boolean doTrace = connEndConfig.isTraceEnabled();
        if (doTrace) {
            trace("waitForPendingConsumes");
        }
        {
            // Not a poll: the list is checked again once after five seconds, however many entries
            // have finished by then.
            if (pendList.size() > 0) {
                // There are outstanding consume items. We will sleep for 5 sec.

                if (doTrace) {
                    trace("Outstanding Consumes Detected. Waiting for completion.");
                }

                // An interrupt only ends the sleep early; the check below runs as usual.
                try {
                    Thread.sleep(5000);
                } catch (java.lang.InterruptedException e) {
                } // Let the thread wake up

                // Check pend list again.
                if (pendList.size() > 0) {
                    if (doTrace) {
                        trace("One or more outstanding Consumes did not complete.");
                    }

                    CxExceptionObject exc = null;
                    Enumeration e = pendList.elements();
                    while (e.hasMoreElements()) {
                        DeliveryItem anItem =
                                (DeliveryItem) e.nextElement();

                        // Synchronous callers are woken from item.wait in synchronizedWait, which
                        // sees status -6 there and fails; asynchronous sources receive the item
                        // through receiveAcknowledge.
                        if (anItem != null) {
                            // Use Time out status code to tell the collaboration that the
                            // source is inactive.
                            anItem.setStatus(-6);

                            // Add exception message.
                            exc = CxContext.msgs.generateMsg(14240, CxMsgFormat.XRD_ERROR);
                            String excMsg = exc.getFormattedMsg();
                            anItem.setExceptionMsg(excMsg);
                            if (doTrace) {
                                trace("Returning Failure status for DeliveryItem. Source: " +
                                        anItem.getSource() + " Content: " +
                                        anItem.getContent().getName());
                            }

                            if (anItem.getSynchronous()) {
                                synchronized (anItem) {
                                    anItem.notify();
                                }
                            } else {
                                anItem.getSource().receiveAcknowledge(anItem);
                            }
                        }
                    }
                }

                // Clearing also drops items whose responses might still arrive; such responses
                // later find no pending entry and are ignored. Threads waiting for the agent
                // connection are woken too.
                pendList.clear();
                wakeupWaitingCollabs();
            }
        }
    }

    /**
     * Tells each subscriber that this publisher is going inactive and removes all its subscription
     * items, cancelling the agent subscription for each business object the removal returns.
     */
    private void unsubscribeAllEvents() {
        if (connEndConfig.isTraceEnabled()) {
            trace("unsubscribeAllEvents");
        }

        Enumeration subscriptionListE = subscriptionList.elements();

        while (subscriptionListE.hasMoreElements()) {
            // Retreive the subscription
            Subscription aSubscription = (Subscription) subscriptionListE.nextElement();
            Enumeration subItemListE = aSubscription.getSubscriptionItemList();
            CxVector subItemList = new CxVector();

            // Copy the subscription items first, since the subscription is
            // modified while they are removed below.
            while (subItemListE.hasMoreElements()) {
                subItemList.addElement(subItemListE.nextElement());
            }

            // Iterate through the SubItemList, unsubscribing and removing
            // them from the actualy Subscription List.
            Enumeration cxE = subItemList.elements();

            while (cxE.hasMoreElements()) {
                SubscriptionItem aSubItem = (SubscriptionItem) cxE.nextElement();
                BusObjSubscriber anEventSubscriber = aSubItem.getSubscriber();

                // Tell the subscriber that this publisher will no longer be sending events.
                anEventSubscriber.PublisherInactive(this);

                // Remove the subscription item and cancel the subscription with the
                // business object the removal returns.
                postCancelSub(aSubscription.removeSubscriptionItem(aSubItem), aSubscription, anEventSubscriber);
            }
        }
    }

    /**
     * Receiving a request to activate this connector is equivalent to the user
     * clicking Activate in the Connector Administration tool.  In the ConnectorController,
     * this means the Connector agent proxy is contacted, and told to enter its
     * unpaused state; and any collaborations that were suspended waiting for
     * activation are released and allowed to proceed.
     */
    public void activate() {
        // Convenience form: errors are swallowed, so callers such as the scheduler cannot tell
        // whether activation failed.
        try {
            activate(null);
        } catch (InterchangeExceptions e) {
        }
    }

    /**
     * Activates the controller through myState and records the domain state, refusing while
     * recovery is running.
     */
    public void activate(CxExceptionObject userID) throws InterchangeExceptions {
        CxExceptionObject theMsgObj = null;
        boolean doRecoveryActivation = false;

        if (connEndConfig.isTraceEnabled()) {
            trace("activate");
        }
        if (myState instanceof RecoveringState) {
            // we are booting and will have to ask the recovery proxy to activate
            doRecoveryActivation = true;
        }

        // During recovery activation is refused with BOMInRecoveryException; after a fatal init it
        // is only logged and returns normally.
        if (fatalerrorEncountered || doRecoveryActivation) {
            if (doRecoveryActivation) {
                theMsgObj = CxContext.msgs.generateMsg(14316, CxMsgFormat.XRD_ERROR, "activate");
                CxContext.log.logMsg(theMsgObj);
                throw new BOMInRecoveryException(theMsgObj);
            }

            theMsgObj = CxContext.msgs.generateMsg(17120, CxMsgFormat.XRD_INFO, connectorName, fatalinitError);
            CxContext.log.logMsg(theMsgObj);
            return;
        }

        // Set state to inactive transition.
        setDomainState(2, userID,
                CxContext.msgs.generateMsg(14225, CxMsgFormat.XRD_INFO));

        // transition to new state (connect to proxy)
        try {
            // On failure the domain state matching the current controller status is restored
            // before the transition error is rethrown.
            myState.transition(4);
        } catch (InterchangeExceptions e) {
            theMsgObj =
                    CxContext.msgs.generateMsg(14302, CxMsgFormat.XRD_ERROR, connectorName,
                    e.getMessage());
            int oldState =
                    bomDomainState.getStatusOfController().getStatus();
            setDomainState(bomDomainState.getDomainStatusForConn(oldState),
                    userID, theMsgObj);
            // jam the exception represented in the connState transition to a domainState exception
            throw new InterchangeExceptions(e.getExceptionObject());
        }
        // if we transitioned successfully connect to the agent
        synchronized (m_AgentPauseOwners) {
            // Pause owners such as the scheduler, memory checker or flow control may still hold
            // the agent paused; the controller is marked active anyway and only a warning names
            // the owners.
            if (m_AgentPauseOwners.size() > 0) {
                // we're not quite active because the agent is in a pause state
                // log this fact
                theMsgObj = CxContext.msgs.generateMsg(14326, CxMsgFormat.XRD_WARNING,
                        connectorName, toStringAgentPauseOwners());
                CxContext.log.logMsg(theMsgObj);
            }
        }
        theMsgObj = CxContext.msgs.generateMsg(14226, CxMsgFormat.XRD_INFO);
        setDomainState(4, userID, theMsgObj);
        bomDomainState.setControllerStatus(4);
        // Monitors removed by an earlier deactivate are rebuilt once here.
        if (doneResetMonitors) {
            initMonitors();
            doneResetMonitors = false;
        }
    }

    /**
     * Convenience form whose errors are swallowed, as with activate().
     */
    public void deactivate() {
        try {
            deactivate(null);
        } catch (InterchangeExceptions e) {
        }
    }

    /**
     * Receiving a request to deactivate this connector is equivalent to the user
     * clicking Deactivate in the Connector Administration tool.  In the ConnectorController,
     * this means the Connector agent proxy is contacted, and told to enter its
     * paused state; and any collaborations that are routed to this connector are
     * suspended by the Engine.
     */
    public void deactivate(boolean areWeQuiescing) {
        // Marks the controller status 6 first, so actualConsume rejects new consumes, then gives
        // pending consumes their five seconds.
        bomDomainState.setControllerStatus(6);
        waitForPendingConsumes();

        // With transport code 0 messaging on the driver's session is stopped, when a session
        // exists.
        if (getDeliveryTransportType() == 0) {
            DataCommSession aSession = getSessionHdl();
            if (aSession != null) {
                aSession.stopMessaging();
            }
        }

        // Threads blocked on the instance queue's flow control are notified.
        if (instanceQueue != null) {
            instanceQueue.notifyFCSWaiters();
        }
    }

    /**
     * Deactivates the controller through myState, records the domain state and resets the
     * monitors.
     */
    public void deactivate(CxExceptionObject userID) throws InterchangeExceptions {

        CxExceptionObject theMsgObj = null;
        boolean doRecoveryActivation = false;
        if (myState instanceof RecoveringState) {
            // we are booting and will have to ask the recovery proxy to activate
            doRecoveryActivation = true;
        }

        // Unlike activate, a deactivate during recovery returns quietly instead of throwing.
        if (fatalerrorEncountered || doRecoveryActivation) {
            if (doRecoveryActivation) {
                theMsgObj = CxContext.msgs.generateMsg(14316, CxMsgFormat.XRD_ERROR, "deactivate");
                CxContext.log.logMsg(theMsgObj);
                // NOTE - we can only return here, and choose not to notify persistence
                // of the state of the connector because we *know* that the bom was
                // already actually in the state defined there (no previous user action caused
                // this, we're still booting.
                return;
            }

            theMsgObj = CxContext.msgs.generateMsg(17120, CxMsgFormat.XRD_INFO, connectorName, fatalinitError);
            CxContext.log.logMsg(theMsgObj);
            return;
        }

        // Set state to inactive transition.
        setDomainState(5, userID,
                CxContext.msgs.generateMsg(14229, CxMsgFormat.XRD_INFO));

        try {
            // Transition failures restore the domain state for the current status and are rethrown
            // as a plain InterchangeExceptions.
            myState.transition(6);
        } catch (InterchangeExceptions e) {
            theMsgObj =
                    CxContext.msgs.generateMsg(14303, CxMsgFormat.XRD_ERROR, connectorName,
                    e.getMessage());
            int oldState =
                    bomDomainState.getStatusOfController().getStatus();
            setDomainState(bomDomainState.getDomainStatusForConn(oldState),
                    userID, theMsgObj);
            // jam the exception represented in the connState transition to a domainState exception
            throw new InterchangeExceptions(e.getExceptionObject());
        }

        // Counters are zeroed and time monitors removed; a later activate rebuilds them through
        // doneResetMonitors.
        resetMonitors();
        theMsgObj = CxContext.msgs.generateMsg(14230, CxMsgFormat.XRD_INFO);
        setDomainState(6, userID, theMsgObj);
        bomDomainState.setControllerStatus(6);
    }

    /**
     * Receiving a request to "refresh" this connector is equivalent to the user
     * clicking Reregister in the Connector Administration tool.  The connector is
     * paused and deactivated, its names and queues are reread from the
     * configuration, the transport and the connector agent are restarted, and
     * the configured and previous domain states are restored.
     */
    public void refresh() throws InterchangeExceptions {

        // Configured status and the current controller status are captured before teardown,
        // because the suspend and deactivate below change the latter.
        String desiredState = myConfig.getConfiguredStatus();
        int saveStatus = bomDomainState.getControllerStatus();
        CxExceptionObject theMsgObj = null;

        // pause and deactivate before rebuilding the connector
        try {
            // refresh is only enabled if the connector is recreating itself
            // therefore we don't care about pause context errors or collaborations
            // thus we can use a unilateral suspendWithoutStatePersistence, and bypass state
            // accounting
            suspendWithoutStatePersistence(null);
            // suspendWithoutStatePersistence records a pause directly, then deactivate(null) runs
            // the normal transition to inactive; any failure is logged so the rebuild continues.
            deactivate(null);
        } catch (Exception e) {
            // log and go on, we don't want
            // to stop trying to recreate the connector
            CxContext.log.logMsg(e.getMessage());
        }

        // Identity and queue names are reread from myConfig, which setReposConfig may have
        // replaced.
        connectorVersion = myConfig.getEntityVersion();
        connectorName = myConfig.getEntityName();

        ListenQ = "AP/" + connectorName + "/" +
                InterchangeServerMain.getServerName();

        // Set name of the send queue
        SendQ = "IC/" +
                InterchangeServerMain.getServerName() +
                "/" + connectorName;

        // Only the field is reset to the default; the existing threadPool is kept.
        maxThreadPoolSize = Integer.parseInt(
                ConnectorConstants.getDefaultValue("ConcurrentEventTriggeredFlows"));

        // reset connector statistics
        resetMonitors();
        // Forces setupTransport to build a new transport manager instead of reusing the old one.
        srvTransportManager = null;
        setupTransport();

        // restart the connector agent
        try {
            restartConnectorAgent();
        } catch (InterchangeExceptions e) {
            CxContext.log.logMsg(e.getMessage());
        }

        // set connector desired state
        if (desiredState.equals("INACTV")) {
            // The configured status is both applied and written back; an unknown value is applied
            // as state 10 and stored as UNAVAL.
            myState.transition(6);
            myConfig.setConfiguredStatus("INACTV");
        } else if (desiredState.equals("PAUSED")) {
            myState.transition(8);
            myConfig.setConfiguredStatus("PAUSED");
        } else if (desiredState.equals("ACTIVE")) {
            myState.transition(4);
            myConfig.setConfiguredStatus("ACTIVE");
        } else {
            myState.transition(10);
            myConfig.setConfiguredStatus("UNAVAL");
        }

        // restore domain state
        bomDomainState.setControllerStatus(saveStatus);
        // The controller status saved at entry is restored and its domain state recorded again,
        // independently of the configured status just applied.
        if (saveStatus == 6) {
            theMsgObj = CxContext.msgs.generateMsg(14230, CxMsgFormat.XRD_INFO);
            setDomainState(6, null, theMsgObj);
        } else if (saveStatus == 8) {
            theMsgObj = CxContext.msgs.generateMsg(14234, CxMsgFormat.XRD_INFO, getName());
            setDomainState(8, null, theMsgObj);
        } else if (saveStatus == 4) {
            theMsgObj = CxContext.msgs.generateMsg(14226, CxMsgFormat.XRD_INFO);
            setDomainState(4, null, theMsgObj);
        } else if (saveStatus == 12) {
            theMsgObj = CxContext.msgs.generateMsg(14315, CxMsgFormat.XRD_INFO);
            setDomainState(12, null, theMsgObj);
        } else {
            // anything else
            theMsgObj = CxContext.msgs.generateMsg(14311, CxMsgFormat.XRD_INFO);
            setDomainState(11, null, theMsgObj);
        }
    }

    /**
     * The controller is ready to stop while it is inactive or paused.
     */
    public boolean readyToStop() {
        // True only for the inactive (6) and paused (8) controller status values.
        int status = bomDomainState.getControllerStatus();
        return status == 6 || status == 8;
    }

    /**
     * Receiving a request to pause this connector is equivalent to the user
     * clicking Pause in the Connector Administration tool.  In the ConnectorController,
     * this means the connector is told to enter its paused state.
     */
    public void suspend() {
        try {
            suspend(null);
        } catch (InterchangeExceptions e) {
        }
    }

    // Pauses the connector without going through a state transition.
    public void suspendWithoutStatePersistence(CxExceptionObject user) {
        // Pauses without myState.transition: records the pause, suspends session messaging on
        // transport code 0 and the agent, then installs a new PausedState directly. refresh and
        // the memory checker use it and handle pause owners themselves.
        CxExceptionObject theMsgObj = null;
        theMsgObj = CxContext.msgs.generateMsg(14231, CxMsgFormat.XRD_INFO);
        setDomainState(7, user, theMsgObj);
        if (getDeliveryTransportType() == 0) {
            DataCommSession aSession = getSessionHdl();
            if (aSession != null) {
                aSession.suspendMessaging();
            }
        }
        // Suspend the connector agent.
        suspendConnectorAgent();
        bomDomainState.setControllerStatus(8);
        // make sure that the paused state's transition methods aren't called
        myState = new PausedState(this);
        theMsgObj = CxContext.msgs.generateMsg(14234, CxMsgFormat.XRD_INFO, getName());
        setDomainState(8, user, theMsgObj);
    }

    /**
     * Pauses the controller through myState and records the domain state.
     */
    public void suspend(CxExceptionObject userID) throws InterchangeExceptions {
        CxExceptionObject theMsgObj = null;
        boolean doRecoveryActivation = false;
        if (myState instanceof RecoveringState) {
            // we are booting and will have to ask the recovery proxy to activate
            doRecoveryActivation = true;
        }

        // Both the recovering and the fatal case only log and return, unlike activate, which
        // throws during recovery.
        if (fatalerrorEncountered || doRecoveryActivation) {
            if (doRecoveryActivation) {
                theMsgObj = CxContext.msgs.generateMsg(14316, CxMsgFormat.XRD_ERROR, "pause");
                CxContext.log.logMsg(theMsgObj);
                return;
            }

            theMsgObj = CxContext.msgs.generateMsg(17120, CxMsgFormat.XRD_INFO, connectorName, fatalinitError);
            CxContext.log.logMsg(theMsgObj);
            return;
        }

        // Set state to pause transition.
        theMsgObj = CxContext.msgs.generateMsg(14231, CxMsgFormat.XRD_INFO);
        setDomainState(7, userID, theMsgObj);
        // On failure the prior domain state is restored and the transition error rethrown.
        try {
            myState.transition(8);
        } catch (InterchangeExceptions e) {
            theMsgObj =
                    CxContext.msgs.generateMsg(14304, CxMsgFormat.XRD_ERROR, connectorName,
                    e.getMessage());
            int oldState =
                    bomDomainState.getStatusOfController().getStatus();
            setDomainState(bomDomainState.getDomainStatusForConn(oldState),
                    userID, theMsgObj);
            throw new InterchangeExceptions(e.getExceptionObject());
        }
        bomDomainState.setControllerStatus(8);
        theMsgObj = CxContext.msgs.generateMsg(14232, CxMsgFormat.XRD_INFO);
        setDomainState(8, userID, theMsgObj);
    }

    /**
     * Receiving a request to resume this connector resumes the connector agent
     * proxy and sets the connector back to its active state.
     */
    public void resume() {
        // The public form always resumes the agent; the scheduler calls the private form with
        // false while another pause owner still holds the agent.
        resume(null, true);
    }
    /**
     * Sets the domain and controller status to active without a state transition. The agent is
     * resumed only when isActivation is true, and a transport error there is logged without
     * stopping the status change.
     */
    private void resume(CxExceptionObject userID, boolean isActivation) {
        if (connEndConfig.isTraceEnabled()) {
            trace("resume");
        }

        CxExceptionObject theMsgObj = null;
        // Set state to resume transition.
        theMsgObj = CxContext.msgs.generateMsg(14227, CxMsgFormat.XRD_INFO);
        setDomainState(3, userID, theMsgObj);
        // Resume the agent
        if (isActivation) {
            try {
                agentProxy.resume();
            } catch (TransportException e) {
                logMsg(e.getExceptionObject());
            }
        }
        bomDomainState.setControllerStatus(4);
        theMsgObj = CxContext.msgs.generateMsg(14226, CxMsgFormat.XRD_INFO);
        setDomainState(4, userID, theMsgObj);
    }

    /**
     * Updates the statistics class (ConnStatistics) of this Connector with
     * the number of consumes still pending for the connector.
     */
    public ConnStatistics getStatistics() {
        // The pending count is refreshed from pendList on each read.
        theStats.setCurrentConsumesPending(pendList.size());
        return (theStats);
    }


    /**
     * Get statistics of given BO.
     *
     * @param name - business object name
     * @param version - business object version
     * @return ConnBOStatistics - returns business object statistics
     */
    public ConnBOStatistics getBOStatistics(String name,
                                            String version) {
        // Unknown names report zero subscribers instead of failing.
        Subscription subl = getSubscription(name);
        ConnBOStatistics boStats = new ConnBOStatistics();
        boStats.name = name;
        boStats.version = version;
        if (subl != null) {
            boStats.totalSubscribers = subl.subscriptionCount();
        }
        else {
            boStats.totalSubscribers = 0;
        }
        return boStats;
    }


    /**
     * tells agent that it is being deactivated.
     */
    public void deactivateConnectorAgent() {
        // After a fatal init agent commands are replaced by a warning; transport failures are
        // logged, not thrown. The other agent commands below follow the same rule.
        CxExceptionObject cxex = null;
        if (connEndConfig.isTraceEnabled()) {
            trace("deactivateConnectorAgent");
        }
        if(!fatalerrorEncountered) {
            try {
                agentProxy.deactivate();
            }catch(TransportException t) {
                logMsg(t.getExceptionObject());
            }
       } else {
           cxex = CxContext.msgs.generateMsg(17125, CxMsgFormat.XRD_WARNING, this.connectorName,fatalinitError);
           CxContext.log.logMsg(cxex);
       }
    }

    /**
     * tells agent that it is being activated.
     */
    public void activateConnectorAgent() {
        if (connEndConfig.isTraceEnabled()) {
            trace("activateConnectorAgent");
        }
        CxExceptionObject cxex = null;
       if(!fatalerrorEncountered) {
            try {
                agentProxy.activate();
            }catch(TransportException ex) {
                logMsg(ex.getExceptionObject());
            }
       } else {
           cxex = CxContext.msgs.generateMsg(17124, CxMsgFormat.XRD_WARNING, this.connectorName,fatalinitError);
           CxContext.log.logMsg(cxex);
       }
    }

    /**
     * activates agent and records the given message with the agent state
     */
    private void activateConnectorAgentWithMsg(CxExceptionObject cxex) {
        if (connEndConfig.isTraceEnabled()) {
            trace("activateConnectorAgent");
        }
        CxExceptionObject localException = null;

       // The agent domain state is updated only after the activate call succeeds.
       if(!fatalerrorEncountered) {
            try {
                agentProxy.activate();
                bomDomainState.setAgentDomainState(4, cxex);
            }catch(TransportException ex) {
                logMsg(ex.getExceptionObject());
            }
       } else {
           localException = CxContext.msgs.generateMsg(17124, CxMsgFormat.XRD_WARNING, this.connectorName,fatalinitError);
           CxContext.log.logMsg(localException);
       }



    }
    /**
     * tells agent that it is being terminated.
     */

    public void terminateConnectorAgent() {
        CxExceptionObject cxex = null;

        if (connEndConfig.isTraceEnabled()) {
            trace("terminateConnectorAgent");
        }
       if(!fatalerrorEncountered) {
          try {
            agentProxy.terminate();
          }catch(TransportException t) {
              // A ClientException during terminate still records the agent state with its message
              // before it is logged.
              if(t instanceof ClientException) {
                  bomDomainState.setAgentDomainState(4,t.getExceptionObject());
              }
              logMsg(t.getExceptionObject());
          }
       } else {
           cxex = CxContext.msgs.generateMsg(17123, CxMsgFormat.XRD_WARNING, this.connectorName,fatalinitError);
           CxContext.log.logMsg(cxex);
       }
    }

    public void suspendConnectorAgent() {
        CxExceptionObject cxex = null;
        if (connEndConfig.isTraceEnabled()) {
            trace("suspendConnectorAgent");
        }
       if(!fatalerrorEncountered) {
          try {
              agentProxy.suspend();
          }catch(TransportException t) {
              logMsg(t.getExceptionObject());
          }
       } else {
           cxex = CxContext.msgs.generateMsg(17122, CxMsgFormat.XRD_WARNING, this.connectorName,fatalinitError);
           CxContext.log.logMsg(cxex);
       }
    }
    /**
     * suspends agent and records the given message with the agent state
     */
    public void suspendConnectorAgentWithMsg(CxExceptionObject cxex) {
        CxExceptionObject localException = null;
        if (connEndConfig.isTraceEnabled()) {
            trace("suspendConnectorAgent");
        }
       if(!fatalerrorEncountered) {
          try {
              agentProxy.suspend();
              // Records the paused agent state with the caller's message only after the suspend
              // call returns.
              bomDomainState.setAgentDomainState(8, cxex);
          }catch(TransportException t) {
              logMsg(t.getExceptionObject());
          }
       } else {
           localException = CxContext.msgs.generateMsg(17122, CxMsgFormat.XRD_WARNING, this.connectorName,fatalinitError);
           CxContext.log.logMsg(localException);
       }
    }

    /**
     * tells agent that is being resumed (from suspended state).
     */

    public void resumeConnectorAgent() {
        CxExceptionObject cxex = null;
        if (connEndConfig.isTraceEnabled()) {
            trace("resumeConnectorAgent");
        }
       if(!fatalerrorEncountered) {
          try {
              agentProxy.resume();
          }catch(TransportException t) {
              logMsg(t.getExceptionObject());
          }
       } else {
           cxex = CxContext.msgs.generateMsg(17121, CxMsgFormat.XRD_WARNING, this.connectorName,fatalinitError);
           CxContext.log.logMsg(cxex);
       }
    }

   /**
     * utility to check the item and its subject and subscriber
     *
     * @param item SubscriptionItem object to be verified
     * @exception IllegalSubscriptionException subscription failed
     */
    private void checkSubscriptionItem(SubscriptionItem item)
        throws IllegalSubscriptionException {

        // Rejects a null item, a null subject or a null subscriber, each with its own message.
        if (item != null) {
            if (item.getSubject() == null) {
                throw new IllegalSubscriptionException(CxContext.msgs.generateMsg(14010, CxMsgFormat.XRD_INT_ERROR));
            }
            if (item.getSubscriber() == null) {
                throw new IllegalSubscriptionException(CxContext.msgs.generateMsg(14011, CxMsgFormat.XRD_INT_ERROR));
            }
        }
        else {
            throw new IllegalSubscriptionException(CxContext.msgs.generateMsg(14012, CxMsgFormat.XRD_INT_ERROR));
        }
    }


    /**
     * Add a new monitor for the subscription. The connector uses
     * a groupmonitor to maintain a list of subscribers.
     *
     * @param item the subscription item
     */
    private void addSubscriptionMonitor(SubscriptionItem item) {
        // Flattens the item to subject name, verb and subscriber name.
        addSubscriptionMonitor(item.getSubjectName(),
                               item.getSubjectVerb(),
                               item.getSubscriber().getName());
    }
    private void addSubscriptionMonitor(String subjectName,
                                        String subjectVerb,
                                        String subscriberName) {
        // The key is the plain concatenation; for example Order, Create and OrderCollab give
        // OrderCreateOrderCollab. An existing key makes the call do nothing.
        String subscriptionName =
                subjectName + subjectVerb + subscriberName;
        if (subscriptionsMonitor.value.get(subscriptionName) != null) {
            // already monitored
            return;
        }
        StringMonitor busObjNameMonitor = new StringMonitor("ConnSubscriptionBusObjName",
                                                             subjectName);
        StringMonitor verbMonitor = new StringMonitor("ConnSubscriptionVerb", subjectVerb);
        StringMonitor collabNameMonitor = new StringMonitor("ConnSubscriptionCollabName",
                                                             subscriberName);
        GroupMonitor subscriptionMonitor = new GroupMonitor(subscriptionName);
        subscriptionMonitor.value.put("ConnSubscriptionBusObjName", busObjNameMonitor);
        subscriptionMonitor.value.put("ConnSubscriptionVerb", verbMonitor);
        subscriptionMonitor.value.put("ConnSubscriptionCollabName", collabNameMonitor);
        subscriptionsMonitor.value.put(subscriptionName, subscriptionMonitor);

        // Each new subscription key puts a fresh events entry for the subject with a count of 0,
        // replacing any entry and count held under that name.
        GroupMonitor eventMonitor = new GroupMonitor(subjectName);
        StringMonitor eventBusObjNameMonitor = new StringMonitor("ConnEventsBusObjName",
                                                                  subjectName);
        IntMonitor countMonitor = new IntMonitor("ConnEventsNum", 0);
        eventMonitor.value.put("ConnEventsBusObjName", eventBusObjNameMonitor);
        eventMonitor.value.put("ConnEventsNum", countMonitor);
        eventsMonitor.value.put(subjectName, eventMonitor);

    }


     /**
      * subscribe to the BO contained in the subscription item
      * if subscription succeeds, it returns true else returns false.
      * @param item SubscriptionItem holding subscriptioninfo
      *
      */

    public boolean Subscribe(SubscriptionItem item)
        throws InterchangeExceptions {

        // Subscribes the item to its subject and posts the matching agent subscriptions.
        boolean trace = connEndConfig.isTraceEnabled();
        if(trace)
            trace("subscribe");

        CxExceptionObject cxex = null;
        int state = bomDomainState.getControllerStatus();

        // Subscriptions are refused only while the controller status is 6; every other state
        // accepts them.
        if ( state == 6 ) {
            throw new BOMInactiveException(CxContext.msgs.generateMsg(14109,
                                                                      CxMsgFormat.XRD_ERROR,
                                                                      "Subscribe"));
        }

        checkSubscriptionItem(item);
        if(connEndConfig.getControllerTraceLevel() >= 5)
            trace("Received Subscription Request: " + item.dump());
        else if(trace)
            trace("Received Subscription Request: " + item.getSubjectName() +
        " with Objecteventid " + getObjectEventId(item.getSubject()));


        // First find out whether the subject being subscribed to
        // is within the metadata of the connector
        // then put it into the subscriptionlist

        Subscription subl = getSubscription(item.getSubjectName());
        if (subl == null) {
            throw new IllegalSubscriptionException(CxContext.msgs.generateMsg(14014, CxMsgFormat.XRD_INT_ERROR,
                                                                              item.getSubjectName()));
        } else {
            // The item is stored in the subject's Subscription before any agent subscription is
            // posted.
            subl.addSubscriptionItem(item);
        }
        // A directly supported subject posts one agent subscription for its own name and verb. A
        // mapped subject is resolved to its source business objects, and each source the agent
        // supports gets the agent subscription and monitor instead.
        if(subl.getAppEndSupports()) {
            String collabName = item.getSubjectName();
            String bName      = item.getSubjectVerb();
            // Recorded so actualDeliverBusObj can start performance timing for events of this
            // name.
            addPerfBOTracelevel(collabName,item.getPerfTraceLevel());
            addAgentSubscriptionInfo(collabName,bName,
                                     false,item.getPerfTraceLevel());
            addSubscriptionMonitor(item);
            return true;
        } else {
            String[] dBOs =
                    DtpMapService.getSrcBONames(item.
                    getSubjectName(), defaultCtx);
            // Without source names the call logs and returns false; the item added above stays in
            // the Subscription.
            if (dBOs == null || dBOs.length == 0) {
                logMsg(CxContext.msgs.generateMsg(
                        14013, CxMsgFormat.XRD_ERROR,
                        item.getSubjectName(),
                        item.getSubscriber().getName()));
                return false;
            } else {
                boolean bSpecFound = false;
                for (int i = 0; i < dBOs.length; i++) {
                    Subscription sub = getSubscription(dBOs[i]);
                    if (sub == null) {
                        // A source name with no Subscription throws, even when earlier sources
                        // were already posted to the agent.
                        throw new IllegalSubscriptionException(CxContext.msgs.
                                generateMsg(14014, CxMsgFormat.XRD_INT_ERROR,
                                            item.getSubjectName()));
                    } else {
                        if(sub.getAppEndSupports()) {
                           bSpecFound = true;
                           String collabName = dBOs[i];
                           String bName      = item.getSubjectVerb();
                           addAgentSubscriptionInfo(collabName,bName,
                                                    false,item.getPerfTraceLevel());
                           addSubscriptionMonitor(collabName , bName,
                                                   item.getSubscriber().getName());
                         }
                    }
                }
                // False only when none of the source objects is supported by the agent.
                if (!bSpecFound) {
                    cxex = CxContext.msgs.generateMsg(14013, CxMsgFormat.XRD_ERROR,
                                                      item.getSubjectName(),
                                                      item.getSubscriber().
                                                      getName(), null, null);
                    logMsg(cxex);
                    return false;
                }
            }
        }
        return true;
    }

    /** update the subscription
      *
      * @param item SubscriptionItem object containing subscription info
      * @param status status of the subscription - activate or deactivate
      *
      * @exception InterchangeExceptions error with the subscription
      */
    public void updateSubscription(SubscriptionItem item, int status) throws InterchangeExceptions {
        boolean trace = connEndConfig.isTraceEnabled();
        if(trace)
            trace("update subscription");

       // Same inactive check and subject lookup as Subscribe. The change is applied to the
       // Subscription, then pushed to the agent for the subject or, when mapped, for each
       // agent-supported source name.
       int state = bomDomainState.getControllerStatus();
       if ( state == 6 ) {
            throw new BOMInactiveException(CxContext.msgs.generateMsg(14109,
                                                                      CxMsgFormat.XRD_ERROR,
                                                                      "Subscribe"));
       }

       checkSubscriptionItem(item);

       if(trace)
            trace("Received Subscription Update Request: " + item.getSubjectName());
            // First find out whether the subject being subscribed to
            // is within the metadata of the connector

       Subscription subl = getSubscription(item.getSubjectName());
       if (subl == null)
                throw new IllegalSubscriptionException(CxContext.msgs.
                        generateMsg(14014, CxMsgFormat.XRD_INT_ERROR, item.getSubjectName()));
       else
            {
            subl.updateSubscription(item, status);
            if (!subl.getAppEndSupports()) {
                String[] dBOs = DtpMapService.getSrcBONames(item.getSubjectName(), defaultCtx);
                if (dBOs == null || dBOs.length == 0) {
                    logMsg(CxContext.msgs.generateMsg(
                            14013, CxMsgFormat.XRD_ERROR, item.getSubjectName(),
                            item.getSubscriber().getName(), null, null));
                    return;
                } else {
                    for (int i = 0; i < dBOs.length; i++) {
                        Subscription sub = getSubscription(dBOs[i]);
                        // Sources the agent does not support are logged at info level and skipped.
                        if (!sub.getAppEndSupports()) {
                                logMsg(CxContext.msgs.
                                       generateMsg(14013, CxMsgFormat.XRD_INFO,
                                                   item.getSubjectName(),
                                                   item.getSubscriber().
                                                   getName(), null, null));
                        } else {
                            addPerfBOTracelevel(dBOs[i],item.getPerfTraceLevel());
                            if(trace)
                               trace("Posting update for " +
                            item.getSubjectName() + "." + item.getSubjectVerb() +
                                  ", status=" + status);
                            agentProxy.postUpdateSub(dBOs[i],item.getSubjectVerb(),status,item.getPerfTraceLevel());
                        }
                    }
                }
            } else {
                addPerfBOTracelevel(item.getSubjectName(),item.getPerfTraceLevel());
                if(trace)
                   trace("Posting update for " +
                      item.getSubjectName() + "." + item.getSubjectVerb() +
                       ", status=" + status);
                agentProxy.postUpdateSub(item.getSubjectName(),item.getSubjectVerb(),
                                         status,item.getPerfTraceLevel());
            }
       }
    }

    /**
     * returns true if any of the subscribers of this event
     * are subscribed for later delivery, else false
     */
    public boolean hasDelayedSubscribersForEvent(String eventname) {
        // Unknown event names have no subscribers and report false.
        Subscription expectedSub = getSubscriptionList(eventname);
        if(expectedSub == null) return false;
        boolean status = expectedSub.anySubscribedForLater();
        if(connEndConfig.isTraceEnabled()) {
            trace("hasDelayedSubsribersForEvent: specName=" + eventname +", status=" + status);
        }
        return status;
    }
    /**
     * Called to determine whether this BusObjConsumer can
     * potentially consume events described by the
     * associated BO interface.
     *
     * @param item SubscriptionItem representing one subscription
     *
     * @return true or false depending on the capability of the BusObjConsumer
     */
    public boolean canSubscribe(SubscriptionItem item) {

        // Any spec in subscriptionList can be subscribed, whether or not it has subscribers yet.
        if (getSubscription(item.getSubjectName()) != null)
            return true;
        else
            return false;
    }

    /**
     * Called to determine whether this BusObjConsumer can
     * potentially consume events having given busobject name
     * @param busObjName - Business object name
     * @return true or false depending on the capability of the BusObjConsumer
     */
    public boolean canSubscribe(String busObjName) {
        if (getSubscription(busObjName) != null)
            return true;
        else
            return false;
    }
    /**
     *This method is used to
     * find out whether the subscriber has Subscribed to
     * an event/subject
     * @param item - subscription item
     *
     * @return boolean
     */
    public boolean isSubscribed(SubscriptionItem item) {
        Subscription subl;
        if ((subl = getSubscription(item.getSubjectName())) != null) {
            return subl.isSubscribed(item.getSubscriber());
        }
        else
            return false;
    }

    /**
     * Builds one name and value property per supported business object the agent handles directly,
     * with the flag from getDeltaSupport; mapped objects are left out, and no such objects give an
     * empty array.
     */
    public CwProperty[] getDeltaSupportForAgentBOs() {
        String boName = null;
        CwProperty p = null;
        CxVector v = new CxVector(VECTOR_SIZE);
        Enumeration e = getSupportedBOs().elements();
        while(e.hasMoreElements()) {
            boName = (String)e.nextElement();
            if(this.isBoAgentSupported(boName)) {
               p = new CwProperty();
               p.name = boName;
               p.value = this.getDeltaSupport(boName);
               if(connEndConfig.isTraceEnabled(3)) {
                           this.trace("adding deltasupport for bo " + boName);
               }
               v.addElement(p);
            }
        }

        CwProperty[] properties = new CwProperty[v.size()];
        v.toArray(properties);
        if(connEndConfig.isTraceEnabled())
            trace("getdeltaSupportProperties: returning delta " +
                  "support property for agent supported BO's");
        return properties;
    }


    /**
     * Serializes only agent-supported specs, in supportedBOs enumeration order, through a new
     * BusObjSpecSession.
     */
    public String[] getAllSerializedSpecs() throws BusObjSpecSessionException {
           String boName = null;
           CxVector v = new CxVector(VECTOR_SIZE);
           Enumeration e = getSupportedBOs().elements();
           while(e.hasMoreElements()) {
              boName = (String)e.nextElement();
              if(this.isBoAgentSupported(boName)) {
                 v.addElement(boName);
                 if(connEndConfig.isTraceEnabled(3)) {
                           this.trace("Serializing spec "  + boName);
                 }
              }
           }

           String[] boNames = new String[v.size()];
           v.toArray(boNames);
           BusObjSpecSession session = new BusObjSpecSession();
           if(connEndConfig.isTraceEnabled())
               this.trace("getSerializedSpecs: returning agent " +
                           "supported serialised specs");
           return session.getSerialisedBusObjSpecAndAppEndSupportsList(boNames);
        }

    public boolean isSubscribed(BusObjSubscriber subscriber, String collab) {
        Subscription subl;
        if ((subl = getSubscription(collab)) != null)
            return subl.isSubscribed(subscriber);
        else
            return false;
    }

    /**
     *This method is used to return the
     * subscriptionlist associated with the spec
     *@param spec - busobjspec of the BO
     *
     * @return Subscription
     */
    public Subscription getSubscription(BusObjSpec spec) {
        return this.getSubscriptionList(spec.getName());
    }

    /**
     * Unknown names report false.
     */
    public boolean isBoAgentSupported(String boName) {
        Subscription subl = getSubscription(boName);
        if(subl == null) return false;
        else
           return subl.getAppEndSupports();
    }
   /**
     *This method is used to return the
     * subscriptionlist associated with the subject
     * @param subscribername - name of the subject
     *
     * @return Subscription
     */
    public Subscription getSubscription(String subscribername) {
        return getSubscriptionList(subscribername);
    }

    /**
     *This method returns an enumeration of specs
     * which can be subscribed to
     * @return Enumeration
     */
    public Enumeration getSubscribableSpecs() {
        // The keys of subscriptionList; getConsumableSpecs returns the same enumeration.
        return subscriptionList.keys();
    }

    /** Return the collection of subscriptions on the Consumer.
      *
      */
    public Enumeration getAllSubscriptions() {
        return subscriptionList.elements();
    }

    public CxVersion getVersion() {
        return connectorVersion;
    }

    /**
     * Removes the monitors and subscriptions of a subscriber that is going
     * away and cancels the matching agent subscriptions.
     *
     * @param subscriber the dying subscriber
     */
    public void SubscriberDying(BusObjSubscriber subscriber) {
        // For every Subscription that holds the subscriber, its subscription monitors are dropped,
        // the subscriber is removed, and each business object the removal returns has its agent
        // subscription cancelled.
        if(connEndConfig.isTraceEnabled()) {
            trace("Subscriber Dying called by: " + subscriber.getName());
        }
        Enumeration e = subscriptionList.elements();
        while(e.hasMoreElements()) {
            Subscription subl = (Subscription)e.nextElement();
            if(subl.isSubscribed(subscriber)) {
                Enumeration items = subl.getSubscriptionItemList();
                while(items.hasMoreElements()) {
                    SubscriptionItem item = (SubscriptionItem)items.nextElement();
                    // Matched by name, so any subscriber object with the same name counts.
                    if(subscriber.getName().equals(item.getSubscriber().getName())) {
                        String subscriptionName = item.getSubjectName() +
                                item.getSubjectVerb() + item.getSubscriber().getName();
                        GroupMonitor subscriptionMonitor =
                                (GroupMonitor)subscriptionsMonitor.value.get(subscriptionName);
                        if(subscriptionMonitor != null) {
                            subscriptionMonitor.value.clear();
                            subscriptionsMonitor.value.remove(subscriptionName);
                        }
                    }
                }
                Enumeration removed = subl.removeSubscriber(subscriber);
                while(removed.hasMoreElements()) {
                    postCancelSub((BusinessObject)removed.nextElement(), subl, subscriber);
                }
            }
        }
    }

    /**
     * Cancels the agent subscription for the given BO, or for its source BOs
     * when the agent does not support it directly. Subscriptions whose key is
     * pending in pendingRecvInboundEvent are left in place.
     */
    private void postCancelSub(BusinessObject bo, Subscription subl, BusObjSubscriber subscriber) {
        if(bo == null) return;
        String boName = bo.getName();
        String verb = bo.getVerb();
        // Keys join name and verb with \004, the format addAgentSubscriptionInfo used when posting
        // them.
        String agentSubKey = getAgentSubscriptionKey(boName, verb);
        // Mapped subjects were subscribed at the agent under their source names, so those are the
        // subscriptions cancelled.
        if(!subl.getAppEndSupports()) {
            String[] dBOs = DtpMapService.getSrcBONames(bo.getName(), defaultCtx);
            if (dBOs == null || dBOs.length == 0) {
                logMsg(CxContext.msgs.generateMsg(14013, CxMsgFormat.XRD_ERROR, bo.getName(), subscriber.getName()));
                return;
            }
            boolean bSpecFound = false;
            for (int i = 0; i < dBOs.length; i++) {
                String srcBoName = dBOs[i];
                String srcSubKey = getAgentSubscriptionKey(srcBoName, verb);
                if(getSubscription(srcBoName).getAppEndSupports()) {
                    bSpecFound = true;
                    // Removing the key lets a later subscribe post the pair again; receive-inbound
                    // keys are left as they are.
                    if(!pendingRecvInboundEvent.contains(srcSubKey)) {
                        try {
                            agentSubscriptionInfo.remove(srcSubKey);
                            agentProxy.cancelSub(srcBoName, verb);
                        }catch(TransportException t) {
                            logMsg(t.getExceptionObject());
                        }
                    }
                }
            }
            if(!bSpecFound) {
                logMsg(CxContext.msgs.generateMsg(14013, CxMsgFormat.XRD_ERROR, bo.getName(),
                                                  subscriber.getName(), null, null));
            }
            return;
        }
        if(!pendingRecvInboundEvent.contains(agentSubKey)) {
            try {
                agentSubscriptionInfo.remove(agentSubKey);
                agentProxy.cancelSub(boName, verb);
            }catch(TransportException t) {
                logMsg(t.getExceptionObject());
            }
        }
    }

    public boolean canConsume(BusObjSpec spec) {
        if (getSubscription(spec) != null)
            return true;
        else
            return false;
    }

    public boolean canConsume(String busObjName) {
        if (getSubscription(busObjName) != null)
            return true;
        else
            return false;
    }

    /**
     * Called upon the request of a BusObjPublisher
     * to consume a given event. Asynchronous mode
     *
     * @param item DeliveryItem containing the BO and other controller info
     */
    public void Consume(DeliveryItem item) throws InterchangeExceptions {

        // Null items are ignored; this asynchronous path returns once the object is posted.
        if(item == null) return;
        actualConsume(item,false);
        item = null;
    }

    /**
     * called upon the request of a BusObjPublisher
     * to consume a given event. Synchronous mode
     */
    public void ConsumeSync(DeliveryItem item)
        throws InterchangeExceptions {
       // Marks the item synchronous so responders notify it, then actualConsume blocks in
       // synchronizedWait when requestTransport is 0.
       if(item == null)
          return;
       item.setSynchronous(true);
       actualConsume(item,true);
       item = null;

    }

    
	/**
	 * Accept a consume request and send the business object to the agent,
	 * waiting for the response when synch is set.
	*/
	private void actualConsume(DeliveryItem item, boolean synch) throws InterchangeExceptions
	{
		// Validates and prepares a request, maps it when the target spec is not agent-supported,
		// records it as pending and posts it, or waits for the reply when synch is set.
		boolean isTraceEnabled = connEndConfig.isTraceEnabled();
		BusinessObject busObj;
		String busObjName;
		int traceLevel;
		int cStatus = bomDomainState.getControllerStatus();

		// Rejected with status -6 while the controller status is 6 or 10; the item gets the status
		// and message before the exception, so a caller inspecting the item sees the failure too.
		if ((cStatus == 6) || (cStatus == 10))
		{
			item.setStatus(-6);
			item.setExceptionMsg(CxContext.msgs.generateMsg(14240, CxMsgFormat.XRD_ERROR).getFormattedMsg());
			throw new BOMInactiveException(CxContext.msgs.generateMsg(14109, CxMsgFormat.XRD_ERROR, "Consume"));
		}
		
		// The item's toString is the base cookie; addPendList extends it to a unique key.
		String cookie = item.toString();

		// Get the business object to send to the sub.
		if (connEndConfig.getControllerTraceLevel() >= 5)
		{
			trace("Consume called. DeliveryItem: " + item.dump() + ". Cookie: " + cookie + ".");
		}
		else if (isTraceEnabled)
		{
			trace("Consume called. DeliveryItem: " + item.getBusinessObject().getName() + ". Cookie: " + cookie + " with objecteventid " + getObjectEventId(item.getBusinessObject()));
		}

		// item delivery is synchronous
		if (!item.isAsyncSend() && !item.isReceiveInbound())
		{
			// Only plain requests check the link: when the agent was up once and is down now
			// without store-and-forward, the request fails at once instead of waiting.
			synchronized(waitUntilConnectedSemaphore)
			{
				//  if not connected to agent and connected once before, and store and forward not enabled, fail the request
				if (!connectedToAgent && agentAtLeastUpOneTime && !connEndConfig.STORE_AND_FORWARD_ENABLED) 
				{
					item.setStatus(-6);
					item.setExceptionMsg(CxContext.msgs.generateMsg(14240, CxMsgFormat.XRD_ERROR).getFormattedMsg());
					throw new ServiceCallUncompletedException(CxContext.msgs.generateMsg(14240, CxMsgFormat.XRD_ERROR)); 
				}
			}
		}
		  
		busObj = item.getContent();
		
    if (busObj == null)
    {
        throw new IllegalSubscriptionException(CxContext.msgs.generateMsg(14020, CxMsgFormat.XRD_INT_ERROR));
    }

		busObjName = busObj.getName();

		// Trace level 2 logs the keys only; 3 and above add a full dump.
		traceLevel = busObj.getFlowContext().getTraceLevel();
		
    if (traceLevel == 2)
    {
        CxContext.trace.write(busObjName, 4, getName(),
                        "Connector Controller sending Business Object " + busObjName + "." + busObj.getVerb() + " (Key(s) " + busObj.getFlowContext().getKey() +
                        ")" + " to the Connector Agent  " + getName(), busObj.getFlowContext().getKey());
    }
    else if (traceLevel >= 3)
    {
        CxContext.trace.write(busObjName, 4, getName(),
                           "Connector Controller sending Business Object " + busObjName + "." + busObj.getVerb() + " (Key(s) " + busObj.getFlowContext().getKey() +
                           ")" + " to the Connector Agent " + getName() + " & Business Object Dump ", busObj.dump());
    }    
    
		// The target must be a spec this connector supports.
		Subscription pubForCons = getSubscription(busObj.getName());
		
    if (pubForCons == null)
    {
        throw new IllegalSubscriptionException(CxContext.msgs.generateMsg(14014, CxMsgFormat.XRD_ERROR, busObj.getName())); 
		}

		// add FlowExecStatus entry for source ConnectorName    
		boolean addedEntryToFCS = false;
    
    // A Consume status entry is pushed onto the flow context; the mapping error paths and the
    // asynchronous branch's finally pop it again.
    try
    {
        FlowExecContext liveFCS = busObj.getFlowContext();
        liveFCS.addFlowExecStatusEntry(connectorName, "Connector", "Consume");

        CxContext.setFlowContext(liveFCS);
        addedEntryToFCS = true;
    }
    catch (FlowExecContextException flowEx)
    {
        logMsg(flowEx.getExceptionObject());
        throw flowEx;
    }
	  // Objects with no ObjectEventId get one from their toString, which getObjectEventId later
	  // reports in traces.
	  if (busObj.getAttrValue("ObjectEventId") == null)
	  {
		  busObj.setAttrValue("ObjectEventId", busObj.toString());
	  }
        		
		// try to map the bus obj before sending if the response side doesn't support apps specific bo
		BusinessObject mappedBO = null;
		// Mapped specs are converted before sending. A missing map or a map failure pops the flow
		// entry and rethrows, and a map failure is also reported to the map as a failed consume.
		if (!pubForCons.getAppEndSupports())
		{
			try
			{
         mappedBO = mapBO(item, busObj, null, "CONSUME");
			}
			catch(MapNotFoundException mnfe)
			{
				CxContext.finishTimeStamping(getName(), "MappingServiceTimeonConsume", true, 1);
				logMsg(CxContext.msgs.generateMsg(16002, CxMsgFormat.XRD_ERROR, busObj.getName(), connectorName));
				if (addedEntryToFCS)
				{
					FlowExecContext liveFCS = busObj.getFlowContext();
					liveFCS.removeLastFlowExecStatusEntry();
					CxContext.setFlowContext(liveFCS);
					addedEntryToFCS = false;
				}           				
				throw mnfe;                                      
			}
			catch (MapFailureException mfe)
			{
				CxContext.finishTimeStamping(getName(), "MappingServiceTimeonConsume", true, 1);
				logMsg(mfe.getMessage());
				//  Notify Map with failure status
            
				try
				{
					notifyMapOfConsumeStatus(item.getContent(), -1);
				}
				catch (Exception ex)
				{
					logMsg(ex.getMessage());
				}
				if (addedEntryToFCS)
				{
					FlowExecContext liveFCS = busObj.getFlowContext();
					liveFCS.removeLastFlowExecStatusEntry();
					CxContext.setFlowContext(liveFCS);
					addedEntryToFCS = false;
				}           				
				throw mfe;
			}
			catch (CxMissingIDException cie)
			{
				// Reject the item, leaving only an empty business object with the same name and verb
				BusinessObject rejectedBO = item.getContent();
				// The item is rejected with status -7 and the call returns normally, without
				// sending anything to the agent.
				item.setStatus(-7);
				try
				{
					item.setContent(new BusinessObject(rejectedBO.getName()));
					item.getContent().setVerb(rejectedBO.getVerb());
				}
				catch (BusObjSpecNameNotFoundException bsnfe)
				{
				}
				if (addedEntryToFCS)
				{
					FlowExecContext liveFCS = busObj.getFlowContext();
					liveFCS.removeLastFlowExecStatusEntry();
                CxContext.setFlowContext(liveFCS);
  				addedEntryToFCS = false;
				}
				
				return;
			}
		}
		
		// Add Item to outstanding request list
		if (!item.isAsyncSend())
		{
		    // Only items with a source, or synchronous calls, are tracked; asynchronous sends
		    // never get a pending entry.
		    if ((item.getSource() != null) || (synch))
		    {
		       // If synchronous processing is desired then add to pending list
			  cookie = addPendList(cookie, item);
			}
		}
    
		theStats.totalConsumes++;
        // Notify the listeners
		updateRequestsMonitor(item.getBusinessObject());

		BusinessObject finalBO;
		// The agent receives the mapped object when there is one, while the pending entry and the
		// monitors refer to the original.
		finalBO = (mappedBO != null) ? mappedBO : busObj;
	
		if(synch)
		{
			synchronizedWait(item, finalBO, cookie);
		}
		else 
		{
			try
			{
				// A ReceiveInbound item is added as a subscription instead of being posted.
				if (item.isReceiveInbound())
				{
						addRecieveInboundSubscription(item, finalBO);
				}
				else 
				{
					postingBusObj(finalBO, cookie, item.getDeliveryProtocol());
				}
			}
			catch (ServiceCallUncompletedException e)
			{
				// A failed post drops the pending entry, marks the item -9 and marks the agent
				// disconnected, so later requests take the disconnected path.
				removePendList(cookie);
				item.setStatus(-9);
				item.setExceptionMsg(CxContext.msgs.generateMsg(14239, CxMsgFormat.XRD_ERROR).getFormattedMsg());
				synchronized (waitUntilConnectedSemaphore)
				{
					connectedToAgent = false;
				}				
				throw e;
			}
			finally
			{
		        if (addedEntryToFCS)
		        {
          
			        FlowExecContext liveFCS = busObj.getFlowContext();
			        liveFCS.removeLastFlowExecStatusEntry();
			        CxContext.setFlowContext(liveFCS);
			        addedEntryToFCS = false;
		        }
	        }
	    }

		if (traceLevel >= 2)
		{
			CxContext.trace.write(busObjName, 4, getName(),  
				"Connector Controller received response from Connector Agent  " + getName());
		}
		busObj = null;
	}
	
	/**
	* Instruct the connector that it should do the synchronous send
	*
	* param item The DeliveryItem
	* param theBusObj Business object
	*/
	private void synchronizedWait(DeliveryItem item, BusinessObject theBusObj, String cookie)
	throws InterchangeExceptions
	{
		// Send to the Subscriber

		if(connEndConfig.isTraceEnabled()) trace("synchronizedWait");

		// Posts the object and, with requestTransport 0, blocks until a responder notifies the
		// item.
		try
		{
			// Posting happens while the item's monitor is held, so a reply that arrives at once
			// cannot notify before wait starts; responders notify under the same lock.
			synchronized(item)
			{
				try
				{
					// A ReceiveInbound item is added as a subscription instead of being posted.
					if (item.isReceiveInbound())
					{
							addRecieveInboundSubscription(item, theBusObj);
					}
					else 
					{
						postingBusObj(theBusObj, cookie, item.getDeliveryProtocol());
					}
				}
				catch (ServiceCallUncompletedException e)
				{
					removePendList(cookie);
					item.setStatus(-9);
					item.setExceptionMsg(CxContext.msgs.generateMsg(14239, CxMsgFormat.XRD_ERROR).getFormattedMsg());
					throw e;
				}
				// With any other requestTransport the method returns without waiting, and the
				// status check below sees whatever the item holds.
				if (this.requestTransport == 0)
				{
					item.wait();
				}
			}

			// Status -6 here means the item was failed while waiting, for example by
			// waitForPendingConsumes; the pending entry is removed and the call fails.
			if (item.getStatus() == -6)
			{
				// means we did not get a response from subscriber !
				removePendList(cookie);
				throw new ServiceCallUncompletedException(CxContext.msgs.generateMsg(14201, CxMsgFormat.XRD_ERROR, 
					item.getContent().getName(), item.getContent().getVerb(), getObjectEventId(item.getContent())));
			}

		}
		catch (InterruptedException e)
		{
			// An interrupt is treated like a timeout: the pending entry is removed and the status
			// set to -6.
			removePendList(cookie);
			item.setStatus(-6);
			throw new ServiceCallUncompletedException(CxContext.msgs.generateMsg(14201, CxMsgFormat.XRD_ERROR, 
				item.getContent().getName(), item.getContent().getVerb(), getObjectEventId(item.getContent())));
		}
	}

	/**
	 * Map the incoming Bus obj
	*/
	private BusinessObject mapBO(DeliveryItem item, BusinessObject busObj, String propertyName, String operation) 
	throws MapFailureException, MapNotFoundException, CxMissingIDException, VerbNotSetOnBusinessObject
	{
		// Maps busObj through DtpMapService for the named operation, passing the item's original
		// content as context. For a TransactionBusinessObject the reference object is mapped too,
		// and both results are wrapped in a new transaction object; a failure while wrapping keeps
		// the plain mapped object.
		boolean isTraceEnabled = connEndConfig.isTraceEnabled();
		BusinessObject mappedBO = null;

		BusinessObject origBO = null;
		
		if(item != null)
			origBO = item.getContent();
		
		if (connEndConfig.isTraceEnabled() && isTraceEnabled)
		{
			if (busObj != null)            
				trace("Passing the following business object into the map:\n" + busObj.dump());
			else
				trace("The business object being passed into the map is null.");
		}

		// Mapping time is measured only when the flow carries a positive performance trace level.
		if (busObj.getFlowContext().getperfTraceLevel() > 0)
		{
			MonitorMapping(operation, true);
		}
	
		mappedBO = PrineVel.Dtp.DtpMapService.mapBO(connectorName, origBO, busObj, propertyName, operation);
		//
		// if the request is a TransactionBusinessObject, its reference object is mapped as well
		
		if (mappedBO != null) {
			BusinessObject refToMap = null;
			BusinessObject originalRefBO = null;
			
			// When the original is not a transaction object, its whole content serves as the
			// reference's original.
			originalRefBO = origBO;
			

			if (busObj instanceof TransactionBusinessObject) {
			    refToMap = ((TransactionBusinessObject) busObj).getRefBusObj();
			    if (origBO instanceof TransactionBusinessObject)
			        originalRefBO = ((TransactionBusinessObject) origBO).getRefBusObj();
			}

				
			if (refToMap != null) {
			    BusinessObject refMappedBO = PrineVel.Dtp.DtpMapService.mapBO(connectorName, originalRefBO, refToMap, 
								propertyName, operation);
				
                try {
                    if(refMappedBO != null) {
                        TransactionBusinessObject txBO = new TransactionBusinessObject(mappedBO, refMappedBO);						
                        mappedBO = txBO;
                    }
                }
                catch (Exception e) {
                }
            }
		}				

		if (busObj.getFlowContext().getperfTraceLevel() > 0)
		{
			MonitorMapping(operation, false);
		}
		
		if (isTraceEnabled)
		{
			if (mappedBO != null)
				trace("Getting the following business object from the map:\n" + mappedBO.dump());
			else
				trace("Getting null business object from the map.");
		}			
		return mappedBO;
	}

	private void notifyMapOfConsumeStatus(BusinessObject busObj, int status)
	throws MapFailureException, MapNotFoundException, CxMissingIDException
	{
		// Directly supported objects have no map to notify.
		if (getSubscription(busObj.getName()).getAppEndSupports())            
		{
			return;
		}

		// only failed consumes are reported to the map,
		// except for Retrieve and Delete
		if (status == -1)
		{
			// Only status -1 is reported, and never for Retrieve or Delete; errors from the
			// CONSUME_FAILED map call are swallowed.
			String verb = busObj.getVerb();
			if (verb.equalsIgnoreCase("Retrieve") || 
				verb.equalsIgnoreCase("Delete"))
			{
				return;
			}

			try {mapBO(null, busObj, null, "CONSUME_FAILED");} catch (InterchangeExceptions e) {}
		}
		return;
    }

	/**
	 * Synchronous requesters are woken and async-response items go back to the calling
	 * collaboration's WIP queue; other items need nothing here, because correlateResponse already
	 * called their source.
	 */
	private void deliverOriginalItemToSubscriber(DeliveryItem origItem) throws InterchangeExceptions
	{
		// Check if the delivery was meant for synchronous processing

		if (origItem.getSynchronous())
		{
			// Requested delivery to be synchronous.  Let's notify waiting thread.

			synchronized (origItem)
			{
				origItem.notify();
			}
		}
		else if (origItem.isAsyncResponse())
		{
			// Requested delivery to be asynchronous.
			// do an enqueue for now.
	
			origItem.getCallingCollaboration().getCollaborationManager().getWipQ().enqueue(origItem);
		}
	}
	
	/**
	 * Synchronous requests take over the response status and content for the woken caller;
	 * asynchronous ones pass the response item to the source's receiveAcknowledge.
	 */
	private void correlateResponse(DeliveryItem origItem, DeliveryItem dItem)
	throws InterchangeExceptions
	{
		BusinessObject resBO = dItem.getContent();
		String colName = "";
		BusinessObject origBO = origItem.getContent();

		String resBOName = resBO.getName();        
		int traceLevel = origBO.getFlowContext().getTraceLevel();
		
		// colName stays empty for items without a source, which only affects the trace text.
		if (origItem.getSource() != null)
		{
			colName = origItem.getSource().getName();
		}    

		if (traceLevel == 2)
		{
			CxContext.trace.write(resBOName, 4, getName(), "Connector Controller sending " + resBOName + " to Collaboration " + colName +
								  " and Original BO " + origBO.getName() + "." + origBO.getVerb() + " (Key(s) " + origBO.getFlowContext().getKey() + ")");
		}
		else if (traceLevel >= 3)
		{ 
			CxContext.trace.write(resBOName, 4, getName(), "Connector Controller sending " + resBOName + " to Collaboration " + colName +
								  " and Original BO " + origBO.getName() + "." + origBO.getVerb() + " (Key(s) " + origBO.getFlowContext().getKey() + ")" +
								  " & Business Object Dump ", resBO.dump());
		}

		if (origItem.getSynchronous())
		{
			
			origItem.setStatus(dItem.getStatus());
			origItem.setContent(resBO);
		}
		else
		{
			origItem.getSource().receiveAcknowledge(dItem);
		}
	}	

	/**
	 * Retrieve the mapped business object
	*/
	private DeliveryItem getMappedItem(DeliveryItem origItem, DeliveryItem dItem) 
	{
		// A response with the request's name needs no mapping. Otherwise it is mapped back to the
		// original name; on failure an empty object of that name with the response verb is
		// returned with status -1 and the map failure's message or a generic one.
		DeliveryItem deliveryItem = null;
		String origName = origItem.getContent().getName();
		BusinessObject resBO = dItem.getContent();
		boolean isTraceEnabled = connEndConfig.isTraceEnabled();

		// If the response differs from the original
		// Get the mapped response type
		
		String resBOName = resBO.getName();  
		BusinessObject mappedBO = null;
		boolean mappingFailed = false;
		String formattedExceptionToReport = null;
		InterchangeExceptions sie = null;

		if (resBOName.equalsIgnoreCase(origName))
		{
			// nothing to be mapped
			return dItem;
		}
		else
		{
			try
			{
				mappedBO = mapBO(origItem, resBO, origName, "DELIVERBUSOBJ");
			}
			catch (MapNotFoundException mnfe)
			{
				CxContext.finishTimeStamping(getName(), "MappingServiceTimeondeliverBusobj", false, 1);

				logMsg(mnfe.getMessage());
				logMsg(CxContext.msgs.generateMsg(14030, CxMsgFormat.XRD_ERROR, resBO.getName(), origName, (origItem.getSource() != null) ? origItem.getSource().getName() : null, null));
				mappedBO = null;
			}
			catch (InterchangeExceptions ex)
			{
				if (ex instanceof MapFailureException)
				{
					sie = (MapFailureException)ex;
				}
				CxContext.finishTimeStamping(getName(), "MappingServiceTimeondeliverBusobj", false, 1);

				logMsg(ex.getMessage());
				logMsg(CxContext.msgs.generateMsg(14021, CxMsgFormat.XRD_ERROR, resBOName, origName));
				mappedBO = null;
			}

			if ((mappedBO != null) && (isTraceEnabled))
				trace("Mapped Business Object: " + mappedBO.getName());

			if (connEndConfig.isTraceEnabled(3))
			{
				if (mappedBO != null)
                    trace("AfterMapping: " + mappedBO.dump()); 
				else
					trace("Mapping failed for " + resBO.getName() + " Verb " + resBO.getVerb());
			}
		}

		// if mapping failed, send an empty business object of the original type
		if (mappedBO == null)
		{
			mappingFailed = true;
			try
			{
				// If even the empty object cannot be built, the new delivery item carries null
				// content.
				mappedBO = new BusinessObject(origName);
				mappedBO.setVerb(resBO.getVerb());
			}
			catch (BusObjInvalidVerbException busObjInvalidVerbException)
			{
				// just ignore the exception
				mappedBO = null;
			}
			catch (BusObjSpecNameNotFoundException busObjSpecNameNotFoundException)
			{
				// just ignore the exception
				mappedBO = null;
			}
		}
		
		// now create a new delivery item	
		deliveryItem = new DeliveryItem(this, mappedBO, dItem.getStatus());

		if (mappingFailed)
		{
			// prepare the exception with detailed report
			if (mappingFailed)
			{
				
				formattedExceptionToReport = (sie != null) ? sie.getFormattedMessage() : CxContext.msgs.generateMsg(14021, CxMsgFormat.XRD_ERROR, resBOName, origName).getFormattedMsg();
			}
			
			deliveryItem.setExceptionMsg(formattedExceptionToReport);
			
			// set status as error
			deliveryItem.setStatus(-1);
		}
		else
		{
			deliveryItem.setExceptionMsg(dItem.getExceptionMsg());
		}
		
		return deliveryItem;
	}

	/**
	* Deliver the business object resbo to business object publisher
	* given the cookie
	*
	* @param cookie Cookie received from the publisher
	* @param dItem Delivery item that has been received
	*/
	private void deliverResponseBusinessObject(String cookie, DeliveryItem dItem)
	throws InterchangeExceptions
	{
		// Finds the waiting request by cookie, maps the response, copies it into the request and
		// wakes or calls back the requester. Errors fail only synchronous requesters; asynchronous
		// responses are dropped after a trace.
		boolean isTraceEnabled = connEndConfig.isTraceEnabled();
		connEndConfig.isTraceEnabled(3);

		BusinessObject resBO = dItem.getBusinessObject();

		DeliveryItem origItem = getOriginalItem(cookie, dItem);

		// Unknown cookies, for example after waitForPendingConsumes cleared the list, are ignored
		// before the flow entry is touched.
		if (origItem == null)
		{
			if (isTraceEnabled)
				trace("Failed to find the delivery item in the pending list while recieving an non-subscription delivery; item ignored");
			return;
		}

		try
		{            
			// copy the exception so the source can access it
			origItem.setExceptionMsg(dItem.getExceptionMsg());

			// map the incoming deliver item
			DeliveryItem mappedDeliveryItem = getMappedItem(origItem, dItem);
         
			correlateResponse(origItem, mappedDeliveryItem);
			deliverOriginalItemToSubscriber(origItem);

		}
		catch (Exception e)
		{
			if (isTraceEnabled)
				trace("Unable to deliver BusinessObject: " + resBO.getName() + ". Discarding response to asynchronous consume." + " Exception: " + e.getMessage());
			if (origItem.getSynchronous())
			{
				origItem.setStatus(-1);
				origItem.setExceptionMsg(e.getMessage());
				synchronized (origItem)
				{
					origItem.notify();
				}
			}
		}
		finally
		{
			// Pops the DeliverBusObj entry that getOriginalItem pushed.
			try
			{
				// remove the flow exec status entry added in getOriginalItem
				FlowExecContext liveFCS = resBO.getFlowContext();
				liveFCS.removeLastFlowExecStatusEntry();
				CxContext.setFlowContext(liveFCS);
			}
			catch(FlowExecContextException flowEx)
			{        
				CxContext.log.logMsg(flowEx.getExceptionObject());
			}
		}
	}
	
	/**
	* Get the delivery item that has called the business object back 
	* @param cookie Cookie received from the publisher
	* @param dItem Delivery item that has been received
	*/
	private DeliveryItem getOriginalItem(String cookie, DeliveryItem dItem)
	throws InterchangeExceptions
	{
		// Returns the request a response belongs to and pushes a DeliverBusObj flow entry that the
		// caller must pop.
		boolean isTraceEnabled = connEndConfig.isTraceEnabled();
		connEndConfig.isTraceEnabled(3);

		BusinessObject resBO = dItem.getContent();
		
		if (isTraceEnabled)
		{
			trace("Received response BusinessObject. BusObjName: " + resBO.getName() +
								 " Cookie: " + cookie);
		}
		DeliveryItem origItem = null;

		// Cookies beginning with ConsumeAsyncRequest belong to long-lived contexts found by the
		// UUID carried in the cookie, and are switched to asynchronous response handling.
		if (cookie.startsWith("ConsumeAsyncRequest"))
		{
			// the UUID of the LLBP context is carried in the cookie
			MsgCookieContext msgCookieContext = new MsgCookieContext(cookie);
            origItem = LLBPContextManager.getInstance().getLLBPContext(msgCookieContext.getUUID());
            origItem.setSynchronous(false);
            origItem.setAsyncResponse();	
		}
		else
		{
			// Pending items are removed on lookup, so a second response with the same cookie finds
			// nothing.
			origItem = getPendList(cookie);
			if (origItem != null)
			{
				removePendList(cookie);
			}
		}	

		if (origItem == null)
		{
			return null;
		}

		// set the exception msg of origItem from dItem
		origItem.setExceptionMsg(dItem.getExceptionMsg());

		String origBOName = origItem.getContent().getName();
		BusinessObject origBO = origItem.getContent();
    
		int traceLevel = origBO.getFlowContext().getTraceLevel();
		String resBOName = resBO.getName();                                

		// add FlowContextStatus entry for source: Conn
    try
    {
		// The entry is pushed on the request's flow context and attached to the response object as
		// well.
		FlowExecContext liveFCS = origItem.getFlowExecContext();
		liveFCS.addFlowExecStatusEntry(connectorName, "Connector", "DeliverBusObj");
		CxContext.setFlowContext(liveFCS);
		resBO.setFlowContext(liveFCS);
	}
    catch(FlowExecContextException flowEx)
    {
        CxContext.log.logMsg(flowEx.getExceptionObject());
    }
    

		if (traceLevel == 2)
		{
			CxContext.trace.write(resBOName, 4, getName(), "Connector Controller recieved " + resBOName + " from Connector Agent " +
								  "and Original BO is " + origBOName + "." + origBO.getVerb() + " (Key(s) " + origBO.getFlowContext().getKey() + ")");
		}
		else if (traceLevel >= 3) 
		{
			CxContext.trace.write(resBOName, 4, getName(), "Connector Controller received " + resBOName + " from Connector Agent "
								  + "and Original BO is  " + origBOName + "." + origBO.getVerb() + " (Key(s) " + origBO.getFlowContext().getKey() + ")"
								  + " and Business Object Dump ", resBO.dump());
		}
    
		return origItem;
	}

	/**
	* Deliver the business object to the subscribers of its subscription.
	*/
	private boolean deliverToAppSpecificBOSubscribers(WIPTran tran, BusinessObject incomingBO, DeliveryItem callingItem)
		throws InterchangeExceptions
	{
		boolean isTraceEnabled = connEndConfig.isTraceEnabled();
		
		// In a throughput benchmark without mapping only the count is increased and true returned.
		if (bench_botm && !benchMappingRequired)
		{
			benchNumObjectsProcessed += 1;
			return true;		
		}
		
		if (isTraceEnabled)
		{
			trace("deliverToAppSpecificBOSubscribers");
		}			
			
		if (connEndConfig.isTraceEnabled(3))
		{
			trace("Delivering business object tosubscribers " + incomingBO.dump());
		}			

		//Now deliver it to all subscribers
		
		BusinessObject reqObj = incomingBO;
		
			
		Subscription sub = getSubscription(reqObj.getName());
	
		// A template item built from the object selects the matching subscription items.
		Enumeration subscriptions = sub.getSubscriptionItemList(new SubscriptionItem(null, reqObj));
	
		return postBOSubscribers(tran, subscriptions, reqObj, callingItem);	
	}


  /**
   * This method maps the BO to its generic business object and delivers
   * the mapped BO to the subscribers of the generic business object.
   * @param tran WIPTran
   * @param applBO BusinessObject
   * @param item DeliveryItem
   * @return boolean indicating if any subscribers were found
   * @throws InterchangeExceptions InterchangeExceptions
   */
  private boolean deliverToGenericBOSubscribers(WIPTran tran, BusinessObject applBO, DeliveryItem item) throws InterchangeExceptions
  {
    // Finds the generic names the object maps to and stops early when none has subscribers;
    // otherwise it maps once and posts to the mapped object's subscribers with a new item sharing
    // the WIP key. A missing map returns false; other map errors become MapFailureException.
    BusinessObject bo;
    boolean traceFlag = connEndConfig.isTraceEnabled();
    boolean dumpObjFlag = connEndConfig.isTraceEnabled(3);

    if (traceFlag)
      trace("deliverToGenericBOSubscribers");

    String[] genBONameArr = DtpMapService.getDestBONames(applBO.getName(), defaultCtx);
    if (genBONameArr == null)
    {
      if (traceFlag)
        trace("Unable to determine generic business object names associated with the application specific business object " + applBO.getName());
      return false;
    }

    boolean subscribersFlag = false;
    // The first generic name with subscribers is enough to proceed; the map then decides the
    // actual target.
    for (int i = 0; i < genBONameArr.length; i++)
    {
      Subscription sub = getSubscription(genBONameArr[i]);
      if (sub != null && sub.subscriptionCount() > 0)
      {
        subscribersFlag = true;
        break;
      }
    }

    if (!subscribersFlag)
    {
      if (traceFlag)
        trace("Unable to determine native Subscribers for bo: " + applBO.getName());
      return false;
    }

    if (dumpObjFlag)
      trace("Before Mapping " + applBO.dump());
    // Try and map the content
    try
    {
      bo = mapBO(item, applBO, null, "SUBSCRIPTION_DELIVERY");
    }
    catch (MapNotFoundException notFnd)
    {
      CxContext.finishTimeStamping(this.getName(), "MappingServiceTimeonsubscriptiondelivery", true, 1);
      // Mapping not found
      logMsg(CxContext.msgs.generateMsg(80203, CxMsgFormat.XRD_INFO, applBO.getName()));
      return false;
    }
    catch (InterchangeExceptions ice)
    {
      CxContext.finishTimeStamping(this.getName(), "MappingServiceTimeonsubscriptiondelivery", true, 1);
      throw new MapFailureException(ice.getExceptionObject());
    }

    // Benchmarks count the mapped object instead of delivering it.
    if (bench_botm)
    {
      benchNumObjectsProcessed++;
      return true;
    }

    // Status 4 and the original WIP key tie this delivery to the same stored event.
    DeliveryItem tDi = new DeliveryItem(this, bo, 4, item.getWIPKey());
    tDi.setExceptionMsg(item.getExceptionMsg());
    SubscriptionItem tmpSub = new SubscriptionItem(null, applBO);
    tmpSub.setSubject(bo);
    Subscription subs = getSubscription(bo.getName());

    if (subs == null || subs.subscriptionCount() <= 0)
    {
      logMsg(CxContext.msgs.generateMsg(80204, CxMsgFormat.XRD_INFO, bo.getName()));
      return false;
    }

    if (dumpObjFlag)
      trace("After mapping " + bo.dump());

    // Post this item to each subscriber
    return postBOSubscribers(tran, getSubscription(bo.getName()).getSubscriptionItemList(tmpSub), bo, tDi);
  }


  /**
   * This method posts the business object to each subscriber
   * @param tran WIPTran
   * @param subscribers Enumeration
   * @param bo BusinessObject
   * @param item DeliveryItem
   * @throws WIPException WIPException
   * @return boolean indicating success
   */
  private boolean postBOSubscribers(WIPTran tran, Enumeration subscribers, BusinessObject bo, DeliveryItem item) throws WIPException
  {

    // An empty enumeration returns false, so callers can tell that no one received the object.
    if (!subscribers.hasMoreElements())
      return false;

    // Do this once for each subscriber
    int reccnt = 0;
    while (subscribers.hasMoreElements())
    {
      DeliveryItem tmpItem;
      SubscriptionItem subItem = (SubscriptionItem) subscribers.nextElement();
      if (connEndConfig.isTraceEnabled())
        trace("Delivering Business Object: " + bo.getName() + " to " + subItem.getSubscriber().getName());

      theStats.totalSubDevToCollabs++;

      // The first subscriber gets the item itself and later ones get clones with a copied flow
      // context, so setting the originator collaboration does not overwrite another subscriber's.
      // Example: three subscribers give the item plus two clones, all enqueued in the same
      // transaction.
      if (++reccnt == 1)
      {
        tmpItem = item;
      }
      else
      {
        tmpItem = (DeliveryItem) item.clone();
        // a clone shares the flow context of the item, so it gets its own copy
        tmpItem.setFlowExecContext(new FlowExecContext(item.getFlowExecContext()));
      }

      FlowExecContext ctx = tmpItem.getFlowExecContext();
      String collabName = subItem.getSubscriber().getName();
      ctx.setOriginatorCollabName(collabName);

      // With performance tracing, the event's performance object records the receiving
      // collaboration's name.
      if (ctx.getperfTraceLevel() > 0)
      {
        // tag the performance object of this event with the collaboration name
        CwPerfObjectFactory.getInstance().getHandleToMyObjectPool(ctx.getObjectEventId()).setBusinessProcessName(collabName);
      }

      // enqueue only joins the WIP transaction; nothing becomes visible until the caller commits.
      tran.enqueue(subItem.getWIPQ(), tmpItem);
    }

    return true;
  }


  /**
   * This method handles the delivery of a subscription business object.<p>
   * The business object is posted to the subscribers of the application specific
   * business object and of its generic business objects, and the receive inbound
   * events are collected; all of it is committed in one WIP transaction.
   * Afterwards the collected response items are delivered.
   * @param dType Delivery type (subscription or response)
   * @param tmpBO BusinessObject
   * @param item DeliveryItem
   * @param busObjMsgObj BusObjMsgObject
   * @param isRequeued indicates the msg has been requeued
   * @throws InterchangeExceptions InterchangeExceptions
   */
  private void deliverSubscription(String dType, BusinessObject tmpBO, DeliveryItem item, BusObjMsgObject busObjMsgObj, boolean isRequeued) throws InterchangeExceptions
  {

    if (connEndConfig.isTraceEnabled())
      trace("Received SubscriptionDelivery BusinessObject BusObjName: " + tmpBO.getName());

    // Counted before any delivery, so the statistic includes events that find no subscriber.
    theStats.totalSubDevFromConnector++;
    
    this.updateEventsMonitor(tmpBO);
    
    if (bench_botm && !benchMappingRequired)
    {
      benchNumObjectsProcessed++;
      return;
    }    
    List responseDeliveryItems = null;
    PersistentSession ptsession = null;
    WIPTran tran = new WIPTran();
    boolean iishutdownimmed = false;
    try
    {
      // All enqueues, dequeues and deletes below run in one WIP transaction on a persistent
      // session, which the finally releases.
      ptsession = EngineGlobals.getPersistentSession(0);
      tran.beginWIPTran(ptsession);

      // A requeued event is dequeued through a new item on its WIP key; a new event is dequeued
      // directly only when its key has no message context.
      if (isRequeued)
        tran.dequeue(new DeliveryItem(this, tmpBO, 4, item.getWIPKey()));
      else if (busObjMsgObj.getWIPKey().getMsgContext() == null)
        tran.dequeue(busObjMsgObj);

      //look for subscribers based on the user bus obj and on the generic bus objs
      boolean appSpecificDelivered = deliverToAppSpecificBOSubscribers(tran, tmpBO, item);
      boolean genericDelivered = deliverToGenericBOSubscribers(tran, tmpBO, item);
      boolean noSubscribers = !appSpecificDelivered && !genericDelivered;
      //the event needs to be delivered if subscribers exist
      //or receive inbound events were found for it.
      responseDeliveryItems = rcvMgr.deliverReceiveInboundEvents(tran, ptsession, tmpBO, item);
      // Delivery goes ahead when any subscriber received the event or receive-inbound requests
      // matched it; otherwise SubNoSuchSubscriberException is thrown and the finally rolls back.
      boolean shouldDelivery = ((responseDeliveryItems != null) && (!responseDeliveryItems.isEmpty())) || !noSubscribers;
       
      if (shouldDelivery)
      {
        // With only receive-inbound matches the stored message is deleted, since no subscriber
        // queue took it.
        if (!isRequeued && noSubscribers)
          tran.delete(busObjMsgObj);

        if (!isRequeued)
          if (dType != null && dType.equals("SubscriptionDelivery"))
          {
            // A trace level of 6661 or more forces a MapFailureException on new subscription
            // deliveries, for failure testing.
            if (CxContext.trace.getMyTraceObject(connectorName, "ConnectorController").getLevel() >= 6661)
            {
              throw new MapFailureException("Testing for connector failure 6661");
            }
          }          
        if(isRequeued)
        {
          // A resubmitted event proceeds only when every queue in the transaction can accept it;
          // queues that accept are recorded for release on failure.
          checkResubmitAllowed(item, tran.getWIPQueues());
        }
        
        //The transaction is committed according to the number of deadlock retry
        //configured in the configuration file.
        int deadlockRetryCount = CxConfig.getDeadlockRetryCount();
        // Deadlocks are retried after a rollback and a random sleep of 0 to interval-1 seconds. A
        // retry count of 0 or an exhausted count, any non-deadlock error, or a failed rollback
        // rethrows. Example: count 2 and interval 5 allow three attempts with sleeps of 0 to 4
        // seconds.
        int deadlockRetryInterval = CxConfig.getDeadlockRetryInterval();
        int deadlockTryCount = 0;
        Random random = new Random(System.currentTimeMillis());
        while (true)
        {
          try
          {
            // apply all of the above to the database
            tran.executeWIPTran(ptsession);
            tran.commitWIPTran(ptsession);
          }
          // catch any exceptions and log the error
          catch(WIPException wipe)
          {
            try
            {
              ptsession.rollback();
            }
            catch (Throwable rollbackError)
            {
              throw wipe;
            }
            PersistentSessionException pse = wipe.getPersistentSessionExceptionObject();
            if(pse != null && pse.isThisADeadlockException())
            {
              if((deadlockTryCount == deadlockRetryCount) || (deadlockRetryCount == 0))
              {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(5532, CxMsgFormat.XRD_FATAL, wipe.getMessage()));
                throw wipe;
              }
              deadlockTryCount++;
              //Calculate the sleep time.
              int sleepTime = random.nextInt(deadlockRetryInterval);
              CxContext.log.logMsg(CxContext.msgs.generateMsg(5533, CxMsgFormat.XRD_INFO, wipe.getMessage()));
              CxContext.log.logMsg("Sleeping for : " + (sleepTime * 1000) + " ms");
              //Sleep for some time.
              try
              {
                Thread.currentThread().sleep(sleepTime * 1000);
              }
              catch (InterruptedException ite) {}
            }
            else
            {
              throw wipe;
            }
            if (deadlockTryCount <= deadlockRetryCount)
              continue;
          }
          // Nulling tran marks success so the finally does not roll back.
          tran = null;
          break;
        }
      }
      else
      {
        if (connEndConfig.isTraceEnabled())
          trace("Delivering Business Object failed: unsubscribed event " + tmpBO.getName());
        throw new SubNoSuchSubscriberException(CxContext.msgs.generateMsg(14014, CxMsgFormat.XRD_ERROR, tmpBO.getName()));
      }
    }
    catch (WIPException we)
    {
      // Any WIPException ends in an immediate engine shutdown, after the finally has rolled back
      // and released the session.
      iishutdownimmed = true;
      logMsg(CxContext.msgs.generateMsg(14301, CxMsgFormat.XRD_FATAL, we.getMessage()));
    }
    catch (MapFailureException mfe)
    {
      // Map failures are logged as fatal and propagate to actualDeliverBusObj, which fails the
      // stored event.
      logMsg(CxContext.msgs.generateMsg(15013, CxMsgFormat.XRD_FATAL, mfe.getMessage()));
      throw mfe;
    }
    finally
    {
      if (tran != null)
        try
        {
          tran.rollbackWIPTran(ptsession);
        }
        catch (PersistentSessionException pe)
        {
          logMsg(pe.toString());
        }
      if (ptsession != null)
      {
        ptsession.release();
        ptsession = null;
      }
      if (iishutdownimmed)
      {
        EngineGlobals.getEngine().IshutdownImmediate();
      }
    }
    
    //deliver the responses of the receive inbound events
    if(responseDeliveryItems != null)
    {      
      // Responses for matched receive-inbound requests are sent only after the commit, each
      // carrying the received object and routed by a ConsumeAsyncRequest cookie built from its
      // UUID; failures are logged per item.
      for(Iterator it = responseDeliveryItems.iterator(); it.hasNext(); )
      {
        DeliveryItem tmpItem = (DeliveryItem)it.next();
        //set the bus obj that was received as a request
        tmpItem.setContent(tmpBO);
        try
        {
          deliverResponseBusinessObject("ConsumeAsyncRequest" + tmpItem.getUUID(), tmpItem);      
        }
        catch(InterchangeExceptions iex)
        {
          CxExceptionObject message = CxContext.msgs.generateMsg(14328, CxMsgFormat.XRD_ERROR, getName(), tmpItem.getUUID(), iex.toString());
          logMsg(message);
        }
      }          
    }
  }

  /**
   * Entry point from the transport. The magic id picks the path: a ConsumeAsyncRequest prefix is
   * an async response, SubscriptionDelivery or a null id on an empty element is an event, and
   * anything else is a response to a pending request, handled on this thread.
   */
  public int deliverBusObj(BusObjMsgObject busObjMsgObj)
  {
    int rc = 0;
    if (connEndConfig.isTraceEnabled())
    {
      trace( "deliverBusObj");
    }

    String dType = busObjMsgObj.getMagicId();
    boolean isRequeued = busObjMsgObj.isRecoveredObj();

    boolean isAsyncResponse = false;
    boolean isSubscription = false;
    
    if (dType != null)
    {
      if (dType.startsWith ("ConsumeAsyncRequest"))
      {
        isAsyncResponse = true;
      }
      else if (dType.equals("SubscriptionDelivery"))
      {
        isSubscription = true;
      }
      else
      {
        isSubscription = false;
      }
    }
    else
    {
      if (busObjMsgObj.isEmptyElement())
      {
        isSubscription = true;
      }
    }
    
    //if response try and set status from current to response arrived
    // if fails log error
    if (isAsyncResponse)
    {
      // For a new async response the workflow's response arrival must be recorded; if that fails
      // or throws, the event is written to the failed-event tables and -1 is returned without
      // delivery.
      PersistentBusObjState pstPIP = new PersistentBusObjState();
      MsgCookieContext mcc = new MsgCookieContext(dType);
      // The UUID is the cookie with the ConsumeAsyncRequest prefix cut off, used only in the error
      // message.
      String intDelvItemUUID = dType.substring("ConsumeAsyncRequest".length());              
      try
      {        
        //the response arrival is not set for a requeued object
        if (!isRequeued
            && !pstPIP.setWorkflowResponseArrival(mcc.getUUID(), mcc.getCollabName(), mcc.getScenarioName(), mcc.getScenarioState()))
        {
          rc = -1;
        }
      }
      catch(InterchangeExceptions iex)
      {
        logMsg(iex.getExceptionObject());
        rc = -1;
      }
      
      if(rc == -1)
      {
        CxExceptionObject errObj = CxContext.msgs.generateMsg(38004, CxMsgFormat.XRD_ERROR, intDelvItemUUID);
        logMsg(errObj);        
        try
        {
          WIPUtility.writeFailedEventToTables(busObjMsgObj.getWIPKey(), errObj.getMsg(), connectorName);
        } 
        catch (WIPException e)
        {
          logMsg(e.getExceptionObject());
        }
        return rc;
      }
    }

    if (isSubscription)
    {
      // With transport code 1 and a configured listener time, delivery waits that many
      // milliseconds first; an interrupt only resets the thread priority.
      if (getDeliveryTransportType() == 1)
      {
        //is listener defined
        long listenerTime = EngineGlobals.getListenerTime();
        if (listenerTime > 0)
        {
          CxContext.log.logMsg(CxContext.msgs.generateMsg(190, CxMsgFormat.XRD_INFO, "IIOP Listener", Integer.valueOf((int) listenerTime).toString()));
          try
          {                                          
            Thread.sleep(listenerTime);            
          }
          catch (InterruptedException e2)
          {
            Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
          }
        }
      }
      // false from enqueueOnIQAsync means no earlier instance is in progress, so delivery starts
      // now; true means the instance queue holds the message until finishRequest hands it back.
      if (! enqueueOnIQAsync(busObjMsgObj))
      {
        doWorkForDeliveryOfEvents(busObjMsgObj);
      }
    }
    else//is asyncreq
    {
      if (isAsyncResponse)
      {
        if (! enqueueOnIQAsync(busObjMsgObj))
        {
          doWorkForDeliveryOfEvents(busObjMsgObj);
        }
      }
      else
      {
        rc = actualDeliverBusObj(busObjMsgObj);
      }
    }
    busObjMsgObj = null;
    return rc;
  }

  private boolean enqueueOnIQAsync(BusObjMsgObject busObjMsgObj)
  {
    boolean eventSequencingRequired = false;
    boolean traceEnabled = connEndConfig.isTraceEnabled();
    // The destination lets the instance queue hand the message back to this controller later.
    busObjMsgObj.setEventSequencingDestination(this);
    try
    {
      // Conversion is only for the trace; its errors are logged and do not stop sequencing.
      if (traceEnabled && !busObjMsgObj.isEmptyElement())
      {
        BusinessObject businessObject = busObjMsgObj.convertMsgObjtoBO();
        trace("Connector:" + connectorName + ". enqueueOnIQAsync: Sequencing business object" + businessObject.getName());
      }      
    }
    catch (BusObjSpecNameNotFoundException e)
    {
      logMsg(CxContext.msgs.generateMsg(63, CxMsgFormat.XRD_ERROR, e.getMessage()).getFormattedMsg(), 6);
    }
    catch (CxObjectInvalidAttrException e)
    {
      logMsg(e.getMessage());
    }
    if (connEndConfig.EVENT_SEQUENCING_ENABLED)
    {
      try
      {
        // Sequencing errors are ignored and treated as no sequencing required.
        eventSequencingRequired = instanceQueue.sequenceRequest(busObjMsgObj, false);
      }
      catch (InterchangeExceptions e)
      {
        //ignored
      }
    }
    else
    {
      eventSequencingRequired = false;
    }
    
    
    if (traceEnabled)
    {
      if (eventSequencingRequired)
      {
        String dbgMessage =
          "Connector:" + connectorName + ". enqueueOnIQAsync: "
            + "event delivery must block on an identical prior instance of the "
            + "business object being processed.";      
        trace(dbgMessage);
      }
      else
      {
        String dbgMessage =
          "Connector:" + connectorName + ". enqueueOnIQAsync: "
            + "event delivery can proceed without blocking since"
            + " there are no prior instances of the business object being processed.";
        trace(dbgMessage);
      }
    }
    return eventSequencingRequired;
  }

  /**
   * Delivers the message on a thread of the thread pool, or on the calling
   * thread when no pool was created; an empty element
   * is restored from its persistent store first.
   * @param busObjMsgObj BusObjMsgObject
   */
  private void doWorkForDeliveryOfEvents(final BusObjMsgObject busObjMsgObj)
  {
    if (threadPool == null)
    {
      // Empty elements carry only a key and are reloaded from storage; a null reload, already
      // written to the failed-event tables, skips delivery.
      BusObjMsgObject snapshot = busObjMsgObj;
      if (busObjMsgObj.isEmptyElement())
        snapshot = restoreRecoveredBO(busObjMsgObj);
      if (snapshot != null)
        actualDeliverBusObj(snapshot);
      return;
    }
    // If the pool's queue is full, the MaxQueueDepthException is logged, the event is written to
    // the failed event tables and this call does not deliver the message.
    try
    {
      // The pool thread reloads and delivers the message; the anonymous callback captures the
      // final parameter.
      threadPool.callFromOtherThread(
        new ThreadCallback()
        {
          public void callback()
          {
            BusObjMsgObject snapshot = busObjMsgObj;
            if(busObjMsgObj.isEmptyElement())
            {
              snapshot = restoreRecoveredBO(busObjMsgObj);
              if(snapshot == null)
                return;
            }            
            BusObjManager.this.actualDeliverBusObj(snapshot);
          }
        }
      );
    }
    catch (MaxQueueDepthException e2)
    {
      logMsg(e2.getMessage());
      try
      {
        WIPUtility.writeFailedEventToTables(busObjMsgObj.getWIPKey(), e2.getMessage(), connectorName);
      }
      catch (WIPException wex)
      {
        logMsg(wex.getExceptionObject());
      }
    }
  }
  
  
  /**
   * Reloads the full message for a key: through the session when the key has a message context,
   * otherwise through readBusObjMsgObject. A reloaded message without a business object returns
   * null; any exception writes the event to the failed-event tables and returns null. The key is
   * reattached to the reloaded message.
   */
  public BusObjMsgObject restoreRecoveredBO(BusObjMsgObject busObjMsgObj)
  {
    BusObjMsgObject tmpBusObjMsgObj = null;
    WIPKey key = busObjMsgObj.getWIPKey();
    DataCommSession session = key.getSessionHdl();
    BusObjMsgObject newBusObjMsgObj = null;
    try
    {
      if(key.getMsgContext() != null)
      {
        newBusObjMsgObj = (BusObjMsgObject)session.readThisWIPObject(key.getMsgContext());
        if(newBusObjMsgObj != null && newBusObjMsgObj.getBusinessObject() == null)
        {
          busObjMsgObj = null;
          tmpBusObjMsgObj = null;
          return null;
        }
      }
      else
      {
        newBusObjMsgObj = readBusObjMsgObject(busObjMsgObj);
      }
      
      if(newBusObjMsgObj != null)
      {
        newBusObjMsgObj.setWIPKey(key);
      }
    }
    catch(Exception e)
    {
      String errString = e.getMessage();
      newBusObjMsgObj = null;
      try
      {
        WIPUtility.writeFailedEventToTables( key, errString, connectorName);
      }
      catch (WIPException wex)
      {
        CxContext.log.logMsg(wex.getMessage());
      }
    }
    tmpBusObjMsgObj = null;
    busObjMsgObj = null;
    return newBusObjMsgObj;
  }

 /*
   Delivers a business object received from the transport, either to the
   subscribed collaborations or as a response to a pending request.
  */
  
  protected int actualDeliverBusObj(BusObjMsgObject busobjMsgObject)
  {
    // Converts the message to a delivery item and routes it: SubscriptionDelivery goes to
    // deliverSubscription and any other magic id is a response. Returns 0, or -1 when conversion
    // fails or delivery throws.
    int rc=0;
    int status = 4;
	BusinessObject bo = null;
    DeliveryItem resultEntry = null;
    
	String mid = busobjMsgObject.getMagicId();
    resultEntry = getDeliveryItem(busobjMsgObject); 
    if (resultEntry != null)
    {
		bo = resultEntry.getContent();
    }  
    
    // A subscription event that cannot be converted is marked failed and deleted from its WIP
    // queue.
    if(bo == null) 
	{      
       if(mid.equals("SubscriptionDelivery"))
	   {
        	try{
              	String msgStr = CxContext.msgs.generateMsg(14204, CxMsgFormat.XRD_INT_ERROR).getFormattedMsg();
                busobjMsgObject.setWIPObjectStatus(2);
                busobjMsgObject.setWIPObjectMessage(msgStr);
                WIPQueue.delete(null, busobjMsgObject);
        	} 
		  	catch (Exception e){} 
        }
        bo = null;
        resultEntry = null;
        return -1;
      }
      int perftracelevel = 0;
      boolean timeStampStarted= false;
      try
	  {         
        if(mid.equals("SubscriptionDelivery"))
		{
          // Performance timing starts here when the name was subscribed with a positive
          // performance trace level.
          perftracelevel = getBOPerftracelevel(bo.getName());
          bo.updateFlowExecContext(getName(), "Connector", "Subscription_Delivery");
          
          if(perftracelevel > 0)
		  {      
            CwPerfObjectFactory.getInstance().createPool(bo.getFlowContext().getObjectEventId());
            bo.getFlowContext().setperfTraceLevel(perftracelevel);
            bo.getFlowContext().setOriginatorConnector(getName());
            CxContext.startTimeStamping(bo.getFlowContext(),
              getName(),"ConnectorTotalServiceTime", true, 1);
          }
         
          // Set even without performance timing; it decides whether the finally pops the
          // Subscription_Delivery entry.
          timeStampStarted= true;

          int traceTmp= bo.getFlowContext().getTraceLevel();
	
          if(traceTmp == 2) 
		  {
            CxContext.trace.write(bo.getName(),
              4, getName(),
              "Connector Controller picked up " + bo.getName() + "." +
              bo.getVerb() + " (Key(s) " + bo.getFlowContext().getKey() + ")"
              + " to route to subscribed collaborations ");
          }
          else if(traceTmp >= 3) 
		  {
            CxContext.trace.write(bo.getName(),
              4, getName(),
              "Connector Controller picked up  " + bo.getName() + "." +
              bo.getVerb() + " (Key(s) " + bo.getFlowContext().getKey() + ")"
              + " to route to subscribed collaborations  & Business Object Dump ",
              bo.dump());  
          }

          deliverSubscription(mid, bo, resultEntry, busobjMsgObject, false);
        } 
		else 
		{
          deliverResponseBusinessObject(mid, resultEntry);
        }
      } 
	  catch (Exception e) 
	  {
        // Map and no-subscriber failures are logged at severity 6 before the common handling.
        if(e instanceof MapFailureException || e instanceof SubNoSuchSubscriberException)
		{
            logMsg( e.toString(), 6 );
        }

        // A failed event is marked failed with the error text, its key reference count zeroed and
        // the object removed from its WIP queue; errors while doing so still return -1.
        if(mid.equals("SubscriptionDelivery")) 
		{
          WIPObject queueEntry = null;
          if(resultEntry != null)
            queueEntry = resultEntry;
          else
            queueEntry = busobjMsgObject;

          if(connEndConfig.isTraceEnabled())
		  {
            trace("wip key reference count is " + Integer.toString(resultEntry.getWIPKey().getStateRefCount()));
          }
          try 
		  {
            queueEntry.setWIPObjectStatus(2);
			if(e instanceof InterchangeExceptions)
			{
                logMsg(((InterchangeExceptions)e).getMessage());
                queueEntry.setWIPObjectMessage(e.getMessage());
            }
			  else
			{
                queueEntry.setWIPObjectMessage(e.toString());
            }
            resultEntry.getWIPKey().setStateRefCount(0);
            WIPQueue.delete(null, resultEntry);
            rc = -1;
          } 
		  catch (Exception fe) 
		  {
            rc = -1;
          }
        } 
		else 
		{
          try
		  {
            if(connEndConfig.isTraceEnabled())
			{
              trace("Error occurred in controller while processing consume response; notifying consumer of failure. "
                  + "Error:" + e.toString());
            }
            // A pending request is answered with status -6 so the waiting requester wakes;
            // async-response cookies are skipped.
            if(!mid.startsWith("ConsumeAsyncRequest"))
			{
              DeliveryItem bor2 = getPendList(mid);
              DeliveryItem response = new DeliveryItem(this, bo, -6);
              correlateResponse( bor2, response);
              deliverOriginalItemToSubscriber( bor2 );
              removePendList(mid);
            }
            rc = -1;
          } 
		  catch (Exception ee) 
		  {
            logMsg(CxContext.msgs.generateMsg(80205,
                                                CxMsgFormat.XRD_ERROR, e.toString()));

            rc = -1;
          }
        }
      }
      finally 
	  {
        boolean flowCorrelStarted = false;
		// Only events and async responses went through sequencing, so only they release the
		// instance queue; the next held instance, if any, is dispatched.
		if((mid.equals("SubscriptionDelivery") || mid.startsWith("ConsumeAsyncRequest")))
			flowCorrelStarted = true;

        if(flowCorrelStarted && connEndConfig.EVENT_SEQUENCING_ENABLED) 
		{
          CxContext.finishTimeStamping(bo.getFlowContext(),
            getName(),"ConnectorTotalServiceTime", true, 1);
          BusObjMsgObject rtn = (BusObjMsgObject)instanceQueue.finishRequest(busobjMsgObject);
          if(rtn != null)
            doWorkForDeliveryOfEvents(rtn);
        }
        
        if(timeStampStarted ) 
		{
          bo.getFlowContext().removeLastFlowExecStatusEntry();
          CxContext.unsetFlowContext();
        }         
      }
    
   bo = null;
   resultEntry = null;
   return rc;
  }
  
  /*
   Converts a BusObjMsgObject to a DeliveryItem.
  */
  protected DeliveryItem getDeliveryItem(BusObjMsgObject busobjMsgObject)
  {
    // Converts the message to a business object and wraps it with the agent's return status and
    // error text. Conversion errors are logged and yield null, and a subscription event is then
    // deleted from its queue as failed.
    BusinessObject rtnbo = null;
    int rc = 4;
    DeliveryItem resultEntry = null;
 
    if (connEndConfig.isTraceEnabled())
	{
		trace("actualdeliverBusObj");
	}
	String mid = busobjMsgObject.getMagicId();
    try {rtnbo = busobjMsgObject.convertMsgObjtoBO();}
	catch (BusObjSpecNameNotFoundException e)
	{
		logMsg(CxContext.msgs.generateMsg(63, CxMsgFormat.XRD_ERROR,
            e.getMessage()).getFormattedMsg());
	}
	catch (CxObjectInvalidAttrException e)
	{
		logMsg(e.getMessage());
		
	}
	if (connEndConfig.isTraceEnabled())
	{
	  if (!mid.equals("SubscriptionDelivery"))
	  {
      	trace("[9543] actualDeliverBusObj" + " status=" 
				 	+ busobjMsgObject.getStatus() + " cookie=" + mid + " rtnObj.status=" 
	  			 	+ busobjMsgObject.getReturnObj().getStatus() + " rtnObj.message=" 
		  			+ busobjMsgObject.getReturnObj().getErrorString());
     }
    }
    
   if(rtnbo == null){    
      if(mid.equals("SubscriptionDelivery")){
        try{
          String msgStr = CxContext.msgs.generateMsg(14204,
              CxMsgFormat.XRD_INT_ERROR).getFormattedMsg();

          busobjMsgObject.setWIPObjectStatus(2);
          busobjMsgObject.setWIPObjectMessage(msgStr);
          WIPQueue.delete(null, busobjMsgObject);
        } 
        catch (Exception e){}
      }
      return null;
   }
   
   // Without a return object the status stays 4.
   if (busobjMsgObject.getReturnObj() != null)
  	{
	    rc = busobjMsgObject.getReturnObj().getStatus();
	}
	// Both of these statuses are delivered as status 0
	if (rc == 1 || rc == -5)
	{ 
		  rc = 0;
	} 
    		  	    	  
	// Example: a return status of 1 or -5 gives an item with status 0, while -2 is kept as -2.
	resultEntry = new DeliveryItem(this, rtnbo, rc, busobjMsgObject.getWIPKey());
           
   if (busobjMsgObject.getReturnObj() != null)
     resultEntry.setExceptionMsg(busobjMsgObject.getReturnObj().getErrorString());
   
   return resultEntry;
  }
        	
 	/**
 	 * Queues the object, outside any WIP transaction, on every subscription item belonging to the
 	 * named receiver; the first enqueue failure stops the loop.
 	 */
 	private void specialDeliveryUnmappedBO(String receiver,
		BusinessObject rtnbo, WIPKey key) {
	// Queue the object for the given receiver only.
	if (connEndConfig.isTraceEnabled()) {
		trace("specialDeliveryUnmappedBO");
	}

	DeliveryItem bor = new DeliveryItem(this, rtnbo,
		4, key);

	SubscriptionItem si = new SubscriptionItem(null,
		rtnbo);

	Enumeration items = getSubscription(
		rtnbo.getName()).getSubscriptionItemList(
		si);
	while (items.hasMoreElements()) {

		SubscriptionItem sitem = (SubscriptionItem) items.nextElement();
		if (!sitem.getSubscriber().getName().equals(receiver))
			continue;

		WIPQueue q = (WIPQueue)sitem.getWIPQ();

		try {
			q.enqueue(bor);
		} catch (WIPException wipe) {
			logMsg(wipe.getMessage());
			return;
		}

	}
}

/**
 * Same as the unmapped form, but the item's content and the subscription filter use the mapped
 * object while the item is built from the original.
 */
private void specialDeliveryMappedBO(String receiver,
		BusinessObject rtnbo, WIPKey key, BusinessObject mappedBO) {
	// Queue the mapped object for the given receiver only.
	if (connEndConfig.isTraceEnabled()) {
		trace("specialDeliveryMappedBO");
	}

	DeliveryItem bor = new DeliveryItem(this, rtnbo,
		4, key);

	bor.setContent(mappedBO);

	SubscriptionItem si = new SubscriptionItem(null,
		rtnbo);
    si.setSubject(mappedBO);
	Enumeration items = getSubscription(
		mappedBO.getName()).getSubscriptionItemList(
		si);
	while (items.hasMoreElements()) {

		SubscriptionItem sitem = (SubscriptionItem) items.nextElement();
		if (!sitem.getSubscriber().getName().equals(receiver))
			continue;

		WIPQueue q = (WIPQueue)sitem.getWIPQ();

		try {	
			q.enqueue(bor);
		} catch (WIPException wipe) {
			logMsg(wipe.getMessage());
			return;
		}

	}
}

public String getListenQ()
{
  return ListenQ;
}

/**
 * Returns true when the delivery transport type is 0.
 */
public boolean doesDeliveryTransportNeedSessionHdl()
{
  if(getDeliveryTransportType() == 0)
    return true;
  else
    return false;
}

/**
 * Waits until no subscribers are in recovery, then recovers the events
 * through the recovery proxy of the server transport manager.
 */
public void recoverEvents() throws TransportException
{
  // Waits once while subscribers are still recovering; decSubscribersInRecovery notifies when the
  // count reaches zero.
  synchronized(waitForRecoveringSubscribersSemaphore) {
    if(subscribersInRecoveryCount > 0) {
      CxContext.log.logMsg(CxContext.msgs.generateMsg(
        14317, CxMsgFormat.XRD_INFO, getName()));
      try {
        waitForRecoveringSubscribersSemaphore.wait();
      } catch (InterruptedException ie) {}
    }
  }
  // The transport manager is created here when none exists yet, and its recovery proxy replays the
  // events.
  if (srvTransportManager == null)
    srvTransportManager = new ServerTransportManager(this, this, getDeliveryTransportType(), false);

  recoveryProxy = srvTransportManager.getRecoveryProxy();
  recoveryProxy.recoverEvents();

  CxContext.log.logMsg(CxContext.msgs.generateMsg(
    14318, CxMsgFormat.XRD_INFO, getName()));
}

  /**
   * Increment the number of subscribers in recovery.
   */
  public void incSubscribersInRecovery() {
    synchronized(waitForRecoveringSubscribersSemaphore) {
      subscribersInRecoveryCount += 1;
    }
  }
  
  
  /**
   * Decrement the number of subscribers in recovery.
   */
  public void decSubscribersInRecovery() {
    synchronized(waitForRecoveringSubscribersSemaphore) {
      // Never goes below zero; reaching zero wakes the one waiter in recoverEvents.
      if (subscribersInRecoveryCount > 0) {
        subscribersInRecoveryCount -= 1;
      }
      if (subscribersInRecoveryCount == 0) {
        waitForRecoveringSubscribersSemaphore.notify();
      }
    }
  }
  

	/**
	 * Delivers the business object, unmapped and mapped, to the given receiver.
	 */

	public void specialDelivery(String receiver, BusinessObject rtnbo,
		WIPKey key) {
		// Delivers the original object to the receiver, then maps it and delivers the mapped form
		// too; map errors are logged and skip only the mapped delivery.
		if (connEndConfig.isTraceEnabled()) {
			trace("specialDelivery " + "Receiver: " + receiver
				+ " BOName: " + rtnbo.getName() + " BOVerb: "
				+ rtnbo.getVerb());
		}

		specialDeliveryUnmappedBO(receiver, rtnbo, key);

		BusinessObject mappedBO=null;
		try {
			// Map the object being delivered.
			mappedBO = mapBO((DeliveryItem) null, rtnbo, (String) null, "SUBSCRIPTION_DELIVERY");

		} catch (MapNotFoundException mnfe) {
			logMsg(mnfe.getMessage());
			return;
		} catch (MapFailureException mfe) {
			logMsg(mfe.getMessage());
			return;
		} catch (CxMissingIDException cmie) {
			logMsg(cmie.getMessage());
			return;
		} catch (VerbNotSetOnBusinessObject vne) {
			logMsg(vne.getMessage());
			return;
		}

		specialDeliveryMappedBO(receiver, rtnbo, key, mappedBO);

	}

/**
 * Posts the business object again.
 */
  public void retryRequest(BusinessObject busobj, String verb, int timeout) throws TransportException
  {
    // The verb string is passed as the cookie and the timeout as the delivery protocol of
    // postingBusObj.
    postingBusObj(busobj,verb,timeout);
  }

/**
 * Deliver the acknowledgment for the business object that a
 * connector sent
 *
 * status - status for the particular business object
 * cookie - key of the pending delivery item
 * rtnObj - return status holding the error text
 */
public int	deliverAcknowledge (String status, String cookie, ReturnStatusDescriptor rtnObj)
{
  // Handles an agent reply that carries only a status: the pending request for the cookie gets
  // that status and error text, the map is told of failures, and the requester is woken or called
  // back. Unknown cookies are logged and ignored with a return of 0.
  if(connEndConfig.isTraceEnabled())
  {
    trace("[9543] deliverAcknowledge" + " status=" + status + " cookie=" + cookie +
                        " rtnObj.status=" + rtnObj.getStatus() + " rtnObj.message=" + rtnObj.getErrorString());
    trace("Received Ack response in lieu of BusObj. Status: " + status
                            + " Cookie: " + cookie);
  }

  DeliveryItem bo_diItem = null;
  DeliveryItem diItem    = null;
  String       bo_string = null;
  String       err_text  = null;

  int          rc        = 0;

  if ( rtnObj != null )
  {
    err_text = rtnObj.getErrorString();
  }

  bo_diItem = getPendList(cookie);

  if (bo_diItem == null)
  {
    if(connEndConfig.isTraceEnabled())
    {
        trace("Fail to find the delivery item from the pending list while recieving an achnowledgement. "
            + "Ignore the acknowledgement and return.");
    }
    CxContext.log.logMsg(CxContext.msgs.generateMsg(
    	80200, CxMsgFormat.XRD_INFO, cookie));
	return rc;
  }

  //get the original bo too, so we can set the bo name in the delivered item
  BusinessObject bo = bo_diItem.getContent();
  bo_string = bo.getName();

  // Acknowledgement item carrying the original business object
  diItem = new DeliveryItem(this, (BusinessObject) null, 
	  		4);
  // The acknowledgment carries the original object, so a synchronous requester gets its own object
  // back.
  diItem.setContent(bo);

  // A non-numeric status is logged, delivered as -1 and makes the return code -1; processing
  // continues.
  int messagStatus = -1;
  try{
    messagStatus = Integer.parseInt(status);
  } catch (NumberFormatException e) {
    logMsg(CxContext.msgs.generateMsg(14106, 
    			CxMsgFormat.XRD_INT_ERROR, status));
    try
    {
      FlowExecContext previousFC = bo_diItem.getFlowExecContext();
      previousFC.removeLastFlowExecStatusEntry();
      CxContext.setFlowContext(previousFC);
    }
    catch(FlowExecContextException fece)
    {
      CxContext.log.logMsg(fece.getExceptionObject());
    }
    rc = -1;
  }

  diItem.setStatus(messagStatus);	

  if(connEndConfig.isTraceEnabled())
  {
    if (bo_diItem.getSource() != null)
    {
      trace("Delivering Acknowledgement for Business Object: " + bo_string
      + " to " + bo_diItem.getSource().getName());
    }
    else
    {
      trace("Delivering Acknowledgement for Business Object: " + bo_string);
    }
  }

  bo_diItem.setExceptionMsg(err_text);
  diItem.setExceptionMsg(err_text);

  if (connEndConfig.isTraceEnabled())
  {
    if (err_text != null)
    {
      trace("Connector:" + connectorName + "received message from "
      + "application" + err_text);
    }
  }

  // Benchmarks only count the acknowledgment.
  if(bench_botm)
  {
    benchNumObjectsProcessed++;
    return 0;
  }
 
  // Notify the map of the consume status
  try{
    notifyMapOfConsumeStatus(bo, messagStatus); 
  }
  catch(InterchangeExceptions e)
  {
    logMsg(e.getMessage());  
    rc = -1;
  }

  // Synchronous requesters receive the status and the original object; asynchronous sources
  // receive the acknowledgment item.
  if(bo_diItem.getSynchronous())
  {
      bo_diItem.setStatus(diItem.getStatus());
      bo_diItem.setContent(diItem.getContent());

      //this is a synchronous flow, alert the waiting thread
      synchronized(bo_diItem)
      {
        bo_diItem.notify();
      }
    }
    else
    {
      //this is an asynchronous flow, call back the source
      bo_diItem.getSource().receiveAcknowledge(diItem);
    }

    //cleanup the pending queue
    removePendList(cookie);

    // Pops the latest status entry from the request's flow context.
    try
    {
      FlowExecContext previousFC = bo_diItem.getFlowExecContext();
      previousFC.removeLastFlowExecStatusEntry();
      CxContext.setFlowContext(previousFC);
    }
    catch(FlowExecContextException fece)
    {
      logMsg(fece.getExceptionObject());
    }

  return rc;
}

	public void receiveAcknowledge(DeliveryItem ackItem){

	// Only traces; acknowledgments addressed to this controller need no further handling.
	if(connEndConfig.getControllerTraceLevel() >= 5)
      trace("Connector" +connectorName + ": receiveAcknowledge called with DeliveryItem: " +
          ackItem.dump());
    else
       if(connEndConfig.isTraceEnabled())
           trace("Connector" + connectorName + ": receiveAcknowledge called with DeliveryItem: " +
            ackItem.getContent().getName()+" with objecteventid "+ getObjectEventId(ackItem.getContent()));
  
  }
  	
 
	public Enumeration getConsumableSpecs()
	{
		return subscriptionList.keys();
  	}

	public BusinessObject getBusObj(WIPKey wipKey) throws WIPDanglingMessageContextException
    {
      return (BusinessObject)readBusObj(wipKey);
    }

	private BusObjMsgObject readBusObjMsgObject(BusObjMsgObject msgObj) throws WIPDanglingMessageContextException
	{
      // Reads the stored object for the message's key. A stored message gets its status copied
      // into its return object, a cookie context from its magic id and WIP status 12; a plain
      // business object is wrapped in a new message, treated as a subscription delivery when no
      // magic id is known.
      WIPKey wipKey = msgObj.getWIPKey();
      BusObjMsgObject result = null;
      Object obj = readBusObj(wipKey);
      if (obj != null)
      {
        if (obj instanceof BusObjMsgObject)
        {
          result = (BusObjMsgObject)obj;
          int status = result.getStatus();
          String mid = result.getMagicId();
          result.getReturnObj().setStatus(status);
          result.setCookieContext(new MsgCookieContext(mid));
          result.setWIPObjectStatus(12);
        }
        else
        {
          BusinessObject bo = (BusinessObject)readBusObj(wipKey);
          String mid = msgObj.getMagicId();
          // Without a cookie the object is treated as a subscription delivery
          if (mid == null || mid.length() == 0)
            mid = "SubscriptionDelivery";
          result = new BusObjMsgObject(bo.toStringMessage().toString(), mid);
          result.setReturnObj(new ReturnStatusDescriptor());
          result.setLockObject(bo);
        }
      }
      return result;
    }

  	private Object readBusObj(WIPKey wipKey) throws WIPDanglingMessageContextException 
	{
      // Dangling-context errors propagate; other WIP errors are traced and give null.
      try 
      {
        WIPTran w = new WIPTran();
        if( connEndConfig.isTraceEnabled() && (wipKey.getSessionHdl() == null) && 
          EngineGlobals.optimizedWIP && (getDeliveryTransportType()==0))
            trace("Connector:"+connectorName + "getBusObjMsgObject(): key has no session hdl");
        return w.getBusObj(wipKey,wipKey.getSessionHdl());
      } catch (WIPException wipe) 
	  {
          if(wipe instanceof WIPDanglingMessageContextException)
              throw (WIPDanglingMessageContextException)wipe;
          else {
              if(connEndConfig.isTraceEnabled())
                  trace("Connector:"+connectorName + "fail to get bus obj in getBusObjMsgObject()");
          }
      }
      return null;
    }

	public BusinessObject mapBusObj(String receiver, BusinessObject rtnbo)
    throws MapFailureException 
	{
      // Returns the object mapped for the receiver when the receiver subscribes to one of its
      // generic targets with a matching or unset verb; otherwise it returns the object unchanged.
      // Any failure becomes MapFailureException.
      try{
        BusinessObject mappedBO = null;
        String[] destbonames = null;
        
        if(rtnbo == null)
            return null;

        destbonames = DtpMapService.getDestBONames(rtnbo.getName(), defaultCtx);

        if((destbonames==null)||(destbonames.length==0))
        {
            return rtnbo;
        }

        for(int i=0; i < destbonames.length; i++)
		{
            Subscription sub = getSubscription(destbonames[i]);
            if(sub != null && sub.subscriptionCount() > 0)
			{
                Enumeration items = sub.getSubscriptionItemList();
                while(items.hasMoreElements())
				{
                    SubscriptionItem sitem = (SubscriptionItem) items.nextElement();
                    if (!sitem.getSubscriber().getName().equals(receiver))
                        continue;
                    // A null subscribed verb matches every verb.
                    if(sitem.getSubjectVerb() != null && 
                    (!rtnbo.getVerb().equals(sitem.getSubjectVerb())))
                        continue;
                    mappedBO = mapBO((DeliveryItem) null, rtnbo, (String) null, "SUBSCRIPTION_DELIVERY");
                    return mappedBO;
                }
            }
        }
        return rtnbo;
    }catch(Exception e)
	{
            trace("Connector:"+connectorName+"fail to map bus obj in mapBusObj()");
            MapFailureException mfe= new MapFailureException(e.getMessage());
            throw mfe;
    }
    }

	public BusinessObject getAndMapBusObj(String receiver, WIPKey key)
		throws WIPDanglingMessageContextException, MapFailureException
	{
		return mapBusObj(receiver, getBusObj(key));
	}
	
	public void dropEvent(WIPObject wipObj)throws SubmissionClientException 
	{
    	try
    	{
      		// The reference count is zeroed before the delete, as in the failed-event path of
      		// actualDeliverBusObj.
      		wipObj.getWIPKey().setStateRefCount(0);
    	  	WIPQueue.delete(null, wipObj);
    	} 
    	catch (WIPException wipe) 
		{ 
      		throw new SubmissionClientException(wipe.getExceptionObject());
    	}
  	}
	

	/**
	 * Resubmits an event into the WIP queues.
	 */
	public void resubmitEvent(WIPObject wipObj, int originalStatus) throws SubmissionClientException
	{
		try
		{
               // A trace level of 6664 or more forces a failure, for failure testing.
               if(CxContext.trace.getMyTraceObject(connectorName, "ConnectorController").getLevel() >= 6664)
               {
                   throw new InterchangeExceptions("Testing for connector failure 6664");
               }

               wipObj.getWIPKey().setStateRefCount(0);

               // begin WIP transaction
		         WIPTran tran = new WIPTran();
		         tran.beginWIPTran();

               // Move the WIPObject status out of its failed state
               switch( originalStatus )
               {
               // Each failed status moves to its paired status: 2 to 3, 4 to 5, 6 to 8 and 9 to
               // 10; any other value is rejected before the object changes.
               case 2 :
                  wipObj.setWIPObjectStatus(3);
                  break;
               case 4 :
                  wipObj.setWIPObjectStatus(5);
                  break;
               case 6 :
                  wipObj.setWIPObjectStatus(8);
                  break;
               case 9 :
                  wipObj.setWIPObjectStatus(10);
                  break;
               default :
                	CxExceptionObject e = CxContext.msgs.generateMsg(11059,CxMsgFormat.XRD_INT_ERROR,Integer.toString(originalStatus),getName());
                	throw new SubmissionClientException(e);
               } // end of switch statement


               // update in WIPQ
               tran.update(null, wipObj);
               // The status change is committed on its own before redelivery, so it stays even if
               // delivery fails; the catch writes the original status back in another transaction.
               tran.commitWIPTran();
               tran = null;

               // set wipobj flag to indicate connector recovery
               wipObj.getWIPKey().setReSubmitted();

			   // resubmit this event using the same method
			   // as subscription delivery.
			   deliverSubscription(null, (BusinessObject) wipObj.getWIPObject(), (DeliveryItem) wipObj, null, true);
		}
		catch (InterchangeExceptions ex)
		{
              // On failure the resubmitted flag is reset, queues taken by checkResubmitAllowed are
              // released, and the object's original status and message are stored again before
              // rethrowing as SubmissionClientException.
              wipObj.getWIPKey().resetReSubmitted();

              // release the queues that were taken for the resubmission
              Iterator iterator = m_ResubmittedWIPQueues.iterator(); 
              while(iterator.hasNext() == true)
              {
                  try
                  {
                      ((WIPQueue)iterator.next()).release(1, wipObj);
                  }
                  catch (FCSException e)
                  {
                      CxContext.log.logMsg(FCSErrList.GetEx.getErr(
                          FCSErrList.FCS_ERROR_22,
                          new String[] { getName(), e.getMessage() } ));
                  }
              } // end of while

			wipObj.setWIPObjectStatus(originalStatus);
			CxContext.log.logMsg(ex.getExceptionObject());
			// FCSException messages are not stored on the object.
			if (!(ex instanceof FCSException)) {
				wipObj.setWIPObjectMessage(ex.getMessage());
			}

			try
			{
				// begin WIP transaction
				WIPTran tran = new WIPTran();
				tran.beginWIPTran();

				// update in WIPQ
				tran.update(null, wipObj);
				tran.commitWIPTran();
				tran = null;
			}
			catch (WIPException wipEx)
			{
				CxContext.log.logMsg(wipEx.getExceptionObject());
			}

			throw new SubmissionClientException(ex.getExceptionObject());
		}
        finally {
           m_ResubmittedWIPQueues.clear();
        }
	}


   /**
    * Check if the state of WIPObject can be changed from FAILED to PROCESSING.
    *
    * @param wipObj WIPObject to be tested
    * @param cbList callback queues that should be isAvailable to accept in PROCESSING state
    */
   private void checkResubmitAllowed(WIPObject wipObj, CxHashMap cbList)
      throws FCSException
   {
      // Stops at the first queue that cannot accept the object; queues checked before it stay in
      // m_ResubmittedWIPQueues for the caller to release.
      for (Iterator it = cbList.values().iterator(); it.hasNext(); ) {
         WIPQueue wipQueue = (WIPQueue)it.next();

         // check if the object can be submitted to the callback queue
         if (wipQueue.isAvailable(wipObj) == false) {
            CxExceptionObject msg = CxContext.msgs.generateMsg(46018, CxMsgFormat.XRD_INT_ERROR, wipQueue.getName());
            throw new FCSException(msg);
         } else {
            m_ResubmittedWIPQueues.add(wipQueue);
         }
      }
   }


	public String getName()
	{
		return connectorName;
	}

	private Subscription getSubscriptionList(String name)
	{
		Object retObj = subscriptionList.get(name);
		if (retObj != null)
		{
			return (Subscription)retObj;
		}
		else
		{
			return null;
		}
	}
	
	private void addSubscriptionList(String name, Subscription subscription)
	{
		// Null subscriptions are ignored; an existing entry under the name is replaced.
		if (subscription == null)
		{
			return;
		}
		subscriptionList.put(name, subscription);
	}

	private void removeSubscriptionList (String name)
	{
		Object retObj = subscriptionList.get(name);
		if (retObj == null)
		{
			return;
		}
		subscriptionList.remove(name);
	}

	private DeliveryItem getPendList(String cookie)
	{
		Object retObj = pendList.get(cookie);
		if (retObj != null)
		{
			return (DeliveryItem) retObj;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Makes the cookie unique by appending the server start time, then 'A' again while the key is
	 * taken, all under the pendList lock so two threads cannot claim the same key. Example: cookie
	 * X with start T gives XT, or XTA when XT is pending. A null item returns the cookie unchanged
	 * and adds nothing.
	 */
	private String addPendList(String cookie, DeliveryItem item)
	{
		if (connEndConfig.isTraceEnabled())
		{
			trace("addPendList Cookie: " + cookie);
		}
		if (item == null)
		{
			return cookie;
		}

		StringBuffer cookieBuf = new StringBuffer(cookie);
		synchronized (pendList)
		{
			cookieBuf.append(SERVER_START_TIME);
			cookie = cookieBuf.toString();
			
			while (pendList.containsKey(cookie))
			{
				cookieBuf.append('A');
				cookie = cookieBuf.toString();
			}

			pendList.put(cookie, item);

			cookieBuf = null;
		}

		if (connEndConfig.isTraceEnabled())
		{
			trace("addPendList Cookie: " + cookie);
		}
		return cookie;
	}

	private void removePendList(String cookie)
	{
		if (connEndConfig.isTraceEnabled())
		{
			trace("removePendList Cookie: " + cookie);
		}
		Object retObj = pendList.get(cookie);
		if (retObj == null)
		{
			return;
		}
		pendList.remove(cookie);
	}

	public String getDeltaSupport(String boName)
	{
		// Null names give null; names absent from the repository map give the string false.
		String DeltaSupportFlag = "false";
		if (boName == null)
		{
			return null;
		}

		// check if it is in hashtable first
		String value = (String) deltaSupport.get(boName);
		if (value != null)
		{
			return value;
		}
		
		return DeltaSupportFlag;
	}

	public MsgDrvInterface getMsgDrv() throws InvalidMsgDriverHandleException
	{
		// Only transport code 0 sets the driver; with any other transport this throws.
		if (theMsgDrv == null)
		{
			throw new InvalidMsgDriverHandleException(CxContext.msgs.generateMsg(14110,CxMsgFormat.XRD_ERROR));
		}
		return theMsgDrv;
	}

	
	public void logMsg(String msg)
	{
		// Severity -1 is passed on unchanged to the exception object.
		logMsg(msg, -1);
	}
	
	public void logMsg(String msg, int severity)
	{
		logMsg(new CxExceptionObject(null,0,severity,msg));
	}
	
	public void logMsg( CxExceptionObject eObj )
	{
		CxContext.log.logMsg(2, connectorName, eObj);
	}

	public void logAgentMsg(String message)
	{
		// Agent messages are logged with first argument 3, controller messages with 2.
		CxContext.log.logMsg(3, connectorName,message,false);					
	}		
	
	public void logAgentMsgWithSeverity(String message, int severity)
	{
		CxExceptionObject e = new CxExceptionObject(null,0,severity,message);
		CxContext.log.logMsg(3, connectorName, e, false, false);
	}

	public String getConfigProp(String propName)
	{
		String value = null;
		try
		{
		// Reads the attribute from the repository on every call, under the AppEndConfInfo
		// property; a repository error yields null.
		value = new ReposConnector(connectorName).retrieve(connectorName).getProperty("AppEndConfInfo")
				.findAttribute(propName).getAttributeValue();
		}
		catch (RepositoryException e)
		{
			if (connEndConfig.isTraceEnabled())
			{
				trace("Couldn't find attribute for connector " + connectorName + " attribute " + propName);
			}
		}
		return value;
	}
		
	/**
	 * This method retrieves the TestCollab from ConfigureTestCollab
	 */
	TestCollabInterface getTestCollab()
	{
		return ConfigureTestCollab.getTestCollab();
	}

	public InstanceQueue getInstanceQueue()
	{
		return instanceQueue;
	}

   /**
   *
   * @param	currentTime the Time at which the callback occurred.
   * @param	action the scheduled event that occurred.   
   */
	public void schedulerCallback(Date currentTime, ScheduleEvent action)
	{
		// Action codes: 0 start, 1 pause by deactivation, 2 pause by suspension, 3 resume, 4
		// unload; any other code logs a fatal message.
		switch(action.getAction())
		{
			case 0:
			{
				if (connEndConfig.isTraceEnabled())
				{
					trace("Scheduled Start of " + connectorName + ", time is " + currentTime.toString() + ", event=" +  action.toString());
				}

				// While the memory checker holds the state lock the scheduler only drops its own
				// pause and hands the connector to MemoryCheckThread; otherwise it activates
				// unless another owner still holds a pause.
				synchronized(memoryCheckSemaphore)
				{
					if (!isConnectorStateLocked())
					{
						synchronized(m_AgentPauseOwners)
						{
							/* scheduler only activates the agent if nobody else is holding 
							 * on to a pause on the agent.
							 */
							remAgentPauseOwner(AGENT_PAUSE_OWNER_SCHED );
							if (canResumeAgent())
							{
								activate();
							}
							else
							{
								// contention exists debug message
								CxExceptionObject errorObject = CxContext.msgs.generateMsg(14325, CxMsgFormat.XRD_INFO, connectorName, 
								AGENT_PAUSE_OWNER_SCHED, toStringAgentPauseOwners());
								CxContext.log.logMsg(errorObject);
							}
						}
					}
					else
					{
						synchronized(m_AgentPauseOwners)
						{
							/* Always remove the pause if one had been imposed */
							remAgentPauseOwner(AGENT_PAUSE_OWNER_SCHED);
						}

						MemoryCheckThread.addConnectorToActivelist(getName());
						CxExceptionObject errorObject = CxContext.msgs.generateMsg(1664, CxMsgFormat.XRD_INFO, "START");
						logMsg( errorObject );
					}
				}
			}
			break;
			
			case 1:
			{
				if (connEndConfig.isTraceEnabled())
				{
					trace("Scheduled Pause of " + connectorName + ", time is " + currentTime.toString() + ", event=" +  action.toString());
				}
				// Deactivation always happens and the scheduler becomes a pause owner; when the
				// state is locked, the connector is deactivated again and removed from the memory
				// checker's active list.
				synchronized(m_AgentPauseOwners)
				{
					/* always pause the agent */
					deactivate();
					addAgentPauseOwner(AGENT_PAUSE_OWNER_SCHED);
				}

				synchronized(memoryCheckSemaphore)
				{ 
					if(isConnectorStateLocked())
					{
						deactivate();
						MemoryCheckThread.removeConnectorFromActivelist(getName());
					}
				}
			}
			break;
		
			case 2:
			{
				if (connEndConfig.isTraceEnabled())
				{
					trace("Scheduled Pause of " + connectorName + ", time is " + currentTime.toString() + ", event=" +  action.toString());
				}
				// Like the previous case but pauses by suspend, and only the active-list removal
				// depends on the lock.
				synchronized(m_AgentPauseOwners)
				{
					/* always pause the agent */
					suspend();
					addAgentPauseOwner(AGENT_PAUSE_OWNER_SCHED);
				}

				synchronized(memoryCheckSemaphore)
				{ 
					if(isConnectorStateLocked())
					{
						MemoryCheckThread.removeConnectorFromActivelist(getName());
					}
				}
			}
			break;

			case 3:
			{
				if (connEndConfig.isTraceEnabled())
				{
					trace("Scheduled Resume of " + connectorName + ", time is " + currentTime.toString() + ", event=" +  action.toString());
				}

				synchronized(memoryCheckSemaphore)
				{
					if (!isConnectorStateLocked())
					{
						synchronized(m_AgentPauseOwners)
						{

							/* the agent is only resumed if nobody else is holding on to a pause on it. */  
							remAgentPauseOwner(AGENT_PAUSE_OWNER_SCHED);
							// resume always sets the controller active; the agent itself resumes
							// only when no other owner holds a pause.
							boolean canResume = canResumeAgent();
							resume(null, canResume);
							if (!canResume)
							{
								// contention exists debug message
								CxExceptionObject errorObject = CxContext.msgs.generateMsg(14325, CxMsgFormat.XRD_INFO, connectorName, 
								AGENT_PAUSE_OWNER_SCHED, toStringAgentPauseOwners());
								CxContext.log.logMsg(errorObject);
							}
						}
					}
					else
					{
						synchronized(m_AgentPauseOwners)
						{
							/* Always remove the pause if one had been imposed */
							remAgentPauseOwner(AGENT_PAUSE_OWNER_SCHED );
						}

						MemoryCheckThread.addConnectorToActivelist(getName());
						CxExceptionObject errorObject = CxContext.msgs.generateMsg(1664, CxMsgFormat.XRD_INFO, "RESUME");
						logMsg( errorObject );
					}
				}
			}
			break;

			case 4:
			{
				if (connEndConfig.isTraceEnabled())
				{
					trace("Scheduled Terminate of " + connectorName + ", time is " + currentTime.toString() + ", event=" +  action.toString());
				}
				Engine engine = EngineGlobals.getEngine();
				try
				{
					// Unload errors are ignored.
					engine.unloadConnector(this);
				}
				catch (InterchangeExceptions ie)
				{
				}
			}
			break;
		
			default:
			{
				logMsg( CxContext.msgs.generateMsg(14209, CxMsgFormat.XRD_INT_FATAL) );
			}
		}
	}
	
   /**
   * Delivers the item synchronously to the given collaboration, mapping it when needed.
   */
	public void consumeSync(String collName, DeliveryItem item, ReturnStatusDescriptor stat)
	{
		// Serves a synchronous request from the agent for a named collaboration. If the
		// collaboration subscribes to the object as it is, it is sent unmapped; otherwise it is
		// mapped for subscription delivery first and mapped back with ACCESS_RETURN_REQUEST
		// afterwards. Any failure sets status -1 in stat.
		String destBOName = null;
		
		if (connEndConfig.isTraceEnabled())
		{
			trace("BusObjManager consumeSync()");
		}

		boolean needsMapping = true;

		BusinessObject bo = item.getContent();

		bo.updateFlowExecContext(getName(), "Connector", "Subscription_Delivery");

      Subscription subList = getSubscription(item.getContent().getName());

      // Only an exact subscriber-name match avoids mapping.
      if(((subList != null) && (subList.subscriptionCount() > 0)))
      {
			// Subscription List Exists.  Does it contain collName?
			Enumeration elem = subList.getSubscriptionItemList();

			while (elem.hasMoreElements())
			{
				SubscriptionItem subItem = (SubscriptionItem) elem.nextElement();
				if (collName.equals(subItem.getSubscriber().getName()))
				{
					// found it, no mapping is necessary
					needsMapping = false;
					break;
				}
			}
      }


		try
		{
			if (needsMapping)
			{
				if (connEndConfig.isTraceEnabled())
				{
					trace("BusObjManager consumeSync() : Mapping before SUBSCRIPTION_DELIVERY");
				}
				// Map the BO by sending in Map Direction
            // to the DtpMapService
				item.setContent(mapBO(item, bo, null, "SUBSCRIPTION_DELIVERY"));
			}
		}
		catch (Throwable t)
		{
			CxContext.finishTimeStamping(this.getName(), "MappingServiceTimeonsubscriptiondelivery", true, 1);
			// The destination name is used only in the log message; a null lookup is shown as
			// Unknown Object.
			destBOName = DtpMapService.getDestBOName(item.getContent().getName(), defaultCtx);
			if ( destBOName == null )
			{
				destBOName = "Unknown Object";
			}
			logMsg(CxContext.msgs.generateMsg(14021, CxMsgFormat.XRD_ERROR, item.getContent().getName(), destBOName));
			stat.setStatus(-1);
			stat.setErrorString(t.toString());
			return;
		}

		// send consume to collaboration
		if (connEndConfig.isTraceEnabled())
		{
			trace("BusObjManager consumeSync(): calling SendConsumeCollab");
		}
		sendConsumeToCollab(collName, item, stat);
		if (connEndConfig.isTraceEnabled())
		{
			trace("Collaboration Returning BO : " + item.getContent().dump());
		}

		// A negative status from the collaboration restores the original content and leaves its
		// status in stat.
		if (stat.getStatus() <= -1)
		{
			item.setContent(bo);
			bo = null;
			return;
		}

		try
		{
			if (needsMapping)
			{
				if (connEndConfig.isTraceEnabled())
				{
					trace("BusObjManager consumeSync() mapping ACCESS_RETURN_REQUEST");
				}
				// A failed return mapping restores the original content and reports -1.
				item.setContent(mapBO(item, item.getContent(), null, "ACCESS_RETURN_REQUEST"));
				bo = null;
			}
		}
		catch (Throwable t)
		{
			destBOName = DtpMapService.getDestBOName(item.getContent().getName(), defaultCtx);
			if ( destBOName == null )
			{
				destBOName = "Unknown Object";
			}
			logMsg(CxContext.msgs.generateMsg(14021, CxMsgFormat.XRD_ERROR, item.getContent().getName(), destBOName));
			item.setContent(bo);
			bo = null;
			stat.setStatus(-1);
			stat.setErrorString(t.toString());
			return;
		}

      stat.setStatus(0);
      stat.setErrorString("Consume Sync Succeeded");
	}

	/**
	 * This method sends the item to be consumed to the consumeSync method 
	 * of the collaboration specified.
	 *
	 * @param collName	Instance of the collaboration the BO has been routed to.
	 * @param item		DeliveryItem to give to the Collaboration
	 * @param stat		ReturnStatusDescriptor to return the status within.
	 */
	private void sendConsumeToCollab(String collName, DeliveryItem item, ReturnStatusDescriptor stat)
	{
		CollaborationManager coll;

		if (connEndConfig.isTraceEnabled())
		{
			trace("BusObjManager sendConsumeToCollab()");
		}

		// Check for the presence of the Cx_TestCollaboration
		if (this.testCollabConfigured && collName.equals("Cx_TestCollaboration"))
		{
			// Fire this to the TestCollaboration interface
			newTestCollab.sendConsumeToTestCollab(item, stat);
		}
		else
		{
			coll = null;

			EngineInterface engine = EngineGlobals.getEngine();
			try
			{
				coll = engine.getCollaboration(collName);
			}
			catch (CxEngineObjectNotFound e)
			{
				stat.setStatus(-1);
				stat.setErrorString(e.toString());
				return;
			}
			try
			{
				item.setSource(this); //Collaboration needs this for tracking purposes.
				// The collaboration fills the item's status and message, which are copied to stat.
				coll.ConsumeSync(item);
				stat.setStatus(item.getStatus());
				stat.setErrorString(item.getExceptionMsg());
			}
			catch (InterchangeExceptions e)
			{
				stat.setStatus(-1);
				stat.setErrorString(e.toString());
				return;
			}
		}
	}

   /**
   * @return Array of Collaboration names
   */
	public String[] getCollabNames()
	{
		// Collaboration names from the engine, with the test collaboration appended when
		// configured, matching the routing in sendConsumeToCollab.
		Enumeration collNames = null;
		EngineInterface engine = EngineGlobals.getEngine();

		collNames = engine.getCollaborations();
		CxVector collabs = new CxVector();

		// Build a cxvector of the collaboration names
		while (collNames.hasMoreElements())
		{
			collabs.addElement((String) collNames.nextElement());
		}
		String[] disCollabs;

		if (this.testCollabConfigured)
		{
			collabs.addElement("Cx_TestCollaboration");
		}
		disCollabs = new String[collabs.size()];// create the string array
		for (int i = 0; i < disCollabs.length; i++)
		{
			disCollabs[i] = (String) collabs.elementAt(i);
		}

		return disCollabs;
	}

	/**
	 * Updates the property on the Agent side
	 * @param propName	Name of the property
	 */
	public void updateAgentConfigProp(String propName, String propValue)
	{
		// DeliveryTransport is never pushed to the agent; transport errors are ignored.
		if (propName.equalsIgnoreCase("DeliveryTransport"))
		{
			return;
		}
		try
		{
			agentProxy.updateAgentConfigProp(propName, propValue);
		}
		catch (TransportException e)
		{
		}
	}

   /**
   * Updates the property on the Agent side
   * @param propName	Name of the property
   * @param propValue	Value of the property
   */
	public void updateAgentConfigProp(String propName,  CxProperty propValue)
	{
		// Same filter and error handling as the string form.
		if (propName.equalsIgnoreCase("DeliveryTransport"))
		{
			return;
		}
		try{
			agentProxy.updateAgentConfigProp(propName, propValue);
		}
		catch (TransportException e){
		}
	}

	/**
	 * Sets the configuration for the controller
	 * @param conf
	 */
	public void setControllerEndConfig(ControllerEndConfig conf)
	{
		connEndConfig = conf;
	}

	/**
	 * Gets the Controller configuration
	 * @return the controller configuration
	 */
	public ControllerEndConfig getControllerEndConfig()
	{
		return connEndConfig;
	}

	
	public DataCommSession getSessionHdl()
	{
	   if (theMsgDrv != null)
	   {
	      return theMsgDrv.getSessionHdl();
	   }
	   else
	   {
	      return null;
	   }
	}

	/**
	 * This method returns the status of the controller
	 * @return	ConnStatus instance representing the status of the controller
	 */
	public ConnStatus getStatus()
	{
		return bomDomainState.getStatusOfController();
	}
	

	
	public ConnStatus getAgentStatus()
	{
		return bomDomainState.getStatusOfAgent();
	}
	

	/**
	 * This method indicates whether the Connector is connected to the Agent
	 * @return	boolean
	 */
	public boolean getConnectedToAgent()
	{
		synchronized(waitUntilConnectedSemaphore)
      {
           return connectedToAgent;
      }
	}

	/**
	 * This method indicates whether the Agent is configured to restart if
	 * the Agent fails.
	 * @return	boolean
	 */
	public boolean getAutoRestartAgent()
	{
		return autoRestartAgent;
	}

	/**
	 * This method sets the flag that indicates whether the Agent is
	 * configured to restart if anything goes wrong with it.
	 * @param restart
	 */
	public void setAutoRestartAgent(boolean restart)
	{
		autoRestartAgent = restart;
	}
	
	public void setDomainState(int state, CxExceptionObject eobj, CxExceptionObject extRef)
   {
	   bomDomainState.setDomainState(state,eobj,extRef);
   }
	
	private void setDomainState(int domainState, int controllerDomainState, int connectorDomainState, CxVector exceptions)
   {
   bomDomainState.setDomainState(domainState,controllerDomainState,connectorDomainState,exceptions);
   }
	
	private void setAgentDomainState(int domainState, int AgentDomainState, int connectorDomainState, CxVector exceptions)
   {
   bomDomainState.setAgentDomainState(domainState,AgentDomainState,connectorDomainState,exceptions);
   }
	
	private void setAppDomainState(int domainState, int ApplicationDomainState, int connectorDomainState, CxVector exceptions)
   {
   bomDomainState.setAppDomainState(domainState,ApplicationDomainState,connectorDomainState,exceptions);
   }

	public CwConnectorSubInfo[] getConnectorSubInfo()
	{
		// Lists the name and verb pairs the agent should publish. Directly supported subscriptions
		// use their own names; mapped ones fan out to each source name per subscription item.
		// Example: one item on a mapped subject with two sources gives two entries with the same
		// verb.
		CxVector tmpListSubItems = new CxVector();
		for (Enumeration cxSubEnum = getAllSubscriptions(); cxSubEnum.hasMoreElements();)
		{
			Subscription cxSub = (Subscription) cxSubEnum.nextElement();
			if (cxSub.getAppEndSupports())
			{
				for (Enumeration subItems = cxSub.getSubscriptionItemList(); subItems.hasMoreElements();)
				{
					SubscriptionItem subItem = (SubscriptionItem) subItems.nextElement();
					CwConnectorSubInfo connSubInfo = new CwConnectorSubInfo();
					connSubInfo.boName = subItem.getSubjectName();
					connSubInfo.verb = subItem.getSubjectVerb();
					tmpListSubItems.addElement(connSubInfo);
				}
			}
			else
			{
				Enumeration subItems = cxSub.getSubscriptionItemList();
				String[] busObjs = DtpMapService.getSrcBONames(cxSub.getSubjectName(), defaultCtx);
				while (subItems.hasMoreElements())
				{
					SubscriptionItem subItem = (SubscriptionItem) subItems.nextElement();
					if (busObjs != null && busObjs.length != 0)
					{
						for (int i = 0, length = busObjs.length; i < length; i++)
						{
							CwConnectorSubInfo connSubInfo = new CwConnectorSubInfo();
							connSubInfo.boName = busObjs[i];
							connSubInfo.verb = subItem.getSubjectVerb();
							tmpListSubItems.addElement(connSubInfo);
						}
					}
					else
					{
						// Items whose subject has no source names are logged and left out.
						logMsg(CxContext.msgs.generateMsg(14013, CxMsgFormat.XRD_ERROR, subItem.getSubjectName(), subItem.getSubscriber().getName(), null, null));
					}
				}
			}
		}
		int size = tmpListSubItems.size();
		CwConnectorSubInfo[] infos = new CwConnectorSubInfo[size];
		System.arraycopy(tmpListSubItems.toArray(), 0, infos, 0, size);
		return infos;
	}

    public IDLController getExportedServerObject() throws BOMInactiveException
    {
        // Refused while the controller status is 6.
        if(bomDomainState.getControllerStatus() == 6)
            throw new BOMInactiveException(CxContext.msgs.generateMsg(14109,CxMsgFormat.XRD_ERROR,"Connector Agent's bind request"));

        return (IDLController)srvTransportManager.getAdminExportedObject();
    }


    protected void setNewState(ConnState state)
    {
        myState = state;
    }

    public ConnState getBOMState()
    {
        return myState;
    }

    protected boolean getBootStatus()
    {
        return isBooting;
    }

    protected void setReposConfig(ReposConnector config)
    {
        myConfig = config;
    }


    protected void rebuildConnectorConfig() throws RepositoryException
    {
        connEndConfig.reloadAllComponentRestartProperties();
    }

    protected void rebuildAgentConfigProp() throws RepositoryException
    {
         CwProperty propertiesArray[];
         propertiesArray = connEndConfig.getAllProperties(false);
         // Pushes every property to the agent, skipping each while no agent proxy exists;
         // updateAgentConfigProp filters out DeliveryTransport.
         int len = propertiesArray.length;

         for(int i=0;i<len;i++)
         {
             if(agentProxy != null)
             {
                 updateAgentConfigProp(propertiesArray[i].name, propertiesArray[i].value);
             }
         }

    }


    protected void rebuildAgentConfigProperty() throws RepositoryException
    {
        CxProperty propertiesArray[];
        // Same push for the full CxProperty objects.
        propertiesArray = connEndConfig.getAllConfigProps();
        int len = propertiesArray.length;
        for (int i=0;i<len;i++)
        {
            if(agentProxy != null)
            {
                updateAgentConfigProp(propertiesArray[i].getName(), propertiesArray[i]);
            }
        }
    }

    protected void setIsBooting(boolean booting)
    {
        isBooting = booting;
    }

    /**
     * Never throws: a failed lookup is logged and a fixed message string is returned in place of
     * the id.
     */
    protected String getObjectEventId(BusinessObject bo)
    {
        String objectEventId;
        try{
            objectEventId = (String)bo.getAttrValue("ObjectEventId");        

            // A blank or missing object event id is reported as "null"
            if(" ".equals(objectEventId) || objectEventId==null) objectEventId = "null";
        }catch(Throwable e){
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80201,
                CxMsgFormat.XRD_ERROR, e.toString()));
            objectEventId = "look up for objecteventid failed";
        }
        return objectEventId;
    }

	// connection established
    public void connectionEstablished()
    {
		// Marks the agent as seen once, sends it initDone with the controller status and, only if
		// that succeeds, marks it connected. Then agent subscriptions are reset and
		// receive-inbound subscriptions rebuilt, time monitors added and threads waiting for the
		// connection woken.
		if(connEndConfig.isTraceEnabled())
		{
			trace("Connection established in the controller to the agent ");
		}

        synchronized(waitUntilConnectedSemaphore)
        {
			agentAtLeastUpOneTime = true;
        }

		// To inform the connector agent about the inits being 
		// done in the connector controller.
		
		if(connEndConfig.isTraceEnabled()) 
		{
			trace("Calling the init done on the agent with status " + 
					this.getStatus().getStatus());
		}

        try
        {
            this.agentProxy.initDone(this.getStatus().getStatus());
        }
        catch (TransportException e)
        {
			if(connEndConfig.isTraceEnabled()) 
			{
				trace("Connection to agent lost in init done");
			}
            // A failed initDone leaves the agent disconnected without waking waiters.
            synchronized(waitUntilConnectedSemaphore)
            {
                connectedToAgent = false;
            }
			return;
        }

        synchronized(waitUntilConnectedSemaphore)
        {
            connectedToAgent = true;               
        }
		
		try
		{
                        // Clearing lets rcvMgr.init and later subscribes post to the new agent
                        // again, because add reports true only for new keys.
                        agentSubscriptionInfo.clear();
			rcvMgr.init();
		}
		catch(TempPersistentEntityException e)
		{
			trace("ReInialize of receive service call granular subscription info failed due to peristance failure.");
			CxContext.log.logMsg(e.getMessage());
		}
		catch(TransportException e)
		{
			trace("ReInialize of receive service call granular subscription info failed due to transport failure.");
			CxContext.log.logMsg(e.getMessage());
		}

        setAutoRestartAgent(true);

        // Reinit Monitor state
        initTimeMonitors();

        // Wakeup waiting threads
        wakeupWaitingCollabs();        
    }

    public void connectionDropped()
    {
		if(connEndConfig.isTraceEnabled()) 
		{
			trace("Connection lost by the controller to the agent");
		}
        // Removes the time monitors and asks the activation service to restart the agent; a
        // restart failure is only logged.
        connectedToAgent = false;

        // Delete the connection start time and up time
        // monitors until the connection once again comes back up.
        bomDomainState.myControllerIdentity.removeMonitor("ConnStartTime");
        bomDomainState.myControllerIdentity.removeMonitor("ConnUpTime");

        try {
            restartConnectorAgent();
        } catch (InterchangeExceptions e) {
            CxContext.log.logMsg(e.getMessage());
        }

    }


    public Object getTransportManager()
    {
        return srvTransportManager;
    }
    
    public Object getConfig()
    {
        return connEndConfig;
    }

    private void wakeupWaitingCollabs()
    {
        if(connEndConfig.isTraceEnabled())
            trace("Wakingup waiting collaboration threads");

        // notifyAll wakes every poster blocked in postingBusObj; each one checks connectedToAgent
        // again in its loop.
        synchronized(waitUntilConnectedSemaphore)
        {
            waitUntilConnectedSemaphore.notifyAll();
        }
    }

	/**
	 * Sends a request to the agent through the request proxy. For verb type 0 it first waits on a
	 * disconnected agent, always with store-and-forward and only before the first connection
	 * without it; after a first connection without store-and-forward it fails at once. Interrupts
	 * and transport errors become ServiceCallUncompletedException.
	 */
	private void postingBusObj(BusinessObject bo, String transactionId,int verbType)
	throws ServiceCallUncompletedException
	{
		if(connEndConfig.isTraceEnabled()) 
		{
			trace("posting business object with cookie " + transactionId);
		}

		try
		{
			if(verbType == 0)
			{
				if(connEndConfig.STORE_AND_FORWARD_ENABLED)
				{
					if(!connectedToAgent)
					{
						// Wait for the reconnection to agent
						synchronized(waitUntilConnectedSemaphore)
                        {
                            while( !connectedToAgent ) 
                            {
                                waitUntilConnectedSemaphore.wait();
                            }
                        }
					}
				}
				else
				{
					if(!connectedToAgent)
					{
                        if(!agentAtLeastUpOneTime)
                        {
						    // Wait for the reconnection to agent
                            synchronized(waitUntilConnectedSemaphore)
                            {
                                while( !connectedToAgent ) 
                                {
                                    waitUntilConnectedSemaphore.wait();
                                }
                            }
                        }
                        else
                        {
                            throw new ServiceCallUncompletedException(CxContext.msgs.generateMsg(14240,CxMsgFormat.XRD_ERROR));
                        }
					}
				}
			}

			String requestor = new String();
            // Originator type Connector or Access selects the first or second internal resource
            // class name; any other origin sends a null requestor.
            String cxBusinessProcessOrigin = bo.getFlowContext().originatorType;
            // Map the originator type to its internal resource class
            if(cxBusinessProcessOrigin.equals("Connector"))
                requestor = CxConstant.internalResourceClasses[0][1];
            else if(cxBusinessProcessOrigin.equals("Access") )
                requestor = CxConstant.internalResourceClasses[1][1];
            else requestor = null;



            if(connEndConfig.isTraceEnabled()) 
            {
                trace("[9543] postingBusObj name="+bo.getName()+" verb="+bo.getVerb()+" cookie="+transactionId);
            }
			
			requestProxy.postBusObj(bo, transactionId, requestor, verbType);	
		}
		catch(InterruptedException e)
		{
			throw new ServiceCallUncompletedException(CxContext.msgs.generateMsg(14201,
							CxMsgFormat.XRD_ERROR, 
							bo.dump()));
		}
        catch(TransportException e)
        {
            throw new ServiceCallUncompletedException(e.getExceptionObject());
        }
	}

    private void addRecieveInboundSubscription(DeliveryItem item, BusinessObject bo)
    throws ServiceCallUncompletedException
    {
        // Subscribes the object's name and verb at the agent with level 0 and marks the key as
        // receive-inbound, then registers the request's UUID and matching attributes with rcvMgr;
        // failures become ServiceCallUncompletedException.
        try
        {
            addAgentSubscriptionInfo(bo.getName(), bo.getVerb(), true, 0);
           rcvMgr.addRecieveInboundEvent(item.getUUID(), bo, item.getRecieveInboundMatchingAttributes());
        }
        catch(InterchangeExceptions e)
        {
            throw new ServiceCallUncompletedException(e.getExceptionObject());
        }
    }

	
    public void addAgentSubscriptionInfo(String boName, String verb, boolean inclRecvInbound,int localOrGlobal)
    throws TransportException
    {
    	// A key already in agentSubscriptionInfo is not posted again and is then not marked
    	// receive-inbound either. An empty or null verb expands to every supported verb of the
    	// spec, one recursive call each. Example: verbs Create and Update give two posts, keys
    	// Order\004Create and Order\004Update.
    	if(verb != null && !"".equals(verb))
    	{
        	String key = getAgentSubscriptionKey(boName, verb);
        
        	if(agentSubscriptionInfo.add(key))  
        	{
            	agentProxy.postNewSub(boName, verb, localOrGlobal);
            	if(inclRecvInbound)
            	{
                	pendingRecvInboundEvent.add(key);
            	}

        	}
    	}
	    else
	    {
		    // Need to subscribe all its verbs to agent
		    BusObjVerb[] verbs = CxContext.getSpecDir().find(boName).getSupportedVerbs();
		    for(int j = 0; j < verbs.length; j++)
		    {
			    String tmpVerb = verbs[j].getVerb();
			    if(tmpVerb != null && !"".equals(tmpVerb))
			    {
    				addAgentSubscriptionInfo(boName,tmpVerb,inclRecvInbound,localOrGlobal);				    
			    }
		    }
	    }
    }


    private final String getAgentSubscriptionKey(String boName, String verb)
    {
        // \004 separates name and verb so the pair forms one string key.
        return new StringBuffer().append(boName).append('\004').append(verb).toString();
    } 
       
    public boolean checkForBenchProperty()
    {
        return false;         
    }
     
    public void configureBenchProperties(ReposBenchMark bench) throws BenchMarkInitFailedException
    {
        // For a business object throughput benchmark, GenericToApp makes this connector build a
        // workload generator and worker thread, while other directions prepare a sampling thread;
        // neither thread is started here.
        if(benchConfig.getBenchMarkType().equalsIgnoreCase("BusinessObjectThroughputBenchMark"))
		{
            bench_botm = true;
        }
            else
            bench_botm = false;
    
        objectMapDirection = benchConfig.getBenchProperty("ObjectMapDirection");
        if(objectMapDirection == null)
            objectMapDirection = "AppToGeneric";
        objectMapDirection = objectMapDirection.trim();
	    benchComponentConfig.getProperty("isWorkloadGenerator");
    
        if(bench_botm)
        {					
            String mapped = benchConfig.getBenchProperty("BenchMapped");
            if(mapped != null)
                mapped = mapped.trim();
            else
                mapped = "false";
    
            this.benchMappingRequired = new Boolean(mapped).booleanValue();
		    if(objectMapDirection.equalsIgnoreCase("GenericToApp"))
            {
                // This should be a workload generator
                this.benchGenerateBO = true;
                this.createBOGenerator();
                // Spawn Benchmark thread
                this.spawnBenchmarkThread();
            }
            else
            {
                this.benchSamples = new java.util.ArrayList();
                this.spawnSamplingThread();
            }
        }

        // This later check overrides the value set above, so only a case-insensitive true enables
        // mapping.
        if("true".equalsIgnoreCase(benchConfig.getBenchProperty("BenchMapped")))
        {
            this.benchMappingRequired = true;
        }
        else
        {
            this.benchMappingRequired = false;
        }
        // Figure out bench trace level
        try
        {
            // A missing or non-numeric trace level becomes 0.
            this.benchTraceLevel = Integer.parseInt(benchConfig.getBenchProperty("BenchTraceLevel"));
        }
        catch (java.lang.NumberFormatException e)
        {
            this.benchTraceLevel = 0;
        }
        
        // Register the bench admin object with the ORB
        try
        {
            // A registration failure aborts benchmark setup.
            this.benchAdminProxy = IBenchAdminHelper.narrow(OrbObjActivator.registerObject(new IdlBenchAdmin(this)));
        }
        catch (CorbaActiveObjException e)
        {
            throw new BenchMarkInitFailedException(e.getExceptionObject());
        }
    }

    public void spawnBenchmarkThread() throws BenchMarkInitFailedException
    {
        try
        {
		// Creates the worker without starting it; runBenchmark starts it after the sync.
		benchmarkWorkerThread = new ConnectorBenchmarkWorkerThread(this,benchConfig);
        if(benchTraceLevel > 3)
            CxContext.trace.write("BenchMark",this.getName(),"Spawned benchmaark thread");
        }
        catch(java.lang.Throwable t)
        {
            CxExceptionObject e = CxContext.msgs.generateMsg(45149,CxMsgFormat.XRD_FATAL,
                                    benchConfig.getEntityName(),this.getName(),t.getMessage());
            throw new BenchMarkInitFailedException(e);
        }
    }

    public BenchCoordinator findCoordinator() throws BenchmarkRuntimeException
    {
        Engine engine = EngineGlobals.getEngine();
        try
        {
            // A failed lookup and a missing coordinator both raise BenchmarkRuntimeException.
            this.theCoordinator = engine.getBenchCoordinator(benchConfig.getEntityName());
            if(benchTraceLevel > 3)
            {
                CxContext.trace.write("BenchMark",getName(),"Located coordinator for benchmark in Engine");
            }
        }
        catch (CxEngineObjectNotFound e)
        {
            throw new BenchmarkRuntimeException(e.getExceptionObject());
        }
        if(theCoordinator == null)
        {
            CxExceptionObject e = CxContext.msgs.generateMsg(45139,CxMsgFormat.XRD_FATAL,
                                    benchConfig.getEntityName(),"No Coordinator loaded in Engine");
            throw new BenchmarkRuntimeException(e);
        }
        return this.theCoordinator;
    }

    public void syncWithCoordinator() throws BenchMarkSyncFailedException
    {
        String benchMarkType = this.benchConfig.getBenchMarkType();
        benchConfig.getBenchProperty("BenchMapped");
        if(benchTraceLevel > 1)
            CxContext.trace.write("BenchMark",getName(),"Syncing with coordinator.");
        if(this.theCoordinator == null)
        {
            try
            {
                this.theCoordinator = findCoordinator();
            }
            catch (BenchmarkRuntimeException e)
            {
                throw new BenchMarkSyncFailedException(e.getExceptionObject());
            }
        }
        // Throughput benchmarks sync with the extra flag and all others use the plain sync; once
        // the sync returns the benchmark starts.
        if(benchMarkType.equalsIgnoreCase("BusinessObjectThroughputBenchMark") ||
            benchMarkType.equalsIgnoreCase("AgentThroughputBenchMark"))
        {
            theCoordinator.syncWithParticipants(this,true);
        }
        else
            this.theCoordinator.syncWithParticipants(this);
        
        // All went well with the sync so start benchmarking
        this.runBenchmark();
    }
	public void spawnSamplingThread() throws BenchMarkInitFailedException
	{
		int time2Run = 0, timetillSS = 0;
		int numSamples = 0;
		String t2r, ttillss, samples = null;
		t2r = benchConfig.getBenchProperty("BenchTimeInMinutes");
		ttillss = benchConfig.getBenchProperty("BenchMinutesTillSteadyState");
		samples = benchConfig.getBenchProperty("NumSamples");
		// Minutes are converted to seconds for the timer; any missing or non-numeric value aborts
		// setup. Example: BenchTimeInMinutes 10 gives 600.
		try
		{
			time2Run = Integer.parseInt(t2r);
			timetillSS = Integer.parseInt(ttillss);
			numSamples = Integer.parseInt(samples);
            if (benchTraceLevel > 4)
            {
                CxContext.trace.write("BenchMark", this.getName(), "Starting benchmark timer thread with variables : ");
                CxContext.trace.write("BenchMark", this.getName(), "Time to Run : " + time2Run + "Steady State Time : " 
												+ timetillSS + " Num Samples : " + numSamples);
            }
		}
		catch (java.lang.Throwable t)
		{
			CxExceptionObject e = CxContext.msgs.generateMsg(45149,CxMsgFormat.XRD_ERROR,
						benchConfig.getEntityName(),this.getName());
			throw new BenchMarkInitFailedException(e);
		}
        if(benchTraceLevel > 3)
            CxContext.trace.write("BenchMark",getName()," Spawning Benchmark Timer Thread");
		BenchTimer timerThread = new BenchTimer(this,time2Run * 60, timetillSS * 60, numSamples);
		// The thread is only created here; runBenchmark starts it.
		samplingThread = new Thread(timerThread);
	}

	public int getSample(String dummyArg) throws BenchmarkRuntimeException
	{
        // Records the running total, not the change since the last sample, and always returns 0.
        this.benchSamples.add(new java.lang.Double(benchNumObjectsProcessed));
        if(benchTraceLevel > 4)
            CxContext.trace.write("BenchMark",this.getName()," Sample # : " + benchSamples.size() +
                        " value : " + this.benchNumObjectsProcessed);
        
       return 0;
	}

    public void benchShut() throws BenchmarkShutdownException
    {
        // Stops the worker when one exists, then terminates the agent through a client proxy
        // fetched again from the transport manager.
        if(bench_botm)
        {
            if(benchmarkWorkerThread != null)
                benchmarkWorkerThread.stopThread();
        }
    
        ClientProxy localProxy;
        try
        {
            localProxy = this.srvTransportManager.getClientProxy();
            localProxy.terminate();
        }
        catch(TransportException e)
        {
            CxExceptionObject excepObj = e.getExceptionObject();
            throw new BenchmarkShutdownException(excepObj);
        }
    }

    public void unsync(double[] values) throws BenchmarkUnsyncFailedException
	{
        if(benchTraceLevel > 1)
            CxContext.trace.write("BenchMark",this.getName()," Unsyncing from coordinator");
         String benchMarkType = this.benchConfig.getBenchMarkType();
        // Generators and agent throughput benchmarks report the values passed in, which must not
        // be empty; samplers report their recorded samples; any other setup sends nothing.
        if((bench_botm && benchGenerateBO) || benchMarkType.equalsIgnoreCase("AgentThroughputBenchMark"))
        {
            if(values == null || values.length == 0)
            {
                CxExceptionObject e = CxContext.msgs.generateMsg(45141,
                    CxMsgFormat.XRD_ERROR, benchConfig.getEntityName(),
                    getName());
                throw new BenchmarkUnsyncFailedException(e);
            }
            theCoordinator.unsync(values, getParticipantName());
        }
        else if(bench_botm)
        {
            double[] samps = new double[this.benchSamples.size()];
            for (int i=0; i < samps.length; i++)
            {
                samps[i] = ((Double)benchSamples.get(i)).doubleValue();
            }
            theCoordinator.unsync(samps, getParticipantName());
        }				
	}


    public void createBOGenerator() throws BenchMarkInitFailedException
    {
        // if inputfile is provided then create gen with it but if not
        // then use the builtin generator
        Vector props = this.benchComponentConfig.getAllBOs();
        // An input file takes precedence; otherwise the generator is built from the component's
        // business object names and sizes. No configured objects at all is fatal.
        if(props != null && props.size() != 0)
        {

            String inputFile = this.benchComponentConfig.getProperty("BenchInputFile");
            if(inputFile != null && inputFile.trim().length() > 0)
            {
                try
                {
                    if(benchTraceLevel > 2)
                        CxContext.trace.write("BenchMark",this.getName()," Creating workload generator " + 
                            "with file : " + inputFile);
                    workloadGenerator = new BenchSourceObjectCreator(inputFile);
                }
                catch (BenchInputFileException e)
                {
                    throw new BenchMarkInitFailedException(e.getExceptionObject());
                }
            }
            else
            {
                // To create an instance of the BO generator, create 2 Vectors
                // one with BO types and the other with desired sizes
                Enumeration boPropsEnum = props.elements();
                CxVector boTypes = new CxVector();
                CxVector boSizes = new CxVector();
                ReposBenchBusObj tempBusObj = null;
                String tempType = null;
                int tempSize = 0;
                while(boPropsEnum.hasMoreElements())
                {
                    tempBusObj = (ReposBenchBusObj)boPropsEnum.nextElement();
                    tempType = tempBusObj.getBusObjName();
                    tempSize = tempBusObj.getSize();
                    boTypes.addElement(tempType);
                    boSizes.addElement(new Integer(tempSize));
                }
                try
                {
                    if(benchTraceLevel > 2)
                        CxContext.trace.write("BenchMark",this.getName(),
                            " Creating workload generator with built in BO generator ");
                    if(benchTraceLevel > 4)
                    {
                        CxContext.trace.write("BenchMark",this.getName()," Desired BOs : " + 
                            boTypes.toString());
                        CxContext.trace.write("BenchMark",this.getName()," Desired BO sizes : " +
                            boSizes.toString());
                    }
                    workloadGenerator = new BenchSourceObjectCreator(boTypes,boSizes,false,
                                                    null,null,null);
                    // test to see if generated BOs match the desired sizes
                    String boType = null;
                    BusinessObject bo = null;
                    int size = 0;
                    String generatedBOString = null;
                    int i = 0;
                    int stringSize = 0;
                    // Each generated object's message length is compared with its requested size,
                    // and a mismatch only logs a warning.
                    for(i=0;i < boTypes.size();i++)
                    {
                        boType = (String)boTypes.elementAt(i);
                        size = ((Integer)boSizes.elementAt(i)).intValue();
                        bo = (BusinessObject)workloadGenerator.getBusinessObject(boType);
                        generatedBOString = bo.toStringMessage().toString();
                        stringSize = generatedBOString.length();
                        if(stringSize != size)
                        {
                            // log any deviation from the desired size
                            CxExceptionObject e = CxContext.msgs.generateMsg(45155,CxMsgFormat.XRD_WARNING, 
                                this.benchConfig.getEntityName(),boType,new Integer(size).toString(),
                                new Integer(stringSize).toString());
                            CxContext.log.logMsg(e);
                        }

                    }
                }
                catch (InvalidBenchBOException e)
                {
                    throw new BenchMarkInitFailedException(e.getExceptionObject());
                }
            }
        }
        else
        {
            CxExceptionObject e = CxContext.msgs.generateMsg(45148,CxMsgFormat.XRD_FATAL,this.benchConfig.getEntityName(),
                                    this.getName());
            throw new BenchMarkInitFailedException(e);
        }
    }

	public String getParticipantName()
	{
		return getName();
	}
    
	/* (non-Javadoc)
	 * @see PrineVel.BenchMark.BenchParticipant#getBenchProperties()
	 */
	public BenchProperty[] getBenchProperties() {
    	ArrayList benchProperties = new ArrayList();
    	BenchProperty benchProperty;
    	String propertyName;
    	String property;
    	String propertyValue = null;
    	Vector BobiObjectSpecs;

     	String genProperties[] = { "BenchTimeInMinutes","BenchMinutesTillSteadyState",
    			"NumSamples", "BenchTraceLevel","BenchMarkType","BenchMapped","ObjectMapDirection",
				"BenchmarkName"
         	};

     	String compProperties[] = { "BenchInputFile","WorkloadBusObjVector","ConsumeSuccessRate","NumObjectsPerPoll",
     			"PollFrequency","AppResponseTimeInMSecs",
         	};


     	if(benchTraceLevel > 2)
     		CxContext.trace.write("BenchMark",getName()," Retrieving benchmark properties ");

     	// With no benchmark configured an empty array is returned.
     	if(!benchMarking) {
     		BenchProperty[] benchProperties1 = new BenchProperty[0];
     		if(benchTraceLevel > 4)
     			CxContext.trace.write("BenchMark",getName()," No benchmark configured - returning no properties ");
			return benchProperties1;
		}
     	int i;


     	// General properties come from the benchmark with defaults for missing ones, and
     	// BenchmarkName is always the entity name.
     	for (i=0; i < genProperties.length; i++) {
     		//get the value of the property
     		propertyName = genProperties[i];
     		propertyValue = benchConfig.getBenchProperty(propertyName);
     		if (propertyValue == null) {
     			propertyValue = setDefaultBenchPropertyValue(propertyName,propertyValue);
     		}
     		if(propertyName.equalsIgnoreCase("BenchmarkName"))
     			propertyValue = benchConfig.getEntityName();
     		benchProperty = new BenchProperty(propertyName,propertyValue);
     		benchProperties.add(benchProperty);
     		if(benchTraceLevel > 4)
            	CxContext.trace.write("BenchMark",getName()," Property name : " + propertyName + " propertyValue : " + propertyValue);
     	}

     	propertyName = "isWorkloadGenerator";
     	boolean isWorkloadGenerator = Boolean.valueOf(benchComponentConfig.getProperty(propertyName)).booleanValue();
     	String benchMarkType = benchConfig.getBenchMarkType();
     	// && binds tighter than ||, so isWorkloadGenerator only qualifies the collaboration and
     	// business-process clause, while the first two clauses alone report true.
     	if((bench_botm && objectMapDirection.equalsIgnoreCase("AppToGeneric"))||
     	   (benchMarkType.equalsIgnoreCase("AgentThroughputBenchMark")) ||
     	   (benchMarkType.equalsIgnoreCase("CollaborationThroughputBenchMark")||
     	   benchMarkType.equalsIgnoreCase("BusinessProcessThroughputBenchMark"))&&
     	   isWorkloadGenerator) {
            benchProperty = new BenchProperty(propertyName,"true");
     	} else {
            benchProperty = new BenchProperty(propertyName,"false");
     	}
        benchProperties.add(benchProperty);

     	propertyName = "IsSampleProvider";
     	if((bench_botm && objectMapDirection.equalsIgnoreCase("GenericToApp"))||
     	   (benchMarkType.equalsIgnoreCase("AgentThroughputBenchMark"))) {
            benchProperty = new BenchProperty(propertyName,"true");
     	} else {
            benchProperty = new BenchProperty(propertyName,"false");
     	}
        benchProperties.add(benchProperty);

     	for (i=0; i < compProperties.length; i++) {
     		//get the value of the property
     		propertyName = compProperties[i];
     		// The vector property is skipped here and added at the end as the concatenated
     		// business object descriptions.
     		if (propertyName.equalsIgnoreCase("WorkloadBusObjVector")) continue;
     		property = benchComponentConfig.getProperty(propertyName);
     		if(property == null) {
     			property = setDefaultBenchPropertyValue(propertyName,property);
         	}
     		benchProperty = new BenchProperty(propertyName,property);
     		benchProperties.add(benchProperty);
     		if(benchTraceLevel > 4)
            	CxContext.trace.write("BenchMark",getName()," Property name : " + propertyName + " propertyValue : " + property);
     	}

     	BobiObjectSpecs = benchComponentConfig.getAllBOs();
     	CxStringBuffer BobiObjectSpecsStr = new CxStringBuffer(BenchConsts.DEFAULT_STRING_BUFFER_SIZE);
     	for (i=0; i< BobiObjectSpecs.size(); i++) {
     		BobiObjectSpecsStr.append(((ReposBenchBusObj)BobiObjectSpecs.elementAt(i)).toString());
     	}
	     	benchProperty = new BenchProperty("WorkloadBusObjVector",BobiObjectSpecsStr.toString());
     	benchProperties.add(benchProperty);
     	return (BenchProperty[])benchProperties.toArray(new BenchProperty[]{});
     }

	/**
	 * Returns the default value for the given benchmark property, or the passed value if there is none.
	 * @param propertyName
	 * @param propertyValue
	 */
	protected String setDefaultBenchPropertyValue(String propertyName, String propertyValue) {
		// Defaults: the benchmark type from the configuration, NumObjectsPerPoll 1, PollFrequency
		// 100, ConsumeSuccessRate 100, IsSampleProvider false; any other name keeps the value
		// passed in.
		if(propertyName.equalsIgnoreCase("BenchMarkType")) {
			propertyValue = new String(benchConfig.getBenchMarkType());
		}
		else if(propertyName.equalsIgnoreCase("NumObjectsPerPoll")) {
			propertyValue = new String("1");
		}
		else if(propertyName.equalsIgnoreCase("PollFrequency") ||
				propertyName.equalsIgnoreCase("PollFrequency") ) {
			propertyValue = new Integer(100).toString();
		}
		else if(propertyName.equalsIgnoreCase("ConsumeSuccessRate")) {
			propertyValue = new String("100");
		}
		else if(propertyName.equalsIgnoreCase("IsSampleProvider")) {
			propertyValue = new String("false");
		}
		return propertyValue;
	}

	public IBenchAdmin getBenchAdminProxy() {
		return benchAdminProxy;
	}

	/**
	 * Starts the worker or sampling thread for a business object throughput benchmark.
	 */
	protected void runBenchmark()  {
		// Only business object throughput benchmarks start a thread: the worker for GenericToApp,
		// otherwise the sampling timer.
		if(!benchConfig.getBenchMarkType().equalsIgnoreCase("BusinessObjectThroughputBenchMark")) {
			return;
		}

		if(objectMapDirection.equalsIgnoreCase("GenericToApp"))
			benchmarkWorkerThread.start();
		else
            samplingThread.start();
		if(benchTraceLevel > 1)
    		CxContext.trace.write("BenchMark",getName()," Executing Benchmark : " + benchConfig.getEntityName());
	}

	public int getDeliveryTransportType() {

        // A missing property falls back to the built-in default transport name; the name is then
        // turned into the numeric code tested throughout this class.
        String transportName = "MQ";
        try {
        	 transportName =  connEndConfig.getProperty("DeliveryTransport");
        } catch(Exception e) {
             if(connEndConfig.isTraceEnabled()) {
                 this.trace("Couldn't find attribute for connector "
                     + connectorName + " attribute "
                     + "DeliveryTransport"
					 + " Defaulting to "
                     + "MQ");
             }
        }
        return ConnectorConstants.getTransportCode(transportName);
	}

	/**
	 * Updates the supported Bo Specs details.
	 * @param myConfig
	 */
	public void updateSupportedBOSpecList(ReposConnector myConfig)
			throws RepositoryException{
		// Adds subscriptions for newly supported names found in the spec directory and, when the
		// counts differ, removes names no longer listed; names missing from the directory are
		// skipped silently. Existing subscriptions are kept together with their subscribers.
		this.myConfig            = myConfig;
		Vector busObjVector      = myConfig.getSupportedBusObjSpecsVector();
		Enumeration oldBOList    = null;
		Enumeration newBOList    = busObjVector.elements();
		String      oldBOName    = null;
		String      newBOName    = null;
		Subscription subscription = null;
		BusObjSpec boSpec ;
		while(newBOList.hasMoreElements()){
			    newBOName = (String) newBOList.nextElement();
				subscription = this.getSubscriptionList(newBOName);
				if(subscription == null){
					boSpec = CxContext.getSpecDir().find(newBOName);
				    if(boSpec != null){
						this.addSubscriptionList(newBOName,new Subscription(boSpec,!myConfig.isMapped(newBOName)));
					    supportedBOs.put(newBOName, newBOName);
					}
				}
		}
		// Equal sizes skip the removal pass.
		if(!(busObjVector.size() == supportedBOs.size())){
			// Names are collected first so supportedBOs is not changed while it is being
			// enumerated.
			CxVector removeObjs = new CxVector();
            oldBOList = supportedBOs.elements();
            while(oldBOList.hasMoreElements()){
				oldBOName = (String) oldBOList.nextElement();
				if(busObjVector.indexOf(oldBOName) == -1){
					removeObjs.addElement(oldBOName);
				}
			}
			for(int i = 0; i < removeObjs.size(); i++){
				 oldBOName = (String)removeObjs.elementAt(i);
 				 supportedBOs.remove(oldBOName);
  				 this.removeSubscriptionList(oldBOName);
			}
		}
	}

	/**
	 * Lock or unlock deliveries from being performed.
	 * @param bln
	 */
	public void lockConnectorState( boolean bln) {
		synchronized (memoryCheckSemaphore) {
				 connectorStateLock = bln;
		}
	}

	/**
	 * checking whether connector state is locked or not
	 */
	private boolean isConnectorStateLocked() {
		// Reads the volatile field without taking memoryCheckSemaphore.
		return connectorStateLock;
	}

    /**
     * Change the Domain State status of the agent
     * @param domainState
     */
     public void setAgentDomainState(int domainState) {
		bomDomainState.setAgentStatus(domainState);
	}

	/**
	 * Change the Domain State status of the application
	 * @param domainState
	 */
	public void setAppDomainState(int domainState) {
		bomDomainState.setApplicationStatus(domainState);
	}

	/* (non-Javadoc)
	 * @see PrineVel.Messaging.ClientProxy#getSerializedAgentMonitors()
	 */
	public byte[] getSerializedAgentMonitors() throws TransportException {
		return agentProxy.getSerializedAgentMonitors();
	}

    public void restartConnectorAgent() throws InterchangeExceptions
    {
	    try
        {
	    	// Starts the agent through the OAD activation service only when OADAutoRestartAgent is
	    	// true; a missing property or an activation error becomes InterchangeExceptions.
	    	if ((connEndConfig.getProperty("OADAutoRestartAgent")).equalsIgnoreCase("true"))
	        {
			    if (connEndConfig.isTraceEnabled())
                    this.trace("restart the Connector Agent");
                if (activationService == null)
					activationService = ActivationFactory.getActivationObj( "OAD", "Connector" );
		        activationService.activate( ( connectorName ) );
            }
		} catch (Exception e)
        {
	         throw new InterchangeExceptions(
			 CxContext.msgs.generateMsg(24102,
				 CxMsgFormat.XRD_ERROR,
				 e.getMessage()));
	    }
   }

    /**
     * For CwMonitor.
     */
    public CwConnectorMonitorInfo[] getSerializedAgentPerfMonitors()
		throws TransportException {
	    // The cast requires the agent proxy to be an IDLAgentProxy.
	    return ((IDLAgentProxy) agentProxy).getSerializedAgentPerfMonitors();
	}

	public void addPerfBOTracelevel(String objectName, int traceLevel){
			perfHashMap.put(objectName,new Integer(traceLevel));
	}

		public int getBOPerftracelevel(String ObjectName){
		Object level = perfHashMap.get(ObjectName);

		 if (level == null)
               return 0;
             else
               return (((Integer)level).intValue());
	}

	private void MonitorMapping(String when,boolean startordelete){
        //
        // Start monitoring
        //
        if(startordelete){
		   // Operation names are compared with ==; callers in this class pass string literals,
		   // which Java interns, so identical literals match. Other operations, such as
		   // CONSUME_FAILED, are not timed.
		   if(when == "SUBSCRIPTION_DELIVERY")
			CxContext.startTimeStamping(getName(),  "MappingServiceTimeonsubscriptiondelivery",true,1);
			else if(when == "CONSUME")
			CxContext.startTimeStamping(getName(),  "MappingServiceTimeonConsume",true,1);
			else if(when == "DELIVERBUSOBJ")
			CxContext.startTimeStamping(getName(),  "MappingServiceTimeondeliverBusobj",true,1);
           else if(when == "ACCESS_RETURN_REQUEST")
			CxContext.startTimeStamping(getName(),  "MappingServiceTimeonAccess_Return_Request",true,1);
		}
		else{
			//
			// stop monitoring
			//
			if(when == "SUBSCRIPTION_DELIVERY")
			CxContext.finishTimeStamping(getName(),  "MappingServiceTimeonsubscriptiondelivery",true,1);
			else if(when == "CONSUME")
			CxContext.finishTimeStamping(getName(),  "MappingServiceTimeonConsume",true,1);
			else if(when == "DELIVERBUSOBJ")
			CxContext.finishTimeStamping(getName(),  "MappingServiceTimeondeliverBusobj",true,1);
            else if(when == "ACCESS_RETURN_REQUEST")
           CxContext.finishTimeStamping(getName(),  "MappingServiceTimeonAccess_Return_Request",true,1);
		}
	}

	/**
	 * Applies a changed max event capacity property to the instance queue.
	 */
	void updateControllerConfigProp(String propname, CxProperty value)
	{
		if (propname.equalsIgnoreCase(FCSConstants.MAX_EVENT_CAPACITY.getName()))
		{
			// Only the max event capacity property is handled; its first value is applied through
			// the string form.
			updateControllerConfigProp(propname, value.getFirstValue());
		}
	}

	/**
	 * Applies a changed max event capacity value to the instance queue,
	 * falling back to the default capacity when the value is not valid.
	 */
	void updateControllerConfigProp(String propname, String propvalue)
	{
		if (propname.equalsIgnoreCase(FCSConstants.MAX_EVENT_CAPACITY.getName()) && m_QueDesc != null)
		{
			// Starts from the default capacity; a parseable value that passes validation replaces
			// it, and a non-numeric one logs two warnings. Example: a valid 500 gives 500, abc
			// gives the default.
			int newMaxVal = ((Integer)FCSConstants.CONNDEFEVENTCAPACITY.readCFGVal()).intValue();
			try
			{
				int newMaxValInt = Integer.parseInt(propvalue);
				if (FCSQueDescriptor.validateCFGValue(FCSConstants.CONNDEFEVENTCAPACITY, new Integer(newMaxValInt)))
					newMaxVal = newMaxValInt;
			}
			catch (NumberFormatException ne)
			{
				CxContext.log.logMsg(2, getName(), CxContext.msgs.generateMsg(46014, CxMsgFormat.XRD_WARNING, propvalue, m_QueDesc.toString()));
				CxContext.log.logMsg(2, connectorName, CxContext.msgs.generateMsg(46012, CxMsgFormat.XRD_WARNING, FCSConstants.MAX_EVENT_CAPACITY.getName(), (FCSConstants.CONNDEFEVENTCAPACITY.readCFGVal()).toString(), m_QueDesc.toString()));
			}
			try
			{
				// The live queue is updated through a copy of the descriptor; m_QueDesc keeps its
				// original depth.
				FCSQueDescriptor newQueDesc = new FCSQueDescriptor(m_QueDesc);
				newQueDesc.setMaxDepth(newMaxVal);
				instanceQueue.update(newQueDesc);
			}
			catch (FCSException fe)
			{
				CxContext.log.logMsg(2, getName(), CxContext.msgs.generateMsg(46014, CxMsgFormat.XRD_WARNING, propvalue, m_QueDesc.toString()+fe.getMessage()));
			}
		}
	}

	public String getFCSResourceName()
	{
		// Example: connector Orders gives Orders_iqbuf.
		return (connectorName+"_iqbuf");
	}


	/**
	 * Removes the flow control resource of the instance queue.
	 */
	public void unload()
	{
		// Nothing is removed when the queue or its descriptor is missing; a removal failure is
		// only logged.
		if (instanceQueue == null || instanceQueue.getFCSDescriptor() == null) return;
		try
		{
			FCSQueFactory.getQueFactory().removeFCSResource(instanceQueue.getFCSDescriptor());
		}
		catch (FCSException fe)
		{
			CxContext.log.logMsg(FCSErrList.GetEx.getErr(FCSErrList.FCS_ERROR_19, new String[] {instanceQueue.getFCSDescriptor().toString(), fe.getMessage()}));
		}
	}

	private void addAgentPauseOwner( String reasonFor )
	{
		// Identity comparison accepts only the three constants, and any other string, even with
		// equal text, is ignored. Callers lock m_AgentPauseOwners.
		if ( reasonFor == AGENT_PAUSE_OWNER_FC ||
			 reasonFor == AGENT_PAUSE_OWNER_MC ||
			 reasonFor == AGENT_PAUSE_OWNER_SCHED )
		{
			m_AgentPauseOwners.put( reasonFor, reasonFor );
		}
	}

	private void remAgentPauseOwner( String reasonFor )
	{
		if ( reasonFor == AGENT_PAUSE_OWNER_FC ||
			 reasonFor == AGENT_PAUSE_OWNER_MC ||
			 reasonFor == AGENT_PAUSE_OWNER_SCHED )
		{
			m_AgentPauseOwners.remove( reasonFor );
		}
	}

	boolean canResumeAgent()
	{
		synchronized ( m_AgentPauseOwners )
		{
			return m_AgentPauseOwners.size() == 0;
		}
	}

	private String toStringAgentPauseOwners()
	{
		StringBuffer sb = new StringBuffer();
		// Example: scheduler and flow-control owners give "Scheduler, FlowControl, " in map order,
		// trailing separator included.
		Iterator iter = m_AgentPauseOwners.keySet().iterator();
		while ( iter != null && iter.hasNext() )
		{
			sb.append( iter.next() ).append( ", " );
		}
		return sb.toString();
	}

	public void memCheckerdostateChange( boolean isDoProcess ) throws InterchangeExceptions
	{
		synchronized ( m_AgentPauseOwners )
		{
			// Resuming always reactivates the controller, then suspends the agent again if the
			// scheduler or flow control still holds a pause; pausing suspends without state
			// persistence and registers the memory checker as owner.
			if ( isDoProcess ) // resume, unless another owner still holds the pause
			{
				remAgentPauseOwner( AGENT_PAUSE_OWNER_MC );
				activate( null );
				if ( !canResumeAgent() )
				{
					suspendConnectorAgent();
					CxExceptionObject eo = CxContext.msgs.generateMsg(
						14325,
						CxMsgFormat.XRD_INFO,
						connectorName, AGENT_PAUSE_OWNER_MC, toStringAgentPauseOwners() );
					CxContext.log.logMsg( eo );
				}
			}
			else // pause
			{
				suspendWithoutStatePersistence( null );
				addAgentPauseOwner( AGENT_PAUSE_OWNER_MC );
			}
		}
	}

	/* (non-Javadoc)
	 * @see FlowControl.FCSStateListener#flowControlstateChange(java.lang.String, java.lang.String, java.lang.Object)
	 */
	public void flowControlstateChange(String state, String capacitylevel, Object context )
	{
		synchronized ( m_AgentPauseOwners )
		{
			// capacitylevel and state are compared by reference with literals. Open, with any
			// state other than Unavailable, drops the flow-control pause and reactivates the agent
			// if no other owner remains; Close always suspends the agent and records flow control
			// as owner.
			if (capacitylevel == "BlkMode_Open")
			{
				if (state != "Unavailable")
				{
					remAgentPauseOwner( AGENT_PAUSE_OWNER_FC );
					if ( canResumeAgent() )
					{
						CxExceptionObject eo = CxContext.msgs.generateMsg(
							14324,
							CxMsgFormat.XRD_INFO,
							connectorName );
						CxContext.log.logMsg( eo );
	                    activateConnectorAgentWithMsg( eo );
					}
					else
					{
						CxExceptionObject eo = CxContext.msgs.generateMsg(
							14325,
							CxMsgFormat.XRD_INFO,
							connectorName, AGENT_PAUSE_OWNER_FC, toStringAgentPauseOwners() );
						CxContext.log.logMsg( eo );
					}
			    }
			}
			else
			if (capacitylevel == "BlkMode_Close")
			{
				CxExceptionObject eo = CxContext.msgs.generateMsg(
					14323,
					CxMsgFormat.XRD_INFO,
					connectorName );
				CxContext.log.logMsg( eo );
				addAgentPauseOwner( AGENT_PAUSE_OWNER_FC );
				suspendConnectorAgentWithMsg( eo );
			}
		}
	}

	/**
	 * Gets the busobj consumed from the connector agent controller, but has missing
	 * magic id hence recreated the busobj with only the one with magic id
	 */
	public DeliveryItem getOriginalItemForLLBPResponse(RecoveringBusObjMsgObject handOffResponse)
	{
		// Rebuilds the response from storage, then finds and correlates its original request; any
		// failure along the way gives null, and exceptions during correlation are swallowed.
		BusObjMsgObject restoredBO = restoreRecoveredBO(handOffResponse);
        if (restoredBO == null)
            return null;
        String magicID = restoredBO.getMagicId();
    	DeliveryItem clientBO = getDeliveryItem(restoredBO);
        if (clientBO == null)
        	return null;
    	DeliveryItem originalBO = null;
    	try {
            originalBO = getOriginalItem(magicID,clientBO);
            if(originalBO == null)
                return null;
            DeliveryItem mappedBO = getMappedItem(originalBO,clientBO);
            correlateResponse(originalBO, mappedBO);
    	} catch(Exception ignore){
    		originalBO = null;
    	}
        return originalBO;
	}

	/**
     * get the Controller specific property information
     * @param  name  name of the property whose value is required
     * @return       property value if available
     */
    public String getProperty (String name) throws ConnectorPropertyNotFound {
        String value = null;

        // Without a controller configuration the property is reported as not found.
        if (getControllerEndConfig () != null)
            value = getControllerEndConfig ().getProperty (name);
        else {
            CxExceptionObject msgObj = CxContext.msgs.generateMsg (17067, CxMsgFormat.XRD_ERROR, name, "No Config Information.");
            throw (new ConnectorPropertyNotFound (msgObj));
        }

        return (value);
    }
}
