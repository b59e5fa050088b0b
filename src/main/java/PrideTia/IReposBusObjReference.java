package PrideTia;

/**
 * Remote view of IReposBusObjReference; the operations live in IReposBusObjReferenceOperations.
 */
public interface IReposBusObjReference
	extends IReposBusObjReferenceOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposBusObjReference
