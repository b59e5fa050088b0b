package TalvoDex;

/**
 * Remote view of IPerfMonitorEngine; the operations live in IPerfMonitorEngineOperations.
 */
public interface IPerfMonitorEngine
	extends IPerfMonitorEngineOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IPerfMonitorEngine
