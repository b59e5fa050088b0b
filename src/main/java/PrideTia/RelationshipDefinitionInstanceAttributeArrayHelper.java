/*
 * Encodes and decodes the RelationshipDefinitionInstanceAttributeArray sequence as a Java array.
 * Both directions send a length prefix and then each element through
 * RelationshipDefinitionInstanceAttributesHelper. insert and extract move the array into and out
 * of an Any by way of the matching holder. type wraps an unbounded sequence of the element
 * TypeCode in an alias TypeCode and caches the result for later calls.
 */
package PrideTia;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

/**
 * Marshalling helper for the IDL sequence RelationshipDefinitionInstanceAttributeArray, which is
 * carried as a Java array of RelationshipDefinitionInstanceAttributes.
 */
public final class RelationshipDefinitionInstanceAttributeArrayHelper {
    private static TypeCode _type = null;
    
    
    private static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }
    
    public static PrideTia.RelationshipDefinitionInstanceAttributes[] read(
            final org.omg.CORBA.portable.InputStream is) {
        // The length prefix comes off the wire before the elements.
        final int bound0 = is.read_long();
        // A negative length throws NegativeArraySizeException here. A length of 0 yields an empty
        // array and consumes no element data.
        final PrideTia.RelationshipDefinitionInstanceAttributes[] value = new PrideTia.RelationshipDefinitionInstanceAttributes[bound0];
        for (int i1 = 0; i1 < value.length; i1++) {
            value[i1] = RelationshipDefinitionInstanceAttributesHelper.read(is);
        }
        return value;
    }
    
    public static void write(final org.omg.CORBA.portable.OutputStream os,
                             final PrideTia.RelationshipDefinitionInstanceAttributes[] value) {
        // Example: three elements go out as the long 3, then each struct in index order. A null
        // array throws NullPointerException at its length.
        os.write_long(value.length);
        for (final PrideTia.RelationshipDefinitionInstanceAttributes element1 : value) {
            RelationshipDefinitionInstanceAttributesHelper.write(os, element1);
        }
    }
    
    public static void insert(final org.omg.CORBA.Any any,
                              final PrideTia.RelationshipDefinitionInstanceAttributes[] value) {
        // The alias TypeCode is set on the Any before the holder is stored.
        any.type(type());
        any.insert_Streamable(new RelationshipDefinitionInstanceAttributeArrayHolder(value));
    }
    
    public static PrideTia.RelationshipDefinitionInstanceAttributes[] extract(
            final org.omg.CORBA.Any any) {
        PrideTia.RelationshipDefinitionInstanceAttributes[] value;
        // The vendor Any subclass fills the holder itself. For other Any implementations the array
        // is decoded with read from the Any's input stream.
        if (any instanceof com.inprise.vbroker.CORBA.Any) {
            final RelationshipDefinitionInstanceAttributeArrayHolder holder = new RelationshipDefinitionInstanceAttributeArrayHolder();
            ((com.inprise.vbroker.CORBA.Any) any).extract_Streamable(holder);
            value = holder.value;
        } else {
            value = read(any.create_input_stream());
        }
        return value;
    }
    
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // The null check is repeated under the TypeCode class lock, so threads that both see
            // null still build the TypeCode only once.
            synchronized (TypeCode.class) {
                if (_type == null) {
                    final org.omg.CORBA.TypeCode tcType = _orb()
                            .create_sequence_tc(
                                    0,
                                    RelationshipDefinitionInstanceAttributesHelper.type());
                    // The alias carries this sequence's repository id and name, with the unbounded
                    // sequence as its content type.
                    _type = _orb().create_alias_tc(id(),
                            "RelationshipDefinitionInstanceAttributeArray",
                            tcType);
                }
            }
        }
        return _type;
    }
    
    public static String id() {
        return "IDL:PrideTia/RelationshipDefinitionInstanceAttributeArray:1.0";
    }
}
