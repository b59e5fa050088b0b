package PrideTia;

/**
 * Holder used to pass NativeMapWithStateArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class NativeMapWithStateArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Null until set. _write needs a non-null array with non-null elements, because the helper
     * reads its length and writes each element.
     */
    public PrideTia.NativeMapWithState[] value;
    
    public NativeMapWithStateArrayHolder() {}
    
    public NativeMapWithStateArrayHolder(
            final PrideTia.NativeMapWithState[] initialValue) {
        value = initialValue;
    }
    
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        value = NativeMapWithStateArrayHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        NativeMapWithStateArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return NativeMapWithStateArrayHelper.type();
    }
}
