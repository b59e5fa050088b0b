/*
 * Handles IBenchAdmin object references: it narrows generic references to the interface, binds to
 * remote instances through the broker-specific ORB, marshals references on streams and in Any
 * values, and supplies the interface TypeCode and repository id. Every bind form, and read and
 * extract too, ends in the private narrow. The stub class and the TypeCode class are resolved once
 * and kept in static fields.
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

public final class IBenchAdminHelper {
    /**
     * Interface TypeCode, built on the first call to type() and shared after that.
     */
    private static TypeCode _type;
    private static boolean _initializing;
    /**
     * Stub class handed to read_Object, so that decoded references are built as _IBenchAdminStub.
     */
    static Class benchAdminStubClass;
    static Class typeCodeClass;

    public IBenchAdminHelper() {
    }

    public static IBenchAdmin narrow(org.omg.CORBA.Object object) {
        return narrow(object, false);
    }

    public static IBenchAdmin unchecked_narrow(org.omg.CORBA.Object object) {
        return narrow(object, true);
    }

    /**
     * Null gives null, and an existing IBenchAdmin is returned as is. A checked narrow that fails
     * _is_a throws BAD_PARAM. Any other reference is wrapped in a fresh stub that takes over its
     * delegate, so both point at the same target.
     */
    private static IBenchAdmin narrow(org.omg.CORBA.Object object, boolean unchecked) {
        if (object == null) {
            return null;
        } else if (object instanceof IBenchAdmin) {
            return (IBenchAdmin)object;
        } else if (!unchecked && !object._is_a(id())) {
            throw new BAD_PARAM();
        } else {
            // The cast requires an ObjectImpl; a reference of any other implementation raises
            // ClassCastException.
            ObjectImpl impl = (ObjectImpl)object;
            _IBenchAdminStub stub = new _IBenchAdminStub();
            ((ObjectImpl)stub)._set_delegate(impl._get_delegate());
            return stub;
        }
    }

    public static IBenchAdmin bind(ORB orb) {
        return bind(orb, (String)null, (String)null, (BindOptions)null);
    }

    public static IBenchAdmin bind(ORB orb, String objectName) {
        return bind(orb, objectName, (String)null, (BindOptions)null);
    }

    public static IBenchAdmin bind(ORB orb, String objectName, String hostName, BindOptions options) {
        // Only the broker's ORB subclass offers bind, so any other ORB causes BAD_PARAM.
        if (!((Object)orb instanceof com.inprise.vbroker.CORBA.ORB)) {
            throw new BAD_PARAM();
        }
        // The object was found by this interface's id, so an unchecked narrow is enough and saves
        // a remote _is_a call.
        return narrow(((com.inprise.vbroker.CORBA.ORB)(Object)orb).bind(id(), objectName, hostName, options), true);
    }

    public static IBenchAdmin bind(ORB orb, String poaName, byte[] objectId) {
        return bind(orb, poaName, objectId, (String)null, (BindOptions)null);
    }

    /**
     * Finds the target by POA name and object id instead of by repository id; the host and options
     * may be null.
     */
    public static IBenchAdmin bind(ORB orb, String poaName, byte[] objectId, String hostName, BindOptions options) {
        if (!((Object)orb instanceof com.inprise.vbroker.CORBA.ORB)) {
            throw new BAD_PARAM();
        }
        return narrow(((com.inprise.vbroker.CORBA.ORB)(Object)orb).bind(poaName, objectId, hostName, options), true);
    }

    public Object read_Object(InputStream stream) {
        return read(stream);
    }

    /**
     * Non-IBenchAdmin arguments are refused with BAD_PARAM before the static write is reached.
     */
    public void write_Object(OutputStream stream, Object object) {
        if (!(object instanceof IBenchAdmin)) {
            throw new BAD_PARAM();
        } else {
            write(stream, (IBenchAdmin)object);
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
     * Both the stub-class lookup and the narrow are unchecked, so reading a reference makes no
     * remote type query.
     */
    public static IBenchAdmin read(InputStream stream) {
        return narrow(stream.read_Object(benchAdminStubClass == null ? (benchAdminStubClass = classForName("PrideTia._IBenchAdminStub")) : benchAdminStubClass), true);
    }

    /**
     * Accepts only CORBA 2.3 output streams, and only a null or ObjectImpl-based reference;
     * anything else throws BAD_PARAM.
     */
    public static void write(OutputStream stream, IBenchAdmin admin) {
        if (!(stream instanceof org.omg.CORBA_2_3.portable.OutputStream)) {
            throw new BAD_PARAM();
        } else if (admin != null && !(admin instanceof ObjectImpl)) {
            throw new BAD_PARAM();
        } else {
            stream.write_Object(admin);
        }
    }

    public static void insert(Any any, IBenchAdmin admin) {
        any.insert_Object(admin, type());
    }

    public static IBenchAdmin extract(Any any) {
        // Extraction goes through the checked narrow, so it may ask the remote object whether it
        // supports the interface.
        return narrow(any.extract_Object());
    }

    public static TypeCode type() {
        // The check before the lock avoids synchronizing once the TypeCode exists, and the check
        // inside the lock prevents it from being built twice.
        if (_type == null) {
            synchronized (typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    _type = _orb().create_interface_tc(id(), "IBenchAdmin");
                }
            }
        }

        return _type;
    }

    public static String id() {
        return "IDL:PrideTia/IBenchAdmin:1.0";
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so that lazy lookups need no
     * checked-exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
