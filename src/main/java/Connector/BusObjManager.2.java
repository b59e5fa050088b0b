package Connector;
import PrineVel.BenchMark.BenchParticipant;
import PrineVel.BusObjConsumer;
import PrineVel.BusObjPublisher;
import PrineVel.BusObjSpec;
import PrineVel.BusObjSubscriber;
import PrineVel.Connectors.ConnectorConstants;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.IQClient;
import PrineVel.EventSequencing.InstanceQueue;
import PrineVel.Exceptions.BOMInRecoveryException;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentBusinessObjectException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.ClientProxy;
import PrineVel.Messaging.DataCommSession;
import PrineVel.Messaging.RequestProxy;
import PrineVel.Messaging.ServerTransportManager;
import PrineVel.PersistentServices.PersistentBusinessObject;
import PrineVel.Scheduling.SchedulerCallback;
import PrineVel.SubmissionClientInterface;
import PrineVel.Subscription;
import PrineVel.SubscriptionItem;
import PrineVel.SystemManagement.MonitorConstants;
import FlowControl.FCSStateListener;

import Server.Engine;
import Server.InterchangeServerMain;
import Server.RepositoryServices.ReposBenchComponent;
import Server.RepositoryServices.ReposBenchMark;
import Server.RepositoryServices.ReposConnector;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Connector-side manager that owns the connector's transport proxies, subscription catalogue,
 * pending consumes and state object. It carries out activate, deactivate, pause, resume and
 * refresh requests by driving myState transitions and keeping bomDomainState in step.
 */
public class BusObjManager implements BusObjConsumer, BusObjPublisher,
        AgentProxyConsumer, SubmissionClientInterface, IQClient, Controller,
        SchedulerCallback, MonitorConstants, EventSequencingDestination,
        BenchParticipant, FCSStateListener {

    // Name of this connector.
    private String connectorName;
    private CxVersion connectorVersion;

    // State of this connector.
    private BOMDomainState bomDomainState;

    // Reference to the connector's agent proxy.
    protected ClientProxy agentProxy;
    private RequestProxy requestProxy;
    private RecoveryProxy recoveryProxy;
    private ServerTransportManager srvTransportManager;

    // Name of listen queue
    private String ListenQ;

    // Name of send queue
    private String SendQ;

    // New EventDelivery Transport Mechanism loads MsgDrv at runtime
    private MsgDrvInterface theMsgDrv;

    // Statistics
    // Store the Interchange's ConnStatistics class here.
    protected ConnStatistics theStats;

    // Configuration data for this point of view.
    private ControllerEndConfig connEndConfig;

    // Catalogue of subscriptions.
    private Hashtable subscriptionList;

    // Delivery items handed to consume that have not been acknowledged yet.
    private Hashtable pendList;

    // Cache the repository info for delta logging
    private Hashtable deltaSupport;

    // Fast access to the supported bos repository

    private Hashtable supportedBOs;

    // Instance queue service
    private InstanceQueue instanceQueue;
    private int maxThreadPoolSize;

    /**
     * Last WIP message number handed out. It is seeded from the persisted highest queue index in
     * setupTransport and advanced only by getNextWIPIndex under the instance lock.
     */
    private int wipIndex = 0;
    private boolean doneResetMonitors = false;
    private boolean testCollabConfigured = false;
    private ConfigureTestCollab newTestCollab = null;
    private boolean fatalerrorEncountered = false;
    /**
     * Cleared only by initDone, and only when neither a fatal error nor a messaging init failure
     * was recorded. Otherwise the manager stays in its booting state.
     */
    private boolean isBooting = true;
    private boolean messagingInitFailed = false;
    private String fatalinitError = null;

    // Connector definition in the interchange repository.
    private ReposConnector myConfig;
    private ConnState myState;
    /**
     * Guarded by synchronizing on the map itself. A non-empty map leaves an activated connector
     * with its agent still paused.
     */
    private HashMap m_AgentPauseOwners = new HashMap();
    protected ReposBenchMark benchConfig;
    protected ReposBenchComponent benchComponentConfig;

    private void setupTransport() throws InterchangeExceptions {
        if (connEndConfig.isTraceEnabled()) {
            trace("setupTransport");
        }

        int eventDeliveryTransport = getDeliveryTransportType();

        try {

            // The transport manager is reused if one exists. refresh nulls it first so that a new
            // one is built with the current names and transport type.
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

            // Only transport type 0 exposes a message driver. For other types theMsgDrv keeps
            // whatever value it already had.
            if (eventDeliveryTransport == 0) {
                theMsgDrv = (MsgDrvInterface) srvTransportManager.getDeliveryExportedObject();
            }

            messagingInitFailed = false;
        } catch (TransportException e) {
            // The flag is set before rethrowing so that initDone can see the failure and skip the
            // boot-state transition. It is reset to false on the next successful setup.
            messagingInitFailed = true;
            throw e;
        }

        // if in WIP mode, fetch the highest queue index to continue from
        if (eventDeliveryTransport == 4) {
            // A failed fetch is only logged. Setup still succeeds, and numbering continues from
            // the current wipIndex, which is 0 on a first boot.
            try {
                PersistentBusinessObject theFetcher = new PersistentBusinessObject("CxWIPObjects");
                wipIndex = theFetcher.getHighestQueueIndex(getName());
            } catch (PersistentBusinessObjectException e) {
                CxExceptionObject theExceptObj = CxContext.msgs.generateMsg(
                        this.getClass().getName() + " : Unable to get "
                        + " WIP index " + e.toString(), 6);
                CxContext.log.logMsg(theExceptObj);
            }
        }
    }

    // Utility function to get messageNumbers for inbound and outbound msgs
    public int getNextWIPIndex() {
        synchronized (this) {
            // The index is checked before it is incremented, so callers only ever get values from
            // 1 to Integer.MAX_VALUE - 1. After MAX_VALUE - 1 has been handed out, the next call
            // logs the wrap and returns 1, and the increment never overflows.
            if (wipIndex == (Integer.MAX_VALUE - 1)) {
                // this may seem a small number, but the fastest time to
                // send a message to the queue manager is 1 ms. to overflow the
                // index will require 2147483647 ms. which translates to 24.86 days
                // of continuous running under absolute peak performance.
                logMsg(CxContext.msgs.generateMsg(1712, 1, getName()));
                wipIndex = 0;
            }
            return ++wipIndex;
        }
    }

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
     * Builds a fresh supportedBOs table and one Subscription per supported spec name. An unknown
     * name throws part way through, which leaves the table and subscription list holding only the
     * specs before it.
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
                throw new BusObjSpecNameNotFoundException(CxContext.msgs.generateMsg(63, 6, (String) boSpecName));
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

    /**
     * Returns the live table, not a copy. It is null until enumerateBOSpecs has run.
     */
    public Hashtable getSupportedBOs() {
        return supportedBOs;
    }

    // Cache the repository info for endpoint delta support
    private void enumerateDeltaSupport(ReposConnector argContConfig) {
        if (connEndConfig.isTraceEnabled()) {
            trace("enumerateDeltaSupport");
        }
        deltaSupport = argContConfig.getDeltaSupports();
    }

    /**
     * Picks the first loaded benchmark, skipping those with status 1, that has a component
     * matching this connector's name and repository type. Returns false, leaving benchConfig and
     * benchComponentConfig unchanged, when the engine is missing or nothing matches.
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
            logmsg = CxContext.msgs.generateMsg(45139, 6, getName(),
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
        boolean doTrace = connEndConfig.isTraceEnabled();

        if (doTrace) {
            trace("initDone");
        }

        // The test collaboration is started before the fatal-error check, so it runs even when the
        // connector itself cannot come up.
        if (testCollabConfigured) {
            newTestCollab = new ConfigureTestCollab(this);
            newTestCollab.startTestCollab();
            if (doTrace) {
                trace("TestCollaboration=" + testCollabConfigured);
            }
        }

        if (fatalerrorEncountered || messagingInitFailed) {
            return;
        }

        isBooting = false;
        // If booting is complete, get the desired domain state of the connector
        // from the repository, and transition to it
        try {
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
            // Any failure while suspending or recovering leaves both the controller status and the
            // domain state at 6, and the configured boot-up state is not applied.
            CxContext.log.logMsg(e.getMessage());
            bomDomainState.setControllerStatus(6);
            setDomainState(6, null,
                    e.getExceptionObject());
            return;
        }

        // Only a connector that was recovering is moved to its configured state here. A paused
        // connector was handled by suspendMessaging above.
        if (myState instanceof RecoveringState) {
            setConnectorBootUpState();
        }
    }

    /**
     * Mapping from configured status to state: INACTV gives 6, PAUSED gives 8, ACTIVE gives 4, and
     * anything else gives 10. The strings must match those used by setConnectorBootUpState and
     * refresh.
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
     * Applies the repository's configured status as the boot-up state. A failed transition always
     * ends with controller status and domain state 6, whatever state was requested.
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
            theMsgObj = CxContext.msgs.generateMsg(14230, 5);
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
            theMsgObj = CxContext.msgs.generateMsg(14232, 5);
            setDomainState(8, null, theMsgObj);

        } else if (desiredstate.equals("ACTIVE")) {
            try {
                myState.transition(4);
                // The transition to active still counts as successful when the agent may not be
                // resumed. The agent is just kept suspended.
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
            theMsgObj = CxContext.msgs.generateMsg(14226, 5);
            setDomainState(4, null, theMsgObj);

        } else {
            // set controller status directly because there is no method for doing
            // this except through the transition call,a typical side effect of this design
            bomDomainState.setControllerStatus(10);
            theMsgObj = CxContext.msgs.generateMsg(14311, 5);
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
        boolean doTrace = connEndConfig.isTraceEnabled();
        if (doTrace) {
            trace("waitForPendingConsumes");
        }
        {
            if (pendList.size() > 0) {
                // There are outstanding consume items. We will sleep for 5 sec.

                if (doTrace) {
                    trace("Outstanding Consumes Detected. Waiting for completion.");
                }

                try {
                    // This is a single fixed wait, not a poll, and an interrupt ends it early.
                    // Consumes that finish during the wait are expected to have removed themselves
                    // from pendList.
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

                        if (anItem != null) {
                            // Use Time out status code to tell the collaboration that the
                            // source is inactive.
                            anItem.setStatus(-6);

                            // Add exception message.
                            exc = CxContext.msgs.generateMsg(14240, 6);
                            String excMsg = exc.getFormattedMsg();
                            anItem.setExceptionMsg(excMsg);
                            if (doTrace) {
                                trace("Returning Failure status for DeliveryItem. Source: " +
                                        anItem.getSource() + " Content: " +
                                        anItem.getContent().getName());
                            }

                            if (anItem.getSynchronous()) {
                                // A synchronous caller waits on the item's own monitor, so it must
                                // be notified while holding that monitor. Asynchronous items are
                                // instead acknowledged through their source.
                                synchronized (anItem) {
                                    anItem.notify();
                                }
                            } else {
                                anItem.getSource().receiveAcknowledge(anItem);
                            }
                        }
                    }
                }

                // The list is cleared whether or not items timed out. After this point, late
                // acknowledgements find no pending entry.
                pendList.clear();
                wakeupWaitingCollabs();
            }
        }
    }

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
        // Any exception from activation is discarded here. Callers that need the failure must use
        // activate(CxExceptionObject).
        try {
            activate(null);
        } catch (InterchangeExceptions e) {
        }
    }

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

        // While recovering, activate throws BOMInRecoveryException. After a fatal init error it
        // only logs and returns normally, and the domain state is left untouched.
        if (fatalerrorEncountered || doRecoveryActivation) {
            if (doRecoveryActivation) {
                theMsgObj = CxContext.msgs.generateMsg(14316, 6, "activate");
                CxContext.log.logMsg(theMsgObj);
                throw new BOMInRecoveryException(theMsgObj);
            }

            theMsgObj = CxContext.msgs.generateMsg(17120, 5, connectorName, fatalinitError);
            CxContext.log.logMsg(theMsgObj);
            return;
        }

        // Set state to inactive transition.
        setDomainState(2, userID,
                CxContext.msgs.generateMsg(14225, 5));

        // transition to new state (connect to proxy)
        try {
            myState.transition(4);
        } catch (InterchangeExceptions e) {
            theMsgObj =
                    CxContext.msgs.generateMsg(14302, 6, connectorName,
                    e.getMessage());
            int oldState =
                    bomDomainState.getStatusOfController().getStatus();
            // On failure, the domain state is rolled back to the one matching the controller's
            // current status, so the transitional state 2 does not stick.
            setDomainState(bomDomainState.getDomainStatusForConn(oldState),
                    userID, theMsgObj);
            // jam the exception represented in the connState transition to a domainState exception
            throw new InterchangeExceptions(e.getExceptionObject());
        }
        // if we transitioned successfully connect to the agent
        synchronized (m_AgentPauseOwners) {
            // Activation still completes when agent pause owners remain. The condition is only
            // logged.
            if (m_AgentPauseOwners.size() > 0) {
                // we're not quite active because the agent is in a pause state
                // log this fact
                theMsgObj = CxContext.msgs.generateMsg(14326, 1,
                        connectorName, toStringAgentPauseOwners());
                CxContext.log.logMsg(theMsgObj);
            }
        }
        theMsgObj = CxContext.msgs.generateMsg(14226, 5);
        setDomainState(4, userID, theMsgObj);
        bomDomainState.setControllerStatus(4);
        // Monitors are reinitialized only when doneResetMonitors is set, and the flag is cleared
        // so this happens once per reset.
        if (doneResetMonitors) {
            initMonitors();
            doneResetMonitors = false;
        }
    }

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
        // The status is set to 6 before waiting, so that pending consumes are timed out against an
        // inactive controller.
        bomDomainState.setControllerStatus(6);
        waitForPendingConsumes();

        if (getDeliveryTransportType() == 0) {
            DataCommSession aSession = getSessionHdl();
            if (aSession != null) {
                aSession.stopMessaging();
            }
        }

        // Flow-control waiters on the instance queue are woken last, after pending consumes are
        // flushed and messaging has stopped.
        if (instanceQueue != null) {
            instanceQueue.notifyFCSWaiters();
        }
    }

    public void deactivate(CxExceptionObject userID) throws InterchangeExceptions {

        CxExceptionObject theMsgObj = null;
        boolean doRecoveryActivation = false;
        if (myState instanceof RecoveringState) {
            // we are booting and will have to ask the recovery proxy to activate
            doRecoveryActivation = true;
        }

        // Unlike activate, a deactivate during recovery or after a fatal error returns without
        // throwing, so callers see no failure.
        if (fatalerrorEncountered || doRecoveryActivation) {
            if (doRecoveryActivation) {
                theMsgObj = CxContext.msgs.generateMsg(14316, 6, "deactivate");
                CxContext.log.logMsg(theMsgObj);
                // NOTE - we can only return here, and choose not to notify persistence
                // of the state of the connector because we *know* that the bom was
                // already actually in the state defined there (no previous user action caused
                // this, we're still booting.
                return;
            }

            theMsgObj = CxContext.msgs.generateMsg(17120, 5, connectorName, fatalinitError);
            CxContext.log.logMsg(theMsgObj);
            return;
        }

        // Set state to inactive transition.
        setDomainState(5, userID,
                CxContext.msgs.generateMsg(14229, 5));

        try {
            myState.transition(6);
        } catch (InterchangeExceptions e) {
            theMsgObj =
                    CxContext.msgs.generateMsg(14303, 6, connectorName,
                    e.getMessage());
            int oldState =
                    bomDomainState.getStatusOfController().getStatus();
            setDomainState(bomDomainState.getDomainStatusForConn(oldState),
                    userID, theMsgObj);
            // jam the exception represented in the connState transition to a domainState exception
            throw new InterchangeExceptions(e.getExceptionObject());
        }

        resetMonitors();
        theMsgObj = CxContext.msgs.generateMsg(14230, 5);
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

        // Configured and current states are captured first, because the suspend and deactivate
        // below overwrite the controller status.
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
            // Errors from pausing or deactivating are swallowed so that the rebuild continues.
            // Errors from setupTransport and from the final state transitions are not caught and
            // propagate out of refresh.
            deactivate(null);
        } catch (Exception e) {
            // log and go on, we don't want
            // to stop trying to recreate the connector
            CxContext.log.logMsg(e.getMessage());
        }

        connectorVersion = myConfig.getEntityVersion();
        connectorName = myConfig.getEntityName();

        // Example: connector "Orders" on server "S1" gives listen queue "AP/Orders/S1" and send
        // queue "IC/S1/Orders".
        ListenQ = "AP/" + connectorName + "/" +
                InterchangeServerMain.getServerName();

        // Set name of the send queue
        SendQ = "IC/" +
                InterchangeServerMain.getServerName() +
                "/" + connectorName;

        // Throws NumberFormatException if the configured default is not an integer. The transport
        // has not been rebuilt at that point.
        maxThreadPoolSize = Integer.parseInt(
                ConnectorConstants.getDefaultValue("ConcurrentEventTriggeredFlows"));

        // reset connector statistics
        resetMonitors();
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
            myState.transition(6);
            myConfig.setConfiguredStatus("INACTV");
        } else if (desiredState.equals("PAUSED")) {
            myState.transition(8);
            myConfig.setConfiguredStatus("PAUSED");
        } else if (desiredState.equals("ACTIVE")) {
            myState.transition(4);
            myConfig.setConfiguredStatus("ACTIVE");
        } else {
            // An unrecognized configured status is rewritten to "UNAVAL" in the repository
            // configuration.
            myState.transition(10);
            myConfig.setConfiguredStatus("UNAVAL");
        }

        // restore domain state
        bomDomainState.setControllerStatus(saveStatus);
        if (saveStatus == 6) {
            theMsgObj = CxContext.msgs.generateMsg(14230, 5);
            setDomainState(6, null, theMsgObj);
        } else if (saveStatus == 8) {
            theMsgObj = CxContext.msgs.generateMsg(14234, 5, getName());
            setDomainState(8, null, theMsgObj);
        } else if (saveStatus == 4) {
            theMsgObj = CxContext.msgs.generateMsg(14226, 5);
            setDomainState(4, null, theMsgObj);
        } else if (saveStatus == 12) {
            theMsgObj = CxContext.msgs.generateMsg(14315, 5);
            setDomainState(12, null, theMsgObj);
        } else {
            // anything else
            theMsgObj = CxContext.msgs.generateMsg(14311, 5);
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
        CxExceptionObject theMsgObj = null;
        theMsgObj = CxContext.msgs.generateMsg(14231, 5);
        setDomainState(7, user, theMsgObj);
        // The messaging session is suspended only for transport type 0. For other types only the
        // agent is suspended.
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
        theMsgObj = CxContext.msgs.generateMsg(14234, 5, getName());
        setDomainState(8, user, theMsgObj);
    }

    public void suspend(CxExceptionObject userID) throws InterchangeExceptions {
        CxExceptionObject theMsgObj = null;
        boolean doRecoveryActivation = false;
        if (myState instanceof RecoveringState) {
            // we are booting and will have to ask the recovery proxy to activate
            doRecoveryActivation = true;
        }

        // A pause during recovery or after a fatal error is logged and ignored, without throwing.
        if (fatalerrorEncountered || doRecoveryActivation) {
            if (doRecoveryActivation) {
                theMsgObj = CxContext.msgs.generateMsg(14316, 6, "pause");
                CxContext.log.logMsg(theMsgObj);
                return;
            }

            theMsgObj = CxContext.msgs.generateMsg(17120, 5, connectorName, fatalinitError);
            CxContext.log.logMsg(theMsgObj);
            return;
        }

        // Set state to pause transition.
        theMsgObj = CxContext.msgs.generateMsg(14231, 5);
        setDomainState(7, userID, theMsgObj);
        try {
            myState.transition(8);
        } catch (InterchangeExceptions e) {
            theMsgObj =
                    CxContext.msgs.generateMsg(14304, 6, connectorName,
                    e.getMessage());
            int oldState =
                    bomDomainState.getStatusOfController().getStatus();
            setDomainState(bomDomainState.getDomainStatusForConn(oldState),
                    userID, theMsgObj);
            throw new InterchangeExceptions(e.getExceptionObject());
        }
        bomDomainState.setControllerStatus(8);
        theMsgObj = CxContext.msgs.generateMsg(14232, 5);
        setDomainState(8, userID, theMsgObj);
    }

    /**
     * Receiving a request to resume this connector resumes the connector agent
     * proxy and sets the connector back to its active state.
     */
    public void resume() {
        resume(null, true);
    }
    /**
     * When isActivation is false the agent is not contacted. Either way the controller ends as
     * active.
     */
    private void resume(CxExceptionObject userID, boolean isActivation) {
        if (connEndConfig.isTraceEnabled()) {
            trace("resume");
        }

        CxExceptionObject theMsgObj = null;
        // Set state to resume transition.
        theMsgObj = CxContext.msgs.generateMsg(14227, 5);
        setDomainState(3, userID, theMsgObj);
        // Resume the agent
        if (isActivation) {
            try {
                agentProxy.resume();
            } catch (TransportException e) {
                // A failed agent resume is only logged. The controller is still marked active
                // below.
                logMsg(e.getExceptionObject());
            }
        }
        bomDomainState.setControllerStatus(4);
        theMsgObj = CxContext.msgs.generateMsg(14226, 5);
        setDomainState(4, userID, theMsgObj);
    }

    /**
     * Updates the statistics class (ConnStatistics) of this Connector with
     * the number of consumes still pending for the connector.
     */
    public ConnStatistics getStatistics() {
        // The pending-consume count is refreshed on every call, so the returned statistics reflect
        // pendList at that moment.
        theStats.setCurrentConsumesPending(pendList.size());
        return (theStats);
    }

}
