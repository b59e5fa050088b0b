/*
 * Declares the operations a remote connector agent answers: lifecycle control (activate, suspend,
 * resume, shutdown, terminate), posting, updating and cancelling subscriptions, delivering
 * business objects, reading and changing configuration properties, status and monitor queries, and
 * lookup of slave controllers. Methods that declare ICwServerException can report a server-side
 * failure in place of a result.
 */
package PrideTia;

/**
 * Operations of IConnAgent, shared by the stub, the POA skeleton and the servants.
 */
public interface IConnAgentOperations {
    void testAlive();
    void IinitDone(int ProcessID);
    void Isuspend();
    void Iresume();
    void Ideactivate();
    void Iactivate();
    void IshutdownImmediate();
    void Iterminate() throws ICwServerException;
    void IpostNewSubBOSpec(java.lang.String busObjectSpec);
    void IpostNewSub(java.lang.String busObjectName, java.lang.String busObjectKey, int subscriptionMask);
    void IpostUpdateSub(java.lang.String busObjectName, java.lang.String busObjectKey, int subscriptionMask, int handle);
    void IcancelSub(java.lang.String busObjectName, java.lang.String busObjectKey, java.lang.String cancelReason);
    /**
     * businessObject and password are holders, so the callee can replace their contents; after the
     * call the caller reads the new values from each holder's value field, alongside the int
     * return value.
     */
    int IpostBusObj(byteArrayHolder businessObject, java.lang.String busObjName, boolean isLocal, java.lang.String username, org.omg.CORBA.StringHolder password);
    /**
     * Both status numbers come back through IntHolder parameters rather than a return value, so
     * the caller must pass two holders and read their value fields afterwards.
     */
    void IgetStatus(org.omg.CORBA.IntHolder busStatus, org.omg.CORBA.IntHolder statusMsgCode);
    IConnAgentApplicationSession IgetApplicationSession();
    void IupdateConfigProp(java.lang.String propName, java.lang.String propValue);
    void IupdateConfigProperty(java.lang.String propName, java.lang.String propValue);
    java.lang.String IgetConfigProp(java.lang.String propName);
    void IdeleteConfigProp(java.lang.String propName);
    void ImaintainAgentConnection() throws ICwServerException;
    AgentSubInfo[] IgetAllSubscriptions();
    int IPoll();
    IControllerWrapper IgetSlaveController(java.lang.String slaveName) throws ICwServerException;
    void IsendPollKey(char key);
    byte[] IgetSerializedAgentMonitors() throws ICwServerException;
    perfMonitorInfo[] IgetSerializedAgentPerfMonitors() throws ICwServerException;
    void IupdateResources(byte[] resources) throws ICwServerException;
    IdlTestStubs.ItIProcessTestDriver ItIgetProcessTestDriver();
    java.lang.String IgetAgentSlaveName() throws ICwServerException;
    java.lang.String IgetResourceClassName(java.lang.String resourceName) throws ICwServerException;
    int IgetCurrentRestartRetryNumber(java.lang.String slaveName) throws ICwServerException;
    boolean IcheckIfAnySubscriptionsWereObtained();
    boolean IcheckIfRequestProcessedDuringMetadataSync() throws ICwServerException;
} // interface IConnAgentOperations
