package PrideTia;

/**
 * Holder used to pass NativeMapIdArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class NativeMapIdArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * This is null until it is set; _write passes it straight to the helper, which needs a
     * non-null array.
     */
    public PrideTia.NativeMapId[] value;
    
    public NativeMapIdArrayHolder() {}
    
    public NativeMapIdArrayHolder(
            final PrideTia.NativeMapId[] initialValue) {
        value = initialValue;
    }
    
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        // Replaces value with a newly read array.
        value = NativeMapIdArrayHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        NativeMapIdArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return NativeMapIdArrayHelper.type();
    }
}
