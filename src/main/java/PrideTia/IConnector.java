package PrideTia;

/**
 * Remote view of IConnector; the operations live in IConnectorOperations.
 */
public interface IConnector
	extends IConnectorOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IConnector
