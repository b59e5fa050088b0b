package PrideTia;

/**
 * Remote view of IReposProperty; the operations live in IReposPropertyOperations.
 */
public interface IReposProperty
	extends IReposPropertyOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposProperty
