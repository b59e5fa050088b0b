/*
 * Proxies an IReposScenario reference. It offers three string attributes that can be read and
 * written (Iversion, Idescription, Icontent) and Iname, which has only a getter here. It also
 * offers calls by name that create, add, delete, fetch or enumerate IReposProperty references, and
 * two calls that yield IModelScenario references. Attribute access travels under the IDL accessor
 * names _get_X and _set_X, while the other methods use their own names as the operation. Every
 * method shares the same attempt loop. A remote attempt writes arguments after _request, calls
 * _invoke and reads the result; a local attempt calls the servant taken from _servant_preinvoke;
 * and a RemarshalException or a null servant object makes the loop try again.
 * IcreateEmptyProperty, IaddProperty, IdeleteProperty, IgetProperty and IgetModelScenario decode
 * ICxServerError, and every other method turns any user exception id into CORBA UNKNOWN.
 */
package PrideTia;

/**
 * Client proxy for IReposScenario: remote calls are marshalled through the ORB as IReposScenarioPOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IReposScenarioStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IReposScenario {

    /**
     * Type handed to _servant_preinvoke and used to cast the colocated servant in every local
     * branch.
     */
    public static final java.lang.Class _opsClass = PrideTia.IReposScenarioOperations.class;

    /**
     * Repository id array shared by all instances; _ids() returns it without copying.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IReposScenario:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public String Iname() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // Iname is an IDL attribute, so the wire operation is the accessor name
                    // _get_Iname rather than the Java method name; the server side has to dispatch
                    // on that exact string.
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_Iname", true);
                    _is = _invoke(_os);
                    // The attribute value is the reply's single string.
                    String _result = _is.read_string ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // The attribute read declares no user exception, so any id the server raises
                    // is surfaced as UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every exit from the try, so the reply stream is released before a
                    // return, a throw or a remarshal retry; _is is null when _request or _invoke
                    // failed.
                    _releaseReply(_is);
                }
            } else {
                // The local path uses the same accessor name when borrowing the servant.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_Iname", _opsClass);
                // A null servant object means the colocated call is unavailable for this attempt;
                // continue returns to the _is_local() test.
                if(_so == null) continue;
                PrideTia.IReposScenarioOperations _self = (PrideTia.IReposScenarioOperations) _so.servant;
                try {
                    String _result = _self.Iname();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public String Iversion() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // Reads the Iversion attribute through its accessor name _get_Iversion.
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_Iversion", true);
                    _is = _invoke(_os);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_Iversion", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposScenarioOperations _self = (PrideTia.IReposScenarioOperations) _so.servant;
                try {
                    String _result = _self.Iversion();
                    // Locally, the getter's String is returned directly, with no marshalling.
                    return _result;
                } finally {
                    // Runs even if the servant's getter throws, matching every successful
                    // _servant_preinvoke with one postinvoke.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Overload of Iversion that writes the attribute; with the getter it forms the get/set pair of
     * one IDL attribute, told apart on the wire by the _set_ and _get_ prefixes.
     */
    public void Iversion(String newVal) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_Iversion", true);
                    // newVal is marshalled after the request is created and before _invoke sends
                    // it; the reply carries no value, so nothing is read from _is.
                    _os.write_string (newVal);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Setting the attribute declares no user exception, so any returned id becomes
                    // UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_Iversion", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposScenarioOperations _self = (PrideTia.IReposScenarioOperations) _so.servant;
                try {
                    // Local writes go straight to the servant with the caller's String.
                    _self.Iversion(newVal);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public String Idescription() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The description getter uses the accessor name _get_Idescription for both the
                    // remote request and the local preinvoke.
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_Idescription", true);
                    _is = _invoke(_os);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_Idescription", _opsClass);
                // Retries with a fresh _is_local() check when no servant object is available.
                if(_so == null) continue;
                PrideTia.IReposScenarioOperations _self = (PrideTia.IReposScenarioOperations) _so.servant;
                try {
                    // On the local path, the servant's description string is returned without
                    // going through a stream.
                    String _result = _self.Idescription();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public void Idescription(String newVal) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_Idescription", true);
                    // Marshals the new description as the only request argument; _set_Idescription
                    // has no result to read.
                    _os.write_string (newVal);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_Idescription", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposScenarioOperations _self = (PrideTia.IReposScenarioOperations) _so.servant;
                try {
                    _self.Idescription(newVal);
                    // Returning inside the try still runs finally, so the servant is handed back
                    // after the write.
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public String Icontent() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // Content getter; the server's string result is read with read_string and
                    // returned as is.
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_Icontent", true);
                    _is = _invoke(_os);
                    String _result = _is.read_string ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Icontent declares no user exception, so an unexpected id is wrapped in
                    // UNKNOWN with the id in its message.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_Icontent", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposScenarioOperations _self = (PrideTia.IReposScenarioOperations) _so.servant;
                try {
                    String _result = _self.Icontent();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Setter overload for the Icontent attribute, sent as _set_Icontent.
     */
    public void Icontent(String newVal) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_Icontent", true);
                    // Writes the new content as one IDL string; as with the other setters, the
                    // empty reply is left unread.
                    _os.write_string (newVal);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_Icontent", _opsClass);
                // No servant object: loop again instead of casting null below.
                if(_so == null) continue;
                PrideTia.IReposScenarioOperations _self = (PrideTia.IReposScenarioOperations) _so.servant;
                try {
                    _self.Icontent(newVal);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends name and returns the IReposProperty reference the server replies with; ICxServerError
     * is its declared failure.
     */
    public PrideTia.IReposProperty IcreateEmptyProperty(String name) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateEmptyProperty", true);
                    // name is the only argument and has to be written before _invoke.
                    _os.write_string (name);
                    _is = _invoke(_os);
                    // IReposPropertyHelper turns the reply's object reference into a typed
                    // IReposProperty.
                    PrideTia.IReposProperty _result = PrideTia.IReposPropertyHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // A matching ICxServerError id is rebuilt from the exception stream and thrown
                    // with its type; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateEmptyProperty", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposScenarioOperations _self = (PrideTia.IReposScenarioOperations) _so.servant;
                try {
                    // The local servant receives name directly; an ICxServerError it throws
                    // propagates without conversion.
                    PrideTia.IReposProperty _result = _self.IcreateEmptyProperty(name);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public void IaddProperty(PrideTia.IReposProperty prop) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IaddProperty", true);
                    // The property argument is an object reference, so it is marshalled through
                    // IReposPropertyHelper.write rather than a primitive write call.
                    PrideTia.IReposPropertyHelper.write (_os, prop);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is recognised by repository id and rethrown after being read
                    // from the exception stream.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IaddProperty", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposScenarioOperations _self = (PrideTia.IReposScenarioOperations) _so.servant;
                try {
                    // Locally, the same IReposProperty object the caller passed is handed to the
                    // servant.
                    _self.IaddProperty(prop);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public void IdeleteProperty(String name) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteProperty", true);
                    // The property is identified by name on the wire; the reply holds no value, so
                    // the method returns straight after _invoke.
                    _os.write_string (name);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is mapped back to its Java type; any other id is
                    // reported as UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteProperty", _opsClass);
                // If no servant object comes back, the loop runs again and decides anew between
                // remote and local.
                if(_so == null) continue;
                PrideTia.IReposScenarioOperations _self = (PrideTia.IReposScenarioOperations) _so.servant;
                try {
                    _self.IdeleteProperty(name);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public PrideTia.IReposProperty IgetProperty(String name) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetProperty", true);
                    // Looks up by name: the string goes out, and an IReposProperty reference is
                    // read back below.
                    _os.write_string (name);
                    _is = _invoke(_os);
                    PrideTia.IReposProperty _result = PrideTia.IReposPropertyHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Same declared error as the other property calls: ICxServerError is rebuilt,
                    // and other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetProperty", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposScenarioOperations _self = (PrideTia.IReposScenarioOperations) _so.servant;
                try {
                    PrideTia.IReposProperty _result = _self.IgetProperty(name);
                    return _result;
                } finally {
                    // Releases the borrowed servant whether IgetProperty returned or threw.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns an IReposPropEnum reference whose IhasMoreElements and InextElement calls step
     * through IReposProperty references; unlike the single-property calls, it declares no user
     * exception.
     */
    public PrideTia.IReposPropEnum IgetAllProperties() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllProperties", true);
                    _is = _invoke(_os);
                    // IReposPropEnumHelper unmarshals the enumeration's object reference from the
                    // reply.
                    PrideTia.IReposPropEnum _result = PrideTia.IReposPropEnumHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Any user exception id here is unexpected and becomes UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Releases the reply even after a successful read, since the enumeration
                    // reference has already been decoded by then.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllProperties", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposScenarioOperations _self = (PrideTia.IReposScenarioOperations) _so.servant;
                try {
                    PrideTia.IReposPropEnum _result = _self.IgetAllProperties();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no argument and returns an IModelScenario reference; no user exception is declared, so
     * server-side user exceptions reach the caller as UNKNOWN.
     */
    public PrideTia.IModelScenario IcreateEmptyModelScenario() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateEmptyModelScenario", true);
                    _is = _invoke(_os);
                    // Reads the returned object reference through IModelScenarioHelper.
                    PrideTia.IModelScenario _result = PrideTia.IModelScenarioHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateEmptyModelScenario", _opsClass);
                // No servant object for this attempt; go around the loop again.
                if(_so == null) continue;
                PrideTia.IReposScenarioOperations _self = (PrideTia.IReposScenarioOperations) _so.servant;
                try {
                    PrideTia.IModelScenario _result = _self.IcreateEmptyModelScenario();
                    return _result;
                } finally {
                    // Hands back the servant borrowed for this call even if it throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Like IcreateEmptyModelScenario, this returns an IModelScenario reference, but it declares
     * ICxServerError, which the remote path rebuilds from the exception stream.
     */
    public PrideTia.IModelScenario IgetModelScenario() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetModelScenario", true);
                    _is = _invoke(_os);
                    PrideTia.IModelScenario _result = PrideTia.IModelScenarioHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // The id comparison decides between rethrowing the typed ICxServerError and
                    // wrapping the id in UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Releases the reply stream on every path out of the try, including the silent
                    // RemarshalException catch that leads to another attempt.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetModelScenario", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposScenarioOperations _self = (PrideTia.IReposScenarioOperations) _so.servant;
                try {
                    // Local call: the servant's result, or the ICxServerError it throws, goes back
                    // to the caller unchanged.
                    PrideTia.IModelScenario _result = _self.IgetModelScenario();
                    return _result;
                } finally {
                    // Matches the successful _servant_preinvoke of this attempt.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
