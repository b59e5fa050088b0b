/*
 * Client proxy for a cursor-style object offering IhasMoreElements, which answers with a boolean,
 * and InextElement, which returns an IReposCollaborationTemplate reference. Each call retries in a
 * loop. For a remote target it sends a request and decodes the reply. For a co-located servant it
 * calls the Operations interface directly between _servant_preinvoke and _servant_postinvoke. The
 * proxy has no per-instance fields, so any position in the sequence is held by the target.
 */
package PrideTia;

/**
 * Client proxy for IReposCollTemplateEnum: remote calls are marshalled through the ORB as IReposCollTemplateEnumPOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IReposCollTemplateEnumStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IReposCollTemplateEnum {

    /**
     * Expected servant type for direct calls; the borrowed servant is cast to it.
     */
    public static final java.lang.Class _opsClass = PrideTia.IReposCollTemplateEnumOperations.class;

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IReposCollTemplateEnum:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Sent as operation IhasMoreElements with no arguments; the boolean is read straight from the
     * reply. No user exception is declared, so an ApplicationException becomes UNKNOWN.
     */
    public boolean IhasMoreElements() {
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
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IhasMoreElements", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollTemplateEnumOperations _self = (PrideTia.IReposCollTemplateEnumOperations) _so.servant;
                try {
                    boolean _result = _self.IhasMoreElements();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The next template reference is decoded by IReposCollaborationTemplateHelper; ICxServerError
     * is the declared user exception.
     */
    public PrideTia.IReposCollaborationTemplate InextElement() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("InextElement", true);
                    _is = _invoke(_os);
                    PrideTia.IReposCollaborationTemplate _result = PrideTia.IReposCollaborationTemplateHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only an id equal to ICxServerErrorHelper.id() is rebuilt into a typed
                    // exception; an id from any other exception type falls through to UNKNOWN,
                    // with the id appended to the message.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every exit, so the reply stream is released whether the call
                    // returned, threw, or is about to be retried after a remarshal.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("InextElement", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollTemplateEnumOperations _self = (PrideTia.IReposCollTemplateEnumOperations) _so.servant;
                try {
                    PrideTia.IReposCollaborationTemplate _result = _self.InextElement();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
