/*
 * Each of the ten read-only statistics accessors runs the same retry loop. It asks the ORB base
 * class whether the target lives in this process, then either builds a request named after the
 * operation, sends it and decodes one number from the reply, or borrows the servant through
 * _servant_preinvoke and calls the matching IConnStatisticsOperations method. None takes
 * arguments: the three time values come back as 64-bit long and the seven counters as 32-bit int.
 * Shared state is only the static _opsClass, resolved once at class initialisation, and the static
 * repository id array. No accessor declares a user exception, so any one a reply reports is turned
 * into CORBA UNKNOWN.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IConnStatistics: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IConnStatisticsStub extends ObjectImpl
    implements IConnStatistics {


    /**
     * Cache for the operations interface's Class. It is still null when the _opsClass initialiser
     * below runs, so that initialiser always takes the loadClass branch and also stores the result
     * here.
     */
    static java.lang.Class IConnStatisticsOperationsClass;
    /**
     * Resolved by name during static initialisation. If PrideTia.IConnStatisticsOperations is
     * absent, loadClass throws NoClassDefFoundError and the stub class fails to initialise. Every
     * local-path call passes it to _servant_preinvoke as the type the servant is expected to have.
     */
    public static final java.lang.Class _opsClass = ((IConnStatisticsOperationsClass == null)
        ? (IConnStatisticsOperationsClass = loadClass("PrideTia.IConnStatisticsOperations")) : IConnStatisticsOperationsClass);

    /**
     * The one repository id this proxy reports: the IDL name of IConnStatistics with its version
     * suffix. The ORB base class obtains it through _ids().
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IConnStatistics:1.0"
    };
    /**
     * Hands out the static array itself, not a copy, so every instance of this stub returns the
     * same array object.
     */
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * The loop only ends by returning a value or by throwing. A pass that is asked to remarshal,
     * or is refused a local servant, falls through to the next pass, which checks _is_local()
     * again.
     */
    public long startTime() {
        while(true) {
            if(!_is_local()) {
                // Declared before the try and set to null so the finally block has something to
                // pass to _releaseReply, even when _request or _invoke throws before a reply
                // exists.
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The true argument marks the request as expecting a reply. The operation name
                    // has to equal the one the remote side dispatches on.
                    org.omg.CORBA.portable.OutputStream _os = _request("startTime", true);
                    _is = _invoke(_os);
                    // read_longlong decodes an IDL long long, the 64-bit type that maps to Java
                    // long; this value is the whole reply body.
                    long _result = _is.read_longlong();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // startTime declares no user exception, so an ApplicationException becomes a
                    // system exception whose message ends with the reported repository id. For
                    // example, a reply carrying id X yields the message "Unexpected User
                    // Exception: X".
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // The empty RemarshalException handler just above lets control reach the end
                    // of the loop body and retry with a freshly built request. This release runs
                    // before that retry, just as it does after a normal return or a thrown
                    // exception.
                    _releaseReply(_is);
                }
            } else {
                // Asks the ORB for the in-process servant, checked against _opsClass. Once this
                // returns non-null, _servant_postinvoke must be called with the same object.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("startTime", _opsClass);
                // A null means no servant was handed out for this call, so the loop starts over
                // and _is_local() chooses the route again.
                if(_so == null) continue;
                IConnStatisticsOperations _self = (IConnStatisticsOperations) _so.servant;
                try {
                    // Plain Java call on the servant with no marshalling. An exception it throws
                    // reaches the caller after the finally block runs.
                    long _result = _self.startTime();
                    return _result;
                } finally {
                    // Runs on both return and throw, balancing the successful preinvoke above.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same loop as startTime with the operation name lastPingTime. The string passed to _request
     * and the one passed to _servant_preinvoke must both stay lastPingTime.
     */
    public long lastPingTime() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("lastPingTime", true);
                    _is = _invoke(_os);
                    // Also a 64-bit long long, like startTime.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("lastPingTime", _opsClass);
                if(_so == null) continue;
                IConnStatisticsOperations _self = (IConnStatisticsOperations) _so.servant;
                try {
                    long _result = _self.lastPingTime();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Third 64-bit accessor; it differs from lastPingTime only in the operation name sent and the
     * servant method called.
     */
    public long lastPingRespTime() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("lastPingRespTime", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("lastPingRespTime", _opsClass);
                if(_so == null) continue;
                IConnStatisticsOperations _self = (IConnStatisticsOperations) _so.servant;
                try {
                    long _result = _self.lastPingRespTime();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * First of the counters. The reply holds an IDL long, which read_long decodes to a 32-bit Java
     * int, so values range from -2147483648 to 2147483647 rather than over the 64-bit range of the
     * time accessors.
     */
    public int totalSubDevFromConnector() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("totalSubDevFromConnector", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("totalSubDevFromConnector", _opsClass);
                if(_so == null) continue;
                IConnStatisticsOperations _self = (IConnStatisticsOperations) _so.servant;
                try {
                    int _result = _self.totalSubDevFromConnector();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Counter accessor identical in shape to totalSubDevFromConnector, differing only in the
     * operation name.
     */
    public int totalSubDevToCollabs() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("totalSubDevToCollabs", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("totalSubDevToCollabs", _opsClass);
                if(_so == null) continue;
                IConnStatisticsOperations _self = (IConnStatisticsOperations) _so.servant;
                try {
                    int _result = _self.totalSubDevToCollabs();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Counter read as a 32-bit IDL long. No arguments are written between _request and _invoke.
     */
    public int totalMapExecutions() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("totalMapExecutions", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("totalMapExecutions", _opsClass);
                if(_so == null) continue;
                IConnStatisticsOperations _self = (IConnStatisticsOperations) _so.servant;
                try {
                    int _result = _self.totalMapExecutions();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Counter accessor. Only user exceptions reported on the remote path are wrapped in UNKNOWN;
     * an exception from the servant on the local path reaches the caller unchanged.
     */
    public int totalMapFailures() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("totalMapFailures", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("totalMapFailures", _opsClass);
                if(_so == null) continue;
                IConnStatisticsOperations _self = (IConnStatisticsOperations) _so.servant;
                try {
                    int _result = _self.totalMapFailures();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Counter accessor following the same remote and local routes as totalMapFailures.
     */
    public int totalDeliveryFailures() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("totalDeliveryFailures", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("totalDeliveryFailures", _opsClass);
                if(_so == null) continue;
                IConnStatisticsOperations _self = (IConnStatisticsOperations) _so.servant;
                try {
                    int _result = _self.totalDeliveryFailures();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Counter accessor whose reply is decoded with read_long, matching the int return type.
     */
    public int totalConsumes() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("totalConsumes", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("totalConsumes", _opsClass);
                if(_so == null) continue;
                IConnStatisticsOperations _self = (IConnStatisticsOperations) _so.servant;
                try {
                    int _result = _self.totalConsumes();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Last accessor. Its value is fetched fresh on every call, since the stub caches no result.
     */
    public int currentConsumesPending() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("currentConsumesPending", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("currentConsumesPending", _opsClass);
                if(_so == null) continue;
                IConnStatisticsOperations _self = (IConnStatisticsOperations) _so.servant;
                try {
                    int _result = _self.currentConsumesPending();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Used by the _opsClass initialiser. It turns the checked ClassNotFoundException into
     * NoClassDefFoundError, an unchecked Error, so a static field initialiser can call it. Only
     * the message is carried over, not the caught exception as cause.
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


} // _IConnStatisticsStub
