package PrideTia;

/**
 * Remote view of IReposBusObjSpec; the operations live in IReposBusObjSpecOperations.
 */
public interface IReposBusObjSpec
	extends IReposBusObjSpecOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposBusObjSpec
