package PrideTia;

/**
 * Remote view of IReposProjectsEnum; the operations live in IReposProjectsEnumOperations.
 */
public interface IReposProjectsEnum
	extends IReposProjectsEnumOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposProjectsEnum
