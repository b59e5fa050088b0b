/*
 * Connects an application connector, Java or native, to the server side. It holds the transports,
 * turns server calls into connector calls, and turns connector events into deliveries. The
 * constructor sets things up in a fixed order: the native interface or an AgentMaster, the initial
 * state, init, setupTransport, activation registration, and then benchmark setup. Connector state
 * and application state are static ints that every instance shares. setConnState and setAppState
 * log each change and relay it to the controller unless this node is a slave or standalone. On a
 * master with slaves, lifecycle, subscription and request calls go to agentMaster instead of the
 * native interface.
 */
package JalvoDor;

import PrineVel.Activation.ActivationException;
import PrineVel.Activation.ActivationFactory;
import PrineVel.Activation.ActivationService;
import PrineVel.BenchMark.BenchAdminProxy;
import PrineVel.BenchMark.BenchCoordinator;
import PrineVel.BenchMark.BenchParticipant;
import PrineVel.BenchMark.BenchSourceObjectCreator;
import PrineVel.BenchMark.BenchTimer;
import PrineVel.BusObjSpecDirectory;
import PrineVel.BusinessObject;
import PrineVel.ConnectorFrameworkVersion;
import PrineVel.Connectors.ConnStatus;
import PrineVel.PrineVelObjectBase;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxLogging;
import PrineVel.CxMsgFormat;
import PrineVel.CxObjectBase;
import PrineVel.CxStringBuffer;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.BenchInputFileException;
import PrineVel.Exceptions.BenchMarkInitFailedException;
import PrineVel.Exceptions.BenchMarkSyncFailedException;
import PrineVel.Exceptions.BenchmarkRuntimeException;
import PrineVel.Exceptions.BenchmarkShutdownException;
import PrineVel.Exceptions.BenchmarkUnsyncFailedException;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.InvalidBenchBOException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.AccessRequestProxy;
import PrineVel.Messaging.ClientTransportManager;
import PrineVel.Messaging.CwConnectorMonitorInfo;
import PrineVel.Messaging.CwConnectorSubInfo;
import PrineVel.Messaging.DeliveryProxy;
import PrineVel.Messaging.IIOP.IDLController;
import PrineVel.Messaging.IIOP.IDLMasterControllerProxy;
import PrineVel.Messaging.ServerProxy;
import PrineVel.Messaging.jms.CMEProxy;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.StringMessage;

import PrideTia.AgentSubInfo;

import Server.RepositoryServices.ReposBenchBusObj;
import Server.RepositoryServices.ReposBenchMark;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *
 * The connector agent that talks to the InterChange Server.
 * It holds the transport manager and the proxies used for delivery,
 * requests and logging, and forwards calls to the application connector.
 *
 */

public class AgentBusinessObjectManager implements Agent , BenchParticipant {
    // Variables and types
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
    /**
     * AppCalls wrapper around theRealNativeInterface, built by setupAppCalls; a master with slaves
     * never builds it, so it stays null there and DoVerbFor uses that null to route requests to
     * agentMaster.
     */
    public AppSideOperations theNativeInterface;
    /**
     * Unwrapped Java or native connector interface; getAgentSubInfo reads subscriptions from it
     * only when it is a BusObjJavaInterface, and getTheSingleThreadedNativeInterface hands it out
     * directly.
     */
    private AppSideOperations theRealNativeInterface;

    // Variables
    private       static   int                       appState         = 0;
    /**
     * Static, so getStaticConnState and every instance see one value; setConnState logs 4 as
     * active, 6 as inactive, 8 as paused and 12 as recovering, 9 is set before a serial restart,
     * and 10 is the non-standalone start value.
     */
    private       static   int                       connState        = 10;
    /**
     * True only when checkForBenchProperty found a known benchmark type and
     * configureBenchProperties did not fail.
     */
    private                boolean                   benchMarking     = false;
    /**
     * initDone re-runs setupTransport on state 4 only while this is 0 and messaging has not yet
     * come up.
     */
    private                int deliveryTransport=0;
    private                int requestTransport=1;
    /**
     * Built once by setupTransport and then reused; every proxy below is taken from it.
     */
    private                ClientTransportManager    clientTransportMngr = null;
    /**
     * Filled by checkStatus from the delivery proxy so it can ask whether the MQ message transport
     * failed.
     */
    private                EventMsgInterface         theEMI;
    private                ServerProxy               controllerProxy;
    private                DeliveryProxy             deliveryProxy;
    private                AccessRequestProxy        requestProxy;
    /**
     * Static configuration shared by all instances; it decides master, slave, standalone and
     * serial behaviour throughout.
     */
    private          static   AppEndConfig            appEndConfig = AppEndConfig.getConfig();
    /**
     * Set only on a transport owner or a standalone agent; poll uses it in place of the native
     * poll when ContainerManagedEvents is JMS.
     */
    private  				CMEProxy 					cmeProxy;
    /**
     * Created on first use by activationRegister or activationUnregister, then reused.
     */
    private ActivationService activationService;

	private static final String APPENDCONFINFO = "AppEndConfInfo";
    /**
     * Configuration keys for the two transports; DELIVERYTRANSPORT is read by
     * getTypeForDeliveryTransport, which the constructor and checkStatus use.
     */
    private static final String REQUESTTRANSPORT = "RequestTransport";
    private static final String DELIVERYTRANSPORT = "DeliveryTransport";
    /**
     * Transport names accepted as values of the transport properties and matched by the getTypeFor
     * methods.
     */
    private static final String IDL = "IDL";
    private static final String MQ = "MQ";

	private static final String HTTP="HTTP";
	private static final String HTTPS="HTTPS";

	private static final String JMS="JMS";

	private static final String WMQI_JMS = "WMQI-JMS";

	/**
	 * Set to true only when ThreadingModel is MAIN_SINGLE_THREADED.
	 */
	public boolean delayInit = false;

    /**
     * Set to true after every subscribe, cancel or update so holders of spec caches can see that
     * subscriptions changed.
     */
    public boolean busObjSpecsCacheInvalid=false;

	/**
	 * True only after every session that setupTransport needs was created; initDone uses it to
	 * decide between state 4 and a transport retry.
	 */
	private boolean isMessagingInitialized=false;

	private boolean bootTimeConnectionFlag=true;

	/**
	 * Delivery transport type captured in the constructor and passed to maintainConnection by
	 * non-slave agents.
	 */
	private int originalDeliveryTransport=0;

	/**
	 * Set once addAllsubs receives a non-empty subscription list; read by
	 * anySubscriptionsObtained.
	 */
	private boolean subscriptionsObtained;


	/***************************************************************************
     * Added for benchmarking
     **************************************************************************/
    private double[] agentSamples;
    /**
     * Name and type read from BenchmarkName and BenchMarkType in configureBenchProperties and used
     * in benchmark traces and messages.
     */
    private String benchmarkName;
    private String benchmarkType ;
    /**
     * Length of agentSamples; it comes from NumSamples and falls back to 50 when that value does
     * not parse.
     */
    private int    numSamples ;

	// trace level for the benchmark trace statements in DoVerbFor()
    public static int benchTraceLevel=0;

    // The one and only business object sample timing thread
    private Thread benchTimerThread;

    /**
     * Worker built by spawnBenchmarkThread from the workload generator and benchmark objects;
     * runBenchmark starts it and benchShut stops it.
     */
    private AgentBenchmarkWorkerThread agentBenchmarkWorkerThread;


    // The one and only workload generator
    private BenchSourceObjectCreator myWorkloadGenerator ;
     // count of the number of business objects processed
    public static double objectsProcessedCount = 0;

    /**
     * Parallel vectors filled by createBOGenerator: entry i of the names matches entry i of the
     * sizes, an Integer.
     */
    private CxVector    benchBusObjNames;
    private CxVector    benchBusObjSizes;

    // Boolean variable that indicates whether the benchmark (BOTM) is to be run
    private boolean bench_botm ;

    // Boolean variable that indicates whether the benchmark (AGTM) is to be run
    private boolean bench_agtm ;

    /**
     * Benchmark business objects parsed from WorkloadBusObjVector; created once and appended to on
     * each createBOGenerator call.
     */
    private CxVector benchBusObjs ;
    /**
     * Next free slot in agentSamples; getSample advances it once per call.
     */
    private int sampleCount;

	/**
	 * Taken from the transport manager only after connState reaches 4; sync and unsync go through
	 * it.
	 */
	private BenchAdminProxy benchAdminProxy;

    /**
     * Counter added to generated ObjectEventIds so ids made in the same millisecond still differ.
     */
    private int idNum = 1;

	// CwConnectorAgentMessages.txt
	private static final String COMMON_AGENT_MSG_FILE = new StringBuffer()
		.append(AppEnd.getTheEnd().homeDir)
		.append(AppEndConstants.FILE_SEPERATOR)
		.append("connectors")
		.append(AppEndConstants.FILE_SEPERATOR)
		.append("messages")
		.append(AppEndConstants.FILE_SEPERATOR)
		.append("CwConnectorAgentMessages.txt")
		.toString();

	/**
	 * Message catalogue built from the agent home directory joined with connectors, messages and
	 * the file name, using the configured separator.
	 */
	public static CxMsgFormat commonMsgFile = new CxMsgFormat(COMMON_AGENT_MSG_FILE, "", null);

	/**
	 * Set only on a master with slaves; every call forwarded to slaves goes through it.
	 */
	private AgentMaster agentMaster;

	/**
	 * Most recently constructed manager, assigned at the start of the constructor and returned by
	 * getTheMgr.
	 */
	private static AgentBusinessObjectManager theMgr;

	/**
	 * Volatile guard so shutDown runs its steps once, even when several threads call it.
	 */
	private static volatile boolean shuttingDown = false;

	/**
	 * Interval in milliseconds between checks in each handshake busy-wait loop.
	 */
	private static long AGENT_HANDSHAKE_WAITTIME = 1000;

	/********************************** Methods **********************************/
	/**
	 * Default Constructor; takes no parameters
	 */
	public AgentBusinessObjectManager() {
		if (AppEndConfig.traceLevel >= 1) {
	        trace("AgentBusObjManager");
		}
		// Assigned before any other setup so that getTheMgr already returns this instance while
		// the constructor is still running.
		theMgr = this;

		// register JavaConnector/NativeConnector interface
		if(appEndConfig.isThisAMasterWithSlaves()){
			// A master with slaves gets an AgentMaster in place of a native interface; if the
			// AgentMaster cannot be built the process exits.
			try {
				agentMaster = new AgentMaster(this);
			} catch(AgentMasterException e){
				logMsg(CxContext.msgs.generateMsg(14001, CxMsgFormat.XRD_FATAL,
					e.getFormattedMessage()).getFormattedMsg(), 7);
				System.exit(-1);
			}
		} else {
			// setupNativeInterface must run first because setupAppCalls wraps the interface it
			// creates.
			setupNativeInterface();
			setupAppCalls();
		}

		//Log the connector Status
		if (appEndConfig.isStandAlone())
			connState = 6;
		else {
			// Set directly, not through setConnState, so nothing is relayed to the controller;
			// controllerProxy does not exist yet at this point.
			connState = 10;
			logMsg(CxContext.msgs.generateMsg(17064, CxMsgFormat.XRD_INFO, ConnStatus.UNAVAILABLE_STRING).getFormattedMsg(), 5);
		}

        // A master with slaves that is not standalone skips init here; init itself also skips the
        // native call for a master with slaves.
        if (appEndConfig.isStandAlone() || !appEndConfig.isThisAMasterWithSlaves()) {
            init() ;
        }

		// An unrecognised or missing DeliveryTransport maps to -1 and stops the process before any
		// transport is built.
		if (getTypeForDeliveryTransport() == -1) {
			this.logMsg(CxContext.msgs.generateMsg(14322, CxMsgFormat.XRD_FATAL, ConnStatus.UNKNOWN_STRING).getFormattedMsg(), 7);
			System.exit(-1);
		}

		// Saved once so the heartbeat in connectionEstablished always uses the transport type seen
		// at startup.
		originalDeliveryTransport = getTypeForDeliveryTransport();

		// When not standalone, this blocks until AppEnd reports the agent exported, then opens the
		// sessions.
		setupTransport();

        //OAD Changes
        if(!appEndConfig.isStandAlone())
        {
            // Registers with the activation service only outside standalone mode;
            // activationRegister also checks OADAutoRestartAgent.
            activationRegister();
		}

		// configureBenchProperties waits until connState is 4; an init failure is logged and turns
		// benchmarking off without stopping the agent.
		if (appEndConfig.isAMaster() && !appEndConfig.isStandAlone()) {
			benchMarking = checkForBenchProperty();
			if (benchMarking) {
			    try {
			        configureBenchProperties(null);
 			    } catch (BenchMarkInitFailedException bmie) {
                    CxContext.log.logMsg(bmie);
                	benchMarking = false;
			    }
			}
		}
	    return;
	}

	private void setupTransport() {
		// Only a master without slaves or a polling slave owns the delivery side; request slaves
		// and masters with slaves get no delivery or CME proxy.
		boolean isTransportOwner = appEndConfig.isThisAMasterWithoutSlaves() || appEndConfig.isThisAPollingSlave();
	    if (AppEndConfig.traceLevel >= 1) {
			trace("setupTransport");
		}
	    try {
			//transportManager initialization
			if (clientTransportMngr == null) {	//First Time
				// The manager is built only on the first call; later calls reuse it and only read
				// its proxies again.
				if (appEndConfig.isStandAlone())
					clientTransportMngr = new ClientTransportManager(this, getTypeForDeliveryTransport());
				else
					clientTransportMngr = new ClientTransportManager(this, getTypeForDeliveryTransport(), isTransportOwner, appEndConfig.isThisASlave());
            }
			controllerProxy = clientTransportMngr.getServerProxy();
			requestProxy = clientTransportMngr.getAccessRequestProxy();
			// Non-owners leave deliveryProxy null, so the delivery session below is not created
			// for them.
			if (isTransportOwner || appEndConfig.isStandAlone()) {
		        deliveryProxy = clientTransportMngr.getDeliveryProxy();
				cmeProxy = clientTransportMngr.getCMEProxy();
				if(cmeProxy!=null)
					cmeProxy.initGED();
			}
			// Outside standalone mode the manager begins accepting inbound connections before the
			// export wait below.
			if (!appEndConfig.isStandAlone())
			    clientTransportMngr.startAcceptConnections();
		}
		catch (TransportException te) {
			// A transport failure while building is fatal for a standalone agent; otherwise the
			// agent is marked paused and setup continues.
			if (appEndConfig.isStandAlone()) {
				logMsg(CxContext.msgs.generateMsg(9052, CxMsgFormat.XRD_ERROR,te.getMessage()).getFormattedMsg(),6);
				System.exit(-1);
			}
			else {
				logMsg(CxContext.msgs.generateMsg(9049, CxMsgFormat.XRD_ERROR).getFormattedMsg(), 6);
				setConnState(8);
			}
		}
		if(appEndConfig.isStandAlone()==false) {
			// Checks every AGENT_HANDSHAKE_WAITTIME milliseconds until the agent object is
			// exported; an interrupt is ignored and the loop keeps waiting.
			while(true) {
				if(AppEnd.getTheEnd().getagentExportStatus() == true) //wait for the BO object to be exported
					break;

				try {
					if (AppEndConfig.traceLevel >= 1)
						trace("SetupTransport waiting for agent object to be exported");

					Thread.sleep(AGENT_HANDSHAKE_WAITTIME);
				}
				catch(InterruptedException ie) {
				}
			}
		}

		try {
			// The controller session is always created; request and delivery sessions are created
			// only outside standalone mode.
			controllerProxy.createSession();

			if (!appEndConfig.isStandAlone())
				requestProxy.createSession();

			if (deliveryProxy != null & !appEndConfig.isStandAlone())
				deliveryProxy.createSession();

			// Reached only when every createSession above returned normally.
			isMessagingInitialized = true;
		}
		catch (TransportException te) {
			// Any session failure leaves messaging uninitialised and the agent inactive when
			// standalone or paused otherwise, so initDone can retry later.
			logMsg(te.getFormattedMessage(), 6);
			isMessagingInitialized = false;

			if (appEndConfig.isStandAlone())
				setConnState(6);
			else
				setConnState(8);
		}
		catch (Throwable te) {
			// Same handling as a transport failure, for any other error raised while creating
			// sessions.
			logMsg(CxContext.msgs.generateMsg(9048, CxMsgFormat.XRD_ERROR, te.toString()).getFormattedMsg(), 6);
			isMessagingInitialized = false;

			if (appEndConfig.isStandAlone())
				setConnState(6);
			else
				setConnState(8);
		}

	}

	private void setupNativeInterface() {
		// In normal mode AppEnd decides the type; if it reports neither Java nor native,
		// theRealNativeInterface stays null.
		if (!AppEnd.getTheEnd().isConnectorInVersionMode()) {//Regular Agent Scenario
			if (AppEnd.getTheEnd().isJavaConnector())
        	    theRealNativeInterface = new BusObjJavaInterface(this);
        	else if(AppEnd.getTheEnd().isNativeConnector())
				theRealNativeInterface = new BusObjNativeInterface(this);
		}
		else {//Agent in Version mode.
			// In version mode the type comes from the JavaConnector or NativeConnector
			// command-line argument, which must be exactly "true"; Java is checked first.
			String theNativeType = AppEnd.getTheEnd().getCmdLineArg("JavaConnector");
			if (theNativeType!=null && theNativeType.equals("true")) {
				theRealNativeInterface = new BusObjJavaInterface(this);
			}
			else {
				theNativeType = AppEnd.getTheEnd().getCmdLineArg("NativeConnector");
				if (theNativeType!=null && theNativeType.equals("true")) {
					theRealNativeInterface = new BusObjNativeInterface(this);
				}
				else {
					// With neither argument set to "true", the agent logs an error and exits.
					logMsg(CxContext.msgs.generateMsg(80013, CxMsgFormat.XRD_ERROR, (Vector)null, (String)null).getFormattedMsg(), 6);
					System.exit(-1);
				}
			}
		}
	}

	private void setupAppCalls() {
		// 0 = single threaded, 1 = multi threaded, 2 = main single threaded

		int threadingModel = 1 ;
		// Matched without regard to case: SINGLE_THREADED gives 0, MULTI_THREADED 1 and
		// MAIN_SINGLE_THREADED 2 plus delayInit; a missing or unknown value gives 1, so
		// "main_single_threaded" yields 2.
		String threadingModelInfo =  appEndConfig.getConfigProp("ThreadingModel");
		if (threadingModelInfo == null) {
			threadingModel = 1 ;
		} else {
			if (threadingModelInfo.equalsIgnoreCase("SINGLE_THREADED")) {
				threadingModel = 0 ;
			} else if (threadingModelInfo.equalsIgnoreCase("MULTI_THREADED")) {
				threadingModel = 1 ;
			} else if (threadingModelInfo.equalsIgnoreCase("MAIN_SINGLE_THREADED")) {
				delayInit = true ;
				threadingModel = 2 ;
			} else {
				//What threading model should we default to? single-threading or Multi-threading
			    threadingModel = 1 ;
			}
		}
		// Every later connector call goes through this wrapper, which receives the chosen
		// threading model.
		theNativeInterface = new AppCalls(theRealNativeInterface, threadingModel) ;
	}

	/**
	 * Same value as getConnName, which is the ConnectorName property.
	 */
	public String getName() {
	    return getConnName();
	}

	/**
	 * Retrieves the connector name from the startup configuration.
	 * <ul>
	 * <li>Returns <code>connectorName</code></li>
	 * </ul>
	 */
    private String getConnName() {
		return appEndConfig.getConfigProp("ConnectorName");
	}

    private int getTypeForRequestTransport() {
	    // Returns 1 only when RequestTransport is exactly "IDL", matched with case; a missing
	    // value or any other value gives 0.
	    int reqT = 0;
	    String reqTransport =appEndConfig.getConfigProp(REQUESTTRANSPORT);
		if (reqTransport != null && reqTransport.equals(IDL))
			reqT = 1;
	    if (AppEndConfig.traceLevel >= 1)
		trace("getTypeForRequestTransport = "+reqTransport);
	    return reqT;
	}

	public int getTypeForDeliveryTransport() {
	    // Case-insensitive mapping: IDL 1, HTTP 2, HTTPS 3, JMS 4, WMQI-JMS 5 and MQ 0; for
	    // example "https" returns 3, while null or an unknown name keeps -1.
	    int type = -1;
	    String delTransport = appEndConfig.getConfigProp(DELIVERYTRANSPORT);
		if (delTransport != null) {
			if (delTransport.equalsIgnoreCase(IDL)) {
				type = 1;
			} else if ((delTransport.equalsIgnoreCase(JMS))) {
				type = 4;
			}else if ((delTransport.equalsIgnoreCase(HTTP))) {
				type = 2;
			}else if ((delTransport.equalsIgnoreCase(HTTPS))) {
				type = 3;
			}else if (delTransport.equalsIgnoreCase(WMQI_JMS)) {
				type = 5;
			} else if (delTransport.equalsIgnoreCase(MQ)) {
				type = 0;
			}
		}

		if (AppEndConfig.traceLevel >= 1) {
			trace ("getTypeForDeliveryTransport = "+delTransport);
		}
		return type;
	}

	public boolean checkForBenchProperty() {
	    // True only for the six benchmark type names below, compared without case; a missing
	    // BenchMarkType gives false.
	    String bType = AppEndConfig.getConfig().getConfigProp("BenchMarkType");
	    if (bType == null) return false;
	    else if (bType.equalsIgnoreCase("AgentThroughputBenchMark"))
            return true;
	    else if (bType.equalsIgnoreCase("BusinessProcessThroughputBenchMark"))
            return true;
	    else if (bType.equalsIgnoreCase("CollaborationThroughputBenchMark"))
            return true;
	    else if (bType.equalsIgnoreCase("BusinessObjectThroughputBenchMark"))
            return true;
	    else if (bType.equalsIgnoreCase("AccessResponseTimeBenchMark"))
            return true;
	    else if (bType.equalsIgnoreCase("AccessThroughputBenchMark"))
            return true;
	    else return false;
	}

	/**
	 * Method to poll the native interface.
	 * If the agent state is active and the liveness state of
	 * the connector is OK, then it calls poll() on the native
	 * interface and returns the return value from the poll() call.
	 * It returns -1 in all other cases.
	 */
	public int poll() {
		// Stays -1 unless the connector is active (4) and the application is connected (1).
		int ret = -1;
	    if (connState == 4 && appState == 1) {

			if (AppEndConfig.traceLevel >= 1) {
				trace(CxContext.msgs.generateMsg(17009, CxMsgFormat.XRD_TRACE).getFormattedMsg());
			}

			// When ContainerManagedEvents is JMS, trimmed and matched without case, a CME
			// transaction replaces the native poll and gives 0 on success or -1 on a transport
			// error.
			String containerManagedEvents = appEndConfig.getConfigProp("ContainerManagedEvents");

	    	if(containerManagedEvents != null && containerManagedEvents.trim().equalsIgnoreCase("JMS")) {
				try {
		    	    cmeProxy.doTransaction();
					ret=0;
		    	}
				catch(TransportException te) {
					ret = -1;
				}
			}
			else
				ret = theNativeInterface.poll();

            // A negative poll result goes through checkStatus at level 6, which can pause, restart
            // or exit the agent depending on the code.
            checkStatus(ret, 6, "poll()");
		}
		else {
			// When not polling, the reason is traced: paused is traced on its own, then
			// recovering, inactive or disconnected, the first one that matches.
			if (connState == 8) {
				if (AppEndConfig.traceLevel >= 1) {
					trace(CxContext.msgs.generateMsg(17061, CxMsgFormat.XRD_INFO).getFormattedMsg());
				}
			}
			if(connState == 12){
				if (AppEndConfig.traceLevel >= 1) {
					trace(CxContext.msgs.generateMsg(17213, CxMsgFormat.XRD_INFO).getFormattedMsg());
				}
			} else if (connState == 6) {
				if (AppEndConfig.traceLevel >= 1) {
					trace(CxContext.msgs.generateMsg(17062, CxMsgFormat.XRD_INFO).getFormattedMsg());
				}
			} else if (appState == 0) {
				if (AppEndConfig.traceLevel >= 1) {
					trace(CxContext.msgs.generateMsg(17063, CxMsgFormat.XRD_INFO).getFormattedMsg());
				}
			}
		}
		return ret;
	}

	/**
	 * Method to invoke custom <code>init()</code> user function of the agent.
	 */
	private void init(){
		// On a master with slaves no native init runs, yet the application is still marked
		// connected.
		if (AppEndConfig.traceLevel >= 1)
		    trace("init");

		if(appEndConfig.isThisAMasterWithSlaves() == false) {
			// Checked at level 7, so a negative result makes a slave exit and makes a serial agent
			// restart.
			checkStatus(theNativeInterface.init(ConnectorFrameworkVersion.getVersion()), 7, "init()");
		}
		if (AppEndConfig.traceLevel >= 1)
			trace("Initialized App Connector");
		setAppState(1);
	}

	public void terminate() {
		if (AppEndConfig.traceLevel >= 1)
		    trace("terminate");
		if (AppEndConfig.traceLevel >= 1)
		    trace ("Termination requested");

		// Acts only while the application is connected, so a second call only traces.
		if (appState==1) {
			if (!appEndConfig.isThisAMasterWithSlaves()) {
				int retcode = theNativeInterface.terminate();
				// -2 is not passed on because checkStatus would call terminate again while
				// appState is still 1.
				if (retcode != -2)
					checkStatus(retcode, 7, "terminate()");
			}
			setAppState(0);

			if (AppEndConfig.traceLevel >= 1)
				trace("Terminated App Connector");
		}
		else {
			if (AppEndConfig.traceLevel >= 1)
				trace("App Connector already terminated. Returning");
		}
	}

	/**
	 * Method to suspend the native interface.
	 * Does nothing if the connector is inactive; otherwise it calls
	 * suspend() on the native interface and pauses the connector.
	 */

	public void suspend() {
		if (AppEndConfig.traceLevel >= 1)
		    trace("suspend");

		// Keeps an inactive connector inactive instead of turning it into paused.
		if(connState == 6) {
			//Don't change the status from inactive to paused
			return;
		}

		// A master with slaves suspends through agentMaster, others through the native interface;
		// both end in state 8.
		if(appEndConfig.isThisAMasterWithSlaves())
			agentMaster.suspend();

		if (!appEndConfig.isThisAMasterWithSlaves())
			theNativeInterface.suspend();

		setConnState(8);
	}

	/**
	 * Method to resume the native interface.
	 * Makes the connector active and calls
	 * resume() on the native interface.
	 */
	public void resume() {
		if (AppEndConfig.traceLevel >= 1)
		    trace("resume");

		// Slaves resume first; the state becomes 4 before the native resume so polling can start
		// right away.
		if(appEndConfig.isThisAMasterWithSlaves())
			agentMaster.resume();
		setConnState(4);

		if (!appEndConfig.isThisAMasterWithSlaves())
			theNativeInterface.resume();
	}

	/**
	 * Method to activate the connector.
	 */
	public void activate() {
		// Only forwards to slaves and marks the connector active; the native interface is not
		// called here.
		if (AppEndConfig.traceLevel >= 1)
		    trace ("activate");
        if(appEndConfig.isThisAMasterWithSlaves())
            agentMaster.activate();

		setConnState(4);
		this.logMsg(CxContext.msgs.generateMsg(80009, CxMsgFormat.XRD_INFO, (Vector)null, (String)null).getFormattedMsg(), 5 );
	}

	public void deactivate() {
		if (AppEndConfig.traceLevel >= 1)
		    trace ("deactivate");
		// Returns early when already inactive, so the repeated deactivate calls made by
		// checkStatus do nothing.
		if (connState == 6) {
			if (AppEndConfig.traceLevel >= 1)
			    trace ("Already Inactive; returning");

		    return;
		}
		if (AppEndConfig.traceLevel >= 1)
		    trace ("Deactivating");
		if(appEndConfig.isThisAMasterWithSlaves())
			agentMaster.deactivate();

		setConnState(6);

		if (AppEndConfig.traceLevel >= 1)
		    trace ("Deactivated");
	}

	/**
	 * Swaps in a new spec directory so business object specs are read again.
	 */
	private void reloadConfig() {
		if (AppEndConfig.traceLevel >= 1)
		    trace("reloadConfig");
		CxContext.setSpecDir(new BusObjSpecDirectory());

	}

	public void checkStatus(int retVal, int errLevel, String method) {
		if (AppEndConfig.traceLevel >= 1)
			trace("checkStatus");

	    // Zero and positive results are ignored; each negative code has its own handling before
	    // the level-7 check.
	    if (retVal < 0) {
			switch (retVal) {
				case -3 : 	// App Connection Lost
					// Lost connection: appState goes to 0 first, so the terminate that follows
					// only traces and does not call the native terminate.
					logMsg(CxContext.msgs.generateMsg(17059, errLevel, method).getFormattedMsg(), errLevel);
					setAppState(0);
					deactivate();
					terminate();

					if (appEndConfig.isSerial()){
						// By setting the conn state to recover serial we dont stop polling
						setConnState(9);
						AppEnd.getTheEnd().restartSerialAgent();
					}
					else
						System.exit(-1);
					break;

			case -2 : 	// Native Error
					// Native error: terminate runs while appState is still 1, so the native
					// terminate is called before the application is marked disconnected.
					logMsg(CxContext.msgs.generateMsg(17058, errLevel, method).getFormattedMsg(), errLevel);
					deactivate();
					terminate();
					setAppState(0);

					if (appEndConfig.isSerial()){
						// By setting the conn state to recover serial we dont stop polling
						setConnState(9);
						AppEnd.getTheEnd().restartSerialAgent();
					}
					else
						System.exit(-1);
					break;

				case -1 :		// Sending EventMsgs timed out
					// A timeout is fatal only for the MQ delivery transport, and only when the
					// delivery proxy reports that its message transport failed.
					logMsg(CxContext.msgs.generateMsg(17050, errLevel, method).getFormattedMsg(), errLevel);

					if( getTypeForDeliveryTransport()== 0 && clientTransportMngr != null)
					{
					    // exit the connector if the MQ delivery transport has failed
					    this.theEMI = (EventMsgInterface)clientTransportMngr.getDeliveryProxy() ;
					    if( this.theEMI != null) {
                            if (theEMI.getMessageTransportFailed()) {
    							setAppState(0);
    							deactivate();
    							theNativeInterface.terminate();
    							System.exit(-1);
		                    }
						}
		             }
				     break;

				default:
					// Any other negative code is logged with its numeric value.
					logMsg(CxContext.msgs.generateMsg(17060, errLevel, method, Integer.toString(retVal)).getFormattedMsg(), errLevel);
			}
			// Level 7 makes a slave exit; a serial agent restarts unless a -2 or -3 case above
			// already set state 9, so only one restart is requested.
			if (errLevel == 7) {
				if (appEndConfig.isThisASlave()) {
					System.exit(-1);
				}
				else {

					if (appEndConfig.isSerial() && getConnState()!= 9) {

						// without a controller proxy the state is set directly
						if(controllerProxy == null){
								connState = 9;
						}else{
							setConnState(9);
						}

						AppEnd.getTheEnd().restartSerialAgent();
					}
				}
			}
		}
		return;
	}

	/**
	 * Returns the current connector state.
	 */

	public int getConnState() {
		return connState;
	}

	// Static method to return currentConnState of the agent

	public static int getStaticConnState() {
	    return connState;
	}

	// Call to setConnState
	public void setConnState (int state) {
		// The new state is stored before logging; only 4, 6, 8 and 12 are logged, so 9 and 10
		// change silently.
		connState = state;

	    switch (connState){
			case 4:
				logMsg(CxContext.msgs.generateMsg(17064, CxMsgFormat.XRD_INFO, "active").getFormattedMsg(), 5);
				break;
			case 6:
				logMsg(CxContext.msgs.generateMsg(17064, CxMsgFormat.XRD_INFO, "inactive").getFormattedMsg(), 5);
				break;
			case 8:
				logMsg(CxContext.msgs.generateMsg(17064, CxMsgFormat.XRD_INFO, "paused").getFormattedMsg(), 5);
				break;
			case 12:
				logMsg(CxContext.msgs.generateMsg(17064, CxMsgFormat.XRD_INFO, "recovering").getFormattedMsg(), 5);
				break;
		}

		try {
			// Relayed only from a non-slave, non-standalone agent that has a controller; a
			// transport error is ignored and the local state is kept.
			if (!appEndConfig.isThisASlave() && controllerProxy != null && !appEndConfig.isStandAlone())
			  controllerProxy.setClientDomainState(connState);
		}
		catch (TransportException te) {}
	}
	/**
	 * Returns the app state.
	 * <ul>
	 * <li> Returns 1 if the application connector is connected</li>
	 * <li> Returns 0 if it is disconnected</li>
	 * </ul>
	 */

	public int getAppState() {
		// This is used by the appConnector object to communicate its state
		// to other objects
		return appState;
	}

	// Log message at default priority.

	public void logMsg( String msg){
		// Priority -1 marks a message with no explicit priority.
		logMsg(msg, -1);
	}

	// Log message at the specified priority.

	public void logMsg( String msg, int priority){
		// A slave sends its log lines to the master through the controller proxy and writes to
		// standard output when no proxy exists or the send fails.
		if(appEndConfig.isThisASlave()) {
		    // if InterChange Server not up
			if (controllerProxy == null) {
				CxLogging.logStdOut(3, getConnName(), msg, false);
			}
			// Time to send the log msg to the master
			else {
			    // if InterChange Server not up or crashed
				try {
					controllerProxy.logMsg(msg, priority);
				}
				catch (TransportException te) {
					CxLogging.logStdOut(3, getConnName(), msg, false);
				}
			}
		}
		else logMsg( getConnName() , msg, priority);
	}

	public void logMsg(String serverName, String msg, int priority) {
		// Always logged locally; the value of LogAtInterchangeEnd is dereferenced directly, so
		// that property has to be present.
		CxContext.log.logMsg(3, serverName, msg, false);
		if (!appEndConfig.getConfigProp("LogAtInterchangeEnd").equalsIgnoreCase("True"))
			return;

		// Copies the message to the controller only when LogAtInterchangeEnd is "True" without
		// regard to case; send errors are ignored.
		if (controllerProxy != null) {
			try {
				controllerProxy.logMsg(msg, priority);
			}
			catch( TransportException spe) {}
		}
		return ;
	}

	/**
	 * Method to deliver the Business object to the Interchange Server. If an agent has to send an event to the
	 * server, then it has to call this method with a valid BusinesObject.
	 * <ul>
	 * <li>Returns 0 if the business object was successfully delivered to the Interchange Server</li>
	 * <li>Returns a non-zero value if there was an error</li>
	 * </ul>
	 * @param localBusObj An object of the class BusinessObject.
	 */

	public int deliverBusObj(BusinessObject localBusObj) {
		if (AppEndConfig.traceLevel >= 5){
			trace("Business Object  before delivering to the ICS :"+ localBusObj.dump());
		}

		int ret = 0;

		try {

			String objectEventId = localBusObj.getObjectEventId();

			int dupElimFlag = 0;

			// With duplicate elimination on, a missing or blank ObjectEventId turns into a
			// TransportException and a -1 result, and nothing is delivered.
			String dupIndicator=appEndConfig.getConfigProp("DuplicateEventElimination");

			if (dupIndicator!=null &&dupIndicator.trim().equalsIgnoreCase("true")){

				if(objectEventId == null || objectEventId.trim().equals("")) {
					String msg = "The ObjectEventId is NOT set for the BO in GED mode.";
					CxContext.log.logMsg(msg);
					throw new TransportException(new CxExceptionObject("", 0, 0, msg));

				}else{
					dupElimFlag = 1;
				}

			}
				// The id read above is prefixed with the connector name before delivery; for
				// example connector "C1" and id "E7" give "C1_E7", sent with flag 1.
				setObjectEventId(localBusObj,objectEventId);

			ret = deliveryProxy.deliverBusObj(localBusObj,dupElimFlag);
		}
		catch (TransportException te){
		    te.printStackTrace();
		    // Any transport failure, including the duplicate-elimination check above, ends as -1.
		    ret = -1;
		}

		if (AppEndConfig.traceLevel >= 1)
				trace("deliverBusObj returning " + ret);
		return ret;
	}

    public void setObjectEventId(BusinessObject localBusObj, String framworkObjectEventId)

    {
        try {
            CxStringBuffer objEventIdPrefix = new CxStringBuffer();
            String connectorName = JavaConnectorUtil.getConfigProp("ConnectorName");
            // An ignore or blank id is replaced by the connector name, the current time in
            // milliseconds and the counter; for example "Conn_<millis>_1", after which idNum is 2.
            if( CxObjectBase.isIgnoreValue(framworkObjectEventId) || CxObjectBase.isBlankValue(framworkObjectEventId)){
                objEventIdPrefix.append(connectorName);
                objEventIdPrefix.append("_");
                objEventIdPrefix.append(System.currentTimeMillis()).append("_").append(idNum++);
                localBusObj.setAttrValue("ObjectEventId",objEventIdPrefix.toString());
            }
            else
            {
                // An existing id keeps its value behind the connector prefix and is written
                // through setObjectEventId, not through setAttrValue.
                objEventIdPrefix.append(connectorName);
                objEventIdPrefix.append("_");
                objEventIdPrefix.append(framworkObjectEventId);
                localBusObj.setObjectEventId(objEventIdPrefix.toString());


            }
        } catch(CxObjectNoSuchAttributeException cxe) {
            // Attribute errors are logged and the object is left with its previous id; the caller
            // goes on to deliver or send it.
            logMsg(CxContext.msgs.generateMsg(17105, CxMsgFormat.XRD_ERROR,localBusObj.getName(),cxe.getMessage()).getFormattedMsg(), 6);
        } catch(CxObjectInvalidAttrException iae) {
            logMsg(CxContext.msgs.generateMsg(17105, CxMsgFormat.XRD_ERROR,localBusObj.getName(),iae.getMessage()).getFormattedMsg(), 6);
        }
    }

    /**
	 * Sends a business object to a collaboration synchronously and fills in the return status.
	 */

	public void consumeSync(String collaborationName,
			BusinessObject busobj,
			ReturnStatusDescriptor rtnObject){
		byte [] byteElement = null;
		String busObjStr = null;

		if(AppEndConfig.traceLevel >= 1)
			trace("consumeSync");

		// A null object gets status -1 and a message without reaching the server.
		if(busobj == null)
		{
		   rtnObject.setStatus(-1);
	           rtnObject.setErrorString("Invalid Business Object");
		   return;
		}
		String objectEventId=busobj.getObjectEventId();

		// The event id gets the same connector prefix as in deliverBusObj before the request is
		// sent.
		setObjectEventId(busobj,objectEventId);
		try {
		    // Level-5 traces dump the object before and after the call, so the trace shows what
		    // the collaboration changed.
		    if (AppEndConfig.traceLevel >= 5){
				busObjStr = busobj.dump();
				trace("ConsumeSync: BusinessObject before executing Collaboration  :" + collaborationName + busObjStr);
				byteElement = null ;// garbage
			}

			requestProxy.consumeSync(collaborationName, busobj, rtnObject);
		 } catch(InterchangeExceptions iee) {
			// Server-side failures become status -1 with the exception text; nothing is thrown to
			// the caller.
			rtnObject.setErrorString(iee.toString());
		    rtnObject.setStatus(-1);
		}

		if (AppEndConfig.traceLevel >= 1)
		    trace("consumeSync returning "+rtnObject.toStringMessage().toString());
		if (AppEndConfig.traceLevel >= 5){
			busObjStr = busobj.dump();
			trace("ConsumeSync: BusinessObject after executing Collaboration :" + collaborationName + busObjStr);
			byteElement = null ;
		}
	}

	/**
	 * Passes a request business object to the application connector, or to a slave
	 * when this agent is a master with slaves.
	 * @param boCreateStr Serialized Business Object.
	 * @return The status returned by the application connector or the slave, or -1 if
	 * the request could not be handled.
	 */

	public int DoVerbFor(StringBucket boCreateStr, String cookie, boolean isSync, String theDotVerb,ReturnStatusDescriptor rtnObj) {
		PrineVelObjectBase tmpObj = null;
		 // Stays -1 when neither a native interface nor agentMaster handles the request.
		 int retVal = -1;

		if (AppEndConfig.traceLevel >= 1)
			trace ("DoVerbFor");
		// In the business-object-throughput benchmark each request is only counted and answered
		// with 0; the connector is never called.
		if (bench_botm) {
			// This is the DoVerbFor() call path for the BusinessObjectThroughputMonitor

			// Add the number of business objects processed by this agent
			synchronized(this) {
				objectsProcessedCount++;
			}
			if( benchTraceLevel > 4 ){
				CxContext.trace.write("BenchMark " + benchmarkName , "   ",
				 " : " + "doVerbFor  : num objects processed : " +
				objectsProcessedCount);
			}

			// Shortcircuit BusinesObject chaining for the BusinessObjectThroughputMonitor bench
			return 0;
		}

		if (theNativeInterface != null) {
            // At trace level 5 a copy is deserialised only for tracing; if that fails, -1 is
            // returned before the connector sees the request.
            if (AppEndConfig.traceLevel >= 5){
				try {
				   tmpObj = new BusinessObject(new StringMessage(boCreateStr.content));
				} catch (Exception e) {
					trace("DoverbFor: Unable to Deserialize Business Object for tracing");
					return -1;
				}

				trace("DoverbFor: Business Object before delivering to the Agent :"+ ((BusinessObject)tmpObj).dump());
				trace("[9543] DoVerbFor cookie="+cookie+" name="+((BusinessObject)tmpObj).getName()+" verb="+((BusinessObject)tmpObj).getVerb());
				tmpObj = null ;
			}
			retVal = theNativeInterface.DoVerbFor(boCreateStr, cookie, isSync, rtnObj);
			if (AppEndConfig.traceLevel >= 5)
				trace("[9543] DoVerbFor cookie="+cookie+" rc="+retVal+" rtnObj.status="+rtnObj.getStatus()+" rtnObj.message="+rtnObj.getErrorString());

			// A serial or standalone agent restarts after -2 or -3 unless it is already in state
			// 9, so one failure does not start two restarts.
			if ((appEndConfig.isSerial() || appEndConfig.isStandAlone()) && (getConnState()!=9)) {
				  if (retVal == -2 || retVal == -3){
					  trace("Error in AgentBOM.DoVerbFor - rtnObj.status = " + rtnObj.getStatus() +
							" rtnObj.message = " + rtnObj.getErrorString());
					  trace("Agent is trying to restart ...");
					  terminate();
					  setConnState(9);
					  AppEnd.getTheEnd().restartSerialAgent();

				  }

			}
		}
		else if(appEndConfig.isThisAMasterWithSlaves()){

			try {
				// On a master with slaves the request goes to a slave; on either exception retVal
				// stays -1 and the status in rtnObj is -1 or -8.
				retVal = agentMaster.dispatchRequest(boCreateStr,cookie,isSync,theDotVerb,rtnObj);
			} catch (AgentMasterException e) {

				rtnObj.setErrorString(e.getFormattedMessage());
				rtnObj.setStatus(-1);
			} catch (RequestNotProcessedException e) {

				rtnObj.setErrorString(e.getFormattedMessage());
				rtnObj.setStatus(-8);

			}

		}

		// In the agent-throughput benchmark a master counts each request after it is handled,
		// under the same lock as getSample.
		if (bench_agtm && appEndConfig.isAMaster()) {
			// This a DoVerbFor() call path for the AgentThroughputMonitor
			// Add the number of business objects processed by this agent
			synchronized(this) {
				objectsProcessedCount++;
			}
		}
		if (AppEndConfig.traceLevel >= 5) {
			if((retVal == 1) || ( retVal == 1) ) { // 1 signifies shortcircuiting for static collabs
				try {
				   tmpObj = new BusinessObject(new StringMessage(boCreateStr.content));
				} catch (Exception e) {
					trace("DoVerbFor: Unable to Deserialize Business Object for tracing");
					return -1;
				}

				trace("DoverbFor: Business Object after delivery to the agent :"+ ((BusinessObject)tmpObj).dump());
				tmpObj = null ;
			}
		}

		return retVal;
	}

	/**
	 * Cancels a subscription in the application connector, or in the slaves
	 * when this agent is a master with slaves.
	 */
	public int CancelSub(String rcmName, String cookie, String theDotVerb) {
		// On the slave path retVal is not assigned, so a master with slaves returns -1.
		int retVal = -1;
		// An inactive connector cancels nothing and reports 0.
		if(connState == 6) //If it is inactive, do NOT do anything; return
			return 0;

		if (AppEndConfig.traceLevel >= 1)
		    trace("CancelSub " + rcmName+"."+theDotVerb);

		if (appEndConfig.isThisAMasterWithSlaves())
		 	 agentMaster.cancelSub(rcmName, cookie, theDotVerb);
		else retVal = theNativeInterface.CancelSub(rcmName, cookie, theDotVerb);

        // Set after either path, whatever the result.
        setBusObjSpecsCacheInvalid(true);
        return retVal;

	}

	public boolean getBusObjSpecsCacheInvalid(){
        return busObjSpecsCacheInvalid;
    }

    public void setBusObjSpecsCacheInvalid(boolean status){
        busObjSpecsCacheInvalid = status;
    }
	/**
	 * Subscribes to a business object and verb in the application connector, or in the
	 * slaves when this agent is a master with slaves.
	 */

	public int SubscribeTo(String rcmName, String dotVerb, int perfTraceLevel) {
		// A standalone agent starts as inactive, so it is exempt from the inactive check and can
		// still take subscriptions.
		int retVal = -1;
		// While inactive, a non-standalone agent refuses subscriptions with -1.
		if((appEndConfig.isStandAlone() == false) && (connState == 6)) //If it is inactive, do NOT do anything; return
				return -1;

		if (AppEndConfig.traceLevel >= 1)
		    trace("SubscribeTo " + rcmName+"."+dotVerb +"With Trace"+perfTraceLevel);
		if(appEndConfig.isThisAMasterWithSlaves())
			 	 	agentMaster.postNewSub(rcmName, dotVerb, perfTraceLevel);
			     else
				 	retVal = theNativeInterface.SubscribeTo(rcmName, dotVerb, perfTraceLevel);

        setBusObjSpecsCacheInvalid(true);
		return retVal;

	}

	public int updateSubscription(String rcmName, String dotVerb, int event, int subData) {
	    // No inactive check here, unlike SubscribeTo and CancelSub; the master path returns -1.
	    int retVal = -1;
	    if (AppEndConfig.traceLevel >= 1)
		trace("Update Subscription status for  " + rcmName+"."+dotVerb+ "to  value "+ Integer.toString(event));
		if(appEndConfig.isThisAMasterWithSlaves())
			 	 	agentMaster.postUpdateSub(rcmName, dotVerb, event, subData);
			     else
				 	retVal = theNativeInterface.updateSubscription(rcmName, dotVerb, event, subData);

                setBusObjSpecsCacheInvalid(true);
		return retVal;
	}

	public void initDone(int state) {
	    if (AppEndConfig.traceLevel >= 1)
		    trace("initDone " + state);

		// a master with slaves waits until a quorum of request slaves has connected
		if(appEndConfig.isThisAMasterWithSlaves() && state == 4 && appEndConfig.getConfigProp("DontSpawnSlaves").equalsIgnoreCase("false")) {
			try {
				AgentRequestDispatcher reqDisp = AgentRequestDispatcher.getRequestDispatcher();
				// Checks every AGENT_HANDSHAKE_WAITTIME milliseconds until enough request slaves
				// have connected, and only when DontSpawnSlaves is "false"; interrupts end the
				// wait.
				while(reqDisp.haveQuorumOfSlavesConnected() == false) {
				    	if (AppEndConfig.traceLevel >= 1)
						trace("Waiting for a quorum of request slave handshakes to complete ...");

					Thread.sleep(AGENT_HANDSHAKE_WAITTIME);
				}
			}
			catch(InterruptedException ie) {
			}
		}

		// Slaves get the same state before this agent changes its own.
		if(appEndConfig.isThisAMasterWithSlaves())
			agentMaster.initDone(state);

		switch(state){
			case 4: {
				// Retries transport setup only when deliveryTransport is 0 and messaging is not
				// up; state 4 is set only once messaging works.
				if(deliveryTransport==0 && isMessagingInitialized==false)
					setupTransport();

				if(isMessagingInitialized==true)
					setConnState(4);
			break;
			}
			case 6:{
				setConnState(6);
				break;
			}

			case 8:{
				setConnState(8);
				break;
			}

			case 12:{
				setConnState(12);
				break;
			}
			default:{
				// A polling slave reporting 10 waits until the master's connection status is 4,
				// then calls this method again with 4.
				if(appEndConfig.isThisAPollingSlave() == true && state == 10) {
					while(((IDLMasterControllerProxy)controllerProxy).getMasterConnStatus() != 4) {
						try {
					    if (AppEndConfig.traceLevel >= 1)
					    	trace("Polling slave waiting for master-controller handshake to complete prior to initiating handshake with controller...");

							Thread.sleep(AGENT_HANDSHAKE_WAITTIME);
						}
						catch(InterruptedException ie) {
						}
					}
					initDone(4);
				}
				else
					if (AppEndConfig.traceLevel >= 1)
						trace("Received invalid conn state:"+state);
			}
		}
	}

	/**
	 * Returns the applicationConnector object.
	 */
	public ConnectorInterface getAppConnector() {
		// Null on a master with slaves, which has no native interface.
		if (theNativeInterface!=null)
			return theNativeInterface.getAppConnector();
		else return null;
	}


	public void trace(String args) {
		// Uses three spaces as the level text for ordinary trace lines.
		trace("   " , args, null);
	}

	public void trace (String level, String info, String objInfo) {

		//if node=="Slave" , pipe the trace info to the Master-Controller...
		if(appEndConfig.isThisASlave()) {
			// A slave sends trace lines to the master while the controller reports a connected
			// state of 1, and writes them locally otherwise or when the send fails.
			if( (controllerProxy != null) && (((IDLMasterControllerProxy)controllerProxy).getConnectedState() == 1)) {
			    try {
					((IDLMasterControllerProxy)controllerProxy).traceInMaster(level, info, objInfo);
				}
				catch(TransportException te) {
				    CxContext.trace.write(AppEnd.getTheEnd().getConnectorName(),
									"ConnectorAgent", level,(":"+info), objInfo, true);
				}
			}
			else
			CxContext.trace.write(AppEnd.getTheEnd().getConnectorName(),
						"ConnectorAgent", level, (":"+info), objInfo, true);
		}
		else {
		    // Non-slaves write only to the local trace.
		    CxContext.trace.write(AppEnd.getTheEnd().getConnectorName(),
									"ConnectorAgent", level, (":"+info), objInfo);
		}
	}


	public String[] getCollabNames() {
	    if (AppEndConfig.traceLevel >= 1)
		trace("getCollabNames");

		try {
			// Returns null instead of throwing when the request transport fails.
			return requestProxy.getCollabNames();
		}
		catch(TransportException te) {
			return null;
		}
	}

	public void setAppState(int state) {
		// Stored before logging: 0 is logged as disconnected and 1 as connected; the relay rules
		// match setConnState.
		appState = state;

		switch (appState) {
			case 0:
				logMsg(CxContext.msgs.generateMsg(17066, CxMsgFormat.XRD_INFO, "disconnected").getFormattedMsg(), 5);
				break;
			case 1:
				logMsg(CxContext.msgs.generateMsg(17066, CxMsgFormat.XRD_INFO, "connected").getFormattedMsg(), 5);
				break;
		}

		if (!appEndConfig.isThisASlave() && controllerProxy != null && !appEndConfig.isStandAlone()) {
			try {
				controllerProxy.setAppDomainState(appState);
			}
			catch (TransportException te) {}
		}
	}

	// Lists the business object / verb pairs subscribed to by a Java connector
	public AgentSubInfo[] getAgentSubInfo() {
		CxVector subInfos = new CxVector();
		CxVector boNames = new CxVector();

		// Only a Java connector exposes its subscription table; any other interface type yields
		// null.
		if (theRealNativeInterface instanceof BusObjJavaInterface) {
			Hashtable subTable = ((BusObjJavaInterface)theRealNativeInterface).getSubHandler().getsubTable();
			Enumeration keys = subTable.keys();
			while (keys.hasMoreElements()) {
				boNames.addElement((String)keys.nextElement());
			}

			Enumeration names = boNames.elements();
			while (names.hasMoreElements()) {
				String boName = (String)names.nextElement();
				// Each business object name maps to a vector of SubscriptionInfo and becomes one
				// entry per verb; for example a name with Create and Update gives two entries.
				Enumeration subs = ((CxVector)subTable.get(boName)).elements();
				while (subs.hasMoreElements()) {
					String verb = ((SubscriptionInfo)subs.nextElement()).verb;
					subInfos.addElement(new AgentSubInfo(boName, verb));
				}
			}

			int size = subInfos.size();
			AgentSubInfo[] infos = new AgentSubInfo[size];
			for (int i = 0; i < size; i++) {
				infos[i] = (AgentSubInfo)subInfos.elementAt(i);
			}
			return infos;
		}
		return null;
	}

    public void connectionDropped()
	{
		if (AppEndConfig.traceLevel >= 1)
		    trace("connectionDropped called");

		// With IDL (1) or JMS (4) delivery, the agent pauses by setting the field directly, so
		// nothing is relayed to the controller that was just lost.
		if (clientTransportMngr.getTypeForDeliveryTransport() == 1 || clientTransportMngr.getTypeForDeliveryTransport() == 4) {
	    		if (AppEndConfig.traceLevel >= 1)
		    	trace("InterChange Server is currently unavailable and the connector will not poll");

			logMsg(CxContext.msgs.generateMsg(17064, CxMsgFormat.XRD_INFO, "paused").getFormattedMsg(), 5);
			connState = 8;
		}
		//If(slave)
		if(appEndConfig.isThisASlave()) {
		    // A slave also logs an error that its link to the master was dropped.
		    logMsg(CxContext.msgs.generateMsg(80012, CxMsgFormat.XRD_ERROR, (Vector)null, (String)null).getFormattedMsg(), 6);
		}
	}

	public void  connectionEstablished()
	{
		// Standalone agents take their subscriptions from local configuration and mark themselves
		// active at once.
		if(appEndConfig.isStandAlone()){
			appEndConfig.setupSubscriptions();
			initDone(4);

			return;
		}

		if (AppEndConfig.traceLevel >= 1)
		    trace("connectionEstablished called");

			if (AppEndConfig.traceLevel >= 1)
			    trace("Relaying the application connection and agent states to the controller");
		    // States are pushed to the controller before subscriptions are fetched; if that push
		    // fails the method returns and nothing else happens.
		    try {
				if(!appEndConfig.isThisASlave()){
					controllerProxy.setAppDomainState(appState);
					controllerProxy.setClientDomainState(connState);
				}
			} catch (TransportException e){
				return;
			}

		if (AppEndConfig.traceLevel >= 1)
		    trace("Getting all subscriptions");

		try {
			// A master with slaves saves the list in its configuration before subscribing; request
			// slaves fetch nothing.
			if(appEndConfig.isThisAMasterWithSlaves()){
				CwConnectorSubInfo[] subList = controllerProxy.getAllSubscriptions();
				appEndConfig.saveSubs(subList);

				addAllsubs(subList);
			}
			else if(!appEndConfig.isThisARequestSlave())
				addAllsubs(controllerProxy.getAllSubscriptions());
		}
		catch(Exception e){
			// Any failure while fetching or adding subscriptions pauses the agent and skips the
			// heartbeat.
			e.printStackTrace();
			setConnState(8);

			return;
		}

	    if (AppEndConfig.traceLevel >= 1)
		    trace("Maintain heart-beat connection being called");
		// Slaves pass 1, others the delivery transport captured at startup.
		if(appEndConfig.isThisASlave())
			controllerProxy.maintainConnection(1);
		else controllerProxy.maintainConnection(originalDeliveryTransport);
	    if (AppEndConfig.traceLevel >= 1)
		    trace("Maintain heart-beat connection has returned");
    }
private void addAllsubs(CwConnectorSubInfo[] subList){
	// add all the subscriptions
	if (subList != null && subList.length > 0) {
		// The flag is set before subscribing; each entry goes through SubscribeTo, so its inactive
		// check still applies.
		subscriptionsObtained = true;
		for (int count=0; count < subList.length; count++) {
		    CwConnectorSubInfo currSubInfo = subList[count];
		   	SubscribeTo(currSubInfo.boName, currSubInfo.verb, currSubInfo.perfTraceLevel);
			}
		}
		else if (AppEndConfig.traceLevel >= 1)
		    trace("No Subscriptions added");
    }

	public boolean anySubscriptionsObtained() {
		return subscriptionsObtained;
	}

    public CxVersion getVersion() {
        return null;
    }

	/**
	 * Method to return the serialized monitor variables
	 * @return Serialized monitor variables
	 */
    public byte[] getSerializedAgentMonitors() throws TransportException {
		byte[] monitorResult = null;

		// Only a master with slaves has monitor data to collect; its errors are passed on as
		// TransportException and others return an empty array.
		if (AppEndConfig.getConfig().isThisAMasterWithSlaves()){

			try {
				monitorResult = agentMaster.getSerializedAgentMonitors();
			} catch(AgentMasterException e){
				throw new TransportException(new CxExceptionObject("",0,0,e.getMessage()));
			}
		}
		else
			monitorResult = new byte[0];

		return monitorResult;
	}


	public CwConnectorMonitorInfo[] getSerializedAgentPerfMonitors()
					throws AgentMasterException {

		String[] monitorResult = null;
		CwConnectorMonitorInfo[] conInfoArray = null;

		if(appEndConfig.isThisASlave() && (theNativeInterface != null))
			theNativeInterface.getPerfMonitors();

			// A master collects one entry per slave; otherwise the native monitor string is
			// wrapped in a one-element array.
			if (appEndConfig.isThisAMasterWithSlaves()){
			conInfoArray = agentMaster.getSerializedAgentPerfMonitors();
		}
		else {
			monitorResult = new String[1];
			monitorResult[0] = theNativeInterface.getPerfMonitors();
			conInfoArray = new CwConnectorMonitorInfo[1];
			conInfoArray[0] = new CwConnectorMonitorInfo(monitorResult[0]);
		}

		return conInfoArray;
	}

	public Object getTransportManager() {
		return clientTransportMngr;
	}

	/**
	 * Returns the connector interface without the AppCalls wrapper, so calls through it skip the
	 * threading model.
	 */
	public AppSideOperations getTheSingleThreadedNativeInterface() {
		return theRealNativeInterface;
	}

	public Object getConfig() {
		return appEndConfig;
	}

	public void shutDown() throws ActionFailedException {
		// The flag is set before any step, so a call that fails in agentMaster.shutdown leaves
		// later calls returning at once.
		if(shuttingDown)
			return;

		shuttingDown = true;

		if(appEndConfig.isThisAMasterWithSlaves() == true) {
			try {
				agentMaster.shutdown();
			}
			catch(AgentMasterException ame) {
				throw new ActionFailedException(ame.getExceptionObject());
			}
		}

		// The native interface is stopped before inbound connections are refused and the process
		// exits with 0.
		terminate();

		if(clientTransportMngr != null) {
			try {
				clientTransportMngr.stopAcceptConnections();
			}
			catch (Exception e) {
				CxContext.log.logMsg(e);
			}
		}

		System.exit(0);
	}

	public AgentMaster getAgentMaster() {
		return agentMaster;
	}

	/**
	* This returns a reference to the broker stub of the appropriate slave
	* so that the conntroller can "talk" directly to the slave.
	*/

	public IDLController getSlaveIDLController(String slaveName) {
		// agentMaster exists only on a master with slaves.
		return agentMaster.getSlaveIDLController(slaveName);
	}

	public static final AgentBusinessObjectManager getTheMgr() {
		return theMgr;
	}

    /**
     * Configure the body of the tests to be run
     */
    public void configureBenchProperties(ReposBenchMark r) throws BenchMarkInitFailedException {
        AppEndConfig conf = AppEndConfig.getConfig();
        // Blocks in steps of 3 seconds until some other caller moves connState to 4, since the
        // benchmark proxy needs a live transport.
        while (getConnState()!= 4)
        {
            try {
                Thread.sleep(3000);
            } catch(InterruptedException e) {}
        }

        benchAdminProxy = clientTransportMngr.getBenchAdminProxy();

        benchmarkName = conf.getConfigProp("BenchmarkName");
        benchmarkType = conf.getConfigProp("BenchMarkType");

		// A missing ObjectMapDirection counts as GenericToApp.
		String objMapDirStr =  conf.getConfigProp("ObjectMapDirection") ;

		String objMapDir;

		if (objMapDirStr == null ) { //defaults is GenericToApp
			objMapDir = "GenericToApp".trim() ;
		}
		else {
			objMapDir = objMapDirStr.trim() ;
		}

        // bench_botm needs both the BusinessObjectThroughputBenchMark type and GenericToApp
        // direction; bench_agtm needs only the AgentThroughputBenchMark type.
        if (benchmarkType.equalsIgnoreCase("BusinessObjectThroughputBenchMark") &&
			objMapDir.equalsIgnoreCase("GenericToApp") ) {
            bench_botm = true;
        } else {
            bench_botm = false;
        }
        if (benchmarkType.equalsIgnoreCase("AgentThroughputBenchMark")) {
            bench_agtm = true;
        } else {
            bench_agtm= false;
        }


        // Check if this agent is to provide samples

        // Set this flag to true for AGTM

        String isSamplerString = conf.getConfigProp("IsSampleProvider");
        // IsSampleProvider is parsed as a Boolean, so only "true" without regard to case counts;
        // an agent-throughput run always samples.
        boolean isSampler = false; // default
        if( isSamplerString != null) {
            isSampler = (new Boolean(isSamplerString)).booleanValue();
        }
        if( bench_agtm ) {
            isSampler = true ;
        }
        String numSamplesString = conf.getConfigProp("NumSamples");
        if(isSampler) {
            numSamplesString = conf.getConfigProp("NumSamples");
            try {
                // A missing or unparsable NumSamples gives 50 and logs a warning; the array and
                // timer are sized from it.
                numSamples = Integer.parseInt(numSamplesString);
            } catch (NumberFormatException nfe) {
                // default
                numSamples = 50;
                // log this as an warning message
                CxContext.log.logMsg("BenchMark   " + benchmarkName
                     + " " +     getConnName() +
                    CxContext.msgs.generateMsg(80005, CxMsgFormat.XRD_ERROR ) );
            }
            agentSamples = new double[numSamples];
            spawnSamplingThread();
        }

        // Check if this agent is to generate the workload
        String genWorkload = conf.getConfigProp
            ("isWorkloadGenerator");
        int numObjsPerInterval = 0;
        try {
            boolean isWGen = (Boolean.valueOf(genWorkload)).booleanValue();
                // A missing PollFrequency is written back as 100 milliseconds so the poll loop
                // uses it.
                String loadInterval = conf.getConfigProp
                    ("PollFrequency");
                if (loadInterval == null) {
                    // 100 msec by default
                    loadInterval = (new Integer(100)).toString();
                }
                conf.setConfigProp("PollFrequency", loadInterval);
                String numObjsKey = conf.getConfigProp
                    ("NumObjectsPerPoll");
                if (numObjsKey == null) {
                    // 1 object per interval by default
                    numObjsKey = "1";
                }

        } catch (NullPointerException e) {
            CxExceptionObject exc = CxContext.msgs.generateMsg(45150,
                    CxMsgFormat.XRD_FATAL, benchmarkName,
                    getConnName(), "IsWorkLoadGenerator : " +
                    e.getMessage());
            // A null pointer in this block is reported as a fatal benchmark init error.
            throw new BenchMarkInitFailedException(exc);
        }

        // createBOGenerator must run first because the worker thread is built from the generator
        // and objects it creates.
        if (benchmarkType.equalsIgnoreCase("AgentThroughputBenchMark") ) {
            createBOGenerator();
            spawnBenchmarkThread();
        }
    }

    public void spawnBenchmarkThread() throws BenchMarkInitFailedException {

        // Only builds the worker; runBenchmark starts it.
        agentBenchmarkWorkerThread = new AgentBenchmarkWorkerThread(this,
			 myWorkloadGenerator,benchBusObjs);

    }

    public BenchCoordinator findCoordinator() throws BenchmarkRuntimeException {
		return null;
    }

    public  void syncWithCoordinator() throws BenchMarkSyncFailedException  {

        AppEndConfig conf = AppEndConfig.getConfig();

        String isProviderString =
            conf.getConfigProp("IsSampleProvider");

        // Parsed the same way as in configureBenchProperties, so a missing value means not a
        // provider.
        boolean isProvider =
            (new Boolean(isProviderString)).booleanValue();

        try {
        benchAdminProxy.sync(isProvider);
        } catch ( TransportException t) {
            // The transport error's exception object is kept in the sync failure.
            throw new BenchMarkSyncFailedException(t.getExceptionObject());
        }

    }

    public void spawnSamplingThread() throws BenchMarkInitFailedException {

        AppEndConfig conf = AppEndConfig.getConfig();

        String timeFrameString = conf.getConfigProp("BenchTimeInMinutes");

        String steadyStateTimeString = conf.getConfigProp("BenchMinutesTillSteadyState");
        int timeFrameInMins = 0;
        int steadyStateTimeInMins = 0;

        try {
            // Both values must be whole minutes; a missing or unparsable value, which parseInt
            // rejects, becomes a fatal init error.
            timeFrameInMins = Integer.parseInt(timeFrameString);
            steadyStateTimeInMins = Integer.parseInt(steadyStateTimeString);
        } catch (NumberFormatException nfe) {
            // send an exception
            CxExceptionObject exc = CxContext.msgs.generateMsg(45150,
                    CxMsgFormat.XRD_FATAL, benchmarkName,
                    getConnName(), nfe.getMessage());
            throw new BenchMarkInitFailedException(exc);
        }

        // Minutes become seconds: 10 and 2 become 600 and 120; the thread is created here and
        // started in runBenchmark.
        BenchTimer timer = new BenchTimer(this, timeFrameInMins*60, steadyStateTimeInMins*60, numSamples);
        benchTimerThread = new Thread(timer)  ;

    }

    public int getSample(String benchMarkName) throws BenchmarkRuntimeException {

		 synchronized (this) {
		    // Reads the shared count under the same lock DoVerbFor uses; the array holds
		    // numSamples entries, so at most that many calls fit.
		    agentSamples[sampleCount] = objectsProcessedCount;
		 }

         sampleCount++;
        // Returns the number of samples taken so far, so the third call returns 3 after filling
        // slots 0 to 2.
        return sampleCount;
    }

    public void benchShut() throws BenchmarkShutdownException {
        // shutdown the BusinessObjModuleThread
        if( agentBenchmarkWorkerThread != null ) {
            try {
                agentBenchmarkWorkerThread.stopThread();
            } catch ( Exception e ) {
                throw new BenchmarkShutdownException(e.getMessage());
            }
        }

    }

    public void unsync(double[] sampleData ) throws BenchmarkUnsyncFailedException {

        // Sends this agent's own collected samples; an agent that never allocated them gets an
        // unsync error.
        if( bench_agtm || bench_botm ) {
            // set samples back to the coordinator
            if( agentSamples == null || agentSamples.length == 0) {
                CxExceptionObject exc = CxContext.msgs.generateMsg(45153,
                        CxMsgFormat.XRD_ERROR, benchmarkName );
                throw new BenchmarkUnsyncFailedException(exc);
            }
            try {
                benchAdminProxy.unsync(agentSamples);
            } catch ( TransportException te ) {
                throw new BenchmarkUnsyncFailedException(te.getExceptionObject());
            }

            // shutdown all the module threads
            try {
                // A failed shutdown of the worker is logged only, because the samples were already
                // sent.
                benchShut();
            } catch (BenchmarkShutdownException bse ) {
                // log and continue
                CxContext.log.logMsg(bse);
            }

        }

    }

	public void createBOGenerator() throws BenchMarkInitFailedException {

		AppEndConfig conf = AppEndConfig.getConfig();

		// get the input file if specified
		String inputFile = conf.getConfigProp("BenchInputFile");

        benchBusObjNames = new CxVector();
        benchBusObjSizes = new CxVector();
        if( benchBusObjs == null )
            benchBusObjs = new CxVector();

		// form list of workload BOs given the BusObjVector
        String workloadVector = conf.getConfigProp("WorkloadBusObjVector");
        try {
            // WorkloadBusObjVector is split on the END_OF_OBJ separator and each token is parsed
            // into one benchmark object; a parse error ends setup.
            StringTokenizer st = new StringTokenizer(workloadVector,ReposBenchBusObj.END_OF_OBJ);
            while( st.hasMoreTokens() ) {
                String busOb = st.nextToken();

                ReposBenchBusObj benchBO = new ReposBenchBusObj(busOb);

                benchBusObjs.addElement(benchBO);
            }
        } catch (RepositoryException re) {
            throw new BenchMarkInitFailedException(re.getFormattedMessage());
        }

		if( benchBusObjs == null ) {
			// send an exception
            CxExceptionObject exc = CxContext.msgs.generateMsg(45151,
                    CxMsgFormat.XRD_FATAL, benchmarkName,
                    getConnName());
			throw new BenchMarkInitFailedException(exc);
		}

		// Builds the name and size vectors in the same order as benchBusObjs, so index i refers to
		// one object.
		for(int i = 0; i < benchBusObjs.size(); i++) {
			ReposBenchBusObj reposBO = (ReposBenchBusObj)benchBusObjs.elementAt(i);
			String objectName = reposBO.getBusObjName();
			int    objectSize = reposBO.getSize();

            benchBusObjNames.addElement(objectName);
            // Populate a convenience vector consisting of Integers corresponding
            // to the sizes appearing in the workloadVector
            benchBusObjSizes.addElement(new Integer(objectSize));
		}

		// A non-blank BenchInputFile defines the workload; otherwise objects are made from the
		// configured names and sizes.
		if( (inputFile != null) && (inputFile.trim().length() > 0) ) {
			try {
				myWorkloadGenerator = new BenchSourceObjectCreator(inputFile);
			} catch (BenchInputFileException bie ) {
				throw new BenchMarkInitFailedException(bie.getExceptionObject());
			}
		} else {
			try {
    			myWorkloadGenerator = new BenchSourceObjectCreator(benchBusObjNames,
					benchBusObjSizes, false, null, null, null);
			} catch ( InvalidBenchBOException ibe ) {
				throw new BenchMarkInitFailedException(ibe.getExceptionObject());
			}
		}


		// Only a null input file triggers the size check, so a blank file name skips it even
		// though the name-based generator is used.
		if( inputFile == null ) {
			// check for the sanity of the sizes.
			PrineVelObjectBase bo = null;
			String objectName;
			int size = 0;
			int actualSize;

			String varBo = null;

			for(int i = 0; i< benchBusObjNames.size(); i++) {
				// get the BO
				objectName  = (String)benchBusObjNames.elementAt(i);
				size = ((Integer)benchBusObjSizes.elementAt(i)).intValue();

				varBo = null;
				try {
					bo = myWorkloadGenerator.getBusinessObject(objectName);
				} catch (InvalidBenchBOException ibe) {
					throw new BenchMarkInitFailedException(ibe.getExceptionObject());
				}
				// Actual size is the length of the object's serialised text.
				actualSize = (bo.toStringMessage().toString()).length();

				// A mismatch is only a warning: with 500 configured and 512 produced, both numbers
				// are logged and setup goes on.
				if( size != actualSize ) {
                    CxExceptionObject exc = CxContext.msgs.generateMsg(45155,
                            CxMsgFormat.XRD_WARNING, benchmarkName,
                            objectName, (new Integer(size)).toString(),
                            (new Integer(actualSize)).toString());
                    // log this warning message
                    CxContext.log.logMsg(exc);
				}
			}
		}
    }
    public boolean isBenchmarkConfigured() {
	// Reports the flag that the constructor set.
	return benchMarking ;
    }
    public String getParticipantName() {
	// Same name as getConnName.
	return getConnName();
    }
    public void runBenchmark()  throws BenchMarkInitFailedException, BenchmarkRuntimeException {

	//Contact the coordinator
	try {
	    // Threads start only after the coordinator sync succeeds; a sync failure becomes a runtime
	    // exception.
	    syncWithCoordinator() ;
	} catch (BenchMarkSyncFailedException bsfe) {
            CxExceptionObject exc = bsfe.getExceptionObject();
	    throw new BenchmarkRuntimeException(exc);
	}

			// The business-object-throughput run only samples, while the agent-throughput run
			// starts the timer before the workload worker.
			if( bench_botm)
			benchTimerThread.start();

		if( bench_agtm ) {
			// start all threads in the right order

			// start the timer thread that will provide samples
			benchTimerThread.start();

			// start the workerthread - the workload generator
 			agentBenchmarkWorkerThread.start();
 		}
	}


    //OAD Changes
    public void activationRegister(){
	//If OADAutoRestartAgent property specified as "true", then it is a fault tolerant connector agent.
	//Register the agent.
	if(appEndConfig.getConfigProp("OADAutoRestartAgent").equalsIgnoreCase("true") && !appEndConfig.isThisASlave()){
		// Registers only when OADAutoRestartAgent is "true" without regard to case and this node
		// is not a slave; activation errors are logged, not thrown.
		if (AppEndConfig.traceLevel >= 1){
				trace("Activation Service: Register the Connector Agent " + getConnName());
		}
		try{
	        if(activationService == null){
			activationService = ActivationFactory.getActivationObj("OAD", "Connector");
		}
                //Register the Agent using the ActivationService call.
		activationService.register();
		}
		catch(ActivationException ae) {
            		CxContext.log.logMsg(CxContext.msgs.generateMsg(24100, CxMsgFormat.XRD_ERROR, ae.getMessage()));
        }
    	}
	return;

    }

    public void activationUnregister(){
		//Unregister the connector agent
		if (AppEndConfig.traceLevel >= 1){
                // Unlike registration, no property or slave check is made; errors are logged.
                trace("Activation Service: Unregister the Connector Agent " + getConnName());
        }
        try{
	        if(activationService == null){
                	activationService = ActivationFactory.getActivationObj("OAD", "Connector");
		}
                activationService.unregister();
		}
		catch(ActivationException ae) {
                         CxContext.log.logMsg(CxContext.msgs.generateMsg(24101, CxMsgFormat.XRD_ERROR, ae.getMessage()));
        	 }
				return;
   }

	// Updates the configuration resources from their serialized form
	public void updateResources(byte[] serializedProperties) throws TransportException {
		try {
			// Any failure comes back as a TransportException carrying the original message.
			appEndConfig.updateResources(serializedProperties);
		}
		catch(Exception e){throw new TransportException(new CxExceptionObject("",0,0,e.getMessage()));}
	}

}
