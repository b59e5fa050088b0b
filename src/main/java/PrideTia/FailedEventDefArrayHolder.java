package PrideTia;

/**
 * Holder used to pass FailedEventDefArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class FailedEventDefArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Null until a constructor or _read sets it; _write hands it to the helper, which reads its
     * length.
     */
    public PrideTia.FailedEventDef[] value;
    
    public FailedEventDefArrayHolder() {}
    
    public FailedEventDefArrayHolder(
            final PrideTia.FailedEventDef[] initialValue) {
        value = initialValue;
    }
    
    /**
     * Replaces value with a new array built from the stream.
     */
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        value = FailedEventDefArrayHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        FailedEventDefArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return FailedEventDefArrayHelper.type();
    }
}
