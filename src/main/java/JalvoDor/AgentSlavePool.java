package JalvoDor;

import PrineVel.CachingServices.ScavengeLimitException;
import PrineVel.CachingServices.Scavengeable;
import PrineVel.CxContext;
import PrineVel.ResourceManagement.ResourceCache;
import PrineVel.ResourceManagement.ResourcePool;
import PrineVel.ResourceManagement.ResourcePoolException;
import PrineVel.CxMsgFormat;

import java.util.Vector;

/**
 * The pool of the connections to the request slaves of one resource class.
 * The resource cache of the parallel process degree creates it by name, and
 * the agent slave coordinator of the pool takes a free connection for each
 * request and hands it back when done.
 */
public class AgentSlavePool implements ResourcePool {

    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

    private ResourceCache resourceCache;
    private String poolName;
    private String resourceClassName;
    private String resourceTag;
    private int minConnections;
    private int maxConnections;

    // all the connections of the pool, and those free for a request
    private Vector connections = new Vector();
    private Vector freeConnections = new Vector();

    public AgentSlavePool() {
    }

    /**
     * The request dispatcher creates the pool with the resource class name as
     * the pool name and the resource tag as the class of its resources.
     */
    public void init(ResourceCache resourceCache, String poolName, String resourceClassName,
                     int minAllocValue, int maxAllocValue) throws ResourcePoolException {
        this.resourceCache = resourceCache;
        this.poolName = poolName;
        this.resourceClassName = poolName;
        this.resourceTag = resourceClassName;
        this.minConnections = minAllocValue;
        this.maxConnections = maxAllocValue;
    }

    /**
     * Adds a new connection to a request slave named after the tag.
     */
    public void addResource(String resourceTag) throws ResourcePoolException {
        try {
            addResource(new AgentSlaveConnection(resourceTag, this));
        }
        catch (AgentSlaveConnectionException e) {
            throw new ResourcePoolException(e.getExceptionObject());
        }
    }

    public synchronized void addResource(Scavengeable resource) {
        connections.addElement(resource);
        freeConnections.addElement(resource);
        // Wakes any thread waiting on the pool, now that one more connection is free.
        notifyAll();
    }

    /**
     * Removes a free connection and shuts its slave down.
     */
    public void removeResource() throws ResourcePoolException {
        AgentSlaveConnection connection;
        synchronized (this) {
            // With no free connection, nothing is removed and no error is raised.
            if (freeConnections.isEmpty())
                return;
            // Every resource of the pool must be an AgentSlaveConnection, or this cast throws.
            // Only free connections are removed; busy ones stay.
            connection = (AgentSlaveConnection)freeConnections.lastElement();
            freeConnections.removeElement(connection);
            connections.removeElement(connection);
        }
        // The slave is shut down outside the lock, so a slow shutdown does not block other threads
        // using the pool.
        try {
            connection.shutdown();
        }
        catch (AgentSlaveConnectionException e) {
            throw new ResourcePoolException(e.getExceptionObject());
        }
    }

    public synchronized int numberOfResourcesAvailable() {
        return freeConnections.size();
    }

    /**
     * Takes a free connection, or returns null when none is free.
     */
    public synchronized Scavengeable acquireResource() throws ResourcePoolException {
        if (freeConnections.isEmpty())
            return null;
        // Free connections are handed out oldest first. The taken connection stays in connections,
        // so it still counts towards the pool's size.
        Scavengeable connection = (Scavengeable)freeConnections.firstElement();
        freeConnections.removeElementAt(0);
        return connection;
    }

    /**
     * Gives up a free connection to another pool, as long as this pool keeps
     * its minimum.
     */
    public synchronized Scavengeable scavengeResource(ResourcePool requestor)
        throws ScavengeLimitException {
        // The test uses the total count, busy connections included, so a scavenge never drops the
        // pool below its minimum. For example, with a minimum of 2, a pool of 3 with one free
        // gives one up; a pool of 2 throws. The requestor is not used.
        if (connections.size() <= minConnections || freeConnections.isEmpty())
            throw new ScavengeLimitException(CxContext.msgs.generateMsg(17505, CxMsgFormat.XRD_ERROR, poolName));
        Scavengeable connection = (Scavengeable)freeConnections.lastElement();
        freeConnections.removeElement(connection);
        connections.removeElement(connection);
        return connection;
    }

    public synchronized void freeResource(Scavengeable resourceBeingFreed) {
        // A connection that is not in the pool, or is already free, is ignored, so freeing it
        // twice does not add it to the free list twice.
        if (connections.contains(resourceBeingFreed) && !freeConnections.contains(resourceBeingFreed)) {
            freeConnections.addElement(resourceBeingFreed);
            notifyAll();
        }
    }

    public synchronized Scavengeable[] getAllResources() {
        // Returns a copy taken under the lock, so the caller can walk it while the pool changes.
        Scavengeable[] all = new Scavengeable[connections.size()];
        connections.copyInto(all);
        return all;
    }

    public String getResourceClassName() {
        return resourceClassName;
    }

    public String getResourceTag() {
        return resourceTag;
    }

    public String getPoolName() {
        return poolName;
    }

    public synchronized boolean isMinCriteriaSatisified() {
        // Busy and free connections both count.
        return connections.size() >= minConnections;
    }

    public int getMaxConnectionsInPool() {
        return maxConnections;
    }

    public void setMaxConnectionsInPool(int max) {
        maxConnections = max;
    }

    public int getMinConnectionsInPool() {
        return minConnections;
    }

    public void setMinConnectionsInPool(int min) {
        minConnections = min;
    }

    /**
     * True when at least the minimum of the pool's slaves are connected,
     * that is not being spawned again.
     */
    public synchronized boolean haveQuorumOfSlavesConnected() {
        int connected = 0;
        for (int ii = 0; ii < connections.size(); ++ii) {
            // Every resource must be an AgentSlaveConnection. With a minimum of 0 this is always
            // true.
            if (!((AgentSlaveConnection)connections.elementAt(ii)).isRetryingInProgress())
                ++connected;
        }
        return connected >= minConnections;
    }

    public ResourceCache getResourceCache() {
        return resourceCache;
    }
}
