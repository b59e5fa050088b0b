/*
 * Converts a CollabAndDescription array to and from the CDR form of an IDL sequence: a long
 * element count, then each element as CollabAndDescriptionHelper encodes it.
 * CollabAndDescriptionArrayHolder wraps the array for Any insertion and out parameters, and its
 * _read and _write call back into read and write here. type() builds the alias TypeCode on first
 * use and caches it for later calls.
 */
package PrideTia;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

/**
 * Marshalling helper for the IDL sequence CollabAndDescriptionArray, which is carried as a Java
 * array of CollabAndDescription.
 */
public final class CollabAndDescriptionArrayHelper {
    private static TypeCode _type = null;
    
    
    private static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }
    
    public static PrideTia.CollabAndDescription[] read(
            final org.omg.CORBA.portable.InputStream is) {
        // The length prefix comes off the wire before the elements.
        final int bound0 = is.read_long();
        // A count of 3 allocates three slots and then reads six strings, two for each element. A
        // negative count makes the allocation throw NegativeArraySizeException.
        final PrideTia.CollabAndDescription[] value = new PrideTia.CollabAndDescription[bound0];
        for (int i1 = 0; i1 < value.length; i1++) {
            value[i1] = CollabAndDescriptionHelper.read(is);
        }
        return value;
    }
    
    public static void write(final org.omg.CORBA.portable.OutputStream os,
                             final PrideTia.CollabAndDescription[] value) {
        // The array must be non-null. Each element goes to CollabAndDescriptionHelper.write, which
        // reads its fields directly, so null elements are not allowed.
        os.write_long(value.length);
        for (final PrideTia.CollabAndDescription element1 : value) {
            CollabAndDescriptionHelper.write(os, element1);
        }
    }
    
    public static void insert(final org.omg.CORBA.Any any,
                              final PrideTia.CollabAndDescription[] value) {
        // Tags the Any with the alias TypeCode, then stores the holder, whose _write encodes the
        // array when the Any is marshalled.
        any.type(type());
        any.insert_Streamable(new CollabAndDescriptionArrayHolder(value));
    }
    
    public static PrideTia.CollabAndDescription[] extract(
            final org.omg.CORBA.Any any) {
        PrideTia.CollabAndDescription[] value;
        // The broker-specific Any can pass its content straight to the holder's _read. Any other
        // Any is decoded from a new input stream by read.
        if (any instanceof com.inprise.vbroker.CORBA.Any) {
            final CollabAndDescriptionArrayHolder holder = new CollabAndDescriptionArrayHolder();
            ((com.inprise.vbroker.CORBA.Any) any).extract_Streamable(holder);
            value = holder.value;
        } else {
            value = read(any.create_input_stream());
        }
        return value;
    }
    
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // Checked a second time under the TypeCode class lock, so concurrent first calls cache
            // one instance.
            synchronized (TypeCode.class) {
                if (_type == null) {
                    // A bound of 0 makes the sequence unbounded. The alias that wraps it carries
                    // the typedef's repository id and name.
                    final org.omg.CORBA.TypeCode tcType = _orb()
                            .create_sequence_tc(
                                    0,
                                    CollabAndDescriptionHelper.type());
                    _type = _orb().create_alias_tc(id(),
                            "CollabAndDescriptionArray",
                            tcType);
                }
            }
        }
        return _type;
    }
    
    public static String id() {
        return "IDL:PrideTia/CollabAndDescriptionArray:1.0";
    }
}
