/*
 * Sits between the server side and a connector agent, and handles several jobs around it: it
 * builds benchmark properties, keeps the supported business object list and its subscriptions in
 * step with the repository connector config, and applies event capacity changes to the instance
 * queue's flow control descriptor. Pausing the agent is shared by flow control, the memory checker
 * and the scheduler through m_AgentPauseOwners. Each one that pauses the agent adds itself, and
 * the agent only resumes on its own when that map is empty. Both state change callbacks hold the
 * map's monitor while they suspend or activate, so their updates and agent calls do not
 * interleave. connectorStateLock is a separate delivery lock, written under memoryCheckSemaphore.
 */
package Connector;

import PrineVel.Activation.ActivationFactory;
import PrineVel.Activation.ActivationService;
import PrineVel.BenchMark.BenchConsts;
import PrineVel.BenchMark.BenchParticipant;
import PrineVel.BusObjConsumer;
import PrineVel.BusObjPublisher;
import PrineVel.BusObjSpec;
import PrineVel.Connectors.ConnectorConstants;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxHashMap;
import PrineVel.CxProperty;
import PrineVel.CxStringBuffer;
import PrineVel.CxVector;
import PrineVel.DeliveryItem;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.IQClient;
import PrineVel.EventSequencing.InstanceQueue;
import PrineVel.Exceptions.ConnectorPropertyNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.TransportException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.Messaging.ClientProxy;
import PrineVel.Messaging.CwConnectorMonitorInfo;
import PrineVel.Messaging.IIOP.IDLAgentProxy;
import PrineVel.Messaging.RecoveringBusObjMsgObject;
import PrineVel.Scheduling.SchedulerCallback;
import PrineVel.SubmissionClientInterface;
import PrineVel.Subscription;
import PrineVel.SystemManagement.MonitorConstants;

import FlowControl.FCSConstants;
import FlowControl.FCSErrList;
import FlowControl.FCSException;
import FlowControl.FCSQueDescriptor;
import FlowControl.FCSQueFactory;
import FlowControl.FCSStateListener;

import PrideTia.BenchProperty;
import PrideTia.IBenchAdmin;
import Server.RepositoryServices.ReposBenchBusObj;
import Server.RepositoryServices.ReposBenchComponent;
import Server.RepositoryServices.ReposBenchMark;
import Server.RepositoryServices.ReposConnector;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 *
 * The primary function of the BusObjManager is to deal with delivery of business objects from
 * the "server side" to the "client side".
 *
 * Certain operations are performed on a busobj while it is being delivered from the server side
 * to the client.  These operations include mapping the busobj and reformatting it.
 *
 * This requires the BusObjManager to be bidirectional; it must provide special handling of busobjs
 * on deliveries in both the "server ==> client" direction and in the "client ==> server" direction.
 */
public class BusObjManager implements BusObjConsumer, BusObjPublisher, AgentProxyConsumer,
	SubmissionClientInterface, IQClient, Controller, SchedulerCallback, MonitorConstants, EventSequencingDestination,
BenchParticipant, FCSStateListener {


	/**
	 * Connector name used to build the flow control resource name, as the OAD activation target
	 * and as text in log messages.
	 */
	private String connectorName;

	/**
	 * Receives the agent and application domain status values passed to setAgentDomainState and
	 * setAppDomainState.
	 */
	private BOMDomainState bomDomainState;

	/**
	 * Proxy for talking to the Connector Agent.
	 *
	 * Typecast to IDLAgentProxy when the IDL specific calls are required.
	 */
	protected ClientProxy agentProxy;

	/**
	 * Config information for the connector agent
	 */
	private ControllerEndConfig connEndConfig;

	/**
	 * dealing with internal collection of supported business object specification names
	 */
	private Hashtable supportedBOs;

	/**
	 * Queue whose flow control descriptor is replaced when the max event capacity changes and
	 * removed in unload.
	 */
	private InstanceQueue instanceQueue;

	/**
	 * Benchmark Parameters
	 */
	private boolean benchMarking = false;

    /**
     * Created lazily by restartConnectorAgent on first use with the "OAD" and "Connector"
     * arguments, then reused.
     */
    private ActivationService		activationService;

    /**
     * Written inside a synchronized block on memoryCheckSemaphore but read without a lock in
     * isConnectorStateLocked; volatile makes the latest write visible to that unsynchronized read.
     */
    public volatile boolean connectorStateLock = false;

    /**
     * Reference for Repos Connector to be used for getting
     * Connector Level MetaData While getting BobiObjectSpecivation.
     */
    private ReposConnector myConfig;

    /**
     * Used only as the monitor object for lockConnectorState; its integer value is never read
     * here.
     */
    public Integer memoryCheckSemaphore = new Integer(0);

    /**
     * Hash to store the Business Object trace level
      */
    private CxHashMap perfHashMap = new CxHashMap(7);


    /**
     * Base descriptor for capacity updates; while it is null, updateControllerConfigProp ignores
     * max event capacity changes.
     */
    FCSQueDescriptor m_QueDesc;


	 /**
     * Constants to specify the Pause owner in-order to see how to
     * activate the agent later on.
     */
	public static final String AGENT_PAUSE_OWNER_FC = new String("FlowControl");
	/**
	 * Built with new String, so this is a distinct object from any equal literal;
	 * addAgentPauseOwner and remAgentPauseOwner compare with ==, so callers must pass these exact
	 * constants.
	 */
	public static final String AGENT_PAUSE_OWNER_MC = new String("MemoryChecker");
	/**
	 * Same reference rule as the other owner constants: an equal string that is a different object
	 * is ignored by the owner map helpers.
	 */
	public static final String AGENT_PAUSE_OWNER_SCHED = new String("Scheduler");

	/**
	 * Set of current pause owners, stored with the owner constant as both key and value. Callers
	 * change it while holding its own monitor, and an empty map is what canResumeAgent reports as
	 * resumable.
	 */
	private HashMap m_AgentPauseOwners = new HashMap();

    protected ReposBenchMark  benchConfig;
	protected ReposBenchComponent benchComponentConfig;
	protected ConnectorBenchmarkWorkerThread benchmarkWorkerThread;
	/**
	 * Combined with objectMapDirection to decide whether this component reports itself as workload
	 * generator or sample provider.
	 */
	protected boolean bench_botm;
    private Thread samplingThread;
    /**
     * "GenericToApp" makes runBenchmark start the worker thread; any other value starts the
     * sampling thread.
     */
    private String objectMapDirection;
    /**
     * Trace thresholds in the benchmark code: above 1 logs the run, above 2 logs retrieval, above
     * 4 logs each property.
     */
    protected int benchTraceLevel;
    private IBenchAdmin benchAdminProxy;
    
	/* (non-Javadoc)
	 * @see PrineVel.BenchMark.BenchParticipant#getBenchProperties()
	 */
	public BenchProperty[] getBenchProperties() {
    	ArrayList benchProperties = new ArrayList();
    	BenchProperty benchProperty;
    	String propertyName;
    	String property;
    	String propertyValue = null;
    	Vector BobiObjectSpecs;

     	// General properties are read from benchConfig, while compProperties are read from
     	// benchComponentConfig.
     	String genProperties[] = { "BenchTimeInMinutes","BenchMinutesTillSteadyState",
    			"NumSamples", "BenchTraceLevel","BenchMarkType","BenchMapped","ObjectMapDirection",
				"BenchmarkName"
         	};

     	String compProperties[] = { "BenchInputFile","WorkloadBusObjVector","ConsumeSuccessRate","NumObjectsPerPoll",
     			"PollFrequency","AppResponseTimeInMSecs",
         	};


     	if(benchTraceLevel > 2)
     		CxContext.trace.write("BenchMark",getName()," Retrieving benchmark properties ");

     	// Without a configured benchmark an empty array is returned, not null, and neither config
     	// object is touched.
     	if(!benchMarking) {
     		BenchProperty[] benchProperties1 = new BenchProperty[0];
     		if(benchTraceLevel > 4)
     			CxContext.trace.write("BenchMark",getName()," No benchmark configured - returning no properties ");
			return benchProperties1;
		}
     	int i;


     	for (i=0; i < genProperties.length; i++) {
     		//get the value of the property
     		propertyName = genProperties[i];
     		propertyValue = benchConfig.getBenchProperty(propertyName);
     		// A missing value falls back to setDefaultBenchPropertyValue; names that have no
     		// default keep the null value.
     		if (propertyValue == null) {
     			propertyValue = setDefaultBenchPropertyValue(propertyName,propertyValue);
     		}
     		// BenchmarkName is always reported as the config entity name, whatever value is stored
     		// under that name.
     		if(propertyName.equalsIgnoreCase("BenchmarkName"))
     			propertyValue = benchConfig.getEntityName();
     		benchProperty = new BenchProperty(propertyName,propertyValue);
     		benchProperties.add(benchProperty);
     		if(benchTraceLevel > 4)
            	CxContext.trace.write("BenchMark",getName()," Property name : " + propertyName + " propertyValue : " + propertyValue);
     	}

     	propertyName = "isWorkloadGenerator";
     	// Boolean.valueOf yields false for null or any text other than "true" (case ignored), so
     	// an absent property means not a generator.
     	boolean isWorkloadGenerator = Boolean.valueOf(benchComponentConfig.getProperty(propertyName)).booleanValue();
     	String benchMarkType = benchConfig.getBenchMarkType();
     	// Because && binds tighter than ||, isWorkloadGenerator only qualifies the Collaboration
     	// and BusinessProcess throughput types. For example, AgentThroughputBenchMark reports
     	// "true" even when isWorkloadGenerator is false, and so does bench_botm with AppToGeneric.
     	if((bench_botm && objectMapDirection.equalsIgnoreCase("AppToGeneric"))||
     	   (benchMarkType.equalsIgnoreCase("AgentThroughputBenchMark")) ||
     	   (benchMarkType.equalsIgnoreCase("CollaborationThroughputBenchMark")||
     	   benchMarkType.equalsIgnoreCase("BusinessProcessThroughputBenchMark"))&&
     	   isWorkloadGenerator) {
            benchProperty = new BenchProperty(propertyName,"true");
     	} else {
            benchProperty = new BenchProperty(propertyName,"false");
     	}
        benchProperties.add(benchProperty);

     	propertyName = "IsSampleProvider";
     	// The agent throughput type reports both roles, so one agent component acts as both
     	// workload generator and sample provider.
     	if((bench_botm && objectMapDirection.equalsIgnoreCase("GenericToApp"))||
     	   (benchMarkType.equalsIgnoreCase("AgentThroughputBenchMark"))) {
            benchProperty = new BenchProperty(propertyName,"true");
     	} else {
            benchProperty = new BenchProperty(propertyName,"false");
     	}
        benchProperties.add(benchProperty);

     	for (i=0; i < compProperties.length; i++) {
     		//get the value of the property
     		propertyName = compProperties[i];
     		// Skipped here because its value is built below from the component's business object
     		// list rather than read as a property.
     		if (propertyName.equalsIgnoreCase("WorkloadBusObjVector")) continue;
     		property = benchComponentConfig.getProperty(propertyName);
     		if(property == null) {
     			property = setDefaultBenchPropertyValue(propertyName,property);
         	}
     		benchProperty = new BenchProperty(propertyName,property);
     		benchProperties.add(benchProperty);
     		if(benchTraceLevel > 4)
            	CxContext.trace.write("BenchMark",getName()," Property name : " + propertyName + " propertyValue : " + property);
     	}

     	// Each business object's toString is appended with no separator, and the joined text
     	// becomes the WorkloadBusObjVector value.
     	BobiObjectSpecs = benchComponentConfig.getAllBOs();
     	CxStringBuffer BobiObjectSpecsStr = new CxStringBuffer(BenchConsts.DEFAULT_STRING_BUFFER_SIZE);
     	for (i=0; i< BobiObjectSpecs.size(); i++) {
     		BobiObjectSpecsStr.append(((ReposBenchBusObj)BobiObjectSpecs.elementAt(i)).toString());
     	}
	     	benchProperty = new BenchProperty("WorkloadBusObjVector",BobiObjectSpecsStr.toString());
     	benchProperties.add(benchProperty);
     	return (BenchProperty[])benchProperties.toArray(new BenchProperty[]{});
     }

	/**
	 * Returns the default value for the given benchmark property, or the passed value if there is none.
	 * @param propertyName
	 * @param propertyValue
	 */
	protected String setDefaultBenchPropertyValue(String propertyName, String propertyValue) {
		// Defaults exist only for the five names tested here. Any other name gets back the value
		// passed in unchanged, which is null when called from getBenchProperties.
		if(propertyName.equalsIgnoreCase("BenchMarkType")) {
			propertyValue = new String(benchConfig.getBenchMarkType());
		}
		else if(propertyName.equalsIgnoreCase("NumObjectsPerPoll")) {
			propertyValue = new String("1");
		}
		else if(propertyName.equalsIgnoreCase("PollFrequency") ||
				propertyName.equalsIgnoreCase("PollFrequency") ) {
			// PollFrequency defaults to "100".
			propertyValue = new Integer(100).toString();
		}
		else if(propertyName.equalsIgnoreCase("ConsumeSuccessRate")) {
			propertyValue = new String("100");
		}
		else if(propertyName.equalsIgnoreCase("IsSampleProvider")) {
			propertyValue = new String("false");
		}
		return propertyValue;
	}

	public IBenchAdmin getBenchAdminProxy() {
		return benchAdminProxy;
	}

	/**
	 * Starts the worker or sampling thread for a business object throughput benchmark.
	 */
	protected void runBenchmark()  {
		// Only business object throughput benchmarks start a thread here; every other type returns
		// without doing anything.
		if(!benchConfig.getBenchMarkType().equalsIgnoreCase("BusinessObjectThroughputBenchMark")) {
			return;
		}

		// A Java Thread can be started only once, so this method starts a given thread
		// successfully only on its first call.
		if(objectMapDirection.equalsIgnoreCase("GenericToApp"))
			benchmarkWorkerThread.start();
		else
            samplingThread.start();
		if(benchTraceLevel > 1)
    		CxContext.trace.write("BenchMark",getName()," Executing Benchmark : " + benchConfig.getEntityName());
	}

	public int getDeliveryTransportType() {

        // The MQ default is kept only when the lookup throws; a returned value, null included,
        // replaces it before it is converted to a transport code.
        String transportName = "MQ";
        try {
        	 transportName =  connEndConfig.getProperty("DeliveryTransport");
        } catch(Exception e) {
             if(connEndConfig.isTraceEnabled()) {
                 this.trace("Couldn't find attribute for connector "
                     + connectorName + " attribute "
                     + "DeliveryTransport"
					 + " Defaulting to "
                     + "MQ");
             }
        }
        return ConnectorConstants.getTransportCode(transportName);
	}

	/**
	 * Updates the supported Bo Specs details.
	 * @param myConfig
	 */
	public void updateSupportedBOSpecList(ReposConnector myConfig)
			throws RepositoryException{
		// The config is kept for later business object spec lookups, even if the update below
		// throws.
		this.myConfig            = myConfig;
		Vector busObjVector      = myConfig.getSupportedBusObjSpecsVector();
		Enumeration oldBOList    = null;
		Enumeration newBOList    = busObjVector.elements();
		String      oldBOName    = null;
		String      newBOName    = null;
		Subscription subscription = null;
		BusObjSpec boSpec ;
		// First pass adds a subscription for each configured name that has none yet and whose spec
		// exists in the spec directory. The second Subscription argument is true when the name is
		// not mapped. Names with no spec are neither subscribed nor added to supportedBOs.
		while(newBOList.hasMoreElements()){
			    newBOName = (String) newBOList.nextElement();
				subscription = this.getSubscriptionList(newBOName);
				if(subscription == null){
					boSpec = CxContext.getSpecDir().find(newBOName);
				    if(boSpec != null){
						this.addSubscriptionList(newBOName,new Subscription(boSpec,!myConfig.isMapped(newBOName)));
					    supportedBOs.put(newBOName, newBOName);
					}
				}
		}
		// Removal runs only when the counts differ. For example, config [A, B] with supportedBOs
		// {A, B, C} gives 2 versus 3, so C is removed along with its subscription.
		if(!(busObjVector.size() == supportedBOs.size())){
			// Stale names are collected first and removed afterwards, so supportedBOs is not
			// changed while its enumeration is being walked.
			CxVector removeObjs = new CxVector();
            oldBOList = supportedBOs.elements();
            while(oldBOList.hasMoreElements()){
				oldBOName = (String) oldBOList.nextElement();
				if(busObjVector.indexOf(oldBOName) == -1){
					removeObjs.addElement(oldBOName);
				}
			}
			for(int i = 0; i < removeObjs.size(); i++){
				 oldBOName = (String)removeObjs.elementAt(i);
 				 supportedBOs.remove(oldBOName);
  				 this.removeSubscriptionList(oldBOName);
			}
		}
	}

	/**
	 * Lock or unlock deliveries from being performed.
	 * @param bln
	 */
	public void lockConnectorState( boolean bln) {
		synchronized (memoryCheckSemaphore) {
				 connectorStateLock = bln;
		}
	}

	/**
	 * checking whether connector state is locked or not
	 */
	private boolean isConnectorStateLocked() {
		return connectorStateLock;
	}

    /**
     * Change the Domain State status of the agent
     * @param domainState
     */
     public void setAgentDomainState(int domainState) {
		bomDomainState.setAgentStatus(domainState);
	}

	/**
	 * Change the Domain State status of the application
	 * @param domainState
	 */
	public void setAppDomainState(int domainState) {
		bomDomainState.setApplicationStatus(domainState);
	}

	/* (non-Javadoc)
	 * @see PrineVel.Messaging.ClientProxy#getSerializedAgentMonitors()
	 */
	public byte[] getSerializedAgentMonitors() throws TransportException {
		return agentProxy.getSerializedAgentMonitors();
	}

    public void restartConnectorAgent() throws InterchangeExceptions
    {
	    try
        {
	    	// The agent is restarted only when OADAutoRestartAgent equals "true" with case
	    	// ignored. Any exception here, from the lookup or the activation, is rethrown as
	    	// InterchangeExceptions message 24102 carrying the original text.
	    	if ((connEndConfig.getProperty("OADAutoRestartAgent")).equalsIgnoreCase("true"))
	        {
			    if (connEndConfig.isTraceEnabled())
                    this.trace("restart the Connector Agent");
                if (activationService == null)
					activationService = ActivationFactory.getActivationObj( "OAD", "Connector" );
		        activationService.activate( ( connectorName ) );
            }
		} catch (Exception e)
        {
	         throw new InterchangeExceptions(
			 CxContext.msgs.generateMsg(24102,
				 6,
				 e.getMessage()));
	    }
   }

    /**
     * For CwMonitor.
     */
    public CwConnectorMonitorInfo[] getSerializedAgentPerfMonitors()
		throws TransportException {
	    // Works only when agentProxy is an IDLAgentProxy; any other proxy type fails the cast with
	    // ClassCastException.
	    return ((IDLAgentProxy) agentProxy).getSerializedAgentPerfMonitors();
	}

	public void addPerfBOTracelevel(String objectName, int traceLevel){
			// A later call for the same object name replaces its earlier level.
			perfHashMap.put(objectName,new Integer(traceLevel));
	}

		public int getBOPerftracelevel(String ObjectName){
		Object level = perfHashMap.get(ObjectName);

		 // Objects with no recorded level report 0.
		 if (level == null)
               return 0;
             else
               return (((Integer)level).intValue());
	}

	/**
	 * when is compared with ==, so it matches only the same String object as these literals, such
	 * as another literal with equal text. Any other value starts or stops nothing. A true flag
	 * starts the named timer and false finishes the same timer.
	 */
	private void MonitorMapping(String when,boolean startordelete){
        //
        // Start monitoring
        //
        if(startordelete){
		   if(when == "SUBSCRIPTION_DELIVERY")
			CxContext.startTimeStamping(getName(),  "MappingServiceTimeonsubscriptiondelivery",true,1);
			else if(when == "CONSUME")
			CxContext.startTimeStamping(getName(),  "MappingServiceTimeonConsume",true,1);
			else if(when == "DELIVERBUSOBJ")
			CxContext.startTimeStamping(getName(),  "MappingServiceTimeondeliverBusobj",true,1);
           else if(when == "ACCESS_RETURN_REQUEST")
			CxContext.startTimeStamping(getName(),  "MappingServiceTimeonAccess_Return_Request",true,1);
		}
		else{
			//
			// stop monitoring
			//
			if(when == "SUBSCRIPTION_DELIVERY")
			CxContext.finishTimeStamping(getName(),  "MappingServiceTimeonsubscriptiondelivery",true,1);
			else if(when == "CONSUME")
			CxContext.finishTimeStamping(getName(),  "MappingServiceTimeonConsume",true,1);
			else if(when == "DELIVERBUSOBJ")
			CxContext.finishTimeStamping(getName(),  "MappingServiceTimeondeliverBusobj",true,1);
            else if(when == "ACCESS_RETURN_REQUEST")
           CxContext.finishTimeStamping(getName(),  "MappingServiceTimeonAccess_Return_Request",true,1);
		}
	}

	/**
	 * Applies a changed max event capacity property to the instance queue.
	 */
	void updateControllerConfigProp(String propname, CxProperty value)
	{
		// Only the max event capacity property is acted on; its first value is passed to the
		// String overload.
		if (propname.equalsIgnoreCase(FCSConstants.MAX_EVENT_CAPACITY.getName()))
		{
			updateControllerConfigProp(propname, value.getFirstValue());
		}
	}

	/**
	 * Applies a changed max event capacity value to the instance queue,
	 * falling back to the default capacity when the value is not valid.
	 */
	void updateControllerConfigProp(String propname, String propvalue)
	{
		// Ignored for other property names and while no base descriptor exists.
		if (propname.equalsIgnoreCase(FCSConstants.MAX_EVENT_CAPACITY.getName()) && m_QueDesc != null)
		{
			// Starts from the configured default capacity, so a bad value falls back to it rather
			// than to the current depth.
			int newMaxVal = ((Integer)FCSConstants.CONNDEFEVENTCAPACITY.readCFGVal()).intValue();
			try
			{
				// For example, "500" that passes validateCFGValue becomes the new depth. A value
				// that fails validation keeps the default without logging. "abc" logs messages
				// 46014 and 46012 and also keeps the default.
				int newMaxValInt = Integer.parseInt(propvalue);
				if (FCSQueDescriptor.validateCFGValue(FCSConstants.CONNDEFEVENTCAPACITY, new Integer(newMaxValInt)))
					newMaxVal = newMaxValInt;
			}
			catch (NumberFormatException ne)
			{
				CxContext.log.logMsg(2, getName(), CxContext.msgs.generateMsg(46014, 1, propvalue, m_QueDesc.toString()));
				CxContext.log.logMsg(2, connectorName, CxContext.msgs.generateMsg(46012, 1, FCSConstants.MAX_EVENT_CAPACITY.getName(), (FCSConstants.CONNDEFEVENTCAPACITY.readCFGVal()).toString(), m_QueDesc.toString()));
			}
			try
			{
				// A descriptor is built from m_QueDesc with the new depth and pushed to the queue;
				// m_QueDesc itself is not reassigned, so each update starts from the same base. A
				// failed update is logged as 46014 and not thrown.
				FCSQueDescriptor newQueDesc = new FCSQueDescriptor(m_QueDesc);
				newQueDesc.setMaxDepth(newMaxVal);
				instanceQueue.update(newQueDesc);
			}
			catch (FCSException fe)
			{
				CxContext.log.logMsg(2, getName(), CxContext.msgs.generateMsg(46014, 1, propvalue, m_QueDesc.toString()+fe.getMessage()));
			}
		}
	}

	public String getFCSResourceName()
	{
		// For example, connector "Orders" gives "Orders_iqbuf".
		return (connectorName+"_iqbuf");
	}


	/**
	 * Removes the flow control resource of the instance queue.
	 */
	public void unload()
	{
		// Nothing is removed when there is no queue or it has no flow control descriptor.
		if (instanceQueue == null || instanceQueue.getFCSDescriptor() == null) return;
		try
		{
			FCSQueFactory.getQueFactory().removeFCSResource(instanceQueue.getFCSDescriptor());
		}
		catch (FCSException fe)
		{
			// A removal failure is logged as message 46019 and not thrown, so unload always
			// returns normally.
			CxContext.log.logMsg(FCSErrList.GetEx.getErr(46019, new String[] {instanceQueue.getFCSDescriptor().toString(), fe.getMessage()}));
		}
	}

	private void addAgentPauseOwner( String reasonFor )
	{
		// Identity check: only the three owner constants are stored. Re-adding an owner collapses
		// into one entry, so one removal clears it.
		if ( reasonFor == AGENT_PAUSE_OWNER_FC ||
			 reasonFor == AGENT_PAUSE_OWNER_MC ||
			 reasonFor == AGENT_PAUSE_OWNER_SCHED )
		{
			m_AgentPauseOwners.put( reasonFor, reasonFor );
		}
	}

	private void remAgentPauseOwner( String reasonFor )
	{
		if ( reasonFor == AGENT_PAUSE_OWNER_FC ||
			 reasonFor == AGENT_PAUSE_OWNER_MC ||
			 reasonFor == AGENT_PAUSE_OWNER_SCHED )
		{
			m_AgentPauseOwners.remove( reasonFor );
		}
	}

	boolean canResumeAgent()
	{
		synchronized ( m_AgentPauseOwners )
		{
			// The agent may resume only when no owner still holds a pause.
			return m_AgentPauseOwners.size() == 0;
		}
	}

	private String toStringAgentPauseOwners()
	{
		StringBuffer sb = new StringBuffer();
		// Lists the owners joined with a trailing ", ", for example "FlowControl, Scheduler, ", in
		// hash order.
		Iterator iter = m_AgentPauseOwners.keySet().iterator();
		while ( iter != null && iter.hasNext() )
		{
			sb.append( iter.next() ).append( ", " );
		}
		return sb.toString();
	}

	public void memCheckerdostateChange( boolean isDoProcess ) throws InterchangeExceptions
	{
		synchronized ( m_AgentPauseOwners )
		{
			if ( isDoProcess ) // resume, unless another owner still holds the pause
			{
				// On resume, the memory checker's claim is dropped and the agent is activated. If
				// another owner still holds a pause, the agent is suspended again and message
				// 14325 lists the remaining owners.
				remAgentPauseOwner( AGENT_PAUSE_OWNER_MC );
				activate( null );
				if ( !canResumeAgent() )
				{
					suspendConnectorAgent();
					CxExceptionObject eo = CxContext.msgs.generateMsg(
						14325,
						5,
						connectorName, AGENT_PAUSE_OWNER_MC, toStringAgentPauseOwners() );
					CxContext.log.logMsg( eo );
				}
			}
			else // pause
			{
				// The suspend comes before recording the owner, and both happen under the map
				// lock, so a concurrent flow control change cannot observe the owner without the
				// suspend.
				suspendWithoutStatePersistence( null );
				addAgentPauseOwner( AGENT_PAUSE_OWNER_MC );
			}
		}
	}

	/* (non-Javadoc)
	 * @see FlowControl.FCSStateListener#flowControlstateChange(java.lang.String, java.lang.String, java.lang.Object)
	 */
	public void flowControlstateChange(String state, String capacitylevel, Object context )
	{
		synchronized ( m_AgentPauseOwners )
		{
			// capacitylevel and state are compared with ==, so they only match when the caller
			// passes the same String objects as these literals.
			if (capacitylevel == "BlkMode_Open")
			{
				// An open notice with state "Unavailable" leaves the owners and the agent
				// unchanged.
				if (state != "Unavailable")
				{
					// For example, with owners {MemoryChecker, FlowControl}, opening leaves
					// {MemoryChecker}, so 14325 is logged and the agent stays paused; with only
					// FlowControl, 14324 is logged and the agent is activated.
					remAgentPauseOwner( AGENT_PAUSE_OWNER_FC );
					if ( canResumeAgent() )
					{
						CxExceptionObject eo = CxContext.msgs.generateMsg(
							14324,
							5,
							connectorName );
						CxContext.log.logMsg( eo );
	                    activateConnectorAgentWithMsg( eo );
					}
					else
					{
						CxExceptionObject eo = CxContext.msgs.generateMsg(
							14325,
							5,
							connectorName, AGENT_PAUSE_OWNER_FC, toStringAgentPauseOwners() );
						CxContext.log.logMsg( eo );
					}
			    }
			}
			else
			if (capacitylevel == "BlkMode_Close")
			{
				CxExceptionObject eo = CxContext.msgs.generateMsg(
					14323,
					5,
					connectorName );
				CxContext.log.logMsg( eo );
				// Flow control records itself as an owner before suspending, so a later memory
				// checker resume cannot keep the agent running while this pause holds.
				addAgentPauseOwner( AGENT_PAUSE_OWNER_FC );
				suspendConnectorAgentWithMsg( eo );
			}
		}
	}

	/**
	 * Gets the busobj consumed from the connector agent controller, but has missing
	 * magic id hence recreated the busobj with only the one with magic id
	 */
	public DeliveryItem getOriginalItemForLLBPResponse(RecoveringBusObjMsgObject handOffResponse)
	{
		// Each step can end the chain: a null restored object, delivery item or original item
		// returns null.
		BusObjMsgObject restoredBO = restoreRecoveredBO(handOffResponse);
        if (restoredBO == null)
            return null;
        String magicID = restoredBO.getMagicId();
    	DeliveryItem clientBO = getDeliveryItem(restoredBO);
        if (clientBO == null)
        	return null;
    	DeliveryItem originalBO = null;
    	try {
            originalBO = getOriginalItem(magicID,clientBO);
            if(originalBO == null)
                return null;
            // The response is mapped against the original item and correlated with it before the
            // original is returned.
            DeliveryItem mappedBO = getMappedItem(originalBO,clientBO);
            correlateResponse(originalBO, mappedBO);
    	} catch(Exception ignore){
    		originalBO = null;
    	}
        return originalBO;
	}

	/**
     * get the Controller specific property information
     * @param  name  name of the property whose value is required
     * @return       property value if available
     */
    public String getProperty (String name) throws ConnectorPropertyNotFound {
        String value = null;

        // Without config this throws ConnectorPropertyNotFound with message 17067; otherwise it
        // returns whatever the config returns for the name.
        if (getControllerEndConfig () != null)
            value = getControllerEndConfig ().getProperty (name);
        else {
            CxExceptionObject msgObj = CxContext.msgs.generateMsg (17067, 6, name, "No Config Information.");
            throw (new ConnectorPropertyNotFound (msgObj));
        }

        return (value);
    }

}
