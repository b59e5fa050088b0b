package PrideTia;

/**
 * Remote view of IReposBenchmark; the operations live in IReposBenchmarkOperations.
 */
public interface IReposBenchmark
	extends IReposBenchmarkOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposBenchmark
