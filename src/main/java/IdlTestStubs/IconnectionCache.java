package IdlTestStubs;

/**
 * Remote view of IconnectionCache; the operations live in IconnectionCacheOperations.
 */
public interface IconnectionCache
	extends IconnectionCacheOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface IconnectionCache
