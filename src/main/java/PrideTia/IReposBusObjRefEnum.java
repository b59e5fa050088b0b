package PrideTia;

/**
 * Remote view of IReposBusObjRefEnum; the operations live in IReposBusObjRefEnumOperations.
 */
public interface IReposBusObjRefEnum
	extends IReposBusObjRefEnumOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposBusObjRefEnum
