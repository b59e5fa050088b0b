/*
 * Client-side proxy that forwards twenty controller operations. Each one either marshals its
 * arguments into a two-way ORB request and decodes the reply, or calls the operations interface
 * directly when the servant is colocated. Every operation shares one retry loop: a
 * RemarshalException or a null preinvoke result restarts the call and re-evaluates _is_local().
 * Results come back as return values or through holder arguments (IconsumeSync, IgetStatus), and
 * generated helper classes decode arrays and sequences. Only declared user exceptions are rebuilt:
 * ICwServerException in six operations and ICxServerError in one. Any other user exception becomes
 * UNKNOWN. Shared state is limited to the static operations class and the repository ID array.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IConnController: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IConnControllerStub extends ObjectImpl
    implements IConnController {


    /**
     * Lazily filled cache for the operations interface class, consulted only by the _opsClass
     * initializer.
     */
    static java.lang.Class IConnControllerOperationsClass;
    /**
     * Loaded once when the stub class initializes. Each local call passes it to _servant_preinvoke
     * as the type the colocated servant must have, which makes the casts to
     * IConnControllerOperations below hold.
     */
    public static final java.lang.Class _opsClass = ((IConnControllerOperationsClass == null)
        ? (IConnControllerOperationsClass = loadClass("PrideTia.IConnControllerOperations")) : IConnControllerOperationsClass);

    /**
     * Single repository ID naming the interface this proxy speaks for; the ORB matches against it
     * when checking or narrowing the reference.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IConnController:1.0"
    };
    /**
     * Hands out the static array itself on every call, so a change made through the returned array
     * is seen by every stub of this class.
     */
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Marshals only the message string. The request is still two-way, so the call returns after
     * the server replies, not as soon as the bytes are sent.
     */
    public void IlogMsg(java.lang.String msg) {
        // Retry loop. Leaving the try through the empty RemarshalException handler, or getting a
        // null servant from preinvoke, starts another pass, which re-checks colocation and builds
        // a fresh request.
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // Passing true asks the ORB to expect a response, which is why _invoke below
                    // blocks and returns a reply stream.
                    org.omg.CORBA.portable.OutputStream _os = _request("IlogMsg", true);
                    _os.write_string(msg);
                    // Sends the request and waits for the reply. A RemarshalException thrown here
                    // is the ORB asking for the request to be rebuilt and sent again.
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // This operation declares no user exceptions, so any ApplicationException,
                    // whatever its ID, surfaces as an unchecked UNKNOWN carrying that ID.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Releases the reply on success, on exception and before a retry. _is stays
                    // null when _invoke itself threw.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IlogMsg", _opsClass);
                // A null servant means the colocated call cannot proceed now. Continue goes back
                // to the top of the loop, which may then take the remote branch.
                if(_so == null) continue;
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    _self.IlogMsg(msg);
                    return;
                } finally {
                    // Needed after every non-null preinvoke so the ORB can finish the local call.
                    // It runs even if the servant throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes the message and then the severity as a 32-bit IDL long. The receiver unmarshals in
     * the same order, so the two write calls must keep this sequence.
     */
    public void IlogMsgWithSeverity(java.lang.String msg, int severity) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IlogMsgWithSeverity", true);
                    _os.write_string(msg);
                    _os.write_long(severity);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IlogMsgWithSeverity", _opsClass);
                if(_so == null) continue;
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    _self.IlogMsgWithSeverity(msg, severity);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments, so the request body is empty. The reply is a string sequence, which
     * StringSeqHelper decodes into a String array.
     */
    public java.lang.String[] IgetAllSerializedSpecs() throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllSerializedSpecs", true);
                    _is = _invoke(_os);
                    java.lang.String[] _result = org.omg.CORBA.StringSeqHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // ICwServerException is the one user exception this operation declares. Its
                    // helper rebuilds it from the exception's input stream; any other ID becomes
                    // UNKNOWN.
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllSerializedSpecs", _opsClass);
                if(_so == null) continue;
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    // The colocated path returns whatever array the servant returns, with no
                    // marshalling step in between.
                    java.lang.String[] _result = _self.IgetAllSerializedSpecs();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends connName as the only argument and returns the single string in the reply. A
     * server-side ICwServerException is rethrown as that checked type.
     */
    public java.lang.String IgetAllProperties(java.lang.String connName) throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllProperties", true);
                    _os.write_string(connName);
                    _is = _invoke(_os);
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllProperties", _opsClass);
                if(_so == null) continue;
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetAllProperties(connName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Has no arguments and declares no user exceptions. The reply is decoded with
     * ConnectorPropsDefArrayHelper, and any user exception from the server arrives as UNKNOWN.
     */
    public ConnectorPropsDef[] IgetDeltaSupportForAgentBOs() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetDeltaSupportForAgentBOs", true);
                    _is = _invoke(_os);
                    ConnectorPropsDef[] _result = ConnectorPropsDefArrayHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetDeltaSupportForAgentBOs", _opsClass);
                if(_so == null) continue;
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    ConnectorPropsDef[] _result = _self.IgetDeltaSupportForAgentBOs();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Follows the same pattern as IgetAllSerializedSpecs but decodes IResource elements with
     * IResourceArrayHelper. ICwServerException is the only user exception rebuilt.
     */
    public IResource[] IgetAllResourceInfo() throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllResourceInfo", true);
                    _is = _invoke(_os);
                    IResource[] _result = IResourceArrayHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllResourceInfo", _opsClass);
                if(_so == null) continue;
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    IResource[] _result = _self.IgetAllResourceInfo();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends the byte array as an octet sequence, followed by cname, and returns the 32-bit integer
     * in the reply.
     */
    public int IdeliverBusObj(byte[] msg, java.lang.String cname) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeliverBusObj", true);
                    // The octet sequence goes out before the string. The order must match the
                    // operation's parameter list, or the receiver will misread both values.
                    org.omg.CORBA.OctetSeqHelper.write(_os, msg);
                    _os.write_string(cname);
                    _is = _invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeliverBusObj", _opsClass);
                if(_so == null) continue;
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    int _result = _self.IdeliverBusObj(msg, cname);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Uses holders. busObjInput is inout: its current value is sent, then replaced with the byte
     * array from the reply. returnObject is out-only: its value is written but never read.
     */
    public void IconsumeSync(java.lang.String collabname, byteArrayHolder busObjInput, org.omg.CORBA.StringHolder returnObject) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IconsumeSync", true);
                    _os.write_string(collabname);
                    // Reads busObjInput.value while building the request, so the holder must
                    // already contain the input bytes before the call.
                    byteArrayHelper.write(_os, busObjInput.value);
                    _is = _invoke(_os);
                    // Reply values are read in declaration order, the byte array first and then
                    // the string. On the remote path the holders change only after _invoke has
                    // returned.
                    busObjInput.value = byteArrayHelper.read(_is);
                    returnObject.value = _is.read_string();
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IconsumeSync", _opsClass);
                if(_so == null) continue;
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    // The colocated servant receives the caller's own holder objects, so whatever
                    // it assigns to their value fields is what the caller sees afterwards.
                    _self.IconsumeSync(collabname, busObjInput, returnObject);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns nothing directly. The 32-bit value from the reply is stored in status.value, and on
     * the remote path only once the reply has arrived.
     */
    public void IgetStatus(org.omg.CORBA.IntHolder status) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetStatus", true);
                    _is = _invoke(_os);
                    status.value = _is.read_long();
                    return;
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
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    _self.IgetStatus(status);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes three strings in parameter order: name, trace level, then message. The reply carries
     * no body.
     */
    public void ItraceInMaster(java.lang.String name, java.lang.String trclvl, java.lang.String msg) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("ItraceInMaster", true);
                    _os.write_string(name);
                    _os.write_string(trclvl);
                    _os.write_string(msg);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("ItraceInMaster", _opsClass);
                if(_so == null) continue;
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    _self.ItraceInMaster(name, trclvl, msg);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns the reply's single 32-bit integer directly, not through a holder as IgetStatus does.
     */
    public int IgetMasterConnStatus() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetMasterConnStatus", true);
                    _is = _invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetMasterConnStatus", _opsClass);
                if(_so == null) continue;
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    int _result = _self.IgetMasterConnStatus();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Decodes the reply as a string sequence. Unlike IgetAllSerializedSpecs, every user exception
     * becomes UNKNOWN, because none is declared here.
     */
    public java.lang.String[] IgetCollabNames() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetCollabNames", true);
                    _is = _invoke(_os);
                    java.lang.String[] _result = org.omg.CORBA.StringSeqHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetCollabNames", _opsClass);
                if(_so == null) continue;
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    java.lang.String[] _result = _self.IgetCollabNames();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Marshals agentState as an IDL long. The stub applies no range check, so any int value is
     * sent unchanged.
     */
    public void IsetAgentDomainState(int agentState) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetAgentDomainState", true);
                    _os.write_long(agentState);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetAgentDomainState", _opsClass);
                if(_so == null) continue;
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    _self.IsetAgentDomainState(agentState);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Has the same shape as IsetAgentDomainState. The two differ only in the operation name given
     * to _request and _servant_preinvoke, which is how the receiver tells them apart.
     */
    public void IsetAppDomainState(int appState) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetAppDomainState", true);
                    _os.write_long(appState);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetAppDomainState", _opsClass);
                if(_so == null) continue;
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    _self.IsetAppDomainState(appState);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a request with no arguments and decodes ConnectorSubInfo elements from the reply via
     * ConnectorSubInfoArrayHelper.
     */
    public ConnectorSubInfo[] IgetAllSubscriptions() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllSubscriptions", true);
                    _is = _invoke(_os);
                    ConnectorSubInfo[] _result = ConnectorSubInfoArrayHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllSubscriptions", _opsClass);
                if(_so == null) continue;
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    ConnectorSubInfo[] _result = _self.IgetAllSubscriptions();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The only operation in this class that declares ICxServerError. deliveryTransportCode is sent
     * unchanged, and the reply carries nothing beyond a possible exception.
     */
    public void ImaintainControllerConnection(int deliveryTransportCode) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("ImaintainControllerConnection", true);
                    _os.write_long(deliveryTransportCode);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Compared against ICxServerErrorHelper.id(), not the ICwServerException ID
                    // that the other checking operations here use.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("ImaintainControllerConnection", _opsClass);
                if(_so == null) continue;
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    _self.ImaintainControllerConnection(deliveryTransportCode);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends an argument-less two-way request and waits for the empty reply, so failing to reach
     * the server surfaces as a system exception from _invoke.
     */
    public void IkeepAliveConnection() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IkeepAliveConnection", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IkeepAliveConnection", _opsClass);
                if(_so == null) continue;
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    _self.IkeepAliveConnection();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes the phrase as a plain IDL string; the stub adds no encoding of its own.
     * ICwServerException from the server is rebuilt and rethrown.
     */
    public void IpostPassPhrase(java.lang.String phrase) throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IpostPassPhrase", true);
                    _os.write_string(phrase);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IpostPassPhrase", _opsClass);
                if(_so == null) continue;
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    _self.IpostPassPhrase(phrase);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Decodes BenchProperty elements with BenchPropertyArrayHelper. ICwServerException is the only
     * user exception rebuilt.
     */
    public BenchProperty[] IgetBenchProperties() throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetBenchProperties", true);
                    _is = _invoke(_os);
                    BenchProperty[] _result = BenchPropertyArrayHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetBenchProperties", _opsClass);
                if(_so == null) continue;
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    BenchProperty[] _result = _self.IgetBenchProperties();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns an object reference rather than data. IBenchAdminHelper.read unmarshals the
     * reference from the reply, and later calls on the result go to whatever object that reference
     * denotes.
     */
    public IBenchAdmin IgetBenchAdmin() throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetBenchAdmin", true);
                    _is = _invoke(_os);
                    IBenchAdmin _result = IBenchAdminHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetBenchAdmin", _opsClass);
                if(_so == null) continue;
                IConnControllerOperations _self = (IConnControllerOperations) _so.servant;
                try {
                    IBenchAdmin _result = _self.IgetBenchAdmin();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so the static _opsClass initializer can
     * call this without handling a checked exception. A missing operations class therefore makes
     * class initialization fail.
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


} // _IConnControllerStub
