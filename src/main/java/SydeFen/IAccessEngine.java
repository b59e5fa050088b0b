package SydeFen;

/**
 * Remote view of IAccessEngine; the operations live in IAccessEngineOperations.
 */
public interface IAccessEngine
	extends IAccessEngineOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IAccessEngine
