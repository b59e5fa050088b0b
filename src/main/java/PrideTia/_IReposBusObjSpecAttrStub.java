/*
 * Client proxy that reads three string-valued attributes of an IReposBusObjSpecAttr object,
 * whether that object lives in another process or in this one. Each getter loops until it returns.
 * For a remote target it sends a request named after the IDL accessor, such as _get_Iname, and
 * decodes a string from the reply. For a co-located target it borrows the servant through
 * _servant_preinvoke, calls it directly and releases it in a finally block. A RemarshalException
 * from the ORB restarts the loop with a fresh request.
 */
package PrideTia;

/**
 * Client proxy for IReposBusObjSpecAttr: remote calls are marshalled through the ORB as IReposBusObjSpecAttrPOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IReposBusObjSpecAttrStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IReposBusObjSpecAttr {

    /**
     * Type handed to _servant_preinvoke on the direct-call path; a co-located servant is cast to
     * this Operations interface, so it has to implement it.
     */
    public static final java.lang.Class _opsClass = PrideTia.IReposBusObjSpecAttrOperations.class;

    /**
     * Repository id in the IDL:module/name:version form that names the interface to the ORB;
     * _ids() hands back this same static array.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IReposBusObjSpecAttr:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Only the _get_Iname accessor is sent, with an empty body, and this proxy has no _set_
     * counterpart, so the name can only be read through it. No user exceptions are declared, so
     * any ApplicationException on the remote path becomes CORBA UNKNOWN whose message ends with
     * the repository id the server sent.
     */
    public String Iname() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_Iname", true);
                    _is = _invoke(_os);
                    String _result = _is.read_string ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every way out of the try, including the empty RemarshalException
                    // catch that lets the loop retry, so each attempt's reply is handed back to
                    // the ORB before the next one.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_Iname", _opsClass);
                // A null ServantObject means the direct call cannot go ahead; continue returns to
                // the loop top, where _is_local() is asked again.
                if(_so == null) continue;
                PrideTia.IReposBusObjSpecAttrOperations _self = (PrideTia.IReposBusObjSpecAttrOperations) _so.servant;
                try {
                    String _result = _self.Iname();
                    return _result;
                } finally {
                    // Every non-null result of _servant_preinvoke is matched by this postinvoke,
                    // even when the servant throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same remote/direct split as Iname, using the accessor name _get_IattrType and a string
     * reply.
     */
    public String IattrType() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_IattrType", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_IattrType", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposBusObjSpecAttrOperations _self = (PrideTia.IReposBusObjSpecAttrOperations) _so.servant;
                try {
                    String _result = _self.IattrType();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same pattern with _get_Icardinality; the value comes back as a string, so no numeric parsing
     * happens in this proxy.
     */
    public String Icardinality() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_Icardinality", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_Icardinality", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposBusObjSpecAttrOperations _self = (PrideTia.IReposBusObjSpecAttrOperations) _so.servant;
                try {
                    String _result = _self.Icardinality();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
