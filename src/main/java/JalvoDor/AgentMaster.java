/*
 * Runs a connector agent as a master over slave processes. The constructor creates the polling
 * slave's connection and the request dispatcher, and publishes the instance in a static field for
 * getAgentMaster. Requests from the server go through dispatchRequest to the dispatcher, tagged
 * with the business object's name. Most control and subscription operations go to the polling
 * slave first, then to the dispatcher; their failures are logged rather than thrown, except in
 * shutdown. Slave connections and IDL controllers are registered by name in synchronized tables,
 * and the monitor methods read those tables to collect performance data from every registered
 * slave.
 */
package JalvoDor;

import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxProperty;
import PrineVel.Messaging.CwConnectorMonitorInfo;
import PrineVel.Messaging.IIOP.IDLController;
import PrineVel.ResourceManagement.ResourceInfo;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.StringMessage;
import PrineVel.CxMsgFormat;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The master of a parallel connector agent. It runs no connector itself: it
 * starts a polling slave, which polls the application, and request slaves,
 * grouped in pools by the request dispatcher, which process the requests
 * that the master receives from the server.
 */
public class AgentMaster {

    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    /**
     * Assigned before the slave connection is created, so it stays set even when the constructor
     * then throws; null until an AgentMaster is constructed.
     */
    private static AgentMaster theAgentMaster;

    private AgentBusinessObjectManager agentBOM;

    private AgentRequestDispatcher requestDispatcher;

    private AgentSlaveConnection pollingSlave;

    // slave name -> connection, and slave name -> the slave's IDL controller
    private Hashtable slaveConnections = new Hashtable();
    /**
     * Only slaves registered with a non-null controller appear here, so this table can hold fewer
     * entries than slaveConnections.
     */
    private Hashtable slaveIDLControllers = new Hashtable();

    // the time the last series of retries of spawning a slave failed
    private Date retriesFailedTime;

    /**
     * The polling slave connection is created before the dispatcher, and a failure in either is
     * rethrown as AgentMasterException with the same exception object. The slave's name is the
     * connector name plus PollingSlave, so a connector named Orders gives OrdersPollingSlave.
     */
    public AgentMaster(AgentBusinessObjectManager agentBOM) throws AgentMasterException {
        this.agentBOM = agentBOM;
        theAgentMaster = this;
        try {
            pollingSlave = new AgentSlaveConnection(
                AppEnd.getTheEnd().getConnectorName() + "PollingSlave");
            requestDispatcher = new AgentRequestDispatcher();
        }
        catch (AgentSlaveConnectionException e) {
            throw new AgentMasterException(e.getExceptionObject());
        }
        catch (AgentRequestDispatcherException e) {
            throw new AgentMasterException(e.getExceptionObject());
        }
    }

    public static AgentMaster getAgentMaster() {
        return theAgentMaster;
    }

    /**
     * Registering a name again replaces its connection. A null controller leaves any controller
     * stored earlier under that name in place.
     */
    public synchronized void putSlaveIDLController(String slaveName, AgentSlaveConnection connection,
                                                   IDLController controller) {
        slaveConnections.put(slaveName, connection);
        if (controller != null)
            slaveIDLControllers.put(slaveName, controller);
    }

    /**
     * Returns null for a name that was never registered.
     */
    public synchronized AgentSlaveConnection getSlaveConnection(String slaveName) {
        return (AgentSlaveConnection)slaveConnections.get(slaveName);
    }

    public synchronized IDLController getSlaveIDLController(String slaveName) {
        return (IDLController)slaveIDLControllers.get(slaveName);
    }

    /**
     * Synchronized on the master like the tables, so a reader sees the latest time set by any
     * thread.
     */
    public synchronized void setRetriesFailedTime(Date time) {
        retriesFailedTime = time;
    }

    public synchronized Date getRetriesFailedTime() {
        return retriesFailedTime;
    }

    /**
     * Passes a key typed at the master's console on to the polling slave.
     */
    public void sendCharToPollingSlave(char key) throws AgentMasterException {
        try {
            pollingSlave.sendKeyToSlave(key);
        }
        catch (AgentSlaveConnectionException e) {
            throw new AgentMasterException(e.getExceptionObject());
        }
    }

    /**
     * Sends a request to a request slave of the pool whose tag is the name
     * of the request's business object.
     */
    public int dispatchRequest(StringBucket busObjBucket, String cookie, boolean isSync,
                               String theDotVerb, ReturnStatusDescriptor rtnObj)
        throws AgentMasterException, RequestNotProcessedException {
        try {
            // The request tag is the business object's name, parsed from the serialized text in
            // the bucket. Any exception raised here that is not caught by type below falls to the
            // last catch.
            String requestTag = new BusinessObject(new StringMessage(busObjBucket.content)).getName();
            return requestDispatcher.dispatch(busObjBucket, theDotVerb, isSync, requestTag, rtnObj);
        }
        catch (RequestNotProcessedException e) {
            // Rethrown unchanged, so callers see it as its own type rather than wrapped in
            // AgentMasterException.
            throw e;
        }
        catch (InvalidRequestTagException e) {
            throw new AgentMasterException(e.getExceptionObject());
        }
        catch (AgentRequestDispatcherException e) {
            throw new AgentMasterException(e.getExceptionObject());
        }
        catch (Exception e) {
            // Any other exception becomes an AgentMasterException built from a new error message
            // that carries the text unknown and the exception's message.
            throw new AgentMasterException(CxContext.msgs.generateMsg(17020, CxMsgFormat.XRD_ERROR, "unknown", e.getMessage()));
        }
    }

    // runs one control operation on the polling slave and every request slave
    private void logFailure(String operation, Exception e) {
        // Writes an informational message naming the operation through the business object
        // manager, at priority 5.
        agentBOM.logMsg(CxContext.msgs.generateMsg(17134, CxMsgFormat.XRD_INFO, operation).getFormattedMsg(), 5);
    }

    public void initDone(int state) {
        try {
            // Separate try blocks here mean the dispatcher still receives initDone when the
            // polling slave fails.
            pollingSlave.initDone(state);
        }
        catch (AgentSlaveConnectionException e) {
            logFailure("initdone", e);
        }
        try {
            requestDispatcher.initDone(state);
        }
        catch (AgentRequestDispatcherException e) {
            logFailure("initdone", e);
        }
    }

    public void activate() {
        try {
            // Both calls share one try, so an exception from the polling slave skips the
            // dispatcher call and is only logged. The same holds for the operations below, up to
            // updateConfigProp.
            pollingSlave.activate();
            requestDispatcher.activate();
        }
        catch (Exception e) {
            logFailure("activate", e);
        }
    }

    public void deactivate() {
        try {
            pollingSlave.deactivate();
            requestDispatcher.deactivate();
        }
        catch (Exception e) {
            logFailure("deactivate", e);
        }
    }

    public void suspend() {
        try {
            pollingSlave.suspend();
            requestDispatcher.suspend();
        }
        catch (Exception e) {
            logFailure("suspend", e);
        }
    }

    public void resume() {
        try {
            pollingSlave.resume();
            requestDispatcher.resume();
        }
        catch (Exception e) {
            logFailure("resume", e);
        }
    }

    /**
     * Unlike the other control operations, failures here reach the caller as AgentMasterException;
     * if the polling slave fails, the dispatcher's shutdown is not called.
     */
    public void shutdown() throws AgentMasterException {
        try {
            pollingSlave.shutdown();
            requestDispatcher.shutdown();
        }
        catch (AgentSlaveConnectionException e) {
            throw new AgentMasterException(e.getExceptionObject());
        }
        catch (AgentRequestDispatcherException e) {
            throw new AgentMasterException(e.getExceptionObject());
        }
    }

    /**
     * Subscription changes go to the polling slave and to the dispatcher alike, in that order.
     */
    public void postNewSub(String busObjName, String verb, int perfTraceLevel) {
        try {
            pollingSlave.postNewSub(busObjName, verb, perfTraceLevel);
            requestDispatcher.postNewSub(busObjName, verb, perfTraceLevel);
        }
        catch (Exception e) {
            logFailure("post new subscription", e);
        }
    }

    public void postUpdateSub(String busObjName, String verb, int event, int subData) {
        try {
            pollingSlave.postUpdateSub(busObjName, verb, event, subData);
            requestDispatcher.postUpdateSub(busObjName, verb, event, subData);
        }
        catch (Exception e) {
            logFailure("update subscription", e);
        }
    }

    public void cancelSub(String busObjName, String cookie, String verb) {
        try {
            pollingSlave.cancelSub(busObjName, cookie, verb);
            requestDispatcher.cancelSub(busObjName, cookie, verb);
        }
        catch (Exception e) {
            logFailure("cancel subscription", e);
        }
    }

    public void updateConfigProp(String property, CxProperty propertyInfo) {
        try {
            pollingSlave.updateConfigProp(property, propertyInfo);
            requestDispatcher.updateConfigProp(property, propertyInfo);
        }
        catch (Exception e) {
            logFailure("update config. property", e);
        }
    }

    public void updateConfigProp(String property, String newPropValue) {
        try {
            pollingSlave.updateConfigProp(property, newPropValue);
            requestDispatcher.updateConfigProp(property, newPropValue);
        }
        catch (Exception e) {
            logFailure("update config. property", e);
        }
    }

    /**
     * Only the dispatcher is told; the polling slave does not take part.
     */
    public void adaptToNewParallelProcessDegree(ResourceInfo pds) {
        try {
            requestDispatcher.adaptToNewParallelProcessDegree(pds);
        }
        catch (AgentRequestDispatcherException e) {
            logFailure("adapt to new parallel process degree", e);
        }
    }

    /**
     * Returns the performance monitors of every slave.
     */
    public CwConnectorMonitorInfo[] getSerializedAgentPerfMonitors() throws AgentMasterException {
        Vector all = new Vector();
        Enumeration connections;
        // The values are copied into a Vector under the lock, so the calls to each slave below run
        // without holding the monitor.
        synchronized (this) {
            connections = new Vector(slaveConnections.values()).elements();
        }
        try {
            while (connections.hasMoreElements()) {
                CwConnectorMonitorInfo[] infos =
                    ((AgentSlaveConnection)connections.nextElement()).getPerfMonitors();
                // A slave that returns null adds nothing, and the first slave that fails aborts
                // the whole collection.
                for (int ii = 0; infos != null && ii < infos.length; ++ii)
                    all.addElement(infos[ii]);
            }
        }
        catch (AgentSlaveConnectionException e) {
            throw new AgentMasterException(e.getExceptionObject());
        }
        // For example, slaves returning 2, null and 3 monitors give an array of 5, in the order
        // the table's values were copied.
        CwConnectorMonitorInfo[] result = new CwConnectorMonitorInfo[all.size()];
        all.copyInto(result);
        return result;
    }

    /**
     * Returns the monitors of every slave, one a line, as bytes.
     */
    public byte[] getSerializedAgentMonitors() throws AgentMasterException {
        // Each entry adds its getAgentMonitor text and a newline, so 3 monitors give 3 lines
        // ending in a newline.
        CwConnectorMonitorInfo[] infos = getSerializedAgentPerfMonitors();
        StringBuffer sb = new StringBuffer();
        for (int ii = 0; ii < infos.length; ++ii)
            sb.append(infos[ii].getAgentMonitor()).append('\n');
        try {
            // The Java platform is required to support UTF-8, so the fallback to the platform
            // default encoding is not expected to run.
            return sb.toString().getBytes("UTF-8");
        }
        catch (java.io.UnsupportedEncodingException e) {
            return sb.toString().getBytes();
        }
    }
}
