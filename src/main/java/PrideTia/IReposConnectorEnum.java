package PrideTia;

/**
 * Remote view of IReposConnectorEnum; the operations live in IReposConnectorEnumOperations.
 */
public interface IReposConnectorEnum
	extends IReposConnectorEnumOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposConnectorEnum
