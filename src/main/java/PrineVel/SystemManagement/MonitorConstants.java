/*
 * Defines the integer codes for monitor value types, their display names, and fixed monitor names
 * and an event id key shared by implementing classes such as Monitor.
 */
package PrineVel.SystemManagement;

public interface MonitorConstants
{
    String copyright =
        "(C) Copyright Example Systems 1997, 2003.";
    int MONITOR_VALUE_ITEM          = 0;
    int MONITOR_VALUE_INDIRECT_GET  = 1;
    int MONITOR_VALUE_STRING        = 2;
    int MONITOR_VALUE_INT           = 3;
    int MONITOR_VALUE_LONG          = 4;
    /**
     * MIN and MAX bound the valid codes to 0 through 4, and each code is the index of its name in
     * MONITOR_VALUE_STRINGS, e.g. MONITOR_VALUE_INT, 3, maps to "MonitorValueInt".
     */
    int MONITOR_VALUE_MAX           = 4;
    int MONITOR_VALUE_MIN           = 0;

    public static final String[] MONITOR_VALUE_STRINGS = {
                                                               "MonitorValueItem",
                                                               "MonitorValueIndirectGet",
                                                               "MonitorValueString",
                                                               "MonitorValueInt",
                                                               "MonitorValueLong"
                                                          };
    public static final String SERVER_MESSAGE_QUEUES_MONITOR = "ServerMessagingMonitor";
    public static final String COLLAB_EVENTS_MONITOR = "CollabEventsMonitor";
    public static final String CONN_PARALLEL_AGENT_MONITOR = "ConnectorParallelAgentMonitor";

    public static final String OBJECT_EVENT_ID = "ObjectEventId";
}
