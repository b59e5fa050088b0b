package PrideTia;

/**
 * Holder used to pass BenchPropertyArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class BenchPropertyArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Null until set by the constructor or by _read; _write passes it to BenchPropertyArrayHelper,
     * which needs it non-null.
     */
    public PrideTia.BenchProperty[] value;
    
    public BenchPropertyArrayHolder() {}
    
    public BenchPropertyArrayHolder(
            final PrideTia.BenchProperty[] initialValue) {
        value = initialValue;
    }
    
    /**
     * Replaces value with a newly read array.
     */
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        value = BenchPropertyArrayHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        BenchPropertyArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return BenchPropertyArrayHelper.type();
    }
}
