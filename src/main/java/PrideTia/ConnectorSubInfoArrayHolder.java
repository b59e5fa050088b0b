package PrideTia;

/**
 * Holder used to pass ConnectorSubInfoArray as an out or inout parameter and to wrap it inside an Any.
 */
public final class ConnectorSubInfoArrayHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Null until a constructor or _read sets it; _write hands it to the helper, which reads its
     * length.
     */
    public PrideTia.ConnectorSubInfo[] value;
    
    public ConnectorSubInfoArrayHolder() {}
    
    public ConnectorSubInfoArrayHolder(
            final PrideTia.ConnectorSubInfo[] initialValue) {
        value = initialValue;
    }
    
    /**
     * Replaces value with a new array built from the stream.
     */
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        value = ConnectorSubInfoArrayHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        ConnectorSubInfoArrayHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return ConnectorSubInfoArrayHelper.type();
    }
}
