package JalvoDor;

import PrineVel.CachingServices.ObjectPool;
import PrineVel.CachingServices.OperationFailedException;
import PrineVel.CachingServices.Scavengeable;
import PrineVel.CorbaServices.CxCorbaConfig;
import PrineVel.CwJVMConfig;
import PrineVel.CxConstant;
import PrineVel.CxContext;
import PrineVel.CxLogging;
import PrineVel.CxMsgFormat;
import PrineVel.CxProperty;
import PrineVel.Messaging.CwConnectorMonitorInfo;
import PrineVel.Messaging.IIOP.IDLController;
import PrineVel.Messaging.ServerTransportManager;
import PrineVel.ReturnStatusDescriptor;

import PrideTia.IConnAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

/**
 * AgentSlaveConnection provides access to a connection represented by an app side slave -- a separate java process.
 * This class has two purposes: 1) to provide an inteface to the AgentSlaveConnection. That is the
 * AgentSlaveController. 2) Acts as the container in the Agent or master for the slave connection.
 */

public class AgentSlaveConnection implements Scavengeable {

    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    private static final Runtime runtime = Runtime.getRuntime();

    // Static Variables
    private static final AppEnd appEnd = AppEnd.getTheEnd();

    private static final AppEndConfig appEndConfig = AppEndConfig.getConfig();

    private static final AgentBusinessObjectManager agentBOM = AgentBusinessObjectManager.getTheMgr();

    private static final String connectorName = appEnd.getConnectorName();

    private static final String[] jvmArgs = {CxConstant.JAVA_EXECUTABLE,
                                             CwJVMConfig.getMinHeapSizeParmStr(connectorName),
                                             CwJVMConfig.getMaxHeapSizeParmStr(connectorName),
                                             CwJVMConfig.getMaxJavaStackSizeParmStr(connectorName),
                                             CwJVMConfig.getMaxNativeStackSizeParmStr(connectorName),
                                             "-Xnoclassgc"};

    public static final int STATUS_NOT_CONNECTED = 0;

    public static final int STATUS_CONNECTED = 1;

    private final String agentSlaveName;

    private AgentSlaveController slaveController;

    private Process slaveProcess;

    private SlaveThread slaveProcThread;

    private boolean scavengedBit;

    private AgentSlavePool owningPool;

    private static AgentMaster agentMaster = AgentMaster.getAgentMaster();

    // The retry count. This gets reset by resetRetryCount.
    private int retryCount;

    // the time the first retry of the current series of retries started.
    private Date retriesStartTime;

    private boolean retryingInProgress;

    private boolean shuttingDown;

    private int connectionStatus;

    // Cached class object of the IConnAgent helper, loaded on first use.
    static Class connAgentHelperClass;

    /******************************************************************************
     * Constructor method for the slave side communication to AppSide_Slave
     *
     * @param 1) name of the slaver
     ******************************************************************************/

    public AgentSlaveConnection(String slaveName) throws AgentSlaveConnectionException {
        // Passing a null pool marks this connection as the polling slave; spawnSlaveProcess picks
        // the slave type from whether owningPool is null.
        this(slaveName, null);
    }

    /******************************************************************************
     * Constructor method.
     *
     * @param 1) pool that this connection belongs to 2) name of the slave
     *
     * If there is a problem setting up the connection, an exception is thrown to the caller
     ******************************************************************************/

    public AgentSlaveConnection(AgentSlavePool owningPool, String agentSlaveName) throws AgentSlaveConnectionException {
        // The name is required because it keys the agent master entry, the zombie lookup and the
        // slave command line.
        if (agentSlaveName == null) {
            throw new AgentSlaveConnectionException(CxContext.msgs.generateMsg(17136, CxMsgFormat.XRD_ERROR));
        }

        // Assign the members
        this.agentSlaveName = agentSlaveName;

        this.owningPool = owningPool;

        // Now Setup the slave controller
        try {
            // The controller must exist before registration, since getSlaveIDLController reads its
            // transport manager.
            slaveController = new AgentSlaveController(this, agentSlaveName);

            // Now kill the slave if this exists already as they have the same name
            shutdownAnyZombieSlaveProcessIfOneExists(agentSlaveName);

            // Add the connection to the agent master
            agentMaster.putSlaveIDLController(getName(), this, getSlaveIDLController());
            // With DontSpawnSlaves set to true, the connection is registered but no process is
            // started, so the slave is expected to be launched some other way. getConfigProp must
            // return a non-null value here or this line throws.
            if (appEndConfig.getConfigProp("DontSpawnSlaves").equalsIgnoreCase("true")) {
                return;
            } else {
                // The first spawn is not a retry, so it starts at once without the retry sleep.
                createThreadToSpawnAgentSlaveProcess(agentSlaveName, false);
            }
        } catch (AgentSlaveControllerException x) {
            throw new AgentSlaveConnectionException(x.getExceptionObject());
        }

    }

    /******************************************************************************
     * Creates the thread that spawns the Agent Slave Process.
     *
     * @param The name of the Agent Slave.
     * @param retry true to wait for the retry interval and clean up any old slave first
     *
     ******************************************************************************/
    public void createThreadToSpawnAgentSlaveProcess(String agentSlaveName, boolean retry) {
        //This creates the thread which spawns the Agent Slave java Process
        if (retry) {
            // A retry first waits the configured interval and then clears any leftover process
            // with the same name, so the new slave does not collide with it.
            sleepForRetryInterval();
            shutdownAnyZombieSlaveProcessIfOneExists(agentSlaveName);
        }
        // The spawn runs on its own thread because spawnSlaveProcess blocks reading the slave's
        // output until the process exits.
        slaveProcThread = new SlaveThread(this, "RunAgentSlave - " + agentSlaveName);
        slaveProcThread.start();

    }

    /******************************************************************************
     * Constructor method.
     *
     * @param 1) name of slave 2) pool that this connection belongs to
     *
     * If there is a problem setting up the connection, an exception is thrown to the caller
     ******************************************************************************/

    public AgentSlaveConnection(String agentSlaveName, AgentSlavePool owningPool) throws AgentSlaveConnectionException {

        // The connector name is prefixed here, so a slave given as "Req1" gets the full name
        // connectorName + "Req1"; the other two constructors take the name as already complete.
        this(owningPool, connectorName + agentSlaveName);
    }


    /********************
     *
     * spawnSlaveProcess
     *
     * Actually runs the Java executable to start a slave process (either a polling slave or a request slave.)
     *
     *****************/
    public void spawnSlaveProcess() throws AgentSlaveConnectionException {

        BufferedReader slaveOut;

        // Once shutdown has begun, no new process is started, even if a spawn thread is already
        // running.
        if (shuttingDown) {
            return;
        }
        // Read the args provided during initialization
        String[] slaveArgs = appEnd.getSavedArgsForSlave();
        String slaveType;
        // A connection without a pool is the polling slave; every pooled connection is a request
        // slave.
        if (owningPool == null) {
            slaveType = "PollingSlave";
        } else {
            slaveType = "RequestSlave";
        }

        // Fill the trailing slots of the saved args with the slave specific arguments
        slaveArgs[slaveArgs.length - 4] = "-b";
        // The saved arguments are expected to keep their last four slots free; these are
        // overwritten on every spawn, so the same array is reused.
        slaveArgs[slaveArgs.length - 3] =
                "-m" + appEndConfig.getConfigProp("ConnectorName");
        slaveArgs[slaveArgs.length - 2] =
                "-n" + agentSlaveName;
        slaveArgs[slaveArgs.length - 1] =
                "-r" + slaveType;

        Properties prop = System.getProperties();
        Enumeration props = prop.keys();
        // One extra slot is kept for the "AppEndWrapper" main class name that follows the system
        // properties.
        String[] sysPropArgs = new String[prop.size() + 1];
        String key = null;
        String value = null;
        StringBuffer strBuf;
        int i = 0;

        while (props.hasMoreElements()) {
            key = (String)props.nextElement();
            value = prop.getProperty(key);

            // Null keys and empty values are skipped, so some slots stay null; those are removed
            // later with the empty entries.
            if (key == null || value == null || value.equals("")) {

                continue;
            }
            strBuf = new StringBuffer();
            strBuf.append("-D");
            strBuf.append(key);
            strBuf.append("=");
            // Every non-empty system property of this JVM is handed on as -Dkey=value, so the
            // slave sees the same properties.
            strBuf.append(prop.getProperty(key));

            sysPropArgs[i] = strBuf.toString();
            i++;
            strBuf = null;

        }
        //append app end wrapper to the end of arg list
        sysPropArgs[i] = "AppEndWrapper";

        // Order on the command line is JVM options, then -D properties and the main class, then
        // the program arguments. For example, 6 JVM options, 20 property slots plus the class
        // name, and 8 slave args give 35 slots.
        String[] tmpArgs = new String[jvmArgs.length + sysPropArgs.length + slaveArgs.length];
        System.arraycopy(jvmArgs, 0, tmpArgs, 0, jvmArgs.length);
        System.arraycopy(sysPropArgs, 0, tmpArgs, jvmArgs.length, sysPropArgs.length);
        System.arraycopy(slaveArgs, 0, tmpArgs, jvmArgs.length + sysPropArgs.length, slaveArgs.length);

        //Discard empty array entries;
        String[] javaArgs = new String[tmpArgs.length];
        // Null or empty entries, such as an unset heap size option or skipped properties, are
        // compacted out before the exec.
        int j = 0;
        for (int y = 0; y < tmpArgs.length; y++) {
            if (tmpArgs[y] != null && !tmpArgs[y].equals("")) {
                javaArgs[j] = tmpArgs[y];
                j++;
            }
        }

        // This local shadows the static jvmArgs; from here on it holds the final compacted
        // command.
        String[] jvmArgs = new String[j];
        System.arraycopy(javaArgs, 0, jvmArgs, 0, jvmArgs.length);
        String line2 = null;
        try {
            // blocks until the agent object is exported
            if (!appEndConfig.isStandAlone()) {
                // Polls once a second until the agent object is exported, because the slave cannot
                // find the agent before then. In stand-alone mode this wait is skipped.
                while (true) {
                    if (AppEnd.getTheEnd().getagentExportStatus()) {
                        break;
                    }

                    // Wait for the agent object to be exported...
                    try {

                        // dont spawn slaves at this point since agent name is still unavailable.
                        if (AppEndConfig.traceLevel >= 1) {
                            CxContext.trace.writeFormattedMsg("SetupTransport waiting for agent object to be exported");
                        }
                        Thread.sleep(1000);
                    } catch (InterruptedException x) {
                        ;
                    }
                }
            }
            // fork a slave process
            if (AppEndConfig.traceLevel >= 1) {
                traceSpawningSlaveProcess(jvmArgs);
            }

            // Spawn the process
            slaveProcess = runtime.exec(jvmArgs);

            //read the slave's standard output and forward it to trace or log
            slaveOut = new BufferedReader(new InputStreamReader(slaveProcess.getInputStream()));

            String outMsg = null;
            StringBuffer compMsg = null;

            // The slave's stdout is read until EOF, so this call blocks for the life of the slave
            // process.
            outMsg = slaveOut.readLine();

            while (outMsg != null) {
                // Log version banner lines from the slave are dropped rather than forwarded.
                if (outMsg.equalsIgnoreCase(CxLogging.LOG_VERSION_STRING)) {
                    outMsg = slaveOut.readLine();
                    continue;
                }

                compMsg = new StringBuffer(outMsg.length());
                compMsg.append(outMsg);
                outMsg = slaveOut.readLine();

                //dont log lines from a message until the next msg starts up
                while (outMsg != null && outMsg.indexOf("[Time: ") < 0) {
                    compMsg.append(CxMsgFormat.LINE_SEPARATOR);
                    compMsg.append(outMsg);
                    outMsg = slaveOut.readLine();
                }

                // log the timestamped, entirely formed string and move on; the last message
                // before the slave's output ends is logged too
                line2 = compMsg.toString();

                // Check if the message is a trace statement. If so, send it to trace;
                if (line2.indexOf("[Type: Trace] ") >= 0) {
                    CxContext.trace.writeFormattedMsg(line2);
                } else {
                    CxContext.log.logFormattedMsg(line2);
                }
                compMsg = null;
            }

            try {
                // A non-zero exit is reported as a failure, which makes SlaveThread start the
                // retry path.
                int exitValue = slaveProcess.waitFor();
                if (exitValue != 0) {
                    throw new AgentSlaveConnectionException(CxContext.msgs.generateMsg(17510, CxMsgFormat.XRD_ERROR, agentSlaveName,
                                                                                       Integer.toString(exitValue)));
                }
            } catch (InterruptedException ie) {
                ;
            }

        } catch (Exception ioe) {
            // Errors that happen during shutdown are swallowed, since killing the process is what
            // causes them; that keeps shutdown from triggering retries.
            if (!shuttingDown)
                throw new AgentSlaveConnectionException(CxContext.msgs.generateMsg(17511, CxMsgFormat.XRD_ERROR, agentSlaveName,
                                                                                   ioe.toString()));
        }

    }

    /**
     * traceSpawningSlaveProcess
     *
     * prints out the command that will be run to spawn the slave JVM.
     *
     * @param cmdArray the java executable and arguments for started a new Java process.
     *
     */
    void traceSpawningSlaveProcess(String[] cmdArray) {
        StringBuffer cmdLine = new StringBuffer();
        for (int i = 0; i < cmdArray.length; i++) {
            cmdLine.append(cmdArray[i]);
            cmdLine.append(" ");
        }
        agentBOM.trace("Executing command: " + cmdLine);

    }


    /******************************************************************************
     * Set the retry count to zero.
     *
     ******************************************************************************/

    public void resetRetryCount() {
        // The shared failed time is also cleared, so other connections no longer stop their
        // retries because of an earlier failure.
        retryCount = 0;
        retriesStartTime = null;
        agentMaster.setRetriesFailedTime(null);
    }

    /**
     * retrySpawningSlave: spawnes another slave process if the number of retries has not been exceeded.
     *
     *****************/
    public synchronized void retrySpawningSlave() {

        if (shuttingDown) {
            return;
        }

        // The flag shows only while this synchronized method runs, that is, while the decision is
        // made and a spawn thread is started; it is not held through the retry sleep.
        retryingInProgress = true;
        if (needsMoreRetries()) {
            createThreadToSpawnAgentSlaveProcess(agentSlaveName, true);
        } else {
            // At this point retries have failed.
            // Set the retried time...
            agentMaster.setRetriesFailedTime(new Date());
            // All retries are used up. The whole agent shuts down only if too few slaves remain
            // connected.
            try {
                if (AgentRequestDispatcher.getRequestDispatcher().haveQuorumOfSlavesConnected() == false) {
                    agentBOM.shutDown();
                }
            } catch (ActionFailedException afe) {
                ;
            }
        }
        retryingInProgress = false;
    }

    /**
     * sleepForRetryInterval sets the slave to a sleep state for the amount of time specified in the
     * RestartRetryInterval configuration property for this connector.
     *
     *****************/
    public void sleepForRetryInterval() {
        // The connection state is set to 9 before the retry wait begins.
        if (agentBOM.getConnState() != 9) {
            agentBOM.setConnState(9);
        }

        // RestartRetryInterval is given in minutes, so a value of 2 gives 2*60*1000 = 120000 ms. A
        // missing or non-numeric value throws NumberFormatException.
        int slaveRestartTime = Integer.valueOf(appEndConfig.getConfigProp("RestartRetryInterval")).intValue();
        long millis = slaveRestartTime * 60 * 1000;

        // sleep for the period specified in the retry interval property
        CxContext.log.logMsg(3, connectorName,
                             CxContext.msgs.generateMsg(17517, CxMsgFormat.XRD_INFO, Integer.toString(slaveRestartTime),
                                                        agentSlaveName));
        try {
            Thread.currentThread().sleep(millis);
        } catch (InterruptedException e) {}
    }


    /******************************************************************************
     * Check if it need to retry spawning the slave process when it is down.
     *
     * @return: boolean (true if it needs to try again)
     ******************************************************************************/
    public boolean needsMoreRetries() {
        // If another slave's retries failed after this series began, this slave stops retrying and
        // returns itself to its pool.
        if (retriesStartTime != null && agentMaster.getRetriesFailedTime() != null &&
            retriesStartTime.before(agentMaster.getRetriesFailedTime())) {
            release();
            return false;
        }

        int retryCountProperty = Integer.valueOf(appEndConfig.getConfigProp("RestartRetryCount")).intValue();

        // The first retry of a series records its start time, which is the time compared with the
        // failed time kept by the agent master.
        retryCount++;
        if (retryCount == 1) {
            retriesStartTime = new Date();
        }

        // With RestartRetryCount = 3, retries 1 to 3 are allowed and the fourth call returns
        // false. A count of 0 allows none.
        if (retryCount <= retryCountProperty) {
            CxContext.log.logMsg(3, connectorName,
                                 CxContext.msgs.generateMsg(17515, CxMsgFormat.XRD_INFO, Integer.toString(retryCount),
                                                            agentSlaveName));
            return true;
        }

        CxContext.log.logMsg(3, connectorName,
                             CxContext.msgs.generateMsg(17519, CxMsgFormat.XRD_INFO, Integer.toString(retryCountProperty),
                                                        agentSlaveName));
        return false;
    }

    /******************************************************************************
     * Check if we are currently retrying or not.
     * @return: boolean (true if retrying is in progress)
     ******************************************************************************/
    public boolean isRetryingInProgress() {
        return retryingInProgress;
    }

    /**
     * shutdownAnyZombieSlaveProcessIfOneExists
     * tries to stop any java Process that is running that shares the same Slave name as the slave one is trying to start
     * up
     *
     * @param agentSlaveName name of the slave
     *
     */
    public void shutdownAnyZombieSlaveProcessIfOneExists(String agentSlaveName) {
        // The agent's bind name is made from InterchangeName + slave name + "Agent".
        String connAgentName =
                appEndConfig.getConfigProp("InterchangeName") + agentSlaveName + "Agent";

        IConnAgent connectorAgent = null;

        try {
            // The helper class is loaded on first use and cached in the static field.
            connectorAgent = (IConnAgent)CxCorbaConfig.cxBind(connAgentName, connAgentHelperClass ==
                                                              null ? connAgentHelperClass = classForName("PrideTia.IConnAgentHelper") :
                                                              connAgentHelperClass);
            // If a process from an earlier run still answers under this name, it is told to stop
            // at once.
            connectorAgent.IshutdownImmediate();

        } catch (Exception e) {
            //Ignore any exceptions here because this is the cleanup function called before we even start the new
            //slave process.
        }
    }

    /******************************************************************************
     * Send a request to the app slave using the slave controller
     *
     * @param message, key, whether it is an XML request, return status descriptor
     ******************************************************************************/

    public int sendRequestToSlave(StringBucket message, String key, boolean isXMLRequest,
                                  ReturnStatusDescriptor retStatusDscr) throws AgentSlaveConnectionException {
        try {
            return slaveController.sendRequestToSlave(message, key, isXMLRequest, retStatusDscr);
        } catch (AgentSlaveControllerException x) {
            throw new AgentSlaveConnectionException(x.getExceptionObject());
        }
    }

    /******************************************************************************
     * Send a key to the app slave using the slave controller
     *
     * @param Key to send
     ******************************************************************************/
    public void sendKeyToSlave(char key) throws AgentSlaveConnectionException {
        try {
            if (slaveController != null) {
                slaveController.sendKeyToSlave(key);
            }
        } catch (AgentSlaveControllerException x) {
            throw new AgentSlaveConnectionException(x.getExceptionObject());
        }
    }

    /******************************************************************************
     * Get the IDL controller interface of the slave controller
     *
     * @return IDLController
     ******************************************************************************/
    public IDLController getSlaveIDLController() {
        return (IDLController)((ServerTransportManager)slaveController.getTransportManager()).getAdminExportedObject();
    }

    /******************************************************************************
     * Method is called to pass the slave's init result on to the slave controller
     *
     ******************************************************************************/
    public void initDone(int slaveStartedSuccessfully) throws AgentSlaveConnectionException {

        try {
            slaveController.initDone(slaveStartedSuccessfully);
        } catch (AgentSlaveControllerException x) {
            throw new AgentSlaveConnectionException(x.getExceptionObject());
        }
    }

    /******************************************************************************
     * Method is called to startup the connector
     ******************************************************************************/
    public void activate() throws AgentSlaveConnectionException {
        try {
            slaveController.activate();
        } catch (AgentSlaveControllerException x) {
            throw new AgentSlaveConnectionException(x.getExceptionObject());
        }
    }

    /******************************************************************************
     * Method is called to shutdown the connector
     ******************************************************************************/
    public void deactivate() throws AgentSlaveConnectionException {
        try {
            slaveController.deactivate();
        } catch (AgentSlaveControllerException x) {
            throw new AgentSlaveConnectionException(x.getExceptionObject());
        }
    }

    /******************************************************************************
     * Method is called to suspend the connector
     ******************************************************************************/
    public void suspend() throws AgentSlaveConnectionException {
        try {
            slaveController.suspend();
        } catch (AgentSlaveControllerException x) {
            throw new AgentSlaveConnectionException(x.getExceptionObject());
        }
    }

    /******************************************************************************
     * Method is called to resume the connector
     ******************************************************************************/
    public void resume() throws AgentSlaveConnectionException {
        try {
            slaveController.resume();
        } catch (AgentSlaveControllerException x) {
            throw new AgentSlaveConnectionException(x.getExceptionObject());
        }
    }

    /******************************************************************************
     * Method is called to stop the connector
     ******************************************************************************/
    public void shutdown() throws AgentSlaveConnectionException {
        try {
            // Shutdown runs only once; later calls, or calls after the controller has been
            // released, return without doing anything.
            if (shuttingDown) {
                return;
            }

            if (slaveController == null) {
                return;
            }

            shuttingDown = true;

            // Shutdown the connection and kill the slave process
            slaveController.shutdown();

            // The spawn thread is not killed when shutdown is called from that thread itself,
            // because interrupting it would cut off this call.
            if (slaveProcThread != null &&
                !slaveProcThread.getName().equals(Thread.currentThread().getName()) &&
                slaveProcThread.isAlive()) {
                //Kill the slave Process
                slaveProcess.destroy();
                SlaveThread thr = slaveProcThread;
                // The field is cleared before the thread is stopped, so a second pass cannot act
                // on the same thread again.
                slaveProcThread = null;

                thr.stopSlaveThread();
                thr.interrupt();
            }


        } catch (AgentSlaveControllerException x) {
            throw new AgentSlaveConnectionException(x.getExceptionObject());
        }

        // The controller is released only after the slave has really disconnected; otherwise the
        // failure is reported and the controller is kept.
        if (slaveController.isSlaveConnected()) {
            throw new AgentSlaveConnectionException(CxContext.msgs.generateMsg(17132, CxMsgFormat.XRD_ERROR,
                                                                               "Failed to shutdown agent slave " +
                                                                               agentSlaveName));
        } else {
            //We can free the memory for the controller now because the slave is actually shutdown
            slaveController = null;
        }
    }

    /**
     * Passes a new subscription on to the slave controller
     *
     * @param 1.) key 2.) clause 3.) action
     *
     * If there is a problem, an exception is thrown to the caller
     */
    public void postNewSub(String key, String clause, int action) throws AgentSlaveConnectionException {
        try {
            slaveController.postNewSub(key, clause, action);
        } catch (AgentSlaveControllerException x) {
            throw new AgentSlaveConnectionException(x.getExceptionObject());
        }
    }

    /**
     * Passes an updated subscription on to the slave controller
     *
     * @param 1.) key 2.) clause 3.) action 4.) subscription scope
     *
     * If there is a problem, an exception is thrown to the caller
     */
    public void postUpdateSub(String key, String clause, int action, int subScope) throws AgentSlaveConnectionException {
        try {
            slaveController.postUpdateSub(key, clause, action, subScope);
        } catch (AgentSlaveControllerException x) {
            throw new AgentSlaveConnectionException(x.getExceptionObject());
        }
    }

    /**
     * getPerfMonitors retrieves the monitorable entities and their monitorable attributes from the slave connection.
     *
     */
    public CwConnectorMonitorInfo[] getPerfMonitors() throws AgentSlaveConnectionException {
        try {
            return slaveController.getPerfMonitors();
        } catch (AgentSlaveControllerException slaveExcept) {
            throw new AgentSlaveConnectionException(slaveExcept.getExceptionObject());
        }
    }


    /**
     * Passes a subscription cancellation on to the slave controller
     *
     * @param 1.) key 2.) clause 3.) class name
     *
     * If there is a problem, an exception is thrown to the caller
     */
    public void cancelSub(String key, String clause, String classname) throws AgentSlaveConnectionException {
        try {
            slaveController.cancelSub(key, clause, classname);
        } catch (AgentSlaveControllerException x) {
            throw new AgentSlaveConnectionException(x.getExceptionObject());
        }
    }


    /******************************************************************************
     * Pass Configure parameters to the slave
     *
     * @param 1.) Property 2.) Property value
     *
     * If there is a problem, an exception is thrown to the caller
     ******************************************************************************/
    public void updateConfigProp(String Prop, String value) throws AgentSlaveConnectionException {
        try {
            slaveController.updateConfigProp(Prop, value);
        } catch (AgentSlaveControllerException x) {
            throw new AgentSlaveConnectionException(x.getExceptionObject());
        }
    }

    public void updateConfigProp(String Prop, CxProperty cProp) throws AgentSlaveConnectionException {
        try {
            slaveController.updateConfigProp(Prop, cProp);
        } catch (AgentSlaveControllerException x) {
            throw new AgentSlaveConnectionException(x.getExceptionObject());
        }
    }
    /******************************************************************************
     * Release the connection
     ******************************************************************************/
    public void release() {
        if (owningPool != null) {
            owningPool.freeResource(this);
        }
    }

    /******************************************************************************
     * Get the owner of this resource...
     *
     * @return String (key to the owner of the resource)
     ******************************************************************************/
    public String getOwner() {
        // The owner is the current thread's name, so ownership depends on which thread makes the
        // call.
        return Thread.currentThread().getName();
    }

    /******************************************************************************
     * Getter for AgentSlaveName
     *
     * return AgentSlaveName
     ******************************************************************************/
    public String getName() {
        return agentSlaveName;
    }

    /******************************************************************************
     * Getter for the owning pool...
     ******************************************************************************/
    public AgentSlavePool getOwnerPool() {
        return owningPool;
    }

    /*******************************************************************************
     * Set the scavenged bit for the connection...
     *******************************************************************************/
    public synchronized void setScavengedBit() {
        scavengedBit = true;
    }

    /*******************************************************************************
     * Reset the scavenged bit for the connection...
     *******************************************************************************/
    public synchronized void resetScavengedBit() {
        scavengedBit = false;
    }

    /*******************************************************************************
     * Check if the connection is scavenged....
     *******************************************************************************/
    public synchronized boolean isScavenged() {
        return scavengedBit;
    }

    /******************************************************************************
     * Get the current retry count
     *
     * @return int (current retry count)
     ******************************************************************************/

    public int getCurrentRetryCount() {
        return retryCount;
    }

    /***********************************************************************
     * Set the status of the container
     *
     * @param status to set
     *
     * @exception OperationFailedException
     ***********************************************************************/

    public synchronized void setStatus(int status) throws OperationFailedException {
        connectionStatus = status;
    }

    /******************************************************************************
     * Method to get the status of the container....
     *
     * @return int (status of the container)
     ******************************************************************************/

    public synchronized int getStatus() throws OperationFailedException {
        return connectionStatus;
    }

    /***********************************************************************
     * Attempt to acquire a lock on this object. Does nothing.
     *
     *
     * @exception OperationFailedException
     ***********************************************************************/

    public void lock() throws OperationFailedException {
        return;
    }

    /***********************************************************************
     * Release the lock on this object. Does nothing.
     *
     *
     * @exception OperationFailedException
     ***********************************************************************/

    public void unlock() throws OperationFailedException {
        return;
    }


    /******************************************************************************
     * See if the object is a candidate for scavenging....
     *
     * @param ObjectPool pool that this object belongs to
     *
     * @return boolean (true can scavenge, false cannot scavenge)
     *
     *
     * @exception OperationFailedException
     ******************************************************************************/

    public boolean canScavenge(ObjectPool pool) throws OperationFailedException {
        return true;
    }

    /******************************************************************************
     * Release all the resources held by this container. Does nothing.
     *
     * @exception OperationFailedException
     ******************************************************************************/

    public void releaseResources() throws OperationFailedException {
        return;
    }

    /******************************************************************************
     * Perform any destroy actions. Does nothing.
     *
     * @exception OperationFailedException
     ******************************************************************************/
    public void destroy() throws OperationFailedException {
        return;
    }


    /***********************************************************************
     * Get the link object associated with this object...
     *
     * @return Object (null)
     ***********************************************************************/

    public Object getLink() {
        return null;
    }


    /***********************************************************************
     * Get the type of object...
     *
     * return int (default object type)
     ***********************************************************************/

    public int getObjectType() {
        return 0;
    }

    static Class classForName(String cName) {
        try {
            return java.lang.Class.forName(cName);
        } catch (java.lang.ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }


    /**
     * The SlaveThread class is instantiated, then started, to create the thread that will
     * run the java command to start the slave JVM.
     *
     */
    private static class SlaveThread extends Thread {

        boolean stopSlave;

        private final AgentSlaveConnection connection;

        public SlaveThread(AgentSlaveConnection con, String name) {
            super(name);
            this.connection = con;
            this.stopSlave = false;
        }

        public void run() {
            // The loop starts the slave again each time it exits with status 0; a failure hands
            // control to the retry logic and this thread ends.
            while (!stopSlave && !connection.shuttingDown) {
                try {
                    connection.spawnSlaveProcess();
                } catch (AgentSlaveConnectionException e) {
                    CxContext.log.logMsg(e.getExceptionObject());
                    // a retry runs in a new thread, so this one ends
                    connection.retrySpawningSlave();
                    // retrySpawningSlave starts any new attempt on a new thread, so this one must
                    // end here.
                    break;
                } catch (ThreadDeath death) {
                    break;
                } catch (Exception e) {
                }
            }
        }

        public void stopSlaveThread() {
            this.stopSlave = true;
        }

    }
} // End Class
