package PrideTia;

/**
 * Operations of IDebuggerCallback, shared by the stub, the POA skeleton and the servants.
 */
public interface IDebuggerCallbackOperations {
    /**
     * Has no return value and no declared exception; arguments travel in this declaration order.
     */
    void IbreakpointEvent(java.lang.String ccUID, java.lang.String clientCallbackId, java.lang.String templateName, java.lang.String collaborationName, java.lang.String instanceUID, java.lang.String scenarioName, java.lang.String nodeUID, int nextNode);
} // interface IDebuggerCallbackOperations
