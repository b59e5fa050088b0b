package TalvoDex;

/**
 * Operations of IPerfMonitorEngine, shared by the stub, the POA skeleton and the servants.
 */
public interface IPerfMonitorEngineOperations {
    /**
     * The only operation with a declared user exception; the skeleton and the stub both marshal
     * it.
     */
    IInterchangePerfMonitorSession IgetInterchangePerfMonitorSession(java.lang.String userName, java.lang.String password) throws ICxAccessError;
    void IcloseSession(IInterchangePerfMonitorSession session);
} // interface IPerfMonitorEngineOperations
