package PrideTia;

/**
 * Remote view of IPersistentScheduler; the operations live in IPersistentSchedulerOperations.
 */
public interface IPersistentScheduler
	extends IPersistentSchedulerOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IPersistentScheduler
