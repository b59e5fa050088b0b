package PrideTia;

/**
 * Remote view of IStringEnumeration; the operations live in IStringEnumerationOperations.
 */
public interface IStringEnumeration
	extends IStringEnumerationOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IStringEnumeration
