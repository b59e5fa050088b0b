/*
 * Each IBusinessObject operation runs in a while(true) loop that picks one of two branches on
 * every pass. If the target is not in this process, the method builds a request named after the
 * operation and writes the in arguments in declared order. It then invokes the request, decodes
 * the typed reply, and turns a user exception carried in the reply back into the matching declared
 * Java exception by comparing repository ids. If the target is local, the method asks the ORB for
 * the servant, checked against the shared static _opsClass, calls the same method on it, and hands
 * it back in a finally block. A RemarshalException or a null servant sends the loop round again.
 */
package SydeFen;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IBusinessObject: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IBusinessObjectStub extends ObjectImpl
    implements IBusinessObject {


    /**
     * Static cache for the operations interface class. Only the _opsClass initializer reads or
     * writes it.
     */
    static java.lang.Class IBusinessObjectOperationsClass;
    /**
     * Resolved during class initialization, when the cache field still holds its default null, so
     * loadClass runs and its result is stored in both fields. Every local call passes this class
     * to _servant_preinvoke as the type the in-process servant must have. If the interface cannot
     * be loaded, class initialization fails with NoClassDefFoundError and no method of this stub
     * can run.
     */
    public static final java.lang.Class _opsClass = ((IBusinessObjectOperationsClass == null)
        ? (IBusinessObjectOperationsClass = loadClass("SydeFen.IBusinessObjectOperations")) : IBusinessObjectOperationsClass);

    /**
     * Holds the single repository id this proxy answers for. It is shared by all instances and
     * exposed through _ids(), where the ORB runtime reads the IDL type the reference claims.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:SydeFen/IBusinessObject:1.0"
    };
    /**
     * Returns the shared static array itself rather than a new one, so every stub instance reports
     * the same one-element id list.
     */
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Reads the object's name. The request has no in parameters, and the reply is a narrow IDL
     * string. No user exceptions are declared for this operation, so any ApplicationException from
     * the remote side can only end as the CORBA system exception UNKNOWN.
     */
    public java.lang.String IgetName() {
        // The loop ends only through a return or a throw. A remarshal request or a refused local
        // dispatch falls through to the next pass, where locality is checked again from scratch.
        while(true) {
            // Asked again on every pass, so the choice between marshalling and a direct call can
            // differ between passes of the same invocation.
            if(!_is_local()) {
                // Starts as null so the finally block can release it even when _request or _invoke
                // throws before any reply exists; in that case null is what gets released.
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The second argument true marks the request as needing a reply. Nothing is
                    // written to the stream because this operation takes no arguments.
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetName", true);
                    // Sends the request and blocks until the reply arrives. A user exception
                    // raised by the servant comes back as ApplicationException, and an ORB demand
                    // to send the request again comes back as RemarshalException; in both cases
                    // _is stays null.
                    _is = _invoke(_os);
                    // The result must be decoded here, while the reply is still held, because the
                    // finally block releases the reply as soon as the return begins.
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // The id is the repository id of whatever user exception the remote servant
                    // raised, read from the reply header.
                    java.lang.String _id = _ax.getId();
                    // With nothing declared, every id is unexpected. The caller receives UNKNOWN
                    // whose message is the fixed prefix followed by that id, and the original
                    // exception's fields are not read.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on success, on any exception and on remarshal alike. After a
                    // RemarshalException the empty catch lets control reach this release, and then
                    // the loop starts a fresh request.
                    _releaseReply(_is);
                }
            } else {
                // Asks the ORB for the collocated servant, using the operation name and the
                // expected type _opsClass. A null result means a direct call cannot be made on
                // this pass.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetName", _opsClass);
                // Retries instead of failing. The next pass re-evaluates _is_local and may take
                // the marshalling branch instead.
                if(_so == null) continue;
                // The servant must implement the operations interface; if it does not, this cast
                // throws ClassCastException before any business code runs.
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    // The servant method runs on the caller's thread without marshalling. Whatever
                    // it throws propagates unchanged instead of being mapped through repository
                    // ids to UNKNOWN.
                    java.lang.String _result = _self.IgetName();
                    return _result;
                } finally {
                    // Must pair with each non-null _servant_preinvoke. It sits in finally so the
                    // ORB gets the servant back even when the servant throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads the verb, with the same two-branch dispatch as IgetName but one declared user
     * exception. A reply carrying the IVerbNotSetException id is decoded and rethrown as that
     * checked exception; any other id becomes UNKNOWN.
     */
    public java.lang.String IgetVerb() throws IVerbNotSetException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetVerb", true);
                    _is = _invoke(_os);
                    // The verb comes back as a narrow IDL string, read with read_string rather
                    // than the wide read_wstring.
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Ids are compared with equals against the helper's constant. When they match,
                    // the helper decodes the exception's fields from the stream positioned just
                    // after the id.
                    if (_id.equals(IVerbNotSetExceptionHelper.id()))
                        throw IVerbNotSetExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetVerb", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    // On the local path the servant's own IVerbNotSetException reaches the caller
                    // directly, and no id comparison takes place.
                    java.lang.String _result = _self.IgetVerb();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a new verb as the only in argument and waits for a reply with no body. A normal return
     * means the servant raised nothing. An IInvalidVerbException raised remotely is rebuilt from
     * the reply; any other user exception becomes UNKNOWN.
     */
    public void IsetVerb(java.lang.String val) throws IInvalidVerbException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetVerb", true);
                    // Arguments must be written after _request and before _invoke, in declaration
                    // order. The verb goes out as a narrow string.
                    _os.write_string(val);
                    // The reply carries no result, so _is is kept only so that finally can release
                    // it.
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidVerbExceptionHelper.id()))
                        throw IInvalidVerbExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetVerb", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    // A rejected verb surfaces here as the exception the servant itself threw,
                    // with no helper involved.
                    _self.IsetVerb(val);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Fetches a named attribute as an integer. Four user exceptions are recognised, compared in
     * the order not-set, invalid name, invalid type, blank. Only an id outside these four becomes
     * UNKNOWN, and the result is read only when the reply is normal.
     */
    public int IgetIntAttribute(java.lang.String val) throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetIntAttribute", true);
                    // The attribute name is the only argument, sent as a narrow string.
                    _os.write_string(val);
                    _is = _invoke(_os);
                    // IDL long is 32 bits and maps to Java int, so read_long yields the value with
                    // no conversion; a stored 42 arrives as the int 42.
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // The four ids are distinct, so the order of the tests changes only how many
                    // comparisons run before a match, not which exception is thrown.
                    if (_id.equals(IAttributeNotSetExceptionHelper.id()))
                        throw IAttributeNotSetExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeTypeExceptionHelper.id()))
                        throw IInvalidAttributeTypeExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IAttributeBlankExceptionHelper.id()))
                        throw IAttributeBlankExceptionHelper.read(_ax.getInputStream());
                    // Reached only after all four comparisons fail, so a declared exception is
                    // never reported as UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetIntAttribute", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    // The local call declares the same four exceptions, so the caller handles
                    // identical types whichever branch was taken.
                    int _result = _self.IgetIntAttribute(val);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads a named attribute as a float. The request shape and the four-way exception mapping
     * match IgetIntAttribute; only the decoding of the result differs.
     */
    public float IgetFloatAttribute(java.lang.String val) throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetFloatAttribute", true);
                    _os.write_string(val);
                    _is = _invoke(_os);
                    // read_float decodes a 4-byte IEEE single-precision value, which matches the
                    // Java float return type exactly; for example 2.5f sent by the servant reads
                    // back as 2.5f.
                    float _result = _is.read_float();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IAttributeNotSetExceptionHelper.id()))
                        throw IAttributeNotSetExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeTypeExceptionHelper.id()))
                        throw IInvalidAttributeTypeExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IAttributeBlankExceptionHelper.id()))
                        throw IAttributeBlankExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetFloatAttribute", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    // No float conversion happens on this branch; the servant's value is returned
                    // as it stands.
                    float _result = _self.IgetFloatAttribute(val);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads a named attribute as a double, using the same name argument and four-exception mapping
     * as the other typed getters.
     */
    public double IgetDoubleAttribute(java.lang.String val) throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetDoubleAttribute", true);
                    _os.write_string(val);
                    _is = _invoke(_os);
                    // read_double decodes an 8-byte IEEE double, so values needing more precision
                    // than a float keep it across the wire.
                    double _result = _is.read_double();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IAttributeNotSetExceptionHelper.id()))
                        throw IAttributeNotSetExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeTypeExceptionHelper.id()))
                        throw IInvalidAttributeTypeExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IAttributeBlankExceptionHelper.id()))
                        throw IAttributeBlankExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetDoubleAttribute", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    double _result = _self.IgetDoubleAttribute(val);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads a text attribute. The name goes out as a narrow string, but the value comes back as a
     * wide string.
     */
    public java.lang.String IgetStringAttribute(java.lang.String val) throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetStringAttribute", true);
                    _os.write_string(val);
                    _is = _invoke(_os);
                    // The reply holds an IDL wstring, so the wide reader is needed; reading it
                    // with read_string would misinterpret the encoded bytes.
                    java.lang.String _result = _is.read_wstring();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IAttributeNotSetExceptionHelper.id()))
                        throw IAttributeNotSetExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeTypeExceptionHelper.id()))
                        throw IInvalidAttributeTypeExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IAttributeBlankExceptionHelper.id()))
                        throw IAttributeBlankExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetStringAttribute", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    // The local branch has no narrow or wide distinction; the Java String from the
                    // servant is returned as is.
                    java.lang.String _result = _self.IgetStringAttribute(val);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same wire shape as IgetStringAttribute, narrow name in and wide string out, sent under its
     * own operation name so the servant can treat long text separately.
     */
    public java.lang.String IgetLongTextAttribute(java.lang.String val) throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetLongTextAttribute", true);
                    _os.write_string(val);
                    _is = _invoke(_os);
                    // Decoded as a wide string like the ordinary string getter; the stub does not
                    // limit or check the length of the text.
                    java.lang.String _result = _is.read_wstring();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IAttributeNotSetExceptionHelper.id()))
                        throw IAttributeNotSetExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeTypeExceptionHelper.id()))
                        throw IInvalidAttributeTypeExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IAttributeBlankExceptionHelper.id()))
                        throw IAttributeBlankExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetLongTextAttribute", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetLongTextAttribute(val);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads a date attribute as text in a narrow string, unlike the string and long-text getters,
     * which return wide strings. The stub passes the text through without parsing its format.
     */
    public java.lang.String IgetDateAttribute(java.lang.String val) throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetDateAttribute", true);
                    _os.write_string(val);
                    _is = _invoke(_os);
                    // Narrow read. A change on the servant side to a wide string would also
                    // require changing this call.
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IAttributeNotSetExceptionHelper.id()))
                        throw IAttributeNotSetExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeTypeExceptionHelper.id()))
                        throw IInvalidAttributeTypeExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IAttributeBlankExceptionHelper.id()))
                        throw IAttributeBlankExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetDateAttribute", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetDateAttribute(val);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads a named attribute as a boolean, with the same four user exceptions as the other typed
     * getters.
     */
    public boolean IgetBooleanAttribute(java.lang.String val) throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetBooleanAttribute", true);
                    _os.write_string(val);
                    _is = _invoke(_os);
                    // A CDR boolean is one octet holding true or false, and read_boolean maps it
                    // directly to the Java boolean.
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IAttributeNotSetExceptionHelper.id()))
                        throw IAttributeNotSetExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeTypeExceptionHelper.id()))
                        throw IInvalidAttributeTypeExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IAttributeBlankExceptionHelper.id()))
                        throw IAttributeBlankExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetBooleanAttribute", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    boolean _result = _self.IgetBooleanAttribute(val);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads an attribute whose value is another business object. Remotely the reply holds an
     * object reference that IBusinessObjectHelper decodes; locally the servant's returned object
     * is passed back directly.
     */
    public IBusinessObject IgetBusinessObjectAttribute(java.lang.String val) throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetBusinessObjectAttribute", true);
                    _os.write_string(val);
                    _is = _invoke(_os);
                    // Decoding goes through the generated helper rather than a primitive read,
                    // because the reply holds a marshalled object reference.
                    IBusinessObject _result = IBusinessObjectHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IAttributeNotSetExceptionHelper.id()))
                        throw IAttributeNotSetExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeTypeExceptionHelper.id()))
                        throw IInvalidAttributeTypeExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IAttributeBlankExceptionHelper.id()))
                        throw IAttributeBlankExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetBusinessObjectAttribute", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    // The local result is whatever the servant returns; no helper decoding takes
                    // place on this branch.
                    IBusinessObject _result = _self.IgetBusinessObjectAttribute(val);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads an attribute holding a business object array. It has the same four-exception mapping
     * as the other getters, with the result decoded by the array's helper instead of
     * IBusinessObjectHelper.
     */
    public IBusinessObjectArray IgetBusinessObjectArrayAttribute(java.lang.String val) throws IAttributeNotSetException, IInvalidAttributeNameException, IInvalidAttributeTypeException, IAttributeBlankException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetBusinessObjectArrayAttribute", true);
                    _os.write_string(val);
                    _is = _invoke(_os);
                    // IBusinessObjectArrayHelper decodes the marshalled IBusinessObjectArray from
                    // the reply, using the array's IDL type.
                    IBusinessObjectArray _result = IBusinessObjectArrayHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IAttributeNotSetExceptionHelper.id()))
                        throw IAttributeNotSetExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeTypeExceptionHelper.id()))
                        throw IInvalidAttributeTypeExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IAttributeBlankExceptionHelper.id()))
                        throw IAttributeBlankExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetBusinessObjectArrayAttribute", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    IBusinessObjectArray _result = _self.IgetBusinessObjectArrayAttribute(val);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Stores a float under a named attribute. The name is written first, then the value. Setters
     * map only two user exceptions, invalid type before invalid name; the not-set and blank cases
     * of the getters are not decoded here.
     */
    public void IsetFloatAttribute(java.lang.String attribute, float value) throws IInvalidAttributeTypeException, IInvalidAttributeNameException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetFloatAttribute", true);
                    _os.write_string(attribute);
                    // write_float sends 4 bytes in IEEE single format; 1.5f is written exactly and
                    // reads back as 1.5f on the other side.
                    _os.write_float(value);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // This check order is the reverse of the getters, which test invalid name
                    // before invalid type. Since the ids differ, the result is the same either
                    // way.
                    if (_id.equals(IInvalidAttributeTypeExceptionHelper.id()))
                        throw IInvalidAttributeTypeExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetFloatAttribute", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    // The servant receives the float argument without marshalling and raises its
                    // declared exceptions directly to the caller.
                    _self.IsetFloatAttribute(attribute, value);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Stores an integer under a named attribute. It has the same request layout and two-exception
     * mapping as IsetFloatAttribute.
     */
    public void IsetIntAttribute(java.lang.String attribute, int value) throws IInvalidAttributeTypeException, IInvalidAttributeNameException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetIntAttribute", true);
                    _os.write_string(attribute);
                    // The Java int is sent as a 32-bit IDL long; with value -7 the four bytes
                    // encode -7 and the servant reads -7, with no truncation possible.
                    _os.write_long(value);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidAttributeTypeExceptionHelper.id()))
                        throw IInvalidAttributeTypeExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetIntAttribute", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    // Both arguments go straight to the servant in their declared order: attribute
                    // name, then value.
                    _self.IsetIntAttribute(attribute, value);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Stores a text value under a named attribute. The name travels as a narrow string and the
     * value as a wide string, matching the wide result of IgetStringAttribute.
     */
    public void IsetStringAttribute(java.lang.String attribute, java.lang.String value) throws IInvalidAttributeTypeException, IInvalidAttributeNameException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetStringAttribute", true);
                    _os.write_string(attribute);
                    // Written with write_wstring, so the value can hold characters beyond the
                    // narrow code set that the attribute name is limited to.
                    _os.write_wstring(value);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidAttributeTypeExceptionHelper.id()))
                        throw IInvalidAttributeTypeExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetStringAttribute", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    _self.IsetStringAttribute(attribute, value);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Stores long text under a named attribute, using the same narrow-name, wide-value encoding as
     * IsetStringAttribute under its own operation name.
     */
    public void IsetLongTextAttribute(java.lang.String attribute, java.lang.String value) throws IInvalidAttributeTypeException, IInvalidAttributeNameException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetLongTextAttribute", true);
                    _os.write_string(attribute);
                    // Wide encoding, matching the wide read in IgetLongTextAttribute.
                    _os.write_wstring(value);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidAttributeTypeExceptionHelper.id()))
                        throw IInvalidAttributeTypeExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetLongTextAttribute", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    _self.IsetLongTextAttribute(attribute, value);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Stores a date given as text. Both the name and the value go out as narrow strings, matching
     * the narrow reply of IgetDateAttribute. The stub does not validate the date text.
     */
    public void IsetDateAttribute(java.lang.String attribute, java.lang.String value) throws IInvalidAttributeTypeException, IInvalidAttributeNameException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetDateAttribute", true);
                    _os.write_string(attribute);
                    // Narrow write for the value, unlike the string and long-text setters, which
                    // use write_wstring.
                    _os.write_string(value);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidAttributeTypeExceptionHelper.id()))
                        throw IInvalidAttributeTypeExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetDateAttribute", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    _self.IsetDateAttribute(attribute, value);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Stores a double under a named attribute, with the same two-exception mapping as the other
     * setters.
     */
    public void IsetDoubleAttribute(java.lang.String attribute, double value) throws IInvalidAttributeTypeException, IInvalidAttributeNameException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetDoubleAttribute", true);
                    _os.write_string(attribute);
                    // Sends 8 bytes in IEEE double format, preserving the full precision of the
                    // Java double.
                    _os.write_double(value);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidAttributeTypeExceptionHelper.id()))
                        throw IInvalidAttributeTypeExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetDoubleAttribute", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    _self.IsetDoubleAttribute(attribute, value);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Stores a boolean under a named attribute.
     */
    public void IsetBooleanAttribute(java.lang.String attribute, boolean value) throws IInvalidAttributeTypeException, IInvalidAttributeNameException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetBooleanAttribute", true);
                    _os.write_string(attribute);
                    // Encoded as a single CDR octet holding true or false.
                    _os.write_boolean(value);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidAttributeTypeExceptionHelper.id()))
                        throw IInvalidAttributeTypeExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetBooleanAttribute", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    _self.IsetBooleanAttribute(attribute, value);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Stores another business object under a named attribute. Remotely, the value is marshalled as
     * an object reference by IBusinessObjectHelper after the narrow-string name.
     */
    public void IsetBusinessObjectAttribute(java.lang.String attribute, IBusinessObject value) throws IInvalidAttributeTypeException, IInvalidAttributeNameException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetBusinessObjectAttribute", true);
                    _os.write_string(attribute);
                    // The helper writes the object reference for value into the request; it must
                    // come after the name because the operation declares it second.
                    IBusinessObjectHelper.write(_os, value);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidAttributeTypeExceptionHelper.id()))
                        throw IInvalidAttributeTypeExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetBusinessObjectAttribute", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    // Locally, the servant receives the same Java reference the caller passed,
                    // with no helper involved.
                    _self.IsetBusinessObjectAttribute(attribute, value);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Stores a business object array under a named attribute, marshalled by
     * IBusinessObjectArrayHelper after the name.
     */
    public void IsetBusinessObjectArrayAttribute(java.lang.String attribute, IBusinessObjectArray value) throws IInvalidAttributeTypeException, IInvalidAttributeNameException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetBusinessObjectArrayAttribute", true);
                    _os.write_string(attribute);
                    // Written through the array's helper, mirroring the read in
                    // IgetBusinessObjectArrayAttribute.
                    IBusinessObjectArrayHelper.write(_os, value);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidAttributeTypeExceptionHelper.id()))
                        throw IInvalidAttributeTypeExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetBusinessObjectArrayAttribute", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    _self.IsetBusinessObjectArrayAttribute(attribute, value);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Asks for a duplicate business object and returns it as an IBusinessObject. It is the only
     * operation here that declares ICxAccessError, which is decoded from the reply when its id
     * matches.
     */
    public IBusinessObject Iduplicate() throws ICxAccessError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Iduplicate", true);
                    _is = _invoke(_os);
                    // The returned object arrives as a marshalled reference and is decoded by
                    // IBusinessObjectHelper before the reply is released.
                    IBusinessObject _result = IBusinessObjectHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Any id other than ICxAccessError's becomes UNKNOWN on the next line.
                    if (_id.equals(ICxAccessErrorHelper.id()))
                        throw ICxAccessErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Iduplicate", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    IBusinessObject _result = _self.Iduplicate();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Looks up application-specific information for one named attribute. Narrow name in, wide
     * string out. Invalid name and value-not-set are the two mapped user exceptions.
     */
    public java.lang.String IgetAppSpecificInfo(java.lang.String attribute) throws IInvalidAttributeNameException, IValueNotSetException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAppSpecificInfo", true);
                    _os.write_string(attribute);
                    _is = _invoke(_os);
                    // The information is read as a wide string, like the other free-text results.
                    java.lang.String _result = _is.read_wstring();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    // IValueNotSetException is checked second; it is shared with
                    // IgetBOAppSpecificInfo, IgetDefaultValue and IisIgnoreValue.
                    if (_id.equals(IValueNotSetExceptionHelper.id()))
                        throw IValueNotSetExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAppSpecificInfo", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetAppSpecificInfo(attribute);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads application-specific information for the object as a whole. It takes no argument and
     * returns a wide string. The only mapped user exception is IValueNotSetException, since there
     * is no attribute name that could be invalid.
     */
    public java.lang.String IgetBOAppSpecificInfo() throws IValueNotSetException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetBOAppSpecificInfo", true);
                    _is = _invoke(_os);
                    // A wide read, as for IgetAppSpecificInfo.
                    java.lang.String _result = _is.read_wstring();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IValueNotSetExceptionHelper.id()))
                        throw IValueNotSetExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetBOAppSpecificInfo", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetBOAppSpecificInfo();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads the default value of a named attribute as a wide string, with the same two mapped
     * exceptions as IgetAppSpecificInfo.
     */
    public java.lang.String IgetDefaultValue(java.lang.String attribute) throws IInvalidAttributeNameException, IValueNotSetException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetDefaultValue", true);
                    _os.write_string(attribute);
                    _is = _invoke(_os);
                    // The default is returned as text whatever the attribute's type; the stub does
                    // not convert it to a number or boolean.
                    java.lang.String _result = _is.read_wstring();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IValueNotSetExceptionHelper.id()))
                        throw IValueNotSetExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetDefaultValue", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetDefaultValue(attribute);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Asks whether a named attribute is marked to be ignored, returning a boolean. It maps the
     * invalid-name and value-not-set exceptions.
     */
    public boolean IisIgnoreValue(java.lang.String attribute) throws IInvalidAttributeNameException, IValueNotSetException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IisIgnoreValue", true);
                    _os.write_string(attribute);
                    _is = _invoke(_os);
                    // One CDR octet is decoded as the boolean answer.
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(IValueNotSetExceptionHelper.id()))
                        throw IValueNotSetExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IisIgnoreValue", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    boolean _result = _self.IisIgnoreValue(attribute);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Asks whether a named attribute holds a blank value. Unlike IisIgnoreValue, only the
     * invalid-name exception is declared, so a value-not-set id would become UNKNOWN.
     */
    public boolean IisBlankValue(java.lang.String attribute) throws IInvalidAttributeNameException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IisBlankValue", true);
                    _os.write_string(attribute);
                    _is = _invoke(_os);
                    // A true result here is the condition under which the typed getters can raise
                    // IAttributeBlankException.
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IisBlankValue", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    boolean _result = _self.IisBlankValue(attribute);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Marks a named attribute as blank. Only the name is sent, the reply carries no result, and
     * only the invalid-name exception is mapped.
     */
    public void IsetAttributeToBlank(java.lang.String attribute) throws IInvalidAttributeNameException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetAttributeToBlank", true);
                    _os.write_string(attribute);
                    // A normal return means no user exception came back; the empty reply is still
                    // released in finally.
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetAttributeToBlank", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    _self.IsetAttributeToBlank(attribute);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Marks a named attribute to be ignored, with the same request and reply shape as
     * IsetAttributeToBlank.
     */
    public void IsetAttributeToIgnore(java.lang.String attribute) throws IInvalidAttributeNameException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetAttributeToIgnore", true);
                    _os.write_string(attribute);
                    // As with the other void operations, the reply stream is kept only for
                    // release.
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetAttributeToIgnore", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    _self.IsetAttributeToIgnore(attribute);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Fetches a text form of the business object as a wide string. It is a separate remote
     * operation and does not override Java's toString. No user exceptions are declared, so any
     * ApplicationException becomes UNKNOWN.
     */
    public java.lang.String ItoString() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("ItoString", true);
                    _is = _invoke(_os);
                    // Wide read; the text form may contain characters outside the narrow code set.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("ItoString", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    java.lang.String _result = _self.ItoString();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Asks whether a named attribute is a key attribute. The name goes out as a narrow string, a
     * boolean comes back, and the invalid-name exception is the only one mapped.
     */
    public boolean IisKey(java.lang.String attributeName) throws IInvalidAttributeNameException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IisKey", true);
                    _os.write_string(attributeName);
                    _is = _invoke(_os);
                    // A single-octet boolean result.
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IisKey", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    boolean _result = _self.IisKey(attributeName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Asks whether a named attribute is required, with the same wire shape and exception mapping
     * as IisKey.
     */
    public boolean IisRequired(java.lang.String attributeName) throws IInvalidAttributeNameException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IisRequired", true);
                    _os.write_string(attributeName);
                    _is = _invoke(_os);
                    // Decoded the same way as the IisKey answer.
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IisRequired", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    boolean _result = _self.IisRequired(attributeName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Compares this business object with another through the remote operation rather than Java's
     * equals. The other object is marshalled as a reference, and no user exceptions are declared.
     */
    public boolean Iequals(IBusinessObject object) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Iequals", true);
                    // The argument is written through IBusinessObjectHelper because it is an
                    // object reference, not a primitive value.
                    IBusinessObjectHelper.write(_os, object);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Iequals", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    // Locally, the servant receives the argument reference directly and decides
                    // equality itself.
                    boolean _result = _self.Iequals(object);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Compares only key attributes with another business object. It has the same argument
     * marshalling and UNKNOWN-only error path as Iequals.
     */
    public boolean IequalsKeys(IBusinessObject object) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IequalsKeys", true);
                    // Written as an object reference, exactly as in Iequals.
                    IBusinessObjectHelper.write(_os, object);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IequalsKeys", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    boolean _result = _self.IequalsKeys(object);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns the type code of a named attribute as an int. The stub passes the number through
     * without interpreting it. Only the invalid-name exception is mapped.
     */
    public int IgetAttributeType(java.lang.String attribute) throws IInvalidAttributeNameException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAttributeType", true);
                    _os.write_string(attribute);
                    _is = _invoke(_os);
                    // A 32-bit IDL long becomes the Java int type code.
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAttributeType", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    int _result = _self.IgetAttributeType(attribute);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns the type code of the attribute at position i. The index is sent as a 32-bit IDL
     * long. An index the servant rejects comes back as IInvalidIndexException; any other user
     * exception becomes UNKNOWN.
     */
    public int IgetAttributeTypeAtIndex(int i) throws IInvalidIndexException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAttributeTypeAtIndex", true);
                    // The int index is written as an IDL long, so any Java int value, including a
                    // negative one, reaches the servant unchanged for it to check.
                    _os.write_long(i);
                    _is = _invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // IInvalidIndexException is the only user exception mapped for index-based
                    // lookups, here and in IgetAttributeName.
                    if (_id.equals(IInvalidIndexExceptionHelper.id()))
                        throw IInvalidIndexExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAttributeTypeAtIndex", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    int _result = _self.IgetAttributeTypeAtIndex(i);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Asks whether a named attribute can hold more than one value, returning a boolean. Only the
     * invalid-name exception is mapped.
     */
    public boolean IisAttributeMultipleCardinality(java.lang.String attribute) throws IInvalidAttributeNameException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IisAttributeMultipleCardinality", true);
                    _os.write_string(attribute);
                    _is = _invoke(_os);
                    // A single-octet boolean result, decoded like the other yes-or-no queries.
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidAttributeNameExceptionHelper.id()))
                        throw IInvalidAttributeNameExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IisAttributeMultipleCardinality", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    boolean _result = _self.IisAttributeMultipleCardinality(attribute);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sets several attributes at once from two strings. Malformed input comes back as
     * IMalFormedDataException. The stub sends both strings as given and does no parsing of either.
     */
    public void IsetAttributes(java.lang.String attributes, java.lang.String attributeData) throws IMalFormedDataException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetAttributes", true);
                    // The first argument goes out as a wide string, the reverse of the
                    // single-attribute setters, where the name is narrow.
                    _os.write_wstring(attributes);
                    // The second argument goes out as a narrow string, so the order and the width
                    // of each write must match the operation's declaration.
                    _os.write_string(attributeData);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // IMalFormedDataException is the only mapped user exception; it is shared with
                    // ItoExternalForm.
                    if (_id.equals(IMalFormedDataExceptionHelper.id()))
                        throw IMalFormedDataExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetAttributes", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    _self.IsetAttributes(attributes, attributeData);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Converts to an external form and returns it. The argument and the result both travel as
     * narrow strings. Only IMalFormedDataException is mapped.
     */
    public java.lang.String ItoExternalForm(java.lang.String externalForm) throws IMalFormedDataException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("ItoExternalForm", true);
                    _os.write_string(externalForm);
                    _is = _invoke(_os);
                    // A narrow read of the result, matching the narrow write of the argument.
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IMalFormedDataExceptionHelper.id()))
                        throw IMalFormedDataExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("ItoExternalForm", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    java.lang.String _result = _self.ItoExternalForm(externalForm);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns a serialized text form of the object as a wide string. It takes no argument and
     * declares no user exceptions.
     */
    public java.lang.String Iserialize() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Iserialize", true);
                    _is = _invoke(_os);
                    // Wide read; the serialized text can be as long as the reply allows, and the
                    // stub adds no limit of its own.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Iserialize", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    java.lang.String _result = _self.Iserialize();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns how many attributes the object has, as a 32-bit int, with no arguments and no
     * declared user exceptions.
     */
    public int IgetAttributeCount() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAttributeCount", true);
                    _is = _invoke(_os);
                    // An IDL long maps directly to the Java int count.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAttributeCount", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    int _result = _self.IgetAttributeCount();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns the name of the attribute at index i as a narrow string. The index is sent as an IDL
     * long, and a rejected index comes back as IInvalidIndexException.
     */
    public java.lang.String IgetAttributeName(int i) throws IInvalidIndexException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAttributeName", true);
                    _os.write_long(i);
                    _is = _invoke(_os);
                    // The name is read narrow, the same width the name-based operations use when
                    // sending attribute names.
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IInvalidIndexExceptionHelper.id()))
                        throw IInvalidIndexExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAttributeName", _opsClass);
                if(_so == null) continue;
                IBusinessObjectOperations _self = (IBusinessObjectOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetAttributeName(i);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Resolves a class by its fully qualified name through Class.forName, which uses the class
     * loader that defined this stub. It is used only by the _opsClass initializer.
     */
    static java.lang.Class loadClass(java.lang.String className)
    {
        try
        {
            // Loading also initializes the named class, so any failure in that class's static
            // initializer surfaces here, during this stub's own class initialization.
            return java.lang.Class.forName(className);
        }
        catch(java.lang.ClassNotFoundException ex)
        {
            // Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError,
            // keeping only the message, so that it can be thrown from a static field initializer.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }


} // _IBusinessObjectStub
