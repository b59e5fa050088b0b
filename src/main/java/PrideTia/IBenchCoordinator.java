package PrideTia;

/**
 * Remote view of IBenchCoordinator; the operations live in IBenchCoordinatorOperations.
 */
public interface IBenchCoordinator
	extends IBenchCoordinatorOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IBenchCoordinator
