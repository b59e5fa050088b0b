/*
 * Forwards two enumeration calls, one returning a boolean and one returning an
 * IInterchangeTraceInfo, either through the ORB or directly to a servant in the same process. Both
 * methods loop until they return. A RemarshalException on the remote path, or a null ServantObject
 * on the local path, restarts the attempt. Neither method declares a user exception, so any
 * ApplicationException reply is raised as UNKNOWN.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for ITracingEnumeration: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _ITracingEnumerationStub extends ObjectImpl
    implements ITracingEnumeration {


    /**
     * Still null while static initialization runs, so _opsClass loads the interface by name; a
     * missing class makes initialization of this stub fail with NoClassDefFoundError.
     */
    static java.lang.Class ITracingEnumerationOperationsClass;
    public static final java.lang.Class _opsClass = ((ITracingEnumerationOperationsClass == null)
        ? (ITracingEnumerationOperationsClass = loadClass("PrideTia.ITracingEnumerationOperations")) : ITracingEnumerationOperationsClass);

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/ITracingEnumeration:1.0"
    };
    /**
     * Hands out the shared static id array, not a copy.
     */
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public boolean IhasMoreElements() {
        while(true) {
            // Checked on every pass, so a retry can switch between the remote and local paths.
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IhasMoreElements", true);
                    _is = _invoke(_os);
                    boolean _result = _is.read_boolean();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // No user exceptions are declared, so the reply's repository id is only
                    // reported inside UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Releases the reply on every exit, including a remarshal retry where _is may
                    // still be null.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IhasMoreElements", _opsClass);
                // Retry instead of proceeding when no local servant is handed out.
                if(_so == null) continue;
                ITracingEnumerationOperations _self = (ITracingEnumerationOperations) _so.servant;
                try {
                    boolean _result = _self.IhasMoreElements();
                    return _result;
                } finally {
                    // Runs even when the servant throws, balancing the successful preinvoke.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public IInterchangeTraceInfo InextElement() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("InextElement", true);
                    _is = _invoke(_os);
                    // The structured result is decoded from the reply stream by its helper.
                    IInterchangeTraceInfo _result = IInterchangeTraceInfoHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("InextElement", _opsClass);
                if(_so == null) continue;
                ITracingEnumerationOperations _self = (ITracingEnumerationOperations) _so.servant;
                try {
                    IInterchangeTraceInfo _result = _self.InextElement();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * A Class.forName failure becomes NoClassDefFoundError, an unchecked Error usable in the
     * static initializer above.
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


} // _ITracingEnumerationStub
