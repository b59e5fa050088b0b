/*
 * Client-side proxy for IUtilityService, whose one operation fetches an ITranslator reference.
 * Each call loops until it completes. When the target object is remote, the request is marshalled,
 * sent and its reply unmarshalled through the ORB. When it lives in this process, the servant is
 * obtained from the ORB and called directly. The static _opsClass names the operations interface
 * the ORB checks a local servant against, and _ids gives the repository id the object reports.
 */
package PrideTia;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client proxy for IUtilityService: remote calls are marshalled through the ORB, and a servant in the
 * same process is called directly.
 */
public class _IUtilityServiceStub extends ObjectImpl
    implements IUtilityService {


    /**
     * Cache for the operations class; _opsClass fills it once while the class initializes, and a
     * missing class surfaces as NoClassDefFoundError from loadClass.
     */
    static java.lang.Class IUtilityServiceOperationsClass;
    public static final java.lang.Class _opsClass = ((IUtilityServiceOperationsClass == null)
        ? (IUtilityServiceOperationsClass = loadClass("PrideTia.IUtilityServiceOperations")) : IUtilityServiceOperationsClass);

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IUtilityService:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public ITranslator IgetTranslator() throws ICxServerError {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // The true flag asks for a reply; the operation takes no arguments, so nothing
                    // is written before the stream is invoked.
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetTranslator", true);
                    _is = _invoke(_os);
                    ITranslator _result = ITranslatorHelper.read(_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // Only the declared ICxServerError is rethrown as itself; a user exception
                    // with any other id becomes a CORBA UNKNOWN system exception.
                    if (_id.equals(ICxServerErrorHelper.id()))
                        throw ICxServerErrorHelper.read(_ax.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // A RemarshalException falls through its empty catch, the reply is released
                    // here, and the while loop sends the request again.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetTranslator", _opsClass);
                // A null ServantObject means the ORB will not serve the call locally now, so the
                // loop starts over and checks _is_local again.
                if(_so == null) continue;
                IUtilityServiceOperations _self = (IUtilityServiceOperations) _so.servant;
                try {
                    ITranslator _result = _self.IgetTranslator();
                    return _result;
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


} // _IUtilityServiceStub
