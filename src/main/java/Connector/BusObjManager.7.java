package Connector;

import Collaboration.CollaborationManager;
import PrineVel.BenchMark.BenchParticipant;
import PrineVel.BusObjConsumer;
import PrineVel.BusObjPublisher;
import PrineVel.BusinessObject;
import PrineVel.Connectors.ConnStatus;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxExecutionContext;
import PrineVel.CxHashMap;
import PrineVel.CxProperty;
import PrineVel.CxVector;
import PrineVel.DeliveryItem;
import PrineVel.Dtp.DtpMapService;
import PrineVel.EngineGlobals;
import PrineVel.EngineInterface;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.IQClient;
import PrineVel.EventSequencing.InstanceQueue;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.InvalidMsgDriverHandleException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.SubmissionClientException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.ClientProxy;
import PrineVel.Messaging.CwConnectorSubInfo;
import PrineVel.Messaging.DataCommSession;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.Scheduling.ScheduleEvent;
import PrineVel.Scheduling.SchedulerCallback;
import PrineVel.SubmissionClientInterface;
import PrineVel.Subscription;
import PrineVel.SubscriptionItem;
import PrineVel.SystemManagement.MonitorConstants;
import PrineVel.WIPServices.WIPException;
import PrineVel.WIPServices.WIPObject;
import PrineVel.WIPServices.WIPQueue;
import PrineVel.WIPServices.WIPTran;
import FlowControl.FCSErrList;
import FlowControl.FCSException;
import FlowControl.FCSStateListener;

import Server.Engine;
import Server.MemoryServices.MemoryCheckThread;
import Server.RepositoryServices.ReposConnector;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Links one connector's agent with the collaborations. It handles subscription delivery,
 * synchronous consumes, WIP resubmission, scheduled start, pause, resume and terminate, and agent
 * pause ownership.
 */
public class BusObjManager implements BusObjConsumer, BusObjPublisher, AgentProxyConsumer, SubmissionClientInterface,
        IQClient, Controller, SchedulerCallback, MonitorConstants, EventSequencingDestination, BenchParticipant, FCSStateListener
{
	// Variables
	private String connectorName;
	private BOMDomainState bomDomainState;
	protected ClientProxy agentProxy;
	private MsgDrvInterface theMsgDrv;
	private ControllerEndConfig connEndConfig;
	private Hashtable subscriptionList;
	private Hashtable pendList;
	private CxExecutionContext defaultCtx;
	private Hashtable deltaSupport;
	private InstanceQueue instanceQueue;
	private boolean autoRestartAgent = true;
	private boolean testCollabConfigured = false;
	private ConfigureTestCollab newTestCollab = null;
	private Object waitUntilConnectedSemaphore = new Object();
	/**
	 * new Integer always creates a distinct object, so this lock is not shared with any cached or
	 * autoboxed Integer.
	 */
	public Integer memoryCheckSemaphore = new Integer(0);

    private boolean connectedToAgent = false;

   // List for the WIPQueues that are resubmitted. 
   CxVector m_ResubmittedWIPQueues = new CxVector();


	static public final String AGENT_PAUSE_OWNER_SCHED = new String("Scheduler");
	private HashMap  m_AgentPauseOwners = new HashMap();

	private String SERVER_START_TIME = null;
	

	/**
	 * Resubmits an event into the WIP queues.
	 */
	public void resubmitEvent(WIPObject wipObj, int originalStatus) throws SubmissionClientException
	{
		WIPTran tran = null;
		try
		{
               // When the trace level of this connector's "ConnectorController" trace object is
               // 6664 or higher, the resubmission fails on purpose and runs the whole failure path
               // below.
               if(CxContext.trace.getMyTraceObject(connectorName, "ConnectorController").getLevel() >= 6664)
               {
                   throw new InterchangeExceptions("Testing for connector failure 6664");
               }

               // The state reference count is reset before the object is delivered again.
               wipObj.getWIPKey().setStateRefCount(0);

               // Move the WIPObject status out of its failed state
               switch( originalStatus )
               {
               case 2 :
                  wipObj.setWIPObjectStatus(3);
                  break;
               case 4 :
                  wipObj.setWIPObjectStatus(5);
                  break;
               case 6 :
                  wipObj.setWIPObjectStatus(8);
                  break;
               case 9 :
                  wipObj.setWIPObjectStatus(10);
                  break;
               default :
                	CxExceptionObject e = CxContext.msgs.generateMsg(11059,8,Integer.toString(originalStatus),getName());
                	throw new SubmissionClientException(e);
               } // end of switch statement

               // begin WIP transaction
		         tran = new WIPTran();
		         tran.beginWIPTran();

               // update in WIPQ
               tran.update(null, wipObj);
               tran.commitWIPTran();
               tran = null;

               // set wipobj flag to indicate connector recovery
               wipObj.getWIPKey().setReSubmitted();

			   // resubmit this event using the same method
			   // as subscription delivery.
			   deliverSubscription(null, (BusinessObject) wipObj.getWIPObject(), (DeliveryItem) wipObj, null, true);
		}
		catch (InterchangeExceptions ex)
		{
              // Failure path: clear the resubmitted flag, release every queue checkResubmitAllowed
              // recorded, put back the original status and save that in a separate WIP
              // transaction. A failure of that save is only logged, so the original exception is
              // still the one rethrown.
              wipObj.getWIPKey().resetReSubmitted();

              // release the queues that were taken for the resubmission
              Iterator iterator = m_ResubmittedWIPQueues.iterator(); 
              while(iterator.hasNext() == true)
              {
                  try
                  {
                      ((WIPQueue)iterator.next()).release(1, wipObj);
                  }
                  catch (FCSException e)
                  {
                      CxContext.log.logMsg(FCSErrList.GetEx.getErr(
                          46022,
                          new String[] { getName(), e.getMessage() } ));
                  }
              } // end of while

			wipObj.setWIPObjectStatus(originalStatus);
			CxContext.log.logMsg(ex.getExceptionObject());
			// An FCSException leaves the stored WIP message unchanged; other errors replace it
			// with their own text.
			if (!(ex instanceof FCSException)) {
				wipObj.setWIPObjectMessage(ex.getMessage());
			}

			try
			{
				// begin WIP transaction, or finish the one still open
				if (tran == null)
				{
					tran = new WIPTran();
					tran.beginWIPTran();
				}

				// update in WIPQ
				tran.update(null, wipObj);
				tran.commitWIPTran();
				tran = null;
			}
			catch (WIPException wipEx)
			{
				CxContext.log.logMsg(wipEx.getExceptionObject());
			}

			throw new SubmissionClientException(ex.getExceptionObject());
		}
        finally {
           // m_ResubmittedWIPQueues belongs to a single resubmission, so it is emptied on every
           // exit, success or failure.
           m_ResubmittedWIPQueues.clear();
        }
	}


   /**
    * Check if the state of WIPObject can be changed from FAILED to PROCESSING.
    *
    * @param wipObj WIPObject to be tested
    * @param cbList callback queues that should be isAvailable to accept in PROCESSING state
    */
   private void checkResubmitAllowed(WIPObject wipObj, CxHashMap cbList)
      throws FCSException
   {
      // Stops at the first queue that refuses the object. Queues checked before it are already in
      // m_ResubmittedWIPQueues, so resubmitEvent's failure path releases them.
      for (Iterator it = cbList.values().iterator(); it.hasNext(); ) {
         WIPQueue wipQueue = (WIPQueue)it.next();

         // check if the object can be submitted to the callback queue
         if (wipQueue.isAvailable(wipObj) == false) {
            CxExceptionObject msg = CxContext.msgs.generateMsg(46018, 8, wipQueue.getName());
            throw new FCSException(msg);
         } else {
            m_ResubmittedWIPQueues.add(wipQueue);
         }
      }
   }


	public String getName()
	{
		return connectorName;
	}

	private Subscription getSubscriptionList(String name)
	{
		Object retObj = subscriptionList.get(name);
		if (retObj != null)
		{
			return (Subscription)retObj;
		}
		else
		{
			return null;
		}
	}
	
	private void addSubscriptionList(String name, Subscription subscription)
	{
		// A null subscription is not stored, so a later lookup of that name returns null.
		if (subscription == null)
		{
			return;
		}
		subscriptionList.put(name, subscription);
	}

	private void removeSubscriptionList (String name)
	{
		Object retObj = subscriptionList.get(name);
		if (retObj == null)
		{
			return;
		}
		subscriptionList.remove(name);
	}

	private DeliveryItem getPendList(String cookie)
	{
		Object retObj = pendList.get(cookie);
		if (retObj != null)
		{
			return (DeliveryItem) retObj;
		}
		else
		{
			return null;
		}
	}

	private String addPendList(String cookie, DeliveryItem item)
	{
		if (connEndConfig.isTraceEnabled())
		{
			trace("addPendList Cookie: " + cookie);
		}
		// A null item stores nothing, and the cookie comes back unchanged.
		if (item == null)
		{
			return cookie;
		}

		// The key is the cookie plus SERVER_START_TIME, with 'A' appended until it is unique. For
		// example, "c1" and "T" give "c1T", then "c1TA", then "c1TAA". While SERVER_START_TIME is
		// null, StringBuffer appends the text "null". Callers must use the returned key, not the
		// cookie they passed in.
		StringBuffer cookieBuf = new StringBuffer(cookie);
		synchronized (pendList)
		{
			cookieBuf.append(SERVER_START_TIME);
			cookie = cookieBuf.toString();
			
			while (pendList.containsKey(cookie))
			{
				cookieBuf.append('A');
				cookie = cookieBuf.toString();
			}

			pendList.put(cookie, item);

			cookieBuf = null;
		}

		if (connEndConfig.isTraceEnabled())
		{
			trace("addPendList Cookie: " + cookie);
		}
		return cookie;
	}

	private void removePendList(String cookie)
	{
		if (connEndConfig.isTraceEnabled())
		{
			trace("removePendList Cookie: " + cookie);
		}
		Object retObj = pendList.get(cookie);
		if (retObj == null)
		{
			return;
		}
		pendList.remove(cookie);
	}

	public String getDeltaSupport(String boName)
	{
		// A null name returns null, and a name with no stored flag returns "false".
		String DeltaSupportFlag = "false";
		if (boName == null)
		{
			return null;
		}

		// check if it is in hashtable first
		String value = (String) deltaSupport.get(boName);
		if (value != null)
		{
			return value;
		}
		
		return DeltaSupportFlag;
	}

	public MsgDrvInterface getMsgDrv() throws InvalidMsgDriverHandleException
	{
		// Throws when no message driver is set, while getSessionHdl returns null in the same case.
		if (theMsgDrv == null)
		{
			throw new InvalidMsgDriverHandleException(CxContext.msgs.generateMsg(14110,6));
		}
		return theMsgDrv;
	}

	
	public void logMsg(String msg)
	{
		// Severity -1 is used when none is given.
		logMsg(msg, -1);
	}
	
	public void logMsg(String msg, int severity)
	{
		logMsg(new CxExceptionObject(null,0,severity,msg));
	}
	
	public void logMsg( CxExceptionObject eObj )
	{
		CxContext.log.logMsg(2, connectorName, eObj);
	}

	public void logAgentMsg(String message)
	{
		CxContext.log.logMsg(3, connectorName,message,false);					
	}		
	
	public void logAgentMsgWithSeverity(String message, int severity)
	{
		CxExceptionObject e = new CxExceptionObject(null,0,severity,message);
		CxContext.log.logMsg(3, connectorName, e, false, false);
	}

	public String getConfigProp(String propName)
	{
		String value = null;
		try
		{
		// Returns null when the repository lookup throws RepositoryException.
		value = new ReposConnector(connectorName).retrieve(connectorName).getProperty("AppEndConfInfo")
				.findAttribute(propName).getAttributeValue();
		}
		catch (RepositoryException e)
		{
			if (connEndConfig.isTraceEnabled())
			{
				trace("Couldn't find attribute for connector " + connectorName + " attribute " + propName);
			}
		}
		return value;
	}
		
	/**
	 * This method retrieves the TestCollab from ConfigureTestCollab
	 */
	TestCollabInterface getTestCollab()
	{
		return ConfigureTestCollab.getTestCollab();
	}

	public InstanceQueue getInstanceQueue()
	{
		return instanceQueue;
	}

   /**
   *
   * @param	currentTime the Time at which the callback occurred.
   * @param	action the scheduled event that occurred.   
   */
	public void schedulerCallback(Date currentTime, ScheduleEvent action)
	{
		switch(action.getAction())
		{
			case 0:
			{
				if (connEndConfig.isTraceEnabled())
				{
					trace("Scheduled Start of " + connectorName + ", time is " + currentTime.toString() + ", event=" +  action.toString());
				}

				// Lock order is memoryCheckSemaphore, then m_AgentPauseOwners. The pause cases
				// take them one after the other, never the other way round nested, which keeps the
				// two paths from deadlocking.
				synchronized(memoryCheckSemaphore)
				{
					if (!isConnectorStateLocked())
					{
						synchronized(m_AgentPauseOwners)
						{
							/* scheduler only activates the agent if nobody else is holding 
							 * on to a pause on the agent.
							 */
							remAgentPauseOwner(AGENT_PAUSE_OWNER_SCHED );
							if (canResumeAgent())
							{
								activate();
							}
							else
							{
								// contention exists debug message
								CxExceptionObject errorObject = CxContext.msgs.generateMsg(14325, 5, connectorName, 
								AGENT_PAUSE_OWNER_SCHED, toStringAgentPauseOwners());
								CxContext.log.logMsg(errorObject);
							}
						}
					}
					else
					{
						synchronized(m_AgentPauseOwners)
						{
							/* Always remove the pause if one had been imposed */
							remAgentPauseOwner(AGENT_PAUSE_OWNER_SCHED);
						}

						MemoryCheckThread.addConnectorToActivelist(getName());
						CxExceptionObject errorObject = CxContext.msgs.generateMsg(1664, 5, "START");
						logMsg( errorObject );
					}
				}
			}
			break;
			
			case 1:
			{
				if (connEndConfig.isTraceEnabled())
				{
					trace("Scheduled Pause of " + connectorName + ", time is " + currentTime.toString() + ", event=" +  action.toString());
				}
				synchronized(m_AgentPauseOwners)
				{
					/* always pause the agent */
					deactivate();
					addAgentPauseOwner(AGENT_PAUSE_OWNER_SCHED);
				}

				synchronized(memoryCheckSemaphore)
				{ 
					// With the state locked, the connector is deactivated again and taken off the
					// memory check active list.
					if(isConnectorStateLocked())
					{
						deactivate();
						MemoryCheckThread.removeConnectorFromActivelist(getName());
					}
				}
			}
			break;
		
			case 2:
			{
				if (connEndConfig.isTraceEnabled())
				{
					trace("Scheduled Pause of " + connectorName + ", time is " + currentTime.toString() + ", event=" +  action.toString());
				}
				synchronized(m_AgentPauseOwners)
				{
					/* always pause the agent */
					suspend();
					addAgentPauseOwner(AGENT_PAUSE_OWNER_SCHED);
				}

				synchronized(memoryCheckSemaphore)
				{ 
					if(isConnectorStateLocked())
					{
						MemoryCheckThread.removeConnectorFromActivelist(getName());
					}
				}
			}
			break;

			case 3:
			{
				if (connEndConfig.isTraceEnabled())
				{
					trace("Scheduled Resume of " + connectorName + ", time is " + currentTime.toString() + ", event=" +  action.toString());
				}

				synchronized(memoryCheckSemaphore)
				{
					if (!isConnectorStateLocked())
					{
						synchronized(m_AgentPauseOwners)
						{

							/* the agent is only resumed if nobody else is holding on to a pause on it. */  
							remAgentPauseOwner(AGENT_PAUSE_OWNER_SCHED);
							boolean canResume = canResumeAgent();
							// resume is always called. canResume tells it whether other pause
							// owners still block the agent.
							resume(null, canResume);
							if (!canResume)
							{
								// contention exists debug message
								CxExceptionObject errorObject = CxContext.msgs.generateMsg(14325, 5, connectorName, 
								AGENT_PAUSE_OWNER_SCHED, toStringAgentPauseOwners());
								CxContext.log.logMsg(errorObject);
							}
						}
					}
					else
					{
						synchronized(m_AgentPauseOwners)
						{
							/* Always remove the pause if one had been imposed */
							remAgentPauseOwner(AGENT_PAUSE_OWNER_SCHED );
						}

						MemoryCheckThread.addConnectorToActivelist(getName());
						CxExceptionObject errorObject = CxContext.msgs.generateMsg(1664, 5, "RESUME");
						logMsg( errorObject );
					}
				}
			}
			break;

			case 4:
			{
				if (connEndConfig.isTraceEnabled())
				{
					trace("Scheduled Terminate of " + connectorName + ", time is " + currentTime.toString() + ", event=" +  action.toString());
				}
				Engine engine = EngineGlobals.getEngine();
				try
				{
					// Unload failures are ignored, so a terminate event that fails leaves no log
					// entry.
					engine.unloadConnector(this);
				}
				catch (InterchangeExceptions ie)
				{
				}
			}
			break;
		
			default:
			{
				logMsg( CxContext.msgs.generateMsg(14209, 9) );
			}
		}
	}
	
   /**
   * Delivers the item synchronously to the given collaboration, mapping it when needed.
   */
	public void consumeSync(String collName, DeliveryItem item, ReturnStatusDescriptor stat)
	{
		String destBOName = null;
		
		if (connEndConfig.isTraceEnabled())
		{
			trace("BusObjManager consumeSync()");
		}

		boolean needsMapping = true;

		BusinessObject bo = item.getContent();

		bo.updateFlowExecContext(getName(), "Connector", "Subscription_Delivery");

      Subscription subList = getSubscription(item.getContent().getName());

      // Mapping is skipped only when a subscription for this BO name lists collName as a
      // subscriber. Otherwise the object is mapped before delivery and mapped back afterwards.
      if(((subList != null) && (subList.subscriptionCount() > 0)))
      {
			// Subscription List Exists.  Does it contain collName?
			Enumeration elem = subList.getSubscriptionItemList();

			while (elem.hasMoreElements())
			{
				SubscriptionItem subItem = (SubscriptionItem) elem.nextElement();
				if (collName.equals(subItem.getSubscriber().getName()))
				{
					// found it, no mapping is necessary
					needsMapping = false;
					break;
				}
			}
      }


		try
		{
			if (needsMapping)
			{
				if (connEndConfig.isTraceEnabled())
				{
					trace("BusObjManager consumeSync() : Mapping before SUBSCRIPTION_DELIVERY");
				}
				// Map the BO by sending in Map Direction
            // to the DtpMapService
				item.setContent(mapBO(item, bo, null, "SUBSCRIPTION_DELIVERY"));
			}
		}
		catch (Throwable t)
		{
			// If the first mapping fails, setContent was not reached, so the item still holds the
			// unmapped object.
			CxContext.finishTimeStamping(this.getName(), "MappingServiceTimeonsubscriptiondelivery", true, 1);
			destBOName = DtpMapService.getDestBOName(item.getContent().getName(), defaultCtx);
			if ( destBOName == null )
			{
				destBOName = "Unknown Object";
			}
			logMsg(CxContext.msgs.generateMsg(14021, 6, item.getContent().getName(), destBOName));
			stat.setStatus(-1);
			stat.setErrorString(t.toString());
			return;
		}

		// send consume to collaboration
		if (connEndConfig.isTraceEnabled())
		{
			trace("BusObjManager consumeSync(): calling SendConsumeCollab");
		}
		sendConsumeToCollab(collName, item, stat);
		if (connEndConfig.isTraceEnabled())
		{
			trace("Collaboration Returning BO : " + item.getContent().dump());
		}

		// Any negative status counts as failure. The caller gets back the object as it was before
		// mapping.
		if (stat.getStatus() <= -1)
		{
			item.setContent(bo);
			bo = null;
			return;
		}

		try
		{
			if (needsMapping)
			{
				if (connEndConfig.isTraceEnabled())
				{
					trace("BusObjManager consumeSync() mapping ACCESS_RETURN_REQUEST");
				}
				item.setContent(mapBO(item, item.getContent(), null, "ACCESS_RETURN_REQUEST"));
				bo = null;
			}
		}
		catch (Throwable t)
		{
			destBOName = DtpMapService.getDestBOName(item.getContent().getName(), defaultCtx);
			if ( destBOName == null )
			{
				destBOName = "Unknown Object";
			}
			logMsg(CxContext.msgs.generateMsg(14021, 6, item.getContent().getName(), destBOName));
			// If the return mapping fails, the original object is restored and the status is set
			// to -1.
			item.setContent(bo);
			bo = null;
			stat.setStatus(-1);
			stat.setErrorString(t.toString());
			return;
		}

      // Success is reported only after both the collaboration call and any return mapping succeed.
      stat.setStatus(0);
      stat.setErrorString("Consume Sync Succeeded");
	}

	/**
	 * This method sends the item to be consumed to the consumeSync method 
	 * of the collaboration specified.
	 *
	 * @param collName	Instance of the collaboration the BO has been routed to.
	 * @param item		DeliveryItem to give to the Collaboration
	 * @param stat		ReturnStatusDescriptor to return the status within.
	 */
	private void sendConsumeToCollab(String collName, DeliveryItem item, ReturnStatusDescriptor stat)
	{
		CollaborationManager coll;

		if (connEndConfig.isTraceEnabled())
		{
			trace("BusObjManager sendConsumeToCollab()");
		}

		// Check for the presence of the Cx_TestCollaboration
		if (this.testCollabConfigured && collName.equals("Cx_TestCollaboration"))
		{
			// Fire this to the TestCollaboration interface
			newTestCollab.sendConsumeToTestCollab(item, stat);
		}
		else
		{
			coll = null;

			EngineInterface engine = EngineGlobals.getEngine();
			try
			{
				coll = engine.getCollaboration(collName);
			}
			catch (CxEngineObjectNotFound e)
			{
				stat.setStatus(-1);
				stat.setErrorString(e.toString());
				return;
			}
			try
			{
				// Status and error text are copied from the item after the collaboration has
				// processed it.
				item.setSource(this); //Collaboration needs this for tracking purposes.
				coll.ConsumeSync(item);
				stat.setStatus(item.getStatus());
				stat.setErrorString(item.getExceptionMsg());
			}
			catch (InterchangeExceptions e)
			{
				stat.setStatus(-1);
				stat.setErrorString(e.toString());
				return;
			}
		}
	}

   /**
   * @return Array of Collaboration names
   */
	public String[] getCollabNames()
	{
		Enumeration collNames = null;
		EngineInterface engine = EngineGlobals.getEngine();

		collNames = engine.getCollaborations();
		CxVector collabs = new CxVector();

		// Build a cxvector of the collaboration names
		while (collNames.hasMoreElements())
		{
			collabs.addElement((String) collNames.nextElement());
		}
		String[] disCollabs;

		// The test collaboration name is always listed last, after the engine's collaborations.
		if (this.testCollabConfigured)
		{
			collabs.addElement("Cx_TestCollaboration");
		}
		disCollabs = new String[collabs.size()];// create the string array
		for (int i = 0; i < disCollabs.length; i++)
		{
			disCollabs[i] = (String) collabs.elementAt(i);
		}

		return disCollabs;
	}

	/**
	 * Updates the property on the Agent side
	 * @param propName	Name of the property
	 */
	public void updateAgentConfigProp(String propName, String propValue)
	{
		// DeliveryTransport is never forwarded to the agent. Transport errors are ignored, so a
		// failed update goes unreported.
		if (propName.equalsIgnoreCase("DeliveryTransport"))
		{
			return;
		}
		try
		{
			agentProxy.updateAgentConfigProp(propName, propValue);
		}
		catch (TransportException e)
		{
		}
	}

   /**
   * Updates the property on the Agent side
   * @param propName	Name of the property
   * @param propValue	Value of the property
   */
	public void updateAgentConfigProp(String propName,  CxProperty propValue)
	{
		if (propName.equalsIgnoreCase("DeliveryTransport"))
		{
			return;
		}
		try{
			agentProxy.updateAgentConfigProp(propName, propValue);
		}
		catch (TransportException e){
		}
	}

	/**
	 * Sets the configuration for the controller
	 * @param conf
	 */
	public void setControllerEndConfig(ControllerEndConfig conf)
	{
		connEndConfig = conf;
	}

	/**
	 * Gets the Controller configuration
	 * @return the controller configuration
	 */
	public ControllerEndConfig getControllerEndConfig()
	{
		return connEndConfig;
	}

	
	public DataCommSession getSessionHdl()
	{
	   if (theMsgDrv != null)
	   {
	      return theMsgDrv.getSessionHdl();
	   }
	   else
	   {
	      return null;
	   }
	}

	/**
	 * This method returns the status of the controller
	 * @return	ConnStatus instance representing the status of the controller
	 */
	public ConnStatus getStatus()
	{
		return bomDomainState.getStatusOfController();
	}
	

	
	public ConnStatus getAgentStatus()
	{
		return bomDomainState.getStatusOfAgent();
	}
	

	/**
	 * This method indicates whether the Connector is connected to the Agent
	 * @return	boolean
	 */
	public boolean getConnectedToAgent()
	{
		// Read while holding waitUntilConnectedSemaphore, so the value set by a thread holding
		// that lock is seen.
		synchronized(waitUntilConnectedSemaphore)
      {
           return connectedToAgent;
      }
	}

	/**
	 * This method indicates whether the Agent is configured to restart if
	 * the Agent fails.
	 * @return	boolean
	 */
	public boolean getAutoRestartAgent()
	{
		return autoRestartAgent;
	}

	/**
	 * This method sets the flag that indicates whether the Agent is
	 * configured to restart if anything goes wrong with it.
	 * @param restart
	 */
	public void setAutoRestartAgent(boolean restart)
	{
		autoRestartAgent = restart;
	}
	
	public void setDomainState(int state, CxExceptionObject eobj, CxExceptionObject extRef)
   {
	   bomDomainState.setDomainState(state,eobj,extRef);
   }
	
	private void setDomainState(int domainState, int controllerDomainState, int connectorDomainState, CxVector exceptions)
   {
   bomDomainState.setDomainState(domainState,controllerDomainState,connectorDomainState,exceptions);
   }
	
	private void setAgentDomainState(int domainState, int AgentDomainState, int connectorDomainState, CxVector exceptions)
   {
   bomDomainState.setAgentDomainState(domainState,AgentDomainState,connectorDomainState,exceptions);
   }
	
	private void setAppDomainState(int domainState, int ApplicationDomainState, int connectorDomainState, CxVector exceptions)
   {
   bomDomainState.setAppDomainState(domainState,ApplicationDomainState,connectorDomainState,exceptions);
   }

	public CwConnectorSubInfo[] getConnectorSubInfo()
	{
		CxVector tmpListSubItems = new CxVector();
		for (Enumeration cxSubEnum = getAllSubscriptions(); cxSubEnum.hasMoreElements();)
		{
			Subscription cxSub = (Subscription) cxSubEnum.nextElement();
			// When the application end supports the subject, each subscription item gives one
			// entry with its own name and verb. Otherwise each item gives one entry per source BO
			// name from the map service, with the item's verb. For example, 2 items and 3 source
			// names give 6 entries.
			if (cxSub.getAppEndSupports())
			{
				for (Enumeration subItems = cxSub.getSubscriptionItemList(); subItems.hasMoreElements();)
				{
					SubscriptionItem subItem = (SubscriptionItem) subItems.nextElement();
					CwConnectorSubInfo connSubInfo = new CwConnectorSubInfo();
					connSubInfo.boName = subItem.getSubjectName();
					connSubInfo.verb = subItem.getSubjectVerb();
					tmpListSubItems.addElement(connSubInfo);
				}
			}
			else
			{
				Enumeration subItems = cxSub.getSubscriptionItemList();
				String[] busObjs = DtpMapService.getSrcBONames(cxSub.getSubjectName(), defaultCtx);
				while (subItems.hasMoreElements())
				{
					SubscriptionItem subItem = (SubscriptionItem) subItems.nextElement();
					if (busObjs != null && busObjs.length != 0)
					{
						for (int i = 0, length = busObjs.length; i < length; i++)
						{
							CwConnectorSubInfo connSubInfo = new CwConnectorSubInfo();
							connSubInfo.boName = busObjs[i];
							connSubInfo.verb = subItem.getSubjectVerb();
							tmpListSubItems.addElement(connSubInfo);
						}
					}
					else
					{
						// No source names: message 14013 is logged and the item adds no entry.
						logMsg(CxContext.msgs.generateMsg(14013, 6, subItem.getSubjectName(), subItem.getSubscriber().getName(), null, null));
					}
				}
			}
		}
		int size = tmpListSubItems.size();
		CwConnectorSubInfo[] infos = new CwConnectorSubInfo[size];
		System.arraycopy(tmpListSubItems.toArray(), 0, infos, 0, size);
		return infos;
	}
}
