package Server.TransactionServices;

import Collaboration.CollaborationManager;

import PrineVel.BusinessObject;
import PrineVel.Configurable;
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxMsgFormat;
import PrineVel.CxObjectBase;
import PrineVel.CxObjectContainer;
import PrineVel.CxVector;
import PrineVel.CxVersion;
import PrineVel.EncryptInterface;
import PrineVel.EngineGlobals;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.CxUpgradeFailureException;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.PersistentBusinessObjectException;
import PrineVel.Exceptions.PersistentSessionException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.TransactionClientException;
import PrineVel.Exceptions.TransactionServicesException;
import PrineVel.PersistentServices.PersistentBusinessObject;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.Tracing.Trace;
import PrineVel.Tracing.TraceObject;
import PrineVel.TransactionBusinessObject;

import Server.RepositoryServices.ReposCollaboration;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Runnable so that a recovery context can be handed to a thread that rolls it back; the
 * Configurable and EncryptInterface methods act on the TRANSACTIONS subsystem configuration, not
 * on any transaction instance.
 */
public class   TransactionContext implements Runnable,
                                            Configurable,
                                            EncryptInterface {


    private static final String copyright =
            "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * Name of the owning collaboration. Together with transactionName it scopes every load and
     * delete against the three persistent tables, and it is also the engine registry name used to
     * find the collaboration manager when a transaction is registered as in doubt.
     */
    private String collaborationName;
    private String transactionName = null;
    /**
     * Live-path callback used to send compensations and to update or delete the recorded
     * transaction state; null in a context built for recovery, where reposCollab and
     * CollaborationManager.recoveryCompensate are used instead.
     */
    private TransactionClient transactionClient = null;
    /**
     * One of the ISOLATION_LEVEL constants. The code tests it with ==, < and >=, so the numeric
     * order of those constants decides which branch runs; below BEST_EFFORT no state images are
     * kept.
     */
    private int isolationLevel;
    /**
     * Counter handed out by getNextSequenceNumber; the full constructor lets a caller resume
     * numbering from a given value instead of 0.
     */
    private int sequenceNumber = 0;
    /**
     * Set only by initForRecovery. It makes load() actually read the store, makes undoStep find
     * before images through the lookup table and use recoveryCompensate, and disables the in-step
     * trimming done during a live rollback.
     */
    private boolean warmStart = false;
    /**
     * Guards retrieve() so that the store is read once per context; it is set only after every
     * load has succeeded, so a failed load can be retried.
     */
    private boolean loadedFromStore = false;
    /**
     * Repository entry of the collaboration, assigned only in initForRecovery; rollback and
     * removePersistStatesOfIndoubtTran fall back to it when transactionClient is null.
     */
    ReposCollaboration reposCollab = null;
    /**
     * Collaboration manager that run() notifies once a recovery rollback has finished; assigned
     * only in initForRecovery.
     */
    CollaborationManager newCollaboration;

    // numOfGoodTranSteps holds the number of transaction steps completed
    // before the current step started; when a rollback happens while in a
    // step, the compensation objects beyond that count are deleted first
    private boolean intranStep; // indicates whether collaboration is in the
                                // middle of a transaction step
    private int numOfGoodTranSteps;
    // number of compensation steps recorded when the current step started;
    // -1 until startStep() has been called
    private int currentNumOfGoodTranSteps = -1; 
    /**
     * Persistent action-object states (after images), each placed at its step's sequence number,
     * so slots in between can be null. The vector is null unless isolation is best effort or
     * stringent, which is why deletePersistentBusObjs() tests it before iterating.
     */
    private Vector busObjsCurrentState; // vector of
    /**
     * Persistent compensation states (before images), laid out like the action-state vector and
     * created under the same condition; on warm start getBusObj also reads action states from this
     * vector.
     */
    private Vector compensationObjsCurrentState; // container of Persistent
    /**
     * Persistent compensation objects indexed by sequence number, created at every isolation
     * level. Its size is the step count used by rollback and executeTopCompenStep, so null padding
     * left by setSize also counts as a slot.
     */
    private Vector compensationBusObjs; // objects 
    private PersistentSession persistentSession;

    // collaborationName and transactionName are used to store persistent
    // business objects for recovery

    private Trace trace;
    /**
     * Trace handle for the TRANSACTIONS trace name. It stays null when the engine lookup fails,
     * and isTraceEnabled then answers false so nothing is written.
     */
    private TraceObject traceObject;

    /**
     * Initial capacity of the lookup table made by the full constructor; rebuildHashTable sizes a
     * table it creates from the vector it indexes instead.
     */
    private static final int DEFAULT_HASHTABLE_SIZE = 50;

    /**
     * Levels in increasing order of what saveAllObjects keeps: NO_EFFORT stores nothing,
     * MINIMAL_EFFORT only compensation objects, BEST_EFFORT and STRINGENT also action and
     * compensation state images.
     */
    public static final int ISOLATION_LEVEL_NO_EFFORT = 0;
    public static final int ISOLATION_LEVEL_MINIMAL_EFFORT = 1;
    public static final int ISOLATION_LEVEL_BEST_EFFORT = 2;
    public static final int ISOLATION_LEVEL_STRINGENT = 3;

    /**
     * Type tags stored with each persistent object and compared by getBusObjInQueue.
     * MEM_STATE_UPDATE is only a request code for saveObject; no object in this class is created
     * with it.
     */
    public static final int BUSOBJ_TYPE_ACTION_OBJECT_STATE = 1;
    public static final int BUSOBJ_TYPE_COMPENSATION_OBJECT_STATE = 2;
    public static final int BUSOBJ_TYPE_COMPENSATION_OBJECT = 3;
    public static final int BUSOBJ_TYPE_COMPENSATION_MEM_STATE_UPDATE = 4;

    /**
     * Values reported to the transaction client or repository: IN_RECOVERY when a rollback that
     * has steps to undo begins, NOT_IN_TRANSACTION when an asynchronous transaction commits.
     */
    public static final int TRAN_STATE_NOT_IN_TRANSACTION = 0;
    public static final int TRAN_STATE_IN_TRANSACTION = 1;
    public static final int TRAN_STATE_IN_RECOVERY = 2;

    /**
     * Shared message catalogue that turns numeric message ids and arguments into log entries and
     * exception texts.
     */
    private CxMsgFormat msgs = CxContext.msgs;

    /**
     * Subsystem and attribute names read by encryptAttribute and upgradeConfig; TRAN_TRACE_NAME
     * also tags every line written by printTrace.
     */
    public static final String TRAN_SUBSYSTEM_NAME  = "TRANSACTIONS";
    public static final String TRAN_TRACE_NAME      = "TRANSACTIONS";
    public static final String TRAN_CONN_POOL_SIZE  = "NUM_CONNECTIONS";
    public static final String TRAN_DBMS_CONN_NAME  = "DATA_SOURCE_NAME";
    public static final String TRAN_DBMS            = "DBMS_NAME";
    public static final int TRAN_DEFAULT_CONN_POOL_SIZE  = 5;
    public final static String DBMS_PASSWORD          = "PASSWORD";

    /**
     * Maps the string from getHashKey to a TransactionHashObj that names a state vector and a
     * position in it. Saves, memory-state updates and rollback use it to find the tracked state
     * image of a business object without scanning the vectors.
     */
    private Hashtable busObjectsHash = null;

    /**
     * Leaves every field at its default, so the vectors and the lookup table stay null;
     * encryptAttribute and upgradeConfig read no instance field and so work on such an object.
     */
    public TransactionContext() { }


    /**
     * Starts a new live transaction whose sequence numbering begins at 0, with no step in progress
     * and no good steps recorded.
     */
    public TransactionContext(String transactionName,
                              String collaborationName,
                              TransactionClient transactionClient,
                              int isolationLevel)
    {
        this (transactionName,
              collaborationName,
              transactionClient,
              isolationLevel,
              0,
              false,
              0);
    }

    /**
     * Full live constructor. sequenceNumber, intranStep and numOfGoodTranSteps let a caller
     * rebuild a context in the middle of a step. The state vectors are created only above
     * MINIMAL_EFFORT, that is for BEST_EFFORT and STRINGENT.
     */
    public TransactionContext(String transactionName,
                              String collaborationName,
                              TransactionClient transactionClient,
                              int isolationLevel,
                              int sequenceNumber,
                              boolean intranStep,
                              int numOfGoodTranSteps)
    {

        this.collaborationName = collaborationName;
        this.transactionName = transactionName;
        this.transactionClient = transactionClient;
        this.isolationLevel = isolationLevel;
        this.sequenceNumber = sequenceNumber;
        this.intranStep = intranStep;
        this.numOfGoodTranSteps = numOfGoodTranSteps;
        try {
            // The trace handle comes from the engine registry; if that lookup fails, a warning is
            // logged and construction goes on without tracing.
            trace = (Trace) EngineGlobals.getEngine().getInterchangeObject ("TraceHandle");
            traceObject = trace.getMyTraceObject(TRAN_TRACE_NAME);
        }
        catch (InterchangeExceptions e) {
            CxContext.log.logMsg(msgs.generateMsg(
                                 7028,
                                 CxMsgFormat.XRD_WARNING,
                                 collaborationName,
                                 e.getMessage()));
        }

        if (isolationLevel > ISOLATION_LEVEL_MINIMAL_EFFORT) {
            busObjsCurrentState = new Vector();
            compensationObjsCurrentState = new Vector();
        }
        // The compensation vector exists at every level, because MINIMAL_EFFORT also stores
        // compensation objects.
        compensationBusObjs = new Vector();

        if (isTraceEnabled(1)) {
            printTrace ("Begin isolation level \"" +
                        isolationLevel +
                        "\" transaction");
        }

        // The table is created unconditionally here, so hash lookups and objectInTransaction work
        // on a live context at any level; below best effort nothing is ever registered, so it
        // stays empty.
        busObjectsHash = new Hashtable(DEFAULT_HASHTABLE_SIZE);
    }

    /**
     * Recovery constructor: the context is rebuilt from the repository entry and marked as a warm
     * start, and nothing is read from the store until load() or retrieve() runs.
     */
    public TransactionContext(String transactionName,
                              ReposCollaboration reposCollaboration,
                              CollaborationManager newcoll)
    {
        this.transactionName = transactionName;
        initForRecovery(reposCollaboration, newcoll);
    }

    /**
     * Takes the collaboration name and its effective isolation level from the repository entry. If
     * the level cannot be read, the warning is logged and isolationLevel keeps its default 0,
     * which is NO_EFFORT, so no state vectors are created below.
     */
    private void initForRecovery(ReposCollaboration reposCollab,
                                 CollaborationManager newcoll)
    {

        this.collaborationName = reposCollab.getEntityName();
        try {
            this.isolationLevel = reposCollab.getEffectiveTranLevel();
        }
        catch (RepositoryException e) {
            CxContext.log.logMsg(msgs.generateMsg(
                                 11114,
                                 CxMsgFormat.XRD_WARNING,
                                 collaborationName,
                                 e.getMessage()));
        }

        // warmStart switches later calls to the recovery path: loading from the store, before
        // images found through the lookup table, and recoveryCompensate in place of the
        // transaction client.
        warmStart = true;
        this.reposCollab = reposCollab;
        this.newCollaboration = newcoll;

        try {
            trace = (Trace) EngineGlobals.getEngine().getInterchangeObject ("TraceHandle");
            traceObject = trace.getMyTraceObject(TRAN_TRACE_NAME);
        }
        catch (InterchangeExceptions e) {
            CxContext.log.logMsg(msgs.generateMsg(
                                 7028,
                                 CxMsgFormat.XRD_WARNING,
                                 collaborationName,
                                 e.getMessage()));
        }

        // >= BEST_EFFORT selects the same levels as > MINIMAL_EFFORT in the live constructor,
        // since the levels are consecutive integers.
        if (isolationLevel >= ISOLATION_LEVEL_BEST_EFFORT) {
            compensationObjsCurrentState = new Vector();
            busObjsCurrentState = new Vector();
        }
        // No lookup table is made here; retrieve() and executeTopCompenStep() build it on demand
        // through rebuildHashTable.
        compensationBusObjs = new Vector();
    } //end initForRecovery()


    // loads the persisted objects from the store, but only for a context
    // created for recovery (warm start); retrieve() does the actual loading

    public void load() throws TransactionServicesException {

        // A live context holds its objects in memory from the start, so only a warm-start context
        // has anything to read from the store.
        if (!warmStart) {
            return;
        }

        retrieve();
    }


    /**
     * Fills the vectors from the three persistent tables: compensation objects at every level,
     * state images only at best effort or stringent, after which both state vectors are indexed in
     * the lookup table. A non-null transactionName limits every load to that transaction; with a
     * null name every stored object of the collaboration is loaded into the same vectors.
     */
    public void retrieve() throws TransactionServicesException {
        if (loadedFromStore) {
            return;
        }

        // Each PersistentBusinessObject built from a table name alone serves here only as the
        // loader for that table.
        PersistentBusinessObject compPersBusObj =
            new PersistentBusinessObject("CxCompBusObjs");

        PersistentBusinessObject actionStatePersBusObj =
            new PersistentBusinessObject("CxAStateBusObjs");

        PersistentBusinessObject compStatePersBusObj =
            new PersistentBusinessObject("CxCStateBusObjs");

        //persistent objs are retrieved
        try {
            // The per-transaction variant also needs the transaction name, so the null case falls
            // back to loading by collaboration only.
            if (transactionName != null) {
                if (isTraceEnabled(5)) {
                    printTrace("Loading compensation objects for transaction = "
                               + transactionName);
                }
                compPersBusObj.loadObjectsForScenario(compensationBusObjs,
                                               collaborationName,
                                               transactionName,
                                               BUSOBJ_TYPE_COMPENSATION_OBJECT);
            }
            else {
                if (isTraceEnabled(5)) {
                    printTrace("Loading all compensation objects for collab = " +
                               collaborationName);
                }
                compPersBusObj.load(compensationBusObjs,
                                    collaborationName,
                                    BUSOBJ_TYPE_COMPENSATION_OBJECT);
            }

            if (isTraceEnabled(5)) {
                printTrace("Number of compensation objects loaded = " + compensationBusObjs.size());
            }
        }
        catch (InterchangeExceptions e) {
            // On failure the partly filled vector is emptied and loadedFromStore stays false, so a
            // later call starts again from an empty vector.
            compensationBusObjs.removeAllElements();
            throw new TransactionServicesException(e.getExceptionObject());
         }

        try {
            if (isolationLevel >= ISOLATION_LEVEL_BEST_EFFORT) {
                if (isTraceEnabled(5)) {
                    printTrace(collaborationName + ": Loading state objects");
                }

                if (transactionName != null) {
                    //assumes busObjsCurrentState and compensationObjsCurrentState
                    //are empty
                    actionStatePersBusObj.loadStateObjectsForScenario(
                                                  busObjsCurrentState,
                                                  collaborationName,
                                                  transactionName,
                                                  BUSOBJ_TYPE_ACTION_OBJECT_STATE);

                    compStatePersBusObj.loadStateObjectsForScenario(
                                                  compensationObjsCurrentState,
                                                  collaborationName,
                                                  transactionName,
                                                  BUSOBJ_TYPE_COMPENSATION_OBJECT_STATE);

                }
                else {
                    //assumes busObjsCurrentState and compensationObjsCurrentState
                    //are empty
                    actionStatePersBusObj.loadStateObjects(busObjsCurrentState,
                                                           collaborationName,
                                                           BUSOBJ_TYPE_ACTION_OBJECT_STATE);
                    compStatePersBusObj.loadStateObjects(compensationObjsCurrentState,
                                                         collaborationName,
                                                         BUSOBJ_TYPE_COMPENSATION_OBJECT_STATE);
                }

                //Rebuild a hash table that is used for transaction object
                //lookup.
                rebuildHashTable(busObjsCurrentState);
                // Indexed second, so for a key present in both state vectors rebuildHashTable
                // replaces the action-state entry with the compensation-state one.
                rebuildHashTable(compensationObjsCurrentState);

                if (isTraceEnabled(5)) {
                    printTrace("Number of state objects loaded = " + compensationObjsCurrentState.size());
                }
            }
        }
        catch (InterchangeExceptions e) {
            // The state loaders expect empty vectors, so both are cleared before the error
            // propagates and a retry starts clean.
            busObjsCurrentState.removeAllElements();
            compensationObjsCurrentState.removeAllElements();
            throw new TransactionServicesException(e.getExceptionObject());
         }

        // Reached only when every load above has succeeded.
        loadedFromStore = true;
    }//end retrieve()


    /**
     * Thread entry for a recovery context: it compensates every remaining step, logs completion,
     * and then lets the collaboration manager resume. Failures are swallowed here because rollback
     * has already logged them and registered the transaction as in doubt.
     */
    public void run() {
        try {
            rollback();
            if (isTraceEnabled(4)) {
                printTrace(CxContext.msgs.generateMsg(7035,
                                                      CxMsgFormat.XRD_INFO,
                                                      getName()).getMsg());
            }
            CxContext.log.logMsg(msgs.generateMsg(
                                 7035,
                                 CxMsgFormat.XRD_INFO,
                                 getName()));
        }
        catch (Exception e) {}

        // This block runs even after a failed rollback, so the manager's recovery thread count is
        // still decremented and the collaboration is resumed.
        try {
            newCollaboration.decRecoverThreadCount();
            newCollaboration.resumeAfterRecovery();
        }
         catch (Exception e) {}
    }


    /*
    * Common code called by saveAllObject().
    */
    private PersistentBusinessObject findIfObjectExists(PersistentBusinessObject persistActionObj,
                                                        String connectorName,
                                                        BusinessObject actionObj)
                                                  throws TransactionServicesException
    {
        // we attempt to locate the same object in the persistent memory.
        // if it exists, and the getBusinessObject() for this persistent
        // object returns NULL, throw an exception

        TransactionHashObj tho = (TransactionHashObj)
                                 busObjectsHash.get(getHashKey(actionObj, connectorName));
        // With no table entry the caller's argument is returned unchanged; callers pass null, so
        // null means the object is not tracked yet. An entry whose slot holds null is reported as
        // a fatal error.
        if (tho != null) {
            persistActionObj = (PersistentBusinessObject)
                                (tho.whichVec).elementAt(tho.indexOf);
            if (persistActionObj == null) {
                CxVector msgArgs = new CxVector(3);
                msgArgs.addElement(collaborationName);
                msgArgs.addElement("state");
                msgArgs.addElement (new Integer(tho.indexOf).toString());
                throw new TransactionServicesException(msgs.generateMsg (7002,
                                                                         CxMsgFormat.XRD_FATAL,
                                                                         msgArgs));
            }
        }
        return persistActionObj;
    } //end findIfObjectExists()


    /*
    * Common code called by saveAllObject().
    */
    private void saveInHashTable (int sequenceNumber,
                                  Vector whichVec,
                                  BusinessObject busObj,
                                  String connectorName)
                            throws TransactionServicesException
    {
        // Keys must be unique: registering a key that is already present fails, so only objects
        // newly saved in this call are passed here, while updated objects keep the entry they
        // already have.
        String hkey = getHashKey(busObj, connectorName);

        TransactionHashObj tho = (TransactionHashObj) busObjectsHash.get(hkey);
        if (tho != null) { //object already exists in hash.
            CxVector msgArgs = new CxVector(2);
            msgArgs.addElement(collaborationName);
            msgArgs.addElement(hkey);
            throw new TransactionServicesException(msgs.generateMsg(7037,
                                                                  CxMsgFormat.XRD_FATAL,
                                                                  msgArgs));
        }
        busObjectsHash.put(hkey, new TransactionHashObj(sequenceNumber,
                                                        whichVec));
    } //end saveInHashTable()


    /*
    * Common code called by saveAllObject().
    */
    private void errorHandling(PersistentSession sess, InterchangeExceptions e)
    throws TransactionServicesException
    {
            // Always ends by throwing. After a successful rollback and release, the original
            // failure is reported as an error; if rollback or release itself fails, the session is
            // released once more and a fatal error is raised. Code after the caller's catch block
            // therefore runs only when no failure occurred.
            try {
                sess.rollback();
                sess.release();
                CxVector msgArgs = new CxVector(2);
                msgArgs.addElement(e.getMessage());
                throw new TransactionServicesException(
                            CxContext.msgs.generateMsg(
                                7022,
                                CxMsgFormat.XRD_ERROR,
                                msgArgs));
            }
            //have to catch another exception here because sess.rollback()
            //and sess.release() may fail
            catch (PersistentSessionException ps) {
                CxVector msgArgs = new CxVector(2);
                sess.release();
                msgArgs.addElement(e.getMessage());
                throw new TransactionServicesException(
                            CxContext.msgs.generateMsg(
                                2003,
                                CxMsgFormat.XRD_FATAL,
                                msgArgs));
            }
    } //end errorHandling()



    /**
     * This method is used to save both Compensation business object and
     * Action business object. If null is passed for the Compensation State
     * business object, only the compensation object and the action object
     * are saved.
     *
     *
     * @param compBusObj BusinessObject that is a the compensation object.
     * @param actionBusObj BusinessObject that is the same object as the compBusObj
     *                      but with after image. The action object should always be
     *                      with after image.
     * @param stateBusObj BusineObject that is the compensation state object.
     *                        This object should be in the before image.
     * @param actionConnectorName a String containing the name of the connector
     *                            that sent the action object.
     * @param compenConnectorName a String containing the name of the connector
     *                            that sent the compensation object.
     * @param sequenceNumber an integer indicating the transaction sequence number.
     *
     * @exception TransactionServicesException thrown when an object is missing
     *            or cannot be persisted.
     *
     */
    public final void saveAllObjects(BusinessObject compBusObj,
                                     BusinessObject actionBusObj,
                                     BusinessObject stateBusObj,
                                     String actionConnectorName,
                                     String compenConnectorName,
                                     int sequenceNumber)
    throws TransactionServicesException {

        PersistentBusinessObject persistActionObj = null;
        PersistentBusinessObject persistCompenObj = null;
        PersistentBusinessObject persistStateObj = null;

        PersistentBusinessObject persistActionObjTmp = null;
        PersistentBusinessObject persistCompenObjTmp = null;
        PersistentBusinessObject persistStateObjTmp = null;
        // Set when the corresponding object was created rather than updated in this call; only the
        // non-null state path reads them.
        boolean compenObjToBeUpdate= false;
        boolean actionObjToBeUpdate= false;
        boolean stateObjToBeUpdate= false;


        // A compensation object is required at every level. At NO_EFFORT this check is all the
        // method does, because neither branch below matches level 0.
        if (compBusObj == null) {
            throw new TransactionServicesException(CxContext.msgs.generateMsg (7044,
                                                                    CxMsgFormat.XRD_ERROR,
                                                                    collaborationName));
        }
        // MINIMAL_EFFORT persists the compensation object through the constructor without an
        // explicit session and registers nothing in the lookup table.
        if (isolationLevel == ISOLATION_LEVEL_MINIMAL_EFFORT ) {
            if (isTraceEnabled(2)) {
                printTrace("saving objects (minimal effort)");
            }

            try {
                persistCompenObj = new PersistentBusinessObject("CxCompBusObjs",
                                                                compBusObj,
                                                                BUSOBJ_TYPE_COMPENSATION_OBJECT,
                                                                compenConnectorName,
                                                                collaborationName,
                                                                transactionName,
                                                                sequenceNumber);
            }
            catch (InterchangeExceptions e) {
                throw new TransactionServicesException (e.getExceptionObject());
            }

            // setSize pads with nulls or truncates to sequenceNumber, then insertElementAt
            // appends, so the object lands exactly at that index. With 2 elements and
            // sequenceNumber 5, slots 2 to 4 become null and the object sits at 5; with 7 elements
            // and sequenceNumber 3, elements 3 to 6 are dropped first.
            compensationBusObjs.setSize(sequenceNumber); // default to null if empty
            compensationBusObjs.insertElementAt(persistCompenObj, sequenceNumber);

        } //end if ( ISOLATION_LEVEL_MINIMAL_EFFORT)
        else if ( isolationLevel >= ISOLATION_LEVEL_BEST_EFFORT ) {
            // With no compensation state image, only the action object's after image is tracked
            // besides the compensation object, so the action object must be present.
            if (stateBusObj == null) {
                if (isTraceEnabled(2)) {
                    printTrace("saving state objects (best effort or stringent with null comp state object)");
                }

                if (actionBusObj == null) {
                    throw new TransactionServicesException(CxContext.msgs.generateMsg (7044,
                                                                                      CxMsgFormat.XRD_ERROR,
                                                                                      collaborationName));
                }

                // find if the action obj exists
                persistActionObj = findIfObjectExists(persistActionObj,
                                                       actionConnectorName,
                                                       actionBusObj);

                // creation of PersistSession should be after the findIfObjectExists()
                PersistentSession tmpSess = null;
                // Taking the session only after the table lookup means that a fatal lookup error
                // cannot leave a session open without a release.
                try {
                    tmpSess = EngineGlobals.getPersistentSession (1);
                }
                catch (InterchangeExceptions e) {
                    CxVector msgArgs = new CxVector(2);
                    msgArgs.addElement(e.getMessage());
                    throw new TransactionServicesException(CxContext.msgs.generateMsg(2000,
                                                                                     CxMsgFormat.XRD_ERROR,
                                                                                     msgArgs));
                }

                // action object not yet part of the transaction: save both the
                // compensation object and the action object
                if (persistActionObj == null)  {

                    try {
                        // Both inserts share one unit of work, so a failure in either undoes both
                        // and errorHandling reports it.
                        tmpSess.beginWork();
                        if (isTraceEnabled(2)) {
                            printTrace ("Saving compensation bus obj :" + compBusObj.getName() +
                                        " from connector " + compenConnectorName + " at index " + sequenceNumber);
                            if (isTraceEnabled(5)) {
                                printTrace (compBusObj.dump());
                            }

                        }
                        persistCompenObj = new PersistentBusinessObject("CxCompBusObjs",
                                                                        compBusObj,
                                                                        BUSOBJ_TYPE_COMPENSATION_OBJECT,
                                                                        compenConnectorName,
                                                                        collaborationName,
                                                                        transactionName,
                                                                        sequenceNumber,
                                                                        tmpSess);

                        if (isTraceEnabled(2)) {
                            printTrace ("Saving action bus obj :" + actionBusObj.getName()+
                                        " from connector " + actionConnectorName + " at index " + sequenceNumber);
                            if (isTraceEnabled(5)) {
                                printTrace (actionBusObj.dump());
                            }

                        }
                        persistActionObj = new PersistentBusinessObject ("CxAStateBusObjs",
                                                                         actionBusObj,
                                                                         BUSOBJ_TYPE_ACTION_OBJECT_STATE,
                                                                         actionConnectorName,
                                                                         collaborationName,
                                                                         transactionName,
                                                                         sequenceNumber,
                                                                         tmpSess);

                        // The vectors and the lookup table change only after the commit, so a
                        // failed commit leaves the in-memory picture as it was.
                        tmpSess.commit();
                        compensationBusObjs.setSize(sequenceNumber); // default to null if empty
                        compensationBusObjs.insertElementAt(persistCompenObj, sequenceNumber);

                        busObjsCurrentState.setSize(sequenceNumber); // default to null if empty
                        busObjsCurrentState.insertElementAt(persistActionObj, sequenceNumber);

                        // save the TransactionHashObj
                        saveInHashTable (sequenceNumber, busObjsCurrentState, actionBusObj, actionConnectorName);
                    }
                    catch (InterchangeExceptions e) {
                        errorHandling(tmpSess, e);
                    }

                }
                else {
                    // action object already exists: save the compensation
                    // object and update the action object

                    try{
                        // The action object is already tracked, so its stored row is updated in
                        // the same unit of work as the new compensation insert instead of being
                        // inserted again. Its table entry is left as it is, since saveInHashTable
                        // would reject the existing key.
                        tmpSess.beginWork();
                        persistCompenObj = new PersistentBusinessObject("CxCompBusObjs",
                                                                        compBusObj,
                                                                        BUSOBJ_TYPE_COMPENSATION_OBJECT,
                                                                        compenConnectorName,
                                                                        collaborationName,
                                                                        transactionName,
                                                                        sequenceNumber,
                                                                        tmpSess);

                        if (isTraceEnabled(2)) {
                            printTrace ("Updating action bus obj :" + actionBusObj.getName() +
                                        " from connector " + actionConnectorName + " at index " + sequenceNumber);
                            if (isTraceEnabled(5)) {
                                printTrace (actionBusObj.dump());
                            }
                        }
                        persistActionObj.update(actionBusObj, tmpSess);
                        tmpSess.commit();

                        // The existing persistent action object is also placed at the new sequence
                        // slot, using the same pad-then-insert pattern as above.
                        busObjsCurrentState.setSize(sequenceNumber); // default to null if empty
                        busObjsCurrentState.insertElementAt(persistActionObj, sequenceNumber);

                        compensationBusObjs.setSize(sequenceNumber); // default to null if empty
                        compensationBusObjs.insertElementAt(persistCompenObj, sequenceNumber);

                    }
                    catch (InterchangeExceptions e) {
                        errorHandling(tmpSess, e);
                    }
                } //end else persistentActionObj != null
                // Reached only on success, because errorHandling always throws and releases the
                // session itself.
                tmpSess.release();
            } // end if stateBusObj == null
            else { // non null compStatetBusObj

                if (isTraceEnabled(2)) {
                    printTrace ("saving state objects (best effort or stringent with non-null comp state object)");
                }

                // find if the action obj exists
                persistActionObj = findIfObjectExists (persistActionObj,
                                                       actionConnectorName,
                                                       actionBusObj);

                // find if the compensation stateObj exists
                persistStateObj = findIfObjectExists (persistStateObj,
                                                      compenConnectorName,
                                                      stateBusObj);

                // creation of PersistSession should be after the findIfObjectExists()
                PersistentSession tmpSess = null;
                try {
                    tmpSess = EngineGlobals.getPersistentSession (1);
                }
                catch (InterchangeExceptions e) {
                    CxVector msgArgs = new CxVector(2);
                    msgArgs.addElement(e.getMessage());
                    throw new TransactionServicesException(CxContext.msgs.generateMsg(2000,
                                                                                     CxMsgFormat.XRD_ERROR,
                                                                                     msgArgs));
                }
                // All writes of this step, one insert and two insert-or-update operations, share
                // one unit of work.
                try{
                    tmpSess.beginWork();

                    // In this path the compensation object is inserted every time, whether or not
                    // its action and state images were already tracked.
                    persistCompenObj = new PersistentBusinessObject("CxCompBusObjs",
                                                                    compBusObj,
                                                                    BUSOBJ_TYPE_COMPENSATION_OBJECT,
                                                                    compenConnectorName,
                                                                    collaborationName,
                                                                    transactionName,
                                                                    sequenceNumber,
                                                                    tmpSess);

                    if (persistActionObj != null) {
                        // update action object that is in the hashtable
                        if (isTraceEnabled(2)) {
                            printTrace ("Updating action bus obj : " + actionBusObj.getName() +
                                        " from connector " + actionConnectorName + " at index " + sequenceNumber);
                        }
                        persistActionObj.update(actionBusObj, tmpSess);
                        actionObjToBeUpdate = false;
                    }
                    else {
                        // save action object that is not in the hashtable
                        if (isTraceEnabled(2)) {
                            printTrace ("Saving action bus obj : " + actionBusObj.getName() +
                                        " from connector " + actionConnectorName + " at index " + sequenceNumber);
                        }

                        persistActionObj = new PersistentBusinessObject("CxAStateBusObjs",
                                                                        actionBusObj,
                                                                        BUSOBJ_TYPE_ACTION_OBJECT_STATE,
                                                                        actionConnectorName,
                                                                        collaborationName,
                                                                        transactionName,
                                                                        sequenceNumber,
                                                                        tmpSess);
                        actionObjToBeUpdate = true;
                    }

                    if (persistStateObj != null) {
                        // update compensation state object that is in the hashtable
                        if (isTraceEnabled(2)) {
                            printTrace("Updating compen state obj :" + stateBusObj.getName() +
                                        " from connector " + compenConnectorName + " at index " + sequenceNumber);
                        }
                        persistStateObj.update(stateBusObj, tmpSess);
                        stateObjToBeUpdate = false;
                    }
                    else {
                        // save compensation state object that is not in the hashtable
                        if (isTraceEnabled(2)) {
                            printTrace("Saving compen state obj :" + stateBusObj.getName() +
                                       " from connector " + compenConnectorName);
                        }

                        persistStateObj = new PersistentBusinessObject("CxCStateBusObjs",
                                                                       stateBusObj,
                                                                       BUSOBJ_TYPE_COMPENSATION_OBJECT_STATE,
                                                                       compenConnectorName,
                                                                       collaborationName,
                                                                       transactionName,
                                                                       sequenceNumber,
                                                                       tmpSess);

                        stateObjToBeUpdate = true;
                    }

                    // As in the other path, the vectors and the lookup table are touched only
                    // after the commit has succeeded.
                    tmpSess.commit();
                    compensationBusObjs.setSize(sequenceNumber); // default to null if empty
                    compensationBusObjs.insertElementAt(
                            persistCompenObj, sequenceNumber);

                    // A flag is set only when its object was newly saved. An action or state object
                    // that already exists was updated in place and is already held in its vector
                    // and registered in the lookup table.
                    if (actionObjToBeUpdate) {
                        busObjsCurrentState.setSize(sequenceNumber); // default to null if empty
                        busObjsCurrentState.insertElementAt(persistActionObj, sequenceNumber);
                        saveInHashTable (sequenceNumber, busObjsCurrentState, actionBusObj, actionConnectorName);
                    }

                    if (stateObjToBeUpdate) {
                        compensationObjsCurrentState.setSize(sequenceNumber); // default to null if empty
                        compensationObjsCurrentState.insertElementAt(persistStateObj, sequenceNumber);
                        saveInHashTable (sequenceNumber, compensationObjsCurrentState, stateBusObj, compenConnectorName);
                    }

                }
                catch (InterchangeExceptions e) {
                    errorHandling(tmpSess, e);
                }
                tmpSess.release();
            } //end else compStateBusObj != null
        }//end else if best effort or stringent

    } //end saveAllObjects()




    /**
    * Updates the in-memory state of a business object of the transaction.
    * Only busObjType BUSOBJ_TYPE_COMPENSATION_MEM_STATE_UPDATE is handled;
    * other types are ignored.
    *
    * @param busObj the BusinessObject whose state is updated.
    * @param connectorName a String containing the name of the source connector
    * @param busObjType the type of update requested
    * @param sequenceNumber an integer indicating the transaction sequence number
    *
    * @see PrineVel.BusinessObject
    *
    */
    public final void saveObject(BusinessObject busObj,
                                 String connectorName,
                                 int busObjType,
                                 int sequenceNumber)
                           throws TransactionServicesException {

        PersistentBusinessObject persistBusObj = null;

        // Any other type is ignored without an error, so passing one of the persisted types here
        // has no effect.
        if  (busObjType == BUSOBJ_TYPE_COMPENSATION_MEM_STATE_UPDATE) {

            if (isTraceEnabled(2)) {
                printTrace ("Updating in memory state of "+ busObj.getName() +
                            " from connector " + connectorName);
                if (isTraceEnabled(5)) {
                    printTrace (busObj.dump());
                }
            }

            // Only an object already tracked in the lookup table is refreshed; updateMemoryState
            // skips untracked objects.
            updateMemoryState(busObj, connectorName);

        }
    }




    /**
     * The rollback() method is called by a collaboration to undo the
     * interchanges executed by that connector and possibly other connectors
     * that contributed to this workflow.
     *
     *
     * @exception TransactionServicesException if there is an error during the
     *     rollback.
     *
     */
    public void rollback() throws TransactionServicesException {

        // Compensation is always requested here; rollback(false) is the variant that stops once
        // the transaction has been marked as recovering.
        rollback(true);

  }

    /**
     * Rolls back a transaction with option to compensate.
     *
     * @exception TransactionServicesException if there is an error during the rollback.
     *
     */
    public void rollback(boolean compensate) throws TransactionServicesException {

        // On success every remaining step is compensated and the transaction's persisted objects
        // and recorded state are then removed. On any failure the error is logged, the context is
        // registered as in doubt with its collaboration manager and a TransactionServicesException
        // is thrown, so the clean-up at the end runs only after success.
        try {
            int numOfTranSteps;

            // Read before the in-step trimming; during a live step this is the count recorded at
            // step start, not the vector size.
            numOfTranSteps = getNumOfTranSteps();

            // An open live step has left entries beyond the last good step. With
            // numOfGoodTranSteps 2 and four compensation entries, steps 3 and then 2 are deleted
            // from the store and the vectors, leaving two steps to compensate.
            if (!warmStart && intranStep) { // this is the "in-memory" case
            // remove the compensation steps of the step in progress so that
            // only the good transaction steps are compensated

                 int numOfGoodSteps = numOfGoodTranSteps;
                 int numOfCompSteps = compensationBusObjs.size();

                 if (isTraceEnabled(5)) {
                     printTrace ("Good tx steps = " +
                                 numOfGoodTranSteps +
                                 ", current tx steps = " +
                                 numOfCompSteps);
                 }

                 // Deleting from the top means each removed entry is the last one, so the lower
                 // indexes stay where they are.
                 for (int i = numOfCompSteps - 1; i >= numOfGoodSteps; i--) {
                     if (isTraceEnabled(5)) {
                         printTrace ("Remove compensation from transaction " +
                                     transactionName +
                                     ", step = " +
                                     i);
                     }
                     deletePersistentBusObjs(i);
                 }

                 /* internal cleanup */
                 intranStep = false;
                 // Recomputed with intranStep now false, so the count is the size of the trimmed
                 // vector.
                 numOfTranSteps = getNumOfTranSteps();
            }


            if (isTraceEnabled(4)) {
                printTrace ("Isolation level \"" +
                            isolationLevel +
                            "\": " +
                            "Collaboration " +
                            "\"" + collaborationName + "\": " +
                            "Begin transaction rollback starting at sequence # " +
                            (numOfTranSteps == 0 ? numOfTranSteps : numOfTranSteps - 1));
            }

            // update repository with state being in recovery
            if (numOfTranSteps != 0) {

                /* the transaction state is set to recovering only when there
                   is something to compensate.
                */
                if (transactionClient != null) {
                    // The state is changed before any compensation runs, so a rollback that fails
                    // part way leaves the transaction recorded as recovering.
                    transactionClient.updateInTransactionState(TRAN_STATE_IN_RECOVERY);
                }
                else {
                    reposCollab.modifyTransactionState(transactionName, TRAN_STATE_IN_RECOVERY);
                }
                /* once the state is recovering, stop here by throwing an
                   exception if compensation was not requested.
                */
                if (!compensate) {
                    // This exception is raised inside the try, so the catch below handles it like
                    // any failure: the transaction is registered as in doubt and its persisted
                    // objects are kept.
                    throw new TransactionServicesException(msgs.generateMsg(7050,
                                                                            CxMsgFormat.XRD_INFO,
                                                                            getName(),
                                                                            collaborationName));
                }
                // Undoes the steps one at a time, from the highest index down, until none remain.
                executeAllCompenSteps();
            }
            else  {
                if (isTraceEnabled(5)) {
                    printTrace (collaborationName + ": No compensating objects, activating collaboration");
                }
            }

        }
        catch (Exception e)  {
            // For InterchangeExceptions only the message is logged; other exceptions are described
            // by toString, which also names their class.
            if (e instanceof InterchangeExceptions) {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(7036,
                                                                CxMsgFormat.XRD_ERROR,
                                                                collaborationName,
                                                                e.getMessage()));
            }
            else {
                CxContext.log.logMsg(CxContext.msgs.generateMsg(7036,
                                                                CxMsgFormat.XRD_ERROR,
                                                                collaborationName,
                                                                e.toString()));
            }


            // The collaboration manager is looked up in the engine registry by the collaboration
            // name; if it is not registered, a fatal error replaces the original one.
            try {
                ((CollaborationManager)EngineGlobals.getEngine().getInterchangeObject(this.collaborationName)).addIndoubtTran(this);
            }
            catch (CxEngineObjectNotFound cx) {
                throw new TransactionServicesException(msgs.generateMsg(7043,
                                                                        CxMsgFormat.XRD_FATAL,
                                                                        getName(),
                                                                        collaborationName,
                                                                        cx.getMessage()));
            }

            if (e instanceof InterchangeExceptions) {
                throw new TransactionServicesException(msgs.generateMsg(7036,
                                                                        CxMsgFormat.XRD_ERROR,
                                                                        collaborationName,
                                                                        e.getMessage()));
            }
            else {
                throw new TransactionServicesException(msgs.generateMsg(7036,
                                                                        CxMsgFormat.XRD_ERROR,
                                                                        collaborationName,
                                                                        e.toString()));
            }
        }
        try {
            // Flushes this transaction's persisted objects and deletes its recorded state; errors
            // are ignored because the compensation itself has already succeeded.
            removePersistStatesOfIndoubtTran();
        }
        catch (Exception e) {}
    } //end rollback



    //assumes bussObjectHash is not null
    private final void updateMemoryState(BusinessObject busObj,
                                         String connectorName)
    throws TransactionServicesException {

        //find if hash contains this key
        TransactionHashObj tho = (TransactionHashObj) busObjectsHash.get(getHashKey(busObj, connectorName));

        // Untracked objects are left alone, since only a state image already held in a vector can
        // be refreshed; an index beyond the vector's end is reported as a fatal error.
        if (tho != null) {
            //exist in hash, update object that is known to exist
            PersistentBusinessObject persistBusObj;
            try {
                persistBusObj = (PersistentBusinessObject) (tho.whichVec).elementAt(tho.indexOf);
            }
            catch (ArrayIndexOutOfBoundsException A) {
                CxVector msgArgs = new CxVector(3);
                msgArgs.addElement(collaborationName);
                msgArgs.addElement("state");
                msgArgs.addElement (new Integer(tho.indexOf).toString());
                throw new TransactionServicesException(msgs.generateMsg (7002,
                                                                         CxMsgFormat.XRD_FATAL,
                                                                         msgArgs));
                }
            try {
                persistBusObj.updateMemoryState(busObj);
            }
            catch (PersistentBusinessObjectException e) {
                throw new TransactionServicesException(e.getExceptionObject());
            }
       }
    } //end updateMemoryState()




    /**
     * This method is used to execute the compensation step for a particular
     * sequence number.
     */
    private final void undoStep(int sequenceNumber)
    throws TransactionServicesException {

        PersistentBusinessObject persistentActionObj = null;
        PersistentBusinessObject persistentCompenObj = null; //obj to be compensated
        PersistentBusinessObject persistentBefImg = null;    //before image
        PersistentBusinessObject persistentAftImg = null;    //after image
        BusinessObject compenObj = null;
        String connectorName;

            if (traceObject != null  &&
                traceObject.getLevel() == 666 &&            // debug trace level
                !warmStart) {

                persistentActionObj.getBusinessObject();
            }

        try {
            // The compensation object of this step must sit at its sequence index; an index past
            // the end of the vector is a fatal error.
            persistentCompenObj = (PersistentBusinessObject)
                                compensationBusObjs.elementAt(sequenceNumber);
            connectorName = persistentCompenObj.getConnectorName();
        }
        catch (ArrayIndexOutOfBoundsException e) {
            CxVector msgArgs = new CxVector(3);
            msgArgs.addElement(collaborationName);
            msgArgs.addElement("compensation");
            msgArgs.addElement (new Integer(sequenceNumber).toString());
            throw new TransactionServicesException(msgs.generateMsg (7002,
                                                                     CxMsgFormat.XRD_FATAL,
                                                                     msgArgs));
        }

        // At best effort or stringent the compensation is sent as a TransactionBusinessObject that
        // pairs the compensation object with its before image; below that the compensation object
        // is sent as it was stored.
        if (isolationLevel >= ISOLATION_LEVEL_BEST_EFFORT) {

            if (isTraceEnabled(5)) {
                printTrace ("undoStep(): isolation stringent for transaction " + this.getName());
            }

            if (warmStart) {
                // on recovery the before image is looked up through the
                // hash table rebuilt from the persisted state objects

                TransactionHashObj tho = (TransactionHashObj) busObjectsHash.get(getHashKey(persistentCompenObj.getBusinessObject(),
                                                                                            persistentCompenObj.getConnectorName()));
                // A warm-start compensation object with no table entry has no before image to pair
                // with, so the step fails.
                if (tho == null) {
                    throw new TransactionServicesException(CxContext.msgs.generateMsg(7037,
                                                                                      CxMsgFormat.XRD_FATAL,
                                                                                      collaborationName,
                                                                                      getHashKey(persistentCompenObj.getBusinessObject(), persistentCompenObj.getConnectorName())));
                }
                try {
                    persistentBefImg = (PersistentBusinessObject) (tho.whichVec).elementAt(tho.indexOf);
                }
                catch (ArrayIndexOutOfBoundsException e) {
                    CxVector msgArgs = new CxVector(3);
                    msgArgs.addElement(collaborationName);
                    msgArgs.addElement("compensation");
                    msgArgs.addElement (new Integer(tho.indexOf).toString());
                    throw new TransactionServicesException(msgs.generateMsg (7002,
                                                                             CxMsgFormat.XRD_FATAL,
                                                                             msgArgs));
                }
            }
            else {
                // A live context searches by sequence number and, failing that, by the key of this
                // step's compensation object across both state vectors, as getBusObj describes.
                persistentBefImg = (PersistentBusinessObject)
                                    getBusObj(sequenceNumber, BUSOBJ_TYPE_COMPENSATION_OBJECT_STATE, true);
            }

            // Reached when the lookup returns null; an exception from getBusObj propagates
            // instead.
            if (persistentBefImg == null) {
                CxVector msgArgs = new CxVector(2);
                msgArgs.addElement(collaborationName);
                msgArgs.addElement("compensation state");
                msgArgs.addElement(new Integer(sequenceNumber).toString());
                throw new TransactionServicesException(CxContext.msgs.generateMsg(7002,
                                                                                  CxMsgFormat.XRD_ERROR,
                                                                                  msgArgs));
            }

            try {

                compenObj = new TransactionBusinessObject(persistentCompenObj.getBusinessObject(),
                                                          persistentBefImg.getBusinessObject());
                if (isTraceEnabled(5)) {
                    printTrace("UndoStep(): created transaction bus obj " +
                                compenObj.getName() +
                               " sequence number = " + sequenceNumber);

                    printTrace("UndoStep(): compen state obj:" + persistentBefImg.getBusinessObject().dump());
                }
            }
            catch (InterchangeExceptions e) {
                    throw new TransactionServicesException(e.getExceptionObject());
            }
        } //end if ISOLATION_LEVEL_BEST_EFFORT
        else {
            compenObj = persistentCompenObj.getBusinessObject();
        }


        try {
            // A warm-start context has no transaction client, so the compensation goes through the
            // static recovery entry point with the connector recorded on the persisted object.
            if (warmStart) {
                if (isTraceEnabled(5)) {
                    printTrace("Executing compensation " + compenObj.getName() + "\r\n" +
                               compenObj.dump() +
                               " sequence number = " + sequenceNumber);
                }
                CollaborationManager.recoveryCompensate(compenObj,
                                                        connectorName);
            }
            else {
                if (isTraceEnabled(4)) {
                    printTrace("Executing compensation " + compenObj.getName() + "\r\n" +
                               compenObj.dump() +
                               " sequence number = " + sequenceNumber);
                }
                // Live path: the transaction client sends the compensation to the connector
                // recorded for this step.
                transactionClient.compensate(compenObj, connectorName);
            }

            if (isTraceEnabled(5)) {
                printTrace("Finish Executing compensation " + compenObj.getName() +
                           " sequence number = " + sequenceNumber);
            }

            // setBusObj finds the state object at this index, searching by key if needed, and
            // overwrites it in place with the compensation object's content; step 0 is skipped
            // because it is the last one undone.
            if (isolationLevel >= ISOLATION_LEVEL_BEST_EFFORT &&
                    sequenceNumber > 0) {
                // with more compensation steps to go, set the compensation
                // state object to the compensation object
                setBusObj(sequenceNumber,
                          BUSOBJ_TYPE_COMPENSATION_OBJECT_STATE,
                          persistentCompenObj.getBusinessObject());
            }

        }
        catch (InterchangeExceptions e) {
            throw new TransactionServicesException(e.getExceptionObject());
        }
        catch (Exception e) {
            // Any other failure during compensation is wrapped with its toString text.
            throw new TransactionServicesException(msgs.generateMsg(
                                                        7036,
                                                        CxMsgFormat.XRD_ERROR,
                                                        collaborationName,
                                                        e.toString()));
        }


    } //end undoStep()


    /**
     * Gives the view of an object that a caller should work with inside the transaction: the
     * object unchanged below best effort or when it is not tracked, otherwise a
     * TransactionBusinessObject built from it and its tracked state image.
     */
    public final BusinessObject getTransactionObject(BusinessObject busObj, String connectorName)
                                                     throws TransactionServicesException {

        PersistentBusinessObject stateBusObj = null;

        if (isolationLevel < ISOLATION_LEVEL_BEST_EFFORT) {
            return busObj;
        }
        else {
            TransactionHashObj tho = (TransactionHashObj) busObjectsHash.get(getHashKey(busObj, connectorName));
            if (tho == null) {
                // a busObj not found in the hash table is not part of the transaction
                return busObj;
            }
            else {
                stateBusObj = (PersistentBusinessObject) (tho.whichVec).elementAt(tho.indexOf);
            }
            if (stateBusObj == null) {
                CxVector msgArgs = new CxVector(3);
                msgArgs.addElement(collaborationName);
                msgArgs.addElement("state");
                msgArgs.addElement (new Integer(tho.indexOf).toString());
                throw new TransactionServicesException(msgs.generateMsg (7002,
                                                                         CxMsgFormat.XRD_ERROR,
                                                                         msgArgs));
            }
            else {
                try {
                    return (new TransactionBusinessObject(busObj, stateBusObj.getBusinessObject()));
                }
                catch (InterchangeExceptions e) {
                    throw new TransactionServicesException(e.getExceptionObject());
                }
            }
        }
    }


    public final boolean getIntranStep() {
        return intranStep;
    }

    /**
     * Counts vector slots, including any null padding left by setSize.
     */
    public final int getNumOfCompSteps() {
        return compensationBusObjs.size();
    }

    public final int getSequenceNumber() {
        return sequenceNumber;
    }

    /**
     * Returns the current value and then advances it; for example 4 is returned and the counter
     * becomes 5. When the current value is Integer.MAX_VALUE - 1, that value is still returned,
     * but the counter restarts at 0 and a warning is logged.
     */
    public final int getNextSequenceNumber()  {
        int i = sequenceNumber;
        if (sequenceNumber == Integer.MAX_VALUE - 1) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(7008,
                                                            CxMsgFormat.XRD_WARNING,
                                                            collaborationName));
           sequenceNumber = 0;
        }
        else {
            sequenceNumber++;
        }
        return i;
    }


    /**
     * Tells the caller whether a compensation state image still has to be fetched for busObj. The
     * answer is false below best effort, false when busObj is the action object itself (same
     * connector and equal keys), false when its key is already tracked, and true otherwise.
     */
    public final boolean compStateFetchNeeded(
                                   BusinessObject busObj,
                                   String connectorName,
                                   BusinessObject actionObj,
                                   String actionConnectorName)
    throws TransactionServicesException {


        if (isTraceEnabled(5)) {
            printTrace ("compStateFetchNeeded(): connector = " +
                        connectorName +
                        " actionConnector = " +
                        actionConnectorName);
        }

        boolean fetchNeeded = false;
        PersistentBusinessObject stateBusObj = null;
        if (isolationLevel >= ISOLATION_LEVEL_BEST_EFFORT) {
            fetchNeeded = true;
            if (connectorName.equals(actionConnectorName) && busObj.equalKeys(actionObj)) {
                fetchNeeded = false;
            }
            else {
                // stateBusObj is null, so a non-null result can only come from a table entry.
                if(findIfObjectExists (stateBusObj, connectorName, busObj) != null) {
                    fetchNeeded = false;
                }
            }
        }

        return fetchNeeded;
    } //end compStateFetchNeeded()



    /**
     * Commits without compensating: the state is set to NOT_IN_TRANSACTION first, then every
     * persisted object of the context and the recorded transaction state are deleted. Failures
     * caught as InterchangeExceptions are only logged, so the commit still counts as done; a
     * failure of the state update propagates and skips the deletion.
     */
    public final void commitAsyncTran()
           throws TransactionClientException, Exception {

        if (isTraceEnabled(2)) {
            printTrace ("Committing asynchronous transaction");
        }

        // signal up that the transaction is committed

        transactionClient.updateInTransactionState(TRAN_STATE_NOT_IN_TRANSACTION);

        //we're done with compensation objects and state objects, remove
        //all of the objects from the memory store

        try {
            deletePersistentBusObjs();
            transactionClient.deleteTransactionState(transactionName);
        }
        catch (InterchangeExceptions e) {
            CxContext.log.logMsg (e.getMessage());
        }
    } //end commitAsyncTran()



     /*
      * Delete all objects from persistent store for the current transaction.
      *
      * @exception TransactionServicesException if there is an error during
      * this process.
     */
    private final void deletePersistentBusObjs() throws TransactionServicesException {

        // Deletes the persistent copies of every object in the three vectors in a single unit of
        // work. Null padding slots fail the instanceof test and are skipped, state vectors that
        // were never created are skipped as a whole, and the vectors themselves are not changed.
        PersistentSession sess = null;
        try {
            sess = EngineGlobals.getPersistentSession(1);
        }
        catch (InterchangeExceptions e) {
            CxVector msgArgs = new CxVector(2);
            msgArgs.addElement(e.getMessage());
            throw new TransactionServicesException(CxContext.msgs.generateMsg(2000,
                                                                             CxMsgFormat.XRD_ERROR,
                                                                             msgArgs));
        }

        if (isTraceEnabled(1)) {
            printTrace ("Deleting all business objects for transaction = " +
                        getName());
        }

        try {
            sess.beginWork();
            for (Enumeration e = compensationBusObjs.elements(); e.hasMoreElements();) {
                Object next1 = e.nextElement();
                if (next1 instanceof PersistentBusinessObject) {
                    PersistentBusinessObject pobj = (PersistentBusinessObject) next1;
                    if (isTraceEnabled(1)) {
                        printTrace("Deleting " + pobj.getBusinessObject().getName() +
                                   " from compensation queue.");
                    }
                    pobj.delete(sess);
                }
                next1 = null;
            }

            // The state vectors exist only at best effort or stringent, so they are tested for
            // null before iterating.
            if (busObjsCurrentState != null) {
                for (Enumeration e = busObjsCurrentState.elements(); e.hasMoreElements();) {
                    Object next1 = e.nextElement();
                    if (next1 instanceof PersistentBusinessObject) {
                        PersistentBusinessObject pobj = (PersistentBusinessObject) next1;
                        if (isTraceEnabled(1)) {
                            printTrace("Deleting " + pobj.getBusinessObject().getName() +
                                       " from current state queue.");
                        }
                        pobj.delete(sess);
                    }
                    next1 = null;
                }
            }

            if (compensationObjsCurrentState != null) {
                for (Enumeration e = compensationObjsCurrentState.elements(); e.hasMoreElements();) {
                    Object next1 = e.nextElement();
                    if (next1 instanceof PersistentBusinessObject) {
                        PersistentBusinessObject pobj = (PersistentBusinessObject) next1;
                        if (isTraceEnabled(1)) {
                            printTrace("Deleting " + pobj.getBusinessObject().getName() +
                                        " from compensation current state queue.");
                        }
                        pobj.delete(sess);
                    }
                    next1 = null;
                }
            }

            sess.commit();
            sess.release();
        }

        catch (Exception e) {
            // Any failure, including one from a single delete, rolls back every delete of this
            // call before the session is released and the error rethrown; if rollback or release
            // fails instead, a fatal error is raised.
            try {
                sess.rollback();
                sess.release();
                CxVector msgArgs = new CxVector(2);
                if (e instanceof InterchangeExceptions) {
                    msgArgs.addElement (e.getMessage());
                }
                else {
                    msgArgs.addElement (e.toString());
                }
                throw new TransactionServicesException(CxContext.msgs.generateMsg(7021,
                                                                                 CxMsgFormat.XRD_ERROR,
                                                                                 msgArgs));

            }
            //have to catch another exception here because sess.rollback()
            //and sess.release() may fail
            catch (PersistentSessionException ps) {
                CxVector msgArgs = new CxVector(2);
                sess.release();
                msgArgs.addElement(e.getMessage());
                throw new TransactionServicesException(CxContext.msgs.generateMsg(2003,
                                                                    CxMsgFormat.XRD_FATAL,
                                                                    msgArgs));
            }
        }
    } //end deletePersistentBusObjs()


    // Removes all persisted objects of the given transaction of a collaboration.
    public static final void flush (String tranName,
                                    String collaborationName) throws TransactionServicesException {

        // Works on the tables directly, with no context or vectors involved, which is why it is
        // static.
        PersistentBusinessObject compBusObjFlusher =
                new PersistentBusinessObject("CxCompBusObjs");

        PersistentBusinessObject actionBusObjFlusher =
                new PersistentBusinessObject("CxAStateBusObjs");

        PersistentBusinessObject compStateBusObjFlusher =
                new PersistentBusinessObject("CxCStateBusObjs");


        PersistentSession sess = null;

        try {
            sess = EngineGlobals.getPersistentSession(1);
        }
        catch (InterchangeExceptions e) {
            CxVector msgArgs = new CxVector(2);
            msgArgs.addElement(e.getMessage());
            throw new TransactionServicesException(CxContext.msgs.generateMsg(2000,
                                                                CxMsgFormat.XRD_ERROR,
                                                                 msgArgs));
        }
        // The rows of all three tables are deleted in one unit of work, so a failure leaves every
        // table as it was.
        try {
            sess.beginWork();
            compBusObjFlusher.deleteAllCollabsBusObjs(sess, tranName, collaborationName);
            actionBusObjFlusher.deleteAllCollabsBusObjs(sess, tranName, collaborationName);
            compStateBusObjFlusher.deleteAllCollabsBusObjs(sess, tranName, collaborationName);
            sess.commit();
            sess.release();
        }
         catch (Exception e) {
            try {
                // beginWork itself may have failed, so a rollback is attempted only when the
                // session reports an open unit of work.
                if (sess.inTransaction()) {
                    sess.rollback();
                }
                sess.release();
                CxVector msgArgs = new CxVector(2);
                if (e instanceof InterchangeExceptions) {
                    msgArgs.addElement (e.getMessage());
                }
                else {
                    msgArgs.addElement (e.toString());
                }
                throw new TransactionServicesException(CxContext.msgs.generateMsg(7021,
                                                                                 CxMsgFormat.XRD_ERROR,
                                                                                 msgArgs));

            }
            //have to catch another exception here because sess.rollback()
            //and sess.release() may fail
            catch (PersistentSessionException ps) {
                CxVector msgArgs = new CxVector(2);
                sess.release();
                msgArgs.addElement(e.getMessage());
                throw new TransactionServicesException(CxContext.msgs.generateMsg(2003,
                                                                                 CxMsgFormat.XRD_FATAL,
                                                                                 msgArgs));
            }
        }

    } //end flush()


    /**
     * Same as the two-argument flush, but removes the rows of every transaction of the
     * collaboration.
     */
    public static final void flush (String collaborationName) throws TransactionServicesException {

        PersistentBusinessObject compBusObjFlusher =
                new PersistentBusinessObject("CxCompBusObjs");

        PersistentBusinessObject actionBusObjFlusher =
                new PersistentBusinessObject("CxAStateBusObjs");

        PersistentBusinessObject compStateBusObjFlusher =
                new PersistentBusinessObject("CxCStateBusObjs");


        PersistentSession sess = null;

        try {
            sess = EngineGlobals.getPersistentSession(1);
        }
        catch (InterchangeExceptions e) {
            CxVector msgArgs = new CxVector(2);
            msgArgs.addElement(e.getMessage());
            throw new TransactionServicesException(CxContext.msgs.generateMsg(2000,
                                                                             CxMsgFormat.XRD_ERROR,
                                                                             msgArgs));
        }
        try {
            sess.beginWork();
            compBusObjFlusher.deleteAllCollabsBusObjs(sess, collaborationName);
            actionBusObjFlusher.deleteAllCollabsBusObjs(sess, collaborationName);
            compStateBusObjFlusher.deleteAllCollabsBusObjs(sess, collaborationName);
            sess.commit();
            sess.release();
        }
        catch (Exception e) {
            try {
                if (sess.inTransaction()) {
                    sess.rollback();
                }
                sess.release();
                CxVector msgArgs = new CxVector(2);
                if (e instanceof InterchangeExceptions) {
                    msgArgs.addElement (e.getMessage());
                }
                else {
                    msgArgs.addElement (e.toString());
                }
                throw new TransactionServicesException(CxContext.msgs.generateMsg(7021,
                                                                                 CxMsgFormat.XRD_ERROR,
                                                                                 msgArgs));

            }
            //have to catch another exception here because sess.rollback()
            //and sess.release() may fail
            catch (PersistentSessionException ps) {
                CxVector msgArgs = new CxVector(2);
                sess.release();
                msgArgs.addElement(e.getMessage());
                throw new TransactionServicesException(CxContext.msgs.generateMsg(2003,
                                                                                 CxMsgFormat.XRD_FATAL,
                                                                                 msgArgs));
            }
        }

    } //end flush()



    /**
     * Indexes each persistent object of busObjs under its getHashKey value, pointing at the
     * object's position as found by indexOf. When a key is already present, the element its old
     * entry points at is first removed from that entry's vector and the key is then re-pointed, so
     * the later object wins; an old position out of range is a fatal error.
     */
    private final void rebuildHashTable(Vector busObjs)
    throws TransactionServicesException {

        // Needed for warm-start contexts, whose constructor creates no table; a new table is sized
        // from the vector being indexed.
        if (busObjectsHash == null) {
            busObjectsHash = new Hashtable (busObjs.size());
        }
        String hkey = null;
        TransactionHashObj tho = null;

        for (Enumeration e = busObjs.elements(); e.hasMoreElements();) {
            PersistentBusinessObject pobj = (PersistentBusinessObject) e.nextElement();
            hkey = getHashKey(pobj.getBusinessObject(), pobj.getConnectorName());
            tho = (TransactionHashObj) busObjectsHash.get(hkey);
            if (tho != null) { //object already exists in hash, delete the old and add new so that it is updated
                try {
                //vector should never be null here
                    (tho.whichVec).removeElementAt(tho.indexOf);
                }
                catch (ArrayIndexOutOfBoundsException A) {
                    CxVector msgArgs = new CxVector(3);
                    msgArgs.addElement(collaborationName);
                    msgArgs.addElement("state");
                    msgArgs.addElement (new Integer(tho.indexOf).toString());
                    throw new TransactionServicesException(msgs.generateMsg (7002,
                                                                             CxMsgFormat.XRD_FATAL,
                                                                             msgArgs));
                }
                busObjectsHash.put(hkey, new TransactionHashObj(busObjs.indexOf(pobj), busObjs));
            }
            else {
                busObjectsHash.put(hkey, new TransactionHashObj(busObjs.indexOf(pobj), busObjs));
            }
        }

    } //end rebuildHashTable






    // key: concatenated key attribute values + business object name + connector name
    private final String getHashKey(BusinessObject busObj,
                                    String connectorName)  {

        // Example: key attributes "12" and "A" on a business object named Order from connector
        // ConnA give the key "12AOrderConnA". With no key attributes the prefix stays null, which
        // string concatenation renders as the text null.
        String getChildKey = null;
        boolean firstTime = true;

        // A child business object contributes its own child key, and a container contributes the
        // child key of its first element; any other key value is taken as a String.
        for (Enumeration keyenum = busObj.getKeyAttrs().elements();
                                            keyenum.hasMoreElements(); ) {
            Object nxtKey = keyenum.nextElement();

            // Loop until you can to the end of the list
            if (firstTime) {
                // First time through set getChildKey =nxtKey, don't
                // concatenate
                if (nxtKey instanceof BusinessObject) {
                    getChildKey = ((BusinessObject) nxtKey).getChildKey();
                    }
                else if (nxtKey instanceof CxObjectContainer) {
                    getChildKey = ((BusinessObject) ((CxObjectContainer) nxtKey).getObject(0)).getChildKey();
                    }
                else {
                    getChildKey = (String) nxtKey;
                    }
               firstTime = false;
                }
            else {
                if (nxtKey instanceof BusinessObject) {
                    BusinessObject busObjKey = (BusinessObject) nxtKey;
                    getChildKey = getChildKey + busObjKey.getChildKey();
                    }
                else if (nxtKey instanceof CxObjectContainer) {
                    BusinessObject busObjKey = (BusinessObject) ((CxObjectContainer) nxtKey).getObject(0);
                    getChildKey = getChildKey + (busObjKey).getChildKey();
                    }
                else {
                    getChildKey = getChildKey + (String) nxtKey;
                    }

            } //end if first time through

        } //end for

        return getChildKey + busObj.getName() + connectorName;
    } //end getHashKey()


    /**
     * True when a state image for the object is tracked in the lookup table; in a live context
     * below best effort the table stays empty, so the answer there is false.
     */
    public final boolean objectInTransaction(BusinessObject busObj,
                                             String connectorName) {
       return busObjectsHash.containsKey(getHashKey(busObj, connectorName));
    }



    /**
     * False whenever the trace handle could not be obtained, so every guarded trace call is
     * skipped.
     */
    private boolean isTraceEnabled(int level) {

        if (traceObject != null && traceObject.isEnabled(level)) {
            return true;
        }
        else {
            return false;
        }
    }


    /**
     * Prefixes each line with the collaboration and transaction names. It writes through trace
     * directly; the calls in this class are guarded by isTraceEnabled, which checks traceObject.
     */
    private final void printTrace(String message) {

        trace.write(TRAN_TRACE_NAME, "",
                    "Collaboration " + collaborationName + ": " +
                    "Transaction " + transactionName + ": " + message);
    }



    public static final boolean isValidBusObjType(int busObjType) {
       return (
            busObjType != BUSOBJ_TYPE_ACTION_OBJECT_STATE &&
            busObjType != BUSOBJ_TYPE_COMPENSATION_OBJECT_STATE &&
            busObjType != BUSOBJ_TYPE_COMPENSATION_OBJECT &&
            busObjType != BUSOBJ_TYPE_COMPENSATION_MEM_STATE_UPDATE
            );
    }



    /**
     * Reads the plain PASSWORD value of the TRANSACTIONS subsystem and writes it back through
     * setEncryptedAttrValue; configuration errors are logged and not thrown.
     */
    public final void encryptAttribute() throws CxUpgradeFailureException
    {
        try {
            CxContext.config.setEncryptedAttrValue(TRAN_SUBSYSTEM_NAME,
                                               DBMS_PASSWORD,
                                               CxContext.config.getAttrValue(TRAN_SUBSYSTEM_NAME, DBMS_PASSWORD));
        }
        catch (CxConfigException e) {
            CxContext.log.logMsg (CxContext.msgs.generateMsg (13204,
                                                              CxMsgFormat.XRD_ERROR, e.getMessage()));

        }
    } //end encryptAttribute


    /**
     * Delegates to the shared configuration upgrade, naming this subsystem and its data source,
     * DBMS and connection-pool attributes; both versions are passed through as given.
     */
    public final void upgradeConfig(CxVersion m_version, CxVersion c_version)
            throws CxUpgradeFailureException
    {
        CxContext.config.upgradeConfig(m_version, c_version,
                                   TRAN_SUBSYSTEM_NAME, TRAN_DBMS_CONN_NAME,
                                       TRAN_DBMS, TRAN_CONN_POOL_SIZE);
    } //end upgradeConfig()


    /**
     * The transaction name; a warm-start context with a null name makes retrieve() load every
     * stored object of the collaboration.
     */
    public final String getName() {
        return transactionName;
    }


    /**
     * Opens a step by recording how many steps are good so far. If a live step is already open,
     * getNumOfTranSteps returns the count recorded earlier, so calling startStep twice keeps the
     * first boundary, while currentNumOfGoodTranSteps takes the current vector size. Errors while
     * counting are ignored and the step is opened anyway.
     */
    public void startStep () {

        try {
            numOfGoodTranSteps = getNumOfTranSteps();
            currentNumOfGoodTranSteps = getNumOfCompSteps(); 
        }
        catch (Exception e) {}

        intranStep = true;
    }


    /**
     * With the step closed, getNumOfTranSteps counts every compensation entry again, including
     * those saved during the step.
     */
    public void endStep () {
        intranStep = false;
    }



    /**
     * Returns TransactionState object corresponding to the transaction
     * instance.
     *
     * @return TransactionState object for the transaction instance
     *
     * @exception TransactionServicesException if there is an error during
     *         retrieval
     */
    public TransactionState getTransactionState()
                throws TransactionServicesException {
        // A warm-start context is loaded first; totalSteps then follows getNumOfTranSteps, so
        // during an open live step it leaves out the unfinished step.
        try {
                load();
        }
        catch (InterchangeExceptions e) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(7025,
                                                            CxMsgFormat.XRD_ERROR,
                                                            collaborationName,
                                                            getName(),
                                                            e.getMessage()));
            throw new TransactionServicesException(e.getExceptionObject());
        }

        TransactionState trans_state = new TransactionState();
        trans_state.collabName = collaborationName;
        trans_state.name = getName();
        trans_state.totalSteps = getNumOfTranSteps();
        return trans_state;

    }// end getTransactionState()


    /**
     * Returns an Enumeration of TransactionStep objects for the
     * transaction instance.
     *
     * @return Enumeration of TransactionStep objects
     *
     * @exception TransactionServicesException if there is an error during
     *         retrieval
     */
    public Enumeration getTransactionSteps()
                throws TransactionServicesException {
        try {
                load();
        }
        catch (InterchangeExceptions e) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(7025,
                                                            CxMsgFormat.XRD_ERROR,
                                                            collaborationName,
                                                            getName(),
                                                            e.getMessage()));
            throw new TransactionServicesException(e.getExceptionObject());
        }

        // The count is discarded; the call only repeats the load check, which returns at once
        // after a successful load.
        getNumOfTranSteps();
        Enumeration persistentEnum = compensationBusObjs.elements();
        PersistentBusinessObject pobj;
        CxVector elementVec = new CxVector(compensationBusObjs.size());

        while (persistentEnum.hasMoreElements()) {
            // One TransactionStep per compensation entry in vector order; its sequence number
            // comes from getQueueIndex on the persisted object, not from its position in the
            // vector.
            pobj = (PersistentBusinessObject) persistentEnum.nextElement();
            TransactionStep trans_step = new TransactionStep();
            trans_step.connectorName = pobj.getConnectorName();
            trans_step.sequenceNumber = pobj.getQueueIndex();
            trans_step.collabName = collaborationName;
            trans_step.name = getName();
            elementVec.addElement(trans_step);
        }
        return  elementVec.elements();
    } //end getTransactionSteps()



    /**
     * BUSOBJ_TYPE_COMPENSATION_MEM_STATE_UPDATE has no text here and, like any other value, is
     * reported as UNKNOWN OBJECT TYPE.
     */
    public static String busObjTypeToString(int busObjType) {

						if (busObjType==BUSOBJ_TYPE_ACTION_OBJECT_STATE) {
               return new String("ACTION STATE OBJECT");
						}

						else if (busObjType==BUSOBJ_TYPE_COMPENSATION_OBJECT_STATE) {
               return new String("COMPENSATION STATE OBJECT");
						}

						else if (busObjType==BUSOBJ_TYPE_COMPENSATION_OBJECT) {
               return new String("COMPENSATION TO-BE-APPLIED OBJECT");
						}
            else {
                return new String("UNKNOWN OBJECT TYPE");
            }
				}


    /**
     * This method returns a busObj by the user-specified index and type
     * from the appropriate Vector.
     */
    public Object getBusObj(int sequenceNumber, int busObjType, boolean searchItem)
                            throws TransactionServicesException {

        // Compensation objects are looked up in their own vector at any level; the two state types
        // are served only at best effort or stringent, and every other combination falls through
        // to the error at the end.
        PersistentBusinessObject matchObj = null;

        if (busObjType == BUSOBJ_TYPE_COMPENSATION_OBJECT &&
            compensationBusObjs != null) {

            return getBusObjInQueue(compensationBusObjs,
                                    busObjType,
                                    sequenceNumber,
                                    null,
                                    searchItem);
        }
        else if (busObjType == BUSOBJ_TYPE_COMPENSATION_OBJECT_STATE &&
                 isolationLevel >= ISOLATION_LEVEL_BEST_EFFORT) {

            //only search one queue first
            try {
                // First a cheap check of the exact slot with searching off; if it fails,
                // searchItem decides whether the wider search below runs or the request ends in
                // the common error at the end of the method.
                return getBusObjInQueue(compensationObjsCurrentState,
                                        busObjType,
                                        sequenceNumber,
                                        null,
                                        false);
            }
            //not found at the sequence number position; without searchItem
            //the request fails below
            catch (Exception e) {
                if (searchItem) {

                    // find the compensation object, then lookup the hash table
                    // if the comp state object is found in the hash table, return it
                    // otherwise, search both vector to attempt to find it

                    try {
                        // The compensation object of the same step supplies the key to search by;
                        // the recursive call goes through the compensation-object branch above.
                        matchObj = (PersistentBusinessObject)getBusObj(sequenceNumber, BUSOBJ_TYPE_COMPENSATION_OBJECT, true);
                    }
                    catch (Exception compenErr) {
                        //ignore, when matchObj is NULL, getBusObjInQueue() will throw an exception
                        if (isTraceEnabled(1)) {
                            printTrace("getBusObj(): Attempt to find best match for compensation state object. Fail to the compensation object at step = " + sequenceNumber);
                        }
                    }

                    // A table entry can point into either state vector, so the object returned
                    // here may be an action state image.
                    if (matchObj != null) {
                        TransactionHashObj tho = (TransactionHashObj) busObjectsHash.get(
                                                                      getHashKey(matchObj.getBusinessObject(),
                                                                                 matchObj.getConnectorName()));

                        if (tho != null) {
                            try {

                                if (isTraceEnabled(1)) {
                                    if (tho.whichVec == compensationObjsCurrentState) {
                                        printTrace("getBusObj(): find compensation state object in hash table from compensation state queue at index = " + tho.indexOf);
                                    }
                                    else if (tho.whichVec == busObjsCurrentState) {
                                        printTrace("getBusObj(): find compensation state object in hash table from action state queue at index = " + tho.indexOf);
                                    }
                                    else {
                                        printTrace("getBusObj(): find compensation state object in hash table from unknown queue at index = " + tho.indexOf);
                                    }
                                }

                                return (tho.whichVec).elementAt(tho.indexOf);
                             }
                             catch (Exception e2) {
                                 //unlikely, but ignore
                                 if (isTraceEnabled(1)) {
                                     printTrace("getBusObj(): Attempt to find the best match for compensation state object. Fail to find the object in hash table. step = " + sequenceNumber);
                                 }
                             }
                         }
                    }

                    //did not find object from hash table, do a search through both Vectors
                    try {
                        // Last resort: scan the compensation state vector, then the action state
                        // vector, for an element of the right type whose queue index equals
                        // sequenceNumber or whose keys equal matchObj's. If both scans fail, the
                        // exception from the second one propagates.
                        return (getBusObjInQueue(compensationObjsCurrentState, BUSOBJ_TYPE_COMPENSATION_OBJECT_STATE, sequenceNumber, matchObj, true));
                    }
                    catch (Exception e2) {
                        return (getBusObjInQueue(busObjsCurrentState, BUSOBJ_TYPE_ACTION_OBJECT_STATE, sequenceNumber, matchObj, true));
                    }
                }
            }

        }//end if BUSOBJ_TYPE_COMPENSATION_OBJECT_STATE
        else if (
                 busObjType == BUSOBJ_TYPE_ACTION_OBJECT_STATE &&
                 isolationLevel >= ISOLATION_LEVEL_BEST_EFFORT) {

            //avoid searching two queues -- under warm start, it is the
            //compensation object queue, during memory start, it is the state
            //object queue
            if (warmStart) {
                return getBusObjInQueue(compensationObjsCurrentState, busObjType, sequenceNumber, null, searchItem);
            }
            else {
                return getBusObjInQueue(busObjsCurrentState, busObjType, sequenceNumber, null, searchItem);
            }
        }

        //any other scenario is invalid request
        String objDesc = null;
        // Builds the error for an unsupported type or level, or for a state lookup that failed
        // without searchItem.
        switch (busObjType) {
            case BUSOBJ_TYPE_ACTION_OBJECT_STATE:
                objDesc = new String ("expected state of forward progress object");
                break;
            case BUSOBJ_TYPE_COMPENSATION_OBJECT:
                objDesc = new String ("compensation object");
                break;
            case BUSOBJ_TYPE_COMPENSATION_OBJECT_STATE:
                objDesc = new String ("expected state of compensation object");
                break;
            default:
                objDesc = new Integer(busObjType).toString();

        }
        CxVector msgArgs = new CxVector(4);
        msgArgs.addElement(busObjTypeToString(busObjType));
        msgArgs.addElement(objDesc);
        msgArgs.addElement(getName());
        msgArgs.addElement(new Integer(sequenceNumber).toString());
        throw new TransactionServicesException (msgs.generateMsg(7039,
                                                                 CxMsgFormat.XRD_WARNING,
                                                                 msgArgs));
    } //end getBusObj()

    /**
     * Finds a persistent object of busObjType in whichVec, trying slot sequenceNumber first and
     * then, if searchItem is set, scanning every element. Elements may be PersistentBusinessObject
     * or a TransactionHashObj that is followed to its target. The slot check needs the right type
     * plus equal keys to matchObj when one is given; the scan needs the right type and either the
     * same queue index or equal keys. Every return is a non-null object; no match ends in an
     * exception.
     */
    private Object getBusObjInQueue(Vector whichVec,
                                    int busObjType,
                                    int sequenceNumber,
                                    PersistentBusinessObject matchObj,
                                    boolean searchItem)
                                    throws TransactionServicesException {

        if (isTraceEnabled(5)) {
            printTrace ("getBusObjInQueue(): type = " +
                        busObjTypeToString(busObjType) +
                        " step = " +
                        sequenceNumber);
            if (matchObj != null) {
                printTrace("getBusObjInQueue(): matching object : " +
                            matchObj.getBusinessObject().toStringMessage().toString());
            }
        }

        if (whichVec != null) {
            PersistentBusinessObject tmpObj = null;
            BusinessObject tmpBusObj = null;
            Object elementInQueue = null;
            try {

                //first try to avoid search if matching index and type if found
                //this is done because it is likely that seq = x queue has the
                //object that meets requirement.
                elementInQueue = whichVec.elementAt(sequenceNumber);

            }
            catch (ArrayIndexOutOfBoundsException e) {
                //silent ignore, on error, get pbj is nulled and search proceeds
            }
            // Example: with three elements and sequenceNumber 5, elementAt throws, elementInQueue
            // stays null, and only the scan below can find the object.
            if (elementInQueue != null) {
                if (elementInQueue instanceof TransactionHashObj) {
                    tmpObj = (PersistentBusinessObject) ((TransactionHashObj) elementInQueue).whichVec.elementAt(((TransactionHashObj) elementInQueue).indexOf);
                }
                else if (elementInQueue instanceof PersistentBusinessObject) {
                    tmpObj = (PersistentBusinessObject) elementInQueue;
                }

                if (tmpObj != null) {
                    if (tmpObj.getBusObjType() == busObjType) {
                        if (matchObj == null) { // no partial-key matching
                            return tmpObj;
                        }
                        else { //if matchObj is non-null
                            CxObjectBase cxObj = tmpObj.getBusinessObject();
                            // matchObj's business object is fetched once into tmpBusObj and reused
                            // for every later key comparison.
                            if (tmpBusObj == null) {
                                tmpBusObj = matchObj.getBusinessObject();
                            }

                            if (cxObj.equalKeys(tmpBusObj)) {
                                return tmpObj;
                            }
                        }

                    }
                }
            }

            //perform a search when no match is found above
            //elements ins the queue can be null
            if (searchItem) {
                // Null padding slots are skipped; each non-null element is resolved the same way
                // as in the slot check before it is compared.
                Object cElem;
                for (Enumeration e = whichVec.elements(); e.hasMoreElements();) {
                    cElem = e.nextElement();
                    if (cElem != null) {
                        tmpObj = null;
                        if (cElem instanceof TransactionHashObj) {
                            tmpObj = (PersistentBusinessObject) ((TransactionHashObj) cElem).whichVec.elementAt(((TransactionHashObj) cElem).indexOf);
                        }
                        else if (cElem instanceof PersistentBusinessObject) {
                            tmpObj = (PersistentBusinessObject) cElem;
                        }

                        if (tmpObj != null) {
                            if (tmpObj.getBusObjType() == busObjType) {
                                if (tmpObj.getQueueIndex() == sequenceNumber) {
                                    return tmpObj;
                                }
                                else if (matchObj != null) { //partial pk match
                                    CxObjectBase cxObj = tmpObj.getBusinessObject();
                                    if (tmpBusObj == null) {
                                        tmpBusObj = matchObj.getBusinessObject();
                                    }
                                    if (cxObj.equalKeys(tmpBusObj)) {
                                        return tmpObj;
                                    }
                                }
                            }
                        }
                    }
                } //end for
            } //end if (searchItem)
        } //end if (whichVec != null)
        else {
            if (isTraceEnabled(5)) {
                printTrace ("getBusObjInQueue(): vector is null.");
            }
        }

        if (isTraceEnabled(5)) {
            printTrace ("getBusObjInQueue(): bus obj not found. Step = " +
                        sequenceNumber +
                        " type(" + busObjType + ") = " +
                        busObjTypeToString(busObjType));
        }


        String objDesc = null;
        switch (busObjType) {
            case BUSOBJ_TYPE_ACTION_OBJECT_STATE:
                objDesc = new String ("expected state of forward progress object");
                break;
            case BUSOBJ_TYPE_COMPENSATION_OBJECT:
                objDesc = new String ("compensation object");
                break;
            case BUSOBJ_TYPE_COMPENSATION_OBJECT_STATE:
                objDesc = new String ("expected state of compensation object");
                break;
            default:
                objDesc = new Integer(busObjType).toString();

        }
        CxVector msgArgs = new CxVector(3);
        msgArgs.addElement(busObjTypeToString(busObjType));
        msgArgs.addElement(objDesc);
        msgArgs.addElement(getName());
        msgArgs.addElement(new Integer(sequenceNumber).toString());
        throw new TransactionServicesException (msgs.generateMsg(7039,
                                                                 CxMsgFormat.XRD_WARNING,
                                                                 msgArgs));
    } //end getBusObjInQueue()



    /**
     * This method updates specified BusinessObject of Transaction
     * business objects by replacing the former contents with the
     * specified.
     * @exception InterchangeExceptions Thrown in case of error
     */
    public void setBusObj(int sequenceNumber,
                          int busObjType,
                          BusinessObject busObj)
                          throws InterchangeExceptions {
        // The target is located with searching on, so a missing slot is resolved by key; if it
        // cannot be found, the lookup's exception propagates and nothing is written.
        PersistentBusinessObject pbo = null;
        pbo = (PersistentBusinessObject) getBusObj(sequenceNumber, busObjType, true);
        // Overwrites the persistent object's content in place; the vectors and the lookup table
        // are not touched.
        pbo.update(busObj);
        if (isTraceEnabled(5)) {
            printTrace ("setBusObj(): bus obj (after being saved) is: " +
                        pbo.getBusinessObject().toStringMessage().toString());
        }
    } //end setBusObj()


    /*
    * Delete compensation objects (compensation obj, compensation before image
    * and the after image) from the repository for compensation step indicated
    * by the index in the compensation queue.
    *
    */
    private final void deletePersistentBusObjs(int index) throws TransactionServicesException {

        Object busObj = null;
        String errMsg = null;
        String comment = null;
        PersistentBusinessObject pbo = null;
        PersistentSession sess = null;

        if (isTraceEnabled(5)) {
            printTrace("Start deleting business objects for step " +
                        index +
                        " of transaction." +
                        getName());
        }
        try {
            sess = EngineGlobals.getPersistentSession(1);
        }

        catch (InterchangeExceptions e) {
            CxVector msgArgs = new CxVector(2);
            msgArgs.addElement(e.getMessage());
            throw new TransactionServicesException(CxContext.msgs.generateMsg(2000,
                                                                             CxMsgFormat.XRD_ERROR,
                                                                             msgArgs));
        }

        // This step's rows are deleted from all three tables in one unit of work before any
        // in-memory entry is removed, so a store failure leaves the vectors intact.
        try {
            PersistentBusinessObject compBusObjFlusher =
                    new PersistentBusinessObject("CxCompBusObjs");

            PersistentBusinessObject actionBusObjFlusher =
                    new PersistentBusinessObject("CxAStateBusObjs");

            PersistentBusinessObject compStateBusObjFlusher =
                    new PersistentBusinessObject("CxCStateBusObjs");


            sess.beginWork();
            compBusObjFlusher.deleteObjectsForCompensation(sess, collaborationName, transactionName, index);
            actionBusObjFlusher.deleteObjectsForCompensation(sess, collaborationName, transactionName, index);
            compStateBusObjFlusher.deleteObjectsForCompensation(sess, collaborationName, transactionName, index);
            sess.commit();
            sess.release();
        } //end try
        catch (InterchangeExceptions e) {
            try {
                sess.rollback();
                sess.release();
                CxVector msgArgs = new CxVector(2);
                msgArgs.addElement(e.getMessage());
                throw new TransactionServicesException(CxContext.msgs.generateMsg(7021,
                                                                                 CxMsgFormat.XRD_ERROR,
                                                                                 msgArgs));
            }
            //have to catch another exception here because sess.rollback()
            //and sess.release() may fail
            catch (PersistentSessionException ps) {
                CxVector msgArgs = new CxVector(2);
                sess.release();
                msgArgs.addElement(e.getMessage());
                throw new TransactionServicesException(CxContext.msgs.generateMsg(2003,
                                                                                 CxMsgFormat.XRD_FATAL,
                                                                                 msgArgs));
            }
        }


        // remove Compensation objects from the vectors
        try {
            // The compensation entry must be at this exact index, since no search is done, and
            // missing it is fatal. Vector.removeElement drops the first equal element and shifts
            // later ones down, which leaves lower indexes unchanged when the top step is removed.
            pbo = (PersistentBusinessObject) getBusObj(index, BUSOBJ_TYPE_COMPENSATION_OBJECT, false);
            (compensationBusObjs).removeElement(pbo);
        }
        catch (TransactionServicesException e) {
            throw new TransactionServicesException(CxContext.msgs.generateMsg(7042,
                                                                              CxMsgFormat.XRD_FATAL,
                                                                              getName(),
                                                                              collaborationName));
        }

        try {
            // State images are optional: below best effort getBusObj rejects both state types
            // every time, and at higher levels a step may have no state image, so failures here
            // are ignored.
            pbo = (PersistentBusinessObject) getBusObj(index, BUSOBJ_TYPE_ACTION_OBJECT_STATE, false);
            (busObjsCurrentState).removeElement(pbo);
        }
        catch (TransactionServicesException e) { // if something goes wrong, ignore exception since the object might not exist
        }

        try {
            pbo = (PersistentBusinessObject) getBusObj(index, BUSOBJ_TYPE_COMPENSATION_OBJECT_STATE, false);
            (compensationObjsCurrentState).removeElement(pbo);
        }
        catch (TransactionServicesException e) { // if something goes wrong, ignore exception since the object might not exist
        }
    } //end deletePersistentBusObjs()




    /**
     * Needs somewhere to delete the recorded transaction state: the transaction client if set,
     * otherwise the repository entry; with neither it fails before touching the store. Flush
     * errors propagate, while a failure to delete the recorded state is ignored.
     */
    public void removePersistStatesOfIndoubtTran()
                    throws TransactionServicesException {

        if (reposCollab == null &&
               transactionClient == null) {
            throw new TransactionServicesException(msgs.generateMsg(
                                                        7042,
                                                        CxMsgFormat.XRD_ERROR,
                                                        getName(),
                                                        collaborationName ));
        }

        flush(transactionName, collaborationName);

        try {
            if (transactionClient != null) {
                transactionClient.deleteTransactionState(this.transactionName);
            }
            else {
                reposCollab.deleteTransactionState(this.transactionName);
            }
        }
        catch (Exception e) {}
    } //end removePersistStatesOfIndoubtTran()




    /**
     * Removes the top step without compensating it. The step is chosen by the queue index stored
     * on the last compensation entry; with no entries lastElement throws NoSuchElementException
     * and pop does nothing.
     */
    public void pop() throws TransactionServicesException {

        try {
            load();
        }
        catch (InterchangeExceptions e) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(7025,
                                                            CxMsgFormat.XRD_ERROR,
                                                            collaborationName,
                                                            getName(),
                                                            e.getMessage()));
            throw new TransactionServicesException(e.getExceptionObject());
        }
        try {
            deletePersistentBusObjs((((PersistentBusinessObject)compensationBusObjs.lastElement()).getQueueIndex()));
        }
        catch (NoSuchElementException e) {}

    } //end pop()



    /**
     * Example: a live step opened after 3 steps that has since saved 2 more has a vector size of 5
     * but reports 3, so the unfinished work is not counted. Warm-start contexts and closed steps
     * report the vector size.
     */
    public int getNumOfTranSteps() throws TransactionServicesException {



        try {
            // Loading first makes the count reflect the stored steps of a warm-start context.
            load();
        }
        catch (InterchangeExceptions e) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(7025,
                                                            CxMsgFormat.XRD_ERROR,
                                                            collaborationName,
                                                            getName(),
                                                            e.getMessage()));
            throw new TransactionServicesException(e.getExceptionObject());
        }

        if (!warmStart && intranStep) {
            return numOfGoodTranSteps;
        }
        else {
            return compensationBusObjs.size();
        }

    } // end getNumOfTranSteps()




/**
* This method undoes one step out of the compensation stack for a given
* transaction.
*
* @return true - if a compensation step was executed, false if nothing was
*         compensated.
* @exception TransactionServicesException if there are errors with the
*            repository or during compensation
*/
    public boolean executeTopCompenStep() throws TransactionServicesException {

        //if no. of obj in repsitory is 0, just return as it assuming that the
        //object is not in memory either.
        int busObjInStoreCount;

        // load() is repeated inside getNumOfTranSteps and returns at once after the first
        // successful retrieve.
        try {
            load();
            busObjInStoreCount = getNumOfTranSteps();
        }
        catch (InterchangeExceptions e) {
            CxContext.log.logMsg(CxContext.msgs.generateMsg(7025,
                                                            CxMsgFormat.XRD_ERROR,
                                                            collaborationName,
                                                            getName(),
                                                            e.getMessage()));
            throw new TransactionServicesException(e.getExceptionObject());
        }

        if (busObjInStoreCount == 0) {
            if (isTraceEnabled(5)) {
                printTrace (collaborationName + ": No compensating objects");
            }
            return false;
        }

        // on recovery with best effort or higher, rebuild the state object
        // hash table if it does not exist yet

         if (warmStart && isolationLevel >= ISOLATION_LEVEL_BEST_EFFORT) {
              // A warm-start context at best effort or stringent needs the table for undoStep's
              // before-image lookup; it is built here if no table exists yet.
              if (busObjectsHash == null) {
                  busObjectsHash = new Hashtable(compensationObjsCurrentState.size());
                  rebuildHashTable(compensationObjsCurrentState);
              }
          }


        // compensating starts from the last object and works back until it
        // gets to the first one. It compensate only one object at a time,
        // and rest of them are compensated by subsequent call to
        // executeTopCompenStep.
        int sequenceNumber = busObjInStoreCount - 1 ;

        if (isTraceEnabled(5)) {
            printTrace (collaborationName + ": undoing step " + sequenceNumber);
        }
        // Example: with four steps, index 3 is undone first; pop then removes it, so the next call
        // sees three steps and undoes index 2.
        try {
            undoStep(sequenceNumber);
        }
        catch (InterchangeExceptions e) {
            throw new TransactionServicesException((e).getExceptionObject());
        }
        catch (Exception e) {
            throw new TransactionServicesException(CxContext.msgs.generateMsg(
                                                        7036,
                                                        CxMsgFormat.XRD_ERROR,
                                                        collaborationName,
                                                        e.toString()));
        }

        // The step is removed only after a successful compensation, so a step that fails stays
        // stored and the next call tries it again.
        pop();
        return true;
    } //end executeTopCompenStep


    public void executeAllCompenSteps() throws TransactionServicesException {

        // Stops when executeTopCompenStep reports no steps left; an exception from any step ends
        // the loop with the remaining steps still stored.
        while (executeTopCompenStep()) {}

    } //end executeAllCompenSteps()

    
    /**
     * Before any startStep the sentinel -1 is replaced by the current number of compensation
     * entries; after one, the vector size recorded by the last startStep is returned.
     */
    public int getCurrentNumOfGoodTranSteps() {
        return currentNumOfGoodTranSteps >= 0 ?
                         currentNumOfGoodTranSteps : (getNumOfCompSteps());
    }

} //end class TransactionContext
