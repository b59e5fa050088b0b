/*
 * Client-side proxy for a repository blob object with three operations. IgetComponentType returns
 * a string, IsetId passes a string identifier, and Iretrieve takes no arguments and returns
 * nothing. Each call either marshals a request named after the operation and reads the reply, or,
 * for an in-process servant, calls it directly between _servant_preinvoke and _servant_postinvoke.
 * Only Iretrieve declares a user exception, ICwServerException, which it reconstructs from the
 * reply; every other user exception becomes UNKNOWN.
 */
package PrideTia;

/**
 * Client proxy for IReposBlob: remote calls are marshalled through the ORB as IReposBlobPOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IReposBlobStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IReposBlob {

    /**
     * Type the in-process servant must implement. _servant_preinvoke checks it and the cast relies
     * on it.
     */
    public static final java.lang.Class _opsClass = PrideTia.IReposBlobOperations.class;

    /**
     * Repository id array for _ids. The same instance is returned on every call.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IReposBlob:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public String IgetComponentType() {
        // Loops until the request succeeds or fails for good. Remarshalling and an unavailable
        // local servant both restart it.
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetComponentType", true);
                    _is = _invoke(_os);
                    // The reply body is one IDL string.
                    String _result = _is.read_string ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // This operation declares no user exceptions, so the one that arrived is
                    // wrapped in UNKNOWN with its id.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every exit, retries included. _is is null if _invoke threw.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetComponentType", _opsClass);
                // No servant was obtained, so the loop goes round and re-checks locality.
                if(_so == null) continue;
                PrideTia.IReposBlobOperations _self = (PrideTia.IReposBlobOperations) _so.servant;
                try {
                    String _result = _self.IgetComponentType();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends the identifier as the only argument and expects an empty reply.
     */
    public void IsetId(String id) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetId", true);
                    // The argument has to be written into the request before _invoke.
                    _os.write_string (id);
                    _is = _invoke(_os);
                    // A void operation has nothing in its reply to read.
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetId", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposBlobOperations _self = (PrideTia.IReposBlobOperations) _so.servant;
                try {
                    // On the local path the string is passed by Java reference, not marshalled.
                    _self.IsetId(id);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns nothing. Success is signalled by returning normally and
     * failure by ICwServerException.
     */
    public void Iretrieve() throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Iretrieve", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Compares the reply's repository id with ICwServerExceptionHelper's id. Only
                    // a match is rebuilt into the typed exception.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    // Any other user exception id is reported as UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Iretrieve", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposBlobOperations _self = (PrideTia.IReposBlobOperations) _so.servant;
                try {
                    _self.Iretrieve();
                    return;
                } finally {
                    // Releases the local servant whether Iretrieve returned or threw.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
