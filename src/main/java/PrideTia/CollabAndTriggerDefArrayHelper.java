/*
 * Converts a CollabAndTriggerDef array to and from an IDL sequence: a long count first, then each
 * element in the struct's own encoding from CollabAndTriggerDefHelper.
 * CollabAndTriggerDefArrayHolder lets the array travel in Anys and out parameters, calling back
 * into read and write. type() builds the alias TypeCode on first use and caches it.
 */
package PrideTia;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

/**
 * Marshalling helper for the IDL sequence CollabAndTriggerDefArray, which is carried as a Java
 * array of CollabAndTriggerDef.
 */
public final class CollabAndTriggerDefArrayHelper {
    private static TypeCode _type = null;
    
    
    private static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }
    
    public static PrideTia.CollabAndTriggerDef[] read(
            final org.omg.CORBA.portable.InputStream is) {
        // The length prefix comes off the wire before the elements.
        final int bound0 = is.read_long();
        // A count of 2 allocates two slots and reads ten values: four strings and a long for each
        // element. A negative count throws NegativeArraySizeException.
        final PrideTia.CollabAndTriggerDef[] value = new PrideTia.CollabAndTriggerDef[bound0];
        for (int i1 = 0; i1 < value.length; i1++) {
            value[i1] = CollabAndTriggerDefHelper.read(is);
        }
        return value;
    }
    
    public static void write(final org.omg.CORBA.portable.OutputStream os,
                             final PrideTia.CollabAndTriggerDef[] value) {
        // The array and every element must be non-null; the struct helper reads each element's
        // fields directly.
        os.write_long(value.length);
        for (final PrideTia.CollabAndTriggerDef element1 : value) {
            CollabAndTriggerDefHelper.write(os, element1);
        }
    }
    
    public static void insert(final org.omg.CORBA.Any any,
                              final PrideTia.CollabAndTriggerDef[] value) {
        // The alias TypeCode is attached before the holder is stored, and the holder encodes the
        // array through its _write.
        any.type(type());
        any.insert_Streamable(new CollabAndTriggerDefArrayHolder(value));
    }
    
    public static PrideTia.CollabAndTriggerDef[] extract(
            final org.omg.CORBA.Any any) {
        PrideTia.CollabAndTriggerDef[] value;
        // The broker-specific Any fills the holder in place; any other Any is decoded from a new
        // input stream.
        if (any instanceof com.inprise.vbroker.CORBA.Any) {
            final CollabAndTriggerDefArrayHolder holder = new CollabAndTriggerDefArrayHolder();
            ((com.inprise.vbroker.CORBA.Any) any).extract_Streamable(holder);
            value = holder.value;
        } else {
            value = read(any.create_input_stream());
        }
        return value;
    }
    
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // Both null tests are needed: the inner one, under the TypeCode class lock, stops two
            // first callers from each building the TypeCode.
            synchronized (TypeCode.class) {
                if (_type == null) {
                    // A bound of 0 gives an unbounded sequence, and the alias adds the typedef's
                    // repository id and name.
                    final org.omg.CORBA.TypeCode tcType = _orb()
                            .create_sequence_tc(
                                    0,
                                    CollabAndTriggerDefHelper.type());
                    _type = _orb().create_alias_tc(id(),
                            "CollabAndTriggerDefArray",
                            tcType);
                }
            }
        }
        return _type;
    }
    
    public static String id() {
        return "IDL:PrideTia/CollabAndTriggerDefArray:1.0";
    }
}
