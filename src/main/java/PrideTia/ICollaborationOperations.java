package PrideTia;

/**
 * Operations of ICollaboration, shared by the stub, the POA skeleton and the servants.
 */
public interface ICollaborationOperations {
} // interface ICollaborationOperations
