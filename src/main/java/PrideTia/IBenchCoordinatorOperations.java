package PrideTia;

/**
 * Operations of IBenchCoordinator, shared by the stub, the POA skeleton and the servants.
 */
public interface IBenchCoordinatorOperations {
} // interface IBenchCoordinatorOperations
