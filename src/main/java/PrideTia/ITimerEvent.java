package PrideTia;

/**
 * Remote view of ITimerEvent; the operations live in ITimerEventOperations.
 */
public interface ITimerEvent
	extends ITimerEventOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface ITimerEvent
