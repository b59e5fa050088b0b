/*
 * Encodes and decodes the NativeMapWithStateArray sequence as a Java array. Both read and write
 * use a length prefix followed by each element through NativeMapWithStateHelper. insert and
 * extract move the array into and out of an Any through NativeMapWithStateArrayHolder. type builds
 * an alias TypeCode over an unbounded sequence of the element TypeCode and caches it.
 */
package PrideTia;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

/**
 * Marshalling helper for the IDL sequence NativeMapWithStateArray, which is carried as a Java
 * array of NativeMapWithState.
 */
public final class NativeMapWithStateArrayHelper {
    private static TypeCode _type = null;
    
    
    private static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }
    
    public static PrideTia.NativeMapWithState[] read(
            final org.omg.CORBA.portable.InputStream is) {
        // The length prefix comes off the wire before the elements.
        final int bound0 = is.read_long();
        // A negative length makes this allocation throw NegativeArraySizeException. A length of 0
        // yields an empty array and reads nothing more.
        final PrideTia.NativeMapWithState[] value = new PrideTia.NativeMapWithState[bound0];
        for (int i1 = 0; i1 < value.length; i1++) {
            value[i1] = NativeMapWithStateHelper.read(is);
        }
        return value;
    }
    
    public static void write(final org.omg.CORBA.portable.OutputStream os,
                             final PrideTia.NativeMapWithState[] value) {
        // Example: a two-element array goes out as the long 2, then each struct in array order. A
        // null array throws NullPointerException here.
        os.write_long(value.length);
        for (final PrideTia.NativeMapWithState element1 : value) {
            NativeMapWithStateHelper.write(os, element1);
        }
    }
    
    public static void insert(final org.omg.CORBA.Any any,
                              final PrideTia.NativeMapWithState[] value) {
        // Sets the alias TypeCode on the Any before storing the holder.
        any.type(type());
        any.insert_Streamable(new NativeMapWithStateArrayHolder(value));
    }
    
    public static PrideTia.NativeMapWithState[] extract(
            final org.omg.CORBA.Any any) {
        PrideTia.NativeMapWithState[] value;
        // The vendor Any subclass fills the holder directly. Other Any implementations are decoded
        // from their input stream.
        if (any instanceof com.inprise.vbroker.CORBA.Any) {
            final NativeMapWithStateArrayHolder holder = new NativeMapWithStateArrayHolder();
            ((com.inprise.vbroker.CORBA.Any) any).extract_Streamable(holder);
            value = holder.value;
        } else {
            value = read(any.create_input_stream());
        }
        return value;
    }
    
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // The check is repeated under the TypeCode class lock, so threads racing past the
            // first check still build the TypeCode only once.
            synchronized (TypeCode.class) {
                if (_type == null) {
                    final org.omg.CORBA.TypeCode tcType = _orb()
                            .create_sequence_tc(
                                    0,
                                    NativeMapWithStateHelper.type());
                    _type = _orb().create_alias_tc(id(),
                            "NativeMapWithStateArray",
                            tcType);
                }
            }
        }
        return _type;
    }
    
    public static String id() {
        return "IDL:PrideTia/NativeMapWithStateArray:1.0";
    }
}
