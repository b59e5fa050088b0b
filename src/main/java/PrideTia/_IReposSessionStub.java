/*
 * Implements every IReposSession operation as a proxy method built on one retry loop with two
 * branches. The remote branch writes the arguments to a request stream, sends it, and decodes the
 * reply. The local branch hands the call to a servant object held by the same ORB. _is_local()
 * chooses the branch on each pass, and the loop ends only by a return or a thrown exception. A
 * RemarshalException from the ORB, or a null ServantObject from _servant_preinvoke, starts another
 * pass. User exceptions from the server arrive as ApplicationException and are matched by
 * repository id against the one exception type each operation declares; any other id becomes
 * org.omg.CORBA.UNKNOWN.
 */
package PrideTia;

/**
 * Client proxy for IReposSession: remote calls are marshalled through the ORB as IReposSessionPOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IReposSessionStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IReposSession {

    /**
     * Passed as the expected type to every _servant_preinvoke call below. The local branches cast
     * _so.servant to this same interface, so this field and those casts must name one type; if
     * they drift apart, the local path can fail with a ClassCastException.
     */
    public static final java.lang.Class _opsClass = PrideTia.IReposSessionOperations.class;

    /**
     * Holds a single repository id in the IDL:module/interface:version form. ORB type queries on
     * this reference are answered from this list, and the list names this interface only, with no
     * base interfaces. The field is never reassigned after class initialisation.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IReposSession:1.0"
    };
    /**
     * Returns the static array itself, not a fresh one, so every instance of this proxy shares it.
     * A caller that changes an element changes the type ids reported by all of them.
     */
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Registers callback under the owner name and returns nothing. IsubscribeUpdate declares no
     * user exception, so on the remote path any exception the server raises reaches the caller as
     * UNKNOWN. On the local path, whatever the servant throws passes through unchanged.
     */
    public void IsubscribeUpdate(String owner, PrideTia.IobjectUpdateCallback callback) {
        // The loop has no exit test of its own. Each pass either returns, throws, or swallows a
        // RemarshalException (or gets a null ServantObject) and starts over. Code added after the
        // if/else inside the loop would run only on those retry passes.
        while(true) {
            // _is_local() is asked again on each pass rather than once before the loop, so a retry
            // can move the call from the remote branch to the local one or back.
            if(!_is_local()) {
                // Declared outside the try so the finally block can reach it. It stays null when
                // _request or _invoke throws before a reply exists, and that null is what
                // _releaseReply then receives.
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The second argument, true, marks the request as one that expects a reply.
                    // _invoke therefore waits for the answer and can report a server-side user
                    // exception as ApplicationException rather than returning at once.
                    org.omg.CORBA.portable.OutputStream _os = _request("IsubscribeUpdate", true);
                    // owner is written first and the callback reference second. The receiving side
                    // decodes arguments in declaration order, so swapping these two writes would
                    // make it read an object reference out of string bytes.
                    _os.write_string (owner);
                    PrideTia.IobjectUpdateCallbackHelper.write (_os, callback);
                    // The reply stream is stored only so the finally block can release it. This
                    // operation returns void and reads nothing from the stream.
                    _is = _invoke(_os);
                    // A return inside the try still runs the finally block, so the reply is
                    // released before control leaves the method.
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // getId() yields the repository id of the exception the server raised. For an
                    // id X, the caller receives UNKNOWN with the message "Unexpected User
                    // Exception: X". UNKNOWN is an unchecked CORBA system exception, so the
                    // compiler gives callers no warning that it can occur.
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every way out of the try: after a return, after a throw, and after a
                    // swallowed RemarshalException. The reply stream is therefore handed back to
                    // the ORB before the method exits or the loop retries.
                    _releaseReply(_is);
                }
            } else {
                // Asks the ORB for the co-located servant, naming the operation and the expected
                // type. The returned ServantObject carries the servant in its servant field; a
                // null answer means no servant is handed out on this pass.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsubscribeUpdate", _opsClass);
                // A null ServantObject does not fall back to marshalling here. It jumps to the top
                // of the loop, where _is_local() decides the branch again.
                if(_so == null) continue;
                // The servant is reached through its operations interface. Arguments go to it as
                // plain Java references, with no encoding step.
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // Exceptions thrown by the servant leave this method directly. The remote
                    // branch's id matching and UNKNOWN wrapping never apply on the local path.
                    _self.IsubscribeUpdate(owner, callback);
                    return;
                } finally {
                    // Must follow every non-null _servant_preinvoke result. Placing it in finally
                    // ensures it also runs when the servant throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends only the callback reference, with no owner name, so the request body is that single
     * object reference. IunSubscribeUpdate declares no user exception; any ApplicationException is
     * turned into UNKNOWN carrying the server's exception id.
     */
    public void IunSubscribeUpdate(PrideTia.IobjectUpdateCallback callback) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IunSubscribeUpdate", true);
                    // IobjectUpdateCallbackHelper writes an object reference, so the server
                    // receives a reference to the caller's callback object rather than its state.
                    // The same helper encoding is used by IsubscribeUpdate.
                    PrideTia.IobjectUpdateCallbackHelper.write (_os, callback);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // With no declared user exception, this throw covers every exception id the
                    // server can raise for this operation.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IunSubscribeUpdate", _opsClass);
                // Loops back to the branch check when no servant is handed out, just as the
                // subscribe call does.
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant gets the same callback reference the caller passed in.
                    _self.IunSubscribeUpdate(callback);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends one business object spec to be saved. This is the first operation here that declares a
     * user exception. An ApplicationException whose id equals ICxServerErrorHelper.id() is decoded
     * and rethrown as ICxServerError, and every other id becomes UNKNOWN.
     */
    public void IsaveBO(PrideTia.IReposBusObjSpec theObj) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsaveBO", true);
                    // The whole argument is encoded by its helper. The receiving side must use a
                    // matching decoder for the request body to stay readable.
                    PrideTia.IReposBusObjSpecHelper.write (_os, theObj);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // The id is compared as an exact string. An exception raised under any other
                    // id, even one of a closely related type, falls through to UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    // Reached only when the id did not match. The message text carries the
                    // unmatched id so the caller can see which exception the server raised.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Releases the reply on every way out of the try, including after the
                    // ICxServerError has been decoded and thrown.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsaveBO", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // A local servant's ICxServerError reaches the caller as the same object the
                    // servant threw; only the remote branch goes through the id comparison.
                    _self.IsaveBO(theObj);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Saves a collaboration object. Unlike IsaveBO and IsaveConn, this operation declares
     * ICwServerException, not ICxServerError. A caller handling one family does not catch the
     * other, and on the remote path an ICxServerError id raised here becomes UNKNOWN.
     */
    public void IsaveCollab(PrideTia.IReposCollaboration theObj) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsaveCollab", true);
                    // The collaboration is written by IReposCollaborationHelper. It is the only
                    // value in the request body.
                    PrideTia.IReposCollaborationHelper.write (_os, theObj);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Matches against the ICwServerException id. Changing the declared exception
                    // also means changing this helper reference, or remote failures turn into
                    // UNKNOWN.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsaveCollab", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // Local dispatch passes theObj to the servant as the same reference the caller
                    // holds.
                    _self.IsaveCollab(theObj);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Saves a connector. Its request and error handling mirror IsaveBO: one helper-encoded
     * argument, no result, and ICxServerError as the only user exception decoded from the reply.
     */
    public void IsaveConn(PrideTia.IReposConnector theObj) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsaveConn", true);
                    // The connector object is written by IReposConnectorHelper and is the whole
                    // request body.
                    PrideTia.IReposConnectorHelper.write (_os, theObj);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is recognised; a server-side ICwServerException id
                    // raised for this operation would reach the caller as UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsaveConn", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // Whatever the servant throws, checked or not, passes through unchanged.
                    _self.IsaveConn(theObj);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Saves a native map definition and declares ICwServerException. Its request body is exactly
     * the one that IsaveMapProperties sends.
     */
    public void IsaveMap(PrideTia.IReposNativeMapDefinition theObj) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsaveMap", true);
                    // The same helper-encoded map is also the argument of IsaveMapProperties and
                    // IcompileMap, so one map object can be passed to all three.
                    PrideTia.IReposNativeMapDefinitionHelper.write (_os, theObj);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // The ICwServerException id is the only one decoded. For example, if the
                    // server raises an exception with id Y, the caller gets UNKNOWN("Unexpected
                    // User Exception: Y").
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsaveMap", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant is invoked with the map reference the caller supplied.
                    _self.IsaveMap(theObj);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends the same kind of body as IsaveMap: one native map definition. The operation name
     * string passed to _request is the only thing on the wire that tells the two apart. That
     * string must stay spelled exactly as the server dispatches it.
     */
    public void IsaveMapProperties(PrideTia.IReposNativeMapDefinition theObj) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The name "IsaveMapProperties" is what the server dispatches on. A typo here
                    // would fail at run time, not at compile time.
                    org.omg.CORBA.portable.OutputStream _os = _request("IsaveMapProperties", true);
                    PrideTia.IReposNativeMapDefinitionHelper.write (_os, theObj);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICwServerException from the exception body when the id matches, as
                    // IsaveMap does.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsaveMapProperties", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local branch calls IsaveMapProperties, not IsaveMap; the two share
                    // arguments but are separate servant methods.
                    _self.IsaveMapProperties(theObj);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Saves a project object and declares ICwServerException. No result is read from the reply.
     */
    public void IsavePrj(PrideTia.IReposProject thePrj) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsavePrj", true);
                    // IReposProjectHelper writes the project. The same helper reads the results of
                    // IcreateProject and IgetProject, so a project fetched with one call can be
                    // sent back with this one.
                    PrideTia.IReposProjectHelper.write (_os, thePrj);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only the ICwServerException id is decoded; every other id becomes UNKNOWN.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsavePrj", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // thePrj goes to the servant as the same reference the caller holds.
                    _self.IsavePrj(thePrj);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Saves a relationship definition, with doUpdate as a second argument. The relationship is
     * written before the flag. ICxServerError is the declared user exception.
     */
    public void IsaveRel(PrideTia.IReposRelationshipDefinition Rel, boolean doUpdate) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsaveRel", true);
                    // The relationship goes first; the server decodes it before the flag, so these
                    // writes must keep this order.
                    PrideTia.IReposRelationshipDefinitionHelper.write (_os, Rel);
                    // A boolean is encoded as one octet, holding 1 for true and 0 for false. It
                    // needs no alignment padding after the relationship data.
                    _os.write_boolean (doUpdate);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is decoded from the reply; every other exception id is
                    // wrapped in UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsaveRel", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // Both arguments reach the local servant in the declared order.
                    _self.IsaveRel(Rel, doUpdate);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Saves a collaboration template and declares ICwServerException. IcompileTemplate takes the
     * same argument type and is encoded by the same helper.
     */
    public void IsaveTemplate(PrideTia.IReposCollaborationTemplate theTemp) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsaveTemplate", true);
                    // IReposCollaborationTemplateHelper writes the template. It is also the reader
                    // used for IcreateCollaborationTemplate and IgetCollaborationTemplate results.
                    PrideTia.IReposCollaborationTemplateHelper.write (_os, theTemp);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICwServerException; other ids are reported as UNKNOWN.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsaveTemplate", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The template reference is handed to the servant directly.
                    _self.IsaveTemplate(theTemp);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a collaboration template and returns an IStringEnumeration decoded from the reply.
     * This is the first operation here whose remote branch reads a result.
     */
    public PrideTia.IStringEnumeration IcompileTemplate(PrideTia.IReposCollaborationTemplate theTemp) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcompileTemplate", true);
                    PrideTia.IReposCollaborationTemplateHelper.write (_os, theTemp);
                    // _invoke returns the reply stream positioned after the reply header, so the
                    // first value read from it is the operation's result.
                    _is = _invoke(_os);
                    // The result is decoded inside the try, before the finally releases the reply.
                    // Reading it after _releaseReply would use a stream already handed back to the
                    // ORB.
                    PrideTia.IStringEnumeration _result = PrideTia.IStringEnumerationHelper.read (_is);
                    // If decoding the result throws, the exception leaves through the finally
                    // block, which still releases the reply.
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICwServerException is decoded; an exception with any other id becomes
                    // UNKNOWN.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcompileTemplate", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // On the local path the servant's return value is returned exactly as
                    // produced, with no decoding.
                    PrideTia.IStringEnumeration _result = _self.IcompileTemplate(theTemp);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a native map definition and returns an IStringEnumeration, the same result type as
     * IcompileTemplate. ICwServerException is the declared user exception.
     */
    public PrideTia.IStringEnumeration IcompileMap(PrideTia.IReposNativeMapDefinition nativeMap) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcompileMap", true);
                    // The map is encoded with the same helper that IsaveMap and IsaveMapProperties
                    // use.
                    PrideTia.IReposNativeMapDefinitionHelper.write (_os, nativeMap);
                    _is = _invoke(_os);
                    // The enumeration is read from the reply before the finally block releases it.
                    PrideTia.IStringEnumeration _result = PrideTia.IStringEnumerationHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Matches the ICwServerException id; any other id is wrapped in UNKNOWN.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcompileMap", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant's enumeration is returned as produced.
                    PrideTia.IStringEnumeration _result = _self.IcompileMap(nativeMap);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns nothing. The request carries only the operation name, and the
     * reply has no body to read. With no declared user exception, any exception the server raises
     * becomes UNKNOWN.
     */
    public void InotifyDropRepository() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // No writes follow _request, so the request body stays empty.
                    org.omg.CORBA.portable.OutputStream _os = _request("InotifyDropRepository", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // Every ApplicationException id lands here, because the operation declares no
                    // user exception.
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("InotifyDropRepository", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local call takes no arguments.
                    _self.InotifyDropRepository();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends userName and then password as two strings. The server decodes them positionally, so
     * swapping these writes would swap the roles of the two values without any error on this side.
     * ICxServerError is the declared user exception.
     */
    public void Iopen(String userName, String password) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Iopen", true);
                    // The user name must be written before the password, in the order the
                    // operation declares its parameters.
                    _os.write_string (userName);
                    _os.write_string (password);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError, for example when the server rejects the credentials,
                    // and wraps any other id in UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Iopen", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // Both strings go to the local servant in declaration order.
                    _self.Iopen(userName, password);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns nothing. It declares no user exception, so any exception the
     * server raises reaches the caller as UNKNOWN, while a local servant's exceptions pass through
     * unchanged.
     */
    public void Iclose() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The request body is empty; only the operation name is sent.
                    org.omg.CORBA.portable.OutputStream _os = _request("Iclose", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // Every exception id is wrapped in UNKNOWN, since nothing is declared to match
                    // against.
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Iclose", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local call passes no arguments.
                    _self.Iclose();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns a single string read from the reply. The request itself has no arguments.
     * ICxServerError is the declared user exception.
     */
    public String IgetRepositoryVersion() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetRepositoryVersion", true);
                    _is = _invoke(_os);
                    // read_string decodes one CDR string, a 4-byte length that counts the
                    // terminating NUL, followed by the characters. In a single-byte code set,
                    // "1.0" arrives as length 4 followed by four octets.
                    String _result = _is.read_string ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetRepositoryVersion", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's string is returned directly on the local path.
                    String _result = _self.IgetRepositoryVersion();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends the project name and returns the IReposProject that the server creates.
     * ICwServerException is the declared user exception.
     */
    public PrideTia.IReposProject IcreateProject(String prjName) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateProject", true);
                    // The project name is the only argument and is written as a CDR string.
                    _os.write_string (prjName);
                    _is = _invoke(_os);
                    // The returned project is decoded by the same helper that IsavePrj uses to
                    // encode one.
                    PrideTia.IReposProject _result = PrideTia.IReposProjectHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICwServerException is decoded; every other id is wrapped in UNKNOWN.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateProject", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant's IReposProject is returned as produced.
                    PrideTia.IReposProject _result = _self.IcreateProject(prjName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Has the same wire shape as IcreateProject: one name string out, one IReposProject back, and
     * ICwServerException as the declared exception. Only the operation name differs.
     */
    public PrideTia.IReposProject IgetProject(String prjName) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetProject", true);
                    // The project name is sent as the sole argument.
                    _os.write_string (prjName);
                    _is = _invoke(_os);
                    // The result is decoded before the reply is released.
                    PrideTia.IReposProject _result = PrideTia.IReposProjectHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICwServerException is matched by id; anything else becomes UNKNOWN.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetProject", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's result is returned directly.
                    PrideTia.IReposProject _result = _self.IgetProject(prjName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a project name and reads nothing back. A failure surfaces either as ICwServerException
     * decoded from the reply or as UNKNOWN for any other exception id.
     */
    public void IdeleteProject(String prjName) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteProject", true);
                    // The name string is the entire request body.
                    _os.write_string (prjName);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICwServerException when the id matches.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteProject", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant receives the same name string.
                    _self.IdeleteProject(prjName);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns all project names as a String array decoded by
     * stringSeqHelper. ICwServerException is the declared user exception.
     */
    public String[] IgetAllProjectNames() throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllProjectNames", true);
                    _is = _invoke(_os);
                    // stringSeqHelper turns the reply's string sequence into a Java String array.
                    String[] _result = PrideTia.stringSeqHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICwServerException is decoded; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllProjectNames", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's array is returned directly.
                    String[] _result = _self.IgetAllProjectNames();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns a CollabAndDescription array decoded by
     * CollabAndDescriptionArrayHelper. Unlike IgetTemplateInfo, which returns a single entry, this
     * operation declares ICxServerError.
     */
    public PrideTia.CollabAndDescription[] IgetCollaborationTemplateInfo() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetCollaborationTemplateInfo", true);
                    _is = _invoke(_os);
                    // The array helper decodes the whole sequence from the reply before the
                    // finally block releases it.
                    PrideTia.CollabAndDescription[] _result = PrideTia.CollabAndDescriptionArrayHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Matches ICxServerError; a server-side ICwServerException id would reach the
                    // caller as UNKNOWN here.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetCollaborationTemplateInfo", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant's array is returned as produced.
                    PrideTia.CollabAndDescription[] _result = _self.IgetCollaborationTemplateInfo();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends one template name and returns a single CollabAndDescription. Note that it declares
     * ICwServerException, while IgetCollaborationTemplateInfo, which returns an array of the same
     * type, declares ICxServerError.
     */
    public PrideTia.CollabAndDescription IgetTemplateInfo(String colTemplateName) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetTemplateInfo", true);
                    // colTemplateName is the only argument.
                    _os.write_string (colTemplateName);
                    _is = _invoke(_os);
                    // CollabAndDescriptionHelper reads a single element. The array variant uses
                    // CollabAndDescriptionArrayHelper.
                    PrideTia.CollabAndDescription _result = PrideTia.CollabAndDescriptionHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICwServerException is decoded from the exception body.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetTemplateInfo", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant receives the name directly and returns its entry.
                    PrideTia.CollabAndDescription _result = _self.IgetTemplateInfo(colTemplateName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns a CollaborationDetailedDescription array. ICxServerError is
     * the declared user exception.
     */
    public PrideTia.CollaborationDetailedDescription[] IgetAllCollaborationDescriptions() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllCollaborationDescriptions", true);
                    _is = _invoke(_os);
                    // The array is decoded by CollaborationDetailedDescriptionArrayHelper while
                    // the reply is still held.
                    PrideTia.CollaborationDetailedDescription[] _result = PrideTia.CollaborationDetailedDescriptionArrayHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is decoded by id; anything else is wrapped in UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllCollaborationDescriptions", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant's array is returned directly.
                    PrideTia.CollaborationDetailedDescription[] _result = _self.IgetAllCollaborationDescriptions();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a template name and returns the new IReposCollaborationTemplate. It declares
     * ICxServerError, whereas IgetCollaborationTemplate, which reads the same result type,
     * declares ICwServerException.
     */
    public PrideTia.IReposCollaborationTemplate IcreateCollaborationTemplate(String templateName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateCollaborationTemplate", true);
                    // templateName is written as the sole CDR string.
                    _os.write_string (templateName);
                    _is = _invoke(_os);
                    // The result is read with the same template helper used by IsaveTemplate,
                    // IcompileTemplate and IgetCollaborationTemplate.
                    PrideTia.IReposCollaborationTemplate _result = PrideTia.IReposCollaborationTemplateHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is decoded here.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateCollaborationTemplate", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's template is returned as produced.
                    PrideTia.IReposCollaborationTemplate _result = _self.IcreateCollaborationTemplate(templateName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends one string parameter and reads nothing back. ICxServerError is the declared user
     * exception. Unlike IcreateCollaboration, no object is returned to the caller.
     */
    public void IcreateCollaboration2(String paramString) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateCollaboration2", true);
                    // paramString is the entire request body.
                    _os.write_string (paramString);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateCollaboration2", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant receives the same string.
                    _self.IcreateCollaboration2(paramString);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a template name and returns the IReposCollaborationTemplate. Its declared exception is
     * ICwServerException, unlike IcreateCollaborationTemplate's ICxServerError, so a caller
     * wrapping both calls must handle both types.
     */
    public PrideTia.IReposCollaborationTemplate IgetCollaborationTemplate(String colTemplateName) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetCollaborationTemplate", true);
                    // The template name is the only argument.
                    _os.write_string (colTemplateName);
                    _is = _invoke(_os);
                    // The template is decoded while the reply stream is still held.
                    PrideTia.IReposCollaborationTemplate _result = PrideTia.IReposCollaborationTemplateHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Matches the ICwServerException id only.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetCollaborationTemplate", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's template is returned directly.
                    PrideTia.IReposCollaborationTemplate _result = _self.IgetCollaborationTemplate(colTemplateName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a template name and reads nothing back. IdeleteCollaborationTemplateClmOption sends
     * the same name plus a cascade flag. ICxServerError is the declared user exception.
     */
    public void IdeleteCollaborationTemplate(String templateName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteCollaborationTemplate", true);
                    // The name string is the whole request body.
                    _os.write_string (templateName);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; every other id becomes UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteCollaborationTemplate", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant is given the same template name.
                    _self.IdeleteCollaborationTemplate(templateName);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends templateName followed by the cascade flag and reads nothing back. ICxServerError is
     * the declared user exception.
     */
    public void IdeleteCollaborationTemplateClmOption(String templateName, boolean cascade) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteCollaborationTemplateClmOption", true);
                    // The name must precede the flag, matching the declared parameter order.
                    _os.write_string (templateName);
                    // cascade becomes one octet, 1 for true and 0 for false, placed directly after
                    // the string.
                    _os.write_boolean (cascade);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is matched by id; anything else becomes UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteCollaborationTemplateClmOption", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // Both arguments reach the local servant in declaration order.
                    _self.IdeleteCollaborationTemplateClmOption(templateName, cascade);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns an IReposCollTemplateEnum. IgetCollaborationTemplates returns
     * the same type but adds a boolean filter argument. ICxServerError is the declared user
     * exception.
     */
    public PrideTia.IReposCollTemplateEnum IgetAllCollaborationTemplates() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllCollaborationTemplates", true);
                    _is = _invoke(_os);
                    // The enumeration is decoded by IReposCollTemplateEnumHelper before the reply
                    // is released.
                    PrideTia.IReposCollTemplateEnum _result = PrideTia.IReposCollTemplateEnumHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError when the id matches.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllCollaborationTemplates", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant's enumeration is returned as produced.
                    PrideTia.IReposCollTemplateEnum _result = _self.IgetAllCollaborationTemplates();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends one boolean, ignoreNoDefaultCollInit, and returns an IReposCollTemplateEnum, the same
     * type IgetAllCollaborationTemplates returns. ICxServerError is the declared user exception.
     */
    public PrideTia.IReposCollTemplateEnum IgetCollaborationTemplates(boolean ignoreNoDefaultCollInit) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetCollaborationTemplates", true);
                    // The flag is the only value in the request body and is encoded as a single
                    // octet.
                    _os.write_boolean (ignoreNoDefaultCollInit);
                    _is = _invoke(_os);
                    // The result is read with the same enumeration helper used by
                    // IgetAllCollaborationTemplates.
                    PrideTia.IReposCollTemplateEnum _result = PrideTia.IReposCollTemplateEnumHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is decoded.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetCollaborationTemplates", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The flag reaches the local servant unchanged.
                    PrideTia.IReposCollTemplateEnum _result = _self.IgetCollaborationTemplates(ignoreNoDefaultCollInit);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends collName and then typeName, and returns the new IReposCollaboration. Both arguments
     * are strings, so swapping the two writes would not fail on this side; it would silently
     * exchange their roles on the server. ICxServerError is the declared user exception.
     */
    public PrideTia.IReposCollaboration IcreateCollaboration(String collName, String typeName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateCollaboration", true);
                    // collName must be written first, in the declared parameter order.
                    _os.write_string (collName);
                    _os.write_string (typeName);
                    _is = _invoke(_os);
                    // The returned collaboration is decoded by the same helper that IsaveCollab
                    // uses to encode one.
                    PrideTia.IReposCollaboration _result = PrideTia.IReposCollaborationHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateCollaboration", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // Both names reach the local servant in declaration order.
                    PrideTia.IReposCollaboration _result = _self.IcreateCollaboration(collName, typeName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a collaboration name and returns the IReposCollaboration. ICxServerError is the
     * declared user exception, although IsaveCollab, which sends the same type, declares
     * ICwServerException.
     */
    public PrideTia.IReposCollaboration IgetCollaboration(String collName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetCollaboration", true);
                    // collName is the sole argument.
                    _os.write_string (collName);
                    _is = _invoke(_os);
                    // The collaboration is decoded while the reply is still held.
                    PrideTia.IReposCollaboration _result = PrideTia.IReposCollaborationHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is matched by id.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetCollaboration", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's collaboration is returned directly.
                    PrideTia.IReposCollaboration _result = _self.IgetCollaboration(collName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a collaboration name and reads nothing back. ICxServerError is the declared user
     * exception.
     */
    public void IdeleteCollaboration(String collName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteCollaboration", true);
                    // The name string is the entire request body.
                    _os.write_string (collName);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; any other id is wrapped in UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteCollaboration", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant receives the same name.
                    _self.IdeleteCollaboration(collName);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns an IReposCollabEnum. Compare IgetAllCollaborationNames, which
     * returns CollabId values, and IgetAllCollaborationNamesOnly, which returns an
     * IReposStringEnum.
     */
    public PrideTia.IReposCollabEnum IgetAllCollaborations() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllCollaborations", true);
                    _is = _invoke(_os);
                    // IReposCollabEnumHelper decodes the result before the reply is released.
                    PrideTia.IReposCollabEnum _result = PrideTia.IReposCollabEnumHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is decoded.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllCollaborations", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The enumeration from the local servant is returned as produced.
                    PrideTia.IReposCollabEnum _result = _self.IgetAllCollaborations();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a business object name and returns an IReposBusObjSpec decoded from the reply.
     * ICxServerError is the declared user exception.
     */
    public PrideTia.IReposBusObjSpec IcreateEmptyBusObjSpec(String boName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateEmptyBusObjSpec", true);
                    // boName is the only argument.
                    _os.write_string (boName);
                    _is = _invoke(_os);
                    // The spec is read with the same helper that IsaveBO and IaddBusObjSpec use
                    // for writing.
                    PrideTia.IReposBusObjSpec _result = PrideTia.IReposBusObjSpecHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateEmptyBusObjSpec", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant's spec is returned directly.
                    PrideTia.IReposBusObjSpec _result = _self.IcreateEmptyBusObjSpec(boName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a whole business object spec and reads nothing back. Its body matches IsaveBO's, and
     * only the operation name tells the server which one was called. ICxServerError is the
     * declared user exception.
     */
    public void IaddBusObjSpec(PrideTia.IReposBusObjSpec busObjSpec) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IaddBusObjSpec", true);
                    // The spec is helper-encoded exactly as in IsaveBO.
                    PrideTia.IReposBusObjSpecHelper.write (_os, busObjSpec);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is matched by id.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IaddBusObjSpec", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local call passes the spec reference through.
                    _self.IaddBusObjSpec(busObjSpec);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a business object name and reads nothing back. IdeleteBusObjSpecWithRefs and
     * IdeleteBusObjSpecNoDirUpdate send an identical body; only the operation name string differs
     * among the three. ICwServerException is the declared user exception.
     */
    public void IdeleteBusObjSpec(String boName) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteBusObjSpec", true);
                    // The name is the whole request body.
                    _os.write_string (boName);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICwServerException, unlike the create and get calls for specs, which
                    // declare ICxServerError.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteBusObjSpec", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant receives the same name string.
                    _self.IdeleteBusObjSpec(boName);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same arguments, reply handling and exception type as IdeleteBusObjSpec. The operation name
     * "IdeleteBusObjSpecWithRefs" is what makes the server run a different operation.
     */
    public void IdeleteBusObjSpecWithRefs(String boName) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteBusObjSpecWithRefs", true);
                    // boName is the only argument.
                    _os.write_string (boName);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICwServerException is decoded.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteBusObjSpecWithRefs", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // Dispatched to the servant's IdeleteBusObjSpecWithRefs method, not the plain
                    // delete.
                    _self.IdeleteBusObjSpecWithRefs(boName);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The third delete variant, with the same one-string body and the same ICwServerException
     * handling. It differs from the other two only in the operation name sent to the server.
     */
    public void IdeleteBusObjSpecNoDirUpdate(String boName) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteBusObjSpecNoDirUpdate", true);
                    // The request body is just the name.
                    _os.write_string (boName);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICwServerException is matched by id; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteBusObjSpecNoDirUpdate", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local call goes to the servant's IdeleteBusObjSpecNoDirUpdate method.
                    _self.IdeleteBusObjSpecNoDirUpdate(boName);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a business object name and returns its IReposBusObjSpec. It has the same request shape
     * as IcreateEmptyBusObjSpec, with a different operation name. ICxServerError is the declared
     * user exception.
     */
    public PrideTia.IReposBusObjSpec IgetBusObjSpec(String boName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetBusObjSpec", true);
                    // boName is the sole argument.
                    _os.write_string (boName);
                    _is = _invoke(_os);
                    // The spec is decoded before the reply is released.
                    PrideTia.IReposBusObjSpec _result = PrideTia.IReposBusObjSpecHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError when the id matches.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetBusObjSpec", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's spec is returned as produced.
                    PrideTia.IReposBusObjSpec _result = _self.IgetBusObjSpec(boName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns an IReposBusObjSpecEnum. IgetAllBusObjSpecNames returns names
     * only, as an IReposStringEnum. ICxServerError is the declared user exception.
     */
    public PrideTia.IReposBusObjSpecEnum IgetAllBusObjSpecs() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllBusObjSpecs", true);
                    _is = _invoke(_os);
                    // The enumeration is read by IReposBusObjSpecEnumHelper.
                    PrideTia.IReposBusObjSpecEnum _result = PrideTia.IReposBusObjSpecEnumHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is decoded.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllBusObjSpecs", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant's enumeration is returned directly.
                    PrideTia.IReposBusObjSpecEnum _result = _self.IgetAllBusObjSpecs();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a name and returns a boolean. It declares no user exception, so on the remote path
     * every server-side user exception turns into UNKNOWN instead of a false result.
     */
    public boolean IisSpecialBusObjSpec(String name) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IisSpecialBusObjSpec", true);
                    // name is the only argument.
                    _os.write_string (name);
                    _is = _invoke(_os);
                    // The result is one octet: 0 reads as false and 1 as true.
                    boolean _result = _is.read_boolean ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Every exception id becomes UNKNOWN here; the caller never gets false in
                    // place of a failed call.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IisSpecialBusObjSpec", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant's boolean is returned directly.
                    boolean _result = _self.IisSpecialBusObjSpec(name);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a name and the loadNativeMapRecursive flag, and returns an IReposStringEnum.
     * IsaveBusinessObjectSchema takes the same two arguments but returns nothing.
     * ICwServerException is the declared user exception.
     */
    public PrideTia.IReposStringEnum IgetBusinessObjectSchema(String name, boolean loadNativeMapRecursive) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetBusinessObjectSchema", true);
                    // The name is written before the flag, in declared parameter order.
                    _os.write_string (name);
                    // The flag follows the string as one octet.
                    _os.write_boolean (loadNativeMapRecursive);
                    _is = _invoke(_os);
                    // The string enumeration is decoded by IReposStringEnumHelper while the reply
                    // is held.
                    PrideTia.IReposStringEnum _result = PrideTia.IReposStringEnumHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICwServerException is decoded.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetBusinessObjectSchema", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // Both arguments reach the servant in order, and its enumeration is returned.
                    PrideTia.IReposStringEnum _result = _self.IgetBusinessObjectSchema(name, loadNativeMapRecursive);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends the same name and flag as IgetBusinessObjectSchema, but reads nothing back.
     * ICwServerException is the declared user exception.
     */
    public void IsaveBusinessObjectSchema(String name, boolean loadNativeMapRecursive) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsaveBusinessObjectSchema", true);
                    // The string goes first and the boolean second; the server decodes them in
                    // that order.
                    _os.write_string (name);
                    _os.write_boolean (loadNativeMapRecursive);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICwServerException; every other id becomes UNKNOWN.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsaveBusinessObjectSchema", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant gets both arguments unchanged.
                    _self.IsaveBusinessObjectSchema(name, loadNativeMapRecursive);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a connector name and returns the new IReposConnector. ICxServerError is the declared
     * user exception.
     */
    public PrideTia.IReposConnector IcreateConnector(String connName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateConnector", true);
                    // connName is the only argument.
                    _os.write_string (connName);
                    _is = _invoke(_os);
                    // The connector is read with the same helper that IsaveConn uses to write one.
                    PrideTia.IReposConnector _result = PrideTia.IReposConnectorHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is matched by id.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateConnector", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's connector is returned as produced.
                    PrideTia.IReposConnector _result = _self.IcreateConnector(connName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Has the same wire shape as IcreateConnector, with one name out and one IReposConnector back;
     * only the operation name differs. ICxServerError is the declared user exception.
     */
    public PrideTia.IReposConnector IgetConnector(String connName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetConnector", true);
                    // The name string is the entire request body.
                    _os.write_string (connName);
                    _is = _invoke(_os);
                    // The connector is decoded before the reply is released.
                    PrideTia.IReposConnector _result = PrideTia.IReposConnectorHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is decoded.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetConnector", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's connector is returned directly.
                    PrideTia.IReposConnector _result = _self.IgetConnector(connName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a connector name and reads nothing back. ICxServerError is the declared user
     * exception.
     */
    public void IdeleteConnector(String connName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteConnector", true);
                    // connName is the sole argument.
                    _os.write_string (connName);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteConnector", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant receives the same name.
                    _self.IdeleteConnector(connName);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns an IReposConnectorEnum. IgetAllConnectorNames returns names
     * only. ICxServerError is the declared user exception.
     */
    public PrideTia.IReposConnectorEnum IgetAllConnectors() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllConnectors", true);
                    _is = _invoke(_os);
                    // IReposConnectorEnumHelper decodes the enumeration.
                    PrideTia.IReposConnectorEnum _result = PrideTia.IReposConnectorEnumHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is matched by id.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllConnectors", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant's enumeration is returned as produced.
                    PrideTia.IReposConnectorEnum _result = _self.IgetAllConnectors();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns an IResource array. Among the connector operations it is the
     * only one that declares ICwServerException rather than ICxServerError.
     */
    public PrideTia.IResource[] IgetDefaultConnectorResources() throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetDefaultConnectorResources", true);
                    _is = _invoke(_os);
                    // IResourceArrayHelper decodes the whole array before the finally releases the
                    // reply.
                    PrideTia.IResource[] _result = PrideTia.IResourceArrayHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICwServerException is decoded; an ICxServerError id from the server
                    // would arrive as UNKNOWN.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetDefaultConnectorResources", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's array is returned directly.
                    PrideTia.IResource[] _result = _self.IgetDefaultConnectorResources();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a NativeMapInstanceAttributes value and returns the IReposNativeMapDefinition built
     * from it. IcreateEmptyNativeMapDefinition builds one from two name strings instead.
     * ICxServerError is the declared user exception.
     */
    public PrideTia.IReposNativeMapDefinition IcreateNativeMapDefinition(PrideTia.NativeMapInstanceAttributes attrs) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateNativeMapDefinition", true);
                    // The attributes are encoded by NativeMapInstanceAttributesHelper, the same
                    // helper that decodes IgetNativeMapDescription results.
                    PrideTia.NativeMapInstanceAttributesHelper.write (_os, attrs);
                    _is = _invoke(_os);
                    // The returned definition is read with the same helper IsaveMap uses for
                    // writing.
                    PrideTia.IReposNativeMapDefinition _result = PrideTia.IReposNativeMapDefinitionHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is matched by id.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateNativeMapDefinition", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant receives the attributes as the caller passed them.
                    PrideTia.IReposNativeMapDefinition _result = _self.IcreateNativeMapDefinition(attrs);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends mapName then packageName and returns an IReposNativeMapDefinition. Both are strings,
     * so swapping the writes would not fail here but would exchange their meaning on the server.
     * ICxServerError is the declared user exception.
     */
    public PrideTia.IReposNativeMapDefinition IcreateEmptyNativeMapDefinition(String mapName, String packageName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateEmptyNativeMapDefinition", true);
                    // mapName must be written first.
                    _os.write_string (mapName);
                    _os.write_string (packageName);
                    _is = _invoke(_os);
                    // The definition is decoded before the reply is released.
                    PrideTia.IReposNativeMapDefinition _result = PrideTia.IReposNativeMapDefinitionHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateEmptyNativeMapDefinition", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // Both names go to the servant in declared order.
                    PrideTia.IReposNativeMapDefinition _result = _self.IcreateEmptyNativeMapDefinition(mapName, packageName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a NativeMapId and returns the IReposNativeMapDefinition. It declares
     * ICwServerException, while IgetNativeMapDescription, which takes the same key, declares
     * ICxServerError.
     */
    public PrideTia.IReposNativeMapDefinition IgetNativeMapDefinition(PrideTia.NativeMapId mapId) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetNativeMapDefinition", true);
                    // NativeMapIdHelper encodes the key. IgetNativeMapDescription and
                    // IdeleteNativeMap use the same encoding, and IgetAllNativeMapNames returns
                    // keys of this type.
                    PrideTia.NativeMapIdHelper.write (_os, mapId);
                    _is = _invoke(_os);
                    // The definition is read while the reply is still held.
                    PrideTia.IReposNativeMapDefinition _result = PrideTia.IReposNativeMapDefinitionHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICwServerException is decoded.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetNativeMapDefinition", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's definition is returned as produced.
                    PrideTia.IReposNativeMapDefinition _result = _self.IgetNativeMapDefinition(mapId);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a NativeMapId and returns that map's NativeMapInstanceAttributes rather than the full
     * definition. ICxServerError is the declared user exception.
     */
    public PrideTia.NativeMapInstanceAttributes IgetNativeMapDescription(PrideTia.NativeMapId mapId) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetNativeMapDescription", true);
                    // The map id is the entire request body.
                    PrideTia.NativeMapIdHelper.write (_os, mapId);
                    _is = _invoke(_os);
                    // The attributes are decoded with the same helper IcreateNativeMapDefinition
                    // uses to encode them.
                    PrideTia.NativeMapInstanceAttributes _result = PrideTia.NativeMapInstanceAttributesHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is matched by id.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetNativeMapDescription", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant's attributes are returned directly.
                    PrideTia.NativeMapInstanceAttributes _result = _self.IgetNativeMapDescription(mapId);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns a NativeMapInstanceAttributes array. ICxServerError is the
     * declared user exception.
     */
    public PrideTia.NativeMapInstanceAttributes[] IgetNativeMapDescriptions() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetNativeMapDescriptions", true);
                    _is = _invoke(_os);
                    // The array is read by NativeMapInstanceAttributeArrayHelper; note the
                    // singular "Attribute" in that helper's name.
                    PrideTia.NativeMapInstanceAttributes[] _result = PrideTia.NativeMapInstanceAttributeArrayHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is decoded.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetNativeMapDescriptions", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's array is returned as produced.
                    PrideTia.NativeMapInstanceAttributes[] _result = _self.IgetNativeMapDescriptions();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a NativeMapId and reads nothing back. The parameter is named id, while the exception
     * id in the catch block is named _id, so the two do not clash. ICxServerError is the declared
     * user exception.
     */
    public void IdeleteNativeMap(PrideTia.NativeMapId id) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteNativeMap", true);
                    // The map id is the only value written.
                    PrideTia.NativeMapIdHelper.write (_os, id);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteNativeMap", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant receives the same NativeMapId reference.
                    _self.IdeleteNativeMap(id);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a MercatorMapInstanceAttributes value and returns the IReposMercatorMapDefinition
     * built from it. ICxServerError is the declared user exception.
     */
    public PrideTia.IReposMercatorMapDefinition IcreateMercatorMapDefinition(PrideTia.MercatorMapInstanceAttributes attrs) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateMercatorMapDefinition", true);
                    // The attributes are encoded by the same helper that decodes
                    // IgetMercatorMapDescription results.
                    PrideTia.MercatorMapInstanceAttributesHelper.write (_os, attrs);
                    _is = _invoke(_os);
                    // The definition is read by IReposMercatorMapDefinitionHelper, which every
                    // Mercator map getter here also uses.
                    PrideTia.IReposMercatorMapDefinition _result = PrideTia.IReposMercatorMapDefinitionHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is matched by id.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateMercatorMapDefinition", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant receives the attributes as passed.
                    PrideTia.IReposMercatorMapDefinition _result = _self.IcreateMercatorMapDefinition(attrs);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a map name and returns its IReposMercatorMapDefinition. Mercator maps are keyed by a
     * plain string here, whereas native maps use a NativeMapId. ICxServerError is the declared
     * user exception.
     */
    public PrideTia.IReposMercatorMapDefinition IgetMercatorMapDefinition(String mapName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetMercatorMapDefinition", true);
                    // mapName is the only argument.
                    _os.write_string (mapName);
                    _is = _invoke(_os);
                    // The definition is decoded before the reply is released.
                    PrideTia.IReposMercatorMapDefinition _result = PrideTia.IReposMercatorMapDefinitionHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is decoded.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetMercatorMapDefinition", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's definition is returned directly.
                    PrideTia.IReposMercatorMapDefinition _result = _self.IgetMercatorMapDefinition(mapName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a single string, named prjName, and returns an empty IReposMercatorMapDefinition. It
     * takes one string where IcreateEmptyNativeMapDefinition takes two. ICxServerError is the
     * declared user exception.
     */
    public PrideTia.IReposMercatorMapDefinition IcreateEmptyMercatorMapDefinition(String prjName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateEmptyMercatorMapDefinition", true);
                    // prjName is the entire request body.
                    _os.write_string (prjName);
                    _is = _invoke(_os);
                    // The result uses the same Mercator definition helper as the other map
                    // getters.
                    PrideTia.IReposMercatorMapDefinition _result = PrideTia.IReposMercatorMapDefinitionHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateEmptyMercatorMapDefinition", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant receives the same string.
                    PrideTia.IReposMercatorMapDefinition _result = _self.IcreateEmptyMercatorMapDefinition(prjName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns an IReposMercatorMapDefinition. IgetMercBaseMapName returns a
     * name string instead of a definition. ICxServerError is the declared user exception.
     */
    public PrideTia.IReposMercatorMapDefinition IgetBaseMercatorMapDefinition() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // Nothing is written after _request, so the body is empty.
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetBaseMercatorMapDefinition", true);
                    _is = _invoke(_os);
                    // The definition is decoded while the reply is held.
                    PrideTia.IReposMercatorMapDefinition _result = PrideTia.IReposMercatorMapDefinitionHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is matched by id.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetBaseMercatorMapDefinition", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's definition is returned as produced.
                    PrideTia.IReposMercatorMapDefinition _result = _self.IgetBaseMercatorMapDefinition();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a map name and returns its MercatorMapInstanceAttributes. ICxServerError is the
     * declared user exception.
     */
    public PrideTia.MercatorMapInstanceAttributes IgetMercatorMapDescription(String mapName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetMercatorMapDescription", true);
                    // mapName is the sole argument.
                    _os.write_string (mapName);
                    _is = _invoke(_os);
                    // The attributes are decoded by the same helper IcreateMercatorMapDefinition
                    // uses to write them.
                    PrideTia.MercatorMapInstanceAttributes _result = PrideTia.MercatorMapInstanceAttributesHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is decoded.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetMercatorMapDescription", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's attributes are returned directly.
                    PrideTia.MercatorMapInstanceAttributes _result = _self.IgetMercatorMapDescription(mapName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns a MercatorMapInstanceAttributes array. ICxServerError is the
     * declared user exception.
     */
    public PrideTia.MercatorMapInstanceAttributes[] IgetMercatorMapDescriptions() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetMercatorMapDescriptions", true);
                    _is = _invoke(_os);
                    // MercatorMapInstanceAttributeArrayHelper reads the array; like its native-map
                    // counterpart, its name uses the singular "Attribute".
                    PrideTia.MercatorMapInstanceAttributes[] _result = PrideTia.MercatorMapInstanceAttributeArrayHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is matched by id.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetMercatorMapDescriptions", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant's array is returned as produced.
                    PrideTia.MercatorMapInstanceAttributes[] _result = _self.IgetMercatorMapDescriptions();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a string named id and reads nothing back. Unlike IdeleteNativeMap, the key here is a
     * plain string, not a NativeMapId. ICxServerError is the declared user exception.
     */
    public void IdeleteMercatorMap(String id) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteMercatorMap", true);
                    // The string is the only value written.
                    _os.write_string (id);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteMercatorMap", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant receives the same string.
                    _self.IdeleteMercatorMap(id);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns a string. It declares no user exception, so on the remote
     * path any server-side user exception reaches the caller as UNKNOWN.
     */
    public String IgetMercBaseMapName() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The request carries only the operation name.
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetMercBaseMapName", true);
                    _is = _invoke(_os);
                    // One CDR string is read from the reply as the result.
                    String _result = _is.read_string ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // With no declared exception, every id is wrapped in UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetMercBaseMapName", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's string is returned directly.
                    String _result = _self.IgetMercBaseMapName();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a RelationshipDefinitionId and returns an empty IReposRelationshipDefinition.
     * IcreateRelationshipDefinition builds one from full attributes instead. ICxServerError is the
     * declared user exception.
     */
    public PrideTia.IReposRelationshipDefinition IcreateEmptyRelationshipDefinition(PrideTia.RelationshipDefinitionId relId) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateEmptyRelationshipDefinition", true);
                    // RelationshipDefinitionIdHelper writes the key. The get, description, state
                    // and delete operations below encode their key the same way.
                    PrideTia.RelationshipDefinitionIdHelper.write (_os, relId);
                    _is = _invoke(_os);
                    // The definition is read with the same helper IsaveRel uses to write one.
                    PrideTia.IReposRelationshipDefinition _result = PrideTia.IReposRelationshipDefinitionHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is matched by id.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateEmptyRelationshipDefinition", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant receives the id as passed.
                    PrideTia.IReposRelationshipDefinition _result = _self.IcreateEmptyRelationshipDefinition(relId);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public PrideTia.IReposRelationshipDefinition IcreateRelationshipDefinition(PrideTia.RelationshipDefinitionInstanceAttributes attrs) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateRelationshipDefinition", true);
                    // The attributes are encoded by the same helper that decodes
                    // IgetRelationshipDefinitionDescription results.
                    PrideTia.RelationshipDefinitionInstanceAttributesHelper.write (_os, attrs);
                    _is = _invoke(_os);
                    // The definition is decoded before the reply is released.
                    PrideTia.IReposRelationshipDefinition _result = PrideTia.IReposRelationshipDefinitionHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is decoded.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateRelationshipDefinition", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's definition is returned as produced.
                    PrideTia.IReposRelationshipDefinition _result = _self.IcreateRelationshipDefinition(attrs);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a RelationshipDefinitionId and returns the full IReposRelationshipDefinition.
     * ICxServerError is the declared user exception.
     */
    public PrideTia.IReposRelationshipDefinition IgetRelationshipDefinition(PrideTia.RelationshipDefinitionId relId) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetRelationshipDefinition", true);
                    // The id is the entire request body.
                    PrideTia.RelationshipDefinitionIdHelper.write (_os, relId);
                    _is = _invoke(_os);
                    // The definition is read while the reply is held.
                    PrideTia.IReposRelationshipDefinition _result = PrideTia.IReposRelationshipDefinitionHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetRelationshipDefinition", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's definition is returned directly.
                    PrideTia.IReposRelationshipDefinition _result = _self.IgetRelationshipDefinition(relId);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a RelationshipDefinitionId and returns only its instance attributes, not the full
     * definition. ICxServerError is the declared user exception.
     */
    public PrideTia.RelationshipDefinitionInstanceAttributes IgetRelationshipDefinitionDescription(PrideTia.RelationshipDefinitionId relId) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetRelationshipDefinitionDescription", true);
                    // The id is encoded as in IgetRelationshipDefinition.
                    PrideTia.RelationshipDefinitionIdHelper.write (_os, relId);
                    _is = _invoke(_os);
                    // The attributes are decoded by
                    // RelationshipDefinitionInstanceAttributesHelper.
                    PrideTia.RelationshipDefinitionInstanceAttributes _result = PrideTia.RelationshipDefinitionInstanceAttributesHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is matched by id.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetRelationshipDefinitionDescription", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant's attributes are returned as produced.
                    PrideTia.RelationshipDefinitionInstanceAttributes _result = _self.IgetRelationshipDefinitionDescription(relId);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a RelationshipDefinitionId and returns an int state read from the reply.
     * ICxServerError is the declared user exception. No meaning is given to particular state
     * numbers in this code.
     */
    public int IgetRelationshipDefinitionState(PrideTia.RelationshipDefinitionId relId) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetRelationshipDefinitionState", true);
                    // The id is the only argument.
                    PrideTia.RelationshipDefinitionIdHelper.write (_os, relId);
                    _is = _invoke(_os);
                    // read_long returns a Java int because an IDL long is 32 bits. The full range
                    // from -2147483648 to 2147483647 arrives without narrowing.
                    int _result = _is.read_long ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is decoded.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetRelationshipDefinitionState", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's int is returned unchanged.
                    int _result = _self.IgetRelationshipDefinitionState(relId);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns a RelationshipDefinitionInstanceAttributes array.
     * ICxServerError is the declared user exception.
     */
    public PrideTia.RelationshipDefinitionInstanceAttributes[] IgetRelationshipDefinitionDescriptions() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetRelationshipDefinitionDescriptions", true);
                    _is = _invoke(_os);
                    // RelationshipDefinitionInstanceAttributeArrayHelper reads the array; its name
                    // uses the singular "Attribute".
                    PrideTia.RelationshipDefinitionInstanceAttributes[] _result = PrideTia.RelationshipDefinitionInstanceAttributeArrayHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetRelationshipDefinitionDescriptions", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's array is returned directly.
                    PrideTia.RelationshipDefinitionInstanceAttributes[] _result = _self.IgetRelationshipDefinitionDescriptions();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a RelationshipDefinitionId and reads nothing back. ICxServerError is the declared user
     * exception.
     */
    public void IdeleteRelationshipDefinition(PrideTia.RelationshipDefinitionId relId) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteRelationshipDefinition", true);
                    // The id is the entire request body.
                    PrideTia.RelationshipDefinitionIdHelper.write (_os, relId);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is matched by id.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteRelationshipDefinition", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant receives the same id.
                    _self.IdeleteRelationshipDefinition(relId);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns an IReposRelationshipDefinitionGlobalDefaults.
     * IgetExistingRelationshipGlobalDefaults returns the same type but takes a copy flag.
     * ICxServerError is the declared user exception.
     */
    public PrideTia.IReposRelationshipDefinitionGlobalDefaults IgetRelationshipDefinitionGlobalDefaults() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The request has no body beyond the operation name.
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetRelationshipDefinitionGlobalDefaults", true);
                    _is = _invoke(_os);
                    // The defaults object is decoded by its helper before the reply is released.
                    PrideTia.IReposRelationshipDefinitionGlobalDefaults _result = PrideTia.IReposRelationshipDefinitionGlobalDefaultsHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is decoded.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetRelationshipDefinitionGlobalDefaults", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's defaults object is returned as produced.
                    PrideTia.IReposRelationshipDefinitionGlobalDefaults _result = _self.IgetRelationshipDefinitionGlobalDefaults();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends one boolean, copy, and returns an IReposRelationshipDefinitionGlobalDefaults.
     * ICxServerError is the declared user exception.
     */
    public PrideTia.IReposRelationshipDefinitionGlobalDefaults IgetExistingRelationshipGlobalDefaults(boolean copy) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetExistingRelationshipGlobalDefaults", true);
                    // copy is the only value written, as a single octet.
                    _os.write_boolean (copy);
                    _is = _invoke(_os);
                    // The result is read with the same helper as
                    // IgetRelationshipDefinitionGlobalDefaults.
                    PrideTia.IReposRelationshipDefinitionGlobalDefaults _result = PrideTia.IReposRelationshipDefinitionGlobalDefaultsHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetExistingRelationshipGlobalDefaults", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The flag reaches the servant unchanged.
                    PrideTia.IReposRelationshipDefinitionGlobalDefaults _result = _self.IgetExistingRelationshipGlobalDefaults(copy);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends userName then password and reads nothing back, with the same two-string layout as
     * Iopen. Swapping the writes would not fail on this side but would exchange the two values on
     * the server. ICxServerError is the declared user exception.
     */
    public void IcreateUser(String userName, String password) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateUser", true);
                    // userName must be written first.
                    _os.write_string (userName);
                    _os.write_string (password);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is matched by id.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateUser", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // Both strings go to the local servant in declared order.
                    _self.IcreateUser(userName, password);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends one user name and reads nothing back. ICxServerError is the declared user exception.
     */
    public void IdeleteUser(String userName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteUser", true);
                    // userName is the entire request body.
                    _os.write_string (userName);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is decoded.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteUser", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant receives the same name.
                    _self.IdeleteUser(userName);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends three strings in a fixed order: userName, oldPassword, newPassword. Exchanging the
     * last two writes would go unnoticed on this side, since both are strings, but would reverse
     * their roles on the server. ICxServerError is the declared user exception.
     */
    public void IchangePassword(String userName, String oldPassword, String newPassword) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IchangePassword", true);
                    // The user name comes first, followed by the old password and then the new
                    // one.
                    _os.write_string (userName);
                    _os.write_string (oldPassword);
                    _os.write_string (newPassword);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IchangePassword", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // All three strings reach the local servant in declared order.
                    _self.IchangePassword(userName, oldPassword, newPassword);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and reads nothing back. It is the only operation here with a capital C
     * after the leading I, and the _request name must keep that exact casing to reach the server
     * operation. ICxServerError is the declared user exception.
     */
    public void ICreateRepository() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The request body is empty.
                    org.omg.CORBA.portable.OutputStream _os = _request("ICreateRepository", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is matched by id.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("ICreateRepository", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local call passes no arguments.
                    _self.ICreateRepository();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and reads nothing back. Its name also begins with a capital D after the
     * I, unlike the lower-case delete operations above. ICxServerError is the declared user
     * exception.
     */
    public void IDeleteRepository() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // Only the operation name is sent.
                    org.omg.CORBA.portable.OutputStream _os = _request("IDeleteRepository", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; every other id becomes UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IDeleteRepository", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant takes no arguments.
                    _self.IDeleteRepository();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns a CollabId array, the same result type as
     * IgetAllCollaborationNames. ICwServerException is the declared user exception, unlike
     * IgetAllCollabTemplateNamesOnly, which declares ICxServerError.
     */
    public PrideTia.CollabId[] IgetAllCollabTemplateNames() throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllCollabTemplateNames", true);
                    _is = _invoke(_os);
                    // CollabIdArrayHelper reads the array while the reply is held.
                    PrideTia.CollabId[] _result = PrideTia.CollabIdArrayHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICwServerException is decoded.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllCollabTemplateNames", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's array is returned directly.
                    PrideTia.CollabId[] _result = _self.IgetAllCollabTemplateNames();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Uses the same wire shape and exception handling as IgetAllCollabTemplateNames, differing
     * only in the operation name.
     */
    public PrideTia.CollabId[] IgetAllCollaborationNames() throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllCollaborationNames", true);
                    _is = _invoke(_os);
                    // The result is decoded by the same CollabIdArrayHelper.
                    PrideTia.CollabId[] _result = PrideTia.CollabIdArrayHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICwServerException is matched by id.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllCollaborationNames", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's array is returned as produced.
                    PrideTia.CollabId[] _result = _self.IgetAllCollaborationNames();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns an IReposStringEnum. ICxServerError is the declared user
     * exception. The CollabId variant of this query returns an array and declares
     * ICwServerException.
     */
    public PrideTia.IReposStringEnum IgetAllCollabTemplateNamesOnly() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllCollabTemplateNamesOnly", true);
                    _is = _invoke(_os);
                    // IReposStringEnumHelper decodes the result. The next three operations read
                    // their results with the same helper.
                    PrideTia.IReposStringEnum _result = PrideTia.IReposStringEnumHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllCollabTemplateNamesOnly", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant's enumeration is returned directly.
                    PrideTia.IReposStringEnum _result = _self.IgetAllCollabTemplateNamesOnly();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Has the same shape as IgetAllCollabTemplateNamesOnly: no arguments, an IReposStringEnum
     * result, and ICxServerError.
     */
    public PrideTia.IReposStringEnum IgetAllCollaborationNamesOnly() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllCollaborationNamesOnly", true);
                    _is = _invoke(_os);
                    // The string enumeration is read before the reply is released.
                    PrideTia.IReposStringEnum _result = PrideTia.IReposStringEnumHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is matched by id.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllCollaborationNamesOnly", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's enumeration is returned as produced.
                    PrideTia.IReposStringEnum _result = _self.IgetAllCollaborationNamesOnly();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns connector names as an IReposStringEnum. IgetAllConnectors
     * returns connector objects instead. ICxServerError is the declared user exception.
     */
    public PrideTia.IReposStringEnum IgetAllConnectorNames() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllConnectorNames", true);
                    _is = _invoke(_os);
                    // The result is read with IReposStringEnumHelper.
                    PrideTia.IReposStringEnum _result = PrideTia.IReposStringEnumHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is decoded.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllConnectorNames", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's enumeration is returned directly.
                    PrideTia.IReposStringEnum _result = _self.IgetAllConnectorNames();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns business object spec names as an IReposStringEnum.
     * ICxServerError is the declared user exception.
     */
    public PrideTia.IReposStringEnum IgetAllBusObjSpecNames() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllBusObjSpecNames", true);
                    _is = _invoke(_os);
                    // The result is decoded by the shared string-enumeration helper.
                    PrideTia.IReposStringEnum _result = PrideTia.IReposStringEnumHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllBusObjSpecNames", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's enumeration is returned as produced.
                    PrideTia.IReposStringEnum _result = _self.IgetAllBusObjSpecNames();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns a plain String array decoded by stringSeqHelper, not a string
     * enumeration. ICxServerError is the declared user exception, whereas IgetAllProjectNames,
     * which reads the same way, declares ICwServerException.
     */
    public String[] IgetAllMercatorMapNames() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllMercatorMapNames", true);
                    _is = _invoke(_os);
                    // stringSeqHelper turns the reply's sequence into a String array.
                    String[] _result = PrideTia.stringSeqHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is matched by id.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllMercatorMapNames", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's array is returned directly.
                    String[] _result = _self.IgetAllMercatorMapNames();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns a NativeMapId array. Those keys are the type the native map
     * get, description and delete operations accept. ICxServerError is the declared user
     * exception.
     */
    public PrideTia.NativeMapId[] IgetAllNativeMapNames() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllNativeMapNames", true);
                    _is = _invoke(_os);
                    // NativeMapIdArrayHelper decodes the keys; IgetRelatedMapNames reads its
                    // result with the same helper.
                    PrideTia.NativeMapId[] _result = PrideTia.NativeMapIdArrayHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is decoded.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllNativeMapNames", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's array is returned as produced.
                    PrideTia.NativeMapId[] _result = _self.IgetAllNativeMapNames();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns a NativeMapWithState array. ICxServerError is the declared
     * user exception.
     */
    public PrideTia.NativeMapWithState[] IgetAllNativeMapsWithState() throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllNativeMapsWithState", true);
                    _is = _invoke(_os);
                    // NativeMapWithStateArrayHelper reads the array while the reply is held.
                    PrideTia.NativeMapWithState[] _result = PrideTia.NativeMapWithStateArrayHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllNativeMapsWithState", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's array is returned directly.
                    PrideTia.NativeMapWithState[] _result = _self.IgetAllNativeMapsWithState();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends errBOName then ownerId and returns a NativeMapId array. It is the only operation here
     * that writes an int argument. ICxServerError is the declared user exception.
     */
    public PrideTia.NativeMapId[] IgetRelatedMapNames(String errBOName, int ownerId) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetRelatedMapNames", true);
                    // The string is written first; CDR encodes it as a 4-byte length that counts
                    // the trailing NUL, followed by the characters. In a single-byte code set,
                    // "AB" takes 4 + 3 = 7 bytes.
                    _os.write_string (errBOName);
                    // An IDL long is 4-byte aligned. After the 7-byte "AB" written from an aligned
                    // start, one padding byte precedes ownerId, which then fills four bytes in the
                    // stream's byte order.
                    _os.write_long (ownerId);
                    _is = _invoke(_os);
                    // The result uses the same NativeMapIdArrayHelper as IgetAllNativeMapNames.
                    PrideTia.NativeMapId[] _result = PrideTia.NativeMapIdArrayHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is matched by id.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetRelatedMapNames", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // Both arguments reach the local servant in declared order.
                    PrideTia.NativeMapId[] _result = _self.IgetRelatedMapNames(errBOName, ownerId);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a business object name and returns a String array decoded by stringSeqHelper.
     * ICxServerError is the declared user exception.
     */
    public String[] IgetConnsThatSupportSpec(String boName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetConnsThatSupportSpec", true);
                    // boName is the only argument.
                    _os.write_string (boName);
                    _is = _invoke(_os);
                    // The names are read as a plain string sequence.
                    String[] _result = PrideTia.stringSeqHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is decoded.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetConnsThatSupportSpec", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's array is returned as produced.
                    String[] _result = _self.IgetConnsThatSupportSpec(boName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Has the same wire shape as IgetConnsThatSupportSpec: one name out, a String array back, and
     * ICxServerError. Only the operation name differs.
     */
    public String[] IgetCollabsThatSupportSpec(String boName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetCollabsThatSupportSpec", true);
                    // boName is the entire request body.
                    _os.write_string (boName);
                    _is = _invoke(_os);
                    // stringSeqHelper decodes the array before the reply is released.
                    String[] _result = PrideTia.stringSeqHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICxServerError; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetCollabsThatSupportSpec", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's array is returned directly.
                    String[] _result = _self.IgetCollabsThatSupportSpec(boName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a business object name and returns a CollabAndPortForSpec array. ICxServerError is the
     * declared user exception.
     */
    public PrideTia.CollabAndPortForSpec[] IgetCollabsAndPortsForSpec(String boName) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetCollabsAndPortsForSpec", true);
                    // boName is the only value written.
                    _os.write_string (boName);
                    _is = _invoke(_os);
                    // The array is read by CollabAndPortArrayHelper, whose name omits "ForSpec";
                    // its read result is assigned straight to CollabAndPortForSpec[].
                    PrideTia.CollabAndPortForSpec[] _result = PrideTia.CollabAndPortArrayHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICxServerError is matched by id.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetCollabsAndPortsForSpec", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's array is returned as produced.
                    PrideTia.CollabAndPortForSpec[] _result = _self.IgetCollabsAndPortsForSpec(boName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns a string. It declares no user exception, so every server-side
     * user exception reaches the caller as UNKNOWN. IgetRepositoryVersion, by contrast, can also
     * throw ICxServerError.
     */
    public String IgetModelVersion() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // Only the operation name is sent.
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetModelVersion", true);
                    _is = _invoke(_os);
                    // One CDR string is read as the result.
                    String _result = _is.read_string ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // All exception ids are wrapped in UNKNOWN, since none is declared.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetModelVersion", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's string is returned directly.
                    String _result = _self.IgetModelVersion();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns an IPersistentScheduler. ICwServerException is the declared
     * user exception.
     */
    public PrideTia.IPersistentScheduler IgetJobScheduler() throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetJobScheduler", true);
                    _is = _invoke(_os);
                    // IPersistentSchedulerHelper decodes the result while the reply is held.
                    PrideTia.IPersistentScheduler _result = PrideTia.IPersistentSchedulerHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICwServerException is decoded.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetJobScheduler", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant's scheduler is returned as produced.
                    PrideTia.IPersistentScheduler _result = _self.IgetJobScheduler();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns an IReposBenchmark. ICwServerException is the declared user
     * exception.
     */
    public PrideTia.IReposBenchmark IgetBenchmark() throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetBenchmark", true);
                    _is = _invoke(_os);
                    // IReposBenchmarkHelper reads the result before the reply is released.
                    PrideTia.IReposBenchmark _result = PrideTia.IReposBenchmarkHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICwServerException; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetBenchmark", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's result is returned directly.
                    PrideTia.IReposBenchmark _result = _self.IgetBenchmark();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a blob name and returns the new IReposBlob. IretrieveReposBlob takes the same name
     * plus a tag string. ICwServerException is the declared user exception.
     */
    public PrideTia.IReposBlob IcreateReposBlob(String blobName) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateReposBlob", true);
                    // blobName is the only argument.
                    _os.write_string (blobName);
                    _is = _invoke(_os);
                    // The blob is decoded by IReposBlobHelper, the same helper IretrieveReposBlob
                    // reads with.
                    PrideTia.IReposBlob _result = PrideTia.IReposBlobHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICwServerException is matched by id.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateReposBlob", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's blob is returned as produced.
                    PrideTia.IReposBlob _result = _self.IcreateReposBlob(blobName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends blobName then blobTag and returns an IReposBlob. Both are strings, so their order is
     * fixed only by position; swapping the writes would not fail here. ICwServerException is the
     * declared user exception.
     */
    public PrideTia.IReposBlob IretrieveReposBlob(String blobName, String blobTag) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IretrieveReposBlob", true);
                    // blobName must be written before blobTag.
                    _os.write_string (blobName);
                    _os.write_string (blobTag);
                    _is = _invoke(_os);
                    // The blob is read while the reply is still held.
                    PrideTia.IReposBlob _result = PrideTia.IReposBlobHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICwServerException is decoded.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IretrieveReposBlob", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // Both strings go to the servant in declared order.
                    PrideTia.IReposBlob _result = _self.IretrieveReposBlob(blobName, blobTag);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments and returns an IDependencyGeneration. ICwServerException is the declared
     * user exception.
     */
    public PrideTia.IDependencyGeneration IcreateDependencyGeneration() throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IcreateDependencyGeneration", true);
                    _is = _invoke(_os);
                    // IDependencyGenerationHelper decodes the result.
                    PrideTia.IDependencyGeneration _result = PrideTia.IDependencyGenerationHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICwServerException; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IcreateDependencyGeneration", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant's result is returned directly.
                    PrideTia.IDependencyGeneration _result = _self.IcreateDependencyGeneration();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends an entity name and returns its configuration as one string. IsetRuntimeEntityConfig
     * writes a string under the same name. ICwServerException is the declared user exception.
     */
    public String IgetRuntimeEntityConfig(String name) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetRuntimeEntityConfig", true);
                    // name is the sole argument.
                    _os.write_string (name);
                    _is = _invoke(_os);
                    // The configuration arrives as a single CDR string.
                    String _result = _is.read_string ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICwServerException is matched by id.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetRuntimeEntityConfig", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The servant's string is returned as produced.
                    String _result = _self.IgetRuntimeEntityConfig(name);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends name then config and reads nothing back. Both are strings, so only their position
     * tells the server which is which. ICwServerException is the declared user exception.
     */
    public void IsetRuntimeEntityConfig(String name, String config) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetRuntimeEntityConfig", true);
                    // The name must precede the configuration text.
                    _os.write_string (name);
                    _os.write_string (config);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICwServerException is decoded.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetRuntimeEntityConfig", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // Both strings reach the local servant in declared order.
                    _self.IsetRuntimeEntityConfig(name, config);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends a name and a copy flag and returns a configuration string. It is the flagged
     * counterpart of IgetRuntimeEntityConfig. ICwServerException is the declared user exception.
     */
    public String IgetReposCopyRuntimeEntityConfig(String name, boolean copy) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetReposCopyRuntimeEntityConfig", true);
                    // The string is written first and the boolean after it, as one octet.
                    _os.write_string (name);
                    _os.write_boolean (copy);
                    _is = _invoke(_os);
                    // The result is one CDR string read from the reply.
                    String _result = _is.read_string ();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Decodes ICwServerException; other ids become UNKNOWN.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetReposCopyRuntimeEntityConfig", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // Both arguments reach the servant in order, and its string is returned.
                    String _result = _self.IgetReposCopyRuntimeEntityConfig(name, copy);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends name, config and the debug flag, in that order, and reads nothing back. It is the
     * flagged counterpart of IsetRuntimeEntityConfig. ICwServerException is the declared user
     * exception.
     */
    public void IsetReposCopyRuntimeEntityConfig(String name, String config, boolean debug) throws PrideTia.ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetReposCopyRuntimeEntityConfig", true);
                    // Two strings and then a boolean: the server decodes them positionally, so
                    // this order must match the declared parameters.
                    _os.write_string (name);
                    _os.write_string (config);
                    // debug is encoded as a single octet after the config string, with no
                    // alignment padding.
                    _os.write_boolean (debug);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // ICwServerException is matched by id.
                    if (_id.equals(PrideTia.ICwServerExceptionHelper.id()))
                        throw PrideTia.ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetReposCopyRuntimeEntityConfig", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // All three arguments go to the local servant in declared order.
                    _self.IsetReposCopyRuntimeEntityConfig(name, config, debug);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends one string parameter and reads nothing back, in the same one-string, no-result shape
     * as IcreateCollaboration2. ICxServerError is the declared user exception.
     */
    public void IloadConnector(String paramString) throws PrideTia.ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IloadConnector", true);
                    // paramString is the entire request body.
                    _os.write_string (paramString);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    _ax.getInputStream();
                    java.lang.String _id = _ax.getId();
                    // Only ICxServerError is decoded; every other id is wrapped in UNKNOWN.
                    if (_id.equals(PrideTia.ICxServerErrorHelper.id()))
                        throw PrideTia.ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IloadConnector", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposSessionOperations _self = (PrideTia.IReposSessionOperations) _so.servant;
                try {
                    // The local servant receives the same string, and any exception it throws
                    // passes through unchanged.
                    _self.IloadConnector(paramString);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
