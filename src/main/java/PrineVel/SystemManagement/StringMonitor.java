package PrineVel.SystemManagement;

/**
 * A monitor holding a string value.  Enabled is set to true by
 * default.
 */
public class StringMonitor extends Monitor 
{
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";

	public String value = null;
   
    public StringMonitor(String name)
	{
		// A monitor made with only a name starts with a null value and enabled.
		this(name, null);
	}

	public StringMonitor(String name, String value)
	{
        this(name, value, true);
	}

    public StringMonitor(String name, String value, boolean enabled) {
        this.isEnabled = enabled;
        this.name = name;
        // Type code 2 marks this monitor as holding a string value.
        this.valueType = 2;
        this.value = value;
    }
}
