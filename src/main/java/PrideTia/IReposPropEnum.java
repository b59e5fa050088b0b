package PrideTia;

/**
 * Remote view of IReposPropEnum; the operations live in IReposPropEnumOperations.
 */
public interface IReposPropEnum
	extends IReposPropEnumOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposPropEnum
