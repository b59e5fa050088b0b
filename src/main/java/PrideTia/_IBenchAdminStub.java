/*
 * Carries out the two IBenchAdmin operations, Isync and Iunsync, either as remote requests or as
 * direct calls on a servant in the same process. Each method loops until it returns or throws. A
 * remarshal request, or a local servant that cannot be obtained, sends control back round the loop
 * to choose a path again. An ICwServerException in the reply is decoded and rethrown; any other
 * user exception becomes UNKNOWN.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IBenchAdmin: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IBenchAdminStub extends ObjectImpl
    implements IBenchAdmin {


    static java.lang.Class IBenchAdminOperationsClass;
    /**
     * The operations interface class is loaded once when this class is initialized. It is passed
     * to _servant_preinvoke as the expected operations type for a local servant.
     */
    public static final java.lang.Class _opsClass = ((IBenchAdminOperationsClass == null)
        ? (IBenchAdminOperationsClass = loadClass("PrideTia.IBenchAdminOperations")) : IBenchAdminOperationsClass);

    /**
     * The single repository id this proxy reports from _ids().
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IBenchAdmin:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public void Isync(boolean isSessionSerialized) throws ICwServerException {
        // Loops so that a RemarshalException or an unavailable local servant retries the call,
        // possibly on the other path.
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // true asks for a reply, so _invoke waits for the server's answer and reports
                    // a user exception as ApplicationException.
                    org.omg.CORBA.portable.OutputStream _os = _request("Isync", true);
                    _os.write_boolean(isSessionSerialized);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // ICwServerException is the only exception this operation recognizes. Its body
                    // is decoded from the exception's stream and thrown as the typed exception.
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on success, on failure and before a retry, handing the reply stream
                    // back to the ORB. It receives null when no reply stream was obtained.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Isync", _opsClass);
                // A null ServantObject sends control back to the top of the loop, where
                // _is_local() is asked again.
                if(_so == null) continue;
                IBenchAdminOperations _self = (IBenchAdminOperations) _so.servant;
                try {
                    _self.Isync(isSessionSerialized);
                    return;
                } finally {
                    // Paired with _servant_preinvoke on every exit from the local call, including
                    // when the servant throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public void Iunsync(double[] dstats) throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Iunsync", true);
                    // The double array goes out as a standard CORBA DoubleSeq: a length followed
                    // by the values.
                    org.omg.CORBA.DoubleSeqHelper.write(_os, dstats);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Iunsync", _opsClass);
                if(_so == null) continue;
                IBenchAdminOperations _self = (IBenchAdminOperations) _so.servant;
                try {
                    _self.Iunsync(dstats);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Converts ClassNotFoundException to NoClassDefFoundError so it can run in the static
     * initializer of _opsClass without a throws clause.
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


} // _IBenchAdminStub
