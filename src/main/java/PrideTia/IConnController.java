package PrideTia;

/**
 * Remote view of IConnController; the operations live in IConnControllerOperations.
 */
public interface IConnController
	extends IConnControllerOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IConnController
