package PrideTia;

/**
 * Remote view of IRTEDebuggerCallback; the operations live in IRTEDebuggerCallbackOperations.
 */
public interface IRTEDebuggerCallback
	extends IRTEDebuggerCallbackOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IRTEDebuggerCallback
