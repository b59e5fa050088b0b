package PrineVel;

import Collaboration.CollaborationManager;

import Connector.BusObjManager;

import PrineVel.CachingServices.Cacheable;
import PrineVel.CachingServices.ObjectCache;
import PrineVel.Exceptions.CxEngineObjectNotFound;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.MetaDataNotFoundException;
import PrineVel.Exceptions.UnloadCollaborationException;
import PrineVel.PersistentServices.PersistentSession;

import Server.MapMetaData;

import java.util.Enumeration;

/**
 * Declares the general interface that must be implemented by a running
 * Engine
 */
public interface EngineInterface {
    /**
     * Interface fields are implicitly public, static and final. Every class that implements this
     * Engine interface therefore inherits this constant, and it cannot be reassigned.
     */
    static final String copyright =
            "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * Obtains a Persistent Connection object.
     * 
     * @param sessionType
     *            the type of connection to obtain
     * 
     * @return a PersistentSession object
     * 
     * @throws InterchangeExceptions
     *             if the session cannot be obtained
     */
    PersistentSession getPersistentSession(int sessionType)
            throws InterchangeExceptions;

    /**
     * Obtains a Persistent Connection object from the given session pool.
     * <p>
     * 
     * @param sessionType
     *            the type of connection to obtain
     * @param sessionNumber
     *            the session pool to obtain the connection from
     * @return a PersistentSession object
     * @throws InterchangeExceptions
     *             if the session cannot be obtained
     */
    PersistentSession getPersistentSession(int sessionType, int sessionNumber)
            throws InterchangeExceptions;

    /**
     * 
     * @return java.util.Enumeration
     */
    Enumeration getCollaborations();

    /**
     * @param theCollaborationName
     *            java.lang.String
     * @return CollaborationManager
     */
    CollaborationManager getCollaboration(String theCollaborationName)
            throws CxEngineObjectNotFound;

    /**
     * 
     * @return java.util.Enumeration
     */
    Enumeration getAllConnectors();

    /**
     * @param theConnectorName
     *            java.lang.String
     * @return BusObjManager
     */
    BusObjManager getConnector(String theConnectorName)
            throws CxEngineObjectNotFound;

    /**
     * Returns the Submission Manager.
     */
    SubmissionManagerInterface getSubmissionManager()
            throws CxEngineObjectNotFound;

    /**
     * Unloads a Collaboration.
     * 
     * @param theCollaborationToUnload
     *            handle to the CollaborationManager for the loaded Collaboration
     * @param isForceShutdown
     *            whether to terminate the running Collaboration(s) abruptly
     * @param waitForCompletion
     *            whether to wait for the Collaboration(s) to complete
     */
    void unloadCollaboration(CollaborationManager theCollaborationToUnload,
            boolean isForceShutdown, boolean waitForCompletion)
            throws CxEngineObjectNotFound, UnloadCollaborationException;

    /**
     * @param theConnectorToUnload
     *            the connector to unload
     */
    void unloadConnector(BusObjManager theConnectorToUnload)
            throws CxEngineObjectNotFound;

    /**
     * Sets the status of the Engine.
     * 
     * @param newStatus the status to set the Engine to
     */
    void setStatus(int newStatus);

    /**
     * Closes all persistent connections.
     */
    void closePersistentConnections();

    /**
     * Returns an Enumeration of the maps loaded
     * 
     * @throws MetaDataNotFoundException
     *             if something goes wrong
     * @return Enumeration of maps
     */
    Enumeration getAllMaps() throws MetaDataNotFoundException;

    /**
     * Returns the map with the given name and type.
     * 
     * @param mapName
     *            the name of the map
     * @param mapType
     *            the type of the map
     * @throws MetaDataNotFoundException
     * 
     * @return the map meta data
     */
    MapMetaData getMap(String mapName, int mapType)
            throws MetaDataNotFoundException;

    /**
     * Immediately shuts down the Engine.
     */
    void shutdownImmediate();

    /**
     * Finds the object cache for the given cacheable object.
     * 
     * @param thisCache
     *            the cacheable object
     * @return the object cache
     */
    ObjectCache findCache(Cacheable thisCache);

    /**
     * Returns the ICS Version of the Engine
     * 
     * @return String ICS Version
     */
    String getICSVersion();
}
