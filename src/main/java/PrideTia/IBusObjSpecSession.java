package PrideTia;

/**
 * Remote view of IBusObjSpecSession; the operations live in IBusObjSpecSessionOperations.
 */
public interface IBusObjSpecSession
	extends IBusObjSpecSessionOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IBusObjSpecSession
