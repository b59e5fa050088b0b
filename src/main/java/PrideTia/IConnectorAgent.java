package PrideTia;

/**
 * Remote view of IConnectorAgent; the operations live in IConnectorAgentOperations.
 */
public interface IConnectorAgent
	extends IConnectorAgentOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IConnectorAgent
