/*
 * Client-side proxy for the PrideTia ISnmpAgent CORBA interface: each of its three operations
 * either marshals a request to a remote object or, when the target lives in the same process,
 * calls the servant directly. All three share the same retry loop, in which a RemarshalException
 * or a null servant from _servant_preinvoke sends control round again to re-check locality and
 * repeat the call. The operations class loaded during static initialisation is what the local path
 * gives the ORB as the expected servant type.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;



public class _ISnmpAgentStub extends ObjectImpl
    implements ISnmpAgent {


    /**
     * Cache for the operations interface class, filled by the ternary in the next declaration
     * while the class initialises.
     */
    static java.lang.Class ISnmpAgentOperationsClass;
    public static final java.lang.Class _opsClass = ((ISnmpAgentOperationsClass == null)
        ? (ISnmpAgentOperationsClass = loadClass("PrideTia.ISnmpAgentOperations")) : ISnmpAgentOperationsClass);

    /**
     * Repository ID list that _ids returns as this same array object on every call, so a caller
     * that writes into it changes what every stub of this class reports afterwards.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/ISnmpAgent:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public void testAlive() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The second argument asks for a reply, so _invoke waits for the remote
                    // answer; nothing is marshalled because testAlive takes no arguments.
                    org.omg.CORBA.portable.OutputStream _os = _request("testAlive", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // testAlive declares no user exceptions, so any application exception reply is
                    // reported as CORBA UNKNOWN carrying the received repository ID.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every exit, including a swallowed RemarshalException, so the reply
                    // stream is handed back before the loop sends the request again.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("testAlive", _opsClass);
                // A null ServantObject means no local servant is available for this call, so the
                // loop starts over and checks _is_local again, which may switch to the remote
                // path.
                if(_so == null) continue;
                ISnmpAgentOperations _self = (ISnmpAgentOperations) _so.servant;
                try {
                    _self.testAlive();
                    return;
                } finally {
                    // Pairs with the successful _servant_preinvoke above and runs even when the
                    // servant throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public void IshutdownImmediate() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IshutdownImmediate", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IshutdownImmediate", _opsClass);
                if(_so == null) continue;
                ISnmpAgentOperations _self = (ISnmpAgentOperations) _so.servant;
                try {
                    _self.IshutdownImmediate();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public boolean IisAlive() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IisAlive", true);
                    _is = _invoke(_os);
                    // The reply body carries only the boolean result, which is read before the
                    // finally block releases the stream.
                    boolean      _result = _is.read_boolean();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IisAlive", _opsClass);
                if(_so == null) continue;
                ISnmpAgentOperations _self = (ISnmpAgentOperations) _so.servant;
                try {
                    boolean      _result = _self.IisAlive();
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
            // Keeps the lookup message but raises an Error instead of a checked exception; because
            // _opsClass is initialised through this method, a missing operations class makes
            // loading this stub fail.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }


}
