package PrideTia;

/**
 * Remote view of IBenchAdmin; the operations live in IBenchAdminOperations.
 */
public interface IBenchAdmin
	extends IBenchAdminOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IBenchAdmin
