package PrideTia;

/**
 * Holder used to pass AgentSubMonitorInfoArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class AgentSubMonitorInfoArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Null until set by the constructor or by _read; _write passes it to
     * AgentSubMonitorInfoArrayHelper, which needs it non-null.
     */
    public PrideTia.perfMonitorInfo[] value;
    
    public AgentSubMonitorInfoArrayHolder() {}
    
    public AgentSubMonitorInfoArrayHolder(
            final PrideTia.perfMonitorInfo[] initialValue) {
        value = initialValue;
    }
    
    /**
     * Replaces value with a newly read array.
     */
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        value = AgentSubMonitorInfoArrayHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        AgentSubMonitorInfoArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return AgentSubMonitorInfoArrayHelper.type();
    }
}
