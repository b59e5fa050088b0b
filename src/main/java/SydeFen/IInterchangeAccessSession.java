package SydeFen;

/**
 * Remote view of IInterchangeAccessSession; the operations live in IInterchangeAccessSessionOperations.
 */
public interface IInterchangeAccessSession
	extends IInterchangeAccessSessionOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IInterchangeAccessSession
