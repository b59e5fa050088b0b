package PrineVel.BenchMark;

import PrideTia.BenchProperty;

import PrineVel.Exceptions.BenchMarkSyncFailedException;
import PrineVel.Exceptions.BenchmarkUnsyncFailedException;
import PrineVel.Exceptions.TransportException;

/**
 * The benchmark administration calls that an agent makes on the server
 * side of its connector, whatever transport carries them.
 */
public interface BenchAdminProxy
{
    String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    void sync(boolean isSleepTime) throws BenchMarkSyncFailedException, TransportException;

    void unsync(double[] samples) throws BenchmarkUnsyncFailedException, TransportException;

    BenchProperty[] getBenchProperties() throws TransportException;

    void getServerBenchAdminObjReference() throws TransportException;

    /**
     * The only call that declares no TransportException.
     */
    void setBenchTraceLevel(int traceLevel);
}
