package PrideTia;

/**
 * Holder used to pass byteArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class byteArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Stays null until it is set or read from a stream.
     */
    public byte[] value;
    
    public byteArrayHolder() {}
    
    public byteArrayHolder(
            final byte[] initialValue) {
        value = initialValue;
    }
    
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        // Replaces value with the new array that read() allocates.
        value = byteArrayHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        byteArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return byteArrayHelper.type();
    }
}
