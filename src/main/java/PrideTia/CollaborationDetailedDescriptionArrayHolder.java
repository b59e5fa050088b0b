package PrideTia;

/**
 * Holder used to pass CollaborationDetailedDescriptionArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class CollaborationDetailedDescriptionArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Null after the no-argument constructor; _write reads value.length, so it must be set first.
     * _read swaps in a newly allocated array rather than filling the old one.
     */
    public PrideTia.CollaborationDetailedDescription[] value;
    
    public CollaborationDetailedDescriptionArrayHolder() {}
    
    public CollaborationDetailedDescriptionArrayHolder(
            final PrideTia.CollaborationDetailedDescription[] initialValue) {
        value = initialValue;
    }
    
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        value = CollaborationDetailedDescriptionArrayHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        CollaborationDetailedDescriptionArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return CollaborationDetailedDescriptionArrayHelper.type();
    }
}
