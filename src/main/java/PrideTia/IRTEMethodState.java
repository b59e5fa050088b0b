package PrideTia;

/**
 * Remote view of IRTEMethodState; the operations live in IRTEMethodStateOperations.
 */
public interface IRTEMethodState
	extends IRTEMethodStateOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IRTEMethodState
