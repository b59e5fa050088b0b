/*
 * Forwards every IReposConnector operation, including its attribute accessors, either as an ORB
 * request or as a direct call on a same-process servant. Each method runs the same loop. Remotely,
 * it builds a request named after the operation (accessors use _get_ and _set_ prefixes), writes
 * arguments in parameter order, invokes, and decodes the reply. Locally, it pins the servant,
 * calls it, and unpins it in finally. A RemarshalException or null ServantObject restarts the
 * loop. A user exception is rethrown typed only when its id matches the one exception the method
 * declares; otherwise it becomes UNKNOWN.
 */
package PrideTia;

/**
 * Client proxy for IReposConnector: remote calls are marshalled through the ORB as IReposConnectorPOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IReposConnectorStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IReposConnector {

    /**
     * Passed as the expected type to every _servant_preinvoke call in this class; each local
     * branch casts the returned servant to IReposConnectorOperations, so this value and those
     * casts must agree.
     */
    public static final java.lang.Class _opsClass = PrideTia.IReposConnectorOperations.class;

    /**
     * The single repository id this proxy reports through _ids(); ObjectImpl relies on it for type
     * questions about the reference, so changing the string changes which interface the stub
     * claims to be.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IReposConnector:1.0"
    };
    /**
     * Returns the shared static array itself rather than a copy, so a caller that writes into it
     * changes the ids seen by every instance of this stub.
     */
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Reads the Iname attribute through the _get_Iname operation; this proxy has no matching
     * setter, and no user exception is declared, so any ApplicationException ends as UNKNOWN with
     * the reply's id in the message.
     */
    public String Iname() {
        // Loops until one attempt completes; each pass re-tests _is_local, so the remote or local
        // choice is made fresh on every attempt rather than once per stub.
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The second argument true asks for a reply; without it the request would be
                    // sent one-way and _invoke would give back no stream to read the attribute
                    // from.
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_Iname", true);
                    // _invoke sends the request and blocks for the reply; it throws
                    // ApplicationException when the server raised a user exception and
                    // RemarshalException when the ORB wants the request built again.
                    _is = _invoke(_os);
                    // read_string decodes a narrow IDL string, so the server side must write this
                    // attribute as a string and not a wstring, or the reply is misread.
                    String _result = _is.read_string ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // The id is the repository id of whatever user exception the server raised; it
                    // is kept only for the UNKNOWN message, since this operation declares none.
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every exit from the try, whether returning, throwing or retrying, so
                    // each attempt hands its reply stream back to the ORB before the next one
                    // begins.
                    _releaseReply(_is);
                }
            } else {
                // Uses the same operation name as the remote request; returns null when no servant
                // of type _opsClass can be used in-process.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_Iname", _opsClass);
                // continue restarts the loop, where _is_local is asked again and the call may now
                // go remote instead.
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    // Direct Java call: nothing is marshalled, and whatever the servant throws,
                    // including runtime exceptions, propagates to the caller unchanged.
                    String _result = _self.Iname();
                    return _result;
                } finally {
                    // Must pair with each successful _servant_preinvoke; placing it in finally
                    // makes it run even when the servant throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads the Iversion attribute through _get_Iversion, following the same loop as Iname.
     */
    public String Iversion() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_Iversion", true);
                    _is = _invoke(_os);
                    // Decoded as a narrow string, matching the string the setter below writes with
                    // write_string.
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
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    String _result = _self.Iversion();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sets the Iversion attribute through _set_Iversion; the reply carries no data, so success is
     * simply _invoke returning without an exception.
     */
    public void Iversion(String newVal) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_Iversion", true);
                    // The value must be written after _request and before _invoke; the request
                    // body is exactly this one string, and the receiving side reads it back in
                    // that position.
                    _os.write_string (newVal);
                    _is = _invoke(_os);
                    // No result to read; _is is assigned only so the finally block can release the
                    // reply.
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                // The local path names the operation _set_Iversion too, though here the overload
                // of Iversion taking a String is what actually runs.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_Iversion", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    // The servant receives the caller's String reference directly, with no
                    // encoding in between.
                    _self.Iversion(newVal);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads the IConfiguredStatus attribute via _get_IConfiguredStatus; no user exception is
     * declared, so a server-side user exception reaches the caller only as UNKNOWN.
     */
    public String IConfiguredStatus() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_IConfiguredStatus", true);
                    _is = _invoke(_os);
                    // The status arrives as free text; this stub attaches no meaning to its value
                    // and returns it as read.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_IConfiguredStatus", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    String _result = _self.IConfiguredStatus();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes the IConfiguredStatus attribute via _set_IConfiguredStatus with the new string as the
     * only argument; nothing is returned.
     */
    public void IConfiguredStatus(String newVal) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_IConfiguredStatus", true);
                    // Same position rule as the other setters: one string written between _request
                    // and _invoke.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_IConfiguredStatus", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    // In-process the value goes straight to the servant's setter, and the method
                    // returns once that call completes.
                    _self.IConfiguredStatus(newVal);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads the IlistenQueue attribute through _get_IlistenQueue and returns the string as decoded
     * from the reply.
     */
    public String IlistenQueue() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_IlistenQueue", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_IlistenQueue", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    String _result = _self.IlistenQueue();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes the IlistenQueue attribute through _set_IlistenQueue; the getter above reads back
     * whatever the servant then holds.
     */
    public void IlistenQueue(String newVal) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_IlistenQueue", true);
                    // The queue value is the request's single string argument.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_IlistenQueue", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    // The local branch calls the servant's IlistenQueue setter directly.
                    _self.IlistenQueue(newVal);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads the IsendQueue attribute through _get_IsendQueue; like the other getters here, it
     * declares no user exception.
     */
    public String IsendQueue() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_IsendQueue", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_IsendQueue", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    String _result = _self.IsendQueue();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes the IsendQueue attribute through _set_IsendQueue; a normal return means the server
     * replied without raising.
     */
    public void IsendQueue(String newVal) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_IsendQueue", true);
                    // Encoded as a narrow IDL string, the same form the getter decodes.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_IsendQueue", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    // The local branch calls the servant's IsendQueue setter directly.
                    _self.IsendQueue(newVal);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads the ImaxTranLevelSupported attribute through _get_ImaxTranLevelSupported as a 32-bit
     * integer.
     */
    public int ImaxTranLevelSupported() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_ImaxTranLevelSupported", true);
                    _is = _invoke(_os);
                    // read_long reads an IDL long, which is 32 bits and maps to Java int; a value
                    // of 3 written by the server arrives as 3, and any int value survives the trip
                    // unchanged.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_ImaxTranLevelSupported", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    int _result = _self.ImaxTranLevelSupported();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes ImaxTranLevelSupported through _set_ImaxTranLevelSupported; this stub puts no range
     * check on newVal and passes any int through.
     */
    public void ImaxTranLevelSupported(int newVal) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_ImaxTranLevelSupported", true);
                    // write_long encodes the Java int as a 32-bit IDL long, so nothing is
                    // narrowed: for example -1 goes out as -1 and 2147483647 as 2147483647.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_ImaxTranLevelSupported", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    // The servant's int setter gets the same value without any encoding.
                    _self.ImaxTranLevelSupported(newVal);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends an XML string and a flag to the connector. Unlike most operations in this class, which
     * declare ICxServerError, this one lets only ICwServerException through typed.
     */
    public void IinitFromXML(String xmlMsg, boolean fullInit) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IinitFromXML", true);
                    // Arguments go out in declaration order, xmlMsg then fullInit, which is the
                    // order the receiving side reads them in; swapping these two writes would
                    // misalign the request.
                    _os.write_string (xmlMsg);
                    // write_boolean encodes the flag as a single octet, 1 for true and 0 for
                    // false.
                    _os.write_boolean (fullInit);
                    // Nothing is read back; the operation's only outcomes are a normal reply or an
                    // exception.
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Compares the reply's repository id with the declared exception's id. A
                    // server-side ICwServerException matches here, is rebuilt by its helper from
                    // the reply stream and is thrown typed; any other id falls through to the
                    // UNKNOWN below.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    // Reached for any user exception other than ICwServerException; the message is
                    // the fixed prefix followed by the id.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IinitFromXML", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    // In-process, an ICwServerException from the servant reaches the caller
                    // directly, with no id comparison needed.
                    _self.IinitFromXML(xmlMsg, fullInit);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Asks the connector for itself as an XML string; the reply is one narrow string, and
     * ICwServerException is the only user exception rethrown typed.
     */
    public String ItoXML() throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("ItoXML", true);
                    _is = _invoke(_os);
                    // The whole XML text comes back in this one string read.
                    String _result = _is.read_string ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Same id match as IinitFromXML, since both declare ICwServerException.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("ItoXML", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    // The local servant's string is returned as given.
                    String _result = _self.ItoXML();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a version string and returns the servant's int answer. This stub does not interpret
     * the number, it only carries it as an IDL long, and no user exception is declared.
     */
    public int IcompareVersionTo(String version) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcompareVersionTo", true);
                    // The version is the only argument and is written as a narrow string.
                    _os.write_string (version);
                    _is = _invoke(_os);
                    // The comparison result is read as a 32-bit IDL long, so any int the servant
                    // returns, negative or positive, arrives intact.
                    int _result = _is.read_long ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // Any user exception here, whatever its id, becomes UNKNOWN because the
                    // operation declares none.
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcompareVersionTo", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    int _result = _self.IcompareVersionTo(version);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Operation with neither arguments nor result. A normal return means the server replied
     * without raising; an ICxServerError from the server is rethrown typed.
     */
    public void Isave() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Isave", true);
                    // The request holds only the operation name; _invoke's reply is used just to
                    // detect success or failure.
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Matches only ICxServerError's id; for example, an ICwServerException raised
                    // on the server would not match and would reach the caller as UNKNOWN.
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
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    // Locally the servant's Isave runs directly, and any ICxServerError it throws
                    // propagates as is.
                    _self.Isave();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Carries a single boolean and, unlike Isave, declares ICwServerException rather than
     * ICxServerError.
     */
    public void IsaveInsert(boolean useInsert) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsaveInsert", true);
                    // The flag is the only argument: one octet, 1 or 0.
                    _os.write_boolean (useInsert);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsaveInsert", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    // The local servant receives the boolean directly.
                    _self.IsaveInsert(useInsert);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a spec string plus a flag; only ICxServerError is rethrown typed.
     */
    public void IaddSupportedSpec(String spec, boolean useVerb) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IaddSupportedSpec", true);
                    // spec is written first and useVerb second, the same order used by
                    // IaddDeltaSupport below.
                    _os.write_string (spec);
                    _os.write_boolean (useVerb);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IaddSupportedSpec", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    // Both arguments go to the servant unchanged.
                    _self.IaddSupportedSpec(spec, useVerb);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends one spec string and expects no result; ICxServerError is the declared failure.
     */
    public void IdeleteSupportedSpec(String spec) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteSupportedSpec", true);
                    // The spec string is the whole request body.
                    _os.write_string (spec);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteSupportedSpec", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    _self.IdeleteSupportedSpec(spec);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Asks whether a spec string is mapped, returning the servant's boolean answer; ICxServerError
     * is rethrown typed.
     */
    public boolean IisMapped(String spec) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IisMapped", true);
                    _os.write_string (spec);
                    _is = _invoke(_os);
                    // read_boolean decodes the single octet the server wrote, 0 as false and any
                    // other value as true.
                    boolean _result = _is.read_boolean ();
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IisMapped", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    boolean _result = _self.IisMapped(spec);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns an IReposStringEnum; ICxServerError is the declared failure.
     */
    public PrideTia.IReposStringEnum IgetAllSupportedBusObjSpecs() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllSupportedBusObjSpecs", true);
                    _is = _invoke(_os);
                    // IReposStringEnumHelper.read decodes the returned enumeration from the reply
                    // stream.
                    PrideTia.IReposStringEnum _result = PrideTia.IReposStringEnumHelper.read (_is);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllSupportedBusObjSpecs", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    // In-process, the servant's enumeration object is returned without passing
                    // through the helper.
                    PrideTia.IReposStringEnum _result = _self.IgetAllSupportedBusObjSpecs();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same argument layout as IaddSupportedSpec, a spec string then a boolean, but sent as the
     * IaddDeltaSupport operation.
     */
    public void IaddDeltaSupport(String spec, boolean useVerb) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IaddDeltaSupport", true);
                    // Written in declaration order, spec then useVerb.
                    _os.write_string (spec);
                    _os.write_boolean (useVerb);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IaddDeltaSupport", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    _self.IaddDeltaSupport(spec, useVerb);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Asks whether delta support is recorded for a spec; the boolean answer is read from the
     * reply.
     */
    public boolean IisDeltaSupported(String spec) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IisDeltaSupported", true);
                    _os.write_string (spec);
                    _is = _invoke(_os);
                    // One boolean octet is read back.
                    boolean _result = _is.read_boolean ();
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IisDeltaSupported", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    boolean _result = _self.IisDeltaSupported(spec);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns an IReposStringEnum, as IgetAllSupportedBusObjSpecs does, but via the
     * IgetAllBusObjDeltaSupports operation.
     */
    public PrideTia.IReposStringEnum IgetAllBusObjDeltaSupports() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllBusObjDeltaSupports", true);
                    _is = _invoke(_os);
                    // Decoded by the same IReposStringEnumHelper.
                    PrideTia.IReposStringEnum _result = PrideTia.IReposStringEnumHelper.read (_is);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllBusObjDeltaSupports", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    PrideTia.IReposStringEnum _result = _self.IgetAllBusObjDeltaSupports();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a name and returns an IReposProperty; ICxServerError is the declared failure.
     */
    public PrideTia.IReposProperty IcreateEmptyProperty(String name) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateEmptyProperty", true);
                    _os.write_string (name);
                    _is = _invoke(_os);
                    // IReposPropertyHelper.read decodes the result; the same helper's write
                    // encodes a property for IaddProperty below.
                    PrideTia.IReposProperty _result = PrideTia.IReposPropertyHelper.read (_is);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateEmptyProperty", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    PrideTia.IReposProperty _result = _self.IcreateEmptyProperty(name);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns a string; ICxServerError is the declared failure.
     */
    public String IgetAppEndConfigInfo() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAppEndConfigInfo", true);
                    _is = _invoke(_os);
                    // Unlike every other string reply in this class, this one is decoded with
                    // read_wstring, so the server must write it as a wide string; if the server
                    // used a narrow string, the reply would be misread.
                    String _result = _is.read_wstring ();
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAppEndConfigInfo", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    String _result = _self.IgetAppEndConfigInfo();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a property name and returns the matching IReposProperty; ICxServerError is the
     * declared failure.
     */
    public PrideTia.IReposProperty IgetProperty(String name) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetProperty", true);
                    _os.write_string (name);
                    _is = _invoke(_os);
                    // The property is decoded by IReposPropertyHelper.
                    PrideTia.IReposProperty _result = PrideTia.IReposPropertyHelper.read (_is);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetProperty", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    PrideTia.IReposProperty _result = _self.IgetProperty(name);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends one IReposProperty and expects no result; ICxServerError is rethrown typed.
     */
    public void IaddProperty(PrideTia.IReposProperty theProp) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IaddProperty", true);
                    // The property is encoded by IReposPropertyHelper.write, the counterpart of
                    // the read used by IgetProperty and IcreateEmptyProperty.
                    PrideTia.IReposPropertyHelper.write (_os, theProp);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IaddProperty", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    // In-process, the servant receives the caller's IReposProperty reference
                    // itself, not an encoded form of it.
                    _self.IaddProperty(theProp);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a property name and expects no result; ICxServerError is the declared failure.
     */
    public void IdeleteProperty(String name) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteProperty", true);
                    _os.write_string (name);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteProperty", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    _self.IdeleteProperty(name);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a key and returns an IReposConnMapping; ICxServerError is the declared failure.
     */
    public PrideTia.IReposConnMapping IcreateEmptyMap(String key) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateEmptyMap", true);
                    _os.write_string (key);
                    _is = _invoke(_os);
                    // Decoded by IReposConnMappingHelper, the same helper IaddMapping uses to
                    // encode a mapping going the other way.
                    PrideTia.IReposConnMapping _result = PrideTia.IReposConnMappingHelper.read (_is);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateEmptyMap", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    PrideTia.IReposConnMapping _result = _self.IcreateEmptyMap(key);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends one IReposConnMapping and expects no result; ICxServerError is rethrown typed.
     */
    public void IaddMapping(PrideTia.IReposConnMapping theMap) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IaddMapping", true);
                    // The mapping is encoded by IReposConnMappingHelper.write as the request's
                    // only argument.
                    PrideTia.IReposConnMappingHelper.write (_os, theMap);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IaddMapping", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    // The servant receives the caller's mapping reference directly.
                    _self.IaddMapping(theMap);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a key string and expects no result; ICxServerError is the declared failure.
     */
    public void IdeleteMapping(String key) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteMapping", true);
                    // The key is the whole request body.
                    _os.write_string (key);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteMapping", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    _self.IdeleteMapping(key);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns an IReposPropEnum and, unlike most operations in this class, declares no user
     * exception.
     */
    public PrideTia.IReposPropEnum IgetAllProperties() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllProperties", true);
                    _is = _invoke(_os);
                    PrideTia.IReposPropEnum _result = PrideTia.IReposPropEnumHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // With nothing declared, every user exception id leads to UNKNOWN.
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllProperties", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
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
     * Declares no user exception. The returned IReposConnMappingEnum is walked with
     * IhasMoreElements and InextElement, and when it is remote each of those calls is its own
     * request.
     */
    public PrideTia.IReposConnMappingEnum IgetAllMappings() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllMappings", true);
                    _is = _invoke(_os);
                    // Decoded by IReposConnMappingEnumHelper.
                    PrideTia.IReposConnMappingEnum _result = PrideTia.IReposConnMappingEnumHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllMappings", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    PrideTia.IReposConnMappingEnum _result = _self.IgetAllMappings();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns an IResource array; ICwServerException is the declared
     * failure.
     */
    public PrideTia.IResource[] IgetAllResources() throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllResources", true);
                    _is = _invoke(_os);
                    // IResourceArrayHelper.read decodes the whole array from this one reply.
                    PrideTia.IResource[] _result = PrideTia.IResourceArrayHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllResources", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    // Locally, the servant's array is returned as the same Java object.
                    PrideTia.IResource[] _result = _self.IgetAllResources();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends an IResource array and expects no result; ICwServerException is rethrown typed.
     */
    public void IupdateResources(PrideTia.IResource[] resourceList) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IupdateResources", true);
                    // The array is encoded in one piece by IResourceArrayHelper.write, the
                    // counterpart of the read in IgetAllResources.
                    PrideTia.IResourceArrayHelper.write (_os, resourceList);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IupdateResources", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    // In-process, the servant receives the caller's array reference itself, so
                    // changes the servant makes to its elements are seen by the caller.
                    _self.IupdateResources(resourceList);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a name and returns an IReposResource; ICwServerException is the declared failure.
     */
    public PrideTia.IReposResource IgetResource(String name) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetResource", true);
                    _os.write_string (name);
                    _is = _invoke(_os);
                    // Decoded by IReposResourceHelper.
                    PrideTia.IReposResource _result = PrideTia.IReposResourceHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetResource", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    PrideTia.IReposResource _result = _self.IgetResource(name);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same shape as IgetResource, a name in and an IReposResource out, but sent as the
     * IgetEmptyResource operation.
     */
    public PrideTia.IReposResource IgetEmptyResource(String name) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetEmptyResource", true);
                    _os.write_string (name);
                    _is = _invoke(_os);
                    // Decoded by the same IReposResourceHelper as IgetResource.
                    PrideTia.IReposResource _result = PrideTia.IReposResourceHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetEmptyResource", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposConnectorOperations _self = (PrideTia.IReposConnectorOperations) _so.servant;
                try {
                    PrideTia.IReposResource _result = _self.IgetEmptyResource(name);
                    return _result;
                } finally {
                    // As in every local branch, the servant is unpinned even if IgetEmptyResource
                    // throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
