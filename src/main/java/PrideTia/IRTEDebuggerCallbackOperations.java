package PrideTia;

/**
 * Operations of IRTEDebuggerCallback, shared by the stub, the POA skeleton and the servants.
 */
public interface IRTEDebuggerCallbackOperations {
} // interface IRTEDebuggerCallbackOperations
