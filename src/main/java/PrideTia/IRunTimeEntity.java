package PrideTia;

/**
 * Remote view of IRunTimeEntity; the operations live in IRunTimeEntityOperations.
 */
public interface IRunTimeEntity
	extends IRunTimeEntityOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IRunTimeEntity
