/*
 * Reads and writes arrays of IResource as a CDR sequence, a long count followed by each element
 * encoded by IResourceHelper, and builds the matching alias TypeCode once on demand.
 */
package PrideTia;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

/**
 * Marshalling helper for the IDL sequence alias IResourceArray, carried as a Java array of
 * IResource: the count, then each element.
 */
public final class IResourceArrayHelper {
    private static TypeCode _type = null;

    private static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }

    public static PrideTia.IResource[] read(
            final org.omg.CORBA.portable.InputStream is) {
        // The count sizes the array directly: a count of 2 reads two IResource values in turn, and
        // a negative count makes the allocation throw NegativeArraySizeException.
        final int bound0 = is.read_long();
        final PrideTia.IResource[] value = new PrideTia.IResource[bound0];
        for (int i1 = 0; i1 < value.length; i1++) {
            value[i1] = IResourceHelper.read(is);
        }
        return value;
    }

    public static void write(final org.omg.CORBA.portable.OutputStream os,
                             final PrideTia.IResource[] value) {
        // The count must come first, because read uses it to size the array before reading any
        // element.
        os.write_long(value.length);
        for (final PrideTia.IResource element1 : value) {
            IResourceHelper.write(os, element1);
        }
    }

    /**
     * Synchronized so the alias is created only once; the bound 0 passed to create_sequence_tc
     * makes the sequence unbounded.
     */
    public static synchronized org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            _type = _orb().create_alias_tc(id(), "IResourceArray",
                    _orb().create_sequence_tc(0, IResourceHelper.type()));
        }
        return _type;
    }

    public static String id() {
        return "IDL:PrideTia/IResourceArray:1.0";
    }
}
