/*
 * Client-side proxy for IobjectUpdateCallback, whose one operation hands an IobjectUpdateDef to
 * the callback object. The call loops until it completes. A remote target gets the argument
 * marshalled with IobjectUpdateDefHelper and the request sent through the ORB. A servant in this
 * process is fetched from the ORB and invoked directly. The operation declares no user exceptions,
 * so any user exception in a reply becomes a CORBA UNKNOWN.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IobjectUpdateCallback: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IobjectUpdateCallbackStub extends ObjectImpl
    implements IobjectUpdateCallback {


    static java.lang.Class IobjectUpdateCallbackOperationsClass;
    public static final java.lang.Class _opsClass = ((IobjectUpdateCallbackOperationsClass == null)
        ? (IobjectUpdateCallbackOperationsClass = loadClass("PrideTia.IobjectUpdateCallbackOperations")) : IobjectUpdateCallbackOperationsClass);

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IobjectUpdateCallback:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public void InotifyCallback(IobjectUpdateDef def) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // A reply is still requested, so the call returns only after the reply
                    // arrives, although there is no result to read from it.
                    org.omg.CORBA.portable.OutputStream _os = _request("InotifyCallback", true);
                    IobjectUpdateDefHelper.write(_os, def);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // A RemarshalException falls through its empty catch, the reply is released
                    // here, and the while loop marshals and sends the argument again.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("InotifyCallback", _opsClass);
                // A null ServantObject means the ORB will not serve the call locally now, so the
                // loop starts over and rechecks _is_local.
                if(_so == null) continue;
                IobjectUpdateCallbackOperations _self = (IobjectUpdateCallbackOperations) _so.servant;
                try {
                    _self.InotifyCallback(def);
                    return;
                } finally {
                    // Always paired with _servant_preinvoke, even when the servant throws.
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
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }


} // _IobjectUpdateCallbackStub
