/*
 * Client-side proxy for IconnectionCache: a pool lookup, connection counters, idle-timeout and
 * scavenge-rate settings, connection limits, and start and end test calls. Each operation runs the
 * same loop. For a remote reference it writes the arguments into a request, sends it with _invoke
 * and reads the reply. For a local reference it asks the ORB for the servant and calls it
 * directly. The loop runs until the call returns or throws. The static operations class and the id
 * list are shared by all instances.
 */
package IdlTestStubs;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IconnectionCache: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IconnectionCacheStub extends ObjectImpl
    implements IconnectionCache {


    /**
     * Cache behind _opsClass, filled once when the class is initialized.
     */
    static java.lang.Class IconnectionCacheOperationsClass;
    /**
     * Class passed to _servant_preinvoke so that the ORB can check that a local servant implements
     * IconnectionCacheOperations before the stub casts it. It loads during class initialization,
     * so a missing class fails here with NoClassDefFoundError.
     */
    public static final java.lang.Class _opsClass = ((IconnectionCacheOperationsClass == null)
        ? (IconnectionCacheOperationsClass = loadClass("IdlTestStubs.IconnectionCacheOperations")) : IconnectionCacheOperationsClass);

    /**
     * The single repository id this stub reports through _ids().
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:IdlTestStubs/IconnectionCache:1.0"
    };
    /**
     * Returns the static array itself rather than a copy, so every instance hands out the same
     * array.
     */
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Template for every operation below. In the remote branch it writes poolName, sends the
     * request, and decodes the reply or maps a user exception. In the local branch it calls the
     * servant directly. Only two outcomes repeat the loop: a RemarshalException, which is caught
     * and ignored, and a null ServantObject. Any other outcome returns or throws.
     */
    public Iconnection IgetConnection(java.lang.String poolName) throws IConnCacheException {
        while(true) {
            // Checked again on each pass, so a retry can move from the local path to the remote
            // path or back.
            if(!_is_local()) {
                // Stays null until _invoke returns, so the finally block can tell whether a reply
                // stream exists.
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The true flag asks for a reply; the operation name must match the server's
                    // dispatch key exactly.
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetConnection", true);
                    _os.write_string(poolName);
                    // Blocks until the reply arrives. A user exception in the reply arrives as
                    // ApplicationException, not as a return value.
                    _is = _invoke(_os);
                    // IconnectionHelper decodes the object reference from the reply into an
                    // Iconnection.
                    Iconnection _result = IconnectionHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // The repository id decides the mapping. IConnCacheException's id is read back
                    // from the reply stream and thrown as the declared checked exception. Any
                    // other id becomes CORBA UNKNOWN, with the id in the message.
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IConnCacheExceptionHelper.id()))
                        throw IConnCacheExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every exit, including the silent retry after a RemarshalException,
                    // so the reply is given back before the next attempt. _is is still null if the
                    // failure came before _invoke returned.
                    _releaseReply(_is);
                }
            } else {
                // Asks the ORB for the local servant, checked against _opsClass. A null result
                // means the direct call can't be made now, and continue starts the loop again.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetConnection", _opsClass);
                if(_so == null) continue;
                IconnectionCacheOperations _self = (IconnectionCacheOperations) _so.servant;
                try {
                    // A direct Java call. poolName is passed without marshalling, and an
                    // IConnCacheException from the servant propagates as it is, without going
                    // through ApplicationException.
                    Iconnection _result = _self.IgetConnection(poolName);
                    return _result;
                } finally {
                    // Must pair with the successful _servant_preinvoke above; it runs whether the
                    // servant returns or throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments, so the request carries only the operation name. The reply holds one IDL
     * long, which is read as a 32-bit Java int.
     */
    public int IgetOpenConnections() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetOpenConnections", true);
                    _is = _invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // This operation declares no user exceptions, so an ApplicationException with
                    // any id is reported as CORBA UNKNOWN.
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Released on every exit, as in IgetConnection; a remarshal retry therefore
                    // starts with a fresh request.
                    _releaseReply(_is);
                }
            } else {
                // The same local branch as in IgetConnection. The int comes straight from the
                // servant, with no stream involved.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetOpenConnections", _opsClass);
                if(_so == null) continue;
                IconnectionCacheOperations _self = (IconnectionCacheOperations) _so.servant;
                try {
                    int _result = _self.IgetOpenConnections();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same shape as IgetOpenConnections: no arguments, one IDL long reply, and no declared user
     * exceptions.
     */
    public int IgetAvailConnections() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAvailConnections", true);
                    _is = _invoke(_os);
                    // The server must write an IDL long; reading a value of another width would
                    // take the wrong number of bytes from the stream.
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                // A null here sends the loop back to _is_local(), which may now route the call
                // remotely.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAvailConnections", _opsClass);
                if(_so == null) continue;
                IconnectionCacheOperations _self = (IconnectionCacheOperations) _so.servant;
                try {
                    int _result = _self.IgetAvailConnections();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Another argument-free counter; only the operation name sent by _request and the servant
     * method called differ from the two getters above.
     */
    public int IgetInUseConnections() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetInUseConnections", true);
                    _is = _invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                // _servant_preinvoke and _servant_postinvoke bracket the direct call, and the
                // finally block keeps them paired even if the servant throws.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetInUseConnections", _opsClass);
                if(_so == null) continue;
                IconnectionCacheOperations _self = (IconnectionCacheOperations) _so.servant;
                try {
                    int _result = _self.IgetInUseConnections();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same remote and local pattern. The result is an int and any user exception becomes CORBA
     * UNKNOWN.
     */
    public int IgetScavengedConnections() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetScavengedConnections", true);
                    _is = _invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // The id is kept only for the UNKNOWN message, for example "Unexpected User
                    // Exception: " followed by the id from the reply.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetScavengedConnections", _opsClass);
                if(_so == null) continue;
                IconnectionCacheOperations _self = (IconnectionCacheOperations) _so.servant;
                try {
                    int _result = _self.IgetScavengedConnections();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The reply is an IDL long long, so read_longlong fills a 64-bit Java long. It reads eight
     * bytes, where read_long reads four.
     */
    public long IgetIdleTimeOut() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetIdleTimeOut", true);
                    _is = _invoke(_os);
                    long _result = _is.read_longlong();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                // Local calls skip marshalling, so the 64-bit value comes back without conversion.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetIdleTimeOut", _opsClass);
                if(_so == null) continue;
                IconnectionCacheOperations _self = (IconnectionCacheOperations) _so.servant;
                try {
                    long _result = _self.IgetIdleTimeOut();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * A void setter: time goes out as an IDL long long. The reply carries no data, so _is is kept
     * only for the release in finally, and the method returns once _invoke completes.
     */
    public void IsetIdleTimeOut(long time) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetIdleTimeOut", true);
                    // Written before _invoke, so the value is part of the request. If the write
                    // throws, _is is still null when the finally block runs.
                    _os.write_longlong(time);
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
                // Locally, the same long goes straight to the servant, and the method returns
                // after the servant's setter returns.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetIdleTimeOut", _opsClass);
                if(_so == null) continue;
                IconnectionCacheOperations _self = (IconnectionCacheOperations) _so.servant;
                try {
                    _self.IsetIdleTimeOut(time);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Reads an IDL double as a Java double; the reply must hold exactly that type.
     */
    public double IgetScavengeRate() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetScavengeRate", true);
                    _is = _invoke(_os);
                    double _result = _is.read_double();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                // The local branch returns the servant's double as it is.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetScavengeRate", _opsClass);
                if(_so == null) continue;
                IconnectionCacheOperations _self = (IconnectionCacheOperations) _so.servant;
                try {
                    double _result = _self.IgetScavengeRate();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The mirror of IgetScavengeRate: rate is written as an IDL double and nothing is read back.
     */
    public void IsetScavengeRate(double rate) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetScavengeRate", true);
                    _os.write_double(rate);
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
                // Locally, rate goes straight to the servant, and finally pairs the postinvoke
                // with the preinvoke.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetScavengeRate", _opsClass);
                if(_so == null) continue;
                IconnectionCacheOperations _self = (IconnectionCacheOperations) _so.servant;
                try {
                    _self.IsetScavengeRate(rate);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Returns an int read from an IDL long; no declared user exceptions.
     */
    public int IgetMaxConnections() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetMaxConnections", true);
                    _is = _invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                // The same local dispatch as the other int getters.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetMaxConnections", _opsClass);
                if(_so == null) continue;
                IconnectionCacheOperations _self = (IconnectionCacheOperations) _so.servant;
                try {
                    int _result = _self.IgetMaxConnections();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * maxConns is written as a 32-bit IDL long, and the empty reply is released in finally.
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
                // Local path: maxConns goes straight to the servant with no range check in the
                // stub.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetMaxConnections", _opsClass);
                if(_so == null) continue;
                IconnectionCacheOperations _self = (IconnectionCacheOperations) _so.servant;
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
     * Writes poolName first and then minConns, and the server must read them in that order. For
     * ("poolA", 5) the request holds the string, then the long 5. Unlike the other setters it
     * declares IConnCacheException, which is mapped from the reply.
     */
    public void IsetMinConnsOnPool(java.lang.String poolName, int minConns) throws IConnCacheException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetMinConnsOnPool", true);
                    _os.write_string(poolName);
                    _os.write_long(minConns);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // An IConnCacheException reply is decoded and thrown, so the method ends
                    // without returning.
                    if (_id.equals(IConnCacheExceptionHelper.id()))
                        throw IConnCacheExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                // Locally, an IConnCacheException thrown by the servant passes through the finally
                // block and reaches the caller directly.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetMinConnsOnPool", _opsClass);
                if(_so == null) continue;
                IconnectionCacheOperations _self = (IconnectionCacheOperations) _so.servant;
                try {
                    _self.IsetMinConnsOnPool(poolName, minConns);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Identical to IsetMinConnsOnPool except for the operation name and the servant method, so the
     * argument order is the same: pool name, then the limit.
     */
    public void IsetMaxConnsOnPool(java.lang.String poolName, int maxConns) throws IConnCacheException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetMaxConnsOnPool", true);
                    _os.write_string(poolName);
                    _os.write_long(maxConns);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // The same exception mapping as the other pool operations; any id other than
                    // IConnCacheException's becomes UNKNOWN.
                    if (_id.equals(IConnCacheExceptionHelper.id()))
                        throw IConnCacheExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetMaxConnsOnPool", _opsClass);
                if(_so == null) continue;
                IconnectionCacheOperations _self = (IconnectionCacheOperations) _so.servant;
                try {
                    _self.IsetMaxConnsOnPool(poolName, maxConns);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Combines a string argument, an int reply and the declared exception: an IConnCacheException
     * reply makes the method throw instead of returning a count.
     */
    public int IgetMaxConnsOnPool(java.lang.String poolName) throws IConnCacheException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetMaxConnsOnPool", true);
                    _os.write_string(poolName);
                    _is = _invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IConnCacheExceptionHelper.id()))
                        throw IConnCacheExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                // The local path returns the servant's value, or lets its IConnCacheException
                // propagate.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetMaxConnsOnPool", _opsClass);
                if(_so == null) continue;
                IconnectionCacheOperations _self = (IconnectionCacheOperations) _so.servant;
                try {
                    int _result = _self.IgetMaxConnsOnPool(poolName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Mirror of IgetMaxConnsOnPool: the same marshalling and exception mapping, but a different
     * operation name and servant method.
     */
    public int IgetMinConnsOnPool(java.lang.String poolName) throws IConnCacheException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetMinConnsOnPool", true);
                    _os.write_string(poolName);
                    _is = _invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    if (_id.equals(IConnCacheExceptionHelper.id()))
                        throw IConnCacheExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                // Uses the same loop rule as the other local branches: a null result retries.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetMinConnsOnPool", _opsClass);
                if(_so == null) continue;
                IconnectionCacheOperations _self = (IconnectionCacheOperations) _so.servant;
                try {
                    int _result = _self.IgetMinConnsOnPool(poolName);
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Neither arguments nor results: only the operation name is sent. Because _request asked for a
     * reply, the method still returns only after the server has finished, or throws if it failed.
     */
    public void IstartTests() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IstartTests", true);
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
                // Locally, the call runs on the caller's thread, and the method returns when the
                // servant returns.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IstartTests", _opsClass);
                if(_so == null) continue;
                IconnectionCacheOperations _self = (IconnectionCacheOperations) _so.servant;
                try {
                    _self.IstartTests();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The counterpart to IstartTests, with the same empty request and reply.
     */
    public void IendTests() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IendTests", true);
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
                // The same local dispatch, bracketed by preinvoke and postinvoke.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IendTests", _opsClass);
                if(_so == null) continue;
                IconnectionCacheOperations _self = (IconnectionCacheOperations) _so.servant;
                try {
                    _self.IendTests();
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the _opsClass field
     * initializer can call it without handling the exception.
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


} // _IconnectionCacheStub
