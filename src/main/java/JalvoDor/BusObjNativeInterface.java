package JalvoDor;

import PrineVel.BusObjSpec;
import PrineVel.BusinessObject;
import PrineVel.ConnectorFrameworkVersion;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxMsgFormat;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.SerializationVersionFormatException;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.StringMessage;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
This class contains all of the necessary C bridge methods that
 a C connector may call to communicate with the Connector Agent.
 In turn, the public methods of this class should call protected
 native methods implemented in C++.
 **/
public class BusObjNativeInterface implements AppSideOperations {

    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
        
    // Msg formatting object.
    // Holds the mapping from error msg numbers to format strings
    private CxMsgFormat msgs;

    private int idNum = 0;

    // The Connector Agent instance (AgentBusinessObjectManager)
    private AgentBusinessObjectManager theAgentBOM;
    
    private static String javaJNIInterfaceVersion = "4.1.1.0";

    /**
     This is the constructor for this class.  It will load the two
     c dlls and load up the message catalog.
     @param xAgent --- The AgentBusinessObjectManager instance.
     **/
    public BusObjNativeInterface(AgentBusinessObjectManager xAgent) {
	this.theAgentBOM = xAgent;
	AppEndConfig ac = null;
	
	String filename = (AppEnd.getTheEnd().isConnectorInVersionMode() ? AppEnd.getTheEnd().getCmdLineArg("DLLFileName") : AppEnd.getTheEnd().getDLLFileName());
	

	try {
 	    // load java to c++ bridge
 	    System.loadLibrary("CwConnector");
	    // load DLL from filePath into Java VM	    
	    System.loadLibrary(filename);
	}
        catch (UnsatisfiedLinkError ex) 
 	{
	    if (AppEnd.getTheEnd().isConnectorInVersionMode()) {
		System.out.println("Unable to load " + filename + ". " + ex.getMessage());
	    } else {
 		logMsg(CxContext.msgs.generateMsg(17015,CxMsgFormat.XRD_FATAL,filename,ex.getMessage()).getFormattedMsg(),7);
	    }
	    System.exit(-1);
	}

 	if (AppEndConfig.traceLevel >= 2)
 	    theAgentBOM.trace("Loaded App Connector: " + filename);

	if (AppEnd.getTheEnd().isConnectorInVersionMode()) {
	    System.out.println("The version of the application specific part of the connector is " + n_getVersion());
	    System.exit(0);
	}
        // Get messaging file name
        String msgFile = AppEndConfig.getConfig().getConfigProp("MessageFileName");
	if (msgFile != null)
	{
		// Create in-memory messaging file
		msgs = new CxMsgFormat(msgFile,"");
		ac = null;
	}
    }

    public void setMessagingFile()
    {
	String msgFile = AppEndConfig.getConfig().getConfigProp("MessageFileName");
	// Create in-memory messaging file
	msgs = null;
	msgs = new CxMsgFormat(msgFile,"");
	AppEndConfig ac = null;        
    }
    
    public String getPerfMonitors()
    {
    	return n_getPerfMonitors();
    }
    
    protected native String n_getPerfMonitors();
    
    public int SubscribeTo(String busObjName, String verb, int subType) {
	if (AppEndConfig.traceLevel >= 2)
	    theAgentBOM.trace("Received Subscription Request.");
	
	return(n_SubscribeTo(busObjName, verb, subType));
    }
    
    protected synchronized native int n_SubscribeTo(String busObjName, String verb, int subType);
    
    public boolean isSubscribed(String busObjName, String verb) {
	if (AppEndConfig.traceLevel >= 2)
	    theAgentBOM.trace("Checking if subscribed to BO=" + busObjName + ", Verb=" + verb);
	return(n_isSubscribed(busObjName, verb));
    }
    
    private synchronized native boolean n_isSubscribed(String busObjName, String verb);

    private String getCDKVersion ()
    {
	return n_CDKVersion();
    }

    private String getCJNIVersion ()
    {
	return n_CJNIVersion();
    }

    protected synchronized native String n_CDKVersion();
    protected synchronized native String n_CJNIVersion();

    public int updateSubscription(String busObjName, String verb, int flags, int subscriberHandle) 
    {
	if (AppEndConfig.traceLevel >= 2)
	    theAgentBOM.trace("Received Update Subscription Request.");
	return (n_UpdateSubscription(busObjName, verb, flags, subscriberHandle));
    }
    
    protected synchronized native int n_UpdateSubscription(String bo, String verb, int subhandle, int count);

    /**
       This method cancels a subscription.
       @param busObjName String - The BO name to cancel subscription for
       @param verb String - The BO verb to cancel subscription for
       @param cookie String - The cookie associated with the BO & verb to cancel subscription for  
     **/

    public int CancelSub(String busObjName, String verb, String cookie) {
	// Cancel subscription
	if (AppEndConfig.traceLevel >= 2)
	    theAgentBOM.trace("Received Subscription Cancellation.");
	
	// Default the verb to the latest version when none is given.
	if (verb == null)
	   verb = CxVersion.LATESTVERSION.toString();
	return (n_CancelSub(busObjName, verb, cookie));
    }
    
    protected synchronized native int n_CancelSub(String busObjName, String verb, String cookie);

    /**
     This method passes a verb request to the App Connector.
     @param boName StringBucket - A bucket containing the business object
     @param boString String - Unused
     @param blocking boolean - Whether this is a blocking call
     @param status ReturnStatusDescriptor - If this operation
     returns an excpetion, the exception should be in the
     status parameter of this descriptor.
     **/
    public int DoVerbFor(StringBucket boName, String boString, boolean blocking,
	      ReturnStatusDescriptor status) {

	int rc = 0;
	if (AppEndConfig.traceLevel >= 2)
	    theAgentBOM.trace("Calling App Connector doVerbFor Operation.");
	
	rc = n_DoVerbFor(boName, blocking, status);
	
	return(rc);
    }
    
    protected synchronized native int n_DoVerbFor(StringBucket boName, boolean blocking, ReturnStatusDescriptor status);

    /**
     This is method is called by the Connector Application when it has a
     Business Object to send to the Agent.
     @param busObjString String - The business object to pass.
     **/
    public int GotEventFromApp(String busObjString) {
	int rc = -1;
	if (AppEndConfig.traceLevel >= 2)
	   theAgentBOM.trace("Received BusObj from App Connector.");
        
        if (theAgentBOM.getConnState()!= 4) {
            logMsg(CxContext.msgs.generateMsg(80007,CxMsgFormat.XRD_ERROR,(Vector)null,(String)null).getFormattedMsg(),6);
            return -9;
        } else {
	
	    // Deliver BO to the interchange
	    if (AppEndConfig.traceLevel >= 2) {
	       theAgentBOM.trace("Posting to Interchange.");
	    }

	    try {
		StringMessage strmsg = new StringMessage(busObjString,true);
		// Build BO object
	        BusinessObject myBO = new BusinessObject(strmsg);
	    	// Deliver BO to agent instance
		rc = theAgentBOM.deliverBusObj(myBO);
	    }
	    catch (BusObjSpecNameNotFoundException e) {
		logMsg(CxContext.msgs.generateMsg(
		      63,
		      CxMsgFormat.XRD_ERROR,e.getMessage()).getFormattedMsg(),6);
		rc = -1;
	    }
	    catch (CxObjectInvalidAttrException e) {
		logMsg(CxContext.msgs.generateMsg(
		      17020,
 		      CxMsgFormat.XRD_ERROR,"unknown",e.getMessage()).getFormattedMsg(),6);
	    }
	    catch (SerializationVersionFormatException e) {
		logMsg(CxContext.msgs.generateMsg(
		      17020,
 		      CxMsgFormat.XRD_ERROR,"unknown",e.getMessage()).getFormattedMsg(),6);
	    }

	} 
	return(rc);
    }

    /**
     This method calls the C JNI method n_init().
     @param userAppDLLVer --- Not Used
     **/
    public int init(CxVersion userAppDLLVer) {
	int rc = -1;

	 // Emit trace message
	Enumeration specList = CxContext.getSpecDir().getSpecList();
	 if (AppEndConfig.traceLevel >= 2)
	    theAgentBOM.trace("Initializing App Connector.");


	 String cjniVersion = getCJNIVersion();

	 if (!(BusObjNativeInterface.javaJNIInterfaceVersion.equalsIgnoreCase(cjniVersion)))
	 {
	     
	     // C JNI interface version mismatch; initialization fails
	    logMsg(CxContext.msgs.generateMsg(17200, CxMsgFormat.XRD_ERROR, 
					      BusObjNativeInterface.javaJNIInterfaceVersion, cjniVersion).getFormattedMsg(), 6);
 	     return -1;
	 }
	 else
	 {
	     if (AppEndConfig.traceLevel >= 2)
	       logMsg(CxContext.msgs.generateMsg(17201, CxMsgFormat.XRD_INFO, 
	          BusObjNativeInterface.javaJNIInterfaceVersion,
	          cjniVersion).getFormattedMsg(), 5);


	 }


	 String cdkVersion = getCDKVersion();

	 rc = n_init(cdkVersion, AppEnd.getTheEnd().getDLLFileName());
	 
	 if (rc == 0) {
	     logMsg(CxContext.msgs.generateMsg(
		 17016,CxMsgFormat.XRD_INFO,AppEnd.getTheEnd().getConnectorName(),n_getVersion(),ConnectorFrameworkVersion.getVersion().toString(), cdkVersion).getFormattedMsg(),5);
	     
	     
	     while (specList.hasMoreElements()) {
		 BusObjSpec boSpec = (BusObjSpec)specList.nextElement();
		 // Forward metadata info
		 gotBusObjSpec(boSpec.toStringMessage().toString());
	     }  
	 }
	 return(rc);
	 
    }
    
    protected synchronized native int n_init(String version, String filePath);
    
    protected synchronized native String n_getVersion();
    
    /**
     This method will tell the Connector Application that a new Business Object
     Specification has been subscribed.
     @param busSpec String - The Spec to send.
     **/
    public void gotBusObjSpec(String busSpec) {
	n_gotBusObjSpec(busSpec);
    }
    private synchronized native void n_gotBusObjSpec(String busSpec);
    
    /**
     This method will call the C JNI method n_terminate.
     **/
    public int terminate() {
	// Emit trace message
	if (AppEndConfig.traceLevel >= 2)
	    theAgentBOM.trace("Terminating App Connector.");
	return(n_terminate());
    }
    
    protected synchronized native int n_terminate();
    
    /**
     This method will call the C JNI method n_poll
     **/
    public int poll() {
	// Emit trace message
	if (AppEndConfig.traceLevel >= 2)
	    theAgentBOM.trace("Polling App Connector.");
	
	return(n_poll());
    }
    
    protected synchronized native int n_poll();
    
    /**
     This method returns specific config. properties
     @param key String - The key to look up in the Config. File
     **/
    public static String getConfigProp(String key)
    {
	AppEndConfig ac = AppEndConfig.getConfig();
	
	if (AppEndConfig.traceLevel >= 2)
	     CxContext.trace.write(AppEnd.getTheEnd().getConnectorName(), "ConnectorAgent","      ","App Connector requests config property: " + key);
	
	if(key.equals("ConnectorName")) {
	    if(ac.isThisASlave()) {
		key = "MasterName";
	    }
	}
	return(ac.getConfigProp(key));
    }
    
    /**
     This method returns the locale of the connector.
     @returns String - The locale
     **/
    public String getLocale()
    {
	return(CxContext.getLocale().toString());
    }
    
    /**
     This method returns the encoding of the connector.
     @return String - The encoding
     **/
    public String getEncoding()
    {
	return(CxContext.getEncoding());
    }
    
    /**
     This method returns config information on delta support.
     @param key String - Hashtable key
     @return String - The value in the Hashtable
     **/
    public static String getDeltaSupport(String key)
    {
	if (AppEndConfig.traceLevel >= 2)
	    CxContext.trace.write(AppEnd.getTheEnd().getConnectorName(), "ConnectorAgent","      ","      ","App Connector requests delta support property for: " + key);
	
	AppEndConfig ac = AppEndConfig.getConfig();
	
	return(ac.getDeltaSupport(key));
	
    }
    
    /**
     This method logs a message.
     @param msgstr String - The string to be logged.
     **/
    public void logMsg(String msgstr) {
	theAgentBOM.logMsg(msgstr);
    }
    
    /**
     This method logs a message with a severity.
     @param msgstr String - The string to be logged.
     @param severity This is a msg severity level
     **/
    public void logMsg(String msgstr, int severity) {
	theAgentBOM.logMsg(msgstr,severity);
    }
    
    /**
      This method generates and returns a formatted message string.
      The message is generated from a central message table using
      any substitution parameters and the specified severity level.
      @param msgNumber    int - The message number
      @param severity     int - The message severity level
      @param defaultMsg String - If the message can't be read from
						 the messaging file, then the default message
						 string is substituted (may be null)
      @param fromConnector int - 1 for a generic message, otherwise connector-specific
      @param argCount     int - Count of arguments
      @param argList      String - Comma-separated list of arguments
     **/
    public String generateMsg( int msgNumber, int severity, String defaultMsg, int fromConnector, int argCount, String argList) {

	if (AppEndConfig.traceLevel >= 2) {

	String msgType; // Msg type string
	    
	if (fromConnector == 1)
	    msgType = "generic";
	else
	    msgType = "connector-specific";
	    if (AppEndConfig.traceLevel >=1)
	    theAgentBOM.trace("App Connector requests message number: " + msgNumber + ". Message type: " + msgType);
	}
    	    
	StringTokenizer st = new StringTokenizer(argList, ",");
	String nextArg;
        CxExceptionObject esoMsg = null;
	
	// Generate the message using the mesages table.
        // The messages table in-memory is accessed by number to get
        // the format string, then any arguments are substituted.
	
	// convert function parameter to CxVector of Strings
	CxVector cxarglist = new CxVector(argCount);
	
	try { 
	    while ((nextArg = st.nextToken()) != null)
		cxarglist.addElement(nextArg);
	}
	catch (NoSuchElementException exxx) {}
	
	// If this message is a Connector-specific message from the
	// connector's internal message file, use that. Otherwise use
	// the generic message file in the container
	if( !(msgs == null) && (fromConnector != 1) ) {    
            // If we are dealing with the common messages interface, use the common message file.
            if (AppEnd.COMMONMESSAGEFILENAME.equalsIgnoreCase(msgs.getMsgFileName())) {
                if ((AgentBusinessObjectManager.commonMsgFile) != null)
	    	esoMsg = AgentBusinessObjectManager.commonMsgFile.generateMsg(msgNumber,severity,cxarglist,defaultMsg);
    	    }
            // because common and specific messages both should be supported, this is extended.
            else if (!msgs.msgExists(msgNumber) && (AgentBusinessObjectManager.commonMsgFile != null ))
            {
		
                esoMsg = AgentBusinessObjectManager.commonMsgFile.generateMsg(msgNumber,severity,cxarglist,defaultMsg);
                 
            }
            else
            // Otherwise, we've got the connector's own messaging file.
            {     
		esoMsg = msgs.generateMsg
		    (msgNumber,severity,cxarglist,defaultMsg);
            }  
	}
	else {
	    // Default to generic messages formatting rules
	    // Find and substitute the required items into the message
	    esoMsg = CxContext.msgs.generateMsg
		(msgNumber,severity,cxarglist,defaultMsg);
	}	
	return(esoMsg.getFormattedMsg());

    }
    
    /*
     * Returns the agent business object manager.
     */
    public AgentBusinessObjectManager getTheMsgInterface() {
	return theAgentBOM;
    }
    
    public ConnectorInterface getAppConnector() {
	return null;
    }
 
    /**
     This method tells the connector that it should suspend operations.
     **/
    public void suspend() {
        n_suspend();
    }
    
    protected synchronized native void n_suspend();
    
    /**
     This method tells the connector that it should resume operations.

     **/
    public void resume() {
	n_resume();
    }

    protected synchronized native void n_resume();
  
    /**
     This method is called by the Connector Application when it wants to do
     a consume on a Business Object.
     @param busObjName String - The name of the Business Object.
     @param busObjString StringBucket - the incoming and outgoing BO string
     @param statusString StringBucket - the incoming and outgoing status string
     **/
    public void consumeSync(String busObjName,
    StringBucket busObjString,
    StringBucket statusString)
    {
	if (AppEndConfig.traceLevel >= 2)
	   theAgentBOM.trace("Received Consume BusObj from App Connector.  Posting to Interchange.");

	BusinessObject busObj;
	ReturnStatusDescriptor returnStatusObj;

	try
	{
	    StringMessage strmsg = new StringMessage(busObjString.content,true);
	    busObj = new BusinessObject(strmsg);
	    strmsg = new StringMessage(statusString.content,"\u0004");
	    returnStatusObj = new ReturnStatusDescriptor(strmsg);

	    // consume the BO
	    theAgentBOM.consumeSync(busObjName, busObj, returnStatusObj);

	    // update the I/O BO and status strings
	    busObjString.content = busObj.toStringMessage().toString();
	    statusString.content = returnStatusObj.toStringMessage().toString();
	}
	catch (BusObjSpecNameNotFoundException e)
	{
	    if (AppEndConfig.traceLevel >= 2)
		theAgentBOM.trace("BusObjNativeInterface.consumeSync error:" + e.toString());
	    statusString.content = new ReturnStatusDescriptor(-1, e.toString()).toStringMessage().toString();
	}
	catch (CxObjectInvalidAttrException e)
	{
	    if (AppEndConfig.traceLevel >= 2)
		theAgentBOM.trace("BusObjNativeInterface.consumeSync error:" + e.toString());
	    statusString.content = new ReturnStatusDescriptor(-1, e.toString()).toStringMessage().toString();
	}
	catch (SerializationVersionFormatException e)
	{
	    if (AppEndConfig.traceLevel >= 2)
		theAgentBOM.trace("BusObjNativeInterface.consumeSync error:" + e.toString());
	    statusString.content = new ReturnStatusDescriptor(-1, e.toString()).toStringMessage().toString();
	}
    }
  
    /**
    This method gets the collab names from the Map spec ddt.
    @return String - serialized string containing name of the collabs associated with a connector   
    **/
    public String getCollabNames() {
	if (AppEndConfig.traceLevel >= 2)
	   theAgentBOM.trace("getCollabNames called");
	
	String Names[] = theAgentBOM.getCollabNames();

	StringMessage strmsg = new StringMessage();
    if(Names != null){
	for (int i = 0; i < Names.length; i++)
	{
	    strmsg.appendField(Names[i]);
	}
    }
	return (strmsg.toString());
    }
   
   public void setTraceLevel(String traceLevel)
   {
       if (AppEndConfig.traceLevel >= 2)
	   theAgentBOM.trace("Updating trace level.");
       
       n_setTraceLevel(Integer.valueOf(traceLevel));
   }
   
   private synchronized native void n_setTraceLevel(int traceLevel);

   /**
    This method writes a msg to the trace file.
    @param node String -A node descriptor
    @param traceLevel int - The trace level
    @param source String - The source of the msg
    @param msg String - Second trace field
    @param message String - The message
    **/
    public void TraceWrite(String node, int traceLevel,String source, String msg, String message)
    {
	if (AppEndConfig.traceLevel >= traceLevel)
	    theAgentBOM.trace(source,msg,message);
    }

    /**
     * Returns true if this agent is a master without slaves or a polling slave.
     */
    public boolean isAgentCapableOfPolling() {
	AppEndConfig ac = AppEndConfig.getConfig();
	
	return (ac.isThisAMasterWithoutSlaves() || ac.isThisAPollingSlave());
    }
    
}
