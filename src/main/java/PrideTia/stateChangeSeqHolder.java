/*
 * Streamable wrapper around a StateChangeValues array that stateChangeSeqHelper uses to move
 * sequences into and out of Any values; reading, writing and type reporting all delegate back to
 * that helper.
 */
package PrideTia;

/**
 * Holds a sequence of structures of type StateChangeValues.
 *
 */


public final class stateChangeSeqHolder
    implements org.omg.CORBA.portable.Streamable
{


    public PrideTia.StateChangeValues[] value;


    public stateChangeSeqHolder()
    {
    }

    public stateChangeSeqHolder(PrideTia.StateChangeValues[] _s_)
    {
        value = _s_;
    }


    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        // Replaces value with a newly read array rather than filling the existing one.
        value = PrideTia.stateChangeSeqHelper.read(in);
    }


    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        PrideTia.stateChangeSeqHelper.write(out, value);
    }


    public org.omg.CORBA.TypeCode
        _type()
    {
        return PrideTia.stateChangeSeqHelper.type();
    }
}
