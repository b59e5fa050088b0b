package PrideTia;

/**
 * Holder used to pass KeyAttrDefArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class KeyAttrDefArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Must be non-null before _write, because KeyAttrDefArrayHelper.write reads value.length.
     */
    public PrideTia.KeyAttrDef[] value;
    
    public KeyAttrDefArrayHolder() {}
    
    public KeyAttrDefArrayHolder(
            final PrideTia.KeyAttrDef[] initialValue) {
        value = initialValue;
    }
    
    /**
     * Discards the previous array and stores a newly decoded one.
     */
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        value = KeyAttrDefArrayHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        KeyAttrDefArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return KeyAttrDefArrayHelper.type();
    }
}
