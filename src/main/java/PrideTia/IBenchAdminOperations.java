package PrideTia;

/**
 * Operations of IBenchAdmin, shared by the stub, the POA skeleton and the servants.
 */
public interface IBenchAdminOperations {
    /**
     * Failures here are ICwServerException, the type the skeleton marshals back.
     */
    void Isync(boolean isSessionSerialized) throws ICwServerException;
    void Iunsync(double[] dstats) throws ICwServerException;
} // interface IBenchAdminOperations
