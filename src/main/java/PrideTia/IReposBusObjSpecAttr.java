package PrideTia;

/**
 * Remote view of IReposBusObjSpecAttr; the operations live in IReposBusObjSpecAttrOperations.
 */
public interface IReposBusObjSpecAttr
	extends IReposBusObjSpecAttrOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposBusObjSpecAttr
