/*
 * Static marshalling and lookup support for the ITracingEnumeration CORBA interface. narrow is the
 * common path: read, extract and both bind families end in it, and it either returns an existing
 * ITracingEnumeration or wraps the reference's delegate in a new _ITracingEnumerationStub. write
 * and insert go the other way, onto a stream or into an Any. The TypeCode used by insert and
 * get_type is created once, on demand.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.BindOptions;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public final class ITracingEnumerationHelper {
    /**
     * TypeCode cache, empty until type() is first called.
     */
    private static TypeCode _type;
    private static boolean _initializing;
    /**
     * Stub class for read_Object, looked up by name on the first read and cached.
     */
    static Class _ITracingEnumerationStubClass;
    /**
     * Class object of TypeCode, which type() locks on.
     */
    static Class typeCodeClass;

    public static ITracingEnumeration narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, false);
    }

    public static ITracingEnumeration unchecked_narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, true);
    }

    /**
     * null yields null. A local ITracingEnumeration is returned directly, while any other
     * reference is wrapped in a fresh stub. When unchecked is false, that wrapping happens only
     * after _is_a confirms the repository id; otherwise BAD_PARAM is thrown.
     */
    private static ITracingEnumeration narrow(org.omg.CORBA.Object obj, boolean unchecked) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof ITracingEnumeration) {
            return (ITracingEnumeration) obj;
        }
        if (!unchecked && !obj._is_a(id())) {
            throw new BAD_PARAM();
        }
        ObjectImpl __o = (ObjectImpl) obj;
        _ITracingEnumerationStub _stub = new _ITracingEnumerationStub();
        _stub._set_delegate(__o._get_delegate());
        return (ITracingEnumeration) _stub;
    }

    /**
     * Convenience forms: missing arguments become null in the four-argument bind.
     */
    public static ITracingEnumeration bind(ORB orb) {
        return bind(orb, null, (String) null, (BindOptions) null);
    }

    public static ITracingEnumeration bind(ORB orb, String name) {
        return bind(orb, name, (String) null, (BindOptions) null);
    }

    public static ITracingEnumeration bind(ORB orb, String name, String location, BindOptions options) {
        // bind exists only on the vendor ORB subclass, so any other ORB gets BAD_PARAM.
        if (orb instanceof com.inprise.vbroker.CORBA.ORB) {
            com.inprise.vbroker.CORBA.ORB __orb = (com.inprise.vbroker.CORBA.ORB) orb;
            // Unchecked, since the ORB located the object by this interface's id.
            return narrow(__orb.bind(id(), name, location, options), true);
        } else {
            throw new BAD_PARAM();
        }
    }

    public static ITracingEnumeration bind(ORB orb, String name, byte[] object_key) {
        return bind(orb, name, object_key, (String) null, (BindOptions) null);
    }

    public static ITracingEnumeration bind(ORB orb, String name, byte[] object_key, String location,
            BindOptions options) {
        if (orb instanceof com.inprise.vbroker.CORBA.ORB) {
            com.inprise.vbroker.CORBA.ORB __orb = (com.inprise.vbroker.CORBA.ORB) orb;
            // Located by object key instead of id, and still narrowed without an _is_a check.
            return narrow(__orb.bind(name, object_key, location, options), true);
        } else {
            throw new BAD_PARAM();
        }
    }

    public Object read_Object(InputStream s) {
        return read(s);
    }

    /**
     * Rejects any value that is not an ITracingEnumeration with BAD_PARAM before the static write
     * is reached.
     */
    public void write_Object(OutputStream s, Object v) {
        if (v instanceof ITracingEnumeration) {
            write(s, (ITracingEnumeration) v);
        } else {
            throw new BAD_PARAM();
        }
    }

    public String get_id() {
        return id();
    }

    public TypeCode get_type() {
        return type();
    }

    private static ORB _orb() {
        return ORB.init();
    }

    /**
     * Reading needs the stub class so the stream can build a proxy of the right type. The
     * unchecked narrow then passes it through or wraps it.
     */
    public static ITracingEnumeration read(InputStream _is) {
        return narrow(_is.read_Object(
                _ITracingEnumerationStubClass == null ? (_ITracingEnumerationStubClass = classForName(
                        "PrideTia._ITracingEnumerationStub")) : _ITracingEnumerationStubClass),
                true);
    }

    public static void write(OutputStream _os, ITracingEnumeration val) {
        // A stream older than CORBA 2.3 is refused. null goes to write_Object as is, and a
        // non-null value must be an ObjectImpl or BAD_PARAM is thrown.
        if (_os instanceof org.omg.CORBA_2_3.portable.OutputStream) {
            if (val == null || val instanceof ObjectImpl) {
                _os.write_Object(val);
            } else {
                throw new BAD_PARAM();
            }
        } else {
            throw new BAD_PARAM();
        }
    }

    public static void insert(Any any, ITracingEnumeration val) {
        any.insert_Object(val, type());
    }

    /**
     * The checked narrow queries the object with _is_a when it is not already an
     * ITracingEnumeration.
     */
    public static ITracingEnumeration extract(Any any) {
        return narrow(any.extract_Object());
    }

    /**
     * The second null test inside the lock keeps concurrent first calls from each creating a
     * TypeCode.
     */
    public static TypeCode type() {
        if (_type == null) {
            synchronized (typeCodeClass == null
                    ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    // Created through the default ORB from ORB.init(), independent of the ORB that
                    // any caller uses.
                    _type = _orb().create_interface_tc(id(), "ITracingEnumeration");
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:PrideTia/ITracingEnumeration:1.0";
    }

    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, keeping its message, so the static
     * callers declare no checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
