package PrideTia;

/**
 * Operations of ITimerEvent, shared by the stub, the POA skeleton and the servants.
 */
public interface ITimerEventOperations {
} // interface ITimerEventOperations
