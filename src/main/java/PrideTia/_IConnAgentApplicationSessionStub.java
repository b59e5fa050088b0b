/*
 * Carries command traffic for IConnAgentApplicationSession between a caller and its target object.
 * IsendCommand only sends a string, IrecvCommandResult only fetches one, and IexecuteCommand does
 * both in one round trip. Each operation picks per attempt between marshalling through the ORB and
 * calling a servant in this process, and loops until that attempt returns or throws. The stub
 * stores nothing between calls, so any pairing of sends and receives is kept by the servant.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IConnAgentApplicationSession: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IConnAgentApplicationSessionStub extends ObjectImpl
    implements IConnAgentApplicationSession {


    static java.lang.Class IConnAgentApplicationSessionOperationsClass;
    /**
     * Evaluated during static initialisation; if the class name does not resolve, loadClass throws
     * NoClassDefFoundError and the stub class cannot be initialised.
     */
    public static final java.lang.Class _opsClass = ((IConnAgentApplicationSessionOperationsClass == null)
        ? (IConnAgentApplicationSessionOperationsClass = loadClass("PrideTia.IConnAgentApplicationSessionOperations")) : IConnAgentApplicationSessionOperationsClass);

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IConnAgentApplicationSession:1.0"
    };
    /**
     * The ORB uses these repository IDs for type checks on the reference; the static array is
     * handed out itself.
     */
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Although nothing is returned, the request is made with a reply expected, so the caller
     * blocks until the target finishes or an exception arrives.
     */
    public void IsendCommand(java.lang.String cmd) throws ICxServerError {
        // The loop restarts after a swallowed RemarshalException or a null ServantObject, and each
        // pass decides the remote or local path afresh.
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsendCommand", true);
                    _os.write_string(cmd);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // The reply's repository ID is compared with ICxServerErrorHelper.id(); a
                    // match is unmarshalled and thrown as ICxServerError, while any other ID
                    // becomes CORBA UNKNOWN with that ID in its message.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every exit from the try, including the remarshal case; _is is still
                    // null whenever _invoke did not hand back a reply stream.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsendCommand", _opsClass);
                // A null means the collocated servant cannot serve this call now, so the loop
                // starts over and may switch to the remote path.
                if(_so == null) continue;
                IConnAgentApplicationSessionOperations _self = (IConnAgentApplicationSessionOperations) _so.servant;
                try {
                    _self.IsendCommand(cmd);
                    return;
                } finally {
                    // The ServantObject is given back even when the servant throws; the servant's
                    // ICxServerError or other exception reaches the caller unchanged.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * blocking goes out as one boolean and the reply is one narrow string; the stub passes the
     * flag through on both paths and leaves its effect to the servant.
     */
    public java.lang.String IrecvCommandResult(boolean blocking) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IrecvCommandResult", true);
                    _os.write_boolean(blocking);
                    _is = _invoke(_os);
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IrecvCommandResult", _opsClass);
                if(_so == null) continue;
                IConnAgentApplicationSessionOperations _self = (IConnAgentApplicationSessionOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IrecvCommandResult(blocking);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * One string out and one string back in a single request, unlike the IsendCommand then
     * IrecvCommandResult pair, which needs two round trips; a remarshal sends cmd again.
     */
    public java.lang.String IexecuteCommand(java.lang.String cmd) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IexecuteCommand", true);
                    _os.write_string(cmd);
                    _is = _invoke(_os);
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IexecuteCommand", _opsClass);
                if(_so == null) continue;
                IConnAgentApplicationSessionOperations _self = (IConnAgentApplicationSessionOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IexecuteCommand(cmd);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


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


} // _IConnAgentApplicationSessionStub
