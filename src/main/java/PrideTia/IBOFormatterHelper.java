/*
 * Handles IBOFormatter object references: it narrows generic CORBA references to the interface,
 * binds to remote instances through the broker-specific ORB, marshals references on streams and in
 * Any values, and supplies the interface TypeCode and repository id. Both public narrow forms and
 * every bind form go through the private narrow, and read and extract do so as well. The stub
 * class and the TypeCode class are loaded into static fields the first time they are needed.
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

public final class IBOFormatterHelper {
    /**
     * Interface TypeCode, created lazily by type() and then reused.
     */
    private static TypeCode _type;
    private static boolean _initializing;
    /**
     * Stub class passed to read_Object, so that references read from a stream come back as
     * _IBOFormatterStub instances.
     */
    static Class ibOFormatterStubClass;
    static Class typeCodeClass;

    public IBOFormatterHelper() {
    }

    /**
     * Checked form: a reference that is not already an IBOFormatter is asked through _is_a whether
     * it supports the interface, which may be a remote call.
     */
    public static IBOFormatter narrow(org.omg.CORBA.Object object) {
        return narrow(object, false);
    }

    /**
     * Skips the _is_a check entirely. A reference of the wrong type is still wrapped, and the
     * mismatch only shows up when an operation is called on it.
     */
    public static IBOFormatter unchecked_narrow(org.omg.CORBA.Object object) {
        return narrow(object, true);
    }

    /**
     * Null is returned as null, and an object that already implements IBOFormatter is returned
     * unchanged. In checked mode a failed _is_a throws BAD_PARAM. Otherwise a new stub is created
     * that shares the object's delegate, so its calls reach the same target object.
     */
    private static IBOFormatter narrow(org.omg.CORBA.Object object, boolean unchecked) {
        if (object == null) {
            return null;
        } else if (object instanceof IBOFormatter) {
            return (IBOFormatter)object;
        } else if (!unchecked && !object._is_a(id())) {
            throw new BAD_PARAM();
        } else {
            // Assumes the reference extends ObjectImpl; any other implementation fails here with a
            // ClassCastException.
            ObjectImpl impl = (ObjectImpl)object;
            _IBOFormatterStub stub = new _IBOFormatterStub();
            ((ObjectImpl)stub)._set_delegate(impl._get_delegate());
            return stub;
        }
    }

    /**
     * Null name, host and options are passed through, which leaves the choice of target object to
     * the broker's bind.
     */
    public static IBOFormatter bind(ORB orb) {
        return bind(orb, (String)null, (String)null, (BindOptions)null);
    }

    public static IBOFormatter bind(ORB orb, String objectName) {
        return bind(orb, objectName, (String)null, (BindOptions)null);
    }

    public static IBOFormatter bind(ORB orb, String objectName, String hostName, BindOptions options) {
        // bind exists only on the broker's ORB subclass, so a standard ORB is rejected with
        // BAD_PARAM.
        if (!((Object)orb instanceof com.inprise.vbroker.CORBA.ORB)) {
            throw new BAD_PARAM();
        }
        // The lookup is made by this interface's repository id, so the result is narrowed without
        // another _is_a check.
        return narrow(((com.inprise.vbroker.CORBA.ORB)(Object)orb).bind(id(), objectName, hostName, options), true);
    }

    public static IBOFormatter bind(ORB orb, String poaName, byte[] objectId) {
        return bind(orb, poaName, objectId, (String)null, (BindOptions)null);
    }

    /**
     * Locates the object by POA name and object id bytes instead of by repository id.
     */
    public static IBOFormatter bind(ORB orb, String poaName, byte[] objectId, String hostName, BindOptions options) {
        if (!((Object)orb instanceof com.inprise.vbroker.CORBA.ORB)) {
            throw new BAD_PARAM();
        }
        return narrow(((com.inprise.vbroker.CORBA.ORB)(Object)orb).bind(poaName, objectId, hostName, options), true);
    }

    public Object read_Object(InputStream stream) {
        return read(stream);
    }

    /**
     * Rejects any object that is not an IBOFormatter with BAD_PARAM before delegating to the
     * static write.
     */
    public void write_Object(OutputStream stream, Object object) {
        if (!(object instanceof IBOFormatter)) {
            throw new BAD_PARAM();
        } else {
            write(stream, (IBOFormatter)object);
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

    public static IBOFormatter read(InputStream stream) {
        return narrow(stream.read_Object(ibOFormatterStubClass == null ? (ibOFormatterStubClass = classForName("PrideTia._IBOFormatterStub")) : ibOFormatterStubClass), true);
    }

    /**
     * Requires a CORBA 2.3 output stream. A null formatter is accepted, but a non-null one must
     * extend ObjectImpl, and either failed check throws BAD_PARAM.
     */
    public static void write(OutputStream stream, IBOFormatter formatter) {
        if (!(stream instanceof org.omg.CORBA_2_3.portable.OutputStream)) {
            throw new BAD_PARAM();
        } else if (formatter != null && !(formatter instanceof ObjectImpl)) {
            throw new BAD_PARAM();
        } else {
            stream.write_Object(formatter);
        }
    }

    public static void insert(Any any, IBOFormatter formatter) {
        any.insert_Object(formatter, type());
    }

    public static IBOFormatter extract(Any any) {
        // Uses the checked narrow, so extracting a reference may trigger an _is_a query.
        return narrow(any.extract_Object());
    }

    /**
     * Same double-checked lazy creation as the other helpers, locked on the TypeCode class.
     */
    public static TypeCode type() {
        if (_type == null) {
            synchronized (typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    _type = _orb().create_interface_tc(id(), "IBOFormatter");
                }
            }
        }

        return _type;
    }

    public static String id() {
        return "IDL:PrideTia/IBOFormatter:1.0";
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
