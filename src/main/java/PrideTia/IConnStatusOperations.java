package PrideTia;

/**
 * Operations of IConnStatus, shared by the stub, the POA skeleton and the servants.
 */
public interface IConnStatusOperations {
    /**
     * A 32-bit int, sent as IDL long.
     */
    int Status();
} // interface IConnStatusOperations
