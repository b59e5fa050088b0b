/*
 * Client side of IPerfMonitorEngine, where each operation loops until it returns or throws. For a
 * remote reference it writes the arguments into a request, invokes it and reads the reply, turning
 * a returned ICxAccessError into the Java exception and any other user exception into UNKNOWN; a
 * RemarshalException restarts the loop. For a servant in this process it takes the servant from
 * _servant_preinvoke, calls it directly and always ends with _servant_postinvoke.
 */
package TalvoDex;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IPerfMonitorEngine: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IPerfMonitorEngineStub extends ObjectImpl
    implements IPerfMonitorEngine {


    static java.lang.Class IPerfMonitorEngineOperationsClass;
    /**
     * Passed to _servant_preinvoke so the local path is handed a servant of the operations type
     * that the cast below expects.
     */
    public static final java.lang.Class _opsClass = ((IPerfMonitorEngineOperationsClass == null)
        ? (IPerfMonitorEngineOperationsClass = loadClass("TalvoDex.IPerfMonitorEngineOperations")) : IPerfMonitorEngineOperationsClass);

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:TalvoDex/IPerfMonitorEngine:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public IInterchangePerfMonitorSession IgetInterchangePerfMonitorSession(java.lang.String userName, java.lang.String password) throws ICxAccessError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // true asks for a reply, which _invoke returns as the stream holding the
                    // result.
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetInterchangePerfMonitorSession", true);
                    // Arguments go in the order the skeleton reads them, userName then password;
                    // swapping them on one side only would swap them at the servant.
                    _os.write_string(userName);
                    _os.write_string(password);
                    _is = _invoke(_os);
                    IInterchangePerfMonitorSession _result = IInterchangePerfMonitorSessionHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // A matching repository id means the reply stream holds an ICxAccessError,
                    // which the helper rebuilds and this method throws.
                    if (_id.equals(ICxAccessErrorHelper.id()))
                        throw ICxAccessErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on return, throw or remarshal alike, so each reply stream given by
                    // _invoke is released.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetInterchangePerfMonitorSession", _opsClass);
                // No local servant was handed out, so the loop tries again, checking _is_local
                // afresh.
                if(_so == null) continue;
                IPerfMonitorEngineOperations _self = (IPerfMonitorEngineOperations) _so.servant;
                try {
                    IInterchangePerfMonitorSession _result = _self.IgetInterchangePerfMonitorSession(userName, password);
                    return _result;
                } finally {
                    // In finally so the pre/post pairing holds even when the servant throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public void IcloseSession(IInterchangePerfMonitorSession session) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcloseSession", true);
                    IInterchangePerfMonitorSessionHelper.write(_os, session);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // IcloseSession declares no user exception, so any id that arrives is reported
                    // as UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcloseSession", _opsClass);
                if(_so == null) continue;
                IPerfMonitorEngineOperations _self = (IPerfMonitorEngineOperations) _so.servant;
                try {
                    _self.IcloseSession(session);
                    return;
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


} // _IPerfMonitorEngineStub
