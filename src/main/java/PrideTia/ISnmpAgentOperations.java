package PrideTia;

/**
 * Operations of ISnmpAgent, shared by the stub, the POA skeleton and the servants.
 */
public interface ISnmpAgentOperations {
    /**
     * Each operation name here must match a key in ISnmpAgentPOA._methods.
     */
    void testAlive();
    void IshutdownImmediate();
    boolean IisAlive();
} // interface ISnmpAgentOperations
