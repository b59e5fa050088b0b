/*
 * Client proxy for IReposCollaborationTemplate. It offers paired Java getters and setters for IDL
 * attributes, plus operations on IReposBusObjReference, IReposProperty and IReposScenario values
 * and on XML strings. Every method runs one loop. For a remote target it builds a request, writes
 * the arguments in declaration order, invokes and decodes the reply; for a co-located target it
 * borrows the servant with _servant_preinvoke and calls it directly. A RemarshalException or a
 * null ServantObject repeats the loop, and a remote user exception keeps its type only when its id
 * matches the declared ICxServerError or ICwServerException.
 */
package PrideTia;

/**
 * Client proxy for IReposCollaborationTemplate: remote calls are marshalled through the ORB as IReposCollaborationTemplatePOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IReposCollaborationTemplateStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IReposCollaborationTemplate {

    /**
     * Servant type for the direct path; every method below casts the borrowed servant to this
     * Operations interface.
     */
    public static final java.lang.Class _opsClass = PrideTia.IReposCollaborationTemplateOperations.class;

    /**
     * The one repository id this proxy reports through _ids(), in the IDL:module/name:version
     * form.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IReposCollaborationTemplate:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Only the _get_Iname accessor exists in this class, so the name can be read but not set
     * through it. The request carries no arguments and the reply is a single string.
     */
    public String Iname() {
        while(true) {
            // _is_local() is asked on each pass, so a retry caused by a remarshal or a null
            // ServantObject may take the other path.
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The second argument true asks the ORB to wait for a reply; _get_Iname is the
                    // accessor name the server side dispatches on.
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_Iname", true);
                    _is = _invoke(_os);
                    String _result = _is.read_string ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // No raises clause exists for this accessor, so even a well-formed user
                    // exception is reported as UNKNOWN; for example a reply with id IDL:M/E:1.0
                    // would give the message "Unexpected User Exception: IDL:M/E:1.0".
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Also runs after the empty RemarshalException catch, so the reply of a failed
                    // attempt is released before the loop builds a new request.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_Iname", _opsClass);
                // continue skips the borrow entirely, so there is nothing to release on this pass.
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    String _result = _self.Iname();
                    return _result;
                } finally {
                    // Ends the borrow started by _servant_preinvoke, whether the servant returned
                    // or threw.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Getter half of the Iversion attribute; the overload that takes a String is the setter. The
     * wire name _get_Iversion follows the IDL accessor convention, and the server side dispatches
     * on that exact string.
     */
    public String Iversion() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // Empty request body: the operation name and the target are all the server
                    // needs for this read.
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_Iversion", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_Iversion", _opsClass);
                // With a null ServantObject nothing was borrowed, so continue leaves nothing to
                // release.
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // The servant's String is returned directly, with no marshalling step on this
                    // path.
                    String _result = _self.Iversion();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Setter half: newVersion goes out as an IDL string in _set_Iversion and the reply body is
     * empty. The caller still blocks for that reply, so a failure on the server surfaces here as a
     * system exception or UNKNOWN instead of being dropped.
     */
    public void Iversion(String newVersion) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // A new request stream is created on every pass, so a retry never reuses the
                    // stream filled on an earlier attempt.
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_Iversion", true);
                    // Arguments must be written before _invoke, which sends the stream as it
                    // stands at that moment.
                    _os.write_string (newVersion);
                    // No reply body is read; reaching the return after _invoke means the server
                    // completed the call.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_Iversion", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Locally the value reaches the servant without any marshalling.
                    _self.Iversion(newVersion);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The description is an IDL wstring, unlike the other string attributes here, so the reply is
     * read with read_wstring; read_string would not match the encoding the server writes.
     */
    public String Idescription() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_Idescription", true);
                    _is = _invoke(_os);
                    // read_wstring decodes the wide-string encoding, matching write_wstring in the
                    // setter below.
                    String _result = _is.read_wstring ();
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
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct path: the servant's String is returned without the wide-string
                    // encoding step, which applies only remotely.
                    String _result = _self.Idescription();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes newDescription with write_wstring to match the getter; both _set_Idescription and
     * _get_Idescription must stay on wstring for the server side to read them.
     */
    public void Idescription(String newDescription) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_Idescription", true);
                    // Must stay write_wstring; write_string here would put a different encoding on
                    // the wire than the server reads for this attribute.
                    _os.write_wstring (newDescription);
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
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Locally the String goes to the servant directly, so the wstring encoding
                    // plays no part on this path.
                    _self.Idescription(newDescription);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The install date is carried as an ordinary IDL string rather than a structured time value,
     * so this proxy neither parses nor checks its format.
     */
    public String IinstallDate() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_IinstallDate", true);
                    _is = _invoke(_os);
                    // The string is returned exactly as decoded; an unexpected format from the
                    // server is passed straight to the caller.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_IinstallDate", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // The direct call returns the servant's value with the same absence of format
                    // checks as the remote path.
                    String _result = _self.IinstallDate();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends the caller's string unchanged in _set_IinstallDate; any rule about its content is left
     * to the servant.
     */
    public void IinstallDate(String newInstallDate) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_IinstallDate", true);
                    // The value is written as a plain IDL string, the same encoding the getter
                    // reads back.
                    _os.write_string (newInstallDate);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_IinstallDate", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Locally the servant receives the caller's String reference itself.
                    _self.IinstallDate(newInstallDate);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * IDL long maps to a 32-bit Java int, so the reply is read with read_long; every int value,
     * negatives included, passes through unchanged.
     */
    public int ImaxTranLevel() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_ImaxTranLevel", true);
                    _is = _invoke(_os);
                    // read_long yields a Java int here, not a 64-bit long; the wider IDL type
                    // would be long long.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_ImaxTranLevel", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // The servant's int is returned as is; no clamping or default applies on
                    // either path.
                    int _result = _self.ImaxTranLevel();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes the int as an IDL long with no range check; for example -1 and Integer.MAX_VALUE are
     * both sent exactly as given.
     */
    public void ImaxTranLevel(int newMaxTranLevel) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_ImaxTranLevel", true);
                    // write_long puts the 32-bit value on the wire, matching read_long in the
                    // getter.
                    _os.write_long (newMaxTranLevel);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_ImaxTranLevel", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // The direct path hands the same int to the servant without conversion.
                    _self.ImaxTranLevel(newMaxTranLevel);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * String attribute read through _get_IcreationTime, carried as plain text like the other
     * time-named attributes here.
     */
    public String IcreationTime() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // Empty-bodied request for the accessor; the reply is expected because the
                    // second argument is true.
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_IcreationTime", true);
                    _is = _invoke(_os);
                    String _result = _is.read_string ();
                    // Returning from inside try still runs the finally, so the reply stream is
                    // released only after read_string has consumed it.
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_IcreationTime", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call; the String comes straight from the servant.
                    String _result = _self.IcreationTime();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Setter for IcreationTime; the string is written once per attempt into a freshly built
     * request.
     */
    public void IcreationTime(String newCreationTime) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_IcreationTime", true);
                    // The only argument, written as a plain IDL string.
                    _os.write_string (newCreationTime);
                    // If _invoke throws, _is stays null and the finally still calls _releaseReply
                    // with that value before the exception leaves or the loop retries.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_IcreationTime", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // The servant receives the caller's string directly; its return ends the
                    // method through the finally.
                    _self.IcreationTime(newCreationTime);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * No user exception is declared for this accessor, so an ApplicationException here becomes
     * CORBA UNKNOWN carrying the repository id from the reply.
     */
    public String IlastModified() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_IlastModified", true);
                    _is = _invoke(_os);
                    String _result = _is.read_string ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // The id is appended to the message so the unexpected exception can still be
                    // identified by the caller.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_IlastModified", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call into the servant's getter.
                    String _result = _self.IlastModified();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Each pass of the loop builds a new request with _request, so a remarshal retry sends
     * newLastModified again from scratch instead of reusing the earlier stream.
     */
    public void IlastModified(String newLastModified) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // Operation name _set_IlastModified, the setter form of the attribute
                    // accessor.
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_IlastModified", true);
                    _os.write_string (newLastModified);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_IlastModified", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // The servant receives the caller's string; nothing is encoded on this path.
                    _self.IlastModified(newLastModified);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Read through _get_IstartExecutionTime; on the direct path the servant's own return value is
     * handed back unchanged.
     */
    public String IstartExecutionTime() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_IstartExecutionTime", true);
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
                // The operation name given here is the same one the remote path sends.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_IstartExecutionTime", _opsClass);
                if(_so == null) continue;
                // The cast relies on _servant_preinvoke having been given _opsClass as the
                // expected type.
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Calls the servant's getter directly, with no marshalling.
                    String _result = _self.IstartExecutionTime();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Setter for the start time, sent as _set_IstartExecutionTime with one string argument and an
     * empty reply.
     */
    public void IstartExecutionTime(String newStartExecutionTime) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_IstartExecutionTime", true);
                    // The new value is the request's only content beyond the operation name.
                    _os.write_string (newStartExecutionTime);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_IstartExecutionTime", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    _self.IstartExecutionTime(newStartExecutionTime);
                    return;
                } finally {
                    // If the servant's setter throws, the exception leaves through this finally,
                    // which still ends the borrow with _servant_postinvoke.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Getter and setter of this attribute share the Java name IendExecutionTime and differ only in
     * parameters; on the wire they are separate operations, _get_IendExecutionTime and
     * _set_IendExecutionTime.
     */
    public String IendExecutionTime() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // Accessor request with no arguments.
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_IendExecutionTime", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_IendExecutionTime", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call; the result passes through unchanged.
                    String _result = _self.IendExecutionTime();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends one string and waits for an empty reply; no user exception is declared, so the caller
     * sees only system exceptions or UNKNOWN.
     */
    public void IendExecutionTime(String newEndExecutionTime) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_IendExecutionTime", true);
                    _os.write_string (newEndExecutionTime);
                    // Blocks until the reply arrives; the return right after it means success.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_IendExecutionTime", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // The servant's setter is called with the caller's value.
                    _self.IendExecutionTime(newEndExecutionTime);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The recurrence factor is exchanged as a string, not a number, so no parsing or validation
     * happens in this proxy.
     */
    public String IrecurrenceFactor() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_IrecurrenceFactor", true);
                    _is = _invoke(_os);
                    // Decoded as a plain IDL string and returned as is.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_IrecurrenceFactor", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // The direct path returns the servant's string with the same absence of
                    // checks.
                    String _result = _self.IrecurrenceFactor();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes the new recurrence factor unchanged in _set_IrecurrenceFactor; the reply is empty.
     */
    public void IrecurrenceFactor(String newRecurrenceFactor) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_IrecurrenceFactor", true);
                    // Plain IDL string encoding, the same one the getter reads back.
                    _os.write_string (newRecurrenceFactor);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_IrecurrenceFactor", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call with the caller's value.
                    _self.IrecurrenceFactor(newRecurrenceFactor);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads the package name through _get_IpackageName as a plain IDL string.
     */
    public String IpackageName() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_IpackageName", true);
                    _is = _invoke(_os);
                    // The decoded string is the whole result.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_IpackageName", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call into the servant's getter.
                    String _result = _self.IpackageName();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Setter counterpart: one string argument and an empty reply, with no declared user exception.
     */
    public void IpackageName(String newPackageName) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_IpackageName", true);
                    // The new name is the only argument written.
                    _os.write_string (newPackageName);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_IpackageName", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // The servant receives the caller's String directly.
                    _self.IpackageName(newPackageName);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Iparent and IparentVersion are separate attributes, each costing its own round trip when
     * remote; nothing here keeps two such reads consistent if the template changes between them.
     */
    public String Iparent() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_Iparent", true);
                    _is = _invoke(_os);
                    // Plain IDL string, returned as decoded.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_Iparent", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call into the servant's getter.
                    String _result = _self.Iparent();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends newParent alone; the parent version is set through its own IparentVersion setter in a
     * separate call.
     */
    public void Iparent(String newParent) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_Iparent", true);
                    // One plain string argument for _set_Iparent.
                    _os.write_string (newParent);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_Iparent", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // The servant receives the caller's value directly.
                    _self.Iparent(newParent);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads the parent's version string through _get_IparentVersion.
     */
    public String IparentVersion() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_IparentVersion", true);
                    _is = _invoke(_os);
                    // Returned as decoded, with no version comparison done here; IcompareVersionTo
                    // is a separate server call.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_IparentVersion", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call into the servant's getter.
                    String _result = _self.IparentVersion();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Setter counterpart for the parent version: one string argument, empty reply.
     */
    public void IparentVersion(String newParentVersion) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_IparentVersion", true);
                    // Plain IDL string encoding for the version text.
                    _os.write_string (newParentVersion);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_IparentVersion", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // The servant receives the caller's value directly.
                    _self.IparentVersion(newParentVersion);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Like ImaxTranLevel, an IDL long decoded into a 32-bit Java int.
     */
    public int ItraceLevel() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_ItraceLevel", true);
                    _is = _invoke(_os);
                    // read_long must match the write_long used by the setter below.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_ItraceLevel", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // The servant's int is returned without conversion.
                    int _result = _self.ItraceLevel();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes the new trace level as an IDL long; no bounds are applied in this proxy, so any int,
     * such as 0 or -5, is sent as given.
     */
    public void ItraceLevel(int newTraceLevel) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_ItraceLevel", true);
                    // 32-bit encoding of the argument.
                    _os.write_long (newTraceLevel);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_ItraceLevel", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct path passes the same int to the servant.
                    _self.ItraceLevel(newTraceLevel);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads the recipient as a plain string through _get_ImessageRecipient.
     */
    public String ImessageRecipient() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_get_ImessageRecipient", true);
                    _is = _invoke(_os);
                    // Returned exactly as decoded.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_get_ImessageRecipient", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call into the servant's getter.
                    String _result = _self.ImessageRecipient();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Setter counterpart, sent as _set_ImessageRecipient with one string and an empty reply.
     */
    public void ImessageRecipient(String newMessageRecipient) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("_set_ImessageRecipient", true);
                    // The only argument written.
                    _os.write_string (newMessageRecipient);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("_set_ImessageRecipient", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // The servant receives the caller's value directly.
                    _self.ImessageRecipient(newMessageRecipient);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes xmlString as an IDL string, unlike the wstring used by IsetXMLTemplate and
     * Idescription, and then the boolean; the server reads them in that order, so the two writes
     * must not be swapped. ICwServerException is the declared user exception.
     */
    public void IinitFromXML(String xmlString, boolean mustProcessReferences) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IinitFromXML", true);
                    // First argument on the wire; the boolean follows immediately after.
                    _os.write_string (xmlString);
                    _os.write_boolean (mustProcessReferences);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Example: a server error carrying ICwServerExceptionHelper.id() is decoded
                    // from the reply body and thrown as ICwServerException, while a reply carrying
                    // the ICxServerError id does not match and arrives as UNKNOWN.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IinitFromXML", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Both arguments go to the servant as given, with no encoding step; a servant
                    // ICwServerException propagates directly.
                    _self.IinitFromXML(xmlString, mustProcessReferences);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends otherVersion and returns the 32-bit signed integer computed by the servant, unchanged;
     * this proxy gives no meaning to its sign or size.
     */
    public int IcompareVersionTo(String otherVersion) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcompareVersionTo", true);
                    _os.write_string (otherVersion);
                    _is = _invoke(_os);
                    // read_long decodes the IDL long into a Java int.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcompareVersionTo", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Locally the servant's int is returned as is.
                    int _result = _self.IcompareVersionTo(otherVersion);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * An argument-less call whose only outcome is success or ICwServerException. Most of the
     * reference, property and scenario calls below declare ICxServerError instead, so callers need
     * the matching catch for each.
     */
    public void IsaveAll() throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsaveAll", true);
                    // An empty reply after _invoke means the server finished without raising
                    // anything.
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only the ICwServerException id keeps its type; any other user exception,
                    // ICxServerError included, becomes UNKNOWN.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsaveAll", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call; a servant exception passes out through the finally unchanged.
                    _self.IsaveAll();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Carries a single boolean flag in IsaveInsert; ICwServerException is the declared user
     * exception.
     */
    public void IsaveInsert(boolean isInsert) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsaveInsert", true);
                    // The boolean is the whole request body.
                    _os.write_boolean (isInsert);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Same id check as IsaveAll: only ICwServerException keeps its type.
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
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // The same flag goes straight to the servant.
                    _self.IsaveInsert(isInsert);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The reply holds a value decoded by IReposBusObjReferenceHelper, which this method returns
     * without further steps. ICxServerError is the declared user exception.
     */
    public PrideTia.IReposBusObjReference IcreateEmptyBusObjRef(String busObjRefName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateEmptyBusObjRef", true);
                    _os.write_string (busObjRefName);
                    _is = _invoke(_os);
                    // Decoding is delegated to the helper, which must read exactly what the
                    // server's helper wrote.
                    PrideTia.IReposBusObjReference _result = PrideTia.IReposBusObjReferenceHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Example: if the server raises ICxServerError for busObjRefName, this test
                    // matches and the caller gets that typed exception; any other user exception
                    // becomes UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateEmptyBusObjRef", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call; the servant's result is returned as is.
                    PrideTia.IReposBusObjReference _result = _self.IcreateEmptyBusObjRef(busObjRefName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The argument is marshalled by IReposBusObjReferenceHelper.write into the request; on the
     * direct path the caller's own Java value is passed to the servant instead.
     */
    public void IaddBusObjRef(PrideTia.IReposBusObjReference busObjRef) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IaddBusObjRef", true);
                    // Written before _invoke; a retry writes it again into a new stream.
                    PrideTia.IReposBusObjReferenceHelper.write (_os, busObjRef);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError keeps its type; any other user exception becomes UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IaddBusObjRef", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // The servant receives the caller's reference itself.
                    _self.IaddBusObjRef(busObjRef);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Looks up by name only, writing one string and decoding the result with
     * IReposBusObjReferenceHelper.
     */
    public PrideTia.IReposBusObjReference IgetBusObjRef(String busObjRefName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetBusObjRef", true);
                    _os.write_string (busObjRefName);
                    _is = _invoke(_os);
                    // The decoded value is returned directly; if the server raises instead, the
                    // catch below takes over.
                    PrideTia.IReposBusObjReference _result = PrideTia.IReposBusObjReferenceHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // A server-side ICxServerError is rebuilt and thrown; other user exceptions
                    // become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetBusObjRef", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call with the caller's name.
                    PrideTia.IReposBusObjReference _result = _self.IgetBusObjRef(busObjRefName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes busObjRefName and then busObjRefVersion as two strings; the server reads them in that
     * order, so swapping the arguments would send the name in the version slot.
     */
    public void IdeleteBusObjRef(String busObjRefName, String busObjRefVersion) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteBusObjRef", true);
                    // First of the two strings; the version follows.
                    _os.write_string (busObjRefName);
                    _os.write_string (busObjRefVersion);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is the declared user exception and keeps its type.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteBusObjRef", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Both strings go to the servant in the same order.
                    _self.IdeleteBusObjRef(busObjRefName, busObjRefVersion);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns an IReposBusObjRefEnum decoded by its helper. No user exception is declared, so
     * unlike IgetBusObjRef a server-side user exception here reaches the caller as UNKNOWN.
     */
    public PrideTia.IReposBusObjRefEnum IgetAllBusObjRefs() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllBusObjRefs", true);
                    _is = _invoke(_os);
                    // The helper decodes the returned value from the reply.
                    PrideTia.IReposBusObjRefEnum _result = PrideTia.IReposBusObjRefEnumHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // Every user exception id ends up in the UNKNOWN message, since none is
                    // declared.
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllBusObjRefs", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call; the servant's result is returned unchanged.
                    PrideTia.IReposBusObjRefEnum _result = _self.IgetAllBusObjRefs();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same shape as IcreateEmptyBusObjRef: one name argument, with the result decoded by
     * IReposPropertyHelper.
     */
    public PrideTia.IReposProperty IcreateEmptyProperty(String propertyName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateEmptyProperty", true);
                    _os.write_string (propertyName);
                    _is = _invoke(_os);
                    // The helper must match the server's encoding of IReposProperty.
                    PrideTia.IReposProperty _result = PrideTia.IReposPropertyHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError keeps its type; other user exceptions become UNKNOWN.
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
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call with the caller's name.
                    PrideTia.IReposProperty _result = _self.IcreateEmptyProperty(propertyName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Marshals the property through IReposPropertyHelper.write; the direct path passes the
     * caller's value itself.
     */
    public void IaddProperty(PrideTia.IReposProperty property) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IaddProperty", true);
                    // Written before _invoke, freshly on each attempt.
                    PrideTia.IReposPropertyHelper.write (_os, property);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is the one user exception rebuilt from the reply.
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
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // The servant receives the caller's property value directly.
                    _self.IaddProperty(property);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends propertyName as the only argument; the reply is empty and ICxServerError is the
     * declared user exception.
     */
    public void IdeleteProperty(String propertyName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteProperty", true);
                    // One plain string argument.
                    _os.write_string (propertyName);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only the ICxServerError id is thrown typed.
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
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call with the caller's name.
                    _self.IdeleteProperty(propertyName);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes the name and decodes the reply with IReposPropertyHelper; ICxServerError is the
     * declared user exception.
     */
    public PrideTia.IReposProperty IgetProperty(String propertyName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetProperty", true);
                    _os.write_string (propertyName);
                    _is = _invoke(_os);
                    // The decoded property is returned directly.
                    PrideTia.IReposProperty _result = PrideTia.IReposPropertyHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError keeps its type; any other id becomes UNKNOWN.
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
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call with the caller's name.
                    PrideTia.IReposProperty _result = _self.IgetProperty(propertyName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Argument-less call returning an IReposPropEnum decoded by its helper; no user exception is
     * declared, so any ApplicationException becomes UNKNOWN.
     */
    public PrideTia.IReposPropEnum IgetAllProperties() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllProperties", true);
                    _is = _invoke(_os);
                    // Helper decoding of the returned value.
                    PrideTia.IReposPropEnum _result = PrideTia.IReposPropEnumHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // Without a declared exception, the id only appears in the UNKNOWN message.
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllProperties", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call; the result is passed through unchanged.
                    PrideTia.IReposPropEnum _result = _self.IgetAllProperties();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes scenarioName and decodes an IReposScenario with its helper; ICxServerError keeps its
     * type.
     */
    public PrideTia.IReposScenario IcreateEmptyScenario(String scenarioName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateEmptyScenario", true);
                    _os.write_string (scenarioName);
                    _is = _invoke(_os);
                    // The helper must read exactly what the server side wrote.
                    PrideTia.IReposScenario _result = PrideTia.IReposScenarioHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is rebuilt; other user exceptions become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateEmptyScenario", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call with the caller's name.
                    PrideTia.IReposScenario _result = _self.IcreateEmptyScenario(scenarioName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The scenario value is written with IReposScenarioHelper.write before _invoke; a remarshal
     * retry writes it again into a new request.
     */
    public void IaddScenario(PrideTia.IReposScenario scenario) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IaddScenario", true);
                    // Marshals the caller's scenario into the request body.
                    PrideTia.IReposScenarioHelper.write (_os, scenario);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError keeps its type; other user exceptions become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IaddScenario", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // The servant receives the caller's value directly.
                    _self.IaddScenario(scenario);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * One string argument, an empty reply, and ICxServerError as the declared user exception.
     */
    public void IdeleteScenario(String scenarioName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteScenario", true);
                    // The scenario name is the whole request body.
                    _os.write_string (scenarioName);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only the ICxServerError id is thrown typed.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteScenario", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call with the caller's name.
                    _self.IdeleteScenario(scenarioName);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes scenarioName and decodes the reply with IReposScenarioHelper.
     */
    public PrideTia.IReposScenario IgetScenario(String scenarioName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetScenario", true);
                    _os.write_string (scenarioName);
                    _is = _invoke(_os);
                    // The decoded scenario is returned directly.
                    PrideTia.IReposScenario _result = PrideTia.IReposScenarioHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError keeps its type; any other id becomes UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetScenario", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call with the caller's name.
                    PrideTia.IReposScenario _result = _self.IgetScenario(scenarioName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns an IReposScenarioEnum decoded by its helper; no user exception is declared.
     */
    public PrideTia.IReposScenarioEnum IgetAllScenarios() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllScenarios", true);
                    _is = _invoke(_os);
                    // Helper decoding of the returned value.
                    PrideTia.IReposScenarioEnum _result = PrideTia.IReposScenarioEnumHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // Any user exception from the server becomes UNKNOWN here.
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllScenarios", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call; the result is passed through unchanged.
                    PrideTia.IReposScenarioEnum _result = _self.IgetAllScenarios();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends connectorName and decodes an IRange with IRangeHelper; the values inside the range are
     * whatever the server computed.
     */
    public PrideTia.IRange InegotiateTranRangeWithConn(String connectorName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("InegotiateTranRangeWithConn", true);
                    _os.write_string (connectorName);
                    _is = _invoke(_os);
                    // IRangeHelper reads the returned value in the layout the server's helper
                    // wrote.
                    PrideTia.IRange _result = PrideTia.IRangeHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError keeps its type; other user exceptions become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("InegotiateTranRangeWithConn", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call; the servant's IRange is returned as is.
                    PrideTia.IRange _result = _self.InegotiateTranRangeWithConn(connectorName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same as InegotiateTranRangeWithConn except that the single string sent is collabName and the
     * operation name differs.
     */
    public PrideTia.IRange InegotiateTranRangeWithCollab(String collabName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("InegotiateTranRangeWithCollab", true);
                    // The collaboration name is the only argument.
                    _os.write_string (collabName);
                    _is = _invoke(_os);
                    // Decoded with the same helper as the connector variant.
                    PrideTia.IRange _result = PrideTia.IRangeHelper.read (_is);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("InegotiateTranRangeWithCollab", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call with the caller's name.
                    PrideTia.IRange _result = _self.InegotiateTranRangeWithCollab(collabName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends newVersion and returns an IReposCollaborationTemplate reference decoded by
     * IReposCollaborationTemplateHelper; calls on it go through that reference, not through this
     * proxy.
     */
    public PrideTia.IReposCollaborationTemplate Iclone(String newVersion) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Iclone", true);
                    // The version string is the only argument.
                    _os.write_string (newVersion);
                    _is = _invoke(_os);
                    // Decoded by the helper into a reference of this same interface type.
                    PrideTia.IReposCollaborationTemplate _result = PrideTia.IReposCollaborationTemplateHelper.read (_is);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Iclone", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call; the servant's result is returned unchanged.
                    PrideTia.IReposCollaborationTemplate _result = _self.Iclone(newVersion);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Argument-less call returning a plain string; no user exception is declared.
     */
    public String IgetMessageFile() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetMessageFile", true);
                    _is = _invoke(_os);
                    // Returned exactly as decoded.
                    String _result = _is.read_string ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // Any user exception becomes UNKNOWN with its id in the message.
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetMessageFile", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call into the servant.
                    String _result = _self.IgetMessageFile();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Declares ICwServerException, while Isave on IReposBusObjSpec declares ICxServerError, so
     * handling written for one does not catch the other.
     */
    public void Isave() throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Isave", true);
                    // An empty reply after _invoke means the server completed the call.
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only the ICwServerException id is rebuilt; an ICxServerError id from the
                    // server would become UNKNOWN.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Isave", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call; a servant exception leaves through the finally unchanged.
                    _self.Isave();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes the template text as a wstring and then the boolean, in that order. No user exception
     * is declared, so a server-side failure arrives as UNKNOWN or a system exception.
     */
    public void IsetXMLTemplate(String theXMLTemplate, boolean deletePropertyRefs) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetXMLTemplate", true);
                    // Wide-string encoding, matching the read_wstring used by IgetXMLTemplate.
                    _os.write_wstring (theXMLTemplate);
                    // Written second; the server reads the boolean after the wstring.
                    _os.write_boolean (deletePropertyRefs);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetXMLTemplate", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Both arguments go to the servant as given.
                    _self.IsetXMLTemplate(theXMLTemplate, deletePropertyRefs);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The boolean is the only argument. The reply is a wstring read with read_wstring, matching
     * the encoding IsetXMLTemplate uses, whereas ItoXML returns a plain string.
     */
    public String IgetXMLTemplate(boolean includeUnresolvedPropRefs) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetXMLTemplate", true);
                    // The flag is the whole request body.
                    _os.write_boolean (includeUnresolvedPropRefs);
                    _is = _invoke(_os);
                    // Must stay read_wstring to match what the server writes for this operation.
                    String _result = _is.read_wstring ();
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetXMLTemplate", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call with the caller's flag.
                    String _result = _self.IgetXMLTemplate(includeUnresolvedPropRefs);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Argument-less call with an empty reply; ICwServerException is its declared user exception.
     */
    public void Ipopulate() throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Ipopulate", true);
                    // Returning after _invoke means the server completed without raising anything.
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only the ICwServerException id keeps its type.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Ipopulate", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call; exceptions pass through unchanged.
                    _self.Ipopulate();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns an IStringEnumeration decoded by its helper. Icheck returns the same type but
     * declares ICxServerError, while this call declares ICwServerException.
     */
    public PrideTia.IStringEnumeration Icompile() throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Icompile", true);
                    _is = _invoke(_os);
                    // Helper decoding of the returned value.
                    PrideTia.IStringEnumeration _result = PrideTia.IStringEnumerationHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICwServerException is rebuilt; other user exceptions become UNKNOWN.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Icompile", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call; the servant's result is returned as is.
                    PrideTia.IStringEnumeration _result = _self.Icompile();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Argument-less call with an empty reply and ICwServerException declared.
     */
    public void IdeleteCLMFile() throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteCLMFile", true);
                    // Returning after _invoke means the server completed the call.
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only the ICwServerException id is thrown typed.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteCLMFile", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call; exceptions pass through unchanged.
                    _self.IdeleteCLMFile();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes objectName and then newVersion as two strings and returns the string the server
     * computes. No user exception is declared.
     */
    public String IgenBusObjReference(String objectName, String newVersion) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgenBusObjReference", true);
                    // First of the two strings; newVersion follows in that order.
                    _os.write_string (objectName);
                    _os.write_string (newVersion);
                    _is = _invoke(_os);
                    // The reply string is returned exactly as decoded.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgenBusObjReference", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Both arguments go to the servant in the same order.
                    String _result = _self.IgenBusObjReference(objectName, newVersion);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns an IStringEnumeration like Icompile, but the id matched here is ICxServerError's.
     */
    public PrideTia.IStringEnumeration Icheck() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Icheck", true);
                    _is = _invoke(_os);
                    // Same helper decoding as Icompile.
                    PrideTia.IStringEnumeration _result = PrideTia.IStringEnumerationHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError keeps its type; an ICwServerException id would become
                    // UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Icheck", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call; the servant's result is returned unchanged.
                    PrideTia.IStringEnumeration _result = _self.Icheck();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * A plain operation, not an attribute accessor, so the wire name is IgetStructureVersion
     * rather than a _get_ form.
     */
    public String IgetStructureVersion() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // Operation name sent as written, with no arguments.
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetStructureVersion", true);
                    _is = _invoke(_os);
                    // Plain IDL string, returned as decoded.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetStructureVersion", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call into the servant.
                    String _result = _self.IgetStructureVersion();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Paired with IgetStructureVersion by name only: this one declares ICwServerException, while
     * the getter declares none.
     */
    public void IsetStructureVersion(String structVersion) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetStructureVersion", true);
                    // One plain string argument.
                    _os.write_string (structVersion);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICwServerException keeps its type; other user exceptions become UNKNOWN.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetStructureVersion", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call with the caller's value.
                    _self.IsetStructureVersion(structVersion);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Decodes an IDL long into a Java int, returned unchanged; no user exception is declared.
     */
    public int IgetSyncValue() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetSyncValue", true);
                    _is = _invoke(_os);
                    // 32-bit read, matching IDL long.
                    int _result = _is.read_long ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // Any user exception becomes UNKNOWN with its id in the message.
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetSyncValue", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call; the servant's int is returned as is.
                    int _result = _self.IgetSyncValue();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns a plain IDL string read with read_string, not the wstring of IgetXMLTemplate;
     * ICxServerError is the declared user exception.
     */
    public String ItoXML() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("ItoXML", true);
                    _is = _invoke(_os);
                    // read_string here, unlike read_wstring in IgetXMLTemplate.
                    String _result = _is.read_string ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is rebuilt and thrown; any other id becomes UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("ItoXML", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposCollaborationTemplateOperations _self = (PrideTia.IReposCollaborationTemplateOperations) _so.servant;
                try {
                    // Direct call; the servant's string is returned unchanged.
                    String _result = _self.ItoXML();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
