package PrideTia;

/**
 * Holder used to pass CollabAndPortArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class CollabAndPortArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Null unless set; _write passes it to the helper, which reads its length first.
     */
    public PrideTia.CollabAndPortForSpec[] value;
    
    public CollabAndPortArrayHolder() {}
    
    public CollabAndPortArrayHolder(
            final PrideTia.CollabAndPortForSpec[] initialValue) {
        value = initialValue;
    }
    
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        // Replaces the reference with a newly allocated array rather than filling the existing
        // one.
        value = CollabAndPortArrayHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        CollabAndPortArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return CollabAndPortArrayHelper.type();
    }
}
