package PrineVel.BenchMark;

import PrineVel.Exceptions.BenchMarkInitFailedException;
import PrineVel.Exceptions.BenchMarkSyncFailedException;
import PrineVel.Exceptions.BenchmarkRuntimeException;
import PrineVel.Exceptions.BenchmarkShutdownException;
import PrineVel.Exceptions.BenchmarkUnsyncFailedException;

import Server.RepositoryServices.ReposBenchMark;

/**
 * A component (connector, agent or collaboration) that takes part in a
 * benchmark: it syncs with the benchmark's coordinator, is sampled by a
 * BenchTimer and unsyncs with its samples at the end.
 */
public interface BenchParticipant
{
    String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    boolean checkForBenchProperty();

    void configureBenchProperties(ReposBenchMark benchConfig) throws BenchMarkInitFailedException;

    void spawnBenchmarkThread() throws BenchMarkInitFailedException;

    BenchCoordinator findCoordinator() throws BenchmarkRuntimeException;

    void syncWithCoordinator() throws BenchMarkSyncFailedException;

    void spawnSamplingThread() throws BenchMarkInitFailedException;

    /**
     * BenchTimer calls this once per sample with its own name and stores the returned int as a
     * double.
     */
    int getSample(String name) throws BenchmarkRuntimeException;

    void benchShut() throws BenchmarkShutdownException;

    /**
     * Receives the values BenchTimer collected, one per sample, in the order they were taken.
     */
    void unsync(double[] samples) throws BenchmarkUnsyncFailedException;

    void createBOGenerator() throws BenchMarkInitFailedException;

    String getParticipantName();
}
