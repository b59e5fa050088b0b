/*
 * Manages one pool of connections to request slaves, named by the pool's resource tag. The
 * constructor fills the pool to its maximum, naming each new slave with the tag plus a running
 * number. processRequest takes a free connection from the pool, or else one scavenged from the
 * pool's cache. It sends that connection the request and releases it in a finally block, counting
 * busy connections meanwhile. Control and subscription operations walk an array of the pool's
 * connections taken at the start of the call. They stop at the first connection that fails and
 * wrap that failure as AgentSlaveCoordinatorException.
 */
package JalvoDor;

import PrineVel.CachingServices.Scavengeable;
import PrineVel.CxContext;
import PrineVel.CxProperty;
import PrineVel.ResourceManagement.ResourcePoolException;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.CxMsgFormat;

/**
 * Coordinates the request slaves of one agent slave pool: each request goes
 * to a free slave of the pool, and each control operation goes to all of
 * them.
 */
public class AgentSlaveCoordinator {

    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    private AgentSlavePool pool;

    // number of slaves processing a request now
    private int resourceUsage = 0;

    // the number given to the next slave added
    private int nextSlaveNumber = 1;

    /**
     * Each pass adds one connection. With a maximum of 3, an empty pool and the tag Orders, the
     * new slaves are named Orders1, Orders2 and Orders3.
     */
    public AgentSlaveCoordinator(AgentSlavePool pool) throws AgentSlaveCoordinatorException {
        this.pool = pool;
        // bring the pool up to its maximum of connections
        while (pool.getAllResources().length < pool.getMaxConnectionsInPool())
            addNewResource();
    }

    /**
     * The coordinator goes by the pool's resource tag, the same tag that prefixes its slaves'
     * names.
     */
    public String getName() {
        return pool.getResourceTag();
    }

    public AgentSlavePool getAgentSlavePool() {
        return pool;
    }

    /**
     * Synchronized with the increment and decrement in processRequest, so the value read is not
     * torn between them.
     */
    public synchronized int getCurrentResourceUsage() {
        return resourceUsage;
    }

    /**
     * Adds a connection to a new request slave to the pool.
     */
    public void addNewResource() throws AgentSlaveCoordinatorException {
        try {
            // The post-increment uses the current number and advances it even if addResource then
            // fails, so a failed add leaves a gap in the numbering.
            pool.addResource(pool.getResourceTag() + (nextSlaveNumber++));
        }
        catch (ResourcePoolException e) {
            throw new AgentSlaveCoordinatorException(e.getExceptionObject());
        }
    }

    /**
     * Which connection goes is left to the pool's removeResource.
     */
    public void removeResource() throws AgentSlaveCoordinatorException {
        try {
            pool.removeResource();
        }
        catch (ResourcePoolException e) {
            throw new AgentSlaveCoordinatorException(e.getExceptionObject());
        }
    }

    /**
     * Sends the request to a free slave of the pool.
     *
     * @exception RequestNotProcessedException when no slave of the pool is free
     */
    public int processRequest(StringBucket busObjBucket, String verb, boolean agentAcceptsImageBlobs,
                              ReturnStatusDescriptor returnStatus)
        throws AgentSlaveCoordinatorException, RequestNotProcessedException {
        AgentSlaveConnection connection = null;
        try {
            // A null from acquireResource means no free connection, so the pool's resource cache
            // is asked to scavenge one for this pool before the request is refused.
            Scavengeable resource = pool.acquireResource();
            if (resource == null)
                resource = pool.getResourceCache().scavenge(pool);
            // Still none: the request is refused with RequestNotProcessedException naming the
            // pool. It is not one of the caught types, so it reaches the caller unwrapped.
            if (resource == null)
                throw new RequestNotProcessedException(CxContext.msgs.generateMsg(17505, CxMsgFormat.XRD_ERROR, pool.getPoolName()));
            connection = (AgentSlaveConnection)resource;
            // The count goes up only once a connection is held; the matching decrement is in the
            // finally block.
            synchronized (this) {
                ++resourceUsage;
            }
            return connection.sendRequestToSlave(busObjBucket, verb, agentAcceptsImageBlobs, returnStatus);
        }
        catch (ResourcePoolException e) {
            throw new AgentSlaveCoordinatorException(e.getExceptionObject());
        }
        catch (AgentSlaveConnectionException e) {
            throw new AgentSlaveCoordinatorException(e.getExceptionObject());
        }
        finally {
            // connection is set only after a resource was obtained, so a refusal or a pool failure
            // before that point neither lowers the count nor releases anything. After a send,
            // whether it succeeded or failed, the count drops and the connection is released.
            if (connection != null) {
                synchronized (this) {
                    --resourceUsage;
                }
                connection.release();
            }
        }
    }

    /**
     * Copies the pool's resources into a typed array; System.arraycopy throws ArrayStoreException
     * if any resource is not an AgentSlaveConnection.
     */
    private AgentSlaveConnection[] getConnections() {
        Scavengeable[] all = pool.getAllResources();
        AgentSlaveConnection[] connections = new AgentSlaveConnection[all.length];
        System.arraycopy(all, 0, connections, 0, all.length);
        return connections;
    }

    /**
     * Calls each connection in array order. A failure ends the loop, so later connections do not
     * receive the state; every fan-out method below works the same way.
     */
    public void initDone(int state) throws AgentSlaveCoordinatorException {
        AgentSlaveConnection[] connections = getConnections();
        try {
            for (int ii = 0; ii < connections.length; ++ii)
                connections[ii].initDone(state);
        }
        catch (AgentSlaveConnectionException e) {
            throw new AgentSlaveCoordinatorException(e.getExceptionObject());
        }
    }

    public void activate() throws AgentSlaveCoordinatorException {
        AgentSlaveConnection[] connections = getConnections();
        try {
            for (int ii = 0; ii < connections.length; ++ii)
                connections[ii].activate();
        }
        catch (AgentSlaveConnectionException e) {
            throw new AgentSlaveCoordinatorException(e.getExceptionObject());
        }
    }

    public void deactivate() throws AgentSlaveCoordinatorException {
        AgentSlaveConnection[] connections = getConnections();
        try {
            for (int ii = 0; ii < connections.length; ++ii)
                connections[ii].deactivate();
        }
        catch (AgentSlaveConnectionException e) {
            throw new AgentSlaveCoordinatorException(e.getExceptionObject());
        }
    }

    public void suspend() throws AgentSlaveCoordinatorException {
        AgentSlaveConnection[] connections = getConnections();
        try {
            for (int ii = 0; ii < connections.length; ++ii)
                connections[ii].suspend();
        }
        catch (AgentSlaveConnectionException e) {
            throw new AgentSlaveCoordinatorException(e.getExceptionObject());
        }
    }

    public void resume() throws AgentSlaveCoordinatorException {
        AgentSlaveConnection[] connections = getConnections();
        try {
            for (int ii = 0; ii < connections.length; ++ii)
                connections[ii].resume();
        }
        catch (AgentSlaveConnectionException e) {
            throw new AgentSlaveCoordinatorException(e.getExceptionObject());
        }
    }

    /**
     * The first slave that fails to shut down stops the loop, and the remaining connections get no
     * shutdown call.
     */
    public void shutdown() throws AgentSlaveCoordinatorException {
        AgentSlaveConnection[] connections = getConnections();
        try {
            for (int ii = 0; ii < connections.length; ++ii)
                connections[ii].shutdown();
        }
        catch (AgentSlaveConnectionException e) {
            throw new AgentSlaveCoordinatorException(e.getExceptionObject());
        }
    }

    /**
     * The three values are passed unchanged to each connection's postNewSub.
     */
    public void postNewSub(String className, String objectKey, int eventList)
        throws AgentSlaveCoordinatorException {
        AgentSlaveConnection[] connections = getConnections();
        try {
            for (int ii = 0; ii < connections.length; ++ii)
                connections[ii].postNewSub(className, objectKey, eventList);
        }
        catch (AgentSlaveConnectionException e) {
            throw new AgentSlaveCoordinatorException(e.getExceptionObject());
        }
    }

    public void postUpdateSub(String className, String objectKey, int ticketID, int eventList)
        throws AgentSlaveCoordinatorException {
        AgentSlaveConnection[] connections = getConnections();
        try {
            for (int ii = 0; ii < connections.length; ++ii)
                connections[ii].postUpdateSub(className, objectKey, ticketID, eventList);
        }
        catch (AgentSlaveConnectionException e) {
            throw new AgentSlaveCoordinatorException(e.getExceptionObject());
        }
    }

    public void cancelSub(String className, String objectKey, String eventsToDelete)
        throws AgentSlaveCoordinatorException {
        AgentSlaveConnection[] connections = getConnections();
        try {
            for (int ii = 0; ii < connections.length; ++ii)
                connections[ii].cancelSub(className, objectKey, eventsToDelete);
        }
        catch (AgentSlaveConnectionException e) {
            throw new AgentSlaveCoordinatorException(e.getExceptionObject());
        }
    }

    /**
     * Two overloads send a property's new value either as text or as a whole CxProperty to every
     * connection.
     */
    public void updateConfigProp(String propName, String strNewVal) throws AgentSlaveCoordinatorException {
        AgentSlaveConnection[] connections = getConnections();
        try {
            for (int ii = 0; ii < connections.length; ++ii)
                connections[ii].updateConfigProp(propName, strNewVal);
        }
        catch (AgentSlaveConnectionException e) {
            throw new AgentSlaveCoordinatorException(e.getExceptionObject());
        }
    }

    public void updateConfigProp(String propName, CxProperty newProp) throws AgentSlaveCoordinatorException {
        AgentSlaveConnection[] connections = getConnections();
        try {
            for (int ii = 0; ii < connections.length; ++ii)
                connections[ii].updateConfigProp(propName, newProp);
        }
        catch (AgentSlaveConnectionException e) {
            throw new AgentSlaveCoordinatorException(e.getExceptionObject());
        }
    }
}
