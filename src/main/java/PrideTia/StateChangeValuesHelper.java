/*
 * Marshals StateChangeValues. read and write move activity as a string and then timeStamp through
 * DateDefHelper, in the same order on both sides. insert and extract wrap the struct in an Any
 * through StateChangeValuesHolder. type lazily builds and caches a struct TypeCode whose members
 * follow the same field order.
 */
package PrideTia;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public final class StateChangeValuesHelper {
    private static boolean _inited = false;
    
    private static boolean _initing = false;
    
    private static org.omg.CORBA.TypeCode _type = null;
    
    private static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }
    
    public static PrideTia.StateChangeValues read(
            final org.omg.CORBA.portable.InputStream is) {
        final PrideTia.StateChangeValues value = new PrideTia.StateChangeValues();
        // The stream carries no field names, so this order must match write exactly.
        value.activity = is.read_string();
        value.timeStamp = DateDefHelper.read(is);
        return value;
    }
    
    public static void write(final org.omg.CORBA.portable.OutputStream os,
                             final PrideTia.StateChangeValues value) {
        os.write_string(value.activity);
        DateDefHelper.write(os, value.timeStamp);
    }
    
    public static void insert(final org.omg.CORBA.Any any,
                              final PrideTia.StateChangeValues value) {
        any.insert_Streamable(new StateChangeValuesHolder(value));
    }
    
    public static PrideTia.StateChangeValues extract(
            final org.omg.CORBA.Any any) {
        PrideTia.StateChangeValues value;
        // The ORB's own Any subclass can return its stored holder directly; any other Any is
        // decoded from its input stream through read.
        if (any instanceof com.inprise.vbroker.CORBA.Any) {
            final StateChangeValuesHolder holder = new StateChangeValuesHolder();
            ((com.inprise.vbroker.CORBA.Any) any).extract_Streamable(holder);
            value = holder.value;
        } else {
            value = read(any.create_input_stream());
        }
        return value;
    }
    
    /**
     * Set while the member TypeCodes are built. A nested type() call on the same thread, which can
     * re-enter the lock, then gets a recursive TypeCode that refers to this struct's id instead of
     * looping.
     */
    private static boolean _initializing = false;
    
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            synchronized (TypeCode.class) {
                if (_type == null) {
                    if (_initializing) {
                        return _orb().create_recursive_tc(id());
                    } else {
                        _initializing = true;
                        // Two members in declaration order: activity as the primitive string
                        // TypeCode, then timeStamp from DateDefHelper.
                        final int _memberCount = 2;
                        final org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[_memberCount];
                        _members[0] = new org.omg.CORBA.StructMember("activity", _orb()
                                .get_primitive_tc(
                                        org.omg.CORBA.TCKind.tk_string),
                                null);
                        _members[1] = new org.omg.CORBA.StructMember("timeStamp", DateDefHelper
                                .type(), null);
                        // Cached under the repository id from id(), so every later call returns
                        // this same instance.
                        _type = _orb().create_struct_tc(id(),"StateChangeValues", _members);
                        _initializing = false;
                    }
                }
            }
        }
        return _type;
    }
    
    public static String id() {
        return "IDL:PrideTia/StateChangeValues:1.0";
    }
}
