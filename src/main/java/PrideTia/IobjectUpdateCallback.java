package PrideTia;

/**
 * Remote view of IobjectUpdateCallback; the operations live in IobjectUpdateCallbackOperations.
 */
public interface IobjectUpdateCallback
	extends IobjectUpdateCallbackOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IobjectUpdateCallback
