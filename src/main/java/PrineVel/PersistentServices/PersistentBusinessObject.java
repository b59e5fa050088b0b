/*
 * Stores business objects and WIP message contexts in one of several database tables chosen by
 * name. A business object's serialized text goes to a separate blob table, and the row keeps only
 * the blob id in its chunkContent column. A WIP message context is stored inline in the msgContext
 * column, with blob id "0". Constructors choose the session pool and blob table from the table
 * name and build accessor names. Writes create the blob and then insert a row built by
 * mapToVector; reads run a named query and rebuild instances through mapFromVector, which fetches
 * the blob text back. Schema methods create, drop and upgrade the tables for each configured DBMS,
 * converting older multi-row chunked content into single-row blob references.
 */
package PrineVel.PersistentServices;

import PrineVel.BusinessObject;
import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.DelimBasedStringMessage;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.Exceptions.CxObjectInvalidAttrException;
import PrineVel.Exceptions.DuplicateAccessorException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentBlobException;
import PrineVel.Exceptions.PersistentBusObjStateException;
import PrineVel.Exceptions.PersistentBusinessObjectException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.SerializationVersionFormatException;
import PrineVel.Exceptions.TempPersistentEntityException;
import PrineVel.Messaging.BusObjMsgObject;
import PrineVel.RecoveryData;
import PrineVel.StringMessage;
import PrineVel.WIPServices.MsgContext;
import PrineVel.CxMsgFormat;

import IdlTestStubs.ISQLException;
import IdlTestStubs.Iconnection;
import IdlTestStubs.IconnectionOperations;

import Server.TransactionServices.TransactionContext;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is responsible for interaction with a database.  It will
 * retrieve CxVectors and convert them into business objects as directed
 * by client code.  It will create CxVectors out of business objects and
 * save them as CxVectors in the corresponding database.
 */
public class PersistentBusinessObject extends TemporaryPersistentEntity { 
	
	private static final String copyright = "(C) Copyright Example Ltd. 1997, 2003."; 

/**
 * Row's busObjName column. It is filled by init from the object's name, by the row mappers from
 * storage, or by setBusObjName. mapToVector(byte[]) writes WIP_MSG_CONTEXT_NAME when this is null,
 * while mapToVector() takes the name from the serialized text instead.
 */
private String busObjName;

/**
 * Starts empty rather than null until init, setKey or a row mapping sets it. It is a key column in
 * most of the queries, deletes and updates below.
 */
private String connectorName = "";

/**
 * Collaboration and scenario start empty; setKey replaces both with the single-space
 * NULL_COLLAB_NAME and NULL_SCENARIO_NAME fillers.
 */
private String collaborationName = "";

private String scenarioName = "";

/**
 * Raw WIP message context. When it is non-null, write(session) stores it inline through the byte[]
 * path instead of a blob, and delete skips the blob deletion. The row mappers read it back and
 * treat a stored array of length 0 or 1 as absent.
 */
private byte[] messageContext;

/**
 * Text read back from storage: the blob content in mapFromVector, or the joined chunks in
 * mapChunksFromVector. The reconstitute helpers and upgradeToBlobs copy it into
 * businessObjectString, which is what getBusinessObject parses.
 */
private String stringifiedBusObj;

/**
 * Position of the object within its connector or scenario. It is part of the row key, and together
 * with connectorName it selects the row for the GET, single-delete and failed-event statements.
 */
private int queueIndex;

/**
 * Id of the blob row that holds businessObjectString. It is set by createBLOB on write and parsed
 * from chunkContent on read. A value of 0 means no blob, as for WIP message-context rows.
 */
private long blobID;

/**
 * One of the BUSOBJ_TYPE_ constants. The boolean-flag constructor validates it through
 * TransactionContext. The byte[] write path ignores it and always stores BUSOBJ_TYPE_WIP_OBJECT.
 */
private int busObjType;

/**
 * Pool number passed to getConnection: 1 for the transaction tables and 0 for the WIP table. For
 * an unsupported table name it keeps the default 0.
 */
private int sessionPool;	

/**
 * Column present only in the WIP table. mapToVector appends it, and the row mappers read it, only
 * when myTableName is the WIP table.
 */
private int eventSeqKey;

// number of chunks returned for an object
private int numChunks = 0;

/**
 * Verb column. For WIP rows, mapToVector sets it from the serialized object. Both mapToVector
 * variants substitute WIP_MSG_CONTEXT_NAME when it is null.
 */
private String busobjVerb = null;

/**
 * Nine columns copied from the old combined table during upgrade. The literal verb appended after
 * them makes up the ten columns of the newer transaction tables.
 */
private final String oldColumnList =
	" busObjName, busObjType, connectorName, collaborationName, scenarioName, "+
	"queueIndex, chunkIndex, chunkContent, msgContext ";

// For persistent business objects associated with e transactions

/** 
 * Database table name for persistent e transactions
 */
public static final String TRAN_DB_PERSISTENT_BUSOBJS_TABLE = "CxPersistBusObjs";

/* Database table index for persistent e transactions busObjIndex*/ 
public static final String TRAN_DB_PERSISTENT_BUSOBJS_INDEX = "PersistBusObjIndex";

/** 
 * Database table name for compensation business objects 
 */
public static final String TRAN_DB_PERSISTENT_COMP_BUSOBJS_TABLE = "CxCompBusObjs";

/* Database table index for persistent compensation busObjIndex*/
public static final String TRAN_DB_PERSISTENT_COMP_BUSOBJS_INDEX = "CompBusObjIndex";

/** 
 * Database table name for compensation state business objects 
 */
public static final String TRAN_DB_PERSISTENT_COMP_STATE_BUSOBJS_TABLE = "CxCStateBusObjs";

/* Database table index for compensation state busObjIndex*/
public static final String TRAN_DB_PERSISTENT_COMP_STATE_BUSOBJS_INDEX = "CStateBusObjIndex";

/** 
 * Database table name for activity state business objects 
 */
public static final String TRAN_DB_PERSISTENT_ACT_STATE_BUSOBJS_TABLE = "CxAStateBusObjs";

/* Database table index for activity state busObjIndex*/
public static final String TRAN_DB_PERSISTENT_ACT_STATE_BUSOBJS_INDEX = "AStateBusObjIndex";

/**
 * Revision table version number for persistent business objects table TRAN_DB_PERSISTENT_ACT_STATE_BUSOBJS_TABLE 
 */
public static final CxVersion TRAN_DB_PERSISTENT_ACT_STATE_BUSOBJS_VERSION_NUMBER = new CxVersion(4,2,0);

/**
 * Revision table version number for persistent business objects table TRAN_DB_PERSISTENT_COMP_STATE_BUSOBJS_TABLE 
 */
public static final CxVersion TRAN_DB_PERSISTENT_COMP_STATE_BUSOBJS_VERSION_NUMBER = new CxVersion(4,2,0);

/**
 * Revision table version number for persistent business objects table TRAN_DB_PERSISTENT_COMP_BUSOBJS_TABLE 
 */
public static final CxVersion TRAN_DB_PERSISTENT_COMP_BUSOBJS_VERSION_NUMBER = new CxVersion(4,2,0);

// For WIP backup
/** 
 * Database table name for WIP persistent business objects 
 */
public static final String WIPS_DB_PERSISTENT_BUSOBJS_TABLE = "CxWIPObjects";

/* Database table index for WIP persistent business objects */
public static final String WIPS_DB_PERSISTENT_BUSOBJS_INDEX = "WIPObjectIndex";


/* Database table index for WIP persistent business objects */
public static final String WIPS_DB_PERSISTENT_BUSOBJS_INDEX2 = "WIPObjectIndex2";

/**
 * Revision table version number for persistent business objects table WIPS_DB_PERSISTENT_BUSOBJS_TABLE 
 */
public static final CxVersion WIPS_DB_PERSISTENT_BUSOBJS_VERSION_NUMBER = new CxVersion(4,2,0);

/**
 * The verb string for all converted objects.
 */
private static final String upgradeNoVerbStr = "upgraded_noverb";

// Column type for long names such as the scenario name
private static final String TEMP_DBMS_MAX_LONG_NAME_ATTRIBUTE = "varchar(255)";

// Column type for long names such as the scenario name on SQL Server
private static final String TEMP_DBMS_MAX_LONG_NAME_ATTRIBUTE_SQL_SERVER = "nvarchar(255)";


/**
 * Blob table chosen by the constructor: CxTransBlobs for the transaction tables and CxWipBlobs for
 * the WIP table. It stays null for any other name.
 */
private String blobTableName;

/**
 * Single trailing character that mapChunksFromVector strips from each chunk before the chunks are
 * joined.
 */
private static final String DELIM = "\005";

/**
 * Static DBMS-specific expression that converts chunkContent text to a number so it can be
 * compared with blob ids in the sub-queries. Each instance's first initSubQueryStrings call sets
 * it, and only dbms codes 1, 3, 4 and 5 assign a value.
 */
private static String CONTENT_TO_BLOBID_STR;

/**
 * Sub-query fragments, built once per instance by initSubQueryStrings, that select the blob ids of
 * the rows a delete is about to remove. They are filled by session.replaceParms and then handed to
 * PersistentBlob.deleteBLOB.
 */
private String SQUERY_THIS_BUSOBJ;

private String SQUERY_ALL_BUSOBJS_FOR_COMPEN;

private String SQUERY_ALL_BUSOBJS_FOR_COLLAB;

private String SQUERY_ALL_BUSOBJS_FOR_SCENARIO;

private String SQUERY_BUSOBJS_FOR_CONNECTOR_AND_SCENARIO;

/**
 * Guards initSubQueryStrings so the fragments are built only once per instance. The DBMS choice is
 * fixed after the first call.
 */
private boolean subQueriesInitialized = false;

/**
 * Static subsystem label used in log messages by createSchema and upgrade. Each supported-table
 * constructor overwrites it, so every instance logs the label of the most recently constructed
 * one.
 */
private static String subSystem;

/** 
 * Placeholder business object name and verb for WIP message context rows
 */
public static final String WIP_MSG_CONTEXT_NAME = "WIPMsgContext";

/** 
 * Business Object Type value for objects used as action tokens in transactions 
 */
public static final int BUSOBJ_TYPE_ACTION_OBJECT_STATE = 1; 

/** 
 * Business Object Type value for compensation state objects
 */
public static final int BUSOBJ_TYPE_COMPENSATION_OBJECT_STATE = 2; 

/** 
 * Business Object Type value for objects used to store stringified forms of 
 * business objects used in compensation
 */
public static final int BUSOBJ_TYPE_COMPENSATION_OBJECT = 3; 

/** 
 * Business Object Type value for in-memory compensation state updates
 */
public static final int BUSOBJ_TYPE_COMPENSATION_MEM_STATE_UPDATE = 4; 

/** 
 * Busobj type for crash recovery WIP objects
	*/
public static final int BUSOBJ_TYPE_WIP_OBJECT = 5;

/** 
 * Filler string for null collaboration names
*/
public static final String NULL_COLLAB_NAME = " ";

/** 
 * Filler string for null scenario names
*/
public static final String NULL_SCENARIO_NAME = " ";

/**
 * Zero-based position of msgContext in a full row. The columns run busObjName, busObjType,
 * connectorName, collaborationName, scenarioName, queueIndex, chunkIndex, chunkContent,
 * msgContext, so msgContext is index 8. reconstituteMessageContexts reads this position from each
 * select * row.
 */
private static final int MESSAGE_CONTENT_INDEX = 8; 

/**
 * Each pair below holds an accessor name and its SQL. initSpecialAccessors builds the names,
 * mostly a prefix plus the table name, and the texts; registerSpecialAccessors binds each text to
 * its name on a session so doService can run it.
 */
private String DEL_ALL_BUSOBJS_FOR_COLLAB;

private String DEL_ALL_BUSOBJS_FOR_COLLAB_ACCESSOR;

private String DEL_ALL_BUSOBJS_FOR_SCENARIO;

private String DEL_ALL_BUSOBJS_FOR_SCENARIO_ACCESSOR;

private String FIND_BUSOBJS_FOR_CONNECTOR;

private String FIND_BUSOBJS_FOR_CONNECTOR_ACCESSOR;

private String HIGHEST_QUEUE_INDEX_FOR_CONNECTOR;

private String HIGHEST_QUEUE_INDEX_FOR_CONNECTOR_ACCESSOR;

private String HIGHEST_QUALIFIED_QUEUE_INDEX_FOR_CONNECTOR;

private String HIGHEST_QUALIFIED_QUEUE_INDEX_FOR_CONNECTOR_ACCESSOR;

/**
 * Unlike most names here it has no table suffix, so instances for different tables produce the
 * same accessor name.
 */
private String HIGHEST_QUEUE_INDEX_FOR_COLLAB;

private String HIGHEST_QUEUE_INDEX_FOR_COLLAB_ACCESSOR;

private String GET_THIS_BUSOBJ;

private String GET_THIS_BUSOBJ_ACCESSOR;

private String DEL_THIS_BUSOBJ;

private String DEL_THIS_BUSOBJ_ACCESSOR;

private String RETRIEVE_BUSOBJS_FOR_SCENARIO;

private String RETRIEVE_BUSOBJS_FOR_SCENARIO_ACCESSOR;

private String DEL_ALL_BUSOBJS_FOR_COMPEN;

private String DEL_ALL_BUSOBJS_FOR_COMPEN_ACCESSOR;

/**
 * Rewrites busObjName and busObjVerb of the row keyed by connector and queue index;
 * updateFailedEvent runs it.
 */
private String UPDATE_FAILED_EVENT;

private String UPDATE_FAILED_EVENT_ACCESSOR;

private String FIND_QIDXS_FOR_CONNECTOR;

private String FIND_QIDXS_FOR_CONNECTOR_ACCESSOR;

private String COUNT_ALL_BUSOBJ;

private String COUNT_ALL_BUSOBJ_ACCESSOR;

// Used to get the QueueIndex, MsgContext and EventSeqKey of all WIP objects
// of a connector when starting up in recovery
private String GET_RECOVERY_DATA;

private String GET_RECOVERY_DATA_ACCESSOR;

// Used for getting the number of elements returned by a query for state log update
private String RETRIEVE_STATES;

/**
 * Set only by setupRetrieveAccessor during the WIP upgrade, not by initSpecialAccessors.
 */
private String RETRIEVE_STATES_ACCESSOR;

// Used to write WIP objects
private String WRITE_WIPOBJECTS;

/**
 * Eleven-parameter insert into CxWIPObjects, one more than WRITE_ACCESSOR, for the EventSeqKey
 * column. Every WIP-table write goes through this accessor.
 */
private String WRITE_WIPOBJECTS_ACCESSOR;

/**
 * Serialized business object text to be written to the blob. It is set by init, setContent and
 * updateMemoryState, and after reads it is copied from stringifiedBusObj. doTheWrite, delete and
 * mapToVector parse tokens out of it.
 */
private String businessObjectString;

/** 
 * Main constructor for objects interacting with the database: 
 * 
 * 1. retrieving persistent objects.
 * 2. writing business objects
 * 
 * @param myTableName indicates whether the business objects are for transactions or WIP, or 
 * for which type of persistent business objects
 */
public PersistentBusinessObject(String myTableName) {
	// the only meaningful table names currently received are
	// for the WIP and transaction persistent business objects tables
	if (  (   myTableName.equals(TRAN_DB_PERSISTENT_BUSOBJS_TABLE)  )
		|| (  myTableName.equals(TRAN_DB_PERSISTENT_COMP_BUSOBJS_TABLE )
		   || myTableName.equals(TRAN_DB_PERSISTENT_COMP_STATE_BUSOBJS_TABLE )
		   || myTableName.equals(TRAN_DB_PERSISTENT_ACT_STATE_BUSOBJS_TABLE ) )
		) {
		// Transaction tables use pool 1 and share the CxTransBlobs blob table. The old combined
		// CxPersistBusObjs table is accepted too, because upgrade uses an instance for it to split
		// its rows into the three newer tables.
		sessionPool = 1;
		blobTableName = "CxTransBlobs";
		subSystem  =
			"transaction";
	}
	else if ( myTableName.equals( WIPS_DB_PERSISTENT_BUSOBJS_TABLE ) ) {
		// The WIP table uses pool 0 and its own CxWipBlobs blob table.
		sessionPool = 0;
		blobTableName = "CxWipBlobs";
		subSystem  =
			"event management";
	}
	else {
		// An unknown name only prints a warning. sessionPool stays 0 and blobTableName stays null,
		// and construction continues.
		System.out.println( " ***** Unsupported table name: " + myTableName );
	}
	// myTableName must be set before the accessor initializers run, because they append it to
	// every name and statement.
	this.myTableName = myTableName;
	// Only the names are built here. The SQL texts come from the public initAccessors and
	// initSpecialAccessors, which must run before the accessors are registered on a session.
	initAccessors(true); 
	initSpecialAccessors(true);
}

/** 
 * Constructor for objects interacting with the database: queries/retrievals 
 * implemented in sub. 
 * 
 * 1. saving persistent business objects.
 * 
 * @param tableName table
 * @param bo BusinessObject
 * @param busObjType int
 * @param connectorName String
 * @param collaborationName String
 * @param scenarioName String
 * @param writeIt whether to write the object right away
 * @exception PersistentBusinessObjectException
	*/
public PersistentBusinessObject(
	String tableName,
	BusinessObject bo,
	int busObjType,
	String connectorName,
	String collaborationName,
	String scenarioName,
	boolean writeIt)
	throws PersistentBusinessObjectException {
	// Delegating first sets the pool, the blob table and the accessor names, before the type
	// check.
	this(tableName);
	// An invalid type is logged with a stack trace and thrown before any field is set or anything
	// is written.
	if ( !  TransactionContext.isValidBusObjType(busObjType)  ) {
		PersistentBusinessObjectException t = new PersistentBusinessObjectException( 
			msg.generateMsg( 
				7035, 
				CxMsgFormat.XRD_ERROR, 
				Integer.valueOf( busObjType ).toString()
			)
		);
		t.printStackTrace();
		throw(t);
	}
	// Queue index 0 is used. init serializes bo immediately, so later changes to bo are not
	// written unless the content is refreshed.
	init(bo, busObjType, connectorName, collaborationName, scenarioName, 0);
	// When writeIt is false the caller chooses when to write, for example with write(session)
	// inside its own transaction.
	if(writeIt) { 
		write(); 
	} 
}

/** 
 * Constructor for objects interacting with the database: queries/retrievals 
 * implemented in sub. 
 * 
 * 1. saving persistent business objects.
 * 
 * @param tableName table
 * @param bo BusinessObject
 * @param busObjType int
 * @param connectorName String
 * @param collaborationName String
 * @param scenarioName String
 * @param queueIndex
 * @exception PersistentBusinessObjectException
	*/
public PersistentBusinessObject(
	String tableName,
	BusinessObject bo,
	int busObjType,
	String connectorName,
	String collaborationName,
	String scenarioName,
	int queueIndex)
	throws PersistentBusinessObjectException {
	this(tableName);
	init(
		bo,
		busObjType,
		connectorName,
		collaborationName,
		scenarioName,
		queueIndex);
	// Writes at once through write(), which takes a session from sessionPool and commits its own
	// transaction.
	write();
}

/** 
 * Constructor for WIP objects interacting with the database: queries/retrievals 
 * implemented in sub. 
 * 
 * 1. saving persistent business objects.
 * 
 * @param tableName table
 * @param bo BusinessObject
 * @param busObjType int
 * @param connectorName String
 * @param collaborationName String
 * @param scenarioName String
 * @param queueIndex
 * @param session PersistentSession
 * @exception PersistentBusinessObjectException
	*/
public PersistentBusinessObject(
	String tableName,
	BusinessObject bo,
	int busObjType,
	String connectorName,
	String collaborationName,
	String scenarioName,
	int queueIndex,
	PersistentSession session)
	throws PersistentBusinessObjectException {
	this(tableName);
	init(
		bo,
		busObjType,
		connectorName,
		collaborationName,
		scenarioName,
		queueIndex);
	// Writes with the caller's session, so the insert joins its transaction. messageContext is
	// still null at this point, so write(session) takes the blob path.
	write(session);
}

/**
 * Constructor for objects interacting with the database: queries/retrievals 
 * with all parameters defined. 
 * 
 * @param row CxVector
 */
private PersistentBusinessObject(String tableName, CxVector row)
	throws PersistentBusinessObjectException {
	// Used by reconstituteChunks. busObjName is still null here, so the first chunk row fills the
	// key fields and starts stringifiedBusObj.
	this(tableName);
	mapChunksFromVector(row);
}

/**
 * Set instance variables for a business obj
 * 
 * @param bo BusinessObject
 * @param busObjType int
 * @param connectorName String
 * @param collaborationName String
 * @param scenarioName String
 * @param queueIndex
	*/
public void init(
	BusinessObject bo,
	int busObjType,
	String connectorName,
	String collaborationName,
	String scenarioName,
	int queueIndex) {
	// Only the name is kept from bo, alongside its serialized form. messageContext and blobID are
	// left untouched.
	busObjName = bo.getName();
	this.busObjType = busObjType; 
	// The text is captured now, and write stores this snapshot; updateMemoryState or setContent
	// must be called to refresh it.
	businessObjectString = (bo.toStringMessage().toString());
	this.connectorName = connectorName;
	this.collaborationName = collaborationName;
	this.scenarioName = scenarioName;
	this.queueIndex = queueIndex;

}

/**
 * Create the query Strings.
 */
public void initAccessors() {
	// Builds the SQL texts as well as the names. Until this runs, the accessor texts are null.
	initAccessors(false);
}

/**
 * Create the query Strings; only the accessor names if namesOnly is set.
 */
private void initAccessors(boolean namesOnly) {
	/*
	 * The only meaningful table names currently received are
	 * for the WIP and transaction persistent business objects tables
	 */
	if ( myTableName.equals( TRAN_DB_PERSISTENT_COMP_BUSOBJS_TABLE  ) ||
			 myTableName.equals( TRAN_DB_PERSISTENT_COMP_STATE_BUSOBJS_TABLE ) ||
			 myTableName.equals( TRAN_DB_PERSISTENT_ACT_STATE_BUSOBJS_TABLE ) ) {
		// subsystemDbms and subsystemName are inherited settings. The old combined table and
		// unknown names leave them unchanged.
		subsystemDbms = "DBMS_NAME";
		subsystemName = "TRANSACTIONS";
	}
	else if (  myTableName.equals( WIPS_DB_PERSISTENT_BUSOBJS_TABLE )  ) {
		subsystemDbms = "DBMS_NAME";
		subsystemName = "EVENT_MANAGEMENT"; 
	}

	// Each accessor name is a prefix plus the table name, so instances for different tables
	// register distinct names on the same session.
	UPDATE = "PUpdate"   + myTableName;

	DELETE = "PDelete"   + myTableName;

	WRITE  = "PWrite"    + myTableName;

	RETRIEVE = "PRetrieve" + myTableName;
	
	PREDICATE_RETRIEVE = "PredRet" + myTableName;

	// The constructor passes true, so the SQL below is built only by the public call.
	if (namesOnly)
		return;

	// Selects one busObjType for one collaborationName value, ordered by scenario and then queue
	// index, which keeps each scenario's objects together.
	RETRIEVE_ACCESSOR =
		"select * from " + myTableName +
		" where busObjType = ? and collaborationName = ? " + 
		" order by scenarioName, queueIndex";

	// Matches all five key columns and orders the result by queueIndex.
	RETRIEVE_ACCESSOR_WITH_PREDICATE =
		"select * from " + myTableName +
		" where busObjName = ? and busObjType = ? " 			+
		"and connectorName = ? and collaborationName = ? " + 
		"and scenarioName = ? " + 
		"order by queueIndex";	

	// Ten placeholders in table column order, filled by mapToVector. The WIP table, with its extra
	// EventSeqKey column, uses WRITE_WIPOBJECTS instead.
	WRITE_ACCESSOR =
		"insert into " + myTableName +
		" values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" ;

	UPDATE_ACCESSOR =
		"update " + myTableName +
		" set chunkContent = ? where busObjName = ? and " + 
		"busObjType = ? and connectorName = ? and " +
		"collaborationName = ? and scenarioName = ? and " +
		"queueIndex = ? ";

	// Deletes by name, connector and scenario, the three values delete() passes, so every queue
	// index of that object is removed at once.
	DELETE_ACCESSOR =
		"delete from " + myTableName +
		" where busObjName = ? and connectorName = ? and scenarioName = ?";
}

/**
 * Create the special query Strings.
 */
public void initSpecialAccessors() {
	initSpecialAccessors(false);
}

/**
 * Create the special query Strings; only the accessor names if namesOnly is set.
 */
private void initSpecialAccessors(boolean namesOnly) {

	// As in initAccessors, the names are always built and the SQL only when namesOnly is false.
	DEL_ALL_BUSOBJS_FOR_COLLAB =
		"PDelAllCollab" + myTableName;

	DEL_ALL_BUSOBJS_FOR_SCENARIO =
		"PDelAllScen" + myTableName;

	GET_THIS_BUSOBJ =
		"PGetBusObj" + myTableName;

	DEL_THIS_BUSOBJ =
		"PDelBusObj" + myTableName;

	HIGHEST_QUEUE_INDEX_FOR_CONNECTOR =
		"PHQIC" + myTableName; 

	HIGHEST_QUALIFIED_QUEUE_INDEX_FOR_CONNECTOR =
		"PHQQIC" + myTableName; 

	HIGHEST_QUEUE_INDEX_FOR_COLLAB = "PBusObjHQIL";

	RETRIEVE_BUSOBJS_FOR_SCENARIO =
		"PRetBusObjScen" + myTableName;
	
	FIND_BUSOBJS_FOR_CONNECTOR =
		"PGetForConn" + myTableName;
	
	DEL_ALL_BUSOBJS_FOR_COMPEN =
		"PDelAllCompen" + myTableName;	
	
	UPDATE_FAILED_EVENT =
		"PUpdFailedEvent" + myTableName;
	
	FIND_QIDXS_FOR_CONNECTOR =
		"PGetQidx" + myTableName;

	COUNT_ALL_BUSOBJ =
		"PCountAllBusObj" + myTableName;
		
	// GET_RECOVERY_DATA and WRITE_WIPOBJECTS have fixed names, and their SQL names CxWIPObjects
	// directly, whatever myTableName is.
	GET_RECOVERY_DATA =
		"PRecoveryData";
	
	WRITE_WIPOBJECTS = "PWriteWIP";

	if ( namesOnly )
		return;

	DEL_ALL_BUSOBJS_FOR_COLLAB_ACCESSOR =
		"delete from " + myTableName +
		" where collaborationName = ?";

	DEL_ALL_BUSOBJS_FOR_SCENARIO_ACCESSOR =
		"delete from " + myTableName +
		" where scenarioName = ? and collaborationName = ?";

	// Returns full rows for a connector and queue index. getThisBusObj, getThisMsgContext and
	// getThisBusObjName all read through it.
	GET_THIS_BUSOBJ_ACCESSOR =
		"select * from " + myTableName +
		" where connectorName = ? and queueIndex = ?";

	FIND_BUSOBJS_FOR_CONNECTOR_ACCESSOR =
		"select * from " + myTableName +
		" where connectorName = ? order by queueIndex";

	DEL_THIS_BUSOBJ_ACCESSOR =
		"delete from " + myTableName +
		" where connectorName = ? and queueIndex = ?";

	HIGHEST_QUEUE_INDEX_FOR_CONNECTOR_ACCESSOR =
		"select max(queueIndex) from " + myTableName +
		" where connectorName = ?";

	// Strictly below the given index, so the qualified getHighestQueueIndex returns the nearest
	// lower stored index.
	HIGHEST_QUALIFIED_QUEUE_INDEX_FOR_CONNECTOR_ACCESSOR =
		"select max(queueIndex) from " + myTableName +
		" where connectorName = ? and queueIndex < ?";

	HIGHEST_QUEUE_INDEX_FOR_COLLAB_ACCESSOR =
		"select max(queueIndex) from " + myTableName +
		" where collaborationName = ? and scenarioName = ?";

	RETRIEVE_BUSOBJS_FOR_SCENARIO_ACCESSOR =
		"select * from " + myTableName +
		" where busObjType = ? and " +
		"collaborationName = ? and scenarioName = ? " +
		"order by queueIndex";

	// Removes the rows of one collaboration, scenario and queue index. It is used with the
	// matching SQUERY_ALL_BUSOBJS_FOR_COMPEN blob sub-query.
	DEL_ALL_BUSOBJS_FOR_COMPEN_ACCESSOR =
		"delete from " + myTableName +
		" where collaborationName = ? and scenarioName = ? " +
		"and queueIndex = ?";
		
	// Only the name and verb change; chunkContent, and with it the blob reference, is left alone.
	UPDATE_FAILED_EVENT_ACCESSOR =
			"update " + myTableName +
			" set busObjName = ? , busObjVerb = ? "+
			"where connectorName = ? and queueIndex = ?"; 
	
	FIND_QIDXS_FOR_CONNECTOR_ACCESSOR =
		"select queueIndex from " + myTableName +
		" where connectorName = ? order by queueIndex";

	COUNT_ALL_BUSOBJ_ACCESSOR =
		"select count(*) from " + myTableName;
		
	// Returns just three columns, in the order reconstituteRecoveryData reads them: queueIndex,
	// msgContext, eventSeqKey.
	GET_RECOVERY_DATA_ACCESSOR =
		"select queueIndex, msgContext, eventSeqKey from CxWIPObjects " +
		"where connectorName = ? order by queueIndex";
	
	WRITE_WIPOBJECTS_ACCESSOR =
		"insert into CxWIPObjects values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

}

/**
 * Register the special accessors.
 */
public void registerSpecialAccessors(PersistentSession session)
	throws PersistentBusinessObjectException {
	// Registers each name with its SQL, so initSpecialAccessors() must have run first. A
	// DuplicateAccessorException ends the block at that registration and is ignored, so the names
	// after it are not registered by this call.
	try {
		session.registerAccessor(HIGHEST_QUEUE_INDEX_FOR_CONNECTOR,
		HIGHEST_QUEUE_INDEX_FOR_CONNECTOR_ACCESSOR); 
		session.registerAccessor(HIGHEST_QUALIFIED_QUEUE_INDEX_FOR_CONNECTOR,
		HIGHEST_QUALIFIED_QUEUE_INDEX_FOR_CONNECTOR_ACCESSOR); 
		session.registerAccessor(FIND_BUSOBJS_FOR_CONNECTOR,
		FIND_BUSOBJS_FOR_CONNECTOR_ACCESSOR );
		session.registerAccessor(DEL_ALL_BUSOBJS_FOR_COLLAB,
		DEL_ALL_BUSOBJS_FOR_COLLAB_ACCESSOR); 
		session.registerAccessor(DEL_ALL_BUSOBJS_FOR_SCENARIO,
		DEL_ALL_BUSOBJS_FOR_SCENARIO_ACCESSOR);  
		session.registerAccessor(GET_THIS_BUSOBJ,
		GET_THIS_BUSOBJ_ACCESSOR);
		session.registerAccessor(DEL_THIS_BUSOBJ,
		DEL_THIS_BUSOBJ_ACCESSOR);
		session.registerAccessor(RETRIEVE_BUSOBJS_FOR_SCENARIO,
		RETRIEVE_BUSOBJS_FOR_SCENARIO_ACCESSOR);
		session.registerAccessor(DEL_ALL_BUSOBJS_FOR_COMPEN,
		DEL_ALL_BUSOBJS_FOR_COMPEN_ACCESSOR);
		session.registerAccessor(UPDATE_FAILED_EVENT,
		UPDATE_FAILED_EVENT_ACCESSOR);
		session.registerAccessor(FIND_QIDXS_FOR_CONNECTOR,
		FIND_QIDXS_FOR_CONNECTOR_ACCESSOR);
		session.registerAccessor(COUNT_ALL_BUSOBJ,
		COUNT_ALL_BUSOBJ_ACCESSOR);
		session.registerAccessor(GET_RECOVERY_DATA,
		GET_RECOVERY_DATA_ACCESSOR);
		session.registerAccessor(WRITE_WIPOBJECTS,
		WRITE_WIPOBJECTS_ACCESSOR);
	}
	catch (DuplicateAccessorException e) {
	}
	catch (PersistentSessionException e) {
		// Other session failures are rethrown carrying the session's exception object.
		throw(
			new PersistentBusinessObjectException(e.getExceptionObject()));
	}
}

/**
 * Initializes the sub query strings
	*/
private void initSubQueryStrings() {
	// Each delete method calls this before using the SQUERY_ fragments.
	if( !  subQueriesInitialized  ) {
		// dbms codes 1, 3, 4 and 5 each get their own conversion of chunkContent to a number. Any
		// other code leaves the static expression as it was before.
		int dbms = getConfiguredDbms();
		if( dbms == 1 ) {
			CONTENT_TO_BLOBID_STR =
		"CONVERT(numeric, chunkContent)";
		}
		else if( dbms == 3 ) {
			CONTENT_TO_BLOBID_STR =
		"TO_NUMBER(chunkContent)";
		}
		else if( dbms == 4 ) {
			CONTENT_TO_BLOBID_STR =
		"CAST(chunkContent as SERIAL8) ";
		}
		else if( dbms == 5 ) {
			CONTENT_TO_BLOBID_STR =
		"INT(chunkContent) ";
		}
	
		// Each fragment starts with = or in. Its ? markers are filled by session.replaceParms with
		// the same key values the matching row delete uses.
		SQUERY_THIS_BUSOBJ =
			" = (select " + CONTENT_TO_BLOBID_STR + " from " +
			    myTableName + " where connectorName = ? and queueIndex = ?)";

		SQUERY_ALL_BUSOBJS_FOR_COMPEN =
			" in (select " + CONTENT_TO_BLOBID_STR + " from " +
			 myTableName + 
 " where collaborationName = ? and scenarioName = ? " +
"and queueIndex = ?)";

		SQUERY_ALL_BUSOBJS_FOR_COLLAB =
			" in (select " + CONTENT_TO_BLOBID_STR + " from " +
			 myTableName + " where collaborationName = ?)";

		SQUERY_ALL_BUSOBJS_FOR_SCENARIO =
			" in (select " + CONTENT_TO_BLOBID_STR + " from " +
			 myTableName + " where scenarioName = ? and collaborationName = ?)";

		SQUERY_BUSOBJS_FOR_CONNECTOR_AND_SCENARIO =
			" in (select " + CONTENT_TO_BLOBID_STR + " from " +
			 myTableName + 
			 " where busObjName = ? and connectorName = ? and scenarioName = ?)";
		subQueriesInitialized = true; 
	}
}

/**
 * drops existing indices. Sometimes used during upgrades.
 * Assumes the table exists
 */
private void dropExistingIndices( PersistentSession session )
	throws PersistentBusinessObjectException {
	// indexName stays null for a table outside the four known ones.
	String indexName = null;
	try {
		if (  myTableName.equals(TRAN_DB_PERSISTENT_COMP_BUSOBJS_TABLE)  ) {
			indexName = TRAN_DB_PERSISTENT_COMP_BUSOBJS_INDEX;
		}
		else if (  myTableName.equals(TRAN_DB_PERSISTENT_COMP_STATE_BUSOBJS_TABLE) ) {
			indexName = TRAN_DB_PERSISTENT_COMP_STATE_BUSOBJS_INDEX;
		}
		else if (  myTableName.equals(TRAN_DB_PERSISTENT_ACT_STATE_BUSOBJS_TABLE) ) {
			indexName = TRAN_DB_PERSISTENT_ACT_STATE_BUSOBJS_INDEX;
		}
		else if (  myTableName.equals(WIPS_DB_PERSISTENT_BUSOBJS_TABLE) ) {
			indexName = WIPS_DB_PERSISTENT_BUSOBJS_INDEX;
		}
		// Indices are dropped only on SQL Server; on other DBMSs this method issues no statements.
		if( getConfiguredDbms() == TRAN_DB_SQL_SERVER) {
			// On the WIP table, the second index on connector and queue index is dropped first, if
			// it exists.
			if( (  myTableName.equals(WIPS_DB_PERSISTENT_BUSOBJS_TABLE) ) &&
			session.existsIndex(null, myTableName, WIPS_DB_PERSISTENT_BUSOBJS_INDEX2) )
				session.executeImmediate( "drop index " +
				myTableName + "." + WIPS_DB_PERSISTENT_BUSOBJS_INDEX2 );
			if( session.existsIndex(null, myTableName, indexName) )
				session.executeImmediate( "drop index " +
				myTableName + "." + indexName );
		}
	}
	catch( PersistentSessionException pse ) {
		// Session failures are reported with message 2139 and the session's text.
		throw(
			new PersistentBusinessObjectException(
				msg.generateMsg(
					2139,
					CxMsgFormat.XRD_ERROR,
					pse.getMessage())));
	}
}

/**
 * adds the new indices. Sometimes used during upgrades.
 * Assumes the table exists.
 */
private void addNewIndices( PersistentSession session )
	throws PersistentBusinessObjectException {
	String indexName = null;
	try {
		if (  myTableName.equals(TRAN_DB_PERSISTENT_COMP_BUSOBJS_TABLE)  ) {
			indexName = TRAN_DB_PERSISTENT_COMP_BUSOBJS_INDEX;
		}
		else if (  myTableName.equals(TRAN_DB_PERSISTENT_COMP_STATE_BUSOBJS_TABLE) ) {
			indexName = TRAN_DB_PERSISTENT_COMP_STATE_BUSOBJS_INDEX;
		}
		else if (  myTableName.equals(TRAN_DB_PERSISTENT_ACT_STATE_BUSOBJS_TABLE) ) {
			indexName = TRAN_DB_PERSISTENT_ACT_STATE_BUSOBJS_INDEX;
		}
		else if (  myTableName.equals(WIPS_DB_PERSISTENT_BUSOBJS_TABLE) ) {
			indexName = WIPS_DB_PERSISTENT_BUSOBJS_INDEX;
		}
		// The unique (connectorName, queueIndex) index on the WIP table is created on every DBMS
		// whenever it is missing.
		if(  (  myTableName.equals(WIPS_DB_PERSISTENT_BUSOBJS_TABLE) ) &&
			! ( session.existsIndex(null, myTableName, WIPS_DB_PERSISTENT_BUSOBJS_INDEX2) )
		)
			session.executeImmediate( "create unique index " + WIPS_DB_PERSISTENT_BUSOBJS_INDEX2 +
				" on " + myTableName + " (connectorName, queueIndex)" );
		// The main unique index covers name, type, connector, scenario and queue index. It is
		// clustered on SQL Server, plain on Oracle and DB2, and not created on other DBMSs.
		if( ! session.existsIndex(null, myTableName, indexName) ) {
			if(  getConfiguredDbms() == TRAN_DB_SQL_SERVER  ) {
				session.executeImmediate( "create unique clustered index " + indexName +
					" on " + myTableName + "(busObjName, busObjType, " +
" connectorName, scenarioName, queueIndex)" );
			}
			else if (  getConfiguredDbms() == TRAN_DB_ORACLE || 
				getConfiguredDbms() == TRAN_DB_DB2  ) {
				session.executeImmediate( "create unique index " + indexName +
					" on " + myTableName + "(busObjName, busObjType, " +
" connectorName, scenarioName, queueIndex)" );
				}
		}
	}
	catch( PersistentSessionException pse ) {
		throw(
			new PersistentBusinessObjectException(
				msg.generateMsg(
					2139,
					CxMsgFormat.XRD_ERROR,
					pse.getMessage())));
	}
}

/**
 * Create the schema for this persistent object.
	*/
public void createSchema(
	PersistentSession session )
	throws PersistentBusinessObjectException, TempPersistentEntityException {
	try {
		String indexName = null;
		CxVersion version = null;
		CxContext.log.logMsg( 
			CxContext.msgs.generateMsg(
				5029,
				CxMsgFormat.XRD_INFO,
				subSystem, 
				myTableName
			) 
		);
		// Each supported table maps to its index name and to the version recorded after creation;
		// for another name both stay null.
		if (  myTableName.equals(TRAN_DB_PERSISTENT_COMP_BUSOBJS_TABLE)  ) {
			indexName = TRAN_DB_PERSISTENT_COMP_BUSOBJS_INDEX;
			version =
				TRAN_DB_PERSISTENT_COMP_BUSOBJS_VERSION_NUMBER;
		}
		else if (  myTableName.equals(TRAN_DB_PERSISTENT_COMP_STATE_BUSOBJS_TABLE) ) {
			indexName = TRAN_DB_PERSISTENT_COMP_STATE_BUSOBJS_INDEX;
			version =
				TRAN_DB_PERSISTENT_COMP_STATE_BUSOBJS_VERSION_NUMBER;
		}
		else if (  myTableName.equals(TRAN_DB_PERSISTENT_ACT_STATE_BUSOBJS_TABLE) ) {
			indexName = TRAN_DB_PERSISTENT_ACT_STATE_BUSOBJS_INDEX;
			version =
				TRAN_DB_PERSISTENT_ACT_STATE_BUSOBJS_VERSION_NUMBER;
		}
		else if (  myTableName.equals(WIPS_DB_PERSISTENT_BUSOBJS_TABLE) ) {
			indexName = WIPS_DB_PERSISTENT_BUSOBJS_INDEX;
			version =
				WIPS_DB_PERSISTENT_BUSOBJS_VERSION_NUMBER;
		}
		// The WIP table has an extra EventSeqKey column and builds its own main index inside
		// createWIPTable.
		if(  myTableName.equals(WIPS_DB_PERSISTENT_BUSOBJS_TABLE)   ) {
			createWIPTable( session, indexName );
		}
		else {
			// Column order here is the order mapToVector fills and mapFromVector reads, so a
			// column change must update all three. SQL Server and SQL Anywhere use nvarchar text
			// and a varbinary msgContext.
			if(  getConfiguredDbms() == TRAN_DB_SQL_SERVER || getConfiguredDbms() == TRAN_DB_SQL_ANYWHERE ) { 
					session.executeImmediate( "create table " + myTableName +
						" (busObjName varchar(80)" + 
						", busObjType int, connectorName varchar(80)" +
						", collaborationName varchar(80)" +
						", scenarioName " + TEMP_DBMS_MAX_LONG_NAME_ATTRIBUTE_SQL_SERVER + 
						", queueIndex int, " +
						"chunkIndex int, chunkContent nvarchar(255) null, " +
						"msgContext varbinary(255), " +
						"busobjVerb nvarchar(255) null)" );
			}
			else if (  getConfiguredDbms() == TRAN_DB_ORACLE ) {
				session.executeImmediate( "create table " + myTableName +
					" (busObjName varchar(80)" + 
					", busObjType int, connectorName varchar(80)" +
					", collaborationName varchar(80)" +
					", scenarioName " + TEMP_DBMS_MAX_LONG_NAME_ATTRIBUTE + 
					", queueIndex int, " +
"chunkIndex int, chunkContent varchar(255) null, msgContext raw(255), busobjVerb varchar(255) null)" );
			}
			else if (  getConfiguredDbms() == TRAN_DB_INFORMIX ){
				session.executeImmediate( "create table " + myTableName +
					" (busObjName varchar(80)" + 
					", busObjType int, connectorName varchar(80)" +
					", collaborationName varchar(80)" +
					", scenarioName " + TEMP_DBMS_MAX_LONG_NAME_ATTRIBUTE +
					", queueIndex int, " +
"chunkIndex int, chunkContent varchar(255), msgContext varbinary(255), busobjVerb varchar(255))" );
			}
			else if (  getConfiguredDbms() == TRAN_DB_DB2 ) {
				session.executeImmediate( "create table " + myTableName +
					" (busObjName varchar(80)" + 
					", busObjType int, connectorName varchar(80)" +
					", collaborationName varchar(80)" +
					", ScenarioName " + TEMP_DBMS_MAX_LONG_NAME_ATTRIBUTE + 
					", queueIndex int, " +
"chunkIndex int, chunkContent varchar(255), msgContext varchar(255) for bit data, busobjVerb varchar(255))" );
			}
			else
				throw( 
					new PersistentBusinessObjectException(
						msg.generateMsg(
							2139, 
							CxMsgFormat.XRD_ERROR )
					)
				); 
		}
		// addNewIndices skips indices that exist, so after createWIPTable it only adds the second
		// WIP index.
		addNewIndices(session);
		// The version is recorded last, so a failure earlier skips recording it.
		insertVersion( myTableName, version );
	}
	catch( PersistentSessionException pse ) {
		// Any session failure is reported as message 2004 with the table name and the session's
		// text.
		CxVector msgArgs = new CxVector( 2 );
		msgArgs.addElement( myTableName );
		msgArgs.addElement( pse.getMessage() );
		throw(
			new PersistentBusinessObjectException( 
				msg.generateMsg(  2004, CxMsgFormat.XRD_FATAL, msgArgs  )
			)
		);
	}
}

/**
 * Drop this tables complete schema. 
	*/
public void dropSchema( 
	PersistentSession session )
	throws PersistentBusinessObjectException, TempPersistentEntityException {

	try {
		// Dropping only when the table exists lets the call be repeated.
		if ( session.existsTable( null, myTableName ) ) {
			session.executeImmediate( "drop table " + myTableName );
		}
	}
	catch( PersistentSessionException pse ) {
		CxVector msgArgs = new CxVector( 2 );
		msgArgs.addElement( myTableName );
		msgArgs.addElement( pse.getMessage() );
		throw(
			new PersistentBusinessObjectException( 
				msg.generateMsg(  2004, CxMsgFormat.XRD_FATAL, msgArgs  )
			)
		);
	}
}

/**
 * Create the WIP objects table and its index.
 */
private void createWIPTable( 
	PersistentSession session, String indexName )
	throws PersistentBusinessObjectException {
	try {
		// Oracle, Informix and DB2 get their own DDL, and SQL Server and SQL Anywhere share the
		// else branch. Any other DBMS is rejected with message 2139.
		if(  getConfiguredDbms() != TRAN_DB_SQL_SERVER  &&
			getConfiguredDbms() != TRAN_DB_SQL_ANYWHERE  ) { 
			if(  getConfiguredDbms() == TRAN_DB_ORACLE  ) {
				session.executeImmediate( "create table " + myTableName +
					" (BusObjName varchar(80)" +
					", BusObjType int, ConnectorName varchar(80)" +
					", CollaborationName varchar(80)" +
					", ScenarioName " + TEMP_DBMS_MAX_LONG_NAME_ATTRIBUTE +
					", QueueIndex int, ChunkIndex int, ChunkContent varchar(255) null, " +
"msgContext raw(255), busobjVerb varchar(255) null, EventSeqKey int)" );
				session.executeImmediate( "create unique index " + indexName +
					" on " + myTableName + "(BusObjName, BusObjType," +
"ConnectorName, ScenarioName, QueueIndex)" );
			}
			else if (  getConfiguredDbms() == TRAN_DB_INFORMIX ) {
				session.executeImmediate( "create table " + myTableName +
					" (BusObjName varchar(80)" +
					", BusObjType int, ConnectorName varchar(80)" +
					", CollaborationName varchar(80)" +
					", ScenarioName " + TEMP_DBMS_MAX_LONG_NAME_ATTRIBUTE +
					", QueueIndex int, ChunkIndex int, ChunkContent varchar(255), " +
"msgContext varbinary(255), busobjVerb varchar(255), EventSeqKey int)" );
				// Informix gets a unique cluster index on the same five key columns.
				session.executeImmediate( "create unique cluster index " + indexName +
					" on " + myTableName + "(BusObjName, BusObjType, " +
"ConnectorName, ScenarioName, QueueIndex)" );
			}
			else if (  getConfiguredDbms() == TRAN_DB_DB2 ) {
				session.executeImmediate( "create table " + myTableName +
					" (BusObjName varchar(80)" +
					", BusObjType int, ConnectorName varchar(80)" +
					", CollaborationName varchar(80)" +
					", ScenarioName " + TEMP_DBMS_MAX_LONG_NAME_ATTRIBUTE +
					", QueueIndex int, ChunkIndex int, ChunkContent varchar(255), " +
"msgContext varchar(255) for bit data, busobjVerb varchar(255), EventSeqKey int)" );
				session.executeImmediate( "create unique index " + indexName +
					" on " + myTableName + "(BusObjName, BusObjType," +
"ConnectorName, ScenarioName, QueueIndex)" );
			}
			else
				throw( 
					new PersistentBusinessObjectException(
						msg.generateMsg(
							2139, 
							CxMsgFormat.XRD_ERROR )
					)
				); 
		}
		else {
			// SQL Server and SQL Anywhere use nvarchar text columns and a clustered unique index.
			session.executeImmediate( "create table " + myTableName +
				" (BusObjName varchar(80)" +
				", BusObjType int, ConnectorName varchar(80)" + 
				", CollaborationName varchar(80)" + 
				", ScenarioName " + TEMP_DBMS_MAX_LONG_NAME_ATTRIBUTE_SQL_SERVER +
				", QueueIndex int, ChunkIndex int, ChunkContent nvarchar(255) null, " + 
				"msgContext varbinary(255), busobjVerb nvarchar(255) null, EventSeqKey int)" );
			session.executeImmediate( "create unique clustered index " + indexName +
				" on " + myTableName + "(BusObjName, BusObjType, " +
"ConnectorName, ScenarioName, QueueIndex)" );
		}
	}
	catch( PersistentSessionException pse ) {
		CxVector msgArgs = new CxVector( 2 );
		msgArgs.addElement( myTableName );
		msgArgs.addElement( pse.getMessage() );
		throw(
			new PersistentBusinessObjectException( 
				msg.generateMsg(  2004, CxMsgFormat.XRD_FATAL, msgArgs  )
			)
		);
	}
}

/**
 * Upgrade this table in place to the currently hard-coded schema version:
 * chunked content is converted to blobs, the verb column is added, long
 * name columns are widened and, for WIP objects, the EventSeqKey column is added.
 * The old persistent business objects table is split into the compensation,
 * activity state and compensation state tables.
 */
public boolean upgrade( PersistentSession session )
	throws PersistentBusinessObjectException {
	// Returns true only when rows were migrated or the schema was altered.
	boolean upgraded = false;
	try {

		CxVersion version = null;

		/**
		 * Get the stored version of the table
		 */
		CxVersion storedVersion = getVersion( myTableName );

		// The old combined table is split by busObjType into the three newer tables, and the
		// placeholder verb is appended as the tenth column. The target tables must already exist
		// for these inserts.
		if( myTableName.equals( TRAN_DB_PERSISTENT_BUSOBJS_TABLE ) ) {
			CxContext.log.logMsg( 
				CxContext.msgs.generateMsg(
					5030,
					CxMsgFormat.XRD_INFO,
					subSystem, 
					myTableName
				) 
			);
			session.executeImmediate(
				"insert into " + TRAN_DB_PERSISTENT_COMP_BUSOBJS_TABLE +
				" select " + oldColumnList + "," +
				"'upgraded_noverb' from " +
				TRAN_DB_PERSISTENT_BUSOBJS_TABLE +
				" where busObjType =" + BUSOBJ_TYPE_COMPENSATION_OBJECT
			);
			session.executeImmediate(
				"insert into " + TRAN_DB_PERSISTENT_ACT_STATE_BUSOBJS_TABLE +
				" select " + oldColumnList + "," +
				"'upgraded_noverb' from " +
				TRAN_DB_PERSISTENT_BUSOBJS_TABLE +
				" where busObjType =" + BUSOBJ_TYPE_ACTION_OBJECT_STATE
			);
			session.executeImmediate(
				"insert into " + TRAN_DB_PERSISTENT_COMP_STATE_BUSOBJS_TABLE +
				" select " + oldColumnList + "," +
				"'upgraded_noverb' from " +
				TRAN_DB_PERSISTENT_BUSOBJS_TABLE +
				" where busObjType =" + BUSOBJ_TYPE_COMPENSATION_OBJECT_STATE
			);
			// Each target table's chunked rows are then turned into blob rows.
			upgradeToBlobs( 
				session, 
				TRAN_DB_PERSISTENT_COMP_BUSOBJS_TABLE
			);
			upgradeToBlobs( 
				session, 
				TRAN_DB_PERSISTENT_ACT_STATE_BUSOBJS_TABLE
			); 
			upgradeToBlobs( 
				session, 
				TRAN_DB_PERSISTENT_COMP_STATE_BUSOBJS_TABLE); 
			// now delete old
			deleteVersion( TRAN_DB_PERSISTENT_BUSOBJS_TABLE );
			// No insertVersion follows for the old table.
			upgraded = true;
		}
		else {
			/**
			 * Establish the version number of the currently hard-coded schema
			 */
			if (  myTableName.equals(TRAN_DB_PERSISTENT_COMP_BUSOBJS_TABLE)  ) {
				version = TRAN_DB_PERSISTENT_COMP_BUSOBJS_VERSION_NUMBER;
			}
			else if (  myTableName.equals(TRAN_DB_PERSISTENT_COMP_STATE_BUSOBJS_TABLE) ) {
				version = TRAN_DB_PERSISTENT_COMP_STATE_BUSOBJS_VERSION_NUMBER;
			}
			else if (  myTableName.equals(TRAN_DB_PERSISTENT_ACT_STATE_BUSOBJS_TABLE) ) {
				version = TRAN_DB_PERSISTENT_ACT_STATE_BUSOBJS_VERSION_NUMBER;
			}
			else if (  myTableName.equals(WIPS_DB_PERSISTENT_BUSOBJS_TABLE) ) {
				version = WIPS_DB_PERSISTENT_BUSOBJS_VERSION_NUMBER;
			}
			// A missing stored version, or one that is already current, skips every alteration,
			// but the hard-coded version is still recorded at the end.
			if( ( storedVersion != null )
				&& ( storedVersion.compareTo( version ) < 0 ) ) {
				// Indices are dropped before any column changes and re-created by addNewIndices at
				// the end.
				dropExistingIndices( session );
				// Versions before 2.0.0 still hold chunked text and are converted to blobs first.
				if( storedVersion.compareTo( "2.0.0" ) < 0 ) {
					CxContext.log.logMsg( 
						CxContext.msgs.generateMsg(
							5030,
							CxMsgFormat.XRD_INFO,
							subSystem, 
							myTableName
						) 
					);
					upgradeToBlobs(
						session,
						myTableName
					);
				}
				/*
				 * Add the verb column, filled with the upgrade verb name
				 */ 
				if( ( storedVersion.compareTo( "1.3.2" ) < 0 )
					|| ( storedVersion.compareTo( "2.0.0" ) == 0 ) ) {
					// Runs for versions below 1.3.2 and for exactly 2.0.0; for example, a stored
					// 1.3.5 skips this step. DB2 reaches the final else and raises 2139.
					if(  getConfiguredDbms() == TRAN_DB_SQL_SERVER || getConfiguredDbms() == TRAN_DB_SQL_ANYWHERE  ) {
						session.executeImmediate(
							"alter table " + myTableName +
" add busobjVerb nvarchar(255) null default '" + upgradeNoVerbStr + "'" );
					}
					else if (  getConfiguredDbms() == TRAN_DB_ORACLE ) {
						session.executeImmediate(
							"alter table " + myTableName +
" add (busObjVerb varchar(255) default '" + upgradeNoVerbStr + "')");
					}
					else if (  getConfiguredDbms() == TRAN_DB_INFORMIX ){
						session.executeImmediate(
							"alter table " + myTableName +
" add busObjVerb varchar(255) null default '" + upgradeNoVerbStr + "'" ); 
					}
					else {
						throw(
							new PersistentBusObjStateException(
								msg.generateMsg(
									2139,
									CxMsgFormat.XRD_ERROR
								)
							)
						);
					}
				}
				// Runs for versions up to and including 3.1.1. SQL Server also widens chunkContent
				// and busobjVerb, and DB2 changes nothing and raises nothing.
				if( storedVersion.compareTo( "3.1.1" ) <= 0 ) {
					// scenarioName changed to 255 characters
					if(  getConfiguredDbms() == TRAN_DB_ORACLE ) {
						session.executeImmediate(
							"alter table " + myTableName +
" modify (scenarioName varchar2(255))" );
					}
					else if( getConfiguredDbms() == TRAN_DB_SQL_SERVER ) {
						session.executeImmediate("alter table " + myTableName 
												+ " alter column scenarioName nvarchar (255)");
						session.executeImmediate("alter table " + myTableName +
							" alter column ChunkContent nvarchar (255)");
						session.executeImmediate("alter table " + myTableName +
							" alter column busobjVerb nvarchar (255)");
					}						
					else if (  getConfiguredDbms() != TRAN_DB_DB2 ) {
						throw(
							new PersistentBusObjStateException(
								msg.generateMsg(
									2139,
									CxMsgFormat.XRD_ERROR
								)
							)
						);
					}
				}
				if( myTableName.equals( WIPS_DB_PERSISTENT_BUSOBJS_TABLE) ) {
					int cnt = 0;
					// Runs for WIP tables older than 4.2.0 while the hard-coded WIP version is
					// 4.2.0.
					if( ( storedVersion.compareTo( "4.2.0" ) < 0 ) &&
						WIPS_DB_PERSISTENT_BUSOBJS_VERSION_NUMBER.equals( new CxVersion(4,2,0) ) ) {
						// refuse to upgrade while uncompacted WIP states exist
						setupRetrieveAccessor( session );
						// Counts CxWIPObjects rows with no CxPBusObjState row for the same
						// connector and queue index. Any such row stops the upgrade with message
						// 2256, before the column is added.
						session.doService( RETRIEVE_STATES );
						if ( session.hasMoreElements() ) {
							CxVector vector = (CxVector) session.nextElement(); //row
							// count(*) is read as an Integer from the first column of the first
							// row; with no row, cnt stays 0.
							cnt = ( (Integer) vector.firstElement() ).intValue();
						}
						if( cnt > 0 ) {
							CxVector msgArgs = new CxVector( 1 );
							msgArgs.addElement( myTableName );
							throw(
								new PersistentBusinessObjectException( 
									msg.generateMsg(  2256, CxMsgFormat.XRD_FATAL, msgArgs  )
								)
							);
						}
						// Existing rows receive EventSeqKey 0 from the column default.
						if(  getConfiguredDbms() == TRAN_DB_SQL_SERVER || getConfiguredDbms() == TRAN_DB_SQL_ANYWHERE  ) {
							session.executeImmediate(
									"alter table " + myTableName +
" add EventSeqKey int not null default 0" );
						}
						else if (  getConfiguredDbms() == TRAN_DB_ORACLE ) {
							session.executeImmediate(
									"alter table " + myTableName +
" add EventSeqKey int default 0 not null" );
						}
						else if (  getConfiguredDbms() == TRAN_DB_INFORMIX ) {
							session.executeImmediate(
									"alter table " + myTableName +
" add EventSeqKey int default 0" );
						}
						else if(  getConfiguredDbms() == TRAN_DB_DB2  ) {
							session.executeImmediate(
									"alter table " + myTableName +
" add EventSeqKey int default 0" );
						}
						else					
							throw(
							new PersistentBusObjStateException(
								msg.generateMsg(
									2139,
									CxMsgFormat.XRD_ERROR
								)
							)
						);
					}
				}
				addNewIndices( session );
				upgraded = true;
			}
			// The current version is recorded even when nothing was altered.
			insertVersion( myTableName, version );
		}
	}
	catch( InterchangeExceptions ie ) {
		// Any failure is reported as message 2003 with the table name and the cause.
		CxVector msgArgs = new CxVector( 2 );
		msgArgs.addElement( myTableName );
		msgArgs.addElement( ie.getMessage() );
		throw(
			new PersistentBusinessObjectException( 
				msg.generateMsg(  2003, CxMsgFormat.XRD_FATAL, msgArgs  )
			)
		);
	}
	return upgraded;
}

/**
 * Registers the accessor counting WIP objects without a matching
 * persisted business object state.
 */
private void setupRetrieveAccessor(PersistentSession session)
	throws PersistentBusinessObjectException {
	RETRIEVE_STATES =
		"PGetConnectorState" ;
	// Names CxWIPObjects and CxPBusObjState directly, so it only applies to the WIP upgrade.
	RETRIEVE_STATES_ACCESSOR =
		"select count(*) from CxWIPObjects WHERE (NOT EXISTS " +
		"(SELECT  CxPBusObjState.Connectorname, CxPBusObjState.QueueIndex " +
		"FROM    CxPBusObjState WHERE   CxPBusObjState.connectorname = CxWIPobjects.Connectorname " +
		"AND CxPBusObjState.QueueIndex = CxWIPObjects.QueueIndex)) ";

	try {
		session.registerAccessor(
			RETRIEVE_STATES, RETRIEVE_STATES_ACCESSOR );
	} catch (PersistentSessionException e) {
		throw(
			new PersistentBusinessObjectException( e.getExceptionObject() ));
	}
}

/**
 * Upgrade this table in place from persistent objs with chunkcontent
 * to persistent objs with a blobID instead of chunkcontent.
 * Assumption is that tableName currently exists.
 */
private void upgradeToBlobs(
	PersistentSession session,
	String tableName )
	throws PersistentBusinessObjectException {
	int dbms = getConfiguredDbms();
	CxVector createParams = new CxVector();
	CxVector persistentBusObjs = new CxVector();
	PersistentBlob blob; 
	Enumeration persistentBusObjsEnum;
	// One-byte placeholder for msgContext in converted rows; mapFromVector reads a context of
	// length 0 or 1 back as null.
	byte[] msgContext = { (byte)0 };
	
	String nonNullChunkContentCondition = null;
	String isNullChunkCOntentCondition = null;
	
	try {
		// Splits rows that still hold chunk text from rows that hold none. dbms code 1 compares
		// with the empty string, and codes 3 and 5 test for null.
		if(  dbms == 1  ) {
			nonNullChunkContentCondition =
			" chunkContent != '' ";
			isNullChunkCOntentCondition =
			" chunkContent = '' ";
		} 
		else if (  dbms == 3 || dbms == 5 ) {
			nonNullChunkContentCondition =
			" chunkContent is not null ";
			isNullChunkCOntentCondition =
			" chunkContent is null ";
		} 
		// Rows are ordered by the key columns and then chunkIndex, so every chunk of one object
		// arrives together and in order, as reconstituteChunks requires.
		session.executeImmediate( 
			"select * from " + tableName +
" where " + nonNullChunkContentCondition + " order by " +
"busObjName, connectorName, collaborationName, scenarioName," +
" queueIndex, chunkIndex" );
		// Each object collected holds its joined text in stringifiedBusObj.
		reconstituteChunks( session, persistentBusObjs ); 
		if(  persistentBusObjs.size() > 0  ) {
			blob =
				new PersistentBlob( blobTableName);
			blob.initAccessors();
			// The blob and the write accessors are registered once, on a writer for the target
			// table, since every object shares the same table and accessor names.
			blob.registerAccessors( session );
			// The writer is built for tableName, so writer.WRITE names the insert accessor for the
			// target table, which may differ from myTableName.
			PersistentBusinessObject writer = new PersistentBusinessObject( tableName );
			writer.initAccessors();
			writer.registerAccessors( session );
			writer.registerSpecialAccessors( session );
			persistentBusObjsEnum = persistentBusObjs.elements();
			while(  persistentBusObjsEnum.hasMoreElements()  ) {
				PersistentBusinessObject persBusObj =
					(PersistentBusinessObject) persistentBusObjsEnum.nextElement();
				// The joined chunk text becomes the content that goes into the blob.
				persBusObj.businessObjectString = persBusObj.stringifiedBusObj;
				createParams.removeAllElements();
				createParams.addElement( persBusObj.busObjName );
				createParams.addElement( persBusObj.connectorName );
				createParams.addElement( persBusObj.collaborationName );
				createParams.addElement( persBusObj.scenarioName );
				createParams.addElement( Integer.valueOf( persBusObj.queueIndex ) );
				// Deleting by the key without busObjType removes every chunk row of the object
				// before its single blob row is inserted.
				session.executeImmediate( 
					"delete from " + tableName + 
" where busObjName = ?" +
" and connectorName = ?" +
" and collaborationName = ?" +
" and scenarioName = ?" +
" and queueIndex = ?", createParams );
				
				// The blob holds the full joined text, and the new row keeps only its id in
				// chunkContent.
				persBusObj.blobID = blob.createBLOB(
					session, persBusObj.businessObjectString );
				createParams.removeAllElements();
				createParams.addElement( persBusObj.busObjName );
				createParams.addElement( Integer.valueOf( persBusObj.busObjType ) );
				createParams.addElement( persBusObj.connectorName );
				createParams.addElement( persBusObj.collaborationName );
				createParams.addElement( persBusObj.scenarioName );
				createParams.addElement( Integer.valueOf( persBusObj.queueIndex ) );
				// The new row is chunk 0, with the blob id as text, the placeholder context and
				// the placeholder verb.
				createParams.addElement( Integer.valueOf( 0 ) );
				createParams.addElement(  Long.toString( persBusObj.blobID )  );
				createParams.addElement( msgContext );
				createParams.addElement( upgradeNoVerbStr );
				// The WIP branches follow this instance's myTableName, not the tableName argument.
				if( myTableName.equals(WIPS_DB_PERSISTENT_BUSOBJS_TABLE) )
					createParams.addElement( Integer.valueOf( persBusObj.eventSeqKey ) );
				
				if( ! myTableName.equals(WIPS_DB_PERSISTENT_BUSOBJS_TABLE) )
					session.doService( writer.WRITE, createParams);
				else
					session.doService( WRITE_WIPOBJECTS, createParams);
			}
		} 
		// mark the remaining rows so that conversion does not happen twice
		session.executeImmediate( "update " + tableName +
			" set chunkContent = '0' where " + isNullChunkCOntentCondition
		);
	}
	catch (InterchangeExceptions e) {
	      CxVector msgArgs = new CxVector( 3 );
	      msgArgs.addElement( "Persistent Business Objects" );
	      msgArgs.addElement( e.getMessage() );
		throw(
			new PersistentBusinessObjectException( 
				CxContext.msgs.generateMsg(  2113, CxMsgFormat.XRD_ERROR, msgArgs  )
			)
		); 
	}
}

/**
 * reconstitutes chunks: consecutive rows of the same object are joined.
 */
private void reconstituteChunks( 
	PersistentSession session, 
	CxVector persistentBusObjs )
	throws PersistentBusinessObjectException {
	Vector row;
	// for collecting busobj chunks
	PersistentBusinessObject persistentBusObj = null;
	try {
		row = null;
		while ( session.hasMoreElements() ) {
			row = (Vector) session.nextElement();
			// A new object starts at the first row and at every row whose key differs from the
			// current object's; matching rows append their chunk to it.
			if(  persistentBusObj == null  ) {
				persistentBusObj =
				new PersistentBusinessObject( myTableName, (CxVector) row );
				persistentBusObjs.addElement( persistentBusObj );
			}
			else if(  persistentBusObj.rowIsForObject( persistentBusObj, (CxVector)row  )  )
				persistentBusObj.mapChunksFromVector((CxVector) row);
			else {
				persistentBusObj =
					new PersistentBusinessObject(myTableName, (CxVector) row);
				persistentBusObjs.addElement( persistentBusObj );
			}
		}
	}
	catch (PersistentSessionException e) {
	      CxVector msgArgs = new CxVector( 3 );
	      msgArgs.addElement( "Persistent Business Objects" );
	      msgArgs.addElement( e.getMessage() );
		throw(
			new PersistentBusinessObjectException( 
				CxContext.msgs.generateMsg(  2113, CxMsgFormat.XRD_ERROR, msgArgs  )
			)
		); 
	}
	// Catch attempts to pull from vector elements not in the schema
	catch (ArrayIndexOutOfBoundsException e) {
      // The error text names this instance's collaboration and scenario, not those of the row that
      // failed.
      String msg1 = "Collaboration \"" + collaborationName + "\"";
      String msg2 = 
		msg1 + ": Scenario \"" +
		scenarioName + "\": ";
      CxVector msgArgs = new CxVector( 3 );
      msgArgs.addElement( msg2 );
      msgArgs.addElement( "persistent business objects" );
      msgArgs.addElement( e.getMessage() );
		throw(
			new PersistentBusinessObjectException(
				msg.generateMsg(
			    7005,
			    CxMsgFormat.XRD_FATAL,
			    msgArgs)));
	}
}

/**
 * Load the map from a chunked row, appending its content.
 *
	*/
private void mapChunksFromVector(CxVector row)
	throws PersistentBusinessObjectException {
	int i = 0;
	try {
		// A null busObjName marks the object's first row, so the six key columns are read; later
		// rows skip past them.
		if(  busObjName == null  ) {
			busObjName = (String) row.elementAt(i++);
			busObjType = ((Integer) (row.elementAt(i++))).intValue();
			connectorName = (String) row.elementAt(i++);
			collaborationName = (String) row.elementAt(i++);
			scenarioName = (String) row.elementAt(i++);
			queueIndex = ((Integer) (row.elementAt(i++))).intValue();
		}
		else
			i += 6;
		// chunk index
		((Integer) row.elementAt(i++)).intValue();
		// The chunkIndex value just read is not checked, so chunk order relies on the query's
		// order by.
		if(  stringifiedBusObj == null  ) {
			String s;
			int packDelimSize;
			s = (String)row.elementAt(i++);
			packDelimSize = s.length();
			// A chunk ending in DELIM loses that one character. For example, "ab" followed by
			// DELIM and then "cd" join as "abcd".
			if( s.charAt( packDelimSize - 1 ) == DELIM.charAt( 0 ) )
				s = s.substring( 0, packDelimSize - 1);
			stringifiedBusObj = s;
		}
		else {
			String s;
			int packDelimSize; 
			s = (String)row.elementAt(i++);
			packDelimSize = s.length();
			if( s.charAt( packDelimSize - 1 ) == DELIM.charAt(0) )
				s = s.substring( 0, packDelimSize - 1 );
			stringifiedBusObj =
				stringifiedBusObj + s;
		}
		// Counts the rows merged into this object.
		numChunks++;
	}
	catch (ArrayIndexOutOfBoundsException e) {

		// A short row is reported as message 7005 with the object name, or a blank if it is still
		// unknown.
		throw(
			new PersistentBusinessObjectException(
CxContext.msgs.generateMsg(  7005, CxMsgFormat.XRD_FATAL,
						"persistent business object",
						(busObjName == null ? " " : busObjName ),
						e.toString()
					)
			)
		);
	}
}

/**
 * Equality check before joining chunks
 */
private boolean rowIsForObject( PersistentBusinessObject busObj, CxVector  row )
	throws PersistentBusinessObjectException {
	int i = 0;
	String busObjId = null;
	int busObjType_local = 0;
	String connectorName_local = null;
	String collaborationName_local = null;
	String scenarioName_local = null;
	int queueIndex_local = 0;
	try {
		// Reads the six key columns in table order.
		busObjId = (String)row.elementAt(i++);
		busObjType_local = ((Integer)(row.elementAt(i++))).intValue();
		connectorName_local = (String)row.elementAt(i++);
		collaborationName_local = (String)row.elementAt(i++);
		scenarioName_local = (String)row.elementAt(i++);
		queueIndex_local = ((Integer)(row.elementAt(i++))).intValue();
	}
	catch( ArrayIndexOutOfBoundsException oobe ) {
		CxVector msgArgs = new CxVector( 4 );
		msgArgs.addElement( "business object" );
		if(  busObjId != null  )
			msgArgs.addElement(  busObjId );
		else
			msgArgs.addElement( "name is unmappable" );
		msgArgs.addElement( oobe.toString() );

		throw(
			new PersistentBusinessObjectException(
				CxContext.msgs.generateMsg(  7005, 
				CxMsgFormat.XRD_FATAL, msgArgs  )
			)
		);
	}
	// All six key values must match those of busObj; reconstituteChunks passes the current object
	// as both busObj and this.
	if( (  busObjId.equals( busObj.busObjName )
		) && ( busObjType_local == busObj.busObjType
		) && connectorName_local.equals( busObj.connectorName
		) && (collaborationName_local.equals( busObj.collaborationName )
		) && (scenarioName_local.equals( busObj.scenarioName )
		) && ( queueIndex_local == busObj.getQueueIndex() )  ) {
		return true;
	}
	return false;
}

/**
 * Load the objects of the given type and collaboration
 * into the specified vector.
 *
	*/
public void load( 
	Vector persistentObjects, 
	String busObjAttribs, 
	int busObj_type)
	throws PersistentBusinessObjectException {
	// The keys fill RETRIEVE_ACCESSOR's placeholders in order: busObjType first, then
	// busObjAttribs as the collaborationName value.
	CxVector keys = new CxVector();
	keys.addElement(  Integer.valueOf( busObj_type )  );
	keys.addElement(  busObjAttribs);

	PersistentSession session = null;
	try {
		session = getConnection( sessionPool );
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException( 
				ie.getExceptionObject()
			)
		);
	}

	try {
		// Results arrive ordered by scenario and then queue index, and each row becomes one
		// instance with its blob text loaded.
		session.doService( RETRIEVE, keys );
		reconstituteBusinessObjects( session, persistentObjects );
	}
	catch( PersistentBusinessObjectException pboe ) {
		// The pooled session is released before the mapping failure is rethrown.
		session.release();
		throw( pboe );
	}
	catch( PersistentSessionException ie ) {
		CxVector msgArgs = new CxVector( 3 );
		msgArgs.addElement( "Persistent Business Objects" );
		msgArgs.addElement( ie.getMessage() );
		throw(
			new PersistentBusinessObjectException( 
				CxContext.msgs.generateMsg(
				2113, 
				CxMsgFormat.XRD_ERROR, 
				msgArgs  )
			)
		); 
	}
	session.release();
}

/**
 * Load the obj (vector) for the specified collaboration and scenario
 *
	*/
public void loadObjectsForScenario( 
	Vector persistentObjects, 
	String collaborationName, 
	String scenarioName, 
	int busObj_type )
	throws PersistentBusinessObjectException {
	// The keys follow RETRIEVE_BUSOBJS_FOR_SCENARIO's placeholders: type, collaboration, scenario.
	// Results come back in queueIndex order.
	CxVector keys = new CxVector();
	keys.addElement(  Integer.valueOf( busObj_type )  );
	keys.addElement( collaborationName );
	keys.addElement( scenarioName );

	PersistentSession session = null;
	try {
		session = getConnection( sessionPool );
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException(
				ie.getExceptionObject()
			)
		);
	}
	try {
		session.doService( RETRIEVE_BUSOBJS_FOR_SCENARIO, keys );
		reconstituteBusinessObjects( session, persistentObjects );
	}
	catch( PersistentBusinessObjectException pboe ) {
		session.release();
		throw( pboe );
	}
	catch( PersistentSessionException ie ) {
		CxVector msgArgs = new CxVector( 3 );
		msgArgs.addElement( "Persistent Business Objects" );
		msgArgs.addElement( ie.getMessage() );
		throw(
			new PersistentBusinessObjectException( 
				CxContext.msgs.generateMsg(  2113, CxMsgFormat.XRD_ERROR, msgArgs  )
			)
		); 
	}
	session.release();
}

/**
 * Load the state obj (vector) for the specified collaboration and scenario.
 * Note that the RETRIEVE_BUSOBJS_FOR_SCENARIO service is used here too.
 *
	 */
public void loadStateObjectsForScenario( 
	Vector persistentObjects, 
	String collaborationName, 
	String scenarioName, 
	int busObj_type )
	throws PersistentBusinessObjectException {
	// Same query and keys as loadObjectsForScenario, so the two return the same rows.
	CxVector keys = new CxVector(); 
	keys.addElement(  Integer.valueOf( busObj_type )  );
	keys.addElement( collaborationName );
	keys.addElement( scenarioName );

	PersistentSession session = null;
	try {
		session = getConnection( sessionPool );
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException( 
				ie.getExceptionObject() 
			)
		);
	}
	try {
		session.doService( RETRIEVE_BUSOBJS_FOR_SCENARIO, keys );
		reconstituteBusinessObjects( session, persistentObjects );
	}
	catch( PersistentBusinessObjectException pboe ) {
		session.release();
		throw( pboe );
	}
	catch( PersistentSessionException ie ) {
		CxVector msgArgs = new CxVector( 3 );
		msgArgs.addElement( "Persistent Business Objects" );
		msgArgs.addElement( ie.getMessage() );
		throw(
			new PersistentBusinessObjectException( 
				CxContext.msgs.generateMsg(  2113, CxMsgFormat.XRD_ERROR, msgArgs  )
			)
		); 
	}
	session.release();
}

/**
 * Load the state objects of the given type and collaboration
 * into the specified vector.
 *
	*/
public void loadStateObjects( 
	Vector persistentObjects, 
	String connectorName, 
	int busObj_type )
	throws PersistentBusinessObjectException {
	// The keys bind to RETRIEVE_ACCESSOR, so connectorName is compared with the collaborationName
	// column.
	CxVector keys = new CxVector();
	keys.addElement(  Integer.valueOf( busObj_type )  );
	keys.addElement(connectorName);

	PersistentSession session = null;
	try {
		session = getConnection( sessionPool );
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException( 
				ie.getExceptionObject()
			)
		);
	}
	try {
		session.doService( RETRIEVE, keys );
		reconstituteBusinessObjects( session, persistentObjects );
	}
	catch( PersistentBusinessObjectException pboe ) {
		session.release();
		throw( pboe );
	}
	catch( PersistentSessionException ie ) {
		CxVector msgArgs = new CxVector( 3 );
		msgArgs.addElement( "Persistent Business Objects" );
		msgArgs.addElement( ie.getMessage() );
		throw(
			new PersistentBusinessObjectException( 
				CxContext.msgs.generateMsg(  2113, CxMsgFormat.XRD_ERROR, msgArgs  )
			)
		); 
	}
	session.release();
}

/**
 * Load the obj by connector name and queue index.
 * With strictType a BusObjMsgObject is tried first, otherwise
 * a BusinessObject is returned.
	*/
public Object getThisBusObj( String connName, int qIdx, boolean strictType )
	throws PersistentBusinessObjectException {
	// assumes initAccessors already done
	Object busObj = null;
	CxVector keys = new CxVector(2);
	keys.addElement( connName );
	keys.addElement(  Integer.valueOf( qIdx )  );
	
	Vector persistentObjects = new Vector();

	PersistentSession session = null;
	try {
		session = getConnection( sessionPool );
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException( 
				ie.getExceptionObject() 
			)
		);
	}
	try {
		// For each row, mapFromVector opens a second pooled session to read the blob while this
		// one is still held.
		session.doService( GET_THIS_BUSOBJ, keys );
		reconstituteBusinessObjects( session, persistentObjects );
		session.release();
		// No matching row returns null; with several rows only the first is used.
		if(   persistentObjects.isEmpty()  )
			return null;
		else {
			PersistentBusinessObject pbo =
				(PersistentBusinessObject) persistentObjects.firstElement();
			busObj = null;
			// With strictType, any exception from the BusObjMsgObject conversion falls back to a
			// BusinessObject, which is itself null when parsing fails.
			if(  strictType == true  ) {
				try {
					busObj = pbo.getBusObjMsgObject();
				}
				catch(	Exception e  ) {
					busObj = pbo.getBusinessObject();
				}
			}
			else
				busObj = pbo.getBusinessObject();
			return busObj;
		}
	}
	catch( PersistentSessionException ie ) {
		session.release();
		CxVector msgArgs = new CxVector( 3 );
		msgArgs.addElement( "Persistent Business Objects" );
		msgArgs.addElement( Integer.valueOf( qIdx ).toString()   );
		msgArgs.addElement( ie.getMessage() ); 
		throw(
			new PersistentBusinessObjectException( 
				CxContext.msgs.generateMsg(  2113, CxMsgFormat.XRD_ERROR, msgArgs  )
			)
		); 
	}
}

/**
 * Load the obj's msgContext by connector name and queue index.
	*/
public byte[] getThisMsgContext( String connName, int qIdx )
	throws PersistentBusinessObjectException {
	// assumes initAccessors already done

	this.messageContext = null;

	PersistentSession session = null;
	try {
		session = getConnection( sessionPool );
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException( 
				ie.getExceptionObject() 
			)
		);
	}
	try {
		CxVector  keys = new CxVector(2);
		keys.addElement( connName );
		keys.addElement(  Integer.valueOf( qIdx )  );

		// Each row overwrites this instance's fields through mapFromVector, blob text included, so
		// the last row wins. With no row, messageContext keeps the null set at the start.
		session.doService( GET_THIS_BUSOBJ, keys );
		Vector row = null;
		while ( session.hasMoreElements() ) {
			row = (Vector) session.nextElement();
			mapFromVector((CxVector) row);
		}
		session.release();
		return messageContext;
	}
	catch( PersistentSessionException ie ) {
		session.release();
		CxVector msgArgs = new CxVector( 3 );
		msgArgs.addElement( "Persistent Business Objects" );
		msgArgs.addElement( Integer.valueOf( qIdx ).toString()   );
		msgArgs.addElement( ie.getMessage() ); 
		throw(
			new PersistentBusinessObjectException( 
				CxContext.msgs.generateMsg(  2113, CxMsgFormat.XRD_ERROR, msgArgs  )
			)
		); 
	}
}

/**
 * Get the obj's name by connector name and queue index.
	*/
public String getThisBusObjName( String connName, int qIdx )
	throws PersistentBusinessObjectException {
	// assumes initAccessors already done
	CxVector keys = new CxVector(2);
	keys.addElement( connName );
	keys.addElement(  Integer.valueOf( qIdx) );

	PersistentSession session = null;
	try {
		session = getConnection( sessionPool );
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException( 
				ie.getExceptionObject() 
			)
		);
	}
	try {
		// Unlike getThisMsgContext, busObjName is not reset first, so when no row matches the
		// previous value is returned.
		session.doService( GET_THIS_BUSOBJ, keys );
		Vector row = null;
		while ( session.hasMoreElements() ) {
			row = (Vector) session.nextElement();
			mapFromVector((CxVector) row);
		}
		session.release();
		return busObjName;
	}
	catch( PersistentSessionException ie ) {
		session.release();
		CxVector msgArgs = new CxVector( 3 );
		msgArgs.addElement( "Persistent Business Objects" );
		msgArgs.addElement( Integer.valueOf( qIdx ).toString()   );
		msgArgs.addElement( ie.getMessage() ); 
		throw(
			new PersistentBusinessObjectException( 
				CxContext.msgs.generateMsg(  2113, CxMsgFormat.XRD_ERROR, msgArgs  )
			)
		); 
	}
}

/**
 * Specialized accessors here
	*/
public String getThisBusObjVerb() {
	// Holds the verb from the last row mapping or mapToVector call, or from setBusObjVerb; null
	// until one of them runs.
	return busobjVerb;	
}

/**
 * Delete a persistent obj and optionally its blob.
	*/
public void deletePersistentObject(
	PersistentSession session, 
	String busObjAttribs,
	int qIdx, 
	boolean delBlob )
	throws PersistentBusinessObjectException {
	// assumes initAccessors already done
	CxVector keys = new CxVector(2);

	// busObjAttribs is bound as the connector name, both in the blob sub-query and in
	// DEL_THIS_BUSOBJ.
	initSubQueryStrings();
	keys.addElement( busObjAttribs );
	keys.addElement(  Integer.valueOf(qIdx)  );
	try {
		// The blob goes first because its sub-query reads the very row that DEL_THIS_BUSOBJ then
		// removes.
		if( delBlob ) {
			PersistentBlob blob = new PersistentBlob( blobTableName );
			blob.deleteBLOB(
				session,
				session.replaceParms( SQUERY_THIS_BUSOBJ, keys ) );
			}
		session.doService( DEL_THIS_BUSOBJ, keys );
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException(
				CxContext.msgs.generateMsg(
					2147,
					CxMsgFormat.XRD_ERROR,
					ie.getMessage()
				)
			)
		);
	}
}

/**
 * Delete all compensation objects that are in a given collaboration and scenario
 * @param session
 * @param collaborationName
 * @param scenarioName
 * @param qIdx
 * @throws PersistentBusinessObjectException
	*/
public void deleteObjectsForCompensation(
	PersistentSession session,
	String collaborationName, 
	String scenarioName,
	int qIdx )
	throws PersistentBusinessObjectException {
	CxVector keys = new CxVector(3);
	initSubQueryStrings();
	keys.addElement( collaborationName );
	keys.addElement( scenarioName );
	keys.addElement(  Integer.valueOf( qIdx )  ); 
	try {
		PersistentBlob blob =
			new PersistentBlob(
				blobTableName
			);

		// Blobs are deleted first, while their rows still exist for the sub-query to find.
		blob.deleteBLOB(
			session,
			session.replaceParms(
				SQUERY_ALL_BUSOBJS_FOR_COMPEN,
				keys
		)	);
		
		session.doService( DEL_ALL_BUSOBJS_FOR_COMPEN, keys );
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException(
				CxContext.msgs.generateMsg(
					2147,
					CxMsgFormat.XRD_ERROR,
					ie.getMessage()
				)
			)
		);
	}
}

/**
 * Get all persistent shared bus objs for specified connector.
	*/
public CxVector getBusObjsForConnector(String connName)
	throws PersistentBusinessObjectException {
	CxVector keys = new CxVector(1);	

	keys.addElement( connName );

	PersistentSession session = null;
	try {
		session = getConnection( sessionPool );
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException( 
				ie.getExceptionObject() 
			)
		);
	}
	try {
		// Each returned row is mapped with its blob text, in queueIndex order.
		session.doService( FIND_BUSOBJS_FOR_CONNECTOR, keys );
		CxVector busObjs = new CxVector();
		reconstituteBusinessObjects( session, busObjs );
		session.release();
		return busObjs;
	}
	catch( PersistentSessionException ie ) {
		session.release();
		CxVector msgArgs = new CxVector( 3 );
		msgArgs.addElement( "Persistent Business Objects" );
		msgArgs.addElement( ie.getMessage() ); 
		throw(
			new PersistentBusinessObjectException( 
				CxContext.msgs.generateMsg(  2113, CxMsgFormat.XRD_ERROR, msgArgs  )
			)
		); 
	}
}

/**
 * Get all persistent stringified MessageContexts for specified connector.
	*/
public CxVector getMsgContextsForConnector( String connName)
	throws PersistentBusinessObjectException {
	CxVector keys = new CxVector(1);

	keys.addElement( connName );

	PersistentSession session = null;
	try {
		session = getConnection( sessionPool );
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException( 
				ie.getExceptionObject()
			)
		);
	}
	try {
		session.doService( FIND_BUSOBJS_FOR_CONNECTOR, keys );
		// Takes the raw msgContext column from each full row, in queueIndex order, without reading
		// any blob.
		CxVector msgContexts = reconstituteMessageContexts( session );
		session.release();
		return msgContexts;
	}
	catch( PersistentSessionException ie ) {
		session.release();
		CxVector msgArgs = new CxVector( 3 );
		msgArgs.addElement( "Persistent Business Objects" );
		msgArgs.addElement( ie.getMessage() ); 
		throw(
			new PersistentBusinessObjectException( 
				CxContext.msgs.generateMsg(  2113, CxMsgFormat.XRD_ERROR, msgArgs  )
			)
		); 
	}
}

/**
 * Return the total count of all Business Object persistent entries.
	*/
public int getCount()
	throws PersistentBusinessObjectException {

	PersistentSession session = null;
	try {
		session = getConnection( sessionPool );
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException( 
				ie.getExceptionObject() 
			)
		);
	}
	try {
		//  no parms needed...
		session.doService( COUNT_ALL_BUSOBJ );
		Object returnValue = null;
		// count(*) arrives as an Integer in the first column of the single row.
		if ( session.hasMoreElements() ) {
			CxVector row = (CxVector) session.nextElement();
			returnValue = row.elementAt(0);
		}
		else {
			// No result row at all is treated as a failure and reported with message 2113.
			session.release();
			CxVector msgArgs = new CxVector( 3 );
			msgArgs.addElement( "Persistent Business Objects: Count Business Objects" );
			throw(
				new PersistentBusinessObjectException( 
					CxContext.msgs.generateMsg(
						2113,
						CxMsgFormat.XRD_ERROR,
						msgArgs  )
				)
			); 
		}
		Integer count = (Integer) returnValue;
		session.release();
		return count.intValue();
	}
	catch( PersistentSessionException ie ) {
		session.release();
		CxVector msgArgs = new CxVector( 3 );
		msgArgs.addElement( "Persistent Business Objects: Count Business Objects" );
		msgArgs.addElement( ie.getMessage() ); 
		throw(
			new PersistentBusinessObjectException( 
				CxContext.msgs.generateMsg(
					2113,
					CxMsgFormat.XRD_ERROR,
					msgArgs
				)
			)
		); 
	}
}

/**
 * Get the (queueIndex, msgContext, eventSeqKey) vector for specified connector.
	*/
public CxVector getRecoveryData( String connName )
	throws PersistentBusinessObjectException {
	CxVector keys = new CxVector(1);	

	keys.addElement( connName );

	PersistentSession session = null;
	try {
		session = getConnection( sessionPool );
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException( 
				ie.getExceptionObject() 
			)
		);
	}
	try {
		// Results come back ordered by queue index, one RecoveryData per WIP row of the connector.
		session.doService( GET_RECOVERY_DATA, keys );
		CxVector recoveryData = reconstituteRecoveryData( session );
		session.release();
		return recoveryData;
	}
	catch( PersistentSessionException ie ) {
		session.release();
		CxVector msgArgs = new CxVector( 3 );
		msgArgs.addElement( "Persistent Business Objects: Queue Indices." );
		msgArgs.addElement( ie.getMessage() ); 
		throw(
			new PersistentBusinessObjectException( 
				CxContext.msgs.generateMsg(
					2113,
					CxMsgFormat.XRD_ERROR,
					msgArgs
				)
			)
		); 
	}
}

/**
 * Get all queue indices for specified connector.
	*/
public CxVector getQIndicesForConnector( String connName)
	throws PersistentBusinessObjectException {
	CxVector keys = new CxVector(1);
	

	keys.addElement( connName );

	PersistentSession session = null;
	try {
		session = getConnection( sessionPool );
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException( 
				ie.getExceptionObject() 
			)
		);
	}
	try {
		session.doService( FIND_QIDXS_FOR_CONNECTOR, keys );
		// Each row's single column is an Integer queue index, kept in ascending order.
		CxVector qIndices = reconstituteQIdxs( session );
		session.release();
		return qIndices;
	}
	catch( PersistentSessionException ie ) {
		session.release();
		CxVector msgArgs = new CxVector( 3 );
		msgArgs.addElement( "Persistent Business Objects: Queue Indices." );
		msgArgs.addElement( ie.getMessage() ); 
		throw(
			new PersistentBusinessObjectException( 
				CxContext.msgs.generateMsg(
					2113,
					CxMsgFormat.XRD_ERROR,
					msgArgs
				)
			)
		); 
	}
}

/**
 * Get the recovery data for the specified queue indices
 * @return CxVector of RecoveryData ordered by queue index
	*/
public CxVector loadEventSet(
	String connName, 
	int[] qIdxSet )
	throws PersistentBusinessObjectException {
	// A null or empty connector name or index set is rejected before any session is taken.
	if( (  connName == null ) || ( connName.length() == 0 ) ||
		( qIdxSet == null ) || ( qIdxSet.length == 0 ) )
		throw(
			new PersistentBusinessObjectException(
				msg.generateMsg(
					7029,
					CxMsgFormat.XRD_ERROR, 
					connName,
					"(" + qIdxSet + ")"
				)
			)
		);
	

	PersistentSession session = null;
	try {
		// Always uses pool 0, the pool the constructor gives the WIP table, whatever sessionPool
		// holds.
		session = getConnection(0);
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException( 
				ie.getExceptionObject() 
			)
		);
	}
	try {
		// quotes in the connector name are doubled to keep the literal intact
		String sqlStmt1 =
			"select QueueIndex, msgContext, EventSeqKey from " + 
			myTableName + " where ConnectorName = '" + 
			connName.replace( "'", "''" ) + "' and QueueIndex in (";
		String sqlStmt2 = ") order by QueueIndex";
		StringBuffer sb 
			= new StringBuffer(2000);
		int i = 0;
		sb.insert( i, sqlStmt1 );
		// Each index but the last is followed by a comma, and the last is added after the loop.
		// For {4, 7, 9} the statement ends "QueueIndex in (4,7,9) order by QueueIndex".
		for(  i = 0; i < qIdxSet.length - 1; i++  ) {
			sb.insert( sb.length(), qIdxSet[i] );
			sb.insert( sb.length(), ',' );
		}
		sb.insert( sb.length(), qIdxSet[i] );
		sb.insert( sb.length(), sqlStmt2 );
		// Runs as literal SQL because the length of the list changes from call to call.
		session.executeImmediate( sb.toString() );
		CxVector msgContexts
			= reconstituteRecoveryData( session );
		session.release();
		return msgContexts;
	}
	catch( PersistentSessionException ie ) {
		session.release();
		throw(
			new PersistentBusinessObjectException( 
				msg.generateMsg(
					7029,
					CxMsgFormat.XRD_ERROR, 
					connName == null ? " " : connName,
					ie.getMessage()
				)
			)
		); 
	}
}

/**
 * persistent object collection helper,
 *
	*/
private void reconstituteBusinessObjects(
	PersistentSession session,
	Vector persistentObjects )
	throws PersistentBusinessObjectException {
	Vector  row = null;
	PersistentBusinessObject persistentBusObj = null;
	try {
		row = null;
		// Each row becomes a new instance whose mapFromVector reads the row and its blob.
		while ( session.hasMoreElements() ) {
			row = (Vector) session.nextElement();
			persistentBusObj =
				new PersistentBusinessObject(myTableName);
			// mapFromVector also retrieves the blob contents
			persistentBusObj.mapFromVector( (CxVector) row );
			persistentObjects.addElement( persistentBusObj );
		}
		// The second pass copies stringifiedBusObj into businessObjectString for every element of
		// the vector, including any the caller had added before.
		PersistentBusinessObject ps = null;
		Enumeration persistentBusObjsEnum = persistentObjects.elements();
		while(  persistentBusObjsEnum.hasMoreElements()  ) {
			ps = (PersistentBusinessObject)
				persistentBusObjsEnum.nextElement();
			ps.businessObjectString = 
				ps.stringifiedBusObj;
		}
	}
	catch (PersistentSessionException e) {
	      CxVector msgArgs = new CxVector( 3 );
	      msgArgs.addElement( "Persistent Business Objects" );
		msgArgs.addElement( e.getMessage() );
		throw(
			new PersistentBusinessObjectException( 
				CxContext.msgs.generateMsg(  2113, CxMsgFormat.XRD_ERROR, msgArgs  )
			)
		); 
	}
	// Catch attempts to pull from vector elements not in the schema
	catch (ArrayIndexOutOfBoundsException e) {
      // Column access past the row's end is reported as message 7005, naming this instance's
      // collaboration and scenario.
      String msg1 = "Collaboration \"" + collaborationName + "\"";
      String msg2 = 
		msg1 + ": Scenario \"" +
		scenarioName + "\": ";
      CxVector msgArgs = new CxVector( 3 );
      msgArgs.addElement( msg2 );
      msgArgs.addElement( "persistent business objects" );
      msgArgs.addElement( e.getMessage() );
		throw(
			new PersistentBusinessObjectException(
				msg.generateMsg(
			    7005,
			    CxMsgFormat.XRD_FATAL,
			    msgArgs)));
	}
}

/**
 * persistent object collection helper,
 *
	*/
private void reconstituteBusinessObjects(
	PersistentSession session,
	CxVector persistentObjects )
	throws PersistentBusinessObjectException {
	// Same steps as the Vector overload; Java chooses this one when the argument's static type is
	// CxVector.
	Vector  row = null;
	PersistentBusinessObject persistentBusObj = null;
	try {
		row = null;
		while ( session.hasMoreElements() ) {
			row = (Vector) session.nextElement();
			persistentBusObj =
				new PersistentBusinessObject(myTableName);
			// mapFromVector also retrieves the blob contents
			persistentBusObj.mapFromVector( (CxVector) row );
			persistentObjects.addElement( persistentBusObj );
		}
		PersistentBusinessObject ps = null;
		Enumeration persistentBusObjsEnum = persistentObjects.elements();
		while(  persistentBusObjsEnum.hasMoreElements()  ) {
			ps = (PersistentBusinessObject)
				persistentBusObjsEnum.nextElement();
			ps.businessObjectString = 
				ps.stringifiedBusObj;
		}
	}
	catch (PersistentSessionException e) {
		CxVector msgArgs = new CxVector( 3 );
		msgArgs.addElement( "Persistent Business Objects" );
		msgArgs.addElement( e.getMessage() );
		throw(
			new PersistentBusinessObjectException( 
				CxContext.msgs.generateMsg(  2113, CxMsgFormat.XRD_ERROR, msgArgs  )
			)
		); 
	}
	// Catch attempts to pull from vector elements not in the schema
	catch (ArrayIndexOutOfBoundsException e) {
		String msg1 = "Collaboration \"" + collaborationName + "\"";
		String msg2 = 
		msg1 + ": Scenario \"" +
		scenarioName + "\": ";
		CxVector msgArgs = new CxVector( 3 );
		msgArgs.addElement( msg2 );
		msgArgs.addElement( "persistent business objects" );
		msgArgs.addElement( e.getMessage() );
		throw(
			new PersistentBusinessObjectException(
				msg.generateMsg(
			    7005,
			    CxMsgFormat.XRD_FATAL,
			    msgArgs)));
	}
}

/**
 * persistent object message context collection helper,
 *
	*/
private CxVector reconstituteMessageContexts(
	PersistentSession session )
	throws PersistentBusinessObjectException {
	Vector  row = null;
	CxVector msgContexts = new CxVector();
	try {
		row = null;
		while ( session.hasMoreElements() ) {
			row = (Vector) session.nextElement();
			// Reads position 8 of each full row and collects the raw bytes without trimming
			// placeholders.
			msgContexts.addElement(
				(byte[])(
			row.elementAt( MESSAGE_CONTENT_INDEX )));
		}
		return msgContexts;
	}
	catch (PersistentSessionException e) {
	      CxVector msgArgs = new CxVector( 3 );
	      msgArgs.addElement( "Persistent Business Objects" );
	      msgArgs.addElement( e.getMessage() );
		throw(
			new PersistentBusinessObjectException( 
				CxContext.msgs.generateMsg(  2113, CxMsgFormat.XRD_ERROR, msgArgs  )
			)
		); 
	}
}

/**
 * persistent object queue indices collection helper,
 *
	*/
private CxVector reconstituteQIdxs(
	PersistentSession session )
	throws PersistentBusinessObjectException {
	Vector  row = null;
	CxVector qIndices = new CxVector();
	try {
		row = null;
		while ( session.hasMoreElements() ) {
			row = (Vector) session.nextElement();
			// Collects the single queueIndex column of each row.
			qIndices.addElement( (Integer)row.elementAt(0) );
		}
		return qIndices;
	}
	catch (PersistentSessionException e) {
		CxVector msgArgs = new CxVector( 3 );
		msgArgs.addElement( "Persistent Business Objects" );
		msgArgs.addElement( e.getMessage() );
		throw(
			new PersistentBusinessObjectException( 
				CxContext.msgs.generateMsg(  2113, CxMsgFormat.XRD_ERROR, msgArgs  )
			)
		); 
	}
}

/**
 * Recovery data collection helper,
 *
	*/
private CxVector reconstituteRecoveryData(
	PersistentSession session )
	throws PersistentBusinessObjectException {
	Vector  vector = null;
	CxVector recoveryData = new CxVector(); 
	int i = 0;
	try {
		while ( session.hasMoreElements() ) {
			vector = (Vector) session.nextElement();
			// Reads queueIndex, msgContext and eventSeqKey in order; i is reset after each row so
			// every row starts at column 0.
			Integer queueIndex = (Integer)vector.elementAt(i++);
			byte[] msgContext = 
				(byte[])( vector.elementAt( i++ ) );
			Integer eventSeqKey =
				(Integer) (vector.elementAt( i++ ));
			recoveryData.addElement(
				new RecoveryData(
					queueIndex,
					eventSeqKey,
					msgContext));
			i = 0;
		}
		return recoveryData;
	}
	catch (PersistentSessionException e) {
		CxVector msgArgs = new CxVector( 3 );
		msgArgs.addElement( "Persistent Business Objects" );
		msgArgs.addElement( e.getMessage() );
		throw(
			new PersistentBusinessObjectException( 
				CxContext.msgs.generateMsg(  2113, CxMsgFormat.XRD_ERROR, msgArgs  )
			)
		); 
	}
}

/**
 * Update this objects state, in a new transaction.
	*/
public void update( BusinessObject bo )
	throws PersistentBusinessObjectException {
	PersistentSession session = null;
	try {
		session = getConnection( sessionPool );
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException( 
				ie.getExceptionObject()
			)
		);
	}
	try {
		// The blob update runs in its own transaction; any failure rolls back and releases before
		// the exception is thrown.
		session.beginWork();
		update(bo, session);
		session.commit();
		session.release();
	}
	catch (InterchangeExceptions e) {
		try {
			CxVector msgArgs = new CxVector( 5 );
			msgArgs.addElement( "persistent business object" );
			msgArgs.addElement(  bo.getName() );
			msgArgs.addElement( "transaction context" );
			msgArgs.addElement( collaborationName );
			msgArgs.addElement( e.getMessage() );
			session.rollback();
			session.release();
			throw(
				new PersistentBusinessObjectException(
					CxContext.msgs.generateMsg(
						2119,
						CxMsgFormat.XRD_ERROR,
						msgArgs
					)));
		}
		catch (PersistentSessionException pse) {
			// When the rollback itself fails, the session is released and the original failure is
			// reported as fatal message 2003.
			session.release();
			throw(
				new PersistentBusinessObjectException(
			msg.generateMsg(
					2003,
					CxMsgFormat.XRD_FATAL,
					e.getMessage())));
		}
	}
}

/**
 * Update this objects state, as part of existing transaction.
	*/
public void update( BusinessObject bo, PersistentSession session )
   throws PersistentBusinessObjectException {
	try {
      // Rewrites the existing blob by blobID, so blobID must come from an earlier write or read;
      // the row itself is unchanged.
      PersistentBlob blob = new PersistentBlob(blobTableName);
		String tmp = bo.toStringMessage().toString();
      blob.updateBLOB(session, blobID, tmp);
      // The in-memory text changes only after the blob update has succeeded.
      businessObjectString = tmp;
	}
   catch (PersistentBlobException e) {
	   CxVector msgArgs = new CxVector( 5 );
		msgArgs.addElement( "persistent business object" );
		msgArgs.addElement(  bo.getName() );
		msgArgs.addElement( collaborationName );
		msgArgs.addElement( e.getMessage() );
		throw(
         new PersistentBusinessObjectException(
				CxContext.msgs.generateMsg(
					2119,
					CxMsgFormat.XRD_ERROR,
               msgArgs ), e.getPersistentSessionExceptionObject() ));
	}
	catch (InterchangeExceptions e) {
		CxVector msgArgs = new CxVector( 5 );
		msgArgs.addElement( "persistent business object" );
		msgArgs.addElement(  bo.getName() );
		msgArgs.addElement( collaborationName );
		msgArgs.addElement( e.getMessage() );
		throw(
			new PersistentBusinessObjectException(
				CxContext.msgs.generateMsg(
					2119,
					CxMsgFormat.XRD_ERROR,
					msgArgs
				)));
	}
}

/**
 * Update this objects name and verb, assumes existing transaction.
 * @param session
 * @param name
 * @param verb
 * @throws PersistentBusinessObjectException
 */
public void updateFailedEvent(
	PersistentSession session,
	String name,
	String verb)
	throws PersistentBusinessObjectException {
	// The keys come from this instance's connectorName and queueIndex, so it must be keyed by
	// setKey or a read first.
	CxVector params = new CxVector();
	params.addElement( name );
	params.addElement( verb );
	params.addElement( connectorName );
	params.addElement( Integer.valueOf( queueIndex ) );
	try {
		session.doService( UPDATE_FAILED_EVENT, params );
	}
	catch (PersistentSessionException e) {
		throw(
			new PersistentBusinessObjectException(
				e.getExceptionObject(), e ));
	}
	catch ( InterchangeExceptions ie ) {
		CxVector msgArgs = new CxVector( 5 );
		msgArgs.addElement( "persistent business object" );
		msgArgs.addElement( "BusObjName : " + name );
		msgArgs.addElement( "BusObjVerb : " + verb );
		msgArgs.addElement( "ConnectorName : " + connectorName );
		msgArgs.addElement( "wipIndex : " + Integer.toString( queueIndex ) );
		throw( new PersistentBusinessObjectException(
				CxContext.msgs.generateMsg(
					2119,
					CxMsgFormat.XRD_ERROR,
					msgArgs
				)));
	}
}

/**
 * Write this persistent object, as of creation, in a new transaction.
	*/
public void write() throws PersistentBusinessObjectException {
	PersistentSession session = null;
	try {
		session = getConnection( sessionPool );
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException( 
				ie.getExceptionObject()
			)
		);
	}
	try {
		// Always writes businessObjectString through the blob path, even when messageContext is
		// set, unlike write(session).
		session.beginWork();
		doTheWrite(
			businessObjectString,
			session );
		session.commit();
		session.release();
	}
	catch (InterchangeExceptions e) {
		try {
			// The rollback precedes the release, so the partial blob and row writes are not
			// committed.
			session.rollback();
			session.release();
			throw(
				new PersistentBusinessObjectException(
            e.getExceptionObject()));
		}
		catch (PersistentSessionException pse) {
			throw(
				new PersistentBusinessObjectException(
			msg.generateMsg(
					2003,
					CxMsgFormat.XRD_FATAL,
					pse.getMessage())));
		}
	}

}

/**
 * Write this persistent object, as of creation, as part of existing transaction.
	*/
public void write( PersistentSession session )
	throws PersistentBusinessObjectException {
	// A message context takes precedence: it is stored inline in the row with no blob. Otherwise
	// the serialized object goes to a blob.
	if( null != messageContext ) {
		doTheWrite(
			messageContext,
			session );
	}
	else {
		doTheWrite(
			businessObjectString,
			session );
	}
}

/**
 * Write this persistent object, as of creation, as part of existing transaction.
	*/
private void doTheWrite(
	String persistentString,
	PersistentSession session )
	throws PersistentBusinessObjectException {
	PersistentBlob blob;
	CxVector createParams;
	// A null string, such as from an instance never given content, is rejected with message 7032
	// before any database work.
	if( null == persistentString )
		throw(
			new PersistentBusinessObjectException(
				CxContext.msgs.generateMsg(
					7032,
					CxMsgFormat.XRD_ERROR
		)	)	);
	try {
		blob = new PersistentBlob( blobTableName );
		// The blob is created before the row so the row can carry its id; both run in the caller's
		// session.
		blobID = blob.createBLOB( session, persistentString );
		createParams = mapToVector();
		// The WIP table's extra column needs the eleven-parameter WRITE_WIPOBJECTS insert.
		if( ! myTableName.equals(WIPS_DB_PERSISTENT_BUSOBJS_TABLE) )
			session.doService( WRITE, createParams);
		else
			session.doService( WRITE_WIPOBJECTS, createParams);
	}
	catch (PersistentSessionException e) {
		throw(
			new PersistentBusinessObjectException(
				e.getExceptionObject(), e ));
	}
	catch (PersistentBlobException e) {
		throw(
			new PersistentBusinessObjectException(
				e.getExceptionObject(), e.getPersistentSessionExceptionObject() ));
	}
	catch (InterchangeExceptions e) {
		// The object name for the error message is taken from the third token of the serialized
		// string. If that parsing fails, the original failure is thrown without the name.
		StringMessage sm =
			new StringMessage( businessObjectString, true );
		try {
			sm.nextToken(); // doctypeString
			sm.nextToken(); // verb Id
			String busObjName = sm.nextToken(); // objId
			CxVector msgArgs = new CxVector( 5 );
			msgArgs.addElement( "persistent business object" );
			msgArgs.addElement(  busObjName );
			msgArgs.addElement( "transaction context" );
			msgArgs.addElement( collaborationName );
			msgArgs.addElement( e.getMessage() );
		throw(
			new PersistentBusinessObjectException(
				CxContext.msgs.generateMsg(
					2121,
					CxMsgFormat.XRD_ERROR, 
					msgArgs
			)	)	);
		}

		catch (SerializationVersionFormatException e1) {
			throw(
				new PersistentBusinessObjectException(
					e.getExceptionObject() ));
		}
	}
}

/**
 * Write this WIP persistent object, as of creation, as part of existing transaction.
	*/
private void doTheWrite(
	byte[] persistentByteArray,
	PersistentSession session )
	throws PersistentBusinessObjectException {
	CxVector createParams;
	if( null == persistentByteArray )
		throw(
			new PersistentBusinessObjectException(
				CxContext.msgs.generateMsg(
					7032,
					CxMsgFormat.XRD_ERROR
		)	)	);
	// The parameters are built before the try, so mapping needs no session and cannot fail there.
	createParams = mapToVector(persistentByteArray);
	try {
		if( ! myTableName.equals(WIPS_DB_PERSISTENT_BUSOBJS_TABLE) )
			session.doService( WRITE, createParams);
		else
			session.doService( WRITE_WIPOBJECTS, createParams);
	}
	catch (InterchangeExceptions e) {
		// Failures are reported with the connector name and queue index of the row that could not
		// be written.
		CxVector msgArgs = new CxVector( 2 );
		msgArgs.addElement(  connectorName );
		msgArgs.addElement( Integer.valueOf( queueIndex ).toString() );
		throw(
			new PersistentBusinessObjectException(
				CxContext.msgs.generateMsg(
					2157,
					CxMsgFormat.XRD_ERROR, msgArgs,
					e.getMessage()
		)	)	);
	}
}

/**
 * Delete this persistent object, and its blob if it has no message context,
 * as part of existing transaction.
 *
	*/
public void delete(PersistentSession session)
	throws PersistentBusinessObjectException {

	initSubQueryStrings();
	try {
		CxVector params;
		params = new CxVector();
		params.addElement( busObjName );
		params.addElement( connectorName );
		params.addElement( scenarioName );

		// Rows with a message context have no blob. Only blob-backed rows delete their blob first,
		// while the row still exists for the sub-query.
		if( null == messageContext ) {
			PersistentBlob pb =
				new PersistentBlob(
					blobTableName); 
			pb.deleteBLOB(session,
				session.replaceParms(
					SQUERY_BUSOBJS_FOR_CONNECTOR_AND_SCENARIO,
					params
		)	);
		}
		// DELETE removes every row with this name, connector and scenario.
		session.doService( DELETE, params );
	}
	catch (PersistentSessionException e) { 
		// The error message takes the object name from the third token of businessObjectString. If
		// that parse fails, the underlying exception object is rethrown instead.
		StringMessage sm = new StringMessage( businessObjectString, true );
		try {
			sm.nextToken(); // doctypeString
			sm.nextToken(); // verb Id
			String busObjName = sm.nextToken(); // objId
			CxVector msgArgs = new CxVector( 5 );
			msgArgs.addElement( "persistent business object" );
			msgArgs.addElement(  busObjName );
			msgArgs.addElement( "transaction context" );
			msgArgs.addElement( collaborationName ); 
			CxExceptionObject exceptionObject = 
				  CxContext.msgs.generateMsg(
                   2120, CxMsgFormat.XRD_ERROR, msgArgs );
			throw( new
				PersistentBusinessObjectException(
					exceptionObject, e ));
		}
		catch (SerializationVersionFormatException e1) {
			throw(
				new PersistentBusinessObjectException(
					e.getExceptionObject(), e ));
		}
	}
	catch (PersistentBlobException e) {
		StringMessage sm = new StringMessage( businessObjectString, true );
		try {
			sm.nextToken(); // doctypeString
			sm.nextToken(); // verb Id
			String busObjName = sm.nextToken(); // objId
			CxVector msgArgs = new CxVector( 5 );
			msgArgs.addElement( "persistent business object" );
			msgArgs.addElement(  busObjName );
			msgArgs.addElement( "transaction context" );
			msgArgs.addElement( collaborationName ); 
			CxExceptionObject exceptionObject =  
				CxContext.msgs.generateMsg(
                  2120, CxMsgFormat.XRD_ERROR, msgArgs );
			throw( new
				PersistentBusinessObjectException(
					exceptionObject,
					e.getPersistentSessionExceptionObject() ));
		}
		catch (SerializationVersionFormatException e1) {
			throw(
				new PersistentBusinessObjectException(
					e.getExceptionObject(), e.getPersistentSessionExceptionObject() ));
		}
	}
	catch (InterchangeExceptions e) {
		StringMessage sm =
			new StringMessage( businessObjectString, true );
		try {
			sm.nextToken(); // doctypeString
			sm.nextToken(); // verb Id
			String busObjName = sm.nextToken(); // objId
			CxVector msgArgs = new CxVector( 5 );
			msgArgs.addElement( "persistent business object" );
			msgArgs.addElement(  busObjName );
			msgArgs.addElement( "transaction context" );
			msgArgs.addElement( collaborationName );
			throw(
				new PersistentBusinessObjectException(
					CxContext.msgs.generateMsg(
						2120,
						CxMsgFormat.XRD_ERROR,
						msgArgs
			)	));
		}
		catch (SerializationVersionFormatException e1) {
			throw(
				new PersistentBusinessObjectException(
					e.getExceptionObject() ));
		}
	}
}

/**
 * Return the highest queue index persisted for the given connector.
	*/
public int getHighestQueueIndex(String connName)
	throws PersistentBusinessObjectException {

	PersistentSession session = null;
	try {
		session = getConnection( sessionPool );
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException( 
				ie.getExceptionObject()
			)
		);
	}
	try {
		CxVector params = new CxVector(1);
		params.addElement( connName );
		// max over no rows yields one row holding null, which maps to 0. So an empty table and a
		// highest index of 0 both give 0.
		session.doService( HIGHEST_QUEUE_INDEX_FOR_CONNECTOR, params );

		if ( session.hasMoreElements() ) {
			Integer queueIndex =
				(Integer) ( (CxVector) session.nextElement() ).firstElement();
			session.flush();
			session.release();
			// note that null is returned when there is nothing in the db
			if(  queueIndex == null  ) return 0;
			return queueIndex;
		}
		else {
			session.release();
			return 0;
		}
	}
	catch (PersistentSessionException e) {
		session.release();
		// rethrow
		throw(
			new PersistentBusinessObjectException( 
				e.getExceptionObject()
		)	);
	}
}

/**
 * Return the highest queue index below qIdx persisted for the given connector.
	*/
public int getHighestQueueIndex(String connName, int qIdx)
	throws PersistentBusinessObjectException {

	PersistentSession session = null;
	try {
		session = getConnection( sessionPool );
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException( 
				ie.getExceptionObject()
			)
		);
	}
	try {
		CxVector params = new CxVector(2);
		params.addElement( connName );
		params.addElement(  Integer.valueOf( qIdx )  );
		// For example, with stored indices 3, 5 and 9, qIdx 9 gives 5 and qIdx 3 gives 0.
		session.doService( HIGHEST_QUALIFIED_QUEUE_INDEX_FOR_CONNECTOR, params );

		if ( session.hasMoreElements() ) {
			Integer queueIndex =
				(Integer) ( (CxVector) session.nextElement() ).firstElement();
			session.flush();
			session.release();
			// note that null is returned when there is nothing in the db
			if(  queueIndex == null  ) return 0;
			return queueIndex;
		}
		else {
			session.release();
			return 0;
		}
	}
	catch (PersistentSessionException e) {
		session.release();
		// rethrow
		throw(
			new PersistentBusinessObjectException( 
				e.getExceptionObject() 
		)	);
	}
}
	
/**
 * Return the highest queue index persisted for the given collaboration and scenario.
	*/
public int getHighestQueueIndex(
	String collaborationName_param, String scenarioName_param)
	throws PersistentBusinessObjectException {

	PersistentSession session = null;
	try {
		session = getConnection( sessionPool );
	}
	catch( InterchangeExceptions ie ) {
		throw(
			new PersistentBusinessObjectException( 
				ie.getExceptionObject()
			)
		);
	}
	try {
		CxVector params = new CxVector(2);
		params.addElement( collaborationName_param );
		params.addElement( scenarioName_param );
		// Keys bind collaboration then scenario, matching the accessor's placeholders; an empty
		// result maps to 0 as above.
		session.doService( HIGHEST_QUEUE_INDEX_FOR_COLLAB, params );
		if ( session.hasMoreElements() ) { 
			Integer queueIndex =
				(Integer) ( (CxVector) session.nextElement() ).firstElement();
			session.release();
			// note that null is returned when there is nothing in the db
			if( queueIndex == null ) return 0;
			return queueIndex;
		}
		else {
			session.release();
			return 0;
		}
	}
	catch (PersistentSessionException e) {
		// rethrow
		throw(
			new PersistentBusinessObjectException( 
				e.getExceptionObject()
		)	);
	}
}

/**
 * Delete all persisted business objects that are in a given collaboration.
	*/
public void deleteAllCollabsBusObjs(
	PersistentSession session,
	String collaborationName)
	throws PersistentBusinessObjectException {
	initSubQueryStrings();
	try {
		// Holds only the collaboration, the single parameter both statements take.
		CxVector params = new CxVector(2);
		params.addElement( collaborationName );
		PersistentBlob pb =
			new PersistentBlob( blobTableName );
		// Blobs are deleted first, while the rows still exist for the sub-query.
		pb.deleteBLOB(
			session,
			session.replaceParms(
			SQUERY_ALL_BUSOBJS_FOR_COLLAB,
			params
		)	);
		session.doService( DEL_ALL_BUSOBJS_FOR_COLLAB, params );
	}
	catch (InterchangeExceptions e) {
		throw(
			new PersistentBusinessObjectException(
				CxContext.msgs.generateMsg(
					7030,
					CxMsgFormat.XRD_ERROR,
					e.getMessage()
		)	));
	}
}

/**
 * Delete all persisted business objects that are in a given collaboration and scenario
	*/
public void deleteAllCollabsBusObjs(PersistentSession session,
	String collaborationName, String scenarioName)
	throws PersistentBusinessObjectException {
	initSubQueryStrings();
	try {
		CxVector params = new CxVector(2);
		params.addElement( collaborationName );
		params.addElement( scenarioName );
		PersistentBlob pb = new PersistentBlob(
			blobTableName
		);
		pb.deleteBLOB(
			session,
			session.replaceParms(
			SQUERY_ALL_BUSOBJS_FOR_SCENARIO,
			params
		)	);
		session.doService( DEL_ALL_BUSOBJS_FOR_SCENARIO, params );
	}
	catch (InterchangeExceptions e) {
		throw(
			new PersistentBusinessObjectException(
				CxContext.msgs.generateMsg(
					7030,
					CxMsgFormat.XRD_ERROR,
					e.getMessage()
		)	));
	}
}

/**
 * Update the memory state of this business obj.
	*/
public void updateMemoryState(BusinessObject bo)
	throws PersistentBusinessObjectException {
	// Changes only memory; the stored blob keeps the old text until update or a new write.
	businessObjectString = bo.toStringMessage().toString();
}

/**
 * Load the map from persistent storage.
 *
	*/
private void mapFromVector( Vector row )
	throws PersistentBusinessObjectException {
	// Reads a full row in table column order, so positions must match the create table statements.
	int i = 0;
	try {
		busObjName =
			(String) ( row.elementAt(i++) );
		busObjType = ((Integer)row.elementAt(i++)).intValue();
		connectorName =
			(String) ( row.elementAt(i++) );
		collaborationName =
			(String) ( row.elementAt(i++) );
			scenarioName =
			(String) ( row.elementAt(i++) );
		queueIndex = (
			(Integer) row.elementAt(i++) ).intValue();
		// skip chunkIndex; chunkContent holds the blob id
		i++;
		// chunkContent must parse as a long. Rows written here hold the blob id, and WIP context
		// rows and converted empty rows hold "0".
		blobID = Long.parseLong(
			(String) row.elementAt( i++ )
		);
		
		// A blob id of 0 means no blob. Otherwise a separate pooled session reads the text, and a
		// null result leaves stringifiedBusObj as it was.
		if( 0L != blobID ) {
			PersistentSession session = null;
			try {
				session = getConnection( sessionPool );
			}
			catch( InterchangeExceptions ie ) {
				throw(
					new PersistentBusinessObjectException( ie.getExceptionObject() )
				);
			}
			String contentString =
				new PersistentBlob(
					blobTableName
				).retrieveBLOB( session, blobID );
			session.release();
			if ( null != contentString )
				stringifiedBusObj =
					contentString;
		}
		
		messageContext = (byte[])row.elementAt(i++);
		// An empty or one-byte context is the placeholder written with blob rows, so it maps to
		// null; getThisMsgContext then returns null.
		if( messageContext.length <= 1 ) messageContext = null;
	}
	catch (InterchangeExceptions e) {
		throw(
			new PersistentBusinessObjectException(
				CxContext.msgs.generateMsg(
					7005,
			    CxMsgFormat.XRD_FATAL,
					"persistent business object",
					(busObjName == null ? " " : busObjName ),
					e.toString()
		)	)	);
	}
	busobjVerb =
		(String) ( row.elementAt(i++) );
	// The WIP table carries an eleventh column, EventSeqKey.
	if( myTableName.equals( WIPS_DB_PERSISTENT_BUSOBJS_TABLE ) )
		eventSeqKey = (Integer) row.elementAt( i++ );
}

/**
 * Load the map from persistent storage.
 *
	*/
private void mapFromVector( CxVector row )
	throws PersistentBusinessObjectException {
	// Same mapping as the Vector overload; the reconstitute helpers' CxVector casts select this
	// one.
	int i = 0;
	try {
		busObjName =
			(String) ( row.elementAt(i++) );
		busObjType =
			( (Integer) row.elementAt(i++) ).intValue();
		connectorName =
			(String) ( row.elementAt(i++) );
		collaborationName =
			(String) ( row.elementAt(i++) );
		scenarioName =
			(String) ( row.elementAt(i++) );
		queueIndex =
			( (Integer) row.elementAt(i++) ).intValue();
		// skip chunkIndex; chunkContent holds the blob id
		i++;
		blobID = Long.parseLong(
			(String) ( row.elementAt( i++ ) )
		);
		
		if( 0L != blobID ) {
			PersistentSession session = null;
			try {
				session = getConnection( sessionPool );
			}
			catch( InterchangeExceptions ie ) {
				throw(
					new PersistentBusinessObjectException( ie.getExceptionObject() )
				);
			}
			String contentString =
				new PersistentBlob(
					blobTableName
				).retrieveBLOB( session, blobID );
			session.release();
			if ( null != contentString )
				stringifiedBusObj =
					contentString;
		}
		
		messageContext = (byte[]) row.elementAt(i++);
		if( messageContext.length <= 1 ) messageContext = null;
	}
	catch (InterchangeExceptions e) {
		throw(
			new PersistentBusinessObjectException(
				CxContext.msgs.generateMsg(
					7005,
			    CxMsgFormat.XRD_FATAL,
					"persistent business object",
					(busObjName == null ? " " : busObjName ),
					e.toString()
		)	)	);
	}
	busobjVerb =
		(String) row.elementAt( i++ );
	if( myTableName.equals( WIPS_DB_PERSISTENT_BUSOBJS_TABLE ) )
		eventSeqKey =
			(Integer) row.elementAt( i++ );
}

/**
 * Build the row parameters for writing this object with its blob id.
 *
	*/
private CxVector mapToVector()
	throws PersistentBusinessObjectException {
	// Placeholder context for blob rows, one byte long, so the row mappers read it back as null.
	byte[] msgContext = { (byte)0 };
	CxVector params = new CxVector();
	
	// The third token of the serialized text becomes the busObjName column, whatever busObjName
	// holds. For WIP rows the sixth token also becomes the verb.
	if( businessObjectString != null ) {
		try {
			StringMessage sm =
				new StringMessage(businessObjectString, true);
			sm.nextToken();
			sm.nextToken();
			params.addElement( sm.nextToken() );
			if( myTableName.equals( WIPS_DB_PERSISTENT_BUSOBJS_TABLE ) )
			{
				sm.nextToken();
				sm.nextToken();
				busobjVerb = sm.nextToken();
			}
		}
		catch (SerializationVersionFormatException e) {
			throw(
				new PersistentBusinessObjectException(
					e.getExceptionObject() ));
		}
	}
	else {
		// Without serialized text, the row is named and verbed as a WIP message context.
		params.addElement( WIP_MSG_CONTEXT_NAME );
		busobjVerb = WIP_MSG_CONTEXT_NAME;
	}
	params.addElement( Integer.valueOf( busObjType ) );
	params.addElement( connectorName );
	params.addElement( collaborationName );
	params.addElement( scenarioName );
	params.addElement(  Integer.valueOf( queueIndex )  );
	// chunk index = 0
	params.addElement( Integer.valueOf( 0 ) );
	// blob id
	params.addElement(  Long.toString( blobID )  );
	// msgContext is empty
	params.addElement( msgContext );
	if( busobjVerb != null )
		params.addElement( busobjVerb );
	else
		params.addElement( WIP_MSG_CONTEXT_NAME );
	// Ten parameters for transaction tables, eleven with EventSeqKey for the WIP table.
	if( myTableName.equals( WIPS_DB_PERSISTENT_BUSOBJS_TABLE ) )
		params.addElement(  Integer.valueOf( eventSeqKey )  );
	return params;
}

/**
 * Build the row parameters for writing this WIP object with its message context.
 *
	*/
private CxVector mapToVector( byte[] persistentWipObject )
	throws PersistentBusinessObjectException {
	// 9 is only the initial capacity; ten or eleven elements are added.
	CxVector params = new CxVector( 9 );

	if( busObjName != null )
		params.addElement( busObjName );
	else
		params.addElement( WIP_MSG_CONTEXT_NAME );
	// The type is always BUSOBJ_TYPE_WIP_OBJECT here, whatever busObjType holds.
	params.addElement(  Integer.valueOf( BUSOBJ_TYPE_WIP_OBJECT )  );
	params.addElement( connectorName );
	params.addElement( collaborationName );
	params.addElement( scenarioName );
	params.addElement(  Integer.valueOf( queueIndex )  );
	// chunk index = 0
	params.addElement(  Integer.valueOf( 0 )  );
	// no blob
	params.addElement( "0" );
	// The column receives this.messageContext rather than the parameter; write(session) passes
	// that same field.
	params.addElement( messageContext );
	if( busobjVerb != null )
		params.addElement( busobjVerb );
	else
		params.addElement( WIP_MSG_CONTEXT_NAME );
	if( myTableName.equals( WIPS_DB_PERSISTENT_BUSOBJS_TABLE ) )
		params.addElement(  Integer.valueOf( eventSeqKey )  );
	return params;
}

/**
 * Accessors and Mutators
	*/
public void setKey( String connectorName, int queueIndex ) {
	// Keys the instance for connector-scoped operations such as updateFailedEvent. Collaboration
	// and scenario become single-space fillers rather than empty strings.
	this.connectorName = connectorName;
	this.queueIndex    = queueIndex;
	collaborationName  = NULL_COLLAB_NAME;
	scenarioName       = NULL_SCENARIO_NAME;
}

public String getMyTableName() {
	return myTableName;	
}

public int getEventSeqKey() {
	return eventSeqKey;
}

public void setEventSeqKey(int eventSeqKey) {
	this.eventSeqKey = eventSeqKey;
}

public BusinessObject getBusinessObject() {
	// Parsing tries StringMessage first and, on a version format failure, retries with
	// DelimBasedStringMessage. An unknown spec name or invalid attribute gives null instead of an
	// exception.
	try {
		return new BusinessObject(
			new StringMessage(businessObjectString, true));
	}
	catch (SerializationVersionFormatException e) {
		try {
			return new BusinessObject(
				new DelimBasedStringMessage(
					businessObjectString, true));
		}
		catch (BusObjSpecNameNotFoundException ex) {
			return null;
		}
		catch (CxObjectInvalidAttrException ex) {
			return null;
		}
	}
	catch (BusObjSpecNameNotFoundException e) {
		return null;
	}
	catch (CxObjectInvalidAttrException e) {
		return null;
	}
}

/**
 * Converts the stored business object string into a BusObjMsgObject.
	*/
public BusObjMsgObject getBusObjMsgObject() {
	// Converts businessObjectString directly; getThisBusObj falls back to getBusinessObject if
	// this throws.
	return BusObjMsgObject.convertStringToBO(businessObjectString);
}

public void setContent(BusinessObject aBusObj) {
	businessObjectString = aBusObj.toStringMessage().toString();
}

public void setContent(String aBusObject)
	throws PersistentBusinessObjectException {
	businessObjectString = aBusObject;
}

public void setContent(Object messageContext) {
	// Dispatches on runtime type. String and BusinessObject set the serialized text; MsgContext
	// sets the raw context, which makes write(session) use the inline path. Any other type, or
	// null, changes nothing.
	if( messageContext instanceof String )
		businessObjectString = (String)messageContext;
	else
		if( messageContext instanceof MsgContext )
			this.messageContext = ((MsgContext)messageContext).getMsgContext();
		else
			if( messageContext instanceof BusinessObject )
				businessObjectString = ((BusinessObject)messageContext).
					toStringMessage().toString();
}

public void setContent( byte[] messageContext )
	throws PersistentBusinessObjectException {
	// A non-null context switches write(session) to the inline path and makes delete skip the
	// blob.
	this.messageContext = messageContext;
}

public String getConnectorName() {
	return connectorName;
}

public void setBusObjType( int type ) {
	busObjType = type;
}

public int getBusObjType() {
	return busObjType;
}

public int getQueueIndex() {
	return queueIndex;
}

	public static void testUpgradeTo_3_1_2( Iconnection conn )
		throws ISQLException {
		// The value is three copies of a 54-character sentence, 162 characters in all, so the
		// inserts succeed only if scenarioName has been widened beyond 80.
		String attr = "Testing inserting attribute name of more than 80 chars" +
			"Testing inserting attribute name of more than 80 chars" +
			"Testing inserting attribute name of more than 80 chars";
		try {
		((IconnectionOperations)conn).IexecuteSQL(
			"insert into " + PersistentBusinessObject.TRAN_DB_PERSISTENT_COMP_BUSOBJS_TABLE + 
			" (scenarioName)" + " values ('" + attr + "')"
			);
		((IconnectionOperations)conn).IexecuteSQL(
			"delete from " + PersistentBusinessObject.TRAN_DB_PERSISTENT_COMP_BUSOBJS_TABLE + 
			" where scenarioName = ('" + attr + "')"
			);
		((IconnectionOperations)conn).IexecuteSQL(
			"insert into " + PersistentBusinessObject.TRAN_DB_PERSISTENT_ACT_STATE_BUSOBJS_TABLE + 
			" (scenarioName)" + " values ('" + attr + "')"
			);
		((IconnectionOperations)conn).IexecuteSQL(
			"delete from " + PersistentBusinessObject.TRAN_DB_PERSISTENT_ACT_STATE_BUSOBJS_TABLE + 
			" where scenarioName = ('" + attr + "')"
			);
		((IconnectionOperations)conn).IexecuteSQL(
			"insert into " + PersistentBusinessObject.TRAN_DB_PERSISTENT_COMP_STATE_BUSOBJS_TABLE + 
			" (scenarioName)" + " values ('" + attr + "')"
			);
		((IconnectionOperations)conn).IexecuteSQL(
			"delete from " + PersistentBusinessObject.TRAN_DB_PERSISTENT_COMP_STATE_BUSOBJS_TABLE + 
			" where scenarioName = ('" + attr + "')"
			);
		((IconnectionOperations)conn).Irelease();
		}
		catch ( Exception e ) {
			((IconnectionOperations)conn).Irelease();
			// After the connection is released, the failure is printed and rethrown as
			// ISQLException, carrying the InterchangeExceptions message when there is one.
			System.out.println( e.toString() );
			if( e instanceof InterchangeExceptions )
				throw
					new ISQLException(
		  			((InterchangeExceptions)e).getMessage() );
			else
				throw( new ISQLException( e.toString() ) );
		}
	}

/**
 * For blob rows, mapToVector() takes the name from the serialized text instead of this field.
 */
public void setBusObjName(String busObjName){
	this.busObjName = busObjName;
}
/**
 * For WIP blob rows, mapToVector() overwrites this from the serialized text.
 */
public void setBusObjVerb(String busobjVerb){
	this.busobjVerb = busobjVerb;
} 
}
