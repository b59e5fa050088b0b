/*
 * Engine is the server's central object and the servant for the IEngine CORBA interface. boot()
 * builds the connection cache and system session pools, prepares the repository schema and the
 * admin user, and puts the system objects into a shared RegistryService. loadRepository() then
 * fills that registry and the benchmark and map tables from the repository, and starts one
 * recovery thread per connector and per collaboration that is not stored inactive. boot() must run
 * before any session method, because the connection cache only exists once boot() has created it.
 * Most IEngine operations wrap a local object in a new servant, register it with OrbObjActivator
 * and narrow the reference, turning local exceptions into ICxServerError or ICwServerException.
 * Shutdown moves the status through its values and wakes any thread blocked in waitForShutdown.
 */
package Server;

import FlowControl.FCSQueFactory;
import PrineVel.PersistentServices.TemporaryPersistentEntity;
import Collaboration.CollaborationGroup;
import Collaboration.CollaborationManager;
import Collaboration.RecoveringCollabThread;
import Connector.BusObjManager;
import Connector.IdlBusObjManager;
import Connector.IdlControllerWrapper;
import Connector.RecoveringControllerThread;
import DLM.BaseDLM;
import DLM.DLMManager;
import IdlTestStubs.IconnectionCache;
import IdlTestStubs.IconnectionCacheHelper;
import IdlTestStubs.ItIProcessTestDriver;
import IdlTestStubs.ItIProcessTestDriverHelper;
import PrideTia.IBOFormatter;
import PrideTia.IBOFormatterHelper;
import PrideTia.IBenchCoordinator;
import PrideTia.IBusObjSpecSession;
import PrideTia.IBusObjSpecSessionHelper;
import PrideTia.ICollaboration;
import PrideTia.IConnector;
import PrideTia.IConnectorHelper;
import PrideTia.IControllerWrapper;
import PrideTia.IControllerWrapperHelper;
import PrideTia.ICwServerException;
import PrideTia.ICxConfig;
import PrideTia.ICxConfigHelper;
import PrideTia.ICxFlowTracing;
import PrideTia.ICxFlowTracingHelper;
import PrideTia.ICxServerError;
import PrideTia.DESIGN_MODE;
import PrideTia.IDomainStateManager;
import PrideTia.IEnginePOA;
import PrideTia.IInterchangeObject;
import PrideTia.IInterchangeTraceInfo;
import PrideTia.IInterchangeTraceInfoHelper;
import PrideTia.IMapService;
import PrideTia.IMonitorManager;
import PrideTia.IMonitorManagerHelper;
import PrideTia.IRelationshipServices;
import PrideTia.IReposSession;
import PrideTia.IReposSessionHelper;
import PrideTia.IRunTimeEntity;
import PrideTia.IRunTimeEntityHelper;
import PrideTia.IStringEnumeration;
import PrideTia.IStringEnumerationHelper;
import PrideTia.ISubmission;
import PrideTia.ISubmissionHelper;
import PrideTia.ITracingEnumeration;
import PrideTia.ITracingEnumerationHelper;
import PrideTia.ITransportSession;
import PrideTia.ITransportSessionHelper;
import PrideTia.IUtilityService;
import PrideTia.IUtilityServiceHelper;
import PrideTia.PRODUCTION_MODE;
import PrineVel.BaseRunTimes.BaseRunTimeManager;
import PrineVel.BaseRunTimes.IdlRunTimeEntity;
import PrineVel.BenchMark.BenchCoordinator;
import PrineVel.BusObjSpecDirectory;
import PrineVel.CachingServices.Cacheable;
import PrineVel.CachingServices.ObjectCache;
import PrineVel.CxConfigException;
import PrineVel.CxContext;
import PrineVel.CxVector;
import PrineVel.EngineGlobals;
import PrineVel.EngineInterface;
import PrineVel.Exceptions.CorbaActiveObjException;
import PrineVel.Exceptions.CxEngineDelObjNotFound;
import PrineVel.Exceptions.CxEngineDuplicateObject;
import PrineVel.Exceptions.LoaderFailure;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.MetaDataNotFoundException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.BaseRunTimes.RunTimeEntityException;
import PrineVel.Exceptions.UnloadCollaborationException;
import PrineVel.IdlBOFormatter;
import PrineVel.IdlBusObjSpecSession;
import PrineVel.IdlCxConfig;
import PrineVel.IdlFlowTrace;
import PrineVel.PersistentServices.ConnectionCache;
import PrineVel.PersistentServices.ConnectionCacheException;
import PrineVel.PersistentServices.IdlConnectionCache;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.PersistentServices.SessionPool;
import PrineVel.SubmissionManagerInterface;
import PrineVel.SystemManagement.IdlMonitorManager;
import PrineVel.SystemManagement.PersistentMonitorHandler;
import PrineVel.Tracing.Trace;
import PrineVel.Tracing.TraceObject;
import PrineVel.CxMsgFormat;
import Server.RepositoryServices.ReposBenchMark;
import Server.RepositoryServices.ReposBusObjSpecification;
import Server.RepositoryServices.ReposCollaboration;
import Server.RepositoryServices.ReposConnector;
import Server.RepositoryServices.ReposDBConnectionPoolManager;
import Server.RepositoryServices.ReposDLM;
import Server.RepositoryServices.ReposNativeMapDefinition;
import Server.RepositoryServices.ReposRelnDefinition;
import Server.RepositoryServices.ReposSession;
import Server.RepositoryServices.ReposSysInfo;
import Server.RepositoryServices.RepositoryEntity;
import Server.SubmissionServices.IdlSubmission;
import Server.SubmissionServices.SubmissionManager;
import Server.Trace.IdlTraceInfo;
import Server.Trace.IdlTracingEnumeration;
import Server.metadata.SOAPRouter;
import Server.metadata.SOAPSession;
import WelnoRel.ProcessTestDriver;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.omg.CORBA.NO_IMPLEMENT;

/**
 * The server's engine. It serves the IEngine CORBA interface and keeps the registry of the
 * interchange objects that run in the server: collaborations, connectors, maps and their DLMs,
 * benchmarks, session pools and relationship definitions.
 */
public class Engine extends IEnginePOA implements EngineInterface {
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    // Registry types
    public static final String TYPE_COLLABORATION = "Collaboration";
    public static final String TYPE_CONNECTOR = "Connector";
    public static final String TYPE_MAP = "Map";
    public static final String TYPE_DLM = "DLM";
    public static final String TYPE_SYSTEM = "System";

    // Engine status values
    public static final int STATUS_BOOTING = 0;
    /**
     * status starts at STATUS_BOOTING; in this class only setStatus and shutdownImmediate change
     * it, and IserverUp is true only while it equals STATUS_RUNNING.
     */
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_SHUTTING_DOWN = 2;
    public static final int STATUS_SHUTDOWN = 3;

    /**
     * Static, so every Engine constructed overwrites it with its own start time in milliseconds as
     * a decimal string; it stays null until the first constructor runs.
     */
    private static String startTime = null;

    private String serverName;
    private String serverVersion;
    private boolean designMode;
    /**
     * status and shutdownComplete are volatile because CORBA request threads read them without a
     * lock (IserverUp, IshutdownComplete) while the EngineShutdown thread writes them.
     */
    private volatile int status = STATUS_BOOTING;
    private volatile boolean shutdownComplete = false;
    /**
     * Creation time in milliseconds, the base for Iuptime.
     */
    private long startMillis;

    /**
     * Shared registry of every loaded object, with its name and type; this same instance is handed
     * to the recovery threads, so they see the objects the engine registers.
     */
    private RegistryService engineObjRegistry = new RegistryService();
    private ConnectionCache connectionCache;
    /**
     * maps, benchmarks, benchCoordinators and relationships are Hashtables keyed by entity name; a
     * second put with the same name replaces the earlier value, and null keys or values are
     * rejected by Hashtable.
     */
    private Hashtable maps = new Hashtable();
    private Hashtable benchmarks = new Hashtable();
    private Hashtable benchCoordinators = new Hashtable();
    private Hashtable relationships = new Hashtable();
    private Thread persistentMonitorThread;
    private ServerMonitorHandler serverMonitor;

    /**
     * The constructor records only identity, mode and start time; the cache, pools and registry
     * contents come from boot().
     */
    public Engine(String serverName, String serverVersion, boolean designMode) {
        this.serverName = serverName;
        this.serverVersion = serverVersion;
        this.designMode = designMode;
        this.startMillis = System.currentTimeMillis();
        startTime = String.valueOf(startMillis);
    }

    //------------------------------------------------------------------
    // Start up
    //------------------------------------------------------------------

    /**
     * Registers the server's domain member, creates the connection cache with the system session
     * pools, the repository tables that are missing and the admin user, sets up the user database
     * connection pools that the repository defines and puts the system objects into the registry.
     */
    public void boot() throws InterchangeExceptions {
        serverMonitor = new ServerMonitorHandler(this);
        // The cache must exist before createSystemSessionPools, which calls
        // connectionCache.createPool; created any later, that call would fail on a null field.
        connectionCache = new ConnectionCache(false);
        // Registered under the bare key "TraceHandle", without the type prefix that
        // putInterchangeObject adds.
        engineObjRegistry.add(CxContext.trace, "TraceHandle", TYPE_SYSTEM);
        // Nothing in boot() catches an exception, so a failure here or in any later step ends boot
        // with the remaining steps not run.
        createSystemSessionPools();
        RepositoryEntity.createRepository();
        TemporaryPersistentEntity.createOrUpgradeSchema();
        FCSQueFactory.getQueFactory().startService(null);
        createAdminUser();
        EngineGlobals.setJobSchedulingManager();
        ReposDBConnectionPoolManager.createInstance();
        // The key "EVENT SUBMISSION MANAGER" must match the literal in getSubmissionManager, which
        // finds the manager by exactly this name.
        engineObjRegistry.add(new SubmissionManager(), "EVENT SUBMISSION MANAGER", TYPE_SYSTEM);
        PersistentMonitorHandler monitorHandler = new PersistentMonitorHandler();
        engineObjRegistry.add(monitorHandler, "PersistentMonitorHandler", TYPE_SYSTEM);
        // The object that is registered is the same one the thread runs, so a registry lookup
        // reaches the running handler; the thread is kept for getPersistentMonitorThread.
        persistentMonitorThread = new Thread(monitorHandler, "PersistentMonitorHandler");
        persistentMonitorThread.start();
    }

    /**
     * A new repository gets the admin user with the placeholder password "null" and its
     * encryption key, as a cleared repository does.
     */
    private void createAdminUser() throws RepositoryException {
        ReposSysInfo sysInfo = new ReposSysInfo();
        try {
            // retrieve serves as the existence check: any RepositoryException it throws is treated
            // as a missing admin row, not only a not-found case.
            sysInfo.retrieve("admin");
        } catch (RepositoryException e) {
            new ReposSysInfo("admin", "null", "system info").write();
            // The install id is created only on this path, so a repository that already has the
            // admin row keeps its id; a failing write propagates before this call.
            sysInfo.createDBInstallId();
        }
    }

    /**
     * Loads the business object definitions into the server's spec directory, the benchmarks,
     * each with its coordinator, then the connectors, maps and collaborations that the repository
     * holds; one that fails is logged and skipped. Then the connectors and the collaborations that
     * are not stored inactive recover their events, each on its own thread; a collaboration is
     * then started as its stored status says.
     */
    public void loadRepository() throws InterchangeExceptions {
        // A fresh directory replaces any earlier one in CxContext before the definitions are
        // added, so repeating this method starts from an empty directory.
        CxContext.setSpecDir(new BusObjSpecDirectory());
        Enumeration e = new ReposBusObjSpecification().retrieve();
        while (e.hasMoreElements()) {
            try {
                ((ReposBusObjSpecification) e.nextElement()).updateBOSpecDir(false);
            } catch (InterchangeExceptions ie) {
                // A failing definition is logged and the loop moves on to the next one.
                CxContext.log.logMsg(ie.getExceptionObject());
            }
        }
        // connectors and collaborations look for their benchmark when they are created
        e = new ReposBenchMark().retrieve();
        while (e.hasMoreElements()) {
            // Both tables use the entity name, so a duplicate benchmark name replaces both the
            // earlier definition and its coordinator.
            ReposBenchMark bench = (ReposBenchMark) e.nextElement();
            benchmarks.put(bench.getEntityName(), bench);
            benchCoordinators.put(bench.getEntityName(), new BenchCoordinator(bench.getEntityName(), bench.getNumParticipants()));
        }
        e = new ReposConnector().retrieve();
        while (e.hasMoreElements()) {
            try {
                // Connectors are only built and registered here; their recovery threads start
                // after the collaborations are counted below.
                loadConnector((ReposConnector) e.nextElement());
            } catch (InterchangeExceptions ie) {
                CxContext.log.logMsg(ie.getExceptionObject());
            }
        }
        try {
            e = ReposNativeMapDefinition.retrieveAll();
        } catch (InterchangeExceptions ie) {
            // If the map list cannot be read, an empty enumeration lets loading go on to the
            // collaborations with no maps.
            CxContext.log.logMsg(ie.getExceptionObject());
            e = new Vector().elements();
        }
        while (e.hasMoreElements()) {
            ReposNativeMapDefinition map = (ReposNativeMapDefinition) e.nextElement();
            try {
                // loadMap reads the definition again by name and registers its DLM; a failure for
                // one map is logged and the rest still load.
                loadMap(map.getMapName(), map.getVersion());
            } catch (InterchangeExceptions ie) {
                CxContext.log.logMsg(ie.getExceptionObject());
            }
        }
        // Holds only the collaborations that loaded and are not stored inactive; failed ones never
        // reach recovery.
        Vector recovering = new Vector();
        e = new ReposCollaboration().retrieve();
        while (e.hasMoreElements()) {
            ReposCollaboration rc = (ReposCollaboration) e.nextElement();
            try {
                // activate is false, so no collaboration is started while loading; starting is
                // left to its recovery thread.
                CollaborationManager cm = loadCollaboration(rc.getEntityName(), false);
                // Constant-first equals, so a null configured status counts as not inactive and
                // the collaboration still recovers.
                if (!ReposCollaboration.INACTIVE_COLLAB_STATUS.equals(rc.getConfiguredStatus())) {
                    recovering.addElement(cm);
                }
            } catch (InterchangeExceptions ie) {
                CxContext.log.logMsg(ie.getExceptionObject());
            }
        }
        // a connector's recovery waits for the collaborations that subscribe to it, and a group's
        // head for the members of its group
        for (int i = 0; i < recovering.size(); i++) {
            CollaborationManager cm = (CollaborationManager) recovering.elementAt(i);
            // Every count is built before any connector or collaboration recovery thread starts,
            // so each recovery sees its full count of waiters.
            cm.buildConnectorSubsribersInRecoveryCount();
            try {
                if (CollaborationGroup.identifyGroupCollaboration(cm.getName())) {
                    // Each call passes a new empty CxVector; if the head of the chain is not in
                    // the registry, find returns null and no count is raised.
                    Object head = engineObjRegistry.find(CollaborationGroup.identifyAHeadOfChain(new CxVector(), cm.getName()));
                    if (head != null) {
                        ((CollaborationManager) head).incCollabGroupElemsInRecoveryCount();
                    }
                }
            } catch (InterchangeExceptions ie) {
                // A failure in the group lookup is logged and the remaining collaborations are
                // still counted.
                CxContext.log.logMsg(ie.getExceptionObject());
            }
        }
        // objectsOfType returns a snapshot, so every registered connector gets one recovery thread
        // even if the registry changes during the loop.
        e = objectsOfType(TYPE_CONNECTOR).elements();
        while (e.hasMoreElements()) {
            recoverConnector((BusObjManager) e.nextElement());
        }
        for (int i = 0; i < recovering.size(); i++) {
            CollaborationManager cm = (CollaborationManager) recovering.elementAt(i);
            // Each thread is named after its collaboration and gets the shared registry; this
            // method returns without waiting for any of them.
            new Thread(new RecoveringCollabThread(cm, engineObjRegistry), "RecoveringCollab " + cm.getName()).start();
        }
    }

    /**
     * Creates the three system session pools: 0 for the event management (WIP) tables, 1 for the
     * transaction tables and 2 for the repository, each from its configuration section.
     */
    public void createSystemSessionPools() throws ConnectionCacheException {
        // The database type is worked out once, so all three system pools use the same type.
        String dbType = ConnectionCache.convertDBType(ConnectionCache.getDBType());
        createSystemPool("EVENT_MANAGEMENT", 0, "PrineVel.PersistentServices.TemporaryPersistentEntity", dbType);
        createSystemPool("TRANSACTIONS", 1, "PrineVel.PersistentServices.TemporaryPersistentEntity", dbType);
        createSystemPool("REPOSITORY", 2, "Server.RepositoryServices.RepositoryEntity", dbType);
    }

    /**
     * Reads three attributes of the section, so "REPOSITORY" with index 2 uses REPOSITORY's
     * DATA_SOURCE_NAME, USER_NAME and PASSWORD; a config failure becomes a
     * ConnectionCacheException carrying the same exception object.
     */
    private void createSystemPool(String section, int index, String initializer, String dbType)
        throws ConnectionCacheException {
        String url, user, password;
        try {
            url = CxContext.config.getAttrValue(section, "DATA_SOURCE_NAME");
            user = CxContext.config.getAttrValue(section, "USER_NAME");
            password = CxContext.config.getAttrValue(section, "PASSWORD");
        } catch (CxConfigException e) {
            throw new ConnectionCacheException(e.getExceptionObject());
        }
        // The pool is named after its section and placed at the given index, the number
        // getPersistentSession later takes as sessionType.
        connectionCache.createPool(section, index, initializer, url, dbType, user, password);
    }

    //------------------------------------------------------------------
    // Registry
    //------------------------------------------------------------------

    public RegistryService getEngineObjRegistry() {
        return engineObjRegistry;
    }

    public Object getInterchangeObject(String name) throws CxEngineObjectNotFound {
        // find yields null for an unknown key, which becomes CxEngineObjectNotFound with message
        // 1000 naming the key.
        Object obj = engineObjRegistry.find(name);
        if (obj == null) {
            throw new CxEngineObjectNotFound(CxContext.msgs.generateMsg(1000, CxMsgFormat.XRD_ERROR, name));
        }
        return obj;
    }

    /**
     * Looks the object up under its name and type; the type is part of the registered name.
     */
    public Object getInterchangeObject(String name, String type) throws CxEngineObjectNotFound {
        // For name "Orders" and type "Connector" the key is "Connector:Orders"; objects added by
        // loadConnector, loadCollaboration and loadMap use bare names, so they are found through
        // the one-argument form.
        return getInterchangeObject(type + ":" + name);
    }

    public void putInterchangeObject(Object obj, String name, String type) throws CxEngineDuplicateObject {
        // The declared CxEngineDuplicateObject comes from the registry's add.
        engineObjRegistry.add(obj, type + ":" + name, type);
    }

    public String getServerName() {
        return serverName;
    }

    public static String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int newStatus) {
        status = newStatus;
    }

    public boolean isDesignMode() {
        return designMode;
    }

    public String getServerMode() {
        return designMode ? DESIGN_MODE.value : PRODUCTION_MODE.value;
    }

    public String getServerLocale() {
        return CxContext.getGlobalLocaleName();
    }

    public String getICSVersion() {
        return serverVersion;
    }

    //------------------------------------------------------------------
    // Persistent sessions
    //------------------------------------------------------------------

    public PersistentSession getPersistentSession(int sessionType) throws InterchangeExceptions {
        // sessionType picks the pool index, as createSystemSessionPools numbers them; session
        // number 0 is used.
        return connectionCache.getAvail(sessionType, 0);
    }

    public PersistentSession getPersistentSession(int sessionType, int sessionNumber)
        throws InterchangeExceptions {
        return connectionCache.getAvail(sessionType, sessionNumber);
    }

    /**
     * Creates a session pool on the given database, named by its URL, and returns its number.
     */
    public int createDynamicSessionPool(String jdbcUrl, String userName, String password,
                                        String dbType, String initializerClassName)
        throws InterchangeExceptions {
        // The URL doubles as the pool's name, and the number createPool returns is passed back to
        // the caller.
        return connectionCache.createPool(jdbcUrl, initializerClassName, jdbcUrl, dbType, userName, password);
    }

    public int createDynamicSessionPool(String poolName, String driverClassName, String url,
                                        String user, String passwd, String datasourceName)
        throws InterchangeExceptions {
        // The database type is derived from the JDBC URL rather than taken from a parameter.
        return connectionCache.createPool(poolName, driverClassName, url,
                                          ConnectionCache.getDBTypeFromJdbcConnName(url), user, passwd);
    }

    public SessionPool getSessionPool(int sessionID) throws InterchangeExceptions {
        return connectionCache.getSessionPool(sessionID);
    }

    public ConnectionCache getConnectionCache() {
        return connectionCache;
    }

    public ObjectCache findCache(Cacheable thisCache) {
        // Only persistent sessions are cached objects of the connection cache; for anything else
        // the result is null.
        if (thisCache instanceof PersistentSession) {
            return connectionCache;
        }
        return null;
    }

    public void closePersistentConnections() {
        try {
            // A failing reset is logged, not thrown, so shutdownImmediate still reaches the
            // shutdown state.
            connectionCache.reset();
        } catch (InterchangeExceptions e) {
            CxContext.log.logMsg(e.getExceptionObject());
        }
    }

    public Thread getPersistentMonitorThread() {
        return persistentMonitorThread;
    }

    //------------------------------------------------------------------
    // Collaborations
    //------------------------------------------------------------------

    public Enumeration getCollaborations() {
        return objectsOfType(TYPE_COLLABORATION).elements();
    }

    public CollaborationManager getCollaboration(String theCollaborationName) throws CxEngineObjectNotFound {
        // The cast needs the object under that name to be a CollaborationManager, otherwise a
        // ClassCastException is thrown.
        return (CollaborationManager) getInterchangeObject(theCollaborationName);
    }

    /**
     * Creates the collaboration from its repository definition and registers it; with activate
     * set, it is started as well.
     */
    public CollaborationManager loadCollaboration(String name, boolean activate) throws InterchangeExceptions {
        // If retrieve throws, nothing is built or registered.
        ReposCollaboration rc = new ReposCollaboration().retrieve(name);
        CollaborationManager cm = new CollaborationManager(name, rc, activate);
        // The manager is built before the registry add, so a duplicate name fails only after
        // construction.
        engineObjRegistry.add(cm, name, TYPE_COLLABORATION);
        return cm;
    }

    public void unloadCollaboration(CollaborationManager theCollaborationToUnload,
                                    boolean isForceShutdown, boolean waitForCompletion)
        throws CxEngineObjectNotFound, UnloadCollaborationException {
        try {
            // Removes by bare name; the registry's not-found exception is rethrown as
            // CxEngineObjectNotFound with the same message object.
            engineObjRegistry.delete(theCollaborationToUnload.getName());
        } catch (CxEngineDelObjNotFound e) {
            throw new CxEngineObjectNotFound(e.getExceptionObject());
        }
    }

    //------------------------------------------------------------------
    // Connectors
    //------------------------------------------------------------------

    public Enumeration getAllConnectors() {
        // Returns connector names, while getCollaborations returns the objects themselves; both
        // come from a snapshot of the registry.
        Vector names = new Vector();
        Iterator it = engineObjRegistry.values().iterator();
        while (it.hasNext()) {
            RegistryEntry entry = (RegistryEntry) it.next();
            if (TYPE_CONNECTOR.equals(entry.getObjType())) {
                names.addElement(entry.getObjName());
            }
        }
        return names.elements();
    }

    public BusObjManager getConnector(String theConnectorName) throws CxEngineObjectNotFound {
        return (BusObjManager) getInterchangeObject(theConnectorName);
    }

    public void loadIndividualConnector(String name) throws InterchangeExceptions {
        // Retrieve, register, then start recovery; if either earlier step throws, no recovery
        // thread starts.
        recoverConnector(loadConnector(new ReposConnector().retrieve(name)));
    }

    private BusObjManager loadConnector(ReposConnector rc) throws InterchangeExceptions {
        BusObjManager bom = new BusObjManager(rc);
        engineObjRegistry.add(bom, rc.getEntityName(), TYPE_CONNECTOR);
        return bom;
    }

    /**
     * Recovers the connector's events on its own thread and then brings its controller to the
     * configured state.
     */
    private void recoverConnector(BusObjManager bom) {
        // The thread gets the connector's own registry entry, found by name, and starts at once;
        // this method does not wait for recovery to finish.
        new Thread(new RecoveringControllerThread(bom, engineObjRegistry, engineObjRegistry.findEntry(bom.getName())),
                   "RecoveringController " + bom.getName()).start();
    }

    public void unloadConnector(BusObjManager theConnectorToUnload) throws CxEngineObjectNotFound {
        try {
            // Same translation of the registry's not-found exception as in unloadCollaboration.
            engineObjRegistry.delete(theConnectorToUnload.getName());
        } catch (CxEngineDelObjNotFound e) {
            throw new CxEngineObjectNotFound(e.getExceptionObject());
        }
    }

    public SubmissionManagerInterface getSubmissionManager() throws CxEngineObjectNotFound {
        return (SubmissionManagerInterface) getInterchangeObject("EVENT SUBMISSION MANAGER");
    }

    //------------------------------------------------------------------
    // Maps and DLMs
    //------------------------------------------------------------------

    public Enumeration getAllMaps() throws MetaDataNotFoundException {
        // The values are the ReposNativeMapDefinition objects that loadMap put there.
        return maps.elements();
    }

    public MapMetaData getMap(String mapName, int mapType) throws MetaDataNotFoundException {
        MapMetaData map = (MapMetaData) maps.get(mapName);
        // A map type equal to EngineGlobals.MAP_TYPE_NONE throws even when the map is loaded, with
        // the same message as an unknown map name.
        if (map == null || mapType == EngineGlobals.MAP_TYPE_NONE) {
            throw new MetaDataNotFoundException(CxContext.msgs.generateMsg(1000, CxMsgFormat.XRD_ERROR, mapName));
        }
        return map;
    }

    /**
     * Loads the map from the repository together with the DLM that runs it; the DLM's manager is
     * registered under the DLM's name.
     */
    public void loadMap(String mapName, String version) throws InterchangeExceptions {
        ReposNativeMapDefinition map = new ReposNativeMapDefinition().retrieve(mapName);
        ReposDLM dlm = map.getDLM();
        // The DLM is registered before the map is recorded, so if the add throws, maps does not
        // get this name; the key is the DLM's name, which getDlmManager uses.
        engineObjRegistry.add(new DLMManager(dlm), map.getDLMName(), TYPE_DLM);
        maps.put(mapName, map);
    }

    public void unloadMap(String mapName, String version, boolean removeConnBinding) throws InterchangeExceptions {
        // Same as the four-argument form with no session.
        unloadMap(mapName, version, removeConnBinding, null);
    }

    public void unloadMap(String mapName, String version, boolean removeConnBinding,
                          PersistentSession session) throws InterchangeExceptions {
        // Unknown map names are a no-op; for a known one, the map entry goes first and then its
        // DLM's registry entry.
        ReposNativeMapDefinition map = (ReposNativeMapDefinition) maps.remove(mapName);
        if (map != null) {
            engineObjRegistry.delete(map.getDLMName());
        }
    }

    public BaseRunTimeManager getDlmManager(String dlmName) throws CxEngineObjectNotFound {
        RegistryEntry entry = engineObjRegistry.findEntry(dlmName);
        // The type check makes an entry of another type under the same name count as missing, so a
        // connector named like a DLM is never returned here.
        if (entry == null || !TYPE_DLM.equals(entry.getObjType())) {
            throw new CxEngineObjectNotFound(CxContext.msgs.generateMsg(1000, CxMsgFormat.XRD_ERROR, dlmName));
        }
        return (BaseRunTimeManager) entry.getObj();
    }

    public BaseDLM getDLM(String name) throws RunTimeEntityException, CxEngineObjectNotFound, LoaderFailure {
        // The DLM object comes from the manager registered under that name; releaseDLM hands it
        // back to the manager found by the DLM's own name.
        return ((DLMManager) getDlmManager(name)).getDLMObject();
    }

    public void releaseDLM(BaseDLM dlm) throws CxEngineObjectNotFound {
        DLMManager manager = (DLMManager) getDlmManager(dlm.getName());
        try {
            manager.releaseDLMObject(dlm);
        } catch (RunTimeEntityException e) {
            // A failing release is logged and not passed to the caller.
            CxContext.log.logMsg(e.getExceptionObject());
        }
    }

    //------------------------------------------------------------------
    // Benchmarks and relationships
    //------------------------------------------------------------------

    public Enumeration getLoadedBenchmarks() throws CxEngineObjectNotFound {
        return benchmarks.elements();
    }

    public BenchCoordinator getBenchCoordinator(String name) throws CxEngineObjectNotFound {
        // An unknown name returns null rather than throwing.
        return (BenchCoordinator) benchCoordinators.get(name);
    }

    public ReposRelnDefinition getRelationship(String name) throws MetaDataNotFoundException {
        ReposRelnDefinition reln = (ReposRelnDefinition) relationships.get(name);
        if (reln == null) {
            throw new MetaDataNotFoundException(CxContext.msgs.generateMsg(1000, CxMsgFormat.XRD_ERROR, name));
        }
        return reln;
    }

    public void updateRelationshipDefinitionTable(ReposRelnDefinition reln) {
        // Keyed by entity name, so an update with an existing name replaces the old definition.
        relationships.put(reln.getEntityName(), reln);
    }

    public void removeRelationshipDefinitionTable() {
        relationships.clear();
    }

    //------------------------------------------------------------------
    // Shutdown
    //------------------------------------------------------------------

    public void shutdownImmediate() {
        // The status goes to SHUTTING_DOWN before the connections close and to SHUTDOWN after.
        status = STATUS_SHUTTING_DOWN;
        closePersistentConnections();
        status = STATUS_SHUTDOWN;
        // The flag is set and notifyAll called while holding the engine's monitor, the same one
        // waitForShutdown waits on, so no waiter misses the change.
        synchronized (this) {
            shutdownComplete = true;
            notifyAll();
        }
    }

    /**
     * Blocks the caller until the engine has been shut down.
     */
    public synchronized void waitForShutdown() {
        // The loop re-checks the flag after each wake-up; an interrupt makes the method return
        // early, so returning does not prove the shutdown has finished.
        while (!shutdownComplete) {
            try {
                wait();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private Vector objectsOfType(String type) {
        // Collects the objects of one type into a new Vector, a snapshot that later registry
        // changes don't touch.
        Vector objs = new Vector();
        Iterator it = engineObjRegistry.values().iterator();
        while (it.hasNext()) {
            RegistryEntry entry = (RegistryEntry) it.next();
            if (type.equals(entry.getObjType())) {
                objs.addElement(entry.getObj());
            }
        }
        return objs;
    }

    //------------------------------------------------------------------
    // IEngine operations
    //------------------------------------------------------------------

    public void testAlive() {
    }

    public String IgetServerVersion() {
        return serverVersion;
    }

    public IInterchangeObject[] IfindRunningObjects() {
        throw new NO_IMPLEMENT();
    }

    public void IobjectIsUpdated(String type) throws ICxServerError {
    }

    public IInterchangeObject IgetInterchangeObject(String type) throws ICxServerError {
        throw new NO_IMPLEMENT();
    }

    public void Iload(String type) throws ICxServerError {
        // The argument is used as a connector name; any InterchangeExceptions becomes
        // ICxServerError with its message and error number 0.
        try {
            loadIndividualConnector(type);
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public void Iunload(String type) throws ICxServerError {
        try {
            // getConnector throws for an unknown name, and that also becomes ICxServerError.
            unloadConnector(getConnector(type));
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public void Irelease(org.omg.CORBA.Object obj) throws ICxServerError {
        try {
            // Deactivates, in the root POA, the servant whose object id the reference carries; any
            // exception is returned as ICxServerError with its toString text.
            CxCorbaConfigPOA().deactivate_object(CxCorbaConfigPOA().reference_to_id(obj));
        } catch (Exception e) {
            throw new ICxServerError(e.toString(), 0);
        }
    }

    private static org.omg.PortableServer.POA CxCorbaConfigPOA() {
        return PrineVel.CorbaServices.CxCorbaConfig.getRootPOA();
    }

    /**
     * Opens a repository session for the user; the session checks the credentials.
     */
    public IReposSession IgetRepositorySession(String userid, String password) throws ICxServerError {
        try {
            // Each call creates and registers a new servant, so every caller gets its own remote
            // object, which Irelease can later deactivate.
            return IReposSessionHelper.narrow(OrbObjActivator.registerObject(new ReposSession(userid, password)));
        } catch (CorbaActiveObjException e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public IBusObjSpecSession IgetBusObjSpecSession(String userid, String password) throws ICwServerException {
        try {
            return IBusObjSpecSessionHelper.narrow(OrbObjActivator.registerObject(
                new IdlBusObjSpecSession(userid, password)));
        } catch (CorbaActiveObjException e) {
            throw new ICwServerException(e.getMessage(), 0, 0, 0);
        }
    }

    public IRelationshipServices IgetRelationshipServices(String userid, String pwd) throws ICwServerException {
        throw new NO_IMPLEMENT();
    }

    public IUtilityService IgetUtilityService() throws ICxServerError {
        try {
            return IUtilityServiceHelper.narrow(OrbObjActivator.registerObject(new UtilityService()));
        } catch (CorbaActiveObjException e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public ITracingEnumeration IgetAllTraceObjects() throws ICxServerError {
        try {
            // The enumeration wraps the trace objects as they are at call time.
            return ITracingEnumerationHelper.narrow(OrbObjActivator.registerObject(
                new IdlTracingEnumeration(CxContext.trace.getAllTraceObjects())));
        } catch (CorbaActiveObjException e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public IInterchangeTraceInfo IgetTraceObject(String type, String agent_instance_id) throws ICxServerError {
        try {
            TraceObject traceObj = CxContext.trace.getMyTraceObject(type);
            // The trace object is looked up by the type argument and wrapped in a new registered
            // servant.
            return IInterchangeTraceInfoHelper.narrow(OrbObjActivator.registerObject(new IdlTraceInfo(traceObj)));
        } catch (CorbaActiveObjException e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public ICollaboration IloadCollaboration(String name) throws ICxServerError {
        throw new NO_IMPLEMENT();
    }

    public ICollaboration IgetCollaboration(String name) throws ICxServerError {
        throw new NO_IMPLEMENT();
    }

    public IRunTimeEntity IgetRunTimeEntity(String name) throws ICxServerError {
        try {
            return IRunTimeEntityHelper.narrow(OrbObjActivator.registerObject(new IdlRunTimeEntity(name)));
        } catch (CorbaActiveObjException e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public IConnector IgetConnector(String name) throws ICxServerError {
        try {
            return IConnectorHelper.narrow(OrbObjActivator.registerObject(new IdlBusObjManager(name)));
        } catch (CorbaActiveObjException e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public IDomainStateManager IgetDomainStateManager() throws ICxServerError {
        throw new NO_IMPLEMENT();
    }

    public IMonitorManager IgetMonitorManager() throws ICxServerError {
        try {
            // The monitor manager wraps CxContext's domain state manager.
            return IMonitorManagerHelper.narrow(OrbObjActivator.registerObject(
                new IdlMonitorManager(CxContext.domainStateManager)));
        } catch (CorbaActiveObjException e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    /**
     * Opens a SOAP transport session for the user, whose credentials are checked as for a
     * repository session.
     */
    public ITransportSession IgetSOAPSession(String uid, String pwd) throws ICwServerException {
        try {
            // The session is built only for its credential check and then dropped; its
            // ICxServerError becomes ICwServerException with the same message and number.
            new ReposSession(uid, pwd);
            return ITransportSessionHelper.narrow(OrbObjActivator.registerObject(
                new SOAPSession(new SOAPRouter(serverName, serverVersion), serverName, serverVersion)));
        } catch (ICxServerError e) {
            throw new ICwServerException(e.IerrorMessage, e.IerrorNumber, 0, 0);
        } catch (CorbaActiveObjException e) {
            throw new ICwServerException(e.getMessage(), 0, 0, 0);
        }
    }

    public void IunloadCollaboration(ICollaboration coll, boolean force) throws ICxServerError {
        throw new NO_IMPLEMENT();
    }

    public IStringEnumeration IgetCollaborations() throws ICxServerError {
        // Lists the names of the registered collaborations at call time, wrapped in a new string
        // enumeration servant.
        Vector names = new Vector();
        Iterator it = engineObjRegistry.values().iterator();
        while (it.hasNext()) {
            RegistryEntry entry = (RegistryEntry) it.next();
            if (TYPE_COLLABORATION.equals(entry.getObjType())) {
                names.addElement(entry.getObjName());
            }
        }
        try {
            return IStringEnumerationHelper.narrow(OrbObjActivator.registerObject(
                new IdlStringEnumeration(names.elements())));
        } catch (CorbaActiveObjException e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public ISubmission IgetSubmissionManager() throws ICxServerError {
        try {
            return ISubmissionHelper.narrow(OrbObjActivator.registerObject(new IdlSubmission()));
        } catch (CorbaActiveObjException e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public ICxConfig IgetCxConfig() throws ICwServerException {
        try {
            return ICxConfigHelper.narrow(OrbObjActivator.registerObject(new IdlCxConfig(CxContext.config)));
        } catch (CorbaActiveObjException e) {
            throw new ICwServerException(e.getMessage(), 0, 0, 0);
        }
    }

    public ICxFlowTracing IgetFlowTracing() throws ICwServerException {
        try {
            return ICxFlowTracingHelper.narrow(OrbObjActivator.registerObject(new IdlFlowTrace(CxContext.flowTrace)));
        } catch (CorbaActiveObjException e) {
            throw new ICwServerException(e.getMessage(), 0, 0, 0);
        }
    }

    public IMapService IgetMapService() throws ICxServerError {
        throw new NO_IMPLEMENT();
    }

    public void IshutdownGraceful() {
        // The graceful request takes the same path as the immediate one.
        IshutdownImmediate();
    }

    /**
     * Shuts the engine down on its own thread, so that the calling client gets its reply.
     */
    public void IshutdownImmediate() {
        // Runs asynchronously; a client can poll IshutdownComplete to learn when it is done.
        new Thread(new Runnable() {
            public void run() {
                shutdownImmediate();
            }
        }, "EngineShutdown").start();
    }

    public boolean IshutdownComplete() {
        return shutdownComplete;
    }

    public boolean IserverUp() {
        return status == STATUS_RUNNING;
    }

    public IControllerWrapper IgetConnController(String name) throws ICxServerError {
        try {
            // Wraps the connector's exported server object; an unknown connector name becomes
            // ICxServerError.
            return IControllerWrapperHelper.narrow(OrbObjActivator.registerObject(
                new IdlControllerWrapper(getConnector(name).getExportedServerObject())));
        } catch (InterchangeExceptions e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public long IfreeMemory() {
        // The JVM heap figures are in bytes.
        return Runtime.getRuntime().freeMemory();
    }

    public long ItotalMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    /**
     * The time since the engine started, as hours:minutes:seconds.
     */
    public String Iuptime() {
        // For 3,725,000 ms, secs is 3725 and the result is "1:2:5"; fields are not zero-padded and
        // hours do not wrap, so 90,000 seconds give "25:0:0".
        long secs = (System.currentTimeMillis() - startMillis) / 1000;
        return (secs / 3600) + ":" + ((secs / 60) % 60) + ":" + (secs % 60);
    }

    public String IgetLocale() {
        return getServerLocale();
    }

    public String IgetConfiguredMessaging() {
        try {
            // A missing or unreadable setting gives an empty string instead of an error.
            return CxContext.config.getAttrValue("MESSAGING", "MESSAGING_TYPE");
        } catch (InterchangeExceptions e) {
            return "";
        }
    }

    public ItIProcessTestDriver ItIgetProcessTestDriver() {
        try {
            // Neither this method nor IgetConnectionCache declares a user exception, so a
            // registration failure becomes the CORBA OBJ_ADAPTER system exception.
            return ItIProcessTestDriverHelper.narrow(OrbObjActivator.registerObject(new ProcessTestDriver()));
        } catch (CorbaActiveObjException e) {
            throw new org.omg.CORBA.OBJ_ADAPTER(e.getMessage());
        }
    }

    public IconnectionCache IgetConnectionCache() {
        try {
            return IconnectionCacheHelper.narrow(OrbObjActivator.registerObject(new IdlConnectionCache()));
        } catch (CorbaActiveObjException e) {
            throw new org.omg.CORBA.OBJ_ADAPTER(e.getMessage());
        }
    }

    public IBOFormatter IgetBOFormatter() throws ICxServerError {
        try {
            return IBOFormatterHelper.narrow(OrbObjActivator.registerObject(new IdlBOFormatter()));
        } catch (CorbaActiveObjException e) {
            throw new ICxServerError(e.getMessage(), 0);
        }
    }

    public IBenchCoordinator IgetBenchCoordinator(String name) throws ICwServerException {
        throw new NO_IMPLEMENT();
    }
}
