package PrideTia;

/**
 * Holder used to pass IInterchangeObjArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class IInterchangeObjArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Holds the caller's array itself, not a copy. Element changes are seen through both
     * references.
     */
    public PrideTia.IInterchangeObject[] value;
    
    public IInterchangeObjArrayHolder() {}
    
    public IInterchangeObjArrayHolder(
            final PrideTia.IInterchangeObject[] initialValue) {
        value = initialValue;
    }
    
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        // Replaces the array reference with a newly read array of exactly the length sent.
        value = IInterchangeObjArrayHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        IInterchangeObjArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return IInterchangeObjArrayHelper.type();
    }
}
