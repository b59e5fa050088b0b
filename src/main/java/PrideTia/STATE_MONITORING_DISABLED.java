/*
 * IDL string constant whose value field holds StateMonitoringDisabled.
 */
package PrideTia;

public interface STATE_MONITORING_DISABLED {
    String value = "StateMonitoringDisabled";
}
