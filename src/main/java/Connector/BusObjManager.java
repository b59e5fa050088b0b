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

public class BusObjManager implements BusObjConsumer, BusObjPublisher,
    AgentProxyConsumer, SubmissionClientInterface,
    IQClient, Controller, SchedulerCallback,
    MonitorConstants, EventSequencingDestination,
    BenchParticipant, FCSStateListener {

    private static final String copyright =
        "(C) Copyright Example Vendor 1997, 2003.";

    private String connectorName;
    private CxVersion connectorVersion;
    private BOMDomainState bomDomainState;
    protected ClientProxy agentProxy;
    private RequestProxy requestProxy;
    private RecoveryProxy recoveryProxy;
    private ServerTransportManager srvTransportManager;
    private String ListenQ;
    private String SendQ;
    private MsgDrvInterface theMsgDrv;
    protected ConnStatistics theStats;
    private ControllerEndConfig connEndConfig;
    private Hashtable subscriptionList;
    private Hashtable pendList;
    private CxExecutionContext defaultCtx;
    private Hashtable deltaSupport;
    private Hashtable supportedBOs;
    private int subscribersInRecoveryCount = 0;
    private InstanceQueue instanceQueue;
    private boolean benchMarking = false;
    
    public int requestTransport = 1;
                             
    public static final int BOM_REINIT = 1;
    public static final int BOM_INIT = 2;
    
    private ThreadPool threadPool;

    public static final int MAX_MAX_THREAD_POOL_SIZE = 32767;

    private int maxThreadPoolSize;
    private int numOfConsumes = 0;
    
    private ActivationService activationService;
    private boolean autoRestartAgent = true;

    private int wipIndex = 0;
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
    private ConfigureTestCollab newTestCollab = null;
    private boolean fatalerrorEncountered = false;
    public volatile boolean connectorStateLock = false;

    private boolean isBooting = true;
    private boolean messagingInitFailed = false;
    private String fatalinitError;

    // agent pause data members - see appropriate methods
    public static final String AGENT_PAUSE_OWNER_FC =
        new String("FlowControl");
    public static final String AGENT_PAUSE_OWNER_MC =
        new String("MemoryChecker");
    public static final String AGENT_PAUSE_OWNER_SCHED =
        new String("Scheduler");

    private HashMap m_AgentPauseOwners = new HashMap();

    // helpers for controller input queue
    FCSQueDescriptor m_QueDesc;
    CxVector m_ResubmittedWIPQueues = new CxVector();

    private ReposConnector myConfig;
    private ConnState myState;
    private ReceiveInboundManager rcvMgr;
    private Set agentSubscriptionInfo;
    private Set pendingRecvInboundEvent;
    private GroupMonitor subscriptionsMonitor;
    private GroupMonitor requestsMonitor;
    private GroupMonitor eventsMonitor;
    private StringMonitor startTimeMonitor;
    private Object updateRequestSemaphore;
    private Object waitUntilConnectedSemaphore = new Object();
    public Integer memoryCheckSemaphore = new Integer(0);

    /**
     * A zero-length array is used purely as a lock object.
     */
    private byte [] waitForRecoveringSubscribersSemaphore = new byte[0];

    private boolean connectedToAgent = false;
    private boolean agentAtLeastUpOneTime = false;

    private CxHashMap perfHashMap = new CxHashMap(7);
    
    // benchmark integration
    protected ReposBenchMark            benchConfig;
    protected ReposBenchComponent       benchComponentConfig;
    protected BenchCoordinator          theCoordinator;
    protected BenchSourceObjectCreator  workloadGenerator;
    protected ConnectorBenchmarkWorkerThread  benchmarkWorkerThread;  

    protected boolean                   bench_botm;
    protected boolean                   benchGenerateBO;
    private double                     benchNumObjectsProcessed;
    private ArrayList                   benchSamples;
    private Thread                      samplingThread;
    private boolean                     benchMappingRequired;
    private String                      objectMapDirection;
    protected int                       benchTraceLevel;
    
    private IBenchAdmin                 benchAdminProxy;

    // default thread linger time
    private static final int THREAD_LINGER_DEFAULT = 0;
    private String SERVER_START_TIME = null;

    
    /**
     * The controller starts in UnavailableState and moves to another state depending on how init
     * ends.
     */
    public BusObjManager(ReposConnector connectorConfig) {
        myConfig = connectorConfig;
        connectorName = connectorConfig.getEntityName();
        connEndConfig = new ControllerEndConfig(this, connectorConfig);
        rcvMgr = new ReceiveInboundManager(this);

        agentSubscriptionInfo =
            Collections.synchronizedSet(new HashSet());
        pendingRecvInboundEvent =
            Collections.synchronizedSet(new HashSet());
        
        if (connEndConfig.isTraceEnabled()) {
            trace("ConnectorController");
        }

        // Queue names are built from the connector and server names. For connector "Orders" on
        // server "Hub", ListenQ is "AP/Orders/Hub" and SendQ is "IC/Hub/Orders".
        StringBuffer tmpBuf =
            new StringBuffer("AP/").append(connectorName)
                                   .append("/").append(InterchangeServerMain.getServerName());
        ListenQ = tmpBuf.toString();
        tmpBuf = new StringBuffer("IC/").append(InterchangeServerMain.getServerName())
                                           .append("/").append(connectorName);
        SendQ = tmpBuf.toString();

        connectorVersion = connectorConfig.getEntityVersion();
        maxThreadPoolSize = 
                     Integer.parseInt(ConnectorConstants.getDefaultValue(
                                                  "ConcurrentEventTriggeredFlows"));

        // start off in Unavailable state
        myState = new UnavailableState(this);

        // set bom domain state and set connector state
        // to 'starting up'

        bomDomainState = new BOMDomainState(connectorConfig, this);
        setDomainState(14233,   // type
                       0,       // status
                       5,       // state
                       null);   // error data
                       
        // Save server Start time
       	EngineGlobals.getEngine();
       	SERVER_START_TIME = Engine.getStartTime();

        // start initialization (will try to connect to agent)

        try {
            // init catches nothing of its own beyond the agent restart, so any failure ends in the
            // catch below. The constructor therefore never throws: the outcome is carried only in
            // myState, fatalerrorEncountered and the domain state.
            init(BOM_INIT);

            // check if agent connection succeeded
  
            if (messagingInitFailed) {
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
                setDomainState(12, null,
                               CxContext.msgs.generateMsg(14315, 5));
            	// RecoveringState is entered only when init returned and messaging came up.
            	// Otherwise the state init set (UnavailableState under BOM_INIT) is kept.
            	myState = new RecoveringState(this);
            }
        } catch (Throwable t) { // caught unknown exception or error
        
            // A failed messaging setup is recoverable and leaves the controller in PausedState.
            // Any other throwable is fatal, puts it in InactiveState and keeps its text in
            // fatalinitError.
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
                myState = new InactiveState(this);               
            }     
        }         
         
        // This array is only the lock object for updateRequestsMonitor. It is created after init
        // has run.
        updateRequestSemaphore = new int[1];
    }

    /**
     * Initializes the controller; mode is BOM_INIT or BOM_REINIT.
     **/
    public void init (int mode) throws InterchangeExceptions {


        // Each table, the statistics and the default context are created only when still null. A
        // BOM_REINIT call therefore keeps existing entries and the original start time.
        if(subscriptionList == null)
            subscriptionList = new Hashtable();

        if(pendList == null)
            pendList = new Hashtable();

        if(deltaSupport == null)
            deltaSupport = new Hashtable();

        if (theStats == null)
        {
            theStats = new ConnStatistics();
            theStats.setStartTimeNow();
        }

        benchMarking = checkBenchmarkSetup(myConfig);
        
        //For Test Collaboration
        testCollabConfigured = ConfigureTestCollab.
            checkForCollabConfiguredProperty(myConfig);
        
        enumerateDeltaSupport(myConfig);

        // This cap runs before the property is read below. It bounds only the value carried over
        // from the constructor or an earlier call.
        if (maxThreadPoolSize > MAX_MAX_THREAD_POOL_SIZE) {
            maxThreadPoolSize = MAX_MAX_THREAD_POOL_SIZE;
        }

	//Initialize ThreadPool only if THREADPOOLSIZE is not set to 0

	    if(threadPool == null) {
	        if (connEndConfig != null) {
	            maxThreadPoolSize =
                    Integer.parseInt
                    (connEndConfig.getProperty("ConcurrentEventTriggeredFlows"));
                // A value of 0 is kept as 0, and no pool is created further down. A negative value
                // falls back to the ConnectorConstants default.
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
		// The server-wide Performance setting is read first, and the connector property then
		// overrides it. A missing or non-numeric value leaves the previous one in place. For
		// example, a server value of 30 with no connector property gives 30, and a connector value
		// of -5 gives 0.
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

		if(threadPoolLingeringTime < 0)
		    threadPoolLingeringTime = 0;

		if(connEndConfig.isTraceEnabled()) {
		    trace("using ThreadPoolLingeringTime value " + threadPoolLingeringTime);
		}

		// With a size of 0, threadPool stays null.
		if(maxThreadPoolSize != 0) {

            threadPool = new ThreadPool(connectorName + "ThreadPool", 1, maxThreadPoolSize, -1L, threadPoolLingeringTime);                                
        	    
		}
	    }

        if (defaultCtx == null) {
            MapExeContext mapCtx = new MapExeContext();
            mapCtx.setConnName(getName());
            defaultCtx = new CxExecutionContext();
            defaultCtx.setContext("MAPCONTEXT", mapCtx);
        }

        // Only BOM_INIT and BOM_REINIT do anything here. Any other mode skips straight to the
        // queue setup.
        switch(mode) {
        case BOM_REINIT:
            reinitializeConnector();
            break;

        case BOM_INIT:
            initializeConnector();
            myState = new UnavailableState(this);
            bomDomainState.setControllerStatus(10);
            setDomainState(14235,  // type
                           11,     // status
                           5,      // state
                           null);  // error data
            // A failed agent restart is only logged, so the instance queue below is still built
            // and init returns normally.
            try {
                restartConnectorAgent();
            } catch (InterchangeExceptions iex) {
            	CxContext.log.logMsg(iex.getMessage());
		    }
            break;

        }

      // The instance queue is created only once. With flow control off, a plain InstanceQueue is
      // used with no capacity or threshold settings.
      if (instanceQueue == null) {
         Object[] createArgs = new Object[1];         
         
         // Is flow control configured?
                  
         if ( ((Boolean) FCSConstants.FLOWCONTROL_ENABLED.readCFGVal()).booleanValue()) { 
            
            m_QueDesc = new FCSQueDescriptor(getFCSResourceName());
            m_QueDesc.setQueClass("InstanceQueue");
            createArgs[0] = connectorName;
            m_QueDesc.setCreateArgs(createArgs);
                           
            int max_queue_capacity = ((Integer) 
                FCSConstants.CONNDEFEVENTCAPACITY.readCFGVal()).intValue();
            String capacityErrMsg = "";
            boolean usingDefault = true;
            
            // The connector's MAX_EVENT_CAPACITY property overrides the server default. A missing
            // property is logged, and a non-numeric one is dropped silently. In both cases
            // usingDefault stays true, message 46012 is logged, and the default depth applies.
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
                     1,
                     FCSConstants.MAX_EVENT_CAPACITY.getName(),
                     FCSConstants.CONNDEFEVENTCAPACITY.readCFGVal().toString(),
                     m_QueDesc.toString()
                  )
               );
               }
                
               // This sits in finally, so the depth is set whether the override parsed or not.
               m_QueDesc.setMaxDepth(max_queue_capacity);
            }
            
            m_QueDesc.setMode("Blocking");
            
            double wakeUpThreshold = ((Double)
                FCSConstants.CONTROLLER_WAKEUP_THRESHOLD.
                readCFGVal()).doubleValue();
            
            m_QueDesc.setThresh(wakeUpThreshold);
            BOMEventReader bResourceEventReader;
            
            // Delivery transport type 0 reads events through the message driver and its session
            // handle. Any other type reads through this controller.
            if (getDeliveryTransportType() == 0) {
                bResourceEventReader = new BOMEventReader(theMsgDrv, connectorName, getSessionHdl());
                
            }
            else {
                bResourceEventReader = new BOMEventReader(this, connectorName);
                
            }
            
            m_QueDesc.setEventRdr(bResourceEventReader);
            m_QueDesc.setStateListener(this);
            try {
                instanceQueue = 
                    (InstanceQueue)FCSQueFactory.getQueFactory().createFCSResource(m_QueDesc);
                    bResourceEventReader.setInstanceQue(this);
                    CxContext.log.logMsg(
                        2,
                        connectorName,  
                        CxContext.msgs.generateMsg(
                            14327,
                            5,
                            m_QueDesc.getName()
                        )
                     );
                           
            } catch ( FCSException fcs ) {
               // The failure is logged and then rethrown. The constructor's catch then decides
               // between PausedState and InactiveState.
               CxContext.log.logMsg(2,connectorName,FCSErrList.GetEx.getErr(
                   46016,
                   new String[] { fcs.getMessage() }
               ));
               
               throw fcs;
            }
                      
         } else {
            instanceQueue = new InstanceQueue(connectorName);
            CxContext.log.logMsg(
                2,
                connectorName,
                CxContext.msgs.generateMsg(
                    46024,
                    5,
                    connectorName
                )
            );
            
         }
      }

        // Benchmark properties are configured last, after the queue exists. benchMarking is
        // recomputed on every init call.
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
        // Monitors come before BO specs and transport. ConnStartTime and ConnUpTime are left to
        // initTimeMonitors.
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
        // The transport is rebuilt only when the earlier messaging setup failed. Monitors and BO
        // specs are left as they are.
        if (messagingInitFailed)
            setupTransport();
    }

    /*
     * Method to initialize all required mbean monitors except the time-oriented ones (startime and uptime).
     */
    private void initMonitors() {

	    // If either group monitor cannot be added, both are set to null and the method returns.
	    // Subscription population, the requests monitor and the indirect-get monitors are then all
	    // skipped.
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
	            (26014, 5, connectorName, e.getMessage()));
	        return;
	    }

	    // populate subscriptionsMonitor
	    Subscription subscData;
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

	    try {
	        // A failure here leaves requestsMonitor unset, but the indirect-get monitors below are
	        // still added.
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
     * The start time is formatted as year.month.day, two spaces, hour:minute:second, two spaces, a
     * comma and the time zone. ConnUpTime is served on demand by getUpTime.
     */
    private void initTimeMonitors(){

        Date currentDate = new Date();
        SimpleDateFormat DateFormat = new SimpleDateFormat ("yyyy.MM.dd  HH:mm:ss  , z");

	    startTimeMonitor = new StringMonitor("ConnStartTime",DateFormat.format(currentDate));
        bomDomainState.myControllerIdentity.addMonitor("ConnStartTime",startTimeMonitor);    
        bomDomainState.myControllerIdentity.addMonitor(
            "ConnUpTime",
             new IndirectGetMonitor("ConnUpTime",
                               "getUpTime"));
    }

    /**
     * resetMonitors removes this monitor too, so it is re-added only by a fresh initMonitors call.
     */
    private void initAgentMonitors() {
        // Installs the ParallelAgentMonitor monitor
        bomDomainState.myControllerIdentity.addMonitor(
            "ParallelAgentMonitor",
            new IndirectGetMonitor("ParallelAgentMonitor",
                  "getParallelAgentMonitors"));
    }

    /**
     * Counters are zeroed in place, so the per-type groups and their names survive. The time,
     * agent and indirect-get monitors are removed and must be added again.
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
	
    private void updateRequestsMonitor(BusinessObject bo) {
        String boName = bo.getName();
        // The lock stops two first requests for the same BO name from each creating a group, which
        // would lose a count.
        synchronized(updateRequestSemaphore) {
            GroupMonitor groupMon = (GroupMonitor)requestsMonitor.value.get(boName);
            if (groupMon == null) {
                // The group is keyed by BO name alone, but its display name is the BO name plus
                // the verb of the first request seen. The first request starts the counter at 1,
                // and later ones increment it.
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
        String boName = bo.getName();
        // Only subject names preregistered in initMonitors are counted. A BO of any other name is
        // ignored. Unlike requests, this update is not synchronized.
        GroupMonitor groupMon = (GroupMonitor)eventsMonitor.value.get(boName);
        if (groupMon == null)
            return;
        else
            ((IntMonitor)groupMon.value.get("ConnEventsNum")).value++;
    }

}
