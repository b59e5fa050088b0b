package TalvoDex;

/**
 * Remote view of IInterchangePerfMonitorSession; the operations live in IInterchangePerfMonitorSessionOperations.
 */
public interface IInterchangePerfMonitorSession
	extends IInterchangePerfMonitorSessionOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IInterchangePerfMonitorSession
