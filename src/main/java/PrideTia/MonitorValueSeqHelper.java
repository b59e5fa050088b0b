/*
 * Reads and writes an array of MonitorValue as a length followed by each element, handing every
 * element to MonitorValueHelper. insert tags the Any with this sequence's TypeCode before storing
 * a MonitorValueSeqHolder. extract either fills a holder from the ORB-specific Any or reads the
 * Any's stream. type builds, once, an alias TypeCode named MonitorValueSeq over a sequence of the
 * MonitorValue struct type.
 */
package PrideTia;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

/**
 * Marshalling helper for the IDL sequence MonitorValueSeq, which is carried as a Java array of
 * MonitorValue.
 */
public final class MonitorValueSeqHelper {
    private static TypeCode _type = null;
    
    
    private static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }
    
    public static PrideTia.MonitorValue[] read(
            final org.omg.CORBA.portable.InputStream is) {
        // The length prefix comes off the wire before the elements.
        final int bound0 = is.read_long();
        // A negative length makes the allocation throw NegativeArraySizeException.
        final PrideTia.MonitorValue[] value = new PrideTia.MonitorValue[bound0];
        for (int i1 = 0; i1 < value.length; i1++) {
            value[i1] = MonitorValueHelper.read(is);
        }
        return value;
    }
    
    public static void write(final org.omg.CORBA.portable.OutputStream os,
                             final PrideTia.MonitorValue[] value) {
        // The array must be non-null. An empty array writes only the length 0.
        os.write_long(value.length);
        for (final PrideTia.MonitorValue element1 : value) {
            MonitorValueHelper.write(os, element1);
        }
    }
    
    public static void insert(final org.omg.CORBA.Any any,
                              final PrideTia.MonitorValue[] value) {
        // Setting the type first also triggers the lazy TypeCode build.
        any.type(type());
        any.insert_Streamable(new MonitorValueSeqHolder(value));
    }
    
    public static PrideTia.MonitorValue[] extract(
            final org.omg.CORBA.Any any) {
        PrideTia.MonitorValue[] value;
        if (any instanceof com.inprise.vbroker.CORBA.Any) {
            final MonitorValueSeqHolder holder = new MonitorValueSeqHolder();
            ((com.inprise.vbroker.CORBA.Any) any).extract_Streamable(holder);
            value = holder.value;
        } else {
            value = read(any.create_input_stream());
        }
        return value;
    }
    
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // The lock is re-checked inside, so concurrent first callers create one alias
            // TypeCode.
            synchronized (TypeCode.class) {
                if (_type == null) {
                    // A bound of 0 makes the sequence unbounded.
                    final org.omg.CORBA.TypeCode tcType = _orb()
                            .create_sequence_tc(
                                    0,
                                    MonitorValueHelper.type());
                    _type = _orb().create_alias_tc(id(),
                            "MonitorValueSeq",
                            tcType);
                }
            }
        }
        return _type;
    }
    
    public static String id() {
        return "IDL:PrideTia/MonitorValueSeq:1.0";
    }
}
