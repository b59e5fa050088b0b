package JalvoDor;

import PrineVel.CachingServices.Scavengeable;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxProperty;
import PrineVel.ResourceManagement.InvalidResourceClassException;
import PrineVel.ResourceManagement.ResourceCache;
import PrineVel.ResourceManagement.ResourceCacheException;
import PrineVel.ResourceManagement.ResourceInfo;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.CxMsgFormat;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Routes each request tag to its slave coordinator and fans lifecycle, subscription and config
 * commands out to every coordinator. One instance is shared through getRequestDispatcher; the
 * constructor also registers itself as that instance.
 */
public class AgentRequestDispatcher 
{
    private AgentBusinessObjectManager agentBOM = AppEndConfig.getConfig().getManager();
    private Hashtable routingTable;
    /**
     * Replaced with a fresh Vector on every fan-out operation, so it only ever reflects the most
     * recent call.
     */
    private Vector failedCoordinators =  new Vector();
    /**
     * Latches to true once any coordinator shows a resource in use at the start of a fan-out
     * operation; nothing in this class resets it.
     */
    private boolean reqProcessedDuringMetaDataSync;
    
    private ResourceCache parallelProcessDegreeCache;
    /**
     * Lazily created in getRequestDispatcher without synchronization, so two threads racing on the
     * first call could each build a dispatcher.
     */
    private static AgentRequestDispatcher theRequestDispatcher = null;

    private final static String RES_PARALLEL_PROCESS_DEGREE = "ParallelProcessDegree";
    private final static String RES_POOL_CLASS_NAME = "JalvoDor.AgentSlavePool";

    /**
     * The routing entry class for the routing table.
     */
    private class RoutingEntry
    {
        /**
         * Key of this entry in routingTable; removeSlaveCoordinator relies on it to delete the
         * entry it found by class name.
         */
        String requestTag;
        String resourceClassName;
        AgentSlaveCoordinator agentSlaveCoordinator;
        
        public RoutingEntry(AgentSlaveCoordinator slaveCoord, String className, String tag)
        {
            agentSlaveCoordinator = slaveCoord;
            resourceClassName = className;
            requestTag = tag;
        }
    }
    
    /**
     * Creates a request dispatcher.
     */
    public AgentRequestDispatcher() throws AgentRequestDispatcherException
    {
        // Just in case we call getRequestDispatcher before one was created
        theRequestDispatcher = this;
        // The routing table must be complete before any dispatch or fan-out call, since both read
        // it without null checks.
        setupResourcesAndAgentSlaveCoordinators();
    }

    /**
     * Creates the resource cache and uses it to create all of the agent slave pools.
     * It then uses the agent slave pools to instantiate all the slave coordinators/
     * The routing table is then created based on all the slave coordinators.
     */
    private void setupResourcesAndAgentSlaveCoordinators()
        throws AgentRequestDispatcherException
    {
        try
        {
            // First, set up the resources and the resource cache
            ResourceInfo pds = AppEndConfig.getConfig().getParallelProcessDegreeResource();
            
            int degree = pds.resourceValue;
            int numPoolTypes = pds.resAllocInfo.length;
            // One pool type per allocation entry; the cache holds "degree" resources in total,
            // shared among those pools.
            parallelProcessDegreeCache = new ResourceCache(
                RES_PARALLEL_PROCESS_DEGREE, degree, numPoolTypes, RES_POOL_CLASS_NAME);
            // Keyed by resource tag, so two allocation entries with the same tag leave only the
            // later coordinator reachable.
            routingTable = new Hashtable(numPoolTypes);

            // Now create the agent slave pools (resource pools) and the slave coordinators
            for (int ii = 0; ii < numPoolTypes ; ++ii)
            {
                // Create the pool itself
                AgentSlavePool newPool = (AgentSlavePool)parallelProcessDegreeCache.
                    createResourcePool(
                        pds.resAllocInfo[ii].resourceClassName, 
                    	pds.resAllocInfo[ii].resourceTag,
                        pds.resAllocInfo[ii].resourceMinAllocValue,
                        1);
                
                // Enforcing the minimum must be the first rule
                if (!newPool.isMinCriteriaSatisified())
                {
                    // Only one resource is taken from other pools even if the pool is short by
                    // more than one; the minimum is checked just once here.
                    Scavengeable resource = parallelProcessDegreeCache.scavenge(newPool, 1);

                    if (resource != null)
                    {
                        // Attempt to add the resource
                        newPool.addResource(resource);
                    }
                    else
                    {
                        // Startup fails outright when no resource can be taken back for a pool
                        // below its minimum.
                        throw new AgentRequestDispatcherException(
                            CxContext.msgs.generateMsg(
                                17505, 
                                CxMsgFormat.XRD_ERROR, 
                                newPool.getPoolName()));
                    }
                }
                // Must follow pool creation: adaptToNewParallelProcessDegree below looks up each
                // coordinator by tag and throws if the entry is missing.
                addNewRoutingTableEntry(newPool);
            }
            
            // Apply the configured max/min connections to each slave pool.
            adaptToNewParallelProcessDegree(pds);
        }
        catch (ResourceCacheException ex)
        {
            // Cache errors are rewrapped so callers only see the dispatcher exception type.
            throw new AgentRequestDispatcherException(
                CxContext.msgs.generateMsg(
                    17506, 
                    CxMsgFormat.XRD_ERROR, 
                    ex.getMessage()));
        }        
    }
    
    /**
     * Adds a new entry into the routing table.
     *
     * @param pool  - the agent slave pool to use for the new entry.
     */
    private void addNewRoutingTableEntry(AgentSlavePool pool)
        throws AgentRequestDispatcherException
    {
        try
        {
	        // Now create the slave coordinator with the pool that was just created
	        AgentSlaveCoordinator newAgentSlaveCoord = new AgentSlaveCoordinator(pool);
	        // A pool whose tag is already present replaces the earlier entry; the old coordinator
	        // is not shut down here.
	        routingTable.put(pool.getResourceTag(), new RoutingEntry(
                newAgentSlaveCoord, 
                pool.getResourceClassName(), 
                pool.getResourceTag()));
        }
        catch (AgentSlaveCoordinatorException ex)
        {
            throw new AgentRequestDispatcherException(
                CxContext.msgs.generateMsg(
                    17507, 
                    CxMsgFormat.XRD_ERROR, 
                    ex.getMessage()));
        }        
    }

    /**
     * Creates and adds a new slave coordinator to the system/
     *
     * @param resourceTag - A resource tag name for the slave coordinator
     * @exception AgentRequestDispatcherException - when the slave coordinator cannot be created.
     */
    public void addSlaveCoordinator(String resourceTag)
        throws AgentRequestDispatcherException
    {
        // The cast assumes the cache returns an AgentSlavePool for this tag; a null pool would
        // fail inside addNewRoutingTableEntry.
        addNewRoutingTableEntry((AgentSlavePool)parallelProcessDegreeCache.getResourcePool(resourceTag));         
    }
    
    /**
     * Removes a slave coordinator from the system
     *
     * @param resourceClassName - the resource class name of the slave coordinator
     * @exception AgentRequestDispatcherException - when the slave coordinator does not exist.
     */
    public void removeSlaveCoordinator(String resourceClassName)
        throws AgentRequestDispatcherException
    {
        RoutingEntry routeToRemove = null;
        
        try
        {
            routeToRemove = getRoutingEntryForResourceClassName(resourceClassName);
            // Shutdown comes before removal, so a coordinator that fails to shut down keeps its
            // routing entry and stays dispatchable.
            routeToRemove.agentSlaveCoordinator.shutdown();
            routingTable.remove(routeToRemove.requestTag);
            routeToRemove = null;
        }
        catch (InvalidResourceClassException ex)
        {
            throw new AgentRequestDispatcherException(ex.getExceptionObject());
        }
        catch (AgentSlaveCoordinatorException ex)
        {
            throw new AgentRequestDispatcherException(ex.getExceptionObject());
        }
    }
    
    /**
     * The main request dispatcher function.
     */
    public int dispatch(
        StringBucket busObjBucket, 
		String verb,
		boolean agentAcceptsImageBlobs,	
        String requestTag,
        ReturnStatusDescriptor returnStatus)
        throws  InvalidRequestTagException, 
                AgentRequestDispatcherException,
                RequestNotProcessedException
    {
        // Throws InvalidRequestTagException before any processing when the tag has no route.
        AgentSlaveCoordinator slaveCoordinator = getAgentSlaveCoordinator(requestTag);
        try
        {
            // The returned status code comes directly from the coordinator.
            return slaveCoordinator.processRequest(busObjBucket, verb, 
                    agentAcceptsImageBlobs, returnStatus);
        }
        catch (AgentSlaveCoordinatorException ex)
        {
            throw new AgentRequestDispatcherException(ex.getExceptionObject());
        }
    }

    /**
     * Takes the request tag and using it, gets the appropriate agent slave coordinator.
     */
    public final AgentSlaveCoordinator getAgentSlaveCoordinator(String requestTag)
        throws InvalidRequestTagException
    {
        RoutingEntry entry = (RoutingEntry)routingTable.get(requestTag);
        if (entry == null)
        {
            throw new InvalidRequestTagException(
                    CxContext.msgs.generateMsg(
                        17508, 
                        CxMsgFormat.XRD_ERROR, 
                        requestTag));
        }
        return entry.agentSlaveCoordinator;
    }

    /**
     * Takes the resource className and gets the corresponding RoutingEntry from the
     * routingTable.  If no entry exists it throws an exception.
     */
    private final RoutingEntry getRoutingEntryForResourceClassName(String resourceClassName)
        throws InvalidResourceClassException
    {
        RoutingEntry routeToReturn = null;
        // Linear scan; when several entries share a class name, whichever Hashtable enumeration
        // yields first wins.
        for (Enumeration oo = routingTable.elements(); oo.hasMoreElements();)
        {
            routeToReturn = (RoutingEntry)oo.nextElement();
            if (resourceClassName.equals(routeToReturn.resourceClassName))
                return routeToReturn;
        }
        // The same message code as an unknown request tag, with the class name as its argument.
        throw new InvalidResourceClassException(
            CxContext.msgs.generateMsg(
                17508, CxMsgFormat.XRD_ERROR, resourceClassName));
    }
  
    /**
     * Returns the list of all active agent slave coordinators.
     *
     * @return AgentSlaveCoordinator[] - the array of active agent slave coordinators
     */
    public AgentSlaveCoordinator[] getAgentSlaveCoordinators()
    {
        // A snapshot, so callers can iterate it while entries are added or removed, though an
        // unsynchronized concurrent change to the table could mismatch the size and the element
        // count.
        AgentSlaveCoordinator[] linkedCoordinators = 
            new AgentSlaveCoordinator[routingTable.size()];
        RoutingEntry entry;
        int ii=0;
        for (Enumeration oo = routingTable.elements(); oo.hasMoreElements(); ++ii)
        {
            entry = (RoutingEntry)oo.nextElement();
            linkedCoordinators[ii] = entry.agentSlaveCoordinator;
        }
        return linkedCoordinators;
    }
    
    /**
     * Calls initDone on all the slave coordinators.
     *
     * @param requestTag  the ID of the request.
     * @exception AgentRequestDispatcherException
     */
    public void initDone(int requestTag)
        throws AgentRequestDispatcherException
    {
        // Operation codes 0 to 9 are matched in the switch of doOperationOnAllCoordinators; the
        // parameter order in each Vector must match what that case reads.
        Vector parameters = new Vector(1);
        parameters.addElement(new Integer(requestTag));
        doOperationOnAllCoordinators(0, parameters);
    }
    
    /**
     * Activates all the request dispatcher
     *
     * @exception AgentRequestDispatcherException
     */
    public void activate()
        throws AgentRequestDispatcherException
    {
        doOperationOnAllCoordinators(1);
    }

    /**
     * Deactivates the request dispatcher
     *
     * @exception AgentRequestDispatcherException
     */
    public void deactivate()
        throws AgentRequestDispatcherException
    {
        doOperationOnAllCoordinators(2);
    }
    
    /**
     * Suspends the request dispatcher
     *
     * @exception AgentRequestDispatcherException
     */
    public void suspend()
        throws AgentRequestDispatcherException
    {
        doOperationOnAllCoordinators(3);    
    }

    /**
     * Resumes the request dispatcher
     *
     * @exception AgentRequestDispatcherException
     */
    public void resume()
        throws AgentRequestDispatcherException
    {
        doOperationOnAllCoordinators(4);
    }

    /**
     * Shuts down the request dispatcher
     *
     * @exception AgentRequestDispatcherException
     */
    public void shutdown()
        throws AgentRequestDispatcherException
    {
        doOperationOnAllCoordinators(5);
    }
    
    /**
     * Passes on the updateConfig property command to all the coordinators.
     *
     * @param propName  the name of the property to update
     * @param newProp the new property value
     * @exception AgentRequestDispatcherException
     */
    public void updateConfigProp(String propName, CxProperty newProp)
        throws AgentRequestDispatcherException
    {
        Vector parameters = new Vector(2);
        parameters.addElement(propName);
        parameters.addElement(newProp);
        // Both overloads share operation 9; the switch tells them apart by whether the second
        // element is a String.
        doOperationOnAllCoordinators(9, parameters);
    }
    
    /**
     * Passes on the updateConfig property command to all the coordinators.
     *
     * @param propName  the name of the property to update
     * @param strNewVal the new property value as a string.
     * @exception AgentRequestDispatcherException
     */
    public void updateConfigProp(String propName, String strNewVal)
        throws AgentRequestDispatcherException
    {
        Vector parameters = new Vector(2);
        parameters.addElement(propName);
        parameters.addElement(strNewVal);
        doOperationOnAllCoordinators(9, parameters);
    }
    
    /**
     * Posts a new subscription across all connected agents.
     *
     * @param className  The business object to subscribe to.
     * @param objectKey  A business obect key if a specific object is wanted.
     * @param eventList  The list of events to subscribe to.
     * @exception AgentRequestDispatcherException
     */
    public void postNewSub(String className, String objectKey, int eventList)
        throws AgentRequestDispatcherException
    {
        Vector parameters = new Vector(3);
        parameters.addElement(className);
        parameters.addElement(objectKey);
        parameters.addElement(new Integer(eventList));
        doOperationOnAllCoordinators(6, parameters);
    }

    /**
     * Posts a new subscription update across all connected agents.
     *
     * @param className  The business object to subscribe to.
     * @param objectKey  A business obect key if a specific object is wanted.
     * @param ticketID   The ticket ID that is being updated.
     * @param eventList  The new list of events for the subscription.
     * @exception AgentRequestDispatcherException
     */
    public void postUpdateSub(String className, String objectKey, 
                            int ticketID, int eventList)
        throws AgentRequestDispatcherException
    {
        Vector parameters = new Vector(4);
        parameters.addElement(className);
        parameters.addElement(objectKey);
        parameters.addElement(new Integer(ticketID));
        parameters.addElement(new Integer(eventList));
        // The ticket ID must go third and the event list fourth, matching case 7.
        doOperationOnAllCoordinators(7, 
                parameters);
    }       

    /**
     * Cancels a subscription across all connected agents.
     *
     * @param className  The business object to subscribe to.
     * @param objectKey  A business obect key if a specific object is wanted.
     * @param listOfEventsToDelete   The events to remove from the subscription.
     * @exception AgentRequestDispatcherException
     */
    public void cancelSub(String className, String objectKey, String listOfEventsToDelete)
        throws AgentRequestDispatcherException
    {
        Vector parameters = new Vector(3);
        parameters.addElement(className);
        parameters.addElement(objectKey);
        parameters.addElement(listOfEventsToDelete);
        doOperationOnAllCoordinators(8, parameters);
    }
    
    /**
     * Performs an operation on all of the agent slave coordinators.
     *
     * @param operationConstant  The operation to perform on each coordinator
     * @exception AgentRequestDispatcherException if any attempted operation failed.
     */
    private void doOperationOnAllCoordinators(int operationConstant)
        throws AgentRequestDispatcherException
    {
        doOperationOnAllCoordinators(operationConstant, null);
    }

    /**
     * Performs an operation on all of the agent slave coordinators.
     * 
     * @param operationConstant  The operation to perform on each coordinator
     * @param parameters   the arguments passed on to the operation.
     * @exception AgentRequestDispatcherException if any attempted operation failed.
     */
    private void doOperationOnAllCoordinators(int operationConstant, Vector parameters)
        throws AgentRequestDispatcherException
    {
        // Works on a snapshot so that coordinators removed during the loop are still visited once.
        AgentSlaveCoordinator[] coordinatorArray = getAgentSlaveCoordinators();
        boolean operationFailed = false;
        
        AgentSlaveCoordinator currentAgentSlaveCoord = null;
        String stringCoordName = null;
        failedCoordinators = new Vector();
        String operationName = null;
        
        // A failure in one coordinator is logged and recorded, and the loop moves on; the
        // exception is only thrown after every coordinator has been tried.
        for (int ii=0, lenArr=coordinatorArray.length; ii < lenArr; ++ii)
        {
            try
            {            
                currentAgentSlaveCoord = coordinatorArray[ii];
                // Sampled before the operation runs, so this only shows usage at the start of each
                // fan-out.
                if (!reqProcessedDuringMetaDataSync &&
                        coordinatorArray[ii].getCurrentResourceUsage() >= 1)
                {
                    reqProcessedDuringMetaDataSync = true;
                }

                // An unknown code matches no case: nothing runs, and operationName stays null.
                switch (operationConstant)
                {
                    case 0: // init done
                        operationName = "initdone";
                        int requestID = ((Integer)parameters.elementAt(0)).intValue();
                        coordinatorArray[ii].initDone(requestID);
                        break;
                        
                    case 1: // activate
                        operationName = "activate";
                        coordinatorArray[ii].activate();
                        break;

                    case 2: // deactivate
                        operationName = "deactivate";
                        coordinatorArray[ii].deactivate();
                        break;
    
                    case 3: // suspend
                        operationName = "suspend";
                        coordinatorArray[ii].suspend();
                        break;
    
                    case 4: // resume
                        operationName = "resume";
                        coordinatorArray[ii].resume();
                        break;
    
                    case 5: // shutdown
                        operationName = "shutdown";
                        coordinatorArray[ii].shutdown();
                        break;
    
                    case 6: // post new subscription
                        operationName = "post new subscription";
                        String className = (String)parameters.elementAt(0); 
                        String objectKey = (String)parameters.elementAt(1);
                        int eventList = ((Integer)parameters.elementAt(2)).intValue();
                        coordinatorArray[ii].postNewSub(className, objectKey, eventList);
                        className = null;    
                        objectKey = null;
                        break;
    
                    case 7: // update subscription
                        operationName = "update subscription";
                        className = (String)parameters.elementAt(0); 
                        objectKey = (String)parameters.elementAt(1);
                        int ticketID = ((Integer)parameters.elementAt(2)).intValue();
                        eventList = ((Integer)parameters.elementAt(3)).intValue();
                        coordinatorArray[ii].postUpdateSub(className, objectKey, 
                                                           ticketID, eventList);
                        className = null;    
                        objectKey = null;
                        break;
    
                    case 8: // cancel subscription
                        operationName = "cancel subscription";
                        className = (String)parameters.elementAt(0); 
                        objectKey = (String)parameters.elementAt(1);
                        String eventsToDelete = (String)parameters.elementAt(2);
                        coordinatorArray[ii].cancelSub(className, objectKey, eventsToDelete);
                        className = null;    
                        objectKey = null;
                        eventsToDelete = null;
                        break;
    
                    case 9: // update config property
                        operationName = "update config. property";
                        String propName = (String)parameters.elementAt(0); 
                        // Any non-String value is cast to CxProperty; a different type would throw
                        // ClassCastException and escape the loop.
                        if (parameters.elementAt(1) instanceof String)
                        {
                            String strNewVal = (String)parameters.elementAt(1);
                            coordinatorArray[ii].updateConfigProp(
                                propName, strNewVal);
                            strNewVal = null;    
                        }
                        else
                        {
                            CxProperty propValue = (CxProperty)parameters.elementAt(1);
                            coordinatorArray[ii].updateConfigProp(
                                propName, propValue);
                            propValue = null;
                        }
                        propName = null;
                        break;
                } // end of switch
                
            } // end of try
            catch (AgentSlaveCoordinatorException ex)
            {
                operationFailed = true;
                stringCoordName = coordinatorArray[ii].getName();
                // Records the failing coordinator's name for getLastFailedCoordinators.
                failedCoordinators.add(stringCoordName);
                CxExceptionObject excepObj = CxContext.msgs.
                    generateMsg(17135, 
                                CxMsgFormat.XRD_WARNING, 
                                operationName,
                                currentAgentSlaveCoord.getName(),
                                ex.getFormattedMessage());
                
                agentBOM.logMsg(excepObj.getFormattedMsg(), 1);
                stringCoordName = null;
            }
        } // end of for

        // The summary message uses the operation name from the last coordinator attempted; it is
        // the same for all of them because the operation code is fixed.
        if (operationFailed)
        {
            throw new AgentRequestDispatcherException(
                CxContext.msgs.
                    generateMsg(
                        17134, 
                        CxMsgFormat.XRD_INFO, 
                        operationName));
        }
    }
    
    /**
     * Returns the last list of failed coordinators.
     * @return the elements from a vector of the last failed coordinators.
     */
    public Enumeration getLastFailedCoordinators()
    {
        // Empty if the last fan-out succeeded; before the first fan-out it is the empty Vector
        // from construction.
        return failedCoordinators.elements();
    }

    /**
     * Adapts to a new metadata parallel process degree by changing the
     * connections in the slave coordinators and the minimum and maximum
     * connections in the slave pools.
     * @param pds The new parallel process degree.
     */
    public void adaptToNewParallelProcessDegree(ResourceInfo pds)
        throws AgentRequestDispatcherException
    {
        try
        {
            
            AgentSlavePool agentSlavePool = null;
            AgentSlaveCoordinator slaveCoord = null;

            int numPoolTypes = pds.resAllocInfo.length;
            // Each tag must already be routed, otherwise InvalidRequestTagException stops the loop
            // and the pools already adjusted stay changed.
            for (int ii = 0; ii < numPoolTypes ; ++ii)
            {
                // Get the cached agent slave coordinator
                slaveCoord = getAgentSlaveCoordinator(
                                pds.resAllocInfo[ii].resourceTag);
                agentSlavePool = slaveCoord.getAgentSlavePool();
                            
                int currentMax = agentSlavePool.getMaxConnectionsInPool();
                int newMax = pds.resAllocInfo[ii].resourceMaxAllocValue;
                int currentMin = agentSlavePool.getMinConnectionsInPool();
                int newMin = pds.resAllocInfo[ii].resourceMinAllocValue;
   
                // Set the max connections
                if (currentMax < newMax)
                {
                    // Example: max 3 raised to 5 adds 2 resources before the new ceiling is
                    // recorded.
                    int numConnectionsRequired = newMax - currentMax;
                    for (int cc = 0; cc < numConnectionsRequired; ++cc)
                    {
                        slaveCoord.addNewResource();
                    }
                    agentSlavePool.setMaxConnectionsInPool(newMax);
                }
                else if (currentMax > newMax)
                {
                    // Example: max 5 lowered to 2 removes 3 resources first, so the recorded max
                    // never falls below what the pool holds.
                    int numConnectionsToRemove = currentMax - newMax;
                    for (int cc = 0; cc < numConnectionsToRemove; ++cc)
                    {
                        slaveCoord.removeResource();
                    }
                    agentSlavePool.setMaxConnectionsInPool(newMax);
                }
               
                // Set the min connections
                if (currentMin != newMin)
                {
                    // Only the limit changes; no connections are added or removed to meet the new
                    // minimum.
                    agentSlavePool.setMinConnectionsInPool(newMin);
                }
            }
        }
        catch (InvalidRequestTagException ex) 
        {
            throw new AgentRequestDispatcherException(ex.getExceptionObject());
        }
        catch (AgentSlaveCoordinatorException ex)
        {
            throw new AgentRequestDispatcherException(ex.getExceptionObject());
        }
    }

    /**
     * Checks all slave pools to ensure that there is a quorum of slaves connected.
     * Returns true if every pool has a quorum, otherwise returns false.
     */
    public boolean haveQuorumOfSlavesConnected()
    {
        // NOTE: Every pool is checked even if an earlier one returns false.
        boolean allPoolsActivated = true;

        AgentSlaveCoordinator[] slaveCoordArray = getAgentSlaveCoordinators();
        
        for (int ii = 0, lenArr = slaveCoordArray.length; ii < lenArr; ++ii)
        {
            // The non-short-circuit And-Equals lets all pools perform
            // their routines
            allPoolsActivated &= slaveCoordArray[ii].getAgentSlavePool().
                                                     haveQuorumOfSlavesConnected();
        }
        return allPoolsActivated;
    }
    
    public ResourceCache getResourceCache()
    {
        return parallelProcessDegreeCache;
    }

    public boolean wasRequestEverProcessedDuringMetaDataSync()
    {
        return reqProcessedDuringMetaDataSync;
    }
    
    public static AgentRequestDispatcher getRequestDispatcher()
    {
        // Kept as a fallback; normally the constructor has already set the instance.
        if (theRequestDispatcher == null)
        {
            try
            {
                theRequestDispatcher = new AgentRequestDispatcher();
            }
            catch (AgentRequestDispatcherException ex)
            {
                CxContext.log.logMsg(ex);
                // A dispatcher that cannot be built ends the process; callers never receive null
                // from this method.
                System.exit(-1);
            }
        }
        return theRequestDispatcher;
    }
}
