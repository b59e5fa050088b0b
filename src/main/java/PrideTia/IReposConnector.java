package PrideTia;

/**
 * Remote view of IReposConnector; the operations live in IReposConnectorOperations.
 */
public interface IReposConnector
	extends IReposConnectorOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IReposConnector
