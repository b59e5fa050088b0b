package PrideTia;

/**
 * Client proxy for IReposConnMapping: remote calls are marshalled through the ORB as IReposConnMappingPOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IReposConnMappingStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IReposConnMapping {

    public static final java.lang.Class _opsClass = PrideTia.IReposConnMappingOperations.class;

    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IReposConnMapping:1.0"
    };
    /**
     * This stub declares no operations. It only reports its repository id, through the array
     * shared by all instances.
     */
    public java.lang.String[] _ids()
    {
        return __ids;
    }

}
