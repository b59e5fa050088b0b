package PrideTia;

/**
 * Holder used to pass stringSeq as an out or inout parameter and to wrap it inside an Any.
 */
public final class stringSeqHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Stays null until it is set or read from a stream.
     */
    public java.lang.String[] value;
    
    public stringSeqHolder() {}
    
    public stringSeqHolder(
            final java.lang.String[] initialValue) {
        value = initialValue;
    }
    
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        // Replaces value with the new array that read() allocates.
        value = stringSeqHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        stringSeqHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return stringSeqHelper.type();
    }
}
