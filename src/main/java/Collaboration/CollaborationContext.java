package Collaboration;

import PrineVel.DeliveryItem;
import PrineVel.QueueLL;

import java.util.Date;
import java.util.Map;

/**
 * An immutable snapshot of a collaboration instance's general, scenario and transaction state. The
 * arrays and maps are kept as the same objects the caller passed in, so changes made through them
 * after construction are seen here.
 */
public class CollaborationContext {
    /************************************************************************************************
     * C L A S S   D A T A   S E C T I O N                                                          *
     *                                                                                              *
     * Put all the class data fields in this section.  This should include any static and/or final  *
     * class data (methods, classes, and primitives).                                               *
     ************************************************************************************************/
    
    
    private static final String copyright = "(C) Copyright Example Corp 1997, 2003.";

    /************************************************************************************************
     * I N S T A N C E   M E M B E R   D A T A   S E C T I O N                                      *
     *                                                                                              *
     * Put all the member data fields in this section.  This should include any non-static and/or   *
     * non-final class data (methods, classes, and primitives).                                     *
     ************************************************************************************************/
    
    //General Context
	private final String m_collaborationName;
	private final String m_runningScenario;
	private final Date m_startTime;
	private final QueueLL m_contextQueue;

	//Scenario Context
	private final ContinuationContext m_currCC;
	/**
	 * Branch conditions. The getter exposes this array as getBranchConditions, and the paired
	 * m_bcNext as getBranches.
	 */
	private final boolean[] m_bc;
	private final int[] m_bcNext;
	/**
	 * Exception names, exposed as getExceptions. The paired m_expHdl is exposed as
	 * getExceptionHandlers.
	 */
	private final String[] m_exp;
	private final int[] m_expHdl;
	private final int m_scenarioState;
	private final int m_executionPathCount;
	private final DeliveryItem m_startEvent;
	private final DeliveryItem m_prevEvent;
	private final boolean m_inTransitStateAlreadyPersisted;
	
	//UNT Specific stuff
	private final String m_instanceId;
	
	//More UNT Specific stuff
	private final String m_scenarioInstanceName;
	private final int m_transLevel;
	private final int m_sequenceNumber;
	private final boolean m_inTranStep;
	private final int m_numOfGoodTranSteps;
	private final int m_currLoopIndex;

    //Maps
	private final Map m_innerPorts;
	private final Map m_attrIterators;
	private final Map m_childObjIterators;
	private final Map m_loopIterators;
	
	private final Map m_userData;

    /************************************************************************************************
     * C O N S T R U C T O R   S E C T I O N                                                        *
     *                                                                                              *
     * Put all the constructor methods in this section.  This should include default and copy       *
     ************************************************************************************************/
    
    public CollaborationContext(String name
			    , String runningScenario
			    , Date startTime
			    , QueueLL contextQueue
			    , ContinuationContext currCC 
			    , boolean[] bc 
			    , int[] bcNext
			    , String[] exp
			    , int[] expHdl
			    , int scenarioState
			    , int executionPathCount
			    , DeliveryItem startEvent
			    , DeliveryItem prevEvent
			    , boolean inTransitStateAlreadyPersisted
				, String instanceId
			    , String scenarioInstanceName 
			    , int transLevel
			    , int sequenceNumber
			    , boolean inTranStep
			    , int numOfGoodTranSteps
			    , int currLoopIndex
			    , Map innerPorts
			    , Map attrIterators
			    , Map childObjIterators
			    , Map loopIterators
			    , Map userData )
    {
		m_collaborationName = name;
		m_runningScenario = runningScenario;
		m_startTime = startTime;
		m_contextQueue = contextQueue;
		m_currCC = currCC;
		m_bc = bc;
		m_bcNext = bcNext;
		m_exp = exp;
		m_expHdl = expHdl;
		m_scenarioState = scenarioState;
		m_executionPathCount = executionPathCount;
		m_startEvent = startEvent;
		m_prevEvent = prevEvent;
		m_inTransitStateAlreadyPersisted = inTransitStateAlreadyPersisted;
		m_instanceId = instanceId;
		m_scenarioInstanceName = scenarioInstanceName;
		m_transLevel = transLevel;
		m_sequenceNumber = sequenceNumber;
		m_inTranStep = inTranStep;
		m_numOfGoodTranSteps = numOfGoodTranSteps;
		m_currLoopIndex = currLoopIndex;
		m_innerPorts = innerPorts;
		m_attrIterators = attrIterators;
		m_childObjIterators = childObjIterators;
		m_loopIterators = loopIterators;
		m_userData = userData;
    }

    /************************************************************************************************
     * P U B L I C   M E T H O D   S E C T I O N                                                    *
     *                                                                                              *
     * Put all the class public and protected methods in this section.  This should include         *
     * utility methods.                                                                             *
     ************************************************************************************************/
    
	public String getCollaborationName()
	{
		return m_collaborationName;
	}
		
	public String getRunningScenario()
	{
		return m_runningScenario;
	}
		
	public Date getStartTime()
	{
		return m_startTime;
	}
		
	public QueueLL getContextQueue()
	{
		return m_contextQueue;
	}
	
	public ContinuationContext getCurrCC()
	{
		return m_currCC;
	}
	
	/**
	 * Returns the stored array itself, so a caller that writes to it changes this context.
	 */
	public boolean[] getBranchConditions()
	{
		return m_bc;
	}
	
	/**
	 * Returns the array that holds m_bcNext.
	 */
	public int[] getBranches()
	{
		return m_bcNext;
	}
	
	public String[] getExceptions()
	{
		return m_exp;
	}
	
	public int[] getExceptionHandlers()
	{
		return m_expHdl;
	}
	
	public int getScenarioState()
	{
		return m_scenarioState;
	}
	
	public int getExecutionPathCount()
	{
		return m_executionPathCount;
	}
	
	public DeliveryItem getStartEvent()
	{
		return m_startEvent;
	}
	
	public DeliveryItem getPrevEvent()
	{
		return m_prevEvent;
	}
	
	public boolean getInTransitStateAlreadyPersisted()
	{
		return m_inTransitStateAlreadyPersisted;
	}
		
	public String getInstanceId()
	{
		return m_instanceId;
	}	
		
	public String getScenarioInstanceName()
	{
		return m_scenarioInstanceName;
	}	
		
	public int getTransLevel()
	{
		return m_transLevel;
	}	
		
	public int getSequenceNumber()
	{
		return m_sequenceNumber;
	}	
		
	public boolean getInTranStep()
	{
		return m_inTranStep;
	}	
		
	public int getNumOfGoodTranSteps()
	{
		return m_numOfGoodTranSteps;
	}	
		
	public int getCurrLoopIndex()
	{
		return m_currLoopIndex;
	}	

    //Maps
	public Map getInnerPorts()
	{
		return m_innerPorts;
	}	
	
	public Map getAttrIterators()
	{
		return m_attrIterators;
	}	
	
	public Map getChildObjIterators()
	{
		return m_childObjIterators;
	}	
	
	public Map getLoopIterators()
	{
		return m_loopIterators;
	}	

	/**
	 * Returns the stored map itself, so any changes a caller makes go into this context.
	 */
	public Map getUserData()
	{
		return m_userData;
	}
}
