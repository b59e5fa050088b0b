package PrideTia;

/**
 * Client proxy for IReposBenchmark: remote calls are marshalled through the ORB as IReposBenchmarkPOA reads
 * them, and a servant in the same process is called directly.
 */
public class _IReposBenchmarkStub extends org.omg.CORBA.portable.ObjectImpl
    implements PrideTia.IReposBenchmark {

    public static final java.lang.Class _opsClass = PrideTia.IReposBenchmarkOperations.class;

    /**
     * Repository ID this stub answers to. It must match the server's ID for IReposBenchmark.
     */
    private static java.lang.String[] __ids = new java.lang.String[] {
        "IDL:PrideTia/IReposBenchmark:1.0"
    };
    public java.lang.String[] _ids()
    {
        return __ids;
    }

}
