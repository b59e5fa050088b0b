/*
 * Proxy for a connector's management interface: lifecycle calls, property reads and writes, and
 * statistics, session and resource lookups, each routed either through the ORB or to a servant in
 * the same process. Every method is the same retry loop. On the remote path it writes arguments
 * into the request stream in parameter order, invokes, and decodes the reply with the matching
 * reader or Helper. On the local path it calls IConnectorOperations on the servant between
 * _servant_preinvoke and _servant_postinvoke. Declared user exceptions are recognised by
 * repository id and rethrown; undeclared ones become CORBA UNKNOWN. Static state is only the
 * operations Class and the repository id array.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IConnector: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IConnectorStub extends ObjectImpl
    implements IConnector {


    static java.lang.Class IConnectorOperationsClass;
    /**
     * Computed once at class initialisation. The cache field is null then, so
     * PrideTia.IConnectorOperations is loaded by name, and a missing class stops the stub from
     * initialising with NoClassDefFoundError. Every local call passes it to _servant_preinvoke as
     * the expected servant type.
     */
    public static final java.lang.Class _opsClass = ((IConnectorOperationsClass == null)
        ? (IConnectorOperationsClass = loadClass("PrideTia.IConnectorOperations")) : IConnectorOperationsClass);

    /**
     * The IDL repository id for IConnector, the only id this proxy reports through _ids().
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IConnector:1.0"
    };
    /**
     * Returns the shared static array, not a copy.
     */
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * No-argument command. With a reply expected, the remote path waits for completion and then
     * returns without reading a body.
     */
    public void Iactivate() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Iactivate", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Iactivate declares no user exception, so a reported one becomes UNKNOWN
                    // carrying its id.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on return, on exception, and before the retry triggered by the empty
                    // RemarshalException handler.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Iactivate", _opsClass);
                // A null servant restarts the loop, where _is_local() is checked again.
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
                try {
                    _self.Iactivate();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same route as Iactivate with the Ideactivate operation name.
     */
    public void Ideactivate() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Ideactivate", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Ideactivate", _opsClass);
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
                try {
                    _self.Ideactivate();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Query that returns one boolean and declares no user exception.
     */
    public boolean IreadyToStop() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IreadyToStop", true);
                    _is = _invoke(_os);
                    // read_boolean decodes the single IDL boolean in the reply.
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IreadyToStop", _opsClass);
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
                try {
                    boolean _result = _self.IreadyToStop();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Void command whose remote failure may arrive as ICxServerError.
     */
    public void IrefreshConnector() throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IrefreshConnector", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Compares the reported repository id with ICxServerErrorHelper.id(). On a
                    // match, the exception is unmarshalled from the ApplicationException's input
                    // stream and thrown as the checked type; any other id becomes UNKNOWN.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IrefreshConnector", _opsClass);
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
                try {
                    // Locally, the servant's ICxServerError propagates without going through the
                    // id check.
                    _self.IrefreshConnector();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns an object reference for an instance-queue enumeration; takes no arguments and
     * declares no user exception.
     */
    public IInstanceQueueEnumeration IgetInstanceQueueEnum() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetInstanceQueueEnum", true);
                    _is = _invoke(_os);
                    // IInstanceQueueEnumerationHelper decodes the returned object reference from
                    // the reply.
                    IInstanceQueueEnumeration _result = IInstanceQueueEnumerationHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetInstanceQueueEnum", _opsClass);
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
                try {
                    IInstanceQueueEnumeration _result = _self.IgetInstanceQueueEnum();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns an IConnectorAgent reference, the interface whose commands _IConnectorAgentStub in
     * this package forwards.
     */
    public IConnectorAgent IgetConnectorAgent() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetConnectorAgent", true);
                    _is = _invoke(_os);
                    // Decoded by IConnectorAgentHelper; calls the caller then makes on the
                    // returned reference are separate invocations.
                    IConnectorAgent _result = IConnectorAgentHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetConnectorAgent", _opsClass);
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
                try {
                    IConnectorAgent _result = _self.IgetConnectorAgent();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same operation name and return type as IgetStatus on the agent interface, here dispatched
     * through IConnectorOperations.
     */
    public IConnStatus IgetStatus() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetStatus", true);
                    _is = _invoke(_os);
                    // IConnStatusHelper decodes the object reference. Reading Status from it is a
                    // further call on that object.
                    IConnStatus _result = IConnStatusHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetStatus", _opsClass);
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
                try {
                    IConnStatus _result = _self.IgetStatus();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns a reference to the statistics object, whose accessors each make their own call.
     */
    public IConnStatistics IgetStatistics() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetStatistics", true);
                    _is = _invoke(_os);
                    // Decoded by IConnStatisticsHelper from the reply.
                    IConnStatistics _result = IConnStatisticsHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetStatistics", _opsClass);
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
                try {
                    IConnStatistics _result = _self.IgetStatistics();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * First method here with arguments. The request is rebuilt on each pass of the loop, so after
     * a remarshal both strings are written again from the parameters.
     */
    public IConnBOStatistics IgetBOStatistics(java.lang.String name, java.lang.String version) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetBOStatistics", true);
                    // Arguments are written in parameter order, and the remote side reads them in
                    // the same order. For name "Order" and version "2", the body holds "Order"
                    // then "2"; swapping these two lines would make the server see the name as
                    // "2".
                    _os.write_string(name);
                    _os.write_string(version);
                    _is = _invoke(_os);
                    // IConnBOStatisticsHelper decodes the returned reference.
                    IConnBOStatistics _result = IConnBOStatisticsHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetBOStatistics", _opsClass);
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
                try {
                    // Locally, the same two strings are passed directly, with no marshalling.
                    IConnBOStatistics _result = _self.IgetBOStatistics(name, version);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Writes two strings and an int, then maps two declared user exceptions back to their checked
     * types.
     */
    public void IsetPropertyValueAndType(java.lang.String propName, java.lang.String propValue, int propType) throws INoRuntimeUpdateException, ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetPropertyValueAndType", true);
                    _os.write_string(propName);
                    _os.write_string(propValue);
                    // propType goes out as a 32-bit IDL long after the two strings, matching the
                    // parameter order.
                    _os.write_long(propType);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Each declared exception is matched by exact repository id. The two ids are
                    // tested one after the other, and an id matching neither falls through to
                    // UNKNOWN.
                    if (_id.equals(INoRuntimeUpdateExceptionHelper.id()))
                        throw INoRuntimeUpdateExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Releases the reply on every exit, including while one of the declared
                    // exceptions is being thrown.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetPropertyValueAndType", _opsClass);
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
                try {
                    // Locally, either declared exception thrown by the servant propagates as it
                    // is.
                    _self.IsetPropertyValueAndType(propName, propValue, propType);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Like IsetPropertyValueAndType without the type argument. The property name and then the
     * value are written, and the same two user exceptions are recognised.
     */
    public void IsetProperty(java.lang.String propName, java.lang.String propValue) throws INoRuntimeUpdateException, ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetProperty", true);
                    _os.write_string(propName);
                    _os.write_string(propValue);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // INoRuntimeUpdateException is tested first, then ICxServerError. The reply
                    // stream held by the ApplicationException is read by whichever Helper matches.
                    if (_id.equals(INoRuntimeUpdateExceptionHelper.id()))
                        throw INoRuntimeUpdateExceptionHelper.read(_ax.getInputStream());
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetProperty", _opsClass);
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
                try {
                    _self.IsetProperty(propName, propValue);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Looks up one property by name and returns a string; only ICxServerError is recognised among
     * user exceptions.
     */
    public java.lang.String IgetProperty(java.lang.String propName) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetProperty", true);
                    // The only argument is the property name.
                    _os.write_string(propName);
                    _is = _invoke(_os);
                    // read_string decodes the IDL string that forms the whole reply body.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetProperty", _opsClass);
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
                try {
                    // Locally, the servant's returned string is passed straight through.
                    java.lang.String _result = _self.IgetProperty(propName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends one name string under the IdeleteProperty operation and returns nothing;
     * ICxServerError is the one user exception mapped back.
     */
    public void IdeleteProperty(java.lang.String name) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IdeleteProperty", true);
                    _os.write_string(name);
                    _is = _invoke(_os);
                    return;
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IdeleteProperty", _opsClass);
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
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
     * Returns an array of property definitions. The boolean argument is sent unchanged; what it
     * selects is decided by the servant.
     */
    public ConnectorPropsDef[] IgetAllProperties(boolean getFromRepos) throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllProperties", true);
                    // write_boolean encodes the flag as one IDL boolean.
                    _os.write_boolean(getFromRepos);
                    _is = _invoke(_os);
                    // ConnectorPropsDefArrayHelper decodes the whole array from the reply.
                    ConnectorPropsDef[] _result = ConnectorPropsDefArrayHelper.read(_is);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllProperties", _opsClass);
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
                try {
                    // Locally, the array the servant returns is handed back as it comes.
                    ConnectorPropsDef[] _result = _self.IgetAllProperties(getFromRepos);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns a reference to an application session object; takes no arguments and declares no
     * user exception.
     */
    public IConnControllerApplicationSession IgetApplicationSession() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetApplicationSession", true);
                    _is = _invoke(_os);
                    // Decoded by IConnControllerApplicationSessionHelper.
                    IConnControllerApplicationSession _result = IConnControllerApplicationSessionHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetApplicationSession", _opsClass);
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
                try {
                    IConnControllerApplicationSession _result = _self.IgetApplicationSession();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * First of the commands that map ICwServerException, a different exception type from the
     * ICxServerError used above.
     */
    public void IStart() throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IStart", true);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // An id equal to ICwServerExceptionHelper.id() is unmarshalled and thrown; any
                    // other id becomes UNKNOWN.
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IStart", _opsClass);
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
                try {
                    _self.IStart();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Void command with the same exception mapping as IStart.
     */
    public void IStop() throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IStop", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IStop", _opsClass);
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
                try {
                    _self.IStop();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Void command, again mapping only ICwServerException.
     */
    public void IPause() throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IPause", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IPause", _opsClass);
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
                try {
                    _self.IPause();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns an array of resource objects and may fail with ICwServerException.
     */
    public IResource[] IgetAllResources() throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllResources", true);
                    _is = _invoke(_os);
                    // IResourceArrayHelper decodes the array from the reply; its write method is
                    // the counterpart used by IupdateResources.
                    IResource[] _result = IResourceArrayHelper.read(_is);
                    return _result;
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllResources", _opsClass);
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
                try {
                    IResource[] _result = _self.IgetAllResources();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends an array of resources and returns nothing. The same Helper that decodes
     * IgetAllResources results encodes the argument here.
     */
    public void IupdateResources(IResource[] resArray) throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IupdateResources", true);
                    // The array is marshalled into the request before _invoke. On a remarshal, the
                    // next pass writes it again from resArray.
                    IResourceArrayHelper.write(_os, resArray);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IupdateResources", _opsClass);
                if(_so == null) continue;
                IConnectorOperations _self = (IConnectorOperations) _so.servant;
                try {
                    // Locally, the array reference itself is passed to the servant, without
                    // marshalling.
                    _self.IupdateResources(resArray);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Used by the _opsClass initialiser. Throwing the unchecked NoClassDefFoundError lets it run
     * inside a static field initialiser; only the original message is kept.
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


} // _IConnectorStub
