package PrineVel.Messaging.IIOP;

import JalvoDor.AgentSlaveController;
import JalvoDor.StringBucket;

import Connector.AgentProxyConsumer;
import Connector.Controller;
import Connector.ControllerEndConfig;

import PrineVel.BusObjSpec;
import PrineVel.BusinessObject;
import PrineVel.Connectors.AppStatus;
import PrineVel.Connectors.ConnStatus;
import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CwClientConnectionHandler;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxProperty;
import PrineVel.Exceptions.ClientException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.SerializationVersionFormatException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.ClientProxy;
import PrineVel.Messaging.CwConnectorMonitorInfo;
import PrineVel.Messaging.RequestProxy;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.StringMessage;
import PrineVel.Tracing.TraceLevelChecker;
import PrineVel.TransactionBusinessObject;
import PrineVel.XMLServices.CxPropertyXMLDocHandler;
import PrineVel.CxMsgFormat;

import PrideTia.IConnAgent;
import PrideTia.IConnAgentHelper;
import PrideTia.IConnAgentOperations;
import PrideTia.ICwServerException;
import PrideTia.byteArrayHolder;
import PrideTia.perfMonitorInfo;

import Server.InterchangeServerMain;

import java.io.UnsupportedEncodingException;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSIENT;

/**
 * The AgentProxy lives in the connector/controller process and issues
 * commands to the connector agent/agent factory when events that need
 * to be passed to the connector agent occur.
 */

public class IDLAgentProxy implements ClientProxy, RequestProxy, Runnable {

    private static final String copyright = "(C) Copyright Acme Works 1997, 2003.";

    public static final String KEEPALIVE_THREAD_NAME = "ControllerKeepAlive";
    // connection state: 0 = not connected, 1 = connected
    protected int state = 0;
    protected static final int SLEEP_INTERVAL = 2000; // 2 sec
    protected Thread initThread;
    protected Object waitForAgentStartSemaphore = new Object();
    protected Object waitForeverSemaphore = new Object();
    protected IConnAgent connectorAgent[];
    protected CwClientConnectionHandler clientConnection;
    protected Controller theController;
    protected AgentProxyConsumer theAgentProxyConsumer;
    protected TraceLevelChecker config;
    protected ControllerEndConfig bomConfig;

    public IDLAgentProxy(Controller theController, AgentProxyConsumer theAgentProxyConsumer) {
        this.theController = theController;
        this.theAgentProxyConsumer = theAgentProxyConsumer;
        config = (TraceLevelChecker) theController.getConfig();
        bomConfig = (ControllerEndConfig) theController.getConfig();
        initThread = new Thread(this, KEEPALIVE_THREAD_NAME);
    }

    /**
     * No arguments ctor to allow dynamic class instantiation
     */
    public IDLAgentProxy() {

    }

    /**
     * This thread handles the initial set up of the connection to the agent
     * and then keeps the connection alive.
     */
    public void run() {

        try {

            if (config.isTraceEnabled()) {
                this.myTrace(this.getClass() + " thread started");
            }

            // The loop has no exit; it ends only when a Throwable escapes getAgent or
            // maintainConnection.
            while (true) { //forever

                // The state is only 0 here on the first pass or after maintainConnection has
                // returned, so the loop binds again each time the agent goes away.
                if (this.getConnectedState() == 0) {
                    this.getAgent();

                    if (config.isTraceEnabled()) {
                        theController.trace("Connected to connector agent successfully");
                    }

                    this.maintainConnection();
                }

            }

        } catch (OutOfMemoryError e) {
            // Logging may itself run out of memory, so that error is swallowed to make sure the
            // exit below is still reached.
            try {
                CxContext.log.logMsg(e);
            } catch (OutOfMemoryError f) {
                // out of memory, there is not much we can do
            }
            // we run System.exit(..) in a loop to ensure that it gets called
            while (true) {
                // System.exit is repeated in a loop so this thread never falls through and returns
                // normally.
                System.exit(-1);
            }
        } catch (Throwable t) {
            // Any other Throwable is logged and the keep-alive thread ends, so the agent is not
            // reconnected after this point.
            CxContext.log.logMsg(t);
        }
        // when this method ends, the agent proxy thread ends
    }


    protected void getAgent() {

        if (config.isTraceEnabled()) {
            theController.trace("getAgent");
        }

        boolean agentBound = false;

        int connections = 0;
        try {
            // A missing or non-numeric AgentConnections property falls back to one connection. A
            // value of zero or less is not caught here: zero makes index == connections - 1
            // unreachable, so the bind loop never succeeds, and a negative value fails when the
            // array is created.
            connections = Integer.parseInt(bomConfig.getProperty("AgentConnections"));
        } catch (Throwable e) {
            connections = Integer.parseInt("1");
        }

        String agentName = "";
        int index = 0;

        // Each call to getAgent replaces the whole array, so references bound in an earlier
        // session are dropped before the new ones are bound.
        connectorAgent = new IConnAgent[connections];

        agentName = this.agentFactoryNameToBind();

        // Blocks until maintainControllerConnection or wakeUpAgentAndPutControllerToWait notifies
        // waitForAgentStartSemaphore, so binding is not tried before the agent has started.
        this.waitforAgentStart();

        while (!agentBound) {

            while (index < connections) {

                try {

                    if (config.isTraceEnabled()) {
                        this.myTrace("Establising connection " + (index + 1) + " to " + agentName);
                    }

                    connectorAgent[index] = (IConnAgent) CxCorbaConfig.cxBind(agentName, IConnAgentHelper.class);

                    // Connected state is set and the connection handler is built only after the
                    // last connection is bound, so callers never see state 1 with a partly filled
                    // connectorAgent array.
                    if (index == connections - 1) {
                        agentBound = true;
                        this.setConnectedState(1);

                        clientConnection = new CwClientConnectionHandler(connectorAgent);
                        theController.connectionEstablished();
                    }

                    logMsg(CxContext.msgs.generateMsg(17029, CxMsgFormat.XRD_INFO, theController.getName()));

                    index++;
                } // ends try
                catch (SystemException s) {

                	if (config.isTraceEnabled()) {
                		this.myTrace (CxContext.msgs.generateMsg(17126, CxMsgFormat.XRD_INFO, agentName).getMsg());
                	}

                    // One failed bind throws away every connection bound so far; the next pass
                    // binds again from index 0 after this thread has parked on the start
                    // semaphore.
                    agentBound = false;
                    index = 0;
                    // Passing true means this thread waits with no timeout until the agent side
                    // notifies waitForAgentStartSemaphore again.
                    this.wakeUpAgentAndPutControllerToWait(true);
                    // start binding all connections again
                    break;
                } // ends catch
            }
        } // ends while

    }


    /**
     * This method is called to notify the agent that the connector is
     * ready to receive business objects and requests.
     */
    public void initDone(int status) throws TransportException {

        // While disconnected, initDone and the calls below return without error and the request is
        // not sent; it is not queued for later either.
        if (getConnectedState() == 0) {


            if (config.isTraceEnabled()) {
                this.myTrace("initdone: Not connected. Deferring initDone");
            }

            return;
        }

        try {
            if (config.isTraceEnabled()) {
                this.myTrace("Processing initDone");
            }

            ((IConnAgentOperations) connectorAgent[0]).IinitDone(status);
        } catch (SystemException s) {
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing initDone: " + s.toString());
            }

            // Any ORB failure marks the proxy disconnected before the TransportException is
            // thrown.
            setConnectedState(0);
            throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_ERROR, "initdone", ConnStatus.getStatusString(status), s.toString()));
        } // ends catch

    }

    /**
     * This method is called to notify the agent that the connector should be
     * suspended.
     */
    public void suspend() throws TransportException {

        if (getConnectedState() == 0) {


            if (config.isTraceEnabled()) {
                this.myTrace("suspend: Not connected");
            }

            return;
        }

        if (config.isTraceEnabled()) {
            this.myTrace("Processing suspend");
        }

        try {
            ((IConnAgentOperations) connectorAgent[0]).Isuspend();
        } catch (SystemException s) {
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing suspend: " + s.toString());
            }

            setConnectedState(0);

            throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_ERROR, "suspend", "none", s.toString()));
        } // ends catch

    }

    /**
     * This method is called to notify the agent that the connector can be
     * resumed.
     */
    public void resume() throws TransportException {

        if (getConnectedState() == 0) {


            if (config.isTraceEnabled()) {
                this.myTrace("resume: Not connected");
            }

            return;
        }

        if (config.isTraceEnabled()) {
            this.myTrace("Processing resume");
        }

        try {
            ((IConnAgentOperations) connectorAgent[0]).Iresume();
        } catch (SystemException s) {
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing resume: " + s.toString());
            }

            setConnectedState(0);
            throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_ERROR, "resume", "none", s.toString()));
        } // ends catch

    }

    /**
     * This method is called to notify the agent that the connector should no
     * longer receive any business objects nor handle any requests.
     */
    public void deactivate() throws TransportException {

        if (getConnectedState() == 0) {


            if (config.isTraceEnabled()) {
                this.myTrace("deactivate: Not connected");
            }

            return;
        }

        if (config.isTraceEnabled()) {
            this.myTrace("Processing deactivate");
        }

        try {
            ((IConnAgentOperations) connectorAgent[0]).Ideactivate();
        } catch (SystemException s) {
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing deactivate: " + s.toString());
            }

            setConnectedState(0);
            throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_ERROR, "deactivate", "none", s.toString()));
        } // ends catch

    }

    /**
     * This method is called to notify the agent that the connector should
     * start receiving business objects and handling requests again.
     */
    public void activate() throws TransportException {

        if (getConnectedState() == 0) {


            if (config.isTraceEnabled()) {
                this.myTrace("activate: Not connected");
            }

            return;
        }

        if (config.isTraceEnabled()) {
            this.myTrace("Processing activate");
        }

        try {
            ((IConnAgentOperations) connectorAgent[0]).Iactivate();
        } catch (SystemException s) {
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing activate: " + s.toString());
            }

            setConnectedState(0);
            throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_ERROR, "activate", "none", s.toString()));
        } // ends catch

    }

    /**
     * This method is called to notify the controller that a new business object spec
     * should be posted to the Agent.
     */
    public void postNewBusObjSpec(BusObjSpec bo) throws TransportException {

        if (getConnectedState() == 0) {


            if (config.isTraceEnabled()) {
                this.myTrace("postNewBusObjSpec: Not connected");
            }

            return;
        }

        if (config.isTraceEnabled()) {
            this.myTrace("Processing postNewSub " + bo.getName());
        }

        try {
            ((IConnAgentOperations) connectorAgent[0]).IpostNewSubBOSpec(bo.toStringMessage().toString());
        } catch (SystemException s) {
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing postNewSub: " + s.toString());
            }

            setConnectedState(0);
            throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_ERROR, "posting new bsuiness object spec",
                    bo.toStringMessage().toString(), s.toString()));
        } // ends catch

    }

    /**
     * This method is called to notify the controller that a new subscription
     * should be posted to the Agent.
     */

    public void postNewSub(String busObjName, String deliveryName, int max) throws TransportException {

        if (getConnectedState() == 0) {


            if (config.isTraceEnabled()) {
                this.myTrace("postNewSub: Not connected");
            }

            return;
        }

        if (config.isTraceEnabled()) {
            this.myTrace("Processing postNewSub " + busObjName + "." + deliveryName);
        }

        try {
            ((IConnAgentOperations) connectorAgent[0]).IpostNewSub(busObjName, deliveryName, max);
        } catch (SystemException s) {
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing postNewSub: " + s.toString());
            }

            setConnectedState(0);
            throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_ERROR, "posting new subscription",
                    busObjName + "." + deliveryName, s.toString()));
        } // ends catch

    }

    /**
     * This method is called to notify the controller that an updated subscription
     * should be posted to the Agent.
     */
    public void postUpdateSub(String busObjName, String deliveryName, int waiting, int max) throws TransportException {

        if (getConnectedState() == 0) {


            if (config.isTraceEnabled()) {
                this.myTrace("postUpdateSub: Not connected");
            }

            return;
        }

        if (config.isTraceEnabled()) {
            this.myTrace("Processing update subscription for " + busObjName + "." + deliveryName);
        }

        try {
            ((IConnAgentOperations) connectorAgent[0]).IpostUpdateSub(busObjName, deliveryName, waiting, max);
        } catch (SystemException s) {
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing postUpdateSub: " + s.toString());
            }

            setConnectedState(0);
            throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_ERROR, "posting updated subscription",
                    busObjName + "." + deliveryName + "." + waiting, s.toString()));
        } // ends catch

    }

    /**
     * This method is called to cancel a subscription at the Agent.
     */

    public void cancelSub(String busObjName, String deliveryName) throws TransportException {

        if (getConnectedState() == 0) {


            if (config.isTraceEnabled()) {
                this.myTrace("cancelSub: Not connected");
            }

            return;
        }

        if (config.isTraceEnabled()) {
            this.myTrace("Processing cancelSub");
        }

        try {
            ((IConnAgentOperations) connectorAgent[0]).IcancelSub(busObjName, null, deliveryName);
        } catch (SystemException s) {
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing cancelSub: " + s.toString());
            }

            setConnectedState(0);
            throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_ERROR, "cancel subscription",
                    busObjName + "." + deliveryName, s.toString()));
        } // ends catch

    }

    /**
     * This method is called to give the AgentProxy a business object.
     */
    public void postBusObj(BusinessObject bo, String deliveryName, String eventType, int interruptTransaction) throws TransportException {

        if (getConnectedState() == 0) {

            if (config.isTraceEnabled()) {
                this.myTrace("postBusObj: Not connected");
            }

            // Unlike the notification methods, a post while disconnected throws instead of
            // returning quietly, so the caller knows the object was not delivered.
            throw new TransportException(CxContext.msgs.generateMsg(14240, CxMsgFormat.XRD_ERROR)); // not connected
        }

        if (config.isTraceEnabled()) {
            this.myTrace("Agent process is running, Processing postBusObj");
        }

        String busObjStringMessage = bo.toStringMessage().toString();
        boolean trans = false;

        if (bo instanceof TransactionBusinessObject) {
            trans = true;
        }

        processPostBusObj(busObjStringMessage, deliveryName, trans, eventType, interruptTransaction);

    }

    /**
     * Post a business object given as its string message; it is treated as non-transactional.
     */
    public void postBusObj(String busObjectStringMessage, String eventObjectId, String eventType, int interruptTransaction) throws TransportException {
        // Like the other postBusObj overload, this one checks the connected state before
        // calling processPostBusObj.
        if (getConnectedState() == 0) {

            if (config.isTraceEnabled()) {
                this.myTrace("postBusObj: Not connected");
            }

            throw new TransportException(CxContext.msgs.generateMsg(14240, CxMsgFormat.XRD_ERROR)); // not connected
        }

        processPostBusObj(busObjectStringMessage, eventObjectId, false, eventType, interruptTransaction);
    }

    /**
     * Post Business Object implementation.
     */
    protected void processPostBusObj(String busObjectStringMessage, String deliveryName, boolean isTransactional, String eventType, int interruptTransaction)
            throws TransportException {

        byteArrayHolder busObjectMessage;

        try {
            // UTF8 is a charset every Java platform supports, so this catch is not expected to
            // run.
            busObjectMessage = new byteArrayHolder(busObjectStringMessage.getBytes("UTF8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new TransportException(CxContext.msgs.generateMsg(14201, CxMsgFormat.XRD_ERROR, e.getMessage()));
        }

        // start time stamping before passing the control to the agent side
        CxContext.startTimeStamping(theController.getName(), "IIOPplusAGENT", true, 1);

        ReturnStatusDescriptor retStatus = new ReturnStatusDescriptor();
        StringHolder returnStatus = new StringHolder(retStatus.toStringMessage().toString());

        int rc;
        try {
            // Posting goes through the connection handler, which was built from all bound
            // connections; the other calls always use connectorAgent[0].
            rc =
                ((IConnAgent) (clientConnection.getClientConnection())).
                        IpostBusObj(busObjectMessage, deliveryName, isTransactional, eventType, returnStatus);

            // Completed the request processing
            CxContext.finishTimeStamping(theController.getName(), "IIOPplusAGENT", true, 1);

        } // ends try
        catch (SystemException s) {

            // Completed the request processing
            CxContext.finishTimeStamping(theController.getName(), "IIOPplusAGENT", true, 1);

            //Agent didn't deliver the business object.
            setConnectedState(0);
            //Get business object, if possible, to report its event id.

            BusinessObject bo = null;

            try {
                // The message is parsed again only to read its event id for the error text; if
                // parsing fails the id stays "Unknown".
                bo = new BusinessObject(new StringMessage(busObjectStringMessage, true));

            } catch (InterchangeExceptions sme) {
                // event id stays "Unknown"
            }

            String objectEventId = "Unknown";

            if (bo != null) {
                objectEventId = bo.getObjectEventId();
            }

            bo = null;

            String props =
                "ObjectEventId = " + objectEventId;

            throw new TransportException(CxContext.msgs.generateMsg(14201, CxMsgFormat.XRD_ERROR, props));
        } // ends catch

        // Unpackage the business object and the return status
        StringMessage smrs = new StringMessage(returnStatus.value, "\004");
        ReturnStatusDescriptor rs = null;

        try {
            rs = new ReturnStatusDescriptor(smrs);
        } catch (SerializationVersionFormatException seefe) {
            throw new TransportException(seefe.getExceptionObject());
        }
        smrs = null;

        BusinessObject bo = null;
        StringMessage sm = null;

        try {
            // The business object is rebuilt from the holder value the agent call may have filled
            // in, not from the string that was sent.
            sm = new StringMessage((new String(busObjectMessage.value, "UTF8")), true);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new TransportException(CxContext.msgs.generateMsg(14201, CxMsgFormat.XRD_ERROR, e.getMessage()));
        }

        busObjectMessage = null;

        try {
            // A transactional object must be rebuilt as a TransactionBusinessObject so it keeps
            // its type on the return path.
            if (isTransactional) {
                bo = new TransactionBusinessObject(sm);
            } else {
                bo = new BusinessObject(sm);
            }

            sm = null;
        } catch (Exception e) {

            if (config.isTraceEnabled()) {
                this.myTrace("Malformed business object string: " + sm);
            }

            BusinessObject bo2 = null;

            try {
                bo2 = new BusinessObject(new StringMessage(busObjectStringMessage, true));

            } catch (InterchangeExceptions sme) {
                // event id stays "Unknown"
            }

            String objectEventId = "Unknown";

            if (bo2 != null) {
                objectEventId = bo2.getObjectEventId();
                bo2 = null;
            }

            String p3 = "ObjectEventId = " + objectEventId;

            throw new TransportException(CxContext.msgs.generateMsg(14201, CxMsgFormat.XRD_ERROR, p3));
        } // ends catch

        //The heart of the matter.
        if (rc == 1) {
            String newBusObjStringMessage = bo.toStringMessage().toString();
            BusObjMsgObject returnMsg = new BusObjMsgObject(newBusObjStringMessage, deliveryName);
            newBusObjStringMessage = null;
            bo = null;
            returnMsg.setReturnObj(rs);
            theAgentProxyConsumer.deliverBusObj(returnMsg);
        } else if (rc == -8) {
            // the agent asks for the request to be retried
            if (config.isTraceEnabled()) {
                theController.trace("About to retry request identified by ObjectEventId:" + bo.getObjectEventId());
            }
            theAgentProxyConsumer.retryRequest(bo, deliveryName, interruptTransaction);
        } else {
            theAgentProxyConsumer.deliverAcknowledge(new Integer(rc).toString(), deliveryName, rs);
        }

        bo = null;

    }

    /**
     * This overload never calls the agent and always returns 0.
     */
    public int postBusObj(StringBucket aInBucket, String aInDeliveryName, boolean aInTransactional, String aInEventType, int aInTimeOut) throws TransportException {
        // not supported here; always returns 0
        return 0;
    }

    /**
     * This method keeps track of whether the Agent is connected.
     * @return 0 when not connected, 1 when connected
     */
    public synchronized int getConnectedState() {
        return state;
    }

    /**
     * This method keeps track of whether the Agent is connected and updates
     * the controller's agent and application domain states.
     * @param s 0 when not connected, 1 when connected
     */
    protected synchronized void setConnectedState(int s) {
        state = s;

        // Dropping to 0 also wakes any thread parked in maintainControllerConnection and puts both
        // domain states into their disconnected values.
        if (state == 0) {
            this.wakeupWaitingAgent();
            theController.setAgentDomainState(6);
            theController.setAppDomainState(0);
        } else {
            ConnStatus conn = new ConnStatus();
            AppStatus app = new AppStatus();

            // These calls check getConnectedState, which works here because state is already 1 and
            // the method locks are re-entrant on this object.
            try {
                this.getAppConnStatus(conn);
                this.getAppConnectionStatus(app);
                theController.setAgentDomainState(conn.getStatus());
                theController.setAppDomainState(app.getStatus());
            } catch (TransportException e) {
                theController.setAgentDomainState(6);
                theController.setAppDomainState(0);
            }
        }
    }

    /**
     * This method is called to notify the agent that the connector will
     * be shutting down and should release any resources required.
     */
    public void terminate() throws TransportException {

        if (getConnectedState() == 0) {

            if (config.isTraceEnabled()) {
                this.myTrace("terminate: Not connected");
            }

            return;
        }

        if (config.isTraceEnabled()) {
            this.myTrace("Processing terminate");
        }

        try {
            ((IConnAgentOperations) connectorAgent[0]).Iterminate();
        } catch (org.omg.CORBA.NO_IMPLEMENT e) {
            // the connection was lost; assume that the connector has shut down.
            if (config.isTraceEnabled()) {
                this.myTrace("IDL terminate complete ");
            }
            setConnectedState(0);

        } catch (org.omg.CORBA.TRANSIENT e) {

            if (config.isTraceEnabled()) {
                this.myTrace("IDL terminate complete ");
            }
            setConnectedState(0);
        } catch (org.omg.CORBA.OBJECT_NOT_EXIST e) {

            if (config.isTraceEnabled()) {
                this.myTrace("IDL terminate complete ");
            }
            setConnectedState(0);
        } catch (SystemException s) {
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing terminate: " + s.toString());
            }
            setConnectedState(0);
            throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_ERROR, "terminate", "none", s.toString()));
        } catch (ICwServerException s) {
            if (config.isTraceEnabled()) {
                this.myTrace("Client returned exception  while processing terminate: " + s.toString());
            }
            // A server-side exception keeps the connected state unchanged and is rethrown as a
            // ClientException with the agent's error number and message.
            throw new ClientException(new CxExceptionObject("", s.IerrorNumber, CxMsgFormat.XRD_ERROR, s.IerrorMessage));
        }

    }

    /**
     * This method retrieves the current connection
     * status between the connector and the agent.
     *
     * @param status returned connection status
     */
    public void getAppConnStatus(ConnStatus status) throws TransportException {
        IntHolder connStat = new IntHolder(0);
        IntHolder conn2AppStat = new IntHolder(0);
        // When disconnected, status is left unchanged and no exception is thrown.
        if (getConnectedState() == 0) {

            if (config.isTraceEnabled()) {
                this.myTrace("getAppConnStatus: Not connected");
            }

            return;
        }

        if (config.isTraceEnabled()) {
            this.myTrace("Processing getAppConnStatus");
        }

        try {
            ((IConnAgentOperations) connectorAgent[0]).IgetStatus(connStat, conn2AppStat);
            status.setStatus(connStat.value);
        } catch (SystemException s) {
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing getAppConnStatus: " + s.toString());
            }

            setConnectedState(0);
            // On an ORB failure the caller's status object is set to 10 before the exception is
            // thrown.
            status.setStatus(10);
            throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_ERROR, "get connector agent status", "none",
                    s.toString()));
        } // ends catch

        if (config.isTraceEnabled()) {
            this.myTrace("getAppConnStatus = " + status.getStatusString());
        }

    }

    /**
     * This method retrieves the current connection
     * status between the connector agent and the application.
     *
     * @param conn2AppStatus returned application connection status
     */
    protected void getAppConnectionStatus(AppStatus conn2AppStatus) throws TransportException {
        IntHolder connStat = new IntHolder(0);
        IntHolder conn2AppStat = new IntHolder(0);
        if (getConnectedState() == 0) {

            if (config.isTraceEnabled()) {
                this.myTrace("getConnectedState: Not connected");
            }

            return;
        }

        if (config.isTraceEnabled()) {
            this.myTrace("Processing getAppConnectionStatus");
        }

        try {
            ((IConnAgentOperations) connectorAgent[0]).IgetStatus(connStat, conn2AppStat);
            conn2AppStatus.setStatus(conn2AppStat.value);
        } catch (SystemException s) {
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing getAppConnectionStatus: " + s.toString());
            }

            setConnectedState(0);
            // This failure is not rethrown; the caller only sees an application status of 0.
            conn2AppStatus.setStatus(0);
        } // ends catch

        if (config.isTraceEnabled()) {
            this.myTrace("getAppConnectionStatus = " + conn2AppStatus.getStatus());
        }

    }

    /**
     * This method is called to update a configuration property for the agent-side
     * of the connector controller session.
     */
    public void updateAgentConfigProp(String propName, String propValue) throws TransportException {

        if (getConnectedState() == 0) {


            if (config.isTraceEnabled()) {
                this.myTrace("updateAgentConfigProp: Not connected");
            }

            return;
        }

        if (config.isTraceEnabled()) {
            this.myTrace("Processing updateAgentConfigProp: " + propName + propValue);
        }

        try {
            ((IConnAgentOperations) connectorAgent[0]).IupdateConfigProp(propName, propValue);
        } catch (SystemException s) {
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing updateAgentConfigProp " + s.toString());
            }

            setConnectedState(0);

            throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_ERROR, "update agent configuartion property",
                    propName + " = " + propValue, s.toString()));
        } // ends catch

    }

    /**
     * This method is called to update a CxProperty for the agent-side
     * of the connector controller session.
     */
    public void updateAgentConfigProp(String propName, CxProperty prop) throws TransportException {

        CxProperty returnProp = prop;
        CxPropertyXMLDocHandler proph = new CxPropertyXMLDocHandler();
        // The property is converted to XML before the connection check, so the conversion runs
        // even when nothing is sent.
        String xmlProp = proph.prop2XMLstring(returnProp, false);

        if (getConnectedState() == 0) {


            if (config.isTraceEnabled()) {
                this.myTrace("updateAgentConfigProp: Not connected");
            }

            return;
        }

        if (config.isTraceEnabled()) {
            this.myTrace("Processing updateAgentConfigProp: " + propName);
        }

        try {
            ((IConnAgentOperations) connectorAgent[0]).IupdateConfigProperty(propName, xmlProp);
        } catch (SystemException s) {
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing updateAgentConfigProp " + s.toString());
            }

            setConnectedState(0);

            throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_ERROR, "update agent configuartion property", propName));
        } // ends catch

    }

    /**
     * Provides a call that will return when the agent has exited,
     * regardless of its reason for exiting.
     */
    public void maintainConnection() {
        if (config.isTraceEnabled()) {
            this.myTrace("maintainConnection");
        }

        try {
            while (true) {
                // This will block forevere or until there is an exception
                ((IConnAgentOperations) connectorAgent[0]).ImaintainAgentConnection();
                this.wakeUpAgentAndPutControllerToWait(false);
            }
        } // ends try
        catch (ICwServerException s) {
            if (config.isTraceEnabled()) {
                this.myTrace("waitforAgentExit:The Agent process probably exited");
            }
        } catch (org.omg.CORBA.NO_IMPLEMENT s) {
            if (config.isTraceEnabled()) {
                this.myTrace("waitforAgentExit:The Agent process probably exited");
            }
        } catch (SystemException s) {
            if (config.isTraceEnabled()) {
                this.myTrace("waitforAgentExit:Unknown Orb Error");
            }
        }

        // The state is set to 0 before connectionDropped, so the controller sees the disconnection
        // and run() goes back to getAgent on its next pass.
        this.setConnectedState(0);

        theController.connectionDropped();

    }

    /**
     * Causes a thread to wait for Agent to call him
     **/
    public void waitforAgentStart() {

        String ident = theController.getName() + "Agent";

        // A slave proxy whose controller is shutting down skips the wait, so getAgent goes
        // straight on to binding.
        if (this instanceof IDLSlaveAgentProxy) {
            AgentSlaveController agentslavecontroller = (AgentSlaveController) theController;
            if (agentslavecontroller.isShuttingDown()) {
                return;
            }
        }

        if (config.isTraceEnabled()) {
            this.myTrace("IDLAgentProxy waitforAgentStart: Beginning wait for Agent " + ident + " to Start");
        }
        synchronized (waitForAgentStartSemaphore) {
            try {
                waitForAgentStartSemaphore.wait();
            } // ends try
            catch (InterruptedException ie) {
                if (config.isTraceEnabled()) {
                    this.myTrace("IDLAgentProxy waitforAgentStart interrupted");
                }
            } // ends catch (InterruptedException)
        } // ends synchronized(waitForAgentStartSemphore)

        if (config.isTraceEnabled()) {
            this.myTrace("IDLAgentProxy waitforAgentStart: Agent Started ");
        }

    }

    /**
     * Returns the name of the agent that needs to be bound
     */
    protected String agentFactoryNameToBind() {

        // The agent factory name is the server name, then the controller name, then "Agent",
        // concatenated with no separator; it must match the name the agent registers under or
        // every bind fails and getAgent keeps retrying.
        return InterchangeServerMain.getServerName() + theController.getName() + "Agent";
    }

    /**
     * Causes a thread to wakeup from waitforever state if on
     **/
    public void wakeupWaitingAgent() {

        synchronized (this.waitForeverSemaphore) {
            try {
                // notify wakes at most one waiter; a notify sent when nobody is waiting is lost.
                this.waitForeverSemaphore.notify();
            } catch (Exception e) {
                //dont care
            }
        }
    }

    /**
     * Causes the Controller to remain bound to the agent until
     *Terminate is called
     **/
    public void maintainControllerConnection() {
        // The forever semaphore is taken first, then the start semaphore only long enough to
        // notify it. wakeUpAgentAndPutControllerToWait never holds both locks at once, so the
        // two methods cannot block each other on lock order.
        synchronized (waitForeverSemaphore) {

            synchronized (waitForAgentStartSemaphore) {
                waitForAgentStartSemaphore.notify();
            }

            try {
                // Releases waitForeverSemaphore while it waits, so wakeupWaitingAgent or
                // wakeUpAgentAndPutControllerToWait can wake this thread.
                waitForeverSemaphore.wait();
            } // ends try
            catch (InterruptedException ie) {
            }
        } //ends synchronized waitforeverSemaphore

    }

    /**
     * Wakes one thread blocked on the forever semaphore, then parks the caller on the start
     * semaphore: for 60 seconds when false, with no limit when true.
     */
    public void wakeUpAgentAndPutControllerToWait(boolean threadWaitsIndefinitely) {

        synchronized (waitForeverSemaphore) {
            //wake up anyone who is waiting
            waitForeverSemaphore.notify();
        }

        synchronized (waitForAgentStartSemaphore) {

            try {
                if (!threadWaitsIndefinitely) {
                    //wait for 60 secs
                    waitForAgentStartSemaphore.wait(1000 * 60);
                }
                else {
                    waitForAgentStartSemaphore.wait();
                }
            } // ends try
            catch (InterruptedException ie) {
            } // ends catch (InterruptedException)

        } // ends synchronized(waitForAgentStartSemphore)

    }

    /**
     * createSession signals the controller to start session and connect
     * to Agent
     */
    public void createSession() throws TransportException {
        // A Thread can be started only once; once this thread has ended, a later createSession
        // does not start it again.
        if (!initThread.isAlive()) {
            initThread.start();
        }
    }

    /**
     * stopSession not implemented.
     */

    public void stopSession() throws TransportException {
        throw new TransportException(null); // not implemented
    }

    /**
     * methods simplify tracing and logging to the embedding Controller
     */
    protected void myTrace(String traceString) {

        theController.trace(traceString);
    }

    /**
     * Protected here only to call from the inner classes
     */
    protected void trace(String traceString) {

        this.myTrace(traceString);
    }

    /**
     * Logs a message through the embedding Controller.
     */
    protected void logMsg(CxExceptionObject cxMsg) {

        theController.logMsg(cxMsg);
    }

    public byte[] getSerializedAgentMonitors() throws TransportException {

        byte[] serializedAgentsMonitors = null;

        if (getConnectedState() == 0) {


            if (config.isTraceEnabled()) {
                this.myTrace("getSerializedAgentMonitors: Not connected");
            }

            // Returns null, not an empty array, when disconnected; callers must check for it.
            return null;
        }

        try {

            serializedAgentsMonitors = ((IConnAgentOperations) connectorAgent[0]).IgetSerializedAgentMonitors();
        } catch (ICwServerException cse) {
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing getSerializedAgentMonitors " + cse.toString());
            }

            setConnectedState(0);

            throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_ERROR, "get serialized agent monitors", cse.toString()));
        } // ends catch
        catch (SystemException s) {
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing getSerializedAgentMonitors " + s.toString());
            }

            setConnectedState(0);

            throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_ERROR, "get serialized agent monitors", s.toString()));
        } //ends catch

        return serializedAgentsMonitors;

    }

    public CwConnectorMonitorInfo[] getSerializedAgentPerfMonitors() throws TransportException {
        perfMonitorInfo[] serializedAgentsMonitors = null;

        CwConnectorMonitorInfo serializedCxInfo[] = null;

        if (getConnectedState() == 0) {


            if (config.isTraceEnabled()) {
                this.myTrace("getSerializedAgentMonitors: Not connected");
            }

            return null;
        }

        try {

            serializedAgentsMonitors = ((IConnAgentOperations) connectorAgent[0]).IgetSerializedAgentPerfMonitors();
        } catch (ICwServerException cse) {
            System.err.println("ICwServerException is " + cse.toString());
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing getPerfSerializedAgentMonitors " + cse.toString());
            }

            setConnectedState(0);

            throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_ERROR, "get serialized agent monitors", cse.toString()));
        } // ends catch
        catch (SystemException s) {
            System.err.println("org.omg.CORBA.SystemException is " + s.toString());
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing getPerfSerializedAgentMonitors " + s.toString());
            }

            setConnectedState(0);

            throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_ERROR, "get serialized agent Perf monitors", s.toString()));
        } //ends catch

        // Each perfMonitorInfo element is wrapped one for one, so an empty reply gives an empty
        // array.
        serializedCxInfo = new CwConnectorMonitorInfo[serializedAgentsMonitors.length];
        for (int inx = 0; inx < serializedAgentsMonitors.length; inx++) {
            serializedCxInfo[inx] = new CwConnectorMonitorInfo(serializedAgentsMonitors[inx].agentMonitor);
        }
        return serializedCxInfo;

    }

    /**
     * Sends updated resources to the agent.
     */
    public void updateResources(byte[] resources) throws TransportException {

        if (getConnectedState() == 0) {
            if (config.isTraceEnabled()) {
                this.myTrace("updateResources: Not connected");
            }
            return;
        }

        try {
            ((IConnAgentOperations) connectorAgent[0]).IupdateResources(resources);
        } catch (ICwServerException cse) {
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing updateResources " + cse.toString());
            }
            setConnectedState(0);
            throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_ERROR, "updateResources:", cse.toString()));
        } // ends catch
        catch (SystemException s) {
            if (config.isTraceEnabled()) {
                this.myTrace("IDL error processing updateResources " + s.toString());
            }
            setConnectedState(0);
            throw new TransportException(CxContext.msgs.generateMsg(9047, CxMsgFormat.XRD_ERROR, "updateResources:", s.toString()));
        } //ends catch

    } // ends updateResources
}
