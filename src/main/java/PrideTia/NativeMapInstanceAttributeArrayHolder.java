package PrideTia;

/**
 * Holder used to pass NativeMapInstanceAttributeArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class NativeMapInstanceAttributeArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * This is null until it is set; _write passes it straight to the helper, which needs a
     * non-null array, so set it before marshalling.
     */
    public PrideTia.NativeMapInstanceAttributes[] value;
    
    public NativeMapInstanceAttributeArrayHolder() {}
    
    public NativeMapInstanceAttributeArrayHolder(
            final PrideTia.NativeMapInstanceAttributes[] initialValue) {
        value = initialValue;
    }
    
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        // Replaces value with a newly read array.
        value = NativeMapInstanceAttributeArrayHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        NativeMapInstanceAttributeArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return NativeMapInstanceAttributeArrayHelper.type();
    }
}
