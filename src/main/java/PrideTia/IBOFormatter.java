package PrideTia;

/**
 * Remote view of IBOFormatter; the operations live in IBOFormatterOperations.
 */
public interface IBOFormatter
	extends IBOFormatterOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IBOFormatter
