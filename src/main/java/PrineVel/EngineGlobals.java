package PrineVel;

import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.MetaDataNotFoundException;
import PrineVel.PersistentServices.PersistentSession;
import PrineVel.PersistentServices.SessionPool;
import PrineVel.Scheduling.PersistentScheduler;
import PrineVel.Scheduling.SchedulerException;
import PrineVel.WIPServices.WIPHelper;

import Server.Engine;
import Server.MapMetaData;

import java.util.Enumeration;

/**
 * Static access point to the running Engine. Every delegating method throws NullPointerException
 * until setEngine has been called.
 */
public final class EngineGlobals {
    private static final String copyright =
            "(C) Copyright Example Vendor 1997, 2003.";

    private static Engine runningEngine;

    /** Used to indicate no Persistent session is being used by the operation. */
    public static final int PERSISTENT_SESSION_NONE = -1;

    private static PersistentScheduler persistentScheduler;

    // Sleep time for listener threads
    public static volatile long SLEEP_TIME_LISTENER_THREAD = 0;

    /** Used to obtain a PersistentSession for Writing the WIPs */
    public static final int PERSISTENT_SESSION_WIPS = 0;

    /** Used to obtain a PersistentSession for Writing the BusinessObjects */
    public static final int PERSISTENT_SESSION_BUSOBJS = 1;

    /** Used to obtain a PersistentSession for Use in the Repository */
    public static final int PERSISTENT_SESSION_REPOSITORY = 2;

    /**
     * Used to get a persistent connection object for exclusive use, but created
     * by the boot loader.
     */
    public static final int PERSISTENT_SESSION_TYPE_BOOT_CONNECTION = -1;

    /**
     * Used to get a persistent connection object for rotation, but created by
     * the boot loader.
     */
    public static final int PERSISTENT_SESSION_TYPE_NORMAL_CONNECTION = 0;

    /**
     * Used to get a persistent connection object for exclusive use, but NOT
     * created by the boot loader.
     */
    public static final int PERSISTENT_SESSION_TYPE_RESTRAINED_CONNECTION = 1;

    //
    // Some constants to make calls to getMap(), etc a bit more readable
    //
    public static final int MAP_TYPE_MERC_MAPS = 1;
    /**
     * These map type values are passed straight to the Engine's getMap.
     */
    public static final int MAP_TYPE_NATIVE_MAPS = 2;
    public static final int MAP_TYPE_NONE = 3;

    //
    // These track the overall configuration of the WIP.
    //
    public static boolean wipEnabled = false;
    /**
     * Set only while WIP is enabled. When WIP is disabled it keeps its earlier value, false if it
     * was never set.
     */
    public static boolean optimizedWIP;

    /**
     * @return the Engine instance that is running
     */
    public static Engine getEngine() {
        return runningEngine;
    }

    /**
     * Registers the running Engine.
     * 
     * @param engine the running Engine
     */
    public static void setEngine(Engine engine) {
        runningEngine = engine;
    }

    /**
     * Returns a PersistentSession of the given session type from the running
     * Engine.
     * 
     * @param sessionType the session type specifies the type of session to be
     *        returned
     * 
     * @return a PersistentSession object for this sessionType
     * 
     * @throws InterchangeExceptions if the session cannot be obtained
     */
    public static PersistentSession getPersistentSession(int sessionType)
            throws InterchangeExceptions {
        // The session type is one of the PERSISTENT_SESSION_* values. Note that
        // PERSISTENT_SESSION_NONE and PERSISTENT_SESSION_TYPE_BOOT_CONNECTION share -1, and the
        // WIPS and NORMAL values share 0.
        return runningEngine.getPersistentSession(sessionType);
    }

    /**
     * Returns a PersistentSession of the given session type from the given
     * session pool.
     * 
     * @param sessionType
     * @param sessionNumber
     * @return PersistentSession object
     * @throws InterchangeExceptions
     */
    public static PersistentSession getPersistentSession(int sessionType,
            int sessionNumber) throws InterchangeExceptions {
        return runningEngine.getPersistentSession(sessionType, sessionNumber);
    }

    /**
     * This method creates a connection pool.
     * 
     * @param poolName This is the name of the pool
     * @param driverClassName The name of the JDBC driver to create
     * @param url The JDBC URL of the database
     * @param user An account to use to gain access to the database
     * @param passwd The password for the account
     * @param datasourceName The name of the data source
     * @throws InterchangeExceptions if the pool cannot be created
     * @return The sessionNumber that was created
     */
    public static int createDynamicSessionPool(String poolName,
            String driverClassName, String url, String user, String passwd,
            String datasourceName) throws InterchangeExceptions {
        return runningEngine.createDynamicSessionPool(poolName,
                driverClassName, url, user, passwd, datasourceName);
    }

    /**
     * Same as the six-argument form but without a data source name.
     */
    public static int createDynamicSessionPool(String poolName,
            String driverClassName, String url, String user, String passwd)
            throws InterchangeExceptions {
        return runningEngine.createDynamicSessionPool(poolName,
                driverClassName, url, user, passwd);
    }

    /**
     * Returns an Enumeration of the maps loaded
     * 
     * @throws MetaDataNotFoundException if something goes wrong
     * @return Enumeration of Maps
     */
    public static Enumeration getAllMaps() throws MetaDataNotFoundException {
        return runningEngine.getAllMaps();
    }

    /**
     * Returns the map with the given name and type from the running Engine.
     * 
     * @param mapName the name of the map
     * @param mapType the type of the map
     * @throws MetaDataNotFoundException
     */
    public static MapMetaData getMap(String mapName, int mapType)
            throws MetaDataNotFoundException {
        return runningEngine.getMap(mapName, mapType);
    }

    /**
     * Reads whether WIP is enabled and, if so, its storage type.
     */
    public static void setWIPConfiguration() {
        wipEnabled = WIPHelper.isWIPEnabled();
        // The storage type is read only when WIP is enabled.
        if (true == wipEnabled) {
            optimizedWIP = WIPHelper.getWIPStorageType();
        }
    }

    /**
     * @return wipEnabled
     */
    public static boolean getWIPEnabled() {
        return wipEnabled;
    }

    /**
     * @return optimizedWIP
     */
    public static boolean getWIPType() {
        return optimizedWIP;
    }

    /**
     * @return persistentScheduler
     */
    public static PersistentScheduler getJobSchedulingManager() {
        return persistentScheduler;
    }

    /**
     * sets the persistent scheduler
     */
    public static void setJobSchedulingManager() throws SchedulerException {
        // Each call replaces the scheduler with a new instance. Earlier references stay with the
        // old one.
        persistentScheduler = new PersistentScheduler();
    }

    //
    // Methods to query and set the time for which the listener threads sleep
    // This method returns the current setting of sleep time for listeners
    /**
     * @return long
     */
    public static long getListenerTime() {
        // The sleep field is volatile, so a new value set here is seen by listener threads without
        // further locking.
        return SLEEP_TIME_LISTENER_THREAD;
    }

    //
    // Method to set the sleep listener time
    /**
     * @param newTime
     */
    public static void setListenerTime(long newTime) {
        // The value is stored as given. No range check is made, and nothing else is synchronized
        // with it.
        SLEEP_TIME_LISTENER_THREAD = newTime;
    }

    /**
     * Gets the session pool info for the specified SessionPool session ID.
     * <p>
     * @param sessionID a session pool ID
     * @return the corresponding SessionPool class instance.
     * @throws InterchangeExceptions
     */
    public static SessionPool getSessionPoolInfo(int sessionID)
            throws InterchangeExceptions {
        // The session ID is a pool number, such as one returned by createDynamicSessionPool.
        return runningEngine.getSessionPool(sessionID);
    }
}
