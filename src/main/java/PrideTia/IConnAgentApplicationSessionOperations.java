package PrideTia;

/**
 * Operations of IConnAgentApplicationSession, shared by the stub, the POA skeleton and the servants.
 */
public interface IConnAgentApplicationSessionOperations {
    void IsendCommand(java.lang.String cmd) throws ICxServerError;
    /**
     * blocking is handed to the servant unchanged. The skeleton adds no waiting of its own.
     */
    java.lang.String IrecvCommandResult(boolean blocking) throws ICxServerError;
    java.lang.String IexecuteCommand(java.lang.String cmd) throws ICxServerError;
} // interface IConnAgentApplicationSessionOperations
