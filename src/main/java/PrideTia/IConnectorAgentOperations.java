package PrideTia;

/**
 * Operations of IConnectorAgent, shared by the stub, the POA skeleton and the servants.
 */
public interface IConnectorAgentOperations {
    void Iactivate();
    void Ideactivate();
    void Iterminate();
    /**
     * Irestart is the only operation here that declares a user exception.
     */
    void Irestart() throws ICxServerError;
    void Isuspend();
    void Iresume();
    IConnStatus IgetStatus();
} // interface IConnectorAgentOperations
