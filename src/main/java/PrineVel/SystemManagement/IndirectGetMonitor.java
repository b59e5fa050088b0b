package PrineVel.SystemManagement;

import java.lang.reflect.Method;

/**
 * A monitor whose value is read by calling a method of its domain member.
 * The value holds the name of that method; theMethod caches the method
 * once it has been looked up.  Enabled is set to true by default.
 */
public class IndirectGetMonitor extends Monitor
{
    private static final String copyright = "(C) Copyright Example Systems 1997, 2003.";

    public String value = null;
    /**
     * Transient, so the cached method is not serialized and is null after deserialization; value
     * still holds the method name.
     */
    public transient Method theMethod = null;

    public IndirectGetMonitor(String name, String methodName)
    {
        this(name, methodName, true);
    }

    public IndirectGetMonitor(String name, String methodName, boolean enabled)
    {
        this.isEnabled = enabled;
        this.name = name;
        this.valueType = MONITOR_VALUE_INDIRECT_GET;
        this.value = methodName;
    }
}
