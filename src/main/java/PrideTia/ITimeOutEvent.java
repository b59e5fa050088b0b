package PrideTia;

/**
 * Remote view of ITimeOutEvent; the operations live in ITimeOutEventOperations.
 */
public interface ITimeOutEvent
	extends ITimeOutEventOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface ITimeOutEvent
