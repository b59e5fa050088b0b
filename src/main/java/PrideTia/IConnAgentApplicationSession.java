package PrideTia;

/**
 * Remote view of IConnAgentApplicationSession; the operations live in IConnAgentApplicationSessionOperations.
 */
public interface IConnAgentApplicationSession
	extends IConnAgentApplicationSessionOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IConnAgentApplicationSession
