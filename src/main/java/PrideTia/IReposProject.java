package PrideTia;

/**
 * Remote view of IReposProject; the operations live in IReposProjectOperations.
 */
public interface IReposProject
	extends IReposProjectOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposProject
