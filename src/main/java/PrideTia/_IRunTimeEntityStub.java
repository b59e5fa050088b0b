/*
 * Lets a client drive a run-time entity through one IRunTimeEntity reference: reading its name,
 * version and properties, querying a method's state, and running a debug session with attach,
 * breakpoints, stepping, variables and detach. Every operation uses the same loop. For a remote
 * object it writes the arguments in parameter order into a two-way request and reads the reply
 * back; for a servant in this process it obtains the servant with _servant_preinvoke and calls it
 * directly. Operations that declare ICxServerError rethrow it typed, and all other user exception
 * replies become UNKNOWN. The stub keeps no session state, so nothing here checks that
 * IdebugAttach came before the other debug calls.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IRunTimeEntity: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IRunTimeEntityStub extends ObjectImpl
    implements IRunTimeEntity {


    /**
     * Cache for the operations class; it is package-visible and filled while this class
     * initializes.
     */
    static java.lang.Class IRunTimeEntityOperationsClass;
    /**
     * During class initialization the cache is still null, so loadClass runs once; if the
     * operations class can't be found, the NoClassDefFoundError propagates out of initialization
     * and the stub class can't be used.
     */
    public static final java.lang.Class _opsClass = ((IRunTimeEntityOperationsClass == null)
        ? (IRunTimeEntityOperationsClass = loadClass("PrideTia.IRunTimeEntityOperations")) : IRunTimeEntityOperationsClass);

    /**
     * Repository IDs returned by _ids(); one static array is shared by every instance and handed
     * out without a copy.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IRunTimeEntity:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Sends no arguments, so the request carries only the operation name and the reply holds a
     * single string.
     */
    public java.lang.String IgetName() {
        // The loop ends only by returning or throwing; it repeats after a RemarshalException or
        // when _servant_preinvoke returns null.
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The true flag makes this a two-way request, so _invoke waits for the
                    // server's reply before the result is read.
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetName", true);
                    _is = _invoke(_os);
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // IgetName declares no user exceptions, so any user exception reply is turned
                    // into the UNKNOWN system exception carrying its ID.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs for every remote attempt, including the retry and error paths; when
                    // _invoke threw, _is is still null here.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetName", _opsClass);
                // A null servant means the local call can't go ahead right now; continue re-checks
                // _is_local() instead of failing.
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetName();
                    return _result;
                } finally {
                    // Balances the preinvoke even when the servant throws, so the ORB always
                    // closes the in-process call.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same wire shape as IgetName: an empty request and one string read back, with no declared
     * user exceptions.
     */
    public java.lang.String IgetVersion() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetVersion", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetVersion", _opsClass);
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetVersion();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends the property name and reads back one string; the local branch passes the same String
     * object straight to the servant.
     */
    public java.lang.String IgetProperty(java.lang.String name) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetProperty", true);
                    // The name is the only argument, and what goes into the stream must match what
                    // the server side reads for IgetProperty.
                    _os.write_string(name);
                    _is = _invoke(_os);
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is the only declared user exception; its body is read from
                    // the exception's stream, because _invoke threw before _is was assigned.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetProperty", _opsClass);
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetProperty(name);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Nothing is read back, but the request is still two-way, so the call returns only after the
     * server replies or raises an exception.
     */
    public void IsetProperty(java.lang.String name, java.lang.String value) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetProperty", true);
                    // Name is written before value; swapping the two writes would make the server
                    // see the pair reversed.
                    _os.write_string(name);
                    _os.write_string(value);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // A server error on the write reaches the caller as ICxServerError; any other
                    // user exception becomes UNKNOWN.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetProperty", _opsClass);
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    _self.IsetProperty(name, value);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same request layout as IgetProperty, one string in and one string out; the ORB tells the two
     * apart only by the operation name given to _request.
     */
    public java.lang.String IgetSystemProperty(java.lang.String name) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetSystemProperty", true);
                    _os.write_string(name);
                    _is = _invoke(_os);
                    // The reply holds only the string result.
                    java.lang.String _result = _is.read_string();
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetSystemProperty", _opsClass);
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetSystemProperty(name);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Mirrors IsetProperty on the wire, name then value, under the IsetSystemProperty operation
     * name.
     */
    public void IsetSystemProperty(java.lang.String name, java.lang.String value) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetSystemProperty", true);
                    _os.write_string(name);
                    _os.write_string(value);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Server-side failures come back as ICxServerError; any other user exception
                    // ID becomes UNKNOWN.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetSystemProperty", _opsClass);
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    _self.IsetSystemProperty(name, value);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends the method name and reads a structured IRTEMethodState from the reply.
     */
    public IRTEMethodState IgetMethodState(java.lang.String methodName) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetMethodState", true);
                    _os.write_string(methodName);
                    _is = _invoke(_os);
                    // The helper decodes the state, so its field order must match what the server
                    // side writes.
                    IRTEMethodState _result = IRTEMethodStateHelper.read(_is);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetMethodState", _opsClass);
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    IRTEMethodState _result = _self.IgetMethodState(methodName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The debugger callback is written as a second argument after the engine name; in the local
     * branch the same Java reference is given straight to the servant.
     */
    public void IdebugAttach(java.lang.String engineName, IRTEDebuggerCallback idbg) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdebugAttach", true);
                    _os.write_string(engineName);
                    // IRTEDebuggerCallbackHelper marshals the callback after the engine name
                    // string, matching the declared parameter order.
                    IRTEDebuggerCallbackHelper.write(_os, idbg);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Attach is one of the debug operations that declares ICxServerError, so a
                    // failed attach can reach the caller as that typed exception.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdebugAttach", _opsClass);
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    _self.IdebugAttach(engineName, idbg);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Carries no arguments and no result, and declares no user exceptions, so an unexpected reply
     * becomes UNKNOWN.
     */
    public void IdebugDetach() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdebugDetach", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdebugDetach", _opsClass);
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    _self.IdebugDetach();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads back one boolean from the reply; the stub holds no copy of the attach state, so each
     * call asks the object again.
     */
    public boolean IdebugIsAttached() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdebugIsAttached", true);
                    _is = _invoke(_os);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdebugIsAttached", _opsClass);
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    boolean _result = _self.IdebugIsAttached();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends packageID then location and returns the servant's boolean answer.
     */
    public boolean IdebugSetBreakpoint(java.lang.String packageID, int location) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdebugSetBreakpoint", true);
                    _os.write_string(packageID);
                    // A Java int is written as a 32-bit IDL long, so location 42 travels as four
                    // bytes right after the packageID string.
                    _os.write_long(location);
                    _is = _invoke(_os);
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // No user exceptions are declared for breakpoint calls, so a user exception
                    // reply can only surface as UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdebugSetBreakpoint", _opsClass);
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    boolean _result = _self.IdebugSetBreakpoint(packageID, location);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same argument layout as IdebugSetBreakpoint, packageID then a 32-bit location; the boolean
     * result is whatever the servant returns.
     */
    public boolean IdebugClearBreakpoint(java.lang.String packageID, int location) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdebugClearBreakpoint", true);
                    _os.write_string(packageID);
                    _os.write_long(location);
                    _is = _invoke(_os);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdebugClearBreakpoint", _opsClass);
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    boolean _result = _self.IdebugClearBreakpoint(packageID, location);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * No arguments and no result; the two-way request still blocks until the server has replied.
     */
    public void IdebugClearAllBreakpoints() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdebugClearAllBreakpoints", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdebugClearAllBreakpoints", _opsClass);
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    _self.IdebugClearAllBreakpoints();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The result is decoded from the reply by IStringEnumerationHelper rather than read as a plain
     * string.
     */
    public IStringEnumeration IdebugGetAllBreakpoints() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdebugGetAllBreakpoints", true);
                    _is = _invoke(_os);
                    // Decoding must match how the server side wrote the IStringEnumeration.
                    IStringEnumeration _result = IStringEnumerationHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdebugGetAllBreakpoints", _opsClass);
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    IStringEnumeration _result = _self.IdebugGetAllBreakpoints();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends only the thread ID; no result is read, and the call returns once the server's reply
     * arrives.
     */
    public void IdebugGo(java.lang.String threadID) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdebugGo", true);
                    _os.write_string(threadID);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdebugGo", _opsClass);
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    _self.IdebugGo(threadID);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same layout as IdebugGo: one thread ID string in and an empty reply; user exception replies
     * become UNKNOWN.
     */
    public void IdebugStepInto(java.lang.String threadID) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdebugStepInto", true);
                    _os.write_string(threadID);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdebugStepInto", _opsClass);
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    _self.IdebugStepInto(threadID);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same layout as IdebugStepInto under the IdebugStepOver operation name.
     */
    public void IdebugStepOver(java.lang.String threadID) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdebugStepOver", true);
                    _os.write_string(threadID);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdebugStepOver", _opsClass);
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    _self.IdebugStepOver(threadID);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a thread ID and decodes an IStringEnumeration from the reply, as
     * IdebugGetAllBreakpoints does with no arguments.
     */
    public IStringEnumeration IdebugGetAllVariables(java.lang.String threadID) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdebugGetAllVariables", true);
                    _os.write_string(threadID);
                    _is = _invoke(_os);
                    IStringEnumeration _result = IStringEnumerationHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdebugGetAllVariables", _opsClass);
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    IStringEnumeration _result = _self.IdebugGetAllVariables(threadID);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends threadID then variableName and reads the value back as one string; ICxServerError is
     * the only declared user exception.
     */
    public java.lang.String IdebugGetVariable(java.lang.String threadID, java.lang.String variableName) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdebugGetVariable", true);
                    _os.write_string(threadID);
                    // The variable name follows the thread ID; the server side reads the two
                    // strings in this order.
                    _os.write_string(variableName);
                    _is = _invoke(_os);
                    java.lang.String _result = _is.read_string();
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdebugGetVariable", _opsClass);
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IdebugGetVariable(threadID, variableName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes three strings in order, threadID, variableName, value, and reads nothing back.
     */
    public void IdebugSetVariable(java.lang.String threadID, java.lang.String variableName, java.lang.String value) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdebugSetVariable", true);
                    _os.write_string(threadID);
                    _os.write_string(variableName);
                    _os.write_string(value);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Server errors on the write come back as ICxServerError; any other user
                    // exception ID becomes UNKNOWN.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdebugSetVariable", _opsClass);
                if(_so == null) continue;
                IRunTimeEntityOperations _self = (IRunTimeEntityOperations) _so.servant;
                try {
                    _self.IdebugSetVariable(threadID, variableName, value);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Used by the static _opsClass initializer; it turns the checked ClassNotFoundException into
     * an unchecked error, so the initializer expression needs no try block.
     */
    static java.lang.Class loadClass(java.lang.String className)
    {
        try
        {
            // Class.forName(String) resolves through this class's own loader and initializes the
            // loaded class.
            return java.lang.Class.forName(className);
        }
        catch(java.lang.ClassNotFoundException ex)
        {
            // Only the original message is carried over; the ClassNotFoundException is not
            // attached as the cause.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }


} // _IRunTimeEntityStub
