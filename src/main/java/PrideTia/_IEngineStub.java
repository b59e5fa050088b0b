/*
 * Proxies the engine operations listed here, and every method is built on the same loop. When the
 * reference is not collocated, the method marshals its arguments into a two-way request, invokes
 * it and decodes the reply. When it is collocated, the method borrows the servant via
 * _servant_preinvoke, calls it and returns it via _servant_postinvoke. A RemarshalException or a
 * null ServantObject restarts the loop, so each call ends only by returning or throwing. The
 * methods differ only in their arguments, how the result is decoded, and which declared exception,
 * ICxServerError or ICwServerException, is rebuilt from a reply.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IEngine: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IEngineStub extends ObjectImpl
    implements IEngine {


    /**
     * Filled during static initialization through loadClass. The null test means the lookup runs
     * at most once per class load, and _opsClass keeps the result for every method's local branch.
     */
    static java.lang.Class IEngineOperationsClass;
    public static final java.lang.Class _opsClass = ((IEngineOperationsClass == null)
        ? (IEngineOperationsClass = loadClass("PrideTia.IEngineOperations")) : IEngineOperationsClass);

    /**
     * Repository ID list returned by _ids(). The array is shared rather than copied, so it must be
     * treated as read-only.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IEngine:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Sends a request with no arguments and waits for the reply, so a normal return shows that a
     * full round trip completed; nothing is read from the reply. No user exceptions are declared,
     * so a failure reaches the caller as a CORBA system exception or as UNKNOWN.
     */
    public void testAlive() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The true flag makes the request two-way. Without a reply to wait for,
                    // _invoke could not report server-side failures to this caller.
                    org.omg.CORBA.portable.OutputStream _os = _request("testAlive", true);
                    // _invoke sends the request and blocks until the reply arrives. An
                    // ApplicationException or RemarshalException thrown from it lands in the
                    // handlers below.
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Any ApplicationException here means the server raised an exception that this
                    // operation does not declare. It is reported as CORBA UNKNOWN with the
                    // repository ID in the message.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // The empty RemarshalException handler above falls through to here and then
                    // back to the while loop, which rebuilds the request from scratch; _is is
                    // still null on that path because _invoke threw.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("testAlive", _opsClass);
                // Null means the servant cannot be used locally right now. continue re-evaluates
                // _is_local(), so the call may switch to the remote branch.
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    _self.testAlive();
                    return;
                } finally {
                    // Must pair with every non-null preinvoke. The finally form keeps that pairing
                    // even when the servant throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns the single string in the reply. The remote branch decodes it with read_string, and
     * the local branch returns whatever the servant method returns.
     */
    public java.lang.String IgetServerVersion() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetServerVersion", true);
                    _is = _invoke(_os);
                    // read_string is the only read, matching a reply that carries exactly one
                    // string.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetServerVersion", _opsClass);
                // The operation name here must be the same string as the one passed to _request
                // above.
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetServerVersion();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Decodes an array of IInterchangeObject through IInterchangeObjArrayHelper. This is a
     * different helper from the IInterchangeObjectHelper used by IgetInterchangeObject, because
     * this one reads a sequence and that one reads a single value.
     */
    public IInterchangeObject[] IfindRunningObjects() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IfindRunningObjects", true);
                    _is = _invoke(_os);
                    // Decoding is inside the try, so a failure while reading the array still goes
                    // through finally and releases the reply.
                    IInterchangeObject[] _result = IInterchangeObjArrayHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IfindRunningObjects", _opsClass);
                // A null ServantObject loops back rather than failing, and the next pass may go
                // remote.
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    IInterchangeObject[] _result = _self.IfindRunningObjects();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends type as the only argument and reads nothing back. Unlike the argument-less methods
     * above, it declares ICxServerError, so a reply whose repository ID matches
     * ICxServerErrorHelper.id() is decoded and rethrown as that type.
     */
    public void IobjectIsUpdated(java.lang.String type) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IobjectIsUpdated", true);
                    _os.write_string(type);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // The ID comparison is exact string equality; a server exception with any
                    // other ID becomes UNKNOWN here.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IobjectIsUpdated", _opsClass);
                if(_so == null) continue;
                // The cast succeeds because _servant_preinvoke was given _opsClass as the expected
                // servant type.
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    _self.IobjectIsUpdated(type);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes type, then decodes one IInterchangeObject from the reply with its helper.
     * ICxServerError is the declared exception path.
     */
    public IInterchangeObject IgetInterchangeObject(java.lang.String type) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetInterchangeObject", true);
                    _os.write_string(type);
                    _is = _invoke(_os);
                    // Reading inside the try means a decoding failure still passes through finally
                    // and releases the reply stream.
                    IInterchangeObject _result = IInterchangeObjectHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetInterchangeObject", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    IInterchangeObject _result = _self.IgetInterchangeObject(type);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Has the same wire shape as IobjectIsUpdated: one string out and no result back. Only the
     * operation name passed to _request and _servant_preinvoke differs, and the server dispatches
     * on that exact name.
     */
    public void Iload(java.lang.String type) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Iload", true);
                    _os.write_string(type);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                // The name given here is the same string as the one passed to _request above, so
                // renaming the operation means updating both.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Iload", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    _self.Iload(type);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Mirrors Iload with the operation name Iunload: one string argument, an empty reply, and
     * ICxServerError as the only rebuilt user exception.
     */
    public void Iunload(java.lang.String type) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Iunload", true);
                    _os.write_string(type);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs after the plain return at the top of the try, so the empty reply is
                    // still released.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Iunload", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    _self.Iunload(type);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends an object reference instead of a string. The remote branch marshals obj with
     * write_Object, and the local branch hands the same obj straight to the servant.
     */
    public void Irelease(org.omg.CORBA.Object obj) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Irelease", true);
                    // write_Object encodes a reference to obj, not the object's state, so the
                    // server works on the referenced object.
                    _os.write_Object(obj);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Irelease", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    // A servant exception propagates directly from here; only the remote branch
                    // goes through the ID check.
                    _self.Irelease(obj);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends userid and then password as two strings and decodes an IReposSession with its helper.
     * The order of the two writes must match the order in which the server reads the parameters.
     */
    public IReposSession IgetRepositorySession(java.lang.String userid, java.lang.String password) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetRepositorySession", true);
                    _os.write_string(userid);
                    _os.write_string(password);
                    _is = _invoke(_os);
                    // The session comes back as whatever IReposSessionHelper.read decodes from the
                    // reply, in a single call.
                    IReposSession _result = IReposSessionHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is rebuilt here. IgetBusObjSpecSession, right after this
                    // method, takes the same two strings but expects ICwServerException instead.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetRepositorySession", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    IReposSession _result = _self.IgetRepositorySession(userid, password);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Has the same argument shape as IgetRepositorySession, but the result is IBusObjSpecSession
     * and the declared exception is ICwServerException, so the ID check below uses
     * ICwServerExceptionHelper.
     */
    public IBusObjSpecSession IgetBusObjSpecSession(java.lang.String userid, java.lang.String password) throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetBusObjSpecSession", true);
                    _os.write_string(userid);
                    _os.write_string(password);
                    _is = _invoke(_os);
                    IBusObjSpecSession _result = IBusObjSpecSessionHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Comparing against the wrong helper's ID would turn the declared exception
                    // into UNKNOWN, so this must stay consistent with the throws clause.
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetBusObjSpecSession", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    IBusObjSpecSession _result = _self.IgetBusObjSpecSession(userid, password);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends two strings, userid and then pwd, and decodes an IRelationshipServices with its
     * helper. A reply matching ICwServerException is rebuilt and rethrown.
     */
    public IRelationshipServices IgetRelationshipServices(java.lang.String userid, java.lang.String pwd) throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetRelationshipServices", true);
                    _os.write_string(userid);
                    _os.write_string(pwd);
                    _is = _invoke(_os);
                    IRelationshipServices _result = IRelationshipServicesHelper.read(_is);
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
                // The local branch passes both strings directly to the servant without any
                // encoding.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetRelationshipServices", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    IRelationshipServices _result = _self.IgetRelationshipServices(userid, pwd);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments: the request carries only the operation name, and the reply is decoded
     * into an IUtilityService.
     */
    public IUtilityService IgetUtilityService() throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetUtilityService", true);
                    _is = _invoke(_os);
                    IUtilityService _result = IUtilityServiceHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Declares ICxServerError, so only that ID is decoded; every other ID becomes
                    // UNKNOWN.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetUtilityService", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    IUtilityService _result = _self.IgetUtilityService();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns an ITracingEnumeration decoded by its helper rather than an array, so the whole
     * result comes from one read call on the reply.
     */
    public ITracingEnumeration IgetAllTraceObjects() throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllTraceObjects", true);
                    _is = _invoke(_os);
                    ITracingEnumeration _result = ITracingEnumerationHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllTraceObjects", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    ITracingEnumeration _result = _self.IgetAllTraceObjects();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes type and then agent_instance_id, and decodes one IInterchangeTraceInfo. Both
     * arguments are strings, so swapping the two write_string calls would send the values in the
     * wrong slots with no error.
     */
    public IInterchangeTraceInfo IgetTraceObject(java.lang.String type, java.lang.String agent_instance_id) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetTraceObject", true);
                    _os.write_string(type);
                    _os.write_string(agent_instance_id);
                    _is = _invoke(_os);
                    // One helper read decodes the whole trace-info result.
                    IInterchangeTraceInfo _result = IInterchangeTraceInfoHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetTraceObject", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    IInterchangeTraceInfo _result = _self.IgetTraceObject(type, agent_instance_id);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends name and decodes an ICollaboration. IgetCollaboration below has the identical wire
     * shape and differs only in the operation name it sends.
     */
    public ICollaboration IloadCollaboration(java.lang.String name) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IloadCollaboration", true);
                    _os.write_string(name);
                    _is = _invoke(_os);
                    // ICollaborationHelper.read is also used by IgetCollaboration, and its
                    // counterpart write is used by IunloadCollaboration.
                    ICollaboration _result = ICollaborationHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IloadCollaboration", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    ICollaboration _result = _self.IloadCollaboration(name);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Marshals its request exactly as IloadCollaboration does; the operation name string is what
     * makes the server run a different operation.
     */
    public ICollaboration IgetCollaboration(java.lang.String name) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetCollaboration", true);
                    _os.write_string(name);
                    _is = _invoke(_os);
                    ICollaboration _result = ICollaborationHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                // Uses the same preinvoke name as the _request call, and a null result loops back
                // to _is_local().
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetCollaboration", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    ICollaboration _result = _self.IgetCollaboration(name);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends one string and receives one IRunTimeEntity through its helper; the declared failure is
     * ICxServerError.
     */
    public IRunTimeEntity IgetRunTimeEntity(java.lang.String name) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetRunTimeEntity", true);
                    _os.write_string(name);
                    _is = _invoke(_os);
                    IRunTimeEntity _result = IRunTimeEntityHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Any repository ID other than ICxServerError's becomes UNKNOWN, with the ID
                    // kept in the message.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetRunTimeEntity", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    IRunTimeEntity _result = _self.IgetRunTimeEntity(name);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends name and receives an IConnector decoded by IConnectorHelper. In the local branch, a
     * null ServantObject loops back rather than failing.
     */
    public IConnector IgetConnector(java.lang.String name) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetConnector", true);
                    _os.write_string(name);
                    _is = _invoke(_os);
                    IConnector _result = IConnectorHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // An ICxServerError is read from the exception's own input stream, not from
                    // _is, which is still null here.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetConnector", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    IConnector _result = _self.IgetConnector(name);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a request with no arguments; the reply holds an IDomainStateManager decoded by its
     * helper.
     */
    public IDomainStateManager IgetDomainStateManager() throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetDomainStateManager", true);
                    _is = _invoke(_os);
                    IDomainStateManager _result = IDomainStateManagerHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetDomainStateManager", _opsClass);
                // Returning to the top on null means a later pass can succeed locally or fall
                // through to the remote branch.
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    IDomainStateManager _result = _self.IgetDomainStateManager();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Another argument-less request. Its result is an IMonitorManager, and ICxServerError is the
     * declared exception.
     */
    public IMonitorManager IgetMonitorManager() throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetMonitorManager", true);
                    _is = _invoke(_os);
                    IMonitorManager _result = IMonitorManagerHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Releases the reply on the normal return, the rethrow and the retry paths
                    // alike.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetMonitorManager", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    IMonitorManager _result = _self.IgetMonitorManager();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends uid and then pwd as strings. The result is an ITransportSession, and the declared
     * exception is ICwServerException, unlike the ICxServerError used by most methods around it.
     */
    public ITransportSession IgetSOAPSession(java.lang.String uid, java.lang.String pwd) throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetSOAPSession", true);
                    _os.write_string(uid);
                    _os.write_string(pwd);
                    _is = _invoke(_os);
                    ITransportSession _result = ITransportSessionHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Compares against ICwServerExceptionHelper to match the throws clause of this
                    // method.
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetSOAPSession", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    ITransportSession _result = _self.IgetSOAPSession(uid, pwd);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes coll with ICollaborationHelper.write and then force as an IDL boolean. The helper
     * write and the boolean must stay in this order to match the parameter list.
     */
    public void IunloadCollaboration(ICollaboration coll, boolean force) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IunloadCollaboration", true);
                    // Marshals coll through the helper's write method, the counterpart of the read
                    // used by IloadCollaboration and IgetCollaboration.
                    ICollaborationHelper.write(_os, coll);
                    _os.write_boolean(force);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IunloadCollaboration", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    // The local branch passes coll and force unchanged to the servant.
                    _self.IunloadCollaboration(coll, force);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns an IStringEnumeration read by its helper, instead of a String array, and sends no
     * arguments.
     */
    public IStringEnumeration IgetCollaborations() throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetCollaborations", true);
                    _is = _invoke(_os);
                    IStringEnumeration _result = IStringEnumerationHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Declares ICxServerError; all other user exceptions arrive as UNKNOWN.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetCollaborations", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    IStringEnumeration _result = _self.IgetCollaborations();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and decodes an ISubmission. ICxServerError is the only user exception
     * rebuilt.
     */
    public ISubmission IgetSubmissionManager() throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetSubmissionManager", true);
                    _is = _invoke(_os);
                    ISubmission _result = ISubmissionHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                // The operation name here and in _request must stay identical.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetSubmissionManager", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    ISubmission _result = _self.IgetSubmissionManager();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments, but the declared exception is ICwServerException, so the ID check below
     * compares against ICwServerExceptionHelper.id().
     */
    public ICxConfig IgetCxConfig() throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetCxConfig", true);
                    _is = _invoke(_os);
                    // Decodes the configuration result with a single call to ICxConfigHelper.read.
                    ICxConfig _result = ICxConfigHelper.read(_is);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetCxConfig", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    ICxConfig _result = _self.IgetCxConfig();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns an ICxFlowTracing read by its helper; the declared failure is ICwServerException.
     */
    public ICxFlowTracing IgetFlowTracing() throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetFlowTracing", true);
                    _is = _invoke(_os);
                    ICxFlowTracing _result = ICxFlowTracingHelper.read(_is);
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
                // The servant is checked against _opsClass, the engine's operations type, not
                // against the flow-tracing type it returns.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetFlowTracing", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    ICxFlowTracing _result = _self.IgetFlowTracing();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments; the IMapService result is decoded by IMapServiceHelper, and
     * ICxServerError is the declared exception.
     */
    public IMapService IgetMapService() throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetMapService", true);
                    _is = _invoke(_os);
                    IMapService _result = IMapServiceHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // A matching ID is decoded and thrown; otherwise the ID is kept in the UNKNOWN
                    // message.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetMapService", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    IMapService _result = _self.IgetMapService();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * An argument-less two-way call with no result and no declared user exception. A normal return
     * means the reply arrived, and any ApplicationException becomes UNKNOWN.
     */
    public void IshutdownGraceful() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IshutdownGraceful", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Even an empty reply is released here before the method returns.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IshutdownGraceful", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    _self.IshutdownGraceful();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Has the same shape as IshutdownGraceful; only the operation name differs. Because the
     * request is two-way, the caller blocks until a reply or a system exception arrives.
     */
    public void IshutdownImmediate() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IshutdownImmediate", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IshutdownImmediate", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    // A local call runs on the caller's thread and returns once the servant method
                    // does.
                    _self.IshutdownImmediate();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads one IDL boolean from the reply; the local branch returns the servant's boolean
     * directly.
     */
    public boolean IshutdownComplete() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IshutdownComplete", true);
                    _is = _invoke(_os);
                    // read_boolean is the only read, matching a reply holding exactly one boolean.
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IshutdownComplete", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    boolean _result = _self.IshutdownComplete();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Identical to IshutdownComplete apart from the operation name: no arguments, one boolean
     * back, and no declared user exception.
     */
    public boolean IserverUp() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IserverUp", true);
                    _is = _invoke(_os);
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // With no declared exceptions, every user exception becomes UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IserverUp", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    boolean _result = _self.IserverUp();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends name and receives an IControllerWrapper. The operation name IgetConnController differs
     * from IgetConnector above, and each must match the server's operation name exactly.
     */
    public IControllerWrapper IgetConnController(java.lang.String name) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetConnController", true);
                    _os.write_string(name);
                    _is = _invoke(_os);
                    IControllerWrapper _result = IControllerWrapperHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is the only exception decoded from the reply.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetConnController", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    IControllerWrapper _result = _self.IgetConnController(name);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The result is an IDL long long, read with read_longlong into a Java long. read_long would
     * decode only a 32-bit value and would not match the reply.
     */
    public long IfreeMemory() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IfreeMemory", true);
                    _is = _invoke(_os);
                    long _result = _is.read_longlong();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IfreeMemory", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    // The local branch returns the servant's long directly, with no 64-bit
                    // encoding step.
                    long _result = _self.IfreeMemory();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Uses the same 64-bit decoding as IfreeMemory; the two are separate operations that share
     * only their shape.
     */
    public long ItotalMemory() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("ItotalMemory", true);
                    _is = _invoke(_os);
                    // Must stay read_longlong to match the long return type.
                    long _result = _is.read_longlong();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("ItotalMemory", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    long _result = _self.ItotalMemory();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns one string read from the reply, with no arguments and no declared user exception.
     */
    public java.lang.String Iuptime() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Iuptime", true);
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
                // A null ServantObject restarts the loop instead of returning null to the caller.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Iuptime", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    java.lang.String _result = _self.Iuptime();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same shape as Iuptime: no arguments and one string back, with every user exception reported
     * as UNKNOWN.
     */
    public java.lang.String IgetLocale() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetLocale", true);
                    _is = _invoke(_os);
                    // The string is decoded inside the try, so the reply is released even if
                    // decoding fails.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetLocale", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetLocale();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Another string-returning, argument-less operation; only the operation name separates it from
     * IgetLocale and Iuptime.
     */
    public java.lang.String IgetConfiguredMessaging() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetConfiguredMessaging", true);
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
                // The preinvoke name matches the _request name above.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetConfiguredMessaging", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetConfiguredMessaging();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The result type lives in the IdlTestStubs package, so it is decoded by that package's
     * ItIProcessTestDriverHelper rather than by a PrideTia helper.
     */
    public IdlTestStubs.ItIProcessTestDriver ItIgetProcessTestDriver() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("ItIgetProcessTestDriver", true);
                    _is = _invoke(_os);
                    IdlTestStubs.ItIProcessTestDriver _result = IdlTestStubs.ItIProcessTestDriverHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // No user exceptions are declared, so any ApplicationException becomes
                    // UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("ItIgetProcessTestDriver", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    IdlTestStubs.ItIProcessTestDriver _result = _self.ItIgetProcessTestDriver();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Also returns an IdlTestStubs type, decoded by IdlTestStubs.IconnectionCacheHelper. It takes
     * no arguments and declares no user exception.
     */
    public IdlTestStubs.IconnectionCache IgetConnectionCache() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetConnectionCache", true);
                    _is = _invoke(_os);
                    IdlTestStubs.IconnectionCache _result = IdlTestStubs.IconnectionCacheHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetConnectionCache", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    // The local branch returns the servant's connection cache object directly.
                    IdlTestStubs.IconnectionCache _result = _self.IgetConnectionCache();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments; the IBOFormatter result is decoded by its helper, and ICxServerError is
     * rebuilt from a matching reply.
     */
    public IBOFormatter IgetBOFormatter() throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetBOFormatter", true);
                    _is = _invoke(_os);
                    IBOFormatter _result = IBOFormatterHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Any other repository ID is wrapped in UNKNOWN.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetBOFormatter", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    IBOFormatter _result = _self.IgetBOFormatter();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends name and receives an IBenchCoordinator, with ICwServerException as the declared
     * failure.
     */
    public IBenchCoordinator IgetBenchCoordinator(java.lang.String name) throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetBenchCoordinator", true);
                    _os.write_string(name);
                    _is = _invoke(_os);
                    IBenchCoordinator _result = IBenchCoordinatorHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Matches ICwServerException, in line with this method's throws clause.
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetBenchCoordinator", _opsClass);
                if(_so == null) continue;
                IEngineOperations _self = (IEngineOperations) _so.servant;
                try {
                    IBenchCoordinator _result = _self.IgetBenchCoordinator(name);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Called only from the _opsClass initializer. Wrapping ClassNotFoundException in
     * NoClassDefFoundError lets it leave a static initializer without being declared; the Error
     * propagates unwrapped and leaves the stub class unusable.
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


} // _IEngineStub
