package PrineVel;

import PrineVel.Dtp.DtpDate;
import PrineVel.EventSequencing.InstanceQueue;
import PrineVel.Exceptions.DtpDateException;
import PrineVel.Exceptions.FlowExecContextException;
import PrineVel.Exceptions.IllegalLocaleException;
import PrineVel.Messaging.MQSeries.CxMQTrace;
import PrineVel.PerformanceServices.CwPerfObjectFactory;
import PrineVel.PerformanceServices.CwPerfObjectPool;
import PrineVel.SystemManagement.DomainStateManager;
import PrineVel.ThreadingServices.ThreadPoolThread;
import PrineVel.Tracing.FlowTrace;
import PrineVel.Tracing.Trace;
import PrineVel.WIPServices.WIPHelper;
import PrineVel.xbom.model.BusObjSchema;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Driver;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public class CxContext {

	private static final String copyright = "(C) Copyright Example Corporation 1997, 2003.";

	@SuppressWarnings("rawtypes")
	public static Map  flowContextTable = null;
    
    public static CxConfig           config;
    public static CxMsgFormat        msgs;          //general messages
    public static CxMsgFormat        userMapMsgs;   //user defined .map file messages
    public static CxMsgFormat        cwGenericMapMsgs;   //generic map messages
    public static CxLogging          log;
    public static Trace              trace;
    public static DomainStateManager domainStateManager;
    public static String             userId;
    public static String             password;
    public static boolean 			 resetPassword = false;
    public static String 			 DBInstallID = null;
    
    public static Hashtable<String, Object>          transportCtx = null;
    
    public static BusObjSpecDirectory theSpecDir;
    public static WIPHelper wipKeyCoordinator;

    public static final String INFRASTRUCTURE_VERSION = "4.2.0";

    //International Message Support
    private static Locale locale = Locale.getDefault();
    private static String localeName = locale.toString();
    private static final String UNSUPPORTED_LOCALE_FORMAT = "Unsupported locale format.";
    public static String  ownerType;
    public static String  ownerName;

    public static InstanceQueue globalInstanceQueue;

    // Need to keep track if console is already redirected to a file 
   public static boolean consoleFileIsSet;
    
   public static FlowTrace flowTrace = FlowTrace.getFlowTrace();

   public static Driver oracleThinDriver;
   public static Driver merantSQLDriver;
   public static Driver merantSPYDriver;
   public static Driver merantOracleDriver;
   public static Driver db2Driver;
   public static final FlowExecContext UNKNOWN_FLOW_CONTEXT = CxConstant.UNKNOWN_FLOW_CONTEXT;
   
   public static Locale  contextLocale = Locale.getDefault();
   public static Locale  defaultLocale = Locale.getDefault();
   public static String  contextEncoding = "ASCII";
   public static String  defaultEncoding = "ASCII";
      
/**Sets config class to be used by session*/
public static CxConfig setGlobalConfig(String file, String infrastructure_version) throws CxConfigException{
  config = new CxConfig(file, infrastructure_version);
  // Must run after config is assigned, because the cached setting is read from config.
  cacheSequenceAccessRequestsSetting();
  return config;
}

public static CxConfig setGlobalConfig(String file) throws CxConfigException{
  config = new CxConfig(file, getInfrastructureVersion());
  cacheSequenceAccessRequestsSetting();
  return config;
}

/**Sets messaging class to be used by session*/
public static CxMsgFormat setGlobalMessaging(String file, String encoding){
  msgs = new CxMsgFormat(file, encoding);
  return msgs;
}
public static void setMapMessaging()
{//create the user and generic map messaging repositories
    String filePath = System.getProperty("user.home") +
                      File.separator +
                      CxConstant.DLM_MSGS_DIRECTORY+
                      File.separator +
                      "UserMapMessages.txt";
    // Both message files are read from the map-message directory under user.home and opened with
    // an empty encoding.
    userMapMsgs = new CxMsgFormat(filePath, "");
    filePath = System.getProperty("user.home") +
                      File.separator +
                      CxConstant.DLM_MSGS_DIRECTORY+
                      File.separator +
                      "CwMapMessages.txt";
    cwGenericMapMsgs = new CxMsgFormat(filePath, "");
}//end setMapMessaging


/**Sets logging class to be used by session*/
public static CxLogging setGlobalLogging(String file){
    return setGlobalLogging(file, true);
}

/**Sets logging class to be used by session*/
public static CxLogging setGlobalLogging(String file, boolean append){
  log = new CxLogging(file, append);
  log.initializeEmailProvider();
  return log;
}

/**
 * With notify false this is the same as the two-argument form.
 */
public static CxLogging setGlobalLogging(String file, boolean append, boolean notify){
  if(!notify) return setGlobalLogging(file, append);
  log = new CxLogging(file, append, notify);
  log.initializeEmailProvider();
  return log;
}


/**
* Sets log file using the given log file directory
*/
public static CxLogging setGlobalLogging(String logDir, String logFileName, boolean append){
  if(logFileName.equalsIgnoreCase("STDOUT"))
      return setGlobalLogging(logFileName, append);

  File logFileObj = new File(logFileName);
  if(logFileObj.isAbsolute()){
      File logDirObj = logFileObj.getParentFile();
      if(!logDirObj.isDirectory()){
          logDirObj.mkdir();
      }
      return setGlobalLogging(logFileName, append);
  }
   String sys_sep = System.getProperty("file.separator");
                   
  File dir = new File(logDir);
  if(!dir.isDirectory())
     dir.mkdir();
  
  String fileName = logDir + sys_sep + logFileName;
  return setGlobalLogging(fileName, append);
}

/**Sets trace to be used by session*/
public static Trace setGlobalTracing(String file){
  trace = new Trace(file, true);
  return trace;
}

/**Sets trace to be used by session*/
public static Trace setGlobalTracing(){
  trace = new Trace(true);
  try {
	  String messagingType = config.getAttrValue("MESSAGING", "MESSAGING_TYPE");
	  if (messagingType.equalsIgnoreCase("MQSERIES"))
		  CxMQTrace.setupMQSeriesTracing();
  } catch (CxConfigException e) {
	  // cannot do anything if you cannot get the messaging protocol
  }
  return trace;
}

/**
 * Creates the global domainStateManager
 */
public static void initGlobalDomainStateManager() {
  domainStateManager = new DomainStateManager(); 
}

public static void initGlobalInstanceQueue(String instQName) {
  globalInstanceQueue = new InstanceQueue(instQName);
}


public static InstanceQueue getGlobalInstanceQueue() {
  return globalInstanceQueue;
}


public static void initTransportContext() {
  transportCtx = new Hashtable<String, Object>();
}
    
/**
 * The only transport-context call that creates the table; update, remove and get assume it already
 * exists. Hashtable rejects null keys and values.
 */
public static void addTransportContext(String key, Object data) {
  if (transportCtx == null) initTransportContext();

  transportCtx.put(key, data);
}
    
/**
 * Remove then put gives the same result as a plain put.
 */
public static void updateTransportContext(String key, Object data) {
  transportCtx.remove(key);
  transportCtx.put(key, data);  
}
    

public static void removeTransportContext(String key) {
  transportCtx.remove(key);
}
    
/**
 * Returns null for a key that is not present.
 */
public static Object getTransportContext(String key) {
   return ((transportCtx.containsKey(key)) ? transportCtx.get(key) : null);
}

/**
 * Replaces the whole table, dropping every thread's context, and registers only the calling thread
 * as unknown.
 */
public static void initFlowContextTable(){
    flowContextTable = Collections.synchronizedMap(new HashMap());
    // if the flow context is never set up, set it to unknown.
    try {
        setFlowContext(UNKNOWN_FLOW_CONTEXT);
    } catch (FlowExecContextException fece){
    	// ignored
    }
}
    
//this is our safe set method for flow context...that is it will make sure that if
//an exception occurs in a previous flow context set attempt, then CxContext::getFlowContext will
//not throw a null pointer exception. It will just return with flow context info as unknown.
public static void setFlowContext(FlowExecContext fec) throws FlowExecContextException {
  Thread thread = getFlowContextKey();
  try { 
      putFlowContext(thread, fec); 
  }
  catch(FlowExecContextException e) {
      try {
          // fall back to the unknown context
          if (!isUnknownFlowCtx(fec))
              putFlowContext(thread, UNKNOWN_FLOW_CONTEXT);
      } catch(FlowExecContextException fece) {; /* do nothing */}
      throw e;
  }
}

/**
 * Every table access takes the table's lock; adding a new thread key also holds it
 * explicitly. Any Throwable comes back as FlowExecContextException
 * with message 26600.
 */
private static void putFlowContext(Thread key, FlowExecContext fec) throws FlowExecContextException {
  try {
      if (flowContextTable.containsKey(key))
          flowContextTable.put(key, fec);
      else
          synchronized(flowContextTable) {flowContextTable.put(key, fec);}
  } catch(Throwable t) {
      throw new FlowExecContextException(msgs.generateMsg(26600, 
                                                          CxMsgFormat.XRD_WARNING, 
                                                          Thread.currentThread().toString(), 
                                                          t.toString()));
  }
}

// this is "remove" semantics not "get" semantics.
public static FlowExecContext unsetFlowContext(){
  Thread key = getFlowContextKey();
  FlowExecContext flowCont = null;
  
  try {
      flowCont = removeFlowContext(key);
  } catch(FlowExecContextException fece) {
      // After a failed removal the thread is pointed at the unknown context so the next lookup
      // gets unknown.
      try {
               // reset flow context so that the next getFlowContext
               // does not return NullPointerException
               setFlowContext(UNKNOWN_FLOW_CONTEXT); 
           } catch (FlowExecContextException e) {;}
            
      // Only threads that are not ThreadPoolThread log the failure.
      if (!(Thread.currentThread() instanceof ThreadPoolThread)) // pooled threads are not logged
                log.logMsg(msgs.generateMsg(26602, 
                                       CxMsgFormat.XRD_WARNING, 
                                       Thread.currentThread().toString()));
    }
    return flowCont;
}

private static FlowExecContext removeFlowContext(Thread key) throws FlowExecContextException {
  FlowExecContext flowCont = null;
  try {
      if (flowContextTable.containsKey(key))
          synchronized(flowContextTable) {flowCont = (FlowExecContext)flowContextTable.remove(key);} 
  } catch(Throwable t) {
      throw new FlowExecContextException(msgs.generateMsg(26601, 
                                                          CxMsgFormat.XRD_WARNING,
                                                          t.toString(), 
                                                          key.toString()));
  }
  return flowCont;
}


public static FlowExecContext getFlowContext(){
  Thread key = getFlowContextKey();
  return getFlowContext(key);
}  
    
/**
 * Never returns null: a null key or a thread with no entry gives UNKNOWN_FLOW_CONTEXT.
 */
public static FlowExecContext getFlowContext(Thread key){
  FlowExecContext flowCont = null; 
  if (key != null) 
      flowCont = getFlowContext_lightweight(getFlowContextKey(key)); 
  if (flowCont == null)
      flowCont = UNKNOWN_FLOW_CONTEXT;
  return flowCont;      
}

private static FlowExecContext getFlowContext(String key) throws FlowExecContextException {
  if (flowContextTable == null) return UNKNOWN_FLOW_CONTEXT; 
  try {
      return (FlowExecContext)flowContextTable.get(key);
  } catch(Throwable t) {
      throw new FlowExecContextException(msgs.generateMsg(26602, 
                                                          CxMsgFormat.XRD_WARNING,
                                                          t.toString(), 
                                                          key));
  }
}

/**
 * Returns UNKNOWN_FLOW_CONTEXT before the table exists, but null for a thread with no entry, so
 * callers must map null themselves.
 */
private static FlowExecContext getFlowContext_lightweight(Thread key) {
    if( flowContextTable == null ) { return UNKNOWN_FLOW_CONTEXT; } 
    if (key == null) return UNKNOWN_FLOW_CONTEXT;
    return (FlowExecContext) flowContextTable.get(key);
}


private static Thread getFlowContextKey() {
    return Thread.currentThread();
  }
  
private static Thread getFlowContextKey(Thread inputThread) {
    Thread thread = null;
    thread = (inputThread != null) ? inputThread : Thread.currentThread();
    
    return thread;
}
    
/** Returns true if the given flow context is same as the unknown flow context.
 *  Otherwise returns false.
 */
 public static boolean isUnknownFlowCtx(FlowExecContext fec)
 {
    return (fec == UNKNOWN_FLOW_CONTEXT) ;
 }


public static void setUserPassword(String usrId, String pw){
	setUserPassword(usrId, pw, false);
}

public static void setUserPassword(String usrId, String pw, boolean isRequiredResetPassword){

    //If usrId == null, then the default user and password will be used.

    if( null == usrId )
    {
        userId = "exampleuser";
        password = "PASSWORD_PLACEHOLDER";
    }
    else 
    {
        userId = usrId;
        password = pw;
        resetPassword = isRequiredResetPassword;
    }
}

/**sets the specDir for easy reference from anywhere*/
public static void setSpecDir(BusObjSpecDirectory specDir){
	theSpecDir = specDir;
}

public static BusObjSpecDirectory getSpecDir(){
	return theSpecDir;
}

public static BusObjSchema getBusObjSchema(){
	return theSpecDir.getBusObjSchema();
}

/**
 * Created lazily under the class lock; after freeWIPKeyCoordinator the next call builds a new one.
 */
public static synchronized WIPHelper getWIPKeyCoordinator() {
  if (wipKeyCoordinator == null) {
    wipKeyCoordinator = new WIPHelper();
  }
  return wipKeyCoordinator;
}


public static String getInfrastructureVersion() {
  return INFRASTRUCTURE_VERSION;
}


public static synchronized void freeWIPKeyCoordinator() {
  wipKeyCoordinator = null;
}

/**
 * Keeps locale, localeName and contextLocale in step.
 */
public static void setGlobalLocale(Locale l) {
  locale = l;
  localeName = locale.toString();
  contextLocale = locale;
}

public static Locale getGlobalLocale() {
  return locale;
}
/**
 * localeName is assigned before validation, so a rejected name is still what getGlobalLocaleName
 * returns. Unlike setGlobalLocale, contextLocale is not changed.
 */
public static void setGlobalLocaleName(String newLocaleName) throws IllegalLocaleException{
    localeName = newLocaleName;
if (localeName == null) throw new IllegalLocaleException(msgs.generateMsg(UNSUPPORTED_LOCALE_FORMAT, CxMsgFormat.XRD_ERROR));
  Hashtable<String, String> parms = new Hashtable<String, String>();
  // StringTokenizer skips empty tokens, so "en__US" parses as "en" and "US". Tokens after the
  // third are ignored.
  StringTokenizer st = new StringTokenizer(localeName, "_");
  int i = 1;
  while (st.hasMoreTokens()) {
    parms.put(String.valueOf(i), st.nextToken());
    i++;
  }
    // i is one past the token count, so this rejects only a name with no tokens. "en" passes here
    // and fails on the null country below.
    if (i<2) throw new IllegalLocaleException(msgs.generateMsg(UNSUPPORTED_LOCALE_FORMAT, CxMsgFormat.XRD_ERROR));

String language = parms.get(String.valueOf(1));
String country = parms.get(String.valueOf(2));

if ((language == null) || (country == null)) {
      throw new IllegalLocaleException(msgs.generateMsg(UNSUPPORTED_LOCALE_FORMAT, CxMsgFormat.XRD_ERROR));
}
  boolean useVariant = parms.containsKey(String.valueOf(3));

// "en_US" gives language "en" and country "US"; a third token such as "en_US_x" becomes the
// variant.
if (useVariant) {
  String variant = parms.get(String.valueOf(3));
if (variant == null) throw new IllegalLocaleException(msgs.generateMsg(UNSUPPORTED_LOCALE_FORMAT, CxMsgFormat.XRD_ERROR));
locale = new Locale(language, country, variant);
            }
            else {
                locale = new Locale(language, country);
            }
}

public static String getGlobalLocaleName() {
    return localeName;
}

/**
 * LOGGING/LOG_FILE must be set and not "STDOUT", or CxConfigException is thrown before any file is
 * touched.
 */
public static void setConsoleLogging (String logfile) throws CxConfigException{
    String logFileName = null;
    

    try {
         logFileName = config.getAttrValue("LOGGING",
                                                                "LOG_FILE");
    } catch (CxConfigException e) {
        throw new CxConfigException(msgs.generateMsg
                (179, CxMsgFormat.XRD_ERROR));
    }

    if ((logFileName == null) || (logFileName.equalsIgnoreCase(""))) {
        throw new CxConfigException(msgs.generateMsg
                (179, CxMsgFormat.XRD_ERROR));
    }

    if (logFileName.equalsIgnoreCase("STDOUT")) {
        throw new CxConfigException(msgs.generateMsg(174, CxMsgFormat.XRD_ERROR));
    } else {
            //Perform rollover if console file exists
            File consoleFile = new File (logfile);
            // An existing console file is renamed first with a timestamp before its last dot, so
            // "console.log" becomes "console" + stamp + ".log". A failed rename stops before
            // output is redirected.
            if (consoleFile.exists()) {

                String partName = null;
                String extension = null;
                File consoleFileNew = null;

                try {
                    //Use DtpDate timestamp
                    DtpDate curTime = new DtpDate();
                    String curTimeStr = null;
                    curTimeStr = curTime.toString("YMDhms");

                    //Get file extension
                    int index = logfile.lastIndexOf(".");
                    if (index >= 0) {
                        partName = logfile.substring(0, index);
                        extension = logfile.substring(index);
                    } else {
                        partName = logfile;
                        extension = "";
                    }

                    //Create a new console file
                    consoleFileNew = new File (partName + curTimeStr + extension);

                    //Rename exisitng file
                    if (!consoleFile.renameTo(consoleFileNew)){
                        throw new CxConfigException(msgs.generateMsg(
                                176, CxMsgFormat.XRD_ERROR, logfile, (partName + curTimeStr + extension)));
                    }
                } catch (DtpDateException e) {
                    throw new CxConfigException(msgs.generateMsg(
                                    175, CxMsgFormat.XRD_ERROR));
                }
            }

            try {
                // Opened without append, which is why the old file is moved aside first. Autoflush
                // is on, and stdout and stderr share one stream.
                PrintStream cxps = new PrintStream(new FileOutputStream(logfile), true);
                System.setOut(cxps);
                System.setErr(cxps);
                // Set only after both streams are redirected.
                consoleFileIsSet = true;
            } catch (FileNotFoundException e) {
                throw new CxConfigException(msgs.generateMsg(
                    177, CxMsgFormat.XRD_ERROR, logfile));
            } catch (IOException e) {
                throw new CxConfigException(msgs.generateMsg(
                    177, CxMsgFormat.XRD_ERROR, logfile));
            }
    }
}

public static boolean isConsoleFileSet() {
    return consoleFileIsSet;
}


private static boolean  sequenceAccessRequestsEnabled;
/**
 * Any failure, including a missing config or attribute, counts as enabled. Only "TRUE" in any case
 * enables: "true" enables, "yes" disables.
 */
private static final void cacheSequenceAccessRequestsSetting() {
    String enabledStr = null;
    try {
         enabledStr = config.getAttrValue("ACCESS", "EVENT_SEQUENCING").toUpperCase();
    } catch(Throwable t) {
        enabledStr = "TRUE";
    }
    sequenceAccessRequestsEnabled = "TRUE".equals(enabledStr);
}

/**
 * False only when the current context's originatorType is exactly "Access" and access sequencing
 * is disabled. Without a context the unknown context's originatorType is used.
 */
public static final boolean isEventSequencingEnabled() {
    return !("Access".equals(CxContext.getFlowContext().originatorType) &&
             !sequenceAccessRequestsEnabled);

}

// methods to return hash table only for WIP configuration monitoring.
public static Collection getFlowContextTable(){
	// Returns a copy of the map's values, taken under the table's lock, and needs
	// initFlowContextTable to have run.
	synchronized (flowContextTable) { return new java.util.ArrayList(flowContextTable.values()); }
}
	
/** Loads appropriate jdbc driver class and instantiates the object.
 *  After call to this method drivers will be initialized.
*/
public static void initAllJDBCDrivers() {
        
        // oracle JDBC thin driver
        // If this fails, then do not throw an exception.
        try {
            oracleThinDriver = (Driver)Class.forName(CxDBMSConstants.ORACLE_THIN_DRIVER).newInstance();
        } catch (Throwable t) {
            log.logMsg(msgs.generateMsg(188, CxMsgFormat.XRD_WARNING, CxDBMSConstants.ORACLE_THIN_DRIVER));
        }

        // Merant JDBC driver.
        // If this fails, then do not throw an exception.
        try {
            merantSQLDriver = (Driver)Class.forName(CxDBMSConstants.MERANT_SQLSERVER_DRIVER).newInstance();
        } catch (Throwable t) {
            log.logMsg(msgs.generateMsg(188, CxMsgFormat.XRD_WARNING, CxDBMSConstants.MERANT_SQLSERVER_DRIVER));
        }

        // Merant JDBCSpyDriver.
        // If this fails, then do not throw an exception.
        try {
            merantSPYDriver = (Driver)Class.forName(CxDBMSConstants.MERANT_SPY_DRIVER).newInstance();
        } catch (Throwable t) {
            log.logMsg(msgs.generateMsg(188, CxMsgFormat.XRD_WARNING, CxDBMSConstants.MERANT_SPY_DRIVER));
        }
        
        // Creates a DB2 driver instance.
        // If this fails, then do not throw an exception.
        try {
            db2Driver = (Driver)Class.forName(CxDBMSConstants.DB2_DRIVER).newInstance();
        } catch (Throwable t) {
            log.logMsg(msgs.generateMsg(188, CxMsgFormat.XRD_WARNING, CxDBMSConstants.DB2_DRIVER));
        }

        // Merant Oracle driver.
        //If this fails, then do not throw an exception.
        
        try {
 
        	merantOracleDriver = (Driver) Class.forName(CxDBMSConstants.MERANT_ORACLE_DRIVER).newInstance();

        } catch (Throwable t){
                log.logMsg(msgs.generateMsg(188, CxMsgFormat.XRD_WARNING, CxDBMSConstants.MERANT_ORACLE_DRIVER));
        }
        
    } // initAllJDBCDrivers()

    
public static CwPerfObjectPool getHandleToMyPool (String LocalAgentName)
{
   CwPerfObjectFactory objFactory = CwPerfObjectFactory.getInstance();
   return objFactory.getHandleToMyObjectPool(LocalAgentName);
}


/**
  * This method signals the beginning of a performanct tracing for an event object.
  * @param flowcntxt: FlowExecContext for the currently flowing request
  * @param pluginname: The plugin name/agent name that is performing this activity
  * @param functionName: The operation that this plugin is timestamping.
  * @param updateOnCreate: This flag indicates that when timestamping starts, the timestamp is immediately logged
  * @param level: is the perf trace level to be used for this tracing.
  */

public static void startTimeStamping(FlowExecContext flowcntxt, String pluginName, String functionName, boolean updateOnCreate, int level)
{//start
    // Recording happens only when the context's level is at least the requested one. Example:
    // context level 2 and call level 3 do nothing.
    if(flowcntxt==null)
        return;

    //IF we are trying to collect performance at a level HIGHER (more detailed) than that that has been
    //requested by user...then, ignore the call.

    if(flowcntxt.getperfTraceLevel()>=level)
    {//collect perfomance
        // The pool is looked up by the context's object event id; no pool means nothing is
        // recorded.
        CwPerfObjectPool myPool = getHandleToMyPool(flowcntxt.getObjectEventId());
        if ( myPool == null )
           return; //need to check whether myPool is null before the dereference
        myPool.prepareObjectForTimeStamp(flowcntxt.objectEventId, pluginName, functionName, updateOnCreate);
    }//collect perfomance

}//end startTimeStamping


/**
  * This method signals the end of a performanct tracing for an event object.
  * @param flowcntxt: FlowExecContext for the currently flowing request
  * @param pluginname: The plugin name/agent name that is performing this activity
  * @param functionName: The operation that this plugin is timestamping.
  * @param logNow: flag passed on to the pool with the timestamp
  * @param level: is the perf trace level to be used for this tracing.
  */

public static void finishTimeStamping(FlowExecContext flowcntxt, String pluginName, String functionName, boolean logNow, int level)
{
    if(flowcntxt==null)
        return;

    if(flowcntxt.getperfTraceLevel()>=level)
    {//if perf timestamping is to be done
        CwPerfObjectPool myPool = getHandleToMyPool(flowcntxt.getObjectEventId());
        if ( myPool == null)
           return; //need to check whether myPool is null before the dereference
        myPool.addtimeStampedObject(flowcntxt.objectEventId, pluginName, functionName, logNow);
        
    }//if perf timestamping is to be done

}//end finishTimeStamping

/** Syntax sugar so that the flow context instance is retrieved automatically
  * @see startTimeStamping(FlowExecContext flowcntxt, String pluginname, String functionName, boolean updateOnCreate)
  */
public static void startTimeStamping(String pluginName, String functionName, boolean updateOnCreate, int level)
{
    FlowExecContext flowcntxt = getFlowContext();
    if (flowcntxt == CxContext.UNKNOWN_FLOW_CONTEXT)
        return;
    
    if(flowcntxt.getperfTraceLevel()>=level)
    {
        String objectEventId     = flowcntxt.getObjectEventId();
        String originatorCollabName = flowcntxt.getOriginatorCollabName();
        
        if (pluginName == null)
        {
            if (originatorCollabName == null)
                pluginName = flowcntxt.getOriginatorConnector();
            else
                pluginName = originatorCollabName;
		}
                
        String updateObjectId = (originatorCollabName == null) ? objectEventId : originatorCollabName;
		CwPerfObjectPool myPool  = getHandleToMyPool(objectEventId);
        if (myPool != null) //the pool may be null
            myPool.prepareObjectForTimeStamp(updateObjectId, pluginName, functionName, updateOnCreate);
    }
}

/** Syntax sugar so that the flow context instance is retrieved automatically
  * @see finishTimeStamping(FlowExecContext flowcntxt, String pluginname, String functionName, boolean updateOnCreate)
  */
public static void finishTimeStamping(String pluginName, String functionName, boolean updateOnCreate, int level)
{
    FlowExecContext flowcntxt = getFlowContext();	
    if (flowcntxt == CxContext.UNKNOWN_FLOW_CONTEXT)
        return;

    if(flowcntxt.getperfTraceLevel()>=level)
    {
        String objectEventId     = flowcntxt.getObjectEventId();
        String originatorCollabName = flowcntxt.getOriginatorCollabName();
        
        if (pluginName == null)
        {
            if (originatorCollabName == null)
                pluginName = flowcntxt.getOriginatorConnector();
            else
                pluginName = originatorCollabName;
        }

        String updateObjectId = (originatorCollabName == null) ? objectEventId : originatorCollabName;
		CwPerfObjectPool myPool  = getHandleToMyPool(objectEventId);
        // updateOnCreate is passed in the pool's logNow position.
        if (myPool != null)
            myPool.addtimeStampedObject(updateObjectId, pluginName, functionName, updateOnCreate);
    }
}

/**
 * A level of 0 or below means nothing was recorded; otherwise the pool is only flagged for
 * deletion.
 */
public static void endSession()
{
    FlowExecContext flowcontext = getFlowContext();
    if (flowcontext.perfTraceLevel <= 0)
        return; //time stamps were never collected.
    //Now, one can simply mark the term count as delete pending and be done.
    CwPerfObjectPool myPool = getHandleToMyPool(flowcontext.getObjectEventId());
    if ( myPool == null )
       return; //need to check whether myPool is null before the dereference
    myPool.setDeleteFlag(true);
}//end endSession()
    
   
    // Methods for internationalization support for flow context.

public static void setDefaultLocale(Locale defaultLocale) {
    CxContext.defaultLocale = defaultLocale;
}


public static Locale getDefaultLocale() {
    return defaultLocale;
}


public static void setLocale(Locale contextLocale) {
    CxContext.contextLocale = contextLocale;
}


public static Locale getLocale() {
    return contextLocale;
}


public static void setDefaultEncoding(String defaultEncoding) {
    CxContext.defaultEncoding = defaultEncoding;
}


public static String getDefaultEncoding() {
    return defaultEncoding;
}

public static void setEncoding(String contextEncoding) {
    CxContext.contextEncoding = contextEncoding;
}


public static String getEncoding() {
    return contextEncoding;
}
}
