/*
 * Connector-agent commands plus a status lookup, each a no-argument call run through the same
 * loop: remote when _is_local() is false, otherwise a direct call on the servant between
 * _servant_preinvoke and _servant_postinvoke. The six commands return nothing, so the remote path
 * sends the request, waits for the reply and returns without reading from it. Irestart is the only
 * one that maps a reported ICxServerError back to that checked exception; other reported user
 * exceptions become UNKNOWN. IgetStatus returns an IConnStatus reference decoded by
 * IConnStatusHelper. Static state is the operations Class and the repository id array.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IConnectorAgent: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IConnectorAgentStub extends ObjectImpl
    implements IConnectorAgent {


    static java.lang.Class IConnectorAgentOperationsClass;
    /**
     * Evaluated once at class initialisation. The cache field is null at that point, so
     * PrideTia.IConnectorAgentOperations is loaded by name, and a missing class fails
     * initialisation with NoClassDefFoundError.
     */
    public static final java.lang.Class _opsClass = ((IConnectorAgentOperationsClass == null)
        ? (IConnectorAgentOperationsClass = loadClass("PrideTia.IConnectorAgentOperations")) : IConnectorAgentOperationsClass);

    /**
     * Single IDL repository id for IConnectorAgent, returned as-is by _ids().
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IConnectorAgent:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * With a reply expected, _invoke waits for the agent's answer, so a normal return means the
     * remote call finished. There is no result to decode.
     */
    public void Iactivate() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Iactivate", true);
                    // The reply stream is kept only so the finally block can release it.
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // No user exception is declared for Iactivate, so any reported one is wrapped
                    // in UNKNOWN with its repository id.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every exit, and also before the retry that the empty
                    // RemarshalException handler triggers.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Iactivate", _opsClass);
                // A null servant sends control back to the top, where locality is checked again.
                if(_so == null) continue;
                IConnectorAgentOperations _self = (IConnectorAgentOperations) _so.servant;
                try {
                    _self.Iactivate();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same shape as Iactivate; only the operation name and the servant method differ.
     */
    public void Ideactivate() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Ideactivate", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Ideactivate", _opsClass);
                if(_so == null) continue;
                IConnectorAgentOperations _self = (IConnectorAgentOperations) _so.servant;
                try {
                    _self.Ideactivate();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Void command with no declared user exception; the remote path reads nothing from the reply.
     */
    public void Iterminate() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Iterminate", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Iterminate", _opsClass);
                if(_so == null) continue;
                IConnectorAgentOperations _self = (IConnectorAgentOperations) _so.servant;
                try {
                    _self.Iterminate();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The one agent command whose remote failure can come back as a checked exception.
     */
    public void Irestart() throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Irestart", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // The reported id is compared with ICxServerErrorHelper.id(). On a match, the
                    // exception body is unmarshalled from the reply stream carried by the
                    // ApplicationException and thrown as ICxServerError; otherwise control falls
                    // to the UNKNOWN conversion.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Irestart", _opsClass);
                if(_so == null) continue;
                IConnectorAgentOperations _self = (IConnectorAgentOperations) _so.servant;
                try {
                    // Locally, an ICxServerError from the servant propagates directly, without any
                    // id comparison.
                    _self.Irestart();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Void command; like Iresume, it ignores the reply body.
     */
    public void Isuspend() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Isuspend", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Isuspend", _opsClass);
                if(_so == null) continue;
                IConnectorAgentOperations _self = (IConnectorAgentOperations) _so.servant;
                try {
                    _self.Isuspend();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Void command handled exactly like Isuspend apart from the operation name.
     */
    public void Iresume() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Iresume", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Iresume", _opsClass);
                if(_so == null) continue;
                IConnectorAgentOperations _self = (IConnectorAgentOperations) _so.servant;
                try {
                    _self.Iresume();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Unlike the commands, this reads a result: an object reference to the connector's status.
     */
    public IConnStatus IgetStatus() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetStatus", true);
                    _is = _invoke(_os);
                    // IConnStatusHelper decodes the object reference written in the reply into an
                    // IConnStatus.
                    IConnStatus _result = IConnStatusHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetStatus", _opsClass);
                if(_so == null) continue;
                IConnectorAgentOperations _self = (IConnectorAgentOperations) _so.servant;
                try {
                    // Locally, the reference the servant returns is handed back as it is.
                    IConnStatus _result = _self.IgetStatus();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Converts ClassNotFoundException into the unchecked NoClassDefFoundError so the static
     * initialiser of _opsClass can call it, keeping only the message.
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


} // _IConnectorAgentStub
