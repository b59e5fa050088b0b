package PrideTia;

/**
 * Remote view of IConnControllerApplicationSession; the operations live in IConnControllerApplicationSessionOperations.
 */
public interface IConnControllerApplicationSession
	extends IConnControllerApplicationSessionOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IConnControllerApplicationSession
