/*
 * Marshals arrays of StateChangeValues as the CORBA sequence type stateChangeSeq, written as a
 * long element count followed by each element through StateChangeValuesHelper. It also moves such
 * arrays into and out of Any values, and builds the sequence TypeCode once on first use, shared by
 * insert and by stateChangeSeqHolder.
 */
package PrideTia;

/**
 * Reads, writes and describes sequences of structures of type StateChangeValues.
 *
 */


public final class stateChangeSeqHelper
{


    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }
    private static org.omg.CORBA.TypeCode _type;


    public static PrideTia.StateChangeValues[]
        read(org.omg.CORBA.portable.InputStream in)
    {
        // The count comes straight from the stream: zero yields an empty array, and a negative
        // count makes the allocation throw NegativeArraySizeException.
        int _l_ = in.read_long();
        PrideTia.StateChangeValues[] _r_ = new PrideTia.StateChangeValues[_l_];
        for (int i=0; i < _l_; i++)
            _r_[i] = PrideTia.StateChangeValuesHelper.read(in);
        return _r_;
    }


    public static void
        write(org.omg.CORBA.portable.OutputStream out, PrideTia.StateChangeValues[] _s_)
    {
        // A null array fails here with NullPointerException before anything is written.
        out.write_long(_s_.length);
        for (int i=0; i < _s_.length; i++)
            PrideTia.StateChangeValuesHelper.write(out, _s_[i]);
    }


    public static void
        insert(org.omg.CORBA.Any any, PrideTia.StateChangeValues[] val)
    {
        any.type(type());
        any.insert_Streamable(new PrideTia.stateChangeSeqHolder(val));
    }


    public static PrideTia.StateChangeValues[]
        extract(org.omg.CORBA.Any any)
    {
        // A VisiBroker Any can hand back its contained Streamable through a holder; any other Any
        // implementation is decoded by reading the sequence from its input stream.
        if (any instanceof com.inprise.vbroker.CORBA.Any)
        {

            PrideTia.stateChangeSeqHolder h = new PrideTia.stateChangeSeqHolder();
            ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(h);
            return h.value;

        }
        else
        {
            return read(any.create_input_stream());
        }
    }
    private static boolean _initializing;


    static java.lang.Class typeCodeClass;


    public static org.omg.CORBA.TypeCode
        type()
    {
        if (_type == null)
        {
            // Double-checked lazy build, locked on the TypeCode class object, so concurrent first
            // callers create the TypeCode only once.
            synchronized ((typeCodeClass == null) ? (typeCodeClass = loadClass("org.omg.CORBA.TypeCode")) : typeCodeClass)
            {
                if (_type == null)
                {
                    org.omg.CORBA.TypeCode _content = PrideTia.StateChangeValuesHelper.type();
                    // A bound of 0 makes this an unbounded sequence, which is then wrapped in an
                    // alias carrying the stateChangeSeq repository ID and name.
                    org.omg.CORBA.TypeCode seq = _orb().create_sequence_tc(0, _content);
                    _type = _orb().create_alias_tc(id(), "stateChangeSeq", seq);
                }
            }
        }
        return _type;
    }


    public static java.lang.String
        id()
    {
        return "IDL:PrideTia/stateChangeSeq:1.0";
    }


    static java.lang.Class loadClass(java.lang.String className)
    {
        try
        {
            return java.lang.Class.forName(className);
        }
        catch(java.lang.ClassNotFoundException ex)
        {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }
}
