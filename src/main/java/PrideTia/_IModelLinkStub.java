/*
 * Proxies IModelLink calls for a client. Each of the twelve interface methods does one of two
 * things: it marshals a two-way request through the ORB, or, when the reference resolves to a
 * servant in this process, it calls that servant's IModelLinkOperations implementation directly.
 * Every method runs the same loop. It tests _is_local, tries the chosen path, and goes round again
 * when the ORB signals a remarshal or declines to hand over the local servant. Setters send one
 * string and get a reply with no body. Getters send nothing and read back one string or one 32-bit
 * int.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IModelLink: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IModelLinkStub extends ObjectImpl
    implements IModelLink {


    /**
     * Cache for the operations interface. Static fields initialize in declaration order, so this
     * is still null when _opsClass below is set, and loadClass therefore runs during class
     * initialization.
     */
    static java.lang.Class IModelLinkOperationsClass;
    /**
     * Type handed to _servant_preinvoke in every local branch, so the ORB can check that an
     * in-process servant implements IModelLinkOperations before the cast. If the class cannot be
     * found, loadClass throws NoClassDefFoundError and this stub class fails to initialize.
     */
    public static final java.lang.Class _opsClass = ((IModelLinkOperationsClass == null)
        ? (IModelLinkOperationsClass = loadClass("PrideTia.IModelLinkOperations")) : IModelLinkOperationsClass);

    /**
     * The single repository id this stub reports as its supported interface.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IModelLink:1.0"
    };
    /**
     * Returns the static array itself, not a copy, so every instance of this stub hands out the
     * same array.
     */
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Sends the event string and returns only after the server's reply arrives, because the
     * request is two-way.
     */
    public void IsetEvent(java.lang.String _event) {
        // The loop ends only by return or by a thrown exception. It repeats when the ORB throws
        // RemarshalException, which the unnamed catch below swallows, or when the local servant is
        // refused. Each pass re-tests _is_local, so a retry can switch paths.
        while(true) {
            // _is_local is true when the reference points to a servant in this same ORB, letting
            // the call skip marshalling entirely.
            if(!_is_local()) {
                // Declared outside the try so the finally block can release it. It stays null if
                // anything fails before _invoke returns, and _releaseReply then receives null.
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The flag true asks for a response, so _invoke below waits for the server and
                    // returns the reply stream.
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetEvent", true);
                    // Arguments must be written in IDL parameter order because the server reads
                    // them back in that order; this operation has just the one string.
                    _os.write_string(_event);
                    // A void operation's reply has no body to read; _is is kept only so the
                    // finally block can release it.
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // The interface declares no user exceptions, so any that arrives is reported
                    // as the system exception UNKNOWN with its repository id appended to the
                    // message.
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on success, on the UNKNOWN path and after a swallowed remarshal. For
                    // example, if the first pass remarshals inside _invoke, this releases a null
                    // _is and the loop then builds a fresh request.
                    _releaseReply(_is);
                }
            } else {
                // Asks the ORB for the in-process servant, passing the operation name and the
                // expected type _opsClass.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetEvent", _opsClass);
                // A null result means the servant cannot be used directly for this call, so the
                // loop restarts and tests _is_local again instead of failing.
                if(_so == null) continue;
                // The cast relies on the ORB having matched the servant against _opsClass in the
                // preinvoke call.
                IModelLinkOperations _self = (IModelLinkOperations) _so.servant;
                try {
                    // Plain Java call with no marshalling. Any exception the servant throws
                    // reaches the caller after the finally block runs.
                    _self.IsetEvent(_event);
                    return;
                } finally {
                    // The portable stub API requires this after every non-null _servant_preinvoke;
                    // placing it in finally keeps that pairing even when the servant throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Two-way call with no arguments. The reply body holds one string, returned as the result.
     */
    public java.lang.String IgetEvent() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetEvent", true);
                    _is = _invoke(_os);
                    // Read while _is is still held; the finally block releases the stream only
                    // after this value has been computed for the return.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetEvent", _opsClass);
                if(_so == null) continue;
                IModelLinkOperations _self = (IModelLinkOperations) _so.servant;
                try {
                    // Locally, the servant's own return value is passed straight back with no
                    // marshalling.
                    java.lang.String _result = _self.IgetEvent();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same two-way, single-string pattern as IsetEvent, carrying the guard condition as the only
     * argument.
     */
    public void IsetGuardCondition(java.lang.String _guardCondition) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetGuardCondition", true);
                    _os.write_string(_guardCondition);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetGuardCondition", _opsClass);
                if(_so == null) continue;
                IModelLinkOperations _self = (IModelLinkOperations) _so.servant;
                try {
                    _self.IsetGuardCondition(_guardCondition);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns one string, either read from the reply body or taken directly from the local
     * servant's IgetGuardCondition.
     */
    public java.lang.String IgetGuardCondition() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetGuardCondition", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetGuardCondition", _opsClass);
                if(_so == null) continue;
                IModelLinkOperations _self = (IModelLinkOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetGuardCondition();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns an IDL long. It is a signed 32-bit value on both sides and maps exactly to Java int,
     * so any int round-trips unchanged.
     */
    public int IgetType() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetType", true);
                    _is = _invoke(_os);
                    // read_long must match the server's 32-bit write; reading any other width
                    // would misalign the reply.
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
                IModelLinkOperations _self = (IModelLinkOperations) _so.servant;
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
     * Same shape as IgetType: no arguments, one 32-bit int back.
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
                IModelLinkOperations _self = (IModelLinkOperations) _so.servant;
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
     * Writes the label as the only string argument; the stub applies no check on its content.
     */
    public void IsetLabel(java.lang.String _label) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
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
                IModelLinkOperations _self = (IModelLinkOperations) _so.servant;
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
     * Reads the label back as one string from the reply, or from the local servant.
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
                IModelLinkOperations _self = (IModelLinkOperations) _so.servant;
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
     * Same pattern as IsetLabel, with the operation name IsetDescription selecting the server
     * method.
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
                IModelLinkOperations _self = (IModelLinkOperations) _so.servant;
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
     * Returns the description string; the remote and local branches yield the same type.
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
                IModelLinkOperations _self = (IModelLinkOperations) _so.servant;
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
     * The parameter _enumConst is written on the wire as an ordinary string, unchanged.
     */
    public void IsetExceptionName(java.lang.String _enumConst) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetExceptionName", true);
                    _os.write_string(_enumConst);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetExceptionName", _opsClass);
                if(_so == null) continue;
                IModelLinkOperations _self = (IModelLinkOperations) _so.servant;
                try {
                    _self.IsetExceptionName(_enumConst);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads one string back, mirroring IsetExceptionName's single argument.
     */
    public java.lang.String IgetExceptionName() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetExceptionName", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetExceptionName", _opsClass);
                if(_so == null) continue;
                IModelLinkOperations _self = (IModelLinkOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetExceptionName();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Resolves a class by its fully qualified name through Class.forName, which uses this class's
     * own loader. It turns the checked ClassNotFoundException into NoClassDefFoundError, an Error
     * that the static initializer above can throw without a try block.
     */
    static java.lang.Class loadClass(java.lang.String className)
    {
        try
        {
            return java.lang.Class.forName(className);
        }
        catch(java.lang.ClassNotFoundException ex)
        {
            // Only the message carries over; the ClassNotFoundException itself is not attached as
            // the cause.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }


} // _IModelLinkStub
