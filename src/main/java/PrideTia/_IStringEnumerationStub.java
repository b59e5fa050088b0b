/*
 * Forwards the two enumeration calls either through the ORB or straight to a servant in the same
 * process. Each method loops until it returns or throws. A RemarshalException on the remote path,
 * or a null ServantObject on the local path, falls through and starts another attempt. The remote
 * path writes only the operation name, invokes, reads the typed reply and releases the reply
 * stream in finally. The local path brackets the direct servant call between _servant_preinvoke
 * and _servant_postinvoke.
 */
package PrideTia;

/**
 * Client proxy for IStringEnumeration: remote calls are marshalled through the ORB as IStringEnumerationPOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IStringEnumerationStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IStringEnumeration {

    /**
     * Expected servant type handed to _servant_preinvoke before the cast to the operations
     * interface below.
     */
    public static final java.lang.Class _opsClass = PrideTia.IStringEnumerationOperations.class;

    /**
     * Single repository id reported by _ids, which the ORB uses for type checks such as _is_a.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IStringEnumeration:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public boolean IhasMoreElements() {
        // The only exits from this loop are a return or a thrown exception.
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IhasMoreElements", true);
                    _is = _invoke(_os);
                    boolean _result = _is.read_boolean ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // IhasMoreElements declares no user exceptions, so any ApplicationException
                    // reply becomes UNKNOWN carrying the reply's repository id.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every exit, including a remarshal retry; _is is still null when
                    // _invoke produced no reply.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IhasMoreElements", _opsClass);
                // No local servant was handed out, so loop back and re-check _is_local, which may
                // now send the call remotely.
                if(_so == null) continue;
                PrideTia.IStringEnumerationOperations _self = (PrideTia.IStringEnumerationOperations) _so.servant;
                try {
                    boolean _result = _self.IhasMoreElements();
                    return _result;
                } finally {
                    // Paired with the successful preinvoke above and reached even when the servant
                    // throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public String InextElement() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("InextElement", true);
                    _is = _invoke(_os);
                    String _result = _is.read_string ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only an ICxServerError reply is rebuilt as its typed exception, unmarshalled
                    // from the reply stream; every other id ends as UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("InextElement", _opsClass);
                if(_so == null) continue;
                PrideTia.IStringEnumerationOperations _self = (PrideTia.IStringEnumerationOperations) _so.servant;
                try {
                    String _result = _self.InextElement();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
