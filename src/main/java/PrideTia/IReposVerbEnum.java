package PrideTia;

/**
 * Remote view of IReposVerbEnum; the operations live in IReposVerbEnumOperations.
 */
public interface IReposVerbEnum
	extends IReposVerbEnumOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposVerbEnum
