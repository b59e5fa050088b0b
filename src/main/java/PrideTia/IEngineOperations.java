/*
 * Declares the operations an IEngine server offers to clients. These cover a liveness check,
 * version, memory, uptime and locale figures, loading and unloading components by type name, and
 * handing out session, service and manager objects. It also holds shutdown control. The session
 * getters take a user id and a password, and error reporting is split between ICxServerError and
 * ICwServerException depending on the operation.
 */
package PrideTia;

import IdlTestStubs.IconnectionCache;
import IdlTestStubs.ItIProcessTestDriver;

public interface IEngineOperations
{
    void testAlive();
    String IgetServerVersion();
    IInterchangeObject[] IfindRunningObjects();
    void IobjectIsUpdated(String type) throws ICxServerError;
    IInterchangeObject IgetInterchangeObject(String type) throws ICxServerError;
    void Iload(String type) throws ICxServerError;
    void Iunload(String type) throws ICxServerError;
    /**
     * Takes a plain CORBA object reference rather than a typed one, so any kind of engine object
     * can be passed.
     */
    void Irelease(org.omg.CORBA.Object obj) throws ICxServerError;
    IReposSession IgetRepositorySession(String userid, String password) throws ICxServerError;
    IBusObjSpecSession IgetBusObjSpecSession (String userid,String password) throws ICwServerException;
    IRelationshipServices IgetRelationshipServices(String userid,String pwd) throws ICwServerException;
    IUtilityService IgetUtilityService() throws ICxServerError;
    ITracingEnumeration IgetAllTraceObjects() throws ICxServerError;
    IInterchangeTraceInfo IgetTraceObject(String type, String agent_instance_id) throws ICxServerError;
    ICollaboration IloadCollaboration(String name) throws ICxServerError;
    ICollaboration IgetCollaboration(String name) throws ICxServerError;
    IRunTimeEntity IgetRunTimeEntity(String name) throws ICxServerError;
    IConnector IgetConnector(String name) throws ICxServerError;
    IDomainStateManager IgetDomainStateManager() throws ICxServerError;
    IMonitorManager IgetMonitorManager() throws ICxServerError;
    ITransportSession IgetSOAPSession(String uid, String pwd) throws ICwServerException;
    /**
     * The force flag is passed along with the collaboration reference itself, not with its name.
     */
    void IunloadCollaboration(ICollaboration coll, boolean force) throws ICxServerError;
    IStringEnumeration IgetCollaborations() throws ICxServerError;
    ISubmission IgetSubmissionManager() throws ICxServerError;
    ICxConfig IgetCxConfig() throws ICwServerException;
    ICxFlowTracing IgetFlowTracing() throws ICwServerException;
    IMapService IgetMapService() throws ICxServerError;
    /**
     * There are two shutdown requests; IshutdownComplete and IserverUp return booleans that report
     * server state separately from them.
     */
    void IshutdownGraceful();
    void IshutdownImmediate();
    boolean IshutdownComplete();
    boolean IserverUp();
    IControllerWrapper IgetConnController(String name) throws ICxServerError;
    /**
     * Memory figures come back as long values, while Iuptime reports as a String.
     */
    long IfreeMemory();
    long ItotalMemory();
    String Iuptime();
    String IgetLocale();
    String IgetConfiguredMessaging();
    /**
     * These two return types come from the IdlTestStubs package rather than PrideTia.
     */
    ItIProcessTestDriver ItIgetProcessTestDriver();
    IconnectionCache IgetConnectionCache();
    IBOFormatter IgetBOFormatter() throws ICxServerError;
    IBenchCoordinator IgetBenchCoordinator(String name) throws ICwServerException;
}
