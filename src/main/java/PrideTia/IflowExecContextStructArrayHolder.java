package PrideTia;

/**
 * Holder used to pass IflowExecContextStructArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class IflowExecContextStructArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Null until a constructor or _read sets it. _write with null throws NullPointerException in
     * the helper's length write.
     */
    public PrideTia.IflowExecContextStruct[] value;
    
    public IflowExecContextStructArrayHolder() {}
    
    public IflowExecContextStructArrayHolder(
            final PrideTia.IflowExecContextStruct[] initialValue) {
        value = initialValue;
    }
    
    /**
     * _read replaces value with a newly decoded array.
     */
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        value = IflowExecContextStructArrayHelper.read(is);
    }
    
    /**
     * Sends the length first, then each element through IflowExecContextStructHelper.
     */
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        IflowExecContextStructArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return IflowExecContextStructArrayHelper.type();
    }
}
