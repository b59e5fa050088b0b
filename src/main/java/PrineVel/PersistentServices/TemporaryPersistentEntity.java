package PrineVel.PersistentServices;

import PrineVel.CxContext;
import PrineVel.CxMsgFormat;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.DuplicateAccessorException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.ReposEntityNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.TempPersistentEntityException;

import Server.RepositoryServices.ReposVersion;
import Server.RepositoryServices.RepositoryEntity;

import java.sql.Timestamp;

public class TemporaryPersistentEntity implements ConnectionInitializer {
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    // Name of this entity
    private String entityName;
    // Permanently cached accessors for this entity
    protected String RETRIEVE_ACCESSOR;
    protected String RETRIEVE_ACCESSOR_WITH_PREDICATE;
    protected String UPDATE_ACCESSOR;
    protected String DELETE_ACCESSOR;
    protected String WRITE_ACCESSOR;
    // Names with which to perform a lookup for this entity
    protected String UPDATE;
    protected String DELETE;
    protected String WRITE;
    protected String RETRIEVE;
    protected String PREDICATE_RETRIEVE;
    // XXX: HACK - Add fields for subsystem name and DBMS
    protected String myTableName;
    protected String subsystemName = null;
    protected String subsystemDbms = null;
    //
    // We count the number of sessions used in creating the repository
    // schema. If 2 sessions are used, we may be running two different
    // databases, therefore we must take special care in statements
    // involving multiple databases (i.e., when calling getSchemaInfo,
    // we will have 2 filteredSchemas).
    public static int persistentSessionsUsed = 0;
    // These are "constants" that tell us which DBMS is in use - I need
    // these in the methods that create tables since so much of that code
    // is actually custom to a specific DBMS.
    public static final int TRAN_DB_SQL_SERVER = 1;
    public static final int TRAN_DB_SQL_ANYWHERE = 2;
    public static final int TRAN_DB_ORACLE = 3;
    public static final int TRAN_DB_INFORMIX = 4;
    public static final int TRAN_DB_DB2 = 5;
    
    protected static final String EVENT_MGMT = "event management";
    protected static final String TRANS_MGMT = "transaction";
    protected static final String SYS_MON = "system monitoring";

    // HACK: This attribute should be a reasonable size for the name of a
    // host, should be close to the number of characters that Component uses to
    // define subsystemName.
    protected static final String TEMP_DBMS_NAME_ATTRIBUTE = "varchar(80)";

    // Name attribute used when the DBMS is MS SQL Server.
    protected static final String TEMP_DBMS_NAME_ATTRIBUTE_SQL_SERVER = "varchar(80)";
    
    protected static final String DB2_BLOB_COL_SIZE = "1G";
    
    // All classes use the same internationalized error message class
    protected CxMsgFormat msg = CxContext.msgs;

    /**
     * Registers all  of the accessors for this entity that need
     * to persist across sessions.  Using this call automatically
     * prevents overwriting existing accessors. 
     *
     * @param ps - The session with which to register accessors
     */
    protected void registerAccessors(PersistentSession ps)
                                   throws TempPersistentEntityException {

        registerAccessors(ps, false);
    }

    /**
     * Registers all  of the accessors for this entity that need
     * to persist across sessions.  
     *
     * @param ps - The session with which to register accessors
     */
    protected void registerAccessors(PersistentSession ps, boolean overwrite)
                                   throws TempPersistentEntityException {

        try {
            // Only the kinds whose lookup name is set are registered. A null name skips that
            // accessor, so a subclass can expose any subset.
            if (UPDATE != null) {
                ps.registerAccessor(UPDATE, UPDATE_ACCESSOR, overwrite);
            }
            if (WRITE != null) {
                ps.registerAccessor(WRITE, WRITE_ACCESSOR, overwrite);
            }
            if (RETRIEVE != null) {
                ps.registerAccessor(RETRIEVE, RETRIEVE_ACCESSOR, overwrite);
            }
            if (PREDICATE_RETRIEVE != null) {
                ps.registerAccessor(PREDICATE_RETRIEVE, 
                                 RETRIEVE_ACCESSOR_WITH_PREDICATE, overwrite);
            }
            if (DELETE != null) {
                ps.registerAccessor(DELETE, DELETE_ACCESSOR, overwrite);
            }
        } catch (DuplicateAccessorException dae) {
            // Treat this as a non-error
        } catch (PersistentSessionException pse) {
            // Message 2004 takes the table name and the cause. getMyTableName returns null if
            // myTableName was never set.
            throw new TempPersistentEntityException(msg.generateMsg(2004, CxMsgFormat.XRD_FATAL, 
                                            getMyTableName(), pse.getMessage()));
        }
        return;
    }

    /**
     * This method is used to obtain a session that is registered to 
     * gain access to an entity's table.
     *
     * @param poolIndex - Identfies which session to return.
     * @return PersistentSession - The session that allows access to 
     *                             the table
     */
    protected PersistentSession getConnection(int poolIndex)
                            throws TempPersistentEntityException {
        try { 
            // With one session in use, every poolIndex is sent to pool 1. For example,
            // getConnection(0) returns a pool 1 session unless createOrUpgradeSchema found that
            // pool 1 and pool 0 authenticate differently.
            if (persistentSessionsUsed > 1) { 
                return EngineGlobals.getPersistentSession(poolIndex);
            } else {
                return EngineGlobals.getPersistentSession(1);
            }
        } catch (InterchangeExceptions ex) {
            throw new TempPersistentEntityException
                                        (ex.getExceptionObject());
        }
    }


    /**
     * Registers the accessors for some commonly used persistent entities.
     *
     * @param session - The session that will be used to register
     *                  each persistent entity's accessors
     */
    public void registerDBAccessors(PersistentSession session) 
            throws AccessorRegistrationException {
 
        try {
            // Each entity has initAccessors run before registerAccessors, because registration
            // reads the accessor fields that init fills in. Entities with special accessors follow
            // the same init-then-register order.
            PersistentBlob tempEntity = new PersistentBlob("CxTransBlobs");
            tempEntity.initAccessors();
            tempEntity.registerAccessors(session);
            tempEntity = null;

            tempEntity = new PersistentBlob("CxWipBlobs");
            tempEntity.initAccessors();
            tempEntity.registerAccessors(session);
            tempEntity = null;

            PersistentBusinessObject tempEntity2 = 
                            new PersistentBusinessObject("CxCompBusObjs");
            tempEntity2.initAccessors();
            tempEntity2.registerAccessors(session);
            tempEntity2.initSpecialAccessors();
            tempEntity2.registerSpecialAccessors(session);
            tempEntity2 = null;

            tempEntity2 = new PersistentBusinessObject("CxCStateBusObjs");
            tempEntity2.initAccessors();
            tempEntity2.registerAccessors(session);
            tempEntity2.initSpecialAccessors();
            tempEntity2.registerSpecialAccessors(session);
            tempEntity2 = null;

            tempEntity2 = new PersistentBusinessObject("CxAStateBusObjs");
            tempEntity2.initAccessors();
            tempEntity2.registerAccessors(session);
            tempEntity2.initSpecialAccessors();
            tempEntity2.registerSpecialAccessors(session);
            tempEntity2 = null;

            tempEntity2 = new PersistentBusinessObject("CxWIPObjects");
            tempEntity2.initAccessors();
            tempEntity2.registerAccessors(session);
            tempEntity2.initSpecialAccessors();
            tempEntity2.registerSpecialAccessors(session);
            tempEntity2 = null;

            PersistentBusObjState tempEntity3 = new PersistentBusObjState();
            tempEntity3.initAccessors();
            tempEntity3.registerAccessors(session);
            tempEntity3.initSpecialAccessors();
            tempEntity3.registerSpecialAccessors(session);
            tempEntity3 = null;

            PersistentFailedEventKeys tempEntity5 = new PersistentFailedEventKeys();
            tempEntity5.initAccessors();
            tempEntity5.registerAccessors(session);
            tempEntity5 = null;

            // init and register Monitor and Persistent Entities
            ComponentStateStatsConfig tpe = new ComponentStateStatsConfig();
            tpe.initSpecialAccessors();
            tpe.registerSpecialAccessors(session);
            tpe = null;

            PersistentMonitorCollaborations tpe1 = new PersistentMonitorCollaborations();
            tpe1.initAccessors();
            tpe1.registerAccessors(session);
            tpe1 = null;

            PersistentMonitorConnectors tpe2 = new PersistentMonitorConnectors();
            tpe2.initAccessors();
            tpe2.registerAccessors(session);
            tpe2 = null;

            PersistentMonitorServer tpe3 = new PersistentMonitorServer();
            tpe3.initAccessors();
            tpe3.registerAccessors(session);
            tpe3 = null;

            ComponentStateLog tpe4 = new ComponentStateLog();
            tpe4.initAccessors();
            tpe4.registerAccessors(session);
            tpe4 = null;
            
            PersistentReceiveInbound tpe5 = new PersistentReceiveInbound();
            tpe5.initAccessors();
            tpe5.registerAccessors(session);
            tpe5.initSpecialAccessors();
            tpe5.registerSpecialAccessors(session);
            tpe5 = null;
            
            PersistentWorkflowContext tpe6 = new PersistentWorkflowContext();
            tpe6.initAccessors();
            tpe6.registerAccessors(session);  
            tpe6 = null;  

        } catch (InterchangeExceptions e) {
            throw new AccessorRegistrationException(e.getExceptionObject());
        }
        return;
    }

    /**
     * This method creates the database schema for the persistent entities,
     * creating each missing table and upgrading each existing one.
     * Note that the db must already exist for this to run.
     * <p/> 
     * There is a flag maintained in this method called 'upgradeFlag'.  If
     * any upgrade is performed and something fails, the rollback drops the
     * upgraded tables so that the db is not left half changed.  On commit,
     * an upgrade drops the old CxPersistBusObjs table.
     */
    public static void createOrUpgradeSchema()
                throws TempPersistentEntityException {

        PersistentSession session = null;
        PersistentSession session2 = null;
        boolean upgradeFlag = false; // if any upgrade occurs, set this to true

        PersistentBlob persistentBlob;
        PersistentBusinessObject persistentBO;
        PersistentBusObjState persistentBOState;
        PersistentReceiveInbound pReceiveInbound;
        PersistentWorkflowContext pWorkflowCtx;
        
        // HACK: calling getSessionPoolInfo will fail for authentication 
        // if running setup.jsp
        try {
            //
            // Before we go *too* much further, we must first
            // see if the Alt DB Session is actually needed.
            // If the transaction pool authenticates with the default
            // pool's info, one session is used for everything.
            if (EngineGlobals.getSessionPoolInfo(1).authenticate
                          (EngineGlobals.getSessionPoolInfo(0))) {
                // Both handles point at the same pooled session here, so every later branch on
                // persistentSessionsUsed == 1 commits, rolls back and releases it once only.
                // Releasing session2 as well would release the same session twice.
                session = EngineGlobals.getPersistentSession(1, -1);
                session2 = session;
                // This static count is what getConnection, commitSchema and rollbackSchema branch
                // on, so it must be set before any of them runs. Because it is static, the last
                // call to createOrUpgradeSchema decides how every entity picks its pool.
                persistentSessionsUsed = 1;
            } else {
                session = EngineGlobals.getPersistentSession(1, -1);
                session2 = EngineGlobals.getPersistentSession(0, -1);
                persistentSessionsUsed = 2;
            }
        } catch (InterchangeExceptions ie) {
            if (session != null) {
                session.release();
            }
            if (session2 != null) {
                session2.release();
            }
            throw new TempPersistentEntityException(
                CxContext.msgs.generateMsg(2000, CxMsgFormat.XRD_FATAL, 
                                           ie.getMessage()));
        }

        try {

            // The idea is to fetch the "filteredSchema" ONCE and 
            // only once per session.
            //
            CxVector filteredSchema;
            CxVector filteredSchema2;
            PersistentFailedEventKeys tempEntity;
            
            try {
                // With two databases, fetch the Cx tables from each one.
                if (persistentSessionsUsed == 2) {
                    filteredSchema = session.getSchemaInfo("Cx%");
                    filteredSchema2 = session2.getSchemaInfo("Cx%");
                } else {
                    filteredSchema = session.getSchemaInfo("Cx%");
                    // With one database the same list serves both lookups, so getSchemaInfo is
                    // called only once.
                    filteredSchema2 = filteredSchema;
                }
                // HACK: PersistentFailedEventKeys needs one more column
                tempEntity = new PersistentFailedEventKeys(true);
                if (persistentSessionsUsed == 1) {
                    // Start the transaction....
                    session.beginWork();
                } else {
                    session.beginWork();
                    session2.beginWork();
                }
            } catch (PersistentSessionException pe2) {
                // Work started on either session must be rolled back and both sessions released
                // before rethrowing, or a pooled connection stays held with an open transaction.
                if (persistentSessionsUsed == 1) {
                    if (session.inTransaction()) {
                        session.rollback();
                    }
                    session.release();
                } else {
                    if (session.inTransaction()) {
                        session.rollback();
                    }
                    session.release();
                    if (session2.inTransaction()) {
                        session2.rollback();
                    }
                    session2.release();
                }
                throw new TempPersistentEntityException(
                                    pe2.getExceptionObject());
            }
            
            // See if the Blob table exists already for main store, build it if not.
            persistentBlob = new PersistentBlob("CxTransBlobs");
            // Tables checked against filteredSchema are created or upgraded on session (pool 1).
            // Tables checked against filteredSchema2 use session2 (pool 0). Each table must be
            // checked against the schema list of the session that owns it, or it may be created
            // twice or never.
            if (!RepositoryEntity.containsIgnoreCase(filteredSchema, "CxTransBlobs")) {
                persistentBlob.createSchema(session);
            } else {
                // Here is where we place all the 'upgrade' stuff that needs
                // to be done for table changes.  
                upgradeFlag |= persistentBlob.upgrade(session);
            }
            persistentBlob = null;
            
            // See if the WIP (work in progress) Blob table exists already for maintenance store, build it if not.
            persistentBlob = new PersistentBlob("CxWipBlobs");
            if (!RepositoryEntity.containsIgnoreCase(filteredSchema2, "CxWipBlobs")) {
                persistentBlob.createSchema(session2);
            } else {
                // Here is where we place all the 'upgrade' stuff that needs
                // to be done for table changes.  
                upgradeFlag |= persistentBlob.upgrade(session2);
            }
            persistentBlob = null;

            // See if the Business Object table exists already, build it if not.
            persistentBO = new PersistentBusinessObject("CxCompBusObjs");
            if (!RepositoryEntity.containsIgnoreCase(filteredSchema, "CxCompBusObjs")) {
                persistentBO.createSchema(session);
            } else {
                // Here is where we place all the 'upgrade' stuff that needs
                // to be done for table changes.  
                upgradeFlag |= persistentBO.upgrade(session);
            }
            persistentBO = null;

            // See if the Business Object table exists already, build it if not.
            persistentBO = new PersistentBusinessObject("CxCStateBusObjs");
            if (!RepositoryEntity.containsIgnoreCase(filteredSchema, "CxCStateBusObjs")) {
                persistentBO.createSchema(session);
            } else {
                // Here is where we place all the 'upgrade' stuff that needs
                // to be done for table changes.  
                upgradeFlag |= persistentBO.upgrade(session);
            }
            persistentBO = null;

            // See if the Business Object table exists already, build it if not.
            persistentBO = new PersistentBusinessObject("CxAStateBusObjs");
            if (!RepositoryEntity.containsIgnoreCase(filteredSchema, "CxAStateBusObjs")) {
                persistentBO.createSchema(session);
            } else {
                // Here is where we place all the 'upgrade' stuff that needs
                // to be done for table changes.  
                upgradeFlag |= persistentBO.upgrade(session);
            }
            persistentBO = null;

            // Upgrade the Persistent Business Object table if it exists;
            // it is never created here.
            persistentBO = new PersistentBusinessObject("CxPersistBusObjs");
            // This table is only upgraded here, never created. It is also the table that
            // commitSchema drops whenever any upgrade happened.
            if (RepositoryEntity.containsIgnoreCase(filteredSchema, "CxPersistBusObjs")) {
                upgradeFlag |= persistentBO.upgrade(session);
            }
            persistentBO = null;
            
            // See if the Business Object table exists already, build it if not.
            persistentBO = new PersistentBusinessObject("CxWIPObjects");
            if (!RepositoryEntity.containsIgnoreCase(filteredSchema2, "CxWIPObjects")) {
                persistentBO.createSchema(session2);
            } else {
                // Here is where we place all the 'upgrade' stuff that needs
                // to be done for table changes.  
                upgradeFlag |= persistentBO.upgrade(session2);
            }
            persistentBO = null;

            // See if the BusObjState table exists already, build it if not.
            persistentBOState = new PersistentBusObjState();
            if (!RepositoryEntity.containsIgnoreCase(filteredSchema2, 
                                          persistentBOState.getMyTableName())) {
                persistentBOState.createSchema(session2);
            } else {
                // Here is where we place all the 'upgrade' stuff that needs
                // to be done for table changes.  
                upgradeFlag |= persistentBOState.upgrade(session2, filteredSchema2);
            }
            persistentBOState = null;

            // See if the ReceiveInbound table exists already, build it if not.
            pReceiveInbound = new PersistentReceiveInbound();
            if (!RepositoryEntity.containsIgnoreCase(filteredSchema2,
                                          pReceiveInbound.getMyTableName())) {
                pReceiveInbound.createSchema(session2);
            } else {
                upgradeFlag |= pReceiveInbound.upgrade(session2, filteredSchema2);
            }
            pReceiveInbound = null;

            // See if the WorkflowContext table exists already, build it if not.
            pWorkflowCtx = new PersistentWorkflowContext();
            if (!RepositoryEntity.containsIgnoreCase(filteredSchema2, 
                                          pWorkflowCtx.getMyTableName())) {
                pWorkflowCtx.createSchema(session2);
            } else {
                upgradeFlag |= pWorkflowCtx.upgrade(session2, filteredSchema2);
            }
            pWorkflowCtx = null;

            // See if the FailedEventKeys table exists already, build it if not.
            if (!RepositoryEntity.containsIgnoreCase(filteredSchema2, 
                                          tempEntity.getMyTableName())) {
                tempEntity.createSchema(session2);
            } else {
                upgradeFlag |= tempEntity.upgrade(session2, filteredSchema2);
            }

            // See if the ComponentStateStatsConfig table exists already, build it if not.
            ComponentStateStatsConfig pcs = new ComponentStateStatsConfig();            
            // The monitor tables below are created when missing but never upgraded, so they add
            // nothing to upgradeFlag.
            if (!RepositoryEntity.containsIgnoreCase(filteredSchema2, pcs.getMyTableName()))
                pcs.createSchema(session2);
            pcs = null;

            // See if the MonitorCollaborations table exists already, build it if not.
            PersistentMonitorCollaborations pMC = new PersistentMonitorCollaborations();            
            if (!RepositoryEntity.containsIgnoreCase(filteredSchema2, pMC.getMyTableName()))
                pMC.createSchema(session2);
            pMC = null;

            // See if the MonitorConnectors table exists already, build it if not.
            PersistentMonitorConnectors pMCO = new PersistentMonitorConnectors();            
            if (!RepositoryEntity.containsIgnoreCase(filteredSchema2, pMCO.getMyTableName()))
                pMCO.createSchema(session2);
            pMCO = null;

            // See if the MonitorServer table exists already, build it if not.
            PersistentMonitorServer pMS = new PersistentMonitorServer();            
            if (!RepositoryEntity.containsIgnoreCase(filteredSchema2, pMS.getMyTableName()))
                pMS.createSchema(session2);
            pMS = null;

            // See if the ComponentStateLog table exists already, build it if not.
            ComponentStateLog pCSL = new ComponentStateLog();            
            if (!RepositoryEntity.containsIgnoreCase(filteredSchema2, pCSL.getMyTableName()))
                pCSL.createSchema(session2);
            pCSL = null;

            //
            // The commits are all put in only one spot.
            //
            commitSchema(session, session2, upgradeFlag);

            if (persistentSessionsUsed == 1) {
                session.release();
            } else {
                session2.release();
                session.release();
            }
        } catch (InterchangeExceptions p) {
            // Rollback runs before the sessions are released because it needs them open. If
            // rollbackSchema itself throws, the releases below are skipped.
            rollbackSchema(session, session2, upgradeFlag);
            if (persistentSessionsUsed == 1) {
                session.release();
            } else {
                session2.release();
                session.release();
            }
                throw new TempPersistentEntityException(p.getExceptionObject());
        }

        // well, if we ever get to this point, we made it.....
        persistentBlob = null;
        persistentBO = null;
        persistentBOState = null;
        pReceiveInbound = null;
        pWorkflowCtx = null;
        return;
    }

    /** 
     * <pre>    
     * This method commits the schema changes on both sessions.  If an
     * upgrade took place, the old CxPersistBusObjs table is dropped first
     * so that the changes are all in one unit of work.
     */
    private static void commitSchema(PersistentSession session, 
            PersistentSession session2, boolean upgradeFlag) 
            throws TempPersistentEntityException {
        PersistentBusinessObject persistentBO = null;

        try {
            // HACK: Droping CxPersistBusObjs could cause loss of data
            if (upgradeFlag) {
                persistentBO = new PersistentBusinessObject("CxPersistBusObjs");
                persistentBO.dropSchema(session);
                persistentBO = null;
            }
            // With two sessions the commits are separate. If session2 fails after session has
            // committed, the first database keeps its changes.
            if (persistentSessionsUsed == 1) {
                session.commit();
            } else {
                session.commit();
                session2.commit();
            }
        } catch (InterchangeExceptions in) {
            throw new TempPersistentEntityException(in.getExceptionObject());
        }

        return;
    }

    /**
     * <pre>     
     * This method rolls back the schema for the database.  If an upgrade
     * took place, the upgraded tables are dropped as well, because rollbacks
     * aren't guaranteed to work across all dbs.
     */
    private static void rollbackSchema(PersistentSession session,
                      PersistentSession session2, boolean upgradeFlag)
                    throws TempPersistentEntityException {
        PersistentBlob tempEntity = null;
        PersistentBusinessObject tempEntity2 = null;
        try {
            if (persistentSessionsUsed == 1) {
                session.rollback();
            } else {
                session2.rollback();
                session.rollback();
            }
            // The drops run after rollback, so they are not undone. Each table goes to its owning
            // session, matching where createOrUpgradeSchema built it.
            if (upgradeFlag) {
                // then, we have some old tables with new columns, and we need
                // to blow away those tables as *they* are.
                tempEntity = new PersistentBlob("CxTransBlobs");
                tempEntity.dropSchema(session);
                tempEntity = null;

                tempEntity = new PersistentBlob("CxWipBlobs");
                tempEntity.dropSchema(session2);
                tempEntity = null;

                tempEntity2 = new PersistentBusinessObject("CxCompBusObjs");
                tempEntity2.dropSchema(session);
                tempEntity2 = null;

                tempEntity2 = new PersistentBusinessObject("CxCStateBusObjs");
                tempEntity2.dropSchema(session);
                tempEntity2 = null;

                tempEntity2 = new PersistentBusinessObject("CxAStateBusObjs");
                tempEntity2.dropSchema(session);
                tempEntity2 = null;
            }
        } catch (InterchangeExceptions in) {
            throw new TempPersistentEntityException(
                                            in.getExceptionObject());
        }

        return;
    }

    /**
     * Writes the version of the given table to the version table,
     * replacing a stored version that differs.  Uses its own session,
     * which is released before returning.
     */
    protected void insertVersion(String tableName, CxVersion version) 
                        throws TempPersistentEntityException {
        PersistentSession localSession = null;
        try {
            // Pool 2 is used for the version table. The session is acquired here, so this method
            // must release it on every path, including not-found and failure.
            localSession = EngineGlobals.getPersistentSession(2, -1);
        } catch (InterchangeExceptions ex) {
            throw new TempPersistentEntityException
                                        (ex.getExceptionObject());
        }

        ReposVersion obj = new ReposVersion(tableName, version.toString());

        try {
            obj.registerAccessors(localSession);

            try {
                // If the stored version differs, replace it.
                if (obj.retrieve(localSession, 
                                 tableName).getVersion().compareTo(version) != 0) {
                    obj.delete(localSession);
                    obj.write(localSession);
                }
                localSession.release();
            } catch (RepositoryException pse) {
                // if its not found, then we write to the version....
                if (pse instanceof ReposEntityNotFoundException) {
                    obj.write(localSession);
                    localSession.release();
                } else {
                    throw pse;
                }
            }
        } catch (InterchangeExceptions pse) {
            localSession.release();
            throw new TempPersistentEntityException(
                                pse.getExceptionObject());
        }
        return;
    }

    // See the other version of Insert Version above: This version takes
    // an open PersistentSession as input.
    protected void insertVersion(PersistentSession localSession,
                                 String tableName, CxVersion version) 
                        throws TempPersistentEntityException {

        ReposVersion obj = new ReposVersion(tableName, version.toString());

        try {
            obj.registerAccessors(localSession);

            try {
                // If the stored version differs, replace it.
                if (obj.retrieve(localSession, 
                                 tableName).getVersion().compareTo(version) != 0) {
                    obj.delete(localSession);
                    obj.write(localSession);
                }
            } catch (RepositoryException pse) {
                // if its not found, then we write to the version....
                if (pse instanceof ReposEntityNotFoundException) {
                    obj.write(localSession);
                } else {
                    throw pse;
                }
            }
        } catch (InterchangeExceptions pse) {
            throw new TempPersistentEntityException(
                                pse.getExceptionObject());
        }
        return;
    }

    /**
     * Deletes the version of the given table from the version table.  
     */
    protected void deleteVersion(String tableNameIn) 
             throws TempPersistentEntityException {
        PersistentSession localSession = null;
        try {
            localSession = EngineGlobals.getPersistentSession(2, -1);
        } catch (InterchangeExceptions ex) {
            throw new TempPersistentEntityException
                           (ex.getExceptionObject());
        }
        ReposVersion obj = new ReposVersion(tableNameIn, null);

        try {
            obj.registerAccessors(localSession);

            // Deleting by table name alone, since the version is passed as null.
            obj.delete(localSession);
            localSession.release();
        } catch (InterchangeExceptions pse) {
            localSession.release();
            throw new TempPersistentEntityException(pse.getExceptionObject());
        }
        return;
    }

    /**
     * This method merely fetches version information from the version table.
     * Returns null if no version is stored for the table.
     */
    protected CxVersion getVersion(String tableNameIn) 
                        throws TempPersistentEntityException {
        PersistentSession localSession = null;
        try {
            localSession = EngineGlobals.getPersistentSession(2, -1);
        } catch (InterchangeExceptions ex) {
            throw new TempPersistentEntityException
                           (ex.getExceptionObject());
        }
        ReposVersion obj = new ReposVersion();
        try {
            obj.registerAccessors(localSession);

            try {
                CxVersion version = 
                    obj.retrieve(localSession, tableNameIn).getVersion();
                localSession.release();
                return version;
            } catch (RepositoryException pse) {
                // A missing entry is not an error: null is returned, and callers must handle a
                // null version.
                if (pse instanceof ReposEntityNotFoundException) {
                     // tableNameIn was not found
                     localSession.release();
                     return (CxVersion)null;
                } else {
                     throw pse;
                }
            }
        } catch (InterchangeExceptions pse) {
            localSession.release();
            throw new TempPersistentEntityException(pse.getExceptionObject());
        }
    }

    public static int getConfiguredDbms() {
        return ConnectionCache.getDBType();
    }

    /**
     * Returns the name of this entity.
     */
    public String getEntityName() {
        return entityName;
    }

    /**
     * Sets the name of this entity.
     *
     * @param entityName - the new name of the entity
     */
    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getMyTableName() {
        return myTableName;
    }

    public Object getSqlNullable(String value) {
        // A null string becomes a typed SQL null with code 5, and a null Timestamp below uses code
        // 6. This lets callers bind nulls with a column type instead of a bare null.
        if (value == null) {
            return new CxSqlNull(5);
        } else {
            return value;
        }
    }
        
    public Object getSqlNullable(Timestamp value) {
        if (value == null) {
            return new CxSqlNull(6);
        } else {
            return value;
        }
    }
        
}
