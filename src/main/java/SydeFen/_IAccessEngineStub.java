/*
 * Client-side proxy for IAccessEngine, with one operation that opens an interchange access session
 * and one that closes one. Each method loops. For a remote target it writes the arguments into a
 * request, sends it and reads the reply. If the ORB finds a servant in the same process, the
 * method calls that servant directly between _servant_preinvoke and _servant_postinvoke. A
 * RemarshalException or a null servant sends the call round the loop again.
 */
package SydeFen;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IAccessEngine: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IAccessEngineStub extends ObjectImpl
    implements IAccessEngine {


    static java.lang.Class IAccessEngineOperationsClass;
    /**
     * The operations interface Class handed to _servant_preinvoke; it is resolved by name when
     * this stub class is initialised.
     */
    public static final java.lang.Class _opsClass = ((IAccessEngineOperationsClass == null)
        ? (IAccessEngineOperationsClass = loadClass("SydeFen.IAccessEngineOperations")) : IAccessEngineOperationsClass);

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:SydeFen/IAccessEngine:1.0"
    };
    /**
     * Reports the single repository id this stub stands for; the shared static array is returned
     * directly.
     */
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public IInterchangeAccessSession IgetInterchangeAccessSession(java.lang.String objectName, java.lang.String password) throws ICxAccessError {
        // The loop ends only by return or by a thrown exception; a caught RemarshalException is
        // ignored, so the request is rebuilt and sent again.
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // true asks for a reply. The arguments go in the order the server side reads
                    // them: objectName, then password.
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetInterchangeAccessSession", true);
                    _os.write_string(objectName);
                    _os.write_string(password);
                    // Sends the request and waits for the reply; a declared user exception from
                    // the server arrives as ApplicationException.
                    _is = _invoke(_os);
                    IInterchangeAccessSession _result = IInterchangeAccessSessionHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // The repository id in the exception reply picks the exception type: only
                    // ICxAccessError is declared, and any other id becomes UNKNOWN with the id in
                    // its message.
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxAccessErrorHelper.id()))
                        throw ICxAccessErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every exit, the retry path included, so the reply stream goes back
                    // to the ORB; _is is still null if no reply was read.
                    _releaseReply(_is);
                }
            } else {
                // The servant is checked against _opsClass; a null result means it cannot be used
                // now, so the loop starts over and tests _is_local again.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetInterchangeAccessSession", _opsClass);
                if(_so == null) continue;
                IAccessEngineOperations _self = (IAccessEngineOperations) _so.servant;
                try {
                    IInterchangeAccessSession _result = _self.IgetInterchangeAccessSession(objectName, password);
                    return _result;
                } finally {
                    // Each successful preinvoke is paired with a postinvoke, even when the servant
                    // throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public void IcloseSession(IInterchangeAccessSession session) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcloseSession", true);
                    IInterchangeAccessSessionHelper.write(_os, session);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // IcloseSession declares no user exception, so any ApplicationException is
                    // reported as UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcloseSession", _opsClass);
                if(_so == null) continue;
                IAccessEngineOperations _self = (IAccessEngineOperations) _so.servant;
                try {
                    _self.IcloseSession(session);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Called from the static initialiser, so a missing class surfaces as NoClassDefFoundError when
     * this stub class is first initialised.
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


} // _IAccessEngineStub
