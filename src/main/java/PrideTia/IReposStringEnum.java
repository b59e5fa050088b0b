package PrideTia;

/**
 * Remote view of IReposStringEnum; the operations live in IReposStringEnumOperations.
 */
public interface IReposStringEnum
	extends IReposStringEnumOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposStringEnum
