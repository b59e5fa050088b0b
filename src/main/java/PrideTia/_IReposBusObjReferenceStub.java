package PrideTia;

/**
 * Client proxy for IReposBusObjReference: remote calls are marshalled through the ORB as IReposBusObjReferencePOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IReposBusObjReferenceStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IReposBusObjReference {

    public static final java.lang.Class _opsClass = PrideTia.IReposBusObjReferenceOperations.class;

    /**
     * Repository ID this stub answers to. It must match the server's ID for IReposBusObjReference.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IReposBusObjReference:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }

}
