/*
 * Client-side proxy for a test driver. The driver is told which test module class to use, and is
 * then asked to run methods by name, each returning a string. Every method has the same shape as
 * in _IconnectionStub: a loop chooses between a remote request and a direct servant call, and
 * retries on a remarshal or a refused local dispatch. Only ItIuseTestModule maps a server user
 * exception back to a typed one, IGenericDriverException; ItIinvokeMethod reports any user
 * exception as UNKNOWN.
 */
package IdlTestStubs;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for ItIProcessTestDriver: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _ItIProcessTestDriverStub extends ObjectImpl
    implements ItIProcessTestDriver {


    /**
     * Still null when _opsClass is initialised just below, so class initialisation loads the
     * operations class by name.
     */
    static java.lang.Class ItIProcessTestDriverOperationsClass;
    public static final java.lang.Class _opsClass = ((ItIProcessTestDriverOperationsClass == null)
        ? (ItIProcessTestDriverOperationsClass = loadClass("IdlTestStubs.ItIProcessTestDriverOperations")) : ItIProcessTestDriverOperationsClass);

    /**
     * Repository id of the IDL interface, reported through _ids.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:IdlTestStubs/ItIProcessTestDriver:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Sends the class name as one string. An IGenericDriverException from the server is
     * unmarshalled from the exception's stream and rethrown.
     */
    public void ItIuseTestModule(java.lang.String clazz) throws IGenericDriverException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("ItIuseTestModule", true);
                    _os.write_string(clazz);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IGenericDriverExceptionHelper.id()))
                        throw IGenericDriverExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                // A null servant means in-process dispatch is not possible now; the loop starts
                // over and checks _is_local again.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("ItIuseTestModule", _opsClass);
                if(_so == null) continue;
                ItIProcessTestDriverOperations _self = (ItIProcessTestDriverOperations) _so.servant;
                try {
                    _self.ItIuseTestModule(clazz);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends the method name and returns the string read from the reply; in the local branch the
     * servant's result is returned directly.
     */
    public java.lang.String ItIinvokeMethod(java.lang.String func) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("ItIinvokeMethod", true);
                    _os.write_string(func);
                    _is = _invoke(_os);
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("ItIinvokeMethod", _opsClass);
                if(_so == null) continue;
                ItIProcessTestDriverOperations _self = (ItIProcessTestDriverOperations) _so.servant;
                try {
                    java.lang.String _result = _self.ItIinvokeMethod(func);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Wraps ClassNotFoundException as NoClassDefFoundError, so a missing operations class makes
     * this stub class fail to initialise.
     */
    static java.lang.Class loadClass(java.lang.String className)
    {
        try
        {
            return java.lang.Class.forName(className);
        }
        catch(java.lang.ClassNotFoundException ex)
        {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }


} // _ItIProcessTestDriverStub
