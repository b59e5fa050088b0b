/*
 * Reads and writes an array of NativeMapId as a length followed by each element, handing every
 * element to NativeMapIdHelper. insert sets this sequence's TypeCode on the Any before storing a
 * NativeMapIdArrayHolder. extract uses a holder on the ORB-specific Any and otherwise reads the
 * Any's stream. type builds, once, an alias TypeCode named NativeMapIdArray over a sequence of the
 * NativeMapId struct type.
 */
package PrideTia;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

/**
 * Marshalling helper for the IDL sequence NativeMapIdArray, which is carried as a Java array of
 * NativeMapId.
 */
public final class NativeMapIdArrayHelper {
    private static TypeCode _type = null;
    
    
    private static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }
    
    public static PrideTia.NativeMapId[] read(
            final org.omg.CORBA.portable.InputStream is) {
        // The length prefix comes off the wire before the elements.
        final int bound0 = is.read_long();
        // A negative length makes the allocation throw NegativeArraySizeException.
        final PrideTia.NativeMapId[] value = new PrideTia.NativeMapId[bound0];
        for (int i1 = 0; i1 < value.length; i1++) {
            value[i1] = NativeMapIdHelper.read(is);
        }
        return value;
    }
    
    public static void write(final org.omg.CORBA.portable.OutputStream os,
                             final PrideTia.NativeMapId[] value) {
        // The array must be non-null, and so must each element, whose fields are read by
        // NativeMapIdHelper.write. An empty array writes only 0.
        os.write_long(value.length);
        for (final PrideTia.NativeMapId element1 : value) {
            NativeMapIdHelper.write(os, element1);
        }
    }
    
    public static void insert(final org.omg.CORBA.Any any,
                              final PrideTia.NativeMapId[] value) {
        // Setting the type first also builds the alias TypeCode if no call has built it yet.
        any.type(type());
        any.insert_Streamable(new NativeMapIdArrayHolder(value));
    }
    
    public static PrideTia.NativeMapId[] extract(
            final org.omg.CORBA.Any any) {
        PrideTia.NativeMapId[] value;
        if (any instanceof com.inprise.vbroker.CORBA.Any) {
            final NativeMapIdArrayHolder holder = new NativeMapIdArrayHolder();
            ((com.inprise.vbroker.CORBA.Any) any).extract_Streamable(holder);
            value = holder.value;
        } else {
            value = read(any.create_input_stream());
        }
        return value;
    }
    
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // The lock and the second null check make concurrent first callers share one TypeCode.
            synchronized (TypeCode.class) {
                if (_type == null) {
                    // A bound of 0 makes the sequence unbounded.
                    final org.omg.CORBA.TypeCode tcType = _orb()
                            .create_sequence_tc(
                                    0,
                                    NativeMapIdHelper.type());
                    _type = _orb().create_alias_tc(id(),
                            "NativeMapIdArray",
                            tcType);
                }
            }
        }
        return _type;
    }
    
    public static String id() {
        return "IDL:PrideTia/NativeMapIdArray:1.0";
    }
}
