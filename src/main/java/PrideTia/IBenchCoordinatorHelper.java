/*
 * Handles IBenchCoordinator object references: it narrows generic references, binds through the
 * broker-specific ORB, marshals references on streams and in Any values, and supplies the
 * interface TypeCode and repository id. The checked and unchecked narrow, every bind overload,
 * read and extract all end in the same private narrow. Its static fields cache the stub class, the
 * TypeCode class used as a lock, and the TypeCode itself, each filled on first use.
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

public final class IBenchCoordinatorHelper {
    /**
     * Interface TypeCode; it stays null until type() first creates it.
     */
    private static TypeCode _type;
    private static boolean _initializing;
    /**
     * Passed to read_Object so that references read from a stream are created as
     * _IBenchCoordinatorStub.
     */
    static Class benchCoordinatorStubClass;
    static Class typeCodeClass;

    public IBenchCoordinatorHelper() {
    }

    /**
     * Checked narrow: a reference that is not already an IBenchCoordinator is verified with _is_a,
     * and a mismatch throws BAD_PARAM.
     */
    public static IBenchCoordinator narrow(org.omg.CORBA.Object object) {
        return narrow(object, false);
    }

    public static IBenchCoordinator unchecked_narrow(org.omg.CORBA.Object object) {
        return narrow(object, true);
    }

    /**
     * Null passes through as null, and an object that already implements the interface is returned
     * directly. Otherwise, unless the type check rejects it, a new stub is given the original
     * reference's delegate, so calls on the stub go to the same target object.
     */
    private static IBenchCoordinator narrow(org.omg.CORBA.Object object, boolean unchecked) {
        if (object == null) {
            return null;
        } else if (object instanceof IBenchCoordinator) {
            return (IBenchCoordinator)object;
        } else if (!unchecked && !object._is_a(id())) {
            throw new BAD_PARAM();
        } else {
            // Works only for ObjectImpl references; any other implementation fails with
            // ClassCastException at this cast.
            ObjectImpl impl = (ObjectImpl)object;
            _IBenchCoordinatorStub stub = new _IBenchCoordinatorStub();
            ((ObjectImpl)stub)._set_delegate(impl._get_delegate());
            return stub;
        }
    }

    public static IBenchCoordinator bind(ORB orb) {
        return bind(orb, (String)null, (String)null, (BindOptions)null);
    }

    public static IBenchCoordinator bind(ORB orb, String objectName) {
        return bind(orb, objectName, (String)null, (BindOptions)null);
    }

    public static IBenchCoordinator bind(ORB orb, String objectName, String hostName, BindOptions options) {
        // bind is available only on the broker's ORB subclass, so a plain ORB is rejected with
        // BAD_PARAM.
        if (!((Object)orb instanceof com.inprise.vbroker.CORBA.ORB)) {
            throw new BAD_PARAM();
        }
        // The broker looked the object up by this interface's id, so no further _is_a check is
        // made.
        return narrow(((com.inprise.vbroker.CORBA.ORB)(Object)orb).bind(id(), objectName, hostName, options), true);
    }

    public static IBenchCoordinator bind(ORB orb, String poaName, byte[] objectId) {
        return bind(orb, poaName, objectId, (String)null, (BindOptions)null);
    }

    /**
     * Looks the object up by POA name and raw object id bytes; a null host and null options are
     * allowed.
     */
    public static IBenchCoordinator bind(ORB orb, String poaName, byte[] objectId, String hostName, BindOptions options) {
        if (!((Object)orb instanceof com.inprise.vbroker.CORBA.ORB)) {
            throw new BAD_PARAM();
        }
        return narrow(((com.inprise.vbroker.CORBA.ORB)(Object)orb).bind(poaName, objectId, hostName, options), true);
    }

    public Object read_Object(InputStream stream) {
        return read(stream);
    }

    /**
     * Anything other than an IBenchCoordinator is refused with BAD_PARAM before the static write.
     */
    public void write_Object(OutputStream stream, Object object) {
        if (!(object instanceof IBenchCoordinator)) {
            throw new BAD_PARAM();
        } else {
            write(stream, (IBenchCoordinator)object);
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

    public static IBenchCoordinator read(InputStream stream) {
        return narrow(stream.read_Object(benchCoordinatorStubClass == null ? (benchCoordinatorStubClass = classForName("PrideTia._IBenchCoordinatorStub")) : benchCoordinatorStubClass), true);
    }

    /**
     * The stream must be a CORBA 2.3 output stream, and a non-null coordinator must extend
     * ObjectImpl; a null coordinator is written as a null reference.
     */
    public static void write(OutputStream stream, IBenchCoordinator coordinator) {
        if (!(stream instanceof org.omg.CORBA_2_3.portable.OutputStream)) {
            throw new BAD_PARAM();
        } else if (coordinator != null && !(coordinator instanceof ObjectImpl)) {
            throw new BAD_PARAM();
        } else {
            stream.write_Object(coordinator);
        }
    }

    /**
     * Stores the reference in the Any together with this interface's TypeCode, which is built on
     * demand if needed.
     */
    public static void insert(Any any, IBenchCoordinator coordinator) {
        any.insert_Object(coordinator, type());
    }

    public static IBenchCoordinator extract(Any any) {
        // Uses the checked narrow, so a reference of the wrong type taken from the Any throws
        // BAD_PARAM.
        return narrow(any.extract_Object());
    }

    public static TypeCode type() {
        // Double-checked lazy creation, locked on the TypeCode class so that concurrent first
        // calls build it only once.
        if (_type == null) {
            synchronized (typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    _type = _orb().create_interface_tc(id(), "IBenchCoordinator");
                }
            }
        }

        return _type;
    }

    public static String id() {
        return "IDL:PrideTia/IBenchCoordinator:1.0";
    }

    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, so the lazy field assignments need
     * no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
