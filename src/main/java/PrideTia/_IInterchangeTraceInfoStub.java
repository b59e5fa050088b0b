/*
 * Client side of a tracing control object: callers set a trace level, add or remove named filters,
 * and read back whether tracing is enabled along with its name, type, level and a filter
 * enumeration. Every operation follows one pattern inside a loop. For a remote target it writes
 * the arguments in declaration order into a request and decodes the reply into the return type.
 * For a collocated servant it calls the servant directly between _servant_preinvoke and
 * _servant_postinvoke. The loop repeats after a RemarshalException or when local dispatch is
 * refused, so a call ends only by returning or throwing. No state is kept between calls apart from
 * the static class and id data.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IInterchangeTraceInfo: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IInterchangeTraceInfoStub extends ObjectImpl
    implements IInterchangeTraceInfo {


    static java.lang.Class IInterchangeTraceInfoOperationsClass;
    /**
     * The expected servant type handed to _servant_preinvoke; it is loaded once during class
     * initialisation, and the null test matters only within that initialisation.
     */
    public static final java.lang.Class _opsClass = ((IInterchangeTraceInfoOperationsClass == null)
        ? (IInterchangeTraceInfoOperationsClass = loadClass("PrideTia.IInterchangeTraceInfoOperations")) : IInterchangeTraceInfoOperationsClass);

    /**
     * Repository id of the remote interface; _ids hands this same static array to every caller.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IInterchangeTraceInfo:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * The level travels as an IDL long, a 32-bit signed value matching Java int, so any int passes
     * through unchanged; nothing is read from the reply, yet _invoke still waits for it.
     */
    public void IsetTraceFor(int level) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The true flag asks for a reply, so an error raised on the remote side
                    // reaches this caller instead of being dropped.
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetTraceFor", true);
                    _os.write_long(level);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // These operations declare no user exceptions, so any application exception is
                    // rethrown as CORBA UNKNOWN with its id kept for diagnosis.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // A RemarshalException falls through to here and then back to the top of the
                    // loop, which rebuilds and resends the request; _is is still null if sending
                    // failed.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetTraceFor", _opsClass);
                // Null means local dispatch is unavailable at this moment; looping rechecks
                // _is_local and may take the remote path instead.
                if(_so == null) continue;
                IInterchangeTraceInfoOperations _self = (IInterchangeTraceInfoOperations) _so.servant;
                try {
                    _self.IsetTraceFor(level);
                    return;
                } finally {
                    // Runs even when the servant throws, so the ORB's pre-invoke bookkeeping is
                    // always undone.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The remote path marshals the filter into the request with write_string, while the direct
     * path passes the caller's reference straight to the servant.
     */
    public void IsetFilter(java.lang.String filter) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetFilter", true);
                    _os.write_string(filter);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetFilter", _opsClass);
                if(_so == null) continue;
                IInterchangeTraceInfoOperations _self = (IInterchangeTraceInfoOperations) _so.servant;
                try {
                    _self.IsetFilter(filter);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Mirrors IsetFilter under a different operation name; what happens to a filter that was never
     * set is decided by the object behind the call, not here.
     */
    public void IremoveFilter(java.lang.String filter) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IremoveFilter", true);
                    _os.write_string(filter);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IremoveFilter", _opsClass);
                if(_so == null) continue;
                IInterchangeTraceInfoOperations _self = (IInterchangeTraceInfoOperations) _so.servant;
                try {
                    _self.IremoveFilter(filter);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Takes no arguments, so the request body is empty and only the boolean in the reply is
     * decoded.
     */
    public boolean IisEnabled() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IisEnabled", true);
                    _is = _invoke(_os);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IisEnabled", _opsClass);
                if(_so == null) continue;
                IInterchangeTraceInfoOperations _self = (IInterchangeTraceInfoOperations) _so.servant;
                try {
                    boolean _result = _self.IisEnabled();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * On the remote path the string comes from the reply; on the direct path the servant's own
     * String is returned as is.
     */
    public java.lang.String IgetName() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetName", true);
                    _is = _invoke(_os);
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetName", _opsClass);
                if(_so == null) continue;
                IInterchangeTraceInfoOperations _self = (IInterchangeTraceInfoOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetName();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same shape as IgetName; only the operation name string selects which method runs on the
     * remote side, so it must stay distinct.
     */
    public java.lang.String IgetType() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetType", true);
                    _is = _invoke(_os);
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetType", _opsClass);
                if(_so == null) continue;
                IInterchangeTraceInfoOperations _self = (IInterchangeTraceInfoOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetType();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * read_long decodes the 32-bit level and is the counterpart of write_long in IsetTraceFor.
     */
    public int IgetLevel() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetLevel", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetLevel", _opsClass);
                if(_so == null) continue;
                IInterchangeTraceInfoOperations _self = (IInterchangeTraceInfoOperations) _so.servant;
                try {
                    int _result = _self.IgetLevel();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * The reply carries an object reference, decoded through ITracingFilterEnumHelper; the local
     * path returns whatever reference the servant produces.
     */
    public ITracingFilterEnum IgetAllFilters() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllFilters", true);
                    _is = _invoke(_os);
                    ITracingFilterEnum _result = ITracingFilterEnumHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllFilters", _opsClass);
                if(_so == null) continue;
                IInterchangeTraceInfoOperations _self = (IInterchangeTraceInfoOperations) _so.servant;
                try {
                    ITracingFilterEnum _result = _self.IgetAllFilters();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, keeping only its message, because a
     * static field initializer cannot throw a checked exception.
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


} // _IInterchangeTraceInfoStub
