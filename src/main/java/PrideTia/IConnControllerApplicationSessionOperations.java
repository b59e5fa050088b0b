package PrideTia;

/**
 * Operations of IConnControllerApplicationSession, shared by the stub, the POA skeleton and the servants.
 */
public interface IConnControllerApplicationSessionOperations {
    /**
     * All three operations report failure with ICxServerError, which the skeleton returns as an
     * exception reply.
     */
    void IsendCommand(java.lang.String command) throws ICxServerError;
    java.lang.String IrecvCommandResult(boolean validateLength) throws ICxServerError;
    java.lang.String IexecuteCommand(java.lang.String command) throws ICxServerError;
} // interface IConnControllerApplicationSessionOperations
