package PrideTia;

/**
 * Remote view of IReposAttrEnum; the operations live in IReposAttrEnumOperations.
 */
public interface IReposAttrEnum
	extends IReposAttrEnumOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposAttrEnum
