/*
 * Carries a PersistentMonitors array as a Streamable, for out or inout parameters and Any
 * contents, and delegates marshaling and the TypeCode to PersistentMonitorsSeqHelper.
 */
package PrideTia;

public final class PersistentMonitorsSeqHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Public and replaced wholesale by _read; it stays null unless set by the constructor or by
     * _read.
     */
    public PrideTia.PersistentMonitors[] value;
    
    public PersistentMonitorsSeqHolder() {}
    
    public PersistentMonitorsSeqHolder(
            final PrideTia.PersistentMonitors[] initialValue) {
        value = initialValue;
    }
    
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        value = PersistentMonitorsSeqHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        PersistentMonitorsSeqHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return PersistentMonitorsSeqHelper.type();
    }
}
