package PrideTia;

/**
 * Remote view of IReposAttribute; the operations live in IReposAttributeOperations.
 */
public interface IReposAttribute
	extends IReposAttributeOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposAttribute
