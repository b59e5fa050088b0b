/*
 * Static marshalling and lookup support for the ITimerEvent CORBA interface. narrow converts a
 * generic reference, wrapping foreign ones in a _ITimerEventStub that reuses their delegate. read
 * and write carry references through CDR streams, and insert and extract carry them through an Any
 * with the cached TypeCode. bind resolves an object through the vendor ORB subclass by name or by
 * object key.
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

public final class ITimerEventHelper {
    /**
     * Cached interface TypeCode, filled on the first type() call.
     */
    private static TypeCode _type;
    private static boolean _initializing;
    /**
     * Stub class passed to read_Object, resolved by name on the first read and then kept.
     */
    static Class _ITimerEventStubClass;
    /**
     * TypeCode class object, used only as the lock in type().
     */
    static Class typeCodeClass;

    public static ITimerEvent narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, false);
    }

    public static ITimerEvent unchecked_narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, true);
    }

    /**
     * Checks run in this order: null, then an existing ITimerEvent instance returned without any
     * remote call, then an _is_a round trip unless unchecked. A mismatch on the checked path
     * throws BAD_PARAM. The resulting stub shares the ORB delegate of obj, so both talk to the
     * same remote object.
     */
    private static ITimerEvent narrow(org.omg.CORBA.Object obj, boolean unchecked) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof ITimerEvent) {
            return (ITimerEvent) obj;
        }
        if (!unchecked && !obj._is_a(id())) {
            throw new BAD_PARAM();
        }
        ObjectImpl __o = (ObjectImpl) obj;
        _ITimerEventStub _stub = new _ITimerEventStub();
        _stub._set_delegate(__o._get_delegate());
        return (ITimerEvent) _stub;
    }

    /**
     * Short forms pass null for the omitted name, location and options.
     */
    public static ITimerEvent bind(ORB orb) {
        return bind(orb, null, (String) null, (BindOptions) null);
    }

    public static ITimerEvent bind(ORB orb, String name) {
        return bind(orb, name, (String) null, (BindOptions) null);
    }

    public static ITimerEvent bind(ORB orb, String name, String location, BindOptions options) {
        // Only the vendor ORB subclass offers bind; any other ORB is rejected with BAD_PARAM.
        if (orb instanceof com.inprise.vbroker.CORBA.ORB) {
            com.inprise.vbroker.CORBA.ORB __orb = (com.inprise.vbroker.CORBA.ORB) orb;
            // Unchecked narrow, because the lookup itself was made by this repository id.
            return narrow(__orb.bind(id(), name, location, options), true);
        } else {
            throw new BAD_PARAM();
        }
    }

    public static ITimerEvent bind(ORB orb, String name, byte[] object_key) {
        return bind(orb, name, object_key, (String) null, (BindOptions) null);
    }

    public static ITimerEvent bind(ORB orb, String name, byte[] object_key, String location, BindOptions options) {
        if (orb instanceof com.inprise.vbroker.CORBA.ORB) {
            com.inprise.vbroker.CORBA.ORB __orb = (com.inprise.vbroker.CORBA.ORB) orb;
            // Lookup by object key; the result is narrowed without an _is_a query.
            return narrow(__orb.bind(name, object_key, location, options), true);
        } else {
            throw new BAD_PARAM();
        }
    }

    public Object read_Object(InputStream s) {
        return read(s);
    }

    public void write_Object(OutputStream s, Object v) {
        if (v instanceof ITimerEvent) {
            write(s, (ITimerEvent) v);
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
     * The unmarshalled reference is built as the given stub class, then returned through the
     * unchecked narrow.
     */
    public static ITimerEvent read(InputStream _is) {
        return narrow(
                _is.read_Object(_ITimerEventStubClass == null
                        ? (_ITimerEventStubClass = classForName("PrideTia._ITimerEventStub")) : _ITimerEventStubClass),
                true);
    }

    public static void write(OutputStream _os, ITimerEvent val) {
        // Requires a CORBA 2.3 output stream. null is handed to write_Object, and other values
        // must derive from ObjectImpl or BAD_PARAM is thrown.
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

    public static void insert(Any any, ITimerEvent val) {
        any.insert_Object(val, type());
    }

    /**
     * Checked narrow, so extracting a reference of another interface throws BAD_PARAM.
     */
    public static ITimerEvent extract(Any any) {
        return narrow(any.extract_Object());
    }

    /**
     * Lazy initialisation with a check before and inside the lock, so the TypeCode is created once
     * even when several threads call this together.
     */
    public static TypeCode type() {
        if (_type == null) {
            synchronized (typeCodeClass == null
                    ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    // Uses the default ORB returned by ORB.init().
                    _type = _orb().create_interface_tc(id(), "ITimerEvent");
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:PrideTia/ITimerEvent:1.0";
    }

    /**
     * A missing class surfaces as NoClassDefFoundError carrying the original message.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
