/*
 * Defines the string constants that name XML elements, attributes, literal values and key prefixes
 * for collaboration data, grouped under the section comments below, together with two XML
 * namespaces and a few formatting settings. Every field is fixed when the interface is first
 * initialized. The two namespaces and CID_URI_PREFIX_LEN are computed at that point from the
 * strings declared above them. Classes that implement the interface use the names unqualified;
 * other code reaches them through the interface name.
 */
package Collaboration.LLBP;

import PrineVel.dom.Namespace;

/**
 * Interface fields are implicitly public, static and final whether or not those modifiers are
 * written. The mixed modifier styles below therefore all mean the same thing, and no field here
 * can be reassigned.
 */
public interface LLBPConstants {

	final static String copyright = "(C) Copyright Example Vendor 1997, 2003."; 

	/**
	 * This is a local attribute name; written with m_xlink and its prefix it becomes xlink:href in
	 * a document.
	 */
	final static String XLINK_HREF = "href";
	final static String XLINK_PREFIX = "xlink";
	final static String XLINK_URI = "http://www.w3c.org/1999/xlink";

	/**
	 * m_ns is built from this URI, so changing it changes the namespace of every element created
	 * with m_ns.
	 */
	final static String LLBP_COLLAB_CTX_URI = "http://www.vendor.example/2002/llbp/workflow";

	/**
	 * Both namespaces are created once and shared by every user of these constants. m_ns is
	 * requested with the URI alone, while m_xlink is given XLINK_PREFIX, so only m_xlink has a
	 * prefix fixed by these calls.
	 */
	final static Namespace m_ns = Namespace.getNamespace(LLBP_COLLAB_CTX_URI);
	final static Namespace m_xlink = Namespace.getNamespace(XLINK_PREFIX,XLINK_URI);

	/**
	 * The cid: scheme is the Content-ID URL scheme, whose identifiers take a local@domain form.
	 * The suffix begins with a dot and supplies both the @ and the domain part.
	 */
	final static String CID_URI_PREFIX  = "cid:";
	final static String CID_URI_SUFFIX  = ".llbp@vendor.example";
	/**
	 * This is evaluated at initialization from the prefix and gives 4 for "cid:". For example,
	 * substring(CID_URI_PREFIX_LEN) on "cid:abc" yields "abc". If the prefix is edited, this
	 * length follows it automatically.
	 */
	final static int CID_URI_PREFIX_LEN = CID_URI_PREFIX.length();
    
	/**
	 * Each key prefix is a word followed by @. Six of them equal a tag below with @ appended:
	 * BASE_BO_PREFIX and TAG_BASE_BO, BUSINESS_OBJECT_PREFIX and TAG_BUSINESS_OBJECT,
	 * COLLAB_BUSOBJ_PREFIX and TAG_COLLAB_BUSOBJ, FLOW_CTX_PREFIX and TAG_FLOW_CTX,
	 * REQUEST_CALLBACK_PREFIX and TAG_REQUEST_CALLBACK, and WIP_KEY_PREFIX and TAG_WIP_KEY.
	 * Editing one side of a pair breaks that equality.
	 */
	public final static String BASE_BO_PREFIX  = "boContent@";	
	public final static String BUSINESS_OBJECT_PREFIX = "businessObject@";
	public final static String COLLAB_BUSOBJ_PREFIX = "BusObj@";
	public final static String FLOW_CTX_PREFIX  = "flowContext@";
	public final static String REQUEST_CALLBACK_PREFIX  = "requestCallback@";
	public final static String TRANS_CTX_PREFIX  = "transContext@";
	public final static String USER_COLLAB_PREFIX  = "userCollab@";
	public final static String WIP_KEY_PREFIX = "wipKey@";

	// will be used for global User variable lookup/store
	public final static String GLOBAL_VARS_PREFIX  = "globalVariables.";
	/**
	 * These two prefixes end in a dot rather than the @ used above. GLOBAL_VARS_PREFIX equals
	 * TAG_GLOBAL_VAR followed by a dot.
	 */
	public final static String USER_VARS_PREFIX  = "userVariable.";

	// tags for attributes
	public final static String TAG_ATTR_NAME = "name";
	public final static String TAG_ATTR_TYPE = "type";
	public final static String TAG_ATTR_VALUE = "value";

	public final static String TAG_ATTR_OWNER = "owner";
	public final static String TAG_ATTR_POS = "pos";
	public final static String TAG_ATTR_SIZE = "size";
	public final static String TAG_ATTR_STATUS = "status";
	public final static String TAG_ATTR_VERB = "verb";
	public final static String TAG_ATTR_COLLAB_NAME = "collabName";
	public final static String TAG_ATTR_CONNECTOR_NAME = "connectorName";
    
	// tags for collaboration context
	public final static String TAG_COLLAB_CTX = "collabContext";
	public final static String TAG_COLLAB_CTX_SCENARIO = "scenario";
	/**
	 * This holds the same string, "startTime", as TAG_FX_START_DATETIME, so either name matches
	 * the other wherever the strings are compared.
	 */
	public final static String TAG_COLLAB_CTX_START_TIME = "startTime";
	public final static String TAG_COLLAB_CTX_INSTANCE_ID = "instanceId";
	public final static String TAG_COLLAB_CTX_CURR_LOOP_INDEX = "currLoopIndex";
	public final static String TAG_COLLAB_CTX_SCENARIO_INSTANCE_NAME = "scenarioInstanceName";
	/**
	 * The stored string, "intransitStateAlreadyPersisted", is longer than the constant name
	 * suggests, so search documents for that value rather than for the name.
	 */
	public final static String TAG_COLLAB_CTX_IN_TRANSIT_SAVED = "intransitStateAlreadyPersisted";

	// tags for collaboration virtual machine
	public final static String TAG_COLLAB_VM = "collabVM";	
	public final static String TAG_COLLAB_VM_EXEC_PATH_COUNT = "executionPathCount";
	public final static String TAG_COLLAB_VM_SCENARIO_STATE = "scenarioState";
    
    // tags for continuation context queue
	public final static String TAG_CC_QUEUE = "contextQueue";
	// tags for continuation context data
	public final static String TAG_CC_DATA = "continuationContext";
	public final static String TAG_CC_DATA_NEXT_NODE = "nextNode";
	public final static String TAG_CC_DATA_PREV_NODE = "prevNode";
	public final static String TAG_CC_DATA_PARENT_NODE = "parentNode";
	public final static String TAG_CC_DATA_EXEC_PATH_ID = "executionPathId";
	public final static String TAG_CC_DATA_INTERNAL_STATE = "internalState";
	/**
	 * The succeed and fail strings are grouped with TAG_CC_DATA_INTERNAL_STATE, and the three
	 * request status strings that follow are grouped with TAG_CC_DATA_REQUEST_STATUS.
	 */
	public final static String VALUE_INTERNAL_STATE_SUCCEED = "succeed";
	public final static String VALUE_INTERNAL_STATE_FAIL = "fail";
	public final static String TAG_CC_DATA_REQUEST_STATUS= "requestStatus";
	public final static String VALUE_REQUEST_STATUS_BEGIN= "begin";
	public final static String VALUE_REQUEST_STATUS_COMPLETED= "completed";
	public final static String VALUE_REQUEST_STATUS_SUBDIAG_RT = "subdiagramReturned";

	// tags for collaboration exception
	public final static String TAG_COLLAB_EXCEPTION = "collabException";
	public final static String TAG_COLLAB_EXCEPTION_SUBTYPE = "subType";

	// tags for decision step
	public final static String TAG_CODE_BRANCHES = "codeBranches";
	public final static String TAG_BRANCH = "branch";	
	public final static String TAG_BRANCH_CONDITION = "condition";	
	public final static String TAG_BRANCH_NEXT_STEP = "nextStep";	

	// tags for exception handlers
	public final static String TAG_EXCEPTION_HANDLERS = "exceptionHandlers";
	public final static String TAG_EXCEPTION = "exception";
	public final static String TAG_EXCEPTION_HANDLER = "handler";

	// tags for collaboration event
	public final static String TAG_COLLAB_EVENT = "collabEvent";		
	public final static String TAG_COLLAB_WORKFLOW = "collabWorkflow";		
	public final static String TAG_START_EVENT = "startEvent";
	public final static String TAG_PREV_EVENT = "prevEvent";
	public final static String TAG_INNER_PORT = "innertPort";	
	public final static String TAG_ATTR_ITERATOR = "attrIterator";
	public final static String TAG_CHILD_OBJ_ITERATOR = "childObjIterator";
	public final static String TAG_LOOP_ITERATOR = "loopIterator";

	public final static String TAG_LOOP_LOOP_INDEX = "loopIndex";
	public final static String TAG_LOOP_PARENT_INDEX = "parentIndex";
	public final static String TAG_USER_VAR = "userVariables";
	public final static String TAG_GLOBAL_VAR = "globalVariables";

	// tags for collaboration transaction
	public final static String TAG_COLLAB_TRANSACTION = "collabTransaction";		
	public final static String TAG_TRANS_LEVEL = "level";	
	public final static String TAG_TRANS_SEQUENCE_NUMBER = "sequenceNumber";
	public final static String TAG_TRANS_IN_TRAN_STEP = "inTranStep";	
	public final static String TAG_TRANS_NUM_GOOD_TRAN_STEPS = "numOfGoodTranSteps";	
	
	// tags for collaboration transaction context
	public final static String TAG_TRANSACTION_CONTEXT = "transactionContext";
	public final static String TAG_TRANS_CTX_NUM_OF_STEPS = "totalSteps";
	public final static String TAG_TRANS_CTX_STEP = "transactionStep";
	/**
	 * This holds the same string, "sequenceNumber", as TAG_TRANS_SEQUENCE_NUMBER, so the two tags
	 * produce identical names under their respective parents.
	 */
	public final static String TAG_TRANS_CTX_STEP_SEQ_NUM = "sequenceNumber";

	// tags for collaboration event data
	public final static String TAG_EVENT_SYNCHRONOUS = "synchronous";
	public final static String TAG_EVENT_BO_SOURCE = "source";
	public final static String TAG_EVENT_BO_CONTENT = "content";
	public final static String TAG_EVENT_BO_LOCK = "lock";

	public final static String TAG_EVENT_SOURCE = "eventSource";
	public final static String TAG_EVENT_SEQ_DEST = "eventSeqDest";
	public final static String TAG_EVENT_WIP_OBJECT = "wipObject"; 
	public final static String TAG_EVENT_CALLING_COLLAB = "callingCollab"; 

	public final static String TAG_EVENT_DESTINATION = "destination";
	public final static String TAG_EVENT_BUSOBJ_MAANGER = "busObjManager";
	public final static String TAG_EVENT_COLLAB_MANAGER = "collabManager";
	public final static String TAG_EVENT_COLLAB_PORT_PUBLISHER = "collabPortPublisher";

	public final static String TAG_EVENT_UUID = "uuid";

	// tags for base business Object from event  
	public final static String TAG_BASE_BO = "boContent";

	// tags for business Object, key of Master Data Store  
	public final static String TAG_BUSINESS_OBJECT = "businessObject";

	// tags for businessObject Consumer
	public final static String TAG_BO_CONSUMER = "busObjConsumer";

	// tags for collaboration business Object  
	public final static String TAG_COLLAB_BUSOBJ = "BusObj";

	// tags for Flow Context 
	public final static String TAG_FLOW_CTX = "flowContext";

	// tags for RequestCallback  
	public final static String TAG_REQUEST_CALLBACK = "requestCallback";

	// tags for serviceCall  
	public final static String TAG_SERVICE_CALL = "serviceCall";
	// tags under serviceCall
	public final static String TAG_SVC_REQUEST = "request";
	public final static String TAG_SVC_COMPENSATION = "compensation";
	/**
	 * This holds the same string, "busObj", as TAG_DATA_BUSOBJ.
	 */
	public final static String TAG_SVC_BO = "busObj";
	public final static String TAG_SVC_CONSUMER = "consumer";
	public final static String TAG_SVC_TIMEOUT = "timeout";
	public final static String TAG_SVC_CORRELATION = "correlation";

    // flow Context fields
    public final static String TAG_FX_OBJECT_EVENT_ID = "objectEventId";
    public final static String TAG_FX_TRACE_LEVEL = "traceLevel";
    public final static String TAG_FX_ORIG_DEF_NAME = "definition";    
    public final static String TAG_FX_KEY = "key";
    public final static String TAG_FX_ORIG_CONNECTOR = "connector";
    public final static String TAG_FX_ORIG_SERVER = "server";
    public final static String TAG_FX_START_DATETIME = "startTime";
    public final static String TAG_FX_TIMEZONE = "timezone";
    public final static String TAG_FX_VERSION = "version";

    public final static String TAG_FX_ORIG_COLLAB = "collaboration";
    public final static String TAG_FX_PERF_TRACE_LEVEL = "perfTraceLevel";

	// tags for FlowStack
	public final static String TAG_FLOW_STACK = "flowStack";
	public final static String TAG_FLOW_ENTRY = "flowEntry";
	/**
	 * The flow stack entry stores its time under "time", unlike the "startTime" used by
	 * TAG_FX_START_DATETIME and TAG_COLLAB_CTX_START_TIME.
	 */
	public final static String TAG_FS_START_DATETIME = "time";
        
	public final static String TAG_FX_COMP_TYPE = "compType";
	public final static String TAG_FX_COMP_NAME = "compName";
	public final static String TAG_FX_INITIATOR = "initiator";
    public final static String TAG_FX_REL_PARTICIPANT = "relParticipant";

	// tags for Master Data store 
	public final static String TAG_WIP_KEY = "wipKey";
                    
	public final static String TAG_WIP_INPUT_QUEUE = "inputQName";
	public final static String TAG_WIP_INDEX = "index";                    
	public final static String TAG_WIP_REF_COUNT = "stateRefCount";
	public final static String TAG_WIP_FAILED_KEY = "failedKeyReferenced";
	public final static String TAG_WIP_BO_NAME = "busObjName";
	public final static String TAG_WIP_BO_VERB = "busObjVerb";

	// tags for collab data
	public final static String TAG_COLLAB_DATA = "collabData";
	/**
	 * The data tags name each kind of collab data value. In the same order, the CLASS_NAME_
	 * constants list the wrapper class for boolean through double, then String, BusObj and
	 * BusObjArray. The array and object tags have no class-name entry.
	 */
	public final static String TAG_DATA_ARRAY = "array";    
	public final static String TAG_DATA_BOOLEAN = "boolean";
	public final static String TAG_DATA_BYTE = "byte";
	public final static String TAG_DATA_CHAR = "char";    
	public final static String TAG_DATA_SHORT = "short";    
	public final static String TAG_DATA_INT = "int";
	public final static String TAG_DATA_LONG = "long";
	public final static String TAG_DATA_FLOAT = "float";
	public final static String TAG_DATA_DOUBLE = "double";
	public final static String TAG_DATA_STRING = "string";
	public final static String TAG_DATA_OBJECT = "object";
	public final static String TAG_DATA_BUSOBJ = "busObj";       
	public final static String TAG_DATA_BUSOBJ_ARRAY = "busObjArray";        

	// class names
	public final static String CLASS_NAME_BOOLEAN = "java.lang.Boolean";
	public final static String CLASS_NAME_BYTE = "java.lang.Byte";
	public final static String CLASS_NAME_CHARACTER = "java.lang.Character";
	public final static String CLASS_NAME_SHORT = "java.lang.Short";
	public final static String CLASS_NAME_INTEGER = "java.lang.Integer";
	public final static String CLASS_NAME_LONG = "java.lang.Long";
	public final static String CLASS_NAME_FLOAT = "java.lang.Float";
	public final static String CLASS_NAME_DOUBLE = "java.lang.Double";
	public final static String CLASS_NAME_STRING = "java.lang.String";        
	public final static String CLASS_NAME_BUSOBJ = "Collaboration.BusObj";        
	public final static String CLASS_NAME_BUSOBJ_ARRAY = "Collaboration.BusObjArray";        
	
	/** These parameters are used to format the XML document prettily */
	int DOC_LINE_WIDTH = 116;
	
	/**
	 * Read as a java.text.SimpleDateFormat pattern, this produces an abbreviated weekday and
	 * month, the day of month without zero padding, a 24-hour time with seconds, the time-zone
	 * name and a four-digit year, separated by spaces. The weekday and month names depend on the
	 * formatter's locale.
	 */
	String DATE_FORMAT = "EEE MMM d HH:mm:ss z yyyy";	

	// SUFFIX of in-transist master data
	String LLBP_IN_TRANSIT = "_T";
	
	/**
	 * As an interface field this is implicitly static and final, so it stays false for the whole
	 * run and cannot be switched on at run time. Because it is a compile-time constant, classes
	 * that read it get the value inlined. Changing it therefore means editing this line and
	 * recompiling those classes too.
	 */
	public boolean m_debug = false;
	 
};
