package PrideTia;

/**
 * Remote view of IInstanceQueueEnumeration; the operations live in IInstanceQueueEnumerationOperations.
 */
public interface IInstanceQueueEnumeration
	extends IInstanceQueueEnumerationOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IInstanceQueueEnumeration
