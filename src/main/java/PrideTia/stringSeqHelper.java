/*
 * Converts the stringSeq sequence between Java String arrays and CORBA streams or Anys, and builds
 * its TypeCode on first use. On the wire the sequence is a long count followed by that many
 * strings. read and write keep that layout, and stringSeqHolder calls them for its own stream
 * work. Extraction from an Any of the com.inprise.vbroker implementation goes through a holder,
 * and any other Any is read from its input stream.
 */
package PrideTia;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

/**
 * Marshalling helper for the IDL sequence stringSeq, which is carried as a Java array of String.
 */
public final class stringSeqHelper {
    private static TypeCode _type = null;
    
    
    private static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }
    
    public static java.lang.String[] read(
            final org.omg.CORBA.portable.InputStream is) {
        // The length prefix comes off the wire before the elements.
        final int bound0 = is.read_long();
        // A count of zero gives an empty array; a negative count makes the allocation throw
        // NegativeArraySizeException.
        final java.lang.String[] value = new java.lang.String[bound0];
        // Elements are read in wire order, one string per slot.
        for (int i1 = 0; i1 < value.length; i1++) {
            value[i1] = is.read_string();
        }
        return value;
    }
    
    public static void write(final org.omg.CORBA.portable.OutputStream os,
                             final java.lang.String[] value) {
        // The count goes first so read can size its array before the elements arrive; e.g.
        // {"a","b"} is written as 2, "a", "b".
        os.write_long(value.length);
        for (final java.lang.String element1 : value) {
            os.write_string(element1);
        }
    }
    
    public static void insert(final org.omg.CORBA.Any any,
                              final java.lang.String[] value) {
        any.type(type());
        any.insert_Streamable(new stringSeqHolder(value));
    }
    
    public static java.lang.String[] extract(
            final org.omg.CORBA.Any any) {
        java.lang.String[] value;
        // Anys of the com.inprise.vbroker implementation return the held array through a holder;
        // others are decoded from a stream.
        if (any instanceof com.inprise.vbroker.CORBA.Any) {
            final stringSeqHolder holder = new stringSeqHolder();
            ((com.inprise.vbroker.CORBA.Any) any).extract_Streamable(holder);
            value = holder.value;
        } else {
            value = read(any.create_input_stream());
        }
        return value;
    }
    
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // Built at most once, with a check again inside the lock on the TypeCode class; bound
            // 0 makes the sequence unbounded.
            synchronized (TypeCode.class) {
                if (_type == null) {
                    final org.omg.CORBA.TypeCode tcType = _orb()
                            .create_sequence_tc(
                                    0,
                                    _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
                    // The alias gives the unbounded string sequence the stringSeq name and
                    // repository id.
                    _type = _orb().create_alias_tc(id(),
                            "stringSeq",
                            tcType);
                }
            }
        }
        return _type;
    }
    
    public static String id() {
        return "IDL:PrideTia/stringSeq:1.0";
    }
}
