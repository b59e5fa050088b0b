/*
 * Client-side proxy for IControllerWrapper, whose one operation hands back an IConnController
 * reference. The method loops until it gets a result. A remote target is reached by sending a
 * request through the ORB and reading the reply with IConnControllerHelper. A servant in the same
 * process is fetched with _servant_preinvoke and called through the IControllerWrapperOperations
 * type held in _opsClass. A remarshal signal, or a null servant, sends control round the loop
 * again.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IControllerWrapper: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IControllerWrapperStub extends ObjectImpl
    implements IControllerWrapper {


    static java.lang.Class IControllerWrapperOperationsClass;
    /**
     * Resolved once, when the class is initialised, and passed to _servant_preinvoke so that the
     * ORB can check that a local servant implements the operations interface.
     */
    public static final java.lang.Class _opsClass = ((IControllerWrapperOperationsClass == null)
        ? (IControllerWrapperOperationsClass = loadClass("PrideTia.IControllerWrapperOperations")) : IControllerWrapperOperationsClass);

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IControllerWrapper:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public IConnController IgetIdlController() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetIdlController", true);
                    _is = _invoke(_os);
                    IConnController _result = IConnControllerHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // The operation declares no user exceptions, so any user exception id in the
                    // reply is turned into a CORBA UNKNOWN system exception that carries the id.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every exit, including the return above, so the reply stream is
                    // handed back to the ORB before control leaves or the loop retries.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetIdlController", _opsClass);
                if(_so == null) continue;
                IControllerWrapperOperations _self = (IControllerWrapperOperations) _so.servant;
                try {
                    IConnController _result = _self.IgetIdlController();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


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


} // _IControllerWrapperStub
