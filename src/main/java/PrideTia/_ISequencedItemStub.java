/*
 * Exposes the ISequencedItem getters to client code as a CORBA object reference that works whether
 * the target object lives in another process or in this one. Each of the eight operations takes no
 * arguments and returns a string, and all follow one loop: test _is_local, then either marshal a
 * request and read the reply string, or borrow the local servant through _servant_preinvoke and
 * call it directly. A RemarshalException or a null servant sends control back to the top of the
 * loop, so the choice between the two paths is made again on each attempt. The static _opsClass is
 * resolved once when the class initialises; the local path hands it to the ORB and casts the
 * servant to it.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for ISequencedItem: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _ISequencedItemStub extends ObjectImpl
    implements ISequencedItem {


    /**
     * Holds the loaded operations interface; it stays null until the initialiser of _opsClass
     * below fills it, and only that initialiser assigns it.
     */
    static java.lang.Class ISequencedItemOperationsClass;
    /**
     * Evaluated once during class initialisation: the field above is null at that point, so
     * loadClass runs and its result is stored in both fields; a missing class surfaces as a
     * NoClassDefFoundError and the stub class then fails to initialise.
     */
    public static final java.lang.Class _opsClass = ((ISequencedItemOperationsClass == null)
        ? (ISequencedItemOperationsClass = loadClass("PrideTia.ISequencedItemOperations")) : ISequencedItemOperationsClass);

    /**
     * The single repository ID this stub claims; the ORB uses the list returned by _ids for type
     * checks such as narrowing.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/ISequencedItem:1.0"
    };
    public java.lang.String[] _ids()
    {
        // Returns the shared static array itself, so every stub instance hands out the same object
        // and callers must leave its contents unchanged.
        return __ids;
    }


    /**
     * Template for all eight getters: the body below is repeated in each, with only the operation
     * name and the servant method changed.
     */
    public java.lang.String IgetName() {
        // Exits only by return or by a thrown exception; the loop repeats after a swallowed
        // RemarshalException or when no local servant is handed out.
        while(true) {
            if(!_is_local()) {
                // Declared outside the try so the finally block can release it; it stays null if
                // _request or _invoke throws, and _releaseReply is then called with null.
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The literal must match the operation name in the IDL exactly, since the
                    // server dispatches on it; true asks for a reply instead of a oneway call.
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetName", true);
                    _is = _invoke(_os);
                    // The reply body is a single string, read with read_string before the stream
                    // is released in finally.
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    // The operation declares no user exceptions, so any ApplicationException is
                    // unexpected; its repository ID is carried into an UNKNOWN system exception
                    // instead of being unmarshalled.
                    java.lang.String _id = _ax.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // Runs on every exit of the remote path, including a return or the swallowed
                    // remarshal, so each retry starts with the previous reply released.
                    _releaseReply(_is);
                }
            } else {
                // Asks the ORB for the co-located servant, checked against _opsClass; a null
                // result means it cannot be used now, and the loop goes back to testing _is_local
                // rather than failing.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetName", _opsClass);
                if(_so == null) continue;
                // The cast holds because preinvoke was given the operations interface as the
                // expected type.
                ISequencedItemOperations _self = (ISequencedItemOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetName();
                    return _result;
                } finally {
                    // Every successful preinvoke must be paired with postinvoke, so it sits in
                    // finally and runs even when the servant method throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same remote-or-local loop as IgetName; only the operation string "IgetExecUnitName" and the
     * servant call differ.
     */
    public java.lang.String IgetExecUnitName() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetExecUnitName", true);
                    _is = _invoke(_os);
                    java.lang.String _result = _is.read_string();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // UNKNOWN is a runtime exception, so callers see it without any throws clause
                    // on this method.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetExecUnitName", _opsClass);
                if(_so == null) continue;
                ISequencedItemOperations _self = (ISequencedItemOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetExecUnitName();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Follows the IgetName pattern with operation "IgetVerb"; a RemarshalException, for example
     * after the ORB is told to forward the request elsewhere, leads to a fresh _request on the
     * next pass.
     */
    public java.lang.String IgetVerb() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetVerb", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetVerb", _opsClass);
                if(_so == null) continue;
                ISequencedItemOperations _self = (ISequencedItemOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetVerb();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same loop with operation "IgetBusObjKeys"; the value is returned exactly as read from the
     * reply or from the servant, with no checking or conversion here.
     */
    public java.lang.String IgetBusObjKeys() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetBusObjKeys", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetBusObjKeys", _opsClass);
                if(_so == null) continue;
                ISequencedItemOperations _self = (ISequencedItemOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetBusObjKeys();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same loop with operation "IgetSleepingThread"; on the local path the string comes straight
     * from the servant's own method, with no marshalling through ORB streams.
     */
    public java.lang.String IgetSleepingThread() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetSleepingThread", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetSleepingThread", _opsClass);
                if(_so == null) continue;
                ISequencedItemOperations _self = (ISequencedItemOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetSleepingThread();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same loop with operation "IgetRunningThread"; a null from preinvoke can repeat the loop any
     * number of times, as there is no retry limit.
     */
    public java.lang.String IgetRunningThread() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetRunningThread", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetRunningThread", _opsClass);
                if(_so == null) continue;
                ISequencedItemOperations _self = (ISequencedItemOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetRunningThread();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same loop with operation "IgetIsSync"; the result is declared and read as a string, not a
     * boolean.
     */
    public java.lang.String IgetIsSync() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetIsSync", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetIsSync", _opsClass);
                if(_so == null) continue;
                ISequencedItemOperations _self = (ISequencedItemOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetIsSync();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Same loop with operation "IgetTime"; the value is a string in both paths, and nothing here
     * parses or formats it.
     */
    public java.lang.String IgetTime() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetTime", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetTime", _opsClass);
                if(_so == null) continue;
                ISequencedItemOperations _self = (ISequencedItemOperations) _so.servant;
                try {
                    java.lang.String _result = _self.IgetTime();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }


    /**
     * Resolves a class by name with Class.forName, which uses the loader that defined this stub,
     * so the operations interface must be visible to that loader.
     */
    static java.lang.Class loadClass(java.lang.String className)
    {
        try
        {
            return java.lang.Class.forName(className);
        }
        catch(java.lang.ClassNotFoundException ex)
        {
            // Static initialisers cannot throw a checked exception, so ClassNotFoundException is
            // rewrapped as an Error that keeps only the message.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }


} // _ISequencedItemStub
