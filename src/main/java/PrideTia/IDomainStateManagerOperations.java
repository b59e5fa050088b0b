package PrideTia;

/**
 * Operations of IDomainStateManager, shared by the stub, the POA skeleton and the servants.
 */
public interface IDomainStateManagerOperations {
} // interface IDomainStateManagerOperations
