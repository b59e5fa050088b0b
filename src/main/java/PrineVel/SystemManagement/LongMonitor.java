package PrineVel.SystemManagement;

/**
 * A monitor holding a long value.  Enabled is set to true by
 * default.
 */
public class LongMonitor extends Monitor
{
    private static final String copyright = "(C) Copyright Example Systems 1997, 2003.";

    public long value = 0;

    public LongMonitor(String name, long value)
    {
        // The two-argument form always creates the monitor enabled.
        this(name, value, true);
    }

    public LongMonitor(String name, long value, boolean enabled)
    {
        this.isEnabled = enabled;
        this.name = name;
        // Marks the value as a long, so value is the field that holds it.
        this.valueType = MONITOR_VALUE_LONG;
        this.value = value;
    }
}
