/*
 * Forwards every IConnAgent operation to its target: when _is_local() reports a servant in this
 * process, the call goes straight to it through the interface named by _opsClass; otherwise
 * arguments are marshalled into a request, sent with _invoke, and the reply fills the return value
 * and any holder arguments. Each method runs the same loop, retrying when the ORB asks for
 * remarshalling or the servant cannot be obtained. The stub keeps no per-call state, so any
 * ordering among operations such as Isuspend and Iresume rests with the target.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IConnAgent: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IConnAgentStub extends ObjectImpl
    implements IConnAgent {


    /**
     * Starts null, so the _opsClass initializer below takes the loadClass branch during class
     * initialisation and stores the result in both fields.
     */
    static java.lang.Class IConnAgentOperationsClass;
    /**
     * The class name string must match the operations interface exactly; on a failed lookup
     * loadClass throws NoClassDefFoundError, which escapes initialisation unwrapped and makes
     * every later use of this stub class fail.
     */
    public static final java.lang.Class _opsClass = ((IConnAgentOperationsClass == null)
        ? (IConnAgentOperationsClass = loadClass("PrideTia.IConnAgentOperations")) : IConnAgentOperationsClass);

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IConnAgent:1.0"
    };
    /**
     * The ORB reads these repository IDs when it checks the reference's type; the static array is
     * returned itself, so altering an element would change it for every instance.
     */
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Takes no arguments and returns nothing, yet still asks for a reply, so the caller blocks
     * until the target answers; a normal return is the only success signal, and any system
     * exception from _invoke, such as a communication failure, propagates uncaught because only
     * ApplicationException and RemarshalException are handled.
     */
    public void testAlive() {
        while(true) {
            // Tested again on each pass of the loop, so if the reference stops being collocated
            // between attempts the next pass takes the marshalling path instead of retrying the
            // local one.
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // true requests a reply; the operation name string must match the IDL
                    // operation name, since the server dispatches on it.
                    org.omg.CORBA.portable.OutputStream _os = _request("testAlive", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // testAlive declares no user exceptions, so any ApplicationException becomes
                    // CORBA UNKNOWN, whose message is the fixed prefix followed by the repository
                    // ID the server reported.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every exit from the try, including a RemarshalException, which is
                    // caught and ignored so the loop sends the request again; _is is still null
                    // when _invoke did not return, and on success any reply values have already
                    // been read into locals before this release.
                    _releaseReply(_is);
                }
            } else {
                // Asks the ORB for the collocated servant for this operation, checked against
                // _opsClass; the returned ServantObject must be handed back through
                // _servant_postinvoke when the call ends.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("testAlive", _opsClass);
                // A null result means the servant cannot be used for this call, so the loop starts
                // over and the _is_local() test picks the path again.
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    _self.testAlive();
                    return;
                } finally {
                    // In a finally block so the ServantObject is returned even when the servant
                    // throws; the servant's exception reaches the caller unchanged, without
                    // conversion to UNKNOWN.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * ProcessID goes out as an IDL long, a 32-bit value, so every Java int from -2147483648 to
     * 2147483647 arrives unchanged; the local path hands the same int to the servant.
     */
    public void IinitDone(int ProcessID) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IinitDone", true);
                    _os.write_long(ProcessID);
                    // No reply body is read afterwards; _invoke returning is enough to show the
                    // target completed the operation.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IinitDone", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    _self.IinitDone(ProcessID);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Like testAlive, the request carries only the operation name; the stub keeps no suspended
     * flag, so repeated calls each reach the target.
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
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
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
     * Calling Iresume without a prior Isuspend is not checked here; any rule about the order of
     * these lifecycle calls rests with the servant.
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
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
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
     * Ideactivate and Iactivate share this empty-request pattern, and neither changes any field of
     * the stub.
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
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    _self.Ideactivate();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public void Iactivate() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Iactivate", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Iactivate", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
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
     * The caller waits for a reply here too; if none arrives, whatever exception _invoke raises
     * reaches the caller uncaught.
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
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    _self.IshutdownImmediate();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Unlike the other lifecycle operations, this one declares ICwServerException, so a remote
     * failure of that type reaches the caller as a checked exception instead of UNKNOWN.
     */
    public void Iterminate() throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Iterminate", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // The reply's repository ID is compared with ICwServerExceptionHelper.id(); on
                    // a match the exception body is unmarshalled from the ApplicationException's
                    // stream and thrown, so its fields survive the trip.
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Iterminate", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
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
     * Sends the specification as one narrow string and waits for an empty reply; on the local path
     * the servant receives the caller's String reference.
     */
    public void IpostNewSubBOSpec(java.lang.String busObjectSpec) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IpostNewSubBOSpec", true);
                    // On a remarshal this write happens again on a fresh output stream from
                    // _request, so arguments are marshalled once per attempt.
                    _os.write_string(busObjectSpec);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IpostNewSubBOSpec", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    _self.IpostNewSubBOSpec(busObjectSpec);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Arguments are written in declaration order, name, key, then mask; the receiver reads them in
     * that same order, so reordering these writes would swap fields at the other end.
     */
    public void IpostNewSub(java.lang.String busObjectName, java.lang.String busObjectKey, int subscriptionMask) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IpostNewSub", true);
                    _os.write_string(busObjectName);
                    _os.write_string(busObjectKey);
                    // subscriptionMask is sent as a raw 32-bit long; the stub does not inspect or
                    // combine its bits, so every bit the caller sets reaches the target.
                    _os.write_long(subscriptionMask);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IpostNewSub", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    _self.IpostNewSub(busObjectName, busObjectKey, subscriptionMask);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Extends the IpostNewSub layout with handle as a fourth field after the mask; for example
     * mask 3 and handle 7 go out as the longs 3 then 7 after the two strings.
     */
    public void IpostUpdateSub(java.lang.String busObjectName, java.lang.String busObjectKey, int subscriptionMask, int handle) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IpostUpdateSub", true);
                    _os.write_string(busObjectName);
                    _os.write_string(busObjectKey);
                    _os.write_long(subscriptionMask);
                    _os.write_long(handle);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IpostUpdateSub", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    _self.IpostUpdateSub(busObjectName, busObjectKey, subscriptionMask, handle);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * All three arguments travel as narrow strings in the order shown; cancelReason is encoded
     * exactly like the two identifiers.
     */
    public void IcancelSub(java.lang.String busObjectName, java.lang.String busObjectKey, java.lang.String cancelReason) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcancelSub", true);
                    _os.write_string(busObjectName);
                    _os.write_string(busObjectKey);
                    _os.write_string(cancelReason);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcancelSub", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    _self.IcancelSub(busObjectName, busObjectKey, cancelReason);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * businessObject and password are in-out holders: their current values go out with the
     * request, and on the remote path the reply overwrites them, so after the call the caller must
     * read the holders rather than its original array or string.
     */
    public int IpostBusObj(byteArrayHolder businessObject, java.lang.String busObjName, boolean isLocal, java.lang.String username, org.omg.CORBA.StringHolder password) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IpostBusObj", true);
                    // Uses byteArrayHelper, the helper paired with byteArrayHolder, whereas
                    // IupdateResources and IgetSerializedAgentMonitors use IByteArrayHelper; the
                    // two must not be swapped without checking that their wire formats agree.
                    byteArrayHelper.write(_os, businessObject.value);
                    _os.write_string(busObjName);
                    _os.write_boolean(isLocal);
                    _os.write_string(username);
                    // The password goes out as a wide string while busObjName and username are
                    // narrow, so these strings use different code sets on the wire.
                    _os.write_wstring(password.value);
                    _is = _invoke(_os);
                    // The reply must be read in this order, return value first and then the in-out
                    // values in parameter order; reading the password before the byte array would
                    // misread the stream.
                    int _result = _is.read_long();
                    // For example, if the caller sent a 10-byte array and the reply carries 4
                    // bytes, businessObject.value afterwards refers to the new 4-byte array.
                    businessObject.value = byteArrayHelper.read(_is);
                    password.value = _is.read_wstring();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IpostBusObj", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    // Here the holder objects themselves go to the servant, so whatever it stores
                    // in their values is what the caller sees; the stub writes nothing to them on
                    // this path.
                    int _result = _self.IpostBusObj(businessObject, busObjName, isLocal, username, password);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Both parameters are out holders: nothing is marshalled for them, and whatever they held
     * before the call is replaced on the remote path.
     */
    public void IgetStatus(org.omg.CORBA.IntHolder busStatus, org.omg.CORBA.IntHolder statusMsgCode) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetStatus", true);
                    _is = _invoke(_os);
                    // The two longs arrive in parameter order, so if the reply carries 2 then 15,
                    // busStatus.value becomes 2 and statusMsgCode.value becomes 15.
                    busStatus.value = _is.read_long();
                    statusMsgCode.value = _is.read_long();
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
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    _self.IgetStatus(busStatus, statusMsgCode);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns another object reference rather than data; later calls on the returned session do
     * not pass through this stub.
     */
    public IConnAgentApplicationSession IgetApplicationSession() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetApplicationSession", true);
                    _is = _invoke(_os);
                    // IConnAgentApplicationSessionHelper.read turns the marshalled reference into
                    // an IConnAgentApplicationSession before the reply is released.
                    IConnAgentApplicationSession _result = IConnAgentApplicationSessionHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetApplicationSession", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    IConnAgentApplicationSession _result = _self.IgetApplicationSession();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Name and value are both narrow strings; IupdateConfigProperty takes the same arguments but
     * sends the value as a wide string, so the choice between them decides the value's encoding.
     */
    public void IupdateConfigProp(java.lang.String propName, java.lang.String propValue) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IupdateConfigProp", true);
                    _os.write_string(propName);
                    _os.write_string(propValue);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IupdateConfigProp", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    _self.IupdateConfigProp(propName, propValue);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public void IupdateConfigProperty(java.lang.String propName, java.lang.String propValue) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IupdateConfigProperty", true);
                    _os.write_string(propName);
                    // write_wstring is the only difference from IupdateConfigProp: the value goes
                    // in the wide code set while propName stays narrow.
                    _os.write_wstring(propValue);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IupdateConfigProperty", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    _self.IupdateConfigProperty(propName, propValue);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The name goes out narrow but the value comes back through read_wstring, matching the wide
     * encoding of IupdateConfigProperty rather than the narrow one of IupdateConfigProp.
     */
    public java.lang.String IgetConfigProp(java.lang.String propName) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetConfigProp", true);
                    _os.write_string(propName);
                    _is = _invoke(_os);
                    java.lang.String _result = _is.read_wstring();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetConfigProp", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetConfigProp(propName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends only the property name and expects an empty reply; with no user exception declared,
     * the stub reports nothing about whether the name existed.
     */
    public void IdeleteConfigProp(java.lang.String propName) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteConfigProp", true);
                    _os.write_string(propName);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteConfigProp", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    _self.IdeleteConfigProp(propName);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * No arguments and no result; the only outcomes are a normal return, an ICwServerException
     * unmarshalled from the reply, or UNKNOWN for any other user exception.
     */
    public void ImaintainAgentConnection() throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("ImaintainAgentConnection", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("ImaintainAgentConnection", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    _self.ImaintainAgentConnection();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The sequence is read whole by AgentSubInfoArrayHelper before the reply is released; on the
     * local path the servant's array is returned as is, with no copy made here.
     */
    public AgentSubInfo[] IgetAllSubscriptions() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllSubscriptions", true);
                    // No arguments are written, so the request body is empty and the whole payload
                    // is in the reply.
                    _is = _invoke(_os);
                    AgentSubInfo[] _result = AgentSubInfoArrayHelper.read(_is);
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
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    AgentSubInfo[] _result = _self.IgetAllSubscriptions();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns the 32-bit long from the reply as an int; the stub attaches no meaning to the value
     * and passes it on unchanged.
     */
    public int IPoll() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IPoll", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IPoll", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    // The local result needs no marshalling, so the int is exactly what the
                    // servant computed.
                    int _result = _self.IPoll();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * slaveName is the only argument; the result is an object reference, and a failure the server
     * reports as ICwServerException is rethrown as that type.
     */
    public IControllerWrapper IgetSlaveController(java.lang.String slaveName) throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetSlaveController", true);
                    _os.write_string(slaveName);
                    _is = _invoke(_os);
                    // The reference is read into _result before returning because the finally
                    // block releases the reply stream as the method exits.
                    IControllerWrapper _result = IControllerWrapperHelper.read(_is);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetSlaveController", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    IControllerWrapper _result = _self.IgetSlaveController(slaveName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * key is marshalled with write_char, the narrow IDL char; under the standard Java mapping a
     * character the narrow code set cannot represent raises DATA_CONVERSION instead of being sent.
     */
    public void IsendPollKey(char key) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsendPollKey", true);
                    _os.write_char(key);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsendPollKey", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    _self.IsendPollKey(key);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The monitor data comes back as one opaque byte sequence through IByteArrayHelper; decoding
     * it is left to the caller.
     */
    public byte[] IgetSerializedAgentMonitors() throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetSerializedAgentMonitors", true);
                    _is = _invoke(_os);
                    byte[] _result = IByteArrayHelper.read(_is);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetSerializedAgentMonitors", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    byte[] _result = _self.IgetSerializedAgentMonitors();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns structured perfMonitorInfo elements rather than the byte sequence of
     * IgetSerializedAgentMonitors.
     */
    public perfMonitorInfo[] IgetSerializedAgentPerfMonitors() throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetSerializedAgentPerfMonitors", true);
                    _is = _invoke(_os);
                    // The helper and the element type carry different names,
                    // AgentSubMonitorInfoArrayHelper and perfMonitorInfo; keep this pairing in
                    // step if either changes.
                    perfMonitorInfo[] _result = AgentSubMonitorInfoArrayHelper.read(_is);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetSerializedAgentPerfMonitors", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    perfMonitorInfo[] _result = _self.IgetSerializedAgentPerfMonitors();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * resources travel as one byte sequence through IByteArrayHelper; on the local path the
     * servant receives the caller's array itself, not a copy.
     */
    public void IupdateResources(byte[] resources) throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IupdateResources", true);
                    IByteArrayHelper.write(_os, resources);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IupdateResources", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    _self.IupdateResources(resources);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns a reference to an interface from the IdlTestStubs package, read with that package's
     * helper; with no user exceptions declared, server-side user exceptions arrive as UNKNOWN.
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
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("ItIgetProcessTestDriver", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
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
     * Reads the name back as a narrow string; failures reported as ICwServerException are rethrown
     * typed.
     */
    public java.lang.String IgetAgentSlaveName() throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAgentSlaveName", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAgentSlaveName", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetAgentSlaveName();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * One narrow string out and one back in a single round trip per attempt; a remarshal sends
     * resourceName again.
     */
    public java.lang.String IgetResourceClassName(java.lang.String resourceName) throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetResourceClassName", true);
                    _os.write_string(resourceName);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetResourceClassName", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetResourceClassName(resourceName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * slaveName goes out as a string and the count comes back as a 32-bit long, so the returned
     * int is exactly the server's value.
     */
    public int IgetCurrentRestartRetryNumber(java.lang.String slaveName) throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetCurrentRestartRetryNumber", true);
                    _os.write_string(slaveName);
                    _is = _invoke(_os);
                    int _result = _is.read_long();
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetCurrentRestartRetryNumber", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    int _result = _self.IgetCurrentRestartRetryNumber(slaveName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The single boolean in the reply is the whole result; with no user exceptions declared, any
     * ApplicationException becomes UNKNOWN.
     */
    public boolean IcheckIfAnySubscriptionsWereObtained() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcheckIfAnySubscriptionsWereObtained", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcheckIfAnySubscriptionsWereObtained", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    boolean _result = _self.IcheckIfAnySubscriptionsWereObtained();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same boolean reply shape as IcheckIfAnySubscriptionsWereObtained, but ICwServerException is
     * declared, so a server-side failure is told apart from a false result.
     */
    public boolean IcheckIfRequestProcessedDuringMetadataSync() throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcheckIfRequestProcessedDuringMetadataSync", true);
                    _is = _invoke(_os);
                    boolean _result = _is.read_boolean();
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcheckIfRequestProcessedDuringMetadataSync", _opsClass);
                if(_so == null) continue;
                IConnAgentOperations _self = (IConnAgentOperations) _so.servant;
                try {
                    boolean _result = _self.IcheckIfRequestProcessedDuringMetadataSync();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Wraps Class.forName so the checked ClassNotFoundException becomes an unchecked Error that a
     * static field initializer may throw.
     */
    static java.lang.Class loadClass(java.lang.String className)
    {
        try
        {
            return java.lang.Class.forName(className);
        }
        catch(java.lang.ClassNotFoundException ex)
        {
            // As an Error it is not wrapped in ExceptionInInitializerError during static
            // initialisation; only the message of ClassNotFoundException is carried over, not the
            // exception itself as a cause.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }


} // _IConnAgentStub
