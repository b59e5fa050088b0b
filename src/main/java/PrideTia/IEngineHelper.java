/*
 * Converts between plain CORBA object references and the IEngine interface, and carries IEngine
 * references through streams and Any values. The narrow, bind, read and extract methods all end in
 * the private narrow. That method returns a reference that already implements IEngine as it is,
 * and otherwise wraps the reference's delegate in a new _IEngineStub. The interface TypeCode is
 * built once, on first use, and then shared by insert and get_type. The repository id from id() is
 * used by the type check, by binding by id and by the TypeCode.
 */
package PrideTia;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class IEngineHelper
{
    /**
     * Cached TypeCode for IEngine; it stays null until type() first runs and is then reused.
     */
    private static TypeCode _type = null;
    private static boolean _initializing = false;

    /**
     * Class objects looked up once through loadClass by read and type(), then cached in these
     * fields.
     */
    static Class iEngineStubClass;
    static Class typeCodeClass;


    public static IEngine narrow(
        org.omg.CORBA.Object object)
    {
        return narrow(object, false);
    }

    public static IEngine unchecked_narrow(org.omg.CORBA.Object object)
    {
        return narrow(object, true);
    }

    /**
     * Null in gives null out. The checked path calls _is_a with the IEngine repository id, which
     * may reach the remote object; the unchecked path skips that test. The cast to ObjectImpl
     * expects an ORB-made reference, and the new stub shares its delegate, so both talk to the
     * same target.
     */
    private static IEngine narrow(org.omg.CORBA.Object object,
                                           boolean unchecked)
    {
        if (object == null) {
            return null;
        }

        if (object instanceof IEngine) {
                return (IEngine)object;
        }

        if (!unchecked && !object._is_a(id())) {
            throw new org.omg.CORBA.BAD_PARAM();
        }

        org.omg.CORBA.portable.ObjectImpl copy = (org.omg.CORBA.portable.ObjectImpl)object;
        _IEngineStub stub = new _IEngineStub();
        stub._set_delegate(copy._get_delegate());
        return (IEngine)stub;
    }


    public static IEngine bind(org.omg.CORBA.ORB orb)
    {
        return bind(orb, null, null, null);
    }

    public static IEngine bind(org.omg.CORBA.ORB orb, String name)
    {
        return bind(orb, name, null, null);
    }

    /**
     * Only an ORB that is a com.inprise.vbroker.CORBA.ORB can bind; any other ORB gets BAD_PARAM.
     * The result is narrowed unchecked because the lookup was already made by the IEngine id.
     */
    public static IEngine bind(
        org.omg.CORBA.ORB orb, String objName,
        String objKey, com.inprise.vbroker.CORBA.BindOptions options)
    {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }

        org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB)orb).bind(
            id(), objName, objKey, options);
        return narrow(obj, true);
    }

    public static IEngine bind(
        org.omg.CORBA.ORB orb, String objName, byte[] objKey)
    {
        return bind(orb, objName, objKey, null, null);
    }

    /**
     * This overload binds by object name and key bytes with no repository id, yet still narrows
     * unchecked.
     */
    public static IEngine bind(
        org.omg.CORBA.ORB orb, String objName,
        byte[] objKey, String host, com.inprise.vbroker.CORBA.BindOptions options)
    {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }

        org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB)orb).bind(
            objName, objKey, host, options);
        return narrow(obj, true);
    }

    public java.lang.Object read_Object(InputStream is)
    {
        return read(is);
    }

    public void write_Object(OutputStream os, java.lang.Object obj)
    {
        if (!(obj instanceof IEngine)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }

        write(os, (IEngine)obj);
    }

    public String get_id()
    {
        return id();
    }

    public TypeCode get_type()
    {
        return type();
    }



    private static ORB _orb()
    {
        return ORB.init();
    }

    /**
     * The stub class passed to read_Object lets the stream build an _IEngineStub for the incoming
     * reference; it is loaded only on the first call.
     */
    public static IEngine read(InputStream is)
    {
        return narrow(is.read_Object(
            iEngineStubClass == null
            ? (iEngineStubClass =
               loadClass("PrideTia._IEngineStub"))
            : iEngineStubClass), true);
    }

    /**
     * Needs a CORBA 2.3 output stream. Null is written as a nil reference, and any other value
     * must be an ObjectImpl or the call throws BAD_PARAM.
     */
    public static void write(OutputStream os, IEngine s)
    {
        if (!(os instanceof org.omg.CORBA_2_3.portable.OutputStream)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }

        if (s == null || s instanceof org.omg.CORBA.portable.ObjectImpl) {
            os.write_Object(s);
        } else {
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    public static void insert(Any any, IEngine val)
    {
        any.insert_Object(val, type());
    }

    /**
     * Uses the checked narrow, so a reference of another type in the Any raises BAD_PARAM.
     */
    public static IEngine extract(Any any)
    {
        return narrow(any.extract_Object());
    }

    public static TypeCode type()
    {
        // Double-checked creation: the lock is the TypeCode Class object, and the second test
        // inside it stops two threads from both building the TypeCode.
        if (_type == null) {
            synchronized(
                typeCodeClass == null
                ? (typeCodeClass =
                   loadClass("org.omg.CORBA.TypeCode"))
                : typeCodeClass)
            {
                if (_type == null) {
                    _type = _orb().create_interface_tc(
                        id(), "IEngine");
                }
            }
        }

        return _type;
    }

    public static String id()
    {
        return "IDL:PrideTia/IEngine:1.0";
    }

   /**
    * A missing class becomes an unchecked error, so callers in static contexts need no throws
    * clause.
    */
   static Class loadClass(String name)
   {
    try {
        return Class.forName(name);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
   }

}
