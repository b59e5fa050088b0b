/*
 * Runs one collaboration: it resolves consumer and port-publisher names, keeps user and system
 * property tables, reports worker and scenario state, and serves a step debugger. The property
 * setters trace the old and new value. Some system properties are also pushed into the
 * configuration, the worker thread pool, the user pool or the work queue. Debugging only acts
 * between debugAttach and debugDetach. dbgReachStopPoint parks a ContinuationContext in the
 * stopped table and notifies the client. debugGo, debugStepIn and debugStepOver hand it back to
 * its instance through _enqueueCC, and on re-entry dbgReachStopPoint finds the parked entry and
 * lets it pass once.
 */
package Collaboration;
import PrineVel.BusObjConsumer;
import PrineVel.BusObjPublisher;
import PrineVel.BusObjSubscriber;
import PrineVel.Configurable;
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxHashMap;
import PrineVel.CxVector;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.IQClient;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.QueueLL;
import PrineVel.Scheduling.SchedulerCallback;
import PrineVel.SubmissionClientInterface;
import PrineVel.SystemManagement.MonitorConstants;
import PrineVel.ThreadingServices.ThreadPool;
import PrineVel.ThreadingServices.ThreadPoolMonitorConstants;
import PrineVel.WIPServices.WIPQueue;

import FlowControl.FCSConstants;
import FlowControl.FCSException;
import FlowControl.FCSQueDescriptor;
import FlowControl.FCSStateListener;

import PrideTia.IDebuggerCallback;
import PrideTia.IDebuggerCallbackOperations;

import Model.ModelScenario;
import Server.InterchangeObject;
import Server.RepositoryServices.ReposCollaborationTemplate;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CollaborationManager extends InterchangeObject
    implements BusObjConsumer, BusObjSubscriber, BusObjPublisher, 
               SubmissionClientInterface, IQClient, SchedulerCallback, Runnable, 	           MonitorConstants, ThreadPoolMonitorConstants,
               EventSequencingDestination, Configurable, FCSStateListener
{
	private String collaborationName;
	private String templateName;
	private int collaborationState;
	private String msgPrefix;
	private WIPQueue wipQ;
	/**
	 * Scenario name to BaseCollaboration; read by the state queries.
	 */
	private Hashtable activeScenarios;
	/**
	 * Instance UID to BaseCollaboration; the debug methods take the instance UID from the third
	 * colon-separated field of a ccUID and look it up here.
	 */
	private Hashtable activeInstances 		= new Hashtable();
	private CxHashMap properties;
	private CxHashMap systemProperties;
	private String messageRecipient;
	/**
	 * Set by setSystemProperty only, and true only when the value is exactly "true".
	 */
	private boolean suspendOnCriticalError;
	private String recoveryMode;
	/**
	 * Kept within 0..Short.MAX_VALUE by setSystemProperty, or 1 after bad input.
	 */
	private int maxNumThreads;
	private QueueLL userCollabPool;
      
    boolean dbgIsDebugging 	= false;
	private String dbgClientCallbackId;
	private IDebuggerCallback dbgClientCallback;
	/**
	 * Keys and values are both "scenario:nodeId", the same shape dbgReachStopPoint builds from the
	 * context's next node.
	 */
	private Hashtable dbgBreakpoints 	= new Hashtable();
	/**
	 * ccUID to parked ContinuationContext, where ccUID is
	 * callbackId:collaboration:instanceUID:scenario:executionPathId:nextNode.
	 */
	private Hashtable dbgStoppedCCs 	= new Hashtable();
	/**
	 * Execution path UIDs (a ccUID without its last field) whose next node must stop.
	 */
	private Hashtable dbgStepInPaths 	= new Hashtable();
	/**
	 * Execution path UID to the parent node recorded at step-over; only a node with that same
	 * parent stops.
	 */
	private Hashtable dbgStepOverPaths 	= new Hashtable();
	private ReposCollaborationTemplate reposTmpl = null;

	private CxVector busObjInfos;

	private ThreadPool workerGroup;
	private Hashtable portPublishers = new Hashtable();

	/**
	 * Base descriptor copied for each work-queue update; the property setters change only the
	 * copies, never this field.
	 */
	FCSQueDescriptor m_QueDesc;


/**
 * Scans busObjInfos in order and returns the actualName of the first entry whose connectorName
 * equals the consumer's name; no match throws.
 */
String getConsumerReference(BusObjConsumer consumer) throws CollaborationException
	{
	Enumeration boiE = busObjInfos.elements();
	while (boiE.hasMoreElements()) {
		BusObjInfo boi = (BusObjInfo) boiE.nextElement();
		
		if (boi.connectorName.equals(consumer.getName()))
			return (boi.actualName);
	}
	throw new CollaborationException ("ObjectException", 
		CxContext.msgs.generateMsg(11055, 8, consumer.getName()));
	}


public final String getMessageRecipient()
	{
	return (messageRecipient);
	}


public final CollaborationPortPublisher getPortPublisher(String publisherName)
	throws CollaborationActivationFailedException
	{
	// A missing name is reported as a failed activation rather than returning null.
	CollaborationPortPublisher pp = (CollaborationPortPublisher) portPublishers.get(publisherName);
	if (pp != null)
		return (pp);
	throw new CollaborationActivationFailedException (CxContext.msgs.generateMsg(11007, 6, collaborationName, publisherName));
	}


/*
Gets the value of the Collaboration cdk property specified by name.
@param propertyName the name of the property to get.
@returns String the value of the named property.
@throws CollaborationException if the property does not exist
        in the CollaborationManager object.
*/
public final String getProperty(String propertyName)
    throws CollaborationException
    {

    String propertyValue = (String) properties.get(propertyName);
    if (propertyValue != null)
        return propertyValue;

    throw new CollaborationException("AttributeException",
        CxContext.msgs.generateMsg(11031,  6, propertyName));
    }


public final void setProperty(String propertyName, String propertyValue)
	        throws CollaborationException
	{
	// The existence probe through getProperty only picks which trace text is written; the put
	// happens either way.
	boolean trace = isCollaborationSystemTraceEnabled(1);
	try {
		String oldval = getProperty(propertyName);
		if (trace)
			printTrace(new StringBuffer().append("Property \"").append(propertyName).append("\" changed from \"")
				.append(oldval).append("\" to \"").append(propertyValue).append("\"").toString());
	} catch (CollaborationException ce) {
		if (trace)
			printTrace(new StringBuffer().append("Property \"").append(propertyName).append("\" set to \"")
				.append(propertyValue).append("\"").toString());
	}
	properties.put(propertyName, propertyValue);
	}

/*
Gets the value of the system property specified by name.
@param propertyName the name of the property to get.
@param defaultValue the value returned when the property does not exist.
@returns String the value of the named property, or defaultValue.
*/
public final String getSystemProperty(String propertyName, String defaultValue)
    {
    // Unlike the one-argument overload, a missing name returns defaultValue instead of throwing.
    String property = (String) systemProperties.get(propertyName);
    return (property != null) ? property : defaultValue;
    }

public final String getSystemProperty(String propertyName)
    throws CollaborationException
    {
    String propertyValue = (String) systemProperties.get(propertyName);
    if (propertyValue != null)
        return propertyValue;

    throw new CollaborationException("AttributeException",
        CxContext.msgs.generateMsg(11031,  6, propertyName));
    }


public final void setSystemProperty(String propertyName, String propertyValue)
	        throws CollaborationException
{
	boolean trace = isCollaborationSystemTraceEnabled(1);
	try
	{
		String oldval = getSystemProperty(propertyName);
		if (trace) printTrace(new StringBuffer().append("Property \"").append(propertyName)
			.append("\" changed from \"").append(oldval).append("\" to \"")
			.append(propertyValue).append("\"").toString());
	}
	catch (CollaborationException ce)
	{
		if (trace) printTrace(new StringBuffer().append("Property \"").append(propertyName)
			.append("\" set to \"").append(propertyValue).append("\"").toString());
	}
	// The raw value is stored first, so it stays in the table even when a branch below rejects or
	// clamps it.
	systemProperties.put(propertyName, propertyValue);
	if ("SuspendOnCriticalError".equalsIgnoreCase(propertyName))
		suspendOnCriticalError = "true".equals(propertyValue);
	else if ("RecoveryMode".equalsIgnoreCase(propertyName)) 
	{
		// Only "Always" or "Deferred" (any case) change the field; other values leave it as it was
		// but still go to the configuration below.
		if ("Always".equalsIgnoreCase(propertyValue)) 
			recoveryMode = "Always";
		else if ("Deferred".equalsIgnoreCase(propertyValue))
			recoveryMode = "Deferred";
			
		String recoveryModeValue = null;
		try
		{
			// A read failure is treated like an absent value, so the attribute is then created
			// with the extra true flag.
			recoveryModeValue = CxContext.config.getAttrValue("RECOVERY_MODE", getName());
		}
		catch (CxConfigException ex) {}
		try 
		{
			// The configuration is written and updated only when the attribute is absent or
			// differs ignoring case; an equal value causes no write.
			if (recoveryModeValue == null) 
			{
				CxContext.config.setAttrValue("RECOVERY_MODE", getName(), propertyValue, true);
				CxContext.config.update();
			}
			else if (!recoveryModeValue.equalsIgnoreCase(propertyValue)) 
			{
				CxContext.config.setAttrValue("RECOVERY_MODE", getName(), propertyValue);
				CxContext.config.update();
			}
		}
		catch (CxConfigException ex) 
		{
			throw new CollaborationException("AttributeException", CxContext.msgs.generateMsg(11038, 6, ex.toString()));
		}
    } 
	else if ("MaxNumThreads".equalsIgnoreCase(propertyName))
	{
		try 
		{
			// Zero passes both checks, so it is applied as is and the minimum becomes 0.
			maxNumThreads = Integer.parseInt(propertyValue);
			if (maxNumThreads < 0) 
			{
				CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(11127, 1, propertyValue));
				maxNumThreads = 1; 
			} 
			else if (maxNumThreads > Short.MAX_VALUE) 
			{
				CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(11139, 
											1, propertyValue, Integer.toString(Short.MAX_VALUE)));
				maxNumThreads = Short.MAX_VALUE;
			}
			workerGroup.setMaxThreadNum(maxNumThreads); 
			// The minimum is half the maximum rounded up: 5 gives 5/2 + 5%2 = 2 + 1 = 3.
			workerGroup.setMinThreadNum(maxNumThreads/2 + maxNumThreads%2);
			userCollabPool.resetMaxSize(maxNumThreads);
		} 
		catch (NumberFormatException ex1) 
		{
			// A non-number stops before the pool calls, so the thread pool and user pool keep
			// their previous limits.
			maxNumThreads = 1;
			CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(11127, 1, propertyValue));
		}
	} 
	else if (FCSConstants.MAX_EVENT_CAPACITY.getName().equalsIgnoreCase(propertyName))
	{
		// update the intermediate work queue
		if ( m_QueDesc != null )
		{
			// get config default event capacity
			int defEventCapacity = ((Integer)FCSConstants.COLLABDEFEVENTCAPACITY.readCFGVal()).intValue();
			
			// The configured default stays in force when parsing fails or the parsed value does
			// not validate; only an unparsable value is logged.
			try 
			{
				// new value passed in
				int newEventCapacity = Integer.parseInt(propertyValue);
				
				// validate newly passed property
				if ( FCSQueDescriptor.validateCFGValue(FCSConstants.COLLABDEFEVENTCAPACITY, 
					new Integer(newEventCapacity)) ) 
				{
					// For example "500" that validates sets the new queue depth to 500, while
					// "abc" keeps the default.
					defEventCapacity = newEventCapacity;
				}
			} 
			catch (NumberFormatException ex1) 
			{
				// log the passed value
				CxContext.log.logMsg(1, msgPrefix, 
					CxContext.msgs.generateMsg(46014, 1, propertyValue, m_QueDesc.toString()));
					
				CxContext.log.logMsg(1, msgPrefix, 
					CxContext.msgs.generateMsg(46012, 1, FCSConstants.MAX_EVENT_CAPACITY.getName(), 
					FCSConstants.COLLABDEFEVENTCAPACITY.getDefValue().toString()));
			}
			
			// The update uses a copy of m_QueDesc, so each later change again starts from the
			// original descriptor.
			try
			{
				// create a new QueDes from the old one
				FCSQueDescriptor queDesc = new FCSQueDescriptor(m_QueDesc);
				
				// set the maxDepth and update the work queue
				queDesc.setMaxDepth(defEventCapacity);
				wipQ.update(queDesc);
			} 
			catch ( FCSException e )
			{
				// log the passed value
				CxContext.log.logMsg(1, msgPrefix, 
					CxContext.msgs.generateMsg(46014, 1, propertyValue, 
						m_QueDesc.toString() + e.getMessage()));
			}
		}
	} 
	else if ( FCSConstants.COLLAB_BLOCKED_STATUS.getName().equalsIgnoreCase(propertyName) ) 
	{
		// verify the property
		if ( (propertyValue != null) &&
		  	 (propertyValue.equalsIgnoreCase(Boolean.TRUE.toString()) ||
		  	  propertyValue.equalsIgnoreCase(Boolean.FALSE.toString())) )
		{
			if ( m_QueDesc != null )
			{
				try
				{
					// create a new QueDes from the old one
					FCSQueDescriptor queDesc = new FCSQueDescriptor(m_QueDesc);
					// Boolean.valueOf ignores case, so "TRUE" selects Blocking and "False" selects
					// NonBlocking.
					queDesc.setMode(Boolean.valueOf(propertyValue).booleanValue() ? "Blocking" : 
						"NonBlocking");
					wipQ.update(queDesc);
				} 
				catch ( FCSException fe )
				{
					// log the passed value
					CxContext.log.logMsg(1, msgPrefix, 
						CxContext.msgs.generateMsg(46014, 1, propertyValue, 
							m_QueDesc.toString() + fe.getMessage()));
				}
			}
		}
		else
		{
			// log the passed value
			CxContext.log.logMsg(1, msgPrefix, 
				CxContext.msgs.generateMsg(46014, 1, propertyValue, 
				String.valueOf(m_QueDesc)));
		}
	}
}


public int getCollaborationState()
	{
	return (collaborationState);
	}


public CollaborationState getState()
	{
	CollaborationState cs = new CollaborationState();
	cs.state = getCollaborationState();
	// Each counter comes from a separate workerGroup call made one after another.
	cs.executionState = workerGroup.getState();
	cs.workerCount = workerGroup.getThreadCount();
	cs.activeWorkerCount = workerGroup.getActiveThreadCount();
	cs.completedWorkCount = workerGroup.getCompletedCallbackCount();
	cs.workCount = workerGroup.getCallbackCount();
	cs.currentQueuedCount = workerGroup.getCurrentQueued();
	cs.startTime = workerGroup.getStartTime();
	cs.executionTime = workerGroup.getExecutionTime();
	cs.idleTime = workerGroup.getIdleTime();
	return (cs);
	}


public Enumeration getScenarioStates()
	{
	// Names whose lookup throws are left out, so the result may hold fewer entries than there are
	// keys.
	Enumeration e = activeScenarios.keys();
	Vector v = new Vector();
	while (e.hasMoreElements())
		{
		try
			{
			v.addElement(getScenarioState((String) e.nextElement()));
			} 
		catch (CollaborationException ce)
			{
			// ignore exception
			// not running scenarios simply omitted from list
			}
		}
	// The Vector is filled here, so later changes to activeScenarios do not alter the returned
	// enumeration.
	return (v.elements());
	}


public ScenarioState getScenarioState(String scenarioName)
	throws CollaborationException
	{
	BaseCollaboration bc;
	bc = (BaseCollaboration) activeScenarios.get(scenarioName);
	if (bc != null)
		return (bc.getState());
	throw new CollaborationException ("ObjectException",
		CxContext.msgs.generateMsg(11044, 8, scenarioName));
	}


public void debugAttach(String clientCallbackId, 
	IDebuggerCallback clientCallback)
	throws CollaborationException
	{
	boolean trace = isCollaborationSystemTraceEnabled(1);

	// Only one client can be attached; a second attach is refused until debugDetach.
	if (dbgIsDebugging)
		{
		if (trace)
			printTrace(new StringBuffer().append("Another client is debugging ")
			.append(collaborationName).append(".  Attach refused.").toString());
		throw new CollaborationException("DebugException", 
			CxContext.msgs.generateMsg(13000, 6, ""));
		}
	
	try
		{
		// The template is fetched before any debug field is set, so a failure leaves the manager
		// detached; dbgReachStopPoint needs it to turn node ids into UIDs.
		reposTmpl = new ReposCollaborationTemplate().retrieve(templateName);
		}
	catch (InterchangeExceptions e)
		{
		throw new CollaborationException("DebugException", CxContext.msgs.generateMsg(
			13001, 6, e.getMessage()));
		}

	dbgClientCallbackId = clientCallbackId;
	dbgClientCallback = clientCallback;
	dbgIsDebugging = true;
	
	if (trace)
		printTrace(new StringBuffer().append("Start debugging ")
			.append(collaborationName).toString());

	}


public void debugClearAllPaths()
	{
	// The parked contexts are dropped from the table here but not re-enqueued, and the client
	// stays attached.
	dbgBreakpoints.clear();
	dbgStoppedCCs.clear();
	dbgStepInPaths.clear();
	dbgStepOverPaths.clear();
	}


public void debugDetach()
	{
	if (!dbgIsDebugging)
		return;

	// The stopped table is copied before clearing, so the parked contexts can still be resumed
	// after the debug state is reset.
	Hashtable stopped = (Hashtable) dbgStoppedCCs.clone();
	dbgClientCallbackId = null;
	dbgClientCallback = null;
	dbgBreakpoints.clear();
	dbgStoppedCCs.clear();
	dbgStepInPaths.clear();
	dbgStepOverPaths.clear();
	
	// Turning debugging off before re-enqueueing means every resumed context passes
	// dbgReachStopPoint at its first check instead of stopping again.
	dbgIsDebugging = false;
	reposTmpl = null;

	// resume every context that was halted while the client was attached
	Enumeration keys = stopped.keys();
	while (keys.hasMoreElements())
		{
		String ccUID = (String) keys.nextElement();
		// For "c1:Col:i7:Main:3:12", b is 2 and e is 6, so the substring from 7 up to the colon at
		// 9 gives instanceUID "i7".
		int b = ccUID.indexOf(':');
		int e = ccUID.indexOf(':', b + 1);
		String instanceUID = ccUID.substring(e + 1, ccUID.indexOf(':', e + 1));
		BaseCollaboration bc = 
			(BaseCollaboration) activeInstances.get(instanceUID);
		bc._enqueueCC((ContinuationContext) stopped.get(ccUID));
		}

	if (isCollaborationSystemTraceEnabled(1))
		printTrace(new StringBuffer().append("Stop debugging ")
			.append(collaborationName).toString());
	}


public boolean debugIsAttached()
	{
	return (dbgIsDebugging);
	}


public boolean debugSetBreakpoint(String scenarioName, int nodeId)
	{
	String key = new StringBuffer().append(scenarioName).append(":")
		.append(nodeId).toString();
	
	if (isCollaborationSystemTraceEnabled(1))
		printTrace(new StringBuffer().append("Set breakpoint ")
			.append(collaborationName).append(":").append(key).toString());

	// Setting the same scenario and node twice just overwrites the one entry; the result is always
	// true.
	dbgBreakpoints.put(key, key);
	return (true);
	}


public boolean debugClearBreakpoint(String scenarioName, int nodeId)
	{
	String key = new StringBuffer().append(scenarioName).append(":")
		.append(nodeId).toString();

	if (isCollaborationSystemTraceEnabled(1))
		printTrace(new StringBuffer().append("Clear breakpoint ")
			.append(collaborationName).append(":").append(key).toString());

	// Removing an unset breakpoint is a no-op and still returns true.
	dbgBreakpoints.remove(key);
	return (true);
	}


public void debugClearAllBreakpoints()
	{
	if (isCollaborationSystemTraceEnabled(1))
		printTrace(new StringBuffer().append("Clear all breakpoints on ")
			.append(collaborationName).toString());

	dbgBreakpoints.clear();
	}


public Enumeration debugGetAllBreakpoints()
	{
	if (isCollaborationSystemTraceEnabled(1))
		printTrace(new StringBuffer().append("Get all breakpoints on ")
			.append(collaborationName).toString());

	// Returns the "scenario:nodeId" keys as they are in the table.
	return (dbgBreakpoints.keys());
	}


public void debugGo(String ccUID)
	{
	// An unknown ccUID does nothing; the parked entry stays in dbgStoppedCCs so that
	// dbgReachStopPoint can recognise the resume and remove it.
	ContinuationContext cc = (ContinuationContext) dbgStoppedCCs.get(ccUID);
	if (cc != null)
		{
		if (isCollaborationSystemTraceEnabled(1))
			printTrace(new StringBuffer().append("Go ")
				.append(ccUID).toString());

		// Dropping the last field (the next node) gives the execution path UID, such as
		// "c1:Col:i7:Main:3" from "c1:Col:i7:Main:3:12".
		String executionPathUID = ccUID.substring(0, ccUID.lastIndexOf(':'));
		// With both step entries removed, the path runs on until it reaches a breakpoint.
		dbgStepInPaths.remove(executionPathUID);
		dbgStepOverPaths.remove(executionPathUID);

		int b = ccUID.indexOf(':');
		int e = ccUID.indexOf(':', b + 1);
		String instanceUID = ccUID.substring(e + 1, ccUID.indexOf(':', e + 1));

		BaseCollaboration bc = 
			(BaseCollaboration) activeInstances.get(instanceUID);
		bc._enqueueCC(cc);
		}
	}


public void debugStepIn(String ccUID)
	{
	ContinuationContext cc = (ContinuationContext) dbgStoppedCCs.get(ccUID);
	if (cc != null)
		{
		if (isCollaborationSystemTraceEnabled(1))
			printTrace(new StringBuffer().append("Step In ")
				.append(ccUID).toString());

		String executionPathUID = ccUID.substring(0, ccUID.lastIndexOf(':'));
		// The path is marked so that the very next node it reaches stops, whatever its parent.
		dbgStepInPaths.put(executionPathUID, executionPathUID);
		dbgStepOverPaths.remove(executionPathUID);

		int b = ccUID.indexOf(':');
		int e = ccUID.indexOf(':', b + 1);
		String instanceUID = ccUID.substring(e + 1, ccUID.indexOf(':', e + 1));

		BaseCollaboration bc = 
			(BaseCollaboration) activeInstances.get(instanceUID);
		bc._enqueueCC(cc);
		}
	}


public void debugStepOver(String ccUID)
	{
	ContinuationContext cc = (ContinuationContext) dbgStoppedCCs.get(ccUID);
	if (cc != null)
		{
		if (isCollaborationSystemTraceEnabled(1))
			printTrace(new StringBuffer().append("Step Over ")
				.append(ccUID).toString());

		String executionPathUID = ccUID.substring(0, ccUID.lastIndexOf(':'));
		// Recording the parent node means only the next node under the same parent stops; nodes
		// with a different parent run through.
		dbgStepOverPaths.put(executionPathUID, new Integer(cc.parentNode));
		dbgStepInPaths.remove(executionPathUID);

		int b = ccUID.indexOf(':');
		int e = ccUID.indexOf(':', b + 1);
		String instanceUID = ccUID.substring(e + 1, ccUID.indexOf(':', e + 1));

		BaseCollaboration bc = 
			(BaseCollaboration) activeInstances.get(instanceUID);
		bc._enqueueCC(cc);
		}
	}


public Enumeration debugGetAllVariables(String ccUID)
	{
	ContinuationContext cc = (ContinuationContext) dbgStoppedCCs.get(ccUID);
	if (cc != null)
		{
		if (isCollaborationSystemTraceEnabled(1))
			printTrace(new StringBuffer().append("Get All Variables ")
				.append(ccUID).toString());

		int b = ccUID.indexOf(':');
		int e = ccUID.indexOf(':', b + 1);
		String instanceUID = ccUID.substring(e + 1, ccUID.indexOf(':', e + 1));

		BaseCollaboration bc = 
			(BaseCollaboration) activeInstances.get(instanceUID);
		return (bc._getAllVariables());
		}
		
	// An unknown ccUID is traced at level 0 and yields an empty enumeration rather than an error.
	if (isCollaborationSystemTraceEnabled(0))
		printTrace(CxContext.msgs.generateMsg(
			13002, 6,
			ccUID).getMsg());
	return (new Hashtable().keys());
	}


public String debugGetVariable(String ccUID, String varName) 
	throws CollaborationException
	{
	ContinuationContext cc = (ContinuationContext) dbgStoppedCCs.get(ccUID);
	if (cc != null)
		{
		if (isCollaborationSystemTraceEnabled(1))
			printTrace(new StringBuffer().append("Get Variable ")
				.append(ccUID).toString());

		int b = ccUID.indexOf(':');
		int e = ccUID.indexOf(':', b + 1);
		String instanceUID = ccUID.substring(e + 1, ccUID.indexOf(':', e + 1));

		BaseCollaboration bc = 
			(BaseCollaboration) activeInstances.get(instanceUID);
		// A null result means the instance has no such variable and is reported as an exception.
		String s = bc._getSerializedVariable(varName);
		if (s != null)
			return (s);
		
		throw new CollaborationException("DebugException", 
			CxContext.msgs.generateMsg(
			13003, 
			6, varName));
		}
		
	// Reached only when ccUID is not a parked context.
	throw new CollaborationException("DebugException", 
		CxContext.msgs.generateMsg(
		13002, 6,
		ccUID));
	}


public void debugSetVariable(String ccUID, String varName, String value)
	throws CollaborationException
	{
	ContinuationContext cc = (ContinuationContext) dbgStoppedCCs.get(ccUID);
	if (cc != null)
		{
		if (isCollaborationSystemTraceEnabled(1))
			printTrace(new StringBuffer().append("Get Variable ")
				.append(ccUID).toString());

		int b = ccUID.indexOf(':');
		int e = ccUID.indexOf(':', b + 1);
		String instanceUID = ccUID.substring(e + 1, ccUID.indexOf(':', e + 1));

		BaseCollaboration bc = 
			(BaseCollaboration) activeInstances.get(instanceUID);
		// The value is handed over as a serialized string, the same form debugGetVariable returns.
		bc._setSerializedVariable(varName, value);
		return;
		}

	throw new CollaborationException("DebugException", 
		CxContext.msgs.generateMsg(
		13002, 6,
		ccUID));
	}


/**
  * Decides whether execution stops before the next node of the given
  * context; when it stops, the debugger client is notified.
  */
boolean 
dbgReachStopPoint(String instanceUID,
                  String scenarioName,
                  ContinuationContext cc)
	{
	// Same "scenario:nodeId" shape as the keys stored by debugSetBreakpoint, built from the node
	// about to run.
	String breakpointKey = new StringBuffer().append(scenarioName)
		.append(":").append(cc.nextNode).toString();

	boolean trace = isCollaborationSystemTraceEnabled(1);
	
	// test if the client is debugging
	if (!dbgIsDebugging)
		return (false);

	// These keys match what the debug commands parse back: the instance UID is the third field,
	// and the last field of ccUID is the next node.
	String executionPathUID = new StringBuffer().append(dbgClientCallbackId)
		.append(":").append(collaborationName).append(":").append(instanceUID)
		.append(":").append(scenarioName).append(":")
		.append(cc.executionPathId).toString();

	String ccUID = new StringBuffer().append(executionPathUID).append(":")
		.append(cc.nextNode).toString();

	// test if this CC is resuming from this stop point
	if (dbgStoppedCCs.get(ccUID) != null)
		{
		// restart the execution
		dbgStoppedCCs.remove(ccUID);
		// The context was parked here and has been resumed, so the entry is removed and it passes
		// this node once.
		return (false);
		}

	// The checks run in order step-in, step-over with a matching parent, then breakpoint; the
	// first match stops, and no match returns false.
	if (dbgStepInPaths.get(executionPathUID) != null)
		{
		if (trace)
			printTrace("Step In mode.");
		}
	else if ((((Integer) dbgStepOverPaths.get(executionPathUID)) != null) &&
		(((Integer) dbgStepOverPaths.get(executionPathUID)).intValue() == cc.parentNode))
		{
		if (trace)
			printTrace("Step Over mode.");
		}
	else if (dbgBreakpoints.get(breakpointKey) != null)
		{
		if (trace)
			printTrace("Breakpoint reached.");
		}
	else
		return (false);


	if (trace)
		printTrace(new StringBuffer().append("Stop at - ").append(ccUID)
			.toString());

	String nodeUID;
	// A parent of -1 needs no lookup and is reported as the main diagram.
	if (cc.parentNode == -1)
		{
		nodeUID = "Main Diagram";
		}
	else
		{
		try 
			{
			ModelScenario ms = reposTmpl.getScenario(scenarioName).getModelScenario();
			try 
				{
				nodeUID = ms.getUidFromGraphicsId(cc.parentNode);
				} 
			catch (Exception e) 
				{
				// A node that cannot be mapped does not stop, and nothing is parked or sent to the
				// client.
				return (false);
				}
			}
		catch (RepositoryException e)
			{
			if (trace)
				printTrace(CxContext.msgs.generateMsg(
					13004,
					6).getMsg());
			return (false);
			}			
		}
	
	// at this point, the CC is stopped, and we store its UID in the
	// currently stopped CC table
	dbgStoppedCCs.put(ccUID, cc);

	// notify the client callback of the stopping CC
	IDebuggerCallbackOperations client = 
		(IDebuggerCallbackOperations) dbgClientCallback;
	// The context is stored before the client is told, so a command the client sends in reply
	// finds it in dbgStoppedCCs.
	client.IbreakpointEvent(ccUID, dbgClientCallbackId, templateName, 
		collaborationName, instanceUID, scenarioName, nodeUID, cc.nextNode);

	return (true);
	}

}
