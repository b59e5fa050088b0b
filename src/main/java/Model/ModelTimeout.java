package Model;

/**
 * The wait timeout of a service call: a constant, the name of a
 * configuration property or a variable, or not used.
 */
public class ModelTimeout implements java.io.Serializable
{
    private static final String copyright =
        "(C) Copyright Example Vendor 1997, 2003.";

    static final public int CONSTANT_TYPE = 0;
    static final public int PROPERTY_TYPE = 1;
    static final public int VAR_TYPE = 2;
    static final public int NOTUSED_TYPE = 3;

    /**
     * A new timeout is unused, with a null value, until set. The value is the constant, the
     * property name or the variable name, as the type says.
     */
    private int type = NOTUSED_TYPE;
    private String value;

    public int getType()
    {
      return this.type;
    }

    public void setType(int type)
    {
      this.type = type;
    }

    public String getValue()
    {
      return this.value;
    }

    public void setValue(String value)
    {
      this.value = value;
    }
}
