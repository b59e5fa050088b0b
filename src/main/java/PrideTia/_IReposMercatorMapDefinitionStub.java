/*
 * Each call loops until it returns or throws, choosing the path from _is_local() on every pass; a
 * RemarshalException on the remote path, or a null servant on the local path, sends it round the
 * loop to choose again.
 */
package PrideTia;

/**
 * Client proxy for IReposMercatorMapDefinition: remote calls are marshalled through the ORB as IReposMercatorMapDefinitionPOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IReposMercatorMapDefinitionStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IReposMercatorMapDefinition {

    /**
     * This type is handed to _servant_preinvoke, and the local servant is cast to it.
     */
    public static final java.lang.Class _opsClass = PrideTia.IReposMercatorMapDefinitionOperations.class;

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IReposMercatorMapDefinition:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }


    public PrideTia.MercatorMapInstanceAttributes IgetInstanceAttributes() {
        while(true) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    org.omg.CORBA.portable.OutputStream _os = _request("IgetInstanceAttributes", true);
                    _is = _invoke(_os);
                    PrideTia.MercatorMapInstanceAttributes _result = PrideTia.MercatorMapInstanceAttributesHelper.read (_is);
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _ax) {
                    java.lang.String _id = _ax.getId();
                    // IgetInstanceAttributes declares no user exception, so any application
                    // exception in the reply is raised as the system exception UNKNOWN, with the
                    // repository id in its message.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch(org.omg.CORBA.portable.RemarshalException _rx) {
                } finally {
                    // This frees the reply stream on every exit from the try, whether the call
                    // returned, threw or is about to retry.
                    _releaseReply(_is);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("IgetInstanceAttributes", _opsClass);
                if(_so == null) continue;
                PrideTia.IReposMercatorMapDefinitionOperations _self = (PrideTia.IReposMercatorMapDefinitionOperations) _so.servant;
                try {
                    PrideTia.MercatorMapInstanceAttributes _result = _self.IgetInstanceAttributes();
                    return _result;
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
