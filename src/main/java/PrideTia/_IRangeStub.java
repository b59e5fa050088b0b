/*
 * Client-side proxy for a range object with two integer accessors, minValue and maxValue. Each
 * call loops until it returns or throws. When the target is remote, it builds a request named
 * after the operation, sends it with _invoke and reads a 32-bit IDL long from the reply. When the
 * servant shares the process, it borrows the servant through _servant_preinvoke, calls it directly
 * and hands it back in _servant_postinvoke. _opsClass, resolved once when the class is
 * initialized, is the type that local servant must implement.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IRange: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IRangeStub extends ObjectImpl
    implements IRange {


    /**
     * Cache for the operations class. Static initialization still finds it null, so the _opsClass
     * initializer below always goes through loadClass.
     */
    static java.lang.Class IRangeOperationsClass;
    public static final java.lang.Class _opsClass = ((IRangeOperationsClass == null)
        ? (IRangeOperationsClass = loadClass("PrideTia.IRangeOperations")) : IRangeOperationsClass);

    /**
     * Repository id that _ids reports to the ORB. The same array instance is handed to every
     * caller, so changing it would change it for every stub.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IRange:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public int minValue() {
        // The loop repeats only after a RemarshalException or when no local servant could be
        // obtained. Every other path returns a value or throws.
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("minValue", true);
                    _is = _invoke(_os);
                    // An IDL long is 32 bits, so it maps exactly onto a Java int.
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // minValue declares no user exceptions, so any that arrive are reported as
                    // CORBA UNKNOWN carrying their repository id.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every exit, including a retry. _is is still null if _invoke itself
                    // threw.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("minValue", _opsClass);
                // A null ServantObject means the direct call is not available. continue restarts
                // the loop, which checks _is_local again and may take the remote path instead.
                if(_so == null) continue;
                IRangeOperations _self = (IRangeOperations) _so.servant;
                try {
                    int _result = _self.minValue();
                    return _result;
                } finally {
                    // Pairs with _servant_preinvoke and runs even when the servant throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same request, retry and local-call shape as minValue, under the operation name maxValue.
     */
    public int maxValue() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("maxValue", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("maxValue", _opsClass);
                if(_so == null) continue;
                IRangeOperations _self = (IRangeOperations) _so.servant;
                try {
                    int _result = _self.maxValue();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * A missing class becomes NoClassDefFoundError, an Error. Class initialization then fails
     * instead of leaving _opsClass null.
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


} // _IRangeStub
