package PrideTia;

/**
 * Remote view of IOadTrigger; the operations live in IOadTriggerOperations.
 */
public interface IOadTrigger
	extends IOadTriggerOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IOadTrigger
