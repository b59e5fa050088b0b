package PrideTia;

/**
 * Remote view of IReposResource; the operations live in IReposResourceOperations.
 */
public interface IReposResource
	extends IReposResourceOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposResource
