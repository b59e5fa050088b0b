/*
 * Converts a whole IconfigAttr array to and from its CORBA wire form: a long count followed by
 * each element as IconfigAttrHelper marshals it. insert and extract move the array through an Any
 * by way of IconfigAttrArrayHolder. type builds, once per class, an alias type code named
 * IconfigAttrArray over an unbounded sequence of the struct's type code.
 */
package PrideTia;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

/**
 * Marshalling helper for the IDL sequence IconfigAttrArray, which is carried as a Java array of
 * IconfigAttr.
 */
public final class IconfigAttrArrayHelper {
    /**
     * Built lazily by type() and shared by every later call.
     */
    private static TypeCode _type = null;
    
    
    private static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }
    
    public static PrideTia.IconfigAttr[] read(
            final org.omg.CORBA.portable.InputStream is) {
        // The length prefix comes off the wire before the elements.
        final int bound0 = is.read_long();
        // A count of 0 gives an empty array. A negative count makes this array creation throw
        // NegativeArraySizeException.
        final PrideTia.IconfigAttr[] value = new PrideTia.IconfigAttr[bound0];
        for (int i1 = 0; i1 < value.length; i1++) {
            value[i1] = IconfigAttrHelper.read(is);
        }
        return value;
    }
    
    public static void write(final org.omg.CORBA.portable.OutputStream os,
                             final PrideTia.IconfigAttr[] value) {
        // For an array of 3, writes the count 3 and then three structs. A null array throws here,
        // before anything is written.
        os.write_long(value.length);
        for (final PrideTia.IconfigAttr element1 : value) {
            IconfigAttrHelper.write(os, element1);
        }
    }
    
    public static void insert(final org.omg.CORBA.Any any,
                              final PrideTia.IconfigAttr[] value) {
        any.type(type());
        any.insert_Streamable(new IconfigAttrArrayHolder(value));
    }
    
    public static PrideTia.IconfigAttr[] extract(
            final org.omg.CORBA.Any any) {
        PrideTia.IconfigAttr[] value;
        // The broker's own Any subclass can fill the holder directly. Any other Any is decoded by
        // reading its input stream.
        if (any instanceof com.inprise.vbroker.CORBA.Any) {
            final IconfigAttrArrayHolder holder = new IconfigAttrArrayHolder();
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
                    // A bound of 0 makes the sequence unbounded. The alias then gives that
                    // sequence the repository id and name from id().
                    final org.omg.CORBA.TypeCode tcType = _orb()
                            .create_sequence_tc(
                                    0,
                                    IconfigAttrHelper.type());
                    _type = _orb().create_alias_tc(id(),
                            "IconfigAttrArray",
                            tcType);
                }
            }
        }
        return _type;
    }
    
    public static String id() {
        return "IDL:PrideTia/IconfigAttrArray:1.0";
    }
}
