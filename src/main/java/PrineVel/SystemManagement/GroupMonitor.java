package PrineVel.SystemManagement;

import java.util.Hashtable;

/**
 * A monitor grouping other monitors (or values) by name.  Enabled is set
 * to true by default.
 */
public class GroupMonitor extends Monitor
{
    private static final String copyright = "(C) Copyright Example Systems 1997, 2003.";

    public Hashtable value = new Hashtable();

    public GroupMonitor(String name)
    {
        // Starts with no monitors in the group and enabled.
        this(name, new GroupMonitor[0], true);
    }

    public GroupMonitor(String name, GroupMonitor[] groupMonitors, boolean enabled)
    {
        this.isEnabled = enabled;
        this.name = name;
        this.valueType = MONITOR_VALUE_ITEM;
        // The given monitors start the group, each under its own name.
        for (int i = 0; i < groupMonitors.length; i++)
        {
            // Of two monitors with the same name, only the later one is kept. A null name makes
            // Hashtable throw NullPointerException.
            value.put(groupMonitors[i].name, groupMonitors[i]);
        }
    }
}
