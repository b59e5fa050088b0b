/*
 * Client-side proxy for a repository attribute with five properties: a name, a string value, a
 * string read as IvalueEncrypt, an integer attribute type and a description. Each property is
 * reached through IDL attribute operations. A getter sends "_get_" plus the attribute name and
 * decodes one value from the reply. A setter sends "_set_" plus the name, with the new value
 * marshalled into the request. Iname and IvalueEncrypt have getters only here. For an in-process
 * servant, the same operation name goes to _servant_preinvoke and the matching Java accessor is
 * called directly.
 */
package PrideTia;

/**
 * Client proxy for IReposAttribute: remote calls are marshalled through the ORB as IReposAttributePOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IReposAttributeStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IReposAttribute {

    /**
     * Expected servant type for the local path. _servant_preinvoke uses it, and each method casts
     * the servant to it.
     */
    public static final java.lang.Class _opsClass = PrideTia.IReposAttributeOperations.class;

    /**
     * Repository id array returned by _ids. One instance is shared by every caller.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IReposAttribute:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public String Iname() {
        // Retries on RemarshalException or a null ServantObject. Every other outcome returns or
        // throws.
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // "_get_Iname" is the attribute-read form of the operation name, not a method
                    // called Iname.
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_Iname", true);
                    _is = _invoke(_os);
                    // The reply holds one IDL string, decoded as a Java String.
                    String _result = _is.read_string ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // None of the accessors declare user exceptions, so any that arrive are
                    // rethrown as UNKNOWN with their repository id.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every exit. _is stays null when _invoke threw before assigning it.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_Iname", _opsClass);
                // A null ServantObject sends control back to the top of the loop, where _is_local
                // is checked again.
                if(_so == null) continue;
                PrideTia.IReposAttributeOperations _self = (PrideTia.IReposAttributeOperations) _so.servant;
                try {
                    String _result = _self.Iname();
                    return _result;
                } finally {
                    // Always hands the servant back, even if the accessor threw.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads the value through "_get_Ivalue", using the same remote or local dispatch as Iname.
     */
    public String Ivalue() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_Ivalue", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_Ivalue", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposAttributeOperations _self = (PrideTia.IReposAttributeOperations) _so.servant;
                try {
                    String _result = _self.Ivalue();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Setter overload of Ivalue. It is distinguished from the getter only by its parameter, and on
     * the wire by the "_set_Ivalue" operation name.
     */
    public void Ivalue(String newVal) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_Ivalue", true);
                    // The new value must be written to the request before _invoke sends it.
                    _os.write_string (newVal);
                    _is = _invoke(_os);
                    // A setter's reply carries no body, so nothing is read before returning.
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_Ivalue", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposAttributeOperations _self = (PrideTia.IReposAttributeOperations) _so.servant;
                try {
                    _self.Ivalue(newVal);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Read-only from this proxy. It fetches "_get_IvalueEncrypt" as one string, and no setter
     * exists for it here.
     */
    public String IvalueEncrypt() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_IvalueEncrypt", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_IvalueEncrypt", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposAttributeOperations _self = (PrideTia.IReposAttributeOperations) _so.servant;
                try {
                    String _result = _self.IvalueEncrypt();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Attribute type as a 32-bit IDL long, which maps straight onto a Java int.
     */
    public int IattrType() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_IattrType", true);
                    _is = _invoke(_os);
                    // Decodes the 32-bit integer that the getter's reply carries.
                    int _result = _is.read_long ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_IattrType", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposAttributeOperations _self = (PrideTia.IReposAttributeOperations) _so.servant;
                try {
                    int _result = _self.IattrType();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends newVal as an IDL long. Any Java int value fits without loss.
     */
    public void IattrType(int newVal) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_IattrType", true);
                    // Marshalled before _invoke so the argument travels in the request.
                    _os.write_long (newVal);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_IattrType", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposAttributeOperations _self = (PrideTia.IReposAttributeOperations) _so.servant;
                try {
                    // The local path passes the int straight to the servant with no marshalling.
                    _self.IattrType(newVal);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Description getter. It follows the same request, decode and local-call pattern as Ivalue.
     */
    public String Idescription() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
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
                if(_so == null) continue;
                PrideTia.IReposAttributeOperations _self = (PrideTia.IReposAttributeOperations) _so.servant;
                try {
                    String _result = _self.Idescription();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Description setter. It sends "_set_Idescription" with the string argument and expects an
     * empty reply.
     */
    public void Idescription(String newVal) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_Idescription", true);
                    // The argument is written into the request before _invoke sends it.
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
                PrideTia.IReposAttributeOperations _self = (PrideTia.IReposAttributeOperations) _so.servant;
                try {
                    _self.Idescription(newVal);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
