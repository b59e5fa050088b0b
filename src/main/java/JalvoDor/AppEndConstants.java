package JalvoDor;

/**
 * Interface contains all the default values or constants 
 * used in the AppEnd class.
 *
 */
public interface AppEndConstants
{
    /**
     * copyright
     */
    static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
    
    /**
     * These are property names and keys that other code looks up. Changing a value breaks matching
     * against existing config entries.
     */
    static final String STANDARD_PROPERTIES= "std_properties";
    static final String USER_PROPERTIES= "user_properties";

    // Master, RequestSlave, PollingSlave are the agent roles

    static final String AGENT_ROLE_MASTER_STR="Master";
    static final String AGENT_ROLE_REQUEST_SLAVE_STR="RequestSlave";
    static final String AGENT_ROLE_POLLING_SLAVE_STR="PollingSlave";
    /**
     * These are configuration key names, not values.
     */
    static final String RESTART_RETRY_COUNT = "RestartRetryCount";
    static final String RESTART_RETRY_INTERVAL= "RestartRetryInterval";
    static final String RESTART_RETRY_ATTEMPT_NUMBER= "RestartRetryAttemptNumber";
    /**
     * Suffixes added to a connector name to build slave names, for example the name plus
     * "_Polling_Slave_".
     */
    static final String POLLING_SLAVE_SUFFIX = "_Polling_Slave_";
    static final String REQUEST_SLAVE_SUFFIX = "_Request_Slave_";
    static final String UNDERSCORE_LITERAL = "_";
    static final String PARALLEL_PROCESS_DEGREE = "ParallelProcessDegree";


    /**
     * DEFAULT_CFG_FILE_NAME = "InterchangeSystem.cfg"
     */
    static final String DEFAULT_CFG_FILE_NAME = "InterchangeSystem.cfg";
    /**
     * DEFAULT_THREADING_MODEL = "SINGLE_THREADED"
     */
    static final String DEFAULT_THREADING_MODEL = "SINGLE_THREADED";
    /**
     * DEFAULT_CHARACTER_ENCODING = "ascii7"
     */
    static final String DEFAULT_CHARACTER_ENCODING = "ascii7";
    /**
     * DEFAULT_TRACING_LEVEL = "0"
     */
    static final String DEFAULT_TRACING_LEVEL = "0";
    /**
     * DEFAULT_LOG_FILE = "STDOUT"
     */
    static final String DEFAULT_LOG_FILE = "STDOUT";
    /**
     * DEFAULT_LOG_FILE_EXTENSION = ".log"
     */
    static final String DEFAULT_LOG_FILE_EXTENSION = ".log";
    /**
     * DEFAULT_LOG_FILE_DIRECTORY = "logs"
     */
    static final String DEFAULT_LOG_FILE_DIRECTORY = "logs";

    /**
     * DEFAULT_TRACE_FILE = "STDOUT"
     */
    static final String DEFAULT_TRACE_FILE = "STDOUT";
    /**
     * DEFAULT_MULTI_THREADING_MODEL = "MULTI_THREADED";
     */
    static final String DEFAULT_MULTI_THREADING_MODEL = "MULTI_THREADED";
    /**
     * DEFAULT_DLL_FILE_NAME = "AppConn";
     */
    static final String DEFAULT_DLL_FILE_NAME = "AppConn";
    /**
     * DEFAULT_CONNECTOR_NAME = "AppEndConn"
     */
    static final String DEFAULT_CONNECTOR_NAME = "AppEndConn";
    /**
     * DEFAULT_IC_SERVER_NAME = "ValreDor"
     */
    static final String DEFAULT_IC_SERVER_NAME = "ValreDor";
    /**
     * DEFAULT_JAVA_CLASS_NAME = "AppConn.class";
     */
    static final String DEFAULT_JAVA_CLASS_NAME = "AppConn" + ".class";
    /**
     * DEFAULT_FALSE_VALUE = "false"
     */
    static final String DEFAULT_FALSE_VALUE = "false";
    /**
     * DEFAULT_NULL_VALUE = "null"
     */
    static final String DEFAULT_NULL_VALUE = "null";
    /**
     * DEFAULT_TRUE_VALUE = "true"
     */
    static final String DEFAULT_TRUE_VALUE = "true";
    /**
     * DEFAULT_POLL_FREQ = "10000"
     */
    static final String DEFAULT_POLL_FREQ = "10000";
    /**
     * DEFAULT_POLL_FREQ_INT = 10000
     */
    static final int DEFAULT_POLL_FREQ_INT = Integer.valueOf(
        DEFAULT_POLL_FREQ).intValue();
    /**
     * DEFAULT_PASS_PHRASE = "";
     */
    static final String DEFAULT_PASS_PHRASE = "";
    /**
     * DEFAULT_MSG_FILE_NAME = "messages/InterchangeSystem.txt" with the platform file separator
     */
    static final String DEFAULT_MSG_FILE_NAME = "messages" + System.getProperty("file.separator") + "InterchangeSystem.txt";
    /**
     * DEFAULT_AGENT_ROLE = "Master"
     */
    static final String DEFAULT_AGENT_ROLE = "Master";

    /**
     * LOCALE = Locale
     */
    static final String LOCALE = "Locale";

    // DEFAULT_BROKER_TYPE = ICS
    static final String DEFAULT_BROKER_TYPE = "ICS";
    /**
     * QUEUE_PERCENTAGE = 0.9
     */
     static final double QUEUE_PERCENTAGE = 0.9;

     /**
      * SLEEP_INTERVAL = 60000 milliseconds
      */
      static final int SLEEP_INTERVAL = 60000;


    ///////////////////////////////////
    // Start, Constants
    ///////////////////////////////////

    // Agent config_msg Target Object
    static final String CFG_FILE = "ConfigFile";
    /**
     * LOG_FILE and LOGFILE share the value "LOG_FILE", and TRACE_FILE and TRACEFILE share
     * "TRACE_FILE", so either name matches the same key.
     */
    static final String LOG_FILE = "LOG_FILE";
    static final String TRACE_FILE = "TRACE_FILE";
    static final String NATIVE_CONNECTOR = "NativeConnector";
    static final String DLL_NAME = "DLLFileName";
    static final String POLL_FREQUENCY_SET = "PollFrequencySet";
    static final String POLL_FREQUENCY = "PollFrequency";
    static final String JAVA_CONNECTOR = "JavaConnector";
    static final String JAVA_CLASS_NAME = "ClassFileName";
    static final String CONNECTOR_NAME = "ConnectorName";
    static final String MASTER_NAME = "MasterName";
    static final String MESSAGE_FILE_NAME = "MessageFileName";
    static final String REPOS_PASSWORD = "ReposPassword";
    static final String IC_SERVER_NAME = "InterchangeName";
    /**
     * The value read under this key is compared with AppCalls.STRING_SINGLE, STRING_MULTI or
     * STRING_MAIN_SINGLE. DEFAULT_THREADING_MODEL equals STRING_SINGLE.
     */
    static final String THREADING_MODEL = "ThreadingModel";
    static final String BACKGROUND_MODE = "RunAgentInBackGround";
    static final String VERSION_MODE = "RunAgentInVersionMode";
    static final String CHARACTER_ENCODING = "CharacterEncoding";
    static final String LOGGING_AT_INTERCHANGE = "LogAtInterchangeEnd";
    static final String DELIVERY_TRANSPORT= "DeliveryTransport";
    static final String AGENT_PASS_PHRASE= "PassPhrase";
    static final String CONTROLLER_PASS_PHRASE= "ControllerPassPhrase";
    static final String DONT_SPAWN_SLAVES= "DontSpawnSlaves";
    static final String DIR_PATH_FOR_LOGS= "DirPathForLogs";

    static final String REPOS_DIR= "RepositoryDirectory";
    static final String MSG_WIREFORMAT= "WireFormat";
    static final String SUPPORTED_BUSOBJS= "SupportedBusinessObjects";
    static final String AGENT_ROLE= "AgentRole";
    /**
     * WIRE_FORMAT and CW_WIRE_FORMAT are values for the WireFormat key, not key names.
     */
    static final String WIRE_FORMAT = "CwXML";
    static final String CW_WIRE_FORMAT = "CwBO";
    static final String TRACING_LEVEL= "AgentTraceLevel";

    static final String SEND_QUEUE_NAME = "SendQueue";
    static final String LISTEN_QUEUE_NAME = "ListenQueue";

    // Agent config_msg Target Object : JMS PIP
    static final String BROKER_TYPE = "BrokerType";

    ///////////////
    // Config value printing
    ///////////////
    /**
     * CONFIG_VALUE_FROM_ICS
     */
    static final String CONFIG_VALUE_FROM_ICS = " from Repository.";
    /**
     * CONFIG_VALUE_FROM_LOCAL
     */
    static final String CONFIG_VALUE_FROM_LOCAL = " from Config file ";
    /**
     * CONFIG_VALUE_FROM_COMMAND
     */
    static final String CONFIG_VALUE_FROM_COMMAND = " from Command Line.";
    /**
     * CONFIG_VALUE_FROM_DEFAULTS
     */
    static final String CONFIG_VALUE_FROM_DEFAULTS = " default value.";

    ///////////////////////////////////////
    // JMS : connector property defines
    ///////////////////////////////////////

    static final String JMS_BROKER_NAME = "jms.MessageBrokerName";
    /**
     * These are JMS property names keyed under the "jms." prefix.
     */
    static final String JMS_FACTORY_CLASS_NAME = "jms.FactoryClassName";
    static final String JMS_USER_NAME = "jms.UserName";
    static final String JMS_PASSWORD = "jms.Password";
    static final String JMS_CONCURRENT_REQUESTS = "jms.NumConcurrentRequests";

    /**
     * These are queue property names, not the queue names themselves.
     */
    static final String AdminInQueueName = "AdminInQueue";
    static final String AdminOutQueueName = "AdminOutQueue";
    static final String DeliveryQueueName = "DeliveryQueue";
    static final String RequestQueueName = "RequestQueue";
    static final String FaultQueueName = "FaultQueue";
    static final String ResponseQueueName = "ResponseQueue";

    // otdFW classes : Connector properties
    /**
     * SYNCREQ_TIMEOUT is the property name of the synchronous request timeout
     **/
    static final String SYNCREQ_TIMEOUT = "SynchronousRequestTimeout";
    /**
     * The declaration spans two lines; the value is the property name.
     */
    static final String SYNC_REQUEST_QUEUE
        = "SynchronousRequestQueue";
    static final String SYNC_RESPONSE_QUEUE
        = "SynchronousResponseQueue";

    /**
     * BO_MQ_URI will be used while generating the MQ business obj.
     */
    static final String BO_MQ_URI = "mcd://mrm";
    /**
     * BO_XML_MQ_URI will be used while generating the MQ business obj in XML format
     * prepetaing this MQ_URI to the business object name will result in a full URI.
     */
    static final String BO_XML_MQ_URI = "mcd://xml";

    /**
     * BO_MQ_Admin_URI_START will be will be used to create URI for AdminMesages and
     * MQMessage objects to ecoding them in MRM format
     */
    static final String BO_MQ_Admin_URI_START = "mcd://";

    /**
     * BO_MQ_URI_SUFFIX will be will be used to create URI for AdminMesages and
     * MQMessage objects to ecoding them in MRM format
     */
    static final String BO_MQ_URI_SUFFIX = "mrm";

    /**
     * AdminMQ_URI_SUFFIX will be will be used to create URI for AdminMesages and
     * MQMessage objects to ecoding them in XML format
     */
    static final String AdminMQ_URI_SUFFIX = "xml";


    /**
     * These are subsystem names, apart from the controller keys that follow.
     */
    static final String LOGSUBSYSTEM = "LOGGING";
    static final String TRACESUBSYSTEM = "TRACING";
    static final String CONTROLLER_TRACE_LEVEL = "ControllerTraceLevel";
    static final String CONTROLLER_STORE_AND_FORWARD_MODE= "ControllerStoreAndForwardMode";
    static final String LOGFILE = "LOG_FILE";
    static final String TRACEFILE = "TRACE_FILE";


    /**
     * ERROR_EXIT matches the System.exit(-1) code used by AppCalls.run.
     */
    static final int ERROR_EXIT = -1;
    static final int NORMAL_EXIT = 0;
    static final String ACTIVE_STRING = "active";
    static final String PAUSED_STRING = "paused";
    static final String INACTIVE_STRING = "inactive";
    static final String CONNECTED_STRING = "connected";
    static final String DISCONNECTED_STRING = "disconnected";
    static final String RECOVERING_STRING = "recovering";
    /**
     * VERSION_MISMATCH and HTTP share the value 3. Compare them only within their own context.
     */
    static final int VERSION_MISMATCH= 3;
    /**
     * These are values selecting how polling is triggered.
     */
    static final String KEY_POLL= "key";
    static final String NO_POLL= "no";
    static final String READ_KEYBOARD_POLL= "ReadKeyboard";
    static final int HTTP= 3;

    /**
     * Read from the JVM at class init, so it matches the running platform.
     */
    static final String FILE_SEPERATOR = System.getProperty( "file.separator" );
    ///////////////////////////////////
    // End,   Constants
    ///////////////////////////////////

    static final short OP_INITDONE = 0;
    /**
     * These operation codes are shorts starting at 0. Their numbering differs from the AppCalls
     * call codes, which start at 1.
     */
    static final short OP_ACTIVATE = 1;
    static final short OP_DEACTIVATE = 2;
    static final short OP_SUSPEND = 3;
    static final short OP_RESUME = 4;
    static final short OP_SHUTDOWN = 5;
    static final short OP_POST_NEW_SUB = 6;
 
    static final short OP_POST_UPD_SUB = 7;

    static final short OP_CANCEL_SUB = 8;
    static final short OP_UPD_CFG_PROP = 9;
    static final short OP_GETPERFMONITORS = 10;

    /**
     * The *_STR texts are display labels paired with the codes above. From OP_POST_NEW_SUB_STR to
     * OP_UPD_CFG_PROP_STR, the text of each constant does not match its own name, so don't pair
     * label and code by name.
     */
    static final String OP_INITDONE_STR = "initdone";
    static final String OP_ACTIVATE_STR = "activate";
    static final String OP_DEACTIVATE_STR = "deactivate";
    static final String OP_SUSPEND_STR = "suspend";
    static final String OP_RESUME_STR = "resume";
    static final String OP_SHUTDOWN_STR = "shutdown";
    static final String OP_POST_NEW_SUB_STR = "update config. property";
    static final String OP_POST_UPD_SUB_STR = "post new subscription";
    static final String OP_CANCEL_SUB_STR = "update subscription";
    static final String OP_UPD_CFG_PROP_STR = "cancel subscription";
 
}
