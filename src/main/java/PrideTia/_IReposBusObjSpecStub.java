/*
 * Client proxy for IReposBusObjSpec offering three calls: read its name, invoke Isave, and fetch
 * an IReposBusObjSpecAttrEnum reference. Each method loops until it returns, choosing on each pass
 * between a marshalled remote request and a direct call on a co-located servant. It repeats the
 * pass when the ORB raises RemarshalException. Isave and IgetAllAttributes declare ICxServerError,
 * the only user exception rebuilt from a remote reply; every other user exception reaches the
 * caller as CORBA UNKNOWN.
 */
package PrideTia;

/**
 * Client proxy for IReposBusObjSpec: remote calls are marshalled through the ORB as IReposBusObjSpecPOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IReposBusObjSpecStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IReposBusObjSpec {

    /**
     * Servant type expected by _servant_preinvoke; the direct path casts the servant to it.
     */
    public static final java.lang.Class _opsClass = PrideTia.IReposBusObjSpecOperations.class;

    /**
     * Single repository id returned by _ids(), naming this interface to the ORB.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IReposBusObjSpec:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Read-only accessor sent as _get_Iname with an empty body; the string reply is returned as
     * decoded.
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
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_Iname", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposBusObjSpecOperations _self = (PrideTia.IReposBusObjSpecOperations) _so.servant;
                try {
                    String _result = _self.Iname();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Nothing is read from a normal reply, yet the call still waits for it because _request is
     * given responseExpected true; that wait is what lets a server-side ICxServerError reach the
     * caller.
     */
    public void Isave() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Isave", true);
                    // _invoke blocks until a reply or an exception arrives, so reaching the return
                    // means the server finished without error.
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Isave", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposBusObjSpecOperations _self = (PrideTia.IReposBusObjSpecOperations) _so.servant;
                try {
                    _self.Isave();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The result is an object reference decoded by IReposBusObjSpecAttrEnumHelper; walking it
     * means further calls through that object's own proxy, not through this one.
     */
    public PrideTia.IReposBusObjSpecAttrEnum IgetAllAttributes() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllAttributes", true);
                    _is = _invoke(_os);
                    PrideTia.IReposBusObjSpecAttrEnum _result = PrideTia.IReposBusObjSpecAttrEnumHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllAttributes", _opsClass);
                // A null ServantObject sends control back to the top of the loop, where locality
                // is checked again before another attempt.
                if(_so == null) continue;
                PrideTia.IReposBusObjSpecOperations _self = (PrideTia.IReposBusObjSpecOperations) _so.servant;
                try {
                    PrideTia.IReposBusObjSpecAttrEnum _result = _self.IgetAllAttributes();
                    return _result;
                } finally {
                    // Releases the borrowed servant on every exit, including when
                    // IgetAllAttributes throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
