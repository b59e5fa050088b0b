package PrideTia;

/**
 * Remote view of IInterchangeObject; the operations live in IInterchangeObjectOperations.
 */
public interface IInterchangeObject
	extends IInterchangeObjectOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IInterchangeObject
