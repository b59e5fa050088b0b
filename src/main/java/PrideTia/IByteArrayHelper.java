/*
 * Marshals the IDL octet sequence IByteArray, held in Java as byte[]. read and write use a length
 * prefix followed by the raw octets. insert and extract move a value in and out of an Any through
 * an IByteArrayHolder. type lazily builds an alias TypeCode over an unbounded octet sequence.
 */
package PrideTia;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

/**
 * Marshalling helper for the IDL sequence IByteArray, which is carried as a Java array of byte.
 */
public final class IByteArrayHelper {
    private static TypeCode _type = null;
    
    
    private static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }
    
    public static byte[] read(
            final org.omg.CORBA.portable.InputStream is) {
        // The wire form is a 32-bit length followed by that many octets. For example, {7, 8, 9} is
        // written as 3 and then the three bytes, and read back into a new array of length 3.
        final int bound0 = is.read_long();
        final byte[] value = new byte[bound0];
        // The octets are copied in one block, without conversion.
        is.read_octet_array(value, 0, bound0);
        return value;
    }
    
    public static void write(final org.omg.CORBA.portable.OutputStream os,
                             final byte[] value) {
        // value must not be null, since its length is written first.
        os.write_long(value.length);
        os.write_octet_array(value, 0, value.length);
    }
    
    public static void insert(final org.omg.CORBA.Any any,
                              final byte[] value) {
        any.type(type());
        any.insert_Streamable(new IByteArrayHolder(value));
    }
    
    public static byte[] extract(
            final org.omg.CORBA.Any any) {
        byte[] value;
        // An Any of the vbroker class can hand its content straight to a holder. Any other Any is
        // decoded by reading its input stream with read.
        if (any instanceof com.inprise.vbroker.CORBA.Any) {
            final IByteArrayHolder holder = new IByteArrayHolder();
            ((com.inprise.vbroker.CORBA.Any) any).extract_Streamable(holder);
            value = holder.value;
        } else {
            value = read(any.create_input_stream());
        }
        return value;
    }
    
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // Locks the same TypeCode class object that the interface helpers lock. The inner null
            // check keeps a second thread from replacing a TypeCode that is already built.
            synchronized (TypeCode.class) {
                if (_type == null) {
                    // A bound of 0 makes the sequence unbounded. The alias then gives it
                    // IByteArray's repository ID and name.
                    final org.omg.CORBA.TypeCode tcType = _orb()
                            .create_sequence_tc(
                                    0,
                                    _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet));
                    _type = _orb().create_alias_tc(id(),
                            "IByteArray",
                            tcType);
                }
            }
        }
        return _type;
    }
    
    public static String id() {
        return "IDL:PrideTia/IByteArray:1.0";
    }
}
