package PrineVel.PersistentServices;

import PrineVel.CxContext;
import PrineVel.CxExceptionObject;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.Exceptions.DuplicateAccessorException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentBlobException;
import PrineVel.Exceptions.PersistentBusObjStateException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.TempPersistentEntityException;
import PrineVel.CxMsgFormat;

import Server.RepositoryServices.RepositoryEntity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class PersistentBusObjState extends TemporaryPersistentEntity{

	// instance fields
	private String stateOwnerName;
	private String connectorName;
	private int queueIndex;
	private int stateStatus;
	private String stateMessage;
	private String failureDateTime;
	private String expirationDateTime;
	private String scenarioName;
	private int scenarioState;
	private String uuid;
	private String callingCollabName;
	private long blobID;
	private int eventSeqKey;
	private String busObjName;
	private String busObjVerb;

	private boolean subQueriesInitialized;

	// accessor names
	private String COUNTSTATES, COUNTSTATES_ACCESSOR;
	private String COUNT_PRED_STATES, COUNT_PRED_STATES_ACCESSOR;
	private String RETRIEVE_STATES_FOR_CONNECTOR,RETRIEVE_STATES_FOR_CONNECTOR_ACCESSOR;
	private String RETRIEVE_STATES, RETRIEVE_STATES_ACCESSOR;
	private String DELETE_STATE_MESSAGE, DELETE_STATE_MESSAGE_ACCESSOR;
	private String INSERT_STATE_MESSAGE, INSERT_STATE_MESSAGE_ACCESSOR;
	private String GET_STATE_MESSAGE, GET_STATE_MESSAGE_ACCESSOR;
	private String UPDATE_RESUBMISSION_STATES_FOR_STATE_OWNER, UPDATE_RESUBMISSION_STATES_FOR_STATE_OWNER_ACCESSOR;
	private String UPDATE_RESUBMISSION_STATES_FOR_CONNECTOR,UPDATE_RESUBMISSION_STATES_FOR_CONNECTOR_ACCESSOR;
	private String SET_WORKFLOW_EXPIRATION_DATETIME, SET_WORKFLOW_EXPIRATION_DATETIME_ACCESSOR;
	private String SET_WAITING_WORKFLOW_EVENT_STATUS, SET_WAITING_WORKFLOW_EVENT_STATUS_ACCESSOR;
	private String SET_INBOUND_WORKFLOW_EVENT_STATUS, SET_INBOUND_WORKFLOW_EVENT_STATUS_ACCESSOR;
	private String RETRIEVE_EXPIRED_WORKFLOW_EVENTS, RETRIEVE_EXPIRED_WORKFLOW_EVENTS_ACCESSOR;
	private String RESET_WORKFLOW_EXPIRATION_DATETIME, RESET_WORKFLOW_EXPIRATION_DATETIME_ACCESSOR;
	private String RETRIEVE_WORKFLOW_RESPONSE, RETRIEVE_WORKFLOW_RESPONSE_ACCESSOR;
	private String RETRIEVE_WAITING_WORKFLOW_UUID, RETRIEVE_WAITING_WORKFLOW_UUID_ACCESSOR;
	private String RETRIEVE_WIP_REF_COUNT, RETRIEVE_WIP_REF_COUNT_ACCESSOR;
	private String JOIN_LOAD_FAILED_STATES_WITH_MESSAGE, JOIN_LOAD_FAILED_STATES_WITH_MESSAGE_ACCESSOR;
	private String UPGRADE_TIME_OF_FAILED_STATES, UPGRADE_TIME_OF_FAILED_STATES_ACCESSOR;
	private String GET_LAST_QUEUE_INDEX_FOR_CONNECTOR, GET_LAST_QUEUE_INDEX_FOR_CONNECTOR_ACCESSOR;
	private String GET_STATE_FOR_CONNECTOR_AND_QUEUE_INDEX, GET_STATE_FOR_CONNECTOR_AND_QUEUE_INDEX_ACCESSOR;
	private String ALL_DISTINCT_STATE_OWNER_NAMES, ALL_DISTINCT_STATE_OWNER_NAMES_ACCESSOR;
	private String ALL_DISTINCT_CALLING_COLLAB_NAMES, ALL_DISTINCT_CALLING_COLLAB_NAMES_ACCESSOR;

	private static String MESSAGE_CHUNK_TO_BLOBID_STR;
	private static String SQUERY_STATE_MESSAGE_FOR_OWNER_AND_CONNECTOR;


	private String UNRESOLVED_EVENTS_FOR_CONNECTOR_AND_QUEUE_INDEX, UNRESOLVED_EVENTS_FOR_CONNECTOR_AND_QUEUE_INDEX_ACCESSOR;
	private String INTRANSIT_RUNTIME_EVENTS_FOR_CONNECTOR_AND_QUEUE_INDEX,
		INTRANSIT_RUNTIME_EVENTS_FOR_CONNECTOR_AND_QUEUE_INDEX_ACCESSOR;

	private String COUNT_EVENTS_BY_OWNER, COUNT_EVENTS_BY_OWNER_ACCESSOR;
	private String COUNT_EVENTS_BY_OWNERSTATE, COUNT_EVENTS_BY_OWNERSTATE_ACCESSOR;
	private String RETRIEVE_BY_OWNER, RETRIEVE_BY_OWNER_ACCESSOR;
	private String UPDATE_STATUS_BY_KEYS, UPDATE_STATUS_BY_KEYS_ACCESSOR;

	public static final String JOIN_LOAD_FAILED_STATES_RESULT_SET = 
		" s.stateOwnerName, s.connectorName, s.queueIndex, s.objectStatus, m.messageChunk, o.busObjName, "+
		"o.busObjVerb, s.failureDateTime, s.expirationDateTime, s.scenarioName, s.scenarioState, s.UUID, "+
		" s.callingCollabName";
		
		public static final String JOIN_LOAD_FAILED_STATES_WITH_CLAUSE = 
			" order by s.connectorName, s.stateOwnerName, s.queueIndex ";


	public static final String STATE_TABLE_NAME = "CxPBusObjState";
	public static final CxVersion STATE_TABLE_VERSION_NUMBER = new CxVersion(4,2,0);
	public static final String MESSAGE_TABLE_NAME = "CxPBusObjMessage";
	public static final CxVersion MESSAGE_TABLE_VERSION_NUMBER = new CxVersion(4,2,0);
	public static final String SUBSYSTEM_DBMS = "WIP_DBMS";
	public static final String SUBSYSTEM_NAME = "WIP_SERVICE";
	public static final int MESSAGE_CHUNK_LENGTH = 254;
	
	//these constants are used in the method updateWIPState
	public static final short BY_CONNECTOR =1;
	public static final short BY_OWNER= 2;

	// delimiter for messageChunks
	private static final String DELIM = "\u0005";


	/**
	 * Default constructor
	 */
	public PersistentBusObjState(){
		super();
		initAccessors(true);
		initSpecialAccessors(false);
		initSubQueryStrings();
	}

	/**
	 *
	 * Load an existing object into memory from CxVector
	 * @param userParms [] cxvector containing user provided parameters
	 */
	private PersistentBusObjState(CxVector userParms) throws PersistentBusObjStateException {
		super();
		initAccessors(true);
		initSpecialAccessors(true);
		initSubQueryStrings();
		mapFromVector(userParms);
	}
	
	
	// This constructor is only used during the message table upgrade, to turn
	// existing objectState msgs in the PBusObjmessage table into blobs.
	private PersistentBusObjState(CxVector userParms, boolean forMessage)
		throws PersistentBusObjStateException {
	
		mapMsgFromVector(userParms);
	}

	/**
	 * Creates statement names. Converts strings is sql for possible
	 * database use. This method is ment to be called in inherited classes.
	 */
	public void initAccessors(){
		initAccessors(false);
	}////initAccessors
	
	/**
	 * Creates statement names. Converts strings is sql for possible
	 * database use. This method is ment to be called in inherited classes.
	 * @param basicNoAccessors boolean - when set to true then only internal
	 *        strings are constructed no sql statemetns are constructed.
	 */
	public void initAccessors(boolean basicNoAccessors){
		myTableName = PersistentBusObjState.STATE_TABLE_NAME;

		subsystemName = SUBSYSTEM_NAME;
		subsystemDbms = SUBSYSTEM_DBMS;

		DELETE ="PBOSDelete";
		WRITE ="PBOSWrite";
		RETRIEVE = "PBOSRetrieve";
		UPDATE = "PBOSUpdate";
		PREDICATE_RETRIEVE = "PBOSPredRetrieve";

		if( basicNoAccessors )
			return;

		RETRIEVE_ACCESSOR =
			"select * from " + myTableName+" order by queueIndex";

		RETRIEVE_ACCESSOR_WITH_PREDICATE =
			"select * from " + myTableName +
			" where stateOwnerName = ? and objectStatus = ? order by queueIndex";

		WRITE_ACCESSOR = "insert into "+myTableName+" values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

		DELETE_ACCESSOR ="delete from "+myTableName+
			" where stateOwnerName = ? and connectorName = ? and queueIndex = ?";

		UPDATE_ACCESSOR ="update "+myTableName +
			" set objectStatus = ?, failureDateTime = ? where stateOwnerName = ? and connectorName = ? and queueIndex = ?";

	}//initAccessors

	/**
	 * Creates statement names. Converts strings is sql for possible
	 * database use. This method is ment to be called in inherited classes.
	 */
	public void initSpecialAccessors(){
		initSpecialAccessors(false);
	}////initSpecialAccessors
	
	/**
	 * Creates statement names. Converts strings is sql for possible
	 * database use. This method is ment to be called in inherited classes.
	 * @param basicNoAccessors boolean - when set to true then only internal
	 *        strings are constructed no sql statemetns are constructed.
	 */
	public void initSpecialAccessors(boolean basicNoAccessors){
		COUNTSTATES = "PBOSCountStates";
		COUNT_PRED_STATES = "PBOSCountFailedStates";
		RETRIEVE_STATES_FOR_CONNECTOR = "PBOSGetConnectorStates";
		RETRIEVE_STATES = "PBOSGetWorkingStates";
		GET_STATE_FOR_CONNECTOR_AND_QUEUE_INDEX = "PBOSGetConnectorStateForQueueIndex";
		UNRESOLVED_EVENTS_FOR_CONNECTOR_AND_QUEUE_INDEX =
			"PBOSUnresolvedEventsForConnectorStateForQueueIndex";
		INTRANSIT_RUNTIME_EVENTS_FOR_CONNECTOR_AND_QUEUE_INDEX =
			"PBOSInTransitRuntimeEventsForConnectorStateForQueueIndex";
		DELETE_STATE_MESSAGE = "PBOSDeleteMessage";
		INSERT_STATE_MESSAGE = "PBOSInsertMessage";
		GET_STATE_MESSAGE = "PBOSGetMessage";
		GET_LAST_QUEUE_INDEX_FOR_CONNECTOR = "PBOSLastQIndexForConn";
		UPDATE_RESUBMISSION_STATES_FOR_CONNECTOR = "PBOSGetReubmissionInprogress";
		UPDATE_RESUBMISSION_STATES_FOR_STATE_OWNER = "PBOSUpdateReubmissionInprogress";
		SET_WORKFLOW_EXPIRATION_DATETIME = "PBOSSetWorkflowExpirationDateTime";
		SET_WAITING_WORKFLOW_EVENT_STATUS = "PBOSSetWaitingWorkflowEventStatus";
		SET_INBOUND_WORKFLOW_EVENT_STATUS = "PBOSSetInboundWorkflowEventStatus";
		RETRIEVE_EXPIRED_WORKFLOW_EVENTS = "PBOSRetrieveExpiredWorkflowEvents";
		RESET_WORKFLOW_EXPIRATION_DATETIME = "PBOSResetWorkflowExpirationDateTime";
		RETRIEVE_WORKFLOW_RESPONSE = "PBOSRetrieveWorkflowResponse";
		RETRIEVE_WAITING_WORKFLOW_UUID = "PBOSRetrieveWaitingWorkflowUUID";
		RETRIEVE_WIP_REF_COUNT = "PBOSRetrieveWIPRefCount";
		ALL_DISTINCT_STATE_OWNER_NAMES = "PBOSGetStateOwnerNames";
		ALL_DISTINCT_CALLING_COLLAB_NAMES = "PBOSGetCallingCollabNames";


		COUNT_EVENTS_BY_OWNERSTATE = "PBOSGetCountForAOwnerSpecificStatus";
		COUNT_EVENTS_BY_OWNER = "PBOSGetCountForAOwner";
		RETRIEVE_BY_OWNER = "PBOSGetRecoveryStateForAOwner";
		UPDATE_STATUS_BY_KEYS = "PBOSUpdateStatusByKeys";

		if( basicNoAccessors )
			return;

		COUNTSTATES_ACCESSOR = "select count(*) from "+myTableName+" where connectorName = ? and queueIndex = ?";
		COUNT_PRED_STATES_ACCESSOR = "select count(*) from "+myTableName+" where connectorName = ? and queueIndex = ? and objectStatus = ?";
		RETRIEVE_STATES_FOR_CONNECTOR_ACCESSOR = "select * from "+myTableName+" where connectorName = ? and objectStatus = ? order by queueIndex";
		RETRIEVE_STATES_ACCESSOR = "select * from "+myTableName+" where objectStatus = ? order by queueIndex";
		GET_STATE_FOR_CONNECTOR_AND_QUEUE_INDEX_ACCESSOR = "select * from "+myTableName+" where connectorName = ? and queueIndex = ? and objectStatus = ?";

		DELETE_STATE_MESSAGE_ACCESSOR =
			"delete from CxPBusObjMessage where stateOwnerName = ? and connectorName = ? and queueIndex = ?";
		INSERT_STATE_MESSAGE_ACCESSOR = "insert into CxPBusObjMessage values(?,?,?,?,?)";
		GET_STATE_MESSAGE_ACCESSOR = "select * from CxPBusObjMessage where stateOwnerName = ? and connectorName = ? and queueIndex = ? ";
		UPDATE_RESUBMISSION_STATES_FOR_CONNECTOR_ACCESSOR =
			"update "+myTableName+" set objectStatus = ? where connectorName = ? and objectStatus = ?";
		UPDATE_RESUBMISSION_STATES_FOR_STATE_OWNER_ACCESSOR =
			"update "+myTableName+" set objectStatus = ? where stateOwnerName = ? and objectStatus = ?";
		GET_LAST_QUEUE_INDEX_FOR_CONNECTOR_ACCESSOR =
			"select max(queueIndex) from "+myTableName+" where connectorName = ?";

		COUNT_EVENTS_BY_OWNER_ACCESSOR = "select count(*) from "+ myTableName + 
			" where stateOwnerName = ? and objectStatus != 2";
		COUNT_EVENTS_BY_OWNERSTATE_ACCESSOR = "select count(*) from "+ myTableName + 
			" where stateOwnerName = ? and objectStatus = ?";
		RETRIEVE_BY_OWNER_ACCESSOR = "select * from " + myTableName + 
			" where ((stateOwnerName = ? and callingCollabName is NULL) or callingCollabName = ? ) and objectStatus != 2"+
			" order by queueIndex";
		UPDATE_STATUS_BY_KEYS_ACCESSOR = "update "+myTableName+
			" set objectStatus = ?, UUID = ?  where connectorName = ? "+
			"and queueIndex = ?  and stateOwnerName = ?";
		SET_WORKFLOW_EXPIRATION_DATETIME_ACCESSOR = "update "+myTableName+
			" set objectStatus = ?, failureDateTime = ?, expirationDateTime = ?, "+
				" scenarioName = ?, scenarioState = ?, UUID = ?,  callingCollabName = ?  "+
				"where connectorName = ? and queueIndex = ? "+
				" and stateOwnerName = ?";
		SET_WAITING_WORKFLOW_EVENT_STATUS_ACCESSOR = "update "+myTableName+
			" set objectStatus = ?, failureDateTime = ? where objectStatus = 11 and uuid = ? and callingCollabName = ? and scenarioName = ? "+
				"and scenarioState = ?";
		SET_INBOUND_WORKFLOW_EVENT_STATUS_ACCESSOR = "update "+myTableName+
			" set objectStatus = ?, failureDateTime = ? where objectStatus = 11"+
				" and uuid = ?";
		RETRIEVE_EXPIRED_WORKFLOW_EVENTS_ACCESSOR = "select * from "+myTableName+
			" a "+" where a.objectStatus = 11 and a.expirationDateTime is not null "+
				"and a.expirationDateTime < ?";
		RESET_WORKFLOW_EXPIRATION_DATETIME_ACCESSOR = "update "+myTableName+
			" set expirationDateTime = ? "+
				" where objectStatus = 11 and expirationDateTime is not null and expirationDateTime < ?";
		RETRIEVE_WORKFLOW_RESPONSE_ACCESSOR = "select * from "+myTableName+
			" where objectStatus = 12 and uuid = ?";
		RETRIEVE_WAITING_WORKFLOW_UUID_ACCESSOR = "select * from "+myTableName+
			" where objectStatus = 11 and stateOwnerName = ? and connectorName = ? and"+
				" queueIndex = ?";
		RETRIEVE_WIP_REF_COUNT_ACCESSOR = "select count(*) from "+myTableName+ 
			" where connectorName = ? and queueIndex = ?";
		GET_LAST_QUEUE_INDEX_FOR_CONNECTOR_ACCESSOR =
			"select max(queueIndex) from "+myTableName+" where connectorName = ?";
		UNRESOLVED_EVENTS_FOR_CONNECTOR_AND_QUEUE_INDEX_ACCESSOR =
			"select * from "+myTableName+" where connectorName = ? and queueIndex = ? "+
				" and objectStatus in (?, ?, ?, ?, ?) ";
		INTRANSIT_RUNTIME_EVENTS_FOR_CONNECTOR_AND_QUEUE_INDEX_ACCESSOR =
			"select * from "+myTableName+" where connectorName = ? and queueIndex = ? "+
				" and objectStatus = ? ";
		ALL_DISTINCT_STATE_OWNER_NAMES_ACCESSOR =
			"select distinct stateOwnerName from "+myTableName;
		ALL_DISTINCT_CALLING_COLLAB_NAMES_ACCESSOR =
			"select distinct callingCollabName from "+myTableName;


	}//initSpecialAccessors


	/**
	 * Registers the special accessors with the session unless they are already registered.
	 * This method should be called egarly!!!! Tells statement objects what are the actual
	 * sql statements for the registered accessors.
	 */
	public void registerSpecialAccessors(PersistentSession pSession)
		throws PersistentBusObjStateException{
		try{


			if(!pSession.isAccessorRegistered( COUNTSTATES ))
					pSession.registerAccessor(COUNTSTATES, COUNTSTATES_ACCESSOR);

			if(!pSession.isAccessorRegistered( COUNT_PRED_STATES ))
					pSession.registerAccessor(COUNT_PRED_STATES, COUNT_PRED_STATES_ACCESSOR);

			if(!pSession.isAccessorRegistered( RETRIEVE_STATES_FOR_CONNECTOR ))
					pSession.registerAccessor(RETRIEVE_STATES_FOR_CONNECTOR, RETRIEVE_STATES_FOR_CONNECTOR_ACCESSOR);

			if(!pSession.isAccessorRegistered( RETRIEVE_STATES ))
					pSession.registerAccessor(RETRIEVE_STATES, RETRIEVE_STATES_ACCESSOR);

			if(!pSession.isAccessorRegistered( DELETE_STATE_MESSAGE ))
					pSession.registerAccessor(DELETE_STATE_MESSAGE, DELETE_STATE_MESSAGE_ACCESSOR);

			if(!pSession.isAccessorRegistered( INSERT_STATE_MESSAGE ))
					pSession.registerAccessor(INSERT_STATE_MESSAGE, INSERT_STATE_MESSAGE_ACCESSOR);

			if(!pSession.isAccessorRegistered( GET_STATE_MESSAGE ))
					pSession.registerAccessor(GET_STATE_MESSAGE, GET_STATE_MESSAGE_ACCESSOR);

			if(!pSession.isAccessorRegistered( GET_LAST_QUEUE_INDEX_FOR_CONNECTOR ))
				pSession.registerAccessor(GET_LAST_QUEUE_INDEX_FOR_CONNECTOR, GET_LAST_QUEUE_INDEX_FOR_CONNECTOR_ACCESSOR);

			if(!pSession.isAccessorRegistered( GET_STATE_FOR_CONNECTOR_AND_QUEUE_INDEX ))
				pSession.registerAccessor(GET_STATE_FOR_CONNECTOR_AND_QUEUE_INDEX, GET_STATE_FOR_CONNECTOR_AND_QUEUE_INDEX_ACCESSOR);

			if(!pSession.isAccessorRegistered( UNRESOLVED_EVENTS_FOR_CONNECTOR_AND_QUEUE_INDEX ))
				pSession.registerAccessor(UNRESOLVED_EVENTS_FOR_CONNECTOR_AND_QUEUE_INDEX, 
					UNRESOLVED_EVENTS_FOR_CONNECTOR_AND_QUEUE_INDEX_ACCESSOR);

			if(!pSession.isAccessorRegistered( INTRANSIT_RUNTIME_EVENTS_FOR_CONNECTOR_AND_QUEUE_INDEX ))
				pSession.registerAccessor(INTRANSIT_RUNTIME_EVENTS_FOR_CONNECTOR_AND_QUEUE_INDEX, 
					INTRANSIT_RUNTIME_EVENTS_FOR_CONNECTOR_AND_QUEUE_INDEX_ACCESSOR);
			if(!pSession.isAccessorRegistered( UPDATE_RESUBMISSION_STATES_FOR_CONNECTOR ))
					pSession.registerAccessor(UPDATE_RESUBMISSION_STATES_FOR_CONNECTOR,UPDATE_RESUBMISSION_STATES_FOR_CONNECTOR_ACCESSOR);

			if(!pSession.isAccessorRegistered( UPDATE_RESUBMISSION_STATES_FOR_STATE_OWNER ))
					pSession.registerAccessor(UPDATE_RESUBMISSION_STATES_FOR_STATE_OWNER,UPDATE_RESUBMISSION_STATES_FOR_STATE_OWNER_ACCESSOR);


			if(!pSession.isAccessorRegistered( SET_WORKFLOW_EXPIRATION_DATETIME ))
					pSession.registerAccessor(SET_WORKFLOW_EXPIRATION_DATETIME, SET_WORKFLOW_EXPIRATION_DATETIME_ACCESSOR);

			if(!pSession.isAccessorRegistered( SET_WAITING_WORKFLOW_EVENT_STATUS ))
					pSession.registerAccessor(SET_WAITING_WORKFLOW_EVENT_STATUS,
						SET_WAITING_WORKFLOW_EVENT_STATUS_ACCESSOR);

			if(!pSession.isAccessorRegistered( SET_INBOUND_WORKFLOW_EVENT_STATUS ))
					pSession.registerAccessor(SET_INBOUND_WORKFLOW_EVENT_STATUS,
						SET_INBOUND_WORKFLOW_EVENT_STATUS_ACCESSOR);

			if(!pSession.isAccessorRegistered( RETRIEVE_EXPIRED_WORKFLOW_EVENTS ))
					pSession.registerAccessor(RETRIEVE_EXPIRED_WORKFLOW_EVENTS,
						RETRIEVE_EXPIRED_WORKFLOW_EVENTS_ACCESSOR);

			if(!pSession.isAccessorRegistered( RESET_WORKFLOW_EXPIRATION_DATETIME ))
					pSession.registerAccessor(RESET_WORKFLOW_EXPIRATION_DATETIME,
						RESET_WORKFLOW_EXPIRATION_DATETIME_ACCESSOR);

			if(!pSession.isAccessorRegistered( RETRIEVE_WORKFLOW_RESPONSE ))
					pSession.registerAccessor(RETRIEVE_WORKFLOW_RESPONSE,
						RETRIEVE_WORKFLOW_RESPONSE_ACCESSOR);

			if(!pSession.isAccessorRegistered( RETRIEVE_WAITING_WORKFLOW_UUID ))
					pSession.registerAccessor(RETRIEVE_WAITING_WORKFLOW_UUID,
						RETRIEVE_WAITING_WORKFLOW_UUID_ACCESSOR);

			if(!pSession.isAccessorRegistered( RETRIEVE_WIP_REF_COUNT ))
					pSession.registerAccessor(RETRIEVE_WIP_REF_COUNT,
						RETRIEVE_WIP_REF_COUNT_ACCESSOR);
			
			if(!pSession.isAccessorRegistered( ALL_DISTINCT_STATE_OWNER_NAMES ))
					pSession.registerAccessor(ALL_DISTINCT_STATE_OWNER_NAMES,
						ALL_DISTINCT_STATE_OWNER_NAMES_ACCESSOR);

			if(!pSession.isAccessorRegistered( ALL_DISTINCT_CALLING_COLLAB_NAMES ))
					pSession.registerAccessor(ALL_DISTINCT_CALLING_COLLAB_NAMES,
						ALL_DISTINCT_CALLING_COLLAB_NAMES_ACCESSOR);

				if(!pSession.isAccessorRegistered( COUNT_EVENTS_BY_OWNER ))
						pSession.registerAccessor(COUNT_EVENTS_BY_OWNER,
							COUNT_EVENTS_BY_OWNER_ACCESSOR);
				if(!pSession.isAccessorRegistered( COUNT_EVENTS_BY_OWNERSTATE ))
						pSession.registerAccessor(COUNT_EVENTS_BY_OWNERSTATE,
							COUNT_EVENTS_BY_OWNERSTATE_ACCESSOR);
				if(!pSession.isAccessorRegistered( RETRIEVE_BY_OWNER ))
						pSession.registerAccessor(RETRIEVE_BY_OWNER,
							RETRIEVE_BY_OWNER_ACCESSOR);
				if(!pSession.isAccessorRegistered( UPDATE_STATUS_BY_KEYS ))
						pSession.registerAccessor(UPDATE_STATUS_BY_KEYS,
							UPDATE_STATUS_BY_KEYS_ACCESSOR);


		}catch(DuplicateAccessorException ee){
		}catch(PersistentSessionException peme){
			throw new PersistentBusObjStateException(msg.generateMsg(2004, CxMsgFormat.XRD_FATAL, getMyTableName(), peme.getMessage()));
		}
	}//registerSpecialAccessors

	/**
	* Converts strings is sql for possible
	* database use. This method is ment to be called in inherited classes.
	*/
	public void initJoinAccessors(){
		JOIN_LOAD_FAILED_STATES_WITH_MESSAGE = "PBOSLoadFailedStatesWithMessage";
		int dbms = getConfiguredDbms();

		if( dbms == 1 || dbms == 2 )
			JOIN_LOAD_FAILED_STATES_WITH_MESSAGE_ACCESSOR =
			" from CxWIPObjects o, CxPBusObjState s, CxPBusObjMessage m where "+
			" s.StateOwnerName *= m.StateOwnerName and s.ConnectorName = o.ConnectorName and "+
			" s.QueueIndex = o.QueueIndex and s.ConnectorName *= m.ConnectorName "+
			"and s.QueueIndex *= m.QueueIndex ";

		else if( dbms == 3 )
			JOIN_LOAD_FAILED_STATES_WITH_MESSAGE_ACCESSOR =
			" from CxWIPObjects o, CxPBusObjState s, CxPBusObjMessage m where "+
			" m.StateOwnerName (+)= s.StateOwnerName and s.ConnectorName = o.ConnectorName and "+
			" s.QueueIndex = o.QueueIndex and m.ConnectorName (+)= s.ConnectorName "+
			"and m.QueueIndex (+)= s.QueueIndex ";

		else if( dbms == 5 )
			JOIN_LOAD_FAILED_STATES_WITH_MESSAGE_ACCESSOR =
			" from CxPBusObjState s left outer join CxPBusObjMessage m on "+
			" s.StateOwnerName = m.StateOwnerName and s.ConnectorName = m.ConnectorName "+
			"and s.QueueIndex = m.QueueIndex " +
			" inner join CxWIPObjects o on "+
			" s.ConnectorName = o.ConnectorName and "+
			" s.QueueIndex = o.QueueIndex ";

	}//initJoinAccessors

	
	private void initSubQueryStrings(){
		if (!subQueriesInitialized) {
			int dbms = getConfiguredDbms();
			if (dbms == 1)
				MESSAGE_CHUNK_TO_BLOBID_STR = 
					"CONVERT(numeric, messageChunk)";
			else if (dbms == 3)
				MESSAGE_CHUNK_TO_BLOBID_STR = 
					"TO_NUMBER(messageChunk)";
			else if (dbms == 4)
				MESSAGE_CHUNK_TO_BLOBID_STR = 
					"CAST(messageChunk as SERIAL8) ";
			else if (dbms == 5)
				MESSAGE_CHUNK_TO_BLOBID_STR = 
					"INT(messageChunk)";				
				
			SQUERY_STATE_MESSAGE_FOR_OWNER_AND_CONNECTOR = 
				" = (select "+
				MESSAGE_CHUNK_TO_BLOBID_STR + " from "+MESSAGE_TABLE_NAME+
				" where stateOwnerName = ? "+
				"and connectorName = ? and queueIndex = ?)";				
			subQueriesInitialized = true;
		}
	}	


	//classes used for upgrade

	/**
	* Registers the accessor that sets the failure time of failed states during upgrade.
	* @param pSession - a session used when executing service or executeimmediate().
	*        Use this session only for executing upgrade statements, Do not use session
	*        for any other purposes than for upgrade.
	*/
	public void setupTempUpgrdAccessor(PersistentSession pSession)
		throws PersistentBusObjStateException{

		UPGRADE_TIME_OF_FAILED_STATES = "PBOSUpgradeFailureTime";
		UPGRADE_TIME_OF_FAILED_STATES_ACCESSOR = "update CxPBusObjState set failureDateTime = ? where objectStatus = 2";

		try{
			pSession.registerAccessor(UPGRADE_TIME_OF_FAILED_STATES,UPGRADE_TIME_OF_FAILED_STATES_ACCESSOR);
		}catch(DuplicateAccessorException e)
			{}
		catch(PersistentSessionException peme){
			throw new PersistentBusObjStateException(msg.generateMsg(2004, CxMsgFormat.XRD_FATAL, getMyTableName(), peme.getMessage()));
		}


	}//setupTempUpgrdAccessor

	private void addNewIndices(PersistentSession pSession)
		throws PersistentBusObjStateException{
			
		addNewStateTableIndices(pSession);
		addNewMessageTableIndices(pSession);
		
	}

	private void addNewMessageTableIndices(PersistentSession pSession)
		throws PersistentBusObjStateException{

		try {
			if (getConfiguredDbms() == TRAN_DB_DB2 && 
					!pSession.existsIndex(null, MESSAGE_TABLE_NAME, "PBusObjMessageIdx2") ||
				!pSession.existsIndex(null, MESSAGE_TABLE_NAME, "PBusObjMessageIndex2") && 
					getConfiguredDbms() != TRAN_DB_DB2){
					
				if (getConfiguredDbms() == TRAN_DB_SQL_SERVER)
					pSession.executeImmediate(
						"create unique clustered index PBusObjMessageIndex2 "
						+ "on " + MESSAGE_TABLE_NAME
						+ "(stateOwnerName, connectorName, queueIndex)");
				else if (getConfiguredDbms() == TRAN_DB_ORACLE)
					pSession.executeImmediate(
						"create unique index PBusObjMessageIndex2 "
						+ "on " + MESSAGE_TABLE_NAME
						+ "(stateOwnerName, connectorName, queueIndex)");
				else if (getConfiguredDbms() == TRAN_DB_DB2)
					pSession.executeImmediate(
						"create unique index PBusObjMessageIdx2 "
						+ "on " + MESSAGE_TABLE_NAME
						+ "(stateOwnerName, connectorName, queueIndex) cluster allow reverse scans");				
			}
		} catch (PersistentSessionException e) {
			throw new PersistentBusObjStateException(
				msg.generateMsg(2004, CxMsgFormat.XRD_FATAL, getMyTableName(), e.getMessage()));
		}

	}	
	
	private void addNewStateTableIndices(PersistentSession pSession)
		throws PersistentBusObjStateException{
		// Index for bringing the failed states into memory:
		// stateOwnerName will not be in predicate so we are no ok without it here
		// stateOwnerName, connectorName, queueIndex needs to be unique for duplicate
		// data transformation checking!

		// queueIndex is used to prevent more than two failed states of the
		// same stateOwner in same connector to be loaded into am
		// PersistentBusObjState object. catalogIndex is primary key.

		try{
			if(!pSession.existsIndex(null, STATE_TABLE_NAME, "PBusObjStateIndex2")){
				pSession.executeImmediate(
					"create unique index PBusObjStateIndex2 on CxPBusObjState(objectStatus, "+
					"stateOwnerName, connectorName, queueIndex, failureDateTime)");
			}
			if(!pSession.existsIndex(null, STATE_TABLE_NAME, "PBusObjStateIndex3")){
				pSession.executeImmediate(
					"create index PBusObjStateIndex3 on CxPBusObjState(connectorName, objectStatus)");
			}
			if(!pSession.existsIndex(null, STATE_TABLE_NAME, "PBusObjStateIndex4")){
				pSession.executeImmediate(
					"create index PBusObjStateIndex4 on CxPBusObjState(connectorName, queueIndex, objectStatus)");
			}

		}catch(PersistentSessionException e){
			throw new PersistentBusObjStateException(
				msg.generateMsg(2004, CxMsgFormat.XRD_FATAL, getMyTableName(), e.getMessage()));
		}


	}

	/**
	 * This function is used to create the CxPBusObjState table needed
	 * for persistence.
	 * @param pSession - wip only object
	 */
	public void createSchema(PersistentSession pSession)throws PersistentBusObjStateException{
		createStateTable(pSession);
		createMessageTable(pSession);
		addNewIndices(pSession);

	}// createSchema
	private void createStateTable(PersistentSession pSession)
		throws PersistentBusObjStateException{

		try{
			CxContext.log.logMsg(CxContext.msgs.generateMsg(5029,CxMsgFormat.XRD_INFO,"event management",STATE_TABLE_NAME));

			if (getConfiguredDbms() == TRAN_DB_SQL_SERVER ||
					getConfiguredDbms() == TRAN_DB_SQL_ANYWHERE) {

				pSession.executeImmediate(
					"create table CxPBusObjState ("+
					"stateOwnerName varchar(255), connectorName varchar(255), "+
					"queueIndex int, objectStatus int, failureDateTime datetime null, "+
					"expirationDateTime datetime null, scenarioName nvarchar(255) null, "+
					"scenarioState int, UUID nvarchar(80) null, eventSeqKey  int not null default 0, "+
					 "callingCollabName nvarchar(255) null)");

				pSession.executeImmediate(
					"create unique clustered index PBusObjStateIndex "+
					"on "+STATE_TABLE_NAME+
					"(stateOwnerName, connectorName, queueIndex)");

			} else if (getConfiguredDbms() == TRAN_DB_ORACLE){

				pSession.executeImmediate(
					"create table CxPBusObjState ("+
					"stateOwnerName varchar(255), connectorName varchar(255), "+
					"queueIndex int, objectStatus int, failureDateTime date null, " +
					"expirationDateTime date null, scenarioName varchar(255) null, " +
					"scenarioState int, UUID varchar(80) null, eventSeqKey  int default 0 not null,  "+
					 "callingCollabName varchar(255) null)");


				pSession.executeImmediate(
					"create unique index PBusObjStateIndex "+
					"on " + STATE_TABLE_NAME +
					"(stateOwnerName, connectorName, queueIndex)" );
					

			} else if (getConfiguredDbms() == TRAN_DB_DB2){

				pSession.executeImmediate(
					"create table CxPBusObjState ("+
					"stateOwnerName varchar(255), connectorName varchar(255), "+
					"queueIndex int, objectStatus int, failureDateTime timestamp default null, "+
					"expirationDateTime timestamp default null, scenarioName varchar(255) default null, "+
					"scenarioState int, UUID varchar(80) default null, eventSeqKey  int not null default 0,  "+
					 "callingCollabName varchar(255) default null)");
	
				pSession.executeImmediate(
					"create unique index PBusObjStateIndex "+
					"on " + STATE_TABLE_NAME +
					"(stateOwnerName, connectorName, queueIndex) cluster allow reverse scans");
	
			} else {
				throw new PersistentBusObjStateException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
			}

			insertVersion(STATE_TABLE_NAME,STATE_TABLE_VERSION_NUMBER);

		}catch(InterchangeExceptions iee){
			CxVector inserts = new CxVector(2);
			inserts.addElement(myTableName);
			inserts.addElement(iee.getMessage());
			throw new PersistentBusObjStateException(msg.generateMsg(2004,CxMsgFormat.XRD_FATAL, inserts));
		}
	}//createStateTable
	private void createMessageTable(PersistentSession pSession)
		throws PersistentBusObjStateException{

		try{
		CxContext.log.logMsg(CxContext.msgs.generateMsg(5029,CxMsgFormat.XRD_INFO,"event management",MESSAGE_TABLE_NAME));

			if (getConfiguredDbms() == TRAN_DB_SQL_SERVER ||
					getConfiguredDbms() == TRAN_DB_SQL_ANYWHERE) {

				pSession.executeImmediate(
					"create table CxPBusObjMessage ("+
					"messageIndex int, messageChunk nvarchar(255), stateOwnerName varchar(255), connectorName varchar(255), "+
					"queueIndex int)");

			} else if (getConfiguredDbms() == TRAN_DB_ORACLE){

				pSession.executeImmediate(
					"create table CxPBusObjMessage ("+
					"messageIndex int, messageChunk varchar(255), stateOwnerName varchar(255), connectorName varchar(255), "+
					"queueIndex int)"
				);


			} else if (getConfiguredDbms() == TRAN_DB_DB2){

				pSession.executeImmediate(
					"create table CxPBusObjMessage ("+
					"messageIndex int, messageChunk varchar(255), stateOwnerName varchar(255), connectorName varchar(255), "+
					"queueIndex int)"
				);

			} else if (getConfiguredDbms() == TRAN_DB_INFORMIX){

				pSession.executeImmediate(
					"create table CxPBusObjMessage ("+
					"messageIndex int, messageChunk varchar(255), stateOwnerName varchar(255), connectorName varchar(255),  "+
					"queueIndex int)"
				);
			} else {
				throw new PersistentBusObjStateException(msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));
		  }

			insertVersion(MESSAGE_TABLE_NAME,MESSAGE_TABLE_VERSION_NUMBER);
		}catch(InterchangeExceptions iee){

			CxVector inserts = new CxVector(2);
			inserts.addElement(myTableName);
			inserts.addElement(iee.getMessage());
			throw new PersistentBusObjStateException(msg.generateMsg(2004,CxMsgFormat.XRD_FATAL, inserts));
		}
	}//createMessageTable

	/**
	 * This function is called to see if the table needs to be upgraded.
	 * @param pSession - wip services session
	 * @param list - a list of all the table names.
	 * @return - True if the upgrade actually did something
	 */
	public boolean upgrade(PersistentSession pSession, CxVector list)
		throws PersistentBusObjStateException{

		boolean changedMessageTable = false;

		try{
			//CxVersion - Converts version to a form that can be compared
			//after the table is changed update the version
			//you can have multiple version blocks so old tables
			//can be udpated to the new version.

			if (!RepositoryEntity.containsIgnoreCase(list, STATE_TABLE_NAME))
				createSchema(pSession);
			else {
				CxVersion version = getVersion(STATE_TABLE_NAME);

				if (version==null) {
					insertVersion(STATE_TABLE_NAME,STATE_TABLE_VERSION_NUMBER);
					if (!RepositoryEntity.containsIgnoreCase(list, MESSAGE_TABLE_NAME))
						changedMessageTable |= upgradeStateTable(pSession, version);
				} else {
					if (version.compareTo(STATE_TABLE_VERSION_NUMBER)<0)
						changedMessageTable |= upgradeStateTable(pSession, version);
				}
			}

		}catch(InterchangeExceptions iee){
			CxVector inserts = new CxVector(2);
			inserts.addElement(STATE_TABLE_NAME);
			inserts.addElement(iee.getMessage());
			throw new PersistentBusObjStateException(msg.generateMsg(2164,CxMsgFormat.XRD_FATAL, inserts));
		}//catch

		try{
			if (!RepositoryEntity.containsIgnoreCase(list, MESSAGE_TABLE_NAME))
				createMessageTable(pSession);
			else {
				CxVersion version = getVersion(MESSAGE_TABLE_NAME);

				if (version==null)
					insertVersion(MESSAGE_TABLE_NAME,MESSAGE_TABLE_VERSION_NUMBER);
				else {
					if (version.compareTo(MESSAGE_TABLE_VERSION_NUMBER)<0) // check version
						changedMessageTable |= upgradeMessageTable(pSession, version);
				}
			}
		}catch(InterchangeExceptions iee){
			CxVector inserts = new CxVector(2);
			inserts.addElement(MESSAGE_TABLE_NAME);
			inserts.addElement(iee.getMessage());
			throw new PersistentBusObjStateException(msg.generateMsg(2164,CxMsgFormat.XRD_FATAL, inserts));
		}//catch

		addNewIndices(pSession);

		// update the meta data versions
		try {
			insertVersion(MESSAGE_TABLE_NAME,MESSAGE_TABLE_VERSION_NUMBER);
			insertVersion(STATE_TABLE_NAME,STATE_TABLE_VERSION_NUMBER);
		} catch (InterchangeExceptions iee) {
			throw new PersistentBusObjStateException(iee.getExceptionObject());
		}
		return changedMessageTable;

	}//upgrade

	private boolean upgradeStateTable(PersistentSession pSession,
		CxVersion currentVersion)
		throws InterchangeExceptions{

		boolean upgraded = false;
		//checks to see if the CxPBusObjState table needs to be upgraded

		//the version below 1.2 donot have the objectStatus column
		if (currentVersion == null || (currentVersion.compareTo(new CxVersion(1,2,0))<0 &&
				STATE_TABLE_VERSION_NUMBER.compareTo(new CxVersion(1,2,0)) >= 0)) {
			if ( getConfiguredDbms() == TRAN_DB_SQL_SERVER ||
					getConfiguredDbms()  == TRAN_DB_SQL_ANYWHERE ) {

				pSession.executeImmediate(
					"alter table CxPBusObjState add objectStatus int null "+
					"default "+ (new Integer( 1)).toString());
			}
			else if ( getConfiguredDbms()  == TRAN_DB_ORACLE) {

				pSession.executeImmediate(
					"alter table CxPBusObjState add (objectStatus int default "+
					(new Integer(1)).toString()+")");
			}
			else if ( getConfiguredDbms()  == TRAN_DB_INFORMIX) {

				pSession.executeImmediate(
					"alter table CxPBusObjState add objectStatus int default "+
					(new Integer(1)).toString());
			}
			else
				throw new PersistentBusObjStateException(
					msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));

			upgraded |= true;
		}

		//the version below 1.3.2 donot have the failureDateTime column
		if (currentVersion == null || (currentVersion.compareTo(new CxVersion(1,3,2))<0
					&& STATE_TABLE_VERSION_NUMBER.compareTo( new CxVersion(1,3,2) ) >= 0)) {

			try {
				if ( getConfiguredDbms() == TRAN_DB_SQL_SERVER ||
						getConfiguredDbms()  == TRAN_DB_SQL_ANYWHERE ) {

					pSession.executeImmediate("alter table CxPBusObjState add "+
						"failureDateTime datetime null");
				}
				else if ( getConfiguredDbms()  == TRAN_DB_ORACLE) {

					pSession.executeImmediate("alter table CxPBusObjState add "+
						"(failureDateTime date)");
				}
				else if ( getConfiguredDbms()  == TRAN_DB_INFORMIX) {

					pSession.executeImmediate("alter table CxPBusObjState add "+
						"failureDateTime datetime");
				}
				else
					throw new PersistentBusObjStateException(
						msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));

				//if there are records the created date has to set
				this.setupTempUpgrdAccessor(pSession);
				CxVector inserts = new CxVector(1);
				inserts.add(new Timestamp(System.currentTimeMillis()));
				pSession.doService(this.UPGRADE_TIME_OF_FAILED_STATES,inserts);

				upgraded |= true;
			} catch (InterchangeExceptions e) {
				throw e;
			}
		}

		if (currentVersion == null || (currentVersion.compareTo(new CxVersion(4,2,0))<0
				&& STATE_TABLE_VERSION_NUMBER.equals( new CxVersion(4,2,0) ))) {

			CxVector inserts = new CxVector();
			inserts.addElement(new Integer(1));
			pSession.registerAccessor(this.RETRIEVE_STATES, this.RETRIEVE_STATES_ACCESSOR);
			pSession.doService(this.RETRIEVE_STATES, inserts);
			if(pSession.hasMoreElements()){
				int numWIPObjects = 0;
				inserts = new CxVector(1);
				inserts.addElement(STATE_TABLE_NAME);
				throw new PersistentBusObjStateException(msg.generateMsg(2256, CxMsgFormat.XRD_FATAL,inserts));

			}
			if ( getConfiguredDbms() == TRAN_DB_SQL_SERVER ||
					getConfiguredDbms()  == TRAN_DB_SQL_ANYWHERE ) {

				pSession.executeImmediate("alter table CxPBusObjState add "+
					"ExpirationDateTime datetime null");

				pSession.executeImmediate("alter table CxPBusObjState add "+
					"ScenarioName nvarchar(255) null");

				pSession.executeImmediate("alter table CxPBusObjState add "+
					"ScenarioState int not null default 0");

				pSession.executeImmediate("alter table CxPBusObjState add "+
					"UUID nvarchar(80) null");

				pSession.executeImmediate("alter table CxPBusObjState add "+
					"EventSeqKey int not null default 0");

				pSession.executeImmediate("alter table CxPBusObjState add "+
					"callingCollabName nvarchar(255) null");
			}
			else if ( getConfiguredDbms()  == TRAN_DB_ORACLE) {

				pSession.executeImmediate("alter table CxPBusObjState add "+
					"ExpirationDateTime date null");

				pSession.executeImmediate("alter table CxPBusObjState add "+
					"ScenarioName varchar(255) null");

				pSession.executeImmediate("alter table CxPBusObjState add "+
					"ScenarioState int default 0");

				pSession.executeImmediate("alter table CxPBusObjState add "+
					"UUID varchar(80) null");

				pSession.executeImmediate("alter table CxPBusObjState add "+
					"EventSeqKey int default 0");

				pSession.executeImmediate("alter table CxPBusObjState add "+
					"callingCollabName varchar(255) null");
			}
			else if ( getConfiguredDbms()  == TRAN_DB_DB2) {

				pSession.executeImmediate("alter table CxPBusObjState add "+
					"ExpirationDateTime timestamp default null");

				pSession.executeImmediate("alter table CxPBusObjState add "+
					"ScenarioName varchar(255) default null");

				pSession.executeImmediate("alter table CxPBusObjState add "+
					"ScenarioState int default 0");

				pSession.executeImmediate("alter table CxPBusObjState add "+
					"UUID varchar(80) default null");

				pSession.executeImmediate("alter table CxPBusObjState add "+
					"EventSeqKey int default 0");

				pSession.executeImmediate("alter table CxPBusObjState add "+
					"callingCollabName varchar(255) default null");
			}
			else
				throw new PersistentBusObjStateException(
					msg.generateMsg(2139, CxMsgFormat.XRD_ERROR));

			upgraded |= true;
		}

		if((currentVersion == null || currentVersion.compareTo(new CxVersion(4,1,1))< 0) &&
			getConfiguredDbms() == TRAN_DB_SQL_SERVER){
			//1) remove old versions of the indices. 2) change column width/null 3) create indices with same name 
				
			if (pSession.existsIndex(null, STATE_TABLE_NAME, "PBusObjStateIndex11")){ // olds
				pSession.executeImmediate("drop index CxPBusObjState.PBusObjStateIndex11");
			}
			
			if (pSession.existsIndex(null, STATE_TABLE_NAME, "PBusObjStateIndex12")){//olds
				pSession.executeImmediate("drop index CxPBusObjState.PBusObjStateIndex12");
			}
			
			if (pSession.existsIndex(null, STATE_TABLE_NAME, "PBusObjStateIndex21")){//olds
				pSession.executeImmediate("drop index CxPBusObjState.PBusObjStateIndex21");
			}
			
			if (pSession.existsIndex(null, STATE_TABLE_NAME, "PBusObjStateIndex22")){//olds
				pSession.executeImmediate("drop index CxPBusObjState.PBusObjStateIndex22");
			}	
			if (pSession.existsIndex(null, STATE_TABLE_NAME, "PBusObjStateIndex")){
				pSession.executeImmediate("drop index CxPBusObjState.PBusObjStateIndex");
			}
			if (pSession.existsIndex(null, STATE_TABLE_NAME, "PBusObjStateIndex2")){
				pSession.executeImmediate("drop index CxPBusObjState.PBusObjStateIndex2");
			}
			if (pSession.existsIndex(null, STATE_TABLE_NAME, "PBusObjStateIndex3")){
				pSession.executeImmediate("drop index CxPBusObjState.PBusObjStateIndex3");
			}
			if (pSession.existsIndex(null, STATE_TABLE_NAME, "PBusObjStateIndex4")){
				pSession.executeImmediate("drop index CxPBusObjState.PBusObjStateIndex4");
			}
			
			pSession.executeImmediate("alter table CxPBusObjState alter column " +
				"connectorName varchar(255)");

			pSession.executeImmediate("alter table CxPBusObjState alter column " +
				"stateOwnerName varchar(255)");
				
			if (!pSession.existsIndex(null, STATE_TABLE_NAME, "PBusObjStateIndex")){
				pSession.executeImmediate(
					"create unique clustered index PBusObjStateIndex "+
					"on "+STATE_TABLE_NAME+
					"(stateOwnerName, connectorName, queueIndex)");				
			}
				
			// Index for bringing the failed states into memory:
			// stateOwnerName will not be in predicate so we are no ok without it here
			// stateOwnerName, connectorName, queueIndex needs to be unique for duplicate
			// data transformation checking!
			// queueIndex is used to prevent more than two failed states of the
			// same stateOwner in same connector to be loaded into am
			// PersistentBusObjState object. catalogIndex is primary key.
			if (!pSession.existsIndex(null, STATE_TABLE_NAME, "PBusObjStateIndex2")){
				pSession.executeImmediate(
					"create unique index PBusObjStateIndex2 on CxPBusObjState(objectStatus, "+
					"stateOwnerName, connectorName, queueIndex, failureDateTime)");
			}
			if (!pSession.existsIndex(null, STATE_TABLE_NAME, "PBusObjStateIndex3")){				
				pSession.executeImmediate(
					"create index PBusObjStateIndex3 on CxPBusObjState(connectorName, objectStatus)");
			}
			if (!pSession.existsIndex(null, STATE_TABLE_NAME, "PBusObjStateIndex4")){
				pSession.executeImmediate(
					"create index PBusObjStateIndex4 on CxPBusObjState(connectorName, queueIndex, objectStatus)");
			}
			upgraded = true;						
		 }

		if (upgraded) {
			insertVersion(STATE_TABLE_NAME,STATE_TABLE_VERSION_NUMBER);
			return upgraded;
		}else {
			CxVector inserts = new CxVector(1);
			inserts.addElement(STATE_TABLE_NAME);
			inserts.addElement(currentVersion.toString());
			inserts.addElement(STATE_TABLE_VERSION_NUMBER.toString());
			throw new PersistentBusObjStateException(
				msg.generateMsg(2166, CxMsgFormat.XRD_FATAL, inserts));
		}//finish
	}//upgradeStateTable

	private boolean upgradeMessageTable(PersistentSession pSession,
		CxVersion currentVersion)
		throws InterchangeExceptions{

		boolean upgraded = false;
		
		if(currentVersion.compareTo(new CxVersion(4,0,0))< 0 ) {
				CxContext.log.logMsg(CxContext.msgs.generateMsg(5030,CxMsgFormat.XRD_INFO,"event management",MESSAGE_TABLE_NAME));
			
			upgradeToBlobs(pSession);

			String indexPrefix = null;
			
				if (getConfiguredDbms() == TRAN_DB_ORACLE)
					indexPrefix = "PBusObjMessageIndex";
				else if (getConfiguredDbms() == TRAN_DB_SQL_SERVER)
					indexPrefix =  MESSAGE_TABLE_NAME + ".PBusObjMessageIndex";
				pSession.executeImmediate("drop index " + indexPrefix);
				//the 2 index is the one we do not use which was by mistake not dropped 
				if (currentVersion.compareTo(new CxVersion(2,0,3))> 0) {
					pSession.executeImmediate("drop index " + indexPrefix + "2" );
				}
					
				addNewMessageTableIndices(pSession);
					
				insertVersion(MESSAGE_TABLE_NAME,MESSAGE_TABLE_VERSION_NUMBER);	
				upgraded = true;
								
		}		
		
		if( currentVersion.compareTo(new CxVersion(4,1,1))<0 &&
			getConfiguredDbms() == TRAN_DB_SQL_SERVER){

			if (pSession.existsIndex(null, MESSAGE_TABLE_NAME, "PBusObjMessageIndex21")){//olds
				pSession.executeImmediate("drop index CxPBusObjMessage.PBusObjMessageIndex21");
			}
			
			if (pSession.existsIndex(null, MESSAGE_TABLE_NAME, "PBusObjMessageIndex22")){//olds
				pSession.executeImmediate("drop index CxPBusObjMessage.PBusObjMessageIndex22");
			}
			if (pSession.existsIndex(null, MESSAGE_TABLE_NAME, "PBusObjMessageIndex2")){
				pSession.executeImmediate("drop index CxPBusObjMessage.PBusObjMessageIndex2");
			}
			
			pSession.executeImmediate("alter table CxPBusObjMessage alter column " +
				"connectorName varchar(255)");

			pSession.executeImmediate("alter table CxPBusObjMessage alter column " +
				"stateOwnerName varchar(255)");
				
			pSession.executeImmediate("alter table CxPBusObjMessage alter column " +
				"messageChunk nvarchar(255)");				
			
			if (!pSession.existsIndex(null, MESSAGE_TABLE_NAME, "PBusObjMessageIndex2")){
				pSession.executeImmediate(
					"create unique clustered index PBusObjMessageIndex2 "+
					"on "+MESSAGE_TABLE_NAME+
					"(stateOwnerName, connectorName, queueIndex)");				
			}
			
			upgraded = true;			
		}

		return upgraded;
	} //upgradeMessageTable
	
	

	/**
	 * Function used to bring data back from storage.
	 */
	public void load(CxVector returnList, String stateOwnerName)
		throws PersistentBusObjStateException{
			load( returnList, stateOwnerName, false );
	}

	/**
	 * Function used to bring data back from storage.
	 */
	public void load(CxVector returnList, String stateOwnerName, boolean loadFailedAndBusy)
		throws PersistentBusObjStateException{

		CxVector userData;
		PersistentSession pSession = null;

		try{
			pSession = getConnection(0);

		}catch(InterchangeExceptions iee){
			throw new PersistentBusObjStateException(iee.getExceptionObject());
		}//catch

		try{
			if (stateOwnerName != null) {
				userData= new CxVector(2);
				userData.addElement(stateOwnerName);
				userData.addElement(new Integer(1));
				pSession.doService(this.PREDICATE_RETRIEVE,userData);
			} else {
				userData = new CxVector(1);
				userData.addElement(new Integer(1));
				pSession.doService(this.RETRIEVE_STATES, userData);
			}
			while( pSession.hasMoreElements() ){
				try{
					returnList.addElement(new PersistentBusObjState((CxVector)pSession.nextElement()));
				}catch(PersistentBusObjStateException msoe){
					pSession.release();
					throw msoe;
				}//catch msoe
			}//while returnData
			if (loadFailedAndBusy) {
				if (stateOwnerName != null) {
					userData= new CxVector(2);
					userData.addElement(stateOwnerName);
					userData.addElement(new Integer(6));
					pSession.doService(this.PREDICATE_RETRIEVE,userData);
				} else {
					userData = new CxVector(1);
					userData.addElement(new Integer(6));
					pSession.doService(this.RETRIEVE_STATES, userData);
				}
				while( pSession.hasMoreElements() ){
					try{
						returnList.addElement(new PersistentBusObjState((CxVector)pSession.nextElement()));
					}catch(PersistentBusObjStateException msoe){
						pSession.release();
						throw msoe;
					}
				}
			}
			pSession.release();

		}catch(PersistentSessionException se){
			if (pSession!=null) pSession.release();
			throw new PersistentBusObjStateException(msg.generateMsg(7029, CxMsgFormat.XRD_ERROR,
				(stateOwnerName != null ? stateOwnerName : " "), se.getMessage()));
		}
	}

   /**
	* For Recovery.
	* Returns the set of failed and exceptions for the given stateOwnerName.
	* @param returnList - A empty CxVector Used to pass data back to caller.
	* @param stateOwnerName - name of the collaboration
	*/
	public void loadRecoveryEventsByOwner(CxVector returnList, String stateOwnerName)
		throws PersistentBusObjStateException{

		CxVector userData;
		PersistentSession pSession = null;

		try{
			pSession = getConnection(0);

		}catch(InterchangeExceptions iee){
			throw new PersistentBusObjStateException(iee.getExceptionObject());
		}//catch
		
		try{
			userData= new CxVector(1);
			userData.addElement(stateOwnerName);
			userData.addElement(stateOwnerName);
			pSession.doService(this.RETRIEVE_BY_OWNER,userData);

			while( pSession.hasMoreElements() ){
				try{
					returnList.addElement(new PersistentBusObjState((CxVector)pSession.nextElement()));
				}catch(PersistentBusObjStateException msoe){
					throw msoe;
				}//catch msoe
			}//while returnData
		}catch(PersistentSessionException se){
			throw new PersistentBusObjStateException(msg.generateMsg(7029, CxMsgFormat.XRD_ERROR,
				(stateOwnerName != null ? stateOwnerName : " "), se.getMessage()));
		} finally {
			pSession.release();
		}
	}

	/**
	 * Method should only be used by CxWips
	 *
	 * This function is used for WIP startup to queue events that have been recovered so they can be
	 * resubmitted.
	 *
	 * @param connectorName filter
	 * @param queueIndexes the queue indexes to load
	 * @return List that holds the recovered objects.
	 */	
	public CxVector loadEventSet(String connectorName, int[] queueIndexes)
		throws PersistentBusObjStateException {
		
		CxVector returnList = new CxVector();
		PersistentSession pSession;
		
		if (connectorName==null || connectorName.length()==0 || 
			queueIndexes == null || queueIndexes.length==0)
			throw new PersistentBusObjStateException(msg.generateMsg(7029, CxMsgFormat.XRD_ERROR,
				connectorName, "("+queueIndexes+")"));
						
		try{
			pSession = getConnection(0);
		}catch(InterchangeExceptions iee){
			throw new PersistentBusObjStateException(iee.getExceptionObject());
		}
		
		try{

			String BAD_QINDEXPARM_TOKEN1 = 
				"select * from "+ myTableName +" where StateOwnerName = ? and QueueIndex in (";
			String BAD_QINDEXPARM_TOKEN3 = ") order by QueueIndex";
			StringBuffer sql = new StringBuffer(2000);
			sql.insert(0,BAD_QINDEXPARM_TOKEN1);
			
			// a loop to concatenate queueindex with comma's is a bit faster than a
			// StringTokenizer, which parses
			// the result string of queueIndexes.toString()
			for (int j=0; j<queueIndexes.length-1; j++) {
				sql.insert(sql.length(), queueIndexes[j]);
				sql.insert(sql.length(), ',');
			}

			sql.insert(sql.length(), queueIndexes[queueIndexes.length-1]);
			sql.insert(sql.length(), BAD_QINDEXPARM_TOKEN3);
				
			// this has to be done here (not in initSpecialAccessors()) because
			// the queueIndexes array changes with each call of this method
			CxVector userData = new CxVector(1);
			userData.addElement(connectorName);
			pSession.executeImmediate(sql.toString(), userData);

			while( pSession.hasMoreElements() ){
				try{
					returnList.addElement(new PersistentBusObjState((CxVector)pSession.nextElement()));
				}catch(PersistentBusObjStateException msoe){
					pSession.release();
					throw msoe;
				}//catch msoe
			}//while			
		} catch(PersistentSessionException se){
			pSession.release();
			throw new PersistentBusObjStateException(
				msg.generateMsg(7029, CxMsgFormat.XRD_ERROR, 
					(connectorName != null ? connectorName : " "), se.getMessage()));
		}
		pSession.release();			
		return returnList;
	}	
	
	/**
	 * Method should only be used by CxWips.
	 * This function is used for the WIP services event repm
	 * @param connectorName Name of the connector
	 * @return integer of the Maximum queue index in Objects table
	 */
	public int maxQueueIndexForConnector(String connectorName) throws PersistentBusObjStateException
		{
			PersistentSession pSession;

			try{
				pSession = getConnection(0);
			}catch(InterchangeExceptions iee){
				throw new PersistentBusObjStateException(iee.getExceptionObject());
			}

		try{
			CxVector userData = new CxVector(1);
			userData.addElement(connectorName);
			pSession.doService(this.GET_LAST_QUEUE_INDEX_FOR_CONNECTOR,userData);
			int returnVal = -1;   
			if(pSession.hasMoreElements()) {
				CxVector table = (CxVector)pSession.nextElement();
				if( table.elementAt(0) != null)
					returnVal = ((Integer)table.elementAt(0)).intValue();	
			}
			
			pSession.release();
			return returnVal;

		}catch(PersistentSessionException se){
			pSession.release();
			throw new PersistentBusObjStateException(
				msg.generateMsg(7029, CxMsgFormat.XRD_ERROR, " ", se.getMessage()));
		}
	}//maxQueueIndexForConnector

	/**
	 * Method should only be used by CxWips.
	 * This function is used for the WIP services
	 * @param statusFilter - the status of the events. 0 means unresolved events which can include failed, warning, WIP in-progress and
	 * 		  waiting. It can be other values (e.g. Failed, Warning) also.
	 * @param whereClause - an SQL clause with where joins and predicamte
	 * @return integer - the number of records returned from the database
	 */
	public int countUnresolvedEvents(int statusFilter, String whereClause) throws PersistentBusObjStateException
		{
			PersistentSession pSession;
			String statusStr;
			Integer answer = null;

			try{
				pSession = getConnection(0);
			}catch(InterchangeExceptions iee){
				throw new PersistentBusObjStateException(iee.getExceptionObject());
			}

			try {
				CxVector userData;
				if(statusFilter == 0){
					if (getConfiguredDbms() == TRAN_DB_DB2) 
						statusStr = " and rtrim(char(s.objectStatus)) in (?, ?, ?, ?) ";
					else
						statusStr = " and s.objectStatus in (?, ?, ?, ?) ";
					userData = new CxVector(3);
					userData.addElement(Integer.toString(2));
					userData.addElement(Integer.toString(6));
					userData.addElement(Integer.toString(4));
					userData.addElement(Integer.toString(11));
				}//if
				else {
					if (getConfiguredDbms() == TRAN_DB_DB2) 
						statusStr = " and rtrim(char(s.objectStatus)) = ? ";
					else
						statusStr = " and s.objectStatus = ? ";
					userData = new CxVector(1);
					userData.addElement(Integer.toString(statusFilter));
				}//else

				initJoinAccessors();
				if (whereClause.indexOf(" OR ") == -1)  {
					pSession.executeImmediate(" select count(*) " + 
						JOIN_LOAD_FAILED_STATES_WITH_MESSAGE_ACCESSOR +
						statusStr + 
						whereClause, userData);
				} else {
					pSession.executeImmediate(" select distinct count(*) " + 
						JOIN_LOAD_FAILED_STATES_WITH_MESSAGE_ACCESSOR +
						statusStr + 
						whereClause, userData);
				}
				if(pSession.hasMoreElements()) {
					CxVector elem = (CxVector)pSession.nextElement();
					answer = (Integer)elem.firstElement();
					pSession.release();
					return answer.intValue();
				}//if count
				pSession.release();
				return 0;

			} catch (PersistentSessionException e) {
				pSession.release();
				throw new PersistentBusObjStateException(
					msg.generateMsg(7029, CxMsgFormat.XRD_ERROR, " ", e.getMessage()));
			}
	} //countUnresolvedEvents

		/**
	 * Method should only be used by CxWips.
	 * This function is used for the WIP services
	 * @param statusFilter - the status of the events. 0 means unresolved events which can include failed, warning and
	 * 		  waiting. It can be other values (e.g. Failed, Warning) also.
	 * @param whereClause - an SQL clause with where joins and predicamte
	 * @return integer - the number of records returned from the database
	 */
	public int countEventsInStatus(int statusFilter, String whereClause) throws PersistentBusObjStateException
		{
			PersistentSession pSession;
			String statusStr;

			Integer answer = null;

			try{
				pSession = getConnection(0);
			}catch(InterchangeExceptions iee){
				throw new PersistentBusObjStateException(iee.getExceptionObject());
			}

			try {
				CxVector userData;
				if(statusFilter == 0){
					if (getConfiguredDbms() == TRAN_DB_DB2) 
						statusStr = " rtrim(char(s.objectStatus)) in (?, ?, ?, ?, ?) ";
					else
						statusStr = " s.objectStatus in (?, ?, ?, ?, ?) ";
					userData = new CxVector(5);
					userData.addElement(Integer.toString(2));
					userData.addElement(Integer.toString(6));
					userData.addElement(Integer.toString(9));
					userData.addElement(Integer.toString(4));
					userData.addElement(Integer.toString(11));
				}//if
				else {
					if (getConfiguredDbms() == TRAN_DB_DB2) 
						statusStr = " rtrim(char(s.objectStatus)) = ? ";
					else
						statusStr = " s.objectStatus = ? ";
					userData = new CxVector(1);
					userData.addElement(Integer.toString(statusFilter));
				}//else

				if (whereClause.indexOf(" OR ") == -1) {
					pSession.executeImmediate(" select count(*) " + 
						" from " + myTableName +
						" s where "+
						statusStr + 
						whereClause, userData);
				} else {
					pSession.executeImmediate(" select distinct count(*) " + 
						" from " + myTableName +
						" s where " +
						statusStr + 
						whereClause, userData);
				}
				if(pSession.hasMoreElements()) {
					CxVector elem = (CxVector)pSession.nextElement();
					answer = (Integer)elem.firstElement();
					pSession.release();
					return answer.intValue();
				}//if
				pSession.release();
				return 0;

			} catch (PersistentSessionException e) {
				pSession.release();
				throw new PersistentBusObjStateException(
					msg.generateMsg(7029, CxMsgFormat.XRD_ERROR, " ", e.getMessage()));
			}
	} //countEventsInStatus


	/**
	 * Method should only be used by CxWips.
	 * This function is used for the WIP services
	 * @param statusFilter - the status of the events. 0 means unresolved events which can include failed and
	 * 		  warning. It can be BUS_OBJ_INTRANSIT
	 * @param resultSet - receives the loaded states
	 * @param whereClause - an SQL clause with where joins and predicamte
	 */
	public void loadWithMessage(int statusFilter, CxVector resultSet, String whereClause) throws PersistentBusObjStateException {
		loadWithMessage(statusFilter, resultSet, whereClause, 0);		
	}

	/**
	 * Method should only be used by CxWips.
	 * This function is used for the WIP services
	 * @param statusFilter - the status of the events. 0 means unresolved events which can include failed and
	 * 		  warning. It can be BUS_OBJ_INTRANSIT
	 * @param resultSet - receives the loaded states
	 * @param whereClause - an SQL clause with where joins and predicamte
	 * @param useDB2Optimization hint to use optimized db2 access 1 means use, 0 do not use.
	 */
	public void loadWithMessage(int statusFilter, CxVector resultSet, String whereClause, int useDB2Optimization) throws PersistentBusObjStateException
	{
		PersistentSession pSession;
		PersistentSession pSessionForRetMsg;
		String statusStr;
	

		try{
			pSession = getConnection(0);
			pSessionForRetMsg = getConnection(0);
		}catch(InterchangeExceptions iee){
			throw new PersistentBusObjStateException(iee.getExceptionObject());
		}

		try {
			CxVector userData;
			if(statusFilter == 0){
				if (getConfiguredDbms() == TRAN_DB_DB2) 
					statusStr = " and rtrim(char(s.objectStatus)) in (?, ?, ?, ?, ?) ";
				else
					statusStr = " and s.objectStatus in (?, ?, ?, ?, ?) ";	
				userData = new CxVector(4);
				userData.addElement(Integer.toString(2));
				userData.addElement(Integer.toString(6));
				userData.addElement(Integer.toString(9));
				userData.addElement(Integer.toString(4));
				userData.addElement(Integer.toString(11));
			}//if
			else {
				if (getConfiguredDbms() == TRAN_DB_DB2) 
					statusStr = " and s.objectStatus = INT(?) ";
				else
					statusStr = " and s.objectStatus = ? ";
				userData = new CxVector(1);
				userData.addElement(Integer.toString(statusFilter));
			}//else

			PersistentBusObjState busObjState;
			initJoinAccessors();
			if (whereClause.indexOf(" OR ") == -1) {
				pSession.executeImmediate(" select " + JOIN_LOAD_FAILED_STATES_RESULT_SET + 
					JOIN_LOAD_FAILED_STATES_WITH_MESSAGE_ACCESSOR +
					statusStr + 
					whereClause +
					" order by s.connectorName, s.stateOwnerName, s.queueIndex ", userData, useDB2Optimization);
			} else {
				pSession.executeImmediate(" select distinct " + JOIN_LOAD_FAILED_STATES_RESULT_SET + 
					JOIN_LOAD_FAILED_STATES_WITH_MESSAGE_ACCESSOR +
					statusStr + 
					whereClause +
					" order by s.connectorName, s.stateOwnerName, s.queueIndex ", userData, useDB2Optimization);
			}

			while( pSession.hasMoreElements() ){
				busObjState = new PersistentBusObjState();
				try{
					busObjState.mapFromVectorWithMessageAndFailure((CxVector)pSession.nextElement(), pSessionForRetMsg);
					resultSet.addElement(busObjState);
				} catch(PersistentBusObjStateException busOSm){
						pSessionForRetMsg.release();
						pSession.release();
						throw busOSm;
				}
				
				
			}//while returnData
			pSession.release();
			pSessionForRetMsg.release();
		} catch (PersistentSessionException e) {
			pSession.release();
			CxExceptionObject eObj = CxContext.msgs.generateMsg(7029, CxMsgFormat.XRD_ERROR, " ", e.getMessage());
			throw new PersistentBusObjStateException(eObj, e);
		}


	}//loadWithMessage


	/**
	 * Load any failed objects from the database.
	 * @param returnList is used to hold all failed object returned
	 */
	public void load(CxVector returnList)
		throws PersistentBusObjStateException{

		load(returnList, null);
	}//load

	/**
	 * Write the object to the database.
	 */
	public void write()
		throws PersistentBusObjStateException{
		PersistentSession pSession;
		try{
			pSession = getConnection(0);
		}catch(InterchangeExceptions iee){
			throw new PersistentBusObjStateException(iee.getExceptionObject());
		}
		try{
			write(pSession);
			pSession.release();
		}catch(PersistentBusObjStateException pose){
			if(pSession != null)
				pSession.release();
			throw pose;
		}catch(InterchangeExceptions iee){
			pSession.release();
			throw new PersistentBusObjStateException(iee.getExceptionObject());
		}
	}//write


	/**
	 * Function used by WIP Service to store object data
	 * in the subsystem storage.
	 * This method is used when only remote instances need to be stored.
	 * upon egress.
	 * @param pSession is a Session object.
	 */
	public void write(PersistentSession pSession)
		throws PersistentBusObjStateException{

		try{
			pSession.doService(this.WRITE,mapToVector());
			writeStateMessage(pSession);
		}catch(PersistentSessionException e){
			throw new PersistentBusObjStateException(e.getExceptionObject(), e);
		}
	}//write

	private void writeStateMessage(PersistentSession pSession) throws PersistentBusObjStateException {

		PersistentBlob blob = null;
		try {
			if(stateMessage != null) {
				blob = new PersistentBlob("CxWipBlobs");
				blobID = blob.createBLOB(pSession, stateMessage);

				pSession.doService(this.INSERT_STATE_MESSAGE, mapToMessageVector());

			}
		} catch (StringIndexOutOfBoundsException e) {
		} catch(PersistentSessionException e){
			throw new PersistentBusObjStateException(e.getExceptionObject(), e);
		} catch(PersistentBlobException e) {
			throw new PersistentBusObjStateException(e.getExceptionObject(), e.getPersistentSessionExceptionObject());
		} catch (InterchangeExceptions e) {
			throw new PersistentBusObjStateException(e.getExceptionObject());
		}
		
	}//writeStateMessage

	/**
	 * Function used to update object data.
	 * This method is used when only remote instances need to be updated.
	 * upon egress.
	 * @param pSession is a Session object.
	 */
	public void  update(PersistentSession pSession)
		throws PersistentBusObjStateException{

		try{
			CxVector userData = new CxVector();
			userData.addElement(new Integer(stateStatus));
			userData.addElement( new Timestamp( System.currentTimeMillis() ) );
			userData.addElement(stateOwnerName);
			userData.addElement(connectorName);
			userData.addElement(new Integer(queueIndex));

			pSession.doService(this.UPDATE,userData);
			PersistentBlob blob = null;

			if (stateMessage != null) {
				//checking whether a previous message is already stored because if so it will
				//be replaced rather than created.
				userData.removeAllElements();
				userData.addElement(stateOwnerName);
				userData.addElement(connectorName);
				userData.addElement(new Integer(queueIndex));
				pSession.doService(GET_STATE_MESSAGE,userData);
				blobID = 0; //if no hasMore elements below
				if (pSession.hasMoreElements()) {
					CxVector messageData = (CxVector)pSession.nextElement();
					if (messageData.elementAt(1) != null)
						blobID = Long.parseLong((String)messageData.elementAt(1));
				}

				//see whether a message already is inserted for this object
				//if the blob id is 0 it means this object has no message param column set.
				blob = new PersistentBlob("CxWipBlobs");
				if (blobID > 0) { // it has an existing message
					blob.updateBLOB(pSession, blobID, stateMessage);
				} else { // create new one
					blobID = blob.createBLOB(pSession, stateMessage);
					pSession.doService(this.INSERT_STATE_MESSAGE,mapToMessageVector());
				}
			}


		}catch(PersistentSessionException e){
			throw new PersistentBusObjStateException(e.getExceptionObject(), e);
		} catch(PersistentBlobException e) {
			throw new PersistentBusObjStateException(e.getExceptionObject(), e.getPersistentSessionExceptionObject());
		} catch (InterchangeExceptions e) {
			throw new PersistentBusObjStateException(e.getExceptionObject());
		}
	}//update


	/**
	 * Function used to update  statuses of WIP states.
	 * If updateType is BY_CONNECTOR then the current status (status to be updated) and the queueIndex
	 * info is needed. 
	 * If updateType is BY_OWNER then the current status (status to be updated) and the 
	 * stateOwnerName info is needed. 
	 * This method is used when only remote instances need to be updated.
	 * upon egress.
	 * @param pSession is a Session object.
	 * @param userData the values to be updated. Contains the connectorName (is BY_CONNECTOR) or 
	 *        stateOwnerName and the new status and current status to be updated
	 * @param updateType 1 means update by connector and 2 means update by stateownername
	 */
	public void  updateWIPState(PersistentSession pSession, CxVector userData, short updateType)
		throws PersistentSessionException{

		if (updateType == BY_CONNECTOR)
			pSession.doService(this.UPDATE_RESUBMISSION_STATES_FOR_CONNECTOR,userData);
		if (updateType == BY_OWNER)
			pSession.doService(this.UPDATE_RESUBMISSION_STATES_FOR_STATE_OWNER,userData);
	}//updateWIPState

	/**
	 * Returns the number of state records for the given connector and queue index.
	 * @param connectorName name of the connector
	 * @param queueIndex queue index of the event
	 * @return the number of matching state records
	 */
	public int  getWipRefCount(String connectorName, int queueIndex)
		throws PersistentSessionException, TempPersistentEntityException {
		int count = 0;
		PersistentSession pSession = null;
		try {
			pSession = getConnection( 0 );
			CxVector userData = new CxVector();
			userData.addElement(connectorName );
			userData.addElement(new Integer(queueIndex));
			pSession.doService(RETRIEVE_WIP_REF_COUNT, userData);
			if(pSession.hasMoreElements()){
				userData = (CxVector)pSession.nextElement();
				Object test = userData.get(0);
				count = ((Integer)test).intValue();
			}
		} finally{
			if (pSession != null) {
				pSession.release();
				pSession = null;
			}
		}
		return count;
	}//getWipRefCount


	/**
	 * Function used to update only the status and UUID for the original primary key.
	 * @param pSession is a Session object.
	 * @param value the new status
	 * @param connName connector name of the state
	 * @param queueIndex queue index of the state
	 * @param uuid the new UUID
	 * @param stateOwnerName state owner of the state
	 */
	public void  updateStatusByKeys(PersistentSession pSession,int value,String connName, int queueIndex,
		String uuid, String stateOwnerName) throws PersistentSessionException{
			
		CxVector userData = new CxVector();
		userData.addElement(new Integer(value));
		userData.addElement(uuid);
		userData.addElement(connName);     
		userData.addElement(new Integer(queueIndex));
		userData.addElement(stateOwnerName);
		
		pSession.doService(UPDATE_STATUS_BY_KEYS, userData);
	}//updateStatusByKeys
	
	/**
	 * This function sets the ExpirationDateTime, ScenarioName, ScenarioState and UUID
	 */
	public void setWorkflowExpirationDateTime( PersistentSession pSession,
			String uuid, String ownerName, int queueIndex, String scenarioName, int scenarioState,
			String collabName, String connectorName, Timestamp ts, boolean unknown )
			throws InterchangeExceptions {
		CxVector userData = new CxVector();
		userData.addElement(new Integer(
			unknown ? 1 : 11
			));
		userData.addElement( new Timestamp( System.currentTimeMillis() ) );
		userData.addElement( getSqlNullable( ts ) );
		userData.addElement( getSqlNullable( scenarioName ) );
		userData.addElement(new Integer(scenarioState));
		userData.addElement( getSqlNullable( uuid ) );
		userData.addElement( getSqlNullable( collabName ) );
		userData.addElement(ownerName);
		userData.addElement(new Integer(queueIndex));
		userData.addElement(connectorName);

		pSession.doService(SET_WORKFLOW_EXPIRATION_DATETIME, userData);
	}
	/**
	 * This function reconfirms a response has arrived for a waiting workflow
	 */
	public boolean setWorkflowResponseArrival(String connectorName, String collabName, String scenarioName, 
		int scenarioState ) throws InterchangeExceptions {
			
		PersistentSession pSession = null;
		try {
			pSession = getConnection(0);
			return setWorkflowResponseArrival(pSession, connectorName, collabName, scenarioName, scenarioState);
		} finally {
			if (pSession != null) {
				pSession.release();
				pSession = null;
			}
		}
	}
	/**
	 * This function reconfirms a response has arrived for a waiting workflow
	 */
	public boolean setWorkflowResponseArrival(PersistentSession pSession, String connectorName, String collabName, 
		String scenarioName, int scenarioState ) throws InterchangeExceptions {
		
		return setWaitingWorkflowTo(pSession, connectorName.endsWith("_T") ? 7 : 
			1, connectorName, collabName, scenarioName, scenarioState);
	}
	/**
	 * This function sets a waiting workflow to the given status
	 */
	private boolean setWaitingWorkflowTo(PersistentSession pSession,
				int statusTo, String connectorName, String collabName, String scenarioName, int scenarioState ) throws InterchangeExceptions {

		CxVector userData = new CxVector();
		userData.addElement( new Integer( statusTo ) );
		userData.addElement( new Timestamp( System.currentTimeMillis() ) );
		userData.addElement( connectorName );

		// short circuit the process if there is no collabName
		if ( collabName != null ) { // It's FCB
			userData.addElement( collabName );
			userData.addElement( scenarioName );
			userData.addElement( new Integer( scenarioState ) );
	
			pSession.doService( SET_WAITING_WORKFLOW_EVENT_STATUS, userData );
	
		} else {
			pSession.doService( SET_INBOUND_WORKFLOW_EVENT_STATUS, userData );
														 
		}

		return pSession.getUpdateCount() > 0;
	}

	/**
	 *
	 * This method gets all the workflow events that are expired
	 */
	public List getExpiredWorkflowEvents() throws InterchangeExceptions {
		List expiredList = null;
		PersistentSession pSession = null;
		try {
			pSession = getConnection(0);
			Timestamp curTime = new Timestamp( System.currentTimeMillis() );
			CxVector userData = new CxVector();
			userData.addElement( curTime );
			pSession.doService( RETRIEVE_EXPIRED_WORKFLOW_EVENTS, userData );
			PersistentBusObjState pbos;
			while( pSession.hasMoreElements() ){
				if( expiredList == null )
					expiredList = new ArrayList();

				pbos = new PersistentBusObjState( (CxVector)pSession.nextElement() );
				expiredList.add( pbos );
			}
		} finally {
			if( pSession != null ){
				pSession.release();
				pSession = null;
			}
		}
		return expiredList;
	}

	/**
	 * This method resets the expiration date time for the still running
	 * workflow events. So that these are not expired by the TimeoutProcessor
	 * next time it runs.
	 */
	public void resetWorkflowExpirationDateTime(long currentTime) throws InterchangeExceptions {

		PersistentSession pSession = null;
		try {
			pSession = getConnection(0);
			Timestamp ts = new Timestamp(currentTime);
			CxVector userData = new CxVector();
			userData.addElement(ts);
			userData.addElement(ts);
			pSession.doService(this.RESET_WORKFLOW_EXPIRATION_DATETIME, userData);
		} finally {
			if (pSession != null) {
				pSession.release();
				pSession = null;
			}
		}
	}

	/**
	 *
	 * This method gets the workflow based on the UUID. If the return is
	 * true, the data is already within this object. If false, the uuid is not
	 * found.
	 */
	public boolean retrieveWorkflowResponse(PersistentSession pSession, String UUID) throws InterchangeExceptions {
		if( UUID == null )
			throw new PersistentBusObjStateException(msg.generateMsg(38015, CxMsgFormat.XRD_ERROR));

		boolean retVal = false;
		CxVector userData = new CxVector();
		userData.addElement( UUID );
		pSession.doService( RETRIEVE_WORKFLOW_RESPONSE, userData );
		if( pSession.hasMoreElements() ){
			retVal = true;
			this.mapFromVector( (CxVector)pSession.nextElement() );
		}
		return retVal;
	}

	/**
	 * This function is responsible for retrieving the UUID
	 * for the waiting workflow based on the connectorname, ownername and
	 * queueindex
	 * @param connectorName
	 * @param ownerName
	 * @param queueIndex
	 * @return PersistentBusObjState
	 */
	public PersistentBusObjState retrieveWaitingWorkflow(
			String connectorName, String ownerName, int queueIndex) throws InterchangeExceptions {
		PersistentSession pSession = null;
		PersistentBusObjState pState = null;
		try{
			pSession = getConnection(0);
			CxVector userData = new CxVector();
			userData.addElement(connectorName);
			userData.addElement(ownerName);
			userData.addElement(new Integer(queueIndex));
			pSession.doService(this.RETRIEVE_WAITING_WORKFLOW_UUID, userData);
			if (pSession.hasMoreElements()) {
                CxVector cxvElement = (CxVector) pSession.nextElement();
                pState = new PersistentBusObjState(cxvElement);
            }
		} finally {
			if (pSession != null) {
                pSession.release();
                pSession = null;
			}
		}
		return pState;
	}

	/**
	 * This function sets a waiting workflow to cancelled status
	 */
	public boolean setWaitingWorkflowToCancel( PersistentBusObjState pbosResp,
			PersistentSession pSession ) throws InterchangeExceptions {

		return setWaitingWorkflowTo( pbosResp, pSession,
				pbosResp.getUUID().endsWith("_T") ? 6 :
					14 );
	}
	/**
	 * This function sets a waiting workflow to timed out status
	 */
	public boolean setWaitingWorkflowToTimeout( PersistentBusObjState pbosResp,
			PersistentSession pSession ) throws InterchangeExceptions {

		return setWaitingWorkflowTo( pbosResp, pSession,
				pbosResp.getUUID().endsWith("_T") ? 6 :
					13 );
	}
	/**
	 * This function sets a waiting workflow to the given status and, on success,
	 * sets that status on the given state.
	 */
	private boolean setWaitingWorkflowTo( PersistentBusObjState pbosResp,
			PersistentSession pSession, int statusTo ) throws InterchangeExceptions {
		CxVector userData = new CxVector();
		boolean tf = false;
		if( setWaitingWorkflowTo( pSession, statusTo, 
				pbosResp.getUUID(), pbosResp.getCallingCollabName(), pbosResp.getScenarioName(), 
				pbosResp.getScenarioState() ) ) {

			pbosResp.setStatus( statusTo );
			tf = true;
		}
		return tf;
	}

	/**
	 * Function used to delete a failure from storage.
	 * @param pSession is a Session object.
	 */
	public void delete(PersistentSession pSession)
		throws PersistentBusObjStateException{
		try{
			PersistentBlob pb = null;
			String query;

			CxVector userData = new CxVector();
			userData.addElement(stateOwnerName);
			userData.addElement(connectorName);
			userData.addElement(new Integer(queueIndex));
			pSession.doService(this.DELETE,userData);
			if(pSession.getUpdateCount() > 0){
				// Delete from PLOB table
				pb = new PersistentBlob("CxWipBlobs");
				query = SQUERY_STATE_MESSAGE_FOR_OWNER_AND_CONNECTOR;
				query = pSession.replaceParms(query, userData);
  				pb.deleteBLOB(pSession, query);
  				
				pSession.doService(DELETE_STATE_MESSAGE, userData);
			} else {
				throw new PersistentBusObjStateException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR,
					"persistent business object state", stateOwnerName+":"+connectorName, ""));
			}
		}catch(InterchangeExceptions iee){
				throw new PersistentBusObjStateException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR,
					"persistent business object state", stateOwnerName+":"+connectorName, iee.getMessage()));
		}
	}//delete

	/**
	 * Function used to delete a state with the arguments to the method from storage.
	 * This is a way to delete a state object without creating a pbusobj instance in system
	 * memory.
	 * @param pSession is a Session object.
	 */
	public void delete(PersistentSession pSession, String ownerName, String connName, int queueIdx )
		throws PersistentBusObjStateException {
		try{
			CxVector userData = new CxVector();
			userData.addElement(ownerName);
			userData.addElement(connName);
			userData.addElement(new Integer(queueIdx));
			pSession.doService(DELETE,userData);
			if((pSession).getUpdateCount() > 0){

				// Delete from PLOB table
				PersistentBlob pb = new PersistentBlob("CxWipBlobs");
				String query = SQUERY_STATE_MESSAGE_FOR_OWNER_AND_CONNECTOR;
				query = pSession.replaceParms(query, userData);
				pb.deleteBLOB(pSession, query);
				pSession.doService(DELETE_STATE_MESSAGE, userData);
			} else {
				throw new PersistentBusObjStateException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR,
					"persistent business object state", ownerName+":"+connName, ""));
			}
		}catch(InterchangeExceptions iee){
				throw new PersistentBusObjStateException(msg.generateMsg(2117, CxMsgFormat.XRD_ERROR,
					"persistent business object state", stateOwnerName+":"+connectorName, iee.getMessage()));
		}
	}//delete

	
	/**
	 * @param connName The name of the connector controlling the event assigned to queueIdx
	 * @return the number of event state records per the arguments provided to the method
	 */
	public int howManyFailedEventRecords( String connName, int queueIdx, int status) throws PersistentBusObjStateException
	{
		PersistentSession pSession = null;
		try{
			pSession = getConnection(0);
		}catch(InterchangeExceptions iee){
			throw new PersistentBusObjStateException(iee.getExceptionObject());
		}
		int RETURN_VAL = 0;
		CxVector userData = new CxVector(3);
		userData.addElement(connName);     
		userData.addElement(new Integer(queueIdx));
		userData.addElement(new Integer(status));
		try{
			pSession.doService(COUNT_PRED_STATES ,userData);
			if(pSession.hasMoreElements()){
				RETURN_VAL = ((Integer)(((CxVector)(pSession.nextElement())).firstElement())).intValue();
			}//if(pSession.hasMoreElements())
			pSession.release();
			return RETURN_VAL;
		}catch(PersistentSessionException se){
			pSession.release();
			throw new PersistentBusObjStateException(se.getExceptionObject());
		}
	}//howManyFailedEventRecords

	
	public int howManyStateRecords( String connectorName, int queueIndex ) throws PersistentBusObjStateException{
		PersistentSession pSession = null;
		try{
			pSession = getConnection(0);
		}catch(InterchangeExceptions iee){
			throw new PersistentBusObjStateException(iee.getExceptionObject());
		}
		int RETURN_VAL = 0;
		CxVector userData = new CxVector(2);
		userData.addElement( connectorName );     
		userData.addElement( new Integer( queueIndex ) );
		try{
			pSession.doService(COUNTSTATES ,userData);
			if(pSession.hasMoreElements())
				RETURN_VAL = ((Integer)(((CxVector)(pSession.nextElement())).firstElement())).intValue();
			pSession.release();
			return RETURN_VAL;
		}catch(PersistentSessionException se){
			pSession.release();
			throw new PersistentBusObjStateException(se.getExceptionObject());
		}
	}


	/**
	 *
	 * @param returnv An empty CxVector used to pass data back to caller.
	 * @param connectorName The name of the connector whose events queue needs to be drained by the caller.
	 */
	public void statesForConnector(CxVector returnv, String connectorName) throws PersistentBusObjStateException{
		PersistentSession pSession = null;
		try{
			pSession = getConnection(0);
		}catch(InterchangeExceptions iee){
			throw new PersistentBusObjStateException(iee.getExceptionObject());
		}
		try{
			CxVector userData = new CxVector(1);
			userData.addElement(connectorName);
			userData.addElement(new Integer(1));
			pSession.doService(this.RETRIEVE_STATES_FOR_CONNECTOR, userData);
			while(pSession.hasMoreElements()){
				try{
					PersistentBusObjState busState = new PersistentBusObjState((CxVector)pSession.nextElement());
					returnv.addElement(busState);
				}catch(PersistentBusObjStateException ee){
					pSession.release();
					throw ee;
				}//catch ee
			}//if
			pSession.release();
		}catch( PersistentSessionException se ){
			pSession.release();
			throw new PersistentBusObjStateException(msg.generateMsg(7029, CxMsgFormat.XRD_ERROR, connectorName, se.getMessage()));
		}
	}



	/**
	 * @param status the status to count, -1 for any status
	 * @param stateOwnerName from CxPBusObjSTate table in DB.
	 * @return count of event state records per the arguments provided to the method
	 */
	public int getEventCountForOwnerForStatus(int status, String stateOwnerName) throws PersistentBusObjStateException{
		PersistentSession pSession = null;
		try {
			pSession = getConnection (0);
		} catch (   InterchangeExceptions iee) {
			throw new PersistentBusObjStateException (iee.getExceptionObject ());
		}
		try{
			int RETURN_VAL = 0;
			CxVector userData = new CxVector (0);
			userData.addElement (stateOwnerName); // 1st param has to be stateOwnerName here.

			if (status == -1) { // check for any state
				pSession.doService (COUNT_EVENTS_BY_OWNER, userData);
			} else { //check for state specific
				userData.addElement (new Integer (status));
				pSession.doService (COUNT_EVENTS_BY_OWNERSTATE, userData);
			}
			if (pSession.hasMoreElements ()) {
				CxVector vct = (CxVector)pSession.nextElement();
				RETURN_VAL = ((Integer) vct.firstElement()).intValue();
			}
			return RETURN_VAL;
		} catch (PersistentSessionException se){
			throw new PersistentBusObjStateException (msg.generateMsg(7029, CxMsgFormat.XRD_ERROR, " ", se.getMessage ()));
		} finally {
			pSession.release ();
		}
			
	} //getEventCountForOwnerForStatus
	


	/**
	* get busObjName.
	*/
	public String getBusObjName(){
		return busObjName;
	}//get BusObjName

	/**
	* get busObjVerb.
	*/
	public String getBusObjVerb(){
		return busObjVerb;
	}//get ObjectVerb
	
	public String getFailureDateTime(){
		return failureDateTime;
	}
	
	public String getExpirationDateTime() {
		return expirationDateTime;
	}
	
	public String getScenarioName() {
		return scenarioName;
	}
	
	public int getScenarioState() {
		return scenarioState;
	}
	
	public String getUUID(){
		return uuid;
	}
	
	public void setUUID(String UUID){
		uuid = UUID;
	}
		
	/**
	 * Method used for Engine startup. Executes the GET_STATE_FOR_CONNECTOR_AND_QUEUE_INDEX statement in
	 * the registered accessors using the parameters handed over from the caller.
	 * @param table receives the matching states
	 * @param connectorName name of the connector
	 * @param queueIndex queue index of the event
	 */
	public void getStateForConnectorAndQueueIndex(CxVector table, String connectorName, int queueIndex)
		throws PersistentBusObjStateException{

		PersistentSession pSession = null;
		try{
			pSession = getConnection(0);
		}catch(InterchangeExceptions iee){
			throw new PersistentBusObjStateException(iee.getExceptionObject());
		}

		try{
			CxVector userData = new CxVector(3);
			userData.addElement(connectorName);
			userData.addElement(new Integer(queueIndex));
			userData.addElement(new Integer(1));
			pSession.doService(GET_STATE_FOR_CONNECTOR_AND_QUEUE_INDEX, userData);
			while(pSession.hasMoreElements()){
				try{
					PersistentBusObjState busState = new PersistentBusObjState((CxVector)pSession.nextElement());
					table.addElement(busState);
				}catch(PersistentBusObjStateException ee){
					pSession.release();
					throw ee;
				}//catch ee
			}//if
			pSession.release();
		}catch( PersistentSessionException se ){
			pSession.release();
			throw new PersistentBusObjStateException(msg.generateMsg(7029, CxMsgFormat.XRD_ERROR, connectorName, se.getMessage()));
		}
	}//getStateForConnectorAndQueueIndex

	/**
	 * This method queries if the event object pointed to by connector and queue
	 * is an unresolved event.
	 *
	 * @param connectorName name of the connector managing the event
	 * @param queueIndex the queue index of the event
	 * @return boolean true if unresolved false if not
	 */
	public boolean isItAnUnresolvedEvent(String connectorName, int queueIndex)
		throws PersistentBusObjStateException{
		boolean tf = false;
		PersistentSession pSession = null;
		try{
			pSession = getConnection(0);
		}catch(InterchangeExceptions iee){
			throw new PersistentBusObjStateException(iee.getExceptionObject());
		}

		try{
			CxVector userData = new CxVector(7);
			userData.addElement( connectorName );
			userData.addElement( new Integer( queueIndex ) );
			userData.addElement( new Integer( 2 ) );
			userData.addElement( new Integer( 6 ) );
			userData.addElement( new Integer( 9 ));
			userData.addElement( new Integer( 4 ) );
			userData.addElement( new Integer( 11 ) );
			pSession.doService(UNRESOLVED_EVENTS_FOR_CONNECTOR_AND_QUEUE_INDEX, userData);
			tf = pSession.hasMoreElements();
		}catch( PersistentSessionException se ){
			throw new PersistentBusObjStateException(msg.generateMsg(7029, CxMsgFormat.XRD_ERROR, connectorName, se.getMessage()));
		} finally {
			pSession.release();
		}

		return tf;

	}//isItAnUnresolvedEvent

	/**
	 * This method queries if the event object pointed to by connector and queue
	 * is an in-transit runtime event.
	 *
	 * @param connectorName name of the connector managing the event
	 * @param queueIndex the queue index of the event
	 * @return boolean true if in transit false if not
	 */
	public boolean isItAnInTransitRuntimeEvent(String connectorName, int queueIndex)
		throws PersistentBusObjStateException{
		boolean tf = false;
		PersistentSession pSession = null;
		try{
			pSession = getConnection(0);
		}catch(InterchangeExceptions iee){
			throw new PersistentBusObjStateException(iee.getExceptionObject());
		}

		try{
			CxVector userData = new CxVector(6);
			userData.addElement(connectorName);
			userData.addElement(new Integer(queueIndex));
			userData.addElement(new Integer(7));

			pSession.doService(INTRANSIT_RUNTIME_EVENTS_FOR_CONNECTOR_AND_QUEUE_INDEX, userData);
			tf = pSession.hasMoreElements();
			pSession.release();
		}catch( PersistentSessionException se ){
			pSession.release();
			throw new PersistentBusObjStateException(msg.generateMsg(7029, CxMsgFormat.XRD_ERROR, connectorName, se.getMessage()));
		}

		return tf;

	}//isItAnInTransitRuntimeEvent

	/**
	 * Map stored data into private data fields.
	 *
	 * @param userData cxvector with parameters set by user.
	 */
	private void mapFromVector(CxVector userData)
		throws PersistentBusObjStateException{
		int column = 0;
		try{
			// map data from an existing CxVector
			// that represents a database entity
			stateOwnerName = (String)userData.elementAt(column++);
			connectorName = (String)userData.elementAt(column++);
			queueIndex = ((Integer)(userData.elementAt(column++))).intValue();
			Integer statusObj = ((Integer)userData.elementAt(column++));
			stateStatus = (statusObj!=null) ? statusObj.intValue() : 1;
			Timestamp ts = (Timestamp)userData.elementAt(column++);
			failureDateTime = ( ts == null ? null: ts.toString() );
			
			ts = (Timestamp)userData.elementAt(column++);
			expirationDateTime = ( ts == null ? null: ts.toString() );
			
			scenarioName = (String)userData.elementAt(column++);
			scenarioState = ((Integer)userData.elementAt(column++)).intValue();
			uuid = (String)userData.elementAt(column++);
			eventSeqKey = ((Integer)userData.elementAt(column++)).intValue();
			callingCollabName = (String)userData.elementAt(column++);

 		}catch(ArrayIndexOutOfBoundsException e){
			throw new PersistentBusObjStateException(msg.generateMsg( 2001, CxMsgFormat.XRD_FATAL, "CxPBusObjState") );
		}
	}//mapFromVector

	/**
	 * This function should not be confused with mapFromVectorWithMessageAndFailure!!!
	 * Map stored data into private data fields. Only populate the fields from
	 * CxPBusObjMessage table
	 *
	 * @param userData cxvector with parameters set by user.
	 */
	private void mapMsgFromVector(CxVector userData)
		throws PersistentBusObjStateException {

		int column = 1;
		try{
			stateMessage = (String) userData.elementAt(column++);
			stateOwnerName = (String)userData.elementAt(column++);
			connectorName = (String)userData.elementAt(column++);
			queueIndex = ((Integer)(userData.elementAt(column++))).intValue();

		}catch(ArrayIndexOutOfBoundsException e){
			throw new PersistentBusObjStateException(msg.generateMsg( 2001, CxMsgFormat.XRD_FATAL, "CxPBusObjState") );
		}

		return;
	}//mapMsgFromVector

	/**
	 * This function should not be confused with mapMsgFromVector (above)!!!
	 * Map stored data into private data fields.
	 *
	 * @param userData cxvector with parameters set by user.
	 * @param pSession to get the actual message back
	 */
	private void mapFromVectorWithMessageAndFailure(CxVector userData, 
		PersistentSession pSession) throws PersistentBusObjStateException {
		long msgID = 0;
		int column = 0;
		try{
			// map data from an existing CxVector
			// that represents a database entity
			stateOwnerName = (String)userData.elementAt(column++);
			connectorName = (String)userData.elementAt(column++);
			queueIndex = ((Integer)(userData.elementAt(column++))).intValue();
			stateStatus = ((Integer)userData.elementAt(column++)).intValue();
			
			String messageIDStr = (String) userData.elementAt(column++);
			if( messageIDStr != null && messageIDStr.trim().length() > 0 )
				msgID = Long.parseLong( messageIDStr );
			
			if( msgID != 0 ){ // message is a blob, get it!
				PersistentBlob blob = new PersistentBlob("CxWipBlobs");
				stateMessage = blob.retrieveBLOB(pSession, msgID);
			}
			if( stateMessage == null )   // if won't get anything back, clear any old data
				stateMessage = "";
				
			busObjName = (String)userData.elementAt(column++);
			busObjVerb = (String)userData.elementAt(column++);
			
			Timestamp ts = (Timestamp)userData.elementAt(column++);
			failureDateTime = ( ts == null ? null: ts.toString() );

			ts = (Timestamp)userData.elementAt(column++);
			expirationDateTime = ( ts == null ? null: ts.toString() );

			scenarioName = (String)userData.elementAt(column++);
			scenarioState = ((Integer)userData.elementAt(column++)).intValue();			
			uuid = (String)userData.elementAt(column++);
			callingCollabName = (String)userData.elementAt(column++);

 		}catch(ArrayIndexOutOfBoundsException e){
			throw new PersistentBusObjStateException(msg.generateMsg( 2001, CxMsgFormat.XRD_FATAL, "CxPBusObjState") );
		} catch(InterchangeExceptions ie) {
			throw new PersistentBusObjStateException(msg.generateMsg( 2001, CxMsgFormat.XRD_FATAL, "CxPBusObjState") );
		}

	}//mapFromVectorWithMessageAndFailure

	/**
	 * Map the private data fields into a vector for the state table.
	 *
	 * @return cxvector with the state columns.
	 */
	private CxVector mapToVector(){

		CxVector userData = new CxVector();

		userData.addElement(stateOwnerName);
		userData.addElement(connectorName);
		userData.addElement(new Integer(queueIndex));
		userData.addElement(new Integer(stateStatus));
		userData.addElement(new Timestamp(System.currentTimeMillis()));
		java.sql.Timestamp ts = null;
		try {
			if( expirationDateTime != null )
				ts = java.sql.Timestamp.valueOf(expirationDateTime);
		} catch ( IllegalArgumentException e ) {}

		userData.addElement( getSqlNullable( ts ) );
		userData.addElement( getSqlNullable( scenarioName ) );
		userData.addElement(new Integer(scenarioState));
		userData.addElement( getSqlNullable( uuid ) );
		userData.addElement(new Integer(eventSeqKey));
		userData.addElement( getSqlNullable( callingCollabName ) );
		return userData;
	}//mapToVector

	/**
	 * Map the private data fields into a vector for the message table.
	 *
	 * @return cxvector with the message columns.
	 */
	private CxVector mapToMessageVector(){

		CxVector userData = new CxVector();

		userData.addElement(new Integer(0));
		userData.addElement(Long.toString(blobID));
		userData.addElement(stateOwnerName);
		userData.addElement(connectorName);
		userData.addElement(new Integer(queueIndex));
		return userData;
	}//mapToMessageVector

	/**
	 *
	 * @return stateOwnerName get BusObjectState's assigned stateowner.
	 */
	public String getStateOwnerName(){ return stateOwnerName; }
	/**
	 * Sets the StateOwnerName.
	 * @param stateOwnerName String
	 */
	public void setStateOwnerName(String stateOwnerName){
		this.stateOwnerName = stateOwnerName;
	}//setStateOwner
	/**
	 *
	 * @return connectorName get BusObjectState's assigned connectorName.
	 */
	public String getConnectorName(){ return connectorName; }
	/**
	 * Sets the connectorname.
	 * @param connectorName String
	 */
	public void setConnectorName(String connectorName){ this.connectorName = connectorName; }
	/**
	 *
	 * @return queueIndex get BusObjectState's queue index.
	 */
	public int getQueueIndex(){ return queueIndex; }
	/**
	 * Sets the queueindex.
	 * @param queueIndex int
	 */
	public void setQueueIndex(int queueIndex){ this.queueIndex = queueIndex; }
	/**
	 * Sets the status.
	 * @param status int
	 */
	public void setStatus(int status){ this.stateStatus = status; }
	/**
	 * Get the status.
	 * @return int
	 */
	public int getStatus(){ return stateStatus; }
	/**
	 * Get the eventSeqKey.
	 * @return int
	 */
	public int getEventSeqKey(){ return eventSeqKey; }
	/**
	 * Sets the eventSeqKey.
	 * @param key int
	 */
	public void setEventSeqKey(int key){ this.eventSeqKey = key; }
	/**
	 * Sets the statemessage.
	 * @param message String
	 */
	public void setMessage(String message){ this.stateMessage = message; }
	/**
	 * Get the statemessage.
	 * @return String
	 */
	public String getMessage(){ return stateMessage; }
	
	/**
	 * Get the callingCollabName.
	 * @return String
	 */
	public String getCallingCollabName(){ return callingCollabName; }
	/**
	 * Sets the callingCollabName.
	 * @param name String
	 */
	public void setCallingCollabName(String name){ this.callingCollabName = name; }
	/**
	 * Get a list of all distinct state owner names.
	 * @param returnList - A empty CxVector Used to pass data back to caller.
	 */
	public void getAllStateOwnerNames(CxVector returnList)
		throws PersistentBusObjStateException{

		CxVector table;
		PersistentSession pSession = null;

		try{
			pSession = getConnection(0);

		} catch(InterchangeExceptions iee){
			throw new PersistentBusObjStateException(iee.getExceptionObject());
		}//catch
		
		try{
			pSession.doService( ALL_DISTINCT_STATE_OWNER_NAMES);

				while( pSession.hasMoreElements() ){
					table = (CxVector)pSession.nextElement();

					if( table.elementAt(0) != null )
						returnList.addElement((String)table.elementAt(0));
				}//while
				pSession.doService( ALL_DISTINCT_CALLING_COLLAB_NAMES);
				while( pSession.hasMoreElements() ){
					table = (CxVector)pSession.nextElement();
					String name = (String)table.elementAt(0);

					if( name != null && ! returnList.contains( name ) )
						returnList.addElement( name );
				}//while
			
		}catch(PersistentSessionException se){
			
			throw new PersistentBusObjStateException(msg.generateMsg(7029, CxMsgFormat.XRD_ERROR,
				" ", se.getMessage()));
		} finally{
			pSession.release();
		}
		
	}//getAllStateOwnerNames

	
	/**
	  * Moves the chunked state messages into blobs and stores the
	  * blob ids in the message table.
	  * @param pSession A session connected to the CxWIP statue db
	  */
	private void upgradeToBlobs(PersistentSession pSession)
		throws PersistentBusObjStateException {

		int dbms = getConfiguredDbms();

		CxVector userData = new CxVector();
		CxVector failedStates = new CxVector();
		byte packedBlobID[] = new byte[]{0};
		String nonEmptyColSpec = null;
		String emptyColSpec = null;
		PersistentBusObjState state = null;
			
		try{

			if( dbms == 1 )
				nonEmptyColSpec = " messageChunk != '' ";
			else if( dbms == 3 )
				nonEmptyColSpec = " messageChunk is not null ";

			if( dbms == 1 )
				emptyColSpec = " messageChunk = '' ";
			else if( dbms == 3  )
				emptyColSpec = " messageChunk is null ";

			// query for those states where at least one chunk has been stored
			pSession.executeImmediate("select * from " + MESSAGE_TABLE_NAME + " where "
				+ nonEmptyColSpec + " order by stateOwnerName, "
				+ " connectorName, queueIndex, messageIndex");
			reconstituteMsgChunks(pSession, failedStates);

			if (failedStates.size()>0) {

				// force retrieval of metadata for table CxWipBLobs
				PersistentBlob temp = new PersistentBlob( "CxWipBlobs" );
				temp.initAccessors();
				temp.registerAccessors( pSession );

				// get the accessor names so we can do queries against table
				state = (PersistentBusObjState)failedStates.firstElement();
				state.initAccessors();
				state.registerAccessors(pSession);
				state.initSpecialAccessors();
				state.registerSpecialAccessors(pSession);
				Enumeration failedStatesEnum = failedStates.elements();

				while(failedStatesEnum.hasMoreElements()){

					state = (PersistentBusObjState)(failedStatesEnum.nextElement());

					userData.removeAllElements();
					userData.addElement(state.stateOwnerName);
					userData.addElement(state.connectorName);
					userData.addElement(new Integer(state.queueIndex));
					pSession.executeImmediate("delete from "+MESSAGE_TABLE_NAME +
						" where stateOwnerName = ? "+
						" and connectorName = ? and queueIndex = ?", userData);

					state.blobID = temp.createBLOB(pSession, state.stateMessage);

					userData.removeAllElements();
					userData.addElement(new Integer(0));
					userData.addElement(Long.toString(state.blobID));
					userData.addElement(state.stateOwnerName);
					userData.addElement(state.connectorName);
					userData.addElement(new Integer(state.queueIndex));
					pSession.doService(INSERT_STATE_MESSAGE, userData);
					packedBlobID = null;
				}
			}

			// mark the remaining rows without a chunk as having no blob
			pSession.executeImmediate("update " + MESSAGE_TABLE_NAME + " set messageChunk = '0' where "
			 + emptyColSpec);

		}catch(InterchangeExceptions iee){
			CxVector inserts = new CxVector(2);
			inserts.addElement(MESSAGE_TABLE_NAME);
			inserts.addElement(iee.getMessage());
			throw new PersistentBusObjStateException
			 (CxContext.msgs.generateMsg(2164,CxMsgFormat.XRD_ERROR, inserts));
		}//catch

	}//upgradeToBlobs
	
	/**
	  * Queries for state messages by OwnerIndexQ and constructs messages
	  * from them.
	  * @param pSession A session connected to the CxWIP state db
	  * @param failedStates A CxVector that will hold the set of failed
	  * 			state record objects found
	  */
	private void reconstituteMsgChunks(PersistentSession pSession, CxVector failedStates)
		throws PersistentBusObjStateException {

		PersistentBusObjState busState = null;

		try{
			while(pSession.hasMoreElements()){
				CxVector table = (CxVector)pSession.nextElement();

				// if table is not empty and table is for same state as busState,
				// then table contains another chunk...
				if(busState != null && rowIsForMsgObject(busState, table)){
					busState.appendChunkToStateMessage(table);
				}else{
					busState = new PersistentBusObjState(table, true);
					failedStates.addElement(busState);
				}//finish
			}//while

		}catch(PersistentSessionException pse){
			CxVector inserts = new CxVector(2);
			inserts.addElement(MESSAGE_TABLE_NAME);
			inserts.addElement(pse.getMessage());
			throw new PersistentBusObjStateException
			 (CxContext.msgs.generateMsg(2164,CxMsgFormat.XRD_ERROR, inserts));
		}catch(ArrayIndexOutOfBoundsException ae){
			CxVector inserts = new CxVector(2);
			inserts.addElement(MESSAGE_TABLE_NAME);
			inserts.addElement(ae.getMessage());
			throw new PersistentBusObjStateException(msg.generateMsg(2164, CxMsgFormat.XRD_ERROR, inserts));
		}//finish
	}//reconstitueMsgChunks
	
	/**
	 * Append the contents of this chunk to the overall stateMessage that is constructed
	 * from all the chunks for this object, dropping a trailing delimiter.
	 * @param table A row holding the chunk that is to be included in the message
	 */
	private void appendChunkToStateMessage(CxVector table)
		throws PersistentBusObjStateException {
		String msg = null;
		int piece = 1;
		try{
			msg = (String)table.elementAt(piece++);
			int len = msg.length();

			if( msg.charAt(len-1) == DELIM.charAt(0) ){
				msg = msg.substring(0, len-1);
			}//if found delim

			stateMessage = stateMessage + msg;

		}catch(ArrayIndexOutOfBoundsException e){
			throw new PersistentBusObjStateException(CxContext.msgs.generateMsg
										(2164,CxMsgFormat.XRD_FATAL, MESSAGE_TABLE_NAME, e.toString()));
		}
	}//appendChunkToStateMessage

	/**
	 * @param table A row holding a message chunk
	 * @return boolean true iff table contains a message chunk that comprises part of the message
	 * assigned to stateOwner
	 */
	private boolean rowIsForMsgObject(PersistentBusObjState busState, CxVector table)
		throws PersistentBusObjStateException {
		int piece = 2;
		String stateOwner, connector;
		int qIndex;

		try{
			stateOwner = (String)table.elementAt(piece++);
			connector = (String)table.elementAt(piece++);
			qIndex = ((Integer)(table.elementAt(piece++))).intValue();

		}catch(ArrayIndexOutOfBoundsException e){
			throw new PersistentBusObjStateException(CxContext.msgs.generateMsg
										(2164,CxMsgFormat.XRD_FATAL, MESSAGE_TABLE_NAME, e.toString()));
		}
		if(connector.equals(busState.connectorName) && stateOwner.equals(busState.stateOwnerName)
				&& qIndex == busState.getQueueIndex()){
			return true;
		}
			return false;

	}//rowIsForMsgObject
	
	
}//PersistentBusObjState
