/*
 * Forwards three flow-tracing operations to the target object: reading a per-name trace level,
 * setting it, and fetching all flow execution statuses. Each call either travels through the ORB
 * or goes straight into a servant in the same process. Every method runs a loop. The remote branch
 * writes the arguments into a request, invokes it and decodes the reply. The local branch borrows
 * the servant with _servant_preinvoke and always hands it back with _servant_postinvoke. A
 * RemarshalException or a null ServantObject restarts the loop, so a call ends only by returning
 * or throwing. The static _opsClass, resolved once when the class initializes, is the type the ORB
 * checks a local servant against.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for ICxFlowTracing: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _ICxFlowTracingStub extends ObjectImpl
    implements ICxFlowTracing {


    /**
     * Cache for the operations interface class. The conditional below fills it during static
     * initialization, while it is still null, so loadClass runs once per class load.
     */
    static java.lang.Class ICxFlowTracingOperationsClass;
    /**
     * Shared by every local branch in this class as the expected servant type passed to
     * _servant_preinvoke.
     */
    public static final java.lang.Class _opsClass = ((ICxFlowTracingOperationsClass == null)
        ? (ICxFlowTracingOperationsClass = loadClass("PrideTia.ICxFlowTracingOperations")) : ICxFlowTracingOperationsClass);

    /**
     * Repository IDs this proxy answers to. _ids() hands out this shared static array itself, so
     * callers must not modify its contents.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/ICxFlowTracing:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    /**
     * Returns the trace level for busName as an IDL long, which arrives in Java as an int. A
     * server-side ICwServerException is rebuilt and rethrown here, and any other user exception
     * reaches the caller as CORBA UNKNOWN.
     */
    public int IgetBusObjFlowTraceLevel(java.lang.String busName) throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The true flag makes this a two-way request, so _invoke waits for the reply
                    // stream that the result is read from.
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetBusObjFlowTraceLevel", true);
                    _os.write_string(busName);
                    _is = _invoke(_os);
                    // read_long decodes exactly 32 bits, matching the int return type; any other
                    // read method would not match the reply.
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // The repository ID picks the exception. ICwServerException is the only one
                    // declared, so a match is decoded from the exception's stream and rethrown.
                    // Any other ID is wrapped in UNKNOWN with the ID in its message.
                    if (_id.equals(ICwServerExceptionHelper.id()))
                        throw ICwServerExceptionHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on return, on throw and on retry. The empty RemarshalException handler
                    // above falls through to here and then back to the top of the while loop,
                    // where the request is rebuilt from scratch; on that path _is is still null
                    // because _invoke threw.
                    _releaseReply(_is);
                }
            } else {
                // _opsClass lets the ORB confirm that the collocated servant implements
                // ICxFlowTracingOperations before the cast below. A null result means no local
                // dispatch on this pass, and continue re-tests _is_local().
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetBusObjFlowTraceLevel", _opsClass);
                if(_so == null) continue;
                ICxFlowTracingOperations _self = (ICxFlowTracingOperations) _so.servant;
                try {
                    int _result = _self.IgetBusObjFlowTraceLevel(busName);
                    return _result;
                } finally {
                    // Pairs with the successful preinvoke. Because it sits in finally, it also
                    // runs when the servant throws, and the servant's exception reaches the caller
                    // without any marshalling.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends busName and then traceLevel. The server reads them in this order, so the two writes
     * must stay in IDL parameter order. Nothing is read back.
     */
    public void IsetBusObjFlowTraceLevel(java.lang.String busName, int traceLevel) throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IsetBusObjFlowTraceLevel", true);
                    _os.write_string(busName);
                    _os.write_long(traceLevel);
                    // The reply stream is stored only so that the finally block can release it,
                    // because this operation returns no data.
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IsetBusObjFlowTraceLevel", _opsClass);
                if(_so == null) continue;
                ICxFlowTracingOperations _self = (ICxFlowTracingOperations) _so.servant;
                try {
                    _self.IsetBusObjFlowTraceLevel(busName, traceLevel);
                    return;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Sends no arguments and decodes the reply as an array of IflowExecContextStruct. Only
     * ICwServerException is rebuilt on failure.
     */
    public IflowExecContextStruct[] IgetAllFlowExecStatusesArray() throws ICwServerException {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetAllFlowExecStatusesArray", true);
                    _is = _invoke(_os);
                    // The whole array is decoded by one call to the array helper rather than by
                    // reading the structs one at a time in this method.
                    IflowExecContextStruct[] _result = IflowExecContextStructArrayHelper.read(_is);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetAllFlowExecStatusesArray", _opsClass);
                if(_so == null) continue;
                ICxFlowTracingOperations _self = (ICxFlowTracingOperations) _so.servant;
                try {
                    IflowExecContextStruct[] _result = _self.IgetAllFlowExecStatusesArray();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Turns a missing class into NoClassDefFoundError. Because that is an Error, it leaves the
     * _opsClass static initializer without being wrapped, and the stub class then fails to
     * initialize.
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


} // _ICxFlowTracingStub
