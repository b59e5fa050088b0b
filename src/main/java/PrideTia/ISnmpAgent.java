package PrideTia;

/**
 * Remote view of ISnmpAgent; the operations live in ISnmpAgentOperations.
 */
public interface ISnmpAgent
	extends ISnmpAgentOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface ISnmpAgent
