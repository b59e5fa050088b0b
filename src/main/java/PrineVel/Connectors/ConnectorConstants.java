/*
 * Collects the connector configuration vocabulary: int codes for transports and connection states
 * with their display names, the names of standard properties with their String defaults, the
 * strings that say when a property change takes effect, and bit flags that say where a property
 * may be read. The static helpers convert between codes and names, look up defaults in a private
 * table that pairs each standard property name with its default, test update-policy strings, and
 * build and test location bitmasks. The shown methods only read the table, and every other field
 * is final, so the helpers need no setup and can be called in any order. Lookups compare strings
 * exactly, except getTransportCode, which ignores case.
 */
package PrineVel.Connectors;

import java.io.File;

/**
 * This class contains the constants that can be used in connector
 * and connector agent development.
 */
public class ConnectorConstants {

    private static final String copyright	= "(C) Copyright Example Vendor 1997, 2003.";

    //Defines as empty/ null string
    public static final String CW_EMPTY_STRING = new Character((char)0x05).toString();
    /**
     * CW_NULL_STRING is built from the same single character as CW_EMPTY_STRING, so the two
     * compare equal with equals() and a value holding one cannot be told apart from the other;
     * JAVA_EMPTY_STRING below is the real zero-length string.
     */
    public static final String CW_NULL_STRING = new Character((char)0x05).toString();
    public static final String JAVA_EMPTY_STRING = "";

    // Defines for the transport types
    public static final int MQSeries = 0;
    /**
     * Transport codes are plain ints; the lookups below handle MQSeries, IIOP, JMS and WMQI_JMS,
     * while HTTP and HTTPS fall to their default branches and come back as "unknown".
     */
    public static final int IIOP = 1;
    public static final int HTTP = 2;
    public static final int HTTPS = 3;
    public static final int JMS = 4;
    public static final int WMQI_JMS=5;
    public static final int UNKNOWN = -1;

    /**
     * IIOP has two names: IIOP_STRING is what getTransportString returns and the only one
     * getTransportCode accepts, while IIOP_NEW_STRING is what getUpdatedTransportString returns,
     * so passing "IIOP" to getTransportCode yields UNKNOWN (-1).
     */
    public static final String IIOP_STRING = "IDL";
    public static final String IIOP_NEW_STRING = "IIOP";
    public static final String MQ_STRING = "MQ";
    public static final String JMS_STRING = "JMS";
    public static final String WMQI_JMS_STRING = "WMQI-JMS";

    // Defines for the connection states
    public static final int NOTCONNECTED = 0;
    /**
     * Connection states are 0 and 1; any other int is reported as UNKNOWN_STRING by
     * getStateString.
     */
    public static final int CONNECTED = 1;

    public static final String NOTCONNECTED_STRING = "not connected";
    public static final String CONNECTED_STRING = "connected";
    /**
     * UNKNOWN_STRING is the shared fallback of getTransportString, getUpdatedTransportString and
     * getStateString.
     */
    public static final String UNKNOWN_STRING = "unknown";

    // Define the amount of time the server pings every connected agent (in ms)
    public static final int PINGINGWAIT = (60 * 1000);

    // Possible contents for the 'brokerType' field
    public static final String ICS_STRING = "ICS";
    /**
     * DEFAULT_BROKER_TYPE further down holds the same text as ICS_STRING, so the default broker
     * type is "ICS".
     */
    public static final String WMQI_STRING = "WMQI";
    public static final String WAS_STRING = "WAS";
    
	/**
	 * Defines of the possible "updatable at runtime" values
	 */
    public static final String RUNTIME =  "dynamic";
    /**
     * These are the values the is...Restartable and isUpdateableAtRuntime checks compare against
     * with case-sensitive equals, so "Dynamic" or "Component Restart" would not match.
     */
    public static final String CONPONENT_RESTART = "component restart";
    public static final String AGENT_RESTART =  "agent restart";
    public static final String SYSTEM_RESTART = "system restart";
    
	/**
	 * Defines of the possible "Location" values that can access it's property in runtime
	 */
    public static final int CONTROLLER_REPOS = 0x01;
    /**
     * Location values are single bits (1, 2, 4), so coculateLocation can OR them into one mask and
     * each is...Prop check can test one bit without disturbing the others.
     */
    public static final int AGENT_REPOS	= 0x02;
    public static final int LOCAL_CONFIG = 0x04;
    
	// Standard properties supported
	public static final String CONTROLLERTRACELEVEL = "ControllerTraceLevel";
	/**
	 * Standard property names are matched exactly and case-sensitively against the first column of
	 * the defaults table, so "pollfrequency" or "pollFrequency" is not a standard property.
	 */
	public static final String TRACELEVEL = "AgentTraceLevel";
	public static final String POLLFREQUENCY = "PollFrequency";
	public static final String STORE_AND_FORWARD = "ControllerStoreAndForwardMode";
	public static final String APPLICATION_NAME = "ApplicationName";
	public static final String DELIVERY_TRANSPORT = "DeliveryTransport";
	public static final String LOG_AT_INTERCHANGE_END = "LogAtInterchangeEnd";
	public static final String MESSAGE_FILE_NAME = "MessageFileName";
	public static final String POLL_START_TIME = "PollStartTime";
	public static final String POLL_END_TIME = "PollEndTime";
    public static final String CHARACTER_ENCODING = "CharacterEncoding";
	public static final String CONCURRENT_EVENTS = "ConcurrentEventTriggeredFlows";
	public static final String NUMBER_AGENT_CONNECTIONS = "AgentConnections";
	public static final String LOCALE = "Locale";
	public static final String REPOSITORY_DIR = "RepositoryDirectory";
	public static final String MSG_WIREFORMAT = "WireFormat";
	public static final String BROKER_TYPE = "BrokerType";
    public static final String XML_NAMESPACE_FORMAT = "XMLNameSpaceFormat";

	//Standard JMS property supported
	public static final String JMS_MESSAGEBROKER_NAME = "jms.MessageBrokerName";
	public static final String JMS_FACTORY_CLASS_NAME = "jms.FactoryClassName";
	public static final String JMS_USER_NAME = "jms.UserName";
	public static final String JMS_PASSWORD = "jms.Password";

	public static final String JMS_NUM_CONCURRENT_REQUESTS = "jms.NumConcurrentRequests";
	public static final String ADMIN_IN_QUEUE = "AdminInQueue";
	public static final String ADMIN_OUT_QUEUE = "AdminOutQueue";
	public static final String DELIVERY_QUEUE = "DeliveryQueue";
	public static final String RESPONSE_QUEUE = "ResponseQueue";
	public static final String REQUEST_QUEUE = "RequestQueue";
	public static final String FAULT_QUEUE = "FaultQueue";
	public static final String SYNC_REQUEST_TIMEOUT = "SynchronousRequestTimeout";
	public static final String SYNC_REQUEST_QUEUE = "SynchronousRequestQueue";
	public static final String SYNC_RESPONSE_QUEUE = "SynchronousResponseQueue";
	public static final String CONTAINER_MANAGED_EVENT = "ContainerManagedEvents";
	public static final String DUPLICATE_EVENT_ELIMINATION = "DuplicateEventElimination";
	public static final String RFH2_MESSAGE_DOMAIN = "RFH2MessageDomain";
	public static final String MONITOR_QUEUE = "MonitorQueue";
	public static final String SOURCE_QUEUE = "SourceQueue";
	public static final String POLL_QUANTITY = "PollQuantity";

	public static final String CONTROLLER_EVENT_SEQUENCING = "ControllerEventSequencing";
	public static final String RESTART_RETRY_COUNT = "RestartRetryCount";
	public static final String RESTART_RETRY_INTERVAL = "RestartRetryInterval";

	//Standard properties for agent management feature
	public static final String OAD_AUTO_RESTART_AGENT = "OADAutoRestartAgent";
	public static final String OAD_MAX_NUMBER_RETRY = "OADMaxNumRetry";
	public static final String OAD_RETRY_TIME_INTERVAL = "OADRetryTimeInterval";

    // JVM parameters
	public static final String JVM_MAX_HEAP_SIZE = "JvmMaxHeapSize";
	public static final String JVM_MIN_HEAP_SIZE = "JvmMinHeapSize";
	public static final String JVM_MAX_NATIVESTACK_SIZE = "JvmMaxNativeStackSize";

    // Other properties related to Repository variables
    public static final String MAX_EVENT_CAPACITY = "MaxEventCapacity";
    public static final String LISTENER_CONCURRENCY = "ListenerConcurrency";

	public static final int DEFAULT_PROPERTY_TYPE = 5;

	//Default control area values
	public static final String DEFAULT_CONTROLLER_TRACE_LEVEL = "0";
	public static final String DEFAULT_TRACE_LEVEL = "0";
	/**
	 * Every default is a String because getDefaultValue returns the second cell of a String row;
	 * numeric defaults such as this 10000 are not parsed anywhere in this class.
	 */
	public static final String DEFAULT_POLL_FREQUENCY = "10000";
	public static final String DEFAULT_STORE_AND_FORWARD = "true";
	public static final String DEFAULT_CHARACTER_ENCODING = "ascii7";
	public static final String DEFAULT_CONCURRENT_EVENTS = "1";
	public static final String DEFAULT_RESTART_RETRY_COUNT = "3";
	public static final String DEFAULT_RESTART_RETRY_INTERVAL = "1";
	public static final String DEFAULT_NUMBER_AGENT_CONNECTIONS = "1";

	//Default Agent Management
	public static final String DEFAULT_OAD_AUTO_RESTART_AGENT = "false";
	public static final String DEFAULT_OAD_MAX_NUMBER_RETRY = "10000";
	public static final String DEFAULT_OAD_RETRY_TIME_INTERVAL = "10";

	//Control area default values
	public static final String DEFAULT_DELIVERY_TRANSPORT = "MQ";
	/**
	 * The delivery transport default above holds "MQ", the same text as MQ_STRING, so
	 * getTransportCode(getDefaultValue("DeliveryTransport")) yields MQSeries (0).
	 */
	public static final String DEFAULT_LOG_AT_INTERCHANGE_END = "false";
	/**
	 * DEFAULT_LOCALE is the real zero-length string, not CW_EMPTY_STRING, so
	 * getDefaultValue("Locale") returns "".
	 */
	public static final String DEFAULT_LOCALE = "";
	public static final String DEFAULT_REPOSITORY_DIR = "<REMOTE>";
	public static final String DEFAULT_MSG_WIREFORMAT = "CwBO";
	public static final String DEFAULT_RFH2_MESSAGE_DOMAIN = "mrm";
	public static final String DEFAULT_BROKER_TYPE = "ICS";
	public static final String DEFAULT_XML_NAMESPACE_FORMAT = "long";
    public static final String SHORT_XML_NAMESPACE_FORMAT = "short";

	//Default JMS
	public static final String DEFAULT_JMS_MESSAGEBROKER_NAME = "valredor.queue.manager";
	public static final String DEFAULT_JMS_FACTORY_CLASS_NAME = "PrineVel.Messaging.jms.IBMMQSeriesFactory";
	public static final String DEFAULT_JMS_USER_NAME = "";
	/**
	 * The JMS user name and password default to zero-length strings, so getDefaultValue returns ""
	 * for them rather than null.
	 */
	public static final String DEFAULT_JMS_PASSWORD = "";

	//Default Values
	public static final String DEFAULT_MESSAGE_FILE_NAME = new StringBuffer().append("message").append(File.separator).append("InterchangeSystem.txt").toString();
	/**
	 * The message file default above is joined with File.separator at class load, giving
	 * message/InterchangeSystem.txt on Unix-like systems and message\InterchangeSystem.txt on
	 * Windows; the poll start and end times default to the literal text "HH:MM", not to a time.
	 */
	public static final String DEFAULT_POLL_START_TIME = "HH:MM";
	public static final String DEFAULT_POLL_END_TIME = "HH:MM";
	public static final String DEFAULT_CONTROLLER_EVENT_SEQUENCING = "YES";
	public static final String DEFAULT_ADMIN_IN_QUEUE = "/ADMININQUEUE";
	public static final String DEFAULT_ADMIN_OUT_QUEUE = "/ADMINOUTQUEUE";
	public static final String DEFAULT_DELIVERY_QUEUE = "/DELIVERYQUEUE";
	public static final String DEFAULT_RESPONSE_QUEUE = "/RESPONSEQUEUE";
	public static final String DEFAULT_REQUEST_QUEUE = "/REQUESTQUEUE";
	public static final String DEFAULT_FAULT_QUEUE = "/FAULTQUEUE";

	//Sync Request/response
	public static final String DEFAULT_SYNC_REQUEST_QUEUE = "/SYNCHRONOUSREQUESTQUEUE";
	public static final String DEFAULT_SYNC_RESPONSE_QUEUE = "/SYNCHRONOUSRESPONSEQUEUE";

	//Monitor Request/response
	public static final String DEFAULT_MONITOR_QUEUE = "/MONITORQUEUE";
	public static final String DEFAULT_SOURCE_QUEUE = "/SOURCEQUEUE";

	public static final String DEFAULT_SYNC_REQUEST_TIMEOUT = "0";
	public static final String DEFAULT_POLL_QUANTITY = "1";
	public static final String DEFAULT_CONTAINER_MANAGED_EVENT = "";
	public static final String DEFAULT_DUPLICATE_EVENT_ELIMINATION = "false";

	public static final String DEFAULT_JVM_MAX_HEAP_SIZE = "128m";
	public static final String DEFAULT_JVM_MIN_HEAP_SIZE = "1m";
	public static final String DEFAULT_JVM_MAX_NATIVESTACK_SIZE = "128k";

	public static final String DEFAULT_JMS_NUM_CONCURRENT_REQUESTS = "10";

    /**
     * This is Integer.MAX_VALUE written out, so it parses with Integer.parseInt, while any larger
     * value would overflow an int.
     */
    public static final String DEFAULT_MAX_EVENT_CAPACITY = "2147483647";

    /**
     * This default, like the ControllerEventSequencing one, has no row in the standard property
     * table, so isStandardProperty returns false for its name and getDefaultValue cannot return
     * it.
     */
    public static final String DEFAULT_LISTENER_CONCURRENCY = "1";

	// two-dimentional array that holds the ordered pairs of standard properties to default value
	private static String [][] standardProps = { {CONTROLLERTRACELEVEL, DEFAULT_CONTROLLER_TRACE_LEVEL},
											 {TRACELEVEL, DEFAULT_TRACE_LEVEL},
											 {POLLFREQUENCY, DEFAULT_POLL_FREQUENCY},
											 {STORE_AND_FORWARD, DEFAULT_STORE_AND_FORWARD},
											 {APPLICATION_NAME, JAVA_EMPTY_STRING},
											 {DELIVERY_TRANSPORT, DEFAULT_DELIVERY_TRANSPORT},
											 {LOG_AT_INTERCHANGE_END, DEFAULT_LOG_AT_INTERCHANGE_END},
											 {MESSAGE_FILE_NAME, DEFAULT_MESSAGE_FILE_NAME},
											 {POLL_START_TIME, DEFAULT_POLL_START_TIME},
											 {POLL_END_TIME, DEFAULT_POLL_END_TIME},
									 	 	 {CHARACTER_ENCODING, DEFAULT_CHARACTER_ENCODING},
									 	 	 {CONCURRENT_EVENTS, DEFAULT_CONCURRENT_EVENTS},
									 	 	 {NUMBER_AGENT_CONNECTIONS, DEFAULT_NUMBER_AGENT_CONNECTIONS},
									 	 	 {RESTART_RETRY_COUNT, DEFAULT_RESTART_RETRY_COUNT},
									 	 	 {RESTART_RETRY_INTERVAL, DEFAULT_RESTART_RETRY_INTERVAL},

									 	 	 {OAD_AUTO_RESTART_AGENT, DEFAULT_OAD_AUTO_RESTART_AGENT},
									 	 	 {OAD_MAX_NUMBER_RETRY, DEFAULT_OAD_MAX_NUMBER_RETRY},
									 	 	 {OAD_RETRY_TIME_INTERVAL, DEFAULT_OAD_RETRY_TIME_INTERVAL},

									 {JMS_MESSAGEBROKER_NAME, DEFAULT_JMS_MESSAGEBROKER_NAME},
									 {JMS_FACTORY_CLASS_NAME, DEFAULT_JMS_FACTORY_CLASS_NAME},
									 {JMS_USER_NAME, DEFAULT_JMS_USER_NAME},
									 {JMS_PASSWORD, DEFAULT_JMS_PASSWORD},
									 {LOCALE, DEFAULT_LOCALE},
									 {REPOSITORY_DIR, DEFAULT_REPOSITORY_DIR},
									 {MSG_WIREFORMAT, DEFAULT_MSG_WIREFORMAT},
									 {JMS_NUM_CONCURRENT_REQUESTS, DEFAULT_JMS_NUM_CONCURRENT_REQUESTS},

									 {ADMIN_IN_QUEUE, DEFAULT_ADMIN_IN_QUEUE},
									 {ADMIN_OUT_QUEUE, DEFAULT_ADMIN_OUT_QUEUE},
									 {DELIVERY_QUEUE, DEFAULT_DELIVERY_QUEUE},
									 {RESPONSE_QUEUE,DEFAULT_RESPONSE_QUEUE},
									 {REQUEST_QUEUE, DEFAULT_REQUEST_QUEUE},
									 {FAULT_QUEUE, DEFAULT_FAULT_QUEUE},

									 {SYNC_REQUEST_TIMEOUT, DEFAULT_SYNC_REQUEST_TIMEOUT},
									 {SYNC_REQUEST_QUEUE, DEFAULT_SYNC_REQUEST_QUEUE},
									 {SYNC_RESPONSE_QUEUE, DEFAULT_SYNC_RESPONSE_QUEUE},
									 {CONTAINER_MANAGED_EVENT, DEFAULT_CONTAINER_MANAGED_EVENT},
									 {DUPLICATE_EVENT_ELIMINATION, DEFAULT_DUPLICATE_EVENT_ELIMINATION},
									 {MONITOR_QUEUE, DEFAULT_MONITOR_QUEUE},
									 {SOURCE_QUEUE, DEFAULT_SOURCE_QUEUE},
									 {POLL_QUANTITY, DEFAULT_POLL_QUANTITY},

									 {JVM_MAX_HEAP_SIZE, DEFAULT_JVM_MAX_HEAP_SIZE},
									 {JVM_MIN_HEAP_SIZE, DEFAULT_JVM_MIN_HEAP_SIZE},
									 {JVM_MAX_NATIVESTACK_SIZE, DEFAULT_JVM_MAX_NATIVESTACK_SIZE},
									 { MAX_EVENT_CAPACITY, DEFAULT_MAX_EVENT_CAPACITY},
									 {RFH2_MESSAGE_DOMAIN, DEFAULT_RFH2_MESSAGE_DOMAIN},
									 {BROKER_TYPE, DEFAULT_BROKER_TYPE},
									 {XML_NAMESPACE_FORMAT, DEFAULT_XML_NAMESPACE_FORMAT}
									 };


	/**
	 * Returns transport String for a given transport code
	 *
	 * @param		transportCode the transport code
	 *
	 * @return		the string representing the transport
	 */
	public static String getTransportString(int transportCode)
    {
		// Maps a code to its name through the switch; any code not listed, including HTTP, HTTPS
		// and UNKNOWN, reaches default and gives "unknown". Example: getTransportString(1) returns
		// "IDL".
		String transportName;

		switch(transportCode) {
			case IIOP:
                        	transportName = IIOP_STRING;
                        	break;
			case MQSeries:
                        	transportName = MQ_STRING;
                        	break;
			case JMS:
                        	transportName = JMS_STRING;
                        	break;
			case WMQI_JMS:
				transportName = WMQI_JMS_STRING;
				break;

			default:
                        	transportName = UNKNOWN_STRING;
		}

		return(transportName);
	}

    /**
     * Returns updated transport String for a given transport code
     */
	public static String getUpdatedTransportString(int transportCode)
    {
        // Same mapping written with direct returns, differing only in giving "IIOP" for IIOP; an
        // unmatched code leaves the switch and reaches the final return.
        switch (transportCode)
        {
            case IIOP: return IIOP_NEW_STRING;
            case MQSeries: return MQ_STRING;
            case JMS: return JMS_STRING;
            case WMQI_JMS: return WMQI_JMS_STRING;
        }

        return UNKNOWN_STRING;
	}

	/**
	 * Returns a transport code for a given transport string
	 *
	 * @param		transportName The transport string
	 *
	 * @return		The transport code for the given transport name
	 */
	public static int getTransportCode(String transportName)
    {
		int transportCode;

		// Matching ignores case, so "mq", "Mq" and "MQ" all give MQSeries (0); a null name throws
		// NullPointerException on this first call, and any name not listed gives UNKNOWN (-1).
		if(transportName.equalsIgnoreCase(MQ_STRING))
                	transportCode = MQSeries;
		else if(transportName.equalsIgnoreCase(IIOP_STRING))
	                transportCode = IIOP;
		else if(transportName.equalsIgnoreCase(JMS_STRING))
                	transportCode = JMS;
		else if(transportName.equalsIgnoreCase(WMQI_JMS_STRING))
			transportCode = WMQI_JMS;
		else
        		transportCode = UNKNOWN;

		return(transportCode);
	}

	/**
	 * Returns state String for a given state code
	 *
	 * @param		stateCode One of the defined state codes listed in the
	 * 				ConnectorConnstants class.
	 *
	 * @return		The String representation of the given state code
	 */
	public static String getStateString(int stateCode) {
		String stateName;

		// Example: getStateString(1) returns "connected", and getStateString(2) or
		// getStateString(-1) returns "unknown".
		switch(stateCode) {
			case NOTCONNECTED:
				stateName = NOTCONNECTED_STRING;
				break;
			case CONNECTED:
				stateName = CONNECTED_STRING;
				break;
			default:
				stateName = UNKNOWN_STRING;
		}

		return(stateName);
	}

	//Check whether the property name is supported
	public static boolean isStandardProperty(String propertyName){
		// Linear scan over the name column with case-sensitive equals; a null name matches no row
		// and the method returns false, because equals(null) is false.
		for(int i=0; i<standardProps.length; i++) {
			if(standardProps[i][0].equals(propertyName))
				return true;
		}
		return false;
	}

	//Returns the default value of a standard property
	public static String getDefaultValue(String propertyName) {
		int i=0;

		// The loop stops at the first row whose name matches or at the end of the table; if no row
		// matches, i equals standardProps.length and the next line throws
		// ArrayIndexOutOfBoundsException, so callers should check isStandardProperty first.
		// Example: "PollFrequency" stops at row 2 and returns "10000".
		while((i<standardProps.length) && (!standardProps[i][0].equals(propertyName)) )
			i++;
		return standardProps[i][1];
	}

	/**
	 * Checks if the property is updateable at runtime
	 * @param 		allowedValue
	 *
	 * @return		true if the property is updateable at the runtime
	 *
	 */
	public static boolean isUpdateableAtRuntime(String allowedValue){
		// Calling equals on the constant makes a null allowedValue return false instead of
		// throwing; isComponentRestartable and isSystemRestartable below follow the same rule.
		if (RUNTIME.equals(allowedValue))
			return true;
		return false;
	}

	 /**
	 * Checks if a change of the property requires a component restart
	 * @param 		allowedValue
	 *
	 * @return		true if the property requires a component restart
	 *
	 */
	public static boolean isComponentRestartable(String allowedValue){
		if (CONPONENT_RESTART.equals(allowedValue))
			return true;
		return false;
	}

	 /**
	 * Checks if a change of the property requires a system restart
	 * @param 		allowedValue
	 *
	 * @return		true if the property requires a system restart
	 *
	 */
	public static boolean isSystemRestartable(String allowedValue){
		if (SYSTEM_RESTART.equals(allowedValue))
			return true;
		return false;
	}

	 /**
	 * Checks if the location includes the controller repository
	 * @param 		location
	 *
	 * @return		true if the controller repository flag is set
	 *
	 */
	public static boolean isControllerEndProp(int location){
		// Masks out every bit except the controller flag and compares the result; e.g. location 5
		// (controller plus local config) passes here and in isLocalConfigProp, but fails
		// isAppEndProp because 5 & 2 is 0.
		if ((CONTROLLER_REPOS & location) == CONTROLLER_REPOS)
			return true;
		return false;
	}

	/**
	 * Same single-bit test for the agent repository flag (2), so any mask with that bit set
	 * passes, whatever other bits it holds.
	 */
	public static boolean isAppEndProp(int location){
		if ((AGENT_REPOS & location) == AGENT_REPOS)
			return true;
		return false;
	}

	/**
	 * Same single-bit test for the local config flag (4); a mask of 0 fails all three checks.
	 */
	public static boolean isLocalConfigProp(int location){
		if ((LOCAL_CONFIG & location) == LOCAL_CONFIG)
			return true;
		return false;
	}

	/**
	 * Starts from 0 and ORs in one bit per true argument, so coculateLocation(true, false, true)
	 * returns 1 | 4 = 5, and all false returns 0, which every is...Prop check rejects.
	 */
	public static int coculateLocation(boolean isLocal, boolean isRemote, boolean isLocalConfig){
		 int location = 0;
		 if(isLocal) location = location|CONTROLLER_REPOS;
		 if(isRemote) location = location|AGENT_REPOS;
		 if(isLocalConfig) location = location|LOCAL_CONFIG;
		 return location;
	 }

}
