/*
 * Runs the controller side of a connector: it tracks the connection to its agent, posts business
 * objects to the agent through a request proxy, keeps the agent's subscription list and takes part
 * in benchmarks run by an engine coordinator. The connection callbacks set connectedToAgent and
 * agentAtLeastUpOneTime while holding waitUntilConnectedSemaphore, and they wake the threads that
 * postingBusObj parks on that same object. Subscriptions are stored as name-verb keys, so each
 * pair is posted to the agent only once per connection; connectionEstablished clears them. The
 * benchmark flow expects configureBenchProperties first, then syncWithCoordinator, then getSample
 * calls during a sampling run, and finally unsync to report results.
 */
package Connector;
import PrineVel.BenchMark.BenchCoordinator;
import PrineVel.BenchMark.BenchParticipant;
import PrineVel.BenchMark.BenchSourceObjectCreator;
import PrineVel.BenchMark.BenchTimer;
import PrineVel.BusObjConsumer;
import PrineVel.BusObjPublisher;
import PrineVel.BusObjVerb;
import PrineVel.BusinessObject;
import PrineVel.CxConstant;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxProperty;
import PrineVel.CxVector;
import PrineVel.DeliveryItem;
import PrineVel.EngineGlobals;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.IQClient;
import PrineVel.Exceptions.BOMInactiveException;
import PrineVel.Exceptions.BenchInputFileException;
import PrineVel.Exceptions.BenchMarkInitFailedException;
import PrineVel.Exceptions.BenchMarkSyncFailedException;
import PrineVel.Exceptions.BenchmarkRuntimeException;
import PrineVel.Exceptions.BenchmarkShutdownException;
import PrineVel.Exceptions.BenchmarkUnsyncFailedException;
import PrineVel.Exceptions.CorbaActiveObjException;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.InvalidBenchBOException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.ServiceCallUncompletedException;
import PrineVel.Exceptions.TempPersistentEntityException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.ClientProxy;
import PrineVel.Messaging.CwProperty;
import PrineVel.Messaging.IIOP.IDLController;
import PrineVel.Messaging.IIOP.IdlBenchAdmin;
import PrineVel.Messaging.RequestProxy;
import PrineVel.Messaging.ServerTransportManager;
import PrineVel.Scheduling.SchedulerCallback;
import PrineVel.SubmissionClientInterface;
import PrineVel.SystemManagement.MonitorConstants;
import FlowControl.FCSStateListener;
import PrideTia.IBenchAdmin;
import PrideTia.IBenchAdminHelper;

import Server.Engine;
import Server.OrbObjActivator;
import Server.RepositoryServices.ReposBenchBusObj;
import Server.RepositoryServices.ReposBenchComponent;
import Server.RepositoryServices.ReposBenchMark;
import Server.RepositoryServices.ReposConnector;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Set;
import java.util.Vector;

/**
 * The object is both a consumer and a publisher of business objects and also a benchmark
 * participant; the connection flags below are the state shared between transport callback threads
 * and posting threads.
 */
public class BusObjManager implements BusObjConsumer, BusObjPublisher, 
									   AgentProxyConsumer,
									   SubmissionClientInterface, 
									   IQClient, Controller, 
									   SchedulerCallback, MonitorConstants,
                                       EventSequencingDestination,
									   BenchParticipant, FCSStateListener
{

    /**
     * Starts true and changes only through setIsBooting; getBootStatus reports it.
     */
    private boolean isBooting = true;
    private ReposConnector myConfig;
    private ConnState myState;  
    private ReceiveInboundManager rcvMgr;
    /**
     * Holds keys from getAgentSubscriptionKey; Set.add returning false is how a name-verb pair
     * already sent to the agent is detected.
     */
    private Set agentSubscriptionInfo;
    /**
     * Receives the keys of new subscriptions that were added with inclRecvInbound set to true.
     */
    private Set pendingRecvInboundEvent;
    /**
     * Serves as the lock for both connection flags and as the condition that posting threads wait
     * on until the agent is connected.
     */
    private Object waitUntilConnectedSemaphore = new Object();
    /**
     * Becomes true only after initDone has succeeded on the agent, so a reachable agent that has
     * not finished init still counts as disconnected.
     */
    private boolean connectedToAgent = false;
    /**
     * Set on every connectionEstablished and never cleared in this class; once it is set, a post
     * without store-and-forward fails rather than waits while the agent is down.
     */
    private boolean agentAtLeastUpOneTime = false;

    // Benchmark Variables
    protected ReposBenchMark benchConfig;
    protected ReposBenchComponent benchComponentConfig;
    protected BenchCoordinator theCoordinator;
    protected BenchSourceObjectCreator workloadGenerator;
    protected ConnectorBenchmarkWorkerThread benchmarkWorkerThread;
    /**
     * bench_botm is true for the BusinessObjectThroughputBenchMark type; benchGenerateBO is set
     * only when that type runs with the GenericToApp direction.
     */
    protected boolean bench_botm, benchGenerateBO;
    /**
     * Holds the count that getSample copies into benchSamples each time it is called.
     */
    private double benchNumObjectsProcessed;
    /**
     * Created only on the sampling branch of configureBenchProperties; unsync turns its Double
     * entries into the array sent to the coordinator.
     */
    private ArrayList benchSamples;
    private Thread samplingThread;
    private boolean benchMappingRequired;
    private String objectMapDirection;
    /**
     * Thresholds above 1, 2, 3 and 4 turn on more and more detailed benchmark tracing; the value
     * is 0 when BenchTraceLevel is missing or not a number.
     */
    protected int benchTraceLevel;

    private IBenchAdmin benchAdminProxy;

    /**
     * Refuses the agent's bind request with BOMInactiveException while the domain state reports
     * controller status 6; in any other state it returns the transport manager's admin object,
     * cast to IDLController.
     */
    public IDLController getExportedServerObject() throws BOMInactiveException
    {
        if(bomDomainState.getControllerStatus() == 6)
            throw new BOMInactiveException(CxContext.msgs.generateMsg(14109,6,"Connector Agent's bind request"));

        return (IDLController)srvTransportManager.getAdminExportedObject();
    }


    protected void setNewState(ConnState state)
    {
        myState = state;
    }

    public ConnState getBOMState()
    {
        return myState;
    }

    protected boolean getBootStatus()
    {
        return isBooting;
    }

    protected void setReposConfig(ReposConnector config)
    {
        myConfig = config;
    }


    protected void rebuildConnectorConfig() throws RepositoryException
    {
        connEndConfig.reloadAllComponentRestartProperties();
    }

    /**
     * Sends every name and value from the connector configuration to the agent one property at a
     * time; when agentProxy is null the loop still runs but sends nothing.
     */
    protected void rebuildAgentConfigProp() throws RepositoryException
    {
         CwProperty propertiesArray[];
         propertiesArray = connEndConfig.getAllProperties(false);
         int len = propertiesArray.length;

         for(int i=0;i<len;i++)
         {
             if(agentProxy != null)
             {
                 updateAgentConfigProp(propertiesArray[i].name, propertiesArray[i].value);
             }
         }

    }


    /**
     * Works like rebuildAgentConfigProp, but it passes whole CxProperty objects from
     * getAllConfigProps instead of plain values.
     */
    protected void rebuildAgentConfigProperty() throws RepositoryException
    {
        CxProperty propertiesArray[];
        propertiesArray = connEndConfig.getAllConfigProps();
        int len = propertiesArray.length;
        for (int i=0;i<len;i++)
        {
            if(agentProxy != null)
            {
                updateAgentConfigProp(propertiesArray[i].getName(), propertiesArray[i]);
            }
        }
    }

    protected void setIsBooting(boolean booting)
    {
        isBooting = booting;
    }

    /**
     * Gives a printable event id for trace and log text and never throws: a blank or null
     * attribute becomes "null", and any Throwable, including a failed cast to String, is logged
     * and replaced by a fixed failure text.
     */
    protected String getObjectEventId(BusinessObject bo)
    {
        String objectEventId;
        try{
            objectEventId = (String)bo.getAttrValue("ObjectEventId");        

            // A blank or missing object event id is reported as "null"
            if(" ".equals(objectEventId) || objectEventId==null) objectEventId = "null";
        }catch(Throwable e){
            CxContext.log.logMsg(CxContext.msgs.generateMsg(80201,
                6, e.toString()));
            objectEventId = "look up for objecteventid failed";
        }
        return objectEventId;
    }

	// connection established
    public void connectionEstablished()
    {
		if(connEndConfig.isTraceEnabled())
		{
			trace("Connection established in the controller to the agent ");
		}

        // This flag is set before initDone, so even if initDone fails, later non-store-and-forward
        // posts fail at once instead of blocking.
        synchronized(waitUntilConnectedSemaphore)
        {
			agentAtLeastUpOneTime = true;
        }

		// To inform the connector agent about the inits being 
		// done in the connector controller.
		
		if(connEndConfig.isTraceEnabled()) 
		{
			trace("Calling the init done on the agent with status " + 
					this.getStatus().getStatus());
		}

        try
        {
            // If initDone throws TransportException, connectedToAgent stays false and the method
            // returns early, which skips the subscription reset, the monitor re-init and the
            // wakeup, so waiting posters keep waiting.
            this.agentProxy.initDone(this.getStatus().getStatus());
        }
        catch (TransportException e)
        {
			if(connEndConfig.isTraceEnabled()) 
			{
				trace("Connection to agent lost in init done");
			}
            synchronized(waitUntilConnectedSemaphore)
            {
                connectedToAgent = false;
            }
			return;
        }

        synchronized(waitUntilConnectedSemaphore)
        {
            connectedToAgent = true;               
        }
		
		try
		{
                        // Clearing the set means the next addAgentSubscriptionInfo call for each
                        // pair posts it to the reconnected agent again; if the rcvMgr re-init
                        // fails, this is only traced and logged, and the remaining steps still
                        // run.
                        agentSubscriptionInfo.clear();
			rcvMgr.init();
		}
		catch(TempPersistentEntityException e)
		{
			trace("ReInialize of receive service call granular subscription info failed due to peristance failure.");
			CxContext.log.logMsg(e.getMessage());
		}
		catch(TransportException e)
		{
			trace("ReInialize of receive service call granular subscription info failed due to transport failure.");
			CxContext.log.logMsg(e.getMessage());
		}

        setAutoRestartAgent(true);

        // Reinit Monitor state
        initTimeMonitors();

        // Wakeup waiting threads
        wakeupWaitingCollabs();        
    }

    public void connectionDropped()
    {
		if(connEndConfig.isTraceEnabled()) 
		{
			trace("Connection lost by the controller to the agent");
		}
        // With this flag cleared, new verb-0 posts either wait or fail fast, depending on
        // store-and-forward and agentAtLeastUpOneTime.
        connectedToAgent = false;

        // Delete the connection start time and up time
        // monitors until the connection once again comes back up.
        bomDomainState.myControllerIdentity.removeMonitor("ConnStartTime");
        bomDomainState.myControllerIdentity.removeMonitor("ConnUpTime");

        try {
            // A failed restart is only logged; the connection stays marked down until a later
            // connectionEstablished.
            restartConnectorAgent();
        } catch (InterchangeExceptions e) {
            CxContext.log.logMsg(e.getMessage());
        }

    }


    /**
     * This returns Object, so callers must cast to the transport manager type themselves.
     */
    public Object getTransportManager()
    {
        return srvTransportManager;
    }
    
    public Object getConfig()
    {
        return connEndConfig;
    }

    /**
     * notifyAll is called while holding the monitor, as Object.notifyAll requires; every waiter
     * then checks connectedToAgent again in its own loop.
     */
    private void wakeupWaitingCollabs()
    {
        if(connEndConfig.isTraceEnabled())
            trace("Wakingup waiting collaboration threads");

        synchronized(waitUntilConnectedSemaphore)
        {
            waitUntilConnectedSemaphore.notifyAll();
        }
    }

	/**
	 * Only verbType 0 checks the agent connection: with store-and-forward on it blocks until
	 * connected; with it off it blocks only if the agent has never been up, and otherwise throws
	 * message 14240. Other verb types go straight to the request proxy.
	 */
	private void postingBusObj(BusinessObject bo, String transactionId,int verbType)
	throws ServiceCallUncompletedException
	{
		if(connEndConfig.isTraceEnabled()) 
		{
			trace("posting business object with cookie " + transactionId);
		}

		try
		{
			if(verbType == 0)
			{
				if(connEndConfig.STORE_AND_FORWARD_ENABLED)
				{
					if(!connectedToAgent)
					{
						// Wait for the reconnection to agent
						synchronized(waitUntilConnectedSemaphore)
                        {
                            // The while loop checks the flag again after each wakeup, so a thread
                            // woken while the agent is still down goes back to waiting.
                            while( !connectedToAgent ) 
                            {
                                waitUntilConnectedSemaphore.wait();
                            }
                        }
					}
				}
				else
				{
					if(!connectedToAgent)
					{
                        if(!agentAtLeastUpOneTime)
                        {
						    // Wait for the reconnection to agent
                            synchronized(waitUntilConnectedSemaphore)
                            {
                                while( !connectedToAgent ) 
                                {
                                    waitUntilConnectedSemaphore.wait();
                                }
                            }
                        }
                        else
                        {
                            throw new ServiceCallUncompletedException(CxContext.msgs.generateMsg(14240,6));
                        }
					}
				}
			}

			// The originator type picks the requestor passed to postBusObj: "Connector" maps to
			// internalResourceClasses[0][1], "Access" to [1][1], and any other value to null.
			String requestor = new String();
            String cxBusinessProcessOrigin = bo.getFlowContext().originatorType;
            // Map the originator type to its internal resource class
            if(cxBusinessProcessOrigin.equals("Connector"))
                requestor = CxConstant.internalResourceClasses[0][1];
            else if(cxBusinessProcessOrigin.equals("Access") )
                requestor = CxConstant.internalResourceClasses[1][1];
            else requestor = null;



            if(connEndConfig.isTraceEnabled()) 
            {
                trace("[9543] postingBusObj name="+bo.getName()+" verb="+bo.getVerb()+" cookie="+transactionId);
            }
			
			requestProxy.postBusObj(bo, transactionId, requestor, verbType);	
		}
		catch(InterruptedException e)
		{
			throw new ServiceCallUncompletedException(CxContext.msgs.generateMsg(14201,
							6, 
							bo.dump()));
		}
        catch(TransportException e)
        {
            throw new ServiceCallUncompletedException(e.getExceptionObject());
        }
	}

    /**
     * First records the name-verb subscription with inclRecvInbound set and localOrGlobal 0, then
     * registers the delivery item's UUID and matching attributes with rcvMgr; an
     * InterchangeExceptions from either step is rethrown as ServiceCallUncompletedException.
     */
    private void addRecieveInboundSubscription(DeliveryItem item, BusinessObject bo)
    throws ServiceCallUncompletedException
    {
        try
        {
            addAgentSubscriptionInfo(bo.getName(), bo.getVerb(), true, 0);
           rcvMgr.addRecieveInboundEvent(item.getUUID(), bo, item.getRecieveInboundMatchingAttributes());
        }
        catch(InterchangeExceptions e)
        {
            throw new ServiceCallUncompletedException(e.getExceptionObject());
        }
    }

	
    /**
     * With a non-empty verb, it posts the subscription to the agent only the first time the key
     * enters the set. With a null or empty verb, it finds the spec and calls itself once for each
     * supported non-empty verb. For example, a spec supporting Create and Update posts two
     * subscriptions, and a second identical call posts none.
     */
    public void addAgentSubscriptionInfo(String boName, String verb, boolean inclRecvInbound,int localOrGlobal)
    throws TransportException
    {
    	if(verb != null && !"".equals(verb))
    	{
        	String key = getAgentSubscriptionKey(boName, verb);
        
        	if(agentSubscriptionInfo.add(key))  
        	{
            	agentProxy.postNewSub(boName, verb, localOrGlobal);
            	if(inclRecvInbound)
            	{
                	pendingRecvInboundEvent.add(key);
            	}

        	}
    	}
	    else
	    {
		    // Need to subscribe all its verbs to agent
		    BusObjVerb[] verbs = CxContext.getSpecDir().find(boName).getSupportedVerbs();
		    // Only non-empty verbs reach the recursive call, so the recursion goes one level deep
		    // and never comes back to this branch.
		    for(int j = 0; j < verbs.length; j++)
		    {
			    String tmpVerb = verbs[j].getVerb();
			    if(tmpVerb != null && !"".equals(tmpVerb))
			    {
    				addAgentSubscriptionInfo(boName,tmpVerb,inclRecvInbound,localOrGlobal);				    
			    }
		    }
	    }
    }


    /**
     * The key is the name, the character '\004' and then the verb; for example name Order and verb
     * Create give "Order", '\004', "Create" as one string.
     */
    private final String getAgentSubscriptionKey(String boName, String verb)
    {
        return new StringBuffer().append(boName).append('\004').append(verb).toString();
    } 
       
    /**
     * Always returns false.
     */
    public boolean checkForBenchProperty()
    {
        return false;         
    }
     
    /**
     * Reads its settings from the benchConfig field. ObjectMapDirection defaults to AppToGeneric
     * and is trimmed. For the throughput type, GenericToApp builds the generator and the worker
     * thread; any other direction creates benchSamples and the sampling timer.
     */
    public void configureBenchProperties(ReposBenchMark bench) throws BenchMarkInitFailedException
    {
        if(benchConfig.getBenchMarkType().equalsIgnoreCase("BusinessObjectThroughputBenchMark"))
		{
            bench_botm = true;
        }
            else
            bench_botm = false;
    
        objectMapDirection = benchConfig.getBenchProperty("ObjectMapDirection");
        if(objectMapDirection == null)
            objectMapDirection = "AppToGeneric";
        objectMapDirection = objectMapDirection.trim();
	    benchComponentConfig.getProperty("isWorkloadGenerator");
    
        if(bench_botm)
        {					
            String mapped = benchConfig.getBenchProperty("BenchMapped");
            if(mapped != null)
                mapped = mapped.trim();
            else
                mapped = "false";
    
            this.benchMappingRequired = new Boolean(mapped).booleanValue();
		    if(objectMapDirection.equalsIgnoreCase("GenericToApp"))
            {
                // This should be a workload generator
                this.benchGenerateBO = true;
                this.createBOGenerator();
                // Spawn Benchmark thread
                this.spawnBenchmarkThread();
            }
            else
            {
                this.benchSamples = new java.util.ArrayList();
                this.spawnSamplingThread();
            }
        }

        // This final assignment sets benchMappingRequired for every benchmark type; it is true
        // only when BenchMapped equals "true" ignoring case.
        if("true".equalsIgnoreCase(benchConfig.getBenchProperty("BenchMapped")))
        {
            this.benchMappingRequired = true;
        }
        else
        {
            this.benchMappingRequired = false;
        }
        // Figure out bench trace level
        try
        {
            // Integer.parseInt throws NumberFormatException on null as well, so a missing property
            // also falls back to level 0.
            this.benchTraceLevel = Integer.parseInt(benchConfig.getBenchProperty("BenchTraceLevel"));
        }
        catch (java.lang.NumberFormatException e)
        {
            this.benchTraceLevel = 0;
        }
        
        // Register the bench admin object with the ORB
        try
        {
            // Registers an IdlBenchAdmin wrapping this object with the ORB and narrows the result
            // to IBenchAdmin; a registration failure becomes BenchMarkInitFailedException.
            this.benchAdminProxy = IBenchAdminHelper.narrow(OrbObjActivator.registerObject(new IdlBenchAdmin(this)));
        }
        catch (CorbaActiveObjException e)
        {
            throw new BenchMarkInitFailedException(e.getExceptionObject());
        }
    }

    /**
     * Only constructs the worker thread; any Throwable while building it is turned into
     * BenchMarkInitFailedException with message 45149, carrying the entity name, the participant
     * name and the cause's message.
     */
    public void spawnBenchmarkThread() throws BenchMarkInitFailedException
    {
        try
        {
		benchmarkWorkerThread = new ConnectorBenchmarkWorkerThread(this,benchConfig);
        if(benchTraceLevel > 3)
            CxContext.trace.write("BenchMark",this.getName(),"Spawned benchmaark thread");
        }
        catch(java.lang.Throwable t)
        {
            CxExceptionObject e = CxContext.msgs.generateMsg(45149,7,
                                    benchConfig.getEntityName(),this.getName(),t.getMessage());
            throw new BenchMarkInitFailedException(e);
        }
    }

    /**
     * Looks up the coordinator by benchmark entity name and caches it in theCoordinator; both a
     * not-found exception and a null result become BenchmarkRuntimeException.
     */
    public BenchCoordinator findCoordinator() throws BenchmarkRuntimeException
    {
        Engine engine = EngineGlobals.getEngine();
        try
        {
            this.theCoordinator = engine.getBenchCoordinator(benchConfig.getEntityName());
            if(benchTraceLevel > 3)
            {
                CxContext.trace.write("BenchMark",getName(),"Located coordinator for benchmark in Engine");
            }
        }
        catch (CxEngineObjectNotFound e)
        {
            throw new BenchmarkRuntimeException(e.getExceptionObject());
        }
        if(theCoordinator == null)
        {
            CxExceptionObject e = CxContext.msgs.generateMsg(45139,7,
                                    benchConfig.getEntityName(),"No Coordinator loaded in Engine");
            throw new BenchmarkRuntimeException(e);
        }
        return this.theCoordinator;
    }

    /**
     * Finds the coordinator on first use. The two throughput types sync with the flag set to true,
     * and every other type uses the one-argument form. If syncing returns normally, the benchmark
     * starts right away.
     */
    public void syncWithCoordinator() throws BenchMarkSyncFailedException
    {
        String benchMarkType = this.benchConfig.getBenchMarkType();
        benchConfig.getBenchProperty("BenchMapped");
        if(benchTraceLevel > 1)
            CxContext.trace.write("BenchMark",getName(),"Syncing with coordinator.");
        if(this.theCoordinator == null)
        {
            try
            {
                this.theCoordinator = findCoordinator();
            }
            catch (BenchmarkRuntimeException e)
            {
                throw new BenchMarkSyncFailedException(e.getExceptionObject());
            }
        }
        if(benchMarkType.equalsIgnoreCase("BusinessObjectThroughputBenchMark") ||
            benchMarkType.equalsIgnoreCase("AgentThroughputBenchMark"))
        {
            theCoordinator.syncWithParticipants(this,true);
        }
        else
            this.theCoordinator.syncWithParticipants(this);
        
        // All went well with the sync so start benchmarking
        this.runBenchmark();
    }
	/**
	 * Converts the minute properties to seconds for BenchTimer. For example, BenchTimeInMinutes
	 * 10, BenchMinutesTillSteadyState 2 and NumSamples 5 give BenchTimer(this, 600, 120, 5). A
	 * missing or non-numeric value fails with message 45149.
	 */
	public void spawnSamplingThread() throws BenchMarkInitFailedException
	{
		int time2Run = 0, timetillSS = 0;
		int numSamples = 0;
		String t2r, ttillss, samples = null;
		t2r = benchConfig.getBenchProperty("BenchTimeInMinutes");
		ttillss = benchConfig.getBenchProperty("BenchMinutesTillSteadyState");
		samples = benchConfig.getBenchProperty("NumSamples");
		try
		{
			time2Run = Integer.parseInt(t2r);
			timetillSS = Integer.parseInt(ttillss);
			numSamples = Integer.parseInt(samples);
            if (benchTraceLevel > 4)
            {
                CxContext.trace.write("BenchMark", this.getName(), "Starting benchmark timer thread with variables : ");
                CxContext.trace.write("BenchMark", this.getName(), "Time to Run : " + time2Run + "Steady State Time : " 
												+ timetillSS + " Num Samples : " + numSamples);
            }
		}
		catch (java.lang.Throwable t)
		{
			CxExceptionObject e = CxContext.msgs.generateMsg(45149,6,
						benchConfig.getEntityName(),this.getName());
			throw new BenchMarkInitFailedException(e);
		}
        if(benchTraceLevel > 3)
            CxContext.trace.write("BenchMark",getName()," Spawning Benchmark Timer Thread");
		BenchTimer timerThread = new BenchTimer(this,time2Run * 60, timetillSS * 60, numSamples);
		// The timer is wrapped in a Thread and kept in samplingThread.
		samplingThread = new Thread(timerThread);
	}

	/**
	 * Each call appends the current processed count as one sample; the argument is ignored, the
	 * return is always 0, and benchSamples must already exist from the sampling branch of
	 * configureBenchProperties.
	 */
	public int getSample(String dummyArg) throws BenchmarkRuntimeException
	{
        this.benchSamples.add(new java.lang.Double(benchNumObjectsProcessed));
        if(benchTraceLevel > 4)
            CxContext.trace.write("BenchMark",this.getName()," Sample # : " + benchSamples.size() +
                        " value : " + this.benchNumObjectsProcessed);
        
       return 0;
	}

    /**
     * The worker thread is stopped only for the throughput type. The client proxy is then
     * terminated for every type, and a TransportException becomes BenchmarkShutdownException.
     */
    public void benchShut() throws BenchmarkShutdownException
    {
        if(bench_botm)
        {
            if(benchmarkWorkerThread != null)
                benchmarkWorkerThread.stopThread();
        }
    
        ClientProxy localProxy;
        try
        {
            localProxy = this.srvTransportManager.getClientProxy();
            localProxy.terminate();
        }
        catch(TransportException e)
        {
            CxExceptionObject excepObj = e.getExceptionObject();
            throw new BenchmarkShutdownException(excepObj);
        }
    }

    /**
     * A generating throughput run or an AgentThroughputBenchMark must pass non-empty values, which
     * go to the coordinator as they are. A sampling throughput run sends its collected samples
     * instead, for example [120.0, 250.0] as double[]{120.0, 250.0}. Other types send nothing, and
     * theCoordinator must already be set by syncWithCoordinator.
     */
    public void unsync(double[] values) throws BenchmarkUnsyncFailedException
	{
        if(benchTraceLevel > 1)
            CxContext.trace.write("BenchMark",this.getName()," Unsyncing from coordinator");
         String benchMarkType = this.benchConfig.getBenchMarkType();
        if((bench_botm && benchGenerateBO) || benchMarkType.equalsIgnoreCase("AgentThroughputBenchMark"))
        {
            if(values == null || values.length == 0)
            {
                CxExceptionObject e = CxContext.msgs.generateMsg(45141,
                    6, benchConfig.getEntityName(),
                    getName());
                throw new BenchmarkUnsyncFailedException(e);
            }
            theCoordinator.unsync(values, getParticipantName());
        }
        else if(bench_botm)
        {
            double[] samps = new double[this.benchSamples.size()];
            for (int i=0; i < samps.length; i++)
            {
                samps[i] = ((Double)benchSamples.get(i)).doubleValue();
            }
            theCoordinator.unsync(samps, getParticipantName());
        }				
	}


    /**
     * With no benchmark business objects configured it fails with message 45148. A non-blank
     * BenchInputFile selects the file-based generator. Otherwise the built-in generator is given
     * parallel vectors of type names and sizes, where index i of each vector describes the same
     * object.
     */
    public void createBOGenerator() throws BenchMarkInitFailedException
    {
        // if inputfile is provided then create gen with it but if not
        // then use the builtin generator
        Vector props = this.benchComponentConfig.getAllBOs();
        if(props != null && props.size() != 0)
        {

            String inputFile = this.benchComponentConfig.getProperty("BenchInputFile");
            if(inputFile != null && inputFile.trim().length() > 0)
            {
                try
                {
                    if(benchTraceLevel > 2)
                        CxContext.trace.write("BenchMark",this.getName()," Creating workload generator " + 
                            "with file : " + inputFile);
                    workloadGenerator = new BenchSourceObjectCreator(inputFile);
                }
                catch (BenchInputFileException e)
                {
                    throw new BenchMarkInitFailedException(e.getExceptionObject());
                }
            }
            else
            {
                // To create an instance of the BO generator, create 2 Vectors
                // one with BO types and the other with desired sizes
                Enumeration boPropsEnum = props.elements();
                CxVector boTypes = new CxVector();
                CxVector boSizes = new CxVector();
                ReposBenchBusObj tempBusObj = null;
                String tempType = null;
                int tempSize = 0;
                while(boPropsEnum.hasMoreElements())
                {
                    tempBusObj = (ReposBenchBusObj)boPropsEnum.nextElement();
                    tempType = tempBusObj.getBusObjName();
                    tempSize = tempBusObj.getSize();
                    boTypes.addElement(tempType);
                    boSizes.addElement(new Integer(tempSize));
                }
                try
                {
                    if(benchTraceLevel > 2)
                        CxContext.trace.write("BenchMark",this.getName(),
                            " Creating workload generator with built in BO generator ");
                    if(benchTraceLevel > 4)
                    {
                        CxContext.trace.write("BenchMark",this.getName()," Desired BOs : " + 
                            boTypes.toString());
                        CxContext.trace.write("BenchMark",this.getName()," Desired BO sizes : " +
                            boSizes.toString());
                    }
                    workloadGenerator = new BenchSourceObjectCreator(boTypes,boSizes,false,
                                                    null,null,null);
                    // test to see if generated BOs match the desired sizes
                    String boType = null;
                    BusinessObject bo = null;
                    int size = 0;
                    String generatedBOString = null;
                    int i = 0;
                    int stringSize = 0;
                    // Generates one object per type and compares its message length to the desired
                    // size; a mismatch, such as 1000 wanted and 980 produced, is only logged with
                    // both numbers and does not fail initialisation.
                    for(i=0;i < boTypes.size();i++)
                    {
                        boType = (String)boTypes.elementAt(i);
                        size = ((Integer)boSizes.elementAt(i)).intValue();
                        bo = workloadGenerator.getBusinessObject(boType);
                        generatedBOString = bo.toStringMessage().toString();
                        stringSize = generatedBOString.length();
                        if(stringSize != size)
                        {
                            // log any deviation from the desired size
                            CxExceptionObject e = CxContext.msgs.generateMsg(45155,1, 
                                this.benchConfig.getEntityName(),boType,new Integer(size).toString(),
                                new Integer(stringSize).toString());
                            CxContext.log.logMsg(e);
                        }

                    }
                }
                catch (InvalidBenchBOException e)
                {
                    throw new BenchMarkInitFailedException(e.getExceptionObject());
                }
            }
        }
        else
        {
            CxExceptionObject e = CxContext.msgs.generateMsg(45148,7,this.benchConfig.getEntityName(),
                                    this.getName());
            throw new BenchMarkInitFailedException(e);
        }
    }

	/**
	 * The benchmark participant name is the same as the connector's name.
	 */
	public String getParticipantName()
	{
		return getName();
	}
	
	  /**
	   * Supplies the controller status checked by getExportedServerObject and the identity whose
	   * monitors are removed when the connection drops.
	   */
	  private BOMDomainState bomDomainState;
	  /**
	   * Used for initDone, postNewSub and property updates; the property rebuild loops skip the
	   * update while it is null.
	   */
	  protected ClientProxy agentProxy;
	  private RequestProxy requestProxy;
	  /**
	   * Provides the admin exported object for agent binds and the client proxy that benchShut
	   * terminates.
	   */
	  private ServerTransportManager srvTransportManager;
	  /**
	   * Provides the trace switch, the store-and-forward setting checked by postingBusObj, and the
	   * properties sent to the agent.
	   */
	  private ControllerEndConfig connEndConfig;


}
