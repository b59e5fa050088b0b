/*
 * Marshals arrays of PersistentMonitors as a CORBA sequence. read and write move a length-prefixed
 * list through CDR streams and hand each element to PersistentMonitorsHelper. insert and extract
 * wrap the array in an Any through PersistentMonitorsSeqHolder. type builds and caches an alias
 * TypeCode over an unbounded sequence, and both the holder and insert report that TypeCode.
 */
package PrideTia;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public final class PersistentMonitorsSeqHelper {
    /**
     * Cached alias TypeCode, null until the first type() call builds it and then reused by every
     * later call.
     */
    private static TypeCode _type = null;
    
    
    /**
     * ORB.init() with no arguments returns the singleton ORB, which is used here only as a
     * TypeCode factory.
     */
    private static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }
    
    public static PrideTia.PersistentMonitors[] read(
            final org.omg.CORBA.portable.InputStream is) {
        // The wire form is a 32-bit element count followed by the elements, so a count of 0 yields
        // an empty array and a negative count fails when the array is allocated.
        final int bound0 = is.read_long();
        final PrideTia.PersistentMonitors[] value = new PrideTia.PersistentMonitors[bound0];
        for (int i1 = 0; i1 < value.length; i1++) {
            value[i1] = PersistentMonitorsHelper.read(is);
        }
        return value;
    }
    
    public static void write(final org.omg.CORBA.portable.OutputStream os,
                             final PrideTia.PersistentMonitors[] value) {
        // The length goes first so read can size its array before decoding elements; a null array
        // throws NullPointerException here.
        os.write_long(value.length);
        for (final PrideTia.PersistentMonitors element1 : value) {
            PersistentMonitorsHelper.write(os, element1);
        }
    }
    
    public static void insert(final org.omg.CORBA.Any any,
                              final PrideTia.PersistentMonitors[] value) {
        // The alias TypeCode is set on the Any before the streamable is inserted.
        any.type(type());
        any.insert_Streamable(new PersistentMonitorsSeqHolder(value));
    }
    
    public static PrideTia.PersistentMonitors[] extract(
            final org.omg.CORBA.Any any) {
        PrideTia.PersistentMonitors[] value;
        // The ORB's own Any subclass can return its stored holder directly; any other Any is
        // decoded from its input stream through read.
        if (any instanceof com.inprise.vbroker.CORBA.Any) {
            final PersistentMonitorsSeqHolder holder = new PersistentMonitorsSeqHolder();
            ((com.inprise.vbroker.CORBA.Any) any).extract_Streamable(holder);
            value = holder.value;
        } else {
            value = read(any.create_input_stream());
        }
        return value;
    }
    
    public static org.omg.CORBA.TypeCode type() {
        // Checked again under the TypeCode class lock so that concurrent first calls build only
        // one instance.
        if (_type == null) {
            synchronized (TypeCode.class) {
                if (_type == null) {
                    // A bound of 0 makes the sequence unbounded.
                    final org.omg.CORBA.TypeCode tcType = _orb()
                            .create_sequence_tc(
                                    0,
                                    PersistentMonitorsHelper
                                            .type());
                    _type = _orb().create_alias_tc(id(),
                            "PersistentMonitorsSeq",
                            tcType);
                }
            }
        }
        return _type;
    }
    
    public static String id() {
        return "IDL:PrideTia/PersistentMonitorsSeq:1.0";
    }
}
