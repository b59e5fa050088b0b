package PrideTia;

/**
 * Holder used to pass MercatorMapInstanceAttributeArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class MercatorMapInstanceAttributeArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Must be non-null before _write, because the helper's write reads value.length; each element
     * must also be non-null, since its fields are dereferenced.
     */
    public PrideTia.MercatorMapInstanceAttributes[] value;
    
    public MercatorMapInstanceAttributeArrayHolder() {}
    
    public MercatorMapInstanceAttributeArrayHolder(
            final PrideTia.MercatorMapInstanceAttributes[] initialValue) {
        value = initialValue;
    }
    
    /**
     * Discards the previous array and stores a newly decoded one.
     */
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        value = MercatorMapInstanceAttributeArrayHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        MercatorMapInstanceAttributeArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return MercatorMapInstanceAttributeArrayHelper.type();
    }
}
