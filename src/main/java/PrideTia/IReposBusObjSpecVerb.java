package PrideTia;

/**
 * Remote view of IReposBusObjSpecVerb; the operations live in IReposBusObjSpecVerbOperations.
 */
public interface IReposBusObjSpecVerb
	extends IReposBusObjSpecVerbOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposBusObjSpecVerb
