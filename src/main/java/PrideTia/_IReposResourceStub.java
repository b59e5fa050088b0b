package PrideTia;

/**
 * Client proxy for IReposResource: remote calls are marshalled through the ORB as IReposResourcePOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IReposResourceStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IReposResource {

    public static final java.lang.Class _opsClass = PrideTia.IReposResourceOperations.class;

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IReposResource:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }

}
