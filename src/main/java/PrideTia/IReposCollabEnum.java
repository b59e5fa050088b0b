package PrideTia;

/**
 * Remote view of IReposCollabEnum; the operations live in IReposCollabEnumOperations.
 */
public interface IReposCollabEnum
	extends IReposCollabEnumOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposCollabEnum
