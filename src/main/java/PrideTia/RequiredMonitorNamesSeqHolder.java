package PrideTia;

/**
 * Holder used to pass RequiredMonitorNamesSeq as an out or inout parameter and to wrap it inside an Any.
 */
public final class RequiredMonitorNamesSeqHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Held by reference. _read replaces it with a new array sized from the stream.
     */
    public PrideTia.RequiredMonitorNames[] value;
    
    public RequiredMonitorNamesSeqHolder() {}
    
    public RequiredMonitorNamesSeqHolder(
            final PrideTia.RequiredMonitorNames[] initialValue) {
        value = initialValue;
    }
    
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        value = RequiredMonitorNamesSeqHelper.read(is);
    }
    
    /**
     * A null value fails here, because write reads its length.
     */
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        RequiredMonitorNamesSeqHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return RequiredMonitorNamesSeqHelper.type();
    }
}
