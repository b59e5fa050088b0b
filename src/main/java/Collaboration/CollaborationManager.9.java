/*
 * Connects a collaboration to the engine's domain state, work-in-progress queue, benchmark,
 * performance tracing and flow-control services. Auto-resume registers two domain state listeners
 * for an agent. Both listeners share one callback, which calls back into autoResume to resume the
 * collaboration group. Group activation waits on a shared lock object while a counter of group
 * members in recovery is above zero, and the decrement that brings the counter to zero wakes the
 * waiter. The subscription and business object lists are walked to push trace levels to
 * publishers, to collect endpoint names recursively through other collaborations, and to match a
 * delivered item to a port name. Long-lived mode comes from a system property or a template
 * attribute, and validateSetup checks it against every referenced connector before activation.
 */
package Collaboration;

import Connector.BusObjManager;
import PrineVel.BusObjConsumer;
import PrineVel.BusObjPublisher;
import PrineVel.BusObjSubscriber;
import PrineVel.BusinessObject;
import PrineVel.Configurable;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxVector;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.IQClient;
import PrineVel.Exceptions.BenchMarkInitFailedException;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.PerformanceServices.PerfMonitorException;
import PrineVel.Scheduling.SchedulerCallback;
import PrineVel.SubmissionClientInterface;
import PrineVel.SystemManagement.DomainMember;
import PrineVel.SystemManagement.DomainStateListener;
import PrineVel.SystemManagement.DomainStateListenerEvent;
import PrineVel.SystemManagement.GroupMonitor;
import PrineVel.SystemManagement.MonitorConstants;
import PrineVel.ThreadingServices.ThreadPoolMonitorConstants;
import PrineVel.WIPServices.WIPException;
import PrineVel.WIPServices.WIPQueue;
import PrineVel.WIPServices.WIPTran;
import FlowControl.FCSErrList;
import FlowControl.FCSException;
import FlowControl.FCSQueFactory;
import FlowControl.FCSStateListener;
import Server.Engine;
import Server.InterchangeObject;
import Server.RepositoryServices.ReposAttribute;
import Server.RepositoryServices.ReposBenchComponent;
import Server.RepositoryServices.ReposBenchMark;
import Server.RepositoryServices.ReposBusinessObjectReference;
import Server.RepositoryServices.ReposCollaboration;
import Server.RepositoryServices.ReposCollaborationTemplate;
import java.util.Enumeration;
import java.util.Hashtable;

public class CollaborationManager extends InterchangeObject implements BusObjConsumer, BusObjSubscriber,
        BusObjPublisher, SubmissionClientInterface, IQClient, SchedulerCallback, Runnable, MonitorConstants,
        ThreadPoolMonitorConstants, EventSequencingDestination, Configurable, FCSStateListener {
    /**
     * Repository definition of this collaboration; validateSetup walks its business object
     * references.
     */
    private ReposCollaboration reposCollab;
    private String collaborationName;
    /**
     * Domain identity whose status isInRecovery reads; it may be null, and then the collaboration
     * counts as not in recovery.
     */
    private DomainMember myIdentity;
    private String msgPrefix;
    /**
     * Work queue returned by getWipQ; unload removes its flow-control descriptor, so it must be
     * set before unload runs.
     */
    private WIPQueue wipQ;
    /**
     * Long-lived mode flag, set only by getLLBPSetting and read by validateSetup and isLLBP.
     */
    private boolean m_llbp = false;
    /**
     * Non-null exactly while auto-resume listeners are registered; the register method uses it as
     * its guard and unregister clears it.
     */
    private CollabAutoResumeCallback autoResumeCallback;
    private DomainStateListener agentActiveListener;
    private DomainStateListener agentPausedListener;
    private boolean configuredForInTransitPersistence;
    /**
     * Set together with benchComponentObj by checkForBenchProperty when a loaded benchmark has a
     * component for this collaboration, then handed to the benchmark thread.
     */
    private ReposBenchMark benchConfigObj;
    private ReposBenchComponent benchComponentObj;
    private CollaborationBenchmarkThread collabBenchmarkThread;
    /**
     * Entity type passed with the collaboration name when looking up its benchmark component.
     */
    private int reposEntityType;
    /**
     * Last level given to setPerfTraceLevel, stored before any publisher is updated, so it is kept
     * even when an update fails.
     */
    private int perfTraceLevel = 0;
    /**
     * Holds SubscriptionInfo elements, cast as such by every loop over it; busObjInfos holds
     * BusObjInfo elements.
     */
    private CxVector subscriptions;
    private CxVector busObjInfos;
    /**
     * Number of group members still recovering; every write is made under the monitor of
     * waitForRecoveringCollabsInGroup.
     */
    private int collabGroupElemsInRecovery = 0;
    /**
     * Its value table maps an endpoint name to that endpoint's own GroupMonitor.
     */
    GroupMonitor concurrentEventsMonitor;
    /**
     * Used only as a lock and wait object, so it must be non-null before any group recovery method
     * runs, or synchronized throws NullPointerException.
     */
    private byte[] waitForRecoveringCollabsInGroup;
    /**
     * Keys are connector names; in long-lived mode validateSetup fails activation if any business
     * object reference names one of them.
     */
    private Hashtable portPublishers = new Hashtable<>();

/*****************************************
 * Methods related to auto resuming logic
 *****************************************/
/**
    Register callbacks for the given agent's transitions to the active and paused states.
*/
	private synchronized void registerCallbackForAutoResume(String agentName)
	{
        // Returning here makes repeated calls harmless; only the first call after construction or
        // after an unregister builds listeners.
        if (autoResumeCallback != null) {  // already registered
            return ;
        }

        if (isCollaborationSystemTraceEnabled(1)) {
            printTrace("Collaboration " + this.getName()+
			   						": In registerCallbackForAutoResume" + ", Agent name: " + agentName );
        }

        BusObjManager conn = null;
        try

        {
            // If the connector lookup throws, the method returns with nothing registered, so a
            // later call can try again.
            conn = EngineGlobals.getEngine().getConnector(agentName);
        }
        catch(Exception e){return;}

        String connVersion = conn.getVersion().toString();

        // The callback is created before the listeners, and its non-null value is what the guard
        // above tests.
        autoResumeCallback = new CollabAutoResumeCallback(this);

        // The two events differ only in their last argument, one for each agent transition the
        // method watches, and both carry the connector version read above.
        DomainStateListenerEvent stateEvent1 =
                new DomainStateListenerEvent(agentName,connVersion,3, 4);
        agentActiveListener = new DomainStateListener(agentName, 3, autoResumeCallback, stateEvent1);

        DomainStateListenerEvent stateEvent2 =
                new DomainStateListenerEvent(agentName,connVersion,3, 8);
        agentPausedListener = new DomainStateListener(agentName, 3, autoResumeCallback, stateEvent2);

        CxContext.domainStateManager.addListener(agentActiveListener);
        CxContext.domainStateManager.addListener(agentPausedListener);

	}

/**
    Unregister callbacks which were registered for detecting transitions of the agent.
*/
    private synchronized void unregisterCallbackForAutoResume()
    {
        if (isCollaborationSystemTraceEnabled(1)) {
            printTrace("Collaboration " + this.getName()+
				   						  ": In unregisterCallbackForAutoResume" );
        }
        if(agentActiveListener!= null)
            CxContext.domainStateManager.removeListener(agentActiveListener);
        if(agentPausedListener!= null)
            CxContext.domainStateManager.removeListener(agentPausedListener);
        autoResumeCallback = null;
    }

    /**
     *	This will be invoked by the CollabAutoResumeCallback object
    */
    public void autoResume()
    {
        if (isCollaborationSystemTraceEnabled(1)) {
            printTrace("Collaboration " + this.getName()+
				   						  ": In autoResume" );
        }
        try
        {
            // A failed resume is logged as message 11134 and not rethrown, so the calling callback
            // carries on.
            CollaborationGroup.resumeCollabGroup(this);
        }
        catch(CollaborationActivationFailedException ae)
        {
            // log message
            String msg = ae.getMessage();
            CxContext.log.logMsg(1, msgPrefix,
                    CxContext.msgs.generateMsg(11134, 6, msg) );
        }
    }

/*****************************************
 * Methods related to collaboration groups
 *****************************************/
	public boolean	isACollabGroupHead() throws CollaborationGroupException
	{
		CxVector	groupElements = new CxVector();
		String groupName = null;
		// identifyHeadOfChain fills a scratch vector and returns the head's name; this
		// collaboration is the head only when that name equals its own.
		groupName = CollaborationGroup.identifyHeadOfChain(groupElements, this.getName());
		if(this.getName().equals(groupName))
			return true;
		else
			return false;
	}

/**************************************************************
 * Methods related to recovery and normal operation of groups
 **************************************************************/

	public void	incCollabGroupElemsInRecoveryCount()
	{
		synchronized(waitForRecoveringCollabsInGroup)
		{
			// Paired with decCollabGroupElemsInRecoveryCount; one increment is expected for each
			// recovering group member.
			collabGroupElemsInRecovery++ ;
		}
	}

	public void	decCollabGroupElemsInRecoveryCount()
	{
		synchronized(waitForRecoveringCollabsInGroup)
		{
			// The count never goes below zero. When it is already zero, a decrement still sends a
			// notification.
			if(collabGroupElemsInRecovery > 0)
				collabGroupElemsInRecovery-- ;
			// Example: with a count of 2, the first decrement leaves 1 and wakes nobody; the
			// second leaves 0 and wakes one thread waiting in activateCollabGroup.
			if(collabGroupElemsInRecovery == 0)
				waitForRecoveringCollabsInGroup.notify();
		}
	}

	public int	getCollabGroupElemsInRecoveryCount()
	{
		// Read without the lock, so the value can be stale by the time the caller uses it.
		return	collabGroupElemsInRecovery ;
	}

	public void activateCollabGroup() throws CollaborationActivationFailedException
	{
		// The lock is held through both the wait and the activation, so increments and decrements
		// block while the group is being activated; wait releases the lock while it sleeps.
		synchronized(waitForRecoveringCollabsInGroup)
		{
			if(collabGroupElemsInRecovery > 0)
			{
				// If some members of this group are recovering then
				// wait for them to finish recovery before activating
				// the group.
				try
				{
					// Waits at most once; a notification or an interrupt ends the wait, and
					// activation then goes ahead.
					waitForRecoveringCollabsInGroup.wait();
				}
				catch(InterruptedException ie)
				{}
			}
			try
			{
				CollaborationGroup.activateCollabGroup(this);
			}
			catch(CollaborationActivationFailedException ae)
			{
				// The failure is logged here and then rethrown to the caller.
				CxContext.log.logMsg(ae.getExceptionObject());
				throw ae;
			}
		}
	}
/************************************
    Methods related to the Benchmark configList property
************************************/

	public boolean	checkForBenchProperty() throws BenchMarkInitFailedException
	{
		ReposBenchMark 		tempBench = null;
		ReposBenchComponent tempBenchComp = null;
		Engine				engine = null;
		Enumeration			loadedBenchs = null;
		int					enabFlag = 1;
		
		try
		{
			// A missing engine becomes BenchMarkInitFailedException carrying the same exception
			// object.
			engine = EngineGlobals.getEngine();
			loadedBenchs = engine.getLoadedBenchmarks();
		}
		catch(CxEngineObjectNotFound engExc)
		{
			CxExceptionObject	cxExcepObj = engExc.getExceptionObject();
			throw new BenchMarkInitFailedException(cxExcepObj);
		}
		
		// Stops at the first loaded benchmark that has a component for this name and entity type.
		// The status is read on every pass, so after the break it belongs to the matching
		// benchmark.
		while(loadedBenchs.hasMoreElements())
		{	
			tempBench = (ReposBenchMark)(loadedBenchs.nextElement());
			tempBenchComp = tempBench.getComponent(this.getName(), reposEntityType);
			enabFlag = tempBench.getStatus();
			if(tempBenchComp != null)	break;
		}	
		
		// With no match, the method returns false and leaves the benchmark fields unchanged.
		if(tempBenchComp == null)	
			return false;
		
		this.benchConfigObj = tempBench;
		this.benchComponentObj = tempBenchComp;

		// Only status 0 spawns the thread and returns true; any other status returns false,
		// although the matched objects are still stored.
		if(enabFlag == 0)
		{
			spawnBenchmarkThread();
			return true;
		}
		else
			return false;
	}

	public void	spawnBenchmarkThread() throws BenchMarkInitFailedException
	{
		// Depends on checkForBenchProperty having set both benchmark fields; before that they are
		// null.
		collabBenchmarkThread = new CollaborationBenchmarkThread(this, benchConfigObj, benchComponentObj);
	}

	public String getParticipantName()
	{
		return this.getName();
	}

	public void updateInTransitWIPState(DeliveryItem item, WIPQueue wipQ)
	{
        try
        {
			// The status change runs in its own WIP transaction: begin, update the queue entry,
			// then commit.
			WIPTran wipUpdTran = new WIPTran();
			wipUpdTran.beginWIPTran();
			item.setWIPObjectStatus(7);
			item.setWIPObjectMessage("Service Call In Transit");
			wipUpdTran.update(wipQ, item);
			wipUpdTran.commitWIPTran();
			wipUpdTran = null;
        }
        catch(WIPException wipex)
        {
            // On failure, logs message 11058 with the item's name, verb, keys and the exception
            // text, then shuts the engine down immediately.
            String excMsg = wipex.getMessage();
		    CxContext.log.logMsg(1, msgPrefix,
                        			CxContext.msgs.generateMsg(11058,
                                			6,
                                            item.getContent().getName(),
                                            item.getContent().getVerb(),
											item.getContent().getPrintableKeys(),
											excMsg));
            Engine  engRef = EngineGlobals.getEngine();
            engRef.IshutdownImmediate();
        }

	}

	public boolean	isConfiguredForPersistentInTransitState()
	{
		return configuredForInTransitPersistence;
	}

	public void	setConfiguredForPersistentInTransitState(boolean flag)
	{
		configuredForInTransitPersistence = flag;
	}

	public void setPerfTraceLevel(int trcLvl) throws PerfMonitorException
	{
		// For each subscription that has a publisher, sets the level on its subscription item and
		// sends updateSubscription with mode 2; subscriptions without a publisher are skipped.
		Enumeration enumer = subscriptions.elements();
		SubscriptionInfo info = null;
		Object obj = null;
		perfTraceLevel = trcLvl;
		while(enumer.hasMoreElements()){
            info = (SubscriptionInfo)enumer.nextElement();
            try{
				if (info.publisherName != null) {
                	obj = getObject(info.publisherName);

					// The named object is cast to BusObjPublisher, so a subscription's publisher
					// must implement that interface.
					BusObjPublisher pubsub = (BusObjPublisher)obj;
					try{
						info.subscriptionItem.setPerfTraceLevel(trcLvl);
						pubsub.updateSubscription(info.subscriptionItem, 2);
					}catch(InterchangeExceptions cxObjExcp){
						String ermsg = CxContext.msgs.generateMsg(88, 6, cxObjExcp.toString());
						// The first lookup or update failure becomes PerfMonitorException with
						// message 88 and stops the loop. Publishers already handled keep the new
						// level, and later ones keep the old level.
						throw new PerfMonitorException(ermsg);
					}
				}
            }catch(CxEngineObjectNotFound cxengExcp){
				String ermsg = CxContext.msgs.generateMsg(88, 6, cxengExcp.toString());
				throw new PerfMonitorException(ermsg);
			}
		}
	}

	/**
	 * Adds names to listPubSub and returns the same vector. A collaboration is not added itself;
	 * the method recurses into it, so the list collects only non-collaboration endpoints. Names
	 * that fail lookup are skipped without notice.
	 */
	public CxVector getPubSubNames(CxVector listPubSub){
		Enumeration enumer = subscriptions.elements();
		SubscriptionInfo info = null;
		Object obj = null;
		BusObjInfo info2 = null;
		while(enumer.hasMoreElements()){
            info = (SubscriptionInfo)enumer.nextElement();
            try{
				if (info.publisherName == null) continue;
				obj = getObject(info.publisherName);

				if (obj instanceof CollaborationManager) {
					CollaborationManager collab = (CollaborationManager)obj;
					// Example: if this collaboration reads from collaboration C, and C and this
					// one both subscribe to connector A, then A appears once, because
					// checkDuplicate rejects the second add.
					listPubSub = collab.getPubSubNames(listPubSub);
				}else{
					if(!checkDuplicate(info.publisherName, listPubSub))
						listPubSub.addElement(info.publisherName);
				}
            }catch(CxEngineObjectNotFound cxengExcp){
			}
		}
		enumer = busObjInfos.elements();
		while(enumer.hasMoreElements()){
			info2 = (BusObjInfo)enumer.nextElement();
			if (info2.connectorName == null) continue;
			try{
				obj = getObject(info2.connectorName);
			}catch(InterchangeExceptions cxObjExcp){
				continue;
			}

			if (obj instanceof CollaborationManager) {
				CollaborationManager collab = (CollaborationManager)obj;
				listPubSub = collab.getPubSubNames(listPubSub);
			}else{
				if(!checkDuplicate(info2.connectorName, listPubSub))
					listPubSub.addElement(info2.connectorName);
			}
		}
		return listPubSub;
	}

	public int getPerfTraceLevel(){
		return perfTraceLevel;
	}

    /**
     * Linear scan with an exact, case-sensitive comparison. Every element must be a String and
     * name must be non-null; both callers skip null names.
     */
    private boolean checkDuplicate(String name, CxVector arrPubSubs){
        int size = arrPubSubs.size();
        for(int i=0; i<size; i++){
            int result = name.compareTo((String)arrPubSubs.elementAt(i));
            if (result == 0){
                return true;
            }
        }
        return false;
    }

   /**
     This function returns true if this collaboration is in recovery,
     false otherwise.
     @return boolean true when in recovery.
  */
    public boolean isInRecovery(){

        // Status 12 counts as recovery; any other status, or no identity, gives false.
        if (myIdentity != null && myIdentity.getStatus() == 12 )
            return true;
        else
            return false;
    }

    public WIPQueue getWipQ(){
        return this.wipQ;
    }

    public GroupMonitor getConcurrentEventsMonitor(String endpoint)
    {
        // Looks the endpoint up in the monitor's value table, so an unknown endpoint yields null.
        return (GroupMonitor)concurrentEventsMonitor.value.get(endpoint);
    }

	private void getLLBPSetting( ReposCollaborationTemplate collabTemplate ) {

       // A system property LLBP equal to "true", in any case, turns the mode on without reading
       // the template and without the log message below.
       if( "true".equalsIgnoreCase( System.getProperty( "LLBP", "false" ))){
            m_llbp = true;
            return;
       }

       try {
           ReposAttribute attr = collabTemplate.getProperty( "SystemProperties" )
                   .findAttribute( "LongLivedBusinessProcess" );

           // An absent attribute leaves m_llbp unchanged; so does a RepositoryException thrown by
           // the lookup.
           if( attr != null )
               m_llbp = "true".equalsIgnoreCase( attr.getAttributeValue());

           if( m_llbp) {
               //Collaboration is configured to run in Long lived mode
               CxContext.log.logMsg( 1, msgPrefix,
                                    CxContext.msgs.generateMsg( 38016,
                                                                 5, collaborationName ));
           }


        }
        catch( RepositoryException repExc ) {
            //Collaboration is not configured to run in long-lived mode
        }

    }

    public boolean isLLBP() {
        return m_llbp;
    }

    private void validateSetup()  throws CollaborationActivationFailedException
    {
        // Checks run only in long-lived mode set from the template; the system property override
        // skips them.
        if( ! m_llbp ) return;

        if( "true".equalsIgnoreCase( System.getProperty( "LLBP", "false" ))) return;

        BusObjManager conn = null;
        Engine eng = EngineGlobals.getEngine();
        ReposBusinessObjectReference busObjRef;
        Enumeration e = reposCollab.getAllBusinessObjects();

        // Each referenced connector name is checked in turn, and the first failing reference
        // throws. A port publisher fails with 12100, and a collaboration not in long-lived mode
        // fails with 12103.
        while (e.hasMoreElements()) {
                busObjRef = (ReposBusinessObjectReference)e.nextElement();
                String connName = busObjRef.getConnectorName();
                if(portPublishers.containsKey(connName)) {
                    throw new CollaborationActivationFailedException(
                    CxContext.msgs.generateMsg(12100, 6, getName()));
                }

                try {
                        Object obj = eng.getInterchangeObject(connName);
                        if( obj instanceof CollaborationManager ) {
                             CollaborationManager collab = (CollaborationManager)obj;
                            if( ! collab.isLLBP() )
                                    throw new CollaborationActivationFailedException(
                                    CxContext.msgs.generateMsg(12103, 6, getName()));
                        }
                        else if( obj instanceof BusObjManager ) {
                            conn = (BusObjManager)obj;
                            // A connector whose delivery transport type is not 4 fails with 12102.
                            // Objects that are neither a collaboration nor a connector pass.
                            if( conn.getDeliveryTransportType() != 4){
                                throw new CollaborationActivationFailedException(
                                CxContext.msgs.generateMsg(12102, 6, getName()));
                            }
                        }
                } catch (CxEngineObjectNotFound ece) {
                    // A name the engine cannot find fails with 11007, naming both the
                    // collaboration and the connector.
                    throw new CollaborationActivationFailedException(
                        CxContext.msgs.generateMsg(11007, 6, collaborationName, connName));
                }
        }
    }

    //start flow control methods

    public String getFCSResourceName()
    {
        // Example: a collaboration named OrderSync gets the resource name OrderSync_wipbuf.
        return collaborationName + "_wipbuf";
    }

    public void unload(){
        // Only a queue with a flow-control descriptor is touched. A removal failure is logged as
        // 46019 with the descriptor and message, and is not rethrown.
        if( wipQ.getFCSDescriptor() != null ) {
            try
            {
                FCSQueFactory.getQueFactory().removeFCSResource(wipQ.getFCSDescriptor());
            }
            catch( FCSException fcsEx)
            {
                String[] token = { wipQ.getFCSDescriptor().toString(), fcsEx.getMessage() };
                CxContext.log.logMsg( FCSErrList.GetEx.getErr(46019,token) );
            }
        }
    }

    public void flowControlstateChange(String FCSResourceName, String eventID, Object v){
        // Maps four event ids to log messages 11159 to 11162 at level 5, each naming the
        // collaboration. Any other id leaves msgId at -1, and nothing is logged.
        int msgId = -1;
        if (eventID == "BlkMode_Open"){
            msgId = 11159;
        }
        else if (eventID == "BlkMode_Close"){
            msgId = 11160;
        }
        else if (eventID == "NonBlkMode_Open"){
            msgId = 11161;
        }
        else if (eventID == "NonBlkMode_Saturated"){
            msgId = 11162;
        }
        if (msgId != -1){
            CxContext.log.logMsg(CxContext.msgs.generateMsg(msgId, 5, collaborationName));
        }
    }

    public String getPortName(DeliveryItem dlvitem){
        BusinessObject busObj = dlvitem.getContent();
        String source = dlvitem.getSource().getName();
        SubscriptionInfo subsInfo = null;
        try {
            // A lookup exception is printed and treated as no match, so the result is null.
            subsInfo = getSubscriptionInfo(source, busObj);
        } catch (BusObjSpecNameNotFoundException cxObjExcp) {
            subsInfo = null;
            cxObjExcp.printStackTrace();
        }
        // Returns the matching subscription's actualName, or null when none matches.
        return subsInfo == null ? null : subsInfo.actualName;

    }

    private SubscriptionInfo getSubscriptionInfo(String source, BusinessObject busObj) throws BusObjSpecNameNotFoundException{
        SubscriptionInfo subsInfo = null;
        Enumeration enumer = subscriptions.elements();
        String subBusObjType = busObj.getBaseType();
        String subVerb = busObj.getVerb();
        // Returns the first subscription, in list order, that fits. A null publisher, base type or
        // verb in a subscription matches anything, which works as a wildcard.
        while(enumer.hasMoreElements()){
            subsInfo = (SubscriptionInfo)enumer.nextElement();
            String busObjType = BusinessObject.getBaseType(subsInfo.busObjName);
            if( ! (subsInfo.publisherName == null || subsInfo.publisherName.equals(source)) ) continue;
            // Example: a subscription with no publisher, base type Customer and verb Create
            // matches an item from any source whose base type is Customer and whose verb is
            // Create.
            if( ! (busObjType == null || busObjType.equals(subBusObjType)) ) continue;
            if( ! (subsInfo.verb == null || subsInfo.verb.equals(subVerb)) ) continue;
            return subsInfo;
        }
        return null;
    }

    //end flow control methods

}
