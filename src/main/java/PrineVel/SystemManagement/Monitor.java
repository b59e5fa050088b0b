/*
 * Abstract, serializable base for a named monitor, holding its enabled flag, a value type code and
 * a reset offset that subclasses read and set through the accessors.
 */
package PrineVel.SystemManagement;

public abstract class Monitor implements MonitorConstants, java.io.Serializable
{
    private static final String copyright = 
        "(C) Copyright Example Systems 1997, 2003.";
    public  String  name;         
    public  boolean isEnabled;    
    public  int     valueType;   
    /**
     * Stays zero until setResetOffset is called.
     */
    private long    resetOffset = 0; 

    public String getMonitorName()
    {
        return name;
    }

    public int getMonitorType()
    {
        return valueType;
    }

    public boolean getIfEnabled()
    {
        return isEnabled;
    }

    public void setResetOffset(long offset)
    {
        resetOffset = offset;
    }

    public long getResetOffset()
    {
        return resetOffset;
    }
}
