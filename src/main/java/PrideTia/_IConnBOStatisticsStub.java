/*
 * Exposes three read-only remote operations: name, version and totalSubscribers. Each runs in a
 * retry loop. For a remote target it marshals a request, invokes it through the ORB, reads the
 * single return value and releases the reply stream. For a servant in the same process it obtains
 * the servant via preinvoke and calls it directly, always pairing that with postinvoke. A
 * RemarshalException or an unavailable local servant restarts the loop.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IConnBOStatistics: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IConnBOStatisticsStub extends ObjectImpl
    implements IConnBOStatistics {


    /**
     * Caches the operations interface loaded by name so _opsClass is resolved once during static
     * initialisation; if the class is absent, class initialisation fails with
     * NoClassDefFoundError.
     */
    static java.lang.Class IConnBOStatisticsOperationsClass;
    public static final java.lang.Class _opsClass = ((IConnBOStatisticsOperationsClass == null)
        ? (IConnBOStatisticsOperationsClass = loadClass("PrideTia.IConnBOStatisticsOperations")) : IConnBOStatisticsOperationsClass);

    /**
     * Sole repository id returned by _ids, which the ORB compares against when checking or
     * narrowing object references of this type.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IConnBOStatistics:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public java.lang.String name() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The true flag marks the request as expecting a reply, so _invoke blocks
                    // until the result or an exception returns.
                    org.omg.CORBA.portable.OutputStream _os = _request("name", true);
                    _is = _invoke(_os);
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every exit, including retries, so each reply stream is released
                    // before the next attempt.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("name", _opsClass);
                // A null servant object means direct dispatch is not possible now; looping
                // re-checks _is_local and may fall back to a remote call.
                if(_so == null) continue;
                IConnBOStatisticsOperations _self = (IConnBOStatisticsOperations) _so.servant;
                try {
                    java.lang.String _result = _self.name();
                    return _result;
                } finally {
                    // Every successful preinvoke must be matched by postinvoke, even when the
                    // servant throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public java.lang.String version() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("version", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("version", _opsClass);
                if(_so == null) continue;
                IConnBOStatisticsOperations _self = (IConnBOStatisticsOperations) _so.servant;
                try {
                    java.lang.String _result = _self.version();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public int totalSubscribers() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("totalSubscribers", true);
                    _is = _invoke(_os);
                    // An IDL long is 32 bits and maps to Java int, so read_long returns it
                    // unchanged.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("totalSubscribers", _opsClass);
                if(_so == null) continue;
                IConnBOStatisticsOperations _self = (IConnBOStatisticsOperations) _so.servant;
                try {
                    int _result = _self.totalSubscribers();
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
            // Converts the checked exception into an Error so the static field initialiser can
            // call this without handling it.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }


} // _IConnBOStatisticsStub
