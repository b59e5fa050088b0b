/*
 * IDL string constant whose value field holds StateMonitoringEnabled.
 */
package PrideTia;

public interface STATE_MONITORING_ENABLED {
    String value = "StateMonitoringEnabled";
}
