package PrideTia;

/**
 * Remote view of ITracingEnumeration; the operations live in ITracingEnumerationOperations.
 */
public interface ITracingEnumeration
	extends ITracingEnumerationOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface ITracingEnumeration
