/*
 * Reads, writes and wraps the AgentSubInfoArray IDL sequence as a Java array, and builds its type
 * code once. Each element goes through AgentSubInfoHelper, so the wire form is a count followed by
 * the structs in order, and read and write must keep that same order.
 */
package PrideTia;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

/**
 * Marshalling helper for the IDL sequence AgentSubInfoArray, which is carried as a Java array of
 * AgentSubInfo.
 */
public final class AgentSubInfoArrayHelper {
    private static TypeCode _type = null;
    
    
    private static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }
    
    public static PrideTia.AgentSubInfo[] read(
            final org.omg.CORBA.portable.InputStream is) {
        // The length prefix comes off the wire before the elements.
        final int bound0 = is.read_long();
        // The count comes straight from the stream, and a negative value makes this allocation
        // throw.
        final PrideTia.AgentSubInfo[] value = new PrideTia.AgentSubInfo[bound0];
        for (int i1 = 0; i1 < value.length; i1++) {
            value[i1] = AgentSubInfoHelper.read(is);
        }
        return value;
    }
    
    public static void write(final org.omg.CORBA.portable.OutputStream os,
                             final PrideTia.AgentSubInfo[] value) {
        os.write_long(value.length);
        for (final PrideTia.AgentSubInfo element1 : value) {
            AgentSubInfoHelper.write(os, element1);
        }
    }
    
    public static void insert(final org.omg.CORBA.Any any,
                              final PrideTia.AgentSubInfo[] value) {
        any.type(type());
        any.insert_Streamable(new AgentSubInfoArrayHolder(value));
    }
    
    public static PrideTia.AgentSubInfo[] extract(
            final org.omg.CORBA.Any any) {
        PrideTia.AgentSubInfo[] value;
        // A VisiBroker Any hands over its holder directly, while an Any of any other ORB is
        // decoded from its input stream with read.
        if (any instanceof com.inprise.vbroker.CORBA.Any) {
            final AgentSubInfoArrayHolder holder = new AgentSubInfoArrayHolder();
            ((com.inprise.vbroker.CORBA.Any) any).extract_Streamable(holder);
            value = holder.value;
        } else {
            value = read(any.create_input_stream());
        }
        return value;
    }
    
    public static org.omg.CORBA.TypeCode type() {
        // Double-checked creation under a lock on the TypeCode class, so that concurrent first
        // calls build the type code only once.
        if (_type == null) {
            synchronized (TypeCode.class) {
                if (_type == null) {
                    // Bound 0 makes the sequence unbounded, and the alias wraps it with the
                    // repository id and name so both sides identify the type.
                    final org.omg.CORBA.TypeCode tcType = _orb()
                            .create_sequence_tc(
                                    0,
                                    AgentSubInfoHelper.type());
                    _type = _orb().create_alias_tc(id(),
                            "AgentSubInfoArray",
                            tcType);
                }
            }
        }
        return _type;
    }
    
    public static String id() {
        return "IDL:PrideTia/AgentSubInfoArray:1.0";
    }
}
