package PrideTia;

/**
 * Holder used to pass CollabAndTriggerDefArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class CollabAndTriggerDefArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Null unless set; _write passes it to the helper, which reads its length first.
     */
    public PrideTia.CollabAndTriggerDef[] value;
    
    public CollabAndTriggerDefArrayHolder() {}
    
    public CollabAndTriggerDefArrayHolder(
            final PrideTia.CollabAndTriggerDef[] initialValue) {
        value = initialValue;
    }
    
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        // Replaces the reference with a newly allocated array rather than filling the old one.
        value = CollabAndTriggerDefArrayHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        CollabAndTriggerDefArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return CollabAndTriggerDefArrayHelper.type();
    }
}
