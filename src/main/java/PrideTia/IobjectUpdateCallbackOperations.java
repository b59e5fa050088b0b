package PrideTia;

/**
 * Operations of IobjectUpdateCallback, shared by the stub, the POA skeleton and the servants.
 */
public interface IobjectUpdateCallbackOperations {
    /**
     * Receives one IobjectUpdateDef per notice and returns nothing to the sender.
     */
    void InotifyCallback(IobjectUpdateDef def);
} // interface IobjectUpdateCallbackOperations
