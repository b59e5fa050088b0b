package JalvoDor;

import PrineVel.BOHandlerInterface;
import PrineVel.BusinessObject;
import PrineVel.ConnectorFrameworkVersion;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxMsgFormat;
import PrineVel.CxVersion;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.StringMessage;

import java.util.Vector;

/**
 This class joins the Connector Agent to a connector written in Java: it
 loads the connector class named by ClassFileName, hands it the agent's
 requests and passes on what the connector sends to the agent.
 It is the Java counterpart of BusObjNativeInterface.
 **/
public class BusObjJavaInterface implements AppSideOperations {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    // The one Java interface of this agent, as the connector's classes find it.
    private static BusObjJavaInterface theBOJavaIF;

    // Msg formatting object of the connector's own message file
    private CxMsgFormat msgs;

    // The Connector Agent instance (AgentBusinessObjectManager)
    private AgentBusinessObjectManager theAgentBOM;

    // The connector
    private ConnectorInterface theConnector;

    private SubscriptionHandler subHandler;

    /**
     This is the constructor for this class.  It loads the connector class
     and the connector's message file.
     @param xAgent --- The AgentBusinessObjectManager instance.
     **/
    public BusObjJavaInterface(AgentBusinessObjectManager xAgent) {
	this.theAgentBOM = xAgent;
	// A static reference, so the last interface constructed is the one getBOJavaIF returns.
	theBOJavaIF = this;
	subHandler = new SubscriptionHandler(this);

	// In version mode the class comes from the command line, otherwise from the configuration.
	String className = (AppEnd.getTheEnd().isConnectorInVersionMode() ? AppEnd.getTheEnd().getCmdLineArg("ClassFileName") : AppEnd.getTheEnd().getClassFileName());
	// Class.forName needs the bare class name, so a trailing ".class" is cut off:
	// "a.b.MyConn.class" becomes "a.b.MyConn".
	if (className.endsWith(".class"))
	    className = className.substring(0, className.length() - ".class".length());
	try {
	    // The connector class needs a public no-argument constructor. Any load failure ends the
	    // process with status -1.
	    theConnector = (ConnectorInterface)Class.forName(className).newInstance();
	}
	catch (Exception ex) {
	    if (AppEnd.getTheEnd().isConnectorInVersionMode()) {
		System.out.println("Unable to load " + className + ". " + ex.toString());
	    } else {
		logMsg(CxContext.msgs.generateMsg(17015,CxMsgFormat.XRD_FATAL,className,ex.toString()).getFormattedMsg(),7);
	    }
	    System.exit(-1);
	}
	if (AppEndConfig.traceLevel >= 2)
	    theAgentBOM.trace("Loaded App Connector: " + className);

	// Version mode prints the connector's version and exits before the message file is read.
	if (AppEnd.getTheEnd().isConnectorInVersionMode()) {
	    System.out.println("The version of the application specific part of the connector is " + theConnector.getVersion());
	    System.exit(0);
	}
	String msgFile = AppEndConfig.getConfig().getConfigProp("MessageFileName");
	// Without MessageFileName, msgs stays null and messages come from the common or generic files.
	if (msgFile != null)
	    msgs = new CxMsgFormat(msgFile,"");
    }

    public static BusObjJavaInterface getBOJavaIF() {
	return theBOJavaIF;
    }

    public SubscriptionHandler getSubHandler() {
	return subHandler;
    }

    public void setMessagingFile()
    {
	String msgFile = AppEndConfig.getConfig().getConfigProp("MessageFileName");
	msgs = new CxMsgFormat(msgFile,"");
    }

    public String getPerfMonitors()
    {
	return "";
    }

    public int SubscribeTo(String busObjName, String verb, int subType) {
	if (AppEndConfig.traceLevel >= 2)
	    theAgentBOM.trace("Received Subscription Request.");
	return subHandler.subscribeTo(busObjName, verb, subType);
    }

    public int updateSubscription(String busObjName, String verb, int flags, int subscriberHandle) {
	if (AppEndConfig.traceLevel >= 2)
	    theAgentBOM.trace("Received Update Subscription Request.");
	return subHandler.updateSubscription(busObjName, verb, flags, subscriberHandle);
    }

    public int CancelSub(String busObjName, String verb, String cookie) {
	if (AppEndConfig.traceLevel >= 2)
	    theAgentBOM.trace("Received Subscription Cancellation.");
	return subHandler.cancelSub(busObjName, verb, cookie);
    }

    /**
     This method passes a verb request to the connector: the business object's
     handler works on it, and the bucket gets the object back.
     **/
    public int DoVerbFor(StringBucket boName, String boString, boolean blocking,
			 ReturnStatusDescriptor status) {
	if (AppEndConfig.traceLevel >= 2)
	    theAgentBOM.trace("Calling App Connector doVerbFor Operation.");
	try {
	    BusinessObject bo = new BusinessObject(new StringMessage(boName.content, true));
	    BOHandlerInterface handler = theConnector.getBOHandlerForBO(bo.getName());
	    if (handler == null) {
		// A business object with no handler fails with status -1, and the bucket is left as it
		// was.
		status.setStatus(-1);
		status.setErrorString(CxContext.msgs.generateMsg(17020, CxMsgFormat.XRD_ERROR, bo.getName(), "no handler").getFormattedMsg());
		return -1;
	    }
	    int rc = handler.doVerbFor(bo, status);
	    // The bucket gets the object as the handler left it; this happens only when no exception
	    // was thrown.
	    boName.content = bo.toStringMessage().toString();
	    return rc;
	}
	catch (Exception e) {
	    status.setStatus(-1);
	    status.setErrorString(CxContext.msgs.generateMsg(17020, CxMsgFormat.XRD_ERROR, "unknown", e.toString()).getFormattedMsg());
	    return -1;
	}
    }

    /**
     Called when the connector has a business object to send to the Agent.
     **/
    public int GotObjectFromApp(BusinessObject bo) {
	if (AppEndConfig.traceLevel >= 2)
	   theAgentBOM.trace("Received BusObj from App Connector.");
	// Objects are delivered only while the connection state is 4. In any other state the object is
	// dropped and -9 is returned.
	if (theAgentBOM.getConnState() != 4) {
	    logMsg(CxContext.msgs.generateMsg(80007,CxMsgFormat.XRD_ERROR,(Vector)null,(String)null).getFormattedMsg(),6);
	    return -9;
	}
	return theAgentBOM.deliverBusObj(bo);
    }

    public int init(CxVersion userAppDLLVer) {
	if (AppEndConfig.traceLevel >= 2)
	    theAgentBOM.trace("Initializing App Connector.");
	int rc = theConnector.init(this, userAppDLLVer);
	// 9999 tells that the connector only has the init without arguments
	if (rc == 9999)
	    rc = theConnector.init();
	// The startup message is logged only when init returns a non-negative code.
	if (rc >= 0)
	    logMsg(CxContext.msgs.generateMsg(
		17016,CxMsgFormat.XRD_INFO,AppEnd.getTheEnd().getConnectorName(),theConnector.getVersion(),ConnectorFrameworkVersion.getVersion().toString(), "Java").getFormattedMsg(),5);
	return rc;
    }

    public int terminate() {
	if (AppEndConfig.traceLevel >= 2)
	    theAgentBOM.trace("Terminating App Connector.");
	return theConnector.terminate();
    }

    public int poll() {
	if (AppEndConfig.traceLevel >= 2)
	    theAgentBOM.trace("Polling App Connector.");
	return theConnector.pollForEvents();
    }

    public ConnectorInterface getAppConnector() {
	return theConnector;
    }

    public void suspend() {
    }

    public void resume() {
    }

    public static String getDeltaSupport(String key)
    {
	return AppEndConfig.getConfig().getDeltaSupport(key);
    }

    public void logMsg(String msgstr) {
	theAgentBOM.logMsg(msgstr);
    }

    public void logMsg(String msgstr, int severity) {
	theAgentBOM.logMsg(msgstr,severity);
    }

    public void trace(String msg) {
	theAgentBOM.trace(msg);
    }

    /**
      Generates a message from the connector's message file, or from the
      generic one when fromConnector is 1.
      @param argList String - Comma-separated list of arguments
     **/
    public String generateMsg(int msgNumber, int severity, String defaultMsg, int fromConnector, int argCount, String argList) {
	// argCount only sizes the vector; the tokens decide how many arguments there are.
	// StringTokenizer skips empty tokens, so "a,,b" gives two arguments, and an argument cannot
	// itself hold a comma.
	Vector args = new Vector(argCount);
	if (argList != null) {
	    java.util.StringTokenizer st = new java.util.StringTokenizer(argList, ",");
	    while (st.hasMoreTokens())
		args.addElement(st.nextToken());
	}
	CxExceptionObject msg;
	// The lookup order is the connector's own file, then the common file, then the generic
	// messages. The first two are used only if they hold the number, and a fromConnector of 1
	// skips both.
	if (msgs != null && fromConnector != 1 && msgs.msgExists(msgNumber))
	    msg = msgs.generateMsg(msgNumber, severity, args, defaultMsg);
	else if (AgentBusinessObjectManager.commonMsgFile != null && fromConnector != 1
		 && AgentBusinessObjectManager.commonMsgFile.msgExists(msgNumber))
	    msg = AgentBusinessObjectManager.commonMsgFile.generateMsg(msgNumber, severity, args, defaultMsg);
	else
	    msg = CxContext.msgs.generateMsg(msgNumber, severity, args, defaultMsg);
	return msg.getFormattedMsg();
    }

    /**
      Generates message msgID of the connector's message file (msgfile 0) or
      of the generic one.
     **/
    public String generateMsg(int severity, int category, int subcode, int msgID, Vector msgsArgs, int msgfile) {
	CxExceptionObject msg;
	// The common file is never consulted here, and the connector's file is used without checking
	// that it holds msgID.
	if (msgfile == 0 && msgs != null)
	    msg = msgs.generateMsg(msgID, severity, msgsArgs, (String)null);
	else
	    msg = CxContext.msgs.generateMsg(msgID, severity, msgsArgs, (String)null);
	return msg.getFormattedMsg();
    }

    public void consumeSync(String busObjName, BusinessObject busObj, ReturnStatusDescriptor status) {
	theAgentBOM.consumeSync(busObjName, busObj, status);
    }

    public String[] getCollabNames() {
	return theAgentBOM.getCollabNames();
    }
}
