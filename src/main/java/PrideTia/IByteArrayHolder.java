package PrideTia;

/**
 * Holder used to pass IByteArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class IByteArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Null until set. _write passes it to IByteArrayHelper.write, which needs its length.
     */
    public byte[] value;
    
    public IByteArrayHolder() {}
    
    public IByteArrayHolder(
            final byte[] initialValue) {
        value = initialValue;
    }
    
    /**
     * Replaces value with a new array whose size is the length read from the stream.
     */
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        value = IByteArrayHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        IByteArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return IByteArrayHelper.type();
    }
}
