/*
 * Declares the operations a connector controller answers for its agent: logging and tracing,
 * fetching specs, properties, resources and subscriptions, delivering business objects
 * synchronously or asynchronously, reporting and setting connection and domain states, keeping the
 * connection alive, and bench administration.
 */
package PrideTia;

/**
 * Operations of IConnController, shared by the stub, the POA skeleton and the servants.
 */
public interface IConnControllerOperations {
    void IlogMsg(java.lang.String msg);
    void IlogMsgWithSeverity(java.lang.String msg, int severity);
    java.lang.String[] IgetAllSerializedSpecs() throws ICwServerException;
    java.lang.String IgetAllProperties(java.lang.String connName) throws ICwServerException;
    ConnectorPropsDef[] IgetDeltaSupportForAgentBOs();
    IResource[] IgetAllResourceInfo() throws ICwServerException;
    int IdeliverBusObj(byte[] msg, java.lang.String cname);
    /**
     * busObjInput is a holder whose bytes the callee may replace. returnObject carries a string
     * back to the caller, so both holders must be read after the call.
     */
    void IconsumeSync(java.lang.String collabname, byteArrayHolder busObjInput, org.omg.CORBA.StringHolder returnObject);
    void IgetStatus(org.omg.CORBA.IntHolder status);
    void ItraceInMaster(java.lang.String name, java.lang.String trclvl, java.lang.String msg);
    int IgetMasterConnStatus();
    java.lang.String[] IgetCollabNames();
    void IsetAgentDomainState(int agentState);
    void IsetAppDomainState(int appState);
    ConnectorSubInfo[] IgetAllSubscriptions();
    void ImaintainControllerConnection(int deliveryTransportCode) throws ICxServerError;
    void IkeepAliveConnection();
    void IpostPassPhrase(java.lang.String phrase) throws ICwServerException;
    BenchProperty[] IgetBenchProperties() throws ICwServerException;
    IBenchAdmin IgetBenchAdmin() throws ICwServerException;
} // interface IConnControllerOperations
