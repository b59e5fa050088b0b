/*
 * Operations of the connection cache: handing out Iconnection references by pool name, reading
 * counts, tuning limits and timeouts, and starting and ending tests. The pool-specific calls
 * declare IConnCacheException, which IconnectionCachePOA turns into an exception reply.
 */
package IdlTestStubs;

/**
 * Operations of IconnectionCache, shared by the stub, the POA skeleton and the servants.
 */
public interface IconnectionCacheOperations {
    /**
     * The returned reference is sent to clients through IconnectionHelper.write.
     */
    Iconnection IgetConnection(java.lang.String poolName) throws IConnCacheException;
    int IgetOpenConnections();
    int IgetAvailConnections();
    int IgetInUseConnections();
    int IgetScavengedConnections();
    /**
     * The idle timeout is a Java long, sent as an IDL long long.
     */
    long IgetIdleTimeOut();
    void IsetIdleTimeOut(long time);
    double IgetScavengeRate();
    void IsetScavengeRate(double rate);
    int IgetMaxConnections();
    void IsetMaxConnections(int maxConns);
    void IsetMinConnsOnPool(java.lang.String poolName, int minConns) throws IConnCacheException;
    void IsetMaxConnsOnPool(java.lang.String poolName, int maxConns) throws IConnCacheException;
    int IgetMaxConnsOnPool(java.lang.String poolName) throws IConnCacheException;
    int IgetMinConnsOnPool(java.lang.String poolName) throws IConnCacheException;
    void IstartTests();
    void IendTests();
} // interface IconnectionCacheOperations
