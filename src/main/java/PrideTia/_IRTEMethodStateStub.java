/*
 * Client proxy whose three read-only calls (an int state value, a method name and an int status)
 * each use the same retry loop, choosing the remote or local path afresh on every pass. The shared
 * static _opsClass is what _servant_preinvoke uses to check that a local servant implements the
 * operations interface. A pass that neither returns nor throws goes round again.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IRTEMethodState: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IRTEMethodStateStub extends ObjectImpl
    implements IRTEMethodState {


    /**
     * Cache read by the _opsClass initializer; it is still null when the class initializes, so
     * loadClass runs once at that point.
     */
    static java.lang.Class IRTEMethodStateOperationsClass;
    public static final java.lang.Class _opsClass = ((IRTEMethodStateOperationsClass == null)
        ? (IRTEMethodStateOperationsClass = loadClass("PrideTia.IRTEMethodStateOperations")) : IRTEMethodStateOperationsClass);

    /**
     * Repository ID reported by _ids; the same array instance is returned to every caller rather
     * than a copy.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IRTEMethodState:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public int IrteMethodStateValue() {
        // Loop ends only by returning or throwing. A swallowed RemarshalException or a null
        // servant starts another pass, with locality checked again.
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The true flag marks the call as expecting a reply; the operation takes no
                    // arguments, so nothing is written to _os.
                    org.omg.CORBA.portable.OutputStream _os = _request("IrteMethodStateValue", true);
                    _is = _invoke(_os);
                    // An IDL long is 32 bits and maps to a Java int.
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // No user exceptions are expected from this operation, so any that arrive
                    // become the system exception UNKNOWN, keeping the repository id in the
                    // message.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every exit, including after a remarshal; _is is still null if
                    // _invoke did not return.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IrteMethodStateValue", _opsClass);
                // Null means no local servant is available for this call, so the loop retries and
                // may fall through to the remote path.
                if(_so == null) continue;
                IRTEMethodStateOperations _self = (IRTEMethodStateOperations) _so.servant;
                try {
                    int _result = _self.IrteMethodStateValue();
                    return _result;
                } finally {
                    // Pairs with _servant_preinvoke so the servant is released even if the
                    // operation throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    public java.lang.String IrteMethodName() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IrteMethodName", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IrteMethodName", _opsClass);
                if(_so == null) continue;
                IRTEMethodStateOperations _self = (IRTEMethodStateOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IrteMethodName();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same loop as IrteMethodStateValue, with the status read as an IDL long.
     */
    public int Istatus() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Istatus", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Istatus", _opsClass);
                if(_so == null) continue;
                IRTEMethodStateOperations _self = (IRTEMethodStateOperations) _so.servant;
                try {
                    int _result = _self.Istatus();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * A missing class becomes NoClassDefFoundError; because that is an Error, it escapes the
     * static initializer unwrapped and stops this stub class from loading.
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


} // _IRTEMethodStateStub
