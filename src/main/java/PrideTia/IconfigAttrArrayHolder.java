package PrideTia;

/**
 * Holder used to pass IconfigAttrArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class IconfigAttrArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Null until a constructor or _read sets it. _write with a null value throws inside the
     * helper.
     */
    public PrideTia.IconfigAttr[] value;
    
    public IconfigAttrArrayHolder() {}
    
    public IconfigAttrArrayHolder(
            final PrideTia.IconfigAttr[] initialValue) {
        value = initialValue;
    }
    
    /**
     * _read replaces value with a new array and does not fill the existing one.
     */
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        value = IconfigAttrArrayHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        IconfigAttrArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return IconfigAttrArrayHelper.type();
    }
}
