package PrideTia;

/**
 * Remote view of IReposBusObjSpecAttrEnum; the operations live in IReposBusObjSpecAttrEnumOperations.
 */
public interface IReposBusObjSpecAttrEnum
	extends IReposBusObjSpecAttrEnumOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposBusObjSpecAttrEnum
