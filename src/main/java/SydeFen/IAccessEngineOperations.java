package SydeFen;

/**
 * Operations of IAccessEngine, shared by the stub, the POA skeleton and the servants.
 */
public interface IAccessEngineOperations {
    /**
     * The skeleton sends ICxAccessError back to the client as an exception reply.
     */
    IInterchangeAccessSession IgetInterchangeAccessSession(java.lang.String objectName, java.lang.String password) throws ICxAccessError;
    void IcloseSession(IInterchangeAccessSession session);
} // interface IAccessEngineOperations
