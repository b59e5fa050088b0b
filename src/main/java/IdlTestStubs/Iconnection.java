package IdlTestStubs;

/**
 * Remote view of Iconnection; the operations live in IconnectionOperations.
 */
public interface Iconnection
	extends IconnectionOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface Iconnection
