package PrideTia;

/**
 * Remote view of IReposBusObjSpecEnum; the operations live in IReposBusObjSpecEnumOperations.
 */
public interface IReposBusObjSpecEnum
	extends IReposBusObjSpecEnumOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposBusObjSpecEnum
