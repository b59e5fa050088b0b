package PrideTia;

/**
 * Operations of IPersistentScheduler, shared by the stub, the POA skeleton and the servants.
 */
public interface IPersistentSchedulerOperations {
} // interface IPersistentSchedulerOperations
