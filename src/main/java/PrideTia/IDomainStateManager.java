package PrideTia;

/**
 * Remote view of IDomainStateManager; the operations live in IDomainStateManagerOperations.
 */
public interface IDomainStateManager
	extends IDomainStateManagerOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IDomainStateManager
