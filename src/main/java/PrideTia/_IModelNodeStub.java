/*
 * Proxies IModelNode calls for a client, with the same dispatch as _IModelLinkStub. Each operation
 * either marshals a two-way request through the ORB or, when the reference is local, calls the
 * in-process IModelNodeOperations servant returned by _servant_preinvoke. The operations are
 * mostly set/get pairs over string fields, plus a few 32-bit integer values. Setters write one
 * argument and get a reply with no body; getters write nothing and read one value. The stub adds
 * no state of its own beyond the static operations class and repository id, so it imposes no order
 * on calls. A remarshal or a refused local servant makes a method loop and try again.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IModelNode: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IModelNodeStub extends ObjectImpl
    implements IModelNode {


    /**
     * Holds the IModelNodeOperations class once loaded. Being declared first, it is still null
     * when _opsClass below is initialized, so the ternary takes the loadClass branch during class
     * initialization.
     */
    static java.lang.Class IModelNodeOperationsClass;
    /**
     * Expected servant type for every local call in this stub. Each local branch passes it to
     * _servant_preinvoke and then casts the returned servant to IModelNodeOperations. A failed
     * lookup surfaces as NoClassDefFoundError when the class initializes.
     */
    public static final java.lang.Class _opsClass = ((IModelNodeOperationsClass == null)
        ? (IModelNodeOperationsClass = loadClass("PrideTia.IModelNodeOperations")) : IModelNodeOperationsClass);

    /**
     * Repository id reported as the one interface this stub supports.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IModelNode:1.0"
    };
    /**
     * Hands back the static array itself, shared by all instances of this stub.
     */
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Stores a code fragment on the target. The remote path sends one string in a two-way request
     * and gets a reply with no body; the local path calls the servant directly. The loop retries
     * until one of them returns.
     */
    public void IsetCodeFragment(java.lang.String codeFragment) {
        // Each pass starts by re-testing _is_local, so a retry after a remarshal or a refused
        // servant may take the other path.
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // Passing true makes the request two-way, so _invoke below blocks until the
                    // server answers and returns the reply stream.
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetCodeFragment", true);
                    // The argument goes on the wire exactly as given; the stub checks neither its
                    // length nor its content.
                    _os.write_string(codeFragment);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // No user exceptions are declared here, so any ApplicationException becomes
                    // CORBA UNKNOWN, with the exception's repository id appended to the message.
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Releases whatever reply stream was obtained. Trace: if _invoke throws
                    // RemarshalException on the first pass, _is is still null, this releases null,
                    // the swallowed exception ends the try, and the loop starts over with a fresh
                    // _request.
                    _releaseReply(_is);
                }
            } else {
                // The ORB checks the in-process servant against _opsClass and may refuse it for
                // this call.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetCodeFragment", _opsClass);
                // On refusal the loop restarts rather than failing, and uses the remote path if
                // _is_local now reports false.
                if(_so == null) continue;
                // Safe to cast because the preinvoke call matched the servant against
                // IModelNodeOperations.
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    // Direct call with no marshalling. Exceptions from the servant propagate to
                    // the caller once the finally block has run.
                    _self.IsetCodeFragment(codeFragment);
                    return;
                } finally {
                    // Required after every non-null _servant_preinvoke; it sits in finally so it
                    // also runs when the servant throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Fetches the code fragment as one string: remotely by reading the reply body, locally by
     * returning the servant's own result.
     */
    public java.lang.String IgetCodeFragment() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetCodeFragment", true);
                    _is = _invoke(_os);
                    // Read while the reply stream is still held; the finally block releases it
                    // only after this value is ready to return.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetCodeFragment", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetCodeFragment();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns an int carried as an IDL long, a signed 32-bit value on both sides, so the full int
     * range passes through unchanged.
     */
    public int IgetType() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetType", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetType", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    int _result = _self.IgetType();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns one int read with read_long, in the same way as IgetType.
     */
    public int IgetId() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetId", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetId", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    int _result = _self.IgetId();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sets the label with the same single-string, two-way request as IsetCodeFragment.
     */
    public void IsetLabel(java.lang.String _label) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The server dispatches on this name, so it must equal the IDL operation name
                    // character for character.
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetLabel", true);
                    _os.write_string(_label);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetLabel", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    _self.IsetLabel(_label);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads the label back as one string.
     */
    public java.lang.String IgetLabel() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetLabel", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetLabel", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetLabel();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends the description as the only string argument of a two-way request.
     */
    public void IsetDescription(java.lang.String _description) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetDescription", true);
                    _os.write_string(_description);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetDescription", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    _self.IsetDescription(_description);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns the description string from the reply body, or directly from the local servant.
     */
    public java.lang.String IgetDescription() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetDescription", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetDescription", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetDescription();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The argument named description here is written as this operation's only string.
     */
    public void IsetIteratorVariable(java.lang.String description) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetIteratorVariable", true);
                    _os.write_string(description);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetIteratorVariable", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    _self.IsetIteratorVariable(description);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns one string, mirroring IsetIteratorVariable's single argument.
     */
    public java.lang.String IgetIteratorVariable() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetIteratorVariable", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetIteratorVariable", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetIteratorVariable();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends one string under the operation name IsetIteratorBusinessObj. Apart from that name, the
     * request is built in the same way as IsetIteratorVariable's.
     */
    public void IsetIteratorBusinessObj(java.lang.String description) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetIteratorBusinessObj", true);
                    _os.write_string(description);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetIteratorBusinessObj", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    _self.IsetIteratorBusinessObj(description);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads back one string for the operation IgetIteratorBusinessObj.
     */
    public java.lang.String IgetIteratorBusinessObj() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetIteratorBusinessObj", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetIteratorBusinessObj", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetIteratorBusinessObj();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The only setter in this stub whose argument is an int; it is marshalled with write_long
     * instead of write_string.
     */
    public void IsetIteratorType(int type) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetIteratorType", true);
                    // write_long sends the int as a signed 32-bit IDL long. For example, 7 is read
                    // by the server's read_long as 7, and -1 arrives as -1, because both sides use
                    // the same signed width.
                    _os.write_long(type);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetIteratorType", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    _self.IsetIteratorType(type);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns one int read with read_long, matching the write_long that IsetIteratorType uses for
     * its argument.
     */
    public int IgetIteratorType() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetIteratorType", true);
                    _is = _invoke(_os);
                    // Reading a string here instead would misinterpret the four reply bytes; the
                    // read type must match what the server writes.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetIteratorType", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    int _result = _self.IgetIteratorType();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends the name as one string under the operation IsetRegBusObjName.
     */
    public void IsetRegBusObjName(java.lang.String name) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetRegBusObjName", true);
                    _os.write_string(name);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetRegBusObjName", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    _self.IsetRegBusObjName(name);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads one string back from the operation IgetRegBusObjName.
     */
    public java.lang.String IgetRegBusObjName() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetRegBusObjName", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetRegBusObjName", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetRegBusObjName();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends the verb as one string. It travels in the same request shape as IsetRegBusObjName and
     * differs only in the operation name.
     */
    public void IsetRegBusObjVerb(java.lang.String verb) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetRegBusObjVerb", true);
                    _os.write_string(verb);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetRegBusObjVerb", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    _self.IsetRegBusObjVerb(verb);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns one string for IgetRegBusObjVerb, either from the reply or from the servant.
     */
    public java.lang.String IgetRegBusObjVerb() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetRegBusObjVerb", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetRegBusObjVerb", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetRegBusObjVerb();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends one string under IsetCompBusObjName. The request is shaped like IsetRegBusObjName's,
     * but the operation name sends it to a different server method.
     */
    public void IsetCompBusObjName(java.lang.String name) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetCompBusObjName", true);
                    _os.write_string(name);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetCompBusObjName", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    _self.IsetCompBusObjName(name);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads one string back for IgetCompBusObjName.
     */
    public java.lang.String IgetCompBusObjName() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetCompBusObjName", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetCompBusObjName", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetCompBusObjName();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends the verb as one string under IsetCompBusObjVerb.
     */
    public void IsetCompBusObjVerb(java.lang.String verb) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetCompBusObjVerb", true);
                    _os.write_string(verb);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetCompBusObjVerb", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    _self.IsetCompBusObjVerb(verb);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns one string for IgetCompBusObjVerb.
     */
    public java.lang.String IgetCompBusObjVerb() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetCompBusObjVerb", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetCompBusObjVerb", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetCompBusObjVerb();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * This getter appears before its setter, which makes no difference: each stub method builds
     * its own request, and the server picks the method by the operation name string.
     */
    public java.lang.String IgetRegBusObjRefName() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The name IgetRegBusObjRefName must match the IDL operation exactly, because
                    // the server resolves the call by this string alone.
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetRegBusObjRefName", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetRegBusObjRefName", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetRegBusObjRefName();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends busObjRefName as the single string argument under IsetRegBusObjRefName.
     */
    public void IsetRegBusObjRefName(java.lang.String busObjRefName) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetRegBusObjRefName", true);
                    _os.write_string(busObjRefName);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetRegBusObjRefName", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    _self.IsetRegBusObjRefName(busObjRefName);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns one string for IgetCompBusObjRefName; its layout matches IgetRegBusObjRefName apart
     * from the operation name.
     */
    public java.lang.String IgetCompBusObjRefName() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetCompBusObjRefName", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetCompBusObjRefName", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetCompBusObjRefName();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends busObjRefName under IsetCompBusObjRefName. It is the last of the setter pairs and uses
     * the same request shape as the other string setters.
     */
    public void IsetCompBusObjRefName(java.lang.String busObjRefName) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetCompBusObjRefName", true);
                    _os.write_string(busObjRefName);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetCompBusObjRefName", _opsClass);
                if(_so == null) continue;
                IModelNodeOperations _self = (IModelNodeOperations) _so.servant;
                try {
                    _self.IsetCompBusObjRefName(busObjRefName);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Looks up a class by fully qualified name with Class.forName and rethrows a
     * ClassNotFoundException as NoClassDefFoundError. That lets the static field initializer call
     * it without a try block.
     */
    static java.lang.Class loadClass(java.lang.String className)
    {
        try
        {
            return java.lang.Class.forName(className);
        }
        catch(java.lang.ClassNotFoundException ex)
        {
            // The new error keeps only the original message; the ClassNotFoundException is not
            // chained as its cause.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }


} // _IModelNodeStub
