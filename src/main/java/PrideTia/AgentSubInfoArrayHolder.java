package PrideTia;

/**
 * Holder used to pass AgentSubInfoArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class AgentSubInfoArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Null until set by the constructor or by _read; _write hands it to AgentSubInfoArrayHelper
     * unchanged.
     */
    public PrideTia.AgentSubInfo[] value;
    
    public AgentSubInfoArrayHolder() {}
    
    public AgentSubInfoArrayHolder(
            final PrideTia.AgentSubInfo[] initialValue) {
        value = initialValue;
    }
    
    /**
     * Replaces value with a newly read array.
     */
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        value = AgentSubInfoArrayHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        AgentSubInfoArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return AgentSubInfoArrayHelper.type();
    }
}
