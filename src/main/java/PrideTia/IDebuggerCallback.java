package PrideTia;

/**
 * Remote view of IDebuggerCallback; the operations live in IDebuggerCallbackOperations.
 */
public interface IDebuggerCallback
	extends IDebuggerCallbackOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IDebuggerCallback
