/*
 * Carries a StateChangeValues as a Streamable for parameters and Any contents, and delegates
 * marshaling and the TypeCode to StateChangeValuesHelper.
 */
package PrideTia;

public final class StateChangeValuesHolder
        implements org.omg.CORBA.portable.Streamable {
    
    /**
     * Public and replaced by _read; it stays null unless set by the constructor or by _read.
     */
    public PrideTia.StateChangeValues value;
    
    public StateChangeValuesHolder() {}
    
    public StateChangeValuesHolder(final PrideTia.StateChangeValues initialValue) {
        value = initialValue;
    }
    
    public void _read(final org.omg.CORBA.portable.InputStream is) {
        value = StateChangeValuesHelper.read(is);
    }
    
    public void _write(final org.omg.CORBA.portable.OutputStream os) {
        StateChangeValuesHelper.write(os, value);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return StateChangeValuesHelper.type();
    }
}
