package TalvoDex;

/**
 * Operations of IInterchangePerfMonitorSession, shared by the stub, the POA skeleton and the servants.
 */
public interface IInterchangePerfMonitorSessionOperations {
} // interface IInterchangePerfMonitorSessionOperations
