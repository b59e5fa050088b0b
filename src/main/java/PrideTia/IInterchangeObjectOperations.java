package PrideTia;

/**
 * Operations of IInterchangeObject, shared by the stub, the POA skeleton and the servants.
 */
public interface IInterchangeObjectOperations {
} // interface IInterchangeObjectOperations
