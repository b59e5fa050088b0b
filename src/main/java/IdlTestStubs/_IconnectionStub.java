/*
 * Client-side proxy for a connection object that runs SQL statements and hands back rows as string
 * arrays. Each call first asks the ORB whether the target lives in this process. Remote calls
 * build a request under the operation's name, write the arguments, invoke it and read the reply.
 * Local calls fetch the servant between a preinvoke and a postinvoke and call it through the
 * operations interface. Every method loops until it returns or throws, and only ISQLException is
 * mapped back from a server user exception; any other user exception id surfaces as the system
 * exception UNKNOWN.
 */
package IdlTestStubs;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for Iconnection: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IconnectionStub extends ObjectImpl
    implements Iconnection {


    /**
     * Cache for the operations interface class. It is declared before _opsClass, so it is still
     * null when _opsClass is initialised, and the first branch of the ternary runs during class
     * initialisation.
     */
    static java.lang.Class IconnectionOperationsClass;
    /**
     * The servant type passed to every _servant_preinvoke. If the operations class cannot be
     * found, loadClass throws NoClassDefFoundError and this stub class fails to initialise.
     */
    public static final java.lang.Class _opsClass = ((IconnectionOperationsClass == null)
        ? (IconnectionOperationsClass = loadClass("IdlTestStubs.IconnectionOperations")) : IconnectionOperationsClass);

    /**
     * Repository id of the IDL interface this proxy stands for, reported to the ORB through _ids.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:IdlTestStubs/Iconnection:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Sends the SQL text as a single string argument and waits for an empty reply. An
     * ISQLException raised by the server is rebuilt locally from the reply stream and thrown.
     */
    public void IexecuteSQL(java.lang.String sql) throws ISQLException {
        // The loop ends only through a return or a thrown exception; a RemarshalException or a
        // null servant from preinvoke leads to another attempt.
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // True asks for a response, so _invoke waits until the server answers or
                    // raises an exception.
                    org.omg.CORBA.portable.OutputStream _os = _request("IexecuteSQL", true);
                    _os.write_string(sql);
                    // _is is kept in the outer variable so the finally block can hand the reply
                    // stream back to the ORB, also on a normal return.
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // The user exception's repository id decides the mapping: a match with
                    // ISQLExceptionHelper.id() unmarshals the typed exception, and anything else
                    // is reported as UNKNOWN with that id in the text.
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ISQLExceptionHelper.id()))
                        throw ISQLExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every path, including the retry after a RemarshalException, with _is
                    // still null if _invoke never returned.
                    _releaseReply(_is);
                }
            } else {
                // Null here means the ORB will not run this call in-process right now, so the loop
                // starts over and checks _is_local again.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IexecuteSQL", _opsClass);
                if(_so == null) continue;
                // The cast target matches _opsClass, the type that preinvoke was asked for.
                IconnectionOperations _self = (IconnectionOperations) _so.servant;
                try {
                    _self.IexecuteSQL(sql);
                    return;
                } finally {
                    // Pairs with the preinvoke call, also when the servant throws ISQLException or
                    // a runtime exception.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and reads the reply as an IDL string sequence; in the local branch the
     * servant's array is returned as it is.
     */
    public java.lang.String[] IgetNext() throws ISQLException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetNext", true);
                    _is = _invoke(_os);
                    java.lang.String[] _result = org.omg.CORBA.StringSeqHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ISQLExceptionHelper.id()))
                        throw ISQLExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetNext", _opsClass);
                if(_so == null) continue;
                IconnectionOperations _self = (IconnectionOperations) _so.servant;
                try {
                    java.lang.String[] _result = _self.IgetNext();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads a single boolean from the reply; a server ISQLException is mapped as in IexecuteSQL.
     */
    public boolean ImoreElements() throws ISQLException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("ImoreElements", true);
                    _is = _invoke(_os);
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(ISQLExceptionHelper.id()))
                        throw ISQLExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("ImoreElements", _opsClass);
                if(_so == null) continue;
                IconnectionOperations _self = (IconnectionOperations) _so.servant;
                try {
                    boolean _result = _self.ImoreElements();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Declares no user exception, so any ApplicationException from the server surfaces as UNKNOWN
     * carrying the received id.
     */
    public void Irelease() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Irelease", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Irelease", _opsClass);
                if(_so == null) continue;
                IconnectionOperations _self = (IconnectionOperations) _so.servant;
                try {
                    _self.Irelease();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The int argument is written as a 32-bit IDL long; like Irelease, this method maps every user
     * exception to UNKNOWN.
     */
    public void IsetMaxConnections(int maxConns) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetMaxConnections", true);
                    _os.write_long(maxConns);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetMaxConnections", _opsClass);
                if(_so == null) continue;
                IconnectionOperations _self = (IconnectionOperations) _so.servant;
                try {
                    _self.IsetMaxConnections(maxConns);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Resolves a class by name with Class.forName and turns ClassNotFoundException into
     * NoClassDefFoundError. That is an Error, which a static field initialiser may throw where a
     * checked exception is not allowed.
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


} // _IconnectionStub
