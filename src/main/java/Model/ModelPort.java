package Model;

/**
 * ModelPort is the class used for Port 
 */
public class ModelPort
{
    private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * The name of the port.
     */
    private String m_name;

    /**
     * The name of the Business Object associated to a port.
     */
    private String m_type;

    public ModelPort()
    {
    }

    /**
     * Constructs a Port with the given name.
     * @param name The name of the port.
     */
    public ModelPort(String name)
    {
        // The business object type stays null until setBusObjType is called.
        m_name = name;
    }

    /**
     * Returns the name of this port.
     * @return The name of this port.
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Returns the bus object type of this port.
     * @return The bus object type of this port.
     */
    public String getType()
    {
        return m_type;
    }

    /**
     * Sets the bus object type of this port.
     * @param objType The bus object type for this port.
     */
    public void setBusObjType(String objType)
    {
        // Sets the value that getType returns.
        m_type = objType;
    }

}
