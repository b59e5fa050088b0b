/*
 * Builds and starts the runtime for one collaboration from its repository definition, then tears
 * it down again through uninit. init reads the template, trace levels and collaboration
 * properties, loads the user collaboration class and records its business object references as
 * BusObjInfo entries and SubscriptionInfo subscriptions, with port publishers for inbound access
 * references. It then spawns a parent thread, creates the work-in-progress queue through the
 * flow-control factory or directly, activates or pauses, and may start a WIP handler thread. Bit
 * 0x10 of collaborationState marks a completed init: it is set last in init, cleared by uninit,
 * and a second init call returns early while it is set. A static counter, shared by every
 * instance, tracks how many initialized collaborations report isLLBP.
 */
package Collaboration;
import PrineVel.BusObjConsumer;
import PrineVel.BusObjPublisher;
import PrineVel.BusObjSubscriber;
import PrineVel.BusinessObject;
import PrineVel.Configurable;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxHashMap;
import PrineVel.CxLogging;
import PrineVel.CxMsgFormat;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.EventSequencing.EventSequencingDestination;
import PrineVel.EventSequencing.IQClient;
import PrineVel.Exceptions.BenchMarkInitFailedException;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.QueueLL;
import PrineVel.Scheduling.SchedulerCallback;
import PrineVel.SubmissionClientInterface;
import PrineVel.SystemManagement.MonitorConstants;
import PrineVel.ThreadingServices.ThreadPool;
import PrineVel.ThreadingServices.ThreadPoolMonitorConstants;
import PrineVel.Tracing.Trace;
import PrineVel.WIPServices.WIPEventReader;
import PrineVel.WIPServices.WIPQueue;

import FlowControl.FCSConstants;
import FlowControl.FCSErrList;
import FlowControl.FCSException;
import FlowControl.FCSQueDescriptor;
import FlowControl.FCSQueFactory;
import FlowControl.FCSStateListener;
import Server.InterchangeObject;
import Server.RepositoryServices.ReposAttribute;
import Server.RepositoryServices.ReposBusinessObjectReference;
import Server.RepositoryServices.ReposCollaboration;
import Server.RepositoryServices.ReposCollaborationTemplate;
import Server.RepositoryServices.ReposVerb;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Both the parent thread and the WIP handler thread are created with this object as their
 * Runnable, so both run the same run method; spawnParentThread is true only while the parent
 * thread is being started.
 */
public class CollaborationManager extends InterchangeObject implements
                                                            BusObjConsumer,
                                                            BusObjSubscriber,
                                                            BusObjPublisher,
                                                            SubmissionClientInterface,
                                                            IQClient,
                                                            SchedulerCallback,
                                                            Runnable,
                                                            MonitorConstants,
                                                            ThreadPoolMonitorConstants,
                                                            EventSequencingDestination,
                                                            Configurable,
                                                            FCSStateListener
{
    //************************************************************************
    //  private variables
    //************************************************************************
    private ReposCollaboration reposCollab;  // object whose collaboration repository
                                                            // we represent

    private String collaborationName; // collaboration name.
    /**
     * Set in init from the repository collaboration's getFromTemplate value, the same template
     * that init retrieves to read the declaration count and class name.
     */
    private String templateName; //template name from which this Collaboration was created
    /**
     * Bit field; init resets it to 0 before any activation or suspension, then ORs in 0x10 at the
     * very end, so bits set by activate or suspend in between are kept.
     */
    private int collaborationState;
    private CxVersion collaborationVersion;

    /**
     * Passed as the source or parameter of most log messages and error messages that init builds.
     */
    private String msgPrefix; //holds name of this collaboration for error logging
    private CxExceptionObject errmsg;

    public Trace traceObject;

    /**
     * Created near the end of init, either by the flow-control queue factory or as a plain
     * WIPQueue named after the collaboration.
     */
    private WIPQueue wipQ;

    /**
     * Only created and started when maxNumThreads is nonzero.
     */
    private Thread wipHandler;
    private Hashtable activeScenarios;
    private CxHashMap properties;            // user defined collaboration properties
    private CxHashMap systemProperties;
    private CollaborationClassLoader loader; // class loader

    private String messageRecipient;                       // name of error sink (adapter or connector)

    /**
     * Read by init as the fallback for maxEntityPoolSize and to decide whether the WIP handler
     * thread is started.
     */
    private int maxNumThreads;
    /**
     * Taken from CollaborationInstanceCacheSize; a missing or non-numeric value falls back to
     * maxNumThreads.
     */
    private int maxEntityPoolSize = 0;
    /**
     * Becomes true only when EnableInstanceReuse equals "true" in any letter case; any other value
     * or a missing property leaves it false.
     */
    private boolean enableRecyclingOverride = false;
    /**
     * Declaration count from the template's Declaration property; stays 0 when the repository
     * lookup fails.
     */
    private int TmplGlobalDeclCount=0;
    /**
     * Set when the loaded user class declares a field named _executionPathCount.
     */
    private boolean DontDoRecycling = false;

    //*********Driver Properties Start******************************************************
    boolean pauseonTransCollabCompFailure = true;  /** indicates we need to suspend if compensation fails. */
    //*********Driver Properties End******************************************************
    private Class collabClass;

    /**
     * Its capacity is maxEntityPoolSize, but never less than 1.
     */
    private QueueLL userCollabPool;          // to maintain a pool of UserCollab,
                                                  // used by the WorkerThreads

    protected boolean[] _bc_init;
    /**
     * These arrays are sized from the lengths of the matching arrays of one user collaboration
     * instance created during init; their contents are left at Java defaults.
     */
    protected int[] _bcNext_init;
    protected String [] _exp_init;
    protected int[] _expHdl_init;

    private String userCollabClassName;
    private boolean benchMarking;

    /**
     * Entity type of the repository collaboration, read once at init.
     */
    private int reposEntityType;

    private CxVector subscriptions;      // list of SubscriptionInfo objects
    private CxVector busObjInfos;        // list of BusObjInfo objects

    /**
     * Returned by getThreadPool to package-level callers.
     */
    private ThreadPool workerGroup; //thread pool responsible for handling all Threads inside Collaboration

    private CxVector indoubtTrans;
    /**
     * Lock objects created in init before spawnParentThread runs, since spawnParentThread waits on
     * childrenSpawnedSema.
     */
    private Object childrenCleanedSema;
    private Object stopSema;
    private Object childrenSpawnedSema;
    private boolean spawnParentThread;
    private boolean childrenspawned;
    private Thread parentThread;
    private boolean childrenExist;
    /**
     * Allocated with length zero in init, so it holds no data.
     */
    private byte[] waitForRecoveringCollabsInGroup;

    /**
     * Reset to false at the start of each full init.
     */
    private boolean stopWipHandlerThread = false;

    /**
     * Maps a business object name to the port publisher for an inbound access reference; a
     * repeated name replaces the earlier publisher.
     */
    private Hashtable portPublishers = new Hashtable();
    /**
     * Holds the inbound access references found in init so rebuildPortPublishers can recreate
     * their publishers later.
     */
    Vector busobjRefAccessGroup = new Vector();

    /**
     * Lingering time for the thread pool: the server config value, overridden by the collaboration
     * property, and never negative.
     */
    int threadLinger;

    /**
     * Shared by all instances; incremented at the end of init and decremented in uninit, each only
     * when isLLBP is true.
     */
    private static int activeLLBPCollabCount = 0;
    private Object mStopParent;

    //Flow Control Begin
    FCSQueDescriptor m_QueDesc; //description of FCSRes Instance
    //Flow Control End

    public synchronized void init( String myCollabName,
                                            ReposCollaboration reposCollabArg,
                                            boolean initial)
                    throws CollaborationInitFailedException,
                                CollaborationActivationFailedException
    {

        // Once the initialized bit is set, a repeated call returns here and ignores the new name
        // and repository arguments.
        if(isInitialized())
        {
            return;
        }


        // The repository object and name are stored first because the helper calls below read them
        // through the fields.
        reposCollab = reposCollabArg;
        collaborationName = myCollabName;
        collaborationVersion = reposCollabArg.getEntityVersion();

        msgPrefix = myCollabName;

        stopWipHandlerThread = false;

        reposEntityType = reposCollab.getReposObjType();

        initDomainMember();
        // Domain state 0 marks the collaboration as starting; each failure below sets state 6 with
        // its message before throwing.
        setDomainState(0, CxContext.msgs.generateMsg(11075,5));

        ReposCollaborationTemplate tmplTmpl = new ReposCollaborationTemplate();

        /**
        * database calls #1
        **/
        try{
            // If retrieval throws, tmplTmpl stays the empty instance created above and
            // TmplGlobalDeclCount stays 0; init goes on with that template.
            tmplTmpl = tmplTmpl.retrieve(reposCollabArg.getFromTemplate());
            ReposAttribute attr = tmplTmpl.getProperty("Declaration").findAttribute("Count");
            TmplGlobalDeclCount = Integer.valueOf(attr.getAttributeValue()).intValue();
        }catch(RepositoryException exc){
        }

        getLLBPSetting(tmplTmpl);

        // Throws CollaborationInitFailedException when the template has no
        // PropertyValues/ClassName attribute or the repository lookup fails.
        userCollabClassName = getUserCollabClassName(tmplTmpl);
        collaborationState = 0;
        templateName = reposCollab.getFromTemplate();

        messageRecipient = reposCollab.getMessageRecipient();

		/**
		* get the transaction state of Collaboration
		* and store it as a member variable of this class.
		**/
		setMaxTranLevel(reposCollabArg.getMaxTranLevel());

		// Repository failures here and in the two property reads below all map to message 11067
		// and stop init.
		try{
			/**
			* database call
			**/
			setEffectiveTranLevel(reposCollabArg.getEffectiveTranLevel());
		}catch(RepositoryException re){
			errmsg = CxContext.msgs.generateMsg(11067, 8,msgPrefix);
			setDomainState(6,errmsg);
			throw new CollaborationInitFailedException(errmsg);
		}

        // Both maps are created fresh on every full init, before any getProperty call below reads
        // properties.
        properties = new CxHashMap();
        systemProperties  = new CxHashMap();

		//get transaction properties
		try{
			/**
			* database call
			**/
			setXactStateProperty(reposCollabArg.getProperty("TranStatesProperty"));
		}catch(RepositoryException re){
			errmsg = CxContext.msgs.generateMsg(11067, 8,msgPrefix);
			setDomainState(6,errmsg);
			throw new CollaborationInitFailedException(errmsg);
		}

		try{
			/**
			* database call
			**/
			setRuntimeAttrsProperty(reposCollabArg.getProperty("RunTimeAttributesProperty"));
		}catch(RepositoryException re){
			errmsg = CxContext.msgs.generateMsg(11067, 8,msgPrefix);
			setDomainState(6,errmsg);
			throw new CollaborationInitFailedException(errmsg);
		}

        try {
            traceObject = (Trace)getObject("TraceHandle");
        }
        catch (InterchangeExceptions e)
        {
			errmsg = CxContext.msgs.generateMsg(11000,8,msgPrefix);
			setDomainState(6, errmsg);
			throw new CollaborationInitFailedException(errmsg);
        }

        int myTraceLevel = reposCollabArg.getTraceLevel();
        // Both branches call setTraceFor with the same value, so the repository trace level is
        // applied whether it is above or below the current level.
        if( myTraceLevel > (traceObject.getMyTraceObject(myCollabName,"Collaboration")).getLevel()){
            traceObject.setTraceFor(myCollabName,"Collaboration", myTraceLevel);
        } else {
            traceObject.setTraceFor(myCollabName,"Collaboration", myTraceLevel);
        }

        if (myTraceLevel  > 0) {
            CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(11061, 5, String.valueOf(myTraceLevel)));
        }


        try {
            // A second, separate trace level is read for the "CollaborationObject" trace category
            // and applied in the same way.
            myTraceLevel = reposCollabArg.getCollaborationTraceLevel();
        } catch (RepositoryException re) {
			errmsg = CxContext.msgs.generateMsg(11067, 8,msgPrefix);
			setDomainState(6,errmsg);
			throw new CollaborationInitFailedException(errmsg);
        }
        if( myTraceLevel > (traceObject.getMyTraceObject(myCollabName,"CollaborationObject")).getLevel()){
       		traceObject.setTraceFor(myCollabName,"CollaborationObject",myTraceLevel);
    	} else {
        	traceObject.setTraceFor(myCollabName,"CollaborationObject",myTraceLevel);
    	}

        setupCollaborationConfigProperties(reposCollabArg);


/*This rest of this code is for EntityCache Properties*/
      try {
        // Only the value "false", in any case, turns pausing off; any other value keeps the
        // default true, and a missing property also sets true.
        String booleanProp = getProperty("PAUSE_ON_COMPENSATION_FAILURE");
        if( booleanProp.equalsIgnoreCase("false")){
           pauseonTransCollabCompFailure = false;
        }
      } catch (CollaborationException ce) {
        pauseonTransCollabCompFailure = true;
      }


      try {

         String booleanProp = getProperty("EnableInstanceReuse");
         if( booleanProp.equalsIgnoreCase("true")){
            enableRecyclingOverride = true;
         }
      } catch (CollaborationException ce) {
         enableRecyclingOverride = false;
      }

      try {

        // For example "abc" makes parseInt throw, so maxEntityPoolSize becomes maxNumThreads; "8"
        // gives 8.
        String llLimit = getProperty("CollaborationInstanceCacheSize");
        try {
          maxEntityPoolSize = Integer.parseInt( llLimit);
        } catch (NumberFormatException nfe) {
          maxEntityPoolSize  = maxNumThreads;
        }
      } catch (CollaborationException ce) {
        maxEntityPoolSize  = maxNumThreads;
      }

        try {

            // A new class loader is created on each full init, and the user class is loaded
            // through it.
            loader = new CollaborationClassLoader();

			/*
			 * invoke loadClass to actually load and preprocess the class
			 */
            collabClass = loader.loadClass(userCollabClassName);

        } catch (Exception e){
            errmsg = CxContext.msgs.generateMsg(11010,6,msgPrefix,CxLogging.getExceptionString(e));
            setDomainState(6, errmsg);
            throw new CollaborationInitFailedException(errmsg);
        }

        // The field scan stops at the first field named _executionPathCount.
        Field[] flds = collabClass.getDeclaredFields();
        for(int indx=0;indx<flds.length;indx++){
            if(flds[indx].getName().equals("_executionPathCount")){
				DontDoRecycling = true;	
				break;
			}
		}	


		// Example: a declaration count of 2 with EnableInstanceReuse not true reports no caching,
		// even when DontDoRecycling is also true, because that branch is checked first.
		if(isCollaborationSystemTraceEnabled(1)){
			if (TmplGlobalDeclCount>0 && !enableRecyclingOverride)
				printTrace("Collaboration objects will not be cached because Collaboration template contains global declarations.");
			else if(DontDoRecycling){
				printTrace("Collaboration objects will not be cached because Collaboration template contains generated variables that have been retired.");
				printTrace("Please re-compile the template if you'd like to use caching.");
			}else{
				printTrace("Collaboration objects will be cached.");
			}
		}

        // Example: a cache size of 0 or a negative size gives a queue capacity of 1, and 5 gives
        // 5.
        userCollabPool = new QueueLL(maxEntityPoolSize > 0 ? maxEntityPoolSize : 1  ); // we need on at least pool for UserCollab



        BaseCollaboration userCollab = null;
        try {
            // This instance is created only so its array lengths can size the _init arrays below;
            // failure to create it stops init with message 11010.
            userCollab = getUserCollab(collabClass);
        } catch (Exception e){
            errmsg = CxContext.msgs.generateMsg(11010,6,msgPrefix,CxLogging.getExceptionString(e));
            setDomainState(6, errmsg);
            throw new CollaborationInitFailedException(errmsg);
        }

        //allocate the initial arrays with the sizes of the user collaboration's arrays
        _bc_init = new boolean[userCollab._bc.length];
        _bcNext_init = new int[userCollab._bcNext.length];
        _exp_init = new String[userCollab._exp.length];
        _expHdl_init = new int[userCollab._expHdl.length];

        // Subscription, bus object and in-doubt lists are rebuilt from scratch, so nothing from an
        // earlier init survives.
        subscriptions = new CxVector();
        busObjInfos   = new CxVector();
        indoubtTrans  = new CxVector();
        activeScenarios = new Hashtable();


        int busObjRefPublishMode = SubscriptionInfo.INTERNAL_PORT;

        Enumeration busObjRefs = reposCollab.getAllBusinessObjects();


        // Emptied so the access group reflects only the references of this repository
        // collaboration.
        busobjRefAccessGroup.clear();
        while(busObjRefs.hasMoreElements())
        {
            // Reset for each reference so one access reference does not mark the references after
            // it as access ports.
            busObjRefPublishMode = SubscriptionInfo.INTERNAL_PORT;
            BusObjInfo busObjInfo = new BusObjInfo();
            ReposBusinessObjectReference busObjRef = (ReposBusinessObjectReference)busObjRefs.nextElement();
            busObjInfo.actualName = busObjRef.getEntityName();
            /**
            * add bus obj info to collaboration busobjinfo's, also for access ports
            */
            busObjInfo.connectorName = busObjRef.getConnectorName();
            // For an inbound access reference, connectorName and bindingRule are overwritten
            // below.
            busObjInfo.bindingRule = busObjRef.getBindingRule();

            busObjInfos.addElement(busObjInfo);

            // The comparison is exact and case-sensitive, and a null binding rule never matches.
            String searchAccessTypeVar = "Access::Inbound";
            String rBruleString =  busObjRef.getBindingRule();
            if((null != rBruleString) && rBruleString.equals(searchAccessTypeVar))
            {
                // Publish this BO on the private port
                CollaborationPortPublisher busObjRefPublisher = null;

                busObjRefPublisher = null;
                try
                {
                    // A publisher that cannot be built stops init with message 30007.
                    busObjRefPublisher = new CollaborationPortPublisher( busObjRef );
                }
                catch (CollaborationException e)
                {
                    errmsg = CxContext.msgs.generateMsg(30007,6,msgPrefix,e.getMessage());
                    setDomainState(6, errmsg);
                    throw new CollaborationInitFailedException(errmsg);
                }
                busobjRefAccessGroup.addElement(busObjRef);
                portPublishers.put(busObjRef.getBusObjName(), busObjRefPublisher);
                busObjRefPublishMode = SubscriptionInfo.ACCESS_PORT;

                // Replacing the connector name with the bus object name makes that name the
                // publisherName of this reference's subscriptions below.
                busObjInfo.connectorName = busObjRef.getBusObjName();
                busObjInfo.bindingRule = searchAccessTypeVar;
            }

            try{
                // The reference's bus object type becomes the name; a null base type for it stops
                // init with message 63.
                busObjInfo.name = busObjRef.getBusObjType();
                String baseType = BusinessObject.getBaseType(busObjRef.getBusObjType());
                if(baseType == null)
                {
                    errmsg = CxContext.msgs.generateMsg(63,6,busObjInfo.name);
                    setDomainState(6, errmsg);
                    throw new CollaborationInitFailedException(errmsg);
                }
                else // business object exists
                {
                    busObjInfo.baseTypeName = baseType;
                }
            }
            catch (BusObjSpecNameNotFoundException e)
            {
                errmsg = e.getExceptionObject();
                setDomainState(6, errmsg);
                throw new CollaborationInitFailedException(errmsg);
            }

            try{
                // for each busobject, find the list of subscriptions defined  (verbs)
                Enumeration eenum = null;

                // Each verb of this reference becomes a subscription only if it subscribes to
                // events and has a scenario name.
                eenum = busObjRef.getAllVerbs();

                while (eenum.hasMoreElements())
                {
                    ReposVerb verb;
                    SubscriptionInfo subscription;

                    verb = (ReposVerb)eenum.nextElement();
                    if (verb.getSubscribesEvents())
                    {
                        subscription = new SubscriptionInfo();
                        String sName = verb.getEntityName();
                        subscription.verb = sName;

                        // Uses the connector name as adjusted above, so access-port subscriptions
                        // name the bus object instead of a connector.
                        subscription.publisherName = busObjInfo.connectorName;

                        subscription.busObjName = busObjInfo.name;
                        subscription.actualName = busObjInfo.actualName;

                        // A subscribing verb without a scenario name stops init with message
                        // 11002.
                        if (verb.getScenarioName() == null)
                        {
                            errmsg = CxContext.msgs.generateMsg(11002,6,CxMsgFormat.createParamList(msgPrefix,subscription.busObjName,subscription.verb,subscription.publisherName));
                            setDomainState(6, errmsg);
                            throw new CollaborationInitFailedException(errmsg);
                        }
                        else
                        {
                            subscription.scenarioName = verb.getScenarioName();
                            if(subscription.scenarioName == null)
                            {
                                errmsg = CxContext.msgs.generateMsg(11002,6,CxMsgFormat.createParamList(msgPrefix,verb.getScenarioName(),subscription.busObjName,subscription.verb,subscription.publisherName));
                                setDomainState(6, errmsg);
                                throw new CollaborationInitFailedException(errmsg);
                            }
                            else
                            {

                                // Only subscriptions of an inbound access reference get the
                                // access-port flag.
                                if(busObjRefPublishMode == SubscriptionInfo.ACCESS_PORT)
                                {
                                    subscription.accessFlag = SubscriptionInfo.ACCESS_PORT;
                                }

                                subscriptions.addElement(subscription);
                            }
                        }
                    }
                }
            }catch(RepositoryException rpe){
                errmsg = CxContext.msgs.generateMsg(11004,6,CxMsgFormat.createParamList(msgPrefix,rpe.getMessage()));
                setDomainState(6, errmsg);
                throw new CollaborationInitFailedException(errmsg);
            }
        }


        // Reached only after every reference and verb is processed; zero subscriptions stop init
        // with message 11005.
        if (subscriptions.size() == 0)
        {
            // this collaboration does not have any subscriptions.  Treat this like
            // an error and prevent startup

            errmsg = CxContext.msgs.generateMsg(11005,6);
            setDomainState(6, errmsg);
            throw new CollaborationInitFailedException(errmsg);
        }

        // Example: a server config value of 30 and a property of "x" keep 30, while a property of
        // "-5" gives -5, which is clamped to 0 below.
        threadLinger = 0;
        // check if threadLinger is configured in the server configuration
        try {
            threadLinger = Integer.parseInt(CxContext.config.getAttrValue("Performance", "ThreadPoolLingeringTime"));
        } catch (Exception e) {}

        try { // checking if collaboration property is overriding
            threadLinger = Integer.parseInt(getProperty("ThreadPoolLingeringTime"));
        } catch (Exception e) {}
        if (threadLinger < 0) {
            threadLinger = 0; //negative values wont be accepted
        }
        // Tested against the repository trace level, not the level read for CollaborationObject.
        if(reposCollabArg.getTraceLevel() > 0){
    		printTrace(new StringBuffer().append("using ThreadPoolLingeringTime value ").append(threadLinger).toString());
		}

		// These lock objects must exist before spawnParentThread, which blocks on
		// childrenSpawnedSema.
		stopSema = new Object();
		childrenCleanedSema = new Object();
		childrenSpawnedSema = new Object();
		mStopParent = new Object();
        waitForRecoveringCollabsInGroup = new byte[0];
		spawnParentThread();
		// Domain state 1 is set once the parent thread has been spawned.
		setDomainState(1,CxContext.msgs.generateMsg(11006,5));

      /*===========Start FCS===========*/
      if ((Boolean) FCSConstants.FLOWCONTROL_ENABLED.readCFGVal())
      {
      // The descriptor names the queue class "WIPQueue" and passes the collaboration name as its
      // constructor argument.
      m_QueDesc = new FCSQueDescriptor(getFCSResourceName());
      m_QueDesc.setQueClass("WIPQueue");
      m_QueDesc.setCreateArgs(new Object[] {collaborationName});

      //By default FlowControl check should be performed for the configured default event capacity
      int maxEventCapacity = ((Integer)FCSConstants.COLLABDEFEVENTCAPACITY.readCFGVal()).intValue();
      boolean useCfgDef =true;
      String strMaxEventCap = "";
      try
      {
         // Example: "200" sets capacity 200 with no log; "abc" keeps the default and the finally
         // block logs 46012; a missing property logs 46014 and then also 46012.
         strMaxEventCap = this.getSystemProperty(FCSConstants.MAX_EVENT_CAPACITY.getName());
         //NOTE : Lets check if mentioned is a good integer value
         maxEventCapacity = Integer.parseInt(strMaxEventCap);
         useCfgDef = false;
      }
      catch(NumberFormatException numEx)
      {
        //Do Nothing
      }
      catch (CollaborationException cbe)
      {
        CxContext.log.logMsg(1, msgPrefix,
                 CxContext.msgs.generateMsg(46014,1,strMaxEventCap, new StringBuffer().append(m_QueDesc.toString()).append(cbe.getMessage()).toString()));
      }
      finally
      {
        if(useCfgDef)
        {
          String evtCap = FCSConstants.COLLABDEFEVENTCAPACITY.getDefValue().toString();
          CxContext.log.logMsg(1, msgPrefix,
                 CxContext.msgs.generateMsg(46012,1,FCSConstants.MAX_EVENT_CAPACITY.getName(),evtCap ,m_QueDesc.toString()));
        }
        // Runs in finally, so a depth is set on every path through the try.
        m_QueDesc.setMaxDepth(maxEventCapacity);

      }

      //By default FlowControl Blocked/Non Blocked status will come from server.cfg entry
      String strBlockedStatus = (String)FCSConstants.COLLAB_BLOCKED_STATUS.getDefValue();
      try
      {
        // "true" in any case gives "Blocking" and "false" gives "NonBlocking"; any other value
        // logs message 46012 and keeps the default.
        String strSysBlockedStatus = this.getSystemProperty(FCSConstants.COLLAB_BLOCKED_STATUS.getName());
        if( (strSysBlockedStatus.equalsIgnoreCase(Boolean.TRUE.toString())) ||
            (strSysBlockedStatus.equalsIgnoreCase(Boolean.FALSE.toString())) )
        {
          Boolean tempDefStatus = new Boolean(strSysBlockedStatus);
          strBlockedStatus = tempDefStatus.booleanValue() ? "Blocking" : "NonBlocking";
        }
        else
        {
          CxContext.log.logMsg(1, msgPrefix,
                               CxContext.msgs.generateMsg(46012,1,FCSConstants.COLLAB_BLOCKED_STATUS.getName(),
                                                          FCSConstants.COLLAB_BLOCKED_STATUS.getDefValue().toString(),m_QueDesc.toString()));
        }
      }
      catch (CollaborationException cbe)
      {
        CxContext.log.logMsg(cbe);
        CxContext.log.logMsg(1, msgPrefix,
                             CxContext.msgs.generateMsg(46012,1,FCSConstants.COLLAB_BLOCKED_STATUS.getName(),
                                                        FCSConstants.COLLAB_BLOCKED_STATUS.getDefValue().toString()));
      }

      m_QueDesc.setMode(strBlockedStatus);
      // The wake-up threshold always comes from configuration; there is no per-collaboration
      // override here.
      double dblThreshold = ((Double)FCSConstants.COLLAB_WAKEUP_THRESHOLD.readCFGVal()).doubleValue();
      m_QueDesc.setThresh(dblThreshold);
      // The reader is given to the descriptor before the queue exists and is linked to the new
      // queue once the factory returns it.
      WIPEventReader evtStrategy = new WIPEventReader();
      m_QueDesc.setEventRdr(evtStrategy);

      //this manager listens for the FlowControl state events of its queue
      m_QueDesc.setStateListener(this);

      try
      {
        // A factory failure stops init with error 46016 carrying the factory's message.
        wipQ = (WIPQueue)FCSQueFactory.getQueFactory().createFCSResource(m_QueDesc);
		CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(11163,5,m_QueDesc.getName()));
	  }
      catch(FCSException fcsEx)
      {
        throw new CollaborationInitFailedException(FCSErrList.GetEx.getErr(46016, new String[] {fcsEx.getMessage()}));
      }
      evtStrategy.setWIPQueue(wipQ);
    }//end of if flowcontrolfeature enabled
      /*===========End FCS===========*/
      else
      {
    	/*===========Start Non FCS===========*/
		wipQ = new WIPQueue(collaborationName );
		// Without flow control the queue is created directly, with no depth, mode or threshold
		// settings.
		CxContext.log.logMsg(1, msgPrefix, CxContext.msgs.generateMsg(46024,5,collaborationName));
      }/*===========End Non FCS===========*/

        // A first start activates; otherwise a configured status of exactly "PAUSED"
        // (case-sensitive) suspends, and any other status leaves the state unchanged.
        if (initial)
        {
            activate(false);
        }
        else
        {
            boolean startPaused = (reposCollabArg.getConfiguredStatus().equals("PAUSED") ? true : false);
            if (startPaused)
            {
                suspend(2, false);
            }
        }

        // With zero threads no WIP handler runs, so this object's run method executes only on the
        // parent thread.
        if (maxNumThreads != 0)
        {
            wipHandler = new Thread(this);
            wipHandler.start();
        }

        initMonitors();

      try{
        // A benchmark setup failure stops init, but only after the queue, the parent thread and
        // any handler thread were started.
        benchMarking = checkForBenchProperty();
      }catch(BenchMarkInitFailedException be){
        throw new CollaborationInitFailedException(be.getExceptionObject());
      }

		if(isLLBP()){
			activeLLBPCollabCount++;
		}

        // Set last, so any exception above leaves the flag clear and a later init call runs the
        // whole setup again.
        collaborationState = (collaborationState | 0x10);

    }
    /**
     * Reads the user class name from the template's PropertyValues/ClassName attribute; a null
     * attribute gives message 11062 without a parameter, and a repository failure gives 11062 with
     * the exception message.
     */
    private String getUserCollabClassName(ReposCollaborationTemplate tmplTmpl) throws CollaborationInitFailedException{
        try{
            ReposAttribute attr = tmplTmpl.getProperty("PropertyValues").findAttribute("ClassName");
            if(attr != null){
                return attr.getAttributeValue();
            }else{
                throw new CollaborationInitFailedException(CxContext.msgs.generateMsg(11062,8));
            }
        }catch(RepositoryException re){
            throw new CollaborationInitFailedException(CxContext.msgs.generateMsg(11062,8,re.getMessage()));
        }
    }

    /**
     * Does nothing unless the initialized bit is set; it clears the bit before calling unload and
     * clearLoaded, so isInitialized is already false while they run.
     */
    private synchronized void uninit()
    {
        if(isInitialized()){
			if(isLLBP()){
				activeLLBPCollabCount--;
			}
            collaborationState = (collaborationState & ~0x10);

            unload();

            clearLoaded();

        }

    }

    /**
     *	number of initialized LLBP collaborations
     */
    public static int getNumberOfActiveLLBPCollab(){
    	// Reads the static counter maintained by init and uninit.
    	return activeLLBPCollabCount;
    }

    /**
    * Checks the setting of the initialized flag in the collaboration state
    * */
    public boolean isInitialized()
    {
       // Example: a state of 0x11 masks to 0x10, which equals 16, so true; a state of 0x01 masks
       // to 0, so false.
       return((collaborationState & 0x10) == 16);
    }

    /**
     * Sets the same 0x10 bit that init sets at its end.
     */
    private void setInitialized()
    {
       collaborationState = (collaborationState | 0x10);
    }


    /*
     * re-creates the port publishers of the access bus object references
     */
    private final void rebuildPortPublishers()
    throws CollaborationException
    {
       // Any publisher that fails to build throws out of the loop, leaving earlier entries already
       // replaced and later ones unchanged.
       int size = busobjRefAccessGroup.size();

       for (int i=0; i<size; i++)
          {
          ReposBusinessObjectReference busObjRef = (ReposBusinessObjectReference) busobjRefAccessGroup.elementAt(i);

          CollaborationPortPublisher busObjRefPublisher = null;
          busObjRefPublisher = null;

          // Replaces the map entry for the same bus object name that init used.
          busObjRefPublisher = new CollaborationPortPublisher( busObjRef );

          portPublishers.put(busObjRef.getBusObjName(), busObjRefPublisher);
          }
    }

	/**
	 * Starts the parent thread and blocks until childrenspawned is seen true; checking the flag
	 * under the lock avoids waiting when it is already true, and an interrupt ends the wait early.
	 */
	private final void spawnParentThread(){
        spawnParentThread = true;
        childrenspawned = false;
        parentThread = new Thread(this);
        parentThread.start();
		synchronized(childrenSpawnedSema){
			if(!childrenspawned)
			{
			try{
				childrenSpawnedSema.wait();
			}catch(InterruptedException e){}
        }
		}
        // Set after the wait returns, whether that was from a notify or an interrupt.
        childrenExist = true;
        spawnParentThread = false;
	}

	/**
	 * Package-level access to the worker pool kept in workerGroup.
	 */
	ThreadPool getThreadPool() {
		return workerGroup;
	}
}
