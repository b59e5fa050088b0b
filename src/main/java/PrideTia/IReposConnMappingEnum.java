package PrideTia;

/**
 * Remote view of IReposConnMappingEnum; the operations live in IReposConnMappingEnumOperations.
 */
public interface IReposConnMappingEnum
	extends IReposConnMappingEnumOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposConnMappingEnum
