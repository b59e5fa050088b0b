/*
 * Converts arrays of KeyAttrDef to and from the CORBA wire form of an unbounded sequence: a long
 * element count followed by each element as KeyAttrDefHelper writes it. insert and extract move
 * such arrays through an Any, insert wrapping the array in KeyAttrDefArrayHolder. type builds the
 * alias TypeCode that names the sequence on first use and caches it for later calls.
 */
package PrideTia;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

/**
 * Marshalling helper for the IDL sequence KeyAttrDefArray, which is carried as a Java array of
 * KeyAttrDef.
 */
public final class KeyAttrDefArrayHelper {
    private static TypeCode _type = null;
    
    
    private static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }
    
    public static PrideTia.KeyAttrDef[] read(
            final org.omg.CORBA.portable.InputStream is) {
        // The length prefix comes off the wire before the elements.
        final int bound0 = is.read_long();
        // A negative count from the stream makes this allocation throw NegativeArraySizeException,
        // and a count of zero yields an empty array.
        final PrideTia.KeyAttrDef[] value = new PrideTia.KeyAttrDef[bound0];
        for (int i1 = 0; i1 < value.length; i1++) {
            value[i1] = KeyAttrDefHelper.read(is);
        }
        return value;
    }
    
    public static void write(final org.omg.CORBA.portable.OutputStream os,
                             final PrideTia.KeyAttrDef[] value) {
        // A null array fails here with NullPointerException before anything is written.
        os.write_long(value.length);
        for (final PrideTia.KeyAttrDef element1 : value) {
            KeyAttrDefHelper.write(os, element1);
        }
    }
    
    public static void insert(final org.omg.CORBA.Any any,
                              final PrideTia.KeyAttrDef[] value) {
        // The Any's TypeCode is set to the alias before the holder is inserted.
        any.type(type());
        any.insert_Streamable(new KeyAttrDefArrayHolder(value));
    }
    
    public static PrideTia.KeyAttrDef[] extract(
            final org.omg.CORBA.Any any) {
        PrideTia.KeyAttrDef[] value;
        // The com.inprise.vbroker Any hands its content to the holder directly; any other Any is
        // decoded by running read on its input stream.
        if (any instanceof com.inprise.vbroker.CORBA.Any) {
            final KeyAttrDefArrayHolder holder = new KeyAttrDefArrayHolder();
            ((com.inprise.vbroker.CORBA.Any) any).extract_Streamable(holder);
            value = holder.value;
        } else {
            value = read(any.create_input_stream());
        }
        return value;
    }
    
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            synchronized (TypeCode.class) {
                if (_type == null) {
                    // Bound 0 makes the sequence unbounded; the alias then gives it the repository
                    // id and the name KeyAttrDefArray.
                    final org.omg.CORBA.TypeCode tcType = _orb()
                            .create_sequence_tc(
                                    0,
                                    KeyAttrDefHelper.type());
                    _type = _orb().create_alias_tc(id(),
                            "KeyAttrDefArray",
                            tcType);
                }
            }
        }
        return _type;
    }
    
    public static String id() {
        return "IDL:PrideTia/KeyAttrDefArray:1.0";
    }
}
