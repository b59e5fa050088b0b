package PrideTia;

/**
 * Holder used to pass MonitorValueSeq as an out or inout parameter and to wrap it inside an Any.
 */
public final class MonitorValueSeqHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * This is null until it is set; _write passes it straight to the helper, which needs a
     * non-null array.
     */
    public PrideTia.MonitorValue[] value;
    
    public MonitorValueSeqHolder() {}
    
    public MonitorValueSeqHolder(
            final PrideTia.MonitorValue[] initialValue) {
        value = initialValue;
    }
    
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        // Replaces value with a newly read array.
        value = MonitorValueSeqHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        MonitorValueSeqHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return MonitorValueSeqHelper.type();
    }
}
