/*
 * Forwards the one IBusObjSpecSession operation either to a remote object, sending a string
 * sequence out and reading another back, or straight to a servant in this process when _is_local()
 * reports one. The static _opsClass names the operations interface the ORB checks the local
 * servant against. The method loops until one path completes by returning or throwing.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IBusObjSpecSession: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IBusObjSpecSessionStub extends ObjectImpl
    implements IBusObjSpecSession {


    static java.lang.Class IBusObjSpecSessionOperationsClass;
    /**
     * Runs once during static initialisation; loadClass turns a missing interface into
     * NoClassDefFoundError, which as an Error escapes the initializer unwrapped and leaves the
     * stub class unusable.
     */
    public static final java.lang.Class _opsClass = ((IBusObjSpecSessionOperationsClass == null)
        ? (IBusObjSpecSessionOperationsClass = loadClass("PrideTia.IBusObjSpecSessionOperations")) : IBusObjSpecSessionOperationsClass);

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IBusObjSpecSession:1.0"
    };
    /**
     * Returns the shared static array itself, not a copy, so writing into it would change the
     * repository ID seen for every instance.
     */
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public java.lang.String[] IgetSerialisedBusObjSpec(java.lang.String[] busObjSpecNames) throws ICwServerException {
        // A RemarshalException is caught and ignored, so control falls back here and the request
        // is rebuilt and resent; a null from _servant_preinvoke also restarts here and tests
        // _is_local() again.
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetSerialisedBusObjSpec", true);
                    org.omg.CORBA.StringSeqHelper.write(_os, busObjSpecNames);
                    _is = _invoke(_os);
                    java.lang.String[] _result = org.omg.CORBA.StringSeqHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Only ICwServerException is unmarshalled and rethrown with its fields; any
                    // other user exception ID becomes CORBA UNKNOWN whose message ends with that
                    // ID.
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetSerialisedBusObjSpec", _opsClass);
                if(_so == null) continue;
                IBusObjSpecSessionOperations _self = (IBusObjSpecSessionOperations) _so.servant;
                try {
                    java.lang.String[] _result = _self.IgetSerialisedBusObjSpec(busObjSpecNames);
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


} // _IBusObjSpecSessionStub
