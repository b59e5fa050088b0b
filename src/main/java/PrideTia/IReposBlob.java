package PrideTia;

/**
 * Remote view of IReposBlob; the operations live in IReposBlobOperations.
 */
public interface IReposBlob
	extends IReposBlobOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposBlob
