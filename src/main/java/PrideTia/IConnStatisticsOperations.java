package PrideTia;

/**
 * Operations of IConnStatistics, shared by the stub, the POA skeleton and the servants.
 */
public interface IConnStatisticsOperations {
    /**
     * The three times come back as IDL long long (Java long). The counters are 32-bit ints.
     */
    long startTime();
    long lastPingTime();
    long lastPingRespTime();
    int totalSubDevFromConnector();
    int totalSubDevToCollabs();
    int totalMapExecutions();
    int totalMapFailures();
    int totalDeliveryFailures();
    int totalConsumes();
    int currentConsumesPending();
} // interface IConnStatisticsOperations
