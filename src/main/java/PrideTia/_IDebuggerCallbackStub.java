/*
 * Delivers one breakpoint notification to a debugger callback object, either marshalled as a
 * two-way request or called directly on a servant in the same process. The method loops until one
 * of the two branches returns or throws. _opsClass, loaded once at class initialization, is the
 * type the ORB checks a local servant against.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IDebuggerCallback: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IDebuggerCallbackStub extends ObjectImpl
    implements IDebuggerCallback {


    /**
     * Filled by loadClass during static initialization while it is still null, and kept in
     * _opsClass for the local branch.
     */
    static java.lang.Class IDebuggerCallbackOperationsClass;
    public static final java.lang.Class _opsClass = ((IDebuggerCallbackOperationsClass == null)
        ? (IDebuggerCallbackOperationsClass = loadClass("PrideTia.IDebuggerCallbackOperations")) : IDebuggerCallbackOperationsClass);

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IDebuggerCallback:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Writes seven strings and then nextNode as an IDL long, in parameter order. The receiving
     * side reads them in the same order, so reordering the parameters breaks the wire format. The
     * call waits for a reply even though the reply carries no data.
     */
    public void IbreakpointEvent(java.lang.String ccUID, java.lang.String clientCallbackId, java.lang.String templateName, java.lang.String collaborationName, java.lang.String instanceUID, java.lang.String scenarioName, java.lang.String nodeUID, int nextNode) {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IbreakpointEvent", true);
                    _os.write_string(ccUID);
                    _os.write_string(clientCallbackId);
                    _os.write_string(templateName);
                    _os.write_string(collaborationName);
                    _os.write_string(instanceUID);
                    _os.write_string(scenarioName);
                    _os.write_string(nodeUID);
                    _os.write_long(nextNode);
                    _is = _invoke(_os);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // This operation declares no user exceptions, so any ApplicationException
                    // becomes CORBA UNKNOWN carrying the repository ID.
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Also runs when a RemarshalException sends control back around the loop for a
                    // fresh request.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IbreakpointEvent", _opsClass);
                // A null ServantObject means no local call on this pass. continue goes back to
                // _is_local() and may take the remote branch instead.
                if(_so == null) continue;
                IDebuggerCallbackOperations _self = (IDebuggerCallbackOperations) _so.servant;
                try {
                    _self.IbreakpointEvent(ccUID, clientCallbackId, templateName, collaborationName, instanceUID, scenarioName, nodeUID, nextNode);
                    return;
                } finally {
                    // Called in finally, so the borrowed servant is returned even if the callback
                    // throws.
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


} // _IDebuggerCallbackStub
