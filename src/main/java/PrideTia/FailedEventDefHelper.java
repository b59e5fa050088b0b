/*
 * Converts FailedEventDef struct values to and from CORBA streams and Any values, and builds the
 * struct's TypeCode and repository id. read, write and the member array in type() list the same
 * thirteen fields in the same order, so a change to any one of them must be made in all three. The
 * key array is marshalled by KeyAttrDefArrayHelper and its TypeCode is nested into this one. The
 * TypeCode is built once, on first demand, and then cached in a static field that all callers
 * share.
 */
package PrideTia;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class FailedEventDefHelper {
    private static boolean _inited;
    private static boolean _initing;
    /**
     * Cached struct TypeCode; it stays null until the first call to type() finishes building it.
     */
    private static TypeCode _type;
    /**
     * Set only while type() is filling in the members, so that a nested call made during that
     * build gets a recursive TypeCode instead of starting the build again.
     */
    private static boolean _initializing;
    /**
     * The TypeCode class object, loaded on first use by classForName and used by type() as its
     * lock.
     */
    static Class typeCodeClass;

    public FailedEventDefHelper() {
    }

    private static ORB _orb() {
        return ORB.init();
    }

    /**
     * Fields are read in wire order: five narrow strings, the wide string strMessage, wipIndex,
     * the key array, two longs, two narrow strings, and scenarioState. Reading them in any other
     * order would shift every later field.
     */
    public static FailedEventDef read(InputStream stream) {
        FailedEventDef def = new FailedEventDef();
        def.nameOwner = stream.read_string();
        def.nameConnector = stream.read_string();
        def.nameBusObj = stream.read_string();
        def.nameVerb = stream.read_string();
        def.strTime = stream.read_string();
        def.strMessage = stream.read_wstring();
        def.wipIndex = stream.read_long();
        // The key array sits between wipIndex and nKeys on the wire. nKeys is read as its own
        // field and is not taken from the array's length.
        def.strbusObjKeys = KeyAttrDefArrayHelper.read(stream);
        def.nKeys = stream.read_long();
        def.eventStatus = stream.read_long();
        def.expirationTime = stream.read_string();
        def.scenarioName = stream.read_string();
        def.scenarioState = stream.read_long();
        return def;
    }

    /**
     * Mirrors read field by field, so a value written here and read back with read gives the same
     * field values.
     */
    public static void write(OutputStream stream, FailedEventDef def) {
        stream.write_string(def.nameOwner);
        stream.write_string(def.nameConnector);
        stream.write_string(def.nameBusObj);
        stream.write_string(def.nameVerb);
        stream.write_string(def.strTime);
        stream.write_wstring(def.strMessage);
        stream.write_long(def.wipIndex);
        KeyAttrDefArrayHelper.write(stream, def.strbusObjKeys);
        stream.write_long(def.nKeys);
        stream.write_long(def.eventStatus);
        stream.write_string(def.expirationTime);
        stream.write_string(def.scenarioName);
        stream.write_long(def.scenarioState);
    }

    public static void insert(Any any, FailedEventDef def) {
        // The value is wrapped in a holder, so the Any stores a streamable object rather than a
        // copy that has already been encoded.
        any.insert_Streamable(new FailedEventDefHolder(def));
    }

    public static FailedEventDef extract(Any any) {
        // With the broker's own Any class the stored holder is handed back directly. Any other Any
        // is decoded by running read over its input stream.
        if ((Object) any instanceof com.inprise.vbroker.CORBA.Any) {
            FailedEventDefHolder holder = new FailedEventDefHolder();
            ((com.inprise.vbroker.CORBA.Any) (Object) any).extract_Streamable(holder);
            return holder.value;
        }
        return read(any.create_input_stream());
    }

    public static TypeCode type() {
        if (_type == null) {
            // Double-checked creation: the outer test skips locking once _type is set, and the
            // inner test stops a second thread that was waiting on the lock from building the
            // TypeCode again.
            synchronized (typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    // a nested reference to this struct while it is being built yields a recursive type code
                    if (_initializing) {
                        return _orb().create_recursive_tc(id());
                    }

                    _initializing = true;
                    // The index of each entry follows the read and write order: index 0 is
                    // nameOwner and index 12 is scenarioState.
                    StructMember[] members = new StructMember[13];
                    members[0] = new StructMember("nameOwner", _orb().get_primitive_tc(TCKind.tk_string), null);
                    members[1] = new StructMember("nameConnector", _orb().get_primitive_tc(TCKind.tk_string), null);
                    members[2] = new StructMember("nameBusObj", _orb().get_primitive_tc(TCKind.tk_string), null);
                    members[3] = new StructMember("nameVerb", _orb().get_primitive_tc(TCKind.tk_string), null);
                    members[4] = new StructMember("strTime", _orb().get_primitive_tc(TCKind.tk_string), null);
                    members[5] = new StructMember("strMessage", _orb().get_primitive_tc(TCKind.tk_wstring), null);
                    members[6] = new StructMember("wipIndex", _orb().get_primitive_tc(TCKind.tk_long), null);
                    // Pulls in the array's TypeCode. A nested request for this struct while
                    // _initializing is true goes down the recursive branch above.
                    members[7] = new StructMember("strbusObjKeys", KeyAttrDefArrayHelper.type(), null);
                    members[8] = new StructMember("nKeys", _orb().get_primitive_tc(TCKind.tk_long), null);
                    members[9] = new StructMember("eventStatus", _orb().get_primitive_tc(TCKind.tk_long), null);
                    members[10] = new StructMember("expirationTime", _orb().get_primitive_tc(TCKind.tk_string), null);
                    members[11] = new StructMember("scenarioName", _orb().get_primitive_tc(TCKind.tk_string), null);
                    members[12] = new StructMember("scenarioState", _orb().get_primitive_tc(TCKind.tk_long), null);
                    _type = _orb().create_struct_tc(id(), "FailedEventDef", members);
                    // Cleared after the build so that later calls return the cached _type.
                    _initializing = false;
                }
            }
        }

        return _type;
    }

    public static String id() {
        return "IDL:PrideTia/FailedEventDef:1.0";
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
     * can use it inside a conditional expression without a try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        _inited = false;
        _initing = false;
    }
}
