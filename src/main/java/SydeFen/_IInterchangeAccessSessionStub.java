/*
 * Forwards each IInterchangeAccessSession operation either over the ORB or straight to a servant
 * in the same process. Every method runs the same loop. When the object is not local, it opens a
 * two-way request, writes the arguments in declaration order, invokes the request, reads the
 * result and releases the reply. When the object is local, it asks the ORB for the servant,
 * checked against _opsClass, calls it and then ends the servant call. A RemarshalException or a
 * null servant sends the loop round again, and a user exception in a reply becomes the declared
 * exception type or UNKNOWN.
 */
package SydeFen;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IInterchangeAccessSession: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IInterchangeAccessSessionStub extends ObjectImpl
    implements IInterchangeAccessSession {


    /**
     * Cache for the operations interface class, filled while _opsClass is initialized. It is
     * declared first, so it is still null at that point and loadClass runs exactly once.
     */
    static java.lang.Class IInterchangeAccessSessionOperationsClass;
    /**
     * Passed to _servant_preinvoke so the ORB checks that a local servant implements the
     * operations interface before the cast to it. If loading fails, loadClass raises
     * NoClassDefFoundError during class initialization.
     */
    public static final java.lang.Class _opsClass = ((IInterchangeAccessSessionOperationsClass == null)
        ? (IInterchangeAccessSessionOperationsClass = loadClass("SydeFen.IInterchangeAccessSessionOperations")) : IInterchangeAccessSessionOperationsClass);

    /**
     * The one repository id this proxy reports through _ids.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:SydeFen/IInterchangeAccessSession:1.0"
    };
    /**
     * Returns the shared static array itself, so every caller gets the same instance.
     */
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Sends the locale code and waits for an empty reply. No user exception is declared, so any
     * ApplicationException id is reported as UNKNOWN.
     */
    public void setLocale(java.lang.String localeCode) {
        // The loop ends only by return or throw. A remarshal or a missing local servant both start
        // it again.
        while(true) {
            // Checked on every pass, so a retry may take the other path than the previous attempt.
            if(!_is_local()) {
                // Stays null unless a reply arrives, so the finally block releases whatever was
                // received, possibly nothing.
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // true asks for a response, which makes this a two-way call even though
                    // nothing is returned.
                    org.omg.CORBA.portable.OutputStream _os = _request("setLocale", true);
                    _os.write_string(localeCode);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // The reply carried a user exception. Its repository id is kept in the UNKNOWN
                    // message so the cause can be traced.
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every exit, including return, a thrown exception and the empty
                    // remarshal catch, before the loop repeats.
                    _releaseReply(_is);
                }
            } else {
                // Null means no servant is usable in this process right now, and continue re-runs
                // the local check.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("setLocale", _opsClass);
                if(_so == null) continue;
                // The cast holds because preinvoke was given _opsClass to check the servant
                // against.
                IInterchangeAccessSessionOperations _self = (IInterchangeAccessSessionOperations) _so.servant;
                try {
                    // The caller's own objects are passed directly. Nothing is marshalled on this
                    // path.
                    _self.setLocale(localeCode);
                    return;
                } finally {
                    // Paired with _servant_preinvoke and reached even when the servant throws, so
                    // every successful preinvoke is ended.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes two strings and a business object, then reads a business object back. A reply
     * exception whose id matches IExecuteCollaborationError is rebuilt and thrown as that type.
     */
    public IBusinessObject IexecuteCollaboration(java.lang.String collaborationName, java.lang.String objVerb, IBusinessObject _input) throws IExecuteCollaborationError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IexecuteCollaboration", true);
                    _os.write_string(collaborationName);
                    _os.write_string(objVerb);
                    // IBusinessObjectHelper marshals the object argument. The order name, verb,
                    // object must match the order in which the server reads them.
                    IBusinessObjectHelper.write(_os, _input);
                    _is = _invoke(_os);
                    IBusinessObject _result = IBusinessObjectHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Only the declared exception is rebuilt from the reply stream. Any other id
                    // falls through to UNKNOWN.
                    if (_id.equals(IExecuteCollaborationErrorHelper.id()))
                        throw IExecuteCollaborationErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IexecuteCollaboration", _opsClass);
                if(_so == null) continue;
                IInterchangeAccessSessionOperations _self = (IInterchangeAccessSessionOperations) _so.servant;
                try {
                    // On this path an IExecuteCollaborationError thrown by the servant reaches the
                    // caller unchanged, with no ApplicationException involved.
                    IBusinessObject _result = _self.IexecuteCollaboration(collaborationName, objVerb, _input);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same flow as IexecuteCollaboration, but every value is a string: five are written in order
     * and one comes back.
     */
    public java.lang.String IexecuteCollaborationExtFmt(java.lang.String collaborationName, java.lang.String objVerb, java.lang.String inputExternalForm, java.lang.String inputData, java.lang.String outputExternalForm) throws IExecuteCollaborationError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IexecuteCollaborationExtFmt", true);
                    _os.write_string(collaborationName);
                    _os.write_string(objVerb);
                    _os.write_string(inputExternalForm);
                    _os.write_string(inputData);
                    // Written last. Reordering any of the five writes would shift every value the
                    // server reads.
                    _os.write_string(outputExternalForm);
                    _is = _invoke(_os);
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IExecuteCollaborationErrorHelper.id()))
                        throw IExecuteCollaborationErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IexecuteCollaborationExtFmt", _opsClass);
                if(_so == null) continue;
                IInterchangeAccessSessionOperations _self = (IInterchangeAccessSessionOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IexecuteCollaborationExtFmt(collaborationName, objVerb, inputExternalForm, inputData, outputExternalForm);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends two strings and returns a business object. Failures declared as ICxAccessError are
     * rebuilt from the reply.
     */
    public IBusinessObject IcreateBusinessObjectWithVerb(java.lang.String name, java.lang.String verb) throws ICxAccessError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateBusinessObjectWithVerb", true);
                    _os.write_string(name);
                    _os.write_string(verb);
                    _is = _invoke(_os);
                    IBusinessObject _result = IBusinessObjectHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Requires an exact string match with ICxAccessErrorHelper.id(). Any differing
                    // id is reported as UNKNOWN instead.
                    if (_id.equals(ICxAccessErrorHelper.id()))
                        throw ICxAccessErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateBusinessObjectWithVerb", _opsClass);
                if(_so == null) continue;
                IInterchangeAccessSessionOperations _self = (IInterchangeAccessSessionOperations) _so.servant;
                try {
                    IBusinessObject _result = _self.IcreateBusinessObjectWithVerb(name, verb);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a type name and returns an IBusinessObjectArray unmarshalled by its helper.
     */
    public IBusinessObjectArray IcreateBusinessObjectArray(java.lang.String typeName) throws ICxAccessError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateBusinessObjectArray", true);
                    _os.write_string(typeName);
                    _is = _invoke(_os);
                    IBusinessObjectArray _result = IBusinessObjectArrayHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxAccessErrorHelper.id()))
                        throw ICxAccessErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateBusinessObjectArray", _opsClass);
                if(_so == null) continue;
                IInterchangeAccessSessionOperations _self = (IInterchangeAccessSessionOperations) _so.servant;
                try {
                    IBusinessObjectArray _result = _self.IcreateBusinessObjectArray(typeName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Like IcreateBusinessObjectWithVerb but sends only the name, with no verb.
     */
    public IBusinessObject IcreateBusinessObject(java.lang.String name) throws ICxAccessError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateBusinessObject", true);
                    _os.write_string(name);
                    _is = _invoke(_os);
                    IBusinessObject _result = IBusinessObjectHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxAccessErrorHelper.id()))
                        throw ICxAccessErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateBusinessObject", _opsClass);
                if(_so == null) continue;
                IInterchangeAccessSessionOperations _self = (IInterchangeAccessSessionOperations) _so.servant;
                try {
                    IBusinessObject _result = _self.IcreateBusinessObject(name);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a type name and a string input, and returns the business object read from the reply.
     */
    public IBusinessObject IcreateBusinessObjectFrom(java.lang.String typeName, java.lang.String _input) throws ICxAccessError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateBusinessObjectFrom", true);
                    _os.write_string(typeName);
                    _os.write_string(_input);
                    _is = _invoke(_os);
                    IBusinessObject _result = IBusinessObjectHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxAccessErrorHelper.id()))
                        throw ICxAccessErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateBusinessObjectFrom", _opsClass);
                if(_so == null) continue;
                IInterchangeAccessSessionOperations _self = (IInterchangeAccessSessionOperations) _so.servant;
                try {
                    IBusinessObject _result = _self.IcreateBusinessObjectFrom(typeName, _input);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Passes the object to the server with no result expected. No user exception is declared, so
     * failures reach the caller only as system exceptions or UNKNOWN.
     */
    public void IreleaseBusinessObject(IBusinessObject object) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IreleaseBusinessObject", true);
                    IBusinessObjectHelper.write(_os, object);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IreleaseBusinessObject", _opsClass);
                if(_so == null) continue;
                IInterchangeAccessSessionOperations _self = (IInterchangeAccessSessionOperations) _so.servant;
                try {
                    _self.IreleaseBusinessObject(object);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Array counterpart of IreleaseBusinessObject, marshalled through IBusinessObjectArrayHelper.
     */
    public void IreleaseBusinessObjectArray(IBusinessObjectArray array) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IreleaseBusinessObjectArray", true);
                    IBusinessObjectArrayHelper.write(_os, array);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IreleaseBusinessObjectArray", _opsClass);
                if(_so == null) continue;
                IInterchangeAccessSessionOperations _self = (IInterchangeAccessSessionOperations) _so.servant;
                try {
                    _self.IreleaseBusinessObjectArray(array);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a request with no arguments and reads one string from the reply.
     */
    public java.lang.String IgetICSVersion() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetICSVersion", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetICSVersion", _opsClass);
                if(_so == null) continue;
                IInterchangeAccessSessionOperations _self = (IInterchangeAccessSessionOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetICSVersion();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Turns a missing class into NoClassDefFoundError, an Error that a static initializer may
     * throw without declaring it. The lookup's message is kept.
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


} // _IInterchangeAccessSessionStub
