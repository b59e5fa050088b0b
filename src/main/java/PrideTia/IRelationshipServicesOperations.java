package PrideTia;

/**
 * Operations of IRelationshipServices, shared by the stub, the POA skeleton and the servants.
 */
public interface IRelationshipServicesOperations {
} // interface IRelationshipServicesOperations
