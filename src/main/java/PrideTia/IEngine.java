package PrideTia;

/**
 * Remote view of IEngine; the operations live in IEngineOperations.
 */
public interface IEngine
	extends IEngineOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IEngine
