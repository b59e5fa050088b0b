package PrideTia;

/**
 * Remote view of IConnAgent; the operations live in IConnAgentOperations.
 */
public interface IConnAgent
	extends IConnAgentOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IConnAgent
