package PrideTia;

/**
 * Holder used to pass CollabIdArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class CollabIdArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Null until set; _write reads value.length, so a null array fails there. _read replaces the
     * reference with a newly allocated array.
     */
    public PrideTia.CollabId[] value;
    
    public CollabIdArrayHolder() {}
    
    public CollabIdArrayHolder(
            final PrideTia.CollabId[] initialValue) {
        value = initialValue;
    }
    
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        value = CollabIdArrayHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        CollabIdArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return CollabIdArrayHelper.type();
    }
}
