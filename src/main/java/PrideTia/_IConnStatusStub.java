/*
 * A single-operation proxy. Status() either sends a request named Status and decodes one 32-bit
 * integer from the reply, or calls the in-process servant obtained through _servant_preinvoke. A
 * remarshal request or a null servant restarts the loop. Its operations Class is loaded by name at
 * class initialisation, and its one repository id is kept in a static array.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IConnStatus: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IConnStatusStub extends ObjectImpl
    implements IConnStatus {


    static java.lang.Class IConnStatusOperationsClass;
    /**
     * The cache field is still null here, so loadClass always runs. A missing
     * PrideTia.IConnStatusOperations surfaces as NoClassDefFoundError.
     */
    public static final java.lang.Class _opsClass = ((IConnStatusOperationsClass == null)
        ? (IConnStatusOperationsClass = loadClass("PrideTia.IConnStatusOperations")) : IConnStatusOperationsClass);

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IConnStatus:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public int Status() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("Status", true);
                    _is = _invoke(_os);
                    int _result = _is.read_long();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Status declares no user exception, so any one reported becomes UNKNOWN
                    // naming its repository id.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("Status", _opsClass);
                if(_so == null) continue;
                IConnStatusOperations _self = (IConnStatusOperations) _so.servant;
                try {
                    int _result = _self.Status();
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
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }


} // _IConnStatusStub
