package IdlTestStubs;

/**
 * Remote view of ItIProcessTestDriver; the operations live in ItIProcessTestDriverOperations.
 */
public interface ItIProcessTestDriver
	extends ItIProcessTestDriverOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface ItIProcessTestDriver
