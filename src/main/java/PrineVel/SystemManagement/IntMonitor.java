package PrineVel.SystemManagement;

/**
 * A monitor holding an int value.  Enabled is set to true by
 * default.
 */
public class IntMonitor extends Monitor
{
    private static final String copyright = "(C) Copyright Example Systems 1997, 2003.";

    public int value = 0;

    public IntMonitor(String name, int value)
    {
        this(name, value, true);
    }

    public IntMonitor(String name, int value, boolean enabled)
    {
        this.isEnabled = enabled;
        this.name = name;
        this.valueType = MONITOR_VALUE_INT;
        // The value is kept as given; no range is enforced, so negatives are allowed.
        this.value = value;
    }
}
