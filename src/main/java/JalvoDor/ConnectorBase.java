package JalvoDor;

import PrineVel.BusinessObject;
import PrineVel.BusinessObjectInterface;
import PrineVel.CxContext;
import PrineVel.CxVersion;
import PrineVel.ReturnStatusDescriptor;
import PrineVel.Tracing.TraceObject;

/**
 * <p>
 * The ConnectorBase class defines the primary interfaces that a java-based
 * connector will use to function.  It provides the access down to 
 * the agent.
 */
 
public abstract class ConnectorBase implements ConnectorInterface {
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

	/**
	 * <p>
	 * Initializes the connector.  This occurs when the agent reaches the
	 * ACTIVE state.
	 */
	
	public int init(BusObjJavaInterface bojit, CxVersion userAppDLLVer) {
		return 9999; // Default return code; subclasses override
	}

	/**
	 * <p>
	 * Initializes the connector.  This occurs when the agent reaches the
	 * ACTIVE state.
	 */
	 
	public int init() {
		return 9999; // Default return code; subclasses override
	}
	
	/**
	 * <p>
	 * Returns the version of this application connector.<br>
	 * Note: this is an abstract method that must be implemented by the
	 * application-specific derivative of this base class.
	 */
	public abstract String getVersion();
	
	/**
	 * <p>
	 * Returns specific configuration parameters based on a provided key [String].
	 */
	
	public String getConfigProp(String key) {
		AppEndConfig ac = AppEndConfig.getConfig();
		
		// A slave agent reports its master's name, so a request for "ConnectorName" is answered
		// from the "MasterName" property instead. Every other key is looked up as given, and a
		// null key throws here before any lookup.
		if(key.equals("ConnectorName")) {
			if(ac.isThisASlave()) {
				key = "MasterName";
			}
		}
 	
		return(ac.getConfigProp(key));
	}
	
	/**
	 * <p>
	 * Writes a string to the log file.
	 */
	public void logMsg(String msg, int severity) {
		BusObjJavaInterface.getBOJavaIF().logMsg(msg,severity);
	}
	/**
	 * <p>
	 * Writes a string to the log file.
	 */
	public void logMsg(String msg) {
		BusObjJavaInterface.getBOJavaIF().logMsg(msg);
	}
	/**
	 * <p>
	 * Writes a string to the trace file.
	 */
	public void traceWrite(String component, int level, String category, String methodName, String traceMessage) {
		// The level check goes through isTraceEnabled, so nothing is written when no trace object
		// is registered for this connector.
		if (isTraceEnabled(level)){
			traceWrite(component, category, methodName, traceMessage);
		}
	}
	/** Write to trace file without checking level.
	 * <p>
	 * Writes to the connector writers trace.
	 */
	public void traceWrite(String component, String category, String methodName, String traceMessage) {
		// This overload writes unconditionally; callers that want level filtering must use the
		// overload taking a level. The component argument is not used; the connector name and
		// "ConnectorAgent" identify the trace source instead.
		CxContext.trace.write(AppEnd.getTheEnd().getConnectorName(), "ConnectorAgent", category, methodName, traceMessage);
		 
	}
	  /**
	   * This method checks if a trace level has been enabled.
	   * @param traceLevel int - the trace level to check for
	   * @returns boolean - returns true if trace level enabled
	   **/
	 
	public boolean isTraceEnabled(int traceLevel) {
		TraceObject traceObj = CxContext.trace.getMyTraceObject(AppEnd.getTheEnd().getConnectorName(), "ConnectorAgent");
		 
		// No trace object means tracing is off for every level, not an error.
		if (traceObj == null)
			return false;
		else if (traceObj.isEnabled(traceLevel))
				return true;
		return false;
	}	
	/**
	 * <p>
	 * Returns a formatted message string.
	 */
	public String generateMsg(int id, int severity, String args, int langNum, int numArgs, String argsarray) {
		return(BusObjJavaInterface.getBOJavaIF().generateMsg(id,severity,args,langNum,numArgs,argsarray));
	}
	
	/**
	 * <p>
	 * Consumes a business object synchronously.
     * @param name String - Name of the verb to use
	 * @param busObject BUSINESSOBJECT - Business Object to send
	 * @param status RETURNSTATUS - Return status descriptor
	 */
	 
	 public void consumeSync(String name, BusinessObjectInterface busObject, ReturnStatusDescriptor status)
	 {
		 // The cast requires the object to be a BusinessObject; any other implementation of
		 // BusinessObjectInterface throws ClassCastException here.
		 BusObjJavaInterface.getBOJavaIF().consumeSync(name, (BusinessObject)busObject, status);
     } 

	/**
	 * <p>
	 * Executes a collaboration.
     * @param collabName String - Name of the collab to use
	 * @param busObject BUSINESSOBJECT - Business Object to send
	 * @param status RETURNSTATUS - Return status descriptor
	 */
	 
	 public void executeCollaboration(String collabName, BusinessObjectInterface busObject, ReturnStatusDescriptor status)
	 {
		 // The collaboration name is passed in the same position consumeSync uses for its name,
		 // through the same call, with the same cast rule on the business object.
		 BusObjJavaInterface.getBOJavaIF().consumeSync(collabName, (BusinessObject)busObject, status);
     } 
     
    /**
     * <p>
     * Get the name of the collaborations for this given connector.
     */
	 
	 public String[] getCollabNames() { 
		 return(BusObjJavaInterface.getBOJavaIF().getCollabNames());
	 }
	 
	/**
	 * This method is responsible for sending the command to connector resources
	 * @param connection Object - connector resource identifier
	 * @param systemCommand String - system command
	 */
	public void sendCommand(Object connection, String systemCommand) {}  

	/**
	 * This method is responsible for receiving results from the connector resource used to
	 * execute the system command. 
	 * @param connection Object - connector resource identifier
	 * @param waitForResponse boolean - whether to wait for the result
	 */
	public String recvCommandResult(Object connection, boolean waitForResponse) throws Exception {
		// The default has no connector resource to read from and returns null, never throwing.
		return null;
	}  

	/**
	 * This method is responsible for executing the system command.
	 * @param connection Object - connector resource identifier
	 * @param systemCommand String - system command
	 */
	
	public String executeCommand(Object connection, String systemCommand) throws Exception {
		// The default executes nothing and returns null.
		return null;
	}

      /* Subscription methods */
	 public int gotApplEvent(BusinessObjectInterface BOInt) {
	     // Same cast rule as consumeSync: only BusinessObject instances are accepted.
	     BusinessObject busObj = (BusinessObject)BOInt;
	     return(SubscriptionHandler.getSubMgr().gotApplEvent(busObj));
	 }
	 public boolean isSubscribed(String bo, String verb) {
 	    return(SubscriptionHandler.getSubMgr().isSubscribed( bo,verb));
	 }

    public boolean isAgentCapableOfPolling() {
	    AppEndConfig ac = AppEndConfig.getConfig();
	
	    // Polling is allowed only for a master that has no slaves, or for a slave configured to
	    // poll; any other master or slave returns false.
	    return (ac.isThisAMasterWithoutSlaves() || ac.isThisAPollingSlave());
	}
    
    public String[] getSupportedBusObjNames()
    {
    	// The list comes straight from the agent configuration, not from the handlers this
    	// connector provides.
    	return( AppEndConfig.getConfig().getSupportedBusObjNames());
    }


	   
    /**
     * Returns the handler that handles objects of type <b>boName</b>.
     * @param boName the name of the business object type on which to base the search
     * @return BOHandlerBase
     */
	 
	public abstract BOHandlerBase getBOHandlerForBO(String boName);

	/**
	 * This method is called by the Connector Infrastructure to retrieve 
     * app events.
	 */
	public abstract int pollForEvents();
	
	/**
	 * This method is for clean up that has to be performed prior to the adapter termination.
	 */
	
	public abstract int terminate();
}
