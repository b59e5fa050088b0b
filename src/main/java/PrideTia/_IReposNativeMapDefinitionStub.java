/*
 * The five operations of IReposNativeMapDefinition all follow the same two-path loop: a fresh
 * request and reply stream when the target is remote, or a direct call to the servant between
 * preinvoke and postinvoke when it is local. Isave, IsaveProperties and Icompile can raise
 * ICwServerException, which the remote path rebuilds from the reply. IgetName and
 * IgetInstanceAttributes turn any user exception into UNKNOWN. Calls share nothing but the static
 * id list and operations type.
 */
package PrideTia;

/**
 * Client proxy for IReposNativeMapDefinition: remote calls are marshalled through the ORB as IReposNativeMapDefinitionPOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IReposNativeMapDefinitionStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IReposNativeMapDefinition {

    /**
     * This type is handed to _servant_preinvoke on each local call, and the servant is cast to it.
     */
    public static final java.lang.Class _opsClass = PrideTia.IReposNativeMapDefinitionOperations.class;

    /**
     * This holds the single repository id that _ids() reports for this proxy.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IReposNativeMapDefinition:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public String IgetName() {
        // The loop lets a call be tried again, and each pass re-checks _is_local(), so a retry may
        // take the other path.
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The true flag asks for a reply, and _invoke returns it as the stream read
                    // below.
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetName", true);
                    _is = _invoke(_os);
                    // The reply carries only the returned string, read straight off the stream
                    // with no helper.
                    String _result = _is.read_string ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetName", _opsClass);
                // A null result means no servant could be used directly for this call, and
                // continue restarts the loop at the _is_local() check.
                if(_so == null) continue;
                PrideTia.IReposNativeMapDefinitionOperations _self = (PrideTia.IReposNativeMapDefinitionOperations) _so.servant;
                try {
                    String _result = _self.IgetName();
                    return _result;
                } finally {
                    // This pairs with _servant_preinvoke and runs even when the servant throws, so
                    // every successful preinvoke is matched by a postinvoke.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public void Isave() throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Isave", true);
                    _is = _invoke(_os);
                    // Isave has no return value, so a normal reply is not read at all.
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // A reply whose exception id matches ICwServerException is unmarshalled into
                    // that type and rethrown. Any other id becomes UNKNOWN, with the id in its
                    // message.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Isave", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposNativeMapDefinitionOperations _self = (PrideTia.IReposNativeMapDefinitionOperations) _so.servant;
                try {
                    // On the local path an ICwServerException comes straight from the servant,
                    // without the id matching used on the remote path.
                    _self.Isave();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public void IsaveProperties() throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // This marshals the same way as Isave and differs only in the operation name
                    // sent.
                    org.omg.CORBA.portable.OutputStream _os = _request("IsaveProperties", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsaveProperties", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposNativeMapDefinitionOperations _self = (PrideTia.IReposNativeMapDefinitionOperations) _so.servant;
                try {
                    _self.IsaveProperties();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public PrideTia.IStringEnumeration Icompile() throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Icompile", true);
                    _is = _invoke(_os);
                    // The returned enumeration is decoded by its helper. An ICwServerException
                    // reply skips this and is handled in the catch below.
                    PrideTia.IStringEnumeration _result = PrideTia.IStringEnumerationHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Icompile", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposNativeMapDefinitionOperations _self = (PrideTia.IReposNativeMapDefinitionOperations) _so.servant;
                try {
                    PrideTia.IStringEnumeration _result = _self.Icompile();
                    // The servant's result is returned as it is, with no marshalling on this path.
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public PrideTia.NativeMapInstanceAttributes IgetInstanceAttributes() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetInstanceAttributes", true);
                    _is = _invoke(_os);
                    // The operation name matches the Mercator stub's, but this reply is decoded
                    // with the NativeMapInstanceAttributes helper.
                    PrideTia.NativeMapInstanceAttributes _result = PrideTia.NativeMapInstanceAttributesHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // No user exception is declared here, so unlike Isave even an
                    // ICwServerException id comes back as UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetInstanceAttributes", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposNativeMapDefinitionOperations _self = (PrideTia.IReposNativeMapDefinitionOperations) _so.servant;
                try {
                    PrideTia.NativeMapInstanceAttributes _result = _self.IgetInstanceAttributes();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
