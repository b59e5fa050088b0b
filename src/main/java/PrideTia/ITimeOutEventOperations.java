package PrideTia;

/**
 * Operations of ITimeOutEvent, shared by the stub, the POA skeleton and the servants.
 */
public interface ITimeOutEventOperations {
} // interface ITimeOutEventOperations
