package PrideTia;

/**
 * Remote view of IReposSession; the operations live in IReposSessionOperations.
 */
public interface IReposSession
	extends IReposSessionOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposSession
