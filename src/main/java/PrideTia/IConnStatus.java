package PrideTia;

/**
 * Remote view of IConnStatus; the operations live in IConnStatusOperations.
 */
public interface IConnStatus
	extends IConnStatusOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IConnStatus
