package PrideTia;

/**
 * Operations of IConnBOStatistics, shared by the stub, the POA skeleton and the servants.
 */
public interface IConnBOStatisticsOperations {
    java.lang.String name();
    java.lang.String version();
    /**
     * Marshalled as an IDL long, so the count is a signed 32-bit value.
     */
    int totalSubscribers();
} // interface IConnBOStatisticsOperations
