package PrideTia;

/**
 * Remote view of IMonitorManager; the operations live in IMonitorManagerOperations.
 */
public interface IMonitorManager
	extends IMonitorManagerOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IMonitorManager
