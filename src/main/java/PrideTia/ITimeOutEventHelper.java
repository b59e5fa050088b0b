/*
 * Static marshalling and lookup support for the ITimeOutEvent CORBA interface. narrow turns a
 * generic reference into an ITimeOutEvent, wrapping a foreign reference in a _ITimeOutEventStub
 * that shares its delegate. read and write move references through CDR streams, and insert and
 * extract do the same for an Any. bind asks a vendor ORB subclass to locate an object by name or
 * by key. The TypeCode is built lazily on the first type() call and cached in a static field.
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

public final class ITimeOutEventHelper {
    /**
     * Built on the first call to type() and reused afterwards.
     */
    private static TypeCode _type;
    private static boolean _initializing;
    /**
     * Stub class handed to read_Object; it is loaded by name on the first read and cached.
     */
    static Class _ITimeOutEventStubClass;
    /**
     * Lock object for building _type, loaded once through classForName.
     */
    static Class typeCodeClass;

    public static ITimeOutEvent narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, false);
    }

    public static ITimeOutEvent unchecked_narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, true);
    }

    /**
     * Null passes through as null, and an object already implementing ITimeOutEvent is returned as
     * is. Otherwise a checked narrow asks the remote side through _is_a and throws BAD_PARAM on a
     * mismatch, while an unchecked narrow skips that round trip. Either way the cast to ObjectImpl
     * fails with ClassCastException for an object that is not one.
     */
    private static ITimeOutEvent narrow(org.omg.CORBA.Object obj, boolean unchecked) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof ITimeOutEvent) {
            return (ITimeOutEvent) obj;
        }
        if (!unchecked && !obj._is_a(id())) {
            throw new BAD_PARAM();
        }
        ObjectImpl __o = (ObjectImpl) obj;
        _ITimeOutEventStub _stub = new _ITimeOutEventStub();
        _stub._set_delegate(__o._get_delegate());
        return (ITimeOutEvent) _stub;
    }

    /**
     * Both short forms fill the omitted parameters with null and defer to the four-argument bind.
     */
    public static ITimeOutEvent bind(ORB orb) {
        return bind(orb, null, (String) null, (BindOptions) null);
    }

    public static ITimeOutEvent bind(ORB orb, String name) {
        return bind(orb, name, (String) null, (BindOptions) null);
    }

    public static ITimeOutEvent bind(ORB orb, String name, String location, BindOptions options) {
        // Binding is available only on the vendor ORB subclass; a plain ORB gets BAD_PARAM.
        if (orb instanceof com.inprise.vbroker.CORBA.ORB) {
            com.inprise.vbroker.CORBA.ORB __orb = (com.inprise.vbroker.CORBA.ORB) orb;
            // Narrowed unchecked, since the ORB was asked to bind by this interface's repository
            // id.
            return narrow(__orb.bind(id(), name, location, options), true);
        } else {
            throw new BAD_PARAM();
        }
    }

    public static ITimeOutEvent bind(ORB orb, String name, byte[] object_key) {
        return bind(orb, name, object_key, (String) null, (BindOptions) null);
    }

    public static ITimeOutEvent bind(ORB orb, String name, byte[] object_key, String location, BindOptions options) {
        if (orb instanceof com.inprise.vbroker.CORBA.ORB) {
            com.inprise.vbroker.CORBA.ORB __orb = (com.inprise.vbroker.CORBA.ORB) orb;
            // Here the object key selects the object, and the result is still narrowed without an
            // _is_a check.
            return narrow(__orb.bind(name, object_key, location, options), true);
        } else {
            throw new BAD_PARAM();
        }
    }

    public Object read_Object(InputStream s) {
        return read(s);
    }

    public void write_Object(OutputStream s, Object v) {
        if (v instanceof ITimeOutEvent) {
            write(s, (ITimeOutEvent) v);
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
     * Passes the stub class so the stream can build the matching proxy. The unchecked narrow then
     * returns it or wraps it.
     */
    public static ITimeOutEvent read(InputStream _is) {
        return narrow(_is.read_Object(
                _ITimeOutEventStubClass == null ? (_ITimeOutEventStubClass = classForName("PrideTia._ITimeOutEventStub"))
                        : _ITimeOutEventStubClass),
                true);
    }

    public static void write(OutputStream _os, ITimeOutEvent val) {
        // Only a CORBA 2.3 output stream is accepted. null is passed on to write_Object, while a
        // non-null value not derived from ObjectImpl is refused with BAD_PARAM.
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

    public static void insert(Any any, ITimeOutEvent val) {
        any.insert_Object(val, type());
    }

    /**
     * Uses the checked narrow, so a reference of the wrong interface inside the Any gives
     * BAD_PARAM.
     */
    public static ITimeOutEvent extract(Any any) {
        return narrow(any.extract_Object());
    }

    /**
     * The outer null test avoids locking once the TypeCode exists. The inner test stops two
     * threads that both saw null from building it twice.
     */
    public static TypeCode type() {
        if (_type == null) {
            synchronized (typeCodeClass == null
                    ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    // Built with the default ORB from ORB.init(), not with any caller's ORB.
                    _type = _orb().create_interface_tc(id(), "ITimeOutEvent");
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:PrideTia/ITimeOutEvent:1.0";
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so callers need no checked
     * exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
